/*
 * Blip record of type 61468 whose stored body is a 16-byte identifier, an optional second 16-byte
 * block and a payload, while getData returns a bundled placeholder EMF image in place of the
 * payload. readData, writeData and getRecordSize all test the low instance bit in the same way, so
 * they agree on whether the extra block is present.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.DOMResourcesUtils;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public class EmfBlipPlaceholder extends PayloadRecord
{
    
    public EmfBlipPlaceholder()
    {
        super(61468, (byte) 0);
    }
    
    /**
     * Lazily loads the bundled NotSupported.emf image.
     */
    @Override
    public byte[] getData()
    {
        // The resource is read once and cached in emfData, and later calls return that same array.
        if (this.emfData == null)
        {
            SeekableStream emfStream = DOMResourcesUtils.getResourceStream("resources", "NotSupported.emf");
            MemoryStream2 buf = new MemoryStream2();
            try
            {
                byte[] buffer = new byte[0x1000];
                for (int bytesRead; (bytesRead = emfStream.read(buffer, 0, buffer.length)) > 0; bytesRead = 0)
                {
                    buf.write(buffer, 0, bytesRead);
                }

                this.emfData = buf.toArray();
            }
            finally
            {
                if (buf != null)
                {
                    buf.dispose();
                }
            }
        }

        return this.emfData;
    }

    @Override
    public int getRecordSize()
    {
        // For example, a payload of 84 bytes with instance bit 0 set gives 16 + 84 + 16 = 116.
        int result = 16 + this.getPayload().length;
        if ((this.getHeader().getInstance() & 1) > 0)
        {
            result += 16;
        }

        return result;
    }

    Guid2 effectContext = new Guid2();

    @Override
    protected void readData(BinaryReader2 reader)
    {
        this.copyPropertiesTo(readRecordId(reader));
        
        // With a header length of 116 and the bit set, the payload is 116 - 16 - 16 = 84 bytes.
        int payloadSize = this.getHeader().getLength() - 16;
        // A second 16-byte block is present when the low instance bit is set.
        if ((getHeader().getInstance() & 1) > 0)
        {
            readRecordId(reader).CloneTo(this.effectContext);
            payloadSize -= 16;
        }

        this.setPayload(reader.readBytes(payloadSize));
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        // Writes the blocks in the order readData reads them.
        writer.writeBytes(this.getPropertyValues().toByteArray());
        if ((getHeader().getInstance() & 1) > 0)
        {
            writer.writeBytes(this.effectContext.toByteArray());
        }

        writer.writeBytes(this.getPayload());
    }

    private byte[] emfData;
}
