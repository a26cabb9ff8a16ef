/*
 * Serializes path elements with a fill mode and optional transform, brush, clip, pen and
 * hyperlink. Reading never returns null: it starts from an empty Path2 and applies each property
 * only when the reader finds it, so a Path element with no properties still yields a path.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.FillMode;
import com.belvovio.editor.internal.vendor.rendering.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PathSerializer extends ElementSerializer
{
	@Override
	protected String getElementName()
	{
		return "Path";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.is(element, Path2.class);
	}

	@Override
	protected void writeContent(VisualElement element, XmlExportContext context)
	{
		Path2 path = TypeHelper.as(element, Path2.class);

		// FillMode is written through its enum class, matching tryGetEnum with FillMode.class on
		// read, which yields the int passed to setFillMode.
		context.getWriter().writeAttribute("FillMode", FillMode.class, path.getFillMode());

		// Each optional value is written only when non-null, so absent values produce no attribute
		// or property and the reader leaves the matching setter uncalled.
		if (path.getExtent() != null)
			context.getWriter().writeAttribute("RenderTransform", path.getExtent());

		if (path.getBrush() != null)
			context.getWriter().writeProperty("Brush", path.getBrush());

		if (path.getDecorations() != null)
			context.getWriter().writeProperty("Clip", path.getDecorations());

		if (path.getTransform2() != null)
			context.getWriter().writeProperty("Pen", path.getTransform2());

		if (path.getPen() != null)
			context.getWriter().writeProperty("Hyperlink", path.getPen());
	}

	@Override
	protected VisualElement readElement(ScopedPropertyReader reader)
	{
		Path2 path = new Path2();

		Matrix2[] matrix = new Matrix2[] { null };
		if (reader.tryGetMatrix("RenderTransform", matrix))
			path.setRenderTransform(matrix[0]);

		Path2[] clip = new Path2[] { null };
		if (reader.tryGetAnnotation("Clip", clip))
			path.setClip(clip[0]);

		TextStyleKey[] hyperlink = new TextStyleKey[] { null };
		if (reader.tryGetLinkTarget("Hyperlink", hyperlink))
			path.setHyperlink(hyperlink[0]);

		Pen2[] pen = new Pen2[] { null };
		if (reader.tryGetStroke("Pen", pen))
			path.setPen(pen[0]);

		Brush2[] brush = new Brush2[] { null };
		if (reader.tryGetBrush("Brush", brush))
			path.setBrush(brush[0]);

		int[] fillMode = new int[] { 0 };
		if (reader.tryGetEnum("FillMode", FillMode.class, fillMode))
			path.setFillMode(fillMode[0]);

		return path;
	}
}
