/*
 * Opens a stream with a format-specific engine and reads its format, page, sheet or slide count
 * and protection state. Each method records the stream position first and restores it in a finally
 * block when the stream can seek, so a caller can probe one stream with several loaders in turn.
 * The spreadsheet and word-processing loaders store the opened object in the DocumentContainer and
 * return a DocumentInfoResult carrying a success, failed or password-protected status. The other
 * loaders signal failure differently: PDF throws password exceptions, XPS returns an empty info
 * object, and the slide and e-book counters return null after sending a warning.
 */
package com.belvovio.editor.metadata;

import com.belvovio.editor.IncorrectPasswordException;
import com.belvovio.editor.PasswordRequiredException;
import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.formats.FixedLayoutFormats;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.LoadOptions;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.XpsLoadOptions;
import com.belvovio.editor.internal.c.a.pd.exceptions.InvalidPasswordException;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.logging.WarningHandler;

public class DocumentInfoLoader {

    /**
     * Loads a workbook only when the container has none yet; a cached workbook is reused as is, so
     * the stream and password are not read again on later calls.
     */
    public static DocumentInfoResult<SpreadsheetDocumentInfo> loadSpreadsheetInfo(Stream stream, String password, DocumentContainer container, WarningHandler warningHandler) throws Exception {
        if (container.getWorkbook() == null) {
            // The finally block below returns the stream to this position on every path, including
            // the early returns from the catch blocks.
            long initialPosition = stream.getPosition();

            // Open spreadsheet document
            LoadOptions options = new LoadOptions(0);
            // The password is set even when null; the caller decides whether to pass it.
            options.setPassword(password);
            try {
                container.setWorkbook(new Workbook(stream.toInputStream(), options));
            } catch (CellsException e) {
                // Code 8 is reported as password-protected with no warning. Any other code is
                // logged together with its message and gives a failed result.
                if (e.getCode() == 8) {
                    // Password protected document
                    return DocumentInfoResult.createPasswordProtected(SpreadsheetDocumentInfo.class);
                } else {
                    if (warningHandler != null) {
                        warningHandler.warning(StringExtensions.format("Aspose.Cells.CellsException - '{0}' - {1}", (Object) e.getMessage(), (Object) e.getCode()));
                    }
                    return DocumentInfoResult.createFailed(SpreadsheetDocumentInfo.class);
                }
            } catch (RuntimeException e) {
                if (warningHandler != null) {
                    warningHandler.warning(StringExtensions.format("Exception is Aspose.Cells: {0} - '{1}'", (Object) e.getClass().getName(), (Object) e.getMessage()));
                }
                return DocumentInfoResult.createFailed(SpreadsheetDocumentInfo.class);
            } finally {
                // The position is restored only if it moved and the stream can seek.
                if (stream.getPosition() != initialPosition && stream.canSeek()) {
                    stream.setPosition(initialPosition);
                }
            }
        }

        new SpreadsheetFormats();
        SpreadsheetFormats documentFormat;

        // Maps the workbook's file format code to a SpreadsheetFormats value; for example, 14
        // gives Ods. Any unlisted code falls back to Xlsx.
        switch (container.getWorkbook().getFileFormat()) {
            case 1:
                documentFormat = SpreadsheetFormats.Csv;
                break;
            case 5:
                documentFormat = SpreadsheetFormats.Xls;
                break;
            case 6:
                documentFormat = SpreadsheetFormats.Xlsx;
                break;
            case 7:
                documentFormat = SpreadsheetFormats.Xlsm;
                break;
            case 8:
                documentFormat = SpreadsheetFormats.Xltx;
                break;
            case 9:
                documentFormat = SpreadsheetFormats.Xltm;
                break;
            case 10:
                documentFormat = SpreadsheetFormats.Xlam;
                break;
            case 11:
                documentFormat = SpreadsheetFormats.Tsv;
                break;
            case 14:
                documentFormat = SpreadsheetFormats.Ods;
                break;
            case 15:
                documentFormat = SpreadsheetFormats.SpreadsheetML;
                break;
            case 16:
                documentFormat = SpreadsheetFormats.Xlsb;
                break;
            case 30:
                documentFormat = SpreadsheetFormats.Dif;
                break;
            case 52:
                documentFormat = SpreadsheetFormats.Xlt;
                break;
            case 59:
                documentFormat = SpreadsheetFormats.Fods;
                break;
            case 60:
                documentFormat = SpreadsheetFormats.Sxc;
                break;
            default:
                documentFormat = SpreadsheetFormats.Xlsx;
                break;
        }

        // The protection flag comes from the workbook's own settings, not from whether a password
        // was supplied.
        boolean passwordProtected = container.getWorkbook().getSettings().isEncrypted();
        int sheetCount = container.getWorkbook().getWorksheets().getCount();

        // The size reported is the length of the whole stream.
        SpreadsheetDocumentInfo documentInfo = new SpreadsheetDocumentInfo(documentFormat, sheetCount, stream.getLength(), passwordProtected, container.getWorkbook());

        return DocumentInfoResult.createSuccess(SpreadsheetDocumentInfo.class, documentInfo);
    }

