/*
 * Holds the look of one gridline (type, color, weight and pattern) and finds a gridline for a
 * given type. Colors are kept as a DrawingColor and shown to callers as AWT colors through the
 * getColor and setColor conversions. findByTypeOrDefinition looks first in a list of existing
 * gridlines and only then in a list of Gridlines settings. A match in the settings is turned into
 * a new Gridline by fromGridlines. Equality depends on the gridline type alone, so two lines with
 * different colors or weights still compare equal.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Represents a gridline.
 */
public class Gridline {
    private com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor colorValue = new com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor();
    private int gridlineType;
    private float weight;
    private int pattern;
    /**
     * A fresh id is made for each instance; hashCode reads only this id and no other field.
     */
    private final com.belvovio.editor.internal.lib.project.model.private_.ms.System.UniqueId hashState = com.belvovio.editor.internal.lib.project.model.private_.ms.System.UniqueId.newId().copy();

    /**
     * Constructor initializes instance variables by default values.
     */
    public Gridline() {
        // Type and pattern keep their int default of 0; only the color and the weight of 0.1 are
        // set here.
        setColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.presetColor().copy());
        setWeight(0.1f);
    }

    /**
     * Determines if object is equal to this object.
     *
     * @param obj Object to compare.
     * @return If objects are equal, true; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // castOrNull yields null for any object that is not a Gridline, so equals returns false
        // for those and for null.
        Gridline iRegularGridline = com.belvovio.editor.internal.lib.project.model.private_.runtime.TypeOperators.castOrNull(obj, Gridline.class);
        return iRegularGridline != null && com.belvovio.editor.internal.lib.project.model.private_.ms.System.EnumValues.areEqual(GridlineType.class, iRegularGridline.getGridlineType(), GridlineType.class, getGridlineType());
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return Returns a hash code for this instance.
     */
    @Override
    public int hashCode() {
        return hashState.hashCode();
    }

    /**
     * Builds a line from a settings entry using its normal color, normal pattern and type; the
     * interval and pattern colors are not read. The weight takes the integer interval, so an
     * interval of 5 gives a weight of 5.0.
     */
    private static Gridline fromGridlines(Gridlines interval) {
        Gridline result = new Gridline();
        result.setColorValue(interval.getNormalColorValue().copy());
        result.setPattern(interval.getNormalPattern());
        result.setGridlineType(interval.getType());
        result.setWeight(interval.getInterval());
        return result;
    }

    /**
     * Gets the Line color.
     */
    public final java.awt.Color getColor() {
        return com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.toAwtColor(this.getColorValue());
    }

    /**
     * Sets the Line color.
     */
    public final void setColor(java.awt.Color value) {
        this.setColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.fromAwtColor(value));
    }

    com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor getColorValue() {
        return this.colorValue.copy();
    }

    void setColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor value) {
        this.colorValue = value.copy();
    }

    /**
     * Differs from a bare new Gridline only in pattern 1, so the weight stays 0.1 and the type
     * stays 0.
     */
    static Gridline createDefault() {
        Gridline gridline = new Gridline();
        gridline.setPattern(1);
        gridline.setColorValue(com.belvovio.editor.internal.lib.project.model.private_.drawing.DrawingColor.presetColor().copy());
        return gridline;
    }

    final com.belvovio.editor.internal.lib.project.model.private_.rendering.ColorKey getColorKey() {
        return com.belvovio.editor.internal.lib.project.model.private_.rendering.ColorKey.fromColor(getColorValue().copy());
    }

    /**
     * Passes null definitions, so only lines already in the list can match and no new Gridline is
     * ever built.
     */
    static Gridline findByType(List<Gridline> gridlines, int type) {
        return findByTypeOrDefinition(gridlines, null, type);
    }

    /**
     * Either list may be null and is then skipped. If no entry in either list has the type, the
     * result is null.
     */
    static Gridline findByTypeOrDefinition(List<Gridline> gridlines, List<Gridlines> definitions, int type) {
        if (gridlines != null) {
            Iterator<Gridline> gridlineEnumerator = gridlines.iterator();
            try {
                while (gridlineEnumerator.hasNext()) {
                    Gridline line = gridlineEnumerator.next();
                    // The first line whose type matches is returned as is, and any later
                    // duplicates of that type are ignored.
                    if (line.getGridlineType() == type) {
                        return line;
                    }
                }
            } finally {
                // The finally block runs on the early return as well, so a Disposable iterator is
                // released whether or not a match was found.
                if (com.belvovio.editor.internal.lib.project.model.private_.runtime.TypeOperators.isInstance(gridlineEnumerator, Disposable.class)) {
                    ((Disposable) gridlineEnumerator).dispose();
                }
            }
        }

        // This list is reached only when no existing line had the type, so existing lines take
        // priority over definitions.
        if (definitions != null) {
            Iterator<Gridlines> intervalEnumerator = definitions.iterator();
            try {
                while (intervalEnumerator.hasNext()) {
                    Gridlines interval = intervalEnumerator.next();
                    if (interval.getType() == type) {
                        // The result is a new object and is not added to the gridlines list, so
                        // each call returns a different instance.
                        return fromGridlines(interval);
                    }
                }
            } finally {
                if (com.belvovio.editor.internal.lib.project.model.private_.runtime.TypeOperators.isInstance(intervalEnumerator, Disposable.class)) {
                    ((Disposable) intervalEnumerator).dispose();
                }
            }
        }

        return null;
    }

    /**
     * Gets the Line type.
     *
     * @see GridlineType Possible values.
     */
    public final int getGridlineType() {
        return this.gridlineType;
    }

    /**
     * Sets the Line type.
     *
     * @see GridlineType Possible values.
     */
    public final void setGridlineType(int value) {
        this.gridlineType = value;
    }

    /**
     * Gets the Line weight.
     */
    final float getWeight() {
        return this.weight;
    }

    /**
     * Sets the Line weight.
     */
    final void setWeight(float value) {
        this.weight = value;
    }

    /**
     * Gets the Line pattern.
     */
    public final int getPattern() {
        return this.pattern;
    }

    /**
     * Sets the Line pattern.
     */
    public final void setPattern(int value) {
        this.pattern = value;
    }
}
