/*
 * Keeps adaptive statistics for run-interruption samples: the magnitude sum aRl, the count nRl,
 * the count of negative errors nnRl, the mode bRl (0 or 1) and the reset threshold cRl. update
 * changes them after each sample, and computeK and decodeErrorValue read them.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;

public class RunModeContext
{
    private int aRl;
    private int bRl;
    private int cRl;
    private int nRl;
    private int nnRl;

    public RunModeContext()
    {
    }

    public RunModeContext(int a, int mode, int reset)
    {
        aRl = a;
        // Only the low 8 bits of reset are kept; e.g. 300 becomes 44.
        cRl = (((byte)reset)&0xFF);
        bRl = mode;
        nRl = 1;
        nnRl = 0;
    }

    public int getRunMode()
    {
        return bRl;
    }

    /**
     * Smallest k with nRl << k >= aRl + (nRl >> 1) * mode; e.g. aRl 5, nRl 2 and mode 1 give a
     * target of 6 and k = 2.
     */
    public int computeK()
    {
        int k = 0;
        int temp = aRl + (nRl >> 1) * bRl;
        int n = nRl;
        while (n < temp)
        {
            n <<= 1;
            Trace.assertTrueWithMessage(k <= 32, "Condition k <= 32 is violated.");
            k++;
        }

        return k;
    }

    /**
     * Counts negative errors, adds (absVal + 1 - mode) >> 1 to aRl, halves aRl, nRl and nnRl when
     * nRl reaches the reset value, then increments nRl.
     */
    public void update(int err, int absVal)
    {
        if (err < 0)
        {
            nnRl++;
        }

        aRl += ((absVal + 1 - bRl) >> 1);
        if (nRl == cRl)
        {
            aRl >>= 1;
            nRl >>= 1;
            nnRl >>= 1;
        }
        nRl++;
    }

    /**
     * The low bit and (mappedError + bit) / 2 give the magnitude. The result is negative when (k
     * != 0, or negatives are at least half of nRl) agrees with that bit. For example, mappedError
     * 5 with k 1 yields -3.
     */
    public int decodeErrorValue(int mappedError, int k)
    {
        int map = mappedError & 1;
        int errVal = (mappedError + map) / 2;
        boolean isNegative = ((k != 0) || (2 * nnRl >= nRl)) == (map == 1);
        if (isNegative)
        {
            Trace.assertTrueWithMessage(map == computeMap(-errVal, k),
                "Condition map == ComputeMap(-errValAbs, k) is violated.");
            return -errVal;
        }
        else
        {
            Trace.assertTrueWithMessage(map == computeMap(errVal, k),
                "Condition map == ComputeMap(errValAbs, k) is violated.");
            return errVal;
        }
    }

    public int computeMap(int err, int k)
    {
        if ((k == 0 && err > 0)&&((2 * nnRl < nRl)))
        {
            return 1;
        }

        if ((err < 0)&&((2 * nnRl >= nRl)))
        {
            return 1;
        }

        if ((err < 0 )&&(k != 0))
        {
            return 1;
        }
        return 0;
    }
}
