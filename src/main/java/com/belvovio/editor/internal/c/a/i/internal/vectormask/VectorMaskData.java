package com.belvovio.editor.internal.c.a.i.internal.vectormask;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.InitialFillRuleRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.LengthRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PathRecordBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Contains vector mask decoded from vector path object
 */
public class VectorMaskData {

    private boolean fillStartsWithAllPixels;
    private List<VectorSubPath> subPaths;
    private Color color;
    private int version;
    private boolean disabled;
    private boolean notLinked;
    private boolean inverted;

    public VectorMaskData(PathRecordBase resource, Size size) {
        // load does not touch the color, so it is initialized first and read assigns it afterwards
        // from the color block.
        this.color = new Color();
        this.load(resource, size);
    }

    /**
     * Gets a value indicating whether start fill with all pixels.
     */
    public final boolean isFillStartsWithAllPixels() {
        return fillStartsWithAllPixels;
    }

    /**
     * Gets the sub paths list
     */
    public final List<VectorSubPath> getSubPaths() {
        return subPaths;
    }

    /**
     * Gets the color of vector mask.
     */
    public final Color getColor() {
        return color.Clone();
    }

    /**
     * Sets the color of vector mask.
     */
    public final void setColor(Color value) {
        color = value.Clone();
    }

    /**
     * Gets vector mask record version.
     */
    public final int getVersion() {
        return version;
    }

    /**
     * Sets vector mask record version.
     */
    public final void setVersion(int value) {
        version = value;
    }

    /**
     * Gets a value indicating whether is disabled.
     */
    public final boolean isDisabled() {
        return disabled;
    }

    /**
     * Sets a value indicating whether is disabled.
     */
    public final void setDisabled(boolean value) {
        disabled = value;
    }


    /**
     * Gets a value indicating whether is not linked.
     */
    public final boolean isNotLinked() {
        return notLinked;
    }


    /**
     * Gets a value indicating whether is inverted.
     */
    public final boolean isInverted() {
        return inverted;
    }


    /**
     * Sets a value indicating whether is inverted.
     */
    public final void setInverted(boolean value) {
        inverted = value;
    }

    private void load(PathRecordBase records, Size size) {
        List<VectorSubPath> subPaths = new List<VectorSubPath>();
        InitialFillRuleRecord fillRule = null;
        LengthRecord length = null;
        List<BezierKnotRecord> knots = new List<BezierKnotRecord>();
        // Records are grouped by position: each length record starts a new sub path, and the knots
        // after it belong to that path. Other record kinds, such as the path fill rule, are
        // ignored.
        for (VectorPathRecord r : records.getPaths()) {
            if (TypeHelper.isInstance(r, LengthRecord.class)) {
                // A length record with no knots after it produces no sub path.
                if (knots.size() > 0) {
                    subPaths.addItem(new VectorSubPath(length, knots, size));
                    // Clearing here is fine because VectorSubPath copies the knots into its own
                    // list.
                    knots.clear();
                }
                length = (LengthRecord)r;
            }
            else if (TypeHelper.isInstance(r, BezierKnotRecord.class)) {
                knots.addItem((BezierKnotRecord)r);
            }

            else if (TypeHelper.isInstance(r, InitialFillRuleRecord.class)) {
                fillRule = (InitialFillRuleRecord)r;
            }
        }

        // Flushes the knots of the last sub path, which no later length record closes.
        if (knots.size() > 0) {
            subPaths.addItem(new VectorSubPath(length, knots, size));
            knots.clear();
        }

        // Without an initial fill rule record the flag defaults to false. If several appear, the
        // last one wins.
        if (fillRule != null) {
            this.fillStartsWithAllPixels = fillRule.isFillStartsWithAllPixels();
        }
        else {
            this.fillStartsWithAllPixels = false;
        }

        this.subPaths = subPaths;
        this.version = records.getVersion();
        this.notLinked = records.isNotLinked();
        this.disabled = records.isDisabled();
        this.inverted = records.isInverted();
    }
}
