package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies all possible modes of displaying week label.
 */
public final class WeekLabelDisplay extends EnumBase {
    /**
     * The 'W' format specifier is used.
     */
    public static final int W = 0;
    /**
     * The 'Wk' format specifier is used.
     */
    public static final int Wk = 1;
    /**
     * The 'Week' format specifier is used.
     */
    public static final int Week = 2;
    static {
        EnumBase.register(new EnumBase.SimpleEnumInfo(WeekLabelDisplay.class, Integer.class) {
            {
                this.addConstant(StringDecoder.decode(new byte[]{}), W);
                this.addConstant(StringDecoder.decode(new byte[]{}), Wk);
                this.addConstant(StringDecoder.decode(new byte[]{}), Week);
            }
        });
    }

    private WeekLabelDisplay() {
    }
}
