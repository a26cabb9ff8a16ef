/*
 * Mutable bundle of paragraph formatting: numeric spacing, indent, line height, alignment, color,
 * opacity and flags, plus references to a matrix, two WeightedFloats, a ClipInfo and a NodeRef.
 * Each accessor reads or writes one field; nothing is validated, derived or copied, so objects
 * passed in stay shared with the caller.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.AffineMatrix;

public class ParagraphStyle extends ModelElement {
  /**
   * The same AffineMatrix-typed brush field as in FillPaint and ShapeStyle, held by reference.
   */
  private AffineMatrix brush;
  private int spacingBefore;
  private int spacingAfter;
  private int indent;
  /**
   * lineHeight and opacity are floats while the spacing, indent, alignment and color values are
   * ints; no ranges are enforced, so a negative indent or an opacity above 1 is stored as given.
   */
  private float lineHeight;
  private int alignment;
  private int color;
  private float opacity;
  /**
   * borderStyle and background share the WeightedFloats type but are independent fields; passing
   * one object to both setters makes them alias.
   */
  private WeightedFloats borderStyle;
  private int flags;
  private WeightedFloats background;
  private ClipInfo shading;
  /**
   * Links this style to a NodeInfo through a NodeRef, which carries both the node reference and an
   * index.
   */
  private NodeRef frame;

  public final AffineMatrix getBrush() {
    return brush;
  }

  public final void setBrush(AffineMatrix value) {
    brush = value;
  }

  public final int getSpacingBefore() {
    return spacingBefore;
  }

  public final void setSpacingBefore(int value) {
    spacingBefore = value;
  }

  public final int getSpacingAfter() {
    return spacingAfter;
  }

  public final void setSpacingAfter(int value) {
    spacingAfter = value;
  }

  public final int getIndent() {
    return indent;
  }

  public final void setIndent(int value) {
    indent = value;
  }

  public final float getLineHeight() {
    return lineHeight;
  }

  public final void setLineHeight(float value) {
    lineHeight = value;
  }

  public final int getAlignment() {
    return alignment;
  }

  public final void setAlignment(int value) {
    alignment = value;
  }

  public final int getColor() {
    return color;
  }

  public final void setColor(int value) {
    color = value;
  }

  public final float getOpacity() {
    return opacity;
  }

  public final void setOpacity(float value) {
    opacity = value;
  }

  public final WeightedFloats getBorderStyle() {
    return borderStyle;
  }

  public final void setBorderStyle(WeightedFloats value) {
    borderStyle = value;
  }

  public final int getFlags() {
    return flags;
  }

  public final void setFlags(int value) {
    flags = value;
  }

  public final WeightedFloats getBackground() {
    return background;
  }

  public final void setBackground(WeightedFloats value) {
    background = value;
  }

  public final ClipInfo getShading() {
    return shading;
  }

  public final void setShading(ClipInfo value) {
    shading = value;
  }

  public final NodeRef getFrame() {
    return frame;
  }

  public final void setFrame(NodeRef value) {
    frame = value;
  }
}
