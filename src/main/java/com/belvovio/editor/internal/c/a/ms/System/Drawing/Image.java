/*
 * Defines an abstract image whose frames live in a PlainImageCollection, where the collection's
 * current frame answers every query for size, format, resolution, palette and flags. Static
 * factories build a Bitmap from a file name or a Stream, and pixel-format helpers read bit fields
 * of the integer format codes and map them to and from BufferedImage types. Saving goes from
 * save(...) to a codec from ImageCodec and then to the subclass's internalSave. A save whose
 * parameters carry the MultiFrame save flag leaves the codec, output stream and target stream in
 * fields. Later saveAdd calls append frames, and a saveAdd carrying the Flush flag ends the
 * sequence and releases them.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorPalette;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.Encoder;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.EncoderParameter;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.EncoderParameters;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.EncoderValue;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageCodecInfo;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.PixelFormat2;
import com.belvovio.editor.internal.c.a.i.GraphicsUnit;
import com.belvovio.editor.internal.c.a.i.RotateFlipType;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.PlainImage;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.PlainImageCollection;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.PropertyItem;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.ICloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileMode;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IntPtr;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.ImageCodec;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;

import java.awt.Graphics2D;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;

/**
 * Base type for images; subclasses supply cloning, the internal pixel format and the actual
 * encoding through internalSave, while this class handles frame selection, raster transforms,
 * palettes and the save/saveAdd call order.
 */
@SuppressWarnings({"UnusedDeclaration", "SameParameterValue"})
public abstract class Image implements ICloneable, IDisposable {
    // Holds all frames; the collection's current index decides which frame getCurrentImage
    // returns, so selecting a frame changes the result of nearly every getter.
    private final PlainImageCollection _nativeObject = new PlainImageCollection();
    // Accumulates ImageFlags bits; getImageFlags and setResolution only OR bits in and nothing
    // here clears them, so a flag once set stays set.
    protected int _flags = ImageFlags.ImageFlagsNone;
    // Set by save from the MultiFrame save flag and checked by both saveAdd overloads, which
    // refuse to run unless the last save started a multi-frame sequence.
    protected boolean isMultiframe = false;
    // Writer kept open between a multi-frame save and the saveAdd call carrying the Flush flag,
    // which disposes it and sets it back to null.
    private ImageCodec imageCodec = null;
    // Image output stream wrapping the target for a multi-frame save; flushed and closed only when
    // the sequence ends.
    private ImageOutputStream ios = null;
    // Stream passed to the multi-frame save, flushed when the sequence ends; closing it stays with
    // the caller in this case.
    private Stream targetStream = null;

    // Drops all frames from the collection, so frame-based getters have no current image to read
    // afterwards.
    @Override
    public void dispose() {
        _nativeObject.clear();
    }

    protected void disposeResources() {
    }

    protected void dispose(boolean disposing) {
    }

    protected Image() {
    }

    // Wraps an AWT image as a single frame tagged with the in-memory bitmap format.
    protected Image(java.awt.Image image) {
        this(image, ImageFormat.getMemoryBmp());
    }

    // Builds one PlainImage with the resolution read from the AWT image's "dpiX"/"dpiY" properties
    // and the page frame dimension, replacing any frames already held.
    protected Image(java.awt.Image image, ImageFormat imageFormat) {
        initialize(new PlainImage(image, null, imageFormat, getResolution(image, "dpiX"), getResolution(image, "dpiY"), FrameDimension2.getPage()), false);
    }

    // Uses the property only when it is a Float; a missing, undefined or differently typed value
    // falls back to the default screen resolution.
    private float getResolution(java.awt.Image image, String propertyName) {
        Object property = image.getProperty(propertyName, null);
        boolean hasValue = property != null && !java.awt.Image.UndefinedProperty.equals(property) && property instanceof Float;
        if (hasValue) {
            return (Float) property;
        }

        return GraphicsUtils.getDefaultScreenResolution();
    }

    // With keepFrames false the collection is cleared first, so the image ends with exactly this
    // one frame; with true the frame is appended to the existing ones.
    protected void initialize(PlainImage plainImage, boolean keepFrames) {
        if (!keepFrames) {
            getNativeObject().clear();
        }

        getNativeObject().add(plainImage);
    }

    public PlainImageCollection getNativeObject() {
        return _nativeObject;
    }

    protected PlainImage getCurrentImage() {
        return getNativeObject().getCurrentImage();
    }

    // Checks run in order: null name gives ArgumentNullException, an empty name gives
    // ArgumentException, and a name with no existing file gives FileNotFoundException, before
    // decoding is handed to Bitmap.
    public static Image fromFile(String fileName) {
        if (null == fileName) {
            throw new ArgumentNullException();
        }

        if (fileName.length() == 0) {
            throw new ArgumentException();
        }

        if (!File.exists(fileName)) {
            throw new FileNotFoundException();
        }

        return new Bitmap(fileName);
    }

    // This overload checks only that the file exists; the colour-management flag is passed to
    // Bitmap as is.
    public static Image fromFile(String filename, boolean useEmbeddedColorManagement) {
        if (!File.exists(filename)) {
            throw new FileNotFoundException(filename);
        }

        return new Bitmap(filename, useEmbeddedColorManagement);
    }

