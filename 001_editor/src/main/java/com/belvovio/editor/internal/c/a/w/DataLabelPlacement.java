/*
 * Builds chart data labels and positions them against their data point's marker. Each factory
 * finds the label for a point and drops it when it is hidden, missing or off screen. It then lays
 * out the text, and an optional legend key, into a ShapeResult and moves that shape by chart type
 * and position code. Position is held twice, in the shape's matrix and in labelBounds, and every
 * move updates both. Points travel as packed longs: x is read as float bits from the low 32 bits,
 * y through PointFactory.yOf.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.w.ref.RefPointF;
import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;

/**
 * A laid-out chart data label: its shape, its bounds and the marker bounds it is placed against.
 * Instances are built by the static {@code createLabel(...)} / {@code createLabels(...)} factories.
 */
final class DataLabelPlacement {
	private ChartDataLabel label;
	private ShapeResult shapeResult;
	private RectF labelBounds;
	private ImportContext2 context;
	private RectF markerBounds;
	/**
	 * Packed points. Their meaning depends on the factory: a marker anchor, an arc end, or one
	 * centre point shared by all labels.
	 */
	private long startPoint = 0;
	private long endPoint = 0;
	private long anchorPoint = 0;
	/**
	 * Binding type code of the series, not the per-point code; isRadial, placeAtEnd and
	 * drawLeaderLines branch on it.
	 */
	private int labelType;
	private double startAngle;
	private double sweepAngle;
	/**
	 * NaN marks "not yet computed"; getCenterAngle fills it lazily.
	 */
	private double centerAngle = Double.NaN;
	/**
	 * Holds the sector explosion; applyLeaderOffset uses it to take back the shift made in
	 * createLabelInSector.
	 */
	private float leaderOffset;
	/**
	 * Read by drawLeaderLines, which needs it for radial labels whose position is not overridden.
	 */
	private boolean leaderLinesRequested;
	/**
	 * Set when best-fit layout fails and the fallback pose from PathLayout is used instead.
	 */
	private boolean leaderFallbackUsed;
	private boolean clipped = false;

	static DataLabelPlacement createLabel(ImportContext2 ctx, int typeCode, ChartSeries series,
			RectF markerBounds, long startPoint, long endPoint, long anchorPoint) throws Exception {
		return createLabelAt(ctx, series, typeCode, markerBounds, startPoint, endPoint, anchorPoint, 0.0, 0.0);
	}

	static DataLabelPlacement createLabelAtOffset(ImportContext2 ctx, int typeCode, ChartSeries series,
			Offset pen) throws Exception {
		// Builds a square of side getRatio() centred on the offset point; e.g. point (100, 200)
		// with ratio 10 gives the box (95, 195, 10, 10). Start, end and anchor all use that one
		// point.
		return createLabelAt(ctx, series, typeCode,
				new RectF(
						Float.intBitsToFloat((int) pen.getOffset()) - pen.getRatio() / 2,
						PointFactory.yOf(pen.getOffset()) - pen.getRatio() / 2,
						pen.getRatio(), pen.getRatio()),
				pen.getOffset(), pen.getOffset(), pen.getOffset(), 0.0, 0.0);
	}

	/**
	 * Creates a label for a sector given by its start and sweep angles. A non-empty inner bounds
	 * takes the start point from the inner arc.
	 */
	static DataLabelPlacement createLabelInSector(ImportContext2 ctx, int typeCode, ChartSeries series,
			RectF outerBounds, RectF donutHole, float explosion, double startAngle, double sweep) throws Exception {
		// Mid angle of the sector, e.g. start 30 and sweep 60 give 60. Both the explosion test and
		// the bounds adjustment depend on it.
		double centerAngle = NumberUtil.normalizeAngle(startAngle + sweep / 2);
		RectF centerline = outerBounds;
		// Only sectors whose mid angle lies strictly between 0 and 180 and whose explosion is
		// non-zero are moved along y. applyLeaderOffset applies the same test to reverse the move.
		if (centerAngle > 0 && centerAngle < 180 && !NumberUtil.isZero(explosion)) {
			Matrix3 move = new Matrix3();
			move.setTranslation(0, 0 + explosion, 0);
			centerline = move.transformRect(outerBounds);
		}
		// Arc over half the sweep: its start becomes the inner point and its end the outer point.
		ArcPath pathCenter = new ArcPath(centerline, startAngle, sweep / 2);
		long innerPoint = pathCenter.getStartPoint();
		long outerPoint = pathCenter.getEndPoint();
		// With a donut hole, the inner point is the end of the same half-sweep arc traced on the
		// hole bounds instead.
		if (!donutHole.isEmpty()) {
			ArcPath otherPath = new ArcPath(donutHole, startAngle, sweep / 2);
			innerPoint = otherPath.getEndPoint();
		}
		return createLabelAt(ctx, series, typeCode, PieSliceRenderer.adjustBounds(centerline, centerAngle),
				innerPoint, outerPoint, 0L, startAngle, sweep, explosion);
	}

	static DataLabelPlacement[] createLabels(ImportContext2 ctx, ChartSeries series,
			long[] markerAnchors) throws Exception {
		return createLabels(ctx, series, markerAnchors, null, null, null, null);
	}

	static DataLabelPlacement[] createLabels(ImportContext2 ctx, ChartSeries series,
			long[] markerAnchors, long[] anchorPoints) throws Exception {
		return createLabels(ctx, series, markerAnchors, null, anchorPoints, null, null);
	}

