/*
 * Finds and keeps one license-checking object, then passes encoded license text to it. The static
 * initializer offers each class in productClasses to LicenseProbe.tryInstantiate. A class matches
 * when it has a public constructor taking four longs and a public static method whose parameters
 * accept guardArgTypes. The last match is stored in guard. If nothing matches, class
 * initialization fails. verify relies on guard being set: it XOR-encodes its string argument,
 * packs it with its other two arguments into an Object[], and hands that array to guard.equals
 * only for the call's effects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.glyphrender.LicenseVariantV;
import com.belvovio.editor.internal.c.a.pd.internal.glyphrender.PaintElement;
import com.belvovio.editor.internal.c.a.pd.internal.logging.LogFactory;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler01;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler02;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler03;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler04;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler05;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler06;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler07;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler08;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler09;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler10;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler11;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler12;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler13;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler14;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler15;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler17;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler18;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler19;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler20;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductHandler21;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ResolutionImageExporter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseGuard {
	/**
	 * Shared logger for reflective failures seen while scanning candidates.
	 */
	private static final Logger log = LogFactory.getLogger(LicenseGuard.class.getName());
	/**
	 * Set only by the static initializer; a later matching candidate overwrites an earlier one.
	 */
	private static Object guard;
	private static Object cachedToken;

	/**
	 * Parameter types that a candidate's public static method must accept, in this order, before
	 * the probe will instantiate it.
	 */
	private static final Class<?>[] guardArgTypes = {
		float.class, int.class, float.class, String.class, String.class, String.class, int.class, boolean.class };

	/**
	 * Candidates are probed in array order, so a match near the end takes precedence over an
	 * earlier one.
	 */
	static Class<?>[] productClasses = new Class<?>[] {
			ProductHandler01.class,
			ProductHandler02.class,
			ProductHandler03.class,
			ProductHandler04.class,
			ProductHandler05.class,
			ProductHandler06.class,
			ProductHandler07.class,
			ProductHandler08.class,
			ProductHandler09.class,
			ProductHandler10.class,
			ProductHandler11.class,
			ProductHandler12.class,
			ProductHandler13.class,
			ProductHandler14.class,
			ProductHandler15.class,
			ResolutionImageExporter.class,
			ProductHandler17.class,
			ProductHandler18.class,
			ProductHandler19.class,
			ProductHandler20.class,
			ProductHandler21.class,
			PaintElement.class,
			// license
			LicenseVariantV.class,
			LicenseRecord.class,
			LicenseParser.class,
			LicenseResult.class,
			LicenseKey.class,
			LicenseVariant.class,
			com.belvovio.editor.internal.c.a.pd.internal.licensing.LicenseLevel.class
	};

	static {
		// Records from this logger go only to handlers attached to it, not to parent handlers.
		log.setUseParentHandlers(false);

		long[] hint = new long[] { 28892064699741297L, 250L, 2739810463524684970L, 5494523165219191046L, 108264880984851748L, 25L, 42L };

		long first = hint[0] * hint[1] + 2L;
		long second = hint[2] + hint[3];
		long third = hint[4] * hint[5] + hint[6];

		// Constructor signature a candidate must expose; the probe requires a public constructor
		// whose parameters accept four longs.
		Class<?>[] constructorTypes = new Class<?>[] { long.class, long.class, long.class, long.class };

		for (Class<?> candidate : productClasses) {
			// A fresh one-element holder per candidate keeps the probe's non-null check from
			// firing on a previous match.
			Object[] object = new Object[1];

			try {
				if (LicenseProbe.tryInstantiate(constructorTypes, object, guardArgTypes, candidate)) {
					guard = object[0];
				}
			} catch (InstantiationException e) {
				// A failed reflective instantiation only skips this candidate; the scan continues.
				log.log(Level.INFO, "Exception occur", e);
			} catch (IllegalAccessException e) {
				log.log(Level.INFO, "Exception occur", e);
			}
		}

		// Throwing here aborts class initialization, so verify never runs with a null guard.
		if (guard == null)
			throw new InvalidOperationException();

	}

	public static void verify(Object person, boolean arg1, String arg2) {
		// The byte compound assignment below narrows the result back to byte, so only the mask's
		// low eight bits change each byte.
		int mask = 417;

		// The bytes are modified in place by the loop below.
		byte[] representation = TextEncoding.getEncoding().getBytes(arg2);

		// XOR every byte with the mask (0x1A1)
		for (int i = 0; i < representation.length; i++) {
			representation[i] ^= mask;
		}

		// Element order matters: LicenseKey.equals reads index 0 as the target, index 1 as the
		// boolean and index 2 as the data. It falls back to super.equals if fewer than three
		// elements are present.
		Object[] array = new Object[] { person, arg1, representation };
		// The boolean result is discarded; the call is made only for what equals does as it runs.
		guard.equals(array);
	}

}
