package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ByteArrayOutput;
import com.belvovio.editor.internal.cmap.FileExtensions;
import com.belvovio.editor.internal.cmap.FileStreamFactory;
import com.belvovio.editor.internal.cmap.RandomAccessStream;
import com.belvovio.editor.internal.cmap.RegexPattern;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Processor that replaces either literal text or regex matches in a document. The replacement
 * count is written back to ReplacerContext. Each static method is a one-call entry point that
 * builds its own context, runs the processor and returns the count or the rendered images.
 */
public class Replacer extends Processor {

    /**
     * This is the same object passed to the base constructor. It is kept here with its concrete
     * type so the find, replacement and count accessors can be reached.
     */
    private ReplacerContext context;

    private Replacer(ReplacerContext context) {
        super(context);
        this.context = context;
    }

    /**
     * The constructor is private, so every Replacer is created here with a context already
     * attached.
     */
    public static Replacer create(ReplacerContext context) {
        return new Replacer(context);
    }

    @Override
    protected void executeCore() throws Exception {
        // Replacing on a clone means the input document is never changed. All edits go into
        // mResultDocument.
        mResultDocument = getInputDocument().cloneDocument();
        // A pattern takes precedence over find text. The context setters keep only one active:
        // setting text clears the pattern, and setting a pattern empties the text.
        if (context.getFindPattern() != null) {
            // The count is stored on the context because the static helpers read it from there
            // once execute has returned.
            context.setReplacementCount(replaceInDocumentByMatcher(mResultDocument, context.getFindPattern(), context.getReplacement(), context.getFindReplaceOptions()));
        } else {
            context.setReplacementCount(replaceInDocument(mResultDocument, context.getFindText(), context.getReplacement(), context.getFindReplaceOptions()));
        }
        // The base step runs after the replacements, so it sees the modified result document
        // rather than the clone's initial state.
        super.executeCore();
    }

