/*
 * Holds five int-coded Rotation instances, codes 0 to 4, whose names match CSS flex alignment
 * keywords from FLEX_START to SPACE_AROUND, with each code also held as a separate constantN.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Rotation extends EnumBase<Rotation> {
    protected Rotation() {
    }

    protected Rotation(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final Rotation constant0 = new Rotation(value0);
    public static final int value1 = 1;
    public static final Rotation constant1 = new Rotation(value1);
    public static final int value2 = 2;
    public static final Rotation constant2 = new Rotation(value2);
    public static final int value3 = 3;
    public static final Rotation constant3 = new Rotation(value3);
    public static final int value4 = 4;
    public static final Rotation constant4 = new Rotation(value4);

    // The names the CSS converter uses for these codes.
    public static final Rotation FLEX_START = new Rotation(0);
    public static final Rotation FLEX_END = new Rotation(1);
    /**
     * CENTER is code 2 here, while Justification gives CENTER code 5, so equal names do not
     * guarantee equal codes.
     */
    public static final Rotation CENTER = new Rotation(2);
    public static final Rotation SPACE_BETWEEN = new Rotation(3);
    public static final Rotation SPACE_AROUND = new Rotation(4);

    static {
        // Runs after all ten instances are built.
        register(Rotation.class);
    }
}
