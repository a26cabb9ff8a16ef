/*
 * Encodes a Font as a type 49 record: a 16-byte header followed by the font name at two bytes per
 * character. The header holds, in order, the size at offset 0, option bits at 2, the color index
 * at 4, the weight at 6, the script at 8, the underline at 10, the family, charset and a reserved
 * byte at 11 to 13, the name length in characters at 14 and 0x01 at 15.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class FontRecordWriter extends RecordBase2 {
    FontRecordWriter() {

        super();
        this.setType(49);

    }

    void writeFont(Font font, boolean isLabelRecord) throws Exception {
        byte[] unicodeBuffer = Encoding.getUnicode().getBytes(font.getName());
        int fontNameLength = font.getName().length();

        // For example, the 5-character name "Arial" gives a length of 16 + 10 = 26 bytes.
        this.setLength((short) (16 + 2 * fontNameLength));
        data = new byte[getLength()];
        data[14] = (byte) fontNameLength; /* Font name length in characters. */

        data[15] = 0x01;

        // Exactly two bytes per character are copied from the encoded name, starting right after
        // the header.
        System.arraycopy(unicodeBuffer, 0, data, 16, 2 * fontNameLength); /* Font Name unicode. */

        System.arraycopy(ByteConverter2.getBytes((short) (font.getSizeValue())), 0, data, 0, 2); /* Font size. */

        int optionFlag = 0;
        // Bold sets bit 0x1, italic 0x2 and strikeout 0x8, so a bold italic font stores 0x3; only
        // the low two bytes of the int are copied.
        if (font.isBold()) {
            optionFlag |= 0x0001;
        }
        if (font.isItalic()) {
            optionFlag |= 0x0002;
        }
        if (font.isStrikeout()) {
            optionFlag |= 0x0008;
        }
        System.arraycopy(ByteConverter2.getBytes(optionFlag), 0, data, 2, 2); /* Options, Italic - bit 1; strike thru bit 3. */

        // A color index of -1 is written as the automatic color.
        boolean[] colorSpecified = {true};
        // getColorIndex reports through the one-element array whether a color was specified.
        int colorIndex = font.getColorIndex(isLabelRecord, colorSpecified);
        boolean isColorSpecified = colorSpecified[0];

        if (colorIndex == -1) {
            // The automatic color is stored as the bytes FF 7F, which read as 0x7FFF in
            // little-endian order.
            data[4] = (byte) 0xFF;
            data[5] = 0x7F;
        } else {
            System.arraycopy(ByteConverter2.getBytes(colorIndex), 0, data, 4, 2); /* Font Color Index. */
        }

        System.arraycopy(ByteConverter2.getBytes((short) (font.getWeight())), 0, data, 6, 2); /* Font weight. */

        // Only the low byte of the script type is kept before it is written as a two-byte value.
        System.arraycopy(ByteConverter2.getBytes((short) (font.getScriptType() & 0xFF)), 0, data, 8, 2); /* Sub- or superscript. */

        // Underline kinds 1 to 4 map to 0x01, 0x02, 0x21 and 0x22; any other value leaves byte 10
        // at zero.
        switch (font.getUnderline()) {
            case 1:
                data[10] = 0x01;
                break;
            case 2:
                data[10] = 0x02;
                break;
            case 3:
                data[10] = 0x21;
                break;
            case 4:
                data[10] = 0x22;
                break;
            default:
                break;
        }
        data[11] = font.family;
        data[12] = (byte) font.getCharset();

        data[13] = 0x00; /* Reserved. */
    }
}
