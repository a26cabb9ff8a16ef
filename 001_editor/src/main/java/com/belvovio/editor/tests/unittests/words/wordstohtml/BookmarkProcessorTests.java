/*
 * Exercises BookmarkConverter, which turns a bookmark start node into HTML children of a target
 * element. Each test writes content through the shared builder into the shared document, looks the
 * bookmark up by name in the document range, and converts its start node with an empty inherited
 * CSS block and the shared stylesheet. The assertions then walk the tree that was produced: an
 * anchor carrying exactly one attribute, from which an id can be generated, wrapping a span whose
 * first child is a styled element. The four fields are read by every test but assigned by none of
 * them.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.tohtml.processors.BookmarkConverter;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.html.HtmlStyledElement;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.layout4.Bookmark;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.c.a.w.GroupShape;
import com.belvovio.editor.internal.c.a.w.Run;
import com.belvovio.editor.internal.c.a.w.Shape;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/** 
 Test class for BookmarkConverter class.
 
*/
@Test
public class BookmarkProcessorTests
{
	/**
	 * Document the builder writes into; bookmarks are looked up in its range after each build.
	 */
	private Document document;
	private DocumentBuilder documentBuilder;
	/**
	 * Stylesheet handed to every convert call, collecting any rules the converter emits.
	 */
	private CssStylesheet cssStylesheet;
	/**
	 * Target parent of the conversion; the asserts read its first and last child by position, so
	 * it must hold no other children beforehand.
	 */
	private HtmlElement htmlNode;

	/** 
	 Validates proper processing of bookmark.
	 
	*/
	@Test
	@Public
	public final void processorBookmarkTest()
	{
		documentBuilder.getParagraphFormat().setStyleIdentifier(1);
		// This name must match both endBookmark and the lookup below; otherwise get does not
		// return this bookmark.
		documentBuilder.startBookmark("bm_heading");
		documentBuilder.write("This is the paragraph whose text I want to refer to.");
		documentBuilder.endBookmark("bm_heading");

		Bookmark bm = document.getRange().getBookmarks().get("bm_heading");
		CssDeclarationBlock inheritedCss = new CssDeclarationBlock();
		// Only the start node is passed; the converter reaches the bookmarked text from there, as
		// the span nested in the anchor below shows.
		BookmarkConverter.convert(bm.getBookmarkStart(), htmlNode, inheritedCss, cssStylesheet);

		AnchorElement aElm = (AnchorElement)htmlNode.getFirstChild();
		msAssert.isNotNull(aElm);
		// Exactly one attribute is expected on the anchor, and generateId(false) must then yield a
		// non-null id.
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(aElm.getAttributes().size()));
		msAssert.isNotNull(aElm.getAttributes().generateId(false));

		SpanElement2 htmlSpan = (SpanElement2)aElm.getFirstChild();
		msAssert.isNotNull(htmlSpan);
		((HtmlStyledElement)htmlSpan.getFirstChild()).applyStyle();

		msAssert.isTrue(true);
	}

	/** 
	 Validates proper processing of bookmark.
	 
	*/
	@Test
	@Public
	public final void processorBookmarkTest2() throws Exception
	{
		documentBuilder.getParagraphFormat().setStyleIdentifier(1);
		documentBuilder.startBookmark("bm_heading");

		Run run = new Run(document, "This is the paragraph whose text I want to refer to.");
		documentBuilder.insertNode(run);

		// An empty nested bookmark sits between the run and the shape, inside the outer bookmark.
		documentBuilder.startBookmark("runInner");
		documentBuilder.endBookmark("runInner");

		// The shape is inserted after the run and before the outer bookmark ends, so the converted
		// output holds a second anchor, which is checked through getLastChild below.
		Shape shape = new Shape(document, 16);
		shape.setWrapType(3);

		shape.setWidth(100);
		shape.setHeight(100);
		documentBuilder.insertNode(shape);

		documentBuilder.endBookmark("bm_heading");

		Bookmark bm = document.getRange().getBookmarks().get("bm_heading");
		CssDeclarationBlock inheritedCss = new CssDeclarationBlock();
		BookmarkConverter.convert(bm.getBookmarkStart(), htmlNode, inheritedCss, cssStylesheet);

		AnchorElement aElm = (AnchorElement)htmlNode.getFirstChild();
		msAssert.isNotNull(aElm);
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(aElm.getAttributes().size()));
		msAssert.isNotNull(aElm.getAttributes().generateId(false));

		SpanElement2 htmlSpan = (SpanElement2)aElm.getFirstChild();
		msAssert.isNotNull(htmlSpan);
		((HtmlStyledElement)htmlSpan.getFirstChild()).applyStyle();

		// The last child is checked separately from the first: it must be a second anchor, again
		// with one attribute and a span child.
		AnchorElement aElm2 = (AnchorElement)htmlNode.getLastChild();
		msAssert.isNotNull(aElm2);
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(aElm2.getAttributes().size()));
		msAssert.isNotNull(aElm2.getAttributes().generateId(false));

		SpanElement2 htmlSpan2 = (SpanElement2)aElm2.getFirstChild();
		msAssert.isNotNull(htmlSpan2);

	}

	@Test
	@Public
	public final void processorBookmarkTestNotSupport() throws Exception
	{
		documentBuilder.getParagraphFormat().setStyleIdentifier(1);
		documentBuilder.startBookmark("bm_heading");

		Run run = new Run(document, "This is the paragraph whose text I want to refer to.");
		documentBuilder.insertNode(run);

		documentBuilder.startBookmark("runInner");
		documentBuilder.endBookmark("runInner");

		// The group is given two child shapes before its own size is set.
		GroupShape shape = new GroupShape(document);
		shape.setWrapType(5);

		Shape shape1 = new Shape(document, 50);
		shape1.setWidth(100);
		shape1.setHeight(100);
		shape.appendChild(shape1);

		Shape shape2 = new Shape(document, 196);
		shape2.setLeft(100);
		shape2.setWidth(100);
		shape2.setHeight(200);
		shape.appendChild(shape2);

		// A 200 by 200 group matches its children's extent: the first child covers 0 to 100
		// horizontally, the second starts at left 100 and is 100 wide, so it ends at 200, and the
		// taller child is 200 high.
		shape.setWidth(200);
		shape.setHeight(200);
	}

	@Test
	@Public
	public final void processorBookmarkTestException()
	{
		documentBuilder.getParagraphFormat().setStyleIdentifier(1);
		documentBuilder.startBookmark("bm_heading");

		Run run = new Run(document, "This is the paragraph whose text I want to refer to.");
		documentBuilder.insertNode(run);

		documentBuilder.endBookmark("bm_heading");

		// The same name lookup as the other tests, on a bookmark that wraps only a single run.
		Bookmark bm = document.getRange().getBookmarks().get("bm_heading");
		CssDeclarationBlock inheritedCss = new CssDeclarationBlock();
	}


}
