package com.draranix.util;

import java.util.Random;

/**
 * IntegerKeyGen
 *
 * <code>IntegerKeyGen</code> se utiliza para generar enteros pseudo-aleatorios
 */
public class IntegerKeyGen
{
    /**
     * generador de números aleatorios
     */
    private final Random randomGen;

    /**
     * valor actual de la serie de claves
     */
    private int inicial=0;

    /**
     * valor actual de la serie de claves largas
     */
    private long inicialLong=0;

    /**
     * semilla de los identificadores enteros
     */
    private static int semilla=0;

    /**
     * semilla de los identificadores largos
     */
    private static long semillaLong=0;

    /**
     * @return valor de la abstraccion de los identificadores
     */
    public static int next() {
    	return IntegerKeyGen.next(0,true,0);
    }

    /**
     * @return valor de la abstraccion de los identificadores
     */
    public static long nextLong() {
    	return IntegerKeyGen.nextLong(0,true,0);
    }

	/**
	 * @return valor de la abstraccion de los identificadores
	 * sin utilizar enmascarador
	 */
	public static synchronized long nextLongSingle()
	{
		// Zero marks the long counter as unseeded. The first call returns the seed itself, which
		// is current milliseconds plus 0 to 9 whole seconds. Later calls add one.
		if (semillaLong == 0)
		{
			// random based fecha actual
			semillaLong = System.currentTimeMillis() + new Random().nextInt(10)*1000;
			return semillaLong;
		}

		return ++semillaLong;
	}

    /**
     * inicializa las semillas de los identificadores
     * @param seed valor inicial
     */
    public static void init(long seed) {
    	semillaLong = seed;
    	// Both static counters are shared by every caller. The int counter keeps the low 32 bits
    	// of seed. A seed of 0 leaves them unseeded, so the next call seeds them from the clock.
    	semilla = (int)seed;
    }

    /**
     * genera un identificador de objetos
     * normalmente entidades de la bbdd
     * @param masc	mascara de bits
     * @param or	operador logico entre semilla y masc 
     * 		(true:or - false:and)
     * @param desplazamiento	numero de bits desplazados
     * 		para la mascara
     * @return valor del identificador
     */
    public static synchronized int next(int masc, boolean or, int desplazamiento) {
    	// Java uses only the low 5 bits of an int shift count, so a desplazamiento of 32 shifts by
    	// 0. Example: masc 1 with desplazamiento 30 sets bit 30, and with or true every key
    	// carries 0x40000000.
    	masc = masc << desplazamiento;

    	if (semilla == 0)
		{
			// random based fecha actual
			long ahora = System.currentTimeMillis();
			int gap = new Random(ahora).nextInt(10);

			// The seed is current milliseconds truncated to int, plus 0 to 9 seconds in
			// milliseconds.
			semilla = (int)ahora + gap*1000;
		}

    	// The counter advances even when the result is masked. With or false and masc 0, every key
    	// is 0.
    	return (or) ? ((++semilla) | masc): ((++semilla) & masc);
    }

     /**
      * genera un identificador de objetos
      * normalmente entidades de la bbdd
      * @param masc	mascara de bits
      * @param or	operador logico entre semilla y masc 
      * 		(true:or - false:and)
      * @param desplazamiento	numero de bits desplazados
      * 		para la mascara
      * @param waitTime		limite (exclusivo) del numero aleatorio de segundos
      * 		sumado a la semilla inicial
      * @return valor del identificador
      */
     public static synchronized int next(int masc, boolean or, int desplazamiento, int waitTime) {
     	masc = masc << desplazamiento;

     	if (semilla == 0)
 		{
 			// random based fecha actual
 			int gap = 0;
 			long ahora = System.currentTimeMillis();

 			// A waitTime of zero or less adds no random gap.
 			if (waitTime > 0) gap = new Random(ahora).nextInt(waitTime);

 			semilla = (int)ahora + gap*1000;
 		}

     	return (or) ? ((++semilla) | masc): ((++semilla) & masc);
     }

