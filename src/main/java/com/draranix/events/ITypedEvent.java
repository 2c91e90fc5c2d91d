package com.draranix.events;

import java.util.Collection;
import java.util.Set;

/**
 * Evento generico con tipos y con tiempo de caducidad por defecto.
 * @param <T> tipo de los datos del evento
 */
public interface ITypedEvent<T> extends IEvent<T>{
	
	/**
	 * Obtiene los tipos de evento
	 * @return Set de tipos
	 */
	public Set<IEventType> getTypes();
	/**
	 * Añade un tipo
	 * @param type nuevo tipo añadido
	 * @return true si se modifican los tipos del evento
	 */
	public boolean addType(IEventType type);
	/**
	 * Añade todos los elemetos de una lista de elementos a la lista local
	 * @param types lista de tipos de eventos a añadir
	 * @return true si se ha modificado la lista de tipos local
	 */
	public boolean addAllTypes(Collection<IEventType> types);
	/**
	 * Elimina un tipo dado
	 * @param type tipo a eliminar
	 * @return true si la lista de tipos ha cambiado
	 */
	public boolean removeType(IEventType type);
	/**
	 * Elimina todos lo elementos que haya en una coleccion
	 * @param types coleccion de elementos a eliminar
	 * @return true si se ha eliminado algo
	 */
	public boolean removeAllTypes(Collection<IEventType> types);
	/**
	 * Elimina todo los tipos
	 * @return true si se ha eliminado algo
	 */
	public boolean clearTypes();
}
