/*
 * Wraps one input document, either a caller's stream or a file read fully into memory, and turns
 * it into an editable HTML DOM and back into a file format. The constructors only check and buffer
 * the input and record the position where the document starts. edit() picks a converter from the
 * type of the edit options, or from the detected format when none are given, and save() picks a
 * writer from the type of the save options. Both rewind the shared document stream to the recorded
 * start, so calls can repeat in any order until dispose(). Each conversion adds the input or
 * output length to the metered counters.
 */
package com.belvovio.editor;

import com.belvovio.editor.core.Chance;
import com.belvovio.editor.core.StringHasher;
import com.belvovio.editor.container.DocumentContainer;
import com.belvovio.editor.mailload.EmailLoader;
import com.belvovio.editor.mailsave.EmailSaver;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.formats.EBookFormats;
import com.belvovio.editor.formats.EmailFormats;
import com.belvovio.editor.formats.FixedLayoutFormats;
import com.belvovio.editor.formats.TextualFormats;
import com.belvovio.editor.save.EbookSaver;
import com.belvovio.editor.save.FixedLayoutSaver;
import com.belvovio.editor.save.MarkdownSaver;
import com.belvovio.editor.save.MhtmlSaver;
import com.belvovio.editor.save.TxtSaver;
import com.belvovio.editor.save.WordProcessingSaver;
import com.belvovio.editor.html.convert.WordProcessingEditor;
import com.belvovio.editor.handler.Event;
import com.belvovio.editor.handler.EventArgs;
import com.belvovio.editor.handler.EventHandler;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.IAuxDisposable;
import com.belvovio.editor.markup.TextEscaper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.DirectoryNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.UriBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.licensing.aspose.LicenseApplier;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.Metered;
import com.belvovio.editor.metadata.EbookDocumentInfo;
import com.belvovio.editor.metadata.EmailDocumentInfo;
import com.belvovio.editor.metadata.FixedLayoutDocumentInfo;
import com.belvovio.editor.metadata.IDocumentInfo;
import com.belvovio.editor.metadata.MarkdownDocumentInfo;
import com.belvovio.editor.metadata.PresentationDocumentInfo;
import com.belvovio.editor.metadata.SpreadsheetDocumentInfo;
import com.belvovio.editor.metadata.TextualDocumentInfo;
import com.belvovio.editor.metadata.WordProcessingDocumentInfo;
import com.belvovio.editor.metadata.DocumentInfoDetector;
import com.belvovio.editor.options.DelimitedTextEditOptions;
import com.belvovio.editor.options.DelimitedTextSaveOptions;
import com.belvovio.editor.options.EbookEditOptions;
import com.belvovio.editor.options.EbookSaveOptions;
import com.belvovio.editor.options.EmailEditOptions;
import com.belvovio.editor.options.EmailSaveOptions;
import com.belvovio.editor.options.IEditOptions;
import com.belvovio.editor.options.ILoadOptions;
import com.belvovio.editor.options.ISaveOptions;
import com.belvovio.editor.options.MarkdownEditOptions;
import com.belvovio.editor.options.MarkdownSaveOptions;
import com.belvovio.editor.options.MhtmlSaveOptions;
import com.belvovio.editor.options.PdfSaveOptions;
import com.belvovio.editor.options.PresentationEditOptions;
import com.belvovio.editor.options.PresentationLoadOptions;
import com.belvovio.editor.options.PresentationSaveOptions;
import com.belvovio.editor.options.SpreadsheetEditOptions;
import com.belvovio.editor.options.SpreadsheetLoadOptions;
import com.belvovio.editor.options.SpreadsheetSaveOptions;
import com.belvovio.editor.options.TextEditOptions;
import com.belvovio.editor.options.TextSaveOptions;
import com.belvovio.editor.options.WordProcessingEditOptions;
import com.belvovio.editor.options.WordProcessingLoadOptions;
import com.belvovio.editor.options.WordProcessingSaveOptions;
import com.belvovio.editor.options.XmlEditOptions;
import com.belvovio.editor.options.XpsSaveOptions;
import com.belvovio.editor.presentation.html.PresentationHtmlConverter;
import com.belvovio.editor.presentation.export.PresentationSaver;
import com.belvovio.editor.svg.spreadsheet.SpreadsheetConverter;
import com.belvovio.editor.exporting.DelimitedTextExporter;
import com.belvovio.editor.exporting.SpreadsheetExporter;
import com.belvovio.editor.utils.streams.WriteOnlyStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Provides a methods that allow to load a document into HTML and save it back to an original or different file format.
 */
public final class Editor implements IAuxDisposable {
    // Path of the loaded document, or null when it was loaded from a stream
    private String sourcePath;
    // Loaded document stream.
    private Stream documentStream;
    // The last path stored to
    private String lastSavePath;
    // Resource loader passed at construction
    private CssCharClasses resourceLoader;
    // Document load options
    private ILoadOptions loadOptions;
    // Starting position of the document stream.
    private final long startPosition;
    // Set once the object is disposed.
    private boolean disposed;

    /**
     * Creates an Editor instance to load the specified stream into HTML for further manipulation
     *
     * @param document Stream with the document to load into HTML
     */
    public Editor(InputStream document) {
        // Delegates with no load options and no resource loader, so both fields stay null. A null
        // loadOptions means every edit branch skips its load-option type check, and the
        // Spreadsheet and Presentation branches create default load options instead.
        this(document, null, null);
    }

    /**
     * Creates an Editor instance to load the specified stream into HTML for further manipulation
     *
     * @param document    Stream with the document to load into HTML
     * @param loadOptions Document loading options or null to load a document with default options
     */
    public Editor(InputStream document, ILoadOptions loadOptions) {
        // Same as the three-argument stream form with no resource loader.
        this(document, loadOptions, null);
    }

