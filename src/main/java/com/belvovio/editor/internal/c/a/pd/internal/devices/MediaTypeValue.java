/*
 * Gives each media type a shared instance with an integer id from 0 to 10, and maps text names
 * onto those instances. parse lowercases its input and returns the matching constant, falling back
 * to NONE for anything it does not know.
 */
package com.belvovio.editor.internal.c.a.pd.internal.devices;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.util.Locale;

public final class MediaTypeValue extends EnumBase {
    public static final int NONE_ID = 0;
    /**
     * Each id constant is declared just before its instance, so the instance is built with the
     * already set id.
     */
    public static final MediaTypeValue NONE = new MediaTypeValue(NONE_ID);
    public static final int ALL_ID = 1;
    public static final MediaTypeValue ALL = new MediaTypeValue(ALL_ID);
    public static final int BRAILLE_ID = 2;
    public static final MediaTypeValue BRAILLE = new MediaTypeValue(BRAILLE_ID);
    public static final int EMBOSSED_ID = 3;
    public static final MediaTypeValue EMBOSSED = new MediaTypeValue(EMBOSSED_ID);
    public static final int HANDHELD_ID = 4;
    public static final MediaTypeValue HANDHELD = new MediaTypeValue(HANDHELD_ID);
    public static final int PRINT_ID = 5;
    public static final MediaTypeValue PRINT = new MediaTypeValue(PRINT_ID);
    public static final int PROJECTION_ID = 6;
    public static final MediaTypeValue PROJECTION = new MediaTypeValue(PROJECTION_ID);
    public static final int SCREEN_ID = 7;
    public static final MediaTypeValue SCREEN = new MediaTypeValue(SCREEN_ID);
    public static final int SPEECH_ID = 8;
    public static final MediaTypeValue SPEECH = new MediaTypeValue(SPEECH_ID);
    public static final int TTY_ID = 9;
    public static final MediaTypeValue TTY = new MediaTypeValue(TTY_ID);
    public static final int TV_ID = 10;
    public static final MediaTypeValue TV = new MediaTypeValue(TV_ID);

    /**
     * Case does not matter: "Print", "PRINT" and "print" all return PRINT. A null argument throws
     * a NullPointerException from toLowerCase.
     */
    public static MediaTypeValue parse(String value) {
        // Locale.ROOT keeps the lowercasing independent of the default locale, so the fixed case
        // labels always match.
        switch (value.toLowerCase(Locale.ROOT)) {
            case "all":
                return ALL;
            case "braille":
                return BRAILLE;
            case "embossed":
                return EMBOSSED;
            case "handheld":
                return HANDHELD;
            case "print":
                return PRINT;
            case "projection":
                return PROJECTION;
            case "screen":
                return SCREEN;
            case "speech":
                return SPEECH;
            case "tty":
                return TTY;
            case "tv":
                return TV;
            // Unknown text, an empty string and the word "none" all land here and give NONE rather
            // than an error.
            default:
                return NONE;
        }
    }

    /**
     * Protected, so new values come only from the constants above or from subclasses.
     */
    protected MediaTypeValue(int value) {
        super(value);
    }
}
