package com.draranix.events;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Implementación con eficiencia igual a la referenciada (linked list) de una cola de eventos temporal.
 *
 * @param <M> tipo datos del evento
 * @param <T> tipo evento
 */
public class ColaTemporalEventos<M,T extends IEvent<M>> implements IColaTemporalEventos<M, T> {

	private long longitud;
	private List<T> eventos;
	
	/**
	 * A non-positive length falls back to a 60000 ms window.
	 */
	public ColaTemporalEventos(long longitudAuditMillis){
		this.longitud=longitudAuditMillis;
		if(longitudAuditMillis<=0)
			this.longitud=60000;
		this.eventos=new LinkedList<T>();
	}
	
	/**
	 * En caso de que el evento esté fuera del rango actual de la cola, el evento no se añade.
	 */
	@Override
	public boolean addEvento(T evento) {
		// Only events whose date lies in (now - longitud, now] are kept, so future or stale dates
		// return false.
		sync();
		if(contiene(evento.getDate())) {
			// Events stay in date order, so sync can stop at the first one inside the window.
			int posicion = getLocalEventos().size();
			for (ListIterator<T> i = getLocalEventos().listIterator(posicion); i.hasPrevious() && i.previous().getDate() > evento.getDate();)
				posicion--;
			getLocalEventos().add(posicion, evento);
			return true;
		}
		return false;
	}
	
	// Elimina desde el principio los eventos que han quedado fuera del rango
	private boolean sync() {
		boolean changed = false;
		ListIterator<T> i = getLocalEventos().listIterator();
		T evento;
		while(i.hasNext()){
			evento=i.next();
			if(!contiene(evento.getDate())){
				i.remove();
				changed=true;
			}
			else
				return changed;
		}
		return false;
	}

	@Override
	public void clearEventos() {
		getLocalEventos().clear();
	}

	@Override
	public long getLongitudMaximaMillis() {
		return longitud;
	}

	@Override
	public long getInstanteComienzo() {
		return this.getInstanteComienzo(System.currentTimeMillis());
	}

	private long getInstanteComienzo(long actual){
		return (actual-longitud);
	}
	
	@Override
	public boolean contiene(long momento) {
		long actual=System.currentTimeMillis();
		if (momento<=actual && momento>this.getInstanteComienzo(actual))
			return true;
		return false;
	}

	@Override
	public ListIterator<T> iterator() {
		sync();
		return getLocalEventos().listIterator();
	}
	
	private List<T> getLocalEventos(){
		if(this.eventos==null)
			this.eventos=new LinkedList<T>();
		return this.eventos;
	}
	
	@Override
	public boolean isEmpty() {
		sync();
		return getLocalEventos().isEmpty();
	}

	@Override
	public long getLongitudActual() {
		// Age of the oldest event. For example, a first event 1500 ms old gives 1500. The cast
		// holds because getLocalEventos only creates LinkedList.
		return this.isEmpty()?0: (System.currentTimeMillis()-((LinkedList<T>) getLocalEventos()).getFirst().getDate());
	}
}
