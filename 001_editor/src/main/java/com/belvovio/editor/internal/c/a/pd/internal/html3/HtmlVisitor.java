/*
 * Declares the callbacks a serializer makes while it walks a document model to produce HTML.
 * Whole-document output is bracketed by beginDocument and endDocument. Tables, rows and cells each
 * come as a start call and an end call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Visitor;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.document.FontInfo;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.SectionInfo;
import com.belvovio.editor.internal.pdf.internal.list.ListLevel2;

/**
 A visitor interface to format the document when serializing a model into HTML.
 */
public interface HtmlVisitor extends Visitor
{
	/**
	 * The flag tells the implementation whether the document is a simple one.
	 */
	void beginDocument(StyleSheet style, boolean isSimpleDocument);

	void endDocument(StyleSheet style);


	void visitPage(SectionInfo sectionInfo);

	void visitStyle(ArgbColor2 style);

	void addBackground(Object object);

	void visitFont(FontInfo font);

	void addFontStyle(Object curFontInfo);

	/**
	 * Registers one style together with the number formats that belong to it.
	 */
	void addCellStyle(Object footerStyle, ObjectList<NumberFormatSpec> numberFormats);

	void visitList(ObjectList<ListLevel2> levels);

	void visitNumberFormat(NumberFormatSpec numberFormatSpec);

	void visitPageLayout(PageLayout elem);

	void visitPageContent(Page2 page);

	void visitParagraph(Paragraph2 para);
	/**
	 * Renders a single cell's content; mergeRows is passed in by the caller.
	 */
	void visitTableCell(TableCell table, Object footerStyle, boolean mergeRows);

	void visitTextLine();
    /**
     * Overload for a paragraph given as a list of text fragments, rather than as a Paragraph2.
     */
    void visitParagraph(ObjectList<TextFragment2> paper);

    void visitTextRun(String text, Object selectedStyle);

	void visitTableStart(Section2 table);

	void visitTableEnd(Section2 table);

	void visitImage(ImageElement image);

	void visitTableRowStart(TableRow table);

	void visitTableRowEnd(TableRow table);

	/**
	 * Each call should be followed by a visitTableCellEnd call, so that output can close the cell.
	 */
	void visitTableCellStart(TableCell table, Object footerStyle);

	void visitTableCellEnd();
}
