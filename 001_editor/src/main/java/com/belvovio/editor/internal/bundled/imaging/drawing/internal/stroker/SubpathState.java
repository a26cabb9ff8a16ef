/*
 * Stroking data for one subpath, shared by PathStroker and the join strategies: the alignment and
 * join strategy, two offset sets, the two side paths, and the corner points a join fills in.
 */
package com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker;

import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.c.a.e.internal.region.Region2;
import com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins.JoinStrategy;
import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class SubpathState
{
    public final PathAlignment source;
    public final JoinStrategy joiner;

    public final MarginOffsets startOffsets;
    public final MarginOffsets cornerOffsets;

    public final PathData pathA;
    public final PathData pathB;

    /**
     * Null until set elsewhere; isSideMatch treats null as no match.
     */
    public Region2.RegionSide sideA;
    public Region2.RegionSide sideB;

    /**
     * Filled by OffsetJoin's crossing branch with one point for both fields; null before that.
     */
    public FloatPoint outerPointA;
    public FloatPoint joinPointA;

    public FloatPoint outerPointB;
    public FloatPoint joinPointB;


    public SubpathState(
        PathAlignment source,
        JoinStrategy joiner)
    {
        this.startOffsets = new MarginOffsets();
        this.cornerOffsets = new MarginOffsets();

        this.pathA = new PathData();
        this.pathB = new PathData();

        this.source = source;
        this.joiner = joiner;
    }
}
