/*
 * Scene capture type codes 0 to 3 as int constants, each registered by name with EnumBase under
 * Integer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.exif3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SceneCaptureType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(SceneCaptureType.class, Integer.class)
        {
            {
                // Standard is 0 and the three scene kinds follow as 1 to 3. These pairs and the
                // constants must stay in step.
                addValue("Standard", 0);
                addValue("Landscape", 1);
                addValue("Portrait", 2);
                addValue("NightScene", 3);
            }
        });
    }

    private SceneCaptureType()
    {
    }

    public static final int Standard = 0;
    public static final int Landscape = 1;
    public static final int Portrait = 2;
    public static final int NightScene = 3;
}