	static DataLabelPlacement[] createLabels(ImportContext2 ctx, ChartSeries series,
			long[] markerAnchors, long[] anchorPoints, ComparableValue[] categoryRefs, ComparableValue[] seriesRefs) throws Exception {
		return createLabels(ctx, series, markerAnchors, null, anchorPoints, categoryRefs, seriesRefs);
	}

	private static DataLabelPlacement[] createLabels(ImportContext2 ctx, ChartSeries series,
			long[] markerAnchors, long[] endPoints, long[] anchorPoints, ComparableValue[] categoryRefs,
			ComparableValue[] seriesRefs) throws Exception {
		// One slot per marker anchor. A slot stays null when the category or series value is
		// missing or createLabelAt declines, so callers must skip nulls.
		DataLabelPlacement[] labels = new DataLabelPlacement[markerAnchors.length];

		// Without explicit arrays, the anchor and end point of each label both fall back to its
		// marker anchor.
		if (anchorPoints == null)
			anchorPoints = markerAnchors;
		if (endPoints == null)
			endPoints = markerAnchors;
		for (int i = 0; i < markerAnchors.length; i++) {
			// Explicit reference arrays are indexed by i, so they must be at least as long as
			// markerAnchors.
			ComparableValue categoryRef = (categoryRefs == null) ? series.getValueAt(i) : categoryRefs[i];
			if (categoryRef != null) {
				ComparableValue seriesRef = (seriesRefs == null) ? series.getValueCache().getValueAt(categoryRef.getIndex())
						: seriesRefs[i];
				if (seriesRef != null) {
					ChartDataPoint slot = series.getPoint(series.indexOf(categoryRef));
					RectF markerBounds = slot.getMarker().getBounds(markerAnchors[i]);
					labels[i] = createLabelAt(ctx, series, categoryRef.getIndex(), markerBounds, markerAnchors[i],
							endPoints[i], anchorPoints[i], 0.0, 0.0);
				}
			}
		}
		return labels;
	}

	/** Every label gets the same end point. */
	static DataLabelPlacement[] createLabels(ImportContext2 ctx, ChartSeries series,
			long[] markerAnchors, long centerPoint) throws Exception {
		// The shared centre point is passed as the end-point array, while anchor points still
		// default to the marker anchors.
		long[] anchors = new long[markerAnchors.length];
		for (int i = 0; i < markerAnchors.length; i++) {
			anchors[i] = centerPoint;
		}
		return createLabels(ctx, series, markerAnchors, anchors, null, null, null);
	}

	private static DataLabelPlacement createLabelAt(ImportContext2 ctx, ChartSeries series, int typeCode,
			RectF markerBounds, long startPoint, long endPoint, long anchorPoint, double startAngle,
			double sweepAngle) throws Exception {
		return createLabelAt(ctx, series, typeCode, markerBounds, startPoint, endPoint, anchorPoint, 0.0, 0.0, 0f);
	}

	/** Builds and places the label of one data point; returns null when there is none to show. */
	private static DataLabelPlacement createLabelAt(ImportContext2 ctx, ChartSeries series, int typeCode,
			RectF markerBounds, long startPoint, long endPoint, long anchorPoint, double startAngle,
			double sweepAngle, float explosion) throws Exception {
		DrawingContext drawingCtx = ctx.getSource();
		ChartDataLabel label = resolveLabel(ctx.getSettings(), series, typeCode);
		// A missing, hidden or invisible label yields no placement.
		if (label == null || label.isHidden() || !label.isVisible())
			return null;
		// Vertical charts test the axis anchor, others the end point. An invisible point is still
		// labelled when the document option is enabled.
		if (!drawingCtx.isVisibleAt(ctx.getSettings().isVertical()
				? anchorPointFor((ChartAxisBinding) series.getBinding(), label, markerBounds, endPoint, startPoint)
				: endPoint)
				&& !ctx.getSettings().getDocument().getOptions().isEnabled())
			return null;
		// Starts from an identity matrix so later moves can multiply into it.
		ShapeResult labelShape = new ShapeResult();
		labelShape.setMatrix(new Matrix3());
		BlockLayout mainLayout = layoutLabelBody(label, drawingCtx);

		// Bounds are measured from the text layout alone; the legend key below widens them only
		// for flat bindings.
		RectF labelBounds = labelBoundsFor(drawingCtx, label, mainLayout);
		labelShape.addChild(mainLayout.getContent());
		// The legend key sits first and the text is shifted right by textOffset = iconOffset +
		// legend right edge + markGap. Both gaps are smaller for flat bindings.
		if (label.getShowLegendKey()) {
			BoundsCalculator bounds = new BoundsCalculator();
			ShapeScaler legendShape = buildLegendShape(series.getBinding(), series, typeCode, label, drawingCtx);
			RectF legendBounds = bounds.measure((ShapeElement2) legendShape.getShape());
			float markGap = MapUtil.toEmuPoints(series.getBinding().isFlat() ? 0.5 : 1);
			float iconOffset = MapUtil.toEmuPoints(series.getBinding().isFlat() ? 7 : 1);
			float textOffset = iconOffset + legendBounds.getRight() + markGap;
			mainLayout.getContent().getMatrix().setTranslation(textOffset, 0.0F, 0);
			labelShape.addChild(legendShape.getShape());
			legendShape.getShape().setMatrix(new Matrix3());
			float lineSpacing = ChartRenderHelper.measureLineSpacing(label.getStyle(), drawingCtx);
			// Centres the key on the first text line: half the line spacing plus 19050, minus half
			// the key height.
			float iconTop = lineSpacing / 2 + 19050.0F - legendShape.getHeight() / 2;
			legendShape.getShape().getMatrix().setTranslation(iconOffset, labelBounds.getY() + iconTop, 0);
			if (series.getBinding().isFlat()) {
				labelBounds = new RectF(labelBounds.getX(), labelBounds.getY(),
						labelBounds.getWidth() + textOffset, labelBounds.getHeight());
			}
		}
		// The binding's type, not typeCode, becomes labelType.
		DataLabelPlacement result = new DataLabelPlacement(ctx, label, series.getBinding().getType(), labelShape,
				labelBounds, markerBounds, startPoint, endPoint, startAngle, sweepAngle, mainLayout.isClipped());
		result.anchorPoint = anchorPoint;
		result.leaderOffset = explosion;
		// Moves the label's top-left corner to the origin. placementMatrix offsets by width and
		// height alone, so this must run before placeByType.
		result.translate(-labelBounds.getX(), -labelBounds.getY());
		result.placeByType(ctx.getSettings());
		return result;
	}

