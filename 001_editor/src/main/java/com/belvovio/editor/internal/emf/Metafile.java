/*
 * Reads a Windows metafile from a file or stream, picks the EMF or WMF subclass by inspecting the
 * first 64 bytes, and renders the result onto a new bitmap. load and loadFromStream do the format
 * detection; renderDefault and renderImage build an AffineTransform and pass it to renderToImage,
 * which prepares a Rasterizer over a fresh Bitmap2, paints the background and calls the subclass's
 * render. Records and items are parsed lazily on first access and handed out as array copies.
 * Rendering hints, background color and the min/max size pair are per-instance state that
 * subclasses read during parsing and playback.
 */
package com.belvovio.editor.internal.emf;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.drawing3.Matrix;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.DrawingObject;
import com.belvovio.editor.internal.bmp.EmbeddedObject;
import com.belvovio.editor.internal.bmp.TextRun;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.awtadapter.RenderHintKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.BoundsCollector;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.collection.RecordIterator;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

abstract public class Metafile implements Cloneable
{
    protected RenderingHints hints = null;
    protected Rectangle2D.Float bounds;
    protected TextRun[] records = null;
    protected int minSize;
    protected int maxSize;
    protected Color backgroundColor;
    protected DrawingObject[] items = null;
    protected int defaultBackground = 0x00022009;

    public static RenderingHints.Key defaultHintKey = new RenderHintKey(3, "");

    private static final int HEADER_SIZE = 64;


    /**
     * Starts with minSize 0 and maxSize 10000000; the two setters keep minSize no greater than
     * maxSize from here on.
     */
    protected Metafile()
    {
        minSize = 0;
        maxSize = 10000000;
    }


    /**
     * Opens the named file, delegates to loadFromStream and closes the stream in finally, ignoring
     * close errors; a missing file throws from the FileInputStream constructor while inp is still
     * null, so nothing is closed.
     */
    public static Metafile load(final String fileName) throws MetafileException, FileNotFoundException {
        FileInputStream inp = null;

        try {
            inp = new FileInputStream(fileName);
            return (loadFromStream(inp));
        } finally {
            if (inp != null) {
                try {
                    inp.close();
                } catch (IOException e) {
                    // nop
                }
            }
        }
    }

    public static Metafile load(final File file) throws MetafileException, FileNotFoundException {
        FileInputStream inp = null;

        try {
            inp = new FileInputStream(file);
            return (loadFromStream(inp));
        } finally {
            if (inp != null) {
                try {
                    inp.close();
                } catch (IOException e) {
                    // nop
                }
            }
        }
    }

    /**
     * The 68-byte buffer is larger than the 64-byte mark limit, so reading the full header keeps
     * the mark valid and reset rewinds to byte 0 before the subclass constructor reads the stream
     * again. A short stream leaves the rest of the buffer zero: with only 10 bytes, the value at
     * offset 40 reads as 0 and the short at offset 0 must still fall in 1..8 or match the marked
     * id, otherwise "Unknown format." is thrown. Any exception during detection is wrapped as
     * "Internal error.".
     */
    public static Metafile loadFromStream(final InputStream inp) throws MetafileException {
        final InputStream in = new BufferedInputStream(inp, HEADER_SIZE + 4);

        in.mark(HEADER_SIZE);

        byte[] buffer = new byte[HEADER_SIZE];
        try {
            Metafile.readHeader(in, buffer);

            in.reset();

        } catch (Exception e) {
            throw new MetafileException("Internal error.", e);
        }

        // EMF is chosen only when the int at offset 0 is 1 and the int at offset 40 matches the
        // signature constant; every other header falls through to the WMF check.
        if (ByteUtil.readInt(buffer, 0) == 0x00000001 &&
                ByteUtil.readInt(buffer, 40) == 0x464D4520) {
            // EMF
            try {
                return new EmfMetafile(in);
            } catch (Exception e) {
                throw new MetafileException("Error reading EMF metafile.", e);
            }
        } else {
            final short s = ByteUtil.readShort(buffer, 0);

            if ((s > 0x0000 && s <= 0x0008) || s == (short) 0xCDD7 /*ALDUS_ID*/) {
                // WMF
                try {
                    return new EditableMetafile(in);
                } catch (Exception e) {
                    throw new MetafileException("Error reading WMF metafile.", e);
                }
            }
        }

        throw new MetafileException("Unknown format.");
    }