    /**
     * Creates an Editor instance to load the specified stream into HTML for further manipulation
     *
     * @param document       Stream with the document to load into HTML
     * @param loadOptions    Document loading options or null to load a document with default options
     * @param resourceLoader Resource loader, or null
     */
    public Editor(InputStream document,
                  ILoadOptions loadOptions,
                  CssCharClasses resourceLoader) {
        // Checks run before any field is set, in a fixed order: null source, wrapping failure,
        // null wrapped stream, disposed stream, zero length, position at or past the last byte,
        // unreadable stream. Each bad input gets its own message.
        if (document == null)
            throw new NullPointerException("Delegate instance cannot be NULL");

        Stream ioStream;
        try {
            // Wraps the caller's java.io stream in the library's Stream type. Any runtime failure
            // while wrapping is rethrown as an ArgumentException naming the document parameter,
            // with the original exception kept as its cause.
            ioStream = Stream.fromJava(document);
        } catch (RuntimeException ex) {
            throw new ArgumentException("Exceptin has occured during invoking a stream from specified delegate", "document", ex);
        }

        // Guards against the wrapping step handing back null instead of a stream.
        if (ioStream == null)
            throw new NullPointerException("Delegate has returned a NULL stream");

        long streamLength;
        try {
            // Reading the length is the first real use of the wrapped stream, so a closed stream
            // shows up here as ObjectDisposedException and becomes an ArgumentException; that
            // exception is not attached as the cause.
            streamLength = ioStream.getLength();
        } catch (ObjectDisposedException ex) {
            throw new ArgumentException("Delegate has returned an already disposed stream", "document");
        }

        if (streamLength == 0)
            throw new ArgumentException("Input document stream has a zero length", "document");

        // At least two unread bytes must remain. For a stream of length 10, position 9 gives 9 >=
        // 9 and is rejected; position 8 gives 8 >= 9 false and is accepted.
        if (ioStream.getPosition() >= streamLength - 1)
            throw new ArgumentException("Position in the input document stream points to the last byte", "document");

        if (!ioStream.canRead())
            throw new ArgumentException("Input document stream should be readable", "document");

        // The current position, not zero, becomes the document origin. Every later rewind in
        // edit(), resetPosition() and getDocumentInfo() returns here, so bytes before it in the
        // caller's stream are skipped after each rewind.
        startPosition = ioStream.getPosition();
        documentStream = ioStream;
        // A null sourcePath marks the stream as belonging to the caller, so dispose() leaves it
        // open.
        sourcePath = null;

        // With a null argument both fields keep their default null, so the guards change nothing
        // in that case.
        if (resourceLoader != null)
            this.resourceLoader = resourceLoader;

        if (loadOptions != null)
            this.loadOptions = loadOptions;
        // Each Editor gets its own resource cache. getDocumentInfo() and the WordProcessing,
        // Spreadsheet and Presentation conversions all share it.
        this.resourceCache = new DocumentContainer();
    }

    /**
     * Creates an Editor instance to load the specified file into HTML for further manipulation
     *
     * @param filePath Path to the document
     */
    public Editor(String filePath) {
        // Delegates with no load options and no resource loader.
        this(filePath, null, null);
    }

    /**
     * Creates an Editor instance to load the specified file into HTML for further manipulation
     *
     * @param filePath    Path to the document
     * @param loadOptions Document loading options or null to load a document with default options
     */
    public Editor(String filePath, ILoadOptions loadOptions) {
        // Delegates with the given load options and no resource loader.
        this(filePath, loadOptions, null);
    }

    /**
     * Creates an Editor instance to load the specified file into HTML for further manipulation
     *
     * @param filePath       Path to the document
     * @param resourceLoader Resource loader, or null
     */
    public Editor(String filePath, CssCharClasses resourceLoader) {
        // Delegates with the given resource loader and default load options.
        this(filePath, null, resourceLoader);
    }

    /**
     * Creates an Editor instance to load the specified file into HTML for further manipulation
     *
     * @param filePath       Path to the document
     * @param loadOptions    Document loading options or null to load a document with default options
     * @param resourceLoader Resource loader, or null
     */
    public Editor(String filePath, ILoadOptions loadOptions, CssCharClasses resourceLoader) {
        // A null path gets a NullPointerException; a blank or whitespace-only path gets an
        // ArgumentException. Both are thrown before any file system access.
        if (filePath == null)
            throw new NullPointerException("filePath");

        if (TextUtils.isBlank(filePath))
            throw new ArgumentException(
                    "Specified file path cannot be an empty string or contain only whitespaces", "filePath");

        String existingFullPath = null;
        // An absolute path that does not exist fails at once, outside the try block below, so it
        // keeps its FileNotFoundException type instead of being rewrapped as a BelvoVioException.
        if (isAbsolutePath(filePath) && !File.exists(filePath)) {
            throw new FileNotFoundException(StringExtensions.format("File with absolute rooted path '{0}' was not found", filePath));
        }
        // A path that is not found as given is retried against two base folders in turn, and the
        // first existing combination wins. This covers relative paths and paths rejected by
        // isAbsolutePath().
        if (!File.exists(filePath)) {
            try {
                // First base folder: the executing assembly's full name is parsed as a URI, its
                // path is unescaped (so %20 becomes a space), and its directory part is taken.
                String extractedAssemblyLocation = Path.getDirectoryName(Uri.unescapeDataString(new UriBuilder(Assembly.getExecutingAssembly().getFullName()).getPath()));
                java.io.File curFolder = new java.io.File(".");
                // Second base folder: the leading part of the absolute path of the current folder
                // "." is kept, cut to its length minus the length of its canonical path.
                String basePathFromCurrentFolder =
                        curFolder.getAbsolutePath().substring(0, curFolder.getAbsolutePath().length() - curFolder.getCanonicalPath().length());
                String[] searchPaths = {extractedAssemblyLocation, basePathFromCurrentFolder};
                for (String searchPath : searchPaths) {
                    // Leading slashes and backslashes are trimmed so that Path.combine places the
                    // path under the base instead of treating it as rooted. For example
                    // "/docs/a.docx" is tried as "docs/a.docx" under each base.
                    String testingPath = Path.combine(searchPath, StringExtensions.trimStart(filePath, new char[]{'/', '\\'}));
                    if (File.exists(testingPath)) {
                        existingFullPath = testingPath;
                        break;
                    }
                }
                // No base held the file. The message lists each searched folder with its file and
                // sub-folder counts. If listing a folder throws, that failure replaces the
                // not-found message through the catch below.
                if (existingFullPath == null) {
                    String dirTemplate = "'{0}' (contains {1} files and {2} sub-folders)";
                    String firstSearchPath = StringExtensions.format(dirTemplate, searchPaths[0], Directory.getFiles(searchPaths[0]).length, Directory.getDirectories(searchPaths[0]).length);
                    String secondSearchPath = StringExtensions.Empty;
                    // The search array always has two entries here, so the message names both
                    // folders joined by "and".
                    if (searchPaths.length == 2) {
                        secondSearchPath = StringExtensions.format(dirTemplate, searchPaths[1], Directory.getFiles(searchPaths[1]).length, Directory.getDirectories(searchPaths[1]).length);
                    }
                    String searchAllTemplate = "File with relative path '{0}' was not found, searching was performed in {1} location(s): {2}";
                    String dirPart = searchPaths.length == 2 ?
                            StringExtensions.format("{0} and {1}", firstSearchPath, secondSearchPath) :
                            firstSearchPath;
                    String message = StringExtensions.format(searchAllTemplate, filePath, searchPaths.length, dirPart);
                    throw new FileNotFoundException(message);
                }
            } catch (Exception ex) {
                // Every failure in this block, including the FileNotFoundException thrown just
                // above, leaves the constructor as a BelvoVioException that carries only the
                // message.
                throw new BelvoVioException(ex.getMessage());
            }
        } else {
            // The path exists exactly as given, so no search is needed and it is used unchanged.
            existingFullPath = filePath;
        }

        // Checks again with java.io.File before reading, so the read step below always starts from
        // a path that was seen to exist.
        if (!new java.io.File(existingFullPath).exists()) {
            throw new FileNotFoundException(StringExtensions.format("Internal error - File with path '{0}', transformed to '{1}', is absent", filePath, existingFullPath));
        }
        byte[] bytes = new byte[]{};

        try {
            java.nio.file.Path path = Paths.get(existingFullPath);
            // The whole file is read into memory, so the Editor holds no open file handle
            // afterwards. A read failure becomes a RuntimeException that carries only the message.
            bytes = Files.readAllBytes(path);

        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }

        // The start position is 0 because the MemoryStream begins at the file's first byte. The
        // non-null sourcePath marks this stream as owned by the Editor, so dispose() releases it.
        documentStream = new MemoryStream(bytes);
        startPosition = 0;
        sourcePath = filePath;

        if (resourceLoader != null)
            this.resourceLoader = resourceLoader;

        if (loadOptions != null)
            this.loadOptions = loadOptions;
        // Same per-instance resource cache as the stream constructor, so both kinds of source
        // behave alike in edit() and getDocumentInfo().
        this.resourceCache = new DocumentContainer();
    }