	/**
	 * Resolves the label of one point. The lookup order is series per-point label, series
	 * template, chart per-point label, chart template, and the first hit wins. Templates produce a
	 * fresh ChartDataLabel on each call.
	 */
	private static ChartDataLabel resolveLabel(ChartModel2 model, ChartSeries series, int typeCode) {
		ComparableValue categoryRef = series.getCategories().getValueAt(typeCode);
		boolean suppressZeros = isUnsupportedType(model);
		boolean keepZeros = isUnsupportedType(model);
		// isMissingValue treats null as missing. It treats "#N/A" or NaN as missing only when the
		// flag is false, so type 10 not reversed, stacked charts and type 2 keep such points.
		if (isMissingValue(categoryRef, suppressZeros || model.isStacked() || (model.getType() == 2)))
			return null;
		ChartDataLabel label = null;
		int index = series.indexOf(categoryRef);
		if (series.getDataLabels().hasLabelAt(index)) {
			label = series.getDataLabels().get(index);
		} else if (series.getDataLabels().hasTemplate()) {
			label = new ChartDataLabel(series.getDataLabels().getTemplate(), series);
		} else if (model.getDataLabels().hasLabelAt(index)) {
			label = model.getDataLabels().get(index);
		} else if (model.getDataLabels().hasTemplate()) {
			label = new ChartDataLabel(model.getDataLabels().getTemplate(), series);
		}
		if (label != null) {
			// The index and series index are set before getFieldIndex is read, since the value
			// lookup goes through the label.
			label.setIndex(index);
			label.setSeriesIndex(categoryRef.getIndex());
			ComparableValue value = series.getValueCache().getCache().getValueByIndex(label.getFieldIndex());
			// The second check uses only keepZeros, so on a stacked chart a NaN field value still
			// drops the label.
			if (isMissingValue(value, keepZeros)) {
				label = null;
			} else {
				label.attachSeries(series);
			}
		}
		return label;
	}

	/**
	 * True only for type 10 that is not reversed.
	 */
	private static boolean isUnsupportedType(ChartModel2 model) {
		return model.getType() == 10 && !model.isReversed();
	}

	private static boolean isMissingValue(ComparableValue value, boolean nullZeros) {
		return value == null ? true
				: (("#N/A".equals(value.getStringValue()) || Double.isNaN(value.getValue())) && !nullZeros);
	}

	private static BlockLayout layoutLabelBody(ChartDataLabel label, DrawingContext drawingCtx) throws Exception {
		RectF constraintBounds = RectF.EMPTY;
		// The default width limit is the drawing extent minus an inset on each side. A
		// custom-sized label uses its own box width and passes that box as the layout constraint.
		float maxWidth = drawingCtx.computeExtent() - 2 * drawingCtx.getMetrics().inset;
		if (label.isSizeCustom()) {
			constraintBounds = measureLabelBox(drawingCtx, label);
			maxWidth = constraintBounds.getWidth();
		}
		StyleContainer labelStyle = resolveLabelStyle(label);
		// A label with no own text and an unspaced text element gets empty formatting defaults;
		// otherwise the drawing defaults are created.
		FormattingProperties defaultProperties = (!label.hasText() && !label.getTextElement().isSpaced())
				? new FormattingProperties()
				: drawingCtx.getMetrics().getDefaults().create();
		InheritedStyle styleContext = new InheritedStyle(labelStyle, label.getBorder(), defaultProperties,
				drawingCtx.getMetrics().getDefaults().getSpacing(), drawingCtx.getMetrics().getTextSpacing(),
				maxWidth);
		TextElement content = prepareLabelText(label);
		return BlockLayout.layoutInBounds(content, styleContext, drawingCtx, constraintBounds,
				labelStyle.getActiveStyle().getLeftInset(), labelStyle.getActiveStyle().getTopInset(),
				labelStyle.getActiveStyle().getRightInset(), labelStyle.getActiveStyle().getBottomInset());
	}

	/**
	 * Builds a rectangle from packed origin 0 and the drawing scale, then applies the label's
	 * layout offsets to it.
	 */
	private static RectF measureLabelBox(DrawingContext drawingCtx, ChartDataLabel label) {
		RectF box = new RectF(0L, drawingCtx.getScale());
		return ChartRenderHelper.applyRectOffsets(box, label.getLayout(), drawingCtx);
	}

