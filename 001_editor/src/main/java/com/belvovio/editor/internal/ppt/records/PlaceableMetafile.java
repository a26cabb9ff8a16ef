package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams.CompressionUtils;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.imaging.util.ImageUtils;

/**
Metafile record. Holds the metafile data together with the fields of a placeable metafile header.
*/
public abstract class PlaceableMetafile extends PayloadRecord {
    ///Metafile size
    protected long size;

    ///Coordinates of the left side of the frame in which the image is drawn in metafile units.
    int left;

    ///Coordinates of the top of the frame in which the image is drawn in metafile units.
    int top;

    ///Coordinates of the right side of the frame in which the image is drawn in metafile units.
    int right;

    ///Coordinates of the bottom of the frame in which the image is drawn in metafile units.
    int bottom;

    ///Width and height in EMUs.
    int width;
    int height;

    ///8-bit unsigned integer value compression method.
    int compression;

    ///8-bit unsigned integer value flags.
    protected byte flags;

    /**
    Initialize a new instance of Metafile.
    */
    PlaceableMetafile(int recType, short instance) {
        super(recType, (byte) 0);
        getHeader().setRecordType(recType);
        getHeader().setOptions(instance);
    }

    /**
    Loads metafile object from image
    *
    @param image     Image
    @param data The data stream
    @return Metafile object
    */
    public static PlaceableMetafile load(ImageFile image, SeekableStream data) {
        // Frame size is taken in points and scaled by 12700 EMUs per point, so 100 points becomes
        // 1,270,000.
        Rectangle2 imageBounds = image.getFrameDimensions().toRectangle();
        // points to EMUs
        int ww = imageBounds.getWidth() * 12700;
        int hh = imageBounds.getHeight() * 12700;
        return PlaceableMetafile.load(image, ww, hh, data);
    }

    /**
    Loads metafile object from a metafile
    *
    @param metafile  Imaging metafile
    @param data The data stream
    @return Metafile object
    */
    public static PlaceableMetafile load(Metafile metafile, SeekableStream data) {
        // Same point-to-EMU scaling as the ImageFile overload: 12700 EMUs per point.
        Rectangle2 imageBounds = metafile.getRenderable();
        // points to EMUs
        int ww = imageBounds.getWidth() * 12700;
        int hh = imageBounds.getHeight() * 12700;
        return PlaceableMetafile.load(metafile, ww, hh, data);
    }

    /**
     * Buffers the whole stream. EMF input becomes an ExtendedShapeRecord; anything else becomes a
     * PersistRecord, with any placeable WMF header skipped. The ImageFile overload below follows
     * the same steps.
     */
    public static PlaceableMetafile load(Metafile metafile, int ww, int hh, SeekableStream data) {
        byte[] bytes = new byte[(int) data.getLength()];

        data.read(bytes, 0, bytes.length);

        int headerOffset = 0;

        PlaceableMetafile meta;

        if (ImageUtils.isEmf(bytes)) {
            meta = new ExtendedShapeRecord();
        } else {
            meta = new PersistRecord();
            //skip placeable WMF header
            int first = BinaryConverter.readUnsignedShort(bytes, 0);
            int second = BinaryConverter.readUnsignedShort(bytes, 2);
            // These words are the low and high halves of the placeable key 0x9AC6CDD7 that
            // buildHeader writes. When they match, the 22-byte header is skipped so only the plain
            // metafile is decoded.
            if (first == 0xCDD7 && second == 0x9AC6) headerOffset = 22;
        }

        MemoryStream2 mem = new MemoryStream2(bytes, headerOffset, bytes.length - headerOffset, false);
        try {
            meta.setPayload(CompressionUtils.decodeStreamWithMethod(mem, 1));
        } finally {
            mem.dispose();
        }
        // size counts every input byte, including a skipped placeable header.
        meta.size = bytes.length & 0xFFFFFFFFl;
        Rectangle2 imageBounds = metafile.getRenderable();
        meta.left = imageBounds.getLeft();
        meta.top = imageBounds.getTop();
        meta.right = imageBounds.getRight();
        meta.bottom = imageBounds.getBottom();
        meta.width = ww;
        meta.height = hh;
        // Compression 0 makes getData and writeTo run the payload through decodeBytes method 1
        // instead of returning it unchanged.
        meta.compression = 0;
        //NOTE: flags are hard-coded
        meta.flags = (byte) 0xFE;
        // loadBytes gets the full input, placeable header included.
        meta.loadBytes(bytes);
        return meta;
    }

