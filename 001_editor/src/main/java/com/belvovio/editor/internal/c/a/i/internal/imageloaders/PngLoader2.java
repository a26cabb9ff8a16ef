/*
 * Decodes a PNG stream into a PngImage by checking the eight-byte signature and then reading
 * chunks one at a time through registered readers. Each chunk is first offered to applyChunk,
 * which folds header, palette, transparency, background, resolution, XMP and time chunks into one
 * PngImageSettings. Chunks it declines are either collected as image data or, on IEND, end the
 * read. The collected data chunks and the settings go to a PngPixelLoader, and the image is built
 * from the settings with that loader. The transparency branch reads the color type that the header
 * chunk stored, so chunks are applied in stream order.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.png.PngImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.loaders.ImageLoaderBase;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkBkgd;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkIend;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkIhdr;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkPalette;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkPhys;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkTime;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkTrns;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkXmp;
import com.belvovio.editor.internal.c.a.i.internal.pngpalette.PaletteUtils;
import com.belvovio.editor.internal.png.decoder.PngPixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.png.chunks.ChunkReaderRegistry;
import com.belvovio.editor.internal.c.a.i.internal.png.chunks.PngChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;
import com.belvovio.editor.internal.c.a.i.internal.pngsignature.PngSignature;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.xmpparsing.XmpPacketParser;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PngLoader2 extends ImageLoaderBase implements IImageLoader {
    /**
     * This is the number of inches in one metre, so dividing a pHYs pixels-per-unit value by it
     * gives pixels per inch.
     */
    private static final double INCHES_PER_METER = 39.3701;
    /**
     * The lock is static and shared by every loader instance, so concurrent loads look up readers
     * one at a time while readChunk itself runs outside the lock.
     */
    public static final Object chunkLock = new Object();


    /**
     * Reads eight bytes from the current position and compares them with PngSignature.getBytes(),
     * stopping at the first mismatch. The read advances the stream, so load continues from just
     * past the signature.
     */
    public static boolean isPngSignature(StreamContainer sc) {
        boolean result = true;
        byte[] signature = new byte[8];
        sc.read(signature, 0, signature.length);
        byte[] pngSignature = PngSignature.getBytes();
        for (int i = 0; i < 8; i++) {
            if (signature[i] != pngSignature[i]) {
                result = false;
                break;
            }
        }

        return result;
    }

    @Override
    public Image load(StreamContainer sc, LoadOptions loadOptions) {
        // Rewinding first makes the signature check see the first eight bytes wherever an earlier
        // probe left the stream.
        sc.seekBegin();
        if (!isPngSignature(sc))
            throw new ImageLoadException("Invalid png image.");

        // Becomes true once any data chunk is collected, which lets a stream that ends without
        // IEND still yield an image.
        boolean hasData = false;
        PngDataStream stream = new PngDataStream(sc.getInternalStream(), false);
        try {
            List<PngChunkData> chunks = new List<PngChunkData>();
            PngImageSettings currentSettings = new PngImageSettings();
            ChunkData tmpChunk;
            // The loop ends when the container's position reaches its length, and chunk reads go
            // through stream, which wraps the container's internal stream.
            while (sc.getPosition() < sc.getLength()) {
                PngChunkReader reader;
                synchronized (chunkLock) {
                    reader = ChunkReaderRegistry.findReader(stream);
                }

                if (reader != null) {
                    tmpChunk = reader.readChunk(stream, loadOptions);
                    // Chunks that applyChunk absorbs into the settings go no further; only
                    // declined chunks are sorted into data or end of image.
                    if (!applyChunk(tmpChunk, currentSettings)) {
                        if (TypeHelper.isInstanceOf(tmpChunk, PngChunkData.class)) {
                            if (!hasData)
                                hasData = true;
                            chunks.addItem((PngChunkData) tmpChunk);
                        } else {
                            if (TypeHelper.isInstanceOf(tmpChunk, PngChunkIend.class)) {
                                // IEND returns at once with the data chunks gathered so far, and
                                // any bytes after it are never read.
                                PngImage result = PngImage.create(currentSettings,
                                    new PngPixelLoader(currentSettings, chunks, loadOptions, getLoaderContext()));
                                result.applySettings(currentSettings);
                                return result;
                            }
                        }
                    }
                } else {
                    // Skip the unknown chunk: its length plus type and CRC
                    stream.seek(stream.readUInt32() + 8L, 1);
                }
            }

            // Reached only when the stream ends with no IEND: an image is still built if at least
            // one data chunk was seen, otherwise load returns null.
            if (hasData) {
                PngImage result = PngImage.create(currentSettings,
                    new PngPixelLoader(currentSettings, chunks, loadOptions, getLoaderContext()));
                result.applySettings(currentSettings);
                return result;
            }
        } finally {
            // Closes the wrapper on every exit, including the early IEND return and any exception
            // from a chunk reader.
            stream.close();
        }

        return null;
    }


    /**
     * Returns true when the chunk has been consumed into settings. It returns false for null and
     * for every other chunk type, which tells load to treat the chunk as data, as IEND, or as
     * nothing.
     */
    public static boolean applyChunk(ChunkData chunk, PngImageSettings settings) {
        if (chunk == null)
            return false;
        if (chunk instanceof PngChunkIhdr) {
            PngChunkIhdr header = (PngChunkIhdr) chunk;
            settings.setColorType(header.getColorType());
            settings.setBitDepth(header.getBitDepth());
            settings.setWidth(header.getWidth());
            settings.setHeight(header.getHeight());
            settings.setInterlace(header.getInterlaceMethod());
            return true;
        }

        if (chunk instanceof PngChunkPalette) {
            settings.setPalette(((PngChunkPalette) chunk).getPalette());
            return true;
        }

        if (chunk instanceof PngChunkTrns) {
            PngChunkTrns trns = (PngChunkTrns) chunk;
            boolean needSetOpacity = false;
            // 3 = indexed color
            if (settings.getColorType() == 3) {
                // Scans the alpha bytes and rewrites the palette only if one is below 0xff, so an
                // empty chunk or one of all 0xff values leaves the palette as it was.
                byte[] opacity = trns.getTransparency();
                for (int i = 0; i < opacity.length; i++) {
                    if ((opacity[i] & 0xff) != 0xff) {
                        needSetOpacity = true;
                        break;
                    }
                }

                if (needSetOpacity)
                    settings.setPalette(PaletteUtils.applyTransparency(settings.getPalette(), trns.getTransparency()));
                return true;
            } else if (settings.getColorType() == 0
                || settings.getColorType() == 2) {
                // 0 = grayscale, 2 = truecolor
                settings.setOptimized(true);
                // The optimized flag is set before the length checks, so a corrupted chunk that
                // throws below has already set it.
                switch (settings.getColorType()) {
                    case 0: {
                        byte[] bytes = trns.getTransparency();
                        // A grayscale transparency chunk must carry exactly two bytes; any other
                        // length is wrapped in a FrameworkException.
                        if (bytes.length != 2)
                            throw new FrameworkException(StringHelper.EMPTY,
                                new PngImageException("Corrupted transparency chunk."));
                        short gray = (short) ((((bytes[0] & 0xff)) << 8) & ((bytes[1] & 0xff)));
                        settings.setTransparentColor(Color.fromArgb(gray, gray, gray));
                        return true;
                    }

                    case 2: {
                        byte[] bytes = trns.getTransparency();
                        // A truecolor transparency chunk must hold exactly six bytes, two per
                        // channel.
                        if (bytes.length != 6)
                            throw new FrameworkException(StringHelper.EMPTY,
                                new PngImageException("Corrupted transparency chunk."));
                        // Each channel is a big-endian 16-bit sample, so bytes 00 FF 00 80 00 00
                        // give r = 255, g = 128, b = 0.
                        int r = (((bytes[0] & 0xff)) << 8) | (bytes[1] & 0xff);
                        int g = (((bytes[2] & 0xff)) << 8) | (bytes[3] & 0xff);
                        int b = (((bytes[4] & 0xff)) << 8) | (bytes[5] & 0xff);
                        settings.setTransparentColor(Color.fromArgb(r, g, b));

                        return true;
                    }

                    default: throw new ArgumentOutOfRangeException();
                }
            }

            // Color types other than 0, 2 and 3 reach here, and the chunk counts as handled
            // without any change to settings.
            return true;
        }

        if (chunk instanceof PngChunkBkgd) {
            PngChunkBkgd bkgd = (PngChunkBkgd) chunk;
            // A background chunk also turns the transparent flag on before its RGB value becomes
            // the background color.
            settings.setTransparent(true);
            settings.setBackgroundColor(Color.fromArgb(bkgd.getBackgroundRgb()));

            return true;
        }

        if (chunk instanceof PngChunkPhys) {
            PngChunkPhys dpi = (PngChunkPhys) chunk;
            settings.setResolutionSpecified(true);
            // Converts pixels per metre to pixels per inch and rounds, so 3780 / 39.3701 ≈ 96.01
            // is stored as 96.
            settings.setHorizontalResolution(MathUtils.round(dpi.getPixelsPerUnitX() / INCHES_PER_METER));
            settings.setVerticalResolution(MathUtils.round(dpi.getPixelsPerUnitY() / INCHES_PER_METER));

            return true;
        }

        if (chunk instanceof PngChunkXmp) {
            PngChunkXmp xmp = (PngChunkXmp) chunk;
            if (!StringHelper.isNullOrEmpty(xmp.getXmp())) {
                // A parse failure is only traced, so a bad packet leaves the XMP data unset
                // without failing the load; a null or empty packet is skipped, and the chunk still
                // counts as handled.
                try {
                    XmpPacketParser parser = new XmpPacketParser(xmp.getXmp());
                    settings.setXmpData(parser.parse());
                } catch (RuntimeException e) {
                    Trace.writeTraceLine("Failed to read XMP data");
                }
            }

            return true;
        }

        if (chunk instanceof PngChunkTime) {
            // The name becomes the chunk's timestamp formatted with the "G" pattern.
            settings.setName(((PngChunkTime) chunk).getTime().toString("G"));
            return true;
        }

        // Data chunks, IEND and any other readable chunk types end up here.
        return false;
    }


}
