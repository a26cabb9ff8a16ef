/*
 * Turns a preset shape's geometry into filled and outlined paths on a DrawingCanvas. Vertex
 * coordinates and the coordinate box size may be formula references. These are evaluated by the
 * geometry's computeValue against pathData, then stretched by resolveCoordinate when width and
 * height differ. draw maps the resolved points onto the target bounds and calls buildPath
 * repeatedly; a PathCursor carries the segment and point positions between calls, so each call
 * returns the next sub-path with its fill and stroke flags. All fills are painted before any
 * outline, and the canvas state saved at the start is restored at the end.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import java.util.ArrayList;

import com.belvovio.editor.internal.pdf.content.AngleMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.vendor.cells.shapes.runtime.system.CloneHelper;
import com.belvovio.editor.internal.vendor.cells.shapes.runtime.system.collections.ListHelper;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.vendor.cells.shapes.runtime.system.drawing.drawing2d.CanvasState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.c.Color;

class AutoShape2
{
    private ShapeGeometry2 properties;
    /**
     * shapeType 19 makes draw run fitPointsToBounds; width and height are the mx and my used when
     * formula references are resolved.
     */
    private int shapeType, left, top, width, height;
    private boolean flipX, flipY;
    /**
     * Values passed to computeValue in resolveCoordinate; getGeometry returns a table only while
     * this is non-null.
     */
    int[] pathData;
    private Color fillColor;
    private Color lineColor;
    private float rotation = 0f;
    private float lineWidth;
    
    /**
     * Stores position, size and colors; pathData is filled from properties.adjustValues through
     * CloneHelper.copy only when both properties and its adjustValues are non-null, and otherwise
     * stays null.
     */
    AutoShape2(int type, int x, int y, int width, int height, Color fillColor, float lineWidth, Color lineColor, ShapeGeometry2 properties)
    {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
        this.shapeType = type;
        this.fillColor = fillColor;
        this.lineWidth = lineWidth;
        this.lineColor = lineColor;
        this.properties = properties;
        if (properties == null)
        {
            return;
        }
        if (properties.adjustValues == null)
        {
            return;
        }

        pathData = (int[])((Object)CloneHelper.copy(properties.adjustValues));
    }
    ShapeGeometry2 getProperties()
    {
        return properties;
    }
    
    // Values below -0x40000000 refer to a formula whose index is in the low 16 bits.
    private int getRawWidth()
    {
    	// Size of the raw coordinate box that draw scales from; a formula reference is resolved
    	// with the shape's own width and height and truncated to int.
    	int value = getProperties().coordWidth;
        if((value & 2147483648l) != 0 && value < -1073741824)
            return (int)resolveCoordinate((short)(value & 65535), getWidth(), getHeight());
        else
            return value;
    }
    
    private int getRawHeight()
    {
    	// Same resolution as getRawWidth, applied to coordHeight.
    	int value = getProperties().coordHeight;
        if((value & 2147483648l) != 0 && value < -1073741824)
            return (int)resolveCoordinate((short)(value & 65535), getWidth(), getHeight());
        else
            return value;
    }

    
    /**
     * Builds a new array with one point per vertex, so buildPath can index it by vertex position.
     * A coordinate that is a formula reference (the same test as getRawWidth) goes through
     * resolveCoordinate; any other coordinate is used as it is.
     */
    private PointF2[] getPoints()
    {
    	PathPoint[] points = getProperties().vertices;

    	PointF2[] result = new PointF2[points.length];


        float mx = (float)getWidth();
        float my = (float)getHeight();

        for(int i = 0; i < points.length; i++)
        {
        	PathPoint point = points[i];
            result[i] = new PointF2(
                ((point.getX() & 2147483648l) != 0 && point.getX() < -1073741824) ?
                    resolveCoordinate((short)(point.getX() & 65535), mx, my) : point.getX(),
                ((point.getY() & 2147483648l) != 0 && point.getY() < -1073741824) ?
                    resolveCoordinate((short)(point.getY() & 65535), mx, my) : point.getY());
        }

        return result;

    }

    /**
     * Evaluates the formula through computeValue, which also reports a flag byte, then for a
     * non-square shape pulls the value toward a fixed point by the short side over the long side.
     * With mx greater than my, bits 1 and 2 apply with scale my/mx; otherwise bits 4 and 8 apply
     * with scale mx/my. Example: mx 200, my 100, flag 3, value 20000 gives 10800 + 9200 * 0.5 =
     * 15400.
     */
    private float resolveCoordinate(short index, float mx, float my)
    {
        byte flag = 0;
        // One-element array so computeValue can hand the flag byte back.
        byte[] refFlags = {flag};
        float result = getProperties().computeValue(index, pathData, refFlags);
        flag = refFlags[0];

        // When mx equals my the else branch runs with scale 1, so each formula leaves the value
        // unchanged.
        if(mx > my)
        {
        	float scale = my / mx;
            if((flag & 0xFF & 1) != 0)
            {
                if((flag & 0xFF & 2) == 0)
                    result *= scale;
                else
                    result = 10800 + (result - 10800) * scale;
            } else if((flag & 0xFF & 2) != 0)
                result = getRawWidth() - ((float)getRawWidth() - result) * scale;
        } else
        {
            float scale = mx / my;
            if((flag & 0xFF & 4) != 0)
            {
                if((flag & 0xFF & 8) == 0)
                    result *= scale;
                else
                    result = 10800 + (result - 10800) * scale;
            } else if((flag & 0xFF & 8) != 0)
                result = getRawHeight() - ((float)getRawHeight() - result) * scale;

        }

        return result;
    }

    /**
     * Returns the next sub-path from the cursor's segment and point positions, or null when
     * nothing is left. The other four arrays are output slots, reset to fill 3, stroke 1, no extra
     * stroke and fillable before parsing. An end command sets them from its bits and stores the
     * cursor. Running out of segments moves the cursor past the end, so the following call returns
     * null.
     */
    private GeometryPath buildPath(PathCursor[] refCursor, int[] path, PointF2[] points, int[] refFill, int[] refStroke, boolean[] refHasStroke, boolean[] refFillable)
    {
    	refFill[0] = 3;
        refStroke[0] = 1;
        refHasStroke[0] = false;
        refFillable[0] = true;

    	PathCursor cursor = refCursor[0];

        // Without segment data, all vertices form one closed polygon, given only on the first
        // call; moving the cursor to segment 1 makes the next call return null, as do empty
        // points.
        if(path == null || path.length == 0)
        {
            if(points == null || points.length == 0 || cursor.segmentIndex != 0)
                return null;

            GeometryPath result = new GeometryPath();
            result.addLines(points);
            result.closeFigure();
            cursor.segmentIndex = 1;
            cursor.pointIndex = points.length;

            refCursor[0] = cursor;
            return result;
        }

        GeometryPath result = new GeometryPath();

        // i walks segment words, pi is the current point, next is where pi is set after each
        // segment, and start is where the current figure began, which the end command compares
        // against.
        int i = refCursor[0].segmentIndex;
        // newStart marks a pending move so the next drawing command takes the move point as its
        // first point; noAxis records a closed figure and decides the fill if segments run out;
        // noFill and noLine come from escape commands and last until this call returns.
        boolean newStart = false;
        boolean noAxis = false;
        boolean noFill = false;
        boolean noStroke = false;
        boolean noLine = false;
        int pi = refCursor[0].pointIndex;
        int next = refCursor[0].pointIndex;
        int start = refCursor[0].pointIndex;

        for(; i < path.length;)
        {
            try
            {
            	
            	int point = path[i++];


                // The high nibble of each segment word is the segment command.
                switch ((byte)((int)((point & 65535) >> 12)))
                {case 4:
                    if(newStart)
                        next++;

                    // With two moves in a row, next skips the first move's point, so only the
                    // later point starts the figure; a preceding close is folded into noAxis
                    // before noStroke is cleared.
                    result.startFigure();
                    noAxis = noAxis | noStroke;
                    noStroke = false;
                    start = pi;
                    newStart = true;
                    break;
                case 0:
                	int c = (int)(point & 65535) & 4095;
                    if(newStart || result.getPointCount() == 0)
                        pi++;

                    newStart = false;

                    next = pi + c;
                    for(int j = 0; j < c; j++)
                    {
                        result.addLine(points[pi-1], points[pi]);
                        pi++;
                    }

                    break;
                // Cubic command: each of the n curves starts at the previous point and uses three
                // new points, so next = pi + 3n; count 2 after a move at point 0 uses points 1 to
                // 6.
                case 2:
                	int n = (int)(point & 65535) & 4095;

                    if(newStart || result.getPointCount() == 0)
                        pi++;

                    newStart = false;

                    next = pi + n * 3;
                    for(int j = 0; j < n; j++)
                    {
                        result.addBezier(points[pi-1], points[pi], points[pi + 1], points[pi + 2]);
                        pi += 3;
                    }

                    break;
                // Close marks the figure as closed for the end command's stroke test and for the
                // fill chosen when segments run out.
                case 6:
                    result.closeFigure();
                    noStroke = true;
                    if(result.getPointCount() > 0)
                        noAxis = true;
                    break;
                // End of sub-path: an empty path is ignored and parsing goes on. Otherwise, an
                // unclosed figure whose last point equals its start point is closed. Fill comes
                // from the low 4 bits, or 0 when an escape turned fill off. Stroke comes from bits
                // 16 and 32, and fillable from bit 256. The cursor is then saved so the next call
                // resumes after this command.
                case 8:
                {
                    int size = result.getPointCount();
                    if(size == 0)
                        break;

                    PointF2[] pathPoints = result.getPathPoints();
                    if(!noStroke && size > 1 && PointF2.areEqual(pathPoints[size - 1], points[start]))
                    {
                        noStroke = true;
                        result.closeFigure();
                    }

                    noAxis = noAxis | noStroke;

                    if(!noFill)
                    {
                        switch (point & 65535 & 15)
                        {
                        case 1:
                            refFill[0] = 2;
                            break;
                        case 2:
                            refFill[0] = 4;
                            break;
                        case 3:
                            refFill[0] = 0;
                            break;
                        case 4:
                            refFill[0] = 3;
                            refHasStroke[0] = true;
                            break;
                        case 5:
                            refFill[0] = 1;
                            break;
                        case 6:
                            refFill[0] = 5;
                            break;
                        default:
                            refFill[0] = 3;
                            break;
                        }
                    }
                    else
                        refFill[0] = 0;

                    // Value 2 makes draw use penShadow, 1 the pen from the options line, and 0 no
                    // outline.
                    if((point & 65535 & 16) == 0 && !noLine)
                        refStroke[0] = (point & 65535 & 32) != 0 ? 2 : 1;
                    else
                        refStroke[0] = 0;

                    refFillable[0] = (point & 65535 & 256) == 0;
                    // next, not pi, is stored because this return skips the pi = next step at the
                    // loop end.
                    refCursor[0].pointIndex = next;
                    refCursor[0].segmentIndex = i;
                    return result;
                }
                // Escape command: count in the low 8 bits, sub-command in bits 8 to 11.
                // Sub-commands 10 and 11 turn fill or lines off for the rest of this call, 3, 4
                // and 5 add ellipses or arcs, and any other value draws count curved corners.
                case 10:
                case 11:
                {int count = (int)(point & 65535) & 255;
                    switch ((byte)((int)((point & 65535) & 3840) >> 8))
                    {case 10:
                        noFill = true;
                        break;
                    case 11:
                        noLine = true;
                        break;
                    case 5:
                    case 3:
                	case 4:
                        // A count of 0 uses no points and leaves next unchanged.
                        if(count == 0)
                            break;

                        next = pi + count;

                        // Two points are opposite corners of a full ellipse's box; a pending move
                        // first adds a zero-length line at the move point. noStroke is set, and
                        // the end or next move command folds it into noAxis.
                        if(count == 2)
                        {
                            if(newStart)
                            {
                                pi++;
                                next++;
                                result.addLine(points[pi-1], points[pi-1]);
                            }
                            newStart = false;

                            result.addEllipse(points[pi].getX(), points[pi].getY(),
                                points[pi + 1].getX() - points[pi].getX(), points[pi + 1].getY() - points[pi].getY());
                            pi += 2;
                            noStroke = true;
                            break;
                        }

                        // Arc data comes in groups of four points; any other count throws, the
                        // catch below takes it, and parsing resumes at next, which already covers
                        // this segment's points.
                        if (count % 4 != 0)
                        {
                            throw new CellsException(6,
                                "Invalid data autoshape segment" + Integer.toString(point));
                        }

                        if(newStart)
                        {
                            pi++;
                            next++;
                            result.addLine(points[pi-1], points[pi-1]);
                        }

                        newStart = false;

                        // Each group gives two box corners, a start point and an end point; both
                        // angles are measured from the box center by computeAngle. The sweep is
                        // end minus start wrapped into [0, 360); sub-command 5 keeps it positive,
                        // while 3 and 4 subtract 360 to sweep the other way. Example: start 30,
                        // end 120 gives 90 for 5 and -270 for 3 or 4.
                        while(count > 0)
                        {
                        	RectF rect = new RectF(
                                points[pi].getX(),
                                points[pi].getY(),
                                points[pi + 1].getX() - points[pi].getX(),
                                points[pi + 1].getY() - points[pi].getY());
                        	PointF2 startVector = points[pi + 2];
                        	PointF2 endVector = points[pi + 3];

                        	PointF2 rectCenter = new PointF2(rect.getLeft() + rect.getWidth() / 2, rect.getTop() + rect.getHeight() / 2);

                        	float sAngle = AutoShape2.computeAngle(startVector.getX() - rectCenter.getX(), startVector.getY() - rectCenter.getY());
                        	float eAngle = AutoShape2.computeAngle(endVector.getX() - rectCenter.getX(), endVector.getY() - rectCenter.getY());

                        	float swAngle = sAngle;
                        	float seAngle = eAngle - sAngle;

                            if(seAngle < 0)
                                seAngle += 360;

                            if(((byte)((int)((point & 65535) & 3840) >> 8)) != 5)
                                seAngle -= 360;

                            result.addArc(rect, swAngle, seAngle);

                            count -= 4;
                            pi += 4;
                        }

                        break;
                    // Each of the count segments becomes a cubic from points[pi-1] to points[pi],
                    // horizontal at one end and vertical at the other. The first segment's sign
                    // pattern (whether dx and dy have equal signs) is the reference; a segment
                    // whose pattern differs swaps the horizontal end, and sub-command 7 swaps
                    // every segment.
                    default:
                        if(count == 0)
                            break;

                        if(newStart || result.getPointCount() == 0)
                            pi++;

                        newStart = false;

                        next = pi + count;

                        boolean allDiff = Math.signum(points[pi].getX() - points[pi - 1].getX()) == Math.signum(points[pi].getY() - points[pi - 1].getY());

                        PointF2 p1, p2;
                        for(int j = 0; j < count; j++)
                        {
                        	p1 = points[pi - 1];
                            p2 = points[pi];

                            float diffX = p2.getX() - p1.getX();
                            float diffY = p2.getY() - p1.getY();

                            boolean isDiff = allDiff != (Math.signum(diffX) == Math.signum(diffY));
                            if(((byte)((int)((point & 65535) & 3840) >> 8)) == 7)
                                isDiff = !isDiff;

                            // Example: a first segment from (0,0) to (10,10) gives isDiff false,
                            // so the controls are (0,5) and (5,10): the curve leaves p1 vertically
                            // and reaches p2 horizontally.
                            if(isDiff)
                                result.addBezier(p1, new PointF2(p1.getX() + diffX / 2, p1.getY()),
                                           new PointF2(p2.getX(), p2.getY() - diffY / 2), p2);
                            else
                                result.addBezier(p1, new PointF2(p1.getX(), p1.getY() + diffY / 2),
                                           new PointF2(p2.getX() - diffX / 2, p2.getY()), p2);

                            pi++;
                        }

                        break;
                    }
                }

                break;
                }

            }
            catch(Exception e)
            {
            }

            // Runs after every segment that does not return, including one that threw, so the
            // point index follows the count the segment declared rather than how far it got.
            pi = next;
        }

        // When segments run out with no end command, the rest is returned as the last sub-path and
        // the cursor moves past all data. Fill becomes 3 only if some figure was closed, else 0;
        // stroke and fillable keep their defaults.
        if(result.getPointCount() > 0)
        {
        	refCursor[0].segmentIndex = path.length;
        	refCursor[0].pointIndex = points.length;

            refFill[0] = noAxis ? 3 : 0;

            return result;
        } else
            return null;
    }
    
    /**
     * Renders the shape into bounds on g. Points are resolved once and mapped through one matrix.
     * buildPath is then called until it returns null, each sub-path becoming a DrawCall with its
     * brush, pen and fillable flag. An exception inside the try ends drawing without reaching the
     * caller, and the saved canvas state is restored in either case.
     */
    void draw(DrawingCanvas g, ShapeOptions options, RectF bounds) throws Exception
    {

    	CanvasState s = g.saveState();

        g.setQuality(2, true);

        Pen2 backgroundPen = new Pen2(fillColor, lineWidth);

        
        Pen2 penShadow = new Pen2(fillColor, lineWidth);
        penShadow.setDashStyle(0);
        penShadow.setLineJoin(0);

        
        SolidBrush2 brush = new SolidBrush2(lineColor);

        
        SolidBrush2 brushTemp = new SolidBrush2(Color.fromArgb(lineColor.getA() & 0xff, (int)(((lineColor.getR() & 0xff) * 0.8) + 0.5), (int)(((lineColor.getG() & 0xff) * 0.8) + 0.5), (int)(((lineColor.getB() & 0xff) * 0.8) + 0.5)));

       
        SolidBrush2 brushTemp2 = new SolidBrush2(Color.fromArgb(lineColor.getA() & 0xff, 255 - (int)((255 - (lineColor.getR() & 0xff)) * 0.8 + 0.5), 255 - (int)((255 - (lineColor.getG() & 0xff)) * 0.8 + 0.5), 255 - (int)((255 - (lineColor.getB() & 0xff)) * 0.8 + 0.5)));

        
        SolidBrush2 brush2 = new SolidBrush2(Color.fromArgb(lineColor.getA() & 0xff, (int)(((lineColor.getR() & 0xff) * 0.6) + 0.5), (int)(((lineColor.getG() & 0xff) * 0.6) + 0.5), (int)(((lineColor.getB() & 0xff) * 0.6) + 0.5)));

        
        SolidBrush2 brushTemp3 = new SolidBrush2(Color.fromArgb(lineColor.getA() & 0xff, 255 - (int)((255 - (lineColor.getR() & 0xff)) * 0.6 + 0.5), 255 - (int)((255 - (lineColor.getG() & 0xff)) * 0.6 + 0.5), 255 - (int)((255 - (lineColor.getB() & 0xff)) * 0.6 + 0.5)));

        try
        {

            int[] path = properties.segments;

            float rawWidth = getRawWidth(), rawHeight = getRawHeight();
            
            Matrix2 transformMatrix = new Matrix2();
            transformMatrix.translate(bounds.getX(), bounds.getY(), 0);
            // Scale factors are bounds size over raw size, e.g. raw width 1000 drawn into bounds
            // 200 wide gives 0.2; a raw size of 0 makes the factor infinite.
            transformMatrix.scale(bounds.getWidth() / rawWidth, bounds.getHeight() / rawHeight, 0);

            PointF2[] points = getPoints();

            // fitPointsToBounds reads getGeometry, so this type needs pathData to be present.
            if(getShapeType() == 19)
                fitPointsToBounds(points);

            transformMatrix.transformPoints(points);

            
            ArrayList<DrawCall> calls = new ArrayList<DrawCall>();
            GeometryPath p;
            
            // Cursor starts at segment 0, point 0; the one-element arrays carry it and the flags
            // back after each call, and buildPath resets the flags itself, so only the cursor's
            // progress matters between rounds.
            PathCursor cursor = new PathCursor(0);
            int fillFlags = 0, strokeFlags = 0;
            boolean hasStroke = false, fillable = true;

            while(true)
            {

            	PathCursor[] refCursor = { cursor };
                int[] refStrokeFlags = { strokeFlags }, refFillFlags = { fillFlags };
                boolean[] refHasStroke = { hasStroke }, refFillable = { fillable };

                p = buildPath(refCursor, path, points, refFillFlags, refStrokeFlags, refHasStroke, refFillable);

                cursor = refCursor[0];

                fillFlags = refFillFlags[0];
                strokeFlags = refStrokeFlags[0];
                hasStroke = refHasStroke[0];
                fillable = refFillable[0];

                if(p == null)
                    break;

                // A brush is made only when lineColor is not empty and fillFlags is non-zero;
                // every non-zero value gives the same brush from options.getFill() for this
                // sub-path.
                Brush2 f = null;
                Pen2 pen = null;

                if(!lineColor.isEmpty())
                   {
	                switch (fillFlags)
	                {case 2:
	                    f = ShapeRenderer5.createBrush(options.getFill(), p);
	                    break;
	                case 4:
	                    f = ShapeRenderer5.createBrush(options.getFill(), p);
	                    break;
	                case 5:
	                    f = ShapeRenderer5.createBrush(options.getFill(), p);
	                    break;
	                case 1:
	                    f = ShapeRenderer5.createBrush(options.getFill(), p);
	                    break;
	                default:
	                    f = ShapeRenderer5.createBrush(options.getFill(), p);
	                    break;
	                case 0:
	                    break;
	                }
                }

                // The outline depends on fillColor being non-empty: stroke 2 uses penShadow
                // (fillColor and lineWidth, dash style and line join 0), 0 draws none, and any
                // other value uses the pen from options.getLine().
                if(!fillColor.isEmpty())
                {
	                switch (strokeFlags)
	                {
	                case 0:
	                    break;
	                case 2:
	                    pen = penShadow;
	                    break;
	                default:
	                    pen = ShapeRenderer5.createPen(options.getLine());
	                    break;
	                }
                }

                ListHelper.add(calls, new DrawCall(p, f, pen, fillable));
            }

            // All fills are painted before any outline, so a later sub-path's fill cannot cover an
            // earlier sub-path's outline.
            for(DrawCall call : calls)
                if(call.paint != null)
                    g.fillPath(call.paint, call.shape);


            for(DrawCall call: calls)
                if(call.pen != null)
                	g.drawPath(call.pen, call.shape);

        }
        catch (Exception e)
        {
        }
        finally
        {
            g.restoreState(s);
        }
    }

    public int getShapeType()
    {
        return shapeType;
    }
    
    /**
     * Returns a table over this shape only while pathData is set; fitPointsToBounds needs a
     * non-null result.
     */
    PresetValueTable getGeometry()
    {
        if(pathData != null)
        {
        	return new PresetValueTable(this);
        }
        return null;
    }
    
    /**
     * Direction of (dx, dy) in degrees within [0, 360) from atan2; e.g. (0, 10) gives 90 and (0,
     * -10) gives 270 rather than -90.
     */
    private static float computeAngle(float dx, float dy)
    {

    	float angleF = (float)AngleMath.toDegrees(java.lang.Math.atan2(dy, dx));
        if (angleF < 0)
            return angleF + 360;
        else
            return angleF;
    }
    private void fitPointsToBounds(PointF2[] points)
    {

    	// The first two table values are divided by 65536 and reduced into [0, 360); Java's
    	// remainder keeps the sign, so -5898240 gives -90, then 270.
    	float t = getGeometry().valueAt(0) / 65536 % 360;
    	float e = getGeometry().valueAt(1) / 65536 % 360;

        if (t < 0)
            t += 360;
        if (e < 0)
            e += 360;

        float l, r, top, b;

        // With t < e the range does not wrap, and an axis angle is crossed when strictly between t
        // and e; otherwise the range wraps past 0, and an axis is crossed when above t or below e.
        // A crossed axis takes its bound from points[0] or points[1], others from the extremes of
        // points[2] and points[3]. The right bound comes from points[1] only in the wrapping case.
        if(t < e)
        {
            b = t < 270 && e > 270 ? points[0].getY() : java.lang.Math.min(points[2].getY(), points[3].getY());
            l = t < 180 && e > 180 ? points[0].getX() : java.lang.Math.min(points[2].getX(), points[3].getX());
            top = t < 90 && e > 90 ? points[1].getY() : java.lang.Math.max(points[2].getY(), points[3].getY());
            r = java.lang.Math.max(points[2].getX(), points[3].getX());
        }
        else
        {
            b = t < 270 || e > 270 ? points[0].getY() : java.lang.Math.min(points[2].getY(), points[3].getY());
            l = t < 180 || e > 180 ? points[0].getX() : java.lang.Math.min(points[2].getX(), points[3].getX());
            top = t < 90 || e > 90 ? points[1].getY() : java.lang.Math.max(points[2].getY(), points[3].getY());
            r = points[1].getX();
        }

        // Each bound is widened to reach 10800 on its axis, so the box always contains the point
        // (10800, 10800).
        b = java.lang.Math.min(b, 10800);
        l = java.lang.Math.min(l, 10800);
        top = java.lang.Math.max(top, 10800);
        r = java.lang.Math.max(r, 10800);

        // h holds the horizontal span and w the vertical span. mw and mh are read before the loop
        // changes points[1] and give the target size. Example: l 5000, r 15000, mw 20000 maps x
        // 15000 to 20000 and x 5000 to 0.
        float h = r - l;
        float w = top - b;

        float mw = points[1].getX();
        float mh = points[1].getY();

        // A span under 1 leaves every point untouched rather than dividing by a near-zero span.
        if(w < 1 || h < 1)
            return;

        for(int i = 0; i < points.length; i++)
        {
            points[i].setX((points[i].getX() - l) / h * mw);
            points[i].setY((points[i].getY() - b) / w * mh);
        }

    }
    public int getWidth()
    {
        return width;
    }
    public float getHeight()
    {
        return height;
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
