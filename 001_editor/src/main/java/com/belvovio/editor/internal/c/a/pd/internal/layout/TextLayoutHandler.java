/*
 * Turns textual layout elements into paragraph boxes and placeholder shapes into run nodes, and
 * hands every other element to the base handler. A text group first goes through buildLineStyle,
 * which builds the paragraph's attribute map and also moves the shared layout state forward (root,
 * width, leading). Then collectRuns or layoutParagraphRuns turns the group's rows into a list of
 * text runs and shapes. mergeLines joins compatible neighbouring runs into TextElement children of
 * the box. Shapes reset the shared state width from their own bottom-left corner, so the next
 * paragraph measures its indent from whichever of the two wrote it last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.alignment.SideSelector;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.BlockMerger;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ICollectionView;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.ParagraphBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.TextRun;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FlowBlock;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.GroupingRegion;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemListView;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextBuilderItem;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.TextLine;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stateful handler: currentBox, layoutApplied and lastParagraph carry over from one call to the
 * next, and buildLineStyle writes to the inherited state, so the order in which elements are laid
 * out changes the result.
 */
class TextLayoutHandler extends LayoutHandler {

    /**
     * Label length above which the end of a line is always a hard break
     */
    private final int maxWordLength = 150;
    /**
     * Passed into every TextRun built by addShape, so a change through setKeepTogether affects
     * only shapes added after it.
     */
    private boolean keepTogether = false;
    /**
     * Paragraph box currently being filled; mergeLines appends every fragment except the first and
     * last through this field, and layoutRoot attaches it to the state's current item.
     */
    private LayoutNode currentBox = null;

    /**
     * Cleared when a group's parent differs from the remembered state root, and set to the group
     * at the end of buildLineStyle.
     */
    private FrameElement lastParagraph = null;

    public TextLayoutHandler(LayoutHandler parent, LayoutState state) {
        super(parent, state);
    }

    public TextLayoutHandler(LayoutState state) {
        this(null, state);
    }

    /**
     * True after this handler laid out text or a shape itself, false after delegating to the base
     * handler; layoutRoot attaches currentBox only when it is true.
     */
    private boolean layoutApplied;

    @Override
    public boolean layoutRoot(LayoutElement element) {
        // A one-element array serves as an out parameter so processElementInto can replace the
        // box; the value it leaves is written back into currentBox.
        LayoutNode[] boxHolder = new LayoutNode[]{currentBox};
        boolean result = this.processElementInto(element, boxHolder);
        currentBox = boxHolder[0];

        // After delegation box stays null and layoutApplied is false, so nothing is attached for
        // elements this handler did not build.
        if (result && layoutApplied) {
            state.getCurrentItem().addChild(currentBox);
        }

        return result;
    }

