/*
 * Reads an EMF stream into a record chain whose head is the header record, and derives pixel
 * bounds from the header frame: frame divided by 100 gives millimetres, then times device pixels
 * per millimetre. Records are drawn through a MetafileRenderer onto a GraphicsContext2, either in
 * one pass (playAll, playWithTransform, render) or step by step. Step-wise playback shares the
 * playbackContext and recordIterator fields, so enumerateRecords must run before playRecord and
 * play. Saving updates the header's size and count, then streams every record padded. Static
 * factories splice a bitmap record into a copy of a bundled template EMF.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.FlagBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.EmbeddedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.EncodedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.RenderedImageWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfreader.EmfMetafileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.BitmapDrawRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.BitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.DibBitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.DrawImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.DualBitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.EmfPlgBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.EmfSetDiBitsToDeviceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.RegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.DimensionRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record17;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.FrameOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.BoundsCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.frames.MetafileFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commentrecords.CommentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords.EmfEndOfFileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords.EmfHeaderRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colors.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.ChainIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.EmfPlusRecordChain;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.RecordIteratorBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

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
 * EMF metafile
 */
public final class EmfMetafile extends Metafile
{
	/**
	 * Simple constructor
	 */
	private EmfMetafile()
	{ }

    /**
     * Creates new instance using {@code InputStream}
     *
     * @param is {@link InputStream }
     * @throws ImageFormatException is thrown when input stream is not a metafile.
     */
    public EmfMetafile(InputStream is) throws ImageFormatException
    {
        // The private constructor sets nothing, so loadRecords must fill records before any header
        // accessor such as ensureRecords can be used.
        this();
        loadRecords(is);
    }

    /**
     * Creates new instance using path to file
     *
     * @param path path to EMF file
     * @throws FileNotFoundException is thrown when file wasn't found
     * @throws ImageFormatException is thrown when input file isn't an EMF
     */
    public EmfMetafile(String path) throws ImageFormatException, FileNotFoundException
    {
        // FileNotFoundException is raised here, before any parsing, when the path cannot be
        // opened.
        this(new FileInputStream(path));
    }

	/**
	 * Creates a new instance using provided {@code Records} array
	 *
	 * @param recs pre-created records array
	 */
	public EmfMetafile(Record [] recs)
	{
		// The head of the chain built from the array is read as the header by every ensureRecords
		// call below, so the array is expected to start with a header record.
		records = new EmfPlusRecordChain(recs);
		// Device pixels per millimetre; for example a 1280-pixel device 333 mm wide gives sx ≈
		// 3.844, so a frame width of 10000 becomes 100 mm, or about 384.4 pixels.
		double sx = (double) ensureRecords().deviceSize.getWidth() / ensureRecords().millimeterSize.getWidth();
		double sy = (double) ensureRecords().deviceSize.getHeight() / ensureRecords().millimeterSize.getHeight();
		// Unlike loadRecords, these bounds keep the signed frame values and are not rounded.
		bounds = new Rectangle2D.Float(
			(float) (ensureRecords().frame.getX() / 100.0 * sx),
			(float) (ensureRecords().frame.getY() / 100.0 * sy),
			(float) (ensureRecords().frame.getWidth() / 100.0 * sx),
			(float) (ensureRecords().frame.getHeight() / 100.0 * sy));
		/*Collect bounds*/
		BoundsCollector bcoll = new BoundsCollector();
		// Dry-run playback into a BoundsCollector measures the area the records actually draw; a
		// rendering failure is swallowed, so whatever was collected before it still counts.
		try
		{
			playAll(GraphicsContext2.forBounds(bcoll));
		}
		catch (ImageFormatException e)
		{ }

		Rectangle2D bnds = bcoll.getBounds();
		// When nothing was drawn, the bounds collapse to a zero-size rectangle at the frame
		// origin.
		if (bnds == null)
			bnds = new Rectangle2D.Float(ensureRecords().frame.x, ensureRecords().frame.y, 0, 0);
		// Floor of the minimum and ceiling of the maximum enclose every drawn pixel: x = 1.2 with
		// width 3.5 gives xmin 1, xmax ceil(4.7) = 5, width 4.
		int xmin = (int) Math.floor(bnds.getX());
		int ymin = (int) Math.floor(bnds.getY());
		int xmax = (int) Math.ceil(bnds.getX() + bnds.getWidth());
		int ymax = (int) Math.ceil(bnds.getY() + bnds.getHeight());
		// This overwrites the header's bounds, which getDescriptor reports later.
		ensureRecords().bounds = new Rectangle(xmin, ymin, xmax - xmin, ymax - ymin);
	}

