package com.belvovio.editor.internal.core.graphics.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.svg.filter.FilterInput;
import com.belvovio.editor.internal.svg.filter.FilterRegion;

/**
 One step of a filter effect: its region, the input it reads, the name its result is stored under
 for later steps, its id and its clip path.
 */
public interface FilterItem extends FilterRegion {
    FilterInput getSource();

    void setSource(FilterInput value);

    /**
     The name later steps use to read this step's output.
     */
    String getResult();

    void setResult(String value);

    String getId();

    void setId(String value);

    RectangleF2 getClipPath();

    void setClipPath(RectangleF2 value);
}
