/*
 * Gives every document-walk event a handler that does nothing, so a subclass overrides only the
 * events it acts on and inherits the rest as no-ops. It also exposes those handlers to a dynamic
 * runtime by name. getProperty returns a DynamicInvoker built from this object and the handler
 * name. invokeMethod unpacks an argument array, casts each entry to the handler's parameter type
 * and calls the handler. Both dispatchers call the virtual methods, so a subclass override is what
 * actually runs, and any name not matched, including null, goes on to BaseObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.RectangleInfo;
import com.belvovio.editor.internal.pdf.internal.layout.SectionInfo;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.pdf.internal.list.ListLevel2;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

/**
 * Base visitor with empty handlers for each document element.
 */
public class HtmlWriterBase extends BaseObject implements HtmlVisitor {

    /**
     * Runs no setup and ignores the context; WorkbookVisitor calls it through super and then runs
     * its own static initialize.
     */
    public HtmlWriterBase(Context context) {
    }

    /**
     * Static and empty, so it cannot be overridden; each subclass declares its own static
     * initialize with extra parameters and calls this one explicitly to chain the base step.
     */
    protected static void initialize(HtmlWriterBase writer) {
    }

    /**
     * The no-argument path runs the base initialize step, which the Context constructor skips.
     */
    public HtmlWriterBase() {
        initialize(this);
    }

    /**
     * isNewEngine is not stored here; a subclass that needs it must override this handler, as
     * WorkbookVisitor does to choose how its sheets are created.
     */
    public void startDocument(StyleSheet styleSheet, boolean isNewEngine) {
    }

    public void endDocument(StyleSheet styleSheet) {

    }

    public void endSection(SectionInfo section) {

    }

    public void addBackground(ArgbColor2 color) {

    }

    public void addRectangle(RectangleInfo rectangle) {

    }
    
    public void visitImage(ImageElement image) {

    }
    
    public void addFontStyle(Object styleHelper) {

    }

    public void addCellStyle(Object styleHelper, ObjectList<NumberFormatSpec> childformats) {

    }

    public void addBorderStyle(Object borderInfos) {

    }

    public void addCellFormat(NumberFormatSpec format) {

    }
            
    public void addListStyle(ObjectList<ListLevel2> levels) {

    }

    public void visitParagraph(Paragraph2 paragraph) {

    }

    public void visitPageStart(PageLayout page) {

    }

    /**
     * Receives a Page2 while visitPageStart receives a PageLayout, so the start and end of a page
     * are described by different types.
     */
    public void visitPageEnd(Page2 page) { 

    }

    /**
     * The end events for regions and table cells take no arguments, so a subclass that needs the
     * cell or style at the end must keep it from the start event.
     */
    public void visitRegionStart(TableCell cell, Object styleHelper, boolean rightToLeft) {

    }

    public void visitRegionEnd() {

    }

    public void visitTextLine(ObjectList<TextFragment2> fragments) {

    }

    public void visitTextRun(String text, Object styleHelper) {

    }

    public void visitTableCellStart(TableCell row, Object styleHelper) {

    }

    public void visitTableCellEnd() {

    }

    public void visitTableStart(Section2 table) {

    }

    public void visitTableEnd(Section2 table) {

    }

    public void visitTableRowStart(TableRow row) {

    }

    public void visitTableRowEnd(TableRow row) {

    }

    // Exposes the handlers by name for the dynamic runtime.
    @Override
    public Object getProperty(String name, boolean strict, boolean ignoreCase, boolean bindMethods) {
        // Each lookup of a matched name builds a new DynamicInvoker rather than a cached one. The
        // switch compares names exactly; strict, ignoreCase and bindMethods only matter for names
        // passed on to BaseObject.
        if (name != null) {
            switch (name) {
                case "endSection":
                    return new DynamicInvoker(this, "endSection");
                case "visitImage":
                    return new DynamicInvoker(this, "visitImage");
                case "addCellFormat":
                    return new DynamicInvoker(this, "addCellFormat");
                case "addFontStyle":
                    return new DynamicInvoker(this, "addFontStyle");
                case "visitRegionStart":
                    return new DynamicInvoker(this, "visitRegionStart");
                case "visitRegionEnd":
                    return new DynamicInvoker(this, "visitRegionEnd");
                case "addListStyle":
                    return new DynamicInvoker(this, "addListStyle");
                case "addBackground":
                    return new DynamicInvoker(this, "addBackground");
                case "visitPageStart":
                    return new DynamicInvoker(this, "visitPageStart");
                case "endDocument":
                    return new DynamicInvoker(this, "endDocument");
                case "visitTableStart":
                    return new DynamicInvoker(this, "visitTableStart");
                case "visitTableRowStart":
                    return new DynamicInvoker(this, "visitTableRowStart");
                case "visitTableRowEnd":
                    return new DynamicInvoker(this, "visitTableRowEnd");
                case "visitParagraph":
                    return new DynamicInvoker(this, "visitParagraph");
                case "visitTextLine":
                    return new DynamicInvoker(this, "visitTextLine");
                case "visitTableEnd":
                    return new DynamicInvoker(this, "visitTableEnd");
                case "addRectangle":
                    return new DynamicInvoker(this, "addRectangle");
                case "startDocument":
                    return new DynamicInvoker(this, "startDocument");
                case "visitTextRun":
                    return new DynamicInvoker(this, "visitTextRun");
                case "visitTableCellEnd":
                    return new DynamicInvoker(this, "visitTableCellEnd");
                case "addBorderStyle":
                    return new DynamicInvoker(this, "addBorderStyle");
                case "addCellStyle":
                    return new DynamicInvoker(this, "addCellStyle");
                case "visitTableCellStart":
                    return new DynamicInvoker(this, "visitTableCellStart");
                case "visitPageEnd":
                    return new DynamicInvoker(this, "visitPageEnd");
                default:
                    break;
            }
        }
        return super.getProperty(name, strict, ignoreCase, bindMethods);
    }

