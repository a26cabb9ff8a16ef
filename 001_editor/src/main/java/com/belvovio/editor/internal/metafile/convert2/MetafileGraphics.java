package com.belvovio.editor.internal.metafile.convert2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.drawing4.Brush2;
import com.belvovio.editor.internal.drawing4.ClipState;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.drawing4.Path2;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.drawing4.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.emfplus.records.BrushRecord;
import com.belvovio.editor.internal.emfplus.records.ByteValuesRecord;
import com.belvovio.editor.internal.emfplus.records.DrawImagePointsRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawRects2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusSetPixelOffsetMode;
import com.belvovio.editor.internal.emfplus.records.FillModeRecord;
import com.belvovio.editor.internal.emfplus.records.MatrixDataRecord;
import com.belvovio.editor.internal.emfplus.records.ObjectRecord;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.SetClipRectRecord;
import com.belvovio.editor.internal.emfplus.records.SetPenIdRecord;
import com.belvovio.editor.internal.emfplus.records.SetRenderingOptionsRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.metafile.records9.CommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Graphics implementation that records drawing calls as EMF+ records
/// embedded in an EMF comment record of the metafile.
/// </summary>
public class MetafileGraphics extends RecordingGraphicsBase
{
  /**
   * Only 64 handles live at once, so an object evicted from this cache gets a new object record
   * the next time it is used.
   */
  private ObjectHandleCache handleCache = new ObjectHandleCache();
  private CommentRecord commentRecord = null;
  /**
   * Render context over a 1x1 bitmap that holds the current clip, transform and mode values the
   * getters report back.
   */
  private RenderContext2 context3;
  private List<EmfPlusRecord2> records = null;
  private List<java.lang.Object> pendingObjects = new List<java.lang.Object>();

  public MetafileGraphics(EmfMetafile context)
  {
    super(context);

    context3 = RenderContext2.forImage(new RasterBitmap(1, 1));

    // Insert first comment record to metafile
    commentRecord = new CommentRecord();
    commentRecord.setCommentIdentifier(726027589L);

    records = new List<EmfPlusRecord2>();
    commentRecord.setEmfPlusRecords(records.toArray(new EmfPlusRecord2[0]));
    commentRecord.updateSize();

    // The comment record starts empty and grows in place as appendRecords adds EMF+ records to it.
    insertEntry(commentRecord);
  }

  /**
   * The cast holds because the constructor takes an EmfMetafile.
   */
  public final EmfMetafile getContext()
  {
    return (EmfMetafile) context;
  }

  @Override
  public void dispose()
  {
    // Null all the references to free memory
    commentRecord = null;
    // After dispose, drawing calls would dereference these null fields, so the instance must not
    // be used again.
    records = null;
    pendingObjects = null;
    handleCache = null;
  }

  private void recordDrawImagePoints(Image2 image, PointF2[] destPoints, RectangleF2 rect, ClipState clip)
  {
    if (image == null)
      throw new ArgumentNullException("image");
    if (destPoints == null)
	    throw new ArgumentNullException("destPoints");
    if (destPoints.length != 3)
    	throw new ArgumentException("The destPoints parameter should specify three points of a parallelogram.");

    // Create record
    DrawImagePointsRecord dipo = new DrawImagePointsRecord();

    // getImageHandle and getColorValue append their object records before this record, so its ids
    // refer to objects already in the stream.
    dipo.setImageId(getImageHandle(image, clip));
    dipo.setRelativePlacement(false); // Relative placement
    dipo.setPageTransform(false); // Page transform in use
    dipo.setPageDpi(false); // Page dpi in use
    dipo.setImageAttributesId(getColorValue(clip)); // Image attributes handle
    dipo.setSourceUnit(2); // Image unit - 2 - pixels
    dipo.setSourceRect(new FloatRectangle(rect.copyRect())); // FloatRectangle of source image
    dipo.setPointCount(3L); // Destination point count
    dipo.setPoints(new PointRecord[]{ // Destination points: UL, UR, LL
        new PointRecord(destPoints[0].copyPoint()),
        new PointRecord(destPoints[1].copyPoint()),
        new PointRecord(destPoints[2].copyPoint())
    });

    dipo.updateSizes();

    // Insert the record
    appendRecords(new EmfPlusRecord2[]{dipo});
  }

  /**
   * Kept at 96 to match the dpi convertUnits uses, so the scale in drawImage is image resolution
   * over 96.
   */
  private float getDpiX()
  {
    return 96.0F; // Assume standard resolution before generating EMF+
	}

