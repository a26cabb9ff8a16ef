/*
 * Reads an EMF metafile from a stream, a file path or a record array into a ContainerRecordList
 * built around the header record. It can play those records through an EmfRecorder onto a
 * Rasterizer, write them back out with recomputed header totals, or list the embedded objects and
 * images they hold. Reading stops at end of stream or at a PaletteEofRecord, and each public
 * constructor works out pixel bounds from the header frame and the device-to-millimeter ratio.
 * Playback either runs every record at once through render, or goes step by step:
 * getRecordIterator sets up the shared playback and iterator that clear and playRecordAt then use.
 * The static factories wrap a raster image by splicing a draw record into a bundled template
 * metafile.
 */
package com.belvovio.editor.internal.emf;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.awtadapter.TextEncoder;
import com.belvovio.editor.internal.c.a.i.internal.emf2.EmfReader;
import com.belvovio.editor.internal.core.awt.imaging.internal.objects.AbstractRegionRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.objects.PolyPolygonRecord;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.c.a.i.internal.state.DefaultStateRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.WindowOriginRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.WindowSizeRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.colors.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.BoundsCollector;
import com.belvovio.editor.internal.c.a.i.internal.layout.PageInfo;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.collection.ContainerRecordList;
import com.belvovio.editor.internal.c.a.i.internal.collection.ExpandingRecordIterator;
import com.belvovio.editor.internal.c.a.i.internal.collection.RecordIterator;
import com.belvovio.editor.internal.c.a.i.internal.properties2.FontProperties;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.c.a.i.internal.metafile.BitBltRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.BitmapRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.DualImageRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.ImageDrawRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.ImageFillRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.MaskedImageRecord;
import com.belvovio.editor.internal.c.a.i.internal.metafile.StretchBltRecord;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.DrawingObject;
import com.belvovio.editor.internal.bmp.EmbeddedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.RenderedImageWrapper;
import com.belvovio.editor.internal.bmp.TextRun;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.drawing3.Matrix;
import com.belvovio.editor.internal.emf.comment.GdiCommentRecord;
import com.belvovio.editor.internal.emf.header.HeaderRecord;
import com.belvovio.editor.internal.emf.header.PaletteEofRecord;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderContext;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class allows to use EMF+ metafiles (.emf files).
 */
public final class EmfMetafile extends Metafile
{
	/**
	 * Fails with MetafileException when the first record of the stream cannot be read as a
	 * HeaderRecord.
	 */
	public EmfMetafile(InputStream bytes) throws MetafileException {
		this();
		readAll(bytes);
	}

	/**
	 * Builds a metafile from records that are already parsed, as createFromTemplate does; the
	 * header must be reachable through ensureLoaded, because every step below reads it.
	 */
	public EmfMetafile(Record[] recs) {
		this.records3 = new ContainerRecordList(recs);

		// Pixels per millimeter from the header, e.g. 1280 device pixels over 333 mm gives about
		// 3.844; frame values are in hundredths of a millimeter, so they are divided by 100 before
		// scaling.
		double mmToPx_X = this.ensureLoaded().deviceSize.getWidth()/this.ensureLoaded().millimeterSize.getWidth();
		double mmToPx_Y = this.ensureLoaded().deviceSize.getHeight()/this.ensureLoaded().millimeterSize.getHeight();
		this.bounds = new Rectangle2D.Float(
			(float)(this.ensureLoaded().frame.getX() / 100.0 * mmToPx_X),
			(float)(this.ensureLoaded().frame.getY() / 100.0 * mmToPx_Y),
			(float)(this.ensureLoaded().frame.getWidth() / 100.0 * mmToPx_X),
			(float)(this.ensureLoaded().frame.getHeight() / 100.0 * mmToPx_Y)
			);

		// Replays the records into a BoundsCollector to measure the area that is actually drawn; a
		// MetafileException is swallowed so that whatever extent was gathered before the failure
		// is still used.
		BoundsCollector boundsDetector = new BoundsCollector();
		try
		{
			this.parse(Rasterizer.fromBuffer(boundsDetector));
		}
		catch (MetafileException unused)
		{
		}
		Rectangle2D emfBounds = boundsDetector.getBounds();
		// Nothing drawn: the bounds collapse to a zero-size rectangle at the frame origin.
		if (emfBounds == null)
		{
			emfBounds = new Rectangle2D.Float(
				this.ensureLoaded().frame.x,
				this.ensureLoaded().frame.y,
				0.0f,
				0.0f
				);
		}

		// Rounds outward to whole pixels so the rectangle encloses the drawing, e.g. x 1.2 with
		// width 3.5 gives left 1, right ceil(4.7)=5, width 4.
		int left = (int)Math.floor(emfBounds.getX());
		int top = (int)Math.floor(emfBounds.getY());
		int right = (int)Math.ceil(emfBounds.getX() + emfBounds.getWidth());
		int bottom = (int)Math.ceil(emfBounds.getY() + emfBounds.getHeight());

		// Stored on the header, which is where getHeader reads it back.
		this.ensureLoaded().bounds = new Rectangle(left, top, right - left, bottom - top);
	}

