/*
 * Builds a style's property list. serialize checks which parts of the style are marked modified
 * and turns each one into a small tagged chunk. It then adds up the chunk sizes and copies the
 * chunks behind a six-byte header that carries the property count. Every chunk starts with a
 * two-byte property id and a length byte equal to the chunk's total size, except string chunks,
 * which use two bytes for the length. The create helpers differ only in payload width and type.
 * The recordId chosen at construction changes what a gradient fill writes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import java.util.ArrayList;

class  StyleRecord extends BaseRecord {

    /**
     * The default id is 0x01fb; the other constructor accepts any id, and 0x0836 turns on the
     * indexed color chunks for gradients.
     */
    StyleRecord() {
        recordId = 0x01fb;
    }

    StyleRecord(int recordId) {
        this.recordId = recordId;
    }

    /**
     * Rebuilds records and data on every call. Each isModified test gates one group or one
     * property, and chunks land in data in the order they are added here.
     */
    void serialize(Style style, boolean isCellStyle, Workbook workbook) {
        records = new ArrayList();

        int bytesCount = 6; // fixed header before the properties

        // Font
        if (style.getFontOrNull() != null && style.isModified(20)) {
            Font font = style.getFont();
            if (style.isModified(3)) {
                boolean[] changed = new boolean[1];
                int colorIndex = font.getColorIndex(false, changed);
                boolean useIndex = changed[0];

                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createColorRecord(5, font.getColorValue(), colorIndex, false, workbook));
            }
            // A null name writes no chunk, because createStringRecord sizes its buffer from the
            // string's length.
            if (style.isModified(2) && font.getName() != null) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createStringRecord(24, font.getName()));
            }
            if (style.isModified(4)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createWordRecord(25, font.getFamilyValue()));
            }
            if (style.isModified(6)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createWordRecord(26, EnumMapper.mapUnderline(font.getUnderline())));
            }
            if (style.isModified(8)) {
                // The int cast drops the fraction, so a size of 10.5 is written as 10.
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createWordRecord(27, (int) font.getExactSize()));
            }
            // Charset is written whenever it is present, with no modified flag checked.
            if (style.getFont().getCharsetOrNull() != null) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createWordRecord(37, EnumMapper.mapCharset(style.getFont().getCharsetOrNull())));
            }
            if (style.isModified(5)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBoolRecord(28, font.isItalic()));
            }
            if (style.isModified(7)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBoolRecord(29, font.isStrikeout()));
            }
            if (style.isModified(9)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createWordRecord(35, font.getScriptValue()));
            }
            if (style.isModified(1)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createIntRecord(36, font.getBoldWeight()));
            }
        }

        // Flag 16384 writes two word chunks: id 38 holds the cell-style xf index and id 41 holds
        // the style's own xf index.
        if (style.isModified(16384)) {
            int index = style.getXfIndex();
            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createWordRecord(38, style.getCellStyleXfIndex()));
            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createWordRecord(41, index));
        }

        // Shading
        if (
            style.isModified(4194304) || style.isModified(8388608) || style.isModified(16777216) || style.isGradient()) {

            // A gradient replaces the pattern and its colors: one gradient chunk, one chunk per
            // stop, and the back and fore flags only count when recordId is 0x0836.
            if (style.isGradient()) {
                GradientFillFormat gr = FillSpec.fromStyle(style).gradient;

                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createGradientRecord(3, gr));

                // stopColors is read at the same index as stopPositions, so it must be at least as
                // long; three positions produce three 22-byte chunks with id 4.
                if (gr.stopPositions != null) {
                    for (int j = 0, n = gr.stopPositions.length; j < n; j++) {
                        com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createRealRecord(4, gr.stopPositions[j], gr.stopColors[j], workbook));
                    }
                }

                // With recordId 0x0836, the back flag adds id 1 with index 64 and the fore flag
                // adds id 2 with index 65 and the background marking.
                if (recordId == 0x0836) {
                    if (style.isModified(8388608)) {
                        com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createIndexedColorRecord(1, 64, false, workbook));
                    }

                    if (style.isModified(16777216)) {
                        com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createIndexedColorRecord(2, 65, true, workbook));
                    }
                }
            } else {
                // pattern is mapped even when only a color flag is set; only flag 4194304 writes
                // it, as one byte.
                int pattern = EnumMapper.mapPattern(style.getPattern());

                if (style.isModified(4194304)) {
                    com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createByteRecord(0, (byte) pattern));
                }
                if (style.isModified(8388608)) {
                    com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createColorRecord(1, style.backColor, style.getBackColorIndex(), false, workbook));
                }
                if (style.isModified(16777216)) {
                    com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createColorRecord(2, style.foreColor, style.getForeColorIndex(), false, workbook));
                }
            }
        }

        // Alignment
        if (style.isModified(2097152)) {
            // The alignment flag writes horizontal, vertical, rotation, indent, wrap and shrink
            // chunks together, and a direction chunk only for directions 1 and 2.
            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createByteRecord(15, (byte) EnumMapper.mapHorizontalAlignment(style.getHorizontalAlignment())));
            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createByteRecord(16, (byte) EnumMapper.mapVerticalAlignment(style.getVerticalAlignment())));

            int turn = style.getRotationAngle();
            // Negative angles are stored above 90, so -45 becomes 90 - (-45) = 135. Positive
            // angles pass through unchanged, and the byte cast keeps only the low 8 bits.
            if (turn < 0) {
                turn = 90 - turn;
            }
            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createByteRecord(17, (byte) turn));
            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createWordRecord(
                18,
                style.getIndentLevel()));
            // Any other direction value adds no chunk, so the property count depends on the
            // direction.
            if (style.getTextDirection() == 1) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createByteRecord(19, (byte) 0x01));
            } else if (style.getTextDirection() == 2) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createByteRecord(19, (byte) 0x02));
            }

            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBoolRecord(20, style.isTextWrapped()));
            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBoolRecord(22, style.getShrinkToFit()));
        }

        // Borders
        if (style.isModified(16224) && style.getBorderCollection() != null) {
            BorderCollection borders = style.getBorderCollection();

            // Each border is fetched even when its flag is clear; the flag only decides whether a
            // chunk is written. Flag 1024 writes type 4 as id 6, 2048 writes type 8 as id 7, 256
            // writes type 1 as id 8, and 512 writes type 2 as id 9.
            Border border = borders.getByBorderType(4);
            if (style.isModified(1024)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBorderRecord(6, 4, border,
                    style, false, workbook));
            }

            border = borders.getByBorderType(8);
            if (style.isModified(2048)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBorderRecord(7, 8,
                    border, style, false, workbook));
            }

            border = borders.getByBorderType(1);
            if (style.isModified(256)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBorderRecord(8, 1, border,
                    style, false, workbook));
            }

            border = borders.getByBorderType(2);
            if (style.isModified(512)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBorderRecord(9, 2, border,
                    style, false, workbook));
            }

            // Id 10 is written at most once: type 32 when flag 8192 is set, otherwise type 16 when
            // flag 4096 is set.
            if (style.isModified(8192)) {
                border = borders.getByBorderType(32);
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBorderRecord(10, 32, border,
                    style, false, workbook));
            } else

            if (style.isModified(4096)) {
                border = borders.getByBorderType(16);
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBorderRecord(10, 16, border,
                    style, false, workbook));
            }

            if (style.isModified(64)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBorderRecord(11, 64, borders.getByBorderType(64),
                    style, false, workbook));
            }

            // Flag 32 writes border type 128 as id 12, while flag 64 writes type 64 as id 11.
            if (style.isModified(32)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBorderRecord(12, 128, borders.getByBorderType(128),
                    style, false, workbook));
            }

            // Flags 8192 and 4096 each add a true boolean chunk, ids 13 and 14, whichever border
            // took id 10.
            if (style.isModified(8192)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBoolRecord(13, true));
            }

            if (style.isModified(4096)) {
                com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBoolRecord(14, true));
            }
        }

        // Protection
        if (style.isModified(67108864)) {
            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBoolRecord(43, style.isLocked()));
            com.belvovio.editor.internal.shapes.runtime.util.collections.ListUtil.add(records, createBoolRecord(44, style.isFormulaHidden()));
        }

        // The total is the six header bytes plus every chunk's length, so data holds the header
        // and all chunks with no spare room.
        for (byte[] record : (ArrayList<byte[]>) records) {
            bytesCount += record.length;
        }

        data = new byte[bytesCount];

        // A cell style sets bit 0x80 in the second header byte; the first byte stays zero.
        if (isCellStyle) {
            data[0x01] |= 0x80;
        }

        // Bytes 2 and 3 are skipped and stay zero, so the count starts at offset 4.
        int idx = 2;
        idx += 2;

        // property count
        byte[] arr = ByteConverter2.getBytes(records.size());
        System.arraycopy(arr, 0, data, idx, 2);
        idx += 2;

        // Chunks are copied back to back from offset 6, in list order.
        for (byte[] record : (ArrayList<byte[]>) records) {
            System.arraycopy(record, 0, data, idx, record.length);
            idx += record.length;
        }
    }

    /**
     * A gradient stop chunk of 22 bytes: the position as an 8-byte double at offset 6 and the stop
     * color written by writeFormulaValue from offset 14.
     */
    private byte[] createRealRecord(int style, double value, ColorValue2 color, Workbook workbook) {
        byte[] data = new byte[22];

        byte[] arr = ByteConverter2.getBytes(style);
        System.arraycopy(arr, 0, data, 0, 2);

        data[2] = 22;

        arr = ByteConverter2.getBytes(value);
        System.arraycopy(arr, 0, data, 6, 8);

        writeFormulaValue(data, 14, color, 0x40, workbook);

        return data;
    }

    /**
     * A gradient chunk of 48 bytes: a 4-byte type at offset 4, then degree, left, right, top and
     * bottom as 8-byte doubles at offsets 8 through 40.
     */
    private byte[] createGradientRecord(int style, GradientFillFormat fill) {
        byte[] data = new byte[48];

        byte[] arr = ByteConverter2.getBytes(style);
        System.arraycopy(arr, 0, data, 0, 2);

        data[2] = 0x30;

        // Putting the literal first means a null type does not throw and is written as 0; any type
        // other than "path" also writes 0.
        if ("path".equals(fill.type)) {
            arr = ByteConverter2.getBytes(1);
            System.arraycopy(arr, 0, data, 4, 4);
        }

        arr = ByteConverter2.getBytes((double) fill.degree);
        System.arraycopy(arr, 0, data, 8, 8);

        arr = ByteConverter2.getBytes(fill.left);
        System.arraycopy(arr, 0, data, 16, 8);

        arr = ByteConverter2.getBytes(fill.right);
        System.arraycopy(arr, 0, data, 24, 8);

        arr = ByteConverter2.getBytes(fill.top);
        System.arraycopy(arr, 0, data, 32, 8);

        arr = ByteConverter2.getBytes(fill.bottom);
        System.arraycopy(arr, 0, data, 40, 8);

        return data;
    }

    private byte[] createBoolRecord(int style, boolean value) {
        // A boolean becomes a five-byte chunk with 1 or 0 as its payload.
        return createByteRecord(style, value ? (byte) 1 : (byte) 0);
    }

    /**
     * Five bytes: the id in bytes 0 and 1, length 5 in byte 2, byte 3 zero, and the value in byte
     * 4.
     */
    private byte[] createByteRecord(int style, byte value) {
        byte[] data = new byte[5];

        byte[] arr = ByteConverter2.getBytes(style);
        System.arraycopy(arr, 0, data, 0, 2);

        data[2] = 5;
        data[4] = value;

        return data;
    }

    /**
     * Six bytes with a two-byte payload at offset 4; only two bytes of the encoded value are
     * copied.
     */
    private byte[] createWordRecord(int style, int value) {
        byte[] data = new byte[6];

        byte[] arr = ByteConverter2.getBytes(style);
        System.arraycopy(arr, 0, data, 0, 2);

        data[2] = 6;

        arr = ByteConverter2.getBytes(value);
        System.arraycopy(arr, 0, data, 4, 2);

        return data;
    }

    /**
     * Eight bytes with a four-byte payload at offset 4, used here for the bold weight.
     */
    private byte[] createIntRecord(int style, int value) {
        byte[] data = new byte[8];

        byte[] arr = ByteConverter2.getBytes(style);
        System.arraycopy(arr, 0, data, 0, 2);

        data[2] = 8;

        arr = ByteConverter2.getBytes(value);
        System.arraycopy(arr, 0, data, 4, 4);

        return data;
    }

    /**
     * A 12-byte color chunk. With nonColor set, only marker 4 at offset 4 is written; otherwise
     * the color is written from offset 4, and kind 2 forces byte 5 to 0xff.
     */
    private byte[] createColorRecord(int style, ColorValue2 col, int colorIndex, boolean nonColor, Workbook workbook) {
        data = new byte[12];

        byte[] arr = ByteConverter2.getBytes(style);
        System.arraycopy(arr, 0, data, 0, 2);

        data[2] = 12;

        if (nonColor) {
            data[4] = 4;
            return data;
        }

        writeFormulaValue(data, 4, col, 0x40, workbook);

        if (col.getKind() == 2) {
            data[5] |= 0xff;
        }

        return data;
    }

    /**
     * A fixed color chunk: marker 3 and the given index at offsets 4 and 5, byte 11 always 255,
     * and bytes 8 to 10 also 255 when background is true.
     */
    private byte[] createIndexedColorRecord(int style, int index, boolean background, Workbook workbook) {
        data = new byte[12];

        byte[] arr = ByteConverter2.getBytes(style);
        System.arraycopy(arr, 0, data, 0, 2);

        data[2] = 12;

        data[4] = 0x03;
        data[5] = (byte) index;

        if (background) {
            data[8] = data[9] = data[10] = (byte) 255;
        }

        data[11] = (byte) 255;

        return data;
    }

    /**
     * The total length takes two bytes here, unlike the one-byte length in fixed chunks. "Arial"
     * gives 6 + 2 * 5 = 16 bytes, with the character count 5 at offset 4 and the encoded text from
     * offset 6.
     */
    private byte[] createStringRecord(int style, String value) {
        byte[] data = new byte[6 + 2 * value.length()];

        byte[] arr = ByteConverter2.getBytes(style);
        System.arraycopy(arr, 0, data, 0, 2);

        arr = ByteConverter2.getBytes(data.length);
        System.arraycopy(arr, 0, data, 2, 2);

        arr = ByteConverter2.getBytes(value.length());
        System.arraycopy(arr, 0, data, 4, 2);

        arr = Encoding.getUnicode().getBytes(value);
        System.arraycopy(arr, 0, data, 6, arr.length);

        return data;
    }

    /**
     * A 14-byte border chunk: the color from offset 4, or marker 4 when noneValue is set, then two
     * bytes of the mapped line style at offset 12. border is used for the line style either way,
     * so it must not be null.
     */
    private byte[] createBorderRecord(int style, int id, Border border, Style s, boolean noneValue,
        Workbook workbook) {
        data = new byte[14];

        byte[] arr = ByteConverter2.getBytes(style);
        System.arraycopy(arr, 0, data, 0, 2);

        data[2] = 14;

        if (noneValue) {
            data[4] = 4;
        } else {
            writeFormulaValue(data, 4, border.colorValue, 0x40, workbook);
        }

        arr = ByteConverter2.getBytes(EnumMapper.mapLineStyle(border.getLineStyle()));
        System.arraycopy(arr, 0, data, 12, 2);

        return data;
    }

    /**
     * Holds the chunks built by the latest serialize call.
     */
    private ArrayList records;
}
