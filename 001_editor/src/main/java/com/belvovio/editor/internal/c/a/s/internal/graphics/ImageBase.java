package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging3.BitmapLock;
import com.belvovio.editor.internal.imaging3.ColorPalette2;
import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.imaging3.EncoderParameterId;
import com.belvovio.editor.internal.imaging3.FrameCollection;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.imaging3.ImageFlags;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.ImageFrame;
import com.belvovio.editor.internal.imaging3.ResourceArray;
import com.belvovio.editor.internal.c.a.s.internal.imaging2.RotateFlipTransform;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.imageio.CodecRegistry;
import com.belvovio.editor.internal.imageio.ImageCodec2;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.io2.FileStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.IOException;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * Base image holding a collection of frames. Subclasses supply the pixel format, the encoding and
 * the deep copy. A multi-frame save keeps encoder state across saveWithEncoder, appendFrame and
 * saveFrame until a flush.
 */
public abstract class ImageBase implements IDisposable, DeepCloneable
{
    private final FrameCollection frames = new FrameCollection();
    /// <summary>
    /// Image flags.
    /// </summary>
    protected int flags = 0;
    /// <summary>
    /// True while a multi-frame save is in progress.
    /// </summary>
    protected boolean multiFrame = false;
    /// <summary>
    /// The image encoder for current multi-frame image.
    /// </summary>
    private ImageCodec2 imageWriter = null;
    /// <summary>
    /// A stream where frames is saved.
    /// </summary>
    private ImageOutputStream outputStream = null;
    /**
     * The caller's stream during a multi-frame save. It is flushed and released by the final
     * saveFrame.
     */
    private SeekableStream streamTarget = null;

    @Override
    public void dispose()
    {
        // Only the frames are cleared; an open multi-frame writer is not touched here.
        frames.clearFrames();
    }

    protected ImageBase()
    {
    }

    protected ImageBase(Image img, ImageFormat2 format)
    {
        replaceFrame(new ImageFrame(img, null, format,
            this.readDpi(img, "dpiX"), this.readDpi(img, "dpiY"),
            FrameDimension2.getPage
                ()), false);
    }

    private float readDpi(Image img, String property)
    {
        Object dpi = img.getProperty(property, null);
        // Only Float property values are used. Any other type, or an undefined property, falls
        // back to the screen resolution.
        if (dpi != null && !Image.UndefinedProperty.equals(dpi) && dpi instanceof Float)
        {
            return (Float) dpi;
        }
        return GraphicsHelper.getScreenDpi();
    }

    protected void replaceFrame(ImageFrame frame, boolean append)
    {
        // Without append, all existing frames are discarded first, so the new frame becomes the
        // only one.
        if (!append)
        {
            this.getFrames().clearFrames();
        }
        this.getFrames().add(frame);
    }

    public FrameCollection getFrames()
    {
        return frames;
    }

    public ImageFrame getFrame()
    {
        return this.getFrames().getCurrentFrame();
    }

    public static ImageBase loadFile(String fileName)
    {
        return loadFileOptions(fileName, false);
    }

    public static ImageBase loadFileOptions(String fileName, boolean useEmbeddedColorManagement)
    {
        // Checks run in order: null, then empty, then missing file. Each throws its own exception
        // type.
        if (fileName == null)
        {
            throw new ArgumentNullException();
        }
        if (fileName.length() == 0)
        {
            throw new ArgumentException();
        }
        if (!FileHelper.fileExists(fileName))
        {
            throw new FileNotFoundException(fileName);
        }

        // Files a codec supports become ImageFile. Only RasterBitmap receives the color management
        // flag.
        return isRasterFile(fileName) ? new ImageFile(fileName) : new RasterBitmap(fileName, useEmbeddedColorManagement); //for not codec image check useEmbeddedColorManagement
    }

    public static ImageBase loadStream(SeekableStream stream)
    {
        return loadStreamOptions(stream, false);
    }