  @Override
  public void drawImage(Image2 image, Rectangle2 srcRect, float x, float y, float width, float height, int srcUnit, ClipState clip)
  {
    // This rectangle becomes the record's source rectangle in pixels, e.g. 1 inch (unit 4) gives
    // 96 px; srcRect supplies the destination parallelogram. Units outside 0-6 throw
    // ArgumentException.
    RectangleF2 rect = new RectangleF2(x, y, width, height);

    // Convert rect to pixels
    convertRectUnits(rect.copyRect(), srcUnit, 2 /*GraphicsUnit.Pixel*/).copyTo(rect);

    // Convert srcRect to array of points for parallelogram
    PointF2[] destPoints = getParallelogramPoints(RectangleF2.fromBounds(srcRect).copyRect());

    // Consider resolution settings if we're not dealing with pixels
    if (srcUnit != 1 /*GraphicsUnit.Display*/ && srcUnit != 2 /*GraphicsUnit.Pixel*/ && srcUnit != 0 /*GraphicsUnit.World*/)
    {
      // For physical units the rectangle is scaled by image resolution over 96 dpi, e.g. a 300-dpi
      // image gives sx = 3.125.
      float sx = image.getHorizontalResolution() / getDpiX();
      float sy = image.getVerticalResolution() / getDpiY();

      rect = new RectangleF2(rect.getX() * sx, rect.getY() * sy, rect.getWidth() * sx, rect.getHeight() * sy);
    }

    // Perform the call
    recordDrawImagePoints(image, destPoints, rect.copyRect(), clip);
  }

  private float getDpiY()
  {
    return 96.0F; // Assume standard resolution before generating EMF+
  }

  @Override
  public void drawPath(Path2 pen, GraphicsPath2 path)
  {
    if (pen == null)
      throw new ArgumentNullException("pen");
    if (path == null)
      throw new ArgumentNullException("path");
    // An empty path records nothing and takes no handles.
    if (path.getPathData().getPoints() == null || path.getPathData().getPoints().length == 0)
      return;

    // Create record
    SetPenIdRecord spid = new SetPenIdRecord();
    // The pen and then the path object records are appended here, before the SetPenIdRecord that
    // refers to them; the mask widens the byte as unsigned.
    spid.setPenId((long) (getPenHandle(pen) & 0xff));
    spid.setPathId(getPathHandle(path));
    spid.updateSizes();

    // Insert the record
    appendRecords(new EmfPlusRecord2[]{spid});
  }

  @Override
  public void fillShape(Brush2 brush, GraphicsPath2 path)
  {
    if (brush == null)
      throw new ArgumentNullException("brush");
    if (path == null)
      throw new ArgumentNullException("path");
    if (path.getPathData().getPoints() == null || path.getPathData().getPoints().length == 0)
      return;

    // Create record
    FillModeRecord fmrec = new FillModeRecord();
    fmrec.setPathId(getPathHandle(path));

    // Process brush through pipeline to retrieve/create formatted record
    recordBrush(brush, fmrec);
  }

  @Override
  public void fillBounds(Brush2 brush, RectangleF2 rect)
  {
    fillRectangles(brush, new RectangleF2[]{rect});
  }

  public void fillRectangles(Brush2 brush, RectangleF2[] rects)
  {
    if (brush == null)
	    throw new ArgumentNullException("brush");
    if (rects == null)
	    throw new ArgumentNullException("rects");

    // Create the record
    EmfPlusDrawRects2 drec = new EmfPlusDrawRects2();
    // Count is stored unsigned; an empty array still records a rectangles record with count 0.
    drec.setCount(rects.length & 0xFFFFFFFFL);
    FloatRectangle[] frects = new FloatRectangle[rects.length];
    for (int i = 0; i < rects.length; i++)
      frects[i] = new FloatRectangle(rects[i].copyRect());

    drec.setRects(frects);

    // Process brush through pipeline to retrieve/create formatted record
    recordBrush(brush, drec);
  }

  @Override
  public ClipRegion getStyle()
  {
    return context3.getShape();
  }

  @Override
  public void setStyle(ClipRegion value)
  {
    // Passes combine mode 0, so the new clip is registered and recorded through applyStyle.
    applyStyle(value, 0);
  }

