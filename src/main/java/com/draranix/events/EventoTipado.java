package com.draranix.events;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class EventoTipado<T> extends Evento<T> implements ITypedEvent<T>{

	/**
	 * Null after the no-arg constructor; getTypes and getLocalTypes create it on first use.
	 */
	private Set<IEventType> types;
	
	public EventoTipado(){
		super();
	}
	/**
	 * Crea un evento con fecha, datos y tipos
	 * @param date fecha
	 * @param data datos
	 * @param tipos tipos
	 */
	public EventoTipado(long date, T data, IEventType... tipos){
		this(date, EXPIRATION_DATE_DEFAULT,null, data, tipos);
	}
	/**
	 * Constructor con todos los campos
	 * @param date fecha
	 * @param expirationDate fecha de caducidad
	 * @param context contexto
	 * @param data datos
	 * @param tipos tipos
	 */
	public EventoTipado(long date, long expirationDate, String context, T data, IEventType... tipos){
		super(date,expirationDate,context,data);
		types = new HashSet<IEventType>();
		// An explicit null array leaves the set empty. Repeated types collapse by equals/hashCode,
		// and null elements are stored.
		if(tipos!=null)
			for(IEventType et : tipos){
				types.add(et);
			}
	}
	/**
	 * Crea un evento con fecha y tipos
	 * @param date fecha
	 * @param tipos tipos
	 */
	public EventoTipado(long date, IEventType... tipos){
		// Resolves to the (date, data, tipos) constructor with null data.
		this(date,null,tipos);
	}
	
	@Override
	public Set<IEventType> getTypes() {
		if(this.types==null){
			this.types=new HashSet<IEventType>();
		}
		// Read-only view of the live set, so later additions and removals show through it.
		return Collections.unmodifiableSet(this.types);
	}
	
	private Set<IEventType> getLocalTypes(){
		if(this.types==null){
			this.types=new HashSet<IEventType>();
		}
		return this.types;
	}

	@Override
	public boolean removeAllTypes(Collection<IEventType> types) {
		// A null collection throws; an empty one returns false with no change.
		if(types==null)
			throw new IllegalArgumentException("lista de tipos es vacia");
		if(!types.isEmpty())
			return getLocalTypes().removeAll(types);
		return false;
	}

	@Override
	public boolean removeType(IEventType type) {
		if(type==null)
			throw new IllegalArgumentException("tipo de entrada es null");
		return this.getLocalTypes().remove(type);
	}

	@Override
	public boolean addAllTypes(Collection<IEventType> types) {
		if(types==null)
			throw new IllegalArgumentException("lista de tipos es vacia");
		if(!types.isEmpty())
			return getLocalTypes().addAll(types);
		return false;
	}

	@Override
	public boolean addType(IEventType type) {
		// Unlike removeType, null is accepted and stored.
		return this.getLocalTypes().add(type);
	}

	@Override
	public boolean clearTypes() {
		// Returns false when there was nothing to clear.
		if(this.getLocalTypes().isEmpty()){
			return false;
		}
		this.getLocalTypes().clear();
		return true;
	}

}
