/*
 * Five level keywords from "x-weak" to "x-strong" become instances coded 0 through 4 in ascending
 * strength, each built from its int constant. The static block registers the class once all five
 * exist, and value() reads the code back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that LevelKeywordConverter reads and writes, each under the code its format switch gives it.
 */
public final class FontWeightLevel extends EnumBase<FontWeightLevel>
{
    /** "x-weak". */
    public static final int X_WEAK_CODE = 0;
    public static final FontWeightLevel X_WEAK = new FontWeightLevel(X_WEAK_CODE);
    /** "weak". */
    public static final int WEAK_CODE = 1;
    public static final FontWeightLevel WEAK = new FontWeightLevel(WEAK_CODE);
    /** "medium". */
    public static final int MEDIUM_CODE = 2;
    public static final FontWeightLevel MEDIUM = new FontWeightLevel(MEDIUM_CODE);
    /** "strong". */
    public static final int STRONG_CODE = 3;
    public static final FontWeightLevel STRONG = new FontWeightLevel(STRONG_CODE);
    /** "x-strong". */
    public static final int X_STRONG_CODE = 4;
    public static final FontWeightLevel X_STRONG = new FontWeightLevel(X_STRONG_CODE);

    /**
     * Static initializers run top to bottom, so the five constants are already assigned here.
     */
    static
    {
        register(FontWeightLevel.class);
    }

    public FontWeightLevel()
    {
        super();
    }

    protected FontWeightLevel(int value)
    {
        super(value);
    }

    /**
     * Returns the inherited value, so MEDIUM yields 2.
     */
    public int value()
    {
        return getValue();
    }
}
