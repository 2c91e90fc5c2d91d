package com.draranix.util.statedObjects;

/**
 * Redeclaring toString does not force implementations to override it, since Object already
 * supplies one.
 */
public interface IState
{
	/**
	 * obtiene el nombre del estado
	 */
	public String getNombre();
	
	/**
	 * representación en texto del estado
	 */
	@Override
	public String toString();
}
