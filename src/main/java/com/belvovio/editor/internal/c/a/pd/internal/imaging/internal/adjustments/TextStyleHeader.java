/*
 * Holds one text style's header fields and writes them in a fixed binary order: a short flag, an
 * int font index, three Pascal strings, a short alignment and two ints. getByteSize predicts the
 * size of that output from the same fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class TextStyleHeader {
    private short styleFlag;
    private int fontIndex;
    private String fontName;
    private String fontFamily;
    private String fontStyle;
    private short alignment;
    private int lineCount;
    private int length;

    public short getStyleFlag() {
        return styleFlag;
    }

    public void setStyleFlag(short value) {
        styleFlag = value;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int value) {
        fontIndex = value;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        fontName = value;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String value) {
        fontFamily = value;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String value) {
        fontStyle = value;
    }

    public short getAlignment() {
        return alignment;
    }

    public void setAlignment(short value) {
        alignment = value;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int value) {
        lineCount = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }

    /**
     * Counts 2 bytes per short and 4 per int around the three Pascal string sizes. With string
     * sizes 5, 6 and 7, the total is 2 + 4 + 18 + 2 + 4 + 4 = 34.
     */
    public int getByteSize() {
        return 2 + 4 + StreamStringUtils.getPascalStringSize(getFontFamily())
                + StreamStringUtils.getPascalStringSize(getFontName())
                + StreamStringUtils.getPascalStringSize(getFontStyle()) + 2 + 4 + 4;
    }

    /**
     * Writes name before family before style. getByteSize depends only on the sum of the three
     * string sizes, so reordering them does not change the count.
     */
    public void writeTo(StreamContainer2 outputStream) {
        // Rejects a null stream before anything is written, so no partial header is produced.
        if (outputStream == null) {
            throw new ArgumentNullException("streamContainer");
        }

        outputStream.write(ByteConverter2.toBytes(getStyleFlag()));
        outputStream.write(ByteConverter2.toBytes(fontIndex));

        StreamStringUtils.writePascalString(outputStream, getFontName());
        StreamStringUtils.writePascalString(outputStream, getFontFamily());
        StreamStringUtils.writePascalString(outputStream, getFontStyle());

        outputStream.write(ByteConverter2.toBytes(alignment));
        outputStream.write(ByteConverter2.toBytes(lineCount));
        outputStream.write(ByteConverter2.toBytes(length));
    }
}
