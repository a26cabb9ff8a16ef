/*
 * Unit tests run SdtProcessor.process on structured document tags, either built in memory or
 * loaded from a test document, and check the HTML elements it appends under a parent element. Each
 * test builds a Document, adds tags, then builds an HtmlDom with a linked stylesheet and a parent
 * element classed documentMainContent. It passes tag, parent and stylesheet to process. Assertions
 * then check the child count and the shape of each produced child: span wrappers around form field
 * info or select elements, a bare text area, or bare form field entries. Two tests share
 * processStdTocDocument and differ only in the license state they require.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.tohtml.SdtProcessor;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.html.elements.HtmlSelectElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.html.elements.TextAreaElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.html.elements.FormFieldInfo;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.c.a.w.LoadOptions;
import com.belvovio.editor.internal.c.a.w.Paragraph;
import com.belvovio.editor.internal.c.a.w.Run;
import com.belvovio.editor.internal.c.a.w.SdtListItem;
import com.belvovio.editor.internal.c.a.w.Shape;
import com.belvovio.editor.internal.c.a.w.StructuredDocumentTag;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import java.awt.Color;

import org.testng.annotations.Test;

/**
 * The class-level TestNG annotation makes each public method a test, so the private
 * processStdTocDocument helper runs only through the two license tests that call it.
 */
@Test
public class SdtProcessorTests
{
    @Test
    @Public
	public final void processCheckbox() throws Exception
    {
        Document doc = new Document();
        // The builder inserts at its cursor, so tags land in the document in the order they are
        // inserted here.
        DocumentBuilder builder = new DocumentBuilder(doc);
        // Checkbox
        StructuredDocumentTag checkboxSdt = new StructuredDocumentTag(doc, 13, 1);
        // Only the first tag is marked checked; the second keeps its default state so the two
        // outputs can be compared.
        checkboxSdt.setChecked(true);
        builder.insertNode(checkboxSdt);
        // Empty checkbox
        StructuredDocumentTag emptyCheckboxSdt = new StructuredDocumentTag(doc, 13, 1);
        builder.insertNode(emptyCheckboxSdt);

        HtmlDom htmlDom = new HtmlDom();
        htmlDom.getProperties().setTitle("Document #1");

        // create the style sheet and link it to the document
        CssStylesheet cssStyleSheet = new CssStylesheet("style.css");
        // Registering the stylesheet with the DOM before processing means the same stylesheet
        // object that process receives is the one linked to the page.
        htmlDom.getStyleSheets().addItem(cssStyleSheet);

        // addElement returns the element it added, which then serves as the parent that process
        // appends to.
        HtmlElement parentElement = htmlDom.getElements().addElement(new HtmlElement());
        parentElement.getAttributes().addItem(new ClassAttribute("documentMainContent"));

        // Both calls append to the same parent, so call order fixes child order: the checked box
        // is the first child and the empty one the second.
        SdtProcessor.process(checkboxSdt, parentElement, cssStyleSheet);
        SdtProcessor.process(emptyCheckboxSdt, parentElement, cssStyleSheet);

        // One child per processed checkbox tag, each expected to be a span wrapper.
        msAssert.areEqual(2, parentElement.getChildCount());

        // Checkbox
        SpanElement2 spanElement = (SpanElement2) parentElement.getFirstChild();
        msAssert.isNotNull(spanElement);
        FormFieldInfo checkboxFormField = (FormFieldInfo) spanElement.getFirstChild();
        msAssert.isNotNull(checkboxFormField);
        // The checkbox form field must report type 3 regardless of its checked state, as the empty
        // checkbox below checks too.
        msAssert.isTrue(checkboxFormField.getType() == 3);
        // The checked state appears as a boolean attribute named checked with value true.
        msAssert.isTrue(checkboxFormField.getAttributes().containsItem(new BooleanAttribute("checked", true)));
        // Empty checkbox
        SpanElement2 emptySpanElement = (SpanElement2) parentElement.getSecondChild();
        msAssert.isNotNull(emptySpanElement);
        FormFieldInfo emptyCheckboxFormField = (FormFieldInfo) emptySpanElement.getFirstChild();
        msAssert.isNotNull(emptyCheckboxFormField);
        msAssert.isTrue(emptyCheckboxFormField.getType() == 3);
        // An unchecked box carries no attributes at all, not a checked attribute set to false.
        msAssert.isTrue(emptyCheckboxFormField.getAttributes().size() == 0);
    }

