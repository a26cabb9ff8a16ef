/*
 * Renders one list item as a paragraph in a text frame. The constructor collects the element's CSS
 * from class rules and its inline style. addParagraph appends a new paragraph and copies the
 * paragraph format, text direction and bullet settings onto it. It then walks the item's children:
 * nested lists are rendered one level deeper into the same text frame, and every other child
 * becomes a text run in this paragraph.
 */
package com.belvovio.editor.shape.render;

import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.attributes.Attribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.list.ListBase;
import com.belvovio.editor.htmlcss.list.ListItem;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.FontData;
import com.belvovio.editor.internal.c.a.s.IParagraph;
import com.belvovio.editor.internal.c.a.s.ITextFrame;
import com.belvovio.editor.internal.c.a.s.Paragraph;
import com.belvovio.editor.presentation.shape.ElementBase;
import com.belvovio.editor.shape.format.ParagraphStyle;
import com.belvovio.editor.shape.format.ShapeStyleCollector;

import java.util.Iterator;

public class ParagraphElement extends ElementBase {

    /**
     * This frame receives this element's paragraph and also the paragraphs of nested list items.
     */
    private final ITextFrame textFrame;

    public ParagraphElement(ElementBase parent, ElementNode node, ITextFrame textFrame) {
        super(parent, node);
        this.textFrame = textFrame;
        // Styles are collected here so that cssStyles.paragraphStyle is ready before addParagraph
        // reads it.
        this.cssStyles = collectStyles(this);
    }

    private ListItem getTextStyle() {
        // addParagraph uses this result without a null check, so it expects the node to be a
        // ListItem.
        return Operators.as(getHtmlNode(), ListItem.class);
    }

    private static ShapeStyleCollector collectStyles(ElementBase element) {

        // Blocks are added in this order: the layoutBackground rule, then class rules in
        // class-name order, then the inline style. Readers scan from the end, so the inline style
        // overrides class rules and a later class name overrides an earlier one. With no HTML
        // element an empty collector is returned.
        ShapeStyleCollector coll = new ShapeStyleCollector();

        if (element.getHtmlElement() == null) {
            return coll;
        }

        CssStylesheet current = element.getStyleSheet();
        // first check general layout background style
        if (coll.usesBackgroundFill()) {
            // The layoutBackground class rule is added only when the collector reports
            // background-fill use and the stylesheet has that rule.
            ClassSelector vs = new ClassSelector("layoutBackground");
            Ruleset ss = current.findRuleSet(vs.toString(), false);
            if (ss != null) {
                coll.add(ss.getDeclarations());
            }
        }

        // check class styles
        if (element.getHtmlElement().getAttributes().getClassAttribute().getClassNames() != null) {
            Iterator iterator = element.getHtmlElement().getAttributes().getClassAttribute().getClassNames().iterator();
            try {
                while (iterator.hasNext()) {
                    String klass = (String) iterator.next();
                    ClassSelector vs = new ClassSelector(klass);
                    Ruleset ss = current.findRuleSet(vs.toString(), false);
                    if (ss != null) {
                        coll.add(ss.getDeclarations());
                    }
                }
            } finally {
                // The class-name iterator is disposed when it implements IDisposable, even if an
                // exception occurs during the scan.
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // check inline style attribute
        StyleAttribute styleAttribute = (StyleAttribute) element.getHtmlElement().getAttributes().getNamedItem("style");
        // The inline style is added last so that it takes precedence over every class rule.
        if (styleAttribute != null) {
            coll.add(styleAttribute.getDeclarations());
        }

        return coll;
    }

    public final void addParagraph(ListItemElement.BulletInfo bullet, short level) {

        ListItem style = this.getTextStyle();

        IParagraph paragraph = new Paragraph();
        // The paragraph is added to the frame before any children are walked, so it comes before
        // the paragraphs that nested list items add to the same frame.
        textFrame.getParagraphs().add(paragraph);

        ParagraphStyle paraStyle = cssStyles.paragraphStyle;

        paragraph.getParagraphFormat().setAlignment(paraStyle.getAlignment());
        paragraph.getParagraphFormat().setIndent(paraStyle.getIndent());
        paragraph.getParagraphFormat().setMarginLeft(paraStyle.getMarginLeft());
        paragraph.getParagraphFormat().setMarginRight(paraStyle.getMarginRight());
        paragraph.getParagraphFormat().setSpaceBefore(paraStyle.getSpaceBefore());
        paragraph.getParagraphFormat().setSpaceAfter(paraStyle.getSpaceAfter());
        paragraph.getParagraphFormat().setSpaceWithin(paraStyle.getSpaceWithin());

        Attribute part = style.getAttributes().getNamedItem("dir");

        // The paragraph is set right-to-left only when a dir attribute exists and matches the
        // right-to-left keyword; otherwise the paragraph's own direction is left unchanged.
        if (part != null && TextDirection.fromString(part.getValue()).matches(TextDirection.RIGHT_TO_LEFT.getKeyword())) {
            paragraph.getParagraphFormat().setRightToLeft((byte) 1);
        }

        Float f = paraStyle.getFontHeight();

        // A missing font height is passed on as Float.NaN instead of null.
        if (f == null) {
            f = Float.NaN;
        }
        paragraph.getParagraphFormat().getDefaultPortionFormat().setFontHeight(f);

        paragraph.getParagraphFormat().setDepth(level);

        paragraph.getParagraphFormat().getBullet().setType((byte) bullet.getBulletType());

        // Bullet kind 1 sets a numbered style and font, and kind 2 sets a character and font; any
        // other kind sets only the bullet type.
        if (bullet.getBulletKind() == 1) {
            paragraph.getParagraphFormat().getBullet().setNumberedBulletStyle((byte) bullet.getNumberedStyle());
            paragraph.getParagraphFormat().getBullet().setFont(new FontData(bullet.getBulletSymbol().getFontName()));
        }

        if (bullet.getBulletKind() == 2) {
            paragraph.getParagraphFormat().getBullet().setChar(bullet.getBulletSymbol().getChar());
            paragraph.getParagraphFormat().getBullet().setFont(new FontData(bullet.getBulletSymbol().getFontName()));
        }

        // The portions are cleared so that the text runs below start from an empty paragraph.
        paragraph.getPortions().clear();

        //render runs for list item element
        ElementNode child = style.getFirstChild();

        // A ListBase child becomes a ListItemElement under the same parent at level + 1; a nested
        // list inside a level 0 item therefore renders at depth 1 into the same frame. Any other
        // child becomes a text run appended to this paragraph.
        while (child != null) {
            if (Operators.is(child, ListBase.class)) {
                ListItemElement itemElement = new ListItemElement(getParent(), child, textFrame);
                itemElement.render((short) (level + 1));
            } else {
                TextRunElement runElement = new TextRunElement(this, child, paragraph);
                runElement.run();
            }

            // The walk moves to the next sibling and ends when there is none.
            child = child.siblingEntry.getNext() != null ? (ElementNode) child.siblingEntry.getNext().getValue() : null;
        }
    }
}
