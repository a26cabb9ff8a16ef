/*
 * Maps the text alignment keywords "left", "right", "center" and "justify" to ImageFormat2
 * constants and back. format numbers them by the constant's value (left 0, right 1, center 2,
 * justify 3). tryParse numbers them by position in an alphabetical table, so the two switches are
 * ordered differently.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2;

class TextAlignConverter3 extends KeywordConverter<ImageFormat2> {
    /**
     * Alphabetical, so "center" is position 0 here although format gives it value 2.
     */
    private static final KeywordTable keywords = new KeywordTable("center",
                                                                  "justify",
                                                                  "left",
                                                                  "right");

    @Override
    public String format(ImageFormat2 value) {
        // Values 0 to 3 give left, right, center and justify in that order. Any other value throws
        // ArgumentException.
        switch(value.getValue()) {
            case 0:
                return "left";
            case 1:
                return "right";
            case 2:
                return "center";
            case 3:
                return "justify";
            default:  throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, ImageFormat2[] result) {
        // Parsing "left" finds position 2 and stores ImageFormat2.LEFT in result[0]. Unmatched
        // text returns false and writes nothing.
        switch(keywords.indexOf(StringUtils.normalize(text))) {
            case 0:
                result[0] = ImageFormat2.CENTER;
                return true;
            case 1:
                result[0] = ImageFormat2.JUSTIFY;
                return true;
            case 2:
                result[0] = ImageFormat2.LEFT;
                return true;
            case 3:
                result[0] = ImageFormat2.RIGHT;
                return true;
            default:
                return false;
        }
    }
}
