/*
 * Serializes PathShape objects as a "Path" entry holding fill mode, render transform, brush, clip,
 * pen and hyperlink. FillMode is always written, while the other five properties are written only
 * when non-null. readContent therefore treats every property as optional and applies each one it
 * finds to a freshly built PathShape. The result is never null: a Path entry with no readable
 * properties yields a default PathShape.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.FillMode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Path serializer.
 */
class PathSerializer extends ObjectSerializer
{
	@Override
	protected String getElementName()
	{
		return "Path";
	}

	@Override
	public boolean accepts(Shape2 obj)
	{
		return TypeHelper.isType(obj, PathShape.class);
	}

	@Override
	protected void writeContent(Shape2 obj, SerializationContext ctx)
	{
		PathShape path = TypeHelper.<PathShape>castTo(
				obj, PathShape.class);

		PropertyWriter dict = ctx.getDictionary();

		// Write fill mode:
		dict.putEnum("FillMode", FillMode.class, path.getFillMode());

		// Write transform:
		if (path.getTransform() != null)
		{
			dict.putMatrix("RenderTransform", path.getTransform());
		}
		// Write brush:
		if (path.getBrush() != null)
		{
			dict.writeStyle("Brush", path.getBrush());
		}
		// Write clip:
		if (path.getClip() != null)
		{
			// The clip is another PathShape. It is written as a reference and read back through
			// readFillElement into a PathShape.
			dict.writeReference("Clip", path.getClip());
		}
		// Write pen:
		if (path.getPen() != null)
		{
			dict.writeLineStyle("Pen", path.getPen());
		}
		// Write hyper link:
		if (path.getStyleTransform() != null)
		{
			// The hyperlink is the path's style transform, stored under "Hyperlink" and restored
			// with readLinkValue into a StyleKey.
			dict.writeAction("Hyperlink", path.getStyleTransform());
		}
	}

	@Override
	protected Shape2 readContent(ShapeStateReader reader)
	{
		PathShape path = new PathShape();

		Matrix2 RenderTransformDefaultValue = null;
		PathShape ClipDefaultValue = null;
		StyleKey HyperlinkDefaultValue = null;
		Pen2 PenDefaultValue = null;
		Brush2 BrushDefaultValue = null;
		int FillModeDefaultValue = 0;

		Matrix2 RenderTransform;
		PathShape Clip;
		StyleKey Hyperlink;
		Pen2 Pen;
		Brush2 Brush;
		int FillMode;

		// One result flag is reused for every property. Each read overwrites it, so a missing
		// property skips only its own setter and does not stop later reads.
		boolean[] result = new boolean[1];
		Matrix2[] renderTransformOut = new Matrix2[] {
				RenderTransformDefaultValue
		};
		result[0] = reader.readMatrix("RenderTransform", renderTransformOut);
		RenderTransform = renderTransformOut[0];
		if (result[0])
		{
			path.setTransform(RenderTransform);
		}

		PathShape[] clipOut = new PathShape[] {
				ClipDefaultValue
		};
		result[0] = reader.readFillElement("Clip", clipOut);
		Clip = clipOut[0];
		if (result[0])
		{
			path.setClip(Clip);
		}

		StyleKey[] hyperlinkOut = new StyleKey[] {
				HyperlinkDefaultValue
		};
		result[0] = reader.readLinkValue("Hyperlink", hyperlinkOut);
		Hyperlink = hyperlinkOut[0];
		if (result[0])
		{
			path.setStyleTransform(Hyperlink);
		}

		Pen2[] penOut = new Pen2[] {
				PenDefaultValue
		};
		result[0] = reader.readPen("Pen", penOut);
		Pen = penOut[0];
		if (result[0])
		{
			path.setPen(Pen);
		}

		Brush2[] brushOut = new Brush2[] {
				BrushDefaultValue
		};
		result[0] = reader.readBrush("Brush", brushOut);
		Brush = brushOut[0];
		if (result[0])
		{
			path.setBrush(Brush);
		}

		int[] fillModeOut = new int[] {
				FillModeDefaultValue
		};
		result[0] = reader.readEnum("FillMode", FillMode.class, fillModeOut);
		FillMode = fillModeOut[0];
		if (result[0])
		{
			path.setFillMode(FillMode);
		}

		return path;
	}
}
