/*
 * Gain control codes 0 to 4 as int constants, each also registered by name with EnumBase under
 * Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class GainControl extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(GainControl.class, Integer.class)
        {
            {
                // None is 0, and the low/high, up/down pairs take 1 through 4 with no gaps,
                // matching the constants below.
                addValue("None", 0);
                addValue("LowGainUp", 1);
                addValue("HighGainUp", 2);
                addValue("LowGainDown", 3);
                addValue("HighGainDown", 4);
            }
        });
    }

    private GainControl()
    {
    }

    public static final int None = 0;

    public static final int LowGainUp = 1;

    public static final int HighGainUp = 2;

    public static final int LowGainDown = 3;

    public static final int HighGainDown = 4;

}
