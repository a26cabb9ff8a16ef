/*
 * TestNG checks for the CSS multi-column declaration types. Most methods follow one path: take a
 * shared keyword constant such as INHERIT and check its flags, animation type and identity, then
 * build a concrete value through a static factory. Each then compares the two with equals and
 * serializes the constant both to a returned string and through a StringWriter into an
 * msStringBuilder. The keyword texts come from getValue, and every method except the first and
 * last checks hashCode against an expected formula. The methods share only the declaration
 * classes' static constants, and columnTest calls setters on ColumnsDeclaration.INHERIT.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.values.BorderKeywords;
import com.belvovio.editor.htmlcss.css.values.BorderWidthValue;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnCountDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnGapDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnGapValues;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleStyleDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnRuleWidthDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.columns.ColumnsDeclaration;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.ported.dotnet.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/*
 * 
 * Unit tests for the column declarations
 * 
*/
@Test
public class ColumnsTest {
	/** 
	 Tests default state of columns property - it is not global, equals to predefined value
	*/
	@Test
	@Public
	public final void test1() {
		// DEFAULT is the shorthand with both parts in their default state, so the shorthand, its
		// width and its count all report isDefault.
		ColumnsDeclaration property = ColumnsDeclaration.DEFAULT;
		msAssert.isTrue(property.isDefault());
		msAssert.isFalse(property.isGlobal());
		msAssert.isTrue(property.getColumnWidth().isDefault());
		msAssert.isTrue(property.getColumnCount().isDefault());
		msAssert.areEqual("columns", property.getProperty());
		msAssert.isFalse(property.getInherited());
		
		// The default shorthand joins its two sub-values with a single space, each reading "auto",
		// giving "auto auto".
		msAssert.areEqual("auto auto", property.getValue());
		// isEqualTo and equals are both checked on the same instance, so each comparison path must
		// accept a reflexive call.
		msAssert.isTrue(property.isEqualTo(property));
		msAssert.isTrue(property.equals(property));
		
		// INHERIT is a global keyword rather than a default, so the isDefault and isGlobal results
		// flip relative to DEFAULT.
		property = ColumnsDeclaration.INHERIT;
		msAssert.isFalse(property.isDefault());
		msAssert.isTrue(property.isGlobal());
		msAssert.areEqual("inherit", property.getValue());
		// These are reference comparisons, so they confirm that DEFAULT and INHERIT are distinct
		// instances, not that their values differ.
		msAssert.isTrue(ColumnsDeclaration.DEFAULT != property);
		msAssert.isFalse(ColumnsDeclaration.DEFAULT == property);
	}

