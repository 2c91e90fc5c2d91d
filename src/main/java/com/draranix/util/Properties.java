package com.draranix.util;

import com.draranix.assertables.Assert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Encapsula el uso de properties. Esta clase proporciona un sistema simplificado para acceder a porperties. Se usa alias que permite
 * separar espacios de nombres. Se permite acceder a
 * properties por su path, por su alias, por nombre. Los operadores en las properties se utilizan como se ve en
 * el siguiente ejemplo:
 * 
 * <pre>
 * <code>
 * Properties.getNamedProperty("propiedad1", "valor1"); --> "valor1" se asume por defecto si no está definida "propiedad1"
 * Properties.test("propiedad3", "si") --> true si hay valor definido para "propiedad3" y dicho valor es "si". Simplemente no va a a dar excepcion si "propiedad" no esta definida.
 *<code> 
 * </pre>
 * 
 * @see Util
 */
public class Properties extends java.util.Properties {
	/**
	 * Holds one wildcard key with its compiled regex, its value and its dot-split segments, which
	 * are used to rank specificity.
	 */
	private class PatternValueHolder {
		private final Pattern pattern;
		private final String  value;
		private final String  stringPattern;
		private String[]      split;

		private PatternValueHolder(String stringPattern, String value) {
			this.pattern = Pattern.compile(Properties.toExpresionRegular(stringPattern));
			this.stringPattern = stringPattern;
			this.value = value;
			this.split = stringPattern.split("\\.");
		}

		/**
		 * Returns this holder when its pattern ranks as more specific than p's, otherwise p.
		 */
		private PatternValueHolder patternMasEspecifico(PatternValueHolder p) {
			return isPatternMasEspecifico(this.split, p.split) ? this : p;
		}

		private boolean isPatternMasEspecifico(String[] split1, String[] split2) {
			return isPatternMasEspecifico(split1, split2, 0);
		}

		/**
		 * Compares two dotted patterns by how many literal segments come before the first "*" from
		 * index; the longer literal prefix is the more specific. Example: "a.b.*.x" against
		 * "a.*.c.x" gives 2 against 1, so the first wins. On a tie the search goes on just past
		 * that "*", and when the distance reaches the last segment of this pattern, this pattern
		 * wins.
		 */
		private boolean isPatternMasEspecifico(String[] split1, String[] split2, int index) {
			int d1 = distanciaPrimerGenerico(split1, index);
			int d2 = distanciaPrimerGenerico(split2, index);
			if (d1 > d2) {
				return true;
			} else if (d1 < d2) {
				return false;
			} else if (d1 == split.length - 1) {
				return true;
			} else {
				return isPatternMasEspecifico(split1, split2, index + d1 + 1);
			}
		}

		/**
		 * Counts segments from index up to the first "*". With no "*" left it returns split.length
		 * - 1, the same as a "*" in the last position. Example: ["a","b","*","x"] from 0 gives 2,
		 * and ["a","b","c"] also gives 2.
		 */
		private int distanciaPrimerGenerico(String[] split, int index) {
			int distancia = 0;
			while (index < split.length) {
				if (DOMINIO_GENERICO.equals(split[index]))
					return distancia;
				else {
					index++;
					distancia++;
				}
			}
			return (split.length - 1);
		}

		private boolean matches(String clave) {
			return pattern.matcher(clave).matches();
		}

	}

	private static DecimalFormat df = new DecimalFormat("000");
	private static final long serialVersionUID = 3955819727130001291L;
	private static final Hashtable<String, Properties> mapAliasProperties = new Hashtable<String, Properties>();
	private static final Hashtable<String, String> mapFileAlias = new Hashtable<String, String>();
	private static final Collection<PatternValueHolder> mapPatternsValues = new ArrayList<PatternValueHolder>(5);
	public static final String DOMINIO_GENERICO = "*";
	/**
	 * The character class holds any non-whitespace character, including '.', so a "*" segment can
	 * match an empty run or several dotted segments at once: "a.*.x" matches "a.b.c.x".
	 */
	private static final String REGEXP_DOMINIO_GENERICO = "[\\S^\\.]*(\\.[\\S^\\.])*";
	/**
	 * A subdomain is either exactly "*" or a non-empty run of non-whitespace without "*"; "b*" is
	 * rejected.
	 */
	private static final Pattern patternSubdominioCorrecto = Pattern.compile("([\\S&&[^\\*]]+)|\\*");
	/**
	 * The last segment, the property name itself, may not contain "*": "a.*.x" is valid, "a.b.*"
	 * is not.
	 */
	private static final Pattern patternNombrePropertyCorrecta = Pattern.compile("[\\S&&[^\\*]]+");

	private final String file;
	private final String alias;
	static {
		cargarAlias();
	}

