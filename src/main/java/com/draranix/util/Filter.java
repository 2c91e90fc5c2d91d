package com.draranix.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class Filter<T>  implements IFilter<T> {

    /**
     * Selecciona un elento de la colección pasada como parametro de acuerdo
     * con los criterios establecidos por select(object)
     * @param object	elemento a seleccionar apriori
     * @return boolean si el elemento pasa el filtro de selección
     */
	@Override
	public abstract boolean select(T object);

	/**
	 * Recibe una colección de objetos y devuelve una nueva colección
	 * que incluye sólo los objetos seleccionados por select()
	 * @param colecction
	 * @return colecction filtrada segun criterios de seleccion establecidos
	 */
    @Override
    public Collection<T> filterCollection(Collection<T> colecction) {
        Iterator<T> i;
        T object;
        // The result is always a new LinkedList in the input's iteration order. A null collection
        // gives an empty list, and this method does not modify the input.
        Collection<T> filter = new LinkedList<T>();

        if (colecction != null) {

            i = colecction.iterator();

            while (i.hasNext()) {
                object = i.next();
                if (select(object))
                    filter.add(object);
            }
        }

        return filter;
    }
}
