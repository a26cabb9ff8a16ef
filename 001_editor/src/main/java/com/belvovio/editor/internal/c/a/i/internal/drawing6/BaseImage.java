package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.ExternalException;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.CodecInfo;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ColorPalette2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.DataBlock2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderKind;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParameter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParams;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.FrameCollection;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFrame;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.PixelFormat2;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.i.internal.codec.EncoderInstance;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapCropper;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixelformat.BufferedImageFactory2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Graphics2D;
import java.awt.Image;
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
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * This class contains abstract base methods for the Bitmap and Metafile image formats
 */
public abstract class BaseImage implements DeepCloneable, IDisposable {

  private final FrameCollection frames = new FrameCollection();
  /**
   * outputStream, stream and encoder are set only by a save that keeps the stream open.
   * setEncoderParameters with SAVE_FLAG 20 clears encoder and outputStream again, and clears
   * stream when outputStream was set.
   */
  private ImageOutputStream outputStream = null;
  private Stream stream = null; //need to save reference;
  protected int stateFlags = ImageFlags.NONE;
  protected boolean keepStreamOpen = false;
  private EncoderInstance encoder = null;

  /**
   * Cleanup object resources
   */
  @Override
  public void dispose() {
    this.frames.clear();
  }

  /**
   * Hook that derived classes may override.
   */
  protected void onReset() {
  }

  /**
   * Hook that derived classes may override.
   *
   * @param reset reset flag
   */
  protected void onStateChanged(boolean reset) {
  }


  /**
   * Initializes a new empty instance of the BaseImage class.
   */
  protected BaseImage() {
  }

  /**
   * Initializes a new instance of the {@link BaseImage} class with image as a source.
   *
   * @param image image
   */
  protected BaseImage(Image image) {
    this(image, ImageFormat2.getMemoryBmp());
  }

  /**
   * Initializes a new instance of the {@link BaseImage} class with image as a source.
   *
   * @param image      image.
   * @param imgFormat  format of created image.
   */
  protected BaseImage(Image image, ImageFormat2 imgFormat) {
    // The AWT dpiX and dpiY properties become the frame resolution, and this frame replaces any
    // existing ones.
    pushFrame(new ImageFrame(image,
        null,
        imgFormat,
        readDpi(image, "dpiX"),
        readDpi(image, "dpiY"),
        FrameDimension2.getPage()), false);
  }

  private float readDpi(final Image image, final String dpiX) {
    Object value = image.getProperty(dpiX, null);
    // Only a Float property is used. Any other type, or an undefined property, falls back to the
    // default dpi.
    if (value != null && !Image.UndefinedProperty.equals(value) && value instanceof Float) {
      return (Float) value;
    }
    return ColorMatrixHelper.getDefaultDpi();
  }

  protected void pushFrame(ImageFrame imageFrame, boolean append) {
    // With append false, the frame list is replaced rather than extended.
    if (!append) {
      frames.clear();
    }
    frames.add(imageFrame);
  }

  /**
   * Returns frames collection
   *
   * @return frames
   */
  public FrameCollection getFrames() {
    return frames;
  }

  /**
   * Returns current frame
   *
   * @return frame
   */
  protected ImageFrame getCurrentFrame() {
    return frames.getCurrent();
  }

  /**
   * Creates a new instance from image at filename.
   *
   * @param filename the filename.
   * @return image
   */
  public static BaseImage load(String filename) {
    return load(filename, false);
  }

  /**
   * Creates a new instance from image at filename.
   *
   * @param filename        the filename.
   * @param useEmbeddedIcm  indicates if embedded icm is used
   * @return image
   */
  public static BaseImage load(String filename, boolean useEmbeddedIcm) {
    // Checks run in this order: null, then empty, then a missing file. Each raises its own
    // exception type.
    if (filename == null) {
      throw new ArgumentNullException();
    } else if (filename.length() == 0) {
      throw new ArgumentException();
    }
    if (!FileHelper.exists(filename)) {
      throw new FileNotFoundException(filename);
    }
    // The file is opened only to sniff its header, and it is closed even when the check fails. A
    // file that vanishes after the exists check counts as not multi-page.
    if (isMultiPage(filename)) {
      return new Metafile(filename);
    } else {
      return new Bitmap2(filename, useEmbeddedIcm);
    }
  }

  /**
   * Creates a clone of this instance.
   *
   * @return a clone of this instance.
   */
  @Override
  public abstract Object deepClone();

  /**
   * Creates a new instance from image stored in stream
   *
   * @param stream stream.
   * @return image
   */
  public static BaseImage load(Stream stream) {
    BaseImage baseImage;
    try {
      baseImage = new Bitmap2(stream);
    } catch (Throwable e) {
      // The failed constructor may have consumed bytes, so the stream is rewound before ImageIO
      // reads it again. Only an IOException from this second attempt is rethrown, and the first
      // failure is discarded. ImageIO.read returns null when no reader accepts the data.
      try {
        stream.setPosition(0);
        baseImage = Bitmap2.fromBufferedImage(ImageIO.read(stream.toInputStream()));
      } catch (IOException e1) {
         throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(e1.getMessage(),e1);
      }

    }
    return baseImage;
  }

