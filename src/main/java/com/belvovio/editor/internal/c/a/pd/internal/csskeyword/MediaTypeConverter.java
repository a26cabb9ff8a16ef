/*
 * Converts media type keywords to Stage constants and back. Unlike the other keyword converters
 * here, an unknown token does not throw in tryParse: it stores STAGE_0_ITEM and returns false,
 * which EnumConverter.parse turns into ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.csskeyword;

import com.belvovio.editor.internal.c.a.pd.internal.enumerations.Stage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;

public class MediaTypeConverter extends EnumConverter<Stage> {
    /**
     * The alphabetical table and the numbering in format line up with an offset of one: keyword
     * index n parses to the STAGE item numbered n+1, and value n+1 formats as that keyword.
     */
    private final static KeywordTable keywords = new KeywordTable("all", "braille", "embossed", "handheld", "print", "projection", "screen", "speech", "tty", "tv");

    @Override
    public String format(Stage value) {
        // There is no case for 0, so formatting any value outside 1 to 10 throws.
        switch (value.getValue()) {
            case 1:
                return "all";
            case 2:
                return "braille";
            case 3:
                return "embossed";
            case 4:
                return "handheld";
            case 5:
                return "print";
            case 6:
                return "projection";
            case 7:
                return "screen";
            case 8:
                return "speech";
            case 9:
                return "tty";
            case 10:
                return "tv";
            default:
                throw new ArgumentOutOfRangeException("value");
        }
    }

    @Override
    public boolean tryParse(String token, Stage[] result) {
        // Example: Print lowercases to print, index 4, giving STAGE_5_ITEM.
        switch (keywords.indexOf(StringUtil.toLowerInvariant(token))) {
            case 0:
                result[0] = Stage.STAGE_1_ITEM;
                return true;
            case 1:
                result[0] = Stage.STAGE_2_ITEM;
                return true;
            case 2:
                result[0] = Stage.STAGE_3_ITEM;
                return true;
            case 3:
                result[0] = Stage.STAGE_4_ITEM;
                return true;
            case 4:
                result[0] = Stage.STAGE_5_ITEM;
                return true;
            case 5:
                result[0] = Stage.STAGE_6_ITEM;
                return true;
            case 6:
                result[0] = Stage.STAGE_7_ITEM;
                return true;
            case 7:
                result[0] = Stage.STAGE_8_ITEM;
                return true;
            case 8:
                result[0] = Stage.STAGE_9_ITEM;
                return true;
            case 9:
                result[0] = Stage.STAGE_10_ITEM;
                return true;
            default:
                // The fallback is written before returning false, so a caller that ignores the
                // boolean still finds a set slot rather than an unwritten one.
                result[0] = Stage.STAGE_0_ITEM;
                return false;
        }
    }
}
