/*
 * Runs an in-place radix-2 fast Fourier transform over a Complex array supplied by the subclass.
 * transform checks that the length is a power of two, permutes the array into bit-reversed order
 * with bitReverse, then combines butterflies of doubling size. It finishes with scale, which
 * normalises only when the scaled flag is set; the flag stays false until setScaled(true).
 */
package com.belvovio.editor.internal.vendor.ported.toolkit.internal.fourier;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class FourierTransformBase implements FourierTransform {

    protected final Complex[] data;
    private boolean scaled;

    public FourierTransformBase(Complex[] data) {
        this.data = data;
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

        n = data.length;

        // n & (n - 1) clears the lowest set bit, so only a single-bit length gives zero: 8 & 7 = 0
        // passes, 12 & 11 = 8 throws.
        if (((n) & (n - 1)) != 0) {
            throw new ArgumentException(StringHelper.concat(new String[]{"data length ", GroupCodes.toString(n), " in FFT is not a power of 2"}));
        }

        bitReverse(n / 2);

        sign = (forward ? (+1.0) : (-1.0));
        Complex deltaW = new Complex();
        Complex Wt = new Complex();
        Complex[] values = this.data;
        for (mmax = 1; n > mmax; mmax = istep) {
            istep = 2 * mmax;
            // Blocks of size istep are combined, and theta is the angle between successive twiddle
            // factors, positive when forward; for mmax 2 forward, theta is π/2, so w steps from 1
            // to i.
            theta = sign * ((3.141592653589793) / mmax);
            wr = 1.0;
            wi = 0.0;
            wpr = MathUtils.cos(theta);
            wpi = MathUtils.sin(theta);

            double tmpr, tmpi;
            for (m = 0; m < istep / 2; m++) {
                for (j = m; j < n; j += istep) {
                    int i = j + istep / 2;

                    // values[j] is a and values[i] is b; each butterfly stores a + w·b at j and a
                    // - w·b at i in new objects, so earlier references to these elements stop
                    // tracking the array.
                    values[i].copyTo(deltaW);
                    values[j].copyTo(Wt);
                    tmpr = wr * deltaW.real - wi * deltaW.imaginary;
                    tmpi = wi * deltaW.real + wr * deltaW.imaginary;
                    values[j] = new Complex(Wt.real + tmpr, Wt.imaginary
                            + tmpi);
                    values[i] = new Complex(Wt.real - tmpr,
                            Wt.imaginary - tmpi);
                }
                // Rotates w by theta through w = w·(wpr + i·wpi); wwr keeps the old real part that
                // the imaginary update needs.
                wwr = wr;
                wr = wr * wpr - wi * wpi;
                wi = wi * wpr + wwr * wpi;
            }
        }

        scale(n);
    }

    /**
     * Reorders elements into bit-reversed index order, with mmax equal to half the length. i walks
     * the even indices below mmax while j tracks i's reversed partner. Each step swaps i + mmax
     * with j + 1; when j > i it also swaps i with j and i + mmax + 1 with j + mmax + 1. For n = 8
     * this swaps 1 with 4 and 3 with 6, giving 0,4,2,6,1,5,3,7.
     */
    @Override
    public final void bitReverse(int mmax) {
        int i, m, j;

        Complex[] values = this.data;
        int half = mmax / 2;
        j = 0;
        i = 0;
        Complex Tmp = new Complex();
        // The body runs at least once, as a do-while would
        while (true) {
            int next = j + 1;
            int l = i + mmax;
            values[l].copyTo(Tmp);
            values[next].copyTo(values[l]);
            Tmp.copyTo(values[next]);
            if (j > i) {
                values[i].copyTo(Tmp);
                values[j].copyTo(values[i]);
                Tmp.copyTo(values[j]);
                int l1 = j + mmax + 1;
                int l2 = i + mmax + 1;
                values[l2].copyTo(Tmp);
                values[l1].copyTo(values[l2]);
                Tmp.copyTo(values[l1]);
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

        // Multiplies by 1/sqrt(n) in place, so with the flag set a forward then inverse transform
        // returns the input; for n = 16 each element is scaled by 0.25.
        double norm = MathUtils.pow(n, -0.5);
        for (Complex c : this.data)
            c.scale(norm);
    }
}
