package com.draranix.util.statedObjects;

/**
 * Objeto con estado.
 */
public interface IStatedObject
{
	/**
	 * obtiene el estado
	 */
	public IState getState();
	
	/**
	 * asigna el estado
	 */
	public void setState(IState state);
	
	/**
	 * cambiado es que ha sido tocado...
	 */
	public boolean isChanged();
	
	/**
	 * asigna
	 */
	public void setChanged(boolean changed);
}