	/**
	 * Returns the table itself, keyed by path with the alias as value; changes to it affect later
	 * lookups.
	 */
	public static Map<String, String> getMapAliases() {
		return mapFileAlias;
	}

	public static Map<String, Properties> getMapProperties() {
		return mapAliasProperties;
	}

	public static String mapPropertiesToString() {
		StringBuilder res = new StringBuilder(1024 * 5);
		long numProps = 0;
		res.append("\n  #=com.draranix");
		for (Map.Entry<String, Properties> entry : mapAliasProperties.entrySet()) {
			res.append("\n  ").append(entry.getKey()).append(":");
			Properties p = entry.getValue();
			for (Object o : p.entrySet()) {
				String prop = o.toString().replace("com.draranix", "#");
				// Numbering runs across all aliases with at least three digits, and "com.draranix" is
				// shortened to "#" as the header line announces.
				res.append("\n  ").append(df.format(++numProps)).append("  ").append(prop);
			}
			res.append("\n");
		}
		res.trimToSize();
		return res.toString();
	}

	public static Map<String, String> getPropertiesMatching(String regEx) {
		Map<String, String> map = new HashMap<String, String>();
		Collection<Properties> listaProperties = mapAliasProperties.values();
		Pattern pattern = Pattern.compile(regEx);

		for (Properties properties : listaProperties) {
			for (Map.Entry<Object, Object> entry : properties.entrySet()) {
				// matches() requires the whole key to match. Keys and values are cast to String,
				// and if two aliases share a key, the alias iterated last wins.
				if (pattern.matcher((String) entry.getKey()).matches()) {
					map.put((String) entry.getKey(), (String) entry.getValue());
				}
			}
		}
		return map;
	}

	public static Map<String, String> getPropertiesMatchingEspacioNombres(String espacioNombres) {
		String regEx;
		regEx = Util.isNull(espacioNombres) ? espacioNombres : espacioNombres.replace(".", "\\.");
		// Dots are escaped before "*" becomes ".*", so the dot that ".*" introduces stays a regex
		// wildcard: "app.*" gives "app\..*".
		regEx = Util.isNull(regEx) ? regEx : regEx.replace("*", ".*");
		return getPropertiesMatching(regEx);
	}

	public static String mapAliasesToString() {
		StringBuilder res = new StringBuilder(512);
		res.append("com.draranix.util.Properties.aliases: (path=alias)");
		for (Map.Entry<String, String> entry : mapFileAlias.entrySet()) {
			res.append("\n   ").append(entry.getKey()).append("=").append(entry.getValue());
		}
		res.trimToSize();
		return res.toString();
	}

	/*
	 * Algoritmo: - Usa el directorio de la propiedad de sistema com.draranix.directorioConfiguracion (o com.draranix.dirConfig). Por defecto ./properties, y si no
	 * existe el directorio actual. - Recoge todos los archivos con extension properties de ese directorio y sus subdirectorios y los añade con
	 * AsociateAlias(fichero, nombreFichero, true)
	 */
	private static void cargarAlias() {
		File directorioConfiguracion = getDirectorioConfiguracion();
		if (directorioConfiguracion == null)
			return;
		String extension = ".properties";
		Collection<File> ficherosConfiguracion = null;
		try {
			ficherosConfiguracion = getFicherosConfiguracion(directorioConfiguracion, extension);
		} catch (IOException e) {
			System.err.println("No se han podido cargar alias para el espacio de nombres de proin: " + e.getMessage());
		}
		if (ficherosConfiguracion == null)
			return;
		for (File file : ficherosConfiguracion) {
			// Each file's alias is its name without extension, so files with the same name in
			// different subdirectories share one alias and merge. listFiles order is unspecified,
			// so which value wins for a repeated key is unspecified too.
			AsociateAlias(file.getPath(), quitaExtension(file.getName()), true);
		}
		System.out.println(mapAliasesToString());
		System.out.println(mapPropertiesToString());
	}

	/**
	 * Removes only the last extension and joins the rest without dots: "app.db.properties" gives
	 * "appdb", and "app" stays "app".
	 */
	private static String quitaExtension(String name) {
		String[] split = name.split("\\.");
		if (split.length == 1)
			return name;
		String res = "";
		for (int i = 0; i < split.length - 1; i++)
			res += split[i];
		return res;

	}

