/*
 * Wraps a RegionHolder as a Box. The constructor attaches this region to the holder and seeds a
 * separate groupBounds rectangle from the holder's bounds. Bounds and location are read from the
 * holder on every call, while groupBounds is changed here only by mergeInto, so the two can
 * differ.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.regions.RegionHolder;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.Page2;

public class GroupingRegion extends Box
{

    private final RegionHolder source;
    private Rectangle2 groupBounds = new Rectangle2( );

    public GroupingRegion( RegionHolder source )
    {
        this.source = source;

        this.source.attach( this );
        this.source.getBounds( ).unionInto( groupBounds );
    }

    @Override
    public void render( Page2 view )
    {
        // Draws the base box first, then a violet outline of the holder's bounds on top of it.
        super.render( view );
        PathObject p = PathObject.create( getBounds( ).getOrder( ) );
        p.setPen( new Pen2( Color2.Violet ) );
        view.add( (ApsNode) p );
    }

    public RegionHolder getSource( )
    {
        return source;
    }

    @Override
    public Rectangle2 getBounds( )
    {
        return source.getBounds( );
    }

    @Override
    public PointF2 getLocation( )
    {
        return source.getBounds( ).getLocation( );
    }

    /**
     * Ignored, because the position always comes from the holder.
     */
    @Override
    public void setLocation( PointF2 l )
    {

    }

    @Override
    public boolean isEmpty( )
    {
        return false;
    }

    public Rectangle2 getGroupBounds( )
    {
        return groupBounds;
    }

    public void mergeInto( Rectangle2 r )
    {
        // Folds r into groupBounds; the holder's own bounds are left untouched.
        r.unionInto( groupBounds );
    }
};
