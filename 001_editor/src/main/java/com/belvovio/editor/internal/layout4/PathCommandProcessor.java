/*
 * Turns a stream of typed path commands into drawing segments for a shape. processCommand is the
 * entry point: it reads a command's type, consumes values from the context geometry's offset and
 * entry arrays at a shared cursor, and writes the advanced cursor back so the caller can pass it
 * to the next command. Lines, cubic curves and elliptical arcs are converted through the context
 * transform and appended to the settings' segment list, either as Geometry polylines or as
 * CurveCommand items. Between commands the context carries the current point (offset plus clip), a
 * cached Geometry that line runs extend, and the flag set through setFlipped, which marks a
 * pending move so the next line or arc run starts from the current point.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointList3;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

final class PathCommandProcessor {
    /**
     * Every command reads and updates this context's current point, cache and flags, so commands
     * must be processed in stream order.
     */
    private ShapeRenderContext2 context;

    PathCommandProcessor(ShapeRenderContext2 context) {
        this.context = context;
    }

    /**
     * Dispatches one command and stores in index the position just past the values it consumed.
     * Types that read no values leave index unchanged, and an unlisted type throws
     * IllegalArgumentException.
     */
    final void processCommand(PathCommand info, RefInt index) throws Exception {
        switch (info.getType()) {
            case 0:
                // Line run: one value per point.
                index.set(recordPoints(info, index.get()));
                break;
            case 1:
                index.set(recordCurves(info, index.get(), false));
                break;
            case 2:
                // Move: clears state through releaseSmall, makes the value at index the current
                // point, and sets the pending-move flag that the next line or arc run reads.
                context.releaseSmall();
                context.setOffsetAndClip(context.getGeometry().getOffsets()[index.get()], context.getGeometry().getEntry(index.get()));
                context.setFlipped(true);
                index.set(index.get() + 1);
                break;
            case 3:
                endPath();
                break;
            case 4:
                context.releaseLarge();
                break;
            // The odd arc types clear the cache and let the first arc connect from a pending move,
            // while 162, 164 and 166 call releaseSmall and never connect.
            case 161:
                context.setCache(null);
                index.set(drawArcs(info, index.get(), context.isFlipped()));
                break;
            case 162:
                context.releaseSmall();
                index.set(drawArcs(info, index.get(), false));
                break;
            case 163:
                context.setCache(null);
                index.set(drawArcsFromPoints(info, index.get(), false, context.isFlipped()));
                break;
            case 164:
                context.releaseSmall();
                index.set(drawArcsFromPoints(info, index.get(), false, false));
                break;
            // 165 and 166 differ from 163 and 164 only in passing flipX, which makes the sweep
            // positive.
            case 165:
                context.setCache(null);
                index.set(drawArcsFromPoints(info, index.get(), true, context.isFlipped()));
                break;
            case 166:
                context.releaseSmall();
                index.set(drawArcsFromPoints(info, index.get(), true, false));
                break;
            // The flag chooses the orientation of the first quarter arc, and the orientation
            // alternates from there.
            case 167:
                context.setCache(null);
                index.set(drawSegments(info, index.get(), true));
                break;
            case 168:
                context.setCache(null);
                index.set(drawSegments(info, index.get(), false));
                break;
            // Recognised types with no effect here; they consume no values.
            case -1:
            case 160:
            case 169:
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 182:
                break;
            case 170:
                this.context.getRenderer().setFill(null);
                break;
            case 171:
                this.context.getRenderer().setCharacterProperties((CharacterProperties) null);
                break;
            // Skips one value before applying the context effect as the fill.
            case 181:
                index.set(index.get() + 1);
                this.context.getRenderer().setFill(this.context.getEffect());
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: pathInfo");
        }
    }

    /**
     * Appends count points to a polyline, extending the cached Geometry when there is one so
     * consecutive line runs form one polyline. For example, count 3 at index 5 reads values 5, 6
     * and 7 and returns 8.
     */
    private int recordPoints(PathCommand info, int index) throws Exception {
        Geometry geom;
        if ((geom = MapUtil.safeCast(context.getCache(), Geometry.class)) == null) {
            geom = new Geometry();
            ListUtil.add(context.getSettings().getSegments(), geom);
            context.setCache(geom);
            // With a move pending, the current point becomes the new polyline's first vertex.
            if (context.isFlipped()) {
                geom.getPoints().add(transformValue(context.getOffset(), context.getClip()));
            }
        }

        int count = info.getCount();
        for (int i = 0; i < count; i++) {
            // Each point also becomes the current point, so a following curve or arc starts at the
            // last vertex.
            context.setOffsetAndClip(context.getGeometry().getOffsets()[index], context.getGeometry().getEntry(index));
            geom.getPoints().add(transformValue(context.getOffset(), context.getClip()));
            ++index;
        }

        return index;
    }

    /**
     * Each curve reads three values, the two control points and the end point, and starts at the
     * current point. The end point then becomes the current point.
     */
    private int recordCurves(PathCommand info, int index, boolean curveMode) throws Exception {
        for (int i = 0; i < info.getCount(); i++) {
            BoolPair start = context.getClip();
            long startOffset = context.getOffset();
            BoolPair c1Sign = context.getGeometry().getEntry(index);
            long c1 = context.getGeometry().getOffsets()[index++];
            BoolPair c2Sign = context.getGeometry().getEntry(index);
            long c2 = context.getGeometry().getOffsets()[index++];
            BoolPair c3Sign = context.getGeometry().getEntry(index);
            long c3 = context.getGeometry().getOffsets()[index++];
            context.setOffsetAndClip(c3, c3Sign);

            long startPos = transformValue(startOffset, start);
            long c1Pos = transformValue(c1, c1Sign);
            long c2Pos = transformValue(c2, c2Sign);
            long c3Pos = transformValue(c3, c3Sign);

            ListUtil.add(context.getSettings().getSegments(), new CurveCommand(startPos, c1Pos, c2Pos, c3Pos));
        }

        // Clearing the cache makes the next line run start a new Geometry instead of extending the
        // one before the curves.
        context.setCache(null);
        return index;
    }

    /**
     * The command count is the number of values, three per arc. Integer division drops any
     * leftovers: a count of 7 draws two arcs and advances index by 6. Only the first arc may emit
     * a connecting move.
     */
    private int drawArcs(PathCommand info, int index, boolean firstExecutionInPath) throws Exception {
        int count = info.getCount() / 3;
        for (int i = 0; i < count; i++) {
            RefInt refIndex = new RefInt(index);
            PointList3 list = readArc(refIndex);
            index = refIndex.get();
            if (firstExecutionInPath) {
                writeMoveIfNeeded(list);
                firstExecutionInPath = false;
            }

            writeSegments(list);
        }

        // Clears the pending move once the run has been drawn.
        context.setFlipped(false);
        return index;
    }

    /**
     * Reads three values: the ellipse center, its two radii, and the packed angles.
     */
    private PointList3 readArc(RefInt index) {
        long s = context.getGeometry().getOffsets()[index.get()];
        BoolPair startSign = context.getGeometry().getEntry(index.get());
        index.set(index.get() + 1);
        long wd = context.getGeometry().getOffsets()[index.get()];
        index.set(index.get() + 1);
        long ht = context.getGeometry().getOffsets()[index.get()];
        index.set(index.get() + 1);
        
        // The third value packs the start and sweep angles in 1/65536 degree units.
        int bits;
        ArcPath path;
        (path = new ArcPath()).setStartAngle(360.0F - Float.intBitsToFloat(bits = (int) ht) / 65536.0F);
        path.setSweepAngle(-PointFactory.getY(ht) / 65536.0F);
        // The box is centered on the first value. A center of (100, 50) with radii (20, 10) gives
        // a location of (80, 40) and a size of 40 × 20.
        path.setSize(UnitConverter.toSize(Float.intBitsToFloat(bits = (int) wd) * 2.0F, PointFactory.getY(wd) * 2.0F));
        path.setLocation(PointFactory.toPoint(Float.intBitsToFloat(bits = (int) s) - Float.intBitsToFloat(bits = (int) wd), PointFactory.getY(s) - PointFactory.getY(wd)));
        return transformPoints(path, startSign);
    }

    private int drawArcsFromPoints(PathCommand info, int index, boolean flipX, boolean firstExecutionInPath) throws Exception {
        int count = info.getCount() / 4;

        for (int i = 0; i < count; i++) {
            RefInt refIndex = new RefInt(index);
            PointList3 list = buildArcFromPoints(refIndex, flipX);
            index = refIndex.get();
            if (firstExecutionInPath) {
                writeMoveIfNeeded(list);
                firstExecutionInPath = false;
            }

            writeSegments(list);
        }

        context.setFlipped(false);
        return index;
    }

    /**
     * Reads four values, each first adjusted by the shape transform. The first two are opposite
     * corners of the bounding box, and the last two fix the start and end angles by their
     * direction from the box center.
     */
    private PointList3 buildArcFromPoints(RefInt index, boolean flipX) {
        ShapeTransform transform = context.getTransform();
        long start = transform.adjustPoint(context.getGeometry().getOffsets()[index.get()], context.getGeometry().getEntry(index.get()));
        index.set(index.get() + 1);
        long before = transform.adjustPoint(context.getGeometry().getOffsets()[index.get()], context.getGeometry().getEntry(index.get()));
        index.set(index.get() + 1);
        long after = transform.adjustPoint(context.getGeometry().getOffsets()[index.get()], context.getGeometry().getEntry(index.get()));
        index.set(index.get() + 1);
        long end = transform.adjustPoint(context.getGeometry().getOffsets()[index.get()], context.getGeometry().getEntry(index.get()));
        index.set(index.get() + 1);
        // Points are packed into a long whose low 32 bits hold the float bits of x.
        int bits;
        float left = Float.intBitsToFloat(bits = (int) start);
        float top = PointFactory.getY(start);
        float right = Float.intBitsToFloat(bits = (int) before);
        float bottom = PointFactory.getY(before);
        // Orders the corners so that left ≤ right and top ≤ bottom, whatever order the two corners
        // come in.
        if (Float.intBitsToFloat(bits = (int) start) > Float.intBitsToFloat(bits = (int) before)) {
            left = Float.intBitsToFloat(bits = (int) before);
            right = Float.intBitsToFloat(bits = (int) start);
        }

        if (PointFactory.getY(start) > PointFactory.getY(before)) {
            top = PointFactory.getY(before);
            bottom = PointFactory.getY(start);
        }

        float offsetX = (right - left) * 0.5F;
        float offsetY = (bottom - top) * 0.5F;
        float centerX = left + offsetX;
        float centerY = top + offsetY;
        long point1Ret = PointFactory.toPoint(Float.intBitsToFloat(bits = (int) after) - centerX, PointFactory.getY(after) - centerY);
        long point2Ret = PointFactory.toPoint(Float.intBitsToFloat(bits = (int) end) - centerX, PointFactory.getY(end) - centerY);
        // acos of x over the distance gives an angle from 0 to 180, and a negative y mirrors it to
        // 360 minus that angle, so the full range is covered. For example, the relative point (0,
        // -5) gives acos(0) = 90, and y < 0 turns that into 270.
        double angle1 = NumberUtil.toDegrees(Math.acos((double) Float.intBitsToFloat(bits = (int) point1Ret) / Math.sqrt((double) Float.intBitsToFloat(bits = (int) point1Ret) * (double) Float.intBitsToFloat(bits = (int) point1Ret) + (double) PointFactory.getY(point1Ret) * (double) PointFactory.getY(point1Ret))));
        if (PointFactory.getY(point1Ret) < 0.0F) {
            angle1 = 360.0 - angle1;
        }

        double angle2 = NumberUtil.toDegrees(Math.acos((double) Float.intBitsToFloat(bits = (int) point2Ret) / Math.sqrt((double) Float.intBitsToFloat(bits = (int) point2Ret) * (double) Float.intBitsToFloat(bits = (int) point2Ret) + (double) PointFactory.getY(point2Ret) * (double) PointFactory.getY(point2Ret))));
        if (PointFactory.getY(point2Ret) < 0.0F) {
            angle2 = 360.0 - angle2;
        }

        double angle;
        // With flipX the sweep is positive and wraps past 360: angle1 270 and angle2 90 give 180.
        // Otherwise it is negative: angle1 90 and angle2 270 give 270 - 360 - 90 = -180. Equal
        // angles give a full 360 or -360.
        if (flipX) {
            angle = angle2 > angle1 ? angle2 - angle1 : 360.0 - angle1 + angle2;
        } else {
            angle = angle2 >= angle1 ? angle2 - 360.0 - angle1 : angle2 - angle1;
        }

        ArcPath path = new ArcPath();
        path.setStartAngle(angle1);
        path.setSweepAngle(angle);
        path.setSize(UnitConverter.toSize(right - left, bottom - top));
        path.setLocation(PointFactory.toPoint(left, top));
        // The points were already adjusted at read time, so the arc is transformed with a neutral
        // sign.
        return transformPoints(path, new BoolPair(false, false));
    }

    /**
     * Each value is one quarter ellipse from the current point to that value. With the flag true,
     * the arc leaves its start with its tangent along x and arrives along y. The flag flips after
     * each arc, so consecutive arcs alternate and form a rounded staircase.
     */
    private int drawSegments(PathCommand info, int index, boolean firstExecutionInPath) throws Exception {
        
        for (int i = 0; i < info.getCount(); i++) {
            RefInt refIndex = new RefInt(index);
            PointList3 list = buildQuadrantArc(refIndex, firstExecutionInPath);
            writeSegments(list);
            index = refIndex.get();
            firstExecutionInPath = !firstExecutionInPath;
        }

        context.setFlipped(false);
        return index;
    }

    private PointList3 buildQuadrantArc(RefInt index, boolean firstExecutionInPath) {
        ShapeTransform transform = context.getTransform();
        long start = transform.adjustPoint(context.getOffset(), context.getClip());
        BoolPair startSign = new BoolPair(false, false);
        // The value at index becomes the current point, so the next arc starts where this one
        // ends.
        context.setOffsetAndClip(context.getGeometry().getOffsets()[index.get()], context.getGeometry().getEntry(index.get()));
        long end = transform.adjustPoint(context.getOffset(), context.getClip());
        BoolPair endSign = new BoolPair(false, false);
        index.set(index.get() + 1);
        int bits;
        // Each radius equals the full delta because the arc covers one quadrant of an ellipse
        // centered on a corner of the start–end rectangle.
        float halfWidth = Math.abs(Float.intBitsToFloat(bits = (int) end) - Float.intBitsToFloat(bits = (int) start));
        float halfHeight = Math.abs(PointFactory.getY(end) - PointFactory.getY(start));
        long topLeft;
        // The ellipse is centered at (start.x, end.y) when the flag is true and at (end.x,
        // start.y) otherwise. Subtracting the radii gives the box's top-left corner, which is what
        // the location receives.
        if (firstExecutionInPath) {
            topLeft = PointFactory.toPoint(Float.intBitsToFloat(bits = (int) start) - halfWidth, PointFactory.getY(end) - halfHeight);
        } else {
            topLeft = PointFactory.toPoint(Float.intBitsToFloat(bits = (int) end) - halfWidth, PointFactory.getY(start) - halfHeight);
        }

        long center = topLeft;
        long size = UnitConverter.toSize(halfWidth * 2.0F, halfHeight * 2.0F);
        float startAngle;
        float sweep;
        // Trace: start (0, 0), end (10, 20) with the flag true gives a center of (0, 20), a
        // location of (-10, 0) and a size of 20 × 40. The start angle of 270 sits at (0, 0), and
        // the sweep of 90 ends at (10, 20).
        if (Float.intBitsToFloat(bits = (int) start) < Float.intBitsToFloat(bits = (int) end) && PointFactory.getY(start) < PointFactory.getY(end)) {
            startAngle = firstExecutionInPath ? 270.0F : 180.0F;
            sweep = firstExecutionInPath ? 90.0F : -90.0F;
        } else if (Float.intBitsToFloat(bits = (int) start) < Float.intBitsToFloat(bits = (int) end) && PointFactory.getY(start) > PointFactory.getY(end)) {
            startAngle = firstExecutionInPath ? 90.0F : 180.0F;
            sweep = firstExecutionInPath ? -90.0F : 90.0F;
        } else if (Float.intBitsToFloat(bits = (int) start) > Float.intBitsToFloat(bits = (int) end) && PointFactory.getY(start) > PointFactory.getY(end)) {
            startAngle = firstExecutionInPath ? 90.0F : 0.0F;
            sweep = firstExecutionInPath ? 90.0F : -90.0F;
        } else if (!(Float.intBitsToFloat(bits = (int) start) > Float.intBitsToFloat(bits = (int) end)) || !(PointFactory.getY(start) < PointFactory.getY(end))) {
            // No quadrant applies: fall back to a straight segment.
            PointList3 p = new PointList3(1);
            long sxx = transformValue(start, startSign);
            long exx = transformValue(end, endSign);
            // Emits a straight line as a curve whose control points coincide with its ends.
            p.addCurve(sxx, sxx, exx, exx);
            return p;
        } else {
            startAngle = firstExecutionInPath ? 270.0F : 0.0F;
            sweep = firstExecutionInPath ? -90.0F : 90.0F;
        }

        ArcPath path;
        (path = new ArcPath()).setLocation(center);
        path.setSize(size);
        path.setStartAngle(startAngle);
        path.setSweepAngle(sweep);
        return transformPoints(path, startSign);
    }

    /**
     * Acts only while the settings count is zero. If the arc's first start point differs from the
     * current point, it adds a two-point polyline from the current point (signed by the shape's
     * flips) to the arc start.
     */
    private void writeMoveIfNeeded(PointList3 list) throws Exception {
        if (context.getSettings().getCount() == 0) {
            long startP = list.getStartPoint(0);
            int bits;
            if (Float.intBitsToFloat(bits = (int) startP) != Float.intBitsToFloat(bits = (int) context.getOffset()) || PointFactory.getY(startP) != PointFactory.getY(context.getOffset())) {
                Geometry geom = new Geometry();
                geom.getPoints().add(transformWithShape(context.getOffset()));
                geom.getPoints().add(startP);
                ListUtil.add(context.getSettings().getSegments(), geom);
            }
        }
    }

    /**
     * Appends one CurveCommand per curve, each built from the list and that curve's position in
     * it.
     */
    private void writeSegments(PointList3 list) throws Exception {
        for (int i = 0; i < list.getCount(); i++) {
            ListUtil.add(context.getSettings().getSegments(), new CurveCommand(list, i));
        }

    }

    /**
     * Marks the figure closed; it consumes no values and the cursor stays put.
     */
    private void endPath() throws Exception {
        context.getSettings().setClosed(true);
    }

    /**
     * Transforms all four points of every curve in place with one sign, and returns the same list
     * that the path holds.
     */
    private PointList3 transformPoints(ArcPath path, BoolPair sign) {
        PointList3 list = path.getPoints();

        for (int i = 0; i < list.getCount(); i++) {
            list.setStartPoint(i, transformValue(list.getStartPoint(i), sign));
            list.setControlPoint1(i, transformValue(list.getControlPoint1(i), sign));
            list.setControlPoint2(i, transformValue(list.getControlPoint2(i), sign));
            list.setEndPoint(i, transformValue(list.getEndPoint(i), sign));
        }

        return list;
    }

    private long transformValue(long point, BoolPair sign) {
        // The trailing false is passed for every point this class transforms.
        return context.getTransform().transformPoint(point, sign, false);
    }

    /**
     * The sign comes from the shape's flip orientation: bit 0 sets the first flag and bit 1 the
     * second, so an orientation of 3 sets both.
     */
    private long transformWithShape(long point) {
        return transformValue(point, BoolPair.fromShape(point, (context.getShape().getFlipOrientation() & 1) != 0, (context.getShape().getFlipOrientation() & 2) != 0));
    }
}
