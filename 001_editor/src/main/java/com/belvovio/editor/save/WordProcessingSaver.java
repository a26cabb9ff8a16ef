/*
 * Converts an editable document's HTML into a word-processing file written to the caller's stream.
 * Float mode writes the document content as UTF-8 into a memory stream and loads it into a layout
 * Document. Paged mode first requires the body to pass the main-content check; if it fails, it
 * switches the caller's options to float mode and delegates, and otherwise it builds the Document
 * through a main-content wrapper. Both paths may embed the document's fonts, then share one step
 * that applies protection, chooses save options by output format, sets locales and saves. Failures
 * surface as BelvoVioException carrying only the original message.
 */
package com.belvovio.editor.save;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.wordsave.fonts.FontEmbedder;
import com.belvovio.editor.html.tree.BodyContentCheck;
import com.belvovio.editor.html.component.MainContentComponent;
import com.belvovio.editor.htmlcss.sectioning.Main;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.DocSaveOptions;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.HtmlLoadOptions;
import com.belvovio.editor.internal.layout4.OdtSaveOptions;
import com.belvovio.editor.internal.layout4.OoxmlSaveOptions;
import com.belvovio.editor.internal.layout4.RtfSaveOptions;
import com.belvovio.editor.internal.layout4.SaveOptions;
import com.belvovio.editor.internal.layout4.WordML2003SaveOptions;
import com.belvovio.editor.options.WordProcessingProtection;
import com.belvovio.editor.options.WordProcessingSaveOptions;

import java.io.OutputStream;

public class WordProcessingSaver {

    /**
     * Precondition: pagination is off, otherwise IllegalArgumentException is thrown before any
     * work. The HTML is fully loaded before fonts are touched, so a load failure stops the method
     * before anything is written to saveStream.
     */
    public static void saveFloatMode(EditableDocument document, OutputStream saveStream, WordProcessingSaveOptions options) {
        if (options.getEnablePagination()) {
            throw new IllegalArgumentException("This method is designed for float mode, not for paged");
        }
        HtmlLoadOptions loadOptions = HtmlLoadOptionsFactory.createLoadOptions(document);
        Document wordDocument;
        MemoryStream tmpStream = new MemoryStream();
        try {
            StreamWriter sw = new StreamWriter(tmpStream, Encoding.getUTF8());
            try {
                sw.write(document.getContent());
                // Both flush and rewind are needed: without the flush, buffered text may not reach
                // the memory stream, and without position 0 the Document would start reading at
                // the end.
                sw.flush();
                tmpStream.setPosition(0L);
                // The Document is built inside both try blocks, so it has finished reading before
                // the writer and memory stream are disposed in the finally clauses.
                wordDocument = new Document(tmpStream.toInputStream(), loadOptions);
            } catch (Exception ex) {
                // Only the message of the load failure is carried over into BelvoVioException.
                throw new BelvoVioException(ex.getMessage());
            } finally {
                if (sw != null) {
                    sw.dispose();
                }
            }
        } finally {
            if (tmpStream != null) {
                tmpStream.dispose();
            }
        }
        boolean allowPostScriptFonts = false;
        List<FontResourceBase> fontResources = document.getFontsInternal();
        // A font embedding value of 0 skips both the OpenType check and embedding, which leaves
        // PostScript fonts disallowed.
        if (options.getFontEmbedding() != 0) {
            // Evaluated on the resource list before embedding; the result later decides whether
            // the save options allow embedding PostScript fonts.
            allowPostScriptFonts = FontEmbedder.containsOtfFont(fontResources);
            FontEmbedder.embedFonts(wordDocument, fontResources, options.getFontEmbedding());
        }
        saveWithFormat(wordDocument, saveStream, options, allowPostScriptFonts);
    }

    /**
     * Precondition: pagination is on. Falls back to float mode when the body fails the
     * main-content check. Otherwise a MainContentComponent created for Main and Section2 processes
     * the document and supplies the layout Document that is embedded into and saved.
     */
    public static void savePagedMode(EditableDocument document, OutputStream saveStream, WordProcessingSaveOptions options) {
        if (!options.getEnablePagination()) {
            throw new IllegalArgumentException("This method is designed for paged mode, not for float");
        }
        if (!BodyContentCheck.hasMainContentAt(document.getOrigin().getBody(), (byte) 1)) {
            // Pagination has to be switched off first because saveFloatMode rejects paginated
            // options; the change remains on the caller's options object after return.
            options.setEnablePagination(false);
            saveFloatMode(document, saveStream, options);
            return;
        }
        HtmlLoadOptions loadOptions = HtmlLoadOptionsFactory.createLoadOptions(document);
        MainContentComponent wrapper = MainContentComponent.create(Main.class, Section2.class, document, loadOptions);
        wrapper.process((byte) 1);
        boolean allowPostScriptFonts = false;
        List<FontResourceBase> fontResources = document.getFontsInternal();
        if (options.getFontEmbedding() != 0) {
            allowPostScriptFonts = FontEmbedder.containsOtfFont(fontResources);
            FontEmbedder.embedFonts(wrapper.getDocument(), fontResources, options.getFontEmbedding());
        }
        saveWithFormat(wrapper.getDocument(), saveStream, options, allowPostScriptFonts);
    }