	private static RectF labelBoundsFor(DrawingContext drawingCtx, ChartDataLabel label,
			BlockLayout mainLayout) {
		RectF result = mainLayout.getBounds();
		// Radial, unclipped labels without a legend key are adjusted through RectF.offset by
		// (-38100, -19050), the same amounts resolveLabelStyle sets as paddings.
		if (label.getModel().isRadial() && !mainLayout.isClipped() && !label.getShowLegendKey()) {
			result = RectF.offset(result, -38100.0F, -19050.0F);
		}
		// A custom size replaces any earlier adjustment and centres the custom box on the laid-out
		// text. For example, text at (0, 0) sized 100x40 with a custom 200x60 gives x = -50 and y
		// = -10.
		if (label.isSizeCustom()) {
			RectF customBounds = measureLabelBox(drawingCtx, label);
			result = new RectF(
					mainLayout.getBounds().getX() - (customBounds.getWidth() - mainLayout.getBounds().getWidth()) / 2,
					mainLayout.getBounds().getY() - (customBounds.getHeight() - mainLayout.getBounds().getHeight()) / 2,
					customBounds.getWidth(), customBounds.getHeight());
		}
		return result;
	}

	private static TextElement prepareLabelText(ChartDataLabel label) {
		TextElement content;
		// Labels without their own rich text use the element as it is. Own text is copied first,
		// so stripping its formatting leaves the label's element unchanged.
		if (!label.hasText() || label.getTextElement() == null || label.getTextElement().isSpaced()
				|| label.getTextElement().getContent() == null) {
			content = label.getTextElement();
		} else {
			content = label.getTextElement().copy();
			// Clears body properties and paragraph character properties; each run then shares the
			// paragraph defaults instead of its own formatting.
			content.getContent().setBodyProps(new BodyProps());
			for (ParagraphElement paragraph : content.getContent().getParagraphs()) {
				paragraph.getCharProps().setProperties(new FormattingProperties());
				for (TextRun run : paragraph.getChildren()) {
					run.getProperties().shareProperties(paragraph.getCharProps().getDefaults());
				}
			}
		}
		return content;
	}

	private static StyleContainer resolveLabelStyle(ChartDataLabel label) {
		StyleContainer labelStyle = label.getStyle();
		// A non-default style is copied before its paddings are set, so the label's shared style
		// is not modified.
		if (!labelStyle.getActiveStyle().isDefault()) {
			labelStyle = labelStyle.copy();
			labelStyle.getActiveStyle().setLeftPadding(38100);
			labelStyle.getActiveStyle().setTopPadding(19050);
			labelStyle.getActiveStyle().setRightPadding(38100);
			labelStyle.getActiveStyle().setBottomPadding(19050);
		}
		return labelStyle;
	}

	private static ShapeScaler buildLegendShape(ChartModel2 model, ChartSeries series, int typeCode,
			ChartDataLabel label, DrawingContext drawingCtx) throws Exception {
		ChartDataPoint point;
		// Only a chart with one series and one category takes the key from the point at typeCode;
		// all others use the series default point.
		if (model.getPlot().getSeries().size() == 1 && model.getCategories().getCount() == 1) {
			point = series.getPoint(typeCode);
		} else {
			point = series.getDefaultPoint();
		}
		float indent = NodeTypeChecker.measureFontSize(label.getStyle(), drawingCtx);
		// The blur-radius value from the label style is replaced by the legend entry's style, or
		// by the legend text properties, whenever a legend exists.
		double lineHeight = label.getStyle().getFirstEntryStyle().getReflection().getBlurRadius();
		ChartLegendEntry entry;
		ChartLegend legend = model.getPlot().getChart().getChartModel().getOptions().getLegend();
		if (legend != null) {
			entry = legend.getLegendEntry(series.getIndex());
			StyleContainer customStyle = (entry != null) ? entry.getOrCreateItemTxPr()
					: legend.getTextProperties();
			lineHeight = customStyle.getFirstEntryStyle().getReflection().getBlurRadius();
		}

		int legendIndex;
		// Types 4, 7, 8, 9 and 12 index the key per point by typeCode; other types index it by the
		// series.
		switch (model.getType()) {
			case 4:
			case 7:
			case 8:
			case 9:
			case 12:
				legendIndex = typeCode;
				break;
			default:
				legendIndex = series.getIndex();
				break;
		}

		return NodeTypeChecker.applyFill(model, legendIndex, point, indent, lineHeight, drawingCtx);
	}

	/**
	 * Dispatches by chart type to a placement routine. Each routine ends in moveTo, which moves
	 * the shape and labelBounds together. Types not listed keep the label at the origin.
	 */
	private void placeByType(ChartModel2 model) {
		switch (model.getType()) {
			case 5:
				placeAlongLine();
				break;
			case 10:
			case 11:
				// Types 10 and 11 rely on the model also being a ChartAxisBinding; the cast throws
				// otherwise.
				placeOnAxis((ChartAxisBinding) model);
				break;
			case 15:
				placeOnEdges();
				break;
			case 7:
			case 8:
			case 9:
			case 12:
				placeOnSegment(model);
				break;
			case 3:
			case 6:
			case 2:
			case 4:
				placeAtSide(8);
				break;
			case 0:
			case 1:
				placeAtSide(3);
				break;
			default:
				break;
		}
		// Manual layout first clamps the label into the chart, then shifts it by the custom box
		// offset. The y shift is negated on vertical charts whose marker height is negative.
		if (label.isManualLayout()) {
			keepInsideChart();
			RectF customBox = measureLabelBox(context.getSource(), label);
			float verticalSign = (label.getModel().isVertical() && markerBounds.getHeight() < 0) ? -1.0F : 1.0F;
			translate(customBox.getX(), verticalSign * customBox.getY());
		}
	}

