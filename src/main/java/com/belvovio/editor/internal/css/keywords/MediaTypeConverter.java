package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Converts MediaType to and from media type names. Unlike the other converters here, the
 * getValue() number is one higher than the table index: "print" is index 4 in the table but value
 * 5 in format.
 */
class MediaTypeConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType> {
    /**
     * Ten entries at indices 0 to 9. tryParse maps each index explicitly, so reordering the table
     * changes which constant a name yields.
     */
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("all",
            "braille",
            "embossed",
            "handheld",
            "print",
            "projection",
            "screen",
            "speech",
            "tty",
            "tv");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType value) {
        // Only values 1 to 10 produce text, and 0 or anything above 10 throws ArgumentException.
        // TELEVISION is written as the short keyword "tv".
        switch (value.getValue()) {
            case 1:
                // ALL
                return "all";
            case 2:
                // BRAILLE
                return "braille";
            case 3:
                // EMBOSSED
                return "embossed";
            case 4:
                // HANDHELD
                return "handheld";
            case 5:
                // PRINT
                return "print";
            case 6:
                // PROJECTION
                return "projection";
            case 7:
                // SCREEN
                return "screen";
            case 8:
                // SPEECH
                return "speech";
            case 9:
                // TTY
                return "tty";
            case 10:
                // TELEVISION
                return "tv";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType[] result) {
        // Unlike the sibling converters, a failed parse still writes result[0], so the caller's
        // prior value is overwritten even when false is returned.
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "all"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.ALL;
                return true;
            // "braille"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.BRAILLE;
                return true;
            // "embossed"
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.EMBOSSED;
                return true;
            // "handheld"
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.HANDHELD;
                return true;
            // "print"
            case 4:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.PRINT;
                return true;
            // "projection"
            case 5:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.PROJECTION;
                return true;
            // "screen"
            case 6:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.SCREEN;
                return true;
            // "speech"
            case 7:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.SPEECH;
                return true;
            // "tty"
            case 8:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.TTY;
                return true;
            // "tv"
            case 9:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.TV;
                return true;
            default:
                // unmatched names yield the unset media type
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType.UNSPECIFIED;
                return false;
        }
    }
}
