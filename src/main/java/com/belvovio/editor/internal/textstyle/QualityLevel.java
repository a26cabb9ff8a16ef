/*
 * Enumeration-style constants None, Light and Full, mapped to 0, 1 and 2 and registered with
 * EnumBase when the class loads.
 */
package com.belvovio.editor.internal.textstyle;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class QualityLevel extends EnumBase {
    public static final int NONE = 0;
    public static final int LIGHT = 1;
    public static final int FULL = 2;

    static {
        // Runs once at class initialization, registering the builder that pairs each name with its
        // int.
        register(new QualityLevelType());
    }

    /**
     * Private, so the class is never instantiated and the values are used as plain ints.
     */
    private QualityLevel() {
    }


    private static final class QualityLevelType extends ConstantEnumBuilder {
        QualityLevelType() {
            super(QualityLevel.class, Integer.class);
            addConstant("None", NONE);
            addConstant("Light", LIGHT);
            addConstant("Full", FULL);
        }
    }
}