    /**
    Loads metafile object from image
    *
    @param image     Image
    @param ww        The width.
    @param hh        The height.
    @param data      The data.
    @return Metafile object
    */
    public static PlaceableMetafile load(ImageFile image, int ww, int hh, SeekableStream data) {
        byte[] bytes = new byte[(int) data.getLength()];

        data.read(bytes, 0, bytes.length);

        int headerOffset = 0;

        PlaceableMetafile meta;

        if (ImageUtils.isEmf(bytes)) {
            meta = new ExtendedShapeRecord();
        } else {
            meta = new PersistRecord();
            //skip placeable WMF header
            int first = BinaryConverter.readUnsignedShort(bytes, 0);
            int second = BinaryConverter.readUnsignedShort(bytes, 2);
            if (first == 0xCDD7 && second == 0x9AC6) headerOffset = 22;
        }

        MemoryStream2 mem = new MemoryStream2(bytes, headerOffset, bytes.length - headerOffset, false);
        try {
            meta.setPayload(CompressionUtils.decodeStreamWithMethod(mem, 1));
        } finally {
            mem.dispose();
        }
        meta.size = bytes.length & 0xFFFFFFFFl;
        Rectangle2 imageBounds = image.getFrameDimensions().toRectangle();
        meta.left = imageBounds.getLeft();
        meta.top = imageBounds.getTop();
        meta.right = imageBounds.getRight();
        meta.bottom = imageBounds.getBottom();
        meta.width = ww;
        meta.height = hh;
        meta.compression = 0;
        //NOTE: flags are hard-coded
        meta.flags = (byte) 0xFE;
        meta.loadBytes(bytes);
        return meta;
    }

    /**
     * Builds the 22-byte placeable header. It holds the key (4 bytes), then handle, left, top,
     * right, bottom, units per inch and two zero words. The last word is a checksum: the XOR of
     * all ten preceding 16-bit words.
     */
    final byte[] buildHeader() {
        final int InchDpiHW = 914400;
        final int InchDpiVW = 1828800;
        byte[] placeableHeader = new byte[22];
        int currentOffset = 0;
        final long KeySignature = 0x9AC6CDD7l;

        BinaryConverter.writeUnsignedInt(placeableHeader, currentOffset, KeySignature);

        currentOffset += 4;

        int signature = 0, value16 = 0;

        //xor, signature, value16, and result must be in 16 bits integer precision
        value16 = (int) (KeySignature >>> 16) & 0xFFFF; // signature >>> 16
        signature = value16 ^ signature;
        signature &= 0xFFFF;
        value16 = (int) (KeySignature & 0xFFFF); //signature & 0xFFFF;
        signature ^= value16;
        signature &= 0xFFFF;

        //write handle
        value16 = 0;
        BinaryConverter.writeShort(placeableHeader, currentOffset, value16);
        //xor signature with value
        signature = (signature ^ value16) & 0xFFFF;

        currentOffset += 2;

        //write coordinates
        //left
        value16 = left;
        // Coordinates are stored in 16 bits, and the checksum XORs the same value masked to 16
        // bits.
        BinaryConverter.writeShort(placeableHeader, currentOffset, value16);
        //xor signature
        signature = (signature ^ value16) & 0xFFFF;
        currentOffset += 2;
        //top
        value16 = top;
        BinaryConverter.writeShort(placeableHeader, currentOffset, value16);
        //xor signature
        signature = (signature ^ value16) & 0xFFFF;
        currentOffset += 2;
        //right
        value16 = right;
        BinaryConverter.writeShort(placeableHeader, currentOffset, value16);
        //xor signature
        signature = (signature ^ value16) & 0xFFFF;
        currentOffset += 2;
        //bottom
        value16 = bottom;
        BinaryConverter.writeShort(placeableHeader, currentOffset, value16);
        //xor signature
        signature = (signature ^ value16) & 0xFFFF;


        currentOffset += 2;

        //write inch
        final int DefaultDpi = 96;
        // Zero width or height would divide by zero, so 96 is written instead.
        if ((width == 0) || (height == 0)) {
            value16 = DefaultDpi;
        } else {
            // Computed in long arithmetic: units per inch is (right - left) * 914400 / width,
            // worked out at double scale and then halved rounding up. Example: 100 units over
            // 1,270,000 EMUs gives 144, halved to 72.
            long inchWW = (right - left) * (InchDpiVW & 0xFFFFFFFFl) / (width & 0xFFFFFFFFl);
            int lInchWW = (int) (inchWW + (inchWW & 0x1)) >> 1;
            long inchHH = (bottom - top) * (InchDpiVW & 0xFFFFFFFFl) / (height & 0xFFFFFFFFl);
            int lInchHH = (int) (inchHH + (inchHH & 0x1)) >> 1;
            // Addition binds tighter than the shift, so this is the mean of both axes, rounded
            // down.
            value16 = lInchWW + lInchHH >> 1;
        }
        BinaryConverter.writeShort(placeableHeader, currentOffset, value16 & 0xFFFF);

        //xor signature
        signature = (signature ^ value16) & 0xFFFF;

        currentOffset += 2;

        //write zeros
        value16 = 0;
        BinaryConverter.writeShort(placeableHeader, currentOffset, value16);

        //xor signature
        signature = (signature ^ value16) & 0xFFFF;
        currentOffset += 2;

        // write reserved
        value16 = 0;
        BinaryConverter.writeShort(placeableHeader, currentOffset, value16);

        //xor signature
        signature = (signature ^ value16) & 0xFFFF;
        currentOffset += 2;
        // Written last because it covers every earlier word; any new or changed field must also be
        // folded into the checksum.
        BinaryConverter.writeShort(placeableHeader, currentOffset, signature & 0xFFFF);

        return placeableHeader;
    }

