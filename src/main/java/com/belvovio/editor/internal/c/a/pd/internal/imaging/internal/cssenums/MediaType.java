package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that MediaTypeConverter reads and writes, each under the code its format switch gives it.
 */
public final class MediaType extends EnumBase<MediaType>
{
    /** No media type: what MediaTypeConverter.tryParse gives for a keyword it does not know. */
    public static final int UNSPECIFIED_CODE = 0;
    public static final MediaType UNSPECIFIED = new MediaType(UNSPECIFIED_CODE);
    /** "all". */
    public static final int ALL_CODE = 1;
    public static final MediaType ALL = new MediaType(ALL_CODE);
    /** "braille". */
    public static final int BRAILLE_CODE = 2;
    public static final MediaType BRAILLE = new MediaType(BRAILLE_CODE);
    /** "embossed". */
    public static final int EMBOSSED_CODE = 3;
    public static final MediaType EMBOSSED = new MediaType(EMBOSSED_CODE);
    /** "handheld". */
    public static final int HANDHELD_CODE = 4;
    public static final MediaType HANDHELD = new MediaType(HANDHELD_CODE);
    /** "print". */
    public static final int PRINT_CODE = 5;
    public static final MediaType PRINT = new MediaType(PRINT_CODE);
    /** "projection". */
    public static final int PROJECTION_CODE = 6;
    public static final MediaType PROJECTION = new MediaType(PROJECTION_CODE);
    /** "screen". */
    public static final int SCREEN_CODE = 7;
    public static final MediaType SCREEN = new MediaType(SCREEN_CODE);
    /** "speech". */
    public static final int SPEECH_CODE = 8;
    public static final MediaType SPEECH = new MediaType(SPEECH_CODE);
    /** "tty". */
    public static final int TTY_CODE = 9;
    public static final MediaType TTY = new MediaType(TTY_CODE);
    /** "tv". */
    public static final int TV_CODE = 10;
    public static final MediaType TV = new MediaType(TV_CODE);

    static
    {
        register(MediaType.class);
    }

    public MediaType()
    {
        super();
    }

    protected MediaType(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
