package com.belvovio.editor.internal.tiff2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.binary2.TiffStreamFactory2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.pixels2.PixelConverter;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.tiff4.TiffDataType2;
import com.belvovio.editor.internal.tiff4.TiffFrame2;
import com.belvovio.editor.internal.tiff4.UnsignedRational;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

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
 * ImageIO writer that writes TIFF to a Stream, either as a single image or as a sequence of frames
 * sharing one header.
 */
public class TiffImageWriter extends ImageWriter {
    //region Fields
    private boolean sequenceStarted = false;
    private int byteOrder = 0;
    private boolean firstFrame = false;
    private BinaryStream tiffWriter = null;
    private long[] ifdOffsets = null;

    private Stream output;

    @Override
    public void setOutput(Object stream) {
        // A non-Stream target, null included, is ignored while no output is set. Once an output is
        // set, such a target is rejected instead of replacing it.
        if (stream instanceof Stream) {
            output = (Stream) stream;
        } else {
            if (output != null) {
                throw new IllegalArgumentException("Illegal output type!");
            }
        }
    }

    //endregion

    //region Public Methods

    /**
     * Create a new TIFF writer.
     *
     * @param tiffImageWriterSpi an ImageWriterSpi instance.
     */
    public TiffImageWriter(ImageWriterSpi tiffImageWriterSpi) {
        super(tiffImageWriterSpi);
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        // Only image metadata has a default. Stream metadata and metadata conversion are
        // unsupported and yield null.
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return TiffMetadata.createDefault();
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public boolean canWriteSequence() {
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException {
        if (output == null)
            throw new InvalidOperationException("stream is null");

        // Byte order is reset to zero so that the first frame chooses it.
        sequenceStarted = true;
        firstFrame = true;
        byteOrder = 0;
        tiffWriter = null;
    }

    @Override
    public void writeToSequence(IIOImage iioImage, ImageWriteParam writeParam) throws IOException {
        if (!sequenceStarted)
            throw new InvalidOperationException("need to call prepareWriteSequence method");

        if (output == null)
            throw new InvalidOperationException("output == null!");

        if (iioImage == null)
            throw new IllegalArgumentException("image == null!");

        // write out a TIFF image
        int[] ibyteOrder = new int[] { byteOrder };
        TiffFrame2 frame = prepareImage(iioImage, ibyteOrder);
        byteOrder = ibyteOrder[0];
        // Only the first frame creates the writer and header. Later frames go through the same
        // writer, and a different byte order reported for them does not change it.
        if (firstFrame) {
            tiffWriter = createTiffOutput(byteOrder);
            firstFrame = false;
        }

        writeImage(tiffWriter, frame, true);

    }

    @Override
    public void endWriteSequence() throws IOException {
        firstFrame = false;
        sequenceStarted = false;
        byteOrder = 0;
        ifdOffsets = null;
        // At least one frame must have been written since prepareWriteSequence, because only the
        // first writeToSequence creates the writer.
        tiffWriter.dispose();
        tiffWriter = null;
    }

    /**
     * Writes a single TIFF image to the output stream.
     *
     * @param streamMetadata an <code>IIOMetadata</code> object representing stream metadata,
     *                       or <code>null</code>.
     * @param iioImage       An <code>IIOImage</code> object containing an image to write and
     *                       associated metadata.
     * @param writeParam     an <code>ImageWriteParam</code>, or <code>null</code>.
     * @throws IOException if an error occurs during writing.
     */
    @Override
    public void write(IIOMetadata streamMetadata, IIOImage iioImage, ImageWriteParam writeParam) throws IOException {

        if (output == null)
            throw new InvalidOperationException("output == null!");
        if (iioImage == null)
            throw new IllegalArgumentException("image == null!");

        // 0x4D4D is the TIFF "MM" mark for big-endian, the default for a single image.
        byteOrder = 0x4D4D;

        // write out a TIFF image
        int[] ibyteOrder = new int[] { byteOrder };
        TiffFrame2 frame = prepareImage(iioImage, ibyteOrder);
        byteOrder = ibyteOrder[0];
        // This local writer is separate from the sequence field and is disposed after the single
        // image.
        BinaryStream tiffWriter = createTiffOutput(byteOrder);

        writeImage(tiffWriter, frame, false);

        tiffWriter.dispose();
    }

    //endregion

    //region Private Methods

    private BinaryStream createTiffOutput(int byteOrder) {

        // Classic TIFF header: byte order mark, the magic 42, then the first IFD offset. The value
        // 8 is the header's own size, so the first IFD follows the header directly. The header is
        // always written at offset 0.
        BinaryStream tiffWriter = TiffStreamFactory2.create(output, byteOrder);
        // Write header
        tiffWriter.getBaseStream().seek(0L, 0);

        // Byte order mark
        tiffWriter.writeShort((short) byteOrder);
        // TIFF magic number
        tiffWriter.writeShort((short) 42);
        // Offset of the first IFD
        tiffWriter.writeLong(8L);
        return tiffWriter;
    }

    private void writeImage(BinaryStream tiffWriter, TiffFrame2 frame, boolean nested) {
        // Replace compression 1 with 5 and compression 6 with 7
        switch (frame.getOptions().getCompression()) {
            // Uncompressed frames (1) are written with LZW (5), and old-style JPEG (6) as
            // new-style JPEG (7). This changes the frame's own options after fillDirectory has
            // run, so the checks there still see the original codes.
            case 1:
                frame.getOptions().setCompression(5);
                break;
            case 6:
                frame.getOptions().setCompression(7);
                break;
            default:
                break;
        }

        // Write the image
        long[][] ifdOffsets = new long[][] { this.ifdOffsets };
        // The sequence path passes nested = true, so writeFrame receives false for sequence frames
        // and true for a single write.
        TiffFrame2.writeFrame(frame, tiffWriter, !nested, frame.getOptions(), frame.getMetadata());

        this.ifdOffsets = ifdOffsets[0];
    }

    private TiffFrame2 prepareImage(IIOImage iioImage, int[] byteOrder) {
        RenderedImage renderedImage = iioImage.getRenderedImage();
        IIOMetadata imageMetadata = iioImage.getMetadata();

        TiffFrame2 imageFrame = null;

        int imageWidth = renderedImage.getWidth();
        int imageHeight = renderedImage.getHeight();
        // The image must be a BufferedImage. Its pixels are copied into the frame as one full-size
        // region.
        int[] imageData = PixelConverter.getPixels((BufferedImage) renderedImage);

        int defaultByteOrder = byteOrder[0];

        if (imageMetadata != null && imageMetadata instanceof TiffMetadata) {

            TiffMetadata tiffImageMetaData = (TiffMetadata) imageMetadata;

            // Frame stored in the metadata
            TiffFrame2 cache = tiffImageMetaData.getFrame();

            // Zero means no byte order has been chosen yet, so the frame takes the mark from its
            // own TIFF header. write never passes zero, so there its big-endian choice wins over
            // the metadata.
            if (defaultByteOrder == 0) {
                defaultByteOrder = tiffImageMetaData.getHeader().getByteOrderMark();
            }

            // Initialize the imageFrame with metadata information
            if (imageFrame == null) {
                // Options start as a copy of the cached frame's options, so tags from the source
                // survive unless fillDirectory overrides or removes them.
                TiffOptions2 options = fillDirectory(renderedImage, new TiffOptions2(cache.getOptions()));
                imageFrame = new TiffFrame2(options, imageWidth, imageHeight);
                imageFrame.setCache(cache.getMetadata());
                imageFrame.writeRegionPixels(
                        new IntRectangle(0, 0, imageWidth, imageHeight),
                        imageData);
            }
        } else {
            // No TIFF metadata: build default options
            TiffOptions2 imageOptions = new TiffOptions2(3);
            // One strip for the whole image; fillDirectory keeps this because the tag is now set.
            // Predictor 2 is horizontal differencing.
            imageOptions.setRowsPerStrip((long) imageHeight);
            imageOptions.setPredictor(2);

            Object xRes = renderedImage.getProperty("dpiX");
            Object yRes = renderedImage.getProperty("dpiY");
            if (xRes != BufferedImage.UndefinedProperty) {
                // dpi is kept to two decimals as a rational over 100: 96.5 becomes 9650/100, and
                // 72.346 is truncated to 7234/100. The property must be a Float.
                imageOptions.setXResolution(new UnsignedRational(Float.valueOf(((Float) xRes) * 100).longValue(), 100));
            }
            if (yRes != BufferedImage.UndefinedProperty) {
                imageOptions.setYResolution(new UnsignedRational(Float.valueOf(((Float) yRes) * 100).longValue(), 100));
            }

            // Unit 2 is inches. It is set even without dpi, so fillDirectory then derives a
            // resolution from the image size.
            imageOptions.setResolutionUnit(2);

            TiffOptions2 dir = fillDirectory(renderedImage, imageOptions);

            imageFrame = new TiffFrame2(dir, imageWidth, imageHeight);
            imageFrame.writeRegionPixels(
                    new IntRectangle(0, 0, imageWidth, imageHeight), imageData);
            // In this branch the byte order always comes from the built directory. It replaces
            // whatever the caller passed, including the big-endian default from write.
            defaultByteOrder = dir.getByteOrder();
        }

        byteOrder[0] = defaultByteOrder;
        return imageFrame;
    }

    private TiffOptions2 fillDirectory(RenderedImage image, TiffOptions2 frameOptions) {
        ColorModel colorModel = image.getColorModel();

        SampleModel sampleModel = image.getSampleModel();

        if (frameOptions.getPlanarConfiguration() != 1) {
            // Always write chunky planar configuration
            frameOptions.setPlanarConfiguration(1);
        }

        // Check metadata for the photometric interpretation
        int photometric = -1;

        if (frameOptions.getTag(262) != null) {
            photometric = frameOptions.getPhotometric();
            // Palette photometric (3) is kept only when an IndexColorModel exists to build the
            // ColorMap from.
            if (photometric == 3
                    && !(colorModel instanceof IndexColorModel)) {
                // Can't write a ColorMap
                photometric = -1;
            }
        }

        int[] bitsPerSample = sampleModel.getSampleSize();
        int numBands = sampleModel.getNumBands();
        short[] extraSamplesValues = null;
        boolean hasAlpha = false;
        int bitsPerPixel = 0;

        // An alpha band is taken to be the last band; record in ExtraSamples
        // whether it is premultiplied.
        if ((numBands > 1) && (colorModel != null && colorModel.hasAlpha())) {
            // From here numBands counts only colour bands. ExtraSamples 1 marks associated alpha
            // and 2 marks unassociated alpha.
            hasAlpha = true;
            numBands--;
            // A single element of type SHORT, as per the TIFF spec
            extraSamplesValues = new short[1];

            if (colorModel.isAlphaPremultiplied()) {
                extraSamplesValues[0] = (short) 1; // Premultiplied alpha
            } else {
                extraSamplesValues[0] = (short) 2; // Non-premultiplied alpha
            }
        }

        // Extract bits per pixel from PROPERTY
        Object bpp = image.getProperty("bitspPixel");
        if (!bpp.equals(BufferedImage.UndefinedProperty))
            bitsPerPixel = (Integer) bpp;

        // 48 bits per pixel: three bands without alpha
        if (bitsPerPixel == 48) {
            // A 48-bit pixel means three 16-bit colour samples and a 32-bit pixel means three
            // 8-bit samples plus alpha. Both override the band count from the sample model.
            numBands = 3;
            hasAlpha = false;
            // 32 bits per pixel: three bands plus alpha
        } else if (bitsPerPixel == 32) {
            numBands = 3;
            hasAlpha = true;
        }

        if (numBands == 3) {
            int sampleFormat = 2;

            if (photometric == -1) {
                // Set default photometric
                photometric = 2;
            }
        } else if (sampleModel.getNumBands() == 1
                && colorModel instanceof IndexColorModel) {
            IndexColorModel icm = (IndexColorModel) colorModel;
            int r = icm.getRed(0);
            int ir = icm.getRed(1);
            // Bilevel means exactly two gray entries, one pure black and one pure white.
            boolean isBilevel = (icm.getMapSize() == 2)
                    && (r == icm.getGreen(0)) && (r == icm.getBlue(0))
                    && (ir == icm.getGreen(1)) && (ir == icm.getBlue(1))
                    && ((r == 0) || (r == 255)) && ((ir == 0) || (ir == 255))
                    && (r != ir);

            if (isBilevel) {
                // Bilevel image
                int blackIsZero = (r == 0) ? 1 : 0;

                // An existing WhiteIsZero (0) or BlackIsZero (1) is kept. Otherwise a black entry
                // 0 selects BlackIsZero and a white one selects WhiteIsZero.
                if (photometric != 1
                    && photometric != 0) {
                    photometric = blackIsZero == 1 ? 1 : 0;
                }

            } else {
                // Color map
                photometric = 3;
            }
        } else {
            // Let's try to do a best effort based on the ColorSpace
            int guessPhotometric;
            if ((colorModel != null)) {
                // The colour space guess maps CIELab to 8, YCbCr to 6, CMYK to separated (5) and
                // anything else to BlackIsZero (1). It is used only when no photometric survived
                // from metadata.
                switch (colorModel.getColorSpace().getType()) {
                    case ColorSpace.TYPE_Lab:
                        guessPhotometric = 8;
                        break;
                    case ColorSpace.TYPE_YCbCr:
                        guessPhotometric = 6;
                        break;
                    case ColorSpace.TYPE_CMYK:
                        guessPhotometric = 5;
                        break;
                    default:
                        guessPhotometric = 1;
                        break;
                }
            } else {
                guessPhotometric = 1;
            }

            if (photometric == -1) {
                photometric = guessPhotometric;
            }
        }

        // Set the photometric interpretation field
        frameOptions.setPhotometric(photometric);

        // Check metadata for compression encoder params
        Object encoderParams = image.getProperty("encoderParameters");
        if (!encoderParams.equals(BufferedImage.UndefinedProperty))
            frameOptions.setCompression(mapCompression(encoderParams, frameOptions.getCompression()));

        // Keep the predictor only for 8-bit samples with predictor 1 or 2;
        // otherwise fall back to 1.
        int predictor = frameOptions.getPredictor();
        // The predictor is kept only for 8-bit first samples with value 1 or 2; otherwise it is
        // reset to 1, meaning none.
        if ((bitsPerSample[0] != 8) ||
            (predictor != 1
                && predictor != 2)) {

            frameOptions.setPredictor(1);
        }

        // Check whether the image is a three-band 8-bit YCbCr/RGB candidate
        boolean convertYCbCrToRGB = false;
        // This needs three 8-bit colour bands, tag 34665 in the options, and either uncompressed
        // RGB or YCbCr or compression 6.
        if ((numBands == 3)
            && (bitsPerSample[0] == 8)
            && (bitsPerSample[1] == 8)
            && (bitsPerSample[2] == 8)
            && (frameOptions.getTag(34665) != null)
            && (((frameOptions.getCompression() == 1 &&
            (photometric == 2 || photometric == 6)) ||
            (frameOptions.getCompression() == 6)))) {
            convertYCbCrToRGB = true;
        }

        // A single strip is forced only in the compression-6 case.
        boolean singleStrip = convertYCbCrToRGB && frameOptions.getCompression() == 6;

        // Largest bits per sample over the color bands
        int totalBits = 0;
        // Alpha is excluded because numBands already counts only the colour bands.
        for (int i = 0; i < numBands; i++) {
            totalBits = Math.max(totalBits, bitsPerSample[i]);
        }

        // Data will be written as 4-bit, 8-bit, 16-bit or 32-bit quantities,
        // so round up to the next greater quartet, byte, short or int.
        if (totalBits == 3) {
            // Widths of 1, 2, 4, 8, 16 and 32 are kept. 3 becomes 4, 5 to 7 become 8, 9 to 15
            // become 16, and anything above 16 becomes 32.
            totalBits = 4;
        } else if ((totalBits > 4) && (totalBits < 8)) {
            totalBits = 8;
        } else if ((totalBits > 8) && (totalBits < 16)) {
            totalBits = 16;
        } else if ((totalBits > 16)) {
            totalBits = 32;
        }

        // Sixteen-bit samples with three or four samples per pixel are narrowed to 8 bits, so
        // 16-bit RGB or RGBA is written at 8 bits per sample. Single-band 16-bit data keeps 16.
        if (totalBits == 16) {
            if (numBands + (hasAlpha ? 1 : 0) == 3) {
                totalBits = 8;
            }
            if (numBands + (hasAlpha ? 1 : 0) == 4) {
                totalBits = 8;
            }
        }

        // Bits per sample is a per channel value, so there will be
        // as many entries in the BitsPerSample field as the value
        // of the SamplesPerPixel field.
        bitsPerSample = new int[numBands + (hasAlpha ? 1 : 0)];
        // There is one BitsPerSample entry per sample, alpha included, all equal: 8-bit RGBA gives
        // {8, 8, 8, 8}.
        for (int i = 0; i < bitsPerSample.length; i++) {
            bitsPerSample[i] = (short) totalBits;
        }

        // If photometric is grayscale and we have four 8-bit samples per pixel,
        // use a single 16-bit sample.
        if ((photometric == 1 || photometric == 0) &&
            bitsPerSample.length == 4 &&
            bitsPerSample[0] == 8 &&
            bitsPerSample[1] == 8 &&
            bitsPerSample[2] == 8 &&
            bitsPerSample[3] == 8) {
            bitsPerSample = new int[] { 16 };
        }

        // Bilevel images: drop BitsPerSample unless it already says 1 bit
        if (bitsPerSample.length == 1 && bitsPerSample[0] == 1) {
            int[] pbpsf = frameOptions.getBitsPerSample();

            if (pbpsf == null || pbpsf.length != 1 || pbpsf[0] != 1) {
                frameOptions.removeTag(258);
            }

        } else {
            frameOptions.setBitsPerSample(bitsPerSample);
        }

        //
        // Sample Format field
        //
        TiffDataType2 sampleFormatField = frameOptions.getTag(339);

        // Patch in a default sample format field if necessary
        if (sampleFormatField == null && (totalBits == 16 || totalBits == 32)) {
            int dataType = sampleModel.getDataType();
            int sampleFormat;
            // The default SampleFormat is 1 (unsigned) for 16-bit USHORT data, 3 (IEEE float) for
            // 32-bit FLOAT data and 2 (signed) otherwise.
            if (totalBits == 16 && dataType == DataBuffer.TYPE_USHORT) {
                sampleFormat = 1;
            } else if (totalBits == 32 && dataType == DataBuffer.TYPE_FLOAT) {
                sampleFormat = 3;
            } else {
                sampleFormat = 2;
            }
            int[] format = new int[frameOptions.getSamplesPerPixel()];
            for (int i = 0; i < format.length; i++) {
                format[i] = sampleFormat;
            }
            frameOptions.setSampleFormat(format);
        } else {
            frameOptions.getSampleFormat();
        }

        // Extra samples field
        if (extraSamplesValues != null) {
            frameOptions.setExtraSamples(extraSamplesValues[0]);
        } else {
            // Without alpha the ExtraSamples tag is removed, so one copied from metadata does not
            // remain.
            frameOptions.removeTag(338);
        }

        //
        // ColorMap and BitsPerSample
        //
        frameOptions.setBitsPerSample(bitsPerSample);
        if (photometric == 3 && colorModel instanceof IndexColorModel) {
            // Must be in the range (0, 65535)
            int[] colorMap = new int[3 * (1 << bitsPerSample[0])];
            IndexColorModel indexColorModel = (IndexColorModel) colorModel;

            int length = 1 << bitsPerSample[0];

            int mapSize = indexColorModel.getMapSize();
            mapSize = Math.min(length, mapSize);

            for (int i = 0; i < mapSize; i++) {
                // Eight-bit palette components are scaled to the 16-bit ColorMap range: 255
                // becomes 65535 and 128 becomes 32896. Entries past the palette size stay zero,
                // and a palette longer than 2^bits is cut to fit.
                colorMap[i] = indexColorModel.getRed(i) * 65535 / 255;
                colorMap[i + length] = indexColorModel.getGreen(i) * 65535 / 255;
                colorMap[i + 2 * length] = indexColorModel.getBlue(i) * 65535 / 255;
            }

            frameOptions.setColorMap(colorMap);
        } else {
            frameOptions.removeTag(320);
        }

        // Resolution: fill in whichever of X and Y is missing

        TiffDataType2 xField = frameOptions.getTag(282);
        TiffDataType2 yField = frameOptions.getTag(283);

        // If only one of X and Y is present, it is copied to the other, so both always exist
        // afterwards.
        if (xField == null && yField == null) {
            // Neither resolution value is set
            TiffDataType2 resolutionUnitField = frameOptions.getTag(296);
            UnsignedRational pixelDim = null;

            // With tags 296, 286 and 287 all absent, the resolution is 1/1 with unit 1, meaning no
            // absolute unit.
            if ((resolutionUnitField == null) &&
                (frameOptions.getTag(286) == null) &&
                (frameOptions.getTag(287) == null)) {
                // Assume no resolution unit and nothing set
                pixelDim = new UnsignedRational(1,
                        1);

                frameOptions.setResolutionUnit(1);

            } else {
                int resolutionUnit = frameOptions.getResolutionUnit();

                int maxDim = Math.max(image.getWidth(), image.getHeight());
                switch (resolutionUnit) {
                    case 2:
                        // With inches and no resolution given, the longer image side is assumed to
                        // span 4 inches: 1000 pixels gives 1000/4 = 250 per inch.
                        pixelDim = new UnsignedRational(maxDim, 4);
                        break;
                    case 3:
                        // 10.16 cm is the same 4 inches: 1016 pixels gives 101600/1016 = 100 per
                        // centimetre.
                        pixelDim =
                                new UnsignedRational((int) (100L * maxDim), 1016);
                        break;
                    default:
                        pixelDim = new UnsignedRational(1, 1);
                        break;
                }
            }

            frameOptions.setXResolution(pixelDim);
            frameOptions.setYResolution(pixelDim);

        } else if (xField == null && yField != null) {
            // Only Y set
            frameOptions.setXResolution(frameOptions.getYResolution());
        } else if (xField != null && yField == null) {
            // Only X set
            frameOptions.setYResolution(frameOptions.getXResolution());
        }

        // Set height and width
        int imageWidth = image.getWidth();
        frameOptions.setImageWidth(imageWidth);

        int imageHeight = image.getHeight();
        frameOptions.setImageLength(imageHeight);

        long rowsPerStrip;
        if (frameOptions.getTag(278) != null) {
            rowsPerStrip = frameOptions.getRowsPerStrip();
            // A negative stored RowsPerStrip means the whole image goes in one strip.
            if (rowsPerStrip < 0) {
                rowsPerStrip = imageHeight;
            }

        } else {
            // Aim at about 8 KB per strip, with at least 8 rows
            int desiredStripSize = 8192;
            // Bytes per row count every sample, alpha included, rounded up to whole bytes. For a
            // 1000-pixel-wide 8-bit RGB image this is 3000 bytes, so 8192 / 3000 = 2 rows, which
            // is then raised to the 8-row minimum.
            int bytesPerRow = (totalBits * (numBands + (hasAlpha ? 1 : 0)) * imageWidth + 7) / 8;

            rowsPerStrip = Math.max(
                    Math.max(desiredStripSize / bytesPerRow, 1),
                    8);
        }

        // A strip never has more rows than the image.
        rowsPerStrip = Math.min(rowsPerStrip, imageHeight);

        int tileWidth = imageWidth;
        int tileHeight = (int) rowsPerStrip;

        // Output is always written in strips
        boolean isTiled = false;

        //
        // Round dimensions to the JPEG block size
        //
        if (frameOptions.getCompression() == 7) {
            // Multi-band JPEG strips are rounded to multiples of 16 rows, single-band ones to
            // multiples of 8.
            int yStep, xStep;
            if (numBands == 1) {
                yStep = 1;
                xStep = 1;
            } else {
                yStep = 2;
                xStep = 2;
            }

            if (isTiled) {
                int xFactor = xStep * 8;
                int yFactor = yStep * 8;
                tileWidth = Math.max(
                        xFactor * ((tileWidth + xFactor / 2) / xFactor), xFactor);
                tileHeight = Math.max(
                        yFactor * ((tileHeight + yFactor / 2) / yFactor), yFactor);
            } else {
                // Only a partial-height strip is rounded, to the nearest multiple and never below
                // one block: with 16-row blocks, 20 rows becomes 16 and 24 becomes 32. A single
                // strip covering the whole image is left alone.
                if (rowsPerStrip < imageHeight) {
                    // Round the strip height to a multiple of the largest
                    // scale factor times 8 rows.
                    int scaleFactor = Math.max(xStep, yStep);
                    int yFactor = scaleFactor * 8;
                    tileHeight = Math.max(
                            yFactor * ((tileHeight + yFactor / 2) / yFactor), yFactor);
                    rowsPerStrip = tileHeight;
                }
            }
        } else if (singleStrip) {
            // Force one strip covering the whole image
            tileWidth = imageWidth;
            tileHeight = imageHeight;
        } else if (isTiled) {
            // Ensure that all tiles have a width which is a multiple of 16.
            if ((tileWidth % 16) != 0) {
                tileWidth = Math.max(16 * ((tileWidth + 8) / 16), 16);
            }
            // And a height which is a multiple of 16.
            if ((tileHeight % 16) != 0) {
                tileHeight = Math.max(16 * ((tileHeight + 8) / 16), 16);
            }
        }

        int tilesAcross = (imageWidth + tileWidth - 1) / tileWidth;
        // Ceiling division: 100 rows in 8-row strips gives 13 strips.
        int tilesDown = (imageHeight + tileHeight - 1) / tileHeight;

        // Set the updated field values for striping
        if (!isTiled) {
            // Delete all tiling parameters
            frameOptions.removeTag(322);
            // Tiling tags 322 to 325 are removed so that none copied from a source file remain on
            // strip output.
            frameOptions.removeTag(323);
            frameOptions.removeTag(324);
            frameOptions.removeTag(325);

            frameOptions.setRowsPerStrip(rowsPerStrip);

            frameOptions.setStripOffsets(new long[] { tilesDown });
            frameOptions.setStripByteCounts(new long[] { tilesDown });
        }

        return frameOptions;
    }

    private int mapCompression(Object encoderParams, int compression) {
        Guid2 compressedType = new Guid2("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");
        int imageCompression = compression;

        // encoderParams must be an Object[] of [Guid2 key, Integer value] pairs. Only the first
        // pair whose key equals compressedType is used.
        for (Object item : (Object[]) encoderParams) {
            Object[] pair = (Object[]) item;
            Guid2 tag = (Guid2) pair[0];
            int value = (Integer) pair[1];
            if (tag.equals(compressedType)) {
                // Values 2, 3, 4 and 5 map to TIFF codes 5, 3, 4 and 2. Any other value keeps the
                // incoming compression.
                switch (value) {
                    case 2:
                        imageCompression = 5;
                        break;
                    case 3:
                        imageCompression = 3;
                        break;
                    case 4:
                        imageCompression = 4;
                        break;
                    case 5:
                        imageCompression = 2;
                        break;
                    default:
                        break;
                }
                // Forget about all other params
                break;
            }
        }

        return imageCompression;
    }
    //endregion
}