    public static ImageBase loadStreamOptions(SeekableStream stream, boolean useEmbeddedColorManagement)
    {
        return createFromStream(stream, useEmbeddedColorManagement, true);
    }

    public static ImageBase createFromStream(SeekableStream stream, boolean useEmbeddedColorManagement, boolean validateImageData)
    {
        return CodecRegistry.isStreamSupported(stream) ? new ImageFile(stream) : new RasterBitmap(stream, useEmbeddedColorManagement);
    }

    private static boolean isRasterFile(String path)
    {
        FileStream2 stream = null;

        try
        {
            stream = new FileStream2(path, 3, 1);
            return CodecRegistry.isStreamSupported(stream);
        }
        catch (FileNotFoundException ex)
        {
            return false;
        }
        finally
        {
            // The probe stream is closed on every path, including the supported case.
            if (stream != null)
            {
                stream.close();
            }
        }
    }

    @Override
    public abstract Object deepClone();

    /**
     * Returns the color depth, in number of bits per pixel, of the specified pixel format.
     *
     * @param pixfmt The pixel format value for which to get
     *               the color depth.
     * @return The color depth, in number of bits per pixel,
     * of the specified pixel format.
     */
    public static int getBitsPerPixel(int pixfmt)
    {
        // Bits 8 to 15 hold the depth. For example, 139273 is 0x22009, so bits 8 to 15 give 0x20,
        // which is 32 bits.
        return (pixfmt & 0xff00) > 0 ? ((pixfmt >> 8) & 0xff) : 0;
    }

    /**
     * Indicates whether the pixel format for this <see cref="Bitmap" /> contains alpha information.
     *
     * @param pixfmt The pixel format to test.
     * @return
     * <see langword="true" /> if <paramref name="pixfmt" />
     * contains alpha information; otherwise,
     * <see langword="false" />.
     */
    public static boolean hasAlpha(int pixfmt)
    {
        // Bit 18 is 262144, the same bit createPalette tests.
        return ((pixfmt & (1 << 18)) != 0);
    }

    /**
     * Indicates whether the value for this <see cref="Bitmap" /> contains a color palette.
     *
     * @param pixfmt The pixel format to test.
     * @return
     * <see langword="true" /> if <paramref name="pixfmt" />
     * uses a color palette; otherwise,
     * <see langword="false" />.
     */
    public static boolean isIndexed(int pixfmt)
    {
        // Bit 16 is 65536. For example, 198659 is 0x30803, which has it set and gives 8 bits per
        // pixel.
        return (pixfmt & (1 << 16)) != 0;
    }

    public RectangleF2 getFrameDimension(int[] page)
    {
        // page needs at least one element. It always receives 2, and the bounds always start at
        // the origin.
        page[0] = 2;
        return new RectangleF2(0.0F, 0.0F, this.getWidth32(), this.getHeight20());
    }

    /**
     * Returns the number of frames of the specified dimension.
     *
     * @param dimension The {@link FrameDimension2} object for which the number of frames is returned.
     * @return The number of frames in this <see cref="Image" /> for the specified dimension.
     */
    public int getFrameCount(FrameDimension2 dimension)
    {
        // The dimension must be one this image's format supports, compared by guid, or
        // ExternalException is thrown. The count covers all frames whatever the dimension.
        checkFrameDimension(dimension);
        return this.getFrames().getCount();
    }

