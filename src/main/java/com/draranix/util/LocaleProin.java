package com.draranix.util;

import java.util.Locale;

/**
 * <code>LocaleProin</code> almacena la selección del idioma que se esta utilizando
 * y la estrategia para seleccionar el locale.
 */
public class LocaleProin {
	/**
	 * identificador constante, este local se tratará como el local por defecto de java
	 */
	public final static int LOCALE 		= 0;
	/**
	 * identificador constante, este local se tratará fielmente como un locale de java
	 */
	public final static int JAVA 		= 1;
    /**
     * identificador constante, local java general es el primer recurso donde buscar y es
     * mejor que el default
     */
    public final static int LOCALE_JAVA = 2;
    /**
     * identificador constante, local java es el primer recurso donde buscar y es
     * cambiado al configurado globalmene
     */
    public final static int JAVA_LOCALE = 3;
	/**
	 * valor actual del la estrategia para seleccionar el locale.
	 */
	private static Integer ESTRATEGIA_LOCALE = null;

	public final static Locale HISPANO = new Locale("es");
	public final static Locale INGLES = Locale.UK;
	public final static Locale INGLES_AMERICANO = Locale.US;
	public final static Locale INGLES_NEUTRO = Locale.ENGLISH;
	public final static Locale FRANCES = Locale.FRANCE;
	public final static Locale FRANCES_NEUTRO = Locale.FRENCH;
	public final static Locale PORTUGUES = new Locale("pt");
	public final static Locale PORTUGAL = new Locale("pt","PT");
	public final static Locale HISPANIA=new Locale("es","ES");
	public final static Locale CATALAN=new Locale("ca","ES");

	/**
	 * contructor privado en el ambito de esta clase
	 * 
	 */
	private LocaleProin() {
		throw new IllegalStateException("LocaleProin es una utilidad (no admite instancias)");
	}
	
	/**
	 * propociona la estrategia actual sobre la que se está
	 * utilizando el locale
	 * @return Integer	valor con el tipo de estrategia
	 */
	public static Integer getEstrategiaLocale() {
		// Lazy default of LOCALE_JAVA until a setter stores another value.
		if (LocaleProin.ESTRATEGIA_LOCALE == null)
			LocaleProin.ESTRATEGIA_LOCALE = Integer.valueOf(LocaleProin.LOCALE_JAVA);
		
		return LocaleProin.ESTRATEGIA_LOCALE;
	}

	/**
	 * establece la estrategia actual sobre la que se está
	 * utilizando el locale
	 * @param pEstrategiaLocale valor con el tipo de estrategia
	 * @return void
	 */
	private static void setEstrategiaLocale(Integer pEstrategiaLocale) {
		// Null and values outside 0 to 3 are ignored, and the previous strategy stays.
		if (pEstrategiaLocale != null 
			&& pEstrategiaLocale.intValue() >= LocaleProin.LOCALE 
			&& pEstrategiaLocale.intValue() <= LocaleProin.JAVA_LOCALE)
			LocaleProin.ESTRATEGIA_LOCALE = pEstrategiaLocale;
	}
    
	/**
	 * Indica si el $idioma es igual al lenguaje del Locale por defecto
	 * En caso contrario retorna false, este método no tiene en cuenta
	 * el país
	 * 
	 * @param idioma para el cual determinamos si es idioma por defecto
	 * @return boolean para determinar si es o no idioma por defecto
	 * 
	 */
	public static boolean isDefaultLanguage(Locale idioma) {
		// Only languages are compared, so en_US and en_GB count as equal. A null idioma throws
		// NullPointerException.
		return(Locale.getDefault().getLanguage().equals(idioma.getLanguage()));
	}

    /**
     * isDefaultLocale
     * @param l locale a comparar
     * @return true si es el Locale por defecto
     */
    public static boolean isDefaultLocale(Locale l)
    {
    	return Locale.getDefault().equals(l);
    }

    /**
     * @return booleano indicando si el Locale por defecto es el español
     */
    public static boolean isDefaultLocaleHispania()
    {
    	if (Locale.getDefault().equals(LocaleProin.HISPANIA) 
    			|| Locale.getDefault().equals(LocaleProin.HISPANO))
    	{
            return true;
        }
        return false;
    }

    /**
     * @return booleano indicando si el Locale por defecto es el ingles
     */
    public static boolean isDefaultLocalIngles()
    {
    	if (Locale.getDefault().equals(LocaleProin.INGLES) 
    			|| Locale.getDefault().equals(LocaleProin.INGLES_NEUTRO))
        {
            return true;
    	}
    	return false;
    }

    /**
     * @return booleano indicando si el Locale por defecto es el frances
     */
    public static boolean isDefaultLocalFrances()
    {
        if (Locale.getDefault().equals(LocaleProin.FRANCES)
        		|| Locale.getDefault().equals(LocaleProin.FRANCES_NEUTRO))
        {
            return true;
        }
        return false;
    }

