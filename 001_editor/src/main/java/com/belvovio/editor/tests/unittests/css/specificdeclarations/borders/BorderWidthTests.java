/*
 * Checks the border width value type and the four per-side and shorthand width declarations
 * (BorderTopStyle2, BorderLeftStyle2, BorderRightStyle2, BorderBottomStyle2, BorderStyle2) against
 * fixed expected results. Each side test follows the same sequence. It starts from the INHERIT
 * constant and checks its flags. It then builds a 1pt declaration two ways and compares them. Next
 * it serializes the declaration both to a string and through a writer, and finally checks the hash
 * formula and the global keyword strings. The shorthand test also builds a four-value declaration.
 * No state is shared: every method constructs its own objects.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations.borders;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.values.BorderWidthValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderBottomStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderLeftStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderRightStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderTopStyle2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.borders.BorderStyle2;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BorderWidthTests
{
	/** 
	 Tests the <see cref="BorderWidthValue" /> CSS-property value.
	*/
	@Test
	@Public
	public final void borderWidthValueTest()
	{
		// Arrange (length unit type 7 is points)
		BorderWidthValue borderWidthToTest = BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7));
		// Act
		BorderWidthValue borderWidthToCompare = BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7));
		// Assert
		msAssert.isTrue(borderWidthToTest.isEqualTo(borderWidthToCompare));
		// The cast to Object selects the general equals overload, so the same pair is checked
		// through both the typed isEqualTo and Object.equals.
		msAssert.isTrue(borderWidthToTest.equals((Object)borderWidthToCompare));
		// A value built from a Length reports that a length is defined.
		msAssert.isTrue(borderWidthToTest.isLengthDefined());
		// The keyword constants produce their CSS keyword strings instead of a number with a unit.
		msAssert.areEqual("thick", BorderWidthValue.THICK.getStringValue());
		msAssert.areEqual("thin", BorderWidthValue.THIN.getStringValue());
		msAssert.areEqual("medium", BorderWidthValue.MEDIUM.getStringValue());
		// The value 1 with unit 7 renders as the number followed directly by the unit suffix, with
		// no space: "1pt".
		msAssert.areEqual("1pt", borderWidthToTest.getStringValue());
		// Java applies * before ^, so the expected hash is (Int32Extensions.getHashCode(3) * 397)
		// XOR the length's hash; changing either the leading constant or how Length hashes changes
		// this value.
		msAssert.areEqual(Int32Extensions.getHashCode(3) * 397 ^ Length.fromValueWithUnit(1, (byte) 7).hashCode(), borderWidthToTest.hashCode());
	}

	/** 
	 Tests the border-top-width CSS-property value.
	*/
	@Test
	@Public
	public final void borderTopWidthTest()
	{
		// Arrange
		BorderTopStyle2 nonDefinedBorderTopStyle = BorderTopStyle2.INHERIT;
		// Act
		msAssert.isTrue(nonDefinedBorderTopStyle.isGlobal());
		// getInherited is checked separately from isGlobal, and the test expects false even on the
		// INHERIT constant, with animation type 1.
		msAssert.isFalse(nonDefinedBorderTopStyle.getInherited());
		msAssert.areEqual(1, nonDefinedBorderTopStyle.getAnimationType());
		// A global keyword constant is not reported as the default value.
		msAssert.isFalse(nonDefinedBorderTopStyle.isDefault());
		// fromValue wraps a ready BorderWidthValue, whereas the fromLength factory below wraps a
		// raw Length; the two results are later required to be equal.
		BorderTopStyle2 definedBorderTopWidth = BorderTopStyle2.fromValue(BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
		// Assert
		msAssert.isFalse(nonDefinedBorderTopStyle.isEqualTo(definedBorderTopWidth));
		msAssert.isTrue(nonDefinedBorderTopStyle.isEqualTo(nonDefinedBorderTopStyle));
		// == compares references, so these two lines only confirm that the constant and the built
		// declaration are different objects; value comparison is done by isEqualTo above.
		msAssert.isFalse(nonDefinedBorderTopStyle == definedBorderTopWidth);
		msAssert.isTrue(nonDefinedBorderTopStyle != definedBorderTopWidth);
		msAssert.isTrue(definedBorderTopWidth.isLengthDefined());
		// getLengthValue exposes the Length held inside the wrapped width value.
		msAssert.areEqual(definedBorderTopWidth.getLengthValue(), Length.fromValueWithUnit(1, (byte) 7));
		// Act
		BorderTopStyle2 nonDefinedStyle2 = BorderTopStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7));
		// Assert
		msAssert.isFalse(nonDefinedBorderTopStyle.equals((Object)null));
		// Both construction paths, fromValue and fromLength, must give equal declarations for the
		// same 1pt length.
		msAssert.isTrue(definedBorderTopWidth.equals((Object)nonDefinedStyle2));
		msAssert.isTrue(definedBorderTopWidth.equals((Object)nonDefinedStyle2));
		// The string overload emits the property name, a colon, the value, a semicolon and a
		// trailing space.
		msAssert.areEqual("border-top-width: 1pt; ", definedBorderTopWidth.serialize(new SerializationOptions()));
		// Act
		msStringBuilder sb = new msStringBuilder();
		// The writer wraps sb, so text written by the writer-based serialize overload can be read
		// back from sb.
		StringWriter sw = new StringWriter(sb);
		try
		{
			definedBorderTopWidth.serialize(new SerializationOptions(), sw);
			// flush runs before dispose, so all written text is in sb before the assertion after
			// the finally block reads it.
			sw.flush();
		}
		finally
		{
			if (sw != null)
			{
				sw.dispose();
			}
		}
			// Assert
		msAssert.areEqual("border-top-width: 1pt; ", sb.toString());
		// getValue returns only the value part, without the property name or punctuation.
		msAssert.areEqual("1pt", definedBorderTopWidth.getValue());
		// The expected hash is (getHashCode(0) * 397) XOR the width's hash, so declarations whose
		// widths hash equally get equal hashes.
		msAssert.areEqual(Int32Extensions.getHashCode(0) * 397 ^ definedBorderTopWidth.getWidth().hashCode(), definedBorderTopWidth.hashCode());
		// Each global keyword constant reports its keyword as its value.
		msAssert.areEqual("inherit", BorderTopStyle2.INHERIT.getValue());
		msAssert.areEqual("initial", BorderTopStyle2.INITIAL.getValue());
		msAssert.areEqual("unset", BorderTopStyle2.UNSET.getValue());
	}

	/** 
	 Tests the border-left-width CSS-property value.
	*/
	@Test
	@Public
	public final void borderLeftWidthTest()
	{
		// Arrange
		BorderLeftStyle2 nonDefinedBorderLeftStyle = BorderLeftStyle2.INHERIT;
		// Act
		msAssert.isTrue(nonDefinedBorderLeftStyle.isGlobal());
		// The checks mirror the top-side test; only the class and the property name in the
		// serialized text differ.
		msAssert.isFalse(nonDefinedBorderLeftStyle.getInherited());
		msAssert.areEqual(1, nonDefinedBorderLeftStyle.getAnimationType());
		msAssert.isFalse(nonDefinedBorderLeftStyle.isDefault());
		BorderLeftStyle2 definedBorderLeftWidth = BorderLeftStyle2.fromValue(BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
		// Assert
		msAssert.isFalse(nonDefinedBorderLeftStyle.isEqualTo(definedBorderLeftWidth));
		msAssert.isTrue(nonDefinedBorderLeftStyle.isEqualTo(nonDefinedBorderLeftStyle));
		msAssert.isFalse(nonDefinedBorderLeftStyle == definedBorderLeftWidth);
		msAssert.isTrue(nonDefinedBorderLeftStyle != definedBorderLeftWidth);
		msAssert.isTrue(definedBorderLeftWidth.isLengthDefined());
		msAssert.areEqual(definedBorderLeftWidth.getLengthValue(), Length.fromValueWithUnit(1, (byte) 7));
		// Act
		BorderLeftStyle2 nonDefinedStyle2 = BorderLeftStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7));
		// Assert
		msAssert.isFalse(nonDefinedBorderLeftStyle.equals((Object)null));
		msAssert.isTrue(definedBorderLeftWidth.equals((Object)nonDefinedStyle2));
		msAssert.isTrue(definedBorderLeftWidth.equals((Object)nonDefinedStyle2));
		// The serialized prefix is "border-left-width".
		msAssert.areEqual("border-left-width: 1pt; ", definedBorderLeftWidth.serialize(new SerializationOptions()));
		// Act
		msStringBuilder sb = new msStringBuilder();
		StringWriter sw = new StringWriter(sb);
		try
		{
			definedBorderLeftWidth.serialize(new SerializationOptions(), sw);
			sw.flush();
		}
		finally
		{
			if (sw != null)
			{
				sw.dispose();
			}
		}
			// Assert
		msAssert.areEqual("border-left-width: 1pt; ", sb.toString());
		msAssert.areEqual("1pt", definedBorderLeftWidth.getValue());
		// The left side uses the same leading constant 0 in its hash formula as the top side.
		msAssert.areEqual(Int32Extensions.getHashCode(0) * 397 ^ definedBorderLeftWidth.getWidth().hashCode(), definedBorderLeftWidth.hashCode());
		msAssert.areEqual("inherit", BorderLeftStyle2.INHERIT.getValue());
		msAssert.areEqual("initial", BorderLeftStyle2.INITIAL.getValue());
		msAssert.areEqual("unset", BorderLeftStyle2.UNSET.getValue());
	}

	/** 
	 Tests the border-right-width CSS-property value.
	*/
	@Test
	@Public
	public final void borderRightWidthTest()
	{
		// Arrange
		BorderRightStyle2 nonDefinedBorderRightStyle = BorderRightStyle2.INHERIT;
		// Act
		msAssert.isTrue(nonDefinedBorderRightStyle.isGlobal());
		// The checks mirror the top-side test for the right side.
		msAssert.isFalse(nonDefinedBorderRightStyle.getInherited());
		msAssert.areEqual(1, nonDefinedBorderRightStyle.getAnimationType());
		msAssert.isFalse(nonDefinedBorderRightStyle.isDefault());
		BorderRightStyle2 definedBorderRightWidth = BorderRightStyle2.fromValue(BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
		// Assert
		msAssert.isFalse(nonDefinedBorderRightStyle.isEqualTo(definedBorderRightWidth));
		msAssert.isTrue(nonDefinedBorderRightStyle.isEqualTo(nonDefinedBorderRightStyle));
		msAssert.isFalse(nonDefinedBorderRightStyle == definedBorderRightWidth);
		msAssert.isTrue(nonDefinedBorderRightStyle != definedBorderRightWidth);
		msAssert.isTrue(definedBorderRightWidth.isLengthDefined());
		msAssert.areEqual(definedBorderRightWidth.getLengthValue(), Length.fromValueWithUnit(1, (byte) 7));
		// Act
		BorderRightStyle2 nonDefinedStyle2 = BorderRightStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7));
		// Assert
		msAssert.isFalse(nonDefinedBorderRightStyle.equals((Object)null));
		msAssert.isTrue(definedBorderRightWidth.equals((Object)nonDefinedStyle2));
		msAssert.isTrue(definedBorderRightWidth.equals((Object)nonDefinedStyle2));
		// The serialized prefix is "border-right-width".
		msAssert.areEqual("border-right-width: 1pt; ", definedBorderRightWidth.serialize(new SerializationOptions()));
		// Act
		msStringBuilder sb = new msStringBuilder();
		StringWriter sw = new StringWriter(sb);
		try
		{
			definedBorderRightWidth.serialize(new SerializationOptions(), sw);
			sw.flush();
		}
		finally
		{
			if (sw != null)
			{
				sw.dispose();
			}
		}
			// Assert
		msAssert.areEqual("border-right-width: 1pt; ", sb.toString());
		msAssert.areEqual("1pt", definedBorderRightWidth.getValue());
		msAssert.areEqual(Int32Extensions.getHashCode(0) * 397 ^ definedBorderRightWidth.getWidth().hashCode(), definedBorderRightWidth.hashCode());
		msAssert.areEqual("inherit", BorderRightStyle2.INHERIT.getValue());
		msAssert.areEqual("initial", BorderRightStyle2.INITIAL.getValue());
		msAssert.areEqual("unset", BorderRightStyle2.UNSET.getValue());
	}

	/** 
	 Tests the border-bottom-width CSS-property value.
	*/
	@Test
	@Public
	public final void borderBottomWidthTest()
	{
		// Arrange
		BorderBottomStyle2 nonDefinedBorderBottomStyle = BorderBottomStyle2.INHERIT;
		// Act
		msAssert.isTrue(nonDefinedBorderBottomStyle.isGlobal());
		// The checks mirror the top-side test for the bottom side.
		msAssert.isFalse(nonDefinedBorderBottomStyle.getInherited());
		msAssert.areEqual(1, nonDefinedBorderBottomStyle.getAnimationType());
		msAssert.isFalse(nonDefinedBorderBottomStyle.isDefault());
		BorderBottomStyle2 definedBorderBottomWidth = BorderBottomStyle2.fromValue(BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
		// Assert
		msAssert.isFalse(nonDefinedBorderBottomStyle.isEqualTo(definedBorderBottomWidth));
		msAssert.isTrue(nonDefinedBorderBottomStyle.isEqualTo(nonDefinedBorderBottomStyle));
		msAssert.isFalse(nonDefinedBorderBottomStyle == definedBorderBottomWidth);
		msAssert.isTrue(nonDefinedBorderBottomStyle != definedBorderBottomWidth);
		msAssert.isTrue(definedBorderBottomWidth.isLengthDefined());
		msAssert.areEqual(definedBorderBottomWidth.getLengthValue(), Length.fromValueWithUnit(1, (byte) 7));
		// Act
		BorderBottomStyle2 nonDefinedStyle2 = BorderBottomStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7));
		// Assert
		msAssert.isFalse(nonDefinedBorderBottomStyle.equals((Object)null));
		msAssert.isTrue(definedBorderBottomWidth.equals((Object)nonDefinedStyle2));
		msAssert.isTrue(definedBorderBottomWidth.equals((Object)nonDefinedStyle2));
		// The serialized prefix is "border-bottom-width".
		msAssert.areEqual("border-bottom-width: 1pt; ", definedBorderBottomWidth.serialize(new SerializationOptions()));
		// Act
		msStringBuilder sb = new msStringBuilder();
		StringWriter sw = new StringWriter(sb);
		try
		{
			definedBorderBottomWidth.serialize(new SerializationOptions(), sw);
			sw.flush();
		}
		finally
		{
			if (sw != null)
			{
				sw.dispose();
			}
		}
			// Assert
		msAssert.areEqual("border-bottom-width: 1pt; ", sb.toString());
		msAssert.areEqual("1pt", definedBorderBottomWidth.getValue());
		msAssert.areEqual(Int32Extensions.getHashCode(0) * 397 ^ definedBorderBottomWidth.getWidth().hashCode(), definedBorderBottomWidth.hashCode());
		msAssert.areEqual("inherit", BorderBottomStyle2.INHERIT.getValue());
		msAssert.areEqual("initial", BorderBottomStyle2.INITIAL.getValue());
		msAssert.areEqual("unset", BorderBottomStyle2.UNSET.getValue());
	}

	/** 
	 Tests the border-width CSS-property value.
	*/
	@Test
	@Public
	public final void borderWidthTest()
	{
		// Arrange
		BorderStyle2 nonDefinedWidth = BorderStyle2.INHERIT;
		// Act
		msAssert.isTrue(nonDefinedWidth.isGlobal());
		msAssert.isFalse(nonDefinedWidth.getInherited());
		msAssert.areEqual(1, nonDefinedWidth.getAnimationType());
		msAssert.isFalse(nonDefinedWidth.isDefault());
		BorderStyle2 definedBorderWidth = BorderStyle2.fromValue(BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7)));
		// Assert
		msAssert.isFalse(nonDefinedWidth.isEqualTo(definedBorderWidth));
		msAssert.isTrue(nonDefinedWidth.isEqualTo(nonDefinedWidth));
		msAssert.isFalse(nonDefinedWidth == definedBorderWidth);
		msAssert.isTrue(nonDefinedWidth != definedBorderWidth);
		// A declaration built from one width yields a single token as its value.
		msAssert.areEqual("1pt", definedBorderWidth.getValue());
		// Act
		BorderStyle2 nonDefinedStyle2 = BorderStyle2.fromLength(Length.fromValueWithUnit(1, (byte) 7));
		// Assert
		msAssert.isFalse(nonDefinedWidth.equals((Object)null));
		msAssert.isTrue(definedBorderWidth.equals((Object)nonDefinedStyle2));
		msAssert.isTrue(definedBorderWidth.equals((Object)nonDefinedStyle2));
		// The shorthand serializes under the property name "border-width".
		msAssert.areEqual("border-width: 1pt; ", definedBorderWidth.serialize(new SerializationOptions()));
		// Act
		msStringBuilder sb = new msStringBuilder();
		StringWriter sw = new StringWriter(sb);
		try
		{
			definedBorderWidth.serialize(new SerializationOptions(), sw);
			sw.flush();
		}
		finally
		{
			if (sw != null)
			{
				sw.dispose();
			}
		}
			// Assert
		msAssert.areEqual("border-width: 1pt; ", sb.toString());
		// The four-argument constructor takes one width per position; getValue joins all four with
		// single spaces in argument order, so 1, 1, 1 and 2 points give "1pt 1pt 1pt 2pt".
		definedBorderWidth = new BorderStyle2(BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7)), BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7)), BorderWidthValue.fromLength(Length.fromValueWithUnit(1, (byte) 7)), BorderWidthValue.fromLength(Length.fromValueWithUnit(2, (byte) 7)));
		msAssert.areEqual("1pt 1pt 1pt 2pt", definedBorderWidth.getValue());
	}
}
