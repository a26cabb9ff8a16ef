/*
 * Wraps the kind-4 effect resource that a.b() builds behind interface e; every accessor reads or
 * writes that one resource, so edits land directly in the layer's effect list.
 */
package com.belvovio.editor.internal.c.a.i.internal.gB;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.psd.effects.j;

public class b implements e {
	private final com.belvovio.editor.internal.c.a.i.internal.gD.a a;

	b(j resource) {
		// The kind check runs before the cast, so any other resource is rejected with aT.c.
		if (resource.e() != 4)
			throw new com.belvovio.editor.internal.c.a.i.internal.aT.c("Resource you have specified for effect creation is incorrect");
		a = (com.belvovio.editor.internal.c.a.i.internal.gD.a) resource;
	}

	/**
	 * Effect color.
	 *
	 * @return Color value.
	 */
	public final Color a() {
		return a.c();
	}

	public final void a(Color value) {
		a.a(value.Clone());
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
