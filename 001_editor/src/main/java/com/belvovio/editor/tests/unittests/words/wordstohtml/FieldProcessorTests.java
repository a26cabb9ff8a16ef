/*
 * Drives FieldConverter over several kinds of fields and inspects the HTML it appends under a
 * shared target element. Each test inserts fields through the shared builder and refreshes them
 * with updateFields or the field's own update. It then passes the field's start node, the target
 * element and the stylesheet to convert. Depending on the field, the output is checked as one of
 * these: a form-field element with a type code and attributes, a select with option children, a
 * span, or a sequence of spans and an anchor. The table-of-contents case instead expects nothing
 * to be appended. The four shared fields are read but not assigned here.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.tohtml.processors.FieldConverter;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.html.elements.HtmlOptionElement;
import com.belvovio.editor.htmlcss.html.elements.HtmlSelectElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.html.elements.FormFieldInfo;
import com.belvovio.editor.htmlcss.html.HtmlStyledElement;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.CssProperty;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.c.a.w.Field;
import com.belvovio.editor.internal.c.a.w.FieldAuthor;
import com.belvovio.editor.internal.layout4.FieldCollection;
import com.belvovio.editor.internal.c.a.w.FieldRef;
import com.belvovio.editor.internal.c.a.w.FieldStart;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/** 
 Test class for FieldConverter class.
 
*/
@Test
public class FieldProcessorTests
{
	/**
	 * Document whose range supplies the fields to convert.
	 */
	private Document document;
	private DocumentBuilder documentBuilder;
	private CssStylesheet cssStylesheet;
	/**
	 * Target element for the conversion output; child counts and positions are asserted, so it
	 * must start empty.
	 */
	private HtmlElement htmlNode;

	@Test
	@Public
	public final void processFieldToc() throws Exception
	{
		// The switch string is passed through verbatim to the table-of-contents field.
		documentBuilder.insertTableOfContents("\\o \"1-3\" \\h \\z \\u");

		// Start the actual document content on the second page.
		documentBuilder.insertBreak(1);

		// Build a document with complex structure by applying different heading styles thus creating TOC entries.
		documentBuilder.getParagraphFormat().setStyleIdentifier(1);
		// Headings written at two style identifiers give the table of contents entries to collect
		// once updateFields runs.
		documentBuilder.writeln("Heading 1");

		documentBuilder.getParagraphFormat().setStyleIdentifier(2);
		documentBuilder.writeln("Heading 1.1");
		documentBuilder.writeln("Heading 1.2");

		// Index 0 is the table-of-contents field because it was inserted before anything else.
		Field fieldToc = document.getRange().getFields().get(0);
		document.updateFields();

		// convert returns a node, cast here to FieldStart; for this field nothing is appended, so
		// the child count must stay 0.
		FieldStart fieldTocStart = (FieldStart)FieldConverter.convert(fieldToc.getStart(), htmlNode, cssStylesheet);
		msAssert.isNotNull(fieldTocStart);
		msAssert.areEqual(Integer.valueOf(0), Integer.valueOf(htmlNode.getChildCount()));
	}

	@Test
	@Public
	public final void processFieldCheckBox() throws Exception
	{
		// The checked flag passed here is what the "checked" boolean attribute asserted below
		// reflects.
		documentBuilder.insertCheckBox("CheckBox", true, true, 0);

		Field field = document.getRange().getFields().get(0);
		document.updateFields();
		FieldConverter.convert(field.getStart(), htmlNode, cssStylesheet);

		FormFieldInfo htmlFieldInfo = (FormFieldInfo)htmlNode.getFirstChild();

		msAssert.isNotNull(htmlFieldInfo);
		// Type code 3 is the value expected for a checkbox form field.
		msAssert.isTrue(htmlFieldInfo.getType() == 3);
		msAssert.isTrue(htmlFieldInfo.getAttributes().containsItem(new BooleanAttribute("checked", true)));
	}

	@Test
	@Public
	public final void processFieldAuthor() throws Exception
	{
		// appendField with code 17 is cast to FieldAuthor; the name is set and update is called so
		// the result reflects it before conversion.
		FieldAuthor field = (FieldAuthor)documentBuilder.getCurrentParagraph().appendField(17, false);
		field.setAuthorName("Test1");
		field.update();

		FieldConverter.convert(field.getStart(), htmlNode, cssStylesheet);

		SpanElement2 htmlFieldInfo = (SpanElement2)htmlNode.getFirstChild();

		msAssert.isNotNull(htmlFieldInfo);
		((HtmlStyledElement)htmlFieldInfo.getFirstChild()).applyStyle();
	}

	@Test
	@Public
	public final void processFieldComboBox() throws Exception
	{
		String[] values = {"One", "Two", "Three"};
		// Default index 0 selects the first value, so the first option must carry a true
		// "selected" attribute.
		documentBuilder.insertComboBox("DropDown", values, 0);
		Field field = document.getRange().getFields().get(0);
		document.updateFields();
		FieldConverter.convert(field.getStart(), htmlNode, cssStylesheet);

		HtmlSelectElement htmlFieldInfo = (HtmlSelectElement)htmlNode.getFirstChild();

		msAssert.isNotNull(htmlFieldInfo);
		// One option child is expected per supplied value, so three here.
		msAssert.areEqual(Integer.valueOf(values.length), Integer.valueOf(htmlFieldInfo.getChildCount()));

		HtmlOptionElement defaultValue = (HtmlOptionElement)htmlFieldInfo.getFirstChild();
		msAssert.isNotNull(defaultValue);
		msAssert.isTrue(defaultValue.getAttributes().containsItem(new BooleanAttribute("selected", true)));

	}

