/*
 * Reads and writes the EPS interchange text form: DSC comment lines with an optional hex-coded
 * preview bitmap between %%BeginPreview and %%EndPreview. Both parse entry points give each line
 * to parseLine and then to parseDscComment, and stop at the first line that neither accepts. The
 * three preview fields carry state from line to line, so reset must run before an instance parses
 * again; EpsPools calls it on release. getLines and getText build the text back from an
 * interchange object, and render turns its one-bit-per-pixel data into an ARGB raster.
 */
package com.belvovio.editor.internal.imaging.internal.eps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.StringReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.pd.internal.images.RasterImage;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.options.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.rasters.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.sources.StreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.EpsBitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.metafile2.VectorImage2;

public class EpsParser extends EpsCodecBase {
    public static final String BEGIN_PREVIEW = "%%BeginPreview:";
    public static final String END_PREVIEW = "%%EndPreview";
    public static final byte[] HEADER_MAGIC = new byte[]{37, 33};
    /**
     * Number of preview hex lines stored so far. It is also the row index that places each line's
     * bytes in the hex buffer, and at %%EndPreview it must equal the line count declared in
     * %%BeginPreview.
     */
    private int previewLineCount = 0;
    /**
     * Set by %%BeginPreview and not cleared by %%EndPreview, so after a complete section both
     * flags are true; inPreview true with previewEnded false means the section was left open.
     */
    private boolean inPreview = false;
    private boolean previewEnded = false;

    @Override
    public byte[] getSignature() {
        return HEADER_MAGIC;
    }

    @Override
    public void reset() {
        super.reset();
        this.previewLineCount = 0;
        this.inPreview = false;
        this.previewEnded = false;
    }

    /**
     * Throws ArgumentException when the image is null or not an EpsBitmapImage; otherwise appends
     * each line from getLines followed by a line break.
     */
    public String getText(VectorImage2 image) {
        if (!TypeHelper.isInstance(image, EpsBitmapImage.class)) {
            throw new ArgumentException("Can't get lines from null or wrong typed EPS Interchange object");
        } else {
            TextBuilder dataBuilder = new TextBuilder();
            String[] lines = this.getLines(image);

            for (String line : lines) {
                dataBuilder.appendLine(line);
            }

            return dataBuilder.toString();
        }
    }

    /**
     * Emits header comments in a fixed order, each optional one only when its value is set, then
     * %%EndComments, the optional preview, empty prolog and setup sections, the page line and last
     * the DSC comments held by the image.
     */
    public String[] getLines(VectorImage2 image) {
        EpsBitmapImage interchange = TypeHelper.as(image, EpsBitmapImage.class);
        if (interchange == null) {
            throw new ArgumentException("Can't get EPS Interchange lines from null or wrong typed value");
        } else {
            ObjectList<String> list = new ObjectList();
            if (!StringUtils.isNullOrEmpty(interchange.getEpsVersion())) {
                list.addItem(StringUtils.join(new String[]{"%!", interchange.getEpsVersion()}));
            }

            if (!StringUtils.isNullOrEmpty(interchange.getTitle())) {
                list.addItem(StringUtils.join(new String[]{"%%Title:", " ", interchange.getTitle()}));
            }

            if (!StringUtils.isNullOrEmpty(interchange.getCreator())) {
                list.addItem(StringUtils.join(new String[]{"%%Creator:", " ", interchange.getCreator()}));
            }

            if (!StringUtils.isNullOrEmpty(interchange.getCreationDate())) {
                list.addItem(StringUtils.join(new String[]{"%%CreationDate:", " ", interchange.getCreationDate()}));
            }

            if (interchange.getBboxUpperRight() != null && interchange.getBboxLowerLeft() != null) {
                int lowerLeftX = interchange.getBboxLowerLeft().getX();
                int lowerLeftY = interchange.getBboxLowerLeft().getY();
                int upperRightX = interchange.getBboxUpperRight().getX();
                int upperRightY = interchange.getBboxUpperRight().getY();
                // Overwrites the image's comments field with the box text. For corners (0, 0) and
                // (100, 50) the emitted line is %%BoundingBox: 0 0 100 50.
                interchange.setComments(StringUtils.format("{0} {1} {2} {3}", new Object[]{lowerLeftX, lowerLeftY, upperRightX, upperRightY}));
                list.addItem(StringUtils.join(new String[]{"%%BoundingBox:", " ", interchange.getComments()}));
            }

            if (interchange.getPages() != null) {
                list.addItem(StringUtils.concat(new Object[]{"%%Pages:", " ", interchange.getPages()}));
            }

            list.addItem("%%EndComments");
            if (interchange.getPackedBits() != null && interchange.getPackedBits().length > 0) {
                // The header always declares depth 1 because the packed bits hold one bit per
                // pixel after finishPreview has reduced deeper previews.
                String text = StringUtils.join(new String[]{"%%BeginPreview:", " {0} {1} {2} {3}"});
                text = StringUtils.format(text, new Object[]{interchange.getWidth(), interchange.getHeight(), 1, interchange.getHexLineCount()});
                list.addItem(text);
                list.addRange(ArrayUtils.asList(formatPreviewHex(interchange)));
                list.addItem("%%EndPreview");
            }

            list.addItem("%%BeginProlog");
            list.addItem("%%EndProlog");
            list.addItem("%%BeginSetup");
            list.addItem("%%EndSetup");
            if (interchange.getUnset() != null) {
                list.addItem(StringUtils.concat(new Object[]{"%%Page:", " ", interchange.getUnset()}));
            }

            list.addRange(buildDscComments((VectorImage2) interchange));
            return (String[]) list.toArray(new String[0]);
        }
    }

