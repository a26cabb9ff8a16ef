/*
 * Converts page orientation values, typed as Identity, to and from "portrait" and "landscape".
 * format maps codes 0 and 1 to these keywords. tryParse finds the normalized name's position in a
 * two-entry table, stores a constant in result[0] and returns false when there is no match.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class PageOrientationConverter2 extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Identity> {
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable("portrait", "landscape");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Identity value) {
        switch (value.getValue()) {
            // Portrait
            case 0:
                return "portrait";
            // Landscape
            case 1:
                return "landscape";
            default:
                // Codes other than 0 and 1 throw ArgumentException.
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Identity[] result) {
        // "portrait" is position 0 and "landscape" is position 1. An unknown name falls to the
        // default and leaves result unchanged.
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "portrait"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Identity.PORTRAIT;
                return true;
            // "landscape"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Identity.EMPTY;
                return true;
            default:
                return false;
        }
    }
}
