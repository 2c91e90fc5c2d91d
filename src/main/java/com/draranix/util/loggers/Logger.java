/*
 * Writes leveled log messages either to a shared slf4j-style logger, when one can be created at
 * class load, or else to a writer, a stream or a rotating set of dated files. Each print call
 * filters by level. Without the backend, it hands the message to a short-lived daemon thread, with
 * at most five counted at once. That thread locks the class object, rotates the file when it is
 * too old or too big, and writes a header plus the message to the target and to System.err. Static
 * methods keep one principal logger, built by init from named properties or a properties file, and
 * forward to it only while it is open.
 */
package com.draranix.util.loggers;

import com.draranix.util.Properties;
import com.draranix.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class Logger implements ILogger {

	/**
	 * When the com.draranix slf4j logger can be created, every instance sends its messages there and
	 * never opens its own files. The constructor only opens a file when this is null.
	 */
	private static com.draranix.slf4j.Logger logback = getLogger();

	/**
	 * Formats the first line of each file and the timestamp in every header; fechaCreacion parses
	 * it back, so both must keep this pattern. It has only second precision, which is why
	 * getHeader adds the milliseconds separately.
	 */
	private static final DateFormat dateFormatFechadoLogs = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.MEDIUM);
	/**
	 * Date part of every file name; the slashes and commas it may produce are turned into dashes
	 * before use.
	 */
	private static DateFormat dateFormatNombradoFicheros = DateFormat.getDateInstance(DateFormat.MEDIUM); 
	/**
	 * Shared by all instances; getHeader sets it to the message time only to read the millisecond
	 * field.
	 */
	private static final Calendar calendar = Calendar.getInstance();
	/**
	 * Set by init; asignaPrefijo and getLogPath append it to the default file prefix.
	 */
	private static String owner = "";

	/**
	 * Target of the static printLogger helpers, which do nothing while it is null or closed.
	 */
	private static ILogger loggerPrincipal=null;
	public static ILogger getPrincipal(){return loggerPrincipal;}
	private static String filePropertiesPath;

	/**
	 * Returns null instead of failing when the backend cannot be created, which makes every
	 * instance use its own writer, stream or files.
	 */
	private static com.draranix.slf4j.Logger getLogger() {
		try {
			return com.draranix.slf4j.Logger.getLogger("com.draranix");
		} catch (Throwable e) {
			System.out.println("no se ha podido crear log de logback");
			return null;
		}
	}

	/**
	 * Ignored unless a principal is open; see setWriter for when the swap actually happens.
	 */
	public static void setWriterLogger(PrintWriter pw){
		if (isLoggerOpen())
			loggerPrincipal.setWriter(pw);
	}

	public static void setPrincipal(ILogger logger) {
		setPrincipal(logger,true);
	}
	/**
	 * Closes the old principal only when it differs, is open and cerrarPrincipal is true; passing
	 * false leaves it open for whoever still holds it. Passing null just detaches the principal.
	 */
	public static void setPrincipal(ILogger logger,boolean cerrarPrincipal) {
		if(logger!=loggerPrincipal&&isLoggerOpen()&&cerrarPrincipal)
			closeLogger();
		loggerPrincipal = logger;
	}

	/**
	 * Number of Printer threads currently inside run; changed only through the synchronized
	 * helpers below.
	 */
	private int numeroHilosEscritura = 0;

	private static final int NUMERO_MAXIMOS_HILOS_ESCRITURA = 5;


	/**
	 * Moment after which checkLog treats the current file as expired; stays Long.MAX_VALUE for
	 * writer and stream loggers.
	 */
	private long limitTimeMillis = Long.MAX_VALUE;
	private long byteCapacity = Long.MAX_VALUE;
	private String pathPrefix = null;
	private int level = USER;
	private PrintWriter log = null;
	private PrintStream logStream = null;
	private boolean append;
	/**
	 * These defaults apply to writer and stream loggers, which never rotate, so they only show up
	 * in toString.
	 */
	private long millisMaxCurrentLogAge =  Long.MAX_VALUE/2;
	private long millisMaxFilesAge =  (long)(millisMaxCurrentLogAge*1.02);
	private boolean active = true;
	private File currentFile = null;

	/**
	 * Writer and stream loggers keep pathPrefix null, so isViejo and isLleno never report true and
	 * no rotation or cleanup happens.
	 */
	public Logger(PrintWriter log, int level) {
		this.log = log;
		this.level = level;
	}
	public Logger(PrintStream log, int level) {
		this.logStream = log;
		this.level = level;
	}

	public Logger(PrintWriter log) {
		this(log,USER);
	}
	public Logger(PrintStream log) {
		this(log,USER);
	}

	public Logger(String path, int level, boolean politica) {
		// Uses CAPACITY_MB_DEFAULT megabytes and AGE_DIAS_DEFAULT days, 10 MB and 604,800,000 ms
		// as declared. Because Long.MAX_VALUE is passed as the file age, the constructor keeps it,
		// and maintenance never finds a file old enough to delete.
		this(path, level,politica,CAPACITY_MB_DEFAULT*1024L*1024L,AGE_DIAS_DEFAULT*24*60*60*1000,Long.MAX_VALUE);
	}

	public Logger(String pathPrefix, int level, boolean append, long byteCapacity, long millisAge, long millisAgeLogFiles) {
		this.byteCapacity = byteCapacity;
		this.millisMaxCurrentLogAge = millisAge;
		long fechaActual = System.currentTimeMillis();
		this.limitTimeMillis = fechaActual+millisAge;
		this.pathPrefix = pathPrefix;
		this.append = append;
		// Old files must outlive the current one. With a 7 day log and 30 days given, 30 days is
		// kept; with 5 days given, 7 days times 1.02, 616,896,000 ms, is used instead.
		millisMaxFilesAge = millisAgeLogFiles>millisMaxCurrentLogAge?
				millisAgeLogFiles :(long)(millisMaxCurrentLogAge*1.02);
		this.level = level;
		// With the backend present no file is opened and log stays null; isOpen still returns true
		// because of logback.
		if (logback == null) {
			asignaLog( fechaActual);
			System.err.println(this);
		}
		
	}

	/**
	 * Default base name when no prefix, or only a directory, is given; owner is appended to it.
	 */
	private static String LOGGER_FILE_PREFIX = "log-";
	// Busca la primera version libre o reutilizable del fichero de log del dia
	private void asignaLog( long fechaActual) {
		// Resolves the prefix first since the names are built from it, and closes any open file so
		// a failed search leaves log null.
		asignaPrefijo();
		cierraLog();
		String fecha = dateFormatNombradoFicheros.format(fechaActual);
		fecha = fecha.replace('/','-').replace(',','-');
		boolean ocupado = true;
		int numeroVersion = 0;
		// Tries prefix-date-0.log, then -1.log and so on up to 9999, taking the first name that
		// does not exist or an existing file this logger can keep using.
		while (numeroVersion<10000&&ocupado) {
			try {
				String newPath = new StringBuilder(pathPrefix)
						.append("-").append(fecha).append("-")
						.append(numeroVersion).append(".log").toString();
				File f = new File(newPath);
				if (!f.exists()) {
					openLog(f,fechaActual);
					ocupado = false;
				} else {
					long longitudFichero = f.length();
					// Reuse requires the file to be under the byte limit, written by a logger with
					// an identical description, and created within the current maximum age;
					// otherwise the next version number is tried.
					if (longitudFichero<byteCapacity&&
							isFicheroDeLog(f)&&
							fechaCreacion(f) > fechaActual-millisMaxCurrentLogAge) {
						openLog(f,fechaActual);
						ocupado = false;
					}
				}
			} catch (Exception e) {
				// A failure on one name nulls log, and the loop goes on with the next version.
				log = null;
				e.printStackTrace();
			}
			numeroVersion++;
		}
		// If no name is usable in 10000 tries the logger is deactivated, and Printer.run then
		// returns without writing.
		if (log==null) {
			active = false;
		}
	}

	private void openLog(File f, long fechaActual) throws IOException {
		// Checked before the FileWriter creates the file, to know whether a header is needed.
		boolean existia = f.exists();
		log = new PrintWriter(new FileWriter(f, append));
		// The header lines, date first and description second, are what fechaCreacion and
		// isFicheroDeLog read back; an existing file opened in append mode keeps its original
		// header.
		if (!append||!existia) {
			log.println(dateFormatFechadoLogs.format(fechaActual));
			log.println(this);
			log.println("abre log.");
			log.flush();
		}
		// Expiry is measured from this opening, not from the creation stamp in the file.
		limitTimeMillis = fechaActual+millisMaxCurrentLogAge;
		// Canonical so that mantenimientoLogs can skip the current file with equals.
		currentFile = f.getCanonicalFile();
	}

	private void cierraLog() {
		if (log!=null) {
			log.close();
			log = null;
		}
	}


	private void asignaPrefijo() {
		// An empty prefix becomes the relative name log- plus owner; a prefix naming an existing
		// directory gets that name placed inside it; any other prefix is used as given.
		if (pathPrefix==null||pathPrefix.equals("")) {
			pathPrefix = new StringBuilder(LOGGER_FILE_PREFIX).append(owner).toString();
		} else {
			try {
				File prefijo = new File(pathPrefix).getCanonicalFile();
				if (prefijo.isDirectory()) {
					pathPrefix = new File(prefijo,new StringBuilder(LOGGER_FILE_PREFIX).append(owner).toString()).getCanonicalPath();
				}
			} catch (IOException e) {	
			}
		}
	}

	// La segunda linea de un fichero de log contiene la descripcion del logger que lo creo
	private boolean isFicheroDeLog(File f) {
		// Read or parse trouble answers false, so unreadable files are neither reused nor deleted.
		// The match covers class name, prefix, level, append flag, capacity and both ages, so
		// changing any setting stops older files from being recognised.
		try {
			BufferedReader fr = new BufferedReader(new FileReader(f));
			fr.readLine();
			String linea = fr.readLine();
			fr.close();
			return this.toString().equalsIgnoreCase(linea);
		} catch (FileNotFoundException e) {
		} catch (IOException|NumberFormatException e) {
		}
		return false;
	}

	// La primera linea de un fichero de log contiene su fecha de creacion
	private long fechaCreacion(File f) {
		// An unreadable file, or a first line that does not parse, gives 0, which makes the file
		// look older than any age limit.
		try {
			BufferedReader fr;
			fr = new BufferedReader(new FileReader(f));
			String linea = fr.readLine();
			fr.close();
			Date fecha = dateFormatFechadoLogs.parse(linea);
			return fecha.getTime();
		} catch (FileNotFoundException e) {
		} catch (IOException|NumberFormatException| ParseException e) {
		}
		return 0;
	}

	public Logger(String path) {
		this(path, USER, true);
	}

	public Logger(String path, int level, String politica) {
		this(path, level, getPoliticaFromString(politica));
	}

	/**
	 * Only rewrite, in any case, selects overwrite (false); any other value, or none, appends.
	 */
	private static boolean getPoliticaFromString(String politica) {
		if (Util.isNull(politica)) {
			return true;
		} else if (politica.equalsIgnoreCase("rewrite")) {
			return false;
		}
		return true;
	}
	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}
	@Override
	public PrintWriter getWriter() {
		return log;
	}
	@Override
	public PrintStream getStream() {
		return logStream;
	}
	@Override
	public void setWriter(PrintWriter printWriter) {
		// Acts only on an open logger whose writer differs. close runs first and shuts both writer
		// and stream, so a stream logger switched to a writer loses its stream.
		if (isOpen() && log != printWriter) {
			close();
			log = printWriter;
		}
	}
	@Override
	public void setStream(PrintStream printStream) {
		// Only replaces an existing stream: a writer-only logger, or one whose stream equals the
		// argument, is left unchanged. close runs first and also drops the writer.
		if (isOpen() && (logStream!=null && !logStream.equals(printStream))) {
			close();
			logStream = printStream;
		}
	}
	@Override
	public void printc(Object objeto,String incidencia, int level) {
		// Keeps header and text on one line, with no line break after them.
		print(objeto, incidencia, level,  false,0);
	}
	private void print(Object objeto,String incidencia, int level, boolean ln,int numeroSaltosLinea) {
		try {
			// Messages above this logger's level are dropped here. Any exception, such as a null
			// objeto reaching log, is swallowed, so logging never fails toward the caller.
			if (level<=this.level) {
				if (logback != null) {
					log(objeto, incidencia, level);
				} else {
					// Without the backend the write is handed to a Printer thread, so the call
					// returns before the text is written and separate calls may be written out of
					// order.
					Printer p = new Printer(this, objeto, incidencia, level,ln, numeroSaltosLinea);
					startPrint(p);
				}
			}
		} catch (Exception e) {
		}
	}

	private void log(Object objeto, String incidencia, int level) {
		if (logback == null)
			return;
		StringBuffer sb = new StringBuffer(objeto.toString());
		sb.append(". ");
		sb.append(incidencia);
		// SYS and TRAZA map to info, FATAL and ERROR to error, WARNING to warn, USER to debug and
		// any other value to trace.
		switch (level) {
		case SYS:
			logback.info(sb.toString());
			break;
		case FATAL:
		case ERROR:
			logback.error(sb.toString());
			break;
		case WARNING:
			logback.warn(sb.toString());
			break;
		case TRAZA:
			logback.info(sb.toString());
			break;
		case USER:
			logback.debug(sb.toString());
			break;
		default:
			logback.trace(sb.toString());
			break;
		}
	}

	@Override
	public void print(Object objeto,String incidencia, int level) {
		print(objeto, incidencia, level, true, 0);
	}
	@Override
	public void print(Object objeto,String incidencia, int level,int numeroSaltosLinea) {
		print(objeto, incidencia, level, true,numeroSaltosLinea);
	}

	private void directPrint(long fechaActual, Object objeto, String incidencia,int level) {
		directPrint(fechaActual, objeto, incidencia, true, 0, level);
	}
	private void directPrint(long fechaActual, Object objeto, String incidencia,boolean lineFeed,int numeroSaltos , int levelPrint) {
		if (isOpen()) {
			String header = getHeader(objeto,fechaActual, levelPrint,lineFeed);
			// The leading blank line ends any line left open by an earlier one-line message.
			println();
			System.err.println();
			// With lineFeed, the extra blank lines, header and text each take their own line on
			// both the target and System.err; without it they share one line, separated by a
			// space.
			if (lineFeed) {
				println(numeroSaltos);
				println(header);
				println(incidencia);
				errPrintln(numeroSaltos);
				System.err.println(header);
				System.err.println(incidencia);				
			} else {
				printc(header);
				printc(" "+incidencia);
				
				System.err.print(header);
				System.err.print(" "+incidencia);
			}
			System.err.flush();
			flush();
		}
	}
	private void errPrintln(int numeroSaltos) {
		if (numeroSaltos>0) {
			while (numeroSaltos>0) {
				System.err.println();
				numeroSaltos--;
			}
		}
	}
	private void println(int numeroSaltos) {
		if (numeroSaltos>0) {
			// The writer takes precedence over the stream; only one of them gets the blank lines.
			if (log!=null) {
				while (numeroSaltos>0) {
					log.println();
					numeroSaltos--;
				}
			} else if (logStream!=null){
				while (numeroSaltos>0) {
					logStream.println();
					numeroSaltos--;
				}
				
			}
		}
	}
	private void printc(String string) {
		if (string!=null) {
			if (log!=null) {
				log.print(string);
			} else if (logStream!=null){
				logStream.print(string);
			}
		}
		
	}
	private void flush() {
		if (log!=null) {
			log.flush();
		} else if (logStream!=null){
			logStream.flush();
		}		
	}
	private void println(String string) {
		if (string!=null) {
			if (log!=null) {
				log.println(string);
			} else if (logStream!=null){
				logStream.println(string);
			}
		}		
	}
	private void checkLog(long fechaActual) {
		// Age is checked first and fullness only when the file has not expired, so the notice
		// names a single reason.
		boolean logIsViejo = isViejo(fechaActual);
		boolean logIsLleno = !logIsViejo&&isLleno();
		if (logIsViejo||logIsLleno) {
			// The notice goes into the file being retired; then old files are purged and a new
			// file is chosen.
			directPrint(fechaActual,this,logIsViejo?"log ha caducado":"log esta lleno",SYS);
			mantenimientoLogs(fechaActual);
			asignaLog(fechaActual);
			limitTimeMillis = fechaActual+millisMaxCurrentLogAge;
		}
	}

	private void mantenimientoLogs(long fechaActual) {
		// Needs a file logger that has already opened a file.
		if (pathPrefix==null||pathPrefix.equals("") ||currentFile==null) {
			return;
		}
		try {
			if (isOpen() && active) {
				File directorio = currentFile.getParentFile().getCanonicalFile();
				for (File f : directorio.listFiles()) {
					try {
						// Deletes other files in the current file's directory that carry this
						// logger's description and whose stamped creation time is older than
						// millisMaxFilesAge. The delete result is printed to System.out, and
						// errors on a single file are ignored.
						if (f.isFile() && !f.equals(currentFile) && isFicheroDeLog(f) && (fechaActual - fechaCreacion(f) > millisMaxFilesAge)) {
							boolean res = f.delete();
							System.out.println(res);
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (IOException e) {
		}
	}
	/**
	 * Only file loggers expire, since pathPrefix is null for writer and stream loggers.
	 */
	private boolean isViejo(long fechaActual) {
		if (pathPrefix!=null&&fechaActual>limitTimeMillis)
			return true;
		return false;
	}

	private boolean isLleno() {
		if (pathPrefix!=null&&currentFile.length()>byteCapacity)
			return true;
		return false;
	}


	private void println() {
		if (log!=null) {
			log.println();
		}else if (logStream!=null) {
			logStream.println();
		}
	}

	/**
	 * Static helpers forward to the principal only while it is open, so before init or after
	 * closeLogger they do nothing.
	 */
	public static void printLogger(Object objeto, String incidencia, int level) {
		if (isLoggerOpen()) {
			loggerPrincipal.print(objeto, incidencia, level);
		}
	}

	public static void printLogger(Object objeto, String incidencia, int level,int numeroSaltosLinea) {
		if (isLoggerOpen()) {
			loggerPrincipal.print(objeto, incidencia, level,numeroSaltosLinea);
		}
	}

	public static void printcLogger(Object objeto, String incidencia, int level) {
		if (isLoggerOpen()) {
			loggerPrincipal.printc(objeto, incidencia, level);
		}
	}

	@Override
	public void print(Object objeto, String incidencia) {
		print(objeto,incidencia, USER);
	}
	public static void printLogger(Object objeto, String incidencia) {
		if (isLoggerOpen()) {
			loggerPrincipal.print(objeto, incidencia);
		}
	}

	/**
	 * Synchronized on the instance, separately from the class lock that Printer.run takes.
	 */
	private synchronized int incNumeroHilos() {
		return ++numeroHilosEscritura;
	}

	private synchronized int decNumeroHilos() {
		return --numeroHilosEscritura;
	}

	@Override
	public void print(Object objeto, Throwable excepcion, int level) {
		try {
			if (level<=this.level) {
				if (logback!=null) {
					log(objeto,excepcion,level);
				} else {
					Printer p = new Printer(this, objeto, excepcion, level);
					startPrint(p);
				}
			}
		} catch (Exception e) {
		}
	}


	private void log(Object objeto, Throwable excepcion, int level) {
		if(logback == null)
			return;
		StringBuffer sb = new StringBuffer(objeto.toString());
		sb.append(". ");
		sb.append(excepcion.toString());
		// Unlike text messages, SYS goes to error here, and the throwable is passed along with the
		// text.
		switch (level) {
		case SYS:
		case FATAL:
		case ERROR:
			logback.error(sb.toString(),excepcion);
			break;
		case WARNING:
			logback.warn(sb.toString(),excepcion);
			break;
		case TRAZA:
			logback.info(sb.toString(),excepcion);	
			break;
		case USER:
			logback.debug(sb.toString(),excepcion);	
			break;
		default:
			logback.trace(sb.toString(),excepcion);	
			break;
		}
	}
	private void startPrint(Printer p) {
		try {
			// When five writer threads are already counted, the message is dropped with a notice
			// on System.out.
			if (getNumeroHilosEscritura()<NUMERO_MAXIMOS_HILOS_ESCRITURA&&p.levelPrint<=level) {
				Thread t = new Thread(p, "logger");
				// Daemon, so pending writes never keep the JVM alive; a message whose thread has
				// not finished at exit is lost.
				t.setDaemon(true);
				t.start();
			} else {
				System.out.println("NUMERO MAXIMO DE HILOS DE ESCRITURA SOBREPASADO");
			}
		} catch (Exception e) {
		}		
	}

	private synchronized int getNumeroHilosEscritura() {
		return numeroHilosEscritura;
	}
	private String getHeader(Object objeto, long fechaActual, int levelPrint, boolean lineFeed) {
		calendar.setTimeInMillis(fechaActual);
		// For WARNING at 12 ms the pieces are the date-time, ':', ' 12', a space, ' WARN', a space
		// and the object. With lineFeed the object is followed by ':' alone; otherwise it is
		// left-aligned in 35 columns and followed by ': ', so the text can continue on that line.
		String level = String.format("%5s", getLevelAsString(levelPrint));
		return new StringBuilder(dateFormatFechadoLogs
				.format(fechaActual)).append(":"
						).append(String.format("%3s", calendar.get(Calendar.MILLISECOND))
								).append(" "
										).append(level
												).append(" "
														).append(String.format((lineFeed?"%s:":"%-35s: "), objeto)).toString();
	}
	private static String getLevelAsString(int levelPrint) {
		String level;
		switch (levelPrint) {
		case SYS:
			level="SYS";
			break;
		case FATAL:
			level="FATAL";
			break;
		case ERROR:
			level="ERROR";
			break;
		case WARNING:
			level="WARN";
			break;
		case TRAZA:
			level="TRAZA";
			break;
		case USER:
			level="USER";
			break;
		default:
			// Values past USER come from numeric logLevel settings and show their offset, so two
			// above USER prints USER+2; unmatched values at or below USER print UNKNOWN.
			if (levelPrint<=USER)
				level="UNKNOWN";
			else 
				level="USER+"+(levelPrint-USER);
			break;
		}
		return level;
	}
	/**
	 * Carries one message from the calling thread to a writer thread. Text constructors leave
	 * excepcion null and the throwable constructor leaves incidencia null; run picks its branch by
	 * incidencia.
	 */
	private class Printer implements Runnable {
		Object objeto;
		String incidencia;
		int levelPrint;
		Throwable excepcion;
		ILogger logger;
		private boolean lineFeed;
		private int numeroSaltoLineas;

		Printer(ILogger logger,Object objeto,  String incidencia,  int level) {
			this(logger,objeto, incidencia, level, false,0);
		}
		Printer(ILogger logger,Object objeto,  String incidencia,  int level, boolean ln,int numeroSaltoLineas) {
			this.objeto = objeto;
			this.incidencia = incidencia;
			this.levelPrint = level;
			this.excepcion = null;
			this.logger = logger;
			// The line-feed layout is used only when requested and the level is below WARNING;
			// other levels keep header and text on one line.
			this.lineFeed = ln&&level<WARNING;
			this.numeroSaltoLineas = numeroSaltoLineas;
		}

		Printer(ILogger logger,Object objeto,  Throwable excepcion,  int level) {
			this.objeto = objeto;
			this.incidencia = null;
			this.excepcion = excepcion;
			this.levelPrint = level;
			this.logger = logger;
			this.lineFeed = true;
			this.numeroSaltoLineas = 0;
		}

		@Override
		public void run() {
			// Counted before the checks below, so the count compared there includes this thread.
			incNumeroHilos();
			try {
				// The lock is the logger's class object, so the writers of every instance of that
				// class run one at a time while they use the static formatters and calendar.
				synchronized (logger.getClass()) {
					if (!active) {
						return;
					}
					// Checked again because close, the level or the thread count may have changed
					// since startPrint.
					if (logger.isOpen() && getNumeroHilosEscritura()<NUMERO_MAXIMOS_HILOS_ESCRITURA 
							&& level >=levelPrint) {
						long fechaActual = System.currentTimeMillis();
						// Rotation happens before the write, so this message lands in the new
						// file.
						checkLog(fechaActual);
						if (incidencia!=null) {
							directPrint(fechaActual,objeto,incidencia,lineFeed,numeroSaltoLineas,levelPrint);
						}else {
							println();
							println(getHeader(objeto, fechaActual, levelPrint,lineFeed));
							printStackTrace(excepcion);
							excepcion.printStackTrace(System.err);
							System.err.flush();
							flush();
						}
					}
				}
			} catch (Exception e) {
				// Any failure while writing disables the logger for good; later Printers stop at
				// the active check.
				active = false;
			} finally {
				decNumeroHilos();
			}
		}

		private void sleep(int i) {
			try {
				Thread.sleep(i);
			} catch (InterruptedException e) {}
		}

		private void espera(int i) {
			try {
				Thread.sleep(i);
			} catch (InterruptedException e) {}
		}
	}

	private void printStackTrace(Throwable excepcion, PrintStream log) {
		if (log!=null) {
			excepcion.printStackTrace(log);
		}		
	}
	/**
	 * Writes the trace to each of the writer and the stream that is set.
	 */
	private void printStackTrace(Throwable excepcion) {
		if (log!=null) {
			excepcion.printStackTrace(log);
		}
		if (logStream!=null) {
			excepcion.printStackTrace(logStream);
		}
		
		StackTraceElement[]trazas = excepcion.getStackTrace();
		int bytes=0;
		for(StackTraceElement p : trazas) {
			bytes+=p.toString().length()+2;
		}
	}

	public static void printLogger(Object objeto, Throwable excepcion, int level) {
		if (isLoggerOpen()) {
			loggerPrincipal.print(objeto, excepcion, level);
		}
	}
	@Override
	public void print(Object objeto, Throwable excepcion) {
		// A throwable without a level is logged as ERROR.
		print(objeto, excepcion, ERROR);

	}
	public static void printLogger(Object objeto, Throwable excepcion) {
		if (isLoggerOpen()) {
			loggerPrincipal.print(objeto, excepcion);
		}
	}

	public static int getLogLevel() {
		if (isLoggerOpen()) {
			return loggerPrincipal.getLevel();
		}
		// Throws instead of returning a default when no principal is open.
		throw new LoggerException("no hay logger principal abierto.");
	}

	@Override
	public void close() {
		if (log!=null) {
			log.close();
			log = null;
		}
		if (logStream!=null) {
			logStream.close();
			logStream = null;
		}		
	}
	public static void closeLogger() {
		if (isLoggerOpen()) {
			loggerPrincipal.close();
		}
		// Cleared even when the principal was already closed.
		loggerPrincipal = null;
	}
	@Override
	public boolean isOpen() {
		// Always true while the backend exists, even after close.
		if (log == null&&logStream == null&&logback == null) {
			return false;
		}
		return true;
	}

	public static boolean isLoggerOpen() {
		if (loggerPrincipal!=null && loggerPrincipal.isOpen()) {
			return true;
		}
		return false;
	}

	private static int AGE_DIAS_DEFAULT=7;
	private static int CAPACITY_MB_DEFAULT=10;
	private static int FILE_LOG_AGE_DIAS_DEFAULT=30;
	
	public static void init () {
		init(null,null);		
	}
	public static void init (String filePropertiesPath) {
		init(filePropertiesPath,null);
	}
	public static void init(String filePropertiesPath, String owner) {
		Logger.filePropertiesPath = filePropertiesPath;
		Logger.owner = (owner!=null)?owner:"";		
		// Each setting is read in turn using the static fields just set. Because the field is
		// assigned directly, unlike setPrincipal, a previous principal is not closed here.
		loggerPrincipal = new Logger(getLogPath(),getLogLevelFromProperty(),getLogPolitica(),getLogCapacity(),getLogAge(),getFilesLogAge());
	}
	private static long getFilesLogAge() {
		String age = (filePropertiesPath==null)?Properties.getNamedProperty("com.draranix.logger.filesLogAge","7")
				:Properties.getPropertyFromFile(filePropertiesPath, "filesLogAge");
		// Without a file the named property defaults to 7. From a file, a null result gives 30,
		// and a non-number keeps that default; the result is capped at 365 days. For example, 7
		// becomes 604,800,000 ms.
		int edad = FILE_LOG_AGE_DIAS_DEFAULT;
		if (age!=null) {
			try {
				edad = Integer.parseInt(age);
			} catch (NumberFormatException e) {
			}
		}
		edad = edad > 365?365:edad;
		return edad*24L*60*60*1000;
	}
	private static long getLogAge() {
		String age = (filePropertiesPath==null)?Properties.getNamedProperty("com.draranix.logger.logAge","7")
				:Properties.getPropertyFromFile(filePropertiesPath, "logAge");
		int edad = AGE_DIAS_DEFAULT;
		if (age!=null) {
			try {
				edad = Integer.parseInt(age);
			} catch (NumberFormatException e) {
			}
		}
		// Capped at 30 days; 45 gives 30 times 86,400,000, which is 2,592,000,000 ms, computed in
		// long.
		edad = edad > 30?30:edad;
		return edad*24L*60*60*1000;
	}
	private static long getLogCapacity() {
		String scap = (filePropertiesPath==null)?Properties.getNamedProperty("com.draranix.logger.logCapacity","10")
				:Properties.getPropertyFromFile(filePropertiesPath, "logCapacity");
		int capacity = CAPACITY_MB_DEFAULT;
		if (scap!=null) {
			try {
				capacity = Integer.parseInt(scap);
			} catch (NumberFormatException e) {
			}
		}
		// Values over 50 fall back to 10 rather than being capped: 20 gives 20,971,520 bytes and
		// 80 gives 10,485,760.
		capacity = capacity > 50?CAPACITY_MB_DEFAULT:capacity;
		return capacity*1024*1024;
	}
	public static boolean getLogPolitica() {
		String politica = (filePropertiesPath==null)?Properties.getNamedProperty("com.draranix.logger.logPolitica","append")
				:Properties.getPropertyFromFile(filePropertiesPath, "logPolitica");		
		return getPoliticaFromString(politica);
	}

	public static int getLogLevelFromProperty() {
		String idLevel = (filePropertiesPath==null)?Properties.getNamedProperty("com.draranix.logger.logLevel","USER")
				:Properties.getPropertyFromFile(filePropertiesPath, "logLevel");
		int level = USER;
		if (idLevel == null) {
			level = USER;
		} else if (idLevel.equalsIgnoreCase("USER")) {
			level = USER;
		} else if (idLevel.equalsIgnoreCase("TRAZA")) {
			level = TRAZA;
		} else if (idLevel.equalsIgnoreCase("WARNING")) {
			level = WARNING;
		} else if (idLevel.equalsIgnoreCase("ERROR")) {
			level = ERROR;
		} else if (idLevel.equalsIgnoreCase("FATAL")) {
			level = FATAL;
		} else {
			try {
				// A number is an offset above USER, so 2 means USER+2 and lets more detailed
				// messages through the level filter; an unparsable value falls back to USER.
				level = Integer.parseInt(idLevel)+USER;
			} catch (Exception e) {
				level = USER;
			}
		}
		return level;
	}
	public static String getLogPath() {
		// The default is LOG_PATH_PREFIX, plus a dash and the trimmed owner unless Util.isNull
		// rejects it; with a properties file, the logPath key is used as it is.
		return (filePropertiesPath==null)?Properties.getNamedProperty("com.draranix.logger.logPath",LOG_PATH_PREFIX+(Util.isNull(owner.trim())?"":"-"+owner.trim()))
				:Properties.getPropertyFromFile(filePropertiesPath, "logPath");
	}

	@Override
	public void print(String string) {
		// Logs with an empty object at USER level.
		print("", string);

	}
	@Override
	protected void finalize() throws Throwable {
		// The console streams belong to the whole process and stay open.
		if (logStream == System.out || logStream == System.err)
			logStream = null;
		close();
		super.finalize();
	}
	@Override
	public String toString() {
		// This exact text is written as the second line of each file and compared by
		// isFicheroDeLog, so adding or reordering fields here stops existing files from being
		// reused or purged.
		return new StringBuilder(getClass().getCanonicalName()).append(" ")
				.append(pathPrefix).append(" ")
				.append(level).append(" ").append(append).append(" ")
				.append(byteCapacity).append(" ")
				.append(millisMaxCurrentLogAge).append(" ")
				.append(millisMaxFilesAge).toString();
	}




}
