/*
 * Converts an element subtree into text portions of one paragraph. Each node gets its own
 * PortionConverter whose parent is the converter of the enclosing node. run sends text nodes to
 * convertText and containers to convertChildren, which builds and runs a converter for each child.
 * A text portion takes its formatting from the chain of enclosing PortionConverters through
 * applyPortion. When the node's parent is some other converter, the portion uses only its own
 * declarations. applyFormat copies values from a font reader onto the portion format one property
 * at a time.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.computedstyle.DeclarationStack;
import com.belvovio.editor.computedstyle.FontReader;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.TextNode;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.SubElement;
import com.belvovio.editor.htmlcss.elements.SupElement;
import com.belvovio.editor.htmlcss.tree.TreeNode;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.FontData;
import com.belvovio.editor.internal.presentation.Hyperlink;
import com.belvovio.editor.internal.presentation.IParagraph;
import com.belvovio.editor.internal.presentation.IPortion;
import com.belvovio.editor.internal.presentation.Portion;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

import java.util.Iterator;

public class PortionConverter extends SlideElementBase {
    private final IParagraph paragraph;

    public PortionConverter(SlideElementBase parent, ElementNode element, IParagraph paragraph) {
        super(parent, element);
        this.paragraph = paragraph;
        fillInfo = collectStyles(this);
    }

    /**
     * Null when the parent is not a PortionConverter, as for the ListConverter or BlockConverter
     * that starts a paragraph.
     */
    private PortionConverter getParentPortion() {
        return Operators.as(getParent(), PortionConverter.class);
    }

    /**
     * Class rule sets come first in class order and the inline style last; a missing HTML element
     * or element gives an empty stack.
     */
    private static DeclarationStack collectStyles(SlideElementBase item) {
        DeclarationStack styles = new DeclarationStack();
        CssStylesheet cascadingStyleSheet = item.getStyleSheet();

        if (item.getHtmlElement() == null)
            return styles;

        if (styles.getImportant()) {
            Ruleset ruleset = cascadingStyleSheet.getOrCreateRuleSet(new ClassSelector("layoutBackground").toString(), false);
            if (ruleset != null) {
                styles.addDeclaration(ruleset.getDeclarations());
            }
        }

        if (item.getElement() == null)
            return styles;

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

    public static void convertChildren(SlideElementBase parent, ElementNode element, IParagraph paragraph) {
        // Null entries are skipped, and each remaining child is converted at once, so portions are
        // added in document order.
        List.Enumerator enumerator = element.node.getChildren().iterator();
        try {
            while (enumerator.moveNext()) {
                if (!ObjectExtensions.referenceEquals(enumerator.getCurrent(), null)) {
                    ElementNode value = (ElementNode) ((TreeNode) enumerator.getCurrent()).getValue();
                    PortionConverter child = new PortionConverter(parent, value, paragraph);
                    child.run();
                }
            }
        } finally {
            // The enumerator is disposed in finally even if a child conversion throws.
            if (enumerator != null) {
                enumerator.dispose();
            }
        }
    }

    /**
     * Returns false only for a null node, which lets run fall through to convertElement; any text
     * node returns true even when no portion is added.
     */
    public static boolean convertText(PortionConverter portionConverter, IParagraph paragraph, TextNode item) {
        if (item == null) return false;

        IPortion portion;
        boolean flag = false;
        // At the top of a chain the portion is formatted from this node's own font reader; inside
        // a chain the parent converter applies its ancestors' formatting and then its own.
        if (portionConverter.getParentPortion() == null) {
            portion = new Portion();
            applyFormat(portion, portionConverter.fillInfo.fontReader, false);
        } else {
            portion = portionConverter.getParentPortion().applyPortion(new Portion());
        }
        // Text made only of control and white-space characters is skipped
        for (int i = 0; i < item.getTextContent().length(); i++) {
            final char c = item.getTextContent().charAt(i);
            flag = Char.isControl(c) || Char.isWhiteSpace(c);
            if (!flag) break;
        }
        if (flag) {
            return true;
        }
        portion.setText(portion.getText() + item.getTextContent());
        paragraph.getPortions().add(portion);
        return true;
    }

    public static boolean convertElement(SlideElementBase parent, IParagraph paragraph, ContainerElement item) {
        if (item == null) return false;

        convertChildren(parent, item, paragraph);
        return true;
    }

    /**
     * Only properties the reader reports are written, so values set earlier by outer elements stay
     * where the inner element is silent.
     */
    private static void applyFormat(IPortion p, FontReader reader, boolean superOrSub) {
        if (p == null)
            return;

        // A family equal to "Wingdings" after trimming, in any letter case, becomes the symbol
        // font; every other family becomes the Latin font.
        if (StringExtensions.equals(StringExtensions.toLower(StringExtensions.trim(reader.getFontFamilyDecl().getValue())), StringExtensions.toLower("Wingdings"))) {
            p.getPortionFormat().setSymbolFont(new FontData(reader.getFontFamilyDecl().getValue()));
        } else {
            p.getPortionFormat().setLatinFont(new FontData(reader.getFontFamilyDecl().getValue()));
        }

        if (reader.hasLetterSpacing()) {
            p.getPortionFormat().setSpacing(reader.getSpacing());
        }

        float offset = reader.getVerticalAlignOffset();
        p.getPortionFormat().setEscapement(offset);

        if (reader.hasFontSize()) {
            // The reader's height is set as the font height only on normal text; with a vertical
            // offset, or for sub and sup elements, it goes to the kerning minimum instead.
            if (offset == 0 && !superOrSub)
                p.getPortionFormat().setFontHeight(reader.getFontHeight());
            else
                p.getPortionFormat().setKerningMinimalSize(reader.getFontHeight());
        }

        if (reader.hasTextTransform()) {
            p.getPortionFormat().setTextCapType(reader.getTextTransformValue());
        }

        if (reader.getFontBold()) {
            p.getPortionFormat().setFontBold((byte) 1);
        }

        if (reader.getFontItalic()) {
            p.getPortionFormat().setFontItalic((byte) 1);
        }

        if (reader.getStrikethrough()) {
            p.getPortionFormat().setStrikethroughType((byte) 1);
        }

        if (reader.getUnderline()) {
            p.getPortionFormat().setFontUnderline((byte) 2);
        }

        // Color is written only when declared and not default, setting fill type 1 and the solid
        // fill color.
        if (reader.hasColor() && !reader.getColorDecl().isDefault()) {
            p.getPortionFormat().getFillFormat().setFillType((byte) 1);
            p.getPortionFormat().getFillFormat().getSolidFillColor().setColor(reader.getColorDecl().getColor().toSystemColor());
        }
    }

    public final void run() {
        ElementNode element = getElement();
        if (convertText(this, paragraph, Operators.as(element, TextNode.class)))
            return;

        convertElement(this, paragraph, Operators.as(element, ContainerElement.class));
    }

    /**
     * Ancestors are applied before this converter's own format, so when an inner element sets the
     * same property its value is the one kept.
     */
    public final IPortion applyPortion(IPortion portion) {
        PortionConverter current = this;
        while ((current = Operators.as(current.getParent(), PortionConverter.class)) != null) {
            current.applyPortion(portion);
        }
        current = this;
        AnchorElement element1 = Operators.as(current.getElement(), AnchorElement.class);
        if (element1 != null) {
            // An anchor element makes the portion a link to its href.
            portion.getPortionFormat().setHyperlinkClick(new Hyperlink(element1.getHref()));
        }
        element1 = Operators.as(current.getElement(), AnchorElement.class);
        if (element1 != null) {
            portion.getPortionFormat().setHyperlinkClick(new Hyperlink(element1.getHref()));
        }

        applyFormat(
                portion,
                fillInfo.fontReader,
                Operators.is(getElement(), SubElement.class) || Operators.is(getElement(), SupElement.class)
        );

        // Sub and sup replace the escapement from applyFormat with fixed offsets, -25 for sub and
        // +30 for sup, and set the kerning minimum to the reader's font height.
        if (Operators.is(current.getElement(), SubElement.class)) {
            portion.getPortionFormat().setKerningMinimalSize(fillInfo.fontReader.getFontHeight());
            portion.getPortionFormat().setEscapement(-25);
        }

        if (Operators.is(current.getElement(), SupElement.class)) {
            portion.getPortionFormat().setKerningMinimalSize(fillInfo.fontReader.getFontHeight());
            portion.getPortionFormat().setEscapement(+30);
        }

        return portion;
    }
}