  @Override
  public void drawRect(RectangleF2 bounds, int units)
  {
    // units goes unchanged to context3 and, cast to byte, becomes the record's combine mode.
    context3.setClip(bounds.copyRect(), units);

    // Create record
    SetClipRectRecord clipRecord = new SetClipRectRecord();
    clipRecord.setRect(new FloatRectangle(bounds.copyRect()));
    clipRecord.setCombineMode((byte)units);
    clipRecord.updateSizes();

    // Insert the record
    appendRecords(new EmfPlusRecord2[]{clipRecord});
  }

  @Override
  public void applyStyle(ClipRegion baseClip, int units)
  {
    if (baseClip == null)
	    throw new ArgumentNullException("region");

    // Register clip in context
    context3.setClip(baseClip, units);

    // Create record
    ByteValuesRecord bvrec = new ByteValuesRecord();
    bvrec.setRegionId(getRegionHandle(baseClip));
    bvrec.setCombineMode((byte)units);

    bvrec.updateSizes();

    // Insert the record
    appendRecords(new EmfPlusRecord2[]{bvrec});
  }

  @Override
  public int getFlags()
  {
    return context3.getOriginY();
  }

  @Override
  public void setFlags(int value)
  {
    // Set only if it is really changed
    if (context3.getOriginY() != value)
    {
      // Register in context3
      context3.setOriginY(value);

      // Create record
      EmfPlusSetPixelOffsetMode spomrec = new EmfPlusSetPixelOffsetMode();
      spomrec.setMode((byte)context3.getOriginY());
      spomrec.updateSizes();

      // Insert the record
      appendRecords(new EmfPlusRecord2[]{spomrec});
    }
  }

  @Override
  public void setOpacity(int value)
  {
    // Set only if it is really changed
    if (context3.getCount() != value)
    {
      // Register in context3
      context3.setCount(value);

      // Create record
      SetRenderingOptionsRecord sropt = new SetRenderingOptionsRecord();
      sropt.setMode((byte)context3.getCount());
      // The high-quality flag is set for values 2 and 4 only.
      sropt.setHighQuality(context3.getCount() == 4 || context3.getCount() == 2);
      sropt.updateSizes();

      // Insert the record
      appendRecords(new EmfPlusRecord2[]{sropt});
    }
  }

  @Override
  public Matrix2 getColor()
  {
    return context3.getTransform10();
  }

  @Override
  public void setColor(Matrix2 value)
  {
    // Set in context3
    context3.setTransform14(value);

    // Create record
    MatrixDataRecord record = new MatrixDataRecord();
    record.setMatrixData(EmfPlusSerializer.serialize(context3.getTransform10()));
    record.updateSizes();

    // Insert the record
    appendRecords(new EmfPlusRecord2[]{record});
  }

  private void recordBrush(Brush2 brush, BrushRecord record)
  {
    // Special handling for solid brush - no need in descriptors
    record.setSolidColor(TypeHelper.isInstanceOf(brush, SolidBrush2.class));
    record.setBrushId(getBrushHandle(brush));

    record.updateSizes();

    // Insert the record
    appendRecords(new EmfPlusRecord2[]{record});
  }

  private void appendRecords(EmfPlusRecord2[] recs)
  {
    // Data size accumulates over every EMF+ record; total size adds 12 bytes, e.g. 100 data bytes
    // give size 112.
    int dataSize = (int) commentRecord.getDataSize();
    for(EmfPlusRecord2 rrec:recs)
    {
      records.addItem(rrec);
      dataSize += rrec.getSize();
    }

    // The whole array is rebuilt on each append, so cost grows with the number of records already
    // held.
    commentRecord.setEmfPlusRecords(records.toArray(new EmfPlusRecord2[0]));
    commentRecord.setDataSize(dataSize & 0xFFFFFFFFL);
    commentRecord.setSize((int)commentRecord.getDataSize() + 3 * 4); // Header + Count + Total Length

    // Custom records added, update record offsets
    getContext().updateRecordOffsets();
  }

  private void insertEntry(EmfRecord2 entry)
  {
    // Add entity to context
    // Add to the 'semi-last' position because we need EOF as last one
    getContext().getRecords().insertItem(getContext().getRecords().size() - 2, entry);

    // Custom records added, update record offsets
    getContext().updateRecordOffsets();
  }

  /**
   * Example: (10, 20, 30, 40) gives (10,20), (40,20), (10,60).
   */
  private PointF2[] getParallelogramPoints(RectangleF2 rect)
  {
    // Convert two co-ordinate rectangle to list of points for parallelogram
    PointF2 p1 = new PointF2(rect.getX(), rect.getY());
    PointF2 p2 = new PointF2(rect.getX() + rect.getWidth(), rect.getY());
    PointF2 p3 = new PointF2(rect.getX(), rect.getY() + rect.getHeight());

    return new PointF2[]{p1,p2,p3};
  }