    /**
     * Rotates and/or flips the image.
     *
     * @param transform The rotation and flip type (0 to 7) to apply to the image.
     */
    public void rotateFlip(int transform)
    {
        // Non-raster frames throw even for transform 0. Values outside 0 to 7 throw
        // ArgumentException.
        if (!(this.getFrame().getImage2() instanceof BufferedImage))
        {
            throw new NotImplementedException("Only raster formats are supported");
        }

        AffineTransform op;
        switch (transform)
        {
            case 0:
                return;
            case 1:
                op = AffineTransform.getRotateInstance(Math.PI / 2);
                // The translate is applied to points before the rotation, so (x, y) maps to (h -
                // y, x). This keeps the result in positive coordinates, with width and height
                // swapped.
                op.translate(0, -this.getHeight20());
                break;
            case 2:
                op = AffineTransform.getScaleInstance(-1.0D, -1.0D);
                op.translate(-this.getWidth32(), -this.getHeight20());
                break;
            case 3:
                op = AffineTransform.getRotateInstance(-Math.PI / 2);
                op.translate(-this.getWidth32(), 0);
                break;
            case 4:
                op = AffineTransform.getScaleInstance(-1.0D, 1.0D);
                op.translate(-this.getWidth32(), 0);
                break;
            case 5:
                op = AffineTransform.getRotateInstance(Math.PI / 2);
                op.scale(1.0D, -1.0D);
                break;
            case 6:
                op = AffineTransform.getScaleInstance(1.0D, -1.0D);
                op.translate(0, -this.getHeight20());
                break;
            case 7:
                op = AffineTransform.getRotateInstance(Math.PI / 2);
                op.scale(-1.0D, 1.0D);
                op.translate(-this.getWidth32(), -this.getHeight20());
                break;
            default:
                throw new ArgumentException();
        }

        RotateFlipTransform rftOp = new RotateFlipTransform(op, 2);
        this.getFrame().setImage2(rftOp.apply((BufferedImage)this.getFrame().getImage2(), null));
    }

    protected abstract void writeImage(ImageOutputStream output, SeekableStream input, ImageCodec2 codec, ResourceArray encoderParams);

    public void saveWithEncoder(SeekableStream output, DocumentInfo2 encoder, ResourceArray encoderParams)
    {
        if (encoder == null)
        {
            throw new ArgumentNullException("encoder", "Value cannot be null.");
        }

        // The multi-frame parameter (value 18) decides whether the encoder and streams stay open
        // after this call. They are then needed by saveFrame and appendFrame.
        this.multiFrame = this.isMultiFrame(encoderParams);
        ImageCodec2 encoderHelper = ImageCodec2.createForFormatInfo(new ImageFormat2(encoder.getOrigin()));
        encoderHelper.setSequenceMode(multiFrame);
        try
        {
            final MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(output.toOutputStream());
            this.writeImage(ios, output, encoderHelper, encoderParams);
            // The memory-cached bytes must be flushed into output before output itself is flushed,
            // or the written image stays in the cache.
            ios.flush();
            output.flush();
            if (this.multiFrame)
            {
                outputStream = ios;
                streamTarget = output;
                imageWriter = encoderHelper;
            }
        }
        catch (IOException e)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
        finally
        {
            // A single-frame save releases the encoder here. A multi-frame save keeps it until
            // saveFrame is called with the flush parameter.
            if (!this.multiFrame)
            {
                encoderHelper.dispose();
            }
        }
    }

    public void saveToFile(String fileName)
    {
        this.saveToFileFormat(fileName, this.getImageFormat());
    }

    public void saveToStream(SeekableStream stream, ImageFormat2 format)
    {
        this.saveToStreamChecked(stream, format, true);
    }

    private void saveToStreamUnchecked(SeekableStream stream, ImageFormat2 format)
    {
        this.saveToStreamChecked(stream, format, false);
    }

    private void saveToStreamChecked(SeekableStream stream, ImageFormat2 format, boolean throwException)
    {
        // An icon target is saved as PNG unless this image already is an icon.
        if (!this.getImageFormat().getGuid().equals(ImageFormat2.getIcon().getGuid()) && ImageFormat2.getIcon().getGuid().equals(format.getGuid()))
        {
            format = ImageFormat2.getPng();
        }

        DocumentInfo2 bitmapCodecInfo = ImageCodec2.getWriterInfo(ImageCodec2.idForFormatInfo(format).copy());
        // Only the public saveToStream path throws when the writer found does not belong to the
        // requested format. File saves skip the check.
        if (throwException && bitmapCodecInfo != null && !bitmapCodecInfo.getOrigin().equals(ImageCodec2.idForFormatInfo(format).copy()))
        {
            throw new ArgumentNullException("codec not found (" + format.getGuid().toString() + ") codec=" + bitmapCodecInfo.getLabel() + ":" + bitmapCodecInfo.getCreated());
        }

        this.saveWithEncoder(stream, bitmapCodecInfo, null);
    }