	private void placeAtSide(int defaultPosition) {
		// Code 0 means "no position set" and takes the chart type's default: 8 for types 2, 3, 4
		// and 6, and 3 for types 0 and 1.
		int position = label.getPositionCode();
		if (position == 0) {
			position = defaultPosition;
		}
		switch (position) {
			case 6:
				// Codes 6 and 9 go to the marker's left or top edge, code 1 to its bottom edge,
				// and code 3 centres on the start point. Any other code goes to the right edge,
				// with the moveTo side code picked to match.
				moveTo(PointFactory.packPoint(markerBounds.getLeft(), PointFactory.yOf(startPoint)), 1);
				break;
			case 1:
				moveTo(PointFactory.packPoint(Float.intBitsToFloat((int) startPoint), markerBounds.getBottom()), 4);
				break;
			case 3:
				moveTo(startPoint, 0);
				break;
			case 9:
				moveTo(PointFactory.packPoint(Float.intBitsToFloat((int) startPoint), markerBounds.getTop()), 3);
				break;
			default:
				moveTo(PointFactory.packPoint(markerBounds.getRight(), PointFactory.yOf(startPoint)), 2);
				break;
		}
	}

	private void placeOnAxis(ChartAxisBinding axis) {
		// Direction 1 is horizontal. An overridden position is treated as code 7 here and in
		// anchorPointFor, so both compute the same anchor.
		boolean horizontal = axis.getDirection() == 1;
		boolean reversed = axis.isReversed();
		long anchor = anchorPointFor(axis, label, markerBounds, endPoint, startPoint);
		int position = label.isPositionOverridden() ? 7 : label.getPositionCode();
		int resolvedPosition = resolveAxisSide(position, horizontal, reversed);
		// Centred labels (code 3) are never mirrored; other codes flip when the bar runs against
		// the axis.
		if (position != 3)
			resolvedPosition = flipPosition(startPoint, endPoint, horizontal, resolvedPosition);
		// When the label does not fit inside the bar, it moves to the marker's bottom edge
		// (horizontal) or left edge (vertical). The side is chosen by the sign of the marker
		// extent, so a negative bar places the label on the opposite side.
		if (overflows(anchor, resolvedPosition, horizontal, reversed)) {
			anchor = horizontal
					? PointFactory.packPoint(Float.intBitsToFloat((int) anchor), markerBounds.getBottom())
					: PointFactory.packPoint(markerBounds.getLeft(), PointFactory.yOf(anchor));
			resolvedPosition = horizontal
					? (markerBounds.getHeight() < 0 ? 4 : 3)
					: (markerBounds.getWidth() < 0 ? 1 : 2);
		}
		moveTo(anchor, resolvedPosition);
	}

	/**
	 * Picks the anchor along the bar. Code 4 uses the start coordinate, 5 the end coordinate and 3
	 * the marker centre, with the centre kept across the bar. For other codes on a horizontal,
	 * non-reversed axis this gives (centerX, end y).
	 */
	private static long anchorPointFor(ChartAxisBinding axis, ChartDataLabel label, RectF markerBounds,
			long endPoint, long startPoint) {
		boolean horizontal = axis.getDirection() == 1;
		boolean reversed = axis.isReversed();
		float centerX = markerBounds.getX() + markerBounds.getWidth() / 2;
		float centerY = markerBounds.getY() + markerBounds.getHeight() / 2;
		markerBounds.getWidth();
		markerBounds.getHeight();
		long anchorPoint;
		switch (label.isPositionOverridden() ? 7 : label.getPositionCode()) {
			case 4:
				anchorPoint = horizontal
						? PointFactory.packPoint(centerX, PointFactory.yOf(startPoint))
						: PointFactory.packPoint(Float.intBitsToFloat((int) startPoint), centerY);
				break;
			case 3:
				anchorPoint = PointFactory.packPoint(centerX, centerY);
				break;
			case 5:
				anchorPoint = horizontal
						? PointFactory.packPoint(centerX, PointFactory.yOf(endPoint))
						: PointFactory.packPoint(Float.intBitsToFloat((int) endPoint), centerY);
				break;
			default:
				float anchorX = (reversed || horizontal) ? centerX : Float.intBitsToFloat((int) endPoint);
				anchorPoint = PointFactory.packPoint(anchorX,
						(!reversed && horizontal) ? PointFactory.yOf(endPoint) : centerY);
				break;
		}
		return anchorPoint;
	}

	/**
	 * Maps a position code to a placementMatrix side: 4 goes to 3 or 2, 5 to 4 or 1, and 3 to
	 * centred. Other codes give centred when reversed, else 3 or 2.
	 */
	private static int resolveAxisSide(int position, boolean horizontal, boolean reversed) {
		int side;
		switch (position) {
			case 4:
				side = horizontal ? 3 : 2;
				break;
			case 5:
				side = horizontal ? 4 : 1;
				break;
			case 3:
				side = 0;
				break;
			default:
				side = reversed ? 0 : (horizontal ? 3 : 2);
				break;
		}
		return side;
	}

	private void placeAlongLine() {
		// Offsets the label by toEmuUnits(15) from the start point, pointing away from the end
		// point. The sign factors cancel, so the offset is that distance times (deltaX, deltaY) /
		// magnitude. Start and end must differ; equal points give 0/0 = NaN.
		float sine = MapUtil.toEmuUnits(15);
		float deltaX = Float.intBitsToFloat((int) startPoint) - Float.intBitsToFloat((int) endPoint);
		float signX = (deltaX > 0) ? 1 : -1;
		float deltaY = PointFactory.yOf(startPoint) - PointFactory.yOf(endPoint);
		float signY = (deltaY > 0) ? 1 : -1;
		float magnitude = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		float cosine = deltaX / magnitude * signX;
		float negCosine = deltaY / magnitude * signY;
		float offsetX = sine * cosine * signX;
		float offsetY = sine * negCosine * signY;
		moveTo(PointFactory.packPoint(
				Float.intBitsToFloat((int) startPoint) + offsetX,
				PointFactory.yOf(startPoint) + offsetY), 0);
	}

