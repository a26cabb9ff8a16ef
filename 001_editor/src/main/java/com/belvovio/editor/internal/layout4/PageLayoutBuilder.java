/*
 * Turns laid-out lines and their runs into drawing nodes on a TransformStack, while sending
 * structure events (paragraphs, comments, streams, fields) to a DocumentVisitor2 sink. A caller
 * opens each line with beginLine, feeds it text runs through addPendingRun and other elements
 * through the render methods, and closes it with finishLine. Text runs are buffered and drawn by
 * flushPendingRuns in three passes: backgrounds first, then glyphs grouped by hyperlink name, then
 * strike lines, borders and decorations. Shapes, annotations, bookmarks and marker lines flush
 * that buffer before drawing, so their nodes follow the text queued ahead of them. While a
 * hyperlink group is open, labelEnabled stops runs from making their own hyperlinks.
 * deferredElements carries strike lines of an inline shape over to that shape's wrapper.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import java.util.ArrayList;
import java.util.Collections;

import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Holds per-line state between beginLine and finishLine, so one instance renders one line at a
 * time.
 */
final class PageLayoutBuilder
{
	/**
	 * Line being rendered. It is set by beginLine and reset to null by finishLine; renderBorder
	 * draws nothing while it is null.
	 */
	private FieldAwareVisitor currentLine;
	/**
	 * Per-line element list, created in beginLine and appended to the renderer by finishLine after
	 * the line's group is closed.
	 */
	private ArrayList<com.belvovio.editor.internal.support.internal.ShapeElement2> lineElements;
	/**
	 * Strike lines collected by renderStrokeLine for an inline shape; renderShape hands them to
	 * the shape's wrapper and resets this to null.
	 */
	private ArrayList<com.belvovio.editor.internal.support.internal.ShapeElement2> deferredElements;
	private DocumentVisitor2 outputSink;
	private TransformStack renderer;
	private FontProperty fontProvider;
	private BorderGrid borderPainter;
	/**
	 * Buffer of runs waiting for flushPendingRuns; it is null outside a line and emptied after
	 * every flush.
	 */
	private ArrayList<TextSpan> pendingRuns;
	private HiddenRunTracker tracker;
	/**
	 * False while a field group from beginFieldGroup is open, so createFieldBookmark gives no
	 * per-run hyperlinks inside the group's own hyperlink.
	 */
	private boolean labelEnabled = true;
	/**
	 * Direction of the whole output. Runs are reversed in renderRunChildren only when both this
	 * and the span are right-to-left, and clusters in renderTextRun only when the span is
	 * right-to-left and this is false.
	 */
	private boolean rightToLeft;
	private static float[] doubleStrikeOffsets = {0.18f, 0.28f};

	PageLayoutBuilder(TransformStack renderer, DocumentVisitor2 outputSink, FontProperty fontProvider,
			boolean rightToLeft)
	{
		this.renderer = renderer;
		this.outputSink = outputSink;
		// Border state persists across runs and lines, so a bordered stretch can span several runs
		// until a right edge resolves it.
		this.borderPainter = new BorderGrid(1);
		this.tracker = new HiddenRunTracker(renderer);
		this.rightToLeft = rightToLeft;
		this.fontProvider = fontProvider;
	}

	/**
	 * Must run before any run of the line is queued or drawn, because it creates pendingRuns and
	 * places the renderer at the line's offset.
	 */
	final void beginLine(FieldAwareVisitor line) throws Exception
	{
		this.currentLine = line;
		this.pendingRuns = new ArrayList<TextSpan>();
		// A top-level line gets its own transformed group with an empty clip; a nested line only
		// moves the renderer's offset. finishLine undoes each case in the matching way.
		if (((ControlItemList)this.currentLine.source).isTopLevel())
		{
			this.renderer.addTransformed(this.currentLine.getPackedOffset()).setClip(
				ColumnCollection.of(RectF.empty()));
		}
		else
		{
			this.renderer.setOffset(this.currentLine.getPackedOffset());
		}

		// The buffers are created before addLineNumberLabel, because that call queues a run into
		// pendingRuns.
		this.lineElements = new ArrayList<com.belvovio.editor.internal.support.internal.ShapeElement2>();
		// The line number label is only queued here, so it is drawn with the line's first batch of
		// text in flushPendingRuns.
		this.addLineNumberLabel();
		LayoutBase.layout(this.currentLine.source, 1);
	}

	/**
	 * Order matters: runs are flushed first so finishRun can feed the tracker, then the tracker's
	 * open range is closed, then the line's group is closed.
	 */
	final void finishLine() throws Exception
	{
		this.flushPendingRuns();
		this.processTracker();
		if (((ControlItemList)this.currentLine.source).isTopLevel())
		{
			// Closes the paragraph and pops the group pushed in beginLine; the value returned by
			// getCurrent is not used.
			this.outputSink.visitParagraphEnd();
			this.renderer.getCurrent();
			this.renderer.popCurrent();
		}
		else
		{
			// A nested line only shifted the offset, so resetting it to zero restores the renderer
			// for the next element.
			this.renderer.setOffset(0L);
		}

		// Line elements are appended after the group is popped, so they sit outside the line's
		// clipped group.
		this.emitLineElements();
		if (!this.renderer.getSettings().getBeforeRuns().isEmpty())
		{
			// Before-run decorations cover the whole line rectangle given by left, top, width and
			// height.
			this.renderer.addRectDecorations(
				new RectF(
					this.currentLine.getLeft(),
					this.currentLine.getTop(),
					this.currentLine.getWidth(),
					this.currentLine.getHeight()),
				this.renderer.getSettings().getBeforeRuns());
		}

		if (!this.renderer.getSettings().getAfterRuns().isEmpty())
		{
			// The offset value is in thousandths, as elsewhere in this class: top 100 with an
			// offset of 12000 puts the line at y 112.
			float top = this.currentLine.getTop() + ((ControlItemList)this.currentLine.source).getOffsetValue() / 1000f;
			this.renderer.addLineDecorations(
				new long[] {
					PointFactory.make(this.currentLine.getLeft(), top),
					PointFactory.make(this.currentLine.getLeft() + this.currentLine.getWidth(), top)},
				false,
				this.renderer.getSettings().getAfterRuns());
		}

		// Clearing these ends the line; beginLine has to run again before more runs are queued.
		this.currentLine = null;
		this.lineElements = null;
		this.pendingRuns = null;
	}

	/**
	 * Does nothing unless the tracker has an open range; otherwise the range is finished inside
	 * its own start/close pair on the sink.
	 */
	private void processTracker() throws Exception
	{
		if (!this.tracker.isRangeOpen())
		{
			return;
		}

		this.outputSink.visitStartOnly();
		this.tracker.finishRange();
		this.outputSink.closeStream();
	}

	private void emitLineElements()
	{
		for (com.belvovio.editor.internal.support.internal.ShapeElement2 element : this.lineElements)
		{
			this.renderer.appendNode(element);
		}
	}

	/**
	 * Queues a label with the line's number, but only when the container's isHidden() returns true
	 * and the number is positive.
	 */
	private void addLineNumberLabel() throws Exception
	{
		ControlItemList source = (ControlItemList)this.currentLine.source;
		ActionOwner container = ((ContainerNode5)source.getOwner()).getContainer();
		if (!container.isHidden())
		{
			return;
		}

		if (source.getLineNumber() <= 0)
		{
			return;
		}

		ContainerNode section = (ContainerNode)((ContainerNode5)source.getOwner()).getSectionNode();
		ListData listData = (ListData)section.getOwner();

		// The label text is the plain decimal line number, styled with the canonical form of the
		// list style's run format.
		TextPortion label = new TextPortion(Integer.toString(source.getLineNumber()));
		RunFormat format = RunFormat.getCanonicalFormat(listData.getListStyle().getRunFormat());
		label.setFormat(format);
		label.setControlItem(source);

		// For right-aligned sections the label starts one indent step past the page's left edge;
		// otherwise it sits to the left of the text. With step 18, label width 12 and indent 5 the
		// left is -18 - 12 - 5 = -35.
		if (((CellMetrics)section.getStyle()).isRightAligned())
		{
			label.setLeft(source.getPage().getLeftEdge() + ((CellMetrics)section.getStyle()).getIndentStep());
		}
		else
		{
			label.setLeft(-((CellMetrics)section.getStyle()).getIndentStep() - label.getTotalWidth()
					- source.getIndentValue());
		}

		// The top is the line's offset value minus the label's ascent plus its descent.
		label.setTop(source.getOffsetValue() - label.getAscent() + label.getDescent());
		this.addPendingRun(new SpaceRun(label));
	}

	final void addPendingRun(TextSpan span)
	{
		ListUtil.add(this.pendingRuns, span);
	}

