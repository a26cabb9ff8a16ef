/*
 * Decodes a string of codes against a composite font by walking its font hierarchy and collecting
 * glyphs from the leaf fonts. readGlyphs resets the decoding state, then pulls codes one at a time
 * through nextChar and hands each one to processCode. processCode picks a child font according to
 * the parent's FMapType and passes the result to addGlyph. addGlyph either asks the factory's
 * mapper for the child's composite type to build a glyph, or recurses into processCode for a
 * further composite level. The current font and escape state are kept in fontState under string
 * keys, so a code's meaning can depend on the codes before it.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontmapping;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.core.shared.runtime.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.FontDictionary;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphMetrics;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphRun;
import com.belvovio.editor.internal.c.a.i.internal.fonts.FallbackSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.glyphlayout.GlyphPositioner;
import com.belvovio.editor.internal.core.shared.runtime.internal.interop.TypeHelper;
import com.belvovio.editor.internal.core.shared.runtime.internal.lang.ByteConverter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CompositeGlyphMapper extends AbstractGlyphMapper {
    /**
     * Glyphs collected during decoding, in text order; readGlyphs returns this same list.
     */
    private final List<GlyphMetrics> glyphs = new List<>();
    /**
     * Holds the root run plus the CurrentFont, ChangeFont and EscChar entries that processCode
     * calls share; it stays null until readGlyphs runs.
     */
    private FallbackSource fontState = null;
    private ExecutionContext resources;
    private String text;
    /**
     * Index of the next character of text to read; only nextChar advances it and only setText
     * rewinds it.
     */
    private int position;

    /**
     * Resolves a child font in two steps: the parent's Encoding maps the code to an index, and
     * that index selects a dictionary in FDepVector. Child dictionaries with FMapType 7 or 8 are
     * rejected with ArgumentOutOfRangeException.
     */
    private static FallbackSource createChildFont(GlyphRun glyphRun, int code) {
        final int index = ByteConverter.toInt(glyphRun.getArray("Encoding").get(code));
        final FontDictionary childRun = (FontDictionary) TypeHelper.castTo(glyphRun.getArray("FDepVector").getItem(index), FontDictionary.class);
        final int fMapType = getFMapType(childRun);

        if (fMapType != 7 && fMapType != 8) {
            return new FallbackSource(childRun, glyphRun);
        } else {
            throw new ArgumentOutOfRangeException(StringFormatter.format("Child font FMapType is {0}.", new Object[]{fMapType}));
        }
    }

    private static int getFMapType(FontDictionary childRun) {
        // Returns -1 when the dictionary has no FMapType, and processCode then reports that value
        // as not implemented.
        return childRun.get(Integer.class, "FMapType", -1);
    }

    private static boolean isCompositeFont(GlyphRun glyphRun) {
        // Zero marks a composite font, which matches GlyphMapperFactory handing type 0 to
        // CompositeGlyphMapper.
        return glyphRun.getCompositeType() != 0;
    }

    private void setText(String text) {
        this.position = 0;
        this.text = text;
    }

    private GlyphRun getCurrentFont() {
        return TypeHelper.castTo(this.fontState.lookupObject("CurrentFont"), GlyphRun.class);
    }

    private void setCurrentFont(GlyphRun value) {
        this.fontState.setObject("CurrentFont", value);
        // Selecting a font ends any pending font-change sequence, so the following codes are drawn
        // with the new font.
        this.setChangeFont(false);
    }

    private boolean isChangingFont() {
        return ByteConverter.toBoolean(this.fontState.getObject("ChangeFont"));
    }

    private void setChangeFont(boolean value) {
        this.fontState.setObject("ChangeFont", value);
    }

    @Override
    public void mapGlyphs(GlyphPositioner positioner) {
        int index = 0;

        // Each glyph is bound to the positioner's context before rendering and is indexed by its
        // position in the decoded list.
        for (GlyphMetrics glyph : this.readGlyphs(positioner)) {
            glyph.bind(positioner.getContext());
            positioner.renderGlyph(index++, glyph);
        }
    }

    public IGenericEnumerable<GlyphMetrics> readGlyphs(GlyphPositioner positioner) {
        // The root run gets no parent, and each call builds a fresh font state and rewinds text to
        // its start.
        this.fontState = new FallbackSource(positioner.getGlyphRun(), null);
        resources = positioner.getContext();

        this.setText(positioner.getResolvedFontName());
        int code;

        // nextChar returns -1 at the end of text, which ends the loop; processCode may also
        // consume extra characters for multi-character codes.
        while ((code = this.nextChar()) != -1) {
            processCode(code, fontState);
        }

        return glyphs;
    }

    @Override
    protected GlyphMetrics createGlyph(String resolvedFontName, GlyphRun glyphRun, ExecutionContext resources) {
        throw new NotImplementedException();
    }

    private void processCode(int code, GlyphRun glyphRun) {
        if (code < 0) {
            return;
        }

        int fMapType = getFMapType((FontDictionary) glyphRun);
        // The parent's FMapType decides how many characters a code spans and how the child font is
        // picked.
        switch (fMapType) {
            case 2: {
                code = this.nextChar();
                FallbackSource child = createChildFont(glyphRun, code);
                this.addGlyph(code, child);
                break;
            }
            case 3: {
                // Until the first font switch, codes are drawn with child 0.
                if (this.getCurrentFont() == null) {
                    this.setCurrentFont(createChildFont(glyphRun, 0));
                }
                GlyphRun run;
                run = glyphRun;
                {
                    // the escape character of the font state takes precedence over the font's own
                    int ishiddenEscChar;
                    ishiddenEscChar = this.fontState.get(Integer.class, "EscChar", -1);
                    {
                        // A code equal to the escape char only arms the switch; the next code then
                        // selects the child, and later codes are drawn from it. With escape char
                        // E, the codes E, 2, x select child 2 and draw x from it.
                        if (code == ((ishiddenEscChar == -1) ? run.get(Integer.class, "EscChar", -1) : ishiddenEscChar)) {
                            this.setChangeFont(true);
                        } else if (ByteConverter.toBoolean(this.fontState.getObject("ChangeFont"))) {
                            setCurrentFont(createChildFont(glyphRun, code));

                            if (TypeHelper.isOf(this.getCurrentFont().getMatrix(), Matrix2.class)) {
                                Matrix2 usedMatrix = this.getCurrentFont().getMatrix();
                                this.resources.getFontCache().getMatrixCache().release(usedMatrix);
                            }
                        } else {
                            addGlyph(code, getCurrentFont());
                        }
                    }
                }
                break;
            }
            case 4: {
                // One-character code: the top bit of the low byte selects child 0 or 1, and the
                // low seven bits give the character, so 0x85 (133) picks child 1 and draws code 5.
                FallbackSource child = createChildFont(glyphRun, (code >> 7) & 1);
                addGlyph(code & 127, child);
                break;
            }
            //two-byte cmaps
            case 5: {
                // Two characters form one value whose bits above the low seven select the child;
                // 0x01 then 0x85 give 389, which picks child 3 and draws code 5.
                code = (code << 8) | this.nextChar();
                FallbackSource child = createChildFont(glyphRun, (code >> 7));
                addGlyph(code & 127, child);
                break;
            }
            default:
                throw new NotImplementedException(StringFormatter.format("Composite font FMapType {0}", new Object[]{fMapType}));
        }
    }

    private void addGlyph(int code, GlyphRun glyphRun) {
        // A nonzero composite type is a leaf font, handled by the mapper registered for that type;
        // type zero is another composite level, so the code is fed back into processCode with the
        // child as the parent.
        if (isCompositeFont(glyphRun)) {
            GlyphMetrics glyph = GlyphMapperFactory.getMapper(glyphRun.getCompositeType())
                .createGlyph((char) code, glyphRun, resources);
            glyphs.addItem(glyph);
        } else {
            this.processCode(code, glyphRun);
        }
    }

    private int nextChar() {
        // The post-increment keeps advancing past the end, so every later call also returns -1
        // until setText rewinds.
        int index = position++;
        return index >= (int) text.length() ? -1 : this.text.charAt(index);
    }

    private int getEscChar(GlyphRun glyphRun) {
        int ishiddenEscChar = this.fontState.get(Integer.class, "EscChar", -1);
        return ishiddenEscChar == -1 ? glyphRun.get(Integer.class, "EscChar", -1) : ishiddenEscChar;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Iterable enumerateGlyphs(GlyphPositioner positioner) {
        // Delegates so that callers of the base API get the same decoding, with a fresh font state
        // per call.
        return readGlyphs(positioner);
    }
}
