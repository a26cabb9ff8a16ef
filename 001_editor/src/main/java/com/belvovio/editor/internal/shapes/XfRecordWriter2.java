/*
 * Serializes the changed parts of a cell style into the payload of a record of type 2189.
 * writeStyle checks modification flags in a fixed order and turns each changed property into a
 * small entry: a two-byte id, a length byte, then a value. It then allocates data as an 18-byte
 * header plus all entries, writes the entry count and copies the entries after it. colorRecord and
 * borderRecord build their entries in the shared data field, so data is replaced by the final
 * buffer only after every entry exists.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.codec.ByteConverter2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;
import java.util.Iterator;

class XfRecordWriter2 extends RecordBase2 {

    /**
     * Entries built by the current writeStyle call, in output order; a new list is made on each
     * call.
     */
    private ArrayList entries;

    XfRecordWriter2() {
        setType(2189);
    }

    void writeStyle(Style style, boolean isFontSelected, Workbook workbook) {
        // Header size; entries start at offset 18, and the running total becomes the record
        // length.
        int num = 18;
        this.entries = new ArrayList();
        if (style.getFontInternal() != null && style.isModified(20)) {
            Font font = style.getFont();
            boolean autoColor = false;
            if (style.isModified(3)) {
                int colorIndex = font.getColorIndex(false, new boolean[]{autoColor});
                ListUtil.add(this.entries, colorRecord(5, font.getColorValue(), colorIndex, autoColor, workbook));
            }
            if (style.isModified(2) && font.getName() != null) {
                ListUtil.add(this.entries, stringRecord(24, font.getName()));
            }
            if (style.isModified(4)) {
                ListUtil.add(this.entries, intRecord(25, font.getSizeValue()));
            }
            if (style.isModified(6)) {
                ListUtil.add(this.entries, intRecord(26, EnumMapper.toUnderlineCode(font.getUnderline())));
            }
            if (style.isModified(8)) {
                ListUtil.add(this.entries, intRecord(27, (int) font.getWeightValue()));
            }
            // The scheme entry is written whenever the font has a scheme type, without a
            // modification check.
            if (style.getFont().getSchemeType() != null) {
                ListUtil.add(this.entries, intRecord(37, EnumMapper.toSchemeCode(style.getFont().getSchemeType())));
            }
            if (style.isModified(5)) {
                ListUtil.add(this.entries, boolRecord(28, font.isItalic()));
            }
            if (style.isModified(7)) {
                ListUtil.add(this.entries, boolRecord(29, font.isStrikeout()));
            }
            if (style.isModified(9)) {
                ListUtil.add(this.entries, intRecord(35, font.getScriptValue()));
            }
            if (style.isModified(1)) {
                ListUtil.add(this.entries, int32Record(36, font.getFamilyValue()));
            }
        }
        // A number format change gives two entries: the format index under id 38 and the format
        // flags under id 41.
        if (style.isModified(16384)) {
            int q = style.getNumberFormatFlags();
            ListUtil.add(this.entries, intRecord(38, style.getNumberFormatIndex()));
            ListUtil.add(this.entries, intRecord(41, q));
        }
        // The pattern code is computed once for any of the three fill flags, but each entry is
        // written only for its own flag.
        if (style.isModified(4194304) || style.isModified(8388608) || style.isModified(16777216)) {
            int pattern = EnumMapper.toPatternCode(style.getPattern());
            if (style.isModified(4194304)) {
                ListUtil.add(this.entries, byteRecord(0, (byte) pattern));
            }
            if (style.isModified(8388608)) {
                ListUtil.add(this.entries, colorRecord(1, style.foregroundColorValue, style.getForegroundColorIndex(), false, workbook));
            }
            if (style.isModified(16777216)) {
                ListUtil.add(this.entries, colorRecord(2, style.backgroundColorValue, style.getBackgroundColorIndex(), false, workbook));
            }
        }
        if (style.isModified(2097152)) {
            ListUtil.add(this.entries, byteRecord(15, (byte) EnumMapper.toHorizontalAlignmentCode(style.getHorizontalAlignment())));
            ListUtil.add(this.entries, byteRecord(16, (byte) EnumMapper.toVerticalAlignmentCode(style.getVerticalAlignment())));
            int rotationAngle = style.getRotationAngle();
            // Negative angles are stored as 90 minus the angle, so -45 becomes 135, while 0 to 90
            // pass unchanged.
            if (rotationAngle < 0) {
                rotationAngle = 90 - rotationAngle;
            }
            ListUtil.add(this.entries, byteRecord(17, (byte) rotationAngle));
            ListUtil.add(this.entries, intRecord(18, style.getIndentLevel()));
            if (style.getTextDirection() == 1) {
                ListUtil.add(this.entries, byteRecord(19, (byte) 1));
            } else if (style.getTextDirection() == 2) {
                ListUtil.add(this.entries, byteRecord(19, (byte) 2));
            }
            ListUtil.add(this.entries, boolRecord(20, style.isTextWrapped()));
            ListUtil.add(this.entries, boolRecord(22, style.getShrinkToFit()));
        }
        // 16224 is the union of every border flag tested below (32, 64, 256, 512, 1024, 2048, 4096
        // and 8192), so the block runs if any border changed.
        if (style.isModified(16224) && style.getBorderCollection() != null) {
            BorderCollection borders = style.getBorderCollection();
            Border byBorderType = null;
            if (style.isModified(1024)) {
                ListUtil.add(this.entries, borderRecord(6, borders.getByBorderType(4), workbook));
            }
            if (style.isModified(2048)) {
                ListUtil.add(this.entries, borderRecord(7, borders.getByBorderType(8), workbook));
            }
            if (style.isModified(256)) {
                ListUtil.add(this.entries, borderRecord(8, borders.getByBorderType(1), workbook));
            }
            if (style.isModified(512)) {
                ListUtil.add(this.entries, borderRecord(9, borders.getByBorderType(2), workbook));
            }
            // Both diagonal flags feed a single id 10 entry; when both are set, the type 16 border
            // wins because it is read last.
            if (style.isModified(8192)) {
                byBorderType = borders.getByBorderType(32);
                ListUtil.add(this.entries, new byte[0]);
            }
            if (style.isModified(4096)) {
                byBorderType = borders.getByBorderType(16);
                ListUtil.add(this.entries, new byte[0]);
            }
            if (byBorderType != null) {
                ListUtil.add(this.entries, borderRecord(10, byBorderType, workbook));
            }
            if (style.isModified(64)) {
                ListUtil.add(this.entries, borderRecord(11, borders.getByBorderType(64), workbook));
            }
            if (style.isModified(32)) {
                ListUtil.add(this.entries, borderRecord(12, borders.getByBorderType(128), workbook));
            }
        }
        if (style.isModified(67108864)) {
            ListUtil.add(this.entries, boolRecord(43, style.isLocked()));
            ListUtil.add(this.entries, boolRecord(44, style.isFormulaHidden()));
        }
        // Entry lengths are added to the header size; for example, a change only to protection
        // adds two 5-byte entries, giving 28.
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            num += ((byte[]) it.next()).length;
        }
        // Allocated only now because the color and border builders used data as their buffer while
        // the entries were built.
        this.data = new byte[num];
        setLength((short) num);
        this.data[0] = -115;
        this.data[1] = 8;
        if (isFontSelected) {
            this.data[12] = (byte) (this.data[12] | 2);
        }
        this.data[12] = (byte) 3;
        int i = 14;
        int i2 = i + 2;
        // The entry count goes in two bytes at offset 16, just before the first entry at 18.
        System.arraycopy(ByteConverter2.intToBytes(this.entries.size()), 0, this.data, i2, 2);
        int i3 = i2 + 2;
        Iterator it2 = this.entries.iterator();
        while (it2.hasNext()) {
            byte[] bArr = (byte[]) it2.next();
            System.arraycopy(bArr, 0, this.data, i3, bArr.length);
            i3 += bArr.length;
        }
    }

    private byte[] boolRecord(int i, boolean z) {
        return byteRecord(i, (byte) (z ? 1 : 0));
    }

    /**
     * Five-byte entry: id in bytes 0-1, total length 5 in byte 2, byte 3 left zero and the value
     * in byte 4.
     */
    private byte[] byteRecord(int i, byte b) {
        byte[] bArr = new byte[5];
        System.arraycopy(ByteConverter2.intToBytes(i), 0, bArr, 0, 2);
        bArr[2] = (byte) 5;
        bArr[4] = b;
        return bArr;
    }

    /**
     * Six-byte entry: id, length 6, then the first two bytes of ByteConverter2.intToBytes of the
     * value at offset 4.
     */
    private byte[] intRecord(int i, int i2) {
        byte[] bArr = new byte[6];
        System.arraycopy(ByteConverter2.intToBytes(i), 0, bArr, 0, 2);
        bArr[2] = (byte) 6;
        System.arraycopy(ByteConverter2.intToBytes(i2), 0, bArr, 4, 2);
        return bArr;
    }

    /**
     * Eight-byte entry that keeps all four bytes of the value at offset 4; used here for the font
     * family.
     */
    private byte[] int32Record(int i, int i2) {
        byte[] bArr = new byte[8];
        System.arraycopy(ByteConverter2.intToBytes(i), 0, bArr, 0, 2);
        bArr[2] = 8;
        System.arraycopy(ByteConverter2.intToBytes(i2), 0, bArr, 4, 4);
        return bArr;
    }

    /**
     * Twelve-byte entry built in data and returned: id, length 12, then an eight-byte color block
     * at offset 4. An automatic color writes only the type byte 4 and leaves the rest zero.
     */
    private byte[] colorRecord(int i, ColorValue2 colorValue, int defaultIndex, boolean isAutoColor, Workbook workbook) {
        this.data = new byte[12];
        System.arraycopy(ByteConverter2.intToBytes(i), 0, this.data, 0, 2);
        this.data[2] = 12;
        if (isAutoColor) {
            this.data[4] = 4;
        } else {
            writeColor(this.data, 4, colorValue, 64, workbook);
        }
        return this.data;
    }

    /**
     * Variable-length entry: id, a two-byte total length of 6 plus two bytes per character, the
     * character count, then the text from offset 6; a 5-character name gives 16 bytes.
     */
    private byte[] stringRecord(int i, String str) {
        byte[] bArr = new byte[(str.length() * 2) + 6];
        System.arraycopy(ByteConverter2.intToBytes(i), 0, bArr, 0, 2);
        System.arraycopy(ByteConverter2.intToBytes(bArr.length), 0, bArr, 2, 2);
        System.arraycopy(ByteConverter2.intToBytes(str.length()), 0, bArr, 4, 2);
        byte[] encoded = Encoding.getUnicode().getBytes(str);
        System.arraycopy(encoded, 0, bArr, 6, encoded.length);
        return bArr;
    }

    /**
     * Fourteen-byte entry built in data: id, length 14, the border color block at offsets 4 to 11
     * and the line style code in the last two bytes.
     */
    private byte[] borderRecord(int i, Border border, Workbook workbook) {
        this.data = new byte[14];
        System.arraycopy(ByteConverter2.intToBytes(i), 0, this.data, 0, 2);
        this.data[2] = 14;
        writeColor(this.data, 4, border.colorValue, 64, workbook);
        System.arraycopy(ByteConverter2.intToBytes(EnumMapper.toLineStyleCode(border.getLineStyle())), 0, this.data, 12, 2);
        return this.data;
    }

    /**
     * Fills an eight-byte color block at index in data; colorRecord and borderRecord pass data
     * itself as bArr. An automatic color writes type 1 and defaultIndex. Otherwise the type byte
     * is the mapped color type shifted left by one plus 1, so type 3 maps to 1 and gives 3. The
     * index byte and the tint follow, with the tint scaled by 32767 and truncated, so -0.5 gives
     * -16383.
     */
    void writeColor(byte[] bArr, int index, ColorValue2 color, int defaultIndex, Workbook workbook) {
        if (color.isAuto()) {
            this.data[index] = 1;
            System.arraycopy(ByteConverter2.intToBytes(defaultIndex), 0, this.data, index + 1, 2);
            return;
        }

        // Write type and index
        this.data[index + 0] = (byte) (((mapColorIndex(color.getColorType()) & 0xFF) << 1) + 1);
        this.data[index + 1] = (byte) color.getIndex();

        // Scaled to the signed 16-bit range
        System.arraycopy(ByteConverter2.shortToBytes((short) (int) (color.getTint() * 32767.0)), 0, this.data, index + 2, 2);

        // RGB bytes, then 0xFF
        int rgb = color.getRgb(workbook);
        // Red, green and blue come from bits 23-16, 15-8 and 7-0 of the packed value.
        this.data[index + 4] = (byte) ((rgb & 0xFF0000) >> 16);
        this.data[index + 5] = (byte) ((rgb & 0xFF00) >> 8);
        this.data[index + 6] = (byte) (rgb & 0xFF);
        this.data[index + 7] = (byte) 0xFF;
    }

    /**
     * Reorders color type codes 0 to 4 onto 0, 4, 2, 1 and 3; any other code maps to 4, as type 1
     * does.
     */
    byte mapColorIndex(int i) {
        switch (i) {
            case 0:
                return 0;
            case 1:
                return 4;
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 3;
            default:
                return 4;
        }
    }
}
