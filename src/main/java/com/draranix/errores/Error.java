/*
 * Holds one recorded error as three strings and gives it value semantics. Equality and hash use
 * the same three fields, and Util.equals lets any of them be null. The bracketed toString form is
 * what the error reports in the tests show.
 */
package com.draranix.errores;

import com.draranix.util.Util;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Error encontrado: sujeto, descripcion y contexto.
 */
public class Error implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sujeto;
	private String descripcion;
	private String contexto;

	public Error() {
	}

	public Error(String sujeto, String descripcion, String contexto) {
		this.sujeto = sujeto;
		this.descripcion = descripcion;
		this.contexto = contexto;
	}

	public String getDescripcion() {
		return descripcion;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Error [sujeto=");
		builder.append(sujeto);
		builder.append(", descripcion=");
		builder.append(descripcion);
		builder.append(", contexto=");
		builder.append(contexto);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode accepts null elements, so an Error from the no-argument constructor
		// still hashes. It covers exactly the fields that equals compares.
		return Arrays.hashCode(new Object[] { sujeto, descripcion, contexto });
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing getClass rather than using instanceof means an instance of any subclass never
		// equals a plain Error.
		if (obj == null || getClass() != obj.getClass())
			return false;
		Error e = (Error) obj;
		return Util.equals(sujeto, e.sujeto) && Util.equals(descripcion, e.descripcion) && Util.equals(contexto, e.contexto);
	}
}
