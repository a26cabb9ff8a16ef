package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

/// <summary>
/// Class representing the generic extension block.
/// </summary>
public class GenericExtensionBlock extends GifBlock2
{
    /**
     * Written straight after the 0x21 introducer; nothing here ties it to a known extension type.
     */
    private byte label;
    private byte[] data;

    /// <summary>
    /// Initializes a new instance of the <see cref="GenericExtensionBlock"/> class.
    /// </summary>
    public GenericExtensionBlock()
    {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="GenericExtensionBlock"/> class.
    /// </summary>
    /// <param name="label">The label.</param>
    /// <param name="data">The data.</param>
    public GenericExtensionBlock(byte label, byte[] data)
    {
        this.label = label;
        this.data = data;
    }

    /// <summary>
    /// Gets the label.
    /// </summary>
    /// <value>
    /// The label.
    /// </value>
    public byte getLabel()
    {
        return this.label;
    }

    /**
     * Sets the label.
     */
    public void setLabel(byte value)
    {
        if (this.label != value)
        {
            this.label = value;
            this.markModified(true);
        }
    }

    /// <summary>
    /// Gets the data.
    /// </summary>
    /// <value>
    /// The data.
    /// </value>
    public byte[] getData()
    {
        return this.data;
    }

    /// <summary>
    /// Sets the data.
    /// </summary>
    /// <value>
    /// The data.
    /// </value>
    public void setData(byte[] value)
    {
        // Reference comparison; null is accepted and makes writeTo emit an extension with no data.
        if (this.data != value)
        {
            this.data = value;
            this.markModified(true);
        }
    }

    /// <summary>
    /// Writes to the specified stream.
    /// </summary>
    /// <param name="stream">The stream.</param>
    @Override
    public void writeTo(Stream2 stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        stream.writeByte((byte) 0x21);
        // No block size byte is written here; everything after the label comes from data.
        stream.writeByte(label);

        if (data != null)
        {
            ImageStreamHelper.writeBlockData(data, stream);
        }
        else
        {
            // With no data, a single zero byte still gives the extension its terminator.
            stream.writeByte((byte) 0);
        }
    }
}
