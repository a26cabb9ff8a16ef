package com.belvovio.editor.internal.pdf.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.OpenTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable;

/**
 * The common font program functionality.
 */

public class FontProgramFactory {
    /**
     * Positions in this table are the case labels below: 0 Type0, 1 Type1, 2 Type3, 3 TrueType, 4
     * CIDFontType0, 5 CIDFontType2. Reordering or inserting names changes which processor is
     * chosen.
     */
    private static final KeywordTable SUBTYPES = new KeywordTable(
            "Type0",
            "Type1",
            "Type3",
            "TrueType",
            "CIDFontType0",
            "CIDFontType2");

    /**
     * Creates font validation and optimization processor for different font types
     *
     * @param context Context of document with encoding error reporting.
     * @param name It is used to locate source of font resource in document for fixing issue.
     * @return Processor for validation of different font types.
     */
    public static FontValidator createFont(MappingContext context, String name) {
        // An invalid font object gets no processor; callers must handle null.
        if (!context.getSource().getObject().isValid()) {
            return null;
        }

        // Type1, Type3 and any other subtype also yield null.
        switch (SUBTYPES.indexOf(context.getSource().getObject().getSubtype().getName())) {
            //Type 0 font dictionaries embedding CIDFont programs.
            case 0:
                return createCidFont(context, name);
            //Type 1 font dictionaries embedding Type 1 font programs.
            case 1:
                return null;
            //TrueType font dictionaries embedding TrueType font programs.
            case 3:
                return new TrueTypeFontProcessor(context, name);
            default:
                return null;
        }
    }

    private static FontValidator createCidFont(MappingContext context, String name) {
        Type0Font type0Font = TypeHelper.cast(context.getSource().getObject(), Type0Font.class);
        // Non-Type0 objects and Type0 fonts without a descendant get no processor.
        if (type0Font == null || type0Font.getDescendantFont() == null) {
            return null;
        }

        switch (SUBTYPES.indexOf(type0Font.getDescendantFont().getSubtype().getName())) {
            //CIDFontType0 - CIDFont whose glyph descriptions are based on Type 1 font program
            //technology.
            case 4:
                // This validator then acts only when the embedded program is OpenType.
                return new CidGlyphWidthValidator(context, name);
            case 5://CIDFontType2 - CIDFont whose glyph descriptions are based on TrueType font
                // technology.
                return new CidFontType2Validator(context, name);
            default:
                return null;
        }
    }

    /**
     * Create glyph policy to validate glyph widths.
     *
     * @param fontProgram Font program to use glyphs information from.
     * @param context Source document mapping.
     * @param name It is used to locate source of font resource in document for fixing issue.
     * @return Glyph policy.
     */
    public static GlyphPolicy createGlyphPolicy(FontProgram fontProgram, MappingContext context, String name) {
        // EditableFont is tested before OpenTypeFont, so a program that is both gets the editable
        // policy.
        if (TypeHelper.isInstanceOf(fontProgram, EditableFont.class)) {
            return new EditableGlyphPolicy(context, TypeHelper.cast(fontProgram, EditableFont.class), name);
        }

        if (TypeHelper.isInstanceOf(fontProgram, OpenTypeFont.class)) {
            return new FixedGlyphPolicy(context, TypeHelper.cast(fontProgram, OpenTypeFont.class), name);
        }

        // Fallback for programs of neither type.
        return new DefaultGlyphPolicy();
    }

    /**
     * Create writer to write font program stream inside document.
     *
     * @param xref Document for writing.
     * @return Writer implementation for font.
     */
    public static StreamWriter2 createStreamWriter(XrefTable xref) {
        return new FontStreamWriter(xref);
    }
}
