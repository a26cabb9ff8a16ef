/*
 * Checks that an EmbedElement starts with no src or type and zero size, and ignores a src or type
 * made only of whitespace. It then round-trips its properties through syncAttributes and
 * fromAttributes.
 */
package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.dom.elements.EmbedElement;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The embed element test class
 */
@Test
public class EmbedElementTest
{
	/**
	 * Test for embed element
	 */
	@Test
	@Public
	public final void test()
	{
		EmbedElement embed = new EmbedElement();
		{
			msAssert.areEqual("embed", embed.getElementName());
			msAssert.areEqual(114, embed.getElementCode());
			msAssert.isNull(embed.getSrc());
			msAssert.isNull(embed.getType());
			msAssert.areEqual(0, embed.getWidth());
			msAssert.areEqual(0, embed.getHeight());
			embed.setSrc("\r\n");
			msAssert.isNull(embed.getSrc());
			embed.setSrc("http://test/image.jpeg");
			embed.setType("  ");
			msAssert.isNull(embed.getType());
			embed.setType("image/jpeg");
			embed.setWidth(800);
			embed.setHeight(600);
			// syncAttributes has to run before getAttributes is read, so that the copy built next
			// sees src, type, width and height. The call accepts null options.
			embed.syncAttributes(null);
		}
		EmbedElement embed2 = EmbedElement.fromAttributes(embed.getAttributes());
		msAssert.areEqual("http://test/image.jpeg", embed2.getSrc());
		msAssert.areEqual("image/jpeg", embed2.getType());
		msAssert.areEqual(800, embed2.getWidth());
		msAssert.areEqual(600, embed2.getHeight());

		// Setting width back to 0 and type to blank, then syncing again, shows that a zero width
		// and a blank type are read back from the attributes as 0 and null.
		embed.setWidth(0);
		embed.setType("  ");
		embed.syncAttributes(null);
		EmbedElement embed3 = EmbedElement.fromAttributes(embed.getAttributes());
		msAssert.areEqual(0, embed3.getWidth());
		msAssert.isNull(embed3.getType());
		EmbedElement embed4 = EmbedElement.fromAttributes(null);
		msAssert.isNotNull(embed4);
	}
}
