/*
 * Turns a run of bulleted or numbered paragraphs, pulled one at a time from a shared iterator,
 * into HTML ul or ol elements with generated class names and matching CSS rules. convertParagraphs
 * opens a list from the first paragraph it reads. convertNestedParagraphs then adds an li for each
 * following paragraph that shares that paragraph's depth and bullet type, and calls back into
 * convertParagraphs when a deeper paragraph starts a nested list inside the last child element.
 * Markers are drawn by :before rules, either a literal symbol for bullets or a CSS counter for
 * numbers, aimed at li elements that carry the notRoot class set by convertParagraph. The
 * paragraph that ends a run has already been taken from the iterator when false is returned.
 */
package com.belvovio.editor.export.html;

import com.belvovio.editor.presentation.html.PresentationBodyConverter;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.SelectorParser;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Content;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CounterIncrement;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CounterReset;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleType;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingShorthand;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.dom.attributes.data.ListAttribute;
import com.belvovio.editor.htmlcss.list.LiElement;
import com.belvovio.editor.htmlcss.list.OrderedListElement;
import com.belvovio.editor.htmlcss.list.UnorderedListElement;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.symbols.WingdingsToUnicode;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.IBulletFormatEffectiveData;
import com.belvovio.editor.internal.presentation.IParagraph;
import com.belvovio.editor.internal.presentation.IParagraphFormatEffectiveData;
import com.belvovio.editor.internal.presentation.IPortionFormat;

import java.util.Iterator;