	/** 
	 Tests global values, equality, serialization and hash code of column-count property
	*/
	@Test
	@Public
	public final void columnCountTest() {
		ColumnCountDeclaration property = ColumnCountDeclaration.INHERIT;
		msAssert.isTrue(property.isGlobal());
		msAssert.isFalse(property.getInherited());
		// The expected animation type for column-count is 3, the same number columnTest expects
		// for the columns shorthand.
		msAssert.areEqual(3, property.getAnimationType());
		msAssert.isFalse(property.isDefault());
		// INHERIT is compared by reference, so reading the constant twice must yield the same
		// instance.
		msAssert.isTrue(property == ColumnCountDeclaration.INHERIT);
		msAssert.isTrue(ColumnCountDeclaration.INHERIT != ColumnCountDeclaration.INITIAL);

		// The byte cast is needed because fromCount takes a byte, and a factory-built count
		// reports hasCount as true.
		ColumnCountDeclaration property2 = ColumnCountDeclaration.fromCount((byte) 2);
		msAssert.isTrue(property2.hasCount());

		msAssert.areEqual(ColumnCountDeclaration.INHERIT.getValue(), "inherit");
		msAssert.areEqual(ColumnCountDeclaration.INITIAL.getValue(), "initial");
		msAssert.areEqual(ColumnCountDeclaration.UNSET.getValue(), "unset");
		//equals
		msAssert.isFalse(property.equals((Object) null));
		msAssert.isFalse(property.equals(property2));
		msAssert.isTrue(property.equals(property));

		//serialization
		msAssert.areEqual("column-count: inherit; ", property.serialize(new SerializationOptions()));
		// The writer overload is checked separately and must produce the same text as the
		// string-returning overload.
		msStringBuilder sb = new msStringBuilder();
		StringWriter writer = new StringWriter(sb);
		try
		{
			property.serialize(new SerializationOptions(), writer);
			// flush is called before the writer is disposed and before the builder is read, so
			// everything written reaches sb.
			writer.flush();
		}
		finally
		{
			if (writer != null)
			{
				// Disposing in finally releases the writer even if serialize throws before the
				// assertion.
				writer.dispose();
			}
		}
		msAssert.areEqual("column-count: inherit; ", sb.toString());

		// A numeric count serializes as the bare number, so a count of 2 yields "2".
		msAssert.areEqual("2", property2.getValue());
		msAssert.areEqual("auto", ColumnCountDeclaration.AUTO.getValue());
		msAssert.areEqual("inherit", ColumnCountDeclaration.INHERIT.getValue());
		msAssert.areEqual("initial", ColumnCountDeclaration.INITIAL.getValue());
		msAssert.areEqual("unset", ColumnCountDeclaration.UNSET.getValue());
		//hash code
		msAssert.areEqual(Int32Extensions.getHashCode(2), property2.hashCode());
	}

	/** 
	 Tests global values, equality, serialization and hash code of column-rule-style property
	*/
	@Test
	@Public
	public final void columnRuleStyleTest() {
		ColumnRuleStyleDeclaration property = ColumnRuleStyleDeclaration.INHERIT;
		msAssert.isTrue(property.isGlobal());
		msAssert.isFalse(property.getInherited());
		// The expected animation type for column-rule-style is 0, unlike the values expected for
		// the count and width properties.
		msAssert.areEqual(0, property.getAnimationType());
		msAssert.isFalse(property.isDefault());
		msAssert.isTrue(property == ColumnRuleStyleDeclaration.INHERIT);
		msAssert.isTrue(ColumnRuleStyleDeclaration.INHERIT != ColumnRuleStyleDeclaration.INITIAL);

		// fromStyle wraps a BorderKeywords value, and getStyle must return that same keyword.
		ColumnRuleStyleDeclaration property2 = ColumnRuleStyleDeclaration
				.fromStyle(BorderKeywords.DOTTED);
		msAssert.isTrue(property2.hasValue());
		msAssert.areEqual(property2.getStyle(), BorderKeywords.DOTTED);

		msAssert.areEqual(ColumnRuleStyleDeclaration.INHERIT.getValue(), "inherit");
		msAssert.areEqual(ColumnRuleStyleDeclaration.INITIAL.getValue(), "initial");
		msAssert.areEqual(ColumnRuleStyleDeclaration.UNSET.getValue(), "unset");
		//equals
		msAssert.isFalse(property.equals((Object) null));
		msAssert.isFalse(property.equals(property2));
		msAssert.isTrue(property.equals(property));

		//serialization
		msAssert.areEqual("column-rule-style: inherit; ",
				property.serialize(new SerializationOptions()));
		msStringBuilder sb = new msStringBuilder();
		StringWriter writer = new StringWriter(sb);
		try
		{
			property.serialize(new SerializationOptions(), writer);
			writer.flush();
		}
		finally
		{
			if (writer != null)
			{
				writer.dispose();
			}
		}
		msAssert.areEqual("column-rule-style: inherit; ", sb.toString());

		// A style built from DOTTED serializes as the lowercase keyword "dotted".
		msAssert.areEqual("dotted", property2.getValue());
		msAssert.areEqual("none", ColumnRuleStyleDeclaration.NONE.getValue());
		msAssert.areEqual("inherit", ColumnRuleStyleDeclaration.INHERIT.getValue());
		msAssert.areEqual("initial", ColumnRuleStyleDeclaration.INITIAL.getValue());
		msAssert.areEqual("unset", ColumnRuleStyleDeclaration.UNSET.getValue());
		//hash code
		msAssert.areEqual(Int32Extensions.getHashCode(2), property2.hashCode());
	}