	/**
	 * A null or empty buffer does nothing, so callers may flush freely, even outside a line.
	 */
	final void flushPendingRuns() throws Exception
	{
		if (this.pendingRuns == null || this.pendingRuns.size() == 0)
		{
			return;
		}

		// First pass: list-label bookmarks, shading rectangles and highlights for every run, in
		// their own stream, so they are appended before any glyph.
		this.outputSink.visitStartOnly();
		for (TextSpan span : this.pendingRuns)
		{
			this.renderRunBody(span, false);
		}

		this.outputSink.closeStream();
		// Second pass draws the glyphs, grouping runs that share a hyperlink name.
		this.emitPendingRuns();
		// Third pass: strike lines, tracking, borders and run decorations, drawn with each run's
		// shading applied, in a second stream.
		this.outputSink.visitStartOnly();
		for (TextSpan span : this.pendingRuns)
		{
			this.finishRun(span, true);
		}

		this.outputSink.closeStream();
		// Clearing rather than dropping the list keeps it usable for later runs of the same line.
		this.pendingRuns.clear();
	}

	/**
	 * Joins neighbouring runs with the same name into one hyperlink group. For names A, A, null,
	 * B: the first A opens a group, the second A widens it, null closes it, B opens a new one, and
	 * the call after the loop closes B.
	 */
	private void emitPendingRuns() throws Exception
	{
		String name = null;
		com.belvovio.editor.internal.support.internal.ShapeResult group = null;
		for (TextSpan span : this.pendingRuns)
		{
			if ((span.getName() != null))
			{
				// name starts as null and then holds the previous run's name, so only a change of
				// name opens a new group.
				if (!StringFormatter.isSameName(span.getName(), name))
				{
					group = this.beginFieldGroup(span, group);
				}
				else
				{
					this.appendToFieldGroup(span, group);
				}
			}
			else
			{
				this.endFieldGroup(group);
				group = null;
			}

			// The run is drawn after group handling, so its nodes go into the group that was just
			// pushed on the renderer.
			this.renderRun(span);
			name = span.getName();
		}

		this.endFieldGroup(group);
	}

	/**
	 * Closes any earlier group first, so two differently named neighbours never nest.
	 */
	private com.belvovio.editor.internal.support.internal.ShapeResult beginFieldGroup(TextSpan span,
			com.belvovio.editor.internal.support.internal.ShapeResult group) throws Exception
	{
		this.endFieldGroup(group);
		// Stops per-run hyperlinks until endFieldGroup, since the group carries one hyperlink for
		// all its runs.
		this.labelEnabled = false;
		group = new com.belvovio.editor.internal.support.internal.ShapeResult();
		// The hyperlink takes the first run's bounds in renderer coordinates, along with its name,
		// description and screen tip.
		com.belvovio.editor.internal.support.internal.HyperlinkItem hyperlink = new com.belvovio.editor.internal.support.internal.HyperlinkItem(
			this.renderer.transformRect(span.getBounds()), span.getName(),
			span.getDescription(), span.getScreenTip());
		group.setHyperlink(hyperlink);
		this.outputSink.visitComment(hyperlink);
		// Pushing the group makes the renderer put later nodes inside it until endFieldGroup pops
		// it.
		this.renderer.pushCurrent(group);
		return group;
	}

	/**
	 * A null group is a no-op, so callers may call this whether or not a group is open. The steps
	 * undo beginFieldGroup in reverse order.
	 */
	private void endFieldGroup(com.belvovio.editor.internal.support.internal.ShapeResult group)
	{
		if (group == null)
		{
			return;
		}

		this.outputSink.visitParagraphEnd();
		this.renderer.getCurrent();
		this.renderer.popCurrent();
		this.outputSink.visitCommentEnd();
		this.labelEnabled = true;
	}

	/**
	 * Widens the group element's bounds to the union with the new run's transformed bounds, so it
	 * covers every run in the group.
	 */
	private void appendToFieldGroup(TextSpan span, com.belvovio.editor.internal.support.internal.ShapeResult group)
			throws Exception
	{
		group.getElement().setBounds(
			RectF.union(group.getElement().getBounds(),
				this.renderer.transformRect(span.getBounds())));
	}

	/**
	 * Reports the run to the sink, applies the run's shading for the draw, and resets it
	 * afterwards so it does not carry over to the next run.
	 */
	private void renderRun(TextSpan span) throws Exception
	{
		this.notifyRunStart(span);
		this.renderer.applyShading(span.getFont().getShading());
		// Code 0x3203 marks a run that is cast to TabLeaderField and drawn as a tab; space-like
		// codes get a visible mark only when paragraph marks are shown.
		if (span.getPortion().getCode() == 0x3203)
		{
			this.renderSymbolRun((TabLeaderField)span);
		}
		else if (CharacterClassifier.isSpaceLike(span.getPortion().getCode()) &&
				this.renderer.getSettings().isShowParagraphMarks())
		{
			this.renderByType(span);
		}
		else
		{
			this.renderText(span);
		}

		this.renderer.resetShading();
	}

	private void notifyRunStart(TextSpan span) throws Exception
	{
		this.outputSink.visitParagraph(span);
	}

	/**
	 * Four codes draw a degree sign, one a bullet, and two draw square symbols, each centred in
	 * the run. Any other code falls back to ordinary text.
	 */
	private void renderByType(TextSpan span) throws Exception
	{
		switch (span.getPortion().getCode())
		{
			case 0x2613:
			case 0x2A10:
			case 0x2A11:
			case 0x2A12:
				this.renderTextLabel(span, SymbolConstants.DEGREE_SIGN, span.getBox());
				return;

			case 0x2A02:
				this.renderTextLabel(span, SymbolConstants.BULLET, span.getBox());
				return;

			case 0x2A1E:
				this.renderTextLabel(span, SymbolConstants.ENCLOSING_SQUARE, span.getBox());
				return;

			case 0x2A1F:
				this.renderTextLabel(span, SymbolConstants.BLACK_SQUARE_IN_SQUARE, span.getBox());
				return;
		}

		this.renderText(span);
	}

	/**
	 * Flushes first so the line follows the queued text. The line is drawn at 58% of the node's
	 * height: top 10 and height 20 give y 21.6, from the left edge to the right edge, in black at
	 * width 0.72.
	 */
	final void drawMarkerLine(TypedVisitorNode node) throws Exception
	{
		this.flushPendingRuns();
		com.belvovio.editor.internal.graphics.RectF layoutRect;
		layoutRect = node.getBounds();
		float y = layoutRect.getTop() + layoutRect.getHeight() * 0.58f;
		com.belvovio.editor.internal.support.internal.ShapeNode path = com.belvovio.editor.internal.support.internal.ShapeNode.createLine(
			this.renderer.transformPoint(PointFactory.make(layoutRect.getX(), y)),
			this.renderer.transformPoint(PointFactory.make(layoutRect.getRight(), y)));
		path.setStroke(
			new com.belvovio.editor.internal.support.internal.CharacterProperties(com.belvovio.editor.internal.support.internal.ColorValue2.BLACK,
				0.72f));
		this.renderer.appendNode(path);
	}

	/**
	 * When the sink reports complete, an invisible space mark is added first. The arrow glyph
	 * appears only when paragraph marks are shown, while the leader is drawn in every case.
	 */
	private void renderSymbolRun(TabLeaderField tab) throws Exception
	{
		if (this.outputSink.isComplete())
		{
			this.renderSpaceMark(tab);
		}

		if (this.renderer.getSettings().isShowParagraphMarks())
		{
			com.belvovio.editor.internal.support.internal.ClusterContext symbolFont = this.fontProvider.getFont("Wingdings 3", 12f, 0);
			CharacterInfo portion = tab.getPortion();
			// The glyph code is chosen by whether the parent ControlItemList is right-to-left.
			this.renderTextLabel(tab, ((ControlItemList)portion.getParent()).isRightToLeft() ? "\uf021" : "\uf022",
				symbolFont);
		}

		this.renderTabLeader(tab);
	}

	/**
	 * Draws the mark that ends a line: pilcrow, currency sign, break label or check glyph, chosen
	 * by break kind.
	 */
	final void renderEndOfLine(ChartRun endOfLine) throws Exception
	{
		boolean isEmpty = false;
		// Clean lines may skip the mark. When the sink is complete, break kinds 0, 1, 3, 4 and 10
		// first get an invisible space mark, after the buffer is flushed.
		if (!endOfLine.isDirty())
		{
			if (this.outputSink.isComplete())
			{
				switch (endOfLine.getBreakKind())
				{
					case 3:
					case 10:
					case 0:
					case 4:
					case 1:
						this.flushPendingRuns();
						this.notifyRunStart(endOfLine);
						this.renderSpaceMark(endOfLine);
						break;
				}
			}

			// A placeholder portion or hidden paragraph marks make the mark empty. That skips
			// drawing unless the story type is 5, in which case the mark is drawn with
			// selectionOnly set to true.
			isEmpty = endOfLine.getPortion().isPlaceholder() ||
					!this.renderer.getSettings().isShowParagraphMarks();
			if (endOfLine.getStoryType() != 5 && isEmpty)
			{
				return;
			}
		}

		// A dirty line reaches this point with isEmpty false, so its mark is always drawn in full.
		this.flushPendingRuns();
		this.renderer.applyShading(endOfLine.getFont().getShading());
		switch (endOfLine.getBreakKind())
		{
			case 0:
				// Kind 0 draws a check glyph; it counts as checked when the break run's format has
				// a non-zero spacing adjust.
				this.renderCheckBoxGlyph(
					endOfLine,
					((BreakRun)endOfLine.source).getRunFormat().getSpacingAdjust() != 0,
					isEmpty);
				break;

			case 3:
			case 10:
				this.renderTextWithFont(endOfLine, "\u00B6", isEmpty);
				break;

			case 4:
				this.renderTextWithFont(endOfLine, "\u00A4", isEmpty);
				break;

			case 1:
				this.renderHelperLabel(endOfLine, ".....Page Break.....", isEmpty);
				break;

			case 5:
				this.renderHelperLabel(endOfLine, ":::::Section Break (Next Page):::::", isEmpty);
				break;

			case 6:
				this.renderHelperLabel(endOfLine, ":::::Section Break (Continuous):::::", isEmpty);
				break;

			case 7:
				this.renderHelperLabel(endOfLine, ":::::Section Break (Even Page):::::", isEmpty);
				break;

			case 8:
				this.renderHelperLabel(endOfLine, ":::::Section Break (Odd Page):::::", isEmpty);
				break;

			case 9:
				this.renderHelperLabel(endOfLine, ":::::End of Section:::::", isEmpty);
				break;

			case 2:
				this.renderHelperLabel(endOfLine, ".....Column Break.....", isEmpty);
				break;

			// Break kinds outside 0 to 10 throw, since no mark is defined for them.
			default:
				throw new IllegalStateException("Unknown end of line type.");
		}

		this.renderer.resetShading();
	}

