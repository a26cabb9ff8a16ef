package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ShapeKind;

/**
 * Converts the seven text-align keywords to ShapeKind and back.
 */
class TextAlignConverter extends EnumConverter<ShapeKind> {
    /**
     * Indexes 0..6 here must match the case labels in tryParse. The hyphenated entries count as
     * single keywords, so "distribute-letter" is index 4.
     */
    private static final KeywordTable keywords = new KeywordTable(
        "auto", //0
        "left", //1
        "center", //2
        "right", //3
        "distribute-letter", //4
        "distribute-space", //5
        "line-edge"//6
    );

    /**
     * Keys on getValue(), not on the enum constant. A value outside 0..6 throws ArgumentException.
     */
    @Override
    public String format(ShapeKind value) {
        switch (value.getValue()) {
            case 0:
                return "auto";
            case 1:
                return "left";
            case 2:
                return "center";
            case 3:
                return "right";
            case 4:
                return "distribute-letter";
            case 5:
                return "distribute-space";
            case 6:
                return "line-edge";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String value, ShapeKind[] result) {
        // The input is passed through StringHelper.normalize before lookup. Any index without a
        // case, including one past 6, returns false.
        switch (TextAlignConverter.keywords.indexOf(StringHelper.normalize(value))) {
            case 0:
                result[0] = ShapeKind.AUTO;
                return true;
            case 1:
                result[0] = ShapeKind.LEFT;
                return true;
            case 2:
                result[0] = ShapeKind.CENTER;
                return true;
            case 3:
                result[0] = ShapeKind.RIGHT;
                return true;
            case 4:
                result[0] = ShapeKind.DISTRIBUTE_LETTER;
                return true;
            case 5:
                result[0] = ShapeKind.DISTRIBUTE_SPACE;
                return true;
            case 6:
                result[0] = ShapeKind.LINE_EDGE;
                return true;
            default:
                return false;
        }
    }

}