  /**
   * Creates a new instance from image stored in stream
   *
   * @param stream stream.
   * @param useIcm indicates that use icm
   * @return image
   */
  public static BaseImage load(Stream stream, boolean useIcm) {
    return load(stream, useIcm, true);
  }

  /**
   * Creates a new instance from image stored in stream
   * @param stream stream.
   * @param useIcm indicates that use icm
   * @param validateImageData indicates that validate image data
   * @return image
   */
  public static BaseImage load(Stream stream, boolean useIcm, boolean validateImageData) {
    if (BitmapCropper.isMetafile(stream)) {
      return new Metafile(stream);
    } else {
      return new Bitmap2(stream, useIcm);
    }
  }

  private static boolean isMultiPage(String filename) {
    FileStream fileStream = null;
    try {
      fileStream = new FileStream(filename, 3, 1);
      return BitmapCropper.isMetafile(fileStream);
    } catch (FileNotFoundException e) {
      return false;
    } finally {
      if (fileStream != null) {
        fileStream.close();
      }
    }
  }

  /**
   * Gets the number of bits per pixel stored in the pixel format
   *
   * @param pixelFormat pixel format
   * @return bits count per pixel
   */
  public static int getBitsPerPixel(int pixelFormat) {
    // Bits 8 to 15 of the format hold the bit count. For example, 0x00021808 gives 0x18, which is
    // 24. A format with zero in those bits gives 0.
    return (pixelFormat & 0xff00) > 0 ? (pixelFormat >> 8) & 0xff : 0;
  }

  /**
   * Indicates that the pixel format has the 0x10000 flag set
   *
   * @param pixelFormat pixel format
   * @return true if the flag is set
   */
  public static boolean isReadOnly(int pixelFormat) {
      return (pixelFormat & 0x10000) != 0;
  }

  /**
   * Indicates that the pixel format has the 0x40000 flag set
   *
   * @param pixelFormat pixel format
   * @return true if the flag is set
   */
  public static boolean hasAlphaMask(int pixelFormat) {
      return (pixelFormat & 0x40000) != 0;
  }

  /**
   * Indicates that the pixel format has the 0x80000 flag set
   *
   * @param pixelFormat pixel format
   * @return true if the flag is set
   */
  public static boolean hasIndexedFlag(int pixelFormat) {
    return (pixelFormat & 0x80000) != 0;
  }

  /**
   * Indicates that the pixel format has the 0x200000 flag set
   *
   * @param pixelFormat pixel format
   * @return true if the flag is set
   */
  public static boolean hasDeviceFlag(int pixelFormat) {
    return (pixelFormat & 0x200000) != 0;
  }

  /**
   * Indicates that the pixel format has the 0x100000 flag set
   *
   * @param pixelFormat pixel format
   * @return true if the flag is set
   */
  public static boolean hasTranslucentFlag(int pixelFormat) {
    return (pixelFormat & 0x100000) != 0;
  }

  /**
   * @param unit receives the unit of the bounds
   * @return image bounds
   */
  public RectangleF2 getBounds(int[] unit) {
      // The array must have at least one element. Its first slot receives the unit.
      unit[0] = 2;
    return new RectangleF2(0.0F, 0.0F, getWidth(), getHeight());
  }

  public EncoderParams getFrameParams(Guid2 guid) {
    throw new NotImplementedException();
  }

  /**
   * Gets the number of frames of the specified dimension.
   *
   * @param dimensionID frame dimension
   * @return number of frames of the specified dimension
   */
  public int getFrameCount(FrameDimension2 dimensionID) {
    // The dimension must be one that getSupportedFormats allows for the raw format, or an
    // ExternalException is thrown. The count is the total number of frames whatever the dimension.
    checkFormat(dimensionID);
    return frames.size();
  }


  public DataBlock2 getPropertyItem(int i) {
    throw new NotImplementedException();
  }

  public void removePropertyItem(int i) {
    throw new NotImplementedException();
  }

  /**
   * Rotates, flips, or rotates and flips the image.
   *
   * @param rotateFlipType rotation options
   */
  public void rotateFlip(int rotateFlipType) {
    if (!(getCurrentFrame().getImage() instanceof BufferedImage)) {
      throw new NotImplementedException("Only raster formats are supported");
    }

    AffineTransform af = null;
    switch (rotateFlipType) {
        case 0:
            return;
        case 1:
            // Each translate or scale applied after the first transform acts on the point before
            // the rotation or flip. It shifts the result back into non-negative coordinates. For
            // case 1, (x, y) maps to (h - y, x), which turns the image 90 degrees clockwise with y
            // pointing down. Cases 1, 3, 5 and 7 swap width and height.
            af = AffineTransform.getRotateInstance(Math.PI / 2);
            af.translate(0, -getHeight());
            break;
        case 2:
            af = AffineTransform.getScaleInstance(-1, -1);
            af.translate(-getWidth(), -getHeight());
            break;
        case 3:
            af = AffineTransform.getRotateInstance(-Math.PI / 2);
            af.translate(-getWidth(), 0);
            break;
        case 4:
            af = AffineTransform.getScaleInstance(-1, 1);
            af.translate(-getWidth(), 0);
            break;
        case 5:
            // Rotating a vertically flipped point gives (y, x), a transpose that is already
            // non-negative, so no translate is needed.
            af = AffineTransform.getRotateInstance(Math.PI / 2);
            af.scale(1, -1);
            break;
        case 6:
            af = AffineTransform.getScaleInstance(1, -1);
            af.translate(0, -getHeight());
            break;
        case 7:
            af = AffineTransform.getRotateInstance(Math.PI / 2);
            af.scale(-1, 1);
            af.translate(-getWidth(), -getHeight());
            break;
        default:
            throw new ArgumentException();
    }
    AffineTransformOp imageTransform = new AffineTransformOp(af, 2);
    getCurrentFrame().setImage(imageTransform.filter((BufferedImage) this.getCurrentFrame().getImage(), null));
  }

