/*
 * Turns a text data attribute of character codes, with optional x and y spacing attributes, into a
 * drawText call on the composer, which must be a GraphicsComposer. applyAttribute gathers the
 * three attributes by name, write emits them before the record id byte, and toString returns the
 * codes as a string while also printing each one to standard output. A separate static method
 * prints little-endian short and float conversions and shares no state with the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontdata;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.records.PclRecord;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Represents 'text data' record marked as 0xa8
 */
public class TextDataRecord extends PclRecord {
    public static final int RECORD_ID = 0xa8;
    private PclAttribute textData;
    private PclAttribute xSpacingData;
    private PclAttribute ySpacingData;

    /**
     * Writes to standard output the results of reading and writing a short and a float through
     * little-endian ByteBuffers, plus a few hex renderings; the args parameter is never read.
     */
    public static void printByteOrderDemo(String[] args) {
//       test endianness
        byte[] shortBytes = {0x3e, 0x01};
        // LITTLE_ENDIAN makes the first array byte the least significant one when reading.
        ByteBuffer bbb = ByteBuffer.wrap(shortBytes).order(ByteOrder.LITTLE_ENDIAN);
        System.out.println(bbb.getShort());

        ByteBuffer bb = ByteBuffer.wrap(new byte[2]).order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) 181);
        byte[] sbytes = bb.array();
        System.out.println(Integer.toHexString(sbytes[0]) + " " + Integer.toHexString(sbytes[1]));
        System.out.println(Integer.toHexString(1200));

//       test float endianness
        byte[] bytes = {(byte) 0x00, (byte) 0x00, (byte) 0xc8, (byte) 0x42};
        ByteBuffer bb1 = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        System.out.println(bb1.getFloat());

        ByteBuffer bb2 = ByteBuffer.wrap(new byte[4]).order(ByteOrder.LITTLE_ENDIAN);
        bb2.putFloat((float) 3000);
        byte[] sbytes2 = bb2.array();

        System.out.println(Integer.toHexString(sbytes2[0]) + " " + Integer.toHexString(sbytes2[1]) + " " + Integer.toHexString(sbytes2[2]) + " " + Integer.toHexString(sbytes2[3]));
        System.out.println(Float.toHexString(133.33f));
        System.out.println(Integer.toHexString(196));
    }


    @Override
    public void execute(PclComposer2 composer) {
        // Without a text attribute nothing is drawn, even when spacing attributes are present.
        if (textData != null) {
            int[] intArray = this.toIntArray(textData);
            char[] chars = new char[intArray.length];
            for (int i = 0; i < intArray.length; i++) {
                // The cast keeps the low 16 bits of each code, so 65 becomes 'A' and 0x10041 also
                // becomes 'A'.
                chars[i] = (char) intArray[i];
            }
            // Each spacing array stays null when its attribute is absent, and that null is passed
            // on to drawText.
            int[] xSpacing = null;
            int[] ySpacing = null;
            if (xSpacingData != null) {
                xSpacing = this.toIntArray(xSpacingData);
            }
            if (ySpacingData != null) {
                ySpacing = this.toIntArray(ySpacingData);
            }
            ((GraphicsComposer) composer).drawText(chars, xSpacing, ySpacing, false);
        }
    }


    @Override
    public String getCommand() {
        return toHex(RECORD_ID);
    }


    @Override
    public void write(DataOutput bw) throws IOException {
        // The text goes out first, then x spacing, then y spacing, then the id byte.
        writeAttribute(textData, bw);
        writeAttribute(xSpacingData, bw);
        writeAttribute(ySpacingData, bw);
        bw.writeByte(RECORD_ID);
    }


    @Override
    protected void applyAttribute(PclAttribute a) {
        // Unrecognised names are ignored; a repeat of a name overwrites the stored attribute.
        if (a.getName().equals(AttributeName.TextData)) {
            textData = a;
        } else if (a.getName().equals(AttributeName.XSpacingData)) {
            xSpacingData = a;
        } else if (a.getName().equals(AttributeName.YSpacingData)) {
            ySpacingData = a;
        }
    }


    @Override
    public String toString() {
        // Builds the same char conversion as execute, prints each code followed by "|" on its own
        // line between dashed rules, and returns the text; with no text attribute it prints
        // nothing and returns an empty string.
        if (textData != null) {
            int[] intArray = this.toIntArray(textData);
            char[] chars = new char[intArray.length];
            System.out.println("-----------------------------------------------------------------------------------------------------");
            for (int i = 0; i < intArray.length; i++) {
                System.out.println(intArray[i] + "|");
                chars[i] = (char) intArray[i];
            }
            System.out.println();
            System.out.println("-----------------------------------------------------------------------------------------------------");
            return new String(chars);
        }
        return "";
    }

    public PclAttribute getTextData() {
        return textData;
    }

    public void setTextData(PclAttribute textData) {
        this.textData = textData;
    }

    public PclAttribute getXSpacingData() {
        return xSpacingData;
    }

    public void setXSpacingData(PclAttribute xSpacingData) {
        this.xSpacingData = xSpacingData;
    }

    public PclAttribute getYSpacingData() {
        return ySpacingData;
    }

    public void setYSpacingData(PclAttribute ySpacingData) {
        this.ySpacingData = ySpacingData;
    }
}
