/*
 * Encodes one ImageIO image as JPEG into a SeekableStream. write first turns the IIOImage into a
 * ByteImageWriter-based JpegImage2. Encoder settings come from an attached JpegImageMetadata, or
 * else from a channel code derived from the image type. Pixels go in as bytes from a color
 * converter or as raw ints, and a JFIF header gets its density from the dpiX and dpiY properties.
 * A quality entry from the encoderParameters property is applied next, then PageRenderer.save
 * writes everything through a MarkerWriter, which is released along with the image in finally.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpegio;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.codec.MarkerWriter;
import com.belvovio.editor.internal.c.a.s.internal.colorconvert.ColorConverterFactory2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg2.ByteImageWriter;
import com.belvovio.editor.internal.c.a.s.internal.jpeg2.PageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;
import com.belvovio.editor.internal.c.a.s.internal.raster.RasterConverter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.resource.StreamReleaser;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.colorconvert.ImageConverter;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

/**
 * An ImageIO writer that only writes to a SeekableStream.
 */
public class JpegImageWriter extends ImageWriter {

  /**
   * Key for the quality entry in an image's encoderParameters property; it is compared with the
   * string form of each entry's first element.
   */
  private final String encoderParamGuid = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";
  /**
   * Set only by setOutput with a SeekableStream; write refuses to run while it is null.
   */
  private SeekableStream output;

  public JpegImageWriter(ImageWriterSpi originatingProvider) {
    super(originatingProvider);
  }

  @Override
  public void setOutput(Object output) {
    // A non-SeekableStream output throws only if an output is already set; otherwise output stays null
    // and write throws.
    if (output instanceof SeekableStream) {
      this.output = (SeekableStream) output;
    } else if (this.output != null) {
      throw new IllegalArgumentException("Illegal output type!");
    }
  }

  @Override
  public void dispose() {
  }

