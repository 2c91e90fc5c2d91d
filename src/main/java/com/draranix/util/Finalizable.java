package com.draranix.util;

/**
 * cualquier clase que implemente esta interfaz se está solicitando
 * que se encargue de liberar sus recursos en la llamada al metodo
 * end.
 * 
 * generalmente se utilizará para implementar esta llamada en clases
 * que necesitan cierta libración de recursos de manera forzada.
 */
public interface Finalizable extends Runnable
{
	/**
	 * fuerza la llamada a la limpieza de recursos
	 */
	public void end();
	/**
	 * comprueba si la condición de fin se ha cumplido
	 * @return boolean	true si el fin ha ocurrido
	 */
	public boolean isEnded();
	
	/**
	 * Devuleve el nombre del thread
	 * @return String	cadena que contiene el nombre
	 */
	public String getName();
}