  protected abstract void encode(ImageOutputStream bufferedStream, Stream stream, EncoderInstance encInstance, EncoderParams params);

  /**
   * Creates an image file.
   *
   * @param stream     file stream.
   * @param encoder    format in which the file is saved.
   * @param encoParams encoder parameters
   */
  public void save(Stream stream, CodecInfo encoder, EncoderParams encoParams) {
    if (encoder == null) {
      throw new ArgumentNullException("encoder", "Value cannot be null.");
    }

    // Only a SAVE_FLAG parameter with value 18 keeps the encoder, the buffered stream and the
    // target stream alive after this call. That state is what lets saveFrame and
    // setEncoderParameters add more frames later. Without it, the encoder is disposed in the
    // finally block.
    keepStreamOpen = hasCompressionParam(encoParams);
    EncoderInstance encInstance = EncoderInstance.create(encoder.getOptions());
    encInstance.setKeepOpen(keepStreamOpen);

    try {
      ImageOutputStream bufferedStream = new MemoryCacheImageOutputStream(stream.toOutputStream());
      encode(bufferedStream, stream, encInstance, encoParams);
      bufferedStream.flush();
      stream.flush();
      if (keepStreamOpen) {
        outputStream = bufferedStream;
        this.stream = stream;
        this.encoder = encInstance;
      }
    } catch (IOException exception) {
      throw new com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException(exception.getMessage(), exception);
    } finally {
      if (!keepStreamOpen) {
        encInstance.dispose();
      }
    }
  }

  /**
   * Creates an image file.
   *
   * @param filename   file name.
   * @param encoder    format in which the file is saved.
   * @param encoParams encoder parameters
   */
  public void save(String filename, CodecInfo encoder, EncoderParams encoParams) {
    Stream file = new FileStream(filename, 2);
    save(file, encoder, encoParams);
    // When the stream is kept open for more frames, the file is left open here.
    if (!keepStreamOpen) {
      file.close();
    }
  }

  /**
   * Creates an image file.
   *
   * @param filename the file name.
   */
  public void save(String filename) {
    save(filename, getRawFormat());
  }

  /**
   * Creates image stream.
   *
   * @param outputStream the output stream.
   * @param format       image stream format.
   * @throws java.io.IOException
   */
  public void save(OutputStream outputStream, ImageFormat2 format) throws java.io.IOException {
    Stream stream = new MemoryStream();
    save(stream, format);
    stream.setPosition(0);
    // The whole image is buffered in memory and its length is cast to int, so output must stay
    // below 2^31 bytes.
    byte[] buffer = new byte[(int) stream.getLength()];
    stream.read(buffer, 0, buffer.length);
    outputStream.write(buffer, 0, buffer.length);
  }

  public void save(Stream stream, ImageFormat2 format) {
    saveImpl(stream, format, true);
  }

  private void saveUnchecked(Stream stream, ImageFormat2 format) {
    saveImpl(stream, format, false);
  }

  private void saveImpl(Stream stream, ImageFormat2 format, boolean checkFormat) {
    // When an image that is not an icon is saved as an icon, it is written as PNG instead.
    if (!this.getRawFormat().getGuid().equals(ImageFormat2.getIcon().getGuid()) && ImageFormat2.getIcon().getGuid().equals(format.getGuid())) {
      format = ImageFormat2.getPng();
    }

    final CodecInfo codec = EncoderInstance.resolveCodec(EncoderInstance.getCodec(format));
    // The check rejects a resolved codec whose options differ from those of the codec registered
    // for the format. save(String, ImageFormat2) skips this check through saveUnchecked. A null
    // codec goes on to save and fails there on the null check.
    if (checkFormat && codec != null && !codec.getOptions().equals(EncoderInstance.getCodec(format).getOptions())) {
      throw new ArgumentNullException("codec not found (" + format.getGuid().toString() + ") codec=" + codec.getDescription() + ":" + codec.getSettings());
    }

    save(stream, codec, null);
  }

  /**
   * Saves stream with defined format stream
   *
   * @param filename file name
   * @param format   image format
   */
  public void save(String filename, ImageFormat2 format) {
    Stream stream = new FileStream(filename, 2);
    try {
      saveUnchecked(stream, format);
    } finally {
      stream.close();
    }
  }

