package com.draranix.assertables;

/**
 * Comprobacion de contratos.
 */
public class Assert {

	private Assert() {
	}

	/**
	 * Comprueba una precondicion.
	 * @param condicion condicion que debe cumplirse
	 * @param mensaje mensaje de la excepcion
	 * @throws IllegalArgumentException si la condicion es falsa
	 */
	public static void precondition(boolean condicion, String mensaje) {
		if (!condicion)
			throw new IllegalArgumentException(mensaje);
	}
}