	/**
	 * All header accessors and record walks go through this chain; its head is always the header
	 * record.
	 */
	private EmfPlusRecordChain records;

	/* Cached bytes of the bundled template EMF */
	private static byte [] templateCache = null;

	/**
	 * The first record read must be an EmfHeaderRecord; a read error or a failed cast both surface
	 * as an ImageFormatException.
	 */
	private void loadRecords(InputStream is) throws ImageFormatException
	{
		EmfMetafileReader rd = new EmfMetafileReader();
		rd.setStream(is);
		EmfHeaderRecord header;
        try {
            header = (EmfHeaderRecord) rd.readRecord();
            // fall back to a 16 MiB limit when the header gives no size
            if (header.fileSize > 0) {
                // The header's declared file size caps the size of any single record the reader
                // will accept.
                rd.setMaxRecordSize(header.fileSize);
            } else {
                rd.setMaxRecordSize(16777216);
            }
        }catch(Exception e){
            throw new ImageFormatException("EMF header not found.");

        }
		// The header becomes the chain head, which is what ensureRecords later returns.
		records = new EmfPlusRecordChain(header);
		for (;;)
		{
			// Reading stops when the reader runs out of records or after an end-of-file record,
			// which is still added so writeRecords emits it again.
			Record r = rd.readRecord();
			if (r == null)
				break;
			records.add(r);
			if (r instanceof EmfEndOfFileRecord)
				break;
		}
		records.flushPending();

		// Same pixels-per-millimetre ratio as in the array constructor, taken from the header just
		// read.
		double sx = (double) header.deviceSize.getWidth() / header.millimeterSize.getWidth();
		double sy = (double) header.deviceSize.getHeight() / header.millimeterSize.getHeight();
		// Width and height use the absolute frame size and ceil(x + 0.5): 100.2 pixels becomes
		// 101, and an exact 100 also becomes 101, while the origin is left unrounded.
		bounds = new Rectangle2D.Float(
			(float) (header.frame.getX() / 100.0 * sx),
			(float) (header.frame.getY() / 100.0 * sy),
			(float) Math.ceil(Math.abs(header.frame.getWidth()) / 100.0 * sx + 0.5),
			(float) Math.ceil(Math.abs(header.frame.getHeight()) / 100.0 * sy + 0.5));
	}

	/**
	 * Gets the EMF header record
	 *
	 * @return header record
	 */
	public EmfHeaderRecord ensureRecords()
	{
		// Every header-derived value in this class (DPI, frame, bounds, bit depth) is read through
		// this accessor.
		return records.getHead();
	}

    /**
     * Retrieves bit depth of an EMF
     *
     * @return bit depth of this image
     */
    public int getPixelSize2() {
        // Only the first comment record is examined: a non-EMF+ comment stops the scan, and an
        // EMF+ comment whose first sub-record is a FlagBlock yields high * 0x1000 + low, so high 2
        // and low 5 give 8197.
        for (MetafileRecord r : records.getRecords()) {
            if (r instanceof CommentRecord) {
                CommentRecord comment = (CommentRecord) r;
                if (!(comment.isEmfPlus())) {
                    break;
                }

                if (comment.getRecords() != null && !comment.getRecords().isEmpty()) {
                    final BaseRecord baseBlock = (BaseRecord) comment.getRecords().get(0);
                    if (baseBlock instanceof FlagBlock) {
                        FlagBlock block = (FlagBlock) baseBlock;
                        return 0x1000 * block.getData().getFormatHigh() + block.getData().getFormatLow();
                    }
                }
                break;
            }
        }

        // Reached when no usable comment was found; the header's own bit count is returned.
        return ensureRecords().bitsPerPixel;
    }

    /**
     * Returns the first data block's count, or the horizontal resolution if there is none
     *
     * @return count of the first data block or horizontal resolution
     */
    public float getWidth21()
    {
        // The first data block from the chain takes priority; the horizontal DPI is used only when
        // the chain has none.
        FlagBlock block = this.records.getFirstDataRecord();
        if (block != null) {
            return block.getCount();
        }

        return this.getDpiX();
    }

