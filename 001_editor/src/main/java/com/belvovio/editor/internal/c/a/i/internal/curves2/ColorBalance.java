package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 Adjustment of the colour levels
*/
public class ColorBalance extends CurveBase {
    /**
     * Record type identifier returned by getRecordType.
     */
    public static final int recordType = 1651273315;

    /**
     * Payload is 20 bytes: nine 16-bit levels at offsets 0 to 16 (18 bytes), the luminosity flag
     * at 18 and a zero byte at 19. writeData emits 9 * 2 + 1 + 1 = 20, which matches getDataSize.
     */
    public static final int recordLength = 20;

    private static final String rangeMessage = " Balance must be in range from -100 to +100";

    /**
     * Exception messages for the setters. Each is the channel name followed by rangeMessage.
     */
    public static final String shadowsCyanRedMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Shadows Cyan Red", rangeMessage});
    public static final String shadowsMagentaGreenMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Shadows Magenta Green", rangeMessage});

    public static final String shadowsYellowBlueMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Shadows Yellow Blue", rangeMessage});
    public static final String midtonesCyanRedMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Midtones Cyan Red", rangeMessage});
    public static final String midtonesMagentaGreenMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Midtones Magenta Green", rangeMessage});
    public static final String midtonesYellowBlueMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Midtones Yellow Blue", rangeMessage});
    public static final String highlightsCyanRedMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Highlights Cyan Red", rangeMessage});
    public static final String highlightsMagentaGreenMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Highlights Magenta Green", rangeMessage});
    public static final String highlightsYellowBlueMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Highlights Yellow Blue", rangeMessage});

    /**
     The color levels for the shadows
    */
    private short shadowsCyanRed;
    /**
     The color levels for the shadows
    */
    private short shadowsMagentaGreen;
    /**
     The color levels for the shadows
    */
    private short shadowsYellowBlue;
    /**
     The color levels for the midtones
    */
    private short midtonesCyanRed;
    /**
     The color levels for the midtones
    */
    private short midtonesMagentaGreen;
    /**
     The color levels for the midtones
    */
    private short midtonesYellowBlue;
    /**
     The color levels for the highlights
    */
    private short highlightsCyanRed;
    /**
     The color levels for the highlights
    */
    private short highlightsMagentaGreen;
    /**
     The color levels for the highlights
    */
    private short highlightsYellowBlue;
    /**
     Value indicating whether to preserve luminosity
    */
    private boolean preserveLuminosity;

    /**
     * All nine levels start at 0, luminosity preservation is off, and the raw data is 20 zero
     * bytes.
     */
    public ColorBalance() {
        byte[] array = new byte[recordLength];

        setRawData(array);
    }

    /**
     * A null array returns early, leaving the raw data unset and every field at its default. Any
     * length other than recordLength throws InvalidValueException.
     */
    public ColorBalance(byte[] data) {
        if (data == null) {
            return;
        }

        if (data.length != recordLength) {
            throw new InvalidValueException("Wrong data length");
        }

        setRawData(data);
        // Levels are read as stored and are not checked against the [-100, 100] range that the
        // setters enforce.
        shadowsCyanRed = ByteConverter2.readInt16(data, 0);
        shadowsMagentaGreen = ByteConverter2.readInt16(data, 2);
        shadowsYellowBlue = ByteConverter2.readInt16(data, 4);
        midtonesCyanRed = ByteConverter2.readInt16(data, 6);
        midtonesMagentaGreen = ByteConverter2.readInt16(data, 8);
        midtonesYellowBlue = ByteConverter2.readInt16(data, 10);
        highlightsCyanRed = ByteConverter2.readInt16(data, 12);
        highlightsMagentaGreen = ByteConverter2.readInt16(data, 14);
        highlightsYellowBlue = ByteConverter2.readInt16(data, 16);
        // Byte 18 holds the flag. Byte 19 is never read.
        preserveLuminosity = HexParser.toBoolean(Byte.valueOf(data[18]));
    }

    public final boolean isPreserveLuminosity() {
        return preserveLuminosity;
    }

    public final void setPreserveLuminosity(boolean value) {
        preserveLuminosity = value;
    }

    /**
     Gets the cyan/red color levels for the shadows.

    */
    public final short getShadowsCyanRed() {
        return shadowsCyanRed;
    }

    /**
     Sets the cyan/red color levels for the shadows.

     @param value Value must be in range [-100; 100]
    */
    public final void setShadowsCyanRed(short value) {
        // Out-of-range values throw and leave the stored value unchanged. All nine setters use the
        // same inclusive bounds.
        if (value >= -100 && value <= 100) {
            shadowsCyanRed = value;
        } else {
            throw new ArgumentOutOfRangeException(shadowsCyanRedMessage);
        }
    }

    /**
     Gets the magenta/green color levels for the shadows.

    */
    public final short getShadowsMagentaGreen() {
        return shadowsMagentaGreen;
    }

    /**
     Sets the magenta/green color levels for the shadows.

     @param value Value must be in range [-100; 100]
    */
    public final void setShadowsMagentaGreen(short value) {
        if (value >= -100 && value <= 100) {
            shadowsMagentaGreen = value;
        } else {
            throw new ArgumentOutOfRangeException(shadowsMagentaGreenMessage);
        }
    }

