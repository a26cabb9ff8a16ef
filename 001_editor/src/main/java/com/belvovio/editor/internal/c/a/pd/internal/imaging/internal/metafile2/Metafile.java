/*
 * Base for the metafile kinds: the static load methods read the first 64 bytes of a stream, rewind
 * it, and pass it to an EMF or WMF subclass chosen from those bytes. Rendering goes from
 * toRenderedImage or renderScaled, which build a transform, into renderToImage, which prepares and
 * clears a bitmap, calls the subclass's playWithTransform and wraps the pixels with format and
 * resolution properties. The record text array and the embedded-object array are filled lazily:
 * records by playing the whole metafile onto a throwaway 1x1 bitmap, objects by initObjects under
 * a lock. The position setters keep position between 0 and maxPosition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.EmbeddedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.EncodedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.RecordIteratorBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hints.MetafileHintKey;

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

/**
 * Common interface for a metafile.
 */
public abstract class Metafile implements Cloneable {
    public static RenderingHints.Key renderingKey = new MetafileHintKey(3, "");
    /**
     * Merged first in renderToImage, so hints passed to a single render call replace these on the
     * same keys.
     */
    protected RenderingHints renderingHints = null;
    /**
     * Read by getX, getY, getWidth and getHeight; the width and height getters truncate, so a
     * width of 100.7 reports 100, while toRenderedImage rounds it to 101 for the bitmap size.
     */
    protected Rectangle2D.Float bounds;
    /**
     * None of this class's methods assign it; getRecordArray and getRecordNames call playAll
     * through ensureRecords while it is null and then read it.
     */
    protected TextRun[] records = null;
    /**
     * Kept at 0 or above and no larger than maxPosition by the two setters.
     */
    protected int position;
    protected int maxPosition;
    /**
     * Null, or an alpha below 255, makes renderToImage choose a pixel format with alpha; an alpha
     * of 0 also skips the background fill.
     */
    protected Color backgroundColor;
    /**
     * Built once by initObjects inside getObjects; callers get a copy of the array, not the field
     * itself.
     */
    protected EncodedImage[] objects = null;
    // 32bpp RGB pixel format
    protected int defaultFormat = 139273;
    /**
     * Bytes read for format detection; load marks the stream with this read limit so the header
     * can be read and then rewound.
     */
    private static final int HEADER_SIZE = 64;

    protected Metafile() {
        this.position = 0;
        this.maxPosition = 10000000;
    }

    /**
     * Opens the path, parses it with load and closes the stream in the finally block whether
     * parsing succeeds or fails; an error while closing is ignored.
     */
    public static Metafile loadFromPath(String fromPath) throws ImageFormatException, FileNotFoundException {
        FileInputStream fromStream = null;
        try {
            fromStream = new FileInputStream(fromPath);
            return load(fromStream);
        } finally {
            if (fromStream != null) {
                try {
                    fromStream.close();
                } catch (IOException e) { }
            }
        }
    }

    /**
     * Same flow as loadFromPath, starting from a File.
     */
    public static Metafile loadFromFile(File fromFile) throws ImageFormatException, FileNotFoundException {
        FileInputStream fromStream = null;
        try {
            fromStream = new FileInputStream(fromFile);
            return Metafile.load(fromStream);
        } finally {
            if (fromStream != null) {
                try {
                    fromStream.close();
                } catch (IOException e) { }
            }
        }
    }

    /**
     * EMF is tested first, so a header that passes both tests is read as EMF. Any exception from a
     * subclass constructor comes back as an ImageFormatException with a message naming the format.
     */
    public static Metafile load(InputStream stream) throws ImageFormatException {
        // The buffer is a little larger than the header so that the 64 bytes read before reset
        // stay inside the marked region.
        BufferedInputStream bs = new BufferedInputStream(stream, HEADER_SIZE + 4);
        bs.mark(HEADER_SIZE);

        byte[] header = new byte[HEADER_SIZE];

        try {
            // A stream shorter than 64 bytes fails nothing here; the unread tail of header stays
            // zero. reset then rewinds to byte 0 so the subclass constructor reads the full stream
            // from the start.
            Metafile.readFully(bs, header);
            bs.reset();
        } catch (Exception e) {
            throw new ImageFormatException("Internal error.", e);
        }

        // try EMF: record type 1 and the " EMF" signature at offset 40
        if (BinaryIO.readInt32(header, 0) == 1 && BinaryIO.readInt32(header, 40) == 1179469088) {
            try {
                return new EmfMetafile(bs);
            } catch (Exception e) {
                throw new ImageFormatException("Error reading EMF metafile.", e);
            }
        }

        // try WMF: plain header type or the placeable header key
        short wmftype = BinaryIO.readInt16(header, 0);
        // A 16-bit value from 1 through 8 or the placeable key selects WMF; anything else,
        // including 0 or negative values, falls through to the unknown-format error.
        if ((wmftype > 0 && wmftype <= 8) || wmftype == -12841) {
            try {
                return new WmfMetafile(bs);
            } catch (Exception e) {
                throw new ImageFormatException("Error reading WMF metafile.", e);
            }
        }

        // unknown format
        throw new ImageFormatException("Unknown format.");
    }