    public boolean processElementInto(LayoutElement element,
                                      LayoutNode[] box) {
        // Cleared first so the shape branch sees null and makes the shape the root node, and so no
        // stale box from an earlier call leaks out.
        box[0] = null;

        if (isTextual(element)) {
            Iterable slice = null;
            // Only FrameElement and TextLine pass isTextual, so an element that is not a TextLine
            // is taken to be a FrameElement in the else branch.
            if (element instanceof TextLine) {
                slice = (TextLine) element;
            }

            if (slice != null) {

                // A TextLine is rewrapped by copying each cursor's item into a fresh FrameElement
                // with the same parent, then recursing so that the FrameElement branch does the
                // work.
                FrameElement wrapper = new FrameElement();
                wrapper.setParent(element.getParent());
                for (NodeCursor item : (Iterable<NodeCursor>) slice) {
                    wrapper.addElement(item.getItem());
                }

                return processElementInto(wrapper, box);
            } else {
                FrameElement group = (FrameElement) element;
                // Normalized before buildLineStyle and the run layout read its rows, lines and
                // bounds.
                group.normalize();

                AttributeMap attr = this.buildLineStyle(group);
                // In mode 0 with layout type 0, and unless paragraph spacing is to be kept, keys 3
                // and 2 that buildLineStyle may have set are dropped.
                if (EditorContext.getInstance().getOptions().getMode() == 0 &&
                        EditorContext.getInstance().getOptions().getLayoutType() == 0
                        && !EditorContext.getInstance().getOptions().isKeepParagraphSpacing()) {
                    attr.removeValue(3);
                    attr.removeValue(2);
                }

                box[0] = new ParagraphBox(attr, group);
                // Set here as well because mergeLines adds fragments through currentBox and not
                // through the array.
                currentBox = box[0];

                // Mode 1 uses the simple separator pass; every other mode lets layoutParagraphRuns
                // decide per row end between a space and a hard break.
                ListBuilder items = EditorContext.getInstance().getOptions().getMode() == 1 ? this.collectRuns(group)
                        : this.layoutParagraphRuns(group, attr);
                // Zero means no run with a font size has been seen yet; runs without one are
                // skipped. For example, sizes 10, 12 and 9 leave 12, which is stored as a string
                // under key 30.
                int maxFontSize = 0;
                for (TextBuilderItem text : (Iterable<TextBuilderItem>) items) {
                    if (!text.hasFontSize())
                        continue;

                    if (maxFontSize == 0)
                        maxFontSize = text.fontSizeValue;
                    else
                        maxFontSize = MathUtil.max(maxFontSize, text.fontSizeValue);
                }

                if (maxFontSize != 0) {
                    attr.putValue(30, String.valueOf(maxFontSize));
                }

                // Runs become TextElement children of box[0] here, before the scale correction
                // below changes attr.
                mergeLines(items, box);

                if (items.size() > 0) {
                    TextBuilderItem firstText =
                            (TextBuilderItem) TypeHelper.safeCast(items.getItem(0), TextBuilderItem.class);
                    if (firstText != null && !Single.areEqual(firstText.getScale(), 1.0f)) {
                        // When the first run is scaled, key 1 moves by ascent × (1 − scale): an
                        // ascent of 8 at scale 0.75 adds 2. The scale itself goes under key 32.
                        float correction = firstText.getFont().getAscent() * (1.0f - firstText.getScale());
                        attr.putValue(1,
                                TypeHelper.box(Float.valueOf(TypeHelper.
                                        unboxAs(attr.getValue(1), float.class).floatValue()
                                        + correction)));
                        attr.putValue(32,
                                TypeHelper.box(Float.valueOf(firstText.getScale())));
                    }
                }

                layoutApplied = true;
                return true;
            }
        } else if (isShape(element)) {
            // addShape finds box[0] null here, so the shape's run becomes the returned node.
            addShape((PlaceholderElement) element, box);
            layoutApplied = true;
            return true;
        } else {
            // Other elements go to the base implementation; clearing layoutApplied keeps this
            // handler's layoutRoot from attaching a box it did not build.
            boolean result = super.layoutRoot(element);
            layoutApplied = false;
            return result;
        }
    }

    /**
     * Measures how far the shape's left edge, right edge and vertical centre lie from the same
     * edges of its unwrapped container (from 0 when there is none), and lets SideSelector choose
     * an index. Index 0 maps to alignment 0, index 1 to 2 and index 2 to 1; any other index
     * throws. The result is a new map holding only key 11.
     */
    private static AttributeMap buildShapeStyle(PlaceholderElement shape) {
        boolean[] _parentFound_ = new boolean[1];
        LayoutElement parent = BlockMerger.unwrapContainer(shape, _parentFound_);
        boolean parentFound = _parentFound_[0];

        double[] offsets = new double[]{
                MathUtil.abs(shape.getBounds().getLeft() - (parent != null ? parent.getBounds().getLeft() : 0.0f)),
                MathUtil.abs(shape.getBounds().getRight() - (parent != null ? parent.getBounds().getRight() : 0.0f)),
                MathUtil.abs(shape.getCenter().getY() - (parent != null ? parent.getCenter().getY() : 0.0f))
        };
        int[] sideSelector = new int[]{0};

        SideSelector.selectSide(offsets, sideSelector);

        int vertAlign;
        switch (sideSelector[0]) {
            case 0:
                vertAlign = 0;
                break;
            case 1:
                vertAlign = 2;
                break;
            case 2:
                vertAlign = 1;
                break;
            default:
                throw new InvalidOperationException("Please report exception.");
        }

        AttributeMap shapeAttr = new AttributeMap();
        shapeAttr.setValue(11, Integer.valueOf(vertAlign));

        return shapeAttr;
    }

