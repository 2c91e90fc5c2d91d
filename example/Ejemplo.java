/*
 * Runs three independent demos and prints each result. First it looks up configuration values
 * through Properties, once by alias and once by generic key. Then it fills a PizarraErrores with
 * update, deletion and exception entries and prints its size and a capped report. Last, it offers
 * timestamped events to a ColaTemporalEventos with a one-minute window to show which timestamps it
 * accepts.
 */
import com.draranix.errores.Error;
import com.draranix.errores.EventoError;
import com.draranix.errores.PizarraErrores;
import com.draranix.events.ColaTemporalEventos;
import com.draranix.events.Evento;
import com.draranix.util.Properties;

/**
 * Ejemplo: java -Dcom.draranix.dirConfig=example/properties -cp target/classes example/Ejemplo.java
 */
public class Ejemplo {

	public static void main(String[] args) {
		// por alias: el fichero tienda.properties es el alias "tienda"
		System.out.println("tienda.nombre = " + Properties.getNamedProperty("tienda.nombre"));
		// por clave generica: gana el patron mas especifico
		for (String clave : new String[] { "servicio.web.timeout", "servicio.eu.pagos.timeout" })
			System.out.println(clave + " = " + Properties.getNamedProperty(clave));

		PizarraErrores pizarra = new PizarraErrores();
		for (String articulo : new String[] { "a1", "a2", "a3" })
			pizarra.addErrorActualizacion(new Error(articulo, "sin precio", "carga"));
		pizarra.addErrorBorrado(new Error("a9", "no existe", "baja"));
		pizarra.addExcepcion(new EventoError<Error>("Ejemplo", "db", "timeout", "conexion"));
		// The entries are three updates, one deletion and one exception, so size is 5. Going by
		// how the tests read the limits, getInforme(2, 2, 1) lists at most two updates, two
		// deletions and one exception, so the third update is summarised as one more.
		System.out.println("errores: " + pizarra.size() + pizarra.getInforme(2, 2, 1));

		long ahora = System.currentTimeMillis();
		ColaTemporalEventos<String, Evento<String>> cola = new ColaTemporalEventos<String, Evento<String>>(60000);
		// The window is 60000 ms and ends now, so an event from 10 s ago falls inside it.
		System.out.println("\nevento de hace 10 s aceptado: " + cola.addEvento(new Evento<String>(ahora - 10000, "venta")));
		// 120000 ms ago is older than the window start, and the tests show such events are refused
		// with false.
		System.out.println("evento de hace 2 min aceptado: " + cola.addEvento(new Evento<String>(ahora - 120000, "venta")));
		// A timestamp after now is outside the window as well, so this is also refused.
		System.out.println("evento futuro aceptado: " + cola.addEvento(new Evento<String>(ahora + 60000, "venta")));
		// The length is in milliseconds; integer division by 1000 prints whole seconds.
		System.out.println("cola abarca " + cola.getLongitudActual() / 1000 + " s");
	}
}
