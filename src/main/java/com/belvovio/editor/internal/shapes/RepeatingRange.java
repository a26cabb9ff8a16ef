/*
 * Maps indexes to sections of one fixed size, so every index has the same size and seek moves a
 * three-slot position by whole periods.
 */
package com.belvovio.editor.internal.shapes;

/**
 * IndexMapper with repeating values. Ranges are divided into a number of
 * sections with each of them containing the same value.
 */
class RepeatingRange implements IndexMapper
{
    private final int period;

    RepeatingRange(int p)
    {
        this.period = p;
    }

    @Override
    public int getSize(int index)
    {
        return this.period;
    }

    @Override
    public int getSizeRange(int sIndex, int eIndex)
    {
        // The range is inclusive: 2 to 4 with period 3 gives 3 * 3 = 9.
        return (eIndex - sIndex + 1) * this.period;
    }

    @Override
    public void seek(int[] params)
    {
        int s = params[0];

        // A negative third slot moves backward; a non-positive remainder becomes a forward seek of
        // that size from offset 0.
        if (params[2] < 0)
        {
            int sectionIndex = -params[2] - params[1];

            if (sectionIndex <= 0)
            {
                params[2] = -sectionIndex;
                params[1] = 0;

                seek(params);
            }
            else
            {
                if (this.period == 0)
                {
                    params[0] = s;
                    params[1] = 0;
                    params[2] = this.period;
                }
                else
                {
                    // With period 4 and params [5, 1, -7] the remainder is 6, giving sTmp 1 and
                    // eTmp 2, so params become [4, 2, 2].
                    int sTmp = (sectionIndex - 1) / this.period;
                    int eTmp = sectionIndex - sTmp * this.period;

                    if (s < sTmp)
                    {
                        params[0] = 0;
                        params[1] = 0;
                        params[2] = this.period;
                    }

                    params[0] = s - sTmp;
                    params[1] = this.period - eTmp;
                    params[2] = eTmp;
                }
            }
        }
        else
        {
            // Forward: period 4 and [2, 3, 6] give e = 9, sTmp 2, eTmp 1, so params become [4, 1,
            // 3]; a zero period skips the division.
            int e = params[1] + params[2];
            int sTmp;

            if (this.period == 0)
            {
                params[0] = s - 1;
                params[1] = e;
                params[2] = -e;
            }
            else
            {
                sTmp = (e - 1) / this.period;

                int eTmp = e - sTmp * this.period;

                params[0] = s + sTmp;
                params[1] = eTmp;
                params[2] = this.period - eTmp;
            }
        }
    }
}
