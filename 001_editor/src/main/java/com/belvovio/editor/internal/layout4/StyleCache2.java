/*
 * Caches styles keyed by a selector and mode pair. A null style is stored as one shared default
 * instance, which isDefaultStyle recognises by reference, so a cached null can be told apart from
 * a real style.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class StyleCache2
{
  private static Style defaultStyle = Style.zzzl(2);
  private HashMap<KeyIndexPair, Style> styleMap = new HashMap<KeyIndexPair, Style>();

  final Style getStyle(CssSelector selector, int styleMode)
  {
    KeyIndexPair key = new KeyIndexPair(selector, styleMode);
    return MapUtil.get(styleMap, key);
  }

  final void setStyle(CssSelector selector, int styleMode, Style style)
  {
    KeyIndexPair key = new KeyIndexPair(selector, styleMode);
    if (style == null)
    {
      style = defaultStyle;
    }
    MapUtil.put(styleMap, key, style);
  }

  static boolean isDefaultStyle(Style style)
  {
    return style == defaultStyle;
  }
}
