package com.draranix.util;

import java.util.ListIterator;

/**
 * 
 * <code>Cursor</code>  proporciona una visión de una colección ordenada (ListIterator)
 * 
 * EJEMPLO
 * <pre>
	    ...
		Cursor cursor = new Cursor(lista.listIterator());
		Object o = cursor.next();
		while (cursor.hasNext()) {
			o = cursor.next();
		}
		Object p = cursor.previous();
		...
 * </pre>
 */ 
public class Cursor
{
	/**
	 * Iterador subyacente
	 */
	private ListIterator iterator;    
    
	/**
	 * sentido acutual de operación sobre la colección
	 */
	private int sentido=RIGHT; 
	    
    /**
	 * el ultimo objeto que devuelve el cursor-iterador
	 */
	private Object objetoActual=null;

    /**
     * identificador del sentido izquierdo de la colección
     */
    private static final int LEFT=0;
    
    /**
     * identificador del sentido derecho de la colección
     */
    private static final int RIGHT=1;
	  
	/**
	 * constructor
	 * @param iterator iterador objeto del cursor
	 */
	public Cursor(ListIterator iterator){
		// sentido records the direction of the last move. A ListIterator returns the same element
		// when next() is followed by previous(), so hasNext() and hasPrevious() take one extra
		// step on a change of direction to skip the element already current.
		this.sentido=RIGHT;
		if (iterator == null) throw new NullPointerException("Cursor(): iterador nulo");
		this.iterator=iterator;
		// se coloca al principio del iterador
		while(iterator.hasPrevious()) iterator.previous(); 
		// The first element becomes current at once. On an empty list current stays null.
		if(iterator.hasNext()) this.objetoActual=iterator.next();   
	}
	    
	/**
	 * @return Object el último objeto devuelto por el cursor
	 */
	public Object getObjetoActual(){
		return this.objetoActual;    
	}
	    
	/**
	 * se coloca el cursor el principio
	 * @return Object estado actual:el último objeto devuelto por el cursor
	 */
	public Object first() { 
		while (iterator.hasPrevious()) iterator.previous();
		this.sentido = RIGHT;
	    if(this.hasNext()) this.objetoActual=iterator.next();
	    else throw new IllegalStateException("Cursor.first(): no hay siguiente"); 
	    return this.objetoActual;    
	}
	    
	/**
	 * @return Object el siguiente objeto, a partir del último devuelto
	 */
	public Object next() {
	    if(this.hasNext()) this.objetoActual=iterator.next();
	    else throw new IllegalStateException("Cursor.next(): no hay siguiente");
	    return this.objetoActual;    
	}
	    
	/**
	 * @return Object el objeto previo
	 */
	public Object previous() {
		if(this.hasPrevious()) this.objetoActual=iterator.previous();
	    else throw new IllegalStateException("Cursor.previous(): no hay previo");
	    return this.objetoActual;    
	}
	    
	/** 
	 * se coloca el cursor al final y aplica previous()
	 * @return Object el ultimo objeto
	 */
	public Object last() {  
		while (iterator.hasNext()) iterator.next();
	    this.sentido = LEFT;
	    if(this.hasPrevious()) 
	        {this.objetoActual=iterator.previous();}
	    else throw new IllegalStateException("Cursor.last(): no hay previo");
	    return this.objetoActual;    
	}
	    
	/** 
	 * comprueba si existe un objeto siguiente en el cursor
	 * @return boolean	true si exite un objeto siguiente en el cursor
	 */
	public boolean hasNext() {
		// This check may move the iterator and replace objetoActual, so calling it only to test
		// changes state.
		if(this.sentido == LEFT){
	        this.sentido = RIGHT; 
			this.objetoActual=(iterator.hasNext()?iterator.next():null);
		}
		return iterator.hasNext();
	}
	    
	/** 
	 * comprueba si existe un objeto previo en el cursor
	 * @return boolean	true si exite un objeto previo en el cursor
	 */
	public boolean hasPrevious() {  
		// Example on [a,b,c]: after next() returns b, this steps back over b so that previous()
		// then returns a.
		if(this.sentido == RIGHT){
			this.sentido = LEFT;
			this.objetoActual=(iterator.hasPrevious()?iterator.previous():null);
		}
		return iterator.hasPrevious();
	}
	     
	/**
	 * busca desde el principio hacia la derecha el objeto recibido y deja
	 * el cursor colocado tras él; si no lo encuentra vuelve al principio
	 * @param nuevo	objeto a buscar en recorrido
	 * @return void
	 */
	public void set(Object nuevo){
		Object next;
		while (iterator.hasPrevious()) iterator.previous();
		this.sentido = RIGHT;
		this.objetoActual=nuevo;
		while(iterator.hasNext()){
			next=iterator.next();
			// nuevo is compared with equals, so a null nuevo throws NullPointerException on a
			// non-empty list. On a match, current is nuevo itself, not the list element.
			if (this.objetoActual.equals(next)) return;
		}
		// On an empty list, first() throws its own exception before this one.
		this.first(); 
		throw new IllegalStateException("Cursor.set(): no encontrado");
	}
}
