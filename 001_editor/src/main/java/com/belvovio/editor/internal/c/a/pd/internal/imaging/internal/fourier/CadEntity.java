/*
 * Stores a sequence of complex numbers as two parallel double arrays, one for real parts and one
 * for imaginary parts, and exposes them as a pixel buffer. Reads copy both parts into one of 50
 * preallocated Complex objects handed out in rotation. A value that was read therefore stays valid
 * only until 50 further reads, so callers that keep values, as the transform does, copy them
 * first. Writes go straight into the two arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fourier;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.Histogram;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.DoubleArrayAccess;

public class CadEntity implements PixelBuffer<Complex>, Disposable {
	private final DoubleArrayAccess real;
	private final DoubleArrayAccess imaginary;
	/**
	 * Registers both arrays on construction and is cleared on dispose.
	 */
	private final Histogram tracker = new Histogram();
	// reusable results handed out by borrowAt in round-robin order
	private Complex[] pool;
	private int poolIndex;

	public CadEntity(MemoryManager store, int count, Complex seed) {
		// Every element starts with the seed's parts; the other constructor allocates without a
		// fill value.
		this.real = MemoryManager.allocateDoubleArray(count, seed.real);
		this.imaginary = MemoryManager.allocateDoubleArray(count, seed.imaginary);
		this.initBuffers();
	}

	public CadEntity(MemoryManager store, int count) {
		this.real = MemoryManager.allocateDoubleArray((long) count);
		this.imaginary = MemoryManager.allocateDoubleArray((long) count);
		this.initBuffers();
	}

	private void initBuffers() {
		this.tracker.add(this.real);
		this.tracker.add(this.imaginary);
		this.pool = new Complex[50];

		for (int slot = 0; slot < 50; slot++) {
			this.pool[slot] = new Complex();
		}
	}

	@Override
	public int size() {
		// Casts the long length to int; longSize gives the full length for buffers past the int
		// range.
		return (int) this.real.getLength();
	}

	@Override
	public long longSize() {
		return this.real.getLength();
	}

	public Complex borrowAt(int position) {
		Complex rented = this.pool[this.poolIndex];
		// Wraps back to slot 0 after slot 49, overwriting the object that was returned 50 reads
		// earlier.
		this.poolIndex = (this.poolIndex + 1) % this.pool.length;
		return rented.set(this.real.getDoubleAt(position), this.imaginary.getDoubleAt(position));
	}

	public void storeAt(int position, Complex value) {
		this.real.setDoubleAt(position, value.real);
		this.imaginary.setDoubleAt(position, value.imaginary);
	}

	public Complex borrowAt(long position) {
		Complex rented = this.pool[this.poolIndex];
		this.poolIndex = (this.poolIndex + 1) % this.pool.length;
		return rented.set(this.real.getDoubleAt(position), this.imaginary.getDoubleAt(position));
	}

	public void storeAt(long position, Complex value) {
		this.real.setDoubleAt(position, value.real);
		this.imaginary.setDoubleAt(position, value.imaginary);
	}

	@Override
	public boolean isArrayBacked() {
		return true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <ArrayType> ArrayType getUnderlyingArray() {
		// Returns the entity itself, cast to whatever type the caller expects, so that type must
		// be one that CadEntity is assignable to.
		return (ArrayType) this;
	}

	@Override
	public ArrayBase getItemFormat() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void dispose() {
		// After dispose the pool is null, so any later read through borrowAt or getItem fails.
		this.pool = null;
		this.tracker.clear();
		this.poolIndex = 0;
	}

	@Override
	public void setItem(long position, Complex value) {
		this.storeAt(position, value);
	}

	@Override
	public void setItem(int position, Complex value) {
		this.storeAt(position, value);
	}

	@Override
	public Complex getItem(long position) {
		return this.borrowAt(position);
	}

	@Override
	public Complex getItem(int position) {
		return this.borrowAt(position);
	}
}
