package com.draranix.events;

import java.text.DateFormat;

/**
 * Evento datado y caducable por fecha y que soporta datos de tipo T contenidos.
 * Se pueden realizar comparaciones entre eventos y con el consumo real de tiempo.
 * <br><br>
 * <b>Valores por defecto:</b><br> 
 * <ul>
 * <li> data=null
 * <li> context=null
 * <li> fecha expiración= 5711814000000
 * </ul>
 *
 */
public class Evento<T> implements IEvent<T>{

	private long id;
	/** Datos del evento */
	private T data;
	/** Fecha de ocurrencia el evento*/
	private long date;
	/** Fecha de caducidad del evento*/
	private long expirationDate;
	/** contexto del evento*/
	private String context;
	
	/**
	 * Constructor con fecha y datos; caducidad por defecto y contexto null.
	 * @param date fecha de ocurrencia el evento, en milisegundos desde el EPOCH
	 * @param data datos del evento
	 */
	public Evento(long date, T data){
		// With no expiration given, IEvent.EXPIRATION_DATE_DEFAULT applies.
		this(date, EXPIRATION_DATE_DEFAULT,null, data);
	}
	
	/**
	 * Constructor principal, con todos los campos.
	 * @param date fecha de ocurrencia el evento, en milisegundos desde el EPOCH
	 * @param expirationDate caducidad del evento
	 * @param context contexto del evento
	 * @param data datos del evento
	 */
	public Evento(long date, long expirationDate, String context, T data) {
		this.date = date;
		this.data = data;
		this.expirationDate=expirationDate;
		this.context=context;
	}
	
	public Evento(long date) {
		this(date,null);
	}
	
	/**
	 * date and expirationDate stay 0, so isExpired() is true for any current time.
	 */
	public Evento(){
		
	}
	@Override
	public long getDate() {
		return date;
	}
	
	@Override
	public int compareTo(IEvent<?> o) {
		long oDate= o.getDate();
		// Compares by date only, with explicit tests so that subtracting two longs cannot overflow
		// an int.
		return (this.date > oDate)?1:(this.date < oDate)?-1:0;
	}

	public boolean isAfter(IEvent<?> e){
		return isAfter(e.getDate());
	}
	
	public boolean isAfter(long fecha){
		if (date > fecha)
			return true;
		else
			return false;
	}
	public boolean isSameTime(IEvent<?> evento, long delta){
		// The test is strict and delta's sign is ignored. With delta 10, dates 9 ms apart match
		// and dates 10 ms apart do not.
		if(Math.abs(evento.getDate()-date)<Math.abs(delta))
			return true;
		else
			return false;
	}
	
	public boolean isSameTime(IEvent<?> evento){
		return evento.getDate()==date;
	}

	@Override
	public T getData() {
		return data;
	}

	/**
	 * Shared static formatter exposed through getDf; DateFormat is not synchronized, so threads
	 * sharing it need outside locking.
	 */
	protected static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT);
	
	@Override
	public long getExpirationDate() {
		return this.expirationDate;
	}

	@Override
	public boolean isExpired() {
		return this.isExpired(System.currentTimeMillis());
	}

	@Override
	public boolean expire() throws UnsupportedOperationException {
		// An event that is already expired keeps its earlier expirationDate. Otherwise it expires
		// now, and isExpired() holds from this instant on.
		if(this.isExpired())
			return false;
		
		this.expirationDate=System.currentTimeMillis();
		return true;
	}
	
	@Override
	public String getContext() {
		return this.context;
	}
	public long getId(){
		return id;
	}
	public static java.text.DateFormat getDf() {
		return df;
	}
	@Override
	public boolean isWhen() {
		return this.isWhen(System.currentTimeMillis());
	}

	@Override
	public boolean isWhen(long date) {
		// The active interval is [date, expirationDate): at expirationDate itself isWhen is false
		// and isExpired is true.
		if(this.getDate()<=date && date<this.getExpirationDate()){
			return true;
		}
		return false;
	}
	@Override
	public boolean isExpired(long fecha) {
		if(fecha>=expirationDate)
			return true;
		return false;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Evento [date=");
		builder.append(date);
		builder.append(", expirationDate=");
		builder.append(expirationDate);
		builder.append(", context=");
		builder.append(context);
		builder.append(", data=");
		builder.append(data);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public void clear() {
		// Releases only data; the dates and context are kept.
		data=null;
	}
}