    private static int readFully(InputStream in, byte[] b) throws IOException {
        return readFullyRange(in, b, 0, b.length);
    }

    /**
     * Repeats read until len bytes arrive or a read returns -1 or 0, which ends the loop. Example:
     * asking for 64 from a stream that gives 40 bytes and then -1 returns 40, with b[40..63]
     * unchanged.
     */
    private static int readFullyRange(InputStream in, byte[] b, int off, int len) throws IOException {
        int total = 0;
        int result = 1;
        while (len > 0 && result > 0) {
            result = in.read(b, off, len);
            if (result < 0) {
                result = 0;
            }
            total += result;
            off += result;
            len -= result;
        }
        return total;
    }

    public abstract boolean isValid();

    public abstract int getMetafileType();

    public abstract float getDpiX();

    public abstract float getDpiY();

    public float getX() {
        return this.bounds.x;
    }

    public float getY() {
        return this.bounds.y;
    }

    public int getWidth() {
        return (int) this.bounds.width;
    }

    public int getHeight() {
        return (int) this.bounds.height;
    }

    public abstract Rectangle2 getDescriptor();

    public Rectangle2D.Float getBounds() {
        return this.bounds;
    }

    public abstract Iterator<MetafileRecord> enumerateRecords(GraphicsContext2 _pcontext);

    public abstract void play(GraphicsContext2 _pcontext);

    public abstract void playRecord(int indexg, MetafileRecord rcrd, GraphicsContext2 _pcontext);

    public abstract void playAll(GraphicsContext2 _pcontext) throws ImageFormatException;

    public abstract void playWithTransform(GraphicsContext2 context, AffineTransform matrix) throws ImageFormatException;

    public abstract Iterator<MetafileRecord> getRecords();

    public abstract void addRecord(MetafileRecord rcrd);

    /**
     * A record's ImageFormatException refreshes the context and stops playback by throwing
     * InvalidOperationException that carries the record index. Every other exception goes to the
     * iterator's onError instead of propagating from here.
     */
    protected void playRecordSafely(MetafileRecord rcrd, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2 _pcontext, RecordIteratorBase iterator, int indexg) {
        try {
            rcrd.play(_pcontext, this, indexg);
        } catch (ImageFormatException e) {
            _pcontext.refresh();
            throw new InvalidOperationException(
                    "Error playing metafile",
                    new ImageFormatException("Error rendering record number " + indexg, e));
        } catch (Exception e) {
            iterator.onError(e);
        }
    }

    /**
     * Maps the rectangle at (getX, getY) with truncated size onto points for its top-left,
     * top-right and bottom-left corners, so content at the metafile origin lands at pixel (0, 0).
     * Example: bounds x=10, y=20 shift drawing by -10 and -20.
     */
    public RenderedImage toRenderedImage() {
        Rectangle2D.Float metafileBounds = getBounds();
        RectangleF2 destRect = new RectangleF2(getX(), getY(), getWidth(), getHeight());
        PointF2[] destPoints = {
                new PointF2(0, 0),
                new PointF2((float) metafileBounds.getWidth(), 0),
                new PointF2(0, (float) metafileBounds.getHeight())
        };

        Matrix2 matrix = new Matrix2(destRect, destPoints);

        return renderToImage(
                Math.round(metafileBounds.width),
                Math.round(metafileBounds.height),
                null,
                matrix.getTransform());
    }

