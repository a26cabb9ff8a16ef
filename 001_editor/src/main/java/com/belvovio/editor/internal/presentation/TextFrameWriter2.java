/*
 * Renders a text frame as an HTML div with class textframe, whose style attribute carries the
 * frame CSS and the column CSS. It then renders each paragraph inside the div through the
 * paragraph template. The context must hold the frame as its object and an AutoShape under the
 * local key parent.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.io2.TextWriter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextFrameWriter2 extends TemplateWriter<TextFrame>
{
	private String describeFrame(TextFrame frame)
	{
		// The frame CSS depends on the parent AutoShape stored in the context locals, and the
		// column CSS depends on the effective frame format.
		String frameCss = TextCssWriter.textFrameCss(frame, (AutoShape)getContext().getLocal().get("parent"));
		String columns = TextCssWriter.columnsCss(frame.getTextFrameFormat().getEffective());

		// String parts are joined by whitespace
		return StringHelper.join(" ", new String[] {frameCss, columns});
	}

	public TextFrameWriter2(TemplateContext<TextFrame> context, TextWriter2 writer)
	{

		super(context, writer);
	}

	@Override
	public void reset()
	{
		TextFrame frame = (TextFrame)getContext().getObject();
		frame.getTextFrameFormat().getEffective();
		((Vector2)getContext().getLocal().get("origin")).getX();
		AutoShape parent = (AutoShape)getContext().getLocal().get("parent");

		writeString("\r\n\r\n");
		writeString("\r\n<div");
		writeString(" class=\"textframe\"");
		writeTupleList("style", TupleFactory.pairOf(" style=\"", 734), TupleFactory.pairOf("\"", 775), 
				TupleFactory.tripleOf(TupleFactory.pairOf("", 742), TupleFactory.pairOf(describeFrame(frame), 742), false));
		writeString(">\r\n");

		for (int i = 0; i < frame.getParagraphs().getCount(); i++)
		{
			IParagraph paragraph = frame.getParagraphs().get_Item(i);

			// Each paragraph gets its own sub-context carrying the frame as parent, the shape's
			// width and height as container size, and tableContent set to false. The template
			// output is then written raw.
			TemplateContext context = getContext().subModel((Paragraph)paragraph);
			context.getLocal().put("parent", frame);
			context.getLocal().put("parentContainerSize", new SizeF2(parent.getWidth(), parent.getHeight()));
			context.getLocal().put("tableContent", false);
			writeRaw(TemplateApplier.apply(Paragraph.class, "paragraph", context, this.writer));
		}

		writeString("</div>");
	}
}
