package com.belvovio.editor.internal.layout4;

/**
 * Chooses the compact or default style table by isFillEnabled, keyed by document kind.
 */
final class DefaultEffectsSettings extends ShapeStyleRenderer
{
	DefaultEffectsSettings(DrawingContext drawingContext)
	{
		super(drawingContext);
		setStyleRef(isFillEnabled() ? _compactStyles.find(drawingContext.getDocumentKind()) : _defaultStyles.find(drawingContext.getDocumentKind()));
	}

	private static IndentTable _defaultStyles;
	private static IndentTable _compactStyles;

	/**
	 * Built once at class load and shared by every instance. Only the compact table has key 33,
	 * and there keys 33 and 41 use 0 instead of 12.
	 */
	static
	{
		_defaultStyles = new IndentTable();

		_defaultStyles.put(1, new ReferenceTriple(new LineBorder(0, 12, GradientStops.stopPercent(50.0))));
		_defaultStyles.put(41, new ReferenceTriple(new LineBorder(0, 12, GradientStops.stopPercent(90.0))));

		_compactStyles = new IndentTable();
		_compactStyles.put(1, new ReferenceTriple(new LineBorder(0, 12, GradientStops.stopPercent(50.0))));
		_compactStyles.put(33, new ReferenceTriple(new LineBorder(0, 0, GradientStops.stopPercent(50.0))));
		_compactStyles.put(41, new ReferenceTriple(new LineBorder(0, 0, GradientStops.stopPercent(90.0))));
	}
}
