/*
 * Turns a run of bulleted or numbered paragraphs, read from one shared iterator, into an HTML list
 * with generated CSS. convertParagraphs reads a paragraph, creates a ul or ol with a generated
 * class, and adds rules for the list, its items and the ::before bullet of items marked notRoot.
 * convertNestedParagraphs then keeps reading paragraphs, appending one list item each while depth
 * and bullet type match the list's first paragraph. A deeper paragraph sends control back to
 * convertParagraphs on the list's parent, so the two methods recurse into each other over the same
 * iterator.
 */
package com.belvovio.editor.shapes.convert;

import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColors;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.Selector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorParser;
import com.belvovio.editor.htmlcss.css.specificdeclarations.ContentDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counter.CounterIncrementDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counter.CounterResetDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.display.DisplayDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.layout.IndentDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.layout.SpacingDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.layout.TextAlignDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleNestedDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleTypeDecl;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.DirectionAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.BulletAttribute;
import com.belvovio.editor.htmlcss.list.ListItem;
import com.belvovio.editor.htmlcss.list.OrderedList;
import com.belvovio.editor.htmlcss.list.UnorderedList;
import com.belvovio.editor.htmlcss.serialization.NameGenerator;
import com.belvovio.editor.htmlcss.util.StringChecks;
import com.belvovio.editor.htmlcss.util.SymbolCharMapper;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.s.IBulletFormatEffectiveData;
import com.belvovio.editor.internal.c.a.s.IParagraph;
import com.belvovio.editor.internal.c.a.s.IParagraphFormatEffectiveData;
import com.belvovio.editor.internal.c.a.s.IPortionFormat;
import com.belvovio.editor.slides.shapes.ContentConverter;

import java.util.Iterator;

/**
 * Paragraph list converter for DML objects.
 * 
 */
