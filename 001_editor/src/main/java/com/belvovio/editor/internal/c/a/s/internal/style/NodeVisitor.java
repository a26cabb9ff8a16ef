/*
 * Declares the callbacks a walker invokes on the nodes of a tree of HTML, SVG and styled nodes.
 * Many element types come with both a visit and a leave method, while others, such as PreElement,
 * HtmlHrElement, ScriptElement and the SVG shapes, have only visit. StyledNode and InputElement
 * also get families of differently named methods, so the caller picks the callback by method name
 * rather than by type. A few members return a NodeVisitor and are matched by visitWithParent
 * overloads that take a previous visitor.
 */
package com.belvovio.editor.internal.c.a.s.internal.style;

import com.belvovio.editor.internal.html.DListElement;
import com.belvovio.editor.internal.c.a.s.internal.html.FieldSetElement;
import com.belvovio.editor.internal.html.HtmlFrameElement;
import com.belvovio.editor.internal.html.FrameSetElement;
import com.belvovio.editor.internal.html.HtmlHrElement;
import com.belvovio.editor.internal.html.HtmlAnchorElement;
import com.belvovio.editor.internal.html.HtmlBodyElement;
import com.belvovio.editor.internal.html.HtmlBreakElement;
import com.belvovio.editor.internal.html.HtmlCaptionElement;
import com.belvovio.editor.internal.html.HtmlElement;
import com.belvovio.editor.internal.html.HtmlInputElement;
import com.belvovio.editor.internal.html.HtmlListElement;
import com.belvovio.editor.internal.html.HtmlObjectElement;
import com.belvovio.editor.internal.html.HtmlOrderedListElement;
import com.belvovio.editor.internal.html.HtmlParamElement;
import com.belvovio.editor.internal.html.HtmlSelectElement;
import com.belvovio.editor.internal.html.HtmlTableCellElement;
import com.belvovio.editor.internal.c.a.s.internal.html.HyperlinkElement;
import com.belvovio.editor.internal.html.IFrameElement;
import com.belvovio.editor.internal.html.ImageElement;
import com.belvovio.editor.internal.html.InputElement;
import com.belvovio.editor.internal.html.OptionElement;
import com.belvovio.editor.internal.html.PreElement;
import com.belvovio.editor.internal.html.QuoteElement2;
import com.belvovio.editor.internal.html.ScriptElement;
import com.belvovio.editor.internal.html.TextAreaElement;
import com.belvovio.editor.internal.html.UListElement;
import com.belvovio.editor.internal.c.a.s.internal.svg.ElementNode;
import com.belvovio.editor.internal.c.a.s.internal.svg.ShapeNode;
import com.belvovio.editor.internal.c.a.s.internal.svg.SvgRootElement;
import com.belvovio.editor.internal.c.a.s.internal.svg.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.EntityReference2;
import com.belvovio.editor.internal.c.a.s.internal.spans.GroupNode;

/**
 * Overloads of visit and leave are resolved by the argument's static type at compile time, not its
 * runtime class. A caller must hold a node as its most specific declared type to reach that type's
 * overload. Adding an overload can change which method existing calls bind to when they are
 * recompiled.
 */
public interface NodeVisitor {
    void visit( QuoteElement2 el );

    void leave( QuoteElement2 el );

    void visit( PreElement el );

    /**
     * StyledNode has a visit and leave pair plus many named methods such as visitTable and
     * visitHeading, all taking StyledNode, so the argument type alone does not pick the callback.
     */
    void visit( StyledNode node );

    void leave( StyledNode node );

    void visitElement( StyledNode node );

    void visitComment( StyledNode node );

    void visit( HtmlElement el );

    void leave( HtmlElement el );

    void visitDocument( StyledNode node );

    void visitBody( StyledNode node );

    void visit(  HtmlHrElement el );

    void visit( HtmlBreakElement el );

    void visit( HtmlBodyElement el );

    void leave( HtmlBodyElement el );

    void visit( EntityReference2 et );

    void visit(  HtmlListElement el );

