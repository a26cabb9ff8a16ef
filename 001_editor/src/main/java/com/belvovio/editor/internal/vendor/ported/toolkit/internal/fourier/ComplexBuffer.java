/*
 * Stores complex numbers as two parallel double buffers, one for real parts and one for imaginary
 * parts, and exposes them through the IArrayLike element interface. Reads create no new objects:
 * each getter fills the next instance from a fixed ring of 50 reusable Complex objects and returns
 * it. A returned value is therefore overwritten after 50 more reads. Writes copy the two
 * components out of the given value, and dispose releases both buffers through the shared
 * DisposableList.
 */
package com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier;

import com.belvovio.editor.internal.vendor.ported.toolkit.internal.arrays.IDoubleBuffer;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.disposal.DisposableHolder;
import com.belvovio.editor.internal.vendor.ported.toolkit.internal.disposal.DisposableList;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class ComplexBuffer implements IArrayLike<Complex>, IDisposable {

    private final IDoubleBuffer real;
    private final IDoubleBuffer imaginary;
    /**
     * Holds one holder per buffer, added by initialize, so dispose can release both buffers in one
     * call.
     */
    private final DisposableList disposer = new DisposableList();
    // Values handed out by the getters come from this ring of reusable instances
    private Complex[] pool;
    private int poolIndex;

    public ComplexBuffer(MemoryManager memoryManager, int length, Complex initPattern) {

        // Each buffer is created from the matching part of initPattern, using the same length for
        // both.
        real = MemoryManager.createDoubleArray(length, initPattern.real);
        imaginary = MemoryManager.createDoubleArray(length, initPattern.imaginary);
        initialize();
    }

    public ComplexBuffer(MemoryManager memoryManager, int length) {
        real = MemoryManager.allocateDoubleArray(length);
        imaginary = MemoryManager.allocateDoubleArray(length);
        initialize();
    }

    private void initialize() {
        this.disposer.add(new DisposableHolder(real));
        this.disposer.add(new DisposableHolder(imaginary));
        // Fifty pooled instances means at most 50 values from getComplex or getItem can be held at
        // once before the first is reused; a caller that keeps a value longer must copy it.
        pool = new Complex[50];
        for (int i = 0; i < 50; ++i) {
            pool[i] = new Complex();
        }
    }

    @Override
    public int getLength() {
        // Both buffers always share one length, so reading the real buffer alone is enough.
        return real.length();
    }

    @Override
    public long getLongLength() {
        return real.longLength();
    }

    public Complex getComplex(int index) {
        Complex z = pool[poolIndex];
        // Advances the ring position and wraps to 0: the 50th call returns pool[49] and the 51st
        // returns pool[0] again.
        poolIndex = (poolIndex + 1) % pool.length;
        return z.set(real.getValue(index), imaginary.getValue(index));
    }

    /**
     * Only the components are stored, so the caller may reuse or change value afterwards.
     */
    public void setComplex(int index, Complex value) {
        real.setValue(index, value.real);
        imaginary.setValue(index, value.imaginary);
    }

    public Complex getComplex(long index) {
        Complex z = pool[poolIndex];
        poolIndex = (poolIndex + 1) % pool.length;
        return z.set(real.getValue(index), imaginary.getValue(index));
    }

    public void setComplex(long index, Complex value) {
        real.setValue(index, value.real);
        imaginary.setValue(index, value.imaginary);
    }

    @Override
    public boolean isWrapped() {
        return false;
    }

    @Override
    public <ArrayType> ArrayType getUnderlying() {
        return (ArrayType) this;
    }

    @Override
    public ArrayBase asArrayBase() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dispose() {
        // After this the ring is null, so any later get call fails with a NullPointerException.
        pool = null;
        this.disposer.disposeAll();
        poolIndex = 0;
    }

    @Override
    public void setItem(long i, Complex value) {
        setComplex(i, value);
    }

    @Override
    public void setItem(int i, Complex value) {
        setComplex(i, value);
    }

    @Override
    public Complex getItem(long i) {
        return getComplex(i);
    }

    @Override
    public Complex getItem(int i) {
        return getComplex(i);
    }

    @Override
    public void copyTo(long selfIndex, IArrayLike<?> destination, long destinationIndex, long length) {
        // Each read hands out a pooled instance, so for runs longer than 50 the destination's
        // setItem must copy the value rather than keep it.
        for (long i = 0; i < length; i++) {
            ((IArrayLike) destination).setItem(destinationIndex + i, getComplex(selfIndex + i));
        }
    }

    @Override
    public void copyFrom(long selfIndex, IArrayLike<?> source, long sourceIndex, long length) {
        for (long i = 0; i < length; i++) {
            // Each source item must be a Complex, or the cast throws; its parts are copied in.
            setComplex(selfIndex + i, (Complex) source.getItem(sourceIndex + i));
        }
    }
}