public class ParagraphListConverter
{
    /**
     * Converts the paragraph to the HTML element.
     * 
     * @param paragraphCollection The paragraph collection;
     * @param htmlContainer The destination HTML element; 
     * @param stylesheet The destination CSS stylesheet.
     */
    public static boolean convertParagraphs(Iterator paragraphCollection, ContainerElement htmlContainer, CssStylesheet stylesheet)
    {
        // next() is called without hasNext(), so the caller must make sure the iterator has at
        // least one element; a null paragraph returns true with nothing appended.
        IParagraph paragraph = (IParagraph) paragraphCollection.next();

        // This is incorrect paragraph, just return.
        if (paragraph == null)
            return true;
        IParagraphFormatEffectiveData paraEffectFmt = paragraph.getParagraphFormat().getEffective();

        // Operators.question2 chooses between the end-of-paragraph portion format and the first
        // portion's format, which is null when the paragraph has no portions; its font height
        // sizes the list and its bullets.
        IPortionFormat lastPortion = Operators.question2(
                paragraph.getEndParagraphPortionFormat(), 
                paragraph.getPortions().getCount() == 0 ? null : paragraph.getPortions().get_Item(0).getPortionFormat());

        // A NaN font height falls back to the paragraph's default portion height; for example, an
        // end portion with NaN height and a default of 18 gives 18.
        float listElementFontHeight = lastPortion != null && !Float.isNaN(lastPortion.getFontHeight())
                ? lastPortion.getFontHeight()
                : paraEffectFmt.getDefaultPortionFormat().getFontHeight();
        
        FontSizeDecl listElementFontSize = null;                    
        // Define list element        
        Selector listElementSelector = null;
        ContainerElement listElement = null;
        String listElementClass = null;
        ListStyleNestedDeclaration listElementStyle = ListStyleNestedDeclaration.create();
        CssDeclarationBlock listElementStyleDeclarations = new CssDeclarationBlock();
        // Alignment and display go into the list's class rule ahead of the bullet-specific
        // declarations added below.
        listElementStyleDeclarations.addDeclaration(TextAlignDecl.LIST_ALIGNMENT);
        listElementStyleDeclarations.addDeclaration(DisplayDecl.LIST_DISPLAY);
        
        // Bullet types 1 and 3 build an unordered list and type 2 an ordered list; any other type
        // returns false before anything is appended.
        byte bulletType = paraEffectFmt.getBullet().getType();
        switch (bulletType)
        {
            case 1:
            case 3:
                listElement = htmlContainer.appendChild(new UnorderedList());
                listElement.getAttributes().addAttribute(BulletAttribute.fromBulletType(bulletType));
                listElementClass = NameGenerator.generateElementId(listElement);
                // The glyph is emitted as generated content on li.notRoot::before, so
                // list-style-type is set to none to keep the browser's own marker from appearing
                // as well.
                appendBulletStyle(paraEffectFmt.getBullet(), listElementFontHeight, listElementClass, "ul.{0} > li.notRoot{1}:before", stylesheet);                
                listElementStyle.setListStyleType(ListStyleTypeDecl.NONE);
                break;
            case 2:
                listElement = htmlContainer.appendChild(new OrderedList());
                listElementClass = NameGenerator.generateElementId(listElement);

                byte numberedBulletStyle = paraEffectFmt.getBullet().getNumberedBulletStyle();
                // The attribute value joins bullet type and numbering style with a semicolon; for
                // example, type 2 with style 3 gives "2;3".
                listElement.getAttributes().addAttribute(BulletAttribute.fromValue(StringExtensions.format("{0};{1}", (int) bulletType, (int) numberedBulletStyle)));
                
                // Styles 0, 1, 2, 3, 6 and 7 map to lower-alpha, upper-alpha,
                // decimal-leading-zero, decimal, lower-roman and upper-roman; 4, 5 and any other
                // value fall back to decimal.
                switch (numberedBulletStyle)
                {
                    case 0:
                        listElementStyle.setListStyleType(ListStyleTypeDecl.fromKeyword(ListStyleTypeDecl.Keyword.LOWER_ALPHA.getKeyword()));
                        break;
                    case 1:
                        listElementStyle.setListStyleType(ListStyleTypeDecl.fromKeyword(ListStyleTypeDecl.Keyword.UPPER_ALPHA.getKeyword()));
                        
                        break;
                    case 2:
                        listElementStyle.setListStyleType(ListStyleTypeDecl.fromKeyword(ListStyleTypeDecl.Keyword.DECIMAL_LEADING_ZERO.getKeyword()));
                        break;
                    case 3:
                        listElementStyle.setListStyleType(ListStyleTypeDecl.fromKeyword(ListStyleTypeDecl.Keyword.DECIMAL.getKeyword()));
                        break;
                    case 6:
                        listElementStyle.setListStyleType(ListStyleTypeDecl.fromKeyword(ListStyleTypeDecl.Keyword.LOWER_ROMAN.getKeyword()));
                        break;
                    case 7:
                        listElementStyle.setListStyleType(ListStyleTypeDecl.fromKeyword(ListStyleTypeDecl.Keyword.UPPER_ROMAN.getKeyword()));
                        break;
                    default:                        
                        listElementStyle.setListStyleType(ListStyleTypeDecl.fromKeyword(ListStyleTypeDecl.Keyword.DECIMAL.getKeyword()));
                        break;                    
                }
                
                // The keyword chosen above is read back and used as the counter style of the
                // generated number, then list-style-type is reset to none so only the counter text
                // shows.
                appendNumberedBulletStyle(paraEffectFmt.getBullet(), listElementFontHeight, listElementClass, listElementStyle.getListStyleType().getValue(), "ol.{0} > li.notRoot{1}:before", stylesheet);
                listElementStyle.setListStyleType(ListStyleTypeDecl.NONE);

                // The counter is named after the list class and is incremented once per item
                // before it is shown. Resetting it to start minus one therefore makes the first
                // item show the start value; for example, a start of 5 resets to 4 and the first
                // item shows 5.
                listElementStyleDeclarations.addDeclaration(
                        paraEffectFmt.getBullet().getNumberedBulletStartWith() == 1
                                ? CounterResetDecl.create(listElementClass)
                                : CounterResetDecl.createFrom(listElementClass, paraEffectFmt.getBullet().getNumberedBulletStartWith() - 1));

                break;
            default:
                // Do not support this bullet type
                return false;
        }

        // Both supported branches assign a class name; an empty one here would leave the rules
        // below without a usable selector.
        if (StringChecks.isNullOrEmpty(listElementClass))
        {
            throw new InvalidOperationException("Internal error - Class name cannot be empty at this point");
        }

        listElementSelector = SelectorParser.parse(StringExtensions.format("ul.{0} > li", listElementClass));
        // Apply font size to the list and the container

        listElementFontSize = FontSizeDecl.fromFontSize(FontSize.fromLength(Length.fromValueWithUnit(listElementFontHeight, 7)));
        // The same font-size declaration object is used in this item rule and in the list's class
        // rule below.
        CssDeclarationBlock liDecls = new CssDeclarationBlock(listElementFontSize);
        stylesheet.addRule(new Ruleset(listElementSelector, liDecls));

        // Add indent if needed
        if (!StringExtensions.equals(listElement.getTag().getElementName(), "div"))
        {
            // Indent from the paragraph format is added unless the list element's tag is div.
            listElementStyleDeclarations.addDeclaration(IndentDecl.fromLength(Length.fromValueWithUnit(paraEffectFmt.getIndent(), 7)));
                                       
        }
        
        listElement.getAttributes().getClassList().addClass(listElementClass);
        listElementStyleDeclarations.addDeclaration(listElementFontSize);
        // The nested list-style declaration goes in last, carrying list-style-type none for both
        // list kinds.
        listElementStyleDeclarations.addItem(listElementStyle);

        // The class rule is registered only after every declaration has been added to its block.
        stylesheet.addRule(new Ruleset(new ClassSelector(listElementClass), listElementStyleDeclarations));

        // Appends this list's items; the result is returned directly whenever it is true.
        boolean hasNonRecoverableError = convertNestedParagraphs(paragraphCollection, paraEffectFmt, listElement, stylesheet);

        if (hasNonRecoverableError)
        {
            return true;
        }

        if (bulletType == paraEffectFmt.getBullet().getType())
        {
            return convertNestedParagraphs(paragraphCollection, paraEffectFmt, listElement, stylesheet);
        }

        paragraph = (IParagraph) paragraphCollection.next();

        // Reads one more paragraph and reports whether it was non-null.
        return paragraph != null;
    }
    