    /**
     * Order matters: merge hints, choose the pixel format from the background, create the bitmap,
     * clear it, paint the background, restore the composite, play, then attach properties. Returns
     * null when playback throws ImageFormatException; other exceptions propagate.
     */
    private RenderedImage renderToImage(int dwidth, int dheight, RenderingHints hints, AffineTransform matrix) {
        // create empty hints
        RenderingHints completeHints = new RenderingHints(new HashMap());

        if (this.renderingHints != null) {
            completeHints.add(this.renderingHints);
        }

        if (hints != null) {
            completeHints.add(hints);
        }

        // handle background: 32bpp ARGB when transparent, 32bpp RGB otherwise
        Color bkg = this.backgroundColor;
        // Example: an alpha of 128 picks the alpha format and, being above 0, is still painted,
        // which leaves a half-transparent background.
        boolean transparent = bkg == null || bkg.getAlpha() < 255;
        int pixelFormat = transparent ? 2498570 : 139273;

        // create image & context
        Bitmap2 image = new Bitmap2(dwidth, dheight, pixelFormat);

        // EMF metafiles: set the bitmap size to the header size
        int type = getMetafileType();
        // The cast assumes these two type codes come only from EmfMetafile instances.
        if (type == 4 || type == 5) {
            EmfMetafile e = (EmfMetafile) this;
            image.setResolution(e.getWidth21(), e.getHeight13());
        }

        // attachProperties later reuses this image's colour model and raster for the returned
        // image.
        BufferedImage backingBitmap = image.getBufferedImage();

        // graphics context to draw
        GraphicsContext2 context = GraphicsContext2.forPage(image);

        // rendering quality
        Graphics2D g = context.getGraphics();
        g.addRenderingHints(completeHints);
        // Set after addRenderingHints, so nearest-neighbour interpolation replaces any
        // interpolation hint from either hint set.
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);

        // full clear
        // first make everything transparent
        try {
            // Saved so the metafile records draw with the context's own compositing and not with
            // Clear or SrcOver.
            Composite composite = g.getComposite();

            g.setComposite(AlphaComposite.Clear);
            // Covers the bitmap plus a one-pixel margin on every side.
            g.fillRect(-1, -1, dwidth + 2, dheight + 2);

            // if background is specified, fill in with background
            if (bkg != null && bkg.getAlpha() > 0) {
                g.setComposite(AlphaComposite.SrcOver);
                g.setPaint(bkg);
                g.fillRect(-1, -1, dwidth + 2, dheight + 2);
            }

            g.setComposite(composite);

            // play processing
            playWithTransform(context, matrix);
        } catch (ImageFormatException e) {
            return null;
        }

        // attach related properties
        RenderedImage result = attachProperties(backingBitmap, pixelFormat);

