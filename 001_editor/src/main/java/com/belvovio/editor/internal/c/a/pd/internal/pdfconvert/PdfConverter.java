/*
 * Runs a PDF conversion chosen by the runtime type of the options object. Excel options go to a
 * flow conversion over every input, HTML options in mode 2 go to a stream-based save, and other
 * HTML modes save to a file path. Each route loads a Document, configures it, saves or converts
 * it, disposes it in a finally block, and records the outputs as OutputFile or StreamOutputFile
 * entries in an ExtractionResult. Inputs and outputs are matched by index, and disposing the
 * converter releases nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdfconvert;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.ExcelSaveOptions;
import com.belvovio.editor.internal.c.a.pd.FlowConverter;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataItem;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.DataSource;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionOptions;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.ExtractionResult;
import com.belvovio.editor.internal.c.a.pd.internal.extraction.FileStreamSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.values4.OutputFile;
import com.belvovio.editor.internal.c.a.pd.internal.output.StreamOutputFile;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;

public class PdfConverter implements ExtractionProcessor, Disposable {
    @Override
    public final ExtractionResult convert(ExtractionOptions options) {
        // Null options are rejected up front, and options of any type other than the two
        // subclasses raise InvalidOperationException2.
        if (options == null) {
            throw new ArgumentException2("Must not be null.", "options");
        }
        ExtractionResult result = null;
        ExcelConvertOptions excelOptions = (ExcelConvertOptions) TypeHelper.tryCast(options, ExcelConvertOptions.class);
        if (excelOptions != null) {
            result = convertToExcel((ExcelConvertOptions) TypeHelper.tryCast(options, ExcelConvertOptions.class));
        } else {
            HtmlConvertOptions convertOptions = (HtmlConvertOptions) TypeHelper.tryCast(options, HtmlConvertOptions.class);
            if (convertOptions != null) {
                // Only mode 2 needs the markup stream route; modes 0 and 1 let the document save
                // write the HTML at a path.
                if (convertOptions.getMode() == 2) {
                    result = convertToHtml(convertOptions);
                } else {
                    result = saveDocument(convertOptions);
                }
            } else {
                throw new InvalidOperationException2("Processing PdfConverter assumes an options object of IPluginOptions type.");
            }
        }
        return result;
    }

    /**
     * Uses only the first input and the first output. A type 0 output supplies the save path, and
     * for any other output type the path stays StringUtil.EMPTY. The document is disposed even if
     * saving throws, and the result lists the path that was used.
     */
    private ExtractionResult saveDocument(HtmlConvertOptions options) {
        ExtractionResult result = new ExtractionResult();
        Document doc = null;
        String path = StringUtil.EMPTY;
        doc = loadDocument(options.openInput(0));
        if (doc == null) {
            return result;
        }
        DataItem currentOutput = (DataItem) options.getOutputs().get_Item(0);
        if (currentOutput.getType() == 0) {
            path = ((DataSource) TypeHelper.tryCast(currentOutput, DataSource.class)).getPath();
        }
        Document document = doc;
        try {
            document.save(path, options.getHtmlOptions());
        } finally {
            if (document != null) {
                document.dispose();
            }
        }
        result.getItems().add(new OutputFile(path));
        return result;
    }

    /**
     * Saves under a fixed placeholder name while the mode 2 strategy sends each page's markup to
     * HtmlConvertOptions.output. For a type 1 output, that static stream is first swapped for the
     * caller's stream; a type 0 output leaves it unchanged. The result wraps openOutput(0), which
     * for type 1 is the item's stream and for type 0 opens the path for writing.
     */
    private ExtractionResult convertToHtml(HtmlConvertOptions options) {
        ExtractionResult result = new ExtractionResult();
        new MemoryStream2();
        Document doc = null;
        doc = loadDocument(options.openInput(0));
        if (doc == null) {
            return result;
        }
        String path = "fake_path_out.html";
        DataItem currentOutput = (DataItem) options.getOutputs().get_Item(0);
        if (currentOutput.getType() == 1) {
            // This must happen before save, because the strategy writes during save. The swap
            // stays in place for later conversions because the field is static.
            HtmlConvertOptions.output = ((FileStreamSource) TypeHelper.tryCast(currentOutput, FileStreamSource.class)).getStream();
        }
        Document document = doc;
        try {
            document.save(path, options.getHtmlOptions());
        } finally {
            if (document != null) {
                document.dispose();
            }
        }
        result.getItems().add(new StreamOutputFile(options.openOutput(0)));
        return result;
    }

    /**
     * Builds the document from the stream and applies InternalHelper.configure with setting 3, the
     * same setting convertToExcel uses.
     */
    private Document loadDocument(Stream source) {
        Document doc = new Document(source);
        InternalHelper.configure(doc, 3);
        return doc;
    }

    /**
     * Maps an ExcelFormat code to a file extension: for example, 2 gives csv and 0 gives xls,
     * while 1 and any unknown code fall to xlsx.
     */
    private String getExtension(int format) {
        String extension;
        switch (format) {
            case 2:
                extension = "csv";
                break;
            case 0:
                extension = "xls";
                break;
            case 3:
                extension = "xlsm";
                break;
            case 4:
                extension = "ods";
                break;
            default:
                extension = "xlsx";
                break;
        }
        return extension;
    }

    private ExtractionResult convertToExcel(ExcelConvertOptions options) {
        ExtractionResult result = new ExtractionResult();
        ExcelSaveOptions saveOptions = new ExcelSaveOptions();
        saveOptions.setMinimizeTheNumberOfWorksheets(options.getMinimizeWorksheets());
        saveOptions.setInsertBlankColumnAtFirst(options.getInsertBlankColumn());
        // The format crosses enums by name. The int is formatted as its
        // ExcelConvertOptions.ExcelFormat name (for 2 that is CSV) and then parsed in
        // ExcelSaveOptions.ExcelFormat, so both enums must register matching names.
        saveOptions.setFormat((int) EnumBase.parse(TypeHelper.typeOf(ExcelSaveOptions.ExcelFormat.class), EnumHelper.formatEnumName(ExcelConvertOptions.ExcelFormat.class, options.getFormat())));
        Stream[] streams = new Stream[options.getInputs().size()];
        for (int ii = 0; ii < options.getInputs().size(); ii++) {
            streams[ii] = options.openInput(ii);
        }
        String extension = getExtension(options.getFormat());
        // make sure every file output path ends with the format's extension
        for (int ii2 = 0; ii2 < options.getInputs().size(); ii2++) {
            // The loop counts inputs but reads outputs at the same index, so there must be at
            // least as many outputs as inputs. Stream outputs are skipped.
            if (((DataItem) options.getOutputs().get_Item(ii2)).getType() == 0) {
                DataSource ds = (DataSource) options.getOutputs().get_Item(ii2);
                // Only the trailing letters are compared, without the dot: with xlsx, report.xlsx
                // stays as it is and report becomes report.xlsx.
                if (!StringUtil.areEqual(StringUtil.substring(ds.getPath(), ds.getPath().length() - extension.length()), extension)) {
                    String newPath = StringUtil.concat(new String[]{ds.getPath(), ".", extension});
                    // Replaces the list entry, so the caller's options object keeps the corrected
                    // path after the call.
                    options.getOutputs().set_Item(ii2, new DataSource(newPath));
                }
            }
        }
        for (int ii3 = 0; ii3 < options.getInputs().size(); ii3++) {
            DataItem ds2 = (DataItem) options.getInputs().get_Item(ii3);
            Document object = null;
            // Each input is opened here from its path or its stream. A type other than 0 or 1
            // leaves object null, and that input is skipped with no result entry.
            switch (ds2.getType()) {
                case 0:
                    DataSource fs = (DataSource) TypeHelper.tryCast(ds2, DataSource.class);
                    object = new Document(fs.getPath());
                    break;
                case 1:
                    FileStreamSource fss = (FileStreamSource) TypeHelper.tryCast(ds2, FileStreamSource.class);
                    object = new Document(fss.getStream());
                    break;
            }
            if (object != null) {
                Document document = object;
                try {
                    InternalHelper.configure(document, 3);
                    // Output ii3 pairs with input ii3. openOutput throws for any type other than 0
                    // or 1, so one of the cases below always sets oo.
                    Stream stream = options.openOutput(ii3);
                    try {
                        FlowConverter.convert(document, stream.toOutputStream(), saveOptions);
                        Object oo = null;
                        switch (((DataItem) options.getOutputs().get_Item(ii3)).getType()) {
                            case 0:
                                oo = new OutputFile(((DataSource) TypeHelper.tryCast(options.getOutputs().get_Item(ii3), DataSource.class)).getPath());
                                break;
                            case 1:
                                oo = new StreamOutputFile(stream);
                                break;
                        }
                        ((List) result.getItems()).add(oo);
                    } finally {
                        // The output stream is disposed after its result entry is added, whether
                        // or not the conversion succeeded.
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                } finally {
                    if (document != null) {
                        document.dispose();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public final void dispose() {
    }
}