    /**
     * Appends one li per paragraph until a stop is reached. It returns true when a null paragraph
     * is read or the iterator runs out after an item. It returns false for a paragraph with bullet
     * type below 1, a different bullet type at the same depth, or a shallower depth. A deeper
     * paragraph continues through convertParagraphs with the list's parent as container.
     */
    private static boolean convertNestedParagraphs(Iterator paragraphCollection, IParagraphFormatEffectiveData listRootParaEffectFmt, ContainerElement htmlContainer, CssStylesheet stylesheet)
    {
        if (paragraphCollection == null)
            throw new NullPointerException(StringExtensions.format("Internal error - Target {0} have the NULL {1} collection", "Shape", "paragraph"));

        if (htmlContainer == null)
            throw new NullPointerException("Internal error - Destination HTML element is NULL");

        if (stylesheet == null)
            throw new NullPointerException("Internal error - Destination stylesheet is NULL");

        IParagraphFormatEffectiveData paraEffectFmt;

        while (true)
        {
            // The first pass calls next() unguarded; later passes are reached only after the
            // hasNext() check at the bottom of the loop.
            IParagraph paragraph = (IParagraph) paragraphCollection.next();
            
            if (paragraph == null)
                return true;

            paraEffectFmt = paragraph.getParagraphFormat().getEffective();

            // A paragraph without a list bullet type stops list building, and false is returned.
            if (paraEffectFmt.getBullet().getType() < 1)
                return false;

            // A change of depth ends the items of this list.
            if (paraEffectFmt.getDepth() != listRootParaEffectFmt.getDepth())
                break;

            // A different bullet type ends this list.
            if (paraEffectFmt.getBullet().getType() != listRootParaEffectFmt.getBullet().getType())
                return false;

            // Items are appended directly to the list element that convertParagraphs created.
            ListItem li = htmlContainer.appendChild(new ListItem());

            // Right-to-left paragraphs get a direction attribute on their own list item.
            if (paraEffectFmt.getRightToLeft())
            {
                li.getAttributes().addAttribute(DirectionAttribute.RTL.toAttribute());
            }

            appendParagraphStyle(paraEffectFmt, paragraph, li, stylesheet);
            
            // Ends with true once the last paragraph has been added as an item.
            if (!paragraphCollection.hasNext())
                return true;
        }

        // Only a deeper paragraph gets past this check; a shallower one returns false.
        if (paraEffectFmt.getDepth() < listRootParaEffectFmt.getDepth())
            return false;

        // The next list is built on the parent of the current list, through the same iterator and
        // stylesheet.
        return convertParagraphs(paragraphCollection, Operators.as(htmlContainer.getParent(), ContainerElement.class), stylesheet);
    }
    
