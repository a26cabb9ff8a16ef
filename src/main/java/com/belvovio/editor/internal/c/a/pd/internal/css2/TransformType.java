/*
 * Declares nine transform kinds as int constants 0 through 8. A static block registers each kind
 * with EnumBase under a display name and the same number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class TransformType extends EnumBase {
    public static final int ROTATE = 0;
    public static final int SCALE_X = 1;
    public static final int SCALE_Y = 2;
    public static final int SCALE_Z = 3;
    public static final int SKEW_X = 4;
    public static final int SKEW_Y = 5;
    public static final int TRANSLATE_X = 6;
    public static final int TRANSLATE_Y = 7;
    public static final int TRANSLATE_Z = 8;

    /**
     * Private, so no instances are created; the kinds are used through their constants.
     */
    private TransformType() {
    }

    static {
        // Registration runs once, when the class is initialized. Each registered number must stay
        // equal to the constant of the same name, for example ScaleX and SCALE_X are both 1, or
        // the registered values and the constants will disagree.
        register(new EnumBase.EnumRegistration(TransformType.class, Integer.class) {
            {
                this.addValue("Rotate", Long.valueOf(0L));
                this.addValue("ScaleX", Long.valueOf(1L));
                this.addValue("ScaleY", Long.valueOf(2L));
                this.addValue("ScaleZ", Long.valueOf(3L));
                this.addValue("SkewX", Long.valueOf(4L));
                this.addValue("SkewY", Long.valueOf(5L));
                this.addValue("TranslateX", Long.valueOf(6L));
                this.addValue("TranslateY", Long.valueOf(7L));
                this.addValue("TranslateZ", Long.valueOf(8L));
            }
        });
    }
}
