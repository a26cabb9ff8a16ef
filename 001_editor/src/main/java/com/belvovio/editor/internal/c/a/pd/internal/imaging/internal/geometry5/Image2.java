/*
 * Holds an image as a collection of frames and exposes the current frame's size, resolution,
 * palette, pixel format and flags, along with loading, rotating, resizing and saving. The static
 * factories probe a file or stream with BitmapCropper.isMetafile to choose between Metafile and
 * Bitmap2. The constructors fill the shared FrameCollection through applyData, and its current
 * frame backs nearly every getter. Saving goes through save, which picks a codec and hands the
 * bytes to the subclass's writeTo. When the parameters carry a compression value of 18, save keeps
 * the codec and streams open so setEncoderParams can append frames until a call carrying value 20
 * commits and releases them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.EncoderValueType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.FrameCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.FrameDimension2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LookupTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.RawPixelData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.TiffTagValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.ImageCodec2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapCropper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display.DisplayInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colormodel.BufferedImageFactory2;
import java.awt.image.AffineTransformOp;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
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
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * Base class for all Image classes (like {@link Bitmap2}) and {@link Metafile}
 */
public abstract class Image2 implements DeepCloneable, Disposable {
    /**
     * Frames of this image; selectFrame moves its current index, and getCurrentPage, and through
     * it every size, resolution and format getter, reads the frame at that index.
     */
    private final FrameCollection data = new FrameCollection();

    @Override
    public void dispose() {
        // Drops all frames, so getters that read the current frame have nothing to work on
        // afterwards.
        data.clear();
    }

    /**
     * One-method readiness callback type; resize takes one as its abort argument.
     */
    @Attribute2
    public static interface FrameReadable {

        boolean isReady();
    }

    /**
     * Bit values that are ORed into the protected flags field by setResolution and computeFlags,
     * so one int can carry several of them at once, for example RGB plus alpha gives 0x10 | 0x02 =
     * 0x12.
     */
    @EnumMarker
    public static final class ImageFlags extends EnumBase {

        /**
         * No flags are set.
         */
        public static final int ImageFlagsNone = 0;

        /**
         * The pixel data is scalable (vector formats).
         */
        public static final int ImageFlagsScalable = 0x00000001;

        /**
         * The pixel data contains alpha information.
         */
        public static final int ImageFlagsHasAlpha = 0x00000002;

        /**
         * The pixel data has translucent entries.
         */
        public static final int ImageFlagsHasTranslucent = 0x00000004;

        /**
         * The pixel data can be partially scalable.
         */
        public static final int ImageFlagsPartiallyScalable = 0x00000008;

        /**
         * The pixel data is in an RGB color space.
         */
        public static final int ImageFlagsColorSpaceRGB = 0x00000010;

        /**
         * The pixel data is in a CMYK color space.
         */
        public static final int ImageFlagsColorSpaceCMYK = 0x00000020;

        /**
         * The pixel data is in a gray scale color space.
         */
        public static final int ImageFlagsColorSpaceGRAY = 0x00000040;

        /**
         * The pixel data is in a YCBCR color space.
         */
        public static final int ImageFlagsColorSpaceYCBCR = 0x00000080;

        /**
         * The pixel data is in a YCCK color space.
         */
        public static final int ImageFlagsColorSpaceYCCK = 0x00000100;

        /**
         * Indicates that {@link Image2#getHorizontalResolution()} and
         * {@link Image2#getVerticalResolution()} provide real DPI pixel
         * information for the image.
         */
        public static final int ImageFlagsHasRealDPI = 0x00001000;
        /**
         * Indicates that {@link Image2#getWidth19()} and
         * {@link Image2#getHeight11()} represent pixel dimensions of the image.
         */
        public static final int ImageFlagsHasRealPixelSize = 0x00002000;
        /**
         * Indicates that the image is read-only
         */
        public static final int ImageFlagsReadOnly = 0x00010000;
        /**
         * Indicates that the image is cached
         */
        public static final int ImageFlagsCaching = 0x00020000;
        /**
         * Not specified in docs
         */
        public static final int ImageFlagsReserved = 0x00040000;

