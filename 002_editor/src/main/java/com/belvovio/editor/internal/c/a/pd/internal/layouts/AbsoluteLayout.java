/*
 * Places absolutely positioned boxes, and boxes whose containing block is a page, and splits
 * relatively placed boxes across pages. AbsoluteBoxLayout picks a containing rectangle and asks
 * AbsoluteWidth and AbsoluteHeight, each routed through the min/max helpers to a WithoutMinMax
 * solver, for an x and y and for whether the box hangs from its right or bottom edge. It then lays
 * the box out once with no height limit, and either places it on one page or lays it out again
 * page by page, using an IndexSelector that marks where to resume. Nested placeholders found
 * during layout go back through AbsoluteLayout, which calls AbsoluteBoxLayout again. Deferred
 * placeholders go through RelativeLayout, RelativeBoxLayout and SplitRelative, which clip a box
 * tree to each page. Every layout pass is bracketed by createBlockFormattingContext and
 * finishBlockFormattingContext on the shared LayoutContext, and results end up on placeholders as
 * lists of page number and box pairs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple5;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.FloatingBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.IBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ImageBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.InlineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.LineBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.PageBox;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ParentBox;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.Aggregates;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.AbsolutePlaceholder;
import com.belvovio.editor.internal.c.a.pd.internal.boxes2.Box;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.DocumentRenderingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.IndexSelector;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.transforms.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.types.KnownTypes;

import java.util.Iterator;

/**
 * Stateless holder of static layout routines; all state lives in the LayoutContext, the boxes and
 * the placeholders passed in.
 */
@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.Layouts.Absolute")
@ApiType
public class AbsoluteLayout {
    /**
     * Shorthand for the full overload with no page offset and no splitting, so the box is laid out
     * in the paginated mode and may produce one entry per page.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.AbsoluteBoxLayout(LayoutContext,int,DeviceSize,IBox,IBox,float,bool)")
    public static List2<Tuple2<Integer, IBox>> AbsoluteBoxLayout(LayoutContext layoutContext, int pageNumber,
                                                                 DeviceSize deviceSize, IBox box, IBox containingBlock) {
        return AbsoluteBoxLayout(layoutContext, pageNumber, deviceSize, box, containingBlock, 0F, false);
    }

    /**
     * Shorthand for the full overload with splitting off, keeping the given vertical offset that
     * is added to the box's computed y.
     */
    public static List2<Tuple2<Integer, IBox>> AbsoluteBoxLayout(LayoutContext layoutContext, int pageNumber,
                                                                 DeviceSize deviceSize, IBox box, IBox containingBlock, float pagesOffset) {
        return AbsoluteBoxLayout(layoutContext, pageNumber, deviceSize, box, containingBlock, pagesOffset, false);
    }