    @Override
    protected void checkArgumentsSet() {
        // Text mode requires find text that is neither null nor empty. Pattern mode passes even
        // though findText is then "", because the pattern is non-null.
        if (context.getFindPattern() == null && !StringUtils.isNotNullOrEmpty(context.getFindText()))
            throw new IllegalArgumentException("Search pattern is not specified. Specify search pattern and replacement using ReplacerContext.SetReplacement method.");
        super.checkArgumentsSet();
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, String findText, String replacement) throws Exception {
        // The save format comes from the output path's extension. To save in another format, use
        // an overload that takes saveFormat or saveOptions.
        return replace(input, output, FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(output)), findText, replacement);
    }


    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveFormat The output file format.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, int saveFormat, String findText, String replacement) throws Exception {
        // Passing null options keeps the context's default FindReplaceOptions.
        return replace(input, output, saveFormat, findText, replacement, null);
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveFormat The output file format.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, int saveFormat, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        // The output path is passed together with the format when building save options. The
        // stream overloads pass null there instead.
        return replace(input, output, ArabicCharUtils.createSaveOptions(saveFormat, output), findText, replacement, findReplaceOptions);
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveOptions The output file options.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, SaveOptions saveOptions, String findText, String replacement) throws Exception {
        // Passing null options keeps the context's default FindReplaceOptions.
        return replace(input, output, saveOptions, findText, replacement, null);
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveOptions The output file options.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, SaveOptions saveOptions, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        // Each call builds a new context, so nothing carries over between calls. Without options,
        // the context keeps the default FindReplaceOptions created in its constructor.
        ReplacerContext context = new ReplacerContext();
        context.setReplacement(findText, replacement);
        if (findReplaceOptions != null)
            context.setFindReplaceOptions(findReplaceOptions);

        create(context)
            .from(input)
            .to(output, saveOptions)
            .execute();

        // This is read after execute because executeCore is where the count gets stored.
        return context.getReplacementCount();
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveFormat The output file format.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(InputStream input, OutputStream output, int saveFormat, String findText, String replacement) throws Exception {
        // The caller's streams are wrapped as RandomAccessStream before entering the shared stream
        // path, which uses the same text mode as the file overloads.
        return replaceStreamsByFormat(RandomAccessStream.wrapStream(input), RandomAccessStream.wrapOutputStream(output), saveFormat, findText, replacement);
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveFormat The output file format.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(InputStream input, OutputStream output, int saveFormat, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return replaceStreamsByFormatWithOptions(RandomAccessStream.wrapStream(input), RandomAccessStream.wrapOutputStream(output), saveFormat, findText, replacement, findReplaceOptions);
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveOptions The output file options.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(InputStream input, OutputStream output, SaveOptions saveOptions, String findText, String replacement) throws Exception {
        return replaceStreamsBySaveOptions(RandomAccessStream.wrapStream(input), RandomAccessStream.wrapOutputStream(output), saveOptions, findText, replacement);
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveOptions The output file options.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(InputStream input, OutputStream output, SaveOptions saveOptions, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return replaceStreamsBySaveOptionsWithOptions(RandomAccessStream.wrapStream(input), RandomAccessStream.wrapOutputStream(output), saveOptions, findText, replacement, findReplaceOptions);
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, Pattern findPattern, String replacement) throws Exception {
        // The java.util.regex.Pattern is converted to RegexPattern, and the context runs in
        // pattern mode.
        return replaceFileByMatcher(input, output, RegexPattern.fromPattern(findPattern), replacement);
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveFormat The output file format.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, int saveFormat, Pattern findPattern, String replacement) throws Exception {
        return replaceFileByMatcherFormat(input, output, saveFormat, RegexPattern.fromPattern(findPattern), replacement);
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveFormat The output file format.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, int saveFormat, Pattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return replaceFileByMatcherFormatWithOptions(input, output, saveFormat, RegexPattern.fromPattern(findPattern), replacement, findReplaceOptions);
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveOptions The output file options.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, SaveOptions saveOptions, Pattern findPattern, String replacement) throws Exception {
        return replaceFileByMatcherSaveOptions(input, output, saveOptions, RegexPattern.fromPattern(findPattern), replacement);
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveOptions The output file options.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(String input, String output, SaveOptions saveOptions, Pattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return replaceFileByMatcherSaveOptionsWithOptions(input, output, saveOptions, RegexPattern.fromPattern(findPattern), replacement, findReplaceOptions);
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveFormat The output file format.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(InputStream input, OutputStream output, int saveFormat, Pattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return replaceStreamsByMatcherFormatWithOptions(RandomAccessStream.wrapStream(input), RandomAccessStream.wrapOutputStream(output), saveFormat, RegexPattern.fromPattern(findPattern), replacement, findReplaceOptions);
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveFormat The output file format.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(InputStream input, OutputStream output, int saveFormat, Pattern findPattern, String replacement) throws Exception {
        return replaceStreamsByMatcherFormat(RandomAccessStream.wrapStream(input), RandomAccessStream.wrapOutputStream(output), saveFormat, RegexPattern.fromPattern(findPattern), replacement);
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveOptions The output file options.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(InputStream input, OutputStream output, SaveOptions saveOptions, Pattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return replaceStreamsByMatcherSaveOptionsWithOptions(RandomAccessStream.wrapStream(input), RandomAccessStream.wrapOutputStream(output), saveOptions, RegexPattern.fromPattern(findPattern), replacement, findReplaceOptions);
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param output The output document.
     * @param saveOptions The output file options.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @return The replacement quantity.
     * @throws Exception
     */
    public static int replace(InputStream input, OutputStream output, SaveOptions saveOptions, Pattern findPattern, String replacement) throws Exception {
        return replaceStreamsByMatcherSaveOptions(RandomAccessStream.wrapStream(input), RandomAccessStream.wrapOutputStream(output), saveOptions, RegexPattern.fromPattern(findPattern), replacement);
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param imageSaveOptions The options for the output document.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @return The output document.
     * @throws Exception
     */
    public static OutputStream[] replaceToImages(String input, ImageSaveOptions imageSaveOptions, String findText, String replacement) throws Exception {
        // Each rendered image is returned as its own OutputStream, in the order the processor
        // produced them.
        return RandomAccessStream.asOutputStreams(renderFileToImages(input, imageSaveOptions, findText, replacement));
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param imageSaveOptions The options for the output document.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The output document.
     * @throws Exception
     */
    public static OutputStream[] replaceToImages(String input, ImageSaveOptions imageSaveOptions, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return RandomAccessStream.asOutputStreams(renderFileToImagesWithOptions(input, imageSaveOptions, findText, replacement, findReplaceOptions));
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param imageSaveOptions The options for the output document.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @return The output document.
     * @throws Exception
     */
    public static OutputStream[] replaceToImages(String input, ImageSaveOptions imageSaveOptions, Pattern findPattern, String replacement) throws Exception {
        return RandomAccessStream.asOutputStreams(renderFileToImagesByMatcher(input, imageSaveOptions, RegexPattern.fromPattern(findPattern), replacement));
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param imageSaveOptions The options for the output document.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The output document.
     * @throws Exception
     */
    public static OutputStream[] replaceToImages(String input, ImageSaveOptions imageSaveOptions, Pattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return RandomAccessStream.asOutputStreams(renderFileToImagesByMatcherWithOptions(input, imageSaveOptions, RegexPattern.fromPattern(findPattern), replacement, findReplaceOptions));
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param imageSaveOptions The options for the output document.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @return The output document.
     * @throws Exception
     */
    public static OutputStream[] replaceToImages(InputStream input, ImageSaveOptions imageSaveOptions, String findText, String replacement) throws Exception {
        // Stream input is wrapped first, then escaped into pattern mode the same way as the
        // file-based text overload.
        return RandomAccessStream.asOutputStreams(renderStreamToImages(RandomAccessStream.wrapStream(input), imageSaveOptions, findText, replacement));
    }

    /**
     * Searches a string and replaces all matches with another.
     *
     * @param input The input document.
     * @param imageSaveOptions The options for the output document.
     * @param findText The text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The output document.
     * @throws Exception
     */
    public static OutputStream[] replaceToImages(InputStream input, ImageSaveOptions imageSaveOptions, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return RandomAccessStream.asOutputStreams(renderStreamToImagesWithOptions(RandomAccessStream.wrapStream(input), imageSaveOptions, findText, replacement, findReplaceOptions));
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param imageSaveOptions The options for the output document.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @return The output document.
     * @throws Exception
     */
    public static OutputStream[] replaceToImages(InputStream input, ImageSaveOptions imageSaveOptions, Pattern findPattern, String replacement) throws Exception {
        return RandomAccessStream.asOutputStreams(renderStreamToImagesByMatcher(RandomAccessStream.wrapStream(input), imageSaveOptions, RegexPattern.fromPattern(findPattern), replacement));
    }

    /**
     * Searches a string by Regular Expression pattern and replaces all matches with another.
     *
     * @param input The input document.
     * @param imageSaveOptions The options for the output document.
     * @param findPattern The specification of the text to find.
     * @param replacement The replacement.
     * @param findReplaceOptions The options.
     * @return The output document.
     * @throws Exception
     */
    public static OutputStream[] replaceToImages(InputStream input, ImageSaveOptions imageSaveOptions, Pattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return RandomAccessStream.asOutputStreams(renderStreamToImagesByMatcherWithOptions(RandomAccessStream.wrapStream(input), imageSaveOptions, RegexPattern.fromPattern(findPattern), replacement, findReplaceOptions));
    }

    private static int replaceInDocument(Document srcDoc, String searchText, String replacementText, FindReplaceOptions options) throws Exception {
        // Format 0 means a plain-text replacement done in one pass. Any other format uses a
        // two-step route: first a placeholder, then the formatted content.
        if (options.getReplacementFormat() == 0) {
            return srcDoc.getRange().replace(searchText, replacementText, options);
        }
        // Non-plain replacements first put a placeholder in, which is then swapped for the formatted content.
        int result = srcDoc.getRange().replace(searchText, "[[WordizeTempPlaceholder]]", options);
        // This must follow the replace above, because it only looks for the placeholder runs that
        // replace produced. The returned count comes from replace, so it counts matches, not
        // placeholder runs found later.
        insertContentAtPlaceholders(srcDoc, replacementText, options.getReplacementFormat());
        return result;
    }

    private static int replaceInDocumentByMatcher(Document document, RegexPattern findRegexp, String replacement, FindReplaceOptions options) throws Exception {
        // Same format switch as replaceInDocument, but matching by regex instead of literal text.
        if (options.getReplacementFormat() == 0) {
            return document.getRange().replaceByPattern(findRegexp, replacement, options);
        }
        int result = document.getRange().replaceByPattern(findRegexp, "[[WordizeTempPlaceholder]]", options);
        // Must run after replaceByPattern, for the same reason as in replaceInDocument. The count
        // is the number of pattern matches.
        insertContentAtPlaceholders(document, replacement, options.getReplacementFormat());
        return result;
    }

    /**
     * Every run whose whole text equals the placeholder is replaced by the content in the given
     * format, and then the run is deleted. A run holding the placeholder next to other text does
     * not match the equality test and is left as it is.
     */
    private static void insertContentAtPlaceholders(Document document, String content, int format) throws Exception {
        DocumentBuilder builder = new DocumentBuilder(document);
        // Each node returned is cast to Run, so the node type requested here must yield only runs.
        // Any other node would throw ClassCastException in the loop.
        Iterator iterator = document.getChildNodes(21, true).iterator();
        while (iterator.hasNext()) {
            Run run = (Run) iterator.next();
            if (!"[[WordizeTempPlaceholder]]".equals(run.getText())) {
                continue;
            }
            // The builder is positioned at the placeholder run while that run still exists.
            // Removing the run first would leave nothing to move to.
            builder.moveTo(run);
            // Reached only with a nonzero format. Format 2 inserts the content as HTML, 1 loads it
            // as a document and inserts it inline, and any other value writes it as plain text.
            switch (format) {
                default: {
                    builder.write(content);
                    break;
                }
                case 2: {
                    builder.insertHtml(content, 2);
                    break;
                }
                case 1: {
                    // Load the replacement text as a document and insert it inline.
                    ByteArrayOutput contentStream = new ByteArrayOutput(FileStreamFactory.getInstance().getBytes(content));
                    try {
                        LoadOptions options = new LoadOptions();
                        // The content is always loaded with this one fixed format and is never
                        // detected from what it contains.
                        options.setLoadFormat(63);
                        Document doc = new Document(contentStream, options);
                        builder.insertDocumentInline(doc, 0, new ImportFormatOptions());
                        // Breaking out inside the try still runs the finally block, so the stream
                        // is closed whether loading and inserting succeed or throw.
                        break;
                    } finally {
                        contentStream.close();
                    }
                }
            }
            // The placeholder run is deleted only after the content has been inserted at its
            // position, so the inserted content takes its place.
            run.remove();
        }
    }

    private static int replaceFileByMatcher(String input, String output, RegexPattern findPattern, String replacement) throws Exception {
        // Same extension-based choice of save format as the text overload that takes only paths.
        return replaceFileByMatcherFormat(input, output, FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(output)), findPattern, replacement);
    }

    private static int replaceFileByMatcherFormat(String input, String output, int saveFormat, RegexPattern findPattern, String replacement) throws Exception {
        return replaceFileByMatcherSaveOptions(input, output, ArabicCharUtils.createSaveOptions(saveFormat, output), findPattern, replacement);
    }

    private static int replaceFileByMatcherFormatWithOptions(String input, String output, int saveFormat, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return replaceFileByMatcherSaveOptionsWithOptions(input, output, ArabicCharUtils.createSaveOptions(saveFormat, output), findPattern, replacement, findReplaceOptions);
    }

    private static int replaceFileByMatcherSaveOptions(String input, String output, SaveOptions saveOptions, RegexPattern findPattern, String replacement) throws Exception {
        return runFileReplacement(input, output, saveOptions, findPattern, replacement, null);
    }

    private static int replaceFileByMatcherSaveOptionsWithOptions(String input, String output, SaveOptions saveOptions, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return runFileReplacement(input, output, saveOptions, findPattern, replacement, findReplaceOptions);
    }

    private static int replaceStreamsByFormat(RandomAccessStream input, RandomAccessStream output, int saveFormat, String findText, String replacement) throws Exception {
        return replaceStreamsByFormatWithOptions(input, output, saveFormat, findText, replacement, null);
    }

    private static int replaceStreamsByFormatWithOptions(RandomAccessStream input, RandomAccessStream output, int saveFormat, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        // A stream has no path, so null is passed where the file overloads pass the output path.
        return replaceStreamsBySaveOptionsWithOptions(input, output, ArabicCharUtils.createSaveOptions(saveFormat, null), findText, replacement, findReplaceOptions);
    }

    private static int replaceStreamsBySaveOptions(RandomAccessStream input, RandomAccessStream output, SaveOptions saveOptions, String findText, String replacement) throws Exception {
        return replaceStreamsBySaveOptionsWithOptions(input, output, saveOptions, findText, replacement, null);
    }

    /**
     * Every stream text overload ends here. It reads from and writes to the wrapped streams
     * through fromSource and toSource instead of paths.
     */
    private static int replaceStreamsBySaveOptionsWithOptions(RandomAccessStream input, RandomAccessStream output, SaveOptions saveOptions, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        ReplacerContext context = new ReplacerContext();
        context.setReplacement(findText, replacement);
        if (findReplaceOptions != null)
            context.setFindReplaceOptions(findReplaceOptions);

        create(context)
            .fromSource(input)
            .toSource(output, saveOptions)
            .execute();

        return context.getReplacementCount();
    }

    private static int replaceStreamsByMatcherFormat(RandomAccessStream input, RandomAccessStream output, int saveFormat, RegexPattern findPattern, String replacement) throws Exception {
        // Passing null options leaves the context's default FindReplaceOptions in place.
        return replaceStreamsByMatcherSaveOptionsWithOptions(input, output, ArabicCharUtils.createSaveOptions(saveFormat, null), findPattern, replacement, null);
    }

    private static int replaceStreamsByMatcherFormatWithOptions(RandomAccessStream input, RandomAccessStream output, int saveFormat, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return replaceStreamsByMatcherSaveOptionsWithOptions(input, output, ArabicCharUtils.createSaveOptions(saveFormat, null), findPattern, replacement, findReplaceOptions);
    }

    private static int replaceStreamsByMatcherSaveOptions(RandomAccessStream input, RandomAccessStream output, SaveOptions saveOptions, RegexPattern findPattern, String replacement) throws Exception {
        return runStreamReplacement(input, output, saveOptions, findPattern, replacement, null);
    }

    private static int replaceStreamsByMatcherSaveOptionsWithOptions(RandomAccessStream input, RandomAccessStream output, SaveOptions saveOptions, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return runStreamReplacement(input, output, saveOptions, findPattern, replacement, findReplaceOptions);
    }

    private static RandomAccessStream[] renderFileToImages(String input, ImageSaveOptions imageSaveOptions, String findText, String replacement) throws Exception {
        return renderFileToImagesWithOptions(input, imageSaveOptions, findText, replacement, null);
    }

    private static RandomAccessStream[] renderFileToImagesWithOptions(String input, ImageSaveOptions imageSaveOptions, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        // For image output, text search is escaped into a pattern and run in pattern mode, unlike
        // the file and stream text overloads. Escaping makes metacharacters literal, so "a.b"
        // matches only "a.b" and never "axb". Because the context holds a pattern, the empty-text
        // check in checkArgumentsSet does not reject empty text here.
        String findPatternStr = RegexPattern.escape(findText);
        RegexPattern findPattern = new RegexPattern(findPatternStr);
        return renderFileToImagesByMatcherWithOptions(input, imageSaveOptions, findPattern, replacement, findReplaceOptions);
    }

    private static RandomAccessStream[] renderFileToImagesByMatcher(String input, ImageSaveOptions imageSaveOptions, RegexPattern findPattern, String replacement) throws Exception {
        return renderFileToImagesWithContext(input, imageSaveOptions, findPattern, replacement, null);
    }

    private static RandomAccessStream[] renderFileToImagesByMatcherWithOptions(String input, ImageSaveOptions imageSaveOptions, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return renderFileToImagesWithContext(input, imageSaveOptions, findPattern, replacement, findReplaceOptions);
    }

    private static RandomAccessStream[] renderStreamToImages(RandomAccessStream input, ImageSaveOptions imageSaveOptions, String findText, String replacement) throws Exception {
        return renderStreamToImagesWithOptions(input, imageSaveOptions, findText, replacement, null);
    }

    private static RandomAccessStream[] renderStreamToImagesWithOptions(RandomAccessStream input, ImageSaveOptions imageSaveOptions, String findText, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        // Same escaping as renderFileToImagesWithOptions, for stream input.
        String findPatternStr = RegexPattern.escape(findText);
        RegexPattern findPattern = new RegexPattern(findPatternStr);
        return renderStreamToImagesByMatcherWithOptions(input, imageSaveOptions, findPattern, replacement, findReplaceOptions);
    }

    private static RandomAccessStream[] renderStreamToImagesByMatcher(RandomAccessStream input, ImageSaveOptions imageSaveOptions, RegexPattern findPattern, String replacement) throws Exception {
        return renderStreamToImagesWithContext(input, imageSaveOptions, findPattern, replacement, null);
    }

    private static RandomAccessStream[] renderStreamToImagesByMatcherWithOptions(RandomAccessStream input, ImageSaveOptions imageSaveOptions, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        return renderStreamToImagesWithContext(input, imageSaveOptions, findPattern, replacement, findReplaceOptions);
    }

    /**
     * Every file-based pattern overload ends here. It follows the same flow as the text replace
     * but sets the context through setMatcherReplacement.
     */
    private static int runFileReplacement(String input, String output, SaveOptions saveOptions, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        ReplacerContext context = new ReplacerContext();
        context.setMatcherReplacement(findPattern, replacement);
        if (findReplaceOptions != null)
            context.setFindReplaceOptions(findReplaceOptions);

        create(context)
            .from(input)
            .to(output, saveOptions)
            .execute();

        return context.getReplacementCount();
    }

    /**
     * Stream counterpart of runFileReplacement, using fromSource and toSource for the wrapped
     * streams.
     */
    private static int runStreamReplacement(RandomAccessStream input, RandomAccessStream output, SaveOptions saveOptions, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        ReplacerContext context = new ReplacerContext();
        context.setMatcherReplacement(findPattern, replacement);
        if (findReplaceOptions != null)
            context.setFindReplaceOptions(findReplaceOptions);

        create(context)
            .fromSource(input)
            .toSource(output, saveOptions)
            .execute();

        return context.getReplacementCount();
    }

    private static RandomAccessStream[] renderFileToImagesWithContext(String input, ImageSaveOptions imageSaveOptions, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        ReplacerContext context = new ReplacerContext();
        context.setMatcherReplacement(findPattern, replacement);
        if (findReplaceOptions != null)
            context.setFindReplaceOptions(findReplaceOptions);

        // The processor fills this list during execute. The array is built only after execute
        // returns, so it holds every stream that was added, in the order added. If nothing was
        // added, the result is a zero-length array.
        ArrayList<RandomAccessStream> outputs = new ArrayList<RandomAccessStream>();
        create(context)
            .from(input)
            .to(outputs, imageSaveOptions)
            .execute();

        return outputs.toArray(new RandomAccessStream[0]);
    }

    private static RandomAccessStream[] renderStreamToImagesWithContext(RandomAccessStream input, ImageSaveOptions imageSaveOptions, RegexPattern findPattern, String replacement, FindReplaceOptions findReplaceOptions) throws Exception {
        ReplacerContext context = new ReplacerContext();
        context.setMatcherReplacement(findPattern, replacement);
        if (findReplaceOptions != null)
            context.setFindReplaceOptions(findReplaceOptions);

        // Same collection step as renderFileToImagesWithContext, with the input read through
        // fromSource.
        ArrayList<RandomAccessStream> outputs = new ArrayList<RandomAccessStream>();
        create(context)
            .fromSource(input)
            .to(outputs, imageSaveOptions)
            .execute();

        return outputs.toArray(new RandomAccessStream[0]);
    }
}