    @Override
    public abstract Object deepClone();

    public static Image fromStream(Stream stream) {
        return new Bitmap(stream);
    }

    public static Image fromStream(Stream stream, boolean useEmbeddedColorManagement) {
        return new Bitmap(stream, useEmbeddedColorManagement);
    }

    // validateImageData does not affect the result; the call forwards to the two-argument
    // overload.
    public static Image fromStream(Stream stream, boolean useEmbeddedColorManagement, boolean validateImageData) {
        return fromStream(stream, useEmbeddedColorManagement);
    }


    // Reads bits 8 to 15 of the format code as the bit depth when that byte is non-zero; for
    // example 0x2000 gives 0x20, which is 32, and a code with that byte zero gives 0.
    public static int getPixelFormatSize(int px) {
        return (px & 0xff00) > 0 ? ((px >> 8) & 0xff) : 0;
    }

    // These tests check single flag bits of a pixel format code, so one code can pass several of
    // them at once.
    public static boolean isIndexedPixelFormat(int value) {
        return (value & PixelFormat2.Indexed) != 0;
    }

    public static boolean isAlphaPixelFormat(int value) {
        return (value & PixelFormat2.Alpha) != 0;
    }

    public static boolean isPAlphaPixelFormat(int value) {
        return (value & PixelFormat2.PAlpha) != 0;
    }

    public static boolean isCanonicalPixelFormat(int value) {
        return (value & PixelFormat2.Canonical) != 0;
    }

    public static boolean isExtendedPixelFormat(int value) {
        return (value & PixelFormat2.Extended) != 0;
    }

    // Writes the unit into the holder as an out value and returns a rectangle at the origin sized
    // in pixels from the current frame.
    public RectangleF getBounds(ValueHolder<Integer> pageUnit) {
        pageUnit.value = GraphicsUnit.Pixel;
        return new RectangleF(0, 0, getWidth(), getHeight());
    }

    public EncoderParameters getEncoderParameterList(Guid2 encoder) {
        throw new NotImplementedException();
    }

    // The dimension only has to be allowed for the raw format; the count is the total number of
    // frames held, whichever allowed dimension is asked for.
    public int getFrameCount(FrameDimension2 dimension) {
        validateFrameDimension(dimension);
        return getNativeObject().getCount();
    }

    public PropertyItem getPropertyItem(int propertyId) {
        throw new NotImplementedException();
    }

    public void removePropertyItem(int propertyId) {
        throw new NotImplementedException();
    }

    // Builds one affine transform per case and resamples the current frame bilinearly into a new
    // image; each translate moves the result back into positive coordinates, for example a 4x3
    // image turned by 90 degrees lands in x 0..3, y 0..4.
    public void rotateFlip(int rotateFlipType) {
        boolean isRasterImage = getCurrentImage().getNativeImage() instanceof BufferedImage;
        if (isRasterImage) {
            AffineTransform transform = null;
            switch (rotateFlipType) {
                case RotateFlipType.RotateNoneFlipNone:
                    return;
                case RotateFlipType.Rotate90FlipNone:
                    // Translating by minus the height before the quarter turn maps (x, y) to (h -
                    // y, x), so all x values stay between 0 and h.
                    transform = AffineTransform.getRotateInstance(Math.PI / 2);
                    transform.translate(0, -getHeight());
                    break;
                case RotateFlipType.Rotate180FlipNone:
                    // Scaling by -1 on both axes after the translate maps (x, y) to (w - x, h -
                    // y).
                    transform = AffineTransform.getScaleInstance(-1, -1);
                    transform.translate(-getWidth(), -getHeight());
                    break;
                case RotateFlipType.Rotate270FlipNone:
                    // The negative quarter turn after translating by minus the width maps (x, y)
                    // to (y, w - x).
                    transform = AffineTransform.getRotateInstance(-Math.PI / 2);
                    transform.translate(-getWidth(), 0);
                    break;
                case RotateFlipType.RotateNoneFlipX:
                    transform = AffineTransform.getScaleInstance(-1, 1);//flip X
                    transform.translate(-getWidth(), 0);
                    break;
                case RotateFlipType.Rotate90FlipX:
                    // Mirroring y and then turning a quarter maps (x, y) to (y, x), a transpose
                    // that is already in the positive quadrant, so no translate is applied.
                    transform = AffineTransform.getRotateInstance(Math.PI / 2);
                    transform.scale(1, -1);
                    break;
                case RotateFlipType.Rotate180FlipX:
                    transform = AffineTransform.getScaleInstance(1, -1);
                    transform.translate(0, -getHeight());
                    break;
                case RotateFlipType.Rotate270FlipX:
                    // The translate, mirror and quarter turn together map (x, y) to (h - y, w -
                    // x).
                    transform = AffineTransform.getRotateInstance(Math.PI / 2);
                    transform.scale(-1, 1);
                    transform.translate(-getWidth(), -getHeight());
                    break;
                default:
                    throw new ArgumentException();
            }
            // A null destination makes filter allocate the output image, which replaces the
            // frame's native image in place within the collection.
            AffineTransformOp transformOp = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
            getCurrentImage().setNativeImage(transformOp.filter((BufferedImage) getCurrentImage().getNativeImage(), null));
        } else {
            throw new NotImplementedException("Only raster formats are supported");

        }
    }

