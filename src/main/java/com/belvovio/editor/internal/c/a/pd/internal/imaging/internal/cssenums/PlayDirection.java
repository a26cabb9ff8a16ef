package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that PlayDirectionConverter reads and writes, each under the code its format switch gives it.
 */
public final class PlayDirection extends EnumBase<PlayDirection>
{
    /** "reverse". */
    public static final int REVERSE_CODE = 0;
    public static final PlayDirection REVERSE = new PlayDirection(REVERSE_CODE);
    /** "forward". */
    public static final int FORWARD_CODE = 1;
    public static final PlayDirection FORWARD = new PlayDirection(FORWARD_CODE);

    static
    {
        register(PlayDirection.class);
    }

    public PlayDirection()
    {
        super();
    }

    protected PlayDirection(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