	/** Whether the label placed at the anchor does not fit inside the marker along the bar direction. */
	private boolean overflows(long anchor, int side, boolean horizontal, boolean reversed) {
		// Reversed axes and code 7 never count as overflowing. A zero-length bar along its
		// direction always does. A label that does not touch the marker at all counts as fitting.
		if (reversed) {
			return false;
		}
		if (label.getPositionCode() == 7) {
			return false;
		}
		if (NumberUtil.isZero(markerBounds.getHeight()) && horizontal
				|| NumberUtil.isZero(markerBounds.getWidth()) && !horizontal) {
			return true;
		}
		RectF placed = placementMatrix(anchor, side).transformRect(labelBounds);
		RectF visible = RectF.intersect(markerBounds, placed);
		if (visible.isEmpty()) {
			return false;
		}
		if (horizontal) {
			return visible.getHeight() < placed.getHeight();
		}
		return visible.getWidth() < placed.getWidth();
	}

	/** Mirrors the side when the bar runs against the axis direction. */
	private static int flipPosition(long startPoint, long endPoint, boolean horizontal, int side) {
		// A horizontal bar flips when start y is below end y numerically; a vertical one flips
		// when start x exceeds end x. Sides 1 and 2 swap, 3 and 4 swap, and 0 stays.
		boolean flip = horizontal
				? PointFactory.yOf(startPoint) < PointFactory.yOf(endPoint)
				: Float.intBitsToFloat((int) startPoint) > Float.intBitsToFloat((int) endPoint);
		if (!flip) {
			return side;
		}
		switch (side) {
			case 1:
				return 2;
			case 2:
				return 1;
			case 3:
				return 4;
			case 4:
				return 3;
			default:
				return side;
		}
	}

	private void placeOnEdges() {
		// Edge positions 6, 8, 1 and 9 use the edges of the marker box adjusted by
		// toEmuPoints(2.25). They keep the marker's centre on the other axis; any other code
		// centres the label on the marker.
		float gapEmu = MapUtil.toEmuPoints(2.25);
		RectF gappedBox = RectF.offset(markerBounds, gapEmu, gapEmu);
		int position = label.getPositionCode();
		long anchor;
		int side;
		switch (position) {
			case 6:
				anchor = PointFactory.packPoint(gappedBox.getLeft(),
						markerBounds.getY() + markerBounds.getHeight() / 2);
				side = 1;
				break;
			case 8:
				anchor = PointFactory.packPoint(gappedBox.getRight(),
						markerBounds.getY() + markerBounds.getHeight() / 2);
				side = 2;
				break;
			case 1:
				anchor = PointFactory.packPoint(
						markerBounds.getX() + markerBounds.getWidth() / 2, gappedBox.getBottom());
				side = 4;
				break;
			case 9:
				anchor = PointFactory.packPoint(
						markerBounds.getX() + markerBounds.getWidth() / 2, gappedBox.getTop());
				side = 3;
				break;
			default:
				anchor = PointFactory.packPoint(
						markerBounds.getX() + markerBounds.getWidth() / 2,
						markerBounds.getY() + markerBounds.getHeight() / 2);
				side = 0;
				break;
		}
		moveTo(anchor, side);
	}

	private void placeOnSegment(ChartModel2 model) {
		// Type 9 always uses the midpoint, whatever position code or manual layout is set.
		boolean forceCenter = (model.getType() == 9);
		long anchor;
		if (!label.isManualLayout()) {
			switch (forceCenter ? 3 : label.getPositionCode()) {
				case 5:
					anchor = placeAtEnd();
					break;
				case 3:
					anchor = midpointAnchor();
					break;
				case 7:
					anchor = placeAngular();
					break;
				default:
					// Any code other than 5, 3 or 7 logs a warning and falls back to best-fit
					// layout.
					context.getSource().getSettings().getWarnings().warn(2, 2,
							"Best Fit position of data labels is not fully supported, labels might be rendered on incorrect positions.");
					anchor = placeBestFit();
					break;
			}
		} else {
			// Manual layout ignores the position code and uses the angular anchor, except for type
			// 9.
			anchor = (forceCenter) ? midpointAnchor() : placeAngular();
		}
		// Side 0 centres the label on the anchor, so each anchor routine above already includes
		// any half-size shift.
		moveTo(anchor, 0);
	}

	final void drawLeaderLines() throws Exception {
		// Leader lines need the flag, at least one visible content part, and either an overridden
		// position or a radial type with a request. Non-radial labels that still cover their
		// marker get none.
		if (!label.getShowLeaderLines())
			return;
		if (!label.getShowCategoryName() && !label.getShowValue() && !label.getShowSeriesName()
				&& !label.getShowPercentage() && !label.getShowDataLabelsRange()
				&& !(labelType == 15 && label.getShowBubbleSize()))
			return;
		if (!(label.isPositionOverridden() || (isRadial() && leaderLinesRequested)))
			return;
		if (overlapsLabel() && !isRadial())
			return;
		// Clamping runs before registration so the leader is built from the final label bounds.
		keepInsideChart();
		NodeTypeChecker.registerLeader(this);
	}