	public EmfMetafile(String filePath) throws MetafileException, FileNotFoundException {
		this(new FileInputStream(filePath));
	}

	private EmfMetafile() {
	}

	/**
	 * The first record must be the header, and its size field then caps how large any later record
	 * may be; a failed read or cast becomes "EMF header not found".
	 */
	private void readAll(InputStream bytes) throws MetafileException {
		EmfReader f = new EmfReader();
		f.setStream(bytes);
		HeaderRecord header;
		try {
			header = (HeaderRecord) f.readRecord();
			// A zero or negative byte count in the header falls back to a fixed upper limit.
			if (header.bytes > 0) {
				f.setMaxRecordSize(header.bytes);
			} else {
				f.setMaxRecordSize(0x1000000);
			}
		} catch (Exception e) {
			throw new MetafileException("EMF header not found.");
		}
		this.records3 = new ContainerRecordList(header);
		// Collects records until the reader returns null or the PaletteEofRecord, which is still
		// added to the list before the loop stops.
		for (;;) {
			Record record = f.readRecord();
			if (record == null) {
				break;
			}
			this.records3.addRecord(record);

			if (record instanceof PaletteEofRecord) {
				break;
			}
		}
		this.records3.compactRecords();

		// Width and height use abs and ceil(+0.5) so a flipped frame still gives a positive size,
		// e.g. a frame width of 2000 at 3.844 px/mm: 76.88 + 0.5 rounds up to 78.
		double mmToPx_X = header.deviceSize.getWidth() / header.millimeterSize.getWidth();
		double mmToPx_Y = header.deviceSize.getHeight() / header.millimeterSize.getHeight();
		this.bounds = new Rectangle2D.Float(
			(float)(header.frame.getX() / 100.0 * mmToPx_X),
			(float)(header.frame.getY() / 100.0 * mmToPx_Y),
			(float)Math.ceil(Math.abs(header.frame.getWidth()) / 100.0 * mmToPx_X + 0.5),
			(float)Math.ceil(Math.abs(header.frame.getHeight()) / 100.0 * mmToPx_Y + 0.5)
			);
	}

	/**
	 * Holds the header plus all records; every query, render and write in this class goes through
	 * it.
	 */
	private ContainerRecordList records3;

	/**
	 * Returns the header record of the metafile.
	 * @return The header of the <code>Metafile</code>.
	 */
	public HeaderRecord ensureLoaded() {
		return this.records3.getHeader();
	}

	/**
	 * Inspects the first GdiCommentRecord: if it is EMF+ and its first property is a
	 * FontProperties, the result is signature<<12 plus version, e.g. 1 and 2 give 4098; otherwise
	 * the header version is returned.
	 */
	public int getDpi() {
		for (MetafileRecord gr : this.records3.getRecords()) {
			if (!(gr instanceof GdiCommentRecord)) {
				continue;
			}
			GdiCommentRecord record = (GdiCommentRecord) gr;
			if (record.isEmfPlus() && (record.getRecords() != null) && !(record.getRecords().isEmpty())) {
				PropertyRecord recordEmfPlusProperty = (PropertyRecord) record.getRecords().get(0);
				if (recordEmfPlusProperty instanceof FontProperties) {
					FontProperties emfPlusProperty = (FontProperties) recordEmfPlusProperty;
					return (emfPlusProperty.getFont().getSignature() << 12) + emfPlusProperty.getFont().getVersion();
				}
			}
			// Only the first GDI comment record is inspected.
			break;
		}

		return this.ensureLoaded().version;
	}