    public void setResolution(float dpiX, float dpiY)
    {
        // Rejects zero, negative and NaN values. Infinity passes.
        if (dpiX <= 0 || dpiY <= 0 || Float.valueOf(dpiX).isNaN() || Float.valueOf(dpiY).isNaN())
        {
            throw new ArgumentException("Parameter is not valid");
        }

        // Resolution is stored in the frame's delay and duration fields. getHorizontalResolution
        // and getVerticalResolution read it back from there.
        this.getFrame().setDelay(dpiX);
        this.getFrame().setDuration(dpiY);
        this.flags |= 0x1000;
    }

    public void saveToFileFormat(String fileName, ImageFormat2 format)
    {
        SeekableStream s = null;
        try
        {
            // The file stream is closed even when saving throws.
            s = new FileStream2(fileName, 2);
            this.saveToStreamUnchecked(s, format);
        }
        finally
        {
            if (s != null)
            {
                s.close();
            }
        }
    }

    /**
     * Saves a frame into output file.
     *
     * @param encoderParams The collection of parameter values to store with the object for later retrieval.
     */
    public void saveFrame(ResourceArray encoderParams)
    {
        if (encoderParams == null)
        {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }

        // Valid only after saveWithEncoder was called with the multi-frame parameter, while the
        // sequence is still open.
        if (multiFrame)
        {
            boolean flush = isFlush(encoderParams);
            try
            {
                // The flush parameter (value 20) ends the sequence. Any other call must carry the
                // codec's own parameter and appends the current frame.
                if (flush)
                {
                    imageWriter.endSequence();
                }
                else
                {
                    // TIFF, GIF and icon encoders each need their own parameter value (23, 21,
                    // 22). Any other format is always rejected.
                    if (!hasParamsForCodec(imageWriter, encoderParams))
                    {
                        throw new ArgumentException("Parameter is not valid.", "encoderParams");
                    }

                    ImageFrame frame = this.getFrame();
                    this.setSaveOptions(encoderParams, frame);
                    imageWriter.appendFrame(frame);
                }
            }
            finally
            {
                // Cleanup runs even if endSequence throws, so the writer and streams are always
                // released and multiFrame state is left with a null writer. Flush errors from
                // either stream are ignored.
                if (flush)
                {
                    imageWriter.setSequenceMode(false);
                    imageWriter.dispose();
                    imageWriter = null;

                    if (outputStream != null)
                    {
                        try
                        {
                            outputStream.flush();
                            outputStream.close();
                            outputStream = null;
                        }
                        catch (IOException ex)
                        {
                            // do nothing
                        }

                        try
                        {
                            streamTarget.flush();
                            streamTarget = null;
                        }
                        catch (com.belvovio.editor.internal.c.a.ms.System.IO.IOException ex)
                        {
                            // do nothing
                        }
                    }
                }
            }
        }
        else
        {
            throw new InvalidOperationException("Save method should be called before");
        }
    }

    public void appendFrame(ImageBase image, ResourceArray encoderParams)
    {
        if (image == null)
        {
            throw new ArgumentNullException("image");
        }
        if (encoderParams == null)
        {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }

        if (multiFrame)
        {
            if (!hasParamsForCodec(imageWriter, encoderParams))
            {
                throw new ArgumentException("Parameter is not valid.", "encoderParams");
            }

            FrameCollection frames = image.getFrames();
            // Only the current frame of the other image is appended. An image without frames is
            // silently skipped.
            if (frames != null && frames.getCount() > 0)
            {
                ImageFrame frame = frames.getCurrentFrame();
                this.setSaveOptions(encoderParams, frame);
                imageWriter.appendFrame(frame);
            }
        }
        else
        {
            throw new InvalidOperationException("Save method should be called before");
        }
    }