	private boolean overlapsLabel() {
		float pad = context.getSource().getMetrics().inset;
		float markerTop = markerBounds.getTop();
		float markerBottom = markerBounds.getBottom();
		float markerLeft = markerBounds.getLeft();
		float markerRight = markerBounds.getRight();
		// On non-vertical charts the marker collapses to its centre point, so the test becomes
		// whether the padded label covers that centre.
		if (!context.getSettings().isVertical()) {
			markerBottom = markerTop += markerBounds.getHeight() / 2;
			markerRight = markerLeft += markerBounds.getWidth() / 2;
		}
		if (labelBounds.getBottom() + pad > markerTop
				&& labelBounds.getTop() - pad < markerBottom
				&& labelBounds.getRight() + pad > markerLeft
				&& labelBounds.getLeft() - pad < markerRight) {
			return true;
		}
		return false;
	}

	private long midpointAnchor() {
		// Midpoint of start and end; applyLeaderOffset then removes any explosion shift.
		float midX = (Float.intBitsToFloat((int) startPoint) + Float.intBitsToFloat((int) endPoint)) / 2;
		float midY = (PointFactory.yOf(startPoint) + PointFactory.yOf(endPoint)) / 2;
		return applyLeaderOffset(PointFactory.packPoint(midX, midY));
	}

	private long placeAtEnd() {
		// A type 12 label with finite angles sits on the start point, moved by half its height in
		// y, with no leader offset.
		if (NumberUtil.isFinite(startAngle) && NumberUtil.isFinite(sweepAngle) && labelType == 12) {
			return PointFactory.packPoint(Float.intBitsToFloat((int) startPoint),
					PointFactory.yOf(startPoint) + labelBounds.getHeight() / 2);
		}
		// Otherwise the label ends on an arc at the centre angle, traced on the marker box offset
		// by negative half label sizes, so the label centre stays inside the slice.
		RectF shrunkBox = RectF.offset(markerBounds, -labelBounds.getWidth() / 2,
				-labelBounds.getHeight() / 2);
		return applyLeaderOffset(new ArcPath(shrunkBox, 0, getCenterAngle()).getEndPoint());
	}

	private long placeAngular() {
		// Anchors just outside the marker box, at the centre angle, then shifts the label by half
		// its size so that it lies outward from the slice.
		float indent = MapUtil.toEmuPoints(4.5);
		RectF expandedBox = RectF.offset(markerBounds, indent, indent);
		ArcPath centerPath = new ArcPath(expandedBox, 0, getCenterAngle());
		long endPose = centerPath.getEndPoint();
		double normalized = NumberUtil.normalizeAngle(getCenterAngle() + 90);
		float shiftX = horizontalOffset(normalized, labelBounds.getWidth());
		float shiftY = verticalOffset(normalized, labelBounds.getHeight());
		return PointFactory.packPoint(Float.intBitsToFloat((int) endPose) + shiftX,
				PointFactory.yOf(endPose) + shiftY);
	}

	/**
	 * The input is the centre angle plus 90. Near 0 or 360 and between 165 and 195 there is no
	 * shift; (0, 180) shifts by +w/2 and (180, 360) by -w/2. For example, 90 gives w/2.
	 */
	private static float horizontalOffset(double normalized, float labelWidth) {
		float dx = 0;
		if ((NumberUtil.areClose(normalized, 0) && normalized < 10)
				|| normalized > 350
				|| ((normalized > 165) && (normalized < 195))) {
			dx = 0;
		} else if ((normalized > 0) && (normalized < 180)) {
			dx = labelWidth / 2;
		} else if ((normalized > 180) && (normalized < 360)) {
			dx = -labelWidth / 2;
		}
		return dx;
	}

	/**
	 * Between 75 and 125 and between 265 and 285 there is no shift. Near 0 or 360 the shift is
	 * -h/2, and (90, 270) gives +h/2. For example, 200 gives h/2, which pairs with dx = -w/2 from
	 * horizontalOffset.
	 */
	private static float verticalOffset(double normalized, float labelHeight) {
		float dy = 0;
		if ((normalized > 75) && (normalized < 125)
				|| ((normalized > 265) && (normalized < 285))) {
			dy = 0;
		} else if ((NumberUtil.areClose(normalized, 0) && normalized < 90)
				|| ((normalized > 270) && NumberUtil.areClose(normalized, 360))) {
			dy = -labelHeight / 2;
		} else if ((normalized > 90) && (normalized < 270)) {
			dy = labelHeight / 2;
		}
		return dy;
	}

	private long placeBestFit() {
		RefPointF thumbAnchor = new RefPointF(0L);
		RefPointF thumbPose = new RefPointF(0L);
		// PathLayout fills both references. On failure the fallback pose is used as is and the
		// flag is set; on success the anchor gets the leader offset.
		boolean blocked = !PathLayout.tryLayout(this, thumbAnchor, thumbPose);
		long anchor = thumbAnchor.get();
		long pose = thumbPose.get();
		if (blocked) {
			leaderFallbackUsed = true;
			return pose;
		}
		return applyLeaderOffset(anchor);
	}

	private long applyLeaderOffset(long anchor) {
		// Same angle test as in createLabelInSector, so the explosion shift is reversed exactly
		// for the sectors that were shifted.
		double normalized = NumberUtil.normalizeAngle(startAngle + sweepAngle / 2);
		if ((normalized > 0) && (normalized < 180) && !NumberUtil.isZero(leaderOffset)) {
			Matrix3 matrix = new Matrix3();
			matrix.setTranslation(0, 0 - leaderOffset, 0);
			return matrix.transformPoint(anchor);
		}
		return anchor;
	}

	/**
	 * Applies one placement to both the shape matrix and labelBounds, keeping the two in step.
	 */
	private void moveTo(long pose, int codedPlacement) {
		Matrix3 delta = placementMatrix(pose, codedPlacement);
		shapeResult.getMatrix().multiply(delta, 0);
		labelBounds = delta.transformRect(labelBounds);
	}

