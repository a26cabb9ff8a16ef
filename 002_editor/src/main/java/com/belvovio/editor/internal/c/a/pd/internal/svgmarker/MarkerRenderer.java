/*
 * Draws SVG markers at the points of a rendered path. renderMarkers resolves the marker definition
 * named by the subclass's attribute, flattens the path to points with a PathCollector, and adds
 * one child Canvas per marker position under the parent. Subclasses position each canvas through
 * placeMarker, which receives the shared points, that canvas's matrix, the computed size and the
 * marker's index. After placement, each canvas is shifted by the marker's refX/refY and the
 * marker's path children are rendered into it through the context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgmarker;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.paths.PathCollector;
import com.belvovio.editor.internal.c.a.pd.internal.svgdom.SvgElement;

public abstract class MarkerRenderer {
	/**
	 * Must write the position, rotation and scale for the marker at index offset into matrix,
	 * which starts as an identity Matrix2.
	 */
	protected abstract void placeMarker(PointF2[] pts,
			Matrix2 matrix, float scaleX,
			float scaleY, int offset);

	/**
	 * Same as the five-argument form, plus an explicit orient angle, or null when the angle should
	 * come from the path.
	 */
	protected abstract void placeMarker(PointF2[] pts2,
			Matrix2 matrix3, float scaleX,
			float scaleY, int offset, Float angle);

	/**
	 * Returns the name of the element attribute that holds the url(#id) reference, such as
	 * marker-start.
	 */
	protected abstract String getMarkerAttribute();

	void renderMarkers(SvgElement element, GraphicsPath2 gp,
			Canvas parent, Size2 viewPort, SvgRenderContext context) {
		// Nothing is drawn if the reference is absent, is not of the form url(#...), does not
		// resolve to a definition, or points to an empty path.
		String key = element.attributes.get(getMarkerAttribute());
		if (key == null) {
			return;
		}
		if (!Strings.startsWith(key, "url(#")) {
			return;
		}
		key = context.resolveId(key);
		if (!context.getDocument().getDefinitions().containsKey(key)) {
			return;
		}
		if (gp.getPointCount() <= 0) {
			return;
		}
		SvgElement marker = (SvgElement) context.getDocument().getDefinitions().get(key);
		// Width and height default to 3 when the marker does not set them.
		float markerWidth = 3.0F;
		if (marker.attributes.containsKey("markerWidth")) {
			markerWidth = context.getLengthConverter().parseLength(marker.attributes.get("markerWidth"), "", marker);
		}
		float markerHeight = 3.0F;
		if (marker.attributes.containsKey("markerHeight")) {
			markerHeight = context.getLengthConverter().parseLength(marker.attributes.get("markerHeight"), "", marker);
		}
		PathCollector pathCollector = new PathCollector();
		gp.accept(pathCollector);

		// A marker needs at least two points. Mid markers get one canvas per interior point, so a
		// 4-point path gets 2 and a 2-point path gets none.
		if (pathCollector.getResult().getPoints().length > 1) {
			int count = 1;
			if (this instanceof MidMarkerRenderer) {
				count = pathCollector.getResult().getPoints().length - 2;
				if (count <= 0) {
					return;
				}
			}
			Canvas [] markers = new Canvas[count];
			for (int i = 0; i < markers.length; i++) {
				markers[i] = new Canvas();
				markers[i].setMatrix(new Matrix2());
				parent.addChild(markers[i]);
			}

			Size2 markerViewport = new Size2();
			if (marker.attributes.containsKey("viewBox")) {
				GraphicsPath2 graphicsPath2 = new GraphicsPath2();
				RectangleF2 rect = new RectangleF2();
				String[] parts = Strings.split(
						marker.attributes.get("viewBox"), new String[] {
								" ", "," }, 1);
				// Only a four-value viewBox rescales the size: markerWidth 3 with a viewBox width
				// of 10 gives 0.3 per viewBox unit. Any other form leaves rect as constructed.
				if (parts.length == 4) {
					rect.setWidth(context
							.getLengthConverter().parseLength(parts[2], "viewBox",
									marker));
					rect.setHeight(context
							.getLengthConverter().parseLength(parts[3], "viewBox",
									marker));
					rect.setX(context.getLengthConverter().parseLength(parts[0],
							"", marker));
					rect.setY(context.getLengthConverter().parseLength(parts[1],
							"", marker));
					markerViewport.setWidth(rect.getWidth());
					markerViewport.setHeight(rect.getHeight());
					markerWidth /= rect.getWidth();
					markerHeight /= rect.getHeight();
				}
				// Each canvas gets its own copy of the viewBox rectangle as content.
				graphicsPath2.addNode(PathFigure.fromRectangle(rect));
				for (int i = 0; i < markers.length; i++) {
					markers[i].setContent(graphicsPath2.copy());
				}
				// Stroke width scales the size only when a viewBox is present, e.g. 0.3 times a
				// stroke-width of 2 gives 0.6.
				if (element.attributes.containsKey("stroke-width")) {
					String[] arrayOfString = new String[1];
					arrayOfString[0] = Strings.EMPTY;
					float value = context
							.getLengthConverter().parseLength(element.attributes
									.get("stroke-width"), arrayOfString);
					markerWidth *= value;
					markerHeight *= value;
				}
			}

			// orient stays null when it is absent or non-numeric (as with auto), which makes
			// placeMarker derive the angle from the path.
			Float orientation = null;
			if (marker.attributes.containsKey("orient")) {
				float[] arrayOfFloat = new float[1];
				arrayOfFloat[0] = 0.0F;
				if (Single.tryParseFloat(marker.attributes.get("orient"),
						arrayOfFloat)) {
					orientation = Float.valueOf(arrayOfFloat[0]);
				}
			}
			for (int i = 0; i < markers.length; i++) {
				placeMarker(pathCollector.getResult().getPoints(), markers[i]
						.getMatrix(), markerWidth, markerHeight, i, orientation);
			}
			// refX and refY are resolved against the viewBox size. They are subtracted after
			// placement, so the reference point lands on the path point.
			float tx = 0.0F;
			float ty = 0.0F;
			if (marker.attributes.containsKey("refX")) {
				tx = context.getLengthConverter().parseLength(
						marker.attributes.get("refX").toString(), "x", marker, markerViewport);
			}
			if (marker.attributes.containsKey("refY")) {
				ty = context.getLengthConverter().parseLength(
						marker.attributes.get("refY").toString(), "y", marker, markerViewport);
			}
			for (int i = 0; i < markers.length; i++) {
				markers[i].getMatrix().translate(-tx, -ty);
				// Only path children of the marker are drawn, each with a fresh copy of the outer
				// viewport.
				for (SvgElement e : marker.getChildren()) {
					if ("path".equals(e.tagName)) {
						context.renderElement(e, markers[i], viewPort.copy());
					}
				}
			}
		}
	}
}
