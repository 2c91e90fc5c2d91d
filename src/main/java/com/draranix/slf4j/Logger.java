/*
 * Forwards every level call, with or without a Throwable, unchanged to an slf4j logger chosen by
 * name. The private constructor makes getLogger the only way to get an instance.
 */
package com.draranix.slf4j;

import org.slf4j.LoggerFactory;

/**
 * Puente con slf4j: entrega cada mensaje al org.slf4j.Logger del nombre dado. Sin slf4j-api en el
 * class path, getLogger falla con NoClassDefFoundError.
 */
public class Logger {

	private final org.slf4j.Logger logger;

	private Logger(org.slf4j.Logger logger) {
		this.logger = logger;
	}

	public static Logger getLogger(String nombre) {
		// Each call builds a new wrapper. Whether the wrapped logger is shared for the same name
		// is up to slf4j's LoggerFactory.
		return new Logger(LoggerFactory.getLogger(nombre));
	}

	public void info(String mensaje) {
		logger.info(mensaje);
	}

	public void info(String mensaje, Throwable t) {
		logger.info(mensaje, t);
	}

	public void error(String mensaje) {
		logger.error(mensaje);
	}

	public void error(String mensaje, Throwable t) {
		logger.error(mensaje, t);
	}

	public void warn(String mensaje) {
		logger.warn(mensaje);
	}

	public void warn(String mensaje, Throwable t) {
		logger.warn(mensaje, t);
	}

	public void debug(String mensaje) {
		logger.debug(mensaje);
	}

	public void debug(String mensaje, Throwable t) {
		logger.debug(mensaje, t);
	}

	public void trace(String mensaje) {
		logger.trace(mensaje);
	}

	public void trace(String mensaje, Throwable t) {
		logger.trace(mensaje, t);
	}
}
