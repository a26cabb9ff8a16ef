/*
 * Makes slides for a table section. createSlide returns a TableContentSlide built from the given
 * slide, section, row offset and row cap, and the constructor passes its own arguments to the
 * SlideGenerator base unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IPresentation;
import com.belvovio.editor.internal.c.a.s.ISlide;

public class TableSlideGenerator extends SlideGenerator
{
    public TableSlideGenerator(final IPresentation template, final SlideSection section, final int offset, final int maxRows) {
        super(template, section, offset, maxRows);
    }
    
    @Override
    protected SlideContent createSlide(final ISlide slide, final SlideSection section, final int offset, final int maxRows) {
        return new TableContentSlide(slide, section, offset, maxRows);
    }
}
