/*
 * Tests EventoError, which answers both as an error and as an event, and PizarraErrores.
 * PizarraErrores keeps updates, deletions and exceptions apart, refuses a repeated single
 * exception, and builds reports with a separate cap for each kind. It must also give the same
 * report after Java serialization.
 */
package com.draranix.errores;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.draranix.events.Evento;
import com.draranix.events.IEvent;

public class ErroresTest {

	// J4
	@Test
	public void eventoError() {
		EventoError<Error> e = new EventoError<Error>("C", "s", "d", "ctx");
		assertEquals("ctx", e.getContext());
		assertEquals("d", e.getDescripcion());
		// The first constructor argument does not appear in toString; the output is that of a
		// plain Error with sujeto s.
		assertEquals("Error [sujeto=s, descripcion=d, contexto=ctx]", e.toString());
		assertNull(e.getData());
		assertEquals(IEvent.EXPIRATION_DATE_DEFAULT, e.getExpirationDate());
		assertTrue(e.isWhen());
		Evento<String> mismo = new Evento<String>(e.getDate());
		assertTrue(e.isSameTime(mismo));
		assertEquals(0, e.compareTo(mismo));
		assertFalse(e.isAfter(mismo));
		assertTrue(e.isAfter(e.getDate() - 1));
		// With the default expiration the event is current; expire() returns true because it
		// changes the state, and afterwards the event counts as expired.
		assertTrue(e.expire());
		assertTrue(e.isExpired());

		assertNull(new EventoError<Error>("C", "d").getContext());
		// The one-argument form treats its text as a configuration key and resolves it to a
		// description. A key that is not found falls back to the fixed text "error no descrito".
		assertEquals("fallo de conexion", new EventoError<Error>("errores.conexion").getDescripcion());
		assertEquals("error no descrito", new EventoError<Error>("errores.inexistente").getDescripcion());
	}

	// J5
	@Test
	public void pizarra() throws Exception {
		PizarraErrores p = new PizarraErrores();
		assertTrue(p.isEmpty());
		for (int i = 1; i <= 3; i++)
			assertTrue(p.addErrorActualizacion(new Error("s" + i, "act" + i, "c")));
		assertTrue(p.addErrorBorrado(new Error("b", "bor", "c")));
		assertTrue(p.addExcepcion(new Error("x", "exc", "c")));
		// The same exception value offered a second time returns false and is not stored, so size
		// is 3 + 1 + 1 = 5.
		assertFalse(p.addExcepcion(new Error("x", "exc", "c")));
		assertEquals(5, p.size());
		assertFalse(p.isEmpty());

		// The report orders the kinds as exceptions, updates, deletions. With caps (2, 0, 1), the
		// third update and the only deletion each collapse into a "...(n ... mas)" line.
		String informe = "\n\nExcepciones:\n   Error [sujeto=x, descripcion=exc, contexto=c]"
				+ "\n\nErrores de actualizacion:\n   Error [sujeto=s1, descripcion=act1, contexto=c]"
				+ "\n   Error [sujeto=s2, descripcion=act2, contexto=c]\n...(1 errores de actualizacion mas)"
				+ "\n\nErrores de borrado:\n...(1 errores de borrado mas)";
		assertEquals(informe, p.getInforme(2, 0, 1));
		// toStringLite ignores the caps and lists only descriptions, each followed by ";" and a
		// newline, in update, deletion, exception order.
		assertEquals("act1;\nact2;\nact3;\nbor;\nexc;\n", p.toStringLite());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(p);
		out.close();
		// After a round trip through object streams, the copy must give the identical report, so
		// both contents and order survive.
		PizarraErrores leida = (PizarraErrores) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(informe, leida.getInforme(2, 0, 1));
	}

	@Test
	public void unionDePizarras() {
		PizarraErrores p = new PizarraErrores();
		// Each null or empty argument is answered with false and adds nothing.
		assertFalse(p.add(null));
		assertFalse(p.add(new PizarraErrores()));
		assertFalse(p.addErrorActualizacion(null));
		assertFalse(p.addErrorBorrado(null));
		assertFalse(p.addExcepcion(null));
		assertFalse(p.addAllErroresActualizacion(null));
		assertFalse(p.addAllErroresBorrado(Collections.<Error>emptyList()));

		PizarraErrores otra = new PizarraErrores();
		otra.addErrorBorrado(new Error("b", "bor", null));
		otra.addExcepcion(new Error("x", "exc", null));
		// Merging another pizarra returns true when it contributes entries.
		assertTrue(p.add(otra));
		assertTrue(p.addAllExcepciones(otra.getExcepciones()));
		assertEquals(3, p.size());
		// Caps of zero reduce each non-empty kind to its count line. Updates are empty here, so
		// their heading is left out.
		assertEquals("\n\nExcepciones:\n...(2 excepciones mas)\n\nErrores de borrado:\n...(1 errores de borrado mas)",
				p.getInforme(0, 0, 0));
	}
}