    // Calls a handler by name with its arguments unpacked from the array.
    @SuppressWarnings("unchecked")
    @Override
    public Object invokeMethod(String name, Object[] args) {
        // Handlers return void, so each matched case returns null. Arguments are read by position
        // and cast with no checks, so a short array throws ArrayIndexOutOfBoundsException and an
        // entry of the wrong type throws ClassCastException.
        if (name != null) {
            switch (name) {
                case "endSection":
                    endSection((SectionInfo) args[0]);
                    return null;
                case "visitImage":
                    visitImage((ImageElement) args[0]);
                    return null;
                case "addCellFormat":
                    addCellFormat((NumberFormatSpec) args[0]);
                    return null;
                case "addFontStyle":
                    // The style helper parameter is Object, so the entry is passed uncast and any
                    // type is accepted here.
                    addFontStyle(args[0]);
                    return null;
                case "visitRegionStart":
                    // The flag entry is cast to Boolean before ValueConverter.asBoolean turns it
                    // into a primitive, so a non-Boolean value such as a string fails at the cast.
                    visitRegionStart((TableCell) args[0], args[1], ValueConverter.asBoolean((Boolean) args[2]));
                    return null;
                case "visitRegionEnd":
                    // Takes no arguments, so args is never read on this path and may be empty.
                    visitRegionEnd();
                    return null;
                case "addListStyle":
                    // Because of generic erasure, the cast to ObjectList<ListLevel2> checks only
                    // the raw ObjectList type at runtime; a list holding other element types
                    // passes here and fails later, where an element is used.
                    addListStyle((ObjectList<ListLevel2>) args[0]);
                    return null;
                case "addBackground":
                    addBackground((ArgbColor2) args[0]);
                    return null;
                case "visitPageStart":
                    visitPageStart((PageLayout) args[0]);
                    return null;
                case "endDocument":
                    endDocument((StyleSheet) args[0]);
                    return null;
                case "visitTableStart":
                    visitTableStart((Section2) args[0]);
                    return null;
                case "visitTableRowStart":
                    visitTableRowStart((TableRow) args[0]);
                    return null;
                case "visitTableRowEnd":
                    visitTableRowEnd((TableRow) args[0]);
                    return null;
                case "visitParagraph":
                    visitParagraph((Paragraph2) args[0]);
                    return null;
                case "visitTextLine":
                    visitTextLine((ObjectList<TextFragment2>) args[0]);
                    return null;
                case "visitTableEnd":
                    visitTableEnd((Section2) args[0]);
                    return null;
                case "addRectangle":
                    addRectangle((RectangleInfo) args[0]);
                    return null;
                case "startDocument":
                    // Same Boolean cast and conversion as in visitRegionStart, here for the engine
                    // flag in the second slot.
                    startDocument((StyleSheet) args[0], ValueConverter.asBoolean((Boolean) args[1]));
                    return null;
                case "visitTextRun":
                    // The text is the only argument converted straight from Object by
                    // ValueConverter, with no cast before it.
                    visitTextRun(ValueConverter.asString(args[0]), args[1]);
                    return null;
                case "visitTableCellEnd":
                    visitTableCellEnd();
                    return null;
                case "addBorderStyle":
                    addBorderStyle(args[0]);
                    return null;
                case "addCellStyle":
                    // Reads two entries; the second is the child format list, with the same erased
                    // generic cast as addListStyle.
                    addCellStyle(args[0], (ObjectList<NumberFormatSpec>) args[1]);
                    return null;
                case "visitTableCellStart":
                    visitTableCellStart((TableCell) args[0], args[1]);
                    return null;
                case "visitPageEnd":
                    visitPageEnd((Page2) args[0]);
                    return null;
                default:
                    break;
            }
        }
        return super.invokeMethod(name, args);
    }
}