	/**
	 * Follows the last child down: returns it if it is a RunFactory2, descends if it is a Story,
	 * and gives null for any other child or an empty container.
	 */
	private static com.belvovio.editor.internal.support.internal.RunFactory2 findLastTextElement(com.belvovio.editor.internal.support.internal.Story container)
	{
		while (container.getCount() != 0)
		{
			com.belvovio.editor.internal.support.internal.RunFactory2 textElement = MapUtil.castTo(container
					.getChild(container.getCount() - 1),
				com.belvovio.editor.internal.support.internal.RunFactory2.class);
			if (textElement != null)
			{
				return textElement;
			}

			container = MapUtil.castTo(container.getChild(container.getCount() - 1),
				com.belvovio.editor.internal.support.internal.Story.class);
			if (container == null)
			{
				return null;
			}
		}

		return null;
	}

	/**
	 * Flushes first, then builds the shape node, wraps it for its node type, in a sink field layer
	 * and in a group, and appends the group.
	 */
	final void renderShape(ShapeLayoutElement shape) throws Exception
	{
		this.flushPendingRuns();
		// The hyperlink is null when the shape has no name or a field group is open; the OLE info
		// is null unless every check in createOleElement passes.
		com.belvovio.editor.internal.support.internal.HyperlinkItem hyperlink = this.createFieldBookmark(shape);
		com.belvovio.editor.internal.layout4.internal.OleObjectInfo oleObject = this.createOleElement(shape);
		if (hyperlink != null)
		{
			this.outputSink.visitComment(hyperlink);
		}

		boolean isInline = shape.isInline();
		if (isInline)
		{
			// Only inline shapes get a run background here: list label, shading and highlight,
			// with shading applied.
			this.renderRunBody(shape, true);
		}

		long packed = shape.getPackedOffset();
		com.belvovio.editor.internal.support.internal.ShapeResult result = shape.layout(this.renderer.getSettings());
		// The low 32 bits of a packed point hold x as float bits. y is moved up by the shape
		// height, so a baseline of 200 with height 50 gives a top of 150.
		packed = PointFactory.make(Float.intBitsToFloat((int)packed),
			PointFactory.yOf(packed) - shape.getShapeHeight());
		if ((result.getTransform() == null))
		{
			result.setTransform(new com.belvovio.editor.internal.support.internal.Matrix3());
		}

		// Only inline positions go through the renderer's transform; floating shapes keep their
		// own coordinates.
		if (isInline)
		{
			packed = this.renderer.transformPoint(packed);
		}

		result.getTransform().translate(Float.intBitsToFloat((int)packed), PointFactory.yOf(packed), 1);
		result.setHyperlink(hyperlink);
		if (result.getElement() != null)
		{
			// The offset now lives in the transform, so the element's bounds are reset to start at
			// 0,0 with the same size.
			result.getElement().setBounds(
				new RectF(
						PointFactory.make(0f, 0f),
						result.getElement().getBounds().getSizePacked()));
		}

		// With OLE data the result is wrapped in an outer ShapeResult that carries the object and
		// keeps the layout result as its inner node.
		if (oleObject != null)
		{
			com.belvovio.editor.internal.support.internal.ShapeResult oleResult = new com.belvovio.editor.internal.support.internal.ShapeResult();
			oleResult.setOleObject(oleObject);
			oleResult.setInner(result);
			result = oleResult;
		}

		com.belvovio.editor.internal.support.internal.Story chain = this.wrapWithLayer(shape,
			(com.belvovio.editor.internal.support.internal.ShapeElement2)wrapForNodeType(shape,
				(com.belvovio.editor.internal.support.internal.Story)result));
		com.belvovio.editor.internal.support.internal.ByteStream group = wrapInGroup(chain);
		ShapeWrapper2 wrapper = new ShapeWrapper2(shape, group, result);
		group.addChild(wrapper);
		this.renderer.appendNode(group);
		// finishRun runs after the group is appended, so strike lines it defers into
		// deferredElements can still be attached to this wrapper.
		if (isInline)
		{
			this.finishRun(shape, false);
			if (this.deferredElements != null)
			{
				wrapper.setChildShapes(this.deferredElements);
				this.deferredElements = null;
			}
		}

		// Closes the paragraph and comment opened by visitComment above.
		if (hyperlink != null)
		{
			this.outputSink.visitParagraphEnd();
			this.outputSink.visitCommentEnd();
		}
	}

	/**
	 * Node type 17 is always wrapped in a ByteStream built with 64, and type 18 also, unless the
	 * page setup is mixed type, where 262144 is used. Other types are passed through unchanged.
	 */
	private static com.belvovio.editor.internal.support.internal.Story wrapForNodeType(ShapeLayoutElement shape,
			com.belvovio.editor.internal.support.internal.Story chain)
	{
		com.belvovio.editor.internal.support.internal.Story result;
		switch (shape.getNode().getNodeType())
		{
			case 17:
				result = new com.belvovio.editor.internal.support.internal.ByteStream(64);
				result.add(chain);
				break;

			case 18:
				if (shape.getMetrics().getPageSetup().isMixedType())
				{
					result = new com.belvovio.editor.internal.support.internal.ByteStream(
						262144);
				}
				else
				{
					result = new com.belvovio.editor.internal.support.internal.ByteStream(64);
				}

				result.add(chain);
				break;

			default:
				result = chain;
				break;
		}

		return result;
	}

	/**
	 * Flushes first; a named destination is added only when the bookmark is visible under the
	 * current settings.
	 */
	final void renderNamedDestination(HeaderFooterBookmarkNode bookmark) throws Exception
	{
		this.flushPendingRuns();
		if (bookmark.isVisibleIn(this.renderer.getSettings()))
		{
			com.belvovio.editor.internal.layout4.internal.BookmarkElement destination = new com.belvovio.editor.internal.layout4.internal.BookmarkElement(
				this.renderer.transformPoint(bookmark.getPackedOffset()), bookmark.getName());
			this.renderer.appendNode(destination);
		}
	}

