package com.belvovio.editor.internal.c.a.i.internal.rasterization2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Represents list of quality levels.
 */
public final class QualityLevel extends Enum {
    /**
     * Low quality.
     */
    public static final int LOW = 0;
    /**
     * Medium quality.
     */
    public static final int MEDIUM = 1;
    /**
     * High quality.
     */
    public static final int HIGH = 2;

    /**
     * Private constructor.
     */
    private QualityLevel() {

    }

    /**
     * Registry for {@link QualityLevel} enum.
     */
    private static final class QualityLevelRegistry extends SimpleEnum {
        /**
         * Initializes a new instance of the {@link QualityLevelRegistry} class.
         */
        public QualityLevelRegistry() {
            super(QualityLevel.class, Integer.class);
            addConstant("Low", LOW);
            addConstant("Medium", MEDIUM);
            addConstant("High", HIGH);
        }
    }

    static {
        // Registers the name table when the class is initialized, mapping Low, Medium and High to
        // 0, 1 and 2 for name-based Enum lookups.
        Enum.register(new QualityLevelRegistry());
    }
}