    /**
     * Lays out one positioned box and returns its fragments as pairs of page number and laid-out
     * box. Line, image and container boxes are handled; for any other box type the list comes back
     * empty. With split set, the result has exactly one entry on pageNumber. Otherwise the box is
     * measured once, then laid out again per page until the returned selector is null, each page
     * adding one entry. The box's position, margins, width and height may be rewritten along the
     * way, so the same box should not be laid out twice without resetting them.
     */
    public static List2<Tuple2<Integer, IBox>> AbsoluteBoxLayout(LayoutContext layoutContext, int pageNumber,
                                                                 DeviceSize deviceSize, IBox box, IBox containingBlock, float pagesOffset, boolean split) {
        // Kept apart from containingBlock because a frame owner may replace both, while the page
        // test above uses the block that was passed in.
        IBox actualContainingBlock = containingBlock;

        // These four values become the origin and size of the containing rectangle that the width
        // and height solvers read through the dimensions tuple.
        LayoutUnit availableSpaceHorizontal = new LayoutUnit();
        LayoutUnit availableSpaceVertical = new LayoutUnit();
        LayoutUnit targetPaddingBoxWidth = new LayoutUnit();
        LayoutUnit targetPaddingBoxHeight = new LayoutUnit();
        PageBox pageBox = null;

        // A page containing block counts only when the box has no frame owner; the rectangle then
        // starts at the page's content box and spans its full width and height.
        if (TypeHelper.isInstance(containingBlock, PageBox.class) && box.getFrameOwner() == null) {
            // Fixed positioning
            LayoutUnit.fromFloat(LayoutUnit.toFloat(actualContainingBlock.getContentBoxX())).copyTo(availableSpaceHorizontal);
            // Each value goes through float and back, so the stored unit is rebuilt from its float
            // form rather than shared with the containing block.
            LayoutUnit.fromFloat(LayoutUnit.toFloat(actualContainingBlock.getContentBoxY())).copyTo(availableSpaceVertical);
            LayoutUnit.fromFloat(LayoutUnit.toFloat(actualContainingBlock.getWidth())).copyTo(targetPaddingBoxWidth);
            LayoutUnit.fromFloat(LayoutUnit.toFloat(actualContainingBlock.getHeight())).copyTo(targetPaddingBoxHeight);
            // Only set in this branch, but never read afterwards in the method; the page used
            // later is found by number.
            pageBox = (PageBox) containingBlock;
        } else {
            // Absolute positioning
            if (box.getFrameOwner() != null) {
                // A frame owner overrides the passed block for the rest of the method, including
                // the containing block handed to the layout function below.
                containingBlock = actualContainingBlock = box.getFrameOwner();
            }
            // For absolute positioning the rectangle is the containing block's padding box, so
            // offsets are measured from inside its borders.
            LayoutUnit.fromFloat(LayoutUnit.toFloat(actualContainingBlock.getPaddingBoxX())).copyTo(availableSpaceHorizontal);
            LayoutUnit.fromFloat(LayoutUnit.toFloat(actualContainingBlock.getPaddingBoxY())).copyTo(availableSpaceVertical);
            LayoutUnit.fromFloat(LayoutUnit.toFloat(actualContainingBlock.getPaddingWidth())).copyTo(targetPaddingBoxWidth);
            LayoutUnit.fromFloat(LayoutUnit.toFloat(actualContainingBlock.getPaddingHeight())).copyTo(targetPaddingBoxHeight);
        }

        // The tuple order matters: AbsoluteWidthWithoutMinMax reads items 1 and 3 (x and width),
        // AbsoluteHeightWithoutMinMax reads items 2 and 4 (y and height), and item 5 is the
        // containing block whose style is consulted.
        Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox> dimensions =
                Tuple.of(
                        availableSpaceHorizontal.copy(),
                        availableSpaceVertical.copy(),
                        targetPaddingBoxWidth.copy(),
                        targetPaddingBoxHeight.copy(),
                        actualContainingBlock);

        // Records the containing rectangle's size for the box before its own width and height are
        // solved.
        BoxOffsets.setSize(box, Tuple.of(targetPaddingBoxWidth.copy(), targetPaddingBoxHeight.copy()));
        BoxOffsets.setPosition(box, Tuple.of(targetPaddingBoxWidth.copy(), targetPaddingBoxHeight.copy()));

        List2<Tuple2<Integer, IBox>> list = new List2<Tuple2<Integer, IBox>>();

        // Only these three kinds go through layout; each one maps to a different branch inside
        // layoutFunc.
        if (TypeHelper.isInstance(box, LineBox.class) || TypeHelper.isInstance(box, ImageBox.class) ||
                TypeHelper.isInstance(box, ContainerBox.class)) {
            // Single-element arrays give the anonymous layout function and the per-page loop one
            // shared list each. Nested placeholders collect in the first list and deferred ones in
            // the second while layout runs.
            List2<AbsolutePlaceholder>[] placeholders = new List2[]{new List2<AbsolutePlaceholder>()};
            List2<AbsolutePlaceholder>[] deferred = new List2[]{new List2<AbsolutePlaceholder>()};

            // castTo yields null when the box is not a ContainerBox, so only container boxes get
            // their replacement laid out here, with an unbounded height, before their width and
            // height are solved.
            ContainerBox objectBox = TypeHelper.castTo(box, ContainerBox.class);
            if (objectBox != null) {
                objectBox.getReplacement().doLayout(
                        layoutContext, box,
                        null, Float.POSITIVE_INFINITY, containingBlock,
                        deviceSize, placeholders[0], placeholders[0], deferred[0]);
            }

            // Absolute width and height
            Tuple2<Boolean, Float> absoluteHorizontalPosition = AbsoluteWidth(
                    box, layoutContext, dimensions, deviceSize);
            // The flag is true when x was computed from the right edge, so x still has to be
            // reduced by the final width.
            boolean autoWidth = absoluteHorizontalPosition.getItem1();
            float absoluteX = absoluteHorizontalPosition.getItem2();

            Tuple2<Boolean, Float> absoluteVerticalPosition = AbsoluteHeight(box, layoutContext, dimensions);
            boolean autoHeight = absoluteVerticalPosition.getItem1();
            float absoluteY = absoluteVerticalPosition.getItem2();

            // When both top and bottom are auto, the box keeps its static vertical place, so the
            // non-split path below moves it relative to the containing block instead of looking up
            // a page.
            boolean additionalTranslateToPageTop = box.getTop().isAuto() && box.getBottom().isAuto();

            // Independent boxes are handled as ParentBox here, and a table wrapper width is
            // derived from the containing rectangle before layout.
            if (box.isIndependent()) {
                Tablesx.tableWrapperWidth(layoutContext, (ParentBox) box,
                        Tuple.of(targetPaddingBoxWidth.copy(), targetPaddingBoxHeight.copy()));
            }

            // A final copy is needed because the anonymous class below cannot capture
            // containingBlock, which may have been reassigned above.
            final IBox containingFinal = containingBlock;
            // Runs one layout pass for the box at a given offset, resume selector and device size,
            // and returns the laid-out box plus the selector to resume from, or null when nothing
            // remains.
            AsyncFunc4<Float, IndexSelector, DeviceSize, List2<AbsolutePlaceholder>, Tuple2<IBox, IndexSelector>> layoutFunc =
                    new AsyncFunc4<Float, IndexSelector, DeviceSize, List2<AbsolutePlaceholder>, Tuple2<IBox, IndexSelector>>() {

                        @Override
                        public Tuple2<IBox, IndexSelector> invoke
                                (Float offset, IndexSelector relativeSelector, DeviceSize dSize, List2<AbsolutePlaceholder> pagePlaceholders) {
                            // Line boxes are laid out as block containers, and the resume point
                            // comes from the layout result.
                            if (TypeHelper.isInstance(box, LineBox.class)) {
                                LayoutResult result = BlockLayout.layoutBlockContainer(
                                        layoutContext, (ParentBox) box, LayoutUnit.fromFloat(
                                                offset.floatValue()).copy(), relativeSelector, dSize,
                                        true, placeholders[0], pagePlaceholders, deferred[0]);
                                return Tuple.of(result.getBox(), result.getResumeAt());

                            }
                            // Container boxes go through replaced-box layout, which already
                            // returns the box and selector pair. Note that it receives the outer
                            // deviceSize, not dSize.
                            if (TypeHelper.isInstance(box, ContainerBox.class)) {
                                return BlockLayout.layoutReplacedBox(
                                        layoutContext, (ContainerBox) box,
                                        containingFinal, deviceSize, relativeSelector,
                                        offset.floatValue(), placeholders[0], pagePlaceholders, deferred[0]);

                            }
                            // Any remaining box reached here is an ImageBox, since the caller
                            // admits only the three kinds.
                            LayoutResult result =
                                    InlineLayout.layoutImage(
                                            layoutContext, (ImageBox) box,
                                            LayoutUnit.fromFloat(offset.floatValue()).copy(),
                                            relativeSelector, containingFinal, dSize, true,
                                            placeholders[0], pagePlaceholders, deferred[0]);

                            return Tuple.of(result.getBox(), result.getResumeAt());
                        }
                    };

            // Opens the context that is closed by finishBlockFormattingContext after the first
            // pass; the two calls must stay paired.
            layoutContext.createBlockFormattingContext();
            box.getPositionY().copy();

            // First pass: infinite offset and no selector, so the whole box is laid out on one
            // unbounded strip to learn its size and position.
            Tuple2<IBox, IndexSelector> layoutResult = layoutFunc.invoke(
                    Float.valueOf(Float.POSITIVE_INFINITY), null, deviceSize, placeholders[0]);

            // Held in an array so the deferred-placeholder callback in the loop below can read the
            // first-pass box.
            IBox[] layoutedBox = new IBox[]{layoutResult.getItem1()};

            // Converts a right-anchored x into a left edge. For example, if the solver returned
            // 470 (containing width 500 minus right 20 minus margins 10) and the box is 100 wide,
            // x becomes 370, so the right edge lands at 470.
            if (autoWidth) {
                absoluteX -= LayoutUnit.toFloat(layoutedBox[0].getWidth());
            }
            // Same conversion for bottom-anchored boxes, using the laid-out height.
            if (autoHeight) {
                absoluteY -= LayoutUnit.toFloat(layoutedBox[0].getHeight());
            }

            // Lets the rendering helper derive the box's transformation matrix before it is read
            // below.
            DocumentRenderingHelper.getMatrix(layoutedBox[0]);
            // A non-identity matrix with a translation shifts the box. Its fifth and sixth
            // elements are added to x and y, and the static-place adjustment is dropped so the two
            // shifts are not combined.
            if (layoutedBox[0].getTransformationMatrix() != null && !layoutedBox[0].getTransformationMatrix().isIdentity()
                    && MatrixHelper.hasTranslation(layoutedBox[0].getTransformationMatrix())) {
                Matrix2 transformationMatrix = layoutedBox[0].getTransformationMatrix();
                absoluteX += transformationMatrix.getElements()[4];
                absoluteY += transformationMatrix.getElements()[5];
                additionalTranslateToPageTop = false;
            }

            // Places the box and its children from their layout values before the computed offsets
            // are applied.
            BoxPositioner.position(layoutContext, layoutedBox[0]);

            // The vertical offset is applied first in both modes; the horizontal one is applied
            // here only when splitting, and per page in the loop otherwise.
            layoutedBox[0].translate(0F, absoluteY + pagesOffset, false, true);

            PageBox page;
            // Split mode keeps everything on the given page: nested placeholders are laid out
            // recursively, also in split mode, and inherit this box's frame owner if they have
            // none.
            if (split) {
                page = layoutContext.getPageFromNumber(pageNumber);
                layoutedBox[0].translate(absoluteX, 0F, false, true);

                Iterator iterator = placeholders[0].iterator();
                try {
                    while (iterator.hasNext()) {
                        AbsolutePlaceholder placeholder = (AbsolutePlaceholder) iterator.next();
                        if (placeholder.getFrameOwner() == null) {
                            placeholder.setFrameOwner(box.getFrameOwner());
                        }
                        // Recursion: the laid-out box becomes the containing block of each nested
                        // placeholder.
                        AbsoluteLayout(layoutContext, pageNumber, deviceSize, placeholder, layoutedBox[0], true);
                    }
                } finally {
                    // Iterators from these collections may need disposing, so each loop releases
                    // its iterator even if layout throws.
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                // In split mode deferred placeholders are not relaid; each one gets a single
                // fragment of its own box on the current page.
                Iterator deferredIterator = deferred[0].iterator();
                try {
                    while (deferredIterator.hasNext()) {
                        AbsolutePlaceholder placeholder = (AbsolutePlaceholder) deferredIterator.next();
                        placeholder.setLaidOutBox(Enumerable.toList(Aggregates.of(
                                Tuple.of(Integer.valueOf(pageNumber), placeholder.getBox()))));
                    }
                } finally {
                    if (TypeHelper.isInstance(deferredIterator, Disposable.class)) {
                        ((Disposable) deferredIterator).dispose();
                    }
                }

                list.addItem(Tuple.of(Integer.valueOf(pageNumber), layoutedBox[0]));
            } else {
                // Non-split: decide which page the first paginated pass starts on.
                PageBox currentPage = layoutContext.getPageFromNumber(pageNumber);
                if (additionalTranslateToPageTop) {
                    page = currentPage;
                    // The box stays on the current page; unless the containing block is a page, it
                    // is moved by the containing rectangle's y minus the box's current y.
                    if (!TypeHelper.isInstance(containingBlock, PageBox.class)) {
                        layoutedBox[0].translate(0F, LayoutUnit.toFloat(LayoutUnit.subtract(availableSpaceVertical, box.getPositionY())), false, true);
                    }
                } else {
                    // Otherwise the page is found from the box's y relative to the current page's
                    // content top, and both page and pageNumber move to it. The box's y is then
                    // made relative to that page by subtracting the height of the pages before it.
                    Tuple2<Integer, PageBox> newPageData = layoutContext.getPageFromYPosition(LayoutUnit.toFloat(LayoutUnit.subtract(layoutedBox[0].getPositionY(), currentPage.getContentBoxY())));
                    page = newPageData.getItem2();
                    pageNumber = newPageData.getItem1();
                    box.setPositionY(LayoutUnit.subtract(layoutedBox[0].getPositionY(), LayoutUnit.fromFloat(layoutContext.getPagesHeight(pageNumber - 1))).copy());
                }
            }

            // Closes the measuring pass's context with an unbounded height.
            layoutContext.finishBlockFormattingContext(layoutedBox[0], LayoutUnit.fromFloat(
                    Float.POSITIVE_INFINITY).copy());

            // The measuring pass filled these lists; clearing them keeps the paginated passes from
            // handling the same placeholders twice.
            placeholders[0].clear();
            deferred[0].clear();

            if (!split) {
                // Array wrapper so the deferred-placeholder callback sees the selector as it is
                // updated on each page.
                IndexSelector[] relativeSelector = new IndexSelector[]{null};

                // Sum of the heights of the pages already filled by this box, used as the page
                // offset for deferred placeholders.
                float previousY = 0F;

                // lay the box out page by page until the selector reports no remaining content
                while (true) {
                    // Each page gets its own formatting context, closed after the page's result is
                    // positioned.
                    layoutContext.createBlockFormattingContext();

                    // Lays out the rest of the box within the page's height plus its content top,
                    // as limited by fitMaxHeight, resuming from the previous page's selector (null
                    // on the first page).
                    Tuple2<IBox, IndexSelector> pageResult = layoutFunc.invoke(
                            Float.valueOf(layoutContext.fitMaxHeight(LayoutUnit.toFloat(LayoutUnit.add(
                                    page.getHeight(), page.getContentBoxY())))),
                            relativeSelector[0], new DeviceSize(LayoutUnit.toFloat(
                                    page.getWidth()), layoutContext.fitMaxHeight(LayoutUnit.toFloat(
                            LayoutUnit.add(page.getHeight(), page.getContentBoxY())))),
                            placeholders[0]);

                    Iterator placeholderIterator = placeholders[0].iterator();
                    try {
                        while (placeholderIterator.hasNext()) {
                            AbsolutePlaceholder placeholder = (AbsolutePlaceholder) placeholderIterator.next();
                            // Placeholders whose style position equals 6 are laid out against the
                            // page and in split mode; the others use the first-pass box as
                            // containing block.
                            boolean inPageOrigin = placeholder.getStyle().getPosition() == 6;
                            if (placeholder.getFrameOwner() == null) {
                                placeholder.setFrameOwner(box.getFrameOwner());
                            }
                            AbsoluteLayout(layoutContext, pageNumber, deviceSize,
                                    placeholder, inPageOrigin ? page : layoutedBox[0], split || inPageOrigin);
                        }
                    } finally {
                        if (TypeHelper.isInstance(placeholderIterator, Disposable.class)) {
                            ((Disposable) placeholderIterator).dispose();
                        }
                    }

                    // Updated before the deferred placeholders run, so their callbacks see the
                    // selector that this page returned.
                    relativeSelector[0] = pageResult.getItem2();
                    IBox result = pageResult.getItem1();

                    Iterator deferredIterator = deferred[0].iterator();
                    try {
                        while (deferredIterator.hasNext()) {
                            final AbsolutePlaceholder placeholder = (AbsolutePlaceholder) deferredIterator.next();
                            // Deferred placeholders are split across pages relative to this box.
                            // The callback supplies the y on each later page by relaying this box
                            // with a selector narrowed to the placeholder's source box.
                            RelativeLayout(previousY + pagesOffset, layoutContext, placeholder,
                                    new AsyncFunc1<PageBox, Float>() {

                                        @Override
                                        public Float invoke(PageBox targetPage) {
                                            return AbsoluteLayout.RelativeBoxPositionY(
                                                    box, placeholder.getSrcBox(), layoutContext,
                                                    deviceSize, layoutedBox[0], targetPage,
                                                    relativeSelector[0] != null
                                                            ? relativeSelector[0].getRelativeSelector(box,
                                                            placeholder.getSrcBox(), Arrays2.toList(Arrays2.asEnumerable(new int[0])))
                                                            : null);
                                        }
                                    });
                        }
                    } finally {
                        if (TypeHelper.isInstance(deferredIterator, Disposable.class)) {
                            ((Disposable) deferredIterator).dispose();
                        }
                    }

                    // Cleared after each page so placeholders collected on one page are not relaid
                    // on the next.
                    placeholders[0].clear();
                    deferred[0].clear();

                    BoxPositioner.position(layoutContext, result);
                    // The horizontal offset is applied per page because each page's result is a
                    // new box.
                    result.translate(absoluteX, 0F, false, true);

                    layoutContext.finishBlockFormattingContext(result, LayoutUnit.fromFloat(layoutContext.fitMaxHeight(LayoutUnit.toFloat(page.getHeight()))));

                    // One entry per page. A null selector means the box ended on this page, which
                    // is the only way out of the loop.
                    list.addItem(Tuple.of(Integer.valueOf(pageNumber), result));
                    if (relativeSelector[0] == null) {
                        return list;
                    }

                    previousY += LayoutUnit.toFloat(page.getHeight());

                    // A page break is looked for one level down: among the non-null child
                    // selectors, each non-independent one contributes its children, and any of
                    // those marked as a page break counts.
                    if (relativeSelector[0] != null && relativeSelector[0].hasChildren()) {
                        IGenericEnumerable<IndexSelector> indexSelectors = Enumerable.where(
                                IndexSelector.class,
                                relativeSelector[0].getChildren(), new AsyncFunc1<IndexSelector, Boolean>() {
                                    @Override
                                    public Boolean invoke(IndexSelector selector) {
                                        return selector != null;
                                    }
                                });

                        boolean containsPageBreak = Enumerable.any(Aggregates.select(IndexSelector.class,
                                indexSelectors,
                                new AsyncFunc1<IndexSelector, IGenericEnumerable<IndexSelector>>() {
                                    @Override
                                    public IGenericEnumerable<IndexSelector> invoke(IndexSelector sel) {
                                        return sel.isIndependent() ? Arrays2.asEnumerable(new IndexSelector[0]) : sel.getChildren();
                                    }
                                }),
                                new AsyncFunc1<IndexSelector, Boolean>() {

                                    @Override
                                    public Boolean invoke(IndexSelector sl) {
                                        return sl.isPageBreak();
                                    }
                                }
                        );

                        // When such a break exists, the next page must come after every page
                        // already used by placeholders sitting two levels below the result. For
                        // example, if this is page 3 and a nested placeholder has fragments on
                        // pages 3 and 5, pageNumber becomes 5 and the loop continues on page 6.
                        if (containsPageBreak) {
                            // continue after the last page used by nested absolute placeholders
                            IGenericEnumerable<Integer> placeholderPages = Enumerable.selectMany(Enumerable.where(IBox.class,
                                    Aggregates.select(IBox.class,
                                            result.getChildren(),
                                            new AsyncFunc1<IBox, IGenericEnumerable<IBox>>() {
                                                @Override
                                                public IGenericEnumerable<IBox> invoke(IBox b) {
                                                    return b.getChildren();
                                                }
                                            }),
                                    new AsyncFunc1<IBox, Boolean>() {
                                        @Override
                                        public Boolean invoke(IBox b) {
                                            return TypeHelper.isInstance(b, AbsolutePlaceholder.class);
                                        }
                                    }),
                                    new AsyncFunc1<IBox, IGenericEnumerable<Integer>>() {
                                        @Override
                                        public IGenericEnumerable<Integer> invoke(IBox b) {
                                            return Enumerable.select(KnownTypes.tuple2(), KnownTypes.INTEGER,
                                                    ((AbsolutePlaceholder) b).getFragments(),
                                                    new AsyncFunc1<Tuple2<Integer, IBox>, Integer>() {
                                                        @Override
                                                        public Integer invoke(Tuple2<Integer, IBox> t) {
                                                            return t.getItem1();
                                                        }
                                                    });
                                        }
                                    });

                            pageNumber = MathHelper.max(pageNumber,
                                    ((Integer) Aggregates.max(Integer.class, placeholderPages)).intValue());
                        }
                    }
                    // Moves to the next page and resets the box's y to that page's content top
                    // before the next pass.
                    pageNumber++;
                    page = layoutContext.getPageFromNumber(pageNumber);
                    box.setPositionY(page.getContentBoxY().copy());
                }
            }
        }

        // Reached in split mode, or with an empty list when the box is of none of the three
        // handled kinds.
        return list;
    }

    /**
     * Solves the vertical position through MinMaxLayout, which gets the min/max-free solver
     * wrapped as a function and a false page-break flag. Returns whether y is bottom-anchored and
     * the y itself.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.AbsoluteHeight(IBox,LayoutContext,Tuple<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox>)")
    public static Tuple2<Boolean, Float> AbsoluteHeight(
            IBox box, LayoutContext layoutContext,
            Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox> dimensions) {

        AsyncFunc4<IBox, LayoutContext, Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox>, Boolean, Tuple2<Boolean, Float>> innerFunc =
                new AsyncFunc4<IBox, LayoutContext, Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox>, Boolean, Tuple2<Boolean, Float>>() {

                    // Signature text of the wrapped solver, exposed by the function object.
                    public java.lang.String getSignature() {
                        return "Aspose.Web.Sandbox.Rendering.Layouts.Absolute.AbsoluteHeightWithoutMinMax(Aspose.Web.Sandbox.Rendering.Boxes.IBox,Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext,System.Tuple<T1,T2,T3,T4,T5><Aspose.Web.Sandbox.Rendering.LayoutUnit,Aspose.Web.Sandbox.Rendering.LayoutUnit,Aspose.Web.Sandbox.Rendering.LayoutUnit,Aspose.Web.Sandbox.Rendering.LayoutUnit,Aspose.Web.Sandbox.Rendering.Boxes.IBox>,bool)";
                    }

                    // The boxed flag is unwrapped and passed on to the plain solver.
                    @Override
                    public Tuple2<Boolean, Float> invoke(IBox t1, LayoutContext t2, Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox> t3, Boolean t4) {
                        return AbsoluteLayout.AbsoluteHeightWithoutMinMax(t1, t2, t3, t4.booleanValue());
                    }

                    // Overload taking a primitive flag, calling the same solver.
                    public Tuple2<Boolean, Float> invoke(IBox t1, LayoutContext t2, Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox> t3, boolean t4) {
                        return AbsoluteLayout.AbsoluteHeightWithoutMinMax(t1, t2, t3, t4);
                    }
                };
        return MinMaxLayout.handleMinMaxHeight(box, innerFunc, layoutContext, dimensions, Boolean.valueOf(false));
    }

    /**
     * Resolves top, bottom, height and vertical margins against the containing rectangle. The
     * box's margins, and in one case its height, are written back, and it returns
     * (bottom-anchored, y). The y is measured from the box's current position: each result adds
     * the containing y minus the box's y.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.AbsoluteHeightWithoutMinMax(IBox,LayoutContext,Tuple<LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,IBox>,bool)")
    public static Tuple2<Boolean, Float> AbsoluteHeightWithoutMinMax(IBox box,
                                                                     LayoutContext layoutContext,
                                                                     Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox> dimensions, boolean pageBreakContext) {
        LayoutUnit marginTop = box.getMarginTop().copy();
        LayoutUnit marginBottom = box.getMarginBottom().copy();

        LayoutUnit paddingTop = box.getPaddingTop().copy();
        LayoutUnit paddingBottom = box.getPaddingBottom().copy();

        LayoutUnit borderTopWidth = box.getBorderTopWidth().copy();
        LayoutUnit borderBottomWidth = box.getBorderBottomWidth().copy();

        LayoutUnit height = box.getHeight().copy();
        LayoutUnit top = box.getTop().copy();
        LayoutUnit bottom = box.getBottom().copy();

        dimensions.getItem1().copy();
        LayoutUnit offsetY = dimensions.getItem2().copy();
        dimensions.getItem3().copy();
        LayoutUnit containingHeight = dimensions.getItem4().copy();

        // Vertical padding plus borders, which take space along with height and margins.
        LayoutUnit dimensionHeight = LayoutUnit.add(LayoutUnit.add(LayoutUnit.add(paddingTop, paddingBottom), borderTopWidth), borderBottomWidth).copy();
        float resultY = 0F;
        boolean autoHeight = false;

        // Shift from the box's current y to the containing rectangle's top; adding it to an offset
        // turns that offset into a move of the box.
        LayoutUnit actualBoxContainingHeight = LayoutUnit.subtract(offsetY, box.getPositionY()).copy();

        // With top, bottom and height all auto, only auto margins are zeroed; y stays 0 and the
        // box keeps its static place.
        if (top.isAuto() && bottom.isAuto() && height.isAuto()) {
            if (marginTop.isAuto()) {
                box.setMarginTop(LayoutUnit.fromInt(0).copy());
            }
            if (marginBottom.isAuto()) {
                box.setMarginBottom(LayoutUnit.fromInt(0).copy());
            }
        } else if (!top.isAuto() && !bottom.isAuto() && !height.isAuto()) {
            // all sides are defined - the remaining space goes to the auto margins
            resultY = LayoutUnit.toFloat(LayoutUnit.add(top, actualBoxContainingHeight));

            // Leftover space when every side is set. For example, containing height 400, top 50,
            // bottom 50, padding plus borders 20 and height 200 leave 80.
            LayoutUnit height2 = LayoutUnit.subtract(containingHeight, LayoutUnit.add(LayoutUnit.add(LayoutUnit.add(top, bottom), dimensionHeight), height)).copy();
            // Both margins auto share the leftover equally (40 each in the example above). If only
            // the top one is auto it takes the rest after the bottom margin; otherwise the bottom
            // margin is overwritten with the rest after the top margin.
            if (marginTop.isAuto() && marginBottom.isAuto()) {
                float heightShare = LayoutUnit.toFloat(height2) / 2.0F;
                box.setMarginBottom(LayoutUnit.fromFloat(heightShare).copy());
                box.setMarginTop(LayoutUnit.fromFloat(heightShare).copy());
            } else if (marginTop.isAuto()) {
                box.setMarginTop(LayoutUnit.subtract(LayoutUnit.fromFloat(LayoutUnit.toFloat(height2)), marginBottom).copy());
            } else {
                box.setMarginBottom(LayoutUnit.subtract(LayoutUnit.fromFloat(LayoutUnit.toFloat(height2)), marginTop).copy());
            }
        } else {
            // In the remaining cases auto margins count as zero before the leftover space is
            // computed.
            if (marginTop.isAuto()) {
                box.setMarginTop(LayoutUnit.fromInt(0).copy());
            }
            if (marginBottom.isAuto()) {
                box.setMarginBottom(LayoutUnit.fromInt(0).copy());
            }

            // Read back from the box so that margins just set to zero are included.
            LayoutUnit remainingMarginPadding = LayoutUnit.add(LayoutUnit.add(dimensionHeight, box.getMarginTop()), box.getMarginBottom()).copy();

            // With only bottom set, y is derived from the bottom edge without knowing the height,
            // so the flag tells the caller to subtract the laid-out height.
            if (top.isAuto() && height.isAuto()) {
                resultY = LayoutUnit.toFloat(LayoutUnit.add(LayoutUnit.subtract(LayoutUnit.subtract(containingHeight, bottom),
                        remainingMarginPadding), actualBoxContainingHeight));
                autoHeight = true;
            } else if (!top.isAuto() || !bottom.isAuto()) {
                // Reached only when top or bottom is set. With top auto, bottom auto and height
                // set, no branch runs and y stays 0.
                if (height.isAuto() && bottom.isAuto()) {
                    // only top is defined
                    resultY = LayoutUnit.toFloat(LayoutUnit.add(top, actualBoxContainingHeight));
                } else if (top.isAuto()) {
                    // Bottom and height set: y is the containing height minus bottom, margins with
                    // padding and borders, and height, shifted to the containing top.
                    resultY = LayoutUnit.toFloat(LayoutUnit.subtract(LayoutUnit.subtract(LayoutUnit.subtract(LayoutUnit.add(containingHeight, actualBoxContainingHeight), bottom),
                            remainingMarginPadding), height));
                } else if (height.isAuto()) {
                    // Top and bottom set with height auto: height fills the gap. For example, 400
                    // minus bottom 70, top 30 and 20 of margins with padding and borders gives
                    // 280.
                    box.setHeight(LayoutUnit.fromFloat(LayoutUnit.toFloat(LayoutUnit.subtract(LayoutUnit.subtract(LayoutUnit.subtract(containingHeight, bottom), top), remainingMarginPadding))).copy());
                    resultY = LayoutUnit.toFloat(LayoutUnit.add(top, actualBoxContainingHeight));
                } else if (bottom.isAuto()) {
                    resultY = LayoutUnit.toFloat(LayoutUnit.add(top, actualBoxContainingHeight));
                }
            }
        }
        return Tuple.of(Boolean.valueOf(autoHeight), Float.valueOf(resultY));
    }

    /**
     * Shorthand that lays out a placeholder's box without splitting.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.AbsoluteLayout(LayoutContext,int,DeviceSize,AbsolutePlaceholder,IBox,bool)")
    public static void AbsoluteLayout(LayoutContext layoutContext, int pageNumber,
                                      DeviceSize deviceSize, AbsolutePlaceholder placeholder, IBox actualContainingBlock) {
        AbsoluteLayout(layoutContext, pageNumber, deviceSize, placeholder, actualContainingBlock, false);
    }

    /**
     * Lays out the box held by a placeholder against a containing block and stores the fragments
     * on the placeholder. A relative containing block on the placeholder takes precedence, and
     * outside split mode the box is shifted down by the height of the pages before pageNumber.
     * Placeholders whose box has style position 6 are also added to the context's tables list.
     */
    public static void AbsoluteLayout(LayoutContext layoutContext, int pageNumber,
                                      DeviceSize deviceSize, AbsolutePlaceholder placeholder,
                                      IBox actualContainingBlock, boolean split) {

        // Despite its name, this is the positioned box itself; it becomes the box argument of
        // AbsoluteBoxLayout.
        IBox containingBlock = placeholder.getBox();
        float y = 0F;

        if (placeholder.getRelativeContainingBlock() != null) {
            actualContainingBlock = placeholder.getRelativeContainingBlock();
            if (!split) {
                // A page number of 1 asks for the height of page 0, which is taken as the height
                // of no pages.
                y = layoutContext.getPagesHeight(pageNumber - 1);
            }
        }

        if (containingBlock.getStyle().getPosition() == 6) {
            layoutContext.getTables().addItem(placeholder);
        }

        placeholder.setLaidOutBox(AbsoluteBoxLayout(
                layoutContext, pageNumber, deviceSize,
                containingBlock, actualContainingBlock, y, split));
    }

    /**
     * Solves the horizontal position through MinMaxLayout's width handling, which gets the
     * min/max-free solver as a function plus the device size. Returns whether x is right-anchored
     * and the x itself.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.AbsoluteWidth(IBox,LayoutContext,Tuple<LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,IBox>,DeviceSize)")
    public static Tuple2<Boolean, Float> AbsoluteWidth(
            IBox box, LayoutContext layoutContext,
            Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox> dimensions,
            DeviceSize actualContainingDSize) {

        AsyncFunc4<IBox, LayoutContext, Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox>, DeviceSize, Tuple2<Boolean, Float>> innerFunc =
                new AsyncFunc4<IBox, LayoutContext, Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox>, DeviceSize, Tuple2<Boolean, Float>>() {

                    // Signature text of the wrapped solver, exposed by the function object.
                    public java.lang.String getSignature() {
                        return "Aspose.Web.Sandbox.Rendering.Layouts.Absolute.AbsoluteWidthWithoutMinMax(Aspose.Web.Sandbox.Rendering.Boxes.IBox,Aspose.Web.Sandbox.Rendering.Layouts.LayoutContext,System.Tuple<T1,T2,T3,T4,T5><Aspose.Web.Sandbox.Rendering.LayoutUnit,Aspose.Web.Sandbox.Rendering.LayoutUnit,Aspose.Web.Sandbox.Rendering.LayoutUnit,Aspose.Web.Sandbox.Rendering.LayoutUnit,Aspose.Web.Sandbox.Rendering.Boxes.IBox>,Aspose.Web.Sandbox.Rendering.Layouts.DeviceSize)";
                    }

                    @Override
                    public Tuple2<Boolean, Float> invoke(IBox t1, LayoutContext t2, Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox> t3, DeviceSize t4) {
                        return AbsoluteLayout.AbsoluteWidthWithoutMinMax(t1, t2, t3, t4);
                    }
                };
        return MinMaxLayout.handleMinMaxWidth(box, innerFunc, layoutContext,
                dimensions, actualContainingDSize);
    }

    /**
     * Resolves left, right, width and horizontal margins against the containing rectangle. Margins
     * and width are written back, and it returns (right-anchored, x), with x shifted by the
     * containing x minus the box's x. Auto widths shrink to fit; floating boxes go through
     * FloatingWidths instead.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.AbsoluteWidthWithoutMinMax(IBox,LayoutContext,Tuple<LayoutUnit,LayoutUnit,LayoutUnit,LayoutUnit,IBox>,DeviceSize)")
    public static Tuple2<Boolean, Float> AbsoluteWidthWithoutMinMax(IBox box,
                                                                    LayoutContext layoutContext,
                                                                    Tuple5<LayoutUnit, LayoutUnit, LayoutUnit, LayoutUnit, IBox> dimensions,
                                                                    DeviceSize actualContainingDSize) {
        LayoutUnit marginLeft = box.getMarginLeft().copy();
        LayoutUnit marginRight = box.getMarginRight().copy();

        LayoutUnit paddingLeft = box.getPaddingLeft().copy();
        LayoutUnit paddingRight = box.getPaddingRight().copy();

        LayoutUnit borderLeftWidth = box.getBorderLeftWidth().copy();
        LayoutUnit borderRightWidth = box.getBorderRightWidth().copy();

        LayoutUnit width = box.getWidth().copy();
        LayoutUnit left = box.getLeft().copy();
        LayoutUnit right = box.getRight().copy();

        LayoutUnit offsetX = dimensions.getItem1().copy();
        dimensions.getItem2().copy();
        LayoutUnit containingWidth = dimensions.getItem3().copy();
        dimensions.getItem4().copy();

        // Horizontal padding plus borders, which take space along with width and margins.
        LayoutUnit dimensionWidth = LayoutUnit.add(LayoutUnit.add(LayoutUnit.add(paddingLeft, paddingRight), borderLeftWidth), borderRightWidth).copy();
        float resultX = 0F;
        boolean autoWidth = false;

        LayoutUnit actualBoxContainingWidth = LayoutUnit.subtract(offsetX, box.getPositionX()).copy();
        boolean isFloatBox = TypeHelper.isInstance(box, FloatingBox.class);
        // All three auto: auto margins become zero, x stays 0, and the width shrinks to fit in the
        // containing width less padding, borders and margins.
        if (left.isAuto() && right.isAuto() && width.isAuto()) {
            if (marginLeft.isAuto()) {
                box.setMarginLeft(LayoutUnit.fromInt(0).copy());
            }
            if (marginRight.isAuto()) {
                box.setMarginRight(LayoutUnit.fromInt(0).copy());
            }

            if (isFloatBox) {
                FloatingWidths.shrinkFlag(box, actualContainingDSize, dimensions.getItem5());
            } else {
                // shrink-to-fit
                box.setWidth(LayoutUnit.fromFloat(PreferredWidths.shrinkToFit(layoutContext,
                        box, LayoutUnit.toFloat(LayoutUnit.subtract(containingWidth,
                                LayoutUnit.add(LayoutUnit.add(dimensionWidth, box.getMarginLeft()), box.getMarginRight())))))
                        .copy());
            }
        } else if (!left.isAuto() && !right.isAuto() && !width.isAuto()) {
            // all sides are defined - the remaining space goes to the auto margins
            resultX = LayoutUnit.toFloat(LayoutUnit.add(left, actualBoxContainingWidth));

            // Leftover space when every side is set. For example, containing width 600, left 100,
            // right 100, no padding or borders, and width 300 leave 100.
            LayoutUnit width2 = LayoutUnit.subtract(containingWidth, LayoutUnit.add(LayoutUnit.add(LayoutUnit.add(right, left), dimensionWidth), width)).copy();

            // Both margins auto share a non-negative leftover (50 each above). With width 500 the
            // leftover is -100 and goes wholly to one margin, the right one when the containing
            // block's direction is 0 and the left one otherwise.
            if (marginLeft.isAuto() && marginRight.isAuto()) {
                if (LayoutUnit.greaterThanOrEqual(width2, LayoutUnit.fromInt(0))) {
                    float widthShare = LayoutUnit.toFloat(width2) / 2.0F;
                    box.setMarginRight(LayoutUnit.fromFloat(widthShare).copy());
                    box.setMarginLeft(LayoutUnit.fromFloat(widthShare).copy());
                } else if (dimensions.getItem5().getStyle().getDirection() == 0) {
                    box.setMarginLeft(LayoutUnit.fromInt(0).copy());
                    box.setMarginRight(width2.copy());
                } else {
                    box.setMarginRight(LayoutUnit.fromInt(0).copy());
                    box.setMarginLeft(width2.copy());
                }
            } else if (marginLeft.isAuto()) {
                box.setMarginLeft(LayoutUnit.subtract(width2, marginRight).copy());
            } else if (marginRight.isAuto()) {
                box.setMarginRight(LayoutUnit.subtract(width2, marginLeft).copy());
            } else if (dimensions.getItem5().getStyle().getDirection() == 0) {
                box.setMarginRight(LayoutUnit.subtract(width2, marginLeft).copy());
            } else {
                box.setMarginLeft(LayoutUnit.subtract(width2, marginRight).copy());
            }
        } else {
            // In the remaining cases auto margins count as zero before the leftover space is
            // computed.
            if (marginLeft.isAuto()) {
                box.setMarginLeft(LayoutUnit.fromInt(0).copy());
            }
            if (marginRight.isAuto()) {
                box.setMarginRight(LayoutUnit.fromInt(0).copy());
            }

            LayoutUnit remainingMarginPadding = LayoutUnit.add(LayoutUnit.add(dimensionWidth, box.getMarginLeft()), box.getMarginRight()).copy();

            // Only right set: width shrinks to fit in the space left of the right offset, and x is
            // measured from the right edge, so the caller subtracts the final width.
            if (left.isAuto() && width.isAuto()) {
                if (isFloatBox) {
                    FloatingWidths.shrinkFlag(box, actualContainingDSize, dimensions.getItem5());
                } else {
                    box.setWidth(LayoutUnit.fromFloat(PreferredWidths.shrinkToFit(layoutContext,
                            box, LayoutUnit.toFloat(LayoutUnit.subtract(LayoutUnit.subtract(containingWidth, remainingMarginPadding),
                                    right)))).copy());
                }
                resultX = LayoutUnit.toFloat(LayoutUnit.add(LayoutUnit.subtract(LayoutUnit.subtract(containingWidth, right),
                        remainingMarginPadding), actualBoxContainingWidth));
                autoWidth = true;
            } else if (!left.isAuto() || !right.isAuto()) {
                // Reached only when left or right is set. With left and right auto and width set,
                // no branch runs and x stays 0.
                if (width.isAuto() && right.isAuto()) {
                    // only left is defined
                    if (isFloatBox) {
                        FloatingWidths.shrinkFlag(box, actualContainingDSize, dimensions.getItem5());
                    } else {
                        box.setWidth(LayoutUnit.fromFloat(PreferredWidths.shrinkToFit(layoutContext,
                                box, LayoutUnit.toFloat(LayoutUnit.subtract(LayoutUnit.subtract(containingWidth, remainingMarginPadding),
                                        left)))).copy());
                    }
                    resultX = LayoutUnit.toFloat(LayoutUnit.add(left, actualBoxContainingWidth));
                } else if (left.isAuto()) {
                    // Right and width set: x is the containing width minus right, margins with
                    // padding and borders, and width, shifted to the containing left.
                    resultX = LayoutUnit.toFloat(LayoutUnit.subtract(LayoutUnit.subtract(
                            LayoutUnit.subtract(LayoutUnit.add(containingWidth, actualBoxContainingWidth),
                                    right), remainingMarginPadding), width));
                } else if (width.isAuto()) {
                    // Left and right set with width auto: width fills the gap between them, less
                    // margins, padding and borders.
                    box.setWidth(LayoutUnit.subtract(LayoutUnit.subtract(LayoutUnit.subtract(
                            containingWidth, right), left), remainingMarginPadding).copy());
                    resultX = LayoutUnit.toFloat(LayoutUnit.add(left, actualBoxContainingWidth));
                } else if (right.isAuto()) {
                    resultX = LayoutUnit.toFloat(LayoutUnit.add(left, actualBoxContainingWidth));
                }
            }
        }
        return Tuple.of(Boolean.valueOf(autoWidth), Float.valueOf(resultX));
    }

    /**
     * Splits a box that runs past the bottom of its page into one clipped copy per page, or
     * returns a single entry when it fits. The box's y is made page-relative first, and positionY
     * is asked for the y of each later part on its page.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.RelativeBoxLayout(float,LayoutContext,IBox,Func< IPageBox, float>)")
    public static List2<Tuple2<Integer, IBox>> RelativeBoxLayout(float pagesOffsetY, LayoutContext layoutContext, IBox box, AsyncFunc1<PageBox, Float> positionY) {
        List2<Tuple2<Integer, IBox>> list = new List2<Tuple2<Integer, IBox>>();

        // Absolute y across all pages, used to find the page the box starts on.
        float currentY = pagesOffsetY + LayoutUnit.toFloat(box.getPositionY());
        Tuple2<Integer, PageBox> boxInfo = layoutContext.getPageFromYPosition(currentY);
        int pageNumber = boxInfo.getItem1();
        PageBox page = boxInfo.getItem2();
        float pagesHeight = layoutContext.getPagesHeight(pageNumber - 1);
        box.setPositionY(LayoutUnit.fromFloat(currentY - pagesHeight).copy());
        // Bottom of the margin box, compared against the end of the starting page to decide
        // whether to split.
        LayoutUnit bottom = LayoutUnit.add(box.getPositionY(), box.getMarginHeight()).copy();

        // the box spans across more than one page, so split it
        if (LayoutUnit.greaterThan(bottom, LayoutUnit.add(LayoutUnit.fromFloat(pagesHeight), page.getHeight()))) {
            // y tracks the bottom of the last page visited, and pagesHeight the top of the clip
            // rectangle.
            float y = pagesHeight;
            boolean onePageOnly;
            do {
                // Pages that yield no part move both pagesHeight and y down by the same page
                // height, so they stay equal and the next part still counts as first.
                boolean isFirst = Single.isEqual(y, pagesHeight);
                // Clips the box tree to a rectangle starting at pagesHeight, one page high as
                // limited by fitMaxHeight.
                IBox clippedBox = AbsoluteLayout.SplitRelative(box,
                        new RectangleF(0F, pagesHeight, LayoutUnit.toFloat(page.getWidth()),
                                layoutContext.fitMaxHeight(LayoutUnit.toFloat(page.getHeight()))), isFirst);
                if (!isFirst) {
                    if (clippedBox == null) {
                        return list;
                    }

                    // Moves a later part into place on its page. For example, with pagesHeight 0,
                    // y at 1000 after one 1000-high page and positionY returning 40, the part
                    // moves by -960, and its clip rectangle starts at that offset.
                    float offsetY = pagesHeight - y + positionY.invoke(page).floatValue();
                    clippedBox.translate(0F, offsetY, true, true);

                    clippedBox.setClippedBoxes(new DefaultHolder<RectangleF>(RectangleF.class, new RectangleF(0F, offsetY,
                            LayoutUnit.toFloat(page.getWidth()), LayoutUnit.toFloat(page.getHeight()))));
                }

                if (clippedBox != null) {
                    list.addItem(Tuple.of(Integer.valueOf(pageNumber), clippedBox));
                }

                // In one-page-only mode the page number does not advance and the loop stops after
                // this pass.
                onePageOnly = layoutContext.isOnePageOnly();
                if (!onePageOnly) {
                    pageNumber++;
                }

                page = layoutContext.getPageFromNumber(pageNumber);
                y += LayoutUnit.toFloat(page.getHeight());

                // An empty part shifts the box up by the next page's height, so later clipping
                // against the same rectangle sees the content that follows.
                if (clippedBox == null) {
                    box.setPositionY(LayoutUnit.subtract(box.getPositionY(), LayoutUnit.fromFloat(LayoutUnit.toFloat(page.getHeight()))).copy());
                    pagesHeight += LayoutUnit.toFloat(page.getHeight());
                }
            } while (!LayoutUnit.lessThan(bottom, LayoutUnit.fromFloat(y)) && !onePageOnly);
            return list;
        }
        // The box fits on its page and is returned unclipped, with its y already page-relative.
        list.addItem(Tuple.of(Integer.valueOf(pageNumber), box));
        return list;
    }

    /**
     * Finds where a placeholder's source box lands on a given page: the box is laid out again from
     * the selector in a fresh formatting context, and the y of the first collected placeholder
     * whose source box is childBox (compared by reference) is returned. If none matches, it
     * returns 0.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.RelativeBoxPositionY(IBox,IBox,LayoutContext,DeviceSize,IBox,IPageBox,IndexSelector)")
    public static float RelativeBoxPositionY(IBox box, IBox childBox,
                                             LayoutContext layoutContext,
                                             DeviceSize deviceSize, IBox containingBlock,
                                             PageBox page, IndexSelector selector) {
        List2<AbsolutePlaceholder> tableHeaderPlaceholders = new List2<AbsolutePlaceholder>();
        layoutContext.createBlockFormattingContext();
        // Every list argument is new and local, and only the one passed as tableHeaderPlaceholders
        // is searched afterwards.
        LayoutResult pageResult = BlockLayout.layoutBlockLevel(
                layoutContext, box, LayoutUnit.fromFloat(layoutContext.fitMaxHeight(LayoutUnit.toFloat(
                        LayoutUnit.add(page.getHeight(), page.getContentBoxY())))).copy(),
                selector, containingBlock, new DeviceSize(
                        LayoutUnit.toFloat(page.getWidth()),
                        layoutContext.fitMaxHeight(LayoutUnit.toFloat(LayoutUnit.add(page.getHeight(),
                                page.getContentBoxY())))),
                true, new List2<AbsolutePlaceholder>(),
                new List2<AbsolutePlaceholder>(), tableHeaderPlaceholders,
                new List2<LayoutUnit>());
        // Closes the formatting context opened above before the placeholders are read.
        layoutContext.finishBlockFormattingContext(pageResult.getBox(), page.getHeight().copy());

        IGenericEnumerable<AbsolutePlaceholder> foundPlaceholders =
                Enumerable.where(AbsolutePlaceholder.class, tableHeaderPlaceholders,
                        new AsyncFunc1<AbsolutePlaceholder, Boolean>() {

                            @Override
                            public Boolean invoke(AbsolutePlaceholder a) {
                                return a.getSrcBox() == childBox;
                            }
                        });
        IGenericEnumerable<Float> positionValues = Enumerable.select(
                AbsolutePlaceholder.class, KnownTypes.FLOAT, foundPlaceholders, new AsyncFunc1<AbsolutePlaceholder, Float>() {

                    @Override
                    public Float invoke(AbsolutePlaceholder a) {
                        return a.getPositionY().getValue();
                    }
                });
        return (Float) Enumerable.firstOrNull(Aggregates.toSequence(positionValues), Float.valueOf(0F));
    }

    /**
     * Splits a placeholder's box across pages with RelativeBoxLayout and stores the fragments on
     * the placeholder.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.RelativeLayout(float,LayoutContext,AbsolutePlaceholder,Func<IPageBox, float>)")
    public static void RelativeLayout(float pagesOffsetY, LayoutContext layoutContext, AbsolutePlaceholder placeholder, AsyncFunc1<PageBox, Float> positionY) {
        placeholder.setLaidOutBox(RelativeBoxLayout(pagesOffsetY, layoutContext, placeholder.getBox(), positionY));
    }

    /**
     * Returns a copy of the box tree holding only the parts that intersect rect, or null when
     * nothing does. With isFirst false, placeholders are dropped, so they appear in the first part
     * only.
     */
    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.Layouts.Absolute.SplitRelative(IBox,RectangleF,bool)")
    public static IBox SplitRelative(IBox box, RectangleF rect, boolean isFirst) {

        if (TypeHelper.isInstance(box, AbsolutePlaceholder.class)) {
            // placeholders are kept on the first part only
            return isFirst ? box : null;
        }

        // Collects the clipped children that survive, to be attached to a copy of a parent box.
        Box.ChildBoxList children = new Box.ChildBoxList();
        // The box's bounds start at x 0 with unbounded width, so the test depends on its vertical
        // range. Inline boxes use their height, and all other boxes their full height.
        boolean result = rect.intersects(((RectangleF) new Function0() {
            public RectangleF getBounds() {
                return TypeHelper.isInstance(box, InlineBox.class)
                        ? new RectangleF(0F, LayoutUnit.toFloat(box.getPositionY()), Float.POSITIVE_INFINITY,
                        LayoutUnit.toFloat(box.getHeight()))
                        : new RectangleF(0F, LayoutUnit.toFloat(box.getPositionY()), Float.POSITIVE_INFINITY,
                        LayoutUnit.toFloat(box.getFullHeight()));
            }

            @Override
            public Object invoke() {
                return getBounds();
            }
        }.invoke()).getVisibleArea());

        // Parent boxes are clipped recursively; each child is tested against the same rectangle on
        // its own.
        ParentBox containerBox = TypeHelper.castTo(box, ParentBox.class);
        if (containerBox != null) {
            Iterator iterator = containerBox.getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    IBox splittedChild = AbsoluteLayout.SplitRelative((IBox) iterator.next(),
                            rect.getVisibleArea(), isFirst);
                    if (splittedChild != null) {
                        children.add(splittedChild);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // A parent is dropped only if it neither intersects nor keeps any child; otherwise it
            // is copied with just the kept children, even when that list is empty.
            return children.size() == 0 && !result ? null : containerBox.copyWithChildren(children);
        }

        // A leaf box is cloned when it intersects, so the split parts never share the original
        // instance.
        return result ? box.cloneBox() : null;
    }
}