	private static File getDirectorioConfiguracion() {
		// Precedence: com.draranix.directorioConfiguracion, then com.draranix.dirConfig, then
		// ./properties. If that is not a directory, the current directory is used.
		String directorioConfiguracion = System.getProperty("com.draranix.directorioConfiguracion", System.getProperty("com.draranix.dirConfig", "./properties"));
		File dirConfig = directorioConfiguracion == null ? null : new File(directorioConfiguracion);
		if (dirConfig == null || !dirConfig.isDirectory()) {
			String mensaje = "Posiblemente No se van a dar las condiciones para carga centralizada de properties con espacio de nombres de Proin:\n   1. No se ha definido propiedad de sistema 'com.draranix.directorioConfiguracion'\n   2. No se ha definido la propiedad de sistema (alternativa a la anterior) 'com.draranix.dirConfig'\n   3. No existe el directorio por defecto './properties'.\n   Se toma el el directorio actual como directorio de configuracion.";
			System.out.println(mensaje);
			System.err.println(mensaje);
			dirConfig = new File(".");
		}
		if (dirConfig == null || !dirConfig.isDirectory()) {
			System.err.println("No existe directorio de configuracion " + (dirConfig == null ? "null" : dirConfig));
			return null;
		}
		return dirConfig;
	}

	private static Collection<File> getFicherosConfiguracion(File fi, String extension) throws IOException {
		if (!fi.isDirectory())
			throw new IOException("No existe el directorio '" + fi.getName() + "' ('" + fi.getAbsolutePath() + "')");
		File[] exts = getListFiles(fi);
		Collection<File> urls = new LinkedList<File>();
		// listFiles returns null on an I/O error, and getListFiles returns null on a
		// SecurityException; such a directory contributes no files.
		if (exts == null || exts.length == 0) {
			return urls;
		}

		for (int i = 0; i < exts.length; i++) {
			File file = exts[i];
			if (file != null && file.isDirectory()) {
				Collection<File> subs = getFicherosConfiguracion(file, extension);
				if (subs != null && !subs.isEmpty()) {
					urls.addAll(subs);
				}
			} else
				if (file != null && file.isFile() && file.getName().endsWith(extension))
					urls.add(file);
		}

		return urls;
	}

	private static File[] getListFiles(File fi) {
		try {
			return fi.listFiles();
		} catch (SecurityException e) {
			return null;
		}
	}

	protected Properties(String file) throws FileNotFoundException, IOException {
		this(file, "default", false);
	}

