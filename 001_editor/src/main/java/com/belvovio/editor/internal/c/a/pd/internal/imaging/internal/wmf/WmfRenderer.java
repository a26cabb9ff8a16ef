/*
 * Records drawing calls as a list of WMF image records instead of painting them. Each drawing or
 * state call builds one record and appends it to items through addRecord. reset, which the
 * constructor calls, starts a new list and fills it with default fill-mode, raster-op and
 * stretch-mode records, a move to the origin and a size record. Graphics objects are stored as
 * ObjectRecords keyed by handle. selectHandle finds them by a linear search, or creates a stock
 * object for one of four reserved handles, and remembers the last selected font-type slot for text
 * measurement. applyMapping closes the list, writeMapping numbers it, and createRecordWriter
 * passes it with the header to a WmfImage2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.IntAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BkColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BkModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClipRegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClippedEndpointsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClosingRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpointsAlt;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FrameRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.GroupEndRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.GroupStartRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LineToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LineToRelativeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ObjectReferenceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PayloadObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolyFillModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolylineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileContainer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RopRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StretchModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StrokeObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TableObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TranslateRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content.RecordingGraphics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.FontMetricsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile3.MetafileHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender.PathStateUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rotation.RectangleRotation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.LevelNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.vector.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfImage2;

import java.util.Iterator;

public class WmfRenderer extends RecordingGraphics
{
    /**
     * Set to the empty rectangle by each reset.
     */
    private final Rectangle2 bounds = new Rectangle2();
    /**
     * Records in output order; reset replaces it, addRecord appends to it, emitSelect inserts into
     * it, and createRecordWriter gives it to the writer.
     */
    private ObjectList items;
    /**
     * Holds the dpi and frame set in the constructor and the next index stored by writeMapping.
     */
    private final MetafileHeader canvas;
    /**
     * Font handle for text output; selectHandle changes it only when the handle's slot is a
     * ProfileBlock, the type addFontObject creates, and drawTextLines and drawString look up their
     * font with it.
     */
    private int selectedHandle;
    /**
     * Must be set through setColor before beginPath or endPath, because both read its figures
     * without a null check.
     */
    private GraphicsPath3 path;
    
    public WmfRenderer(Rectangle2 bounds, int dpi) 
	{
        canvas = new MetafileHeader(bounds.getWidth(), bounds.getHeight());
		// A dpi of 0 falls back to 96; any other value is used as given.
		canvas.getHeader().setDpi(dpi == 0 ? IntMath.round(96.0F) : dpi);

		canvas.getHeader().setFrame(canvas.getHeader().computeFrame(bounds));

		// This second setFrame replaces the frame computed from bounds with the device size.
		canvas.getHeader().setFrame(canvas.getHeader().getDevice().getSize());

		// reset runs last because its size record reads the header bounds configured above.
		reset();        
    }
    
	public Size2 computeMapping() 
    {
		return canvas.getHeader().getDevice().getSize();
	}
	@Override
	public final void reset() 
    {
		super.reset();

		// A new list discards the records from any earlier recording, so a recording always starts
		// from the defaults below.
		items = new ObjectList();
		
		// The three default state records come first, then a move to (0,0) and a size record built
		// from the header bounds, all through the overridable methods below.
		PolyFillModeRecord polyfillmode = new PolyFillModeRecord();
		polyfillmode.setValue((short)1);
		addRecord(polyfillmode);

		RopRecord roprecord = new RopRecord();
		roprecord.setValue(24);
		addRecord(roprecord);
		
		StretchModeRecord stretchblt = new StretchModeRecord();
		stretchblt.setValue(13);
		addRecord(stretchblt);

		moveTo(0,0);
		setSize(canvas.getHeader().getBounds().getWidth(), canvas.getHeader().getBounds().getHeight());
		
		Rectangle2.getEmpty().CloneTo(bounds);
		
		// Sentinel that none of the stock cases in selectHandle uses; it stays in place until a
		// font slot is selected.
		this.selectedHandle = -2147483635;
	}
	@Override
	public void moveTo(int x, int y)
    {
		DibRecord moveto = new DibRecord();
		moveto.setPoint(new Point2(x, y));
		addRecord(moveto);
	}
	@Override
	public void setSize(int x, int y) 
    {
		PointRecord sz = new PointRecord();
		sz.setPoint( new Point2(x, y));
		addRecord(sz);

	}
	@Override
	public void translate(int x, int y) 
    {
		TranslateRecord point = new TranslateRecord();
		point.setPoint(new Point2(x, y));
		addRecord(point);
	}
	@Override
	public void setExtent(int x, int y)
    {
		ExtentRecord point = new ExtentRecord();
		point.setPoint(new Point2(x, y));
		addRecord(point);
	}
	@Override
	public void lineTo(int x, int y) 
    {
		LineToRecord point = new LineToRecord();
		point.setPoint(new Point2(x,y));
		addRecord(point);
	}
	@Override
	public void lineToRelative(int x, int y) 
    {
		LineToRelativeRecord point = new LineToRelativeRecord();
		point.setPoint(new Point2(x,y));
		addRecord(point);        
	}
	@Override
	public boolean drawEmbeddedImage(byte[] data, Rectangle2 bounds)
    {
		return false;
	}
	@Override
	public void drawImageAt(Rectangle2 rectangle, float angle, float skew)
    {
		// The one-element arrays act as out-parameters for computeCorners.
		Point2 scew = new Point2();
        Point2 rotation = new Point2();
		Point2[] rotationCorner = new Point2[] { rotation };
		Point2[] scewCorner = new Point2[] { scew };
		RectangleRotation.computeCorners(rectangle, angle, skew, rotationCorner, scewCorner);

		// the corners come back through the arrays
		rotationCorner[0].CloneTo(rotation);
		scewCorner[0].CloneTo(scew);

        // The rectangle goes to setBlue, the skew corner to setGreen and the rotation corner to
        // setRed.
        ColorSpaceEndpointsAlt rcl = new ColorSpaceEndpointsAlt();
		rcl.setBlue(rectangle);
		rcl.setGreen(scew);
		rcl.setRed(rotation);
		addRecord(rcl);
	}
	@Override
	public void drawImageScaled(Rectangle2 rectangle, float angle, float skew)
    {
		// Builds the same corner record as drawImageAt, but also draws a line to the first corner
		// and makes that corner the current position.
		Point2 point2 = new Point2();
        Point2 point1 = new Point2();
		Point2[] firstCorner = new Point2[] { point1 };
		Point2[] secondCorner = new Point2[] { point2 };
		RectangleRotation.computeCorners(rectangle, angle, skew, firstCorner, secondCorner);
		
		firstCorner[0].CloneTo(point1);
		secondCorner[0].CloneTo(point2);
		
		ColorSpaceEndpointsAlt rcl = new ColorSpaceEndpointsAlt();
		rcl.setBlue(rectangle);
		rcl.setGreen(point2);
		rcl.setRed(point1);
		addRecord(rcl);
		
		LineToRecord line = new LineToRecord();
		line.setPoint(point1);
		addRecord(line);
		
		// Later relative drawing then continues from the first corner instead of the previous
		// position.
		setPointPosition(point1);
	}
	@Override
	public void drawImage(Rectangle2 rectangle)
    {
		// Only the rectangle is recorded; no angle or skew is involved.
		FrameRecord record = new FrameRecord();
		record.setBounds(rectangle);
		addRecord(record);
	}
	@Override
	public void drawImageClipped(Rectangle2 rectangle, float angle, float skew)
    {
		Point2 point2 = new Point2();
        Point2 point1 = new Point2();
		Point2[] firstCorner = new Point2[] { point1 };
		Point2[] secondCorner = new Point2[] { point2 };
        
		RectangleRotation.computeCorners(rectangle, angle, skew, firstCorner, secondCorner);

		firstCorner[0].CloneTo(point1);
		secondCorner[0].CloneTo(point2);

		// Same corner computation as drawImageAt, but stored in a ClippedEndpointsRecord with the
		// rectangle passed through setBounds.
		ClippedEndpointsRecord record = new ClippedEndpointsRecord();
		record.setBounds(rectangle);
		record.setGreen(point2);
		record.setRed(point1);
		addRecord(record);
	}
	@Override
	public void fillPolygon(Point2[] points, Rectangle2 bounds)
    {
		PolygonRecord record = new PolygonRecord();
		record.setPoints(points);
		addRecord(record);
	}
	@Override
	public void drawPolygon(Point2[] points, Rectangle2 bounds) 
    {
		PolylineRecord record = new PolylineRecord();
		record.setPoints(points);
		addRecord(record);
	}
	@Override
	public void drawBezier(Point2[] points)
    {
        // The points go through PointConverter and CadEntity.toPoints and back, and the result is
        // recorded as one polyline with empty bounds.
        drawPolygon(PointConverter.toVectorArray(CadEntity.toPoints(PointConverter.toVectorArray(points))), Rectangle2.getEmpty());
    }
	@Override
	public void drawLines(Point2[] points)
    {
		// After the polyline, a LineTo to its last point moves the current position there. An
		// empty converted array makes length-1 equal -1 and throws ArrayIndexOutOfBoundsException.
		Point2[] newpoints = PointConverter.toVectorArray(CadEntity.toPoints(PointConverter.toVectorArray(points)));
		drawPolygon(newpoints, Rectangle2.getEmpty());
		
		LineToRecord record = new LineToRecord();
		record.setPoint(newpoints[newpoints.length-1]);
		addRecord(record);
		setPointPosition(newpoints[newpoints.length-1]);
	}
    @Override
    public void fillPolyPolygon(Point2[][] polygons, Rectangle2 bounds)
    {
        PolyPolygonRecord record = new PolyPolygonRecord();
        record.setPoints(polygons);
        addRecord(record);
    }

    @Override
    public void beginPath() 
    {
        // Open figures are recorded at once, so in the list they come before the single
        // poly-polygon record that holds all the closed figures.
        GenericList<Point2[]> beziers = new GenericList<Point2[]>();

        for (int i = 0; i < path.getFigures().length; i++)
        {
            GraphicsPath2 figure = path.getFigures()[i];

            // closed figures are collected, open ones are written as polylines at once
            if (figure.isClosed())
            {
                beziers.addItem(CadEntity.toPoints(figure));
            }
            else
            {
                drawPolygon(CadEntity.toPoints(figure), Rectangle2.getEmpty());
            }
        }

        // If no figure is closed, the array is empty and addPolyBeziers appends nothing.
        addPolyBeziers((Point2[][]) beziers.toArray(new Point2[0][0]));
    }

    @Override
    public void endPath() 
    {
        // Unlike beginPath, every figure, whether open or closed, goes into one poly-polygon
        // record; a path with no figures records nothing.
        Point2[][] beziers = new Point2[path.getFigures().length][];

        for (int i = 0; i < path.getFigures().length; i++)
        {
            GraphicsPath2 figure = path.getFigures()[i];
            beziers[i] = CadEntity.toPoints(figure);
        }

        addPolyBeziers(beziers);
    }
	@Override
	public void fillRectangle(Rectangle2 rectangle)
    {
		RectangleRecord record = new RectangleRecord();
		record.setBounds(rectangle);
		addRecord(record);
	}
	@Override
	public void drawTextLines(String[] text, Point2[] points)
    {
		// The font comes from the slot last selected through selectHandle. points must have at
		// least as many entries as text, or indexing throws.
		ResourceHeader font = (ResourceHeader) getObject(selectedHandle);
		FontMetrics2 metrics = FontMetricsFactory.createFont(font);
		// Each line gets its own record. Its rectangle starts at the line's point and takes the
		// measured width and height converted to int.
		for (int i = 0; i < text.length; i++)
        {
			SizeF2 size = metrics.measureSize(text[i]);
			Rectangle2 rect = new Rectangle2(points[i].getX(),
                points[i].getY(),
                TypeHelper.toInt( size.getWidth()),
                TypeHelper.toInt( size.getHeight()));
			
			NamedRecord record = new NamedRecord();
			record.setTitle(text[i]);
			record.setPoint(points[i]);
			record.setBounds(rect);
			addRecord(record);
		}
	}
	
	@Override
	public void drawString(String text, Point2 point, float size)
    {
		NamedRecord record = new NamedRecord();
		record.setTitle(text);
		record.setPoint(point);
		ResourceHeader font = (ResourceHeader) getObject(selectedHandle);
		// Stores the size in tenths on the shared font object, so later text uses it too; for
		// example, 12.5 becomes 125 and 11.04 becomes 110.
		font.setLength(IntMath.round(size * 10.0F));
		SizeF2 bounds = FontMetricsFactory.createFont(font).measureSize(text);
		record.setBounds(new Rectangle2(point.getX(), point.getY(), TypeHelper.toInt( bounds.getWidth()), TypeHelper.toInt( bounds.getHeight())));
		addRecord(record);
	}	
	@Override
	public void drawBitmap(StreamPayload bitmap, Rectangle2 section, Rectangle2 bounds)
    {
		RecordHeader header = new RecordHeader();
		// The destination bounds go to size, extra, total and checksum (height, width, x, y). The
		// source section goes to flags, type, offset and length. Each is cast to short, so 40000
		// is stored as -25536.
		header.setSequence(13369376);
		header.setSize((short)bounds.getHeight());
		header.setExtra((short)bounds.getWidth());
		header.setTotal((short)bounds.getX());
		header.setChecksum((short)bounds.getY());
		header.setFlags((short)section.getHeight());
		header.setType((short)section.getWidth());
		header.setOffset((short)section.getX());
		header.setLength((short)section.getY());
		header.setPayload(bitmap);
		addRecord(header);
	}
	
	@Override
	public void setClip(Region2 region)
    {
		// Two records are appended: the geometry table object first, then the clip record that
		// refers to it.
		TableHeader geometry = ShapeGeometry.toPathGeometry(region);
		TableObjectRecord slot = new TableObjectRecord();
		slot.setTable(geometry);
		addRecord(slot);
		addRecord(new ClipRegionRecord(slot));		
	}
	
	@Override
	public void saveState()
    {
		// Every call throws, so callers cannot save state through this renderer; restoreState
		// records nothing.
		throw new NotImplementedException("Wmf not supported operation SelectClipPath");
	}
	@Override
	public void restoreState()
    {
		
	}
	@Override
	public void selectHandle(int handle)
    {
		ObjectRecord slot = null;
		// Each of the four reserved handles creates and appends a new stock object on every
		// selection, and that object is then selected.
		switch (handle)
		{
			case -2147483629:
				slot = createBlackPen(handle);
				break;

			case -2147483630:
				slot = createWhiteBrush(handle);
				break;

			case -2147483643:
				slot = createNullBrush(handle);
				break;

			case -2147483640:
				slot = createDefaultPen(handle);
				break;

			default:
			    // Only font-type slots change the handle used for text; other slots are selected
			    // without changing it.
			    if (TypeHelper.isInstance(getSlot(handle) , ProfileBlock.class))
                {
                    selectedHandle = handle;
                }
                slot = getSlot(handle);
                break;
		}
		
		// An unknown handle has no slot, so nothing is appended.
		if (slot != null)
		{
			addRecord(new SelectObjectRecord(slot));
		}
	}
	
	@Override
	public void deleteHandle(int handle)
    {
		// Every call throws, so handles cannot be deleted once recorded.
		throw new NotImplementedException("Wmf not supported operation SetMiterLimit");
	}

	/**
	 * Transform calls add no record; coordinates are written exactly as they are passed in.
	 */
	@Override
	public void setTransform(Matrix2 matrix)
    {
	}
	@Override
	public void modifyTransform(Matrix2 t, int mode)
    {
	}
	@Override
	public void setTextColor(int color)
    {
		TextColorRecord record = new TextColorRecord();
		// The cast keeps only the low 16 bits; for example, 0x00FF8040 is stored as 0x8040, which
		// is -32704. setBkColor stores the full int.
		record.setValue((short)color);
		addRecord(record);		
	}
	@Override
	public void setBkColor(int color)
    {
		BkColorRecord record = new BkColorRecord();
		record.setValue(color);
		addRecord(record);
	}
	@Override
	public void setPolyFillMode(int mode)
    {
		PolyFillModeRecord record = new PolyFillModeRecord();
		record.setValue((short)mode);
		addRecord(record);
	}
	
	@Override
	public void setBkMode(int mode)
    {
		BkModeRecord record = new BkModeRecord();
		record.setValue(mode);
		addRecord(record);
	}
	@Override
	public void setColor(GraphicsPath3 path) 
    {
		// Only stores the path for beginPath and endPath; no record is added.
		this.path = path;
	}
	
	@Override
	public void beginGroup()
    {
		addRecord(new GroupStartRecord());
	}
	@Override
	public void endGroup()
    {
		addRecord(new GroupEndRecord());
	}
	
	@Override
	public int getStateKey()
    {
		// The record count, which is also the index the next appended record will take.
		return items.size();
	}
	public ProfileContainer addBrushObject(ColorTriple color, int handle) 
    {
		// The slot is returned so that selectHandle can select a stock brush right after creating
		// it.
		ProfileContainer slot = new ProfileContainer();
		slot.setProfile(color);
		slot.setIndex(handle);
		addRecord(slot);
		return slot;
	}
	
	public void addPenObject(int width, StreamPayload payload, int style) 
    {
		PayloadObjectRecord slot = new PayloadObjectRecord();
		// recordObject passes the pen level as the first argument and the handle as the third; the
		// record type is always 5.
		slot.setHandle(width);
		slot.setPayload(payload);
		slot.setType(5);
		slot.setStyle(style);
		addRecord(slot);
	}
	
	public StrokeObjectRecord addStrokeObject(IntAccessor stroke, int handle) 
    {
		// A stroke with end 0 gets start 5. This changes the caller's object before it is stored.
		if (stroke.getEnd() == 0)
		{
			stroke.setStart(5);
		}
		
		StrokeObjectRecord slot = new StrokeObjectRecord();
		slot.setPayload(TypeHelper.cast(stroke , PositionedRecord.class));
		slot.setHandle(handle);
		addRecord(slot);
		return slot;
	}

	public void addFontObject(ResourceHeader font, int handle) 
    {
		ProfileBlock slot = new ProfileBlock();
		slot.setProfile(font);
		slot.setIndex(handle);
		addRecord(slot);
	}

	public void addImageObject(TableHeader geometry, int handle) 
    {
		TableObjectRecord slot = new TableObjectRecord();
		slot.setTable(geometry);
		slot.setIndex(handle);
		addRecord(slot);
	}
	
	@Override
	public void recordObject(Object value, int handle)
    {
		// Types are tested in this order and the first match wins; a value of none of these types
		// adds no record.
		if (TypeHelper.isInstance(value , ColorTriple.class))
		{
			addBrushObject((ColorTriple) value, handle);
		}
		else if (TypeHelper.isInstance(value , LevelNode.class))
		{
			LevelNode pen = TypeHelper.cast(value , LevelNode.class);
			addPenObject(pen.getLevel(), pen.getParent(), handle);
		}
		else if (TypeHelper.isInstance(value , IntAccessor.class))
		{
			addStrokeObject((IntAccessor) value, handle);
		}
		else if (TypeHelper.isInstance(value , ResourceHeader.class))
		{
			addFontObject((ResourceHeader) value, handle);
		}		
		else if (TypeHelper.isInstance(value , TableHeader.class))
		{
			addImageObject((TableHeader) value, handle);
		}
	}
	
	public WmfImage2 createRecordWriter()
    {
		// The writer gets the header that the constructor set up and the current record list.
		WmfImage2 writer = WmfImage2.create(canvas);
		writer.setItems(items);
		return writer;
	}
	public void addRecord(ImageRecord record)
    {
		// No null check is made, so a null record goes into the list as is.
		this.items.addItem(record);
	}
	@Override
	public void applyMapping()
    {
		// The closing record is appended before the base method runs, so it is already in the list
		// for the steps that follow.
		ClosingRecord record = new ClosingRecord();
		addRecord(record);
		super.applyMapping();
	}
	@Override
	protected void writeMapping(int[] values) 
	{
		// Indices must be assigned first, because the next index is read from the numbered list.
		PathStateUtil.assignIndices(items);
		canvas.setNextIndex(PathStateUtil.getNextIndex(items));
	}
	
	@Override
	protected void emitSelect(int position, int value) 
    {
		// Inserting at the position moves every later record one place back. If value has no slot,
		// the reference is built from null.
		ObjectReferenceRecord record = new ObjectReferenceRecord(getSlot(value));
		items.insertItem(position, record);
	}
	
	private ObjectRecord getSlot(int handle) 
    {
		// A linear search in which the first ObjectRecord with a matching handle wins, so if a
		// handle appears twice the earliest record is found; returns null if none matches.
		Iterator iterator = items.iterator();
		while (iterator.hasNext())
        {
			ObjectRecord slot = TypeHelper.cast((ImageRecord) iterator.next() , ObjectRecord.class);
			if ((slot != null) && (slot.getHandle() == handle))
			{
				return slot;
			}
		}
		return null;
	}
	
	private ObjectRecord createDefaultPen(int handle) 
    {
		// A stroke with color 0, style 5 and the empty point as its position.
		PositionedRecord stroke = new PositionedRecord();
		stroke.setPosition(Point2.getEmpty());
		stroke.setColor(0);
		stroke.setStyle(5);
		return addStrokeObject(stroke, handle);
	}
	
	private ObjectRecord createNullBrush(int handle) 
    {
		// The three channel values are stored as given.
		ColorTriple brush = new ColorTriple();
		brush.setGreen(0);
		brush.setRed(1);
		brush.setBlue(6);
		return addBrushObject(brush, handle);
	}
	
	private ObjectRecord createBlackPen(int handle) 
    {
		PositionedRecord stroke = new PositionedRecord();
		// Position (1,1) with the black ARGB value as its color and style 0.
		stroke.setPosition(new Point2(1, 1));
		stroke.setColor(Color2.getBlack().toArgb());
		stroke.setStyle(0);
		return addStrokeObject(stroke, handle);
	}
	
	private ObjectRecord createWhiteBrush(int handle)
    {
		ColorTriple brush = new ColorTriple();
		// The white ARGB value is stored through setGreen and 0 through setRed.
		brush.setGreen(Color2.getWhite().toArgb());
		brush.setRed(0);
		return addBrushObject(brush, handle);
	}
	
	private void addPolyBeziers(Point2[][] polygons) 
    {
		// Empty input appends nothing, so no empty poly-polygon is recorded.
		if (polygons.length > 0)
		{
			PolyPolygonRecord record = new PolyPolygonRecord();
			record.setPoints(polygons);
			addRecord(record);
		}
	}

}
