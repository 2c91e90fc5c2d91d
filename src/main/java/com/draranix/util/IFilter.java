package com.draranix.util;

import java.util.Collection;

/**
 * interfaz que implementan todas aquellas clases que definen
 * filtros de colecciones 
 * 
 * <pre>
 * public class FiltroColeccion<T> implements IFilter<T>
 * {
 *    public boolean select(T object)
 *    { 		
 *       return criterios de seleccion determinados por T
 *    }
 * }
 * </pre>
 */
public interface IFilter<T>
{
    /**
     * Selecciona un elento de la colección pasada como parametro de acuerdo
     * con los criterios establecidos por select(object)
     * @param object	elemento a seleccionar apriori
     * @return boolean si el elemento pasa el filtro de selección
     */
    boolean select(T object);

	/**
	 * Recibe una colección de objetos y devuelve una nueva colección
	 * que incluye sólo los objetos seleccionados por select()
	 * @param collection
	 * @return colecction filtrada segun select
	 */
	Collection<T> filterCollection(Collection<T> collection);
}