	/**
	 * Taken from the first object's width when one exists; without it the horizontal DPI is
	 * returned instead.
	 */
	public float getPhysicalWidth() {
		FontProperties f = this.records3.getFirstObject();
		if (f != null) {
			return f.getWidth();
		}
		return getDpiX();
	}

	/**
	 * Same fallback as getPhysicalWidth, using height and vertical DPI.
	 */
	public float getPhysicalHeight() {
		FontProperties f = this.records3.getFirstObject();
		if (f != null) {
			return f.getHeight();
		}
		return getDpiY();
	}

	@Override
	public boolean isEmpty2() {
		return false;
	}

	/**
	 * 5 or 4 depending on whether the first object is enabled; 3 when there is no first object.
	 */
	@Override
	public int getType() {
		FontProperties f = this.records3.getFirstObject();
		if (f != null) {
			return f.isEnabled() ? 5 : 4;
		}
		return 3;
	}

	@Override
	public float getDpiX() {
		// Pixels per millimeter times 25.4 gives dots per inch, e.g. 1280/333*25.4 is about 97.6.
		return (float) (ensureLoaded().deviceSize.getWidth() / ensureLoaded().millimeterSize.getWidth() * 25.4f);
	}

	@Override
	public float getDpiY() {
		return (float)(ensureLoaded().deviceSize.getHeight() / ensureLoaded().millimeterSize.getHeight() * 25.4f);
	}

	/**
	 * Reports the integer pixel bounds stored on the header, not the float bounds field.
	 */
	@Override
	public IntRectangle getHeader() {
		return new IntRectangle(
			ensureLoaded().bounds.x,
			ensureLoaded().bounds.y,
			ensureLoaded().bounds.width,
			ensureLoaded().bounds.height
			);
	}
	
	/**
	 * Identity unless the type is 3 or both DPIs fall below the ColorMatrixHelper minimums; then
	 * the frame, converted to pixels, is scaled to getWidth14 by getHeight8.
	 */
	private AffineTransform createScaleTransform() {
		AffineTransform at = new AffineTransform();

		boolean scale = (
			(this.getType() == 3)
			||
			((this.getDpiY() < ColorMatrixHelper.getMinDpiY()) && (this.getDpiX() < ColorMatrixHelper.getMinDpiX()))
			);

		if (scale) {
			HeaderRecord header = this.ensureLoaded();
			double mmToPx_X = header.deviceSize.getWidth() / header.millimeterSize.getWidth();
			double mmToPx_Y = header.deviceSize.getHeight() / header.millimeterSize.getHeight();
			float frameWidthPx = (float)(header.frame.getWidth() / 100.0 * mmToPx_X);
			float frameHeightPx = (float)(header.frame.getHeight() / 100.0 * mmToPx_Y);
			at = AffineTransform.getScaleInstance(
				this.getWidth14() / frameWidthPx,
				this.getHeight8() / frameHeightPx
				);
		}
		return at;
	}

	/**
	 * preConcatenate applies the caller's transform first and the scale second; note that it
	 * changes the passed transform in place.
	 */
	private EmfRecorder createPlayback(Rasterizer context, AffineTransform transform) {
		AffineTransform scaleTransform = this.createScaleTransform();
		if (transform == null) 
		{
			transform = scaleTransform;
		}
		else 
		{
			transform.preConcatenate(scaleTransform);
		}

		return new EmfRecorder(context, Matrix.wrap(transform));
	}

	private ExpandingRecordIterator recordIterator;
	private EmfRecorder playback;

	/**
	 * Must run before clear or playRecordAt, because it sets the playback and iterator fields that
	 * they use.
	 */
	@Override
	public Iterator<MetafileRecord> getRecordIterator(Rasterizer context) {
		this.playback = this.createPlayback(context, null);
		this.recordIterator = (ExpandingRecordIterator) this.records3.createIterator();
		return this.recordIterator;
	}

