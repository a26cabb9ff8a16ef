/*
 * Registers six named constants, UpperExtreme through Median with values 0 to 5, with p5 when the
 * class loads.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.ms.System.p5;

final class StatisticType extends p5
{
    static
    {
        p5.register(new p5.l4(StatisticType.class, Integer.class)
        {
            {
                addConstant("UpperExtreme", 0L);
                addConstant("LowerExtreme", 1L);
                addConstant("UpperMedian", 2L);
                addConstant("LowerMedian", 3L);
                addConstant("Mean", 4L);
                addConstant("Median", 5L);
            }
        });
    }

    /**
     * The private constructor prevents creating instances outside the class.
     */
    private StatisticType() { }
}