    @Test
    @Public
	public final void processDatePicker() throws Exception
    {
        Document doc = new Document();
        DocumentBuilder builder = new DocumentBuilder(doc);

        StructuredDocumentTag sdtDatePicker = new StructuredDocumentTag(doc, 6, 1);
        // The date is the current time, so the test does not depend on a fixed date; only the
        // field type is asserted, not the rendered value.
        sdtDatePicker.setFullDate(DateTime.toJava(DateTime.getNow()));
        builder.insertNode(sdtDatePicker);

        HtmlDom htmlDom = new HtmlDom();
        htmlDom.getProperties().setTitle("Document #1");

        // create the style sheet and link it to the document
        CssStylesheet cssStyleSheet = new CssStylesheet("style.css");
        htmlDom.getStyleSheets().addItem(cssStyleSheet);

        HtmlElement parentElement = htmlDom.getElements().addElement(new HtmlElement());
        parentElement.getAttributes().addItem(new ClassAttribute("documentMainContent"));

        SdtProcessor.process(sdtDatePicker, parentElement, cssStyleSheet);

        msAssert.areEqual(1, parentElement.getChildCount());

        SpanElement2 spanElement = (SpanElement2) parentElement.getFirstChild();
        msAssert.isNotNull(spanElement);
        FormFieldInfo datePickerFormField = (FormFieldInfo) spanElement.getFirstChild();
        msAssert.isNotNull(datePickerFormField);
        // A date picker is expected to yield a span holding a form field of type 11.
        msAssert.isTrue(datePickerFormField.getType() == 11);
    }

    @Test
    @Public
	public final void processShapeTextAreaSdtElement() throws Exception
    {
        Document doc = new Document();
        // Ensure a Shape has been inserted
        Shape groupTextBox = new Shape(doc, 202);
        // Wrap, alignment, size and z-order are set on the shape, but the assertions check only
        // what the tag inside it becomes.
        groupTextBox.setWrapType(3);
        groupTextBox.setHorizontalAlignment(2);
        groupTextBox.setVerticalAlignment(1);
        groupTextBox.setHeight(50);
        groupTextBox.setWidth(200);
        groupTextBox.setZOrder(2);

        StructuredDocumentTag sdtTextArea = new StructuredDocumentTag(doc, 12, 2);
        sdtTextArea.setMultiline(true);
        // The tag is appended to the shape rather than to a paragraph, so process sees it with the
        // shape as its container.
        groupTextBox.appendChild(sdtTextArea);

        doc.getFirstSection().getBody().getFirstParagraph().appendChild(groupTextBox);

        HtmlDom htmlDom = new HtmlDom();
        htmlDom.getProperties().setTitle("Document #1");

        // create the style sheet and link it to the document
        CssStylesheet cssStyleSheet = new CssStylesheet("style.css");
        htmlDom.getStyleSheets().addItem(cssStyleSheet);

        HtmlElement parentElement = htmlDom.getElements().addElement(new HtmlElement());
        parentElement.getAttributes().addItem(new ClassAttribute("documentMainContent"));

        // Fields are updated before processing, after the shape and tag are in place.
        doc.updateFields();

        // let's apply a writer
        SdtProcessor.process(sdtTextArea, parentElement, cssStyleSheet);

        msAssert.areEqual(1, parentElement.getChildCount());

        // Unlike the other tag kinds here, the text area is expected directly under the parent,
        // with no span wrapper.
        TextAreaElement textArea = (TextAreaElement) parentElement.getFirstChild();
        msAssert.isNotNull(textArea);
    }

    @Test
    @Public
	public final void processDocPartObjSdtElementTrial() throws Exception {
      // Holding the shared license lock keeps other code that takes the same lock from changing
      // license state between the unlicensed assertion and the processing run.
      synchronized(TestLicenses.getLock())  {
        // Make sure that our License is not configured!
        msAssert.isFalse(LicenseChecker.isLicensed());

        // The helper asserts the same single-child result as the licensed test.
        processStdTocDocument();

      }
    }

