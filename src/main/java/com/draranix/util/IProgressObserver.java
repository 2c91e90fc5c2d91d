package com.draranix.util;

/**
 * interfaz para la implementación de barras de progreso
 * de un modo uniforme.
 * de modo general las implementaciones se podrán
 * utilizar a modo de:
 * 
 * 1.- comienzo de tarea
 * 2.- actualización de progreso
 * 3.- cierre de progreso (sin olvidar eliminar la barra)
 */

public interface IProgressObserver
{
	/**
	 * pasando el numero de tramos de la barra
	 * @param pTasks		nombre de la tarea
	 * @param pSize	numero de tareas/tramos/lapsus
	 */
	public void start(String pTasks, int pSize);
	
	/**
	 * pasando el total de items a tratar
	 * @param pSize	numero efectivo de los items a tratar
	 *  (suma de los tramos)
	 */
	public void start(int pSize);
	
	/**
	 * fuerza el fin de la barra y destruye la barra
	 */
	public void end();
	
	/**
	 * finaliza el thread y la barra avisando de motivo
	 * @param status		texto alfanumerico cualquiera
	 */
	public void end(String status);
	
	/**
	 * avanza el número de tareas insertado en el número indicado
	 * @param pWorked
	 */
	public void setWorked(int pWorked);

	/**
	 * avanza el número de tareas insertado en el número indicado
	 * y muestra un texto el label del progreso con informacion 
	 * relativa al estado en ese momento
	 * @param pLines		texto alfanumérico asociado al momento 
	 * 		presente de la barra de progreso  (fase)
	 * @param pWorked	tarea a sumar al total con la
	 * 		acumulada hasta el momento   (numero)
	 */
	public void setWorked(String pLines, int pWorked);
	
	/**
	 * obtiene el tamaño total de la barra de progreso
	 * @return int	numero total de tareas
	 */
	public int getProgressSize();
	
	/**
	 * obtiene el total acumulado de las tareas realizadas
	 * @return int	numero de tareas ejecutadas
	 */
	public int getWorked();

	/**
	 * para indicar que la barra empezó
	 */
	public boolean isStarted();
	
	/***
	 * obtiene el string que acompaña a la barra de 
	 * progreso en la cabecera
	 * @return texto con titulo de la barra
	 */
	public String getLabelTask();

	/**
	 * obtiene el string que acompaña a la barra de 
	 * progreso en la central situada debajo de la barra
	 * @return texto con información de cada tramo de la barra
	 */
	public String getLabelBar();


}
