/*
 * Declares java.util.Observable-style methods as an interface, letting implementers register,
 * count and notify java.util.Observer instances.
 */
package com.draranix.util;

import java.util.Observer;

public interface IObservable {

	public void addObserver(Observer o)  ;
	
	public void deleteObserver(Observer o) ;
	
	public void notifyObservers() ;
	
	public void notifyObservers(Object arg) ;
	
	public boolean hasChanged();
	
	public int countObservers();
}
