/*
 * Converts runs of list paragraphs from the layout document model into HTML list elements (an OL
 * or UL with LI children) inside an HtmlDom container. It also writes the CSS rules that reproduce
 * the numbering, bullets, images and indentation of those lists. convertList checks its arguments
 * and hands the first paragraph to convertListSequence, which walks the following sibling
 * paragraphs, opens a recursive call for each deeper level, and returns the first node it did not
 * consume. Each item is styled by applyFirstListItemStyle or applyConsecutiveListItemStyle, which
 * turn document indents into margins and paddings through computeListIndent and one shared stack
 * of parent margins. List counters and list images live in a static per-document cache behind a
 * single lock until clearDocumentCache removes that document's entry.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.SelectorParser;
import com.belvovio.editor.htmlcss.css.specificdeclarations.Content;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextIndent;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CounterIncrement;
import com.belvovio.editor.htmlcss.css.specificdeclarations.counters.CounterReset;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleImage;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStylePosition;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleType;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleType.PredefinedListStyleType;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingRight;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.list.LiElement;
import com.belvovio.editor.htmlcss.list.ListContainerElement;
import com.belvovio.editor.htmlcss.list.OrderedListElement;
import com.belvovio.editor.htmlcss.list.UnorderedListElement;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageResourceLoader;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.images.raster.RasterImageResourceBase;
import com.belvovio.editor.htmlcss.serialization.ElementIdGenerator;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Graphics;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.StringFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.internal.layout4.ConvertUtil;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.Font;
import com.belvovio.editor.internal.layout4.ImageData;
import com.belvovio.editor.internal.layout4.ImageSize;
import com.belvovio.editor.internal.layout4.ListFormat;
import com.belvovio.editor.internal.layout4.ListLabel;
import com.belvovio.editor.internal.layout4.ListLevel;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.Paragraph;
import com.belvovio.editor.internal.layout4.TabStop;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Contains routines for list conversion.
 * Supports multiple lists in a single conversion process.
 *
 * List images and list counters are cached per document; the cache of a document
 * is released by {@link #clearDocumentCache(HtmlDom)} only.
 */
public class ListConverter
{
    /**
     * Value holder for the horizontal layout of one list label, all in points, as produced by
     * computeListIndent. It records where the label starts and ends, where the text starts, and
     * the margin and padding derived from them. It extends Struct with copy and field-wise equals,
     * and callers take a copy of the computed value before using it.
     */
    private static class ListLabelLayout extends Struct
    {
        /**
         * Absolute label position: left indent plus first-line indent, moved left by half of
         * labelWidth for centred alignment or by all of it for right alignment.
         */
        private float labelStart;
        /**
         * Width of the label text as measured in the label font, or of the label image scaled to
         * the font size.
         */
        private float labelWidth;
        /**
         * Always labelStart + labelWidth as computed in computeListIndent.
         */
        private float labelEnd;
        /**
         * Position where the paragraph text begins after the trailing character, which is a tab
         * stop, one space or nothing.
         */
        private float textStart;
        /**
         * textStart minus paddingLeft minus the parent level's textStart; it becomes the LI margin
         * when the native marker is used.
         */
        private float marginLeft;
        /**
         * Gap between the label end and the text start, minus 5pt and clamped at zero.
         */
        private float paddingLeft;
        /**
         * Distance to the label start of the parent list level.
         */
        private float relativeLabelStart;
        /**
         * 0-based level
         */
        private byte level;
        /**
         * Positive only when the text start differs from the left indent by 1pt or more; a
         * positive value switches the LI to list-style-position inside.
         */
        private float paddingSimulationLength;

        public final float getMarginLeft()
        {
            return marginLeft;
        }

        /**
         * Example: labelEnd 24 and textStart 36 give 12. This value becomes the padding-right of
         * the counter ':before' rule.
         */
        public final float getDistanceBetweenLabelAndText()
        {
            return textStart - labelEnd;
        }

        public final float getPaddingLeft()
        {
            return paddingLeft;
        }

        public final float getRelativeLabelStart()
        {
            return relativeLabelStart;
        }

        public final float getPaddingSimulationLength()
        {
            return paddingSimulationLength;
        }

        /**
         * Zeroed layout, used by copy() as the target that copyTo fills.
         */
        public ListLabelLayout()
        {
            labelStart = 0.0f;
            labelWidth = 0.0f;
            labelEnd = 0.0f;
            textStart = 0.0f;
            marginLeft = 0.0f;
            paddingLeft = 0.0f;
            relativeLabelStart = 0.0f;
            level = (byte)0;
            paddingSimulationLength = 0.0f;
        }

        /**
         * Takes the values exactly as computeListIndent derives them; nothing is checked or
         * recomputed here.
         */
        public ListLabelLayout(float labelStart, float labelWidth, float labelEnd, float textStart, float marginLeft, float paddingLeft, float relativeLabelStart, byte level, float paddingSimulationLength)
        {
            this.labelStart = labelStart;
            this.labelWidth = labelWidth;
            this.labelEnd = labelEnd;
            this.textStart = textStart;
            this.marginLeft = marginLeft;
            this.paddingLeft = paddingLeft;
            this.relativeLabelStart = relativeLabelStart;
            this.level = level;
            this.paddingSimulationLength = paddingSimulationLength;
        }

        /**
         * Debug text with the level first, then each field in points. The numbered placeholders
         * follow the argument order, so adding a field means changing both the format text and the
         * argument list.
         */
        @Override
        public String toString()
        {
            return StringExtensions.format(StringExtensions.concat(
                "{0}. LabelStart: {1}pt; LabelWidth: {2}pt; LabelEnd: {3}pt; TextStart: {4}pt; ",
                "DistanceBetweenLabelAndText: {5}pt; MarginLeft: {6}pt; PaddingLeft: {7}pt; RelativeLabelStart: {8}pt; ",
                "PaddingSimulationLength: {9}pt"), level, labelStart, labelWidth,
labelEnd, textStart, getDistanceBetweenLabelAndText(), marginLeft,
paddingLeft, relativeLabelStart, paddingSimulationLength);
        }

        /**
         * Overwrites every field of target, level included; copy, clone and CloneTo all rely on
         * it.
         */
        public void copyTo(ListLabelLayout target)
        {
            target.labelStart = labelStart;
            target.labelWidth = labelWidth;
            target.labelEnd = labelEnd;
            target.textStart = textStart;
            target.marginLeft = marginLeft;
            target.paddingLeft = paddingLeft;
            target.relativeLabelStart = relativeLabelStart;
            target.level = level;
            target.paddingSimulationLength = paddingSimulationLength;
        }

        /**
         * Fresh instance with the same values, so changing the copy leaves the original untouched.
         */
        public ListLabelLayout copy()
        {
            ListLabelLayout result = new ListLabelLayout();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        /**
         * Uses exact float comparison, so two layouts that differ only by rounding are unequal.
         */
        private boolean valueEquals(ListLabelLayout other)
        {
            return other.labelStart == labelStart &&
                    other.labelWidth == labelWidth &&
                    other.labelEnd == labelEnd &&
                    other.textStart == textStart &&
                    other.marginLeft == marginLeft &&
                    other.paddingLeft == paddingLeft &&
                    other.relativeLabelStart == relativeLabelStart &&
                    other.level == level &&
                    other.paddingSimulationLength == paddingSimulationLength;
        }

        /**
         * Null and objects of other types are unequal; the same reference is equal; anything else
         * is compared field by field.
         */
        @Override
        public boolean equals(Object o)
        {
            if (ObjectExtensions.referenceEquals(null, o))
            {
                return false;
            }

            if (ObjectExtensions.referenceEquals(this, o))
            {
                return true;
            }

            if (!(o instanceof ListLabelLayout))
            {
                return false;
            }

            return valueEquals((ListLabelLayout)o);
        }

        /**
         * The capitalised Clone and CloneTo are the Struct overrides; they delegate to copy and
         * copyTo just as clone does.
         */
        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object o)
        {
            copyTo((ListLabelLayout)o);
        }
    }

    /**
     * Helper structure for tracking the list indentation of parent list levels.
     */
    private static class ListMargins extends Struct
    {
        /**
         * Text start of a parent item; computeListIndent subtracts it so that a child's margin is
         * relative to its parent.
         */
        private float textStart;
        /**
         * Label start of a parent item; it is subtracted to get a child's relativeLabelStart.
         */
        private float labelStart;

        final float getTextStart()
        {
            return textStart;
        }

        final float getLabelStart()
        {
            return labelStart;
        }

        /**
         * Shared zero instance returned when the stack holds no parent. computeListIndent can push
         * it back onto the stack as a placeholder, so the same object may sit in several stack
         * slots.
         */
        static final ListMargins emptyMargins = new ListMargins();

        public ListMargins()
        {
            {
                textStart = 0.0f;
                labelStart = 0.0f;
            }
        }

        ListMargins(float textStart, float labelStart)
        {
            this.textStart = textStart;
            this.labelStart = labelStart;
        }

        /**
         * Near-zero test on both values. A parent whose margins are both near zero counts as no
         * parent, so relativeLabelStart falls back to the absolute labelStart.
         */
        final boolean isEmpty()
        {
            return FloatUtil.isFloatNearZero(textStart) && FloatUtil.isFloatNearZero(labelStart);
        }

        /**
         * Overwrites both fields of target; copy and CloneTo use it.
         */
        public void copyTo(ListMargins target)
        {
            target.textStart = textStart;
            target.labelStart = labelStart;
        }

        public ListMargins copy()
        {
            ListMargins result = new ListMargins();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone()
        {
            return copy();
        }

        /**
         * Exact float comparison of both fields.
         */
        private boolean valueEquals(ListMargins other)
        {
            return other.textStart == textStart && other.labelStart == labelStart;
        }

        @Override
        public boolean equals(Object o)
        {
            if (ObjectExtensions.referenceEquals(null, o))
            {
                return false;
            }

            if (ObjectExtensions.referenceEquals(this, o))
            {
                return true;
            }

            if (!(o instanceof ListMargins))
            {
                return false;
            }

            return valueEquals((ListMargins)o);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object o)
        {
            copyTo((ListMargins)o);
        }
    }

