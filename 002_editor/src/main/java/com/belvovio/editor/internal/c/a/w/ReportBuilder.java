package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.PathUtil;
import com.belvovio.editor.internal.cmap.RandomAccessStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Provides a base functionality for report building.
 */
public class ReportBuilder extends Processor {
    /**
     * The same object is passed to the base constructor. It is kept here with its own type so
     * executeCore can read the data sources and report options.
     */
    private ReportBuilderContext builderContext;

    /**
     * Private, so instances come only from the create methods.
     */
    private ReportBuilder(ReportBuilderContext builderContext) {
        super(builderContext);
        this.builderContext = builderContext;
    }

    /**
     * Creates new {@link ReportBuilder} object.
     *
     * @return
     */
    public static ReportBuilder create() {
        // The fresh context has no data sources and default options. Unless entries are added
        // through getDataSources before execute, the report is built against a bare Object.
        return new ReportBuilder(new ReportBuilderContext());
    }

    /**
     * Creates new {@link ReportBuilder} object with {@link ReportBuilderContext}.
     *
     * @param context
     * @return
     */
    public static ReportBuilder create(ReportBuilderContext context) {
        // The context is stored as given, not copied. Data sources added to it after this call but
        // before execute are still used.
        return new ReportBuilder(context);
    }

    @Override
    protected void executeCore() throws Exception {
        // The template is opened into the result document first, because the reporting engine
        // fills that document in place.
        mResultDocument = getInputDocument().openDocument();
        // With no registered sources the engine still runs, given a plain Object and no names, so
        // template processing happens either way.
        if (builderContext.getDataSources().size() > 0) {
            Object[] dataObjects = new Object[builderContext.getDataSources().size()];
            String[] dataNames = new String[builderContext.getDataSources().size()];
            int index = 0;
            // Each map key is a data object and its value is the name. Both arrays share the
            // index, so pairs stay aligned. The order follows HashMap iteration, not the order the
            // caller supplied.
            for (Object key : builderContext.getDataSources().keySet()) {
                dataObjects[index] = key;
                dataNames[index] = builderContext.getDataSources().get(key);
                ++index;
            }
            // The engine is taken from the options held at execution time, so options changed on
            // the context before execute take effect.
            builderContext.getReportBuilderOptions().createReportingEngine().buildReport(mResultDocument, dataObjects, dataNames);
        } else {
            builderContext.getReportBuilderOptions().createReportingEngine().buildReport(mResultDocument, new Object());
        }
        // Base processing runs last, so it works on the filled document rather than the raw
        // template.
        super.executeCore();
    }

