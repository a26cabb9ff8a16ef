package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;

/// <summary>
/// Represents an ICC color profile.
/// </summary>
public class IccProfile {
    /**
     * Kept after load() because tag bodies are parsed only on the first getTag() for each tag.
     */
    private BinaryReader2 reader;
    private IccHeader header = new IccHeader(); //Profile header
    private ArrayList tags; //Tag table and tag data


    /// <summary>
/// Initializes a new instance of the <see cref="IccProfile"/> class.
/// </summary>
public IccProfile() {
        this.reader = null;
        header = new IccHeader();
        tags = new ArrayList();
    }

    /// <summary>
/// Loads the specified stream.
/// </summary>
/// <param name="seekableStream">The stream.</param>
public void load(SeekableStream seekableStream) {
        // Reads only the header and tag table. Tag bodies are read later from this same stream, so
        // it must stay readable until close().
        this.reader = new BinaryReader2(seekableStream);
        readHeader();
    }

        /**
         * After this, a tag not yet parsed cannot be loaded. getTag() on such a tag would
         * dereference the null reader.
         */
        public void close() {
                this.reader = null;
            }

    /// <summary>
    /// Reads the ICC header.
    /// </summary>
    private void readHeader() {
        // Every read advances the stream, so the fields must be read in exactly this order.
        this.header.size = this.reader.readUInt32();
        this.header.cmmId = this.reader.readUInt32();
        this.header.version = this.reader.readUInt32();
        this.header.deviceClass = TypeHelper.toInt(Long.valueOf(this.reader.readUInt32()), 10);
        this.header.colorSpace = TypeHelper.toInt(Long.valueOf(this.reader.readUInt32()), 10);
        this.header.pcs = TypeHelper.toInt(Long.valueOf(this.reader.readUInt32()), 10);
        this.header.creationDate.year = this.reader.readUInt16();
        this.header.creationDate.month = this.reader.readUInt16();
        this.header.creationDate.day = this.reader.readUInt16();
        this.header.creationDate.hours = this.reader.readUInt16();
        this.header.creationDate.minutes = this.reader.readUInt16();
        this.header.creationDate.seconds = this.reader.readUInt16();
        this.header.magic = this.reader.readUInt32();
        this.header.platform = TypeHelper.toUnsignedLong(this.reader.readUInt32(), 10);
        this.header.flags = TypeHelper.toUnsignedLong(this.reader.readUInt32(), 10);
        this.header.manufacturer = this.reader.readUInt32();
        this.header.model = this.reader.readUInt32();
        this.header.attributes = this.reader.readUInt32Raw();
        this.header.renderingIntent = TypeHelper.toInt(Long.valueOf(this.reader.readUInt32()), 10);
        // Illuminant components are 16.16 fixed point: a raw 65536 becomes 1.0, and 63190 becomes
        // about 0.9642.
        this.header.illuminant.x = TypeHelper.toFloat(this.reader.readUInt32(), 10) / 65536.0f;
        this.header.illuminant.y = TypeHelper.toFloat(this.reader.readUInt32(), 10) / 65536.0f;
        this.header.illuminant.z = TypeHelper.toFloat(this.reader.readUInt32(), 10) / 65536.0f;
        this.header.creator = this.reader.readUInt32();
        this.header.profileId = this.reader.readBytes(16);
        this.header.reserved = this.reader.readBytes(28);

        // The file signature must be 'acsp'
        if (TypeHelper.toUnsignedLong(Long.valueOf(this.header.magic), 10)
                != TypeHelper.toUnsignedLong(Long.valueOf(1633907568L), 10)) {
            throw new InvalidTagException();
        }

        //Read the tag table
        tags.clear();
        // One entry is reused for every row; copy() gives each TagHolder its own.
        TagTableEntry tableEntry = new TagTableEntry();
        long tagCount = TypeHelper.toUnsignedLong(this.reader.readUInt32(), 10);
        // Each tag table entry takes 12 bytes after the 128-byte header and the 4-byte tag count
        long profileSize = TypeHelper.toUnsignedLong(Long.valueOf(this.header.size), 10);
        // Rejects counts that the declared size cannot hold: 132 bytes precede the table and each
        // row takes 12. Example: size 1000 allows at most (1000 - 132) / 12 = 72 rows. A count of
        // zero is always accepted.
        if (tagCount > 0 && (profileSize < 132 || tagCount > (profileSize - 132) / 12)) {
            throw new IccFormatException();
        }
        for (long i = 0; i < tagCount; ++i) {
            tableEntry.signature = TypeHelper.toInt(Long.valueOf(this.reader.readUInt32()), 10);
            tableEntry.offset = this.reader.readUInt32();
            tableEntry.size = this.reader.readUInt32();
            tags.addItem(new TagHolder(tableEntry.copy()));
        }
    }

    /// <summary>
/// Returns a specified tag.
/// </summary>
/// <param name="signature">The signature of the tag.</param>
/// <returns>Tag data.</returns>
    public TagData getTag(int signature) {
        // Returns null when no row has this signature. With duplicate signatures, the first row
        // wins. The body is parsed on first request and cached in its holder.
        TagHolder tagHolder = null;
        for (Object item : tags) {
            TagHolder tagHolderTmp = (TagHolder) item;
            if (tagHolderTmp.getBuffer().signature == signature) {
                tagHolder = tagHolderTmp;
                break;
            }
        }

        if (tagHolder == null) {
            return null;
        }

        if (tagHolder.getTag() == null) {
            //The tag exists, but it's not been parsed yet.
            loadTag(tagHolder);
        }

        return tagHolder.getTag();
    }

    /// <summary>
/// Loads a specified tag.
/// </summary>
/// <param name="tagHolderObj">The tag holder object.</param>
    private void loadTag(TagHolder tagHolderObj) {
        // The type signature is read first to choose the class. The stream then rewinds so read()
        // sees the signature again and can validate it.
        reader.setPosition(TypeHelper.toLong(Long.valueOf(tagHolderObj.getBuffer().offset), 10));
        long typeSign = reader.readUInt32();
        TagData tag = TagData.create(TypeHelper.toInt(Long.valueOf(typeSign), 10));

        reader.setPosition(TypeHelper.toLong(Long.valueOf(tagHolderObj.getBuffer().offset), 10));
        tag.read(reader);

        //Inject the space details to transforms
        switch (tagHolderObj.getBuffer().signature) {
            // A-to-B tables map the device space to the PCS, so they receive (colorSpace, pcs).
            case 1093812784: // 'A2B0'
            case 1093812785: // 'A2B1'
            case 1093812786: // 'A2B2'
                if (TypeHelper.isInstance2(tag, TagTypeBase.class)) {
                    ((TagTypeBase) tag).setHeader(getHeader().colorSpace, getHeader().pcs);
                }

                break;

            // B-to-A tables receive the reverse order (pcs, colorSpace).
            case 1110589744: // 'B2A0'
            case 1110589745: // 'B2A1'
            case 1110589746: // 'B2A2'
                if (TypeHelper.isInstance2(tag, TagTypeBase.class)) {
                    ((TagTypeBase) tag).setHeader(getHeader().pcs, getHeader().colorSpace);
                }

                break;
            default:
                break;
        }

        tagHolderObj.setTag(tag);
    }

    /// <summary>
    /// Gets the header.
    /// </summary>
    /// <value>
    /// The header.
    /// </value>
    public IccHeader getHeader() {
        return this.header;
    }

}
