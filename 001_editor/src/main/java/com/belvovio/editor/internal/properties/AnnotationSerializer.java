/*
 * Shared base for annotation widgets: it writes and reads the attributes every such widget carries
 * (Name, IsEnabled, Action, UseCustomDraw, RotateAngle, Origin) and leaves type-specific
 * properties and style to four abstract hooks. On write, the common attributes go first, then
 * writeProperties, then an optional CustomDraw subtree, then Origin and finally writeStyle. On
 * read, createElement supplies the empty widget, each common field is applied only when the reader
 * finds it, and the CustomDraw content and readProperties follow.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.binarynode.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BaseShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Serializes details of annotation widgets.
 */
abstract class AnnotationSerializer extends ElementSerializer
{
	protected abstract void readProperties(BaseShape widget, ScopedPropertyReader reader);

	protected abstract BaseShape createElement();

	protected abstract void writeProperties(BaseShape widget, XmlExportContext context);

	protected abstract void writeStyle(BaseShape widget, XmlExportContext context);

	@Override
	protected void writeContent(VisualElement element, XmlExportContext context)
	{
		BaseShape widget = TypeHelper.as(element,BaseShape.class);
		context.getWriter().writeAttribute("Name", widget.getName16());
		context.getWriter().writeProperty("IsEnabled", widget.isVisible3());
		context.getWriter().writeAttribute("Action", widget.getLabel());
		context.getWriter().writeProperty("UseCustomDraw", widget.isTransformSet());
		context.getWriter().writeProperty("RotateAngle", widget.getStrokeWidth());

		writeProperties(widget, context);

		// The CustomDraw block is emitted only when the flag is on and a transform object exists;
		// with the flag set but no object, only UseCustomDraw=true is written.
		if (widget.isTransformSet() && widget.getTransform3() != null)
		{
			context.getWriter().writeStartElement("CustomDraw");
			writeNested(TypeHelper.as(widget.getTransform3(), VisualElement.class), context);
			context.getWriter().writeEndElement();
		}

		context.getWriter().writeProperty("Origin", widget.getLocation());
		writeStyle(widget,context);
	}

	/**
	 * Writes one element and its whole subtree depth first: writeElement opens the element and
	 * writes its content, children recurse in index order, and the closing tag is written here
	 * because writeElement leaves the element open.
	 */
	private void writeNested(VisualElement element, XmlExportContext context)
	{
		ElementSerializer serializer = context.findSerializer(element);
		serializer.writeElement(element, context);

		CompositeNode2 node = TypeHelper.as(element,CompositeNode2.class);
		if (node != null)
			writeChildren(node, context);

		context.getWriter().writeEndElement();
	}

	private void writeChildren(CompositeNode2 node, XmlExportContext context)
	{
		for (int i = 0; i < node.getChildCount(); i++)
			writeNested(node.getChild(i),context);
	}

	/**
	 * Only the first entry of the CustomDraw scope is used; an absent scope or one with no entries
	 * leaves the widget's transform untouched, and the entry is converted with TypeHelper.as
	 * before being set.
	 */
	static void readCustomDraw(BaseShape widget, ScopedPropertyReader reader)
	{
        Node2[] customDrawNode = new Node2[] { null };
        if (reader.tryGetScope("CustomDraw", customDrawNode)
			&& customDrawNode[0].hasEntries())
		{
			Node2 nested = customDrawNode[0].getFirstEntry();
			widget.setTransform(TypeHelper.as(nested,CanvasShape.class));
		}
	}

	@Override
	protected VisualElement readElement(ScopedPropertyReader reader)
	{
		BaseShape widget = createElement();

		String[] name = new String[] { null };
		if (reader.tryGetString("Name", name))
			widget.setName10(name[0]);

		boolean[] isEnabled = new boolean[] { false };
		if (reader.tryGetBoolean("IsEnabled", isEnabled))
			widget.setVisible4(isEnabled[0]);

		String[] action = new String[] { null };
		if (reader.tryGetString("Action", action))
			widget.setLabel(action[0]);

		float[] rotateAngle = new float[] { 0 };
		if (reader.tryGetFloat("RotateAngle", rotateAngle))
			widget.setStrokeWidth(rotateAngle[0]);

		// The reader fills originPoint[0], which starts as this point; its value is copied back
		// into point and applied to the widget only when Origin was found, so a missing Origin
		// keeps the widget's own location.
		PointF2 point = new PointF2();

		PointF2[] originPoint = new PointF2[] { point };
		boolean hasOrigin = reader.tryGetPoint("Origin", originPoint);
		originPoint[0].copyTo(point);
		if (hasOrigin)
			widget.copyLocationTo(point.copy());

		readCustomDraw(widget, reader);
		readProperties(widget, reader);
		
		return widget;
	}
}
