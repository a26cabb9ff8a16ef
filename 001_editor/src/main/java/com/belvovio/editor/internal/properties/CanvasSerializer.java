/*
 * Writes a canvas shape's optional transform, clip and link as one attribute and two child
 * elements, skipping each part that is null. Reading looks up the same three names and sets each
 * one found on a new canvas. Unlike the readers that can return null, this one always returns a
 * canvas, even when none of the three values is present.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implements serialization of a canvas.
 */
class CanvasSerializer extends ElementSerializer
{

	@Override
	protected String getElementName()
	{
		return "Canvas";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.isOfType(element, CanvasShape.class);
	}

	@Override
	protected void writeElement(VisualElement element, XmlExportContext context)
	{
        final CanvasShape canvas = TypeHelper.castTo(element, CanvasShape.class);

        // Each part is written only when non-null, so a bare canvas produces no attribute or child
        // here.
        if (canvas.getTransform3() != null)
        {
            context.getWriter().writeAttribute("RenderTransform", canvas.getTransform3());
        }

        if (canvas.getClip() != null)
        {
            context.getWriter().writeElement("Clip", canvas.getClip());
        }

        if (canvas.getRenderTransform() != null)
        {
            context.getWriter().writeElement("Hyperlink", canvas.getRenderTransform());
        }
	}

	@Override
	protected VisualElement readElement(ScopedPropertyReader reader)
	{
        final CanvasShape canvas = new CanvasShape();

        // Output slots for the reader; each starts as null and is used only when its lookup
        // succeeds.
        Matrix2[] transformRef = {null};

        Path2[] clipRef = {null};

        TextStyleKey[] linkRef = {null};

        boolean hasTransform;
        boolean hasClip;
        boolean hasLink;

        {
            // The three lookups are independent, so a missing transform does not stop the clip or
            // link from being read.
            hasTransform = reader.tryGetMatrix("RenderTransform", transformRef);
            hasClip = reader.tryGetAnnotation("Clip", clipRef);
            hasLink = reader.tryGetLinkTarget("Hyperlink", linkRef);
        }

        if (hasTransform)
        {
            canvas.setRenderTransform(transformRef[0]);
        }

        if (hasClip)
        {
            canvas.setClip(clipRef[0]);
        }

        if (hasLink)
        {
            canvas.setHyperlink(linkRef[0]);
        }

        // Returned even when nothing was read, leaving a canvas with its construction defaults.
        return canvas;
	}
}