    /**
     * Maps bit i + j * width to pixel (i, j), so the bits run row by row; a set bit becomes black
     * and a clear bit white. For width 3, pixel (2, 1) reads bit 5. The bit array needs at least
     * width * height bits.
     */
    public static RasterImage render(EpsBitmapImage epsInterchange) {
        int width = epsInterchange.getWidth();
        int height = epsInterchange.getHeight();
        BitArray2 bits = new BitArray2(epsInterchange.getBits());
        int[] pixels = new int[width * height];
        int clrFg = Color.getBlack().toArgb();
        int clrBg = Color.getWhite().toArgb();

        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                if (bits.get(i + j * width)) {
                    pixels[i + j * width] = clrFg;
                } else {
                    pixels[i + j * width] = clrBg;
                }
            }
        }

        // The raster is created over a new, empty stream source, and the options holder is closed
        // only after the pixels are saved into the image.
        StreamSource stream = new StreamSource();
        ImageOptions streamHolder = new ImageOptions(0);
        streamHolder.setSource(stream);
        RasterImage image = (CachedRasterImage) Image.create(streamHolder, width, height);
        image.saveArgb32Pixels(image.getBounds(), pixels);
        streamHolder.close();
        return image;
    }

    @Override
    protected VectorImage2 parseBytes(byte[] data) {
        String str = TextEncoding.getAscii().getString(data, 0, data.length);
        StringReader2 reader = new StringReader2(str);

        try {
            // the image stays open only when the lines were read to the end or the preview section stopped the reading
            boolean closeImage = true;
            EpsBitmapImage image = EpsBitmapImage.create(false);

            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // parseLine goes first so that preview lines are consumed before
                    // parseDscComment sees them; a line that either one accepts continues the
                    // loop.
                    if (this.parseLine(line, image) || this.parseDscComment(line, (VectorImage2) image)) {
                        continue;
                    }

                    // An unrecognised line before any preview section means the data is not this
                    // format, so null is returned and the finally block closes the image. Once a
                    // preview has begun, the first unrecognised line only ends reading.
                    if (!this.inPreview && !this.previewEnded) {
                        return null;
                    }

                    break;
                }

                closeImage = false;
            } finally {
                if (closeImage) {
                    image.close();
                }
            }

            // Data without a %! version line is also rejected.
            if (StringUtils.isNullOrEmpty(image.getEpsVersion())) {
                image.close();
                return null;
            }

            // A %%BeginPreview without a matching %%EndPreview leaves the flags unequal.
            if (this.inPreview != this.previewEnded) {
                this.reset();
                image.close();
                throw new ArgumentException("BeginPreview and EndPreview sections should correspond and contain valid info");
            }

            return image;
        } finally {
            reader.dispose();
        }
    }

    @Override
    protected VectorImage2 parseStream(Stream2 srcStream) {
        boolean closeImage = true;
        EpsBitmapImage image = EpsBitmapImage.create(false);

        try {
            // The base hands over a Stream2; LineReader reads an ms Stream, so the bytes are
            // wrapped in a MemoryStream (encoding detection stays LineReader's).
            byte[] content = new byte[(int) srcStream.getLength()];
            srcStream.read(content, 0, content.length);
            String str = (new LineReader(new MemoryStream(content))).readToEnd();
            // The full text is parsed once by DscParser and stored on the image before the
            // line-by-line pass below.
            image.setData(DscParser.parse(str));
            StringReader2 reader = new StringReader2(str);

            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (this.parseLine(line, image) || this.parseDscComment(line, (VectorImage2) image)) {
                        continue;
                    }

                    if (!this.inPreview && !this.previewEnded) {
                        return null;
                    }

                    break;
                }
            } finally {
                reader.dispose();
            }

            if (StringUtils.isNullOrEmpty(image.getEpsVersion())) {
                return null;
            }

            if (this.inPreview != this.previewEnded) {
                this.reset();
                throw new ArgumentException("BeginPreview and EndPreview sections should correspond and contain valid info");
            }

            // Resetting on success lets the same instance parse again. Every null or exception
            // path leaves closeImage true, so the finally block closes the image.
            this.reset();
            closeImage = false;
            return image;
        } finally {
            if (closeImage) {
                image.close();
            }
        }
    }

    /**
     * Splits the packed bits into lines, each a % followed by two uppercase hex digits per byte.
     * bytesPerLine is forced even and the line count recomputed, and any remainder adds one more
     * line for the tail. With 30 bytes and 4 lines, 7 bytes per line becomes 6 and the count
     * becomes 5; with 31 bytes and 3 lines it is 10 per line with remainder 1, so a fourth line
     * holds the last byte. The stored line count must be positive and leave at least two bytes per
     * line, or a division by zero follows.
     */
    private static String[] formatPreviewHex(EpsBitmapImage epsInterchange) {
        byte[] data = epsInterchange.getPackedBits();
        int hexLines = epsInterchange.getHexLineCount();
        int bytesPerLine = data.length / hexLines;
        if (bytesPerLine % 2 > 0) {
            --bytesPerLine;
            hexLines = data.length / bytesPerLine;
        }

        if (data.length % bytesPerLine > 0) {
            ++hexLines;
        }

        ObjectList<String> lines = new ObjectList();
        TextBuilder builder = new TextBuilder();

        for (int i = 0; i < hexLines; ++i) {
            int start = i * bytesPerLine;
            int end = i == hexLines - 1 ? data.length : (i + 1) * bytesPerLine;
            // The builder is reused, so it is emptied before each line.
            builder.remove(0, builder.length());
            builder.append("%");

            for (int j = start; j < end; ++j) {
                builder.append(ByteUtils.format(data[j], "X2"));
            }

            lines.addItem(builder.toString());
        }

        return (String[]) lines.toArray(new String[0]);
    }

    /**
     * Returns true only for a %%BeginPreview line or a preview data line, which starts with a
     * single % (not %% or %!) while the preview is open. The %%EndPreview line is checked and
     * converted here but still returns false, so parseDscComment gets it next; if that declines
     * too, the caller stops reading there.
     */
    private boolean parseLine(String str, EpsBitmapImage image) {
        if (!this.inPreview && StringUtils.startsWith(str, "%%BeginPreview:")) {
            return this.parseBeginPreview(str, image);
        }
        if (this.inPreview && !this.previewEnded && !StringUtils.startsWith(str, "%!") && !StringUtils.startsWith(str, "%%") && StringUtils.startsWith(str, "%")) {
            return this.parsePreviewData(str, image);
        }
        if (StringUtils.startsWith(str, "%%EndPreview")) {
            // Both checks reset the parser before throwing, so the instance holds no section state
            // after the exception.
            if (this.previewLineCount != image.getHexLineCount()) {
                this.reset();
                throw new ArgumentException("Lines count provided for BeginPreview and actual lines count are not equal");
            }
            if (!this.inPreview) {
                this.reset();
                throw new ArgumentException("BeginPreview and EndPreview sections should correspond and contain valid info");
            }
            this.previewEnded = true;
            finishPreview(image);
        } else if (this.inPreview && !this.previewEnded && (!StringUtils.startsWith(str, "%") || StringUtils.startsWith(str, "%%"))) {
            return false;
        }
        return false;
    }

    private static void finishPreview(EpsBitmapImage epsInterchange) {
        if (epsInterchange.getBitDepth() == 1) {
            epsInterchange.setPackedBits(epsInterchange.getHexData());
            epsInterchange.setBits(new BitArray2(epsInterchange.getPackedBits()));
        } else {
            // At depth 4, 16 source bits give 4 pixels taken from source bits 3, 7, 11 and 15.
            int factor = epsInterchange.getBitDepth();
            int rIndex = factor - 1;
            BitArray2 src = new BitArray2(epsInterchange.getHexData());
            int srcLength = src.length() / factor;
            boolean[] boolArray = new boolean[srcLength];

            // one output bit per pixel, taken from the last bit of each pixel's group
            for (int i = 0; i < srcLength; ++i) {
                boolArray[i] = src.get(i * factor + rIndex);
            }

            epsInterchange.setBits(new BitArray2(boolArray));
            // The byte count rounds up: 4 pixel bits still need one byte, and 17 need three.
            int bytesLength = boolArray.length / 8;
            if (boolArray.length % 8 > 0) {
                ++bytesLength;
            }

            byte[] bytesArray = new byte[bytesLength];
            epsInterchange.setPackedBits(bytesArray);
            epsInterchange.getBits().copyTo(bytesArray, 0);
        }
    }

    /**
     * The fields after the prefix are width, height, bit depth and hex line count, split on
     * spaces. Fields beyond the fourth are ignored, and fewer than four throw.
     */
    private boolean parseBeginPreview(String str, EpsBitmapImage image) {
        String data = StringUtils.trim(StringUtils.replace(str, "%%BeginPreview:", ""));
        String[] split = StringUtils.split(data, ' ');
        int length = split.length;
        if (length < 4) {
            this.reset();
            throw new ArgumentException(StringUtils.join(new String[]{"BeginPreview arguments are not valid. BeginPreview line: ", str}));
        } else {
            for (int i = 0; i < length; ++i) {
                switch (i) {
                    case 0:
                        image.setWidth(IntUtils.parseInt(StringUtils.trim(split[i])));
                        break;
                    case 1:
                        image.setHeight(IntUtils.parseInt(StringUtils.trim(split[i])));
                        break;
                    case 2:
                        image.setBitDepth(IntUtils.parseInt(StringUtils.trim(split[i])));
                        break;
                    case 3:
                        image.setHexLineCount(IntUtils.parseInt(StringUtils.trim(split[i])));
                        break;
                    default:
                        break;
                }
            }

            if (image.getBitDepth() < 0 || image.getHeight() < 0 || image.getWidth() < 0) {
                this.reset();
                throw new ArgumentException(StringUtils.join(new String[]{"BeginPreview arguments are not valid. BeginPreview line: ", str}));
            }

            // The product is computed in long so that large dimensions cannot overflow int before
            // the limit check. Bits round up to whole bytes, so 10 by 3 at depth 1 is 30 bits and
            // 4 bytes.
            long size = (long) image.getBitDepth() * (long) image.getHeight() * (long) image.getWidth();
            long bytesLength = size / 8;
            if (size % 8 > 0) {
                ++bytesLength;
            }

            if (bytesLength > Integer.MAX_VALUE) {
                this.reset();
                throw new ArgumentException(StringUtils.join(new String[]{"BeginPreview arguments are not valid. BeginPreview line: ", str}));
            }

            // parsePreviewData writes into this zero-filled buffer and finishPreview reads it.
            // Setting inPreview makes the following single-% lines count as data.
            byte[] bytesArray = new byte[(int) bytesLength];
            image.setHexData(bytesArray);
            this.inPreview = true;
            return true;
        }
    }

    private boolean parsePreviewData(String str, EpsBitmapImage image) {
        // Removes every % character and trims, leaving only the hex digits.
        String origData = StringUtils.trim(StringUtils.replace(str, "%", StringUtils.EMPTY));
        int stride = origData.length();
        if (stride > 255) {
            this.reset();
            throw new ArgumentOutOfRangeException(StringUtils.join(new String[]{"Hex string length max value is 255, actual is ", IntUtils.formatInt(stride)}));
        } else {
            byte[] hexData = image.getHexData();
            // Each line is placed at previewLineCount * stride / 2, which relies on every data
            // line having the current line's length; with 8 digits per line, the third line lands
            // at byte 8. The check rejects any write past the buffer sized in parseBeginPreview.
            long offsetLong = (long) this.previewLineCount * stride / 2;
            if (hexData == null || offsetLong + (stride + 1) / 2 > hexData.length) {
                this.reset();
                throw new ArgumentOutOfRangeException("Preview data exceeds the size declared in BeginPreview");
            }

            int offset = (int) offsetLong;

            for (int i = 0; i < stride; i += 2) {
                // Each pair of digits is parsed in base 16 and narrowed to a byte, so FF is stored
                // as -1.
                hexData[offset + i / 2] = (byte) Integer.parseInt(StringUtils.substring(origData, i, 2), 16);
            }

            ++this.previewLineCount;
            return true;
        }
    }
}
