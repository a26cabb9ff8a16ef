/*
 * Gives eight baseline keywords the codes 0 to 7 without gaps, creates one instance per code, and
 * registers the class with EnumBase in a static block. A new keyword would take code 8 and need a
 * matching constant placed above that block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that BaselineConverter2 reads and writes, each under the code its format switch gives it.
 */
public final class ColorSourceValue extends EnumBase<ColorSourceValue>
{
    /** "central". */
    public static final int CENTRAL_CODE = 0;
    /**
     * Each constant wraps the code declared just before it. For example, MATHEMATICAL carries 7
     * and CENTRAL carries 0.
     */
    public static final ColorSourceValue CENTRAL = new ColorSourceValue(CENTRAL_CODE);
    /** "middle". */
    public static final int MIDDLE_CODE = 1;
    public static final ColorSourceValue MIDDLE = new ColorSourceValue(MIDDLE_CODE);
    /** "after-edge". */
    public static final int AFTER_EDGE_CODE = 2;
    public static final ColorSourceValue AFTER_EDGE = new ColorSourceValue(AFTER_EDGE_CODE);
    /** "text-after-edge". */
    public static final int TEXT_AFTER_EDGE_CODE = 3;
    public static final ColorSourceValue TEXT_AFTER_EDGE = new ColorSourceValue(TEXT_AFTER_EDGE_CODE);
    /** "ideographic". */
    public static final int IDEOGRAPHIC_CODE = 4;
    public static final ColorSourceValue IDEOGRAPHIC = new ColorSourceValue(IDEOGRAPHIC_CODE);
    /** "alphabetic". */
    public static final int ALPHABETIC_CODE = 5;
    public static final ColorSourceValue ALPHABETIC = new ColorSourceValue(ALPHABETIC_CODE);
    /** "hanging". */
    public static final int HANGING_CODE = 6;
    public static final ColorSourceValue HANGING = new ColorSourceValue(HANGING_CODE);
    /** "mathematical". */
    public static final int MATHEMATICAL_CODE = 7;
    public static final ColorSourceValue MATHEMATICAL = new ColorSourceValue(MATHEMATICAL_CODE);

    /**
     * Static initializers run in textual order, so register runs only after all eight constants
     * are assigned.
     */
    static
    {
        register(ColorSourceValue.class);
    }

    /**
     * Public. The instance's code is whatever EnumBase's no-argument constructor sets, which need
     * not be any of 0 to 7.
     */
    public ColorSourceValue()
    {
        super();
    }

    /**
     * The class is final, so this protected constructor can be called only from the class itself
     * and from this package.
     */
    protected ColorSourceValue(int value)
    {
        super(value);
    }
}
