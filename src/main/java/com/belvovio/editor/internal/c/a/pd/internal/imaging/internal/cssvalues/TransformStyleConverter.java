/*
 * Converts a TransformStyle to and from the keywords "flat" and "preserve-3d". format maps the
 * numeric value 0 or 1 to its keyword and throws for anything else. tryParse normalizes the text,
 * finds its index in the keyword table and stores FLAT or PRESERVE_3D in converted[0].
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TransformStyle;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class TransformStyleConverter extends KeywordConverter<TransformStyle> {
    /**
     * Index 0 is "flat" and index 1 is "preserve-3d". These positions must stay aligned with the
     * case labels in both methods.
     */
    private static final KeywordTable keywords = new KeywordTable("flat", "preserve-3d");

    @Override
    public String format(TransformStyle value) {
        String result;
        switch (value.getValue()) {
            case 0:
                result = "flat";
                break;

            case 1:
                result = "preserve-3d";
                break;

            default:
                throw new ArgumentException("value");
        }
        return result;
    }

    @Override
    public boolean tryParse(String value, TransformStyle[] converted) {
        // An unmatched or unrecognized string reaches the default case, which returns false and
        // leaves converted[0] unchanged.
        switch (keywords.indexOf(StringUtils.normalize(value))) {
            case 0:
                converted[0] = TransformStyle.FLAT;
                break;

            case 1:
                converted[0] = TransformStyle.PRESERVE_3D;
                break;

            default:
                return false;
        }
        return true;
    }
}