    /**
     * Checks whether the element's parent is a flow block that is not horizontal
     */
    private static boolean isInVerticalFlow(LayoutElement group) {
        return group.getParent() instanceof FlowBlock &&
                !((FlowBlock) group.getParent()).isHorizontal();
    }

    /**
     * Walks the run list once and keeps one pending run that later matching runs are appended to.
     * A mismatch emits the pending run as a fragment and starts a new one. A shape flushes the
     * pending run first, so text and shapes stay in list order. currentLabel holds the last run
     * that was emitted, and the trailing separator step measures from it.
     */
    private void mergeLines(ListBuilder items, LayoutNode[] box) {
        TextBuilderItem mergedLabel = null;
        TextBuilderItem currentLabel = null;
        float labelSpaceWidth = 0.0f;
        ParagraphBox line = TypeHelper.safeCast(box[0], ParagraphBox.class);

        for (int i = 0; i < items.size(); i++) {

            TextBuilderItem current = (TextBuilderItem) TypeHelper.safeCast(items.getItem(i), TextBuilderItem.class);
            if (current == null) {
                // Flushed before the shape is added, so that text stays ahead of the shape among
                // the box's children.
                if (mergedLabel != null) {
                    box[0].addChild(toRenderedFragment(mergedLabel));
                    mergedLabel = null;
                }

                PlaceholderElement shape = (PlaceholderElement) TypeHelper.safeCast(items.getItem(i),
                        PlaceholderElement.class);
                if (shape != null)
                    addShape(shape, box);

                continue;
            }

            // Runs a run's annotations onto the line for every run, including runs that are about
            // to be merged into the pending one.
            attachRunAnnotations(current, line);

            if (mergedLabel == null) {
                // currentLabel takes the pending value, which is null here, so after a shape or at
                // the start the trailing separator step below is skipped.
                currentLabel = mergedLabel;
                mergedLabel = current;
            } else {

                // Merging needs all of: no '\r' yet in the pending text, so a hard break ends
                // merging; current.matches(pending); mode not 0; and either mode not 1 with flow
                // mode off, or layout type not 0. For example, mode 2 with flow mode off merges
                // matching runs, while mode 1 with layout type 0 never does.
                if (StringUtil.indexOf(mergedLabel.getText(), "\r") == -1 && current.matches(mergedLabel) &&
                        (EditorContext.getInstance().getOptions().getMode() != 1
                                && !EditorContext.getInstance().getOptions().isFlowMode() ||
                                EditorContext.getInstance().getOptions().getLayoutType() != 0) &&
                        EditorContext.getInstance().getOptions().getMode() != 0) {
                    mergedLabel.setText(StringUtil.concat(new String[]{mergedLabel.getText(), current.getText()}));
                } else {
                    // Goes through currentBox; when called from processElementInto it is the same
                    // paragraph box as box[0].
                    currentBox.addChild(toRenderedFragment(mergedLabel));

                    currentLabel = mergedLabel;
                    mergedLabel = current;
                }
            }
        }

        if (mergedLabel != null) {
            // When an earlier run was emitted, the last run asks computeSeparator, measuring from
            // that run's right edge, whether a separator is needed; only a single space is
            // prepended.
            if (currentLabel != null) {
                ListBuilder labelItems = new ListBuilder();
                float[] spaceWidth = new float[]{0.0f};
                String spaceAppended = mergedLabel.computeSeparator(currentLabel.getBounds().getRight(), -1.0f, spaceWidth,
                        labelItems, 0.0f, 0);
                labelSpaceWidth = spaceWidth[0];

                if (" ".equals(spaceAppended)) mergedLabel.setText(StringUtil.concat
                        (new String[]{spaceAppended, mergedLabel.getText()}));
            }

            box[0].addChild(toRenderedFragment(mergedLabel));
        }
    }

    /**
     * Adds a run's child items to a list kept under key 25 of the line's attributes, creating the
     * list on first use. Nothing happens when the run has no children or the box did not cast to
     * ParagraphBox.
     */
    private static void attachRunAnnotations(TextBuilderItem run, ParagraphBox line) {
        if (run.getChildren().size() == 0 || line == null) return;

        if (!line.getAttributes().containsKey(25)) {
            line.getAttributes().setValue(25, new ListBuilder());
        }

        ((ListBuilder) line.getAttributes().getValue(25)).addRange((ICollectionView) run.getChildren());
    }

