/*
 * Holds per-element options; the constructor sets only the visible flag, and every other field
 * keeps its initial value.
 */
package com.belvovio.editor.internal.shapes;

class RenderOptions2
{
  String text = null;
  String name = null;
  String caption = null;
  String description = null;
  boolean enabled = true;
  ElementNode2 owner = null;
  boolean visible = false;
  
  RenderOptions2(boolean visible)
  {
    this.visible = visible;
  }
}
