package com.belvovio.editor.internal.c.a.i.internal.gifblocks2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.gif2.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Allows unknown extensions to be handled with generic class.
 * They consist of the extension introducer (0x21), the extension label and the data sub blocks, or an empty data
 * sub block when there is no data.
 */
public class UnknownExtensionBlock extends Brush2
{
    private byte label;
    private byte[] data;

    public UnknownExtensionBlock()
    {
    }

    /**
     * Data may be null, in which case writeTo emits an empty sub-block sequence instead.
     */
    public UnknownExtensionBlock(byte label, byte[] data)
    {
        this.label = label;
        this.data = data;
    }

    /**
     * Gets the extension label.
     */
    public byte getLabel()
    {
        return this.label;
    }

    public void setLabel(byte value)
    {
        if (this.label != value)
        {
            this.label = value;
            setChanged(true);
        }
    }

    /**
     * Gets the extension data.
     */
    public byte[] getData()
    {
        return this.data;
    }

    public void setData(byte[] value)
    {
        // Compares references, so a different array with equal bytes still marks the block
        // changed.
        if (this.data != value)
        {
            this.data = value;
            setChanged(true);
        }
    }

    /**
     * {@inheritDoc}
     * Writes the block with its preamble.
     */
    @Override
    public void writeTo(Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        stream.writeByte((byte) 0x21);
        stream.writeByte(this.label);

        if (this.data != null)
        {
            GifBlockUtils.writeSubBlocks(this.data, stream);
        }
        else
        {
            // A lone zero byte is an empty sub-block sequence, so a reader still finds the
            // terminator when there is no data.
            stream.writeByte((byte) 0x00);
        }
    }
}