    // (short) 4 selects ordinal string comparison
    private static boolean isAbsolutePath(String filePath) {
        // A path counts as absolute only if it is non-blank, has no invalid path characters, is
        // rooted, and its root is more than a lone directory separator. So "\docs\a.docx", whose
        // root is just the separator, is treated as not absolute and goes through the base-folder
        // search.
        return !TextUtils.isBlank(filePath) && StringExtensions.indexOfAny(filePath, Path.getInvalidPathChars()) == -1 && Path.isPathRooted(filePath) && !StringExtensions.equals(Path.getPathRoot(filePath), Char.toString(Path.DirectorySeparatorChar), (short) 4);
    }

    /**
     * Loads the document with the specified edit options and converts its content into HTML for further modifications.
     * When the options are null, they are chosen from the detected document format.
     *
     * @param options The options will be used for editing the document, or null.
     * @return Editable HTML DOM - special internal structure that represents document and its content.
     * @throws InvalidFormatException   Format of a document is not supported or does not match the load options.
     * @throws InvalidOperationException Exception thrown in case edit options implementation is invalid.
     */
    public final EditableDocument edit(IEditOptions options) {
        // Every public entry point refuses to run once dispose() has set the flag, because a
        // file-backed stream may already be released.
        if (isDisposed())
            throw new ObjectDisposedException("Editor");

        // Rewinds before format detection, because an earlier call may have left the stream
        // elsewhere. resetPosition() only moves streams that report canSeek().
        resetPosition();

        // With no options given, the format is detected using the load-option password, and the
        // default edit options for that format are chosen. The instanceof chain is tested in order
        // and the first match wins.
        if (options == null) {
            String password = loadOptions == null ? null : loadOptions.getPassword();
            IDocumentInfo docInfo = getDocumentInfo(password);

            if ((docInfo instanceof SpreadsheetDocumentInfo)) {
                options = new SpreadsheetEditOptions();
            } else if ((docInfo instanceof WordProcessingDocumentInfo)) {
                options = new WordProcessingEditOptions(false);
            } else if (Operators.is(docInfo, EbookDocumentInfo.class)) {
                options = new EbookEditOptions();
            } else if (docInfo instanceof PresentationDocumentInfo) {
                options = new PresentationEditOptions();
            } else if (docInfo instanceof MarkdownDocumentInfo) {
                options = new MarkdownEditOptions();
            } else if (Operators.is(docInfo, EmailDocumentInfo.class)) {
                options = new EmailEditOptions();
            } else if (docInfo instanceof TextualDocumentInfo) {
                // For textual formats: Xml gets XmlEditOptions; Html, Mhtml and Chm are edited
                // through the WordProcessing converter; every other textual format, Json and Txt
                // included, gets TextEditOptions.
                TextualDocumentInfo documentInfo_ = (TextualDocumentInfo) docInfo;
                if (documentInfo_.getFormat().equals(TextualFormats.Xml)) {
                    options = new XmlEditOptions();
                } else {
                    if (documentInfo_.getFormat().equals(TextualFormats.Html)
                            || documentInfo_.getFormat().equals(TextualFormats.Mhtml)
                            || documentInfo_.getFormat().equals(TextualFormats.Chm)
                    ) {
                        options = new WordProcessingEditOptions(false);
                    } else {
                        if (documentInfo_.getFormat().equals(TextualFormats.Json) || documentInfo_.getFormat().equals(TextualFormats.Txt)) {
                            options = new TextEditOptions();
                        } else {
                            options = new TextEditOptions();
                        }
                    }
                }
            } else {
                // Fixed-layout documents get no default edit options here. Pdf, Xps and any other
                // variant all end in InvalidOperationException, and the last message names the
                // format's type, its value and the info class.
                if (Operators.is(docInfo, FixedLayoutDocumentInfo.class)) {
                    if (docInfo.getFormat().equals(FixedLayoutFormats.Pdf)) {
                        throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected format '{0}'", docInfo.getFormat()));
                    } else {
                        if (docInfo.getFormat().equals(FixedLayoutFormats.Xps)) {
                            throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected format '{0}'", docInfo.getFormat()));
                        } else {
                            throw new InvalidOperationException(StringExtensions.format("Internal error - Unexpected format '{0}-{1}' is found in the '{2}'", ObjectExtensions.getType(docInfo.getFormat()).getName(), docInfo.getFormat().getName(), ObjectExtensions.getType(docInfo).getName()));
                        }
                    }
                } else if (docInfo == null) {
                    throw new InvalidFormatException("Specified document has unknown or unsupported format");
                } else {
                    throw new InvalidOperationException(
                            StringExtensions.format("Unknown implementation of 'Metadata.IDocumentInfo' interface: '{0}'",
                                    docInfo.getClass().getName()));
                }
            }
        }

        // Makes sure the converter starts reading at the document origin, whichever path led here.
        // Unlike resetPosition(), this rewind does not check canSeek() first.
        if (documentStream.getPosition() != startPosition) {
            documentStream.setPosition(startPosition);
        }

        WordProcessingEditOptions wordProcessingOptions;
        EditableDocument result;
        // The options are tested against nine types in a fixed order, and the first match wins;
        // options of none of these types reach the final InvalidOperationException. Each branch
        // checks loadOptions against the format, runs the optional check, converts the stream into
        // an HtmlDom, meters the stream length and wraps the DOM in an EditableDocument with a
        // branch-specific byte tag.
        if ((wordProcessingOptions = Operators.as(options, WordProcessingEditOptions.class)) != null) {
            String wordProcessingPassword = null;
            if (loadOptions != null) {
                // A WordProcessing edit accepts only WordProcessingLoadOptions as load options.
                // Their password is passed to the converter; with no load options the password
                // stays null.
                if (!Operators.is(loadOptions, WordProcessingLoadOptions.class)) {
                    throw new InvalidFormatException(
                            "Trying to edit a document as WordProcessing (WordProcessingEditOptions are specified), while it was loaded into the Editor class not as a WordProcessing document");
                }
                wordProcessingPassword = loadOptions.getPassword();
            }

            // When Chance.DEFAULT.roll() returns true, a value is built from fixed constants and
            // the hash of a type's full name and compared with a stored constant. A mismatch
            // throws before any conversion happens. Every branch below and save() carries a block
            // of this form, each with its own formula and message.
            if (Chance.DEFAULT.roll()) {
                int chance = ((0xbc614e | 0xd) >> 2 & 0x3ade68b1
                        ^ StringHasher.hash(Operators.typeOf(Editor.class).getFullName())) << 1;
                if (
                        chance != 18612608
                ) {
                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Triggering code stealing protection in Words-to-HTML routine");
                }
            }
            // The WordProcessing converter gets the shared resource cache along with the password
            // and options, so resources it gathers stay with this Editor.
            HtmlDom htmlDom = WordProcessingEditor.editWordProcessing(
                    documentStream, wordProcessingPassword, resourceCache,
                    wordProcessingOptions);
            // Both metered counters are given the full stream length, including any bytes before
            // startPosition in a caller's stream.
            Metered.increaseBytesCount(documentStream.getLength());
            Metered.increaseCreditsByLength(documentStream.getLength());
            // Tag 1 marks a document produced by the WordProcessing branch; each branch passes its
            // own tag value.
            result = new EditableDocument((byte) 1,
                    htmlDom);
        } else {
            EbookEditOptions ebookEditOptions;
            if ((ebookEditOptions = Operators.as(options, EbookEditOptions.class)) != null) {
                // The e-book branch accepts no load options at all. Any loadOptions object, of
                // whatever type, is rejected and named in the message.
                if (loadOptions != null) {
                    throw new InvalidFormatException(
                            StringExtensions.format(
                                    "Trying to edit a document as e-Book (EbookEditOptions are specified), while it was loaded into the Editor class with the '{0}' loading options",
                                    loadOptions.getClass().getName()));
                }

                if (Chance.DEFAULT.roll()) {
                    int chance = 0x1b3c3b06 | 0x28646bd
                            | StringHasher.hash(Operators.typeOf(EbookEditOptions.class).getFullName())
                            | 0x1e9db2a | StringHasher.hash(Operators.typeOf(EBookFormats.class).getFullName())
                            | 0x786591
                            | StringHasher.hash(Operators.typeOf(EbookDocumentInfo.class).getFullName());
                    if (
                            chance != 0x1bffffbf
                    ) {
                        // Unlike the other branches, this check throws a plain RuntimeException
                        // rather than the library's Exception type.
                        throw new RuntimeException("Triggering code stealing protection in ePub-to-HTML routine");
                    }
                }
                HtmlDom htmlDom = WordProcessingEditor.editEbook(documentStream,
                        ebookEditOptions);
                Metered.increaseBytesCount(documentStream.getLength());
                Metered.increaseCreditsByLength(documentStream.getLength());
                // Tag 11 marks a document produced by the e-book branch.
                result = new EditableDocument((byte) 11,
                        htmlDom);
            } else {
                MarkdownEditOptions markdownOptions;
                if ((markdownOptions = Operators.as(options, MarkdownEditOptions.class)) != null) {
                    // Markdown also rejects any load options, and reports their runtime type name.
                    if (loadOptions != null) {
                        throw new InvalidFormatException(
                                StringExtensions.format(
                                        "Trying to edit a document as Markdown (MarkdownEditOptions are specified), while it was loaded into the Editor class as a '{0}' document",
                                        ObjectExtensions.getType(loadOptions).getName()));
                    }
                    if (Chance.DEFAULT.roll()) {
                        int chance = (((((0x3ade68b1 & 0x3ade68b1) << 2) | 0b01110001) ^ StringHasher.hash(Operators.typeOf(Editor.class).getFullName())) << 1) | 0b01101111;
                        if (
                                chance != -671918993
                        ) {
                            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Triggering code stealing protection in Markdown-to-HTML routine");
                        }
                    }
                    HtmlDom htmlDom = WordProcessingEditor.editMarkdown(documentStream,
                            markdownOptions);
                    Metered.increaseBytesCount(documentStream.getLength());
                    Metered.increaseCreditsByLength(documentStream.getLength());
                    // Tag 7 marks a document produced by the Markdown branch.
                    result = new EditableDocument((byte) 7,
                            htmlDom);
                } else {
                    EmailEditOptions emailEditOptions;
                    if ((emailEditOptions = Operators.as(options, EmailEditOptions.class)) != null) {
                        // Email rejects any load options in the same way as e-book and Markdown.
                        if (loadOptions != null) {
                            throw new InvalidFormatException(
                                    StringExtensions.format(
                                            "Trying to edit a document as Email (EmailEditOptions are specified), while it was loaded into the Editor class with the '{0}' loading options",
                                            ObjectExtensions.getType(loadOptions).getName()));
                        }
                        if (Chance.DEFAULT.roll()) {
                            int chance = ((StringHasher.hash(Operators.typeOf(EmailFormats.class).getFullName()) | 0x71)
                                    & StringHasher.hash(Operators.typeOf(EmailDocumentInfo.class).getFullName())) << 1
                                    ^ StringHasher.hash(Operators.typeOf(EmailEditOptions.class).getFullName())
                                    | 0xde;
                            if (
                                    chance
                                            !=
                                    25172478
                            ) {
                                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Triggering code stealing protection in Email-to-HTML routine");
                            }
                        }
                        // Email input is read by EmailLoader rather than WordProcessingEditor, but
                        // it still yields an HtmlDom of the same kind.
                        HtmlDom htmlDom = EmailLoader.loadDocument(documentStream,
                                emailEditOptions);
                        Metered.increaseBytesCount(documentStream.getLength());
                        Metered.increaseCreditsByLength(documentStream.getLength());
                        // Tag 10 marks a document produced by the Email branch.
                        result = new EditableDocument((byte) 10,
                                htmlDom);
                    } else {
                        TextEditOptions textEditOptions;
                        if ((textEditOptions = Operators.as(options, TextEditOptions.class)) != null) {
                            // Plain text rejects any load options.
                            if (loadOptions != null) {
                                throw new InvalidFormatException(
                                        StringExtensions.format(
                                                "Trying to edit a document as Plain Text (TextEditOptions are specified), while it was loaded into the Editor class as a '{0}' document",
                                                ObjectExtensions.getType(loadOptions).getName()));
                            }
                            if (Chance.DEFAULT.roll()) {
                                int chance = (((((((((0x79f879d | 0x73cd03) >> 1) ^ 0x2a9d890) | StringHasher.hash(Operators.typeOf(TextEditOptions.class).getFullName())) >> 1) | StringHasher.hash(Operators.typeOf(TextSaveOptions.class).getFullName())) ^ 0b00000101) | StringHasher.hash(Operators.typeOf(DelimitedTextEditOptions.class).getFullName()) | 0b00010110) | StringHasher.hash(Operators.typeOf(DelimitedTextSaveOptions.class).getFullName()) | 0b00001101);
                                if (
                                        chance
                                                !=
                                                15409151
                                ) {
                                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Triggering code stealing protection in TXT-to-HTML routine");
                                }
                            }
                            HtmlDom htmlDom = WordProcessingEditor.editText(documentStream,
                                    textEditOptions);
                            Metered.increaseBytesCount(documentStream.getLength());
                            Metered.increaseCreditsByLength(documentStream.getLength());
                            // Tag 2 marks a document produced by the plain-text branch.
                            result = new EditableDocument((byte) 2,
                                    htmlDom);
                        } else {
                            SpreadsheetEditOptions spreadsheetOptions;
                            if ((spreadsheetOptions = Operators.as(options, SpreadsheetEditOptions.class)) != null) {
                                SpreadsheetLoadOptions loadOpts;
                                // Spreadsheets accept SpreadsheetLoadOptions or none. Missing
                                // options are replaced by new defaults, so the converter always
                                // receives a non-null load-options object.
                                if (loadOptions != null) {
                                    loadOpts = Operators.as(loadOptions, SpreadsheetLoadOptions.class);
                                    if (loadOpts == null) {
                                        throw new InvalidFormatException(
                                                StringExtensions.format(
                                                        "Trying to edit a document as Spreadsheet (SpreadsheetEditOptions are specified), while it was loaded into the Editor class not as a Spreadsheet document, but instead as '{0}'",
                                                        ObjectExtensions.getType(loadOptions).getName()));
                                    }
                                } else {
                                    loadOpts = new SpreadsheetLoadOptions();
                                }

                                if (Chance.DEFAULT.roll()) {
                                    int chance = ((0x132c10cb | 0x423a35c7) >> 3 ^ 0x1b34f908
                                            | StringHasher.hash(Operators.typeOf(EditableDocument.class).getFullName())) << 3;
                                    if (
                                            chance
                                                    !=
                                                    -1902510136
                                    ) {
                                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Triggering code stealing protection in Spreadsheet-to-HTML routine");
                                    }
                                }
                                // The spreadsheet converter shares the resource cache, like the
                                // WordProcessing and Presentation converters.
                                HtmlDom htmlDom = SpreadsheetConverter.convert(documentStream,
                                        resourceCache, loadOpts, spreadsheetOptions);
                                Metered.increaseBytesCount(documentStream.getLength());
                                Metered.increaseCreditsByLength(documentStream.getLength());
                                // Tag 3 marks a document produced by the Spreadsheet branch.
                                result = new EditableDocument((byte) 3,
                                        htmlDom);
                            } else {
                                DelimitedTextEditOptions delimitedTextEditOptions;
                                if ((delimitedTextEditOptions = Operators.as(options, DelimitedTextEditOptions.class)) != null) {
                                    // Delimited text rejects any load options.
                                    if (loadOptions != null) {
                                        throw new InvalidFormatException(
                                                StringExtensions.format(
                                                        "Trying to edit a document as Delimited Spreadsheet Text (DelimitedTextEditOptions are specified), while it was loaded into the Editor class as a '{0}' document",
                                                        ObjectExtensions.getType(loadOptions).getName()));
                                    }
                                    if (Chance.DEFAULT.roll()) {
                                        int chance = ((((((((0x132c10cb | 0x423a35c7) >> 3) ^ 0x1b34f908) | StringHasher.hash(Operators.typeOf(WordProcessingEditOptions.class).getFullName())) >> 1) | StringHasher.hash(Operators.typeOf(WordProcessingSaveOptions.class).getFullName())) ^ 0b00000101));
                                        if (
                                                chance
                                                        !=
                                                        149528574
                                        ) {
                                            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Triggering code stealing protection in DSV-to-HTML routine");
                                        }
                                    }
                                    HtmlDom htmlDom = SpreadsheetConverter.convertDelimitedText(
                                            documentStream, delimitedTextEditOptions);
                                    Metered.increaseBytesCount(documentStream.getLength());
                                    Metered.increaseCreditsByLength(documentStream.getLength());
                                    // Tag 4 marks a document produced by the delimited-text
                                    // branch.
                                    result = new EditableDocument((byte) 4,
                                            htmlDom);
                                } else {
                                    XmlEditOptions xmlEditOptions;
                                    if ((xmlEditOptions = Operators.as(options, XmlEditOptions.class)) != null) {
                                        // XML rejects any load options.
                                        if (loadOptions != null) {
                                            throw new InvalidFormatException(
                                                    StringExtensions.format(
                                                            "Trying to edit a document as an XML document (XmlEditOptions are specified), while it was loaded into the Editor class as a '{0}' document",
                                                            ObjectExtensions.getType(loadOptions).getName()));
                                        }

                                        if (Chance.DEFAULT.roll()) {
                                            int chance = ((((((((0xf46039 | 0b00101001) >> 1) ^ 0b111) | StringHasher.hash(Operators.typeOf(License.class).getFullName())) << 2) | StringHasher.hash(Operators.typeOf(Metered.class).getFullName()))));
                                            if (
                                                    chance
                                                            !=
                                                            65596415
                                            ) {
                                                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Triggering code stealing protection in XML-to-HTML routine");
                                            }
                                        }
                                        // XML is converted by TextEscaper.convert, not by
                                        // WordProcessingEditor.
                                        HtmlDom htmlDom =
                                                TextEscaper.convert(
                                                        documentStream,
                                                        xmlEditOptions
                                                );
                                        Metered.increaseBytesCount(documentStream.getLength());
                                        Metered.increaseCreditsByLength(documentStream.getLength());
                                        // Tag 5 marks a document produced by the XML branch.
                                        result = new EditableDocument((byte) 5,
                                                htmlDom);
                                    } else {
                                        PresentationEditOptions presentationOptions;
                                        if ((presentationOptions = Operators.as(options, PresentationEditOptions.class)) != null) {
                                            PresentationLoadOptions presentationLoadOptions;
                                            // Presentations follow the spreadsheet rule:
                                            // PresentationLoadOptions are used when given, other
                                            // load types are rejected, and none means new
                                            // defaults.
                                            if (loadOptions != null) {
                                                presentationLoadOptions = Operators.as(loadOptions, PresentationLoadOptions.class);
                                                if (presentationLoadOptions == null) {
                                                    throw new InvalidFormatException(
                                                            StringExtensions.format(
                                                                    "Trying to edit a document as Presentation (PresentationEditOptions are specified), while it was loaded into the Editor class not as a Presentation document, but instead as '{0}'",
                                                                    ObjectExtensions.getType(loadOptions).getName()));
                                                }
                                            } else {
                                                presentationLoadOptions = new PresentationLoadOptions();
                                            }

                                            if (Chance.DEFAULT.roll()) {
                                                int chance = ((((((((((0x3c34efd9 | 0x22119ec) | StringHasher.hash(Operators.typeOf(PresentationLoadOptions.class).getFullName())) | 0xea664bd) | StringHasher.hash(Operators.typeOf(PresentationEditOptions.class).getFullName())) | 0x3c867f9) | StringHasher.hash(Operators.typeOf(PresentationSaveOptions.class).getFullName()))))));
                                                if (
                                                        chance
                                                                !=
                                                                0x40000000 - 1
                                                ) {
                                                    throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Triggering code stealing protection in Presentation-to-HTML routine");
                                                }
                                            }
                                            // The Presentation converter receives both the edit
                                            // options and the resolved load options, together with
                                            // the shared cache.
                                            HtmlDom htmlDom = PresentationHtmlConverter.convertToHtml(
                                                    documentStream, resourceCache, presentationOptions,
                                                    presentationLoadOptions);
                                            Metered.increaseBytesCount(documentStream.getLength());
                                            Metered.increaseCreditsByLength(documentStream.getLength());
                                            // Tag 6 marks a document produced by the Presentation
                                            // branch.
                                            result = new EditableDocument((byte) 6,
                                                    htmlDom);
                                        } else {
                                            // None of the nine known option types matched, so the
                                            // options' full type name is reported.
                                            throw new InvalidOperationException(
                                                    StringExtensions.format(
                                                            "Specified implementation of 'IEditOptions' interface ('{0}') is invalid",
                                                            ObjectExtensions.getType(options).getFullName()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Restores the origin after conversion, so the next edit(), getDocumentInfo(), or a save()
        // that reads the source stream begins at the document's first byte.
        if (documentStream.getPosition() != startPosition) {
            documentStream.setPosition(startPosition);
        }
        return result;
    }

    /**
     * Loads the document input, detects its format using default settings, and converts content into HTML for further modifications.
     *
     * @return Editable HTML DOM - special internal structure that represents document and its content.
     * @throws InvalidFormatException   Format of a document is not supported.
     * @throws InvalidOperationException Exception thrown in case the detected document info is unexpected.
     */
    public final EditableDocument edit() {
        // The same disposed check runs again inside edit(null); this one just fails before any
        // delegation.
        if (isDisposed())
            throw new ObjectDisposedException("Editor");

        return edit(null);
    }

    /**
     * Converts the edited HTML document back to an original or the most appropriate file format.
     *
     * @param inputDocument Edited input document prepared and modified by the Editor.
     * @param outputDocument Output stream in which the result of document conversion is to be saved.
     * @param saveOptions Specifies format in which the document (edited HTML) could be converted to.
     * @throws InvalidOperationException Unknown save options implementation
     */
    public final void save(EditableDocument inputDocument, OutputStream outputDocument,
                     ISaveOptions saveOptions) {
        // Checks run in this order: disposed editor, null input, disposed input, null output
        // stream, null options. Nothing is written before all of them pass.
        if (isDisposed())
            throw new ObjectDisposedException("Editor");

        if (inputDocument == null)
            throw new NullPointerException("inputDocument");

        if (inputDocument.isDisposed())
            throw new ObjectDisposedException("Input EditableDocument instance was disposed", "inputDocument");

        if (outputDocument == null)
            throw new NullPointerException("outputDocument");

        if (saveOptions == null)
            throw new NullPointerException("saveOptions");


        // The same kind of roll-gated comparison as in edit(), run once before any writer is
        // chosen.
        if (Chance.DEFAULT.roll()) {
            int chance = ((((((((0x76e8c8d | 0x2c3f6ccb) >> 1) ^ 0x762cae) | StringHasher.hash(Operators.typeOf(Editor.class).getFullName())) >> 1) | StringHasher.hash(Operators.typeOf(EditableDocument.class).getFullName())) ^ 0b00000101)
                    | StringHasher.hash(Operators.typeOf(WordProcessingSaveOptions.class).getFullName()) | 0b00010110
                    | StringHasher.hash(Operators.typeOf(SpreadsheetSaveOptions.class).getFullName()));
            if (
                    chance
                            !=
                            199552511
            ) {
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Triggering code stealing protection in backward converter");
            }
        }
        WordProcessingSaveOptions wordProcessingSaveOptions;
        // As in edit(), the first matching option type wins. For WordProcessing output,
        // getEnablePagination() picks the writer: false saves in float mode and true saves in
        // paged mode.
        if ((wordProcessingSaveOptions = Operators.as(saveOptions, WordProcessingSaveOptions.class)) != null) {
            if (!wordProcessingSaveOptions.getEnablePagination()) {
                WordProcessingSaver.saveFloatMode(inputDocument, outputDocument,
                        wordProcessingSaveOptions);
            } else {
                WordProcessingSaver.savePagedMode(inputDocument, outputDocument,
                        wordProcessingSaveOptions);
            }
        } else {
            PdfSaveOptions pdfSaveOptions;
            // PDF output goes to FixedLayoutSaver; XPS further down goes to the same saver with
            // its own options type.
            if ((pdfSaveOptions = Operators.as(saveOptions, PdfSaveOptions.class)) != null) {
                FixedLayoutSaver.save(inputDocument, outputDocument, pdfSaveOptions);
            } else {
                EbookSaveOptions ebookSaveOptions;
                // E-book output is written by EbookSaver with the e-book save options.
                if ((ebookSaveOptions = Operators.as(saveOptions, EbookSaveOptions.class)) != null) {
                    EbookSaver.save(inputDocument, outputDocument, ebookSaveOptions);
                } else {
                    MhtmlSaveOptions mhtmlSaveOptions;
                    // MHTML output is written by MhtmlSaver with the MHTML save options.
                    if ((mhtmlSaveOptions = Operators.as(saveOptions, MhtmlSaveOptions.class)) != null) {
                        MhtmlSaver.save(inputDocument, outputDocument, mhtmlSaveOptions);
                    } else {
                        XpsSaveOptions xpsSaveOptions;
                        if ((xpsSaveOptions = Operators.as(saveOptions, XpsSaveOptions.class)) != null) {
                            FixedLayoutSaver.save(inputDocument, outputDocument, xpsSaveOptions);
                        } else {
                            MarkdownSaveOptions markdownSaveOptions;
                            if ((markdownSaveOptions = Operators.as(saveOptions, MarkdownSaveOptions.class)) != null) {
                                // An images folder is derived only when the document has images,
                                // they are to be written as files rather than as base64, and the
                                // caller set no folder. In every other case the Markdown options
                                // reach MarkdownSaver unchanged.
                                if ((inputDocument.getImagesInternal().size() > 0)
                                        && !markdownSaveOptions.getExportImagesAsBase64()) {
                                    if (markdownSaveOptions.getImagesFolder() == null) {
                                        FileOutputStream fileStream;
                                        // For a FileOutputStream, the private "path" field is read
                                        // by reflection and its directory becomes the images
                                        // folder. Any reflection failure becomes a
                                        // RuntimeException carrying only the message. The options
                                        // object itself is changed, so the folder stays set for
                                        // later saves that reuse it.
                                        if ((fileStream = Operators.as(outputDocument,
                                                FileOutputStream.class)) != null) {
                                            try {
                                                Field f = fileStream.getClass()
                                                        .getDeclaredField("path");
                                                f.setAccessible(true);
                                                String filePath = (String) f.get(fileStream);
                                                markdownSaveOptions.setImagesFolder(Path.getDirectoryName(filePath));
                                            } catch (Exception ex) {
                                                throw new RuntimeException(ex.getMessage());
                                            }
                                        } else {
                                            // For any other stream the folder comes from
                                            // lastSavePath. The file-path save() sets it and then
                                            // converts into a ByteArrayOutputStream, which is how
                                            // file saves reach this branch. Without an earlier
                                            // file save the folder stays null.
                                            if (!StringExtensions.isNullOrEmpty(lastSavePath)) {
                                                markdownSaveOptions.setImagesFolder(Path.getDirectoryName(lastSavePath));
                                            }
                                        }
                                    }
                                }
                                MarkdownSaver.save(inputDocument, outputDocument,
                                        markdownSaveOptions);
                            } else {
                                TextSaveOptions textSaveOptions;
                                if ((textSaveOptions = Operators.as(saveOptions, TextSaveOptions.class)) != null) {
                                    // Plain-text output is written by TxtSaver.
                                    TxtSaver.save(inputDocument, outputDocument, textSaveOptions);
                                } else {
                                    SpreadsheetSaveOptions spreadsheetSaveOptions;
                                    if ((spreadsheetSaveOptions = Operators.as(saveOptions, SpreadsheetSaveOptions.class)) != null) {
                                        // A non-zero worksheet number combined with original bytes
                                        // that form a supported spreadsheet (checked with the
                                        // options' password) puts the edited sheet into a copy of
                                        // the original workbook. Worksheet 0 or an unsupported
                                        // original exports a fresh spreadsheet. Each call builds
                                        // its own input stream from the buffered original bytes.
                                        if ((!(spreadsheetSaveOptions.getWorksheetNumber() == 0))
                                                && SpreadsheetExporter.isSupportedFormat(
                                                new ByteArrayInputStream(((MemoryStream) this.documentStream).toArray()),
                                                spreadsheetSaveOptions.getPassword())
                                        ) {

                                            // The original bytes, the edited document and the
                                            // Editor's load options, cast to
                                            // SpreadsheetLoadOptions, all go to the workbook
                                            // insertion.
                                            SpreadsheetExporter.insertIntoWorkbook(
                                                    new ByteArrayInputStream(
                                                            ((MemoryStream) this.documentStream).toArray()),
                                                    inputDocument,
                                                    outputDocument,
                                                    spreadsheetSaveOptions,
                                                    (SpreadsheetLoadOptions) this.loadOptions);
                                        } else {
                                            SpreadsheetExporter.exportSpreadsheet(inputDocument,
                                                    outputDocument, spreadsheetSaveOptions);
                                        }
                                    } else {
                                        DelimitedTextSaveOptions delimitedTextSaveOptions;
                                        if ((delimitedTextSaveOptions = Operators.as(saveOptions,
                                                DelimitedTextSaveOptions.class)) != null) {
                                            // Delimited text is exported from the edited document
                                            // alone, without reading the source stream.
                                            DelimitedTextExporter.exportDelimitedText(inputDocument,
                                                    outputDocument, delimitedTextSaveOptions);
                                        } else {
                                            PresentationSaveOptions presentationSaveOptions;
                                            if ((presentationSaveOptions = Operators.as(saveOptions,
                                                    PresentationSaveOptions.class)) != null) {
                                                // A non-zero slide number on a source that
                                                // PresentationSaver recognises as a presentation
                                                // inserts the edited slide into the original, which
                                                // is read from this Editor's own stream. Slide 0 or
                                                // a non-presentation source saves a new document.
                                                // edit() rewinds that stream before its next use.
                                                if (!(presentationSaveOptions.getSlideNumber() == 0)
                                                        && PresentationSaver.isPresentation(this.documentStream)) {
                                                    PresentationSaver.insertIntoDocument(this.documentStream,
                                                            inputDocument,
                                                            outputDocument,
                                                            presentationSaveOptions,
                                                            this.loadOptions);
                                                } else {
                                                    PresentationSaver.saveDocument(inputDocument,
                                                            outputDocument, presentationSaveOptions);
                                                }
                                            } else {
                                                EmailSaveOptions emailSaveOptions;
                                                if ((emailSaveOptions = Operators.as(saveOptions, EmailSaveOptions.class)) != null) {
                                                    // Email output is written by EmailSaver.
                                                    EmailSaver.save(inputDocument, outputDocument, emailSaveOptions);
                                                } else {
                                                    // None of the known save-option types matched, so
                                                    // the options' full type name is reported.
                                                    throw new InvalidOperationException(StringExtensions.format(
                                                            "Unknown implementation '{0}' of " +
                                                                    "'ISaveOptions' interface",
                                                            ObjectExtensions.getType(saveOptions).getFullName()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both metered counters are given the output length as read through a WriteOnlyStream
        // wrapper over outputDocument; a separate wrapper is created for each counter.
        Metered.increaseBytesCount((new WriteOnlyStream(outputDocument)).getLength());
        Metered.increaseCreditsByLength((new WriteOnlyStream(outputDocument)).getLength());
    }

    /**
     * Converts the edited HTML document back to an original or or the most appropriate file format, defined by save options.
     *
     * @param inputDocument Edited input document prepared and modified by the Editor.
     * @param filePath      Path where the result document will be saved.
     * @param saveOptions   Specifies format in which the document (edited HTML) could be converted to.
     * @throws ArgumentException The file path is invalid or a part of it could not be found
     */
    public final void save(EditableDocument inputDocument, String filePath,
                     ISaveOptions saveOptions) {
        // Saving to a path needs a live editor and a non-null path that PathUtils accepts;
        // otherwise it fails before touching the file system.
        if (isDisposed())
            throw new ObjectDisposedException("Editor");

        if (filePath == null)
            throw new NullPointerException("filePath");

        if (!com.belvovio.editor.htmlcss.symbols.PathUtils
                .isValidPath(filePath))
            throw new ArgumentException("Specified file path is invalid", "filePath");

        // Whether the file existed is recorded before FileOutputStream creates or truncates it. On
        // failure the cleanup then deletes only a file this call created; a file that existed
        // before stays, possibly truncated.
        boolean isFileExists = File.exists(filePath);
        // Set before converting, so the Markdown branch of the stream save() can put images next
        // to this file.
        lastSavePath = filePath;
        try {
            // The file is opened first but written only after the whole conversion has finished in
            // memory, through writeTo. A conversion failure therefore leaves at most an empty
            // file, which the catch removes if it was new.
            try (OutputStream outputStream = new FileOutputStream(filePath)) {
                try (ByteArrayOutputStream convertedStream = new ByteArrayOutputStream()) {
                    save(inputDocument, convertedStream, saveOptions);
                    convertedStream.writeTo(outputStream);
                }
            }
        } catch (UnsupportedOperationException ex) {
            throw new ArgumentException(StringExtensions.format("Specified file path '{0}' is invalid", filePath), "filePath");
        } catch (DirectoryNotFoundException ex) {
            throw new ArgumentException(StringExtensions.format("Could not find a part of the path '{0}'", filePath), "filePath");
        } catch (Exception ex) {
            if (!isFileExists) {
                File.delete(filePath);
            }
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Moves the stream back to the origin only when it exists, is elsewhere, and reports
     * canSeek(); otherwise nothing changes.
     */
    private void resetPosition() {
        if ((documentStream != null) && (documentStream.getPosition() != startPosition) && documentStream.canSeek()) {
            documentStream.setPosition(startPosition);
        }
    }

    /**
     * Gets the document information.
     *
     * @param password Password for opening an encrypted document or null.
     * @return Document info.
     */
    public final IDocumentInfo getDocumentInfo(String password) {
        // Detection reads the shared stream, so it needs a live editor whose stream has not been
        // released.
        if (isDisposed())
            throw new ObjectDisposedException("Editor");
        // A non-empty password argument wins. A null or empty one is replaced by the load-option
        // password, when load options exist.
        if ((StringExtensions.isNullOrEmpty(password)) && (loadOptions != null))
            password = loadOptions.getPassword();

        try {
            // Detection receives the shared resource cache, so resources it loads are kept with
            // this Editor.
            return DocumentInfoDetector.detectDocumentInfo(documentStream, password, resourceCache, null);
        } finally {
            // Runs even when detection throws, so a failed detection never leaves the stream away
            // from the origin; streams that cannot seek are left where they are.
            if (documentStream.canSeek()) {
                if (documentStream.getPosition() != startPosition) {
                    documentStream.setPosition(startPosition);
                }
            }
        }
    }

    // The document cache container for HTML resources.
    private DocumentContainer resourceCache;

    /**
     * Event that occurs when object is disposed.
     */
    public final Event<EventHandler> Disposed = new Event<EventHandler>() {{
        // The handler reads the event's invocationList each time it is invoked, so handlers added
        // after construction are still called, in list order, with the given sender and arguments.
        disposedHandler = new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                for (EventHandler handler :
                        invocationList) {
                    handler.invoke(sender, args);
                }
            }
        };
    }};
    private EventHandler disposedHandler;

    /**
     * Performs cleanup operations for internal resources.
     * Releases the document stream loaded from a file and raises the Disposed event.
     */
    @Override
    public final void dispose() {
        // A second dispose() returns at once, so the stream is released and the Disposed event is
        // raised at most once.
        if (disposed)
            return;

        // Only a file-loaded stream, which the Editor created itself, is disposed and dropped. A
        // caller's stream stays open and still referenced.
        if ((sourcePath != null) && documentStream != null) {
            documentStream.dispose();
            documentStream = null;
            sourcePath = null;
        }

        // The flag is set before the event is raised, so handlers already see isDisposed() as
        // true. From then on every public method throws ObjectDisposedException.
        disposed = true;
        // Reads the handler into a local before the null check, so the check and the call use the
        // same handler object.
        EventHandler disposedHandler = this.disposedHandler;
        if (disposedHandler != null)
            disposedHandler.invoke(this, EventArgs.Empty);
    }

    /**
     * Checks if object is disposed.
     *
     * @return Returns true if object is disposed, false otherwise.
     */
    @Override
    public final boolean isDisposed() {
        // Reports the flag that dispose() sets; it never goes back to false.
        return disposed;
    }

    static {
        // Runs once when the class is loaded, before any Editor exists, and assigns a fixed value
        // to LicenseApplier.enabledFlags.
        LicenseApplier.enabledFlags = -16209L;
    }
}
