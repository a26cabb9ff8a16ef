package com.belvovio.editor.internal.c.a.pd.internal.glyphs;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.CMapFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmapwriter.ToUnicodeCMapBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.EncodingBase;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.GlyphRecord;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.glyphlist.NameToCharMap;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

/**
 * Builds a ToUnicode CMap table for a font that has none.
 */
public class ToUnicodeBuilder extends com.belvovio.editor.internal.c.a.pd.internal.fontsubset.ToUnicodeBuilderBase {
    protected com.belvovio.editor.internal.c.a.pd.internal.glyphlist.NameTable nameTable = null;

    private com.belvovio.editor.internal.c.a.pd.internal.glyphlist.NameTable getNameTable() {
        if (nameTable == null) {
            nameTable = new com.belvovio.editor.internal.c.a.pd.internal.glyphlist.NameTable();
        }
        return nameTable;
    }

    public ToUnicodeBuilder(MappingContext context) {
        super(context);
    }

    @Override
    public void buildToUnicode() {
        FontEncoding encoding = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(context.getSubsetter().getFont(),
                FontEncoding.class);
        if ((encoding == null) || (encoding.getToUnicode() != null)) {
            return;
        }

        boolean valid = false;
        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(encoding,
                Type0Font.class)) {
            valid = acceptsType0Font(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(encoding,
                    Type0Font.class));
        } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(encoding,
                TrueTypeFont.class)) {
            valid = acceptsFont(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(encoding,
                    TrueTypeFont.class));
        } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(encoding,
                CidFont.class)) {
            valid = acceptsCidFont(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(encoding,
                    CidFont.class));
        } else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(encoding,
                Type3Font.class)) {
            valid = acceptsCompositeFont(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                    .tryCast(encoding, Type3Font.class));
        }

        if (valid) {
            return;
        }

        context.getLogger()
                .log("Error",
                        "6.3.8",
                        encoding.getName(),
                        context.getSourceName(),
                        com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.format("ToUnicode table missing in Font: '{0}'",
                                new Object[] { com.belvovio.editor.internal.c.a.pd.internal.naming.FontNameFormatter.getInstance()
                                        .format(encoding) }),
                        true);

        if (context.getOptions().isStopOnError()) {
            return;
        }

        EmbeddedCMap cmap = (EmbeddedCMap) CMapFactory.createNamed(
                (byte) 1,
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil.replace(encoding.getFontName(), ' ', '-'),
                true);
        cmap.getBuilder().init();

        for (GlyphRecord item : context.getSubsetter().getGlyphs()) {
            if (com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper.isEmptyOrUndefined(item
                    .getGlyph())) {
                GlyphKey glyph = encoding.getGlyphEncoding().getGlyph((int) item.getCode());
                if (com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper.isEmptyOrUndefined(
                        glyph)) {
                    continue;
                }
                item.setGlyph(glyph);
            }

            if ((item.getCharCode() == '\u0000') && (item.getCodes().length == 0)) {
                char c = encoding.getGlyphEncoding().getChar((int) item.getCode(), true);
                if (c != '\u0000') {
                    item.setCharCode(c);
                    cmap.getBuilder().addMapping(item.getCode(), c);
                }
            } else if (item.getCharCode() != '\u0000') {
                cmap.getBuilder().addMapping(item.getCode(), item.getCharCode());
            } else {
                cmap.getBuilder().addSequenceMapping(item.getCode(), item.getCodes());
            }
        }

        cmap.getBuilder().finish();

        ToUnicodeCMapBuilder builder = new ToUnicodeCMapBuilder(encoding);

        com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream stream = PdfObjectFactory
                .createContentStream((PdfObject) encoding);
        com.belvovio.editor.internal.c.a.pd.internal.objects.StreamObject streamObject = PdfObjectFactory
                .createStreamObject(encoding, encoding.getFontFile().getStream(), 0, stream);
        byte[] content = DecoderFactory.createDecoder(0).encode(builder.build(cmap));
        cmap.setStream(streamObject.getStream());
        cmap.getStream().getFilterWriter().write(
                FilterFactory.createFilter(0),
                cmap.getStream(),
                new com.belvovio.editor.internal.c.a.i.system.io.MemoryStream(content));
        encoding.setToUnicode(cmap);
    }

    @Override
    protected boolean acceptsFont(TrueTypeFont font) {
        // Flag 4 marks a symbolic font.
        if ((font.getFontDescriptor() == null)
                || ((font.getFontDescriptor().getFlags() & 4) != 0)) {
            return false;
        }

        if (com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper.isSimpleFont(font)) {
            return true;
        }

        if ((font.getFontDescriptor().getFlags() & 4) == 0) {
            return true;
        }

        return false;
    }

    @Override
    protected boolean acceptsCidFont(CidFont cidFont) {
        if (com.belvovio.editor.internal.c.a.pd.internal.fontsubset.FontHelper.isSupportedCidFont(cidFont)) {
            return true;
        }

        return hasAllGlyphNames(cidFont);
    }

    protected final boolean acceptsCompositeFont(Type3Font font) {
        return hasAllGlyphNames(font);
    }

    protected final boolean hasAllGlyphNames(FontEncoding encoding) {
        EncodingBase ep = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                .tryCast(encoding.getGlyphEncoding(), EncodingBase.class);
        if (ep == null) {
            return false;
        }

        for (String glyphName : ep.getFontEncoding().getGlyphNames()) {
            if ((NameToCharMap.lookupChar(glyphName) == '\u0000')
                    && (getNameTable().lookup(glyphName) == 0)) {
                return false;
            }
        }

        return true;
    }
}
