/*
 * Holds the mutable state shared across one layout pass: the image loader, the box-building
 * context, caches for characters, struts and table widths, a stack of excluded-shape lists for
 * block formatting contexts, and a page sizing strategy. Callers read and write most of this state
 * through plain accessors, and the class adds logic only to the formatting-context stack, the page
 * queries and the FontKey value type. setPageLayoutOptions must run before any page query, because
 * sizingStrategy starts null and isOnePageOnly, fitMaxHeight and the getPage methods call it
 * directly. createBlockFormattingContext and finishBlockFormattingContext are meant to be called
 * in matching pairs, each finish popping the list pushed by the latest create.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TableBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.TargetCollector;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.fontproperties.FontProperties;
import com.belvovio.editor.internal.c.a.pd.internal.layouts2.FitContentSizingStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.layouts2.ISizingStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.layouts2.PageSizingStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.BoxBuildingContext;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.ImagesLoader;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PageCursor;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PositionType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.SkipStack;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext")
@ApiType
public class LayoutContext {

    /**
     * For each pair of a character and FontProperties it keeps a float and a DrFont. The class
     * creates the map empty and never writes to it, so calling code fills and reads it through
     * getCharCache.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext._charCache")
    private final Dictionary2<Tuple2<Character, FontProperties>, Tuple2<Float, DrFont>> charCache;

    /**
     * Assigned once in the constructor from the imagesLoader argument; because the field is public
     * and not final, any holder of the context can replace it.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.ImageLoader")
    public ImagesLoader imageLoader;

    /**
     * Created empty; nothing in this class reads or changes it afterwards.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.PageMaker")
    public List2<PageCursor> pageMaker = new List2<PageCursor>();

    /**
     * A two-level map from a string key, to a second string key, to a list of strings. It is
     * created empty and managed entirely by callers.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.StringSet")
    public Dictionary2<String, Dictionary2<String, List2<String>>> stringSet = new Dictionary2<String, Dictionary2<String, List2<String>>>();

    /**
     * Keyed by FontKey, whose equals and hashCode cover all eight font fields. Two FontKey.create
     * calls with equal arguments therefore reach the same three-float entry.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.StrutLayouts")
    public Dictionary2<FontKey, Tuple3<Float, Float, Float>> strutLayouts = new Dictionary2<FontKey, Tuple3<Float, Float, Float>>();

    /**
     * Null until setPageLayoutOptions runs; isOnePageOnly and every page query below delegate to
     * it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.sizingStrategy")
    private ISizingStrategy sizingStrategy;

    /**
     * Null when the context is built with the two-argument constructor; it is only ever exposed
     * through the getter.
     */
    private Dictionary2<IBox, SkipStack> absoluteRelativeIndexesMap;

    private BoxBuildingContext buildingContext;

    /**
     * The innermost open block formatting context's list, or null once finish pops the last one.
     * The list the constructor creates is current but is never pushed onto excludedShapesLists.
     */
    private List2<IBox> excludedShapes;

    /**
     * Stack of excluded-shape lists, one per open block formatting context, with the newest list
     * at the end.
     */
    private List2<List2<IBox>> excludedShapesLists;

    private List2<AbsolutePlaceholder> fixedBoxes;

    private boolean insideAbsolute;

    /**
     * Starts as a new LayoutUnit and is passed through copy() on every read and write.
     */
    private LayoutUnit pageContentBoxY = new LayoutUnit();

    private IBox rootBox;

    /**
     * Starts at 0 and is changed only through its setter; the class itself never increments it,
     * and the same holds for threadCounter.
     */
    private int stackCounter;

    private RenderStyle tableCellStyle;

    /**
     * Set to 0 by the constructor; the class gives the value no meaning of its own.
     */
    private int tableRowStatus;

    /**
     * The outer key pairs a table with a flag, and the inner key is a second flag. The map is
     * created empty and filled by callers.
     */
    private Dictionary2<Tuple2<TableBox, Boolean>, Dictionary2<Boolean, TablePreferredWidths>> tables;

    /**
     * Null until setTargetCollector is called.
     */
    private TargetCollector targetCollector;

    private int threadCounter;

    /**
     * Delegates to the four-argument constructor, leaving the index map and the root box null.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.#ctor(ImagesLoader,BoxBuildingContext,Dictionary<IBox, SkipStack>,IBox)")
    public LayoutContext(ImagesLoader imagesLoader, BoxBuildingContext buildingContext) {
        this(imagesLoader, buildingContext, null, null);
    }

    /**
     * Delegates to the four-argument constructor with a null root box.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.#ctor(ImagesLoader,BoxBuildingContext,Dictionary<IBox,SkipStack>,IBox)")
    public LayoutContext(ImagesLoader imagesLoader, BoxBuildingContext buildingContext, Dictionary2<IBox, SkipStack> absoluteRelativeIndexesMap) {
        this(imagesLoader, buildingContext, absoluteRelativeIndexesMap, null);
    }

    /**
     * Gives every collection a fresh empty instance, so the getters return non-null lists and maps
     * until a finish pops the stack; sizingStrategy, targetCollector and tableCellStyle stay null.
     */
    public LayoutContext(ImagesLoader imagesLoader, BoxBuildingContext buildingContext, Dictionary2<IBox, SkipStack> absoluteRelativeIndexesMap, IBox rootBox) {
        imageLoader = imagesLoader;
        setInsideAbsolute(false);
        setAbsoluteRelativeIndexesMap(absoluteRelativeIndexesMap);
        setRootBox(rootBox);
        setBuildingContext(buildingContext);
        // This initial list is current but not on the stack. A finish with no matching create
        // therefore pops nothing and then, finding the stack empty, sets excludedShapes to null.
        setExcludedShapes(new List2<IBox>());
        setExcludedShapesLists(new List2<List2<IBox>>());
        setTables(new Dictionary2<Tuple2<TableBox, Boolean>, Dictionary2<Boolean, TablePreferredWidths>>());

        charCache = new Dictionary2<Tuple2<Character, FontProperties>, Tuple2<Float, DrFont>>();
        setFixedBoxes(new List2<AbsolutePlaceholder>());
        setTableRowStatus(0);
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.AbsoluteRelativeIndexesMap")
    public final Dictionary2<IBox, SkipStack> getAbsoluteRelativeIndexesMap() {
        return absoluteRelativeIndexesMap;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.AbsoluteRelativeIndexesMap")
    private void setAbsoluteRelativeIndexesMap(Dictionary2<IBox, SkipStack> value) {
        absoluteRelativeIndexesMap = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.BuildingContext")
    public final BoxBuildingContext getBuildingContext() {
        return buildingContext;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.BuildingContext")
    private void setBuildingContext(BoxBuildingContext value) {
        buildingContext = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.CharCache")
    public final Dictionary2<Tuple2<Character, FontProperties>, Tuple2<Float, DrFont>> getCharCache() {
        return charCache;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.ExcludedShapes")
    public final List2<IBox> getExcludedShapes() {
        return excludedShapes;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.ExcludedShapes")
    public final void setExcludedShapes(List2<IBox> value) {
        excludedShapes = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.ExcludedShapesLists")
    public final List2<List2<IBox>> getExcludedShapesLists() {
        return excludedShapesLists;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.ExcludedShapesLists")
    public final void setExcludedShapesLists(List2<List2<IBox>> value) {
        excludedShapesLists = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FixedBoxes")
    public final List2<AbsolutePlaceholder> getFixedBoxes() {
        return fixedBoxes;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FixedBoxes")
    private void setFixedBoxes(List2<AbsolutePlaceholder> value) {
        fixedBoxes = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.InsideAbsolute")
    public final boolean isInsideAbsolute() {
        return insideAbsolute;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.InsideAbsolute")
    public final void setInsideAbsolute(boolean value) {
        insideAbsolute = value;
    }

    /**
     * Throws NullPointerException if setPageLayoutOptions has not yet set sizingStrategy.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.IsOnePageOnly")
    public final boolean isOnePageOnly() {
        return sizingStrategy.isOnePageOnly();
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.PageContentBoxY")
    public final LayoutUnit getPageContentBoxY() {
        return pageContentBoxY.copy();
    }

    /**
     * value must be non-null, because copy is called on it before it is stored.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.PageContentBoxY")
    public final void setPageContentBoxY(LayoutUnit value) {
        pageContentBoxY = value.copy();
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.RootBox")
    public final IBox getRootBox() {
        return rootBox;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.RootBox")
    private void setRootBox(IBox value) {
        rootBox = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.StackCounter")
    public final int getStackCounter() {
        return stackCounter;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.StackCounter")
    public final void setStackCounter(int value) {
        stackCounter = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.TableCellStyle")
    public final RenderStyle getTableCellStyle() {
        return tableCellStyle;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.TableCellStyle")
    public final void setTableCellStyle(RenderStyle value) {
        tableCellStyle = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.TableRowStatus")
    public final int getTableRowStatus() {
        return tableRowStatus;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.TableRowStatus")
    public final void setTableRowStatus(int value) {
        tableRowStatus = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.Tables")
    public final Dictionary2<Tuple2<TableBox, Boolean>, Dictionary2<Boolean, TablePreferredWidths>> getTables() {
        return tables;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.Tables")
    public final void setTables(Dictionary2<Tuple2<TableBox, Boolean>, Dictionary2<Boolean, TablePreferredWidths>> value) {
        tables = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.TargetCollector")
    public final TargetCollector getTargetCollector() {
        return targetCollector;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.TargetCollector")
    public final void setTargetCollector(TargetCollector value) {
        targetCollector = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.ThreadCounter")
    public final int getThreadCounter() {
        return threadCounter;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.ThreadCounter")
    public final void setThreadCounter(int value) {
        threadCounter = value;
    }

    /**
     * Pushes a fresh list and makes it current. Shapes that callers add through getExcludedShapes
     * then land in the innermost context, and the enclosing context's list is left alone until
     * finish restores it.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.CreateBlockFormattingContext()")
    public final void createBlockFormattingContext() {
        setExcludedShapes(new List2<IBox>());
        getExcludedShapesLists().addItem(getExcludedShapes());
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FinishBlockFormattingContext(IBox,LayoutUnit)")
    public final void finishBlockFormattingContext(IBox box, final LayoutUnit limit) {
        // Only an absolutely positioned box whose context holds excluded shapes is grown to
        // enclose them; every other box keeps its height.
        if (getExcludedShapes().size() != 0 && (box.getStyle().getPosition() == PositionType.absolute)) {
            // Bottom edge of the box's content: its content-box Y plus its current height.
            LayoutUnit boxBottom = LayoutUnit.add(box.getContentBoxY(), box.getHeight()).copy();

            // Each excluded shape's bottom is its positionY plus its margin height, clamped to
            // limit, and the results are combined with boxBottom through Aggregates.max. For
            // example, with boxBottom 100, limit 120 and shapes ending at 90 and 130, the clamped
            // values are 90 and 120, so the maximum is 120.
            LayoutUnit maxChildBottom = ((LayoutUnit) Aggregates.aggregate(
                    LayoutUnit.class,
                    new LayoutUnit(),
                    Aggregates.max(
                            Enumerable.select(
                                    IBox.class,
                                    LayoutUnit.class,
                                    getExcludedShapes(),
                                    new AsyncFunc1<IBox, LayoutUnit>() {
                                        @Override
                                        public LayoutUnit invoke(IBox child) {
                                            LayoutUnit childBottom = LayoutUnit.add(
                                                    child.getPositionY(),
                                                    child.getMarginHeight()).copy();

                                            return LayoutUnit.lessThanOrEqualTo(
                                                    childBottom,
                                                    limit)
                                                    ? childBottom
                                                    : limit;
                                        }
                                    }),
                            boxBottom.copy()))).copy();

            // The height grows by maxChildBottom minus boxBottom. In the example above the height
            // grows by 20, so the bottom moves from 100 to 120. When the maximum equals boxBottom,
            // the difference is zero and the height is unchanged.
            box.setHeight(LayoutUnit.add(
                    box.getHeight(),
                    LayoutUnit.subtract(maxChildBottom, boxBottom))
                    .copy());
        }

        // Pops this context's list; the size check stops an unpaired finish from removing anything
        // from an empty stack.
        if (getExcludedShapesLists().size() != 0) {
            getExcludedShapesLists().removeAt(getExcludedShapesLists().size() - 1);
        }
        // Makes the enclosing context's list current again, or sets excludedShapes to null once no
        // context is open. A create must then precede the next use of getExcludedShapes or the
        // next finish, because both dereference it.
        if (getExcludedShapesLists().size() != 0) {
            setExcludedShapes((List2<IBox>) getExcludedShapesLists().get_Item(getExcludedShapesLists().size() - 1));
        } else {
            setExcludedShapes((List2<IBox>) null);
        }
    }

    /**
     * Passes maxHeight straight to the strategy picked in setPageLayoutOptions, so the result
     * depends on whether fit-content or page sizing was chosen.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FitMaxHeight(float)")
    public final float fitMaxHeight(float maxHeight) {
        return sizingStrategy.getPageMaxY(maxHeight);
    }

    /**
     * Like the other page lookups, this passes straight through to sizingStrategy and needs
     * setPageLayoutOptions to have run first.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.GetPageFromNumber(int)")
    public final PageBox getPageFromNumber(int index) {
        return sizingStrategy.getPageFromNumber(index);
    }

    /**
     * Returns the strategy's tuple unchanged, pairing an integer with the matching PageBox.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.GetPageFromYPosition(float)")
    public final Tuple2<Integer, PageBox> getPageFromYPosition(float yPosition) {
        return sizingStrategy.getPageFromYPosition(yPosition);
    }

    /**
     * Passes startIndex straight to the strategy; no bounds check is done here.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.GetPagesHeight(int)")
    public final float getPagesHeight(int startIndex) {
        return sizingStrategy.getPagesHeight(startIndex);
    }

    /**
     * Builds a new strategy from pages on every call, replacing any previous one. If
     * pageLayoutOptions shares any bit with 0x1010, FitContentSizingStrategy is used; otherwise
     * PageSizingStrategy is used. For example, 0 gives PageSizingStrategy and 0x0010 gives
     * FitContentSizingStrategy.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.SetPageLayoutOptions(PageLayoutOptions,IPageBox[])")
    public final void setPageLayoutOptions(int pageLayoutOptions, PageBox[] pages) {
        sizingStrategy = ((pageLayoutOptions & 0x1010) != 0)
                ? new FitContentSizingStrategy(pages)
                : new PageSizingStrategy(pages);
    }

    /**
     * Abstract key type whose only concrete form is the private FontKeyImpl, so every instance
     * comes from create and compares by value.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey")
    public static abstract class FontKey {

        /**
         * Hands copies of the three LayoutUnit arguments to FontKeyImpl, whose constructor copies
         * them again into its own fields. The family array is joined into a single string there.
         */
        @ApiMember
        @ApiStatic
        @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.Create(LayoutUnit,string,string,string[],Rendering.FontStyle,FontStretch,LayoutUnit,LayoutUnit)")
        public static FontKey create(
                LayoutUnit fontSize,
                String fontLanguageOverride,
                String language,
                String[] fontFamilies,
                byte fontStyle,
                int fontStretch,
                LayoutUnit fontWeight,
                LayoutUnit lineHeight) {
            return new FontKeyImpl(
                    fontSize.copy(),
                    fontLanguageOverride,
                    language,
                    fontFamilies,
                    fontStyle,
                    fontStretch,
                    fontWeight.copy(),
                    lineHeight.copy());
        }

        /**
         * An immutable value type: every field is final and is set once in the constructor, so a
         * key stays consistent while it sits in a dictionary.
         */
        @DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl")
        @ApiField
        private static class FontKeyImpl
                extends FontKey
                implements IEquatable<FontKeyImpl> {

            /**
             * The family names are stored joined with ", ", so {"A", "B"} becomes "A, B". Keys
             * built from arrays holding the same names in the same order compare equal, while a
             * different order gives a different key.
             */
            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.fontFamilies")
            private final java.lang.String fontFamilies;

            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.fontLanguageOverride")
            private final java.lang.String fontLanguageOverride;

            /**
             * This LayoutUnit field, like fontWeight and lineHeight, is a new instance created
             * here and filled by copyTo in the constructor, so the key does not share these
             * instances with the caller.
             */
            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.fontSize")
            private final LayoutUnit fontSize = new LayoutUnit();

            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.fontStretch")
            private final int fontStretch;

            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.fontStyle")
            private final byte fontStyle;

            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.fontWeight")
            private final LayoutUnit fontWeight = new LayoutUnit();

            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.language")
            private final java.lang.String language;

            @ApiField
            @FieldMarker
            @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.lineHeight")
            private final LayoutUnit lineHeight = new LayoutUnit();

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.#ctor(LayoutUnit,string,string,string[],FontStyle,FontStretch,LayoutUnit,LayoutUnit)")
            public FontKeyImpl(
                    LayoutUnit fontSize,
                    java.lang.String fontLanguageOverride,
                    java.lang.String language,
                    java.lang.String[] fontFamilies,
                    byte fontStyle,
                    int fontStretch,
                    LayoutUnit fontWeight,
                    LayoutUnit lineHeight) {
                fontSize.copyTo(this.fontSize);
                this.fontLanguageOverride = fontLanguageOverride;
                this.language = language;
                // Joining here lets equals and hashCode treat the families as one string instead
                // of comparing arrays element by element.
                this.fontFamilies = Strings.join(", ", fontFamilies);
                this.fontStyle = fontStyle;
                this.fontStretch = fontStretch;
                fontWeight.copyTo(this.fontWeight);
                lineHeight.copyTo(this.lineHeight);
            }

            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.Equals(FontKeyImpl)")
            public final boolean isEqualTo(FontKeyImpl other) {
                if (Equality.referenceEquals(null, other)) {
                    return false;
                }
                if (Equality.referenceEquals(this, other)) {
                    return true;
                }
                return fontSize.isEqualTo(other.fontSize.copy())
                        && Strings.equals(fontLanguageOverride, other.fontLanguageOverride)
                        && Strings.equals(language, other.language)
                        && Strings.equals(fontFamilies, other.fontFamilies)
                        && fontStyle == other.fontStyle
                        && fontStretch == other.fontStretch
                        && fontWeight.isEqualTo(other.fontWeight.copy())
                        && lineHeight.isEqualTo(other.lineHeight.copy());
            }

            @Override
            @ApiMethod
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.Equals(object)")
            public boolean equals(Object obj) {
                if (Equality.referenceEquals(null, obj)) {
                    return false;
                }
                if (Equality.referenceEquals(this, obj)) {
                    return true;
                }
                if (Equality.getType(obj)
                        != Equality.getType(this)) {
                    return false;
                }
                return isEqualTo((FontKeyImpl) obj);
            }

            @Override
            @ApiMethod
            @ApiMember
            @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext.FontKey.FontKeyImpl.GetHashCode()")
            public int hashCode() {

                // Folds the eight fields in the same order that isEqualTo checks them, multiplying
                // the running value by 397 and XOR-ing in the next field. A null string
                // contributes 0. fontStyle & 0xff maps the signed byte to 0 through 255, so a
                // style of -1 contributes 255, and because & binds tighter than ^, the mask
                // applies only to the byte.
                return ((((((fontSize.hashCode() * 397
                        ^ (fontLanguageOverride != null ? fontLanguageOverride.hashCode() : 0)) * 397
                        ^ (language != null ? language.hashCode() : 0)) * 397
                        ^ (fontFamilies != null ? fontFamilies.hashCode() : 0)) * 397
                        ^ fontStyle & 0xff) * 397
                        ^ fontStretch) * 397
                        ^ fontWeight.hashCode()) * 397
                        ^ lineHeight.hashCode();
            }
        }
    }
}
