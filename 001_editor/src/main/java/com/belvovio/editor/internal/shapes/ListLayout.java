/*
 * Lays out and paints a list of bullet markers and text labels that belongs to a ChartAxis and its
 * axis model. Measuring helpers (measureLabels, measureItemText, getBulletBounds) size the
 * unhidden rows, and computeListBox and computeBoxSize turn those sizes into a box, either one row
 * or a column-wrapped grid. layoutBulletWithItem and layoutBulletBox place that box by the axis
 * position code, write it into the axis model's textLayout, and shrink box[0] and the model's
 * plotArea to make room. drawListBlock and drawListItems refresh the axis layout, then paint each
 * row's marker and text inside the axis model's bounds. The marker painters share drawBulletGlyph
 * and the static bulletScale factor.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shapes.chart.layout.drawing.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.shapes.chart.layout.drawing.common.graphics.state.GraphicsState;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.shapes.chart.layout.output.pens.Canvas;
import java.awt.FontMetrics;
import java.util.ArrayList;

/**
 * Holds only static helpers and no instance state; the three tuning values below are mutable
 * statics, so a change to them affects every caller.
 */
final class ListLayout {
	
	static int columnGap = 4;
	/**
	 * Fraction of a box height used for bullet sizes, e.g. a 20-high box gives 20 * 0.4 = 8;
	 * computeBulletSize, drawBulletItem, drawListItem and drawListItemMarker all read it.
	 */
	static float bulletScale = 0.4f;
	static float minItemHeight = 5f;
	
	/**
	 * Takes width and height maxima separately over every series label in the axis font, so the
	 * result can combine the width of one label with the height of another; with no series it
	 * stays 0 by 0.
	 */
	private static SizeF2 measureMaxItem(DrawingCanvas canvas, ChartAxis axis) {
		SeriesCollection2 series = axis.getAxisModel().getChartModel().getSeries();
		SizeF2 maxItem = new SizeF2(0,0);
		
		for(int col = 0; col < series.getCount(); col++) {
			ChartSeries item = series.getItem(col);
			String text = item.getLabel();
			SizeF2 size = canvas.measureString(text, axis.getAxisModel().getFont());	
			if(maxItem.getWidth() < size.getWidth()) {
				maxItem.setWidth(size.getWidth());
			}
			if(maxItem.getHeight() < size.getHeight()) {
				maxItem.setHeight(size.getHeight());
			}
		}
		return maxItem;
	}
	
	
	/**
	 * Returns true when the collection is empty, or when some series has a visible line, a type
	 * that isSymbolBullet rejects and no picture bullet; the loop stops at the first such series.
	 */
	private static boolean hasBulletItems(SeriesCollection2 series) {
		if(series.isEmpty()) {
			return true;
		}
		boolean hasText = false;
		for(int col = 0; col < series.getCount(); col++) {
			ChartSeries item = series.getItem(col);
			if(item.getLine().isVisible() && !isSymbolBullet(item.getType()) && !item.isPictureBullet()) {
				hasText = true;
				break;
			}
		}
		return hasText;
	}

	/**
	 * Derives a bullet cell from the tallest series label; when hasBulletItems holds, the cell is
	 * made wider so a line sample fits.
	 */
	static SizeF2 computeBulletSize(DrawingCanvas canvas, ChartAxis axis) {
		SizeF2 maxItem = measureMaxItem(canvas, axis);
		SeriesCollection2 series = axis.getAxisModel().getChartModel().getSeries();
		boolean isSingle = hasBulletItems(series);
		
		// A zero maximum width means there are no series or every label measured zero wide, so the
		// size falls back to axis values: 28 or the tick digits as width, and the tick count as
		// height.
		if(maxItem.getWidth() == 0) {
			if(isSingle) {
				return new SizeF2(28, axis.getTickCount());
			} else {
				return new SizeF2(axis.getTickDigits(), axis.getTickCount());
			}
		}

		if(maxItem.getWidth() != 0) {
			// Example: a 16-high label gives width 16 * 0.4 = 6.4, or 16 * 3 / 2 = 24 when
			// isSingle is true, and height 16 in both cases.
			float width = maxItem.getHeight() * bulletScale;
			float height = maxItem.getHeight();
			
			if(isSingle) {
				width = (float)(height * 3 / 2);			
			}

			return new SizeF2(width, height);
		}

		// Fallback: size the bullet from a sample text
		Size2 textSize = TextMeasurer.measureText(canvas, "This is a girl", axis.getAxisModel().getFont());
		float width = textSize.getHeight() * bulletScale;
		float height = textSize.getHeight();
		if(isSingle) {
			width = 3 * height / 2;
		}
		return new SizeF2(width, height);
	}
	
	/**
	 * Centres the stored text layout inside the given bounds along one axis and only when the
	 * bounds are larger; otherwise the layout position stays unchanged.
	 */
	static void alignListContent(ChartAxis axis, Bounds bounds) {
		Size2 layoutSize = axis.getAxisModel().textLayout.getSize();
		int height = bounds.getHeight();
		int width = bounds.getWidth();

		// Codes 0 and 5 centre horizontally and codes 2 and 4 centre vertically; e.g. width 300,
		// layout width 200, bounds x 10 gives x = 10 + 50 = 60. Any other code leaves the layout
		// alone.
		switch(axis.getPosition()) {
			case 0:
			case 5:
				if(width > layoutSize.getWidth()) {
					axis.getAxisModel().textLayout.setX(bounds.getX() + ((width - layoutSize.getWidth()) / 2));
				}
				break;
			case 2:
			case 4:
				if(height > layoutSize.getHeight()) {
					axis.getAxisModel().textLayout.setY(bounds.getY() + ((height - layoutSize.getHeight()) / 2));
				}
				break;
			default:
				break;
		}		
	}
	
	/**
	 * Returns false for the listed type codes and true for every other code, so an unknown type is
	 * treated as a symbol bullet.
	 */
	private static boolean isSymbolBullet(int type) {
		int number = (int)type;
		switch (number) {
		case 37:
		case 40:
		case 41:
		case 42:
		case 38:
		case 39:
		case 60:
		case 63:
		case 64:
		case 61:
		case 62:
		case 57:
		case 12:
			return false;
		}
		return true;
	}

	/**
	 * Returns true for the listed codes. Most of them also fall in isSymbolBullet's false list,
	 * but 58 does not, so for type 58 the symbol branch of the drawing methods wins and no glyph
	 * is drawn.
	 */
	static boolean isNumberedBullet(int type) {
		int number = (int)type;
		switch (number) {
		case 40:
		case 41:
		case 42:
		case 60:
		case 63:
		case 61:
		case 58:
		case 12:
			return true;
		}
		return false;
	}
	
	/**
	 * Paints one series bullet in the box: a filled and stroked square for symbol types, or
	 * otherwise an optional mid-height line plus, for numbered types, a glyph at the centre.
	 */
	static void drawBulletItem(DrawingCanvas canvas, RectF box, ChartSeries effect) throws Exception {
		int type = effect.getType();
		
		// The square side equals the box width and is centred vertically on the box midline before
		// toSquare adjusts it.
		if(isSymbolBullet(type)) {			
			float width = box.getWidth();
			RectF rect = MathUtils.toSquare(new RectF(box.getX(), 
					box.getY() + (float)box.getHeight() / 2 - width / 2, 
					width, width));
			FillHelper.drawFill(canvas, rect, effect.getFill());
				
			BorderPainter.strokeBounds(canvas, rect, effect.getLine());
		} else {
			// The line runs the full box width at half its height, using the series line format.
			if(effect.getLine().isVisible()) {
				BorderPainter.strokeLine(canvas,
						box.getX(),
						box.getY() + (float)box.getHeight() / 2,
						box.getX() + box.getWidth(),
						box.getY() + (float)box.getHeight() / 2,
						effect.getLine());
			}
			
			if(isNumberedBullet(type)) {
				float x = box.getX() + (float)box.getWidth() / 2;
				float y = box.getY() + (float)box.getHeight() / 2;
				
				float size = 0f;
				// A zero style size means use 40% of the box height. Otherwise the font size is
				// converted to points at the canvas resolution and compared with that 40% limit.
				if(effect.getBulletStyle().getSize() == 0) {
					size = box.getHeight() * bulletScale;
				} else {
					// Example: font size 24 at resolution 96 gives 24 * 72 / 96 = 18; with a
					// 20-high box the limit is 8, so the scaled branch runs.
					int singleSize = (int)((effect.getBulletFont().getSize() * 72) / canvas.getResolution());
					if(singleSize <= box.getHeight() * bulletScale) {
						size = effect.getBulletStyle().getSize();
					} else {
						// The ratio is capped at 1, so the size grows by at most double.
						// Continuing the example with scale factor 1: 18 is capped to 1, and size
						// = (int)(8 * 2 * 96 / 72 + 0.5) = 21.
						float scale = singleSize / effect.getRenderer().getCanvasInfo().getScaleFactor();
						if(scale > 1 ) {
							scale = 1f;
						}
						
						size = (int)(((box.getHeight() * bulletScale) * (1f + scale) * 
								canvas.getResolution() / 72f) + 0.5);					
					}
				}								
				
				// Writes the computed size back into the series bullet style, so the next call
				// sees a non-zero size and takes the font-based branch; the glyph is then drawn
				// with that integer size.
				effect.getBulletStyle().setSize((int)size);

				drawBulletGlyph(canvas, x, y, effect.getBulletStyle(), effect.getBulletStyle().getSize(), true);
			}
		}
	}
	
