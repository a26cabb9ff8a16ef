/*
 * Writes one presentation paragraph into ODF markup elements. It first picks or creates the p
 * element, either inside a list built from the paragraph's bullet or through a caller-supplied
 * factory. It then fills a new paragraph style with alignment, indents, margins, spacing, line
 * height and tabs from the effective format, and finally writes each text portion. Bullet creation
 * makes a character, numbered or picture list level and hands back level properties so the indent
 * step can write bullet indents there. parentList is a one-slot array shared with the caller, and
 * appendListLevels moves that slot to the deepest list it builds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ListLevel2;
import com.belvovio.editor.internal.markup.elements.ListLevel3;
import com.belvovio.editor.internal.markup.elements.ListLevelProperties;
import com.belvovio.editor.internal.markup.elements.ListLevelStyle;
import com.belvovio.editor.internal.markup.elements.ListStyle2;
import com.belvovio.editor.internal.markup.elements.ListStyle3;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OdfList;
import com.belvovio.editor.internal.markup.elements.Paragraph2;
import com.belvovio.editor.internal.markup.elements.ParagraphProperties;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TabLeader;
import com.belvovio.editor.internal.markup.elements.TabStops;
import com.belvovio.editor.internal.markup.elements.TextProperties;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class ParagraphWriter {
    /**
     * paragraph and addPElementDelegate must be non-null. parentList must be a non-null
     * one-element array because its slot is read at once; a non-null slot means the paragraph goes
     * into that list. odpStyleFactory is used without a check.
     */
    public static void writeParagraph(Paragraph paragraph, TextFrame textFrame, boolean listlike,
                                      ListStyle3[] parentList, int nesting,
                                      NamedObject.NamedObjectFactory addPElementDelegate, OdpStyleFactory odpStyleFactory) {
        if (paragraph == null) {
            throw new ArgumentNullException("paragraph");
        }
        if (addPElementDelegate == null) {
            throw new ArgumentNullException("addPElementDelegate");
        }

        ParagraphEffectiveData effective = paragraph.getFormatInternal().getEffectiveData();

        Paragraph2 p = null;
        ListLevelProperties listProp = null;
        if (parentList[0] != null) {
            // With text, the paragraph joins the current list. An empty list first gets the bullet
            // list style and a header to hold the p. A list that already has items receives the p
            // in its last item, with no new bullet style and listProp left null.
            if (StringHelper.hasText(paragraph.getRawText())) {
                if (parentList[0].getListItems().length == 0) {
                    // One-slot array lets createBulletList hand back the level properties it
                    // creates alongside the list style it returns.
                    ListLevelProperties[] tmp_listProp = new ListLevelProperties[]{listProp};
                    ListStyle2 listStyle = createBulletList(paragraph,
                            paragraph.getParagraphFormat().getDepth() + 1,
                            odpStyleFactory, tmp_listProp);
                    listProp = tmp_listProp[0];
                    parentList[0].parseLong(listStyle.getName());
                    p = (Paragraph2) parentList[0].addListHeader().parseLong("p").getElement();
                } else {
                    p = (Paragraph2) parentList[0]
                            .getListItems()[parentList[0].getListItems().length - 1]
                            .parseLong("p")
                            .getElement();
                }
            } else {
                /**
                 * Create the bullet now, but continue processing.
                 */
                int level = paragraph.getParagraphFormat().getDepth() + 1;
                // Without text, the level is depth plus one and appendListLevels nests lists down
                // to it. For example, depth 1 gives level 2, so with nesting 1 one nested list is
                // added and the p lands in its new item.
                ListLevelProperties[] tmp_listProp = new ListLevelProperties[]{listProp};
                ListStyle2 listStyle = createBulletList(paragraph, level, odpStyleFactory, tmp_listProp);
                listProp = tmp_listProp[0];
                p = (Paragraph2) appendListLevels(level, nesting,
                        parentList, listStyle)
                        .parseLong("p")
                        .getElement();
            }

        } else {
            // Outside a list, the p element comes from the caller's factory.
            p = (Paragraph2) addPElementDelegate.create("p").getElement();
        }

        // Every paragraph gets its own new P style, and its paragraph-properties child receives
        // all settings below.
        StyleElement style = odpStyleFactory.createStyle("P", 2);
        p.setStyleName(style.getName());

        ParagraphProperties paragraphProperties =
                (ParagraphProperties) style.parseLong("paragraph-properties").getElement();

        // The effective alignment value is looked up in ColorCodeTables.intToIntMap to get the
        // value stored as text alignment.
        paragraphProperties.setTextAlign(ColorCodeTables.intToIntMap.get_Item(effective.getAlignment()).intValue());

        // Indents go to the paragraph style outside lists and to the bullet level properties
        // inside them; paragraphs in SmartArt shapes get both.
        if (parentList[0] == null) {
            applyParagraphIndent(effective, paragraphProperties);
        } else {
            applyBulletIndent(effective, listProp);

            if (TypeHelper.isInstance2(textFrame.getShape(), SmartArtShape.class)) {
                applyParagraphIndent(effective, paragraphProperties);
            }

        }

        // NaN marks a value that is not set, so each NaN check below leaves that property
        // unwritten.
        if (!DoubleUtils.isNaN(effective.getMarginRight())) {
            paragraphProperties.setMarginRight(CssValues.formatInches(effective.getMarginRight()));
        }

        /** Default font height */
        float pointSize = effective.getDefaultPortionFormat().getFontHeight();

        /**
         * When there is paragraph spacing, and there are portions, base the
         * value on the first portion font size.
         */
        if (effective.getSpaceBefore() > 0.05f || effective.getSpaceAfter() > 0.05f) {
            // With no portions, the default font height stays in use even when spacing is present.
            if (paragraph.getPortions().getCount() > 0) {
                pointSize = ((Portion) paragraph.getPortions().get_Item(0)).portionFormat.getEffective(true)
                        .getFontData().getFontHeight();
            }
        }

        // Space before and after are passed with pointSize through TextFrameLayout.percentOf, and
        // the result is formatted in inches.
        if (!DoubleUtils.isNaN(effective.getSpaceBefore())) {
            paragraphProperties.setMarginTop(CssValues.formatInches(TextFrameLayout.percentOf(effective.getSpaceBefore(), pointSize)));
        }

        if (!DoubleUtils.isNaN(effective.getSpaceAfter())) {
            paragraphProperties.setMarginBottom(CssValues.formatInches(TextFrameLayout.percentOf(effective.getSpaceAfter(), pointSize)));
        }

        // Line spacing is written as a CSS length rather than in inches.
        if (!DoubleUtils.isNaN(effective.getSpaceWithin())) {
            paragraphProperties.setLineHeight(CssValues.formatCssLength(effective.getSpaceWithin()));
        }

        // Zero or negative default tab sizes are skipped as well as NaN.
        if (!DoubleUtils.isNaN(effective.getDefaultTabSize()) && effective.getDefaultTabSize() > 0) {
            paragraphProperties.setTabStopDistance(CssValues.formatInches(effective.getDefaultTabSize()));

        }

        ITabEffectiveData[] tabs = effective.getTabs();
        if ((tabs != null) && (tabs.length > 0)) {
            // Only each tab's position is carried over, one TabLeader per tab in the given order.
            // A null or empty tab array adds no tab-stops element.
            TabStops tabStops = (TabStops) paragraphProperties.parseLong("tab-stops").getElement();
            for (ITabEffectiveData tab1 : tabs) {
                TabLeader tabStop = new TabLeader();
                tabStop.parseLong(CssValues.formatInches(tab1.getPosition()));
                tabStops.addTabStop(tabStop);
            }
        }

        // Portions are told to treat the paragraph as bulleted only when the caller marks it
        // list-like and it has text.
        boolean hasBullets = listlike && StringHelper.hasText(paragraph.getRawText());

        // Portions are written in order into p. The iterator is disposed in finally if it is
        // disposable, even when a portion write throws.
        Iterator iterator = paragraph.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                PortionStyleWriter.createTextProperties((Portion) iterator.next(), textFrame, hasBullets, p, odpStyleFactory);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Writes the bullet position as indent plus left margin, skipped when either is NaN or the sum
     * is zero, and the label width as the negated indent. For example, indent -0.25 and margin 0.5
     * give a position of 0.25 and a minimum label width of 0.25. Null properties, as from picture
     * bullets or reused list items, leave nothing written.
     */
    private final static void applyBulletIndent(IParagraphFormatEffectiveData effective, ListLevelProperties
            listProperties) {
        if (listProperties == null) {
            return;
        }
        if (!DoubleUtils.isNaN(effective.getIndent()) && !DoubleUtils.isNaN(effective.getMarginLeft())) {
            float pos = effective.getIndent() + effective.getMarginLeft();
            if (pos != 0.0f) {
                listProperties.parseLong(CssValues.formatInches(pos));
            }
        }

        if (!DoubleUtils.isNaN(effective.getIndent())) {
            listProperties.setMinLabelWidth(CssValues.formatInches(effective.getIndent() * -1));
        }
    }

    /**
     * Outside lists, the indent becomes the first-line text indent and the left margin is written
     * as is, each only when not NaN.
     */
    private final static void applyParagraphIndent(IParagraphFormatEffectiveData effective,
                                                   ParagraphProperties paragraphProperties) {
        if (!DoubleUtils.isNaN(effective.getIndent())) {
            paragraphProperties.setTextIndent(CssValues.formatInches(effective.getIndent()));
        }

        if (!DoubleUtils.isNaN(effective.getMarginLeft())) {
            paragraphProperties.setMarginLeft(CssValues.formatInches(effective.getMarginLeft()));
        }
    }

    /**
     * Takes the bullet color from the portion's effective fill rather than from the bullet format.
     */
    private final static void applyBulletColor(IParagraphFormat format, Portion portion, TextProperties textProperties) {
        textProperties.setColor(CssValues.formatColor(((FillFormatEffectiveDataImpl) portion.getPortionFormat()
                .getEffective().getFillFormat()).hasFontSchemeChanged().getColor()));

    }

    /**
     * Add appropriate ListItem to ListStyle
     *
     * @param level      Total level
     * @param nestlevel  level to create
     * @param parentList ListStyle to append
     * @param childList  ListStyle to append
     * @return the last added list item
     */
    static OdfList appendListLevels(int level, int nestlevel, ListStyle3[] parentList, ListStyle2 childList) {
        // The child style name is applied to each list on the way down, not just the deepest one.
        // While level exceeds nestlevel and level exceeds 1, recursion adds a nested list inside a
        // new item and moves parentList[0] to it. It then adds the final item there, so the
        // caller's slot ends on the deepest list.
        parentList[0].parseLong(childList.getName());
        if (level > 1 && ((level - nestlevel) > 0)) {
            parentList[0] = (ListStyle3) parentList[0].addListItem().parseLong("list").getElement();
            return appendListLevels(level, nestlevel + 1, parentList, childList);
        } else {
            return parentList[0].addListItem();
        }
    }

    private final static ListStyle2 createBulletList(Paragraph paragraph, int nesting,
                                                     OdpStyleFactory odpStyleFactory, ListLevelProperties[] listProp) {
        // Reset first so that picture bullets and unrecognised types return null level properties.
        // An unrecognised type still returns the new L list style, just with no level added.
        listProp[0] = null;
        ListStyle2 listStyle = odpStyleFactory.createListStyle("L");
        IParagraphFormatEffectiveData effective = paragraph.getParagraphFormat().getEffective();

        switch (effective.getBullet().getType()) {
            case 1:
                //Character bullets
                listProp[0] = createCharBullet(paragraph, effective, nesting, listStyle);
                break;
            case 2:
                // Numbered bullets
                listProp[0] = createNumberedBullet(paragraph, effective, nesting, listStyle);
                break;
            case 3:
                // Picture bullets
                createPictureBullet(paragraph, effective, nesting, listStyle, odpStyleFactory);
                break;
            default:
                break;
        }

        return listStyle;
    }

    private static ListLevelProperties createCharBullet(Paragraph paragraph, IParagraphFormatEffectiveData
            effective, int nesting, ListStyle2 listStyle) {
        ListLevelProperties listProp;
        ListLevel3 bullet = (ListLevel3) listStyle
                .parseLong("list-level-style-bullet")
                .getElement();
        // The int is widened to long through the mask, keeping its low 32 bits as an unsigned
        // value: 2 stays 2, while -1 would become 4294967295.
        bullet.setLevel(nesting & 0xffffffffL);
        bullet.setBulletChar(effective.getBullet().getChar());
        listProp = bullet.addListLevelProperties();
        TextProperties textProperties = bullet.addTextProperties();
        textProperties.setFontSize(CssValues.formatPercent(effective.getBullet().getHeight()));
        // Either branch wraps the name in single quotes; the '+' branch resolves it against the
        // effective theme of the paragraph's slide.
        textProperties.setFontName((effective.getBullet().getFont().getFontName().charAt(0) != '+') ?
                /* fontName is not along with theme font scheme */
                StringHelper.concat(new String[]{"'", effective.getBullet().getFont().getFontName(), "'"}) :
                /* handle the case when fontName is along with theme font scheme */
                StringHelper.concat(new String[]{"'", effective.getBullet().getFont().getFontName(paragraph.
                        getFrame().getSlide().createThemeEffective()), "'"}));
        // Character bullets always take their color from the bullet's own fill.
        textProperties.setColor(CssValues.formatColor(((FillFormatEffectiveDataImpl) effective.
                getBullet().getFillFormat()).hasFontSchemeChanged().getColor()));

        return listProp;

    }

    private static ListLevelProperties createNumberedBullet(Paragraph paragraph,
                                                            IParagraphFormatEffectiveData effective,
                                                            int nesting, ListStyle2 listStyle) {
        ListLevelProperties listProp;
        ListLevelStyle number = (ListLevelStyle) listStyle
                .parseLong("list-level-style-number")
                .getElement();

        number.setLevel(nesting & 0xffffffffL);

        // Maps the numbered bullet style code to a format character passed through parseLong, plus
        // an optional prefix and suffix. For example, code 4 sets prefix (, suffix ) and format i.
        // Codes without a case, such as 13 or 16, get an empty format and no prefix or suffix.
        switch (effective.getBullet().getNumberedBulletStyle()) {
            case 0:
                number.setNumSuffix(".");
                number.parseLong("a");
                break;
            case 1:
                number.setNumSuffix(".");
                number.parseLong("A");
                break;
            case 2:
                number.setNumSuffix(")");
                number.parseLong("1");
                break;
            case 3:
                number.setNumSuffix(".");
                number.parseLong("1");
                break;
            case 4:
                number.setNumPrefix("(");
                number.setNumSuffix(")");
                number.parseLong("i");
                break;
            case 5:
                number.setNumSuffix(")");
                number.parseLong("i");
                break;
            case 6:
                number.setNumSuffix(".");
                number.parseLong("i");
                break;
            case 7:
                number.setNumSuffix(".");
                number.parseLong("I");
                break;
            case 8:
                number.setNumPrefix("(");
                number.setNumSuffix(")");
                number.parseLong("a");
                break;
            case 9:
                number.setNumSuffix(")");
                number.parseLong("a");
                break;
            case 10:
                number.setNumPrefix("(");
                number.setNumSuffix(")");
                number.parseLong("A");
                break;
            case 11:
                number.setNumSuffix(")");
                number.parseLong("A");
                break;
            case 12:
                number.setNumPrefix("(");
                number.setNumSuffix(")");
                number.parseLong("1");
                break;
            case 14:
                number.setNumPrefix("(");
                number.setNumSuffix(")");
                number.parseLong("I");
                break;
            case 15:
                number.setNumSuffix(")");
                number.parseLong("I");
                break;
            case 28:
                number.parseLong("1");
                break;
            case 29:
                number.setNumSuffix(".");
                number.parseLong("1");
                break;
            default:
                number.parseLong("");
                break;
        }
        // The start number is widened to an unsigned long the same way as the level.
        number.setStartValue(effective.getBullet().getNumberedBulletStartWith() & 0xffffffffL);

        listProp = number.addLevelProperties();

        TextProperties textProperties = number.addTextProperties();
        textProperties.setFontSize(CssValues.formatPercent(effective.getBullet().getHeight()));

        // The bullet font is written only when marked hard (flag 1) and non-empty, which also
        // keeps charAt(0) from running on an empty name.
        if (paragraph.getParagraphFormat().getBullet().isBulletHardFont() == 1 && effective.getBullet()
                .getFont().getFontName().length() > 0) {
            textProperties.setFontName((effective.getBullet().getFont().getFontName().charAt(0) != '+') ?
                    /* fontName is not along with theme font scheme */
                    StringHelper.concat(new String[]{"'", effective.getBullet().getFont().getFontName(), "'"}) :
                    /* handle the case when fontName is along with theme font scheme */
                    StringHelper.concat(new String[]{"'", effective.getBullet().getFont().getFontName
                            (paragraph.getFrame().getSlide().createThemeEffective()), "'"}));
        }
        // A hard bullet color uses the bullet fill. Otherwise the first portion's color is used,
        // and with no portions no color is written.
        if(paragraph.getParagraphFormat().getBullet().isBulletHardColor() == 1) {
            textProperties.setColor(CssValues.formatColor(((FillFormatEffectiveDataImpl) effective.
                    getBullet().getFillFormat()).hasFontSchemeChanged().getColor()));
        }
        else if (paragraph.getPortions().getCount() > 0) {
            applyBulletColor(paragraph.getParagraphFormat(), (Portion) paragraph.getPortions().get_Item(0), textProperties);
        }
        return listProp;
    }

    /**
     * Adds an image level only when the bullet fill type is 4 and a picture image exists;
     * otherwise the list style is left without a level. The image is registered with the style
     * factory's context and the returned value is set on the level through parseLong. Width and
     * height come from the image size, formatted as centimetres. No level properties are returned,
     * so callers skip bullet indents.
     */
    private static void createPictureBullet(Paragraph paragraph, IParagraphFormatEffectiveData
            effective, int nesting, ListStyle2 listStyle, OdpStyleFactory odpStyleFactory) {
        IBulletFormatEffectiveData bullet = effective.getBullet();
        if ((bullet.getFillFormat().getFillType() == 4) && (bullet.getFillFormat().getPictureFillFormat()
                .getPicture().getImage() != null)) {
            PPImage image = (PPImage) bullet.getFillFormat().getPictureFillFormat().getPicture().getImage();
            ListLevel2 listStyle2 = (ListLevel2) listStyle
                    .parseLong("list-level-style-image").getElement();
            listStyle2.setLevel(nesting & 0xffffffffL);
            listStyle2.setLinkType(1);
            listStyle2.setShow(1);
            listStyle2.setActuate(1);
            listStyle2.parseLong(odpStyleFactory.getContext().addImage(image));

            ListLevelProperties listProp = listStyle2.addListLevelProperties();
            listProp.setVerticalPos(2);
            listProp.setTextAlign(8);
            listProp.setWidth(CssValues.formatCm((double) image.getWidth()));
            listProp.setHeight(CssValues.formatCm((double) image.getHeight()));
        }
    }
}