    void leave(  HtmlListElement el );

    void visit(  HtmlParamElement el );

    void leave(  HtmlParamElement el );

    void visit(  HtmlOrderedListElement el );

    void leave(  HtmlOrderedListElement el );

    /**
     * Returns a NodeVisitor instead of void. Which instance comes back is left to the
     * implementation.
     */
    NodeVisitor visitRoot( StyledNode container );

    void visitFragment( StyledNode container );

    void visitTable( StyledNode container );

    void visitList( StyledNode container );

    void visitImage( StyledNode container );

    void visitInput( StyledNode container );

    void visitHeading( StyledNode container );

    void visitScript( StyledNode container );

    void visitStyle( StyledNode container );

    void visitFrame( StyledNode container );

    void visitForm( StyledNode container );

    void visitSection( StyledNode container );

    void visitParagraph( StyledNode container );

    void visitBreak( StyledNode container );

    void visit( HtmlTableCellElement element );

    void leave( HtmlTableCellElement element );

    void visit( HtmlCaptionElement element );

    void leave( HtmlCaptionElement element );

    void visit(  ImageElement element );

    void visit(  ShapeNode element );

    void visit(  TextNode element );

    void visit(  SvgRootElement element );

    void visit(  ElementNode element );

    /**
     * The only member returning boolean; what true or false means is set by implementations, and
     * leave(HtmlObjectElement) is its paired call.
     */
    boolean visit(  HtmlObjectElement element );

    void leave(  HtmlObjectElement element );

    void visit(  IFrameElement element );

    void visit(  HtmlFrameElement element );

    void visit(  FrameSetElement element );

    void leave(  FrameSetElement element );

    void visit(  HyperlinkElement element );

    void visit(  GroupNode element );

    void leave(  HyperlinkElement element );

    void leave(  GroupNode element );

    void visit(  ScriptElement element );

    /**
     * Like visitRoot and the TextAreaElement overload, this returns a NodeVisitor. The
     * visitWithParent overload below takes the select element together with a previous visitor,
     * giving this element type two entry points.
     */
    NodeVisitor visit(  HtmlSelectElement SelectElement );

    void visitWithParent(  HtmlSelectElement SelectElement, NodeVisitor prevVisitor );

    void visit(  FieldSetElement SelectElement );

    void leave(  FieldSetElement SelectElement );

    void visit(  OptionElement OptionElement );

    void leave(  OptionElement OptionElement );

    /**
     * HtmlInputElement has only this visit, while InputElement below has visit, leave and a set of
     * named variants.
     */
    void visit(  HtmlInputElement InputElement );

    void visit(  InputElement element );

    void leave(  InputElement element );

    /**
     * visitEmbedded through visitEndnote all take an InputElement and differ only by name, so the
     * caller decides which callback the element is passed to.
     */
    void visitEmbedded(  InputElement element );

    void visitRun(  InputElement element );

    void visitBreakRun( InputElement element );

    void visitPicture(  InputElement element );

    void visitField(  InputElement element );

    void visitHyperlink(  InputElement element );

    void visitBookmark(  InputElement element );

    void visitSymbol(  InputElement element );

    void visitTab(  InputElement element );

    void visitText(  InputElement element );

    void visitNote(  InputElement element );

    /**
     * Shares its name with visitComment(StyledNode); the argument's static type decides which of
     * the two a call binds to.
     */
    void visitComment(  InputElement element );

    void visitCheckbox(  InputElement element );

    void visitCaption(  InputElement element );

    void visitFootnote(  InputElement element );

    void visitEndnote(  InputElement element );

    NodeVisitor visit(  TextAreaElement textAreaElement );

    void visitWithParent(  TextAreaElement textAreaElement, NodeVisitor prevVisitor );

    void visit(  UListElement element );

    void leave(  UListElement element );

    void visit(  DListElement element );

    void leave(  DListElement element );

    /**
     * HtmlAnchorElement has a visit but no matching leave.
     */
    void visit(HtmlAnchorElement a);
}
