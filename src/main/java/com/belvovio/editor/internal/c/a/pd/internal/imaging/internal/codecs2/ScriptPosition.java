/*
 * Defines integer constants for the script position of text: none 0, superscript 1, subscript 2.
 * The static block registers them with EnumBase under display names. The private constructor keeps
 * the class from being instantiated, so only the constants are used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ScriptPosition extends EnumBase {

    /**
     * None
     */
    public static final int NONE = 0;

    /**
     * Superscript
     */
    public static final int SUPERSCRIPT = 1;

    /**
     * Subscript
     */
    public static final int SUBSCRIPT = 2;

    static {
        EnumBase.register(new ScriptPositionType());
    }

    private ScriptPosition() {
    }

    private static final class ScriptPositionType extends ConstantEnumBuilder {

        ScriptPositionType() {
            super(ScriptPosition.class, Integer.class);
            addConstant("None", NONE);
            addConstant("Superscript", SUPERSCRIPT);
            addConstant("Subscript", SUBSCRIPT);
        }
    }
}
