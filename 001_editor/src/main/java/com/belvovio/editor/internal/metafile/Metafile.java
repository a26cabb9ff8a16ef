package com.belvovio.editor.internal.metafile;

import com.belvovio.editor.internal.lib.graphics.emf.internal.hints.HintKey;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.playback.ExceptionAwareIterator;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.graphics.style.Placeholder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TextRun;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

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
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Base class for loaded metafiles. load picks the subclass by inspecting the first 64 bytes. clone
 * copies hints but shares every other reference field.
 */
public abstract class Metafile implements Cloneable
{

    public static RenderingHints.Key HINT_KEY = new HintKey(3, "");
    
    protected RenderingHints hints = null;
    
    /**
     * Bounds of the metafile, in pixels.
     */
    protected Rectangle2D.Float bounds;
    
    /**
     * Items captured during playback.
     */
    protected TextRun[] drawables = null;

    
    protected int recordIndex;
    
    protected int maxRecords;
    
    /**
     * Background color to be used during rasterization.
     */
    protected Color backgroundColor;

    
    protected Placeholder[] brushes = null;

    /**
     * Default format code, which getBitMasks maps to 8-8-8-8 masks.
     */
    protected int pixelFormat = 139273;

    
    /**
     * Constructor.
     */
    protected Metafile()
    {
        recordIndex = 0;
        maxRecords = 10000000;
    }
    
    
    /**
     * Loads an existing WMF/EMF metafile.
     * @param inStream The stream from which the file should be loaded. The position of the stream
     * should be at the beginning of the WMF/EMF bytes. The stream MUST be in a readable state.
     * @return The loaded metafile.
     * @throws EmfException2 Unknown metafile type or error loading a metafile.
     */
    public static Metafile load( InputStream inStream )
        throws EmfException2
    {
        // The 68-byte buffer is larger than the 64-byte mark limit, so reset stays valid after the
        // whole header is read. The subclass then reads this wrapped stream from the first byte
        // again.
        inStream = new BufferedInputStream(inStream, 68);
        
        // Scan the header.
        inStream.mark(64);
        byte[] header = new byte[64];
        try
        {
            // A stream shorter than 64 bytes leaves the rest of the header zero instead of
            // failing.
            readHeader(inStream, header);
            inStream.reset();
        }
        catch( Exception x )
        {
            // Any read or reset failure is reported as an internal error.
            throw new EmfException2("Internal error.", x);
        }
        
        // Check for EMF format.
        if (
            BinaryReader2.readInt(header, 0) == 1 &&
            BinaryReader2.readInt(header, 40) == 1179469088
        )
        {
            try {
                return new EmfMetafile(inStream);
            } catch( Exception x ) {
                throw new EmfException2("Error reading EMF metafile.", x);
            }
        }
        
        // Check for WMF format.
        short n = BinaryReader2.readShort(header, 0);
        if (
            (n > 0 && n <= 8) ||
            n == -12841
        )
        {
            try {
                return new WmfMetafile(inStream);
            } catch( Exception x ) {
                throw new EmfException2("Error reading WMF metafile.", x);
            }
        }
        
        throw new EmfException2("Unknown format.");
    }
    
    private static int readHeader( InputStream inStream, byte[] buffer )
        throws IOException
    {
        return readFully(inStream, buffer, 0, buffer.length);
    }

    /**
     * Loops because read may return fewer bytes than requested. It stops when length bytes are
     * read or the stream ends, and returns the count actually read.
     */
    private static int readFully( InputStream inStream, byte[] buffer, int offset, int length )
        throws IOException
    {
        int n = 0;
        int count = 1;
        while( length > 0 && count > 0 )
        {
            count = inStream.read(buffer, offset, length);
            if( count < 0 )
                count = 0;
            n += count;
            offset += count;
            length -= count;
        }
        return n;
    }
    
    
    
    public abstract boolean isPlaceable();
    
    public abstract int getKind();
    
    public abstract float getDpiX();
    
    public abstract float getDpiY();
    
    /**
     * Gets the x-coordinate at which the metafile is recorded.
     */
    public float getX()
    {
        return bounds.x;
    }
    
    /**
     * Gets the y-coordinate at which the metafile is recorded.
     */
    public float getY()
    {
        return bounds.y;
    }
    
    /**
     * Gets the width of the metafile.
     */
    public int getPixelWidth()
    {
        return (int)bounds.width;
    }

    /**
     * Gets the height of the metafile.
     */
    public int getPixelHeight()
    {
        return (int)bounds.height;
    }
    
    /**
     * Gets the width and height of the metafile.
     */
    public Rectangle2D.Float getBounds()
    {
        return bounds;
    }
    
    
    /**
     * Iterates the playable records for the specified canvas.
     * @return Record iterator.
     */
    public abstract Iterator<PlayableRecord> iterateRecords( Graphics2 canvas );
    
    public abstract void finishPlayback( Graphics2 canvas );
    
    public abstract void playRecord( int index, PlayableRecord record, Graphics2 canvas );
    
    /**
     * Plays the metafile.
     * @param g Canvas to be used for drawing.
     * @param xform The matrix representing scaling/translation/rotation.
     * @throws EmfException2 Error playing the metafile.
     */
    public abstract void play( Graphics2 g, AffineTransform xform )
        throws EmfException2;
    
    public abstract void addRecord( PlayableRecord r );
    