  private byte getPenHandle(Path2 pen)
  {
    byte handle;

    // A new handle, including one reused after eviction, gets its object record written before it
    // is returned; a cached handle writes nothing.
    if (handleCache.contains(pen))
    {
      // Obtain handle from cache, no need to insert to metafile
      handle = handleCache.getHandle(pen);
    }
    else
    {
      handle = handleCache.getOrAddHandle(pen);

      // Create instance of new object record
      ObjectRecord objRecord = new ObjectRecord();

      // Setup object header
      objRecord.setObjectType((byte)2); // Pen object
      objRecord.setObjectData(EmfPlusSerializer.serialize(pen));
      objRecord.setObjectId(handle);
      objRecord.updateSizes();

      // Insert the custom record
      appendRecords(new EmfPlusRecord2[]{objRecord});
    }

    return handle;
  }

  private byte getPathHandle(GraphicsPath2 path)
  {
    byte handle;

    if (handleCache.contains(path))
    {
      // Obtain handle from cache, no need to insert to metafile
      handle = handleCache.getHandle(path);
    }
    else
    {
      handle = handleCache.getOrAddHandle(path);

      // Create instance of new object record
      ObjectRecord objRecord = new ObjectRecord();

      // Setup object header
      objRecord.setObjectType((byte)3); // Path object
      objRecord.setObjectData(EmfPlusSerializer.serialize(path));
      objRecord.setObjectId(handle);
      objRecord.updateSizes();

      // Insert the custom record
      appendRecords(new EmfPlusRecord2[]{objRecord});
    }

    return handle;
  }

  private byte getRegionHandle(ClipRegion region)
  {
    byte handle;

    if (handleCache.contains(region))
    {
      // Obtain handle from cache, no need to insert to metafile
      handle = handleCache.getHandle(region);
    }
    else
    {
      handle = handleCache.getOrAddHandle(region);

      // Create instance of new object record for clip region
      ObjectRecord regionRecord = new ObjectRecord();

      // Setup object header
      regionRecord.setObjectType((byte)4);
      regionRecord.setObjectData(EmfPlusSerializer.serialize(region));
      regionRecord.setObjectId(handle);
      regionRecord.updateSizes();

      // Insert the custom record
      appendRecords(new EmfPlusRecord2[]{regionRecord});
    }

    return handle;
  }

  private long getColorValue(ClipState clip)
  {
    // 0xFFFFFFFF cannot collide with a handle, which is always below 256 after masking.
    long color = 0xFFFFFFFFL;

    if (clip != null)
    {
      byte handle;

      if (handleCache.contains(clip))
      {
        // Obtain handle from cache, no need to insert to metafile
        handle = handleCache.getHandle(clip);

        color = handle & 0xff;
			}
			else
      {
        handle = handleCache.getOrAddHandle(clip);

        color = handle & 0xff;

        // Create instance of new object record for ClipState descriptor
        ObjectRecord objRecord = new ObjectRecord();

        // Setup object header
        objRecord.setObjectType((byte)8); // Object of type 8
        objRecord.setObjectData(EmfPlusSerializer.serialize(clip));
        objRecord.setObjectId((byte)color);
        objRecord.updateSizes();

        // Insert the custom record
        appendRecords(new EmfPlusRecord2[]{objRecord});
      }
    }

    // Returns the object handle, or 0xFFFFFFFF when there is no ClipState
    return color;
  }

  private byte getImageHandle(Image2 image, ClipState clip)
  {
    // Perform additional wrap up of image object if it has clipping
    if (clip != null)
    {
      // Get bitmap of the image with the ClipState applied
      RasterBitmap imgWrapper = EmfPlusSerializer.createClippedImage(image, clip);
      // Put it to image wrapper for further use
      image = new RectangleWrapper(imgWrapper);
    }

    byte handle;

    if (handleCache.contains(image))
    {
      // Obtain handle from cache, no need to insert to metafile
      handle = handleCache.getHandle(image);
    }
    else
    {
      handle = handleCache.getOrAddHandle(image);

      // Create instance of new object record for image
      ObjectRecord imageRecord = new ObjectRecord();

      // Setup object header
      imageRecord.setObjectType((byte)5); // Image object of 5 descriptor type
      imageRecord.setObjectData(EmfPlusSerializer.serialize(image));
      imageRecord.setObjectId(handle);
      imageRecord.updateSizes();

      // Insert the custom record
      appendRecords(new EmfPlusRecord2[]{imageRecord});
    }

    return handle;
  }