  /**
   * Sets resolution for image
   *
   * @param dpiX reseolution by X axis
   * @param dpiY reseolution by Y axis
   */
  public void setResolution(float dpiX, float dpiY) {
    // Comparisons with NaN are always false, so the explicit NaN checks are needed to reject it.
    // Positive infinity still passes.
    if (dpiX <= 0 || dpiY <= 0 || Float.valueOf(dpiX).isNaN() || Float.valueOf(dpiY).isNaN()) {
      throw new ArgumentException("Parameter is not valid");
    }
    getCurrentFrame().setHorizontalResolution(dpiX);
    getCurrentFrame().setVerticalResolution(dpiY);
    stateFlags |= ImageFlags.HasRealDpi;
  }

  /**
   * Extracts compression and conversion parameters
   *
   * @param encoderParams encoder parameters
   */
  public void setEncoderParameters(EncoderParams encoderParams) {
    if (encoderParams == null) {
      throw new ArgumentException("Parameter is not valid.", "encoderParams");
    }
      if (keepStreamOpen) {
          boolean hasQualityParam = hasQualityParam(encoderParams);
          try {
              // A SAVE_FLAG of 20 ends the multi-frame sequence and adds no frame. Any other call
              // must carry the flag the encoder's format accepts, or it throws without adding a
              // frame.
              if (hasQualityParam) {
                  encoder.finish();
              } else if (isParamSupported(encoder, encoderParams)) {
                  ImageFrame frame = getCurrentFrame();
                  fillMetadata(encoderParams, frame);
                  encoder.addFrame(frame);
              } else {
                  throw new ArgumentException("Parameter is not valid.", "encoderParams");
              }
          } finally {
              // The release runs even if finish throws. Flush and close errors are ignored so that
              // disposal always reaches the end.
              if (hasQualityParam) {
                  encoder.setKeepOpen(false);
                  encoder.dispose();
                  encoder = null;
                  if (outputStream != null) {
                      try {
                          outputStream.flush();
                          outputStream.close();
                          outputStream = null;
                      } catch (IOException ex) {
                          // ignore
                      }
                      try {
                          stream.flush();
                          stream = null;
                      } catch (com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO.IOException IOException) {
                          // ignore
                      }
                  }
              }
          }
      } else {
          throw new InvalidOperationException("Save method should be called before");
      }
  }

  /**
   * Saves images frame
   *
   * @param image         image
   * @param encoderParams encoder parameters
   */
  public void saveFrame(BaseImage image, EncoderParams encoderParams) {
    if (image == null) {
      throw new ArgumentNullException("image");
    }

    if (encoderParams == null) {
      throw new ArgumentException("Parameter is not valid.", "encoderParams");
    }

    if (keepStreamOpen) {
      if (isParamSupported(encoder, encoderParams)) {
        FrameCollection frames = image.getFrames();
        if (frames != null && frames.size() > 0) {
          ImageFrame frame = frames.getCurrent();
          // The metadata filled in here uses this image's pixel format and dpi, not those of the
          // image whose frame is added.
          fillMetadata(encoderParams, frame);
          encoder.addFrame(frame);
        }
      } else {
        throw new ArgumentException("Parameter is not valid.", "encoderParams");
      }
    } else {
      throw new InvalidOperationException("Save method should be called before");
    }
  }

  private boolean hasCompressionParam(EncoderParams encoderParams) {
    return hasParam(encoderParams, 18);
  }

  /**
   * Extra frames are accepted only for TIFF (SAVE_FLAG 23), GIF (21) and icon (22). Every other
   * format rejects them.
   */
  private boolean isParamSupported(EncoderInstance encoder, EncoderParams encoderParams) {
    if (encoder.getFormat().equals(ImageFormat2.getTiff())) {
      return hasColorDepthParam(encoderParams);
    } else if (encoder.getFormat().equals(ImageFormat2.getGif())) {
      return hasSaveFlagParam(encoderParams);
    } else if (encoder.getFormat().equals(ImageFormat2.getIcon())) {
      return hasTransformParam(encoderParams);
    }
    return false;
  }

  private boolean hasQualityParam(EncoderParams encoderParams) {
    return hasParam(encoderParams, 20);
  }

  private boolean hasColorDepthParam(EncoderParams encoderParams) {
    return hasParam(encoderParams, 23);
  }

  private boolean hasSaveFlagParam(EncoderParams encoderParams) {
    return hasParam(encoderParams, 21);
  }

  private boolean hasTransformParam(EncoderParams encoderParams) {
    return hasParam(encoderParams, 22);
  }

  /**
   * Only parameters of kind SAVE_FLAG are compared, and only by value. A null entry throws even
   * when an earlier entry already matched.
   */
  private boolean hasParam(EncoderParams encoderParams, int type) {
    boolean hasParam = false;
    if (encoderParams != null && encoderParams.getParameters() != null) {
      for (EncoderParameter2 param : encoderParams.getParameters()) {
        if (param == null) {
          throw new ArgumentNullException("param can't be null");
        } else if (param.getKind().equals(EncoderKind.SAVE_FLAG) && param.getValue() == type) {
          hasParam = true;
        }
      }
    }
    return hasParam;
  }

