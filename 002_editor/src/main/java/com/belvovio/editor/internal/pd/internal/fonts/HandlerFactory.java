/*
 * Picks the concrete handler, writer and validator objects used by the font-checking code. The
 * choice depends on the runtime type or name of the font involved, or on the document's
 * conformance level. Every method is static and keeps no state apart from the shared excludedFonts
 * name table, which both createSchemaHandler and createColorSpaceHandler consult. Where no type
 * matches, a Null… or default implementation is returned instead of null, so each result can be
 * used directly.
 */
package com.belvovio.editor.internal.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.fontprograms.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.fontprograms.OpenTypeProgram;
import com.belvovio.editor.internal.c.a.pd.internal.font.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.CffTable;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontHandler;
import com.belvovio.editor.internal.c.a.pd.internal.font.NullFontHandler;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.EnumNameTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.validation.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.validation.DocumentRule;
import com.belvovio.editor.internal.c.a.pd.internal.validation.ValidationReport;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class HandlerFactory {
    /**
     * Shared name table; the integer its lookup returns decides the branch taken in
     * createSchemaHandler and createColorSpaceHandler, with 0 leading to the ordinary handler in
     * both.
     */
    private static final EnumNameTable excludedFonts = new EnumNameTable("CIDFontType2", "HelveticaNeue-Roman", "HelveticaNeue-Black", "Symbol", "SymbolMT");

    public static TextWriter createTextWriter(ValidationReport report) {
        return new TextSegmentAligner(report);
    }

    /**
     * Only a font whose program is an OpenTypeProgram gets a TrueTypeFontHandler wrapping that
     * program; every other program type yields a NullFontHandler.
     */
    public static FontHandler createAnnotationHandler(FontObject font) {
        if (TypeHelper.isInstance(font.getProgram(), OpenTypeProgram.class)) {
            return new TrueTypeFontHandler(TypeHelper.<OpenTypeProgram>cast(font.getProgram(), OpenTypeProgram.class));
        }
        return new NullFontHandler();
    }

    /**
     * Same rule as createAnnotationHandler, applied to a font program the caller already holds
     * rather than one read from a FontObject.
     */
    public static FontHandler createAnnotationHandlerForPage(FontProgram fontProgram) {
        if (TypeHelper.isInstance(fontProgram, OpenTypeProgram.class)) {
            return new TrueTypeFontHandler(TypeHelper.<OpenTypeProgram>cast(fontProgram, OpenTypeProgram.class));
        }
        return new NullFontHandler();
    }

    /**
     * The checks run in the order CidFont, CmapTable, CffTable and the first match wins, so a font
     * object matching more than one type gets the CID handler. The string is passed unchanged to
     * whichever handler is built, and fonts of no listed type get a NullFieldWriter.
     */
    public static FieldWriter createFieldWriter(DocumentContext documentContext, String str) {
        if (TypeHelper.isInstance(documentContext.getFontResource().getFont(), CidFont.class)) {
            return new CidFontHandler(documentContext, str);
        } else if (TypeHelper.isInstance(documentContext.getFontResource().getFont(), CmapTable.class)) {
            return new CmapFontHandler(documentContext, str);
        } else if (TypeHelper.isInstance(documentContext.getFontResource().getFont(), CffTable.class)) {
            return new CffFontHandler(documentContext, str);
        }
        return new NullFieldWriter();
    }

    /**
     * CID fonts go on to the name check in createSchemaHandler, CmapTable fonts get an
     * XmpMetadataHandler, and any other font, including a CffTable one, gets a
     * NullMetadataHandler.
     */
    public static MetadataHandler createMetadataHandler(DocumentContext documentContext) {
        FontObject font = documentContext.getFontResource().getFont();
        if (TypeHelper.isInstance(font, CidFont.class)) {
            return createSchemaHandler(TypeHelper.<CidFont>cast(font, CidFont.class), documentContext);
        }
        if (TypeHelper.isInstance(font, CmapTable.class)) {
            return new XmpMetadataHandler(documentContext);
        }
        return new NullMetadataHandler();
    }

    private static MetadataHandler createSchemaHandler(CidFont cidFont, DocumentContext documentContext) {
        CidFont cidFont2 = TypeHelper.<CidFont>cast(cidFont, CidFont.class);
        // Without a descriptor there is no font file name to look up, so the check is skipped with
        // a null handler.
        if (cidFont2.getDescriptor() == null) {
            return new NullMetadataHandler();
        }
        // The font file name is looked up in excludedFonts; only a result of 0 produces a
        // SchemaHandler, and any other result gives a NullMetadataHandler.
        switch (excludedFonts.lookup(cidFont2.getDescriptor().getFontFile().getName().toString())) {
            case 0:
                return new SchemaHandler(cidFont2, documentContext);
            default:
                return new NullMetadataHandler();
        }
    }

    public static DocumentInfoSynchronizer createDocumentInfoSynchronizer(IDocument iDocument, Dictionary2<Integer, DocumentRule> dictionary2, ValidationReport validationReport) {
        return new DocumentInfoSynchronizer(iDocument, dictionary2, validationReport);
    }

    public static CmapValidator createPdfaHandler(DocumentContext documentContext, String str) {
        // PDF/A-2 and PDF/A-3 conformance, in any of the A, B or U parts, gets the lenient
        // symbolic cmap validator; every other conformance value falls to SymbolicCmapValidator.
        switch (documentContext.getFormat().getConformance()) {
            case PDF_A_2A:
            case PDF_A_2B:
            case PDF_A_2U:
            case PDF_A_3A:
            case PDF_A_3B:
            case PDF_A_3U:
                return new LenientSymbolicCmapValidator(documentContext, str);
            default:
                return new SymbolicCmapValidator(documentContext, str);
        }
    }

    public static EmptyWriter createEmptyWriter() {
        return new NoOpWriter();
    }

    public static PageWriter createPageWriter(DocumentContext documentContext) {
        return new PageWriterImpl(documentContext);
    }

    public static ColorSpaceHandler createColorSpaceHandler(FontObject fontObject) {
        // The font name is looked up in excludedFonts: results 1 and 2 select
        // HelveticaNeueFontCheck, 3 and 4 select BlackFontCheck, and 0 or any other value gives
        // DefaultColorSpaceHandler.
        switch (excludedFonts.lookup(fontObject.getFontName())) {
            case 0:
            default:
                return new DefaultColorSpaceHandler(fontObject);
            case 1:
            case 2:
                return new HelveticaNeueFontCheck(fontObject);
            case 3:
            case 4:
                return new BlackFontCheck(fontObject);
        }
    }
}