    /**
     * genera un identificador de objetos
     * normalmente entidades de la bbdd
     * @param masc	mascara de bits
     * @param or	operador logico entre semilla y masc 
     * 		(true:or - false:and)
     * @param desplazamiento	numero de bits desplazados
     * 		para la mascara
     * @return valor del identificador
     */
    public static synchronized long nextLong(long masc, boolean or, long desplazamiento) {
    	masc = masc << desplazamiento;

    	if (semillaLong == 0)
		{
			// random based fecha actual
			long ahora = System.currentTimeMillis();
			int gap = new Random(ahora).nextInt(10);

			semillaLong = ahora + gap*1000;
		}

    	return (or) ? ((++semillaLong) | masc): ((++semillaLong) & masc);
    }

    /**
     * constructor por defecto, se utilizará la hora actual
     * como valor inicial
     */
    public IntegerKeyGen() {
    	this(System.currentTimeMillis());
    }

    /**
     * constructor de la generador aleatorio
     *
     * @param seed valor inicial de la serie de números a generar
     */
    public IntegerKeyGen(long seed) {
        randomGen = new Random(seed);

        // gap is 1000 to 1009. nextKey() first returns the low 32 bits of seed plus gap, and
        // nextKeyLong() the full seed plus gap.
        int gap = randomGen.nextInt(10) + 1000;
    	this.inicial = (int)seed + gap;
        
        this.inicialLong = seed + gap;
    }

    /**
     * @return siguiente entero aleatorio no negativo
     */
    public int nextNat()
    {
    	return this.nextNat(0,true,0);
    }

    /**
     * @return siguiente entero aleatorio no negativo
     * de acuerdo con param mascara masc y su desplazamiento 
     * por izquierda desp.
     */
    public synchronized int nextNat(int masc, boolean or, int desplazamiento)
    {
    	masc = masc << desplazamiento;
    	// nextInt(Integer.MAX_VALUE) yields 0 to MAX_VALUE-1. With or true, the result stays
    	// non-negative only if the shifted mask leaves bit 31 clear.
    	return (or) ? (randomGen.nextInt(Integer.MAX_VALUE) | masc): (randomGen.nextInt(Integer.MAX_VALUE) & masc);
    }

    /**
     * @return siguiente entero aleatorio
     */
    public int nextInt()
    {
    	return this.nextInt(0,true,0);
    }

    /**
     * @return siguiente entero aleatorio
     * de acuerdo con param mascara masc y su desplazamiento
     * por izquierda desp.
     */
    public synchronized int nextInt(int masc, boolean or, int desplazamiento)
    {
    	masc = masc << desplazamiento;
    	return (or) ? (randomGen.nextInt() | masc): (randomGen.nextInt() & masc);
    }

    /**
    * @param masc	mascara de bits
    * @param or		operador logico entre semilla y masc 
    * 		(true:or - false:and)
    * @param desplazamiento		numero de bits desplazados
    * 		para su uso con la mascara
    * @return siguiente entero del identificador
    */
    public synchronized int nextKey(int masc, boolean or, int desplazamiento)
   {
    	masc = masc << desplazamiento;
   	// Post-increment, so the first key is inicial itself.
   	return (or) ? (inicial++ | masc): (inicial++ & masc);
   }

    /**
    * @param masc	mascara de bits
    * @param or		operador logico entre semilla y masc 
    * 		(true:or - false:and)
    * @param desplazamiento		numero de bits desplazados
    * 		para su uso con la mascara
    * @return siguiente entero del identificador
    */
    public synchronized long nextKeyLong(long masc, boolean or, long desplazamiento)
   {
    	masc = masc << desplazamiento;
   	return (or) ? (inicialLong++ | masc): (inicialLong++ & masc);
   }

    /**
     * @return siguiente entero del identificador
     */
    public int nextKey()
    {
    	return this.nextKey(0,true,0);
    }

    /**
     * @return siguiente entero largo del identificador
     */
    public long nextKeyLong()
    {
    	return inicialLong++;
    }
}
