/*
 * Serializes Page2 shapes as a "Page" entry with float Width and Height and an int PaperTray taken
 * from the page number. On reading, width and height are required and the tray is optional, and
 * the tray's presence decides which of the two Page2 constructors builds the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PageSerializer extends ObjectSerializer
{
	@Override
	protected String getElementName()
	{
		return "Page";
	}

	@Override
	public boolean accepts(Shape2 obj)
	{
		return TypeHelper.isType(obj, Page2.class);
	}

	@Override
	protected void writeContent(Shape2 obj, SerializationContext ctx)
	{
		Page2 page = TypeHelper.<Page2>castTo(
				obj, Page2.class);

		// Width and Height come from getPosition(), not from a separate size property.
		ctx.getDictionary().writeFloat("Width", page.getPosition().getWidth());
		ctx.getDictionary().writeFloat("Height", page.getPosition().getHeight());
		ctx.getDictionary().putInt("PaperTray", page.getPageNumber());
	}

	@Override
	protected Shape2 readContent(ShapeStateReader reader)
	{
		float WidthDefaultValue = (float)0;
		float HeightDefaultValue = (float)0;
		int PaperTrayDefaultValue = (int)0;

		float Width;
		float Height;
		int PaperTray;

		float[] widthOut = new float[]
		{
				WidthDefaultValue
		};
		float[] heightOut = new float[]
		{
				HeightDefaultValue
		};

		boolean[] result = new boolean[1];

		// If Width is missing, Height is not read and the method returns null.
		result[0] = reader.readFloat("Width", widthOut)
				&& reader.readFloat("Height", heightOut);
		Width = widthOut[0];
		Height = heightOut[0];

		if (result[0])
		{
			int[] paperTrayOut = new int[]
			{
					PaperTrayDefaultValue
			};
			boolean hasPaperTray = reader.readInt("PaperTray", paperTrayOut);
			PaperTray = paperTrayOut[0];

			// The paper tray is optional.
			if (hasPaperTray)
			{
				// With a tray, for example Width 595, Height 842 and PaperTray 2, the page is
				// built from a SizeF2 plus the tray number. Without one, it is built from the bare
				// width and height.
				return new Page2(new SizeF2(Width, Height), PaperTray);
			}
			return new Page2(Width, Height);
		}
		return null;
	}
}