	/** 
	 Tests global values, equality, serialization and hash code of column-rule-width property
	*/
	@Test
	@Public
	public final void columnRuleWidthTest() {
		ColumnRuleWidthDeclaration property = ColumnRuleWidthDeclaration.INHERIT;
		msAssert.isTrue(property.isGlobal());
		msAssert.isFalse(property.getInherited());
		msAssert.areEqual(1, property.getAnimationType());
		msAssert.isFalse(property.isDefault());
		msAssert.isTrue(property == ColumnRuleWidthDeclaration.INHERIT);
		msAssert.isTrue(ColumnRuleWidthDeclaration.INHERIT != ColumnRuleWidthDeclaration.INITIAL);

		// This instance holds a keyword width, while the next assertion builds a separate
		// length-based instance to check that getLengthValue returns an equal Length.
		ColumnRuleWidthDeclaration property2 = ColumnRuleWidthDeclaration
				.fromKeyword(BorderWidthValue.THICK);
		// The comparison goes through Length equality, since the two Length objects are built by
		// separate fromValueWithUnit calls.
		msAssert.areEqual(
				ColumnRuleWidthDeclaration
						.fromLength(Length.fromValueWithUnit(1, (byte) 7)).getLengthValue(),
				Length.fromValueWithUnit(1, (byte) 7));

		msAssert.areEqual(ColumnRuleWidthDeclaration.INHERIT.getValue(), "inherit");
		msAssert.areEqual(ColumnRuleWidthDeclaration.INITIAL.getValue(), "initial");
		msAssert.areEqual(ColumnRuleWidthDeclaration.UNSET.getValue(), "unset");
		//equals
		msAssert.isFalse(property.equals((Object) null));
		msAssert.isFalse(property.equals(property2));
		msAssert.isTrue(property.equals(property));

		//serialization
		msAssert.areEqual("column-rule-width: inherit; ",
				property.serialize(new SerializationOptions()));
		msStringBuilder sb = new msStringBuilder();
		StringWriter writer = new StringWriter(sb);
		try
		{
			property.serialize(new SerializationOptions(), writer);
			writer.flush();
		}
		finally
		{
			if (writer != null)
			{
				writer.dispose();
			}
		}
		msAssert.areEqual("column-rule-width: inherit; ", sb.toString());

		// A width built from the THICK keyword serializes as "thick".
		msAssert.areEqual("thick", property2.getValue());
		msAssert.areEqual("inherit", ColumnRuleWidthDeclaration.INHERIT.getValue());
		msAssert.areEqual("initial", ColumnRuleWidthDeclaration.INITIAL.getValue());
		msAssert.areEqual("unset", ColumnRuleWidthDeclaration.UNSET.getValue());
		//hash code
		msAssert.areEqual(Int32Extensions.getHashCode(0) * 397 ^ BorderWidthValue.THICK.hashCode(),
				property2.hashCode());
	}

