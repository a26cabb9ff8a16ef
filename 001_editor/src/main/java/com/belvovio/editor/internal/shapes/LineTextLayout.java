/*
 * Breaks a label line into measured text lines, then turns each measured run into a positioned
 * text element in a drawing group. layoutLines fills the inherited items list with one
 * FontMetricsMeasure per pass. renderLines reads those same items back as TextMeasurer2 lines, so
 * layoutLines has to run first. Positions mix the inherited offset, kept in unitsPerInch units,
 * with point values, and the factor 72 converts between them. A single punctuation character in
 * vertical text (rotation 255) is output inside a rotated group rather than as a bare element.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.pdf.content.FontInfo2;
import com.belvovio.editor.internal.pdf.content.TextElement;
import com.belvovio.editor.internal.pdf.content.VisualObject;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.c.Color;

class LineTextLayout extends LabelPlacementBase
{
    LineTextLayout(GeometryAdjust geometry, float x, float y, float paddingScale, double[] valueMap)
    {
        super(geometry, x, y, paddingScale, valueMap);
    }

    @Override
    protected void layoutLines(double[] valueMap) throws Exception
    {
        // Loops until this line has no cells left. The body removes no cells itself, so each pass
        // depends on the measurer taking cells from the line.
        while (this.line.cells().size() > 0)
        {
            // Only the first measurer is told it starts the block, because items is still empty
            // then. Its start is offset minus the line width converted from points into offset
            // units: with unitsPerInch 1000 and a width of 36 points, 36 * 1000 / 72 = 500 units
            // are subtracted.
            FontMetricsMeasure textMeasurer = new FontMetricsMeasure(
                this.items.size() == 0,
                this.context,
                this.style,
                this.offset - line.width() * LabelPlacementBase.unitsPerInch / (float)72,
                this.line,
                this.fontScale,
                valueMap);

            // Zoom is copied before measure() so that measuring uses the layout's current zoom.
            textMeasurer.zoom = this.zoom;
            textMeasurer.measure();
            ListUtil.add(this.items, textMeasurer);
        }
    }

    @Override
    protected float scaleValue(double value, float scale)
    {
        // renderLines uses this to scale each run's font size by fontScale.
        return MathUtil.scale(value, scale);
    }

    @Override
    void renderLines(DrawingGroup output) throws Exception
    {
        DrawingGroup textGroup = null;
        // Declared outside both loops, so the gap computed at a kind-1 run carries over to every
        // later run and line until the next kind-1 run.
        float unitSpace = 0;

        for (int j = 0; j < this.items.size(); j++)
        {
            textGroup = null;
            TextMeasurer2 line = (TextMeasurer2)this.items.get(j);

            int index = 0;
            for (Object _item : line.entries)
            {
                RunInfo info = (RunInfo)_item;
                if (info == null)
                {
                    continue;
                }

                // For a kind-1 run, the gap is offset in points minus maxX, floored at zero, and
                // maxX is raised to offset. Example: an offset of 2 * unitsPerInch is 144 points;
                // with maxX 100 the gap is 44 and maxX becomes 144.
                if (info.run.kind == 1)
                {
                    unitSpace = (this.offset / LabelPlacementBase.unitsPerInch * (float)72) - this.maxX;
                    if (unitSpace < 0)
                    {
                        unitSpace = 0;
                    }
                    if (this.maxX < this.offset / LabelPlacementBase.unitsPerInch * 72)
                    {
                        this.maxX = this.offset / LabelPlacementBase.unitsPerInch * (float)72;
                    }
                }

                Color color2 = Color.fromArgb(info.run.font.getColor().toArgb());
                int fontEncoding = info.run.font.getCharset();
                // Carriage returns are replaced in the run object itself, so the stored run text
                // changes, not only what is drawn.
                info.run.text = info.run.text.replace('\r', ' ');
                String text = info.run.text;
                // Empty runs are skipped before index advances, so they take no margin step.
                if (text.length() == 0)
                {
                    continue;
                }

                // The size is floored at 0.1 so that a zero or tiny scaled size still gives a
                // usable font. Sub- and superscript then shrink by scriptScale.
                float fontSize = Math.max((float)0.1, this.scaleValue(info.run.font.getDoubleSize(), this.fontScale));
                if (info.run.font.isSubscript() || info.run.font.isSuperscript())
                {
                    fontSize *= this.scriptScale;
                }

                FontInfo2 fontInfo = FontInfo2.create(info.run.font.getName(), fontSize, fontEncoding);
                // The first coordinate adds to the line height half the difference between offsetY
                // and the run height. The second adds the run's top, the carried gap and index
                // times the line margin, minus the baseline.
                TextElement textElement = new TextElement(
                        fontInfo,
                        color2,
                        new PointF2(line.height + (line.offsetY - info.height) / 2, line.offsetX + info.top + unitSpace + index * line.margin - info.baseline),
                        text,
                        info.run.font.isSuperscript(),
                        info.run.font.isSubscript());
                // A non-null group is output in place of the bare element.
                textGroup = createRotatedRun(line, info, textElement);
                textElement.setUnderline(info.run.font.getUnderline());

                // Kind-4 runs are built and positioned but never added to output, and index still
                // advances for them.
                if (info.run.kind != 4)
                {
                    if (textGroup != null)
                    {
                        output.add((VisualObject)textGroup);
                        textGroup = null;
                    }
                    else
                    {
                        output.add(textElement);
                    }
                }

                index++;
            }
        }
    }

    // Wraps a single qualifying character of vertical text (rotation 255) in a group rotated by 90 degrees; returns null otherwise.
    private DrawingGroup createRotatedRun(TextMeasurer2 line, RunInfo info, TextElement textElement)
    {
        DrawingGroup group = null;
        String text = textElement.getText();
        if (this.line.options().getRotationAngle() == 255
            && text.length() == 1
            && CharacterClassifier.isPunctuation(text.charAt(0)))
        {
            // The group is moved to the run's position and rotated 90 degrees about its own
            // origin, and the element is shifted up by its baseline. Example: ascent 10, height
            // 12, baseline 8 gives y = position + 8 - 5 - 6 = position - 3 and x = position + 1.
            float pointX = textElement.getPosition().getX();
            float pointY = textElement.getPosition().getY() + info.baseline - info.ascent / 2 - info.height / 2;
            pointX = pointX - (info.ascent - info.height) / 2;

            group = new DrawingGroup();
            group.setTransform(new Matrix2(1, 0, 0, 1, pointX, pointY));
            group.transform().rotate((float)90, new PointF2(0, 0));

            PointF2 pt2 = new PointF2(0, -info.baseline);
            textElement.shift(pt2);
            group.add(textElement);
        }

        return group;
    }
}
