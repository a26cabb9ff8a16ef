/*
 * Loads metafile images and renders them to bitmaps. The static open step reads the first 64 bytes
 * of a stream, rewinds it, and builds an EmfRenderer or a WmfMetafile depending on the signature
 * it finds. Subclasses supply playback either in one call through play or step by step through
 * beginPlayback, repeated playRecord and endPlayback. toRenderedImage sizes an image from the
 * subclass's bounds and builds a transform. render then clears the image, paints the background if
 * there is one, runs play and attaches resolution metadata. playRecordSafely is the shared
 * per-record step that subclasses call during playback.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.bmp.Marker;
import com.belvovio.editor.internal.c.a.s.internal.bmp.TextItem;
import com.belvovio.editor.internal.c.a.s.internal.nodes3.ElementIterator;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.rendering3.CssValueKey;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

public abstract class Metafile implements Cloneable {

    public static RenderingHints.Key customHintKey = new CssValueKey(3, "");
    protected Rectangle2D.Float bounds;
    protected RenderingHints hints = null;
    protected Color background;
    protected int recordIndex;
    protected int maxRecordSize;
    protected TextItem[] objectTable = null;
    protected Marker[] brushes = null;
    /**
     * Starts with the same pixel-format code that render picks for an opaque background;
     * setPixelFormat and getPixelFormat only store and return it, and render does not read this
     * field.
     */
    protected int pixelFormat = 139273;

    protected Metafile() {
        this.recordIndex = 0;
        this.maxRecordSize = 10000000;
    }

    /**
     * Closes the file stream in every case, and ignores any error from close. A WmfMetafile reads
     * all of its records in its constructor, so closing the stream afterwards does not affect it.
     */
    public static Metafile openFile(String fileName) throws RenderException, FileNotFoundException {
        InputStream stream = null;
        try {
            stream = new FileInputStream(fileName);
            return Metafile.open(stream);
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                }
        }
    }

    public static Metafile open(InputStream source) throws RenderException {
        // The 68-byte buffer is larger than the 64-byte mark limit, so after the whole header is
        // read, reset can still rewind to the start. The chosen subclass then reads the stream
        // from its first byte.
        InputStream stream = new BufferedInputStream(source, 68);
        stream.mark(64);

        byte[] head = new byte[64];
        try {
            // Any read failure, and any failure to rewind, is wrapped as an internal
            // RenderException before format detection starts.
            readHeader(stream, head);
            stream.reset();
        } catch (Exception ex) {
            throw new RenderException("Internal error.", ex);
        }
        // EMF header record with the " EMF" signature at offset 40
        if (1 == ByteUtils.readInt(head, 0) && 1179469088 == ByteUtils.readInt(head, 40)) {
            try {
                return new EmfRenderer(stream);
            } catch (Exception ex) {
                throw new RenderException("Error reading EMF metafile.", ex);
            }
        }
        // The WMF check reads only the first 16-bit value: a small positive value or the placeable
        // key selects WmfMetafile. Anything else falls through to the unknown-format error.
        short val = ByteUtils.readShort(head, 0);
        // plain WMF header or placeable WMF key
        if (val > 0 && val <= 8 || val == -12841) {
            try {
                return new WmfMetafile(stream);
            } catch (Exception ex) {
                throw new RenderException("Error reading WMF metafile.", ex);
            }
        }
        throw new RenderException("Unknown format.");
    }

    private static int readHeader(InputStream stream, byte[] header) throws IOException {
        return readBytes(stream, header, 0, header.length);
    }

    /**
     * Keeps calling read until size bytes have arrived or a call yields no bytes. End of stream
     * (-1) is treated as 0 and stops the loop, so the return value can be less than size for a
     * short stream.
     */
    private static int readBytes(InputStream stream, byte[] header, int offset, int size) throws IOException {
        int bytesRead = 0;
        int read = 1;
        while (size > 0 && read > 0) {
            read = stream.read(header, offset, size);
            if (read < 0)
                read = 0;
            offset += read;
            size -= read;
            bytesRead += read;
        }
        return bytesRead;
    }

    abstract public boolean isVectorFormat();

    abstract public int getType();

    abstract public float getDpiX();

    abstract public float getDpiY();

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

    public Rectangle2D.Float getBounds() {
        return this.bounds;
    }

    abstract public Iterator<MetafileRecord> beginPlayback(RenderContext2 graphics);

    abstract public void endPlayback(RenderContext2 graphics);

    abstract public void playRecord(int recordNumber, MetafileRecord record, RenderContext2 graphics);

    abstract public void play(RenderContext2 graphics, AffineTransform transform) throws RenderException;

    abstract public void addRecord(MetafileRecord record);

    /**
     * Output size comes from the bounds, rounded, while the target rectangle uses getWidth and
     * getHeight, which truncate. For example, a width of 100.6 gives a 101-pixel image but a
     * 100-unit target rectangle.
     */
    public RenderedImage toRenderedImage() {
        Rectangle2D.Float bounds = this.getBounds();
        RectangleF2 outRect = new RectangleF2(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        PointF2[] inPts = {
                new PointF2(0, 0),
                new PointF2((float) bounds.getWidth(), 0),
                new PointF2(0, (float) bounds.getHeight())
        };
        // The transform is built from the target rectangle and three source corners: the origin,
        // the top-right and the bottom-left of the bounds.
        Matrix2 matrix2 = new Matrix2(outRect, inPts);
        return this.render(Math.round(bounds.width), Math.round(bounds.height), null, matrix2.getAffineTransform());
    }

    /**
     * Returns null instead of throwing when play raises a RenderException.
     */
    private RenderedImage render(int width, int height, RenderingHints hints, AffineTransform transform) {

        // The metafile's own hints are added first and the argument's hints second, so for a key
        // present in both, the argument's value wins.
        RenderingHints rhints = new RenderingHints(new HashMap());
        if (this.hints != null)
            rhints.add(this.hints);
        if (hints != null)
            rhints.add(hints);

        Color background = this.background;
        // A missing background, or one that is not fully opaque, selects the alpha-capable pixel
        // format; only a fully opaque color gets the opaque format.
        boolean hasAlpha = background == null || background.getAlpha() < 255;
        int pixelFormat = hasAlpha ? 2498570 : 139273;
        RasterBitmap rasterImage = new RasterBitmap(width, height, pixelFormat);

        int iType = this.getType();
        // Types 4 and 5 are assumed to be EmfRenderer instances, whose device size sets the raster
        // resolution. WmfMetafile reports only 1 or 2, so it never reaches this cast.
        if (iType == 4 || iType == 5) {
            EmfRenderer emfMeta = (EmfRenderer) this;
            rasterImage.setResolution(emfMeta.getDeviceWidth(), emfMeta.getDeviceHeight());
        }

        BufferedImage bitmap = rasterImage.getBufferedImage();
        RenderContext2 g = RenderContext2.forImage(rasterImage);
        Graphics2D ng = g.getGraphics5();
        ng.addRenderingHints(rhints);
        ng.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        ng.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        try {
            Composite oldCompositor = ng.getComposite();
            // Clearing first makes every pixel transparent. The fill covers a one-pixel margin
            // beyond each edge.
            ng.setComposite(AlphaComposite.Clear);
            ng.fillRect(-1, -1, width + 2, height + 2);
            // The background is drawn with SrcOver only when it has some opacity, so a fully
            // transparent color leaves the cleared pixels as they are.
            if (background != null && background.getAlpha() > 0) {
                ng.setComposite(AlphaComposite.SrcOver);
                ng.setPaint(background);
                ng.fillRect(-1, -1, width + 2, height + 2);
            }
            // The original composite is restored before play, so records draw with the caller's
            // compositing rather than the background's.
            ng.setComposite(oldCompositor);
            this.play(g, transform);
        } catch (RenderException e) {
            return null;
        }

        return this.withMetadata(bitmap, pixelFormat);
    }

    /**
     * The new image is built on the same raster as src, so no pixels are copied. The pixel format,
     * bits per pixel and both resolutions can be read back with getProperty under the keys used
     * here.
     */
    private BufferedImage withMetadata(BufferedImage src, int pixelFormat) {
        Hashtable<String, Object> metadata = new Hashtable<String, Object>();
        metadata.put("pixelFormat", pixelFormat);
        metadata.put("bitspPixel", src.getColorModel().getPixelSize());
        metadata.put("dpiX", this.getDpiX());
        metadata.put("dpiY", this.getDpiY());
        return new BufferedImage(src.getColorModel(), src.getRaster(), src.isAlphaPremultiplied(), metadata);
    }

    public void setPixelFormat(int value) {
        this.pixelFormat = value;
    }

    public int getPixelFormat() {
        return this.pixelFormat;
    }

    /**
     * Object.clone is shallow, so bounds, the arrays and the background stay shared with the
     * original. Only the hints get their own copy, so that changes to the hints on one copy do not
     * reach the other.
     */
    @Override
    public Object clone() {
        Metafile result = null;
        try {
            result = (Metafile) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        if (this.hints != null)
            result.hints = (RenderingHints) result.hints.clone();
        return result;
    }

    /**
     * recordNumber is passed to execute as its level argument.
     */
    protected void playRecordSafely(MetafileRecord record, GraphicsRenderer renderer, ElementIterator iterator, int recordNumber) {
        try {
            record.execute(renderer, this, recordNumber);
        } catch (RenderException e) {
            renderer.applyRenderingState();
            throw new InvalidOperationException("Error playing metafile", new RenderException("Error rendering record number " + record.getRecordType(), e));
        } catch (Exception e) {
            iterator.onError(e);
        }
    }

}
