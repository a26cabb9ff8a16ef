/*
 * Parses an ICC profile from a stream in two steps. load reads the fixed header fields and the tag
 * table, which holds signature, offset and size per tag. Tag data is read only when getTag first
 * asks for a signature, and the parsed result is cached in its TagEntry2. A2B and B2A transform
 * tags get their input and output ranges from the header's colour space and PCS. Because tags load
 * lazily, the stream must stay readable between load and the last getTag call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

public class IccProfileReader
{
    public static final long acspMagic = 0x61637370; // 0x61637370 is 'acsp' string

    /**
     * Null until load and again after reset; an uncached getTag then fails in loadTag when it
     * calls setPosition.
     */
    private IccDataReader reader;

    private IccProfileHeader header = new IccProfileHeader();

    public IccProfileHeader getHeader()
    {
        return header;
    }

    private ArrayList tags;

    public IccProfileReader()
    {
        reader = null;
        header = new IccProfileHeader();
        tags = new ArrayList();
    }

    public void load(Stream2 stream)
    {
        reader = new IccDataReader(stream);
        readHeader();
    }

    public void reset()
    {
        reader = null;
    }

    /**
     * Each read advances the stream, so the order of these calls must match the header layout
     * exactly; moving or dropping one shifts every later field.
     */
    private void readHeader()
    {
        header.size = reader.readUInt32();
        header.cmmId = reader.readUInt32();
        header.version = reader.readUInt32();
        header.deviceClass = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        header.colorSpace = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        header.pcs = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        header.date.year = reader.readUInt16();
        header.date.month = reader.readUInt16();
        header.date.day = reader.readUInt16();
        header.date.hours = reader.readUInt16();
        header.date.minutes = reader.readUInt16();
        header.date.seconds = reader.readUInt16();
        header.magic = reader.readUInt32();
        header.platform = TypeHelper.castToUInt32(Long.valueOf(reader.readUInt32()), 10);
        header.flags = TypeHelper.castToUInt32(Long.valueOf(reader.readUInt32()), 10);
        header.manufacturer = reader.readUInt32();
        header.model = reader.readUInt32();
        header.attributes = reader.readUInt64();
        header.renderingIntent = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        // Each component is the raw 32-bit value taken as unsigned and divided by 65536, e.g.
        // 0x0000F6D6 = 63190 gives 63190 / 65536 ≈ 0.9642.
        header.illuminant.x = (reader.readUInt32() & 0xFFFFFFFFL) / 65536f;
        header.illuminant.y = (reader.readUInt32() & 0xFFFFFFFFL) / 65536f;
        header.illuminant.z = (reader.readUInt32() & 0xFFFFFFFFL) / 65536f;
        header.creator = reader.readUInt32();
        header.profileId = reader.readBytes(16);
        header.reserved = reader.readBytes(28);

        // The check runs after all header fields are assigned, so on a mismatch the header already
        // holds the bad values, while the previous tag list is kept because clear has not run yet.
        if (header.magic != acspMagic)
        {
            throw new ColorTransformException();
        }

        tags.clear();

        long count;
        // One scratch record is reused for every table row, so copy() gives each TagEntry2 its own
        // record; without it every entry would share the last row's values.
        TagEntry entry = new TagEntry();

        count = reader.readUInt32();
        for (int i = 0; i < TypeHelper.castToUInt32(Long.valueOf(count), 10); i++)
        {
            entry.signature = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
            entry.offset = reader.readUInt32();
            entry.size = reader.readUInt32();

            tags.add(new TagEntry2(entry.copy()));
        }
    }

    public TagDataBase getTag(int signature)
    {
        TagEntry2 tag = null;
        // Linear search that stops at the first match, so with duplicate signatures the earlier
        // table row wins; an unknown signature returns null.
        for (TagEntry2 t : (Iterable<TagEntry2>) tags)
        {
            if (t.getRecord().signature == signature)
            {
                tag = t;
                break;
            }
        }

        if (tag == null)
        {
            return null;
        }

        // Loads and caches the tag on first request; later calls return the same instance without
        // touching the stream.
        if (tag.getTag() == null)
        {
            loadTag(tag);
        }

        return tag.getTag();
    }

    private void loadTag(TagEntry2 entry)
    {
        // The offset is taken as unsigned. The position is set twice because the type signature is
        // peeked to pick the tag class, then the tag's own read starts again at the tag start and
        // re-reads that signature.
        reader.setPosition(entry.getRecord().offset & 0xFFFFFFFFL);
        int tagType = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        TagDataBase tag = TagDataBase.create(tagType);
        reader.setPosition(entry.getRecord().offset & 0xFFFFFFFFL);
        tag.read(reader);

        switch (entry.getRecord().signature)
        {
            // A2B tags map colour space to PCS and B2A tags the reverse, so their range arguments
            // are swapped; other signatures get no range setup.
            case 1093812784: // 'A2B0'
            case 1093812785: // 'A2B1'
            case 1093812786: // 'A2B2'
                if (TypeHelper.isInstanceOf(tag, ColorTransformBase.class))
                {
                    ((ColorTransformBase)tag).setRanges(getHeader().colorSpace, getHeader().pcs);
                }
                break;

            case 1110589744: // 'B2A0'
            case 1110589745: // 'B2A1'
            case 1110589746: // 'B2A2'
                if (TypeHelper.isInstanceOf(tag, ColorTransformBase.class))
                {
                    ((ColorTransformBase)tag).setRanges(getHeader().pcs, getHeader().colorSpace);
                }
                break;
            default:
                break;
        }

        entry.setTag(tag);
    }
}
