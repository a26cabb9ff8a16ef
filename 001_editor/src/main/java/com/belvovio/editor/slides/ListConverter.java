/*
 * Walks a run of sibling HTML elements and writes them as paragraphs into a shared text frame. The
 * constructor gathers CSS declarations for the starting element into fillInfo, and run begins
 * convertNodes at depth 0. A paragraph element becomes one paragraph formatted from that fillInfo.
 * A list container gets one BulletInfo built from its tag and bullet-type attribute, and then each
 * li is converted by BlockConverter at the current depth. Any other element restarts the walk on
 * its first child. BlockConverter calls convertNodes again with a higher depth for nested lists.
 */
package com.belvovio.editor.slides;

import com.belvovio.editor.computedstyle.ContentFontReader;
import com.belvovio.editor.computedstyle.DeclarationStack;
import com.belvovio.editor.computedstyle.ParagraphReader;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.dom.attributes.data.ListAttribute;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorParser;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.list.LiElement;
import com.belvovio.editor.htmlcss.list.ListContainerElement;
import com.belvovio.editor.htmlcss.list.OrderedListElement;
import com.belvovio.editor.htmlcss.list.UnorderedListElement;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IParagraph;
import com.belvovio.editor.internal.presentation.ITextFrame;
import com.belvovio.editor.internal.presentation.Paragraph;
import com.belvovio.editor.presentation.export.shapes.SlideElementBase;

import java.util.Iterator;

public class ListConverter extends SlideElementBase {
    private final ITextFrame textFrame;

    public ListConverter(SlideElementBase parent, ElementNode element, ITextFrame textFrame) {
        super(parent, element);
        this.textFrame = textFrame;
        fillInfo = collectStyles(this);
    }

    /**
     * Class rule sets are added in class order and the inline style last. For a class whose
     * lowercase form starts with "list", two more rule sets follow the class's own. For class
     * "ListNum" they come from the parsed selectors "ol.ListNum > li.notRoot:before" and
     * "ul.ListNum > li.notRoot:before".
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

        if (item.getHtmlElement().getAttributes().getClassAttribute().getClassNames() != null) {
            Iterator iterator = item.getHtmlElement().getAttributes().getClassAttribute().getClassNames().iterator();
            try {
                while (iterator.hasNext()) {
                    String cssClass = (String) iterator.next();
                    Ruleset ruleset = cascadingStyleSheet.getOrCreateRuleSet(new ClassSelector(cssClass).toString(), false);
                    if (ruleset != null) {
                        styles.addDeclaration(ruleset.getDeclarations());
                    }

                    if (StringExtensions.startsWith(StringExtensions.toLower(cssClass), "list")) {
                        ruleset = cascadingStyleSheet.getOrCreateRuleSet(SelectorParser.parse(StringExtensions.format("ol.{0} > li.notRoot:before", cssClass)).toString(), false);
                        if (ruleset != null) {
                            styles.addDeclaration(ruleset.getDeclarations());
                        }

                        ruleset = cascadingStyleSheet.getOrCreateRuleSet(SelectorParser.parse(StringExtensions.format("ul.{0} > li.notRoot:before", cssClass)).toString(), false);
                        if (ruleset != null) {
                            styles.addDeclaration(ruleset.getDeclarations());
                        }
                    }
                }
            } finally {
                // Disposal sits in finally so the iterator is released even when a lookup throws.
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        HtmlAttribute styleAttr =  (StyleAttribute)item.getHtmlElement().getAttributes().getAttribute("style");
        if (styleAttr != null) {
            styles.addDeclaration(((StyleAttribute) styleAttr).getDeclarations());
        }

        return styles;
    }

    public final void run() {
        convertNodes((short) 0);
    }

    /**
     * The loop starts at this converter's element and follows findNextElement, handling that
     * element and every element after it until none is left.
     */
    public final void convertNodes(short depth) {
        ContainerElement element = (ContainerElement) getElement();
        while (element != null) {
            if (StringExtensions.equals(element.getElementName(), "p")) {
                IParagraph paragraph = new Paragraph();
                textFrame.getParagraphs().add(paragraph);
                // Formatting comes from this converter's fillInfo, gathered for the element it was
                // built on, and the same values are reused for every paragraph element in the
                // loop.
                ParagraphReader paragraphReader = fillInfo.paragraphReader;
                paragraph.getParagraphFormat().setAlignment(paragraphReader.getAlignment());
                paragraph.getParagraphFormat().setIndent(paragraphReader.getIndent());
                paragraph.getParagraphFormat().setMarginLeft(paragraphReader.getMarginLeft());
                paragraph.getParagraphFormat().setMarginRight(paragraphReader.getMarginRight());
                paragraph.getParagraphFormat().setSpaceBefore(paragraphReader.getSpaceBefore());
                paragraph.getParagraphFormat().setSpaceAfter(paragraphReader.getSpaceAfter());
                paragraph.getParagraphFormat().setSpaceWithin(paragraphReader.getSpaceWithin());

                // dir is read from the current element; only a right-to-left value sets the flag.
                HtmlAttribute dirAttr = element.getAttributes().getAttribute("dir");
                if (dirAttr != null) {
                    if (TextDirection.parse(dirAttr.getValue()).sameAs(TextDirection.RTL.copy())) {
                        paragraph.getParagraphFormat().setRightToLeft((byte) 1);
                    }
                }

                Float defaultFontSize = paragraphReader.getFontSize();
                if (defaultFontSize == null) {
                    // A missing size is passed on as NaN so setFontHeight always receives a value.
                    defaultFontSize = Float.NaN;
                }
                paragraph.getParagraphFormat().getDefaultPortionFormat().setFontHeight(defaultFontSize);

                paragraph.getPortions().clear();
                // The portions are rebuilt from the element's children, each converted with this
                // ListConverter as parent.
                PortionConverter.convertChildren(this, element, paragraph);
            } else if (Operators.is(element, ListContainerElement.class)) {
                // Lists met at this level keep the current depth; only BlockConverter raises it
                // for lists inside an item.
                convertList(element, depth);
            } else {
                // Any other element is entered by walking its first child element and that child's
                // siblings in a new converter, which starts again at depth 0.
                new ListConverter(this, element.getFirstChildElement(), textFrame).run();
            }

            element = (ContainerElement)element.findNextElement();
        }
    }

