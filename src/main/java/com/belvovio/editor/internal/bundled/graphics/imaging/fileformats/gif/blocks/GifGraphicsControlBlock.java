package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents the GIF graphics control extension.
 */
public class GifGraphicsControlBlock extends GifBlock {
    /// <summary>
    /// Gets the extension label value.
    /// </summary>
    public final static byte EXTENSION_LABEL = (byte) 0xf9;

    /// <summary>
    /// Gets the block header size in bytes.
    /// </summary>
    public final static int BLOCK_HEADER_SIZE = 8;

    /// <summary>
    /// Gets the size of a sub-block.
    /// </summary>
    public final static byte SUB_BLOCK_SIZE = 0x04;
    /**
     * Flag bit layout: bit 0 is the transparent colour, bit 1 is user input expected, and bits 2
     * to 4 hold the disposal method.
     */
    private byte flags;
    private int delayTime;
    private byte transparentColorIndex;

    /**
     * Initializes a new instance of the <see cref="GifGraphicsControlBlock"/> class.
     */
    public GifGraphicsControlBlock() {
        // All fields stay zero: no transparency, no user input, disposal None, and no delay.
        super();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="GifGraphicsControlBlock"/> class.
    /// </summary>
    public GifGraphicsControlBlock(byte flags, int delayTime, byte transparentColorIndex) {
        // The flags byte is stored as given, so any bits outside those three are kept.
        this.flags = flags;
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="GifGraphicsControlBlock"/> class.
    /// 
    /// </summary>
    /// 
    /// <param name="delayTime">The delay time. Specified in hundredths (1/100) of a second.</param><param name="hasTransparentColor">Indicates whether gif has transparent color index.</param><param name="transparentColorIndex">Transparent color index.</param><param name="userInputExpected">Indicates whether use input is expected.</param><param name="disposalMethod">See <see cref="DisposalMethod"/> for possible values.</param>
    public GifGraphicsControlBlock(int delayTime, boolean hasTransparentColor, byte transparentColorIndex, boolean userInputExpected, int disposalMethod) {
        this.flags = GifGraphicsControlBlock.createFlags(hasTransparentColor, userInputExpected, disposalMethod);
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    /// <summary>
    /// Gets the delay time. Specified in hundredths (1/100) of a second.
    /// </summary>
    public int getDelayTime() {
        return this.delayTime;
    }

    /// <summary>
    /// Sets the delay time. Specified in hundredths (1/100) of a second.
    /// </summary>
    /// <value>The delay time.</value>
    public void setDelayTime(int value) {
        // Each setter marks the block changed only when the value really differs. Bytes are
        // compared as unsigned values.
        if (this.delayTime != value) {
            this.delayTime = value;
            setChanged(true);
        }
    }

    /// <summary>
    /// Gets the extension flags.
    /// </summary>
    public byte getFlags() {
        return this.flags;
    }

    /// <summary>
    /// Sets the extension flags.
    /// </summary>
    /// <value>The flags.</value>
    public void setFlags(byte value) {
        if ((this.flags & 0xff) != (value & 0xff)) {
            this.flags = value;
            setChanged(true);
        }
    }

    /// <summary>
    /// Gets the transparent color index.
    /// </summary>
    public byte getTransparentColorIndex() {
        return this.transparentColorIndex;
    }

    /// <summary>
    /// Sets the transparent color index.
    /// </summary>
    /// <value>The index in the global color table.</value>
    public void setTransparentColorIndex(byte value) {
        if ((value & 0xff) != (this.transparentColorIndex & 0xff)) {
            this.transparentColorIndex = value;
            setChanged(true);
        }
    }

    /// <summary>
    /// Gets the disposal method.
    /// </summary>
    public int getDisposalMethod() {
        // Bits 2 to 4 are masked and shifted down. For example, flags 0x09 gives (0x09 & 0x1C) >>
        // 2 = 2, which is Restore.
        return (byte) (((this.flags & 0xff) & 0x1c) >> 2);
    }

    /// <summary>
    /// Sets the disposal method.
    /// </summary>
    /// <value>The disposal method value.</value>
    public void setDisposalMethod(int value) {
        // 0xE3 clears bits 2 to 4 and keeps the other flag bits. For example, flags 0x0D with
        // value 1 gives 0x01 | 0x04 = 0x05.
        if (value > 7) {
            throw new ArgumentOutOfRangeException("value", "The value must be between 0 and 7");
        }

        byte disposalMethod = (byte) value;
        byte flagsResult = (byte) (((this.flags & 0xff) & 0xE3) | ((disposalMethod) << 2));
        if (this.flags != flagsResult) {
            this.flags = flagsResult;
            setChanged(true);
        }
    }

    /// <summary>
    /// Gets a flag indicating whether user interaction is expected.
    /// </summary>
    public boolean getUserInputExpected() {
        // Bit 1 of the flags holds this setting.
        return ((this.flags & 0xff) & 0x02) > 0;
    }

    /// <summary>
    /// Sets a flag indicating whether user interaction is expected.
    /// </summary>
    /// <value>Value indicating whether use input is expected.</value>
    public void setUserInputExpected(boolean value) {

        byte flagsResult;
        if (value) {
            // Only bit 1 is set or cleared (0x02, or mask 0xFD), so the other flags are kept.
            flagsResult = (byte) ((this.flags & 0xff) | 0x02);
        } else {
            flagsResult = (byte) ((this.flags & 0xff) & 0xFD);
        }

        if ((this.flags & 0xff) != (flagsResult & 0xff)) {
            this.flags = flagsResult;
            setChanged(true);
        }
    }

    /// <summary>
    /// Gets a value indicating whether this instance has transparent color.
    /// </summary>
    /// <value><c>true</c> if this instance has transparent color; otherwise, <c>false</c>.</value>
    public boolean hasTransparentColor() {
        // Bit 0 of the flags marks whether transparentColorIndex is in use.
        return ((this.flags & 0xff) & 0x01) > 0;
    }

    /// <summary>
    /// Indicates whether gif has transparent color index.
    /// </summary>
    /// <value><c>true</c> if this instance has transparent color; otherwise, <c>false</c>.</value>
    public void setTransparentColor(boolean value) {
        byte flagsResult;
        if (value) {
            // Only bit 0 is set or cleared (0x01, or mask 0xFE).
            flagsResult = (byte) ((this.flags & 0xff) | 0x01);
        } else {
            flagsResult = (byte) ((this.flags & 0xff) & 0xFE);
        }

        if ((this.flags & 0xff) != (flagsResult & 0xff)) {
            this.flags = flagsResult;
            setChanged(true);
        }
    }

    /// <summary>
    /// Creates the flags.
    /// </summary>
    /// 
    /// <param name="hasTransparentColor">if set to <c>true</c> gif has transparent color index.</param>
    /// <param name="userInputExpected">if set to <c>true</c> user input is expected.</param>
    /// <param name="disposalMethod">The disposal method.</param>
    /// <returns>Returns byte that represents flags in the terms of GIF specification.</returns>
    public static byte createFlags(boolean hasTransparentColor, boolean userInputExpected, int disposalMethod) {
        // Worked example: createFlags(true, false, 2) gives 0x01 | (2 << 2) = 0x09.
        byte flags = (byte) (0x0);
        if (hasTransparentColor) {
            flags = (byte) (flags | 0x01);
        }

        if (userInputExpected) {
            flags = (byte) (((flags & 0xff) | 0x02));
        }

        byte disposalMethodValue = (byte) (disposalMethod);
        // A value above 7 would spill past bit 4 into the other flag bits, so it is rejected.
        if ((disposalMethodValue & 0xff) > 0x07) {
            throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
        }

        flags = (byte) (((flags & 0xff) | ((byte) (((disposalMethodValue & 0xff) << 2))) & 0xFF));
        return flags;
    }

    @Override
    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Layout: introducer 0x21, label 0xF9, sub-block size 4, flags, 2-byte delay, colour
        // index, and terminator 0. That is 1+1+1+1+2+1+1 = 8 bytes, which is BLOCK_HEADER_SIZE.
        stream.writeByte((byte) 0x21);
        stream.writeByte(EXTENSION_LABEL);
        stream.writeByte(SUB_BLOCK_SIZE);
        stream.writeByte(this.flags);

        // The delay is written as a 16-bit value, so only 0 to 65535 hundredths of a second fit.
        byte[] buffer = ByteConverter2.getBytesFromUInt16(this.delayTime);
        stream.write(buffer, 0, buffer.length);

        stream.writeByte(this.transparentColorIndex);
        stream.writeByte((byte) 0);
    }
}
