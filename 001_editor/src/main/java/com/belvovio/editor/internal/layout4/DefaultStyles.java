/*
 * Picks a default style reference for a shape and hands it to the ShapeStyleRenderer base through
 * setStyleRef. The references sit in one static IntKeyMap filled once when the class loads, keyed
 * by the number the DrawingContext reports from getDocumentKind. Each value is a ReferenceTriple
 * of a line border, grouped values and an annotation span, where a null slot leaves that part out.
 * The constructor only looks up the entry for its context's kind, so adding a kind means adding a
 * put here.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class DefaultStyles extends ShapeStyleRenderer
{
	// Fields
	private static IntKeyMap<ReferenceTriple> defaultStyleMap;
	// Methods
	
	// Default style references, keyed by the value that the drawing context reports.
	static
	{
		// Kinds come in runs of three, such as 1 to 3 or 9 to 11, and within most runs only the
		// gradient stop changes: 85 percent, then 95 percent, then a 25 fraction that is paired
		// with DEFAULT_INDICES in place of 0.
		defaultStyleMap = new IntKeyMap<ReferenceTriple>();
		defaultStyleMap.put(1, new ReferenceTriple(new LineBorder(0, 12, null), new GroupedValues(0, 0, GradientStops.stopPercent(85.0)), null));
		defaultStyleMap.put(2, new ReferenceTriple(new LineBorder(0, 12, null), new GroupedValues(0, 0, GradientStops.stopPercent(95.0)), null));
		defaultStyleMap.put(3, new ReferenceTriple(new LineBorder(0, 12, null), new GroupedValues(0, GradientStops.DEFAULT_INDICES, GradientStops.stopFraction(25.0)), null));
		defaultStyleMap.put(9, new ReferenceTriple(new LineBorder(0, 12, null), new GroupedValues(0, 0, GradientStops.stopPercent(85.0)), new AnnotationSpan(0, 0, null)));
		defaultStyleMap.put(10, new ReferenceTriple(new LineBorder(0, 12, null), new GroupedValues(0, 0, GradientStops.stopPercent(95.0)), new AnnotationSpan(0, 0, null)));
		defaultStyleMap.put(11, new ReferenceTriple(new LineBorder(0, 12, null), new GroupedValues(0, GradientStops.DEFAULT_INDICES, GradientStops.stopFraction(25.0)), new AnnotationSpan(0, 0, null)));
		// From kind 17 on, the border slot is null, the grouped values start at 2 and the
		// annotation span starts at 1, or at 2 from kind 25 on.
		defaultStyleMap.put(17, new ReferenceTriple(null, new GroupedValues(2, 0, GradientStops.stopPercent(85.0)), new AnnotationSpan(1, 0, null)));
		defaultStyleMap.put(18, new ReferenceTriple(null, new GroupedValues(2, 0, GradientStops.stopPercent(95.0)), new AnnotationSpan(1, 0, null)));
		defaultStyleMap.put(19, new ReferenceTriple(null, new GroupedValues(2, GradientStops.DEFAULT_INDICES, GradientStops.stopFraction(25.0)), new AnnotationSpan(1, 0, null)));
		defaultStyleMap.put(25, new ReferenceTriple(null, new GroupedValues(2, 0, GradientStops.stopPercent(85.0)), new AnnotationSpan(2, 0, null)));
		defaultStyleMap.put(26, new ReferenceTriple(null, new GroupedValues(2, 0, GradientStops.stopPercent(95.0)), new AnnotationSpan(2, 0, null)));
		defaultStyleMap.put(27, new ReferenceTriple(null, new GroupedValues(2, GradientStops.DEFAULT_INDICES, GradientStops.stopFraction(25.0)), new AnnotationSpan(2, 0, null)));
		defaultStyleMap.put(33, new ReferenceTriple(new LineBorder(0, 0, null), new GroupedValues(0, 0, GradientStops.stopPercent(85.0)), null));
		defaultStyleMap.put(34, new ReferenceTriple(new LineBorder(0, 0, null), new GroupedValues(0, 0, GradientStops.stopPercent(95.0)), null));
		// Kind 35 also gives its border DEFAULT_INDICES and a 25 percent stop, where kinds 33 and
		// 34 use a border of 0, 0 and no stop.
		defaultStyleMap.put(35, new ReferenceTriple(new LineBorder(0, GradientStops.DEFAULT_INDICES, GradientStops.stopPercent(25.0)), new GroupedValues(0, GradientStops.DEFAULT_INDICES, GradientStops.stopFraction(25.0)), null));
		defaultStyleMap.put(41, new ReferenceTriple(null, new GroupedValues(2, 0, GradientStops.stopPercent(85.0)), new AnnotationSpan(2, 0, null)));
		// Kind 42 passes no gradient stop to its grouped values.
		defaultStyleMap.put(42, new ReferenceTriple(null, new GroupedValues(2, 0, null), new AnnotationSpan(2, 0, null)));
		defaultStyleMap.put(43, new ReferenceTriple(null, new GroupedValues(2, GradientStops.DEFAULT_INDICES, GradientStops.stopFraction(25.0)), new AnnotationSpan(2, 0, null)));
	}
	
	// 
	// 		<summary>
	// 			Initializes a new instance of <see cref="!:DefaultStyles" />.
	// 		</summary>
	// 		<param name="context">
	// 			The context with a shape whose style is to be rendered.
	// 		</param>
	//
	DefaultStyles(DrawingContext context)
	{
		super(context);
		setStyleRef(defaultStyleMap.get(context.getDocumentKind()));
	}
}
