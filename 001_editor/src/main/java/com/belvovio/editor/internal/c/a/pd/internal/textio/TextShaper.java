/*
 * Measures the size of strings in a given font by handing them to a Canvas, with every public
 * measuring call serialised on one lock object. The default constructor builds a 1x1 raster image
 * and a canvas drawn from it, which this object owns and disposes. The canvas-taking constructor
 * borrows the caller's canvas and leaves it undisposed. Before measuring, text in a font whose
 * name contains "Tai" is rewritten so that U+25CC follows four specific code points. The
 * FontMetrics2 overloads first resolve to a Font2 through a temporary FontCache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.GraphicsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.format.FontCache;
import com.belvovio.editor.internal.c.a.pd.internal.format.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;

public class TextShaper implements Disposable
{
    /**
     * Set once releaseResources has run, so later calls to it return at once.
     */
    private boolean disposed        = false;

    private Canvas shaper              = null;
    /**
     * True only when the constructor built the image and canvas itself, and only then does
     * releaseResources dispose them.
     */
    private boolean ownsResources   = true;
    private Object lock             = new Object( );
    /**
     * The 1x1 image backing the owned canvas; stays null when the caller supplies the canvas.
     */
    private RasterImage2 context                 = null;
    private StringFormat2 options = null;

    public TextShaper( )
    {

        synchronized ( lock )
        {
            // One pixel is enough because this class only asks the canvas to measure strings,
            // never to draw them.
            context = new RasterImage2( 1, 1 );
            shaper = GraphicsFactory.fromImage( context.getImage( ) );
            shaper.setRenderingHint( 3 );

            ownsResources = true;
            options = new StringFormat2( StringFormat2.createDefault() );
            // Keeps all the default flags and ORs bit 0x800 in with them.
            options.setFormatFlags( options.getFlags( ) | 0x800 );
        }
    }

    public TextShaper( StringFormat2 requestedOptions )
    {

        // Runs the default constructor first, so this instance still builds and owns its 1x1
        // canvas; only the options created there are replaced.
        this( );
        synchronized ( lock )
        {
            options = requestedOptions;
        }
    }

    public TextShaper( Canvas graphics , StringFormat2 requestedOptions )
    {

        // Does not chain to the default constructor, so no image is made and context stays null;
        // ownsResources is false so the caller's canvas is never disposed here.
        synchronized ( lock )
        {
            shaper = graphics;
            options = requestedOptions;
            ownsResources = false;
        }
    }

    public void releaseResources( boolean disposing )
    {

        // A second call does nothing, so dispose may be called more than once.
        if ( disposed )
            return;
        {
            synchronized ( lock )
            {
                if ( ownsResources )
                {
                    if ( context != null )
                    {
                        context.dispose( );
                        context = null;
                    }

                    if ( shaper != null )
                    {
                        shaper.dispose( );
                        shaper = null;
                    }
                }
            }
        }
        disposed = true;
    }

    public void dispose( )
    {

        releaseResources( true );
        GarbageCollector.suppressFinalize( this );
    }

    public SizeF2 shapeText( String text , Font2 font )
    {

        synchronized ( lock )
        {
            // The one-element array lets normalizeTaiText hand back the rewritten string, so for a
            // Tai font the measured size includes the inserted U+25CC characters.
            String[ ] textRef = new String[ ] { text };
            boolean modified = normalizeTaiText( font , textRef );
            text = textRef[ 0 ];
            if ( modified )
            {
                return shaper.measureString( text , font , PointF2.EMPTY.copy( ) , options );
            }
            else
            {
                return shaper.measureString( text , font , PointF2.EMPTY.copy( ) , options );
            }
        }
    }

    public SizeF2 shapeText( String text , Font2 font , boolean wholeText )
    {

        synchronized ( lock )
        {
            String[ ] textRef = new String[ ] { text };
            boolean modified = normalizeTaiText( font , textRef );
            text = textRef[ 0 ];
            if ( modified )
            {
                return shaper.measureString( text , font , PointF2.EMPTY.copy( ) , options );
            }
            else
            {
                return shaper.measureString( text , font , PointF2.EMPTY.copy( ) , options );
            }
        }
    }

    /**
     * Resolves the metrics to a Font2 with a fresh FontCache, which the finally block disposes
     * after measuring, even if measuring throws.
     */
    public SizeF2 shapeText( String text , FontMetrics2 font )
    {

        FontCache glyphTable = new FontCache( );
        try
        {
            return this.shapeText( text , FontResolver.resolve( font , glyphTable ) );
        }
        finally
        {
            if ( glyphTable != null )
                glyphTable.dispose( );
        }
    }

    public SizeF2 shapeText( String text , FontMetrics2 font , boolean wholeText )
    {

        FontCache glyphTable = new FontCache( );
        try
        {
            return this.shapeText( text , FontResolver.resolve( font , glyphTable ) , wholeText );
        }
        finally
        {
            if ( glyphTable != null )
                glyphTable.dispose( );
        }
    }

    /**
     * Measures with the caller's origin and options instead of the stored ones and passes both int
     * arrays through to the canvas; it applies the same Tai rewrite but does not take the lock.
     */
    SizeF2 shapeTextWithMetrics( String text , Font2 font , SizeF2 origin , StringFormat2 options , int [ ] glyphIndices , int [ ] cpClusterMap )
    {

        String [ ] textRef = new String [ ] { text };
        boolean modified = normalizeTaiText( font , textRef );
        text = textRef [ 0 ];
        if ( modified )
        {
            return shaper.measureStringWithGlyphs( text , font , origin.toPointF( ) , options , glyphIndices , cpClusterMap );
        }
        else
        {
            return shaper.measureStringWithGlyphs( text , font , origin.toPointF( ) , options , glyphIndices , cpClusterMap );
        }
    }

    public float measureChar( char cp , Font2 fnt )
    {

        // Measures a one-character string, so the Tai rewrite applies: in a Tai font, U+19B5 is
        // measured as two characters.
        return this.shapeText( CharHelper.charToString( cp ) , fnt ).getWidth( );
    }

    public StringFormat2 getOptions( )
    {

        synchronized ( lock )
        {
            return this.options;
        }
    }

    private static boolean normalizeTaiText( Font2 font , String[ ] text )
    {

        if ( StringUtil.indexOf( font.getName( ) , "Tai" ) != -1 )
        {
            text[ 0 ] = StringUtil.replace( text[ 0 ] , "\u19B5" , "\u19B5\u25CC" );
            text[ 0 ] = StringUtil.replace( text[ 0 ] , "\u19B6" , "\u19B6\u25CC" );
            text[ 0 ] = StringUtil.replace( text[ 0 ] , "\u19B7" , "\u19B7\u25CC" );
            text[ 0 ] = StringUtil.replace( text[ 0 ] , "\u19BA" , "\u19BA\u25CC" );
            return true;
        }
        return false;
    }
}
