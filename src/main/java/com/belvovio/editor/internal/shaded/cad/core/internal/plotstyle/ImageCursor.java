/*
 * Reads one plot-style entry's colour policy and screen value from a shared reader, stopping at
 * the entry's closing brace.
 */
package com.belvovio.editor.internal.shaded.cad.core.internal.plotstyle;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

public class ImageCursor {
    private int screen;
    public final int getScreen() {
        return this.screen;
    }
    private int colorPolicy;
    public final int getColorPolicy() {
        return this.colorPolicy;
    }

    /**
     * Positions match the case labels in the constructor: 0 is color_policy and 1 is screen.
     */
    public static final KeywordTable keywords = new KeywordTable("color_policy", "screen");

    /**
     * Consumes lines until a trimmed line equals the closing brace, so the caller's reader is left
     * just past this entry; any field whose key never appears stays 0.
     */
    public ImageCursor(StreamReader reader) {
        while (true) {
            String line = reader.readLine();
            String trimmed = StringHelper.trim(line);
            if (StringHelper.areEqual(trimmed, "}")) {
                break;
            }
            // Only the key is trimmed; the value text goes to GroupCodes.parseInt as split, and
            // keys not in the table are ignored.
            String[] parts = StringHelper.split(line, new String[] { "=" }, 1);
            String key = StringHelper.trim(parts[0]);
            switch (keywords.indexOf(key)) {
                case 0:
                    this.colorPolicy = GroupCodes.parseInt(parts[1]); break;
                case 1:
                    this.screen = GroupCodes.parseInt(parts[1]); break;
                default: break;
            }
        }
    }
}