  private int getBrushHandle(Brush2 brush)
  {
    if (TypeHelper.isInstanceOf(brush, SolidBrush2.class))
    {
      // Solid brush is passed directly as its color value
      SolidBrush2 solidBrush = (SolidBrush2)brush;

      // Solid colours bypass the cache and never occupy one of the 64 handle slots.
      return solidBrush.getSource().toArgb();
    }
    else
    {
      // Handle other kinds of brushes
      byte handle;

      if (handleCache.contains(brush))
      {
        // Obtain handle from cache, no need to insert to metafile
        handle = handleCache.getHandle(brush);
      }
      else
      {
        handle = handleCache.getOrAddHandle(brush);

        // Create instance of new object record for brush descriptor
        ObjectRecord objRecord = new ObjectRecord();

        // Setup object header
        objRecord.setObjectType((byte)1); // Brush object
        objRecord.setObjectData(EmfPlusSerializer.serialize(brush));
        objRecord.setObjectId(handle);
        objRecord.updateSizes();

        // Insert the custom record
        appendRecords(new EmfPlusRecord2[]{objRecord});
      }

      // returns the index of record in object cache
      return handle & 0xff;
    }
  }

  /**
   * Converts through inches, e.g. 72 points give 1 inch, then 96 pixels at 96 dpi; 300 document
   * units give 1 inch. Pixel-like input divides by dpiX, pixel-like output multiplies by dpiY.
   */
  private static float convertUnitsWithDpi(float fValue, int from, int to, float dpiX, float dpiY)
  {
    // Quick route: if one of the units is unspecified/display/pixel and
    // the same is another one, no conversion necessary
    boolean map1 = from == 1 /*Display*/ || from == 2 /*Pixel*/ || from == 0 /*World*/;
	  boolean map2 = to == 1 /*Display*/ || to == 2 /*Pixel*/ || to == 0 /*World*/;
	  if (map1 && map2)
	  {
	    // The shortcut applies only when both units are pixel-like and the two dpis agree within
	    // 0.001.
	    if (MathHelper.abs(dpiX - dpiY) < 0.001)
	      return fValue;
	  }

		// Convert from specified units to inches at 1.0 scale
		float baseInch = 0;
		switch (from)
    {
  		case 2 /*Pixel*/:
      case 1 /*Display*/:
      case 0 /*World*/:
  			baseInch = fValue / dpiX; // assume square pixels
  			break;
      case 3 /*Point*/:
  			baseInch = fValue / 72.0F;
  			break;
      case 4 /*Inch*/:
  			baseInch = fValue;
  			break;
      case 5 /*Document*/:
  			baseInch = fValue / 300.0F;
  			break;
      case 6 /*Millimeter*/:
  			baseInch = fValue / 25.4F;
  			break;
  		default:
  			// Any unit outside 0-6 throws, as source or as target.
  			throw new ArgumentException("Invalid GraphicsUnit");
		}

		// Convert from the inch base to specified units at 1.0 scale
    float converted = 0;
		switch (to)
    {
  		case 2 /*Pixel*/:
      case 1 /*Display*/:
      case 0 /*World*/:
  			converted = baseInch * dpiY; // assume square pixels
  			break;
      case 3 /*Point*/:
  			converted = baseInch * 72.0F;
  			break;
      case 4 /*Inch*/:
  			converted = baseInch;
  			break;
      case 5 /*Document*/:
  			converted = baseInch * 300.0F;
  			break;
      case 6 /*Millimeter*/:
  			converted = baseInch * 25.4F;
  			break;
  		default:
  			throw new ArgumentException("Invalid GraphicsUnit");
		}

		return converted;
  }

  private static float convertUnits(float fValue, int from, int to)
  {
    float defaultDpi = 96.0F;
    // Both axes use 96 dpi here, so pixel-like to pixel-like always returns the value unchanged.
    return convertUnitsWithDpi(fValue, from, to, defaultDpi, defaultDpi);
  }

  private static RectangleF2 convertRectUnits(RectangleF2 rect, int from, int to)
  {
    return new RectangleF2(
      convertUnits(rect.getX(), from, to),
      convertUnits(rect.getY(), from, to),
      convertUnits(rect.getWidth(), from, to),
      convertUnits(rect.getHeight(), from, to));
  }
}