  @Override
  public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
    return null;
  }

  @Override
  public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType,
      ImageWriteParam param) {
    // Metadata from here carries default EncoderSettings; when passed back in an IIOImage,
    // createJpegData uses these settings instead of deriving a channel code.
    return new JpegImageMetadata(new EncoderSettings());
  }

  @Override
  public IIOMetadata convertStreamMetadata(IIOMetadata inData,
      ImageWriteParam param) {
    return null;
  }

  @Override
  public IIOMetadata convertImageMetadata(IIOMetadata inData,
      ImageTypeSpecifier imageType, ImageWriteParam param) {
    return null;
  }

  @Override
  public void write(IIOMetadata streamMetadata, IIOImage image,
      ImageWriteParam param) throws IOException {

    if (output == null) {
      throw new InvalidOperationException("output == null!");
    }

    if (image == null) {
      throw new IllegalArgumentException("image == null!");
    }

    // Both are declared before try so finally can release whatever was created before a failure.
    JpegImage2 jpegImage = null;
    MarkerWriter jpegWriter = null;
    try {
      jpegImage = toJpegImage(image);
      // Quality is set on the surface after the pixels are in place and before save, which reads
      // it.
      applyEncoderParams(image.getRenderedImage(), jpegImage.getSurface());

      jpegWriter = new MarkerWriter(output);
      // begin is called on the MarkerWriter before save writes to its stream.
      jpegWriter.begin();

      PageRenderer.save(jpegImage, jpegWriter.getStream(),
              jpegImage.getConverter(), jpegImage.getFilter(),
              jpegImage.getMetadataBlock(), jpegImage.getSurface(), jpegImage.getDataState());
    } finally {
      if (jpegWriter != null) {
        StreamReleaser.release(jpegWriter);
      }
      if (jpegImage != null) {
        jpegImage.dispose();
      }
    }
  }

  private JpegImage2 toJpegImage(IIOImage iioImage) {
    RenderedImage renderedImage = iioImage.getRenderedImage();
    IIOMetadata metadata = iioImage.getMetadata();

    // The rendered image is cast to BufferedImage, so only BufferedImage sources are handled.
    ByteImageWriter jpegData = createJpegData((BufferedImage) renderedImage,
            metadata);
    applyPixelData((BufferedImage) renderedImage, jpegData);
    // The JFIF header is set last, reusing one the image already has or a new one.
    jpegData.setConverter(applyJfifInfo(jpegData, renderedImage));

    return jpegData;
  }

  private ByteImageWriter createJpegData(BufferedImage renderedImage,
      IIOMetadata metadata) {

    int w = renderedImage.getWidth();
    int h = renderedImage.getHeight();
    // Settings from this writer's metadata are used as given, including their channel code.
    if (metadata != null && metadata instanceof JpegImageMetadata) {
      EncoderSettings encSettings = ((JpegImageMetadata) metadata).getSettings();
      return new ByteImageWriter(encSettings, w, h);
    } else {
      EncoderSettings encSettings = new EncoderSettings();
      // Without such metadata, only the channel code is chosen from the image.
      int channels = getColorSpaceCode(renderedImage);
      encSettings.setChannels(channels);
      return new ByteImageWriter(encSettings, w, h);
    }
  }

  /**
   * Maps the image type to a channel code that the reader reads back the same way. TYPE_BYTE_GRAY
   * gives 0, which reads back as 8-bit gray. TYPE_INT_RGB, or an unlisted type such as
   * TYPE_BYTE_INDEXED, gives 1.
   */
  private int getColorSpaceCode(BufferedImage img) {
    switch (img.getType()) {
      case BufferedImage.TYPE_INT_RGB:
      case BufferedImage.TYPE_INT_ARGB:
      case BufferedImage.TYPE_INT_ARGB_PRE:
      case BufferedImage.TYPE_INT_BGR:
      case BufferedImage.TYPE_3BYTE_BGR:
      case BufferedImage.TYPE_4BYTE_ABGR:
      case BufferedImage.TYPE_4BYTE_ABGR_PRE:
      case BufferedImage.TYPE_USHORT_565_RGB:
      case BufferedImage.TYPE_USHORT_555_RGB:
        return 1;

      case BufferedImage.TYPE_BYTE_GRAY:
      case BufferedImage.TYPE_USHORT_GRAY:
        return 0;

      default:
        return 1; // by default use RGB
    }
  }

  private void applyPixelData(BufferedImage renderedImage, ByteImageWriter data) {
    int w = renderedImage.getWidth();
    int h = renderedImage.getHeight();
    // The settings from releaseSurface select the color converter. Its bytes are written when a
    // converter exists; otherwise the whole image is written as int pixels over the rectangle from
    // 0,0 with size w by h.
    byte[] encodedData = encodePixels(renderedImage, data.releaseSurface());
    if (encodedData != null) {
      data.writeBytes(encodedData);
    } else {
      int[] pixels = RasterConverter.getPixels(renderedImage);
      data.writePixels(new Rectangle2(0, 0, w, h), pixels);
    }
  }

  private byte[] encodePixels(BufferedImage img, EncoderSettings encoSettings) {
    ImageConverter converter = ColorConverterFactory2.create(img,
            encoSettings);
    // A null result tells applyPixelData to fall back to raw pixels.
    if (converter != null) {
      return converter.convert(img);
    } else {
      return null;
    }
  }

  private void applyEncoderParams(RenderedImage renderedImage,
                                  EncoderSettings encSettings) {

    // The property is read as an array of entries. Each entry is an array whose first element
    // names the parameter and whose second holds an Integer; when the key appears more than once,
    // the last entry wins.
    Object obj = renderedImage.getProperty("encoderParameters");
    if (!obj.equals(BufferedImage.UndefinedProperty)) {
        
      Object[] encoParams = (Object[]) obj;

      for (Object _param : encoParams) {
        Object[] param = (Object[]) _param;

        if (param[0].toString().equals(encoderParamGuid)) {
          encSettings.setQuality(((Integer) param[1]).intValue());
        }
      }
    }
  }

  private JfifHeader applyJfifInfo(JpegImage2 jpegImage,
      RenderedImage renderedImage) {

    JfifHeader jfif = jpegImage.getConverter();
    if (jfif == null) {
      jfif = new JfifHeader();
    }

    // dpi values are truncated to short, so a dpiX of 299.72 becomes a density of 299.
    Object dpiXObj = renderedImage.getProperty("dpiX");
    Object dpiYObj = renderedImage.getProperty("dpiY");

    if (dpiXObj != BufferedImage.UndefinedProperty) {
      jfif.setXDensity(((Float) dpiXObj).shortValue());
    }

    if (dpiYObj != BufferedImage.UndefinedProperty) {
      jfif.setYDensity(((Float) dpiYObj).shortValue());
    }

    // Units are set to 1 when either axis came from properties. getHorizontalDpi and
    // getVerticalDpi read unit 1 as dpi, so the values read back unchanged. With neither property,
    // an existing header keeps its own units.
    if (dpiXObj != BufferedImage.UndefinedProperty
        || dpiYObj != BufferedImage.UndefinedProperty) {

      jfif.setDensityUnits((byte) 1);
    }
    
    return jfif;
  }
}
