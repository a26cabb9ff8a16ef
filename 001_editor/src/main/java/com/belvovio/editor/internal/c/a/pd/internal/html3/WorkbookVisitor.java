/*
 * Turns document-walk events into workbook content. Style events go straight into document.styles,
 * each visitPageStart opens a new sheet and loads the page content, and later table-row and image
 * events write into that current sheet. startDocument records the engine flag that visitPageStart
 * passes to addSheet, so the flag must arrive before the first page to take effect. drawingCounts
 * ties image numbering to pages, and the fields can also be read and written by name for a dynamic
 * runtime.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.Worksheet2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.XlsxWorkbook;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

/**
 * Visitor that writes the visited pages, images and styles into a workbook.
 */
public class WorkbookVisitor extends HtmlWriterBase {
    public XlsxWorkbook document;
    /**
     * Current sheet, null until the first visitPageStart and replaced at each later one;
     * visitImage and visitTableRowStart write to whatever sheet this holds.
     */
    public Worksheet2 sheet;
    /**
     * Number of ended pages that had visible images; visitImage adds one to it to number the
     * drawing.
     */
    public int drawingCounts;
    public boolean isNewEngine;
    
    /**
     * Sets the defaults before the workbook is attached: a count of 0, and an engine flag of true
     * until startDocument changes it.
     */
    protected static void initialize(WorkbookVisitor visitor, XlsxWorkbook document) {
        visitor.drawingCounts = 0;
        visitor.isNewEngine = true;
        HtmlWriterBase.initialize(visitor);
        visitor.document = document;
    }    

    /**
     * Does not run initialize, so every field keeps its Java default: document and sheet null, a
     * count of 0 and isNewEngine false.
     */
    public WorkbookVisitor(Context context) {
        super(Context.EMPTY);
    }
    
    public WorkbookVisitor(XlsxWorkbook document) {
        super(Context.EMPTY);
        initialize(this, document);
    }
    
    @Override
    public void startDocument(StyleSheet styleSheet, boolean isNewEngine) {
        this.isNewEngine = isNewEngine;
    }

    @Override
    public void visitImage(ImageElement image) {
        // Example: on the first page drawingCounts is 0, so its images get number 1. Once a page
        // with visible images has ended the count is 1, and the next page's images get 2; pages
        // without visible images leave the number as it is.
        sheet.addImage(this.drawingCounts + 1, image);
    }
    
    @Override
    public void addFontStyle(Object value) {
        document.styles.addFontStyle(value);
    }
    
    @Override
    public void addCellFormat(NumberFormatSpec format) {
        document.styles.addCellFormat(format);
    }
    
    @Override
    public void addBackground(ArgbColor2 color) {
        // The colour is handed to the styles as its ARGB string form, not as the colour object.
        document.styles.addBackground(color.getARGBString());
    }
    
    @Override
    public void addCellStyle(Object value, ObjectList<NumberFormatSpec> childFormats) {
        document.styles.addCellStyle(value, childFormats);
    }

    
    @Override
    public void addBorderStyle(Object borderInfos) {
        this.document.styles.addBorderStyle(borderInfos);
    }

    @Override
    public void visitPageStart(PageLayout page) {
        // Each page gets a new sheet, made with the flag last set by startDocument or initialize.
        sheet = document.addSheet(this.isNewEngine);
        sheet.addPageContent(page.content);
    }

    @Override    
    public void visitPageEnd(Page2 page) {        
        // A null page is accepted and leaves the count unchanged.
        if (page != null && page.hasVisibleImages) {
            drawingCounts++;
        }
    }

    @Override
    public void visitTableRowStart(TableRow row) {
        sheet.addRow(row);
    }

    // Named access to the fields and handlers for the dynamic runtime.
    @Override
    public double setNumericProperty(String name, double value, boolean strict) {
        // The int cast truncates the double, so 2.9 stores 2, yet the original double is returned.
        if (name != null) {
            switch (name) {
                case "drawingCounts":
                    drawingCounts = (int) value;
                    return value;
                default:
                    break;
            }
        }
        return super.setNumericProperty(name, value, strict);
    }

    @Override
    public Object setProperty(String name, Object value, boolean strict) {
        if (name != null) {
            switch (name) {
                case "drawingCounts":
                    drawingCounts = ValueConverter.asInt(value);
                    return value;
                case "sheet":
                    sheet = (Worksheet2) value;
                    return value;
                case "isNewEngine":
                    // The value is cast to Boolean first, so a non-Boolean value fails at the
                    // cast.
                    isNewEngine = ValueConverter.asBoolean((Boolean) value);
                    return value;
                case "document":
                    document = (XlsxWorkbook) value;
                    return value;
                default:
                    break;
            }
        }
        return super.setProperty(name, value, strict);
    }

    @Override
    public Object getProperty(String name, boolean strict, boolean ignoreCase, boolean bindMethods) {
        // Lists only the handlers this class overrides plus its four fields, and fields come back
        // as current values, not invokers. Other handler names fall through to HtmlWriterBase,
        // which still builds invokers for them. Calls by name go through the inherited
        // invokeMethod, which reaches these overrides by virtual dispatch.
        if (name != null) {
            switch (name) {
                case "visitImage":
                    return new DynamicInvoker(this, "visitImage");
                case "addCellFormat":
                    return new DynamicInvoker(this, "addCellFormat");
                case "addFontStyle":
                    return new DynamicInvoker(this, "addFontStyle");
                case "addBackground":
                    return new DynamicInvoker(this, "addBackground");
                case "drawingCounts":
                    return drawingCounts;
                case "visitPageStart":
                    return new DynamicInvoker(this, "visitPageStart");
                case "visitTableRowStart":
                    return new DynamicInvoker(this, "visitTableRowStart");
                case "sheet":
                    return sheet;
                case "isNewEngine":
                    return isNewEngine;
                case "document":
                    return document;
                case "startDocument":
                    return new DynamicInvoker(this, "startDocument");
                case "addBorderStyle":
                    return new DynamicInvoker(this, "addBorderStyle");
                case "addCellStyle":
                    return new DynamicInvoker(this, "addCellStyle");
                case "visitPageEnd":
                    return new DynamicInvoker(this, "visitPageEnd");
                default:
                    break;
            }
        }
        return super.getProperty(name, strict, ignoreCase, bindMethods);
    }

    @Override
    public double getNumericProperty(String name, boolean strict, boolean ignoreCase) {
        // Only drawingCounts is numeric; every other name goes to the base lookup.
        if (name != null) {
            switch (name) {
                case "drawingCounts":
                    return drawingCounts;
                default:
                    break;
            }
        }
        return super.getNumericProperty(name, strict, ignoreCase);
    }

    @Override
    public void collectPropertyNames(ObjectList<String> names) {
        // These four names go in ahead of those added by the base classes.
        names.add("drawingCounts");
        names.add("sheet");
        names.add("document");
        names.add("isNewEngine");
        super.collectPropertyNames(names);
    }

}
