/*
 * Holds paragraph layout settings as plain mutable fields with fixed defaults. hasValues compares
 * every field against those defaults to tell whether anything was set, and copy produces a
 * duplicate through Object.clone. Two setters reject -1 and the style name setter ignores empty
 * input.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class ParagraphProperties implements Cloneable {
  /**
   * The defaults here must match the comparisons in hasValues; changing one without the other
   * makes hasValues report a default as a set value.
   */
  private int firstLineIndent = 0;
  private int leftIndent = 0;
  private int columnCount = 1;
  private boolean keepWithNext = true;
  private int alignment = 0;
  private int rightIndent;
  private int spaceBefore;
  private int spaceAfter;
  private int lineSpacing;
  private String styleName = "";
  private int lineRule = 1;
  private int indentLevel;
  private int outlineLevel;
  private boolean bidi;
  private int defaultTabStop = 1440;
  private boolean suppressAutoHyphens;

  /**
   * Shallow clone; every field is a primitive or an immutable String, so the copy shares no
   * mutable state with the original.
   */
  final ParagraphProperties copy() {
    return (ParagraphProperties) this.memberwiseClone();
  }

  /**
   * True if any field differs from its default, for example a columnCount of 2 or keepWithNext
   * false; a fresh instance returns false.
   */
  final boolean hasValues() {
    return this.firstLineIndent != 0 || this.leftIndent != 0 ||
        this.columnCount != 1 || !this.keepWithNext ||
        this.alignment != 0 || this.rightIndent != 0 ||
        this.spaceBefore != 0 || this.spaceAfter != 0 ||
        this.lineSpacing != 0 || !"".equals(this.styleName) ||
        this.lineRule != 1 || this.indentLevel != 0 || this.outlineLevel != 0 ||
        this.bidi || this.defaultTabStop != 1440 || this.suppressAutoHyphens;
  }

  final int getFirstLineIndent() {
    return this.firstLineIndent;
  }

  final void setFirstLineIndent(int value) {
    this.firstLineIndent = value;
  }

  final int getLeftIndent() {
    return this.leftIndent;
  }

  final void setLeftIndent(int value) {
    this.leftIndent = value;
  }

  final int getColumnCount() {
    return this.columnCount;
  }

  final void setColumnCount(int value) {
    this.columnCount = value;
  }

  final boolean getKeepWithNext() {
    return this.keepWithNext;
  }

  final void setKeepWithNext(boolean value) {
    this.keepWithNext = value;
  }

  final int getRightIndent() {
    return this.rightIndent;
  }

  final void setRightIndent(int value) {
    this.rightIndent = value;
  }

  final int getSpaceBefore() {
    return this.spaceBefore;
  }

  final void setSpaceBefore(int value) {
    this.spaceBefore = value;
  }

  final int getAlignment() {
    return this.alignment;
  }

  final void setAlignment(int value) {
    // -1 is refused with an exception, leaving the previous alignment in place.
    if (value == -1) {
      throw new IllegalArgumentException("This enum value is not allowed.");
    }

    this.alignment = value;
  }

  final int getSpaceAfter() {
    return this.spaceAfter;
  }

  final void setSpaceAfter(int value) {
    this.spaceAfter = value;
  }

  final int getLineSpacing() {
    return this.lineSpacing;
  }

  final void setLineSpacing(int value) {
    this.lineSpacing = value;
  }

  final String getStyleName() {
    return this.styleName;
  }

  final void setStyleName(String value) {
    // Empty names are ignored, so once set the name cannot be cleared back to "" through this
    // setter.
    if (StringUtils.isNotEmpty(value)) {
      this.styleName = value;
    }
  }

  final int getLineRule() {
    return this.lineRule;
  }

  final void setLineRule(int value) {
    if (value == -1) {
      throw new IllegalArgumentException("This enum value is not allowed.");
    }

    this.lineRule = value;
  }

  final int getIndentLevel() {
    return this.indentLevel;
  }

  final void setIndentLevel(int value) {
    this.indentLevel = value;
  }

  final int getOutlineLevel() {
    return this.outlineLevel;
  }

  final void setOutlineLevel(int value) {
    this.outlineLevel = value;
  }

  final boolean isBidi() {
    return this.bidi;
  }

  final void setBidi(boolean value) {
    this.bidi = value;
  }

  final int getDefaultTabStop() {
    return this.defaultTabStop;
  }

  final void setDefaultTabStop(int value) {
    this.defaultTabStop = value;
  }

  final boolean getSuppressAutoHyphens() {
    return this.suppressAutoHyphens;
  }

  final void setSuppressAutoHyphens(boolean value) {
    this.suppressAutoHyphens = value;
  }

  /**
   * The class implements Cloneable, so clone does not throw here; the catch only converts the
   * checked exception.
   */
  private Object memberwiseClone() {
    try {
      return clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