	@Override
	public void clear(Rasterizer context) {
		this.playback.syncGraphics();
	}

	/**
	 * Plays one record on the shared playback, passing the shared iterator so that records which
	 * expand into others can advance it.
	 */
	@Override
	public void playRecordAt(int index, MetafileRecord record, Rasterizer context) {
		playRecord(record, this.playback, recordIterator, 0);
	}

	@Override
	public void parse(Rasterizer context) throws MetafileException {
		this.render(context, null);
	}

	/**
	 * Unlike createPlayback, no scale transform is added here; the given transform, possibly null,
	 * is wrapped as it is.
	 */
	@Override
	public void render(Rasterizer context, AffineTransform transform) throws MetafileException {
		EmfRecorder playback = new EmfRecorder(context, Matrix.wrap(transform));
		int recordNumber = 0;
		RecordIterator recordIterator = this.records3.createIterator();
		try {
			int index = 0;
			while (recordIterator.hasNext()) {
				MetafileRecord record = recordIterator.next();
				// Remembers which record is playing so that the wrapped error can name it.
				recordNumber = index;
				playRecord(record, playback, recordIterator, index++);
			}
		} catch (MetafileException wme) {
			throw new MetafileException("Error playing metafile",
				new MetafileException("Error rendering record number " + recordNumber, wme));
		} finally {
			// Flushes the graphics even when a record fails, so that partial output is committed.
			playback.syncGraphics();
		}

		// Text runs captured during playback replace the inherited records array; when no texts
		// were recorded, the array is left as it was.
		if (playback.recordedTexts != null) {
			int textCount = playback.recordedTexts.size();
			this.records = new TextRun[textCount];
			for (int ii = 0; ii < textCount; ++ii) {
				this.records[ii] = playback.recordedTexts.get(ii);
			}
		}
	}
	
	@Override
	public Iterator<MetafileRecord> iterateRecords() {
		return this.records3.createIterator();
	}
	
	@Override
	public void addRecord(MetafileRecord record) {
		throw new NotImplementedException();
	}
	
	public void writeTo(OutputStream os) throws IOException
	{
		this.writeRecords(os);
	}
	
	public void writeToStream(Stream stream) throws IOException
	{
		this.writeRecords(stream.toOutputStream());
	}
	
	public void saveToFile(File file) throws IOException
	{
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(file);
			this.writeRecords(os);
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}
	