	/**
	 * Draws no queued runs first. The highlight is drawn before the field, and the colour is read
	 * with the run's shading applied, then the shading is reset.
	 */
	final void renderFormField(TimedEntry field) throws Exception
	{
		this.renderFontHighlight(field);
		long packed = field.getPackedOffset();
		String name = field.getName();
		this.renderer.applyShading(field.getFont().getShading());
		com.belvovio.editor.internal.support.internal.ColorValue2 color = this.renderer.findShadingFor(((CharacterInfo)field.source)
				.getRunFormat().getColor());
		this.renderer.resetShading();
		com.belvovio.editor.internal.support.internal.ColorValue2 highlight = field.getFont().getHighlightColorValue();
		com.belvovio.editor.internal.layout4.internal.FormFieldBase formField;
		// The start index picks the field kind: 0 for text, 1 for a check box, 2 for a list; any
		// other value throws.
		switch (field.getStartIndex())
		{
			case 0:
			{
				long timestamp = field.getTimestamp();
				com.belvovio.editor.internal.graphics.RectF bounds = new com.belvovio.editor.internal.graphics.RectF(
						PointFactory.make(
							Float.intBitsToFloat((int)packed),
							PointFactory.yOf(packed) - UnitConverter.toPoints(timestamp)),
						timestamp);
				// A text field with a label becomes a TextFormField; without one it becomes a
				// MultiLineFormField built with the box and the height in points.
				if (StringUtils.hasText(field.getLabel()))
				{
					formField = new com.belvovio.editor.internal.layout4.internal.TextFormField(name, bounds, field
							.getLabel(), field.getTextValue(), color, field
								.getMaxLength());
				}
				else
				{
					formField = new com.belvovio.editor.internal.layout4.internal.MultiLineFormField(name, bounds, field
							.getBox(), UnitConverter.toPoints(
								timestamp),
						field.getSeconds(),
						field.getTextValue(), color, field
								.getMaxLength());
				}
			}
			break;

			case 1:
			{
				// The check box is a square whose side is the timestamp in points, standing on the
				// baseline: a side of 10 at y 100 gives a box from 90 to 100.
				float toPoints = UnitConverter.toPoints(field.getTimestamp());
				com.belvovio.editor.internal.graphics.RectF bounds = new com.belvovio.editor.internal.graphics.RectF(
						Float.intBitsToFloat((int)packed),
						PointFactory.yOf(packed) - toPoints, toPoints, toPoints);
				com.belvovio.editor.internal.layout4.internal.CheckBoxFormField checkBox = new com.belvovio.editor.internal.layout4.internal.CheckBoxFormField(
					bounds,
					name, color, highlight,
					PointFactory.make(field.getLeft(), field.getTop()));
				checkBox.setVisibleState(field.isEnabled());
				formField = checkBox;
			}
			break;

			case 2:
				int index = field.getLevel();
				ArrayList<String> values;

				values = field.getValues();
				// An empty list gets one blank entry added to the list getValues returned, so
				// index 0 is always valid; any out-of-range level becomes 0, so values [a, b] with
				// level 5 select a.
				if (values.size() <= 0)
				{
					ListUtil.add(values, " ");
				}

				if (index < 0 || index >= values.size())
				{
					index = 0;
				}

				CharacterInfo portion = field.getPortion();
				formField = new com.belvovio.editor.internal.layout4.internal.ListFormField(
					new RectF(packed, ListUtil.createEmpty(0L)),
					name,
					values, index, color, highlight, field.getBox(),
					PointFactory.make(field.getLeft(), field.getTop()),
					portion.getLocale());
				break;

			default:
				throw new IllegalStateException("Unknown form field type.");
		}

		formField.setVisible(field.isVisible());
		this.renderer.appendNode(formField);
	}

	/**
	 * Draws a square outline in the run's shading colour, and with a flag set also crosses it with
	 * two diagonals.
	 */
	final void renderAnnotation(StorageNode annotation) throws Exception
	{
		this.flushPendingRuns();
		this.notifyRunStart(annotation);
		this.renderRunBody(annotation, true);
		float width = annotation.getWidth();
		// The square stands on the line's descent: its top is (offset + descent) / 1000 minus the
		// run width, so the side equals the width.
		long transformed = this.renderer.transformPoint(
			PointFactory.make(annotation.getLeft(), (annotation.getPortion().getOffsetValue() +
					annotation.getPortion().getDescent()) /
					1000f - width));
		// An inset of 1.1 on each side shrinks the square: width 10 gives a 7.8 square starting
		// 1.1 in.
		com.belvovio.editor.internal.graphics.RectF bounds = new com.belvovio.editor.internal.graphics.RectF(
			Float.intBitsToFloat((int)transformed) + 1.1f,
			PointFactory.yOf(transformed) + 1.1f,
			annotation.getWidth() - 2.2f, annotation.getWidth() - 2.2f);
		this.renderer.applyShading(annotation.getFont().getShading());
		com.belvovio.editor.internal.support.internal.ColorValue2 color = this.renderer.findShadingFor(((ValueReader)annotation.source).getRunFormat().getColor());
		this.renderer.resetShading();
		com.belvovio.editor.internal.support.internal.ShapeNode path = com.belvovio.editor.internal.support.internal.ShapeNode.fromRect(bounds);
		path.setStroke(new com.belvovio.editor.internal.support.internal.CharacterProperties(color, 0.7f));
		this.renderer.appendNode(path);
		if (annotation.hasFlag())
		{
			com.belvovio.editor.internal.support.internal.CharacterProperties pen = new com.belvovio.editor.internal.support.internal.CharacterProperties(color, 0.5f);
			com.belvovio.editor.internal.support.internal.ShapeNode path2 = com.belvovio.editor.internal.support.internal.ShapeNode.createLine(
				bounds.getLocationPacked(),
				PointFactory.make(bounds.getRight(), bounds.getBottom()));
			path2.setStroke(pen);
			this.renderer.appendNode(path2);
			com.belvovio.editor.internal.support.internal.ShapeNode path3 = com.belvovio.editor.internal.support.internal.ShapeNode.createLine(
				PointFactory.make(bounds.getRight(), bounds.getTop()),
				PointFactory.make(bounds.getLeft(), bounds.getBottom()));
			path3.setStroke(pen);
			this.renderer.appendNode(path3);
		}

		// Shading was applied by renderRunBody, so finishRun is called without applying it again.
		this.finishRun(annotation, false);
	}

	/**
	 * Works out colours, the position with emboss or engrave shift and an optional scale matrix,
	 * then draws the run whole or split into lines.
	 */
	private void renderText(TextSpan span) throws Exception
	{
		com.belvovio.editor.internal.support.internal.ColorValue2 color;
		Font font = span.getFont();
		color = this.renderer.combineShading(span.getFont().getColorValue(),
			span.getPortion().getRunFormat().getHighlight());
		com.belvovio.editor.internal.support.internal.ColorValue2 fillColor = pickTextColor(span, color);
		com.belvovio.editor.internal.support.internal.ColorValue2 lineColor = pickOutlineColor(
			span,
			color);
		long positioned = this.renderer.transformPoint(span.getPackedOffset());
		// Emboss shifts the main text by -0.8 on both axes and engrave by +0.8; the effect copies
		// in renderEmbossedText use the opposite offsets.
		float offset = (font.getEmboss() ? -0.8f : (font.getEngrave() ? 0.8f : 0f));
		// A packed point keeps x as float bits in its low 32 bits.
		positioned = PointFactory.make(Float.intBitsToFloat((int)positioned) + offset,
			PointFactory.yOf(positioned) + offset);
		com.belvovio.editor.internal.support.internal.Matrix3 transform = null;
		// Scaling below 1 is raised to 1, so the factor is positive and the division by it is
		// defined.
		int scaleFactor = Math.max(1, font.getScaling());
		if (scaleFactor != 100)
		{
			// The matrix is built as translate, scale x, translate: at x 100 and scaling 50 it
			// translates by -50, scales x by 0.5, then translates by 200.
			transform = new com.belvovio.editor.internal.support.internal.Matrix3();
			float factor = scaleFactor / 100f;
			transform.translate(-Float.intBitsToFloat((int)positioned) * factor, 0f, 0);
			transform.scale(factor, 1f, 0);
			transform.translate(Float.intBitsToFloat((int)positioned) / factor, 0f, 0);
		}

		if (span.shouldBreakLine(this.renderer.getSettings().isShowParagraphMarks()))
		{
			this.renderRunChildren(span, positioned, transform, lineColor, fillColor);
			return;
		}

		this.renderTextRun(span, positioned, transform, lineColor, fillColor);
	}

	/**
	 * offset is the shift the renderer and emboss applied to the parent's x. Each piece keeps its
	 * own x plus that shift and shares the parent's y.
	 */
	private void renderRunChildren(TextSpan span, long position,
			com.belvovio.editor.internal.support.internal.Matrix3 transform, com.belvovio.editor.internal.support.internal.ColorValue2 lineColor,
			com.belvovio.editor.internal.support.internal.ColorValue2 fillColor) throws Exception
	{
		float offset = Float.intBitsToFloat((int)position) - Float.intBitsToFloat((int)span.getPackedOffset());
		ArrayList<TextSpan> list = span.splitIntoLines();
		if (this.rightToLeft && span.isRightToLeft())
		{
			Collections.reverse(list);
		}

		for (TextSpan item : list)
		{
			long point = PointFactory.make(Float.intBitsToFloat((int)item.getPackedOffset()) + offset,
				PointFactory.yOf(position));
			this.renderTextRun(item, point, transform, lineColor, fillColor);
		}
	}

	/**
	 * Counts UTF-16 units: each cluster adds its code point count, plus one when its first code
	 * point is outside the basic plane. Text "aX" where X is U+1F600 has length 3, and clusters
	 * [a] and [X] give 1 + 2 = 3, so the result is true.
	 */
	private static boolean clustersCoverText(Cluster[] clusters, String text)
	{
		int codeUnits = text.length();
		int assigned = 0;
		for (Cluster cluster : clusters)
		{
			assigned += cluster.getCodepointsLength();
			if (cluster.getCodepoints()[0] >= 0x10000)
			{
				assigned += 1;
			}
			// Stops as soon as the count passes the text length; only an exact match returns true.
			if (codeUnits < assigned)
			{
				return false;
			}
		}

		return codeUnits == assigned;
	}

