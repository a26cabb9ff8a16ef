/*
 * Computes the per-glyph advances and the starting x position of a glyph run, moving the pen
 * leftwards from the run's left edge. Glyphs covered by the run's glyph metrics take their advance
 * from those metrics, or from the font's character width when they have no glyph path. Characters
 * beyond the metrics use the font width alone. A stored advance is -1 when it adds nothing over
 * the natural width. layout then either rewrites the same run in place or, for even orientations,
 * builds a new run whose glyph data and text are reversed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.FlagIndexMap;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageResources;
import com.belvovio.editor.internal.foundation.rendering.PathGeometry;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.util.ArrayList;
import java.util.List;

class GlyphPositioner extends TextLayoutBase {

    /**
     * Null when the source run has no glyph info; the accessors below then return null, an advance
     * of -1 meaning no explicit advance, or an offset of 0.
     */
    private FlagIndexMap glyphMetrics;

    GlyphPositioner(GlyphRun source) {
        super(source);

        if (glyphRun.getGlyphInfo() != null) {
            glyphMetrics = new FlagIndexMap(
                glyphRun.getGlyphInfo(),
                glyphRun.getText().length());
        }
    }

    private ImageResources.PathSegment segmentAt(int index) {
        return glyphMetrics == null ? null : glyphMetrics.getSegment(index);
    }

    private PathGeometry geometryAt(int index) {
        return glyphMetrics == null ? null : glyphMetrics.getGeometry(index);
    }

    private float advanceAt(int index) {
        return glyphMetrics == null ? -1f : glyphMetrics.getAdvance(index);
    }

    private float offsetXAt(int index) {
        return glyphMetrics == null ? 0 : glyphMetrics.getOffset(index);
    }

    private float offsetYAt(int index) {
        return glyphMetrics == null ? 0 : glyphMetrics.getOffset(index);
    }

    @Override
    GlyphRun layout() {

        float baseGap = 0;
        List<Float> advances = new ArrayList<Float>();
        int codePoint = 0;
        int glyphIndex = 0;

        float lineCap = glyphRun.getPosition().getLeft();
        float leftBearing = offsetXAt(glyphIndex);
        float verticalAdvance = offsetYAt(glyphIndex);
        PathGeometry currGlyphGeo = geometryAt(glyphIndex);
        // The first glyph is read unconditionally, so the text must be non-empty. With a glyph
        // path its metric advance is used; otherwise the font width of the first character is
        // used.
        float prevAdvance = currGlyphGeo != null && currGlyphGeo.getPath() != null
            ? advanceAt(glyphIndex)
            : glyphRun.getFont().getCharWidth(glyphRun.getText().charAt(codePoint));

        float currAdvance = Single.equalsValue(advanceAt(glyphIndex), -1f)
            ? prevAdvance : advanceAt(glyphIndex);
        // Stores -1 when the explicit advance equals the natural one, so only differing advances
        // are recorded.
        advances.add(Single.equalsValue(prevAdvance, currAdvance) ? -1f : currAdvance);
        baseGap += prevAdvance;

        ImageResources.PathSegment pathSegment = segmentAt(glyphIndex);
        // A segment from start to end consumes end minus start extra characters; with start 3 and
        // end 5 the index moves on by three in total after the increment below.
        if (pathSegment != null) {
            codePoint += pathSegment.getEnd() - pathSegment.getStart();
        }
        codePoint++;
        glyphIndex++;

        // The pen starts one advance to the left of the run's left edge and moves further left for
        // each later glyph.
        float originX = lineCap - prevAdvance;
        for (; glyphMetrics != null && glyphIndex < glyphMetrics.getLength(); glyphIndex++) {
            PathGeometry geo = geometryAt(glyphIndex);
            // The amount by which the previous glyph's explicit advance exceeds its natural width
            // is carried into this glyph. Previous natural 10 and explicit 12 give 2, so a glyph
            // of natural width 8 moves the pen left by 10 and records 10.
            float wordSpacing = currAdvance - prevAdvance;
            PathObject glyphPath = geo == null ? null : geo.getPath();
            float glyphAdvance = glyphPath != null
                ? advanceAt(glyphIndex)
                : glyphRun.getFont().getCharWidth(glyphRun.getText().charAt(codePoint));
            originX -= wordSpacing + glyphAdvance;
            prevAdvance = glyphAdvance;
            currAdvance = Single.equalsValue(advanceAt(glyphIndex), -1f)
                ? glyphAdvance : advanceAt(glyphIndex);

            float totalAdvance = glyphAdvance + wordSpacing;
            advances.add(glyphPath == null && Single.equalsValue(glyphAdvance, totalAdvance) ? -1f : totalAdvance);
            baseGap += totalAdvance;

            pathSegment = segmentAt(glyphIndex);
            if (pathSegment != null) {
                codePoint += pathSegment.getEnd() - pathSegment.getStart();
            }

            codePoint++;
        }

        // Characters past the metrics are measured with the font, and advanceAt is indexed by
        // character position here. With no metrics it returns -1, so currAdvance equals the
        // character width and the next spacing is zero.
        while (codePoint < glyphRun.getText().length()) {

            float wordSpacing = currAdvance - prevAdvance;
            float charWidth = glyphRun.getFont().getCharWidth(glyphRun.getText().charAt(codePoint));
            originX -= wordSpacing + charWidth;
            prevAdvance = charWidth;
            currAdvance = Single.equalsValue(advanceAt(codePoint), -1f)
                ? charWidth : advanceAt(codePoint);

            float totalAdvance = charWidth + wordSpacing;
            advances.add(Single.equalsValue(charWidth, totalAdvance) ? -1f : totalAdvance);
            baseGap += totalAdvance;

            codePoint++;
        }

        // base line shift
        PointF2 firstLetterOrigin = new PointF2(
            originX - leftBearing,
            glyphRun.getPosition().getTop() - verticalAdvance);

        // The first letter's origin subtracts the first glyph's x offset from the pen position and
        // its y offset from the run's top.
        GlyphRun retval;
        // Even orientation values get the glyphs and the text in reverse order
        if (glyphRun.getOrientation() % 2 == 0) {
            // Segments and geometries are read by the indices of the advance list, walking from
            // the last entry back to the first.
            List<ImageResources.PathSegment> revertedPath = new ArrayList<ImageResources.PathSegment>();
            List<Float> revertedAdvances = new ArrayList<Float>();
            List<PathGeometry> revertedPaths = new ArrayList<PathGeometry>();

            for (int i = advances.size() - 1; i >= 0; i--) {
                revertedPath.add(segmentAt(i));
                revertedAdvances.add(advances.get(i));
                revertedPaths.add(geometryAt(i));
            }

            advances = revertedAdvances;

            String revertedString = "";
            for (int i = glyphRun.getText().length() - 1; i >= 0; i--) {
                revertedString += glyphRun.getText().charAt(i);
            }

            ImageResources.SpacingBuilder gmb = new ImageResources.SpacingBuilder();
            for (int j = 0; j < advances.size(); j++) {
                gmb.add(revertedPath.get(j), advances.get(j), 0, 0, revertedPaths.get(j));
            }

            // The new run is as wide as the summed advances and as tall as the font measures the
            // reversed text.
            retval = new GlyphRun(
                glyphRun.getFont(),
                glyphRun.getFontSize(),
                glyphRun.getTextColor(),
                firstLetterOrigin.getX(),
                revertedString,
                new SizeF2(
                    baseGap,
                    glyphRun.getFont().measureString(revertedString).getHeight()),
                    0);

                retval.setSpacing(gmb.build());
        } else {
            ImageResources.SpacingBuilder gmb = new ImageResources.SpacingBuilder();
            for (int i = 0; i < advances.size(); i++) {
                gmb.add(segmentAt(i), advanceAt(i), 0, 0, geometryAt(i));
            }

            // Odd orientations keep the source run and overwrite its origin and spacing, so the
            // caller's run object is changed.
            retval = glyphRun;
            retval.setOriginX(firstLetterOrigin.getX());
            retval.setSpacing(gmb.build());
        }

        return retval;
    }
}
