package com.draranix.util.loggers;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Levels are plain ints with gaps, and callers may pass values outside the named ones, such as 15.
 */
public interface ILogger
{
	/** Tipo error fatal, Para errores de los que no es posible recuperarse */
	public static final int		 FATAL             = 0;

	/**
	 * ALWAYS sits below FATAL. SYS has the same value, so a logger cannot tell the two apart.
	 */
	public static final int		 ALWAYS            = -1;

	/** nivel error */
	public static final int		 ERROR             = 1;

	/** nivel aviso */
	public static final int		 WARNING           = 2;

	/** nivel de mensajes traza */
	public static final int		 TRAZA             = 4;

	/** nivel de usuario */
	public static final int		 USER              = 10;

	/** nivel de sistema */
	public static final int		 SYS               = ALWAYS;

	/**
	 * APPEND is defined as the negation of REWRITE, so the two flags always differ, and APPEND is
	 * true.
	 */
	public static final boolean REWRITE           = false;

	/**
	 * LOG_PATH_PREFIX is relative, so log files land under the working directory of the running
	 * process.
	 */
	public static final boolean APPEND            = !REWRITE;

	/** Extension y path de los ficheros de log. */
	public static final String  LOG_PATH_PREFIX   = "./logs/log.";

	/** obtiene el nivel del log */
	public int getLevel();

	/** asigna el nivel al log */
	public void setLevel(int nivel);

	/** devuelve el manejador de escritura del file */
	public PrintWriter getWriter();

	/** devuelve el stream a pantalla. */
	public PrintStream getStream();

	/** asigna el manejador de escritura del file */
	public void setWriter(PrintWriter pw);

	/** asigna el stream a pantalla. */
	public void setStream(PrintStream ps);

	/**
	 * Imprime un mensaje de forma literal
	 * 
	 * @param source
	 *            el origen del log, por ejemplo una clase... 
	 * @param message
	 *            el mensaje a mostrar
	 * @param level
	 *            nivel de log como se encuentra en la aplicación
	 */
	public void printc(Object source, String message, int level);

	/**
	 * Imprime un mensaje asumiendo el error con el de máximo nivel, lo añade a todos en el
	 * fichero, tanto usuario como errores...
	 * 
	 * @param source
	 *            el origen del log, por ejemplo una clase... 
	 * @param message
	 *            el mensaje a mostrar
	 */
	public void print(Object source, String message);

	/**
	 * Imprime un mensaje de forma con un nivel dado.
	 * 
	 * @param source
	 *            el origen del log, por ejemplo una clase... 
	 * @param message
	 *            el mensaje a mostrar
	 * @param level
	 *            nivel de log como se encuentra en la aplicación
	 */
	public void print(Object source, String message, int level);

	/**
	 * Imprime una excepción de forma com un nivel dado
	 * 
	 * @param source
	 *            el origen del log, por ejemplo una clase... 
	 * @param t
	 *            la excepción a mostrar
	 * @param level
	 *            nivel de log como se encuentra en la aplicación
	 */
	public void print(Object source, Throwable t, int level);

	/** imprime un mensaje con base máxima, lo añade a todos en el fichero... */
	public void print(Object source, Throwable t);

	/** Imprime literalmente un mensaje con un nivel dado, pero fichero dado. */
	public void print(Object source, String message, int level, int numeroSaltosLinea);

	/** imprime literalmente un mensaje, lo suelta literal... */
	public void print(String message);

	/** cierra el stream, lo cierra literal. */
	public void close();

	/** indica si el log está abierto */
	public boolean isOpen();
}
