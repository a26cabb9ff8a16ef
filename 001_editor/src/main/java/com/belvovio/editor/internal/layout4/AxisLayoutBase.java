package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Common base class for axis layouts.
 *
 */
abstract class AxisLayoutBase {

	/**
	 * Cached height of axis title.
	 */
	private float titleHeight = Float.NaN;

	/**
	 * Cached width of axis title.
	 */
	private float titleWidth = Float.NaN;

	/**
	 * Part of drawing tree representing generated axis body.
	 */
	private ShapeResult shapeResult;

	/**
	 * Axis model.
	 */
	ChartAxisModel axisModel;

	/**
	 * Context.
	 */
	private DrawingContext context;

	/**
	 * Generated axis title.
	 */
	private TextElement autoTitle;

	/**
	 * Axis bounds.
	 */
	private RectF bounds;

	/**
	 * Initializes a new instance of the AxisLayoutBase class.
	 *
	 * @param axisModel Axis model.
	 * @param context Chart context.
	 * @param bounds Axis bounds.
	 */
	protected AxisLayoutBase(ChartAxisModel axisModel, DrawingContext context, RectF bounds) {
		// The context and axis model must be set first, because reading the title geometry goes
		// through axisModel.
		this.context = context;
		this.axisModel = axisModel;
		
		BoxGeometry geometry = this.getTitleGeometry();
		// Bounds are shrunk by the title geometry's offsets before they are stored, so getBounds
		// never returns the raw input.
		bounds = ChartRenderHelper.applyRectOffsets(bounds, geometry, this.context);

		this.bounds = bounds;
		this.shapeResult = new ShapeResult();

		// This runs last because createTitle needs axisModel and context. It does not measure the
		// title. Measuring waits until a title size is first requested.
		this.createTitle();
	}

	/**
	 * Layouts drawing shapes.
	 *
	 * @param bounds Content bounds.
	 * @param parentBounds Content parent bounds.
	 * @throws Exception If Exception occurs
	 */
	final void layoutShapes(RectF bounds, RectF parentBounds) throws Exception {
		this.layoutBody(bounds, parentBounds);
		// An axis that produced no shapes adds nothing to the current drawing item.
		if (this.shapeResult.getCount() > 0) {
			this.context.currentItem().attach(this.shapeResult);
		}
	}

	/**
	 * Translates axis content to specified offset.
	 *
	 * @param dx X offset value.
	 * @param dy Y offset value.
	 */
	final void offset(float dx, float dy) {
		// The matrix is created on demand, so offset works even when no layout has attached one.
		// Repeated calls add their translations together.
		if (this.shapeResult.getMatrix() == null) {
			this.shapeResult.attach(new Matrix3());
		}

		this.shapeResult.getMatrix().translate(dx, dy, 0);
	}

	/**
	 * Creates text formatting for axis.
	 *
	 * @return Text formatting properties for axis.
	 * @throws Exception If Exception occurs
	 */
	FormattingProperties createFormatting() throws Exception {
		FormattingProperties textFormatting = new FormattingProperties();
		textFormatting.shareProperties(this.context.getMetrics().getSettings().getFormatting());
		return (textFormatting);
	}

	/**
	 * Layouts content of the current axis.
	 *
	 * @param bounds Current shape bounds.
	 * @param parentBounds Current shape parent bounds.
	 * @throws Exception If Exception occurs
	 */
	abstract void layoutContent(RectF bounds, RectF parentBounds) throws Exception;

	/**
	 * Layouts content of the axis body.
	 *
	 * @param bounds Current shape bounds.
	 * @param parentBounds Current shape parent bounds.
	 * @throws Exception If Exception occurs
	 */
	private void layoutBody(RectF bounds, RectF parentBounds) throws Exception {
		// Each layout pass attaches a new Matrix3 before any translation is applied to it.
		this.shapeResult.attach(new Matrix3());

		// Check that additional title geometry offset. 
		// If yes, then layout in bounded bounds.
		if (this.getTitleGeometry() != null) {
			// When the title has geometry, the content layout is skipped and only a clamped
			// translation is applied.
			this.layoutBounded();
		} else {
			this.layoutContent(bounds, parentBounds);
		}
	}

	/**
	 * Layouts specified content with title space in bounds.
	 *
	 * @throws Exception 
	 */
	private void layoutBounded() throws Exception {
		// Reading the title size here can trigger computeTitleLayout, which also attaches the
		// title shapes to shapeResult.
		float maxWidth = Float.intBitsToFloat((int) this.context.getScale()) - this.getTitleWidth();
		float maxHeight = UnitConverter.convert(this.context.getScale()) - this.getTitleHeight();

		// The translation is the smaller of the axis size and the scale-derived limit minus the
		// title size.
		float x = this.bounds.getWidth() > maxWidth ? maxWidth : this.bounds.getWidth();
		float y = this.bounds.getHeight() > maxHeight ? maxHeight : this.bounds.getHeight();

		this.shapeResult.getMatrix().translate(x, y, 0);
	}

	/**
	 * Creates axis title.
	 */
	private void createTitle() {
		if (!this.axisModel.isVisible()) {
			return;
		}

		this.autoTitle = this.axisModel.generateAutoTitle(this.context);
	}

