/*
 * Converts TextAnchor shapes to and from an "OutlineItem" entry holding a title, a level and an
 * origin point. writeContent puts the three values into the SerializationContext's shared
 * dictionary. readContent reads them back through the ShapeStateReader and rebuilds the anchor
 * only when all three are present.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * OutlineItem serializer
 */
class OutlineItemSerializer extends ObjectSerializer
{
	@Override
	protected String getElementName()
	{
		return "OutlineItem";
	}

	@Override
	public boolean accepts(Shape2 obj)
	{
		// writeContent casts to TextAnchor, so it expects only objects that this check accepts.
		return TypeHelper.isType(obj, TextAnchor.class);
	}

	@Override
	protected void writeContent(Shape2 obj, SerializationContext ctx)
	{
		TextAnchor anchor = TypeHelper.<TextAnchor>castTo(
				obj, TextAnchor.class);

		PropertyWriter dict = ctx.getDictionary();
		// Title comes from the anchor's label and Level from its index; the keys must match the
		// ones readContent looks up.
		dict.putString("Title", anchor.getLabel());
		dict.putInt("Level", anchor.getIndex());
		dict.writePoint("Origin", anchor.getAnchor());
	}

	@Override
	protected Shape2 readContent(ShapeStateReader reader)
	{
		PointF2 OriginDefaultValue = new PointF2();
		int LevelDefaultValue = 0;

		String Title;
		PointF2 Origin;
		int Level;

		String[] titleOut = new String[]
		{
				null
		};
		PointF2[] originOut = new PointF2[]
		{
				OriginDefaultValue
		};
		int[] levelOut = new int[]
		{
				LevelDefaultValue
		};

		boolean[] result = new boolean[1];

		// Reading stops at the first missing value.
		result[0] = reader.readString("Title", titleOut)
				&& reader.readPointValue("Origin", originOut)
				&& reader.readInt("Level", levelOut);
		Title = titleOut[0];
		Origin = originOut[0];
		Level = levelOut[0];

		// Any missing value yields null rather than a partial anchor. The constructor takes the
		// origin first, then the level, then the title.
		return result[0]
				? new TextAnchor(Origin, Level, Title)
				: null;
	}
}
