/*
 * Compares two documents and writes the result as a document file, a stream or a set of image
 * streams. Each public compare or compareToImages overload turns its Date into a DateStamp and its
 * Input/OutputStreams into RandomAccessStreams. It then passes through private compareInternal
 * overloads that fill in a null CompareOptions, derive a save format from the target file
 * extension, and build SaveOptions from that format. The last overload of each chain fills a
 * ComparerContext, adds the original and then the modified document as inputs, sets the target and
 * calls execute(). That call runs checkArgumentsSet and executeCore, which accepts or rejects
 * existing revisions and compares the two documents in place.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DateStamp;
import com.belvovio.editor.internal.cmap.FileExtensions;
import com.belvovio.editor.internal.cmap.RandomAccessStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

public class Comparer extends Processor {
    /**
     * The same context object passed to the base class, kept with its concrete type so executeCore
     * can read the author, date, compare options and the accept-revisions flag.
     */
    private ComparerContext comparerContext;

    /**
     * Initializes a new instance of the Comparer class using the specified context.
     *
     * @param context The context of this processor.
     */
    private Comparer(ComparerContext context) {
        super(context);
        this.comparerContext = context;
    }

    /**
     * Creates a comparer that uses the default processor context.
     *
     * @return The new comparer.
     */

    public static Comparer create() {
        // Uses a freshly constructed context, so the author, date and compare options stay at
        // whatever ComparerContext defaults to.
        return Comparer.create(new ComparerContext());
    }

    /**
     * Initializes a new instance of the Comparer class.
     *
     * @param context The context of this processor.
     * @return The new comparer.
     */

    public static Comparer create(ComparerContext context) {
        return new Comparer(context);
    }

    /**
     * Performs core actions of this processor.
     */

    @Override
    protected void executeCore() throws Exception {
        // The next-to-last input is the first of the compared documents.
        Document left = ((ProcessorInput) this.getInputs().get(this.getInputs().size() - 2)).getDocument();

        // The last input is the second of the compared documents.
        Document right = ((ProcessorInput) this.getInputs().get(this.getInputs().size() - 1)).getDocument();
        // Existing tracked changes in both documents are resolved before comparing: all are
        // accepted when the context asks for it, otherwise all are rejected. Each document is
        // checked separately with hasRevisions, so a document without revisions is left untouched.
        if (comparerContext.getAcceptRevisions()) {
            if (left.hasRevisions()) {
                left.acceptAllRevisions();
            }
            if (right.hasRevisions()) {
                right.acceptAllRevisions();
            }
        } else {
            if (left.hasRevisions()) {
                left.getRevisions().rejectAll();
            }
            if (right.hasRevisions()) {
                right.getRevisions().rejectAll();
            }
        }

        // Compares left against right using the author, date and options from the context;
        // compareCore works on left itself rather than producing a new document.
        left.compareCore(right, comparerContext.getAuthor(), comparerContext.getDateTimeInfo(),
                comparerContext.getCompareOptions());
        // The left document, changed in place by compareCore, is stored as the processor result
        // before the base implementation runs; right is not kept as a result.
        mResultDocument = left;
        super.executeCore();
    }

    /**
     * Checks processor arguments
     */
    @Override
    protected void checkArgumentsSet() {
        // executeCore reads the inputs at size()-2 and size()-1, so at least two are needed. With
        // three inputs A, B, C only B and C are compared and A is ignored.
        if (this.getInputs().size() < 2) {
            throw new IllegalArgumentException("Two input documents must be set for the comparison.");
        }

        super.checkArgumentsSet();
    }

    private static void compareInternal(String original, String modified, String targetFileName, String author,
            DateStamp dateTime) throws Exception {
        // Passes null compare options, which the final overload treats as "keep the context
        // default".
        compareInternal(original, modified, targetFileName, author, dateTime, null);
    }

    public static void compare(String original, String modified, String targetFileName, String author, Date dateTime)
            throws Exception {
        compareInternal(original, modified, targetFileName, author, DateStamp.fromDate(dateTime));
    }

    private static void compareInternal(String original, String modified, String targetFileName, String author,
            DateStamp dateTime, CompareOptions compareOptions) throws Exception {
        // The save format comes from the target name's extension, so a target file name without a
        // recognisable extension depends on how extensionToSaveFormat handles it.
        compareInternal(original, modified, targetFileName,
                FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(targetFileName)), author, dateTime,
                compareOptions);
    }

    public static void compare(String original, String modified, String targetFileName, String author, Date dateTime,
            CompareOptions compareOptions) throws Exception {
        compareInternal(original, modified, targetFileName, author, DateStamp.fromDate(dateTime), compareOptions);
    }

    private static void compareInternal(String original, String modified, String targetFileName, int saveFormat,
            String author, DateStamp dateTime) throws Exception {
        // Same null-options shortcut as the other chains, keeping an explicitly given save format.
        compareInternal(original, modified, targetFileName, saveFormat, author, dateTime, null);
    }

    public static void compare(String original, String modified, String targetFileName, int saveFormat, String author,
            Date dateTime) throws Exception {
        compareInternal(original, modified, targetFileName, saveFormat, author, DateStamp.fromDate(dateTime));
    }

    private static void compareInternal(String original, String modified, String targetFileName, int saveFormat,
            String author, DateStamp dateTime, CompareOptions compareOptions) throws Exception {
        // Builds save options from the numeric format; the target file name is passed along with
        // it to the factory.
        compareInternal(original, modified, targetFileName,
                SaveOptionsFactory.createSaveOptions(saveFormat, targetFileName), author, dateTime,
                compareOptions);
    }

    public static void compare(String original, String modified, String targetFileName, int saveFormat, String author,
            Date dateTime, CompareOptions compareOptions) throws Exception {
        compareInternal(original, modified, targetFileName, saveFormat, author, DateStamp.fromDate(dateTime),
                compareOptions);
    }

    private static void compareInternal(String original, String modified, String targetFileName, SaveOptions saveOptions,
            String author, DateStamp dateTime) throws Exception {
        // Delegates with null compare options so the context keeps its default.
        compareInternal(original, modified, targetFileName, saveOptions, author, dateTime, null);
    }

    public static void compare(String original, String modified, String targetFileName, SaveOptions saveOptions,
            String author, Date dateTime) throws Exception {
        compareInternal(original, modified, targetFileName, saveOptions, author, DateStamp.fromDate(dateTime));
    }

    private static void compareInternal(String original, String modified, String targetFileName, SaveOptions saveOptions,
            String author, DateStamp dateTime, CompareOptions compareOptions) throws Exception {
        // A new context is built for every call, so static compare calls share no settings.
        ComparerContext context = new ComparerContext();
        context.setAuthor(author);
        context.setDateTimeInfo(dateTime);
        // A null compareOptions skips the setter instead of storing null, so the context keeps its
        // own default options.
        if (compareOptions != null) {
            context.setCompareOptions(compareOptions);
        }
        // The original is added first, so it becomes the next-to-last input and therefore the left
        // document in executeCore that receives the comparison result.
        create(context).from(original).from(modified).to(targetFileName, saveOptions).execute();
    }

    public static void compare(String original, String modified, String targetFileName, SaveOptions saveOptions,
            String author, Date dateTime, CompareOptions compareOptions) throws Exception {
        compareInternal(original, modified, targetFileName, saveOptions, author, DateStamp.fromDate(dateTime),
                compareOptions);
    }

    private static void compareInternal(RandomAccessStream original, RandomAccessStream modified,
            RandomAccessStream targetStream, int saveFormat, String author, DateStamp dateTime) throws Exception {
        // Null compare options again mean "use the context default".
        compareInternal(original, modified, targetStream, saveFormat, author, dateTime, null);
    }

    public static void compare(InputStream original, InputStream modified, OutputStream targetStream, int saveFormat,
            String author, Date dateTime) throws Exception {
        // Both inputs and the target are wrapped as RandomAccessStreams before entering the shared
        // internal path.
        compareInternal(RandomAccessStream.wrapStream(original), RandomAccessStream.wrapStream(modified),
                RandomAccessStream.wrapOutputStream(targetStream), saveFormat, author, DateStamp.fromDate(dateTime));
    }

    private static void compareInternal(RandomAccessStream original, RandomAccessStream modified,
            RandomAccessStream targetStream, int saveFormat, String author, DateStamp dateTime,
            CompareOptions compareOptions) throws Exception {
        // Unlike the file-name path, no file name exists here, so null is passed to the
        // save-options factory and the format alone decides the options.
        compareInternal(original, modified, targetStream, SaveOptionsFactory.createSaveOptions(saveFormat, null),
                author, dateTime, compareOptions);
    }

    public static void compare(InputStream original, InputStream modified, OutputStream targetStream, int saveFormat,
            String author, Date dateTime, CompareOptions compareOptions) throws Exception {
        compareInternal(RandomAccessStream.wrapStream(original), RandomAccessStream.wrapStream(modified),
                RandomAccessStream.wrapOutputStream(targetStream), saveFormat, author, DateStamp.fromDate(dateTime),
                compareOptions);
    }

    private static void compareInternal(RandomAccessStream original, RandomAccessStream modified,
            RandomAccessStream targetStream, SaveOptions saveOptions, String author, DateStamp dateTime)
            throws Exception {
        // Forwards with null compare options.
        compareInternal(original, modified, targetStream, saveOptions, author, dateTime, null);
    }

    public static void compare(InputStream original, InputStream modified, OutputStream targetStream,
            SaveOptions saveOptions, String author, Date dateTime) throws Exception {
        compareInternal(RandomAccessStream.wrapStream(original), RandomAccessStream.wrapStream(modified),
                RandomAccessStream.wrapOutputStream(targetStream), saveOptions, author, DateStamp.fromDate(dateTime));
    }

    private static void compareInternal(RandomAccessStream original, RandomAccessStream modified,
            RandomAccessStream targetStream, SaveOptions saveOptions, String author, DateStamp dateTime,
            CompareOptions compareOptions) throws Exception {
        // Context set-up mirrors the file-name version: author and date always set, options only
        // when not null.
        ComparerContext context = new ComparerContext();
        context.setAuthor(author);
        context.setDateTimeInfo(dateTime);
        if (compareOptions != null) {
            context.setCompareOptions(compareOptions);
        }
        // Load options are null for both sources; as with file names, the original is added first
        // so it ends up as the left document.
        create(context).fromSourceWithOptions(original, null)
                .fromSourceWithOptions(modified, null)
                .toSource(targetStream, saveOptions)
                .execute();
    }

    public static void compare(InputStream original, InputStream modified, OutputStream targetStream,
            SaveOptions saveOptions, String author, Date dateTime, CompareOptions compareOptions) throws Exception {
        compareInternal(RandomAccessStream.wrapStream(original), RandomAccessStream.wrapStream(modified),
                RandomAccessStream.wrapOutputStream(targetStream), saveOptions, author, DateStamp.fromDate(dateTime),
                compareOptions);
    }

    private static RandomAccessStream[] compareInternal(String original, String modified,
            ImageSaveOptions saveOptions, String author, DateStamp dateTime) throws Exception {
        // Delegates to the image overload with null compare options.
        return compareInternal(original, modified, saveOptions, author, dateTime, null);
    }

    public static OutputStream[] compareToImages(String original, String modified, ImageSaveOptions saveOptions,
            String author, Date dateTime) throws Exception {
        // The internal result is an array of RandomAccessStreams, converted to plain OutputStreams
        // for the caller.
        return RandomAccessStream
                .asOutputStreams(compareInternal(original, modified, saveOptions, author, DateStamp.fromDate(dateTime)));
    }

    private static RandomAccessStream[] compareInternal(String original, String modified,
            ImageSaveOptions saveOptions, String author, DateStamp dateTime, CompareOptions compareOptions)
            throws Exception {
        // Same context set-up as the document overloads; only the output target differs.
        ComparerContext context = new ComparerContext();
        context.setAuthor(author);
        context.setDateTimeInfo(dateTime);
        if (compareOptions != null) {
            context.setCompareOptions(compareOptions);
        }
        // The processor adds the produced image streams to this list during execute(); it starts
        // empty, and the array returned below has as many entries as were added.
        ArrayList images = new ArrayList<>();
        create(context).from(original)
                .from(modified)
                .to(images, saveOptions)
                .execute();
        // The list is raw, so its contents are cast to RandomAccessStream[] when copied out.
        return (RandomAccessStream[]) images.toArray(new RandomAccessStream[0]);
    }

    public static OutputStream[] compareToImages(String original, String modified, ImageSaveOptions saveOptions,
            String author, Date dateTime, CompareOptions compareOptions) throws Exception {
        return RandomAccessStream
                .asOutputStreams(compareInternal(original, modified, saveOptions, author, DateStamp.fromDate(dateTime),
                        compareOptions));
    }

    private static RandomAccessStream[] compareInternal(RandomAccessStream original, RandomAccessStream modified,
            ImageSaveOptions saveOptions, String author, DateStamp dateTime) throws Exception {
        // Forwards with null compare options.
        return compareInternal(original, modified, saveOptions, author, dateTime, null);
    }

    public static OutputStream[] compareToImages(InputStream original, InputStream modified,
            ImageSaveOptions saveOptions, String author, Date dateTime) throws Exception {
        // Stream inputs are wrapped, compared and the produced image streams converted back to
        // OutputStreams.
        return RandomAccessStream
                .asOutputStreams(compareInternal(RandomAccessStream.wrapStream(original),
                        RandomAccessStream.wrapStream(modified),
                        saveOptions, author, DateStamp.fromDate(dateTime)));
    }

    private static RandomAccessStream[] compareInternal(RandomAccessStream original, RandomAccessStream modified,
            ImageSaveOptions saveOptions, String author, DateStamp dateTime, CompareOptions compareOptions)
            throws Exception {
        // Context set-up identical to the file-name image overload.
        ComparerContext context = new ComparerContext();
        context.setAuthor(author);
        context.setDateTimeInfo(dateTime);
        if (compareOptions != null) {
            context.setCompareOptions(compareOptions);
        }
        ArrayList images = new ArrayList<>();
        // Sources are added without load options, the original first so it becomes the compared
        // result.
        create(context).fromSourceWithOptions(original, null)
                .fromSourceWithOptions(modified, null)
                .to(images, saveOptions)
                .execute();
        // Copies the collected image streams into a typed array.
        return (RandomAccessStream[]) images.toArray(new RandomAccessStream[0]);
    }

    public static OutputStream[] compareToImages(InputStream original, InputStream modified,
            ImageSaveOptions saveOptions,
            String author, Date dateTime, CompareOptions compareOptions) throws Exception {
        // Wraps both input streams, then converts the returned RandomAccessStreams to
        // OutputStreams.
        return RandomAccessStream
                .asOutputStreams(compareInternal(RandomAccessStream.wrapStream(original),
                        RandomAccessStream.wrapStream(modified),
                        saveOptions, author, DateStamp.fromDate(dateTime), compareOptions));
    }
}
