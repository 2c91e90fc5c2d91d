/*
 * A named event type whose equality and hash depend only on the name, so hash sets of types treat
 * equal names as one entry; the active flag starts true.
 */
package com.draranix.events;

/**
 * Representa un tipo de evento con nombre.
 *
 */
public class TipoEvento implements IEventType {

	private String name;
	
	private boolean active=true;
	
	private long id;
	
	/**
	 * Crea un tipo de evento con el nombre dado
	 * @param name nombre del evento
	 */
	public TipoEvento(String name){
		if(name==null)
			throw new IllegalArgumentException("nombre de evento es null");
		this.name=name;
	}
	
	@Override
	public String getName() {
		return this.name;
	}

	public TipoEvento(){
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || !(obj instanceof IEventType))
			return false;
		IEventType et = (IEventType) obj;
		
	       // The reference check lets two null names match before name.equals is reached.
	       if (name != et.getName() && (name == null 
	       		|| !name.equals(et.getName()))) 
	           return false;
	       return true;
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public void setName(String name) {
		this.name=name;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName()+" "+name;
	}

	@Override
	public boolean getActive() {
		return active;
	}

	@Override
	public boolean setActive(boolean activo) {
		boolean previo=active;
		active=activo;
		// XOR is true only when the flag changed, e.g. true then setActive(false) returns true.
		return previo^activo;
	}

}
