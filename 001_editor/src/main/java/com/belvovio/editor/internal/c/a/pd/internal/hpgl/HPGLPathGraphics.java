/*
 * Turns incoming plotter drawing and text commands into PathObject elements: lines, rectangles,
 * wedges, arcs, markers, Bézier curves and laid-out text. labelPosition holds the current point in
 * plotter units, and most drawing calls read it and then move it. Each finished element is styled
 * by emitNode and added to current, the PathObject that recomputeTransform creates and appends to
 * objectList. While pathOpen is set, elements wait in symbolList instead; beginPath packs them
 * into pendingPaths, closePath wraps those in one PathGroup, and setColor emits that group. Text
 * goes through labelRenderer, and syncCurrentPoint copies the renderer's position back into
 * labelPosition.
 */
package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.BezierElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.ElementMarker;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.GraphicsObject;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.LineElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.MarkerElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathGroup;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathItem;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RectElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.RgbColor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.HPGLFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements incoming drawing commands.
 */
public class HPGLPathGraphics extends GraphicsState<PathObject, GraphicsObject> {

    /**
     * Path elements collected for the current polygon.
     */
    protected List<PathElement> pendingPaths = new ArrayList<PathElement>();

    /**
     * Font processing helper.
     */
    protected HPGLFontHelper fontHelper;

    /**
     * Creates the font helper and the text layout bound to this state; every text and
     * current-point method dereferences labelRenderer, so it must be set here before any of them
     * run.
     */
    public HPGLPathGraphics( PclComposer2 composer ) {
        super( composer );
        fontHelper = new HPGLFontHelper( composer, this );
        labelRenderer = new TextLayout2<PathObject>( this );
    }

    /**
     * Records the dash setting in the base class and then hands the same array to setDashArray, so
     * one call both stores the value and draws the polyline it describes.
     */
    @Override
    public void setDash( boolean includeSpaces, float[] labelSpaceWidth ) {
        super.setDash( includeSpaces, labelSpaceWidth );
        setDashArray( labelSpaceWidth );
    }

