package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that TransformStyleConverter reads and writes, each under the code its format switch gives it.
 */
public final class TransformStyle extends EnumBase<TransformStyle>
{
    /** "flat". */
    public static final int FLAT_CODE = 0;
    public static final TransformStyle FLAT = new TransformStyle(FLAT_CODE);
    /** "preserve-3d". */
    public static final int PRESERVE_3D_CODE = 1;
    public static final TransformStyle PRESERVE_3D = new TransformStyle(PRESERVE_3D_CODE);

    static
    {
        register(TransformStyle.class);
    }

    public TransformStyle()
    {
        super();
    }

    protected TransformStyle(int value)
    {
        super(value);
    }
}
