/*
 * Holds one chart format: a name, flags, an item list, a start and end index, outline and fill
 * colors, a text size and optional top and bottom bevels. The bevel getters can return null until
 * ensureTopBevel or ensureBottomBevel creates the bevel. copyFrom makes its own copies of the
 * nested objects instead of sharing the source's, but it copies anything beyond the name only when
 * the source has no name. equalsTo compares every field except name and owner.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class ChartFormat2 {
    /**
     * The text size starts at 14; all other fields start as null or zero.
     */
    ChartFormat2(Workbook workbook, Object owner) {
        this.workbook = workbook;
        this.owner = owner;
        //Text size.
        textSize = 14;
    }

    Workbook workbook;
    /**
     * The name of the custom format.
     */
    String name;
    private Object owner;
    /**
     * The top bevel effect
     */
    private Bevel topBevel;
    /**
     * The bottom bevel effect
     */
    private Bevel bottomBevel;
    /**
     * Text size.
     */
    private int textSize;
    ColorValue2 outline, fill;
    int startIndex, endIndex;
    /**
     * equalsTo compares this list only by its size, never by its elements.
     */
    private ArrayList items;
    int flags;

    Bevel getTopBevel() {
        return topBevel;
    }

    /**
     * Creates the bevel on first use; every later call returns that same instance.
     */
    public Bevel ensureTopBevel() {
        if (topBevel == null) {
            topBevel = new Bevel();
        }

        return topBevel;
    }

    Bevel getBottomBevel() {
        return bottomBevel;
    }

    Bevel ensureBottomBevel() {
        if (bottomBevel == null) {
            bottomBevel = new Bevel();
        }

        return bottomBevel;
    }

    //Text size.
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int value) {
        textSize = value;
    }

    /**
     * Copy data from another format.
     */
    void copyFrom(ChartFormat2 src) {
        // The name is always copied, but when the source has a name nothing else is copied and
        // this format keeps its other values.
        name = src.name;
        if (name == null) {
            flags = src.flags;
            if (src.items != null) {
                // A new list is built, so the two formats never share one list object.
                items = new ArrayList();
                ListUtil.addAll(items, src.items);
            }

            startIndex = src.startIndex;
            endIndex = src.endIndex;
            if (src.outline != null) {
                // A fresh ColorValue2 is filled from the source's outline, so changing one
                // format's outline leaves the other alone; when the source outline is null, this
                // format's outline is left as it was rather than cleared.
                outline = new ColorValue2(true);
                outline.copyFrom(src.outline);
            }

            if (src.fill != null) {
                fill = new ColorValue2(true);
                fill.copyFrom(src.fill);
            }

            textSize = src.textSize;
            if (src.bottomBevel != null) {
                bottomBevel = new Bevel();
                bottomBevel.copyFrom(src.bottomBevel);
            }

            if (src.topBevel != null) {
                topBevel = new Bevel();
                topBevel.copyFrom(src.topBevel);
            }
        }
    }

    /**
     * Compare two formats
     */
    boolean equalsTo(ChartFormat2 other) {
        // other must not be null, or the first field access throws a NullPointerException.
        if (this.flags != other.flags) {
            return false;
        }

        // Two item lists count as equal when both are null, or when both exist and have the same
        // size, even if their elements differ.
        if ((this.items == null) && (other.items == null)) {
        } else if ((this.items == null) || (other.items == null)) {
            return false;
        } else if (this.items.size() != other.items.size()) {
            return false;
        } else {
        }

        if (this.startIndex != other.startIndex) {
            return false;
        }

        if (this.endIndex != other.endIndex) {
            return false;
        }

        // For each optional part the rule is the same: both null is equal, exactly one null is
        // unequal, and otherwise the part's own equalsTo decides.
        if ((this.outline == null) && (other.outline == null)) {
        } else if ((this.outline == null) || (other.outline == null)) {
            return false;
        } else if (!this.outline.equalsTo(other.outline)) {
            return false;
        } else {
        }

        if ((this.fill == null) && (other.fill == null)) {
        } else if ((this.fill == null) || (other.fill == null)) {
            return false;
        } else if (!this.fill.equalsTo(other.fill)) {
            return false;
        } else {
        }

        if (this.textSize != other.textSize) {
            return false;
        }

        if ((this.bottomBevel == null) && (other.bottomBevel == null))
        {
        }
        else if ((this.bottomBevel == null) || (other.bottomBevel == null))
        {
            return false;
        }
        else if (!this.bottomBevel.equalsTo(other.bottomBevel))
        {
            return false;
        }
        else
        {
        }

        if ((this.topBevel == null) && (other.topBevel == null))
        {
        }
        else if ((this.topBevel == null) || (other.topBevel == null))
        {
            return false;
        }
        else if (!this.topBevel.equalsTo(other.topBevel))
        {
            return false;
        }
        else
        {
        }

        return true;
    }
}
