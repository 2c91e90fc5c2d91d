/*
 * Tests assorted utilities: ByteBuffer, which appends values least significant byte first and
 * reads them back from one shared position, and Cursor, which moves through a ListIterator without
 * wrapping. It also covers Filter, the GarbageTimer thread life cycle, and IntegerKeyGen static
 * and per-instance keys, including no repeats across threads. The rest covers LocaleProin default
 * locale and strategy switching, TimeFormat, and the stated objects.
 */
package com.draranix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import com.draranix.util.statedObjects.Biestable;
import com.draranix.util.statedObjects.State;

public class UtilidadesTest {

	// J6
	@Test
	public void byteBuffer() {
		ByteBuffer b = new ByteBuffer();
		b.add((byte) -1);
		b.add((short) 0x1234);
		b.add(0x12345678);
		b.add(0x0102030405060708L);
		b.add(1.5f);
		b.add(-2.25);
		b.add(new byte[] { 7, 8 });
		// 1 + 2 + 4 + 8 + 4 + 8 + 2 = 29 bytes.
		assertEquals(29, b.size());
		byte[] bytes = b.getBytes();
		// The short at indexes 1 and 2 is stored low byte first. So is the long at indexes 7 to
		// 14: 0x08 first and 0x01 last.
		assertEquals(0x34, bytes[1]);
		assertEquals(0x12, bytes[2]);
		assertEquals(0x08, bytes[7]);
		assertEquals(0x01, bytes[14]);

		assertEquals(-1, b.nextByte());
		assertTrue(b.hasNextShort());
		assertEquals(0x1234, b.nextShort());
		assertEquals(0x12345678, b.nextInt());
		assertEquals(0x0102030405060708L, b.nextLong());
		assertEquals(1.5f, b.nextFloat());
		assertEquals(-2.25, b.nextDouble());
		assertTrue(b.hasNext());
		// Two bytes remain, which is enough for a short but not for an int.
		assertFalse(b.hasNextShort() && b.hasNextInt());
		assertArrayEquals(new byte[] { 7, 8 }, b.nextBytes(2));
		assertFalse(b.hasNext());
		assertThrows(IndexOutOfBoundsException.class, b::nextByte);

		// rewind moves the read position back to the start and keeps the contents.
		b.rewind();
		assertTrue(b.hasNextDouble());
		assertEquals(-1, b.nextByte());
	}

	@Test
	public void byteBufferLimites() {
		ByteBuffer b = new ByteBuffer(new byte[] { 1, 0, 0 });
		assertTrue(b.hasNextShort());
		assertFalse(b.hasNextInt());
		assertFalse(b.hasNextFloat());
		assertEquals(1, b.nextShort());
		// Only one byte remains. The failed read does not advance, so the next byte read is still
		// the 0 at the end.
		assertThrows(IndexOutOfBoundsException.class, b::nextShort);
		assertEquals(0, b.nextByte());
		assertEquals("[1,0,0]", b.toString());

		// Only the first two bytes are used and reading starts over. A length greater than the
		// array throws.
		b.set(new byte[] { 5, 6, 7, 8 }, 2);
		assertEquals("[5,6]", b.toString());
		assertThrows(IndexOutOfBoundsException.class, b::nextInt);
		assertThrows(IndexOutOfBoundsException.class, () -> b.set(new byte[1], 2));
		b.reset();
		assertEquals("[]", b.toString());
		assertEquals(0, b.getBytes().length);
		// A negative capacity throws IndexOutOfBoundsException.
		assertThrows(IndexOutOfBoundsException.class, () -> new ByteBuffer(-1));
		assertThrows(IndexOutOfBoundsException.class, () -> new ByteBuffer().nextByte());
	}

	// J7
	@Test
	public void cursor() {
		// The cursor starts on the first element.
		Cursor c = new Cursor(Arrays.asList("a", "b", "c").listIterator());
		assertEquals("a", c.getObjetoActual());
		assertEquals("b", c.next());
		assertEquals("c", c.next());
		// next at the end throws IllegalStateException instead of wrapping; previous does the same
		// at the start.
		assertThrows(IllegalStateException.class, c::next);
		assertEquals("b", c.previous());
		assertEquals("a", c.previous());
		assertThrows(IllegalStateException.class, c::previous);
		assertEquals("c", c.last());
		assertEquals("a", c.first());
		c.set("b");
		assertEquals("b", c.getObjetoActual());
		assertEquals("c", c.next());
		assertThrows(IllegalStateException.class, () -> c.set("z"));
		assertEquals("a", c.getObjetoActual());

		Cursor vacio = new Cursor(new ArrayList<String>().listIterator());
		// An empty cursor has no current element, and both first and last throw.
		assertNull(vacio.getObjetoActual());
		assertThrows(IllegalStateException.class, vacio::first);
		assertThrows(IllegalStateException.class, vacio::last);
	}

