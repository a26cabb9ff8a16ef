/*
 * Writes raster images as TIFF through the javax.imageio writer API, either as one image via write
 * or as a multi-page sequence via prepareWriteSequence, writeToSequence and endWriteSequence. For
 * each image, buildFrame reads the pixels and takes a directory from TiffMetadata when present, or
 * else builds a minimal one. configureDirectory then fits photometric interpretation, bits per
 * sample, sample format, extra samples, palette, resolution and strip layout to the image's color
 * and sample models. createOutput wraps the stream given to setOutput and writes the TIFF header,
 * and writeFrame adjusts the compression before passing the frame to TiffFrame2.writeFrame. The
 * sequence fields byteOrder, firstFrame and output persist across calls, so the header is written
 * once, by the first writeToSequence, and the shared output is disposed in endWriteSequence.
 */
package com.belvovio.editor.internal.tiff;

import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.raster.RasterConverter;
import com.belvovio.editor.internal.c.a.e.internal.tiff.LongRational;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffFrame2;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffOutputFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class TiffImageWriter extends ImageWriter
{
    private Stream                   stream;        // destination output stream
    /**
     * True only between prepareWriteSequence and endWriteSequence; writeToSequence refuses to run
     * while it is false.
     */
    private boolean                  writingSequence = false;
    /**
     * TIFF byte-order mark for the current write; 0 means not chosen yet, and buildFrame then
     * fills it from the metadata's stream header.
     */
    private int                      byteOrder       = 0;
    /**
     * Set by prepareWriteSequence so the first writeToSequence creates the output and writes the
     * header; cleared right after, so later pages go to the same output.
     */
    private boolean                  firstFrame      = false;
    /**
     * Output shared by every page of a sequence; created on the first frame, and disposed and
     * cleared in endWriteSequence.
     */
    private TiffDataStream output          = null;
    /**
     * Page offsets kept between frames of a sequence; reset to null when the sequence ends.
     */
    private long[]                   pageOffsets     = null;

    /**
     * Only a Stream is stored; any other object is ignored while no stream is set, but is rejected
     * with IllegalArgumentException once one is set, which leaves the earlier stream in place.
     */
    public void setOutput(Object output)
    {
        if (output instanceof Stream)
            this.stream = (Stream) output;
        else if (this.stream != null)
            throw new IllegalArgumentException("Illegal output type!");
    }

    public TiffImageWriter(ImageWriterSpi ted)
    {
        super(ted);
    }

    /**
     * Stream metadata is not offered; write and prepareWriteSequence both ignore the metadata
     * argument they receive.
     */
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param)
    {
        return null;
    }

    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType,
            ImageWriteParam param)
    {
        // Image defaults come from TiffMetadata.newDefault whatever the image type or parameters
        // are.
        return TiffMetadata.newDefault();
    }

    public IIOMetadata convertStreamMetadata(IIOMetadata inData,
            ImageWriteParam param)
    {
        return null;
    }

    /**
     * Foreign image metadata is not converted, so null is returned.
     */
    public IIOMetadata convertImageMetadata(IIOMetadata inData,
            ImageTypeSpecifier imageType,
            ImageWriteParam param)
    {
        return null;
    }

    // Methods for writing sequences

    public boolean canWriteSequence()
    {
        return true;
    }

    /**
     * A stream must be set first. Resetting byteOrder to 0 lets the first frame's metadata choose
     * the order, and clearing output makes the first writeToSequence write a fresh header.
     */
    public void prepareWriteSequence(IIOMetadata metadata)
            throws IOException
    {
        if (stream == null)
        {
            throw new InvalidOperationException("stream is null");
        }

        writingSequence = true;
        firstFrame = true;
        byteOrder = 0;
        output = null;
    }

    public void writeToSequence(IIOImage imageData,
            ImageWriteParam param)
            throws IOException
    {
        // Order rule: prepareWriteSequence must run before any page is written.
        if (!writingSequence)
        {
            throw new InvalidOperationException("need to call prepareWriteSequence method");
        }

        if (stream == null)
        {
            throw new InvalidOperationException("output == null!");
        }

        if (imageData == null)
        {
            throw new IllegalArgumentException("image == null!");
        }

        // The one-element array lets buildFrame hand back the order it chose. On the first page
        // byteOrder is 0, so TiffMetadata may set it; later pages pass a nonzero value, which the
        // metadata path keeps, so those pages follow the first one's order.
        int[] byteOrderArg = new int[]{byteOrder};
        TiffFrame2 frame = buildFrame(imageData, byteOrderArg);
        byteOrder = byteOrderArg[0];
        // The header, in the byte order just settled, is written only for the first page of the
        // sequence.
        if (firstFrame)
        {
            this.output = createOutput(byteOrder);
            this.firstFrame = false;
        }

        this.writeFrame(this.output, frame, true);
    }

    /**
     * The output exists only after a first writeToSequence, so at least one page must be written
     * before this call; afterwards a new prepareWriteSequence is needed.
     */
    public void endWriteSequence() throws IOException
    {
        firstFrame = false;
        writingSequence = false;
        byteOrder = 0;
        pageOffsets = null;
        output.dispose();
        output = null;
    }

    public void write(IIOMetadata streamMetadata,
            IIOImage imageData,
            ImageWriteParam param)
            throws IOException
    {
        if (stream == null)
        {
            throw new InvalidOperationException("output == null!");
        }

        if (imageData == null)
        {
            throw new IllegalArgumentException("image == null!");
        }

        // A single write starts big-endian. The value is nonzero, so the TiffMetadata path keeps
        // it, while the minimal-directory path replaces it with its directory's order.
        byteOrder = 19789; // "MM", big-endian

        int[] byteOrderArg = new int[]{byteOrder};
        TiffFrame2 frame = buildFrame(imageData, byteOrderArg);
        byteOrder = byteOrderArg[0];

        // This local output shadows the field, so a single write leaves the sequence state alone
        // and disposes its own output before returning.
        TiffDataStream output = createOutput(byteOrder);
        writeFrame(output, frame, false);

        output.dispose();
    }

    // Methods for writing individual frames

    private TiffDataStream createOutput(int byteOrder)
    {
        // Every call writes the 8-byte header from offset 0 of the underlying stream, and the
        // first directory offset it records points just past that header.
        TiffDataStream output = TiffOutputFactory.create(this.stream, byteOrder);

        output.getInnerStream().seek(0L, 0); // go to start
        output.writeUInt16((short) byteOrder); // write byte order
        output.writeUInt16((short) 42); // magic number

        output.writeUInt32(8L); // offset written right after the header

        return output;
    }

    private void writeFrame(TiffDataStream output,
            TiffFrame2 frame,
            boolean addToSequence)
    {
        // Compression is remapped on the frame's own options: none (1) becomes LZW (5) and
        // old-style JPEG (6) becomes JPEG (7), while any other value is kept.
        switch (frame.getOptions().getCompression())
        {
            case 1:
                frame.getOptions().setCompression(5);
                break;
            case 6:
                frame.getOptions().setCompression(7);
                break;
            default:
                break;
        }

        long[][] pagesOffsetsRef = new long[][]{this.pageOffsets};
        // The flag passed here is true for a single write and false for a sequence page.
        TiffFrame2.writeFrame(
                frame,
                output,
                !addToSequence,
                frame.getOptions(),
                frame.getDataSource());

        this.pageOffsets = pagesOffsetsRef[0];
    }

    private TiffFrame2 buildFrame(IIOImage image, int[] byteOrderRef)
    {
        // The rendered image must really be a BufferedImage, because the pixels are read through a
        // cast to it; any other RenderedImage class fails with ClassCastException.
        RenderedImage outImage = image.getRenderedImage();
        IIOMetadata metadata = image.getMetadata();
        TiffDirectory mainDir = null;

        TiffFrame2 frame = null;

        int imageWidth = outImage.getWidth();
        int imageHeight = outImage.getHeight();

        // Read the image
        int[] pixels = RasterConverter.getPixels((BufferedImage) outImage);

        int byteOrder = byteOrderRef[0];
        // Set up the directory and frame depending on the metadata
        if (metadata != null && metadata instanceof TiffMetadata)
        {
            TiffMetadata tiffMetadata = (TiffMetadata) metadata;
            TiffFrame2 mainDirFrame = tiffMetadata.getFrame();

            // Only an unset (zero) order is taken from the metadata's stream header, so the
            // big-endian value from write, or the order a sequence already holds, wins.
            if (byteOrder == 0)
            {
                byteOrder = tiffMetadata.getStreamHeader().getByteOrder();
            }
            byteOrderRef[0] = byteOrder;

            if (frame == null)
            {
                // The new directory starts from a copy of the metadata frame's options and is then
                // fitted to the image; the frame reuses the metadata frame's data source before it
                // receives the full-image pixels.
                mainDir = configureDirectory(outImage, new TiffDirectory(mainDirFrame.getOptions()));
                frame = new TiffFrame2(mainDir, imageWidth, imageHeight);
                frame.finishLoad(mainDirFrame.getDataSource());

                frame.setPixels(new Rectangle2(0, 0, imageWidth, imageHeight), pixels);
            }

        }
        else // Build a minimal directory
        {
            TiffDirectory mainDir2 = new TiffDirectory(3);
            // One strip spans the whole image and horizontal prediction is requested;
            // configureDirectory may later shrink the strips or drop the predictor.
            mainDir2.setRowsPerStrip((long) imageHeight);
            mainDir2.setPredictor(2);

            Object dpiXObj = outImage.getProperty("dpiX");
            Object dpiYObj = outImage.getProperty("dpiY");

            if (dpiXObj != BufferedImage.UndefinedProperty)
            {
                // Float dpi values are stored as rationals over 100 with unit 2 (inch), for
                // example 72.5 dpi becomes 7250/100.
                mainDir2.setXResolution(new LongRational((long) ((Float) dpiXObj * 100.0F), 100L));
            }
            if (dpiYObj != BufferedImage.UndefinedProperty)
            {
                mainDir2.setYResolution(new LongRational((long) ((Float) dpiYObj * 100.0F), 100L));
            }
            mainDir2.setResolutionUnit(2);
            mainDir2 = configureDirectory(outImage, mainDir2);

            frame = new TiffFrame2(mainDir2, imageWidth, imageHeight);
            frame.setPixels(new Rectangle2(0, 0, imageWidth, imageHeight), pixels);

            // On this path the reported byte order always comes from the new directory and
            // replaces whatever the caller passed in.
            byteOrderRef[0] = mainDir2.getByteOrder();
        }

        return frame;
    }

    // Check for consistencies between the image and the TIFF metadata
    private TiffDirectory configureDirectory(RenderedImage im,
                                             TiffDirectory mainDir)
    {
        // Changes mainDir in place and returns it. Later steps read values set by earlier ones:
        // photometric, band counts and bit depth feed the sample format, palette and strip sizing,
        // so the order of the steps matters.
        ColorModel cm = im.getColorModel();
        SampleModel sm = im.getSampleModel();

        // Samples are always written interleaved (PlanarConfiguration 1).
        if (mainDir.getPlanarConfiguration() != 1)
        {
            mainDir.setPlanarConfiguration(1);
        }

        short[] extraSamples = null;

        int photometricType = -1;
        // Here -1 means undecided. A palette interpretation left over from the metadata is dropped
        // when the color model is not indexed, so it is worked out again below.
        if (mainDir.getTag(262) != null) // PhotometricInterpretation
        {
            photometricType = mainDir.getPhotometric();
            if (photometricType == 3 // palette
                    && !(cm instanceof IndexColorModel))
            {
                photometricType = -1;
            }
        }

        int[] infoSampleSize = sm.getSampleSize();
        int infoNumBands = sm.getNumBands();
        int extraSampleCount = 0;
        // An alpha band is counted as an extra sample and not as a color band: premultiplied alpha
        // is recorded as 1 (associated), and any other alpha as 2 (unassociated).
        if (infoNumBands > 1 && cm != null && cm.hasAlpha())
        {
            infoNumBands--;
            extraSampleCount = 1;
            extraSamples = new short[1];
            if (cm.isAlphaPremultiplied())
            {
                extraSamples[0] = 1;
            }
            else
            {
                extraSamples[0] = 2;
            }
        }

        Object propObj = im.getProperty("bitspPixel");
        int bpp = 0;
        if (!propObj.equals(BufferedImage.UndefinedProperty))
        {
            bpp = (Integer) propObj;
        }

        // A bitspPixel property overrides the band counts: 48 gives three color bands and no
        // extra, 32 gives three plus one extra. extraSamples itself is not touched, so the
        // ExtraSamples tag still depends only on the color model's alpha.
        if (bpp == 48)
        {
            infoNumBands = 3;
            extraSampleCount = 0;
        }
        else if (bpp == 32)
        {
            infoNumBands = 3;
            extraSampleCount = 1;
        }

        // Make photometricType consistent with samplesPerPixel
        if (infoNumBands == 3)
        {
            // Three color bands default to RGB (2) unless an interpretation is already decided.
            int tempType = 2;
            if (photometricType == -1)
            {
                photometricType = tempType;
            }
        }
        else if (sm.getNumBands() == 1
                && (cm instanceof IndexColorModel))
        {
            // A one-band indexed image with exactly two gray entries, one 0 and one 255, is
            // bilevel. For example, palette {0, 255} gives BlackIsZero (1) and {255, 0} gives
            // WhiteIsZero (0), unless one of these is already set. Any other palette forces
            // palette (3).
            IndexColorModel icm = (IndexColorModel) cm;

            int r0 = icm.getRed(0);
            int r1 = icm.getRed(1);

            if (icm.getMapSize() == 2
                    && r0 == icm.getGreen(0) && r0 == icm.getBlue(0)
                    && r1 == icm.getGreen(1) && r1 == icm.getBlue(1)
                    && (r0 == 0 || r0 == 255) && (r1 == 0 || r1 == 255)
                    && r0 != r1)
            {
                // Two-color black and white palette
                int tempType = (r0 == 0) ? 1 : 0;
                if (photometricType != 1
                        && photometricType != 0)
                {
                    photometricType = tempType;
                }
            }
            else
            {
                int tempType = 3;
                photometricType = tempType;
            }
        }
        else
        {
            int tempType;
            if (cm == null)
            {
                tempType = 1;
            }
            else
            {
                // The color space type picks CIELab (8), YCbCr (6) or separated (5); every other
                // type, and a null color model, gives BlackIsZero (1), used only when still
                // undecided.
                switch (cm.getColorSpace().getType())
                {
                    case java.awt.color.ColorSpace.TYPE_Lab:
                        tempType = 8;
                        break;
                    case java.awt.color.ColorSpace.TYPE_YCbCr:
                        tempType = 6;
                        break;
                    case java.awt.color.ColorSpace.TYPE_CMYK:
                        tempType = 5;
                        break;
                    default:
                        tempType = 1;
                }
            }
            if (photometricType == -1)
            {
                photometricType = tempType;
            }
        }
        mainDir.setPhotometric(photometricType);

        propObj = im.getProperty("encoderParameters");
        // The encoderParameters property is read as an array of GUID and flag pairs;
        // mapCompression keeps the current compression unless a matching entry changes it.
        if (!propObj.equals(BufferedImage.UndefinedProperty))
        {
            mainDir.setCompression(mapCompression(propObj, mainDir.getCompression()));
        }

        /* prediction is kept only for 8-bit samples,
         * and only when it is none or horizontal
         */
        int predictor = mainDir.getPredictor();
        if (infoSampleSize[0] != 8
                || (predictor != 1 && predictor != 2))
        {
            mainDir.setPredictor(1);
        }

        // Subsampling applies only to three 8-bit color bands in a directory that carries the Exif
        // IFD tag (34665), and then only when uncompressed RGB or YCbCr is used or the compression
        // is old-style JPEG (6).
        boolean hasYCbCrSubsampling = false;
        if (infoNumBands == 3
                && infoSampleSize[0] == 8
                && infoSampleSize[1] == 8
                && infoSampleSize[2] == 8
                && mainDir.getTag(34665) != null)
        {
            if (mainDir.getCompression() == 1
                    && (photometricType == 2
                    || photometricType == 6))
            {
                hasYCbCrSubsampling = true;
            }
            else if (mainDir.getCompression() == 6)
            {
                hasYCbCrSubsampling = true;
            }
        }

        // Only the old-style JPEG case makes the whole image a single tile further down.
        boolean writeJPEGInTIFF = hasYCbCrSubsampling
                && mainDir.getCompression() == 6;


        // BitsPerSample
        int[] outBitsPerSample = new int[infoNumBands + extraSampleCount];
        // The depth is the largest among the color bands only, since extra samples are left out,
        // rounded up to 4, 8, 16 or 32: 3 gives 4, 5 to 7 give 8, 9 to 15 give 16, and anything
        // above 16 gives 32. For example, 5-6-5 RGB has a maximum of 6 and becomes 8, while 1, 2,
        // 4, 8 and 16 stay as they are.
        int maxBitDepth = 0;
        for (int i = 0; i < infoNumBands; i++)
        {
            maxBitDepth = Math.max(maxBitDepth, infoSampleSize[i]);
        }

        if (maxBitDepth == 3)
        {
            maxBitDepth = 4;
        }
        else if (maxBitDepth > 4 && maxBitDepth < 8)
        {
            maxBitDepth = 8;
        }
        else if (maxBitDepth > 8 && maxBitDepth < 16)
        {
            maxBitDepth = 16;
        }
        else if (maxBitDepth > 16)
        {
            maxBitDepth = 32;
        }

        // Use 8-bit samples for 3 or 4 channel images that were 16
        if (outBitsPerSample.length == 3 && maxBitDepth == 16)
        {
            maxBitDepth = 8;
        }
        if (outBitsPerSample.length == 4 && maxBitDepth == 16)
        {
            maxBitDepth = 8;
        }

        // Every output sample, extra ones included, gets the same depth, for example 8-bit RGBA
        // gives {8, 8, 8, 8}.
        for (int i = 0; i < outBitsPerSample.length; i++)
        {
            outBitsPerSample[i] = (short) maxBitDepth;
        }

        if ((photometricType == 1
                || photometricType == 0)
                && outBitsPerSample.length == 4
                && outBitsPerSample[0] == 8
                && outBitsPerSample[1] == 8
                && outBitsPerSample[2] == 8
                && outBitsPerSample[3] == 8)
        {
            outBitsPerSample = new int[]{16};
        }

        if (outBitsPerSample.length == 1
                && outBitsPerSample[0] == 1)
        {
            int[] existingBPS = mainDir.getBitsPerSample();
            if (existingBPS == null
                    || existingBPS.length != 1
                    || existingBPS[0] != 1)
            {
                mainDir.removeTag(258); // BitsPerSample
            }
        }
        else
        {
            mainDir.setBitsPerSample(outBitsPerSample);
        }

        TiffTagEntry sampleFormatField = mainDir.getTag(339); // SampleFormat

        // SampleFormat is added only when absent and the depth is 16 or 32: 16-bit ushort data
        // gives 1 (unsigned), 32-bit float gives 3, and anything else gives 2 (signed), for
        // example 16-bit short data. The directory's samples-per-pixel count sets how many values
        // are written. In every other case the tag is removed, even if it was already present.
        if (sampleFormatField == null
                && (maxBitDepth == 16 || maxBitDepth == 32))
        {
            int dataType = sm.getDataType();

            // Switch based on bit depth: 1 unsigned, 2 signed, 3 floating point
            if (maxBitDepth == 16 && dataType == DataBuffer.TYPE_USHORT)
            {
                dataType = 1;
            }
            else if (maxBitDepth == 32 && dataType == DataBuffer.TYPE_FLOAT)
            {
                dataType = 3;
            }
            else
            {
                dataType = 2;
            }
            int[] sampleFormat = new int[mainDir.getSamplesPerPixel()];
            for (int i = 0; i < sampleFormat.length; i++)
            {
                sampleFormat[i] = dataType;
            }
            mainDir.setSampleFormats(sampleFormat);
        }
        else
        {
            mainDir.removeTag(339); // SampleFormat
        }

        // Only the first extra sample is written, since at most one alpha band is ever detected.
        if (extraSamples != null)
        {
            mainDir.setExtraSamples(extraSamples[0]);
        }
        else
        {
            mainDir.removeTag(338); // ExtraSamples
        }

        mainDir.setBitsPerSample(outBitsPerSample);
        // The color map holds three blocks of 2^bits entries, red then green then blue, each
        // scaled from 8 to 16 bits with *65535/255, so 128 becomes 32896. A palette shorter than a
        // block leaves zeros at the end, for example a 4-bit image with 10 colors has entries 10
        // to 15 at zero in every block.
        if (photometricType == 3
                && (cm instanceof IndexColorModel))
        {
            int[] colorMap = new int[3 * (1 << outBitsPerSample[0])];
            IndexColorModel icm = (IndexColorModel) cm;
            int numberOfEntries = (1 << outBitsPerSample[0]);

            // Only as many entries as the palette has; the red, green and blue blocks stay full size
            int usedEntries = Math.min(numberOfEntries, icm.getMapSize());

            for (int i = 0; i < usedEntries; i++)
            {
                colorMap[i] = icm.getRed(i) * 65535 / 255;
                colorMap[i + numberOfEntries] = icm.getGreen(i) * 65535 / 255;
                colorMap[i + 2 * numberOfEntries] = icm.getBlue(i) * 65535 / 255;

            }

            mainDir.setColorMap(colorMap);

        }
        else
        {
            mainDir.removeTag(320); // ColorMap
        }

        // XResolution / YResolution
        TiffTagEntry XField = mainDir.getTag(282);
        TiffTagEntry YField = mainDir.getTag(283);
        // With neither resolution set and no unit or position tags, 1/1 is used with unit 1
        // (none). Otherwise inches give maxXY/4 and centimeters give 100*maxXY/1016, for example
        // an 800x600 image in inches gets 800/4. If only one axis is set, the other takes the
        // directory's default.
        if (XField == null && YField == null)
        {
            TiffTagEntry unitField = mainDir.getTag(296); // ResolutionUnit
            LongRational res;
            if (unitField == null
                    && mainDir.getTag(286) == null  // XPosition
                    && mainDir.getTag(287) == null) // YPosition
            {
                res = new LongRational(1L, 1L);
                mainDir.setResolutionUnit(1);
            }
            else
            {
                int units = mainDir.getResolutionUnit();
                int maxXY = Math.max(im.getWidth(), im.getHeight());
                switch (units)
                {
                    case 2:
                        res = new LongRational(maxXY, 4L);
                        break;
                    case 3:
                        res = new LongRational((int) (100L * maxXY), 1016L);
                        break;
                    default:
                        res = new LongRational(1L, 1L);
                        break;
                }
            }

            mainDir.setXResolution(res);
            mainDir.setYResolution(res);
        }
        else if (XField == null && YField != null)
        {
            mainDir.setXResolution(mainDir.getDefaultXResolution());
        }
        else if (XField != null && YField == null)
        {
            mainDir.setYResolution(mainDir.getDefaultYResolution());
        }

        int width = im.getWidth();
        mainDir.setImageWidth((long) width);

        // get height
        int height = im.getHeight();
        mainDir.setImageLength((long) height);

        // Determine rows per strip
        long rowsPerStrip = -1;

        // A RowsPerStrip tag already in the directory is used as it is, and a negative value means
        // one strip for the whole height.
        if (mainDir.getTag(278) != null) // RowsPerStrip
        {
            // Output image tile determined by IFD value
            rowsPerStrip = mainDir.getRowsPerStrip();
            if (rowsPerStrip < 0)
            {
                rowsPerStrip = height;
            }
        }
        else
        {
            // Compute rowsPerStrip dynamically
            int TILE_SIZE = 8192; // target strip size in bytes
            // Without the tag, strips aim at about 8192 bytes with at least 8 rows. For example,
            // an image 1000 pixels wide with three 8-bit bands has bytesPerRow (8*3*1000+7)/8 =
            // 3000, and 8192/3000 = 2 is raised to 8.
            int bytesPerRow = ((maxBitDepth * (infoNumBands + extraSampleCount) * width) + 7) / 8;
            if (bytesPerRow < TILE_SIZE)
            {
                rowsPerStrip = TILE_SIZE / bytesPerRow;
            }
            else
            {
                rowsPerStrip = 1;
            }
            if (rowsPerStrip < 8)
            {
                rowsPerStrip = 8;
            }
        }

        int IMAGE_WIDTH = width;
        int IMAGE_HEIGHT = height;

        // Strips never exceed the image, so a 5-row image gets 5 rows per strip.
        long rowsPerStripTemp = Math.min(rowsPerStrip, IMAGE_HEIGHT);
        rowsPerStrip = rowsPerStripTemp;
        int TILE_WIDTH = IMAGE_WIDTH;
        int TILE_HEIGHT = (int) rowsPerStrip;

        boolean tiled = false;

        // For JPEG (7) strips shorter than the image, the strip height is rounded to the nearest
        // multiple of 8 for one band or 16 otherwise, with that multiple as the minimum. For
        // example, 8 rows with three bands gives factor 16, and 16*((8+8)/16) = 16.
        if (mainDir.getCompression() == 7)
        {
            int deltaX;
            int deltaY;
            if (infoNumBands == 1)
            { // Grayscale
                deltaX = 1;
                deltaY = 1;
            }
            else
            { // YCbCr
                deltaX = 2;
                deltaY = 2;
            }

            if (tiled)
            {
                TILE_WIDTH = Math.max(8 * deltaY * ((TILE_WIDTH + 4 * deltaY) / (8 * deltaY)), 8 * deltaY);
                TILE_HEIGHT = Math.max(8 * deltaX * ((TILE_HEIGHT + 4 * deltaX) / (8 * deltaX)), 8 * deltaX);
            }
            else
            {
                if (rowsPerStrip < IMAGE_HEIGHT)
                {
                    int factor = 8 * Math.max(deltaX, deltaY);
                    rowsPerStripTemp = rowsPerStrip = TILE_HEIGHT = Math.max(factor * ((TILE_HEIGHT + factor / 2) / factor), factor);
                }
            }
        }
        else if (writeJPEGInTIFF)
        {
            TILE_WIDTH = IMAGE_WIDTH;
            TILE_HEIGHT = IMAGE_HEIGHT;
        }
        else if (tiled)
        {
            if (TILE_WIDTH % 16 != 0)
            {
                TILE_WIDTH = Math.max(16 * ((TILE_WIDTH + 8) / 16), 16);
            }
            if (TILE_HEIGHT % 16 != 0)
            {
                TILE_HEIGHT = Math.max(16 * ((TILE_HEIGHT + 8) / 16), 16);
            }
        }

        // Ceiling division, for example 100 rows in 16-row strips gives 7 strips.
        int numXTiles = (IMAGE_WIDTH + TILE_WIDTH - 1) / TILE_WIDTH;
        int numYTiles = (IMAGE_HEIGHT + TILE_HEIGHT - 1) / TILE_HEIGHT;

        if (!tiled)
        {
            // Strip layout is used, so the tile tags are removed, the final rows per strip is
            // stored, and the offset and byte-count arrays each get one element holding the strip
            // count.
            mainDir.removeTag(322); // TileWidth
            mainDir.removeTag(323); // TileLength
            mainDir.removeTag(324); // TileOffsets
            mainDir.removeTag(325); // TileByteCounts

            mainDir.setRowsPerStrip(rowsPerStrip);

            long tileOffset = numYTiles;
            long[] stripOffsets = new long[]{tileOffset};
            mainDir.setStripByteCounts(new long[]{tileOffset});
            mainDir.setStripOffsets(stripOffsets);
        }

        return mainDir;
    }

    private int mapCompression(Object compressionArray,
            int curCompressionType)
    {
        // Entries are scanned in order, and each one must be an Object[] holding a Guid2 and an
        // Integer, since the flag is unboxed before the GUID is compared. The first entry with the
        // matching GUID decides, and the loop stops there: flag 2 gives 5 (LZW), 3 gives 3, 4
        // gives 4, and 5 gives 2. Any other flag, or no matching entry at all, keeps the current
        // compression.
        int compressionType = curCompressionType;

        Guid2 compressionGUID = new Guid2("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");

        Object[] compressionData = (Object[]) compressionArray;

        for (Object compressionDatum : compressionData)
        {
            Object[] pairs = (Object[]) compressionDatum;
            Guid2 guid = (Guid2) pairs[0];

            int compressionFlag = (Integer) pairs[1];
            if (guid.equals(compressionGUID))
            {
                switch (compressionFlag)
                {
                    case 2:
                        compressionType = 5;
                        break;
                    case 3:
                        compressionType = 3;
                        break;
                    case 4:
                        compressionType = 4;
                        break;
                    case 5:
                        compressionType = 2;
                        break;
                    default:
                        break;
                }
                break;
            }
        }

        return compressionType;
    }
}
