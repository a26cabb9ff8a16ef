/*
 * Models a path figure as a list of coloured polylines plus a closed flag, and renders it as an
 * indented XML fragment. PolyLines and IsClosed are exposed to the dynamic property layer, and
 * toXML can be called through invoke.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;

public class PathFigure extends BaseObject {
	public boolean isClosed;

	public PathFigure() {
		initialize(this);
	}

	/**
	 * Only the no-argument constructor runs this. The Context constructor skips it, so polyLines
	 * stays null until it is set through PolyLines.
	 */
	protected static void initialize(PathFigure figure) {
		figure.polyLines = new ObjectList<PolylineStyle>();
		figure.isClosed = false;

	}

	public ObjectList<PolylineStyle> polyLines;

	/**
	 * Indentation is fixed at four tabs for the figure, five for each polyline and six for each
	 * point. An open figure holding one red polyline with point (1.5, 2) yields PathFigure
	 * IsClosed="False", PolyLine LineColor="#" followed by the colour's hex, then a Point element
	 * whose X and Y text comes from ValueConverter.toStr. An empty list yields only the opening
	 * and closing figure tags.
	 */
	public String toXML() {
		String resXml;
		String isClosedStr = "True";
		if (this.isClosed == false) {
			isClosedStr = "False";
		}
		resXml = "\t\t\t\t<PathFigure IsClosed=\"" + isClosedStr + "\">\n";
		ObjectList<PolylineStyle> polyLines = this.polyLines;

		for (int i = 0; i < polyLines.count; i++) {
			PolylineStyle polyLine = polyLines.get(i);
			resXml += "\t\t\t\t\t<PolyLine LineColor=\"#" + polyLine.lineColor.toHex() + "\">\n";
			ObjectList<PointF> pointsList = polyLine.points;
			for (int j = 0; j < pointsList.count; j++) {
				PointF point = pointsList.get(j);
				resXml += "\t\t\t\t\t\t<Point X=\""
						+ ValueConverter.toStr((Object) Double.valueOf(point.pointX))
						+ "\" Y=\""
						+ ValueConverter.toStr((Object) Double.valueOf(point.pointY))
						+ "\"/>\n";
			}
			resXml += "\t\t\t\t\t</PolyLine>\n";
		}

		resXml += "\t\t\t\t</PathFigure>\n";
		return resXml;
	}

	public PathFigure(Context context) {
	}

	@Override
	public Object setProperty(String name, Object value, boolean ext) {

		if (name != null) {
			switch (name) {
			case "PolyLines":
				this.polyLines = (ObjectList<PolylineStyle>) value;
				return value;
			case "IsClosed":
				// The value is cast to Boolean first, so a value of any other type throws
				// ClassCastException.
				this.isClosed = ValueConverter.toBoolean((Boolean) value);
				return value;
			}
		}
		return super.setProperty(name, value, ext);
	}

	@Override
	public Object getProperty(String name, boolean ext, boolean invoke, boolean raiseOnMissing) {

		if (name != null) {
			switch (name) {
			case "PolyLines":
				return polyLines;
			case "IsClosed":
				return isClosed;
			case "toXML":
				return new DynamicInvoker(this, name);
			}
		}
		return super.getProperty(name, ext, invoke, raiseOnMissing);
	}

	@Override
	public Object invoke(String methodName, Object[] args) {

		if (methodName != null) {
			switch (methodName) {
			case "toXML":
				return toXML();
			}
		}
		return super.invoke(methodName, args);
	}

	@Override
	public void collectNames(ObjectList<String> names) {
		names.add("PolyLines");

		names.add("IsClosed");

		super.collectNames(names);
	}

}
