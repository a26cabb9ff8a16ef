/*
 * Walks the TextDecorationSkip constants and the create factory in one test. For each value it
 * checks the keyword string, the default and global flags, equality with the default-constructed
 * instance, and the five skip flags. Global keywords and NONE set no skip flags.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations.textdecoration;

import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationSkip;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TextDecorationSkipTest
{
	@Test
	@Public
	public final void test()
	{
		// Arrange
		TextDecorationSkip testTarget;
		// Act
		testTarget = TextDecorationSkip.OBJECTS;
		// Assert
		msAssert.areEqual("objects", testTarget.getValue());
		msAssert.isTrue(testTarget.isDefault());
		msAssert.isFalse(testTarget.isGlobal());
		// The no-argument constructor must equal OBJECTS, so a new instance starts at the default
		// value.
		msAssert.areEqual(testTarget, new TextDecorationSkip());
		msAssert.isTrue(testTarget.isObjects());
		msAssert.isFalse(testTarget.isSpaces());
		msAssert.isFalse(testTarget.isInk());
		msAssert.isFalse(testTarget.isEdges());
		msAssert.isFalse(testTarget.isBoxDecoration());
		// Act
		testTarget = TextDecorationSkip.INHERIT;
		// Assert
		msAssert.areEqual("inherit", testTarget.getValue());
		msAssert.isFalse(testTarget.isDefault());
		msAssert.isTrue(testTarget.isGlobal());
		// The global keywords compare unequal to OBJECTS and to each other.
		msAssert.areNotEqual(TextDecorationSkip.OBJECTS, testTarget);
		msAssert.isFalse(testTarget.isObjects());
		msAssert.isFalse(testTarget.isSpaces());
		msAssert.isFalse(testTarget.isInk());
		msAssert.isFalse(testTarget.isEdges());
		msAssert.isFalse(testTarget.isBoxDecoration());
		// Act
		testTarget = TextDecorationSkip.INITIAL;
		// Assert
		msAssert.areEqual("initial", testTarget.getValue());
		msAssert.isFalse(testTarget.isDefault());
		msAssert.isTrue(testTarget.isGlobal());
		msAssert.areNotEqual(TextDecorationSkip.INHERIT, testTarget);
		msAssert.isFalse(testTarget.isObjects());
		msAssert.isFalse(testTarget.isSpaces());
		msAssert.isFalse(testTarget.isInk());
		msAssert.isFalse(testTarget.isEdges());
		msAssert.isFalse(testTarget.isBoxDecoration());
		// Act
		testTarget = TextDecorationSkip.UNSET;
		// Assert
		msAssert.areEqual("unset", testTarget.getValue());
		msAssert.isFalse(testTarget.isDefault());
		msAssert.isTrue(testTarget.isGlobal());
		msAssert.areNotEqual(TextDecorationSkip.INITIAL, testTarget);
		msAssert.isFalse(testTarget.isObjects());
		msAssert.isFalse(testTarget.isSpaces());
		msAssert.isFalse(testTarget.isInk());
		msAssert.isFalse(testTarget.isEdges());
		msAssert.isFalse(testTarget.isBoxDecoration());
		// Act
		testTarget = TextDecorationSkip.NONE;
		// Assert
		msAssert.areEqual("none", testTarget.getValue());
		msAssert.isFalse(testTarget.isDefault());
		msAssert.isFalse(testTarget.isGlobal());
		// NONE is neither default nor global and differs from a default-constructed instance.
		msAssert.areNotEqual(testTarget, new TextDecorationSkip());
		msAssert.isFalse(testTarget.isObjects());
		msAssert.isFalse(testTarget.isSpaces());
		msAssert.isFalse(testTarget.isInk());
		msAssert.isFalse(testTarget.isEdges());
		msAssert.isFalse(testTarget.isBoxDecoration());
		// Act
		testTarget = TextDecorationSkip.create(true, false, true, false, true);
		// Assert
		msAssert.areEqual("objects ink box-decoration", testTarget.getValue());
		msAssert.isFalse(testTarget.isDefault());
		msAssert.isFalse(testTarget.isGlobal());
		msAssert.isTrue(testTarget.isObjects());
		msAssert.isFalse(testTarget.isSpaces());
		msAssert.isTrue(testTarget.isInk());
		msAssert.isFalse(testTarget.isEdges());
		msAssert.isTrue(testTarget.isBoxDecoration());
		// Act
		testTarget = TextDecorationSkip.create(true, false, false, false, false);
		// Assert
		msAssert.areEqual("objects", testTarget.getValue());
		msAssert.isTrue(testTarget.isDefault());
		msAssert.isFalse(testTarget.isGlobal());
		msAssert.areEqual(testTarget, new TextDecorationSkip());
		msAssert.isTrue(testTarget.isObjects());
		msAssert.isFalse(testTarget.isSpaces());
		msAssert.isFalse(testTarget.isInk());
		msAssert.isFalse(testTarget.isEdges());
		msAssert.isFalse(testTarget.isBoxDecoration());
	}
}