    /**
     * Builds a TextRun that is marked to wrap unless its parent is a non-horizontal flow block. It
     * becomes the root node when box is empty and a child otherwise.
     */
    private void addShape(PlaceholderElement shape, LayoutNode[] box) {
        TextRun shapeBox = new TextRun(shape, !isInVerticalFlow(shape), this.keepTogether, shape.getContent(),
                buildShapeStyle(shape));
        if (box[0] == null) box[0] = shapeBox;
        else box[0].addChild(shapeBox);

        boolean[] _parentFound_ = new boolean[1];
        LayoutElement parent = BlockMerger.unwrapContainer(shape, _parentFound_);
        boolean parentFound = _parentFound_[0];

        // The shape's bottom-left corner, mapped into its container's local space, becomes the
        // state width; buildLineStyle then measures the next paragraph's indent from that x.
        PointF position = parent == null ? new PointF(shape.getBounds().getLeft(),
                shape.getBounds().getBottom()) :
                parent.toLocal(new PointF(shape.getBounds().getLeft(), shape.getBounds().getBottom()),
                        this.state.getOffset()).copy();
        state.setWidth(position.getX());
    }

    /**
     * Copies the run's font, ARGB colour, optional background, size, width ratio, baseline offset,
     * character spacing and horizontal scaling into a new attribute map. When font-size tracking
     * is on, the numeric size goes under key 30 and the superscript flag under key 31 is left out.
     * Highlight thickness is written only when it is nonzero.
     */
    private static TextElement toRenderedFragment(TextBuilderItem source) {
        AttributeMap textAttr = new AttributeMap();
        textAttr.setValue(23, source.getFont());
        textAttr.setValue(21, StyleConverter.convert(source.getColor()).toArgb());

        if (source.getBackColor() != null) {
            textAttr.setValue(40, StyleConverter.convert(source.getBackColor()));
        }

        textAttr.setValue(27, source.getFontSize());
        textAttr.setValue(39, source.getWidthRatio());
        textAttr.setValue(28, source.getBaselineOffset());
        textAttr.setValue(29, source.getCharSpacing());
        textAttr.setValue(6, source.getTextState().getHorizontalScaling());

        if (!EditorContext.getInstance().getOptions().isTrackFontSize()) {
            textAttr.setValue(31, source.isSuperscript());
        } else {
            textAttr.setValue(30, String.valueOf(source.fontSizeValue));
        }

        if (!Single.areEqual(source.getHighlightThickness(), 0.0f)) {
            textAttr.setValue(35, TypeHelper.box(Float.valueOf(source.getHighlightThickness())));
        }

        TextElement text = new TextElement(source.getText(), textAttr, source.getOrigin());

        return text;
    }

    /**
     * Lays out each row's TextLine children with the state index, the paragraph's left edge, and a
     * right limit that is -1 for index 0. Shapes are passed through unchanged.
     */
    private ListBuilder collectRuns(FrameElement paragraph) {
        ListBuilder items = new ListBuilder();
        for (int i = 0; i < paragraph.getLineCount(); i++) {
            ItemListView rowView = paragraph.getLine(i);
            if (rowView.getChildCount() > 1) {
                // Rows with more than one child get property 3 set to false before their children
                // are laid out.
                rowView.setProperty(3, false);
            }
            for (int j = 0; j < rowView.getChildCount(); j++) {
                TextLine lineElement = null;
                if (rowView.getChild(j) instanceof TextLine) {
                    lineElement = (TextLine) rowView.getChild(j);
                }
                if (lineElement == null) {
                    PlaceholderElement shape = null;
                    if (rowView.getChild(j) instanceof PlaceholderElement) {
                        shape = (PlaceholderElement) rowView.getChild(j);
                    }
                    if (shape != null) {
                        items.addItem(shape);
                    }
                } else {
                    ListBuilder slice = lineElement.layoutLines(this.state.getIndex(), paragraph.getBounds().getLeft(),
                            this.state.getIndex() == 0 ? -1.0f : paragraph.getBounds().getRight());

                    // Empty layouts are skipped, so they receive no separator.
                    if (slice.size() == 0) continue;

                    TextBuilderItem lastItem = null;
                    if (slice.getItem(slice.size() - 1) instanceof TextBuilderItem) {
                        lastItem = (TextBuilderItem) slice.getItem(slice.size() - 1);
                    }

                    // The last run of a text line in any row except the last row gets a trailing
                    // space, or '\r' once the state is finished.
                    if (lastItem != null && i != paragraph.getLineCount() - 1) {
                        lastItem.setText(StringUtil.concatValues(new Object[]{lastItem.getText(),
                                Character.valueOf(!this.state.isFinished() ? ' ' : '\r')}));
                    }

                    items.addRange((ICollectionView) slice);
                }
            }
        }

        return items;
    }

