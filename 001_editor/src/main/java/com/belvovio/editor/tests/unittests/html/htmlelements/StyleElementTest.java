/*
 * Checks StyleElement defaults: no CSS text, title or media, and a type of "text/css". Blank
 * setter input reads back as null, or as the default type for setType. CSS text wrapped in a
 * CssText comes back unchanged from serializeContent. Title, type and media survive a serialize
 * and fromAttributes round trip, and appendText and prependText build up CSS text on an element
 * that had none.
 */
package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.html.elements.StyleElement;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.htmlcss.serialization.HtmlSerializer;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 Test class for StyleElement
 */
@Test
public class StyleElementTest {
	@Test
	@Public
	public final void test() {
		StyleElement style = new StyleElement();
		msAssert.areEqual("style", style.getElementName());
		// A style element reports a flag byte of 1.
		msAssert.areEqual(Byte.valueOf((byte) 1), Byte.valueOf(style.getElementFlags()));
		msAssert.isNull(style.serializeContent((HtmlSerializer) null));
		msAssert.isNull(style.getCssText());
		msAssert.isNull(style.getTitle());
		msAssert.isNull(style.getMedia());
		// The type is never null by default; it starts as "text/css".
		msAssert.areEqual("text/css", style.getType());

		style = new StyleElement();
		style.setTitle("title");
		msAssert.areEqual("title", style.getTitle());
		// A title made only of "\r\n" counts as blank and reads back as null.
		style.setTitle(new StringBuilder().append("\r").append("\n").toString());
		msAssert.isNull(style.getTitle());
		style.setTitle("title");
		msAssert.areEqual("title", style.getTitle());
		msAssert.isNull(style.getMedia());
		// Whitespace-only media is also stored as null.
		style.setMedia("   ");
		msAssert.isNull(style.getMedia());
		style.setMedia("media");
		msAssert.areEqual("media", style.getMedia());
		// A blank type falls back to the default "text/css" instead of null.
		style.setType(" \t");
		msAssert.areEqual("text/css", style.getType());
		style.setType("text/xml");
		msAssert.areEqual("text/xml", style.getType());
		msAssert.isNull(style.getCssText());

		// The CssText carries a name, the CSS source and an encoding. serializeContent returns the
		// source verbatim, line breaks included.
		style.setCssText(new CssText("style.css", new StringBuilder().append("#id1 { color: red; \r\n clear: both; } \r\n").toString(), Encoding.getUnicode()));
		msAssert.isNotNull(style.getCssText());
		msAssert.areEqual(new StringBuilder().append("#id1 { color: red; \r\n clear: both; } \r\n").toString(), style.serializeContent((HtmlSerializer) null));
		style.serialize(null);

		// After serialize, an element rebuilt from the attributes has the same type, title and
		// media.
		StyleElement cloned = StyleElement.fromAttributes(style.getAttributes());
		msAssert.areEqual("text/xml", cloned.getType());
		msAssert.areEqual("title", cloned.getTitle());
		msAssert.areEqual("media", cloned.getMedia());

		// Blanking the media and serializing again removes it, so the rebuilt element has null
		// media too.
		style.setMedia(" ");
		msAssert.isNull(style.getMedia());
		style.serialize(null);
		msAssert.isNull(StyleElement.fromAttributes(style.getAttributes()).getMedia());

		// An element built from null attributes has the same defaults as one from the constructor.
		style = StyleElement.fromAttributes(null);
		msAssert.isNull(style.serializeContent((HtmlSerializer) null));
		msAssert.isNull(style.getCssText());
		msAssert.isNull(style.getTitle());
		msAssert.isNull(style.getMedia());
		msAssert.areEqual("text/css", style.getType());
		style.serialize(null);

		// A clone of the empty element must also serialize without CSS text.
		cloned = (StyleElement) style.cloneElement();
		cloned.serialize(null);

		// Text added to an element without CSS text creates it. The appended part comes first,
		// then the prepended part goes in front, so the result begins with the "#id1" rule.
		cloned.appendText("#id2 { color: red; \r\n clear: both; }");
		cloned.prependText("#id1 { color: blue; } \r\n");
		msAssert.areEqual(new StringBuilder().append("#id1 { color: blue; } \r\n").append("#id2 { color: red; \r\n clear: both; }").toString(), cloned.getCssText().getTextContent());
	}
}