    /**
     * Reads an XPS document with no password. On a runtime failure it sends a warning and returns
     * a default-constructed info object rather than null.
     */
    static FixedLayoutDocumentInfo loadXpsInfo(Stream stream, WarningHandler warningHandler) {
        long initialPosition = stream.getPosition();
        XpsLoadOptions options = new XpsLoadOptions();
        try {
            Document document = new Document(stream.toInputStream(), options);
            return new FixedLayoutDocumentInfo(FixedLayoutFormats.Xps, document.getPages().size(), stream.getLength(),
                    document.isEncrypted());
        } catch (RuntimeException e) {
            if (warningHandler != null) {
                warningHandler.warning(StringExtensions.format("{0} - '{1}'", (Object) e.getClass().getName(), (Object) e.getMessage()));
            }
            return new FixedLayoutDocumentInfo();
        } finally {
            if (stream.getPosition() != initialPosition && stream.canSeek()) {
                stream.setPosition(initialPosition);
            }
        }
    }

    /**
     * Opens a PDF with the given password and reports page count and encryption from the opened
     * document.
     */
    public static FixedLayoutDocumentInfo loadPdfInfo(Stream stream, String password, WarningHandler warningHandler) {
        long initialPosition = stream.getPosition();
        try {
            Document document = new Document(stream.toInputStream(), password);
            return new FixedLayoutDocumentInfo(FixedLayoutFormats.Pdf, document.getPages().size(), stream.getLength(), document.isEncrypted());
        } catch (InvalidPasswordException e) {
            // A password failure becomes PasswordRequiredException when no password was given and
            // IncorrectPasswordException otherwise. Both are unchecked here and propagate to the
            // caller.
            if (StringExtensions.isNullOrEmpty(password)) {
                throw new PasswordRequiredException("PDF document is protected and thus requires password for opening");
            } else {
                throw new IncorrectPasswordException("Invalid password is provided for the protected PDF document");
            }
        } catch (RuntimeException e) {
            if (warningHandler != null) {
                warningHandler.warning(StringExtensions.format("{0} - '{1}'", (Object) e.getClass().getName(), (Object) e.getMessage()));
            }
            return new FixedLayoutDocumentInfo();
        } finally {
            if (stream.getPosition() != initialPosition && stream.canSeek()) {
                stream.setPosition(initialPosition);
            }
        }
    }

    /**
     * Loads the document only when the container has none cached. Page layout is built before the
     * document is stored, so later calls read the page count from the laid-out cached document.
     */
    static DocumentInfoResult<WordProcessingDocumentInfo> loadWordProcessingInfo(Stream stream, String password, DocumentContainer container, WarningHandler warningHandler) throws Exception {
        if (container.getDocument() == null) {
            long initialPosition = stream.getPosition();
            // Open word-processing document
            com.belvovio.editor.internal.c.a.w.LoadOptions options = new com.belvovio.editor.internal.c.a.w.LoadOptions(0, password, null);
            try {
                com.belvovio.editor.internal.c.a.w.Document document = new com.belvovio.editor.internal.c.a.w.Document(stream.toInputStream(), options);
                document.updatePageLayout();
                container.setDocument(document);
            } catch (com.belvovio.editor.internal.c.a.w.IncorrectPasswordException e) {
                // Password protected document
                return DocumentInfoResult.createPasswordProtected(WordProcessingDocumentInfo.class);
            } catch (Exception e) {
                if (warningHandler != null) {
                    warningHandler.warning(StringExtensions.format("{0} - '{1}'", (Object) e.getClass().getName(), (Object) e.getMessage()));
                }
                return DocumentInfoResult.createFailed(WordProcessingDocumentInfo.class);
            } finally {
                if (stream.getPosition() != initialPosition && stream.canSeek()) {
                    stream.setPosition(initialPosition);
                }
            }
        }

        int loadFormat = container.getDocument().getOriginalLoadFormat();
        int pageCount = container.getDocument().getPageCount();

        new WordProcessingFormats();

        // Load format 255 returns null instead of a result, so callers see neither success nor
        // failure.
        if (loadFormat == 255) {
            return null;
        }

        WordProcessingFormats documentFormat;

        // Maps the original load format to a WordProcessingFormats value; codes 24 to 27 all give
        // FlatOpc. Any unlisted code falls back to Docx.
        switch (loadFormat) {
            case 10:
                documentFormat = WordProcessingFormats.Doc;
                break;
            case 11:
                documentFormat = WordProcessingFormats.Dot;
                break;
            case 20:
                documentFormat = WordProcessingFormats.Docx;
                break;
            case 21:
                documentFormat = WordProcessingFormats.Docm;
                break;
            case 22:
                documentFormat = WordProcessingFormats.Dotx;
                break;
            case 23:
                documentFormat = WordProcessingFormats.Dotm;
                break;
            case 24:
            case 25:
            case 26:
            case 27:
                documentFormat = WordProcessingFormats.FlatOpc;
                break;
            case 30:
                documentFormat = WordProcessingFormats.Rtf;
                break;
            case 31:
                documentFormat = WordProcessingFormats.WordML;
                break;
            case 60:
                documentFormat = WordProcessingFormats.Odt;
                break;
            case 61:
                documentFormat = WordProcessingFormats.Ott;
                break;
            default:
                documentFormat = WordProcessingFormats.Docx;
                break;
        }

        // The protection flag is derived from the password argument being non-null, not from the
        // document. The detector passes null unless the format metadata reports protection.
        return DocumentInfoResult.createSuccess(WordProcessingDocumentInfo.class, new WordProcessingDocumentInfo(documentFormat, pageCount, stream.getLength(), password != null, container.getDocument()));
    }

