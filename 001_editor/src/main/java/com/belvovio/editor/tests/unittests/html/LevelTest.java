/*
 * Checks how getLevel is kept current as nodes are created and attached. A fresh HtmlDom puts root
 * at 1 and head and body at 2; a detached element starts at 1 and its own children at 2. Appending
 * a subtree re-levels every node in it from the new parent down. For example, the paragraph text
 * goes 2→3 when its paragraph joins a DIV, and 3→5 when that DIV joins body.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.dom.CommentNode;
import com.belvovio.editor.htmlcss.elements.ParagraphElement2;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.dom.HtmlNode;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class LevelTest
{
    @Test
    @Public
    public final void test()
    {
        // Create new document
        HtmlDom doc = new HtmlDom();

        msAssert.areEqual(1, doc.getRoot().getLevel());
        msAssert.areEqual(2, doc.getHead().getLevel());
        msAssert.areEqual(2, doc.getBody().getLevel());

        // Add title
        doc.getHead().setTitle("title");

        // After setTitle, the head's last child sits at level 3, one below head.
        msAssert.areEqual(3, doc.getHead().getLastChild().getLevel());

        // Create DIV element
        DivElement2 div = new DivElement2();
        msAssert.areEqual(1, div.getLevel());

        // Create paragraphs
        ParagraphElement2 p1 = new ParagraphElement2();
        msAssert.areEqual(1, p1.getLevel());
        ParagraphElement2 p2 = new ParagraphElement2();
        msAssert.areEqual(1, p2.getLevel());
        msAssert.isFalse(div.isAttached());

        p1.addText("text inside P element");
        p2.addComment("comment inside P element");

        HtmlNode pText = p1.getFirstChild();
        msAssert.areEqual(2, pText.getLevel());
        HtmlNode comment = p2.getFirstChild();
        msAssert.areEqual(2, comment.getLevel());

        // Appending to a still-detached DIV already re-levels the paragraphs and their content
        // relative to the DIV's level 1.
        div.appendChild(p1);
        div.appendChild(p2);

        msAssert.areEqual(2, p1.getLevel());
        msAssert.areEqual(2, p2.getLevel());
        msAssert.areEqual(3, pText.getLevel());
        msAssert.areEqual(3, comment.getLevel());

        // Attaching the DIV under body (level 2) shifts the whole subtree down by two: DIV 1→3,
        // paragraphs 2→4, and their text and comment 3→5.
        doc.getBody().appendChild(div);

        msAssert.areEqual(3, div.getLevel());
        msAssert.areEqual(4, p1.getLevel());
        msAssert.areEqual(4, p2.getLevel());
        msAssert.areEqual(5, pText.getLevel());
        msAssert.areEqual(5, comment.getLevel());
        msAssert.isTrue(div.isAttached());

        // appendComment adds a third child after the two paragraphs, and that child takes the
        // DIV's level plus one immediately.
        div.appendComment("another comment in DIV");
        msAssert.areEqual(3, div.getChildren().size());

        CommentNode lastComment = (CommentNode) div.getLastChild();
        msAssert.areEqual(4, lastComment.getLevel());
    }
}