    //region BuildReport from File

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath  Path to template document.
     * @param outputPath Output path.
     * @param dataSource Data source to use to populate template.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, Object dataSource) throws Exception {
        // The cast selects the options overload. An uncast null here would be ambiguous with the
        // overload that takes a String data name.
        buildReport(inputPath, outputPath, dataSource, (ReportBuilderOptions) null);
    }

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath      Path to template document.
     * @param outputPath     Output path.
     * @param dataSource     Data source to use to populate template.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, Object dataSource, ReportBuilderOptions builderOptions) throws Exception {
        // The save format is derived from the output path's extension, so the path must end in one
        // that FileFormatUtil recognizes.
        buildReport(inputPath, outputPath, FileFormatUtil.extensionToSaveFormat(PathUtil.getExtension(outputPath)), dataSource, builderOptions);
    }

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath  Path to template document.
     * @param outputPath Output path.
     * @param format     File format for the result document.
     * @param dataSource Data source to use to populate template.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, int format, Object dataSource) throws Exception {
        buildReport(inputPath, outputPath, format, dataSource, (ReportBuilderOptions) null);
    }

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath      Path to template document.
     * @param outputPath     Output path.
     * @param format         File format for the result document.
     * @param dataSource     Data source to use to populate template.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, int format, Object dataSource, ReportBuilderOptions builderOptions) throws Exception {
        // The output path is passed to the factory here. The stream variants pass null because
        // they have no file name.
        buildReport(inputPath, outputPath, SaveOptionsFactory.createSaveOptions(format, outputPath), dataSource, builderOptions);
    }

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath   Path to template document.
     * @param outputPath  Output path.
     * @param saveOptions Defines options for saving any document.
     * @param dataSource  Data source to use to populate template.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, SaveOptions saveOptions, Object dataSource) throws Exception {
        buildReport(inputPath, outputPath, saveOptions, dataSource, (ReportBuilderOptions) null);
    }

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath      Path to template document.
     * @param outputPath     Output path.
     * @param saveOptions    Defines options for saving any document.
     * @param dataSource     Data source to use to populate template.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, SaveOptions saveOptions, Object dataSource, ReportBuilderOptions builderOptions) throws Exception {
        // This null is the data name. A single source is registered without a name yet still
        // counts as a data source. executeCore therefore takes the named-arrays branch with a null
        // name, not the bare Object branch.
        buildReport(inputPath, outputPath, saveOptions, dataSource, null, builderOptions);
    }

    //endregion BuildReport from File

    //region BuildReport from Stream without Save Options

    private static void writeReportByFormat(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, int format, Object dataSource) throws Exception {
        // The stream overloads funnel from format to save options, then to a named single source,
        // then to arrays. All of them end in writeReportWithSaveOptionsMultiAndBuilderOptions.
        writeReportByFormatWithOptions(p_sourceStream, p_destinationStream, format, dataSource, (ReportBuilderOptions) null);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param format            Defines in which format to save merged document.
     * @param dataSource        Data source to use for report building.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, java.io.OutputStream destinationStream, int format, Object dataSource) throws Exception {
        writeReportByFormat(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), format, dataSource);
    }


    private static void writeReportByFormatWithOptions(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, int format, Object dataSource, ReportBuilderOptions builderOptions) throws Exception {
        // A stream has no path, so the factory receives null.
        writeReportWithSaveOptionsAndBuilderOptions(p_sourceStream, p_destinationStream, SaveOptionsFactory.createSaveOptions(format, null), dataSource, builderOptions);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format with
     * additional options.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param format            Defines in which format to save merged document.
     * @param dataSource        Data source to use for report building.
     * @param builderOptions    Additional report builder options to use while building report. It may be useful for
     *                          example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, int format, Object dataSource, ReportBuilderOptions builderOptions) throws Exception {
        writeReportByFormatWithOptions(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), format, dataSource, builderOptions);
    }

    //endregion BuildReport from Stream without Save Options

    //region BuildReport from Stream with Save Options

    private static void writeReportWithSaveOptions(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, SaveOptions saveOptions, Object dataSource) throws Exception {
        writeReportWithSaveOptionsAndBuilderOptions(p_sourceStream, p_destinationStream, saveOptions, dataSource, (ReportBuilderOptions) null);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param saveOptions       Defines options for saving document.
     * @param dataSource        Data source to use for report building.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, SaveOptions saveOptions, Object dataSource) throws Exception {
        writeReportWithSaveOptions(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), saveOptions, dataSource);
    }

    private static void writeReportWithSaveOptionsAndBuilderOptions(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, SaveOptions saveOptions, Object dataSource, ReportBuilderOptions builderOptions) throws Exception {
        // As with files, an unnamed source is passed on with a null name.
        writeReportWithSaveOptionsNamedAndBuilderOptions(p_sourceStream, p_destinationStream, saveOptions, dataSource, null, builderOptions);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format with
     * additional options.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param saveOptions       Defines options for saving document.
     * @param dataSource        Data source to use for report building.
     * @param builderOptions    Additional report builder options to use while building report. It may be useful for
     *                          example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, SaveOptions saveOptions, Object dataSource, ReportBuilderOptions builderOptions) throws Exception {
        writeReportWithSaveOptionsAndBuilderOptions(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), saveOptions, dataSource, builderOptions);
    }

    //endregion BuildReport from Stream with Save Options

    //region BuildReport from File with Options

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath  Path to template document.
     * @param outputPath Output path.
     * @param dataSource Data source object to use to populate template data.
     * @param dataName   Name of data source object used to populate template data.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, Object dataSource, String dataName) throws Exception {
        // Null options leave the context with its default ReportBuilderOptions.
        buildReport(inputPath, outputPath, dataSource, dataName, null);
    }

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath      Path to template document.
     * @param outputPath     Output path.
     * @param dataSource     Data source object to use to populate template data.
     * @param dataName       Name of data source object used to populate template data.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, Object dataSource, String dataName, ReportBuilderOptions builderOptions) throws Exception {
        buildReport(inputPath, outputPath, FileFormatUtil.extensionToSaveFormat(PathUtil.getExtension(outputPath)), dataSource, dataName, builderOptions);
    }

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath  Path to template document.
     * @param outputPath Output path.
     * @param format     File format for the result document.
     * @param dataSource Data source object to use to populate template data.
     * @param dataName   Name of data source object used to populate template data.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, int format, Object dataSource, String dataName) throws Exception {
        buildReport(inputPath, outputPath, format, dataSource, dataName, null);
    }


    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath      Path to template document.
     * @param outputPath     Output path.
     * @param format         File format for the result document.
     * @param dataSource     Data source object to use to populate template data.
     * @param dataName       Name of data source object used to populate template data.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, int format, Object dataSource, String dataName, ReportBuilderOptions builderOptions) throws Exception {
        buildReport(inputPath, outputPath, SaveOptionsFactory.createSaveOptions(format, outputPath), dataSource, dataName, builderOptions);
    }


    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath   Path to template document.
     * @param outputPath  Output path.
     * @param saveOptions Defines options for saving any document.
     * @param dataSource  Data source object to use to populate template data.
     * @param dataName    Name of data source object used to populate template data.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, SaveOptions saveOptions, Object dataSource, String dataName) throws Exception {
        buildReport(inputPath, outputPath, saveOptions, dataSource, dataName, null);
    }


    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath      Path to template document.
     * @param outputPath     Output path.
     * @param saveOptions    Defines options for saving any document.
     * @param dataSource     Data source object to use to populate template data.
     * @param dataName       Name of data source object used to populate template data.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, SaveOptions saveOptions, Object dataSource, String dataName, ReportBuilderOptions builderOptions) throws Exception {
        // One source becomes one-element arrays, so every single-source file overload ends in the
        // multi-source implementation.
        buildReport(inputPath, outputPath, saveOptions, new Object[]{dataSource}, new String[]{dataName}, builderOptions);
    }

    //endregion BuildReport from File with Options

    //region BuildReport from Stream

    private static void writeReportByFormatNamed(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, int format, Object dataSource, String dataName) throws Exception {
        writeReportByFormatNamedWithOptions(p_sourceStream, p_destinationStream, format, dataSource, dataName, null);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param format            File format for the result document.
     * @param dataSource        Data source object to use to populate template data.
     * @param dataName          Name of data source object used to populate template data.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, int format, Object dataSource, String dataName) throws Exception {
        writeReportByFormatNamed(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), format, dataSource, dataName);
    }

    private static void writeReportByFormatNamedWithOptions(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, int format, Object dataSource, String dataName, ReportBuilderOptions builderOptions) throws Exception {
        writeReportWithSaveOptionsNamedAndBuilderOptions(p_sourceStream, p_destinationStream, SaveOptionsFactory.createSaveOptions(format, null), dataSource, dataName, builderOptions);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format with
     * additional options.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param format            File format for the result document.
     * @param dataSource        Data source object to use to populate template data.
     * @param dataName          Name of data source object used to populate template data.
     * @param builderOptions    Additional report builder options to use while building report. It may be useful for
     *                          example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, int format, Object dataSource, String dataName, ReportBuilderOptions builderOptions) throws Exception {
        writeReportByFormatNamedWithOptions(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), format, dataSource, dataName, builderOptions);
    }

    //endregion BuildReport from Stream

    //region BuildReport from Stream with Save Options

    private static void writeReportWithSaveOptionsNamed(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, SaveOptions saveOptions, Object dataSource, String dataName) throws Exception {
        writeReportWithSaveOptionsNamedAndBuilderOptions(p_sourceStream, p_destinationStream, saveOptions, dataSource, dataName, null);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param saveOptions       Defines options for saving any document.
     * @param dataSource        Data source object to use to populate template data.
     * @param dataName          Name of data source object used to populate template data.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, SaveOptions saveOptions, Object dataSource, String dataName) throws Exception {
        writeReportWithSaveOptionsNamed(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), saveOptions, dataSource, dataName);
    }

    private static void writeReportWithSaveOptionsNamedAndBuilderOptions(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, SaveOptions saveOptions, Object dataSource, String dataName, ReportBuilderOptions builderOptions) throws Exception {
        // The same one-element wrapping for streams, so single and multiple sources share one
        // path.
        writeReportWithSaveOptionsMultiAndBuilderOptions(p_sourceStream, p_destinationStream, saveOptions, new Object[]{dataSource}, new String[]{dataName}, builderOptions);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param saveOptions       Defines options for saving any document.
     * @param dataSource        Data source object to use to populate template data.
     * @param dataName          Name of data source object used to populate template data.
     * @param builderOptions    Additional report builder options to use while building report. It may be useful for
     *                          example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, SaveOptions saveOptions, Object dataSource, String dataName, ReportBuilderOptions builderOptions) throws Exception {
        writeReportWithSaveOptionsNamedAndBuilderOptions(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), saveOptions, dataSource, dataName, builderOptions);
    }

    //endregion BuildReport from Stream with Save Options

    //region BuildReport with multiple Data Sources from File

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath   Path to template document.
     * @param outputPath  Output path.
     * @param dataSources Data source objects to use for report building.
     * @param dataNames   Names of data sources used to populate template data.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, Object[] dataSources, String[] dataNames) throws Exception {
        buildReport(inputPath, outputPath, dataSources, dataNames, null);
    }

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath      Path to template document.
     * @param outputPath     Output path.
     * @param dataSources    Data source objects to use for report building.
     * @param dataNames      Names of data sources used to populate template data.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {
        buildReport(inputPath, outputPath, FileFormatUtil.extensionToSaveFormat(PathUtil.getExtension(outputPath)), dataSources, dataNames, builderOptions);
    }

    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath   Path to template document.
     * @param outputPath  Output path.
     * @param format      File format for the result document.
     * @param dataSources Data source objects to use for report building.
     * @param dataNames   Names of data sources used to populate template data.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, int format, Object[] dataSources, String[] dataNames) throws Exception {
        buildReport(inputPath, outputPath, format, dataSources, dataNames, null);
    }


    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath      Path to template document.
     * @param outputPath     Output path.
     * @param format         File format for the result document.
     * @param dataSources    Data source objects to use for report building.
     * @param dataNames      Names of data sources used to populate template data.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, int format, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {
        buildReport(inputPath, outputPath, SaveOptionsFactory.createSaveOptions(format, outputPath), dataSources, dataNames, builderOptions);
    }


    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath   Path to template document.
     * @param outputPath  Output path.
     * @param saveOptions Defines options for saving any document.
     * @param dataSources Data source objects to use for report building.
     * @param dataNames   Names of data sources used to populate template data.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, SaveOptions saveOptions, Object[] dataSources, String[] dataNames) throws Exception {
        buildReport(inputPath, outputPath, saveOptions, dataSources, dataNames, null);
    }


    /**
     * Build report document using file as input and save it to disk in specified format.
     *
     * @param inputPath      Path to template document.
     * @param outputPath     Output path.
     * @param saveOptions    Defines options for saving any document.
     * @param dataSources    Data source objects to use for report building.
     * @param dataNames      Names of data sources used to populate template data.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(String inputPath, String outputPath, SaveOptions saveOptions, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {
        // The context starts with default options. A null builderOptions leaves them in place
        // rather than clearing them.
        ReportBuilderContext context = new ReportBuilderContext();
        if (builderOptions != null) {
            context.setReportBuilderOptions(builderOptions);
        }
        // Driven by dataSources.length. dataNames needs at least that many entries or the index
        // throws, and extra names are ignored. An empty array registers nothing, so the build uses
        // the bare Object path.
        for (int dataSourceCount = 0; dataSourceCount < dataSources.length; dataSourceCount++) {
            // The map is keyed by data object, so it cannot hold the same object twice under two
            // names. Array order is not kept once the entries are in the map.
            ObjectHelper.addToMap(context.getDataSources(), dataSources[dataSourceCount], dataNames[dataSourceCount]);
        }
        create(context).from(inputPath).to(outputPath, saveOptions).execute();
    }

    //endregion BuildReport with multiple Data Sources from File

    //region Build Report with multiple Data Sources from Stream

    private static void writeReportByFormatMulti(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, int format, Object[] dataSources, String[] dataNames) throws Exception {
        writeReportByFormatMultiWithOptions(p_sourceStream, p_destinationStream, format, dataSources, dataNames, null);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param format            File format for the result document.
     * @param dataSources       Data source objects to use for report building.
     * @param dataNames         Names of data sources used to populate template data.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, int format, Object[] dataSources, String[] dataNames) throws Exception {
        writeReportByFormatMulti(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), format, dataSources, dataNames);
    }

    private static void writeReportByFormatMultiWithOptions(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, int format, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {
        writeReportWithSaveOptionsMultiAndBuilderOptions(p_sourceStream, p_destinationStream, SaveOptionsFactory.createSaveOptions(format, null), dataSources, dataNames, builderOptions);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param format            File format for the result document.
     * @param dataSources       Data source objects to use for report building.
     * @param dataNames         Names of data sources used to populate template data.
     * @param builderOptions    Additional report builder options to use while building report. It may be useful for
     *                          example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, int format, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {
        writeReportByFormatMultiWithOptions(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), format, dataSources, dataNames, builderOptions);
    }

    //endregion Build Report with multiple Data Sources from Stream

    //region Build Report with multiple Data Sources from Stream with Save Options

    private static void writeReportWithSaveOptionsMulti(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, SaveOptions saveOptions, Object[] dataSources, String[] dataNames) throws Exception {
        writeReportWithSaveOptionsMultiAndBuilderOptions(p_sourceStream, p_destinationStream, saveOptions, dataSources, dataNames, null);
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param saveOptions       Defines options for saving any document.
     * @param dataSources       Data source objects to use for report building.
     * @param dataNames         Names of data sources used to populate template data.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, SaveOptions saveOptions, Object[] dataSources, String[] dataNames) throws Exception {
        writeReportWithSaveOptionsMulti(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), saveOptions, dataSources, dataNames);
    }

    private static void writeReportWithSaveOptionsMultiAndBuilderOptions(RandomAccessStream p_sourceStream, RandomAccessStream p_destinationStream, SaveOptions saveOptions, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {
        // Same context setup as the file variant. The defaults and the length rule for dataNames
        // apply the same way.
        ReportBuilderContext context = new ReportBuilderContext();
        if (builderOptions != null) {
            context.setReportBuilderOptions(builderOptions);
        }
        for (int dataSourceCount = 0; dataSourceCount < dataSources.length; dataSourceCount++) {
            ObjectHelper.addToMap(context.getDataSources(), dataSources[dataSourceCount], dataNames[dataSourceCount]);
        }
        // Same sequence as the file variant, with the wrapped streams as source and target.
        create(context).fromSource(p_sourceStream).toSource(p_destinationStream, saveOptions).execute();
    }

    /**
     * Builds report document using stream as input and saves its content to output stream in specified format.
     *
     * @param sourceStream      Stream containing document body to open.
     * @param destinationStream Stream to store the built document.
     * @param saveOptions       Defines options for saving any document.
     * @param dataSources       Data source objects to use for report building.
     * @param dataNames         Names of data sources used to populate template data.
     * @param builderOptions    Additional report builder options to use while building report. It may be useful
     *                          for
     *                          example to enable removing empty paragraphs in output document.
     * @throws Exception
     */
    public static void buildReport(InputStream sourceStream, OutputStream destinationStream, SaveOptions saveOptions, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {
        writeReportWithSaveOptionsMultiAndBuilderOptions(RandomAccessStream.wrapStream(sourceStream), RandomAccessStream.wrapOutputStream(destinationStream), saveOptions, dataSources, dataNames, builderOptions);
    }

    //endregion Build Report with multiple Data Sources from Stream with Save Options

    //region Report to Images from File with Data

    private static RandomAccessStream[] renderReportToImageStreams(String inputPath, ImageSaveOptions imageOptions, Object[] dataSources, String[] dataNames) throws Exception {
        return renderReportToImageStreamsWithOptions(inputPath, imageOptions, dataSources, dataNames, null);
    }

    /**
     * Builds report document using file as input and returns its content as an array of streams.
     *
     * @param inputPath    Path to template document.
     * @param imageOptions Defined parameters for document to image conversion.
     * @param dataSources  Data source objects to use for report building.
     * @param dataNames    Names of data sources used to populate template data.
     * @return The result image streams.
     * @throws Exception
     */
    public static OutputStream[] buildReportToImages(String inputPath, ImageSaveOptions imageOptions, Object[] dataSources, String[] dataNames) throws Exception {
        // The builder writes into RandomAccessStream objects, which are converted here to match
        // the public OutputStream signature.
        return RandomAccessStream.toOutputStreams(renderReportToImageStreams(inputPath, imageOptions, dataSources, dataNames));
    }

    private static RandomAccessStream[] renderReportToImageStreamsWithOptions(String inputPath, ImageSaveOptions imageOptions, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {
        ReportBuilderContext context = new ReportBuilderContext();
        if (builderOptions != null) {
            context.setReportBuilderOptions(builderOptions);
        }
        for (int dataSourceCount = 0; dataSourceCount < dataSources.length; dataSourceCount++) {
            ObjectHelper.addToMap(context.getDataSources(), dataSources[dataSourceCount], dataNames[dataSourceCount]);
        }
        // Handed to the builder as the image target and read only after execute returns. The array
        // keeps the list's order.
        ArrayList<RandomAccessStream> output = new ArrayList<RandomAccessStream>();
        ReportBuilder.create(context).from(inputPath).to(output, imageOptions).execute();
        return output.toArray(new RandomAccessStream[0]);
    }

    /**
     * Builds report document using file as input and returns its content as an array of streams.
     *
     * @param inputPath      Path to template document.
     * @param imageOptions   Defined parameters for document to image conversion.
     * @param dataSources    Data source objects to use for report building.
     * @param dataNames      Names of data sources used to populate template data.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @return The result image streams.
     * @throws Exception
     */
    public static OutputStream[] buildReportToImages(String inputPath, ImageSaveOptions imageOptions, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {

        return RandomAccessStream.toOutputStreams(renderReportToImageStreamsWithOptions(inputPath, imageOptions, dataSources, dataNames, builderOptions));
    }

    //endregion Report to Images from File with Data

    //region Report to Images from Stream with Data

    private static RandomAccessStream[] renderReportToImageStreamsFromStream(RandomAccessStream sourceStream, ImageSaveOptions imageOptions, Object[] dataSources, String[] dataNames) throws Exception {
        return renderReportToImageStreamsFromStreamWithOptions(sourceStream, imageOptions, dataSources, dataNames, null);
    }

    /**
     * Builds report document using stream as input and returns its content as an array of streams.
     *
     * @param sourceStream Stream containing document body to open.
     * @param imageOptions Defined parameters for document to image conversion.
     * @param dataSources  Data source objects to use for report building.
     * @param dataNames    Names of data sources used to populate template data.
     * @return The result image streams.
     * @throws Exception
     */
    public static OutputStream[] buildReportToImages(InputStream sourceStream, ImageSaveOptions imageOptions, Object[] dataSources, String[] dataNames) throws Exception {
        return RandomAccessStream.toOutputStreams(renderReportToImageStreamsFromStream(RandomAccessStream.wrapStream(sourceStream), imageOptions, dataSources, dataNames));
    }

    private static RandomAccessStream[] renderReportToImageStreamsFromStreamWithOptions(RandomAccessStream p_sourceStream, ImageSaveOptions imageOptions, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {
        ReportBuilderContext context = new ReportBuilderContext();
        if (builderOptions != null) {
            context.setReportBuilderOptions(builderOptions);
        }
        for (int dataSourceCount = 0; dataSourceCount < dataSources.length; dataSourceCount++) {
            ObjectHelper.addToMap(context.getDataSources(), dataSources[dataSourceCount], dataNames[dataSourceCount]);
        }
        ArrayList<RandomAccessStream> output = new ArrayList<RandomAccessStream>();
        ReportBuilder.create(context).fromSource(p_sourceStream).to(output, imageOptions).execute();
        return output.toArray(new RandomAccessStream[0]);
    }

    /**
     * Builds report document using stream as input and returns its content as an array of streams.
     *
     * @param sourceStream   Stream containing document body to open.
     * @param imageOptions   Defined parameters for document to image conversion.
     * @param dataSources    Data source objects to use for report building.
     * @param dataNames      Names of data sources used to populate template data.
     * @param builderOptions Additional report builder options to use while building report. It may be useful for
     *                       example to enable removing empty paragraphs in output document.
     * @return The result image streams.
     * @throws Exception
     */
    public static OutputStream[] buildReportToImages(InputStream sourceStream, ImageSaveOptions imageOptions, Object[] dataSources, String[] dataNames, ReportBuilderOptions builderOptions) throws Exception {

        return RandomAccessStream.toOutputStreams(renderReportToImageStreamsFromStreamWithOptions(RandomAccessStream.wrapStream(sourceStream), imageOptions, dataSources, dataNames, builderOptions));
    }

    //endregion Report to Images from Stream with Data

}