    @Test
    @Public
	public final void processDocPartObjSdtElementLicensed() throws Exception {
        String licenseFile = TestLicenses.getLicenseFile();
        // When no license file is configured, the fallback from TestLicenses is used instead.
        if (licenseFile == null) licenseFile = TestLicenses.getLicenseFallback();
        new License().setLicense(licenseFile);

        // The license call must have taken effect before processing, or this assertion fails
        // first.
        msAssert.isTrue(LicenseChecker.isLicensed());
        processStdTocDocument();
    }

    private void processStdTocDocument() throws Exception
    {
        LoadOptions loadOptions = new LoadOptions(20, null, null);
        // The test document is read from the shared data directory with the given load options.
        Document doc = new Document(Path.combine(TestPaths.getDataDirectory(), "Document.StdTOC.docx"), loadOptions);

        HtmlDom htmlDom = new HtmlDom();
        htmlDom.getProperties().setTitle("Document #1");

        // create the style sheet and link it to the document
        CssStylesheet cssStyleSheet = new CssStylesheet("style.css");
        htmlDom.getStyleSheets().addItem(cssStyleSheet);
        HtmlElement bodyElement =
                htmlDom.getElements().addElement(new HtmlElement());
        bodyElement.getAttributes().addItem(new ClassAttribute("documentMainContent"));

        StructuredDocumentTag sdtElement =
                (StructuredDocumentTag) doc.getChild(28, 0, true);
        SdtProcessor.process(sdtElement, bodyElement, cssStyleSheet);

        // The loaded tag must yield exactly one child under the body element in both license
        // states.
        msAssert.areEqual(1, bodyElement.getChildCount());
    }


    @Test
    @Public
    public final void processComboBox() throws Exception
    {
        Document doc = new Document();
        DocumentBuilder builder = new DocumentBuilder(doc);
        // Comboobox with tag
        StructuredDocumentTag sdtTaggedComboobox = new StructuredDocumentTag(doc, 5, 1);
        // The combo box gets three items and no selected value, unlike the drop-down list below.
        sdtTaggedComboobox.getListItems().add(new SdtListItem("Choose an item", "-1"));
        sdtTaggedComboobox.getListItems().add(new SdtListItem("Item 1", "1"));
        sdtTaggedComboobox.getListItems().add(new SdtListItem("Item 2", "2"));
        builder.insertNode(sdtTaggedComboobox);
        // Dropdownlist boolItem
        StructuredDocumentTag sdtDropdownList = new StructuredDocumentTag(doc, 4, 1);
        sdtDropdownList.getListItems().add(new SdtListItem("Item 1", "1"));
        SdtListItem boolListItem = new SdtListItem("Item 2", "2");
        sdtDropdownList.getListItems().add(boolListItem);
        sdtDropdownList.getListItems().add(new SdtListItem("Item 3", "3"));
        // The middle item is selected, so the list has a selection sitting between two unselected
        // items.
        sdtDropdownList.getListItems().setSelectedValue(boolListItem);
        builder.insertNode(sdtDropdownList);

        HtmlDom htmlDom = new HtmlDom();
        htmlDom.getProperties().setTitle("Document #1");

        // create the style sheet and link it to the document
        CssStylesheet cssStyleSheet = new CssStylesheet("style.css");
        htmlDom.getStyleSheets().addItem(cssStyleSheet);

        HtmlElement parentElement = htmlDom.getElements().addElement(new HtmlElement());
        parentElement.getAttributes().addItem(new ClassAttribute("documentMainContent"));

        // Combo box first, then drop-down list, so the first child is the combo box wrapper and
        // the second the list wrapper.
        SdtProcessor.process(sdtTaggedComboobox, parentElement, cssStyleSheet);
        SdtProcessor.process(sdtDropdownList, parentElement, cssStyleSheet);

        msAssert.areEqual(2, parentElement.getChildCount());

        // ComboBox
        SpanElement2 spanElement = (SpanElement2) parentElement.getFirstChild();
        msAssert.isNotNull(spanElement);
        // Both list kinds are expected as a select element inside a span.
        HtmlSelectElement comboBoxElement = (HtmlSelectElement) spanElement.getFirstChild();
        msAssert.isNotNull(comboBoxElement);
        // DropDownList
        spanElement = (SpanElement2) parentElement.getSecondChild();
        msAssert.isNotNull(spanElement);
        HtmlSelectElement dropdownlistElement = (HtmlSelectElement) spanElement.getFirstChild();
        msAssert.isNotNull(dropdownlistElement);
    }

