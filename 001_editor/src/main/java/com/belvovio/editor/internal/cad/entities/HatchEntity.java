/*
 * Reads a hatch record in one fixed sequence: a start point and an end point, a counted list of 2D
 * boundary points, two handle references, then pattern count, index, scale, angle and flags. The
 * constructor creates the two points and an empty boundary list. execute fills the points in place
 * and appends to the list.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.cad.engine.core.internal.handles.ObjectRef;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Reads a hatch: start and end points, boundary points, pattern references and pattern settings.
 */
public class HatchEntity extends DxfReader
{
    public HatchEntity(byte[] data)
    {
        super(data);
        this.setCode(27);
        // Both points must be non-null when execute runs, since their coordinates are set through
        // handles rather than by assigning new vectors.
        this.setStartPoint(Vector3.create(10, 20, 30));
        this.setEndPoint(Vector3.create(10, 20, 30));
        // execute only appends, so running it twice on one instance leaves both sets of boundary
        // points in this list.
        this.setBoundaryPoints(new List<DimensionPoint>());
    }

    private Vector3 startPoint;

    public final Vector3 getStartPoint()
    {
        return startPoint;
    }

    public final void setStartPoint(Vector3 value)
    {
        startPoint = value;
    }

    private Vector3 endPoint;

    public final Vector3 getEndPoint()
    {
        return endPoint;
    }

    public final void setEndPoint(Vector3 value)
    {
        endPoint = value;
    }

    private List<DimensionPoint> boundaryPoints;

    public final List<DimensionPoint> getBoundaryPoints()
    {
        return boundaryPoints;
    }

    public final void setBoundaryPoints(List<DimensionPoint> value)
    {
        boundaryPoints = value;
    }

    private ObjectRef patternRef;

    public final ObjectRef getPatternRef()
    {
        return patternRef;
    }

    public final void setPatternRef(ObjectRef value)
    {
        patternRef = value;
    }

    private ObjectRef secondPatternRef;

    public final ObjectRef getSecondPatternRef()
    {
        return secondPatternRef;
    }

    public final void setSecondPatternRef(ObjectRef value)
    {
        secondPatternRef = value;
    }

    private int patternCount;

    public final int getPatternCount()
    {
        return patternCount;
    }

    public final void setPatternCount(int value)
    {
        patternCount = value;
    }

    private int patternIndex;

    public final int getPatternIndex()
    {
        return patternIndex;
    }

    public final void setPatternIndex(int value)
    {
        patternIndex = value;
    }

    private double scale;

    public final double getScale()
    {
        return scale;
    }

    public final void setScale(double value)
    {
        scale = value;
    }

    private double angle;

    public final double getAngle()
    {
        return angle;
    }

    public final void setAngle(double value)
    {
        angle = value;
    }

    private int flagsValue;

    public final int getFlagsValue()
    {
        return flagsValue;
    }

    public final void setFlagsValue(int value)
    {
        flagsValue = value;
    }

    @Override
    public void execute()
    {
        // Point start: double Point end: double Boundary count: int Description of boundary
        this.getStartPoint().getXHandle().setValue(this.readDouble());
        this.getStartPoint().getYHandle().setValue(this.readDouble());
        this.getStartPoint().getZSource().setValue(this.readDouble());

        this.getEndPoint().getXHandle().setValue(this.readDouble());
        this.getEndPoint().getYHandle().setValue(this.readDouble());
        this.getEndPoint().getZSource().setValue(this.readDouble());

        // A count of zero or less skips the loop and leaves the list unchanged. Example: a count
        // of 3 reads six doubles here, x then y for each point, before the handles are read.
        int countBoundary = this.readInt();

        for (int i = 0; i < countBoundary; i++)
        {
            // Boundary points are built with DimensionPoint.ofHandles(10, 20) and get only x and
            // y; no z value is read for them.
            DimensionPoint point = DimensionPoint.ofHandles(10, 20);
            point.getXHandle().setValue(this.readDouble());
            point.getYHandle().setValue(this.readDouble());
            this.getBoundaryPoints().addItem(point);
        }
        // Two pattern references, then count, index, scale, angle and flags
        this.setPatternRef(this.readHandle());
        // The reads continue straight on after the loop, so a boundary count that does not match
        // the data shifts every field below.
        this.setSecondPatternRef(this.readHandle());
        this.setPatternCount(this.readInt());
        this.setPatternIndex(this.readInt());
        // Worked total: with three boundary points, execute reads 6 + 6 + 2 = 14 doubles, four
        // ints and two handles.
        this.setScale(this.readDouble());
        this.setAngle(this.readDouble());
        this.setFlagsValue(this.readInt());
    }
}
