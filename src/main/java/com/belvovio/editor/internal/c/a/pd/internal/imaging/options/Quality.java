/*
 * Defines three integer rasterization levels and, when the class loads, registers a builder that
 * ties each level to a display name in the enum base.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.options;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Rasterization quality
 */
public final class Quality extends EnumBase {

    /**
     Low quality
     */
    public static final int LOW = 0;
    /**
     Medium quality
     */
    public static final int MEDIUM = 1;
    /**
     High quality
     */
    public static final int HIGH = 2;

    private Quality() {
    }

    static {
        register(new QualityBuilder());
    }

    private static final class QualityBuilder extends ConstantEnumBuilder {
        public QualityBuilder() {
            super(Quality.class, Integer.class);

            // The names map to 0, 1 and 2 in rising order; a new level needs both a constant above
            // and a matching addConstant call here.
            addConstant("Low", Quality.LOW);
            addConstant("Medium", Quality.MEDIUM);
            addConstant("High", Quality.HIGH);
        }
    }
}