  protected void fillMetadata(EncoderParams encoderParams, ImageFrame imageFrame) {
    final int pixelFormat = getPixelFormat();
    imageFrame.setProperty("pixelFormat", pixelFormat);
    imageFrame.setProperty("bitspPixel", getBitsPerPixel(pixelFormat));
    imageFrame.setProperty("dpiX", getDpiX());
    imageFrame.setProperty("dpiY", getDpiY());
    if (encoderParams != null) {
      EncoderParameter2[] params = encoderParams.getParameters();
      // Each encoder parameter is flattened into four values: kind guid, value, value count and
      // value type.
      Object[] plainParams = new Object[params.length];
      int i = 0;
      for (EncoderParameter2 param : params) {
        Object[] value = new Object[4];
        value[0] = param.getKind().getGuid();
        value[1] = param.getValue();
        value[2] = param.getValueCount();
        value[3] = param.getValueType();
        plainParams[i++] = value;
      }
      imageFrame.setProperty("encoderParameters", plainParams);
    }
  }

  /**
   * Selects frame
   *
   * @param dimensionID dimension id
   * @param index       index
   * @return 0 in case of success
   */
  public int selectFrame(FrameDimension2 dimensionID, int index) {
    checkFormat(dimensionID);
    // The valid range is 0 up to but not including the frame count.
    if (index < 0 || index >= frames.size()) {
      throw new ExternalException("A generic error occurred in GDI+.");
    }
    frames.setCurrentIndex(index);
    return 0;
  }

  /**
   * Sets property item.
   *
   * @param propertyItem metadata property item
   */
  public void setPropertyItem(DataBlock2 propertyItem) {
    throw new NotImplementedException();
  }

  /**
   * Returns image flags
   *
   * @return image flags
   */
  public int getImageFlags() {
    if (getRawFormat().isBitmap()) {
      return computeImageFlags();
    } else if (getRawFormat().isMetafile()) {
      // Metafiles report a fixed value without reading or changing stateFlags.
      return 327683;
    } else {
      throw new IllegalStateException("unknown type of image");
    }
  }

  private int getColorSpaceType(ColorModel colorModel) {
    // 24-bit RGB JPEG images are reported as YCbCr
    if (getRawFormat().equals(ImageFormat2.getJpeg())
        && colorModel.getColorSpace().getType() == ColorSpace.TYPE_RGB
        && colorModel.getPixelSize() == 24) {
      return ColorSpace.TYPE_YCbCr;
    } else {
      return colorModel.getColorSpace().getType();
    }
  }

  private int computeImageFlags() {
    // The current frame must hold a BufferedImage, or the cast throws.
    ColorModel colorModel = ((BufferedImage) this.getCurrentFrame().getImage()).getColorModel();
    int colorSpace = getColorSpaceType(colorModel);
    // Bits are only ever ORed into stateFlags, never cleared, so flags found for one frame stay
    // set for later calls.
    if (colorSpace == ColorSpace.TYPE_RGB) {
      stateFlags |= ImageFlags.ColorSpaceRGB;
    } else if (colorSpace == ColorSpace.TYPE_CMYK) {
      stateFlags |= ImageFlags.ColorSpaceCMYK;
    } else if (colorSpace == ColorSpace.TYPE_GRAY) {
      stateFlags |= ImageFlags.ColorSpaceGRAY;
    } else if (colorSpace == ColorSpace.TYPE_YCbCr) {
      stateFlags |= ImageFlags.ColorSpaceYCBCR;
    }
    if (colorModel.hasAlpha()) {
      stateFlags |= ImageFlags.HasAlpha;
    }
    // BMP never gains HasRealDpi here, although setResolution can still set it.
    if (!getRawFormat().equals(ImageFormat2.getBmp())
          && (getCurrentFrame().getHorizontalResolution() > 0 || getCurrentFrame().getVerticalResolution() > 0)) {
          stateFlags |= ImageFlags.HasRealDpi;
      }
      if (getRawFormat().equals(ImageFormat2.getJpeg())) {
          stateFlags |= ImageFlags.PartiallyScalable;
      }
      return stateFlags;
  }

  /**
   * Gets guid of active frame
   *
   * @return guid of active frame
   */
  public Guid2[] getFrameDimensions() {
    return new Guid2[]{getCurrentFrame().getColorSpace().getGuid()};
  }

  /**
   * Gets image height
   *
   * @return image height
   */
  public int getHeight() {
    return getCurrentFrame().getImage().getHeight(null);
  }

  /**
   * Gets image horizontal resolution
   *
   * @return image horizontal resolution
   */
  public float getDpiX() {
    // Any stored resolution of 1 or less, including an unset 0, reads as the default dpi.
    if (getCurrentFrame().getHorizontalResolution() <= 1) {
      return ColorMatrixHelper.getDefaultDpi();
    }
    return getCurrentFrame().getHorizontalResolution();
  }