    /**
    Converts an object to byte[]
    *
    @return byte[]
    */
    public final byte[] toBytes() {

        MemoryStream2 memMetafile = new MemoryStream2();
        // The placeable header is prepended unless getRecordLength() returns 2.
        if(getRecordLength() != 2) {
            byte[] placeableHeader = buildHeader();
            memMetafile.write(placeableHeader, 0, placeableHeader.length);
        }
        writeTo(memMetafile);
        return memMetafile.toArray();
        
    }

    /**
    Writes the metafile to output stream.
    *
    @param stream output stream.
    */
    public void writeTo(SeekableStream stream) {
        // Compression 0 decodes the payload with method 1, and 0xFE writes it raw. Any other value
        // throws here, whereas getData returns null.
        switch (compression) {
            case 0:
            {
                byte[] dataBytes = CompressionUtils.decodeBytes(getPayload(), 0, 1);
                stream.write(dataBytes, 0, dataBytes.length);
                break;
            }
            case 0xFE:
            {
                stream.write(getPayload(), 0, getPayload().length);
                break;
            }
            default: {
                throw new Exception("Unknown metafile compression method.");
            }
        }
    }


    /**
    Gets the metafile data.
    *
    @return The metafile data, or null for an unknown compression method.
    */
    @Override
    public byte[] getData() {
        byte[] dataBytes = null;
        switch (compression) {
            case 0:
            {
                dataBytes = CompressionUtils.decodeBytes(getPayload(), 0, 1);
                break;
            }
            case 0xFE:
            {
                dataBytes = getPayload();
                break;
            }
            default: {
                dataBytes = null;
                break;
            }
        }
        return dataBytes;
    }

    /**
    Reads additional data.
    *
    @param reader
    */
    @Override
    protected void readData(BinaryReader2 reader) {
        int pos = (int) reader.getBaseStream().getPosition();
        // Options bit 0 marks 16 extra leading bytes. They are skipped and the bit is cleared, so
        // the record no longer claims them.
        if ((getHeader().getOptions() & 1) > 0) {
            reader.readBytes(16);
            getHeader().setOptions((short) (getHeader().getOptions() & ~1));
        }

        copyPropertiesTo(readRecordId(reader));

        // read Metafile size in bytes
        size = reader.readUInt32();
        // read bounds and dimensions
        left = reader.readInt32();
        top = reader.readInt32();
        right = reader.readInt32();
        bottom = reader.readInt32();
        width = reader.readInt32();
        height = reader.readInt32();
        int bytesLength = reader.readInt32();
        compression = reader.readByte() & 0xFF;
        flags = reader.readByte();
        long available = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        // Checks the declared length against the bytes left before reading, so a negative or
        // oversized length never reaches readBytes.
        if (bytesLength < 0 || bytesLength > available) {
            throw new Exception("Invalid metafile data length.");
        }
        setPayload(reader.readBytes(bytesLength));
        // Moves the stream to the start plus the header size, whatever this method consumed, so
        // the next read begins at the following record.
        reader.getBaseStream().setPosition((long) pos + getHeader().getLength());
    }

    /**
    Writes additional data to stream.
    *
    @param writer writer
    */
    @Override
    public void writeData(BinaryWriter writer) {
        //write property values

        final Guid2 recIO = getPropertyValues();
        writer.writeBytes(recIO.toByteArray());
        // Field order must mirror readData: size, four bounds, width, height, payload length,
        // compression, flags, payload.
        writer.writeInt(size & 0xFFFFFFFFl);

        //write bounds and dimensions
        writer.writeInt(left);
        writer.writeInt(top);
        writer.writeInt(right);
        writer.writeInt(bottom);
        writer.writeInt(width);
        writer.writeInt(height);
        writer.writeInt(this.getPayload().length);
        writer.writeByte((byte) compression);
        writer.writeByte(flags);
        writer.writeBytes(this.getPayload());
    }


    @Override
    public int getRecordSize() {
        final Guid2 recIO = getPropertyValues();
        // 32 covers the eight four-byte fields from size to payload length, and 2 covers the
        // compression and flags bytes. Keep this in step with writeData.
        return recIO.toByteArray().length + (int) 32 + (int) 2 + getPayload().length;
    }

    /**
    Gets width of the metafile.
    *
    @return Width value.
    */
    public final int getWidth() {
        return width;
    }

    /**
    Gets height of the metafile.
    *
    @return Height value.
    */
    public final int getHeight() {
        return height;
    }
}
