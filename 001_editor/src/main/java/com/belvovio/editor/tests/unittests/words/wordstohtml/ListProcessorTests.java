package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.tohtml.ListProcessor;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.html.elements.lists.ListItemElement;
import com.belvovio.editor.htmlcss.html.elements.lists.UnorderedList;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.html.HtmlStyledElement;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.specificdeclarations.ContentProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleType;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.c.a.w.List;
import com.belvovio.editor.internal.c.a.w.Paragraph;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ListProcessorTests
{
	/**
	 * processList starts at the first list paragraph and gathers all four consecutive items into
	 * one ul, so the container gets one child, not four.
	 */
	@Test
	@Public
	public final void processSimpleBulletListTest() throws Exception
	{
		//  Create document
		Document document = new Document();

		// Create DocumentBuilder for doc
		DocumentBuilder builder = new DocumentBuilder(document);

		// Apply the default bulleted list format
		builder.getListFormat().applyBulletDefault();
		// The paragraph is taken before any text is written; writeln moves the builder on to a new
		// paragraph, so this reference stays on the first item.
		Paragraph paragraph = builder.getCurrentParagraph();

		// Write the list items
		builder.writeln("Item 1");
		builder.writeln("Item 2");
		builder.writeln("Item 3");
		// write, not writeln, so no empty fifth paragraph is left with the list format; the item
		// checks expect exactly 4.
		builder.write("Item 4");

		// Create HTML document with stylesheet
		HtmlDom htmlDoc = new HtmlDom();
		htmlDoc.getProperties().setTitle("Document #1");
		CssStylesheet styleSheet = new CssStylesheet("style.css");
		htmlDoc.getStyleSheets().addItem(styleSheet);

		// Create main content tag
		HtmlElement container = htmlDoc.getBody().add(new HtmlElement());
		container.getClasses().addItem(new ClassAttribute("documentMainContent"));

		// Process list
		ListProcessor.processList(paragraph, container, styleSheet);

		// Assert all paragraphs with list format has been added to container
		msAssert.areEqual(1, container.getChildCount());

		// Assert created list
		UnorderedList htmlList = (UnorderedList)container.getFirstChild();
		msAssert.isNotNull(htmlList);
		// The expected value is cast to byte to match the byte type returned by getType.
		msAssert.areEqual((byte)1, htmlList.getType());
		msAssert.areEqual(4, htmlList.getChildCount());

		// Assert list items
		for(int i = 0; i < htmlList.getChildCount(); i++)
		{
			ListItemElement listItem = (ListItemElement)htmlList.getItems().get(i);
			msAssert.isNotNull(listItem);
			SpanElement2 span = (SpanElement2)listItem.getFirstChild();
			msAssert.isNotNull(span);
		}
	}

	/**
	 * Runs once for each list id from the data provider; every id needs a case in the switch
	 * below, or the default fails the test.
	 */
	@Test(dataProvider = "_processSimpleBulletFormatListTest")
	@Public
	public final void processSimpleBulletFormatListTest(int listId) throws Exception
	{
		//  Create document
		Document document = new Document();
		
		// Create list 
		List list = document.getLists().add(listId);

		// Create DocumentBuilder for doc
		DocumentBuilder builder = new DocumentBuilder(document);

		// Apply the list format
		builder.getListFormat().setList(list);
		Paragraph paragraph = builder.getCurrentParagraph();

		// Write the list items
		builder.writeln("Item 1");
		builder.writeln("Item 2");
		builder.writeln("Item 3");
		builder.write("Item 4");

		// Create HTML document with stylesheet
		HtmlDom htmlDoc = new HtmlDom();
		htmlDoc.getProperties().setTitle("Document #1");
		CssStylesheet styleSheet = new CssStylesheet("style.css");
		htmlDoc.getStyleSheets().addItem(styleSheet);

		// Create main content tag
		HtmlElement container = htmlDoc.getBody().add(new HtmlElement());
		container.getClasses().addItem(new ClassAttribute("documentMainContent"));

		// Process list
		ListProcessor.processList(paragraph, container, styleSheet);

		// Assert all paragraphs with list format has been added to container
		msAssert.areEqual(1, container.getChildCount());

		// Assert created list
		UnorderedList htmlList = (UnorderedList)container.getFirstChild();
		msAssert.isNotNull(htmlList);
		
		// Get the list class
		String listClasName = htmlList.getClasses().joinClassNames(false, new String[]{ "ListParagraph" });
		msAssert.isNotNull(listClasName);

		// Assert creation of a unique style for the list
		switch(listId)
		{
			// For these ids the bullet comes from the level's number format and is set as content
			// on the ul.<class>>li::before rule.
			case 15:
			case 3:
			case 4:
			case 5:
			{
				// The bullet text is assigned to the ::before pseudo element of the list items
				CssRule rule = styleSheet.findRule(StringExtensions.concat(new String[]{ "ul.", listClasName, ">li::before" }), false);
				msAssert.isNotNull(rule);
				CssDeclarationBlock declarations = rule.getDeclarations();
				msAssert.isNotNull(declarations);
				// The number format is wrapped in double quotes; e.g. a format x must appear as
				// the declaration content: "x".
				ContentProperty contentProperty = ContentProperty.fromString("\"" + builder.getListFormat().getListLevel().getNumberFormat() + "\"");
				msAssert.isTrue(declarations.containsItem(contentProperty));
				msAssert.areEqual((byte)1, htmlList.getType());
				break;
			}
			// For id 0 only the list type is checked; no rule is looked up.
			case 0:
				msAssert.areEqual((byte)1, htmlList.getType());
				break;
			// Ids 1 and 2 put list-style-type on the ul.<class> rule itself: 1 expects disc, 2
			// expects circle.
			case 1:
			case 2:
			{
				// The list style type is assigned to the ul element
				CssRule rule = styleSheet.findRule(StringExtensions.concat(new String[]{ "ul.", listClasName }), false);
				msAssert.isNotNull(rule);
				CssDeclarationBlock declarations = rule.getDeclarations();
				msAssert.isNotNull(declarations);
				
				ListStyleDeclaration listStyleDecl = ListStyleDeclaration.create();
				listStyleDecl.setValue(ListStyleType.of(listId == 1 ? ListStyleType.Kind.DISC : ListStyleType.Kind.CIRCLE));
				msAssert.isTrue(declarations.containsItem(listStyleDecl));
				msAssert.areEqual((byte)1, htmlList.getType());
				break;
			}
			// Any id without a case fails here, so each new id in the provider needs a matching
			// case.
			default: 
				msAssert.fail();
		}
		msAssert.areEqual(4, htmlList.getChildCount());
		
		// Assert list items
		for(int i = 0; i < htmlList.getChildCount(); i++)
		{
			ListItemElement listItem = (ListItemElement)htmlList.getItems().get(i);
			msAssert.isNotNull(listItem);
			SpanElement2 span = (SpanElement2)listItem.getFirstChild();
			msAssert.isNotNull(span);
			((HtmlStyledElement)span.getFirstChild()).applyStyles();
		}
	}
	
	/**
	 * A picture bullet is checked as list-style-image on the ul.<class> rule rather than as
	 * content on a ::before rule.
	 */
	@Test
	@Public
	public final void createPictureBulletTest() throws Exception
	{
		//  Create document
		Document document = new Document();

		// Create and define image list 
		List list = document.getLists().add(1);
		list.getListLevels().get(0).createPictureBullet();
		list.getListLevels().get(0).getImageData().setImage(Path.combine(Path.combine(TestPaths.getImagesFolder(), "GIF"), "SampleGIF.gif"));
		// Checks the test input: without a loaded image, the list-style-image check below would
		// prove nothing.
		msAssert.isTrue(list.getListLevels().get(0).getImageData().hasImage());

		// Create DocumentBuilder for doc
		DocumentBuilder builder = new DocumentBuilder(document);

		// Apply the list format
		builder.getListFormat().setList(list);
		Paragraph paragraph = builder.getCurrentParagraph();

		// Write the list items
		builder.writeln("Item 1");
		builder.writeln("Item 2");
		builder.writeln("Item 3");
		builder.write("Item 4");

		// Create HTML document with stylesheet
		HtmlDom htmlDoc = new HtmlDom();
		htmlDoc.getProperties().setTitle("Document #1");
		CssStylesheet styleSheet = new CssStylesheet("style.css");
		htmlDoc.getStyleSheets().addItem(styleSheet);

		// Create main content tag
		HtmlElement container = htmlDoc.getBody().add(new HtmlElement());
		container.getClasses().addItem(new ClassAttribute("documentMainContent"));

		// Process list
		ListProcessor.processList(paragraph, container, styleSheet);

		// Assert all paragraphs with list format has been added to container
		msAssert.areEqual(1, container.getChildCount());

		// Assert created list
		UnorderedList htmlList = (UnorderedList)container.getFirstChild();
		msAssert.isNotNull(htmlList);
		
		// Assert container
		msAssert.areEqual(1, htmlList.getClasses().size());
		
		// Get the list class
		String listClasName = htmlList.getClasses().joinClassNames(false, new String[]{ "ListParagraph" });
		msAssert.isNotNull(listClasName);

		// Assert creation of a unique style for the list
		CssRule rule = styleSheet.findRule(StringExtensions.concat(new String[]{ "ul.", listClasName }), false);
		msAssert.isNotNull(rule);
		// The picture bullet is set as the list style image of the ul element
		msAssert.isNotNull(rule.getDeclarations().findByName("list-style-image"));
		
		msAssert.areEqual(4, htmlList.getChildCount());
	}
}
