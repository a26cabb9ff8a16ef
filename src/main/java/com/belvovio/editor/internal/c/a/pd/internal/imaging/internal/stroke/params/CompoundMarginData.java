package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.CompositeAlignment;

import java.util.ArrayList;
import java.util.List;

public class CompoundMarginData extends MarginData {
    /** The margins from the individual alignments of the Compound margin.
     */
    public List<MarginData> margins;

    /**
     * Initializes a new instance of the {@link CompoundMarginData} class.
     *
     * @param alignment
     *            The alignment of this data.
     * @param startPoint
     *            The start point of the margin.
     * @param endPoint
     *            The end point of the margin.
     */
    public CompoundMarginData(CompositeAlignment alignment, PointF2 startPoint, PointF2 endPoint) {
        super(alignment, startPoint, endPoint);

        List<Alignment> submargins = alignment.getCompounds();
        margins = new ArrayList<MarginData>(submargins.size());
        for (Alignment sub : submargins) {
            margins.add(new MarginData(sub, startPoint, endPoint));
        }
    }

    @Override
    public boolean isCompound() {
        return true;
    }

    @Override
    public List<MarginData> getSubMargins() {
        return margins;
    }
}
