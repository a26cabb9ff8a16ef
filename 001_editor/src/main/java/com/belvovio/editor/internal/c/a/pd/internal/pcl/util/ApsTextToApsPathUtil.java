/*
 * Builds a path object that draws a glyph run as outlines. Every character of the text is first
 * registered in a font subset of the run's face, and the subset's glyph builders are then read
 * once. A second pass over the text builds one child path for each non-space character, placed at
 * a running horizontal offset. The result carries the run's transform, and each child gets its own
 * scale-then-translate transform plus the run's fill and clip.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.util;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.font.GlyphPathBuilder;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;

import java.util.Map;

public class ApsTextToApsPathUtil
{
    public static PathObject convertTextToPath(GlyphRun textObject)
    {
        // Glyph outlines are scaled by the font size over the constant 20480; a 12-point size
        // gives 12 / 20480, about 0.000586.
        float scale = textObject.getFontInfo().getSize() / 20480.0f;

        FontFace face = textObject.getFontInfo().getFont();
        FontSubset subset = new FontSubset(face, false);
        // The builder map is read only after every character of the text has been added to the
        // subset; the second loop uses the value that addChar returns as its key.
        for (char ch : textObject.getText().toCharArray())
        {
            subset.addChar(ch);
        }

        Map<Integer, GlyphPathBuilder> gpbs = subset.getGlyphBuilders();

        PathObject resultPath = new PathObject();

        resultPath.setTransform(textObject.getTransform());

        // curY never changes, so all glyphs sit on one baseline.
        float curX = 0.0f;
        float curY = 0.0f;

        for (char c : textObject.getText().toCharArray())
        {
            if (c == ' ')
            {
                // A space moves the pen by the face's advance width times 1024 over units per em,
                // passed through UnitConverter.pointsToTwentieths, but adds no child path.
                curX += (float) UnitConverter.pointsToTwentieths(
                        (double) (face.getHorizontalMetrics().getMetric(c).getAdvanceWidth() * 1024 / face.getUnitsPerEm()));
                continue;
            }

            GlyphPathBuilder pathBuilder = gpbs.get(subset.addChar(c));

            PathObject path = pathBuilder.build();
            path.setTransform(new Matrix2());
            path.getTransform().scale(scale, scale, 0);
            path.getTransform().translate(curX, curY, 0);

            path.setFill(textObject.getFill());
            path.setClip(textObject.getClip());
            resultPath.addChild(path);

            curX += (float) UnitConverter.pointsToTwentieths(
                    (double) (face.getHorizontalMetrics().getMetric(c).getAdvanceWidth() * 1024 / face.getUnitsPerEm()));
        }

        return resultPath;
    }
}
