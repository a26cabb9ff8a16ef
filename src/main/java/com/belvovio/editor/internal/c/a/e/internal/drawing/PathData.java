/*
 * Converts a java.awt.Shape into two parallel arrays: one PathIterator segment-type byte and one
 * FloatPoint per point, so a quadratic segment adds two entries and a cubic adds three. Closing a
 * subpath sets bit 0x80 on the last written type. Each marker index of a MarkedShape sets bit 0x20
 * on that type. Both arrays start at 20 entries, grow during iteration and are trimmed to the used
 * length at the end. deepClone copies them into new arrays with new points.
 */
package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.compat.dotnet.runtime.internal.geometry.MarkedShape;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.system.Array;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.HashSet;

public final class PathData implements DeepCloneable {
    /**
     * Initializes a new instance of the class.
     */
    public PathData() {
        // Do nothing
    }
    
    /**
     * Initializes a new instance of the class.
     */
    public PathData(java.awt.Shape path) {
        MarkedShape p = null;
        HashSet markers = null;
        
        if (path instanceof MarkedShape) {
            p = (MarkedShape) path;
            markers = p.getMarkers();
        }
        else {
            // A plain Shape is wrapped in MarkedShape with an empty marker set, so only
            // MarkedShape input adds 0x20 flags.
            p = new MarkedShape(path);
            markers = new HashSet<Integer>();
        }
        
        int ti = 0, pi = 0;
        int initialCapacity = 20;
        int maxIncrement = 500;
        
        byte[] types = new byte[initialCapacity];
        float[] pts = new float[6];
        FloatPoint[] points = new FloatPoint[initialCapacity];
        
        AffineTransform transform = null;
        PathIterator pi2 = p.getPathIterator(transform);
        byte segm = 0;
        
        while (!pi2.isDone()) {
            segm = (byte) pi2.currentSegment(pts);
            
            // Path type increment
            if (ti + 3 >= types.length) {
                // Each growth step adds the current length while it is at most 500, and 500 after
                // that: 20, 40, 80, 160, 320, 640, 1140. Checking before every segment leaves room
                // for the three entries a cubic adds.
                int inc = types.length > maxIncrement ? maxIncrement : types.length;
                types = Arrays.copyOf(types, types.length + inc);
            }
            
            // Points increment
            if (pi + 6 >= points.length) {
                // Points grow by the same rule, checked with a larger margin.
                int inc = points.length > maxIncrement ? maxIncrement : points.length;
                points = Arrays.copyOf(points, points.length + inc);
            }
            
            switch (segm) {
                case PathIterator.SEG_MOVETO:
                    types[ti++] = segm;
                    points[pi++] = new FloatPoint(pts[0], pts[1]);
                    break;
                
                case PathIterator.SEG_LINETO:
                    types[ti++] = segm;
                    points[pi++] = new FloatPoint(pts[0], pts[1]);
                    break;
                
                case PathIterator.SEG_QUADTO:
                    types[ti++] = segm;
                    types[ti++] = segm;
                    points[pi++] = new FloatPoint(pts[0], pts[1]);
                    points[pi++] = new FloatPoint(pts[2], pts[3]);
                    break;
                
                case PathIterator.SEG_CUBICTO:
                    types[ti++] = segm;
                    types[ti++] = segm;
                    types[ti++] = segm;
                    points[pi++] = new FloatPoint(pts[0], pts[1]);
                    points[pi++] = new FloatPoint(pts[2], pts[3]);
                    points[pi++] = new FloatPoint(pts[4], pts[5]);
                    break;
                
                case PathIterator.SEG_CLOSE:
                    // A close adds no point. It only flags the type of the last point written.
                    types[ti - 1] |= (byte) 0x80;
                    break;
            }
            
            pi2.next();
        }
        
        // Marker values are indices into the type array and are applied after all segments are
        // read.
        for (Object element : markers) {
            types[(Integer) element] |= (byte) 0x20;
        }
        
        // Every case adds to both counters equally, so the trimmed types and points have the same
        // length.
        this.setTypes(Arrays.copyOf(types, ti));
        this.setPoints(Arrays.copyOf(points, pi));
    }
    
    public FloatPoint[] getPoints() {
        return this.points;
    }
    
    public void setPoints(FloatPoint[] value) {
        this.points = value;
    }
    
    public byte[] getTypes() {
        return this.types;
    }
    
    public void setTypes(byte[] value) {
        this.types = value;
    }
    
    @Override
    public Object deepClone() {
        PathData result = new PathData();
        
        // If either array is null, the clone keeps both null. If either is empty, both become
        // empty arrays. Otherwise each point is rebuilt from its x and y, so the clone shares no
        // FloatPoint with this object.
        if ((this.types == null) || (this.points == null))
            return result;
        
        if ((this.types.length == 0) || (this.points.length == 0)) {
            result.setPoints(new FloatPoint[] {});
            result.setTypes(new byte[] {});
        }
        else {
            byte[] newTypes = new byte[this.types.length];
            Array.copy(Array.wrap(this.types), 0, Array.wrap(newTypes), 0, this.types.length);
            
            FloatPoint[] newPoints = new FloatPoint[this.points.length];
            for (int i = 0; i < this.points.length; i++) {
                newPoints[i] = new FloatPoint(this.points[i].getX(), this.points[i].getY());
            }
            
            result.setPoints(newPoints);
            result.setTypes(newTypes);
        }
        
        return result;
    }
    
    private FloatPoint[] points;
    private byte[] types;
}