    // Subclass hook that encodes the image with the given codec; the Stream is passed alongside
    // the image output stream that wraps it.
    protected abstract void internalSave(ImageOutputStream imageOutputStream, ImageCodec imageCodec, EncoderParameters encoderParams, Stream stream);

    // Keeps the codec and streams alive in fields when the parameters request a multi-frame save,
    // so later saveAdd calls can append frames; otherwise everything is flushed and the codec
    // disposed before returning.
    public void save(Stream stream, ImageCodecInfo encoder, EncoderParameters encoderParams) {
        if (encoder == null) {
            throw new ArgumentNullException("encoder", "Value cannot be null.");
        }
        // Must be set before the finally block runs, because that block chooses between disposing
        // the codec and keeping it based on this field.
        isMultiframe = hasMultiframeFlag(encoderParams);
        ImageCodec imageCodec = ImageCodec.createWriter(encoder.getClsid().Clone());
        imageCodec.setMultiframe(isMultiframe);
        try {
            OutputStream imageOutputStream = stream.toOutputStream();
            MemoryCacheImageOutputStream outputStream = new MemoryCacheImageOutputStream(imageOutputStream);
            internalSave(outputStream, imageCodec, encoderParams, stream);
            // In a multi-frame save nothing is flushed here; the final saveAdd with the Flush flag
            // flushes and closes this wrapper.
            if (!isMultiframe) {
                outputStream.flush();
                stream.flush();
            } else {
                ios = outputStream;
            }
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        } finally {
            // Runs even when internalSave throws, so a single-frame codec is always disposed.
            if (!isMultiframe) {
                imageCodec.dispose();
            } else {
                this.imageCodec = imageCodec;
                targetStream = stream;
            }
        }
    }

    // The file stream is closed here only for a single-frame save, since a multi-frame sequence
    // still writes to it through saveAdd.
    public void save(String filename, ImageCodecInfo encoder, EncoderParameters encoderParams) {
        Stream stream = new FileStream(filename, FileMode.Create);
        save(stream, encoder, encoderParams);
        if (!isMultiframe) {
            stream.close();
        }
    }

    // Saves in the format the current frame was loaded with, through the format-based path that
    // closes the file.
    public void save(String filename) {
        save(filename, getRawFormat());
    }

    public void save(Stream stream, ImageFormat format) {
        saveToStream(stream, format, true);
    }

    private void saveToStream(Stream stream, ImageFormat format) {
        saveToStream(stream, format, false);
    }

    // Resolves a format to an encoder and saves without encoder parameters, so the result is
    // always a single-frame save.
    private void saveToStream(Stream stream, ImageFormat format, boolean checkForceCodec) {
        // Asking for the icon format on an image that is not itself an icon switches the output to
        // PNG.
        if (!getRawFormat().getGuid().equals(ImageFormat.getIcon().getGuid())
                && ImageFormat.getIcon().getGuid().equals(format.getGuid())) {
            format = ImageFormat.getPng();
        }
        ImageCodecInfo findEncoder = ImageCodec.findEncoder(ImageCodec.imageFormatToClsid(format).Clone());
        // With checkForceCodec set, an encoder whose class id differs from the one for the
        // requested format is rejected; a null encoder passes this check and fails in save with
        // ArgumentNullException.
        if (checkForceCodec && findEncoder != null && !findEncoder.getClsid().equals(ImageCodec.imageFormatToClsid(format).Clone())) {
            throw new ArgumentNullException("codec not found (" + format.getGuid().toString() + ") codec=" +
                    findEncoder.getCodecName() + ":" + findEncoder.getFormatID());
        }
        save(stream, findEncoder, null);
    }

    // Both values must be above zero and not NaN, otherwise ArgumentException; on success the
    // current frame's resolution changes and the real-DPI flag is set.
    public void setResolution(float xDpi, float yDpi) {

        boolean valid = xDpi > 0 && yDpi > 0
                && !Float.valueOf(xDpi).isNaN()
                && !Float.valueOf(yDpi).isNaN();

        if (!valid) {
            throw new ArgumentException("Parameter is not valid");
        }

        getCurrentImage().setHorizontalResolution(xDpi);
        getCurrentImage().setVerticalResolution(yDpi);

        _flags |= ImageFlags.ImageFlagsHasRealDPI;
    }

