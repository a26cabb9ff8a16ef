/*
 * Lays out one styled text box: it reads sizes, borders, spacing and indents from a TextContext,
 * lays out its child boxes, and hands back an element list for the line breaker, then places the
 * positions that come back and builds its render nodes. initialize must run before layout, since
 * the size specs it resolves are null until then. layout fills the shared fields width, extent,
 * forcedBreak, emptyContent and lineMetrics. layoutItems and ensureLayoutNode read them
 * afterwards. The nested TextRunBuilder collects the child runs, and it calls back into
 * layoutItems when its SubBreakerPosition is laid out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.units.AreaContext;
import com.belvovio.editor.internal.c.a.pd.internal.units.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.render.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout3.PlainRenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.context.TextContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Gap;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutEngine;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutLeaf;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout.NodeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.SubBreakerPosition;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.layout.Layoutable;
import com.belvovio.editor.internal.c.a.pd.internal.measure.SizeRecorder;
import com.belvovio.editor.internal.c.a.pd.internal.css2.LengthSpec;
import com.belvovio.editor.internal.c.a.pd.internal.style.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.BoxPair;
import com.belvovio.editor.internal.c.a.pd.internal.style.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.css2.SpacingStyle;
import com.belvovio.editor.internal.c.a.pd.internal.render.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * Resolved style values and layout results live in mutable fields that initialize and layout write
 * and that the later layout and render steps read.
 */
public class TextElement extends BaseElement implements Layoutable {
	private Border2 border;
	private Dimension2 startIndent;
	private int fontSize = 12;
	private Dimension2 endIndent;
	private int baseline;
	private LengthValue lengthValue;
	private int flags;
	/**
	 * Positions queued for a second pass at the end of layoutItems; the public getter returns this
	 * same list so callers can add to it.
	 */
	private GenericList<Position2> pendingPositions;
	private LookupTable lookupTable;
	private SpacingStyle spacing;
	/**
	 * Set in initialize and read by layout and getHeight; a unit of 9 makes getHeight fall back to
	 * extent.
	 */
	protected Dimension2 contentWidth;
	protected LengthSpec lengthSpec;
	private Dimension2 minWidth;
	private boolean emptyContent;
	private boolean forcedBreak;
	private int width;
	private int extent;
	/**
	 * Captured at the start of layout and reused by ensureLayoutNode as the render node width.
	 */
	private int availableWidth;
	private boolean sizeFixed = false;
	private int kind;
	private LayoutContext elementContext;
	private LayoutNode layoutNode;
	private Parent parent;
	private int position;
	private int pageOffset;
	private LayoutBox currentElement = null;
	private int index;
	private int depth;

	public boolean isSizeFixed() {
		return this.sizeFixed;
	}

	public void setSizeFixed(boolean value) {
		this.sizeFixed = value;
	}

	protected boolean isEmptyContent() {
		return emptyContent;
	}

	protected boolean isForcedBreak() {
		return forcedBreak;
	}

	protected LayoutContext getElementContext() {
		return elementContext;
	}

	protected void setElementContext(LayoutContext value) {
		this.elementContext = value;
	}

	protected LayoutNode getLayoutNode() {
		return this.layoutNode;
	}

	protected void setLayoutNode(LayoutNode value) {
		this.layoutNode = value;
	}

	protected Parent getParent() {
		return this.parent;
	}

	protected void setParent(Parent value) {
		this.parent = value;
	}

	protected int getPosition() {
		return this.position;
	}

	protected void setPosition(int value) {
		this.position = value;
	}

	protected int getPageOffset() {
		return this.pageOffset;
	}

	protected void setPageOffset(int value) {
		this.pageOffset = value;
	}

	protected Dimension2 getStartIndent() {
		return startIndent;
	}

	protected Dimension2 getEndIndent() {
		return endIndent;
	}

	protected int getFontSize() {
		return fontSize;
	}

