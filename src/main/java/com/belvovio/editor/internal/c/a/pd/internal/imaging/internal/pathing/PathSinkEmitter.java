/*
 * Feeds a path's commands into a PathSink. Path2 items dispatch themselves to the sink, walked
 * forward or in reverse, while a Shape's PathIterator is translated segment by segment into
 * moveTo, lineTo4, quadTo4, curveTo4 and closePath4. Each walk ends with one finish call, so a
 * sink can rely on finish coming after the last command.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.Iterator;

/**
 * Provides methods to use PathSink as an emitter.
 */
public class PathSinkEmitter
{
	public static void emitPath(Path2 path, PathSink sink)
	{
		Iterator<PathItem> iterator = path.iterator();
		emitIterator(iterator, sink);
	}

	public static void emitAltPath(Path2 Path, PathSink Sink)
	{
		// The same items, visited from the end toward the start.
		Iterator<PathItem> It = Path.reverseIterator();
		emitIterator(It, Sink);
	}

	private static void emitIterator(Iterator<PathItem> it, PathSink s)
	{
		while (it.hasNext())
		{
			PathItem i = it.next();
			i.dispatchTo(s);
		}

		// finish is called even when the iterator yields nothing.
		s.finish();
	}

	public static void emitShape(Shape shape, PathSink sink)
	{
		if (shape == null)
		{
			// A null shape returns before any call, so the sink gets no finish.
			return;
		}

		PathIterator iterator = shape.getPathIterator(null);
		emitPathIterator(iterator, sink);
	}

	/**
	 * Walks the [PathIterator] and emit commands to the [sink].
	 *
	 * @param iter 迭代器.
	 * @param sink 槽位.
	 */
	public static void emitPathIterator(PathIterator iter, PathSink sink)
	{
		// Six floats hold the most any segment needs: a cubic's two control points and its end
		// point.
		float[] coords = new float[6];

		while (!iter.isDone())
		{
			switch (iter.currentSegment(coords))
			{
				case PathIterator.SEG_MOVETO:
					sink.moveTo(coords[0], coords[1]);
					break;

				case PathIterator.SEG_LINETO:
					sink.lineTo4(coords[0], coords[1]);
					break;

				case PathIterator.SEG_QUADTO:
					sink.quadTo4(coords[0], coords[1], coords[2], coords[3]);
					break;

				case PathIterator.SEG_CUBICTO:
					sink.curveTo4(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
					break;

				case PathIterator.SEG_CLOSE:
					sink.closePath4();
					break;
			}

			iter.next();
		}

		sink.finish();
	}

}