  /**
   * Gets color palette for the image.
   *
   * @return the color palette
   */
  public ColorPalette2 getPalette() {
    if (!(getCurrentFrame().getImage() instanceof BufferedImage)) {
      throw new NotImplementedException("Only raster formats are supported");
    }
    ColorModel colorModel = ((BufferedImage) this.getCurrentFrame().getImage()).getColorModel();

    if (colorModel instanceof IndexColorModel) {
      return buildPalette((IndexColorModel) colorModel);
    } else if (getPixelFormat() == 198659) {
      return ColorPalette2.createGrayscale(256);
    }
    return ColorPalette2.createNoDefault();
  }

  private ColorPalette2 buildPalette(IndexColorModel indexColorModel) {
    final int pixelFormat = getPixelFormat();

    if (pixelFormat == 196865
        && ImageFormat2.getPng().equals(getCurrentFrame().getAttributes())) {
      // 1bpp PNG palettes are built without flags
      return ColorPalette2.createFromColors(0, readPaletteEntries(indexColorModel));
    }

    // 262144 is 0x40000, the same bit hasAlphaMask tests. Bit 2 is set only for 196865 and bit 4
    // only for formats other than 196865 and 197634, so the two are never set together.
    int flags = indexColorModel.hasAlpha() && PixelFormat2.hasFlag(pixelFormat, 262144)
        ? 1 : 0;
    flags |= pixelFormat == 196865 ? 2 : 0;
    flags |= pixelFormat != 196865 && pixelFormat != 197634
        ? 4 : 0;

    return ColorPalette2.createFromColors(flags, readPaletteEntries(indexColorModel));
  }

  private Color2[] readPaletteEntries(IndexColorModel indexColorModel) {
    Color2[] colors = (Color2[]) Array.unwrap(Array.createInstance(TypeHelper.typeOf(Color2.class), indexColorModel.getMapSize()));
    for (int i = 0; i < colors.length; i++) {
      // getRGB returns one packed ARGB value per map entry, so the palette has exactly getMapSize
      // entries.
      colors[i] = Color2.fromArgb(indexColorModel.getRGB(i));

    }
    return colors;
  }


  /**
   * Sets color palette for the image.
   *
   * @param palette the color palette
   */
  public void setPalette(ColorPalette2 palette) {

    if (!(getCurrentFrame().getImage() instanceof BufferedImage)) {
      throw new NotImplementedException("Only raster formats are supported");
    }
    BufferedImage bufferedImage = (BufferedImage) getCurrentFrame().getImage();
    ColorModel colorModel = bufferedImage.getColorModel();

    if (colorModel instanceof IndexColorModel) {
      applyPalette(palette, bufferedImage, (IndexColorModel) colorModel);
    }
  }

  private void applyPalette(ColorPalette2 palette, BufferedImage bufferedImage, IndexColorModel indexColorModel) {
    boolean hasTransparency = hasTransparentEntry(palette);
    // An IndexColorModel with alpha already reports 4 components. A fourth byte per entry is
    // therefore added only when the model has no alpha and the palette has a fully transparent
    // entry. For example, a map of 256 entries then grows from 768 to 1024 bytes.
    int numColorComponents = indexColorModel.getNumComponents();
    if (numColorComponents < 4 && hasTransparency) {
      numColorComponents++;
    }

    int mapSize = indexColorModel.getMapSize();
    byte[] newColorMap = new byte[numColorComponents * mapSize];
    Color2[] entries = palette.getColors();
    for (int i = 0; i < mapSize; i++) {
      // A palette shorter than the map is repeated cyclically, so it must have at least one entry
      // or the modulo divides by zero.
      Color2 c = entries[i % entries.length];

      int offset = i * numColorComponents;
      newColorMap[offset] = c.getR();
      newColorMap[offset + 1] = c.getG();
      newColorMap[offset + 2] = c.getB();
      if (numColorComponents > 3) {
        newColorMap[offset + 3] = c.getA();
      }
    }

    IndexColorModel paletteColorModel = new IndexColorModel(
        indexColorModel.getPixelSize(),
        entries.length,
        newColorMap,
        0,
        hasTransparency || indexColorModel.hasAlpha()
    );

    rebuildImage(bufferedImage, paletteColorModel);
  }

  private void rebuildImage(BufferedImage bufferedImage, IndexColorModel paletteColorModel) {
    // The BufferedImage constructor that takes an IndexColorModel accepts only TYPE_BYTE_BINARY
    // (12) or TYPE_BYTE_INDEXED (13), so getPixelFormat must map to one of them. Drawing through
    // Graphics2D converts the old pixels by color rather than copying their indices.
    BufferedImage image = new BufferedImage(
        bufferedImage.getWidth(null),
        bufferedImage.getHeight(null),
        toColorSpaceType(getPixelFormat()),
        paletteColorModel
    );
    Graphics2D graphics = image.createGraphics();
    graphics.drawImage(bufferedImage, 0, 0, null);
    graphics.dispose();
    getCurrentFrame().setImage(image);
  }


