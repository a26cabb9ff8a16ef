/*
 * Declares what a page renderer exposes to layout code: ending a page, hit-testing coordinates,
 * per-series chart data, drawing rectangles, saving and restoring state, grouping, glyph
 * measuring, and reading transforms, margins, font, line, brush, opacity and scale values. Checked
 * exceptions are declared only on the operations that draw, query positions or read series values
 * and shapes. The plain getters declare none, so callers need no handling for them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.graphics.RectF;

interface GraphicsContext2
{
	void endPage() throws Exception;
	
	long hitTestPoint(double x, double y) throws Exception;
	
	long hitTestPointEx(double x, double y, boolean flag) throws Exception;
	
	long[] getSeriesValues(ChartSeries series) throws Exception;
	
	int[] getSeriesIndices(ChartSeries series);
	
	long getCurrentPosition() throws Exception;
	
	void drawRectangle(float x, float y, float width, float height) throws Exception;
	
	void saveState() throws Exception;
	
	void restoreState() throws Exception;
	
	void beginGroup() throws Exception;
	
	RectF getTransform();
	
	Matrix3 getPointAt(int index1, int index2);
	
	Matrix3 getPointByIndex(int index);
	
	float measureGlyph(int ch, int index, int length) throws Exception;
	
	RectF getBaseTransform();
	
	float getLeftMargin();
	
	float getRightMargin();
	
	float getTopMargin();
	
	float getBottomMargin();
	
	float getLineSpacing(); 
	
	float getFontSize();
	
	int getColorIndex();
	
	float getLineWidth();
	
	float getDashOffset();
	
	RenderSettings getBrush(); 
	
	float getOpacity();
	
	int getStopCount();
	
	ComparableValue[] getShapes() throws Exception;

	float getScaleX();

	float getScaleY();
}
