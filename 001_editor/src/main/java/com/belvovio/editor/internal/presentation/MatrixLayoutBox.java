/*
 * Lays out a math matrix as a grid of child nodes. The constructor creates one node per cell, row
 * by row, and computeFormat fetches them back by row-major index. The constructor also derives a
 * column gap, a minimum row pitch and a minimum row spacing from the encoding scale. computeFormat
 * sizes columns and rows from each cell's format and positions every cell. It returns a format
 * whose width is the grid width and whose bounds are centered on the style's metrics.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

final class MatrixLayoutBox extends MathNode {
    private final TextEncoding layoutSettings = new TextEncoding();
    private final PointF3 size = new PointF3();
    private final float spacing;

    static {
	TypeHelper.registerFactory(BoundsRect.class, new ValueSource() {
	    public BoundsRect create() {
		return new BoundsRect();
	    }
	    @Override
	    public Object get() {
		return create();
	    }
	});
    }

    public MatrixLayoutBox(MathMatrix matrix, SourceProvider source, TextEncoding encoding) {
	super(matrix, source);
	encoding.copyTo(layoutSettings);

	for (int i = 0; i < matrix.getRowCount(); i++) {
	    for (int col = 0; col < matrix.getColumnCount(); col++) {
		createElement(matrix.get_Item(i, col), encoding.copy());
	    }
	}

	// At scale 96 the factor is 1: the column gap is 97, the row pitch 68 (112 in display style)
	// and the spacing 23 × 96 / 72 ≈ 30.67.
	float scale = encoding.scale / 96.0f;
	new PointF3(97.0f * scale, 68.0f * scale).copyTo(size);
	if (getMathStyle().isDisplayStyle()) {
	    new PointF3(97.0f * scale, 112.0f * scale).copyTo(size);
	}

	spacing = 23.0f * encoding.scale / 72.0f;
    }

    public final MathMatrix getMatrix() {
	return ((MathMatrix) (element));
    }

    @Override
    protected ShapeStyle2 computeFormat(PointF3 availableSize) {
	MathMatrix matrix = getMatrix();

	BoundsRect[] rowBounds = (BoundsRect[]) ArrayHelper2
		.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(BoundsRect.class), matrix.getRowCount()));
	for (int i = 0; i < matrix.getRowCount(); i++) {
	    BoundsRect bounds = new BoundsRect(0.0f, 0.0f);

	    for (int col = 0; col < matrix.getColumnCount(); col++) {
		MathNode cell = getCell(i, col);
		// A row's bounds are the union of the bounds of all its cells.
		BoundsRect.union(bounds.copy(), cell.getFormat3().bounds.copy()).copyTo(bounds);
	    }
	    bounds.copyTo(rowBounds[i]);
	}

	float[] columnWidths = new float[matrix.getColumnCount()];
	float totalWidth = 0;
	for (int i = 0; i < matrix.getColumnCount(); i++) {
	    float columnWidth = 0;
	    for (int row = 0; row < matrix.getRowCount(); row++) {
		columnWidth = MathHelper.max(columnWidth, getCell(row, i).getFormat3().width);
	    }
	    totalWidth += columnWidth;
	    // Gaps go only between columns: widths 10, 20 and 15 with a gap of 97 total 45 + 194 =
	    // 239.
	    if ((i + 1) < matrix.getColumnCount()) {
		totalWidth += (size.x);
	    }
	    columnWidths[i] = columnWidth;
	}

	float totalHeight = 0;
	for (int i = 0; i < matrix.getRowCount(); i++) {
	    BoundsRect bounds = rowBounds[i].copy();

	    float x = 0;
	    for (int col = 0; col < matrix.getColumnCount(); col++) {
		float columnWidth = columnWidths[col];
		MathNode cell = getCell(i, col);

		ShapeStyle2 cellFormat = cell.getFormat3().copy();
		// Center the cell in its column and align it on the row's baseline
		cell.setPosition(x + (columnWidth - cellFormat.width) / 2, totalHeight + bounds.left - cellFormat.bounds.left);
		x += columnWidth;

		if ((col + 1) < matrix.getColumnCount()) {
		    x += (size.x);
		}
	    }

	    totalHeight += bounds.getExtent();

	    if ((i + 1) < matrix.getRowCount()) {
		if (getMathStyle().isDisplayStyle()) {
		    // Each row advances by its extent plus at least the spacing. Outside display style,
		    // with pitch 68, a row whose top is 20 adds max(30.67, 48) = 48.
		    totalHeight += MathHelper.max(spacing, size.y - bounds.getExtent());
		} else {
		    totalHeight += MathHelper.max(spacing, size.y - bounds.top);
		}
	    }
	}

	PointMeasure metrics = getMathStyle().getMetrics(layoutSettings.scale);

	ShapeStyle2 result = new ShapeStyle2();
	MathArrayLayout.centerOffset(totalHeight, metrics.getBodyWidth()).copyTo(result.bounds);
	result.width = totalWidth;

	return result;
    }

    private MathNode getCell(int row, int col) {
	// Row-major index, matching the order the constructor creates cells in: a 2 by 3 matrix puts
	// cell (1, 2) at index 5.
	return childrenView.get_Item(row * getMatrix().getColumnCount() + col);
    }
}