	private void renderTextRun(TextSpan span, long position,
			com.belvovio.editor.internal.support.internal.Matrix3 transform, com.belvovio.editor.internal.support.internal.ColorValue2 lineColor,
			com.belvovio.editor.internal.support.internal.ColorValue2 fillColor) throws Exception
	{
		Cluster[] glyphs = null;
		// Runs that are not flexible draw nothing at all.
		if (!span.isFlexible())
		{
			return;
		}

		boolean RTL = !this.rightToLeft && span.isRightToLeft();
		String text = span.getText();
		// Shaping is skipped when paragraph marks replace spaces in the text, since the text drawn
		// then differs from the portion.
		if (this.renderer.getSettings().canShapeText() && span.getPortion().isText() && !this.containsControlChar(span.getText()))
		{
			glyphs = span.getPortion().getShaper().shape(span.getPortion());
			// If the clusters don't cover the text exactly, the text is rebuilt from the clusters,
			// so text and glyphs stay in step.
			if (!clustersCoverText(glyphs, text))
			{
				text = Cluster.getString(glyphs);
			}

			if (glyphs.length > 1)
			{
				if (RTL)
				{
					// Reverses a copy, leaving the shaper's array unchanged.
					Cluster[] revClusters = new Cluster[glyphs.length];
					System.arraycopy(glyphs, 0, revClusters, 0, glyphs.length);
					ArrayUtil2.reverseRange(revClusters, 0, revClusters.length);
					glyphs = revClusters;
				}
			}
		}

		text = this.replaceControlChars(text);
		if (text.length() > 1 && RTL)
		{
			text = StringUtils.normalize(text);
		}

		// For byte-encoded portions, symbol characters are remapped. Freshly laid-out clusters are
		// kept only when a mapping changed them; shaped clusters are changed in place.
		if (span.getPortion().isByteEncoded())
		{
			Cluster[] layoutGlyphs = glyphs != null ? glyphs
					: span.getPortion().getRunFormat().getTextLayout().layoutClusters(text, 0f);
			boolean glyphsRemapped = replaceGlyphs(
				layoutGlyphs,
				span.getPortion().getRunFormat().getTextLayout().getLayoutFlags());
			if (glyphs == null && glyphsRemapped)
			{
				glyphs = layoutGlyphs;
			}
		}


		// Effect copies are appended before the main text element.
		this.renderTextEffects(span, position, text, transform, glyphs);

		com.belvovio.editor.internal.support.internal.RunFactory2 textElement = this.createTextElement(span, lineColor, fillColor, position, 0f, text, transform, span
				.getPortion().getEffects(), glyphs);
		textElement.setHyperlink(this.createFieldBookmark(span));
		// The returned point's Y serves as a clip width and its X as the clip's left; only a
		// positive width clips the text.
		ShapeElement2Point slot = CellMetricsHelper.computeCellSpan(span.getPortion(), textElement.getX(),
			Float.intBitsToFloat((int)textElement.getSize()));
		if (slot.getY() > 0f)
		{
			textElement.setClip(ColumnCollection.of(new com.belvovio.editor.internal.graphics.RectF(slot.getX(), textElement.getY(),
					slot.getY(), UnitConverter
							.toPoints(
								textElement.getSize()))));
		}

		if (span.isWrapped())
		{
			textElement.markWrapped();
		}
	}

	/**
	 * Rewrites code points in place; a mapped value of 0 means the character is left as it is.
	 * Returns whether anything changed.
	 */
	private static boolean replaceGlyphs(Cluster[] glyphs, String script)
	{
		boolean changed = false;
		for (Cluster g : glyphs)
		{
			for (int i = 0; i < g.getCodepoints().length; i++)
			{
				int ch = g.getCodepoints()[i];
				int mapped = SymbolFontMap.mapSymbolChar(ch, script);
				if (mapped != 0)
				{
					g.getCodepoints()[i] = mapped;
					changed = true;
				}
			}
		}

		return changed;
	}

	/**
	 * Adds a single-space text element with default fill at the run's position, carrying the run's
	 * hyperlink.
	 */
	private void renderSpaceMark(TextSpan span) throws Exception
	{
		com.belvovio.editor.internal.support.internal.RunFactory2 textElement = new com.belvovio.editor.internal.support.internal.RunFactory2(span.getBox(),
				FillResult.defaultFill(), this.renderer.transformPoint(span.getPackedOffset()),
				" ", 0f);
		textElement.setHyperlink(this.createFieldBookmark(span));
		this.renderer.appendNode(textElement);
	}

	/**
	 * Outline fonts get no outline colour unless they also have a shadow, in which case the
	 * owner's shading colour is used, or white if that is empty. Other fonts use the text colour
	 * as the outline colour.
	 */
	private static com.belvovio.editor.internal.support.internal.ColorValue2 pickOutlineColor(TextSpan span,
			com.belvovio.editor.internal.support.internal.ColorValue2 textColor)
	{
		com.belvovio.editor.internal.support.internal.ColorValue2 lineColor;
		Font font = span.getFont();
		lineColor = ColorValue2.EMPTY_COLOR;
		if (font.getOutline())
		{
			if (font.getShadow())
			{
				lineColor = getRunColor(span);
				if (lineColor.isEmpty())
				{
					lineColor = ColorValue2.WHITE;
				}
			}
		}
		else
		{
			lineColor = textColor;
		}

		return lineColor;
	}

	/**
	 * Only outline fonts get a fill colour; all other runs get the empty colour.
	 */
	private static com.belvovio.editor.internal.support.internal.ColorValue2 pickTextColor(TextSpan span,
			com.belvovio.editor.internal.support.internal.ColorValue2 color)
	{
		if (span.getFont().getOutline())
		{
			return color;
		}

		return ColorValue2.EMPTY_COLOR;
	}

	/**
	 * The shadow copy uses pickBaseColor for both colours and is shifted by 4.2% of the font size
	 * on both axes: 24 pt gives about 1.008.
	 */
	private void renderShadowText(TextSpan span, long position, String text,
			com.belvovio.editor.internal.support.internal.Matrix3 transform, Cluster[] glyphs) throws Exception
	{
		com.belvovio.editor.internal.support.internal.ColorValue2 color = pickBaseColor(span);
		float size = span.getBox().getFontSize();
		this.createTextElement(span, color, color, position, size * 0.042f, text, transform,
			null, glyphs);
	}

	/**
	 * Draws a dark copy shifted +0.8 and a light copy shifted -0.8. Engrave swaps the two colours,
	 * so the light copy moves down-right instead.
	 */
	private void renderEmbossedText(TextSpan span, long position, String text,
			com.belvovio.editor.internal.support.internal.Matrix3 transform, Cluster[] glyphs) throws Exception
	{
		// Empty owner shading falls back to white, so the dark copy is at least grey (153, 153,
		// 153).
		com.belvovio.editor.internal.support.internal.ColorValue2 baseColor = getRunColor(span);
		if (baseColor.isEmpty())
		{
			baseColor = ColorValue2.WHITE;
		}

		com.belvovio.editor.internal.support.internal.ColorValue2 darkColor = darkenColor(baseColor);
		com.belvovio.editor.internal.support.internal.ColorValue2 lightColor = adjustShadowColor(baseColor);
		if (span.getFont().getEngrave())
		{
			com.belvovio.editor.internal.support.internal.ColorValue2 swap = lightColor;
			lightColor = darkColor;
			darkColor = swap;
		}

		this.createTextElement(span, darkColor, pickTextColor(span, darkColor), position,
			0.8f, text, transform, null, glyphs);
		this.createTextElement(span, lightColor, pickTextColor(span, lightColor), position,
			-0.8f, text, transform, null, glyphs);
	}

	/**
	 * True only when paragraph marks are shown and the text contains the space control string.
	 */
	private boolean containsControlChar(String text)
	{
		return this.renderer.getSettings().isShowParagraphMarks() &&
				text.contains(ControlChar.SPACE_STR);
	}

	/**
	 * The lineWidth argument is added to both x and y of the position; the effect copies use it as
	 * their offset.
	 */
	private com.belvovio.editor.internal.support.internal.RunFactory2 createTextElement(TextSpan span,
			com.belvovio.editor.internal.support.internal.ColorValue2 lineColor,
			com.belvovio.editor.internal.support.internal.ColorValue2 fillColor, long position, float lineWidth,
			String text,
			com.belvovio.editor.internal.support.internal.Matrix3 transform, TextEffectsRenderer effects, Cluster[] glyphs) throws Exception
	{
		// Subscript and superscript runs use the scaled font size instead of the run height, which
		// affects the width scaling below.
		float size;
		size = !span.getFont().getSubscript() && !span.getFont().getSuperscript() ? span
			.getHeight() : span.getFont().getScaledSize(true);
		com.belvovio.editor.internal.support.internal.ClusterContext font = span.getBox();
		com.belvovio.editor.internal.support.internal.RunFactory2 result = new com.belvovio.editor.internal.support.internal.RunFactory2(font, lineColor, fillColor, PointFactory
				.make(
					Float.intBitsToFloat((int)position) + lineWidth,
					PointFactory.yOf(position) + lineWidth),
			text, UnitConverter.scaleWidth(span.getAdvanceWidth(), size),
			(float)span.getRawWidth(), span.getPortion().getLocale(), glyphs);
		if (transform != null)
		{
			result.setTransform(transform);
			// The transform is locked after it is set on the element.
			result.getTransform().lock();
		}

		com.belvovio.editor.internal.support.internal.ShapeElement2 element;
		element = result;
		if (effects != null)
		{
			// Solid fills get the widths of neighbouring same-format text, so the effect can span
			// the whole stretch; other effects get NaN.
			float leadingWidth = (effects.hasSolidFill() ? computeLeadingWidth(span.getPortion())
					: Float.NaN);
			float totalWidth = (effects.hasSolidFill() ? computeTotalWidth(span.getPortion()) :
					Float.NaN);
			element = effects.renderLineAt(result, leadingWidth, totalWidth);
			// If the effect returns a container rather than a text element, the last text element
			// inside it is returned, or null if none is found.
			result = MapUtil.castTo(element, com.belvovio.editor.internal.support.internal.RunFactory2.class);
			if (result == null)
			{
				result = findLastTextElement((com.belvovio.editor.internal.support.internal.Story)element);
			}
		}

		this.renderer.appendNode(element);
		return result;
	}