	/** 
	 Tests global values, equality, serialization and hash code of column-gap property
	*/
	@Test
	@Public
	public final void columnGapTest() {
		// ColumnGapValues is checked with the same sequence as the declaration classes and is
		// expected to serialize under the column-gap name.
		ColumnGapValues property = ColumnGapValues.INHERIT;
		msAssert.isTrue(property.isGlobal());
		msAssert.isFalse(property.getInherited());
		msAssert.areEqual(1, property.getAnimationType());
		msAssert.isFalse(property.isDefault());
		msAssert.isTrue(property == ColumnGapValues.INHERIT);
		msAssert.isTrue(ColumnGapValues.INHERIT != ColumnGapValues.INITIAL);

		// A length-based gap reports isLengthDefined, and getLengthValue must equal a freshly
		// built Length with the same arguments.
		ColumnGapValues property2 = ColumnGapValues.fromLength(Length
				.fromValueWithUnit(1, (byte) 7));
		msAssert.isTrue(property2.isLengthDefined());
		msAssert.areEqual(property2.getLengthValue(),
				Length.fromValueWithUnit(1, (byte) 7));

		msAssert.areEqual(ColumnGapValues.INHERIT.getValue(), "inherit");
		msAssert.areEqual(ColumnGapValues.INITIAL.getValue(), "initial");
		msAssert.areEqual(ColumnGapValues.UNSET.getValue(), "unset");
		//equals
		msAssert.isFalse(property.equals((Object) null));
		msAssert.isFalse(property.equals(property2));
		msAssert.isTrue(property.equals(property));

		//serialization
		msAssert.areEqual("column-gap: inherit; ",
				property.serialize(new SerializationOptions()));
		msStringBuilder sb = new msStringBuilder();
		StringWriter writer = new StringWriter(sb);
		try
		{
			property.serialize(new SerializationOptions(), writer);
			writer.flush();
		}
		finally
		{
			if (writer != null)
			{
				writer.dispose();
			}
		}
		msAssert.areEqual("column-gap: inherit; ", sb.toString());

		// The length built from fromValueWithUnit(1, (byte) 7) is expected to serialize as "1pt".
		msAssert.areEqual("1pt", property2.getValue());
		msAssert.areEqual("inherit", ColumnGapValues.INHERIT.getValue());
		msAssert.areEqual("normal", ColumnGapValues.NORMAL.getValue());
		msAssert.areEqual("initial", ColumnGapValues.INITIAL.getValue());
		msAssert.areEqual("unset", ColumnGapValues.UNSET.getValue());
		//hash code
		msAssert.areEqual(
				Int32Extensions.getHashCode(1) * 397
						^ Length.fromValueWithUnit(1, (byte) 7).hashCode(), property2.hashCode());
	}

	/** 
	 Tests global values, equality, serialization and hash code of column-width property
	*/
	@Test
	@Public
	public final void columnWidthTest() {
		// This method uses ColumnGapDeclaration, whose serialize output is expected to carry the
		// column-width property name and whose keyword constant is AUTO rather than NORMAL.
		ColumnGapDeclaration property = ColumnGapDeclaration.INHERIT;
		msAssert.isTrue(property.isGlobal());
		msAssert.isFalse(property.getInherited());
		msAssert.areEqual(1, property.getAnimationType());
		msAssert.isFalse(property.isDefault());
		msAssert.isTrue(property == ColumnGapDeclaration.INHERIT);
		msAssert.isTrue(ColumnGapDeclaration.INHERIT != ColumnGapDeclaration.INITIAL);

		ColumnGapDeclaration property2 = ColumnGapDeclaration.fromLength(Length
				.fromValueWithUnit(1, (byte) 7));
		msAssert.isTrue(property2.isLengthDefined());
		msAssert.areEqual(property2.getLengthValue(),
				Length.fromValueWithUnit(1, (byte) 7));

		msAssert.areEqual(ColumnGapDeclaration.INHERIT.getValue(), "inherit");
		msAssert.areEqual(ColumnGapDeclaration.INITIAL.getValue(), "initial");
		msAssert.areEqual(ColumnGapDeclaration.UNSET.getValue(), "unset");
		//equals
		msAssert.isFalse(property.equals((Object) null));
		msAssert.isFalse(property.equals(property2));
		msAssert.isTrue(property.equals(property));

		//serialization
		msAssert.areEqual("column-width: inherit; ",
				property.serialize(new SerializationOptions()));
		msStringBuilder sb = new msStringBuilder();
		StringWriter writer = new StringWriter(sb);
		try
		{
			property.serialize(new SerializationOptions(), writer);
			writer.flush();
		}
		finally
		{
			if (writer != null)
			{
				writer.dispose();
			}
		}
		// Both serialization paths must produce "column-width: inherit; " for this declaration.
		msAssert.areEqual("column-width: inherit; ", sb.toString());

		msAssert.areEqual("1pt", property2.getValue());
		msAssert.areEqual("inherit", ColumnGapDeclaration.INHERIT.getValue());
		msAssert.areEqual("auto", ColumnGapDeclaration.AUTO.getValue());
		msAssert.areEqual("initial", ColumnGapDeclaration.INITIAL.getValue());
		msAssert.areEqual("unset", ColumnGapDeclaration.UNSET.getValue());
		//hash code
		msAssert.areEqual(
				Int32Extensions.getHashCode(1) * 397
						^ Length.fromValueWithUnit(1, (byte) 7).hashCode(), property2.hashCode());
	}

