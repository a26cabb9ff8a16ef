/*
 * Writes images as TIFF through the javax.imageio ImageWriter contract, either one image per call
 * to write or several through prepareWriteSequence, writeToSequence and endWriteSequence in that
 * order. Each image becomes a TiffFrame2 in toTiffFrame, which either builds fresh options from
 * the raster or starts from the options of a TiffMetadata frame attached to the IIOImage.
 * mapOptions then derives photometric interpretation, bits per sample, sample format, extra
 * samples, color map, resolution and strip layout from the image's color and sample models.
 * createStream writes the 8-byte TIFF header at the start of the output, and writeImage hands the
 * frame to TiffFrame2.writeFrame. The sequence fields are shared between these calls and are reset
 * when a sequence starts and when it ends.
 */
package com.belvovio.editor.internal.imaging.internal.tiff2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.Rational2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffFrame2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.awt.color.ColorSpace;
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

/**
 * The fields below are changed by every sequence call, so one instance serves one sequence at a
 * time.
 */
public class TiffImageWriter extends ImageWriter {
    /**
     * Set only by setOutput; every write path checks it for null before doing anything else.
     */
    private Stream2 output;
    /**
     * True between prepareWriteSequence and endWriteSequence; writeToSequence refuses to run while
     * it is false.
     */
    private boolean sequenceActive = false;
    /**
     * Byte order value for the header; 0 means not chosen yet, which toTiffFrame treats as a cue
     * to take a value from the metadata options.
     */
    private int byteOrder = 0;
    /**
     * Set by prepareWriteSequence so that only the first writeToSequence creates the stream and
     * writes the header; later images reuse currentWriter.
     */
    private boolean firstImage = false;
    /**
     * Writer shared by all images of one sequence; it stays null until the first image and is
     * disposed in endWriteSequence.
     */
    private ByteSource currentWriter = null;
    /**
     * Carried from one writeImage call to the next and cleared when the sequence ends.
     */
    private long[] ifdOffsets = null;

