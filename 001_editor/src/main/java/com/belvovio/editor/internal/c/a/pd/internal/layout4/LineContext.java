/*
 * Holds a line's region frame together with a Dependency built from the same inputs, exposing both
 * through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Dependency;
import com.belvovio.editor.internal.c.a.pd.internal.regions.Region;

public class LineContext
{
    private Region frame;
    private Dependency styleSet;

    public LineContext(Region frame, int flags, String newline, boolean breakWords, boolean useOffset)
    {
        this.frame = frame;
        // The region given here is both kept as the frame and passed on to the Dependency along
        // with the line settings.
        this.styleSet = new Dependency(frame, flags, newline, breakWords, useOffset);
    }

    public LineContext(Rectangle2 frame, int flags, String newline, boolean breakWords)
    {
        this.frame = null;
        // The frame stays null, so getFrame returns null for contexts built from a rectangle; the
        // Dependency receives the rectangle's region, null as its fourth argument and breakWords
        // as its fifth.
        this.styleSet = new Dependency(frame.getRegion(), flags, newline, null, breakWords);
    }

    public Region getFrame()
    {
        return this.frame;
    }

    public Dependency getStyleSet()
    {
        return this.styleSet;
    }
}
