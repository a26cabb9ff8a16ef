/*
 * Encodes raster image bytes as a PDF image XObject stream, choosing a compression filter and
 * writing the matching dictionary entries. The constructor may first flatten transparency onto the
 * background color. It then takes the compression type from the options, or, when that value is 0,
 * encodes trial copies with several filters and keeps the type that gives the shortest output.
 * Writing decodes the bytes into a RasterImage2 and fills the stream body, color space and bits
 * per component. It may also create a palette and a soft mask, which are written as separate
 * objects after the image itself. createFilter and writeDictionary read colorModelInfo, colorSpace
 * and bitsPerComponent, so these must be set before either runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.EmbeddedFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ImageInspector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ImageParams;
import com.belvovio.editor.internal.c.a.pd.internal.graphics4.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.filters3.Filter;
import com.belvovio.editor.internal.c.a.pd.internal.filters3.LzwFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters3.RunLengthFilter;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.BrushPatternBase;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.RasterImage2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class ImageXObject extends PdfStreamObject {

  /**
   * Input bytes after prepareBytes; every RasterImage2 here is decoded anew from them.
   */
  private byte[] sourceBytes;
  /**
   * Filter code read by createFilter: 1 none, 2 run-length, 3 Flate, 4 and 5 LZW (4 with the Paeth
   * flag), 6 DCT, 7 and 8 CCITT fax.
   */
  private int compressionType;
  private ImageParams colorModelInfo;
  private ColorSpace2 colorSpace;
  private int bitsPerComponent;
  /**
   * sMask and palette are built during writeWithRetry, written right after this image's own
   * object, then reset to null.
   */
  private SoftMask sMask;
  private BrushPatternBase palette;
  /**
   * Number of palette entries; the /ColorSpace entry writes this value minus one as the highest
   * index.
   */
  private int paletteSize;

  public ImageXObject(DocumentContext documentContext, byte[] bs) {
    super(documentContext);
    // Bytes are prepared before the compression choice, so chooseFilter measures the bytes that
    // will actually be encoded.
    sourceBytes = prepareBytes(bs);
    this.compressionType = context.getOptions().getCompressionMode();
    // 0 means the type is picked automatically from trial encodings.
    if (compressionType == 0)
      this.compressionType = chooseFilter();
  }

  /**
   * With rasterized output on, transparent pixels get the background color and the image is
   * re-saved: format 4 if its format code is 4, otherwise format 5. With it off, the bytes are
   * returned unchanged.
   */
  private byte[] prepareBytes(byte[] bs) {
    if (getPdfContext().getOptions().isRasterized()) {
      RasterImage2 image = new RasterImage2(bs);
      try {
        image.fillTransparentPixels(DrawingColor
            .fromPdfColor(getPdfContext().getOptions().getColorSettings().getBackgroundColor()));
        MemoryStream2 ms = new MemoryStream2();
        try {
          if (image.getFormatCode() == 4) {
            image.saveToStream(ms, 4);
          } else {
            image.saveToStream(ms, 5);
          }
          bs = ms.toArray();
        } finally {
          if (ms != null) {
            ms.dispose();
          }
        }
      } finally {
        if (image != null) {
          image.dispose();
        }
      }
    }

    return bs;
  }

  // Picks the compression type that gives the smallest encoded output.
  private int chooseFilter() {
    // In PDF/A mode no trial runs: four-component images get 6 and every other image gets 3.
    if (context.isPdfA()) {
      return ImageInspector.getComponentCount(sourceBytes) == 4 ? 6 : 3;
    }

    RasterImage2 image = createRaster();
    try {
      // The fields are swapped for trial values because createFilter builds its LZW filter from
      // them; they are restored before returning.
      ImageParams backupParams = colorModelInfo;
      ColorSpace2 backupColorSpace = colorSpace;
      int backupBits = bitsPerComponent;

      colorModelInfo =
          ImageParams.create(image.getWidth(), image.getHeight(), image.getHorizontalResolution(),
              image.getVerticalResolution());
      EmbeddedFont pixelData = image.exportPixelData(false, false);
      colorSpace = ColorSpace2.fromBitmapType(pixelData.getWidth());
      bitsPerComponent = pixelData.getHeight();

      long min = 0;
      int result = 6;
      MemoryStream2 ms = new MemoryStream2();
      try {
        // Type 6 is measured on the quality-encoded image, while types 3 and 4 below are measured
        // on the raw pixel data.
        image.saveWithOptions(ms, context.getOptions().getQuality());
        min = measureStream(ms.toArray(), 6);
      } finally {
        if (ms != null) {
          ms.dispose();
        }
      }

      long testLen = measureStream(pixelData.getFirstBytes(), 3);
      // Ties keep the earlier candidate; for example, lengths 900 for 6, 700 for 3 and 800 for 4
      // give 3.
      if (testLen < min) {
        min = testLen;
        result = 3;
      }

      testLen = measureStream(pixelData.getFirstBytes(), 4);
      if (testLen < min) {
        result = 4;
      }

      colorModelInfo = backupParams;
      colorSpace = backupColorSpace;
      bitsPerComponent = backupBits;

      return result;
    } finally {
      if (image != null) {
        image.dispose();
      }
    }
  }

  /**
   * Returns the length the filtered stream reports once all of bs is written through the chosen
   * type's filter into an empty memory stream. compressionType is swapped only so createFilter
   * sees the trial type, and the finally block restores it even if encoding throws.
   */
  private long measureStream(byte[] bs, int testCompressionType) {
    int backupCompressionType = compressionType;

    compressionType = testCompressionType;
    Filter filter = createFilter();

    try {
      MemoryStream2 source = new MemoryStream2();
      try {
        Stream filtered =
            filter.decodeStream(source);
        try {
          filtered.write(bs, 0, bs.length);
          return filtered.getLength();
        } finally {
          if (filtered != null) {
            filtered.dispose();
          }
        }
      } finally {
        if (source != null) {
          source.dispose();
        }
      }
    } finally {
      compressionType = backupCompressionType;
    }
  }

  // A failed attempt is retried once.
  @Override
  public void write(com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter writer) {
    // A RuntimeException from the first attempt triggers exactly one more attempt; a second
    // failure propagates to the caller.
    try {
      writeWithRetry(writer);
    } catch (RuntimeException e) {
      writeWithRetry(writer);
    }
  }

  /**
   * Decodes a fresh raster, sets up the stream body and fields, writes this object, then writes
   * any palette and soft mask it produced.
   */
  private void writeWithRetry(com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter writer) {
    RasterImage2 image = createRaster();
    try {
      colorModelInfo =
          ImageParams.create(image.getWidth(), image.getHeight(), image.getHorizontalResolution(),
              image.getVerticalResolution());

      // Pixel format kind 1 gets an RGB palette, and type 6 is turned into 3 for it; the change
      // stays in compressionType, so getCompressionType reports 3 afterwards.
      if (image.getPixelFormatKind() == 1) {
        buildPalette(image.getPaletteColors());
        if (compressionType == 6) {
          compressionType = 3;
        }
      }

      // Runs only after colorModelInfo is set, because any soft mask takes its width and height
      // from it.
      applyCompression(image);
    } finally {
      if (image != null) {
        image.dispose();
      }
    }

    super.write(writer);

    // The palette and mask are dropped after writing, so a later call writes only what it builds
    // again.
    if (palette != null) {
      palette.write(writer);
      palette = null;
    }
    if (sMask != null) {
      sMask.write(writer);
      sMask = null;
    }
  }

  private RasterImage2 createRaster() {
    return new RasterImage2(sourceBytes);
  }

  /**
   * Type 6 goes through the quality encoder; 7 and 8 export pixel data with the first flag true,
   * and every other type exports with it false.
   */
  private void applyCompression(RasterImage2 image) {
    switch (compressionType) {
      case 6:
        applyIndexedCompression(image);
        break;
      case 7:
      case 8:
        applyFlatCompression(image, true);
        break;
      default:
        applyFlatCompression(image, false);
        break;
    }
  }

  private void applyIndexedCompression(RasterImage2 image) {
    image.saveWithOptions(getEncodedBytes(), context.getOptions().getQuality());
    // Alpha may go into a soft mask except in PDF/A mode, and exportPixelData is told which case
    // applies through its second argument.
    boolean embedAlpha = !context.isPdfA();
    EmbeddedFont pixelData = image.exportPixelData(false, !embedAlpha);

    if (pixelData.isCompressed()) {
      if (embedAlpha) {
        sMask = new SoftMask(context, pixelData.getSecondBytes(), colorModelInfo.getWidth(),
            colorModelInfo.getHeight());
      }
    }

    // Kind 1 never reaches this switch from writeWithRetry, which moves that kind off type 6; any
    // kind other than 0 or 2 throws.
    switch (image.getPixelFormatKind()) {
      case 0:
        colorSpace = ColorSpace2.getRgb();
        bitsPerComponent = 8;
        break;
      case 2:
        colorSpace = ColorSpace2.getGray();
        bitsPerComponent = 8;
        break;
      default:
        throw new InvalidOperationException2("Unexpected color model.");
    }
  }

  private void applyFlatCompression(RasterImage2 image, boolean useJpeg) {
    boolean embedAlpha = !context.isPdfA();
    EmbeddedFont pixelData = image.exportPixelData(useJpeg, !embedAlpha);
    // The first byte array becomes the stream body. The pixel data's getWidth value picks the
    // color space and getHeight gives bits per component, the same mapping chooseFilter uses.
    writeBytes(pixelData.getFirstBytes(), 0, pixelData.getFirstBytes().length);
    colorSpace = ColorSpace2.fromBitmapType(pixelData.getWidth());
    bitsPerComponent = pixelData.getHeight();

    // A soft mask is made only when the export reports isCompressed and alpha is allowed.
    if (pixelData.isCompressed()) {
      if (embedAlpha) {
        sMask = new SoftMask(context, pixelData.getSecondBytes(), colorModelInfo.getWidth(),
            colorModelInfo.getHeight());
      }
    }
  }

  /**
   * Writes three bytes per color in red, green, blue order, each cast to a byte; for example, 16
   * colors give 48 bytes and paletteSize 16.
   */
  private void buildPalette(DrawingColor[] colors) {
    palette = new BrushPatternBase(context);
    paletteSize = colors.length;
    for (int i = 0; i < paletteSize; ++i) {
      palette.write((byte) colors[i].getRed());
      palette.write((byte) colors[i].getGreen());
      palette.write((byte) colors[i].getBlue());
    }
  }

  @Override
  public com.belvovio.editor.internal.c.a.pd.internal.filters3.Filter createFilter() {
    switch (compressionType) {
      // Type 1 means no filter, so null is returned.
      case 1:
        return null;

      case 2:
        return new RunLengthFilter();

      case 3:
        return new com.belvovio.editor.internal.c.a.pd.internal.filters3.FlateFilter();

      case 4:
      case 5:
        // LZW needs the column count, component count and bits per component, so colorModelInfo,
        // colorSpace and bitsPerComponent must already be set.
        LzwFilter lzw = new LzwFilter();
        lzw.setBitsPerComponent(bitsPerComponent);
        lzw.setColumns(colorModelInfo.getWidth());
        lzw.setColors(colorSpace.getComponentCount());
        lzw.setPngPaeth(compressionType == 4);
        return lzw;

      case 6:
        return new com.belvovio.editor.internal.c.a.pd.internal.filters3.DctFilter();

      case 7:
      case 8:
        // The CCITT filter receives the type itself, which tells 7 from 8, together with the image
        // parameters.
        return new com.belvovio.editor.internal.c.a.pd.internal.filters3.CcittFaxFilter(compressionType, colorModelInfo);

      default:
        throw new InvalidOperationException2("Unknown image compression filter type.");
    }
  }

  @Override
  public void writeDictionary(com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter writer) {
    writer.writeEntry("/Type", "/XObject");
    writer.writeEntry("/Subtype", "/Image");
    writer.writeEntry("/Width", colorModelInfo.getWidth());
    writer.writeEntry("/Height", colorModelInfo.getHeight());

    // An indexed space is written inline as [/name/DeviceRGB hival hex], where hival is
    // paletteSize - 1 (15 for 16 colors); this branch reads palette, so buildPalette must have
    // run.
    if (colorSpace == ColorSpace2.getIndexed()) {
      writer.writeEntry("/ColorSpace", StringUtil.format("[/{0}/DeviceRGB {1} {2}]",
          new Object[]{colorSpace.getName(), paletteSize - 1, palette.getHexString()}));
    } else {
      writer.writeEntry("/ColorSpace", StringUtil.format("/{0}", new Object[]{colorSpace.getName()}));
    }

    writer.writeEntry("/BitsPerComponent", bitsPerComponent);
    if (sMask != null) {
      writer.writeEntry("/SMask", sMask.getReference());
    }
  }

  /**
   * This value may differ from the constructor's choice once a paletted image has turned type 6
   * into 3.
   */
  public int getCompressionType() {
    return compressionType;
  }
}