	// J8
	@Test
	public void filtro() {
		Filter<Integer> pares = new Filter<Integer>() {
			@Override
			public boolean select(Integer i) {
				return i % 2 == 0;
			}
		};
		List<Integer> entrada = Arrays.asList(4, 1, 2, 3);
		// Order is kept and the input list is not changed. A null collection gives an empty
		// result.
		assertEquals(Arrays.asList(4, 2), new ArrayList<Integer>(pares.filterCollection(entrada)));
		assertEquals(Arrays.asList(4, 1, 2, 3), entrada);
		assertTrue(pares.filterCollection(null).isEmpty());
	}

	// J9
	@Test
	public void garbageTimer() throws InterruptedException {
		// System.out is swapped for a buffer so the timer's output can be checked, and restored in
		// finally so later tests print normally.
		PrintStream salida = System.out;
		ByteArrayOutputStream capturada = new ByteArrayOutputStream();
		GarbageTimer timer = new GarbageTimer(1, 1);
		System.setOut(new PrintStream(capturada, true));
		try {
			timer.start();
			// Polls up to 40 times at 50 ms until the message shows up.
			for (int i = 0; i < 40 && !capturada.toString().contains("... gc"); i++)
				Thread.sleep(50);
			timer.end();
			timer.join(3000);
		} finally {
			System.setOut(salida);
		}
		assertTrue(capturada.toString().contains("GarbageTimer.run() ... gc"));
		assertFalse(timer.isAlive());
		assertTrue(timer.isEnded());

		GarbageTimer interrumpido = new GarbageTimer();
		interrumpido.start();
		// An interrupt alone stops the thread and marks it ended.
		interrumpido.interrupt();
		interrumpido.join(3000);
		assertFalse(interrumpido.isAlive());
		assertTrue(interrumpido.isEnded());
	}

	// J10
	@Test
	public void generadorDeClaves() {
		IntegerKeyGen.init(100);
		// The int and long counters are separate: next gives 101, nextLong also 101, and
		// nextLongSingle then 102.
		assertEquals(101, IntegerKeyGen.next());
		assertEquals(101L, IntegerKeyGen.nextLong());
		assertEquals(102L, IntegerKeyGen.nextLongSingle());
		// With true, the value shifted left by the last argument is ORed into the key: 102 |
		// 1<<30. With false it is ANDed: 103 & 0xF.
		assertEquals(102 | (1 << 30), IntegerKeyGen.next(1, true, 30));
		assertEquals(103 & 0xF, IntegerKeyGen.next(0xF, false, 0));
		assertEquals(103L | (1L << 40), IntegerKeyGen.nextLong(1, true, 40));
		IntegerKeyGen.init(0);
		long antes = System.currentTimeMillis();
		// After init(0) the long keys start above the current time in milliseconds.
		assertTrue(IntegerKeyGen.nextLong() > antes);

		IntegerKeyGen g = new IntegerKeyGen(5000);
		int primera = g.nextKey();
		// The first key of an instance seeded with 5000 must lie between 6000 and 6009. Each later
		// key adds one.
		assertTrue(primera >= 6000 && primera <= 6009);
		assertEquals(primera + 1, g.nextKey());
		assertEquals(primera + 2 | 0x100, g.nextKey(1, true, 8));
		// nextKeyLong keeps its own counter, which starts at the same first key.
		assertEquals(primera, g.nextKeyLong());
		assertEquals(primera + 1, g.nextKeyLong(0, true, 0));
		// Two instances with the same seed give the same nextInt.
		assertEquals(new IntegerKeyGen(7).nextInt(), new IntegerKeyGen(7).nextInt());
		for (int i = 0; i < 100; i++)
			assertTrue(g.nextNat() >= 0);
	}

	@Test
	public void clavesLargasSinRepetirEntreHilos() throws InterruptedException {
		for (int vuelta = 0; vuelta < 3; vuelta++) {
			// Four threads draw 200000 keys each, alternating between nextLongSingle and nextLong.
			// After sorting, equal neighbours would reveal a repeat, and the round runs three
			// times.
			final long[] claves = new long[800000];
			Thread[] hilos = new Thread[4];
			for (int h = 0; h < hilos.length; h++) {
				final int desde = h * 200000;
				final boolean single = h % 2 == 0;
				hilos[h] = new Thread(() -> {
					for (int i = desde; i < desde + 200000; i++)
						claves[i] = single ? IntegerKeyGen.nextLongSingle() : IntegerKeyGen.nextLong();
				});
				hilos[h].start();
			}
			for (Thread hilo : hilos)
				hilo.join();
			Arrays.sort(claves);
			for (int i = 1; i < claves.length; i++)
				assertNotEquals(claves[i - 1], claves[i]);
		}
	}

