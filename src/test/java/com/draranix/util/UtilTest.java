/*
 * Tests the static helpers in Util. These cover string compaction and splitting that respects a
 * quote character, and number parsing under LocaleProin strategies. They also cover date
 * arithmetic, Spanish NIF/NIE/CIF control characters, hex output and hashing, collection helpers,
 * file and resource lookup, temp file paths, method names read from the stack, and sleeps. Some
 * cases rely on config/ and target/temp being reachable from the working directory.
 */
package com.draranix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.RandomAccess;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UtilTest {

	/**
	 * Spanish formatting uses a comma for decimals and a dot for grouping, which the parsing cases
	 * below rely on.
	 */
	private static final Locale ES = new Locale("es", "ES");

	@TempDir
	File temporal;

	// J14
	@Test
	public void texto() {
		assertEquals("a b c", Util.compactaBlancos("  a   b  c "));
		assertEquals("abc", Util.eliminaBlancos(" a b  c "));
		// Removal repeats until nothing is left: "aabb" becomes "ab" and then "".
		assertEquals("", Util.eliminaSubstring("aabb", "ab"));
		assertEquals("xyz", Util.eliminaSubstring("xaybz", "a", "b"));
		// Text between quote characters stays one token, with the quotes kept.
		assertArrayEquals(new String[] { "a", "bc", "\"d ef\"", "g" }, Util.split("a bc \"d ef\" g", " ", '"'));
		// Two separators in a row give an empty token. Empty input gives null, and a separator
		// that contains the quote character is rejected.
		assertArrayEquals(new String[] { "a", "", "b" }, Util.split("a,,b", ","));
		assertArrayEquals(new String[] { "a", "\"b;c\"" }, Util.split("a;\"b;c\"", ';', '"'));
		assertNull(Util.split("", ","));
		assertThrows(IllegalArgumentException.class, () -> Util.split("a", " \"", '"'));
		assertEquals(Arrays.asList("a", "b"), Util.splitList("a;b", ';', null));
		// splitList returns an empty list for "" but null for null.
		assertTrue(Util.splitList("", ';', null).isEmpty());
		assertNull(Util.splitList(null, ';', null));
		assertArrayEquals(new String[] { "a", "b" }, Util.tokenize("  a \t b "));
		// isMember matches whole space-separated words and ignores case: "D" matches "d", but "ab"
		// does not match "abc".
		assertTrue(Util.isMember("abc d", "D"));
		assertFalse(Util.isMember("abc d", "ab"));
		assertEquals("Hola mundo", Util.toUpperCapitalLetter("hola mundo"));
		// soloBlancos is true only for a non-empty string made of spaces; a tab does not count.
		assertTrue(Util.soloBlancos("   "));
		assertFalse(Util.soloBlancos(" \t"));
		assertFalse(Util.soloBlancos(""));
	}

	// J15
	@Test
	public void numeros() {
		assertEquals(Integer.valueOf(5), Util.getInteger("5"));
		// Input is not trimmed, so a leading space makes getInteger return null.
		assertNull(Util.getInteger(" 5"));
		assertEquals(Double.valueOf(1000), Util.getDouble("1e3"));
		assertEquals(Long.valueOf(5000000000L), Util.getLong("5000000000"));
		assertTrue(Util.isInteger("-3") && Util.isLong("5000000000") && Util.isDouble("2.5"));
		assertFalse(Util.isInteger("5000000000") || Util.isDouble("x"));
		// "3,0" is accepted because its fraction is zero; "3.5" has a real fraction and gives
		// null.
		assertEquals(Integer.valueOf(3), Util.getIntegerDecimalFormat("3,0", ','));
		assertNull(Util.getIntegerDecimalFormat("3.5"));
		// parseBasicType tries int, then long, then double, then boolean. Anything else stays a
		// String.
		assertEquals(5, Util.parseBasicType("5"));
		assertEquals(5000000000L, Util.parseBasicType("5000000000"));
		assertEquals(5.0, Util.parseBasicType("5.0"));
		assertEquals(Boolean.TRUE, Util.parseBasicType("TRUE"));
		assertEquals("x", Util.parseBasicType("x"));
		// precisa rounds to the given number of decimals: 1.2371 becomes 1.24, and -2 rounds 1234
		// to hundreds, giving 1200.
		assertEquals(1.24, Util.precisa(1.2371, 2));
		assertEquals(1200.0, Util.precisa(1234, -2));
		// A positive count keeps that many trailing digits (456); a negative one keeps leading
		// digits (12).
		assertEquals(456, Util.keepDigits(123456, 3));
		assertEquals(12, Util.keepDigits(123456, -2));
		// A whole number prints without ".0".
		assertEquals("3", Util.numberToString(3.0));
		assertEquals("1.26", Util.numberToString(1.256, 2));
	}

	@Test
	public void estrategiasDeParseado() {
		// LOCALE parses with the given locale and refuses "12abc" rather than reading only its
		// numeric prefix.
		assertEquals(1.5, Util.parseDouble("1,5", LocaleProin.LOCALE, ES));
		assertThrows(NumberFormatException.class, () -> Util.parseDouble("12abc", LocaleProin.LOCALE, Locale.US));
		assertEquals(1.5, Util.parseDouble("1.5", LocaleProin.JAVA, ES));
		// JAVA ignores the locale, so a decimal comma fails.
		assertThrows(NumberFormatException.class, () -> Util.parseDouble("1,5", LocaleProin.JAVA, ES));
		// LOCALE_JAVA tries the locale first. In Spanish the dot is a grouping mark, so "1.5"
		// gives 15. "1e3" fails there and falls back to Java, giving 1000.
		assertEquals(15.0, Util.parseDouble("1.5", LocaleProin.LOCALE_JAVA, ES));
		assertEquals(1000.0, Util.parseDouble("1e3", LocaleProin.LOCALE_JAVA, ES));
		// JAVA_LOCALE tries Java first, so "1.5" gives 1.5. "1,5" fails in Java and is read by the
		// Spanish locale.
		assertEquals(1.5, Util.parseDouble("1.5", LocaleProin.JAVA_LOCALE, ES));
		assertEquals(1.5, Util.parseDouble("1,5", LocaleProin.JAVA_LOCALE, ES));
		assertThrows(NumberFormatException.class, () -> Util.parseDouble("x", LocaleProin.JAVA_LOCALE, ES));
		// Strategy values outside the known constants throw NumberFormatException.
		assertThrows(NumberFormatException.class, () -> Util.parseDouble("1", 7, ES));

		// The Spanish grouping dot is accepted for integers, but a fraction such as "12,5" is
		// refused.
		assertEquals(1234, Util.parseInteger("1.234", LocaleProin.LOCALE, ES));
		assertThrows(NumberFormatException.class, () -> Util.parseInteger("12,5", LocaleProin.LOCALE, ES));
		assertThrows(NumberFormatException.class, () -> Util.parseInteger("1.234", LocaleProin.JAVA, ES));
		assertEquals(-7, Util.parseInteger("-7", LocaleProin.LOCALE_JAVA, ES));
		assertEquals(1000, Util.parseInteger("1.000", LocaleProin.JAVA_LOCALE, ES));
		assertThrows(NumberFormatException.class, () -> Util.parseInteger("12,5", LocaleProin.JAVA_LOCALE, ES));
		assertThrows(NumberFormatException.class, () -> Util.parseInteger("1", -1, ES));
	}

	// J16
	@Test
	public void fechas() throws Exception {
		// 1 March 2020 at midnight in the default time zone.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2020, Calendar.MARCH, 1);
		Date d = c.getTime();
		// A string made only of digits is read as epoch milliseconds.
		assertEquals(new Date(0), Util.getFecha("0"));
		assertEquals(d, Util.getFecha(Util.dateTimeFormat.format(d)));
		assertEquals(d, Util.getFecha(Util.dateFormatShort.format(d)));
		assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(d), Util.dateTimeFormatMediumShort.format(d));
		assertNull(Util.getFecha("no es fecha"));

		c.clear();
		c.set(1, Calendar.JANUARY, 2, 3, 0, 0);
		Date f2 = c.getTime();
		// The second date acts as field offsets: one year, zero months, two days and three hours,
		// giving 3 March 2021 at 03:00. restaFechas undoes it.
		Date suma = Util.sumaFechas(d, f2);
		c.clear();
		c.set(2021, Calendar.MARCH, 3, 3, 0, 0);
		assertEquals(c.getTime(), suma);
		assertEquals(d, Util.restaFechas(suma, f2));

		// 90.5 gives 90 minutes in milliseconds, so the fraction is dropped.
		assertEquals(90 * 60000L, Util.sumaTiempo(0.0, 90.5));
		assertEquals(d.getTime() + 7200000L, Util.sumaTiempo(d, Calendar.HOUR, 2).getTime());
		assertEquals(3, Util.diasDesde(d, Util.sumaDias(d, 3)));
		// Minus 36 hours counts as -1 day: whole days are cut toward zero.
		assertEquals(-1, Util.diasDesde(d, new Date(d.getTime() - 36 * 3600000L)));
		assertEquals(2, Util.diasDesde(Util.sumaDias(-2)));
		// The interval includes its start and excludes its end.
		assertTrue(Util.isInInterval(d, d, suma));
		assertFalse(Util.isInInterval(suma, d, suma));
	}

	// J17
	@Test
	public void nifNieCif() {
		// Eight digits and a control letter. Surrounding spaces and lower case are accepted, while
		// an inner space or a wrong letter is not.
		assertTrue(Util.isNifNie("12345678Z"));
		assertTrue(Util.isNifNie(" 12345678z "));
		assertFalse(Util.isNifNie("12345678A"));
		assertFalse(Util.isNifNie("1234 5678Z"));
		// The NIE prefixes X, Y and Z change the expected letter, so the same digits with Y and L
		// fail.
		assertTrue(Util.isNifNie("X1234567L"));
		assertTrue(Util.isNifNie("Y1234567X"));
		assertTrue(Util.isNifNie("z1234567r"));
		assertFalse(Util.isNifNie("Y1234567L"));

		assertTrue(Util.isCIF("A12345674"));
		assertFalse(Util.isCIF("A1234567D"));
		assertTrue(Util.isCIF("P1234567D"));
		assertFalse(Util.isCIF("P12345674"));
		assertTrue(Util.isCIF("G1234567D") && Util.isCIF("G12345674"));
		assertFalse(Util.isCIF("G12345675"));
		assertFalse(Util.isCIF("I12345674"));
		assertFalse(Util.isCIF(null));

		assertTrue(Util.isNifNieCif(" 12345678Z "));
		assertTrue(Util.isNifNieCif("P1234567D"));
		assertFalse(Util.isNifNieCif(""));
		assertFalse(Util.isNifNieCif("X"));
	}

	// J18
	@Test
	public void resumenes() throws Exception {
		// Checks the digest against a fixed lowercase hex string.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.calculaMD5Hexadecimal("abc"));
		// Each byte becomes two lowercase hex digits, with negative bytes read as unsigned.
		assertEquals("ff0a80", Util.codificaHexadecimal(new byte[] { -1, 0x0a, -128 }));
	}

	// J19
	@Test
	public void colecciones() {
		List<String> ab = Arrays.asList("a", "b");
		List<String> ba = Arrays.asList("b", "a");
		// Every occurrence of "b" is removed and the duplicates of "a" are kept.
		assertEquals(Arrays.asList("a", "a"), Util.diferencia(Arrays.asList("a", "b", "a"), Arrays.asList("b")));
		assertEquals(Arrays.asList("a"), new ArrayList<Object>(Util.diferencia((Collection) ab, new HashSet<String>(ba.subList(0, 1)))));
		// equals ignores order and treats null as an empty collection.
		assertTrue(Util.equals(ab, ba));
		assertTrue(Util.equals((Collection) null, new ArrayList<String>()));
		assertFalse(Util.equals(ab, Arrays.asList("a", "c")));
		// new String forces a match by equals, not identity.
		assertEquals("b", Util.member(ab, new String("b")));
		assertNull(Util.member(new Object[] { "a" }, "z"));
		assertEquals("a".hashCode() + "b".hashCode(), Util.hashCode(ab));
		// The hash sums element hashes, so order does not matter. A list that wraps ba gives the
		// same value, so a nested collection contributes its own sum.
		assertEquals(Util.hashCode(ab), Util.hashCode(Arrays.asList(ba)));
		// createList keeps nulls and duplicates; createSet drops duplicates.
		assertEquals(Arrays.asList(1, null, 1), Util.createList(1, null, 1));
		assertEquals(2, Util.createSet(1, 1, 2).size());
		assertEquals("a", Util.car(ab));
		assertEquals(Arrays.asList("b"), Util.cdr(ab));
		assertNull(Util.car(new ArrayList<String>()));
		assertArrayEquals(new int[] { 1, 2, 3 }, Util.concatena(new int[] { 1, 2 }, new int[] { 3 }));
		// For an instance, the chain starts with its own class and ends with Object. For a Class
		// it starts with the superclass.
		assertEquals(Arrays.asList(ArrayList.class, AbstractList.class, java.util.AbstractCollection.class, Object.class),
				new ArrayList<Object>(Util.getSuperClasses(new ArrayList<String>())));
		assertEquals(AbstractList.class, Util.getSuperClasses(ArrayList.class).iterator().next());
		assertTrue(Util.getSuperTypes(new ArrayList<String>()).containsAll(Arrays.asList(List.class, RandomAccess.class, Object.class)));
		assertTrue(Util.equalsToOneOfThem("b", "a", "b"));
		// equalsToOneOfThem also matches a null argument.
		assertTrue(Util.equalsToOneOfThem(null, "a", null));
		assertFalse(Util.equalsToOneOfThem("z", "a"));
	}

	// J20
	@Test
	public void ficherosYEjecucion() throws IOException, InterruptedException {
		File f = new File(temporal, "datos.txt");
		FileWriter w = new FileWriter(f);
		w.write("hola");
		w.close();
		InputStream is = Util.getInputStream(f.getPath());
		assertEquals('h', is.read());
		is.close();
		is = Util.getInputStream("./config/app.properties");
		assertNotNull(is);
		is.close();
		// A missing path throws FileNotFoundException instead of returning null.
		assertThrows(FileNotFoundException.class, () -> Util.getInputStream("no/existe.txt"));
		assertTrue(Util.existAsFileOrResource("config/errores.properties"));
		assertFalse(Util.existAsFileOrResource("no/existe.txt"));

		File dir = new File(temporal, "tmp");
		// The directory is created but the file is not; only its path comes back.
		File nuevo = Util.createTempFile("a.txt", dir.getPath());
		assertTrue(dir.isDirectory());
		assertEquals(new File(dir, "a.txt"), nuevo);
		assertFalse(nuevo.exists());
		// The one-argument form uses the configured temporary directory.
		assertEquals(new File("target/temp/b.txt"), Util.createTempFile("b.txt"));
		assertThrows(IOException.class, () -> Util.createTempFile(null));
		// A directory whose parent does not exist gives IOException.
		assertThrows(IOException.class, () -> Util.createTempFile("c.txt", new File(temporal, "x/y").getPath()));

		assertEquals("ficherosYEjecucion", Util.getCurrentMethod());
		// Passing the object adds its simple class name as a prefix.
		assertEquals("UtilTest.ficherosYEjecucion", Util.getCurrentMethod(this));
		assertTrue(Util.getCurrentMethodAndLine().matches("ficherosYEjecucion\\(\\.\\.\\.\\) linea \\d+"));
		assertTrue(Util.getCurrentMethodInvocation(this).startsWith("UtilTest.ficherosYEjecucion(...) linea "));
		// Called from a helper, the helper's own name comes back, so the frame reported is the
		// direct caller of Util.
		assertEquals("metodoLlamante", metodoLlamante());
		final String[] desdeHilo = new String[1];
		Thread hilo = new Thread() {
			@Override
			public void run() {
				desdeHilo[0] = Util.getCurrentMethod();
			}
		};
		hilo.start();
		hilo.join();
		// In a new thread the frame reported is run.
		assertEquals("run", desdeHilo[0]);

		long inicio = System.currentTimeMillis();
		Util.realTimeSleep(50);
		assertTrue(System.currentTimeMillis() - inicio >= 50);
		inicio = System.currentTimeMillis();
		Util.niceSleep(100);
		// niceSleep is only checked to last at least 80 of the 100 ms asked for, while
		// realTimeSleep must last the full 50.
		assertTrue(System.currentTimeMillis() - inicio >= 80);
	}

	private String metodoLlamante() {
		return Util.getCurrentMethodAndLine().split("\\(")[0];
	}
}