	/**
	 * Maps an item index to a style code. Index -1 gives 3, type 12 gives 7, and any other index
	 * cycles through 2 to 10 by index mod 9; e.g. index 11 gives 11 % 9 = 2, so 4. Other negative
	 * indices give a non-positive remainder and fall through to 1.
	 */
	static int getNumberStyle(ChartSeries effect, int index) {
		if(index == -1) {			
			return 3;
		}
		
		if(effect.getType() == 12) {
			return 7;
		}
		
		// Java's remainder keeps the sign of the index, so -2 gives -2, the switch sees 0, and no
		// case matches.
		int modx = index % 9;
		
		switch(modx + 2) { 			
			case 2: return 2;
			case 3: return 3;
			case 4: return 4;
			case 5: return 5;
			case 6: return 6;
			case 7: return 7;
			case 8: return 8;
			case 9: return 9;
			case 10: return 10;
		}

		return 1;
	}
	
	/**
	 * Draws one small shape centred on the point, chosen by the style mode; mode 1 and unlisted
	 * modes draw nothing. The fill colour comes from the style format, and the outline pen and the
	 * extra brush come from the layout's second colour.
	 */
	static void drawBulletGlyph(DrawingCanvas canvas, float centerX, float centerY, PageStyle style, float size, 
			boolean usePairs) throws Exception
	{
		// Returns before any brush or pen is created, so nothing needs disposing for mode 1.
		if(style.getMode() == 1) {
			return;
		}
		// The three drawing objects are nested in try/finally blocks, so each one is disposed in
		// reverse order of creation even when a draw call throws.
		Brush2 brush = new SolidBrush2(style.getFormat().getColor());
		try {
			Canvas pen = new Canvas(style.getLayout().getColor2());
			try {
				Brush2 specialBrush = new SolidBrush2(style.getLayout().getColor2());
				try {
					switch (style.getMode()) {
					// Diamond: four points, one unit smaller than size, placed left, top, right
					// and bottom of the centre, then filled and outlined.
					case 2:
					{
						float diamondSize = size - 1;
						PointF2[] points = new PointF2[4];
						MathUtils.fillPoints(points);
						points[0].setX(centerX - diamondSize / 2f);
						points[0].setY(centerY);
						points[1].setX(centerX);
						points[1].setY(centerY - diamondSize / 2f);
						points[2].setX(centerX + diamondSize / 2f);
						points[2].setY(centerY);
						points[3].setX(centerX);
						points[3].setY(centerY + diamondSize / 2f);

						canvas.fillPolygon(brush, points);
						canvas.drawPolygon(pen, points);
					}
					break;

					case 3:
					{
						// Circle two units smaller than size, centred on the point.
						float circleSize = size - 2;
						float width = circleSize;
						float height = circleSize;
						float x = centerX - width / 2f;
						float y = centerY - height / 2f;

						canvas.fillEllipse(brush, x, y, width, height);
						canvas.drawEllipse(pen, x, y, width, height);
					}
					break;

					// Triangle pointing up: the base corners sit half a side below the centre and
					// the apex half a side above.
					case 4:
					{
						float triangleSize = size - 1;
						PointF2[] points = new PointF2[3];
						MathUtils.fillPoints(points);
						points[0].setX(centerX - triangleSize / 2f);
						points[0].setY(centerY + triangleSize / 2f);
						points[1].setX(centerX);
						points[1].setY(centerY - triangleSize / 2f);
						points[2].setX(centerX + triangleSize / 2f);
						points[2].setY(centerY + triangleSize / 2f);

						canvas.fillPolygon(brush, points);
						canvas.drawPolygon(pen, points);
					}
					break;
					// Full-size filled circle crossed by two diagonal lines inset 2 units from
					// each corner of its square.
					case 5:
					{
						float xSize = size;
						float ySize = size;
						float x = centerX - xSize / 2f;
						float y = centerY - ySize / 2f;

						canvas.fillEllipse(brush, x, y, xSize, ySize);
						canvas.drawLine(pen, x + 2, y + 2, x + size - 2, y + size - 2);
						canvas.drawLine(pen, x + 2, y + size - 2, x + size - 2, y + 2);
					}
					break;

					// Circle two units smaller than size, crossed by both diagonals and a vertical
					// line through its centre.
					case 6:
					{
						float starSize = size - 2;
						float width = starSize;
						float height = starSize;
						float x = centerX - width / 2f;
						float y = centerY - height / 2f;

						canvas.fillEllipse(brush, x, y, width, height);
						canvas.drawLine(pen, x, y, x + width, y + height);
						canvas.drawLine(pen, x, y + height, x + width, y);
						canvas.drawLine(pen, x + width / 2f, y, x + width / 2f, y + height);
					}
					break;

					// Square one unit smaller than size, or two units smaller when usePairs is set
					// and size is above 4.
					case 7:
					{
						float rect1Size;
						if(usePairs) {
							if(size <= 4) {
								rect1Size = size - 1;
							} else {
								rect1Size = size - 2;
							}
						} else {
							rect1Size = size - 1;
						}
						float width = rect1Size;
						float height = rect1Size;
						float x = centerX - width / 2f;
						float y = centerY - height / 2f;

						canvas.fillRectangle(brush, x, y, width, height);
						canvas.drawRectangle(pen, x, y, width, height);
					}
					break;

					// Circle two units smaller than size, crossed by a horizontal and a vertical
					// line through the centre.
					case 8:
					{
						float circleSize = size - 2;
						float width = circleSize;
						float height = circleSize;
						float x = centerX - width / 2f;
						float y = centerY - height / 2f;

						canvas.fillEllipse(brush, x, y, width, height);
						canvas.drawLine(pen, x, y + height / 2f, x + width, y + height / 2f);
						canvas.drawLine(pen, x + width / 2f, y, x + width / 2f, y + height);
					}
					break;
					// Flat ellipse drawn with the extra brush. It starts at centerX instead of
					// being centred, and is vertically centred on centerY.
					case 9:
					{
						float width = (int)(Math.ceil(size) / 2.0 + 1.0);
						// Integer division rounds the fifth of the size down to an even number
						// with a minimum of 2; e.g. size 12 gives width (int)(6 + 1) = 7 and
						// height 2, and size 23 gives height 4.
						float yshift = (int)(size / 5f) / 2 * 2;
						if(yshift < 2) {
							yshift = 2;
						}
						canvas.fillEllipse(specialBrush, centerX, centerY - yshift / 2, width, yshift);
					}
					break;
					// Same height rule as mode 9, but twice the width and centred on both axes;
					// e.g. size 12 gives a 14 by 2 ellipse.
					case 10:
					{
						float width = (int)(Math.ceil(size) / 2.0 + 1.0) * 2f;
						float yshift = (int)(size / 5f) / 2 * 2;
						if(yshift < 2) {
							yshift = 2;
						}
						float height = yshift;
						float x = centerX - width / 2f;
						float y = centerY - height / 2f;

						canvas.fillEllipse(specialBrush, x, y, width, height);
					}
					break;
					// Draws only when the format is set and its outline fill has a colour; the box
					// takes the outline stroke size and is centred on the point.
					case 11:
					{
						if(style.getFormat().isSet() && style.getFormat().getOutline().getFill() != null &&
								style.getFormat().getOutline().getFill().getColor() != null) {
							Size2 bSize = style.getFormat().getOutline().getStroke().getSize(); 
							float bulletX = centerX - bSize.getWidth() / 2f;
							float bulletY = centerY - bSize.getHeight() / 2f;	
							RectF bulletBounds = new RectF(bulletX, bulletY, bSize.getWidth(), bSize.getHeight());
							FillHelper.drawFill(canvas, bulletBounds, style.getFormat());
							BorderPainter.strokeBounds(canvas, bulletBounds, style.getLayout());
						}
					}

					break;
					default:
						break;
					}
				} finally {
					if (specialBrush != null) {
						specialBrush.dispose();
					}
				}
			} finally {
				if (pen != null) {
					pen.dispose();
				}
			}
		} finally {
			if (brush != null) {
				brush.dispose();
			}
		}
	}
	
