package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;

/**
 * Represents the base implementation of an in-memory JPEG BLIP that is now stored in the file.
 */
public class OfficeArtBlipJpegBase extends BlipData {
    /**
     * Gets or sets the file format identifier, specifying the interpretation for the data stored in the Blip.
     */
    private short compression;

    public short getCompression() {
        return compression;
    }

    public void setCompression(short value) {
        compression = value;
    }

    /**
     * Initializes a new instance of the OfficeArtBlipJpegBase class.
     */
    public OfficeArtBlipJpegBase() {
        setHeader(new RecordHeader());
    }

    /**
     * Creates the header matcher for the current structure.
     * 
     * @return the header matcher.
     */
    public static RecordTypeMatcher createJpegHeader() {
        RecordTypeMatcher matcher = new RecordTypeMatcher();

        matcher.setType((short) 0);
        matcher.addVersion((short) 0x46A);
        matcher.addVersion((short) 0x46B);
        matcher.addVersion((short) 0x6E2);
        // Four versions are accepted. Only 0x46B and 0x6E3 carry the second UID, as isCompressed
        // shows.
        matcher.addVersion((short) 0x6E3);

        matcher.setInstance(OfficeArtBlipType.JPEG);

        return matcher;
    }

    public RecordTypeMatcher getHeaderMatcher() {
        return createJpegHeader();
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

        // Read order is header, first UID, optional second UID, one compression byte, then the
        // data. emitAttribute writes in the same order.
        setSecondaryData(reader.readBytes(16));

        if (isCompressed()) {
            setTertiaryData(reader.readBytes(16));
        }

        // Read the compression.
        setCompression(BitConverter2.readByte(reader));

        // Read the data.
        long length = getHeader().getLength();
        // The length is checked against the bytes left before the cast, so negative or oversized
        // values fail here.
        long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        if (length < 0 || length > Integer.MAX_VALUE || length > remaining) {
            throw new FormatException("'OfficeArtBlipJPEG' structure is not valid");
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
        RecordTypeMatcher matcher = getHeaderMatcher();

        // The base version is taken from the current header before it is replaced on the next
        // line, so a read record keeps its version.
        matcher.setVersion(getBlipTypeCode());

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

        // Write the compression.
        BitConverter2.writeByte(writer, getCompression());

        // Remember the position of the primary data.
        long primaryDataPosition = writer.getBaseStream().getPosition();

        // Write the primary data.
        writer.writeBytes(getPrimaryData());

        // Example: 2000 data bytes with version 0x46A give a length of 2000 + 17 = 2017. The size
        // uses the version set above, so that order matters.
        long currentPosition = writer.getBaseStream().getPosition();

        // Move back to the header.
        writer.getBaseStream().setPosition(headerPosition);

        // Write the right data length to the main header.
        getHeader().setLength((currentPosition - primaryDataPosition) + getBlipHeaderSize());
        // Rewrites the header at its saved offset. This needs a seekable stream and a header of
        // fixed size.
        getHeader().writeValue(writer);

        // Leave the current position as after primary data.
        writer.getBaseStream().setPosition(currentPosition);
    }

    /**
     * Indicates if the image data is compressed.
     * 
     * @return <c>true</c> if the data is compressed.
     */
    @Override
    protected boolean isCompressed() {
        return getHeader().getVersion() == 0x46B || getHeader().getVersion() == 0x6E3;
    }

    /**
     * Gets the length of the header that starts with the field m_rgbUid1.
     * 
     * @return the header length.
     */
    protected int getBlipHeaderSize() {
        // 17 = 16-byte UID + compression byte, and 33 adds the second 16-byte UID.
        return (getHeader().getVersion() == 0x46A || getHeader().getVersion() == 0x6E2) ? 17 : 33;
    }

    /**
     * Gets the type number, which defines the structure.
     * 
     * @return the type number.
     */
    protected short getBlipTypeCode() {
        return getHeader().getVersion();
    }

    /**
     * Checks the struct id and version.
     * 
     * @param reader
     */
    @Override
    protected void readPayload(BinaryReader2 reader) {
        // Check the id and version of the struct.
        if (!RecordTypeMatcher.matchesNext(createJpegHeader(), reader)) {
            // Uses the JPEG matcher directly, not getHeaderMatcher, so each subclass overrides
            // this method with its own check.
            throw new FormatException("'OfficeArtBlipJPEG' structure is not valid");
        }
    }
}
