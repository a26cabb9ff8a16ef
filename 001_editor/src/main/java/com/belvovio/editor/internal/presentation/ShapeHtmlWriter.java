/*
 * Emits the HTML for one auto shape: a positioned div with an id, an inline style and optional
 * animation attributes. The shape's text frame is rendered inside the div through the textframe
 * template. The shape and an origin offset come from the template context. A child context carries
 * a copy of the origin and the parent shape down to the text frame template.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ShapeHtmlWriter extends TemplateWriter<AutoShape>
{	
	@Override
	public void reset()
	{
		AutoShape shape = (AutoShape)this.getContext().getObject();
		// An origin entry must be present in the local context. The shape's x and y are shifted by
		// it, so a shape at x 10, y 20 under origin (100, 50) is written as left: 110px; top:
		// 70px. Width and height are not shifted.
		Vector2 origin = (Vector2)this.getContext().getLocal().get("origin");

		origin = origin.copy();

		String position = StringHelper.format("left: {0}px; top: {1}px; width: {2}px; height: {3}px;", new Object[] {
			TypeHelper.toInt(shape.getX(), 13) + origin.getX(),
			TypeHelper.toInt(shape.getY(), 13) + origin.getY(),
			TypeHelper.toInt(shape.getWidth(), 13),
			TypeHelper.toInt(shape.getHeight(), 13) });
		// For slide id 256 and unique id 7, the id is slide-256-shape-7.
		String id = StringHelper.concat(new String[] { "slide-", InvariantConverter.toInvariantString(shape.getSlide().getSlideId()), "-shape-", InvariantConverter.toInvariantString(shape.getUniqueId()) });

		// Without an animationAttributes entry, an empty string is written after the style
		// attribute.
		String animationAttributes = "";
		if (this.getContext().getLocal().containsKey("animationAttributes"))
			animationAttributes = (String)this.getContext().getLocal().get("animationAttributes");

this.writeString("\r\n\r\n");
this.writeString("\r\n");
this.writeString("    <div");
this.writeString(" class=\"shape\"");
writeTupleList("id",
	TupleFactory.pairOf(" id=\"", Integer.valueOf(1273)),
	TupleFactory.pairOf("\"", Integer.valueOf(1281)),
	TupleFactory.tripleOf(TupleFactory.pairOf("", Integer.valueOf(1278)), TupleFactory.pairOf(id, Integer.valueOf(1278)), false));
writeTupleList("style",
	TupleFactory.pairOf(" style=\"", Integer.valueOf(1282)),
	TupleFactory.pairOf("\"", Integer.valueOf(1334)),
	TupleFactory.tripleOf(
		TupleFactory.pairOf("", Integer.valueOf(1290)), 
		TupleFactory.pairOf(position, Integer.valueOf(1290)), false),
	TupleFactory.tripleOf(
		TupleFactory.pairOf(" ", Integer.valueOf(1304)), 
		TupleFactory.pairOf(this.buildStyle(shape), Integer.valueOf(1305)), false));
this.writeString(" ");
this.writeRaw(echo(animationAttributes));
this.writeString(">\r\n");
// The child context receives its own copy of the origin rather than the one used here.
TemplateContext context = this.getContext().subModel((TextFrame)shape.getTextFrame());
context.getLocal().put("origin", origin.copy());
context.getLocal().put("parent", shape);
	this.writeRaw(TemplateApplier.apply(TextFrame.class, "textframe", context, this.writer));
this.writeString("\r\n    </div>\r\n");
	}

	private String buildStyle(AutoShape shape)
	{
		// Fill and border CSS come from the effective formats, and the two parts are joined with a
		// single space.
		String fill = CssFillWriter.fillToCss(shape.getFillFormat().getEffective(), this.getContext());

		String border = StringHelper.format("border: {0};", new Object[] { LineStyleCss.toCssBorder(shape.getLineFormat().getEffective()) });

		return StringHelper.join(" ", new String[] { fill, border });
	}

	public ShapeHtmlWriter(TemplateContext<AutoShape> context, TextWriter2 writer)
	{
		super(context, writer);
	}
}
