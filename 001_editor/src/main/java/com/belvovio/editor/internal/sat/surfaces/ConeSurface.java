/*
 * Reads a cone surface record. load takes the position, axis and half angle from fixed slots in
 * the value list. It takes a second label from the fifth sub-block or, failing that, from the
 * third Direction among the parsed arguments. formatArguments writes the arguments back as text
 * and renders that same third Direction through DirectionFormatter, so loading and formatting
 * agree on which direction carries the label. equals adds label, half angle and axis to the base
 * position check.
 */
package com.belvovio.editor.internal.sat.surfaces;

import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.common.engine.internal.entities.ConeEntity;
import com.belvovio.editor.internal.shaded.common.engine.internal.formatting.DirectionFormatter;
import com.belvovio.editor.internal.sat.keywords.SatTokens;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.shaded.common.engine.internal.math3d.Vector4;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.common.engine.internal.sab.Direction;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ConeSurface extends Surface {
    /**
     * Set only from outside; load, formatArguments and equals never read it.
     */
    private ConeEntity owner;

    public final ConeEntity getOwner() {
        return this.owner;
    }

    public final void setOwner(ConeEntity value) {
        this.owner = value;
    }

    private String label2;

    public final String getLabel2() {
        return this.label2;
    }

    private float halfAngle;

    public final float getHalfAngle() {
        return this.halfAngle;
    }

    private Vector4 axis;

    public final Vector4 getAxis() {
        return this.axis;
    }

    @Override
    public String getKind() {
        return SatTokens.CONE_SURFACE;
    }

    @Override
    public void load(String name, IntList flags, FloatList values, List<String> subblocks) {
        super.load(name, flags, values, subblocks);
        // Value slots are 0–2 position, 3–5 axis and 6 half angle, so at least seven values are
        // needed; both vectors get w = 1.
        setPosition(new Vector4(values.get(0), values.get(1), values.get(2), 1.0));
        this.axis = new Vector4(values.get(3), values.get(4), values.get(5), 1.0);
        this.halfAngle = values.get(6);
        // A fifth sub-block wins; otherwise the label comes from the base class arguments, and it
        // stays null when neither source exists.
        if (subblocks.size() > 4) {
            this.label2 = subblocks.get_Item(4);
        } else if (this.arguments != null) {

            // Keeps only Direction entries, so index 2 below is the third direction in order,
            // whatever other arguments lie between them.
            List dirs = this.arguments.findAll(new PredicateDelegate<Object>() {
                @Override
                public boolean invoke(Object obj) {
                    return obj instanceof Direction;
                }
            });
            if (dirs.size() > 2) {
                this.label2 = DirectionFormatter.toText((Direction) dirs.get_Item(2));
            }
        }
    }

    @Override
    protected String formatArguments(String name, List<Object> arguments) {
        int directionIndex = 0;
        Iterator iterator = arguments.iterator();
        try {
            while (iterator.hasNext()) {
                Object o = iterator.next();
                String s;
                // directionIndex advances only for Direction arguments because && skips the
                // increment otherwise; for [Direction, 5, Direction, Direction] the indices seen
                // are 0, 1, 2, so only the last goes through DirectionFormatter and the rest
                // through formatArgument.
                if (TypeHelper.is(o, Direction.class) && (directionIndex++) == 2) {
                    s = DirectionFormatter.toText((Direction) o);
                } else {
                    s = formatArgument(o);
                }
                // Null or empty texts add nothing, so no stray spaces appear.
                if (!StringHelper.isNullOrEmpty(s)) {
                    name = StringHelper.concat(name, StringHelper.format(" {0}", new Object[]{s}));
                }
            }
        } finally {
            // Release the enumerator when it holds resources.
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }

        ConeSurface s = TypeHelper.as(obj, ConeSurface.class);
        if (s == null) {
            return false;
        }

        // owner is not compared, and halfAngle uses exact float equality.
        return StringHelper.equals(this.label2, s.label2) && this.halfAngle == s.halfAngle &&
                Vector4.areEqual(this.axis, s.axis);
    }

    @Override
    public int hashCode() {
        // Uses only the base hash, so objects that equals treats as equal still hash alike.
        return super.hashCode();
    }
}
