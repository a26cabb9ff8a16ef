/*
 * Holds one picture record: a header, the blip data with its image bytes, a format code and a
 * size, and moves it between three forms. loadImage turns raw image bytes into a stored payload,
 * keeping some input as it is, decoding some with BlipConverter and re-encoding the rest as PNG.
 * parse reads a blip byte array back into the same state, and toByteArray writes that array out
 * again. writeTo writes the record header and blip header into a buffer the caller supplies;
 * getOfficeArtSize and getShapeSize give totals of 36 or 44 bytes plus the blip size for sizing
 * it. All of these share formatCode, header, blip and the inherited width, height and dpi fields.
 */
package com.belvovio.editor.internal.office.drawing.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageInfo;
import com.belvovio.editor.internal.office.drawing.shapes.images.format.ImageWriter;
import com.belvovio.editor.internal.office.drawing.shapes.images.format.InfoReader;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.bytestreams.util.StringUtil;
import com.belvovio.editor.internal.office.drawing.shapes.metafiles.BlipConverter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.office.drawing.shapes.system.common.io.ByteArrayOutput;

/**
 * loadImage, parse and copyFrom replace header and blip together, and reset sets blip to null; the
 * size and byte getters that test getBlip() first then fall back to their empty results.
 */
class Block extends BinaryReader2 {
    /**
     * Acts as the switch key in getStorageSize, getPictureBytes and the width and height scaling
     * in writeTo and toByteArray. It starts at 5, reset sets it to 0, and loadImage, parse and
     * copyFrom overwrite it.
     */
    byte formatCode = 5;
    /**
     * Supplies recVer, recInstance, uid, size, width and flags for the 36 bytes that writeTo puts
     * between the record header and the blip header.
     */
    private PictureHeader header;
    private BlipData blip;

    @Override
    byte getBlipFlag() {
        return blip.flag;
    }

    @Override
    boolean isValid() {
        return true;
    }

    @Override
    int getWidth() {
        return header.width;
    }

    @Override
    void setWidth(int value) {
        header.width = value;
    }

    @Override
    int addWidth(int value) {
        header.width += value;
        return header.width;
    }

    @Override
    int getStorageSize() throws Exception {
        if (getBlip() != null && getBlip().getPayload() != null) {
            switch (formatCode) {
                case -1:
                case 0:
                case 1:
                case 32:
                    return ImageLoader.detectFormat(getBlip().getPayload());
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 2;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;
                case 64:
                case 66:
                    return 7;
                case 65:
                    return 66;
                default:
                    return 7;
            }
        }
        return 7;
    }

    /**
     * A new Block has a 96 dpi setting, an empty header and a BlipData bound to this Block with no
     * data arguments.
     */
    Block() {
        dpi = 96;
        header = new PictureHeader();
        blip = new BlipData(this);
    }

