/*
 * Encodes java.awt images as TIFF through the javax.imageio ImageWriter contract, writing into a
 * SeekableStream given to setOutput. Both write and writeToSequence run the same pipeline:
 * convertImage reads the image properties, may re-render the image at a requested colour depth,
 * then builds a TiffFrame2 either from an attached ImageMetadata frame or from the image alone,
 * with setupTags filling the TiffOptions2 tags step by step. The frame is then handed to
 * ImageFrameWriter through a BinaryWriter positioned at the stream start. The output, the chosen
 * byte order and the IFD writer are shared state: a sequence needs prepareWriteSequence before any
 * writeToSequence, and endWriteSequence clears that state.
 */
package com.belvovio.editor.internal.c.a.s.internal.metadata;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryStreamFactory;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.ProfileColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.IfdDirectory;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffFrame2;
import com.belvovio.editor.internal.c.a.s.internal.raster.RasterConverter;
import com.belvovio.editor.internal.c.a.s.internal.pecodec.ImageFrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel.Rgb48ColorModel;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.resource.StreamReleaser;
import com.belvovio.editor.internal.drawing5.ImageUtils;
import com.belvovio.editor.internal.imaging3.EncoderParameterId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class TiffImageWriter extends ImageWriter
{
    /**
     * Colour depths accepted for the colour-depth encoder parameter; applyColorDepth finds the
     * requested value here and uses its position to pick the pixel format from COLOR_SPACE_CODES,
     * so both arrays must keep the same length and order.
     */
    private static final int[] BIT_DEPTHS = { 1, 4, 8, 24, 32 };

    //Pixel formats matching BIT_DEPTHS
    private static final int[] COLOR_SPACE_CODES =
            {
                    196865,
                    197634,
                    198659,
                    137224,
                    2498570
            };

    /**
     * Set by prepareWriteSequence and cleared by endWriteSequence; writeToSequence refuses to run
     * while it is false.
     */
    private boolean sequenceStarted = false;

    /**
     * Byte order given to the binary writer; zero means not chosen yet, in which case the metadata
     * path takes it from the source metadata and the plain path from the built options.
     */
    private int byteOrder = 0;

    /**
     * Writer holding the TIFF header, created for the first frame of a sequence and reused for the
     * following ones so the header is written only once; write replaces it on every call.
     */
    private BinaryWriter currentIfd = null;

    /**
     * Stream given to setOutput; the IFD writer writes into its wrapper in tiffStream, not into
     * this field directly.
     */
    private SeekableStream output;

    private StreamContainer2 tiffStream;

    @Override
    public void setOutput(Object output)
    {
        // Only a SeekableStream is accepted, since createIfd seeks back to offset zero. Any other
        // value, null included, is ignored while no stream is set and throws once one has been
        // set; a rejected value leaves the earlier stream in place.
        if (output instanceof SeekableStream)
        {
            this.output = (SeekableStream) output;
            tiffStream = new StreamContainer2(this.output);
        }
        else if (this.output != null)
        {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    @Override
    public void dispose()
    {
        // Releases the stream container and drops the IFD writer; the output stream itself stays
        // referenced, and the container is only rebuilt by another setOutput call with a
        // SeekableStream.
        if (tiffStream != null)
        {
            StreamReleaser.release(tiffStream);
            tiffStream = null;
        }

        currentIfd = null;
    }

    public TiffImageWriter(ImageWriterSpi originatingProvider)
    {
        super(originatingProvider);
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam imageWriteParam)
    {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageTypeSpecifier, ImageWriteParam imageWriteParam)
    {
        // Returning an ImageMetadata instance matters because convertImage only takes the metadata
        // path for IIOImages whose metadata is of this type.
        return ImageMetadata.createEmpty();
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata iioMetadata, ImageWriteParam imageWriteParam)
    {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata iioMetadata, ImageTypeSpecifier imageTypeSpecifier,
                                            ImageWriteParam imageWriteParam)
    {
        return null;
    }

    @Override
    public boolean canWriteSequence()
    {
        // Multi-frame output goes through prepareWriteSequence, then writeToSequence for each
        // frame, then endWriteSequence.
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException
    {
        // Checked here so a sequence cannot start without a destination; byte order and IFD writer
        // are reset so the first frame of the new sequence chooses them again.
        if (output == null)
        {
            throw new InvalidOperationException("stream is null");
        }

        sequenceStarted = true;

        byteOrder = 0;
        currentIfd = null;
    }

    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException
    {
        // The flag check comes first, so calling this before prepareWriteSequence fails even when
        // output and image are valid.
        if (!sequenceStarted)
        {
            throw new InvalidOperationException("need to call prepareWriteSequence method");
        }

        if (output == null)
        {
            //checkState
            throw new InvalidOperationException("output == null!");
        }
        //checkParameters
        if (image == null)
        {
            throw new IllegalArgumentException("image == null!");
        }

        // One-element array used as an in/out parameter: convertImage may replace the value while
        // it is still zero, and the result is copied back to the field so later frames of the
        // sequence keep the same order.
        int[] byteOrderRef = new int[] { byteOrder };
        TiffFrame2 imageData = null;

        try
        {
            //Convert image data
            imageData = convertImage(image, byteOrderRef);

            //Update byte order
            byteOrder = byteOrderRef[0];

            //Write image data to stream
            if (currentIfd == null)
            {
                // Only the first frame creates the writer and its header at offset zero; later
                // frames reuse it with the byte order fixed by that first frame.
                currentIfd = createIfd(byteOrder);
            }

            // true marks the frame as part of a multi-page sequence; writeImageData passes the
            // negation on to ImageFrameWriter.
            writeImageData(currentIfd, imageData, true);

        }
        finally
        {
            //Release resources
            if (imageData != null)
            {
                // Disposal runs in finally so the frame's resources are freed even when conversion
                // or writing throws.
                imageData.dispose();
            }
        }
    }

    @Override
    public void endWriteSequence() throws IOException
    {
        // Only resets state; the stream is neither closed nor released here, which is left to
        // dispose.
        sequenceStarted = false;
        byteOrder = 0;
        currentIfd = null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException
    {
        if (output == null)
        {
            //checkState
            throw new InvalidOperationException("output == null!");
        }
        //checkParameters
        if (image == null)
        {
            throw new IllegalArgumentException("image == null!");
        }

        //0x4D4D ("MM") byte order mark
        byteOrder = 19789;

        // byteOrder is preset to the big-endian mark before conversion. Because it is then
        // nonzero, buildImageWithMetadata keeps it, while buildImage overwrites it with the byte
        // order of its own options.
        int[] byteOrderRef = new int[] { byteOrder };
        TiffFrame2 imageData = null;

        try
        {
            //Convert image data
            imageData = convertImage(image, byteOrderRef);

            //Update byte order
            byteOrder = byteOrderRef[0];


            //Write first frame

            currentIfd = createIfd(byteOrder);

            // Each call to write builds a fresh IFD writer that rewinds to offset zero, so a
            // single write starts the file over rather than appending to a sequence; false marks
            // the frame as single-page.
            writeImageData(currentIfd, imageData, false);
        }
        finally
        {
            //Release resources
            if (imageData != null)
            {
                imageData.dispose();
            }
        }
    }

    private BinaryWriter createIfd(int byteOrder)
    {
        // Wraps the shared stream container in a writer with the given byte order, rewinds to
        // offset zero and writes the TIFF header there; the writer is built with that order, so it
        // must be settled before this call.
        BinaryWriter ifdWriter = BinaryStreamFactory.createWriter(tiffStream, byteOrder);
        //Seek to the beginning of the stream
        ifdWriter.getStream().seek(0L, 0);
        IfdDirectory.writeHeader(ifdWriter);

        return ifdWriter;
    }

    /**
     * Hands the frame, its two surface objects, its XMP document and its bounds to
     * ImageFrameWriter.writeFrame2, inverting isMultiPage on the way.
     */
    private void writeImageData(BinaryWriter ifdWriter, TiffFrame2 imageData, boolean isMultiPage)
    {
        ImageFrameWriter.writeFrame2(imageData, ifdWriter, !isMultiPage,
                imageData.releaseSurface(), imageData.clearSurface(),
                imageData.getXmpDocument(), imageData.getBounds());
    }

    /**
     * Properties are read first because both the colour-depth step and the tag setup look up
     * encoder parameters in them, and the colour-depth conversion runs before any frame is built
     * so the tags describe the converted pixels.
     */
    private TiffFrame2 convertImage(IIOImage image, int[] byteOrder)
    {
        //Read properties
        RenderedImage bufferedImage = image.getRenderedImage();
        Map<String, Object> properties = readProperties(bufferedImage);

        //Apply color depth parameter if it is defined
        bufferedImage = applyColorDepth(bufferedImage, properties);

        //Build frame from metadata if it is defined, build simple frame otherwise
        IIOMetadata metadata = image.getMetadata();
        TiffFrame2 imageData;
        if (metadata != null && metadata instanceof ImageMetadata)
        {
            // An ImageMetadata attached to the IIOImage supplies the starting tags and surface
            // handlers; any other metadata type, or none, falls back to a frame built only from
            // the image.
            imageData = buildImageWithMetadata(bufferedImage, properties, (ImageMetadata) metadata, byteOrder);
        }
        else
        {
            imageData = buildImage(bufferedImage, properties, byteOrder);
        }

        return imageData;
    }

    /**
     * Starts from the tags of the metadata's own frame, marking the setup as original, then picks
     * one of three pixel paths: a raw byte copy for separated images in a ProfileColorSpace,
     * reordered raw data for 48-bit Rgb48ColorModel images, or 32-bit ARGB pixels for everything
     * else. The image must be a BufferedImage, since every path casts to it.
     */
    private TiffFrame2 buildImageWithMetadata(RenderedImage bufferedImage, Map<String, Object> properties,
                                              ImageMetadata tiffMetadata, int[] byteOrder)
    {
        int width = bufferedImage.getWidth();
        int height = bufferedImage.getHeight();

        // Source frame whose surface and clear handler are carried over to the new frame.
        TiffFrame2 imageData = tiffMetadata.getImage();

        //Build tags
        TiffOptions2 options = setupTags(bufferedImage, properties, new TiffOptions2(imageData.releaseSurface()), true);

        TiffFrame2 frame;

        // Photometric 5 (separated, as getPhotometricFromColorSpace names it) together with a
        // ProfileColorSpace sends the raster bytes through unchanged; copyByteData throws for any
        // buffer that is not byte-based.
        if (options.getPhotometricInterpretation() == 5
                && bufferedImage.getColorModel().getColorSpace() instanceof ProfileColorSpace)
        {
            //Build byte image for ICC color spaces
            byte[] imageBytes = copyByteData((BufferedImage) bufferedImage);
            frame = new ImageFrameWriter(options, width, height);
            ((ImageFrameWriter) frame).writeBytes(imageBytes);

            //Use only uncompressed / Deflate / LZW
            setDefaultCompression(options);
        }
        else if (options.getBitsPerPixel() == 48 && bufferedImage.getColorModel() instanceof Rgb48ColorModel)
        {
            //Build 48 bpp image
            byte[] imageBytes = getRasterBytes((BufferedImage) bufferedImage);
            // 48-bit data takes the same raw path, with getRasterBytes putting each 16-bit sample
            // low byte first, and compression is then limited by setDefaultCompression.
            frame = new ImageFrameWriter(options, width, height);
            ((ImageFrameWriter) frame).writeBytes(imageBytes);

            //Use only uncompressed / Deflate / LZW
            setDefaultCompression(options);
        }
        else
        {
            //Build frame
            frame = new TiffFrame2(options, width, height);
            // For all other formats the pixels become packed ARGB ints stored over the whole image
            // rectangle, so the frame's tags, not the source layout, decide how they are encoded.
            int[] pixels = RasterConverter.toIntArray((BufferedImage) bufferedImage);
            frame.saveArgb32Pixels(new Rectangle2(0, 0, width, height), pixels);
        }

        // Reuses the source frame's clearSurface handler as the load handler of the new frame.
        frame.setLoadHandler(imageData.clearSurface());

        //Update byte order if it is not defined yet
        if (byteOrder[0] == 0)
        {
            // Only fills in the byte order when none was chosen; once write has preset it, or a
            // first sequence frame has fixed it, the metadata's order is ignored.
            byteOrder[0] = tiffMetadata.getSource().initState();
        }

        return frame;
    }

    /**
     * Builds a frame without source metadata: the options start with RowsPerStrip, predictor 2
     * (which setPredictor may reset to 1) and resolution tags taken from the image properties, and
     * setupTags completes them. The options' byte order always replaces the caller's value, even
     * the one preset by write.
     */
    private TiffFrame2 buildImage(RenderedImage bufferedImage, Map<String, Object> properties, int[] byteOrder)
    {
        final int width = bufferedImage.getWidth();
        final int height = bufferedImage.getHeight();

        //Build tags
        TiffOptions2 imageOptions = new TiffOptions2(3);
        // Rows per strip equal to the height makes getRowsPerStrip find the tag and keep the whole
        // image in one strip; the JPEG rounding in setStripLayout only applies when a strip is
        // shorter than the image.
        imageOptions.setRowsPerStrip(height);

        //Horizontal differencing
        imageOptions.setPredictor(2);

        // The dpiX and dpiY properties must hold Float values when present; absent or undefined
        // ones leave the tag unset. The value is scaled by 100 and truncated, so 72.5 dpi becomes
        // 7250/100 and 96.333 becomes 9633/100.
        Object dpiXObj = properties.get("dpiX");
        if (dpiXObj != null && dpiXObj != BufferedImage.UndefinedProperty)
        {
            float dpiX = (Float) dpiXObj;
            imageOptions.setXResolution(new Rational3(Float.valueOf(100 * dpiX).longValue(), 100));
        }
        Object dpiYObj = properties.get("dpiY");
        if (dpiYObj != null && dpiYObj != BufferedImage.UndefinedProperty)
        {
            float dpiY = (Float) dpiYObj;
            imageOptions.setYResolution(new Rational3(Float.valueOf(100 * dpiY).longValue(), 100));
        }
        //Inch
        imageOptions.setResolutionUnit(2);

        // Because ResolutionUnit is set to inch just above, missing dpi values make setResolution
        // derive one from the image size rather than use 1/1.
        TiffOptions2 options = setupTags(bufferedImage, properties, imageOptions, false);

        //Update byte order
        byteOrder[0] = options.getByteOrder();

        //Build frame
        TiffFrame2 frame = new TiffFrame2(options, width, height);
        // Same BufferedImage precondition as the metadata path: any other RenderedImage fails at
        // this cast.
        int[] pixels = RasterConverter.toIntArray((BufferedImage) bufferedImage);
        frame.saveArgb32Pixels(new Rectangle2(0, 0, width, height), pixels);

        return frame;
    }

    /**
     * Reads properties from given image.
     *
     * @param bufferedImage Image to read properties from.
     * @return Map of properties.
     */
    private Map<String, Object> readProperties(RenderedImage bufferedImage)
    {
        // Values are stored as returned by getProperty, so a listed name may map to
        // BufferedImage.UndefinedProperty; a null name array yields an empty map and every later
        // lookup finds nothing.
        Map<String, Object> properties = new HashMap<String, Object>();
        String[] propertyNames = bufferedImage.getPropertyNames();
        if (propertyNames != null)
        {
            for (String name : propertyNames)
            {
                properties.put(name, bufferedImage.getProperty(name));
            }
        }

        return properties;
    }

    /**
     * Accepts only byte-backed rasters and returns a copy of the backing array, so the frame does
     * not share storage with the source image; any other buffer type throws
     * IllegalArgumentException.
     */
    private byte[] copyByteData(BufferedImage bufferedImage)
    {
        DataBuffer dataBuffer = bufferedImage.getRaster().getDataBuffer();
        if (dataBuffer.getDataType() == DataBuffer.TYPE_BYTE)
        {
            byte[] source = ((DataBufferByte) bufferedImage.getRaster().getDataBuffer()).getData();
            byte[] target = new byte[source.length];
            //Copy array
            System.arraycopy(source, 0, target, 0, source.length);
            return target;
        }
        throw new IllegalArgumentException("Not supported data type: " + dataBuffer.getDataType());
    }

    private byte[] getRasterBytes(BufferedImage bufferedImage)
    {
        // Turns the raster's backing array into bytes with the low byte of each 16-bit sample
        // first. Short buffers, signed or unsigned, are split per sample; byte buffers have each
        // byte pair swapped, which gives the same order when the pairs hold high byte first. Other
        // buffer types throw.
        DataBuffer dataBuffer = bufferedImage.getRaster().getDataBuffer();
        byte[] rasterBytes;
        if (dataBuffer.getDataType() == DataBuffer.TYPE_USHORT)
        {
            short[] data = ((DataBufferUShort) bufferedImage.getRaster().getDataBuffer()).getData();
            rasterBytes = shortsToBytes(data);
        }
        else if (dataBuffer.getDataType() == DataBuffer.TYPE_SHORT)
        {
            short[] data = ((DataBufferShort) bufferedImage.getRaster().getDataBuffer()).getData();
            rasterBytes = shortsToBytes(data);
        }
        else if (dataBuffer.getDataType() == DataBuffer.TYPE_BYTE)
        {
            byte[] data = ((DataBufferByte) bufferedImage.getRaster().getDataBuffer()).getData();
            // Swap byte pairs for 48bpp images
            rasterBytes = swapBytePairs(data);
        }
        else
        {
            throw new IllegalArgumentException("Not supported data type: " + dataBuffer.getDataType());
        }

        return rasterBytes;
    }

    private byte[] shortsToBytes(short[] data)
    {
        // Each short becomes two bytes, low then high: 0x1234 gives 0x34, 0x12. The masks drop
        // sign extension, so signed and unsigned shorts with the same bits give the same bytes.
        byte[] result = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++)
        {
            short value = data[i];
            byte b1 = (byte) ((value >> 8) & 0xff);
            byte b2 = (byte) ((value >> 0) & 0xff);
            result[2 * i] = b2;
            result[2 * i + 1] = b1;
        }

        return result;
    }

    private byte[] swapBytePairs(byte[] data)
    {
        // Swaps bytes 0 and 1, 2 and 3, and so on: {0x12, 0x34} becomes {0x34, 0x12}. The input
        // needs an even length, because each step reads data[i + 1].
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i += 2)
        {
            result[i] = data[i + 1];
            result[i + 1] = data[i];
        }

        return result;
    }

    /**
     * Fills the tags in a fixed order that later steps rely on: compression comes first because it
     * decides the bilevel shortcut and the predictor choice, and photometric interpretation is set
     * before the colour map, which writes a map only for palette images, and before the strip
     * layout, which reads it. The original flag only changes the 16-bit rounding in
     * getBitsPerSample.
     */
    private TiffOptions2 setupTags(RenderedImage bufferedImage, Map<String, Object> properties, TiffOptions2 options,
                                   boolean original)
    {
        //Set compression value
        setCompressionFromParams(properties, options);

        //Set tags for bilevel image
        if (isCcittCompression(options.getCompression()))
        {
            // CCITT codes give a one-bit, white-is-zero image and return at once, so planar
            // configuration, predictor, resolution, size and strip tags stay as the options
            // already had them.
            options.setBitsPerSample(new int[] { 1 });
            //White is zero
            options.setPhotometricInterpretation(0);
            return options;
        }

        //Get image info
        ImageInfo imageInfo = getImageInfo(bufferedImage, properties, original);

        //Set planar configuration
        setOrientation(options);

        //Set predictor
        setPredictor(bufferedImage, options);

        //Set photometric interpretation
        setPhotometric(bufferedImage, options, imageInfo);

        //Set bits per sample
        setBitsPerSample(options, imageInfo);

        //Set sample format
        setSampleFormat(bufferedImage, options, imageInfo);

        //Set extra samples
        setExtraSamples(options, imageInfo);

        //Set color map
        setColorMap(bufferedImage, options, imageInfo);

        //Set resolution tags
        setResolution(bufferedImage, options, imageInfo);

        //Set image size tags
        setImageSize(bufferedImage, options);

        //Set strip layout tags
        setStripLayout(bufferedImage, options, imageInfo);

        return options;
    }

    private RenderedImage applyColorDepth(RenderedImage image, Map<String, Object> properties)
    {
        // Without a colour-depth parameter the image is used as is.
        Integer colorDepth = getColorDepthParam(properties);
        if (colorDepth == null)
        {
            return image;
        }

        // Finds the depth's position in BIT_DEPTHS: a request for 24 gives index 3 and so the
        // fourth pixel-format code.
        int index = -1;
        for (int iBitDepth = 0; iBitDepth < BIT_DEPTHS.length; iBitDepth++)
        {
            int bitDepth = BIT_DEPTHS[iBitDepth];
            if (colorDepth == bitDepth)
            {
                index = iBitDepth;
                break;
            }
        }

        // A depth outside the list, such as 16 or 48, throws ArgumentException, and this check
        // runs before the image type is looked at.
        if (index == -1)
        {
            throw new ArgumentException("Encoder.ColorDepth");
        }

        // Only BufferedImages can be converted; other rendered images pass through unchanged once
        // the depth is known to be valid.
        if (!(image instanceof BufferedImage))
        {
            return image;
        }

        RasterBitmap source = RasterBitmap.fromBufferedImage((BufferedImage) image);
        int targetPixelFormat = COLOR_SPACE_CODES[index];
        // No copy is made when the pixel format already matches; otherwise the image is copied
        // into a bitmap of the target format, and that copy replaces the image for the rest of the
        // pipeline.
        if (source.getPixelFormat() == targetPixelFormat)
        {
            return image;
        }
        else
        {
            return ImageUtils.copyImage(source, targetPixelFormat).getBufferedImage();
        }
    }

    /**
     * Looks up the colour-depth encoder parameter by its id in the encoderParameters property; the
     * property and its entries must have the expected types, or the casts throw
     * ClassCastException.
     */
    private Integer getColorDepthParam(Map<String, Object> properties)
    {
        Guid2 colorDepthId = EncoderParameterId.parameter66087055.getGuid();

        Object encoderParametersObj = properties.get("encoderParameters");
        // No encoderParameters property means no requested depth, so getImageInfo falls back to
        // the bitspPixel property.
        if (encoderParametersObj == null)
        {
            return null;
        }

        // Each entry is an Object[] holding an Guid2 id at index 0 and the value at index
        // 1. The first entry with a matching id wins.
        Object[] encoderParameters = (Object[]) encoderParametersObj;

        for (Object encoderParam : encoderParameters)
        {
            Object[] param = (Object[]) encoderParam;

            Guid2 paramId = (Guid2) param[0];
            if (paramId.equals(colorDepthId))
            {
                return (Integer) param[1];
            }
        }

        return null;
    }

    /**
     * Called only by the raw-byte paths of buildImageWithMetadata; codes 32946, 8, 5 and 1 are
     * kept and any other code, for example JPEG 7, becomes LZW 5.
     */
    private void setDefaultCompression(TiffOptions2 options)
    {
        //Deflate, Adobe Deflate, LZW, none
        if (options.getCompression() != 32946 &&
                options.getCompression() != 8 &&
                options.getCompression() != 5 &&
                options.getCompression() != 1)
        {
            //set LZW
            options.setCompression(5);
        }
    }

    /**
     * An encoder parameter takes precedence over the compression already in the options; when
     * there is none, or it maps to nothing, the options' own value is kept. Either way code 6 is
     * stored as 7.
     */
    private void setCompressionFromParams(Map<String, Object> properties, TiffOptions2 options)
    {
        //Detect compression from encoder parameters
        Integer compression = getCompressionParam(properties);
        if (compression == null)
        {   //use from tags
            compression = options.getCompression();
        }

        //Replace old-style JPEG with JPEG
        switch (compression)
        {
            case 6:
                compression = 7;
                break;
        }

        options.setCompression(compression);
    }

    /**
     * Returns the TIFF code for the first entry whose id matches; unknown encoder values give
     * null, which makes setCompressionFromParams keep the existing tag. Each entry's value is
     * unboxed as an Integer before its id is compared, so every entry, not only the compression
     * one, must carry an Integer.
     */
    private Integer getCompressionParam(Map<String, Object> properties)
    {
        Guid2 compressionId = EncoderParameterId.parameterE09d739d.getGuid();


        Object encoderParametersObj = properties.get("encoderParameters");
        if (encoderParametersObj == null)
        {
            return null;
        }

        Object[] encoderParameters = (Object[]) encoderParametersObj;
        for (Object encoderParam : encoderParameters)
        {
            Object[] param = (Object[]) encoderParam;

            Guid2 paramId = (Guid2) param[0];
            int paramValue = (Integer) param[1];

            if (paramId.equals(compressionId))
            {
                //Map encoder compression value to TIFF compression
                switch (paramValue)
                {
                    case 2:
                    {
                        //LZW
                        return 5;
                    }
                    case 3:
                    {
                        //CCITT3
                        return 3;
                    }
                    case 4:
                    {
                        //CCITT4
                        return 4;
                    }
                    case 5:
                    {
                        //PackBits
                        return 32773;
                    }
                    case 6:
                    {
                        //None
                        return 1;
                    }
                    default:
                    {
                        return null;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Derives the sample layout later tag steps use. numBands ends as the number of colour samples
     * and alphaIndex as the number of alpha samples (0 or 1), so a four-band ARGB image gives 3
     * and 1. A depth of 48 forces three colour samples without alpha, 32 forces three plus alpha;
     * other depths keep the image's own layout.
     */
    private ImageInfo getImageInfo(RenderedImage bufferedImage, Map<String, Object> properties, boolean original)
    {
        SampleModel sampleModel = bufferedImage.getSampleModel();
        ColorModel colorModel = bufferedImage.getColorModel();

        int numBands = sampleModel.getNumBands();
        // Alpha counts only when the colour model reports it; a null colour model means no alpha
        // and no premultiplication.
        boolean hasAlpha = colorModel != null && colorModel.hasAlpha();
        boolean alphaPremultiplied = hasAlpha && colorModel.isAlphaPremultiplied();

        //Prepare alpha channel
        int alphaIndex = 0;
        // A single-band image with alpha keeps alphaIndex 0, so its one band is treated as colour.
        if (numBands > 1 && hasAlpha)
        {
            numBands -= 1;
            alphaIndex = 1;
        }

        //Get/set bit depth
        Integer colorDepth = getColorDepthParam(properties);
        // The colour-depth encoder parameter wins over the bitspPixel property; when neither
        // exists the depth is 0 and neither forced layout applies. 48 can only come from
        // bitspPixel, since applyColorDepth rejects 48 as a parameter.
        if (colorDepth == null)
        {
            colorDepth = getBitsPerPixel(properties);
        }
        if (colorDepth == 48)
        {
            numBands = 3;
            alphaIndex = 0;
            hasAlpha = false;
        }
        else if (colorDepth == 32)
        {
            numBands = 3;
            alphaIndex = 1;
            hasAlpha = true;
        }

        //Get/set bits per sample
        int bitDepth = getBitsPerSample(bufferedImage, numBands, alphaIndex, original);
        // One entry per sample including alpha, all with the same depth: three colour samples plus
        // alpha at 8 bits give {8, 8, 8, 8}.
        int[] bitsPerSample = createFilledArray(numBands, alphaIndex, bitDepth);

        return new ImageInfo(numBands, hasAlpha, alphaPremultiplied, alphaIndex, bitDepth, bitsPerSample);
    }

    /**
     * Takes the largest of the first numBands sample sizes and rounds it up: 3 becomes 4, 5 to 7
     * become 8, 9 to 15 become 16, anything above 16 becomes 32, while 1, 2, 4, 8 and 16 are kept.
     * For a 5-6-5 RGB image the maximum 6 becomes 8.
     */
    private int getBitsPerSample(RenderedImage bufferedImage, int numBands, int alphaIndex, boolean original)
    {
        int[] sampleSize = bufferedImage.getSampleModel().getSampleSize();
        int bitDepth = 0;
        for (int bitSample = 0; bitSample < numBands; bitSample++)
        {
            bitDepth = Math.max(bitDepth, sampleSize[bitSample]);
        }

        //Round bit per sample
        if (bitDepth == 3)
        {
            bitDepth = 4;
        }
        else if (bitDepth > 4 && bitDepth < 8)
        {
            bitDepth = 8;
        }
        else if (bitDepth > 8 && bitDepth < 16)
        {
            bitDepth = 16;
        }
        else if (bitDepth > 16)
        {
            bitDepth = 32;
        }

        //Check bit per sample
        int samplesPerPixel = numBands + alphaIndex;
        // 48 bit
        if (!original && (samplesPerPixel == 3) && (bitDepth == 16))
        {
            // Three 16-bit samples drop to 8 bits unless the tags come from source metadata
            // (original), so only the metadata path keeps 48-bit output; four 16-bit samples
            // always drop to 8.
            bitDepth = 8;
        }
        // 64 bit
        if ((samplesPerPixel == 4) && (bitDepth == 16))
        {
            bitDepth = 8;
        }

        //Grayscale 2 bpp
        if ((numBands + alphaIndex == 1) && (bitDepth == 2))
        {
            // A lone 2-bit sample is widened to 4 bits, so single-sample output uses 1, 4, 8, 16
            // or 32 bits.
            bitDepth = 4;
        }

        return bitDepth;
    }

    private int[] createFilledArray(int numBands, int alphaIndex, int bitDepth)
    {
        int[] bitsPerSample = new int[numBands + alphaIndex];
        Arrays.fill(bitsPerSample, bitDepth);
        return bitsPerSample;
    }

    /**
     * Forces contiguous (chunky) planar configuration whatever the source tags held.
     */
    private void setOrientation(TiffOptions2 options)
    {
        //Contiguous planar configuration
        if (options.getPlanarConfiguration() != 1)
        {
            options.setPlanarConfiguration(1);
        }
    }

    /**
     * A true result from needsPredictor sets predictor 1 (no prediction); false leaves the
     * existing predictor in place.
     */
    private void setPredictor(RenderedImage bufferedImage, TiffOptions2 options)
    {
        boolean needPredictor = needsPredictor(bufferedImage, options);
        if (needPredictor)
        {
            //No predictor
            options.setPredictor(1);
        }
    }

    /**
     * Returns false, keeping the predictor, only when the first sample is 8 bits, the predictor is
     * 1 or 2 and compression is neither 1 nor PackBits. An 8-bit image with predictor 2 and LZW
     * keeps 2; the same image uncompressed gets 1; any 16-bit image gets 1. The sample size comes
     * from the source image, not from ImageInfo, so a depth forced there does not change this
     * result.
     */
    private boolean needsPredictor(RenderedImage bufferedImage, TiffOptions2 options)
    {
        int predictor = options.getPredictor();
        SampleModel sampleModel = bufferedImage.getSampleModel();
        int sampleSize = sampleModel.getSampleSize()[0];

        if (sampleSize == 8 && (predictor == 1 || predictor == 2))
        {
            int compression = options.getCompression();

            //Uncompressed or PackBits
            return compression == 1 || compression == 32773;
        }
        else
        {
            return true;
        }
    }

    /**
     * A stored palette value (3) is dropped unless the image has an IndexColorModel. Three colour
     * samples default to RGB and keep any other stored value, one palette sample goes through
     * resolvePalettePhotometric, and other layouts take the value from the colour space only when
     * nothing was set. Last, a white- or black-is-zero value becomes RGB when bits per sample are
     * four 8-bit entries, as for 8-bit RGBA.
     */
    private void setPhotometric(RenderedImage bufferedImage, TiffOptions2 options, ImageInfo imageInfo)
    {
        ColorModel colorModel = bufferedImage.getColorModel();

        //-1 undefined, 0 white is zero, 1 black is zero, 2 RGB, 3 palette
        int photometric = -1;
        if (options.getPhotometricInterpretation() != -1)
        {
            photometric = options.getPhotometricInterpretation();
            if (photometric == 3 && !(colorModel instanceof IndexColorModel))
            {
                photometric = -1;
            }
        }

        if (imageInfo.samplesPerPixel == 3)
        {
            if (photometric == -1)
            {
                photometric = 2;
            }
        }
        else if (imageInfo.samplesPerPixel == 1 && (colorModel instanceof IndexColorModel))
        {
            photometric = resolvePalettePhotometric((IndexColorModel) colorModel, photometric);
        }
        else
            //Try to set photometric from colour space
        {
            if (photometric == -1)
            {
                photometric = getPhotometricFromColorSpace(bufferedImage);
            }
        }

        if ((photometric == 0 || photometric == 1) &&
                imageInfo.isRgba8())
        {
            photometric = 2;
        }

        options.setPhotometricInterpretation(photometric);
    }

    /**
     * Copies the per-sample array from getImageInfo, alpha entry included.
     */
    private void setBitsPerSample(TiffOptions2 options, ImageInfo imageInfo)
    {
        options.setBitsPerSample(imageInfo.bitsPerSample);
    }

    /**
     * Removes the ExtraSamples tag when there is no alpha; otherwise writes 1 for premultiplied
     * alpha and 2 for unassociated alpha, the two alpha meanings TIFF defines for this tag.
     */
    private void setExtraSamples(TiffOptions2 options, ImageInfo imageInfo)
    {
        if (imageInfo.hasAlpha == false)
        {
            //ExtraSamples tag
            options.removeTag(338);
        }
        else
        {
            int alpha = imageInfo.alphaPremultiplied ? 1 : 2;
            options.setExtraSamples(alpha);
        }
    }

    /**
     * Adds SampleFormat only when the tag is absent and the depth is 16 or 32: 16-bit
     * unsigned-short data gets 1, 32-bit float data gets 3, and every other 16- or 32-bit case,
     * such as 16-bit signed shorts or 32-bit ints, gets 2, with one entry per sample as the
     * options report it.
     */
    private void setSampleFormat(RenderedImage bufferedImage, TiffOptions2 options, ImageInfo imageInfo)
    {
        //SampleFormat tag
        if ((options.getTag(339) == null) &&
                ((imageInfo.bitDepth == 16) || (imageInfo.bitDepth == 32)))
        {
            int format;
            int dataType = bufferedImage.getSampleModel().getDataType();
            if (imageInfo.bitDepth == 16 && dataType == DataBuffer.TYPE_USHORT)
            {
                //Unsigned integer
                format = 1;
            }
            else if (imageInfo.bitDepth == 32 && dataType == DataBuffer.TYPE_FLOAT)
            {
                //IEEE floating point
                format = 3;
            }
            else
            {
                //Signed integer
                format = 2;
            }
            int[] sampleFormats = new int[options.getSamplesPerPixel()];
            Arrays.fill(sampleFormats, format);
            options.setSampleFormats(sampleFormats);
        }
    }

    /**
     * The map holds 2^bits red entries, then green, then blue, each scaled from 0-255 to 0-65535
     * (128 becomes 32896). For a 4-bit image with a 10-colour palette the array has 48 entries, 10
     * per channel are filled and the rest stay 0; palette entries past 2^bits are dropped.
     */
    private void setColorMap(RenderedImage bufferedImage, TiffOptions2 options, ImageInfo imageInfo)
    {
        ColorModel colorModel = bufferedImage.getColorModel();

        if (options.getPhotometricInterpretation() == 3 &&
                (colorModel instanceof IndexColorModel))
        {
            IndexColorModel palette = (IndexColorModel) colorModel;
            int[] colorMap = new int[3 * (1 << imageInfo.bitsPerSample[0])];
            int actualSize = 1 << imageInfo.bitsPerSample[0];

            int mapSize = Math.min(actualSize, palette.getMapSize());
            for (int i = 0; i < mapSize; ++i)
            {
                colorMap[i] = 65535 * palette.getRed(i) / 255;
                colorMap[actualSize + i] = 65535 * palette.getGreen(i) / 255;
                colorMap[2 * actualSize + i] = 65535 * palette.getBlue(i) / 255;
            }
            options.setColorMap(colorMap);
        }
        else
        {
            //ColorMap tag
            options.removeTag(320);
        }
    }

    /**
     * Leaves both resolutions set. With neither set and none of ResolutionUnit, XPosition and
     * YPosition present, both become 1/1 with unit 1. With one of those tags present, both come
     * from the larger image side in the stored unit: an 800x600 image gives 800/4 for inches or
     * 80000/1016 for centimetres, other units 1/1. A single existing resolution is copied to the
     * other; two existing ones stay unchanged.
     */
    private void setResolution(RenderedImage bufferedImage, TiffOptions2 options, ImageInfo imageInfo)
    {
        //XResolution and YResolution tags
        TiffDataType2 xResolution = options.getTag(282);
        TiffDataType2 yResolution = options.getTag(283);

        if (xResolution == null && yResolution == null)
        {
            //ResolutionUnit, XPosition and YPosition tags
            TiffDataType2 resolutionUnit = options.getTag(296);
            Rational3[] defaultResolution = new Rational3[1];
            if (resolutionUnit == null && options.getTag(286) == null &&
                    options.getTag(287) == null)
            {
                defaultResolution[0] = new Rational3(1L, 1L);
                options.setResolutionUnit(1);
            }
            else
            {
                //Use resolution unit from tags
                int unit = options.getResolutionUnit();

                //Set resolution according to image size
                int size = Math.max(bufferedImage.getWidth(), bufferedImage.getHeight());
                switch (unit)
                {
                    case 2:
                    {
                        //Inch
                        defaultResolution[0] = new Rational3(size, 4L);
                        break;
                    }
                    case 3:
                    {
                        //Centimeter
                        int dpiWidth = (int) (100L * size);
                        defaultResolution[0] = new Rational3(dpiWidth, 1016L);
                        break;
                    }
                    default:
                        defaultResolution[0] = new Rational3(1L, 1L);
                        break;
                }
            }

            // Both tags receive the same Rational3 instance.
            options.setXResolution(defaultResolution[0]);

            options.setYResolution(defaultResolution[0]);

        }
        else if (xResolution == null && yResolution != null)
        {
            options.setXResolution(options.getYResolution());
        }
        else if (xResolution != null && yResolution == null)
        {
            options.setYResolution(options.getXResolution());
        }
    }

    /**
     * Size tags always follow the image being written, replacing any taken from source metadata.
     */
    private void setImageSize(RenderedImage bufferedImage, TiffOptions2 options)
    {
        //set ImageWidth & ImageLength tags
        options.setImageWidth(bufferedImage.getWidth());
        options.setImageLength(bufferedImage.getHeight());
    }

    /**
     * Data is written as strips as wide as the image. For JPEG (7) a strip shorter than the image
     * is rounded to the nearest multiple of the MCU height, 16 rows for colour and 8 for grey, and
     * at least one MCU: 27 rows become 32 for colour or 24 for grey. The strip count is
     * ceil(height / strip height), so 100 rows in strips of 32 give 4.
     */
    private void setStripLayout(RenderedImage bufferedImage, TiffOptions2 options, ImageInfo imageInfo)
    {
        int imageWidth = bufferedImage.getWidth();
        int imageHeight = bufferedImage.getHeight();
        long rowsPerStrip = getRowsPerStrip(bufferedImage, options, imageInfo);

        //Tiled layout is not used, data is always written as strips
        boolean tiled = false;

        int tileWidth = imageWidth;
        int tileHeight = (int) rowsPerStrip;

        boolean isYCbCrJpeg = isYcbcrJpeg(bufferedImage, options, imageInfo);

        //JPEG compression
        if (options.getCompression() == 7)
        {
            int subSamplingHor, subSamplingVer;

            if (imageInfo.samplesPerPixel == 1)
            {
                subSamplingHor = 1;
                subSamplingVer = 1;
            }
            else
            {
                subSamplingHor = 2;
                subSamplingVer = 2;
            }

            if (tiled)
            {
                //Tiles must have a size that is a multiple of the MCU size
                final int fullSubSampHor = 8 * subSamplingHor;
                final int fullSubSampVer = 8 * subSamplingVer;

                final int halfSubSampHor = fullSubSampHor / 2;
                final int halfSubSampVer = fullSubSampVer / 2;

                //Round to a multiple of the MCU size, at least one MCU
                tileWidth = Math.max((tileWidth + halfSubSampHor) / fullSubSampHor * fullSubSampHor,
                        fullSubSampHor);

                tileHeight = Math.max((tileHeight + halfSubSampVer) / fullSubSampVer * fullSubSampVer,
                        fullSubSampVer);
            }
            else
            {
                //Strip height should be a multiple of the MCU size
                if (rowsPerStrip < imageHeight)
                {
                    final int fullSubSampHor = 8 * Math.max(subSamplingHor, subSamplingVer);
                    final int halfSubSampHor = fullSubSampHor / 2;

                    //Round to a multiple of the MCU size, at least one MCU
                    tileHeight = Math.max((tileHeight + halfSubSampHor) / fullSubSampHor * fullSubSampHor,
                            fullSubSampHor);

                    rowsPerStrip = tileHeight;
                }
            }
        }
        else if (isYCbCrJpeg)
        {
            // When isYcbcrJpeg holds, the strip count is computed from one strip covering the
            // whole image, while RowsPerStrip keeps the value from getRowsPerStrip.
            tileWidth = imageWidth;
            tileHeight = imageHeight;
        }
        else
        {
            if (tiled)
            {
                //Tile width and height must be multiples of 16
                if ((tileWidth % 16) != 0)
                {
                    tileWidth = 16 * ((tileWidth + 8) / 16);
                    tileWidth = Math.max(tileWidth, 16);
                }

                if ((tileHeight % 16) != 0)
                {
                    tileHeight = 16 * ((tileHeight + 8) / 16);
                    tileHeight = Math.max(tileHeight, 16);
                }
            }
        }

        final int tilesAcross = (imageWidth + tileWidth - 1) / tileWidth;
        final int tilesDown = (imageHeight + tileHeight - 1) / tileHeight;

        //Set data layout
        if (!tiled)
        {
            //Write it as stripped data: remove TileWidth, TileLength, TileOffsets, TileByteCounts
            options.removeTag(322);
            options.removeTag(323);
            options.removeTag(324);
            options.removeTag(325);

            // The tile tags are removed so no tiling carried over from source metadata remains;
            // RowsPerStrip gets the value after any JPEG rounding above.
            options.setRowsPerStrip(rowsPerStrip);
            options.setStripOffsets(new long[] { tilesDown });
            options.setStripByteCounts(new long[] { tilesDown });
        }
    }

    /**
     * Uses an existing RowsPerStrip tag, a negative value meaning the full height. Otherwise aims
     * at about 8192 bytes per strip: row bytes are (width * (samples + alpha) * bitDepth + 7) / 8,
     * and rows are 8192 / row bytes, at least 8. Width 100 with three 8-bit samples gives 300
     * bytes and 27 rows; width 1000 with 8-bit RGBA gives 4000 bytes and 2 rows, raised to 8. A
     * zero width makes the row size zero and the division throws. The result is capped at the
     * image height.
     */
    private long getRowsPerStrip(RenderedImage bufferedImage, TiffOptions2 options, ImageInfo imageInfo)
    {
        //Rows per Strip
        long rowsPerStrip;

        //Get image size
        final int width = bufferedImage.getWidth();
        final int height = bufferedImage.getHeight();

        int bufferSize;
        //If it's already defined, let's retrieve values from the RowsPerStrip tag
        final TiffDataType2 rowsPerStripLong = options.getTag(278);
        if (rowsPerStripLong != null)
        {
            rowsPerStrip = (long) options.getRowsPerStrip();

            if (rowsPerStrip < 0)
            {
                rowsPerStrip = height;
            }
        }
        else
        {
            bufferSize = 8192;
            //Rows per strip = buffer size / bytes per row, at least 8
            rowsPerStrip = Math.max(
                    Math.max(
                            bufferSize / ((width * (imageInfo.samplesPerPixel + imageInfo.alphaIndex)
                                    * imageInfo.bitDepth + 7) / 8),
                            1),
                    8);
        }

        rowsPerStrip = Math.min(rowsPerStrip, height);
        return rowsPerStrip;
    }

    /**
     * A two-colour black and white palette keeps an existing white-is-zero or black-is-zero value;
     * otherwise entry 0 decides, black first giving 1 (black is zero) and white first giving 0.
     * Any other palette is written as palette (3).
     */
    private int resolvePalettePhotometric(IndexColorModel paletteColorModel, int photometric)
    {
        if (isBilevelPalette(paletteColorModel))
        {
            //Keep white is zero (0) or black is zero (1)
            if (photometric != 0 &&
                    photometric != 1)
            {
                photometric = paletteColorModel.getRed(0) == 0 ? 1
                        : 0;
            }
        }
        else
        {
            //Palette
            photometric = 3;
        }
        return photometric;
    }

    /**
     * True only for a palette of exactly two entries, each pure black or pure white (equal red,
     * green and blue of 0 or 255), and different from each other; both orders qualify.
     */
    private boolean isBilevelPalette(IndexColorModel palette)
    {
        int color0 = palette.getRed(0);
        int color1 = palette.getRed(1);

        return palette.getMapSize() == 2
                && color0 == palette.getGreen(0)
                && color0 == palette.getBlue(0)
                && color1 == palette.getGreen(1)
                && color1 == palette.getBlue(1)
                && (color0 == 0 || color0 == 255)
                && (color1 == 0 || color1 == 255)
                && color0 != color1;
    }

    /**
     * Defaults to black-is-zero, which also covers a missing colour model; Lab, YCbCr and CMYK
     * spaces map to 8, 6 and 5, and any other type, grey or RGB, gets 1.
     */
    private int getPhotometricFromColorSpace(RenderedImage bufferedImage)
    {
        //Black is zero
        int photometric = 1;
        ColorModel colorModel = bufferedImage.getColorModel();
        if (colorModel == null)
        {
            return photometric;
        }

        int colorSpaceType = colorModel.getColorSpace().getType();
        switch (colorSpaceType)
        {
            case ColorSpace.TYPE_Lab:
                //CIE L*a*b*
                photometric = 8;
                break;

            case ColorSpace.TYPE_YCbCr:
                photometric = 6;
                break;

            case ColorSpace.TYPE_CMYK:
                //Separated
                photometric = 5;
                break;
        }

        return photometric;
    }

    /**
     * Needs three 8-bit colour samples and tag 34665 in the options; uncompressed RGB or YCbCr, or
     * compression 6, marks a candidate, and the final check returns true only when compression is
     * 6 as well, so an uncompressed candidate alone gives false.
     */
    private boolean isYcbcrJpeg(RenderedImage bufferedImage, TiffOptions2 options, ImageInfo imageInfo)
    {
        boolean result = false;

        int[] sampleSize = bufferedImage.getSampleModel().getSampleSize();
        // for YCbCr images may need conversion
        if (imageInfo.samplesPerPixel == 3 && sampleSize[0] == 8 && sampleSize[1] == 8 && sampleSize[2] == 8)
        {
            int photometric = options.getPhotometricInterpretation();
            if (options.getTag(34665) != null)
            {
                //Uncompressed RGB or YCbCr
                if (options.getCompression() == 1
                        && (photometric == 2
                        || photometric == 6))
                {
                    result = true;
                }
                else if (options.getCompression() == 6)
                {
                    //For YCbCr with Old JPEG compression
                    result = true;
                }
            }
        }

        if (result && options.getCompression() == 6)
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Reads the bitspPixel property as an Integer, 0 when absent; getImageInfo compares it only
     * against 48 and 32.
     */
    private int getBitsPerPixel(Map<String, Object> properties)
    {
        Object colorDepthObj = properties.get("bitspPixel");
        return (colorDepthObj != null) ? (Integer) colorDepthObj : 0;
    }

    /**
     * Codes 2, 3 and 4 take the bilevel shortcut in setupTags.
     */
    private boolean isCcittCompression(int compression)
    {
        return compression == 3 ||
                compression == 4 ||
                compression == 2;
    }

    /**
     * Sample layout computed once per image by getImageInfo and read by the photometric, bits,
     * sample-format, extra-samples, colour-map and strip steps. samplesPerPixel counts colour
     * samples only and alphaIndex the alpha samples (0 or 1), so bitsPerSample has samplesPerPixel
     * + alphaIndex entries.
     */
    private static class ImageInfo
    {
        final int samplesPerPixel;

        final boolean hasAlpha;

        final boolean alphaPremultiplied;

        final int alphaIndex;

        final int bitDepth;

        final int[] bitsPerSample;

        ImageInfo(int samplesPerPixel, boolean hasAlpha, boolean alphaPremultiplied, int alphaIndex, int bitDepth,
                  int[] bitsPerSample)
        {
            this.samplesPerPixel = samplesPerPixel;
            this.hasAlpha = hasAlpha;
            this.alphaPremultiplied = alphaPremultiplied;
            this.alphaIndex = alphaIndex;
            this.bitDepth = bitDepth;
            this.bitsPerSample = bitsPerSample;
        }

        /**
         * Checks only the length and the depths, so any four 8-bit samples match, with or without
         * alpha.
         */
        public boolean isRgba8()
        {
            return bitsPerSample.length == 4 &&
                    bitsPerSample[0] == 8 &&
                    bitsPerSample[1] == 8 &&
                    bitsPerSample[2] == 8 &&
                    bitsPerSample[3] == 8;
        }
    }
}
