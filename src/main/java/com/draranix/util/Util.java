package com.draranix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util 
{
	/**
	 * Wraps a DateFormat so each public static holder stays the same object while resetDateFormats
	 * swaps the format inside. References kept elsewhere then follow the new default Locale.
	 */
	public static class DateFormatHolder		{
		private DateFormat format=null;
		private DateFormatHolder (DateFormat format)	{	this.format = format; }
		public String format (Date date)	{ return format.format(date); }
	}
	private static class NumberFormatHolder	{
		private NumberFormat format=null;
		private NumberFormatHolder (NumberFormat format)	{	this.format = format; }
	}
	public static final NumberFormatHolder numberFormat = new NumberFormatHolder(NumberFormat.getNumberInstance(Locale.getDefault()));
	public static final DateFormatHolder dateTimeFormat = new DateFormatHolder(DateFormat.getDateTimeInstance());
	public static final DateFormatHolder dateTimeFormatShort = new DateFormatHolder(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT));
	public static final DateFormatHolder dateTimeFormatShortMedium = new DateFormatHolder(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM));
	public static final DateFormatHolder dateTimeFormatMediumShort = new DateFormatHolder(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT));
	public static final DateFormatHolder dateTimeFormatMedium = new DateFormatHolder(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
	public static final DateFormatHolder dateTimeFormatLong = new DateFormatHolder(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG));
	public static final DateFormatHolder dateTimeFormatLongMedium = new DateFormatHolder(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM));
	public static final DateFormatHolder dateTimeFormatLongShort = new DateFormatHolder(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT));

	public static  DateFormatHolder dateFormat = new DateFormatHolder(DateFormat.getDateInstance());
	public static  DateFormatHolder dateFormatShort = new DateFormatHolder(DateFormat.getDateInstance(DateFormat.SHORT));
	public static  DateFormatHolder dateFormatMedium = new DateFormatHolder(DateFormat.getDateInstance(DateFormat.MEDIUM));
	public static  DateFormatHolder dateFormatLong = new DateFormatHolder(DateFormat.getDateInstance(DateFormat.LONG));
	
	/**
	 * Rebuilds the number format from the current default Locale. doubleToStringLocale and
	 * integerToStringLocale pick up the change.
	 */
	public static void resetNumberFormat ()	{ 
		numberFormat.format = NumberFormat.getNumberInstance(Locale.getDefault());
	}

	/**
	 * Rebuilds every date format from the current default Locale. The formats are created once at
	 * class load, so call this after Locale.setDefault. Each holder keeps its identity.
	 */
	public static void resetDateFormats ()	{ 
		 dateTimeFormat.format = DateFormat.getDateTimeInstance();
		 dateTimeFormatShort.format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		 dateTimeFormatShortMedium.format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		 dateTimeFormatMediumShort.format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
		 dateTimeFormatMedium.format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		 dateTimeFormatLong.format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
		 dateTimeFormatLongMedium.format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM);
	     dateTimeFormatLongShort.format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);

		 dateFormat.format = DateFormat.getDateInstance();
		 dateFormatShort.format = DateFormat.getDateInstance(DateFormat.SHORT);
		 dateFormatMedium.format = DateFormat.getDateInstance(DateFormat.MEDIUM);
		 dateFormatLong.format = DateFormat.getDateInstance(DateFormat.LONG);
	}

	public static void resetFormats ()	{
		resetNumberFormat();
		resetDateFormats();
	}

	/**
	 * Order matters for getFecha, which takes the first format that parses.
	 * DateFormat.parse(String) ignores trailing text, so date-time formats come before date-only
	 * ones to keep the time part.
	 */
	private static final DateFormatHolder[] dateFormats = 
	{
			dateTimeFormat,
			dateTimeFormatLong,
			dateTimeFormatLongMedium,
			dateTimeFormatLongShort,
			dateTimeFormatMedium,
			dateTimeFormatMediumShort,
			dateTimeFormatShortMedium,
			dateTimeFormatShort,
			dateTimeFormatMediumShort,
			dateFormat,
			dateFormatLong,
			dateFormatMedium,
			dateFormatShort
	};

	/**
	 * Metodo que permite recuperar el primer objeto de una
	 * colección con el valor de hash que se esté buscando 
	 * @param c
	 * @param hash
	 * @return
	 */
	static public Object getInstanceFromHashCode (Collection c, int hash)
	{
		// Returns the first element whose hashCode matches. Distinct objects may share a hash, so
		// the result depends on iteration order. A null element throws.
		Iterator i = c.iterator();
		Object o;
		while (i.hasNext())
		{
			o = i.next();
			if (o.hashCode() == hash)
				return o;
		}
		return null;
	}
	
	private Util() 
	{
		super();
	}
	/**
	 * @param clase
	 * @return
	 */
	static public String getClassName (Class clase) 
	{
		// getSimpleName gives "" for anonymous classes.
		return clase.getSimpleName();
	}
	/**
	 * @param object
	 * @return
	 */
	static public String getClassName (Object object) 
	{
		return object.getClass().getSimpleName();
	}

	/**
	 * Método que indica si un string consta solo de blancos
	 * o no
	 * @param text
	 * @return
	 */
	public static boolean soloBlancos (String text) 
	{
		// Null and empty give false, and only ' ' counts as blank, so a tab makes the result
		// false.
		if (text==null || text.length() ==0)
			return false;
		for (int i=0; i<text.length(); i++) 
		{
			if (text.charAt(i) != ' ')
				return false;
		}
		return true;
	}

	/**
	 * Metodo que compacta los blancos de una cadena que
	 * contenga más de un espacio entre palabras y deja solo un espacio
	 * @param string la cadena a compactar
	 * @return la cadena ya con dos o más espacios compactados a uno solo
	 */
	public static String compactaBlancos (String string)
	{
		String entrada;
		char c;
		boolean blanco;
		if (string == null || string.equals(""))
			return string;
		// trim removes leading and trailing characters up to ' ', tabs included, but inside the
		// string only ' ' is collapsed: "  a   b " becomes "a b".
		entrada = string.trim();
		StringBuffer s = new StringBuffer(entrada);
		blanco=false;
		for (int i=0; i<s.length(); i++)
		{
			c = s.charAt(i);
			if (blanco)
			{
				if (c == ' ')
				{
					s.deleteCharAt(i);
					// Stepping back after a deletion re-examines the character that moved into
					// position i.
					i--;
				}
				else
					blanco=false;
			}
			else if (c == ' ')
				blanco = true;
		}
		return s.toString();
	}

	/**
	 * Método que aplica un redondeo a un double.
	 *  
	 * @param valor el double a precisar
	 * @param precisionDecimales el número de decimales significativos que debe tener
	 * como mucho el valor.
	 * @return
	 */
	static public double precisa( double valor, int precisionDecimales )
	{
		// Example: 1.2371 with 2 gives round(123.71) = 124, then 1.24. Negative precision rounds
		// to tens, hundreds and so on, so 1234 with -2 gives 1200. The product carries binary
		// floating-point error, so a value printed as an exact half may round either way.
		double precision = Math.pow( 10, precisionDecimales );
		return valor == 0 ? 0 : Math.round( (valor * precision) ) / precision;
	}

	/**
	 * Método que trata de extraer los numeros más significativos contenidos en valor
	 * un número de dígitos indicados en el parámetro. Si se pone un valor negativo
	 * los dígitos relevantes contarán desde la izquierda. Sino, desde la derecha.
	 * Los ceros interiores se mantendrán.
	 * 
	 * @param valor desde donde se extraerán dígitos
	 * @param despl el número de dígitos a extraer. Un valor negativo indicará
	 * que los dígitos tienen que contarse desde la izquierda. Sino, desde la derecha.
	 * @return el número 'recortado' como se pide en la descripción.
	 */
	static public long keepDigits (long valor, int despl)	{
		if (despl > 0) {
			// Keeps the last despl decimal digits: 123456 with 3 gives 456. The remainder keeps
			// the sign of valor, so -123456 with 3 gives -456.
			long exp = (long) Math.pow(10.0, despl);
			return valor - ((valor / exp) * exp);
		}
		else {
			// Takes the first -despl characters of the decimal text: 123456 with -2 gives 12. The
			// minus sign counts as a character, so -123456 with -2 gives -1. If -despl covers the
			// whole text, valor is returned unchanged.
			String num = ""+valor;
			despl = -despl;
			if (despl >= num.length())
				return valor;
			num = num.substring(0, despl);
			return getLong(num);
		}
	}


	/**
	 * @param valor
	 * @return
	 */
	static public String numberToString( double valor )
	{
		// Whole values print without a fraction, so 3.0 gives "3". Values outside the int range
		// don't survive the cast, so 3e10 prints as "3.0E10".
		return valor == (int) valor ? ""+(int) valor : ""+valor;
	}


	/**
	 * Método que convierte un número double en un string con 
	 * los decimales indicados como límite.
	 * 
	 * @param valor el double a convertir
	 * @param precision los decimales a tratar
	 * @return el string con el número transformado
	 */
	static public String numberToString( double valor, int precision )
	{
		return numberToString(precisa(valor, precision ));
	}


	/**
	 * Método que indica si una colección está nula o vacía
	 * @param c
	 * @return
	 */
	static public boolean isNull( Collection c )
	{
		if (c==null || c.isEmpty())
			return true;
		return false;
	}
	
	static public boolean hasValue (Collection c)	{
		return !isNull(c);
	}

	/**
	 * Método que devuelve true si dos colecciones son iguales
	 * con respecto al método equals().
	 * 
	 * NOTA: si ambas colecciones están vacías/nulas se dice que
	 * son iguales
	 * 
	 * @param c1 
	 * @param c2
	 * @return
	 */
	static public boolean equals( Collection c1, Collection c2 )
	{
		Iterator i;
		Object p;
		
		// A null collection counts as equal to an empty one.
		if (c1==c2 || ( isNull(c1) && isNull(c2) ) )
			return true;
		if ((isNull(c1) && !isNull(c2)) || (isNull(c2) && !isNull(c1)))
			return false;
		if (c1.size() != c2.size())
			return false;
		
		// After the sizes match only containment is checked, so duplicate counts are ignored: [a,
		// a, b] equals [a, b, b].
		i = c1.iterator();
		while (i.hasNext())
		{
			p = i.next();
			if (!c2.contains(p))
				return false;
		}
		return true;
	}
	
	static public boolean equals( Object o1, Object o2 ) {
		if (o1==o2 || (o1 != null && o1.equals(o2)) )
			return true;
		return false;
	}
	
	static public boolean equal (Object o1, Object o2)	{
		if (o1==o2 || (o1 != null && o1.equals(o2)) )
			return true;
		return false;
	}
	
	static public boolean equalsIgnoreCase( String o1, String o2 ) {
		if (o1==o2 || (o1 != null && o1.equalsIgnoreCase(o2)) )
			return true;
		return false;
	}	
	
	static public boolean equalIgnoreCase( String o1, String o2 ) {
		if (o1==o2 || (o1 != null && o1.equalsIgnoreCase(o2)) )
			return true;
		return false;
	}	
	
	/**
	 * Método que indica si una cadena está nula o vacía
	 * @param string
	 * @return
	 */
	static public boolean isNull( String string )
	{
		// Only "" counts as empty; a string of spaces does not.
		if (string==null || string.equals(""))
			return true;
		return false;
	}
	
	static public boolean hasValue (String string)	{
		return !isNull(string);
	}
	/**
	 * Método que indica si una array está nula o vacía
	 * @param array el array a comprobar
	 * @return
	 */
	static public boolean isNull( Object[] array )
	{
		if (array==null || array.length==0)
			return true;
		return false;
	}
	
	static public boolean hasValue (Object[] array)	{
		return !isNull(array);
	}


	
	
	/**
	 * Método que concatena dos arrays de enteros
	 * @param a1 el primer array
	 * @param a2 el segundo array
	 * @return la concatenación de los dos arrays de la forma
	 * {a1,a2}
	 */
	static public int[] concatena( int[] a1, int[] a2 )
	{
		int i,j;
		int []	union;
		// With one null argument the other array itself is returned, not a copy. Two nulls give
		// null.
		if (a1==null) return a2;
		if (a2==null) return a1;
		
		union = new int[a1.length+a2.length];
		i=0;
		for (j=0; j<a1.length; j++)
		{
			union[i++] = a1[j];
		}
		for (j=0; j<a2.length; j++)
		{
			union[i++] = a2[j];
		}
		return union;
	}

	/**
	 * Método que indica si un objeto es miembro de una
	 * lista/colección o no y lo devuelve. El test se efectua
	 * usando el método equals del objeto contrastandolo con 
	 * todos los miembros de la lista.
	 * @param lista
	 * @param o
	 * @return 
	 */
	public static Object member (Iterable lista, Object o)
	{
		// Calls equals on each element, so a null element throws. Null is returned when no element
		// is equal.
		Iterator i = lista.iterator();
		Object object;
		while (i.hasNext())
		{
			object  = i.next();
			if (object.equals(o))
				return object;
		}
		return null;
	}
	
	/**
	 * Método que indica si un objeto es miembro de una
	 * lista/colección o no y lo devuelve. El test se efectua
	 * usando el método equals del objeto contrastandolo con 
	 * todos los miembros de la lista.
	 * @param lista
	 * @param o
	 * @return 
	 */
	public static Object member (Object[] lista, Object o)
	{
		Object object;
		for (int i=0; i<lista.length; i++)
		{
			object  = lista[i];
			if (object.equals(o))
				return object;
		}
		return null;
	}

	/**
	 * Método que indica si una colección es simple. Se entiende
	 * por simple si la colección no contiene (jerárquicamente) otra
	 * colección dentro.
	 *  
	 * @param c la colección en cuestión
	 * @return true si la colección es simple y false sino.
	 */
	public static boolean isSingleCollection (Collection c)
	{
		Iterator i;
		Object e;
		
		// Comprobamos que todos sus miembros no sean collections
		for (i=c.iterator(); i.hasNext();)
		{
			e = i.next();
			// Only direct elements are checked, because any element that is a Collection already
			// makes the result false.
			if (e instanceof Collection)
				return false;
		}
		return true;
	}

	
	/**
	 * Método que calcula la "diferencia" entre las listas
	 * a y b. Es decir, los miembros de a que no pertenezcan
	 * a b.
	 * 
	 * NOTA: se usará el método contains de los objetos colección.
	 * 
	 * @param a La lista inicial
	 * @param b La lista contra la que diferenciar
	 * @return La lista de miembros de a que no pertenecen a b
	 */
	static public Collection diferencia (Collection a, Collection b)
	{
		Collection diferencia = new LinkedList();
		Object o;
		// Keeps the order of a and all its duplicates; b.contains decides membership. A null a or
		// b throws.
		for (Iterator i=a.iterator(); i.hasNext(); /**/)
		{
			o = i.next();
			if (!b.contains(o))
				diferencia.add(o);
		}
		return diferencia;
	}

	/**
	 * Método que calcula la "diferencia" entre las listas
	 * a y b. Es decir, los miembros de a que no pertenezcan
	 * a b.
	 * 
	 * NOTA: se usará el método contains de los objetos colección.
	 * 
	 * @param a La lista inicial
	 * @param b La lista contra la que diferenciar
	 * @return La lista de miembros de a que no pertenecen a b
	 */
	static public List diferencia (List a, List b) {
		Object o;
		List diferencia = new LinkedList();
		// A null or empty a gives an empty list without touching b.
		if (isNull(a))
			return diferencia;
		for (Iterator i=a.iterator(); i.hasNext(); /**/)
		{
			o = i.next();
			if (!b.contains(o))
				diferencia.add(o);
		}
		return diferencia;
	}

	private static String makeURL (String path)
	{
		// The length must exceed two, so "./" on its own is left as it is.
		if (path != null && path.length() > 2 && path.charAt(0) == '.' && (path.charAt(1) == '/' || path.charAt(1) == '\\'))	{
			path = path.substring(2);
		}
        return path;
	}

	/**
	 * Método que, dado un path, devuelve un InputStream sobre esa dirección,
	 * intentando todas las posibilidades: 
	 * <ol>
	 * <li>busca primero un fichero que coincida con el path</li>
	 * <li>no encuentra nada (FileNotFoundException) entonces buscará como si fuera un fichero de resources
	 * (puede que se encuentre o no...: si no se encuentra lanza un FileNotFoundException)</li>
	 * </ol>
	 * @param filePath el nombre del fichero que se abrirá y del que se intentará
	 * obtener un InputStream
	 * @return el inputstream correspondiente con el fichero/recurso abierto para lecturas
	 * @exception FileNotFoundException si no se encuentra ni como fichero ni como recurso
	 */
    static public InputStream getInputStream (String filePath) throws FileNotFoundException
    {
    	InputStream fis = null;
        try
		{
			// The file system is tried first, relative to the working directory. The classpath is
			// searched only when no file opens.
			fis = new FileInputStream(filePath);
		}
		catch (FileNotFoundException e)
		{
	        ClassLoader loader = Util.class.getClassLoader();
	        // Class loader resource names are relative to the classpath root, so a leading "./" or
	        // ".\" is stripped.
	        filePath = makeURL(filePath);
	        // The caller owns the returned stream and must close it.
	        fis =loader.getResourceAsStream(filePath);
	        if (fis == null)
	        	throw new FileNotFoundException(filePath);
		} 
		return fis;
    }
    
	/**
	 * Método que elimina todos los espacios en blanco en<br>
	 * "texto conn espacios en blanco"
	 * @param string string a compactar
	 * @return string compactado
	 */
	static public String eliminaBlancos (String string)
	{
		String entrada;
		char c;
		if (string == null)
			return null;
		// Null gives null. trim handles the ends; inside the string only ' ' is removed, so "a
		// b\tc" becomes "ab\tc".
		entrada = string.trim();
		StringBuffer s = new StringBuffer(entrada);
		for (int i=0; i<s.length(); i++)
		{
			c = s.charAt(i);
			if (c == ' ')
			{
				s.deleteCharAt(i);
				i--;
			}
		}
		return s.toString();
	}
	/**
	 * Método que elimina todos los substring iguales a 'substring' contenidos en 
	 * 'fuente'. Los elimina a todos, uno a uno
	 * @param fuente el primer string a compactar
	 * @param substring el string que se borrará del primero
	 * @return string compactado
	 */
	static public String eliminaSubstring (String fuente, String substring)
	{
		int index=-1;
		// An empty substring returns fuente unchanged, because indexOf("") is always 0 and the
		// loop below would never end.
		if (fuente == null || substring==null || substring.isEmpty())
			return fuente;
		int longitudBorrado = substring.length();
		StringBuffer resultado = new StringBuffer(fuente);
		// The search restarts from the beginning after each deletion, so matches formed by joining
		// the remaining pieces are removed too. "aabb" without "ab" becomes "ab" and then "".
		while ((index=resultado.indexOf(substring))!=-1)
			resultado.delete(index, index+longitudBorrado);
		return resultado.toString();
	}
	/**
	 * Método que elimina todos los subStrings de substrings iguales
	 * a alguno de los indicados contenidos en 'fuente',
	 * uno a uno.
	 * @param fuente el primer string a compactar
	 * @param substrings los strings que se borrarán del primero
	 * @return string compactado
	 */
	static public String eliminaSubstring (String fuente, String... substrings)
	{
		if (fuente == null || substrings==null || substrings.length==0)
			return fuente;

		// Substrings are removed in the given order, each from the result of the previous one, so
		// the order can change the outcome.
		for (String string : substrings) {
			fuente = eliminaSubstring (fuente, string);
		}
		return fuente;
	}

	/**
	 * Método que devuele el nombre del método indicado en el parámetro
	 * para el objeto indicado precedido del nombre de la clase                
	 * 
	 * @param propietario quien es el dueño del método
	 * @param nombreSimple tal cual está en su clase
	 * @return "clase.nombreSimple"
	 */
	static public String getMethodName (Object propietario, String nombreSimple) {
		// Uses the simple name of the runtime class of propietario.
		return getClassName(propietario.getClass()) +"."+nombreSimple;
	}
	
	/**
	 * XOR lógico entre dos valores
	 * @param a
	 * @param b
	 * @return
	 */
	static public boolean XOR(boolean a, boolean b) {
		// Gives the same result as a != b.
		if (a != b && (a || b))
			return true;
		return false;
	}
	
	/**
	 * Método que indica si una palabra está incluida dentro de
	 * otra palabra o frase, considerando que es una frase tokenizada.
	 * 
	 * @param todo el string dónde buscar la palabra
	 * @param parte el string que sospechamos que está incluido en todo
	 * @param delimitador el delimitador para el tokenization
	 * @return
	 */
	static public boolean isMember (String todo, String parte, String delimitador)
	{
		StringTokenizer st = new StringTokenizer(todo, delimitador);
		String token;
		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			// Matches whole tokens only, ignoring case: "ab" is not a member of "abc d", but "D"
			// is.
			if (token.equalsIgnoreCase(parte))
				return true;
		}
		return false;
	}
	/**
	 * Método que indica si una palabra está incluida dentro de
	 * otra palabra o frase, considerando que es una frase tokenizada.
	 * El delimitador se toma como el espacio en blanco, por lo que
	 * utiliza el standard isMember(todo, parte, " ").
	 * 
	 * @param todo el string dónde buscar la palabra
	 * @param parte el string que sospechamos que está incluido en todo
	 * @return
	 */
	static public boolean isMember (String todo, String parte)
	{
		return isMember (todo, parte, " ");
	}
	/**
	 * Método que calcula la suma de una fecha
	 * con un número de minutos y devuelve una nueva
	 * fecha sumada que resulta
	 * 
	 * 
	 * @param fecha la fecha inicial
	 * @param minutos el número de minutos a sumar
	 * @return el resultado de la suma en milisegundos
	 * NOTA: es necesario castar el resultado con "new java.util.Date(<devuelto>)"
	 */
	static public long sumaTiempo (double fecha, double minutos) 
	{
		Calendar c = Calendar.getInstance();
		// fecha is milliseconds since the epoch. The fraction of both arguments is dropped, so 1.9
		// minutes adds one minute.
		c.setTimeInMillis((long) fecha);
		c.add(Calendar.MINUTE, (int) minutos);
		return c.getTimeInMillis();
	}
	
	/**
	 * Método que calcula la resta entre las dos fechas indicadas
	 * quitando los años de fecha2 a fecha1.
	 * Aquellas componentes de fecha2 que sean iguales a 0 serán
	 * ignoradas (como por ejemplo años/dias/horas/etc.)
	 * 
	 * @param f1
	 * @param f2
	 * @return
	 */
	public static Date restaFechas (Date f1, Date f2)	{
		// Subtracts each calendar field of f2 from f1, with the same field rules as sumaFechas.
		return sumaFechas (f1, f2, false);
	}
	
	/**
	 * Método que calcula la suma entre las dos fechas indicadas.
	 * Aquellas componentes de fecha2 que sean iguales a 0 serán
	 * ignoradas (como por ejemplo años, días, horas,...)
	 * 
	 * @param f1
	 * @param f2
	 * @param suma si es true suma los componentes de f2 a f1,
	 * si no, los resta.
	 * @return
	 */
	public static Date sumaFechas (Date f1, Date f2, boolean suma)	{
		Calendar c1 = Calendar.getInstance();
		c1.setTime(f1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(f2);
		
		// f2 is read as calendar fields in the default time zone, not as elapsed time, and each
		// field becomes a count. YEAR is the full calendar year. DAY_OF_YEAR starts at 1, so an f2
		// on 1 January still adds one day.
		int yearsToAdd = c2.get(Calendar.YEAR);
		int daysToAdd = c2.get(Calendar.DAY_OF_YEAR);
		int hoursToAdd = c2.get(Calendar.HOUR_OF_DAY);
		int minutesToAdd = c2.get(Calendar.MINUTE);
		int secondsToAdd = c2.get(Calendar.SECOND);
		int milisToAdd = c2.get(Calendar.MILLISECOND);
		
		// Fields are applied from years down to milliseconds. Calendar.add normalizes after each
		// step, so another order can give a different result around month ends and leap days.
		if (suma)	{
			c1.add(Calendar.YEAR, yearsToAdd);
			c1.add(Calendar.DAY_OF_YEAR, daysToAdd);
			c1.add(Calendar.HOUR_OF_DAY, hoursToAdd);
			c1.add(Calendar.MINUTE, minutesToAdd);
			c1.add(Calendar.SECOND, secondsToAdd);
			c1.add(Calendar.MILLISECOND, milisToAdd);
		}
		else	{
			c1.add(Calendar.YEAR, -yearsToAdd);
			c1.add(Calendar.DAY_OF_YEAR, -daysToAdd);
			c1.add(Calendar.HOUR_OF_DAY, -hoursToAdd);
			c1.add(Calendar.MINUTE, -minutesToAdd);
			c1.add(Calendar.SECOND, -secondsToAdd);
			c1.add(Calendar.MILLISECOND, -milisToAdd);
		}
		return c1.getTime();
	}
	
	public static Date sumaFechas (Date f1, Date f2)	{
		return sumaFechas(f1, f2, true);
	}
	
	/**
	 * Método que retorna los siguientes componentes de una fecha dada:
	 * 	hora, minuto, segundo
	 */
	public static int getHoursOfDay (Date date)	{
		Calendar c=Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getMinutesOfHour (Date date)	{
		Calendar c=Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.MINUTE);
	}
	
	public static int getSecondsOfMinute (Date date) {
		Calendar c=Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.SECOND);
	}
	
	public static Date sumaTiempo (Date fecha, int timeUnit, int tiempo)	{
		Calendar c = Calendar.getInstance();
		c.setTime(fecha);
		// timeUnit is a Calendar field constant such as Calendar.HOUR, and a negative tiempo
		// subtracts.
		c.add(timeUnit, tiempo);
		return c.getTime();
	}
	
	public static String getCurrentMethod () {
		return getMethodCall(3); // normal call a method
	}

	public static String getMethodCall (int deep) {
		StackTraceElement[] metodos = Thread.currentThread().getStackTrace();
		return (metodos.length > deep?
				metodos[deep].getMethodName() :
					metodos[0].getMethodName());
	}

	public static String getCurrentMethod (Object object) {
		if (object == null) {
			throw new NullPointerException("Method getCurrentMethodInvocation had received a null pointer parameter instead of an object");
		}
		return getClassName(object)+"."+getMethodCall(3);
	}

	/**
	 * Método que devuelve el nombre del método actual con formato
	 * ClassName.method(...)
	 * @param object
	 * @return
	 */
	public static String getCurrentMethodInvocation (Object object) {
		// Throws here so a null object fails with this message rather than inside getClassName.
		if (object == null) {
			throw new NullPointerException("Method getCurrentMethodInvocation had received a null pointer parameter instead of an object");
		}
		return getClassName(object)+"."+getCurrentMethodAndLine(3);
	}

	/**
	 * Método que devuelve el nombre del método actual con formato
	 * ClassName.method(...)
	 * @param object
	 * @return
	 */
	public static String getCMI (Object object) {
		if (object == null) {
			throw new NullPointerException("Method getCurrentMethodInvocation had received a null pointer parameter instead of an object");
		}
		return getClassName(object)+"."+getCurrentMethodAndLine(3);
	}

	public static String getCurrentMethodAndLine () {
		return getCurrentMethodAndLine(3); // normal invocation
	}

	public static String getCurrentMethodAndLine (int depth) {
		// Index 0 is Thread.getStackTrace itself, 1 is this method and 2 is its caller. Depth 3
		// from getCurrentMethodInvocation therefore names the method that called it, and adding a
		// wrapper shifts these indices.
		StackTraceElement[] metodos = Thread.currentThread().getStackTrace();
		// A trace no longer than depth falls back to frame 0, since the JVM may omit frames.
		StackTraceElement ste = (metodos.length > depth?
				metodos[depth] : metodos[0]);
		int line = ste.getLineNumber();
		// A negative line number means none is available and leaves the line part out, e.g.
		// "run(...) " instead of "run(...) linea 42".
		return ste.getMethodName()+"(...) "+
		((line < 0)?"":"linea "+line);
	}

	/**
	 * Método que obtiene todas las superclases de un objeto
	 * 
	 * @param obj el objeto
	 * @return la Collection con todas las superclases de un objeto
	 */
	static public Collection getSuperClasses (Object obj)
	{
		// LinkedHashSet keeps the order from the nearest class up to Object.
		Collection listClases = new LinkedHashSet();
		Class	c;
		// The Object class itself yields an empty collection.
		if (obj == null || obj.equals(Object.class))
			return listClases;
		// A Class argument starts from its superclass, so the class itself is excluded. Any other
		// object starts from its own class. Both end with Object.class.
		if (obj instanceof Class)
			c = ((Class)obj).getSuperclass();
		else
			c = obj.getClass();
		for (; c != null;
				c = c.getSuperclass())
			listClases.add(c);
		return listClases;
	}
	
	/**
	 * Método que obtiene todos los tipos de un objeto (las superclases 
	 * del objeto y las interfaces implementadas directamente por su clase).
	 * 
	 * @param obj el objeto
	 * @return la Collection con todos los tipos de un objeto
	 */
	static public Collection getSuperTypes (Object obj)
	{
		Collection listTypes = new LinkedHashSet();
		listTypes.addAll(getSuperClasses(obj));
		Class c;
		if (obj instanceof Class)
			c = ((Class)obj).getSuperclass();
		else
			c = (obj == null) ? null : obj.getClass();
		// Only interfaces declared directly by that class are added, not those of superclasses or
		// superinterfaces. They come after the classes in iteration order. An interface, Object
		// or null has no such class.
		if (c != null)
			listTypes.addAll(Arrays.asList(c.getInterfaces()));
		return listTypes;
	}

	public static String slashify (String path, boolean isDirectory)	{		
		String p = path;
		// Example on a system whose separator is '\': "a\b" with isDirectory true becomes "/a/b/".
		if (File.separatorChar != '/')
			p = p.replace(File.separatorChar, '/');
		if (!p.startsWith("/"))
			p = "/" + p;
		if (!p.endsWith("/") && isDirectory)
			p = p + "/";
		return p;
	}


	/**
	 * Método que realiza un duplicado del array indicado. Todo
	 * parecido con la realidad será mera coincidencia. 
	 * @param valores
	 * @return
	 */
	static public double[] duplicar (double[] valores)
	{
		double[] nuevo = new double[valores.length];
		for (int j=0; j<valores.length; j++)
			nuevo[j] = valores[j];
		return nuevo;
	}

	/**
	 * Método que devuelve un array de doubles en formato
	 * de string.
	 * @param numbers
	 * @return
	 */
	static public String toString (double [] numbers) {
		String s = "";
		for (int i=0; i<numbers.length; i++) {
			// Each value is followed by a space, so {1, 2} gives "1.0 2.0 " and an empty array
			// gives "".
			s += numbers[i]+" ";
		}
		return s;
	}

	/**
	 * Método que devuelve un array de object en formato
	 * de string.
	 * @param objetos
	 * @return
	 */
	static public String toString (Object [] objetos) {
		String s = "";
		for (int i=0; i<objetos.length; i++) {
			Object object = objetos[i];
			s += object+" ";
		}
		return s;
	}

	/**
	 * Método que comprueba si un path puede abrirse como fichero
	 * @param path
	 * @return
	 */
	public static boolean existAsFileOrResource(String path) {
		InputStream is = null;
		// Opens and closes the stream only to prove it can be found; the content is never read.
		try {
			is = Util.getInputStream(path);
		} catch (FileNotFoundException e) {
			return false;
		}
		finally {
			if (is!=null)
				try {
					is.close();
				} catch (IOException e) {
					// do nothing
				}
		}
		return true;
	}

	public static Date sumaDias (int plazo)	{
		Calendar c = Calendar.getInstance();
		// Counts from the current moment, so the time of day is kept.
		c.add(Calendar.DAY_OF_YEAR, plazo);
		return c.getTime();
	}
	
	public static Date sumaDias (Date fecha, int plazo)	{
		if (fecha == null)
			throw new NullPointerException("fecha de entrada es null");
		Calendar c = Calendar.getInstance();
		c.setTime(fecha);
		c.add(Calendar.DAY_OF_YEAR, plazo);
		return c.getTime();
	}
	
	/**
	 * Método que devuelve en una lista tantos datos Double como
	 * elementos haya en el string de doubles. El string consta
	 * de números separados por uno o más espacios.
	 * 
	 * @param doubles el string con los doubles
	 * @return la lista de Doubles
	 */
	static public List toList (String doubles) {
		List	serie = new LinkedList();
		// Tokens are split on any whitespace. A token that is not a number throws
		// NumberFormatException, and no list is returned.
		StringTokenizer st = new StringTokenizer (doubles);
		String	tok;
		while (st.hasMoreTokens()) {
			tok = st.nextToken();
			serie.add(new Double(Double.parseDouble(tok)));
		}
		return serie;
	}
	
	/**
	 * Método que divide un string en tantos tokens como delimitadores
	 * se encuentran en el string de entrada. Si el caracter está protegido
	 * dentro del caracter quote (que no puede ser delimitador) entonces se 
	 * ignorará y no generará un token.<br>
	 * Por ejemplo, si el string de entrada es
	 * "a bc \"d ef\" ghij k \"l mno\" p qrs t"<br>
	 * y 
	 * delim es " " (espacio)<br>
	 * devolverá estos 9 tokens:<br>
	 * ("a" "bc" "\"d ef\"" "ghij" k" "\"l mno\"" "p" "qrs" "t")
	 * 
	 * @param input el string a dividir
	 * @param delim los caracteres delimitadores
	 * @param quote el caracter protector
	 * @return los tokens que surjan
	 */
	static public String[] split (String input, String delim, Character quote) {
		// Null or empty input gives null, not an empty array.
		if (input == null || input.length() == 0)
			return null;

		List<String> tokensList = new ArrayList<String>();

		if (quote == null) {
			// sin caracter contenedor

			StringBuilder tokenInProgress = new StringBuilder();
			// Every delimiter ends a token, so adjacent delimiters yield empty tokens. "a,,b" with
			// "," gives "a", "", "b", and a trailing delimiter yields a trailing "".
			for (char c : input.toCharArray()) {
				if (contains (delim, c)) {
					tokensList.add(tokenInProgress.toString());
					tokenInProgress = new StringBuilder();
				}
				else {
					tokenInProgress.append(c);
				}
			}
			// add last built token
			tokensList.add(tokenInProgress.toString());
		}
		else {
			// con caracter contenedor
			if (contains (delim, quote))
				throw new IllegalArgumentException ("caracter quote no puede ser delimitador");

			// Quote characters are kept in the token, and delimiters between quotes are copied as
			// plain text. An unmatched quote makes the rest of the input a single token.
			boolean inQuotes = false;
			StringBuilder tokenInProgress = new StringBuilder();
			for (char c : input.toCharArray()) {
				if (contains (delim, c)) {
					if (inQuotes)
						tokenInProgress.append(c);
					else {
						tokensList.add(tokenInProgress.toString());
						tokenInProgress = new StringBuilder();
					}
				}
				else if (c == quote) {
					inQuotes = !inQuotes;
					tokenInProgress.append(c);
				}
				else {
					// a piece of the token
					tokenInProgress.append(c);
				}
			}
			tokensList.add(tokenInProgress.toString());
		}
		return tokensList.toArray( new String [tokensList.size()] );
	}
	/**
	 * Método que divide un string en tantos tokens como delimitadores
	 * se encuentran en el string de entrada.
	 * Por ejemplo, si el string de entrada es
	 * "a bc \"d ef\" ghij k \"l mno\" p qrs t"<br>
	 * y 
	 * delim es " " (espacio)<br>
	 * devolverá estos 11 tokens:<br>
	 * ("a" "bc" "\"d" "ef\"" "ghij" k" "\"l" mno\"" "p" "qrs" "t")
	 * 
	 * @param input el string a dividir
	 * @param delim los caracteres delimitadores
	 * @return los tokens que surjan
	 */
	static public String[] split (String input, String delim) {
		return split(input, delim, null);
	}
	/**
	 * Método que realiza la búsqueda de un caracter
	 * en otro.
	 * 
	 * @param delim el string donde buscar
	 * @param c el caracter a buscar
	 * @return true si el caracter está contenido en el string
	 */
	static public boolean contains (String delim, char c) {
		// Null or empty delim matches nothing, so split with no delimiters returns the whole input
		// as one token.
		if (isNull(delim))
			return false;
		for (int i=0; i< delim.length(); i++) {
			if (delim.charAt(i) == c)
				return true;
		}
		return false;
	}
	/**
	 * Método que divide un string en tantos tokens como delimitadores
	 * se encuentran en el string de entrada.
	 * Por ejemplo, si el string de entrada es
	 * "a bc \"d ef\" ghij k \"l mno\" p qrs t"<br>
	 * y 
	 * delim es " " (espacio)<br>
	 * devolverá estos 11 tokens:<br>
	 * ("a" "bc" "\"d" "ef\"" "ghij" k" "\"l" mno\"" "p" "qrs" "t")
	 * 
	 * @param input el string a dividir
	 * @param delim la delimitador
	 * @return los tokens que surjan
	 */
	static public String[] split (String input, char delim) {
		return split(input, delim, null);
	}
	/**
	 * Método que divide un string en tantos tokens como espacios
	 * se encuentran en el string de entrada.
	 * Por ejemplo, si el string de entrada es
	 * "a bc \"d ef\" ghij k \"l mno\" p qrs t"<br>
	 * y 
	 * delim es " " (espacio)<br>
	 * devolverá estos 11 tokens:<br>
	 * ("a" "bc" "\"d" "ef\"" "ghij" k" "\"l" mno\"" "p" "qrs" "t")
	 * 
	 * @param input el string a dividir
	 * @return los tokens que surjan
	 */
	static public String[] split (String input) {
		return split(input, ' ', null);
	}

	static public List<String> splitList (String input, char delim, Character quote) {
		// Null input gives null while "" gives an empty list. split itself returns null for both.
		if (input == null)
			return null;
		if (isNull(input))
			return new ArrayList<String> (0);

		// Input is non-empty here, so split returns at least one token.
		String[] split = split (input, delim, quote);
	   	if (split == null)
    		return null;
    	if (split.length == 0)
    		return new ArrayList<String> (0);
    	List<String> result = new ArrayList<String> (split.length);
    	for (int i=0; i<split.length; i++)
    		result.add(split[i]);
    	return result;
	}
	
	/**
	 * Método que divide un string en tantos tokens como delimitadores
	 * se encuentran en el string de entrada. Si el caracter está protegido
	 * dentro del caracter quote (que no puede ser delimitador) entonces se 
	 * ignorará y no generará un token.<br>
	 * Por ejemplo, si el string de entrada es
	 * "a bc \"d ef\" ghij k \"l mno\" p qrs t"<br>
	 * y 
	 * delim es " " (espacio)<br>
	 * devolverá estos 9 tokens:<br>
	 * ("a" "bc" "\"d ef\"" "ghij" k" "\"l mno\"" "p" "qrs" "t")
	 * 
	 * @param input el string a dividir
	 * @param delim el delimitador
	 * @param quote el caracter protector
	 * @return los tokens que surjan
	 */
	static public String[] split (String input, char delim, Character quote) {
		// Same token rules as the String-delimiter version, with delim a single character.
		if (input == null || input.length() == 0)
			return null;

		List<String> tokensList = new ArrayList<String>();

		if (quote == null) {
			// sin caracter contenedor

			StringBuilder tokenInProgress = new StringBuilder();
			for (char c : input.toCharArray()) {
				if (c == delim) {
					tokensList.add(tokenInProgress.toString());
					tokenInProgress = new StringBuilder();
				}
				else {
					tokenInProgress.append(c);
				}
			}
			// add last built token
			tokensList.add(tokenInProgress.toString());
		}
		else {
			// con caracter contenedor
			if (delim == quote)
				throw new IllegalArgumentException ("caracter quote no puede ser delimitador");

			boolean inQuotes = false;
			StringBuilder tokenInProgress = new StringBuilder();
			for (char c : input.toCharArray()) {
				if (c == delim) {
					if (inQuotes)
						tokenInProgress.append(c);
					else {
						tokensList.add(tokenInProgress.toString());
						tokenInProgress = new StringBuilder();
					}
				}
				else if (c == quote) {
					inQuotes = !inQuotes;
					tokenInProgress.append(c);
				}
				else {
					// a piece of the token
					tokenInProgress.append(c);
				}
			}
			tokensList.add(tokenInProgress.toString());
		}
		return tokensList.toArray( new String [tokensList.size()] );
	}
	
	/**
	 * Método que devuelve la versión de la especificación java.
	 * 
	 * @return
	 */
	static public double getJavaSpecificationVersion () throws NumberFormatException {
		String version = (String) System.getProperties().get("java.specification.version");
		// "1.8" parses as 1.8 and "11" as 11.0, so numeric comparisons still order the old and new
		// version schemes.
		return Double.parseDouble(version);
	}

	/**
	 * Método que no hace nada.
	 */
	public static void nada() {
	}
	
	/**
	 * Método que construye un list con todos los argumentos especificados.
	 * Actualmente es como un array <i>on the fly</i>. The generated list is
	 * an ArrayList. Null objects are also added to the list.
	 * @param listaObjetos
	 * @return
	 */
	public static List createList (Object... listaObjetos)	{
		List lista = new ArrayList();
		// Keeps argument order, duplicates and nulls.
		for (Object object : listaObjetos) {
			lista.add(object);
		}
		return lista;
	}
	
	/**
	 * Método que construye un set con todos los argumentos especificados.
	 * Actualmente es como un array <i>on the fly</i>. The generated set is
	 * an HashSet.
	 * @param listaObjetos
	 * @return
	 */
	public static Set createSet (Object... listaObjetos)	{
		// Equal arguments collapse into one entry, and iteration order need not follow the
		// arguments.
		Set lista = new HashSet();
		for (Object object : listaObjetos) {
			lista.add(object);
		}
		return lista;
	}

	/**
	 * Devuelve un hash code para un Object que puede ser un objeto (solo o no) o un iterable
	 * de objetos. Para esto último suma (¿que otra cosa sino?) los hash codes de cada uno de
	 * los elementos. El efecto es simétrico.
	 * @param obj
	 * @return
	 */
	public static int hashCode(Object obj)	{
		int hc = 0;
		// Null and empty iterables both give 0.
		if (obj == null)
			return hc;
		if (obj instanceof Iterable)	{
			// Nested Iterables are summed recursively. Addition ignores order, so [a, b] and [b,
			// a] give the same value; the int sum wraps on overflow.
			for (Object o : (Iterable) obj)	{
				hc+=hashCode(o);
			}
		}
		else
			hc+=obj.hashCode();
		return hc;
	}

	/**
	 * Indica si hay algún caracter que sea dígito
	 * @param s
	 * @return
	 */
	public static boolean containsDigit(String s) {
	    char[] chars = s.toCharArray();
	    // Only ASCII '0' to '9' count; other Unicode digits do not.
	    for(char c : chars) 
	        if(c >= '0' && c <= '9') 
	            return true;
	    return false;
	}

	/**
	 * Devuelve el número double correspondiente a una cadena o
	 * null si ésta no lo es
	 * @param candidato
	 * @Return
	 */
	static public Double getDouble(String candidato)
	{
		Double d;
		try {
			// Accepts anything Double.parseDouble does, including "NaN", "Infinity", "1e3" and
			// surrounding whitespace. Null and malformed text give null.
			d = Double.parseDouble(candidato);
		} catch (Exception e) {
			return null;
		}
	    return d;
	}

	/**
	 * Devuelve el número integer correspondiente a una cadena o
	 * null si ésta no lo es
	 * @param candidato
	 * @Return
	 */
	static public Integer getInteger (String candidato)
	{
		Integer d;
		try {
			// Integer.parseInt allows no whitespace or decimals, so " 5" and "5.0" give null.
			d = Integer.parseInt (candidato);
		} catch (Exception e) {
			return null;
		}
	    return d;
	}

	/**
	 * Devuelve el número integer correspondiente a una cadena o
	 * null si ésta no lo es. El separador decimal es el punto (.).
	 * Se admiten números con decimales siempre que éstos sean nulos.
	 * 
	 * @param numeroCandidato
	 * @Return
	 */
	static public Integer getIntegerDecimalFormat (String numeroCandidato) {
		return getIntegerDecimalFormat(numeroCandidato, '.');
	}
	
	/**
	 * Devuelve el número integer correspondiente a una cadena o
	 * null si ésta no lo es. El separador decimal indicado se
	 * sustituye por el punto (.) antes de parsear.<br/>
	 * Se verifica que los números no contengan decimales,
	 * para una respuesta no-null.
	 * 
	 * @param numeroCandidato el string con el número a buscar
	 * @param d el separador decimal usado en la cadena
	 * @Return
	 */
	static public Integer getIntegerDecimalFormat (String numeroCandidato, char d)	{
		if (d != '.')	{
			// E.g. "3,0" with ',' becomes "3.0" and yields 3, while "3,5" yields null.
			numeroCandidato = numeroCandidato.replace(d, '.');
		}
		Integer numero = getInteger(numeroCandidato);
		if (numero != null)	{
			return numero;
		}
		Double numeroDouble = getDouble(numeroCandidato);
		if (numeroDouble == null)	{
			return null;
		}
		double doubleValue = numeroDouble.doubleValue();
		int intValue = numeroDouble.intValue();
		// Double.intValue saturates at the int limits, so values beyond the int range compare
		// unequal and give null.
		return (doubleValue==intValue)? 
				new Integer(intValue) :
				null;
	}

	/**
	 * Devuelve el número Long correspondiente a una cadena o
	 * null si ésta no lo es
	 * @param candidato
	 * @Return
	 */
	static public Long getLong (String candidato)
	{
		Long d;
		try {
			d = Long.parseLong(candidato);
		} catch (Exception e) {
			return null;
		}
	    return d;
	}

	/**
     * Indica si la cadena representa un número double o no lo es.
     * @param candidato La cadena candidata a contener un double
     * @return true si la cadena puede convertirse en un double
     */
	static public boolean isDouble(String candidato)
	{
		if (getDouble(candidato) != null)
			return true;
		else return false;
	}

	/**
     * Indica si la cadena representa un número integer o no lo es.
     * @param candidato La cadena candidata a contener un integer
     * @return true si la cadena puede convertirse en un integer
     */
	static public boolean isInteger (String candidato)
	{
		if (getInteger (candidato) != null)
			return true;
		else return false;
	}

	/**
     * Indica si la cadena representa un número long o no lo es.
     * @param candidato La cadena candidata a contener un long
     * @return true si la cadena puede convertirse en un long
     */
	static public boolean isLong (String candidato)
	{
		if (getLong (candidato) != null)
			return true;
		else return false;
	}

	/**
	 * CdR
	 * @param lista
	 * @return
	 */
	public static List cdr (List lista) {
		if (lista == null)
			return null;
		if (lista.isEmpty())
			return new LinkedList ();
		// Returns a new list, so changes to it don't affect lista.
		return new LinkedList(lista.subList(1, lista.size()));
	}
	/**
	 * CaR
	 * @param lista
	 * @return
	 */
	public static Object car (List lista) {
		if (lista == null || lista.isEmpty())
			return null;
		return lista.get(0);
	}

	public static Boolean parseBoolean (String valor)	{
		// True only for "true" in any case; null and any other text give false.
		return new Boolean(valor);
	}

	public static Boolean getBoolean (String valor)	{
		// Three states: true or false for those words in any case, null for null or any other
		// text.
		if (valor == null)
			return null;
		if (valor.equalsIgnoreCase("true"))	{
			return new Boolean(true);
		}
		if (valor.equalsIgnoreCase("false"))	{
			return new Boolean(false);
		}
		return null;
	}

	public static boolean parseBool (String valor)	{
		if (valor != null && valor.equalsIgnoreCase("true"))
			return true;
		return false;
	}

	static public Integer parseInteger (String valor) {
        // Uses the parsing strategy configured in LocaleProin and the default Locale. See
        // parseInteger(String, int, Locale) for the strategy values.
        return parseInteger(valor, LocaleProin.getEstrategiaLocale().intValue(), Locale.getDefault());
	}
	
	/**
	 * Método que parsea un String como entero con la estrategia
	 * indicada y el Locale por defecto.
	 * @param valor String a parsear
	 * @param estrategia indica si el número se corresponderá con el parseado
	 * del locale, de Java o de ambos en un orden determinado.
	 * @return El número parseado
	 * @throws NumberFormatException si no se puede parsear
	 */
	public static double parseInteger(String valor, int estrategia) throws NumberFormatException {
		return parseInteger (valor, estrategia, Locale.getDefault());
	}

	/**
	 * Método que identifica un tipo básico en una entrada que es siempre 
	 * cadena. Para ello prueba con los siguientes tipos y devuelve el 
	 * objeto correspondiente o la entrada como cadena:<br/>
	 * Integer, Long, Double, Boolean
	 * @param entrada Cadena a identificar como tipo y devolver como objeto
	 * @return Objeto tipo concretado. Si no hay concretado posible, la cadena de entrada.
	 */
	public static Object parseBasicType(String entrada) {
		if (entrada == null)
			return null;
		Object res = null;
		// The order picks the narrowest type: "5" is an Integer, "5000000000" a Long, "5.0" or
		// "NaN" a Double, "TRUE" a Boolean. Anything else stays a String.
		res = getInteger (entrada);
		if (res != null)
			return res;
		res = getLong(entrada);
		if (res != null)
			return res;
		res = getDouble(entrada);
		if (res != null)
			return res;
		res = getBoolean(entrada);
		if (res != null)
			return res;
		return entrada; // is string
	}

	public static Integer parseInt (String valor)	{
		// Null gives null, but unparseable text gives 0, because res starts at 0 and the exception
		// leaves it unchanged.
		Integer res = 0;
		try {
			res = (valor==null)? null : Integer.parseInt(valor);
		} catch (NumberFormatException e) {
			// do nothing
		}
		return res;
	}


	/**
	 * Método que devuelve la fecha especificada por el string. 
	 * Primero la intenta como milisegundos y después con varios
	 * formatos de fecha.
	 * @param fecha
	 * @return
	 * @throws ParseException
	 */
	public static Date getFecha (String fecha) throws ParseException		{
		// Returns null when neither a millisecond count nor any format in dateFormats matches. No
		// ParseException reaches the caller.
		Date date=null;
		long longFecha=0;
		try		{
			// A plain integer string is taken as milliseconds since the epoch before any textual
			// format is tried, e.g. "0" gives the epoch itself.
			longFecha = Long.parseLong(fecha);
			date = new Date (longFecha);
			return date;
		}
		catch (Exception e)		{
			// DateFormat instances are not synchronized, and these are shared through static
			// holders. Concurrent calls must be serialized by the caller.
			for (DateFormatHolder df : dateFormats) {
				try {
					date = df.format.parse(fecha);
					return date;
				} catch (Exception e1) {
					// do nothing
				}
			}
		}
		return date;
	}

	/**
	 * Método que devuelve un objeto File correspondiente <b>a
	 * un nuevo fichero</b> en el directorio temporal (creándolo si no existía).<br>
	 * Si no se indica directorio se usa el de las properties.
	 * @param fileName el nombre del fichero con el que ser creado, con el que ser leído, etc.
	 * @param directorio el directorio donde ubicar el fichero
	 * @return el objeto File del fichero
	 * @throws IOException
	 */
	public static File createTempFile (String fileName, String directorio) throws IOException	{
		if (isNull(fileName))	{
			throw new IOException ("fileName es null");
		}
		// directorio temporal explicito en las properties
		String directorioTemporal = (isNull(directorio))?
				Properties.getNamedProperty("com.draranix.directorioTemporal", "./temp") :
					directorio;
		File tmpDir = new File(directorioTemporal);
		// mkdir creates only the last level, so a missing parent directory makes this throw
		// IOException.
		if (!tmpDir.exists())	{
			boolean creado=tmpDir.mkdir();
			if (!creado)	{
				throw new IOException ("no se ha podido crear directorio temporal "+directorioTemporal);
			}
		}
		// Only the File object is built; the file itself is not created here.
		File file = new File(directorioTemporal + "/"+fileName);
		return file;
	}

	
	/**
	 * Método que devuelve un objeto File correspondiente <b>a
	 * un nuevo fichero</b> en el directorio temporal de las properties
	 * (creándolo si no existía).
	 * @param fileName el nombre del fichero con el que ser creado, con el que ser leído, etc.
	 * @return el objeto File del fichero
	 * @throws IOException
	 */
	public static File createTempFile (String fileName) throws IOException	{
		return createTempFile(fileName, null);
	}
	
	
	/**
	 * Método que duerme el thread actual. El tiempo real dormido
	 * es mayor o igual al tiempo pedido por el método sleep.
	 * @param intEspera el tiempo a dormir
	 */
	public static void sleep(long intEspera) {
		realTimeSleep(intEspera);
	}
	

	/**
	 * Método que duerme el thread actual. El tiempo real dormido
	 * es mayor o igual al tiempo pedido.
	 * @param millis
	 */
	public static void realTimeSleep (long millis) {
		long tActual = System.currentTimeMillis();
		long tTope = tActual + millis;
		// Sleeps until the wall clock reaches the target, so an early wake-up or an interruption
		// only resumes the wait. Zero or negative millis return at once.
		while (tActual < tTope) {
			try {
				// Interruptions are swallowed. Thread.sleep clears the interrupt status when it
				// throws, and it is not restored.
				Thread.sleep(tTope - tActual);
			} catch (InterruptedException e) {
				// do nothing
			}
			finally {
				// Reread in finally so the remaining time is recomputed after both normal returns
				// and interruptions.
				tActual = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * El tiempo de delay polite
	 */
	private static long niceDelay = 0;
	
	/**
	 * Duerme el thread un tiempo similar al tiempo establecido por setNiceDelay +/-
	 * una variación del 20% de manera aleatoria 
	 */
	public static void niceSleep() {
		// genera porcentaje entre -2 y +2 (decimas)
		double percent = (Math.random() * 4 - 2) / 10;
		// percent lies in [-0.2, 0.2), so a niceDelay of 1000 gives a real delay between 800 and
		// 1199 ms. With the default of 0 nothing sleeps.
		long realDelay = (long) (niceDelay * (1 + percent));
		if (realDelay > 0) {
			Util.realTimeSleep (realDelay);
		}
	}

	/**
	 * Duerme el thread un tiempo similar al tiempo establecido especificado +/-
	 * una variación del 20% de manera aleatoria 
	 */
	public static void niceSleep(long niceDelay) {
		// genera porcentaje entre -2 y +2 (decimas)
		double percent = (Math.random() * 4 - 2) / 10;
		// Same spread, but around the given delay instead of the stored one; the parameter shadows
		// the field.
		long realDelay = (long) (niceDelay * (1 + percent));
		if (realDelay > 0) {
			Util.realTimeSleep (realDelay);
		}
	}

	public static long getNiceDelay() {
		return niceDelay;
	}

	public static void setNiceDelay(long nd) {
		niceDelay = nd;
	}
	
	/**
	 * Método que duerme el thread actual con Thread.sleep, ignorando
	 * las interrupciones.
	 * @param l
	 */
	private static void normalSleep(long l) {
		try {
			Thread.sleep(l);
		} catch (InterruptedException e) {
			// do nothing
		}
	}

	/**
	 * Método que indica si un número en punto flotante tiene parte
	 * decimal o no. 
	 * 
	 * @param x El número a comprobar
	 * @return true si no tiene decimales
	 */
	static public boolean isInteger (double x)
	{
		// Values outside the int range give false even without a fraction, e.g. 3e10, and so does
		// NaN.
		if ((int)x == x)
			return true;
		return false;
	}
	
	/**
	 * Este método calcula el MD5 de un texto y lo devuelve en hexadecimal
	 *
	 * @param texto texto a calcular
	 * @return el digest en hexadecimal
	 */
	public static String calculaMD5Hexadecimal(String texto)
			throws NoSuchAlgorithmException
	{
		// getInstance throws NoSuchAlgorithmException if the runtime has no MD5 provider, and it
		// is passed on to the caller.
		MessageDigest msgdgt = MessageDigest.getInstance("MD5");
		// getBytes() uses the platform default charset, so non-ASCII text can give different
		// digests on machines with different defaults.
		byte[] bytes = msgdgt.digest(texto.getBytes());

		return codificaHexadecimal(bytes);
	}

	/**
	 * Array con números 0 .. 9 y letras a .. f
	 */
	private static final char[] HEXADECIMALES =
	{
		'0', '1', '2', '3',	'4', '5', '6', '7',
		'8', '9', 'a', 'b',	'c', 'd', 'e', 'f'
	};

	/**
	 * @param bytes
	 * @return representacion hexadecimal de los bytes
	 */
	public static String codificaHexadecimal(byte[] bytes)
	{
		// Each byte produces exactly two lowercase characters, high nibble first, so the result
		// length is 2 * bytes.length.
		StringBuilder strHexadecimal =
			new StringBuilder(2 * bytes.length);
		for(int i=0;i<bytes.length;i++)
		{
			int bajo = bytes[i] & 0x0F; //primeros cuatro bits
			// Masking with 0xF0 before shifting drops the sign bits added when a negative byte is
			// widened. alto therefore stays within 0..15 and indexes HEXADECIMALES; byte -1 yields
			// "ff".
			int alto = (bytes[i] & 0xF0) >> 4;//segundos cuatros bits

			//agregar el de mayor nivel
			strHexadecimal.append(HEXADECIMALES[alto]);
			//agregar el de menor nivel
			strHexadecimal.append(HEXADECIMALES[bajo]);
		}
		return strHexadecimal.toString();
	}

	/**
	 * Método que tokeniza un string en función de los
	 * espacios en blanco
	 * 
	 * @param input
	 * @return
	 */
	static public String[] tokenize (String input) {
		if (isNull(input))
			return null;
		// Null or empty gives null. Runs of whitespace count as one separator, so no empty tokens
		// appear.
		StringTokenizer st = new StringTokenizer (input);
		String[] res = new String [st.countTokens()];
		int i=0;
		while (st.hasMoreTokens()) {
			res[i] = st.nextToken();
			i++;
		}
		return res;
	}
	

	/**
	 * Pattern para validación de NIF/NIE 
	 */
	private static final Pattern nifPattern = Pattern.compile("(\\d{1,8})([TRWAGMYFPDXBNJZSQVHLCKEtrwagmyfpdxbnjzsqvhlcke])");
	/**
	 * Comprueba si nif/nie es válido.
	 * 
	 * @param nifEntrada el nie a	comprobar
	 * @return true si es nif/nie correcto, false en cualquier otro caso
	 */
	public static boolean isNifNie (String nifEntrada)	{
		// nifEntrada must not be null, since it is trimmed straight away. isNifNieCif rejects null
		// and empty input before calling this.
		String nif = nifEntrada.trim();
		// A leading X, Y or Z in either case becomes the digit 0, 1 or 2 of the number checked.
		if (nif.toUpperCase().startsWith("X") || nif.toUpperCase().startsWith("Y") || nif.toUpperCase().startsWith("Z"))	{
			nif = "XYZ".indexOf(Character.toUpperCase(nif.charAt(0))) + nif.substring(1);
		}
		// The whole string must match one to eight digits followed by exactly one letter, so inner
		// spaces or hyphens fail.
		Matcher m = nifPattern.matcher(nif);
		if (m.matches()) {
			String letra =m.group(2);
			String letras="TRWAGMYFPDXBNJZSQVHLCKE";
			int dni=Integer.parseInt(m.group(1));
			// The control letter is the one at position dni % 23 in letras. For 12345678 the
			// remainder is 14, which selects 'Z'.
			dni=dni % 23;
			String reference=letras.substring(dni,dni+1);
			return reference.equalsIgnoreCase(letra);
		}
		return false;
	}

	/**
	 * Pattern para validación de CIF empresa. 
	 */
	private static final Pattern cifPattern = Pattern.compile("[[A-H][J-N][P-S]UVW][0-9]{7}[0-9A-J]");
	/**
	 * Números de control de CIF. Tipos de caracteres de control. 
	 **/
	private static final String CONTROL_SOLO_NUMEROS = "ABEH";
	private static final String CONTROL_SOLO_LETRAS = "KPQS";
	private static final String CONTROL_NUMERO_A_LETRA = "JABCDEFGHI";

	/**
	 * Comprueba si CIF (empresa) es válido.
	 * 
	 * @param cif el cif a	comprobar
	 * @return true si es cif correcto, false en cualquier otro caso (incluido null)
	 */
	public static boolean isCIF (String cif)	{
		boolean esControlValido;
		try {
			// The pattern admits one initial letter from A-H, J-N, P-S, U, V or W, then seven
			// digits, then a final digit or a letter A-J. A null cif makes matcher throw, and the
			// catch below turns that into false.
			if (!cifPattern.matcher(cif).matches()) {
				return false;
			}
			int parA = 0;
			int digito;
			// Sums the digits at positions 2, 4 and 6 of the string. Position 0 is the letter and
			// position 8 is the control character.
			for (int i=2; i<8; i+=2) // numeros pares
			{
				digito = Character.digit(cif.charAt(i), 10);
				if (digito < 0)
					return false;
				parA = parA + digito;
			}
			int nonB = 0;
			// Each digit at positions 1, 3, 5 and 7 is doubled and the two decimal digits of the
			// product are added, e.g. 7 gives 14 and then 1 + 4 = 5.
			for (int i=1; i<9; i+=2) // numeros impares
			{
				digito = Character.digit(cif.charAt(i),10);
				if (digito < 0)
					return false;
				int nn = 2 * digito;
				if (nn > 9)
					nn = 1 + (nn - 10);
				nonB = nonB + nn;
			}

			int parcialC = parA + nonB;
			int digitoE = (parcialC % 10);
			// Worked example for digits 1234567: parA = 2+4+6 = 12, nonB = 2+6+1+5 = 14, parcialC
			// = 26, digitoE = 6, digitoD = 4. A multiple of 10 gives 0 rather than 10, so digitoD
			// always indexes CONTROL_NUMERO_A_LETRA within 0..9.
			int digitoD = (digitoE > 0) ? (10 - digitoE) : 0;
			char letraIni = cif.charAt(0);
			char caracterFin = cif.charAt(8);

			// With digitoD = 4 the control may be the letter CONTROL_NUMERO_A_LETRA.charAt(4),
			// 'D', unless the initial is in CONTROL_SOLO_NUMEROS. It may instead be the digit '4',
			// unless the initial is in CONTROL_SOLO_LETRAS. An initial in neither string accepts
			// both forms. && binds tighter than ||, so each pair of lines forms one alternative.
			esControlValido = 
					// si termina en letra, la inicial no puede ser A, B, E o H
					(CONTROL_SOLO_NUMEROS.indexOf(letraIni) < 0 && 
					CONTROL_NUMERO_A_LETRA.charAt(digitoD) == caracterFin) // la letra tiene que corresponder al numero
					|| 
					// si termina en número, la inicial no puede ser K, P, Q o S
					CONTROL_SOLO_LETRAS.indexOf(letraIni) < 0 && 
					digitoD == Character.digit(caracterFin, 10);
					;

		}
		catch (Exception e)		{
			return false;
		}
		return esControlValido;
	}

	/**
	 * Método que comprueba si un String es un NIF/NIE/CIF válido.
	 * @param nifEntrada
	 * @return true si es alguno de ellos.
	 */
	public static boolean isNifNieCif (String nifEntrada)	{
		String nif = (isNull(nifEntrada))? null : nifEntrada.trim();
		// Tries NIF/NIE first, then CIF, both on the text trimmed here.
		if (isNull(nif))
			return false;
		if (isNifNie(nif) || isCIF(nif)) {
			return true;
		}
		return false;
	}

	/**
	 * Indica si el número indicado está entre los números a (incluido) y b (excluido)
	 * @param x
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean inRange (double x, double a, double b) {
		// Half-open: a is included and b is not, so inRange(2, 1, 2) is false.
		if (x >= a && x < b)
			return true;
		return false;
	}
	
    /**
     * Método que parsea un double con la estrategia configurada en LocaleProin
     * y el Locale por defecto.
     * @param numeroDouble El número a parsear
     * @return El número parseado
     * @exception NumberFormatException si no se puede parsear
     */
    public static double parseDouble (String numeroDouble) throws NumberFormatException {
        // Uses the parsing strategy configured in LocaleProin and the default Locale. See
        // parseDouble(String, int, Locale) for the strategy values.
        return parseDouble(numeroDouble, LocaleProin.getEstrategiaLocale().intValue(), Locale.getDefault());
    }

	public static String doubleToStringLocale (double numero) {
		// Uses the shared numberFormat. NumberFormat is not synchronized, so concurrent calls need
		// outside locking.
		return numberFormat.format.format(numero);
	}

	public static String integerToStringLocale (int numero) {
		return numberFormat.format.format(numero);
	}

	/**
     * Método que parsea un double en formato general, de java o localizado. 
     * Si falla en un primer formato, que es el sacado de la estrategia
     * indicada, entonces busca el otro formato para ese double
     * devolviendo una excepción de formato si tampoco se puede.
     * 
     * @param numeroDouble el número a parsear 
     * @param estrategia la estrategia de parseado.
     * Valores SIGNIFICATIVOS PARA ESTE MÉTODO:
     * <ol>
     * <li>0: formato localizado</li>
     * <li>1: formato Java</li>
     * <li>2: primero localizado y, si falla, Java</li>
     * <li>3: primero Java y, si falla, localizado</li>
     * </ol>
     * @return El número parseado tal cual está en la cadena correspondiente.
     */
	public static double parseDouble (String numeroDouble, int estrategia) throws NumberFormatException {
        return parseDouble(numeroDouble, estrategia, Locale.getDefault());
	}
    /**
     * Método que parsea un double en formato general, de java o localizado. 
     * Si falla en un primer formato, que es el sacado de la estrategia
     * indicada, entonces busca el otro formato para ese double
     * devolviendo una excepción de formato si tampoco se puede.
     * 
     * @param numeroDouble el número a parsear 
     * @param estrategia la estrategia de parseado.
     * Valores SIGNIFICATIVOS PARA ESTE MÉTODO:
     * <ol>
     * <li>0: formato localizado</li>
     * <li>1: formato Java</li>
     * <li>2: primero localizado y, si falla, Java</li>
     * <li>3: primero Java y, si falla, localizado</li>
     * </ol>
     * NOTA: si los valores del parametro 'estrategia' no son los posibles
     * se lanza NumberFormatException.
     * 
     * @param locale La forma como se intentará los parseados localizados.
     * @return El número parseado tal cual está en la cadena correspondiente.
     * @exception NumberFormatException En caso de que se encuntre el formato incorrecto
     * para la alternativa correspondiente.
     */
	public static double parseDouble (String numeroDouble, int estrategia, Locale locale) throws NumberFormatException {
		double numero;
		// Only 0 to 3 are accepted. Any other value throws NumberFormatException even when the
		// text is a valid number.
		switch (estrategia) {
		case LocaleProin.LOCALE: // locale
			try {
				Number number=null;
				// The locale parse stops at the first character it can't use, so the index check
				// rejects input not consumed to the end, such as "12abc". If nothing parses,
				// number is null, and the resulting exception becomes NumberFormatException.
				ParsePosition parsePosition = new ParsePosition(0);
				number = NumberFormat.getNumberInstance(locale).parse(numeroDouble, parsePosition);
				if (parsePosition.getIndex() < numeroDouble.length()) {
					throw new ParseException(numeroDouble, parsePosition.getIndex());
				}
				numero = number.doubleValue();
			} catch (Exception e1) {
				throw new NumberFormatException("parseando con format locale "+numeroDouble);
			}
			break;
		case LocaleProin.JAVA: // java
			try {
				numero = Double.parseDouble(numeroDouble);
			} catch (NumberFormatException e) {
				throw new NumberFormatException("parseando con format java "+numeroDouble);
			}
			break;
		case LocaleProin.LOCALE_JAVA: // locale y java
			// In a locale that uses '.' for grouping, "1.5" succeeds here as 15 and Java parsing
			// is never tried. Strategy 3 would give 1.5.
			try {
				Number number=null;
				ParsePosition parsePosition = new ParsePosition(0);
				number = NumberFormat.getNumberInstance(locale).parse(numeroDouble, parsePosition);
				if (parsePosition.getIndex() < numeroDouble.length()) {
					throw new ParseException(numeroDouble, parsePosition.getIndex());
				}
				numero = number.doubleValue();
			} 
			catch (Exception e1) {
				try {
					numero = Double.parseDouble(numeroDouble);
				} catch (NumberFormatException e) {
					throw new NumberFormatException("parseando con format locale y java "+numeroDouble);
				}
			}
			break;
		case LocaleProin.JAVA_LOCALE: // java y locale
			// Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", and these
			// win here before the locale format is tried.
			try {
				numero = Double.parseDouble(numeroDouble);
			} catch (NumberFormatException e) {
				try {
					Number number=null;
					ParsePosition parsePosition = new ParsePosition(0);
					number = NumberFormat.getNumberInstance(locale).parse(numeroDouble, parsePosition);
					if (parsePosition.getIndex() < numeroDouble.length()) {
						throw new ParseException(numeroDouble, parsePosition.getIndex());
					}
					numero = number.doubleValue();
				} 
				catch (Exception e1) {
					throw new NumberFormatException("parseando con formato java y locale "+numeroDouble);
				}
			}
			break;
		default:
			throw new NumberFormatException("estrategia de parseado de doubles '"+estrategia+"' no es un valor posible");
		}
		return numero;
	}
	
	/**
	 * Método que parsea un entero en formato general, de java o localizado. 
	 * Si falla en un primer formato, que es el sacado de la estrategia
	 * indicada, entonces busca el otro formato para ese entero
	 * devolviendo una excepción de formato si tampoco se puede.
	 * 
	 * @param numeroEntero el número a parsear 
	 * @param estrategia la estrategia de parseado.
	 * Valores SIGNIFICATIVOS PARA ESTE MÉTODO:
	 * <ol>
	 * <li>0: formato localizado</li>
	 * <li>1: formato Java</li>
	 * <li>2: primero localizado y, si falla, Java</li>
	 * <li>3: primero Java y, si falla, localizado</li>
	 * </ol>
	 * NOTA: si los valores del parametro 'estrategia' no son los posibles
	 * se lanza NumberFormatException.
	 * 
	 * @param locale La forma como se intentará los parseados localizados.
	 * @return El número parseado tal cual está en la cadena correspondiente.
	 * @exception NumberFormatException En caso de que se encuntre el formato incorrecto
	 * para la alternativa correspondiente.
	 */
	public static int parseInteger (String numeroEntero, int estrategia, Locale locale) throws NumberFormatException {
		int numero;
		switch (estrategia) {
		case LocaleProin.LOCALE: // locale
			try {
				Number number=null;
				ParsePosition parsePosition = new ParsePosition(0);
				NumberFormat format = NumberFormat.getNumberInstance(locale);
				// With integer-only parsing the locale parse stops at the decimal separator. In a
				// locale with ',' decimals, "12,5" therefore leaves text unconsumed and fails
				// rather than giving 12.
				format.setParseIntegerOnly(true);
				number = format.parse(numeroEntero, parsePosition);
				numero = number.intValue();
				if (parsePosition.getIndex() < numeroEntero.length()) {
					throw new ParseException(numeroEntero, parsePosition.getIndex());
				}
			} catch (Exception e1) {
				throw new NumberFormatException("parseando con format locale "+numeroEntero);
			}
			break;
		case LocaleProin.JAVA: // java
			try {
				numero = Integer.parseInt(numeroEntero);
			} catch (NumberFormatException e) {
				throw new NumberFormatException("parseando con format java "+numeroEntero);
			}
			break;
		case LocaleProin.LOCALE_JAVA: // locale y java
			try {
				Number number=null;
				ParsePosition parsePosition = new ParsePosition(0);
				NumberFormat format = NumberFormat.getNumberInstance(locale);
				format.setParseIntegerOnly(true);
				number = format.parse(numeroEntero, parsePosition);
				numero = number.intValue();
				if (parsePosition.getIndex() < numeroEntero.length()) {
					throw new ParseException(numeroEntero, parsePosition.getIndex());
				}
			} 
			catch (Exception e1) {
				try {
					numero = Integer.parseInt(numeroEntero);
				} catch (NumberFormatException e) {
					throw new NumberFormatException("parseando con format locale y java "+numeroEntero);
				}
			}
			break;
		case LocaleProin.JAVA_LOCALE: // java y locale
			try {
				numero = Integer.parseInt(numeroEntero);
			} catch (NumberFormatException e) {
				try {
					Number number=null;
					ParsePosition parsePosition = new ParsePosition(0);
					NumberFormat format = NumberFormat.getNumberInstance(locale);
					format.setParseIntegerOnly(true);
					number = format.parse(numeroEntero, parsePosition);
					numero = number.intValue();
					if (parsePosition.getIndex() < numeroEntero.length()) {
						throw new ParseException(numeroEntero, parsePosition.getIndex());
					}
				} 
				catch (Exception e1) {
					throw new NumberFormatException("parseando con formato java y locale "+numeroEntero);
				}
			}
			break;
		default:
			throw new NumberFormatException("estrategia de parseado de doubles '"+estrategia+"' no es un valor posible");
		}
		return numero;
	}

	public static String toUpperCapitalLetter (String cadena) {
		if (cadena == null || cadena.isEmpty())
			return cadena;
		
		StringBuffer sd = new StringBuffer(cadena);
		// Only the first character is upper-cased; the rest is left as it is.
		return sd.replace(0, 1, sd.substring(0, 1).toUpperCase()).toString();
	}
	
	/**
	 * Indica si una fecha es >= inicio y < fin, en función
	 * de la fecha y hora
	 * 
	 * @param fecha
	 * @param min
	 * @param max
	 * @return
	 */
	public static boolean isInInterval (Date fecha, Date min, Date max) {
		// Half-open like inRange: min is included, max is excluded.
		if (fecha.compareTo(min) >= 0 && fecha.compareTo(max) < 0)
			return true;
		return false;
	}

	/**
	 * Indica si un objeto se igual a uno de la lista, cumpliendo con el criterio de
	 * equalidad establecido por el metodo 'equal'
	 * 
	 * @param pivote Objeto que deberá ser igual a alguno de la lista de objetos
	 * @param lista datos para la igualdad buscada
	 * @return
	 */
	public static boolean equalsToOneOfThem (Object pivote, Object... lista) {
		// A null pivote matches a null entry.
		for (Object object : lista) {
			if (equal(pivote, object))
				return true;
		}
		return false;
	}
	
	/**
	 * Método que devuelve la diferencia entre la fecha indicada
	 * y el día actual. 
	 * @param desde dendé se comienza a contar.
	 * @return cuento de días
	 */
	public static int diasDesde (Date desde)	{
		return diasDesde (desde, new Date());
	}
	
	/**
	 * Método que devuelve la diferencia entre el día d1 y d2.
	 * @param d1 dendé se comienza a contar.
	 * @param d2 dendé se termina de contar.
	 * @return cuento de días
	 */
	public static int diasDesde (Date d1, Date d2)	{
		// Counts whole 24-hour periods, truncated toward zero: 36 hours give 1, and d2 before d1
		// gives a negative count. Days of 23 or 25 hours around daylight-saving changes still
		// count by elapsed time, not as calendar days.
		return (int) ((d2.getTime()-d1.getTime()) / 86400000L); // milisegundos por día
	}
	
	/**
	 * Método que es igual al toString del objeto aunque lo retorna
	 * como null si es null. Esto es, null será devuelto cuando
	 * loQueSea es null.
	 * 
	 * @param loQueSea
	 * @return loQueSea.toString o loQueSea es null
	 */
	public static String toString (Object loQueSea)	{
		// Null gives null, not the text "null" that String.valueOf would return.
		return (loQueSea != null)? 
				loQueSea.toString() :
				null;
	}

}