    /**
     * Works like collectRuns, but decides for each row end whether it is a forced break, by
     * looking ahead at the next row's first text line. Those layouts are cached in starts so that
     * each is computed once and reused when its own row comes up. Row ends go into lineEnds in
     * order, with their flags in forcedBreaks. Separators are appended in a second pass, after the
     * style decision that depends on them.
     */
    private ListBuilder layoutParagraphRuns(FrameElement paragraph, AttributeMap style) {
        ListBuilder items = new ListBuilder();
        Map<TextLine, ListBuilder> starts = new HashMap<>();
        Map<TextBuilderItem, Boolean> forcedBreaks = new HashMap<>();
        List<TextBuilderItem> lineEnds = new LinkedList<>();

        for (int i = 0; i < paragraph.getLineCount(); i++) {
            ItemListView rowView = paragraph.getLine(i);
            TextBuilderItem current = null;

            // The first text line of the next row is laid out ahead to decide how this row ends
            ListBuilder followingItems = null;
            if (i < paragraph.getLineCount() - 1) {
                ItemListView nextRowView = paragraph.getLine(i + 1);

                if (nextRowView.getChildCount() > 0 && TypeHelper.isInstance(nextRowView.getChild(0),
                        TextLine.class)) {
                    followingItems = ((TextLine) nextRowView.getChild(0))
                            .layoutLines(this.state.getIndex(), paragraph.getBounds().getLeft(),
                                    this.state.getIndex() == 0 ? -1.0f : paragraph.getBounds().getRight());
                    starts.put((TextLine) nextRowView.getChild(0), followingItems);

                    if (followingItems.size() > 0 && followingItems.getItem(0) instanceof TextBuilderItem) {
                        current = (TextBuilderItem) followingItems.getItem(0);
                    }
                }
            }

            if (rowView.getChildCount() > 1) {
                rowView.setProperty(3, false);
            }
            for (int j = 0; j < rowView.getChildCount(); j++) {
                TextLine lineElement = null;
                if (rowView.getChild(j) instanceof TextLine) {
                    lineElement = (TextLine) rowView.getChild(j);
                }

                if (lineElement == null) {
                    PlaceholderElement shape = null;
                    if (rowView.getChild(j) instanceof PlaceholderElement) {
                        shape = (PlaceholderElement) rowView.getChild(j);
                    }
                    if (shape != null) {
                        items.addItem(shape);
                    }
                } else {
                    ListBuilder slice = starts.
                            get(lineElement);
                    if (slice == null) {
                        slice = lineElement
                                .layoutLines(this.state.getIndex(), paragraph.getBounds().getLeft(),
                                        this.state.getIndex() == 0 ? -1.0f : paragraph
                                                .getBounds().getRight());
                    }

                    // Empty layouts are skipped, so they record no row end.
                    if (slice.size() == 0) continue;

                    TextBuilderItem lastItem = null;
                    lastItem = (TextBuilderItem) TypeHelper.safeCast(slice.getItem(slice.size() - 1),
                            TextBuilderItem.class);

                    if (lastItem != null && i != paragraph.getLineCount() - 1) {
                        boolean lineFill = false;
                        // A label longer than maxWordLength, for example 151 characters, forces a
                        // break. Otherwise the row end is forced when the next row's first run has
                        // character spacing wider than its measured part.
                        boolean lineTooLong = lineElement.getLabel().length() > this.maxWordLength;
                        if (!lineTooLong)
                            lineFill = current != null &&
                                    current.getCharSpacing() >
                                            TextLine.measurePart(current);
                        else
                            lineFill = false;

                        // Otherwise only the first non-blank run of the next row is tested:
                        // whether " " plus its text, less 1 unit, fits in the gap to the
                        // paragraph's right edge. With a right edge of 500, a line ending at 430
                        // and a word measuring 60, 70 ≥ 59 forces a break.
                        if (!lineTooLong && !lineFill && followingItems != null) {
                            for (TextBuilderItem inline : (Iterable<TextBuilderItem>) followingItems) {
                                if (StringUtil.isNullOrEmpty(StringUtil.trim(inline.getText(), new char[]{' '})))
                                    continue;

                                lineFill = paragraph.getBounds().getRight() - lineElement.getBounds().getRight() >=
                                        inline.getFont().measureString(
                                                StringUtil.concat(new String[]{" ", inline.getText()})) - 1.0f;
                                break;
                            }
                        }

                        lineEnds.add(lastItem);
                        forcedBreaks.put(lastItem, lineTooLong || lineFill);
                    }

                    items.addRange((ICollectionView) slice);
                }
            }
        }

        // Once the state is finished, having any recorded row end removes key 3 from the paragraph
        // style.
        if (forcedBreaks.size() > 0 && this.state.isFinished()) {
            style.removeValue(3);
        }

        for (TextBuilderItem lineEnd : lineEnds) {

            // Char 32 is a space and char 13 a carriage return. A finished state gives every row
            // end a carriage return; otherwise only forced ends get one.
            lineEnd.setText(lineEnd.getText() +
                            (!this.state.isFinished() && !forcedBreaks.get(lineEnd) ? (char) 32 : (char) 13)
            );
        }

        return items;
    }

