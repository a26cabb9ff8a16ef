/*
 * Holds a fixed table from document-kind integers to ReferenceTriple styles, each a border, a
 * grouped-values part and an annotation span, where the border or span may be null. The static
 * initializer builds the table once, and every instance shares it. The constructor looks up the
 * triple for its context's document kind and hands it to the superclass through setStyleRef. Keys
 * come in runs of three: 1–3, 9–11, 17–19, 25–27, 33–35 and 41–43.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class ChartPointStyles extends ShapeStyleRenderer {
  /**
   * Static and written only by the initializer below, so all instances share the same triple
   * objects.
   */
  private static IntKeyMap<ReferenceTriple> styleMap;

  static {
    styleMap = new IntKeyMap<ReferenceTriple>();

    // Keys 1–3 share a border built with 12 and have no annotation span. They differ only in the
    // grouped values: a 25 percent stop, a 5 percent stop, and DEFAULT_INDICES with a stop from
    // stopFraction(25.0).
    styleMap.put(1,
        new ReferenceTriple(
            new LineBorder(0, 12, null),
            new GroupedValues(0, 0,
                GradientStops.stopPercent(25.0)),
            null));
    styleMap.put(2,
        new ReferenceTriple(
            new LineBorder(0, 12, null),
            new GroupedValues(0, 0,
                GradientStops.stopPercent(5.0)),
            null));
    styleMap.put(3,
        new ReferenceTriple(
            new LineBorder(0, 12, null),
            new GroupedValues(0, GradientStops.DEFAULT_INDICES,
                GradientStops.stopFraction(25.0)),
            null));
    // Keys 9–11 match keys 1–3 plus an AnnotationSpan(0, 0, null), except that key 11 takes its
    // stop from stopPercent rather than stopFraction.
    styleMap.put(9,
        new ReferenceTriple(
            new LineBorder(0, 12, null),
            new GroupedValues(0, 0,
                GradientStops.stopPercent(25.0)),
            new AnnotationSpan(0, 0, null)));
    styleMap.put(10,
        new ReferenceTriple(
            new LineBorder(0, 12, null),
            new GroupedValues(0, 0,
                GradientStops.stopPercent(5.0)),
            new AnnotationSpan(0, 0, null)));
    styleMap.put(11,
        new ReferenceTriple(
            new LineBorder(0, 12, null),
            new GroupedValues(0, GradientStops.DEFAULT_INDICES,
                GradientStops.stopPercent(25.0)),
            new AnnotationSpan(0, 0, null)));
    // Entries whose GroupedValues starts with 2 have a null border; keys 17–19 give the annotation
    // span a first argument of 1, keys 25–27 a first argument of 2.
    styleMap.put(17,
        new ReferenceTriple(
            null,
            new GroupedValues(2, 0,
                GradientStops.stopPercent(25.0)),
            new AnnotationSpan(1, 0, null)));
    styleMap.put(18,
        new ReferenceTriple(
            null,
            new GroupedValues(2, 0,
                GradientStops.stopPercent(5.0)),
            new AnnotationSpan(1, 0, null)));
    styleMap.put(19,
        new ReferenceTriple(
            null,
            new GroupedValues(2, GradientStops.DEFAULT_INDICES,
                GradientStops.stopPercent(25.0)),
            new AnnotationSpan(1, 0, null)));
    styleMap.put(25,
        new ReferenceTriple(
            null,
            new GroupedValues(2, 0, GradientStops.stopPercent(25.0)),
            new AnnotationSpan(2, 0, null)));
    styleMap.put(26,
        new ReferenceTriple(
            null,
            new GroupedValues(2, 0, GradientStops.stopPercent(5.0)),
            new AnnotationSpan(2, 0, null)));
    styleMap.put(27,
        new ReferenceTriple(
            null,
            new GroupedValues(2, GradientStops.DEFAULT_INDICES, GradientStops.stopPercent(25.0)),
            new AnnotationSpan(2, 0, null)));
    // Keys 33 and 34 are identical; key 35 puts DEFAULT_INDICES and a 25 percent stop into the
    // border instead.
    styleMap.put(33,
        new ReferenceTriple(
            new LineBorder(0, 0, null),
            new GroupedValues(0, 1, null),
            null));
    styleMap.put(34,
        new ReferenceTriple(
            new LineBorder(0, 0, null),
            new GroupedValues(0, 1, null),
            null));
    styleMap.put(35,
        new ReferenceTriple(
            new LineBorder(0, GradientStops.DEFAULT_INDICES,
                GradientStops.stopPercent(25.0)),
            new GroupedValues(0, 1, null),
            null));
    // Keys 41 and 43 equal keys 25 and 27; key 42 uses GroupedValues(2, 1, null) with no stop.
    styleMap.put(41,
        new ReferenceTriple(
            null,
            new GroupedValues(2, 0, GradientStops.stopPercent(25.0)),
            new AnnotationSpan(2, 0, null)));
    styleMap.put(42,
        new ReferenceTriple(
            null,
            new GroupedValues(2, 1, null),
            new AnnotationSpan(2, 0, null)));
    styleMap.put(43,
        new ReferenceTriple(
            null,
            new GroupedValues(2, GradientStops.DEFAULT_INDICES, GradientStops.stopPercent(25.0)),
            new AnnotationSpan(2, 0, null)));
  }

  /**
   * The lookup runs after the superclass constructor, keyed by context.getDocumentKind(); a kind
   * outside the table gets whatever IntKeyMap.get returns for a missing key.
   */
  ChartPointStyles(DrawingContext context) {
    super(context);
    this.setStyleRef(styleMap.get(context.getDocumentKind()));
  }

}
