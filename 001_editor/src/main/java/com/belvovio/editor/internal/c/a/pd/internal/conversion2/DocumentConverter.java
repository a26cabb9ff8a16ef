/*
 * Collects source pages, lays them out into one StyleSheet, and writes that StyleSheet out in the
 * format the options choose. Pages arrive through addPage or addPageInterface and are kept in
 * inputPages in arrival order. processDocument then builds a fresh document from them through
 * ColumnLayoutBuilder, and saveDocument or doConvertToVisitor reads that document, so
 * processDocument must run first; the convert methods call it themselves. The string-keyed
 * setProperty, getProperty and invoke overrides expose the same fields and methods to name-based
 * callers, and two static helpers give a mean and a standard deviation over any list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.conversion2;

import com.belvovio.editor.internal.c.a.pd.internal.borders.ColumnLayoutBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.collections.Function;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.css.HtmlDebugDocument;
import com.belvovio.editor.internal.c.a.pd.internal.css.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.XlsxWorkbook;
import com.belvovio.editor.internal.c.a.pd.internal.html3.ContentProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.html3.CsvExporter;
import com.belvovio.editor.internal.c.a.pd.internal.html3.HtmlVisitor;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.DocxExporter;
import com.belvovio.editor.internal.c.a.pd.internal.ods.OdsExporter;
import com.belvovio.editor.internal.drawing.path.Page2;
import com.belvovio.editor.internal.drawing.path.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.xmlspreadsheet.XmlSpreadsheet2003Exporter;

/// <summary>
/// Converter of PDF document. Creates document specified to a file format.
/// </summary>
public class DocumentConverter extends BaseObject implements MarkupRule {
    public static boolean strictMode = false;
    /**
     * Pages to convert, in the order they were added. Only initialize creates the list, so the
     * Context constructor leaves it null until it is assigned, for example through setProperty.
     */
    public ObjectList<Page2> inputPages;
    public static boolean enableCaching = false;
    public static boolean enableTracing = false;
    public static String vendorName = "Example Vendor Inc";
    public static String versionNumber = "23.4";
    /**
     * Laid-out result of the last processDocument call. Each call replaces it, and it is null
     * until the first call; saveDocument and the layout getters read it.
     */
    public StyleSheet document;

    /**
     * Does not run initialize, so every field keeps its Java default.
     */
    public DocumentConverter(Context f) {
    }

    public DocumentConverter() {
        initialize(this);
    }

    protected static void initialize(DocumentConverter f) {
        f.inputPages = new ObjectList<Page2>();
    }

    /**
     * Population standard deviation: each value's squared distance from the mean is collected, and
     * mean divides their total by count, not count minus one, before the square root. If mean
     * gives the plain average, values 2 and 4 have mean 3 and squared distances 1 and 1, whose
     * mean is 1, so the result is 1.
     */
    public static <T> double standardDeviation(ObjectList<T> inputList) {
        ObjectList<Object> avgCenters = new ObjectList<Object>(new Object[0]);
        {
            double mean = mean(inputList);
            //Calculate (x-mean) for each number and store in avgCenters
            int index = 0;
            while (index < inputList.count) {
                Object num = inputList.get(index);
                index++;
                avgCenters.add(Double.valueOf((ValueConverter.toDouble(num) - mean) * (ValueConverter.toDouble(num) - mean)));
            }
            //Computer the standard deviation of all the numbers and return
            double stdDeviation = Math.sqrt(mean(avgCenters));
            return stdDeviation;
        }
    }

    public static <T> double mean(ObjectList<T> inputList) {
        {
            // Folds the list with NumericOperation from a start value of 0, then divides the
            // folded value by the element count. With an empty list the divisor is zero.
            return ValueConverter.toDouble((Object) Function.reduce(inputList, new NumericOperation(), 0))
                    / inputList.count;
        }
    }

    /// <summary>
    /// Adds the page.
    /// </summary>
    /// <param name="page">The page.</param>
    public void addPageInterface(PageContent page) {
        // Unwraps the page so both entry points store the same Page2 type in inputPages.
        addPage(page.getPage());
    }

    /// <summary>
    /// Adds the page.
    /// </summary>
    /// <param name="page">The page.</param>
    public void addPage(Page2 page) {
        // No check for null or duplicates is made here.
        inputPages.add(page);
    }

    /// <summary>
    /// Converts the specified argument.
    /// </summary>
    /// <param name="options">The options.</param>
    /// <param name="extendedConversion">The extended conversion.</param>
    /// <returns>ByteBlock.</returns>
    public ByteBlock doConvertToBytes(SpreadsheetConverterOptions options, boolean extendedConversion) {
        // Layout must come before saving, because saveDocument reads the document that
        // processDocument builds.
        processDocument(options);
        return saveDocument(options);
    }

    /// <summary>
    /// Converts the specified argument.
    /// </summary>
    /// <param name="options">The options.</param>
    /// <param name="extendedConversion">The extended conversion.</param>
    /// <returns>ByteBlock.</returns>
    public ByteBlock doConvertToBytesInterface(ConversionOptionsProvider options, boolean extendedConversion) {
        // Options are fetched from the provider twice, once for layout and once for saving.
        processDocument(options.getOptions());
        return saveDocument(options.getOptions());
    }

    /// <summary>
    /// Does the convert to visitor.
    /// </summary>
    /// <param name="settings">The  settings.</param>
    /// <param name="visitor">The visitor.</param>
    public void doConvertToVisitor(SpreadsheetConverterOptions settings, HtmlVisitor visitor) {
        processDocument(settings);
        // Instead of producing bytes, the fresh document is walked by a ContentProcessor that
        // reports its contents to the given visitor.
        ContentProcessor visitpr = new ContentProcessor();
        visitpr.setVisitor(visitor);
        visitpr.toVisitor(document, true, false);
    }

    /// <summary>
    /// Processes the document.
    /// </summary>
    /// <param name="settings">The  settings.</param>
    public void processDocument(SpreadsheetConverterOptions settings) {
        // A new StyleSheet is made on every call, so nothing from an earlier call carries over.
        // ColumnLayoutBuilder then fills it from inputPages using the settings.
        document = new StyleSheet();
        ColumnLayoutBuilder.layoutColumns(inputPages, settings, document);
    }

    /// <summary>
    /// Processes the document.
    /// </summary>
    /// <param name="settings">The  settings.</param>
    public void processDocumentInterface(ConversionOptionsProvider settings) {
        processDocument(settings.getOptions());
    }

    /// <summary>
    /// Converts to intermediate text.
    /// </summary>
    /// <returns>System.String.</returns>
    public String toIntermediateText() {
        // Joins each page's toXML output in page order; with no pages the result is the empty
        // string. Only inputPages is read, so this works before processDocument.
        String inputXML = "";
        {
            int index = 0;
            ObjectList<Page2> pages = inputPages;
            while (index < pages.count) {
                Page2 page = (Page2) pages.get(index);
                index++;
                inputXML = inputXML + page.toXML();
            }
        }
        return inputXML;
    }

    /// <summary>
    /// Saves the document.
    /// </summary>
    /// <param name="settings">The  settings.</param>
    /// <returns>ByteBlock.</returns>
    public ByteBlock saveDocument(SpreadsheetConverterOptions settings) {
        // Stays null when the format matches no case below, so an unhandled format makes the
        // method return null.
        ByteBlock output = null;
        switch (settings.format) {
            case XLSX:
            case XLSM:
                // The workbook receives the format itself, which lets XLSX and XLSM share this
                // branch. Its first two arguments are a string converted from null and a null
                // block.
                XlsxWorkbook workbook = new XlsxWorkbook(ValueConverter.toStringValue((Object) null),
                        (ByteBlock) null,
                        settings.minimizeWorksheets,
                        settings.insertBlankColumnAtFirst,
                        settings.format);
                // prepareLayouts runs only for XLSX, XLSM, XML Spreadsheet 2003 and ODS, and only
                // when a leading blank column is requested. CSV, DOCX and the two HTML forms
                // ignore that option.
                if (settings.insertBlankColumnAtFirst) {
                    document.prepareLayouts();
                }
                // Spreadsheet writers render with the third flag true; CSV, DOCX and the HTML
                // writers below pass false.
                workbook.render(document, true, true);
                output = workbook.saveToBytes();
                break;
            case XMLSpreadSheet2003:
                XmlSpreadsheet2003Exporter spreadsheet2003 = new XmlSpreadsheet2003Exporter();
                if (settings.insertBlankColumnAtFirst) {
                    document.prepareLayouts();
                }
                spreadsheet2003.render(document, true, true);
                output = spreadsheet2003.toBytes();
                break;
            case ODS:
                OdsExporter ods = new OdsExporter(ValueConverter.toStringValue((Object) null), (ByteBlock) (null));
                if (settings.insertBlankColumnAtFirst)
                    document.prepareLayouts();
                ods.render(document, true, true);
                output = ods.toBytes();
                break;
            case CSV:
                CsvExporter csv = new CsvExporter();
                csv.render(document, true, false);
                output = csv.toBytes();
                break;
            case DOCX:
                DocxExporter docx = new DocxExporter(ValueConverter.toStringValue((Object) null), (ByteBlock) (null));
                docx.render(document, true, false);
                // DOCX is the only writer that receives the options when turning its output into
                // bytes.
                output = docx.toBytes(settings);
                break;
            case HTML:
                HtmlDocument html = new HtmlDocument();
                html.render(document, true, false);
                output = html.saveToBytes();
                break;
            case HTMLDEBUG:
                HtmlDebugDocument htmldebug = new HtmlDebugDocument();
                htmldebug.render(document, true, false);
                output = htmldebug.toBytes();
                break;
            default:
                break;
        }
        return output;
    }

    public int getDocumentLayoutsLength() {
        // The count comes from the current document's layouts, so processDocument must have run.
        return (document.getLayouts().count);
    }

    public PageLayout getDocumentLayoutByIndex(int index) {
        // Valid indexes run from 0 to getDocumentLayoutsLength minus one. The element is cast to
        // PageLayout.
        return (PageLayout) document.getLayouts().get(index);
    }

    /**
     * Name-based setter: document and inputPages are assigned with a cast and the value is
     * returned. Any other name, or null, goes to the base class.
     */
    @Override
    public java.lang.Object setProperty(String name, java.lang.Object value, boolean raiseOnMissing) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "document":
                    document = (StyleSheet) value;
                    return value;
                case "inputPages":
                    inputPages = (ObjectList<Page2>) value;
                    return value;
                default:
                    break;
            }
        }
        if (unhandled) {
            return super.setProperty(name, value, raiseOnMissing);
        } else {
            throw null;
        }
    }

    /**
     * Method names return a DynamicInvoker bound to this object and the name, to be run later
     * through invoke. The field names document and inputPages return the current values, and
     * anything else goes to the base class.
     */
    @Override
    public java.lang.Object getProperty(String name, boolean evalBase, boolean evalAll, boolean raiseOnMissing) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "doConvertToBytesInterface":
                    return new DynamicInvoker(this, name);
                case "processDocument":
                    return new DynamicInvoker(this, name);
                case "processDocumentInterface":
                    return new DynamicInvoker(this, name);
                case "addPage":
                    return new DynamicInvoker(this, name);
                case "doConvertToVisitor":
                    return new DynamicInvoker(this, name);
                case "toIntermediateText":
                    return new DynamicInvoker(this, name);
                case "addPageInterface":
                    return new DynamicInvoker(this, name);
                case "doConvertToBytes":
                    return new DynamicInvoker(this, name);
                case "saveDocument":
                    return new DynamicInvoker(this, name);
                case "document":
                    return document;
                case "getDocumentLayoutsLength":
                    return new DynamicInvoker(this, name);
                case "inputPages":
                    return inputPages;
                case "getDocumentLayoutByIndex":
                    return new DynamicInvoker(this, name);
                default:
                    break;
            }
        }
        if (unhandled) {
            return super.getProperty(name, evalBase, evalAll, raiseOnMissing);
        } else {
            throw null;
        }
    }

    /**
     * Arguments are cast by position; boolean flags are unboxed with ValueConverter.toBoolean and
     * the index with toInt. Methods with results return them directly, while void methods clear
     * unhandled and fall through to return null.
     */
    @Override
    public java.lang.Object invoke(String name, java.lang.Object[] __args) {
        boolean unhandled = true;
        if (name != null) {
            switch (name) {
                case "doConvertToBytesInterface":
                    return doConvertToBytesInterface((ConversionOptionsProvider) __args[0], ValueConverter.toBoolean((Boolean) __args[1]));
                case "processDocument":
                    unhandled = false;
                    processDocument((SpreadsheetConverterOptions) __args[0]);
                    break;
                case "processDocumentInterface":
                    unhandled = false;
                    processDocumentInterface((ConversionOptionsProvider) __args[0]);
                    break;
                case "addPage":
                    unhandled = false;
                    addPage((Page2) __args[0]);
                    break;
                case "doConvertToVisitor":
                    unhandled = false;
                    doConvertToVisitor((SpreadsheetConverterOptions) __args[0], (HtmlVisitor) __args[1]);
                    break;
                case "toIntermediateText":
                    return toIntermediateText();
                case "addPageInterface":
                    unhandled = false;
                    addPageInterface((PageContent) __args[0]);
                    break;
                case "doConvertToBytes":
                    return doConvertToBytes((SpreadsheetConverterOptions) __args[0], ValueConverter.toBoolean((Boolean) __args[1]));
                case "saveDocument":
                    return saveDocument((SpreadsheetConverterOptions) __args[0]);
                case "getDocumentLayoutsLength":
                    return getDocumentLayoutsLength();
                case "getDocumentLayoutByIndex":
                    return getDocumentLayoutByIndex(ValueConverter.toInt(__args[0]));
                default:
                    break;
            }
        }
        if (unhandled) {
            return super.invoke(name, __args);
        } else {
            return null;
        }
    }

    /**
     * Reports the two field names before the base class adds its own.
     */
    @Override
    public void collectNames(ObjectList<String> __names) {
        __names.add("document");
        __names.add("inputPages");
        super.collectNames(__names);
    }
}
