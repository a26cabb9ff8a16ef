/*
 * Parses the fixed header fields of an EMF record from a byte array and later applies them to a
 * render context. read checks the minimum size and a signature, fills the public fields, takes an
 * optional UTF-16LE description, and keeps unparsed bytes before and after that description in
 * extraHeader and trailer. processRecord uses pixelSize and deviceSize, so read must run first.
 */
package com.belvovio.editor.internal.c.a.s.internal.lt;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;

///<summary>
/// Represents Header for Emf format.
///</summary>
public class EmfImage2 extends BaseRecord
{
    public Rectangle bounds;
    public Rectangle frame;
    public int deviceWidth;
    public int millimeterWidth;
    public int millimeterHeight;
    public short version;
    public String description;
    public int paletteEntries;
    public Dimension pixelSize;
    public Dimension deviceSize;

    /**
     * Holds the bytes between the end of the fixed fields and the description start, or the record
     * end; stays null when there are none.
     */
    byte[] extraHeader = null;
    byte[] trailer = null;

    String [] strings = new String[3];


    @Override
    public void read(byte[] b, int offset, int length) throws RenderException, IOException
    {
        // start of the record, before its type and size fields
        int i = offset - 8;

        // The fixed fields read below take exactly 80 bytes: two 16-byte rectangles, eight 4-byte
        // ints and two 8-byte dimensions.
        if (length < 80)
            throw new RenderException("This is not EMF file");

        int dwmax = length;

        bounds = ByteUtils.readRectangle(b, offset);
        offset += 16;

        frame= ByteUtils.readRectangle(b, offset);
        offset += 16;

        int dwSignature = ByteUtils.readInt(b, offset);
        offset += 4;

        if (dwSignature != 0x464D4520)
            throw new RenderException("This is not EMF file");

        deviceWidth = ByteUtils.readInt(b, offset);
        offset += 4;

        millimeterWidth = ByteUtils.readInt(b, offset);
        offset += 4;

        millimeterHeight = ByteUtils.readInt(b, offset);
        offset += 4;

        version = ByteUtils.readShort(b, offset);
        // Only a short is kept, but the field occupies 4 bytes, so the cursor still moves by 4.
        offset += 4;

        int cbStringLength = ByteUtils.readInt(b, offset);
        offset += 4;

        // offStringOffset: Offset of UTF-16 encoded string table
        int offStringOffset = ByteUtils.readInt(b, offset);
        offset += 4;

        // data after the description goes to the trailer
        int trailerStart = dwmax;

        // The string offset counts from the record start i and must be at least 88, past the 8
        // type and size bytes and the 80 fixed bytes. The count is in UTF-16 units, hence times 2,
        // and the long math stops overflow. Example: i 0, offset 108 and count 10 give text at
        // bytes 108 to 127, dwmax 108 and trailerStart 128.
        if (cbStringLength > 0 && offStringOffset >= 88 && (long) offStringOffset + i + (long) cbStringLength * 2 <= length)
        {
            description = new String(b, (offStringOffset + i), cbStringLength * 2, "UTF-16LE");
            dwmax = offStringOffset + i;
            trailerStart = offStringOffset + i + cbStringLength * 2;
        }

        paletteEntries = ByteUtils.readInt(b, offset);
        offset += 4;

        pixelSize = ByteUtils.readDimension(b, offset);
        offset += 8;

        deviceSize = ByteUtils.readDimension(b, offset);
        offset += 8;

        if (offset < dwmax)
        {
            extraHeader = new byte[dwmax - offset];
            System.arraycopy(b, offset, extraHeader, 0, extraHeader.length);
        }

        // Without a description, trailerStart is still length, so no trailer is copied.
        if (trailerStart < length)
        {
            trailer = new byte[length - trailerStart];
            System.arraycopy(b, trailerStart, trailer, 0, trailer.length);
        }
    }


    @Override
    public int getRecordType()
    {
        return 1;
    }


    @Override
    protected void processRecord(EmfRecordContext context, Metafile file, int size)
        throws RenderException
    {
        context.getState().setClip(new Rectangle(0, 0, pixelSize.width, pixelSize.height));
        context.getState().setBounds((Rectangle)(context.getState().getBounds()).clone());
        // Dimension.getWidth returns double, so this is a floating division: a pixel width of 1920
        // over a device width of 480 gives 4.0.
        context.setResolutionX(pixelSize.getWidth() / deviceSize.getWidth());
        context.setResolutionY(pixelSize.getHeight() / deviceSize.getHeight());
        context.setPageSize(pixelSize);
        context.setViewportSize(deviceSize);
    }
}
