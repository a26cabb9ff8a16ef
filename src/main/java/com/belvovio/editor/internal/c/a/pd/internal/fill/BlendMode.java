/*
 * Int constants 0 to 5 for blend modes, with a display name for each registered with EnumBase in
 * the static initializer. The private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BlendMode extends EnumBase {
    public static final int DARKEN = 0;
    public static final int DARKEN_LESS = 1;
    public static final int LIGHTEN = 2;
    public static final int LIGHTEN_LESS = 3;
    public static final int NONE = 4;
    public static final int NORM = 5;

    private BlendMode() {
    }

    static {
        // Values are registered as long while Integer is given as the underlying type, so name
        // lookups map onto these int constants.
        register(new EnumRegistration(BlendMode.class, Integer.class) {{
            addValue("Darken", (long) DARKEN);
            addValue("DarkenLess", (long) DARKEN_LESS);
            addValue("Lighten", (long) LIGHTEN);
            addValue("LightenLess", (long) LIGHTEN_LESS);
            addValue("None", (long) NONE);
            addValue("Norm", (long) NORM);
        }});
    }
}
