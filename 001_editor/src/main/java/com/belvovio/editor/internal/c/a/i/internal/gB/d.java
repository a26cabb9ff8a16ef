/*
 * Wraps the kind-3 effect resource that a.c() builds behind interface e, forwarding gradient
 * settings and the shared accessors to that one resource.
 */
package com.belvovio.editor.internal.c.a.i.internal.gB;

import com.belvovio.editor.internal.psd.effects.j;

public class d implements e {
	private com.belvovio.editor.internal.c.a.i.internal.gD.g a;

	d(j resource) {
		// Like k, a wrong kind code here throws Exceptions.Exception rather than aT.c.
		if (resource.e() != 3)
			throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Resource you have specified for effect creation is incorrect");
		a = (com.belvovio.editor.internal.c.a.i.internal.gD.g) resource;
	}

	/**
	 * Gradient settings.
	 *
	 * @return Gradient settings.
	 */
	public final com.belvovio.editor.internal.c.a.i.internal.gA.g a() {
		return a.c();
	}

	public final void a(com.belvovio.editor.internal.c.a.i.internal.gA.g value) {
		// The gradient is passed as given, with no Clone() as the color setters use.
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
