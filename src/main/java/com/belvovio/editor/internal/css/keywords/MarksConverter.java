package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Converts Marks to and from "crop", "cross" and "none". Table position and getValue() number both
 * run 0 to 2 in that order.
 */
class MarksConverter extends EnumConverter<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Marks> {
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywords = 
        new com.belvovio.editor.internal.support.internal.KeywordTable("crop", "cross", "none");

    @Override
    public java.lang.String format(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Marks value) {
        switch (value.getValue()) {
            case 0:
                return "crop";
            case 1:
                return "cross";
            case 2:
                return "none";
            default:
                // Any other number is rejected rather than given a default keyword.
                throw new ArgumentException("value");
        }
    }
    
    @Override
    public boolean tryParse(java.lang.String name, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Marks[] result) {
        // Unmatched names return false and leave result[0] unchanged.
        switch (keywords.indexOf(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.normalize(name))) {
            // "crop"
            case 0:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Marks.CROP;
                return true;            
            // "cross"
            case 1:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Marks.CROSS;
                return true;
            // "none"
            case 2:
                result[0] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Marks.NONE;
                return true;
            default:
                return false;
        }
    }
}
