/*
 * Holds two optional colour values. copyFrom deep-copies each side the source has, building a new
 * value of the same type, and leaves a side unchanged when the source's side is null.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CopyOptions;

class EndpointPair
{
  ColorValue2 first = null;
  ColorValue2 second = null;

  void copyFrom(EndpointPair ep, CopyOptions options)
  {
    if (ep.first != null)
    {
      this.first = new ColorValue2(ep.first.getType());
      this.first.copyFrom(ep.first, options);
    }
    if (ep.second != null)
    {
      this.second = new ColorValue2(ep.second.getType());
      this.second.copyFrom(ep.second, options);
    }
  }
}