    /**
     * Builds a polyline from the given x,y pairs, then queues it in symbolList while a path is
     * open or emits it straight away; with symbolMode on, it also places the symbol character at
     * each pair. Null or empty input stops right after the base call.
     */
    @Override
    public void setDashArray( float[] value ) {
        super.setDashArray( value );
        if( value == null || value.length == 0 )
            return;

        // execute Line Rendering command
        float[] data = trimToEven( value );

        // build the point list starting from the current position
        float[] path;
        // While an open path still has a close pending, the current point is not prepended, so the
        // array holds exactly the given pairs; otherwise two extra leading slots carry the current
        // point as the start of the line.
        if( pathOpen && closePending ) {
            path = new float[data.length];
            // fillEnabled selects relative pairs, each added to the running point: with the
            // current point at (10,10) and data {5,0,0,5}, the path is (15,10),(15,15) and the
            // current point ends at (15,15).
            if( fillEnabled ) {
                for( int n = 0; n < data.length; n += 2 ) {
                    path[n] = labelPosition.x + data[n];
                    path[n + 1] = labelPosition.y + data[n + 1];
                    labelPosition.x = path[n];
                    labelPosition.y = path[n + 1];
                }
            } else {
                // Absolute pairs are copied unchanged, and the last pair becomes the new current
                // point.
                System.arraycopy( data, 0, path, 0, data.length );
                labelPosition.x = data[data.length - 2];
                labelPosition.y = data[data.length - 1];
            }
            // The pending close is used up by this one polyline, so the next call prepends the
            // current point again.
            closePending = false;
        } else {
            // Absolute example: current point (0,0) and data {4,2,8,2} give path {0,0,4,2,8,2},
            // which is three vertices in six floats.
            path = new float[data.length + 2];
            path[0] = labelPosition.x;
            path[1] = labelPosition.y;
            if( fillEnabled ) {
                for( int n = 0; n < data.length; n += 2 ) {
                    path[n + 2] = labelPosition.x + data[n];
                    path[n + 2 + 1] = labelPosition.y + data[n + 1];
                    labelPosition.x = path[n + 2];
                    labelPosition.y = path[n + 2 + 1];
                }
            } else {
                System.arraycopy( data, 0, path, 2, data.length );
                labelPosition.x = data[data.length - 2];
                labelPosition.y = data[data.length - 1];
            }
        }

        // create a line segment object
        if( clipEnabled ) {
            // A line element is built only when clipEnabled is set; with it cleared, the current
            // point still moves but nothing is drawn.
            LineElement line = new LineElement( path );

            // Inside an open path the line waits in symbolList until beginPath packs it.
            if( pathOpen ) {
                symbolList.add( line );
            } else {
                // store segment immediately
                emitNode( line, false, null );
                // emitNode is passed false, so the line takes the stroked branch; settings are
                // applied before the element joins current.
                current.getElements().add( line );
            }
        }

        // process symbol
        if( symbolMode && symbolChar > ' ' ) {
            // Only characters above space reach this block. The symbol is laid out once per given
            // pair; the prepended start point gets no symbol.
            String s = String.valueOf( symbolChar );
            Font2 font;
            // penDown picks the primary font and otherwise the secondary font, the same choice
            // that showText makes.
            if( penDown )
                font = primaryFont;
            else
                font = secondaryFont;

            font = font.getDescriptor();
            applyDrawMode( font );
            // Each pair is converted to output units with scale times fit scale, the conversion
            // showText applies to the current point; only the first fragment returned by layout is
            // kept.
            for( int n = 0; n < data.length; n += 2 ) {
                TextElement text = labelRenderer.layout(
                                s,
                                data[n] * scaleX * fitScaleX,
                                data[n + 1] * scaleY * fitScaleY,
                                font ).get( 0 );

                current.getTexts().add( text );
            }
        }
    }

    /** Outputs text. */
    @Override
    public void showText( final String _value ) {
        // Lays out the string at the current point converted to output units and adds every
        // resulting fragment to current; the renderer's new position is read back only when at
        // least one fragment was produced.
        Font2 f;
        if( penDown )
            f = primaryFont;
        else
            f = secondaryFont;

        // Example: labelPosition.x 100 with scaleX 0.5 and fitScaleX 2 gives cx 100.
        final float cx = labelPosition.x * scaleX * fitScaleX;
        float cy = labelPosition.y * scaleY * fitScaleY;

        f = f.getDescriptor();
        applyDrawMode( f );
        final List list = labelRenderer.layout( _value, cx, cy, f );
        // When layout returns no fragments, syncCurrentPoint is skipped and labelPosition keeps
        // its old value.
        if( list.size() > 0 ) {
            for( Object fragment2 : list ) {
                TextElement fragment = (TextElement) fragment2;
                current.getTexts().add( fragment );
            }

            syncCurrentPoint();
        }
    }

    @Override
    public void moveTo( float x, float y ) {
        // A move to exactly (0,0) is ignored. Otherwise showText(null) runs first, then the
        // renderer moves, and labelPosition is refreshed from the renderer.
        if( x == 0 && y == 0 )
            return;
        showText( null );
        labelRenderer.moveTo( x, y );
        syncCurrentPoint();
    }

    @Override
    public void strokePath() {
        // showText(null) runs only when the renderer reports no end position; after that the
        // renderer state is saved and the current point is refreshed.
        if( labelRenderer.endText() == null )
            showText( null );
        labelRenderer.save();
        syncCurrentPoint();
    }

    /** {@inheritDoc} */
    @Override
    public void setFont( Font2 _font, boolean makePrimary ) {
        // After the base class stores the font, a renderer with an end position is switched to the
        // slot just set: primary when makePrimary is true, secondary otherwise.
        super.setFont( _font, makePrimary );
        if( labelRenderer.endText() != null ) {
            if( makePrimary )
                labelRenderer.applyDrawMode( primaryFont );
            else
                labelRenderer.applyDrawMode( secondaryFont );
        }
    }

