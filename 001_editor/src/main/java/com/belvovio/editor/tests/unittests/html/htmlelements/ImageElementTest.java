/*
 * Exercises ImageElement: its defaults, and the element code change once a usemap attribute is
 * added. It also covers how alt is trimmed, the range checks on width and height, and an element
 * built from an image file loaded from the test images folder. Properties set on that element are
 * written to its attributes by syncAttributes and read back through fromAttributes, so the sync
 * must come first. The single-element arrays exist because the anonymous TestDelegate bodies may
 * only capture final locals.
 */
package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.dom.attributes.GenericAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.StringAttribute;
import com.belvovio.editor.htmlcss.dom.elements.ImageElement;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageLoader;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The image element test class
 */
@Test
public class ImageElementTest
{
	/**
	 * Test for image element
	 */
	@Test
	@Public
	public final void test()
	{
		final ImageElement[] img = new ImageElement[] {new ImageElement()};

		msAssert.areEqual("img", img[0].getElementName());
		msAssert.areEqual(50, img[0].getElementCode());
		msAssert.isNull(img[0].getImageResource());
		msAssert.isNull(img[0].getSrc());
		msAssert.isNull(img[0].getAlt());
		msAssert.areEqual(0, img[0].getWidth());
		msAssert.areEqual(0, img[0].getHeight());
		
		// Adding a usemap attribute straight to the attribute collection changes the reported
		// element code from 50 to 114. The code therefore depends on the attributes present, not
		// only on the tag.
		img[0].getAttributes().addItem(new GenericAttribute("usemap", "xxx"));		
		msAssert.areEqual(114, img[0].getElementCode());
		// An alt made only of whitespace is stored as an empty string, not null. Later in the test
		// a padded alt is trimmed and a null alt stays null.
		img[0].setAlt("  ");
		msAssert.areEqual("", img[0].getAlt());
		
		// Width accepts 0 and small values but rejects negatives and 300000000, so the allowed
		// range has an upper bound below that value.
		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() { public void invoke() { img[0].setWidth(-1); }});
		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() { public void invoke() { img[0].setWidth(300000000); }});
		
		img[0].setWidth(0);
		msAssert.areEqual(0, img[0].getWidth());
		
		img[0].setWidth(5);
		msAssert.areEqual(5, img[0].getWidth());
		
		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() { public void invoke() { img[0].setHeight(-1); }});
		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() { public void invoke() { img[0].setHeight(300000000); }});
		
		img[0].setHeight(0);
		msAssert.areEqual(0, img[0].getHeight());
		
		img[0].setHeight(5);
		msAssert.areEqual(5, img[0].getHeight());
		
		// With no source set, syncAttributes still writes a src attribute, and it holds an empty
		// string.
		img[0].syncAttributes(null);
		msAssert.areEqual("", ((StringAttribute)img[0].getAttributes().get_Item("src")).getValue());
		
		
		final ImageElement[] img2 = new ImageElement[] {new ImageElement(ImageLoader.loadFromFile(Path.combine(TestPaths.getImagesFolder(), "JPEG\\Dragon_dog.jpg")))};		
		msAssert.isNotNull(img2[0].getImageResource());
		msAssert.areEqual("Dragon_dog.jpeg", img2[0].getImageResource().getFilenameWithExtension());
		msAssert.areEqual("Dragon_dog", img2[0].getImageResource().getName());
		msAssert.areEqual("jpeg", img2[0].getImageResource().getType().getFileExtension());
		msAssert.areEqual(new Dimensions(1100, 825), img2[0].getImageResource().getLinearDimensions());
		
		// A null image resource is rejected. clearImage is the way to drop the image, as checked
		// at the end.
		msAssert.throws_(ArgumentNullException.class, new TestDelegate() { public void invoke() { img2[0].setImageResource((IImageResource)null); }});
		img2[0].setSrc("http://dragon/dog.jpg");
		msAssert.areEqual("http://dragon/dog.jpg", img2[0].getSrc());
		msAssert.isNull(img2[0].getAlt());
		img2[0].setAlt("\r\nalt ");
		msAssert.areEqual("alt", img2[0].getAlt());
		img2[0].setAlt(null);
		msAssert.isNull(img2[0].getAlt());
		img2[0].setAlt("");
		msAssert.areEqual("", img2[0].getAlt());
		img2[0].setAlt("alt");
		msAssert.areEqual("alt", img2[0].getAlt());
		img2[0].setWidth(100);
		img2[0].setHeight(50);
		// Unlike the other syncs, this one passes default serialization options before the
		// attributes are read back into img3.
		img2[0].syncAttributes(SerializationOptions.defaultOptions());
		StringExtensions.format("data:image/jpeg;base64,{0}", img2[0].getImageResource().getTextContent());
		
		ImageElement img3 = ImageElement.fromAttributes(img2[0].getAttributes());
		msAssert.areEqual("alt", img3.getAlt());
		msAssert.areEqual(100, img3.getWidth());
		msAssert.areEqual(50, img3.getHeight());
		
		img3.clearImage();
		msAssert.isNull(img3.getImageResource());
	}
}