    /**
     * Climbs from the element through its parents, the element itself included, and returns the
     * first GroupingRegion; returns null once it runs past the top.
     */
    private GroupingRegion findContainingBlock(LayoutElement sourceElement) {
        return sourceElement == null ? null : (GroupingRegion) TypeHelper.safeCast(sourceElement,
                GroupingRegion.class) != null ? (GroupingRegion) TypeHelper.safeCast(sourceElement,
                GroupingRegion.class) : findContainingBlock(sourceElement.getParent());
    }

    /**
     * Builds the paragraph attribute map from line heights, alignment, position, indent and
     * first-line margins. Along the way it moves the shared state forward: root becomes the
     * group's parent, width becomes the right edge, and leading grows. The next call's indent and
     * continuation test depend on these updates.
     */
    private AttributeMap buildLineStyle(FrameElement group) {
        AttributeMap attr = new AttributeMap();
        float originLineHeight = group.getOriginalLineHeight();
        boolean checkBlock = true;
        float addonSpace = 0.0f;
        // A parent matching the state root in both bounds and label counts as the same block as
        // the previous paragraph, so block checks are skipped. Any other parent clears
        // lastParagraph.
        if (this.state.getRoot() != null && group.getParent() != null &&
                Rectangle.areEqual(this.state.getRoot().getBounds(), group.getParent().getBounds()) &&
                StringUtil.areEqual(this.state.getRoot().getLabel(), group.getParent().getLabel())) {
            checkBlock = false;
        } else {
            this.lastParagraph = null;
        }

        GroupingRegion containingBlock = this.findContainingBlock(group.getParent());

        // A new parent with no enclosing region sets only key 13: the corrected line height at
        // index 0, the plain line height otherwise.
        if (checkBlock && containingBlock == null) {
            attr.setValue(13,
                    this.state.getIndex() == 0 ? group.getCorrectedLineHeight() : group.getLineHeight());
        } else {
            float lineHeight = group.getLineHeight();
            float correctedHeight = group.getCorrectedLineHeight();

            attr.setValue(26, correctedHeight);

            if ((EditorContext.getInstance().getOptions().getMode() == 0) &&
                    this.state.getIndex() == 0) {
                // In mode 0 at index 0, extra line height is stored as a negative value under key
                // 37 and kept in addonSpace, which key 1 later subtracts. A shortfall goes under
                // key 4 instead, and only while the state is not finished.
                if (lineHeight > correctedHeight) {
                    addonSpace = lineHeight - correctedHeight;
                    attr.setValue(37, -addonSpace);
                } else {

                    if (!this.state.isFinished())
                        attr.setValue(4, correctedHeight - lineHeight);
                }
            } else {

                if (this.state.getIndex() == 0) {
                    if (lineHeight < correctedHeight) {
                        // At index 0 only the fractional part of corrected % line height is added,
                        // and only when it is at least 0.4. For 26.5 and 12: remainder 2.5,
                        // fraction 0.5, so the line height becomes 12.5. For 25 and 12 the
                        // fraction is 0 and nothing changes.
                        float diff = correctedHeight % lineHeight;
                        diff -= (float) MathUtil.truncate(diff);
                        float adjustment = diff < 0.4 ? 0.0f : diff;

                        lineHeight += adjustment;
                    }
                }
            }

            // With a FrameElement parent in mode 0 and layout type 0, any excess moves to key 4
            // and the height is clamped. A line of 14 over a corrected 12 gives key 4 = 2 and key
            // 13 = 12.
            if (EditorContext.getInstance().getOptions().getMode() == 0 &&
                    EditorContext.getInstance().getOptions().getLayoutType() == 0 && TypeHelper.safeCast(group.getParent(),
                    FrameElement.class) != null &&
                    lineHeight > correctedHeight) {
                attr.setValue(4, lineHeight - correctedHeight);
                lineHeight = correctedHeight;
            }

            attr.setValue(13, lineHeight);
        }

        int verticalAlignment = 0;

        // Alignment is forced to 0 in mode 0 at index 0; alignment 3 also records the group's
        // height under key 6.
        if (EditorContext.getInstance().getOptions().getMode() == 0 && this.state.getIndex() == 0) {
            verticalAlignment = 0;
        } else {
            verticalAlignment = group.getVerticalAlignment();
        }
        attr.setValue(11, verticalAlignment);

        if (verticalAlignment == 3) {
            attr.setValue(6, group.getBounds().getHeight());
        }

        // Top-left corner in the parent's local space; when an enclosing region exists, only the y
        // is taken from that region's local space.
        PointF position = group.getParent() == null ? new PointF(
                group.getBounds().getLeft(), group.getBounds().getTop())
                : group.getParent().toLocal(
                new PointF(group.getBounds().getLeft(), group.getBounds().getTop()), this.state.getOffset()).copy();

        if (containingBlock != null) {
            position.setY(
                    containingBlock.toLocal(
                                    new PointF(group.getBounds().getLeft(), group.getBounds().getTop()),
                                    this.state.getOffset())
                            .copy()
                            .getY());
        }

        // Measured from the x that the previous paragraph or shape left in the state width. For
        // example, x 72 after a width of 50 gives 22.
        float indent = position.getX() - this.state.getWidth();

        if (checkBlock) {
            if (containingBlock != null && group.getChildCount() > 0) {
                float indentDefinition =
                        group.getLine(0).getBounds().getX();

                // Climbs from the state root until an ancestor matches the enclosing region by
                // bounds and label; null means no match was found.
                LayoutElement stateParent = this.state.getRoot();
                while (true) {
                    if (stateParent != null && (!Rectangle.areEqual(stateParent.getBounds(),
                            containingBlock.getBounds()) ||
                            !StringUtil.areEqual(stateParent.getLabel(),
                                    containingBlock.getLabel())))
                        stateParent = stateParent.getParent();
                    else
                        break;
                }

                // An indent above 1 with a matching ancestor is used as is. Otherwise the indent
                // is the first line's x minus the region's x: 110 − 100 gives 10.
                attr.setValue(4,
                        indent > 1.0f && stateParent != null ? indent
                                : indentDefinition - containingBlock.getBounds().getX());
            } else {
                attr.setValue(4, indent < 0.0f ? 0.0f : indent);
            }
        } else if (this.state.isFinished() || this.state.getIndex() != 0) {
            attr.setValue(4, indent < 0.0f ? 0.0f : indent);
        }

        // Remembered so the next call can recognise a continuation in the same parent.
        this.state.setRoot(group.getParent());

        // A top at or beyond the current item's key 6 value is reset to 0; for example, 720
        // against 700 gives 0.
        if (this.state.getCurrentItem().getAttributes().containsKey(6) &&
                position.getY() >= (Float) this.state.getCurrentItem().getAttributes().getValue(6)) {
            position.setY(0.0f);
        }

        attr.setValue(2, position.getY());

        if (group.getLineCount() > 1 && !this.state.isFinished() &&
                this.state.getCurrentItem().getAttributes().containsKey(6) &&
                group.getParent() != null &&
                group.getParent().getBounds().getHeight() <
                        (Float) this.state.getCurrentItem().getAttributes().getValue(6) &&
                group.getLineCount() > 1) {

            float lastHeight = 0.0f;
            // The parent is known to be non-null here, so lastHeight becomes the group's right
            // edge only when the parent has no parent of its own, and stays 0 otherwise.
            if (group.getParent() == null ||
                    group.getParent().getParent() == null) {
                lastHeight = group.getBounds().getRight();
            }

            attr.setValue(3, lastHeight < 0.0f ? 0.0f : lastHeight);
        }

        // The multiplier dampens the height-to-line ratio by a factor of five. A height of 60 over
        // an original line height of 20 gives 1 + 2/5 = 1.4, so a width of 140 adds 140 − 100 = 40
        // to the leading.
        float lineMultiplier = 1.0f + (group.getBounds().getHeight() / originLineHeight - 1.0f) / 5.0f;
        this.state.setLeading(this.state.getLeading() + group.getBounds().getWidth() -
                group.getBounds().getWidth() / lineMultiplier);

        // The bottom-right x in parent space becomes the state width, which the next paragraph's
        // indent is measured from.
        PointF stateWidth = group.getParent() == null ? new PointF(
                group.getBounds().getRight(), group.getBounds().getBottom())
                : group.getParent().toLocal(
                new PointF(group.getBounds().getRight(), group.getBounds().getBottom()), this.state.getOffset()).copy();
        this.state.setWidth(stateWidth.getX());

        Rectangle maxLabelMargins = new Rectangle();
        TextLine firstLine = (TextLine) TypeHelper.safeCast(group.getCursor(0, 0).getItem(), TextLine.class);
        float correction = 0.0f;

        if (firstLine != null) {
            float fontSize = firstLine.getMaxFontSize();

            // With lower or upper enabled, the margins come from the first item's bounds, and in
            // mode 1 or flow mode with layout type 0 the y comes from the line instead. Otherwise
            // the whole first line's bounds are used.
            if (firstLine.getLowerEnabled() || firstLine.getUpperEnabled()) {

                firstLine.getCursor(0).getItem().getBounds().copyTo(maxLabelMargins);

                if (EditorContext.getInstance().getOptions().getMode() == 1 ||
                        EditorContext.getInstance().getOptions().isFlowMode()) {
                    if (EditorContext.getInstance().getOptions().getLayoutType() == 0) {
                        maxLabelMargins.setY(firstLine.getBounds().getY());
                    }
                }
            } else
                firstLine.getBounds().copyTo(maxLabelMargins);

            correction = 0.0f;
            if (EditorContext.getInstance().getOptions().getLayoutType() != 0) {
                float diff = this.state.getWidth() - maxLabelMargins.getTop();
                // Applied only when the state width exceeds the margin top by less than the text
                // height. For example, 105 against a top of 100 with a text height of 12 gives 5.
                if (diff > 0.0f && diff < group.getTextHeight()) {
                    correction = this.state.getWidth() - maxLabelMargins.getTop();
                }
            }

            // For example, x 100 + correction 5 − font size 12 − addonSpace 2 gives 91.
            attr.setValue(1, maxLabelMargins.getX() + correction - fontSize - addonSpace);

            attr.setValue(0, maxLabelMargins.getY());

            if (EditorContext.getInstance().getOptions().isKeepStartPosition()) {
                attr.setValue(41, group.getBounds().getRight());
            }

            // The first-line width plus 1.5 × text height: a width of 200 and a text height of 12
            // give 218.
            attr.setValue(7, maxLabelMargins.getWidth() + (group.getTextHeight() * 1.5f));
        }

        this.lastParagraph = group;
        return attr;
    }

    /**
     * TextLine counts as textual because processElementInto rewraps it into a FrameElement.
     */
    private static boolean isTextual(LayoutElement node) {
        return node instanceof FrameElement || node instanceof TextLine;
    }

    private static boolean isShape(LayoutElement node) {
        return node instanceof PlaceholderElement;
    }

    public void setKeepTogether(boolean keepTogether) {
        this.keepTogether = keepTogether;
    }
}
