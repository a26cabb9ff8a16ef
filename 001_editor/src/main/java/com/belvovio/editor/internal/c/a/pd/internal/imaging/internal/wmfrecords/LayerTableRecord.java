/*
 * Reads and writes a layer table: a header followed by a list of record groups, each coded by
 * PolyRecordCodec. read fills the header fields and then reads as many groups as the depth field
 * gives. write emits the header, writing a placeholder where rows goes and deriving the next two
 * fields from the groups. After writing every group, it seeks back to fill the placeholder with
 * the byte length of the whole record. Because of that, the writer's stream must support setting
 * its position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LayerTableBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordGroup;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;

public class LayerTableRecord extends ThumbnailHandler
{
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 dataHeader)
    {
        LayerTableBlock layerTable = TypeHelper.<LayerTableBlock>cast(record, LayerTableBlock.class);

        if (layerTable == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // The base handler runs first so the fields below start at the stream's current position.
        super.read(record, reader, dataHeader);
        TableHeader layerTableHeader = layerTable.getHeader();
        layerTableHeader.setMajorVersion(reader.readInt16());
        layerTableHeader.setMinorVersion(reader.readInt16());
        layerTableHeader.setFlags(reader.readInt32());
        layerTableHeader.setRows(reader.readInt16());
        layerTableHeader.setColumns(reader.readInt16());
        layerTableHeader.setDepth(reader.readInt16());
        layerTableHeader.setBounds(reader.readRectangle());

        int depth = layerTableHeader.getDepth();
        // A negative depth would make the array allocation below throw, so it is rejected with a
        // load error instead.
        if (depth < 0)
        {
            throw new ImageLoadException("Layer table depth must not be negative");
        }

        RecordGroup[] recordGroup = new RecordGroup[depth];
        layerTableHeader.setGroups(recordGroup);
        // Groups are read one after another with no size prefix, so each readPoly call must
        // consume exactly its own group.
        for (int index = 0; index < depth; index++)
        {
            recordGroup[index] = new RecordGroup();
            PolyRecordCodec.readPoly(recordGroup[index], reader);
        }
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer)
    {
        LayerTableBlock layerTable = TypeHelper.<LayerTableBlock>cast(record, LayerTableBlock.class);

        if (layerTable == null)
        {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));

        }

        StreamContainer2 stream = writer.getStream();
        // The start offset is taken before the first field, so the patched length covers the whole
        // record body written by this method.
        long startOffset = stream.getPosition();
        TableHeader header = layerTable.getHeader();
        writer.writeInt16(header.getMajorVersion());
        writer.writeInt16(header.getMinorVersion());
        writer.writeInt32(header.getFlags());
        long positionRec = stream.getPosition();
        // This slot is overwritten at the end with the record length; the value written now only
        // reserves two bytes.
        writer.writeInt16(header.getRows()); //placeholder

        RecordGroup[] groups = header.getGroups();
        // Without groups, two zeros fill the next two fields and no group data follows.
        if (groups == null)
        {
            writer.writeInt16((short) 0);
            writer.writeInt16((short) 0);
        }
        else
        {
            // The next field gets the group count, and the one after gets the largest item count
            // across all groups. For example, groups with 2, 5 and 3 items give 3 and then 5.
            writer.writeInt16((short) groups.length);
            int cntMax = 0;
            for (RecordGroup group : groups)
            {
                cntMax = Math.max(cntMax, group.getItems().length);
            }

            writer.writeInt16((short) cntMax);
        }

        writer.writeRectangle(header.getBounds());

        if (groups != null)
        {
            for (RecordGroup g : groups)
            {
                PolyRecordCodec.writePoly(g, writer);
            }
        }

        long endPos = stream.getPosition();
        // The (short) cast keeps only the low 16 bits, so a record longer than 32767 bytes would
        // wrap.
        short length = (short) (endPos - startOffset);
        stream.setPosition(positionRec);
        writer.writeInt16(length);

        // Returning to the end lets later records be written after this one rather than over it.
        stream.setPosition(endPos);
    }
}
