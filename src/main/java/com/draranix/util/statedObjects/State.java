/*
 * IState whose only data is a fixed name, set once by the constructor.
 */
package com.draranix.util.statedObjects;

public class State implements IState
{
	private final String nombre;
	
	/**
	 * Constructor
	 */
	public State(String nombre)
	{
		this.nombre = nombre;
	}

	@Override
	public String getNombre()
	{
		return this.nombre;
	}

}
