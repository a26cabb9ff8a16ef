/*
 * Reads one style entry's body from a shared LineReader. Each "key=value" line sets the print
 * value (color_policy) or the screen value (screen). Reading stops after the line that trims to
 * "}", leaving the reader at the next line for the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortable;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.LineReader;

public class ColorPolicyReader {
    private int screenValue;

    public final int getScreenValue() {
        return screenValue;
    }

    private int printValue;

    public final int getPrintValue() {
        return printValue;
    }

    public ColorPolicyReader(LineReader reader) {
        while (true) {
            String s = reader.readLine();
            if (StringUtils.equals(StringUtils.trim(s), "}")) return;

            String[] parts = StringUtils.split(s, new String[]{"="}, 1);
            String part0 = StringUtils.trim(parts[0]);
            // Keys are trimmed before lookup, and keys other than the two listed change nothing. A
            // value that never appears stays 0.
            switch (ColorPolicyReader.colorPolicyKeys.indexOf(part0)) {
                case 0:
                    printValue = IntUtils.parseInt(parts[1]);
                    break;
                case 1:
                    screenValue = IntUtils.parseInt(parts[1]);
                    break;
            }
        }
    }

    public static final KeywordTable colorPolicyKeys = new KeywordTable("color_policy", "screen");
}