    /**
     * An EmfException2 from a record is fatal: the state is synced and the exception is rethrown
     * unchecked with the record number. Any other exception goes to the iterator's handleError
     * instead.
     */
    protected void playRecordSafely( final PlayableRecord r,
        GraphicsRenderer g, ExceptionAwareIterator iter, int totalRecordCount )
    {
        try
        {
            r.play(g, this, totalRecordCount);
        }
        catch( EmfException2 x )
        {
            g.syncState();
            throw new InvalidOperationException("Error playing metafile", 
                new EmfException2("Error rendering record number " + r.getRecordNumber(), x));
        }
        catch( Exception x )
        {
            iter.handleError(x);
        }
    }

    /**
     * Rasterizes the EMF metafile at its original resolution.
     * @return Rasterized image.
     */
    public RenderedImage toRenderedImage()
    {
        // Maps the recorded rectangle onto a canvas of the bounds' size, with the rectangle's
        // top-left corner as the origin. The source uses truncated pixel sizes while the
        // destination uses the float bounds, so a width of 100.6 maps 100 source units onto 100.6
        // pixels.
        Rectangle2D.Float bounds = this.getBounds();
        
        // Create transformation matrix
        RectangleF2 src = new RectangleF2(
                this.getX(),
                this.getY(),
                (this.getPixelWidth()),
                (this.getPixelHeight())
                );
        FloatPoint[] dest = new FloatPoint[] {
            new FloatPoint(0, 0),
            new FloatPoint((float) bounds.getWidth(), 0),
            new FloatPoint(0, (float) bounds.getHeight())
        };
        Matrix2 matrix = new Matrix2(src, dest);
        
        // Render the image
        return this.renderToImage(Math.round(bounds.width), Math.round(bounds.height), null, matrix.getTransform());
    }
    
    private RenderedImage renderToImage( int width, int height, RenderingHints extraHints, AffineTransform xform )
    {
        // extraHints are added last, so they override the metafile's hints for the same key.
        RenderingHints rh = new RenderingHints(new HashMap());
        if( this.hints != null )
            rh.add(this.hints);
        if( extraHints != null )
            rh.add(extraHints);
                
        Color bgcolor = this.backgroundColor;
        // A missing or translucent background needs the format that carries alpha. Only a fully
        // opaque colour uses the default format.
        int pixelFormat = bgcolor == null || bgcolor.getAlpha() < 255 ?
            2498570 : 139273;
        
        // Allocate the canvas
        RasterBitmap image = new RasterBitmap(width, height, pixelFormat);
        int kind = this.getKind();
        // The cast relies on kinds 4 and 5 coming from EmfMetafile, whose getKind returns them
        // when a header node exists.
        if( kind == 4 || kind == 5 )
            image.setResolution(((EmfMetafile)this).getNativeDpiX(),
                ((EmfMetafile)this).getNativeDpiY());
        final BufferedImage buffer = image.getBufferedImage();
        final Graphics2 sg = Graphics2.create(image);
        Graphics2D g = sg.getGraphics();
        g.addRenderingHints(rh);
        
        // Set a vector-rasterizing friendly mode.
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        
        // Play the metafile
        try
        {
            final Composite ocomp = g.getComposite();
            // Clear writes fully transparent pixels over whatever is already there. The rectangle
            // extends one pixel past each edge so no border is left.
            g.setComposite(AlphaComposite.Clear);
            g.fillRect(-1, -1, width+2, height+2);
            
            // Fill the background color if any
            if( bgcolor != null && bgcolor.getAlpha() > 0 )
            {
                g.setComposite(AlphaComposite.SrcOver);
                g.setPaint(bgcolor);
                g.fillRect(-1, -1, width+2, height+2);
            }
            
            // Reset the composite mode.
            g.setComposite(ocomp);
            
            // Render the image
            this.play(sg, xform);
        }
        catch( EmfException2 x )
        {
            // Only EmfException2 produces null. The InvalidOperationException raised by
            // playRecordSafely is unchecked and passes through.
            return null;
        }
        
        return withMetadata(buffer, pixelFormat);
    }
    
    /**
     * Returns a new image over the same raster and colour model, with the format code, bit depth
     * and dpi attached as properties.
     */
    private BufferedImage withMetadata( BufferedImage image, int pixelFormat )
    {
        Hashtable metadata = new Hashtable();
        metadata.put("pixelFormat", pixelFormat);
        metadata.put("bitspPixel", image.getColorModel().getPixelSize());
        metadata.put("dpiX", this.getDpiX());
        metadata.put("dpiY", this.getDpiY());
        return new BufferedImage(
            image.getColorModel(), 
            image.getRaster(), 
            image.isAlphaPremultiplied(), 
            metadata);
    }

    
    /**
     * Sets the pixel format code.
     * 
     * @param pixelFormat The pixel format code.
     */
    public void setPixelFormat( int pixelFormat ) {
        this.pixelFormat = pixelFormat;
    }
    
    /**
     * Returns the pixel format code.
     * 
     * @return Pixel format code.
     */
    public int getPixelFormat() {
        return this.pixelFormat;
    }

    //
    // Cloneable
    //

    @Override
    public Object clone()
    {
        Metafile mf = null;
        // super.clone cannot throw for a Cloneable class, so mf is never null here.
        try { mf = (Metafile)super.clone(); } catch( CloneNotSupportedException x ) {}
        
        // mf.hints still points at this object's hints, so it is cloned to keep the two copies
        // independent.
        if( this.hints != null )
            mf.hints = (RenderingHints)mf.hints.clone();
        
        return mf;
    }

}