    /**
     Gets the yellow/blue color levels for the shadows.

    */
    public final short getShadowsYellowBlue() {
        return shadowsYellowBlue;
    }

    /**
     Sets the yellow/blue color levels for the shadows.

     @param value Value must be in range [-100; 100]
    */
    public final void setShadowsYellowBlue(short value) {
        if (value >= -100 && value <= 100) {
            shadowsYellowBlue = value;
        } else {
            throw new ArgumentOutOfRangeException(shadowsYellowBlueMessage);
        }
    }

    /**
     Gets the cyan/red color levels for the midtones.

    */
    public final short getMidtonesCyanRed() {
        return midtonesCyanRed;
    }

    /**
     Sets the cyan/red color levels for the midtones.

     @param value Value must be in range [-100; 100]
    */
    public final void setMidtonesCyanRed(short value) {
        if (value >= -100 && value <= 100) {
            midtonesCyanRed = value;
        } else {
            throw new ArgumentOutOfRangeException(midtonesCyanRedMessage);
        }
    }

    /**
     Gets the magenta/green color levels for the midtones.

    */
    public final short getMidtonesMagentaGreen() {
        return midtonesMagentaGreen;
    }

    /**
     Sets the magenta/green color levels for the midtones.

     @param value Value must be in range [-100; 100]
    */
    public final void setMidtonesMagentaGreen(short value) {
        if (value >= -100 && value <= 100) {
            midtonesMagentaGreen = value;
        } else {
            throw new ArgumentOutOfRangeException(midtonesMagentaGreenMessage);
        }
    }

    /**
     Gets the yellow/blue color levels for the midtones.

    */
    public final short getMidtonesYellowBlue() {
        return midtonesYellowBlue;
    }

    /**
     Sets the yellow/blue color levels for the midtones.

     @param value Value must be in range [-100; 100]
    */
    public final void setMidtonesYellowBlue(short value) {
        if (value >= -100 && value <= 100) {
            midtonesYellowBlue = value;
        } else {
            throw new ArgumentOutOfRangeException(midtonesYellowBlueMessage);
        }
    }

    /**
     Gets the cyan/red color levels for the highlights.

    */
    public final short getHighlightsCyanRed() {
        return highlightsCyanRed;
    }

    /**
     Sets the cyan/red color levels for the highlights.

     @param value Value must be in range [-100; 100]
    */
    public final void setHighlightsCyanRed(short value) {
        if (value >= -100 && value <= 100) {
            highlightsCyanRed = value;
        } else {
            throw new ArgumentOutOfRangeException(highlightsCyanRedMessage);
        }
    }

    /**
     Gets the magenta/green color levels for the highlights.

    */
    public final short getHighlightsMagentaGreen() {
        return highlightsMagentaGreen;
    }

    /**
     Sets the magenta/green color levels for the highlights.

     @param value Value must be in range [-100; 100]
    */
    public final void setHighlightsMagentaGreen(short value) {
        if (value >= -100 && value <= 100) {
            highlightsMagentaGreen = value;
        } else {
            throw new ArgumentOutOfRangeException(highlightsMagentaGreenMessage);
        }
    }

    /**
     Gets the yellow/blue color levels for the highlights.

    */
    public final short getHighlightsYellowBlue() {
        return highlightsYellowBlue;
    }

    /**
     Sets the yellow/blue color levels for the highlights.

     @param value Value must be in range [-100; 100]
    */
    public final void setHighlightsYellowBlue(short value) {
        if (value >= -100 && value <= 100) {
            highlightsYellowBlue = value;
        } else {
            throw new ArgumentOutOfRangeException(highlightsYellowBlueMessage);
        }
    }

    @Override
    public int getRecordType() {
        return recordType;
    }

    @Override
    public int getDataSize() {
        return recordLength;
    }

    @Override
    public int getSize() {
        return 1;
    }

    /**
     * Writes the block header, then the fields in the same order and at the same offsets the byte
     * constructor reads them. Reordering these writes breaks round-tripping.
     */
    @Override
    public void writeData(StreamContainer container, int version) {
        writeBlock(container);

        // Output comes from the fields, not from the raw data, so setter changes are written.
        container.write(ByteConverter2.getBytes(shadowsCyanRed));
        container.write(ByteConverter2.getBytes(shadowsMagentaGreen));
        container.write(ByteConverter2.getBytes(shadowsYellowBlue));
        container.write(ByteConverter2.getBytes(midtonesCyanRed));
        container.write(ByteConverter2.getBytes(midtonesMagentaGreen));
        container.write(ByteConverter2.getBytes(midtonesYellowBlue));
        container.write(ByteConverter2.getBytes(highlightsCyanRed));
        container.write(ByteConverter2.getBytes(highlightsMagentaGreen));
        container.write(ByteConverter2.getBytes(highlightsYellowBlue));
        container.writeByte(HexParser.toByte(preserveLuminosity));

        // Byte 19 is always written as zero, so any other value read from input is not kept.
        container.writeByte((byte) 0);
    }
}
