/*
 * Holds four int-coded Quality instances, codes 0 to 3, named INLINE_LINE_HEIGHT to GRID_HEIGHT,
 * with each code also held by a separate constantN object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Quality extends EnumBase<Quality> {
    /**
     * Both constructors are protected in a final class, so only code in this package can make
     * instances.
     */
    protected Quality() {
    }

    protected Quality(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final Quality constant0 = new Quality(value0);
    public static final int value1 = 1;
    public static final Quality constant1 = new Quality(value1);
    public static final int value2 = 2;
    public static final Quality constant2 = new Quality(value2);
    public static final int value3 = 3;
    public static final Quality constant3 = new Quality(value3);

    // The names the CSS converter uses for these codes.
    public static final Quality INLINE_LINE_HEIGHT = new Quality(0);
    public static final Quality BLOCK_LINE_HEIGHT = new Quality(1);
    public static final Quality MAX_HEIGHT = new Quality(2);
    public static final Quality GRID_HEIGHT = new Quality(3);

    static {
        // Called once the eight fields above are set.
        register(Quality.class);
    }
}
