/*
 * Fills a TextFrame with paragraphs built from parsed elements and sets its frame-level format
 * (margins, anchoring, autofit, wrap, line spacing) from named styles held in a SlideStyleIndex.
 * applyElements is the entry point: it first applies the frame styles through applyTextStyles,
 * then walks a list of "p" and "list" elements, recursing into nested lists with a growing level.
 * Each paragraph is appended to the frame's paragraph collection before it is deserialized, so
 * paragraphs appear in element order and findParentBullet can inspect the ones already added.
 * Style helpers write into the same TextFrameFormat one after another, so a later step overwrites
 * what an earlier one set. resetFrame returns the format to fixed values and empties the paragraph
 * collection.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.markup.elements.FieldType;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.markup.elements.ListLevelStyle;
import com.belvovio.editor.internal.markup.elements.ListStyle2;
import com.belvovio.editor.internal.markup.elements.ListStyle3;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OdfList;
import com.belvovio.editor.internal.markup.elements.Paragraph2;
import com.belvovio.editor.internal.markup.elements.ParagraphProperties;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.StyleElement2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/// <summary>
/// Class, which makes all format adjustments
/// </summary>
class TextFrameFormatter
{
    /**
     * hasLevelStyle switches on the index returned for a level-style element name and acts only on
     * case 0, which it casts to ListLevelStyle. Names that are not in this index, and the other
     * two entries, fall through without effect.
     */
    private static final NameIndex levelStyleTypes = new NameIndex("list-level-style-number", "list-level-style-bullet", "list-level-style-image");

    /// <summary>
    /// Applies the elements.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="odfFonts">The fonts for Latin, Asian and Complex characters</param>
    /// <param name="textElementsList">The text elements.</param>
    /// <param name="listStyle">The list style.</param>
    /// <param name="level">The level.</param>
    /// <param name="styleIndex">Index of the style.</param>
    /// <param name="namedIndex">Index of the objects.</param>
    public static void applyElements(TextFrame textFrame, FontTypefaces odfFonts, IGenericList<NamedObject> textElementsList, ListStyle2 listStyle, int level, SlideStyleIndex styleIndex, NamedIndex namedIndex)
    {
        // Only textFrame and textElementsList are checked. odfFonts is read right away by
        // applyTextStyles, and styleIndex is read in the "list" branch, so both must be non-null
        // in practice.
        if (textFrame == null)
        {
            throw new ArgumentNullException("textFrame");
        }

        if (textElementsList == null)
        {
            throw new ArgumentNullException("textElementsList");
        }

        // Frame-level styles are applied before any paragraph is added. Every recursive call into
        // applyElements applies them again, so nested lists rewrite the same frame format once per
        // recursion.
        applyTextStyles(textFrame, odfFonts, styleIndex);
        // The iterator is released in the finally block only when it implements IDisposable. The
        // same pattern is used in applyNestedList and hasLevelStyle.
        Iterator iterator = textElementsList.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject textElement = (NamedObject)iterator.next();
                if ("p".equals(textElement.getName()))
                {
                    Paragraph2 paragraphElement = (Paragraph2)textElement.getElement();
                    // Without a list style the paragraph is only deserialized, with no Latin-font
                    // style and no list formatting. With a list style, applyParagraphs does both,
                    // and isSingle is true only when this element list holds exactly one element.
                    if (listStyle == null)
                    {
                        Paragraph textFrameSlideParagraph = addParagraph(textFrame, paragraphElement, styleIndex, namedIndex);
                        boolean hasText = !StringHelper.isNullOrEmpty(textFrameSlideParagraph.getText());
                        // A paragraph with empty or null text copies bullet type, numbering style
                        // and height from the nearest earlier paragraph one level up. If none is
                        // found, its own bullet is left as deserialized.
                        if (!hasText)
                        {
                            // An empty paragraph takes the bullet of the closest paragraph one level up
                            Paragraph parentBullet = findParentBullet(textFrame.getParagraphs(), level);
                            if (parentBullet != null)
                            {
                                textFrameSlideParagraph.getParagraphFormat().getBullet().setType(parentBullet.getParagraphFormat().getBullet().getType());
                                textFrameSlideParagraph.getParagraphFormat().getBullet().setNumberedBulletStyle(parentBullet.getParagraphFormat().getBullet().getNumberedBulletStyle());
                                textFrameSlideParagraph.getParagraphFormat().getBullet().setHeight(parentBullet.getParagraphFormat().getBullet().getHeight());
                            }
                        }
                    }
                    else
                    {
                        applyParagraphs(textFrame, odfFonts, new Paragraph2[] { paragraphElement }, textElementsList.size() == 1, listStyle, level, styleIndex, namedIndex);
                    }

                    // Elements named neither "p" nor "list" are skipped without error.
                    continue;
                }

                if ("list".equals(textElement.getName()))
                {
                    // A nested list uses its own list style when its style name is found in the
                    // index. Otherwise it inherits the listStyle passed in, which may be null.
                    ListStyle3 nestedList = (ListStyle3)textElement.getElement();
                    ListStyle2 actualListStyle = listStyle;
                    if (styleIndex.getListStyles().containsKey(nestedList.getStyleName()))
                    {
                        actualListStyle = (ListStyle2)styleIndex.getListStyles().get_Item(nestedList.getStyleName());
                    }

                    // When the effective style has a usable numbered level style for this level
                    // (or there is no style at all), the nested list is flattened by
                    // applyNestedList at level + 1 with the incoming listStyle. Otherwise the
                    // header is processed at level 0 and each item recursively at level + 1 with
                    // the effective style.
                    boolean containsLevel = hasLevelStyle(actualListStyle, level);
                    if (containsLevel)
                    {
                        applyNestedList(textFrame, odfFonts, listStyle, level + 1, styleIndex, namedIndex, nestedList);
                    }
                    else
                    {
                        if (nestedList.getListHeader() != null)
                        {
                            applyElements(textFrame, odfFonts, nestedList.getListHeader().getChildren(), actualListStyle, 0, styleIndex, namedIndex);
                        }

                        for (OdfList nestedItem : nestedList.getListItems())
                        {
                            applyElements(textFrame, odfFonts, nestedItem.getChildren(), actualListStyle, level + 1, styleIndex, namedIndex);
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }


    /**
     * Scans the frame's paragraphs from last to first and returns the first one whose bullet type
     * is neither 0 nor -1 and whose depth equals level - 1. For example, level 2 looks for depth
     * 1, while level 0 looks for depth -1. Returns null when nothing matches.
     */
    private static Paragraph findParentBullet(IParagraphCollection paragraphs, int level)
	{
		for (int i = paragraphs.getCount() - 1; i >= 0; i--)
		{
			Paragraph paragraph = (Paragraph)paragraphs.get_Item(i);
            if (paragraph.getParagraphFormat().getBullet().getType() != 0 && paragraph.getParagraphFormat().getBullet().getType() != -1)
            {
                if (paragraph.getParagraphFormat().getDepth() == level - 1)
                {
                    return paragraph;
                }
            }
        }
        return null;
    }

    /**
     * Header children are handled only when they are "p". In each item, "p" children are applied
     * at this level, and "list" children have their items applied one level deeper. The deeper
     * list's own header is not visited and its style name is not consulted; the incoming listStyle
     * is passed through.
     */
    private static void applyNestedList(TextFrame textFrame, FontTypefaces odfFonts, ListStyle2 listStyle, int level, SlideStyleIndex styleIndex, NamedIndex namedIndex, ListStyle3 nestedList)
    {
        if (nestedList.getListHeader() != null)
        {
            Iterator iterator = nestedList.getListHeader().getChildren().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    NamedObject headerChild = (NamedObject)iterator.next();
                    if ("p".equals(headerChild.getName()))
                    {
                        // Wrapping the single paragraph in a one-element list makes applyElements
                        // compute isSingle as true. A lone empty paragraph can then receive a
                        // space in applyParagraphs when listStyle is non-null.
                        applyElements(textFrame, odfFonts, ArrayHelper2.toGenericList(new NamedObject[] { headerChild }), listStyle, level, styleIndex, namedIndex);
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
        }

        for (OdfList nestedItem : nestedList.getListItems())
        {
            Iterator iterator = nestedItem.getChildren().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    NamedObject headerChild = (NamedObject)iterator.next();
                    if ("p".equals(headerChild.getName()))
                    {
                        applyElements(textFrame, odfFonts, ArrayHelper2.toGenericList(new NamedObject[] { headerChild }), listStyle, level, styleIndex, namedIndex);
                        continue;
                    }

                    if ("list".equals(headerChild.getName()))
                    {
                        ListStyle3 ns = (ListStyle3)headerChild.getElement();
                        for (OdfList nestedNestedItem : ns.getListItems())
                        {
                            // Items of a list found inside an item go through the full
                            // applyElements path, so their own "list" children are resolved again
                            // through the style index.
                            applyElements(textFrame, odfFonts, nestedNestedItem.getChildren(), listStyle, level + 1, styleIndex, namedIndex);
                        }
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
    }


    /**
     * Returns true for a null style. Otherwise it finds the first numbered level style whose level
     * equals level + 1 and returns true only if that style's letter-sync value is null or empty.
     * Returns false if no such entry exists, for example when only bullet or image level styles
     * are present.
     */
    private static boolean hasLevelStyle(ListStyle2 actualListStyle, int level)
	{
		if (actualListStyle == null)
		{
			return true;
		}

        Iterator iterator = actualListStyle.getLevelStyles().iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject levelStyle = (NamedObject)iterator.next();
                switch (levelStyleTypes.indexOf(levelStyle.getName()))
                {
                    case 0:
                        {
                            // The level is compared as an unsigned value
                            ListLevelStyle numberedStyle = (ListLevelStyle)levelStyle.getElement();
                            // The mask widens the stored level to a long without sign extension. A
                            // stored value of -1 becomes 4294967295, so it never matches level + 1
                            // for an ordinary level such as 0 (which needs 1).
                            if ((numberedStyle.getLevel() & 0xffffffffL) == level + 1)
                            {
                                // Returns on the first match; later level styles with the same
                                // level are not examined.
                                return StringHelper.isNullOrEmpty(numberedStyle.getLetterSync());
                            }

                            break;
                        }
                }
            }

            return false;
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Applies the paragraphs to the text frame.
    /// </summary>
    /// <param name="textFrame">The text frame object.</param>
    /// <param name="odfFonts">The fonts for Latin, Asian and Complex characters</param>
    /// <param name="paragraphs">The paragraphs data.</param>
    /// <param name="isSingle">if set to <c>true</c> [is single].</param>
    /// <param name="listStyle">The list style.</param>
    /// <param name="level">The level.</param>
    /// <param name="styleIndex">Index of the style.</param>
    /// <param name="namedIndex">Index of the objects.</param>
	public static void applyParagraphs(TextFrame textFrame, FontTypefaces odfFonts, Paragraph2 [] paragraphs, boolean isSingle, ListStyle2 listStyle, int level, SlideStyleIndex styleIndex, NamedIndex namedIndex)
    {
        // A null entry throws InvalidOperationException. Paragraphs processed before it stay in
        // the frame.
        for (Paragraph2 paragraphElement : paragraphs)
        {
            if (paragraphElement == null)
            {
                throw new InvalidOperationException();
            }

            // The five-argument addParagraph does not read its list-style argument. List
            // formatting comes only from applyListFormat below.
            Paragraph textFrameSlideParagraph = addParagraph(textFrame, paragraphElement, listStyle, styleIndex, namedIndex);
            // The Latin font entry is used as a style name and applied to the paragraph only when
            // it has text. Its effect is in place before the list level is applied.
            if (CssValues.hasText(odfFonts.getLatin()))
            {
                StyleApplier.applyToParagraph(textFrameSlideParagraph, odfFonts.getLatin(), styleIndex);
            }

            applyListFormat(textFrameSlideParagraph, listStyle, level, styleIndex);
            // Only when the paragraph's raw text is empty, it is the only element of its list, and
            // it has exactly one portion, that portion's text becomes a single space. A lone empty
            // paragraph therefore keeps some text.
            if (StringHelper.equalsAny(StringHelper.EMPTY, textFrameSlideParagraph.getRawText()) && isSingle)
            {
                if (textFrameSlideParagraph.getPortions().getCount() == 1)
                {
                    textFrameSlideParagraph.getPortions().get_Item(0).setText(" ");
                }
            }
        }
    }

    /// <summary>
    /// Adds the paragraphs to text frame.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="paragraphs">The paragraphs data.</param>
    /// <param name="styleIndex">Index of the style.</param>
    /// <param name="namedIndex">Index of the objects.</param>
	public static void addParagraphs(TextFrame textFrame, Paragraph2 [] paragraphs, SlideStyleIndex styleIndex, NamedIndex namedIndex)
    {
        // Adds paragraphs with no font style and no list formatting. A null entry throws after the
        // earlier entries have already been appended.
        for (Paragraph2 paragraphElement : paragraphs)
        {
            if (paragraphElement == null)
            {
                throw new InvalidOperationException();
            }

            addParagraph(textFrame, paragraphElement, styleIndex, namedIndex);
        }
    }

    /// <summary>
    /// Applies the list format.
    /// </summary>
    /// <param name="paragraphData">The paragraph data.</param>
    /// <param name="listStyle">The list style.</param>
    /// <param name="level">The level.</param>
    /// <param name="styleIndex">Index of the style.</param>
    static void applyListFormat(Paragraph paragraphData, ListStyle2 listStyle, int level, SlideStyleIndex styleIndex)
	{
		// The cast requires the paragraph's portion collection to be a PortionCollection.
		PortionCollection portions = (PortionCollection)paragraphData.getPortions();
		BulletListFormatter.applyListLevel(paragraphData.getParagraphFormat(), portions, listStyle, level, styleIndex);
	}

    /// <summary>
    /// Adds the paragraph to text frame.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="paragraph">The paragraph data.</param>
    /// <param name="listStyleElement">The list style element.</param>
    /// <param name="styleIndex">Index of the style.</param>
    /// <param name="namedIndex">Index of the objects.</param>
    /// <returns>The added paragraph data.</returns>
    public static Paragraph addParagraph(TextFrame textFrame, Paragraph2 paragraph, ListStyle2 listStyleElement, SlideStyleIndex styleIndex, NamedIndex namedIndex)
    {
        // The paragraph joins the frame before deserialization, so the deserializer works on a
        // paragraph that is already in the collection. If deserialization throws, the partly
        // filled paragraph remains in the frame.
        Paragraph textFrameSlideParagraph = new Paragraph();
        textFrame.getParagraphs().add(textFrameSlideParagraph);
        ParagraphDeserializer.deserialize(textFrameSlideParagraph, textFrame, paragraph, styleIndex, namedIndex);
        return textFrameSlideParagraph;
    }

    /// <summary>
    /// Adds the paragraph to text frame.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="paragraph">The paragraph data.</param>
    /// <param name="styleIndex">Index of the style.</param>
    /// <param name="namedIndex">Index of the objects.</param>
    /// <returns>The added paragraph data.</returns>
	public static Paragraph addParagraph(TextFrame textFrame, Paragraph2 paragraph, SlideStyleIndex styleIndex, NamedIndex namedIndex)
    {
		Paragraph textFrameSlideParagraph = new Paragraph();
		textFrame.getParagraphs().add(textFrameSlideParagraph);
        ParagraphDeserializer.deserialize(textFrameSlideParagraph, textFrame, paragraph, styleIndex, namedIndex);
        return textFrameSlideParagraph;
    }

    /// <summary>
    /// Resets the frame.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="styleIndex">Index of the style.</param>
	public static void resetFrame(TextFrame textFrame, SlideStyleIndex styleIndex)
    {
        // Anchoring and font-independent line spacing go back to -1, the same value applyAnchoring
        // writes for anchor 0. Center text becomes 1, all four margins become 0, and every
        // paragraph is removed.
        textFrame.getTextFrameFormat().setAnchoringType((byte)-1);
        textFrame.getTextFrameFormat().setCenterText((byte)1);
        textFrame.getTextFrameFormat().setMarginTop(0.0);
        textFrame.getTextFrameFormat().setMarginRight(0.0);
        textFrame.getTextFrameFormat().setMarginBottom(0.0);
        textFrame.getTextFrameFormat().setMarginLeft(0.0);
        ((TextFrameFormat)textFrame.getTextFrameFormat()).setFontIndependentLineSpacing((byte)-1);
        textFrame.getParagraphs().clear();
    }

    /// <summary>
    /// Applies the text styles.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="odfFonts">The fonts for Latin, Asian and Complex characters</param>
    /// <param name="styleIndex">Index of the style.</param>
    /// <exception cref="ArgumentNullException">textFrame</exception>
    public static void applyTextStyles(TextFrame textFrame, FontTypefaces odfFonts, SlideStyleIndex styleIndex)
    {
        // odfFonts must be non-null. The East Asia entry is used as a draw-style name and the
        // Complex entry as a text-style name. The draw style runs first, so margins set by the
        // text style replace those from the draw style.
        if (textFrame == null)
        {
            throw new ArgumentNullException("textFrame");
        }

        if (!StringHelper.isNullOrEmpty(odfFonts.getEastAsia()))
        {
            applyDrawStyle(textFrame, odfFonts.getEastAsia(), styleIndex);
        }

        if (!StringHelper.isNullOrEmpty(odfFonts.getComplex()))
        {
            applyTextStyle(textFrame, odfFonts.getComplex(), styleIndex);
        }
    }

    /// <summary>
    /// Applies the text style.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="textStyleName">Name of the text style.</param>
    /// <param name="styleIndex">Index of the style.</param>
    private static void applyTextStyle(TextFrame textFrame, String textStyleName, SlideStyleIndex styleIndex)
    {
        // Unknown names, styles whose family is 2, and styles without paragraph-properties leave
        // the frame untouched.
        if (textStyleName == null)
        {
            throw new ArgumentNullException("textStyleName");
        }

        if (!styleIndex.getStyles().containsKey(textStyleName))
        {
            return;
        }

        StyleElement textStyle = (StyleElement)styleIndex.getStyles().get_Item(textStyleName);
        if (textStyle.getFamily() == 2)
        {
            return;
        }

        ParagraphProperties pStyle = CssValues.findNamedObject(ParagraphProperties.class, "paragraph-properties", textStyle.getProperties());
        if (pStyle == null)
        {
            return;
        }

        applyTextAlign(textFrame, pStyle);
        applyParagraphMargins(textFrame, pStyle);
        // The text indent is written to the top margin after applyParagraphMargins runs, so it
        // replaces any margin-top just set. A NaN result from parseLength leaves the top margin
        // unchanged.
        double lineIndent = CssValues.parseLength(pStyle.getTextIndent());
        if (!DoubleUtils.isNaN(lineIndent))
        {
            textFrame.getTextFrameFormat().setMarginTop((float)lineIndent);
        }
    }

    /// <summary>
    /// Applies the draw style.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="drawStyleName">Name of the draw style.</param>
    /// <param name="styleIndex">Index of the style.</param>
    private static void applyDrawStyle(TextFrame textFrame, String drawStyleName, SlideStyleIndex styleIndex)
    {
        if (drawStyleName == null)
        {
            throw new ArgumentNullException("drawStyleName");
        }

        if (!styleIndex.getStyles().containsKey(drawStyleName))
        {
            return;
        }

        StyleElement textStyle = (StyleElement)styleIndex.getStyles().get_Item(drawStyleName);
		// The style's numeric family is turned into a FieldType enum name, and that name is used
		// as the key into the document's drawing styles. Wrap from that drawing style is applied
		// first and can be replaced by the style's own wrap a few lines below.
		String styleCode = EnumHelper.getName(TypeHelper.getTypeInfo(FieldType.class), Integer.valueOf(textStyle.getFamily()));
        if (styleIndex.getDocument().getDrawingStyles().containsKey(styleCode))
        {
            StyleElement2 drawElement = (StyleElement2)styleIndex.getDocument().getDrawingStyles().get_Item(styleCode);
            applyWrap(textFrame, CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", drawElement.getProperties()));
        }

        GraphicProperties gProperties = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", textStyle.getProperties());
        ParagraphProperties pStyle = CssValues.findNamedObject(ParagraphProperties.class, "paragraph-properties", textStyle.getProperties());
        // Order decides which values survive. Paragraph margins overwrite graphic margins, and
        // applyStyleElement runs last, so margins, anchoring and line spacing from the parent
        // style replace values set from this style.
        applyGraphicMargins(textFrame, gProperties);
        applyParagraphMargins(textFrame, pStyle);
        applyAnchoring(textFrame, gProperties);
        applyAutofit(textFrame, gProperties);
        applyWrap(textFrame, gProperties);
        applyStyleElement(textFrame, textStyle, styleIndex);
    }

    /// <summary>
    /// Applies the style element.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="styleElementData">The style element data.</param>
    /// <param name="styleIndex">Index of the style.</param>
    /// <exception cref="ArgumentNullException">
    /// textFrame
    /// or
    /// styleElementData
    /// </exception>
    private static void applyStyleElement(TextFrame textFrame, StyleElement styleElementData, SlideStyleIndex styleIndex)
    {
        if (textFrame == null)
        {
            throw new ArgumentNullException("textFrame");
        }

        if (styleElementData == null)
        {
            throw new ArgumentNullException("styleElementData");
        }

        // Only the properties of the parent style are applied here
        if (CssValues.hasText(styleElementData.getParentStyleName()))
        {
            // A parent name that is not found in the document's named styles is ignored. Graphic
            // properties are applied before paragraph properties, so paragraph margins replace
            // graphic margins on the frame.
            if (styleIndex.getDocument().getNamedStyles().containsKey(styleElementData.getParentStyleName()))
            {
                StyleElement style = (StyleElement)styleIndex.getDocument().getNamedStyles().get_Item(styleElementData.getParentStyleName());
                GraphicProperties gProperties = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties());
                if (gProperties != null)
                {
                    applyGraphicMargins(textFrame, gProperties);
                    applyAnchoring(textFrame, gProperties);
                }

                ParagraphProperties pStyle = CssValues.findNamedObject(ParagraphProperties.class, "paragraph-properties", style.getProperties());
                if (pStyle != null)
                {
                    // A value of -1 means unset; it leaves the frame's current font-independent
                    // line spacing as it is.
                    if (pStyle.getFontIndependentLineSpacing() != -1)
                    {
                        ((TextFrameFormat)textFrame.getTextFrameFormat()).setFontIndependentLineSpacing(pStyle.getFontIndependentLineSpacing());
                    }

                    applyParagraphMargins(textFrame, pStyle);
                }
            }
        }
    }

    /// <summary>
    /// Applies the graphic margins.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="gProperties">The g properties.</param>
    /// <exception cref="ArgumentNullException">
    /// textFrame
    /// </exception>
    private static void applyGraphicMargins(TextFrame textFrame, GraphicProperties gProperties)
    {
        if (textFrame == null)
        {
            throw new ArgumentNullException("textFrame");
        }

        if (gProperties == null)
        {
            return;
        }

        // Each margin is written only when its string has text. The parsed length is cast to float
        // and stored; absent margins keep their previous values.
        if (CssValues.hasText(gProperties.getMarginBottom()))
        {
            textFrame.getTextFrameFormat().setMarginBottom((float) CssValues.parseLength(gProperties.getMarginBottom()));
        }

        if (CssValues.hasText(gProperties.getMarginTop()))
        {
            textFrame.getTextFrameFormat().setMarginTop((float) CssValues.parseLength(gProperties.getMarginTop()));
        }

        if (CssValues.hasText(gProperties.getMarginLeft()))
        {
            textFrame.getTextFrameFormat().setMarginLeft((float) CssValues.parseLength(gProperties.getMarginLeft()));
        }

        if (CssValues.hasText(gProperties.getMarginRight()))
        {
            textFrame.getTextFrameFormat().setMarginRight((float) CssValues.parseLength(gProperties.getMarginRight()));
        }
    }

    /// <summary>
    /// Applies the paragraph margins.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="pProperties">The paragraph style data.</param>
    /// <exception cref="ArgumentNullException">textFrame</exception>
    private static void applyParagraphMargins(TextFrame textFrame, ParagraphProperties pProperties)
    {
        if (textFrame == null)
        {
            throw new ArgumentNullException("textFrame");
        }

        if (pProperties == null)
        {
            return;
        }

        if (CssValues.hasText(pProperties.getMarginBottom()))
        {
            // The NaN check still works after the float cast, because a NaN double stays NaN as a
            // float. A value that cannot be parsed is therefore skipped.
            float length = (float) CssValues.parseLength(pProperties.getMarginBottom());
            if (!DoubleUtils.isNaN(length))
            {
                textFrame.getTextFrameFormat().setMarginBottom(length);
            }
        }

        if (CssValues.hasText(pProperties.getMarginTop()))
        {
            float length = (float) CssValues.parseLength(pProperties.getMarginTop());
            if (!DoubleUtils.isNaN(length))
            {
                textFrame.getTextFrameFormat().setMarginTop(length);
            }
        }

        if (CssValues.hasText(pProperties.getMarginLeft()))
        {
            float length = (float) CssValues.parseLength(pProperties.getMarginLeft());
            if (!DoubleUtils.isNaN(length))
            {
                textFrame.getTextFrameFormat().setMarginLeft(length);
            }
        }

        if (CssValues.hasText(pProperties.getMarginRight()))
        {
            float length = (float) CssValues.parseLength(pProperties.getMarginRight());
            if (!DoubleUtils.isNaN(length))
            {
                textFrame.getTextFrameFormat().setMarginRight(length);
            }
        }
    }

    /// <summary>
    /// Applies the anchoring.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="gProperties">The g properties.</param>
    private static void applyAnchoring(TextFrame textFrame, GraphicProperties gProperties)
    {
        if (gProperties == null)
        {
            return;
        }

        // The stored anchoring type is the anchor value minus one. For example, anchor 3 writes 2,
        // and anchor 0 writes -1. Any value outside 0 to 4 throws ArgumentOutOfRangeException.
        switch (gProperties.getAnchor())
        {
            case 0:
                textFrame.getTextFrameFormat().setAnchoringType((byte)-1);
                break;
            case 1:
                textFrame.getTextFrameFormat().setAnchoringType((byte)0);
                break;
            case 2:
                textFrame.getTextFrameFormat().setAnchoringType((byte)1);
                break;
            case 3:
                textFrame.getTextFrameFormat().setAnchoringType((byte)2);
                break;
            case 4:
                textFrame.getTextFrameFormat().setAnchoringType((byte)3);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /// <summary>
    /// Applies the autofit.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="gProperties">The g properties.</param>
    private static void applyAutofit(TextFrame textFrame, GraphicProperties gProperties)
    {
        if (gProperties == null)
        {
            return;
        }

        // Autofit value 1 sets autofit type 2; every other value, including values not otherwise
        // handled, sets 0.
        if (gProperties.getAutofit() == 1)
        {
            textFrame.getTextFrameFormat().setAutofitType((byte)2);
        }
        else
        {
            textFrame.getTextFrameFormat().setAutofitType((byte)0);
        }
    }

    /// <summary>
    /// Applies the wrap.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="gProperties">The g style.</param>
    private static void applyWrap(TextFrame textFrame, GraphicProperties gProperties)
    {
        if (textFrame == null)
        {
            throw new ArgumentNullException("textFrame");
        }

        if (gProperties == null)
        {
            return;
        }

        // Wrap 0 leaves the current setting, 1 writes 0 and 2 writes 1. Any other value throws
        // ArgumentOutOfRangeException.
        switch (gProperties.getWrap())
        {
            case 0:
                return;
            case 1:
                textFrame.getTextFrameFormat().setWrapText((byte)0);
                break;
            case 2:
                textFrame.getTextFrameFormat().setWrapText((byte)1);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /// <summary>
    /// Applies the text align.
    /// </summary>
    /// <param name="textFrame">The text frame.</param>
    /// <param name="pStyle">The p style.</param>
    private static void applyTextAlign(TextFrame textFrame, ParagraphProperties pStyle)
    {
        if (pStyle == null)
        {
            return;
        }

        // Text alignment is written through the same anchoring setter as applyAnchoring: 1 writes
        // 0, 2 writes 2, 5 writes 1 and 6 writes 3. Values 0, 3 and 4 leave the setting unchanged,
        // and any other value throws. Because applyTextStyle runs after applyDrawStyle, this can
        // replace anchoring taken from graphic properties.
        switch (pStyle.getTextAlign())
        {
            case 0:
            case 3:
            case 4:
                return;
            case 1:
                textFrame.getTextFrameFormat().setAnchoringType((byte)0);
                break;
            case 2:
                textFrame.getTextFrameFormat().setAnchoringType((byte)2);
                break;
            case 5:
                textFrame.getTextFrameFormat().setAnchoringType((byte)1);
                break;
            case 6:
                textFrame.getTextFrameFormat().setAnchoringType((byte)3);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