	/**
	 * Adds up the widths, in thousandths, of the same-format text right before the portion: three
	 * earlier characters of 5000 each give 15.
	 */
	private static float computeLeadingWidth(CharacterInfo portion) throws Exception
	{
		int width = 0;
		portion = findPrevSibling(portion);
		while (portion != null)
		{
			width += portion.getWidth();
			portion = findPrevSibling(portion);
		}

		return width / 1000f;
	}

	/**
	 * Same sum as computeLeadingWidth, plus the portion itself and the same-format text after it.
	 */
	private static float computeTotalWidth(CharacterInfo portion) throws Exception
	{
		int total = portion.getWidth();
		for (CharacterInfo prev = findPrevSibling(portion); prev != null; prev = findPrevSibling(
			prev))
		{
			total += prev.getWidth();
		}

		for (CharacterInfo next = findNextSibling(portion); next != null; next = findNextSibling(
			next))
		{
			total += next.getWidth();
		}

		return total / 1000f;
	}

	/**
	 * Skips siblings that are not text characters. The first text character is returned only if
	 * its format matches; otherwise the result is null, which ends the chain.
	 */
	private static CharacterInfo findPrevSibling(CharacterInfo portion) throws Exception
	{
		CharacterInfo prev = (CharacterInfo)portion.getPrevSibling();
		while (prev != null)
		{
			if (CharacterClassifier.isTextCharacter(prev.getCode()))
			{
				if (prev.getRunFormat().matchesFormat(portion.getRunFormat()))
				{
					return prev;
				}

				return null;
			}

			prev = (CharacterInfo)prev.getPrevSibling();
		}

		return null;
	}

	private static CharacterInfo findNextSibling(CharacterInfo portion) throws Exception
	{
		CharacterInfo next = (CharacterInfo)portion.getNextSibling();
		while (next != null)
		{
			if (CharacterClassifier.isTextCharacter(next.getCode()))
			{
				if (next.getRunFormat().matchesFormat(portion.getRunFormat()))
				{
					return next;
				}

				return null;
			}

			next = (CharacterInfo)next.getNextSibling();
		}

		return null;
	}

	/**
	 * Keeps alpha and scales each channel to 60%, truncating: (200, 100, 50) becomes (120, 60,
	 * 30).
	 */
	static com.belvovio.editor.internal.support.internal.ColorValue2 darkenColor(com.belvovio.editor.internal.support.internal.ColorValue2 color)
	{
		return ColorValue2.fromArgb(color.getAlpha(), (int)(color.getRed() * 0.6f),
			(int)(color.getGreen() * 0.6f), (int)(color.getBlue() * 0.6f));
	}

	/**
	 * Grey or empty colours give the automatic colour (black). Otherwise the luminance drops 20% above 0.5 and rises
	 * 20% at or below it, so both 0.6 and 0.4 become 0.48.
	 */
	static com.belvovio.editor.internal.support.internal.ColorValue2 adjustShadowColor(com.belvovio.editor.internal.support.internal.ColorValue2 color)
	{
		com.belvovio.editor.internal.support.internal.ColorValue2 result = ColorValue2.BLACK;
		boolean isGray = color.isEmpty() || (color.getRed() == color.getGreen() &&
				color.getGreen() == color.getBlue());
		if (!isGray)
		{
			com.belvovio.editor.internal.support.internal.ColorFader fader = new com.belvovio.editor.internal.support.internal.ColorFader(color);
			float factor = (fader.getLuminance() > 0.5 ? 0.8f : 1.2f);
			fader.setLuminance(fader.getLuminance() * factor);
			result = fader.toColor();
		}

		return result;
	}

	/**
	 * Only owners of type ContainerNode5 have a shading colour; every other owner gives the empty
	 * colour.
	 */
	static com.belvovio.editor.internal.support.internal.ColorValue2 getRunColor(TextSpan span)
	{
		if (span.source.getOwner() instanceof ContainerNode5)
		{
			ContainerNode5 owner = (ContainerNode5)span.source
					.getOwner();
			return ((ContainerProperties)owner.getProperties()).getShadingSpec().getShadingColor();
		}

		return com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY_COLOR;
	}

	/**
	 * Shading equal to the font colour gives the automatic colour (black). Shading with any channel below 56 gives
	 * white for contrast. Everything else, empty shading included, gives light grey (192, 192,
	 * 192).
	 */
	static com.belvovio.editor.internal.support.internal.ColorValue2 pickBaseColor(TextSpan span)
	{
		com.belvovio.editor.internal.support.internal.ColorValue2 shadeColor = getRunColor(span);
		if (!shadeColor.isEmpty())
		{
			if (shadeColor.toArgb() == span.getFont().getColor().getRGB())
			{
				return ColorValue2.BLACK;
			}

			if (shadeColor.getRed() < 56 || shadeColor.getGreen() < 56 || shadeColor
					.getBlue() < 56)
			{
				return ColorValue2.WHITE;
			}
		}

		return com.belvovio.editor.internal.support.internal.ColorValue2.fromArgb(255, 192, 192, 192);
	}

	/**
	 * Same factor as the shadow offset: 24 gives 1.008.
	 */
	static float scaleToPoints(float charUnits)
	{
		return charUnits * 0.042f;
	}

	/**
	 * Text is unchanged when paragraph marks are hidden. When StringFormatter.containsChar finds
	 * the space string, the whole text becomes a single bullet; otherwise every occurrence is
	 * replaced by a bullet.
	 */
	private String replaceControlChars(String text)
	{
		if (!this.renderer.getSettings().isShowParagraphMarks())
		{
			return text;
		}

		if (StringFormatter.containsChar(text, ControlChar.SPACE_STR, StringComparison2.ORDINAL))
		{
			return SymbolConstants.BULLET;
		}

		return text.replace(ControlChar.SPACE_STR, SymbolConstants.BULLET);
	}

	/**
	 * Centres the label in the run's advance width: advance 10 and label width 6 start it 2 to the
	 * right of the run.
	 */
	private void renderTextLabel(TextSpan span, String text, com.belvovio.editor.internal.support.internal.ClusterContext font)
			throws Exception
	{
		long textSize = font.measureText(text);
		long position = PointFactory.make(
			Float.intBitsToFloat((int)span.getPackedOffset()) +
					(span.getAdvanceWidth() - Float.intBitsToFloat((int)textSize)) / 2f,
			PointFactory.yOf(span.getPackedOffset()));
		com.belvovio.editor.internal.support.internal.RunFactory2 textEl = new com.belvovio.editor.internal.support.internal.RunFactory2(font, com.belvovio.editor.internal.support.internal.ColorValue2.BLACK, ColorValue2.EMPTY_COLOR, this.renderer
				.transformPoint(position), text,
			textSize, 0f);
		textEl.setHyperlink(this.createFieldBookmark(span));
		this.renderer.appendNode(textEl);
	}

	/**
	 * Gives null for unnamed runs and while a field group is open, so the group's hyperlink isn't
	 * repeated per run.
	 */
	private com.belvovio.editor.internal.support.internal.HyperlinkItem createFieldBookmark(TextSpan span) throws Exception
	{
		if (span.getName() == null || !this.labelEnabled)
		{
			return null;
		}

		return new com.belvovio.editor.internal.support.internal.HyperlinkItem(this.renderer.transformRect(
			span.getBounds()), span.getName(), span.getDescription(),
			span.getScreenTip());
	}

	/**
	 * Returns OLE data only when OLE output is enabled, the node type is 18, the shape is a text
	 * container with render kind 1, and it has an OLE holder.
	 */
	private com.belvovio.editor.internal.layout4.internal.OleObjectInfo createOleElement(ShapeLayoutElement shape) throws Exception
	{
		if (!this.renderer.getSettings().isOleEnabled())
		{
			return null;
		}

		if (shape.getNode().getNodeType() != 18)
		{
			return null;
		}

		Shape node = (Shape)shape.getNode();
		if (!node.isTextContainer() || node.getRenderKind() != 1)
		{
			return null;
		}

		if (node.getOleFormat().getOleHolder() == null)
		{
			return null;
		}

		byte[] data;
		com.belvovio.editor.internal.support.internal.ByteStream2 buffer = new com.belvovio.editor.internal.support.internal.ByteStream2();

		// The buffer is closed in finally, including when saving throws.
		try
		{
			node.getOleFormat().getOleHolder().saveForUser(buffer, node);
			data = MapUtil.toByteArray(buffer);
		}
		finally
		{
			buffer.close();
		}

		// An empty save result gives no OLE object.
		if (data.length == 0)
		{
			return null;
		}

		// The content type comes from the stream info when present, otherwise from the registry
		// entry for the prog id.
		String contentType = node.getOleFormat().getStreamInfo() != null ? node.getOleFormat()
				.getStreamInfo().getContentType() : ExtensionRegistry.getContentTypeForProgId(
						node.getOleFormat().getProgId());
		return new com.belvovio.editor.internal.layout4.internal.OleObjectInfo(this.renderer.transformRect(shape.getBounds()), data,
			getOleDisplayName(node.getOleFormat()), contentType);
	}