    /**
     * Returns the number of slides, or null after a warning on any runtime failure.
     */
    static Integer getSlideCount(Stream stream, String password, WarningHandler warningHandler) {
        long initialPosition = stream.getPosition();

        com.belvovio.editor.internal.presentation.LoadOptions loadOptions = new com.belvovio.editor.internal.presentation.LoadOptions(0);
        // The password is set only when non-empty, so a null or empty value leaves the load
        // options at their default.
        if (!StringExtensions.isNullOrEmpty(password)) {
            loadOptions.setPassword(password);
        }

        try {
            Presentation presentation = new Presentation(stream.toInputStream(), loadOptions);
            int slideCount = presentation.getSlides().size();
            return slideCount;
        } catch (RuntimeException e) {
            if (warningHandler != null) {
                warningHandler.warning(StringExtensions.format("{0} - '{1}'", (Object) e.getClass().getName(), (Object) e.getMessage()));
            }
            return null;
        } finally {
            if (stream.getPosition() != initialPosition && stream.canSeek()) {
                stream.setPosition(initialPosition);
            }
        }
    }

    /**
     * Returns the laid-out page count of a Markdown or e-book document, or null after a warning on
     * a runtime failure.
     */
    static Integer getEbookPageCount(Stream stream, DocumentFormat format, WarningHandler warningHandler) {
        long initialPosition = stream.getPosition();

        int fileType;
        // Each supported format picks the file type code handed to the load options; for example,
        // EPUB selects 55.
        if (DocumentFormat.isSame(format, DocumentFormat.MARKDOWN)) {
            fileType = 63;
        } else if (DocumentFormat.isSame(format, DocumentFormat.MOBI)) {
            fileType = 52;
        } else if (DocumentFormat.isSame(format, DocumentFormat.AZW3)) {
            fileType = 54;
        } else if (DocumentFormat.isSame(format, DocumentFormat.EPUB)) {
            fileType = 55;
        } else {
            // This is thrown before the try block, so it propagates unchanged; the stream has not
            // been touched yet.
            throw new InvalidOperationException(StringExtensions.format("Internal error - Only Markdown, Mobi, Epub and Azw3 are supported, but not '{0}'", (Object) format.getName()));
        }

        // No password is passed for these formats.
        com.belvovio.editor.internal.c.a.w.LoadOptions options = new com.belvovio.editor.internal.c.a.w.LoadOptions(fileType, null, null);
        try {
            com.belvovio.editor.internal.c.a.w.Document document = new com.belvovio.editor.internal.c.a.w.Document(stream.toInputStream(), options);
            // The layout is built before reading the page count, as in loadWordProcessingInfo.
            document.updatePageLayout();
            return document.getPageCount();
        } catch (RuntimeException e) {
            if (warningHandler != null) {
                warningHandler.warning(StringExtensions.format("{0} - '{1}'", (Object) e.getClass().getName(), (Object) e.getMessage()));
            }
            // Runtime failure yields null. Checked exceptions are rewrapped as BelvoVioException,
            // keeping only the message.
            return null;
        } catch (Exception e) {
            throw new BelvoVioException(e.getMessage());
        } finally {
            if (stream.getPosition() != initialPosition && stream.canSeek()) {
                stream.setPosition(initialPosition);
            }
        }
    }
}
