package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

/**
 * A run interruption context of JPEG-LS (ITU-T T.87): A, the interruption type RItype (0 or 1),
 * the reset threshold, N, and Nn the count of negative errors.
 */
public class ContextSlot {
    private int a;
    private final int type;
    private final int reset;
    private int n;
    private int negativeCount;

    public ContextSlot(int a, int type, int reset) {
        this.a = a;
        this.type = type;
        this.reset = reset;
        this.n = 1;
    }

    /**
     * RItype: 1 when the interruption sample is coded against the sample to the left (Ra == Rb),
     * 0 otherwise.
     */
    public int getRItype() {
        return this.type;
    }

    /**
     * The Golomb parameter: the smallest k with N << k >= A + (N >> 1) * RItype.
     */
    public int getK() {
        int temp = this.a + (this.n >> 1) * this.type;
        int n = this.n;
        int k = 0;
        while (n < temp) {
            n <<= 1;
            k++;
        }

        return k;
    }

    /**
     * The map bit of an error: 1 when the mapping of the error magnitude is shifted by one.
     */
    public int computeTemp(int errVal, int k) {
        if (k == 0 && errVal > 0 && 2 * this.negativeCount < this.n) {
            return 1;
        }

        if (errVal < 0 && 2 * this.negativeCount >= this.n) {
            return 1;
        }

        if (errVal < 0 && k != 0) {
            return 1;
        }

        return 0;
    }

    /**
     * The error back from its mapped value (EMErrval + RItype), the inverse of the mapping.
     */
    public int computeErrVal(int mappedError, int k) {
        int map = mappedError & 1;
        int errValAbs = (mappedError + map) / 2;
        if ((k != 0 || 2 * this.negativeCount >= this.n) == (map == 1)) {
            return -errValAbs;
        }

        return errValAbs;
    }

    /**
     * Adds an error and its mapped value to the statistics; when N reaches the reset threshold, A,
     * N and Nn are halved first.
     */
    public void update(int errVal, int mappedError) {
        if (errVal < 0) {
            this.negativeCount++;
        }

        this.a += (mappedError + 1 - this.type) >> 1;
        if (this.n == this.reset) {
            this.a >>= 1;
            this.n >>= 1;
            this.negativeCount >>= 1;
        }

        this.n++;
    }
}
