/*
 * Holds an image as a flat byte array of four bytes per pixel and converts it to and from
 * RasterBitmap through one shared codec. The codec is picked once, when the class loads:
 * RasterCodec copies locked pixel memory directly. If its trial decode throws
 * MethodAccessException, BmpCodec is used instead; it decodes by parsing a BMP written to memory
 * and encodes pixel by pixel through PixelCodec. fromImage decodes and then records the source
 * DPI, and toImage encodes and reapplies that DPI. Whether any pixel is not fully opaque is cached
 * in a three-state field, which the encoders read through checkAlpha to choose an output format
 * with or without alpha.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.exceptions.MethodAccessException;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformPaths;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Arrays;

class PixelBuffer {
    private final int width;
    private final int height;
    private float dpiX;
    private float dpiY;
    // BGRA, 4 bytes per pixel, rows from top to bottom
    private final byte[] pixels;
    // -1: not yet known, 0: fully opaque, 1: has non-opaque pixels
    private int alphaState = -1;
    /**
     * Static, so every PixelBuffer converts through the same codec instance chosen by createCodec.
     */
    private static final Codec codec = createCodec();

    /**
     * An unknown state (-1) counts as having alpha, so callers that skip checkAlpha get the format
     * that keeps alpha.
     */
    public final boolean hasAlpha() {
        return alphaState != 0;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Returns the live array, so writes through it change this buffer; the cached alpha state is
     * not updated by such writes.
     */
    public final byte[] getPixels() {
        return pixels;
    }

    /**
     * Scans only while the state is unknown; once 0 or 1 is cached it returns at once, so pixel
     * edits made afterwards are not seen unless resetAlpha is called first.
     */
    public final void checkAlpha() {
        if (alphaState >= 0) {
            return;
        }

        for (int i = 0; i < pixels.length; i += 4) {
            if ((pixels[i + 3] & 0xff) != 255) {
                alphaState = 1;
                return;
            }
        }

        alphaState = 0;
    }

    public final void markAlpha() {
        alphaState = 1;
    }

    public final void markOpaque() {
        alphaState = 0;
    }

    /**
     * Clears the cache so the next checkAlpha rescans the alpha bytes, which is needed after
     * pixels change.
     */
    public final void resetAlpha() {
        alphaState = -1;
    }

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        // Width 10 and height 5 give 10 * 5 * 4 = 200 bytes, all zero, so every pixel starts with
        // alpha 0.
        pixels = new byte[this.width * this.height * 4];
    }

    // Falls back to BMP-based conversion when direct pixel access is not permitted.
    private static Codec createCodec() {
        Codec result;
        try {
            RasterCodec raster = new RasterCodec();
            // A trial decode of a 16x16 ARGB bitmap; only the MethodAccessException it may throw
            // matters, and the decoded result is discarded.
            raster.decode(new RasterBitmap(16, 16, 2498570));
            result = raster;
        } catch (MethodAccessException e) {
            MiscUtils.ignoreException(e);
            result = new BmpCodec();
        }

        return result;
    }

    /**
     * The DPI is read from the original bitmap, not from any converted copy that the codec may
     * make internally.
     */
    public static PixelBuffer fromImage(RasterBitmap bitmap) {
        PixelBuffer pixelBuffer = codec.decode(bitmap);
        pixelBuffer.dpiX = PlatformPaths.getHorizontalDpi(bitmap);
        pixelBuffer.dpiY = PlatformPaths.getVerticalDpi(bitmap);
        return pixelBuffer;
    }

    public final RasterBitmap toImage() {
        RasterBitmap bitmap = codec.encode(this);
        // A buffer built with the constructor has both DPI values at 0, so its bitmap keeps the
        // resolution RasterBitmap gives it by default.
        if (dpiX != 0.0F && dpiY != 0.0F) {
            bitmap.setResolution(dpiX, dpiY);
        }

        return bitmap;
    }

    private static class RasterCodec extends Codec {
        private RasterCodec() {
        }

        @Override
        PixelBuffer decode(RasterBitmap bitmap) {
            // 2498570: 32bpp ARGB, 139273: 32bpp RGB
            int pixelFormat = ImageBase.hasAlpha(bitmap.getPixelFormat()) ? 2498570 : 139273;
            int bytesPerPixel = ImageBase.getBitsPerPixel(bitmap.getPixelFormat()) / 8;
            // Any source that does not match the target format is converted to it, unless it is 3
            // bytes per pixel; 24bpp data is kept as is and expanded to 4 bytes below.
            if (bitmap.getPixelFormat() != pixelFormat && bytesPerPixel != 3) {
                bitmap = convertFormat(bitmap, pixelFormat);
                bytesPerPixel = 4;
            }

            RawBitmap raw = bitmap.lockRegion(new Rectangle2(0, 0, bitmap.getWidth32(), bitmap.getHeight20()), 1, bitmap.getPixelFormat());
            PixelBuffer pb = new PixelBuffer(bitmap.getWidth32(), bitmap.getHeight20());
            int rowBytes = bitmap.getWidth32() * bytesPerPixel;
            // Bytes of padding at the end of each locked row; the stride can exceed width *
            // bytesPerPixel, for example width 5 at 3 bytes per pixel gives 15 bytes in a 16-byte
            // stride, so pad is 1.
            int pad = raw.getStride() - rowBytes;
            int total = raw.getStride() * raw.getHeight();
            byte[] bytes;
            // Without padding the locked bytes go straight into the result array; with padding
            // they go to a temporary array and are repacked further down.
            if (pad == 0) {
                bytes = pb.pixels;
            } else {
                bytes = new byte[total];
            }

            // With 24bpp data and no padding, total is width * height * 3, so only the first three
            // quarters of pb.pixels are filled here and the in-place expansion below spreads them
            // out.
            BufferCopy.copyBytesFrom(raw.getPixelData(), bytes, 0, total);
            bitmap.unlockRegion(raw);
            // When the target is 32bpp RGB and the first pixel's fourth byte is 0, the fourth byte
            // of each 4-byte group is treated as unset and forced to 255.
            if (pixelFormat == 139273 && bytes[3] == 0) {
                for (int index = 3; index < bytes.length - 4; index += 4) {
                    bytes[index] = -1;
                }
            }

            // Expand 3-byte pixels to 4 bytes in place, working from the end.
            if (pad == 0 && bytesPerPixel == 3) {
                for (int dst = bytes.length - 1; dst > 0; dst -= 4) {
                    // Maps a destination alpha byte to the last byte of the matching 3-byte pixel:
                    // dst 7 (pixel 1) gives src (8 * 3 / 4) - 1 = 5, so bytes 3..5 move to 4..6.
                    // Since src never exceeds dst, going backwards never overwrites a source byte
                    // before it is read.
                    int src = (dst + 1) * bytesPerPixel / 4 - 1;
                    bytes[dst] = -1;
                    bytes[dst - 1] = bytes[src];
                    bytes[dst - 2] = bytes[src - 1];
                    bytes[dst - 3] = bytes[src - 2];
                }
            }

            // Repacks the padded rows: each row copies width pixels, fills alpha with 255 for
            // 3-byte data, then skips pad bytes to reach the next row.
            if (pad > 0) {
                int srcIndex = 0;
                int dstIndex = 0;

                for (int row = 0; row < pb.height; ++row) {
                    for (int col = 0; col < pb.width; ++col) {
                        pb.pixels[dstIndex] = bytes[srcIndex];
                        pb.pixels[dstIndex + 1] = bytes[srcIndex + 1];
                        pb.pixels[dstIndex + 2] = bytes[srcIndex + 2];
                        if (bytesPerPixel == 4) {
                            pb.pixels[dstIndex + 3] = bytes[srcIndex + 3];
                        } else {
                            pb.pixels[dstIndex + 3] = -1;
                        }

                        dstIndex += 4;
                        srcIndex += bytesPerPixel;
                    }

                    srcIndex += pad;
                }
            }

            return pb;
        }

        @Override
        RasterBitmap encode(PixelBuffer pb) {
            int width = pb.width;
            int height = pb.height;
            // Decides the output format; a buffer with every alpha byte at 255 becomes 32bpp RGB.
            pb.checkAlpha();
            RasterBitmap bitmap = new RasterBitmap(width, height, pb.hasAlpha() ? 2498570 : 139273);
            RawBitmap raw = bitmap.lockRegion(new Rectangle2(0, 0, bitmap.getWidth32(), bitmap.getHeight20()), 2, bitmap.getPixelFormat());
            // A single bulk copy, which depends on the locked stride equalling width * 4 so that
            // the rows line up.
            BufferCopy.copyBytesTo(pb.pixels, 0, raw.getPixelData(), pb.pixels.length);
            bitmap.unlockRegion(raw);
            return bitmap;
        }
    }

    private static class BmpCodec extends Codec {
        private static final PixelCodec pixelCodec = new PixelCodec();

        private BmpCodec() {
        }

        // Reads width, height, row size and the offset of the top row from the BMP header; rows are stored bottom-up.
        private void parseHeader(PixelBuffer.BmpCodec.BmpData[] blocks, int bytesPerPixel) {
            blocks[0].width = ByteConverter2.getUInt32AsInt(blocks[0].data, 18);
            blocks[0].height = ByteConverter2.getUInt32AsInt(blocks[0].data, 22);
            blocks[0].stride = blocks[0].width * bytesPerPixel;
            // BMP rows are padded to a multiple of 4 bytes: width 5 at 3 bytes per pixel gives 15,
            // which rounds up to 16.
            if (blocks[0].stride % 4 > 0) {
                blocks[0].stride += 4 - blocks[0].stride % 4;
            }

            // Offset 10 holds the start of the pixel data, and rows follow it bottom-up, so adding
            // (height - 1) * stride gives the start of the last stored row, which is the top image
            // row.
            blocks[0].dataOffset = ByteConverter2.getUInt32AsInt(blocks[0].data, 10) + (blocks[0].height - 1) * blocks[0].stride;
        }

        @Override
        PixelBuffer decode(RasterBitmap source) {
            // 2498570: 32bpp ARGB, 137224: 24bpp RGB
            int pixelFormat = ImageBase.hasAlpha(source.getPixelFormat()) ? 2498570 : 137224;
            RasterBitmap bitmap = source;
            // Only ARGB and 24bpp RGB are handled by the two branches below, so any other format
            // is first redrawn into one of them.
            if (source.getPixelFormat() != pixelFormat) {
                bitmap = convertFormat(source, pixelFormat);
            }

            PixelBuffer pb;
            BmpData data;
            if (bitmap.getPixelFormat() == 2498570) {
                pb = new PixelBuffer(bitmap.getWidth32(), bitmap.getHeight20());
                data = new PixelBuffer.BmpCodec.BmpData();
                MemoryStream2 stream = new MemoryStream2();

                try {
                    bitmap.saveToStream(stream, ImageFormat2.getBmp());
                    data.data = stream.toArray();
                    PixelBuffer.BmpCodec.BmpData[] blocks = new PixelBuffer.BmpCodec.BmpData[]{data};
                    // Fills width, height, stride and dataOffset on the single element, which is
                    // the same object as data, so data carries the parsed header afterwards.
                    this.parseHeader(blocks, 4);
                    blocks[0].copyTo(data);
                    stream.close();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }

                for (int row = 0; row < bitmap.getHeight20(); ++row) {
                    // Moves one stride back in the file per image row: with height 3, row 0 reads
                    // at dataOffset and row 2 reads at dataOffset - 2 * stride.
                    int src = data.dataOffset - data.stride * row;
                    int dstEnd = (row + 1) * pb.width * 4;

                    for (int dst = row * pb.width * 4; dst < dstEnd; src += 4) {
                        // The four bytes of each source pixel are written in reverse order.
                        pb.pixels[dst] = data.data[src + 3];
                        pb.pixels[dst + 1] = data.data[src + 2];
                        pb.pixels[dst + 2] = data.data[src + 1];
                        pb.pixels[dst + 3] = data.data[src];
                        dst += 4;
                    }
                }

                return pb;
            } else {
                pb = new PixelBuffer(bitmap.getWidth32(), bitmap.getHeight20());
                // A 24bpp source has no alpha, so the state is set here and later encodes skip the
                // scan.
                pb.markOpaque();
                data = new PixelBuffer.BmpCodec.BmpData();
                MemoryStream2 stream = new MemoryStream2();

                try {
                    bitmap.saveToStream(stream, ImageFormat2.getBmp());
                    data.data = stream.toArray();
                    PixelBuffer.BmpCodec.BmpData[] blocks = new PixelBuffer.BmpCodec.BmpData[]{data};
                    this.parseHeader(blocks, 3);
                    blocks[0].copyTo(data);
                    stream.close();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }

                for (int row = 0; row < bitmap.getHeight20(); ++row) {
                    int src = data.dataOffset - data.stride * row;
                    int dstEnd = (row + 1) * pb.width * 4;

                    for (int dst = row * pb.width * 4; dst < dstEnd; src += 3) {
                        // The three colour bytes are written in reverse order, and the alpha byte
                        // is filled with 255.
                        pb.pixels[dst] = data.data[src + 2];
                        pb.pixels[dst + 1] = data.data[src + 1];
                        pb.pixels[dst + 2] = data.data[src];
                        pb.pixels[dst + 3] = -1;
                        dst += 4;
                    }
                }

                return pb;
            }
        }

        @Override
        RasterBitmap encode(PixelBuffer pb) {
            // Encoding does not go through BMP; it sets each pixel through PixelCodec.
            return pixelCodec.encode(pb);
        }

        private static class BmpData extends PropertyBase {
            int width;
            int height;
            int stride;
            int dataOffset;
            byte[] data;

            public BmpData() {
            }

            /**
             * Copies the fields, including the reference to the byte array, so a copy shares the
             * same bytes as its source.
             */
            public void copyTo(PixelBuffer.BmpCodec.BmpData target) {
                target.width = this.width;
                target.height = this.height;
                target.stride = this.stride;
                target.dataOffset = this.dataOffset;
                target.data = this.data;
            }

            public PixelBuffer.BmpCodec.BmpData copy() {
                PixelBuffer.BmpCodec.BmpData result = new PixelBuffer.BmpCodec.BmpData();
                this.copyTo(result);
                return result;
            }

            @Override
            public Object clone() {
                return this.copy();
            }

            private boolean sameAs(PixelBuffer.BmpCodec.BmpData other) {
                // Equality is by the four header fields plus the byte contents as judged by
                // ObjectHelper.areEqual.
                return other.width == this.width && other.height == this.height && other.stride == this.stride && other.dataOffset == this.dataOffset && ObjectHelper.areEqual(other.data, this.data);
            }

            @Override
            public int hashCode() {
                return 31 * HashUtil.combineHash(this.width, this.height, this.stride, this.dataOffset) + Arrays.hashCode(this.data);
            }

            @Override
            public boolean equals(Object o) {
                if (ObjectHelper.areSame(null, o)) {
                    return false;
                } else if (ObjectHelper.areSame(this, o)) {
                    return true;
                } else if (!(o instanceof PixelBuffer.BmpCodec.BmpData)) {
                    return false;
                } else {
                    return this.sameAs((PixelBuffer.BmpCodec.BmpData) o);
                }
            }

            @Override
            public Object Clone() {
                return this.copy();
            }

            @Override
            public void CloneTo(Object o) {
                this.copyTo((BmpData) o);
            }
        }
    }

    private static class PixelCodec extends Codec {
        private PixelCodec() {
        }

        @Override
        PixelBuffer decode(RasterBitmap bitmap) {
            int width = bitmap.getWidth32();
            int height = bitmap.getHeight20();
            PixelBuffer pb = new PixelBuffer(width, height);
            // For sources without alpha the state is set to opaque up front, so a later encode
            // chooses 32bpp RGB without scanning.
            boolean hasAlpha = ImageBase.hasAlpha(bitmap.getPixelFormat());
            if (!hasAlpha) {
                pb.markOpaque();
            }

            int i = 0;

            for (int y = 0; y < height; ++y) {
                for (int x = 0; x < width; ++x) {
                    Color2 c = bitmap.getPixel(x, y).copy();
                    pb.pixels[i] = c.blue();
                    pb.pixels[i + 1] = c.green();
                    pb.pixels[i + 2] = c.red();
                    // -1 is the byte 0xFF, alpha 255.
                    pb.pixels[i + 3] = hasAlpha ? c.alpha() : -1;
                    i += 4;
                }
            }

            return pb;
        }

        @Override
        RasterBitmap encode(PixelBuffer pb) {
            int width = pb.width;
            int height = pb.height;
            // The cached or freshly scanned alpha state decides both the output format and which
            // of the two per-pixel loops runs.
            pb.checkAlpha();
            RasterBitmap bitmap = new RasterBitmap(width, height, pb.hasAlpha() ? 2498570 : 139273);
            int index = 0;
            if (pb.hasAlpha()) {
                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        // Masking with 255 turns each signed byte into 0..255; the buffer order is
                        // blue, green, red, alpha, so index + 3 supplies alpha and index + 2
                        // supplies red.
                        bitmap.setPixel(x, y, Color2.fromArgb(pb.pixels[index + 3] & 255, pb.pixels[index + 2] & 255, pb.pixels[index + 1] & 255, pb.pixels[index] & 255).copy());
                        index += 4;
                    }
                }
            } else {
                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        bitmap.setPixel(x, y, Color2.fromRgb(pb.pixels[index + 2] & 255, pb.pixels[index + 1] & 255, pb.pixels[index] & 255).copy());
                        index += 4;
                    }
                }
            }

            return bitmap;
        }
    }

    private abstract static class Codec {
        static RasterBitmap convertFormat(RasterBitmap bitmap, int pixelFormat) {
            // A bitmap already in the wanted format is returned itself rather than copied, so
            // callers may get back the instance they passed in.
            if (bitmap.getPixelFormat() == pixelFormat) {
                return bitmap;
            } else {
                RasterBitmap converted = new RasterBitmap(bitmap.getWidth32(), bitmap.getHeight20(), pixelFormat);
                converted.setResolution(PlatformPaths.getHorizontalDpi(bitmap), PlatformPaths.getVerticalDpi(bitmap));
                RenderContext2 context = RenderContext2.forImage(converted);
                // Prepares a drawing context on the new bitmap, keeps the source DPI, and draws
                // the source at the origin so that the graphics layer performs the pixel-format
                // conversion.
                context.setState(Color2.transparent().copy());
                context.setWidth(1);
                context.fillImageOffset(bitmap, 0, 0);
                context.dispose();
                return converted;
            }
        }

        abstract PixelBuffer decode(RasterBitmap bitmap);

        abstract RasterBitmap encode(PixelBuffer pixelBuffer);
    }
}