    private static int readHeader(final InputStream in, final byte[] buffer) throws IOException
    {
        return (readFully(in, buffer, 0, buffer.length));
    }

    /**
     * Repeats read until count bytes arrive or a read returns 0 or -1, which is turned into 0 and
     * ends the loop; for count 64 with reads of 40 and then EOF it returns 40, leaving the rest of
     * the buffer untouched.
     */
    private static int readFully(final InputStream in, final byte[] buffer, int offset, int count) throws IOException
    {
        int bytesRead = 0;
        int retval = 1;

        while (count > 0 && retval > 0) {
            retval = in.read(buffer, offset, count);

            if (retval < 0) retval = 0;

            bytesRead += retval;
            offset += retval;
            count -= retval;
        }
        return bytesRead;
    }


    abstract public boolean isEmpty2();

    abstract public int getType();

    /**
     * @return horizontal resolution used on rendering, in dots per inch.
     */
    abstract public float getDpiX();

    /**
     * @return vertical resolution used on rendering, in dots per inch.
     */
    abstract public float getDpiY();

    /**
     * The position and size getters read bounds, which only subclasses assign; getWidth14 and
     * getHeight8 truncate the float size toward zero.
     */
    public float getX()
    {
        return (bounds.x);
    }

    public float getY()
    {
        return (bounds.y);
    }

    public int getWidth14()
    {
        return ((int) bounds.width);
    }

    public int getHeight8()
    {
        return ((int) bounds.height);
    }

    abstract public IntRectangle getHeader();


    /**
     * @return Bounding rectangle of the metafile image.
     */
    public Rectangle2D.Float getBounds14()
    {
        return (bounds);
    }
    

    /**
     * Returns meta records in a form of iterator, sequential access.
     * @return iterator.
     */
    abstract public Iterator<MetafileRecord> getRecordIterator(Rasterizer rcon);

    abstract public void clear(Rasterizer rcon);

    abstract public void playRecordAt(int position, MetafileRecord mr, Rasterizer rcon);

    abstract public void parse(Rasterizer rcon) throws MetafileException;

    abstract public void render(Rasterizer rcon, AffineTransform transform) throws MetafileException;

    abstract public Iterator<MetafileRecord> iterateRecords();

    abstract public void addRecord(MetafileRecord record);


    // MetaRecord handler for iterator presentation.
    protected void playRecord(MetafileRecord mr, RenderContext2 rcon,
            RecordIterator ri, int position)
    {
        // A MetafileException syncs the graphics and aborts playback with the failing record's
        // position in the message; any other exception is handed to the iterator's onError instead
        // of leaving this method.
        try {
            mr.play(rcon, this, position);
        } catch (MetafileException me) {
            rcon.syncGraphics();
            throw new InvalidOperationException("Error playing metafile",
                    new MetafileException("Error rendering record number "+
                            position, me));
        } catch (Exception e) {
            ri.onError(e);
        }
    }