    // The stream is closed in finally even when the save throws, and saveToStream skips the
    // forced-codec check.
    public void save(String filename, ImageFormat format) {
        Stream s = new FileStream(filename, FileMode.Create);
        try {
            saveToStream(s, format);
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    // Without the Flush flag this appends the current frame, after checking that the frame
    // dimension flag suits the codec's format; with Flush it ends the sequence and releases the
    // codec and streams.
    public void saveAdd(EncoderParameters encoderParams) {
        if (encoderParams == null) {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }
        if (!isMultiframe) {
            throw new InvalidOperationException("Save method should be called before");
        }
        // The Flush flag takes priority: when present, no frame is written and the dimension check
        // is skipped.
        boolean lastFrame = hasFlushFlag(encoderParams);
        try {
            if (lastFrame) {
                imageCodec.endWriteToSequence();
            } else {
                if (!hasValidFrameDimensionFlag(imageCodec, encoderParams)) {
                    throw new ArgumentException("Parameter is not valid.", "encoderParams");
                }
                PlainImage plainImage = getCurrentImage();
                setPlainImageProperties(encoderParams, plainImage);
                imageCodec.writeToSequence(plainImage);
            }
        } finally {
            // Cleanup runs only for the last frame; a failure while ending the sequence still
            // disposes the codec, and flush or close failures on the streams are swallowed.
            if (lastFrame) {
                imageCodec.setMultiframe(false);
                imageCodec.dispose();
                imageCodec = null;
                if (ios != null) {
                    try {
                        ios.flush();
                        ios.close();
                        ios = null;
                    } catch (IOException e) {
                    }
                    try {
                        targetStream.flush();
                        targetStream = null;
                    } catch (com.belvovio.editor.internal.c.a.ms.System.IO.IOException e) {
                    }
                }
            }
        }
    }

    // Appends another image's current frame to the open sequence; call order is save with
    // MultiFrame, then saveAdd for each extra frame, then saveAdd with Flush.
    public void saveAdd(Image image, EncoderParameters encoderParams) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        if (encoderParams == null) {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }
        if (!isMultiframe) {
            throw new InvalidOperationException("Save method should be called before");
        }
        if (!hasValidFrameDimensionFlag(imageCodec, encoderParams)) {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }
        PlainImageCollection planImageCollection = image.getNativeObject();
        // An image with no frames is skipped silently and nothing is written.
        if (planImageCollection != null && planImageCollection.getCount() > 0) {
            PlainImage plainImage = planImageCollection.getCurrentImage();
            setPlainImageProperties(encoderParams, plainImage);
            imageCodec.writeToSequence(plainImage);
        }
    }

    private boolean hasMultiframeFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, EncoderValue.MultiFrame);
    }

    // The required flag depends on the codec's format: page for TIFF, time for GIF, resolution for
    // icons; any other format never passes, so saveAdd fails for it.
    private boolean hasValidFrameDimensionFlag(ImageCodec imageCodec, EncoderParameters encoderParams) {
        if (imageCodec.getImageFormat().equals(ImageFormat.getTiff())) {
            return hasFrameDimensionPageFlag(encoderParams);
        } else if (imageCodec.getImageFormat().equals(ImageFormat.getGif())) {
            return hasFrameDimensionTimeFlag(encoderParams);
        } else if (imageCodec.getImageFormat().equals(ImageFormat.getIcon())) {
            return hasFrameDimensionResolutionFlag(encoderParams);
        }
        return false;
    }

    private boolean hasFlushFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, EncoderValue.Flush);
    }

    private boolean hasFrameDimensionPageFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, EncoderValue.FrameDimensionPage);
    }

    private boolean hasFrameDimensionTimeFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, EncoderValue.FrameDimensionTime);
    }

    private boolean hasFrameDimensionResolutionFlag(EncoderParameters encoderParams) {
        return hasSaveFlag(encoderParams, EncoderValue.FrameDimensionResolution);
    }

    // Scans every parameter, throwing on a null entry, and matches only SaveFlag parameters whose
    // int value equals the given flag; a null parameter set or array yields false.
    private boolean hasSaveFlag(EncoderParameters encoderParams, int saveFlag) {
        boolean res = false;
        if (encoderParams != null && encoderParams.getParam() != null) {

            for (EncoderParameter encoderParam : encoderParams.getParam()) {
                if (null == encoderParam) {
                    throw new ArgumentNullException("param can't be null");
                }

                if (encoderParam.getEncoder().equals(Encoder.SaveFlag)) {
                    if (encoderParam.intValue() == saveFlag) {
                        res = true;
                    }
                }
            }
        }
        return res;
    }

    // Pixel format, bit depth and resolution come from this image's getters even when plainImage
    // belongs to another image, as in saveAdd(Image, ...); resolution values use the same screen
    // fallback as the getters.
    protected void setPlainImageProperties(EncoderParameters encoderParams, PlainImage plainImage) {
        int pixelFormat = getPixelFormat();
        plainImage.setProperty("pixelFormat", pixelFormat);
        plainImage.setProperty("bitspPixel", getPixelFormatSize(pixelFormat));
        plainImage.setProperty("dpiX", getHorizontalResolution());
        plainImage.setProperty("dpiY", getVerticalResolution());

        if (encoderParams != null) {
            EncoderParameter[] parameters = encoderParams.getParam();
            // Each parameter becomes a four-element array of encoder guid, int value, type and
            // value count; for example two parameters give an array of two such arrays.
            Object[] params = new Object[parameters.length];
            int i = 0;
            for (EncoderParameter parameter : parameters) {
                Object[] item = new Object[]{
                        parameter.getEncoder().getGuid(),
                        parameter.intValue(),
                        parameter.getType(),
                        parameter.getNumberOfValues()
                };
                params[i++] = item;
            }
            plainImage.setProperty("encoderParameters", params);
        }
    }

    // Frame indexes run from 0 to count - 1; anything outside that range, or a dimension not
    // allowed for the format, throws ExternalException. The return value is always 0.
    public int selectActiveFrame(FrameDimension2 dimension, int frameIndex) {
        validateFrameDimension(dimension);

        if (frameIndex < 0 || frameIndex >= getNativeObject().getCount()) {
            throw new ExternalException("A generic error occurred in GDI+.");
        }
        getNativeObject().setCurrentImageIndex(frameIndex);
        return 0;
    }

    public void setPropertyItem(PropertyItem propItem) {
        throw new NotImplementedException();
    }

    // Bitmap formats compute flags from the current frame's colour model; metafile formats return
    // a fixed combination; any other raw format throws IllegalStateException.
    public int getFlags() {
        if (getRawFormat().isBitmapType()) {
            return getImageFlags();
        } else if (getRawFormat().isMetafileType()) {
            return ImageFlags.ImageFlagsUndocumented | ImageFlags.ImageFlagsReadOnly
                    | ImageFlags.ImageFlagsHasAlpha | ImageFlags.ImageFlagsScalable;
        }

        throw new IllegalStateException("unknown type of image");
    }

    // A 24-bit RGB colour model on a JPEG is reported as YCbCr; every other case returns the
    // colour model's own space type.
    private int processColorSpaceUnsupported(final ColorModel colorModel) {
        int colorSpace;

        final boolean isJpeg = getRawFormat().equals(ImageFormat.getJpeg());
        if (isJpeg
                && colorModel.getColorSpace().getType() == ColorSpace.TYPE_RGB
                && colorModel.getPixelSize() == 24
                ) {
            colorSpace = ColorSpace.TYPE_YCbCr;
        } else {
            colorSpace = colorModel.getColorSpace().getType();
        }

        return colorSpace;
    }

    // Casts the current frame to BufferedImage, so it requires a raster frame; the bits are ORed
    // into _flags and the accumulated value is returned.
    private int getImageFlags() {
        final ColorModel colorModel = ((BufferedImage) (getCurrentImage().getNativeImage())).getColorModel();
        int colorSpace = processColorSpaceUnsupported(colorModel);

        if (colorSpace == ColorSpace.TYPE_CMYK) {
            _flags |= ImageFlags.ImageFlagsColorSpaceCMYK;
        } else if (colorSpace == ColorSpace.TYPE_YCbCr) {
            _flags |= ImageFlags.ImageFlagsColorSpaceYCBCR;
        } else if (colorSpace == ColorSpace.TYPE_GRAY) {
            _flags |= ImageFlags.ImageFlagsColorSpaceGRAY;
        } else if (colorSpace == ColorSpace.TYPE_RGB) {
            _flags |= ImageFlags.ImageFlagsColorSpaceRGB;
        }

        if (colorModel.hasAlpha()) {
            _flags |= ImageFlags.ImageFlagsHasAlpha;
        }

        // Any positive resolution on a non-BMP image counts as real DPI.
        if (!getRawFormat().equals(ImageFormat.getBmp())
                && (getCurrentImage().getHorizontalResolution() > 0 || getCurrentImage().getVerticalResolution() > 0)) {
            _flags |= ImageFlags.ImageFlagsHasRealDPI;
        }

        if (getRawFormat().equals(ImageFormat.getJpeg())) {
            _flags |= ImageFlags.ImageFlagsPartiallyScalable;
        }

        return _flags;
    }

    // Returns a single-element array holding the current frame's dimension guid.
    public Guid2[] getFrameDimensionsList() {
        return new Guid2[]{getCurrentImage().getDimension().getGuid()};
    }

    public int getHeight() {
        return getCurrentImage().getNativeImage().getHeight(null);
    }

    // Stored values of 1 or less count as unset and are replaced by the default screen resolution.
    public float getHorizontalResolution() {
        if (getCurrentImage().getHorizontalResolution() <= 1) {
            return GraphicsUtils.getDefaultScreenResolution();
        }

        return getCurrentImage().getHorizontalResolution();
    }

    // Indexed colour models give their own palette; an 8bpp indexed format without an indexed
    // model gives a 256-entry greyscale palette; other raster frames give an empty palette, and
    // non-raster frames throw.
    public ColorPalette getPalette() {
        boolean isRasterImage = getCurrentImage().getNativeImage() instanceof BufferedImage;
        if (isRasterImage) {
            final ColorModel colorModel = ((BufferedImage) (getCurrentImage().getNativeImage())).getColorModel();
            if (colorModel instanceof IndexColorModel) {
                return getPalette((IndexColorModel) colorModel);
            } else if (getPixelFormat() == PixelFormat2.Format8bppIndexed) {
                return ColorPalette.createGgreyscalePalette(256);
            }
        } else {
            throw new NotImplementedException("Only raster formats are supported");
        }
        return ColorPalette.createEmptyPalette();
    }

    // A 1bpp PNG always gets flag word 0; otherwise a 1bpp image gets 2 (plus 1 with alpha in both
    // model and format), and a 4bpp image without alpha gets 0.
    private ColorPalette getPalette(IndexColorModel colorModel) {
        int pixelFormat = getPixelFormat();
        if (pixelFormat == PixelFormat2.Format1bppIndexed && ImageFormat.getPng().equals(getCurrentImage().getImageFormat())) {
            return ColorPalette.createPalette(0, getColorsOfIndexColorModel(colorModel));
        } else {
            // palette flags: 1 = has alpha, 2 = grayscale, 4 = halftone
            return ColorPalette.createPalette(
                    (colorModel.hasAlpha() && PixelFormat2.hasFlag(pixelFormat, PixelFormat2.Alpha) ?
                            1 : 0)
                            | (pixelFormat == PixelFormat2.Format1bppIndexed ? 2 : 0)
                            | (pixelFormat != PixelFormat2.Format1bppIndexed
                            && pixelFormat != PixelFormat2.Format4bppIndexed ? 4 : 0),
                    getColorsOfIndexColorModel(colorModel));
        }
    }

    // Copies every colour-map entry as ARGB, so the palette length equals the model's map size.
    private Color[] getColorsOfIndexColorModel(IndexColorModel colorModel) {
        Color[] colors = new Color[colorModel.getMapSize()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.fromArgb(colorModel.getRGB(i));
        }

        return colors;
    }

    // Only frames with an indexed colour model change; other raster frames are left as they are,
    // and non-raster frames throw.
    public void setPalette(ColorPalette palette) {
        boolean isRasterImage = getCurrentImage().getNativeImage() instanceof BufferedImage;
        if (isRasterImage) {
            BufferedImage currentNativeImage = (BufferedImage) getCurrentImage().getNativeImage();
            ColorModel colorModel = currentNativeImage.getColorModel();
            if (colorModel instanceof IndexColorModel) {
                setPalette(palette, currentNativeImage, (IndexColorModel) colorModel);
            }
        } else {
            throw new NotImplementedException("Only raster formats are supported");
        }
    }

    // Rebuilds the colour map from the palette and redraws the frame under it; any fully
    // transparent entry switches the map to RGBA.
    private void setPalette(ColorPalette palette, BufferedImage currentNativeImage, IndexColorModel colorModel) {
        boolean hasAlpha = hasPaletteAlpha(palette);
        int numComponents = colorModel.getNumComponents();
        // An RGB map grows to four components when the palette has a transparent entry, so the
        // stride becomes 4 instead of 3.
        int componentsWithAlpha = numComponents < 4 && hasAlpha ? numComponents + 1 : numComponents;
        byte[] alphaBits = new byte[colorModel.getMapSize() * componentsWithAlpha];
        for (int i = 0; i < colorModel.getMapSize(); i++) {
            // Palette entries wrap around when the map is longer; for example a map size of 4 with
            // 2 entries takes entries 0, 1, 0, 1.
            Color color = palette.getEntries()[i % palette.getEntries().length];
            alphaBits[i * componentsWithAlpha] = (byte) color.getR();
            alphaBits[i * componentsWithAlpha + 1] = (byte) color.getG();
            alphaBits[i * componentsWithAlpha + 2] = (byte) color.getB();
            if (componentsWithAlpha > 3) {
                alphaBits[i * componentsWithAlpha + 3] = (byte) color.getA();
            }
        }
        // The new model's size is the palette length rather than the old map size, and alpha is
        // kept when either source had it.
        IndexColorModel icm = new IndexColorModel(colorModel.getPixelSize(), palette.getEntries().length, alphaBits, 0, hasAlpha || colorModel.hasAlpha());
        setNewColorModel(currentNativeImage, icm);
    }

    // Pixels are copied by drawing, so they go through colour conversion into the new palette
    // rather than by index; the BufferedImage constructor used here accepts only byte binary or
    // byte indexed types.
    private void setNewColorModel(BufferedImage currentNativeImage, IndexColorModel icm) {
        BufferedImage img = new BufferedImage(currentNativeImage.getWidth(null), currentNativeImage.getHeight(null), toBufferedImageFormat(getPixelFormat()), icm);
        Graphics2D g2d = img.createGraphics();
        g2d.drawImage(currentNativeImage, 0, 0, null);
        g2d.dispose();
        getCurrentImage().setNativeImage(img);
    }

    // Only a fully transparent entry (alpha 0) counts; partial alpha returns false.
    private boolean hasPaletteAlpha(ColorPalette palette) {
        Color[] entries = palette.getEntries();
        for (Color entry : entries) {
            if (entry.getA() == 0x00) {
                return true;
            }
        }
        return false;
    }

    public SizeF getPhysicalDimension() {
        return new SizeF(getWidth(), getHeight());
    }

    protected abstract java.awt.Image[] cloneNativeObjects(java.awt.Image[] nativeObjects);

    protected abstract int getInternalPixelFormat();

    // Maps BufferedImage types to pixel format codes; byte binary is split by the bands argument
    // into 1, 8 or otherwise 4 bpp, and unknown types such as custom ones give 0.
    protected static int getInternalPixelFormat(int imageType, int bands) {
        int pixelFormat = 0;
        switch (imageType) {
            case BufferedImage.TYPE_INT_RGB:
                pixelFormat = PixelFormat2.Format32bppRgb;
                break;
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_4BYTE_ABGR:
                pixelFormat = PixelFormat2.Format32bppArgb;
                break;
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
                pixelFormat = PixelFormat2.Format32bppPArgb;
                break;
            case BufferedImage.TYPE_3BYTE_BGR:
                pixelFormat = PixelFormat2.Format24bppRgb;
                break;
            case BufferedImage.TYPE_USHORT_565_RGB:
                pixelFormat = PixelFormat2.Format16bppRgb565;
                break;
            case BufferedImage.TYPE_USHORT_555_RGB:
                pixelFormat = PixelFormat2.Format16bppRgb555;
                break;
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_BYTE_INDEXED:
                pixelFormat = PixelFormat2.Format8bppIndexed;
                break;
            case BufferedImage.TYPE_USHORT_GRAY:
                pixelFormat = PixelFormat2.Format16bppGrayScale;
                break;
            case BufferedImage.TYPE_BYTE_BINARY:
                if (bands == 1) {
                    pixelFormat = PixelFormat2.Format1bppIndexed;
                } else if (bands == 8) {
                    pixelFormat = PixelFormat2.Format8bppIndexed;
                } else {
                    pixelFormat = PixelFormat2.Format4bppIndexed;
                }
                break;
            default:
                break;
        }
        return pixelFormat;
    }

    // Reverse mapping used when building new rasters; 1bpp and 4bpp both map to byte binary, and
    // any unlisted code falls back to int ARGB.
    public static int toBufferedImageFormat(int pixelFormat) {
        switch (pixelFormat) {
            case PixelFormat2.Format1bppIndexed:
            case PixelFormat2.Format4bppIndexed:
                return BufferedImage.TYPE_BYTE_BINARY;
            case PixelFormat2.Format32bppPArgb:
                return BufferedImage.TYPE_4BYTE_ABGR_PRE;
            case PixelFormat2.Format32bppArgb:
                return BufferedImage.TYPE_4BYTE_ABGR;
            case PixelFormat2.Format24bppRgb:
                return BufferedImage.TYPE_3BYTE_BGR;
            case PixelFormat2.Format32bppRgb:
                return BufferedImage.TYPE_INT_RGB;
            case PixelFormat2.Format16bppRgb565:
                return BufferedImage.TYPE_USHORT_565_RGB;
            case PixelFormat2.Format16bppRgb555:
                return BufferedImage.TYPE_USHORT_555_RGB;
            case PixelFormat2.Format16bppGrayScale:
                return BufferedImage.TYPE_USHORT_GRAY;
            case PixelFormat2.Format8bppIndexed:
                return BufferedImage.TYPE_BYTE_INDEXED;
            default:
                return BufferedImage.TYPE_INT_ARGB;
        }
    }

    public int getPixelFormat() {
        return getInternalPixelFormat();
    }

    public int[] getPropertyIdList() {
        throw new NotImplementedException();
    }

    public PropertyItem[] getPropertyItems() {
        throw new NotImplementedException();
    }

    public ImageFormat getRawFormat() {
        return getCurrentImage().getImageFormat();
    }

    public Size getSize() {
        return new Size(getWidth(), getHeight());
    }

    // Same rule as the horizontal value: stored values of 1 or less fall back to the default
    // screen resolution.
    public float getVerticalResolution() {
        if (getCurrentImage().getVerticalResolution() <= 1) {
            return GraphicsUtils.getDefaultScreenResolution();
        }

        return getCurrentImage().getVerticalResolution();
    }

    public int getWidth() {
        return getCurrentImage().getNativeImage().getWidth(null);
    }

    // Negative sizes, or a positive width with zero height, throw OutOfMemoryException; otherwise
    // the current frame is scaled and wrapped as a new Bitmap with the same raw format.
    public Image getThumbnailImage(int thumbWidth, int thumbHeight, GetThumbnailImageAbort callback, IntPtr callbackData) {
        if (thumbWidth < 0 || thumbHeight < 0 || (thumbWidth > 0 && thumbHeight == 0)) {
            throw new OutOfMemoryException();
        }
        java.awt.Image image = getCurrentImage().getNativeImage().getScaledInstance(thumbWidth, thumbHeight, java.awt.Image.SCALE_DEFAULT);

        return imageFromNativeImage(image, getRawFormat(), getInternalPixelFormat());
    }

    // A BufferedImage is wrapped directly; any other AWT image is drawn onto a new raster built
    // from the third argument, which getThumbnailImage fills with the internal pixel format.
    static Image imageFromNativeImage(java.awt.Image image, ImageFormat format, int imageFlags) {
        if (image instanceof BufferedImage) {
            return new Bitmap(image, format);
        }
        BufferedImage bufferedImage = Bitmap.createImage(image.getWidth(null), image.getHeight(null), imageFlags);
        Graphics2D g2d = bufferedImage.createGraphics();
        g2d.drawImage(image, 0, 0, null);
        g2d.dispose();

        return new Bitmap(bufferedImage, format);
    }

    // Reads the whole input into memory in 10 KiB chunks until read reports end of stream, then
    // wraps the bytes; the input stream is left open.
    public static ImageInputStream InputStreamToImageInputStream(InputStream i) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buf = new byte[10 * 1024];
        int len;
        while ((len = i.read(buf)) >= 0)
            out.write(buf, 0, len);
        out.close();
        byte[] data = out.toByteArray();
        out = null;
        buf = null;

        return ImageIO.createImageInputStream(new ByteArrayInputStream(data));
    }

    // Same full in-memory copy in the other direction, reading until the image stream reports end
    // of data; the source stays open.
    public static InputStream ImageInputStreamToInputStream(ImageInputStream i) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buf = new byte[10 * 1024];
        int len;
        while ((len = i.read(buf)) >= 0)
            out.write(buf, 0, len);
        out.close();
        byte[] data = out.toByteArray();
        out = null;
        buf = null;

        return new ByteArrayInputStream(data);
    }

    // Compares guids against every dimension allowed for the raw format; no match throws
    // ExternalException.
    private void validateFrameDimension(FrameDimension2 dimension) {
        boolean isValidFrameDimension = false;
        for (FrameDimension2 frameDimension : getAllowedFrameDimension()) {
            if (Guid2.areEqual(dimension.getGuid(), frameDimension.getGuid())) {
                isValidFrameDimension = true;
            }
        }
        if (!isValidFrameDimension) {
            throw new ExternalException("A generic error occurred in GDI+.");
        }
    }

    // TIFF allows page, GIF allows time, icons allow page, time and resolution, and every other
    // format falls back to page only.
    private FrameDimension2[] getAllowedFrameDimension() {
        ImageFormat imageFormat = getRawFormat();
        if (imageFormat.equals(ImageFormat.getTiff())) {
            return new FrameDimension2[]{FrameDimension2.getPage()};
        } else if (imageFormat.equals(ImageFormat.getGif())) {
            return new FrameDimension2[]{FrameDimension2.getTime()};
        } else if (imageFormat.equals(ImageFormat.getIcon())) {
            return new FrameDimension2[]{FrameDimension2.getPage(), FrameDimension2.getTime(), FrameDimension2.getResolution()};
        }
        return new FrameDimension2[]{FrameDimension2.getPage()};
    }

    // Bit values for image flags, combined with OR as getFlags and getImageFlags do.
    @FlagsAttribute
    public static final class ImageFlags extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        public static final int ImageFlagsNone = 0;
        public static final int ImageFlagsScalable = 1;
        public static final int ImageFlagsHasAlpha = 2;
        public static final int ImageFlagsHasTranslucent = 4;
        public static final int ImageFlagsPartiallyScalable = 8;
        public static final int ImageFlagsColorSpaceRGB = 16;
        public static final int ImageFlagsColorSpaceCMYK = 32;
        public static final int ImageFlagsColorSpaceGRAY = 64;
        public static final int ImageFlagsColorSpaceYCBCR = 128;
        public static final int ImageFlagsColorSpaceYCCK = 256;
        public static final int ImageFlagsHasRealDPI = 4096;
        public static final int ImageFlagsHasRealPixelSize = 8192;
        public static final int ImageFlagsReadOnly = 65536;
        public static final int ImageFlagsCaching = 131072;
        public static final int ImageFlagsUndocumented = 262144;

        static {
            {
                // Registers the constants as a flagged enum with the Enum base type, pairing each
                // name with its value as a long.
                com.belvovio.editor.internal.c.a.ms.System.Enum.register(
                        new com.belvovio.editor.internal.c.a.ms.System.Enum.FlaggedEnum(ImageFlags.class, Integer.class) {
                    {
                        addConstant("ImageFlagsNone", 0L);
                        addConstant("ImageFlagsScalable", 1L);
                        addConstant("ImageFlagsHasAlpha", 2L);
                        addConstant("ImageFlagsHasTranslucent", 4L);
                        addConstant("ImageFlagsPartiallyScalable", 8L);
                        addConstant("ImageFlagsColorSpaceRGB", 16L);
                        addConstant("ImageFlagsColorSpaceCMYK", 32L);
                        addConstant("ImageFlagsColorSpaceGRAY", 64L);
                        addConstant("ImageFlagsColorSpaceYCBCR", 128L);
                        addConstant("ImageFlagsColorSpaceYCCK", 256L);
                        addConstant("ImageFlagsHasRealDPI", 4096L);
                        addConstant("ImageFlagsHasRealPixelSize", 8192L);
                        addConstant("ImageFlagsReadOnly", 65536L);
                        addConstant("ImageFlagsCaching", 131072L);
                    }
                });
            }
        }
    }

    // Callback type taken by getThumbnailImage; invoke returns a boolean.
    @SerializableAttribute

    public static interface GetThumbnailImageAbort {
        boolean invoke();
    }
}
