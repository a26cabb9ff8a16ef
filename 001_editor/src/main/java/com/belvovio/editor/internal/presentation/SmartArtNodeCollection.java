/*
 * Keeps a list of ShapeSynchronizer wrappers in step with the DiagramNode2 points of a PointList3.
 * The constructor wraps each existing point in order, and addNode appends to both sides. The two
 * finders scan the wrappers linearly and return the first match, or null. Each finder disposes its
 * iterator in a finally block when the iterator is IDisposable.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.DiagramNode2;
import com.belvovio.editor.internal.markup.elements.PointList3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class SmartArtNodeCollection implements IGenericEnumerable<ShapeSynchronizer>
{
	private final PointList3 source;
	private final List<ShapeSynchronizer> nodes;

	public SmartArtNodeCollection(PointList3 source, SmartArt smartArt,
			PresentationContext3 context) {
		this.source = source;
		DiagramNode2[] points = this.source.getPoints();
		// Sized to the point count; the wrappers follow the order of the points.
		nodes = new List<ShapeSynchronizer>(points.length);
		for (DiagramNode2 diagramNode : points) {
			nodes.addItem(new ShapeSynchronizer(diagramNode, smartArt, context));
		}
	}

	public final void addNode(ShapeSynchronizer node) {
		this.nodes.addItem(node);
		// The node and its converted point are appended together, so the wrapper list and the
		// source keep the same count and order.
		this.source.addPoint(ShapeSynchronizer.toPoint(node));
	}

	@Override
	public final IGenericEnumerator<ShapeSynchronizer> iterator() {
		return this.nodes.iterator();
	}

	final ShapeSynchronizer findNodeByType(String text, int shapeType) {
		Iterator<ShapeSynchronizer> iterator = this.nodes.iterator();
		try {
			while (iterator.hasNext()) {
				ShapeSynchronizer node = iterator.next();
				// A shapeType of 0 matches any type and a null text matches any text; for example
				// (null, 0) returns the first node, or null when the collection is empty.
				if (node.getShapeTypeCode() == shapeType || shapeType == 0) {
					if (text == null
							|| StringHelper.areEqual(node.getTextValue(), text)) {
						return node;
					}
				}
			}
			return null;
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	final ShapeSynchronizer findNodeByNames(String primaryName, String secondaryName) {
		Iterator<ShapeSynchronizer> iterator = this.nodes.iterator();
		try {
			while (iterator.hasNext()) {
				ShapeSynchronizer node = iterator.next();
				// Both names must match under StringHelper.areEqual; the first node meeting both
				// conditions is returned.
				if (StringHelper.areEqual(node.getTextBody().getPrimaryName(), primaryName)
						&& StringHelper.areEqual(node.getTextBody().getSecondaryName(), secondaryName)) {
					return node;
				}
			}
			return null;
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}
}
