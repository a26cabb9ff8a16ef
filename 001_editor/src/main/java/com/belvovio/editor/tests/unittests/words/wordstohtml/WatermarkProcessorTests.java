/*
 * Exercises the watermark conversion entry points on a document whose header or footer holds an
 * image shape placed behind the text at the page centre. Each test inserts the image from the test
 * data folder through the builder, sets its wrap, layering and position, then prepares an
 * `HtmlDom` with one stylesheet and a root div classed `documentMainContent`. The first section
 * and index 0 are passed to the processor. The first test only requires `addWatermark` to finish
 * without throwing. The second checks the markup that `addWatermarkAWCompatible` places under the
 * root div.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.wordstohtml.WatermarkProcessor;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.html.elements.DivElement;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.c.a.w.Shape;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class WatermarkProcessorTests {
	
	/**
	 * This test has no assertions and passes as long as `addWatermark` completes without an
	 * exception.
	 */
	@Test
	@Public
	public final void addWatermarkTest() throws Exception {
		Document doc = new Document();

	    DocumentBuilder builder = new DocumentBuilder(doc);
	    // The builder is moved into a header or footer of the first section before the image is
	    // inserted, so the shape belongs to the section later passed as `doc.getFirstSection()`.
	    builder.moveToHeaderFooter(1);	//HeaderFooterType

	    // Select the type of image you would like to insert as the watermark (ex: .jpg, .png, .bmp etc.).
	    Shape watermark = builder.insertImage(Path.combine(TestPaths.getDataPath(),"Watermark.png"));

	    // Give the watermark image a name.
	    watermark.setName("watermark");
	    // Wrap type, behind-text and the relative position settings are applied before the
	    // offsets, and those offsets are computed from page size.
	    watermark.setWrapType(3);	//WrapType
	    watermark.setBehindText(true);
	    watermark.setRelativeHorizontalPosition(1);	//RelativeHorizontalPosition
	    watermark.setRelativeVerticalPosition(1);	//RelativeVerticalPosition
	    // Left is half the space left after the image width, which centres it horizontally; for a
	    // 600-point page and a 200-point image, left = (600 - 200) / 2 = 200.
	    watermark.setLeft((builder.getPageSetup().getPageWidth() - watermark.getWidth()) / 2.0);
	    // Top centres the image vertically in the same way, using page height and image height.
	    watermark.setTop((builder.getPageSetup().getPageHeight() - watermark.getHeight()) / 2.0);
	    
	    
	    HtmlDom hdoc = new HtmlDom();

	    hdoc.getDocumentInfo().setTitle("Document #1");

	    CssStylesheet aspose_style = new CssStylesheet("style.css");
	    hdoc.getStyleSheets().addItem(aspose_style);

	    DivElement aspose_divElement = hdoc.getTree().addRoot(new DivElement());

	    // The root div already carries one class before processing, which the second test's class
	    // checks start from.
	    aspose_divElement.getClassAttributes().addItem(new ClassAttribute("documentMainContent"));

	    WatermarkProcessor.addWatermark(doc.getFirstSection(), 0, aspose_divElement, aspose_style);
	}
	
	/**
	 * Same setup as the first test, but the compatible variant is called and its output under the
	 * root div is checked.
	 */
	@Test
	@Public
	public final void addWatermarkAWCompatibleTest() throws Exception {
		Document doc = new Document();

	    DocumentBuilder builder = new DocumentBuilder(doc);
	    builder.moveToHeaderFooter(1);	//HeaderFooterType

	    // Select the type of image you would like to insert as the watermark (ex: .jpg, .png, .bmp etc.).
	    Shape watermark = builder.insertImage(Path.combine(TestPaths.getDataPath(),"Watermark.png"));

	    // Give the watermark image a name.
	    watermark.setName("watermark");
	    watermark.setWrapType(3);	//WrapType
	    watermark.setBehindText(true);
	    watermark.setRelativeHorizontalPosition(1);	//RelativeHorizontalPosition
	    watermark.setRelativeVerticalPosition(1);	//RelativeVerticalPosition
	    watermark.setLeft((builder.getPageSetup().getPageWidth() - watermark.getWidth()) / 2.0);
	    watermark.setTop((builder.getPageSetup().getPageHeight() - watermark.getHeight()) / 2.0);
	    
	    
	    HtmlDom hdoc = new HtmlDom();

	    hdoc.getDocumentInfo().setTitle("Document #1");

	    CssStylesheet aspose_style = new CssStylesheet("style.css");
	    hdoc.getStyleSheets().addItem(aspose_style);

	    DivElement aspose_divElement = hdoc.getTree().addRoot(new DivElement());

	    aspose_divElement.getClassAttributes().addItem(new ClassAttribute("documentMainContent"));

	    WatermarkProcessor.addWatermarkAWCompatible(doc.getFirstSection(), 0, aspose_divElement, aspose_style);

	    // The compatible variant must not put the `watermark-0` class on the root div itself.
	    msAssert.isFalse(aspose_divElement.getClassAttributes().hasClass("watermark-0"));

	    // A direct cast is used here, so a first child that is not a div fails with a
	    // `ClassCastException`, and `isNotNull` only guards against a missing child.
	    DivElement aspose_divContainer = (DivElement)aspose_divElement.getFirstChild();
	    msAssert.isNotNull(aspose_divContainer);
	    // The watermark container is expected to carry exactly one class entry.
	    msAssert.areEqual(1, aspose_divContainer.getClassAttributes().size());

	    // The cast itself is the check: a first child of any other element type makes the test
	    // throw.
	    ImageElement aspose_img = (ImageElement)aspose_divContainer.getFirstChild();
	}
}
