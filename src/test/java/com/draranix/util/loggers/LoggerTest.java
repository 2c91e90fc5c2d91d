/*
 * Checks the Logger's own output path, used when no slf4j binding is present. It covers level
 * filtering and the header written to a Writer or PrintStream, log files named from a prefix plus
 * a running index, and reuse of a matching file when reopened. It also covers rotation by size and
 * by age with removal of old files, and the static main logger configured from properties.
 * Messages are written on separate threads, so every check polls through espera rather than
 * reading output right after print. Each test works in its own temporary directory, where the
 * helpers at the end create and inspect files.
 */
package com.draranix.util.loggers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.draranix.util.Properties;

/**
 * Sin slf4j en el class path (ver el pom), el Logger escribe sus propios ficheros.
 */
public class LoggerTest {

	/**
	 * One megabyte, large enough that tests not about size never reach the capacity limit.
	 */
	private static final long MB = 1024 * 1024;

	/**
	 * A fresh directory per test, so the file counts asserted below start from an empty folder.
	 */
	@TempDir
	File dir;

	// J22
	@Test
	public void nivelYCabecera() throws Exception {
		final StringWriter sw = new StringWriter();
		// The threshold is WARNING, so the TRAZA message must be dropped while ERROR and WARNING
		// are written.
		Logger logger = new Logger(new PrintWriter(sw), ILogger.WARNING);
		logger.print("obj", "traza filtrada", ILogger.TRAZA);
		logger.print("obj", "mensaje de error", ILogger.ERROR);
		// Each message is awaited before the next is printed, because writing happens off this
		// thread.
		espera(() -> sw.toString().contains("mensaje de error"));
		logger.print("obj", "aviso en linea", ILogger.WARNING);
		espera(() -> sw.toString().contains("aviso en linea"));
		String salida = sw.toString();
		assertFalse(salida.contains("traza filtrada"));
		// The ERROR header holds a time, a number of one to three digits, the level and the object
		// name, and the message starts on a following line.
		assertTrue(salida.matches("(?s).*\\d+:\\d\\d:\\d\\d.*: ?\\d{1,3} ERROR obj:\\R+mensaje de error.*"), salida);
		// A WARNING line keeps the message on the same line, after the object name padded with 32
		// spaces.
		assertTrue(salida.matches("(?s).*  WARN obj {32}:  aviso en linea.*"), salida);

		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Level 13 appears in the header as USER+3, so levels above USER are written as an offset
		// from it.
		Logger stream = new Logger(new PrintStream(bytes, true), 13);
		stream.print("obj", "usuario tres", 13);
		espera(() -> bytes.toString().contains("usuario tres"));
		assertTrue(bytes.toString().contains("USER+3 obj"));

		final StringWriter otro = new StringWriter();
		// Later messages from the same logger must go to the new writer.
		stream.setWriter(new PrintWriter(otro));
		stream.print("obj", "al nuevo writer", ILogger.ERROR);
		espera(() -> otro.toString().contains("al nuevo writer"));
	}

	@Test
	public void finalizarNoCierraLaConsola() throws Throwable {
		// Kept so the finally block restores the real console even if an assertion fails.
		PrintStream salida = System.out;
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		try {
			new Logger(System.out).finalize();
			System.out.print("sigue abierta");
			// checkError reports whether the print failed, which is how a closed stream would show
			// up.
			assertFalse(System.out.checkError());
		} finally {
			System.setOut(salida);
		}
	}

	@Test
	public void ficheroDeLogYReutilizacion() throws Exception {
		String prefijo = new File(dir, "app").getPath();
		// The last two arguments are milliseconds; rotacionPorEdad shows the first of them as the
		// age at which a file rotates.
		Logger primero = new Logger(prefijo, ILogger.USER, true, MB, 60000, 120000);
		File[] ficheros = dir.listFiles();
		assertEquals(1, ficheros.length);
		File fichero = ficheros[0];
		assertTrue(fichero.getName().matches("app-.+-0\\.log"), fichero.getName());
		List<String> lineas = lee(fichero);
		// The first line of a log file is its creation time in the default SHORT/MEDIUM date
		// format, and the second is the owning logger's toString.
		long creacion = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).parse(lineas.get(0)).getTime();
		assertTrue(Math.abs(System.currentTimeMillis() - creacion) < 5000);
		assertEquals(primero.toString(), lineas.get(1));
		primero.print("p", "del primero", ILogger.TRAZA);
		espera(() -> contiene(fichero, "del primero"));
		primero.close();

		// The same prefix and level reopen the existing file and append to it, so the folder still
		// holds one file.
		Logger segundo = new Logger(prefijo, ILogger.USER, true, MB, 60000, 120000);
		segundo.print("p", "del segundo", ILogger.TRAZA);
		espera(() -> contiene(fichero, "del segundo"));
		assertEquals(1, dir.listFiles().length);
		segundo.close();