        static {

            // Registers each name with the same value as its field; ImageFlagsReserved has no
            // entry in this descriptor.
            EnumBase.register(new EnumBase.EnumDescriptor(ImageFlags.class, Integer.class) {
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

    /**
     * Leaves the frame collection empty, so a frame has to be added through applyData before any
     * getter that reads the current frame is used.
     */
    protected Image2() {
        // do nothing
    }

    /**
     * Wraps an AWT image with the in-memory BMP format as its image type.
     */
    protected Image2(Image anImage) {
        this(anImage, ImageFormat2.getMemoryBmp());
    }

    /**
     * Builds a single page-dimension frame whose resolution comes from the image's dpiX and dpiY
     * properties, and replaces any existing frames because keepExisting is false.
     */
    protected Image2(Image anImage, ImageFormat2 image2Format) {
        applyData(new ImageFrame(anImage, null, image2Format,
                        readDpi(anImage, "dpiX"),
                        readDpi(anImage, "dpiY"),
                        FrameDimension2.getPage()), false);
    }

    /**
     * Returns the property only when the image reports it as a Float; a missing value, the
     * UndefinedProperty marker or any other type falls back to the display's default resolution.
     */
    private float readDpi(Image anImage, String property) {
        Object dpi = anImage.getProperty(property, null);
        if (dpi != null && !Image.UndefinedProperty.equals(dpi) && dpi instanceof Float) {
            return (Float) dpi;
        }
        return DisplayInfo.getDefaultResolution();
    }

    /**
     * With keepExisting false the new frame becomes the only one; with true it is appended after
     * the existing frames.
     */
    protected void applyData(ImageFrame imageFrame, boolean keepExisting) {
        if (!keepExisting) {
            getData().clear();
        }
        getData().add(imageFrame);
    }

    public FrameCollection getData() {
        return data;
    }

    /**
     * Returns whichever frame the collection marks as current, which selectFrame changes; all size
     * and format queries depend on this choice.
     */
    protected ImageFrame getCurrentPage() {
        return getData().getCurrent();
    }

    /**
     * Opens the supplied {@code fileName} as an in-memory image.
     */
    public static Image2 open(String fileName) {
        return openWithFlag(fileName, false);
    }

    /**
     * Opens the supplied file as a {@link Metafile} if it is one, otherwise as a
     * {@link Bitmap2}.
     *
     * @param fileName the given file to load
     * @param loadCached {@code true} to load a cached-by-disk-image {@code false} for in-memory
     * images
     * @return a loaded image
     */
    public static Image2 openWithFlag(String fileName, boolean loadCached) {
        // Arguments are checked in a fixed order, so a null name raises ArgumentNullException, an
        // empty one ArgumentException, and a missing file FileNotFoundException before the file is
        // opened.
        if (fileName == null) {
            throw new ArgumentNullException();
        }

        if (fileName.length() == 0) {
            throw new ArgumentException();
        }

        if (!FileOperations.fileExists(fileName)) {
            throw new FileNotFoundException(fileName);
        }

        // isRasterFile returns the result of BitmapCropper.isMetafile, so a true result here
        // produces a Metafile and every other file is opened as a Bitmap2.
        if (isRasterFile(fileName)) {
            return new Metafile(fileName);
        }

        return new Bitmap2(fileName, loadCached);

    }

    @Override
    public abstract Object deepClone();

    /**
     * Tries the Bitmap2 stream constructor first; on any Throwable it rewinds the stream to
     * position 0 and decodes the bytes again through ImageIO.
     */
    public static Image2 load(Stream2 stream) {
        Bitmap2 img;
        try {
            img = new Bitmap2(stream);
        } catch (Throwable e) {
            try {
                // The failed first attempt may have consumed bytes, so the stream must be rewound
                // before ImageIO reads it from the start.
                stream.setPosition(0L);
                img = Bitmap2.fromBufferedImage(ImageIO.read(stream.toInputStream()));
            } catch (IOException ex) {
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
            }
        }
        return img;
    }

    /**
     * Loads an image from the given stream, see {@link #load(Stream2, boolean, boolean)}.
     */
    public static Image2 load(Stream2 stream, boolean loadCached) {
        return load(stream, loadCached, true);
    }

    /**
     * Loads a {@link Metafile} if the stream holds one, otherwise a {@link Bitmap2}.
     */
    public static Image2 load(Stream2 stream, boolean loadCached, boolean keepOpen) {
        // Probes the stream content rather than a file name; the same stream then goes to the
        // chosen constructor.
        if (BitmapCropper.isMetafile(stream)) {
            return new Metafile(stream);
        }

        return new Bitmap2(stream, loadCached);
    }

    /**
     * Opens the file briefly to probe its header and always closes it in the finally block; a
     * FileNotFoundException while opening yields false instead of propagating.
     */
    private static boolean isRasterFile(String fileName) {
        FileStream2 stream = null;
        try {
            stream = new FileStream2(fileName, 3, 1);
            return BitmapCropper.isMetafile(stream);
        } catch (FileNotFoundException fnfe) {
            return false;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Returns bits 8 to 15 of the value, or 0 when they are all clear; for example 0x1234 gives
     * 0x12 = 18, while 0x00FF gives 0. fillProperties stores this result as the bitspPixel
     * property.
     */
    public static int getHighByte(int gdiPixelFormat) {
        return (gdiPixelFormat & 0xff00) > 0 ? (gdiPixelFormat >> 8) & 0xff : 0;
    }

    /**
     * Each of these helpers tests one bit of the value; this one tests 0x10000, and the others
     * below test 0x40000, 0x80000, 0x200000 and 0x100000.
     */
    public static boolean hasBit16(int pdf) {
        return (pdf & 0x10000) != 0;
    }

    public static boolean hasBit18(int pdf) {
        return (pdf & 0x40000) != 0;
    }

    public static boolean hasBit19(int pdf) {
        return (pdf & 0x80000) != 0;
    }

    public static boolean hasBit21(int pdf) {
        return (pdf & 0x200000) != 0;
    }

    public static boolean hasBit20(int pdf) {
        return (pdf & 0x100000) != 0;
    }

    /**
     * Writes 2 into layout[0], so the caller must pass an array with at least one element, and
     * returns a rectangle at the origin sized like the current frame.
     */
    public RectangleF2 getLayout(int[] layout) {
        layout[0] = 2;
        return new RectangleF2(0.0F, 0.0F, getWidth19(), getHeight11());
    }

    public ColorMap2 getColorMap(Guid2 dimensionID) {
        throw new NotImplementedException();
    }

    /**
     * The dimension must be one that getDimensions allows for this image type, but the count
     * returned is the total number of frames whatever dimension was passed.
     */
    public int getFrameCount(FrameDimension2 dimension) {
        checkDimension(dimension);

        return getData().size();
    }

    public RawPixelData getThumbnail(int i) {
        throw new NotImplementedException();
    }

    public void setActiveFrame(int i) {
        throw new NotImplementedException();
    }

    /**
     * Only BufferedImage frames are handled; the frame is replaced by a transformed copy, and
     * values outside 0 to 7 raise ArgumentException while 0 leaves the image untouched.
     */
    public void rotateFlip(int rotateFlipType) {
        if (!(getCurrentPage().getImage() instanceof BufferedImage)) {
            throw new NotImplementedException("Only raster formats are supported");
        }

        AffineTransform affineTransform = null;

        switch (rotateFlipType) {
            case 0:
                return;
            case 1:
                // Rotates by 90 degrees after shifting up by the height, so a pixel at (x, y)
                // lands at (h - y, x); with w = 4 and h = 3, corner (0, 0) goes to (3, 0) and (4,
                // 3) goes to (0, 4).
                affineTransform = AffineTransform.getRotateInstance(Math.PI / 2);
                affineTransform.translate(0, -getHeight11());
                break;
            case 2:
                // Maps (x, y) to (w - x, h - y), a 180 degree turn that stays inside the original
                // bounds.
                affineTransform = AffineTransform.getScaleInstance(-1, -1);
                affineTransform.translate(-getWidth19(), -getHeight11());
                break;
            case 3:
                // Maps (x, y) to (y, w - x), a 90 degree turn in the other direction that swaps
                // width and height.
                affineTransform = AffineTransform.getRotateInstance(-(Math.PI / 2));
                affineTransform.translate(-getWidth19(), 0);
                break;
            case 4:
                // Maps (x, y) to (w - x, y), mirroring the image left to right.
                affineTransform = AffineTransform.getScaleInstance(-1, 1);
                affineTransform.translate(-getWidth19(), 0);
                break;
            case 5:
                // Flipping y and then rotating maps (x, y) to (y, x), which swaps the axes without
                // any translation.
                affineTransform = AffineTransform.getRotateInstance(Math.PI / 2);
                affineTransform.scale(1, -1);
                break;
            case 6:
                // Maps (x, y) to (x, h - y), mirroring the image top to bottom.
                affineTransform = AffineTransform.getScaleInstance(1, -1);
                affineTransform.translate(0, -getHeight11());
                break;
            case 7:
                // The combined steps map (x, y) to (h - y, w - x), mirroring across the other
                // diagonal.
                affineTransform = AffineTransform.getRotateInstance(Math.PI / 2);
                affineTransform.scale(-1, 1);
                affineTransform.translate(-getWidth19(), -getHeight11());
                break;
            default:
                throw new ArgumentException();
        }

        // The translations above keep the transformed image in non-negative coordinates, because
        // filter with a null destination builds its output from the transformed bounds; pixels are
        // resampled bilinearly.
        AffineTransformOp affineTransformer = new AffineTransformOp(affineTransform, AffineTransformOp.TYPE_BILINEAR);
        BufferedImage inputImg = (BufferedImage) getCurrentPage().getImage();
        getCurrentPage().setImage(affineTransformer.filter(inputImg, null));
    }

    /**
     * Performs common steps for saving image and calls the {@code writeTo}
     * method, which provides the actual implementation
     */
    public void save(Stream2 stream, ImageEncoder encoder, ColorMap2 encoderParams) {
        if (encoder == null) {
            throw new ArgumentNullException("encoder", "Value cannot be null.");
        }
        
        // A compression parameter with value 18 switches on multi-frame mode, in which the codec
        // and streams stay alive after this call for setEncoderParams.
        saveInProgress = hasValue18(encoderParams);

        // The codec is chosen from the encoder's format and told whether more frames will follow
        // before writeTo runs.
        ImageCodec2 codec = ImageCodec2.forEncoder(encoder.getFormat());
        codec.setSaveMode(saveInProgress);

        try {
            
            final StreamImageOutputStream imageOutputStream = new StreamImageOutputStream(stream);
            writeTo(imageOutputStream, stream, codec, encoderParams);

            // Both the wrapper and the underlying stream are flushed so the written bytes reach
            // the stream even though it is not closed here.
            imageOutputStream.flush();
            stream.flush();

            // this will be used later on in case of multiple frames writing
            if (saveInProgress) {
                // These three fields are read by setEncoderParams to append frames and to finish
                // the multi-frame write.
                this.outputStream = imageOutputStream;
                this.outputSource = stream;
                this.encoderState = codec;
            }
        } catch (IOException ex) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        } finally {
            // In single-frame mode the codec is released at once; in multi-frame mode
            // setEncoderParams releases it later.
            if (!saveInProgress) {
                codec.dispose();
            }
        }
    }

    public void save(String fileName, ImageEncoder encoder, ColorMap2 encoderParams) {
        // The file stream stays open in multi-frame mode, because later setEncoderParams calls
        // still write through it.
        Stream2 fileStream = new FileStream2(fileName, 2);
        save(fileStream, encoder, encoderParams);

        if (!saveInProgress) {
            fileStream.close();
        }
    }

    public void saveToFile(String fileName) {
        // Saves using the current frame's own image type as the target format.
        saveToPath(fileName, getImageType());
    }

    /**
     * Accumulated ImageFlags bits; this class only ORs bits in, so bits set for one frame remain
     * when another frame is selected.
     */
    protected int flags = 0;

    public void saveToStream(OutputStream stream, ImageFormat2 format) throws IOException {
        // Encodes into a memory buffer first, then copies the whole buffer to the OutputStream in
        // one write; the buffer length is cast to int, so it must fit in that range.
        final MemoryStream2 tempStream = new MemoryStream2();
        saveToSource(tempStream, format);
        tempStream.setPosition(0l);

        final byte[] bytes = new byte[(int) tempStream.getLength()];
        tempStream.read(bytes, 0, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    public void saveToSource(Stream2 stream, ImageFormat2 format) {
        saveToSourceWith(stream, format, true);
    }

    private void saveToSourceDefault(Stream2 stream, ImageFormat2 format) {
        saveToSourceWith(stream, format, false);
    }

    /**
     * Save current frame image onto supplied {@code stream}.
     */
    private void saveToSourceWith(Stream2 stream, ImageFormat2 format, boolean checkCodec) {

        // A non-icon image asked to save as an icon is written as PNG instead; an icon image keeps
        // the requested format.
        if (!getImageType().getGuid().equals(ImageFormat2.getIcon().getGuid())) {
            if (ImageFormat2.getIcon().getGuid().equals(format.getGuid())) {
                format = ImageFormat2.getPng();
            }
        }

        // The encoder can be null; save then rejects it with ArgumentNullException.
        final ImageEncoder codec = ImageCodec2.findEncoder(ImageCodec2.codecFor(format));
        // With checking on, an encoder whose format differs from the codec mapped for the
        // requested format is refused; saveToPath turns this check off.
        if (checkCodec && codec != null && !codec.getFormat().equals(ImageCodec2.codecFor(format).getFormat())) {
            throw new ArgumentNullException("codec not found (" + format.getGuid().toString() + ") codec=" + codec.getName() + ":" + codec.getDescription());
        }

        save(stream, codec, null);
    }

    public void setResolution(float xdpi, float ydpi) {
        // NaN fails every comparison, including the one with zero, so it needs its own test to be
        // rejected.
        if (xdpi <= 0f || ydpi <= 0f || Float.valueOf(xdpi).isNaN() || Float.valueOf(ydpi).isNaN()) {
            throw new ArgumentException("Parameter is not valid");
        }
        getCurrentPage().setHorizontalResolution(xdpi);
        getCurrentPage().setVerticalResolution(ydpi);
        // Marks the resolution as real, which the horizontal and vertical resolution getters do
        // not consult; they only check that the value is above 1.
        flags |= ImageFlags.ImageFlagsHasRealDPI;
    }

    public void saveToPath(String fileName, ImageFormat2 format) {
        // The stream is closed in every case, including when saving throws.
        Stream2 stream = new FileStream2(fileName, 2);
        try {
            saveToSourceDefault(stream, format);
        } finally {
            stream.close();
        }
    }

    public void setEncoderParams(ColorMap2 encoderParams) {
        // Appends the current frame, or finishes the write, in a multi-frame save started by save;
        // calling it before save raises InvalidOperationException.
        if (encoderParams == null) {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }

        // A compression parameter with value 20 commits the frames written so far and ends the
        // session; any other parameter set must satisfy checkCodecParams and adds the current
        // frame as a new one.
        if (saveInProgress) {
            // if last frame setup properly
            final boolean saveAdd = hasValue20(encoderParams);

            try {
                if (saveAdd) {
                    encoderState.commit();
                } else {
                    // make sure stream supports codec needed in
                    // case of auto-detection
                    if (!checkCodecParams(encoderState, encoderParams)) {
                        throw new ArgumentException("Parameter is not valid.", "encoderParams");
                    }

                    // Properties such as pixel format, resolution and the encoder parameters are
                    // stored on the frame before it goes to the codec.
                    final ImageFrame currentPage = getCurrentPage();
                    fillProperties(encoderParams, currentPage);
                    encoderState.addFrame(currentPage);
                }
            } finally {
                // Cleanup happens only after the finishing call, even if commit throws; the codec
                // is switched out of save mode, disposed and cleared, so later calls fail on the
                // null codec.
                if (saveAdd) {
                    encoderState.setSaveMode(false);
                    encoderState.dispose();
                    encoderState = null;
                    // Failures while flushing and closing are ignored, so the finishing call still
                    // completes its cleanup.
                    if (this.outputStream != null) {
                        try {
                            this.outputStream.flush();
                            this.outputStream.close();
                            this.outputStream = null;
                        } catch (IOException e) {

                        }
                        try {
                            this.outputSource.flush();
                            this.outputSource = null;
                        } catch (com.belvovio.editor.internal.c.a.ms.System.IO.IOException e) {

                        }
                    }
                }
            }
        } else {
            // This branch also runs when save was called without compression value 18.
            throw new InvalidOperationException("Save method should be called before");
        }
    }

    /**
     * adds given image with specified encoder params
     */
    public void setEncoderParams(Image2 image, ColorMap2 encoderParams) {
        // Adds another image's current frame to a multi-frame save; unlike the single-argument
        // overload it never finishes the session.
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (encoderParams == null) {
            throw new ArgumentException("Parameter is not valid.", "encoderParams");
        }

        // Encoder parameters are checked by the same per-format rules as for the current image
        // before the frame is added.
        if (saveInProgress) {
            // make sure stream supports codec needed in
            // case of auto-detection
            if (!checkCodecParams(encoderState, encoderParams)) {
                throw new ArgumentException("Parameter is not valid.", "encoderParams");
            }

            final FrameCollection frameCollection = image.getData();
            // An image with no frames is skipped silently, so nothing is written for it.
            if (frameCollection != null && frameCollection.size() > 0) {
                final ImageFrame currentPage = frameCollection.getCurrent();
                fillProperties(encoderParams, currentPage);
                encoderState.addFrame(currentPage);
            }
        } else {
            throw new InvalidOperationException("Save method should be called before");
        }
    }

    // do not close stream
    protected boolean saveInProgress = false;
    /**
     * Codec kept open between save and the finishing setEncoderParams call; it is null outside
     * multi-frame mode.
     */
    private ImageCodec2 encoderState = null;
    /**
     * Image output wrapper kept for the multi-frame session, closed by the finishing call.
     */
    private ImageOutputStream outputStream = null;
    /**
     * Underlying stream of the multi-frame session; it is flushed at the end and then left to its
     * owner.
     */
    private Stream2 outputSource = null;
    

    private boolean hasValue18(ColorMap2 encoderParams) {
        return hasValue(encoderParams, 18);
    }

    /**
     * TIFF frames need compression value 23, GIF frames 21 and icon frames 22; any other codec
     * format is refused.
     */
    private boolean checkCodecParams(ImageCodec2 codec, ColorMap2 encoderParams) {
        if (codec.getImageFormat().equals(ImageFormat2.getTiff())) {
            return hasValue23(encoderParams);
        } else if (codec.getImageFormat().equals(ImageFormat2.getGif())) {
            return hasValue21(encoderParams);
        } else if (codec.getImageFormat().equals(ImageFormat2.getIcon())) {
            return hasValue22(encoderParams);
        }
        return false;
    }

    private boolean hasValue20(ColorMap2 encoderParams) {
        return hasValue(encoderParams, 20);
    }

    private boolean hasValue23(ColorMap2 encoderParams) {
        return hasValue(encoderParams, 23);
    }

    private boolean hasValue21(ColorMap2 encoderParams) {
        return hasValue(encoderParams, 21);
    }

    private boolean hasValue22(ColorMap2 encoderParams) {
        return hasValue(encoderParams, 22);
    }

    /**
     * Scans every parameter and returns true if any of them has the COMPRESSION directory and the
     * given value; for example one COMPRESSION entry with value 18 makes mode 18 true and mode 20
     * false. A null list gives false, while a null entry raises ArgumentNullException.
     */
    private boolean hasValue(ColorMap2 encoderParams, int mode) {
        boolean hasValue = false;
        if (encoderParams != null && encoderParams.getParameters() != null) {
            for (TiffTagValue tiffTagValue : encoderParams.getParameters()) {
                // The loop does not stop at the first match, so a null entry anywhere in the list
                // raises an error even after a match.
                if (tiffTagValue == null) {
                    throw new ArgumentNullException("param can't be null");
                }
                if (tiffTagValue.getDirectory().equals(EncoderValueType.COMPRESSION)
                        && tiffTagValue.getValue() == mode) {
                    hasValue = true;
                }
            }
        }
        return hasValue;
    }

    /**
     * Subclasses write the current frame with the codec; outputStream wraps outputSource, and save
     * flushes both after this returns.
     */
    protected abstract void writeTo(ImageOutputStream outputStream, Stream2 outputSource, ImageCodec2 codec, ColorMap2 encoderParams);
    
    /**
     * No-op hook in this class; subclasses can override it.
     */
    protected void onReset(boolean includeCurrent) {
        
    }
    
    /**
     * No-op hook in this class; subclasses can override it.
     */
    protected void reset11() {
        
    }

    /**
     * The resolution values come from the getters, so stored values of 1 or less are replaced by
     * the default resolution.
     */
    protected void fillProperties(ColorMap2 encoderParams, ImageFrame currentPage) {
        final int format = getPixelFormat();
        currentPage.setProperty("pixelFormat", format);
        currentPage.setProperty("bitspPixel", getHighByte(format));
        currentPage.setProperty("dpiX", getHorizontalResolution());
        currentPage.setProperty("dpiY", getVerticalResolution());

        if (encoderParams != null) {

            // Each encoder parameter becomes a four-element array of directory GUID, value, type
            // and count, in the order of the parameter list.
            final TiffTagValue[] parameters = encoderParams.getParameters();
            Object[] param = new Object[parameters.length];
            int i = 0;
            for (TiffTagValue tiffTagValue : parameters) {
                Object[] value = new Object[]{
                        tiffTagValue.getDirectory().getGuid(),
                        tiffTagValue.getValue(),
                        tiffTagValue.getType(),
                        tiffTagValue.getCount()};
                param[i++] = value;
            }

            currentPage.setProperty("encoderParameters", param);
        }
    }

    /**
     * Out-of-range indexes raise ExternalException; a valid index becomes the current frame for
     * every later query, and the method always returns 0 when it succeeds.
     */
    public int selectFrame(FrameDimension2 dimension, int frameIndex) {
        checkDimension(dimension);

        if (frameIndex < 0 || frameIndex >= getData().size()) {
            throw new ExternalException("A generic error occurred in GDI+.");
        }

        getData().setCurrentIndex(frameIndex);

        return 0;
    }

    public void setPixelData(RawPixelData info) {
        throw new NotImplementedException();
    }

    /**
     * For raster images this also ORs more bits into the flags field; metafiles get a fixed value,
     * and any other type raises IllegalStateException.
     */
    public int getPixelFormatId() {
        if (getImageType().isRaster()) {
            return computeFlags();
        }

        if (getImageType().isMetafile()) {
            return 327683;
        }

        throw new IllegalStateException("unknown type of image");
    }

    /**
     * A JPEG whose model is 24-bit RGB is reported as YCbCr; every other model reports its color
     * space type unchanged.
     */
    private int getColorSpaceType(ColorModel cm) {
        if (getImageType().equals(ImageFormat2.getJpeg()) && cm.getColorSpace().getType() == ColorSpace.TYPE_RGB && cm.getPixelSize() == 24) {
            return ColorSpace.TYPE_YCbCr;
        }
        return cm.getColorSpace().getType();
    }

    /**
     * Casts the current frame to BufferedImage, so it only works for raster frames; the color
     * space, alpha, resolution and JPEG checks each add a bit and never clear one.
     */
    private int computeFlags() {
        final ColorModel colorModel = ((BufferedImage) getCurrentPage().getImage()).getColorModel();
        int cm = getColorSpaceType(colorModel);

        if (cm == ColorSpace.TYPE_RGB) {
            flags |= ImageFlags.ImageFlagsColorSpaceRGB;
        } else if (cm == ColorSpace.TYPE_CMYK) {
            flags |= ImageFlags.ImageFlagsColorSpaceCMYK;
        } else if (cm == ColorSpace.TYPE_GRAY) {
            flags |= ImageFlags.ImageFlagsColorSpaceGRAY;
        } else if (cm == ColorSpace.TYPE_YCbCr) {
            flags |= ImageFlags.ImageFlagsColorSpaceYCBCR;
        }

        if (colorModel.hasAlpha()) {
            flags |= ImageFlags.ImageFlagsHasAlpha;
        }

        // BMP images never gain the real-DPI bit here; other formats gain it when either stored
        // resolution is positive.
        if (!getImageType().equals(ImageFormat2.getBmp())
                && (getCurrentPage().getHorizontalResolution() > 0f || getCurrentPage().getVerticalResolution() > 0f)) {
            flags |= ImageFlags.ImageFlagsHasRealDPI;
        }

        if (getImageType().equals(ImageFormat2.getJpeg())) {
            flags |= ImageFlags.ImageFlagsPartiallyScalable;
        }

        return flags;
    }

    /**
     * Returns one GUID, that of the current frame's profile, regardless of how many dimensions the
     * type allows.
     */
    public Guid2[] getFrameDimensions() {
        return new Guid2[]{getCurrentPage().getProfile().getGuid()};
    }

    /**
     * AWT returns -1 when the height is not yet known, and that value is passed through.
     */
    public int getHeight11() {
        return getCurrentPage().getImage().getHeight(null);
    }

    /**
     * Stored values of 1 or less, including 0 and negatives, are replaced by the display's default
     * resolution.
     */
    public float getHorizontalResolution() {
        if (getCurrentPage().getHorizontalResolution() <= 1.0F) {
            return DisplayInfo.getDefaultResolution();
        }

        return getCurrentPage().getHorizontalResolution();
    }

    /**
     * Indexed color models return their real palette; a non-indexed image with the 8 bpp indexed
     * format gets a 256-entry table, and any other image an empty one.
     */
    public LookupTables getPalette() {
        if (!(getCurrentPage().getImage() instanceof BufferedImage)) {
            throw new NotImplementedException("Only raster formats are supported");
        }

        final ColorModel colorModel = ((BufferedImage) getCurrentPage().getImage()).getColorModel();
        if (colorModel instanceof IndexColorModel) {
            return readPalette((IndexColorModel) colorModel);
        }
        final int pixelFormat = getPixelFormat();
        // 8 bpp indexed
        if (pixelFormat == 198659) {
            return LookupTables.create(256);
        }

        return LookupTables.empty();
    }

    /**
     * Builds the palette flag bits: 1 when the model has alpha and the pixel format has the 262144
     * flag, 2 for 1 bpp, 4 for anything but 1 and 4 bpp. For example, a non-PNG 1 bpp image
     * without alpha yields 2, and a 4 bpp one yields 0.
     */
    private LookupTables readPalette(IndexColorModel colorModel) {
        int flags = 0;
        int pixelFormat = getPixelFormat();

        boolean transparencySupported = colorModel.hasAlpha() && PixelFormat2.hasFlag(pixelFormat, 262144);

        if (transparencySupported) {
            flags = 1;
        }

        // 1 bpp indexed
        if (pixelFormat == 196865) {
            flags |= 2;
        }

        // neither 1 bpp nor 4 bpp indexed
        if (pixelFormat != 196865 && pixelFormat != 197634) {
            flags |= 4;
        }

        // A 1 bpp PNG resets every flag bit to 0, whatever was set above.
        if (pixelFormat == 196865 && ImageFormat2.getPng().equals(getCurrentPage().getSettings())) {
            flags = 0;
        }

        return LookupTables.create(flags, readColors(colorModel));
    }

    private Color2[] readColors(IndexColorModel colorModel) {
        // Creates one slot per entry of the color model's map, so the palette length equals its
        // map size.
        Color2[] colors = (Color2[]) ArrayUtils.asArray(ArrayUtils.newArray(TypeHelper.typeOf(Color2.class), colorModel.getMapSize()));
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color2.fromArgb(colorModel.getRGB(i));
        }
        return colors;
    }

    /**
     * Replaces the palette of an indexed raster image; images without an
     * {@link IndexColorModel} are left unchanged.
     *
     * @param colorPalette the new palette
     */
    public void setPalette(LookupTables colorPalette) {
        if (!(getCurrentPage().getImage() instanceof BufferedImage)) {
            throw new NotImplementedException("Only raster formats are supported");
        }

        final BufferedImage tmp = (BufferedImage) getCurrentPage().getImage();
        ColorModel colorModel = tmp.getColorModel();
        if (colorModel instanceof IndexColorModel) {
            applyPalette(colorPalette, tmp, (IndexColorModel) colorModel);
        }
    }

    /**
     * Rebuilds the indexed model from the given palette and redraws the image with it; when the
     * palette has fewer entries than the map, entries repeat, so a 4-entry map and two colors A, B
     * give A, B, A, B.
     */
    private void applyPalette(LookupTables colorPalette, BufferedImage tmp, IndexColorModel colorModel) {
        // Only a fully transparent entry (alpha 0) counts, so partly transparent entries do not
        // add an alpha component.
        boolean hasAlpha = hasTransparentEntry(colorPalette);

        // we only support RGB or ARGB
        int numComponents = colorModel.getNumComponents();
        // Adds an alpha component when the palette needs one and the old model had none.
        if (numComponents < 4 && hasAlpha) {
            numComponents++;
        }

        int mapSize = colorModel.getMapSize();
        byte[] colorComponents = new byte[mapSize * numComponents];

        // Assign the colors in the entire colormap to the available colors
        final Color2[] colors = colorPalette.getEntries();
        for (int i = 0; i < mapSize; i++) {
            // The modulo wraps the palette index; a palette with no entries makes this throw
            // ArithmeticException.
            final Color2 color = colors[i % colors.length];

            colorComponents[i * numComponents] = (byte) color.getRed();
            colorComponents[i * numComponents + 1] = (byte) color.getGreen();
            colorComponents[i * numComponents + 2] = (byte) color.getBlue();
            if (numComponents > 3) {
                colorComponents[i * numComponents + 3] = (byte) color.getAlpha();
            }
        }

        // create new model and copy the image applying new ModelColor
        redrawWithModel(tmp, new IndexColorModel(colorModel.getPixelSize(), colors.length, colorComponents, 0, hasAlpha || colorModel.hasAlpha()));
    }

    /**
     * The new image uses the type mapped from the current pixel format together with the new
     * model; drawing the old image onto it converts its pixels into the new palette's colors
     * before the frame is replaced.
     */
    private void redrawWithModel(BufferedImage tmp, IndexColorModel newModel) {
        final BufferedImage newImage = new BufferedImage(tmp.getWidth(null), tmp.getHeight(null), toImageType(getPixelFormat()), newModel);

        final Graphics2D graphics = newImage.createGraphics();
        graphics.drawImage(tmp, 0, 0, null);
        graphics.dispose();

        getCurrentPage().setImage(newImage);
    }

    private boolean hasTransparentEntry(LookupTables colorPalette) {
        boolean hasAlpha = false;
        Color2[] entries = colorPalette.getEntries();
        for (Color2 color2 : entries) {
            if (color2.getAlpha() == 0) {
                hasAlpha = true;
                break;
            }
        }
        return hasAlpha;
    }

    public SizeF2 getBoundsF() {
        return new SizeF2(getWidth19(), getHeight11());
    }

    protected abstract Image[] getFrameImages(Image[] frames);

    protected abstract int getDefaultPixelFormat();

    /**
     * Maps a {@link BufferedImage} type to a GDI+ pixel format id.
     */
    protected static int toPixelFormat(int imageType, int bpp) {
        // Several BufferedImage types share one id, for example gray and indexed; TYPE_BYTE_BINARY
        // depends on bpp, so bpp 1 and 8 get their own ids and any other bpp gets 197634.
        final int pformat;
        switch (imageType) {
            case BufferedImage.TYPE_INT_RGB:
                pformat = 139273;
                break;
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_4BYTE_ABGR:
                pformat = 2498570;
                break;
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
                pformat = 925707;
                break;
            case BufferedImage.TYPE_3BYTE_BGR:
                pformat = 137224;
                break;
            case BufferedImage.TYPE_USHORT_565_RGB:
                pformat = 135174;
                break;
            case BufferedImage.TYPE_USHORT_555_RGB:
                pformat = 135173;
                break;
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_BYTE_INDEXED:
                pformat = 198659;
                break;
            case BufferedImage.TYPE_USHORT_GRAY:
                pformat = 1052676;
                break;
            case BufferedImage.TYPE_BYTE_BINARY:
                pformat = bpp == 1 ? 196865 : (bpp == 8 ? 198659 : 197634);
                break;
            default:
                // Unlisted types map to 0, which toImageType turns into TYPE_INT_ARGB.
                pformat = 0;
        }
        return pformat;
    }

    /**
     * Maps a GDI+ pixel format id to a {@link BufferedImage} type.
     */
    public static int toImageType(int pformat) {
        // The mapping does not exactly reverse toPixelFormat: TYPE_INT_ARGB maps to 2498570, which
        // comes back as TYPE_4BYTE_ABGR, and gray maps to 198659, which comes back as
        // TYPE_BYTE_INDEXED.
        final int imageType;
        switch (pformat) {
            case 135173:
                imageType = BufferedImage.TYPE_USHORT_555_RGB;
                break;
            case 135174:
                imageType = BufferedImage.TYPE_USHORT_565_RGB;
                break;
            case 137224:
                imageType = BufferedImage.TYPE_3BYTE_BGR;
                break;
            case 139273:
                imageType = BufferedImage.TYPE_INT_RGB;
                break;
            case 196865:
            case 197634:
                imageType = BufferedImage.TYPE_BYTE_BINARY;
                break;
            case 198659:
                imageType = BufferedImage.TYPE_BYTE_INDEXED;
                break;
            case 925707:
                imageType = BufferedImage.TYPE_4BYTE_ABGR_PRE;
                break;
            case 1052676:
                imageType = BufferedImage.TYPE_USHORT_GRAY;
                break;
            case 2498570:
                imageType = BufferedImage.TYPE_4BYTE_ABGR;
                break;
            default:
                // Any id not listed, including 0, gives TYPE_INT_ARGB.
                imageType = BufferedImage.TYPE_INT_ARGB;
                break;
        }
        return imageType;
    }

    /**
     * Returns only the subclass default, not a value read from the current frame's pixels.
     */
    public int getPixelFormat() {
        return getDefaultPixelFormat();
    }

    public int[] getPropertyIds() {
        throw new NotImplementedException();
    }

    public RawPixelData[] getPropertyItems() {
        throw new NotImplementedException();
    }

    /**
     * The image type is the format setting of the current frame, so different frames can report
     * different types.
     */
    public ImageFormat2 getImageType() {
        return getCurrentPage().getSettings();
    }

    public Size2 getSize() {
        return new Size2(getWidth19(), getHeight11());
    }

    /**
     * Values of 1 or less fall back to the default resolution, just as in the horizontal getter.
     */
    public float getVerticalResolution() {
        if (getCurrentPage().getVerticalResolution() <= 1.0F) {
            return DisplayInfo.getDefaultResolution();
        }

        return getCurrentPage().getVerticalResolution();
    }

    /**
     * AWT returns -1 when the width is not yet known, and that value is passed through.
     */
    public int getWidth19() {
        return getCurrentPage().getImage().getWidth(null);
    }

    /** The width in pixels of the current frame (as getWidth19). */
    public int getWidth() {
        return getWidth19();
    }

    /** The height in pixels of the current frame (as getHeight11). */
    public int getHeight() {
        return getHeight11();
    }

    /**
     * Negative sizes, or a positive width with zero height, raise OutOfMemoryException; the scaled
     * copy becomes a new Bitmap2 with this image's type and default pixel format, and this image
     * is left unchanged.
     */
    public Image2 resize(int width, int height, FrameReadable abort, Int64Holder callbackData) {
        if (width < 0 || height < 0 || (width > 0 && height == 0)) {
            throw new OutOfMemoryException();
        }

        // getScaledInstance can return an Image that is not a BufferedImage, and createFromImage
        // then draws it into one.
        return createFromImage(getCurrentPage().getImage().getScaledInstance(width, height, Image.SCALE_DEFAULT), getImageType(), getDefaultPixelFormat());
    }

    /**
     * Wraps the given image into a {@link Bitmap2}, first drawing it onto a
     * {@link BufferedImage} when needed.
     */
    static Image2 createFromImage(Image image, ImageFormat2 imageType, int pixelFormat) {
        // A BufferedImage is wrapped without copying; any other Image is painted onto a new buffer
        // of the same size and pixel format.
        if (image instanceof BufferedImage) { // return the newly created image
            return new Bitmap2(image, imageType);
        } else { // double image in memory, SLOW operation
            BufferedImage tmp = BufferedImageFactory2.createImage(image.getWidth(null), image.getHeight(null), pixelFormat);
            final Graphics2D graphics = tmp.createGraphics();
            graphics.drawImage(image, 0, 0, null);
            graphics.dispose();
            return new Bitmap2(tmp, imageType);
        }
    }

    /**
     * Reads the whole stream into memory in 10240-byte chunks until read returns -1, then serves
     * the bytes as an ImageIO input stream; the source stream is not closed here.
     */
    public static ImageInputStream toImageInputStream(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[10240];
        int numBytes = 0;
        while ((numBytes = inputStream.read(buffer)) >= 0) {
            byteArrayOutputStream.write(buffer, 0, numBytes);
        }
        byteArrayOutputStream.close();
        final byte[] bytes = byteArrayOutputStream.toByteArray();
        return ImageIO.createImageInputStream(new ByteArrayInputStream(bytes));
    }

    /**
     * Copies an ImageIO stream into a byte array in the same way, so the result can be read again
     * from its start.
     */
    public static InputStream toInputStream(final ImageInputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[10240];
        int numBytes = 0;
        while ((numBytes = inputStream.read(buffer)) >= 0) {
            byteArrayOutputStream.write(buffer, 0, numBytes);
        }
        byteArrayOutputStream.close();
        final byte[] bytes = byteArrayOutputStream.toByteArray();
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Compares GUIDs against the dimensions allowed for the current image type and raises
     * ExternalException when none match; for example a GIF accepts only the time dimension, so a
     * page query on it fails.
     */
    private void checkDimension(FrameDimension2 dimension) {
        final FrameDimension2[] dimensions = getDimensions();
        for (FrameDimension2 d : dimensions) {
            if (Guid2.areEqual(dimension.getGuid(), d.getGuid())) {
                return;
            }
        }
        throw new ExternalException("A generic error occurred in GDI+.");
    }

    /**
     * TIFF and all unlisted types allow only pages, GIF only time, and icons allow page, time and
     * resolution.
     */
    private FrameDimension2[] getDimensions() {
        final ImageFormat2 type = getImageType();
        if (type.equals(ImageFormat2.getTiff())) {
            return new FrameDimension2[]{FrameDimension2.getPage()};
        } else if (type.equals(ImageFormat2.getGif())) {
            return new FrameDimension2[]{FrameDimension2.getTime()};
        } else if (type.equals(ImageFormat2.getIcon())) {
            return new FrameDimension2[]{FrameDimension2.getPage(),
                FrameDimension2.getTime(),
                FrameDimension2.getResolution()};
        }

        return new FrameDimension2[]{FrameDimension2.getPage()};
    }

    /**
     * Returns the AWT image of the current frame, or null when no Image2 is given.
     */
    public static Image toImage(Image2 image2) {
        return image2 == null ? null : image2.getData().getCurrent().getImage();
    }
}
