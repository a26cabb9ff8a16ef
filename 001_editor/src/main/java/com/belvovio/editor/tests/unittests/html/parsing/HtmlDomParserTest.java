/*
 * Tests the HTML pipeline in two stages. HtmlTokenizer.tokenize turns a page from the test data
 * directory into a flat TokenContainer, and HtmlDocumentBuilder.build turns that container into an
 * HtmlDom. Each test first checks the tokens at both ends of the list, then collects the string
 * form of every DOM item, then inspects the tree links or single elements looked up by name. The
 * tests share no fields and each reads its own file, so they do not depend on running in any
 * order.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.dom.attributes.AttributeBase;
import com.belvovio.editor.htmlcss.dom.attributes.DirectionAttribute;
import com.belvovio.editor.htmlcss.dom.nodes.ElementNode;
import com.belvovio.editor.htmlcss.dom.parsing.HtmlDocumentBuilder;
import com.belvovio.editor.htmlcss.dom.parsing.HtmlTokenizer;
import com.belvovio.editor.htmlcss.dom.DomItem;
import com.belvovio.editor.htmlcss.dom.tokens.DocTypeToken;
import com.belvovio.editor.htmlcss.dom.tokens.TagToken;
import com.belvovio.editor.htmlcss.dom.tokens.TokenContainer;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.util.CollectionUtils;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringComparer;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

import org.testng.annotations.Test;

/**
 * The class-level TestNG annotation marks the public methods as tests even without their own
 * annotation; here each method also carries one.
 */