    private void convertList(ContainerElement listElement, short depth) {
        // Bullet kind, type and style are fixed once per list and shared by all its items; the
        // font reader comes from this converter's declarations.
        BulletInfo bullet = BulletInfo.create(Operators.as(listElement, ListContainerElement.class), ListAttribute.bulletType.findIn(listElement), fillInfo.contentReader);

        // Each child element is cast to LiElement and becomes its own paragraph via
        // BlockConverter, parented to this converter's parent.
        for (HtmlElement element : listElement.getChildElements()) {
            LiElement li = (LiElement)element;
            if (li != null) {
                new BlockConverter(getParent(), li, textFrame).convertBlock(bullet, depth);
            }
        }
    }

    /**
     * Bullet settings for one list: kind tells convertBlock which extra bullet fields to copy (1
     * numbered, 2 character, 0 none), type and numbered style are byte codes passed through, and
     * font supplies the bullet font name and character.
     */
    public static class BulletInfo {
        private byte kind;
        private byte bulletType;
        private byte numberedStyle;
        private ContentFontReader font;

        private BulletInfo(byte kind, byte bulletType, byte numberedStyle, ContentFontReader font) {
            setKind(kind);
            setBulletType(bulletType);
            setNumberedBulletStyle(numberedStyle);
            setFont(font);
        }

        final byte getKind() {
            return kind;
        }

        private void setKind(byte value) {
            kind = value;
        }

        final byte getBulletType() {
            return bulletType;
        }

        private void setBulletType(byte value) {
            bulletType = value;
        }

        final byte getNumberedBulletStyle() {
            return numberedStyle;
        }

        private void setNumberedBulletStyle(byte value) {
            numberedStyle = value;
        }

        final ContentFontReader getFont() {
            return font;
        }

        private void setFont(ContentFontReader value) {
            font = value;
        }

        /**
         * Picks the kind from the list's tag and reads type and style from the bullet-type
         * attribute, keeping type 1 and style 3 for any value that is missing or fails to parse.
         */
        static BulletInfo create(ListContainerElement ol, HtmlAttribute bulletTypeAttribute, ContentFontReader font) {
            final byte bulletKindNumbered = (byte) 1;
            final byte bulletTypeNumberedDefault = (byte) 2;
            final byte bulletKindChar = (byte) 2;
            final byte bulletKindNone = (byte) 0;
            byte bulletType = (byte) 1;
            byte numberedStyle = (byte) 3;

            if (Operators.is(ol, OrderedListElement.class)) {
                // An ordered list without the attribute uses type 2 instead of the general default
                // of 1.
                if (bulletTypeAttribute == null) {
                    return new BulletInfo(bulletKindNumbered, bulletTypeNumberedDefault, numberedStyle, font);
                }

                // The value is split on ';' into type and then style. For example, "4;7" gives
                // type 4 and style 7, and "x;7" gives type 1 and style 7. "4" alone has too few
                // parts and gives type 1 and style 3.
                String[] parts = StringExtensions.split(bulletTypeAttribute.getValue(), ';');

                if (parts.length < 2) {
                    return new BulletInfo(bulletKindNumbered, bulletType, numberedStyle, font);
                }

                int[] parsedType = new int[]{0};
                boolean parsed = Int32Extensions.tryParse(parts[0], parsedType);
                int value = parsedType[0];

                if (parsed) {
                    // The cast to byte keeps only the low 8 bits, so 300 would become 44.
                    bulletType = (byte) value;
                }

                int[] parsedStyle = new int[]{0};
                parsed = Int32Extensions.tryParse(parts[1], parsedStyle);
                value = parsedStyle[0];

                if (parsed) {
                    numberedStyle = (byte) value;
                }

                return new BulletInfo(bulletKindNumbered, bulletType, numberedStyle, font);
            } else {
                if (Operators.is(ol, UnorderedListElement.class)) {
                    if (bulletTypeAttribute == null) {
                        return new BulletInfo(bulletKindChar, bulletType, numberedStyle, font);
                    }

                    int[] parsedValue = new int[]{0};
                    // For unordered lists the whole value is one type number: "5" gives type 5,
                    // and an unparsable value keeps type 1.
                    boolean parsed = Int32Extensions.tryParse(bulletTypeAttribute.getValue(), parsedValue);
                    int value = parsedValue[0];

                    if (parsed) {
                        bulletType = (byte) value;
                    }

                    return new BulletInfo(bulletKindChar, bulletType, numberedStyle, font);
                } else {
                    // A container that is neither ordered nor unordered gets kind 0, so
                    // convertBlock sets only the bullet type.
                    return new BulletInfo(bulletKindNone, bulletType, numberedStyle, font);
                }
            }
        }
    }
}