    @Override
    byte[] getPictureBytes() {
        if (getBlip() != null && getBlip().getPayload() != null) {
            switch (formatCode) {
                case -1:
                case 0:
                case 1:
                case 32:
                    return getBlip().getPayload();
                case 2:
                    return BlipConverter.applyFlip(false, false, width, height, dpi, getBlip().getPayload(), getBlip().uncompressedSize);
                case 3:
                    return BlipConverter.applyFlip(true, false, width, height, dpi, getBlip().getPayload(), getBlip().uncompressedSize);
                case 4:
                    return BlipConverter.applyFlip(false, true, width, height, dpi, getBlip().getPayload(), getBlip().uncompressedSize);
                case 5:
                    return getBlip().getPayload();
                case 6:
                    return getBlip().getPayload();
                case 7:
                    return ImageLoader.toBmp(getBlip().getPayload());
                case 64:
                case 66:
                    return getBlip().getPayload();
                case 65:
                    return getBlip().getPayload();
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Sets the state used for null, rejected or unreadable input: a new 16-byte uid array, code 0,
     * recVer and recInstance 0, 96 dpi and a 96 by 96 size. blip is left null.
     */
    private void reset() {
        header = new PictureHeader();
        header.uid = new byte[16];
        formatCode = 0;
        header.recVer = 0;
        header.recInstance = 0;
        dpi = 96;
        this.height = this.width = 96;
        this.blip = null;
    }

    @Override
    void loadImage(byte[] value, int dpiX, int dpiY, String name) throws Exception {
        if (value == null) {
            reset();
            return;
        }
        int length = value.length;
        ByteArrayOutput stream = new ByteArrayOutput(value);
        int[] imageInfo = new int[5];
        byte[] converted = ImageLoader.prepareImage(name, stream, dpiX, dpiY, imageInfo);
        if (converted != null) {
            value = converted;
        }
        byte type = (byte) imageInfo[0];
        int logicalWidth = imageInfo[1];
        int logicalHeight = imageInfo[2];
        byte[] data;
        switch (imageInfo[0]) {
            case 2:
            case 3:
            case 4:
                {
                    // Reads from the stream's current position, so any bytes prepareImage already
                    // consumed are skipped. length becomes this remaining count for BlipData.
                    length = (int) (stream.getLength() - stream.getPosition());
                    byte[] remaining = new byte[length];
                    stream.read(remaining, 0, remaining.length);
                    data = BlipConverter.decode(remaining);
                    break;
                }
            case 5:
            case 6:
                {
                    // The buffer is sized to the whole stream length, and the bytes are stored as
                    // they are, without conversion.
                    data = new byte[(int) stream.getLength()];
                    stream.read(data, 0, data.length);
                    break;
                }
            case 66:
                {
                    // The stored type becomes 6 whatever imageInfo[0] said. Unlike the default
                    // branch, this branch has no catch, so a failure to open or convert the bitmap
                    // reaches the caller.
                    type = 6;
                    ByteArrayOutput pngOutputStream = new ByteArrayOutput();
                    try {
                        Bitmap2 bitMapIn = (Bitmap2) Bitmap2.open(stream);
                        try {
                            // when imageInfo[4] is 0, the image is saved at 96 dpi and its size is taken from the PNG
                            if (imageInfo[4] == 0) {
                                bitMapIn.setResolution(96.0F, 96.0F);
                            }
                            bitMapIn.save(pngOutputStream, ImageFormat.getPng());
                        } finally {
                            if (bitMapIn != null) {
                                bitMapIn.dispose();
                            }
                        }
                        // When the size comes from the PNG, pixels are scaled by dpi / 72 and
                        // rounded: 200 px at dpiX 96 gives 200 * 96 / 72 + 0.5 = 267.17, so 267.
                        if (imageInfo[4] == 0) {
                            pngOutputStream.setPosition(0L);
                            ImageInfo info = InfoReader.read(pngOutputStream);
                            logicalWidth = (int) (info.getWidth() * dpiX / 72.0 + 0.5);
                            logicalHeight = (int) (info.getHeight() * dpiY / 72.0 + 0.5);
                        }
                        // The PNG is rewound and handed to ImageWriter together with the original
                        // value bytes, and the writer's output, not the PNG alone, becomes the
                        // payload.
                        pngOutputStream.setPosition(0L);
                        ByteArrayOutput pngBuffer = new ByteArrayOutput();
                        new ImageWriter(value, pngBuffer).convert(pngOutputStream);
                        data = pngBuffer.toArray();
                        pngBuffer.close();
                    } finally {
                        if (pngOutputStream != null) {
                            pngOutputStream.close();
                        }
                    }
                    break;
                }
            case 68:
                // Type 68 stores nothing and leaves the reset state.
                reset();
                return;
            default:
                try {
                    // Any other type is re-encoded as PNG and stored as type 6. Any exception
                    // while opening, saving or measuring falls back to reset.
                    type = 6;
                    ByteArrayOutput pngOutputStream = new ByteArrayOutput();
                    try {
                        Bitmap2 bitMapIn = (Bitmap2) Bitmap2.open(stream);
                        try {
                            if (imageInfo[4] == 0) {
                                bitMapIn.setResolution(96.0F, 96.0F);
                            }
                            bitMapIn.save(pngOutputStream, ImageFormat.getPng());
                        } finally {
                            if (bitMapIn != null) {
                                bitMapIn.dispose();
                            }
                        }
                        // The bytes are copied out before the stream is rewound to read the size,
                        // so the measurement does not affect the payload.
                        data = pngOutputStream.toArray();
                        if (imageInfo[4] == 0) {
                            pngOutputStream.setPosition(0L);
                            ImageInfo info = InfoReader.read(pngOutputStream);
                            logicalWidth = (int) (info.getWidth() * dpiX / 72.0 + 0.5);
                            logicalHeight = (int) (info.getHeight() * dpiY / 72.0 + 0.5);
                        }
                    } finally {
                        if (pngOutputStream != null) {
                            pngOutputStream.close();
                        }
                    }
                    break;
                } catch (Exception ex) {
                    reset();
                    return;
                }
        }
        // The uid is derived from the final payload with StringUtil.process. type goes into
        // formatCode, recVer and recInstance alike, so all three stay equal after loading.
        byte[] uid = StringUtil.process(data);
        this.header = new PictureHeader();
        this.header.uid = uid;
        formatCode = type;
        this.header.recVer = type;
        this.header.recInstance = type;
        // length is passed alongside the data. It is the original input length except in the 2–4
        // branch.
        blip = new BlipData(this, data, length);
        dpi = imageInfo[3];
        this.height = logicalHeight;
        this.width = logicalWidth;
    }

    /**
     * Copies the header, format code and size from t into new objects owned by this Block. The
     * payload is taken over through setPayloadFrom, and dpi keeps this Block's own value.
     */
    void copyFrom(Block t) {
        header = new PictureHeader();
        header.copyFrom(t.getHeader());
        formatCode = t.formatCode;
        blip = new BlipData(this);
        blip.setPayloadFrom(t.blip);
        this.height = t.height;
        this.width = t.width;
    }

    /**
     * Uses only the low 32 bits of the blip size. A nonzero size s gives s + 8 + 36, so 1000 gives
     * 1044. A zero size, or no blip, gives just the 36 header bytes.
     */
    long getOfficeArtSize() {
        long originalDataSize = blip == null ? 0L : blip.getSize();
        if ((originalDataSize & 0xFFFFFFFFL) != 0L) {
            return (originalDataSize & 0xFFFFFFFFL) + 8L + 36L;
        }
        else {
            return 36L;
        }
    }

    /**
     * Counts blip.getLength() rather than getSize(). With a payload the total is length + 44;
     * without one it is 36.
     */
    int getShapeSize() {
        if (getBlip() != null && getBlip().getPayload() != null) {
            return blip.getLength() + 8 + 36;
        }
        else {
            return 36;
        }
    }

    /**
     * data must be large enough for every field written below. The first word packs 0x2 with
     * formatCode shifted left by 4, so code 6 gives 0x62. Only header fields are written here; the
     * payload bytes are not copied by this method.
     */
    void writeTo(byte[] data) {
        System.arraycopy(ByteConverter2.toBytes(0x2 | (formatCode & 0xff) << 4), 0, data, 0, 2);

        data[2] = 0x7;
        data[3] = (byte) 0xF0;
        long originalDataSize = getBlip() == null ? 0L : getBlip().getSize();
        // The length field is 36 when there is no blip size and size + 44 otherwise, which matches
        // getOfficeArtSize.
        if ((originalDataSize & 0xFFFFFFFFL) == 0L) {
            System.arraycopy(ByteConverter2.toBytes((originalDataSize & 0xFFFFFFFFL) + 36L), 0, data, 4, 4);
        }
        else {
            System.arraycopy(ByteConverter2.toBytes((originalDataSize & 0xFFFFFFFFL) + 8L + 36L), 0, data, 4, 4);
        }
        int offset = 8;

        // The header fields begin at byte 8. After recVer, recInstance and the 16-byte uid, offset
        // is 26, and the 18-byte tail brings it to 44.
        data[offset] = header.recVer;
        data[offset + 1] = header.recInstance;
        offset += 2;

        System.arraycopy(header.uid, 0, data, offset, 16);
        offset += 16;

        System.arraycopy(ByteConverter2.toBytes(header.size), 0, data, offset, 2);

        // Holds size + 8, or 0 with no blip size. header.width is written only when a size exists,
        // and bytes offset+10 to offset+13 are not written, so they keep whatever the caller's
        // array held.
        System.arraycopy(ByteConverter2.toBytes((originalDataSize & 0xFFFFFFFFL) == 0L ? 0L : (originalDataSize & 0xFFFFFFFFL) + 8L), 0, data, offset + 2, 4);
        if ((originalDataSize & 0xFFFFFFFFL) != 0L) {
            System.arraycopy(ByteConverter2.toBytes(header.width), 0, data, offset + 6, 4);
        }
        data[offset + 14] = header.flags;
        data[offset + 15] = 0;
        offset += 18;

        // From here the layout matches toByteArray up to the payload: instance << 4, type, size,
        // an optional 16-byte blip uid, then the header uid.
        if (getBlip() != null && getBlip().getPayload() != null) {
            System.arraycopy(ByteConverter2.toBytes(getBlip().getInstance() << 4), 0, data, offset, 2);
            System.arraycopy(ByteConverter2.toBytes(getBlip().getType()), 0, data, offset + 2, 2);
            System.arraycopy(ByteConverter2.toBytes(originalDataSize), 0, data, offset + 4, 4);
            offset += 8;

            if (blip.getUid() != null) {
                System.arraycopy(blip.getUid(), 0, data, offset, blip.getUid().length);
                offset += blip.getUid().length;
            }
            System.arraycopy(header.uid, 0, data, offset, 16);
            offset += 16;

            if (getBlip().isBitmapBlip()) {
                System.arraycopy(ByteConverter2.toBytes(getBlip().uncompressedSize), 0, data, offset, 4);
                offset += 4;

                System.arraycopy(ByteConverter2.toBytes(0), 0, data, offset, 4);
                System.arraycopy(ByteConverter2.toBytes(0), 0, data, offset + 4, 4);

                int outputWidth = this.width;
                // Code 3 at a dpi other than 96 stores the size rescaled from 96 dpi: width 100 at
                // dpi 144 gives 100 * 144 / 96 + 0.5 = 150.5, so 150. parse divides this bounds
                // width back to recover the dpi.
                if (formatCode == 3 && dpi != 96) {
                    outputWidth = (int) (outputWidth * dpi / 96.0F + 0.5);
                }
                System.arraycopy(ByteConverter2.toBytes(outputWidth), 0, data, offset + 8, 4);

                int outputHeight = this.height;
                if (formatCode == 3 && dpi != 96) {
                    outputHeight = (int) (outputHeight * dpi / 96.0F + 0.5);
                }
                System.arraycopy(ByteConverter2.toBytes(outputHeight), 0, data, offset + 12, 4);
                offset += 16;
                // size in EMUs (914400 per inch)
                System.arraycopy(ByteConverter2.toBytes((int) (this.width / 96.0F * 914400.0F + 0.5)), 0, data, offset, 4);
                System.arraycopy(ByteConverter2.toBytes((int) (this.height / 96.0F * 914400.0F + 0.5)), 0, data, offset + 4, 4);
                offset += 8;

                System.arraycopy(ByteConverter2.toBytes(getBlip().getPayload().length), 0, data, offset, 4);
                offset += 4;

                data[offset] = getBlip().compression;
                data[offset + 1] = getBlip().filter;
                offset += 2;
            }
            else {
                // Blips that are not bitmaps carry a single flag byte here instead of the 34 bytes
                // of size and compression fields.
                data[offset] = getBlip().flag;
                offset += 1;
            }
        }
    }

    @Override
    byte[] toByteArray() {
        long origialDataSize = getBlip().getSize();

        int offset = 0;
        byte[] data = new byte[(int) ((origialDataSize & 0xFFFFFFFFL) + 8L)];

        System.arraycopy(ByteConverter2.toBytes(getBlip().getInstance() << 4), 0, data, offset, 2);
        System.arraycopy(ByteConverter2.toBytes(getBlip().getType()), 0, data, offset + 2, 2);
        System.arraycopy(ByteConverter2.toBytes(origialDataSize), 0, data, offset + 4, 4);
        offset += 8;

        if (blip.getUid() != null) {
            System.arraycopy(blip.getUid(), 0, data, offset, blip.getUid().length);
            offset += blip.getUid().length;
        }
        System.arraycopy(header.uid, 0, data, offset, 16);
        offset += 16;

        if (getBlip().isBitmapBlip()) {
            System.arraycopy(ByteConverter2.toBytes(getBlip().uncompressedSize), 0, data, offset, 4);
            offset += 4;

            System.arraycopy(ByteConverter2.toBytes(0), 0, data, offset, 4);
            System.arraycopy(ByteConverter2.toBytes(0), 0, data, offset + 4, 4);
            int outputWidth = this.width;
            if (formatCode == 3 && dpi != 96) {
                outputWidth = (int) (outputWidth * dpi / 96.0F + 0.5);
            }
            System.arraycopy(ByteConverter2.toBytes(outputWidth), 0, data, offset + 8, 4);

            int outputHeight = this.height;
            if (formatCode == 3 && dpi != 96) {
                outputHeight = (int) (outputHeight * dpi / 96.0F + 0.5);
            }
            System.arraycopy(ByteConverter2.toBytes(outputHeight), 0, data, offset + 12, 4);
            offset += 16;

            System.arraycopy(ByteConverter2.toBytes((int) (this.width / 96.0F * 914400.0F + 0.5)), 0, data, offset, 4);
            System.arraycopy(ByteConverter2.toBytes((int) (this.height / 96.0F * 914400.0F + 0.5)), 0, data, offset + 4, 4);
            offset += 8;

            System.arraycopy(ByteConverter2.toBytes(getBlip().getPayload().length), 0, data, offset, 4);
            offset += 4;

            data[offset] = getBlip().compression;
            data[offset + 1] = getBlip().filter;
            offset += 2;
        }
        else {
            data[offset] = getBlip().flag;
            offset += 1;
        }
        if (getBlip().getPayload() != null) {
            System.arraycopy(getBlip().getPayload(), 0, data, offset, getBlip().getPayload().length);
        }
        return data;
    }

    /**
     * Reverses toByteArray. Each pair of instance values maps to one formatCode. An instance
     * outside the table leaves formatCode as it was, which is 5 for a fresh Block.
     */
    void parse(byte[] data, int dpi) {
        this.dpi = dpi;
        header = new PictureHeader();
        this.blip = new BlipData(this);

        int offset = 0;
        BlipData blip = this.blip;
        blip.setInstance((short) ((ByteConverter2.readShort(data, offset) & 0xFFFF) >> 4));
        blip.setType(ByteConverter2.readShort(data, offset + 2));
        switch (blip.getInstance()) {
            case 534:
            case 535:
                formatCode = 3;
                break;
            case 980:
            case 981:
                formatCode = 2;
                break;
            case 1130:
            case 1131:
                formatCode = 5;
                break;
            case 1346:
            case 1347:
                formatCode = 6;
                break;
            case 1760:
            case 1761:
                formatCode = 6;
                break;
            case 1960:
            case 1961:
                formatCode = 6;
                break;
            default:
                break;
        }
        // recVer and recInstance mirror formatCode, as loadImage also does.
        header.recInstance = formatCode;
        header.recVer = formatCode;

        // The 4-byte record size is read but not used, because the payload length is taken from
        // the array length.
        ByteConverter2.readInt(data, offset + 4);
        offset += 8;
        int resultUid = 0;
        // Because the constants are even, XOR equals 1 only when the instance is the constant plus
        // one. For example, instance 1761 maps to code 6, and 1761 ^ 0x6E0 = 1, so a second
        // 16-byte uid follows.
        switch (formatCode) {
            case 4:
                resultUid = ((blip.getInstance() ^ 0x542) == 1) ? 1 : 0;
                break;
            case 6:
                resultUid = ((blip.getInstance() ^ 0x6E0) == 1) ? 1 : 0;
                break;
            case 7:
                resultUid = ((blip.getInstance() ^ 0x7A8) == 1) ? 1 : 0;
                break;
            default:
                break;
        }
        if (blip.isBitmapBlip()) {
            // Skips the stored header uid, which is replaced later by a uid computed from the
            // payload.
            offset += 16;
            if (resultUid != 0) {
                blip.setUid(new byte[16]);
                System.arraycopy(data, offset, blip.getUid(), 0, 16);
                offset += 16;
            }
            blip.uncompressedSize = ByteConverter2.readInt(data, offset);
            offset += 4;

            // The bounds width is the int at offset+8 minus the int at offset. writeTo puts 0 at
            // the first and the rescaled width at the second.
            int boundsWidth = ByteConverter2.readInt(data, offset + 8) - ByteConverter2.readInt(data, offset);
            offset += 16;

            // The multiply and divide are in int arithmetic before the 0.5 is added: 952500 * 96 /
            // 914400 gives exactly 100.
            width = (int) (ByteConverter2.readInt(data, offset) * dpi / 914400 + 0.5);
            height = (int) (ByteConverter2.readInt(data, offset + 4) * dpi / 914400 + 0.5);
            // for WMF blips the dpi is derived from the bounds width
            if (formatCode == 3) {
                if (width != 0) {
                    // A bounds width of 150 and a width of 100 give 150 * 96 / 100 = 144, which
                    // undoes the scaling in writeTo. A zero width keeps the dpi passed in.
                    this.dpi = boundsWidth * 96 / width;
                }
            }
            offset += 8;

            // skip the stored payload length
            offset += 4;
            blip.compression = data[offset];
            blip.filter = data[offset + 1];
            offset += 2;
        }
        else {
            if (resultUid != 0) {
                blip.setUid(new byte[16]);
                System.arraycopy(data, offset, blip.getUid(), 0, 16);
                offset += 16;
            }
            // The flag byte sits 16 bytes past the current offset, and the offset then moves past
            // both the 16 bytes and the flag.
            blip.flag = data[offset + 16];
            offset += 17;
        }

        // Everything after the parsed fields is taken as the payload. Its StringUtil.process
        // result replaces the uid stored in the record.
        int blipLength = data.length - offset;
        blip.setPayload(new byte[blipLength]);
        System.arraycopy(data, offset, blip.getPayload(), 0, blipLength);
        byte[] uidValue = StringUtil.process(blip.getPayload());
        getHeader().uid = uidValue;

        if (!getBlip().isBitmapBlip()) {
            switch (formatCode) {
                case 7:
                    // For code 7 the size is read directly from the payload, as ints at bytes 4
                    // and 8.
                    width = ByteConverter2.readInt(blip.getPayload(), 4);
                    height = ByteConverter2.readInt(blip.getPayload(), 8);
                    break;
                default:
                    try {
                        int type = ImageLoader.detectFormat(blip.getPayload());
                        ImageInfo info = ImageLoader.loadImageByType(blip.getPayload(), type);
                        if (type == 0) {
                            // Detected type 0 is measured with PathBounds at the device dpi,
                            // passing whether formatCode is 64.
                            int[] bounds = PathBounds.computeBounds(formatCode == 64, blip.getPayload(), UnitConverter.getDeviceDpi());
                            width = bounds[0];
                            height = bounds[1];
                            break;
                        }
                        double rounding = 0.5;
                        if (type == 2) {
                            // Type 2 rounds the height up more readily: 75.1 points at 96 dpi is
                            // 100.13. That gives 101 with 0.9 added, against 100 with 0.5.
                            rounding = 0.9;
                        }
                        width = (int) (Math.abs(info.getWidth()) * UnitConverter.getDeviceDpi() / 72.0 + 0.5);
                        height = (int) (Math.abs(info.getHeight()) * UnitConverter.getDeviceDpi() / 72.0 + rounding);
                        break;
                    }
                    catch (Exception e) {
                        // the size stays as it is when the image cannot be read
                        break;
                    }
            }
        }
    }

    BlipData getBlip() {
        return blip;
    }

    PictureHeader getHeader() {
        return header;
    }

    @Override
    byte[] getUid() {
        return header.uid;
    }
}