    /**
     * Settings are applied to the Document (protection, default-font locales) and to a SaveOptions
     * object chosen by format, then a single save call writes the stream. Any failure ends as
     * BelvoVioException with only the message kept.
     */
    private static void saveWithFormat(Document wordDocument, OutputStream saveStream, WordProcessingSaveOptions options, boolean allowPostScriptFonts) {
        try {
            // Protection is applied only when all three hold: a protection object exists, its type
            // is nonzero and its password is non-empty. A type set without a password leaves the
            // document unprotected.
            if ((options.getProtection() != null) && (options.getProtection().getProtectionType() != 0)
                    && !StringExtensions.isNullOrEmpty(options.getProtection().getPassword())) {
                int protectionFormat = WordProcessingProtection.convertToAsposeWords(options.getProtection().getProtectionType());
                wordDocument.protect(protectionFormat, options.getProtection().getPassword());
            }
            // Each format branch pairs a save options class with a numeric format code. Doc, Dot,
            // Docx, Docm, Dotx, Dotm, Odt, Ott and FlatOpc also receive the options' password. Rtf
            // and WordML set their code through setSaveFormat and take no password.
            SaveOptions sa = null;
            if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.Doc)) {
                sa = new DocSaveOptions(10);
                Operators.as(sa, DocSaveOptions.class).setPassword(options.getPassword());
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.Dot)) {
                sa = new DocSaveOptions(11);
                Operators.as(sa, DocSaveOptions.class).setPassword(options.getPassword());
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.Docx)) {
                sa = new OoxmlSaveOptions(20);
                Operators.as(sa, OoxmlSaveOptions.class).setPassword(options.getPassword());
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.Docm)) {
                sa = new OoxmlSaveOptions(21);
                Operators.as(sa, OoxmlSaveOptions.class).setPassword(options.getPassword());
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.Dotx)) {
                sa = new OoxmlSaveOptions(22);
                Operators.as(sa, OoxmlSaveOptions.class).setPassword(options.getPassword());
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.Dotm)) {
                sa = new OoxmlSaveOptions(23);
                Operators.as(sa, OoxmlSaveOptions.class).setPassword(options.getPassword());
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.Odt)) {
                sa = new OdtSaveOptions(60);
                Operators.as(sa, OdtSaveOptions.class).setPassword(options.getPassword());
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.Ott)) {
                sa = new OdtSaveOptions(61);
                Operators.as(sa, OdtSaveOptions.class).setPassword(options.getPassword());
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.Rtf)) {
                sa = new RtfSaveOptions();
                Operators.as(sa, RtfSaveOptions.class).setSaveFormat(30);
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.FlatOpc)) {
                sa = new OoxmlSaveOptions(24);
                Operators.as(sa, OoxmlSaveOptions.class).setPassword(options.getPassword());
            } else if (WordProcessingFormats.op_Equality(options.getOutputFormat(), WordProcessingFormats.WordML)) {
                sa = new WordML2003SaveOptions();
                Operators.as(sa, WordML2003SaveOptions.class).setSaveFormat(31);
            } else {
                // This is caught below and rethrown as BelvoVioException, so callers never see
                // InvalidOperationException.
                throw new InvalidOperationException(StringExtensions.format(
                        "Unknown value of 'Formats.WordProcessingFormats' struct - {0} ({1})",
                        options.getOutputFormat().getName(), options.getOutputFormat().getExtension()));
            }
            // sa is non-null here because every format that matched no branch has already thrown
            // above.
            sa.setMemoryOptimization(options.getOptimizeMemoryUsage());
            // The PostScript flag is written only when embedding is on, the same condition under
            // which it was computed.
            if (options.getFontEmbedding() != 0) {
                sa.setAllowEmbeddingPostScriptFonts(allowPostScriptFonts);
            }
            // Each of the three locales is optional and independent; a null locale leaves that
            // default-font locale id unchanged.
            if (options.getLocaleInternal() != null) {
                wordDocument.getStyles().getDefaultFont().setLocaleId(options.getLocaleInternal().getLCID());
            }
            if (options.getLocaleBiInternal() != null) {
                wordDocument.getStyles().getDefaultFont().setLocaleIdBi(options.getLocaleBiInternal().getLCID());
            }
            if (options.getLocaleFarEastInternal() != null) {
                wordDocument.getStyles().getDefaultFont().setLocaleIdFarEast(options.getLocaleFarEastInternal().getLCID());
            }
            wordDocument.save(saveStream, sa);
        } catch (Exception ex) {
            // Only the message survives; the original exception type and stack trace are not
            // attached.
            throw new BelvoVioException(ex.getMessage());
        }
    }

}
