package com.draranix.util;

import java.util.Date;

/**
 * Formats a span in milliseconds as hours, minutes and seconds. Hours wrap at 24, so whole days
 * are dropped: 90,000,000 ms (25 h) prints 01h:00m:00s.
 */
public class TimeFormat
{
	/** formato por defecto */
	private static final String formatoDefecto = "%02dh:%02dm:%02ds";
	
	/** tiempo a formatear */
	private final long    tiempo;

	/** formato */
	private final String formatoAAplicar;

	/** Constructor */
	public TimeFormat(String formato, long difTiempo)
	{
		// Taking the absolute value means the two-instant constructors give the same span
		// whichever instant comes first.
		if (difTiempo < 0) difTiempo *= -1;
		
		this.formatoAAplicar = formato;
		this.tiempo          = difTiempo;
	}

	/** Constructor */
	public TimeFormat(String formato, Double difTiempo)
	{
		// Unboxing a null Double throws NullPointerException, and longValue drops any fraction of
		// a millisecond.
		this(formato, difTiempo.longValue());
	}

	/** Constructor */
	public TimeFormat(long tiempo)
	{
		this(formatoDefecto, tiempo);
	}

	/** Constructor */
	public TimeFormat(Double tiempo)
	{
		this(formatoDefecto, tiempo);
	}

	/** Constructor */
	public TimeFormat(long t1, long t2)
	{
		// The order of t1 and t2 does not matter, because the constructor takes the absolute
		// value.
		this(t2-t1);
	}

	/** Constructor */
	public TimeFormat(Double t1, Double t2)
	{
		this(t2-t1);
	}

	/** Constructor */
	public TimeFormat(String formato, long t1, long t2)
	{
		this(formato, t2-t1);
	}

	/** Constructor */
	public TimeFormat(String formato, Double t1, Double t2)
	{
		this(formato, t2-t1);
	}

	/** Constructor */
	public TimeFormat(String formato, Date f1, Date f2)
	{
		this(formato, f1.getTime(), f2.getTime());
	}

	/** Constructor */
	public TimeFormat(Date f1, Date f2)
	{
		this(f1.getTime(), f2.getTime());
	}

	/** devuelve un string */
	@Override
	public String toString()
	{
		// Any format string must take three long arguments, in the order hours, minutes, seconds.
		return format(formatoAAplicar, tiempo);
	}

	/**
	 * Devuelve un string con un formato especificado.
	 * @param formato formato en que se quiere mostrar 
	 * @param tiempo milisegundos a formatear
	 * @return el tiempo formateado con hora, minutos y segundos
	 */
	public static String format(String formato, long tiempo)
	{
		// hora, minuto y segundo sueltos.
		return String.format(formato, getHora(tiempo), getMinutos(tiempo), getSegundos(tiempo));
	}

	public static String format(long tiempo)
	{
		return format(formatoDefecto, tiempo);
	}

	public static String format(double tiempo)
	{
		return format(formatoDefecto, tiempo);
	}

	public static String format(Double tiempo)
	{
		return format(formatoDefecto, tiempo);
	}

	public static String format(String formato, Double tiempo)
	{
		return format(formato, tiempo.longValue());
	}

	public static String format(String formato, double tiempo)
	{
		// The cast truncates toward zero, so 1999.9 ms counts as one second. The static methods
		// never take an absolute value; only the constructors do.
		return format(formato, (long) tiempo);
	}

	/**
	 * Obtiene los minutos.
	 */
	public static long getMinutos(long momento)
	{
		// los minutos... coger los segundos totales menos los segundos sueltos,
		//  pasarlo a minutos, y al resultado el módulo 60 para no tener horas.
		return ((momento / 1000 - getSegundos(momento)) / 60) % 60;
	}

	/**
	 * Obtiene la hora. trabuco pero funciona...
	 */
	private static long getHora(long momento)
	{
		// las horas se obtienen manipulando... tenemos momentos en millis y los queremos en horas,
		//  por lo que lo dividimos entre 1000 y obtenemos segundos. Si al resultado le restamos
		//  lo que hay de minutos, la cifra en segundos se puede dividir entre 3600
		//  y son precisamente las horas. se ha de aplicar módulo 24 para que no muestre días.
		return ( (momento / 1000 - (getMinutos(momento) * 60)) / 3600 ) % 24;
	}

	/**
	 * Obtenemos los segundos...
	 * En realidad los obtenemos dividiendo el tiempo entre 1000 que es cuanto
	 * tiene de milisegundos un segundo, y módulo 60 para no tener minutos.
	 */
	private static long getSegundos(long momento)
	{
		// Seconds within the minute, 0 to 59. For 3,725,000 ms: 3725 s, and 3725 % 60 = 5.
		return momento / 1000 % 60;
	}
}
