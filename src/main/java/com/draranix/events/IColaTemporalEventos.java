package com.draranix.events;

import java.util.ListIterator;

/**
 * Cola temporal de eventos ordenada por fecha.
 *
 * @param <M> tipo mensaje del evento
 * @param <T> tipo evento
 */
public interface IColaTemporalEventos<M,T extends IEvent<M>> {

	/**
	 * Añade un evento a la cola. Los elementos mayores a la auditoria son eliminados automáticamente.
	 * @param evento
	 * @return true si el evento ha sido añadido a la cola
	 */
	boolean addEvento(T evento);
	/**
	 * Elimina todos los eventos de la lista
	 */
	void clearEventos();		
	/**
	 * Metodo que devuelve el tiempo auditoria en millisegundos a nivel del nodo actual
	 * @return tiempo auditoria en millisegundos
	 */
	public long getLongitudMaximaMillis();
	/**
	 * @return la longitud actual de los eventos en la cola
	 */
	long getLongitudActual();
	/**
	 * Obtiene el instante más antiguo de la cola, contando desde tiempo auditoria actual
	 * @return instante, en milisegundos UNIX, más antiguo
	 */
	public long getInstanteComienzo();
	
	/**
	 * Método que calcula si un momento temporal se encuentra en la cola de eventos
	 * @param momento instante en milisegundos desde 1970
	 * @return true si la cola contiene ese milisegundo
	 */
	boolean contiene(long momento);

	/**
	 * Obtiene un iterador de los elementos, ordenado en orden: primero-&gt; último
	 * @return iterador
	 */
	ListIterator<T> iterator();
	/**
	 * @return true si no hay elementos en la cola
	 */
	boolean isEmpty();
	
}
