package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A zone of the DjVu hidden text layer (TXTa, or TXTz once un-BZZ'd): page, column, region,
 * paragraph, line, word or character, with its rectangle in page coordinates (y up from the
 * bottom), its part of the UTF-8 text, and its child zones.
 */
public class TextRun {
    private static final int PAGE = 1;
    private static final int PARAGRAPH = 4;
    private static final int LINE = 5;
    private static final int WORD = 6;
    private static final int CHARACTER = 7;

    private final byte[] text;
    private final TextRun parent;
    private final List<TextRun> children = new ArrayList<TextRun>();
    private int type;
    private int left;
    private int bottom;
    private int right;
    private int top;
    private int textStart;
    private int textLength;

    private TextRun(byte[] text, TextRun parent) {
        this.text = text;
        this.parent = parent;
    }

    /**
     * Reads the text layer: the 24-bit text length, the UTF-8 text, the version byte, then the
     * page zone and its tree. Returns the page zone; null when the layer holds no zone.
     */
    public static TextRun decode(byte[] data) {
        int[] at = {0};
        int length = readUnsigned(data, at, 3);
        byte[] text = new byte[length];
        System.arraycopy(data, 3, text, 0, length);
        at[0] = 3 + length;
        if (at[0] >= data.length) {
            return null;
        }
        at[0]++;
        TextRun root = new TextRun(text, null);
        root.read(data, at, null);
        return root;
    }

    /**
     * Zone coordinates are coded relative to the previous sibling, or to the parent for a first
     * child, each value as a 16-bit number plus 0x8000.
     */
    private void read(byte[] data, int[] at, TextRun previous) {
        this.type = readUnsigned(data, at, 1);
        if (this.type < PAGE || this.type > CHARACTER) {
            throw new SystemException("Corrupt text layer");
        }
        int x = readUnsigned(data, at, 2) - 0x8000;
        int y = readUnsigned(data, at, 2) - 0x8000;
        int width = readUnsigned(data, at, 2) - 0x8000;
        int height = readUnsigned(data, at, 2) - 0x8000;
        this.textStart = readUnsigned(data, at, 2) - 0x8000;
        this.textLength = readUnsigned(data, at, 3);
        if (previous != null) {
            if (this.type == PAGE || this.type == PARAGRAPH || this.type == LINE) {
                x += previous.left;
                y = previous.bottom - (y + height);
            } else {
                x += previous.right;
                y += previous.bottom;
            }
            this.textStart += previous.textStart + previous.textLength;
        } else if (this.parent != null) {
            x += this.parent.left;
            y = this.parent.top - (y + height);
            this.textStart += this.parent.textStart;
        }
        this.left = x;
        this.bottom = y;
        this.right = x + width;
        this.top = y + height;
        int count = readUnsigned(data, at, 3);
        TextRun last = null;
        for (int i = 0; i < count; i++) {
            TextRun child = new TextRun(this.text, this);
            child.read(data, at, last);
            this.children.add(child);
            last = child;
        }
    }

    /**
     * The words (or the smallest zones above characters) that touch region, in text order. region
     * is in top-down page coordinates; pageHeight turns the zones' bottom-up rectangles into them.
     */
    public TextRun[] extract(Rectangle2 region, int pageHeight) {
        List<TextRun> result = new ArrayList<TextRun>();
        collect(region, pageHeight, result);
        return result.toArray(new TextRun[0]);
    }

    private void collect(Rectangle2 region, int pageHeight, List<TextRun> result) {
        boolean leaf = this.type >= WORD || this.children.isEmpty();
        if (leaf) {
            int zoneTop = pageHeight - this.top;
            int zoneBottom = pageHeight - this.bottom;
            if (this.left < region.getRight() && this.right > region.getLeft()
                    && zoneTop < region.getBottom() && zoneBottom > region.getTop()) {
                result.add(this);
            }
            return;
        }
        for (TextRun child : this.children) {
            child.collect(region, pageHeight, result);
        }
    }

    /**
     * The line zone this zone belongs to (itself for a line); the parent when no line is above it.
     */
    public TextRun getLine() {
        for (TextRun zone = this; zone != null; zone = zone.parent) {
            if (zone.type == LINE) {
                return zone;
            }
        }
        return this.parent;
    }

    /**
     * The zone's text, without the trailing separators (space, line and paragraph marks).
     */
    public String getText() {
        int start = Math.max(0, Math.min(this.textStart, this.text.length));
        int end = Math.max(start, Math.min(this.textStart + this.textLength, this.text.length));
        return new String(this.text, start, end - start, StandardCharsets.UTF_8).trim();
    }

    private static int readUnsigned(byte[] data, int[] at, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            if (at[0] >= data.length) {
                throw new SystemException("Corrupt text layer");
            }
            value = (value << 8) | (data[at[0]++] & 0xff);
        }
        return value;
    }
}
