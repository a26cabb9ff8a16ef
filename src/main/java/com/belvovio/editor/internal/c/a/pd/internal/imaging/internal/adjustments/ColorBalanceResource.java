/*
 * Holds the nine colour balance sliders and a preserve-luminosity flag as a fixed 20-byte block.
 * The byte[] constructor decodes the sliders as 2-byte values at offsets 0 through 16 and the flag
 * at offset 18. writeContent calls the base write first, then emits the same fields in the same
 * order, followed by a zero pad byte. Setters accept only -100 to +100 and throw
 * ArgumentOutOfRangeException with a message naming the slider. Values decoded from data are
 * stored without that check. getId and getLength report the signature and the 20-byte length of
 * the block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class ColorBalanceResource extends RawDataBlock2 {
    /**
     * Same value that getId returns for this block.
     */
    public static final int signature = 0x626C6E63;
    /**
     * Nine 2-byte slider values (18 bytes), one flag byte and one pad byte: 18 + 1 + 1 = 20. Both
     * the constructor's length check and getLength rely on it.
     */
    public static final int dataLength = 20;

    /**
     * Shared suffix that starts with a space, so each concatenated message reads, for example,
     * "Shadows Cyan Red Balance must be in range from -100 to +100".
     */
    private static final String balanceRangeMessage = " Balance must be in range from -100 to +100";
    public static final String shadowCyanRedMessage = StringUtils.concat("Shadows Cyan Red", balanceRangeMessage);
    public static final String shadowMagentaGreenMessage = StringUtils.concat("Shadows Magenta Green", balanceRangeMessage);
    public static final String shadowYellowBlueMessage = StringUtils.concat("Shadows Yellow Blue", balanceRangeMessage);
    public static final String midtoneCyanRedMessage = StringUtils.concat("Midtones Cyan Red", balanceRangeMessage);
    public static final String midtoneMagentaGreenMessage = StringUtils.concat("Midtones Magenta Green", balanceRangeMessage);
    public static final String midtoneYellowBlueMessage = StringUtils.concat("Midtones Yellow Blue", balanceRangeMessage);
    public static final String highlightCyanRedMessage = StringUtils.concat("Highlights Cyan Red", balanceRangeMessage);
    public static final String highlightMagentaGreenMessage = StringUtils.concat("Highlights Magenta Green", balanceRangeMessage);
    public static final String highlightYellowBlueMessage = StringUtils.concat("Highlights Yellow Blue", balanceRangeMessage);

    /**
     * Slider values, one per tonal range and colour pair. The setters keep them in -100..100, but
     * the byte[] constructor assigns them straight from the data.
     */
    private short shadowCyanRed;
    private short shadowMagentaGreen;
    private short shadowYellowBlue;
    private short midtoneCyanRed;
    private short midtoneMagentaGreen;
    private short midtoneYellowBlue;
    private short highlightCyanRed;
    private short highlightMagentaGreen;
    private short highlightYellowBlue;
    private boolean preserveLuminosity;

    /**
     * Starts with a zeroed 20-byte buffer, so every slider is 0 and preserveLuminosity is false.
     */
    public ColorBalanceResource() {
        setData(new byte[dataLength]);
    }

    /**
     * Parses a stored block. Null data returns at once, leaving no buffer set and every field at
     * its default. Any length other than 20 throws ImageException before anything is stored.
     */
    public ColorBalanceResource(byte[] data) {
        if (data == null) {
            return;
        }

        if (data.length != dataLength) {
            throw new ImageException("Wrong data length");
        }
        setData(data);
        // Each slider occupies two bytes in field order, so the k-th value (counting from 0) is
        // read at offset 2k. For example, midtoneYellowBlue is the sixth value and sits at offset
        // 10.
        this.shadowCyanRed = ByteConverter2.readShort(data, 0);
        this.shadowMagentaGreen = ByteConverter2.readShort(data, 2);
        this.shadowYellowBlue = ByteConverter2.readShort(data, 4);
        this.midtoneCyanRed = ByteConverter2.readShort(data, 6);
        this.midtoneMagentaGreen = ByteConverter2.readShort(data, 8);
        this.midtoneYellowBlue = ByteConverter2.readShort(data, 10);
        this.highlightCyanRed = ByteConverter2.readShort(data, 12);
        this.highlightMagentaGreen = ByteConverter2.readShort(data, 14);
        this.highlightYellowBlue = ByteConverter2.readShort(data, 16);
        // the flag byte follows the nine 2-byte values
        this.preserveLuminosity = NumberConverter2.toBoolean(data[18]);
    }

    public final boolean getPreserveLuminosity() {
        return preserveLuminosity;
    }

    public final void setPreserveLuminosity(boolean value) {
        preserveLuminosity = value;
    }

    public final short getShadowCyanRed() {
        return shadowCyanRed;
    }

    public final void setShadowCyanRed(short value) {
        // Bounds are inclusive: -100 and 100 pass, while 101 or -101 throws and leaves the field
        // unchanged. The other eight setters repeat this check, each with its own message.
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(shadowCyanRedMessage);
        }
        shadowCyanRed = value;
    }

    public final short getShadowMagentaGreen() {
        return shadowMagentaGreen;
    }

    public final void setShadowMagentaGreen(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(shadowMagentaGreenMessage);
        }
        shadowMagentaGreen = value;
    }

    public final short getShadowYellowBlue() {
        return shadowYellowBlue;
    }

    public final void setShadowYellowBlue(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(shadowYellowBlueMessage);
        }
        shadowYellowBlue = value;
    }

    public final short getMidtoneCyanRed() {
        return midtoneCyanRed;
    }

    public final void setMidtoneCyanRed(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(midtoneCyanRedMessage);
        }
        midtoneCyanRed = value;
    }

    public final short getMidtoneMagentaGreen() {
        return midtoneMagentaGreen;
    }

    public final void setMidtoneMagentaGreen(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(midtoneMagentaGreenMessage);
        }
        midtoneMagentaGreen = value;
    }

    public final short getMidtoneYellowBlue() {
        return midtoneYellowBlue;
    }

    public final void setMidtoneYellowBlue(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(midtoneYellowBlueMessage);
        }
        midtoneYellowBlue = value;
    }

    public final short getHighlightCyanRed() {
        return highlightCyanRed;
    }

    public final void setHighlightCyanRed(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(highlightCyanRedMessage);
        }
        highlightCyanRed = value;
    }

    public final short getHighlightMagentaGreen() {
        return highlightMagentaGreen;
    }

    public final void setHighlightMagentaGreen(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(highlightMagentaGreenMessage);
        }
        highlightMagentaGreen = value;
    }

    public final short getHighlightYellowBlue() {
        return highlightYellowBlue;
    }

    public final void setHighlightYellowBlue(short value) {
        if (value < -100 || value > 100) {
            throw new ArgumentOutOfRangeException(highlightYellowBlueMessage);
        }
        highlightYellowBlue = value;
    }


    @Override
    public int getId() {
        // Returns the same number as the signature constant.
        return 0x626C6E63;
    }

    @Override
    public int getLength() {
        return dataLength;
    }

    @Override
    public int getVersion8() {
        return 1;
    }

    @Override
    public void writeContent(StreamContainer2 stream, int padding) {
        // The base class's write runs first. The payload fields then follow in exactly the order
        // the byte[] constructor reads them, so payload offsets 0 to 16 match its reads.
        write(stream);
        stream.write(ByteConverter2.toBytes(this.shadowCyanRed));
        stream.write(ByteConverter2.toBytes(this.shadowMagentaGreen));
        stream.write(ByteConverter2.toBytes(this.shadowYellowBlue));
        stream.write(ByteConverter2.toBytes(this.midtoneCyanRed));
        stream.write(ByteConverter2.toBytes(this.midtoneMagentaGreen));
        stream.write(ByteConverter2.toBytes(this.midtoneYellowBlue));
        stream.write(ByteConverter2.toBytes(this.highlightCyanRed));
        stream.write(ByteConverter2.toBytes(this.highlightMagentaGreen));
        stream.write(ByteConverter2.toBytes(this.highlightYellowBlue));
        // Flag byte at payload offset 18.
        stream.writeByte(NumberConverter2.fromBoolean(preserveLuminosity));
        // Pad byte that brings the payload to dataLength: 9 × 2 + 1 + 1 = 20.
        stream.writeByte((byte)0);
    }
}
