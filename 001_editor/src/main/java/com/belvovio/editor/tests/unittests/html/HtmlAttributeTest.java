/*
 * Unit tests for the HTML attribute model: AttributeCollection as a name-keyed, ordered list of
 * attributes, and the typed attributes it holds (id, class, boolean, style, dir, dataset) with
 * their normalisation, equality and serialization. Each test builds fresh objects, changes them
 * through the collection or the attribute itself, and checks the resulting value strings with
 * msAssert. Serialization is checked both as a returned string and through a StringWriter over an
 * msStringBuilder, with SerializationOptions choosing the quote character. No test reads state
 * left by another, so the order in which they run does not matter.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.attributes.AttributeKey;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.DatasetAttribute;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.attributes.IdAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.StringAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.shared.porting.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class HtmlAttributeTest
{
	@Public @Test
	public final void getValue()
	{
		AttributeCollection attrs = new AttributeCollection();
        // Lookup works both by position and by name: the same entry is read with get_Item(0) and
        // found with containsKey("src").
        attrs.addItem(new StringAttribute("src", "http://example.com"));
        msAssert.areEqual("http://example.com", ((HtmlAttribute)attrs.get_Item(0)).getValue());
        msAssert.isTrue(attrs.containsKey("src"));
	}
	
	@Public @Test
	public final void testKnownAttributes() 
	{
		AttributeCollection collection = new AttributeCollection();
		collection.addItem(new IdAttribute("myID1"));
		collection.addItem(new ClassAttribute("class1 class2 class3"));
		collection.addItem(new BooleanAttribute("readonly", true));
		collection.addItem(new BooleanAttribute("visible", false));
		// Four entries are expected, so the two BooleanAttributes count separately, and insertion
		// order fixes the indexes 0 to 3 used below, with index 3 being "visible".
		msAssert.areEqual(4, collection.size());
		
		// check id
		msAssert.areEqual("id", ((HtmlAttribute)collection.get_Item(0)).getName());
		msAssert.areEqual("myID1", ((HtmlAttribute)collection.get_Item(0)).getValue());
		
		// check boolean attributes
		msAssert.isInstanceOf(BooleanAttribute.class, collection.get_Item("readonly"));
		msAssert.isInstanceOf(BooleanAttribute.class, collection.get_Item(3));
		msAssert.areEqual(true, ((BooleanAttribute)collection.get_Item("readonly")).getBooleanValue());
		msAssert.areEqual(false, ((BooleanAttribute)collection.get_Item("visible")).getBooleanValue());
		
		// check class attribute
		msAssert.isInstanceOf(ClassAttribute.class, collection.get_Item("class"));
		ClassAttribute clattr = (ClassAttribute)collection.get_Item(1);
		// removeClass edits the ClassAttribute in place and addClass appends at the end, so the
		// value goes from "class1 class2 class3" to "class1 class3" and then to "class1 class3
		// class4".
		clattr.removeClass("class2");
		msAssert.areEqual("class1 class3", clattr.getValue());
		clattr.addClass("class4");
		msAssert.areEqual("class1 class3 class4", clattr.getValue());
	}
	
	@Public
	@Test
	public final void idAttributeTest1()
	{
		AttributeCollection attrs = new AttributeCollection();
		
		attrs.addItem(new IdAttribute("myID1"));
		msAssert.isTrue(attrs.hasId("myID1"));
		// replaceId is expected to return false here while still swapping the value, as the
		// following getId showing "myID2" confirms.
		msAssert.isFalse(attrs.replaceId("myID2"));
		msAssert.areEqual("myID2", attrs.getId(true));
		attrs.clear();
		
		// A plain StringAttribute named "id" is accepted as the id source: getId reads it, and
		// get_Item returns that very object.
		StringAttribute stringAttr = new StringAttribute("id", "myID3");
		attrs.addItem(stringAttr);
		msAssert.areEqual("myID3", attrs.getId(true));
		msAssert.areSame(stringAttr, attrs.get_Item("id"));
		// Replacing the id held in a StringAttribute swaps in a new IdAttribute instance instead
		// of editing the original, which the areNotSame and isInstanceOf checks pin down.
		msAssert.isFalse(attrs.replaceId("myID4"));
		msAssert.areEqual("myID4", attrs.getId(true));
		msAssert.areNotSame(stringAttr, attrs.get_Item("id"));
		msAssert.isInstanceOf(IdAttribute.class, attrs.get_Item("id"));
	}
	
	@Public
	@Test
	public final void idAttributeTest2()
	{
		// IdAttribute trims surrounding spaces both in the constructor and in setValue, so " myID
		// " reads back as "myID".
		IdAttribute a = new IdAttribute(" myID ");
		msAssert.areEqual("myID", a.getValue());
		
		a.setValue("  another  ");
		msAssert.areEqual("another", a.getValue());
	}
	
	@Public
	@Test
	public final void classAttributeTest1()
	{
		// A leading dot is stripped on input, so ".para1" is stored as "para1", while
		// containsClass accepts both spellings.
		ClassAttribute attr = new ClassAttribute(".para1");
		
		// checks if after setting class we really have the same class
		msAssert.areEqual(1, attr.getCount());
		msAssert.isTrue(attr.containsClass(".para1"));
		msAssert.isTrue(attr.containsClass("para1"));
		msAssert.areEqual("para1", attr.getValue());
		msAssert.areEqual("para1", attr.getClassList().get(0));
		
		// will add new class
		msAssert.isTrue(attr.addClass("para2"));
		
		// new class is already in the list, adding it will be ignored
		msAssert.isFalse(attr.addClass(".para2"));
		// The count stays at 2 because ".para2" is matched against the existing "para2" once the
		// dot is dropped.
		msAssert.areEqual(2, attr.getCount());
		msAssert.isTrue(attr.containsClass(".para1"));
		msAssert.isTrue(attr.containsClass("para1"));
		msAssert.isTrue(attr.containsClass(".para2"));
		msAssert.isTrue(attr.containsClass("para2"));
		msAssert.areEqual("para1 para2", attr.getValue());
		msAssert.areEqual("para1", attr.getClassList().get(0));
		msAssert.areEqual("para2", attr.getClassList().get(1));
		
		// check the serialize methods
		SerializationOptions options1 = new SerializationOptions();
		options1.setQuoteChar('"');

		SerializationOptions options2 = new SerializationOptions();
		options2.setQuoteChar('\'');

		// The serialized form puts spaces around the equals sign and wraps the value in the quote
		// character from the options, giving class = "para1 para2" or class = 'para1 para2'.
		msAssert.areEqual("class = \"para1 para2\"", attr.serialize(options1));
		msAssert.areEqual("class = 'para1 para2'", attr.serialize(options2));

		msStringBuilder builder1 = new msStringBuilder();
		StringWriter writer1 = new StringWriter(builder1);
		// The writer overload must produce the same text as the string overload; dispose runs in
		// finally so the writer is released even if serialize throws, and the builder is read only
		// afterwards.
		try
		{
			attr.serialize(options1, writer1);
		}
		finally
		{
			if (writer1 != null)
				writer1.dispose();
		}
		msAssert.areEqual("class = \"para1 para2\"", builder1.toString());
		
		msStringBuilder builder2 = new msStringBuilder();
		StringWriter writer2 = new StringWriter(builder2);
		try
		{
			attr.serialize(options2, writer2);
		}
		finally
		{
			if (writer2 != null)
				writer2.dispose();
		}
		msAssert.areEqual("class = 'para1 para2'", builder2.toString());

		// check that order of classes is the same as order in html document
		attr = new ClassAttribute(".para2 para1");
		msAssert.areEqual(2, attr.getCount());
		msAssert.isTrue(attr.containsClass(".para1"));
		msAssert.isTrue(attr.containsClass("para1"));
		msAssert.isTrue(attr.containsClass(".para2"));
		msAssert.isTrue(attr.containsClass("para2"));
		msAssert.areEqual("para2 para1", attr.getValue());
		msAssert.areEqual("para2", attr.getClassList().get(0));
		msAssert.areEqual("para1", attr.getClassList().get(1));
		// remove the last class from list; a second removal finds nothing
		msAssert.isTrue(attr.removeClass(".para1"));
		msAssert.isFalse(attr.removeClass("para1"));
		msAssert.areEqual("para2", attr.getValue());
	}
	
	@Public
	@Test
	public final void classAttributeTest2()
	{
		// Outer spaces, including the double trailing space, are dropped, and the three class
		// names are rejoined with single spaces.
		ClassAttribute attr = new ClassAttribute(" class1 class2 class3  ");
		msAssert.areEqual("class1 class2 class3", attr.getValue());
		
		// try to delete non-existing class
		attr.removeClass("class4");
		msAssert.areEqual("class1 class2 class3", attr.getValue());
		
		// delete the class
		attr.removeClass("class3");
		msAssert.areEqual("class1 class2", attr.getValue());
		
		// add new class with spaces
		attr.addClass(" class5 ");
		msAssert.areEqual("class1 class2 class5", attr.getValue());
	}
	
	@Public
	@Test
	public final void htmlAttributeCollectionTest() 
	{
		AttributeCollection collection = new AttributeCollection();
		collection.addItem(new IdAttribute("ID1"));
		collection.addItem(new ClassAttribute("para1 para2"));
		msAssert.areEqual(2, collection.size());

		// The collection-level containsClass and addClass act on the class attribute at index 1
		// and treat dotted and undotted names alike; addClass returns false for duplicates and
		// true only when ".para3" adds a new class after para2.
		msAssert.isTrue(collection.containsClass("para2"));
		msAssert.isTrue(collection.containsClass(".para2"));
		msAssert.isTrue(collection.containsClass("para1"));
		msAssert.isTrue(collection.containsClass(".para1"));
		msAssert.isFalse(collection.containsClass("para3"));
		msAssert.isFalse(collection.containsClass(".para3"));

		msAssert.areEqual("para1 para2", ((HtmlAttribute)collection.get_Item(1)).getValue());
		msAssert.isFalse(collection.addClass(".para2"));
		msAssert.areEqual("para1 para2", ((HtmlAttribute)collection.get_Item(1)).getValue());
		msAssert.isFalse(collection.addClass("para2"));
		msAssert.areEqual("para1 para2", ((HtmlAttribute)collection.get_Item(1)).getValue());
		msAssert.isTrue(collection.addClass(".para3"));
		msAssert.areEqual("para1 para2 para3", ((HtmlAttribute)collection.get_Item(1)).getValue());
		msAssert.isFalse(collection.addClass("para3"));
		msAssert.areEqual("para1 para2 para3", ((HtmlAttribute)collection.get_Item(1)).getValue());
	}
	
	@Public
	@Test
	public final void removeTests()
	{
		AttributeCollection collection = new AttributeCollection();
		// addClass on a collection with no class entry creates one, and removeClass drops the
		// whole "class" entry rather than single names.
		collection.addClass("class1");
		msAssert.isTrue(collection.containsKey("class"));
		msAssert.isTrue(collection.removeClass());
		msAssert.isFalse(collection.containsKey("class"));

		collection.addId("id1");
		msAssert.isTrue(collection.containsKey("id"));
		msAssert.isTrue(collection.removeId());
		// A second removeId finds nothing and returns false.
		msAssert.isFalse(collection.removeId());
		msAssert.isFalse(collection.containsKey("id"));
	}
	
	@Public
	@Test
	public final void areIdenticalTest()
	{
		AttributeCollection c1 = new AttributeCollection();
		AttributeCollection c2 = new AttributeCollection();
		// c1 and c2 differ only in the id, which only c1 has, and in the selected flag, true
		// versus false; class and dir match, and "lang" is in neither, so excluding id and
		// selected is enough for a match while excluding just id is not.
		c1.addClass("class1");
		c2.addClass("class1");
		c1.addId("id1");
		c1.addItem(new BooleanAttribute("selected", true));
		c2.addItem(new BooleanAttribute("selected", false));
		c1.addItem(AttributeKey.LTR);
		c2.addItem(AttributeKey.LTR);

		msAssert.isTrue(AttributeCollection.areIdenticalExcept(c1, c2, new String[]{"id", "selected", "lang"}));
		msAssert.isFalse(AttributeCollection.areIdentical(c1, c2));

		AttributeCollection.areIdenticalExcept(c1, c2, new String[]{"id", "selected"});
		msAssert.isTrue(AttributeCollection.areIdenticalExcept(c1, c2, new String[]{"id", "selected"}));
		msAssert.isFalse(AttributeCollection.areIdenticalExcept(c1, c2, new String[]{"id"}));

		// put replaces c2's selected=false with true, so id is the only remaining difference and
		// excluding it gives a match.
		c2.put(new BooleanAttribute("selected", true));
		msAssert.isTrue(AttributeCollection.areIdenticalExcept(c1, c2, new String[]{"id"}));		
	}
	
	@Public
	@Test
	public final void styleAttributeTest()
	{
		StyleAttribute attr = new StyleAttribute();
		// A style attribute built with no arguments has an empty value, and it is not equivalent
		// to a dir attribute.
		msAssert.areEqual(StringExtensions.Empty, attr.getValue());
		msAssert.isTrue(attr.isEquivalentTo(attr));
		msAssert.isFalse(attr.isEquivalentTo(AttributeKey.AUTO));

		SerializationOptions options2 = new SerializationOptions();
		options2.setQuoteChar('\'');
	}
	
	@Public
	@Test
	public final void classAttributeTest()
	{
		ClassAttribute attr = new ClassAttribute("example");
		// Setting an empty string clears the class list and gives an empty value; equals is false
		// for null and true for the same instance.
		attr.setValue(StringExtensions.Empty);
		msAssert.areEqual(StringExtensions.Empty, attr.getValue());

		attr.setValue("example");
		msAssert.isTrue(attr.isEquivalentTo(attr));
		msAssert.isFalse(attr.equals((Object) null));
		msAssert.isTrue(attr.equals(attr));
	}

	@Public
	@Test
	public final void dirAttributeTest()
	{
		// The dir constants expose their text through getValue, and fromString maps that text back
		// to the same constants.
		msAssert.areEqual("auto", AttributeKey.AUTO.getValue());
		msAssert.areEqual("rtl", AttributeKey.RTL.getValue());
		msAssert.areEqual("ltr", AttributeKey.LTR.getValue());

		msAssert.areEqual(AttributeKey.AUTO, AttributeKey.fromString("auto"));
		msAssert.areEqual(AttributeKey.RTL, AttributeKey.fromString("rtl"));
		msAssert.areEqual(AttributeKey.LTR, AttributeKey.fromString("ltr"));

		AttributeKey attr = AttributeKey.AUTO;
		// The constants are compared by reference here, so AUTO and LTR must be separate
		// instances.
		msAssert.isFalse(attr == AttributeKey.LTR);
		msAssert.isTrue(attr != AttributeKey.LTR);
		msAssert.isFalse(attr.equals((Object) null));
		msAssert.isTrue(attr.isEquivalentTo(attr));

		msAssert.areEqual(Int32Extensions.getHashCode(0), attr.hashCode());

		SerializationOptions options = new SerializationOptions();
		options.setQuoteChar('\'');
		// A dir attribute serializes under the name "dir", giving dir = 'auto' when the options
		// select a single quote.
		msAssert.areEqual("dir = 'auto'", attr.serialize(options));

		msStringBuilder sb = new msStringBuilder();
		StringWriter writer = new StringWriter(sb);
		try
		{
			attr.serialize(options, writer);
			// flush pushes any buffered text into sb before the builder is read.
			writer.flush();
		}
		finally
		{
			if (writer != null)
				writer.dispose();
		}

		msAssert.areEqual("dir = 'auto'", sb.toString());
	}

	@Public
	@Test
	public final void idAttributeTest()
	{
		IdAttribute attr = new IdAttribute("example");
		msAssert.areEqual("example", attr.getValue());
		msAssert.isTrue(attr.isEquivalentTo(attr));
		msAssert.isFalse(attr.equals((Object) null));
		msAssert.isTrue(attr.equals(attr));

		SerializationOptions options = new SerializationOptions();
		options.setQuoteChar('\'');

		// An id attribute serializes as id = 'example' when the options select a single quote.
		msAssert.areEqual("id = 'example'", attr.serialize(options));
	}
	
	@Public
	@Test
	public final void attributeCollectionTest()
	{
		AttributeCollection collection = new AttributeCollection();

		// An empty collection has no style, removeId and removeClass both return false, and
		// getStyleAttribute(false) returns null instead of creating a style attribute.
		msAssert.isFalse(collection.hasStyle());
		msAssert.isFalse(collection.removeId());
		msAssert.isFalse(collection.removeClass());
		msAssert.isNull(collection.getStyleAttribute(false));

		// Each remove call reports true only for its own attribute kind: with only a class present
		// removeId fails, and with only an id present removeClass fails.
		collection.put(new ClassAttribute("ex"));
		msAssert.isFalse(collection.removeId());
		msAssert.isTrue(collection.removeClass());
		
		collection.put(new IdAttribute("ex2"));
		msAssert.isFalse(collection.removeClass());
		msAssert.isTrue(collection.removeId());
		
		// A class stored as a plain StringAttribute is still extended by addClass, which returns
		// true for a new name.
		collection.put(new StringAttribute("class", "Value"));
		msAssert.isTrue(collection.addClass("ex"));

		collection = new AttributeCollection();

		collection.put(new StringAttribute("class", "Value"));
		// Duplicate detection also works against a StringAttribute class value, so adding "Value"
		// again returns false and serialization still shows a single class.
		msAssert.isFalse(collection.addClass("Value"));

		SerializationOptions options2 = new SerializationOptions();
		options2.setQuoteChar('\'');

		msAssert.areEqual("class = 'Value'", collection.serialize(options2));

		// A collection is identical to itself and never to null; a null exclusion list is accepted
		// and behaves as excluding nothing.
		msAssert.isTrue(AttributeCollection.areIdentical(collection, collection));
		msAssert.isFalse(AttributeCollection.areIdentical(collection, null));
		msAssert.isTrue(AttributeCollection.areIdenticalExcept(collection, collection, null));
		msAssert.isFalse(AttributeCollection.areIdenticalExcept(collection, null, null));

		AttributeCollection collection2 = new AttributeCollection();
		collection2.put(new IdAttribute("ex2"));
		// A class-only collection and an id-only collection differ even when an unrelated name is
		// excluded.
		msAssert.isFalse(AttributeCollection.areIdenticalExcept(collection, collection2, new String[] { "test" }));

		new AttributeCollection();
	}
	
	@Public
	@Test
	public final void getOneClassTest()
	{
		// The single-element array gives the anonymous delegates a final reference to the
		// collection they share with the rest of the test.
		final AttributeCollection[] attributesArray = new AttributeCollection[] { new AttributeCollection() };
        // With no class attribute, passing true makes getSingleClass throw
        // InvalidOperationException, while passing false makes it return null.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                attributesArray[0].getSingleClass(true, null);
            }
        });
        msAssert.isNull(attributesArray[0].getSingleClass(false, null));

        // A class attribute with a null value counts as an entry, and getSingleClass removes it
        // even when it throws, so the size drops from 1 to 0.
        attributesArray[0].addItem(new StringAttribute("class", null));
        msAssert.areEqual(1, attributesArray[0].size());

        msAssert.throws_(InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                attributesArray[0].getSingleClass(true, null);
            }
        });
        msAssert.areEqual(0, attributesArray[0].size());

        // The same removal happens when getSingleClass is called with false, which returns null.
        attributesArray[0].addItem(new StringAttribute("class", null));
        msAssert.areEqual(1, attributesArray[0].size());
        msAssert.isNull(attributesArray[0].getSingleClass(false, null));
        msAssert.areEqual(0, attributesArray[0].size());

        attributesArray[0].addItem(new StringAttribute("class", "class1 class2"));
        msAssert.areEqual(1, attributesArray[0].size());
        msAssert.isInstanceOf(StringAttribute.class, attributesArray[0].get_Item(0));
        // Classes named in the array are passed over: with "class2" excluded only "class1"
        // remains, and with "class1" excluded only "class2" remains. When every class is excluded,
        // false yields null and true throws.
        msAssert.areEqual("class1", attributesArray[0].getSingleClass(true, new String[] { "class2" }));
        msAssert.areEqual("class2", attributesArray[0].getSingleClass(true, new String[] { "class1" }));
        msAssert.areEqual(null, attributesArray[0].getSingleClass(false, new String[] { "class1", "class2", "class3" }));

        msAssert.throws_(InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                attributesArray[0].getSingleClass(true, new String[] { "class1", "class2", "class3" });
            }
        });

        attributesArray[0].clear();
        // A ClassAttribute emptied by removeClass counts as having no class: true throws and false
        // returns null.
        ClassAttribute classAttribute = new ClassAttribute("class1");
        classAttribute.removeClass("class1");
        msAssert.areEqual(0, classAttribute.getCount());
        attributesArray[0].addItem(classAttribute);

        msAssert.throws_(InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                attributesArray[0].getSingleClass(true, null);
            }
        });
        msAssert.isNull(attributesArray[0].getSingleClass(false, null));

        // findValue returns null for a name that is not in the collection.
        msAssert.isNull(attributesArray[0].findValue("id"));
	}
	
	@Public
	@Test
	public final void datasetAttributeTest()
	{
		// The byte argument selects the data-* name and the second argument supplies the value as
		// a float, String or int; the assertions below pin the name for each code from 0 to 6.
		DatasetAttribute dataset1 = new DatasetAttribute((byte) 1, 55.0f);
		msAssert.areEqual("data-height", dataset1.getName());

		DatasetAttribute dataset2 = new DatasetAttribute((byte) 0, "15");
		msAssert.areEqual("data-width", dataset2.getName());
		msAssert.areEqual("15", dataset2.getValue());

        SerializationOptions options = new SerializationOptions();
        options.setQuoteChar('\'');
        msAssert.areEqual("data-width = '15'", dataset2.serialize(options));

        msStringBuilder sb = new msStringBuilder();
        StringWriter writer = new StringWriter(sb);
        try
        {
            SerializationOptions options2 = new SerializationOptions();
            options2.setQuoteChar('\'');

            dataset2.serialize(options2, writer);
            msAssert.areEqual("data-width = '15'", writer.toString());
        }
        finally
        {
            if (writer != null)
                writer.dispose();
        }

		// Attributes with different codes and values are not equivalent; equivalence and equals
		// hold for the same instance and fail against null or a String.
		msAssert.isFalse(dataset1.isEquivalentTo(dataset2));
		msAssert.isTrue(dataset1.equals(dataset1));
		msAssert.isTrue(dataset2.isEquivalentTo((HtmlAttribute) dataset2));
		msAssert.isFalse(dataset1.isEquivalentTo((HtmlAttribute) null));
		msAssert.isFalse(dataset1.equals("abc"));

		DatasetAttribute dataset3 = new DatasetAttribute((byte) 2, 55.0f);
		msAssert.areEqual("data-page-id", dataset3.getName());

		DatasetAttribute dataset4 = new DatasetAttribute((byte) 3, "abcd");
		msAssert.areEqual("data-element-type", dataset4.getName());

		DatasetAttribute dataset5 = new DatasetAttribute((byte) 4, 5.0f);
		msAssert.areEqual("data-element-id", dataset5.getName());

		DatasetAttribute dataset6 = new DatasetAttribute((byte) 5, 3);
		msAssert.areEqual("data-list-level", dataset6.getName());

		DatasetAttribute dataset7 = new DatasetAttribute((byte) 6, "a");
		msAssert.areEqual("data-page-type", dataset7.getName());

		msAssert.areNotEqual(dataset3.hashCode(), 0);

        // A byte code outside the known set makes both the int and the String constructor throw
        // InvalidEnumArgumentException.
        msAssert.<InvalidEnumArgumentException>throws_(InvalidEnumArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                DatasetAttribute doubleErr = new DatasetAttribute((byte)100, 1);
            }
        });

        msAssert.<InvalidEnumArgumentException>throws_(InvalidEnumArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                DatasetAttribute stringErr = new DatasetAttribute((byte)100, "xxx");
            }
        });
	}
}
