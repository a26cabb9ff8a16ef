/*
 * Runs a mail merge on a document and delivers the merged result to a file, to a stream, or as an
 * array of rendered image streams. Each public static execute, executeWithRegions, executeToImages
 * and executeWithRegionsToImages overload builds a fresh MailMergerContext holding optional merge
 * options and exactly one data source. It then creates an instance through create and chains the
 * inherited source, target and execute calls on it. The executeCore override clones the input
 * document, applies the options, runs the regions merge and then the simple merge, and hands back
 * to the base class. Overloads without SaveOptions build them from an int format code, and path
 * overloads without a format code derive it from the destination file's extension.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.FileExtensions;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.RandomAccessStream;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataRow;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataSet;
import com.belvovio.editor.internal.c.a.w.net.System.Data.DataTable;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/// <summary>
/// 轻松使用少量代码处理文档的邮件合并操作
/// </summary>
public class MailMerger extends Processor {
    /**
     * Same object that is handed to the base constructor. It is kept here with its concrete type
     * so that executeCore can read the merge options and both data sources without a cast.
     */
    private MailMergerContext mailMergerContext;

    /**
     * Private, so instances come only from create. The context reference is shared with the base
     * class and held in the field above, so executeCore reads the context's state as it stands
     * when the merge runs, not when the instance was built.
     */
    private MailMerger(MailMergerContext context) {
        super(context);
        this.mailMergerContext = context;
    }

    /**
     * Only factory for instances. Each private helper near the end calls it with a freshly built
     * context and at once chains the source, target and execute calls on the result, so no
     * instance outlives a single run.
     */
    public static MailMerger create(MailMergerContext context) {
        return new MailMerger(context);
    }

    /**
     * Merges in a fixed order: copy the input, apply options, fill regions, fill simple fields,
     * then continue in the base class with mResultDocument. Because regions come first, a context
     * holding both kinds of source has its regions filled before the simple fields. Every static
     * entry point in this class sets only one kind, so for those calls only one of the two blocks
     * does any work.
     */
    @Override
    protected void executeCore() throws Exception {
        // The merge writes into the copy returned by cloneDocument, stored in mResultDocument, and
        // not into the object returned by getInputDocument.
        mResultDocument = getInputDocument().cloneDocument();

        // Options go onto the result document's mail merge object before either execute call
        // below, so both merges run under them. There is no null check, so getMailMergeOptions
        // must return an object even for a context whose options were never set by a caller.
        mailMergerContext.getMailMergeOptions().applyTo(mResultDocument.getMailMerge());

        // The static entry points put only data tables and data sets here. A regions source with
        // any other type code matches no case and is skipped without an error, leaving its regions
        // unfilled.
        if (mailMergerContext.getRegionsDataSource() != null) {
            switch (mailMergerContext.getRegionsDataSource().getDataSourceType()) {
                case 2: // data table
                    mResultDocument.getMailMerge().executeWithRegions(mailMergerContext.getRegionsDataSource().getDataTable());
                    break;

                case 3: // data set
                    mResultDocument.getMailMerge().executeWithRegions(mailMergerContext.getRegionsDataSource().getDataSet());
                    break;
            }
        }

        // A simple source may be parallel name and value arrays, a single row, or a whole table. A
        // table taken here goes to execute rather than executeWithRegions, so it is merged as a
        // plain source. Codes other than 0, 1 and 2 match no case and merge nothing.
        if (mailMergerContext.getSimpleDataSource() != null) {
            switch (mailMergerContext.getSimpleDataSource().getDataSourceType()) {
                case 0: // field names and values
                    mResultDocument.getMailMerge().execute(
                            mailMergerContext.getSimpleDataSource().getFieldNames(),
                            mailMergerContext.getSimpleDataSource().getFieldValues());
                    break;

                case 1: // data row
                    mResultDocument.getMailMerge().execute(mailMergerContext.getSimpleDataSource().getDataRow());
                    break;

                case 2: // data table
                    mResultDocument.getMailMerge().execute(mailMergerContext.getSimpleDataSource().getDataTable());
                    break;
            }
        }

        // Runs only after both merge blocks have finished, so the base class continues with the
        // fully merged mResultDocument.
        super.executeCore();
    }

    /**
     * Path overload for field arrays that takes no format. FileExtensions.getExtension reads the
     * extension of destPath, and FileFormatUtil.extensionToSaveFormat maps it to the int code
     * passed down the chain. Renaming the destination therefore changes the output format. To fix
     * the format independently of the name, call an overload that takes saveFormat or SaveOptions.
     */
    public static void execute(String srcPath, String destPath, String[] fieldNames, Object[] fieldValues) throws Exception {
        int saveFormat = FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(destPath));
        execute(srcPath, destPath, saveFormat, fieldNames, fieldValues);
    }

    /**
     * Supplies null options. The null check in the terminal overload then leaves the context's own
     * options in place.
     */
    public static void execute(String srcPath, String destPath, int saveFormat, String[] fieldNames, Object[] fieldValues) throws Exception {
        execute(srcPath, destPath, saveFormat, fieldNames, fieldValues, null);
    }

    /**
     * Turns the format code into SaveOptions through ArabicCharUtils.createSaveOptions and passes
     * destPath along. The stream overloads pass null in that position because they have no path.
     */
    public static void execute(String srcPath, String destPath, int saveFormat, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        execute(srcPath, destPath, ArabicCharUtils.createSaveOptions(saveFormat, destPath), fieldNames, fieldValues, options);
    }

    /**
     * Same as the terminal overload below, with null options.
     */
    public static void execute(String srcPath, String destPath, SaveOptions saveOptions, String[] fieldNames, Object[] fieldValues) throws Exception {
        execute(srcPath, destPath, saveOptions, fieldNames, fieldValues, null);
    }

    /**
     * Terminal path overload for field arrays. It sets the options only when they are non-null,
     * stores the arrays as the simple source, and runs the file pipeline. The other path overloads
     * for arrays (69, 74, 78 and 82) all end here.
     */
    public static void execute(String srcPath, String destPath, SaveOptions saveOptions, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        // Guarding the call means that omitting options leaves the context's existing options
        // object untouched, instead of passing null to setMailMergeOptions.
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        // The two arrays are stored as one source and later handed together to
        // getMailMerge().execute. For example, names {"Name", "City"} go with values {"Ann",
        // "Oslo"}. Nothing here checks that the arrays have equal length.
        context.setSimpleDataSource(fieldNames, fieldValues);
        mergeFilesWithContext(srcPath, destPath, saveOptions, context);
    }

    /**
     * Stream helper without options. It goes through the format-code step and passes null options
     * on to mergeStreamsSimpleWithOptions.
     */
    private static void mergeStreamsByFormat(RandomAccessStream sourceStream, RandomAccessStream destStream, int saveFormat, String[] fieldNames, Object[] fieldValues) throws Exception {
        mergeStreamsByFormatWithOptions(sourceStream, destStream, saveFormat, fieldNames, fieldValues, null);
    }

    /**
     * Both caller streams are wrapped as RandomAccessStream before they enter the private chain.
     * This method does not close either stream afterwards.
     */
    public static void execute(InputStream source, OutputStream destination, int saveFormat, String[] fieldNames, Object[] fieldValues) throws Exception {
        mergeStreamsByFormat(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, fieldNames, fieldValues);
    }

    /**
     * Passes null as the path argument of createSaveOptions, since a stream target has no file
     * name to consult.
     */
    private static void mergeStreamsByFormatWithOptions(RandomAccessStream sourceStream, RandomAccessStream destStream, int saveFormat, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        mergeStreamsSimpleWithOptions(sourceStream, destStream, ArabicCharUtils.createSaveOptions(saveFormat, null), fieldNames, fieldValues, options);
    }

    /**
     * Same wrapping as the overload above, with the caller's options carried through to the
     * context.
     */
    public static void execute(InputStream source, OutputStream destination, int saveFormat, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        mergeStreamsByFormatWithOptions(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, fieldNames, fieldValues, options);
    }

    /**
     * Skips the format-code step because SaveOptions are already given, and supplies null options.
     */
    private static void mergeStreamsSimple(RandomAccessStream sourceStream, RandomAccessStream destStream, SaveOptions saveOptions, String[] fieldNames, Object[] fieldValues) throws Exception {
        mergeStreamsSimpleWithOptions(sourceStream, destStream, saveOptions, fieldNames, fieldValues, null);
    }

    /**
     * Wraps both streams and forwards them with the caller's SaveOptions and no merge options.
     */
    public static void execute(InputStream source, OutputStream destination, SaveOptions saveOptions, String[] fieldNames, Object[] fieldValues) throws Exception {
        mergeStreamsSimple(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, fieldNames, fieldValues);
    }

    /**
     * Stream counterpart of the terminal path overload. The context is set up the same way, but
     * the run goes through mergeStreamsWithContext instead of mergeFilesWithContext.
     */
    private static void mergeStreamsSimpleWithOptions(RandomAccessStream sourceStream, RandomAccessStream destStream, SaveOptions saveOptions, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(fieldNames, fieldValues);
        mergeStreamsWithContext(sourceStream, destStream, saveOptions, context);
    }

    /**
     * Wraps both streams and passes the caller's SaveOptions and merge options straight to the
     * stream terminal.
     */
    public static void execute(InputStream source, OutputStream destination, SaveOptions saveOptions, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        mergeStreamsSimpleWithOptions(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, fieldNames, fieldValues, options);
    }

    /**
     * The data-row family mirrors the array family. The extension gives a format code, the code
     * gives SaveOptions, and a single terminal overload stores the row as the simple source.
     */
    public static void execute(String srcPath, String destPath, DataRow dataRow) throws Exception {
        int saveFormat = FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(destPath));
        execute(srcPath, destPath, saveFormat, dataRow);
    }

    public static void execute(String srcPath, String destPath, int saveFormat, DataRow dataRow) throws Exception {
        execute(srcPath, destPath, saveFormat, dataRow, null);
    }

    /**
     * Path-based SaveOptions come from the format code and destPath together, as in the array
     * family.
     */
    public static void execute(String srcPath, String destPath, int saveFormat, DataRow dataRow, MailMergeOptions options) throws Exception {
        execute(srcPath, destPath, ArabicCharUtils.createSaveOptions(saveFormat, destPath), dataRow, options);
    }

    public static void execute(String srcPath, String destPath, SaveOptions saveOptions, DataRow dataRow) throws Exception {
        execute(srcPath, destPath, saveOptions, dataRow, null);
    }

    /**
     * Terminal path overload for a row. Setting it as the simple source sends executeCore into the
     * data-row case of the simple switch.
     */
    public static void execute(String srcPath, String destPath, SaveOptions saveOptions, DataRow dataRow, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(dataRow);
        mergeFilesWithContext(srcPath, destPath, saveOptions, context);
    }

    /**
     * Row stream helper taking a format code. The options are passed through unchanged and may be
     * null.
     */
    private static void mergeStreamsRowByFormat(RandomAccessStream sourceStream, RandomAccessStream destStream, int saveFormat, DataRow dataRow, MailMergeOptions options) throws Exception {
        mergeStreamsRow(sourceStream, destStream, ArabicCharUtils.createSaveOptions(saveFormat, null), dataRow, options);
    }

    /**
     * Wraps both streams. Neither stream is closed by this method.
     */
    public static void execute(InputStream source, OutputStream destination, int saveFormat, DataRow dataRow) throws Exception {
        mergeStreamsRowByFormat(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, dataRow, null);
    }

    /**
     * Same as above, but the caller's options reach the context.
     */
    public static void execute(InputStream source, OutputStream destination, int saveFormat, DataRow dataRow, MailMergeOptions options) throws Exception {
        mergeStreamsRowByFormat(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, dataRow, options);
    }

    /**
     * Stream terminal for a row: same context setup as the path terminal, run through the stream
     * pipeline.
     */
    private static void mergeStreamsRow(RandomAccessStream sourceStream, RandomAccessStream destStream, SaveOptions saveOptions, DataRow dataRow, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(dataRow);
        mergeStreamsWithContext(sourceStream, destStream, saveOptions, context);
    }

    /**
     * Wraps both streams and supplies null options to the row stream terminal.
     */
    public static void execute(InputStream source, OutputStream destination, SaveOptions saveOptions, DataRow dataRow) throws Exception {
        mergeStreamsRow(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, dataRow, null);
    }

    /**
     * Wraps both streams and forwards the caller's options to the row stream terminal.
     */
    public static void execute(InputStream source, OutputStream destination, SaveOptions saveOptions, DataRow dataRow, MailMergeOptions options) throws Exception {
        mergeStreamsRow(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, dataRow, options);
    }

    /**
     * A table given to execute, as opposed to executeWithRegions, is stored with
     * setSimpleDataSource. executeCore therefore merges it through the data-table case of the
     * simple switch, not the regions switch.
     */
    public static void execute(String srcPath, String destPath, DataTable table) throws Exception {
        int saveFormat = FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(destPath));
        execute(srcPath, destPath, saveFormat, table);
    }

    public static void execute(String srcPath, String destPath, int saveFormat, DataTable table) throws Exception {
        execute(srcPath, destPath, saveFormat, table, null);
    }

    /**
     * Builds SaveOptions from the code and destPath, then reaches the table terminal below.
     */
    public static void execute(String srcPath, String destPath, int saveFormat, DataTable table, MailMergeOptions options) throws Exception {
        execute(srcPath, destPath, ArabicCharUtils.createSaveOptions(saveFormat, destPath), table, options);
    }

    public static void execute(String srcPath, String destPath, SaveOptions saveOptions, DataTable table) throws Exception {
        execute(srcPath, destPath, saveOptions, table, null);
    }

    /**
     * Terminal path overload for a table used as a simple source. Its options are handled the same
     * way as in the other terminals.
     */
    public static void execute(String srcPath, String destPath, SaveOptions saveOptions, DataTable table, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(table);
        mergeFilesWithContext(srcPath, destPath, saveOptions, context);
    }

    /**
     * Table stream helper taking a format code. The path argument of createSaveOptions is null
     * because the target is a stream.
     */
    private static void mergeStreamsTableByFormat(RandomAccessStream sourceStream, RandomAccessStream destStream, int saveFormat, DataTable table, MailMergeOptions options) throws Exception {
        mergeStreamsTable(sourceStream, destStream, ArabicCharUtils.createSaveOptions(saveFormat, null), table, options);
    }

    /**
     * Wraps both streams and supplies null options.
     */
    public static void execute(InputStream source, OutputStream destination, int saveFormat, DataTable table) throws Exception {
        mergeStreamsTableByFormat(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, table, null);
    }

    public static void execute(InputStream source, OutputStream destination, int saveFormat, DataTable table, MailMergeOptions options) throws Exception {
        mergeStreamsTableByFormat(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, table, options);
    }

    /**
     * Stream terminal for a table used as a simple source.
     */
    private static void mergeStreamsTable(RandomAccessStream sourceStream, RandomAccessStream destStream, SaveOptions saveOptions, DataTable table, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(table);
        mergeStreamsWithContext(sourceStream, destStream, saveOptions, context);
    }

    /**
     * Wraps both streams and goes straight to the table stream terminal with null options.
     */
    public static void execute(InputStream source, OutputStream destination, SaveOptions saveOptions, DataTable table) throws Exception {
        mergeStreamsTable(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, table, null);
    }

    public static void execute(InputStream source, OutputStream destination, SaveOptions saveOptions, DataTable table, MailMergeOptions options) throws Exception {
        mergeStreamsTable(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, table, options);
    }

    /**
     * The regions family differs from the execute family only in calling setRegionsDataSource.
     * That routes the table into the regions switch in executeCore and its executeWithRegions
     * call.
     */
    public static void executeWithRegions(String srcPath, String destPath, DataTable table) throws Exception {
        int saveFormat = FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(destPath));
        executeWithRegions(srcPath, destPath, saveFormat, table);
    }

    public static void executeWithRegions(String srcPath, String destPath, int saveFormat, DataTable table) throws Exception {
        executeWithRegions(srcPath, destPath, saveFormat, table, null);
    }

    /**
     * Format code plus destPath become SaveOptions, as in the other path chains.
     */
    public static void executeWithRegions(String srcPath, String destPath, int saveFormat, DataTable table, MailMergeOptions options) throws Exception {
        executeWithRegions(srcPath, destPath, ArabicCharUtils.createSaveOptions(saveFormat, destPath), table, options);
    }

    public static void executeWithRegions(String srcPath, String destPath, SaveOptions saveOptions, DataTable table) throws Exception {
        executeWithRegions(srcPath, destPath, saveOptions, table, null);
    }

    /**
     * Terminal path overload for a regions table. Because only the regions source is set, the
     * simple block in executeCore finds a null simple source and does nothing.
     */
    public static void executeWithRegions(String srcPath, String destPath, SaveOptions saveOptions, DataTable table, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setRegionsDataSource(table);
        mergeFilesWithContext(srcPath, destPath, saveOptions, context);
    }

    /**
     * Regions table stream helper taking a format code, with null for the path argument.
     */
    private static void regionsStreamsTableByFormat(RandomAccessStream sourceStream, RandomAccessStream destStream, int saveFormat, DataTable table, MailMergeOptions options) throws Exception {
        regionsStreamsTable(sourceStream, destStream, ArabicCharUtils.createSaveOptions(saveFormat, null), table, options);
    }

    /**
     * Wraps both streams and supplies null options.
     */
    public static void executeWithRegions(InputStream source, OutputStream destination, int saveFormat, DataTable table) throws Exception {
        regionsStreamsTableByFormat(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, table, null);
    }

    public static void executeWithRegions(InputStream source, OutputStream destination, int saveFormat, DataTable table, MailMergeOptions options) throws Exception {
        regionsStreamsTableByFormat(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, table, options);
    }

    /**
     * Stream terminal for a regions table.
     */
    private static void regionsStreamsTable(RandomAccessStream sourceStream, RandomAccessStream destStream, SaveOptions saveOptions, DataTable table, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setRegionsDataSource(table);
        mergeStreamsWithContext(sourceStream, destStream, saveOptions, context);
    }

    /**
     * Wraps both streams and uses the caller's SaveOptions with null options.
     */
    public static void executeWithRegions(InputStream source, OutputStream destination, SaveOptions saveOptions, DataTable table) throws Exception {
        regionsStreamsTable(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, table, null);
    }

    public static void executeWithRegions(InputStream source, OutputStream destination, SaveOptions saveOptions, DataTable table, MailMergeOptions options) throws Exception {
        regionsStreamsTable(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, table, options);
    }

    /**
     * Only the regions entry points accept a DataSet. The simple switch in executeCore has no case
     * for one, so a data set is always merged as regions.
     */
    public static void executeWithRegions(String srcPath, String destPath, DataSet dataSet) throws Exception {
        int saveFormat = FileFormatUtil.extensionToSaveFormat(FileExtensions.getExtension(destPath));
        executeWithRegions(srcPath, destPath, saveFormat, dataSet);
    }

    public static void executeWithRegions(String srcPath, String destPath, int saveFormat, DataSet dataSet) throws Exception {
        executeWithRegions(srcPath, destPath, saveFormat, dataSet, null);
    }

    /**
     * Format code plus destPath become SaveOptions for the data-set chain.
     */
    public static void executeWithRegions(String srcPath, String destPath, int saveFormat, DataSet dataSet, MailMergeOptions options) throws Exception {
        executeWithRegions(srcPath, destPath, ArabicCharUtils.createSaveOptions(saveFormat, destPath), dataSet, options);
    }

    public static void executeWithRegions(String srcPath, String destPath, SaveOptions saveOptions, DataSet dataSet) throws Exception {
        executeWithRegions(srcPath, destPath, saveOptions, dataSet, null);
    }

    /**
     * Terminal path overload for a data set. It sets only the regions source, so executeCore takes
     * the data-set case of the regions switch.
     */
    public static void executeWithRegions(String srcPath, String destPath, SaveOptions saveOptions, DataSet dataSet, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setRegionsDataSource(dataSet);
        mergeFilesWithContext(srcPath, destPath, saveOptions, context);
    }

    /**
     * Data-set stream helper taking a format code, with null for the path argument.
     */
    private static void mergeStreamsSetByFormat(RandomAccessStream sourceStream, RandomAccessStream destStream, int saveFormat, DataSet dataSet, MailMergeOptions options) throws Exception {
        mergeStreamsSet(sourceStream, destStream, ArabicCharUtils.createSaveOptions(saveFormat, null), dataSet, options);
    }

    /**
     * Wraps both streams and supplies null options.
     */
    public static void executeWithRegions(InputStream source, OutputStream destination, int saveFormat, DataSet dataSet) throws Exception {
        mergeStreamsSetByFormat(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, dataSet, null);
    }

    public static void executeWithRegions(InputStream source, OutputStream destination, int saveFormat, DataSet dataSet, MailMergeOptions options) throws Exception {
        mergeStreamsSetByFormat(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveFormat, dataSet, options);
    }

    /**
     * Stream terminal for a data set.
     */
    private static void mergeStreamsSet(RandomAccessStream sourceStream, RandomAccessStream destStream, SaveOptions saveOptions, DataSet dataSet, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setRegionsDataSource(dataSet);
        mergeStreamsWithContext(sourceStream, destStream, saveOptions, context);
    }

    /**
     * Wraps both streams and uses the caller's SaveOptions with null options.
     */
    public static void executeWithRegions(InputStream source, OutputStream destination, SaveOptions saveOptions, DataSet dataSet) throws Exception {
        mergeStreamsSet(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, dataSet, null);
    }

    public static void executeWithRegions(InputStream source, OutputStream destination, SaveOptions saveOptions, DataSet dataSet, MailMergeOptions options) throws Exception {
        mergeStreamsSet(RandomAccessStream.wrapStream(source), RandomAccessStream.wrapOutputStream(destination), saveOptions, dataSet, options);
    }

    /**
     * Image helper for field arrays without options.
     */
    private static RandomAccessStream[] renderImagesSimple(String srcPath, ImageSaveOptions imageSaveOptions, String[] fieldNames, Object[] fieldValues) throws Exception {
        return renderImagesSimpleWithOptions(srcPath, imageSaveOptions, fieldNames, fieldValues, null);
    }

    /**
     * Writes no destination file. The merged document is rendered with imageSaveOptions into
     * streams that are returned to the caller. The source file is opened and closed inside
     * renderImagesWithContext.
     */
    public static OutputStream[] executeToImages(String srcPath, ImageSaveOptions imageSaveOptions, String[] fieldNames, Object[] fieldValues) throws Exception {
        RandomAccessStream[] result = renderImagesSimple(srcPath, imageSaveOptions, fieldNames, fieldValues);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Same context setup as the other terminals, but it returns the rendered streams instead of
     * writing to a target.
     */
    private static RandomAccessStream[] renderImagesSimpleWithOptions(String srcPath, ImageSaveOptions imageSaveOptions, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(fieldNames, fieldValues);
        return renderImagesWithContext(srcPath, imageSaveOptions, context);
    }

    /**
     * Converts the rendered RandomAccessStream array with RandomAccessStream.asOutputStreams
     * before returning it.
     */
    public static OutputStream[] executeToImages(String srcPath, ImageSaveOptions imageSaveOptions, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderImagesSimpleWithOptions(srcPath, imageSaveOptions, fieldNames, fieldValues, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Stream image helper for field arrays without options.
     */
    private static RandomAccessStream[] renderStreamImagesSimple(RandomAccessStream sourceStream, ImageSaveOptions imageSaveOptions, String[] fieldNames, Object[] fieldValues) throws Exception {
        return renderStreamImagesSimpleWithOptions(sourceStream, imageSaveOptions, fieldNames, fieldValues, null);
    }

    /**
     * The caller's InputStream is wrapped and read, but it is not closed here. The path variants,
     * by contrast, close the file they open themselves.
     */
    public static OutputStream[] executeToImages(InputStream source, ImageSaveOptions imageSaveOptions, String[] fieldNames, Object[] fieldValues) throws Exception {
        RandomAccessStream[] result = renderStreamImagesSimple(RandomAccessStream.wrapStream(source), imageSaveOptions, fieldNames, fieldValues);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Stream image terminal for field arrays. It skips the file opening step and goes directly to
     * renderStreamImagesWithContext.
     */
    private static RandomAccessStream[] renderStreamImagesSimpleWithOptions(RandomAccessStream sourceStream, ImageSaveOptions imageSaveOptions, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(fieldNames, fieldValues);
        return renderStreamImagesWithContext(sourceStream, imageSaveOptions, context);
    }

    public static OutputStream[] executeToImages(InputStream source, ImageSaveOptions imageSaveOptions, String[] fieldNames, Object[] fieldValues, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderStreamImagesSimpleWithOptions(RandomAccessStream.wrapStream(source), imageSaveOptions, fieldNames, fieldValues, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Image terminal for a row read from a path. The row is the simple source, as in the file
     * variants.
     */
    private static RandomAccessStream[] renderImagesRow(String srcPath, ImageSaveOptions imageSaveOptions, DataRow dataRow, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(dataRow);
        return renderImagesWithContext(srcPath, imageSaveOptions, context);
    }

    /**
     * Renders with null options and converts the resulting array for the caller.
     */
    public static OutputStream[] executeToImages(String srcPath, ImageSaveOptions imageSaveOptions, DataRow dataRow) throws Exception {
        RandomAccessStream[] result = renderImagesRow(srcPath, imageSaveOptions, dataRow, null);
        return RandomAccessStream.asOutputStreams(result);
    }

    public static OutputStream[] executeToImages(String srcPath, ImageSaveOptions imageSaveOptions, DataRow dataRow, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderImagesRow(srcPath, imageSaveOptions, dataRow, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Image terminal for a row read from a stream. The source stream is not closed here.
     */
    private static RandomAccessStream[] renderStreamImagesRow(RandomAccessStream sourceStream, ImageSaveOptions imageSaveOptions, DataRow dataRow, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(dataRow);
        return renderStreamImagesWithContext(sourceStream, imageSaveOptions, context);
    }

    /**
     * Wraps the caller's stream and renders with null options.
     */
    public static OutputStream[] executeToImages(InputStream source, ImageSaveOptions imageSaveOptions, DataRow dataRow) throws Exception {
        RandomAccessStream[] result = renderStreamImagesRow(RandomAccessStream.wrapStream(source), imageSaveOptions, dataRow, null);
        return RandomAccessStream.asOutputStreams(result);
    }

    public static OutputStream[] executeToImages(InputStream source, ImageSaveOptions imageSaveOptions, DataRow dataRow, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderStreamImagesRow(RandomAccessStream.wrapStream(source), imageSaveOptions, dataRow, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Image terminal for a table used as a simple source, read from a path.
     */
    private static RandomAccessStream[] renderImagesTable(String srcPath, ImageSaveOptions imageSaveOptions, DataTable dataTable, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(dataTable);
        return renderImagesWithContext(srcPath, imageSaveOptions, context);
    }

    /**
     * Renders with null options and converts the result.
     */
    public static OutputStream[] executeToImages(String srcPath, ImageSaveOptions imageSaveOptions, DataTable dataTable) throws Exception {
        RandomAccessStream[] result = renderImagesTable(srcPath, imageSaveOptions, dataTable, null);
        return RandomAccessStream.asOutputStreams(result);
    }

    public static OutputStream[] executeToImages(String srcPath, ImageSaveOptions imageSaveOptions, DataTable dataTable, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderImagesTable(srcPath, imageSaveOptions, dataTable, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Image terminal for a table used as a simple source, read from a stream.
     */
    private static RandomAccessStream[] renderStreamImagesTable(RandomAccessStream sourceStream, ImageSaveOptions imageSaveOptions, DataTable dataTable, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setSimpleDataSource(dataTable);
        return renderStreamImagesWithContext(sourceStream, imageSaveOptions, context);
    }

    /**
     * Wraps the caller's stream and renders with null options.
     */
    public static OutputStream[] executeToImages(InputStream source, ImageSaveOptions imageSaveOptions, DataTable dataTable) throws Exception {
        RandomAccessStream[] result = renderStreamImagesTable(RandomAccessStream.wrapStream(source), imageSaveOptions, dataTable, null);
        return RandomAccessStream.asOutputStreams(result);
    }

    public static OutputStream[] executeToImages(InputStream source, ImageSaveOptions imageSaveOptions, DataTable dataTable, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderStreamImagesTable(RandomAccessStream.wrapStream(source), imageSaveOptions, dataTable, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Image terminal for a regions table read from a path. It uses setRegionsDataSource, unlike
     * renderImagesTable, which sets the same table as a simple source.
     */
    private static RandomAccessStream[] renderImagesRegionsTable(String srcPath, ImageSaveOptions imageSaveOptions, DataTable dataTable, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setRegionsDataSource(dataTable);
        return renderImagesWithContext(srcPath, imageSaveOptions, context);
    }

    /**
     * Renders the regions table with null options and converts the result.
     */
    public static OutputStream[] executeWithRegionsToImages(String srcPath, ImageSaveOptions imageSaveOptions, DataTable dataTable) throws Exception {
        RandomAccessStream[] result = renderImagesRegionsTable(srcPath, imageSaveOptions, dataTable, null);
        return RandomAccessStream.asOutputStreams(result);
    }

    public static OutputStream[] executeWithRegionsToImages(String srcPath, ImageSaveOptions imageSaveOptions, DataTable dataTable, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderImagesRegionsTable(srcPath, imageSaveOptions, dataTable, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Image terminal for a regions table read from a stream.
     */
    private static RandomAccessStream[] renderStreamImagesRegionsTable(RandomAccessStream sourceStream, ImageSaveOptions imageSaveOptions, DataTable dataTable, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setRegionsDataSource(dataTable);
        return renderStreamImagesWithContext(sourceStream, imageSaveOptions, context);
    }

    /**
     * Wraps the caller's stream and renders the regions table with null options.
     */
    public static OutputStream[] executeWithRegionsToImages(InputStream source, ImageSaveOptions imageSaveOptions, DataTable dataTable) throws Exception {
        RandomAccessStream[] result = renderStreamImagesRegionsTable(RandomAccessStream.wrapStream(source), imageSaveOptions, dataTable, null);
        return RandomAccessStream.asOutputStreams(result);
    }

    public static OutputStream[] executeWithRegionsToImages(InputStream source, ImageSaveOptions imageSaveOptions, DataTable dataTable, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderStreamImagesRegionsTable(RandomAccessStream.wrapStream(source), imageSaveOptions, dataTable, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Image terminal for a data set read from a path. As elsewhere, a data set is only ever set as
     * a regions source.
     */
    private static RandomAccessStream[] renderImagesSet(String srcPath, ImageSaveOptions imageSaveOptions, DataSet dataSet, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setRegionsDataSource(dataSet);
        return renderImagesWithContext(srcPath, imageSaveOptions, context);
    }

    /**
     * Renders the data set with null options and converts the result.
     */
    public static OutputStream[] executeWithRegionsToImages(String srcPath, ImageSaveOptions imageSaveOptions, DataSet dataSet) throws Exception {
        RandomAccessStream[] result = renderImagesSet(srcPath, imageSaveOptions, dataSet, null);
        return RandomAccessStream.asOutputStreams(result);
    }

    public static OutputStream[] executeWithRegionsToImages(String srcPath, ImageSaveOptions imageSaveOptions, DataSet dataSet, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderImagesSet(srcPath, imageSaveOptions, dataSet, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * Image terminal for a data set read from a stream.
     */
    private static RandomAccessStream[] renderStreamImagesSet(RandomAccessStream sourceStream, ImageSaveOptions imageSaveOptions, DataSet dataSet, MailMergeOptions options) throws Exception {
        MailMergerContext context = new MailMergerContext();
        if (null != options) {
            context.setMailMergeOptions(options);
        }
        context.setRegionsDataSource(dataSet);
        return renderStreamImagesWithContext(sourceStream, imageSaveOptions, context);
    }

    /**
     * Wraps the caller's stream and renders the data set with null options.
     */
    public static OutputStream[] executeWithRegionsToImages(InputStream source, ImageSaveOptions imageSaveOptions, DataSet dataSet) throws Exception {
        RandomAccessStream[] result = renderStreamImagesSet(RandomAccessStream.wrapStream(source), imageSaveOptions, dataSet, null);
        return RandomAccessStream.asOutputStreams(result);
    }

    public static OutputStream[] executeWithRegionsToImages(InputStream source, ImageSaveOptions imageSaveOptions, DataSet dataSet, MailMergeOptions options) throws Exception {
        RandomAccessStream[] result = renderStreamImagesSet(RandomAccessStream.wrapStream(source), imageSaveOptions, dataSet, options);
        return RandomAccessStream.asOutputStreams(result);
    }

    /**
     * File pipeline: from(srcPath) names the input, to(destPath, saveOptions) names the output and
     * how it is saved, and execute starts the run.
     */
    private static void mergeFilesWithContext(String srcPath, String destPath, SaveOptions saveOptions, MailMergerContext context) throws Exception {
        create(context).from(srcPath).to(destPath, saveOptions).execute();
    }

    private static void mergeStreamsWithContext(RandomAccessStream sourceStream, RandomAccessStream destStream, SaveOptions saveOptions, MailMergerContext context) throws Exception {
        // Stream pipeline. fromSourceWithOptions receives null as its second argument, and
        // toSource receives the wrapped destination together with the save options.
        create(context).fromSourceWithOptions(sourceStream, null).toSource(destStream, saveOptions).execute();
    }

    /**
     * Opens srcPath itself and closes it in finally, so the file is released even when rendering
     * throws. The close runs before the caller receives the array, so the returned streams are
     * read after the source has already been closed.
     */
    private static RandomAccessStream[] renderImagesWithContext(String srcPath, ImageSaveOptions imageSaveOptions, MailMergerContext context) throws Exception {
        RandomAccessStream src = ObjectHelper.openFile(srcPath);
        try {
            return renderStreamImagesWithContext(src, imageSaveOptions, context);
        } finally {
            src.close();
        }
    }

    /**
     * Collects output in a raw ArrayList that is handed to to(outputStreams, imageSaveOptions) to
     * fill during execute. Afterwards the list is copied into a typed array. Unlike
     * mergeStreamsWithContext, no SaveOptions target stream is involved; the list itself is the
     * target.
     */
    private static RandomAccessStream[] renderStreamImagesWithContext(RandomAccessStream sourceStream, ImageSaveOptions imageSaveOptions, MailMergerContext context) throws Exception {
        ArrayList outputStreams = new ArrayList();
        create(context).fromSourceWithOptions(sourceStream, null).to(outputStreams, imageSaveOptions).execute();
        // Passing a zero-length array makes toArray allocate a new RandomAccessStream array sized
        // to the list. An empty list gives an empty array, and a list of three streams gives an
        // array of length three. Any element that is not a RandomAccessStream raises
        // ArrayStoreException during the copy.
        RandomAccessStream[] result = new RandomAccessStream[0];
        return (RandomAccessStream[]) outputStreams.toArray(result);
    }
}