	/**
	 * Establece la estrategia de seleccion del locale.
	 * Si se indica idioma, se establece como idioma por defecto y
	 * la estrategia LOCALE_JAVA; en otro caso se toma la estrategia
	 * indicada (por defecto LOCALE_JAVA).
	 *
	 * @param idioma para el cual establecemos el idioma por defecto
	 * @param estrategia nombre de la estrategia
	 */
	public static void setEstrategiaLocale(String idioma, String estrategia) {
		// When a language is given it takes precedence: estrategia is then ignored and LOCALE_JAVA
		// is stored.
		if (!Util.isNull(idioma)) {
			LocaleProin.setDefaultLocale(idioma);
			LocaleProin.setEstrategiaLocale(Integer.valueOf(LocaleProin.LOCALE_JAVA));
		} else {
			if (Util.isNull(estrategia)) {
				LocaleProin.setEstrategiaLocale(Integer.valueOf(LocaleProin.LOCALE_JAVA));
			} else if (estrategia.equalsIgnoreCase("java")) {
				LocaleProin.setEstrategiaLocale(Integer.valueOf(LocaleProin.JAVA));
			} else if (estrategia.equalsIgnoreCase("locale")) {
				LocaleProin.setEstrategiaLocale(Integer.valueOf(LocaleProin.LOCALE));
			} else if (estrategia.equalsIgnoreCase("locale_java")) {
				LocaleProin.setEstrategiaLocale(Integer.valueOf(LocaleProin.LOCALE_JAVA));
			} else if (estrategia.equalsIgnoreCase("java_locale")) {
				LocaleProin.setEstrategiaLocale(Integer.valueOf(LocaleProin.JAVA_LOCALE));
			} else {
				// estrategia desconocida: se mantiene LOCALE_JAVA
				LocaleProin.setEstrategiaLocale(Integer.valueOf(LocaleProin.LOCALE_JAVA));
			} 
		} 
    }

	/**
	 * Establece el idioma por defecto a partir de su nombre,
	 * si no es ya el idioma por defecto.
	 * 
	 * Si el idioma es nulo o desconocido, este metodo no hace nada.
	 *
	 * @param idioma para el cual establecemos el idioma por defecto
	 */
	public static void setDefaultLocale(String idioma) {
		// The checks compare language only, so when the default is already any English locale,
		// ingles does not switch it to en_GB, nor inglesAmericano to en_US.
		if ("ingles".equalsIgnoreCase(idioma) && !isDefaultLanguage(LocaleProin.INGLES)) {
			LocaleProin.setDefaultLocale(Locale.UK);
		} else if ("inglesAmericano".equalsIgnoreCase(idioma) && !isDefaultLanguage(LocaleProin.INGLES)) {
			LocaleProin.setDefaultLocale(LocaleProin.INGLES_AMERICANO);
		} else if ("frances".equalsIgnoreCase(idioma) && !isDefaultLanguage(LocaleProin.FRANCES)) {
			LocaleProin.setDefaultLocale(Locale.FRANCE);
		} else if ("portugues".equalsIgnoreCase(idioma) && !isDefaultLanguage(LocaleProin.PORTUGUES)) {
			// portugues installs pt_PT.
			LocaleProin.setDefaultLocale(LocaleProin.PORTUGAL);
		} else if ("español".equalsIgnoreCase(idioma) || "castellano".equalsIgnoreCase(idioma)) {
			if (!isDefaultLanguage(LocaleProin.HISPANIA)) {
				LocaleProin.setDefaultLocale(LocaleProin.HISPANIA);
			}
		} else if ("catalan".equalsIgnoreCase(idioma)) {
			if (!isDefaultLanguage(LocaleProin.CATALAN)) {
				LocaleProin.setDefaultLocale(LocaleProin.CATALAN);
			} 
		} 
	}

	/**
	 * asigna el locale y propaga el cambio
	 * @param l el nuevo Locale a asignar por defecto
	 */
	public static void setDefaultLocale(Locale l) {
		// Locale.setDefault throws NullPointerException on null, and formats are then not reset.
		// Util.resetFormats runs only after the new default is in place.
		Locale.setDefault(l); 
		Util.resetFormats();
	}

	/**
	 *  retorna el lenguaje normalizado segun el diccionario de internacionalizacion
	 * 
	 * @param language	cadena idioma a normalizar
	 * 
	 * @return String		cadena normalizada
	 */
	public static String getNormalizedLanguage(String language) {
		// Several spellings map to one key. español and castellano give castellano; english,
		// inglish and ingles give ingles; francais, french and frances give frances; catalá and
		// catalan give catalan. Unrecognised names return null as well.
		if (Util.isNull(language)) {
			return null;
		} else if (language.equalsIgnoreCase("español")
			|| language.equalsIgnoreCase("castellano")) {
			return "castellano";
		} else if (language.equalsIgnoreCase("ingles") 
					|| language.equalsIgnoreCase("english")
					|| language.equalsIgnoreCase("inglish")) {
			return "ingles";
		} else if (language.equalsIgnoreCase("frances") 
					|| language.equalsIgnoreCase("french")
					|| language.equalsIgnoreCase("francais")) {
			return "frances";
		} else if (language.equalsIgnoreCase("portugues")) {
			return "portugues";
		} else if (language.equalsIgnoreCase("catalan")
					|| language.equalsIgnoreCase("catalá")) {
			return "catalan";
		} else {
			return null;
		} 
	}
}
