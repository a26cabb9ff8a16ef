/*
 * Holds four int-coded Alignment instances, codes 0 to 3, each built twice: once as constantN
 * beside its valueN int, and again under a keyword name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Alignment extends EnumBase<Alignment> {
    protected Alignment() {
    }

    protected Alignment(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final Alignment constant0 = new Alignment(value0);
    public static final int value1 = 1;
    public static final Alignment constant1 = new Alignment(value1);
    public static final int value2 = 2;
    public static final Alignment constant2 = new Alignment(value2);
    public static final int value3 = 3;
    public static final Alignment constant3 = new Alignment(value3);

    // The names the CSS converter uses for these codes.
    public static final Alignment AUTO = new Alignment(0);
    /**
     * Each named instance is a separate object from the constantN with the same code, so a
     * reference comparison between COMPRESS and constant1, for example, is false.
     */
    public static final Alignment COMPRESS = new Alignment(1);
    public static final Alignment USE_GLYPHS = new Alignment(2);
    public static final Alignment NO_COMPRESS = new Alignment(3);

    static {
        register(Alignment.class);
    }
}
