/*
 * Serializes a Font into a fixed byte layout for record 0x2B: height at 0, italic (0x2) and
 * strikeout (0x8) flags at 2, weight at 4, single bytes for script, underline, family and charset
 * at 6, 8, 9 and 10, colour data from 12, scheme at 20 and the name from 21.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/**
 * 字体记录类，表示文件中的字体记录
 */
class FontRecord2 extends BaseRecord {

    /**
     * 构造函数，初始化字体记录
     */
    FontRecord2() {
        this.recordId = 0x2B;
    }

    /**
     * 将字体数据写入
     * @param font 字体对象
     * @param workbook 工作簿对象
     */
    void writeFont(Font font, Workbook workbook) throws Exception {
        // Holds 25 fixed bytes plus two per name character. For example, "Arial" gives 35 bytes;
        // bytes 7 and 11 stay zero.
        data = new byte[25 + font.getName().length() * 2];

        // Only the first two bytes of each converted value are copied.
        System.arraycopy(ByteConverter2.getBytes(font.getHeightInTwips()), 0, data, 0, 2);

        int flags = 0;

        if (font.isItalic()) {
            flags |= 0x2;
        }

        if (font.isStrikeout()) {
            flags |= 0x8;
        }

        System.arraycopy(ByteConverter2.getBytes(flags), 0, data, 2, 2);
        System.arraycopy(ByteConverter2.getBytes(font.getBoldWeight()), 0, data, 4, 2);

        data[6] = font.getScriptType();

        data[8] = (byte) EnumMapper.toUnderlineValue(font.getUnderline());

        data[9] = font.getFamilyType();

        data[10] = (byte) font.getCharset();

        BaseRecord.writeFormulaValue(data, 12, font.getColorData(), 64, workbook);

        data[20] = EnumMapper.toSchemeByte(font.getSchemeType());

        BinaryRecordIO.writeString(data, 21, font.getName());
    }
}