	/**
	 * Tries, in order, the package display name, the suggested file name, the icon caption, then
	 * "Attachment".
	 */
	private static String getOleDisplayName(OleFormat format) throws Exception
	{
		if (format.getOlePackage() != null &&
				StringUtils.hasText(format.getOlePackage().getDisplayName()))
		{
			return format.getOlePackage().getDisplayName();
		}

		String displayName = format.getSuggestedFileName();
		if (!StringUtils.hasText(displayName))
		{
			displayName = format.getIconCaption();
		}

		if (!StringUtils.hasText(displayName))
		{
			displayName = "Attachment";
		}

		// The suggested extension is added only when PathHelper rejects the name and an extension
		// is present.
		if (!PathHelper.isValidName(displayName) && StringUtils.hasText(format
				.getSuggestedExtension()))
		{
			return PathHelper.withExtension(displayName, format.getSuggestedExtension());
		}

		return displayName;
	}

	private void renderTextWithFont(TextSpan span, String text, boolean selectionOnly) throws Exception
	{
		com.belvovio.editor.internal.support.internal.ClusterContext font;
		// Fonts that need a fallback are replaced by Times New Roman at the run's size and
		// bold/italic bits; otherwise the run's own box font is used.
		if (com.belvovio.editor.internal.support.internal.CharMapper.needsFallbackFont(span.getFont().getName()))
		{
			font = this.fontProvider.getFont("Times New Roman", (float)span
					.getFont().getSize(),
				span.getFont().getBoldItalicBits());
		}
		else
		{
			font = span.getBox();
		}

		// selectionOnly skips the emboss or shadow copies; renderTextWithEffects skips the portion
		// effects for it too.
		if (!selectionOnly)
		{
			this.renderTextEffects(span,
				this.renderer.transformPoint(span.getPackedOffset()),
				text, null, null);
		}

		com.belvovio.editor.internal.support.internal.ColorValue2 color = this.renderer.findShadingFor(span.getFont().getColorValue());
		com.belvovio.editor.internal.support.internal.ColorValue2 fillColor = pickTextColor(span, color);
		com.belvovio.editor.internal.support.internal.ColorValue2 lineColor = pickOutlineColor(span, color);
		this.renderTextWithEffects(span, text, font, lineColor, fillColor, span.getPortion()
				.getEffects(),
			selectionOnly);
	}

	private void renderTextEffects(TextSpan span, long position, String text,
			com.belvovio.editor.internal.support.internal.Matrix3 transform, Cluster[] glyphs) throws Exception
	{
		// Returns early when the run has no text effects. Emboss and engrave take precedence over
		// shadow, so a run with both gets no shadow copy.
		if (span.getPortion().getRunFormat().getTextEffects().isNoEffects())
		{
			return;
		}

		if (span.getFont().getEmboss() || span.getFont().getEngrave())
		{
			this.renderEmbossedText(span, position, text, transform, glyphs);
		}
		else if (span.getFont().getShadow())
		{
			this.renderShadowText(span, position, text, transform, glyphs);
		}
	}

	/**
	 * Break labels are drawn in 8 pt Arial, black outline, no fill and no effects.
	 */
	private void renderHelperLabel(TextSpan span, String text, boolean selectionOnly) throws Exception
	{
		com.belvovio.editor.internal.support.internal.ClusterContext font = this.fontProvider.getFont("Arial", 8f, 0);
		this.renderTextWithEffects(
			span,
			text,
			font,
			com.belvovio.editor.internal.support.internal.ColorValue2.BLACK,
			ColorValue2.EMPTY_COLOR, null, selectionOnly);
	}

	/**
	 * Chooses one of two Wingdings 3 glyph codes at 12 pt, depending on isChecked.
	 */
	private void renderCheckBoxGlyph(TextSpan span, boolean isChecked, boolean selectionOnly)
			throws Exception
	{
		com.belvovio.editor.internal.support.internal.ClusterContext font = this.fontProvider.getFont("Wingdings 3", 12f, 0);
		this.renderTextWithEffects(
			span,
			isChecked ? "\uf02a" : "\uf038",
			font,
			com.belvovio.editor.internal.support.internal.ColorValue2.BLACK,
			ColorValue2.EMPTY_COLOR, null, selectionOnly);
	}

	/**
	 * Places the text at the run's transformed offset with its measured size; effects wrap it only
	 * when not in selectionOnly mode.
	 */
	private void renderTextWithEffects(TextSpan span, String text,
			com.belvovio.editor.internal.support.internal.ClusterContext font, com.belvovio.editor.internal.support.internal.ColorValue2 lineColor,
			com.belvovio.editor.internal.support.internal.ColorValue2 fillColor, TextEffectsRenderer effects, boolean selectionOnly) throws Exception
	{
		long textSize = font.measureText(text);
		com.belvovio.editor.internal.support.internal.RunFactory2 textEl = new com.belvovio.editor.internal.support.internal.RunFactory2(font, lineColor, fillColor, this.renderer
				.transformPoint(span.getPackedOffset()), text,
			textSize, 0f, false, null, selectionOnly);
		com.belvovio.editor.internal.support.internal.ShapeElement2 element = textEl;
		if (effects != null && !selectionOnly)
		{
			element = effects.renderLine(textEl);
		}

		this.renderer.appendNode(element);
	}

	private void renderTabLeader(TabLeaderField tab) throws Exception
	{
		// Leader kinds without a character give NUL, and no leader is drawn.
		char ch = leaderCharFor(tab.getLeader());
		if (ch == '\0')
		{
			return;
		}

		// Width is in thousandths, and the character width is scaled by 1000 to match.
		int width = tab.getPortion().getWidth();
		int tabSize = (int) (tab.getBox().getCharWidth(ch) * 1000f);
		int count = tab.getPortion().getTabStepCount(tabSize, 1);
		CharacterInfo portion = tab.getPortion();
		// When no step fits, the portion's tabs are cleared and a new tab span is built with the
		// copied format, expansion set to -0.75 times the tab position and grid snap off, and the
		// count is measured again.
		if (count == 0)
		{
			tab.getPortion().clearTabs();
			portion = RunFactoryHelper.createSpanOfType(0x3203, null, 0, null);
			RunFormat format = RunFormat.copyFormat(tab.getPortion()
					.getRunFormat());
			format.setExpansion((int)(tab.getPortion().getTabPosition(tabSize) * -0.75f));
			format.setSnapToGrid(false);
			portion.setFormat(RunFormat.getCanonicalFormat(format));
			portion.setParent(tab.getPortion().getParent());
			portion.invalidate();
			count = portion.getTabStepCount(tabSize, 1);
		}

		// The character is repeated width / count times, and the remainder in thousandths moves
		// the run right: width 9500 and count 3000 give 3 characters and a shift of 0.5.
		int segmentCount = width / count;
		int remainder = width % count;
		float remainderWidth = remainder / 1000f;
		String text = StringFormatter.repeat(ch, segmentCount);

		SpaceRun leaderRun = new SpaceRun(portion, text);
		leaderRun.setPackedOffset(
			PointFactory.make(
				Float.intBitsToFloat((int)tab.getPackedOffset()) + remainderWidth,
				PointFactory.yOf(tab.getPackedOffset())));
		this.renderText(leaderRun);
	}

	/**
	 * 1 gives '.', 2 gives '-', 3 and 4 give '_', 5 gives U+2219; any other value gives NUL.
	 */
	private static char leaderCharFor(int leader)
	{
		switch (leader)
		{
			case 1:
				return '.';

			case 2:
				return '-';

			case 3:
			case 4:
				return '_';

			case 5:
				return '\u2219';
		}

		return '\0';
	}

	/**
	 * The first pass of flushPendingRuns calls this without shading; shapes and annotations pass
	 * true.
	 */
	private void renderRunBody(TextSpan span,
			boolean includeShading) throws Exception
	{
		this.renderListLabel(span);
		if (includeShading)
		{
			this.renderer.applyShading(span.getFont().getShading());
		}

		this.renderShadingRect(span);
		this.renderFontHighlight(span);
	}

