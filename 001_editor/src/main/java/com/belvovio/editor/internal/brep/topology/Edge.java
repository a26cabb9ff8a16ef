/*
 * Stores an angle and the float parameters loaded for it, and in visit resolves its bit references
 * against an entry map to give each referenced EllipseCurve a start and end angle. Two
 * PointSegment ends are found through referenced Wire objects, using each wire's last bit. The
 * angles come from tokens 5 and 7 of the label when it has more than 12 space-separated tokens,
 * and otherwise from the two points and the ellipse center. Equality adds the angle to the base
 * comparison, while the hash code stays the base one.
 */
package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.util2.GeometryUtil;
import com.belvovio.editor.internal.c.a.i.internal.calendars.CultureHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.cad.shared.lib.internal.math.Point4D;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Edge extends PathSegment {
    private FloatList parameters =
            new FloatList();

    public final float getAngle() {
        return angle;
    }

    /**
     * Holds the first loaded float, or 0 when the loaded list is empty.
     */
    private float angle;

    @Override
    public String getKind() {
        return "edge";
    }

    @Override
    public void load(String name, IntList bits, FloatList floatList,
                     List<String> strings) {
        super.load(name, bits, floatList, strings);
        if (floatList.size() > 0) {
            angle = floatList.get(0);
        }

        // Keeps the loaded list object itself.
        parameters = floatList;
    }

    @Override
    public void visit(CdrEntryMap<PathSegment> entries) {

        // Filled in bit order as wires are met: the first point found goes to first, and every
        // later one overwrites second.
        PointSegment first = null;
        PointSegment second = null;

        // One-element arrays act as output slots for SingleHelper.tryParse.
        float[] angleStart = {0};
        float[] angleEnd = {0};

        IntList.IntListIterator iterator = getBits().getIterator();
        try {
            while (iterator.hasNext()) {
                int bit = iterator.next();
                // Bits with no entry in the map are ignored.
                if (!entries.containsKey(bit)) {
                    continue;
                }

                if (TypeHelper.isInstance(entries.get(bit), (Class) Wire.class)) {
                    Wire wire = (Wire) entries.get(bit);
                    int bitsCount = wire.getBits().size();
                    // Only the wire's last bit is looked at, so the wire must have at least one
                    // bit.
                    if (entries.containsKey(wire.getBits().get(bitsCount - 1))) {
                        if (TypeHelper.isInstance(entries.get(wire.getBits().get(bitsCount - 1)),
                                (Class) PointSegment.class)) {
                            if (first == null) {
                                first = (PointSegment) entries.get(
                                        wire.getBits().get(bitsCount - 1));
                            } else {
                                second = (PointSegment) entries.get(
                                        wire.getBits().get(bitsCount - 1));
                            }
                        }
                    }
                }

                // read start angle, and end angle for EllipseCurve
                if (TypeHelper.isInstance(entries.get(bit), (Class) EllipseCurve.class)) {
                    // Uses whatever points were found before this bit, so an ellipse bit listed
                    // ahead of its wires sees no points for the fallback.
                    EllipseCurve ellipseCurve = (EllipseCurve) entries.get(bit);
                    String[] tokens = StringHelper.split(getLabel(), new String[]{" "}, 1);
                    // A "." decimal separator keeps parsing independent of the default locale.
                    CultureHelper culture = new CultureHelper();
                    culture.setDecimalSeparator(".");

                    // With 13 or more tokens, tokens[5] and tokens[7] are parsed as the start and
                    // end angle.
                    if (tokens.length > 12) {
                        angleStart[0] = 0;
                        angleEnd[0] = 0;
                        boolean startParsed = SingleHelper.tryParse(tokens[5], 167, culture,
                                angleStart);
                        // The end is parsed only when the start parsed, and the ellipse is changed
                        // only if both succeeded; otherwise it keeps its current angles.
                        boolean endParsed = startParsed && SingleHelper.tryParse(tokens[7], 167, culture,
                                angleEnd);

                        float angleStartTemp = angleStart[0];
                        float angleEndTemp = angleEnd[0];

                        if (startParsed && endParsed) {
                            ellipseCurve.setStartAngle(angleStartTemp);
                            ellipseCurve.setEndAngle(angleEndTemp);
                        }
                    }
                    // otherwise derive start/end angle from the vertices
                    else if (first != null && second != null) {
                        // Reached with 12 or fewer tokens and both points known; the sweep is
                        // GeometryUtil.angleAt over first, center and second, with the center as
                        // the middle argument.
                        double angleLTFromTwoVectors = GeometryUtil.angleAt(
                                new Point4D(first.getX(), first.getY(), first.getZ()),
                                new Point4D(ellipseCurve.getCenter().getX(), ellipseCurve.getCenter().getY(), ellipseCurve.getCenter().getZ()),
                                new Point4D(second.getX(), second.getY(), second.getZ()));
                        // Same call with a point one unit along +X from the center as third
                        // argument, giving first's angle measured against the X direction.
                        double azmV =
                                GeometryUtil.angleAt(
                                        new Point4D(first.getX(), first.getY(), first.getZ()),
                                        new Point4D(ellipseCurve.getCenter().getX(), ellipseCurve.getCenter().getY(), ellipseCurve.getCenter().getZ()),
                                        new Point4D(ellipseCurve.getCenter().getX() + 1, ellipseCurve.getCenter().getY(), ellipseCurve.getCenter().getZ()));

                        ellipseCurve.setStartAngle((float) azmV);
                        ellipseCurve.setEndAngle((float) (azmV + angleLTFromTwoVectors));

                        // When first lies below the center, the start is negated and the sweep
                        // kept; for example, azmV 1.0 and sweep 0.5 give start -1.0 and end -0.5.
                        if (first.getY() < ellipseCurve.getCenter().getY()) {
                            ellipseCurve.setStartAngle((float) -azmV);
                            ellipseCurve.setEndAngle((float) (-azmV + angleLTFromTwoVectors));
                        }

                        // When first sits on the center's Y within 0.0001, second is below the
                        // center and the reference direction has positive X, the start is forced
                        // to -π and the end to -π plus the sweep.
                        if (second.getY() < ellipseCurve.getCenter().getY() &&
                                MathUtils.abs(first.getY() - ellipseCurve.getCenter().getY()) < 0.0001 &&
                                ellipseCurve.getReferenceDirection().getX() > 0) {
                            ellipseCurve.setStartAngle(-3.1415927F);
                            ellipseCurve.setEndAngle((float) (ellipseCurve.getStartAngle() + angleLTFromTwoVectors));
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, (Class) IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    @Override
    public boolean equals(Object other) {
        // Base equality must hold first; the cast then rejects any object that is not an Edge.
        if (!super.equals(other))
            return false;

        Edge edge = TypeHelper.asType(other, (Class<Edge>) Edge.class);
        if (edge == null)
            return false;

        // Exact float comparison; the stored parameters take no part.
        return angle == edge.angle;
    }

    @Override
    public int hashCode() {
        // The angle is not mixed in, so edges that differ only in angle share a hash code.
        return super.hashCode();
    }
}
