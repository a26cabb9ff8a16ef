/*
 * Unit tests pin down the border-style keyword set and the five border style declarations built
 * from it. Each side test runs in the same order: it checks the traits of the INHERIT global
 * constant and compares it with a declaration built by of(DASHED). It then serializes that
 * declaration both to a returned string and through a writer over a string builder, and finally
 * reads back the text of the global constants. The shorthand test does the same for BorderStyle
 * and then checks that its four side setters and getters round-trip. The keyword test ties each
 * BorderKeywords constant to its CSS text and to its byte position.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations.borders;

import com.belvovio.editor.htmlcss.css.values.BorderKeywords;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderBottomStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderLeftStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderRightStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderTopStyle;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.common.runtime.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BorderStylesTests {
	@Public
	@Test
	public final void borderStyleValueTest() {
		BorderKeywords firstStyle = BorderKeywords.NONE;
		// A keyword's hash code is expected to equal the hash of its byte position, so NONE, at
		// position 0, hashes like (byte) 0.
		msAssert.areEqual(ByteExtensions.getHashCode((byte) 0), firstStyle.hashCode());
		
		BorderKeywords unsetStyle = BorderKeywords.DASHED;
		// matches, equals and both reference comparisons must all agree that two different
		// keywords differ.
		msAssert.isFalse(firstStyle.matches(unsetStyle));
		msAssert.isFalse(firstStyle.equals(unsetStyle));
		msAssert.isFalse(firstStyle == unsetStyle);
		msAssert.isTrue(firstStyle != unsetStyle);

		// toString gives the lowercase CSS keyword, the same text that later shows up after the
		// colon in serialized output such as border-bottom-style: dashed; .
		msAssert.areEqual(BorderKeywords.NONE.toString(), "none");
		msAssert.areEqual(BorderKeywords.HIDDEN.toString(), "hidden");
		msAssert.areEqual(BorderKeywords.DOTTED.toString(), "dotted");
		msAssert.areEqual(BorderKeywords.DASHED.toString(), "dashed");
		msAssert.areEqual(BorderKeywords.SOLID.toString(), "solid");
		msAssert.areEqual(BorderKeywords.DOUBLE.toString(), "double");
		msAssert.areEqual(BorderKeywords.GROOVE.toString(), "groove");
		msAssert.areEqual(BorderKeywords.RIDGE.toString(), "ridge");
		msAssert.areEqual(BorderKeywords.INSET.toString(), "inset");
		msAssert.areEqual(BorderKeywords.OUTSET.toString(), "outset");

		// fromString must be the inverse of toString for each of the ten keywords, so a keyword
		// added without a matching parse entry fails here.
		msAssert.isTrue(BorderKeywords.NONE.matches(BorderKeywords.fromString("none")));
		msAssert.isTrue(BorderKeywords.HIDDEN.matches(BorderKeywords.fromString("hidden")));
		msAssert.isTrue(BorderKeywords.DOTTED.matches(BorderKeywords.fromString("dotted")));
		msAssert.isTrue(BorderKeywords.DASHED.matches(BorderKeywords.fromString("dashed")));
		msAssert.isTrue(BorderKeywords.SOLID.matches(BorderKeywords.fromString("solid")));
		msAssert.isTrue(BorderKeywords.DOUBLE.matches(BorderKeywords.fromString("double")));
		msAssert.isTrue(BorderKeywords.GROOVE.matches(BorderKeywords.fromString("groove")));
		msAssert.isTrue(BorderKeywords.RIDGE.matches(BorderKeywords.fromString("ridge")));
		msAssert.isTrue(BorderKeywords.INSET.matches(BorderKeywords.fromString("inset")));
		msAssert.isTrue(BorderKeywords.OUTSET.matches(BorderKeywords.fromString("outset")));

		// fromValue maps bytes 0 to 9 to the keywords in this order, so DASHED is 3; the side
		// tests below rely on that same number when they compare hash codes.
		msAssert.isTrue(BorderKeywords.NONE.matches(BorderKeywords.fromValue((byte) 0)));
		msAssert.isTrue(BorderKeywords.HIDDEN.matches(BorderKeywords.fromValue((byte) 1)));
		msAssert.isTrue(BorderKeywords.DOTTED.matches(BorderKeywords.fromValue((byte) 2)));
		msAssert.isTrue(BorderKeywords.DASHED.matches(BorderKeywords.fromValue((byte) 3)));
		msAssert.isTrue(BorderKeywords.SOLID.matches(BorderKeywords.fromValue((byte) 4)));
		msAssert.isTrue(BorderKeywords.DOUBLE.matches(BorderKeywords.fromValue((byte) 5)));
		msAssert.isTrue(BorderKeywords.GROOVE.matches(BorderKeywords.fromValue((byte) 6)));
		msAssert.isTrue(BorderKeywords.RIDGE.matches(BorderKeywords.fromValue((byte) 7)));
		msAssert.isTrue(BorderKeywords.INSET.matches(BorderKeywords.fromValue((byte) 8)));
		msAssert.isTrue(BorderKeywords.OUTSET.matches(BorderKeywords.fromValue((byte) 9)));
	}
	
	@Public
	@Test
	public final void borderBottomStyleTest() {
		BorderBottomStyle firstStyle = BorderBottomStyle.INHERIT;
		// The test expects the INHERIT constant to be global while getInherited and isDefault are
		// false and the animation type is 0.
		msAssert.isTrue(firstStyle.isGlobal());
		msAssert.isFalse(firstStyle.getInherited());
		msAssert.areEqual(0, firstStyle.getAnimationType());
		msAssert.isFalse(firstStyle.isDefault());
		
		// A declaration built from DASHED is the non-global value that every comparison and
		// serialization check below is run against.
		BorderBottomStyle unsetStyle = BorderBottomStyle.of(BorderKeywords.DASHED);
		msAssert.isFalse(firstStyle.isSameStyle(unsetStyle));
		// isSameStyle must hold for an object compared with itself and must tell the global
		// INHERIT apart from the DASHED declaration.
		msAssert.isTrue(firstStyle.isSameStyle(firstStyle));

		msAssert.isFalse(firstStyle.equals(unsetStyle));
		msAssert.isFalse(firstStyle == unsetStyle);
		msAssert.isTrue(firstStyle != unsetStyle);

		msAssert.isTrue(firstStyle.equals(firstStyle));
		// equals must accept null and return false rather than throw.
		msAssert.isFalse(firstStyle.equals((Object) null));

		// The expected text holds the property name, a colon, a space, the value and a trailing
		// semicolon and space; a change to that layout breaks all five declaration tests.
		msAssert.areEqual("border-bottom-style: dashed; ",
				unsetStyle.serialize(new SerializationOptions()));
		// The writer overload must yield exactly the text of the string-returning overload; the
		// builder is read only after flush so that buffered output is included.
		msStringBuilder builder = new msStringBuilder();
		StringWriter writer = new StringWriter(builder);
		try {
			unsetStyle.serialize(new SerializationOptions(), writer);
			writer.flush();
		} finally {
			if (writer != null)
				writer.dispose();
		}
		msAssert.areEqual("border-bottom-style: dashed; ", builder.toString());

		msAssert.areEqual("dashed", unsetStyle.getValue());
		// The expected hash is that of byte 3, the position of DASHED in BorderKeywords, so the
		// declaration's hash follows its keyword value.
		msAssert.areEqual(ByteExtensions.getHashCode((byte) 3),
				unsetStyle.hashCode());

		// Each global constant reports its keyword text through getValue, without any property
		// name.
		msAssert.areEqual("inherit", BorderBottomStyle.INHERIT.getValue());
		msAssert.areEqual("initial", BorderBottomStyle.INITIAL.getValue());
		msAssert.areEqual("unset", BorderBottomStyle.UNSET.getValue());
	}

	@Public
	@Test
	public final void borderLeftStyleTest() {
		// Mirrors the bottom-side test; only the property name in the expected serialized text
		// differs.
		BorderLeftStyle firstStyle = BorderLeftStyle.INHERIT;
		msAssert.isTrue(firstStyle.isGlobal());
		msAssert.isFalse(firstStyle.getInherited());
		msAssert.areEqual(0, firstStyle.getAnimationType());
		msAssert.isFalse(firstStyle.isDefault());
		
		BorderLeftStyle unsetStyle = BorderLeftStyle.of(BorderKeywords.DASHED);
		msAssert.isFalse(firstStyle.isSameStyle(unsetStyle));
		msAssert.isTrue(firstStyle.isSameStyle(firstStyle));

		msAssert.isFalse(firstStyle.equals(unsetStyle));
		msAssert.isFalse(firstStyle == unsetStyle);
		msAssert.isTrue(firstStyle != unsetStyle);

		msAssert.isTrue(firstStyle.equals(firstStyle));
		msAssert.isFalse(firstStyle.equals((Object) null));

		// border-left-style is the only part of the expected text that differs from the other side
		// tests.
		msAssert.areEqual("border-left-style: dashed; ",
				unsetStyle.serialize(new SerializationOptions()));
		msStringBuilder builder = new msStringBuilder();
		StringWriter writer = new StringWriter(builder);
		try {
			unsetStyle.serialize(new SerializationOptions(), writer);
			writer.flush();
		} finally {
			if (writer != null)
				writer.dispose();
		}
		msAssert.areEqual("border-left-style: dashed; ", builder.toString());

		msAssert.areEqual("dashed", unsetStyle.getValue());
		msAssert.areEqual(ByteExtensions.getHashCode((byte) 3),
				unsetStyle.hashCode());

		msAssert.areEqual("inherit", BorderLeftStyle.INHERIT.getValue());
		msAssert.areEqual("initial", BorderLeftStyle.INITIAL.getValue());
		msAssert.areEqual("unset", BorderLeftStyle.UNSET.getValue());
	}
	
	@Public
	@Test
	public final void borderRightStyleTest() {
		// Mirrors the bottom-side test for the right side; the expected text uses
		// border-right-style.
		BorderRightStyle firstStyle = BorderRightStyle.INHERIT;
		msAssert.isTrue(firstStyle.isGlobal());
		msAssert.isFalse(firstStyle.getInherited());
		msAssert.areEqual(0, firstStyle.getAnimationType());
		msAssert.isFalse(firstStyle.isDefault());
		
		BorderRightStyle unsetStyle = BorderRightStyle.of(BorderKeywords.DASHED);
		msAssert.isFalse(firstStyle.isSameStyle(unsetStyle));
		msAssert.isTrue(firstStyle.isSameStyle(firstStyle));

		msAssert.isFalse(firstStyle.equals(unsetStyle));
		msAssert.isFalse(firstStyle == unsetStyle);
		msAssert.isTrue(firstStyle != unsetStyle);

		msAssert.isTrue(firstStyle.equals(firstStyle));
		msAssert.isFalse(firstStyle.equals((Object) null));

		msAssert.areEqual("border-right-style: dashed; ",
				unsetStyle.serialize(new SerializationOptions()));
		msStringBuilder builder = new msStringBuilder();
		StringWriter writer = new StringWriter(builder);
		try {
			unsetStyle.serialize(new SerializationOptions(), writer);
			writer.flush();
		} finally {
			if (writer != null)
				writer.dispose();
		}
		msAssert.areEqual("border-right-style: dashed; ", builder.toString());

		msAssert.areEqual("dashed", unsetStyle.getValue());
		msAssert.areEqual(ByteExtensions.getHashCode((byte) 3),
				unsetStyle.hashCode());

		msAssert.areEqual("inherit", BorderRightStyle.INHERIT.getValue());
		msAssert.areEqual("initial", BorderRightStyle.INITIAL.getValue());
		msAssert.areEqual("unset", BorderRightStyle.UNSET.getValue());
	}

	@Public
	@Test
	public final void borderTopStyleTest() {
		// Mirrors the bottom-side test for the top side; the expected text uses border-top-style.
		BorderTopStyle firstStyle = BorderTopStyle.INHERIT;
		msAssert.isTrue(firstStyle.isGlobal());
		msAssert.isFalse(firstStyle.getInherited());
		msAssert.areEqual(0, firstStyle.getAnimationType());
		msAssert.isFalse(firstStyle.isDefault());
		
		BorderTopStyle unsetStyle = BorderTopStyle.of(BorderKeywords.DASHED);
		msAssert.isFalse(firstStyle.isSameStyle(unsetStyle));
		msAssert.isTrue(firstStyle.isSameStyle(firstStyle));

		msAssert.isFalse(firstStyle.equals(unsetStyle));
		msAssert.isFalse(firstStyle == unsetStyle);
		msAssert.isTrue(firstStyle != unsetStyle);

		msAssert.isTrue(firstStyle.equals(firstStyle));
		msAssert.isFalse(firstStyle.equals((Object) null));

		msAssert.areEqual("border-top-style: dashed; ",
				unsetStyle.serialize(new SerializationOptions()));
		
		msStringBuilder builder = new msStringBuilder();
		StringWriter writer = new StringWriter(builder);
		try {
			unsetStyle.serialize(new SerializationOptions(), writer);
			writer.flush();
		} finally {
			if (writer != null)
				writer.dispose();
		}
		msAssert.areEqual("border-top-style: dashed; ", builder.toString());

		msAssert.areEqual("dashed", unsetStyle.getValue());
		msAssert.areEqual(ByteExtensions.getHashCode((byte) 3),
				unsetStyle.hashCode());

		msAssert.areEqual("inherit", BorderTopStyle.INHERIT.getValue());
		msAssert.areEqual("initial", BorderTopStyle.INITIAL.getValue());
		msAssert.areEqual("unset", BorderTopStyle.UNSET.getValue());
	}
	
	@Public
	@Test
	public final void borderStyleTest() {
		// Unlike the side tests, the shorthand check starts from a DASHED value, so isGlobal is
		// expected to be false here.
		BorderStyle firstStyle = BorderStyle.of(BorderKeywords.DASHED);
		msAssert.isFalse(firstStyle.isGlobal());
		msAssert.isFalse(firstStyle.getInherited());
		msAssert.areEqual(0, firstStyle.getAnimationType());
		msAssert.isFalse(firstStyle.isDefault());
		
		// A BorderStyle made by the no-argument constructor must differ from the DASHED one under
		// both isSameStyle and equals.
		BorderStyle unsetStyle = new BorderStyle();
		msAssert.isFalse(firstStyle.isSameStyle(unsetStyle));
		msAssert.isFalse(firstStyle.isSameStyle(unsetStyle));

		msAssert.isFalse(firstStyle.equals(unsetStyle));
		msAssert.isFalse(firstStyle == unsetStyle);
		msAssert.isTrue(firstStyle != unsetStyle);

		msAssert.isTrue(firstStyle.equals(firstStyle));
		msAssert.isFalse(firstStyle.equals((Object) null));

		// The shorthand serializes under the border-style name with the same colon, semicolon and
		// trailing-space layout as the side declarations.
		msAssert.areEqual("border-style: dashed; ",
				firstStyle.serialize(new SerializationOptions()));
	
		msStringBuilder builder = new msStringBuilder();
		StringWriter writer = new StringWriter(builder);
		try {
			firstStyle.serialize(new SerializationOptions(), writer);
			writer.flush();
		} finally {
			if (writer != null)
				writer.dispose();
		}
		msAssert.areEqual("border-style: dashed; ", builder.toString());

		// getValue returns only the keyword, without the property name that serialize adds.
		msAssert.areEqual("dashed", firstStyle.getValue());

		msAssert.areEqual("inherit", BorderStyle.INHERIT.getValue());
		msAssert.areEqual("initial", BorderStyle.INITIAL.getValue());

		// The UNSET constant is the object on which the side setters below are called.
		BorderStyle firstStyleAlias = BorderStyle.UNSET;
		msAssert.areEqual("unset", firstStyleAlias.getValue());
		
		BorderBottomStyle firstChild = BorderBottomStyle.INHERIT;
		BorderBottomStyle unsetChild = BorderBottomStyle.of(BorderKeywords.DASHED);
		// Each setter is followed by its getter, which must return a value equal to the one passed
		// in; the sides are set one at a time, so a setter that writes to the wrong side fails the
		// matching check.
		firstStyleAlias.setBottom(unsetChild);
		msAssert.areEqual(firstStyleAlias.getBottom(), unsetChild);
		
		BorderLeftStyle firstChildAlias = BorderLeftStyle.INHERIT;
		BorderLeftStyle unsetChildAlias = BorderLeftStyle.of(BorderKeywords.DASHED);
		firstStyleAlias.setLeft(unsetChildAlias);
		msAssert.areEqual(firstStyleAlias.getLeft(), unsetChildAlias);
		
		BorderTopStyle firstChildBis = BorderTopStyle.INHERIT;
		BorderTopStyle unsetChildBis = BorderTopStyle.of(BorderKeywords.DASHED);
		firstStyleAlias.setTop(unsetChildBis);
		msAssert.areEqual(firstStyleAlias.getTop(), unsetChildBis);
		
		BorderRightStyle firstChildBisAlias = BorderRightStyle.INHERIT;
		BorderRightStyle unsetChildBisAlias = BorderRightStyle.of(BorderKeywords.DASHED);
		firstStyleAlias.setRight(unsetChildBisAlias);
		msAssert.areEqual(firstStyleAlias.getRight(), unsetChildBisAlias);
	}
	
}
