/*
 * Tests that a two-dimensional table built through the document builder is converted into nested
 * HTML table elements inside a div and that a matching style rule is added to the stylesheet
 * passed in. Each test first builds a complete table with `startTable`, `insertCell`,
 * `write`/`writeln`, `endRow` and `endTable`. It then sets up an `HtmlDom` with one stylesheet and
 * a root div, and calls `TableProcessor.convert` once. Finally it walks the expected tree from the
 * div down to the text node: table, tbody, row, cell, paragraph, span, text. The first test covers
 * a plain two-by-two table; the second adds right-to-left text, merged cells and table-level width
 * and alignment.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.wordstohtml.TableProcessor;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.html.TextNode;
import com.belvovio.editor.htmlcss.html.attributes.PredefinedAttributes;
import com.belvovio.editor.htmlcss.html.elements.DivElement;
import com.belvovio.editor.htmlcss.html.elements.ParagraphElement;
import com.belvovio.editor.htmlcss.html.elements.SpanElement;
import com.belvovio.editor.htmlcss.html.elements.tables.TableBodyElement;
import com.belvovio.editor.htmlcss.html.elements.tables.TableCellElement;
import com.belvovio.editor.htmlcss.html.elements.tables.TableElement;
import com.belvovio.editor.htmlcss.html.elements.tables.TableRowElement;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.layout4.PreferredWidth;
import com.belvovio.editor.internal.c.a.w.Table;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@SuppressWarnings("deprecation")
@Test
public class TableProcessorTests  {
	
	/**
	 * Builds two rows of two cells each, converts them, and checks every cell's first span text
	 * plus the `table001` class and `#table001` rule that the converter is expected to emit.
	 */
	@Test
	@Public
	public final void test1() throws Exception {
	    // Arrange
	    Document aspose_wdoc = new Document();
	    DocumentBuilder aspose_wbuilder = new DocumentBuilder(aspose_wdoc);

	    // `startTable` returns the table object that is later handed to `convert`; the builder
	    // keeps writing into this table until `endTable`.
	    Table aspose_wtable = aspose_wbuilder.startTable();
	    aspose_wbuilder.insertCell();
	    aspose_wtable.autoFit(2);	//AutoFitBehavior

	    aspose_wbuilder.getCellFormat().setVerticalAlignment(1);	//CellVerticalAlignment
	    aspose_wbuilder.write("This is row 1 cell 1");
	    aspose_wbuilder.insertCell();
	    aspose_wbuilder.write("This is row 1 cell 2");
	    aspose_wbuilder.endRow();

	    aspose_wbuilder.insertCell();
	    // The height and height rule are set after the second row's first cell is inserted, while
	    // the builder is positioned in that row.
	    aspose_wbuilder.getRowFormat().setHeight(100.0);
	    aspose_wbuilder.getRowFormat().setHeightRule(1);	//HeightRule
	    // Row two uses `writeln`, so each cell's paragraph ends with a paragraph break; the
	    // assertions below still expect the first span to hold exactly the written text, with no
	    // break character.
	    aspose_wbuilder.writeln("This is row 2 cell 1");
	    aspose_wbuilder.insertCell();
	    aspose_wbuilder.writeln("This is row 2 cell 2");
	    aspose_wbuilder.endRow();

	    // `endTable` must run before conversion so the table passed to `convert` is complete.
	    aspose_wbuilder.endTable();

	    // The HTML target is a fresh DOM whose single stylesheet is the one fetched back by index
	    // 0 for `convert`, so rules written there can be inspected through `aspose_style`.
	    HtmlDom hdoc = new HtmlDom();

	    hdoc.getDocumentInfo().setTitle("Document #1");

	    CssStylesheet aspose_style = new CssStylesheet("style.css");

	    hdoc.getStyleSheets().addItem(aspose_style);

	    // The root div is the parent that `convert` appends to, so the generated table is expected
	    // to be its first child.
	    DivElement aspose_divElement = hdoc.getTree().addRoot(new DivElement());

	    // Act

		TableProcessor.convert(aspose_wtable, aspose_divElement, (CssStylesheet) hdoc.getStyleSheets().get_Item(0));

	    // Assert

	    TableElement aspose_table = Operators.as(aspose_divElement.getFirstChild(), TableElement.class);

	    // Each `isNotNull` after `Operators.as` checks that the conversion produced a node at that
	    // position in the expected nesting.
	    msAssert.isNotNull(aspose_table);



	    TableBodyElement aspose_tbody = Operators.as(aspose_table.getFirstChild(), TableBodyElement.class);

	    msAssert.isNotNull(aspose_tbody);



	    TableRowElement aspose_row_1 = Operators.as(aspose_tbody.getFirstChild(), TableRowElement.class);

	    msAssert.isNotNull(aspose_row_1);



	    // `getCell` is used with 1-based positions here: `getCell(1)` must return the cell holding
	    // "This is row 1 cell 1".
	    TableCellElement aspose_cell_1 = Operators.as(aspose_row_1.getCell(1), TableCellElement.class);

	    msAssert.isNotNull(aspose_cell_1);

	    msAssert.isNotNull(aspose_cell_1.getFirstChild());

	    ParagraphElement aspose_b = Operators.as(aspose_cell_1.getFirstChild(), ParagraphElement.class);

	    msAssert.isNotNull(aspose_b);

	    SpanElement aspose_span = Operators.as(aspose_b.getFirstChild(), SpanElement.class);

	    msAssert.isNotNull(aspose_span);

	    TextNode aspose_text = Operators.as(aspose_span.getFirstChild(), TextNode.class);

	    msAssert.isNotNull(aspose_text);

	    msAssert.isNotNull(aspose_text.getTextContent());

	    msAssert.areEqual("This is row 1 cell 1", aspose_text.getTextContent());



	    // `getCell(2)` is the second cell of the row, matching the 1-based use above.
	    TableCellElement aspose_cell_2 = Operators.as(aspose_row_1.getCell(2), TableCellElement.class);

	    msAssert.isNotNull(aspose_cell_2);

	    msAssert.isNotNull(aspose_cell_2.getFirstChild());

	    aspose_b = Operators.as(aspose_cell_2.getFirstChild(), ParagraphElement.class);

	    msAssert.isNotNull(aspose_b);

	    aspose_span = Operators.as(aspose_b.getFirstChild(), SpanElement.class);

	    msAssert.isNotNull(aspose_span);

	    aspose_text = Operators.as(aspose_span.getFirstChild(), TextNode.class);

	    msAssert.isNotNull(aspose_text);

	    msAssert.isNotNull(aspose_text.getTextContent());

	    msAssert.areEqual("This is row 1 cell 2", aspose_text.getTextContent());



	    // `getRows().get(1)` is a list lookup, so index 1 selects the second row, while `getCell`
	    // keeps its 1-based positions.
	    TableRowElement aspose_row_2 = Operators.as(aspose_tbody.getRows().get(1), TableRowElement.class);

	    msAssert.isNotNull(aspose_row_2);

	    TableCellElement aspose_cell_3 = Operators.as(aspose_row_2.getCell(1), TableCellElement.class);

	    msAssert.isNotNull(aspose_cell_3);

	    msAssert.isNotNull(aspose_cell_3.getFirstChild());

	    aspose_b = Operators.as(aspose_cell_3.getFirstChild(), ParagraphElement.class);

	    msAssert.isNotNull(aspose_b);

	    aspose_span = Operators.as(aspose_b.getFirstChild(), SpanElement.class);

	    msAssert.isNotNull(aspose_span);

	    aspose_text = Operators.as(aspose_span.getFirstChild(), TextNode.class);

	    msAssert.isNotNull(aspose_text);

	    msAssert.isNotNull(aspose_text.getTextContent());

	    msAssert.areEqual("This is row 2 cell 1", aspose_text.getTextContent());



	    TableCellElement aspose_cell_4 = Operators.as(aspose_row_2.getCell(2), TableCellElement.class);

	    msAssert.isNotNull(aspose_cell_4);

	    msAssert.isNotNull(aspose_cell_4.getFirstChild());

	    aspose_b = Operators.as(aspose_cell_4.getFirstChild(), ParagraphElement.class);

	    msAssert.isNotNull(aspose_b);

	    aspose_span = Operators.as(aspose_b.getFirstChild(), SpanElement.class);

	    msAssert.isNotNull(aspose_span);

	    aspose_text = Operators.as(aspose_span.getFirstChild(), TextNode.class);

	    msAssert.isNotNull(aspose_text);

	    msAssert.isNotNull(aspose_text.getTextContent());

	    msAssert.areEqual("This is row 2 cell 2", aspose_text.getTextContent());



	    // Assert custom attributes of parent table

	    msAssert.isTrue(aspose_table.getClassAttributes().containsClass("table001"));



	    // Assert custom style sheet styles

	    msAssert.greater(aspose_style.getRules().size(), 0);

	    // The rule is looked up by the literal selector text "#table001"; only its presence,
	    // selector and declarations are checked, not their values.
	    CssRule aspose_firstRule = aspose_style.getRules().getRule("#table001");

	    msAssert.isNotNull(aspose_firstRule);

	    msAssert.isNotNull(aspose_firstRule.getSelector());

	    msAssert.isNotNull(aspose_firstRule.getDeclarations());
	}
	
	/**
	 * Builds a three-row table with right-to-left text, per-cell preferred widths and horizontal
	 * and vertical merge settings, then sets table-level bidi, alignment and width before
	 * converting.
	 */
	@Test
	@Public
	public final void testBidi() throws Exception {
	    // Arrange
	    Document aspose_wdoc = new Document();
	    DocumentBuilder aspose_wbuilder = new DocumentBuilder(aspose_wdoc);

	    Table aspose_wtable = aspose_wbuilder.startTable();
	    // The height rule is set before the first cell so it is in place when row one is started.
	    aspose_wbuilder.getRowFormat().setHeightRule(0);	//HeightRule
	    aspose_wbuilder.insertCell();
	    aspose_wtable.autoFit(1);	//AutoFitBehavior

	    aspose_wbuilder.getCellFormat().setVerticalAlignment(2);	//CellVerticalAlignment
	    // `writeln` followed by `write` gives the first cell two paragraphs; only the first
	    // paragraph's text is asserted below.
	    aspose_wbuilder.writeln("سلول 1");
	    aspose_wbuilder.write("سلول 1.1");
	    aspose_wbuilder.insertCell();
	    // The 100 percent preferred width is applied to the second cell, right after it is
	    // inserted.
	    aspose_wbuilder.getCellFormat().setPreferredWidth(PreferredWidth.fromPercent(100.0));
	    aspose_wbuilder.writeln("سلول 2");

	    // Horizontal merge values are set just before and just after the third cell of row one is
	    // inserted.
	    aspose_wbuilder.getCellFormat().setHorizontalMerge(1);	//CellMerge
	    aspose_wbuilder.insertCell();
	    aspose_wbuilder.getCellFormat().setHorizontalMerge(2);	//CellMerge
	    aspose_wbuilder.endRow();

	    aspose_wbuilder.insertCell();
	    aspose_wbuilder.getRowFormat().setHeight(100.0);
	    aspose_wbuilder.getRowFormat().setHeightRule(1);	//HeightRule

	    // In rows two and three each cell gets its own vertical merge value right after insertion;
	    // the second cell of row two is the one later expected to span two rows.
	    aspose_wbuilder.getCellFormat().setVerticalMerge(0);	//CellMerge
	    aspose_wbuilder.getCellFormat().setPreferredWidth(PreferredWidth.AUTO);
	    aspose_wbuilder.writeln("سلول 3");
	    aspose_wbuilder.insertCell();
	    aspose_wbuilder.getCellFormat().setVerticalMerge(1);	//CellMerge
	    aspose_wbuilder.writeln("سلول 4");
	    aspose_wbuilder.insertCell();
	    aspose_wbuilder.getCellFormat().setVerticalMerge(0);	//CellMerge
	    aspose_wbuilder.writeln("سلول 5");
	    aspose_wbuilder.endRow();

	    aspose_wbuilder.insertCell();
	    aspose_wbuilder.getCellFormat().setVerticalMerge(0);	//CellMerge
	    aspose_wbuilder.writeln("سلول 6");
	    aspose_wbuilder.insertCell();
	    // This middle cell of row three receives no text of its own.
	    aspose_wbuilder.getCellFormat().setVerticalMerge(2);	//CellMerge
	    aspose_wbuilder.insertCell();
	    aspose_wbuilder.writeln("سلول 7");
	    aspose_wbuilder.endRow();

	    aspose_wbuilder.endTable();

	    // Bidi, alignment and the 99 percent width are set on the finished table after `endTable`
	    // but before `convert`, so the converter reads them from the table object.
	    aspose_wtable.setBidi(true);
	    aspose_wtable.setAlignment(2);	//Alignment
	    aspose_wtable.setPreferredWidth(PreferredWidth.fromPercent(99.0));

	    HtmlDom hdoc = new HtmlDom();

	    hdoc.getDocumentInfo().setTitle("Document #1");

	    CssStylesheet aspose_style = new CssStylesheet("style.css");

	    hdoc.getStyleSheets().addItem(aspose_style);

	    DivElement aspose_divElement = hdoc.getTree().addRoot(new DivElement());

	    // Act

		TableProcessor.convert(aspose_wtable, aspose_divElement, (CssStylesheet) hdoc.getStyleSheets().get_Item(0));

	    // Assert
	    TableElement aspose_table = Operators.as(aspose_divElement.getFirstChild(), TableElement.class);
	    msAssert.isNotNull(aspose_table);
	    // The table is expected to carry exactly two class-attribute entries, one of them matching
	    // `PredefinedAttributes.CLASS`.
	    msAssert.areEqual(2, aspose_table.getClassAttributes().size());
	    msAssert.isTrue(aspose_table.getClassAttributes().containsItem(PredefinedAttributes.CLASS));

	    TableBodyElement aspose_tbody = Operators.as(aspose_table.getFirstChild(), TableBodyElement.class);
	    msAssert.isNotNull(aspose_tbody);
	    // Three builder rows must become exactly three children of the tbody.
	    msAssert.areEqual(3, aspose_tbody.getChildCount());

	    TableRowElement aspose_row_1 = Operators.as(aspose_tbody.getFirstChild(), TableRowElement.class);
	    msAssert.isNotNull(aspose_row_1);
	    // Row one still yields three child cells even though its third cell was given horizontal
	    // merge settings.
	    msAssert.areEqual(3, aspose_row_1.getChildCount());

	    TableCellElement aspose_cell_1 = Operators.as(aspose_row_1.getCell(1), TableCellElement.class);
	    msAssert.isNotNull(aspose_cell_1);
	    msAssert.isNotNull(aspose_cell_1.getFirstChild());
	    ParagraphElement aspose_b = Operators.as(aspose_cell_1.getFirstChild(), ParagraphElement.class);
	    msAssert.isNotNull(aspose_b);
	    SpanElement aspose_span = Operators.as(aspose_b.getFirstChild(), SpanElement.class);
	    msAssert.isNotNull(aspose_span);
	    TextNode aspose_text = Operators.as(aspose_span.getFirstChild(), TextNode.class);
	    msAssert.isNotNull(aspose_text);
	    msAssert.isNotNull(aspose_text.getTextContent());
	    // Only the first paragraph of cell one is checked, so the "1.1" line written after
	    // `writeln` is not part of this text.
	    msAssert.areEqual("سلول 1", aspose_text.getTextContent());


	    TableCellElement aspose_cell_2 = Operators.as(aspose_row_1.getCell(2), TableCellElement.class);
	    msAssert.isNotNull(aspose_cell_2);
	    msAssert.isNotNull(aspose_cell_2.getFirstChild());
	    aspose_b = Operators.as(aspose_cell_2.getFirstChild(), ParagraphElement.class);
	    msAssert.isNotNull(aspose_b);
	    aspose_span = Operators.as(aspose_b.getFirstChild(), SpanElement.class);
	    msAssert.isNotNull(aspose_span);
	    aspose_text = Operators.as(aspose_span.getFirstChild(), TextNode.class);
	    msAssert.isNotNull(aspose_text);
	    msAssert.isNotNull(aspose_text.getTextContent());
	    msAssert.areEqual("سلول 2", aspose_text.getTextContent());

	    TableRowElement aspose_row_2 = Operators.as(aspose_tbody.getRows().get(1), TableRowElement.class);
	    msAssert.isNotNull(aspose_row_2);
	    msAssert.areEqual(3, aspose_row_2.getChildCount());
	    TableCellElement aspose_cell_3 = Operators.as(aspose_row_2.getCell(1), TableCellElement.class);
	    msAssert.isNotNull(aspose_cell_3);
	    msAssert.isNotNull(aspose_cell_3.getFirstChild());
	    aspose_b = Operators.as(aspose_cell_3.getFirstChild(), ParagraphElement.class);
	    msAssert.isNotNull(aspose_b);
	    aspose_span = Operators.as(aspose_b.getFirstChild(), SpanElement.class);
	    msAssert.isNotNull(aspose_span);
	    aspose_text = Operators.as(aspose_span.getFirstChild(), TextNode.class);
	    msAssert.isNotNull(aspose_text);
	    msAssert.isNotNull(aspose_text.getTextContent());
	    msAssert.areEqual("سلول 3", aspose_text.getTextContent());

	    TableCellElement aspose_cell_4 = Operators.as(aspose_row_2.getCell(2), TableCellElement.class);
	    msAssert.isNotNull(aspose_cell_4);
	    msAssert.isNotNull(aspose_cell_4.getFirstChild());
	    // The cell whose vertical merge value differs from its neighbours is expected to come out
	    // with `rowSpan` 2.
	    msAssert.areEqual(2, aspose_cell_4.getRowSpan());
	    aspose_b = Operators.as(aspose_cell_4.getFirstChild(), ParagraphElement.class);
	    msAssert.isNotNull(aspose_b);
	    aspose_span = Operators.as(aspose_b.getFirstChild(), SpanElement.class);
	    msAssert.isNotNull(aspose_span);
	    aspose_text = Operators.as(aspose_span.getFirstChild(), TextNode.class);
	    msAssert.isNotNull(aspose_text);
	    msAssert.isNotNull(aspose_text.getTextContent());
	    msAssert.areEqual("سلول 4", aspose_text.getTextContent());

	    TableCellElement aspose_cell_5 = Operators.as(aspose_row_2.getCell(3), TableCellElement.class);
	    msAssert.isNotNull(aspose_cell_5);
	    msAssert.isNotNull(aspose_cell_5.getFirstChild());
	    aspose_b = Operators.as(aspose_cell_5.getFirstChild(), ParagraphElement.class);
	    msAssert.isNotNull(aspose_b);
	    aspose_span = Operators.as(aspose_b.getFirstChild(), SpanElement.class);
	    msAssert.isNotNull(aspose_span);
	    aspose_text = Operators.as(aspose_span.getFirstChild(), TextNode.class);
	    msAssert.isNotNull(aspose_text);
	    msAssert.isNotNull(aspose_text.getTextContent());
	    msAssert.areEqual("سلول 5", aspose_text.getTextContent());


	    // Assert custom attributes of parent table
	    msAssert.isTrue(aspose_table.getClassAttributes().containsClass("table001"));

	    // Assert custom style sheet styles
	    msAssert.greater(aspose_style.getRules().size(), 0);
	    // The stylesheet checks repeat those of the first test against this test's own fresh
	    // stylesheet.
	    CssRule aspose_firstRule = aspose_style.getRules().getRule("#table001");
	    msAssert.isNotNull(aspose_firstRule);
	    msAssert.isNotNull(aspose_firstRule.getSelector());
	    msAssert.isNotNull(aspose_firstRule.getDeclarations());
	}
}
