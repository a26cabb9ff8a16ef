/*
 * Holds one path's drawing data taken from a PathSegment. The constructor copies the closed flag,
 * point list, shape object and weight, and fill, stroke, subpaths and index are set afterwards
 * through setters. The bounding box is computed lazily: the first call to getMin or getMax runs
 * computeBounds, which scans the points' X and Y and caches both corners behind the boundsValid
 * flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

public class PathGeometry {
    /**
     * When the segment has no points the points field stays null; otherwise the returned array is
     * wrapped in an ObjectList. The segment's shape becomes the transform and its weight the line
     * width.
     */
    public PathGeometry(PathSegment pathSegment) {
        this.closed = pathSegment.isClosed();

        if (pathSegment.getPoints() != null) {
            setPoints(new ObjectList<Point3D>(ArrayUtils.toList(pathSegment.getPoints())));
        }

        transform = pathSegment.getShape();
        lineWidth = pathSegment.getWeight();
    
    }
    private final boolean closed;
    public final boolean isClosed()
    {
    	return closed;
    }
    
    private ObjectList<Point3D> points;
    public final ObjectList<Point3D> getPoints()
    {
    	return points;
    }
    public final void setPoints(ObjectList<Point3D> value)
    {
    	points = value;
    }
    
    private boolean filled;
    public final boolean isFilled()
    {
    	return filled;
    }
    
    public final void setFilled(boolean value)
    {
    	filled = value;
    }
    
    private boolean stroked;
    
    public final boolean isStroked()
    
    {
    	return stroked;
    }
    
    public final void setStroked(boolean value)
    
    {
    	stroked = value;
    }
    
    private Padding[] subpaths;
    
    public final Padding[] getSubpaths()
    
    {
    	return subpaths;
    }
    
    public final void setSubpaths(Padding[] value)
    
    {
    	subpaths = value;
    }
    
    private StyledText transform;
    
    public final StyledText getTransform()
    
    {
    	return transform;
    }
    
    public final void setTransform(StyledText value)
    
    {
    	transform = value;
    }
    
    private float lineWidth;
    
    public final float getLineWidth()
    
    {
    	return lineWidth;
    }
    
    public final void setLineWidth(float value)
    
    {
    	lineWidth = value;
    }
    
    
    /**
     * Starts at -1 until setIndex is called.
     */
    private int index = -1;
    
    public final int getIndex()
    
    {
    	return index;
    }
    
    public final void setIndex(int value)
    
    {
    	index = value;
    }
    
    private Point3D min;
    /**
     * getMin and getMax run the same scan, so whichever is called first fills both corners.
     */
    public final Point3D getMin()
    {
    	    if (!boundsValid)
    	    {
    	        computeBounds();
    	    }
    
    	    return min;
    }
    
    
    private Point3D max;
    public final Point3D getMax()
    {
    	    if (!boundsValid)
    	    {
    	        computeBounds();
    	    }
    
    	    return max;
    }
    
    
    /**
     * A path with zero or one point counts as having equal ends. Otherwise the first and last
     * points are compared with equals, so (0,0), (5,0), (0,0) yields true.
     */
    public final boolean isEndpointsEqual()
    {
    	if (getPoints().size() < 2)
    	{
    	        return true;
    	}
    
    	return getPoints().get_Item(0).equals(getPoints().get_Item(getPoints().size() - 1));
    }
    
    /**
     * Starts false and is set to true only by computeBounds; it guards the cached min and max.
     */
    private boolean boundsValid = false;
    // Computes the bounding box of the points once and caches it.
    private void computeBounds()
    {
    	 ObjectList<Point3D> points = this.points;
    	    if (points.size() > 0)
    	    {
    	        // Both corners start at the first point, and the loop from index 1 widens them:
    	        // for (2,5), (-1,7), (4,3) the result is min (-1,3) and max (4,7).
    	        double xmin = points.get_Item(0).getX();
    	        double ymin = points.get_Item(0).getY();
    	        double xmax = points.get_Item(0).getX();
    	        double ymax = points.get_Item(0).getY();
    	        for (int i = 1; i < points.size(); i++)
    	        {
    	        	Point3D z = points.get_Item(i);
    	
    	            // Z is never examined, so the box covers only X and Y, and the corners are
    	            // built with the two-argument Point3D constructor.
    	            if (z.getX() < xmin)
    	            {
    	                xmin = z.getX();
    	            }
    	            if (z.getX() > xmax)
    	            {
    	                xmax = z.getX();
    	            }
    	            if (z.getY() < ymin)
    	            {
    	                ymin = z.getY();
    	            }
    	            if (z.getY() > ymax)
    	            {
    	                ymax = z.getY();
    	            }
    	        }

    	        min =new Point3D(xmin, ymin);
    	        max =new Point3D(xmax, ymax);
    	    }
    	    else
    	    {
    	    	// An empty list gives default-constructed corners rather than leaving them null.
    	    	min = new Point3D();
    	        this.max = new Point3D();
    	    }
    
    	// Set after either branch, so later getMin or getMax calls return the stored corners
    	// without rescanning.
    	this.boundsValid = true;
    }
    }
