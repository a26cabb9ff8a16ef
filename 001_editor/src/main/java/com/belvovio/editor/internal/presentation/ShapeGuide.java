package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

 /**
  * Holds per-axis bounds and step values plus a size pair. The long constructor stores them as
  * given.
  */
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
    this.size = new RangeInfo(minSize, maxSize);
}

/**
 * Resolves each string through ShapeGeometry2.parseFormulaRef against tokensMap and tokens, so any
 * names used must already be present there.
 */
public ShapeGuide(boolean visible, String minX, String minY, String maxX, String maxY, String stepX, String stepY, String minSize, String maxSize, Dictionary<String, Integer> tokensMap, List<FormulaToken2> tokens)
{
    this.visible = visible;
    this.minX = ShapeGeometry2.parseFormulaRef(minX, tokensMap, tokens);
    this.minY = ShapeGeometry2.parseFormulaRef(minY, tokensMap, tokens);
    this.maxX = ShapeGeometry2.parseFormulaRef(maxX, tokensMap, tokens);
    this.maxY = ShapeGeometry2.parseFormulaRef(maxY, tokensMap, tokens);
    this.stepX = ShapeGeometry2.parseFormulaRef(stepX, tokensMap, tokens);
    this.stepY = ShapeGeometry2.parseFormulaRef(stepY, tokensMap, tokens);
    this.size = new RangeInfo(minSize, maxSize, tokensMap, tokens);
}
}
