/*
 * Turns one list item element into a slide paragraph that is appended to a shared text frame. The
 * constructor gathers the item's CSS declarations into fillInfo. convertBlock reads the paragraph
 * formatting from those declarations, applies the bullet that ListConverter chose, and then walks
 * the item's child elements. A nested list container goes to a new ListConverter one level deeper,
 * writing into the same frame. Every other child becomes portions of this item's paragraph through
 * PortionConverter.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.computedstyle.DeclarationStack;
import com.belvovio.editor.computedstyle.ParagraphReader;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.list.LiElement;
import com.belvovio.editor.htmlcss.list.ListContainerElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.FontData;
import com.belvovio.editor.internal.presentation.IParagraph;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.internal.presentation.Paragraph;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

import java.util.Iterator;

public class BlockConverter extends SlideElementBase {
    /**
     * Frame that receives this item's paragraph; the same frame is handed to nested ListConverters
     * so every level lands in one frame.
     */
    private final ITextFrame textFrame;
    private LiElement getBlock() { return Operators.as(getElement(), LiElement.class); }

    public BlockConverter(SlideElementBase parent, ElementNode element, ITextFrame textFrame) {
        super(parent, element);
        this.textFrame = textFrame;
        fillInfo = collectStyles(this);
    }

    /**
     * Declarations of each class-name rule set are added in class order, then the inline style
     * attribute's declarations are added last; an item without an HTML element yields an empty
     * stack.
     */
    private static DeclarationStack collectStyles(SlideElementBase item) {
        DeclarationStack styles = new DeclarationStack();
        if (item.getHtmlElement() == null)
            return styles;
        CssStylesheet cascadingStyleSheet = item.getStyleSheet();
        if (styles.getImportant()) {
            Ruleset ruleset = cascadingStyleSheet.getOrCreateRuleSet(new ClassSelector("layoutBackground").toString(), false);
            if (ruleset != null) {
                styles.addDeclaration(ruleset.getDeclarations());
            }
        }

        if (item.getHtmlElement().getAttributes().getClassAttribute().getClassNames() != null) {
            Iterator iterator = item.getHtmlElement().getAttributes().getClassAttribute().getClassNames().iterator();
            try {
                while (iterator.hasNext()) {
                    String cssClass = (String) iterator.next();
                    Ruleset ruleset = cascadingStyleSheet.getOrCreateRuleSet(new ClassSelector(cssClass).toString(), false);

                    if (ruleset != null) {
                        styles.addDeclaration(ruleset.getDeclarations());
                    }
                }
            } finally {
                // Disposal sits in finally so the class-name iterator is released even when a rule
                // lookup throws.
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        HtmlAttribute styleAttr = (StyleAttribute) item.getHtmlElement().getAttributes().getAttribute("style");
        if (styleAttr != null) {
            styles.addDeclaration(((StyleAttribute) styleAttr).getDeclarations());
        }

        return styles;
    }

    public final void convertBlock(ListConverter.BulletInfo bulletInfo, short depth) {
        LiElement liElement = getBlock();
        IParagraph paragraph = new Paragraph();

        // The paragraph is added before the children are converted, so paragraphs created by
        // nested lists follow it in the frame.
        textFrame.getParagraphs().add(paragraph);

        ParagraphReader paragraphReader = fillInfo.paragraphReader;
        paragraph.getParagraphFormat().setAlignment(paragraphReader.getAlignment());
        paragraph.getParagraphFormat().setIndent(paragraphReader.getIndent());
        paragraph.getParagraphFormat().setMarginLeft(paragraphReader.getMarginLeft());
        paragraph.getParagraphFormat().setMarginRight(paragraphReader.getMarginRight());
        paragraph.getParagraphFormat().setSpaceBefore(paragraphReader.getSpaceBefore());
        paragraph.getParagraphFormat().setSpaceAfter(paragraphReader.getSpaceAfter());
        paragraph.getParagraphFormat().setSpaceWithin(paragraphReader.getSpaceWithin());

        HtmlAttribute dirAttr = liElement.getAttributes().getAttribute("dir");
        if (dirAttr != null) {
            // Only a dir value that parses as right-to-left sets the flag; any other value leaves
            // the default direction.
            if (TextDirection.parse(dirAttr.getValue()).sameAs(TextDirection.RTL.copy())) {
                paragraph.getParagraphFormat().setRightToLeft((byte) 1);
            }
        }

        Float defaultFontSize = paragraphReader.getFontSize();
        // A missing font size is passed on as NaN rather than null, so the default portion height
        // is always assigned.
        if (defaultFontSize == null) {
            defaultFontSize = Float.NaN;
        }

        paragraph.getParagraphFormat().getDefaultPortionFormat().setFontHeight(defaultFontSize);
        paragraph.getParagraphFormat().setDepth(depth);
        paragraph.getParagraphFormat().getBullet().setType(bulletInfo.getBulletType());

        // Kind 1 (ordered list) also copies the numbering style and bullet font, kind 2 (unordered
        // list) copies the bullet character and font, and kind 0 keeps only the bullet type.
        if (bulletInfo.getKind() == 1) {
            paragraph.getParagraphFormat().getBullet().setNumberedBulletStyle(bulletInfo.getNumberedBulletStyle());
            paragraph.getParagraphFormat().getBullet().setFont(new FontData(bulletInfo.getFont().getFontName()));
        }
        if (bulletInfo.getKind() == 2) {
            paragraph.getParagraphFormat().getBullet().setChar(bulletInfo.getFont().getContentChar());
            paragraph.getParagraphFormat().getBullet().setFont(new FontData(bulletInfo.getFont().getFontName()));
        }

        paragraph.getPortions().clear();
        ElementNode child = liElement.getFirstChildElement();
        while (child != null) {
            if (Operators.is(child, ListContainerElement.class)) {
                // The nested list is parented to this item's parent and gets depth + 1, so items
                // of a list inside a depth-0 item are written at depth 1.
                new ListConverter(getParent(), child, textFrame).convertNodes((short) (depth + 1));
            } else {
                // Children that come after a nested list still add portions to this paragraph,
                // which sits before the nested list's paragraphs.
                new PortionConverter(this, child, paragraph).run();
            }
            // Siblings are reached through the underlying tree node; a null next sibling ends the
            // walk.
            child = child.node.getNextSibling() != null ? (ElementNode) child.node.getNextSibling().getValue() : null;
        }
    }
}