    @Override
    public void setOutput(Object output) {
        // Only a Stream2 is accepted. Any other value is rejected only when an output is already
        // set; on a fresh writer it is ignored, output stays null and the later write call reports
        // that.
        if (output instanceof Stream2) {
            this.output = (Stream2) output;
        } else if (this.output != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    public TiffImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        // Stream metadata is not used.
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType,
                                               ImageWriteParam param) {
        // When an IIOImage carries this kind of metadata, toTiffFrame starts from the options of
        // its frame instead of building new ones.
        return TiffMetadata.createDefault();
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData,
                                             ImageWriteParam param) {
        // Stream metadata is not used.
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData,
                                            ImageTypeSpecifier imageType,
                                            ImageWriteParam param) {
        // No conversion is done; every input yields null.
        return null;
    }

    /**
     * Indicates that multiple images can be written to a stream.
     *
     * @return   true if the plug-in supports writing multiple images to a stream.
     */
    @Override
    public boolean canWriteSequence() {
        return true;
    }

    /**
     * Performs any other processing required to prepare the writer to write the
     * image sequence.
     *
     * @param   streamMetadata      The metadata object to be placed in the file/stream header, or null.
     */
    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException {
        // Output must be set before a sequence starts; writeToSequence checks it again because
        // setOutput can be called in between.
        if (output == null) {
            throw new InvalidOperationException("stream is null");
        }

        // Resetting byteOrder to 0 lets the first image choose it, and a null currentWriter makes
        // sure no writer from an earlier sequence is reused.
        sequenceActive = true;
        firstImage = true;
        byteOrder = 0;
        currentWriter = null;
    }

    /**
     * Appends a new image to the end of the output stream, using the supplied
     * parameters.
     *
     * @param   image   An IIOImage object containing an image, thumbnails, and metadata.
     * @param   param       An ImageWriteParam object specifying the write parameters.
     */
    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException {
        if (!sequenceActive)
        {
            throw new InvalidOperationException("need to call prepareWriteSequence method");
        }
        if (output == null) {
            throw new InvalidOperationException("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }

        // toTiffFrame reports the byte order through this one-element array. The value is stored
        // back for every image, but the header only uses the value present when the first image is
        // written, since createStream runs once per sequence.
        int[] byteOrderHolder = new int[]{ byteOrder };
        TiffFrame2 frame = toTiffFrame(image, byteOrderHolder);
        byteOrder = byteOrderHolder[0];

        // write header
        if (firstImage)
        {
            // The header is written once at offset 0; later images go through the same writer.
            currentWriter = createStream(byteOrder);
            firstImage = false;
        }
        // true marks a sequence write; writeImage hands its negation to writeFrame.
        writeImage(currentWriter, frame, true);
    }

    /**
     * Completes the writing of a sequence of images begun with prepareWriteSequence.
     */
    @Override
    public void endWriteSequence() throws IOException {
        // Clears all sequence state so a later prepareWriteSequence starts fresh; calling this
        // without a sequence is harmless because currentWriter is checked for null.
        firstImage = false;
        sequenceActive = false;
        byteOrder = 0;
        ifdOffsets = null;

        // currentWriter is null if the sequence ended before any image was written.
        if (currentWriter != null) {
            currentWriter.dispose();
        }
        currentWriter = null;
    }

    @Override
    public void write(IIOMetadata streamMetadata,
                      IIOImage image,
                      ImageWriteParam param) throws IOException {
        if (output == null) {
            throw new InvalidOperationException("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }
        // The branch of toTiffFrame that has TIFF metadata keeps this value because it only fills
        // in a zero order; the branch without it replaces the value with one read from the mapped
        // options.
        byteOrder = 19789; // big-endian ("MM")
        int[] byteOrderHolder = new int[]{byteOrder};
        TiffFrame2 frame = toTiffFrame(image, byteOrderHolder);
        byteOrder = byteOrderHolder[0];

        // A local writer shadows the field, so a single write leaves any sequence state alone; it
        // is disposed straight after the frame is written.
        ByteSource currentWriter = createStream(byteOrder);
        writeImage(currentWriter, frame, false);
        currentWriter.dispose();
    }

    /**
     * Opens a ByteSource over output with the given byte order and writes the header: the order
     * mark, the magic number 42 and offset 8, where the first IFD follows the 8-byte header. For
     * example 19789 is 0x4D4D, written as the two bytes "MM".
     */
    private ByteSource createStream(int byteOrder)
    {
        ByteSource writer = ImageLoader.load(output, byteOrder);
        // Seeking to 0 puts the header at the very start of the stream whatever the current
        // position was, overwriting anything already there.
        writer.getStream().seek(0L, 0);
        writer.writeUInt16((short)byteOrder); // 0
        writer.writeUInt16((short)42); // 2
        writer.writeUInt32(8L); // 4
                
        return writer;
    }
    
    // writes one frame to the stream; the last flag tells the frame writer
    // whether this is a single-image write
    private void writeImage(ByteSource writer, TiffFrame2 frame, boolean asSequence)
    {
        // This changes the frame's own options, so after the call frame.getOptions() reports 5 or
        // 7 instead of 1 or 6.
        switch (frame.getOptions().getCompression()) {
            case 1: // uncompressed is written as LZW
                frame.getOptions().setCompression(5);
                break;
            case 6: // old-style JPEG is written as JPEG
                frame.getOptions().setCompression(7);
                break;
            default:
                break;
        }

        long[][] ifds = new long[][] { ifdOffsets };
        TiffFrame2.writeFrame(frame, writer, !asSequence, frame.getOptions(), frame.getDataSource());
        ifdOffsets = ifds[0];
    }

    // byteOrderHolder[0] - destination byte order
    // byteOrderHolder[0] will be rewritten with the new value and then returned
    private TiffFrame2 toTiffFrame(IIOImage image, int[] byteOrderHolder)
    {
        TiffFrame2 frame = null;
        RenderedImage img = image.getRenderedImage();
        IIOMetadata meta = image.getMetadata();
        int byteOrder = byteOrderHolder[0];
        // Any metadata that is not a TiffMetadata, including null, takes this branch and builds
        // the options from the raster alone.
        if (meta == null || !((meta instanceof TiffMetadata)))
        {
            // no TIFF metadata is provided
            int width = img.getWidth();
            int height = img.getHeight();
            // load image to pixel array
            int[] argb = ImageConverter.toPixelArray((BufferedImage) img);
            // apply options and init frame
            TiffOptions2 options = new TiffOptions2(3);
            // One strip holds all rows, and mapOptions keeps this because the RowsPerStrip tag now
            // exists. For a height of 600 the strip has 600 rows and tilesDown is 1, even under
            // JPEG, since the rounding there runs only when there is more than one strip.
            options.setRowsPerStrip((long) height);
            options.setPredictor(2); // horizontal differencing
            Object dpiX = img.getProperty("dpiX");
            Object dpiY = img.getProperty("dpiY");
            // A dpi property must be a Float when present. It is stored as a rational with
            // denominator 100, so two decimals survive and the rest is cut off: 72.126 becomes
            // 7212/100.
            if (dpiX != BufferedImage.UndefinedProperty)
            {
                options.setXResolution(new Rational2(
                		Float.valueOf(((Float)dpiX).floatValue() * 100.0F).longValue(), 100L));
            }
            if (dpiY != BufferedImage.UndefinedProperty)
            {
                options.setYResolution(new Rational2(
                		Float.valueOf(((Float)dpiY).floatValue() * 100.0F).longValue(), 100L));
            }
            options.setResolutionUnit(2); // inch

            // mapOptions changes the options it receives and returns the same object.
            options = mapOptions(img, options); // photometric, bit depth and sample depth, compression
            frame = new TiffFrame2(options, width, height);
            // The whole raster is written as one rectangle starting at 0,0.
            frame.setPixels(new Rectangle2(0, 0, width, height), argb);
            byteOrder = options.getColorMap();
        } else {
            // take the frame of the provided metadata
            TiffMetadata metaData = (TiffMetadata)meta;
            TiffFrame2 sourceFrame = metaData.getFrame();

            // A zero order means none has been chosen yet, for example at the start of a sequence,
            // so a value is taken from the metadata options.
            if (byteOrder == 0)
            {
                int extraSamples = metaData.getOptions().getExtraSamples();
                byteOrder = extraSamples;
            }
            if (frame == null)
            {
                // The options start from those of the source frame and are then mapped against the
                // rendered image, so any tag that mapOptions sets follows the raster rather than
                // the metadata.
                TiffOptions2 options = mapOptions(img, new TiffOptions2(sourceFrame.getOptions()));
                frame = new TiffFrame2(options, img.getWidth(), img.getHeight());
                // The source frame's data source is attached as the cache image, while the pixels
                // still come from the rendered image.
                frame.setCacheImage(sourceFrame.getDataSource());
                frame.setPixels(new Rectangle2(0, 0, img.getWidth(), img.getHeight()), ImageConverter.toPixelArray((BufferedImage) img));
            }
        }

        // The caller reads the chosen order back from slot 0.
        byteOrderHolder[0] = byteOrder;
        return frame;
    }

    /**
     * Fills in the options from the image's color model, sample model and properties, then returns
     * the same object. The order matters: photometric is settled before bits per sample because
     * the black-and-white correction depends on it, and bits per sample before the color map,
     * whose size is 2 to the power of the first sample depth.
     */
    private TiffOptions2 mapOptions(RenderedImage image, TiffOptions2 options) {
        ColorModel cm = image.getColorModel();
        SampleModel sm = image.getSampleModel();
        // adjust planar config to chunky
        if (options.getPlanarConfiguration() != 1)
        {
            // Chunky layout matches the single interleaved pixel array that the frame receives.
            options.setPlanarConfiguration(1);
        }

        // basic component count (R,G,B,A)
        int numBands = sm.getNumBands();
        // basic photometric interpretation
        int photometric = -1;
        // extra samples
        short[] extraSamples = null;
        int extraSampleCount = 0;
        // calc photometric and extra samples
        if (options.getTag(262) != null) // PhotometricInterpretation
        {
            // get the option-defined photometric value
            photometric = options.getPhotometric();
            // A palette value from the options is kept only for an IndexColorModel; -1 marks
            // photometric as undecided so a later step picks one.
            if (photometric == 3 && !(cm instanceof IndexColorModel))
            {
                // this is not a palette image
                photometric = -1; // ask required photometric
            }
        }
        int[] bits = sm.getSampleSize();
        // alpha channel is stored as an extra sample
        if (numBands > 1 && cm != null && cm.hasAlpha())
        {
            numBands--;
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
        // When set, this property must be an Integer. 48 forces three bands with no extra sample;
        // 32 forces three bands plus one extra sample, whether or not an alpha channel was found.
        Object numBits = image.getProperty("bitspPixel");
        int bpp = 0;
        if (!numBits.equals(BufferedImage.UndefinedProperty))
        {
            bpp = (Integer)numBits;
        }
        if (bpp == 48)
        {
            numBands = 3;
            extraSampleCount = 0;
        }
        else if (bpp == 32)
        {
            numBands = 3;
            extraSampleCount = 1;
        }

        // try to get required photometric interpretation
        if (numBands == 3)
        {
            // An explicit photometric value from the options is kept; RGB is only the fallback for
            // three bands.
            if (photometric == -1)
            {
                photometric = 2; // RGB
            }
        }
        else if (sm.getNumBands() == 1 && cm instanceof IndexColorModel)
        {
            IndexColorModel icm = (IndexColorModel)cm;
            int r0 = icm.getRed(0);
            int r1 = icm.getRed(1);
            // Matches a two-entry gray palette with one pure black and one pure white entry.
            // Entries (0,0,0) then (255,255,255) give r0 = 0 and so BlackIsZero; the reverse order
            // gives WhiteIsZero.
            if (icm.getMapSize() == 2 && r0 == icm.getGreen(0) &&
                    r0 == icm.getBlue(0) && r1 == icm.getGreen(1) &&
                    r1 == icm.getBlue(1) && (r0 == 0 || r0 == 255) &&
                    (r1 == 0 || r1 == 255) && r0 != r1)
            {
                // black and white palette: BlackIsZero (1) or WhiteIsZero (0)
                if (photometric != 1 && photometric != 0)
                {
                    photometric = (r0 == 0) ? 1 : 0;
                }
            }
            else
            {
                // Any other indexed palette is written as a palette, replacing whatever value came
                // from the options.
                photometric = 3; // palette
            }
        }
        else
        {
            // get required photometric by colorspace
            int defaultPhotemetric = 1; // BlackIsZero
            if (cm != null)
            {
                // The remaining cases, such as one band without an index model or two bands, take
                // their default from the color space type.
                switch (cm.getColorSpace().getType())
                {
                    case ColorSpace.TYPE_Lab:
                        defaultPhotemetric = 8; // CIELab
                        break;
                    case ColorSpace.TYPE_YCbCr:
                        defaultPhotemetric = 6; // YCbCr
                        break;
                    case ColorSpace.TYPE_CMYK:
                        defaultPhotemetric = 5; // separated
                        break;
                    default:
                        defaultPhotemetric = 1;
                        break;
                }
            }
            // setup default photometric value
            if (photometric == -1)
            {
                photometric = defaultPhotemetric;
            }
        }
        options.setPhotometric(photometric);

        // When set, the property holds an array of id/value pairs that mapCompression looks
        // through.
        Object encoderParameters = image.getProperty("encoderParameters");
        if (!encoderParameters.equals(BufferedImage.UndefinedProperty))
        {
            options.setCompression(mapCompression(encoderParameters, options.getCompression()));
        }

        // only no predictor (1) or horizontal differencing (2) on 8 bit samples are kept
        int predictor = options.getPredictor();
        // So the horizontal differencing set in toTiffFrame survives only for 8-bit first samples;
        // a 16-bit image ends up with 1.
        if (bits[0] != 8 || predictor != 1 && predictor != 2)
        {
            options.setPredictor(1);
        }
        // try to enable YCbCr conversion
        boolean ycbcrSubsampling = false;
        boolean ycbcr = false;
        // YCbCr needs three 8-bit bands and an Exif IFD tag; the flag matters only through
        // ycbcrSubsampling below.
        if (numBands == 3 && bits[0] == 8 && bits[1] == 8 && bits[2] == 8 &&
                options.getTag(34665) != null) // Exif IFD
        {
            if (options.getCompression() == 1 && (photometric == 2 || photometric == 6))
            {
                ycbcr = true;
            }
            else if (options.getCompression() == 6)
            {
                ycbcr = true;
            }
        }
        // Subsampling requires compression 6; in the non-JPEG branch below it makes a single strip
        // that covers the whole image.
        ycbcrSubsampling = ycbcr && options.getCompression() == 6;

        // bits per sample
        int[] bitsPerSample = new int[numBands + extraSampleCount];
        int subSampleBitsPerSample = 0;
        // handle logical depths
        for (int i = 0; i < numBands; i++)
        {
            // The widest color band sets a common depth; extra samples are left out of the
            // maximum.
            subSampleBitsPerSample = Math.max(subSampleBitsPerSample, bits[i]);
        }
        // Depths are rounded up: 3 to 4, 5 to 7 to 8, 9 to 15 to 16, above 16 to 32; 1, 2, 4, 8
        // and 16 stay as they are. A 565 RGB image with sizes {5,6,5} has a maximum of 6 and
        // becomes 8.
        if (subSampleBitsPerSample == 3)
        {
            subSampleBitsPerSample = 4;
        }
        else if (subSampleBitsPerSample > 4 && subSampleBitsPerSample < 8)
        {
            subSampleBitsPerSample = 8;
        }
        else if (subSampleBitsPerSample > 8 && subSampleBitsPerSample < 16)
        {
            subSampleBitsPerSample = 16;
        }
        else if (subSampleBitsPerSample > 16)
        {
            subSampleBitsPerSample = 32;
        }

        // With three or four entries a 16-bit depth drops to 8, so a 48 bpp image (3 bands, no
        // extra) is written with 8 bits per sample.
        if (bitsPerSample.length == 3 && subSampleBitsPerSample == 16)
        {
            subSampleBitsPerSample = 8;
        }

        if (bitsPerSample.length == 4 && subSampleBitsPerSample == 16)
        {
            subSampleBitsPerSample = 8;
        }
        // write subsample bits per sample
        for (int i = 0; i < bitsPerSample.length; i++)
        {
            // Every entry, extra samples included, gets the same depth.
            bitsPerSample[i] = (short)subSampleBitsPerSample;
        }
        // correct Bits Per Sample for Black/White tiff
        if (photometric == 1 || photometric == 0)
        {
            // For a black/white photometric value, four 8-bit entries are replaced by a single
            // 16-bit entry.
            if (bitsPerSample.length == 4 && bitsPerSample[0] == 8 && bitsPerSample[1] == 8 && bitsPerSample[2] == 8 && bitsPerSample[3] == 8)
            {
                bitsPerSample = new int[] { 16 };
            }
        }
        // save bits per sample tag or remove it
        if (bitsPerSample.length == 1 && bitsPerSample[0] == 1)
        {
            int[] value = options.getBitsPerSample();
            if (value == null || value.length != 1 || value[0] != 1)
            {
                options.removeTag(258); // BitsPerSample
            }
        }
        else
        {
            options.setBitsPerSample(bitsPerSample);
        }
        // sample format: unsigned int (1), signed int (2) or floating point (3)
        TiffDataType2 sampleFormatType = options.getTag(339); // SampleFormat
        // A sample format is derived only for 16 or 32-bit depths without an existing tag. 16-bit
        // USHORT data gives 1, 32-bit FLOAT gives 3, and any other pairing, such as 16-bit SHORT
        // or 32-bit INT, gives 2. The array has one entry per sample that the options report.
        if (sampleFormatType == null &&
                (subSampleBitsPerSample == 16 || subSampleBitsPerSample == 32))
        {
            int dataType = sm.getDataType();
            int fmt;
            if (subSampleBitsPerSample == 16 && dataType == DataBuffer.TYPE_USHORT)
            {
                fmt = 1;
            }
            else if (subSampleBitsPerSample == 32 && dataType == DataBuffer.TYPE_FLOAT)
            {
                fmt = 3;
            }
            else
            {
                fmt = 2;
            }
            int[] sampleFormat = new int[options.getSamplesPerPixel()];
            for (int i = 0; i < sampleFormat.length; i++)
            {
                sampleFormat[i] = fmt;
            }
            options.setSampleFormat(sampleFormat);
        }
        else
        {
            options.getSampleFormat();
        }
        // Without alpha the tag is removed, so one copied from the source options does not remain.
        if (extraSamples != null)
        {
            options.setExtraSamples(extraSamples[0]);
        }
        else
        {
            options.removeTag(338); // ExtraSamples
        }
        // save bits
        options.setBitsPerSample(bitsPerSample);

        // write color map if exists
        if (photometric == 3 && cm instanceof IndexColorModel)
        {
            // The map holds 3 times 2^bits entries, all reds then all greens then all blues, each
            // scaled from 0..255 to 0..65535. At 8 bits there are 768 entries and a red of 128
            // becomes 128*65535/255 = 32896; slots beyond the palette size stay 0.
            int[] colorMap = new int[3 * (1 << bitsPerSample[0])];
            IndexColorModel indexedCM = (IndexColorModel)cm;
            int num = (1 << bitsPerSample[0]);
            int loops = Math.min(num, indexedCM.getMapSize());
            for (int i = 0; i < loops; i++)
            {
                colorMap[i] = indexedCM.getRed(i) * 65535 / 255;
                colorMap[num + i] = indexedCM.getGreen(i) * 65535 / 255;
                colorMap[2 * num + i] = indexedCM.getBlue(i) * 65535 / 255;
            }
            options.setColorMap(colorMap);
        }
        else
        {
            options.removeTag(320); // ColorMap
        }
        // setup resolution
        TiffDataType2 xRes = options.getTag(282); // XResolution
        TiffDataType2 yRes = options.getTag(283); // YResolution
        // With neither resolution set, a resolution unit or position tag gives a value from the
        // larger image side: for inches 1200 px gives 1200/4 = 300, for centimeters 120000/1016,
        // about 118.1. Otherwise both become 1/1 and the unit is set to none.
        if (xRes == null && yRes == null)
        {
            TiffDataType2 resUnitType = options.getTag(296); // ResolutionUnit
            Rational2[] resolutions = new Rational2[1];
            // XPosition (286) and YPosition (287)
            if (resUnitType != null || options.getTag(286) != null || options.getTag(287) != null)
            {
                int resUnit = options.getResolutionUnit();
                int actualRes = Math.max(image.getWidth(), image.getHeight());
                switch (resUnit)
                {
                    case 2: // inch
                        resolutions[0] = new Rational2(actualRes, 4L);
                        break;
                    case 3: // centimeter
                        resolutions[0] = new Rational2((int)(100L * actualRes), 1016L);
                        break;
                    default:
                        resolutions[0] = new Rational2(1L, 1L);
                        break;
                }
            }
            else
            {
                // no resolution unit
                resolutions[0] = new Rational2(1L, 1L);
                options.setResolutionUnit(1);
            }
            options.setXResolution(resolutions[0]);
            options.setYResolution(resolutions[0]);
        }
        else if (xRes == null && yRes != null)
        {
            // When only one axis is given, the other copies it, so both tags are always written
            // together.
            options.setXResolution(options.getYResolution());
        }
        else if (xRes != null && yRes == null)
        {
            options.setYResolution(options.getXResolution());
        }

        int width = image.getWidth();

        options.setImageWidth((long) width);
        int length = image.getHeight();

        options.setImageLength((long) length);
        boolean tiled = false;
        // Strips, always samples interleaved
        long stripLen;
        // A negative RowsPerStrip means the whole image goes in one strip.
        if (options.getTag(278) != null) // RowsPerStrip
        {
            stripLen = options.getRowsPerStrip();
            if (stripLen < 0)
            {
                stripLen = length;
            }
        }
        else
        {
            // about 8 KB of uncompressed data per strip, at least 8 rows
            stripLen = Math.max(Math.max(8192 / ((subSampleBitsPerSample * (numBands + extraSampleCount) * width + 7) / 8), 1), 8);
        }
        // A strip never claims more rows than the image has.
        long limit = Math.min(stripLen, length);
        int tileWidth = width;
        int tileHeight = (int) limit;
        int tilesAcross = 0;
        int tilesDown = 0;

        if (options.getCompression() == 7) // JPEG
        {
            // JPEG strips are rounded to the nearest multiple of 8 rows for one band or 16
            // otherwise, with at least one multiple. 27 rows with three bands give 16*((27+8)/16)
            // = 32.
            int stripHeightMultiple = numBands == 1 ? 8 : 16;
            int tileWidthMultiple = numBands == 1 ? 8 : 16;
            //strip
            if (!tiled)
            {
                if (limit < length)
                {
                    // more than one strip, length adjustment required
                    tileHeight = Math.max(stripHeightMultiple * ((tileHeight + stripHeightMultiple / 2) / (stripHeightMultiple)), stripHeightMultiple);
                    limit = tileHeight;
                }
            }
            else
            {
                // round tile sides to the JPEG block size
                tileWidth = Math.max(tileWidthMultiple * ((tileWidth + tileWidthMultiple / 2) / tileWidthMultiple), tileWidthMultiple);
                tileHeight = Math.max(stripHeightMultiple * ((tileHeight + stripHeightMultiple / 2) / stripHeightMultiple), stripHeightMultiple);
            }
        }
        else
        {
            if (ycbcrSubsampling)
            {
                // With subsampling, one strip spans the full width and height.
                tileWidth = width;
                tileHeight = length;
            }
            if (!ycbcrSubsampling)
            {
                if (tiled)
                {
                    int defaultHeightMultipleBigram = 16;
                    int defaultWidthMultipleBigram = 16;
                    // round tile sides
                    if (tileWidth % defaultWidthMultipleBigram != 0)
                    {
                        tileWidth = Math.max(defaultWidthMultipleBigram * ((tileWidth + defaultWidthMultipleBigram / 2) / defaultWidthMultipleBigram), defaultWidthMultipleBigram);
                    }
                    if (tileHeight % defaultHeightMultipleBigram != 0)
                    {
                        tileHeight = Math.max(defaultHeightMultipleBigram * ((tileHeight + defaultHeightMultipleBigram / 2) / defaultHeightMultipleBigram), defaultHeightMultipleBigram);
                    }
                }
            }
        }
        // Ceiling division: a height of 600 with 27-row strips gives (600+26)/27 = 23 strips.
        tilesAcross = (width + tileWidth - 1) / tileWidth;
        tilesDown = (length + tileHeight - 1) / tileHeight;
        if (!tiled)
        {
            // TileWidth, TileLength, TileOffsets, TileByteCounts
            options.removeTag(322);
            options.removeTag(323);
            options.removeTag(324);
            options.removeTag(325);
            // save strip
            options.setRowsPerStrip(limit);
            options.setStripOffsets(new long[] { tilesDown });
            options.setStripByteCounts(new long[] { tilesDown });
        }
        return options;
    }

    private int mapCompression(Object encoderParameters, int originalAlgorithm)
    {
        // Encoder.Compression=e09d739d-ccd4-44ee-8eba-3fbf8be4fc58
        Guid2 encoderCompression = new Guid2("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");
        // The parameters must be an Object[] of [Guid2, Integer] pairs, or the casts fail. Only
        // the compression id is read: a pair [compressionId, 5] yields 2. Unknown values and
        // arrays without a matching pair keep originalAlgorithm.
        Object[] parameters = (Object[])encoderParameters;
        int compressionField = originalAlgorithm;
        for (Object param : parameters) {
            Object[] paramPair = (Object[])param;
            Guid2 parameterId = (Guid2)paramPair[0];
            int value = (Integer)paramPair[1];
            if (parameterId.equals(encoderCompression))
            {
                switch (value)
                {
                    case 2:
                        compressionField = 5; // LZW
                        break;
                    case 3:
                        compressionField = 3; // CCITT Group 3
                        break;
                    case 4:
                        compressionField = 4; // CCITT Group 4
                        break;
                    case 5:
                        compressionField = 2; // CCITT modified Huffman RLE
                        break;
                    default:
                        break;
                }
                // The search stops at the first matching pair even if its value was not mapped, so
                // a later pair with the same id is ignored.
                break;
            }
        }
        return compressionField;
    }
}