    /**
     * Returns the first data block's kind, or the vertical resolution if there is none
     *
     * @return kind of the first data block or vertical resolution
     */
    public float getHeight13()
    {
        // Mirrors getWidth21 with the block's kind and the vertical DPI.
        FlagBlock block = this.records.getFirstDataRecord();
        if (block != null) {
            return block.getKind();
        }

        return this.getDpiY();
    }

    /**
     * Detects if this EMF is valid
     *
     * @return always false
     */
    @Override
    public boolean isValid()
    {
        return false;
    }

    /**
     * Retrieves type of an EMF
     *
     * @return type of this image
     */
    @Override
    public int getMetafileType()
    {
        // A visible data block gives 5, a hidden one 4, and no data block 3; getScaleTransform
        // treats 3 as needing a scale.
        FlagBlock block = this.records.getFirstDataRecord();
        if (block != null) {
            return block.isVisible() ? 5 : 4;
        }

        return 3;
    }

    /**
     * Retrieves horizontal resolution of an EMF
     *
     * @return horizontal resolution of this image
     */
    @Override
    public float getDpiX()
    {
        // DPI is 25.4 times pixels per millimetre: 1280 pixels over 333 mm gives about 97.6.
        return (float) (25.4f * (ensureRecords().deviceSize.getWidth() / ensureRecords().millimeterSize.getWidth()));
    }

    /**
     * Retrieves vertical resolution of an EMF
     *
     * @return vertical resolution of this image
     */
    @Override
    public float getDpiY()
    {
        return (float) (25.4f * (ensureRecords().deviceSize.getHeight() / ensureRecords().millimeterSize.getHeight()));
    }

    /**
     * Gets the metadata about an EMF
     *
     * @return image metadata
     */
    @Override
    public Rectangle2 getDescriptor()
    {
		// A new Rectangle2 copies the header bounds, which the array constructor sets from the
		// collected drawing extent.
		return new Rectangle2(ensureRecords().bounds.x, ensureRecords().bounds.y,
			ensureRecords().bounds.width, ensureRecords().bounds.height);
    }

	/**
	 * Returns a scale from frame size in pixels to getWidth/getHeight: with getWidth 200 and a
	 * frame worth 100 pixels, scaleX is 2. Otherwise it returns the identity.
	 */
	private AffineTransform getScaleTransform()
	{
		boolean needTransform = getMetafileType() == 3;
		if (!needTransform)
		{
			// Both axes must fall below the Color2 minimums; one low DPI alone does not trigger
			// scaling.
			if (getDpiY() < Color2.getMinDpiY() && getDpiX() < Color2.getMinDpiX())
				needTransform = true;
		}

		if (needTransform)
		{
			EmfHeaderRecord rec = ensureRecords();
			double sx = (double) rec.deviceSize.getWidth() / rec.millimeterSize.getWidth();
			double sy = (double) rec.deviceSize.getHeight() / rec.millimeterSize.getHeight();
			// Frame size in pixels, unrounded, unlike the bounds set in loadRecords.
			float w1pt = (float) (rec.frame.getWidth() / 100.0 * sx);
			float h1pt = (float) (rec.frame.getHeight() / 100.0 * sy);

			float scaleX = getWidth() / w1pt;
			float scaleY = getHeight() / h1pt;
			return AffineTransform.getScaleInstance(scaleX, scaleY);
		}

		return new AffineTransform();
	}

	/**
	 * Renderer and iterator shared by enumerateRecords, playRecord and play; each enumerateRecords
	 * call replaces both.
	 */
	private MetafileRenderer playbackContext;
	private ChainIterator recordIterator;

	/**
	 * With a caller transform, the scale is pre-concatenated so it applies after the caller's
	 * mapping, and the passed transform object itself is modified.
	 */
	private MetafileRenderer createPlaybackContext(GraphicsContext2 g, AffineTransform tf)
	{
		AffineTransform scaleTf = getScaleTransform();
		if (tf == null)
			tf = scaleTf;
		else
			tf.preConcatenate(scaleTf);

		return new MetafileRenderer(g, Matrix2.wrap(tf));
	}

