/*
 * Adapts the editor's JPEG loader to the ImageIO reader interface, with one image per stream.
 * setInput accepts a SeekableStream, or an ImageInputStream copied into a memory stream, and wraps
 * it in a StreamContainer2. Every query then calls loadImage, which parses once and caches the
 * JpegImage2. read renders into a destination of the type chosen from the channel code, using the
 * image's ImageRenderer. It then hands the result to ImageResolutionHelper.applyResolution to
 * attach dpi properties, and dispose releases the container and the parsed image.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpegio;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.imageio.CodecRegistry;
import com.belvovio.editor.internal.c.a.s.internal.imagetypes.ImageTypeFactory;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.jpeg2.ImageRenderer;
import com.belvovio.editor.internal.c.a.s.internal.encoding3.JpegLoader2;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.resource.StreamReleaser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class JpegImageReader2 extends ImageReader {

  private SeekableStream input = null;
  private StreamContainer2 imageStream = null;
  private JpegImage2 jpegImage = null;
  /**
   * Set only after a successful parse; once true, loadImage returns at once and the cached
   * jpegImage is reused.
   */
  private boolean headerLoaded = false;

  public JpegImageReader2(ImageReaderSpi originatingProvider) {
    super(originatingProvider);
  }

  @Override
  public void setInput(Object input) {

    // Only SeekableStream and ImageInputStream are accepted; a failed conversion leaves the input null
    // and throws below.
    if (input instanceof SeekableStream) {
      this.input = (SeekableStream) input;
    } else if (input instanceof ImageInputStream) {
      try {
        this.input = CodecRegistry.toMemoryStream((ImageInputStream) input);
      } catch (IOException e) {
        this.input = null;
      }
    }

    if (this.input == null) {
      throw new IllegalArgumentException("Incorrect input type!");
    }

    // loadImage parses from this container, so it must exist before any query.
    imageStream = new StreamContainer2(this.input);
  }

  @Override
  public void dispose() {

    // Both resources are nulled after release, so a second dispose call does nothing.
    if (imageStream != null) {
      StreamReleaser.release(imageStream);
      imageStream = null;
    }

    if (jpegImage != null) {
      jpegImage.dispose();
      jpegImage = null;
    }
  }

  private void loadImage() throws IOException {
    if (!headerLoaded) {
      if (input == null) {
        throw new IllegalArgumentException("input object was not set");
      }
                  
      JpegLoader2 jpegLoader = new JpegLoader2();
      // A null parse result is reported as an IOException before any query can use it.
      jpegImage = (JpegImage2) jpegLoader.parse(imageStream, null);

      if (jpegImage == null) {
        throw new IOException("Unable to read jpeg Image");
      }
      
      // The surface is the EncoderSettings object that getImageMetadata copies, so metadata handed
      // out reports quality 100.
      jpegImage.getSurface().setQuality(100);
      
      // For channel code 2, ICC profiles are filled in only where the parse left none. A CMYK
      // profile becomes the preview, and an sRGB profile is set through setLoadHandler when there
      // is no thumbnail. getImageTypes later reads the preview and thumbnail nodes for the CMYK
      // type.
      if (jpegImage.getSurface().getChannels() == 2) {
        if (jpegImage.getPreview() == null)
        {
          jpegImage.setPreview(IccProfiles.loadCmykProfile());
        } 
        
        if (jpegImage.getThumbnail() == null) { 
          jpegImage.setLoadHandler(IccProfiles.loadSrgbProfile());
        }
      }
      
      if (jpegImage.getSurface().getChannels() == 3) {
          jpegImage.setFlag(true);        
      }
      
      headerLoaded = true;
    }
  }

  @Override
  public int getNumImages(boolean allowSearch) throws IOException {
    loadImage();
    // The stream always counts as one image; loading here lets a parse failure surface from the
    // first call.
    return 1;
  }

  @Override
  public int getWidth(int imageIndex) throws IOException {
    checkImageIndex(imageIndex);
    loadImage();

    return jpegImage.getWidth();
  }

  @Override
  public int getHeight(int imageIndex) throws IOException {
    checkImageIndex(imageIndex);
    loadImage();

    return jpegImage.getHeight();
  }

  @Override
  public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex)
      throws IOException {
    checkImageIndex(imageIndex);
    loadImage();

    // Exactly one type is returned, and read's getDestination call relies on that.
    List<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>(1);

    // Codes 0 and 1 map to 8-bit gray and packed RGB. Codes 2 and 3 yield a CMYK or YCCK type only
    // when the registry's CMYK output switch is on, otherwise packed RGB. Code 4 is also packed
    // RGB, and any other code throws.
    switch (jpegImage.getSurface().getChannels()) {

      case 0x00:
        list.add(ImageTypeFactory.createGray(8));
        break;

      case 0x01:
        list.add(ImageTypeSpecifier
                .createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
        break;

      case 0x02:
          
        if (ImageResolutionHelper.isTransformRgb(jpegImage.getSurface().getChannels())) {
          list.add(ImageTypeFactory.createCmyk(jpegImage.getPreview().getNode(),
                  jpegImage.getThumbnail().getNode()));
        } else {
          list.add(ImageTypeSpecifier
                  .createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
        }
        
        break;

      case 0x03:
        if (ImageResolutionHelper.isTransformYcck(jpegImage.getSurface().getChannels())) {
            list.add(ImageTypeFactory.createYcck());
        } else {
            list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
        }
        break;

      case 0x04:
        list.add(ImageTypeSpecifier
                .createFromBufferedImageType(BufferedImage.TYPE_INT_RGB));
        break;

      default:
        throw new ArgumentException(StringHelper.format(
                "Jpeg Compression {0} is not supported",
                new Object[]{Integer.valueOf(jpegImage.getSurface().getChannels())}));
    }

    return list.iterator();
  }

  @Override
  public IIOMetadata getStreamMetadata() throws IOException {
    return null;
  }

  @Override
  public IIOMetadata getImageMetadata(int imageIndex) throws IOException {

    checkImageIndex(imageIndex);
    loadImage();

    return new JpegImageMetadata(jpegImage.getSurface());
  }

  @Override
  public BufferedImage read(int imageIndex, ImageReadParam param)
      throws IOException {
    checkImageIndex(imageIndex);
    loadImage();

    // ImageIO's getDestination uses a destination or type given in param, and otherwise creates an
    // image of the single type listed above at the image's size.
    BufferedImage buffer = getDestination(param, getImageTypes(imageIndex),
            getWidth(imageIndex), getHeight(imageIndex));

    PixelFormat2 pixelFormat = jpegImage.getPixelFormat();
    
    // Unless a CMYK or YCCK output type applies, decoding is forced to plain 24-bit RGB so the
    // pixels match the packed RGB destination.
    if (!ImageResolutionHelper.isTransformRgb(jpegImage.getSurface().getChannels()) && !ImageResolutionHelper.isTransformYcck(jpegImage.getSurface().getChannels())) {
        pixelFormat = PixelFormat2.getRgb24BppPlain();
    }
    ((ImageRenderer) jpegImage.getDecoderInfo().getKind()).setup(pixelFormat, jpegImage, buffer);
    jpegImage.setDataState(jpegImage.getDataState());
    // The result may be a new BufferedImage over the same raster when dpi or pixel-format
    // properties apply.
    return ImageResolutionHelper.applyResolution(buffer, jpegImage);
  }

  private void checkImageIndex(int imageIX) {
    // Only negative indexes are rejected; any positive index is treated as the single image.
    if (imageIX < 0) {
      throw new IndexOutOfBoundsException("imageIndex < 0!");
    }
  }
}