    /**
     * Per-document state: images loaded for list levels, and running counters keyed by list id.
     * Instances live only in documentCaches and are read or changed only while syncLock is held.
     */
    private static final class DocumentListCache
    {
        /**
         * Keyed by the ImageData of a list level. A hit skips loading and resizing; a null value
         * is stored when the image type could not be mapped.
         */
        private final Dictionary<ImageData, IImageResource> imageResources = new Dictionary<ImageData, IImageResource>();
        /**
         * Maps a list id to its running counter. The first entry for a list stores that list's
         * start value.
         */
        private final Dictionary<Integer, Integer> listCounters = new Dictionary<Integer, Integer>();

        public final Dictionary<ImageData, IImageResource> getImageResources()
        {
            return imageResources;
        }

        public final Dictionary<Integer, Integer> getListCounters()
        {
            return listCounters;
        }

        DocumentListCache()
        {
        }

        /**
         * Seeds a new cache with its first image, which is what getListImage does when the
         * document has no cache yet.
         */
        DocumentListCache(ImageData imageData, IImageResource imageResource)
        {
            this();
            imageResources.addItem(imageData, imageResource);
        }
    }

    /**
     * Maps a document id to its cache. The map is static, so entries outlive a single conversion
     * and remain until clearDocumentCache removes them.
     */
    private static final Dictionary<Guid2, DocumentListCache> documentCaches = new Dictionary<Guid2, DocumentListCache>();
    /**
     * Every access to documentCaches and to the dictionaries inside its caches is wrapped in
     * synchronized(syncLock), so concurrent conversions never change them at the same time.
     */
    private static final Object syncLock = new Object();

    /**
     * Calculates and possibly forwards list number counter
     * for a specific list item based on its list and parent document.
     * This function also registers the document's lists in cache.
     */
    private static int nextListNumber(ListFormat listFormat, HtmlDom parentDocument)
    {
        // The list id groups the paragraphs of one list across separate convertList calls on the
        // same document.
        int listId = listFormat.getList().getListId();

        // Default result: the level's start value, returned unchanged for a list seen for the
        // first time and for nested levels.
        int nextListNumber = listFormat.getListLevel().getStartAt();
        synchronized (syncLock)
        {
            DocumentListCache cache = null;
            boolean cacheFound = false;
            // A one-element array acts as the out parameter of tryGetValue.
            DocumentListCache[] tempRef_cache = new DocumentListCache[1];
            if (documentCaches.tryGetValue(parentDocument.getDocumentId(), tempRef_cache))
            {
            cache = tempRef_cache[0];
                Integer[] counter = new Integer[] { 0 };
                cacheFound = cache.getListCounters().tryGetValue(listId, counter);
                counter[0].intValue();
                if (cacheFound)
                {
                    if (listFormat.getListLevelNumber() == 0)
                {
                    cache.getListCounters().set_Item(listId, cache.getListCounters().get_Item(listId) + 1);
                    nextListNumber = cache.getListCounters().size();
                }
                }
                else
                {
                    // First sighting of this list in an existing document cache stores the start
                    // value as its counter.
                    cache.getListCounters().addItem(listId, nextListNumber);
            }
            }
                else
                 {
                // No cache for this document yet: create one holding this list's counter, so later
                // calls find both the document and the list.
                DocumentListCache newCache = new DocumentListCache();
                cache = newCache;
                cache.getListCounters().addItem(listId, nextListNumber);

                documentCaches.addItem(parentDocument.getDocumentId(), newCache);
            }
            }
        return nextListNumber;
    }

