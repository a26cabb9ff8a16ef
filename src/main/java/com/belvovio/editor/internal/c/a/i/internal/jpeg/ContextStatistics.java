/*
 * Keeps adaptive statistics for one coding context: the error magnitude sum aQ, the bias sum bQ,
 * the bias correction cQ (held within -128..127) and the count nQ. They are updated after each
 * sample and used to choose the Golomb parameter.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class ContextStatistics
{
    public static final int MIN_STATE = -128;
    public static final int MAX_STATE = 127;
    private int aQ;
    private int bQ;
    private int cQ;
    private int nQ;

    public ContextStatistics()
    {
        this(0);
    }

    public ContextStatistics(int A)
    {
        nQ = 1;
        bQ = 0;
        cQ = 0;
        aQ = A;
    }

    public int getBias()
    {
        return cQ;
    }

    /**
     * A non-zero near always yields 0; otherwise the result comes from GolombTable.sign applied to
     * 2*bQ + nQ - 1.
     */
    public int computeRiceK(int near)
    {
        if (near != 0)
        {
            return 0;
        }

        return GolombTable.sign(2 * bQ + nQ - 1);
    }

    /**
     * Adds |err| to aQ and err*(2*near+1) to bQ, halves aQ, bQ and nQ when nQ equals reset, then
     * increments nQ. bQ is then pulled back toward -nQ+1..0 while cQ moves one step; e.g. bQ -5
     * with nQ 3 becomes -2 and cQ drops by one.
     */
    public void updateContext(int err, int near, int reset)
    {
        Trace.assertTrueWithMessage(nQ != 0, "Condition N[Q] != 0 is violated.");
        aQ += MathUtils.abs(err);
        bQ += err * (2 * near + 1);
        Trace.assertTrueWithMessage(aQ < (1 << 16) * (1 << 8), "Condition A[Q] < 65536 * 256 is violated.");
        Trace.assertTrueWithMessage(MathUtils.abs(bQ) < ((1 << 16) * (1 << 8)), "Condition Abs(B[Q]) < 65536 * 256 is violated.");
        if (nQ == reset)
        {
            aQ >>= 1;
            bQ >>= 1;
            nQ >>= 1;
        }
        nQ++;
        if (bQ <= -nQ)
        {
            bQ += nQ;
            if (cQ > MIN_STATE)
                cQ--;
            if (bQ <= -nQ)
                bQ = -nQ + 1;
        }
        else if (bQ > 0)
        {
            bQ -= nQ;
            if (cQ < MAX_STATE)
                cQ++;
            if (bQ > 0)
                bQ = 0;
        }
        Trace.assertTrueWithMessage(nQ != 0, "Condition N[Q] != 0 is violated.");
    }

    /**
     * Smallest k with nQ << k >= aQ; e.g. nQ 1 and aQ 4 give k = 2, and any aQ at or below nQ
     * gives 0.
     */
    public int computeGolombK()
    {
        int k = 0;
        while (nQ << k < aQ)
        {
            Trace.assertTrueWithMessage(k <= 32, "Condition k <= 32 is violated.");
            k++;
        }
        return k;
    }
}
