/*
 * Turns a markdown syntax tree into a word-processing document: a walker calls enterNode when a
 * node opens and exitNode when it closes, and both drive one DocumentBuilder. Inline bold, italic
 * and strike-through use depth counters, so nested runs stay on until the outermost one closes,
 * while footnotes save, clear and later restore that state. Block nodes start a paragraph on entry
 * and get their paragraph style on exit, found by hashing the ancestor chain into styleCache. List
 * paragraphs are tied to document lists held in listCache, listsByLevel and listKinds. Calls must
 * come in properly nested enter/exit pairs.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;
import java.awt.Color;

final class MarkdownNodeConverter
{
    /**
     * Consumed by the first writeSoftBreak outside a footnote, so no paragraph break is written
     * before the first block.
     */
    private boolean skipLeadingBreak = true;
    /**
     * Last node passed to exitNode, of any kind. enterNode reads it to see whether a quote or
     * table directly follows another one, since a block's own exit comes after its children's
     * exits.
     */
    private NodeVisitor previousNode;
    private DocumentBuilder builder;
    /**
     * Created lazily by getListCache; maps the key given to getOrCreateList to the list createList
     * made for it, so paragraphs with the same key share one list.
     */
    private IntKeyMap<List> listCache;
    /**
     * Keyed by the combineHash value of a node's ancestor chain; holds styles made by
     * createCachedStyle and is also scanned by findMatchingStyle for reusable quote and list
     * styles.
     */
    private IntKeyMap<Style> styleCache = new IntKeyMap<>();
    /**
     * Last list applied at each list level from 0 to 8, written by applyListLevel for nonzero keys
     * and read by findReusableList; a level of 9 or more falls outside the array.
     */
    private List[] listsByLevel;
    /**
     * Maps the id of each list made by resolveListFor to the root list node it was made for;
     * listMatches compares against it and clearListFormatting drops entries.
     */
    private IntKeyMap<ElementBase> listKinds;
    /**
     * Count per base name of the styles handed out by uniqueBlockStyleName.
     */
    private CounterMap styleCounters;
    /**
     * Nesting counts for open bold, italic and strike-through nodes; each format stays on while
     * its count is above zero.
     */
    private int boldDepth;
    private int italicDepth;
    private int strikeDepth;
    /**
     * Non-null only between entering and leaving a footnote node; while it is set, writeSoftBreak
     * routes blocks into it.
     */
    private Footnote footnote;
    /**
     * Depths copied by saveFormatting. Only one set is held, so restoreFormatting reinstates the
     * values from the latest save.
     */
    private int savedBoldDepth;
    private int savedItalicDepth;
    private int savedStrikeDepth;
    
    MarkdownNodeConverter(final Document document) {
        this.listsByLevel = new List[9];
        this.listKinds = new IntKeyMap<ElementBase>();
        this.styleCounters = new CounterMap(3);
        this.builder = new DocumentBuilder(document);
        // All three run flags start off so the builder state matches the zero depth counters.
        this.builder.setBold(false);
        this.builder.setItalic(false);
        this.builder.getFont().setStrikeThrough(false);
        // Document-wide defaults: spacing after paragraphs, and Calibri at size 22 for both normal
        // and complex-script text.
        final ParagraphFormat3 defaultParagraphFormat = document.getStyles().getDefaultParagraphProperties();
        defaultParagraphFormat.setSpaceAfter(160);
        final RunProperties defaultRunFormat = document.getStyles().getDefaultRunProperties();
        defaultRunFormat.setName("Calibri");
        defaultRunFormat.setSize(22);
        defaultRunFormat.setComplexSize(22);
        final Style findStyle = this.builder.getDocument().getStyles().getByName("Normal", true);
        findStyle.getRunProperties().remove(190);
        findStyle.getRunProperties().remove(350);
    }
    
    /**
     * Opens a node: inline kinds switch run formatting on, block kinds start a new paragraph
     * through writeSoftBreak, and table cells, footnotes and hyperlinks are inserted here;
     * exitNode does the matching undo.
     */
    final void enterNode(final NodeVisitor nodeVisitor) {
        boolean b = false;
        switch (nodeVisitor.getKind()) {
            case 2: {
                this.builder.setBold(true);
                ++this.boldDepth;
                break;
            }
            case 3: {
                this.builder.setItalic(true);
                ++this.italicDepth;
                break;
            }
            case 4: {
                // Inline code gets a character style named from its delimiter length, such as
                // InlineCode or InlineCode.2; the font is applied again even when the style
                // already existed.
                final Style orAddStyle = this.getOrAddStyle(inlineCodeStyleName((QuotedTextRun)nodeVisitor), 2);
                this.builder.getFont().setStyle(orAddStyle);
                applyInlineCodeFont(orAddStyle);
                break;
            }
            case 5: {
                this.builder.getFont().setStrikeThrough(true);
                ++this.strikeDepth;
                break;
            }
            case 6: {
                this.builder.getFont().setStyle(this.builder.getDocument().getStyles().getByStyleIdentifier(85, true));
                break;
            }
            case 8: {
                final HyperlinkInfo result = ((FieldSegment)nodeVisitor).getResult();
                // A link without a result writes only its text, with no field or style change, and
                // exitNode then skips endHyperlink as well.
                if (result != null) {
                    this.builder.getFont().setStyle(this.builder.getDocument().getStyles().getByStyleIdentifier(85, true));
                    this.builder.insertField(new HyperlinkFieldCode(UriHelper.getAddress(result.getUri()), UriHelper.getAnchor(result.getUri()), result.getTitle(), "", ((FieldSegment)nodeVisitor).getBracketedText(), false));
                    break;
                }
                break;
            }
            case 10: {
                this.footnote = this.builder.insertFootnote(0, "", null);
                // Saving before clearing lets the text around the footnote get its bold, italic
                // and strike state back when exitNode closes the footnote.
                this.saveFormatting();
                this.clearFormatting();
                break;
            }
            case 13:
            case 14:
            case 15:
            case 16:
            case 23:
            case 24: {
                // Paragraphs, headings and code blocks each begin with a break; the paragraph's
                // style is set when the node closes.
                this.writeSoftBreak();
                break;
            }
            case 17: {
                // A quote directly under the root, entered right after another quote closed, gets
                // an extra Normal-styled paragraph written first, so the two quotes are kept
                // apart.
                if (nodeVisitor.getParent().getKind() == 0 && this.previousNode != null && this.previousNode.getKind() == 17) {
                    b = true;
                }
                if (b) {
                    this.writeSoftBreak();
                    this.builder.getParagraphFormat().setStyle(this.getOrAddStyle("Normal", 1));
                    break;
                }
                break;
            }
            case 18: {
                // The cell's first paragraph takes the column alignment and loses any list id and
                // level.
                final ParagraphFormat3 paragraphProperties = this.builder.insertCell().getFirstParagraph().getParagraphAttrs();
                paragraphProperties.setAlignment(((TableCellSpec)nodeVisitor).getAlignment());
                this.clearListFormatting(paragraphProperties);
                break;
            }
            case 20: {
                // Back-to-back tables get a Normal paragraph written between them.
                if (this.previousNode != null && this.previousNode.getKind() == 20) {
                    b = true;
                }
                if (b) {
                    this.builder.writeln();
                    this.builder.getParagraphFormat().setStyle(this.getOrAddStyle("Normal", 1));
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * Closes a node by undoing what enterNode did, and records it as previousNode whatever its
     * kind.
     */
    final void exitNode(final NodeVisitor nodeVisitor) {
        switch (nodeVisitor.getKind()) {
            case 2: {
                // Example: two nested bold nodes raise the depth to 2; the inner exit leaves 1 and
                // bold stays on, and the outer exit reaches 0 and turns it off.
                --this.boldDepth;
                this.builder.setBold(this.boldDepth > 0);
                break;
            }
            case 3: {
                --this.italicDepth;
                this.builder.setItalic(this.italicDepth > 0);
                break;
            }
            case 4:
            case 6: {
                // Inline code and kind 6 put the character style back to the one identified by 65.
                this.builder.getFont().setStyle(this.builder.getDocument().getStyles().getByStyleIdentifier(65, true));
                break;
            }
            case 5: {
                --this.strikeDepth;
                this.builder.getFont().setStrikeThrough(this.strikeDepth > 0);
                break;
            }
            case 8: {
                if (((FieldSegment)nodeVisitor).getResult() != null) {
                    this.builder.endHyperlink();
                    this.builder.getFont().setStyle(this.builder.getDocument().getStyles().getByStyleIdentifier(65, true));
                    break;
                }
                break;
            }
            case 10: {
                // Returns the builder to the paragraph holding the footnote, so text after the
                // footnote continues there.
                this.builder.moveTo(this.footnote.getParentParagraph());
                this.footnote = null;
                this.restoreFormatting();
                break;
            }
            case 13:
            case 14:
            case 15:
            case 16:
            case 23:
            case 24: {
                // The paragraph written since entry gets its style now. resolveNodeStyle yields
                // the style for the outermost block above the node, which is stored as attribute
                // 1000; list attributes are then set or cleared.
                final Style nodeStyle = this.resolveNodeStyle(nodeVisitor);
                final ParagraphFormat3 paragraphProperties = this.builder.getCurrentParagraph().getParagraphAttrs();
                paragraphProperties.set(1000, nodeStyle.getStyleId());
                this.applyParagraphListFormatting(paragraphProperties, nodeVisitor);
                break;
            }
            case 19: {
                final PipeRow pipeRow = (PipeRow)nodeVisitor;
                // The nearest ancestor of kind 20 supplies the column count and each column's
                // alignment.
                final DelimiterRow delimiterRow = (DelimiterRow)pipeRow.findAncestor((byte)20);
                // Pad the row with empty cells up to the column count of the delimiter row.
                for (int i = pipeRow.getCount(); i < delimiterRow.getColumnsCount(); ++i) {
                    // Padding cells copy the alignment of the matching delimiter column; a row
                    // that already has enough cells gets none.
                    this.builder.insertCell().getFirstParagraph().getParagraphAttrs().setAlignment(((TableCellSpec)delimiterRow.getCells().getChild(i)).getAlignment());
                }
                this.builder.endRow();
                break;
            }
            case 20: {
                this.builder.endTable();
                // Clears list attributes from the paragraph after the table, so following text
                // does not carry on a list.
                this.clearListFormatting(this.builder.getCurrentParagraph().getParagraphAttrs());
                break;
            }
        }
        this.previousNode = nodeVisitor;
    }
    
    /**
     * Walks from the node up to, but not including, the root of kind 0. At each level it folds the
     * node into hash n and resolves a style, passing the style from the level below as the base
     * for the next level up. It returns the style of the outermost level. For a paragraph inside a
     * quote, the first pass yields Normal and the second yields a Quote style based on Normal.
     */
    private Style resolveNodeStyle(final NodeVisitor nodeVisitor) {
        Style orCreateCachedStyle = null;
        NodeVisitor node = null;
        int n = 0;
        for (NodeVisitor visitor = nodeVisitor; visitor != null && visitor.getKind() != 0; visitor = visitor.getParent()) {
            Style style = orCreateCachedStyle;
            n = combineHash(visitor, n);
            // A hash hit settles this level; the cached style then becomes the base for the next
            // level up.
            if ((orCreateCachedStyle = this.styleCache.get(n)) == null) {
                boolean flag = false;
                switch (visitor.getKind()) {
                    case 16: {
                        final PoundTokenReader poundTokenReader = new PoundTokenReader();
                        // A setext heading takes as its base the style resolved for a
                        // PoundTokenReader at the same level.
                        poundTokenReader.setLevel(((HeadingNode)visitor).getLevel());
                        style = this.resolveNodeStyle(poundTokenReader);
                        break;
                    }
                    case 25:
                    case 26: {
                        // Above a node of node kind 2, or a loose node, a list level adds no style
                        // of its own. The style from below is carried up and nothing is cached
                        // under this hash, so the check runs again on every call.
                        if (node != null && (node.getNodeKind() == 2 || !node.isTight())) {
                            flag = true;
                            break;
                        }
                        break;
                    }
                }
                if (flag) {
                    orCreateCachedStyle = style;
                }
                else {
                    // Quotes and lists first try to reuse a matching cached style; any other kind,
                    // or a failed match, gets a new style that is then cached.
                    orCreateCachedStyle = this.resolveBlockStyle(visitor, style);
                    if (orCreateCachedStyle == null) {
                        orCreateCachedStyle = this.createCachedStyle(visitor, style, n);
                    }
                }
            }
            node = visitor;
        }
        return orCreateCachedStyle;
    }
    
    private Style createCachedStyle(final NodeVisitor nodeVisitor, final Style baseStyle, final int n) {
        // Quote, list and footnote names are unique, so each call for them adds a new style, while
        // heading and code names are shared.
        final Style orAddStyle = this.getOrAddStyle(this.styleNameFor(nodeVisitor), 1);
        if (orAddStyle.getStyleIdentifier() != 0 && baseStyle != null) {
            orAddStyle.setBaseStyleIndex(baseStyle.getStyleId());
        }
        this.applyBlockFormatting(orAddStyle, nodeVisitor);
        // Stored under the chain hash so that the next node with an equal chain reuses it.
        this.styleCache.put(n, orAddStyle);
        return orAddStyle;
    }
    
    // Folds the node's type and distinguishing attributes into the running hash of its ancestors.
    private static int combineHash(final NodeVisitor nodeVisitor, final int n) {
        int n2;
        switch (nodeVisitor.getKind()) {
            case 25:
            case 26: {
                final AbstractListNode list = (AbstractListNode)nodeVisitor;
                n2 = (((nodeVisitor.getKind() * 397 ^ list.getStartAt()) * 397 ^ list.getListId()) * 397 ^ list.getLevel());
                break;
            }
            case 15:
            case 16: {
                n2 = (nodeVisitor.getKind() * 397 ^ ((HeadingNode)nodeVisitor).getLevel());
                break;
            }
            case 24: {
                n2 = (nodeVisitor.getKind() * 397 ^ ((CodeFenceBlock)nodeVisitor).getInfoString().hashCode());
                break;
            }
            case 14: {
                // Kind 14 hashes the same as kind 13, so the two share cached styles when the rest
                // of the chain matches.
                n2 = 13;
                break;
            }
            default: {
                n2 = nodeVisitor.getKind();
                break;
            }
        }
        // Example: a level-2 heading of kind 15 with n = 0 gives 15*397 = 5955, then 5955 ^ 2 =
        // 5953, and 0*397 ^ 5953 = 5953. The int arithmetic wraps on overflow, and the cache is
        // keyed only by this value, so equal hashes share one style.
        return n * 397 ^ n2;
    }
    
    /**
     * Returns the existing style of that name whatever its type; only a missing name is added,
     * with type n.
     */
    private Style getOrAddStyle(final String s, final int n) {
        Style style = this.builder.getDocument().getStyles().getByName(s, true);
        if (style == null) {
            style = this.builder.getDocument().getStyles().add(n, s);
        }
        return style;
    }
    
    /**
     * Examples: Heading 2, SetextHeading2, FencedCode.java for the info string java, and
     * FencedCode for an empty one. Any other kind gets Normal.
     */
    private String styleNameFor(final NodeVisitor nodeVisitor) {
        switch (nodeVisitor.getKind()) {
            case 15: {
                return StringFormatter.format("{0} {1}", "Heading", ((HeadingNode)nodeVisitor).getLevel());
            }
            case 16: {
                return StringFormatter.format("{0}{1}", "SetextHeading", ((HeadingNode)nodeVisitor).getLevel());
            }
            case 17:
            case 21:
            case 25:
            case 26: {
                return this.uniqueBlockStyleName(nodeVisitor);
            }
            case 24: {
                final String infoString = ((CodeFenceBlock)nodeVisitor).getInfoString();
                return StringFormatter.format("{0}{1}{2}", "FencedCode", (infoString.length() > 0) ? "." : "", infoString);
            }
            case 23: {
                return "IndentedCode";
            }
            default: {
                return "Normal";
            }
        }
    }
    
    private String uniqueBlockStyleName(final NodeVisitor nodeVisitor) {
        String s;
        String text;
        switch (nodeVisitor.getKind()) {
            case 17: {
                s = "Quote";
                break;
            }
            case 25:
            case 26: {
                s = "List";
                break;
            }
            case 21: {
                s = "Footnote Text";
                break;
            }
            default: {
                // Only quote, list and footnote kinds reach this method from styleNameFor.
                throw new IllegalArgumentException(new StringBuilder("Specified argument was out of the range of valid values.\r\nParameter name: ").append(StringFormatter.format("Unexpected block type: {0}", nodeVisitor.getKind())).toString());
            }
        }
        // Trace: the first Quote call reads 0, returns Quote and stores 1; the next reads 1,
        // returns Quote1 and stores 2, and so on.
        int value = this.styleCounters.get(s);
        // The first style keeps the plain name; later ones get a numeric suffix.
        if (CounterMap.isZero(value)) {
            text = s;
            value = 1;
        }
        else {
            text = StringFormatter.format("{0}{1}", s, value);
            ++value;
        }
        this.styleCounters.set(s, value);
        return text;
    }
    
    /**
     * Only quotes and lists are looked up, and level -1 marks a quote, which must have no list.
     * Other kinds return null, so the caller creates a style.
     */
    private Style resolveBlockStyle(final NodeVisitor nodeVisitor, final Style style) {
        String s;
        int level;
        switch (nodeVisitor.getKind()) {
            case 17: {
                s = "Quote";
                level = -1;
                break;
            }
            case 25:
            case 26: {
                s = "List";
                level = ((AbstractListNode)nodeVisitor).getLevel();
                break;
            }
            default: {
                return null;
            }
        }
        return this.findMatchingStyle(nodeVisitor, style, s, level);
    }
    
    private Style findMatchingStyle(final NodeVisitor nodeVisitor, final Style baseStyle, final String s, final int n) {
        StringUtils.validate(s);
        // A match needs the exact name s under ordinal comparison, so a suffixed name such as
        // Quote1 never matches; it also needs the very same base style object.
        for (final Style style : this.styleCache.values()) {
            if (!StringFormatter.equalsWith(style.getName(), s, StringComparison2.ORDINAL)) {
                continue;
            }
            if (style.getBaseStyle() != baseStyle) {
                continue;
            }
            final List list = style.getList();
            if (n == -1 && list == null) {
                return style;
            }
            // A quote never takes a style that has a list, and a list never takes one without.
            if (n == -1 || list == null) {
                continue;
            }
            // The style's list level, attribute 1110, must equal the node's level, except for kind
            // 25, which may match at any level.
            final int intValue = ((Integer)style.getParagraphProperties().getAttr(1110)).intValue();
            if (intValue != n) {
                if (nodeVisitor.getKind() != 25) {
                    continue;
                }
            }
            if (listMatches(list, (AbstractListNode)nodeVisitor)) {
                return style;
            }
        }
        return null;
    }
    
    /**
     * Begins a new block: inside a footnote it moves into footnote paragraphs, the first call
     * elsewhere writes nothing, and later calls end the current paragraph.
     */
    private void writeSoftBreak() {
        if (this.footnote != null) {
            this.moveIntoFootnote();
        }
        else if (this.skipLeadingBreak) {
            this.skipLeadingBreak = false;
        }
        else {
            this.builder.writeln();
        }
    }
    
    private void moveIntoFootnote() {
        Paragraph lastParagraph;
        // Trace: for the first block in a fresh footnote, its one paragraph with one child is
        // reused and a space is written. For the second block that paragraph has more children, so
        // a new paragraph is appended, and with two paragraphs no space is written.
        if (this.footnote.getParagraphs().getCount() == 1 && this.footnote.getParagraphs().get(0).getChildNodes(0, false).getCount() == 1) {
            lastParagraph = this.footnote.getParagraphs().get(0);
        }
        else {
            lastParagraph = new Paragraph(this.builder.getDocument());
            this.footnote.getParagraphs().add(lastParagraph);
        }
        this.builder.moveTo(lastParagraph);
        if (this.footnote.getParagraphs().getCount() == 1) {
            this.builder.write(" ");
        }
    }
    
    private static String inlineCodeStyleName(final QuotedTextRun quotedTextRun) {
        // A delimiter length of 1 or less gives InlineCode; a length of 3 gives InlineCode.3.
        return StringFormatter.format("{0}{1}", "InlineCode", (quotedTextRun.getDelimiterLength() <= 1) ? "" : StringFormatter.format(".{0}", quotedTextRun.getDelimiterLength()));
    }
    
    private void applyBlockFormatting(final Style style, final NodeVisitor nodeVisitor) {
        // Kind 25 ties the style to a cached list at its level. Kind 26 goes through the same list
        // logic that paragraphs use. Quotes get a left border, and code blocks get shading and a
        // monospace font.
        switch (nodeVisitor.getKind()) {
            case 25: {
                applyListStyle(style, (OperatorState)nodeVisitor);
                break;
            }
            case 26: {
                this.applyParagraphProperties(style, (NumberedMarker)nodeVisitor);
                break;
            }
            case 17: {
                applyQuoteBorder(style);
                break;
            }
            case 23:
            case 24: {
                applyCodeBlockStyle(style);
                break;
            }
            case 4: {
                applyInlineCodeFont(style);
                break;
            }
        }
    }
    
    private void applyListStyle(final Style style, final OperatorState operatorState) {
        final List orCreateList = this.getOrCreateList(operatorState.getListId());
        style.getParagraphProperties().setListId(orCreateList.getListId());
        style.getParagraphProperties().setListLevel(operatorState.getLevel());
    }
    
    private void applyParagraphProperties(final Style style, final NumberedMarker numberedMarker) {
        this.applyParagraphListFormatting(style.getParagraphProperties(), numberedMarker);
    }
    
    private static void applyQuoteBorder(final Style style) {
        style.getParagraphProperties().setLeftBorder(new Border(1, 18, ColorValue2.fromRgb(159, 159, 159)));
    }
    
    private static void applyInlineCodeFont(final Style style) {
        style.getRunProperties().setName("Consolas");
        style.getRunProperties().setColor(ColorValue2.fromRgb(199, 37, 78));
        final RunProperties font = style.getRunProperties();
        final ColorValue2 fromRgb = ColorValue2.fromRgb(249, 242, 244);
        // The literal 20 is used both as the first argument to applyColorAt and as both font
        // sizes.
        int n = 20;
        font.applyColorAt(n, fromRgb);
        style.getRunProperties().setSize(n);
        style.getRunProperties().setComplexSize(n);
    }
    
    private static void applyCodeBlockStyle(final Style style) {
        final Shading shading = new Shading();
        shading.setForegroundPatternColor(new Color(226, 226, 226));
        shading.setTexture(1);
        style.getParagraphProperties().setShading(shading);
        style.getRunProperties().setName("Consolas");
        style.getRunProperties().setSize(20);
        style.getRunProperties().setComplexSize(20);
    }
    
    /**
     * Decides whether an existing list can carry this list node. For kind 26 the list must have
     * been made for the same root list, and the node's level is checked; kind 25 always checks
     * level 0.
     */
    private boolean listMatches(final List list, final AbstractListNode abstractListNode) {
        if (list == null) {
            return false;
        }
        if (abstractListNode.getKind() == 26 && abstractListNode.getRootList() != this.listKinds.get(list.getListId())) {
            return false;
        }
        final int n = (abstractListNode.getKind() == 26) ? abstractListNode.getLevel() : 0;
        final ListLevel listLevel = list.getListLevels().get(n);
        // An unconfigured level, one with an empty format, accepts any node; resolveListFor fills
        // it in afterwards.
        if (listLevel.getNumberFormat().length() == 0) {
            return true;
        }
        // The level format's last character is taken as the marker, and its class must equal the
        // node's list id.
        final int emphasisCharClass = MarkdownHelper.getEmphasisCharClass(listLevel.getNumberFormat().charAt(listLevel.getNumberFormat().length() - 1));
        if (abstractListNode.getListId() != emphasisCharClass) {
            return false;
        }
        // A first node of its kind whose start number differs from the level's rejects the list,
        // so it ends up with a new list that has its own start.
        if (abstractListNode.getKind() == 26 && abstractListNode.isFirstOfKind() && listLevel.getStartAt() != abstractListNode.getStartAt()) {
            return false;
        }
        return true;
    }
    
    private void applyParagraphListFormatting(final ParagraphFormat3 paragraphFormat3, final NodeVisitor nodeVisitor) {
        // Uses the node itself if it is a list node, otherwise its nearest ancestor of kind 25 or
        // 26; with neither, list attributes are removed.
        final AbstractListNode list = MapUtil.tryCast(nodeVisitor, AbstractListNode.class);
        final AbstractListNode list2 = (list != null) ? list : ((AbstractListNode)nodeVisitor.findAncestor((byte)25, (byte)26));
        if (list2 != null) {
            this.applyListLevel(paragraphFormat3, nodeVisitor, list2);
        }
        else {
            this.clearListFormatting(paragraphFormat3);
        }
    }
    
    private void applyListLevel(final ParagraphFormat3 paragraphFormat3, final NodeVisitor nodeVisitor, final AbstractListNode abstractListNode) {
        // The key is the list's id only for the list node itself or a tight direct child. Anything
        // else uses key 0, whose list from createList(0) shares one marker across all nine levels.
        final int n = (nodeVisitor.getParent() == abstractListNode && nodeVisitor.isTight()) ? abstractListNode.getListId() : ((nodeVisitor == abstractListNode) ? abstractListNode.getListId() : 0);
        // Keys 4 and 5 go through resolveListFor, which reuses or makes a template list; every
        // other key shares one cached list per key.
        final List list = (n == 4 || n == 5) ? this.resolveListFor(abstractListNode) : this.getOrCreateList(n);
        final int level = abstractListNode.getLevel();
        // Only nonzero keys update listsByLevel, so key-0 paragraphs leave the last list at that
        // level available for reuse.
        if (n != 0) {
            this.listsByLevel[level] = list;
        }
        // Attribute 1120 holds the list id and 1110 holds the level; clearListFormatting removes
        // both and findMatchingStyle reads 1110.
        paragraphFormat3.set(1120, list.getListId());
        paragraphFormat3.set(1110, level);
    }
    
    private void clearListFormatting(final ParagraphFormat3 paragraphFormat3) {
        final int intValue = ((Integer)paragraphFormat3.getAttr(1120)).intValue();
        // Dropping the list id from listKinds makes listMatches reject that list for kind-26 nodes
        // afterwards, so a new list is made for them.
        if (intValue != 0) {
            this.listKinds.remove(intValue);
        }
        paragraphFormat3.remove(1120);
        paragraphFormat3.remove(1110);
    }
    
    private List findReusableList(final AbstractListNode abstractListNode) {
        final int level = abstractListNode.getLevel();
        List list = this.listsByLevel[level];
        // Falls back to the list one level up when this level has none; level 0 has no fallback.
        if (list == null && level > 0) {
            list = this.listsByLevel[level - 1];
        }
        if (!this.listMatches(list, abstractListNode)) {
            return null;
        }
        return list;
    }
    
    private List resolveListFor(final AbstractListNode abstractListNode) {
        List list;
        if ((list = this.findReusableList(abstractListNode)) == null) {
            list = this.builder.getDocument().getLists().addListTemplate(2);
            // The new template list is recorded against the node's root list, so later items of
            // the same list can match it.
            this.listKinds.put(list.getListId(), abstractListNode.getRootList());
        }
        final int level = abstractListNode.getLevel();
        // A level is configured only once, the first time a node uses it.
        if (list.getListLevels().get(level).getNumberFormat().length() == 0) {
            configureListLevel(list, level, abstractListNode);
        }
        return list;
    }
    
    private List findCachedList(final int n) {
        final List list = this.getListCache().get(n);
        if (IntKeyMap.isAbsent(list)) {
            return null;
        }
        return list;
    }
    
    private List getOrCreateList(final int n) {
        List cachedList;
        if ((cachedList = this.findCachedList(n)) == null) {
            cachedList = this.createList(n);
            this.getListCache().put(n, cachedList);
        }
        return cachedList;
    }
    
    private List createList(final int n) {
        // Level 0 shows the marker character for key n in Courier New. For key 0, levels 1 to 8
        // get the same marker; other keys set only level 0.
        final List addList = this.builder.getDocument().getLists().add(0);
        addList.getListLevels().get(0).getRunAttributes().setName("Courier New");
        final String string = Character.toString(MarkdownHelper.listMarkerChar(n));
        addList.getListLevels().get(0).setNumberFormat(string);
        if (n == 0) {
            for (int i = 1; i < 9; ++i) {
                addList.getListLevels().get(i).setNumberFormat(string);
            }
        }
        return addList;
    }
    
    /**
     * Sets one level of the list: number style, number format and alignment, then the text
     * position, the number position (text position plus numberOffset) and the single tab stop.
     * Positions are given in twips.
     */
    private static void setListLevel(final List list, final int level, final int numberStyle, final String numberFormat,
            final int alignment, final int textPosition, final int tabPosition, final int numberOffset) {
        final ListLevel listLevel = list.getListLevels().get(level);
        listLevel.setNumberStyle(numberStyle);
        listLevel.setNumberFormat(numberFormat);
        listLevel.setAlignment(alignment);
        listLevel.setTextPosition(textPosition / 20.0);
        listLevel.setNumberPosition((textPosition + numberOffset) / 20.0);
        listLevel.setTabPosition(tabPosition / 20.0);
    }

    private static void configureListLevel(final List list, final int n, final AbstractListNode abstractListNode) {
        // Trace for level 1: 720*2 = 1440 twips, so the text and tab sit at 72 points and the
        // number at (1440-360)/20 = 54 points.
        final int n2 = 720 * (n + 1);
        // The format is the character whose code equals the level, followed by the marker
        // character for the node's list id; the start number is copied from the node.
        setListLevel(list, n, 0, StringFormatter.format("{0}{1}", (char)n, MarkdownHelper.listMarkerChar(abstractListNode.getListId())), 0, n2, n2, -360);
        list.getListLevels().get(n).setStartAt(abstractListNode.getStartAt());
    }
    
    final DocumentBuilder getBuilder() {
        return this.builder;
    }
    
    private IntKeyMap<List> getListCache() {
        // Created on first use, so a document without lists never allocates it.
        if (this.listCache == null) {
            this.listCache = new IntKeyMap<List>(4);
        }
        return this.listCache;
    }
    
    private void saveFormatting() {
        // Pairs with restoreFormatting around a footnote: the builder's font is pushed and the
        // depth counters are copied.
        this.builder.pushFont();
        this.builder.resetFontState();
        this.savedBoldDepth = this.boldDepth;
        this.savedItalicDepth = this.italicDepth;
        this.savedStrikeDepth = this.strikeDepth;
    }
    
    private void restoreFormatting() {
        this.builder.popFont();
        this.builder.reapplyFontState();
        this.boldDepth = this.savedBoldDepth;
        this.italicDepth = this.savedItalicDepth;
        this.strikeDepth = this.savedStrikeDepth;
    }
    
    private void clearFormatting() {
        // The counters are zeroed together with the run and paragraph formatting, so footnote text
        // starts plain and its own nodes count from zero.
        this.builder.clearRunFormatting();
        this.builder.getCurrentParagraph().getParagraphAttrs().clear();
        this.strikeDepth = 0;
        this.italicDepth = 0;
        this.boldDepth = 0;
    }
}
