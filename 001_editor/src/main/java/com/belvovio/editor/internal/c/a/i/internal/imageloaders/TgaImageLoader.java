/*
 * Detects and decodes TGA images from a seekable stream. isTga accepts a stream in one of two
 * cases: its trailing 26-byte footer passes the footer checks, or its size matches what its header
 * predicts. Loading runs in a fixed order: the footer at the stream end, a length check for files
 * without a footer, then the header with its optional ID and colour map from offset 0, then the
 * pixel data. After that come the developer and extension areas found through footer offsets, and
 * finally a pixel source built from LoadOptions. Every step shares one stream position, so each
 * step seeks to an absolute offset before it reads.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.tga.TgaImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.bC.b;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class TgaImageLoader extends com.belvovio.editor.internal.c.a.i.internal.jm.x implements IImageLoader {
    /**
     * Both hasTgaFooter and readFooter compare the footer's f() value against this text through
     * aV.i.
     */
    private static final String TRUEVISION_SIGNATURE = "TRUEVISION";

    /**
     * Any runtime failure while probing gives false instead of propagating, including a stream too
     * short to seek 26 bytes back from its end.
     */
    public static boolean isTga(StreamContainer str) {
        try {
            if (hasTgaFooter(str)) {
                return true;
            }

            return matchesExpectedLength(str);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Reads exactly the last 26 bytes, and a short read returns false. The result is true when the
     * footer's d() check passes, or when f() is non-null and aV.i matches it against the
     * signature; readFooter applies the same two tests.
     */
    public static boolean hasTgaFooter(StreamContainer str) {
        try {
            byte[] footerData = new byte[26];
            str.seek(-26, 2/*End*/);
            if (str.read(footerData) != footerData.length) {
                return false;
            }

            com.belvovio.editor.internal.c.a.i.internal.hk.a imageFooter =
                    new com.belvovio.editor.internal.c.a.i.internal.hk.a(footerData);
            return imageFooter.d() || imageFooter.f() != null
                    && aV.i(imageFooter.f(), TRUEVISION_SIGNATURE);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Parses the header the same way readHeaderSection does, then compares the stream length with
     * the size the header implies. It leaves the stream position wherever parsing stopped, and
     * unsupported image types give false.
     */
    private static boolean matchesExpectedLength(StreamContainer streamContainer) {
        try {
            if (!streamContainer.canRead() || !streamContainer.canSeek()) {
                throw new NotSupportedException("Stream reading or seeking is not available.");
            }

            boolean result = false;
            // This temporary image only holds the parsed header, and finally closes it on every
            // path.
            TgaImage tgaImage = TgaImage.n();
            try {
                streamContainer.seek(0, 0);
                byte[] imageHeaderData = new byte[18];
                streamContainer.read(imageHeaderData);
                com.belvovio.editor.internal.c.a.i.internal.hl.d imageHeader =
                        new com.belvovio.editor.internal.c.a.i.internal.hl.d(imageHeaderData);
                tgaImage.a(imageHeader);

                // The ID length is a header byte masked to 0..255, so a nonzero value consumes
                // that many bytes directly after the 18-byte header.
                if ((imageHeader.c() & 0xFF ) > 0) {
                    byte[] imageIdData = new byte[imageHeader.c()];
                    streamContainer.read(imageIdData);
                    tgaImage.w().c(imageIdData);
                }

                b colorMapSpec = imageHeader.a();
                if ((colorMapSpec.b() & 0xFFFF ) > 0) {
                    // The entry size in bytes comes from the entry bit depth divided by 8, passed
                    // through bC.b and eg.d.e. The colour map occupies entry count times that
                    // size.
                    int colorMapEntrySize =
                            com.belvovio.editor.internal.c.a.i.internal.eg.d.e(bC.b((colorMapSpec.a() & 0xFF) / 8.0));
                    byte[] colorMapData = new byte[((colorMapSpec.b() & 0xFFFF )) * colorMapEntrySize];
                    streamContainer.read(colorMapData);
                    tgaImage.w().a(colorMapData);
                }

                int pixelSize = com.belvovio.editor.internal.c.a.i.internal.eg.d.e(bC.b((tgaImage.u() & 0xFF) / 8.0));
                // Uncompressed byte count of the whole raster; for example, a 4x2 image with a
                // 3-byte pixel size gives 24.
                int imageDataSize = tgaImage.getWidth() * tgaImage.getHeight() * pixelSize;
                long expectedLength;
                switch (tgaImage.t())
                {
                    case 1:
                    case 2:
                    case 3:
                        // Types 1 to 3 are stored uncompressed, so the file must end right after
                        // the header, ID, colour map and raster. Example: no ID, 16 map entries of
                        // 24 bits and a 4x2 raster of 3-byte pixels give 18 + 0 + 16*24/8 + 24 =
                        // 90 bytes. Any trailing data, such as a footer, makes the result false.
                        expectedLength =
                                18L + (tgaImage.v().c() & 0xFF ) + (tgaImage.v().a().b() & 0xFFFF )
                                        * (tgaImage.v().a().a() & 0xFF ) / 8 + imageDataSize;
                        result = streamContainer.getLength() == expectedLength;
                        break;
                    case 9:
                    case 10:
                    case 11:
                        // Run-length types 9 to 11 have no fixed size, so the packets are walked
                        // and the stream must end exactly where the raster ends.
                        skipRleData(streamContainer, pixelSize, imageDataSize);
                        result = streamContainer.getLength() == streamContainer.getPosition();
                        break;
                    default:
                        // do nothing
                        break;
                }
            } finally {
                tgaImage.close();
            }

            return result;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Walks run-length packets from the current position until the decoded byte count reaches
     * totalDataSize. The low 7 bits of each packet byte, plus one, give its pixel count. If the
     * high bit is set, one pixel follows; otherwise that many raw pixels follow. Example with
     * 3-byte pixels: packet 0x83 reads 3 bytes and counts 12, while packet 0x02 reads 9 bytes and
     * counts 9.
     */
    private static void skipRleData(StreamContainer str, int pixelSize, int totalDataSize) {
        int readBytesAmount = 0;
        byte[] operator = new byte[1];
        byte[] rlePixel = new byte[pixelSize];
        do {
            str.read(operator, 0, operator.length);
            byte[] rleData = new byte[(((operator[0] & 0xFF & 127) + 1) * pixelSize)];
            if ((operator[0] & 0xFF ) >= 128) {
                str.read(rlePixel, 0, rlePixel.length);
            } else {
                str.read(rleData, 0, rleData.length);
            }

            readBytesAmount += rleData.length;
        } while (readBytesAmount < totalDataSize);
    }

    @Override
    public final Image load(StreamContainer str, LoadOptions loadOptions) {
        // Only the stream is checked here; the options go on to the pixel source unchanged.
        if (str == null) {
            throw new ArgumentNullException("streamContainer");
        }

        return loadImage(str, loadOptions);
    }

    /**
     * Returns a fully parsed TgaImage or throws, and the caller takes ownership of the returned
     * image.
     */
    private static TgaImage loadImage(StreamContainer streamContainer, LoadOptions options) {
        if (!streamContainer.canRead() || !streamContainer.canSeek()) {
            throw new NotSupportedException("Stream reading or seeking is not available.");
        }

        // Stays true until every step has succeeded, so any exception makes finally close the
        // partly built image.
        boolean memoryNotDisposed = true;
        TgaImage image = TgaImage.n();
        try {
            // Clears the footer so that the later checks see only what this stream supplies.
            image.a((com.belvovio.editor.internal.c.a.i.internal.hk.a) null);
            streamContainer.seek(0, 0);
            // A stream shorter than the 26-byte footer cannot be read back from its end.
            if (streamContainer.getLength() < 26) {
                throw new FormatException("Wrong image format. TGA 2.0 Version signature is missing.");
            }

            readFooter(image, streamContainer);
            com.belvovio.editor.internal.c.a.i.internal.hk.a footer = image.z();
            // A file whose footer is missing or fails d() is still given a default-constructed
            // footer when its length matches the header. matchesExpectedLength moves the stream
            // position, which is why the stream is sought back to 0 afterwards.
            if ((footer == null || !footer.d())
                    && matchesExpectedLength(streamContainer)) {
                // Validates tga image without footer.
                image.a(new com.belvovio.editor.internal.c.a.i.internal.hk.a());
            }

            com.belvovio.editor.internal.c.a.i.internal.hk.a footerChecked = image.z();
            if (footerChecked == null || !footerChecked.d()) {
                throw new FormatException("Wrong image format. TGA 2.0 Version signature is missing.");
            }

            // readFooter and the length check both leave the position elsewhere. The header must
            // start at offset 0, and the pixel data is read straight after it without another
            // seek.
            streamContainer.seek(0, 0);
            readHeaderSection(image, streamContainer);
            readPixelData(image, streamContainer);
            com.belvovio.editor.internal.c.a.i.internal.hk.a extFooter = image.z();
            // Both areas are located only through footer offsets, so they are read only when the
            // footer passes d(). Each one seeks to its own absolute offset.
            if (extFooter != null && extFooter.d()) {
                readDeveloperArea(image, streamContainer);
                readExtensionArea(image, streamContainer);
            }

            // A() runs before the pixel source is attached and B() runs after it.
            image.A();
            com.belvovio.editor.internal.c.a.i.internal.hg.a tgaPixelSource =
                    new com.belvovio.editor.internal.c.a.i.internal.hg.a(image, options);
            image.a(tgaPixelSource);
            image.B();
            image.d(false);
            memoryNotDisposed = false;
        } finally {
            if (memoryNotDisposed) {
                image.close();
            }
        }

        return image;
    }

    // Gets information from the image header. 18 byte width from start of file.
    private static void readHeaderSection(TgaImage image, StreamContainer streamContainer) {
        // The header is a fixed 18 bytes, followed in order by the optional ID and colour map.
        // This leaves the stream at the start of the pixel data.
        byte[] imageHeaderData = new byte[18];
        streamContainer.read(imageHeaderData);
        com.belvovio.editor.internal.c.a.i.internal.hl.d imageHeader =
                new com.belvovio.editor.internal.c.a.i.internal.hl.d(imageHeaderData);
        image.a(imageHeader);
        com.belvovio.editor.internal.c.a.i.internal.hm.a metadata = image.w();
        if ((imageHeader.c() & 0xFF ) > 0) {
            byte[] imageIdData = new byte[imageHeader.c()];
            streamContainer.read(imageIdData);
            metadata.c(imageIdData);
        }

        b colorMapSpec = imageHeader.a();
        if ((colorMapSpec.b() & 0xFFFF ) > 0) {
            int colorMapEntrySize =
                    com.belvovio.editor.internal.c.a.i.internal.eg.d.e(bC.b((colorMapSpec.a() & 0xFF) / 8.0));
            byte[] colorMapData =
                    new byte[((colorMapSpec.b() & 0xFFFF )) * colorMapEntrySize];
            streamContainer.read(colorMapData);
            metadata.a(colorMapData);
        }
    }

    // Gets image pixel data.
    private static void readPixelData(TgaImage image, StreamContainer streamContainer) {
        // Type 0 carries no pixel data. Types outside 1-3 and 9-11 also read nothing, because the
        // switch has no default.
        byte imageType = image.t();
        if (imageType == 0) {
            return;
        }

        int pixelSize =
                com.belvovio.editor.internal.c.a.i.internal.eg.d.e(bC.b((image.u() & 0xFF) / 8.0));
        int imageDataSize = image.getWidth() * image.getHeight() * pixelSize;
        switch (imageType)
        {
            case 1:
            case 2:
            case 3:
                byte[] imageData = new byte[imageDataSize];
                streamContainer.read(imageData);
                image.w().b(imageData);
                break;
            case 9:
            case 10:
            case 11:
                // hf.c.a receives the underlying stream together with the expected decoded size
                // and the pixel size, and returns the bytes to store.
                byte[] rleData = com.belvovio.editor.internal.c.a.i.internal.hf.c.a(streamContainer.a(), imageDataSize, pixelSize);
                image.w().b(rleData);
                break;
        }
    }

    private static void readDeveloperArea(TgaImage image, StreamContainer streamContainer) {
        // Footer offsets are treated as unsigned 32-bit values, and zero means the area is absent.
        long developerAreaOffset = image.z().b();
        if ((developerAreaOffset & 0xFFFFFFFFL) == 0L) {
            return;
        }

        streamContainer.seek(developerAreaOffset & 0xFFFFFFFFL, 0);
        com.belvovio.editor.internal.c.a.i.internal.hi.a developerArea =
                new com.belvovio.editor.internal.c.a.i.internal.hi.a();
        image.a(developerArea);

        // The area starts with an unsigned 16-bit tag count. That many 10-byte directory entries
        // follow, each holding a 16-bit tag, a 32-bit data offset and a 32-bit data size.
        long tagsCount = readUnsignedShort(streamContainer) & 0xFFFF;
        int[] tags = new int[(int) (tagsCount &0xFFFFFFFFL)];
        long[] tagsOffsets = new long[(int) (tagsCount &0xFFFFFFFFL)];
        long[] tagsSizes = new long[(int) (tagsCount &0xFFFFFFFFL)];
        // The whole directory is read first, because reading each tag's data seeks away from it.
        for (int i = 0; i < (tagsCount & 0xFFFFFFFFL); i++) {
            tags[i] = readUnsignedShort(streamContainer);
            tagsOffsets[i] = readUnsignedInt(streamContainer);
            tagsSizes[i] = readUnsignedInt(streamContainer);
        }

        List tgaDeveloperTags = developerArea.a();
        for (int j = 0; j < (tagsCount & 0xFFFFFFFFL); j++) {
            long tagOffset = tagsOffsets[j] & 0xFFFFFFFFL;
            long tagSize = tagsSizes[j] & 0xFFFFFFFFL;
            // A tag whose data would run past the end of the stream aborts the load. A zero size
            // reads an empty array at the given offset.
            if (tagSize > 0L && tagSize > streamContainer.getLength() - tagOffset) {
                throw new IndexOutOfRangeException("Could not read data.");
            }

            streamContainer.seek(tagOffset, 0);
            byte[] data = new byte[(int) tagSize];
            streamContainer.read(data);
            // Each tag keeps its original file offset alongside its data.
            tgaDeveloperTags.addItem(
                    new com.belvovio.editor.internal.c.a.i.internal.hi.b(tags[j], tagsOffsets[j], data));
        }
    }

    private static void readExtensionArea(TgaImage image, StreamContainer streamContainer) {
        long extensionAreaOffset = image.z().c();
        if ((extensionAreaOffset & 0xFFFFFFFFL) == 0L) {
            return;
        }

        streamContainer.seek(extensionAreaOffset & 0xFFFFFFFFL, 0);
        // Get extension area size. Then move to start of area.
        int extensionAreaSize =
                bC.c(495, readUnsignedShort(streamContainer));
        streamContainer.seek(extensionAreaOffset & 0xFFFFFFFFL, 0);
        // The buffer is read from the start of the area, so it includes the leading size field
        // itself. The size is masked to 16 bits.
        byte[] extAreaData = new byte[extensionAreaSize & 0xFFFF];
        streamContainer.read(extAreaData);

        // Create and populate image extension area.
        image.a(new com.belvovio.editor.internal.c.a.i.internal.hj.d(extAreaData));

        // Populate scan lines.
        if ((image.x().r() & 0xFFFFFFFFL) > 0L) {
            streamContainer.seek(image.x().r() & 0xFFFFFFFFL, 0);
            // The scan line table holds one unsigned 32-bit value per image row, read from the
            // offset given by x().r().
            image.x().a(new long[image.getHeight()]);
            for (int i = 0; i < image.x().s().length; i++) {
                image.x().s()[i] = readUnsignedInt(streamContainer);
            }
        }

        // Get thumbnail image.
        if ((image.x().q() & 0xFFFFFFFFL) > 0L) {
            streamContainer.seek(image.x().q() & 0xFFFFFFFFL, 0);
            // Thumbnail width and height are one unsigned byte each. The pixel block that follows
            // uses the main image's pixel size, so an 8x4 thumbnail with 3-byte pixels reads 96
            // bytes. A zero dimension skips the read.
            byte tWidth = (byte) streamContainer.readByte();
            byte tHeight = (byte) streamContainer.readByte();
            int thumbnailDataSize = (tWidth & 0xFF)  * (tHeight & 0xFF)
                    * com.belvovio.editor.internal.c.a.i.internal.eg.d.e(bC.b((image.u() & 0xFF) / 8.0));
            if (thumbnailDataSize > 0) {
                byte[] thumbnailData = new byte[thumbnailDataSize];
                streamContainer.read(thumbnailData);
                image.x().a(new com.belvovio.editor.internal.c.a.i.internal.hj.h(tWidth, tHeight, thumbnailData));
            }
        }

        // Create color correction table.
        if ((image.x().e() & 0xFFFFFFFFL) > 0L) {
            streamContainer.seek(image.x().e() & 0xFFFFFFFFL, 0);
            // The colour correction table is a fixed 1024 unsigned 16-bit values, read in sequence
            // from x().e().
            image.x().a(new int[1024]);
            for (int i = 0; i < image.x().d().length; i++)
            {
                image.x().d()[i] = readUnsignedShort(streamContainer);
            }
        }
    }

    /**
     * A footer that passes d() is attached as read. One that fails d() but whose f() matches the
     * signature is replaced by a default-constructed footer. Otherwise the image keeps its current
     * footer, which loadImage has set to null beforehand.
     */
    private static void readFooter(TgaImage image, StreamContainer streamContainer) {
        streamContainer.seek(-26, 2/*End*/);
        byte[] footerData = new byte[26];
        streamContainer.read(footerData);
        com.belvovio.editor.internal.c.a.i.internal.hk.a footer =
                new com.belvovio.editor.internal.c.a.i.internal.hk.a(footerData);
        if (footer.d())
        {
            image.a(footer);
        }

        if (!footer.d() && footer.f() != null
                && aV.i(footer.f(), TRUEVISION_SIGNATURE))
        {
            image.a(new com.belvovio.editor.internal.c.a.i.internal.hk.a());
        }
    }

    /**
     * Decodes two bytes as little-endian and throws IndexOutOfRangeException on a short read.
     * Example: the bytes 0x34, 0x12 give 0x1234.
     */
    private static int readUnsignedShort(StreamContainer streamContainer) {
        byte[] buff = new byte[2];
        if (streamContainer.read(buff, 0, buff.length) < buff.length) {
            throw new IndexOutOfRangeException("Could not read data.");
        }

        return ((buff[1] & 0xFF) << 8 | (buff[0] & 0xFF) << 0) & 0xFFFF;
    }

    private static long readUnsignedInt(StreamContainer streamContainer) {
        byte[] buff = new byte[4];
        if (streamContainer.read(buff, 0, buff.length) < buff.length) {
            throw new IndexOutOfRangeException("Could not read data.");
        }

        // The top byte is widened to long so values above Integer.MAX_VALUE stay positive.
        // Example: the bytes 0x01, 0x00, 0x00, 0x80 give 0x80000001.
        return (((long) (buff[3] & 0xFF)) << 24 | (buff[2] & 0xFF) << 16 | (buff[1] & 0xFF) << 8 | (buff[0] & 0xFF) << 0) & 0xFFFFFFFFL;
    }
}
