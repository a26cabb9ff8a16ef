/*
 * Picks a shared line-border style reference for a drawing context by its document kind. The
 * constructor chooses one of two static tables, the compact one when isFillEnabled() holds, and
 * passes the entry for getDocumentKind() to setStyleRef. Both tables are filled once in the static
 * initializer, before any instance exists. Only kinds 1 and 41 are in both tables; kind 33 is only
 * in the compact one.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class DefaultEffectsSettings extends ShapeStyleRenderer
{
	DefaultEffectsSettings(DrawingContext drawingContext)
	{
		super(drawingContext);
		setStyleRef(isFillEnabled() ? _compactStyles.get(drawingContext.getDocumentKind()) : _defaultStyles.get(drawingContext.getDocumentKind()));
	}

	private static IntKeyMap<ReferenceTriple> _defaultStyles;
	private static IntKeyMap<ReferenceTriple> _compactStyles;

	static
	{
		_defaultStyles = new IntKeyMap<ReferenceTriple>();

		_defaultStyles.put(1, new ReferenceTriple(new LineBorder(0, 12, GradientStops.stopPercent(50.0))));
		_defaultStyles.put(41, new ReferenceTriple(new LineBorder(0, 12, GradientStops.stopPercent(90.0))));

		_compactStyles = new IntKeyMap<ReferenceTriple>();
		_compactStyles.put(1, new ReferenceTriple(new LineBorder(0, 12, GradientStops.stopPercent(50.0))));
		_compactStyles.put(33, new ReferenceTriple(new LineBorder(0, 0, GradientStops.stopPercent(50.0))));
		_compactStyles.put(41, new ReferenceTriple(new LineBorder(0, 0, GradientStops.stopPercent(90.0))));
	}
}
