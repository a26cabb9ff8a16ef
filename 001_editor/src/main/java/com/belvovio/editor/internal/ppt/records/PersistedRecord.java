/*
 * Builds and serializes records that carry a property block, a one-byte instance and a raw
 * payload, mostly image data. parseRecord first checks the payload with ImageHeaderParser and
 * picks a record class for types 0 to 2. Anything else is decoded as a bitmap, then kept as TIFF
 * or re-encoded as PNG. If decoding throws ArgumentException, parseRecord either rethrows or falls
 * back to a class chosen by defaultRecordType. readData and writeData share the layout of property
 * bytes, then the instance byte, then the payload, and getRecordSize adds those three parts up.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging.util.ImageHeaderParser;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public abstract class PersistedRecord extends PayloadRecord
{
    private byte instance;
    
    PersistedRecord(int typeId, short version)
    {
        // The version argument goes into the header instance field, and the record's own instance
        // byte starts at -1 until readData or setInstance replaces it.
        super(typeId, (byte) 0);
        getHeader().setRecordType(typeId);
        getHeader().setInstance(version);
        setInstance((byte) -1);
    }
    
    public final byte getInstance()
    {
        return instance;
    }
    
    public final void setInstance(byte value)
    {
        instance = value;
    }
    
    public static PersistedRecord readRecord(MemoryStream2 payload)
    {
        // Passing false makes a bitmap decoding failure reach the caller, so the default type 1
        // here is never consulted.
        return parseRecord(payload, false, 1);
    }
    
    public static PersistedRecord readRecordOrDefault(MemoryStream2 payload, int defaultRecordType)
    {
        return parseRecord(payload, true, defaultRecordType);
    }
    
    private static PersistedRecord parseRecord(MemoryStream2 payload, boolean fallbackToDefault, int defaultRecordType)
    {
        PersistedRecord record = null;
        ImageHeaderParser parser = new ImageHeaderParser(payload);
        // Stays true when parsing fails or reports a type outside 0 to 2, which sends the payload
        // down the bitmap path below.
        boolean fallback = true;
        if (parser.parse())
        {
            int typeId = parser.getImageType();
            if (typeId == 0 || typeId == 1 || typeId == 2)
            {
                fallback = false;
                // The two branches cover all three accepted types, so record is non-null before
                // setPayload.
                if (typeId == 0)
                    record = new EscherPictureRecord();
                else if (typeId == 2 || typeId == 1)
                    record = new HeaderRecord3();
                
                record.setPayload(payload.toArray());
                record.loadBytes(record.getPayload());
                // Header length counts the property bytes plus one for the instance byte that
                // writeData emits after them.
                record.getHeader().setLength(record.getPropertyValues().toByteArray().length + 1);
            }
        }
        
        if (fallback)
        {
            record = new HeaderRecord3();// default value
            
            try
            {
                // Rewinds so the bitmap decoder reads the payload from its first byte.
                payload.setPosition(0);
                RasterBitmap bitmap = new RasterBitmap(payload);
                // TIFF data is kept as it is, any other image is re-encoded as PNG
                if (!Guid2.areEqual(bitmap.getImageFormat().getGuid(), ImageFormat2.getTiff().getGuid()))
                {
                    MemoryStream2 fallbackImage = new MemoryStream2();
                    bitmap.saveToStream(fallbackImage, ImageFormat2.getPng());
                    fallbackImage.close();
                    record.setPayload(fallbackImage.toArray());
                }
                else
                {
                    // TIFF data goes into a BorderRecord instead of the HeaderRecord3 created
                    // above, and its bytes are stored without re-encoding.
                    record = new BorderRecord();
                    record.setPayload(payload.toArray());
                }
                
                // After this call only the payload array is used, not the bitmap.
                bitmap.dispose();
                
                record.loadBytes(record.getPayload());
                record.getHeader().setLength(record.getPropertyValues().toByteArray().length + 1);
            }
            catch (ArgumentException ex)
            {
                // Without the fallback flag, the decoding error goes to the caller unchanged.
                if (!fallbackToDefault)
                {
                    throw ex;
                }
                
                MiscUtils.ignoreException(ex);
                
                // Picks a class by defaultRecordType, so 7 gives PptFixedRecord and 17 gives
                // BorderRecord, while any value other than 5, 6, 7 or 17 throws
                // NotImplementedException.
                switch (defaultRecordType)
                {
                    case 5:
                        record = new EscherPictureRecord();
                        break;
                    case 6:
                        record = new HeaderRecord3();
                        break;
                    case 7:
                        record = new PptFixedRecord();
                        break;
                    case 17:
                        record = new BorderRecord();
                        break;
                    default:
                        throw new NotImplementedException();
                }
                
                // In this path the raw stream bytes are stored as they are, with no PNG re-encode.
                record.setPayload(payload.toArray());
                record.loadBytes(record.getPayload());
                record.getHeader().setLength(record.getPropertyValues().toByteArray().length + 1);
            }
        }
        
        return record;
    }
    
    @Override
    public byte[] getData()
    {
        byte[] payload = null;
        // A record length of 7 makes getData convert the stored payload with
        // DibConverter.convertDibToBmp, and any other length returns the payload as it is.
        if (getRecordLength() == 7)
            payload = DibConverter.convertDibToBmp(getPayload());
        else
            payload = getPayload();
        return payload;
    }
    
    @Override
    protected void readData(BinaryReader2 reader)
    {
        // Reads the identifier and copies its properties onto this record, then reads the instance
        // byte, the same order writeData uses.
        copyPropertiesTo(readRecordId(reader));
        setInstance(reader.readByte());
        // Counts the bytes read beyond the 16 subtracted below, starting at 1 for the instance
        // byte.
        int offset = 1;
        // the low instance bit marks a second 16-byte identifier, which is skipped
        if ((getHeader().getInstance() & 0x1) > 0)
        {
            reader.readBytes(16);
            offset += 16;
            // Clearing the bit keeps the header from announcing the extra 16 bytes, which
            // writeData does not write.
            getHeader().setInstance((short) (getHeader().getInstance() & 0xfffffffe));
        }
        
        // Payload length is header length minus 16 minus offset, so a length of 100 gives 83 bytes
        // with the bit clear and 67 with it set. A negative result throws before any payload is
        // read.
        if (getHeader().getLength() - 16 - offset < 0)
        {
            throw new ArgumentException("Invalid record length.");
        }
        
        setPayload(reader.readBytes(getHeader().getLength() - 16 - offset));
    }
    
    @Override
    public void writeData(BinaryWriter writer)
    {
        writer.writeBytes(getPropertyValues().toByteArray());
        writer.writeByte(getInstance());
        writer.writeBytes(getPayload());
    }
    
    @Override
    public int getRecordSize()
    {
        // Sums the same three parts writeData emits, so the size matches the bytes written.
        return getPropertyValues().toByteArray().length + 1 + getPayload().length;
    }
}
