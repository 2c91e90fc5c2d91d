package com.draranix.errores;

import com.draranix.events.Evento;
import com.draranix.events.IEvent;
import com.draranix.util.Properties;

import java.util.Date;

/**
 * Package Error that also acts as an IEvent: every IEvent method is forwarded to the internal
 * evento, stamped when the error is built.
 */
public class EventoError<T extends Error> extends Error implements IEvent<T> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Clase contenedora de los datos tipados.
	 */
	private IEvent<T> evento;
	private String clase;
	
	/**
	 * Leaves evento and clase null, and the IEvent methods below dereference evento, so they need
	 * an instance built by another constructor.
	 */
	public EventoError(){
		
	}
	
	/**
	 * Constructor principal.
	 * @param clase clase critica con el evento
	 * @param sujeto sujeto del error
	 * @param descripcion descripcion del evento
	 * @param contexto contexto del error
	 */
	public EventoError(String clase, String sujeto, String descripcion, String contexto){
		super(sujeto, descripcion, contexto);
		// No data and the default expiration; contexto goes to super and to the inner event.
		this.evento = new Evento<T>(new Date().getTime(), EXPIRATION_DATE_DEFAULT, contexto, null);
		this.clase=clase;
	}
	
	/**
	 * Constructor. El contexto es null.
	 * @param clase clase critica con el evento
	 * @param sujeto
	 * @param descripcion
	 */
	public EventoError(String clase, String sujeto, String descripcion){
		this(clase,sujeto,descripcion,null);
	}
	
	/**
	 * Constructor. El contexto y sujeto son null.
	 * @param clase clase critica con el evento
	 * @param descripcion
	 */
	public EventoError(String clase,String descripcion){
		this(clase,null,descripcion,null);
	}
	
	/**
	 * Constructor. Sujeto, contexto nulos y descripcion de properties.
	 * @param clase
	 */
	public EventoError(String clase){
		// clase is the lookup key for the description, with "error no descrito" passed as the
		// second argument.
		this(clase,null,Properties.getNamedProperty(clase,"error no descrito"),null);
	}

	@Override
	public long getDate() {
		return evento.getDate();
	}

	@Override
	public long getExpirationDate() {
		return evento.getExpirationDate();
	}

	@Override
	public T getData() {
		return evento.getData();
	}

	@Override
	public boolean isAfter(IEvent<?> e) {
		return evento.isAfter(e);
	}

	@Override
	public boolean isAfter(long fecha) {
		return evento.isAfter(fecha);
	}

	@Override
	public boolean isSameTime(IEvent<?> evento) {
		return this.evento.isSameTime(evento);
	}

	@Override
	public boolean isSameTime(IEvent<?> evento, long delta) {
		return this.evento.isSameTime(evento,delta);
	}

	@Override
	public boolean isExpired() {
		return evento.isExpired();
	}

	@Override
	public boolean isExpired(long fecha) {
		return evento.isExpired(fecha);
	}

	@Override
	public boolean expire() throws UnsupportedOperationException {
		return evento.expire();
	}
	
	@Override
	public String getContext() {
		return evento.getContext();
	}

	@Override
	public boolean isWhen(long date) {
		return evento.isWhen(date);
	}

	@Override
	public boolean isWhen() {
		return evento.isWhen();
	}

	@Override
	public int compareTo(IEvent<?> o) {
		return evento.compareTo(o);
	}

	@Override
	public void clear() {
		evento.clear();
	}
	
}
