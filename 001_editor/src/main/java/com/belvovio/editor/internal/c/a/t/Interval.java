/*
 * Integer-valued enumeration of three time intervals, Daily 0, Weekly 1 and Monthly 2, each
 * registered with a name in the Enum base when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class Interval extends Enum {
    /*
        Valid time intervals.
     */

    /**
     Daily interval.
     */
    public final static int Daily = 0;
    /**
     Weekly interval.
     */
    public final static int Weekly = 1;
    /**
     Monthly interval.
     */
    public final static int Monthly = 2;

    static {
        register(new Enum.Definition(Interval.class, Integer.class) {
            {
                addValue(StringDecoder.decode(new byte[]{}), 0L);
                addValue(StringDecoder.decode(new byte[]{}), 1L);
                addValue(StringDecoder.decode(new byte[]{}), 2L);
            }
        });
    }

    /**
     * The private constructor blocks instances; only the static int constants are used.
     */
    private Interval() {
    }
}
