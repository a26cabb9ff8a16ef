/*
 * Gathers consecutive text runs, tracks the horizontal span they cover and emits LineSegment parts
 * from that span. setRun starts a new span from a run's font and colors, while appendRun and
 * addRun extend it. differsFrom and differsInFill report whether a run's script, hidden and
 * underline settings, or its fill and relief effects, differ from the group's. The tallest packed
 * height and the first-line underline metrics accumulate across appended runs.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class TextRunGroup
{
    private float maxHeight = 0;
    private UnderlineMetricsAccumulator firstLine;
    private ArrayList<LineSegment> parts = new ArrayList<LineSegment>();
    private TextSpan currentRun;
    private Font font;
    private com.belvovio.editor.internal.support.internal.ColorValue2 fill;
    private com.belvovio.editor.internal.support.internal.ColorValue2 spacing;
    private com.belvovio.editor.internal.support.internal.ColorValue2 layout;
    private float minOffset;
    private float maxOffset;

    /**
     * The constructor's run also seeds the underline accumulator, and setRun resets the offset
     * bounds before taking that run in.
     */
    TextRunGroup(TextSpan run, com.belvovio.editor.internal.support.internal.ColorValue2 fill)
        throws Exception
    {
        this.firstLine = new UnderlineMetricsAccumulator(run);
        setRun(run, fill);
    }

    final void appendRun(TextSpan run) throws Exception
    {
        // maxHeight keeps the largest value UnitConverter unpacks from the packed offset of each
        // appended run.
        this.maxHeight = Math.max(this.maxHeight,
            com.belvovio.editor.internal.support.internal.UnitConverter.unpackFloat(run.getPackedOffset()));
        this.firstLine.accumulate(run);
        this.currentRun = run;
        updateBounds(run, true);
    }

    final void setRun(TextSpan run, com.belvovio.editor.internal.support.internal.ColorValue2 fill)
        throws Exception
    {
        this.font = run.getFont();
        this.fill = fill;
        this.spacing = PageLayoutBuilder.chooseContrastColor(run);
        this.layout = PageLayoutBuilder.getRunColor(run);
        // Sentinels, so that the first updateBounds call with first set takes the run's own start
        // and end.
        this.minOffset = Float.MAX_VALUE;
        this.maxOffset = -Float.MAX_VALUE;

        updateBounds(run, true);
    }

    final void addRun(TextSpan run, boolean first) throws Exception
    {
        updateBounds(run, first);

        // The segment gets the current min and max offsets as float values, so later bounds
        // changes do not move it.
        LineSegment segment = new LineSegment(this, this.font, this.fill,
            this.spacing, this.layout, this.minOffset, this.maxOffset);
        com.belvovio.editor.internal.support.internal.ListUtil.add(this.parts, segment);
    }

    final void addRunAndApply(TextSpan run, boolean first, TransformStack transform)
        throws Exception
    {
        addRun(run, first);

        // Applies the transform to every part in the list, including parts added by earlier calls.
        for (int i = 0; i < this.parts.size(); i++)
        {
            LineSegment part = this.parts.get(i);
            part.applyTransform(transform);
        }
    }

    /**
     * Returns 0 for a negative position, or for position 0 without subscript. Otherwise it returns
     * 2 for subscript or superscript, and 1 for a raised position with neither flag. Example:
     * position 0 with subscript gives 2, and position 3 with no flags gives 1.
     */
    private static int scriptKind(TextSpan run)
    {
        if (run.getFont().getPosition() < 0 ||
            (run.getFont().getPosition() == 0 && !run.getFont().getSubscript()))
        {
            return 0;
        }

        if (run.getFont().getSubscript() || run.getFont().getSuperscript())
        {
            return 2;
        }

        return 1;
    }

    final boolean differsFrom(TextSpan run)
    {
        int scriptKind = scriptKind(run);
        int thisKind = scriptKind(this.currentRun);

        // Runs match only if their hidden flags agree, their underline agrees unless hidden, their
        // script kinds agree and are not 2, and kind 1 runs have close positions.
        if (run.getFont().getHidden() == this.font.getHidden() &&
            (run.getFont().getHidden() || this.font.getHidden() ||
                run.getFont().getUnderline() == this.font.getUnderline()) &&
            scriptKind == thisKind && scriptKind != 2 && (scriptKind != 1 ||
                com.belvovio.editor.internal.support.internal.NumberUtil.areClose(run.getFont().getPosition(),
                    this.currentRun.getFont().getPosition())))
        {
            return false;
        }

        return true;
    }

    final boolean differsInFill(TextSpan run,
                                com.belvovio.editor.internal.support.internal.ColorValue2 brush)
    {
        if (!com.belvovio.editor.internal.support.internal.ColorValue2.sameColor(brush,
            this.fill) || run.getFont().getEmboss() != this.font.getEmboss() ||
            run.getFont().getEngrave() != this.font.getEngrave() ||
            run.getFont().getShadow() != this.font.getShadow())
        {
            return true;
        }

        return false;
    }

    final float getMaxHeight()
    {
        return this.maxHeight;
    }

    final UnderlineMetricsAccumulator getFirstLine()
    {
        return this.firstLine;
    }

    final TextEffectsRenderer getStyle()
    {
        return this.currentRun.getPortion().getStyle();
    }

    private void updateBounds(TextSpan run, boolean first) throws Exception
    {
        // The low 32 bits of the packed offset are read as the float bits of the run's start, and
        // its end adds the trailing width.
        float start = Float.intBitsToFloat(
            (int)run.getPackedOffset());
        float end = Float.intBitsToFloat(
            (int)run.getPackedOffset()) + run.getTrailingWidth();

        // With first set, the span grows to cover the run. Otherwise only maxOffset changes: it is
        // set to the run's start when the run ends past it.
        if (first)
        {
            this.minOffset = Math.min(this.minOffset, start);
            this.maxOffset = Math.max(this.maxOffset, end);
        }
        else if (end > this.maxOffset)
        {
            this.maxOffset = start;
        }
    }
}
