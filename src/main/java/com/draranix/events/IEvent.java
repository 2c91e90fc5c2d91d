package com.draranix.events;

/**
 * Evento datado y caducable y que soporta datos contenidos. Se pueden realizar comparaciones entre eventos
 * y con el consumo real de tiempo.
 * <b>Valores por defecto:</b>
 * <ul>
 * <li> data=null
 * <li> context=null
 * <li> fecha expiración= 5711814000000
 * </ul>
 *
 */
public interface IEvent<T> extends Comparable<IEvent<?>>{
	
	/**
	 * In epoch milliseconds like getDate, since Evento compares it with
	 * System.currentTimeMillis(). Events built without an explicit expiration use it; isExpired
	 * becomes true once the checked instant reaches it.
	 */
	public static final long EXPIRATION_DATE_DEFAULT = 5711814000000L;
	
	/**
	 * Obtiene el instante de ocurrencia del evento
	 * @return fecha en millisegundos
	 */
	long getDate();
	/**
	 * Obtiene el instante de expiración del evento
	 * @return fecha de expiración en millisegundos
	 */
	long getExpirationDate();
	/**
	 * Recibir los datos del evento.
	 * @return datos del evento
	 */
	T getData();
	/** Comprueba si ocurre despues del evento de entrada
	 * @param evento de comparacion
	 * @return true si ocurre despues
	 */
	boolean isAfter(IEvent<?> evento);
	/** Comprueba si ocurre despues del evento dado una fecha
	 * @param fecha fecha de comparativa
	 * @return true si ocurre despues
	 */
	boolean isAfter(long fecha);
		/**
	 * Comprueba si ocurre en el mismo tiempo que el evento de entrada
	 * @param evento de comparacion
	 * @return true si ocurren a la vez
	 */
	boolean isSameTime(IEvent<?> evento);
	/**
	 * Comprueba si ocurre en el mismo tiempo que el evento de entrada con un retraso respecto a la fecha real de ocurrencia
	 * @param evento de comparacion
	 * @param delta margen de error (igual o mayor que cero)
	 * @return true si la diferencia entre fechas es menor que el margen
	 */
	boolean isSameTime(IEvent<?> evento, long delta);
	/**
	 * Comprueba si está expirado en el momento del tiempo real, System.currentTimeMillis()
	 * @return true si está caducado
	 */
	boolean isExpired();
	/**
	 * Comprueba si está expirado en un momento dado
	 * @param fecha momento de prueba
	 * @return true si está caducado en el momento dado
	 */
	boolean isExpired(long fecha);
	/**
	 * Si no está expirado establece el evento como expirado en el momento del tiempo real, System.currentTimeMillis()
	 * @return true si ha sido expirado
	 */
	boolean expire() throws UnsupportedOperationException;
	/**
	 * Metodo que devuelve el contexto relacionado
	 * @return contexto del evento
	 */
	String getContext();
	/**
	 * Metodo que comprueba si el evento se da en el momento que se invoca
	 * @return si se da en el momento actual
	 */
	boolean isWhen();
	/**
	 * Metodo que comprueba si el evento se da en el momento con el parametro 'date'
	 * @param date
	 * @return si se da en el momento date
	 */
	boolean isWhen(long date);
	
	
	/**
	 * Clears memory resources
	 */
	void clear();
	
}