	protected int getBaseline() {
		return baseline;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getDepth() {
		return this.depth;
	}

	public void setDepth(int value) {
		this.depth = value;
	}

	/**
	 * Sets only defaults; the size specs, lookup table and context values stay unset until
	 * initialize runs.
	 */
	public TextElement(TextContext context) {
		super(context);
		this.border = null;
		this.fontSize = 12;
		this.spacing = null;
		this.pendingPositions = new GenericList();
		this.sizeFixed = false;
	}

	@Override
	public void initialize() {
		// The cast requires the context to be a TextContext, or a ClassCastException is thrown.
		TextContext textContext = (TextContext) this.context;
		this.lookupTable = textContext.getLookupTable();
		this.border = textContext.getBorder();
		this.startIndent = textContext.getStartIndent();
		this.fontSize = textContext.getFontSizeValue();
		this.endIndent = textContext.getEndIndent();
		this.baseline = textContext.getBaselineValue();
		this.spacing = textContext.getSpacing();
		this.kind = textContext.getKind();
		this.flags = textContext.getFlags();
		// rotated content swaps the roles of the horizontal and vertical specs
		boolean rotated = (textContext.getRotation() % 180) != 0;
		// For example, rotation 90 gives 90 % 180 = 90, so the box counts as rotated, while 180
		// gives 0 and does not.
		if (rotated) {
			this.contentWidth = textContext.getHorizontalSpec().getSize(this).getValue();
			this.minWidth = textContext.getHorizontalSpec().getProperty(3072).getValue();
			this.lengthSpec = textContext.getVerticalSpec();
		} else {
			// Without rotation, property 3584 is capped by the max size: a property of 300 with a
			// max of 200 leaves contentWidth at the 200 value.
			this.contentWidth = textContext.getVerticalSpec().getProperty(3584).getValue();
			this.minWidth = textContext.getVerticalSpec().getProperty(3072).getValue();
			Dimension2 minWidth2 = textContext.getVerticalSpec().getMaxSize(this).getValue();
			if (minWidth2.measure(this) < this.contentWidth.measure(this)) {
				this.contentWidth = minWidth2;
			}
			this.lengthSpec = textContext.getHorizontalSpec();
		}
		this.lengthValue = textContext.getLength().resolve(this);
	}

	protected void setWidth(int value) {
		this.width = value;
	}

	@Override
	protected void addLeading(GenericList<LayoutElement> target) {
		int incr = 0;
		if (this.border != null) {
			incr += this.border.getRightBorder(false) + this.border.getRightPadding(false, this);
		}
		if (this.spacing != null) {
			incr += this.spacing.right.measure(this);
		}
		target.addItem(new LinkNode(incr, this.lineMetrics, new ContainerAnchor(this, null), true));
	}

	@Override
	protected void addTrailing(GenericList<LayoutElement> target) {
		int incr = 0;
		if (this.border != null) {
			incr += this.border.getLeftBorder(false) + this.border.getLeftPadding(false, this);
		}
		if (this.spacing != null) {
			incr += this.spacing.left.measure(this);
		}
		target.insertItem(0, new LinkNode(incr, this.lineMetrics, new ContainerAnchor(this, null), true));
	}

	protected SpacingStyle getSpacingStyle() {
		return spacing;
	}

	@Override
	public void setTopOffset(int value) {
		topOffset = value;
		if (this.border != null) {
			if (this.border.getTopBorder(false) > 0) {
				topOffset += this.border.getTopBorder(false);
			}

			if (this.border.getTopPadding(false, this) > 0) {
				topOffset += this.border.getTopPadding(false, this);
			}
		}

		if (this.spacing != null) {
			topOffset += this.spacing.top.measure(this);
		}

	}

	@Override
	public void setBottomOffset(int value) {
		this.bottomOffset = value;
		if (this.border != null) {
			if (this.border.getBottomBorder(false) > 0) {
				this.bottomOffset += this.border.getBottomBorder(false);
			}

			if (this.border.getBottomPadding(false, this) > 0) {
				this.bottomOffset += this.border.getBottomPadding(false, this);
			}
		}

		if (this.spacing != null) {
			this.bottomOffset += this.spacing.bottom.measure(this);
		}

	}

	@Override
	public GenericList<LayoutElement> layout(LayoutState state, int indent) {
		// The recorder is begun here and given the final extent at the end, and the empty-content
		// case reads its previous size back.
		SizeRecorder plgStyle = LayoutEngine.forElement(this).getSizeRecorder();
		plgStyle.begin();
		boolean rotated = (((TextContext) this.context).getRotation() % 180) != 0;
		this.emptyContent = false;
		// The breaker is reset before the builder collects runs, so state from an earlier layout
		// does not carry over.
		state.getBreaker().reset();
		this.availableWidth = state.getAvailable();

		// without a usable content size the element is treated as empty
		int contentWidthValue;
		// Content size counts only when its unit is not 9 and it is relative or has added width;
		// this branch requires border to be set. Otherwise the box is flagged empty and sized from
		// its children further down.
		if (this.contentWidth.getUnit() != 9
				&& (this.contentWidth.isRelative() || this.getAddedWidth() > 0)) {
			contentWidthValue = this.contentWidth.measure(this)
					+ this.border.getVerticalTotal(false, this);
		} else {
			contentWidthValue = 0;
			this.emptyContent = true;
		}

		// Any percentage among size, min size and max size sets the width to the available space
		// and sets forcedBreak, which nothing here clears again.
		if (this.lengthSpec.getSize(this).isPercentage()
				|| this.lengthSpec.getMinSize(this).isPercentage()
				|| this.lengthSpec.getMaxSize(this).isPercentage()) {
			this.setWidth(this.availableWidth);
			this.forcedBreak = true;
		}

		// Takes back off the border added above: content 100 with a border total of 4 gives 104,
		// then an extent of 100; an empty box gets 0.
		if (!this.emptyContent) {
			this.extent = contentWidthValue
					- this.border.getVerticalTotal(false, this);
		} else {
			this.extent = contentWidthValue;
		}

		this.resetBreaks();

		GenericList elements = new GenericList();
		// The list is built as Gap, left link, optional content link, right link, Gap; addTrailing
		// fills index 0 first and the Gap is then pushed in before it.
		ItemList merged = new ElementList();
		this.addTrailing(merged);
		merged.insertItem(0, new Gap(0, 0, 0, new ContainerAnchor(this, null),
				false));

		EdgeMetrics metrics;
		// For kind 220 the resolved size is reduced by the horizontal border total and its left
		// value is clamped to at least 0; a max size with unit 9 uses the full available width
		// instead.
		if (this.kind == 220) {
			if (this.lengthSpec.getMaxSize(this).getUnitType() != 9) {
				metrics = this.lengthSpec.resolveSize(this)
						.reduce(this.border.getHorizontalTotal(false, this));
			} else {
				metrics = EdgeMetrics.create(0, 0, this.availableWidth);
			}

			if (metrics.getLeft() < 0) {
				metrics = metrics.withLeft(0);
			}
		} else {
			if (this.lengthSpec.getMaxSize(this).getUnitType() != 9) {
				metrics = this.lengthSpec.resolveSize(this);
			} else {
				metrics = EdgeMetrics.create(0, 0, this.availableWidth);
			}

		}

		TextElement.TextRunBuilder builder = new TextElement.TextRunBuilder(
				this, metrics, state);
		builder.collect(this.contentWidth.measure(this), this.emptyContent,
				state);
		// Only when the builder reports no break does the box get a sized content link; with a
		// break, the list holds just the framing gaps and links.
		if (!builder.hasBreak()) {
			// Rotated boxes take the smaller of layout width and available width; others take the
			// builder's collected size.
			this.setPageOffset(rotated ? MathUtil.min(
					state.getLayoutWidth().getValue(),
					state.getAvailable()) : builder.getSize());
			// An empty box takes the larger of the builder size and the last recorded size, but at
			// least minWidth: 40, 60 and a min of 50 give 60. Rotated boxes store it as width,
			// others as extent.
			if (this.emptyContent) {
				int emptyWidth = MathUtil.max(builder.getSize(),
						plgStyle.getLastSize(this));
				if (emptyWidth < this.minWidth.measure(this)) {
					emptyWidth = this.minWidth.measure(this);
				}

				if (rotated) {
					this.setWidth(emptyWidth);
				} else {
					this.extent = emptyWidth;
				}

				this.resetBreaks();
			}

			// Forced boxes are capped at the layout width. Kind 220 uses the size minus the
			// horizontal border, clamped at 0, so a size of 100 with a border total of 6 gives 94.
			if (this.forcedBreak) {
				if (this.lengthSpec.getMaxSize(this).getUnitType() == 9) {
					this.setWidth(MathUtil.min(
							state.getLayoutWidth().getValue(),
							state.getAvailable()));
				} else {
					this.setWidth(MathUtil.min(
							state.getLayoutWidth().getValue(),
							this.lengthSpec.resolveSize(this).getLength()));
				}
			} else if (this.kind == 220) {
				int change;
				change = this.lengthSpec.getSize(this).getValue().measure(this)
						- this.border.getHorizontalTotal(false, this);
				if (change < 0) {
					change = 0;
				}

				this.setWidth(change);
			} else {
				this.setWidth(this.lengthSpec.getSize(this).getValue()
						.measure(this));
			}

			// layoutItems recognizes this position and hands the work to the builder's
			// finishLayout instead of walking the children.
			SubBreakerPosition breakerPosition = new SubBreakerPosition(this,
					builder);
			// createMetrics also stores lineMetrics, which the following addLeading call puts into
			// the right-side link.
			merged.addItem(new LinkNode(this.getLeftSpace(state),
					this.createMetrics(state), this.wrapPosition(breakerPosition),
					false));
		}

		this.addLeading(merged);
		merged.addItem(new Gap(0, 0, 0, new ContainerAnchor(this, null), false));
		elements.addItem(merged);

		this.setDirty(true);
		// Records extent as it stands after any empty-content adjustment.
		plgStyle.record(this.extent);
		return elements;
	}

	protected int getLeftSpace(LayoutState state) {
		// A forced box reports the full layout width as its space; other boxes report their width.
		return this.forcedBreak ? state.getLayoutWidth().getValue() : this.width;
	}

	@Override
	public void appendElement(Element2 element) {
		// The element must be a Parent, or the cast throws; it goes to the Parent created by
		// ensureLayoutNode.
		this.getParent().addChildElement((Parent) element);
	}

	/**
	 * Only ever raises the required width, and does nothing before ensureLayoutNode has created
	 * the element context.
	 */
	public void updateWidth(int newWidth) {
		if (this.getElementContext() != null) {
			this.getElementContext()
					.setRequiredWidth(MathUtil.max(
							this.getElementContext().getRequiredWidth(), newWidth));
		}

	}

	@Override
	public <T> void layoutItems(LayoutIterator<T> iterator, LayoutState state) {
		GenericList elements = new GenericList();
		LayoutBox last = null;
		Position2 lastPos = null;
		SubBreakerPosition breaker = null;

		while (iterator.hasNext()) {
			Position2 pos = iterator.next();
			Position2 node = pos;
			if (TypeHelper.isInstance(pos, ContainerAnchor.class)) {
				node = pos.getNode();
			}

			// The SubBreakerPosition test uses the position itself, not its unwrapped node.
			if (TypeHelper.isInstance(pos, SubBreakerPosition.class)) {
				if (breaker != null) {
					throw new SystemException2(
							"Only one SubBreakerPosition allowed");
				}

				breaker = (SubBreakerPosition) pos;
			} else if (node != null
					&& !TypeHelper.isInstance(node, ListUtil.Marker.class)) {
				elements.addItem(node);
				last = node.getElement();
				lastPos = node;
			}
		}

		this.clearLayouts();
		// markLayouts brackets the child pass, called with true before it and false after; the
		// last argument is true when no positions were kept or the last one blocks this element.
		this.markLayouts(true, true, lastPos == null || this
				.isBlockedBy(lastPos));
		LayoutBox lastLayout = null;
		// Children are placed starting from this box's width.
		state.setOffset(this.width);
		if (breaker == null) {
			LayoutIterator<Position2> iter = new LayoutIterator(
					new ListCursor(elements));

			// Each child box consumes positions from the shared iterator. Flag 128 is set only for
			// the box owning the last position when the state is first, and flag 256 is set after
			// every child.
			while (true) {
				LayoutBox current;
				if ((current = iter.nextElement()) == null) {
					// The element context exists only after ensureLayoutNode, so sizing and
					// attaching it are skipped before then.
					if (this.getElementContext() != null) {
						this.getElementContext().setSize(this.getLayoutNode());
						this.getContainer().attachContext(this.getElementContext());
					}

					// Pending positions are copied and the list is cleared before the nested pass,
					// so any positions queued during that pass stay for a later call.
					if (this.pendingPositions.size() > 0) {
						GenericList<Position2> temp = new GenericList();
						Iterator<Position2> pendingIterator = this.pendingPositions
								.iterator();
						try {
							while (pendingIterator.hasNext()) {
								Position2 item = (Position2) pendingIterator.next();
								temp.addItem(item);
							}
						} finally {
							// The iterator is disposed even if copying throws.
							if (TypeHelper.isInstance(pendingIterator,
									Disposable.class)) {
								((Disposable) pendingIterator).dispose();
							}

						}

						this.pendingPositions.clear();
						LayoutIterator<Position2> nested = new LayoutIterator(
								new ListCursor(temp));

						while ((current = nested.nextElement()) != null) {
							// Each box is attached to this element before it lays out its
							// positions.
							current.attach(this);
							state.setFlag(128,
									state.isFirst() && current == last);
							current.layoutItems(nested, state);
						}
					}
					break;
				}

				state.setFlag(128, state.isFirst() && current == last);
				current.layoutItems(iter, state);
				state.setFlags(state.getFlags());
				state.setFlag(256, true);
				lastLayout = current;
			}

		} else {
			((NodeBuilder) breaker.getNode()).finishLayout();
		}

		this.markLayouts(false, true, lastPos == null || this
				.isBlockedBy(lastPos));
		// lastLayout stays null when the SubBreakerPosition path ran.
		state.setFlag(128, state.isFirst() && lastLayout == this.currentElement);
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	protected Border2 getBorder() {
		return this.border;
	}

	@Override
	public int getHeight() {
		// A unit of 9 means the height comes from the extent found by layout; otherwise it comes
		// from the measured content size.
		return this.contentWidth.getUnit() == 9 ? this.extent
				: this.contentWidth.measure(this);
	}

	@Override
	public Element2 ensureLayoutNode(Element2 element) {
		if (this.getLayoutNode() == null) {
			this.setElementContext(new LayoutContext(element));
			if (this.lookupTable.mode == 110) {
				this.getElementContext().setRotated(true);
				if (this.lookupTable.left.getUnit() != 9) {
					this.getElementContext().setTranslateX(
							this.lookupTable.left.measure(this));
				} else if (this.lookupTable.right.getUnit() != 9) {
					this.getElementContext().setTranslateX(
							-this.lookupTable.right.measure(this));
				}

				if (this.lookupTable.top.getUnit() != 9) {
					this.getElementContext().setTranslateY(
							this.lookupTable.top.measure(this));
				} else if (this.lookupTable.bottom.getUnit() != 9) {
					this.getElementContext().setTranslateY(
							-this.lookupTable.bottom.measure(this));
				}
			}

			this.getElementContext().setAttribute(Attributes.CONTAINER,
					TypeHelper.box(Boolean.valueOf(true)));
			this.getElementContext().setWidth(this.getWidth());
			this.getElementContext().setHeight(this.getHeight());
			ContentWriter.writeNumber(this.getElementContext(),
					this.context.getX());
			ContentWriter.writeFlagCode(this.getElementContext(),
					this.context.getY());
			ContentWriter.writeBorderWidths(this.getElementContext(),
					this.border, false, false, false, false, this);
			ContentWriter.writeBorderStyles(this.getElementContext(),
					this.border, false, false, false, false, this);
			ContentWriter.writeLayoutBox(this.getElementContext(), this.border,
					this);
			ContentWriter.writeSpacing(this.getElementContext(), this.border,
					this.spacing.left.measure(this),
					this.spacing.right.measure(this), this);
			ContentWriter.writeScaledPair(this.getElementContext(), 0.0,
					EdgeMetrics.fromLength(this.spacing.top.measure(this)),
					EdgeMetrics.fromLength(this.spacing.bottom.measure(this)));
			ContentWriter.writeLimitEntry(this.getElementContext(),
					((TextContext) this.context).getLimitEntry());
			this.getElementContext().setSpecialBreak(this.isSpecialBreak());
			this.getElementContext().setRect(
					new Rectangle2(0.0F, 0.0F, this.getWidth(),
							this.getHeight()));
			// The background fill is set only when startIndent is present and its unit is not 14.
			if (this.startIndent != null && this.startIndent.getUnit() != 14) {
				this.getElementContext().setFill(
						this.lineMetrics.getBackground());
			}

			// The render node's depth is the top padding and its width is the available width from
			// the last layout. The new Parent it gets is the one appendElement adds children to.
			this.setLayoutNode(new PlainRenderNode());
			this.getLayoutNode().setDepth(this.border.getTopPadding(false, this));
			this.getLayoutNode().setAttribute(Attributes.CONTENT,
					TypeHelper.box(Boolean.valueOf(true)));
			ContentWriter.writeNumber(this.getLayoutNode(),
					this.context.getX());
			ContentWriter.writeFlagCode(this.getLayoutNode(),
					this.context.getY());
			this.getContainer().addChild(this.getLayoutNode());
			this.getLayoutNode().setWidth(this.availableWidth);
			this.setParent(new Parent());
			this.getLayoutNode().setParent(this.getParent());
			((BaseElement) this).attachNode((LayoutNode) this
					.getElementContext());
		}

		return this.getLayoutNode();
	}

	protected boolean isSpecialBreak() {
		// True only for break types 57 and 42.
		int flags = ((TextContext) this.context).getBreakType();
		return flags == 57 || flags == 42;
	}

	@Override
	protected LineMetrics2 createMetrics(LayoutState state) {
		// Total height is extent plus the vertical border and the top and bottom spacing: 100 + 4
		// + 3 + 5 = 112.
		int baseline = this.extent;
		if (this.border != null) {
			baseline += this.border.getVerticalTotal(false, this);
		}

		if (this.spacing != null) {
			baseline += this.spacing.top.measure(this)
					+ this.spacing.bottom.measure(this);
		}

		// With leading, and a break type other than 57, the metrics are shifted down by
		// bottomOffset: a bottomOffset of 10 gives 102 and -10 ahead of the two 112 values.
		if (this.hasLeading
				&& ((TextContext) this.context).getBreakType() != 57) {
			this.lineMetrics = new LineMetrics2(baseline - this.bottomOffset,
					-this.bottomOffset, baseline, baseline, this.startIndent,
					this.fontSize, this.endIndent, this.baseline,
					state.getStyle(), 0, 0);
		} else {
			this.lineMetrics = new LineMetrics2(baseline, 0, baseline,
					baseline, this.startIndent, this.fontSize, this.endIndent,
					this.baseline, state.getStyle(), 0, 0);
		}

		return this.lineMetrics;
	}

	@Override
	protected EdgeMetrics createEdgeMetrics(int position) {
		// The position argument is not used; only the bounds length counts.
		return EdgeMetrics.fromLength(this.bounds.getLength());
	}

	private void collectLayouts(GenericList<LayoutElement> childElements,
			GenericList<LayoutElement> target) {
		this.collectLayouts(childElements, target, false);
	}

	/**
	 * Flattens nested groups depth first into target; elements that are neither group nor leaf are
	 * dropped. The iterator is disposed even if recursion throws.
	 */
	private void collectLayouts(GenericList<LayoutElement> childElements,
			GenericList<LayoutElement> target, boolean force) {
		Iterator<LayoutElement> iterator = childElements.iterator();

		try {
			while (iterator.hasNext()) {
				LayoutElement element = (LayoutElement) iterator.next();
				if (element.isGroup()) {
					this.collectLayouts(element.getChildren(), target, force);
				} else if (element.isLeaf()) {
					this.collectLayouts(element.getNode(), target, force);
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}

		}

	}

	private void collectLayouts(LayoutLeaf child,
			GenericList<LayoutElement> target, boolean force) {
		// Leaves owned by another element, or any leaf when forced, get their position rewrapped
		// as an anchor on this element at the leaf's index. Leaves owned by this element keep
		// their position, and every leaf is added.
		if (force || child.getOwner() != this) {
			child.setPosition(this.wrapPosition(new ContainerAnchor(this,
					child.getIndex())));
		}

		target.addItem(child);
	}

	@Override
	public boolean hasForcedBreak() {
		return this.forcedBreak;
	}

	public boolean isCollapsed() {
		return false;
	}

	private void resetBreaks() {
	}

	public LookupTable getLookupTable() {
		return this.lookupTable;
	}

	public AreaContext getArea() {
		return new AreaContext(this.width, this.extent);
	}

	public GenericList<Position2> getPendingPositions() {
		return this.pendingPositions;
	}

	public Border2 getBorderInfo() {
		return this.border;
	}

	public BoxPair getBoxPair() {
		return null;
	}

	public int getSpacingWidth() {
		// Measures the top spacing, so spacing must be set.
		return this.spacing.top.measure(this);
	}

	/**
	 * Binds this element's edge metrics and the outer layout state to the NodeBuilder that layout
	 * drives through collect.
	 */
	private static class TextRunBuilder extends NodeBuilder {
		private EdgeMetrics metrics;
		private TextElement element;
		private LayoutState state;

		public TextRunBuilder(TextElement element, EdgeMetrics metrics,
				LayoutState state) {
			super(element, metrics);
			this.metrics = metrics;
			this.element = element;
			this.state = state;
		}

		@Override
		public boolean hasMultipleRuns() {
			// Reports several runs only when no break occurred and the source holds more than one
			// entry.
			return !this.hasBreak() && this.source.getEntries().size() > 1;
		}

		@Override
		public int getMinIndex() {
			return 0;
		}

		@Override
		protected LayoutState createState(LayoutState previous) {
			LayoutState state = super.createState(previous);
			state.setContext(((TextContext) this.element.context).getArea());
			return state;
		}

		@Override
		protected GenericList<LayoutElement> buildRuns(LayoutState state,
				int width) {
			GenericList runs = new GenericList();

			LayoutBox box;
			// Consumes the remaining children through nextChild. Each child gets a fresh state
			// sharing the breaker, offset by the metrics length. Empty boxes are not laid out, but
			// their layout width is still copied to the outer state, so the last child's value
			// wins.
			while ((box = this.element.nextChild()) != null) {
				LayoutState localState = new LayoutState(0, state);
				localState.setBreaker(state.getBreaker());
				localState.setOffset(this.metrics.getLength());
				localState
						.setContext(((TextContext) this.element.context).getArea());
				GenericList childElements = null;
				if (!box.isEmpty()) {
					childElements = box.layout(localState, width);
				}

				if (childElements != null) {
					this.element.collectLayouts(childElements, runs);
				}

				this.state.getLayoutWidth();
				EdgeMetrics m = localState.getLayoutWidth();
				this.state.setLayoutWidth(m);
			}

			GenericList children = this.element.getChildBoxes();
			// The first child supplies lineStart and the top offset, and the last supplies
			// hasLeading and the bottom offset. setTopOffset and setBottomOffset then add this
			// element's own border, padding and spacing, even when there are no children.
			if (children.size() != 0) {
				this.element.lineStart = ((LayoutBox) children.get_Item(0))
						.getLineStart();
				this.element.hasLeading = ((LayoutBox) children
						.get_Item(children.size() - 1)).hasLeading();
				this.element.setTopOffset(((LayoutBox) children.get_Item(0))
						.getTopOffset());
				this.element.setBottomOffset(((LayoutBox) children
						.get_Item(children.size() - 1)).getBottomOffset());
			} else {
				this.element.setTopOffset(0);
				this.element.setBottomOffset(0);
			}

			ListUtil.sanitize(runs);
			this.element.setDirty(true);
			return runs;
		}

		@Override
		protected <T> void layoutChildren(LayoutIterator<T> iterator,
				LayoutState state) {
			// Hands back to the element's layoutItems; this is how the SubBreakerPosition branch
			// is reached.
			this.getElement().layoutItems(iterator, state);
		}

		@Override
		protected int getDepthValue() {
			return ((TextContext) this.element.context).getIndex();
		}
	}
}
