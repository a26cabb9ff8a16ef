/*
 * Checks that ColumnStyleConverter maps a section's text-column settings onto CSS. Each test
 * configures the column collection in the builder's page setup and writes text separated by
 * breaks. It then builds a small HTML DOM whose body holds a main-content element with a nested,
 * bare element that receives the converted columns. After conversion that nested element must
 * carry exactly one attribute. The id generated from that attribute is used to find a rule
 * selected by "#" plus the id in the stylesheet attached to the DOM. The first test also checks
 * the gap value; the second covers unevenly spaced columns with explicit widths.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.tohtml.processors.ColumnStyleConverter;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnGapValues;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.layout4.PageSetup;
import com.belvovio.editor.internal.c.a.w.TextColumn;
import com.belvovio.editor.internal.c.a.w.TextColumnCollection;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/** 
 Test class for ColumnStyleConverter class.
 
*/
@Test
public class ColumnProcessorTests
{
	/** 
	 Validates proper processing of columns.
	 
	*/
	@Test
	@Public
	public final void processColumnsTest() throws Exception
	{
		Document doc = new Document();
		DocumentBuilder builder = new DocumentBuilder(doc);

		TextColumnCollection textColumns = builder.getPageSetup().getTextColumns();
		// Spacing 50 is what the final assertion expects as the column gap, built from the same
		// number with unit code 7.
		textColumns.setSpacing(50);
		textColumns.setCount(3);
		textColumns.setLineBetween(true);

		builder.writeln("Text in column 1.");
		// The same break call separates each pair of lines, giving three text blocks to match the
		// column count of three.
		builder.insertBreak(2);
		builder.writeln("Text in column 2.");
		builder.insertBreak(2);
		builder.writeln("Text in column 3.");

		// HTML code to assign to.
		HtmlDom htmlDocument = new HtmlDom();
		htmlDocument.getHead().setTitle("Document #1");
		CssStylesheet cssStylesheet = new CssStylesheet("style.css");
		htmlDocument.getStyleSheets().addItem(cssStylesheet);

		HtmlElement mainContentHtmlElement = htmlDocument.getBody().appendChild(new HtmlElement());
		mainContentHtmlElement.getAttributes().addItem(new ClassAttribute("documentMainContent"));
		// This nested element is what convert receives; it starts with no attributes, so the
		// single attribute asserted later has to come from the converter.
		HtmlElement htmlColumnsNode = mainContentHtmlElement.appendChild(new HtmlElement());

		// Actual test procedure.

		ColumnStyleConverter.convert(doc.getFirstSection(), htmlColumnsNode, cssStylesheet);

		msAssert.isNotNull(htmlColumnsNode);
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(htmlColumnsNode.getAttributes().size()));
		String id = htmlColumnsNode.getAttributes().generateId(false);
		msAssert.isNotNull(id);
		// The selector is "#" followed by the generated id; for an id "c1" the lookup is "#c1".
		CssRule cssRule = cssStylesheet.findRule(StringExtensions.concat(new String[]{"#", id}), false);
		msAssert.isNotNull(cssRule);
		msAssert.isTrue(cssRule.getDeclarations().containsItem(ColumnGapValues.fromLength(Length.fromValueWithUnit(50, (byte) 7))));
	}

	/** 
	 Validates proper processing of columns.
	 
	*/
	@Test
	@Public
	public final void processColumns2Test() throws Exception
	{
		Document doc = new Document();
		DocumentBuilder builder = new DocumentBuilder(doc);

		TextColumnCollection textColumns = builder.getPageSetup().getTextColumns();
		textColumns.setLineBetween(true);
		// Even spacing is switched off so the explicit per-column widths set below are the ones
		// the section carries.
		textColumns.setEvenlySpaced(false);
		textColumns.setCount(2);

		// Column 1 will be narrow, column 2 will take up the rest of the space.
		TextColumn column1 = textColumns.get(0);
		column1.setWidth(100);
		column1.setSpaceAfter(20);

		TextColumn column2 = textColumns.get(1);
		PageSetup pageSetup = builder.getPageSetup();
		// Column 2 gets the page's text width minus column 1 and its gap; for example, a 612-wide
		// page with margins of 72 gives 612 − 72 − 72 − 100 − 20 = 348.
		column2.setWidth(pageSetup.getPageWidth() - pageSetup.getLeftMargin() - pageSetup.getRightMargin() - column1.getWidth() - column1.getSpaceAfter());

		builder.writeln("Narrow column 1.");
		builder.insertBreak(2);
		builder.writeln("Wide column 2.");

		// HTML code to assign to.
		HtmlDom htmlDocument = new HtmlDom();
		htmlDocument.getHead().setTitle("Document #1");
		CssStylesheet cssStylesheet = new CssStylesheet("style.css");
		htmlDocument.getStyleSheets().addItem(cssStylesheet);

		HtmlElement mainContentHtmlElement = htmlDocument.getBody().appendChild(new HtmlElement());
		mainContentHtmlElement.getAttributes().addItem(new ClassAttribute("documentMainContent"));
		HtmlElement htmlColumnsNode = mainContentHtmlElement.appendChild(new HtmlElement());

		// Actual test procedure.

		ColumnStyleConverter.convert(doc.getFirstSection(), htmlColumnsNode, cssStylesheet);

		msAssert.isNotNull(htmlColumnsNode);
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(htmlColumnsNode.getAttributes().size()));
		String id = htmlColumnsNode.getAttributes().generateId(false);
		msAssert.isNotNull(id);
		CssRule cssRule = cssStylesheet.findRule(StringExtensions.concat(new String[]{"#", id}), false);
		// Here only the presence of the rule is asserted; none of its declarations are checked.
		msAssert.isNotNull(cssRule);
	}

}
