package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Provides methods for working with metafiles.
 */
public class Metafile {
  private final Stream2 stream;
  private final int type;
  private PixelSource wmfReader;
  private PlaceableHeader placeableReader;
  private EmfReader emfReader;
  private int endPosition;
  private final RectangleF2 bounds = RectangleF2.getEmpty().copy();

  /**
   * These are the fallbacks used when a placeable header carries unusable bounds.
   */
  static final RectangleF2 DEFAULT_BOUNDS = new RectangleF2(0, 0, 1280, 1024);
  static final SizeF2 DEFAULT_SIZE = new SizeF2(1280, 1024);
  static final float DEFAULT_DPI = 96f;


  /**
   * Initializes a new instance of the {@link Metafile} class from the specified byte array of the metafile source.
   *
   * @param source    the byte array of the source to load the metafile from.
   */
  public Metafile(byte[] source) {
    this(new MemoryStream2(source));
  }

  /**
   * Initializes a new instance of the {@link Metafile} class from the specified data stream of the metafile source.
   *
   * @param stream    the data stream of the source to load the metafile from.
   */
  public Metafile(Stream2 stream) {
    this.stream = stream;
    // The format is detected first because parse branches on it.
    type = ImageFormats.detectFormatOfStream(stream);
    parse();
  }

  private void parse() {
    // Rewinds so that parsing starts from the first byte wherever detection left the stream.
    stream.setPosition(0);
    BinaryReader2 reader = new BinaryReader2(stream);

    if (isEmf()) {
      emfReader = new EmfReader();
      emfReader.read(reader);
    } else {
      // The placeable header comes before the WMF header, so it must be consumed first.
      if (isWmfPlaceable()) {
        placeableReader = new PlaceableHeader();
        placeableReader.read(reader);
      }
      wmfReader = new PixelSource();
      wmfReader.read(reader);
    }
    // This is the offset just past the headers, narrowed to int.
    endPosition = (int) stream.getPosition();
  }

  Stream2 getStream() {
    return stream;
  }

  int getEndPosition() {
    return endPosition;
  }

  int getType() {
    return type;
  }

  boolean isWmfPlaceable() {
    return type == MetafileType.WMF_PLACEABLE;
  }

  boolean isEmfOnly() {
    return type == MetafileType.EMF_ONLY;
  }

  boolean isEmfPlusDual() {
    return type == MetafileType.EMF_PLUS_DUAL;
  }

  boolean isEmfPlusOnly() {
    return type == MetafileType.EMF_PLUS_ONLY;
  }

  boolean isEmfPlus() {
    return isEmfPlusDual() || isEmfPlusOnly();
  }

  boolean isEmf() {
    return isEmfOnly() || isEmfPlus();
  }

  /**
   * Gets the horizontal resolution of the metafile.
   */
  public float getWidth() {
    // For WMF this returns a DPI: the placeable units-per-inch, or 96. INVALID throws.
    switch (type) {
      case MetafileType.WMF:
      case MetafileType.WMF_PLACEABLE:
        return getDpi();
      case MetafileType.EMF_ONLY:
      case MetafileType.EMF_PLUS_ONLY:
      case MetafileType.EMF_PLUS_DUAL:
        return emfReader.getDpiX();
      default:
        throw new InvalidOperationException("Unknown metafile type.");
    }
  }

  /**
   * Gets the vertical resolution of the metafile.
   */
  public float getHeight() {
    switch (type) {
      case MetafileType.WMF:
      case MetafileType.WMF_PLACEABLE:
        return getDpi();
      case MetafileType.EMF_ONLY:
      case MetafileType.EMF_PLUS_ONLY:
      case MetafileType.EMF_PLUS_DUAL:
        return emfReader.getDpiY();
      default:
        throw new InvalidOperationException("Unknown metafile type.");
    }
  }

  public RectangleF2 getBounds() {
    switch (type) {
      case MetafileType.WMF:
        return loadBounds();
      case MetafileType.WMF_PLACEABLE:
        // An invalid placeable rectangle falls back to 0, 0, 1280, 1024.
        return placeableReader.isValidBounds() ? placeableReader.getBounds() : DEFAULT_BOUNDS;
      case MetafileType.EMF_ONLY:
      case MetafileType.EMF_PLUS_ONLY:
      case MetafileType.EMF_PLUS_DUAL:
        return RectangleF2.to_RectangleF(emfReader.getBounds());
      default:
        throw new InvalidOperationException("Unknown metafile type.");
    }
  }

  public SizeF2 getSize() {
    return getBounds().getSize();
  }

  /**
   * Each axis is converted with its own resolution from getWidth and getHeight.
   */
  public SizeF2 getPixelSize() {
    return new SizeF2(
      (float) UnitConverter.pixelsToPointsAtDpi(getSize().getWidth(), getWidth()),
      (float) UnitConverter.pixelsToPointsAtDpi(getSize().getHeight(), getHeight()));
  }

  int getFrameCount() {
    // EMF sources always report 0 frames.
    if (isEmf())
      return 0;
    else
      return wmfReader.getFrameCount();
  }

  /**
   * Only placeable WMF carries a resolution; plain WMF assumes 96.
   */
  private float getDpi() {
    if (isWmfPlaceable()) {
      return placeableReader.getUnitsPerInch();
    } else {
      return DEFAULT_DPI;
    }
  }

  private RectangleF2 loadBounds() {
    // plain WMF files carry no bounds, so they are computed once by scanning the records
    if (bounds.isEmpty()) {
      MetafileRecordProcessor processor = new MetafileRecordProcessor();
      BoundsScanner scanner = new BoundsScanner(processor);
      processor.initialize(this, scanner, new RenderOptions());
      scanner.getBounds().CloneTo(bounds);
    }
    return bounds;
  }

  /**
   * Gets a byte array representation of the metafile in .emf format.
   */
  public byte[] getEmfBytes() {
    // Returns null for EMF sources, so only WMF input is converted.
    if (isEmf())
      return null;
    EmbeddedDataRecord record = new EmbeddedDataRecord();
    record.initialize(this, null, new RenderOptions());
    return record.addPaddingRecords();
  }
}
