package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * The statistics of one regular JPEG-LS context (ITU-T T.87): A the sum of the error magnitudes,
 * B the bias sum, C the bias correction kept in -128..127, and N the count, starting at 1.
 */
public class ContextEntry {
    private static final int MIN_C = -128;
    private static final int MAX_C = 127;
    private int a;
    private int b;
    private int c;
    private int n;

    public ContextEntry(int a) {
        this.a = a;
        this.n = 1;
    }

    /**
     * The bias correction C that is added to the prediction.
     */
    public int getSum() {
        return this.c;
    }

    /**
     * The Golomb parameter: the smallest k with N << k >= A.
     */
    public int getK() {
        int k = 0;
        while (this.n << k < this.a) {
            k++;
        }

        return k;
    }

    /**
     * The error correction of the mapping: 0 when k or NEAR (passed OR-ed together) is not 0,
     * otherwise -1 when 2B + N - 1 is negative and 0 if not.
     */
    public int correctBias(int kOrNear) {
        if (kOrNear != 0) {
            return 0;
        }

        return SignUtils.signMask(2 * this.b + this.n - 1);
    }

    /**
     * Adds an error to the statistics; when N reaches reset, A, B and N are halved first.
     */
    public void update(int errVal, int near, int reset) {
        this.a += ExtendedMath.abs(errVal);
        this.b += errVal * (2 * near + 1);
        if (this.n == reset) {
            this.a >>= 1;
            this.b >>= 1;
            this.n >>= 1;
        }

        this.n++;
        if (this.b <= -this.n) {
            this.b += this.n;
            if (this.c > MIN_C) {
                this.c--;
            }

            if (this.b <= -this.n) {
                this.b = -this.n + 1;
            }
        } else if (this.b > 0) {
            this.b -= this.n;
            if (this.c < MAX_C) {
                this.c++;
            }

            if (this.b > 0) {
                this.b = 0;
            }
        }
    }
}
