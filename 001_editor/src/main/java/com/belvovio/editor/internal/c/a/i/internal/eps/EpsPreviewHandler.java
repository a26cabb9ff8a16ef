/*
 * Handles the uncompressed bitmap preview of interchange EPS files. readPreviewComment decodes the
 * hex lines between %%BeginPreview: and %%EndPreview into raw bytes, then into a bit set and
 * packed bytes stored on the image. renderPreview turns those bits into a black-and-white TIFF,
 * and toHexLines turns the packed bytes back into percent-prefixed hex lines. readPreviewComment
 * must run before the other two, since they read the preview fields it fills. For binary EPS
 * images the reader returns without doing anything.
 */
package com.belvovio.editor.internal.c.a.i.internal.eps;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsBinaryImage;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsImage;
import com.belvovio.editor.internal.c.a.i.fileformats.eps.EpsInterchangeImage;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.postscript.PostScriptHeaders;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

/**
 * EPS file preview handler. Renders only TIFF previews.
 *
 */
public class EpsPreviewHandler extends EpsFormat {

    /**
     * The PostScript magic bytes serve as the signature for this format.
     */
    @Override
    public byte[] getSignature() {
        return PostScriptHeaders.psMagic;
    }

    /**
     * Renders image from preview
     *
     * @param image Eps image
     * @return Preview image
     */
    public static RasterImage renderPreview(EpsInterchangeImage image) {
        // Pixels are stored row by row, one bit each, so pixel (w, h) is bit w + h * width; in a
        // 4-pixel-wide preview, pixel (1, 2) is bit 9. A set bit becomes black and a clear bit
        // becomes white. The resulting ARGB array has one entry per pixel, in the same order.
        int width = image.getPreviewWidth();
        int height = image.getPreviewHeight();
        BitArray2 buffer = new BitArray2(image.getPreviewBits());
        int[] argb32 = new int[width * height];
        int black = Color.getBlack().toArgb();
        int white = Color.getWhite().toArgb();
        for (int w = 0; w < width; w++) {
            for (int h = 0; h < height; h++) {
                if (buffer.get(w + h * width)) {
                    argb32[w + h * width] = black;
                } else {
                    argb32[w + h * width] = white;
                }
            }
        }

        // A new TIFF image of the preview size is created in memory over an empty stream source,
        // then filled with the whole ARGB buffer across its full bounds.
        TiffOptions options = new TiffOptions(0);
        options.setSource(new StreamSource());
        TiffImage tiff = TypeHelper.cast(Image.create(options, width, height), TiffImage.class);
        tiff.saveArgb32Pixels(tiff.getBounds(), argb32);
        return tiff;
    }

    @Override
    protected EpsImage readImage(Stream stream) {
        // Rewinds to the start so the inherited header reader sees the file from its first byte,
        // and fills a fresh interchange image.
        stream.setPosition(0);
        return readHeaders(stream, EpsInterchangeImage.newInstance());
    }

    /**
     * Gets the preview as hex lines
     *
     * @param image Eps image
     * @return Preview hex lines
     */
    public static String[] toHexLines(EpsInterchangeImage image) {
        // Splits the packed preview bytes into the declared number of lines, two hex digits per
        // byte, with each line prefixed by a percent sign.
        byte[] imageBytes = image.getPreviewBytes();
        int lines = image.getPreviewLineCount();
        int linesTmp = imageBytes.length / lines;
        // The per-line byte count is forced to be even by dropping one byte, which can raise the
        // line count, and any remainder goes to an extra final line. For example, 100 bytes over 4
        // lines gives 25, which is trimmed to 24; 100 / 24 gives 4 full lines, plus a fifth line
        // holding the last 4 bytes. With 96 bytes over 4 lines, each line holds 24 bytes and no
        // extra line is added.
        int bytesPerLine = linesTmp % 2 > 0 ? linesTmp - 1 : linesTmp;
        if (linesTmp % 2 > 0) {
            lines = imageBytes.length / bytesPerLine;
        }
        if (imageBytes.length % bytesPerLine > 0) {
            lines++;
        }
        List<String> values = new List<String>();
        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < lines; i++) {
            int startIndex = bytesPerLine * i;
            // The last line always runs to the end of the array, picking up whatever the full
            // lines did not cover.
            int endIndex = (i == lines - 1) ? imageBytes.length : (i + 1) * bytesPerLine;
            // The builder is reused, so it is emptied before each line.
            sb.remove(0, sb.getLength());
            sb.append("%");
            for (int index = startIndex; index < endIndex; index++) {
                sb.append(ByteHelper2.toString(imageBytes[index], "X2"));
            }
            values.addItem(sb.toString());
        }