        return result;
    }

    /**
     * Builds a second BufferedImage on the same raster, so it shows the drawn pixels, with a
     * property table: pixelFormat and bitspPixel as Integer, dpiX and dpiY as Float.
     */
    private BufferedImage attachProperties(BufferedImage image, int pf) {
        Hashtable hashtable = new Hashtable();
        hashtable.put("pixelFormat", pf);
        hashtable.put("bitspPixel", image.getColorModel().getPixelSize());
        hashtable.put("dpiX", this.getDpiX());
        hashtable.put("dpiY", this.getDpiY());

        // create new image
        return new BufferedImage(
                image.getColorModel(),
                image.getRaster(),
                image.isAlphaPremultiplied(),
                hashtable);
    }

    /**
     * BufferedImage.getProperty returns UndefinedProperty for a missing name, so images not built
     * by attachProperties yield -1.
     */
    public static int getPixelFormat(BufferedImage image) {
        Object property = image.getProperty("pixelFormat");
        if (property != Image.UndefinedProperty) {
            return (Integer) property;
        } else {
            return -1;
        }
    }

    /**
     * One zero target size is derived from the aspect ratio. Example: a 200x100 metafile with
     * target (0, 50) gives width round(50 * 2.0) = 100 and scale factors 0.5 and 0.5.
     */
    public RenderedImage renderScaled(int targetWidth, int targetHeight, RenderingHints hints) {
        if (targetWidth == 0 && targetHeight == 0) {
            throw new IllegalArgumentException("width and height cannot be zero both");
        }

        if (targetWidth == 0)
            targetWidth = Math.round(targetHeight * ((float) getWidth() / getHeight()));
        if (targetHeight == 0)
            targetHeight = Math.round(targetWidth * ((float) getHeight() / getWidth()));
        AffineTransform st = AffineTransform.getScaleInstance((double) targetWidth / getWidth(), (double) targetHeight / getHeight());

        // translate concatenates onto the scale, so points are shifted by (-x, -y) before they are
        // scaled.
        st.translate(-getX(), -getY());
        return renderToImage(targetWidth, targetHeight, hints, st);
    }

    public void setRenderingHints(RenderingHints hints) {
        this.renderingHints = hints;
    }

    public RenderingHints getRenderingHints() {
        return this.renderingHints;
    }

    /**
     * Returns a copy of the record text array.
     *
     * @return The record text array.
     */
    public TextRun[] getRecordArray() throws ImageFormatException {
        // The copy is shallow: the array is new, its TextRun elements are shared.
        ensureRecords();
        return this.records.clone();
    }

    /**
     * Returns string array containing record names.
     *
     * @return The record array.
     */
    public String[] getRecordNames() throws ImageFormatException {
        ensureRecords();

        String[] runs = new String[this.records.length];

        for (int i = 0; i < this.records.length; i++) {
            runs[i] = this.records[i].getText();
        }

        return runs;
    }

    /**
     * The pixels drawn onto the 1x1 bitmap are thrown away; playAll runs only to populate records
     * and runs again on each call while records stays null.
     */
    private void ensureRecords() throws ImageFormatException {
        if (this.records != null) {
            return;
        }

        playAll(GraphicsContext2.forPage(new Bitmap2(1, 1)) /* use fake context */);
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Example: -5 becomes 0; 12,000,000 with the default maximum of 10,000,000 raises the maximum
     * to 12,000,000.
     */
    public void setPosition(int value) {
        if (value < 0) {
            value = 0;
        }

        this.position = value;

        if (value > this.maxPosition) {
            this.maxPosition = value;
        }
    }

    public int getMaxPosition() {
        return this.maxPosition;
    }

    /**
     * Example: a maximum of 5 while position is 8 pulls position down to 5; values below 1 become
     * 1.
     */
    public void setMaxPosition(int value) {
        if (value < 1) {
            value = 1;
        }

        this.maxPosition = value;

        if (value < this.position) {
            this.position = value;
        }
    }

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setBackgroundColor(Color value) {
        this.backgroundColor = value;
    }

    public void setDefaultFormat(int value) {
        this.defaultFormat = value;
    }

    public int getDefaultFormat() {
        return this.defaultFormat;
    }

    public abstract EmbeddedImage[] getPalette();

    /**
     * The lock covers only the null check and initialisation, so concurrent first calls run
     * initObjects once; the clone happens outside the lock.
     */
    public EncodedImage[] getObjects() {
        synchronized (this) {
            if (this.objects == null) {
                initObjects();
            }
        }

        return this.objects.clone();
    }

    protected abstract void initObjects();

    /**
     * Skips a null entry and one whose data is null, so the list holds only objects with encoded
     * data.
     */
    protected void addObject(ArrayList list, BitmapImage tmpObj) {
        if (tmpObj == null || tmpObj.getData() == null) {
            return;
        }

        list.add(new EncodedImage(tmpObj.getData(), tmpObj.getImage()));
    }

    /**
     * super.clone copies fields, so the copy shares bounds, records and objects with this
     * instance; only the rendering hints get their own copy.
     */
    @Override
    public Object clone() {
        Metafile copy = null;

        try {
            copy = (Metafile) super.clone();
        } catch (CloneNotSupportedException e) {
        }

        // deep clone
        if (this.renderingHints != null) {
            copy.renderingHints = (RenderingHints) copy.renderingHints.clone();
        }

        return copy;
    }

    /**
     * Reads in 8192-byte chunks until read returns -1 and returns the collected bytes; the stream
     * stays open.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException
    {
        final int bufLen = 8192;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bufLen);
        byte[] buf = new byte[bufLen];
        int readLen;
        while (-1 != (readLen = inputStream.read(buf)))
            outputStream.write(buf, 0, readLen);

        return outputStream.toByteArray();
    }

    /**
     * Maps the whole channel read-only and copies the mapping into an array of the channel's size,
     * which is cast to int.
     */
    private static byte[] readMapped(FileInputStream f) throws IOException {
        FileChannel ch = f.getChannel();
        int size = (int) ch.size();
        MappedByteBuffer buffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, size);
        byte[] content = new byte[size];
        while (buffer.hasRemaining()) {
            buffer.get(content, 0, Math.min(buffer.remaining(), size));
        }
        return content;
    }

    /**
     * Reads through the channel into a direct buffer sized to the file and moves the bytes of each
     * read into the array until the channel reports end of stream; reads of zero bytes are
     * skipped.
     */
    private static byte[] readChannel(FileInputStream f) throws IOException {
        FileChannel ch = f.getChannel();
        int size = (int) ch.size();
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        byte[] content = new byte[(int) ch.size()];
        int rd;
        while ((rd = ch.read(buffer)) != -1) {
            if (rd == 0) continue;
            buffer.position(0);
            buffer.limit(rd);
            while (buffer.hasRemaining()) {
                buffer.get(content, 0, Math.min(buffer.remaining(), size));
            }
            buffer.clear();
        }
        return content;
    }

    /**
     * Reads the channel into a heap buffer that wraps the result array, clearing the buffer after
     * each read and adding the bytes of the array's first positions into a local sum, then returns
     * the array.
     */
    private static byte[] readAndChecksum(FileInputStream f) throws IOException {
        FileChannel ch = f.getChannel();
        byte[] content = new byte[(int) ch.size()];
        ByteBuffer buffer = ByteBuffer.wrap(content);
        long sum = 0;
        int rd;
        while ((rd = ch.read(buffer)) != -1) {
            for (int i = 0; i < rd; ++i) {
                sum += content[i];
            }
            buffer.clear();
        }
        return content;
    }
}
