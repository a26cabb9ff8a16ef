/*
 * Turns a list of color stops into a brush for filling a path: createSolidPaint gives one shaded
 * color, while createGradientPaint builds either an angled linear brush or a path-gradient paint
 * whose outline comes from buildPath or from the path itself. Both read the path's bounds first
 * and return a solid brush when the bounds have no area. createStops serves every gradient kind:
 * it sorts, shades and pads the stops, and for any type but 0 also mirrors them.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.core.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.engine.core.shapes.platform.system.drawing.drawing2d.GradientBrush;
import com.belvovio.editor.internal.engine.core.shapes.platform.system.drawing.drawing2d.GradientStopList;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.engine.core.shapes.support.graphics.Canvas;
import com.belvovio.editor.internal.pdf.content.PathGradientPaint;

import java.util.ArrayList;
import java.util.Collections;
import com.belvovio.editor.internal.c.a.c.Color;

class GradientFill2 {
	
	/**
	 * createGradientPaint also accepts 2, which fills the ellipse from buildPath, and any other
	 * value, which fills the path itself; every value but 0 reverses the stop order.
	 */
	private int type = 0; // 0 = linear / 1 = rectangular (path);
	private float angle = 0; // linear gradient angle
	private ColorStopCollection stops;

	/**
	 * buildPath reads 0 as top-left, 2 as bottom-left, 3 as bottom-right and any other value
	 * except 4 as top-right.
	 */
	private int shape; // gradient origin: 4 = center, 0-3 = corners


	public GradientFill2() {
		stops = new ColorStopCollection();
		shape = 4;
	}

	public int getType() { return type; }
	
	public void setType(int i) {	type = i; }	

	public float getAngle() { return angle;	}

	public void setAngle(float f) {	angle = f;	}

	public ColorStopCollection getStops() {	return stops;	}

	public int getShape() { return shape; }

	public void setShape(int s) { shape = s; }	
	

	/**
	 * Shades the first stop color of the style's stroke fill. Each RGB channel is shifted by gap,
	 * clamped to 0..255 and then scaled by shaderSurface, and alpha is kept. For red 200, gap 80
	 * and shaderSurface 0.5: min(280, 255) = 255, and 255 * 0.5 truncates to 127.
	 */
	private static Color shadeColor(ShapeStyle ss, float shaderSurface, float gap) {
		int alpha = 255;
		int blue = 0;
		int green = 0;
		int red = 0;

		Color color = ss.getStroke().getFill().getStops().getItem(0).getColor();

		alpha = (color.getA() & 0xFF);
		red = Math.min((color.getR() & 0xFF) + (int)gap, 255);
		red = (int)(Math.max(0, red) * shaderSurface);
		green = Math.min((color.getG() & 0xFF) + (int)gap, 255);
		green = (int)(Math.max(0, green) * shaderSurface);
		blue = Math.min((color.getB() & 0xFF) + (int)gap, 255);
		blue = (int)(Math.max(0, blue) * shaderSurface);

		return Color.fromArgb(alpha, red, green, blue);
	}

	Brush2 createSolidPaint(ShapeStyle ss, GeometryPath path, float shaderSurface, float gap) {
		RectF bounds = PathBounds.getBounds(path);
		if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0)
			return new SolidBrush2(Color.getEmpty());

		Color clr = shadeColor(ss, shaderSurface, gap);
		return new SolidBrush2(clr);
	}

	
	Brush2 createGradientPaint(GeometryPath path, Canvas canvas, boolean flipped,  float shadeGap) {
		// Applies the canvas transform to the path before its bounds are read, so the bounds and
		// any outline built from them follow the transformed path; a null canvas leaves the path
		// as given.
		if (canvas != null)
			path.transform(canvas.getTransform());

		RectF bounds = PathBounds.getBounds(path);
		if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0)
			return new SolidBrush2(Color.getEmpty());

		// With no stops there is nothing to interpolate, so a plain white brush is returned.
		GradientStopList gradientStops = this.createStops(shadeGap);
		if (gradientStops == null)
			return new SolidBrush2(Color.getWhite());

		if (this.getType() == 0) {
			GradientBrush gb = new GradientBrush(bounds, Color.getRed(), Color.getGreen(), this.getAngle());
			gb.setInterpolationColors(gradientStops);
			return gb;
		} 
		
		if (this.getType() == 1) {
			// Types 1 and 2 fill a shape built from the bounds rather than the path: buildPath
			// gives a rectangle for type 1 and an ellipse for type 2.
			GeometryPath circlePath = this.buildPath(bounds);
			PathGradientPaint pgb = new PathGradientPaint(circlePath, 1);
			pgb.setInterpolationColors(gradientStops);
			return pgb;

		} 
		
		if (this.getType() == 2) {
			GeometryPath circlePath = this.buildPath(bounds);
			PathGradientPaint pgb = new PathGradientPaint(circlePath, 2);
			pgb.setInterpolationColors(gradientStops);
			return pgb;

		} else {
			PathGradientPaint pgb = new PathGradientPaint(path, 3);
			pgb.setInterpolationColors(gradientStops);
			return pgb;
		}
	}

	private GradientStopList createStops(float shadeGap) {
		if (this.stops.getCount() == 0)
			return null;

		ArrayList stopList = new ArrayList<>();
		for (int x = 0; x < this.stops.getCount(); x++)
				ListUtil.add(stopList, this.stops.getItem(x));

		// The stops are sorted on a copy, so the collection keeps its own order; the padding below
		// treats the first and last sorted items as the ends of the gradient.
		Collections.sort(stopList, new ByValueComparator());

		int itemCount = stopList.size();
		ArrayList colors = new ArrayList<>();
		ArrayList positions = new ArrayList<>();
		for (int index = 0; index < itemCount; index++) {
			ColorStop item = (ColorStop)stopList.get(index);
			// Each RGB channel is scaled by shadeGap and truncated, and alpha is unchanged: red
			// 200 with shadeGap 0.8 becomes 160. Positions are stored as percentages, so 25
			// becomes 0.25.
			Color color = Color.fromArgb(item.getColor().getA() & 0xFF, (int)((item.getColor().getR() & 0xFF) * shadeGap), (int)((item.getColor().getG() & 0xFF) * shadeGap), (int)((item.getColor().getB() & 0xFF) * shadeGap));
			float position = item.getPosition() / 100f;

			ListUtil.add(colors, color);
			ListUtil.add(positions, position);

			// Pads the ends so the gradient covers 0..1 and repeats the end colors there: stops at
			// 20 and 70 give positions 0, 0.2, 0.7, 1. A single stop at 50 is padded on both
			// sides, giving 0, 0.5, 1.
			if (index == 0 && position != 0) {
				colors.add(0, color);
				positions.add(0, 0);
			}

			if (index == itemCount - 1 && position != 1) {
				ListUtil.add(colors, color);
				ListUtil.add(positions, 1);
			}
		}

		//convert to array;
		Color[] colorsArray = new Color[colors.size()];
		float[] positionsArray = new float[positions.size()];

		// For every type but 0 the stops are reversed and mirrored: positions 0, 0.2, 0.7, 1
		// become 0, 0.3, 0.8, 1, with the colors in reverse order.
		boolean invertOrder = this.getType() != 0;
		for (int index = 0; index < colors.size(); index++) {

			int sourceIndex = index;
			if (invertOrder)
				sourceIndex = (colors.size() - 1) - index;

			Color c = (Color)colors.get(sourceIndex);
			// The positions list mixes Float values with the Integer 0 and 1 pads, so each entry
			// is converted through AdjustValueConverter instead of being cast.
			float p = (float)AdjustValueConverter.toDouble((Object)positions.get(sourceIndex));
			float position = (invertOrder ? 1f - p : p);

			colorsArray[index] = c;
			positionsArray[index] = position;
		}

		GradientStopList colorBlend = new GradientStopList();
		colorBlend.setColors(colorsArray);
		colorBlend.setPositions(positionsArray);
		return colorBlend;
	}

	/**
	 * Shape 4 centers the outline on rect and any other shape anchors it on a corner; type 1 gives
	 * a rectangle and every other type gives a circle.
	 */
	private GeometryPath buildPath(RectF rect) {
		GeometryPath path = new GeometryPath();

		if (this.getShape() == 4) {
			if (this.getType() == 1) {
				//Rectangular
				path.addRectangle(rect);

			} else {
				//Radial
				float cx = rect.getLeft() + (float)rect.getWidth() / 2; //center X
				float cy = rect.getTop() + (float)rect.getHeight() / 2; //center Y
				// Half the diagonal, so the circle passes through all four corners: a 60 by 80
				// rect gives radius 50 and a 100 by 100 ellipse around the center.
				float radius = (float)Math.sqrt((rect.getWidth() / 2 * rect.getWidth() / 2) + (rect.getHeight() / 2 * rect.getHeight() / 2));
				PointF2 i = new PointF2((float)cx, (float)cy);
				path.addEllipse((float)(i.getX() - radius), (float)(i.getY() - radius), (float)(2 * radius), (float)(2 * radius));
			}

		} else {
			PointF2.getEmpty();
			PointF2 center;
			//Center
			if (this.getShape() == 2)
				center = new PointF2(rect.getLeft(), rect.getBottom());
			else if (this.getShape() == 3)
				center = new PointF2(rect.getRight(), rect.getBottom());
			else if (this.getShape() == 0)
				center = new PointF2(rect.getLeft(), rect.getTop());
			else
				center = new PointF2(rect.getRight(), rect.getTop());

			if (this.getType() == 1) {
				//Rectangular
				RectF region = RectF.empty();
				region.setX(center.getX() - rect.getWidth());
				region.setY(center.getY() - rect.getHeight());
				region.setWidth(2 * rect.getWidth());
				region.setHeight(2 * rect.getHeight());
				path.addRectangle(region);

			} else {
				//Radial
				float radius = (float)Math.sqrt((rect.getWidth() * rect.getWidth()) + (rect.getHeight() * rect.getHeight()));
				path.addEllipse((float)(center.getX() - radius), (float)(center.getY() - radius), (float)(2 * radius), (float)(2 * radius));
			}
		}		

		return path;
	}
	
}
