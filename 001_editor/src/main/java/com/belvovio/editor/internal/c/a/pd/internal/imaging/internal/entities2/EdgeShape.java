/*
 * Represents an edge entity whose first numeric value is its length. Once every entity is loaded
 * by handle, it fills in the start and end angles of the ellipse curves it references. init stores
 * the values. accept then walks the edge's handle indices in order: vertices met before an ellipse
 * supply the start and end points, and each ellipse gets angles either parsed from the edge label
 * or derived from those points. Equality adds the length to the base comparison.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing2.GeometryUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EdgeShape extends PixelSource {
    private FloatList values = new FloatList();
    private float length;

    public final float getLength() {
        return length;
    }

    @Override
    public String getKind() {
        return "edge";
    }

    @Override
    public void init(final String label, final IntSet indices, final FloatList values, final ObjectList<String> entities) {
        super.init(label, indices, values, entities);
        // With an empty value list the length keeps its previous value, which is 0 for a new
        // instance.
        if (values.size() > 0) {
            this.length = values.get(0);
        }
        this.values = values;
    }

    /**
     * Computes the start and end angles of the ellipse curves referenced by
     * this edge.
     *
     * @param entities The entities by handle.
     */
    @Override
    public void accept(final HashDictionary<PixelSource> entities) {
        // Filled by vertices in index order: the first matching vertex sets startp and every later
        // one overwrites endp, so an ellipse only gets point-derived angles when two vertices come
        // before it among the indices.
        Point3D startp = null;
        Point3D endp = null;
        final IntSet.IntListIterator iterator = this.getIndices().iterator();
        try {
            while (iterator.hasNext()) {
                int handle = iterator.next();

                if (!entities.containsKey(handle)) {
                    continue;
                }

                if (TypeHelper.isInstance(entities.get(handle), VertexBase.class)) {
                    VertexBase vertex = (VertexBase) entities.get(handle);
                    int count = vertex.getIndices().size();
                    // The vertex's last index is taken as the handle of its point, and the vertex
                    // counts only if that handle resolves to a Point3D.
                    if (entities.containsKey(vertex.getIndices().get(count - 1))
                            && TypeHelper.isInstance(entities.get(vertex.getIndices().get(count - 1)), Point3D.class)) {
                        if (startp == null) {
                            startp = (Point3D) entities.get(vertex.getIndices().get(count - 1));
                        }
                        else {
                            endp = (Point3D) entities.get(vertex.getIndices().get(count - 1));
                        }
                    }
                }

                if (TypeHelper.isInstance(entities.get(handle), EllipseCurveShape.class)) {
                    EllipseCurveShape ellipse = (EllipseCurveShape) entities.get(handle);
                    final String[] parts = StringExtensions.split(this.getLabel(), new String[] { " " }, 1);

                    final NumberFormatInfo numberFormatInfo = NumberFormatInfo.getInvariantInfo();

                    // A label that splits into more than 12 space-separated parts gives the angles
                    // directly: the sixth and eighth parts are parsed as start and end. If either
                    // fails to parse, the ellipse keeps its angles, and in both cases the
                    // point-based path is skipped.
                    if (parts.length > 12) {
                        final float[] start = { 0 };
                        final float[] end = { 0 };
                        final boolean bResult = FloatHelper.tryParse(parts[5], 167, numberFormatInfo, start)
                                && FloatHelper.tryParse(parts[7], 167, numberFormatInfo, end);
                        if (bResult) {
                            ellipse.setStartAngle(start[0]);
                            ellipse.setEndAngle(end[0]);
                        }
                        continue;
                    }

                    // angle1 is taken from the start point through the center to the end point,
                    // and angle2 from the start point through the center to a point one unit along
                    // +X. The arc becomes angle2 to angle2 + angle1, so angle2 = 0.5 and angle1 =
                    // 1.0 give 0.5 to 1.5.
                    if (startp != null && endp != null) {
                        double angle1 = GeometryUtils.angleBetween(new Matrix2(startp.getX(), startp.getY(), startp.getZ()), new Matrix2(ellipse
                                .getCenter().getX(), ellipse.getCenter().getY(), ellipse.getCenter().getZ()), new Matrix2(endp.getX(), endp.getY(), endp.getZ()));
                        double angle2 = GeometryUtils
                                .angleBetween(new Matrix2(startp.getX(), startp.getY(), startp.getZ()), new Matrix2(ellipse.getCenter().getX(), ellipse.getCenter()
                                        .getY(), ellipse.getCenter().getZ()), new Matrix2(ellipse.getCenter().getX() + 1, ellipse.getCenter().getY(), ellipse
                                                .getCenter().getZ()));
                        ellipse.setStartAngle((float) angle2);
                        ellipse.setEndAngle((float) (angle2 + angle1));
                        // A start point below the center mirrors the start angle, so the same
                        // numbers give -0.5 to 0.5.
                        if (startp.getY() < ellipse.getCenter().getY()) {
                            ellipse.setStartAngle((float) -angle2);
                            ellipse.setEndAngle((float) (-angle2 + angle1));
                        }

                        // The arc is pinned to start at -π when the start point lies on the
                        // center's Y within 0.0001, the end point is below it and the minor axis
                        // has positive X. The end reads back the start just set, so angle1 = 1.0
                        // gives about -3.14 to -2.14.
                        if (endp.getY() < ellipse.getCenter().getY() && ExtendedMath.abs(startp.getY() - ellipse.getCenter().getY()) < 0.0001
                                && ellipse.getMinorAxis().getX() > 0) {
                            ellipse.setStartAngle((float) Math.PI * -1);
                            ellipse.setEndAngle((float) (ellipse.getStartAngle() + angle1));
                        }
                    }
                }
            }
        }
        finally {
            // Runs even when the loop throws, and disposes of the iterator only if it supports
            // disposal.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        EdgeShape other = TypeHelper.cast(obj, EdgeShape.class);
        if (other == null) {
            return false;
        }

        // Beyond the base comparison only the length is compared, and the stored values list plays
        // no part.
        return this.length == other.length;
    }

    @Override
    public int hashCode() {
        // Uses only the base hash, which stays consistent with equals because equal edges also
        // pass the base comparison.
        return super.hashCode();
    }
}
