package com.belvovio.editor.internal.core.drawing.imaging.internal.util;

/**
 * A value object that may be stored under the colour-map rendering hint key (RenderHintKey number
 * 1, ColorMap2.colorKey) besides a Map or a ColorMap2; RenderHintKey.isCompatibleValue accepts it by
 * type alone.
 */
public class RenderHintValue {
}