		// Changing only the level makes the logger create a second file instead of reusing the
		// first.
		Logger otro = new Logger(prefijo, ILogger.WARNING, true, MB, 60000, 120000);
		assertEquals(2, dir.listFiles().length);
		otro.close();
	}

	@Test
	public void rotacionPorCapacidadYBorrado() throws Exception {
		// A capacity of 100 bytes means the first print overflows file 0 and moves writing to
		// index 1.
		Logger logger = new Logger(new File(dir, "cap").getPath(), ILogger.USER, true, 100, 60000, 120000);
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		String haceUnaHora = df.format(System.currentTimeMillis() - 3600000);
		// viejo carries an hour-old date and this logger's identity, so it is removed. ajeno is as
		// old but has another owner, and reciente is current, so both stay.
		File viejo = escribe("viejo.log", haceUnaHora + "\n" + logger + "\n");
		File ajeno = escribe("ajeno.log", haceUnaHora + "\notro logger\n");
		File reciente = escribe("reciente.log", df.format(System.currentTimeMillis()) + "\n" + logger + "\n");

		logger.print("p", "tras rotar", ILogger.TRAZA);
		// Four files remain: ajeno, reciente, and logs 0 and 1.
		espera(() -> !viejo.exists() && dir.listFiles().length == 4);
		assertTrue(ajeno.exists());
		assertTrue(reciente.exists());
		File nuevo = unico("cap-.+-1\\.log");
		espera(() -> contiene(nuevo, "tras rotar"));
		assertTrue(contiene(unico("cap-.+-0\\.log"), "log esta lleno"));
		logger.close();
	}

	@Test
	public void rotacionPorEdad() throws Exception {
		// An age of 1000 ms with the 1100 ms sleep below makes the second print find file 0
		// expired.
		Logger logger = new Logger(new File(dir, "edad").getPath(), ILogger.USER, true, MB, 1000, 60000);
		logger.print("p", "primero", ILogger.TRAZA);
		final File cero = unico("edad-.+-0\\.log");
		espera(() -> contiene(cero, "primero"));
		Thread.sleep(1100);
		logger.print("p", "segundo", ILogger.TRAZA);
		espera(() -> dir.listFiles().length == 2);
		final File uno = unico("edad-.+-1\\.log");
		espera(() -> contiene(uno, "segundo"));
		assertTrue(contiene(cero, "log ha caducado"));
		logger.close();
	}

	// J23
	@Test
	public void loggerPrincipal() throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		config.put("com.draranix.logger.logPath", new File(dir, "principal").getPath());
		config.put("com.draranix.logger.logLevel", "WARNING");
		// init picks up logPath and logLevel from this configuration, as the file name and level
		// checks show.
		Properties.asociateAlias("memoria:logger", "loggerTest", config);
		try {
			Logger.init();
			assertEquals(ILogger.WARNING, Logger.getLogLevel());
			Logger.printLogger("p", "traza oculta", ILogger.TRAZA);
			Logger.printLogger("p", "aviso principal", ILogger.WARNING);
			final File fichero = unico("principal-.+-0\\.log");
			espera(() -> contiene(fichero, "aviso principal"));
			Logger.printcLogger("p", "error seguido", ILogger.ERROR);
			espera(() -> contiene(fichero, "error seguido"));
			assertFalse(contiene(fichero, "traza oculta"));
			Logger.closeLogger();
			// Once closed there is no main logger, so asking for its level throws.
			assertThrows(LoggerException.class, Logger::getLogLevel);

			// Backslashes become slashes because a properties file treats a backslash as an
			// escape; logLevel=3 is read back as 13.
			File props = escribe("logger.properties", "logPath=" + new File(dir, "desde").getPath().replace('\\', '/') + "\nlogLevel=3\n");
			Logger.init(props.getPath(), "srv");
			assertEquals(13, Logger.getLogLevel());
			unico("desde-.+-0\\.log");
			ILogger anterior = Logger.getPrincipal();
			// Replacing the main logger closes the previous one, and the reported level becomes
			// the new logger's.
			Logger.setPrincipal(new Logger(new PrintWriter(new StringWriter()), ILogger.ERROR));
			assertFalse(anterior.isOpen());
			assertEquals(ILogger.ERROR, Logger.getLogLevel());
		} finally {
			// Static logger and Properties state is cleared so it does not leak into other tests.
			Logger.closeLogger();
			Properties.reset();
		}
	}

	// J25
	@Test
	public void pruebaLog() throws Exception {
		assertTrue(new File(dir, "logs").mkdir());
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// PruebaLog runs in a child JVM whose working directory is the temp folder, with console
		// output captured to salida.txt.
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), PruebaLog.class.getName())
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "salida.txt")).start();
		try {
			espera(() -> {
				File[] logs = new File(dir, "logs").listFiles();
				return logs.length == 1 && contiene(logs[0], " WARN p") && contiene(logs[0], "TRAZA p");
			});
		} finally {
			// The child is stopped and awaited before the log is read.
			p.destroy();
			p.waitFor();
		}
		File log = new File(dir, "logs").listFiles()[0];
		assertTrue(log.getName().matches("milog-.+-0\\.log"), log.getName());
		// The USER+5 message must have been filtered out.
		assertFalse(contiene(log, "USER+5"));
	}

	private File escribe(String nombre, String contenido) throws IOException {
		File f = new File(dir, nombre);
		FileWriter w = new FileWriter(f);
		w.write(contenido);
		w.close();
		return f;
	}

	/**
	 * Fails unless exactly one file in the folder matches the pattern.
	 */
	private File unico(String patron) {
		File encontrado = null;
		for (File f : dir.listFiles())
			if (f.getName().matches(patron)) {
				assertNull(encontrado, patron);
				encontrado = f;
			}
		assertNotNull(encontrado, patron);
		return encontrado;
	}

	private static List<String> lee(File f) throws IOException {
		return Files.readAllLines(f.toPath(), Charset.defaultCharset());
	}

	private static boolean contiene(File f, String texto) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), Charset.defaultCharset()).contains(texto);
	}

	/** Los mensajes se escriben en hilos aparte: espera hasta 10 s a que se cumpla la condicion. */
	private static void espera(Callable<Boolean> condicion) throws Exception {
		// 200 tries at 50 ms give the 10 s limit; the final call asserts, so a timeout fails the
		// test.
		for (int i = 0; i < 200 && !condicion.call(); i++)
			Thread.sleep(50);
		assertTrue(condicion.call());
	}
}