	/** 
	 Tests global values, setters, equality and serialization of columns property
	*/
	@Test
	@Public
	public final void columnTest() {
		// The shorthand's animation type is expected to be 3, matching column-count.
		ColumnsDeclaration property = ColumnsDeclaration.INHERIT;
		msAssert.isTrue(property.isGlobal());
		msAssert.isFalse(property.getInherited());
		msAssert.areEqual(3, property.getAnimationType());
		msAssert.isFalse(property.isDefault());
		msAssert.isTrue(property == ColumnsDeclaration.INHERIT);
		msAssert.isTrue(ColumnsDeclaration.INHERIT != ColumnsDeclaration.INITIAL);

		// fromWidthAndCount takes the width first and the count second, here a length and a count
		// of 5.
		ColumnsDeclaration property2 = ColumnsDeclaration.fromWidthAndCount(Length
				.fromValueWithUnit(1, (byte) 7), (byte) 5);
		// setColumnWidth and setColumnCount are called on the shared INHERIT constant, yet later
		// assertions still expect INHERIT to serialize as "inherit".
		property.setColumnWidth(ColumnGapDeclaration.fromLength(Length.fromValueWithUnit(1, (byte)7)));
		
		// The check relies on ColumnGapDeclaration value equality, since the expected object is a
		// new instance built from an equal Length.
		msAssert.areEqual(property.getColumnWidth(), ColumnGapDeclaration.fromLength(Length.fromValueWithUnit(1, (byte)7)));
		 //override
		property.setColumnCount(ColumnCountDeclaration.fromCount((byte)3));
		msAssert.areEqual(property2.getColumnWidth(), ColumnGapDeclaration.fromLength(Length.fromValueWithUnit(1, (byte)7)));
		
		msAssert.areEqual(ColumnsDeclaration.INHERIT.getValue(), "inherit");
		msAssert.areEqual(ColumnsDeclaration.INITIAL.getValue(), "initial");
		msAssert.areEqual(ColumnsDeclaration.UNSET.getValue(), "unset");
		//equals
		msAssert.isFalse(property.equals((Object) null));
		// property2 is a concrete width and count while property is the INHERIT keyword, so equals
		// must return false.
		msAssert.isFalse(property.equals(property2));
		msAssert.isTrue(property.equals(property));

		//serialization
		msAssert.areEqual("columns: inherit; ",
				property.serialize(new SerializationOptions()));
		msStringBuilder sb = new msStringBuilder();
		StringWriter writer = new StringWriter(sb);
		try
		{
			property.serialize(new SerializationOptions(), writer);
			writer.flush();
		}
		finally
		{
			if (writer != null)
			{
				writer.dispose();
			}
		}
		msAssert.areEqual("columns: inherit; ", sb.toString());

		// The shorthand value lists the count before the width, so width 1pt and count 5 give "5
		// 1pt", the reverse of the factory's argument order.
		msAssert.areEqual("5 1pt", property2.getValue());
		msAssert.areEqual("inherit", ColumnsDeclaration.INHERIT.getValue());
		msAssert.areEqual("initial", ColumnsDeclaration.INITIAL.getValue());
		msAssert.areEqual("unset", ColumnsDeclaration.UNSET.getValue());
	}
}