  private boolean hasTransparentEntry(ColorPalette2 palette) {
    final Color2[] colors = palette.getColors();
    for (Color2 color : colors) {
      if (color.getAlpha() == 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gets the size of image
   *
   * @return the dimensions of image
   */
  public SizeF2 getSize() {
    return new SizeF2(getWidth(), getHeight());
  }

  protected abstract Image[] convertFrames(Image[] frames);

  protected abstract int getDefaultPixelFormat();

  /**
   * Maps a BufferedImage type (first argument) to a pixel format.
   */
  protected static int toPixelFormat(int colorSpaceType, int bitsPerPixel) {
    int pixelFormat = 0;
    switch (colorSpaceType) {
        case 1:
            pixelFormat = 139273;
            break;
        case 2:
        case 6:
            pixelFormat = 2498570;
            break;
        case 3:
        case 7:
            pixelFormat = 925707;
            break;
        case 5:
            pixelFormat = 137224;
            break;
        case 8:
            pixelFormat = 135174;
            break;
        case 9:
            pixelFormat = 135173;
            break;
        case 10:
        case 13:
            pixelFormat = 198659;
            break;
        case 11:
            pixelFormat = 1052676;
            break;
        case 12:
            switch (bitsPerPixel) {
                case 1:
                    pixelFormat = 196865;
                    break;
                case 8:
                    pixelFormat = 198659;
                    break;
                default:
                    pixelFormat = 197634;
            }
                    break;
    }
    return pixelFormat;
  }

  /**
   * Maps a pixel format to a BufferedImage type.
   */
  public static int toColorSpaceType(int pixelFormat) {
    // The mapping back is lossy. 196865 and 197634 both give 12, gray type 10 returns as 13, and
    // unknown formats fall back to type 2.
    switch (pixelFormat) {
        case 135173:
            return 9;
        case 135174:
            return 8;
        case 137224:
            return 5;
        case 139273:
            return 1;
        case 196865:
        case 197634:
            return 12;
        case 198659:
            return 13;
        case 925707:
            return 7;
        case 1052676:
            return 11;
        case 2498570:
            return 6;
    }
    return 2;
  }


  /**
   * Gets pixel format for image.
   *
   * @return pixel format
   */
  public int getPixelFormat() {
    return getDefaultPixelFormat();
  }

  /**
   * Returns an array of the property IDs stored in this image.
   *
   * @return an array of the property IDs stored in this image.
   */
  public int[] getPropertyIds() {
    throw new NotImplementedException();
  }

  /**
   * Returns all the property items (pieces of metadata) stored in this image.
   *
   * @return an array of the property items stored in this image.
   */
  public DataBlock2[] getPropertyItems() {
    throw new NotImplementedException();
  }

  /**
   * Returns format of the image
   *
   * @return format
   */
  public ImageFormat2 getRawFormat() {
    return getCurrentFrame().getAttributes();
  }

  /**
   * Gets the dimensions of the image.
   *
   * @return the size.
   */
  public Extent2D getSizeF() {
    return new Extent2D(getWidth(), getHeight());
  }

  /**
   * Gets vertical image resolution
   *
   * @return vertical resolution
   */
  public float getDpiY() {
    if (getCurrentFrame().getVerticalResolution() <= 1) {
      return ColorMatrixHelper.getDefaultDpi();
    }
    return getCurrentFrame().getVerticalResolution();
  }

  /**
   * Gets image width
   *
   * @return image width
   */
  public int getWidth() {
    return getCurrentFrame().getImage().getWidth(null);
  }

  /**
   * Image width as the drawing code asks for it; subclasses such as Metafile answer from their
   * own header instead of a rendered frame.
   */
  public int getWidth11() {
    return getWidth();
  }

  /**
   * Image height, the counterpart of getWidth11.
   */
  public int getHeight7() {
    return getHeight();
  }

  /**
   * Returns a thumbnail created by scaling the current frame to the specified width and height.
   *
   * @param thumbWidth            the width, in pixels, of the requested thumbnail image.
   * @param thumbHeight           the height, in pixels, of the requested thumbnail image.
   * @param useEmbeddedThumbnails a {@link Toggleable}, not used.
   * @param callback              a {@link LongHandle}, not used.
   * @return a scaled <code>BaseImage</code> instance.
   */
  public BaseImage getScaledImage(int thumbWidth, int thumbHeight, Toggleable useEmbeddedThumbnails, LongHandle callback) {
    // Negative sizes, or a positive width with zero height, are rejected before scaling. Zero by
    // zero is passed on to getScaledInstance.
    if (thumbWidth < 0 || thumbHeight < 0 || (thumbWidth > 0 && thumbHeight == 0)) {
      throw new OutOfMemoryException();
    }

    final Image image = getCurrentFrame().getImage();
    final Image awtThumbnailImage = image.getScaledInstance(thumbWidth, thumbHeight, Image.SCALE_DEFAULT);
    return fromAwtImage(awtThumbnailImage, getRawFormat(), getDefaultPixelFormat());
  }

  static BaseImage fromAwtImage(Image awtImage, ImageFormat2 imgFormat,  int defaultPixelFormat) {
    // Any image that is not a BufferedImage is drawn into a new raster of the default pixel
    // format, so the result always wraps a raster.
    if (awtImage instanceof BufferedImage) {
    	return new Bitmap2(awtImage, imgFormat);
    } else {
    	BufferedImage img = BufferedImageFactory2.createImage(awtImage.getWidth(null), awtImage.getHeight(null), defaultPixelFormat);
      Graphics2D g = img.createGraphics();
      g.drawImage(awtImage, 0, 0, null);
      g.dispose();
      return new Bitmap2(img, imgFormat);
    }
  }

  /**
   * Converts <code>InputStream</code> to <code>ImageInputStream</code>
   *
   * @param inputStream the source stream
   * @return  ImageInputStream object
   * @throws java.io.IOException
   */
  public static ImageInputStream toImageInputStream(InputStream inputStream) throws java.io.IOException {
    // Open streams.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // Write the stream to a byte array.
    byte[] buffer = new byte[10 * 1024];
    int r = 0;
    // The whole source is read into memory until read returns -1, without closing the source. The
    // result does not depend on the source afterwards.
    while ((r = inputStream.read(buffer)) >= 0) {
      byteArrayOutputStream.write(buffer, 0, r);
    }
    byteArrayOutputStream.close();
    byte[] imageData = byteArrayOutputStream.toByteArray();
    return ImageIO.createImageInputStream(new ByteArrayInputStream(imageData));
  }

  /**
   * Converts <code>ImageInputStream</code> to <code>InputStream</code>
   *
   * @param inputStream the source stream
   * @return  InputStream object
   * @throws java.io.IOException
   */
  public static InputStream toInputStream(ImageInputStream inputStream) throws java.io.IOException {
    // Open streams.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // Write the stream to a byte array.
    byte[] buffer = new byte[10 * 1024];
    int r = 0;
    // This is the same full in-memory copy, read until the ImageInputStream returns -1.
    while ((r = inputStream.read(buffer)) >= 0) {
      byteArrayOutputStream.write(buffer, 0, r);
    }
    byteArrayOutputStream.close();
    byte[] imageData = byteArrayOutputStream.toByteArray();
    return new ByteArrayInputStream(imageData);
  }

  private void checkFormat(FrameDimension2 guid) {
    FrameDimension2[] supportedFormats = getSupportedFormats();
    boolean found = false;
    for (FrameDimension2 supportedFormat : supportedFormats) {
      // Dimensions are matched by comparing guid bytes.
      if (Guid2.areEqual(guid.getGuid(), supportedFormat.getGuid())) {
        found = true;
        break;
      }
    }
    if (!found) {
      throw new ExternalException("A generic error occurred in GDI+.");
    }
  }

  private FrameDimension2[] getSupportedFormats() {
    final ImageFormat2 rawFormat = getRawFormat();
    // TIFF and all other non-GIF, non-icon formats allow only the page dimension, GIF only time,
    // and icon allows all three.
    if (rawFormat.equals(ImageFormat2.getTiff())) {
      return new FrameDimension2[]{FrameDimension2.getPage()};
    } else if (rawFormat.equals(ImageFormat2.getGif())) {
      return new FrameDimension2[]{FrameDimension2.getTime()};
    } else if (rawFormat.equals(ImageFormat2.getIcon())) {
      return new FrameDimension2[]{FrameDimension2.getPage(), FrameDimension2.getTime(), FrameDimension2.getResolution()};
    } else {
      return new FrameDimension2[]{FrameDimension2.getPage()};
    }
  }

  public static Image toAwtImage(BaseImage image) {
    // A null image gives null rather than throwing.
    if (image == null) {
      return null;
    }
    return image.getFrames().getCurrent().getImage();
  }


  /**
   * Class describes image flags
   */
  @TypeAnnotation
  public static final class ImageFlags extends com.belvovio.editor.internal.c.a.e.system.Enum {

    /**
     * Specifies that there are no flags for the image.
     */
    public static final int NONE = 0;

    /**
     * Specifies that the image can be scaled.
     */
    public static final int Scalable = 1;

    /**
     * Specifies that the image contains alpha information.
     */
    public static final int HasAlpha = 2;

    /**
     * Specifies that the image contains alpha information other than black and white.
     */
    public static final int HasTranslucent = 4;

    /**
     * Specifies that the image can be scaled in color only.
     */
    public static final int PartiallyScalable = 8;
    public static final int ColorSpaceRGB = 16;
    public static final int ColorSpaceCMYK = 32;
    public static final int ColorSpaceGRAY = 64;
    public static final int ColorSpaceYCBCR = 128;
    public static final int ColorSpaceYCCK = 256;

    /**
     * Specifies that the image provides a real image resolution.
     */
    public static final int HasRealDpi = 4096;

    /**
     * Specifies that the image provides a real pixel size.
     */
    public static final int HasRealPixelSize = 8192;

    public static final int ReadOnly = 65536;

    public static final int Caching = 131072;

    public static final int MetafileFlag = 262144;

    static {
      // Registers a name for each value so combined flags can be named. MetafileFlag has no entry.
      register(new FlaggedEnum(ImageFlags.class, Integer.class) {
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

  @SerializableAttribute
  public interface Toggleable {

    boolean isEnabled();
  }
}