    @Test
    @Public
    public final void processPlainText() throws Exception
    {
        Document doc = new Document();
        DocumentBuilder builder = new DocumentBuilder(doc);
        // Tagged plaintext
        StructuredDocumentTag sdtInlineTaggedPlainText = new StructuredDocumentTag(doc, 12, 1);
        Run plaintextRun = new Run(doc);
        plaintextRun.setText("Plain Text");
        plaintextRun.getFont().setColor(Color.GREEN);
        // Clearing the tag before adding the run leaves the green run as its only content.
        sdtInlineTaggedPlainText.clear();
        sdtInlineTaggedPlainText.getChildNodes().add(plaintextRun);
        builder.insertNode(sdtInlineTaggedPlainText);
        // Empty plaintext
        StructuredDocumentTag sdtInlineEmptyPlainText = new StructuredDocumentTag(doc, 12, 1);
        // The empty tag keeps whatever content the constructor gives it.
        builder.insertNode(sdtInlineEmptyPlainText);
        // Block tag
        StructuredDocumentTag sdtBlockTaggedPlainText = new StructuredDocumentTag(doc, 11, 2);
        sdtBlockTaggedPlainText.setMultiline(true);
        // The block tag holds a whole paragraph, so it is appended to the section body instead of
        // being inserted through the builder.
        Paragraph plaintextParagraph = new Paragraph(doc);
        plaintextRun = new Run(doc);
        plaintextRun.setText("Hello World");
        plaintextRun.getFont().setColor(Color.GREEN);
        plaintextParagraph.getRuns().add(plaintextRun);
        sdtBlockTaggedPlainText.getChildNodes().add(plaintextParagraph);
        builder.getCurrentSection().getBody().appendChild(sdtBlockTaggedPlainText);

        HtmlDom htmlDom = new HtmlDom();
        htmlDom.getProperties().setTitle("Document #1");

        // create the style sheet and link it to the document
        CssStylesheet cssStyleSheet = new CssStylesheet("style.css");
        htmlDom.getStyleSheets().addItem(cssStyleSheet);

        HtmlElement parentElement = htmlDom.getElements().addElement(new HtmlElement());
        parentElement.getAttributes().addItem(new ClassAttribute("documentMainContent"));

        // Processing order is inline tagged, inline empty, then block, which fixes the child
        // indices checked below.
        SdtProcessor.process(sdtInlineTaggedPlainText, parentElement, cssStyleSheet);
        SdtProcessor.process(sdtInlineEmptyPlainText, parentElement, cssStyleSheet);
        SdtProcessor.process(sdtBlockTaggedPlainText, parentElement, cssStyleSheet);

        // Three calls are expected to leave four children; the assertions below inspect only the
        // first three by index.
        msAssert.areEqual(4, parentElement.getChildCount());

        // InlineTaggedPlainText
        FormFieldInfo inlineTaggedFormFieldHeader = (FormFieldInfo) parentElement.getFirstChild();
        msAssert.isNotNull(inlineTaggedFormFieldHeader);
        // The inline tagged text yields a form field of type 0 with no attributes, placed directly
        // under the parent with no span wrapper.
        msAssert.isTrue(inlineTaggedFormFieldHeader.getType() == 0);
        msAssert.areEqual(0, inlineTaggedFormFieldHeader.getAttributes().size());
        // InlineEmptyPlainText
        FormFieldInfo inlineEmptyFormFieldHeader = (FormFieldInfo) parentElement.getChildren().get(1);
        msAssert.isNotNull(inlineEmptyFormFieldHeader);
        msAssert.isTrue(inlineEmptyFormFieldHeader.getType() == 0);
        msAssert.areEqual(0, inlineEmptyFormFieldHeader.getAttributes().size());
        // BlockTaggedPlainText
        SpanElement2 blockSdtElementHeader = (SpanElement2) parentElement.getChildren().get(2);
        msAssert.isNotNull(blockSdtElementHeader);
    }
}
