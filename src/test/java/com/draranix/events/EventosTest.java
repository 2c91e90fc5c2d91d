/*
 * Tests Evento ordering by timestamp, comparison with a tolerance, and the half-open validity
 * period. It also covers EventoTipado's set of types behind a read-only view and TipoEvento's
 * active flag. Last it tests ColaTemporalEventos, which accepts only events inside a window ending
 * now and stops returning events once they age out of it.
 */
package com.draranix.events;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;

public class EventosTest {

	// J1
	@Test
	public void eventoFechado() {
		// From the getters below, the arguments are date 1000, expiration 5000, context and data.
		Evento<String> e = new Evento<String>(1000, 5000, "ctx", "dato");
		Evento<String> despues = new Evento<String>(1005);
		assertTrue(despues.isAfter(e));
		assertFalse(e.isAfter(despues));
		assertTrue(e.compareTo(despues) < 0);
		assertTrue(despues.compareTo(e) > 0);
		// compareTo looks only at the date, so an event with nothing but date 1000 compares equal.
		assertEquals(0, e.compareTo(new Evento<String>(1000)));
		assertEquals("ctx", e.getContext());
		assertEquals("dato", e.getData());
		// clear drops the data but keeps the date.
		e.clear();
		assertNull(e.getData());
		assertEquals(1000, e.getDate());
	}

	@Test
	public void mismoInstante() {
		Evento<String> e = new Evento<String>(1000);
		assertTrue(e.isSameTime(new Evento<String>(1000)));
		assertFalse(e.isSameTime(new Evento<String>(1001)));
		// A 9 ms gap is within a tolerance of 10. A 10 ms gap fails, so the bound is strict. The
		// negative tolerance below still accepts a 9 ms gap, so its sign is ignored.
		assertTrue(e.isSameTime(new Evento<String>(1009), 10));
		assertTrue(e.isSameTime(new Evento<String>(991), -10));
		assertFalse(e.isSameTime(new Evento<String>(1010), 10));
	}

	@Test
	public void vigenciaYExpiracion() {
		Evento<String> e = new Evento<String>(1000, 5000, null, null);
		// The event is current from 1000 inclusive to 5000 exclusive: 999 and 5000 fall outside.
		assertFalse(e.isWhen(999));
		assertTrue(e.isWhen(1000));
		assertTrue(e.isWhen(4999));
		assertFalse(e.isWhen(5000));
		assertFalse(e.isExpired(4999));
		assertTrue(e.isExpired(5000));
		assertTrue(e.isExpired());
		// The expiration already lies in the past, so expire() changes nothing and returns false.
		assertFalse(e.expire());
		assertEquals(5000, e.getExpirationDate());

		Evento<String> vivo = new Evento<String>(System.currentTimeMillis(), "x");
		assertEquals(IEvent.EXPIRATION_DATE_DEFAULT, vivo.getExpirationDate());
		assertTrue(vivo.isWhen());
		assertFalse(vivo.isExpired());
		assertTrue(vivo.expire());
		assertTrue(vivo.isExpired());
		assertFalse(vivo.isWhen());
	}

	// J2
	@Test
	public void eventoTipado() {
		TipoEvento alarma = new TipoEvento("alarma");
		EventoTipado<String> e = new EventoTipado<String>(1000, "d", alarma);
		// Types compare by value: a second TipoEvento("aviso") is refused even though it is a new
		// instance.
		assertTrue(e.addType(new TipoEvento("aviso")));
		assertFalse(e.addType(new TipoEvento("aviso")));
		assertEquals(2, e.getTypes().size());
		assertTrue(e.removeType(new TipoEvento("alarma")));
		// After the equal instance was removed, removing the original finds nothing.
		assertFalse(e.removeType(alarma));
		assertTrue(e.addAllTypes(Arrays.<IEventType>asList(alarma, new TipoEvento("fallo"))));
		assertEquals(3, e.getTypes().size());
		// Returns true when at least one of the given types was present; "otro" never was.
		assertTrue(e.removeAllTypes(Arrays.<IEventType>asList(new TipoEvento("fallo"), new TipoEvento("otro"))));
		assertEquals(2, e.getTypes().size());
		// getTypes is read-only, so changes must go through the add, remove and clear methods.
		assertThrows(UnsupportedOperationException.class, () -> e.getTypes().clear());
		assertTrue(e.clearTypes());
		// clearTypes reports false when there was nothing to clear.
		assertFalse(e.clearTypes());
		assertTrue(e.getTypes().isEmpty());

		// setActive returns whether the flag actually changed.
		assertTrue(alarma.setActive(false));
		assertFalse(alarma.setActive(false));
		assertFalse(alarma.getActive());
		assertTrue(alarma.setActive(true));
	}

	@Test
	public void tiposNulosOVacios() {
		EventoTipado<String> e = new EventoTipado<String>(1000);
		// A null argument fails a precondition with IllegalArgumentException, while an empty
		// collection just returns false.
		assertThrows(IllegalArgumentException.class, () -> e.removeType(null));
		assertThrows(IllegalArgumentException.class, () -> e.addAllTypes(null));
		assertThrows(IllegalArgumentException.class, () -> e.removeAllTypes(null));
		assertFalse(e.addAllTypes(Collections.<IEventType>emptyList()));
		assertThrows(IllegalArgumentException.class, () -> new TipoEvento(null));
	}

	// J3
	@Test
	public void colaTemporal() throws InterruptedException {
		long ahora = System.currentTimeMillis();
		// The window is 300 ms.
		ColaTemporalEventos<String, Evento<String>> cola = new ColaTemporalEventos<String, Evento<String>>(300);
		assertTrue(cola.isEmpty());
		assertEquals(0, cola.getLongitudActual());
		Evento<String> viejo = new Evento<String>(ahora - 250, "viejo");
		Evento<String> nuevo = new Evento<String>(ahora, "nuevo");
		assertTrue(cola.addEvento(viejo));
		assertTrue(cola.addEvento(nuevo));
		// The current length covers at least the 250 ms from the older event up to now.
		assertTrue(cola.getLongitudActual() >= 250);
		ListIterator<Evento<String>> i = cola.iterator();
		// Iteration runs oldest first.
		assertSame(viejo, i.next());
		assertSame(nuevo, i.next());
		assertFalse(i.hasNext());

		// After 100 ms more the old event is about 350 ms old and past the window, so the iterator
		// no longer returns it.
		Thread.sleep(100);
		i = cola.iterator();
		assertSame(nuevo, i.next());
		assertFalse(i.hasNext());
		cola.clearEventos();
		assertTrue(cola.isEmpty());
	}

	@Test
	public void bordesDeLaVentana() {
		ColaTemporalEventos<String, Evento<String>> cola = new ColaTemporalEventos<String, Evento<String>>(300);
		long ahora = System.currentTimeMillis();
		// The window runs from 300 ms ago up to now. 301 ms ago falls outside, and so does a time
		// 10 s in the future.
		assertTrue(cola.getInstanteComienzo() >= ahora - 300);
		assertFalse(cola.contiene(ahora - 301));
		assertTrue(cola.contiene(ahora));
		assertFalse(cola.contiene(ahora + 10000));
		assertFalse(cola.addEvento(new Evento<String>(ahora - 301)));
		assertFalse(cola.addEvento(new Evento<String>(ahora + 10000)));
		assertTrue(cola.isEmpty());
		// A length of 0 is replaced by 60000 ms.
		assertEquals(60000, new ColaTemporalEventos<String, Evento<String>>(0).getLongitudMaximaMillis());
	}
}