    /**
     * Renders the metafile at its own size, mapping its bounds onto the image.
     */
    public RenderedImage renderDefault()
    {
        // The box is the metafile's own extent, and the three points are the image's top-left,
        // top-right and bottom-left corners; Matrix receives both, and the image size is the
        // bounds rounded to whole pixels.
        final Rectangle2D.Float bounds = getBounds14();

        final RectangleF2 box1 = new RectangleF2(getX(),
                getY(), getWidth14(), getHeight8());

        final PointF2[] handlePoints = new PointF2[3];
        final PointF2 point0 = new PointF2(0.0F, 0.0F);
        final PointF2 point1 = new PointF2((float)bounds.getWidth(), 0.0F);
        final PointF2 point2 = new PointF2(0.0F, (float)bounds.getHeight());

        handlePoints[0] = point0;
        handlePoints[1] = point1;
        handlePoints[2] = point2;

        final Matrix matrixBuilder = new Matrix(box1, handlePoints);

        return renderToImage(Math.round(bounds.width), Math.round(bounds.height),
                null, matrixBuilder.getMatrix());
    }

    /**
     * Render this metafile onto a new bitmap image.
     */
    private RenderedImage renderToImage(int iWidth, int iHeight,
            RenderingHints hints, AffineTransform transform)
    {
        // The instance hints are added first and the argument hints second, so for a key present
        // in both the argument's value wins; the two setRenderingHint calls below then override
        // both sets for interpolation and text antialiasing.
        RenderingHints hi = new RenderingHints(new HashMap());

        // add default set of hints
        if (this.hints != null)
            hi.add(this.hints);

        // override with instance-level set
        if (hints != null)
            hi.add(hints);

        // A missing or not fully opaque background color gets pixel format 2498570,
        // an opaque one gets pixel format 139273.
        boolean hasTransparentBg = (null == this.backgroundColor)
                || this.backgroundColor.getAlpha() < 0xFF;

        int fmt = hasTransparentBg ? 2498570 : 139273;
        Bitmap2 proxy = new Bitmap2(iWidth, iHeight, fmt);

        // Taking resolution settings from EMF record.
        if (this.getType() == 4 ||
            this.getType() == 5) {
            EmfMetafile emf = (EmfMetafile)this;
            proxy.setResolution(emf.getPhysicalWidth(), emf.getPhysicalHeight());
        }

        final BufferedImage image = proxy.getSupportedFormats();

        Rasterizer rcon = Rasterizer.createContext(proxy);

        final Graphics2D g = rcon.getGraphics2D();

        g.addRenderingHints(hi);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);

        try {
            final Composite saveCompo = g.getComposite();
            {
                // The Clear composite wipes the bitmap to fully transparent, and the rectangle
                // reaches one pixel past every edge so no border row or column is missed.
                g.setComposite(AlphaComposite.Clear);
                // clear background
                g.fillRect(-1, -1, iWidth + 2, iHeight + 2);
            }

            // A fully transparent background color is skipped, leaving the cleared pixels; any
            // other color is composited over them.
            if (this.backgroundColor != null && this.backgroundColor.getAlpha() > 0)
            {
                g.setComposite(AlphaComposite.SrcOver);
                g.setPaint(this.backgroundColor);
                g.fillRect(-1, -1, iWidth + 2, iHeight + 2);
            }

            // The saved composite is restored before render, so metafile records draw with the
            // context's original compositing rather than Clear or SrcOver.
            g.setComposite(saveCompo);

            render(rcon, transform);


        } catch (MetafileException me) {
            return (null);
        }

