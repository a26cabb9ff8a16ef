package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

/**
 * Specifies a file BLIP store entry.
 */
public class OfficeArtFbse extends BaseXmlWriter {
    private RecordHeader content = new RecordHeader();

    public RecordHeader getContent() {
        return content;
    }

    /**
     * Gets or sets the file size in bytes.
     */
    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    /** Gets or sets the number of references in the document to the BLIP. */
    private int referenceCount;

    public int getReferenceCount() {
        return referenceCount;
    }

    public void setReferenceCount(int value) {
        referenceCount = value;
    }

    /**
     * Gets or sets the offset in delay stream where the BLIP is stored.
     */
    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    /**
     * Gets or sets the size in bytes of the BLIP file in the delay stream.
     */
    private int blipSize;

    public int getBlipSize() {
        return blipSize;
    }

    public void setBlipSize(int value) {
        blipSize = value;
    }

    /**
     * Creates the header matcher for the OfficeArtFBSE struct.
     * 
     * @return the header matcher.
     */
    public static RecordTypeMatcher createHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 0);
        matcher.setVersion((short) 0);

        matcher.setInstance(0xF00F);

        // The length of 16 equals the four 32-bit fields read below: 4 × 4 = 16 bytes.
        matcher.setLength(16L);

        return matcher;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Match and read the content header; a mismatch is not treated as an error.
        RecordTypeMatcher.matchesNext(createHeader(), reader);
        // The content header is read whether or not the match succeeded, because the result of
        // matchesNext is ignored.
        getContent().writeValue(reader);

        // The field order on read is size, blipSize, referenceCount, offset. emitAttribute writes
        // the same order, so the two must change together.
        setSize(reader.readInt32());
        setBlipSize(reader.readInt32());
        setReferenceCount(reader.readInt32());
        setOffset(reader.readInt32());
    }

    /**
     * Emits the attributes values to the writer.
     * 
     * @param writer
     */
    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Encode the content header.
        getContentHeader().writeValue(writer);

        writer.writeInt32(getSize());
        writer.writeInt32(getBlipSize());
        writer.writeInt32(getReferenceCount());
        writer.writeInt32(getOffset());
    }

    protected RecordHeader getContentHeader() {
        // The written header always comes from the fixed matcher and never from the content read
        // in, so any header values that were read are not written back.
        return createHeader().toHeader();
    }
}
