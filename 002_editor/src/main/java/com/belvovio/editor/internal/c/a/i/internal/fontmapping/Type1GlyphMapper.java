/*
 * Builds Type 1 glyphs by looking up names in the font's CharStrings dictionary and decoding them
 * on first use. A text-segment positioner gets a lazily built single-glyph sequence, while other
 * positioners use the base enumeration.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontmapping;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.core.shared.runtime.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.CharString;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.FontDictionary;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphMetrics;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphRun;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.StringObject;
import com.belvovio.editor.internal.glyphlayout.GlyphPositioner;
import com.belvovio.editor.internal.glyphlayout.TextSegmentPositioner;
import com.belvovio.editor.internal.core.shared.runtime.internal.interop.TypeHelper;
import com.belvovio.editor.internal.font.type1.Type1CharStringDecoder;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class Type1GlyphMapper extends AbstractGlyphMapper {
    @Override
    protected GlyphMetrics createGlyph(String name, GlyphRun glyphRun, ExecutionContext context) {
        FontDictionary fontDictionary = glyphRun.get(FontDictionary.class, "CharStrings");
        // The entry may be an encoded string, an already decoded CharString, or an array, and each
        // kind takes a different branch below.
        Object obj = fontDictionary.lookup(name);

        CharString glyph = null;

        if (obj instanceof ArrayObject) {
            throw new NotImplementedException("show Type1 font using charstring array type");
        } else if (obj instanceof StringObject) {
            // An encoded entry is decoded once and written back under the same name, so later
            // lookups take the CharString branch and skip decoding.
            StringObject token = (StringObject) obj;
            glyph = TypeHelper.<CharString>castTo(new Type1CharStringDecoder(glyphRun, context).decodeGlyph(token, name), CharString.class);
            fontDictionary.store(name, glyph);
        } else if (obj instanceof CharString) {
            glyph = (CharString) obj;
        }

        // Null when the name is missing or its entry has any other type.
        return glyph;
    }

    @Override
    public Iterable<GlyphMetrics> enumerateGlyphs(final GlyphPositioner positioner) {
        if (TypeHelper.isOf(positioner, TextSegmentPositioner.class)) {
            // Each call to iterator creates a fresh iterator, so the sequence can be walked more
            // than once; the glyph is built only when next is called.
            return new Iterable<GlyphMetrics>() {
                @Override
                public Iterator<GlyphMetrics> iterator() {
                    return new Iterator<GlyphMetrics>() {
                        boolean hasMore = true;

                        @Override
                        public boolean hasNext() {
                            // Returns true exactly once and then false, giving a one-element
                            // sequence.
                            boolean more = this.hasMore;
                            this.hasMore = false;
                            return more;
                        }

                        public GlyphMetrics nextGlyph() {
                            // hasNext clears hasMore, so next must come after hasNext; calling
                            // next first throws NoSuchElementException.
                            if (hasMore) {
                                throw new NoSuchElementException();
                            }
                            return Type1GlyphMapper.this.createGlyph(positioner.getResolvedFontName(), positioner.getContext());
                        }

                        @Override
                        public void remove() {
                            throw new NotImplementedException();
                        }

                        @Override
                        public GlyphMetrics next() {
                            return nextGlyph();
                        }
                    };
                }
            };
        } else {
            return super.enumerateGlyphs(positioner);
        }
    }
}