	// J11
	@Test
	public void locale() {
		Locale previo = Locale.getDefault();
		try {
			LocaleProin.setDefaultLocale("castellano");
			assertEquals(LocaleProin.HISPANIA, Locale.getDefault());
			assertTrue(LocaleProin.isDefaultLocaleHispania());
			assertEquals("0,5", Util.doubleToStringLocale(0.5));
			LocaleProin.setDefaultLocale("inglesAmericano");
			assertEquals(Locale.US, Locale.getDefault());
			assertEquals("0.5", Util.doubleToStringLocale(0.5));
			LocaleProin.setDefaultLocale("ingles");
			assertEquals(Locale.US, Locale.getDefault());
			// US is not taken as the English default, while isDefaultLanguage compares only the
			// language, so UK matches.
			assertFalse(LocaleProin.isDefaultLocalIngles());
			assertTrue(LocaleProin.isDefaultLanguage(Locale.UK));
			assertTrue(LocaleProin.isDefaultLocale(Locale.US));
			LocaleProin.setDefaultLocale("frances");
			assertTrue(LocaleProin.isDefaultLocalFrances());
			// An unknown name leaves the default locale as it was, which is still France.
			LocaleProin.setDefaultLocale("desconocido");
			assertEquals(Locale.FRANCE, Locale.getDefault());

			LocaleProin.setEstrategiaLocale(null, "java");
			assertEquals(LocaleProin.JAVA, LocaleProin.getEstrategiaLocale().intValue());
			LocaleProin.setEstrategiaLocale(null, "LOCALE");
			assertEquals(LocaleProin.LOCALE, LocaleProin.getEstrategiaLocale().intValue());
			LocaleProin.setEstrategiaLocale(null, "java_locale");
			assertEquals(LocaleProin.JAVA_LOCALE, LocaleProin.getEstrategiaLocale().intValue());
			// Strategy names ignore case, and an unknown name gives LOCALE_JAVA.
			LocaleProin.setEstrategiaLocale(null, "otra");
			assertEquals(LocaleProin.LOCALE_JAVA, LocaleProin.getEstrategiaLocale().intValue());
			// With a language given, the result is LOCALE_JAVA and the Portugal locale even though
			// "java" was passed.
			LocaleProin.setEstrategiaLocale("portugues", "java");
			assertEquals(LocaleProin.LOCALE_JAVA, LocaleProin.getEstrategiaLocale().intValue());
			assertEquals(LocaleProin.PORTUGAL, Locale.getDefault());

			// Names in other languages or with accents map to the normalized name; unknown or
			// empty input gives null.
			assertEquals("ingles", LocaleProin.getNormalizedLanguage("English"));
			assertEquals("castellano", LocaleProin.getNormalizedLanguage("español"));
			assertEquals("catalan", LocaleProin.getNormalizedLanguage("catalá"));
			assertNull(LocaleProin.getNormalizedLanguage("klingon"));
			assertNull(LocaleProin.getNormalizedLanguage(""));
		} finally {
			// Restores the locale and the strategy so other tests are not affected.
			LocaleProin.setDefaultLocale(previo);
			LocaleProin.setEstrategiaLocale(null, null);
		}
	}

	// J13
	@Test
	public void formatoDeTiempo() {
		// 3725000 ms is 1 h 2 min 5 s.
		assertEquals("01h:02m:05s", TimeFormat.format(3725000L));
		// 90000000 ms is 25 h but prints as 01h, so hours wrap at 24.
		assertEquals("01h:00m:00s", new TimeFormat(90000000L).toString());
		assertEquals("00h:01m:00s", new TimeFormat(60000L, 0L).toString());
		// 1999.9 ms prints as one second, so the value is cut, not rounded.
		assertEquals("00:00:01", TimeFormat.format("%02d:%02d:%02d", 1999.9));
	}

	// J21
	@Test
	public void objetosConEstado() {
		Biestable b = new Biestable(true);
		// Biestable(true) starts changed; the default constructor starts unchanged.
		assertTrue(b.isChanged());
		b.setChanged(false);
		assertFalse(b.isChanged());
		assertFalse(new Biestable().isChanged());
		assertEquals("abierto", new State("abierto").getNombre());
	}
}
