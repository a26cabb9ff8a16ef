package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Converts ObjectFit to and from its five keywords. Table index and getValue() number agree from 0
 * to 4, with "scale-down" last.
 */
class ObjectFitConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit> {
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("fill", "contain", "cover", "none", "scale-down");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit value) {
        // Example: a value numbered 4 formats as "scale-down", which parses back to SCALE_DOWN at
        // index 4. Numbers outside 0 to 4 throw ArgumentException.
        switch (value.getValue()) {
            // FILL
            case 0:
                return "fill";
            // CONTAIN
            case 1:
                return "contain";
            // COVER
            case 2:
                return "cover";
            // NONE
            case 3:
                return "none";
            // SCALE_DOWN
            case 4:
                return "scale-down";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit[] result) {
        // No match returns false without writing result[0].
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "fill"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit.FILL;
                return true;
            // "contain"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit.CONTAIN;
                return true;
            // "cover"
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit.COVER;
                return true;
            // "none"
            case 3:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit.NONE;
                return true;
            // "scale-down"
            case 4:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit.SCALE_DOWN;
                return true;
            default:
                return false;
        }
    }
}
