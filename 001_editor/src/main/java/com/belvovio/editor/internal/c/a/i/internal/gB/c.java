/*
 * Wraps the kind-0 effect resource that a.e() builds behind interface f; every accessor forwards
 * to that one resource, so edits reach the layer's effect list. When i.a renders, it blends this
 * resource type with fixed values rather than its stored long and byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.gB;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.psd.effects.j;

public class c implements f {
	private final com.belvovio.editor.internal.c.a.i.internal.gD.b a;

	c(j resource) {
		// Checked before the cast; any other kind code throws aT.c.
		if (resource.e() != 0)
			throw new com.belvovio.editor.internal.c.a.i.internal.aT.c("Resource you have specified for effect creation is incorrect");
		a = (com.belvovio.editor.internal.c.a.i.internal.gD.b) resource;
	}

	/**
	 * Shadow color.
	 *
	 * @return Shadow color.
	 */
	@Override
	public final Color a() {
		return a.i();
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
	 * Each interface pair maps onto differently named resource methods: e() reads k(), a(int)
	 * writes a(int).
	 */
	@Override
	public final int e() {
		return a.k();
	}

	@Override
	public final void a(int value) {
		a.a(value);
	}

	@Override
	public final boolean f() {
		return a.l();
	}

	@Override
	public final void b(boolean value) {
		a.d(value);
	}

	@Override
	public final int g() {
		return a.m();
	}

	@Override
	public final void b(int value) {
		a.b(value);
	}

	@Override
	public final int h() {
		return a.n();
	}

	@Override
	public final void c(int value) {
		a.c(value);
	}

	@Override
	public final int i() {
		return a.o();
	}

	@Override
	public final void d(int value) {
		a.d(value);
	}

	/**
	 * Noise amount in percents.
	 *
	 * @return Noise amount in percents.
	 */
	@Override
	public final int j() {
		return a.r();
	}

	@Override
	public final void e(int value) {
		// Inclusive range: 0 and 100 pass, while -1 or 101 throws aT.c before the resource is
		// touched.
		if (value < 0 || value > 100)
			throw new com.belvovio.editor.internal.c.a.i.internal.aT.c("Noise must be specified as percentage in range from 0 to 100");
		a.e(value);
	}

	/**
	 * Extra pair outside f: reads s(), set through the resource's f(boolean).
	 */
	public final boolean k() {
		return a.s();
	}

	public final void c(boolean value) {
		a.f(value);
	}
}