public class BulletListConverter
{
    /**
     * Reads exactly one paragraph and uses it only to set up the list; the li items come from the
     * paragraphs read after it. Returns false without adding anything when the bullet type is not
     * 1, 2 or 3.
     */
    public static boolean convertParagraphs(final Iterator it, final ContainerElement listContainer, final CssStylesheet stylesheet)
    {
        IParagraph paragraph = (IParagraph)it.next();

        // A null paragraph is treated as the end of input and reported as true, with nothing
        // added.
        if (paragraph == null)
            return true;

        IParagraphFormatEffectiveData paragraphFormat = paragraph.getParagraphFormat().getEffective();
        // The second argument is null for a paragraph with no portions, so get_Item(0) is never
        // called on an empty collection.
        IPortionFormat endPortionFormat = Operators.question2(paragraph.getEndParagraphPortionFormat(),
                paragraph.getPortions().getCount() == 0 ? null : paragraph.getPortions().get_Item(0).getPortionFormat());

        float listFontSize;
        // A missing portion format or a NaN height falls back to the paragraph's default portion
        // height; for example, NaN with a default of 18 gives listFontSize 18.
        if ((endPortionFormat != null) && !Float.isNaN(endPortionFormat.getFontHeight()))
        {
            listFontSize = endPortionFormat.getFontHeight();
        }
        else
        {
            listFontSize = paragraphFormat.getDefaultPortionFormat().getFontHeight();
        }

        ListStyle style = ListStyle.createDefault();

        // Class-level block for the list element. It starts with default margin and padding and
        // later gains the counter reset, left margin, font size and list style.
        CssDeclarationBlock listClassBlock = new CssDeclarationBlock();
        listClassBlock.setDeclaration(Margin2.DefaultValue);
        listClassBlock.setDeclaration(PaddingShorthand.DEFAULT);

        String className = null;

        byte bulletType = paragraphFormat.getBullet().getType();
        ContainerElement prependedContainer;

        switch (bulletType)
        {
            // bulleted list
            case 1:
            // Types 1 and 3 both become a ul whose marker is a literal symbol.
            case 3:
                prependedContainer = listContainer.prependElement(new UnorderedListElement());
                prependedContainer.getAttributes().addItem(ListAttribute.bulletTypeOf(bulletType));

                // The generated id serves as the CSS class and, for ordered lists, also as the
                // counter name, so every selector and counter built below depends on it.
                className = ElementIdGenerator.getIdFor(prependedContainer);
                // {0} takes the class name and {1} an optional pseudo-class, giving for example
                // ul.X > li.notRoot:before and ul.X > li.notRoot:empty:before.
                String bulletSelectorPattern = "ul.{0} > li.notRoot{1}:before";
                addBulletSymbolRule(paragraphFormat.getBullet(), listFontSize, className, bulletSelectorPattern, stylesheet);

                style.setTypeValue(ListStyleType.None);
                break;

            // numbered list
            case 2:
                prependedContainer = listContainer.prependElement(new OrderedListElement());

                className = ElementIdGenerator.getIdFor(prependedContainer);
                byte bulletSubtype = paragraphFormat.getBullet().getNumberedBulletStyle();

                // Records type and subtype as one attribute value; for example, type 2 with
                // subtype 6 gives "2;6".
                prependedContainer.getAttributes().addItem(ListAttribute.bulletTypeOfName(StringExtensions.format("{0};{1}", Integer.valueOf(bulletType), Integer.valueOf(bulletSubtype))));

                // Subtypes 0 to 3, 6 and 7 map to named counter styles, and any other value, such
                // as 4 or 5, falls back to decimal.
                switch (bulletSubtype)
                {
                    case 0:
                        style.setTypeValue(ListStyleType.ofPredefined(ListStyleType.PredefinedListStyleType.LowerLatin.copy()));
                        break;
                    case 1:
                        style.setTypeValue(ListStyleType.ofPredefined(ListStyleType.PredefinedListStyleType.UpperLatin.copy()));
                        break;
                    case 2:
                        style.setTypeValue(ListStyleType.ofPredefined(ListStyleType.PredefinedListStyleType.DecimalLeadingZero.copy()));
                        break;
                    case 3:
                        style.setTypeValue(ListStyleType.ofPredefined(ListStyleType.PredefinedListStyleType.Decimal.copy()));
                        break;
                    case 6:
                        style.setTypeValue(ListStyleType.ofPredefined(ListStyleType.PredefinedListStyleType.LowerRoman.copy()));
                        break;
                    case 7:
                        style.setTypeValue(ListStyleType.ofPredefined(ListStyleType.PredefinedListStyleType.UpperRoman.copy()));
                        break;
                    default:
                        style.setTypeValue(ListStyleType.ofPredefined(ListStyleType.PredefinedListStyleType.Decimal.copy()));
                        break;
                }


                String selectorPattern = "ol.{0} > li.notRoot{1}:before";
                // The chosen style's value becomes the style argument of counter(), so the :before
                // rule prints the number instead of the browser's list marker.
                addNumberedBulletRule(paragraphFormat.getBullet(), listFontSize, className, style.getTypeValue().getValue(), selectorPattern, stylesheet);

                // reset default numbering to use custom
                style.setTypeValue(ListStyleType.None);

                // The :before rule increments the counter before printing it, so the reset is one
                // below the first number. For example, startWith 5 resets to 4 and the first item
                // reads 5; startWith 1 uses a plain reset, which in CSS starts at 0.
                CounterReset allocator = paragraphFormat.getBullet().getNumberedBulletStartWith() == 1 ?
                        CounterReset.ofIdent(className) : CounterReset.ofNumbered(className, paragraphFormat.getBullet().getNumberedBulletStartWith() - 1);

                listClassBlock.setDeclaration(allocator);
                break;

            default:
                // unsupported bullet -> no list to render
                return false;
        }

        // Both supported branches assign className before reaching here; a blank value would
        // produce broken selectors below.
        if (TextUtils.isBlank(className))
            throw new InvalidOperationException("Internal error - Class name cannot be empty at this point");

        SelectorList parsedSelector = SelectorParser.parse(StringExtensions.format("ul.{0} > li", className));

        // Gives the list's li items the list font size, using unit code 7. The same declaration
        // object is also added to the list's class block further down.
        FontSizeDecl fontSizeDecl = FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(listFontSize, (byte) 7)));
        CssDeclarationBlock itemStyle = new CssDeclarationBlock(fontSizeDecl);
        stylesheet.addRule(new Ruleset(parsedSelector, itemStyle));

        // no left margin when the list's parent is a div
        boolean hack = StringExtensions.equals(prependedContainer.getParentContainer().getElementName(), "div");

        // Outside a div parent, the paragraph indent becomes the list's margin-left.
        if (!hack)
            listClassBlock.setDeclaration(MarginLeft.fromLength(Length.fromValueWithUnit(paragraphFormat.getIndent(), (byte) 7)));

        // This class value must match the ClassSelector rule added at the end of this method.
        prependedContainer.getAttributes().getClassAttribute().setValue(className);
        listClassBlock.setDeclaration(fontSizeDecl);
        // For both list kinds the style now holds list-style-type none, so only the :before
        // markers are shown.
        listClassBlock.addItem(style);

        stylesheet.addRule(new Ruleset(new ClassSelector(className), listClassBlock));

        // If all following paragraphs are list items (and of the same type) try to convert them into a single structure as well.
        if (convertNestedParagraphs(it, paragraphFormat, prependedContainer, stylesheet))
            return true;

        if (bulletType == paragraphFormat.getBullet().getType())
            return convertNestedParagraphs(it, paragraphFormat, prependedContainer, stylesheet);

        return (IParagraph)it.next() != null;
    }

    /**
     * Adds one li per paragraph while depth and bullet type match those of the list's first
     * paragraph. Returns true when input ends, and false at the first paragraph that is unlisted,
     * shallower, or of another bullet type.
     */
    private static boolean convertNestedParagraphs(final Iterator paragraphs, final IParagraphFormatEffectiveData currentParagraphFormat, final ContainerElement listContainer, final CssStylesheet stylesheet)
    {
        // All three arguments are checked up front because the loop and the recursion below use
        // them on every pass.
        if (paragraphs == null)
            throw new NullPointerException(StringExtensions.format("Internal error - Target {0} have the NULL {1} collection", "Shape", "paragraph"));

        if (listContainer == null)
            throw new NullPointerException("Internal error - Destination HTML element is NULL");

        if (stylesheet == null)
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");

        while (true)
        {
            IParagraph paragraph = (IParagraph)paragraphs.next();

            // A null paragraph ends the whole run with true.
            if (paragraph == null)
                return true;

            IParagraphFormatEffectiveData paragraphFormat = paragraph.getParagraphFormat().getEffective();

            // If next paragraph is unlisted -> stop processing further paragraphs
            if (paragraphFormat.getBullet().getType() < 1)
                return false;

            // If next paragraph is from another nested list -> run conversion for this paragraph group and stop further processing
            if (paragraphFormat.getDepth() != currentParagraphFormat.getDepth())
            {
                // A deeper paragraph recurses into convertParagraphs with this list's last child
                // element as the container. The result of that call is returned directly, which
                // ends this loop either way.
                if (paragraphFormat.getDepth() < currentParagraphFormat.getDepth()) // Smaller depth -> nested paragraphs is done
                    return false;
                else // Go deeper and convert as nested list
                    return convertParagraphs(paragraphs, Operators.as(listContainer.getLastChildElement(), ContainerElement.class), stylesheet);
            }

            // Same list depth, but other list type? -> stop processing
            if (paragraphFormat.getBullet().getType() != currentParagraphFormat.getBullet().getType())
                return false;

            // Convert current paragraph as list item
            LiElement listItem = listContainer.prependElement(new LiElement());

            // Only right-to-left paragraphs get a direction attribute on their item.
            if (paragraphFormat.getRightToLeft())
                listItem.getAttributes().addItem(TextDirection.RTL.copy());

            convertParagraph(paragraphFormat, paragraph, listItem, stylesheet);

            // Stops with true once the iterator is empty, so next() is not called past the end by
            // this loop.
            if (!paragraphs.hasNext())
                return true;
        }
    }

    /**
     * Styles one li. It builds the paragraph CSS from the paragraph format and the end or first
     * portion format, gives the item a generated class, and converts the text portions into it.
     */
    private static void convertParagraph(final IParagraphFormatEffectiveData paragraphFormat, final IParagraph paragraph, final LiElement item, final CssStylesheet stylesheet)
    {
        if (paragraph == null)
            return;

        CssDeclarationBlock style = ParagraphExporter.buildParagraphStyle(paragraphFormat, Operators.question2(paragraph.getEndParagraphPortionFormat(), paragraph.getPortions().getCount() == 0 ? null : paragraph.getPortions().get_Item(0).getPortionFormat()));
        String className = ElementIdGenerator.getIdFor(item);
        // The notRoot class is what the :before marker selectors match, so an li without it would
        // get no bullet or number.
        item.getAttributes().addItem(new ClassAttribute(StringExtensions.concat(className, " notRoot"), false));
        stylesheet.addRule(new Ruleset(new ClassSelector(className), style));

        // With blank text the item keeps its class and rule, but no portions are converted into
        // it.
        if (TextUtils.isBlank(paragraph.getText()))
            return;

        PresentationBodyConverter.convertPortions(paragraph.getPortions(), item, stylesheet);
    }


    /**
     * Builds the :before rule that prints a fixed bullet character, plus a second rule that makes
     * the marker transparent on :empty items.
     */
    private static void addBulletSymbolRule(final IBulletFormatEffectiveData bullet, final float size, final String className, final String selectorPattern, final CssStylesheet stylesheet)
    {
        CssDeclarationBlock symbolStyle = new CssDeclarationBlock();

        char str;

        // A surrogate char cannot stand alone as a character. Wingdings bullets are mapped through
        // WingdingsToUnicode, and other fonts use the bullet char unchanged.
        if (Char.isSurrogate(bullet.getChar()))
            str = '\u2022'; // surrogate characters are replaced with a plain bullet
        else if (bullet.getFont().getFontName().equals("Wingdings"))
            str = (char) WingdingsToUnicode.toUnicode(bullet.getChar());
        else
            str = bullet.getChar();

        symbolStyle.addItem(Content.parse(StringExtensions.concat("\"", Character.valueOf(str), "\"")));

        // Fixed gap of 10 in unit code 7 between marker and text, independent of the font size.
        Length spaceBetweenBulletAndText = Length.fromValueWithUnit(10, (byte) 7);
        symbolStyle.addItem(MarginRight.fromLength(spaceBetweenBulletAndText.Clone()));
        symbolStyle.addItem(new FontFamilyProperty(bullet.getFont().getFontName()));
        symbolStyle.addItem(FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(size, (byte) 7))));

        // An empty {1} yields the plain selector, for example ul.X > li.notRoot:before.
        SelectorList parsedSelector = SelectorParser.parse(StringExtensions.format(selectorPattern, className, StringExtensions.Empty));

        stylesheet.addRule(new Ruleset(parsedSelector, symbolStyle));

        CssDeclarationBlock nullStyle = new CssDeclarationBlock();
        ArgbColor noColor = ArgbColor.KnownColors.Transparent;
        nullStyle.addItem(new ColorProperty(noColor));

        // The same pattern with :empty targets items with no content, whose marker color is set to
        // transparent.
        SelectorList parsedSelector2 = SelectorParser.parse(StringExtensions.format(selectorPattern, className, ":empty"));

        stylesheet.addRule(new Ruleset(parsedSelector2, nullStyle));
    }

    /**
     * Numbered counterpart of addBulletSymbolRule. The :before rule increments the counter named
     * after the list class and prints it as counter(X, counterType).
     */
    private static void addNumberedBulletRule(final IBulletFormatEffectiveData bullet, final float size, final String className, final String counterType, final String selectorPattern, final CssStylesheet stylesheet)
    {
        CssDeclarationBlock symbolStyle = new CssDeclarationBlock();

        String bulletLabel = StringExtensions.format("counter({0}, {1})", className, counterType);
        String content = StringExtensions.format("{0}{1}", bulletLabel, "");

        // Increment and content sit in the same :before rule, so each li.notRoot raises the
        // counter before its own value is printed. This is why convertParagraphs resets to the
        // start number minus one.
        symbolStyle.addItem(CounterIncrement.ofIdent(className));
        symbolStyle.addItem(Content.parse(content));

        Length spaceBetweenBulletAndText = Length.fromValueWithUnit(10, (byte) 7);
        symbolStyle.addItem(MarginRight.fromLength(spaceBetweenBulletAndText));
        symbolStyle.addItem(new FontFamilyProperty(bullet.getFont().getFontName()));
        symbolStyle.addItem(FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit(size, (byte) 7))));

        SelectorList parsedSelector = SelectorParser.parse(StringExtensions.format(selectorPattern, className, StringExtensions.Empty));

        stylesheet.addRule(new Ruleset(parsedSelector, symbolStyle));

        CssDeclarationBlock nullStyle = new CssDeclarationBlock();
        ArgbColor noColor = ArgbColor.KnownColors.Transparent.Clone();
        nullStyle.addItem(new ColorProperty(noColor));

        SelectorList parsedSelector2 = SelectorParser.parse(StringExtensions.format(selectorPattern, className, ":empty"));

        stylesheet.addRule(new Ruleset(parsedSelector2, nullStyle));
    }
}