    /**
     * The class attribute is the generated name followed by " notRoot"; for example, a generated
     * name X gives "X notRoot". The bullet rules select li.notRoot, so this marker is what makes
     * bullets and counters apply to the item.
     */
    private static void appendParagraphStyle(IParagraphFormatEffectiveData paraFmt, IParagraph paragraph, ListItem listItem, CssStylesheet stylesheet)
    {
        if (paragraph == null)
        {
            return;
        }

        IPortionFormat lastPortion = Operators.question2(
                paragraph.getEndParagraphPortionFormat(), 
                paragraph.getPortions().getCount() == 0 ? null : paragraph.getPortions().get_Item(0).getPortionFormat());

        // Create the paragraph declarations
        CssDeclarationBlock paraDecls = ParagraphStyleBuilder.buildDeclarations(paraFmt, lastPortion);

        // The generated name serves both as the item's first class and as the selector of its
        // paragraph rule, so each item gets its own rule.
        String paragraphClass = NameGenerator.generateElementId(listItem);
        listItem.getAttributes().addItem(new ClassAttribute(StringExtensions.concat(new String[]{paragraphClass, " notRoot"}), false));
        stylesheet.addRule(new Ruleset(new ClassSelector(paragraphClass), paraDecls));

        // Convert the portion and associated data
        if (StringChecks.isNullOrEmpty(paragraph.getText()))
        {
            // The paragraph is empty
            return;
        }

        // Reached only for paragraphs with text; empty ones stay as empty li elements, which the
        // :empty bullet rule makes transparent.
        ContentConverter.convertPortions(paragraph.getPortions(), listItem, stylesheet);
    }
    
