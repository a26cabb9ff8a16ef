/*
 * Parses an ICC profile's header and tag table from a stream, then loads tag bodies on demand.
 * load must be called first: it builds an IccReader, which rewinds the stream, and reads the fixed
 * header plus one record per tag. findTag finds a record by signature and reads its tag the first
 * time, caching it in the entry. close drops the reader, so after it only tags already cached can
 * be fetched. Loaded A2B and B2A tags are told which color spaces they convert between.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

public class IccProfile
{
    private IccReader reader;
    private IccHeader header = new IccHeader();
    private ListBuilder tagTable;

    /**
     * Compared against header.magic only after the whole header has been read.
     */
    public static final long SIGNATURE = 0x61637370;

    public IccProfile()
    {
        this.reader = null;
        this.header = new IccHeader();
        this.tagTable = new ListBuilder();
    }

    public void load(Stream stream)
    {
        reader = new IccReader(stream);
        readHeader();
    }

    public void close()
    {
        reader = null;
    }

    /**
     * Fields are read in file order, big-endian through IccReader. The fixed header is 128 bytes:
     * 24 for six 32-bit fields, 12 for the date, 20 for five 32-bit fields, 8 attributes, 4
     * intent, 12 illuminant, 4 creator, 16 id, 28 reserved. The tag count therefore starts at byte
     * 128.
     */
    private void readHeader()
    {
        // Access to TAGS
        TagRecord record;

        header.size = reader.readUInt32();
        header.cmmType = reader.readUInt32();
        header.version = reader.readUInt32();
        header.profileClass = (int) (reader.readUInt32()  & 0xFFFFFFFFL);
        header.colorSpace = (int) (reader.readUInt32() & 0xFFFFFFFFL);
        header.pcs = (int) (reader.readUInt32() & 0xFFFFFFFFL);
        header.created.year = (int) reader.readUInt16();
        header.created.month = (int) reader.readUInt16();
        header.created.day = (int) reader.readUInt16();
        header.created.hour = (int) reader.readUInt16();
        header.created.minute = (int) reader.readUInt16();
        header.created.second = (int) reader.readUInt16();
        header.magic = reader.readUInt32();
        header.platform = reader.readUInt32() & 0xFFFFFFFFL;
        header.flags = reader.readUInt32() & 0xFFFFFFFFL;
        header.manufacturer = reader.readUInt32();
        header.model = reader.readUInt32();
        header.attributes = reader.readUInt64();
        header.renderingIntent = (int) (reader.readUInt32() & 0xFFFFFFFFL);
        // Illuminant components are unsigned 16.16 fixed point, so a raw 0x00010000 gives 1.0.
        header.illuminant.x = (reader.readUInt32()  & 0xFFFFFFFFL) / 65536f;
        header.illuminant.y = (reader.readUInt32()  & 0xFFFFFFFFL) / 65536f;
        header.illuminant.z = (reader.readUInt32()  & 0xFFFFFFFFL) / 65536f;
        header.creator = reader.readUInt32();
        header.id = reader.readBytes(16);
        header.reserved = reader.readBytes(28);

        // Because the check comes after the full header, a bad profile still consumes 128 bytes
        // before it fails.
        if (header.magic != IccProfile.SIGNATURE)
            throw new InvalidTagException();

        // Clearing lets load run again without keeping entries from an earlier profile.
        tagTable.clear();
        // One scratch record is reused for every row, and copy() gives each entry its own values.
        // Each row is 12 bytes: signature, offset and size.
        record = new TagRecord();
        long tagCount = reader.readUInt32();
        for (int i = 0; i < (tagCount & 0xFFFFFFFFL); i++)
        {
            record.signature = (int) (reader.readUInt32() & 0xFFFFFFFFL);
            record.offset = reader.readUInt32();
            record.size = reader.readUInt32();

            tagTable.add(new TagEntry(record.copy()));
        }
    }

    /**
     * Returns null when no record matches. With duplicate signatures only the first record is
     * used. A tag is read once and then served from its entry.
     */
    public IccTag findTag(int signature)
    {
        TagEntry result = null;
        for (TagEntry entry : (Iterable<TagEntry>) tagTable)
        {
            if (entry.getRecord().signature == signature)
            {
                result = entry;
                break;
            }
        }

        if (result == null)
            return null;
        else
        {
            if (result.getTag() == null)
                loadTagData(result);

            return result.getTag();
        }
    }

    private void loadTagData(TagEntry entry)
    {
        // Offsets are absolute from the start of the stream, which IccReader rewound to zero. The
        // type signature is peeked and the position reset, so the tag's own read sees and checks
        // that signature.
        reader.setPosition(entry.getRecord().offset);
        IccTag tag = IccTag.create((int) (reader.readUInt32() & 0xFFFFFFFFL));

        reader.setPosition(entry.getRecord().offset);
        tag.read(reader);

        // A2B tags map header colorSpace to pcs, and B2A tags map the reverse. Other tags, and
        // tags that are not TagBase, get no reference.
        switch (entry.getRecord().signature)
        {
            // 'A2B0', 'A2B1', 'A2B2'
            case 1093812784:
            case 1093812785:
            case 1093812786:
                if (tag instanceof TagBase)
                    ((TagBase)tag).setTagRef(getHeader().colorSpace, getHeader().pcs);
                break;

            // 'B2A0', 'B2A1', 'B2A2'
            case 1110589744:
            case 1110589745:
            case 1110589746:
                if (tag instanceof TagBase)
                    ((TagBase)tag).setTagRef(getHeader().pcs, getHeader().colorSpace);
                break;

            default:
                break;
        }

        entry.setTag(tag);
    }


    /** <summary>
     * Get Header Profile
     * </summary>
     */
    public IccHeader getHeader() { return header; }

}