	protected Properties(String file, String alias, boolean warning) throws FileNotFoundException, IOException {
		this.file = file;
		this.alias = alias;

		// A file already registered is not loaded again; this instance stays empty and is not
		// registered under any alias.
		if (mapFileAlias.containsKey(file)) {
			String aliasEnTabla = mapFileAlias.get(file);
			if (Util.equals(alias, aliasEnTabla) && warning) {
				System.out.println("Aviso: se esta repitiendo el mismo par <alias, file> dos veces.\nalias: " + alias +
						", " + "file: " +
						file);
			} else {
				System.err
						.println("Error: se intenta cargar el mismo ficher a dos alias distintos.\nfile: " + file +
								", alias1: "
								+
								aliasEnTabla + ", alias2: " + alias + "\nEl segundo alias se ignora.");
			}
			return;
		}

		InputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			// Falls back to a class path resource with the same name; the first
			// FileNotFoundException is rethrown only when neither exists.
			ClassLoader loader = getClass().getClassLoader();
			fis = loader.getResourceAsStream(file);
			if (fis == null)
				throw e;
		}
		Properties prop = this;
		// A further file for an existing alias is merged into that alias's existing object, so
		// keys it repeats overwrite earlier values.
		if (mapFileAlias.containsValue(alias)) {
			if (warning)
				System.out.println(
						"Aviso: Se estan asociando varios ficheros al mismo alias. Esto puede provocar solapamiento de claves. " +
								"Para eliminar este aviso use " +
								"'AsociateAlias(fichero, alias, false)'");

			prop = getProperties(alias);
		}
		try {
			load(fis);
		} finally {
			fis.close();
		}
		creaMapPatternValuesEnPropertiesConSubdominioGenerico();
		if (prop != this)
			prop.putAll(this);
		// Both maps are updated only after the load returned, so a load that throws leaves no
		// alias registered.
		mapFileAlias.put(file, alias);
		mapAliasProperties.put(alias, prop);
	}

	protected Properties(String file, String alias, Map<String, String> properties, boolean warning) throws FileNotFoundException, IOException {
		this.file = file;
		this.alias = alias;
		if (mapFileAlias.containsKey(file)) {
			String aliasEnTabla = mapFileAlias.get(file);
			if (Util.equals(alias, aliasEnTabla) && warning) {
				System.out.println("Aviso: se esta repitiendo el mismo par <alias, file> dos veces.\nalias: " + alias +
						", " + "file: " +
						file);
			} else {
				System.err
						.println("Error: se intenta cargar el mismo ficher a dos alias distintos.\nfile: " + file +
								", alias1: "
								+
								aliasEnTabla + ", alias2: " + alias + "\nEl segundo alias se ignora.");
			}
			return;
		}
		Properties prop = this;
		if (mapFileAlias.containsValue(alias)) {
			if (warning)
				System.out.println(
						"Aviso: Se estan asociando varios ficheros al mismo alias. Esto puede provocar solapamiento de claves. " +
								"Para eliminar este aviso use " +
								"'AsociateAlias(fichero, alias, false)'");
			prop = getProperties(alias);
		}
		Set<Map.Entry<String, String>> entradas = properties.entrySet();
		for (Map.Entry<String, String> entry : entradas) {
			// Removing the key from every alias, and any pattern with the same text, first makes
			// the new value the only definition of that key.
			removeProperty(entry.getKey());
			put(entry.getKey(), entry.getValue());
		}
		creaMapPatternValuesEnPropertiesConSubdominioGenerico();
		if (prop != this)
			prop.putAll(this);
		mapFileAlias.put(file, alias);
		mapAliasProperties.put(alias, prop);
	}

	protected Properties(java.util.Properties javaProps, String alias, boolean warning) throws IOException {
		this.file = null;
		this.alias = alias;
		// A null or empty source registers nothing. This constructor never records a file entry,
		// so containsAlias stays false for such an alias, and a later call with the same alias
		// replaces the table entry instead of merging into it.
		if (javaProps == null || javaProps.isEmpty())
			return;
		Properties prop = this;
		if (mapFileAlias.containsValue(alias)) {
			if (warning)
				System.out.println(
						"Aviso: Se estan asociando varios ficheros al mismo alias. Esto puede provocar solapamiento de claves. " +
								"Para eliminar este aviso use " +
								"'AsociateAlias(fichero, alias, false)'");
			prop = getProperties(alias);
		}
		Set<Map.Entry<Object, Object>> entries = javaProps.entrySet();
		for (Map.Entry<Object, Object> e : entries) {
			put(e.getKey(), e.getValue());
		}
		creaMapPatternValuesEnPropertiesConSubdominioGenerico();
		if (prop != this)
			prop.putAll(this);
		mapAliasProperties.put(alias, prop);
	}

	@Override
	public synchronized void load(Reader reader) throws IOException {
		super.load(reader);
	}
	
	@Override
	public synchronized void load(InputStream inStream) throws IOException {
		super.load(inStream);
	}

	/**
	 * Registers every key of this instance that has a "*" segment as a pattern. Patterns are
	 * shared by all aliases and keep accumulating until reset; keys without "*" stay plain
	 * properties only.
	 */
	private void creaMapPatternValuesEnPropertiesConSubdominioGenerico() {

		Set<Map.Entry<Object, Object>> setPatterns = entrySet();
		Iterator<Map.Entry<Object, Object>> i = setPatterns.iterator();
		while (i.hasNext()) {
			Map.Entry<Object, Object> entry = i.next();
			String stringPattern = (String) entry.getKey();
			String value = (String) entry.getValue();
			if (Util.isNull(stringPattern))
				continue;
			String[] split = stringPattern.split("\\.");
			if (containsDominioGenerico(split)) {
				// An invalid pattern is only reported; the key stays in the table as a plain
				// property.
				if (isPatternConSubdominiosGenericosCorrecto(split)) {
					mapPatternsValues.add(new PatternValueHolder(stringPattern, value));
				} else {
					warning("'" + stringPattern +
							"' no es un patron valido. El caracter '" + DOMINIO_GENERICO +
							"' solo puede usarse como subdominio, no puede usarse como nombre de property.");
				}
			}
		}

	}

	private boolean isPatternConSubdominiosGenericosCorrecto(String[] split) {
		for (int i = 0; i < split.length - 1; i++) {
			String string = split[i];
			if (!patternSubdominioCorrecto.matcher(string).matches())
				return false;
		}
		return patternNombrePropertyCorrecta.matcher(split[split.length - 1]).matches();
	}

	private void warning(String string) {
		System.err.println("warning: " + string);

	}

	@Override
	public synchronized void loadFromXML(InputStream in) throws IOException, InvalidPropertiesFormatException {
		super.loadFromXML(in);
	}

	@Override
	public synchronized boolean equals(Object o) {
		// Two instances are equal only with the same alias, the same file and the same entries.
		if (o != null && o instanceof Properties) {
			Properties oProp = (Properties) o;
			if (!Util.equals(alias, oProp.alias) || !Util.equals(file, oProp.file) || !super.equals(o))
				return false;
			return true;
		} else
			return false;
	}

	/**
	 * Asocia un fichero (o url) con un nombre corto, o alias, para su uso en la
	 * clase. Si el fichero ya esta en la lista de alias se avisa y se ignora.
	 * Los errores de carga se muestran por la salida de error.
	 * 
	 * @param fichero
	 *            Recurso donde buscar el fichero de properties.
	 * @param alias
	 *            Alias para acceder a las properties .
	 * @param warning
	 *            Si se muestran los avisos.
	 * @see #AsociateAlias(String, String)
	 */
	public static void asociateAlias(String fichero, String alias, boolean warning) {
		try {
			String unique_path = getUniquePath(fichero);
			new Properties(unique_path, alias, warning);
		} catch (IOException e1) {
			System.err.println(e1.getMessage());
		}
	}

	/**
	 * @see #asociateAlias(String, String, boolean)
	 */
	public static void AsociateAlias(String fichero, String alias, boolean warning) {
		asociateAlias(fichero, alias, warning);
	}

	public static void asociateAlias(String url, String alias, Map<String, String> properties) {
		try {
			new Properties(url, alias, properties, true);
		} catch (IOException e1) {
			System.err.println(e1.getMessage());
		}
	}

	public static void AsociateAlias(String url, String alias, Map<String, String> properties) {
		asociateAlias(url, alias, properties);
	}

	public static void asociateAlias(java.util.Properties props, String alias, boolean warning) {
		try {
			new Properties(props, alias, warning);
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
	}

	public static void AsociateAlias(java.util.Properties props, String alias, boolean warning) {
		asociateAlias(props, alias, warning);
	}

	public static void asociateAlias(java.util.Properties props, String alias) {
		AsociateAlias(props, alias, true);
	}

	public static void AsociateAlias(java.util.Properties props, String alias) {
		asociateAlias(props, alias, true);
	}

	/**
	 * Asocia un fichero (o url) con un nombre corto, o alias, para su uso en la
	 * clase, mostrando los avisos.
	 * 
	 * @param fichero
	 *            Recurso donde buscar el fichero de properties.
	 * @param alias
	 *            Alias para acceder a las properties .
	 * @see #AsociateAlias(String, String, boolean)
	 */
	public static void asociateAlias(String fichero, String alias) {
		AsociateAlias(fichero, alias, true);
	}

	/**
	 * @see #asociateAlias(String, String)
	 */
	public static void AsociateAlias(String fichero, String alias) {
		asociateAlias(fichero, alias, true);
	}

	/**
	 * Método que indica si el valor de la la property es el pasado como
	 * parámetro, sin distinguir mayúsculas.
	 * 
	 * @param file
	 *            Alias o path del fichero de properties
	 * @param property
	 *            Nombre de la property
	 * @param value
	 *            Valor con el que comparar
	 */
	public static boolean testIgnoreCase(String file, String property, String value) {
		// An unknown name is loaded as a file; any failure, including a missing file, gives false.
		try {
			Properties props = Properties.getProperties(file);
			return props.isPropertyValueIgnoreCase(property, value);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * A missing key, including a null key, gives false instead of an exception.
	 */
	public static boolean testIgnoreCase(String clave, String value) {
		try {
			return getNamedProperty(clave).equalsIgnoreCase(value);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Método que indica si el valor de la la property es el pasado como
	 * parámetro.
	 * 
	 * @param file
	 *            Alias o path del fichero de properties
	 * @param property
	 *            Nombre de la property
	 * @param value
	 *            Valor con el que comparar
	 */
	public static boolean test(String file, String property, String value) {
		try {
			Properties props = Properties.getProperties(file);
			return props.isPropertyValue(property, value);
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean test(String clave, String value) {
		try {
			return getNamedProperty(clave).equals(value);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Obtiene el valor de la property, dados el file y la property.
	 * 
	 * @param file
	 *            Alias o path del fichero de properties
	 * @param property
	 *            Nombre de la property
	 * @return Valor de la property o null si el fichero no existe, la
	 *         property es null o no existe.
	 */
	public static String getPropertyFromFile(String file, String property) {
		try {
			Properties props = Properties.getProperties(file);
			return props.getProperty(property);
		} catch (Exception e) {
			System.err.println("Properties.getPropertyFromFile(" + file + ", " + property + ") fichero o propiedad es null");
			return null;
		}
	}

	private static String buscaProperty(String clave) {
		String elegido = null;
		Enumeration<Properties> lista_prop = mapAliasProperties.elements();
		while (lista_prop.hasMoreElements()) {
			Properties prop = lista_prop.nextElement();
			Enumeration<Object> lista_claves = prop.keys();
			while (lista_claves.hasMoreElements()) {
				String candidato = (String) lista_claves.nextElement();
				if (candidato.equals(clave) || candidato.endsWith("." + clave)) {
					if (elegido != null) {
						System.err.println("Error: Clave '" + clave + "' duplicada");
						elegido = null;
						break;
					}
					elegido = prop.getProperty(candidato);
				}
			}
		}
		return elegido;
	}

	private static String matchExactProperty(String subClave) {
		String valorElegido = null;
		String aliasOriginal = null;
		// Hashtable iteration order is not defined, so which alias supplies the "first" definition
		// is not defined either.
		for (Properties prop : mapAliasProperties.values()) {
			String alias = getAlias(prop);
			for (Iterator<Object> keySet = prop.keySet().iterator(); keySet.hasNext();) {
				String claveCandidata = (String) keySet.next();
				if (claveCandidata.equals(subClave)) {
					String valor = prop.getProperty(claveCandidata);
					if (valorElegido == null) {
						valorElegido = valor;
						aliasOriginal = alias;
					} else if (valorElegido.equals(valor)) {
						warningClavesRedundantes(aliasOriginal, subClave, valorElegido, alias, claveCandidata, valor);
					} else {
						errorClavesInconsistentes(aliasOriginal, subClave, valorElegido, alias, claveCandidata, valor);
					}
				}
			}
		}
		return valorElegido;
	}

	private static void errorClavesInconsistentes(String aliasOriginal, String clave, String valorElegido, String alias,
			String claveCandidata, String valor) {
		System.err.println("ERROR, claves inconsistentes:\n   (" + aliasOriginal + ") " + clave + "=" + valorElegido + "\n   (" + alias + ") " + claveCandidata + "="
				+ valor + "\nSe toma la primera definicion");

	}

	private static void warningClavesRedundantes(String aliasOriginal, String clave, String valorElegido, String alias,
			String claveCandidata, String valor) {
		System.err.println(
				"WARNING, claves redundantes:\n   (" + aliasOriginal + ") " + clave + "=" + valorElegido + "\n   (" + alias + ") " + claveCandidata + "=" +
						valor + "\nSe toma la primera definicion");

	}

	private static String getAlias(Properties prop) {
		Set<String> aliases = mapAliasProperties.keySet();
		for (String alias : aliases) {
			// Relies on equals, which also compares alias, file and entries, so the object is
			// found by contents as well as identity.
			if (prop.equals(mapAliasProperties.get(alias))) {
				return alias;
			}
		}
		return null;
	}

	/**
	 * Indica si hay algun fichero asociado al alias.
	 * 
	 * @param alias
	 *            Alias a buscar
	 */
	public static boolean containsAlias(String alias) {
		return mapFileAlias.containsValue(alias);
	}

	public static String getNamedProperty(String clave) {
		// The delimiter string holds a backslash and a dot, and delimiters are returned as tokens,
		// so "a.b" gives three tokens: "a", ".", "b".
		StringTokenizer tokenizer = new StringTokenizer(clave, "\\.", true);
		String res = null;
		// An empty key returns null here, before any pattern is tried. A null key makes
		// StringTokenizer throw NullPointerException.
		if (tokenizer.countTokens() < 1)
			return null;
		// A key without dots is searched in every alias; the first definition found wins, and
		// conflicts are only logged.
		if (tokenizer.countTokens() == 1) {
			res = matchExactProperty(clave);
		} else {
			String alias = tokenizer.nextToken();
			// The first segment counts as an alias only when an alias with that name is loaded:
			// "app.db.url" with alias "app" looks up "db.url" in that alias alone. Otherwise the
			// whole key is matched exactly across all aliases.
			if (mapAliasProperties.containsKey(alias)) {
				tokenizer.nextToken(); // quitamos el punto
				String clave_final = "";
				while (tokenizer.hasMoreTokens()) {
					clave_final += tokenizer.nextToken();
				}
				Properties props = mapAliasProperties.get(alias);
				res = props.getProperty(clave_final);
			} else {
				res = matchExactProperty(clave);
			}
		}
		// Wildcard patterns are consulted only after every exact lookup fails.
		return res != null ? res : getRegexProperty(clave);
	}

	private static String getRegexProperty(String clave) {
		Collection<PatternValueHolder> patterns = new ArrayList<PatternValueHolder>(5);
		for (PatternValueHolder pvh : mapPatternsValues) {
			if (pvh.matches(clave))
				patterns.add(pvh);
		}
		return patterns.isEmpty() ? null : getValuePatternMasEspecifico(patterns);
	}

	/**
	 * Keeps the most specific of all matching patterns. Between patterns that rank the same, the
	 * order of mapPatternsValues decides.
	 */
	private static String getValuePatternMasEspecifico(Collection<PatternValueHolder> patterns) {
		if (Util.isNull(patterns))
			return null;
		PatternValueHolder patternMasEspecifico = null;
		for (PatternValueHolder patternValueHolder : patterns) {
			patternMasEspecifico = maxEspecifico(patternMasEspecifico, patternValueHolder);
		}
		return patternMasEspecifico != null ? patternMasEspecifico.value : null;
	}

	private static PatternValueHolder maxEspecifico(PatternValueHolder p1, PatternValueHolder p2) {
		return p1 == null ? p2 : p2 == null ? p1 : p1.patternMasEspecifico(p2);
	}

	/**
	 * Busca la clave exacta y, si no existe, las claves que resultan de ir
	 * quitando segmentos anteriores al ultimo. Devuelve la primera
	 * coincidencia.
	 */
	@Deprecated
	private static String matchProperty(String clave) {
		String[] split = clave.split("\\.");
		if (split.length == 1)
			return matchExactProperty(clave);

		String match = matchExactProperty(clave);
		if (match != null)
			return match;
		for (int i = 0; i < split.length; i++) {
			String subclave = generaSubclave(split, split.length - i - 2);
			match = matchExactProperty(subclave);
			if (match != null)
				return match;
		}
		return null;
	}

	private static String generaSubclave(String[] split, int hasta) {
		if (split == null)
			return null;
		String subclave = "";
		for (int i = 0; i < hasta; i++) {
			subclave += split[i] + ".";
		}
		return subclave + split[split.length - 1];
	}

	public static String getNamedProperty(String clave, String def) {
		String resultado = getNamedProperty(clave);
		if (resultado == null)
			resultado = def;
		return resultado;
	}

	/**
	 * Cargamos los valores de manera que tomamos 'propertyName' pero si es null,
	 * cogemos el primero de los defaults que no sea null, o en su defecto, el
	 * ultimo.
	 * 
	 * @param defecto
	 */
	public static String getCascadeProperty(String propertyName, String... defecto) {
		Assert.precondition(defecto != null && defecto.length >= 1, "no hay valores suficientes de propiedades "
				+ "candidatas para actuar en cascada");
		String value = getNamedProperty(propertyName);
		if (!Util.isNull(value))
			return value;
		// Every entry but the last is a key to look up; the last is returned as a literal value.
		// Example: getCascadeProperty("a", "b", "x") returns a's value, else b's value, else "x".
		for (int i = 0; i < defecto.length - 1; i++) {
			value = getNamedProperty(defecto[i]);
			if (!Util.isNull(value))
				return value;
		}
		return defecto[defecto.length - 1];
	}

	/**
	 * Return true only if the property value matches with that received in
	 * parametter.
	 * 
	 * @param property
	 *            Name (key) of the property into the file.
	 * @param value
	 *            Value for comparation.
	 */
	public boolean isPropertyValue(String property, String value) {
		try {
			String propiedad = getProperty(property);
			if (propiedad == null || value == null || !propiedad.equals(value))
				return false;
			else
				return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Return true only if the property value matches with that received in
	 * parametter (ignoring the non significant case).
	 * 
	 * @param property
	 *            Name (key) of the property into the file.
	 * @param value
	 *            Value for comparation.
	 */
	public boolean isPropertyValueIgnoreCase(String property, String value) {
		try {
			String propiedad = getProperty(property);
			if (propiedad == null || value == null || !propiedad.equalsIgnoreCase(value))
				return false;
			else
				return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Return the object which containg all properties from the file with the
	 * corresponding file or alias. If the archive wasn't previously loaded, it
	 * loads it and it creates the associated Properties object.
	 * 
	 * @param nombreFicheroOAlias
	 *            Path of the file or alias.
	 * @return Properties object with the properties from the file.
	 * @throws FileNotFoundException
	 *             When the file does not exists.
	 * @throws IOException
	 */
	public static Properties getProperties(String nombreFicheroOAlias) throws FileNotFoundException,
	IOException {
		Properties props = null;
		String unique = null;
		try {
			unique = getUniquePath(nombreFicheroOAlias);
		} catch (IOException e) {
			unique = nombreFicheroOAlias;
		}

		// Lookup order: the argument as the path of a loaded file, then as an alias, and only then
		// a new load.
		if (mapFileAlias.containsKey(unique)) { // Si existe cargamos con el
												// alias
			props = mapAliasProperties.get(mapFileAlias.get(unique));
		}
		if (props == null) {
			props = mapAliasProperties.get(unique);
		}
		if (props == null) {
			// An unknown file is loaded under the alias "default"; if that alias already exists,
			// the file's keys are merged into it and the merged object is returned. When the path
			// cannot be resolved, the raw name is used, and a missing file raises
			// FileNotFoundException.
			new Properties(unique); // Si no existe lo cargamos
			String alias = mapFileAlias.get(unique);
			props = mapAliasProperties.get(alias);
		}
		return props;
	}

	private static String getUniquePath(String file) throws IOException {
		File fi = new File(file);
		URL url = null;
		// A real file is keyed by its canonical path, so different spellings of the same file map
		// to one entry.
		if (fi.isFile()) {
			return fi.getCanonicalPath();
		} else {
			ClassLoader loader = Properties.class.getClassLoader();
			url = loader.getResource(file);
			if (url == null) {
				throw new IOException("'" + file + "': No es un archivo.");
			}
		}
		String path = url.getPath();
		boolean jarFile = "jar".equals(url.getProtocol());
		// Drops everything up to the last ':', so a URL path like "/C:/conf/a.properties" becomes
		// "/conf/a.properties". The result is then URL-decoded, turning "%20" into a space.
		for (int dosPuntos = path.indexOf(':'); dosPuntos >= 0; dosPuntos = path.indexOf(':')) {
			path = path.substring(dosPuntos + 1);
		}
		path = URLDecoder.decode(path, "utf-8");
		// For a resource inside a jar, the name as given is returned unchanged and used as the
		// key.
		if (jarFile) {
			return file;
		} else {
			return path;
		}

	}

	/**
	 * Turns a dotted key into a regex: each "*" segment becomes REGEXP_DOMINIO_GENERICO and
	 * segments are joined with an escaped dot. Other segments are inserted as they are, so regex
	 * metacharacters in them keep their regex meaning. Example: "a.*.x" gives "a\." + generic +
	 * "\.x".
	 */
	public static String toExpresionRegular(String property) {
		if (Util.isNull(property))
			return null;
		String[] split = property.split("\\.");
		String res = "";
		for (int i = 0; i < split.length - 1; i++)
			res += (DOMINIO_GENERICO.equals(split[i]) ? REGEXP_DOMINIO_GENERICO : split[i]) + "\\.";
		res += DOMINIO_GENERICO.equals(split[split.length - 1]) ? REGEXP_DOMINIO_GENERICO : split[split.length - 1];
		return res;
	}

	public static boolean containsDominioGenerico(String property) {
		if (Util.isNull(property))
			return false;
		String[] split = property.split("\\.");
		return containsDominioGenerico(split);
	}

	private static boolean containsDominioGenerico(String[] split) {
		for (int i = 0; i < split.length; i++)
			if (DOMINIO_GENERICO.equals(split[i]))
				return true;
		return false;
	}

	public static java.util.Properties getAllProperties() {
		java.util.Properties props = new java.util.Properties();
		for (java.util.Properties prop : mapAliasProperties.values()) {
			props.putAll(prop);
		}
		return props;
	}

	public static void reset() {
		// Clears every alias, including those added from code, then reloads only the configuration
		// directory.
		clearMaps();
		cargarAlias();
	}

	private static void clearMaps() {
		mapFileAlias.clear();
		mapAliasProperties.clear();
		mapPatternsValues.clear();
	}

	public static boolean isTrue(String property, String defecto) {
		String prop = Properties.getNamedProperty(property, defecto);
		if (defecto == null && prop == null) {
			throw new NullPointerException("property '" + property + "' no existe o tiene valor null");
		}
		// True only for "true" or "si" in any case. The NullPointerException is thrown only when
		// the key is missing and no default is given; isTrue("k", "no") is false when k is
		// missing.
		return !(!prop.equalsIgnoreCase("true") && !prop.equalsIgnoreCase("si"));
	}

	public static boolean isTrue(String property) {
		return isTrue(property, null);
	}

	/**
	 * ELimina la property con nombre prop, de todos lo ficheros en memoria
	 * 
	 * @param prop
	 */
	public static void removeProperty(String prop) {
		Set<java.util.Map.Entry<String, Properties>> entradas = mapAliasProperties.entrySet();
		for (java.util.Map.Entry<String, Properties> entry : entradas) {
			Properties props = entry.getValue();
			if (props != null) {
				props.remove(prop);
			}
		}
		removePattern(prop);
	}

	/**
	 * Only the first pattern with exactly this text is removed.
	 */
	private static void removePattern(String prop) {
		PatternValueHolder pattern = null;
		for (Iterator<PatternValueHolder> i = mapPatternsValues.iterator(); i.hasNext();) {
			pattern = i.next();
			if (Util.equals(pattern.stringPattern, prop)) {
				i.remove();
				break;
			}
		}
	}

	/**
	 * Elimina la property 'prop' del fichero 'alias'
	 * 
	 * @param alias
	 * @param prop
	 */
	public static void removeProperty(String alias, String prop) {
		Set<java.util.Map.Entry<String, Properties>> entradas = mapAliasProperties.entrySet();
		for (Iterator<java.util.Map.Entry<String, Properties>> iterator = entradas.iterator(); iterator.hasNext();) {
			java.util.Map.Entry<String, Properties> entry = iterator.next();
			if (Util.equals(entry.getKey(), alias)) {
				Properties props = entry.getValue();
				if (props != null) {
					props.remove(prop);
				}
				// Patterns are shared, so removing a key from one alias also drops a matching
				// pattern registered from any alias.
				removePattern(prop);
				return;
			}
		}
	}
}
