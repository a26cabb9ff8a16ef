package com.belvovio.editor.internal.c.a.pd.internal.encoding2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;

/// <summary>
/// Create appropriate provider for encoding font glyphs
/// </summary>
class GlyphEncoderFactory {

    public static GlyphMapper create(EncodingBase encoder) {

        EditableFont trueTypeFont = TypeHelper.asType(encoder.getPdfFont().getFont(), EditableFont.class);

        if (encoder.getPdfFont().isComposite() && encoder.getPdfFont().getFontDescriptor() != null &&
                //symbolic flag of the font descriptor
                (encoder.getPdfFont().getFontDescriptor().getFlags() & 4) != 0) {
            //First try symbols cmaps
            CmapSymbolEncoding symbolEncoding = new CmapSymbolEncoding(encoder);
            if (symbolEncoding.hasSupportedCmap())
                return symbolEncoding;

            //Then other Unicode cmaps
            return new CmapGlyphMapper(encoder);

        } else {
            //Try unicode Mappings
            if (trueTypeFont.getTables().getCmap().getSubtables(3, 1).length != 0)
                return new UnicodeGlyphMapper(encoder);

        }

        return new NameGlyphMapper(encoder);
    }
}
