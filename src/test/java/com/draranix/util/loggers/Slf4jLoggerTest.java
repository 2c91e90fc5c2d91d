/*
 * Checks that, with logback present, Logger sends its messages to the slf4j logger "com.draranix"
 * instead of writing files. A ListAppender captures the events, which are read right after
 * printing with no wait, so delivery must happen on the calling thread. The mapping checked is
 * WARNING to WARN, ERROR to ERROR, SYS to INFO, USER to DEBUG and 13 to TRACE, while 14 is above
 * the threshold and dropped. A Throwable printed at TRAZA arrives as INFO with the exception
 * attached.
 */
package com.draranix.util.loggers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

/**
 * Se ejecuta aparte (ver el pom), con slf4j-api y logback-classic en el class path.
 */
public class Slf4jLoggerTest {

	@TempDir
	File dir;

	// J24
	@Test
	public void mensajesASlf4j() {
		// TRACE is set so logback itself drops none of the forwarded events.
		ch.qos.logback.classic.Logger destino = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("com.draranix");
		destino.setLevel(Level.TRACE);
		ListAppender<ILoggingEvent> lista = new ListAppender<ILoggingEvent>();
		lista.start();
		destino.addAppender(lista);

		Logger logger = new Logger(new File(dir, "puente").getPath(), 13, true, 1024 * 1024, 60000, 120000);
		assertTrue(logger.isOpen());
		logger.print("obj", "aviso", ILogger.WARNING);
		logger.print("obj", "fallo", ILogger.ERROR);
		logger.print("obj", "sistema", ILogger.SYS);
		logger.print("obj", "usuario", ILogger.USER);
		logger.print("obj", "usuario tres", 13);
		logger.print("obj", "filtrado", 14);
		IllegalStateException excepcion = new IllegalStateException("roto");
		logger.print("obj", excepcion, ILogger.TRAZA);

		List<ILoggingEvent> eventos = lista.list;
		// Seven prints yield six events because level 14 exceeds the logger's threshold of 13.
		assertEquals(6, eventos.size());
		assertEquals(Level.WARN, eventos.get(0).getLevel());
		assertEquals("obj. aviso", eventos.get(0).getFormattedMessage());
		assertEquals(Level.ERROR, eventos.get(1).getLevel());
		assertEquals(Level.INFO, eventos.get(2).getLevel());
		assertEquals(Level.DEBUG, eventos.get(3).getLevel());
		assertEquals(Level.TRACE, eventos.get(4).getLevel());
		assertEquals(Level.INFO, eventos.get(5).getLevel());
		assertEquals("obj. " + excepcion, eventos.get(5).getFormattedMessage());
		assertEquals("roto", eventos.get(5).getThrowableProxy().getMessage());
		// No log file may be created in the folder when slf4j is available.
		assertEquals(0, dir.list().length);
	}
}
