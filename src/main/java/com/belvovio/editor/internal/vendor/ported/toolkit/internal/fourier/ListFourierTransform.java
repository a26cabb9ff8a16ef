/*
 * Runs the same in-place radix-2 FFT as the array version, but reads and writes through IArrayLike
 * getItem and setItem. This lets it work on storage such as ComplexBuffer, which holds no Complex
 * objects. transform checks for a power-of-two length, bit-reverses, and applies butterflies of
 * doubling size. It then calls scale, which normalises by 1/sqrt(n) only when the scaled flag is
 * set.
 */
package com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class ListFourierTransform implements FourierTransform {

    protected final IArrayLike<Complex> values;
    private boolean scaled;

    public ListFourierTransform(IArrayLike<Complex> values) {
        this.values = values;
    }

    @Override
    public final boolean isScaled() {
        return scaled;
    }

    @Override
    public final void setScaled(boolean value) {
        scaled = value;
    }

    @Override
    public final void transform(boolean forward) {
        int n, j;
        int m, mmax, istep;
        double theta;
        double wr, wwr, wi, wpr, wpi;
        double sign;

        n = values.getLength();

        if (((n) & (n - 1)) != 0) {
            throw new ArgumentException(StringHelper.concat(new String[]{"data length ", GroupCodes.toString(n), " in FFT is not a power of 2"}));
        }

        bitReverse(n / 2);

        sign = (forward ? (+1.0) : (-1.0));
        // getItem may return shared instances, as with ComplexBuffer's ring of 50, so both
        // butterfly inputs are copied into deltaW and Wt before any write.
        Complex deltaW = new Complex();
        Complex Wt = new Complex();
        // A and B are passed to setItem for every butterfly, so the store must copy the components
        // rather than keep the instance, as ComplexBuffer.setComplex does.
        Complex A = new Complex();
        Complex B = new Complex();
        for (mmax = 1; n > mmax; mmax = istep) {
            istep = 2 * mmax;
            // Same twiddle angle as the array version: the step between factors is π/mmax, and its
            // sign follows the direction.
            theta = sign * ((3.141592653589793) / mmax);
            wr = 1.0;
            wi = 0.0;
            wpr = MathUtils.cos(theta);
            wpi = MathUtils.sin(theta);

            double tmpr, tmpi;
            for (m = 0; m < istep / 2; m++) {
                for (j = m; j < n; j += istep) {
                    int i = j + istep / 2;
                    values.getItem(i).copyTo(deltaW);
                    values.getItem(j).copyTo(Wt);
                    tmpr = wr * deltaW.real - wi * deltaW.imaginary;
                    tmpi = wi * deltaW.real + wr * deltaW.imaginary;
                    // Stores a + w·b at j and a - w·b at i.
                    values.setItem(j, A.set(Wt.real + tmpr, Wt.imaginary + tmpi));
                    values.setItem(i, B.set(Wt.real - tmpr, Wt.imaginary - tmpi));
                }
                // Rotates w by theta; wwr keeps the old real part that the imaginary update needs.
                wwr = wr;
                wr = wr * wpr - wi * wpi;
                wi = wi * wpr + wwr * wpi;
            }
        }

        scale(n);
    }

    /**
     * Applies the same pair-wise bit reversal as the array version, with mmax equal to half the
     * length; for n = 8 it swaps 1 with 4 and 3 with 6. One side of each swap is saved into Tmp
     * first, because an item from getItem may be a shared instance that later calls overwrite.
     */
    @Override
    public final void bitReverse(int mmax) {
        int i, m, j;

        IArrayLike<Complex> values = this.values;
        int half = mmax / 2;
        j = 0;
        i = 0;
        Complex Tmp = new Complex();
        // The body runs at least once, as a do-while would
        while (true) {
            int next = j + 1;
            int l = i + mmax;
            values.getItem(l).copyTo(Tmp);

            // The getItem result goes straight to setItem, which must copy it before the next
            // getItem call reuses the instance.
            values.setItem(l, values.getItem(next));
            values.setItem(next, Tmp);
            if (j > i) {
                values.getItem(i).copyTo(Tmp);
                values.setItem(i, values.getItem(j));
                values.setItem(j, Tmp);

                int l1 = j + mmax + 1;
                int l2 = i + mmax + 1;
                values.getItem(l2).copyTo(Tmp);
                values.setItem(l2, values.getItem(l1));
                values.setItem(l1, Tmp);
            }
            i += 2;
            if (i >= mmax) {
                return;
            }
            m = half;
            // Counts j upward in reversed bit order: clears set bits from the top down, then sets
            // the first clear one.
            while (j >= m) {
                j -= m;
                m /= 2;
            }
            j += m;
        }
    }

    @Override
    public final void scale(int n) {
        if (!isScaled()) {
            return;
        }

        double norm = MathUtils.pow(n, -0.5);
        IArrayLike<Complex> values = this.values;
        int length = values.getLength();
        for (int i = 0; i < length; ++i) {
            // scale changes the instance that getItem returned, and setItem writes it back so the
            // change reaches stores such as ComplexBuffer, whose items are copies.
            values.setItem(i, values.getItem(i).scale(norm));
        }
    }
}
