/*
 * Maps glyphs for plain fonts by name, producing NamedGlyph instances. Names are resolved through
 * the StandardEncoding table. Dash-centred positioning gets a single glyph, while other
 * positioners use the base enumeration.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontmapping;

import com.belvovio.editor.internal.core.shared.runtime.internal.encodings.EncodingMapper;
import com.belvovio.editor.internal.core.shared.runtime.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphMetrics;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphRun;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.NamedGlyph;
import com.belvovio.editor.internal.glyphlayout.DashCenterPositioner;
import com.belvovio.editor.internal.glyphlayout.GlyphPositioner;
import com.belvovio.editor.internal.core.shared.runtime.internal.interop.TypeHelper;
import com.belvovio.editor.internal.core.shared.runtime.internal.lang.CharUtils;

import java.util.Collections;

public class StandardGlyphMapper extends AbstractGlyphMapper {
    @Override
    protected GlyphMetrics createGlyph(String name, GlyphRun glyphRun, ExecutionContext context) {
        // Only the name is kept; the run and context do not affect the result.
        return new NamedGlyph(name);
    }

    @Override
    public Iterable<GlyphMetrics> enumerateGlyphs(GlyphPositioner positioner) {
        if (TypeHelper.isOf(positioner, DashCenterPositioner.class)) {
            // A dash-centred positioner needs exactly one glyph, built from the resolved font name
            // and the positioner's context.
            return Collections.singleton(this.createGlyph(positioner.getResolvedFontName(), positioner.getContext()));
        } else {
            return super.enumerateGlyphs(positioner);
        }
    }

    @Override
    public void mapGlyphs(GlyphPositioner positioner) {
        int index = 0;

        // Goes through this class's enumerateGlyphs, so the single-glyph dash case also applies
        // when rendering.
        for (GlyphMetrics glyph : this.enumerateGlyphs(positioner)) {
            glyph.bind(positioner.getContext());
            positioner.renderGlyph(index++, glyph);
        }
    }

    @Override
    protected String getStandardName(char code, GlyphRun glyphRun) {
        // The base class's name is looked up again in the StandardEncoding table and converted
        // back to a string.
        return CharUtils.convertToString(EncodingMapper.mapName(super.getStandardName(code, glyphRun), "StandardEncoding"));
    }
}