    /**
     * Enumerates records of an EMF
     *
     * @param g graphics device of playback destination (output image)
     * @return {@link Iterator} through Record objects
     */
    @Override
    public Iterator<MetafileRecord> enumerateRecords(GraphicsContext2 g)
    {
		// Step-wise playback starts here; playRecord and play read these two fields and assume
		// this call came first.
		playbackContext = createPlaybackContext(g, null);
		// The chain's iterator is cast to ChainIterator so playRecord can pass the same iterator
		// along with each record.
		recordIterator = (ChainIterator) records.iterator();
		return recordIterator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void play(GraphicsContext2 g)
    {
		// The argument is not used; the renderer from enumerateRecords is refreshed, matching what
		// playWithTransform does after its last record.
		playbackContext.refresh();
    }

    /**
     * Plays a metafile record. This function is used in a while loop to play all the records of a metafile.
     *
     * @param n index of the record to play
     * @param recordArg the record
     * @param dataObject the data object
     */
    @Override
    public void playRecord(int n, MetafileRecord recordArg, GraphicsContext2 dataObject)
    {
		// The index n and the context argument are ignored; playback goes to the shared renderer,
		// with 0 as the record number.
		playRecordSafely(recordArg, playbackContext, recordIterator, 0);
    }

	/**
	 * Plays all records of this EMF onto the given graphics context
	 *
	 * @throws ImageFormatException when a record fails to render
	 */
	@Override
	public void playAll(GraphicsContext2 g) throws ImageFormatException
	{
        // A null transform is passed, so this path adds no getScaleTransform scaling.
        playWithTransform(g, null);
	}

	/**
	 * Plays all records of this EMF onto the given graphics context using the given transform
	 *
	 * @param g graphics context
	 * @param tf transform, may be null
	 * @throws ImageFormatException when a record fails to render
	 */
	@Override
	public void playWithTransform(GraphicsContext2 g, AffineTransform tf) throws ImageFormatException
	{
		// The renderer is built directly rather than through createPlaybackContext, so only the
		// caller's transform is applied.
		MetafileRenderer renderer = new MetafileRenderer(g, Matrix2.wrap(tf));
		RecordIteratorBase it = records.iterator();
		// Incremented only after a record plays, so on failure it holds the index of the record
		// that failed.
		int recordNumber = 0;
		try
		{
			while (it.hasNext())
			{
				playRecordSafely(it.next(), renderer, it, recordNumber);
				recordNumber++;
			}
		}
		catch (ImageFormatException e)
		{
			// Two nested exceptions: the outer one is generic and the inner one carries the
			// failing record number.
			throw new ImageFormatException("Error playing metafile",
				new ImageFormatException("Error rendering record number " + recordNumber, e));
		}
		finally
		{
			// Refresh runs in finally so the renderer is flushed even when a record fails.
			renderer.refresh();
		}
		// Text runs collected during playback replace the superclass records array; when there are
		// none, the previous array is kept.
		if (renderer.textRecords != null)
		{
			int size = renderer.textRecords.size();
			super.records = new TextRun[size];
			for (int i = 0; i < size; i++)
				super.records[i] = renderer.textRecords.get(i);
		}
	}

    /**
     * Gets an Iterator through the records of an EMF
     *
     * @return {@link Iterator} through Record objects
     */
    @Override
    public Iterator<MetafileRecord> getRecords()
    {
        return records.iterator();
    }

    /**
     * Adds new Record to an EMF
     *
     * @param rec image's record
     */
    @Override
    public void addRecord(MetafileRecord rec)
    {
        // Always throws; records cannot be appended through this method.
        throw new NotImplementedException();
    }

    /**
     * Saves an EMF to disposable stream.
     *
     * @param disposable disposable object where image will be saved
     * @throws IOException in case of stream write error
     */
    public void save(Disposable disposable) throws IOException
    {
        this.writeRecords(disposable.toOutputStream());
    }

    /**
     * Saves an EMF to {@link OutputStream}.
     *
     * @param output {@link OutputStream} where image will be saved
     * @throws IOException in case of stream write error
     */
    public void save(OutputStream output) throws IOException
    {
        this.writeRecords(output);
    }

    /**
     * The file stream is closed in finally even when writing fails.
     */
    public void save(File file) throws IOException
    {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            this.writeRecords(fos);
        }finally{
            if(fos != null){
                fos.close();
            }
        }
    }

