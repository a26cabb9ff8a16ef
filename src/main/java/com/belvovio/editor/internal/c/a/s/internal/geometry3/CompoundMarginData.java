/*
 * Margin data for a composite alignment. It builds one child MarginData for each sub-alignment,
 * and every child receives the same start and end point objects. isCompound reports true, and
 * getChildren returns the child list.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry3;

import com.belvovio.editor.internal.presentation.internal.alignment.CompoundAlignment;
import com.belvovio.editor.internal.presentation.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.util.ArrayList;
import java.util.List;

public class CompoundMarginData extends MarginData {

    public List<MarginData> children;

    public CompoundMarginData(CompoundAlignment alignment, PointF2 startPoint, PointF2 endPoint) {
        // The parent constructor also computes this object's own bounds, using the compound
        // alignment itself.
        super(alignment, startPoint, endPoint);
        List<PathAlignment> alignments = alignment.getAlignments();
        List<MarginData> tempList = new ArrayList<>(alignments.size());

        for (PathAlignment al : alignments) {
            tempList.add(new MarginData(al, startPoint, endPoint));
        }

        this.children = tempList;

    }

    @Override
    public boolean isCompound() {
        return true;
    }

    @Override
    public List<MarginData> getChildren() {
        return children;
    }
}
