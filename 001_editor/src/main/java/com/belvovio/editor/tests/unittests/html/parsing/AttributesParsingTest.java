/*
 * Exercises AttributeCollection.parse on raw tag text and HtmlAttributeFactory.create on single
 * name and value pairs. Each parse test passes a start index just past a tag name. It then checks
 * the collection size, the open-comment flag, every attribute by position and by name (the same
 * instance both ways), its concrete class, its normalized value, and the tail span the parser
 * records. The cases cover unquoted, single- and double-quoted values, valueless flags,
 * duplicates, embedded comments, unterminated input and empty values. The factory test checks
 * which names and values are rejected with ArgumentException and how values are trimmed or split.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.html.attributes.DirectionAttribute;
import com.belvovio.editor.htmlcss.html.attributes.HtmlAttributeFactory;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.html.attributes.StringAttribute;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.html.attributes.IdAttribute;
import com.belvovio.editor.htmlcss.html.attributes.HtmlLanguageAttribute;
import com.belvovio.editor.htmlcss.html.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.utils.StringHelper;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class AttributesParsingTest {
    @Test
    @Public
    public final void test1Xml() {
        // Arrange
        String xml = "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" id=\"body_2\" width=\"793\" height=\"10\" height=\"1121\">";
        // Index 4 is the space after <svg, so parsing starts before the attribute list and has to
        // skip the leading whitespace itself.
        int startIndex = 4;

        // Act
        AttributeCollection attributes = AttributeCollection.parse(xml, startIndex);

        // Assert
        msAssert.isNotNull(attributes);
        // Six declarations appear, but height is given twice, so five entries are expected; the
        // later value 1121 replaces 10 while the attribute keeps slot 4.
        msAssert.areEqual(5, attributes.size());
        msAssert.isFalse(attributes.hasOpenComment());

        HtmlAttribute attr0 = attributes.get_Item(0);
        // find by name
        msAssert.areSame(attr0, attributes.get_Item("xmlns"));
        // Operators.as followed by isNotNull is how each check confirms the concrete attribute
        // class; xmlns comes back as a plain StringAttribute.
        StringAttribute stringAttr0 = Operators.as(attr0, StringAttribute.class);
        msAssert.isNotNull(stringAttr0);
        msAssert.areEqual("xmlns", stringAttr0.getName());
        msAssert.areEqual("http://www.w3.org/2000/svg", stringAttr0.getValue());

        HtmlAttribute attr1 = attributes.get_Item(1);
        // find by name
        msAssert.areSame(attr1, attributes.get_Item("xmlns:xlink"));
        // The colon-prefixed name is kept whole and is found by the full string, prefix included.
        StringAttribute stringAttr1 = Operators.as(attr1, StringAttribute.class);
        msAssert.isNotNull(stringAttr1);
        msAssert.areEqual("xmlns:xlink", stringAttr1.getName());
        msAssert.areEqual("http://www.w3.org/1999/xlink", stringAttr1.getValue());

        HtmlAttribute attr2 = attributes.get_Item(2);
        // find by name
        msAssert.areSame(attr2, attributes.get_Item("id"));
        IdAttribute idAttr = Operators.as(attr2, IdAttribute.class);
        msAssert.isNotNull(idAttr);
        msAssert.areEqual("id", idAttr.getName());
        msAssert.areEqual("body_2", idAttr.getValue());
        // areSame rather than areEqual: getId(true) must hand back the very string instance held
        // by the IdAttribute.
        msAssert.areSame(idAttr.getValue(), attributes.getId(true));

        HtmlAttribute attr3 = attributes.get_Item(3);
        // find by name
        msAssert.areSame(attr3, attributes.get_Item("width"));
        StringAttribute stringAttr3 = Operators.as(attr3, StringAttribute.class);
        msAssert.isNotNull(stringAttr3);
        msAssert.areEqual("width", stringAttr3.getName());
        msAssert.areEqual("793", stringAttr3.getValue());

        HtmlAttribute attr4 = attributes.get_Item(4);
        // find by name
        msAssert.areSame(attr4, attributes.get_Item("height"));
        StringAttribute stringAttr4 = Operators.as(attr4, StringAttribute.class);
        msAssert.isNotNull(stringAttr4);
        msAssert.areEqual("height", stringAttr4.getName());
        // The last duplicate wins, and the first height value of 10 is not kept anywhere in the
        // collection.
        msAssert.areEqual("1121", stringAttr4.getValue());

        // find out tail
        msAssert.isNotNull(attributes.getTail());
        // Index 5 is the x of the first attribute, so the recorded tail starts at the first
        // attribute character rather than at the space given as startIndex.
        msAssert.areEqual(StringHelper.substring(xml, 5, 131), attributes.getTail());
    }

    @Test
    @Public
    public final void test2Html() {
        // Arrange
        String xml = "<input id=myId1 class = \"class1 class2 class3 \" checked disabled type='checkbox' \r\n ><p>";
        // Index 7 is the i of id, so here the start index already sits on the first attribute and
        // the expected tail starts at the same index.
        int startIndex = 7;

        // Act
        AttributeCollection attributes = AttributeCollection.parse(xml, startIndex);

        // Assert
        msAssert.isNotNull(attributes);
        msAssert.areEqual(5, attributes.size());
        msAssert.isFalse(attributes.hasOpenComment());



        HtmlAttribute attr0 = attributes.get_Item(0);
        // find by name
        msAssert.areSame(attr0, attributes.get_Item("id"));
        // id=myId1 has no quotes, and the unquoted value ends before the following whitespace.
        IdAttribute Attr0 = Operators.as(attr0, IdAttribute.class);
        msAssert.isNotNull(Attr0);
        msAssert.areEqual("id", Attr0.getName());
        msAssert.areEqual("myId1", Attr0.getValue());
        msAssert.areSame(Attr0.getValue(), attributes.getId(true));

        HtmlAttribute attr1 = attributes.get_Item(1);
        // find by name
        msAssert.areSame(attr1, attributes.get_Item("class"));
        ClassAttribute classAttr = Operators.as(attr1, ClassAttribute.class);
        msAssert.isNotNull(classAttr);
        msAssert.areEqual("class", classAttr.getName());
        // The spaces around = and the trailing space inside the quotes are dropped from the class
        // value.
        msAssert.areEqual("class1 class2 class3", classAttr.getValue());
        // hasClass matches one whitespace-separated class name, so class2 in the middle of the
        // list is found.
        msAssert.isTrue(attributes.hasClass("class2"));
        msAssert.isFalse(attributes.hasClass("class4"));

        HtmlAttribute attr2 = attributes.get_Item(2);
        // find by name
        msAssert.areSame(attr2, attributes.get_Item("checked"));
        BooleanAttribute boolAttr = Operators.as(attr2, BooleanAttribute.class);
        msAssert.isNotNull(boolAttr);
        msAssert.areEqual("checked", boolAttr.getName());
        // A valueless flag is stored as a BooleanAttribute whose value repeats its name and whose
        // isSet is true.
        msAssert.areEqual("checked", boolAttr.getValue());
        msAssert.isTrue(boolAttr.isSet());

        HtmlAttribute attr3 = attributes.get_Item(3);
        // find by name
        msAssert.areSame(attr3, attributes.get_Item("disabled"));
        boolAttr = Operators.as(attr3, BooleanAttribute.class);
        msAssert.isNotNull(boolAttr);
        msAssert.areEqual("disabled", boolAttr.getName());
        msAssert.areEqual("disabled", boolAttr.getValue());
        msAssert.isTrue(boolAttr.isSet());

        HtmlAttribute attr4 = attributes.get_Item(4);
        // find by name
        msAssert.areSame(attr4, attributes.get_Item("type"));
        StringAttribute stringAttr = Operators.as(attr4, StringAttribute.class);
        msAssert.isNotNull(stringAttr);
        msAssert.areEqual("type", stringAttr.getName());
        // Single quotes delimit a value the same way double quotes do.
        msAssert.areEqual("checkbox", stringAttr.getValue());

        // find out tail
        msAssert.isNotNull(attributes.getTail());
        // The upper bound xml.length() - 1 - 4 is the index of the space in front of the closing >
        // of the input tag, so the trailing <p> lies outside the expected tail.
        msAssert.areEqual(StringHelper.substring(xml, 7, xml.length() - 1 - 4), attributes.getTail());
    }

    @Test
    @Public
    public final void test3AngleBrackets() {
        // Arrange
        String xml = "<tagname   id=' myID>1 '  class = class1 checked = checked disabled attr1 = ' \"Name\" " +
                "<a@z.com> ' attr2 = \"Name 'aka XXX' Surname <name.surname@mail.com\" class=\"class2\" />";
        // Index 9 falls inside the run of three spaces after tagname, and the expected tail begins
        // at 11, the i of id.
        int startIndex = 9;

        // Act
        AttributeCollection attributes = AttributeCollection.parse(xml, startIndex);

        // Assert
        msAssert.isNotNull(attributes);
        // Seven declarations appear, but the two class declarations merge into one entry, which
        // leaves six.
        msAssert.areEqual(6, attributes.size());
        msAssert.isFalse(attributes.hasOpenComment());

        HtmlAttribute attr0 = attributes.get_Item(0);
        // find by name
        msAssert.areSame(attr0, attributes.get_Item("id"));
        IdAttribute idAttr = Operators.as(attr0, IdAttribute.class);
        msAssert.isNotNull(idAttr);
        msAssert.areEqual("id", idAttr.getName());
        // The > inside the single-quoted value does not end the tag, and the IdAttribute trims the
        // surrounding spaces, so ' myID>1 ' becomes myID>1.
        msAssert.areEqual("myID>1", idAttr.getValue());
        msAssert.areSame(idAttr.getValue(), attributes.getId(true));

        HtmlAttribute attr1 = attributes.get_Item(1);
        // find by name
        msAssert.areSame(attr1, attributes.get_Item("class"));
        ClassAttribute classAttr = Operators.as(attr1, ClassAttribute.class);
        msAssert.isNotNull(classAttr);
        msAssert.areEqual("class", classAttr.getName());
        // Unlike the repeated height in test1Xml, the second class declaration is appended to the
        // first instead of replacing it, and the merged attribute stays at position 1.
        msAssert.areEqual("class1 class2", classAttr.getValue());
        msAssert.isTrue(attributes.hasClass("class2"));
        msAssert.isFalse(attributes.hasClass("class3"));

        HtmlAttribute attr2 = attributes.get_Item(2);
        // find by name
        msAssert.areSame(attr2, attributes.get_Item("checked"));
        BooleanAttribute boolAttr = Operators.as(attr2, BooleanAttribute.class);
        msAssert.isNotNull(boolAttr);
        msAssert.areEqual("checked", boolAttr.getName());
        // checked = checked, written with an explicit value, still yields a BooleanAttribute.
        msAssert.areEqual("checked", boolAttr.getValue());
        msAssert.isTrue(boolAttr.isSet());

        HtmlAttribute attr3 = attributes.get_Item(3);
        // find by name
        msAssert.areSame(attr3, attributes.get_Item("disabled"));
        boolAttr = Operators.as(attr3, BooleanAttribute.class);
        msAssert.isNotNull(boolAttr);
        msAssert.areEqual("disabled", boolAttr.getName());
        msAssert.areEqual("disabled", boolAttr.getValue());
        msAssert.isTrue(boolAttr.isSet());

        HtmlAttribute attr4 = attributes.get_Item(4);
        // find by name
        msAssert.areSame(attr4, attributes.get_Item("attr1"));
        StringAttribute stringAttr = Operators.as(attr4, StringAttribute.class);
        msAssert.isNotNull(stringAttr);
        msAssert.areEqual("attr1", stringAttr.getName());
        // A plain string attribute keeps the leading and trailing spaces inside its quotes, and
        // the embedded double quotes and angle brackets stay part of the value.
        msAssert.areEqual(" \"Name\" <a@z.com> ", stringAttr.getValue());

        HtmlAttribute attr5 = attributes.get_Item(5);
        // find by name
        msAssert.areSame(attr5, attributes.get_Item("attr2"));
        stringAttr = Operators.as(attr5, StringAttribute.class);
        msAssert.isNotNull(stringAttr);
        msAssert.areEqual("attr2", stringAttr.getName());
        // Single quotes and a < inside a double-quoted value are kept as literal characters.
        msAssert.areEqual("Name 'aka XXX' Surname <name.surname@mail.com", stringAttr.getValue());

        // find out tail
        msAssert.isNotNull(attributes.getTail());
        // The bound xml.length() - 1 - 2 points at the space before the self-closing />, so that
        // marker lies beyond the expected tail.
        msAssert.areEqual(StringHelper.substring(xml, 11, xml.length() - 1 - 2), attributes.getTail());
    }

    @Test
    @Public
    public final void test4HtmlComments() {
        // Arrange
        String xml = "<p<!----> dis<!-- comment2 -->abled attr1='some <!-- comment3 --> text' attr2 = value1<!-- comment4 -->_continued class=\" class1<!---- comment5";
        // Index 2 is the < of the empty comment <!----> directly after the tag name, and the
        // expected tail begins right there.
        int startIndex = 2;

        // Act
        AttributeCollection attributes = AttributeCollection.parse(xml, startIndex);

        // Assert
        msAssert.isNotNull(attributes);
        // Comments outside quotes are removed and the text around them is rejoined, so dis<!--
        // comment2 -->abled is read as the single flag disabled.
        msAssert.areEqual(4, attributes.size());
        // The input ends inside an open double quote that holds an unclosed <!----, and the
        // collection reports an open comment.
        msAssert.isTrue(attributes.hasOpenComment());

        HtmlAttribute attr0 = attributes.get_Item(0);
        // find by name
        msAssert.areSame(attr0, attributes.get_Item("disabled"));
        BooleanAttribute boolAttr = Operators.as(attr0, BooleanAttribute.class);
        msAssert.isNotNull(boolAttr);
        msAssert.areEqual("disabled", boolAttr.getName());
        msAssert.areEqual("disabled", boolAttr.getValue());
        msAssert.isTrue(boolAttr.isSet());

        HtmlAttribute attr1 = attributes.get_Item(1);
        // find by name
        msAssert.areSame(attr1, attributes.get_Item("attr1"));
        StringAttribute stringAttr = Operators.as(attr1, StringAttribute.class);
        msAssert.isNotNull(stringAttr);
        msAssert.areEqual("attr1", stringAttr.getName());
        // Inside quotes a comment counts as value text and is kept verbatim.
        msAssert.areEqual("some <!-- comment3 --> text", stringAttr.getValue());

        HtmlAttribute attr2 = attributes.get_Item(2);
        // find by name
        msAssert.areSame(attr2, attributes.get_Item("attr2"));
        stringAttr = Operators.as(attr2, StringAttribute.class);
        msAssert.isNotNull(stringAttr);
        msAssert.areEqual("attr2", stringAttr.getName());
        // An unquoted value is also spliced across a comment, so value1 and _continued join into
        // value1_continued.
        msAssert.areEqual("value1_continued", stringAttr.getValue());

        HtmlAttribute attr3 = attributes.get_Item(3);
        // find by name
        msAssert.areSame(attr3, attributes.get_Item("class"));
        ClassAttribute classAttr = Operators.as(attr3, ClassAttribute.class);
        msAssert.isNotNull(classAttr);
        msAssert.areEqual("class", classAttr.getName());
        // With no closing quote, the value runs to the end of the input; the leading space is
        // trimmed, but the unclosed comment text stays in.
        msAssert.areEqual("class1<!---- comment5", classAttr.getValue());
        // hasClass accepts this whole stored value, space included, as a match.
        msAssert.isTrue(attributes.hasClass("class1<!---- comment5"));
        msAssert.isFalse(attributes.hasClass("class2"));

        // find out tail
        msAssert.isNotNull(attributes.getTail());
        // The bound xml.length() - 1 is the last index of the input, so the tail runs to the end
        // of the string.
        msAssert.areEqual(StringHelper.substring(xml, 2, xml.length() - 1), attributes.getTail());
        // Because the tag never closes, the tail is flagged with an error, unlike the well-formed
        // tail in test5EmptyValues.
        msAssert.isTrue(attributes.getTail().hasError());
    }

    @Test
    @Public
    public final void test5EmptyValues() {
        // Arrange
        String xml = "<clipPath id=\"1\"><path id=\"\" class= \"\"clip-rule=\" \" d=\"M0\" class = \"class1 \" ff=\"\"/></clipPath>";
        // Index 22 is the space after <path, so only the inner element's attributes are parsed and
        // the id of clipPath is not included.
        int startIndex = 22;

        // Act
        AttributeCollection attributes = AttributeCollection.parse(xml, startIndex);

        // Assert
        msAssert.isNotNull(attributes);
        // There are seven declarations but only four entries, because id="" and the first class=
        // "" are dropped for their empty values.
        msAssert.areEqual(4, attributes.size());
        msAssert.isFalse(attributes.hasOpenComment());

        HtmlAttribute attr0 = attributes.get_Item(0);
        // find by name
        msAssert.areSame(attr0, attributes.get_Item("clip-rule"));
        StringAttribute stringAttr = Operators.as(attr0, StringAttribute.class);
        msAssert.isNotNull(stringAttr);
        msAssert.areEqual("clip-rule", stringAttr.getName());
        // A single space does not count as empty, so clip-rule is kept with the value " ".
        msAssert.areEqual(" ", stringAttr.getValue());

        HtmlAttribute attr1 = attributes.get_Item(1);
        // find by name
        msAssert.areSame(attr1, attributes.get_Item("d"));
        stringAttr = Operators.as(attr1, StringAttribute.class);
        msAssert.isNotNull(stringAttr);
        msAssert.areEqual("d", stringAttr.getName());
        msAssert.areEqual("M0", stringAttr.getValue());

        HtmlAttribute attr2 = attributes.get_Item(2);
        // find by name
        msAssert.areSame(attr2, attributes.get_Item("class"));
        ClassAttribute classAttr = Operators.as(attr2, ClassAttribute.class);
        msAssert.isNotNull(classAttr);
        msAssert.areEqual("class", classAttr.getName());
        // The class entry comes from the later non-empty declaration, and its trailing space is
        // trimmed.
        msAssert.areEqual("class1", classAttr.getValue());
        msAssert.isTrue(attributes.hasClass("class1"));
        msAssert.isFalse(attributes.hasClass("class2"));

        HtmlAttribute attr3 = attributes.get_Item(3);
        // find by name
        msAssert.areSame(attr3, attributes.get_Item("ff"));
        stringAttr = Operators.as(attr3, StringAttribute.class);
        msAssert.isNotNull(stringAttr);
        msAssert.areEqual("ff", stringAttr.getName());
        // Unlike id and class, a plain string attribute with an empty value is kept, with the
        // value "".
        msAssert.areEqual("", stringAttr.getValue());

        // find out tail
        msAssert.isNotNull(attributes.getTail());
        // xml.length() - 1 - 13 is the index of the closing quote of ff="", so the /> and the
        // </clipPath> lie past the expected tail.
        msAssert.areEqual(StringHelper.substring(xml, 23, xml.length() - 1 - 13), attributes.getTail());
        msAssert.isFalse(attributes.getTail().hasError());
    }

    @Test
    @Public
    public final void htmlAttributeBuilderTest() {
        // Attribute not existing
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // A name that is only whitespace is rejected with ArgumentException.
                HtmlAttributeFactory.create(" ", "id1");
            }
        });

        // Id-Attribute
        HtmlAttribute attr = HtmlAttributeFactory.create("id", "id1");
        msAssert.isNotNull(attr);
        IdAttribute idAttr = Operators.as(attr, IdAttribute.class);
        msAssert.isNotNull(idAttr);
        msAssert.areEqual("id1", idAttr.getValue());

        // Class-Attribute
        attr = HtmlAttributeFactory.create("class", ".class1 .class2");
        msAssert.isNotNull(attr);
        ClassAttribute classAttr = Operators.as(attr, ClassAttribute.class);
        msAssert.isNotNull(classAttr);
        msAssert.areEqual(2, classAttr.getCount());
        // The leading dots are stripped from each class name, so .class1 .class2 gives two classes
        // and a value without dots.
        msAssert.areEqual("class1 class2", classAttr.getValue());

        // Dir-Attribute
        attr = HtmlAttributeFactory.create("dir", " ltr ");
        msAssert.isNotNull(attr);
        // The dir value is trimmed before it is checked.
        msAssert.areEqual("ltr", ((DirectionAttribute)attr).getValue());
        // Value not existing
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // blah is not accepted as a direction, and the factory throws.
                HtmlAttributeFactory.create("dir", "blah");
            }
        });

        // Style-Attribute
        attr = HtmlAttributeFactory.create("style", "color: red; font-weight: 400");
        msAssert.isNotNull(attr);
        StyleAttribute styleAttr = Operators.as(attr, StyleAttribute.class);
        msAssert.isNotNull(styleAttr);
        msAssert.isNotNull(styleAttr.getDeclarations());
        // The style text is parsed into declarations, and the two semicolon-separated properties
        // give a count of 2.
        msAssert.areEqual(2, styleAttr.getDeclarations().size());

        // Lang attribute
        attr = HtmlAttributeFactory.create("lang", " en-GB ");
        msAssert.isNotNull(attr);
        // The lang value is trimmed in the same way as dir.
        msAssert.areEqual("en-GB", ((HtmlLanguageAttribute)attr).getValue());
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // A trimmed value that is not accepted as a language tag throws, while en-GB
                // passes.
                HtmlAttributeFactory.create("lang", " blah ");
            }
        });

    }

}
