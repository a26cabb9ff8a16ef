/*
 * Converts transform function names to TransformFunctionType constants and back. Parsing
 * lowercases the token and switches on its index in a keyword table that starts with scale and
 * none, so its order differs from the numbering in format and each case names its constant.
 * Unknown tokens throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.csskeyword;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.TransformFunctionType;

public class TransformFunctionConverter extends EnumConverter<TransformFunctionType> {
    /**
     * Order fixes the indices in tryParse; inserting an entry shifts every later case.
     */
    private final static KeywordTable keywords = new KeywordTable(
            "scale", "none", "rotate", "scalex", "scaley", "skew", "skewx", "skewy", "translate", "translatex",
            "translatey", "translatez");

    @Override
    public String format(TransformFunctionType value) {
        // Values 0 to 10 format, and the x and y variants come out in lowercase, such as scalex,
        // matching the table.
        switch (value.getValue()) {
            case 0:
                return "none";
            case 1:
                return "rotate";
            case 2:
                return "scale";
            case 3:
                return "scalex";
            case 4:
                return "scaley";
            case 5:
                return "skew";
            case 6:
                return "skewx";
            case 7:
                return "skewy";
            case 8:
                return "translate";
            case 9:
                return "translatex";
            case 10:
                return "translatey";
            default:
                throw new ArgumentOutOfRangeException("value");
        }
    }

    @Override
    public boolean tryParse(String token, TransformFunctionType[] result) {
        // Example: ScaleX lowercases to scalex, index 3, and yields SCALE_X; without the
        // lowercasing, mixed-case names would miss the table.
        switch (keywords.indexOf(StringUtil.toLowerInvariant(token))) {
            case 0:
                result[0] = TransformFunctionType.SCALE;
                return true;
            case 1:
                result[0] = TransformFunctionType.NONE;
                return true;
            case 2:
                result[0] = TransformFunctionType.ROTATE;
                return true;
            case 3:
                result[0] = TransformFunctionType.SCALE_X;
                return true;
            case 4:
                result[0] = TransformFunctionType.SCALE_Y;
                return true;
            case 5:
                result[0] = TransformFunctionType.SKEW;
                return true;
            case 6:
                result[0] = TransformFunctionType.SKEW_X;
                return true;
            case 7:
                result[0] = TransformFunctionType.SKEW_Y;
                return true;
            case 8:
                result[0] = TransformFunctionType.TRANSLATE;
                return true;
            case 9:
                result[0] = TransformFunctionType.TRANSLATE_X;
                return true;
            case 10:
                result[0] = TransformFunctionType.TRANSLATE_Y;
                return true;
            case 11:
                // translatez at index 11 parses to the same constant as the none keyword at index
                // 1, so it has no keyword of its own when formatted.
                result[0] = TransformFunctionType.NONE;
                return true;
            default:
                // Any token outside the twelve keywords throws ArgumentOutOfRangeException rather
                // than returning false.
                throw new ArgumentOutOfRangeException("token");
        }
    }
}
