/*
 * Checks the lookup methods of the element tree. Each test first builds a small document under
 * body using HtmlElement, BoldElement, BElement, SpanElement2 and lists, with the tag names "div",
 * "p", "b" and "span" expected for the first four. getElementById is tested with its first-or-last
 * flag, on duplicate ids, and with the scope limited to the calling element's subtree.
 * getElementsByClassName matches one class token among several, and getElementsByTagName returns
 * matches in document order. getNthChildOfType is tested on the root's head and body. Every test
 * builds its own HtmlDom, so the tests are independent.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.IdAttribute;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.dom.elements.lists.ListItemElement;
import com.belvovio.editor.htmlcss.list.UnorderedList;
import com.belvovio.editor.htmlcss.elements.BElement;
import com.belvovio.editor.htmlcss.dom.elements.BodyElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.elements.HeadElement;
import com.belvovio.editor.htmlcss.dom.DomItem;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.Element;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

import org.testng.annotations.Test;

/// Contains unit tests for the element lookup methods.
@Test
public class HtmlElementRequesterTest {
    /// Tests getting elements by ID.
    @Test
    @Public
    public final void getElementByIdTest() {
        // The elements and attributes are created first, while detached, and linked into the
        // document afterwards.
        final HtmlDom doc = new HtmlDom();
        final HtmlElement htmlElem = new HtmlElement();
        htmlElem.getAttributes().addItem(new IdAttribute("id1"));
        final BoldElement bold = new BoldElement();
        bold.getAttributes().addItem(new IdAttribute("id2"));
        final BElement b = new BElement();
        b.getAttributes().addItem(new ClassAttribute("class class2 class3"));
        final SpanElement2 span = new SpanElement2();
        span.getAttributes().addItem(new ClassAttribute("class class1 class2"));
        span.getAttributes().addItem(new IdAttribute("id3"));
        final UnorderedList ul = new UnorderedList();
        ul.getAttributes().addItem(new ClassAttribute("class class1 class2"));
        ul.getAttributes().addItem(new IdAttribute("ulIdValue"));
        // prependChild on the empty ul makes li1 its first item, and the appendChild below puts
        // li2 after it. Both items get the same id "liIdValue".
        final ListItemElement li1 = ul.prependChild(new ListItemElement());
        li1.appendText("list item #1");
        li1.getAttributes().addItem(new IdAttribute("liIdValue"));
        final ListItemElement li2 = ul.appendChild(new ListItemElement());
        li2.appendText("list item #2");
        li2.getAttributes().addItem(new IdAttribute("liIdValue"));
        // Each appendChild returns its argument, so the chain builds body > div > bold and then
        // prepends b inside bold. The span goes into the div after bold.
        doc.getBody().appendChild(htmlElem).appendChild(bold).prependChild(b);
        htmlElem.appendChild(span);
        doc.getBody().appendChild(ul);
        final List<DomItem> domItems = doc.getAllNodes();
        // The 13 nodes are html, head, title, body, div, p, b, span, ul, two li and the text node
        // inside each li.
        msAssert.areEqual(13, domItems.size());
        final List<String> strTags = new List<String>();
        final Iterator<DomItem> iterator = domItems.iterator();
        try {
            while (iterator.hasNext()) {
                strTags.addItem(iterator.next().toString());
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, even if toString fails
            // partway.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // Tag names in pre-order, with each li followed by its own text node.
        final List<String> strTagsCorrect = new List<String>();
        strTagsCorrect.addItem("html");
        strTagsCorrect.addItem("head");
        strTagsCorrect.addItem("title");
        strTagsCorrect.addItem("body");
        strTagsCorrect.addItem("div");
        strTagsCorrect.addItem("p");
        strTagsCorrect.addItem("b");
        strTagsCorrect.addItem("span");
        strTagsCorrect.addItem("ul");
        strTagsCorrect.addItem("li");
        strTagsCorrect.addItem("#text");
        strTagsCorrect.addItem("li");
        strTagsCorrect.addItem("#text");
        // The search includes the element it starts from, because htmlElem finds its own id "id1".
        msAssert.areSame(htmlElem, htmlElem.getElementById("id1", true));
        msAssert.areSame(bold, htmlElem.getElementById("id2", true));
        msAssert.areSame(span, htmlElem.getElementById("id3", true));
        // An id that is absent from the subtree gives null instead of throwing.
        msAssert.isNull(htmlElem.getElementById("id4", true));
        msAssert.areSame(bold, bold.getElementById("id2", true));
        // The search covers only the caller's subtree. "id1" belongs to bold's parent, so
        // searching from bold returns null.
        msAssert.isNull(bold.getElementById("id1", true));
        // With false the last match is returned. "ulIdValue" occurs once, so that match is the ul
        // itself.
        msAssert.areSame(ul, doc.getRootElement().getElementById("ulIdValue", false));
        // "liIdValue" occurs on both items. With true the search returns the first in document
        // order, li1.
        final Element firstLi = doc.getRootElement().getElementById("liIdValue", true);
        msAssert.areSame(li1, firstLi);
        final ListItemElement firstLiElem = Operators.as(firstLi, ListItemElement.class);
        msAssert.isNotNull(firstLiElem);
        // The inner HTML of an li holding a single text node is that text alone, with no tags
        // around it.
        msAssert.areEqual("list item #1", firstLiElem.getInnerHtml(new SerializationOptions()));
        // With false the same duplicate id resolves to the last match, li2, which the areNotSame
        // check below keeps distinct from li1.
        final Element lastLie = doc.getRootElement().getElementById("liIdValue", false);
        msAssert.areSame(li2, lastLie);
        final ListItemElement lastLiElem = Operators.as(lastLie, ListItemElement.class);
        msAssert.isNotNull(lastLiElem);
        msAssert.areEqual("list item #2", lastLiElem.getInnerHtml(new SerializationOptions()));
        msAssert.areNotSame(firstLi, lastLie);
    }

    /// Tests getting elements by class.
    @Test
    @Public
    public final void getElementsByClassTest() {
        // Builds the same div, bold, b and span as the id test plus an empty ul. Four elements
        // carry class lists of space-separated tokens.
        final HtmlDom doc = new HtmlDom();
        final HtmlElement htmlElem = new HtmlElement();
        htmlElem.getAttributes().addItem(new IdAttribute("id1"));
        final BoldElement bold = new BoldElement();
        bold.getAttributes().addItem(new IdAttribute("id2"));
        final BElement b = new BElement();
        b.getAttributes().addItem(new ClassAttribute("class class2 class3"));
        final SpanElement2 span = new SpanElement2();
        span.getAttributes().addItem(new ClassAttribute("class class1 class2"));
        span.getAttributes().addItem(new IdAttribute("id3"));
        final UnorderedList ul = new UnorderedList();
        ul.getAttributes().addItem(new ClassAttribute("class class1 class2"));
        doc.getBody().appendChild(htmlElem).appendChild(bold).prependChild(b);
        htmlElem.appendChild(span);
        // The ul has no items, which gives 9 nodes: html, head, title, body, div, p, b, span, ul.
        doc.getBody().appendChild(ul);
        final List<DomItem> domItems = doc.getAllNodes();
        msAssert.areEqual(9, domItems.size());
        final List<String> strTags = new List<String>();
        final Iterator<DomItem> iterator = domItems.iterator();
        try {
            while (iterator.hasNext()) {
                strTags.addItem(iterator.next().toString());
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        final List<String> strTagsCorrect = new List<String>();
        strTagsCorrect.addItem("html");
        strTagsCorrect.addItem("head");
        strTagsCorrect.addItem("title");
        strTagsCorrect.addItem("body");
        strTagsCorrect.addItem("div");
        strTagsCorrect.addItem("p");
        strTagsCorrect.addItem("b");
        strTagsCorrect.addItem("span");
        strTagsCorrect.addItem("ul");
        htmlElem.getElementsByClassName("class2");
        final List<Element> class2 = new List<Element>(2);
        class2.addItem(b);
        class2.addItem(span);
        // A class attribute matches when any of its space-separated tokens equals the name.
        // "class1" appears only in the span's list within htmlElem's subtree.
        final List<Element> class1 = htmlElem.getElementsByClassName("class1");
        msAssert.areEqual(1, class1.size());
        msAssert.areSame(span, class1.get_Item(0));
        // "class3" appears only on b, inside bold.
        final List<Element> class3 = htmlElem.getElementsByClassName("class3");
        msAssert.areEqual(1, class3.size());
        msAssert.areSame(b, class3.get_Item(0));
        // When nothing matches, the result is an empty list, not null.
        final List<Element> class4 = htmlElem.getElementsByClassName("class4");
        msAssert.isEmpty((List)class4);
        // Searching from bold covers only its subtree. So "class2" finds b, but not the span,
        // which is bold's sibling.
        final List<Element> class5 = bold.getElementsByClassName("class2");
        msAssert.areEqual(1, class5.size());
        msAssert.areSame(b, class5.get_Item(0));
        doc.getBody().getElementsByClassName("class2");
        final List<Element> correctClass6 = new List<Element>(3);
        correctClass6.addItem(b);
        correctClass6.addItem(span);
        correctClass6.addItem(ul);
        doc.getBody().getElementsByClassName("class1");
        final List<Element> correctClass7 = new List<Element>(2);
        correctClass7.addItem(span);
        correctClass7.addItem(ul);
    }

    /// Tests getting elements by tag name.
    @Test
    @Public
    public final void getElementsByNameTest() {
        // The tree has a second BoldElement directly under body. That gives two "p" elements at
        // different depths for the tag-name search.
        final HtmlDom doc = new HtmlDom();
        final HtmlElement htmlElem = new HtmlElement();
        htmlElem.getAttributes().addItem(new IdAttribute("id1"));
        final BoldElement bold = new BoldElement();
        bold.getAttributes().addItem(new IdAttribute("id2"));
        final BElement b = new BElement();
        b.getAttributes().addItem(new ClassAttribute("class class2 class3"));
        final SpanElement2 span = new SpanElement2();
        span.getAttributes().addItem(new ClassAttribute("class class1 class2"));
        span.getAttributes().addItem(new IdAttribute("id3"));
        final UnorderedList ul = new UnorderedList();
        ul.getAttributes().addItem(new ClassAttribute("class class1 class2"));
        final ListItemElement listItem1 = new ListItemElement();
        final ListItemElement listItem2 = new ListItemElement();
        doc.getBody().appendChild(htmlElem).appendChild(bold).prependChild(b);
        htmlElem.appendChild(span);
        // appendChild returns listItem2, and insertBefore places listItem1 ahead of it, so the
        // ul's items are listItem1 then listItem2.
        doc.getBody().appendChild(ul).appendChild(listItem2).insertBefore(listItem1);
        doc.getBody().appendChild(new BoldElement());
        final List<DomItem> domItems = doc.getAllNodes();
        // The 12 nodes are the 9 of the class test plus two li and the second "p" under body.
        msAssert.areEqual(12, domItems.size());
        final List<String> strTags = new List<String>();
        final Iterator<DomItem> iterator = domItems.iterator();
        try {
            while (iterator.hasNext()) {
                strTags.addItem(iterator.next().toString());
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        final List<String> strTagsCorrect = new List<String>();
        strTagsCorrect.addItem("html");
        strTagsCorrect.addItem("head");
        strTagsCorrect.addItem("title");
        strTagsCorrect.addItem("body");
        strTagsCorrect.addItem("div");
        strTagsCorrect.addItem("p");
        strTagsCorrect.addItem("b");
        strTagsCorrect.addItem("span");
        strTagsCorrect.addItem("ul");
        strTagsCorrect.addItem("li");
        strTagsCorrect.addItem("li");
        strTagsCorrect.addItem("p");
        // Compares all 12 tag names in order: the bold element reports "p", and the new
        // BoldElement is the last node.
        for (int i = 0; i < 12; i++) {
            msAssert.areEqual(strTagsCorrect.get(i), strTags.get(i));
        }
        doc.getBody().getElementsByTagName("li");
        final List<Element> correctListItems = new List<Element>(2);
        correctListItems.addItem(listItem1);
        correctListItems.addItem(listItem2);
        // Searching from body reaches the span two levels down, inside the div.
        final List<Element> span2 = doc.getBody().getElementsByTagName("span");
        msAssert.areEqual(1, span2.size());
        msAssert.areSame(span, span2.get_Item(0));
        // The span is outside the ul's subtree, so this returns an empty list, not null.
        final List<Element> span3 = ul.getElementsByTagName("span");
        msAssert.isEmpty((List)span3);
        doc.getBody().getElementsByTagName("li");
        final List<Element> correctListItems2 = new List<Element>(2);
        correctListItems2.addItem(listItem1);
        correctListItems2.addItem(listItem2);
        final List<Element> span5 = doc.getBody().getElementsByTagName("span");
        msAssert.areEqual(1, span5.size());
        msAssert.areSame(span, span5.get_Item(0));
        final List<Element> span6 = ul.getElementsByTagName("span");
        msAssert.isEmpty((List)span6);
        // Only the first bold is inside htmlElem, so the search from the div finds one "p".
        final List<Element> p7 = htmlElem.getElementsByTagName("p");
        msAssert.isNotNull(p7);
        msAssert.isNotEmpty((List)p7);
        msAssert.areEqual(1, p7.size());
        msAssert.areSame(bold, p7.get_Item(0));
        // From body both "p" elements are found, in document order: the nested bold comes first,
        // ahead of the one appended directly to body.
        final List<Element> p8 = doc.getBody().getElementsByTagName("p");
        msAssert.isNotNull(p8);
        msAssert.isNotEmpty((List)p8);
        msAssert.areEqual(2, p8.size());
        msAssert.areSame(bold, p8.get_Item(0));
    }

    /// Tests nth child by type.
    @Test
    @Public
    public final void getNthChildOfTypeTest() {
        // The document is kept in a one-element final array, like the other tree tests.
        final HtmlDom[] docs = { new HtmlDom() };
        docs[0].getBody().appendChild(new HtmlElement()).getAttributes().addId("div1");
        // A comment and a text node sit among the four divs, so the body has child nodes that are
        // not elements.
        docs[0].getBody().appendComment("comment between 1st and 2nd DIVs");
        docs[0].getBody().appendChild(new HtmlElement()).getAttributes().addId("div2");
        docs[0].getBody().appendChild(new HtmlElement()).getAttributes().addId("div3");
        docs[0].getBody().appendText("text between 3rd and 4th DIVs");
        docs[0].getBody().appendChild(new HtmlElement()).getAttributes().addId("div4");
        // The index is per type and starts at 1: head is the root's first HeadElement, and body,
        // though not the root's first child, is its first BodyElement.
        msAssert.areSame(docs[0].getHead(), docs[0].getRootElement().getNthChildOfType(HeadElement.class, 1));
        msAssert.areSame(docs[0].getBody(), docs[0].getRootElement().getNthChildOfType(BodyElement.class, 1));
        // The 6 children are the four divs, the comment and the text node, so getChildCount counts
        // non-element nodes too.
        msAssert.areEqual(6, docs[0].getBody().getChildCount());
    }
}
