/*
 * Stores a PathFigure as a "PathFigure" entry carrying only its IsClosed flag, and restores it
 * from the same key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * PathFigure serializer.
 */
class PathFigureSerializer extends ObjectSerializer
{
	@Override
	protected String getElementName()
	{
		return "PathFigure";
	}

	@Override
	public boolean accepts(Shape2 obj)
	{
		return TypeHelper.isType(obj, PathFigure.class);
	}

	@Override
	protected void writeContent(Shape2 obj, SerializationContext ctx)
	{
		PathFigure figure = TypeHelper.<PathFigure>castTo(
				obj, PathFigure.class);

		ctx.getDictionary().writeBoolean("IsClosed", figure.isClosed());
	}

	@Override
	protected Shape2 readContent(ShapeStateReader reader)
	{
		// The figure is created before reading, so readContent never returns null here, unlike the
		// Page and OutlineItem serializers.
		PathFigure figure = new PathFigure();
		boolean IsClosedDefaultValue = false;

		boolean IsClosed;

		boolean[] isClosedOut = new boolean[]
		{
				IsClosedDefaultValue
		};

		boolean[] result = new boolean[1];

		result[0] = reader.readBoolean("IsClosed", isClosedOut);
		IsClosed = isClosedOut[0];

		// When IsClosed is absent, setClosed is skipped and the figure keeps whatever closed state
		// its constructor gave it.
		if (result[0])
		{
			figure.setClosed(IsClosed);
		}
		return figure;
	}
}
