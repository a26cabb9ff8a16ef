/*
 * Extends a logical font with a design vector of axis values. The constructor starts from an
 * existing LogicalFont and copies its full name, style, script and panose. Equality adds the
 * design vector to the base equalsFont check, and the hash folds the inherited hash with the
 * vector's.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MultipleMasterMetrics extends LogicalFont {
    private AxisBlock designVector;

    public final AxisBlock getDesignVector() {
        return designVector;
    }

    public final void setDesignVector(AxisBlock value) {
        designVector = value;
    }

    /**
     * Passes the source to the base constructor and then copies four properties through their
     * setters; the design vector starts null until set.
     */
    public MultipleMasterMetrics(LogicalFont logicalFont) {
        super(logicalFont);
        this.setFullName(logicalFont.getFullName());
        this.setStyle(logicalFont.getStyle());
        this.setScript(logicalFont.getScript());
        this.setPanose(logicalFont.getPanose());
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, DesignVector: {1}", new Object[]{super.toString(), getDesignVector()});
    }

    protected final boolean fieldsEqual(MultipleMasterMetrics other) {
        return super.equalsFont(other) && ObjectHelper.areEqual(designVector, other.designVector);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return fieldsEqual((MultipleMasterMetrics) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 397;
        hashCode = hashCode ^ ((designVector != null) ? designVector.hashCode() : 0);
        return hashCode;
    }
}
