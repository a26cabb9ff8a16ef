/*
 * Works out what kind of document a stream holds and returns an info object for it, or null when
 * nothing matches. The whole stream is copied into memory for MetadataExtractor, and a missing or
 * wrong password is rejected early when all three metadata views agree the document is protected.
 * The candidate formats from the metadata's category map are then tried in order, each handed to
 * the DocumentInfoLoader method for its family, and the first one that succeeds ends the search.
 * Loaders that report password protection are counted, and once every candidate has failed that
 * count decides between a password exception and a null return.
 */
package com.belvovio.editor.metadata;

import com.belvovio.editor.IncorrectPasswordException;
import com.belvovio.editor.PasswordRequiredException;
import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.formats.TextualFormats;
import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.logging.WarningHandler;

import java.util.Iterator;

public class DocumentInfoDetector {
    /**
     * Detects document info associated with the specified document stream.
     * @param documentStream Document stream
     * @param password Optional password for the password-protected documents
     * @param container Container of the document instances
     * @param warningHandler Warning handler
     * @return Document info
     */
    public static IDocumentInfo detectDocumentInfo(Stream documentStream, String password, DocumentContainer container, WarningHandler warningHandler) {
        // The buffer is sized to the full stream length. Only the metadata extraction reads this
        // copy; every loader below works on documentStream itself.
        MemoryStream memoryStream = new MemoryStream();
        memoryStream.setLength(documentStream.getLength());

        documentStream.read(memoryStream.getBuffer(), 0, (int) documentStream.getLength());
        // The read leaves documentStream advanced, so it is rewound to 0. Each loader records this
        // position and puts it back when done, so the next loader starts from the same place.
        if (documentStream.getPosition() != 0) {
            documentStream.setPosition(0);
        }

        // The password goes to metadata extraction as well, so the protection flags checked below
        // are based on it.
        MetadataExtractor.MetadataResult metadataResult = MetadataExtractor.extract(memoryStream, password, warningHandler);
        // The early rejection needs all three metadata views to report protection and the
        // presentation view to be unsigned. If a password was supplied in that state it is taken
        // as wrong. The message masks it with one asterisk per character, so "abc" shows as "***".
        if (!StringExtensions.isNullOrEmpty(password) &&
                metadataResult.getFormatMetadata().isPasswordProtected() &&
                metadataResult.getPrimaryMetadata().isPasswordProtected() &&
                metadataResult.getPresentationMetadata().isPasswordProtected() &&
                !metadataResult.getPresentationMetadata().getSigned()) {
            throw new IncorrectPasswordException(StringExtensions.format("Document is password-protected, but specified password '{0}' is incorrect", StringExtensions.newString('*', password.length())));
        }

        // The same condition with a null or empty password means a password is needed before any
        // loader is tried.
        if (StringExtensions.isNullOrEmpty(password) &&
                metadataResult.getFormatMetadata().isPasswordProtected() &&
                metadataResult.getPrimaryMetadata().isPasswordProtected() &&
                metadataResult.getPresentationMetadata().isPasswordProtected() &&
                !metadataResult.getPresentationMetadata().getSigned()) {
            throw new PasswordRequiredException("Document is password-protected, but password not specified");
        }

        // Counts loaders that answered with the password-protected status 2. It is a byte and is
        // read with & 0xff at the end, so it is treated as unsigned: 200 increments still test as
        // greater than 0.
        byte passwordRequiredStatusCount = (byte) 0;

        try {
            // Each map entry holds an ItemSequence of DocumentFormat candidates, tried in
            // iteration order. Any return inside these loops ends the whole detection.
            Iterator categoryIterator = metadataResult.getCategoryMap().iterator();
            while (categoryIterator.hasNext()) {
                Iterator formatIterator = ((ItemSequence) ((KeyValuePair) categoryIterator.next()).getValue()).iterator();
                while (formatIterator.hasNext()) {
                    DocumentFormat format = (DocumentFormat) formatIterator.next();
                    switch (format.getFamily()) {
                        // Family 0 stops at once with null, without trying later candidates and
                        // without the password check after the loop.
                        case 0:
                            return null;
                        case 1: {
                            // Tries word-processing, spreadsheet and presentation loaders in turn
                            DocumentInfoResult<WordProcessingDocumentInfo> wordProcessingInfoResult = DocumentInfoLoader.loadWordProcessingInfo(documentStream, password, container, warningHandler);
                            // A null result moves on to the spreadsheet attempt. In this family
                            // the password is passed unchanged to all three loaders.
                            if (wordProcessingInfoResult != null) {
                                return wordProcessingInfoResult.getPayload();
                            }
                            DocumentInfoResult<SpreadsheetDocumentInfo> spreadsheetInfoResult = DocumentInfoLoader.loadSpreadsheetInfo(documentStream, password, container, warningHandler);
                            if (spreadsheetInfoResult != null) {
                                return spreadsheetInfoResult.getPayload();
                            }
                            Integer slideCount = DocumentInfoLoader.getSlideCount(documentStream, password, warningHandler);
                            if (slideCount != null) {
                                // The format and protection flag come from the presentation
                                // metadata; only the slide count comes from the loader.
                                return new PresentationDocumentInfo(metadataResult.getPresentationMetadata().getFormat().toPresentationFormat(), slideCount, documentStream.getLength(), metadataResult.getPresentationMetadata().isPasswordProtected(), documentStream, password);
                            }
                            break;
                        }
                        case 2: {
                            // Word-processing
                            DocumentInfoResult<WordProcessingDocumentInfo> wordProcessingInfoResult = DocumentInfoLoader.loadWordProcessingInfo(documentStream, metadataResult.getFormatMetadata().isPasswordProtected() ? password : null, container, warningHandler);
                            // The password is handed over only when the format metadata marks the
                            // document as protected; otherwise null is passed. Status 0 returns
                            // the payload, status 1 moves on to the next candidate, and status 2
                            // is counted for the check after the loop.
                            if (wordProcessingInfoResult.getStatus() == 0) {
                                return wordProcessingInfoResult.getPayload();
                            } else if (wordProcessingInfoResult.getStatus() == 1) {
                                // Do nothing
                            } else if (wordProcessingInfoResult.getStatus() == 2) {
                                passwordRequiredStatusCount++;
                            }
                            break;
                        }
                        case 3: {
                            // Spreadsheet
                            DocumentInfoResult<SpreadsheetDocumentInfo> spreadsheetInfoResult = DocumentInfoLoader.loadSpreadsheetInfo(documentStream, metadataResult.getPrimaryMetadata().isPasswordProtected() ? password : null, container, warningHandler);
                            // This follows the same status handling as the word-processing case,
                            // but the password is gated on the primary metadata's protection flag.
                            if (spreadsheetInfoResult.getStatus() == 0) {
                                return spreadsheetInfoResult.getPayload();
                            } else if (spreadsheetInfoResult.getStatus() == 1) {
                                // Do nothing
                            } else if (spreadsheetInfoResult.getStatus() == 2) {
                                passwordRequiredStatusCount++;
                            }
                            break;
                        }
                        case 4: {
                            // Presentation
                            Integer slideCount = DocumentInfoLoader.getSlideCount(documentStream, password, warningHandler);
                            // Unlike the word-processing and spreadsheet cases, the password is
                            // passed whatever the metadata says. A null slide count moves on to
                            // the next candidate.
                            if (slideCount != null) {
                                return new PresentationDocumentInfo(metadataResult.getPresentationMetadata().getFormat().toPresentationFormat(), slideCount, documentStream.getLength(), metadataResult.getPresentationMetadata().isPasswordProtected(), documentStream, password);
                            }
                            break;
                        }
                        case 5: {
                            // Fixed layout
                            if (DocumentFormat.isSame(format, DocumentFormat.PDF)) {
                                FixedLayoutDocumentInfo pdfDocumentInfo = DocumentInfoLoader.loadPdfInfo(documentStream, password, warningHandler);
                                if (pdfDocumentInfo != null) {
                                    return pdfDocumentInfo;
                                }
                            } else if (DocumentFormat.isSame(format, DocumentFormat.XPS)) {
                                FixedLayoutDocumentInfo xpsDocumentInfo = DocumentInfoLoader.loadXpsInfo(documentStream, warningHandler);
                                if (xpsDocumentInfo != null) {
                                    return xpsDocumentInfo;
                                }
                            }
                            break;
                        }
                        case 7: {
                            // Textual
                            Encoding encoding = Encoding.fromJava(metadataResult.getFormatMetadata() != null ? metadataResult.getFormatMetadata().getEncoding() : null);
                            if (DocumentFormat.isSame(format, DocumentFormat.XML)) {
                                return new TextualDocumentInfo(TextualFormats.Xml, documentStream.getLength(), encoding);
                            } else if (DocumentFormat.isSame(format, DocumentFormat.HTML)) {
                                return new TextualDocumentInfo(TextualFormats.Html, documentStream.getLength(), encoding);
                            } else if (DocumentFormat.isSame(format, DocumentFormat.MHTML)) {
                                return new TextualDocumentInfo(TextualFormats.Mhtml, documentStream.getLength(), encoding);
                            } else if (DocumentFormat.isSame(format, DocumentFormat.CHM)) {
                                return new TextualDocumentInfo(TextualFormats.Chm, documentStream.getLength(), encoding);
                            } else if (DocumentFormat.isSame(format, DocumentFormat.JSON)) {
                                return new TextualDocumentInfo(TextualFormats.Json, documentStream.getLength(), encoding);
                            } else if (DocumentFormat.isSame(format, DocumentFormat.PLAIN_TEXT)) {
                                return new TextualDocumentInfo(TextualFormats.Txt, documentStream.getLength(), encoding);
                            } else {
                                // Any other textual format falls back to plain text.
                                return new TextualDocumentInfo(TextualFormats.Txt, documentStream.getLength(), encoding);
                            }
                        }
                        case 8: {
                            // Markdown
                            Integer slideCount = DocumentInfoLoader.getEbookPageCount(documentStream, format.copy(), warningHandler);
                            // The format is passed here as a copy, whereas the e-book case passes
                            // the original object.
                            if (slideCount != null) {
                                return new MarkdownDocumentInfo(slideCount, documentStream.getLength());
                            }
                            break;
                        }
                        case 9: {
                            // E-book
                            Integer slideCount = DocumentInfoLoader.getEbookPageCount(documentStream, format, warningHandler);
                            if (slideCount != null) {
                                return new EbookDocumentInfo(format.toEBookFormat(), slideCount, documentStream.getLength());
                            }
                            break;
                        }
                        // E-mail returns at once with no loader call; its size is the stream
                        // length.
                        case 10: {
                            // E-mail
                            return new EmailDocumentInfo(format.toEmailFormat().Clone(), documentStream.getLength());
                        }
                        default:
                            // Families with no case here, including 6, end up in this exception.
                            // The generic catch below then rewraps it as BelvoVioException.
                            throw new InvalidEnumArgumentException("format.Target", format.getFamily() & 0xff, ObjectExtensions.getType(format.getFamily()));
                    }
                }
            }
        } catch (PasswordRequiredException e) {
            // Both password exceptions are caught before Exception, so they reach the caller with
            // their own type rather than as BelvoVioException. Rethrowing as a new instance keeps
            // only the message.
            throw new PasswordRequiredException(e.getMessage());
        } catch (IncorrectPasswordException e) {
            throw new IncorrectPasswordException(e.getMessage());
        } catch (Exception e) {
            // Any other exception is rewrapped with only its message, so its original type and
            // stack trace are not kept.
            throw new BelvoVioException(e.getMessage());
        }

        // This is reached only when every candidate was tried without a return. A password error
        // is raised only if at least one loader reported protection and at least one metadata view
        // flags it. For example, one spreadsheet status 2, primary metadata protected and no
        // password give PasswordRequiredException. In every other case the result is null.
        if ((passwordRequiredStatusCount & 0xff) > 0 && (metadataResult.getFormatMetadata().isPasswordProtected() || metadataResult.getPrimaryMetadata().isPasswordProtected() || metadataResult.getPresentationMetadata().isPasswordProtected())) {
            if (StringExtensions.isNullOrEmpty(password)) {
                throw new PasswordRequiredException("Document is password-protected, but password is not specified");
            }

            // With a password supplied, the same state means it was wrong; it is masked as in the
            // early check.
            throw new IncorrectPasswordException(StringExtensions.format("Document is password-protected, but specified password '{0}' is incorrect", StringExtensions.newString('*', password.length())));
        } else {
            return null;
        }
    }
}
