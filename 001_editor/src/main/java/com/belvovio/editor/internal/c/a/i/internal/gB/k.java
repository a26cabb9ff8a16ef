/*
 * Wraps the kind-2 effect resource that a.d() builds behind interface e; a's loader reads a() to
 * attach the style-set entry whose f() compares equal to the pattern's e().
 */
package com.belvovio.editor.internal.c.a.i.internal.gB;

import com.belvovio.editor.internal.c.a.i.internal.colors.t;
import com.belvovio.editor.internal.psd.effects.j;
import com.belvovio.editor.internal.psd.effects.o;

public class k implements e {
	private final o a;

	k(j resource) {
		// A wrong kind code throws Exceptions.Exception before the cast to o.
		if (resource.e() != 2)
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Resource you have specified for effect creation is incorrect");
		a = (o) resource;
	}

	/**
	 * Pattern settings.
	 *
	 * @return Pattern settings.
	 */
	public final t a() {
		return a.c();
	}

	public final void a(t value) {
		// Passes the pattern as given, without Clone().
		a.a(value);
	}

	@Override
	public final long b() {
		return a.b();
	}

	@Override
	public final void a(long value) {
		a.a(value);
	}

	@Override
	public final boolean c() {
		return a.a();
	}

	@Override
	public final void a(boolean value) {
		a.a(value);
	}

	@Override
	public final byte d() {
		return a.d();
	}

	@Override
	public final void a(byte value) {
		a.a(value);
	}
}
