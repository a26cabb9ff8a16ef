/*
 * Converts the figures of a geometry to and from a binary stream of drawing operations. read
 * rebuilds a PathObject of closed PathFigure children from an operation count followed by opcodes:
 * 0 start, 1 line, 2 cubic curve, 3 close. Each point is two 16-bit integers. write walks the
 * figures' BezierSegment2 and BezierSegment3 children, emits the same opcodes, then writes the
 * final count back into its placeholder. The point reached by the last operation carries over, so
 * each line or curve begins where the previous one ended.
 */
package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class PathGeometry {

    private PathObject figures;
    private int kind;
    private float width;

    public PathGeometry(PathObject figures) {
        this.figures = figures;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public PathObject getFigures() {
        return figures;
    }

    /**
     * Replaces any existing figures. Example: count 4 with ops 0 (10,20), 1 (30,20), 1 (30,40), 3
     * gives one figure with two lines, (10,20)-(30,20) and (30,20)-(30,40); the close op opens an
     * empty figure that the tail check removes.
     */
    public void read(BinaryReader2 reader) {
        PathFigure currentFigure = null;
        this.figures = new PathObject();
        int count1 = 0;
        int count2 = 0;

        // A line or curve read before any start op begins from this initial point.
        PointF2 lastPoint = PointF2.EMPTY.copy();

        int length = reader.readInt32();
        for (int i = 0; i < length; i++) {
            // Any other opcode byte reads no operands and is skipped.
            switch (reader.readByte()) {
                case 0: {
                    // start
                    int x = reader.readInt16();
                    int y = reader.readInt16();
                    lastPoint = new PointF2(x, y);

                    currentFigure = this.addFigure();
                }
                break;
                case 1: {
                    currentFigure = currentFigure != null ? currentFigure : this.addFigure();

                    int x = reader.readInt16();
                    int y = reader.readInt16();
                    PointF2 newPoint = new PointF2(x, y);
                    currentFigure.addLine(lastPoint, newPoint);
                    lastPoint = newPoint.copy();
                }
                break;
                case 2: {
                    currentFigure = currentFigure != null ? currentFigure : this.addFigure();

                    int x1 = reader.readInt16();
                    int y1 = reader.readInt16();
                    PointF2 newPoint1 = new PointF2(x1, y1);

                    int x2 = reader.readInt16();
                    int y2 = reader.readInt16();
                    PointF2 newPoint2 = new PointF2(x2, y2);

                    int x3 = reader.readInt16();
                    int y3 = reader.readInt16();
                    PointF2 newPoint3 = new PointF2(x3, y3);

                    currentFigure.addBezier(new PointF2[]{lastPoint, newPoint1, newPoint2, newPoint3});
                    lastPoint = newPoint3.copy();
                }
                break;
                case 3: {
                    // close
                    if (currentFigure != null) {
                        // A close op opens a new figure only when one exists, so a leading close
                        // is ignored; later ops draw into the new figure from the unchanged
                        // lastPoint.
                        currentFigure = addFigure();
                    }
                }
                break;
                default:
                    break;
            }
        }
        // remove last figure if empty
        if (this.figures.getChildCount() > 0) {
            PathFigure lastFigure = (PathFigure) this.figures.getChild(this.figures.getChildCount() - 1);
            if (lastFigure.getChildCount() == 0)
                this.figures.removeChild(lastFigure);
        }
    }

    private PathFigure addFigure() {
        PathFigure newFigure = new PathFigure();
        newFigure.setClosed(true);
        this.getFigures().addChild(newFigure);
        return newFigure;
    }

    public void write(BinaryWriter writer) {

        if (getFigures().getChildCount() == 0) {
            writer.writeInt32(0);
            return;
        }

        // The count's position is saved so the final operation total can be written over the zero
        // placeholder.
        long lengthPos = writer.getBaseStream().getPosition();
        PointF2 start = PointF2.EMPTY.copy();
        // Counts operations, not points, because read loops once per opcode.
        short pointCount = 0;
        // Reserve space for the count; it is overwritten once all operations are written.
        writer.writeInt32(0);

        for (int i = 0; i < getFigures().getChildCount(); i++) {
            // operation result:
            //		0x00, == BStart
            //		0x01, == BSegment
            //		0x02, == BCurve
            //		0x03, == BClose

            PathFigure pf = (PathFigure) this.getFigures().getChild(i);

            // An empty figure emits nothing, not even a close op.
            if (pf.getChildCount() == 0)
                continue;

            for (int c = 0; c < pf.getChildCount(); c++) {
                if (pf.getChild(c) instanceof BezierSegment2) {
                    final BezierSegment2 s = (BezierSegment2) pf.getChild(c);
                    if (c == 0) {
                        // A start op is written only when the figure's first point differs from
                        // where the last operation ended, which matches read continuing from
                        // lastPoint. Example: a figure ending at (30,40) followed by one starting
                        // at (30,40) writes 3 then 1 with no 0 between.
                        if (PointF2.notEquals(start, (PointF2) s.getPoints().get(0))) {
                            PointF2 point0 = ((PointF2) s.getPoints().get(0)).copy();
                            writer.writeByte((byte) 0);
                            // Coordinates are truncated to int and written as 16-bit values, the
                            // width read expects.
                            writer.writeInt16((int) point0.getX());
                            writer.writeInt16((int) point0.getY());
                            pointCount++;
                        }
                    }

                    // A BezierSegment2 is written as a line to its second point, which becomes the
                    // new start.
                    start = ((PointF2) s.getPoints().get(1)).copy();
                    writer.writeByte((byte) 1);
                    writer.writeInt16((int) start.getX());
                    writer.writeInt16((int) start.getY());
                    pointCount++;
                } else if (pf.getChild(c) instanceof BezierSegment3) {
                    final BezierSegment3 bz = (BezierSegment3) pf.getChild(c);

                    if (c == 0)
                        if (PointF2.notEquals(start, bz.getPoints().getStartPoint())) {
                            PointF2 point0 = bz.getPoints().getStartPoint().copy();
                            writer.writeByte((byte) 0);
                            writer.writeInt16((int) point0.getX());
                            writer.writeInt16((int) point0.getY());
                            pointCount++;
                        }

                    PointF2 p1 = bz.getPoints().getControlPoint1();
                    PointF2 p2 = bz.getPoints().getControlPoint2();
                    start = bz.getPoints().getEndPoint().copy();

                    writer.writeByte((byte) 2);
                    writer.writeInt16((int) p1.getX());
                    writer.writeInt16((int) p1.getY());
                    writer.writeInt16((int) p2.getX());
                    writer.writeInt16((int) p2.getY());
                    writer.writeInt16((int) start.getX());
                    writer.writeInt16((int) start.getY());
                    pointCount++;
                }
            }

            if (pf.getChildCount() > 0) {
                // Closing each non-empty figure makes read begin a fresh figure for the next one.
                writer.writeByte((byte) 3);
                pointCount++;
            }
        }

        // 0: from the beginning, 2: from the end
        writer.getBaseStream().seek(lengthPos, 0);
        writer.writeInt32((int) pointCount);
        writer.getBaseStream().seek(-1L, 2);
    }
}
