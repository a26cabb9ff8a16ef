/*
 * Holds the profile class codes as plain int constants and registers them with EnumBase under
 * display names when the class loads, so other code can use them as ordinary ints while EnumBase
 * gets a name for each registered value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies a profile class.
 */
public final class ProfileClass extends EnumBase {
    /**
     * Input class.
     */
    public static final int INPUT_CLASS = 0x73636E72;

    /**
     * Display class.
     */
    public static final int DISPLAY_CLASS = 0x6D6E7472;

    /**
     * Output class.
     */
    public static final int OUTPUT_CLASS = 0x70727472;

    /**
     * Link class.
     */
    public static final int LINK_CLASS = 0x6C696E6B;

    /**
     * Abstract class.
     */
    public static final int ABSTRACT_CLASS = 0x61627374;

    /**
     * ColorSpace class.
     */
    public static final int COLORSPACE_CLASS = 0x73706163;

    /**
     * Named colour class.
     */
    public static final int NAMED_COLOR_CLASS = 0x6E6D636C;

    /**
     * The private constructor keeps the class from being instantiated; callers use only the static
     * int constants.
     */
    private ProfileClass() {
    }
    static {
        // The anonymous builder's instance initializer adds each constant, and Integer.class is
        // passed as the underlying value type.
        EnumBase.register(new EnumBase.ConstantEnumBuilder(ProfileClass.class, Integer.class) {
            {
                // Each int is widened to long for addConstant, and the registered name is a
                // CamelCase string, not the Java field name.
                addConstant("InputClass", (long)INPUT_CLASS);
                addConstant("DisplayClass", (long)DISPLAY_CLASS);
                addConstant("OutputClass", (long)OUTPUT_CLASS);
                addConstant("LinkClass", (long)LINK_CLASS);
                addConstant("AbstractClass", (long)ABSTRACT_CLASS);
                addConstant("ColorSpaceClass", (long)COLORSPACE_CLASS);
                addConstant("NamedColorClass", (long)NAMED_COLOR_CLASS);
            }
        });
    }
}
