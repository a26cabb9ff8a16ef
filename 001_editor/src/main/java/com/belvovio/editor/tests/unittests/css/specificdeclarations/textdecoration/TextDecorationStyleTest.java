/*
 * Checks the text-decoration-style declaration DecorationStyle. It compares the
 * default-constructed instance with the SOLID constant on default flag, hash, equality and
 * serialization. It also checks the keyword strings of the global constants and parse on null and
 * on three keywords.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations.textdecoration;

import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.DecorationStyle;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TextDecorationStyleTest
{
	/** 
	 Tests the text-decoration-style CSS-property value.
	*/
	@Test
	@Public
	public final void test()
	{
		// Arrange
		DecorationStyle dsNonDefinedDefaultCtor = new DecorationStyle();
		// SOLID and the no-argument constructor are both the default, so they must agree on hash
		// and equality.
		DecorationStyle dsNonDefinedTarget = DecorationStyle.SOLID;
		msStringBuilder sb = new msStringBuilder();
		// Assert
		msAssert.isTrue(dsNonDefinedDefaultCtor.isDefault());
		msAssert.isTrue(dsNonDefinedTarget.isDefault());
		msAssert.areEqual(dsNonDefinedDefaultCtor.hashCode(), dsNonDefinedTarget.hashCode());
		// The default value hashes to 0.
		msAssert.areEqual(0, dsNonDefinedDefaultCtor.hashCode());
		msAssert.isFalse(dsNonDefinedDefaultCtor.equals((Object)null));
		msAssert.isTrue(dsNonDefinedDefaultCtor.equals(dsNonDefinedTarget));
		msAssert.isTrue(dsNonDefinedDefaultCtor.isEqualTo(dsNonDefinedTarget));
		msAssert.isTrue(dsNonDefinedDefaultCtor.equals(dsNonDefinedTarget));
		msAssert.isFalse(dsNonDefinedDefaultCtor.getInherited());
		// This declaration reports animation type 0 and getInherited false.
		msAssert.areEqual(0, dsNonDefinedDefaultCtor.getAnimationType());
		msAssert.areEqual("solid", dsNonDefinedDefaultCtor.getValue());
		// The string overload produces "text-decoration-style: solid; " with a trailing space.
		msAssert.areEqual("text-decoration-style: solid; ", dsNonDefinedDefaultCtor.serialize(new SerializationOptions()));
		StringWriter sw = new StringWriter(sb);
		try
		{
			dsNonDefinedDefaultCtor.serialize(new SerializationOptions(), sw);
			// flush runs before dispose so the writer's output is in sb when it is compared after
			// the finally block.
			sw.flush();
		}
		finally
		{
			if (sw != null)
			{
				sw.dispose();
			}
		}
			msAssert.areEqual("text-decoration-style: solid; ", sb.toString());
		msAssert.areEqual("inherit", DecorationStyle.INHERIT.getValue());
		msAssert.areEqual("initial", DecorationStyle.INITIAL.getValue());
		msAssert.areEqual("unset", DecorationStyle.UNSET.getValue());
		// parse returns null for null input rather than throwing.
		msAssert.isNull(DecorationStyle.parse(null));
		// Each parsed keyword round-trips unchanged through getValue.
		msAssert.areEqual("solid", DecorationStyle.parse("solid").getValue());
		msAssert.areEqual("double", DecorationStyle.parse("double").getValue());
		msAssert.areEqual("wavy", DecorationStyle.parse("wavy").getValue());
	}
}