	/**
	 * True only for a collection with exactly one series whose type appears in the table below,
	 * and which has a custom style or items that differ in fill, line or text.
	 */
	static boolean isSingleFormattedList(ChartModel model) {
		if(model.getSeries().getCount() != 1) {
			return false;
		}
		
		ChartSeries effect = model.getSeries().getItem(0);
		int i = 0;
		// A linear search stops at the first match, so leaving the loop with i equal to the length
		// means the type is not listed.
		int[] accessors = new int[] {
			14, 16, 17, 20, 18, 19, 15, 6, 8, 11, 9, 7, 37, 39, 42, 43, 38, 41, 40, 60, 61, 62, 63, 64, 57, 59,
			58, 12, 13, 28, 30, 31, 33, 32, 34, 29, 21, 23, 22, 24, 26, 25, 27, 50, 52, 53, 55, 54, 56, 51
		};
		
		for(; i < accessors.length; i++) {
			if(effect.getType() == accessors[i]) {
				break;
			}
		}
		if(i == accessors.length) {
			return false;
		}
		
		ShapeList items = effect.getItems();
		i = effect.getType();

		// A custom style decides alone; otherwise an empty item list returns false.
		if(effect.hasCustomStyle()) {
			return true;
		}

		if(items.getCount() > 0) {
			if(!itemsShareStyle(items)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Compares every item with item 0 on fill, line and text format, and returns false at the
	 * first mismatch; zero or one item counts as shared.
	 */
	private static boolean itemsShareStyle(ShapeList items) {
		for(int i = 1; i < items.getCount(); i++) {
			DrawingObject prev = items.getItemAt(0);
			DrawingObject curItem = items.getItemAt(i);

			if(!prev.getFill3().isSame(curItem.getFill3())) {
				return false;
			}

			if(!prev.getLine2().isSame(curItem.getLine2())) {
				return false;
			}

			if(!prev.getText().isSame(curItem.getText())) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Paints the list inside the axis model's bounds. If bullets plus all label widths fit in the
	 * width minus xGap, items go in one row with the slack spread between them; otherwise they are
	 * wrapped into equal columns sized by the widest item.
	 */
	static void drawListBlock(DrawingCanvas canvas, ChartAxis axis, 
			ChartSeries series) throws Exception
	{
		// Refreshes the layout first, because the bounds, line height and fonts read below come
		// from it.
		axis.getAxisModel().refreshLayout();
		
		// The layout counts only unhidden rows, but the drawing loop walks every row in the
		// collection.
		RowCollection2 items = axis.getMajorShapes();
		int size = axis.getMajorShapes().countUnhidden();
		ChartModel model = axis.getChart();
		HookHelper.drawShape(canvas, axis.getAxisModel());

		// A third of the chart height caps each wrapped item when its text is measured.
		float blockHeight = model.getHeight() / 3.0f;
		
		SizeF2 bulletSize = getBulletBounds(canvas, axis);

		int xGap = axis.getMinorTickCount();
		int yGap = axis.getLabelTickCount();
		
		float paddingLeft = axis.getLeftOffset();
		float paddingTop = axis.getTopOffset();
		boolean singleLine = true;
		int lineCount = 1;
		
		int containerWidth = axis.getAxisModel().bounds.getWidth();
		int containerHeight = axis.getAxisModel().bounds.getHeight();
		int itemWidth = 0;
		int columns = 0;
		int rows = 0;
				
		float itemGapX = 0f;
		float itemGapY = 0f;
		int space = 0;
		
		SizeF2 itemSize = SizeF2.empty();
		int columnWidth = 0;
		SizeF2 maxItemSize = SizeF2.empty();
		
		SizeF2 labels = measureLabels(canvas, axis, 
			new SizeF2(model.getWidth(), model.getHeight()));
		// Example: three bullets 10 wide and labels 200 wide in total give 230; with width 300 and
		// xGap 4 this fits in 296, so one row of 3 columns with gaps of (296 - 230) / 3 = 22.
		int textWidthSum = (int)(bulletSize.getWidth() * size + labels.getWidth());
		
		if(textWidthSum <= (containerWidth - xGap)) {
			singleLine = true;
			columns = size;
			rows = 1;
			itemGapX = (containerWidth - xGap - textWidthSum) / (float)columns;
			// The vertical gap is what is left of the container height after the tick count, for
			// the single row.
			itemGapY = (containerHeight - (axis.getTickCount() * rows)) / (float)rows;
		} else {		
			singleLine = false;		
			columns = 0;

			// In wrapped mode every column takes bullet width plus the widest measured item, and
			// as many columns as fit are used, at least one.
			space = (axis.getAxisModel().bounds.getWidth()) - xGap;
			itemWidth = space - (int)bulletSize.getWidth();
			
			itemSize = new SizeF2(itemWidth, blockHeight);									
			maxItemSize = measureItemText(canvas, axis, itemSize);
	
			columnWidth = (int)(bulletSize.getWidth() + maxItemSize.getWidth());
			columns = columnWidth == 0 ? 1 : MathUtils.floorToInt((double)(space / (float)columnWidth));
			if(columns < 1) {
				columns = 1;
			}			
			
			// Example: space 296 and column width 50 give 5 columns; 6 items then need 2 rows, and
			// since 5 columns exceed 2 rows the count drops to ceil(6 / 2) = 3, so rows stay
			// balanced.
			rows = MathUtils.roundUp((double)(size / (float)columns));
			if(rows > 1 && columns > rows) {
				int optCol = (int)Math.ceil((float)size / (float)rows);
				if(optCol < columns) {
					columns = optCol;
				}
			}						
			// Spare width is split evenly across columns, and spare height across rows; both can
			// come out negative and are limited below.
			itemGapX = (space - (columnWidth * columns)) / (float)columns;
			itemGapY = (containerHeight - maxItemSize.getHeight() * rows) / (float)rows;
			
			// Number of text lines in the tallest item, measured in axis line heights; it decides
			// which padding value becomes the minimum row gap.
			lineCount = MathUtils.roundUp((double)(maxItemSize.getHeight() / axis.getAxisModel().getLineHeight()));
		}
		
		// A negative horizontal gap is clamped to 0 so items start at xGap and may overflow to the
		// right, where the clip cuts them off.
		if(itemGapX < 0) {
			itemGapX = 0;
		}	
		// Multi-line items use the top offset as the minimum vertical gap, and single-line items
		// use the left offset.
		if(lineCount > 1) {
			if(itemGapY < paddingTop) {
				itemGapY = paddingTop;
			}
		} else {
			if(itemGapY < paddingLeft) {
				itemGapY = paddingLeft;
			}
		}
		
		float startX = axis.getAxisModel().bounds.getX();
		float startY = axis.getAxisModel().bounds.getY();
		
		// Half of each gap goes before the first item, so the spacing is symmetric around the
		// content.
		float x = startX + xGap + itemGapX / 2;
		float y = startY + Math.abs(itemGapY) / 2;
		// Transform reset and clip apply only while drawing; the saved state is restored after the
		// loop.
		GraphicsState state = canvas.saveState();
		canvas.resetTransform();
		canvas.setClip(axis.getAxisModel().bounds);
		
		RenderHints hints = new RenderHints(RenderHints.defaultHints());
		
		for(int col = 0; col < items.getCount(); col++) {
			FillFormat3 item = items.getRow(col);
			
			// Rows whose top is already below the bounds are skipped, together with all later
			// rows.
			if(y > axis.getAxisModel().bounds.getBottom()) {
				break;
			}
			
			drawListItem(canvas, 
					new RectF(x, y, bulletSize.getWidth(), bulletSize.getHeight()), 
					series, col);

			String text = item.getText();
			
			// Text starts after the bullet plus one label gap.
			PointF2 position = new PointF2(x + bulletSize.getWidth() + yGap, y);
			if(singleLine) {
				canvas.drawString(text, item.getBrush(), new SolidBrush2(item.getColor()), 
						position.getX(), position.getY(), hints);
				
				// The bounds height is raised to at least one line height plus one, so the text
				// measurement cannot come out zero high for a very short box.
				Size2 size2 = axis.getAxisModel().bounds.getSize();
				if(size2.getHeight() < axis.getAxisModel().getLineHeight()) {
					size2.setHeight(MathUtils.ceilToInt((double)(axis.getAxisModel().getLineHeight() + 1)));
				}
				
				SizeF2 tsize = MathUtils.measureString(canvas, model.getFont(), text, 
						axis.getAxisModel().getFont(), PathBounds.fromSize(size2));
				
				// Advance by bullet, measured text and two label gaps; for image type 2 with brush
				// sizes up to 8, a further allowance grows with text length, e.g. 20 characters at
				// size 6 with gap 2 add 20 / 5 * 2 = 8.
				x = x + (bulletSize.getWidth() + tsize.getWidth() + yGap * 2);
				
				if(model.getChartFormat().getImageType() == 2) {
					if(item.getBrush().getSize() <= 8) {
						if(item.getBrush().getSize() <= 6) {
							x += text.length() / 5f * yGap;
						} else if(item.getBrush().getSize() <= 8) {
							x += text.length() / 10f * yGap;
						}
					}
				}
				x += itemGapX;
			}
			else {
				// Wrapped text is drawn into a rectangle of the full item width and the block
				// height, rounded, so long labels wrap inside it.
				float width = MathUtils.roundUp((double)itemSize.getWidth());
				float height = MathUtils.roundUp((double)itemSize.getHeight());
				RectF textRect = new RectF(position.getX(), position.getY(), width, height);				
				canvas.drawStringInRect(text, item.getBrush(), 
						new SolidBrush2(item.getColor()), textRect, hints);
				
				x = x + columnWidth + itemGapX;
				// After each full row of columns, x returns to the left start and y moves down by
				// the tallest item plus the row gap; with 3 columns this happens after items 2, 5
				// and so on.
				if(((col + 1) % columns) == 0) {
					x = axis.getAxisModel().bounds.getX() + xGap + itemGapX / 2;
					y = y + maxItemSize.getHeight() + itemGapY;
				}
			}
		}

		canvas.restoreState(state);
	}
	
	/**
	 * Paints the marker for one item of a series. It uses the item's own point format when
	 * present, otherwise the series default point, and chooses a picture square, a symbol square,
	 * or a line with an optional numbered glyph.
	 */
	static void drawListItem(DrawingCanvas canvas, RectF box, ChartSeries defaultParam,
			int index) throws Exception 
	{
		int type = defaultParam.getType();		
		// Points the renderer at this series' item and sub-index before any format is read, so
		// later lookups resolve against the right item.
		defaultParam.getRenderer().setItemIndex(defaultParam.getItemIndex()).setSubIndex(defaultParam.getSubIndex());

		// A null item at this index means the series default point supplies the fill, line and
		// text formats.
		DrawingObject effect = defaultParam.getItems().getItemAt(index);
		if(effect == null) {
			effect = defaultParam.getDefaultPoint();
		}
		// The picture square uses the renderer font's pixel size as its side, is centred
		// vertically in the box and is aligned with its left edge.
		if(defaultParam.isPictureBullet()) {
			float pointSize = defaultParam.getRenderer().getFontInfo().getPixelSize();
			RectF rect = new RectF(box.getX(), 
				box.getY() + (box.getHeight() - pointSize) / 2, 
				pointSize, pointSize);
			
			Brush2 backgroundBrush = FillHelper.createBrush(effect.getFill3(), rect);
			try {
				canvas.fillRect(backgroundBrush, rect);
			} finally {
				if (backgroundBrush != null) {
					backgroundBrush.dispose();
				}
			}
			
			Canvas pen = BorderPainter.createPen(effect.getLine2());
			try {
				canvas.drawPattern(pen, rect);
			} finally {
				if (pen != null) {
					pen.dispose();
				}
			}
		} else if(isSymbolBullet(type)) {			
			// Square with the box width as its side, centred on the box midline, filled and
			// stroked with the point's formats.
			float width = box.getWidth();
			RectF rect = MathUtils.toSquare(new RectF(box.getX(), 
					box.getY() + (float)box.getHeight() / 2 - width / 2, 
					width, width));
			FillHelper.drawFill(canvas, rect, effect.getFill3());
				
			BorderPainter.strokeBounds(canvas, rect, effect.getLine2());
		} else {
			if(defaultParam.getLine().isVisible()) {
				// Types 12 and 13 never get the middle line, even with a visible series line.
				if(defaultParam.getType() != 12 &&
					defaultParam.getType() != 13) {
					BorderPainter.strokeLine(canvas,
							box.getX(),
							box.getY() + (float)box.getHeight() / 2,
							box.getX() + box.getWidth(),
							box.getY() + (float)box.getHeight() / 2,
							effect.getLine2());
				}					
			}
			
			if(isNumberedBullet(type)) {
				float x = box.getX() + (float)box.getWidth() / 2;
				float y = box.getY() + (float)box.getHeight() / 2;
				
				float size = 0f;
				// Same size rules as drawBulletItem, but the result is not written back into the
				// bullet style; the glyph style comes from the point's text format.
				if(defaultParam.getBulletStyle().getSize() == 0) {
					size = box.getHeight() * bulletScale;
				} else {
					int singleSize = (int)((defaultParam.getBulletFont().getSize() * 72) / canvas.getResolution());
					if(singleSize <= box.getHeight() * bulletScale) {
						size = defaultParam.getBulletStyle().getSize();
					} else {
						float scale = singleSize / defaultParam.getRenderer().getCanvasInfo().getScaleFactor();
						if(scale > 1 ) {
							scale = 1f;
						}
						
						size = (int)(((box.getHeight() * bulletScale) * (1f + scale) * 
								canvas.getResolution() / 72f) + 0.5);					
					}
				}								
				
				drawBulletGlyph(canvas, x, y, effect.getText(), size, true);
			}
		}
	}
	
	/**
	 * Formats one item value with its format code. Date items are first converted to a double and
	 * then to a DateTime, so the flag affects both the conversion and the date formatting.
	 */
	static String formatListLabel(ChartModel model, TreeItem item, 
			boolean dateConvertionByFormat) 
	{
		String format = item.getFormatCode();
		// Non-date values go to the general value formatter unchanged.
		if(item.isDate()) {
			DateTime time = MathUtils.toDateTime(AdjustValueConverter.toDoubleValue(item.getValue()), 
					dateConvertionByFormat);
			return CellValueFormatter2.formatDateValue(
					model.getNumberFormat(), time, format, dateConvertionByFormat);
		}
		return CellValueFormatter2.formatValue(
				model.getNumberFormat(), item.getValue(), format);		
	}
	
	/**
	 * Computes the list box size. Without a custom layout it returns the model's fixed size;
	 * otherwise it stacks items vertically, for the codes handled in the first branch, or lays
	 * them out in a row or grid across the chart.
	 */
	static Size2 computeListBox(DrawingCanvas canvas, ChartAxis axis, ChartSeries series) 
			throws Exception
	{
		if(!axis.getAxisModel().hasCustomLayout()) {
			return axis.getAxisModel().getFixedSize();
		}
		
		int size = axis.getMajorShapes().countUnhidden();
		int xGap = axis.getMinorTickCount();
		int boxHeight = 0;
		int boxWidth = 0;
		
		// The first branch runs for codes other than 0 and 5, except that code 3 goes there only
		// when the axis is wrapped.
		if(axis.getPosition() != 5 &&
			axis.getPosition() != 0 &&
			(axis.getPosition() != 3 || axis.isWrapped())) {
			
			int h = axis.getChart().getInnerBounds().getHeight() - 20;
			int w = axis.getChart().getWidth() / 3;
			
			SizeF2 itemSize = new SizeF2(w, h);
			SizeF2 bulletSize = getBulletBounds(canvas, axis);
			itemSize = measureItemText(canvas, axis, itemSize);
			boxWidth = (int)(xGap + bulletSize.getWidth() + itemSize.getWidth()) + 1;
			// Equals size * itemHeight + 2 * xGap; e.g. 5 items 16 high with xGap 4 give 88. Both
			// sides are then capped at a third of the chart width and at the inner height minus
			// 20.
			boxHeight = (int)(itemSize.getHeight() + 2 * xGap + (size - 1) * itemSize.getHeight());					
			
			if(boxWidth > w) {
				boxWidth = w;
			}
			if(boxHeight > h) {
				boxHeight = h;
			}
		} else {
			// The horizontal layout may use the chart width minus 20 and half the inner height
			// minus 10.
			SizeF2 size2 = new SizeF2
					(axis.getChart().getWidth() - 20, 
					axis.getChart().getInnerBounds().getHeight() / 2 - 10);
							
			SizeF2 bulletSize = getBulletBounds(canvas, axis);
			SizeF2 itemSize = measureItemText(canvas, axis, size2);
			int singleItemWidth = (int)(bulletSize.getWidth() + itemSize.getWidth()) + 1;						
			// Integer division gives the number of whole item columns; 0 becomes 1 so the later
			// division by columns cannot fail.
			int columns = (axis.getChart().getInnerBounds().getWidth() - 20 - xGap) / singleItemWidth;			
			if(columns == 0) {
				columns = 1;
			}
			
			SizeF2 measureLabels = measureLabels(canvas, axis, size2);
			
			// When every bullet and label fits side by side, one row is used and the height is the
			// tallest label plus two gaps.
			int autoItemWidth = (int)(bulletSize.getWidth() * size + measureLabels.getWidth()) + 1;
			if(autoItemWidth <= (axis.getChart().getInnerBounds().getWidth() - 20 - xGap)) {								
				boxWidth = xGap + autoItemWidth;
				boxHeight = (int)measureLabels.getHeight() + xGap * 2;
			} else {
				boxWidth = xGap + (columns * singleItemWidth);
				int rows = (MathUtils.roundUp((double)(size / (float)columns)));
				boxHeight = rows * (int)measureLabels.getHeight() + xGap * 2;							
				int yheight = axis.getChart().getInnerBounds().getHeight() / 2 - 10;

				// A too-tall grid is cut to whole rows. Example: limit 60, label height 20, xGap
				// 4, 3 columns, 20 items: heights 8, 28, 48, 68 are tried; 68 exceeds 60, so one
				// row height is taken off and the box is 48.
				if(boxHeight > yheight) {
					int totalHeight = 0;
					int totalItems = 0;
					while(totalHeight <= yheight && totalItems <= size) {
						totalHeight = MathUtils.roundUp((double)(totalItems / (float)columns)) * (int)measureLabels.getHeight() + xGap * 2;
						totalItems += columns;
					}

					// totalHeight describes totalItems minus one step of items, because the
					// counter grows after each height is computed; when that count covers all
					// items, the last height is kept.
					if(totalItems >= size || totalHeight == yheight) {
						boxHeight = totalHeight;
					} else if(totalHeight > yheight) {
						boxHeight = totalHeight - (int)measureLabels.getHeight();
					}					
				}
			}
			// A final cap keeps the box within the inner height minus 20.
			if(boxHeight > (axis.getChart().getInnerBounds().getHeight() - 20)) {
				boxHeight = axis.getChart().getInnerBounds().getHeight() - 20;
			}
		}
		
		return new Size2(boxWidth, boxHeight);
	}

	/**
	 * Sizes the box with computeListBox and places it according to the axis position code. It
	 * records the result in the axis model's textLayout, narrows box[0] and plotArea for the box
	 * and an 8-unit gap, and returns the top-left corner.
	 */
	static PathPoint layoutBulletWithItem(DrawingCanvas canvas, ChartAxis axis, ChartSeries series, Bounds[] box) 
		throws Exception
	{
		float x = 0;
		float y = 0;

		Size2 boxSize = computeListBox(canvas, axis, series);
		int height = axis.getChart().getHeight();
		int width = axis.getChart().getWidth();	
		int boxGap = 10;
		int gap = 8;
		ChartModel model = axis.getChart();
		// The size is stored before the switch because code 3 returns early and must still leave a
		// sized layout.
		axis.getAxisModel().textLayout.setSize(boxSize);
		
		switch(axis.getPosition()) {
		// Centred horizontally, with the bottom edge 10 above the chart bottom; the free area
		// loses the box height plus the gap, and the plot area is cut to end at the new free-area
		// bottom.
		case 0:
			x = (width - boxSize.getWidth()) / 2f;
			y = height - boxGap - boxSize.getHeight();						
			
			box[0].setHeight(box[0].getHeight() - (boxSize.getHeight() + gap));
			
			model.plotArea.setHeight(box[0].getBottom() - model.plotArea.getY());
			break;
		// Placed 10 from the right. Its top is below the legend text height and gap when the
		// legend is visible, otherwise 10 from the top.
		case 1:			
			x = width - boxGap - boxSize.getWidth();
			if(axis.getChart().getLegend().isVisible()) {
				y = boxGap + axis.getChart().getLegend().getLegendPart().text.getHeight() + gap;
			} else {
				y = boxGap;
			}			
			box[0].setWidth(box[0].getWidth() - (boxSize.getWidth() + gap));
			
			// The free area loses height only when it is more than twice the box height.
			if((boxSize.getHeight() * 2) < box[0].getHeight()) {
				box[0].setHeight(box[0].getHeight() - (boxSize.getHeight() + gap));
			}
			break;
		// Placed 10 from the left and centred vertically; the free area moves right by the box
		// width plus the gap.
		case 2:
			x = boxGap;
			y = (height - boxSize.getHeight()) / 2f;
			box[0].setX(box[0].getX() + (boxSize.getWidth() + gap));
			box[0].setWidth(box[0].getWidth() - (boxSize.getWidth() + gap));			
			
			// The plot area is moved right only when its left edge lies left of the new free area
			// minus the gap; its width shrinks by the same amount, so its right edge stays put.
			if((box[0].getX() - gap) - model.plotArea.getX() > 0) {				
				model.plotArea.setWidth(model.plotArea.getWidth() - 
						((box[0].getX() - gap) - model.plotArea.getX()));
				
				model.plotArea.setX(box[0].getX() - gap);
			}
			break;
		// Placed 10 from the right and centred vertically; the plot area's right edge is set to
		// the right edge of the narrowed free area.
		case 4:
			x = width - boxGap - boxSize.getWidth();
			y = (height - boxSize.getHeight()) / 2f;
			box[0].setWidth(box[0].getWidth() - (boxSize.getWidth() + gap));
			
			model.plotArea.setWidth(box[0].getRight() - model.plotArea.getX());
			break;
		// Example: position x 1000 on an 800-wide chart gives 1000 * 800 / 4000 = 200. The free
		// area and plot area are left unchanged in this case.
		case 3:
			// Custom position is expressed in a 0..4000 coordinate space
			float modelX = (float)axis.getAxisModel().getPositionX() * 
				axis.getChart().getWidth() / 4000f;
			float modelY = (float)axis.getAxisModel().getPositionY() * 
				axis.getChart().getHeight() / 4000f;

			axis.getAxisModel().textLayout.setX((int)modelX);
			axis.getAxisModel().textLayout.setY((int)modelY);
			axis.getAxisModel().textLayout.setSize(boxSize);
			
			return new PathPoint(axis.getAxisModel().textLayout.getX(), 
					axis.getAxisModel().textLayout.getY());
		// Centred horizontally below the legend text height plus the gap, read without a
		// visibility check; the free area moves down, and the plot area top follows when it lies
		// above the new free area minus the gap.
		case 5:
			x = (width - boxSize.getWidth()) / 2f;
			y = boxGap + axis.getChart().getLegend().getLegendPart().text.getHeight() + gap;
			box[0].setY(box[0].getY() + (boxSize.getHeight() + gap));
			box[0].setHeight(box[0].getHeight() - (boxSize.getHeight() + gap));
			
			if((box[0].getY() - gap) - model.plotArea.getY() > 0) {				
				model.plotArea.setHeight(model.plotArea.getHeight() - 
						((box[0].getY() - gap) - model.plotArea.getY()));
				
				model.plotArea.setY(box[0].getY() - gap);
			}
			break;
		default:
			break;
		}
		
		// Coordinates are truncated to whole units before being stored.
		axis.getAxisModel().textLayout.setX((int)x);
		axis.getAxisModel().textLayout.setY((int)y);
		axis.getAxisModel().textLayout.setSize(boxSize);				
		
		return new PathPoint(
			axis.getAxisModel().textLayout.getX(), 
			axis.getAxisModel().textLayout.getY());
	}
	
	/**
	 * Does the same placement as layoutBulletWithItem, but takes the size from computeBoxSize,
	 * which also sets the axis visible flag, and handles code 3 differently.
	 */
	static PathPoint layoutBulletBox(DrawingCanvas canvas, ChartAxis axis, Bounds[] box) 
		throws Exception
	{
		float x = 0;
		float y = 0;

		// limit is false here, so this first sizing never switches the axis to wrapped.
		Size2 boxSize = computeBoxSize(canvas, axis, false);
		int height = axis.getAxisModel().getChartModel().getHeight();
		int width = axis.getAxisModel().getChartModel().getWidth();	
		int boxGap = 10;
		int gap = 8;
		ChartModel model = axis.getChart();
		
		switch(axis.getPosition()) {
		case 0:
			x = (width - boxSize.getWidth()) / 2f;
			y = height - boxGap - boxSize.getHeight();						
			
			box[0].setHeight(box[0].getHeight() - (boxSize.getHeight() + gap));
			
			model.plotArea.setHeight(box[0].getBottom() - model.plotArea.getY());
			break;
		case 1:			
			x = width - boxGap - boxSize.getWidth();
			if(axis.getAxisModel().getChartModel().getLegend().isVisible()) {
				y = boxGap + axis.getAxisModel().getChartModel().getLegend().
				getLegendPart().text.getHeight() + gap;
			} else {
				y = boxGap;
			}			
			box[0].setWidth(box[0].getWidth() - (boxSize.getWidth() + gap));
			
			// Unlike layoutBulletWithItem, this case also moves the free area down by the box
			// height plus the gap, when the area is more than twice the box height.
			if(box[0].getHeight() > (boxSize.getHeight() * 2)) {
				box[0].setY(box[0].getY() + (boxSize.getHeight() + gap));
				box[0].setHeight(box[0].getHeight() - (boxSize.getHeight() + gap));
			}
			break;
		case 2:
			x = boxGap;
			y = (height - boxSize.getHeight()) / 2f;
			box[0].setX(box[0].getX() + (boxSize.getWidth() + gap));
			box[0].setWidth(box[0].getWidth() - (boxSize.getWidth() + gap));			
			
			if((box[0].getX() - gap) - model.plotArea.getX() > 0) {				
				model.plotArea.setWidth(model.plotArea.getWidth() - 
						((box[0].getX() - gap) - model.plotArea.getX()));
				
				model.plotArea.setX(box[0].getX() - gap);
			}
			break;
		case 4:
			x = width - boxGap - boxSize.getWidth();
			y = (height - boxSize.getHeight()) / 2f;
			box[0].setWidth(box[0].getWidth() - (boxSize.getWidth() + gap));
			
			model.plotArea.setWidth(box[0].getRight() - model.plotArea.getX());
			break;
		// The box size is converted into the 0..4000 position space, measured against the chart
		// size less the 10-unit margin.
		case 3:
			// Example: a 200-wide box on an 810-wide chart gives 4000 * 200 / 800 = 1000 units.
			int customWidth = (4000 * boxSize.getWidth()) / (axis.getChart().getWidth() - boxGap);
			int customHeight = (4000 * boxSize.getHeight()) / (axis.getChart().getHeight() - boxGap);
			// When the box runs past 4000, it is resized with limit set, which may switch to the
			// wrapped layout, and then the stored position is pulled back so the box fits, and
			// never below 0.
			if(axis.getAxisModel().getPositionX() + customWidth > 4000) {
				boxSize = computeBoxSize(canvas, axis, true);
				customWidth = (4000 * boxSize.getWidth()) / (axis.getChart().getWidth() - boxGap);
				customHeight = (4000 * boxSize.getHeight()) / (axis.getChart().getHeight() - boxGap);
				
				if(axis.getAxisModel().getPositionX() + customWidth > 4000) {
					axis.getAxisModel().setPositionX(4000 - customWidth);
				}
				if(axis.getAxisModel().getPositionX() < 0) {
					axis.getAxisModel().setPositionX(0);
				}
				
				if(axis.getAxisModel().getPositionY() + customHeight > 4000) {
					axis.getAxisModel().setPositionY(4000 - customHeight);
				}
				if(axis.getAxisModel().getPositionY() < 0) {
					axis.getAxisModel().setPositionY(0);
				}								
			}
			
			// The placement uses the model's offsets, not the clamped positions, and centres the
			// box inside the preferred width when that is larger.
			x = axis.getAxisModel().getOffsetX();
			y = axis.getAxisModel().getOffsetY();			
			int preferredWidth = axis.getAxisModel().getPreferredWidth();
			if(preferredWidth > boxSize.getWidth()) {
				x += (preferredWidth - boxSize.getWidth()) / 2f;
			}

			axis.getAxisModel().textLayout.setX((int)x);
			axis.getAxisModel().textLayout.setY((int)y);
			axis.getAxisModel().textLayout.setSize(boxSize);
			
			return new PathPoint(axis.getAxisModel().textLayout.getX(), 
					axis.getAxisModel().textLayout.getY());
		case 5:
			x = (width - boxSize.getWidth()) / 2f;
			y = boxGap + axis.getAxisModel().getChartModel().getLegend().
				getLegendPart().text.getHeight() + gap;
			box[0].setY(box[0].getY() + (boxSize.getHeight() + gap));
			box[0].setHeight(box[0].getHeight() - (boxSize.getHeight() + gap));
			
			if((box[0].getY() - gap) - model.plotArea.getY() > 0) {				
				model.plotArea.setHeight(model.plotArea.getHeight() - 
						((box[0].getY() - gap) - model.plotArea.getY()));
				
				model.plotArea.setY(box[0].getY() - gap);
			}
			break;
		default:
			break;
		}
		
		axis.getAxisModel().textLayout.setX((int)x);
		axis.getAxisModel().textLayout.setY((int)y);
		axis.getAxisModel().textLayout.setSize(boxSize);				
		
		return new PathPoint(
			axis.getAxisModel().textLayout.getX(), 
			axis.getAxisModel().textLayout.getY());
	}
	
	/**
	 * Computes the box size and sets the axis visible flag as a side effect. A fixed-layout model
	 * keeps its fixed size; otherwise the size comes from a vertical stack or a horizontal row or
	 * grid. With limit set and position code 3, the axis may be switched to wrapped first.
	 */
	static Size2 computeBoxSize(DrawingCanvas canvas, ChartAxis axis, boolean limit) 
		throws Exception
	{
		SizeF2 bulletSize = getBulletBounds(canvas, axis);
		
		// The visible flag is cleared when at least two bullet-plus-item columns fit in the fixed
		// width, e.g. fixed width 250 with columns 100 wide gives 2.
		if(!axis.getAxisModel().hasCustomLayout()) {
			Size2 fixed = axis.getAxisModel().getFixedSize();
			
			SizeF2 itemSize = measureItemText(canvas, axis, new SizeF2(
				axis.getAxisModel().getChartModel().getWidth(), axis.getAxisModel().getChartModel().getHeight()));

			int totalWidth = MathUtils.roundUp((double)(bulletSize.getWidth() + itemSize.getWidth()));						
			int colSize = MathUtils.floorToInt((double)(fixed.getWidth() / (float)totalWidth));
			if(colSize >= 2) {
				axis.setVisible(false);
			} else {
				axis.setVisible(true);
			}
			
			return fixed;
		}
		
		// Only with limit set does the code switch the axis to wrapped. That requires the full row
		// to exceed the preferred width and the preferred width to be under one and a half
		// columns.
		if(axis.getPosition() == 3) {
			// Custom position: switch to the wrapped layout when the single row does not fit
			int cheight = axis.getAxisModel().getChartModel().getInnerBounds().getHeight() - 20;
			int cwidth = MathUtils.floorToInt((double)(axis.getAxisModel().getChartModel().getWidth() / 3 
					- axis.getMinorTickCount() - bulletSize.getWidth()));
			SizeF2 areaSize = new SizeF2(cwidth, cheight);
			SizeF2 itemSize = measureItemText(canvas, axis, areaSize);
			int columnWidth = MathUtils.roundUp((double)(axis.getMinorTickCount() + bulletSize.getWidth() + itemSize.getWidth()));
			int preferredWidth = axis.getAxisModel().getPreferredWidth();
			SizeF2 labels = measureLabels(canvas, axis, areaSize);
			int rowWidth = MathUtils.roundUp((double)(bulletSize.getWidth() * axis.getMajorShapes().countUnhidden() 
					+ labels.getWidth()));
			// Once wrapped is set, the stacked branch below handles code 3.
			if(limit && rowWidth > preferredWidth && preferredWidth < 3 * columnWidth / 2) {
				axis.setWrapped(true);
			}
		}
		
		int boxHeight = 0;
		int boxWidth = 0;
		int gap = axis.getMinorTickCount();
		int tickDigits = axis.getLabelTickCount();
		
		SeriesCollection2 series = axis.getAxisModel().getChartModel().getSeries();
		int size = axis.getMajorShapes().countUnhidden();

		// Stacked layout. Example: gap 4, bullet 10, widest item 90 gives width 104; 5 items 16
		// high with tick digits 2 give height 4 + 5 * 18 = 94. Width is capped at a third of the
		// chart and height at the inner height minus 20.
		if(axis.getPosition() != 5 && axis.getPosition() != 0 &&
				(axis.getPosition() != 3 || axis.isWrapped())) {
			axis.setVisible(true);
			int maxHeight = axis.getAxisModel().getChartModel().getInnerBounds().getHeight() - 20;
			int containerWidth = axis.getAxisModel().getChartModel().getWidth() / 3;					
			int cwidth2 = MathUtils.floorToInt((double)(containerWidth - gap - bulletSize.getWidth()));						
			SizeF2 itemSize = measureItemText(canvas, axis, new SizeF2(cwidth2, maxHeight));
			
			int cwidth = MathUtils.roundUp((double)(gap + bulletSize.getWidth() + itemSize.getWidth()));
			int cheight = MathUtils.roundUp((double)(gap + size * (itemSize.getHeight() + tickDigits)));

			if(cwidth > containerWidth) {
				cwidth = containerWidth;
			}
			if(cheight > maxHeight) {
				cheight = maxHeight;
			}
			boxHeight = cheight;
			boxWidth = cwidth;			
		} else {
			SizeF2 boxSize = new SizeF2(
					axis.getAxisModel().getChartModel().getWidth() - 20, 
					axis.getAxisModel().getChartModel().getInnerBounds().getHeight() / 2 - 10);
								
			SizeF2 itemSize = measureItemText(canvas, axis, boxSize);
			
			int totalWidth = MathUtils.roundUp((double)(bulletSize.getWidth() + itemSize.getWidth()));						
			// The ceiling of the available width minus the gap is divided by the column width; 0
			// columns become 1.
			int availableWidth = MathUtils.ceilToInt((double)boxSize.getWidth()) - gap;
			int colSize = availableWidth / totalWidth;
			if(colSize == 0) {
				colSize = 1;
			}
			
			SizeF2 measureLabels = measureLabels(canvas, axis, boxSize);
			
			int autoWidth = MathUtils.roundUp((double)(bulletSize.getWidth() * size + measureLabels.getWidth()));
			// A single row that fits hides the axis and adds the label tick digits to the width.
			if(autoWidth <= availableWidth) {
				axis.setVisible(false);							
				boxWidth = gap + autoWidth + tickDigits;
				boxHeight = MathUtils.roundUp((double)(measureLabels.getHeight() + 2 * gap));
			} else {
				// A grid with several columns also hides the axis; with one column the flag is
				// left as set before.
				if(colSize > 1) {
					axis.setVisible(false);
				}
				boxWidth = gap + (colSize * totalWidth) + tickDigits;
				int rows = MathUtils.roundUp((double)(size / (float)colSize));
				boxHeight = rows * (MathUtils.roundUp((double)itemSize.getHeight()) + tickDigits) + 2 * gap;							
				int cheight = axis.getAxisModel().getChartModel().
						getInnerBounds().getHeight() / 2 - 10;

				// Same whole-row trimming as computeListBox, except that each row takes the
				// rounded item height plus the tick digits.
				if(boxHeight > cheight) {
					int totalHeight = 0;
					int totalItems = 0;
					while(totalHeight <= cheight && totalItems <= size) {
						totalHeight = (MathUtils.roundUp((double)(totalItems / (float)colSize)) * (MathUtils.roundUp((double)itemSize.getHeight()) + tickDigits)) 
							+ 2 * gap;
						totalItems += colSize;
					}

					if(totalItems >= size || totalHeight == cheight) {
						boxHeight = totalHeight;
					} else if(totalHeight > cheight) {
						boxHeight = totalHeight - (MathUtils.roundUp((double)itemSize.getHeight()) + tickDigits);
					}					
				}
			}
			// A final cap limits the box to the inner height minus 20.
			if(boxHeight > (axis.getAxisModel().getChartModel().getInnerBounds().getHeight() - 20)) {
				boxHeight = axis.getAxisModel().getChartModel().getInnerBounds().getHeight() - 20;
			}
		}
		
		return new Size2(boxWidth, boxHeight);
	}

	/**
	 * Adds up the widths of all unhidden labels and keeps the largest height, so the result is the
	 * size of one row with every label side by side.
	 */
	static SizeF2 measureLabels(DrawingCanvas canvas, ChartAxis axis, SizeF2 size)
		throws Exception {
		ChartModel model = axis.getAxisModel().getChartModel();
		RowCollection2 items = axis.getMajorShapes();
		
		SizeF2 totalSize = new SizeF2(0f, 0f);
		int tickDigits = axis.getLabelTickCount();
		
		for(int i = 0; i < items.getCount(); i++) {
			String text = items.getRow(i).getText();
			// Hidden rows are skipped after their text is read, so they add neither width nor
			// height.
			if(items.getRow(i).isHidden()) {
				continue;
			}
			
			SizeF2 itemSize = MathUtils.measureString(canvas, model.getFont(), text, 
					items.getRow(i).getBrush(), size);
			// Each label gets the tick digits as padding on both sides.
			itemSize.setWidth(itemSize.getWidth() + 2 * tickDigits);
			
			// For image type 2 and brush sizes up to 10, width is added per character, less for
			// larger sizes: length/5, length/10 or length/25 times tick digits; e.g. 10 characters
			// at size 6 with tick digits 2 add 4.
			if(model.getChartFormat().getImageType() == 2) {
				if(items.getRow(i).getBrush().getSize() <= 10) {
					if(items.getRow(i).getBrush().getSize() <= 6) {
						itemSize.setWidth(itemSize.getWidth() + (text.length() / 5f) * tickDigits);
					} else if(items.getRow(i).getBrush().getSize() <= 8) {
						itemSize.setWidth(itemSize.getWidth() + (text.length() / 10f) * tickDigits);
					} else if(items.getRow(i).getBrush().getSize() <= 10) {
						itemSize.setWidth(itemSize.getWidth() + (text.length() / 25f) * tickDigits);
					}
				}
			}
			
			FontMetrics metrics = MathUtils.getMeasureGraphics().getFontMetrics(
				items.getRow(i).getBrush().getFont());
			// The font leading from an AWT FontMetrics is subtracted, so the height covers the
			// glyph lines without inter-line spacing.
			itemSize.setHeight(itemSize.getHeight() - metrics.getLeading());
			
			totalSize.setWidth(totalSize.getWidth() + itemSize.getWidth());
			if(totalSize.getHeight() < itemSize.getHeight()) {
				totalSize.setHeight(itemSize.getHeight());
			}
		}
		
		return totalSize;
	}
	
	/**
	 * Rows with a span use the axis layout box; otherwise the bullet cell is tick digits wide and
	 * one line height tall.
	 */
	static SizeF2 getBulletBounds(DrawingCanvas canvas, ChartAxis axis) {
		return axis.getMajorShapes().hasSpan() ? axis.createLayoutBox() :
			new SizeF2(axis.getTickDigits(), axis.getAxisModel().getLineHeight());
	}
	
	/**
	 * Measures every unhidden item against the given area with the same padding, allowances and
	 * leading rule as measureLabels, but keeps the widest and the tallest item, giving the cell
	 * size used for wrapped columns.
	 */
	static SizeF2 measureItemText(DrawingCanvas canvas, ChartAxis axis, SizeF2 size)
		throws Exception
	{
		ChartModel model = axis.getChart();
		RowCollection2 items = axis.getMajorShapes();
		SizeF2 totalSize = new SizeF2(0f, 0f);
		int tickDigits = axis.getLabelTickCount();
		
		for(int i = 0; i < items.getCount(); i++) {
			FillFormat3 item = items.getRow(i);
			if(item.isHidden()) {
				continue;
			}
			String text = item.getText();
			SizeF2 itemSize = MathUtils.measureString(canvas, model.getFont(), item.getText(), 
					items.getRow(i).getBrush(), size);
			itemSize.setWidth(itemSize.getWidth() + 2 * tickDigits);
			
			if(model.getChartFormat().getImageType() == 2) {
				if(items.getRow(i).getBrush().getSize() <= 10) {
					if(items.getRow(i).getBrush().getSize() <= 6) {
						itemSize.setWidth(itemSize.getWidth() + (text.length() / 5f) * tickDigits);
					} else if(items.getRow(i).getBrush().getSize() <= 8) {
						itemSize.setWidth(itemSize.getWidth() + (text.length() / 10f) * tickDigits);
					} else if(items.getRow(i).getBrush().getSize() <= 10) {
						itemSize.setWidth(itemSize.getWidth() + (text.length() / 25f) * tickDigits);
					}
				}
			}

			FontMetrics metrics = MathUtils.getMeasureGraphics().getFontMetrics(
				items.getRow(i).getBrush().getFont());
			itemSize.setHeight(itemSize.getHeight() - metrics.getLeading());
			
			// Width and height maxima are tracked separately, so they can come from different
			// items.
			if(totalSize.getWidth() < itemSize.getWidth()) {
				totalSize.setWidth(itemSize.getWidth());
			}
			if(totalSize.getHeight() < itemSize.getHeight()) {
				totalSize.setHeight(itemSize.getHeight());
			}
		}
		
		return totalSize;
	}

	/**
	 * Paints the list with the same single-row or grid layout as drawListBlock. The differences:
	 * it works on a copy of the bounds, paints the background and border, orders the rows through
	 * orderRows, shifts labels that show values or percents, and draws markers with
	 * drawListItemMarker.
	 */
	static void drawListItems(DrawingCanvas canvas, ChartAxis axis, boolean rectsForPoints, 
			boolean ignoreHidden, ChartSeries effect) throws Exception
	{		
		axis.getAxisModel().refreshLayout();
		
		// A copy, so the centring below does not change the model's bounds.
		Bounds plotArea = new Bounds(axis.getAxisModel().bounds.getX(), 
				axis.getAxisModel().bounds.getY(), axis.getAxisModel().bounds.getWidth(), axis.getAxisModel().bounds.getHeight());					
		
		// An opaque, non-floating box with a custom layout is centred inside its preferred width
		// and height when those are larger; e.g. preferred width 300 with bounds 200 moves it
		// right by 50.
		if(!axis.getAxisModel().isTransparent() && !axis.getAxisModel().isFloating() &&
				axis.getAxisModel().hasCustomLayout()) {
			
			int preferredWidth = axis.getAxisModel().getPreferredWidth();
			if(preferredWidth > axis.getAxisModel().bounds.getWidth()) {
				plotArea.setX(plotArea.getX() + 
						(preferredWidth - axis.getAxisModel().bounds.getWidth()) / 2);
			}
			
			int preferredHeight = axis.getAxisModel().getPreferredHeight();
			if(preferredHeight > axis.getAxisModel().bounds.getHeight()) {
				plotArea.setY(plotArea.getY() + 
						(preferredHeight - axis.getAxisModel().bounds.getHeight()) / 2);
			}
		}
		// The ordered list holds the rows that are actually drawn, and its size drives the layout,
		// so counts and drawing agree here.
		ArrayList<FillFormat3> items = axis.getMajorShapes().orderRows(
			axis.isVisible(), rectsForPoints, ignoreHidden);	
		int size = items.size();
		ChartModel model = axis.getChart();

		// Background and border are painted before the transform reset and clip below.
		if(!axis.getAxisModel().hasNoBackground()) {
			Brush2 brush = FillHelper.createBrush(
					axis.getAxisModel().getBackground(), PathBounds.of(plotArea));
			try {
				canvas.fillBounds(brush, plotArea);
			} finally {
				if (brush != null) {
					brush.dispose();
				}
			}

			if(axis.getAxisModel().getBorder().isVisible()) {
				BorderPainter.strokeRange(canvas, plotArea, axis.getAxisModel().getBorder());				
			}
		}
		
		float blockHeight = model.getHeight() / 3.0f;
		
		SizeF2 bulletSize = getBulletBounds(canvas, axis);

		int xGap = axis.getMinorTickCount();
		int yGap = axis.getLabelTickCount();
		
		float paddingLeft = axis.getLeftOffset();
		float paddingTop = axis.getTopOffset();
		boolean singleLine = true;
		int lineCount = 1;
		
		int containerWidth = plotArea.getWidth();
		int containerHeight = plotArea.getHeight();
		int itemWidth = 0;
		int columns = 0;
		int rows = 0;
				
		float itemGapX = 0f;
		float itemGapY = 0f;
		int space = 0;
		
		SizeF2 maxItemSize = SizeF2.empty();
		int columnWidth = 0;
		SizeF2 itemSize = SizeF2.empty();
		
		SizeF2 labels = measureLabels(canvas, axis, 
			new SizeF2(model.getWidth(), model.getHeight()));
		// Same one-row test as drawListBlock: all bullets plus all padded label widths must fit in
		// the width minus xGap.
		int textWidthSum = (int)(bulletSize.getWidth() * size + labels.getWidth());
		
		if(textWidthSum <= (containerWidth - xGap)) {
			singleLine = true;
			columns = size;
			rows = 1;
			itemGapX = (containerWidth - xGap - textWidthSum) / (float)columns;
			itemGapY = (containerHeight - (axis.getTickCount() * rows)) / (float)rows;
		} else {		
			singleLine = false;		
			columns = 0;

			space = (plotArea.getWidth()) - xGap;
			itemWidth = space - (int)bulletSize.getWidth();
			
			itemSize = new SizeF2(itemWidth, blockHeight);									
			maxItemSize = measureItemText(canvas, axis, itemSize);
	
			columnWidth = (int)(bulletSize.getWidth() + maxItemSize.getWidth());
			columns = columnWidth == 0 ? 1 : MathUtils.floorToInt((double)(space / (float)columnWidth));
			if(columns < 1) {
				columns = 1;
			}			
			
			rows = MathUtils.roundUp((double)(size / (float)columns));
			if(rows > 1 && columns > rows) {
				int optCol = (int)Math.ceil((float)size / (float)rows);
				if(optCol < columns) {
					columns = optCol;
				}
			}						
			itemGapX = (space - (columnWidth * columns)) / (float)columns;
			itemGapY = (containerHeight - maxItemSize.getHeight() * rows) / (float)rows;
			
			lineCount = MathUtils.roundUp((double)(maxItemSize.getHeight() / axis.getAxisModel().getLineHeight()));
		}
		
		if(itemGapX < 0) {
			itemGapX = 0;
		}	
		if(lineCount > 1) {
			if(itemGapY < paddingTop) {
				itemGapY = paddingTop;
			}
		} else {
			if(itemGapY < paddingLeft) {
				itemGapY = paddingLeft;
			}
		}
		
		float startX = plotArea.getX();
		float startY = plotArea.getY();
		
		float x = startX + xGap + itemGapX / 2;
		float y = startY + Math.abs(itemGapY) / 2;
		GraphicsState state = canvas.saveState();
		canvas.resetTransform();
		canvas.setClip(plotArea);
		
		RenderHints hints = new RenderHints(RenderHints.defaultHints());
		
		for(int col = 0; col < items.size(); col++) {
			FillFormat3 item = items.get(col);
			
			// Rows that start below the copied bounds are skipped along with all later rows.
			if(y > plotArea.getBottom()) {
				break;
			}

	            // The marker kind comes from the row's item type, not from a series type as in
	            // drawListItem.
	            drawListItemMarker(canvas, axis, 
	                new RectF(x, y,
	                    bulletSize.getWidth(), bulletSize.getHeight()),
	                    item);
	                
	            String text = item.getText();

	            PointF2 position = new PointF2(x + bulletSize.getWidth() + yGap, y);
	            
	            // Labels showing a value or percent are moved up using the widths of two line
	            // formats measured by the graphics object.
	            if(item.getDataLabel().isShowValue() || item.getDataLabel().isShowPercent()) {
	                Border2 line = item.getResolvedBrush();
	                
	            	// Each of the two measured line widths is split into left, right and outer
	            	// parts by their share of the total width at the line's index.
	            	float maxWidth = (float)Math.ceil(canvas.getGraphics().measureLine(line));
	            	float leftMarginPercent = maxWidth * 
	            		line.getWidths().getLeftWidth(line.getIndex()) / line.getWidths().getTotalWidth(line.getIndex());            	            	            
	            	float rightMarginPercent = maxWidth * 
	                		line.getWidths().getRightWidth(line.getIndex()) / line.getWidths().getTotalWidth(line.getIndex());
	            	
	            	float penWidth = maxWidth * 
	                		line.getWidths().getOuterWidth(line.getIndex()) / line.getWidths().getTotalWidth(line.getIndex());
	            	float innerWidth = penWidth - leftMarginPercent - rightMarginPercent;            	
	            	
	            	// The top starts half the difference between outer and full width above the
	            	// label, plus the left share of the resolved format, minus the left share of
	            	// the brush format, minus 1.
	            	float top = position.getY() - (penWidth - maxWidth) / 2f;
	            	top += leftMarginPercent;
	                
	                Border2 line2 = item.getBrush();
	                float maxWidth2 = (float)Math.ceil(canvas.getGraphics().measureLine(line2));
	            	float rightMarginPercent2 = maxWidth2 * 
	                		line2.getWidths().getRightWidth(line2.getIndex()) / line2.getWidths().getTotalWidth(line2.getIndex());
	            	float leftMarginPercent2 = maxWidth2 * 
	                	line2.getWidths().getLeftWidth(line2.getIndex()) / line2.getWidths().getTotalWidth(line2.getIndex());
	            	float penWidth2 = maxWidth2 * 
	                		line2.getWidths().getOuterWidth(line2.getIndex()) / line2.getWidths().getTotalWidth(line2.getIndex());
	            	float innerWidth2 = penWidth2 - leftMarginPercent2 - rightMarginPercent2;
	            	
	            	
	            	top -= leftMarginPercent2;
		            // The offset is a percentage of the measured width, e.g. offset 50 with width
		            // 20 raises the text a further 10.
		            double adjust = item.getDataLabel().getOffset() / 100.0 * maxWidth;
		            top -= 1;
		             		            
		            top -= (float)(adjust);
		            position.setY(top);
	            }
	            
	            if(singleLine) {
	                canvas.drawString(text, item.getBrush(), new SolidBrush2(item.getColor()), 
	                		position.getX(), position.getY(), hints);
	                
	                Size2 size2 = plotArea.getSize();
					
	                if(size2.getHeight() < axis.getAxisModel().getLineHeight()) {
						size2.setHeight(MathUtils.ceilToInt((double)(axis.getAxisModel().getLineHeight() + 1)));
					}
	                
					SizeF2 tsize = MathUtils.measureString(canvas, model.getFont(), text, 
							axis.getAxisModel().getFont(), PathBounds.fromSize(size2));
					
					x = x + (bulletSize.getWidth() + tsize.getWidth() + yGap * 2);
					
					if(model.getChartFormat().getImageType() == 2) {
						if(item.getBrush().getSize() <= 8) {
							if(item.getBrush().getSize() <= 6) {
								x += text.length() / 5f * yGap;
							} else if(item.getBrush().getSize() <= 8) {
								x += text.length() / 10f * yGap;
							}
						}
					}
					x += itemGapX;
	            } else {
					float width = MathUtils.roundUp((double)itemSize.getWidth());
					// Unlike drawListBlock, only the width is rounded; the rectangle keeps the
					// exact item height.
					float height = itemSize.getHeight();
					RectF textRect = new RectF(position.getX(), position.getY(), width, height);				
					canvas.drawStringInRect(text, item.getBrush(), 
							new SolidBrush2(item.getColor()), textRect, hints);
					
					x = x + columnWidth + itemGapX;
					// Same row break as drawListBlock: after each full row of columns, x returns
					// to the left start inside the copied bounds.
					if(((col + 1) % columns) == 0) {
						x = plotArea.getX() + xGap + itemGapX / 2;
						y = y + maxItemSize.getHeight() + itemGapY;
					}
	            }
		}
		
		canvas.restoreState(state);
		
	}
	
	/**
	 * Draws one row's marker. Item type 2 draws a line through the box middle with the row's pen,
	 * item type 1 draws a marker from the row's series effect, and other item types draw nothing.
	 */
	static void drawListItemMarker(DrawingCanvas canvas, ChartAxis axis, RectF box, FillFormat3 item)
			throws Exception {
		if(item.getItemType() == 2) {
			BorderPainter.strokeBetween(canvas, 
					new PointF2(box.getX(), box.getY() + box.getHeight() / 2), 
					new PointF2(box.getRight(), box.getY() + box.getHeight() / 2), 
					item.getLineStyle().getPen());
		} else if(item.getItemType() == 1) {
			// Picture bullets come first, then bullet text, then a filled square as the fallback.
			ChartSeries effect = item.getEffects();
			if(effect.isPictureBullet()) {
				// The picture square is as wide and tall as the tick digits, is centred vertically
				// and sits at the box's left edge.
				float size = axis.getTickDigits();
				RectF rect = new RectF(box.getX(), 
					box.getY() + (box.getHeight() - size) / 2, 
					size, size);
				
				Brush2 brush = FillHelper.createBrush(effect.getFill(), rect);
				try {
					canvas.fillRect(brush, rect);
				} finally {
					if (brush != null) {
						brush.dispose();
					}
				}
				
				Canvas pen = BorderPainter.createPen(effect.getLine());
				try {
					canvas.drawPattern(pen, rect);
				} finally {
					if (pen != null) {
						pen.dispose();
					}
				}				
			} else if(effect.isBulletText()) {
				if(effect.getLine().isVisible()) {
					BorderPainter.strokeLine(canvas,
							box.getX(),
							box.getY() + box.getHeight() / 2,
							box.getX() + box.getWidth(),
							box.getY() + box.getHeight() / 2,
							effect.getLine());
				}
				// Glyph mode 1 means no glyph; the size follows the same three-way rule as
				// drawBulletItem, and the result is not stored back.
				if(effect.getBulletStyle().getMode() != 1) {
					float x = box.getX() + (float)box.getWidth() / 2;
					float y = box.getY() + (float)box.getHeight() / 2;
					
					float size = 0f;
					if(effect.getBulletStyle().getSize() == 0) {
						size = box.getHeight() * bulletScale;
					} else {
						int singleSize = (int)((effect.getBulletFont().getSize() * 72) / canvas.getResolution());
						if(singleSize <= box.getHeight() * bulletScale) {
							size = effect.getBulletStyle().getSize();
						} else {
							float scale = singleSize / effect.getRenderer().getCanvasInfo().getScaleFactor();
							if(scale > 1 ) {
								scale = 1f;
							}
							
							size = (int)(((box.getHeight() * bulletScale) * (1f + scale) * 
									canvas.getResolution() / 72f) + 0.5);					
						}
					}								
					drawBulletGlyph(canvas, x, y, effect.getBulletStyle(), size, true);
				}
			} else {
				// The fallback square has the box width and a height of the tick digits, centred
				// on the box midline; toSquare then adjusts these sides.
				float width = box.getWidth();
				float height = axis.getTickDigits();
				RectF rect = MathUtils.toSquare(new RectF(box.getX(), 
						box.getY() + (float)box.getHeight() / 2 - height / 2, 
						width, height));
				FillHelper.drawFill(canvas, rect, effect.getFill());
					
				BorderPainter.strokeBounds(canvas, rect, effect.getLine());
			}
		}
	}
}
