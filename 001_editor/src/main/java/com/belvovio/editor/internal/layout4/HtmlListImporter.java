/*
 * Turns HTML list markup into document list formatting during import. Each open list has one
 * ListLevelState on a stack, and the innermost list is on top. openList and closeList bracket a
 * list, and beginListItem and endListItem bracket each item. buildListItem chooses or builds a
 * numbering format, attaches the builder's current paragraph to a list and level, and creates an
 * indent handler bound to that paragraph. applyListIndent later uses that handler to write indents
 * and tab stops. The state shared between calls is the stack, the handler, the base indent set
 * when the outermost list opens, and a cache of picture-bullet ids.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.HashMap;

final class HtmlListImporter
{
    private DocumentBuilder documentBuilder;
    private HtmlImportContext context;
    private ResourceLoader resourceLoader;
    private String baseUri;
    /**
     * Level numbers grow from the top entry: an empty stack yields level 0 for the first push, the
     * next nested list gets 1, and so on.
     */
    private ObjectStack<ListLevelState> listStack;
    /**
     * Maps a list-style-image URL to the id returned when its picture shape was registered, so
     * each URL is loaded at most once per importer.
     */
    private HashMap<String, Integer> imageIdCache;
    private boolean keepIndent;
    private double defaultIndent;
    /**
     * Set from defaultIndent only when the outermost list opens without a start-side margin, and
     * reset to 0 once the stack empties.
     */
    private double currentIndent;
    /**
     * Bound to the paragraph that was current when the item began; applyListIndent and
     * isAtItemStart do nothing once the builder has moved to another paragraph.
     */
    private AbstractParagraphIndent indentHandler;
    /**
     * Counts open list items rather than lists; endListItem uses the return to 0 to decide whether
     * to close the top list too.
     */
    private int listDepth;
    private ListTracker3 listTracker;
    /**
     * Recomputed for every item from the current element's prefix; while true, closeList leaves
     * the list tracker unreset.
     */
    private boolean markerless;

    HtmlListImporter(DocumentBuilder builder, HtmlImportContext context, ResourceLoader resourceLoader, String baseUri, double defaultIndent, boolean keepIndent)
    {
        this.documentBuilder = builder;
        this.context = context;
        this.resourceLoader = resourceLoader;
        this.baseUri = baseUri;
        this.listStack = new ObjectStack<>();
        this.imageIdCache = new HashMap<>();
        this.keepIndent = keepIndent;
        this.defaultIndent = defaultIndent;
        this.listDepth = 0;
        this.listTracker = new ListTracker3(this.documentBuilder.getDocument());
        this.markerless = false;
    }

    final void openList(String listType)
    {
        this.pushList(listType, false);
    }

    /**
     * The pop is guarded, so an extra call on an empty stack only repeats the reset.
     */
    final void closeList()
    {
        if (this.listStack.size() > 0)
            this.listStack.pop();

        // When the last list closes, the indent returns to 0 so the next top-level list recomputes
        // it in pushList.
        if (this.listStack.size() == 0)
        {
            this.currentIndent = 0.0;
            if (!this.markerless)
                this.listTracker.reset();
        }
    }

    final void beginListItem(HtmlElement2 element) throws Exception
    {
        // A list item outside of any list gets an implicit bulleted list.
        if (this.listStack.size() == 0)
            this.pushList("ul", true);

        this.buildListItem(element);
        // Incremented only after the item is built, pairing with the decrement in endListItem.
        this.listDepth++;
    }

    final void endListItem()
    {
        this.indentHandler = null;
        this.listDepth--;
        // Once no item is open and the top list reports fixed, that list is closed here instead of
        // through an explicit closeList call.
        if (this.listDepth == 0 && this.peekList().getFixed())
            this.closeList();
    }

    /**
     * Acts only while the builder is still on the item's paragraph.
     */
    final void applyListIndent()
    {
        if (this.indentHandler == null || this.documentBuilder.getCurrentParagraph() != this.indentHandler.getParagraph())
            return;

        ListLevelState listState = this.peekList();
        ListLevel level = listState.getLevel();
        ScalarValue baseIndent = this.getBaseIndent();
        ScalarValue textIndent = this.context.getStyle().getLength("text-indent");
        ScalarValue leftIndent = this.indentHandler.computeIndent(baseIndent, textIndent);

        // Indents are written only if keepIndent is set, a margin or computed indent is specified,
        // or a non-zero base indent is active; otherwise the paragraph keeps the level's own
        // positions.
        if (this.keepIndent || baseIndent.isSpecified() || leftIndent.isSpecified() || !NumberUtil.isZero(this.currentIndent))
        {
            this.documentBuilder.getParagraphFormat().setLeftIndent(this.indentHandler.resolveIndent(baseIndent, textIndent).getValue());
            this.documentBuilder.getParagraphFormat().setFirstLineIndent(leftIndent.getValue());

            // Existing tab stops are cleared first, so the paragraph ends up with at most the
            // single stop at the number position.
            ScalarValue tabPos = this.indentHandler.computeNumberedIndent(baseIndent, textIndent, level);
            this.documentBuilder.getParagraphFormat().getTabStops().clear();

            if (tabPos != null)
            {
                // Alignment 2 is used for right-to-left text and 0 otherwise.
                int alignment = this.context.isRightToLeft() ? 2 : 0;
                this.documentBuilder.getParagraphFormat().getTabStops().add(tabPos.getValue(), alignment, 0);
            }

            // The level's tab stops are also emptied whenever paragraph indents were written.
            if (level != null)
                level.zzWQN().getTabStops().clear();
        }
    }

    final boolean isAtItemStart()
    {
        return this.indentHandler != null
                && this.documentBuilder.getCurrentParagraph() == this.indentHandler.getParagraph()
                && this.documentBuilder.isAtStartOfParagraph();
    }

    final boolean isListParagraph()
    {
        return this.indentHandler != null && this.indentHandler.isKeepTogether();
    }

    final int getLevelNumber()
    {
        ListLevelState state = this.peekList();
        // Returning -1 for an empty stack is what makes pushList start at level 0.
        return state != null ? state.getListLevelNumber() : -1;
    }

    final ListLevel getListLevel2()
    {
        ListLevelState state = this.peekList();
        return state != null ? state.getLevel() : null;
    }

    final boolean hasListCounter()
    {
        if (this.peekList() == null)
            return false;
        // True once the top list has counted at least one item in buildListItem.
        return this.peekList().getCount() > 0;
    }

    /**
     * Reads the start-side margin: the right margin for right-to-left content, the left one
     * otherwise.
     */
    private ScalarValue getBaseIndent()
    {
        if (this.context.isRightToLeft())
            return this.context.getMargins().getRight();
        return this.context.getMargins().getLeft();
    }

    private void pushList(String listType, boolean simulated)
    {
        // Drops the enclosing item's handler so paragraphs of the nested list are not indented as
        // if they belonged to the parent item.
        this.indentHandler = null;

        int levelNum = this.getLevelNumber() + 1;
        ListLevelState state = new ListLevelState(levelNum, simulated);
        // The offset is the style type index from resolveListId, which findOrCreateList later uses
        // together with the formatter to find or create the list.
        state.setOffset(this.resolveListId(listType, levelNum));
        state.setOverride(ListMarkerStyle.fromCssType(listType, levelNum));
        // A list whose list-style-type is none is flagged as restart, which buildListItem treats
        // as an outside marker.
        state.setRestart(this.context.getStyle().propertyEquals("list-style-type", "none"));

        int startIndex = 1;
        String startAttr = this.context.getCurrentElement().getAttribute("start");

        if (startAttr != null)
        {
            // Negative parsed values are ignored and the start stays 1; for example, start="5"
            // gives 5 and start="-2" gives 1.
            int parsed = NumberFormatter.parseInt(startAttr);
            if (parsed >= 0)
                startIndex = parsed;
        }

        state.setStart(startIndex);

        // Only the outermost list computes the base indent; nested lists inherit currentIndent.
        if (this.listStack.size() == 0)
            this.computeBaseIndent();

        this.listStack.push(state);
    }

    /**
     * The default indent applies only when neither the resolved margins nor the raw style carry a
     * start-side margin; for example, left-to-right with no margin-left gives defaultIndent, while
     * margin-left:0 gives 0.
     */
    private void computeBaseIndent()
    {
        boolean rtl = this.context.isRightToLeft();
        boolean hasExplicit = rtl ? this.context.getMargins().hasRight() : this.context.getMargins().hasLeft();
        String marginProp = rtl ? "margin-right" : "margin-left";
        boolean hasMargin = this.context.getStyle().getProperty(marginProp) != null;
        this.currentIndent = !hasExplicit && !hasMargin ? this.defaultIndent : 0.0;
    }

    private void buildListItem(HtmlElement2 element) throws Exception
    {
        ListLevelState state = this.peekList();
        // A CSS list-style-type on the item wins over the style derived from the list tag when the
        // list was pushed.
        ListMarkerStyle style = this.getListStyle();

        if (style == null)
            style = state.getOverride();

        String listImage = this.context.getStyle().getUrl("list-style-image");
        boolean noCssStyle = this.context.getStyle().propertyEquals("list-style-type", "none");
        // The value attribute defaults to "-1"; when ListLevel.zzRz accepts the parsed number,
        // numbering restarts there and the item count resets to 0.
        String valueAttr = this.context.getCurrentElement().getAttributeValue("value", "-1");
        int newStart = NumberFormatter.parseInt(valueAttr);

        if (ListLevel.zzRz(newStart))
        {
            state.setStart(newStart);
            state.setCount(0);
        }

        this.markerless = CssMapper.isMarkerlessTag(this.context.getCurrentElement().getPrefix());

        // Read the generated content of the item's pseudo element.
        this.context.setPseudoElement(1, false);
        String pseudoContent = this.context.getPseudoContent();
        // Switching back to 0 makes later style reads refer to the item itself rather than its
        // pseudo element.
        this.context.setPseudoElement(0, false);

        // An item gets no marker at all only if list-style-type is none, the tag is not
        // markerless, and there is neither an image nor pseudo content; then no list is attached
        // and the marker width is 0.
        boolean isMarkerless = noCssStyle && !this.markerless
                && !StringUtils.isNotEmpty(listImage)
                && !StringUtils.isNotEmpty(pseudoContent);

        boolean isBulleted = false;
        ListLevelFormatter2 formatter = null;

        if (!isMarkerless)
        {
            formatter = this.createNumbering(state, style, listImage, pseudoContent, noCssStyle, this.markerless);
            ListLevelSet levelSet = this.listTracker.findOrCreateList(state.getOffset(), formatter);
            isBulleted = formatter.isBulleted();

            int levelNum = formatter.getLevel().getListLevelNumber();
            this.documentBuilder.getListFormat().setList(levelSet.getList());
            this.documentBuilder.getListFormat().setListLevelNumber(levelNum);

            ListLevel realLevel = levelSet.getLevelEntry(levelNum).getListLevel();
            state.setLevel(realLevel);

            if (state.getFixed())
            {
                // Levels of a fixed list put both number and text at position 0.
                realLevel.setTextPosition(0.0);
                realLevel.setNumberPosition(0.0);
            }

            if (this.markerless)
                this.applyMarkerFont();
        }

        // Counted even for items without a marker, so hasListCounter becomes true after the first
        // item.
        state.setCount(state.getCount() + 1);

        if (!isMarkerless && this.keepIndent)
            state.getLevel().setAlignment(0);

        double markerWidth = !isMarkerless ? this.measureMarker(formatter, listImage) : 0.0;
        double markerPadding;
        double cssPadding = this.context.getStyle().getPoints("-aw-list-padding-sml");

        // A missing -aw-list-padding-sml value comes back as NaN and is treated as no padding.
        markerPadding = NumberUtil.isNaN(cssPadding) ? 0.0 : cssPadding;

        if (!this.markerless && isBulleted)
        {
            // For bullets, visible text that still starts with a space after trimming adds 5
            // points of padding.
            String text = this.findText(element);
            String trimmed = CssMapper.trimText(text, false);

            if (StringFormatter.startsWith(trimmed, " ", StringComparison2.ORDINAL))
                markerPadding += 5;
        }

        String displayProp = this.context.getStyle().getKeyword("display");
        // An empty display keyword counts as a block list item, just like list-item.
        boolean isBlock = StringFormatter.areEqual(displayProp, "") || StringUtils.areEqual(displayProp, "list-item");
        ScalarValue textIndent = this.context.getStyle().getLength("text-indent");
        boolean useOutside = !isBulleted && this.context.getStyle().propertyEquals("list-style-position", "inside");
        // For bullets, a non-negative text-indent or one whose magnitude fits within the marker is
        // outside; for example, with a 6-point marker, -4 is outside and -10 is not.
        boolean isOutside = this.markerless || isMarkerless || state.getFixed()
                || state.isRestart() && !isBulleted
                || !isBlock
                || useOutside
                || isBulleted && (textIndent.getValue() >= 0.0 || Math.abs(textIndent.getValue()) <= markerWidth);

        if (!isMarkerless && isOutside)
        {
            state.getLevel().setAlignment(0);

            // Numbered items in a restart list or a non-block item get trailing character 2.
            if (!isBulleted && !this.markerless && (state.isRestart() || !isBlock))
                state.getLevel().setTrailingCharacter(2);
        }

        double calculatedPadding = 0.0;

        // For example, a numbered item with a 12-point marker and no padding gets 12 + 0 + 5 = 17;
        // inside markers instead use the gap between the level's text and number positions.
        if (this.keepIndent || isOutside)
        {
            calculatedPadding = markerWidth + markerPadding;
            if (!this.markerless && !isBulleted)
                calculatedPadding += 5;
        }
        else if (!isMarkerless)
        {
            calculatedPadding = state.getLevel().getTextPosition() - state.getLevel().getNumberPosition();
        }

        if (isBulleted && !this.markerless)
        {
            String paddingProp1 = "padding-right";
            ScalarValue pp1 = this.context.getPseudoStyle().getLength(paddingProp1);
            // A bullet with neither pseudo-element padding-right nor CSS padding gets trailing
            // character 2.
            if (pp1.getValue() == 0.0 && markerPadding == 0.0)
                state.getLevel().setTrailingCharacter(2);

            this.indentHandler = new ListParagraphIndentCalculator(
                    this.documentBuilder.getCurrentParagraph(),
                    new ScalarValue(this.currentIndent, true),
                    this.getBaseIndent(),
                    pp1,
                    new ScalarValue(markerWidth + markerPadding, true),
                    isOutside, noCssStyle
            );
        }
        else
        {
            // Numbered items take padding from the item's start side rather than from the pseudo
            // element.
            String paddingProp = this.context.isRightToLeft() ? "padding-right" : "padding-left";
            ScalarValue pp = this.context.getStyle().getLength(paddingProp);

            this.indentHandler = new ListLevelCombiner(
                    this.documentBuilder.getCurrentParagraph(),
                    new ScalarValue(this.currentIndent, true),
                    this.getBaseIndent(),
                    pp,
                    new ScalarValue(calculatedPadding, true),
                    isOutside, noCssStyle
            );
        }
    }

    /**
     * Tries the sources in this order: picture bullet, markerless -aw properties, pseudo content,
     * bullet styles, and finally plain numbering. The level can be overridden by
     * -aw-list-level-number.
     */
    private ListLevelFormatter2 createNumbering(ListLevelState state, ListMarkerStyle style,
                                               String imagePath, String pseudoContent,
                                               boolean noCssStyle, boolean markerless) throws Exception
    {
        int levelNum = state.getListLevelNumber();
        double mappedLevel = this.context.getStyle().getNumber("-aw-list-level-number");
        if (!NumberUtil.isNaN(mappedLevel))
            levelNum = (int) mappedLevel;

        int imageListId = this.getImageListId(imagePath);

        if (imageListId >= 0)
        {
            // Picture bullets derive the label font size from the image height.
            Shape shape = this.documentBuilder.getDocument().getLists().zzUO(imageListId);
            double height = getImageHeightWithPadding(shape);
            // The label font size follows the padded image height; for example, a 10-point image
            // gives 12.
            int fontSize = MapUtil.toInt(height);
            return new ListLevelFontSize(new ListLevelIndex(levelNum), imageListId, fontSize);
        }

        if (markerless)
        {
            String numberFormat = this.context.getStyle().getString("-aw-list-number-format");
            String values = this.context.getStyle().getString("-aw-list-number-values");
            String styles = this.context.getStyle().getString("-aw-list-number-styles");
            return NumberingFormat.fromAwProperties(numberFormat, values, styles, levelNum);
        }

        if (StringUtils.isNotEmpty(pseudoContent))
        {
            NumberingFormat nf = NumberingFormat.fromContent(this.context, pseudoContent, levelNum);
            if (nf != null)
                return nf;
        }

        if (style.isBullet())
        {
            String labelFormat = this.context.getStyle().getString("-aw-number-format");
            String fontFamily = this.context.getStyle().getString("-aw-font-family");

            // A single-character -aw-number-format is used only together with an -aw-font-family.
            if (isSingleCharLabel(labelFormat) && StringUtils.isNotEmpty(fontFamily))
                return new ListLevelFormatter(new ListLevelIndex(levelNum), 0, this.documentBuilder,
                        this.context, labelFormat, style.getNumberStyle(), fontFamily);

            String content = this.context.getPseudoStyle().getString("content");
            boolean rtl = this.context.isRightToLeft();
            // This branch keeps the state's level number and ignores any -aw-list-level-number
            // override.
            if (!rtl && noCssStyle && isSingleCharLabel(content))
                return new ListLevelFormatter(new ListLevelIndex(state.getListLevelNumber()), 2, this.documentBuilder,
                        this.context, content, style.getNumberStyle(), "");

            return new ListLevelFormatter(new ListLevelIndex(levelNum), 1, this.documentBuilder,
                    this.context, style.getSymbol(), style.getNumberStyle(), style.getFontName());
        }

        // Numbering continues from the state's end value plus one.
        int startVal = state.getEnd();
        return NumberingFormat.create(levelNum, startVal + 1, style.getNumberStyle());
    }

    /**
     * Descends through a chain of leading span children and pushes each onto the context, so the
     * font applied to the list label reflects the innermost span. Afterwards it pops them again
     * and re-pushes the item element so the item is back on top.
     */
    private void applyMarkerFont() throws Exception
    {
        int wrappers = 0;
        XmlNode2 current = this.context.getCurrentElement();

        // Enter nested leading spans so their formatting reaches the list label.
        while (current.getFirstChild() != null && "span".equals(current.getFirstChild().getPrefix()))
        {
            current = current.getFirstChild();
            this.context.pushElement((StyleFlags) current, false);
            wrappers++;
        }

        this.context.applyFont(
                this.documentBuilder.getCurrentParagraph().getListLabel().getFont(),
                this.documentBuilder.getCurrentParagraph().zzXRw(0)
        );

        for (int i = 0; i < wrappers; ++i)
            this.context.popElement();

        StyleFlags itemStyle = this.context.getCurrentElement();
        this.context.popElement();
        this.context.pushElement(itemStyle, false);
    }

    /**
     * Depth-first search for the first text node with content, which may sit inside nested
     * elements; returns "" when there is none.
     */
    private static String findText(HtmlElement2 element)
    {
        for (HtmlChildNode node : element.getChildNodes())
        {
            HtmlText textNode = MapUtil.safeCast(node, HtmlText.class);

            if (textNode != null && CssMapper.hasContent(textNode.getText(), true))
                return textNode.getText();

            HtmlElement2 children = MapUtil.safeCast(node, HtmlElement2.class);
            if (children != null)
            {
                String nested = findText(children);
                if (!StringFormatter.areEqual(nested, ""))
                    return nested;
            }
        }

        return "";
    }

    /**
     * A picture marker is scaled to the padded height with its aspect kept; for example, a 20x10
     * image gives 20 * 12 / 10 = 24. Otherwise the formatter's label is measured with the label
     * font.
     */
    private double measureMarker(ListLevelFormatter2 formatter, String imagePath) throws Exception
    {
        int imgId = this.getImageListId(imagePath);
        if (imgId >= 0)
        {
            Shape list = this.documentBuilder.getDocument().getLists().zzUO(imgId);
            double origHeight = list.getImageData().getImageSize().getHeightPoints();
            double height = getImageHeightWithPadding(list);
            double width = list.getImageData().getImageSize().getWidthPoints();
            return height * width / origHeight;
        }

        Font font = this.documentBuilder.getCurrentParagraph().getListLabel().getFont();
        ClusterContext test = this.documentBuilder.getDocument().zzAv()
                .getFontMetrics(font.getName(), (float) font.getSize(), font.zzWoM());
        return test.measureWidth(formatter.getLabel());
    }

    /**
     * True only for exactly one character that ListLevel.zzWmr rejects.
     */
    private static boolean isSingleCharLabel(String label)
    {
        return StringUtils.isNotEmpty(label) && label.length() == 1
                && !ListLevel.zzWmr(label.charAt(0));
    }

    private static double getImageHeightWithPadding(Shape list) throws Exception
    {
        double height = list.getImageData().getImageSize().getHeightPoints();
        return height + 2;
    }

    private ListMarkerStyle getListStyle()
    {
        String listType = this.context.getStyle().getKeyword("list-style-type");
        return ListMarkerStyle.findByName(listType);
    }

    /**
     * Gives the same type index pushList stores as the offset, preferring CSS list-style-type over
     * the tag's default.
     */
    private int resolveListId(String tagName, int level)
    {
        ListMarkerStyle style = this.getListStyle();
        if (style == null)
            style = ListMarkerStyle.fromCssType(tagName, level);
        return style.getTypeIndex();
    }

    private int getImageListId(String imagePath) throws Exception
    {
        if (!StringUtils.isNotEmpty(imagePath))
            return -1;

        RefInt existing = new RefInt(0);
        // tryGetValue reports false on a miss, so found is true when the URL is not yet cached and
        // the image must be loaded.
        boolean found = !MapUtil.tryGetValue(this.imageIdCache, imagePath, existing);
        int id = existing.get();

        if (found)
        {
            byte[] bytes = this.resourceLoader.loadBytes(this.baseUri, imagePath, false);
            // Failed loads return -1 and are not cached, so a later item with the same URL tries
            // the load again.
            if (bytes == null)
                return -1;

            Shape list = new Shape(this.documentBuilder.getDocument(), 75);
            list.getImageData().setImageBytes(bytes);
            list.setWrapType(0);
            id = this.documentBuilder.getDocument().getLists().zzVQR(list);
            MapUtil.putValue(this.imageIdCache, imagePath, id);

            ImageSize imgSize = list.getImageData().getImageSize();
            // Runs after caching and sizes the shape to its image's width and height in points.
            list.zzZhr(imgSize.getWidthPoints(), imgSize.getHeightPoints());
        }

        return id;
    }

    /**
     * Returns null when no list is open, which the getters above turn into -1, null or false.
     */
    private ListLevelState peekList()
    {
        if (this.listStack.size() > 0)
            return this.listStack.peek();
        return null;
    }
}
