/*
 * Holds a gradient fill's kind, offset, angle and stops, and turns them into a brush for a region
 * path. createPaint measures the transformed path, gets a GradientStopList from buildGradient, and
 * for kinds 1 and 2 shapes the gradient with a rectangle or circle from buildPath, which the angle
 * places on the centre or a corner. isSameAs and copyFrom compare and copy all four settings, and
 * rescaleStops converts stop colours to grayscale in place.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.compat.system.AdjustValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.compat.system.drawing.drawing2d.GradientBrush;
import com.belvovio.editor.internal.shapes.compat.system.drawing.drawing2d.GradientStopList;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.shapes.render.paint.Canvas;
import com.belvovio.editor.internal.pdf.content.PathGradientPaint;
import java.util.ArrayList;
import java.util.Collections;
import com.belvovio.editor.internal.c.a.c.Color;

class GradientFill implements FillPaint
{
    /**
     * 0 makes a GradientBrush, 1 a rectangular path gradient, 2 a circular one, and any other
     * value a path gradient over the region itself.
     */
    private int kind = 0;
    private float offset = 0;
    private GradientStopCollection2 stops;
    /**
     * 4, the default, centres the path on the bounds; 2, 3 and 0 place it at bottom-left,
     * bottom-right and top-left, and any other value at top-right.
     */
    private int angle = 4;
    
    public int getKind()
    {
        return kind;
    }
    
    @Override
    public void setKind(int value)
    {
        kind = value;
    }
    
    public float getOffset()
    {
        return offset;
    }
    
    @Override
    public void setOffset(float value)
    {
        offset = value;
    }
    
    GradientStopCollection2 getStops()
    {
        if (stops == null)
            stops = new GradientStopCollection2();
        return stops;
    }
    
    @Override
    public StopList ensureStops()
    {
        if (stops == null)
            stops = new GradientStopCollection2();
        return stops;
    }
    
    /**
     * Returns null when no stops exist, so a caller can test for stops without creating the empty
     * collection that getStops and ensureStops would create.
     */
    StopList peekStops()
    {
        return stops;
    }
    
    public int getAngle()
    {
        return angle;
    }
    
    @Override
    public void setAngle(int value)
    {
        angle = value;
    }
    
    Brush2 createPaint(GeometryPath regionPath, Canvas context, boolean transform, float scale)
    {
        // The region is transformed before its bounds are taken, so the gradient geometry matches
        // the transformed path.
        if (context != null)
            regionPath.transform(context.getTransform());
        RectF bounds = PathBounds.getBounds(regionPath);
        // A region with zero width or height gets a solid brush of the empty colour.
        if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0)
            return new SolidBrush2(Color.getEmpty());

        // buildGradient reads the stop collection directly. With no stops it returns null, which
        // yields a solid white brush.
        GradientStopList gradient = buildGradient(scale);
        if (gradient == null)
            return new SolidBrush2(Color.getWhite());
        if (getKind() == 0)
        {
            GradientBrush gradientBrush = new GradientBrush(bounds, Color.getRed(), Color.getGreen(), getOffset());
            gradientBrush.setGradientStops(gradient);
            return gradientBrush;
        }
        else if (getKind() == 1)
        {
            GeometryPath path = buildPath(bounds);
            PathGradientPaint brush = new PathGradientPaint(path, 1);
            brush.setGradientStops(gradient);
            return brush;
        }
        else if (getKind() == 2)
        {
            GeometryPath path = buildPath(bounds);
            PathGradientPaint brush = new PathGradientPaint(path, 2);
            brush.setGradientStops(gradient);
            return brush;
        }
        else
        {
            PathGradientPaint brush = new PathGradientPaint(regionPath, 3);
            if (gradient != null)
                brush.setGradientStops(gradient);
            return brush;
        }
    }

    /**
     * Copies and sorts the stops, drops repeated positions, scales the colours, turns percentages
     * into fractions, pads both ends out to 0 and 1, and reverses the result for path gradients.
     */
    private GradientStopList buildGradient(float scale)
    {
        if (stops.getCount() == 0)
            return null;
        
        ArrayList resultList = new ArrayList();
        for (int i = 0; i < stops.getCount(); i++)
            ListUtil.add(resultList, stops.getItem(i));

        Collections.sort(resultList, new SortKeyComparator());
        for (int i = 1; i < resultList.size(); i++)
        {
            GradientStopInfo stop = (GradientStopInfo) resultList.get(i);
            GradientStopInfo previous = (GradientStopInfo) resultList.get(i - 1);
            if (resultList.size() == 1)
                break;
            
            // Drop a stop whose position matches the previous stop.
            if (Math.abs(stop.getPosition() - previous.getPosition()) < 1e-5f)
            {
                // Removing a stop and stepping i back compares the next stop with the same
                // previous one, so three stops at 30 collapse to one.
                resultList.remove(i);
                i--;
            }
        }
        
        int n = resultList.size();
        ArrayList colors = new ArrayList();
        ArrayList positions = new ArrayList();
        for (int i = 0; i < n; i++)
        {
            GradientStopInfo stop = (GradientStopInfo) resultList.get(i);
            // Red, green and blue are multiplied by scale while alpha is kept; with scale 0.5, a
            // red of 200 becomes 100.
            Color color = Color.fromArgb(
                    stop.getColor().getA() & 0xFF,
                    (int)((stop.getColor().getR() & 0xFF) * scale),
                    (int)((stop.getColor().getG() & 0xFF) * scale),
                    (int)((stop.getColor().getB() & 0xFF) * scale)
                    );

            float position = stop.getPosition() / 100;
            ListUtil.add(colors, color);
            ListUtil.add(positions, position);
            
            if (i == 0 && position != 0)
            {
                colors.add(0, color);
                positions.add(0, 0);
            }
            if (i == n - 1 && position != 1)
            {
                ListUtil.add(colors, color);
                ListUtil.add(positions, 1);
            }
        }
        
        Color[] resColors = new Color[colors.size()];
        float[] resPositions = new float[positions.size()];

        // Non-linear gradients take the stops in reverse order.
        boolean invert = (getKind() == 0) ? false : true;
        
        for (int i = 0; i < colors.size(); i++)
        {
            int actualIndex = i;
            if (invert)
                actualIndex = colors.size() - 1 - i;

            Color color = (Color)colors.get(actualIndex);
            float position = (float) AdjustValueConverter.toDouble(positions.get(actualIndex));
            // Each position is mirrored as well, so 0, 0.4, 1 becomes 0, 0.6, 1 with the colours
            // in reverse order.
            if (invert)
                position = 1 - position;

            resColors[i] = color;
            resPositions[i] = position;
        }
        
        GradientStopList gradient = new GradientStopList();
        gradient.setColors(resColors);
        gradient.setPositions(resPositions);
        return gradient;
    }

    private GeometryPath buildPath(RectF bounds)
    {
        GeometryPath path = new GeometryPath();

        if (getAngle() == 4)
        {
            if (getKind() == 1)
                path.addRectangle(bounds);
            else
            {
                // The radius is half the diagonal, so the circle passes through the corners; a 60
                // by 80 box gives 50.
                float radius = (float) Math.sqrt(bounds.getWidth() / 2 * bounds.getWidth() / 2 + bounds.getHeight() / 2 * bounds.getHeight() / 2);
                PointF2 center = new PointF2(bounds.getLeft() + bounds.getWidth() / 2, bounds.getTop() + bounds.getHeight() / 2);
                path.addEllipse(center.getX() - radius, center.getY() - radius, radius * 2, radius * 2);
            }
        }
        else
        {
            PointF2 centerPoint = PointF2.empty();

            if (getAngle() == 2)
                centerPoint = new PointF2(bounds.getLeft(), bounds.getBottom());
            else if (getAngle() == 3)
                centerPoint = new PointF2(bounds.getRight(), bounds.getBottom());
            else if (getAngle() == 0)
                centerPoint = new PointF2(bounds.getLeft(), bounds.getTop());
            else
                centerPoint = new PointF2(bounds.getRight(), bounds.getTop());

            if (getKind() == 1)
            {
                // This rectangle is twice the size of the bounds and centred on the chosen corner,
                // so the bounds fill one quadrant of it.
                RectF r = RectF.empty();
                r.setX(centerPoint.getX() - bounds.getWidth());
                r.setY(centerPoint.getY() - bounds.getHeight());
                r.setWidth(bounds.getWidth() * 2);
                r.setHeight(bounds.getHeight() * 2);
                path.addRectangle(r);
            }
            else
            {
                // The radius is the full diagonal, so the circle reaches the opposite corner; 60
                // by 80 gives 100.
                float radius = (float) Math.sqrt(bounds.getWidth() * bounds.getWidth() + bounds.getHeight() * bounds.getHeight());
                path.addEllipse(centerPoint.getX() - radius, centerPoint.getY() - radius, radius * 2, radius * 2);
            }
        }
        return path;
    }

    /**
     * Offset uses exact float equality. getStops creates an empty collection on either side if it
     * is missing, so a comparison can leave both objects holding stops.
     */
    boolean isSameAs(GradientFill other)
    {
        if (other == null)
            return false;
        if (this.getKind() != other.getKind())
            return false;
        if (this.getOffset() != other.getOffset())
            return false;
        if (this.getAngle() != other.getAngle())
            return false;
        if (this.getKind() != other.getKind())
            return false;
        if (!(this.getStops().equalsStops(other.getStops())))
            return false;

        return true;
    }
    
    /**
     * Replaces each stop colour with ConnectorRouteUtils.toGrayscale of itself; does nothing
     * without stops.
     */
    public void rescaleStops()
    {
        if (peekStops() != null)
        {
            for(int i = 0; i < getStops().getCount(); i++)
            {
                getStops().getItem(i).setColor(ConnectorRouteUtils.toGrayscale(getStops().getItem(i).getColor()));
            }
        }
    }
    
    void copyFrom(GradientFill source)
    {
        this.kind = source.kind;
        this.offset = source.offset;
        this.angle = source.angle;
        // When the source has no stops, this object keeps its own. Otherwise they are cleared and
        // rebuilt one by one, with each stop's colour info copied after it is added.
        if (source.peekStops() != null)
        {
            if (this.stops != null)
                this.stops.clear();
            for(int i = 0; i < source.getStops().getCount(); i++)
            {
                this.getStops().addStop(source.getStops().getItem(i).getColor(), source.getStops().getItem(i).getPosition());
                this.getStops().getItem(i).setColorInfo(source.getStops().getItem(i).getColorInfo());
            }
        }
    }
}