	/**
	 * Computes title layout.
	 *
	 * @throws Exception 
	 */
	private void computeTitleLayout() throws Exception {
		// This covers a hidden axis or a missing generated title. Both sizes become 0, not NaN, so
		// the layout is not attempted again.
		if (this.autoTitle == null) {
			this.titleWidth = 0;
			this.titleHeight = 0;
			return;
		}

		// Get formatting.
		FormattingProperties formatting = this.createFormatting();

		// Compute axis title space.
		float axisTitleSpace = this.computeTitleSpace();

		// Get axis container style.
		StyleContainer container = this.getTitle().getTextProperties();
		// Title styles, the default paragraph settings and the default font are combined, with the
		// available title space as the width limit.
		ShapeAppearanceImpl properties = this.getTitle().getShapeProperties();

		// Combine styles from lower to upper level.
		ParagraphProperties2 paragraphProperties =
			this.context.getMetrics().getSettings().getParagraphProperties();
		InheritedStyle style = new InheritedStyle(
			container, properties, formatting, paragraphProperties,
			this.context.getMetrics().getDefaultFont(), axisTitleSpace);

		// Layout title.
		BlockLayout titleLayout =
			BlockLayout.layoutInBounds(this.autoTitle, style, this.context, RectF.DEFAULT_BOUNDS,
				38100.0F, 38100.0F, 19050.0F,
				19050.0F);

		// Add axis title to axis shape results.
		this.shapeResult.attach(titleLayout.getContent());

		// Store measured title size.
		this.titleWidth = Float.intBitsToFloat((int) titleLayout.getBounds().getBits());
		// Both cached sizes are set together, so whichever getter runs first fills the other as
		// well.
		this.titleHeight = UnitConverter.convert(titleLayout.getBounds().getBits());
	}

	/**
	 * Computes title available space.
	 *
	 * @return Space available for title.
	 */
	private float computeTitleSpace() {
		// Compact title positions (0 and 1) get a larger share of the scale than the other
		// positions.
		float width = Float.intBitsToFloat((int) this.context.getScale()) *
			(this.isCompactPosition() ? 0.795F :
				0.2F) + this.getScaleFactor() * 2F;
		float height = UnitConverter.convert(this.context.getScale()) *
			0.82F;

		// A vertical title is limited by the height budget, and any other title by the width
		// budget.
		return ChartRenderHelper.isVerticalAngle(this.getTitleAngle()) ? height : width;
	}

	/**
	 * Gets angle of axis title.
	 *
	 * @return Angle of axis title.
	 */
	private double getTitleAngle() {
		// With no title, the result is 0.
		if (this.getTitle() == null) {
			return 0.0;
		}

		// With no text element, or one of kind 0, the value comes straight from the container's
		// active style.
		if (this.getTitle().getTextElement() == null ||
			this.getTitle().getTextElement().getKind() == 0) {
			return this.getTitle().getTextProperties().getActiveStyle().getFontInfo().getSize();
		}

		// Merge direct styles.
		this.getTitle().getTextElement().getContent().getStyleHolder()
			.inheritFrom(this.getTitle().getTextProperties().getActiveStyle());

		return this.getTitle().getTextElement().getContent().getStyleHolder().getFontInfo().getSize();
	}

	/**
	 * Gets axis title geometry.
	 *
	 * @return Axis title geometry value.
	 */
	private BoxGeometry getTitleGeometry() {
		if (this.getTitle() != null) {
			return this.getTitle().getGeometry();
		}

		return null;
	}

	/**
	 * Gets axis title.
	 *
	 * @return Axis title.
	 */
	private ChartTitle getTitle() {
		return this.axisModel.getTitle();
	}

	/**
	 * Gets title width.
	 *
	 * @return Title width.
	 * @throws Exception 
	 */
	final float getTitleWidth() throws Exception {
		// NaN means the value has not been computed yet. The first call lays out the title once,
		// and later calls use the cached value.
		if (Float.isNaN(this.titleWidth)) {
			this.computeTitleLayout();
		}

		return this.titleWidth;
	}

	/**
	 * Gets title height.
	 *
	 * @return Title height.
	 * @throws Exception 
	 */
	final float getTitleHeight() throws Exception {
		if (Float.isNaN(this.titleHeight)) {
			this.computeTitleLayout();
		}

		return this.titleHeight;
	}

	/**
	 * Gets title offset.
	 *
	 * @return Title top offset.
	 * @throws Exception 
	 */
	float getTitleOffset() throws Exception {
		// When the document view is suppressed, no title space is reserved.
		if (this.isLayoutSkipped()) {
			return 0;
		}

		return this.getTitleHeight();
	}

	/**
	 * Gets value indicating whatever or not title is rendered without space. 
	 *
	 * @return A value indicating whatever or not title is rendered without space.
	 */
	boolean getOverlay() {
		if (this.getTitle() != null && this.getTitle().getOverlay()) {
			return true;
		}

		return false;
	}

	/**
	 * Gets position for axis title.
	 *
	 * @return Position of axis title.
	 */
	final int getTitlePosition() {
		return this.axisModel.getTitlePosition();
	}

	/**
	 * Gets value indicating whatever or not layout is skipped.
	 *
	 * @return A value indicating whatever or not layout is skipped.
	 */
	final boolean isLayoutSkipped() {
		return this.context.getDocument().getSettings().getView().isSuppressed();
	}

	/**
	 * Gets value indicating whatever or not axis title has compact position. 
	 *
	 * @return A value indicating whatever or not axis title has compact position.
	 */
	private boolean isCompactPosition() {
		// Only positions 0 and 1 are compact. Any position not listed here counts as not compact.
		switch (this.getTitlePosition()) {
			default:
			case 2:
			case 3:
				return false;
			case 0:
			case 1:
				return true;
		}
	}

	/**
	 * Gets scaling factor for this context.
	 *
	 * @return Scaling factor for this context.
	 */
	private float getScaleFactor() {
		return this.context.getMetrics().scale;
	}

	/**
	 * Gets axis bounds.
	 *
	 * @return Axis bounds.
	 */
	final RectF getBounds() {
		return this.bounds;
	}

	/**
	 * Gets the context value.
	 *
	 * @return The context value.
	 */
	final DrawingContext getContext() {
		return this.context;
	}
}