    /** {@inheritDoc} */
    @Override
    public void beginText() {
        // The renderer switches to the primary font only if it has an end position; endText below
        // makes the matching switch to the secondary font.
        super.beginText();
        if( labelRenderer.endText() != null )
            labelRenderer.applyDrawMode( primaryFont );
    }

    /** {@inheritDoc} */
    @Override
    public void endText() {
        super.endText();
        if( labelRenderer.endText() != null )
            labelRenderer.applyDrawMode( secondaryFont );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOrientation( int i ) {
        // Resets layout state. Orientation 0 or a missing labelPosition puts the current point at
        // the origin, a missing labelOffset is derived from the page, and page offsets are set
        // only where width or height is -1.
        super.setOrientation( i );

        if( i == 0 || labelPosition == null )
            labelPosition = new Point2D.Float( 0, 0 );
        // labelOffset defaults to the page width and to the page height plus the page top.
        if( labelOffset == null )
            labelOffset = new Point2D.Float( getComposer().getPage().getWidth(),
                    getComposer().getPage().getHeight() + getComposer().getPage().getTop() );
        // A page width of -1 marks it as unset; the X offset then becomes the PCL page width minus
        // labelOffset.x.
        if( pageWidth == -1 )
            setOffsetX( PCLCalculator.getPageWidth( getComposer().getPage() ) - labelOffset.x );
        // The expression is size bottom Y minus labelOffset.y minus (size bottom Y minus page
        // bottom), which reduces to page bottom minus labelOffset.y.
        if( pageHeight == -1 )
            setOffsetY( getComposer().getPage().getSize().getBottomY() - labelOffset.y - ( getComposer().getPage().getSize().getBottomY() - getComposer().getPage().getBottom() ) );

        computeLayout();

        // Clearing first means the object that recomputeTransform appends is the list's single
        // entry afterwards.
        objectList.clear();
        recomputeTransform();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<PathObject> getObjectBuffer() {
        // An empty current object is dropped first, so it appears in the returned list only if it
        // holds elements or texts.
        syncCurrentPoint2();
        return super.getObjectBuffer();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endPath() {
        super.endPath();
        // Discards packed paths that setColor did not emit, so they cannot leak into the next
        // path.
        pendingPaths.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beginPath() {
        // Packs symbolList into pendingPaths: consecutive ElementMarker items share one
        // PathSegment, and each MarkerElement closes the running segment and is added on its own.
        // An item of neither type is not copied before the list is cleared.
        super.beginPath();

        // With nothing queued, pendingPaths is left unchanged.
        if( symbolList.size() < 1 )
            return;

        // pack all markers into segments
        Iterator i;
        PathSegment segment;
        segment = new PathSegment();
        for( i = symbolList.iterator(); i.hasNext(); ) {
            PathItem item = (PathItem) i.next();

            // Example: items A, B (ElementMarker), M (MarkerElement), C (ElementMarker) give
            // segment[A,B], M, segment[C].
            if( item instanceof ElementMarker ) {
                segment.getItems().add( (ElementMarker) item );
            } else if( item instanceof MarkerElement ) {
                // A segment is finished and stored only if it has items, so two MarkerElements in
                // a row leave no empty segment between them.
                if( segment.getItems().size() > 0 ) {
                    segment.finish();
                    pendingPaths.add( segment );
                    segment = new PathSegment();
                }
                pendingPaths.add( (MarkerElement) item );
            }
        }

        // Flushes the trailing segment that no MarkerElement closed.
        if( segment.getItems().size() > 0 ) {
            segment.finish();
            pendingPaths.add( segment );
        }

        // clear symbol list
        symbolList.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void closePath() {
        // Flushes queued items through beginPath, which also runs the base beginPath, then
        // replaces the whole of pendingPaths with one PathGroup holding them in order; setColor
        // later reads that group at index 0.
        super.closePath();

        // proceed segment markers
        beginPath();

        // add group to list
        PathGroup group = new PathGroup();
        for( PathElement pathElement : pendingPaths ) {
            group.getItems().add( pathElement );
        }
        pendingPaths.clear();
        // An empty group is not stored, so pendingPaths stays empty and setColor returns without
        // emitting.
        if( group.getItems().size() > 0 ) {
            pendingPaths.add( group );
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showChar( char _c ) {
        super.showChar( _c );
        // The renderer orientation is set to 5 after the base class handles the character; flush
        // sets it back to 1.
        labelRenderer.setOrientation( 5 );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void flush() {
        super.flush();
        labelRenderer.setOrientation( 1 );
    }

    /**
     * Emits the group built by closePath, filled or stroked according to abs, with the fill rule
     * name. The cast requires index 0 to be that PathGroup, so closePath must have run since
     * beginPath last added items. Empty pendingPaths does nothing.
     */
    @Override
    public void setColor( boolean abs, FillRule fillRule ) {
        if( pendingPaths.size() < 1 )
            return;

        // store newly-constructed path
        PathGroup group = (PathGroup) pendingPaths.get( 0 );
        emitNode( group, abs, fillRule );
        current.getElements().add( group );
    }

    /**
     * Closes any open path, then emits an axis-aligned rectangle spanned by the current point and
     * the given corner; the flag chooses fill or stroke in emitNode. This method itself does not
     * move labelPosition.
     */
    @Override
    public void drawLine( float x, float y, boolean relative, boolean noNeedCheckForClosePath ) {
        super.drawLine( x, y, relative, noNeedCheckForClosePath );

        if( pathOpen )
            closePath();

        RectElement rect;
        if( relative ) {
            // Relative example: current point (10,10), x=-4, y=6 gives a rectangle at (6,10) with
            // width 4 and height 6.
            float rectX = Math.min( labelPosition.x, labelPosition.x + x );
            float rectY = Math.min( labelPosition.y, labelPosition.y + y );
            float rectWidth = Math.abs( x );
            float rectHeight = Math.abs( y );
            rect = new RectElement( rectX, rectY, rectWidth, rectHeight );
        } else {
            // Absolute example: current point (10,10) and corner (4,16) give a rectangle at (4,10)
            // sized 6 by 6.
            float rectX = Math.min( labelPosition.x, x );
            float rectY = Math.min( labelPosition.y, y );
            float rectWidth = Math.abs( x - labelPosition.x );
            float rectHeight = Math.abs( y - labelPosition.y );
            rect = new RectElement( rectX, rectY, rectWidth, rectHeight );
        }

        // store newly-constructed rect
        emitNode( rect, noNeedCheckForClosePath, null );
        current.getElements().add( rect );
    }

    /**
     * Draws a wedge around the current point.
     */
    @Override
    public void drawCurve( float centerX, float centerY, float extent, boolean closeFigurePending ) {
        // Builds a wedge as one PathSegment: a line from the current point to the arc start, the
        // arc, and a line from the arc end back to the current point. centerX supplies the radius
        // and centerY the start angle.
        super.drawCurve( centerX, centerY, extent, closeFigurePending );

        if( pathOpen )
            closePath();

        // create the arc and the lines joining it to the current point
        if( centerY >= 360 )
            centerY = centerY % 360;
        // centerY is reduced first, so 450 becomes 90 before the start point is computed.
        float neX = labelPosition.x + PCLCalculator.polarX( centerY, centerX );
        float neY = labelPosition.y + PCLCalculator.polarY( centerY, centerX );
        // For a negative centerX the arc gets the absolute radius and its angles are moved by 180,
        // while the start point above used the unmodified values.
        if( centerX < 0 )
            centerY = centerY + 180;
        ArcElement arc =
                new ArcElement( labelPosition.x, labelPosition.y, Math.abs( centerX ), centerY, centerY + extent );

        // compose wedge
        PathSegment segment = new PathSegment();
        LineElement lineTo = new LineElement( new float[]{labelPosition.x, labelPosition.y, neX, neY} );
        segment.getItems().add( lineTo );
        segment.getItems().add( arc );
        // The closing line starts where the arc reports its end, so the outline runs continuously
        // back to the current point.
        float[] points = arc.getEndPoint();
        LineElement lineFrom = new LineElement(
                new float[]{points[0], points[1], labelPosition.x, labelPosition.y}
        );
        segment.getItems().add( lineFrom );

        // store newly-constructed wedge
        emitNode( segment, closeFigurePending, null );
        // closeFigurePending reaches emitNode as the fill flag, so true yields a filled wedge.
        current.getElements().add( segment );
    }

    /** {@inheritDoc} */
    @Override
    public void lineTo( float x, float y ) {
        // Creates a MarkerElement at the current point with x as its third argument; y goes only
        // to the base class. Inside an open path it is queued, and beginPath then stores it as a
        // standalone entry between segments.
        super.lineTo( x, y );
        MarkerElement element = new MarkerElement( labelPosition.x, labelPosition.y, x );
        if( pathOpen )
            symbolList.add( element );
        else {
            // store newly-constructed marker
            emitNode( element, false, null );
            current.getElements().add( element );
        }
    }

    @Override
    public void drawRect( float w, float h, float x3, float tolerance, boolean closeFigure ) {
        // Draws an arc around the center (w,h), starting at the current point and ending at x3
        // plus the start angle, then moves the current point to the arc end. closeFigure makes the
        // center relative to the current point.
        super.drawRect( w, h, x3, tolerance, closeFigure );
        ArcElement arc;
        float n;
        Point2D.Float o;
        float endAngle;
        if( closeFigure ) {
            // center is relative to the current point
            n = PCLCalculator.length( w, h );
            // Relative example: current point (10,0) with w=-10, h=0 puts the center at (0,0); the
            // radius comes from length of the offset.
            o = new Point2D.Float( labelPosition.x + w, labelPosition.y + h );
            // Both branches take the start angle the same way: the absolute angle from center to
            // current point, plus the angleBetween offset.
            float offset = angleBetween( o, labelPosition );
            float startAngle = Math.abs( PCLCalculator.angle(
                    o.x, o.y, labelPosition.x, labelPosition.y ) ) + offset;
            endAngle = x3 + startAngle;
            arc = new ArcElement( o.x, o.y, n, startAngle, endAngle );
        } else {
            // center is absolute
            n = PCLCalculator.distance( w, labelPosition.x, h, labelPosition.y );
            // Absolute case: the center is (w,h) itself and the radius is the distance from it to
            // the current point.
            o = new Point2D.Float( w, h );
            float offset = angleBetween( o, labelPosition );
            float startAngle = Math.abs( PCLCalculator.angle(
                    o.x, o.y, labelPosition.x, labelPosition.y ) ) + offset;
            endAngle = x3 + startAngle;
            arc = new ArcElement( o.x, o.y, n, startAngle, endAngle );
        }
        // store arc
        if( pathOpen )
            symbolList.add( arc );
        else {
            // store newly-constructed arc
            emitNode( arc, false, null );
            current.getElements().add( arc );
        }

        // The current point is placed from the center at endAngle and radius n, so the next
        // command continues from the arc end.
        labelPosition.x = o.x + PCLCalculator.polarX(
                endAngle,
                n );
        labelPosition.y = o.y + PCLCalculator.polarY(
                endAngle,
                n );
    }

    /**
     * Fits a circular arc through the current point, (x1,y1) and (x2,y2) and emits it as an
     * ArcElement. With the flag set, the first point is relative to the current point and the
     * second is relative to the first.
     */
    @Override
    public void drawBezier( float x1, float y1, float x2, float y2, float r, boolean noNeedCheckForClosePath ) {
        super.drawBezier( x1, y1, x2, y2, r, noNeedCheckForClosePath );

        if( noNeedCheckForClosePath ) {
            // relative command - adjust all arguments
            x1 = labelPosition.x + x1;
            y1 = labelPosition.y + y1;
            x2 = x1 + x2;
            y2 = y1 + y2;
        }

        // calculate algebraic equation of the cord line going through 2 points
        float m1 = ( y1 - labelPosition.y ) / ( x1 - labelPosition.x );
        float m2 = ( y2 - y1 ) / ( x2 - x1 );
        float iX = ( m1 * m2 * ( labelPosition.y - y2 ) + m2 * ( labelPosition.x + x1 ) - m1 * ( x1 + x2 ) ) / ( 2 * ( m2 - m1 ) );
        float iY = -( 1 / m2 ) * ( iX - ( x1 + x2 ) / 2 ) + ( y1 + y2 ) / 2;

        // calculate angles and radius around the center
        float startAngle = PCLCalculator.angle( iX, iY, labelPosition.x, labelPosition.y );
        float endAngle = PCLCalculator.angle( iX, iY, x2, y2 );
        float radius = PCLCalculator.distance( iX, labelPosition.x, iY, labelPosition.y );
        ArcElement arc =
                new ArcElement( iX, iY, radius, startAngle, endAngle );
        // The current point moves only after the angles and radius have been taken from its old
        // value.
        labelPosition.x = x2;
        labelPosition.y = y2;

        if( pathOpen )
            symbolList.add( arc );
        else {
            // store newly-constructed arc
            emitNode( arc, false, null );
            current.getElements().add( arc );
        }
    }

    /* Processes a series of cubic Bezier curves. */
    @Override
    public void setColorArray( float[] a, boolean selfClose ) {
        // Each group of six values is one cubic curve, stored in an eight-float buffer that starts
        // with the current point. Fewer than six values draw nothing.
        super.setColorArray( a, selfClose );
        if( a.length < 6 )
            return;

        trimToEven( a );
        // The division rounds down: 13 values give two curves, and the last value is unused.
        int length = a.length / 6;
        for( int i = 0; i < length; i++ ) {
            float[] buffer = new float[8];
            buffer[0] = labelPosition.x;
            buffer[1] = labelPosition.y;
            if( selfClose ) {
                // In relative mode all three pairs are offsets from the same curve start, not
                // chained: start (0,0) and {1,0,2,1,3,0} give buffer {0,0,1,0,2,1,3,0}, ending at
                // (3,0).
                for( int n = 0; n < 6; n += 2 ) {
                    buffer[n + 2] = labelPosition.x + a[( i * 6 ) + n];
                    buffer[n + 2 + 1] = labelPosition.y + a[( i * 6 ) + n + 1];
                }

                labelPosition.x = buffer[6];
                labelPosition.y = buffer[7];
            } else {
                // Absolute values are copied as they are, and the curve's end pair becomes the
                // start of the next curve.
                System.arraycopy( a, i * 6, buffer, 2, 6 );

                labelPosition.x = a[( i * 6 ) + 4];
                labelPosition.y = a[( i * 6 ) + 5];
            }

            // insert bezier segment
            BezierElement bezier = new BezierElement( buffer );
            if( pathOpen ) {
                // Queuing a curve in an open path also clears closePending, as the first polyline
                // in setDashArray does.
                symbolList.add( bezier );

                // set closePending to false
                if( closePending )
                    closePending = false;
            } else {
                // store newly-constructed bezier
                emitNode( bezier, false, null );
                current.getElements().add( bezier );
            }
        }
    }

    @Override
    public void setStrokeColor( float[] selfColor, boolean selfClose ) {
        super.setStrokeColor( selfColor, selfClose );
        // After the base update, any pending font has the draw mode applied.
        if( pendingFont != null )
            applyDrawMode( pendingFont );
    }

    /** {@inheritDoc} */
    @Override
    public void setDashPattern( float[] args ) {
        // Settings changes start a new current object: an empty current one is dropped first so no
        // blank entries build up, and recomputeTransform then appends a fresh object.
        super.setDashPattern( args );
        syncCurrentPoint2();
        recomputeTransform();
    }

    /** {@inheritDoc} */
    @Override
    public void setPaintInfo( GradientSettings info ) {
        super.setPaintInfo( info );
        // Same object switch as setDashPattern.
        syncCurrentPoint2();
        recomputeTransform();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updatePaintInfo( GradientSettings info ) {
        super.updatePaintInfo( info );
        // Same object switch as setDashPattern.
        syncCurrentPoint2();
        recomputeTransform();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setStrokeAdjust( boolean on ) {
        super.setStrokeAdjust( on );
        // Skipped when no current object exists yet, so an early call changes only the base state.
        if( current != null ) {
            syncCurrentPoint2();
            recomputeTransform();
        }
    }

    /** Sets rotation mode */
    @Override
    public void setRenderMode( int rotation ) {
        // Returns when the rotation is unchanged, so a repeated value neither reaches the base
        // class nor resends the window.
        if( this.rotation == rotation )
            return;

        super.setRenderMode( rotation );

        // Window corners are the min and max of origin and extent, converted with toUserUnits
        // before rotation.
        float minX = PCLCalculator.toUserUnits( Math.min( origin.x, extent.x ) );
        float minY = PCLCalculator.toUserUnits( Math.min( origin.y, extent.y ) );
        float maxX = PCLCalculator.toUserUnits( Math.max( origin.x, extent.x ) );
        float maxY = PCLCalculator.toUserUnits( Math.max( origin.y, extent.y ) );

        // rotate the window corners
        float[] points;
        // Only 0, 90, 180 and 270 change the corners; any other value falls back to the unrotated
        // corners, as 0 does.
        switch( rotation ) {
            case 0:
                points = new float[]{minX, minY, maxX, maxY};
                break;
            case 90:
                points = new float[]{maxX, minY, -maxY, maxX};
                break;
            case 180:
                points = new float[]{maxX, maxY, -maxX, -maxY};
                break;
            case 270:
                points = new float[]{minX, maxY, maxY, -maxX};
                break;
            default:
                points = new float[]{minX, minY, maxX, maxY};
                break;
        }
        // The corner values go through this class's setStrokeColor, which also reapplies any
        // pending font draw mode.
        setStrokeColor( points, false );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void recomputeTransform() {
        // create graphics object
        current = new PathObject( pageWidth, pageHeight );
        // The new object replaces current, so later elements go into it; it copies the page
        // offsets and bottom-left corner and takes origin as its translation together with the
        // current rotation.
        current.setOffsetX( labelOffset.x );
        current.setOffsetY( labelOffset.y );
        current.setBottomY( bottomLeft.y );
        current.setBottomX( bottomLeft.x );
        current.getState().setTranslateX( origin.x );
        current.getState().setTranslateY( origin.y );
        current.getState().setRotation( rotation );

        // With a clip rectangle, a negative minimum shifts the translation by that amount in
        // output units: minX -20 with scaleX 1 and fitScaleX 2 raises translateX by 40. Without
        // one, a negative origin component gives zero translation.
        if( clipRect != null ) {
            // ensure that left-bottom corner has non-negative coordinates
            if( clipRect.getMinX() < 0 )
                current.getState().setTranslateX( current.getState().getTranslateX() - (float) clipRect.getMinX() * scaleX * fitScaleX );
            if( clipRect.getMinY() < 0 )
                current.getState().setTranslateY( current.getState().getTranslateY() - (float) clipRect.getMinY() * scaleY * fitScaleY );
        } else {
            if( origin.x < 0 )
                current.getState().setTranslateX( 0 );
            if( origin.y < 0 )
                current.getState().setTranslateY( 0 );
        }

        // set clip path
        if( clipBounds != null ) {
            // clipBounds becomes a one-rectangle ClipPath; when it is null, no clip path is set.
            RectElement clip = new RectElement(
                            (float) clipBounds.getMinX(),
                            (float) clipBounds.getMinY(),
                            (float) clipBounds.getWidth(),
                            (float) clipBounds.getHeight() );
            ClipPath clipPath = new ClipPath();
            clipPath.getItems().add( clip );
            current.setClipPath( clipPath );
        }

        // Scale is scaleX times fitScaleX, the same factor used to place text.
        current.getState().setScaleX( scaleX * fitScaleX );
        current.getState().setScaleY( scaleY * fitScaleY );

        // add object to list
        objectList.add( current );
    }

    /** Removes the current object from the list when it has neither elements nor texts. */
    protected void syncCurrentPoint2() {
        // A null list counts as empty. Only the current object is checked; earlier objects stay in
        // the list.
        if( current != null && ( current.getElements() == null || current.getElements().size() == 0 ) && ( current.getTexts() == null || current.getTexts().size() == 0 ) )
            objectList.remove( current );
    }

    /**
     * Applies the current line, dash and fill settings to the node.
     */
    protected void emitNode( GraphicsObject node, boolean _noNeedCheckForClosePath, FillRule fillRule ) {
        // set line attributes
        node.getSettings().setLineWidth(
                        penContext.getPenWidth( penContext.getCode() ) / scaleX / Math.abs( fitScaleX )
        );
        // The width set just above is the pen width divided by scaleX and |fitScaleX|: 0.7 with
        // scale 0.5 and fit scale -2 stays 0.7. Cap and join come from lineAttributes, whose width
        // is truncated to int.
        node.getSettings().setCap( lineAttributes.getCap() );
        node.getSettings().setJoin( lineAttributes.getJoin() );
        node.getSettings().setWidth( (int) lineAttributes.getWidth() );

        // Dash values are computed only when clipPath is set, from the line length and the same
        // horizontal scale as the line width.
        if( clipPath != null ) {
            // get dash array
            float[] dashArray = clipPath.computeDash( getLineLength(), scaleX * Math.abs( fitScaleX ) );
            if( clipPath.getCount() < 0 ) {
                //NOP!
            }
            node.getSettings().setDashArray( dashArray );
        }

        // True gives a filled, unstroked node coloured from the fill entry for the current pen's
        // stroke code; the fill rule name is stored only when a rule is given.
        if( _noNeedCheckForClosePath ) { // close -> color filled closed path
            node.getSettings().setFilled( true );
            node.getSettings().setStroked( false );
            RgbColor color;
            // setCode changes currentFill itself, so it keeps this pen's code after the call.
            currentFill.setCode( penContext.getStrokeFor( penContext.getCode() ) );
            color = currentFill.getColor();
            node.getSettings().setStrokeColor( color );
            if( fillRule != null )
                node.getSettings().setName( fillRule.name() );
        } else { // open -> path stroke
            // Open shapes get the default stroke instead of fill settings.
            node.getSettings().setDefaultStroke( getDefaultStroke() );
        }
    }

    /**
     * Copies the text renderer's position back into plotter coordinates.
     */
    protected void syncCurrentPoint() {
        // Divides by the factors showText multiplies by, inverting that conversion: renderer x 100
        // with scaleX 2 and fitScaleX 5 gives 10. endText must return a point here, since both
        // lines dereference it.
        labelPosition.x =
                        labelRenderer.endText().x / scaleX / fitScaleX;
        labelPosition.y =
                        labelRenderer.endText().y / scaleY / fitScaleY;
    }

    @Override
    public FontHelper getFontHelper() {
        return fontHelper;
    }
}
