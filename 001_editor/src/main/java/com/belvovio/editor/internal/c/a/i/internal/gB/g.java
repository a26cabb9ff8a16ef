/*
 * Wraps the kind-7 effect resource that a.f() builds behind interface f, with the same accessor
 * set as c; every call forwards to that one resource, so edits reach the layer's effect list.
 */
package com.belvovio.editor.internal.c.a.i.internal.gB;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.psd.effects.j;

public class g implements f {
	private final com.belvovio.editor.internal.c.a.i.internal.gD.k a;

	/**
	 * Public, unlike the other wrappers' constructors; the kind check still runs before the cast
	 * and throws aT.c.
	 */
	public g(j resource) {
		if (resource.e() != 7)
			throw new com.belvovio.editor.internal.c.a.i.internal.aT.c("Resource you have specified for effect creation is incorrect");
		a = (com.belvovio.editor.internal.c.a.i.internal.gD.k) resource;
	}

	/**
	 * Shadow color.
	 *
	 * @return Shadow color.
	 */
	@Override
	public final Color a() {
		return a.c();
	}

	@Override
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

	/**
	 * Resource getters here are shifted from c's: e() reads j(), and j() reads q().
	 */
	@Override
	public final int e() {
		return a.j();
	}

	@Override
	public final void a(int value) {
		a.a(value);
	}

	@Override
	public final boolean f() {
		return a.k();
	}

	@Override
	public final void b(boolean value) {
		a.d(value);
	}

	@Override
	public final int g() {
		return a.l();
	}

	@Override
	public final void b(int value) {
		a.b(value);
	}

	@Override
	public final int h() {
		return a.m();
	}

	@Override
	public final void c(int value) {
		a.c(value);
	}

	@Override
	public final int i() {
		return a.n();
	}

	@Override
	public final void d(int value) {
		a.d(value);
	}

	@Override
	public final int j() {
		return a.q();
	}

	/**
	 * No range check here, unlike c.e(int): any int goes straight to the resource.
	 */
	@Override
	public final void e(int value) {
		a.e(value);
	}
}