        return values.toArray(new String[0]);
    }

    /**
     * Reads the preview comment from string
     *
     * @param line Current line, expected to start with "%%BeginPreview:"
     * @param reader Stream reader
     * @param image EPS image
     */
    public static void readPreviewComment(String line, StreamReader reader, EpsImage image) {
        // Lines that are not a preview comment, and binary EPS images, are ignored without reading
        // from the stream.
        if (!StringHelper.startsWith(line, "%%BeginPreview:") || TypeHelper.is(image, EpsBinaryImage.class)) {
            return;
        }

        String previewCommentArguments = StringHelper.trim(StringHelper.replace(line, "%%BeginPreview:", ""));
        // The four arguments are width, height, depth and line count, in that order. Fewer than
        // four is an error, and any extra values are parsed but not stored.
        String[] values = StringHelper.split(previewCommentArguments, ' ');
        if (values.length < 4) {
            throw new ArgumentException(StringHelper.concat(new String[]{"BeginPreview arguments are not valid. BeginPreview line: ", line}));
        }

        EpsInterchangeImage epsImage = TypeHelper.cast(image, EpsInterchangeImage.class);
        for (int i = 0; i < values.length; i++) {
            int number = GroupCodes.parse(StringHelper.trim(values[i]));
            switch (i) {
                case 0:
                    epsImage.setPreviewWidth(number);
                    break;
                case 1:
                    epsImage.setPreviewHeight(number);
                    break;
                case 2:
                    epsImage.setPreviewDepth(number);
                    break;
                case 3:
                    epsImage.setPreviewLineCount(number);
                    break;
            }
        }

        // Depth must be positive and the sizes non-negative. The product is computed as a long, so
        // a total bit count beyond the int range is rejected instead of wrapping.
        if (epsImage.getPreviewWidth() < 0 || epsImage.getPreviewHeight() < 0 || epsImage.getPreviewDepth() <= 0
                || (long) epsImage.getPreviewDepth() * epsImage.getPreviewHeight() * epsImage.getPreviewWidth() > Integer.MAX_VALUE) {
            throw new ArgumentException(StringHelper.concat(new String[]{"BeginPreview arguments are not valid. BeginPreview line: ", line}));
        }

        int length = epsImage.getPreviewDepth() * epsImage.getPreviewHeight() * epsImage.getPreviewWidth();
        // The buffer size is the bit count rounded up to whole bytes. A 10 x 3 preview at depth 1
        // has 30 bits, which is 3 full bytes plus one partial byte, giving 4.
        int bufferByteLength = length / 8;
        if (length % 8 > 0) {
            bufferByteLength++;
        }

        byte[] buffer = new byte[bufferByteLength];
        epsImage.setRawPreviewData(buffer);

        int index = 0;
        int lineIndex = 0;
        // Every line up to the closing %%EndPreview has all its percent signs removed and is read
        // as pairs of hex digits. Writing past the buffer throws, and the number of lines read
        // must equal the declared line count.
        while (!"%%EndPreview".equals(line = reader.readLine())) {
            String s = StringHelper.trim(StringHelper.replace(line, "%", StringHelper.EMPTY));
            for (int j = 0; j < s.length(); j += 2) {
                if (index >= buffer.length) {
                    throw new ArgumentException("Invalid data length in EPS preview comment");
                }
                buffer[index++] = HexParser.parse(StringHelper.substring(s, j, 2), 16);
            }

            lineIndex++;
        }
        if (lineIndex != epsImage.getPreviewLineCount()) {
            throw new ArgumentException("Invalid line count in EPS preview comment");
        }

        // At depth 1 the raw bytes already hold one bit per pixel, so they are used both as the
        // packed bytes and as the source of the bit set.
        if (epsImage.getPreviewDepth() == 1) {
            epsImage.setPreviewBytes(epsImage.getRawPreviewData());
            epsImage.setPreviewBits(new BitArray2(epsImage.getPreviewBytes()));
        } else {
            // Take the last channel bit of the pixels
            int alphaChannelIndex = epsImage.getPreviewDepth() - 1;
            BitArray2 bits = new BitArray2(epsImage.getRawPreviewData());
            boolean[] alphaBuffer = new boolean[bits.length() / epsImage.getPreviewDepth()];
            for (int j = 0; j < bits.length() / epsImage.getPreviewDepth(); j += epsImage.getPreviewDepth()) {
                alphaBuffer[j] = bits.get(j + alphaChannelIndex);
            }

            epsImage.setPreviewBits(new BitArray2(alphaBuffer));
            // The bit set is packed back into bytes, rounded up to whole bytes in the same way as
            // the raw buffer.
            int byteLength = alphaBuffer.length / 8;
            if (alphaBuffer.length % 8 > 0) {
                byteLength++;
            }

            epsImage.setPreviewBytes(new byte[byteLength]);
            epsImage.getPreviewBits().copyTo(epsImage.getPreviewBytes(), 0);
        }
    }
}