	public void saveToPath(String path) throws IOException
	{
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(path);
			this.writeRecords(os);
		} finally {
			if (os != null) {
				os.close();
			}
		}
	}

	/**
	 * Two passes: the first finds the largest 4-byte-aligned record size and the totals, the
	 * second serializes each record into one reused buffer.
	 */
	protected void writeRecords(OutputStream os) throws IOException
	{
		int bufferLen = 0, totalLen = 0, recordCount = 0;
		for (MetafileRecord record : this.records3.getRecords()) 
		{
			int totalSize = ByteUtil.align4(record.getTotalSize());
			if (totalSize > bufferLen) {
				bufferLen = totalSize;
			}
			totalLen += totalSize;
			recordCount += 1;
		}
		// The totals go into the header before the write pass, so the header record that is
		// written carries the new byte and record counts.
		this.records3.getHeader().bytes = totalLen;
		this.records3.getHeader().recordCount = recordCount;
		// Four spare bytes leave room for the zero fill below even when the largest record needs
		// padding.
		byte[] buf = new byte[bufferLen + 4];
		for (MetafileRecord record : this.records3.getRecords()) 
		{
			int totalSize = record.getTotalSize();
			int writelen = ByteUtil.align4(totalSize);
			// Each record starts with its declared type value and then its padded size, with the
			// payload from offset 8.
			ByteUtil.writeInt(buf, 0, record.getDeclaredSize());
			ByteUtil.writeInt(buf, 4, writelen);
			if (totalSize < writelen) {
				// Zeroes the padding, e.g. totalSize 22 gives writelen 24; without this the reused
				// buffer could leak bytes from an earlier, longer record.
				Arrays.fill(buf, totalSize, totalSize + 4, (byte) 0);
			}
			// The record must report exactly totalSize bytes, otherwise the size written at offset
			// 4 would not match.
			if (record.write(buf, 8) != totalSize) {
				throw new AssertionError(
					"Internal error: EMF record size does not match actual number of bytes written.");
			}
			os.write(buf, 0, writelen);
		}
	}	
	
	/**
	 * Without a transform, the canvas covers the metafile bounds rounded out to integers; with
	 * one, it covers the transformed bounds.
	 */
	public RenderedImage renderImage(RenderContext context)
	{
		AffineTransform transform = context.getTransform();
		Shape clip = null;
		
		Rectangle bounds = null;
		if (transform == null) 
		{
			if (clip != null) 
			{
				bounds = clip.getBounds();
			}
			else 
			{
				bounds = this.bounds.getBounds();
			}
		}
		else 
		{
			if (clip == null) 
			{				
				clip = this.bounds;
			}
			
			bounds = transform.createTransformedShape(clip).getBounds();
		}
		
		// 32 bpp ARGB pixel format
		Bitmap2 canvasImage = new Bitmap2(
			bounds.width,
			bounds.height,
			2498570
		);
			
		Rasterizer ctx = Rasterizer.createContext(canvasImage);
		Graphics2D canvasCi = ctx.getGraphics2D();

		// Metafile hints are added first and context hints second, so the context wins on any
		// shared key.
		RenderingHints renderingHints = new RenderingHints(new HashMap());
		
		if (this.hints != null) {
		  renderingHints.add(this.hints);
		}
		
		RenderingHints contextHints = context.getRenderingHints();
		if (contextHints != null) {
		  renderingHints.add(contextHints);
		}
		
		canvasCi.addRenderingHints(renderingHints);
		
		RenderedImageWrapper result = new RenderedImageWrapper(
		  canvasImage.getSupportedFormats(),
		  bounds.x,
		  bounds.y,
		  contextHints
		);

		try
		{
			if (transform == null) 
			{
				// Shifts drawing so the canvas's top-left corner matches bounds.x, bounds.y; the
				// wrapper records the same offset.
				transform = AffineTransform.getTranslateInstance(
					-bounds.x, 
					-bounds.y
					);
			}
			else 
			{
				transform.preConcatenate(AffineTransform.getTranslateInstance(
					-bounds.x, 
					-bounds.y
					));
			}
			
			Color backgroundColor = this.backgroundColor;
			// A fully transparent or absent background leaves the canvas as it was created.
			if ((backgroundColor != null) && (backgroundColor.getAlpha() > 0)) 
			{
				canvasCi.setPaint(backgroundColor);
				canvasCi.fill(this.bounds);
			}
			
			this.render(ctx, transform);
		}
		catch (MetafileException x)
		{
			// A playback failure yields null rather than a partly drawn image.
			return null;
		}

		return result;
	}	
	
	/**
	* Creates an <code>EmfMetafile</code> from a <code>BufferedImage</code>.
	* @param image The image.
	* @return The new <code>EmfMetafile</code>.
	*/
	public static EmfMetafile fromImage(BufferedImage image) throws MetafileException 
	{
		int[] format = new int[1];
		BmpImage2 bitmap = new BmpImage2(image, false, format);
		Rectangle rect = new Rectangle(image.getMinX(), image.getMinY(), image.getWidth(), image.getHeight());
		// The source and destination are the same full-image rectangle; an image with alpha
		// selects 114, which becomes an ImageDrawRecord, and any other image selects 81, which
		// becomes a StretchBltRecord.
		return createFromTemplate(
			bitmap, 
	 		rect,
	 		rect, 
			bitmap.getImage().getColorModel().hasAlpha() ? 
				114 : 
				81
			);
	}

	/**
	* Creates an <code>EmfMetafile</code> from a raster image, represented as byte array.
	* @param data An array containing a raster image.
	* @return The new <code>EmfMetafile</code>.
	*/	
	public static EmfMetafile fromBytes(byte[] data) throws MetafileException
	{
		// Same as fromImage, but the raster is decoded from bytes first.
		int[] format = new int[1];
		BmpImage2 bitmap = new BmpImage2(data, format);
		Rectangle rect = new Rectangle(
			bitmap.getImage().getMinX(), 
			bitmap.getImage().getMinY(), 
			bitmap.getImage().getWidth(), 
			bitmap.getImage().getHeight()
			);
		return createFromTemplate(
			bitmap, 
		 	rect,
		 	rect, 
			bitmap.getImage().getColorModel().hasAlpha() ? 
				114 : 
				81
			);
	}
	
	/**
	 * Template records before the first GdiCommentRecord are copied first, then a default state
	 * record and the image draw record, then every template record with its window origin set to
	 * 0,0 and its window size set to the image's pixel size.
	 */
	private static EmfMetafile createFromTemplate(BmpImage2 image, Rectangle srcRect, Rectangle destRect, int rasterOperation)
	{
		try {
			EmfMetafile metafile = new EmfMetafile(new ByteArrayInputStream(EmfMetafile.loadTemplate()));

			ArrayList<Object> recordList = new ArrayList<Object>();
			int iRecord = 0;

			HeaderRecord header = metafile.ensureLoaded();
			// Fixed device and millimeter sizes give a known ratio, 1280/333 or about 3.844 px/mm,
			// so the frame can be sized to the image.
			header.deviceSize = new Dimension(1280, 1024);
			header.millimeterSize = new Dimension(333, 266);
			double mmToPx_X = header.deviceSize.getWidth() / header.millimeterSize.getWidth();
			double mmToPx_Y = header.deviceSize.getHeight() / header.millimeterSize.getHeight();
			// Converts image pixels into hundredths of a millimeter, e.g. 800 px * 100 / 3.844 =
			// 20812.5, rounded to 20813, which maps back to about 800 px in the bounds below.
			header.frame = new Rectangle(
				0,
				0,
				(int)Math.round(image.getImage().getWidth() * 100 / mmToPx_X),
				(int)Math.round(image.getImage().getHeight() * 100 / mmToPx_Y)
				);
			metafile.bounds = new Rectangle2D.Float(
				(float)(header.frame.getX() / 100.0 * mmToPx_X),
				(float)(header.frame.getY() / 100.0 * mmToPx_Y),
				(float)(header.frame.getWidth() / 100.0 * mmToPx_X),
				(float)(header.frame.getHeight() / 100.0 * mmToPx_Y)
				);

			for (MetafileRecord record : metafile.records3.getRecords()) {
				if (record instanceof GdiCommentRecord) {
					break;
				}
				recordList.add(record);
			}
			iRecord++;

			// Puts the drawing state into a known condition before the image record plays.
			recordList.add(new DefaultStateRecord());

			// Set image
			switch (rasterOperation)
			{
				case 81:
					recordList.add(new StretchBltRecord(image, srcRect, destRect));
					break;

				case 114:
					recordList.add(new ImageDrawRecord(image, srcRect, destRect, (byte)0xFF)); // Alpha channel
					break;

				default:
					// Only 81 and 114 are produced by the two factories; any other value is
					// rejected.
					throw new AssertionError("com.aspose.metafiles internal error.");
			}

			for (MetafileRecord record : metafile.records3.getRecords()) {
				if (record instanceof WindowOriginRecord) {
					((WindowOriginRecord)record).setPoint(new Point(0, 0));
				}
				else if (record instanceof WindowSizeRecord) {
					((WindowSizeRecord)record).setSize(new Dimension(image.getImage().getWidth(), image.getImage().getHeight()));
				}
				recordList.add(record);
			}

			return new EmfMetafile(recordList.toArray(new Record[recordList.size()]));
		} catch (MetafileException e) {
			// Any failure to read or rebuild the template is turned into an unchecked error.
			throw new AssertionError("Error reading template EMF");
		}
	}
	
	
	public static PageInfo createPageInfo(Rectangle bounds, Dimension size, float dpiX, float dpiY)
	{
		return createPageInfoWithBrush(bounds, size, dpiX, dpiY, null);
	}
	
	/**
	 * Rejects zero or negative DPI before dividing by it.
	 */
	public static PageInfo createPageInfoWithBrush(Rectangle bounds, Dimension size, float dpiX, float dpiY, TextEncoder encodingSize)
	{
		if ((dpiX <= 0.0f) || (dpiY <= 0.0f)) 
		{
			throw new IllegalArgumentException("Both dpiX and dpiY must be greater than 0");
		}

		// 2540/dpi converts pixels to hundredths of a millimeter, e.g. at 96 DPI the factor is
		// about 26.46, so a width of 100 px becomes 2646.
		float scaleX = 2540.0f / dpiX;
		float scaleY = 2540.0f / dpiY;

		// The second dimension is in whole millimeters, e.g. 800 px at 96 DPI gives 800/96*25.4 =
		// 211.7, rounded to 212.
		return new PageInfo(
			new Rectangle(
				Math.round(bounds.x * scaleX), 
				Math.round(bounds.y * scaleY), 
				Math.round(bounds.width * scaleX), 
				Math.round(bounds.height * scaleY)
			),
			size,
			new Dimension(
				(int)Math.round(size.width / dpiX * 25.4), 
				(int)Math.round(size.height / dpiY * 25.4)
				), 
			encodingSize
			);
	}	
	
	/**
	 * One EmbeddedObject per GdiCommentRecord, in record order.
	 */
	@Override
	public EmbeddedObject[] getObjects()
	{
		ArrayList<EmbeddedObject> items = new ArrayList<EmbeddedObject>();

		for (MetafileRecord gr : this.records3.getRecords()) 
		{
			if (gr instanceof GdiCommentRecord) 
			{
				items.add(new EmbeddedObject((GdiCommentRecord)gr));
			}
		}

		EmbeddedObject[] result = new EmbeddedObject[items.size()];
		items.toArray(result);
		return result;
	}
	
	/**
	 * Each record adds at most one item: the first matching branch supplies its image, region or
	 * clip, and a DualImageRecord contributes only its first image.
	 */
	@Override
	protected void loadItems() 
	{
		ArrayList<DrawingObject> items = new ArrayList<DrawingObject>();

		for (MetafileRecord gr : this.records3.getRecords()) 
		{
			if (gr instanceof BitBltRecord) 
			{
				this.addItem(items, ((BitBltRecord)gr).getImage());
			}
			else if (gr instanceof StretchBltRecord) 
			{
				this.addItem(items, ((StretchBltRecord)gr).getImage());
			}
			else if (gr instanceof AbstractRegionRecord) 
			{
				this.addItem(items, ((AbstractRegionRecord)gr).getRegion());
			}
			else if (gr instanceof ImageFillRecord) 
			{
				this.addItem(items, ((ImageFillRecord)gr).getImage());
			}
			else if (gr instanceof PolyPolygonRecord) 
			{
				this.addItem(items, ((PolyPolygonRecord)gr).getClip());
			}
			else if (gr instanceof MaskedImageRecord) 
			{
				this.addItem(items, ((MaskedImageRecord)gr).getImage());
			}
			else if (gr instanceof DualImageRecord) 
			{
				this.addItem(items, ((DualImageRecord)gr).getFirstImage());
			}
			else if (gr instanceof BitmapRecord) 
			{
				this.addItem(items, ((BitmapRecord)gr).getImage());
			}
			else if (gr instanceof ImageDrawRecord) 
			{
				this.addItem(items, ((ImageDrawRecord)gr).getImage());
			}
		}

		this.items = new DrawingObject[items.size()];
		items.toArray(this.items);
	}

	/**
	 * Shared template cache, filled by the first call to loadTemplate that succeeds.
	 */
	private static byte[] templateBytes = null;

	private static byte[] loadTemplate() 
	{
		// An IOException leaves the cache null, so a later call tries the resource again.
		if (templateBytes == null) 
		{
			try
			{
				InputStream templateStream = EmfMetafile.class.getResourceAsStream(
					"com/belvovio/editor/internal/c/a/i/internal" + "/" + "template.emf"
					);
				ByteArrayOutputStream ms = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				while (true)
				{
					// Copies the stream in 4096-byte chunks until read returns -1.
					int read = templateStream.read(buffer, 0, buffer.length);
					if (read < 0) 
					{
						break;
					}
					ms.write(buffer, 0, read);
				}

				templateBytes = ms.toByteArray();
			} 
			catch (IOException ignored) 
			{
			}
		}

		return templateBytes;
	}	
}
