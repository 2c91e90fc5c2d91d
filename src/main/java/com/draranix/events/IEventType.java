package com.draranix.events;

/**
 * Clase basica para especificar los tipos de eventos permitidos.
 *
 */
public interface IEventType {
	
	/**
	 * La manera de identificar el evento
	 * @return el nombre de evento
	 */
	public String getName();
	/**
	 * Cambia el nombre del evento
	 * @param name nuevo nombre
	 */
	
	public void setName(String name);
	
	public boolean getActive();
	
	/**
	 * In TipoEvento, returns true only when the flag changes value.
	 */
	public boolean setActive(boolean activo);


}