    /**
     * Advances a list's stored counter by one for a level-0 item. It returns false and changes
     * nothing when the document or the list has no entry yet, or when the level is nested.
     * convertListSequence calls it for each further item at the same level and ignores the result.
     */
    private static boolean tryIncrementCounter(ListFormat listFormat, HtmlDom parentDocument)
    {
        int listId = listFormat.getList().getListId();

        synchronized (syncLock)
        {
            boolean documentFound;
            DocumentListCache documentCache = null;
            DocumentListCache[] tempRef_documentCache = new DocumentListCache[1];
            documentFound = documentCaches.tryGetValue(parentDocument.getDocumentId(), tempRef_documentCache);
            documentCache = tempRef_documentCache[0];

            if (!documentFound)
            {
                return false;
            }

            if (!documentCache.getListCounters().containsKey(listId))
            {
                return false;
            }

            if (listFormat.getListLevelNumber() == 0)
            {
                documentCache.getListCounters().set_Item(listId, documentCache.getListCounters().get_Item(listId) + 1);
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Clears cached images and numbers for a specific document.
     *
     * @param targetDocument
     * @return True if counters for the document were found in cache and they were deleted, False otherwise.
     */
    public static boolean clearDocumentCache(HtmlDom targetDocument)
    {
        // Null is rejected before the lock is taken.
        if (targetDocument == null)
        {
            throw new NullPointerException("targetDocument");
        }

        synchronized (syncLock)
        {
            // Removes the images and the counters of the document in one step; returns false when
            // nothing was cached for it.
            return documentCaches.removeItemByKey(targetDocument.getDocumentId());
        }
    }

    /**
     * Converts a document list to an HTML list.
     *
     * @param listParagraph First paragraph in the sequence, which corresponds to the list.
     * @param basementElement Parent element to put the output HTML list to.
     * @param outputStylesheet CSSOM to receive list styles.
     * @return Next node in the sequence in the current container,
     * that stops the list group building (e.g. another list or simple paragraph),
     * or {@code null} if last paragraph is a list element.
     */
    public static Node convertList(Paragraph listParagraph, ContainerElement basementElement, CssStylesheet outputStylesheet, boolean generateInlineStyles)
    {
        // Every exception in this block, including the argument checks below, is rethrown as a
        // RuntimeException that carries only the message and not the original cause.
        try
        {
            if (listParagraph == null)
            {
                throw new NullPointerException("firstListItem");
            }

            if (basementElement == null)
            {
                throw new NullPointerException("basementElement");
            }

            if (outputStylesheet == null)
            {
                throw new NullPointerException("outputStylesheet");
            }

            // The basement must already belong to a document, because that document's id keys the
            // list counters and the image cache.
            if (!basementElement.isAttached())
            {
                throw new ArgumentException("Specified basement element should be a part of the HtmlDom document", "basementElement");
            }

            // The first paragraph must carry the list flag on itself, on its ParagraphFormat and
            // on its ListFormat. The message of the first failed check becomes the exception text.
            KeyValuePair<Boolean, String> validateListItemResult = validateListItem(listParagraph);
            if (!validateListItemResult.getKey())
            {
                throw new ArgumentException(validateListItemResult.getValue(), "firstListItem");
            }

            // Starts empty because the outermost list has no parent margins. computeListIndent
            // fills the stack as items are styled, and the nested calls share the same stack.
            Stack<ListMargins> contextListStack = new Stack<ListMargins>();

            Node lastNode = convertListSequence(listParagraph, contextListStack, basementElement, outputStylesheet, true, generateInlineStyles);
            return lastNode;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Converts a document list to an HTML list.
     *
     * @param listParagraph First paragraph in the sequence, which corresponds to the list.
     * @param parentMargins Indentation levels of the parent lists.
     * @param basementElement Parent element to put the output HTML list to.
     * @param outputStylesheet CSSOM to receive list styles.
     * @return Next node in the sequence in the current container, that stops the list group building (e.g. another list or simple paragraph), or {@code null} if last paragraph is a list element.
     */
    private static Node convertListSequence(Paragraph listParagraph, Stack<ListMargins> parentMargins, ContainerElement basementElement, CssStylesheet outputStylesheet, boolean isFirstItem, boolean generateInlineStyles) throws Exception
    {
        // The level and number style of the first paragraph define this OL or UL; a later item at
        // the same level with a different style ends it.
        ListFormat listFormat = listParagraph.getListFormat();

        int listLevel = listFormat.getListLevelNumber();
        int numberStyle = listFormat.getListLevel().getNumberStyle();

        // Loads the list image or takes it from the cache. The result is null when the level has
        // no usable embedded image or when its image type cannot be mapped.
        IImageResource listItemImageResource = getListImage(listParagraph, basementElement.getDocument());

        double listImagePaddingLeft = 0;
        if (listItemImageResource != null)
        {
            // Image width in pixels converted to points. When no ':before' rule exists it is added
            // to the LI padding, so the text starts after the image.
            listImagePaddingLeft = ConvertUtil.pixelToPoint(listItemImageResource.getLinearDimensions().getWidth());
        }

        // Determine the beginning number for this list from input document
        int startingListNumber = 0;

        // Image lists and lists with number style 23 or 255 get no starting number
        if (listItemImageResource != null || (numberStyle == 23) || (numberStyle == 255))
        {
            startingListNumber = 0;
        }
        else
        {
            // This call also registers the list in the document cache, which tryIncrementCounter
            // needs for later items.
            startingListNumber = nextListNumber(listFormat, basementElement.getDocument());
        }

        // The & 0xffff reads the short-cast start number as an unsigned 16-bit value before it is
        // passed on. For example, 5 stays 5.
        ListContainerElement listRootElement = createListNumbering(numberStyle, (short)startingListNumber & 0xffff);
        // prependElement returns the element that is now held in the DOM, and the code keeps
        // working with that returned instance.
        listRootElement = basementElement.prependElement(listRootElement);

        // Every list gets one LI at once for its first paragraph; each further item creates its
        // own LI.
        LiElement listRootItem = new LiElement();
        listRootItem = listRootElement.prependElement(listRootItem);

        // Generate class name for root list to collect list styles
        String listContainerClassName = ElementIdGenerator.getIdFor(listRootElement);

        listRootElement.getAttributes().getClassAttribute().addClass(listContainerClassName);

        // Build a stylesheet for auto-numbered lists, to apply to output list elements
        SelectorList selectorList = SelectorParser.parse(
            StringExtensions.format("{0}.{1}", listRootElement.getElementName(), listContainerClassName));
        CssDeclarationBlock listRootElementDeclarations = new CssDeclarationBlock();
        // Fills listRootElementDeclarations and may return a ':before' rule for custom marks or
        // numbers; null means the browser draws the marker from list-style. isFirstItem is true
        // only in the outermost call, so only that call may carry a continued start number into
        // counter-reset.
        Ruleset listRootElementRuleset = buildListRootStyle(
            listItemImageResource,
            listFormat.getListLevel(),
            listParagraph.getListLabel(),
            (byte)listLevel,
            listRootElementDeclarations,
            listContainerClassName,
            isFirstItem,
            startingListNumber);
        // The root rule is added before any item is styled; item styling later looks up and
        // rewrites LI rules in the same stylesheet.
        outputStylesheet.addRule(new Ruleset(selectorList, listRootElementDeclarations));

        // Margin offsets of the output LI elements; their average is applied
        // to all LI elements of the list after the list completion.
        List<Double> marginOffsets = new List<Double>();

        // Current list nodes
        LiElement currentOutputLiElement = null;

        currentOutputLiElement = listRootItem;
        // The returned style of the starting paragraph is passed to buildParagraphStyle as the
        // base style for every later item of this list.
        CssDeclarationBlock startingParagraphStyle = applyFirstListItemStyle(listParagraph, parentMargins, listImagePaddingLeft, currentOutputLiElement, outputStylesheet, listRootElementRuleset, generateInlineStyles);
        // Reads back the margin just set on the first LI. The average of all item margins becomes
        // one shared LI rule when the list is closed.
        double currentMarginOffset = getMarginOffset(listParagraph.getParagraphFormat().getBidi(), currentOutputLiElement, outputStylesheet, generateInlineStyles);
        marginOffsets.add(currentMarginOffset);

        // Only siblings are walked, so a run always ends at the end of the container.
        Node nextNode = listParagraph.getNextSibling();

        // lastListItemHolder holds the reference to the last list item
        Paragraph lastListItemHolder = listParagraph;
        Paragraph previousParagraph = listParagraph;

        // The loop continues while the next sibling is a paragraph (node type 8) that passes the
        // list-item checks; any other node ends the list and is returned to the caller.
        while (nextNode != null && nextNode.getNodeType() == 8 && validateListItem((Paragraph)nextNode).getKey())
        {
            // previousParagraph trails one item behind; its bidi flag decides between margin-left
            // and margin-right in the closing rule.
            previousParagraph = lastListItemHolder;
            lastListItemHolder = (Paragraph)nextNode;
            ListFormat currentListFormat = lastListItemHolder.getListFormat();

            int nextListLevel = currentListFormat.getListLevelNumber();
            int nextNumberStyle = currentListFormat.getListLevel().getNumberStyle();

            // Example: levels 0, 0, 1, 1, 0 followed by a plain paragraph. This call makes two
            // LIs; the third item starts a nested call inside the second LI; that call stops at
            // the fifth item (level 0) and returns it; this loop then adds a third LI and finally
            // returns the plain paragraph.
            if (listLevel != nextListLevel)
            {
                // A deeper item opens a nested list inside the current LI. The recursive call
                // consumes every item at or below its level and returns the first node it did not
                // consume, which this loop examines next.
                if (nextListLevel == listLevel + 1)
                {
                    Node returnNode = convertListSequence(
                        lastListItemHolder,
                        parentMargins,
                        currentOutputLiElement, // nested list is put into the current LI element
                        outputStylesheet,
                        false,
                        generateInlineStyles);

                    nextNode = returnNode;
                    continue;
                }
                else if (nextListLevel > listLevel + 1)
                {
                    Node returnNode = convertListSequence(
                        lastListItemHolder,
                        parentMargins,
                        currentOutputLiElement,
                        outputStylesheet,
                        false,
                        generateInlineStyles);

                    nextNode = returnNode;
                    continue;
                }
                else if (nextListLevel < listLevel)
                {
                    // Apply margins-offset
                    addListItemRule(
                        previousParagraph.getParagraphFormat().getBidi(),
                        marginOffsets,
                        listRootElement.getElementName(),
                        listContainerClassName,
                        outputStylesheet);

                    return lastListItemHolder;
                }
                else
                {
                    throw new InvalidOperationException(StringExtensions.format(
                        "Internal error - unexpected list level mismatch: previous - {0}, next - {1}",
                        listLevel,
                        nextListLevel));
                }
            }
            else
            {
                // An item at the same level starts a new list when it has a different number
                // style, a different ImageData object, a different start value or a different list
                // id. This list is then closed and the item is returned, so the caller converts it
                // as a new sequence.
                if (listLevel == nextListLevel && (numberStyle != nextNumberStyle
                                                    || !ObjectExtensions.referenceEquals(
                                                        listFormat.getListLevel().getImageData(),
                                                        currentListFormat.getListLevel().getImageData())
                                                        || listFormat.getListLevel().getStartAt() != currentListFormat.getListLevel().getStartAt()
                                                   || listFormat.getList().getListId() != currentListFormat.getList().getListId()))
                {
                    addListItemRule(
                        previousParagraph.getParagraphFormat().getBidi(),
                        marginOffsets,
                        listRootElement.getElementName(),
                        listContainerClassName,
                        outputStylesheet);
                    return lastListItemHolder;
                }
                else
                {
                    // Increment the list number
                    tryIncrementCounter(currentListFormat, basementElement.getDocument());

                    // New consecutive item is a new LI.
                    LiElement newLi = new LiElement();
                    // Each consecutive item gets a new LI in the same list element, and that LI
                    // becomes the target for any nested list that follows it.
                    newLi = listRootElement.prependElement(newLi);
                    currentOutputLiElement = newLi;

                    applyConsecutiveListItemStyle(
                        lastListItemHolder,
                        parentMargins,
                        listImagePaddingLeft,
                        startingParagraphStyle,
                        newLi,
                        outputStylesheet, listRootElementRuleset, generateInlineStyles);

                    currentMarginOffset = getMarginOffset(lastListItemHolder.getParagraphFormat().getBidi(), newLi, outputStylesheet, generateInlineStyles);
                    marginOffsets.add(currentMarginOffset);

                    // Moves on to the next sibling; after a nested list, nextNode comes from the
                    // nested call's return value instead.
                    nextNode = lastListItemHolder.getNextSibling();
                }
            }
        }

        // Apply margins
        addListItemRule(
             previousParagraph.getParagraphFormat().getBidi(),
             marginOffsets,
             listRootElement.getElementName(),
             listContainerClassName,
             outputStylesheet);

        return nextNode;
    }

    /**
     * Returns the current margin, which is applied to the LI element, in points.
     */
    private static double getMarginOffset(boolean isBidiList,
                                          LiElement listItemContainer,
                                          CssStylesheet outputStylesheet,
                                          boolean generateInlineStyles)
    {
        // Retrieve CSS declarations for list item
        CssDeclarationBlock currentStyle = null;
        // With class-based output, the LI margins live in a rule whose selector is built from the
        // same calls as in applyFirstListItemStyle, 'ol.<list classes> > li.<item class>', so both
        // places must produce the same string.
        if (!generateInlineStyles)
        {
            String previousSelector = StringExtensions.format(
                        "{0}.{1} > li.{2}",
                        listItemContainer.getParentContainer().getElementName(),
                        listItemContainer.getParentContainer().getAttributes().getClassAttribute().getClassSelector(true, new String[]{"ListParagraph"}),
                        listItemContainer.getAttributes().getClassAttribute().getClassSelector(true, null));

            // Get style for container -> item selector
            Ruleset ruleSet = outputStylesheet.getOrCreateRuleSet(previousSelector, false);
            // That rule is created while the item is styled. A missing rule is reported as an
            // internal error instead of being read as zero.
            if (ruleSet == null)
            {
                throw new InvalidOperationException(
                    StringExtensions.format(
                        "Internal error - Cannot obtain a ruleset for LI list item through selector '{0}'",
                        previousSelector));
            }

            currentStyle = ruleSet.getDeclarations();
        }
        else
        {
            // Inline mode reads the declarations of the LI's own style attribute instead.
            currentStyle = listItemContainer.getAttributes().getLookup().getDeclarations();
        }

        Length leftOrRight = new Length();
        // Right-to-left items store their indent in margin-right, all others in margin-left.
        if (!isBidiList)
        {
            currentStyle.getDeclarationByName(MarginLeft.class, "margin-left").getCssValue().getLength().CloneTo(leftOrRight);
        }
        else
        {
            currentStyle.getDeclarationByName(MarginRight.class, "margin-right").getCssValue().getLength().CloneTo(leftOrRight);
        }
        // Only unit type 7 is accepted. The error text shows that margins must be in points at
        // this stage, which is what makes averaging them meaningful.
        if (leftOrRight.getUnitType() != 7)
        {
            throw new InvalidOperationException(
                "Internal error - Margin CSS-declarations must store value in points at this stage");
        }

        return leftOrRight.getFloatValue();
    }

    private static void addListItemRule(boolean isBidiList,
                                        List<Double> marginOffsets,
                                        String listRootElementName,
                                        String listContainerClassName,
                                        CssStylesheet outputStylesheet)
    {
        // marginOffsets always holds at least the first item's offset, so the average never runs
        // over an empty list. Example: 18, 18 and 24 give 20.
        double averageOffset = CollectionUtils.average(marginOffsets);
        CssDeclarationBlock listItemStyle = new CssDeclarationBlock();
        // Zero vertical margins for every LI of the list; the per-item rules then set the bottom
        // margin where a paragraph needs space after it.
        listItemStyle.addItem(MarginTop.fromLength(Length.fromValueWithUnit((float)0, (byte)7)));
        listItemStyle.addItem(MarginBottom.fromLength(Length.fromValueWithUnit((float)0, (byte)7)));
        if (!isBidiList)
        {
            listItemStyle.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(averageOffset, (byte)7)));
        }
        else
        {
            listItemStyle.addItem(MarginRight.fromLength(Length.fromValueWithUnit(averageOffset, (byte)7)));
        }

        // The selector 'ol.<class> > li' matches every direct item. The per-item rules 'ol.<class>
        // > li.<item>' are more specific and therefore win over it.
        SelectorList selectorList = SelectorParser.parse(
        StringExtensions.format(
                    "{0}.{1} > li",
                    listRootElementName,
                    listContainerClassName));
        outputStylesheet.addRule(new Ruleset(selectorList, listItemStyle));
    }

    /**
     * Public form of the three flag checks in validateListItem, without a message; null simply
     * gives false.
     */
    public static boolean isListParagraph(Paragraph paragraph)
    {
        if (paragraph == null ||
            !paragraph.isListItem() ||
            !paragraph.getParagraphFormat().isListItem() ||
            !paragraph.getListFormat().isListItem())
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Validates if provided node is a list item.
     *
     * @param listItem node to validate
     * @return True with null, or False with a description of why the list item is invalid.
     */
    private static KeyValuePair<Boolean, String> validateListItem(Node listItem)
    {
        // Default result for a node that is neither null nor of the wrong node type but still is
        // not a Paragraph.
        KeyValuePair<Boolean, String> validateListItemResult = new KeyValuePair<Boolean, String>(false, null);
        if (listItem == null)
        {
            validateListItemResult = new KeyValuePair<Boolean, String>(false, "Specified node is NULL");
        }
        else if (listItem.getNodeType() != 8)
        {
            validateListItemResult = new KeyValuePair<Boolean, String>(
                false,
                StringExtensions.format(
                    "Specified node should be of a paragraph type, but not a '{0}'",
                    listItem.getNodeType()));
        }

        // When the node is not a Paragraph, the result built above is returned here.
        Paragraph paragraph = Operators.as(listItem, Paragraph.class);
        if (paragraph == null)
        {
            return validateListItemResult;
        }

        // The checks run in order, and the first flag that fails decides the message.
        if (!paragraph.isListItem())
        {
            validateListItemResult = new KeyValuePair<Boolean, String>(
                false,
                "Paragraph should be a list item");
        }
        else if (!paragraph.getParagraphFormat().isListItem())
        {
            validateListItemResult = new KeyValuePair<Boolean, String>(
                false,
                "Paragraph format should have a list item flag in the ParagraphFormat property");
        }
        else if (!paragraph.getListFormat().isListItem())
        {
            validateListItemResult = new KeyValuePair<Boolean, String>(
                false,
                "Paragraph format should have a list item flag in the ListFormat property");
        }
        else
        {
            validateListItemResult = new KeyValuePair<Boolean, String>(
                true,
                null);
        }

        return validateListItemResult;
    }

    /**
     * Applies the style of the first list item to the LI element.
     *
     * @param inputListElement List item paragraph.
     * @param parentMargins Indents stack.
     * @param outputLiElement Output LI element.
     * @param outputStylesheet Output stylesheet.
     * @param listRootElementRuleSet The ':before' rule of the list root, if any.
     * @return Style of the starting paragraph.
     */
    private static CssDeclarationBlock applyFirstListItemStyle(Paragraph inputListElement,
                                                               Stack<ListMargins> parentMargins,
                                                               double listImagePaddingLeft,
                                                               LiElement outputLiElement,
                                                               CssStylesheet outputStylesheet,
                                                               Ruleset listRootElementRuleSet,
                                                               boolean generateInlineStyles) throws Exception
    {

        if (inputListElement == null)
        {
            throw new NullPointerException("inputListElement");
        }

        if (parentMargins == null)
        {
            throw new NullPointerException("parentMargins");
        }

        if (outputLiElement == null)
        {
            throw new NullPointerException("outputLiElement");
        }

        if (outputStylesheet == null)
        {
            throw new NullPointerException("outputStylesheet");
        }

        CssDeclarationBlock listItemElementStyle = null;

        // Without a ':before' rule the browser draws the marker in the LI's font, so the label
        // font becomes the base declarations of the LI.
        if (listRootElementRuleSet == null)
        {
            listItemElementStyle = FontCssConverter.createDeclarations(inputListElement.getListLabel().getFont());
        }

        // The very first paragraph
        CssDeclarationBlock startingParagraphStyle = ParagraphConverter.buildParagraphStyle(
            inputListElement,
            outputLiElement,
            true,
            outputStylesheet,
            listItemElementStyle, generateInlineStyles);

        if (outputLiElement.getAttributes().getClassAttribute().getClassList() == null)
        {
            throw new InvalidOperationException(
                "Internal error - Class attribute of LI in first list item is null");
        }

        CssDeclarationBlock firstListItemStyle = null;
        // Class mode: find the rule 'li.<class>' for the LI, and create one through applyClassRule
        // when the paragraph produced no rule of its own.
        if (!generateInlineStyles)
        {
            Ruleset firstLiRule;
            String generatedClass = outputLiElement.getAttributes().getClassAttribute().getClassList().getFirstClass();
            firstLiRule = outputStylesheet.getRuleSets().findBySelectorString(StringExtensions.format("{0}.{1}", outputLiElement.getElementName(), generatedClass), false);

            if (firstLiRule == null)
            {
                StyleRuleHelper.applyClassRule(outputLiElement, null, outputStylesheet);
                generatedClass = outputLiElement.getAttributes().getClassAttribute().getClassList().getFirstClass();
                firstLiRule = outputStylesheet.getRuleSets().findBySelectorString(
                    StringExtensions.format("{0}.{1}", outputLiElement.getElementName(), generatedClass), false);
            }

            SelectorList selectorList = SelectorParser.parse(
                StringExtensions.format(
                    "{0}.{1} > li.{2}",
                    outputLiElement.getParentContainer().getElementName(),
                    outputLiElement.getParentContainer().getAttributes().getClassAttribute().getClassSelector(true, new String[]{"ListParagraph"}),
                    generatedClass));

            // A rule for styling first list item
            int listItemRuleIndex = outputStylesheet.getRuleSets().indexOf(firstLiRule.getSelector());
            // The index is treated as 1-based, so 0 means the selector was not found; otherwise
            // the rule is replaced at that index once its selector has changed.
            if (listItemRuleIndex == 0)
            {
                throw new InvalidOperationException(
                    StringExtensions.format(
                        "Internal error - Cannot obtain a 1-based index of ruleset (with declarations for the first list item) from CSSOM by selector='{0}', which is assumed to already be there",
                        firstLiRule.getSelector()));
            }

            // Update in outputStylesheet
            firstLiRule.setSelector(selectorList);
            outputStylesheet.getRuleSets().replaceAt(listItemRuleIndex, firstLiRule);

            if (outputLiElement.getAttributes().getClassAttribute().getClassList() != null)
            {
                // Move all other classes of the LI to the list container
                Iterator iterator = outputLiElement.getAttributes().getClassAttribute().getClassList().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        String cnt = (String)iterator.next();
                        if (StringExtensions.equals(cnt, generatedClass))
                        {
                            continue;
                        }

                        outputLiElement.getParentContainer().getAttributes().getClassAttribute().addClass(cnt);
                    }
                }
                finally
                {
                    // The iterator is disposed when it implements IDisposable, even if adding a
                    // class fails.
                    if (Operators.is(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }

                // After the move the LI keeps only its generated class, so it matches only the
                // rescoped rule.
                outputLiElement.getAttributes().getClassAttribute().getClassList().setClasses(new String[]{generatedClass});
            }

            firstListItemStyle = firstLiRule.getDeclarations();
        }
        else
        {
            firstListItemStyle = outputLiElement.getAttributes().getLookup().getDeclarations();
        }

        // The top margin is always zero; vertical spacing inside a list comes only from
        // space-after on the last item.
        firstListItemStyle.setDeclaration(
            MarginTop.fromLength(Length.fromValueWithUnit((float)0, (byte)7).Clone()));

        // The bottom margin is zero when the next sibling is another list item. The last item
        // keeps the paragraph's space-after, so the gap below the list follows the document.
        if (validateListItem(inputListElement.getNextSibling()).getKey())
        {
            firstListItemStyle.setDeclaration(
                MarginBottom.fromLength(Length.fromValueWithUnit((float)0, (byte)7).Clone()));
        }
        else
        {
            firstListItemStyle.setDeclaration(
                ParagraphFormatConverter.spaceAfter(inputListElement.getParagraphFormat()));
        }

        // A negative text indent of the paragraph is replaced by a zero one
        firstListItemStyle.removeByKey("text-indent");
        if (startingParagraphStyle.containsKey("text-indent"))
        {
            TextIndent textIndent = ((TextIndent)startingParagraphStyle.get_Item("text-indent")).copy();
            // Example: a text-indent of -18pt becomes 0pt. A positive or non-length indent is
            // removed above and is not added back.
            if (textIndent.isLengthDefined() && textIndent.getLength().isNegative())
            {
                firstListItemStyle.addItem(TextIndent.of(
                    Length.fromValueWithUnit((int)0, (byte)7).Clone()).copy());
            }
        }

        // computeListIndent pops and pushes parentMargins, so items must be styled in document
        // order for the parent offsets to be right.
        ListLabelLayout listIndent = computeListIndent(inputListElement, parentMargins).copy();

        // When the text start lies away from the left indent, the label is placed inside the item
        // and the extra gap, in points, goes into the custom '-aw-list-padding-sml' declaration.
        if (listIndent.getPaddingSimulationLength() > 0)
        {
            firstListItemStyle.addItem(ListStylePosition.Inside.copy());
            firstListItemStyle.addItem(
                new Declaration(
                    "-aw-list-padding-sml",
                    Length.fromValueWithUnit((float)listIndent.getPaddingSimulationLength(), (byte)7).serializeDefault()));
        }

        // Use computed values from listIndent to simulate the document list layout
        if (listRootElementRuleSet == null)
        {
            // With no ':before' rule the marker is native: the margin carries the offset, and the
            // padding carries the gap plus the image width. Example: marginLeft 29 and paddingLeft
            // 7 with a 12pt-wide image give margin-left 29pt and padding-left 19pt.
            if (!inputListElement.getParagraphFormat().getBidi())
            {
                firstListItemStyle.setDeclaration(
                    MarginLeft.fromLength(Length.fromValueWithUnit(listIndent.getMarginLeft(), (byte)7).Clone()));
                firstListItemStyle.setDeclaration(
                        PaddingLeft.fromLength(Length.fromValueWithUnit(
                            listIndent.getPaddingLeft() + listImagePaddingLeft,
                            (byte)7).Clone()));
            }
            else
            {
                firstListItemStyle.setDeclaration(
                    MarginRight.fromLength(Length.fromValueWithUnit(listIndent.getMarginLeft(), (byte)7).Clone()));

                firstListItemStyle.setDeclaration(
                    PaddingRight.fromLength(Length.fromValueWithUnit(
                        listIndent.getPaddingLeft() + listImagePaddingLeft,
                        (byte)7).Clone()));
            }
        }
        else
        {
            // A ':before' rule without counter-increment is the bullet-mark rule. The LI gets the
            // margin and a text-indent of -1 in unit 2, and the rule's padding-right receives
            // paddingLeft.
            if (listRootElementRuleSet.getDeclarations().isNotPresent(CounterIncrement.class))
            {
                if (!inputListElement.getParagraphFormat().getBidi())
                {
                    firstListItemStyle.setDeclaration(MarginLeft.fromLength(
                        Length.fromValueWithUnit(listIndent.getMarginLeft(), (byte)7).Clone()));
                    firstListItemStyle.setDeclaration(
                        TextIndent.of(Length.fromValueWithUnit(-1f, (byte)2).Clone()).copy());
                    listRootElementRuleSet.getDeclarations().setDeclaration(
                        PaddingRight.fromLength(Length.fromValueWithUnit(
                            listIndent.getPaddingLeft(), (byte)7).Clone()));
                }
                else
                {
                    firstListItemStyle.setDeclaration(MarginRight.fromLength(
                        Length.fromValueWithUnit(listIndent.getMarginLeft(), (byte)7).Clone()));
                    firstListItemStyle.setDeclaration(
                        TextIndent.of(Length.fromValueWithUnit(-1f, (byte)2).Clone()).copy());
                    listRootElementRuleSet.getDeclarations().setDeclaration(
                        PaddingRight.fromLength(Length.fromValueWithUnit(
                            listIndent.getPaddingLeft(), (byte)7).Clone()));
                }
            }
            else
            {
                // Counter rule: the LI margin is the label start relative to the parent's label
                // start, and the gap between label and text becomes the padding-right of the
                // ':before' box.
                if (!inputListElement.getParagraphFormat().getBidi())
                {
                    firstListItemStyle.setDeclaration(MarginLeft.fromLength(
                        Length.fromValueWithUnit(listIndent.getRelativeLabelStart(), (byte)7).Clone()));

                    listRootElementRuleSet.getDeclarations().setDeclaration(
                        PaddingRight.fromLength(Length.fromValueWithUnit(
                            listIndent.getDistanceBetweenLabelAndText(),
                            (byte)7).Clone()));
                }
                else
                {
                    firstListItemStyle.setDeclaration(MarginRight.fromLength(
                        Length.fromValueWithUnit(listIndent.getRelativeLabelStart(), (byte)7).Clone()));

                    listRootElementRuleSet.getDeclarations().setDeclaration(
                        PaddingRight.fromLength(Length.fromValueWithUnit(
                            listIndent.getDistanceBetweenLabelAndText(),
                            (byte)7).Clone()));
                }
            }

            // Consecutive items never change the root rule, so its padding always comes from the
            // first item of the list.
            outputStylesheet.tryAddRule(listRootElementRuleSet);
        }

        return startingParagraphStyle;
    }

    /**
     * Applies the style of a consecutive list item to the LI element.
     *
     * @param inputListElement List item paragraph.
     * @param parentMargins Indents stack.
     * @param ActualParagraphStyle Style of the starting paragraph of the list.
     * @param outputLiElement Output LI element.
     */
    private static void applyConsecutiveListItemStyle(Paragraph inputListElement,
                                                      Stack<ListMargins> parentMargins,
                                                      double listImagePaddingLeft,
                                                      CssDeclarationBlock ActualParagraphStyle,
                                                      LiElement outputLiElement,
                                                      CssStylesheet outputStylesheet,
                                                      Ruleset listRootElementRuleSet,
                                                      boolean generateInlineStyles)
    {
        try
        {
            // Uses the first item's declarations as the base style, whereas the first item uses
            // the label font when no ':before' rule exists.
            CssDeclarationBlock startingParagraphStyle = ParagraphConverter.buildParagraphStyle(
                inputListElement,
                outputLiElement,
                true,
                outputStylesheet,
                ActualParagraphStyle, generateInlineStyles);

            if (outputLiElement.getAttributes().getClassAttribute().getClassList() == null)
            {
                throw new InvalidOperationException(
                    "Internal error - Class attribute of LI in consecutive list item is null");
            }

            CssDeclarationBlock firstListItemStyle = null;
            // Same class-mode rescoping as for the first item, so every LI ends up with one
            // generated class and a rule scoped under the list root.
            if (!generateInlineStyles)
            {
                Ruleset firstLiRule;
                String generatedClass = outputLiElement.getAttributes().getClassAttribute().getClassList().getFirstClass();
                firstLiRule = outputStylesheet.getRuleSets().findBySelectorString(
                    StringExtensions.format("{0}.{1}", outputLiElement.getElementName(), generatedClass), false);

                if (firstLiRule == null)
                {
                    StyleRuleHelper.applyClassRule(outputLiElement, null, outputStylesheet);
                    generatedClass = outputLiElement.getAttributes().getClassAttribute().getClassList().getFirstClass();

                    firstLiRule = outputStylesheet.getRuleSets().findBySelectorString(
                        StringExtensions.format("{0}.{1}", outputLiElement.getElementName(), generatedClass), false);
                }

                SelectorList selectorList = SelectorParser.parse(
                    StringExtensions.format(
                        "{0}.{1} > li.{2}",
                        outputLiElement.getParentContainer().getElementName(),
                        outputLiElement.getParentContainer().getAttributes().getClassAttribute().getClassSelector(true, new String[]{"ListParagraph"}),
                        generatedClass));

                int listItemRuleIndex = outputStylesheet.getRuleSets().indexOf(firstLiRule.getSelector());

                if (listItemRuleIndex == 0)
                {
                    throw new InvalidOperationException(
                        StringExtensions.format(
                            "Internal error - Cannot obtain a 1-based index of ruleset (with declarations for the first list item) from CSSOM by selector='{0}', which is assumed to already be there",
                            firstLiRule.getSelector()));
                }

                // Update in outputStylesheet
                firstLiRule.setSelector(selectorList);
                outputStylesheet.getRuleSets().replaceAt(listItemRuleIndex, firstLiRule);

                if (outputLiElement.getAttributes().getClassAttribute().getClassList() != null)
                {
                    // Move all other classes of the LI to the list container
                    Iterator iterator = outputLiElement.getAttributes().getClassAttribute().getClassList().iterator();
                    try
                    {
                        while (iterator.hasNext())
                        {
                            String cnt = (String)iterator.next();
                            if (StringExtensions.equals(cnt, generatedClass))
                            {
                                continue;
                            }

                            outputLiElement.getParentContainer().getAttributes().getClassAttribute().addClass(cnt);
                        }
                    }
                    finally
                    {
                        if (Operators.is(iterator, IDisposable.class))
                        {
                            ((IDisposable)iterator).dispose();
                        }
                    }

                    outputLiElement.getAttributes().getClassAttribute().getClassList().setClasses(new String[]{generatedClass});
                }

                firstListItemStyle = firstLiRule.getDeclarations();
            }
            else
            {
                firstListItemStyle = outputLiElement.getAttributes().getLookup().getDeclarations();
            }

            firstListItemStyle.setDeclaration(MarginTop.fromLength(
                Length.fromValueWithUnit((float)0, (byte)7).Clone()));

            // Same bottom-margin rule as for the first item: zero between items, and the
            // paragraph's space-after on the last one.
            if (validateListItem(inputListElement.getNextSibling()).getKey())
            {
                firstListItemStyle.setDeclaration(MarginBottom.fromLength(
                    Length.fromValueWithUnit((float)0, (byte)7).Clone()));
            }
            else
            {
                firstListItemStyle.setDeclaration(
                    ParagraphFormatConverter.spaceAfter(inputListElement.getParagraphFormat()));
            }

            // A negative text indent of the paragraph is replaced by a zero one
            firstListItemStyle.removeByKey("text-indent");
            if (startingParagraphStyle.containsKey("text-indent"))
            {
                TextIndent textIndent = ((TextIndent)startingParagraphStyle.get_Item("text-indent")).copy();
                if (textIndent.isLengthDefined() && textIndent.getLength().isNegative())
                {
                    firstListItemStyle.addItem(
                        TextIndent.of(Length.fromValueWithUnit((int)0, (byte)7).Clone()).copy());
                }
            }

            // Of the two styling methods, only this one sets dir=rtl on the LI for right-to-left
            // paragraphs.
            if (inputListElement.getParagraphFormat().getBidi())
            {
                outputLiElement.getAttributes().addOrReplace(TextDirection.RTL.copy());
            }

            // Uses the same stack as the first item; for an item at the same level, the previous
            // sibling's entry is popped and replaced by this item's entry.
            ListLabelLayout listIndent = computeListIndent(inputListElement, parentMargins).copy();

            if (listIndent.getPaddingSimulationLength() > 0)
            {
                firstListItemStyle.addItem(ListStylePosition.Inside);
                firstListItemStyle.addItem(
                    new Declaration(
                        "-aw-list-padding-sml",
                        Length.fromValueWithUnit((float)listIndent.getPaddingSimulationLength(), (byte)7).serializeDefault()));
            }

            // Use computed values from listIndent to simulate the document list layout
            if (listRootElementRuleSet == null)
            {
                if (!inputListElement.getParagraphFormat().getBidi())
                {
                    firstListItemStyle.setDeclaration(MarginLeft.fromLength(
                        Length.fromValueWithUnit(listIndent.getMarginLeft(), (byte)7).Clone()));

                    firstListItemStyle.setDeclaration(PaddingLeft.fromLength(Length.fromValueWithUnit(
                        listIndent.getPaddingLeft() + listImagePaddingLeft,
                        (byte)7).Clone()));
                }
                else
                {
                    firstListItemStyle.setDeclaration(MarginRight.fromLength(
                        Length.fromValueWithUnit(listIndent.getMarginLeft(), (byte)7).Clone()));

                    firstListItemStyle.setDeclaration(PaddingRight.fromLength(Length.fromValueWithUnit(
                        listIndent.getPaddingLeft() + listImagePaddingLeft,
                        (byte)7).Clone()));
                }
            }
            else
            {
                // The root rule's padding was already set by the first item, so here only the
                // item's own margin and, for bullet rules, its text-indent are set.
                if (listRootElementRuleSet.getDeclarations().isNotPresent(CounterIncrement.class))
                {
                    if (!inputListElement.getParagraphFormat().getBidi())
                    {
                        firstListItemStyle.setDeclaration(MarginLeft.fromLength(
                            Length.fromValueWithUnit(listIndent.getMarginLeft(), (byte)7).Clone()));
                    }
                    else
                    {
                        firstListItemStyle.setDeclaration(MarginRight.fromLength(
                            Length.fromValueWithUnit(listIndent.getMarginLeft(), (byte)7).Clone()));
                    }

                    firstListItemStyle.setDeclaration(
                        TextIndent.of(Length.fromValueWithUnit(-1f, (byte)2).Clone()).copy());
                }
                else
                {
                    if (!inputListElement.getParagraphFormat().getBidi())
                    {
                        firstListItemStyle.setDeclaration(MarginLeft.fromLength(
                            Length.fromValueWithUnit(listIndent.getRelativeLabelStart(), (byte)7).Clone()));
                    }
                    else
                    {
                        firstListItemStyle.setDeclaration(MarginRight.fromLength(
                            Length.fromValueWithUnit(listIndent.getRelativeLabelStart(), (byte)7).Clone()));
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Every failure surfaces as BelvoVioException.
            throw new BelvoVioException(e);
        }
    }

    /**
     * Fills the declarations of the list root element.
     *
     * @param listItemImageResource List image, if any.
     * @param nestingLevel Base list nesting level.
     * @param outputListRootDeclBlock The root list DOM style.
     * @param listRootElementId Counter ID in CSS.
     * @return Root <c>:before</c> rule to add for numbering generation, or null.
     */
    private static Ruleset buildListRootStyle(IImageResource listItemImageResource,
                                              ListLevel listLevel,
                                              ListLabel listLabel,
                                              byte nestingLevel,
                                              CssDeclarationBlock outputListRootDeclBlock,
                                              String listRootElementId,
                                              boolean isFirstListParagraph,
                                              int startingListNumber)
    {
        if (listLevel == null)
        {
            throw new NullPointerException("listLevel");
        }

        if (outputListRootDeclBlock == null)
        {
            throw new NullPointerException("outputListRootDeclBlock");
        }

        // Only levels 0 to 8 are allowed; nestingLevel is a byte, and & 0xff reads it unsigned.
        if ((nestingLevel & 0xff) > 8)
        {
            throw new IllegalArgumentException("Nesting level should be in [0..8] range");
        }

        Ruleset rr = null;

        // The root OL or UL starts with zero margins and zero left padding, so all indentation
        // comes from the LI rules.
        outputListRootDeclBlock.addItem(
            Margin2.fromLength(Length.fromValueWithUnit((float)0, (byte)7)));

        outputListRootDeclBlock.addItem(
            PaddingLeft.fromLength(Length.fromValueWithUnit((float)0, (byte)7)));

        // Nested lists also get zero right padding.
        if ((nestingLevel & 0xff) > 0)
        {
            outputListRootDeclBlock.addItem(
                PaddingRight.fromLength(Length.fromValueWithUnit((float)0, (byte)7)));
        }

        // Check for picture lists. If there is no picture, then use predefined marks.
        if (listItemImageResource != null)
        {
            // Image lists get only list-style-image, with no counter and no ordered handling.
            outputListRootDeclBlock.addItem(ListStyleImage.create(listItemImageResource));
        }
        else
        {
            boolean isOrderedList = false;
            ListStyle listStyle = ListStyle.createDefault();

            // Maps the level's number style to a predefined list-style-type, and isOrderedList
            // marks the styles that may need a counter rule. Unknown styles throw, as they do in
            // createListNumbering.
            switch (listLevel.getNumberStyle())
            {
                case 0:
                case 14:
                case 15:
                case 19:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.Decimal));
                    break;
                case 1:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.UpperRoman));
                    break;
                case 2:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.LowerRoman));
                    break;
                case 3:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.UpperLatin));
                    break;
                case 4:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.LowerLatin));
                    break;
                case 10:
                case 11:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.CjkIdeographic));
                    break;
                case 22:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.DecimalLeadingZero));
                    break;
                case 23:
                    // A single-character format is compared against three named codes. Any other
                    // mark hides the native marker and returns a ':before' rule that prints the
                    // format text in the level's font.
                    String nf = listLevel.getNumberFormat();

                    if (nf.length() == 1)
                    {
                        // Known bullet marks are mapped to the predefined list style types,
                        // other marks are rendered by a ':before' rule.
                        char markTypeFlag = nf.charAt(0);
                        final int disc = 0xF0B7;
                        final int circle = 0x006F;
                        final int square = 0xF0A7;
                        switch (markTypeFlag)
                        {
                            case disc:
                                listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.Disc));
                                break;
                            case circle:
                                listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.Circle));
                                break;
                            case square:
                                listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.Square));
                                break;
                            default:
                                if (Char.isSymbol(markTypeFlag) || Char.isLetterOrDigit(markTypeFlag))
                                {
                                    listStyle.setTypeValue(ListStyleType.None);
                                    rr = buildWingdingMarkRule(listLevel, listRootElementId);
                                }
                                else
                                {
                                    listStyle.setTypeValue(ListStyleType.None);
                                    rr = buildWingdingMarkRule(listLevel, listRootElementId);
                                }

                                break;
                        }
                    }
                    else
                    {
                        // A multi-character format also uses the ':before' rule; this branch
                        // returns at once and adds no list-style to the root declarations.
                        listStyle.setTypeValue(ListStyleType.None);
                        return buildWingdingMarkRule(listLevel, listRootElementId);
                    }

                    break;
                case 45:
                case 47:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.Hebrew));
                    break;
                case 46:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.ArabicIndic));
                    break;
                case 51:
                    isOrderedList = true;
                    listStyle.setTypeValue(ListStyleType.ofPredefined(PredefinedListStyleType.Devanagari));
                    break;
                // Style 255 hides the marker and adds no rule.
                case 255:
                    listStyle.setTypeValue(ListStyleType.None);
                    break;
                default:
                    throw new NotSupportedException(StringExtensions.format(
                        "Value of a NumberStyle enum '{0}' ({1}) is not supported",
                        listLevel.getNumberStyle(),
                        listLevel.getNumberStyle()));
            }

            // Two-character string: the current level's placeholder character, whose code equals
            // the level, followed by '.'.
            String dumiExpectedNumberFormatStringSimplified = StringExtensions.concat(((char)(nestingLevel & 0xff)), ".");

            // Bullets, and ordered formats equal to just '<placeholder>.' under the comparison
            // passed here, keep the native list-style. Any other ordered format, for example one
            // with a prefix or a parent number, hides the marker and generates the number through
            // a counter.
            if (!isOrderedList || StringExtensions.equals(
                listLevel.getNumberFormat(),
                dumiExpectedNumberFormatStringSimplified,
                (short)4))
            {
                outputListRootDeclBlock.addItem(listStyle);
            }
            else
            {
                outputListRootDeclBlock.addItem(ListStyleType.None);

                CounterReset counterReset = null;
                // counter-reset is set one below the first number because the ':before' rule
                // increments before it prints. Example: startAt 5 resets to 4, and the first item
                // shows 5.
                if (listLevel.getStartAt() != 1)
                {
                    counterReset = CounterReset.ofNumbered(
                        listRootElementId, listLevel.getStartAt() - 1);
                }
                else
                {
                    // With startAt 1, the outermost list continues its numbering:
                    // startingListNumber 3 resets to 2, so the first item shows 3.
                    if (isFirstListParagraph && listLevel.getStartAt() == 1 && (
                                            startingListNumber & 0xffff) > 1)
                    {
                        counterReset = CounterReset.ofNumbered(
                            listRootElementId, (startingListNumber & 0xffff) - 1);
                    }
                    else
                    {
                        // Otherwise a plain reset, which CSS starts at 0, so the first item shows
                        // 1.
                        counterReset = CounterReset.ofIdent(listRootElementId);
                    }
                }

                outputListRootDeclBlock.addItem(counterReset);

                // The returned rule carries counter-increment, which the item styling methods use
                // to tell it apart from the bullet rule.
                rr = buildOrderedMarkRule(
                    listLevel, listLabel, nestingLevel, listStyle.getTypeValue(), listRootElementId);
            }
        }

        return rr;
    }

    /**
     * Builds 'ul.<class> > li:before', which prints the level's number format text in the level's
     * font. It is used for bullet marks that do not map to a predefined type.
     */
    private static Ruleset buildWingdingMarkRule(ListLevel listLevel, String listRootClass)
    {
        if (listLevel == null)
        {
            throw new NullPointerException("listLevel");
        }

        if (listRootClass == null)
        {
            throw new NullPointerException(
                "Cannot prepare a selector with ':before' pseudo-class for dealing with a wingding mark without ID of list root element (UL)");
        }

        // ul.<class> > li:before { content: "<mark>"; font-family: <font> }

        CssDeclarationBlock markDeclBlock = new CssDeclarationBlock();
        // The format text is wrapped in double quotes and parsed as a CSS string.
        markDeclBlock.addItem(Content.parse(StringExtensions.concat("\"", listLevel.getNumberFormat(), "\"")));
        markDeclBlock.addItem(new FontFamilyProperty(listLevel.getFont().getName()));

        SelectorList markSelectors = SelectorParser.parse(
        StringExtensions.format(
                    "ul.{0} > li:before",
                    listRootClass));
        return new Ruleset(markSelectors, markDeclBlock);
    }

    /**
     * Builds 'ol.<id> > li:before', whose content is the fixed text around the current level's
     * number, with parent-level numbers copied from the first item's label. The rule also adds
     * counter-increment and the label font.
     */
    private static Ruleset buildOrderedMarkRule(ListLevel listLevel, ListLabel listLabel, byte nestingLevel, ListStyleType listStyleType, String listRootElementId)
    {
        if (listLevel == null)
        {
            throw new NullPointerException("listLevel");
        }

        if (listLabel == null)
        {
            throw new NullPointerException("label");
        }

        if (listRootElementId == null)
        {
            throw new NullPointerException(
                "Cannot prepare a selector with ':before' pseudo-class for dealing with a non-standard numbering marks without ID of list root element (OL)");
        }

        String contentValueLeft = "", contentValueRight = "";
        boolean isPrefix = true;

        String format = listLevel.getNumberFormat();
        String label = listLabel.getLabelString();

        if (format.length() != label.length())
        {
            if (format.length() != label.length() - 1 || listLevel.getNumberStyle() != 22)
            {
                StringExtensions.format(
                    "Internal error - unexpected data mismatch. List number format is '{0}' and has '{1}' characters, while list label for the first item is '{2}' and has '{3}' characters",
                    format,
                    format.length(),
                    label,
                    label.length());
            }
        }

        // Example at level 1 with format [placeholder 0, '.', placeholder 1, ')'] and label
        // '3.a)': '3' comes from the label, '.' is prefix text, placeholder 1 ends the prefix, and
        // ')' is suffix. The content becomes "3." counter(id, type) ")".
        for (int i = 0; i < format.length(); i++)
        {
            char cur = format.charAt(i);

            // Characters below the current level are placeholders of the parent levels
            if (cur < (nestingLevel & 0xff))
            {
                // Add label char to constant part of prefix
                contentValueLeft = StringExtensions.plusEqOperator(contentValueLeft, label.charAt(i));
            }
            else if (cur == (nestingLevel & 0xff))
            {
                // End of prefix part
                isPrefix = false;
            }
            else if (cur > (nestingLevel & 0xff) && cur <= 8)
            {
                throw new InvalidOperationException(
                    StringExtensions.format(
                        "Internal error - NumberFormat property '{0}' contains nesting level '{1}', which exceeds the passed nesting level '{2}' for the ordered list with ID='{3}' and with 'list-style-type: {4}'.",
                        format,
                        (int)cur,
                        nestingLevel,
                        listRootElementId,
                        listStyleType.getValue()));
            }
            else
            {
                // Any other character is literal text: prefix until the current placeholder is
                // seen, suffix after it.
                if (isPrefix)
                {
                    // Add current char to constant part of prefix
                    contentValueLeft = StringExtensions.plusEqOperator(contentValueLeft, cur);
                }
                else
                {
                    // Add current char to the constant part of suffix
                    contentValueRight = StringExtensions.plusEqOperator(contentValueRight, cur);
                }
            }
        }

        String currentLevelCounterContent = StringExtensions.format(
            "counter({0}, {1})",
            listRootElementId,
            listStyleType.getValue());

        // The resulting string looks like: "prefix" counter(id, type) "suffix"
        char quote = '\"';
        // An empty prefix or suffix adds nothing, so a format holding only the placeholder gives
        // just counter(id, type).
        contentValueLeft = ("".equals(contentValueLeft) ? contentValueLeft :
            StringExtensions.concat(quote, contentValueLeft, quote, " "));

        contentValueRight = ("".equals(contentValueRight) ? contentValueRight :
            StringExtensions.concat(" ", quote, contentValueRight, quote));

        String resultStr = StringExtensions.format(
            "{0}{1}{2}",
            contentValueLeft,
            currentLevelCounterContent,
            contentValueRight);

        CssDeclarationBlock decl = new CssDeclarationBlock();
        decl.addItem(CounterIncrement.ofIdent(listRootElementId));
        decl.addItem(Content.parse(resultStr));

        // Append font data from label to the rule
        CssDeclarationBlock fontDeclBlock = new CssDeclarationBlock();

        FontCssConverter.convertFont(listLabel.getFont(), null, fontDeclBlock, null);

        // Label font declarations are merged in only when the font conversion produced any.
        if (!fontDeclBlock.isEmpty())
        {
            decl.merge(fontDeclBlock, false);
        }

        // Every style that reaches this method is ordered, and createListNumbering gives each of
        // them an OL, so the 'ol' selector matches the list root.
        SelectorList selectors = SelectorParser.parse(StringExtensions.format("ol.{0} > li:before", listRootElementId));
        Ruleset rr = new Ruleset(selectors, decl);

        return rr;
    }

    /**
     * Finds the image for a specified list.
     * Images are cached per document.
     */
    private static IImageResource getListImage(Paragraph listElement, HtmlDom parentDocument)
    {
        try
        {
            if (parentDocument == null)
            {
                throw new NullPointerException("parentDocument");
            }

            IImageResource listImage = null;
            ImageData listImageData = listElement.getListFormat().getListLevel().getImageData();

            // No image data, no image, or an image that is only a link means the list uses a text
            // or number label instead.
            if (listImageData == null || !listImageData.hasImage() || listImageData.isLinkOnly())
            {
                return listImage;
            }

            java.util.List<byte[]> listFormatImageBytes = new ArrayList<byte[]>();
            byte[] b = listImageData.getImageBytes();

            listFormatImageBytes.add(b);

            if (CollectionUtils.isEmpty(listFormatImageBytes))
            {
                return listImage;
            }

            // Target height in pixels, taken from the label font size minus 2pt with a floor of
            // 2pt. Example: a 12pt font gives 10pt, converted to pixels and rounded up.
            int desiredHeight = Operators.castToUInt16(
                msMath.ceiling(
                    ConvertUtil.pointToPixel(
                        msMath.max(2.0, listElement.getListLabel().getFont().getSize() - 2.0))),
                14);

            // Lookup and insertion happen under one lock, so an image is created at most once per
            // document and ImageData key.
            synchronized (syncLock)
            {
                Guid2 parentDocumentId = parentDocument.getDocumentId();

                boolean docFound;
                DocumentListCache cache = null;
                DocumentListCache[] tempRef_cache = new DocumentListCache[1];
                docFound = documentCaches.tryGetValue(parentDocumentId, tempRef_cache);
                cache = tempRef_cache[0];
                if (docFound)
                {
                    boolean imageFound;
                    IImageResource[] tempRef_listImage = new IImageResource[] { listImage };
                    imageFound = cache.getImageResources().tryGetValue(listImageData, tempRef_listImage);
                    listImage = tempRef_listImage[0];
                    if (!imageFound)
                    {
                        listImage = createListImage(listImageData, desiredHeight, parentDocument);

                        cache.getImageResources().addItem(listImageData, listImage);
                    }
                }
                else
                {
                    // First image use in this document creates its cache seeded with the image; a
                    // null image from an unmapped type is cached as well.
                    listImage = createListImage(listImageData, desiredHeight, parentDocument);

                    cache = new DocumentListCache(listImageData, listImage);
                    documentCaches.addItem(parentDocumentId, cache);
                }
            }

            return listImage;
        }
        catch (Exception e)
        {
            throw new BelvoVioException(e);
        }
    }

    /**
     * Loads the list image from the image data, reducing it to the desired height if needed.
     */
    private static IImageResource createListImage(ImageData inputImageData, int desiredImageHeight, HtmlDom parentDocument)
    {
        try
        {
            if (inputImageData == null)
            {
                throw new NullPointerException("inputImageData");
            }

            IImageResource listImage;

            MemoryStream ms = new MemoryStream(inputImageData.getImageBytes());

            // The image type comes from the data. An undefined type yields null, and the list then
            // behaves like a list without an image.
            ImageType imageType = ShapeHtmlConverter.toImageType(inputImageData.getImageType());
            if (ImageType.op_Inequality(imageType, ImageType.getUndefined()))
            {
                String resourceId = ShapeHtmlConverter.resolveImageDataId(inputImageData, parentDocument);

                listImage = ImageResourceLoader.loadFromStream(ms, resourceId, imageType, false);

                // Check image size
                if ((listImage.getLinearDimensions().getHeight() & 0xffff) > (desiredImageHeight & 0xffff))
                {
                    listImage = ((RasterImageResourceBase)listImage)
                            .reduceToNewHeight(desiredImageHeight);
                }
            }
            else
            {
                listImage = null;
            }

            return listImage;
        }
        catch (Exception e)
        {
            throw new BelvoVioException(e);
        }
    }

    /**
     * Creates the list container element (UL or OL) for a number style.
     *
     * @param value Number style of the list level.
     * @param startNumber Custom list start number.
     */
    private static ListContainerElement createListNumbering(int value, int startNumber)
    {
        ListContainerElement tempVar = null;
        OrderedListElement listElem = null;
        UnorderedListElement uListElem = null;
        // Ordered number styles produce an OL with a type code, style 23 a UL with type 1, and
        // style 255 a plain UL. This set of styles matches the one in buildListRootStyle, and
        // unknown values throw in both.
        switch (value)
        {
            case 0:
            case 14:
            case 15:
            case 19:
            case 22:
            case 46:
                listElem = new OrderedListElement((byte)0);
                break;
            case 1:
                listElem = new OrderedListElement((byte)2);
                break;
            case 2:
                listElem = new OrderedListElement((byte)1);
                break;
            case 3:
                listElem = new OrderedListElement((byte)4);
                break;
            case 4:
                listElem = new OrderedListElement((byte)3);
                break;
            case 10:
            case 11:
            case 45:
            case 47:
            case 51:
                listElem = new OrderedListElement();
                break;
            case 23:
                uListElem = new UnorderedListElement();
                uListElem.setType((byte)1);
                break;
            case 255:
                uListElem = new UnorderedListElement();
                break;
            default:
                throw new NotSupportedException(
                    StringExtensions.format(
                        "Internal error - Aspose.Words 'NumberStyle' enumeration has a value '{0}' ('{1}'), which is not supported for HTML lists",
                        value,
                        value));
        }

        if (uListElem != null)
        {
            tempVar = uListElem;
        }
        else
        {
            // Only OLs receive the start number, cast to a short.
            listElem.setStart((short)startNumber);
            tempVar = listElem;
        }

        return tempVar;
    }

    /**
     * Computes offsets for the list item, which emulate
     * the list indentation of the document.
     *
     * @param listElement
     * @param parentMargins
     * @return
     */
    private static ListLabelLayout computeListIndent(Paragraph listElement, Stack<ListMargins> parentMargins)
    {
        // The document's level number, which is also the depth the margins stack is trimmed to.
        byte labelLevel = (byte)listElement.getListFormat().getListLevelNumber();

        float labelWidth;

        // Image labels use the scaled image width; getImageLabelWidth returns 0 when the data
        // holds no image.
        if (listElement.getListFormat().getListLevel().getImageData() != null)
        {
            labelWidth = getImageLabelWidth(listElement);
        }
        else
        {
            labelWidth = measureLabelWidth(listElement, listElement.getListLabel().getLabelString());
        }

        // Example: a left indent of 36 and a first-line indent of -18 give labelStart 18. Centred
        // alignment with width 10 moves it to 13, and right alignment moves it to 8.
        float labelStart = (float)listElement.getParagraphFormat().getLeftIndent()
            + (float)listElement.getParagraphFormat().getFirstLineIndent();
        switch (listElement.getListFormat().getListLevel().getAlignment())
        {
            case 0:
                break;
            case 1:
                labelStart -= (labelWidth / 2.0f);
                break;
            case 2:
                labelStart -= labelWidth;
                break;
            default:
                throw new NotSupportedException(
                    StringExtensions.format(
                        "Internal error - Aspose.Words 'ListLevelAlignment' enumeration has unsupported value '{0}' ('{1}')",
                        listElement.getListFormat().getListLevel().getAlignment(),
                        listElement.getListFormat().getListLevel().getAlignment()));
        }

        float labelEnd = labelStart + labelWidth;

        float textStart;
        // The text starts at a tab stop after the label, after one measured space, or right at the
        // label end.
        switch (listElement.getListFormat().getListLevel().getTrailingCharacter())
        {
            case 0:
                textStart = getTabStopPosition(listElement, labelEnd);
                break;
            case 1:
                textStart = labelEnd + measureLabelWidth(listElement, " ");
                break;
            case 2:
                textStart = labelEnd;
                break;
            default:
                throw new NotSupportedException(
                    StringExtensions.format(
                        "Internal error - Aspose.Words 'ListTrailingCharacter' enumeration has unsupported value '{0}' ('{1}')",
                        listElement.getListFormat().getListLevel().getTrailingCharacter(),
                        listElement.getListFormat().getListLevel().getTrailingCharacter()));
        }

        // Remove all items below current indentation level
        while (parentMargins.size() > (labelLevel & 0xff))
        {
            parentMargins.pop();
        }

        ListMargins parentItemMargin;
        // The entry just below the current level is the parent. Example with stack [A, B] for a
        // level-1 item: B is dropped, A is popped as the parent and pushed back, then the new
        // entry follows, giving [A, new].
        parentItemMargin = parentMargins.size() > 0 ? parentMargins.pop()
            : ListMargins.emptyMargins;

        float relativeLabelStart;

        if (parentItemMargin.isEmpty())
        {
            relativeLabelStart = labelStart;
        }
        else
        {
            relativeLabelStart = labelStart - parentItemMargin.getLabelStart();
        }

        // Put back to the stack all parent margins down to current level
        while (parentMargins.size() < (labelLevel & 0xff))
        {
            // For a skipped level the parent is pushed repeatedly; a level-2 item under [A] gives
            // [A, A] before its own entry is pushed.
            parentMargins.push(parentItemMargin);
        }

        // Example: labelEnd 24 and textStart 36 give paddingLeft = max(36 - 24 - 5, 0) = 7. With
        // no parent, marginLeft = 36 - 7 - 0 = 29, so margin plus padding again reach the text
        // start.
        float paddingLeft = msMath.max(textStart - labelEnd - 5.0f, 0.0f);
        float marginLeft = textStart - paddingLeft - parentItemMargin.getTextStart();

        // Put this indentation to the stack
        parentMargins.push(new ListMargins(textStart, labelStart));

        double paddingSimulationLength = 0;
        double magicFactor = 1;
        // Only when the text start and the left indent differ by 1pt or more. magicFactor is 1, so
        // the length is textStart - labelEnd - 5. Example: labelStart 0, width 8, textStart 18 and
        // left indent 36 give 5.
        if (msMath.abs(textStart - listElement.getParagraphFormat().getLeftIndent()) >= 1)
        {
            paddingSimulationLength =
                magicFactor * (textStart - labelStart - labelWidth - 5);
        }

        return new ListLabelLayout(
            labelStart,
            labelWidth,
            labelEnd,
            textStart,
            marginLeft,
            paddingLeft,
            relativeLabelStart,
            labelLevel,
            (float)paddingSimulationLength);
    }

    /**
     * Measures the width of a label text.
     *
     * @param paragraph Paragraph, the label font of which is used.
     * @return Label width in points.
     */
    private static float measureLabelWidth(Paragraph paragraph, String label)
    {
        // A non-list paragraph has no label, so its width is 0.
        if (!paragraph.isListItem())
        {
            return 0;
        }

        Font labelFont = paragraph.getListLabel().getFont();
        // Style flags: bold adds 1 and italic adds 2; the sum is passed as text to the font
        // constructor.
        int style = 0;
        if (labelFont.getItalic())
        {
            style |= 2;
        }

        if (labelFont.getBold())
        {
            style |= 1;
        }

        // A 1x1 bitmap only provides a Graphics context for measuring. The nested finally blocks
        // dispose the font, the graphics and the bitmap in reverse order of creation.
        Bitmap bmp = new Bitmap(1, 1);
        float labelWidth = 0;
        try
        {
            Graphics g = Graphics.fromImage(bmp);
            try
            {
                g.setTextRenderingHint(4);

                com.belvovio.editor.internal.c.a.ms.System.Drawing.Font font = new com
                    .belvovio
                    .editor
                    .internal
                    .c
                    .a
                    .ms
                    .System
                    .Drawing
                    .Font(labelFont.getName(), (float)labelFont.getSize(), String.valueOf(style));
                try
                {
                    StringFormat strFormat = StringFormat.getGenericTypographic();
                    strFormat.setFormatFlags(strFormat.getFormatFlags() | 0x800);

                    // The width in device pixels, divided by the horizontal DPI and multiplied by
                    // 72, gives points. Example: 48 at 96 DPI is 36pt.
                    labelWidth = (g.measureString(label, font, Integer.MAX_VALUE, strFormat).getWidth() / g.getDpiX()) * 72.0f; // map to points
                }
                finally
                {
                    if (font != null)
                    {
                        font.dispose();
                    }
                }
            }
            finally
            {
                if (g != null)
                {
                    g.dispose();
                }
            }
        }
        finally
        {
            if (bmp != null)
            {
                bmp.dispose();
            }
        }

        return labelWidth;
    }

    private static float getImageLabelWidth(Paragraph listElement)
    {
        try
        {
            ImageData labelImage = listElement.getListFormat().getListLevel().getImageData();

            if (labelImage == null || !labelImage.hasImage())
            {
                return 0;
            }

            ImageSize imageSize = labelImage.getImageSize();

            // Scale image
            double scale = listElement.getListLabel().getFont().getSize() / imageSize.getHeightPoints();

            return (float)(imageSize.getWidthPoints() * scale);
        }
        catch (Exception e)
        {
            throw new BelvoVioException(e);
        }
    }

    private static float getTabStopPosition(final Paragraph listElement, float labelEnd)
    {
        // Finds the first effective tab stop strictly after the label end; a TabStop at 0 is the
        // default when none is found.
        TabStop tab = CollectionUtils.firstOrDefault(
            listElement.getEffectiveTabStops(),
            new Predicate()
            {
                public boolean isAfterPosition(TabStop t)
                {
                    return t.getPosition() > labelEnd;}

                @Override
                public boolean invoke(Object item)
                {
                    return isAfterPosition((TabStop)item);
                }
            },
            new TabStop(0d));

        // A position of 0 counts as no tab stop.
        if (tab == null || tab.getPosition() == 0)
        {
            // Without a defined tab stop, the left indent or the next default tab stop is used.
            Document doc = Operators.as(listElement.getDocument(), Document.class);
            // Without a Document owner the text starts right at the label end.
            if (doc == null)
            {
                return labelEnd;
            }

            // Example with a default tab stop of 36: if the compatibility option is off and a left
            // indent of 36 is at least labelEnd 24, the text starts at 36. Otherwise labelEnd 40
            // gives (truncate(40 / 36) + 1) * 36 = 72.
            return !doc.getCompatibilityOptions().getDoNotUseIndentAsNumberingTabStop() &&
                listElement.getParagraphFormat().getLeftIndent() >= labelEnd
                ?
                (float)listElement.getParagraphFormat().getLeftIndent()
                : (float)(msMath.truncate(labelEnd / doc.getDefaultTabStop()) + 1) * (float)doc.getDefaultTabStop();
        }
        else
        {
            return (float)tab.getPosition();
        }
    }
}