	/**
	 * Translates to the pose, then applies a shift built from the current label size. Code 0
	 * centres the label. Codes 1 and 2 put it toEmuUnits(3) before or after the pose in x, and
	 * codes 3 and 4 do the same in y. Other codes keep only the pose. Callers such as overflows
	 * use the matrix without moving the label.
	 */
	final Matrix3 placementMatrix(long pose, int codedPlacement) {
		Matrix3 matrix = new Matrix3();
		matrix.setTranslation(Float.intBitsToFloat((int) pose), PointFactory.yOf(pose), 0);
		switch (codedPlacement) {
			case 0:
				matrix.setTranslation(-labelBounds.getWidth() / 2, -labelBounds.getHeight() / 2, 0);
				break;
			case 1:
				matrix.setTranslation(-(labelBounds.getWidth() + MapUtil.toEmuUnits(3)),
						-labelBounds.getHeight() / 2, 0);
				break;
			case 2:
				matrix.setTranslation(MapUtil.toEmuUnits(3), -labelBounds.getHeight() / 2, 0);
				break;
			case 3:
				matrix.setTranslation(-labelBounds.getWidth() / 2,
						-(labelBounds.getHeight() + MapUtil.toEmuUnits(3)), 0);
				break;
			case 4:
				matrix.setTranslation(-labelBounds.getWidth() / 2, MapUtil.toEmuUnits(3), 0);
				break;
		}
		return matrix;
	}

	private DataLabelPlacement(ImportContext2 ctx, ChartDataLabel label, int typeCode,
			ShapeResult shapeResult, RectF labelBounds, RectF markerBounds, long startPoint,
			long endPoint, double startAngle, double sweepAngle, boolean clipped) {
		this.label = label;
		this.shapeResult = shapeResult;
		this.labelBounds = labelBounds;
		this.context = ctx;
		this.markerBounds = markerBounds;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
		this.labelType = typeCode;
		this.clipped = clipped;
	}

	final void translate(float dx, float dy) {
		Matrix3 m = new Matrix3();
		m.setTranslation(dx, dy, 0);
		applyTransform(m);
	}

	/**
	 * With no shapeResult nothing changes, labelBounds included. A missing matrix is created
	 * before multiplying.
	 */
	private void applyTransform(Matrix3 matrix) {
		if (this.shapeResult != null) {
			if (this.shapeResult.getMatrix() == null) {
				this.shapeResult.setMatrix(new Matrix3());
			}
			this.shapeResult.getMatrix().multiply(matrix, 0);
			this.labelBounds = matrix.transformRect(this.labelBounds);
		}
	}

	/**
	 * Clamps into the chart area and then adds the shape to slot 21 of the drawing context; a null
	 * shape or slot is ignored.
	 */
	final void attach() {
		keepInsideChart();
		ShapeResult plotTarget = context.getSource().getSlot(21);
		this.attachTo(plotTarget);
	}

	private void attachTo(ShapeResult parent) {
		if (shapeResult != null && parent != null) {
			parent.addChild(shapeResult);
		}
	}

	/**
	 * Compares the label, offset by the context's getStrings() position, with the rectangle from
	 * origin 0 and the drawing scale. Each overhanging edge is translated back, e.g. a left edge
	 * at -20 against 0 moves the label by +20.
	 */
	private void keepInsideChart() {
		Matrix3 m = new Matrix3();
		m.setTranslation(this.context.getStrings().getX(), context.getStrings().getY(), 0);
		RectF rt = m.transformRect(this.labelBounds);
		RectF slot = new RectF(0L, context.getSource().getScale());
		float dx0 = rt.getLeft() - slot.getLeft();
		float dx1 = rt.getRight() - slot.getRight();
		float dy0 = rt.getTop() - slot.getTop();
		float dy1 = rt.getBottom() - slot.getBottom();
		if (dx0 < 0) {
			this.translate(-dx0, 0);
		}
		if (dx1 > 0) {
			this.translate(-dx1, 0);
		}
		if (dy0 < 0) {
			this.translate(0, -dy0);
		}
		if (dy1 > 0) {
			this.translate(0, -dy1);
		}
	}

	final void setShowLeaderLines(boolean value) {
		this.leaderLinesRequested = true;
	}

	final long getCenterPoint() {
		return MapUtil.packCenter(this.markerBounds);
	}

	final RectF getMarkerBounds() {
		return markerBounds;
	}

	final RectF getLabelBounds() {
		return labelBounds;
	}

	final double getStartAngle() {
		return startAngle;
	}

	final double getSweepAngle() {
		return sweepAngle;
	}

	/** Computed on first use and cached. */
	final double getCenterAngle() {
		// Delegates to PieSliceRenderer.findMedianAngle using the stored angles and marker bounds.
		if (Double.isNaN(centerAngle)) {
			centerAngle = PieSliceRenderer.findMedianAngle(startAngle, sweepAngle, markerBounds);
		}
		return centerAngle;
	}

	final boolean isLeaderFallbackUsed() {
		return leaderFallbackUsed;
	}

	final DrawingContext getDrawingContext() {
		return context.getSource();
	}

	final ChartDataLabel getLabel() {
		return label;
	}

	final int getLabelType() {
		return labelType;
	}

	final boolean isRadial() {
		// The same type set that placeByType sends to placeOnSegment.
		switch (labelType) {
			case 7:
			case 8:
			case 9:
			case 12:
				return true;
		}
		return false;
	}

	final boolean isClipped() {
		return clipped;
	}

	final long getStartPoint() {
		return startPoint;
	}

	final long getEndPoint() {
		return endPoint;
	}

	final long getAnchorPoint() {
		return anchorPoint;
	}
}
