package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Specifies a metafile that can be animated (for example, clip art).
 */
public class OfficeArtBlipEmfBase extends BlipData {
    /**
     * The record that follows the UIDs of the image.
     */
    private OfficeArtShapeRecord shapeRecord;

    public OfficeArtShapeRecord getShapeRecord() {
        return shapeRecord;
    }

    /**
     * Initializes a new instance of the OfficeArtBlipEmfBase class.
     */
    public OfficeArtBlipEmfBase() {
        setHeader(new RecordHeader());
        shapeRecord = new OfficeArtShapeRecord();
    }

    /**
     * Creates the header matcher for the OfficeArtBlipEMF struct.
     * 
     * @return the header matcher.
     */
    public static RecordTypeMatcher createBlipHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 0);
        matcher.addVersion((short) 980);
        matcher.addVersion((short) 981);

        matcher.setInstance(OfficeArtBlipType.EMF);

        return matcher;
    }

    /**
     * Creates the header matcher for the current structure.
     * 
     * @return the header matcher.
     */
    protected RecordTypeMatcher getBlipHeader() {
        return createBlipHeader();
    }

    /**
     * Loads the value from the reader.
     * 
     * @param reader
     */
    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Check the id and version of the struct.
        readPayload(reader);

        // Read the first header (RecordHeader)
        getHeader().writeValue(reader);

        // The first 16-byte UID is always present. The second one depends on the version just read
        // with the header, so the header must be read first.
        setSecondaryData(reader.readBytes(16));

        if (isCompressed()) {
            setTertiaryData(reader.readBytes(16));
        }

        // Read the shape record.
        getShapeRecord().writeValue(reader);

        // Read the data.
        long length = getHeader().getLength();
        // The length is checked against the bytes left in the stream before the cast to int, so a
        // negative or oversized value fails here rather than in readBytes.
        long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        if (length < 0 || length > Integer.MAX_VALUE || length > remaining) {
            throw new FormatException("'OfficeArtBlipEmf' structure is not valid");
        }

        setPrimaryData(reader.readBytes((int) length));
    }

    /**
     * Emits the attributes values to the writer.
     * 
     * @param writer
     */
    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Update the type field of the record's version.
        RecordTypeMatcher matcher = getBlipHeader();

        // Picks the compressed version only when both UIDs are set, so the version always agrees
        // with the bytes written next.
        matcher.setVersion(getBlipTypeCode());

        // Replaces any header that was read, so its old length is dropped. The length is patched
        // after the data is written.
        setHeader(matcher.toHeader());

        // Remember the position of the header.
        long headerPosition = writer.getBaseStream().getPosition();

        // Encode the first header (RecordHeader)
        getHeader().writeValue(writer);

        // If the structure is compressed it should have a secondary and a tertiary data bytes.
        if (getSecondaryData() != null) {
            writer.writeBytes(getSecondaryData());
        }

        if (getTertiaryData() != null) {
            writer.writeBytes(getTertiaryData());
        }

        // Encode the shape record.
        getShapeRecord().writeValue(writer);

        // Remember the position of the primary data.
        long primaryDataPosition = writer.getBaseStream().getPosition();

        // Write the primary data.
        writer.writeBytes(getPrimaryData());

        // The end position is kept so the header can be rewritten and the stream then restored.
        // Example: 1000 data bytes with version 980 give a length of 1000 + 50 = 1050.
        long currentPosition = writer.getBaseStream().getPosition();

        // Move back to the header.
        writer.getBaseStream().setPosition(headerPosition);

        // Write the right data length to the main header.
        getHeader().setLength((currentPosition - primaryDataPosition) + getUidCount());
        // Overwrites the header in place at its saved offset. This needs a seekable stream and a
        // header whose size does not depend on the length value.
        getHeader().writeValue(writer);

        // Leave the current position as after primary data.
        writer.getBaseStream().setPosition(currentPosition);
    }

    /**
     * Gets the type number, which defines the structure.
     * 
     * @return the type number.
     */
    protected short getBlipTypeCode() {
        // Returns 980 if either UID is missing, and 981 only when both are present.
        return (getSecondaryData() == null || getTertiaryData() == null) ? (short) 980 : (short) 981;
    }

    /**
     * Returns the number of bytes before the primary data that are counted in the record length,
     * depending on whether or not the metafile was compressed.
     * 
     * @return the number of bytes.
     */
    protected int getUidCount() {
        // 66 − 50 = 16, which is exactly the extra 16-byte UID written for version 981.
        return (getHeader().getVersion() == 980) ? 50 : 66;
    }

    /**
     * Indicates if the EMF image data is compressed.
     * 
     * @return <c>true</c> if the data is compressed.
     */
    @Override
    protected boolean isCompressed() {
        // Only 981 counts as compressed, and this also decides whether emitValue reads the second
        // UID.
        return getHeader().getVersion() == 981;
    }

    /**
     * Reads the id and version of the struct.
     * 
     * @param reader
     */
    @Override
    protected void readPayload(BinaryReader2 reader) {
        // Check the id and version of the struct.
        if (!RecordTypeMatcher.matchesNext(getBlipHeader(), reader)) {
            // Rejects the struct before the header is read into this object.
            throw new FormatException("'OfficeArtBlipEmf' structure is not valid");
        }
    }
}
