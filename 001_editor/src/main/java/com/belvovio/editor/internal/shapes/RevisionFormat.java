package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

/// <summary>
/// Represents a format change.
/// </summary>
public class RevisionFormat extends Revision {
    int firstRow = -1;

    boolean hasBorder;
    /**
     * getAreas casts every element to CellArea, so adding anything else here makes getAreas throw
     * ClassCastException.
     */
    ArrayList areas = new ArrayList();
    int formatActionType = -1;
    boolean hasFill;
    String description;
    StyleHolder styleHolder;

    /// <summary>
    /// Initializes a new instance of the <see cref="RevisionFormat"/> class.
    /// </summary>
    /// <param name="collection">The collection.</param>
    RevisionFormat(RevisionCollection collection) {
        super(collection);

    }

    /// <inheritdoc/>
    @Override
    public int getType() {
        return RevisionType.FORMAT;
    }

    /// <summary>
    /// Gets the array of cell areas.
    /// </summary>
    /// <returns>All cell areas.</returns>
    public CellArea[] getAreas() {
        // Builds a fresh array on every call, so resizing or replacing its slots does not change
        // the list.
        CellArea[] areas = new CellArea[this.areas.size()];
        for (int i = 0; i < areas.length; i++) {
            areas[i] = (CellArea) this.areas.get(i);
        }
        return areas;
    }

    /// <summary>
    /// Gets the style.
    /// </summary>
    /// <value>The style.</value>
    public Style getStyle() {
        // Null when no StyleHolder has been attached.
        if (styleHolder != null) {
            return styleHolder.style;
        }
        return null;
    }
}
