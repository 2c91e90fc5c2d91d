package com.draranix.errores;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Contiene los errores encontrados en un ciclo de verificación de un nodo.
 *
 */

public class PizarraErrores implements Serializable{

	private static final long serialVersionUID = 8545784653027736415L;

	/**
	 * Errores encontrados en el examen.
	 */
	private List<Error> erroresActualizacion;
	private List<Error> erroresBorrado;
	private List<Error> excepciones;
	
	/**
	 * metodo constructor, inicializa las listas.
	 */
	public PizarraErrores(){
		erroresActualizacion = new LinkedList<Error>();
		erroresBorrado = new LinkedList<Error>();
		excepciones = new LinkedList<Error>();
	}

	public List<Error> getExcepciones(){
		return excepciones;
	}
	
	/**
	 * Introduce los errores de otra pizarra en esta pizarra.
	 * @param pizarra de entrada con caracter secundario
	 * @return true si se ha actualizado esta pizarra
	 */
	public boolean add(PizarraErrores pizarra){
		if(pizarra == null)
			return false;
		// The three merges are separate statements, so every list is merged even when an earlier
		// one already changed.
		boolean act=addAllErroresActualizacion(pizarra.getErroresActualizacion());
		boolean bor=addAllErroresBorrado(pizarra.getErroresBorrado());
		boolean exc=addAllExcepciones(pizarra.getExcepciones());
		if(act||bor||exc)
			return true;
		
		return false;
	}
	/**
	 * Método para añadir un error. No se comprueba la existencia del Error en la lista
	 * @param e error a añadir
	 * @return true si se ha añadido el error, false si no o si el error es nulo
	 */
	public boolean addErrorActualizacion(Error e){
		if (e != null){
			if(erroresActualizacion.add(e))
				return true;
		}
		return false;
	}
	
	public boolean addExcepcion(Error e){
		// Duplicates are skipped using Error.equals, with a linear scan of the list on every call.
		if (e != null && !excepciones.contains(e)){
			if(excepciones.add(e))
				return true;
		}
		return false;
	}
	
	/**
	 * Método para añadir una lista de errores.Evita añadir:
	 * <li>listas nulas 
	 * <li>listas vacias
	 * @param errores lista de errores
	 * @return true si se ha modificado la lista, false si no
	 */
	public boolean addAllErroresActualizacion(List<Error> errores){
		// Null or empty input returns false with no change; any other list is appended in full.
		if (errores != null && !errores.isEmpty()){
			if(erroresActualizacion.addAll(errores))
				return true;
		}
		return false;
	}
	
	public boolean addAllExcepciones(List<Error> errores){
		if (errores != null && !errores.isEmpty()){
			if(excepciones.addAll(errores))
				return true;
		}
		return false;
	}
	
	/**
	 * Método para añadir una lista de errores.Evita añadir:
	 * <li>listas nulas 
	 * <li>listas vacias
	 * @param errores lista de errores
	 * @return true si se ha modificado la lista, false si no
	 */
	public boolean addAllErroresBorrado(List<Error> errores){
		if (errores != null && !errores.isEmpty()){
			if(erroresBorrado.addAll(errores))
				return true;
		}
		return false;
	}
	
	/**
	 * Método para añadir un error de borrado. No se comprueba si el error existe en la pizarra
	 * @param e error a añadir
	 * @return true si se ha añadido correctamente
	 */
	public boolean addErrorBorrado(Error e){
		if (e != null){
			if(erroresBorrado.add(e))
				return true;
		}
		return false;
	}
	
	/**
	 * @return los errores para una actualización
	 */
	public List<Error> getErroresActualizacion() {
		// Returns the live list, so callers that modify it change this board.
		return erroresActualizacion;
	}
	/**
	 * @return los errores para una eliminación de la información
	 */
	public List<Error> getErroresBorrado() {
		return erroresBorrado;
	}
	
	/** Determina si la pizarra no tiene elementos en listas de resultados.
	 * 
	 * @return true si las listas de error de actualización, borrado y excepciones estan vacias
	 */
	public boolean isEmpty(){
		if (erroresActualizacion.isEmpty() && erroresBorrado.isEmpty() && excepciones.isEmpty())
			return true;
		else
			return false;
	}
	
	/**
	 * The setters keep the given reference; a null list makes isEmpty, size, getInforme and
	 * toStringLite throw.
	 */
	public void setErroresActualizacion(List<Error> erroresActualizacion) {
		this.erroresActualizacion = erroresActualizacion;
	}

	public void setErroresBorrado(List<Error> erroresBorrado) {
		this.erroresBorrado = erroresBorrado;
	}
	
	public void setExcepciones(List<Error> excepciones) {
		this.excepciones = excepciones;
	}
	
	/**
	 * Sections appear in the order excepciones, actualizacion, borrado, and empty sections are
	 * left out. Each section lists at most its max entries, then a count of the rest. For example,
	 * 5 excepciones with maxExcepciones 2 prints two lines, then "...(3 excepciones mas)". A max
	 * of 0 prints only the count.
	 */
	public String getInforme(int maxErroresActualizacion, int maxErroresBorrado, int maxExcepciones){
		String informe = "";
		int dif,i;
		if(!this.excepciones.isEmpty()){
			informe+="\n\nExcepciones:";
			i=0;
			// The loop visits every element but prints only while i is below the limit.
			for(Error e : this.excepciones){
				if(i<maxExcepciones)
					informe+="\n   "+e.toString();
				i++;
			}
			dif=this.excepciones.size() - maxExcepciones; 
			if( dif > 0 )
				informe+="\n...("+dif+" excepciones mas)";
		}
		if(!this.erroresActualizacion.isEmpty()){
			informe+="\n\nErrores de actualizacion:";
			i=0;
			for(Error e : this.erroresActualizacion){
				if(i<maxErroresActualizacion)
					informe+="\n   "+e.toString();
				i++;
			}
			dif=this.erroresActualizacion.size() - maxErroresActualizacion; 
			if( dif > 0 )
				informe+="\n...("+dif+" errores de actualizacion mas)";
		}
		if (!this.erroresBorrado.isEmpty()){
			informe+="\n\nErrores de borrado:";
			i=0;
			for(Error e : this.erroresBorrado){
				if(i<maxErroresBorrado)
					informe+="\n   "+e.toString();
				i++;
			}
			dif=this.erroresBorrado.size() - maxErroresBorrado; 
			if( dif > 0 )
				informe+="\n...("+dif+" errores de borrado mas)";
		}
		
		return informe;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PizarraErrores [erroresActualizacion=");
		builder.append(erroresActualizacion);
		builder.append(", erroresBorrado=");
		builder.append(erroresBorrado);
		builder.append(", excepciones=");
		builder.append(excepciones);
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * One "descripcion;" line per error, in the order actualizacion, borrado, excepciones, which
	 * differs from getInforme.
	 */
	public String toStringLite(){
		StringBuilder sb = new StringBuilder();
		for(Error error : getErroresActualizacion()){
			sb.append(error.getDescripcion()).append(";").append('\n');
		}
		for(Error error : getErroresBorrado()){
			sb.append(error.getDescripcion()).append(";").append('\n');
		}
		for(Error error : getExcepciones()){
			sb.append(error.getDescripcion()).append(";").append('\n');
		}
		return sb.toString();
	}
	
	/**
	 * Duplicates in a list are counted each time.
	 */
	public int size(){
		return erroresActualizacion.size()+erroresBorrado.size()+excepciones.size();
	}


}