        return attachProperties(image, fmt);
    }

    /**
     * Builds a new BufferedImage over the same color model and raster, so pixels are shared with
     * src and only the property table is added; getPixelFormat reads "pixelFormat" back from it.
     */
    private BufferedImage attachProperties(BufferedImage src, int format) {
        Hashtable<String, Object> props = new Hashtable<String, Object>();

        props.put("pixelFormat", format);
        props.put("bitspPixel", src.getColorModel().getPixelSize());
        props.put("dpiX", getDpiX());
        props.put("dpiY", getDpiY());

        return (new BufferedImage(
                src.getColorModel(),
                src.getRaster(),
                src.isAlphaPremultiplied(),
                props));
    }

    /**
     * Images not produced by attachProperties have no "pixelFormat" property, so getProperty
     * returns UndefinedProperty and this method returns -1.
     */
    public static int getPixelFormat(BufferedImage src) {

        Object fmt = src.getProperty("pixelFormat");

        if (fmt != Image.UndefinedProperty)
            return (Integer)fmt;
        else
            return (-1);
    }


    /**
     * Render Metafile image onto a bitmap.
     *
     * @param width
     *   desired output width
     *
     * @param height
     *   desired output height
     *
     * @param rh
     *   rendering hints
     *
     * @return
     *   the rendered image, or null if rendering failed
     */
    public RenderedImage renderImage(int width, int height, RenderingHints rh)
    {
        // When one side is zero it is derived from the metafile's aspect ratio: for a 200x100
        // metafile with width 0 and height 50, width becomes round(50 * 2.0) = 100.
        if (width == 0 && height == 0)
            throw new IllegalArgumentException("width and height cannot be zero both");

        // normalize parameters
        if (width == 0)
            width = Math.round(height * ((float) getWidth14() / getHeight8()));

        if (height == 0)
            height = Math.round(width * ((float) getHeight8() / getWidth14()));

        // translate is concatenated after the scale, so points are shifted by the metafile origin
        // first and then scaled; with origin (10, 20) and scale 0.5, the point (10, 20) maps to
        // (0, 0).
        AffineTransform tx = AffineTransform.getScaleInstance(
                (double) width/getWidth14(), (double) height/getHeight8());
        tx.translate(-getX(), -getY());

        return renderToImage(width, height, rh, tx);
    }

    /**
     * Set hints for the metafile instance in order to influence the rendering of metafile instance.
     *
     * @param rh rendering hints
     */
    public void setHints(RenderingHints rh) {
        // Stores the object without copying it, and getHints returns that same object, so later
        // changes to it affect the next render.
        this.hints = rh;
    }

    /**
     * Get rendering hints currently in use.
     * @return rendering hints
     */
    public RenderingHints getHints() {
        return (this.hints);
    }


    /**
     * Parses on first use and returns a copy of the array; the TextRun elements themselves are
     * shared with this instance.
     */
    public TextRun[] getRecords() throws MetafileException {
        ensureLoaded();
        return ((TextRun[])records.clone());
    }

    public String[] getRecordNames() throws MetafileException {
        ensureLoaded();
        String[] names = new String[records.length];

        for (int i = 0; i < records.length; i++) {
            names[i] = records[i].getText();
        }
        return (names);
    }

    /**
     * Parsing uses a Rasterizer over a BoundsCollector rather than a bitmap, and parse is expected
     * to fill records; once records is set, later calls return at once.
     */
    private void ensureLoaded() throws MetafileException {

        if (records != null) return;

        parse(Rasterizer.fromBuffer(new BoundsCollector()));
    }

    public int getMinSize() {
        return minSize;
    }

    /**
     * Negative values become 0, and a minimum above the current maximum raises the maximum with
     * it: with maxSize 100, setMinSize(150) leaves both at 150.
     */
    public void setMinSize(int minSize) {
        if (minSize < 0) minSize = 0;
        this.minSize = minSize;

        if (minSize > maxSize) {
            maxSize = minSize;
        }
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Values below 1 become 1, and a maximum below the current minimum lowers the minimum to
     * match.
     */
    public void setMaxSize(int maxSize) {
        if (maxSize < 1) maxSize = 1;
        this.maxSize = maxSize;

        if (maxSize < minSize) {
            minSize = maxSize;
        }
    }

    public Color getBackgroundColor()
    {
        return (this.backgroundColor);
    }

    public void setBackgroundColor(Color backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    public void setDefaultBackground(int bpp) {
        this.defaultBackground = bpp;
    }

    public int getDefaultBackground() {
        return this.defaultBackground;
    }

    abstract public EmbeddedObject[] getObjects();

    /**
     * The lock makes concurrent first calls run loadItems once; the copy is made outside the lock,
     * so loadItems must assign items before returning.
     */
    public DrawingObject[] getItems() {

        // synchronized so that concurrent calls load the items only once
        synchronized (this) {
            if (items == null) {
                loadItems();
            }
        }
        return (DrawingObject[])items.clone();
    }

    abstract protected void loadItems();

    /**
     * Skips a null bitmap or one whose getData is null, so the list only receives DrawingObjects
     * that have data.
     */
    protected void addItem(ArrayList list, BmpImage2 bmp)  {

        if (bmp == null || bmp.getData() == null) {
            return;
        }
        list.add(new DrawingObject(bmp.getData(), bmp.getImage()));
    }

    @Override
    public Object clone() {
        Metafile clone = null;

        try {
            clone = (Metafile)super.clone();
        } catch (CloneNotSupportedException e) {
            // suppress
        }

        if (hints != null) {
            clone.hints = (RenderingHints)clone.hints.clone();
        }

        return clone;
    }

    /**
     * Read stream till EOF and return result as byte array.
     *
     * @param fin - stream with image data
     * @return the bytes read
     */
    private static byte[] readAll(InputStream fin) throws IOException {
        // Copies the stream in 8192-byte chunks into a growing buffer until read returns -1, then
        // returns the collected bytes.
        final int LENGTH = 8192;

        ByteArrayOutputStream bais = new ByteArrayOutputStream(LENGTH);

        int read;
        byte[] buf = new byte[LENGTH];

        while (-1 != (read = fin.read(buf))) {
            bais.write(buf, 0, read);
        }
        byte[] content = bais.toByteArray();

        return content;
    }

    /**
     * Reads the file through a memory-mapped buffer.
     */
    private static byte[] readMapped(FileInputStream fin) throws IOException {

        // Maps the channel read-only from position zero for its full size, then copies the mapped
        // bytes into an array of that size.
        FileChannel channel = fin.getChannel();

        int fsize = (int)channel.size();

        MappedByteBuffer fbuf = channel.map(FileChannel.MapMode.READ_ONLY, 0, fsize);

        byte[] dst = new byte[fsize];

        while (fbuf.hasRemaining()) {
            fbuf.get(dst, 0, Math.min(fbuf.remaining(), fsize));
        }

        return (dst);
    }


    /**
     * Reads the file through a direct byte buffer.
     */
    private static byte[] readDirect(FileInputStream fin) throws IOException {

        // Reads the channel into a direct buffer sized to the file, then copies each chunk that
        // was read into the destination array.
        FileChannel channel = fin.getChannel();

        int fsize = (int)channel.size();

        ByteBuffer fbuf = ByteBuffer.allocateDirect(fsize);

        byte[] dst = new byte[(int)channel.size()];

        int read = 0;

        while ((read = channel.read(fbuf)) != -1) {

            // A read of 0 bytes loops again without copying anything.
            if (read == 0) continue; // try more

            fbuf.position(0);
            fbuf.limit(read);

            while (fbuf.hasRemaining()) {
                fbuf.get(dst, 0, Math.min(fbuf.remaining(), fsize));
            }
            fbuf.clear();
        }
        return (dst);
    }


    /**
     * Reads the file into a byte array wrapped by a buffer.
     */
    private static byte[] readBytes(FileInputStream fin) throws IOException {

        // Reads the channel into a heap buffer that wraps the destination array, so the bytes land
        // in dst without a separate copy step.
        FileChannel channel = fin.getChannel();

        byte[] dst = new byte[(int)channel.size()];

        ByteBuffer fbuf = ByteBuffer.wrap(dst);
        long check = 0;

        int read = 0;

        while ((read = channel.read(fbuf)) != -1) {
            for (int i = 0; i < read; i++) {
                check += dst[i];
            }
            fbuf.clear();
        }
        return (dst);
    }
}
