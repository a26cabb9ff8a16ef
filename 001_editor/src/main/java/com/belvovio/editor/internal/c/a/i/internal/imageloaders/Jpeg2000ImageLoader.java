/*
 * Loads a JPEG 2000 image. It detects the file type, reads the main header into an am colour table
 * through an fF.f loader, and builds an fF.e raster loader over a stream wrapper. For file type 1
 * it then walks the boxes from the start again to collect XMP metadata and an ICC profile. The
 * image is built from all of these, and the raster loader is linked back to it. Any LoadOptions
 * value from a() is applied, and Jpeg2000LoadOptions also go to the raster loader.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.jpeg2000.Jpeg2000CustomException;
import com.belvovio.editor.internal.c.a.i.fileformats.jpeg2000.Jpeg2000Image;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.Jpeg2000LoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000.am;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000.as;
import com.belvovio.editor.internal.memory.x;
import com.belvovio.editor.internal.memory.z;
import com.belvovio.editor.internal.c.a.i.internal.streams2.b;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

/// <summary>
/// Represents a class for JPEG 2000 image loading.
/// </summary>
public class Jpeg2000ImageLoader extends x implements IImageLoader { 
  /// <summary>
  /// Loads the image.
  /// </summary>
  /// <param name="streamContainer">The RasterStream container.</param>
  /// <param name="options">The options.</param>
  /// <returns>
  /// Image object loaded.
  /// </returns>
  /// <exception cref="Jpeg2000CustomException">
  /// ERROR : failed to read the header
  /// </exception>
  @Override
  public Image load(StreamContainer streamContainer, LoadOptions options) {
      return readImage(streamContainer, options);
  }

  private Image readImage(StreamContainer streamContainer, final LoadOptions options) {
      am colorTable = new am();
      int fileType = 0;

      // Type detection and header reading need to start at offset 0.
      streamContainer.seek(0L, 0);
      b stream = new b(streamContainer.a());

      // check file type
      int[] fileTypeOutlet = {fileType};
      // The detected file type comes back through the one-element array.
      com.belvovio.editor.internal.c.a.i.internal.fF.f.a(stream, true, fileTypeOutlet);
      fileType = fileTypeOutlet[0];

      as streamBuffer = new as(stream, 1048576L);

      // read header
      com.belvovio.editor.internal.c.a.i.internal.fF.f jpeg2000Loader =
          new com.belvovio.editor.internal.c.a.i.internal.fF.f(stream, I_(), options);
      am[] colorTableOutlet = {colorTable};
      // The header read may replace the colour table through the outlet array, so the array is
      // read back.
      boolean result = jpeg2000Loader.a().a(
          streamBuffer, jpeg2000Loader.a().c(), colorTableOutlet);
      colorTable = colorTableOutlet[0];
      // Without a readable header no image is built, and the load fails with this exception.
      if (!result) {
          throw new Jpeg2000CustomException("ERROR : failed to read the header");
      }

      com.belvovio.editor.internal.c.a.i.internal.fF.e rasterLoader =
          new com.belvovio.editor.internal.c.a.i.internal.fF.e(streamBuffer, jpeg2000Loader);

      // The box walk below reads the container's stream from offset 0 again, separately from the
      // wrapper used for the header.
      streamContainer.seek(0L, 0);
      Stream stream1 = streamContainer.a();

      XmpPacketWrapper xmp = null;

      // Other file types skip the box walk, so xmp stays null and the colour table keeps only what
      // the header read set.
      if (fileType == 1) {  // read the metadata and the colour specification box

        while (stream1.getPosition() < stream1.getLength()) { // read boxes
          com.belvovio.editor.internal.c.a.i.internal.fG.b b =
              com.belvovio.editor.internal.c.a.i.internal.fH.c.a(stream1).c(stream1);

          if (d.b(b, com.belvovio.editor.internal.c.a.i.internal.fG.f.class)) {
            // A later XMP box replaces an earlier one, so the last one in the file is kept.
            String xmpAsString = ((com.belvovio.editor.internal.c.a.i.internal.fG.f) b).e().b();
            xmp = new com.belvovio.editor.internal.c.a.i.internal.jJ.j(xmpAsString, false).a();
          }

          // Read the colour specification box
          if (b instanceof com.belvovio.editor.internal.c.a.i.internal.fG.d) {
            Stream icc = ((com.belvovio.editor.internal.c.a.i.internal.fG.d) b).c();
            // The ICC bytes are copied only while colorTable.h() is null and the box has a stream,
            // so a profile already present is left as it is.
            if (colorTable.h() == null && icc != null) {
              byte[] iccByte = (byte[]) z.b(0).c(byte.class, icc.getLength());
              icc.read(iccByte, 0, iccByte.length);
              colorTable.a(iccByte);
              // The array length is widened to a non-negative long before it is stored.
              colorTable.f(iccByte.length & 0xffffffffL);
            }
          }

        }
      }

      Jpeg2000Image jImg = Jpeg2000Image.a(
          colorTable,
          jpeg2000Loader.a().c().h(),
          xmp,
          fileType,
          jpeg2000Loader.a(),
          rasterLoader);
      // The raster loader is linked to the image only after Jpeg2000Image.a has created it.
      rasterLoader.a(jImg);
      if (options != null) {
          if (options.a() != null) {
              jImg.a(options.a());
          }

          if (options instanceof Jpeg2000LoadOptions) {
              rasterLoader.a((Jpeg2000LoadOptions) options);
          }
      }

      return jImg;
  }
}
