/*
 * Reads and writes a profile record into a ProfileBlock. The record has a fixed header of five
 * 16-bit values, eight single bytes and a packed byte. After it comes a zero-terminated label,
 * then optional raw data. read uses the record size from the data header, together with the
 * reader's position relative to its saved offset, to decide how many bytes the label may use. It
 * then keeps any sizeable remainder as data. write emits the same fields in the same order, then
 * the label and the data if present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RecordSizes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PackedByte;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;

public class HeaderRecord extends ThumbnailHandler
{
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 dataHeader)
    {
        ProfileBlock block = TypeHelper.<ProfileBlock>cast(record, ProfileBlock.class);

        // A null cast result means the record is not a ProfileBlock; the message names both types.
        if (block == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // The base handler runs first, so the offsets computed below include whatever it consumed.
        super.read(record, reader, dataHeader);

        ResourceHeader header = block.getProfile();
        header.setSize(reader.readInt16());
        header.setOffset(reader.readInt16());
        header.setLength(reader.readInt16());
        header.setStride(reader.readInt16());
        header.setAlignment(reader.readInt16());
        header.setTypeCode(reader.readByte());
        header.setSubType(reader.readByte());
        header.setEncoding(reader.readByte());
        header.setFlagsByte(reader.readByte());
        header.setChecksumByte(reader.readByte());
        header.setPaddingByte(reader.readByte());
        header.setMarker(reader.readByte());
        header.setMetadata(new PackedByte(reader.readByte()));

        // curOffset is measured from the reader's saved offset, so dataSize and curOffset must
        // refer to the same record start for the subtraction to give the bytes left.
        long dataSize = RecordSizes.sizeOf(dataHeader);
        long curOffset = reader.getPosition() - reader.getSavedOffset();

        // the label takes the rest of the record; bytes left after it are kept as raw data
        int labelLength = (int) (dataSize - curOffset);

        header.setLabel(reader.readZeroTerminatedString(labelLength));

        // The offset is recomputed because the label may end before the cap, and the rest of the
        // record is measured from where it actually stopped.
        curOffset = reader.getPosition() - reader.getSavedOffset();

        labelLength = (int) (dataSize - curOffset);
        // Only a remainder of more than two bytes is kept as data; a remainder of two bytes or
        // fewer stays unread here and data is left unset.
        if (labelLength > 2)
        {
            block.setData(reader.readBytes(labelLength));
        }
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer)
    {
        ProfileBlock block = TypeHelper.<ProfileBlock>cast(record, ProfileBlock.class);

        if (block == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        ResourceHeader header = block.getProfile();
        // Each (short) cast keeps only the low 16 bits of the value, matching the readInt16 fields
        // on the read side.
        writer.writeInt16((short) header.getSize());
        writer.writeInt16((short) header.getOffset());
        writer.writeInt16((short) header.getLength());
        writer.writeInt16((short) header.getStride());
        writer.writeInt16((short) header.getAlignment());
        writer.writeByte(header.getTypeCode());
        writer.writeByte(header.getSubType());
        writer.writeByte(header.getEncoding());
        writer.writeByte(header.getFlagsByte());
        writer.writeByte(header.getChecksumByte());
        writer.writeByte(header.getPaddingByte());
        writer.writeByte(header.getMarker());
        writer.writeByte(header.getMetadata().getValue());
        writer.writeZeroTerminatedString(header.getLabel());

        // Data is written only when set, which mirrors read leaving it unset for short remainders.
        if (block.getData() != null)
        {
            writer.writeBytes(block.getData());
        }
    }

}
