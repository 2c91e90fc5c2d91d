/*
 * Tests Properties, a static registry filled from a configuration directory in which each file is
 * an alias. A key can be read as alias.key, as a bare key, or through stored patterns with "*",
 * and the most specific pattern wins. Aliases can also come from files, maps or
 * java.util.Properties, and entries can be removed. reset after each test reloads the directory so
 * changes made by one test do not leak into the next.
 */
package com.draranix.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * La configuracion es src/test/resources/config (com.draranix.dirConfig en el pom).
 */
public class PropertiesTest {

	@TempDir
	File temporal;

	@AfterEach
	public void recarga() {
		// The registry is static and shared by all tests, so every test starts from a fresh load.
		Properties.reset();
	}

	// J12
	@Test
	public void aliasDelDirectorioDeConfiguracion() {
		assertTrue(Properties.containsAlias("app"));
		assertTrue(Properties.containsAlias("extra"));
		assertEquals("jdbc:app", Properties.getNamedProperty("app.db.url"));
		assertEquals("jdbc:app", Properties.getNamedProperty("db.url"));
		assertEquals("fallo de conexion", Properties.getNamedProperty("conexion"));
		assertEquals("target/temp", Properties.getNamedProperty("com.draranix.directorioTemporal"));
		// db.url belongs to alias app, so prefixing it with another alias finds nothing.
		assertNull(Properties.getNamedProperty("errores.db.url"));
		assertEquals("def", Properties.getNamedProperty("no.existe", "def"));
		// An empty key yields null rather than an exception.
		assertNull(Properties.getNamedProperty(""));
	}

	@Test
	public void clavesGenericas() {
		// The two keys differ only in their second segment and get different values. A pattern
		// with a literal segment must therefore beat a broader one.
		assertEquals("c", Properties.getNamedProperty("a.q.c.x"));
		assertEquals("b", Properties.getNamedProperty("a.b.c.x"));
		// This key matches more than one pattern of equal weight, so either value is accepted.
		assertTrue(Arrays.asList("20", "30").contains(Properties.getNamedProperty("svc.x.web.y.api.z.timeout")));
		assertEquals("20", Properties.getNamedProperty("svc.x.web.y.timeout"));
		// A key with too few segments matches no pattern and gives null.
		assertNull(Properties.getNamedProperty("svc.x.timeout"));
		// Dots are escaped, and a trailing ".*" becomes a repeatable non-dot segment match.
		assertEquals("a\\.b\\.[\\S^\\.]*(\\.[\\S^\\.])*", Properties.toExpresionRegular("a.b.*"));
	}

	@Test
	public void cascadaYComprobaciones() {
		// The keys are tried in order and the last argument is the default. With a single argument
		// there is no default, and the call throws IllegalArgumentException.
		assertEquals("aplicacion", Properties.getCascadeProperty("app.nombre", "x"));
		assertEquals("aplicacion", Properties.getCascadeProperty("no.existe", "app.nombre", "x"));
		assertEquals("x", Properties.getCascadeProperty("no.existe", "tampoco", "x"));
		assertThrows(IllegalArgumentException.class, () -> Properties.getCascadeProperty("app.nombre"));

		// test compares exactly; testIgnoreCase ignores case.
		assertTrue(Properties.test("app.activo", "SI"));
		assertFalse(Properties.test("app.activo", "si"));
		assertTrue(Properties.testIgnoreCase("app.activo", "si"));
		assertFalse(Properties.test("no.existe", "SI"));
		assertTrue(Properties.isTrue("app.activo"));
		assertFalse(Properties.isTrue("app.nombre"));
		assertFalse(Properties.isTrue("no.existe", "no"));
		// Without a default, a missing key makes isTrue throw NullPointerException. With the
		// default "no" it returns false.
		assertThrows(NullPointerException.class, () -> Properties.isTrue("no.existe"));
	}

	@Test
	public void aliasDesdeCodigo() throws IOException {
		File fichero = new File(temporal, "fich.properties");
		FileWriter w = new FileWriter(fichero);
		w.write("k=desde fichero\nnombre=otro\n");
		w.close();
		// Once registered under an alias, the file is readable by alias.key, by its path, and as a
		// whole through getProperties.
		Properties.asociateAlias(fichero.getPath(), "fich");
		assertEquals("desde fichero", Properties.getNamedProperty("fich.k"));
		assertEquals("desde fichero", Properties.getPropertyFromFile(fichero.getPath(), "k"));
		assertEquals("desde fichero", Properties.getProperties("fich").getProperty("k"));
		assertTrue(Properties.test(fichero.getPath(), "k", "desde fichero"));
		assertTrue(Properties.testIgnoreCase("fich", "k", "DESDE FICHERO"));
		File otro = new File(temporal, "otro.properties");
		w = new FileWriter(otro);
		w.write("w.*.z=del segundo\n");
		w.close();
		// The variants with false, the map and the java.util.Properties each register generic
		// patterns. Bare keys then resolve through those patterns.
		Properties.asociateAlias(otro.getPath(), "fich", false);
		assertEquals("del segundo", Properties.getNamedProperty("w.y.z"));
		Properties.asociateAlias("memoria:fich", "fich", Collections.singletonMap("m.*.n", "del mapa"));
		assertEquals("del mapa", Properties.getNamedProperty("m.o.n"));
		java.util.Properties deJava = new java.util.Properties();
		deJava.setProperty("j.*.k", "de java");
		Properties.asociateAlias(deJava, "fich", false);
		assertEquals("de java", Properties.getNamedProperty("j.l.k"));
		// A path that does not exist gives false or null, not an exception.
		assertFalse(Properties.test(new File(temporal, "no.properties").getPath(), "k", "desde fichero"));
		assertNull(Properties.getPropertyFromFile(new File(temporal, "no.properties").getPath(), "k"));

		Properties.asociateAlias("memoria", "mem", Collections.singletonMap("db.url", "jdbc:mem"));
		assertEquals("jdbc:mem", Properties.getNamedProperty("mem.db.url"));
		// After this two-argument map form, app.db.url no longer resolves, so this overload drops
		// the aliases loaded before.
		assertNull(Properties.getNamedProperty("app.db.url"));

		java.util.Properties javaProps = new java.util.Properties();
		javaProps.setProperty("q.*.r", "generica");
		Properties.asociateAlias(javaProps, "jp");
		// A key with "*" stays reachable literally through its alias, and also acts as a pattern
		// for bare keys.
		assertEquals("generica", Properties.getNamedProperty("jp.q.*.r"));
		assertEquals("generica", Properties.getNamedProperty("q.s.r"));
	}

	@Test
	public void busquedaYBorrado() {
		// Takes a regular expression over bare keys and returns the matching entries as a map.
		Map<String, String> db = Properties.getPropertiesMatching("db\\..*");
		assertEquals(Collections.singletonMap("db.url", "jdbc:app"), db);
		// Takes a "*" namespace pattern instead of a regular expression; two keys match it here.
		assertEquals(2, Properties.getPropertiesMatchingEspacioNombres("svc.*").size());

		Properties.removeProperty("app", "db.url");
		assertNull(Properties.getNamedProperty("app.db.url"));
		Properties.removeProperty("a.*.c.x");
		assertNull(Properties.getNamedProperty("a.q.c.x"));
		// Entries removed by alias and key or by pattern come back after reset reloads the
		// directory.
		Properties.reset();
		assertEquals("jdbc:app", Properties.getNamedProperty("app.db.url"));
		assertEquals("c", Properties.getNamedProperty("a.q.c.x"));
	}
}
