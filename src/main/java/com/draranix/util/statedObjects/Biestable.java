package com.draranix.util.statedObjects;

/**
 * Biestable 
 */
public class Biestable implements IStatedObject
{
	/** toque cambiado.... */
	private boolean changed = false;
	
	/** constructor. */
	public Biestable()
	{
		this(false);
	}

	/** constructor */
	public Biestable(boolean b)
	{
		changed = b;
	}

	/** devuelve el estado */
	@Override
	public IState getState()
	{
		// Only the changed flag is kept: getState always returns null and setState ignores its
		// argument.
		return null;
	}

	/** asigna el estado */
	@Override
	public void setState(IState state)
	{

	}
	
	/** 
	 * cambiado es que ha sido tocado...
	 */
	@Override
	public boolean isChanged()
	{
		return this.changed;
	}

	/**
	 * asigna
	 */
	@Override
	public void setChanged(boolean changed)
	{
		this.changed = changed;
	}

}
