/*
 * Holds one guide's settings: a visibility flag, six long coordinate values and a size range. Both
 * constructors set every field. One copies literal longs. The other resolves formula strings
 * through ExternalData.parseFormulaRef against a caller-supplied name map and token list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

 class ShapeGuide {
boolean visible;

long minX;

long minY;

long maxX;

long maxY;

long stepX;

long stepY;

RangeInfo size;

public ShapeGuide(boolean visible, long minX, long minY, long maxX, long maxY, long stepX, long stepY, long minSize, long maxSize)
{
    this.visible = visible;
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
    this.stepX = stepX;
    this.stepY = stepY;
    // Both constructors wrap the two size values in a new RangeInfo instead of storing them as two
    // longs.
    this.size = new RangeInfo(minSize, maxSize);
}

/**
 * Resolves each string through ExternalData.parseFormulaRef against tokensMap and tokens, so any
 * names used must already be present there.
 */
public ShapeGuide(boolean visible, String minX, String minY, String maxX, String maxY, String stepX, String stepY, String minSize, String maxSize, Dictionary<String, Integer> tokensMap, List<FormulaToken2> tokens)
{
    this.visible = visible;
    // The six coordinates are resolved one at a time in declaration order, all against the same
    // tokensMap and tokens.
    this.minX = ExternalData.parseFormulaRef(minX, tokensMap, tokens);
    this.minY = ExternalData.parseFormulaRef(minY, tokensMap, tokens);
    this.maxX = ExternalData.parseFormulaRef(maxX, tokensMap, tokens);
    this.maxY = ExternalData.parseFormulaRef(maxY, tokensMap, tokens);
    this.stepX = ExternalData.parseFormulaRef(stepX, tokensMap, tokens);
    this.stepY = ExternalData.parseFormulaRef(stepY, tokensMap, tokens);
    // The two size strings go to the RangeInfo constructor together with the same map and list, so
    // they resolve against the same tokens as the coordinates.
    this.size = new RangeInfo(minSize, maxSize, tokensMap, tokens);
}
}