    /**
     * Applies the bullet style.
     * 
     * @param bulletFmt The bullet format effective data.
     * @param listElementFontHeight The list element font height.
     * @param listElementClass The element style class.
     * @param selectorFormat The selector format.
     * @param stylesheet The stylesheet.
     */
    private static void appendBulletStyle(IBulletFormatEffectiveData bulletFmt, float listElementFontHeight, String listElementClass, String selectorFormat, CssStylesheet stylesheet)
    {
        // Builds two rules from selectorFormat: one giving li.notRoot::before the bullet glyph,
        // spacing, font and size, and one making that glyph transparent on empty items.
        CssDeclarationBlock listBulletDeclarations = new CssDeclarationBlock();
        char chBullet;
        
        // A single char holding half of a surrogate pair cannot stand for a glyph by itself, so
        // the standard bullet U+2022 is used instead.
        if (Char.isSurrogate(bulletFmt.getChar()))
        {
            chBullet = '\u2022';
        }
        else 
        {
            if (bulletFmt.getFont().getFontName().equals("Wingdings"))
            {
                // Wingdings bullet characters are mapped through SymbolCharMapper; the font family
                // below is still set to the bullet font's name.
                chBullet = (char)SymbolCharMapper.fromWingdings(bulletFmt.getChar());
            }
            else
            {
                chBullet = bulletFmt.getChar();
            }
        }            
                
        // The glyph is wrapped in double quotes to form a CSS string; for example, the bullet '-'
        // gives the content value "-" with its quotes.
        listBulletDeclarations.addItem(ContentDecl.fromString(StringExtensions.concat("\"", Character.valueOf(chBullet), "\"")));
                        
        // The spacing is a fixed 10 with unit code 7, independent of the font height.
        listBulletDeclarations.addItem(SpacingDecl.fromLength(Length.fromValueWithUnit(10, 7).Clone()));
        listBulletDeclarations.addItem(new FontFamilyDecl(bulletFmt.getFont().getFontName()));
        listBulletDeclarations.addItem(FontSizeDecl.fromFontSize(FontSize.fromLength(Length.fromValueWithUnit(listElementFontHeight, 7))));
        // The empty second argument gives selectors of the form ul.<class> > li.notRoot:before.
        Selector listBulletSelector = SelectorParser.parse(StringExtensions.format(selectorFormat, listElementClass, StringExtensions.Empty));
        stylesheet.addRule(new Ruleset(listBulletSelector, listBulletDeclarations));                
                
        CssDeclarationBlock beforeListBulletDeclarations = new CssDeclarationBlock();
        beforeListBulletDeclarations.addItem(new ColorDecl(ArgbColors.Transparent));
        // Filling the second slot with ":empty" gives li.notRoot:empty:before, so items without
        // content show no visible bullet.
        Selector beforeListBulletSelector = SelectorParser.parse(StringExtensions.format(selectorFormat, listElementClass, ":empty"));
        stylesheet.addRule(new Ruleset(beforeListBulletSelector, beforeListBulletDeclarations));                
    }
    
    private static void appendNumberedBulletStyle(IBulletFormatEffectiveData bulletFmt, float listElementFontHeight, String listElementClass, String listBulletName, String selectorFormat, CssStylesheet stylesheet)
    {
        CssDeclarationBlock listBulletDeclarations = new CssDeclarationBlock();
        
        // The counter is named after the list class, matching the counter-reset in
        // convertParagraphs. For example, list class L with style decimal gives counter(L,
        // decimal).
        String contentBullet = StringExtensions.format("counter({0}, {1})", listElementClass, listBulletName);
        contentBullet = StringExtensions.format("{0}{1}", contentBullet, "");

        // Each li.notRoot::before increments the list's counter by one, so items are numbered in
        // document order.
        listBulletDeclarations.addItem(CounterIncrementDecl.create(listElementClass));
        
        listBulletDeclarations.addItem(ContentDecl.fromString(contentBullet));
        
        listBulletDeclarations.addItem(SpacingDecl.fromLength(Length.fromValueWithUnit(10, 7)));
        listBulletDeclarations.addItem(new FontFamilyDecl(bulletFmt.getFont().getFontName()));
        listBulletDeclarations.addItem(FontSizeDecl.fromFontSize(FontSize.fromLength(Length.fromValueWithUnit(listElementFontHeight, 7))));
        
        Selector listBulletSelector = SelectorParser.parse(StringExtensions.format(selectorFormat, listElementClass, StringExtensions.Empty));
        stylesheet.addRule(new Ruleset(listBulletSelector, listBulletDeclarations));                
        
        CssDeclarationBlock beforeListBulletDeclarations = new CssDeclarationBlock();
        beforeListBulletDeclarations.addItem(new ColorDecl(ArgbColors.Transparent.Clone()));
        
        // As for plain bullets, the number on an empty item is drawn in a transparent colour.
        Selector beforeListBulletSelector = SelectorParser.parse(StringExtensions.format(selectorFormat, listElementClass, ":empty"));
        stylesheet.addRule(new Ruleset(beforeListBulletSelector, beforeListBulletDeclarations));                 
    }
}