	/**
	 * Adds a bookmark at the run's x with y 0 for footnote references. It needs a positioned
	 * portion with a parent and a target found through the matching footnote path.
	 */
	private void renderListLabel(TextSpan span) throws Exception
	{
		CharacterInfo portion = span.getPortion();
		if (portion.getParent() == null || !portion.getCharProps().isPositioned())
		{
			return;
		}

		// A FootnoteReferenceRun inside an ElementSlotLayout looks up the root of its owner's
		// parent; a FootnoteReference looks up the run in its section's head item.
		boolean isFootnote = portion instanceof FootnoteReferenceRun &&
				(portion.getParent() instanceof ElementSlotLayout);
		if (!isFootnote && !(portion instanceof FootnoteReference))
		{
			return;
		}

		Hyperlinkable target;
		if (isFootnote)
		{
			FootnoteReference fn = MapUtil.castTo(
				((ShapeNodeBase)portion.getOwner()
						.getParent()).getRoot(),
				FootnoteReference.class);
			target = MapUtil.castTo((Object)fn, Hyperlinkable.class);
		}
		else
		{
			ControlItemList items = ((ContainerNode5)portion.getDocumentNode()
					.getOwner().getParent().getHead())
					.getSectionItem();
			target = MapUtil.castTo(
				items.findRun(true, true),
				FootnoteReferenceRun.class);
		}

		if (target == null)
		{
			return;
		}

		String name = target.getSubAddress();
		long position = PointFactory.make(
			Float.intBitsToFloat((int)span.getPackedOffset()),
			0f);
		com.belvovio.editor.internal.layout4.internal.BookmarkElement destination = new com.belvovio.editor.internal.layout4.internal.BookmarkElement(this.renderer
				.transformPoint(
					position),
			name);
		this.renderer.appendNode(destination);
	}

	/**
	 * Order: optional shading, strike lines, tracking and border, then the shading reset. Run
	 * decorations last, and never for shapes.
	 */
	private void finishRun(TextSpan span, boolean includeShading) throws Exception
	{
		if (includeShading)
		{
			this.renderer.applyShading(span.getFont().getShading());
		}

		if (span.needsStrikeThrough())
		{
			this.renderStrikeThrough(span);
		}

		this.tracker.trackRun(span);
		this.renderBorder(span);
		this.renderer.resetShading();
		if (!this.renderer.getSettings().getRunDecorations().isEmpty() && !(span instanceof ShapeLayoutElement))
		{
			this.renderer.addRectDecorations(this.renderer.transformRect(span.getBounds()),
				this.renderer.getSettings().getRunDecorations());
		}
	}

	private void renderShadingRect(TextSpan span) throws Exception
	{
		// Portions with code 0x6404 use the shading's own visibility; all others ask the renderer.
		// Annotations (StorageNode) never get a shading rectangle.
		boolean visible = span.getPortion().getCode() == 0x6404 ? span.getFont().getShading().isVisible()
				: this.renderer.isShadingVisible(span.getFont().getShading());
		if (visible && !(span instanceof StorageNode))
		{
			ShadingPainter.paint(this.renderer.transformRect(span.getLayoutRect()), span.getFont().getShading(),
				this.renderer);
		}
	}

	/**
	 * No highlight colour means nothing is drawn; otherwise the layout rectangle is filled,
	 * clipped when the run has a clip.
	 */
	private void renderFontHighlight(TextSpan span) throws Exception
	{
		com.belvovio.editor.internal.support.internal.ColorValue2 color = span.getFont().getHighlightColorValue();
		if ((color.isEmpty()))
		{
			return;
		}

		com.belvovio.editor.internal.support.internal.ShapeNode path = com.belvovio.editor.internal.support.internal.ShapeNode.fromRect(this.renderer
				.transformRect(span.getLayoutRect()));
		if (span.hasClip())
		{
			path.setClip(ColumnCollection.of(span.getClip()));
		}

		path.setFill(new com.belvovio.editor.internal.support.internal.SolidFill2(color));
		this.renderer.appendNode(path);
	}

	/**
	 * Single strike wins over double. Images and charts strike at half their ascent, in
	 * thousandths; text at 23% of the scaled size, so 10 pt strikes 2.3 above the baseline.
	 */
	private void renderStrikeThrough(TextSpan span) throws Exception
	{
		if (span.getFont().getStrikeThrough())
		{
			float lineY = PointFactory.yOf(span.getPackedOffset());
			float offset;
			ShapeLayoutElement shapeElement = MapUtil.castTo(span,
				ShapeLayoutElement.class);
			if (shapeElement != null && shapeElement.isImageOrChart())
			{
				offset = (float)(shapeElement.getPortion().getAscent() / 2) / 1000f;
			}
			else
			{
				offset = span.getFont().getScaledSize(true) * 0.23f;
			}

			this.renderStrokeLine(span, lineY - offset);
		}
		else if (span.getFont().getDoubleStrikeThrough())
		{
			for (int i = 0; i < 2; i++)
			{
				float offset = span.getFont().getScaledSize(true) * doubleStrikeOffsets[i];
				this.renderStrokeLine(span, PointFactory.yOf(span.getPackedOffset()) - offset);
			}
		}
	}

	private void renderStrokeLine(TextSpan span, float y) throws Exception
	{
		// The line runs from the run's x across its trailing width, 5% of the scaled size thick:
		// 10 pt gives 0.5.
		long start = PointFactory.make(Float.intBitsToFloat((int)span.getPackedOffset()), y);
		long end = PointFactory.make(
			Float.intBitsToFloat((int)span.getPackedOffset()) +
					span.getTrailingWidth(), y);
		float thickness = span.getFont().getScaledSize(true) * 0.05f;
		com.belvovio.editor.internal.support.internal.ShapeNode path = com.belvovio.editor.internal.support.internal.ShapeNode.createLine(this.renderer
				.transformPoint(
					start),
			this.renderer.transformPoint(end));
		path.setStroke(new com.belvovio.editor.internal.support.internal.CharacterProperties(this.renderer.findShadingFor(span.getFont()
				.getColorValue()),
			thickness));
		com.belvovio.editor.internal.support.internal.ShapeElement2 element = path;
		if (span.getPortion().getRunFormat().getTextEffects().isNoEffects())
		{
			element = span.getPortion().getEffects().renderPath(path);
		}

		ShapeLayoutElement shapeElement = MapUtil.castTo(span,
			ShapeLayoutElement.class);
		// Inline shapes that can merge with text and need a separate line keep their strike lines
		// for renderShape to attach to the wrapper, instead of appending them now.
		if (shapeElement != null && shapeElement.canMergeWithText() && shapeElement.needsSeparateLine())
		{
			if (this.deferredElements == null)
			{
				this.deferredElements = new ArrayList<com.belvovio.editor.internal.support.internal.ShapeElement2>();
			}

			ListUtil.add(this.deferredElements, element);
			return;
		}

		this.renderer.appendNode(element);
	}

	private void renderBorder(TextSpan span) throws Exception
	{
		Border border = span.getFont().getBorder();
		// Needs a visible border, an open line and a portion marked as bordered.
		if (!border.isVisible() || this.currentLine == null || !span.getPortion()
				.hasBorder())
		{
			return;
		}

		if (!this.borderPainter.hasSegments())
		{
			this.borderPainter.advanceSegment();
		}

		// The rectangle is clamped to the line: y below zero becomes 0 and the height is capped at
		// the line height, so y -2 and height 30 on a 20-high line give y 0 and height 20.
		com.belvovio.editor.internal.graphics.RectF layoutRect = span.getBounds();
		com.belvovio.editor.internal.graphics.RectF lineRect = new com.belvovio.editor.internal.graphics.RectF(
			layoutRect.getX(), Math.max(0f, layoutRect.getY()),
			layoutRect.getWidth(), Math.min(this.currentLine.getHeight(), layoutRect.getHeight()));
		// Top and bottom always use the border; the left and right sides use it only where the
		// portion has that edge, and the default border elsewhere.
		this.borderPainter.layoutBorders(this.renderer.transformRect(lineRect),
			span.getPortion().hasLeftBorder() ? border : Border.defaultBorder,
			span.getPortion().hasRightBorder() ? border : Border.defaultBorder, border, border);
		// A right edge ends the bordered stretch, so the collected segments are drawn then.
		if (span.getPortion().hasRightBorder())
		{
			this.borderPainter.resolveBorders(this.renderer);
		}
	}

	/**
	 * Puts the element in a ByteStream built with 33554432; renderShape adds the shape wrapper to
	 * it afterwards.
	 */
	private static com.belvovio.editor.internal.support.internal.ByteStream wrapInGroup(com.belvovio.editor.internal.support.internal.ShapeElement2 element)
	{
		com.belvovio.editor.internal.support.internal.ByteStream group = new com.belvovio.editor.internal.support.internal.ByteStream(33554432);
		group.add(element);
		return group;
	}

	/**
	 * The sink opens a field layer for the shape, the element is added to the layer's story, and
	 * the field is closed with the element, in that order.
	 */
	private com.belvovio.editor.internal.support.internal.Story wrapWithLayer(ShapeLayoutElement shape,
			com.belvovio.editor.internal.support.internal.ShapeElement2 element) throws Exception
	{
		LineFormat3 layer = this.outputSink.openField(shape);
		com.belvovio.editor.internal.support.internal.Story chain = layer.getFormat();
		chain.add(element);
		this.outputSink.closeField(element, layer);
		return chain;
	}
}
