/*
 * Holds three int-coded FontWeight3 instances, codes 0 to 2, named None, Rows and Columns, each
 * also present as a constantN with the same code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class FontWeight3 extends EnumBase<FontWeight3> {
    /**
     * Both constructors are protected in a final class, so only code in this package can create
     * instances.
     */
    protected FontWeight3() {
    }

    protected FontWeight3(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final FontWeight3 constant0 = new FontWeight3(value0);
    public static final int value1 = 1;
    public static final FontWeight3 constant1 = new FontWeight3(value1);
    public static final int value2 = 2;
    public static final FontWeight3 constant2 = new FontWeight3(value2);

    // The names the CSS converter uses for these codes.
    public static final FontWeight3 None = new FontWeight3(0);
    public static final FontWeight3 Rows = new FontWeight3(1);
    public static final FontWeight3 Columns = new FontWeight3(2);

    static {
        EnumBase.register(FontWeight3.class);
    }
}
