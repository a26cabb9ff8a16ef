/*
 * Loads an EMF stream into a chain of parsed records and replays them onto a Graphics2 canvas.
 * Construction reads the header first, caps later record sizes from it, collects records up to the
 * end-of-file record, and derives pixel bounds from the header frame. Playback runs either in one
 * call through play, or stepwise: iterateRecords builds and stores a context and an iterator,
 * playRecord draws each record with that shared state, and finishPlayback flushes it, so
 * iterateRecords must run first. Densities and kind come from the header and the chain's header
 * node.
 */
package com.belvovio.editor.internal.metafile;

import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import com.belvovio.editor.internal.core.lib.imaging.internal.control.EmfEofRecord;
import com.belvovio.editor.internal.core.lib.imaging.internal.control.EmfHeaderRecord;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.playback.ExceptionAwareIterator;
import com.belvovio.editor.internal.c.a.e.internal.playback.NodeChain;
import com.belvovio.editor.internal.c.a.e.internal.playback.NodeIterator;
import com.belvovio.editor.internal.formatting.ColorRecord;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.TextRun;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.metafile.escape.EmfRecordReader;
import com.belvovio.editor.internal.raster.FontSizeConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Enhanced metafile (EMF) format.
 */
public final class EmfMetafile
    extends Metafile
{

    /**
     * Record chain built once by parseStream; every accessor and iterator reads from it.
     */
    private NodeChain parser;
    /**
     * playbackContext and recordIterator are set together by iterateRecords and read by playRecord
     * and finishPlayback, so both stay null until iterateRecords has run.
     */
    private GraphicsModeController playbackContext;
    private NodeIterator recordIterator;
    private static byte[] scratchBuffer = null;
    
    private EmfMetafile()
    {
    }
    
    public EmfMetafile( final InputStream inStream )
        throws EmfException2
    {
        this();
        parseStream(inStream);
    }
    
    private void parseStream( final InputStream inStream )
        throws EmfException2
    {
        final EmfRecordReader r = new EmfRecordReader();
        r.setStream(inStream);
        
        EmfHeaderRecord hdr = null;
        // The first record must be the header: a failed cast, a null record or a read error all
        // end in the same EmfException2.
        try {
            hdr = (EmfHeaderRecord)r.nextRecord();
            if( hdr.recordBytes > 0 )
            {
                // Give a firm limit to the size of records allowed.
                r.setMaxRecordSize(hdr.recordBytes);
            }
            else
            {
                // Fall back to a 16 MB limit.
                r.setMaxRecordSize(16777216);
            }
        } catch( Exception x ) {
            throw new EmfException2("EMF header not found.");
        }
        
        parser = new NodeChain(hdr);
        BaseRecord h;
        // Reads until the stream runs out or an EOF record arrives; the EOF record is added before
        // stopping, so nothing after it is read.
        for(;;)
        {
            h = r.nextRecord();
            if( h == null )
                break;
            else
            {
                parser.add(h);
                if( h instanceof EmfEofRecord )
                    break;
            }
        }
        parser.finishAll();
        
        // Convert the frame (in hundredths of a millimeter) to device pixels.
        double rx = hdr.deviceSize.getWidth() / (double)hdr.millimeterSize.getWidth();
        double ry = hdr.deviceSize.getHeight() / (double)hdr.millimeterSize.getHeight();
        
        // rx and ry are device pixels per millimetre. Example: 1920 px over 508 mm gives rx ≈
        // 3.78, so a frame 10000 wide becomes ceil(377.95 + 0.5) = 379 px. Width and height take
        // the absolute value and round up; the origin does neither.
        bounds = new Rectangle2D.Float(
            (float)((double)hdr.frame.getX() / 100.0 * rx),
            (float)((double)hdr.frame.getY() / 100.0 * ry),
            (float)Math.ceil((double)Math.abs(hdr.frame.getWidth()) / 100.0 * rx + .5),
            (float)Math.ceil((double)Math.abs(hdr.frame.getHeight()) / 100.0 * ry + .5)
        );
    }
    
    
    public EmfHeaderRecord getHeader()
    {
        return parser.getSource();
    }

    
    /**
     * Gets the dpi_x when rendered as a vector graphic.
     * 
     * @return Horizontal Density, in pixels per inch.
     */
    public float getNativeDpiX() {
        // Uses the header node's hue as the horizontal density when the chain has such a node,
        // otherwise the density derived from the header sizes.
        ColorRecord rec = parser.getHeaderNode();
        if( rec != null )
            return rec.getHue();
        else
            return getDpiX();
    }

    /**
     * Gets the dpi_y when rendered as a vector graphic.
     * 
     * @return Vertical Density, in pixels per inch.
     */
    public float getNativeDpiY() {
        // Same fallback as getNativeDpiX, using the saturation value.
        ColorRecord rec = parser.getHeaderNode();
        if( rec != null )
            return rec.getSaturation();
        else
            return getDpiY();
    }

    
    //
    // Metafile
    //
    
    @Override
    public boolean isPlaceable()
    {
        return false;
    }
    
    @Override
    public int getKind()
    {
        // Returns 5 or 4 by the header node's enabled flag, and 3 when there is no node;
        // Metafile.renderToImage uses 4 and 5 to apply the native densities, and
        // createScaleTransform uses 3 to force scaling.
        ColorRecord rec = parser.getHeaderNode();
        if( rec != null )
            return rec.isEnabled() ? 5 : 4;
        else return 3;
    }
    
    @Override
    public float getDpiX()
    {
        // Pixels per millimetre times 25.4 gives pixels per inch; 1920 px over 508 mm yields 96.
        return (float)(getHeader().deviceSize.getWidth() /
            (double)getHeader().millimeterSize.getWidth()* 25.4f);
    }
    
    @Override
    public float getDpiY()
    {
        return (float)(getHeader().deviceSize.getHeight() /
            (double)getHeader().millimeterSize.getHeight()* 25.4f);
    }

    /**
     * Gets the metafile's bounding box as stored in the header.
     * @return Bounding box.
     */
    public Rectangle2 getBoundingBox() {
        // Built from the header's stored bounds, not from the pixel bounds computed in
        // parseStream.
        return new Rectangle2(
            getHeader().bounds.x,
            getHeader().bounds.y,
            getHeader().bounds.width,
            getHeader().bounds.height);
    }
    
    private AffineTransform createScaleTransform() {
        // Scale to the pixel bounds for kind 3 or when both dpi values are below the reference.
        boolean upsize = getKind() == 3 ||
            (getDpiY() < FontSizeConverter.getReferenceDpiY() &&
             getDpiX() < FontSizeConverter.getReferenceDpiX());
        
        // The scale maps the frame's exact pixel size onto the rounded pixel bounds; with the
        // frame above, 379 / 377.95 ≈ 1.003. Unlike parseStream, the frame size here keeps its
        // sign.
        if( upsize ) {
            EmfHeaderRecord hdr = getHeader();
            double rx = hdr.deviceSize.getWidth() / (double)hdr.millimeterSize.getWidth();
            double ry = hdr.deviceSize.getHeight() / (double)hdr.millimeterSize.getHeight();
            
            float fx = (float)((double)hdr.frame.getWidth() / 100.0 * rx);
            float fy = (float)((double)hdr.frame.getHeight() / 100.0 * ry);

            AffineTransform scaleXform = AffineTransform.getScaleInstance(
                    getPixelWidth() / fx,
                    getPixelHeight() / fy);
            return scaleXform;
        }
        else
            return new AffineTransform();
    }
    
    /**
     * With a caller matrix, the scale is pre-concatenated into that same object, so the caller's
     * transform is modified and applies before the scale.
     */
    private GraphicsModeController createContext( Graphics2 canvas, AffineTransform matrix )
    {
        // Create the transformation matrix.
        final AffineTransform scaleXform = createScaleTransform();
        
        // Concatenate both the scale matrix and the current transformation, if provided
        if( matrix == null )
            matrix = scaleXform;
        else
            matrix.preConcatenate(scaleXform);

        return new GraphicsModeController(canvas, Matrix2.wrap(matrix));
    }
    
    @Override
    public Iterator<PlayableRecord> iterateRecords( Graphics2 canvas )
    {
        // Passes no matrix, so the context uses the scale transform alone; each call replaces the
        // stored context and iterator.
        playbackContext = createContext(canvas, null);
        
        recordIterator = (NodeIterator)parser.createIterator();
        return (Iterator)recordIterator;
    }
    
    @Override
    public void finishPlayback( Graphics2 canvas ) {
        // Flushes the context built by iterateRecords, which must have been called first or the
        // field is null.
        playbackContext.syncState();
    }
    
    @Override
    public void playRecord( int index, PlayableRecord r, Graphics2 canvas )
    {
        // index and canvas are ignored; the record plays against the stored context and iterator
        // with a count of 0, and failures other than EmfException2 go to the iterator's
        // handleError.
        playRecordSafely(r, playbackContext, recordIterator, 0);
    }

    @Override
    public void play( Graphics2 canvas, AffineTransform matrix )
        throws EmfException2
    {
        // Uses the given matrix as-is, without createScaleTransform, and a context local to this
        // call, so stepwise playback state is untouched.
        final GraphicsRenderer g = new GraphicsModeController(
            canvas, Matrix2.wrap(matrix));
        
        final ExceptionAwareIterator iter = parser.createIterator();
        int recordIndex = 0;
        try
        {
            int playIndex = 0;
            while( iter.hasNext() )
                playRecordSafely((PlayableRecord)iter.next(), g, iter, playIndex++);
        }
        catch( EmfException2 x )
        {
            throw new EmfException2("Error playing metafile", 
                new EmfException2("Error rendering record number " + recordIndex, x));
        }
        finally
        {
            // Runs even when a record fails, so the renderer state is always synced.
            g.syncState();
        }
        
        // Text runs recorded during playback replace drawables; when none were recorded the
        // earlier array stays.
        if( g.recordedText != null )
        {
            final int sz = g.recordedText.size();
            this.drawables = new TextRun[sz];
            for( int i=0; i < sz; i++ )
                this.drawables[i] = g.recordedText.get(i);
        }
    }
    
    /**
     * Gets a new record iterator.
     * @return Record iterator.
     */
    public Iterator<PlayableRecord> getRecordIterator()
    {
        // Each call builds a new iterator from the chain, separate from the one iterateRecords
        // stores.
        return parser.createIterator();
    }

    /**
     * Not supported.
     * 
     * @param record The record.
     */
    @Override
    public void addRecord(final PlayableRecord record) {
        throw new NotImplementedException();
    }
    
}