    /**
     * Same as save(File), opening the stream from a path string.
     */
    public void save(String path) throws IOException
    {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            this.writeRecords(fos);
        }finally{
            if(fos != null){
                fos.close();
            }
        }
    }

    /**
     * Writes the records.
     *
     * @param target the target
     */
    protected void writeRecords(OutputStream target) throws IOException
    {
        // First pass sums padded record sizes and tracks the largest, so the header can be updated
        // before it is written.
        int maxRecordSize = 0, fileSize = 0, recordCount = 0;
        for (MetafileRecord rec : records.getRecords())
        {
            int size = BinaryIO.getPaddedSize(rec.getSize());
            if (size > maxRecordSize)
                maxRecordSize = size;
            fileSize += size;
            recordCount++;
        }

        // The header is the first record written, so these totals must be stored before the second
        // pass or the written header would hold stale values.
        ensureRecords().fileSize = fileSize;
        ensureRecords().recordCount = recordCount;

        // One buffer, sized from the largest padded record, is reused for every record.
        byte[] buf = new byte[4 + maxRecordSize];
        for (MetafileRecord rec : records.getRecords())
        {
            int recSize = rec.getSize();
            int size = BinaryIO.getPaddedSize(recSize);
            // Each record is laid out as type at offset 0, padded size at offset 4, and the
            // record's own bytes from offset 8.
            BinaryIO.writeInt(buf, 0, rec.getType());
            BinaryIO.writeInt(buf, 4, size);
            // When padding adds bytes, four zeros are written from recSize so leftover bytes of an
            // earlier, larger record in the reused buffer do not leak into the padding.
            if (recSize < size)
                Arrays.fill(buf, recSize, recSize + 4, (byte) 0);
            // A record that reports a different byte count from its getSize stops the save with an
            // AssertionError.
            if (rec.write(buf, 8) != recSize)
                throw new AssertionError("Internal error: EMF record size does not match actual number of bytes written.");
            target.write(buf, 0, size);
        }
    }

	public RenderedImage render(RenderContext context)
	{
		AffineTransform tf = context.getTransform();

		Rectangle rect;
		// Without a context transform the output covers the bounds; with one, it covers the
		// bounding box of the bounds after that transform.
		if (tf == null)
		{
			Shape clip = null;
			if (clip != null)
				rect = clip.getBounds();
			else
				rect = bounds.getBounds();
		}
		else
		{
			Shape clip = null;
			if (clip == null)
				clip = bounds;
			rect = tf.createTransformedShape(clip).getBounds();
		}

		Bitmap2 pb = new Bitmap2(rect.width, rect.height, 2498570);
		GraphicsContext2 g = GraphicsContext2.forPage(pb);
		Graphics2D g2d = g.getGraphics();
		// Metafile hints are added first and context hints second, so on a shared key the
		// context's value wins.
		RenderingHints h = new RenderingHints(new HashMap());
		if (renderingHints != null)
			h.add(renderingHints);
		RenderingHints rh = context.getRenderingHints();
		if (rh != null)
			h.add(rh);
		g2d.addRenderingHints(h);

		// The wrapper carries rect.x and rect.y, so the pixels are placed at the rectangle's
		// original position.
		RenderedImage rb = new RenderedImageWrapper(pb.getBufferedImage(), rect.x, rect.y, rh);
		try
		{
			// Translating by -rect moves the rectangle's corner to pixel (0, 0): content at (10,
			// 20) lands at (0, 0) when rect starts there. A context transform is modified in
			// place.
			if (tf == null)
				tf = AffineTransform.getTranslateInstance(-rect.x, -rect.y);
			else
				tf.preConcatenate(AffineTransform.getTranslateInstance(-rect.x, -rect.y));

			Color bkg = backgroundColor;
			// The background is painted only for a non-null color with nonzero alpha; otherwise
			// the bitmap is left as created.
			if (bkg != null && bkg.getAlpha() > 0)
			{
				g2d.setPaint(bkg);
				g2d.fill(bounds);
			}
			playWithTransform(g, tf);
			return rb;
		}
		catch (ImageFormatException e)
		{
			// A playback failure yields null instead of an image.
			return null;
		}
	}

	/**
	 * Creates an {@code EmfMetafile} that contains the given image.
	 *
	 * @param bmp source image
	 * @return new metafile
	 * @throws ImageFormatException when the image cannot be read
	 */
	public static EmfMetafile fromImage(BufferedImage bmp) throws ImageFormatException
	{
		int[] bitCount = new int[1];
		BitmapImage bi = new BitmapImage(bmp, false, bitCount);

		// The image's full area serves as both the destination and the crop rectangle.
		Rectangle rect = new Rectangle(bmp.getMinX(), bmp.getMinY(), bmp.getWidth(), bmp.getHeight());
		int format;
		// An alpha channel selects format 114, otherwise 81; createFromTemplate maps these to
		// BitmapRecord and DibBitmapRecord.
		if (bi.getImage().getColorModel().hasAlpha())
			format = 114;
		else
			format = 81;
		return createFromTemplate(bi, rect, rect, format);
	}

	/**
	 * Same as fromImage, but the bitmap is built from encoded bytes.
	 */
	public static EmfMetafile fromBytes(byte[] video) throws ImageFormatException
	{
		int[] bitCount = new int[1];
		BitmapImage bi = new BitmapImage(video, bitCount);

		Rectangle rect = new Rectangle(bi.getImage().getMinX(), bi.getImage().getMinY(), bi.getImage().getWidth(), bi.getImage().getHeight());
		int format;
		if (bi.getImage().getColorModel().hasAlpha())
			format = 114;
		else
			format = 81;
		return createFromTemplate(bi, rect, rect, format);
	}

	/*Creates a new EmfMetafile from the bundled template*/
	private static EmfMetafile createFromTemplate(BitmapImage pixels, Rectangle destinationArea,
												  Rectangle cropArea, int format)
	{
		try
		{
			// A fresh parse of the cached template bytes, so the header edits below do not touch
			// other instances.
			EmfMetafile img = new EmfMetafile(new ByteArrayInputStream(loadTemplate()));

			ArrayList<MetafileRecord> list = new ArrayList<MetafileRecord>();

			EmfHeaderRecord rec = img.ensureRecords();
			// A fixed device and millimetre size give sx = 1280/333 ≈ 3.844, and the frame is set
			// so it maps back to the image size: 640 pixels gives round(64000 / 3.844) = 16650,
			// and 16650 / 100 * 3.844 = 640.
			rec.deviceSize = new Dimension(1280, 1024);
			rec.millimeterSize = new Dimension(333, 266);
			double sx = (double) rec.deviceSize.getWidth() / rec.millimeterSize.getWidth();
			double sy = (double) rec.deviceSize.getHeight() / rec.millimeterSize.getHeight();
			rec.frame = new Rectangle(0, 0,
				(int) Math.round(pixels.getImage().getWidth() * 100 / sx),
				(int) Math.round(pixels.getImage().getHeight() * 100 / sy));

			img.bounds = new Rectangle2D.Float(
				(float) (rec.frame.getX() / 100.0 * sx),
				(float) (rec.frame.getY() / 100.0 * sy),
				(float) (rec.frame.getWidth() / 100.0 * sx),
				(float) (rec.frame.getHeight() / 100.0 * sy));

			// Template records are copied up to, but not including, the first comment record.
			for (MetafileRecord r : img.records.getRecords())
			{
				if (r instanceof CommentRecord)
					break;
				list.add(r);
			}

			list.add(new Record17());
			// Only the two formats chosen by fromImage and fromBytes are handled; any other value
			// ends in an AssertionError.
			switch (format)
			{
				case 114:

					list.add(new BitmapRecord(pixels, destinationArea, cropArea, (byte) 0xFF));
				{
					break;
				}
				case 81:
					list.add(new DibBitmapRecord(pixels, destinationArea, cropArea));
				{
					break;
				}
				default:
					throw new AssertionError("com.aspose.metafiles internal error.");
			}

			// The template's records are walked again from the beginning; point records are reset
			// to (0, 0), dimension records get the image size, and every record is appended.
			for (MetafileRecord r : img.records.getRecords())
			{
				if (r instanceof PointRecord)
					((PointRecord) r).setPoint(new Point(0, 0));
				else if (r instanceof DimensionRecord2)
					((DimensionRecord2) r).setSize(new Dimension(pixels.getImage().getWidth(), pixels.getImage().getHeight()));

				list.add(r);
			}

			// The array constructor recomputes bounds and replays the records to collect header
			// bounds.
			return new EmfMetafile(list.toArray(new Record[list.size()]));
		}
		catch (ImageFormatException ex)
		{
			// A template that cannot be parsed is treated as an internal error, not a format
			// error.
			throw new AssertionError("Error reading template EMF");
		}
	}

	/**
	 * Delegates with no frame options.
	 */
	public static MetafileFrame createFrame(Rectangle r, Dimension desc, float dpiX, float dpiY)
	{
		return createFrame(r, desc, dpiX, dpiY, null);
	}

	public static MetafileFrame createFrame(Rectangle r, Dimension size, float dpiX, float dpiY,
											FrameOptions resourceCache)
	{
		// Both resolutions must be positive; this also rules out dividing by zero below.
		if ((dpiX <= 0) || (dpiY <= 0))
			throw new IllegalArgumentException("Both dpiX and dpiY must be greater than 0");

		// 2540 / dpi converts pixels to hundredths of a millimetre: at 96 DPI fx ≈ 26.458, so a
		// width of 100 pixels becomes round(2645.8) = 2646.
		float fx = 2540 / dpiX;
		float fy = 2540 / dpiY;
		// The third argument is the size in millimetres: 1280 pixels at 96 DPI is 338.67 mm,
		// rounded to 339.
		return new MetafileFrame(
			new Rectangle(
				Math.round(r.x * fx), Math.round(r.y * fy),
				Math.round(r.width * fx), Math.round(r.height * fy)
			),
			size,
			new Dimension(
				(int) Math.round(size.width / dpiX * 25.4),
				(int) Math.round(size.height / dpiY * 25.4)
			),
			resourceCache);
	}

	/**
	 * Every comment record, in chain order, is wrapped as an EmbeddedImage; with no comments the
	 * result is an empty array.
	 */
	@Override
	public EmbeddedImage[] getPalette()
	{
		ArrayList<EmbeddedImage> list = new ArrayList<EmbeddedImage>();
		for (MetafileRecord rec : records.getRecords())
		{
			if (rec instanceof CommentRecord)
				list.add(new EmbeddedImage((CommentRecord) rec));
		}
		EmbeddedImage[] result = new EmbeddedImage[list.size()];
		list.toArray(result);
		return result;
	}

	/**
	 * Images and geometries are gathered from known record types in chain order; the first
	 * matching instanceof branch wins, so each record contributes at most once.
	 */
	@Override
	protected void initObjects()
	{
		ArrayList<EncodedImage> list = new ArrayList<EncodedImage>();
		for (MetafileRecord r : records.getRecords())
		{
			if (r instanceof DrawImageRecord)
				addObject(list, ((DrawImageRecord) r).getImage());
			else if (r instanceof DibBitmapRecord)
				addObject(list, ((DibBitmapRecord) r).getBitmap());
			else if (r instanceof RegionRecord)
				addObject(list, ((RegionRecord) r).getGeometry());
			else if (r instanceof BitmapDrawRecord)
				addObject(list, ((BitmapDrawRecord) r).getImage());
			else if (r instanceof PathRecord)
				addObject(list, ((PathRecord) r).getGeometry());
			else if (r instanceof DualBitmapRecord)
				addObject(list, ((DualBitmapRecord) r).getImage());
			else if (r instanceof EmfPlgBltRecord)
				addObject(list, ((EmfPlgBltRecord) r).getImage());
			else if (r instanceof EmfSetDiBitsToDeviceRecord)
				addObject(list, ((EmfSetDiBitsToDeviceRecord) r).getImage());
			else if (r instanceof BitmapRecord)
				addObject(list, ((BitmapRecord) r).getImage());
		}
		// The collected objects replace the inherited objects array.
		this.objects = new EncodedImage[list.size()];
		list.toArray(objects);
	}

	/**
	 * The template resource is read once into the static cache and reused on later calls.
	 */
	private static byte[] loadTemplate()
	{
		// A failed read leaves the cache null, so the next call tries the resource again.
		if (templateCache == null)
		{
			try
			{
				InputStream s = EmfMetafile.class.getResourceAsStream("com/belvovio/editor/internal/c/a/pd/internal/imaging/internal/template.emf");
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int nRead;
				// Reads in 4096-byte chunks until read returns -1.
				while ((nRead = s.read(buf, 0, buf.length)) >= 0)
					bos.write(buf, 0, nRead);
				templateCache = bos.toByteArray();
			}
			catch (IOException e)
			{ /*Exception will be thrown later*/ }
		}
		return templateCache;
	}
}