    private boolean isMultiFrame(ResourceArray encoderParams)
    {
        return this.hasEncoderParam(encoderParams, 18);
    }

    private boolean hasParamsForCodec(ImageCodec2 encoder, ResourceArray encoderParams)
    {
        if (encoder.getFormatInfo().equals(ImageFormat2.getTiff()))
        {
            return this.hasTiffParams(encoderParams);
        }

        if (encoder.getFormatInfo().equals(ImageFormat2.getGif()))
        {
            return this.hasGifParams(encoderParams);
        }

        if (encoder.getFormatInfo().equals(ImageFormat2.getIcon()))
        {
            return this.hasIconParams(encoderParams);
        }

        return false;
    }

    private boolean isFlush(ResourceArray encoderParams)
    {
        return this.hasEncoderParam(encoderParams, 20);
    }

    private boolean hasTiffParams(ResourceArray encoderParams)
    {
        return this.hasEncoderParam(encoderParams, 23);
    }

    private boolean hasGifParams(ResourceArray encoderParams)
    {
        return this.hasEncoderParam(encoderParams, 21);
    }

    private boolean hasIconParams(ResourceArray encoderParams)
    {
        return this.hasEncoderParam(encoderParams, 22);
    }

    private boolean hasEncoderParam(ResourceArray encoderParams, int type)
    {
        boolean result = false;
        // A null collection or null item array counts as no match.
        if (encoderParams != null && encoderParams.getItems() != null)
        {
            for (BitmapLock param : encoderParams.getItems())
            {
                if (param == null)
                {
                    throw new ArgumentNullException("param can't be null");
                }

                // A parameter matches when its source is parameterId7 and its size equals the
                // wanted value. A null item throws even after an earlier match, because the loop
                // scans every item.
                if (param.getSource().equals(EncoderParameterId.parameter292266fc) && param.getSize() == type)
                {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Sets options for saving method.
     *
     * @param parameters The collection of parameter values to be stored.
     * @param frame      The frame object to be stored.
     */
    protected void setSaveOptions(ResourceArray parameters, ImageFrame frame)
    {
        int pixelFormat = this.getPixelFormat();
        frame.setProperty("pixelFormat", pixelFormat);
        frame.setProperty("bitspPixel", ImageBase.getBitsPerPixel(pixelFormat));
        // Resolution and pixel format come from this image, not from the frame's owner. In
        // appendFrame the frame belongs to another image, yet it is stored with this image's
        // values.
        frame.setProperty("dpiX", this.getHorizontalResolution());
        frame.setProperty("dpiY", this.getVerticalResolution());

        if (parameters != null)
        {
            BitmapLock[] locks = parameters.getItems();
            Object[] params = new Object[locks.length];
            int i = 0;
            for (BitmapLock param : locks)
            {
                // Each parameter is flattened to [guid, size, pixelSize, mode], in that order.
                final Object[] paramValues = {param.getSource().getGuid(), param.getSize(), param.getPixelSize(), param.getMode()};
                params[i++] = paramValues;
            }

            frame.setProperty("encoderParameters", params);
        }
    }

    /**
     * Returns an array of the property items (pieces of metadata) stored in this <see cref="Image" />.
     *
     * @return An array of <see cref="PropertyItem" />
     * objects that represent the property items (pieces of metadata) stored in this
     * <see cref="Image" />.
     */
    public Guid2[] getPropertyItems()
    {
        return new Guid2[]{this.getFrame().getFrameSettings().getGuid()};
    }

    /**
     * Gets the height, in pixels, of this <see cref="Image" />.
     *
     * @return The height, in pixels, of this <see cref="Image" />.
     */
    public int getHeight20()
    {
        return this.getFrame().getImage2().getHeight(null);
    }

    /**
     * Gets the horizontal resolution, in pixels per inch, of this <see cref="Image" />.
     *
     * @return The horizontal resolution, expressed in pixels per inch, of this
     * <see cref="Image" />.
     */
    public float getHorizontalResolution()
    {
        // Values of 1 or less, including an unset 0, fall back to the screen resolution.
        if (this.getFrame().getDelay() <= 1)
        {
            return GraphicsHelper.getScreenDpi();
        }

        return this.getFrame().getDelay();
    }

    /**
     * Gets the color palette that is used by the image data that is associated with this <see cref="Image" />.
     *
     * @return The {@link ColorPalette2} object that represents the color palette that is used by the image data that is associated with this <see cref="Image" />.
     */
    public ColorPalette2 getPalette()
    {
        if (!(this.getFrame().getImage2() instanceof BufferedImage))
        {
            throw new NotImplementedException("Only raster formats are supported");
        }

        ColorModel model = ((BufferedImage)this.getFrame().getImage2()).getColorModel();
        if (model instanceof IndexColorModel)
        {
            return this.createPalette((IndexColorModel)model);
        }

        // A non-indexed 198659 image gets a 256-level gray palette; TYPE_BYTE_GRAY also maps to
        // 198659. Other non-indexed images get an empty palette.
        if (this.getPixelFormat() == 198659)
        {
            return ColorPalette2.createGrayPalette(256);
        }

        return ColorPalette2.createEmpty();
    }

    private ColorPalette2 createPalette(IndexColorModel indexed)
    {
        int pixelFormat = this.getPixelFormat();
        // A PNG image with format 196865 gets a palette with no flags.
        if (pixelFormat == 196865 && ImageFormat2.getPng().equals(this.getFrame().getFrameInfo()))
        {
            return ColorPalette2.createWithEntries(0, this.createColorEntries(indexed));
        }

        // palette flag bits: 1, 2 and 4
        int flags = 0;
        // Flag 1 is set when the model has alpha and the format has bit 18. Flag 2 is set for
        // 196865. Flag 4 is set for any format other than 196865 and 197634. For example, 198659
        // without alpha gives flags 4.
        flags = flags | (indexed.hasAlpha() && ImageFlags.hasFlag(pixelFormat, 262144) ? 1 : 0);
        flags = flags | (pixelFormat == 196865 ? 2 : 0);
        flags = flags | (pixelFormat != 196865 && pixelFormat != 197634 ? 4 : 0);
        return ColorPalette2.createWithEntries(flags, this.createColorEntries(indexed));
    }

    private Color2[] createColorEntries(IndexColorModel indexed)
    {
        Color2[] colorArray = (Color2[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Color2.class), indexed.getMapSize()));

        for (int i = 0; i < colorArray.length; i++)
        {
            // getRGB returns the packed ARGB value for each map index.
            colorArray[i] = Color2.fromArgb(indexed.getRGB(i));
        }

        return colorArray;
    }

    /// <summary>
    /// Sets the color palette that is used by the image data that is associated with this <see cref="Image" />.
    /// </summary>
    /// <param name="palette">
    /// A {@link ColorPalette2} object that represents the color palette that is used by the image
    /// data that is associated with this <see cref="Image" />.
    /// </param>
    public void setPalette(ColorPalette2 palette)
    {
        if (!(this.getFrame().getImage2() instanceof BufferedImage))
        {
            throw new NotImplementedException("Only raster formats are supported");
        }

        BufferedImage image = (BufferedImage)this.getFrame().getImage2();
        ColorModel model = image.getColorModel();
        // Images without an indexed color model are left unchanged.
        if (model instanceof IndexColorModel)
        {
            this.applyPalette(palette, image, (IndexColorModel)model);
        }
    }

    private void applyPalette(ColorPalette2 palette, BufferedImage image, IndexColorModel indexed)
    {
        boolean isTransparent = this.hasTransparentEntry(palette);
        int bands = indexed.getNumComponents();
        // An entry with alpha 0 adds an alpha band to a 3-band model, so the transparency survives
        // in the rebuilt color model.
        if (bands < 4 && isTransparent)
        {
            bands++;
        }

        int mapSize = indexed.getMapSize();
        // Palette entries are written in blue, green, red, alpha byte order at a stride of bands
        // bytes. For example, with 3 bands, entry 2 starts at byte 6.
        byte[] palArray = new byte[mapSize * bands];
        for (int i = 0; i < mapSize; i++)
        {
            // Entries repeat cyclically to fill the whole map. For example, mapSize 256 with a
            // 2-entry palette alternates them. The palette must hold at least one entry, or the
            // modulo throws ArithmeticException.
            Color2 paletteIndex = palette.getEntries()[i % palette.getEntries().length];

            palArray[i * bands] = paletteIndex.getB();
            palArray[i * bands + 1] = paletteIndex.getG();
            palArray[i * bands + 2] = paletteIndex.getR();
            if (bands > 3)
            {
                palArray[i * bands + 3] = paletteIndex.getA();
            }
        }

        // The color model is built with palette.getEntries().length entries while palArray is
        // filled for mapSize entries, so the two sizes can differ.
        this.replaceImage(image, new IndexColorModel(indexed.getPixelSize(), palette.getEntries().length, palArray, 0, isTransparent || indexed.hasAlpha()));
    }

    private void replaceImage(BufferedImage image, IndexColorModel model)
    {
        // BufferedImage accepts an IndexColorModel only for TYPE_BYTE_BINARY or TYPE_BYTE_INDEXED.
        // The current pixel format must therefore map to one of those in toBufferedImageType, or
        // the constructor throws IllegalArgumentException.
        BufferedImage newImage = new BufferedImage(image.getWidth(null), image.getHeight(null), ImageBase.toBufferedImageType(this.getPixelFormat()), model);
        Graphics2D graphics = newImage.createGraphics();
        // Redraws the old pixels through the new palette. The frame then holds the new image, and
        // the old one is no longer referenced by it.
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        this.getFrame().setImage2(newImage);
    }

    private boolean hasTransparentEntry(ColorPalette2 palette)
    {
        Color2[] entries = palette.getEntries();
        for (Color2 entry : entries)
        {
            if (entry.getAlpha() == 0)
            {
                return true;
            }
        }

        return false;
    }

    protected abstract int computePixelFormat();
    /**
     * Gets the pixel format for this <see cref="Bitmap" />.
     *
     * @return The pixel format for this <see cref="Bitmap" />.
     */
    public int getPixelFormat()
    {
        return this.computePixelFormat();
    }

    /**
     * Gets the format of this <see cref="Image" />.
     *
     * @return The format of this <see cref="Image" />.
     */
    public ImageFormat2 getImageFormat()
    {
        return this.getFrame().getFrameInfo();
    }

    /**
     * Gets the width and height, in pixels, of this <see cref="Image" />.
     *
     * @return The {@link Size2} structure that represents the width and height, in pixels, of this <see cref="Image" />.
     */
    public Size2 getSize()
    {
        return new Size2(this.getWidth32(), this.getHeight20());
    }

    /**
     * Gets the vertical resolution, in pixels per inch, of this <see cref="Image" />.
     *
     * @return The vertical resolution, in pixels per inch, of this <see cref="Image" />.
     */
    public float getVerticalResolution()
    {
        // Values of 1 or less, including an unset 0, fall back to the screen resolution.
        if (this.getFrame().getDuration() <= 1)
        {
            return GraphicsHelper.getScreenDpi();
        }

        return this.getFrame().getDuration();
    }

    /**
     * Gets the width, in pixels, of this <see cref="Image" />.
     *
     * @return The width, in pixels, of this <see cref="Image" />.
     */
    public int getWidth32()
    {
        // Read from the current frame. With a null observer, java.awt.Image returns -1 while the
        // size is not yet known.
        return this.getFrame().getImage2().getWidth(null);
    }

    private void checkFrameDimension(FrameDimension2 dimension)
    {
        FrameDimension2[] dimensions = this.getFrameDimensions();
        for (FrameDimension2 d : dimensions)
        {
            if (Guid2.isEqual(dimension.getGuid(), d.getGuid()))
            {
                return;
            }
        }

        throw new ExternalException("A generic error occurred in GDI+.");
    }

    private FrameDimension2[] getFrameDimensions()
    {
        ImageFormat2 format = this.getImageFormat();
        // TIFF and unlisted formats support only the page dimension. GIF supports only time. Icon
        // supports page, time and resolution.
        if (format.equals(ImageFormat2.getTiff()))
        {
            return new FrameDimension2[]{FrameDimension2.getPage()};
        }

        if (format.equals(ImageFormat2.getGif()))
        {
            return new FrameDimension2[]{FrameDimension2.getTime()};
        }

        if (format.equals(ImageFormat2.getIcon()))
        {
            return new FrameDimension2[]{FrameDimension2.getPage(), FrameDimension2.getTime(), FrameDimension2.getResolution()};
        }

        return new FrameDimension2[]{FrameDimension2.getPage()};
    }

    /**
     * Convert a {@link BufferedImage} image type and {@link ColorModel#getPixelSize()}
     * value to a pixel format value.
     *
     * @param type      The image type to convert.
     * @param pixelSize The pixel depth to convert.
     * @return The pixel format value, or 0 for an unknown image type.
     */
    protected static int toPixelFormat(int type, int pixelSize)
    {
        switch (type)
        {
            case BufferedImage.TYPE_INT_RGB:
                return 139273;
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_4BYTE_ABGR:
                return 2498570;
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
                return 925707;
            case BufferedImage.TYPE_3BYTE_BGR:
                return 137224;
            case BufferedImage.TYPE_USHORT_565_RGB:
                return 135174;
            case BufferedImage.TYPE_USHORT_555_RGB:
                return 135173;
            case BufferedImage.TYPE_BYTE_GRAY:
            // Gray and indexed bytes share 198659, which maps back to TYPE_BYTE_INDEXED. The same
            // applies to TYPE_INT_ARGB, which comes back as TYPE_4BYTE_ABGR.
            case BufferedImage.TYPE_BYTE_INDEXED:
                return 198659;
            case BufferedImage.TYPE_USHORT_GRAY:
                return 1052676;
            // For binary images the pixel depth selects the indexed format.
            case BufferedImage.TYPE_BYTE_BINARY:
                // A depth of 1 gives 196865, 8 gives 198659, and any other depth, such as 2 or 4,
                // gives 197634.
                switch (pixelSize)
                {
                    case 1:
                        return 196865;
                    case 8:
                        return 198659;
                    default:
                        return 197634;
                }
            default:
                return 0;
        }
    }

    /**
     * Convert a pixel format value to {@link BufferedImage} image's type.
     *
     * @param pixelFormatId Value to be converted.
     * @return {@link BufferedImage} image's type.
     */
    public static int toBufferedImageType(int pixelFormatId)
    {
        switch (pixelFormatId)
        {
            case 196865:
            case 197634:
                return BufferedImage.TYPE_BYTE_BINARY;
            case 198659:
                return BufferedImage.TYPE_BYTE_INDEXED;
            case 135173:
                return BufferedImage.TYPE_USHORT_555_RGB;
            case 135174:
                return BufferedImage.TYPE_USHORT_565_RGB;
            case 137224:
                return BufferedImage.TYPE_3BYTE_BGR;
            case 139273:
                return BufferedImage.TYPE_INT_RGB;
            case 2498570:
                return BufferedImage.TYPE_4BYTE_ABGR;
            case 925707:
                return BufferedImage.TYPE_4BYTE_ABGR_PRE;
            case 1052676:
                return BufferedImage.TYPE_USHORT_GRAY;
            // Unknown formats, including 0 from toPixelFormat, become TYPE_INT_ARGB.
            default:
                return BufferedImage.TYPE_INT_ARGB;
        }
    }
}
