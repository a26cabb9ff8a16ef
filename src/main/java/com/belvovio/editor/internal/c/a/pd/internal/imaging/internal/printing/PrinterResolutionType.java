/*
 * Defines the printer resolution kinds as int constants: CUSTOM is 0 and the named presets are
 * negative. A static initializer registers each value with a display name through `EnumBase`,
 * which `PrinterResolution2.toString` queries by value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Contains pre-defined printer resolution type constants
 */
@Attribute2
public final class PrinterResolutionType extends EnumBase {

    /**
     * Custom resolution
     */
    public static final int CUSTOM = 0;
    /**
     * Draft resolution
     */
    public static final int DRAFT = -1;
    /**
     * Low resolution
     */
    public static final int LOW = -2;
    /**
     * Medium resolution
     */
    public static final int MEDIUM = -3;
    /**
     * High resolution
     */
    public static final int HIGH = -4;

    /**
     * Only the static constants are used, so no instance is created.
     */
    private PrinterResolutionType()
    {
        //not called
    }

    static {
        // Register constants
        EnumBase.register(new EnumBase.ConstantEnumBuilder(PrinterResolutionType.class, Integer.class){{
            // Each entry maps a name to a value; a constant added above also needs an entry here,
            // or `EnumBase.getName` cannot resolve it.
            addConstant("Custom", CUSTOM);
            addConstant("Draft", DRAFT);
            addConstant("High", HIGH);
            addConstant("Low", LOW);
            addConstant("Medium", MEDIUM);
        }});
    }
}