@Test
public class HtmlDomParserTest
{
    /// <summary>
    /// Parses an HTML page with unusual markup and checks the token list and the built DOM tree.
    /// </summary>
    @Public @Test
    public final void testAsposePdfHtml1() 
    {
        // The whole file is read into one string, and the two asserts below stop the test on a
        // null or empty read, before the tokenizer is reached.
        String what = Path.combine(TestPaths.getDataDirectory(), "Comparison for .NET.html");
        String html = File.readAllText(what);
        msAssert.isNotNull(html);
        msAssert.isFalse(StringExtensions.isNullOrEmpty(html));
        
        // The builder consumes this flat token list next; the tokenizer does not build the tree
        // itself.
        TokenContainer container = HtmlTokenizer.tokenize(html, 0);
        msAssert.isNotNull(container);
 
        // The test requires one-based node access, with negative indexes counting from the end:
        // index 1 must return the same object as getFirstNode and -1 the same as getLastNode.
        msAssert.areSame(container.getFirstNode(), container.getNodeAt(1));
        msAssert.areSame(container.getLastNode(), container.getNodeAt(-1));
        // The page must start with a doctype token and end with a tag token named "html" in
        // lowercase, as written in this file.
        msAssert.isInstanceOf(DocTypeToken.class, container.getFirstNode());
        msAssert.isInstanceOf(TagToken.class, container.getLastNode());
        msAssert.areEqual("html", ((TagToken) container.getLastNode()).getTagName());
        // Counting back from the end, the third token must be the body tag, so exactly one token
        // lies between it and the final html tag.
        msAssert.areEqual("body", ((TagToken) container.getNodeAt(-3)).getTagName());
        // Builds the tree from the tokens; every node reached below is expected to point back to
        // this one HtmlDom instance.
        HtmlDom document = HtmlDocumentBuilder.build(container);
        msAssert.isNotNull(document);
        
        // getDomItems gives the nodes as one list. Each one's toString is collected so that tag
        // names and "#text" markers can be compared as plain strings.
        List items = document.getDomItems();
        msAssert.isNotNull(items);
        List<String> bs = new List<String>();
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                bs.add(((DomItem) iterator.next()).toString());
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // runs this check even if a cast in the loop throws.
            if (Operators.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        msAssert.isNotEmpty(bs);

        // Start tags, not sensitive to letter case!
        List<String> expected = new List<String>();
        expected.addItem("html");
        expected.addItem("head");
        expected.addItem("meta");
        expected.addItem("title");
        expected.addItem("link");
        expected.addItem("body");
        expected.addItem("div");
        expected.addItem("div");
        expected.addItem("object");
        expected.addItem("embed");
        expected.addItem("div");
        expected.addItem("div");
        expected.addItem("div");
        expected.addItem("span");
        expected.addItem("#text");
        expected.addItem("div");
        expected.addItem("span");
        expected.addItem("#text");
        expected.addItem("div");
        expected.addItem("span");
        expected.addItem("#text");
        expected.addItem("div");
        expected.addItem("span");
        expected.addItem("#text");
        // The assertion passes only when the match count equals the number of expected names.
        // Names are compared ordinally with case ignored, so "HTML" and "html" count as the same.
        msAssert.areEqual(expected.size(), CollectionUtils.countMatching(bs, expected, StringComparer.getOrdinalIgnoreCase()));

        // Check that tree walk will find all parent nodes to each node.
        ElementNode current = (ElementNode) ((ElementNode) document.getBody().getParent().getFirstChild()).getParent().getFirstChild();
        msAssert.isNotNull(current.getDocument());
        // The builder must have marked this element closed after its end tag was consumed.
        msAssert.isTrue(current.isClosed());
        msAssert.areSame(document, current.getDocument());

        // Go the "up" through tree, and check that each node is paired to the 
        // parse document.
        msAssert.areSame(document, document.getHtmlElement().getDocument());
        msAssert.areSame(document, document.getHead().getDocument());
        msAssert.areSame(document, document.getHead().getParent().getDocument());
        msAssert.areSame(document, document.getBody().getDocument());
        msAssert.areSame(document, document.getBody().getPreviousSibling().getDocument());
        msAssert.areSame(document, document.getBody().getParent().getDocument());
    }

    /// <summary>
    /// Parses a simple page containing many kinds of HTML elements and verifies the resulting DOM.
    /// </summary>
    @Public @Test
    public final void testCustomHtml() 
    {
        // This second page uses uppercase tags, so it checks how letter case is kept in tokens and
        // in the tree.
        String what = Path.combine(TestPaths.getDataDirectory(), "sample1.html");
        String html = File.readAllText(what);
        msAssert.isNotNull(html);
        msAssert.isFalse(StringExtensions.isNullOrEmpty(html));

        TokenContainer container = HtmlTokenizer.tokenize(html, 0);
        msAssert.isNotNull(container);

        msAssert.areSame(container.getFirstNode(), container.getNodeAt(1));
        msAssert.isInstanceOf(DocTypeToken.class, container.getFirstNode());
        msAssert.isInstanceOf(TagToken.class, container.getLastNode());
        // Token tag names keep the source case, so the last token must read "HTML" here, while the
        // first test expects "html".
        msAssert.areEqual("HTML", ((TagToken) container.getLastNode()).getTagName());
        msAssert.areEqual("BODY", ((TagToken) container.getNodeAt(-3)).getTagName());
        HtmlDom document = HtmlDocumentBuilder.build(container);
        msAssert.isNotNull(document);
        
        // The element name in the tree is lowercase even though the token read "HTML". The builder
        // gives element names one case, unlike the tokens.
        msAssert.areEqual("html", document.getHtmlElement().getElementName());
        // Body must hold exactly one child, and the next line requires it to be an element node
        // rather than text, for example a single wrapping div.
        msAssert.isTrue(document.getBody().getChildCount() == 1);
        msAssert.isTrue(Operators.is(document.getBody().getChildren().get(0), ElementNode.class));
        		
        // Collects the item strings the same way as the first test, with the same conditional
        // dispose of the iterator.
        List items = document.getDomItems();
        msAssert.isNotNull(items);
        List<String>  bs = new List<String>();
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                bs.add(((DomItem) iterator.next()).toString());
            }
        }
        finally
        {
            if (Operators.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        msAssert.isNotEmpty(bs);
        
        // Here we do not test browser, testing only document model.
        List<String> expected = new List<String>();
        expected.addItem("html");
        expected.addItem("head");
        expected.addItem("style");
        expected.addItem("script");
        expected.addItem("body");
        expected.addItem("div");
        // Block Elements
        expected.addItem("h1");
        expected.addItem("#text");
        expected.addItem("h2");
        expected.addItem("#text");
        expected.addItem("h3");
        expected.addItem("#text");
        expected.addItem("h4");
        expected.addItem("#text");
        expected.addItem("h5");
        expected.addItem("#text");
        expected.addItem("h6");
        expected.addItem("#text");
        expected.addItem("pre");
        expected.addItem("#text");
        expected.addItem("address");
        expected.addItem("#text");
        // Special Elements: em, u, var
        expected.addItem("em");
        expected.addItem("#text");
        expected.addItem("u");
        expected.addItem("#text");
        expected.addItem("var");
        expected.addItem("#text");
        // Paragraphs
        expected.addItem("p");     
        expected.addItem("#text");
        // Abbreviations and citations: cite, q, samp
        expected.addItem("cite");
        expected.addItem("#text");
        expected.addItem("#text");
        expected.addItem("q");
        expected.addItem("#text");
        expected.addItem("samp");
        expected.addItem("#text");
        // Machine based-style: kbd, code
        expected.addItem("kbd");
        expected.addItem("#text");
        expected.addItem("code");
        expected.addItem("#text");
    
        
        // Inline elements of HTML: span, strong, sub, sup, ins, del
        expected.addItem("span");
        expected.addItem("strong");
        expected.addItem("#text");
        expected.addItem("#text");
        expected.addItem("sub");
        expected.addItem("#text");                  
        expected.addItem("#text");
        expected.addItem("sup");
        expected.addItem("#text");                 
        expected.addItem("#text");
        expected.addItem("ins");
        expected.addItem("#text");
        expected.addItem("#text");
        expected.addItem("del");
        expected.addItem("#text");
        expected.addItem("#text");
        
        // Line breaks and horizontal rules
        expected.addItem("br");
        expected.addItem("hr");
        expected.addItem("span");
        expected.addItem("a");
        expected.addItem("#text");
        expected.addItem("br");
        expected.addItem("img");
        
        expected.addItem("br");
        expected.addItem("input");
        expected.addItem("p");
        expected.addItem("#text");        
        // Tables
        expected.addItem("table");
        expected.addItem("thead");
        expected.addItem("tr");
        expected.addItem("th");
        expected.addItem("#text");
        expected.addItem("th");        
        expected.addItem("#text");
        expected.addItem("tbody");
        expected.addItem("tr");
        expected.addItem("td");        
        expected.addItem("#text");
        expected.addItem("td");        
        expected.addItem("#text");
        expected.addItem("tfoot");
        expected.addItem("tr");
        expected.addItem("td");        
        expected.addItem("#text");
        expected.addItem("td");        
        expected.addItem("#text");
     
     
        expected.addItem("hr");
        expected.addItem("select");
        expected.addItem("option");
        expected.addItem("option");
        expected.addItem("option");
        expected.addItem("option");
        expected.addItem("option");
        expected.addItem("option");
        expected.addItem("option");
        expected.addItem("br");
        expected.addItem("textarea");
        expected.addItem("br");
        expected.addItem("blockquote");
        expected.addItem("p");
        expected.addItem("#text");
        expected.addItem("s");
        expected.addItem("#text");
        expected.addItem("br");
   
        List lst;
        HtmlElement[] lstElements;
        
        // Now verifying elements parsed into DOM tree
        
        lst = document.getHtmlElement().getElementsByName("pre");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        // The single match is copied into a one-item array; each block below refills it with a
        // fresh array.
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("pre", lstElements[0].getElementName() );
        // Both sides are cast to byte, so the node type is compared as a byte value. Block
        // elements here are expected to share one type value, and the inline elements below
        // another.
        msAssert.areEqual((byte)2, (byte)lstElements[0].getNodeType() );
        
        lst = document.getHtmlElement().getElementsByName("address");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("address", lstElements[0].getElementName() );
        msAssert.areEqual((byte)2, (byte)lstElements[0].getNodeType() );

        lst = document.getHtmlElement().getElementsByName("em");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("em", lstElements[0].getElementName() );
        msAssert.areEqual(18, (byte)lstElements[0].getNodeType() );


        lst = document.getHtmlElement().getElementsByName("u");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("u", lstElements[0].getElementName() );
        msAssert.areEqual(18, (byte)lstElements[0].getNodeType() );
        // Rendering the attribute collection with true must produce exactly "myU". Nothing else
        // from the u element's attributes may appear in that rendered text.
        msAssert.areEqual("myU", lstElements[0].getAttributes().render(true));
        // The lookup is by attribute name. The parser must turn "dir" into the typed
        // DirectionAttribute, not the plain AttributeBase, so attribute names map to their own
        // classes.
        AttributeBase attr = (AttributeBase) lstElements[0].getAttributes().get_Item("dir");
        msAssert.isNotNull(attr);
        msAssert.isInstanceOf(DirectionAttribute.class, attr);

        lst = document.getHtmlElement().getElementsByName("var");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("var", lstElements[0].getElementName() );
        msAssert.areEqual(18, (byte)lstElements[0].getNodeType() );


        lst = document.getHtmlElement().getElementsByName("cite");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("cite", lstElements[0].getElementName() );
        msAssert.areEqual(18, (byte)lstElements[0].getNodeType() );
        
        lst = document.getHtmlElement().getElementsByName("q");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("q", lstElements[0].getElementName() );
        msAssert.areEqual(18, (byte)lstElements[0].getNodeType() );
        // As with u, the rendered attributes of q must equal "myQ" exactly.
        msAssert.areEqual("myQ", lstElements[0].getAttributes().render(true));

        lst = document.getHtmlElement().getElementsByName("samp");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("samp", lstElements[0].getElementName() );
        msAssert.areEqual(18, (byte)lstElements[0].getNodeType() );
        

        lst = document.getHtmlElement().getElementsByName("kbd");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("kbd", lstElements[0].getElementName() );
        msAssert.areEqual(18, (byte)lstElements[0].getNodeType() );

        
        lst = document.getHtmlElement().getElementsByName("code");
        msAssert.isNotNull(lst);
        msAssert.areEqual(1, lst.size());
        lstElements = new HtmlElement[] { (HtmlElement)lst.get_Item(0) };
        msAssert.areEqual("code", lstElements[0].getElementName() );
        msAssert.areEqual(18, (byte)lstElements[0].getNodeType() );

        
    }
}
