package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.gif.codec.GifCodecFactory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents unknown GIF block.
 */
public class GifUnknownExtensionBlock extends GifBlock {
    /**
     * Any label is kept as given, so extensions this code does not recognise can be written back
     * out.
     */
    private byte extensionLabel;
    private byte[] unknownData;

    /**
     * Initializes a new instance of the <see cref="GifUnknownExtensionBlock"/> class.
     */
    public GifUnknownExtensionBlock() {
        super();
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="GifUnknownExtensionBlock"/> class.
    /// </summary>
    /// 
    /// <param name="extensionLabel">The extension label value.</param><param name="unknownData">The unknown data.</param>
    public GifUnknownExtensionBlock(byte extensionLabel, byte[] unknownData) {
        this.extensionLabel = extensionLabel;
        this.unknownData = unknownData;
    }

    /// <summary>
    /// Gets an extension label value.
    /// </summary>
    public byte getExtensionLabel() {
        return this.extensionLabel;
    }

    /// <summary>
    /// Sets an extension label value.
    /// </summary>
    public void setExtensionLabel(byte value) {
        if ((this.extensionLabel & 0xff) != (value & 0xff)) {
            this.extensionLabel = value;
            setChanged(true);
        }
    }

    /// <summary>
    /// Gets the unknown data.
    /// </summary>
    public byte[] getUnknownData() {
        // The stored array itself is returned. Changing its contents does not mark the block
        // changed.
        return this.unknownData;
    }

    /// <summary>
    /// Sets the unknown data.
    /// </summary>
    public void setUnknownData(byte[] value) {
        // Arrays are compared by reference. Passing the same array again is not a change, but a
        // new array with equal contents is.
        if (this.unknownData != value) {
            this.unknownData = value;
            setChanged(true);
        }
    }

    @Override
    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // 0x21 is the GIF extension introducer, followed by the stored label.
        stream.writeByte((byte) 0x21);
        stream.writeByte(this.extensionLabel);
        if (this.unknownData != null) {
            GifCodecFactory.createCodec(0).write(this.unknownData, stream);
        } else {
            // With no data, only a single zero byte is written after the label, so the block still
            // ends.
            stream.writeByte((byte) 0);
        }
    }
}