	@Test
	@Public
	public final void processFieldText() throws Exception
	{
		DateTime date = DateTime.getNow().Clone();

		// Four text inputs are created with type arguments 0, 1, 3 and 4 and are converted in
		// insertion order below.
		documentBuilder.insertTextInput("TextInput", 0, "", "Hello", 0);
		documentBuilder.insertTextInput("TextInput", 1, "", "1", 0);

		documentBuilder.insertTextInput("TextInput", 3, "", date.toString(), 0);
		documentBuilder.insertTextInput("TextInput", 4, "", date.toString(), 0);

		document.updateFields();

		FieldCollection fields = document.getRange().getFields();
		// Each field is converted into the same target, so after field i there are i + 1 children
		// and child i is the one just produced; at i = 2, for example, the third input yields the
		// third child.
		for (int i = 0; i < fields.getCount(); i++)
		{

			FieldConverter.convert(fields.get(i).getStart(), htmlNode, cssStylesheet);

			msAssert.areEqual(Integer.valueOf(i + 1), Integer.valueOf(htmlNode.getChildCount()));
			FormFieldInfo htmlFieldInfo = (FormFieldInfo)htmlNode.getChildren().get(i);
			msAssert.isNotNull(htmlFieldInfo);

			// Input types 0, 1, 3 and 4 are expected to come out as form-field types 0, 10, 11 and
			// 12; a mismatch reports the actual and expected values.
			switch (i)
			{
				case 0:
					msAssert.isTrue(htmlFieldInfo.getType() == 0, StringExtensions.format("Actual value is '{0}', while expected is '{1}'", htmlFieldInfo.getType(), (byte) 0));
					break;
				case 1:
					msAssert.isTrue(htmlFieldInfo.getType() == 10, StringExtensions.format("Actual value is '{0}', while expected is '{1}'", htmlFieldInfo.getType(), (byte) 10));
					break;
				case 2:
					msAssert.isTrue(htmlFieldInfo.getType() == 11, StringExtensions.format("Actual value is '{0}', while expected is '{1}'", htmlFieldInfo.getType(), (byte) 11));
					break;
				case 3:
					msAssert.isTrue(htmlFieldInfo.getType() == 12, StringExtensions.format("Actual value is '{0}', while expected is '{1}'", htmlFieldInfo.getType(), (byte) 12));
					break;
			}
		}
	}


	@Test
	@Public
	public final void processFieldRef() throws Exception
	{
		documentBuilder.getParagraphFormat().setStyleIdentifier(1);
		documentBuilder.startBookmark("bm_heading");
		documentBuilder.writeln("This is the paragraph whose text I want to refer to.");
		documentBuilder.endBookmark("bm_heading");
		documentBuilder.getParagraphFormat().clearFormatting();
		documentBuilder.writeln();
		documentBuilder.writeln();

		// Field code 3 is cast to FieldRef and pointed at the bookmark written above, with the
		// paragraph-number and hyperlink flags on.
		FieldRef refField = (FieldRef)documentBuilder.insertField(3, false);
		refField.setBookmarkName("bm_heading");
		refField.setInsertParagraphNumber(true);
		refField.setInsertHyperlink(true);
		refField.update();

		// The REF field is the only field in the document, so index 0 is refField; its field code
		// is used in the assertions below.
		Field field = document.getRange().getFields().get(0);
		FieldRef refValue = (FieldRef)field;

		document.updateFields();

		FieldConverter.convert(field.getStart(), htmlNode, cssStylesheet);

		// Three children are expected: a span marking the field start, a span holding the field
		// code, and an anchor.
		msAssert.areEqual(Integer.valueOf(3), Integer.valueOf(htmlNode.getChildCount()));

		SpanElement2 spanElement = (SpanElement2)htmlNode.getFirstChild();
		msAssert.isNotNull(spanElement);
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(spanElement.getAttributes().size()));
		String id = spanElement.getAttributes().generateId(false);
		msAssert.isNotNull(id);
		CssRule cssRule = cssStylesheet.findRule(StringExtensions.concat(new String[]{"#", id}), false);
		msAssert.isNotNull(cssRule);
		// The start span's rule must carry the property -aw-field-start set to "true".
		msAssert.isTrue(cssRule.getDeclarations().containsItem(new CssProperty("-aw-field-start", "true")));

		SpanElement2 spanElement2 = (SpanElement2)htmlNode.getChildren().get(1);
		msAssert.isNotNull(spanElement2);
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(spanElement2.getAttributes().size()));
		String id2 = spanElement2.getAttributes().generateId(false);
		msAssert.isNotNull(id2);
		CssRule cssRule2 = cssStylesheet.findRule(StringExtensions.concat(new String[]{"#", id2}), false);
		msAssert.isNotNull(cssRule2);
		// The code span's rule must hold the field code exactly as the field reports it.
		msAssert.isTrue(cssRule2.getDeclarations().containsItem(new CssProperty("-aw-field-code", refValue.getFieldCode())));

		// The third child must be an anchor element.
		AnchorElement aElm = (AnchorElement)htmlNode.getChildren().get(2);
		msAssert.isNotNull(aElm);
	}
}
