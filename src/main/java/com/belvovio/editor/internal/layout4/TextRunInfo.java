/*
 * Mutable holder for a run's text and its bidi, right-to-left, locale and numeral settings. The
 * constructor delegates to reset, which reassigns every field and clears modified, so one instance
 * can be reused for another run.
 */
package com.belvovio.editor.internal.layout4;

final class TextRunInfo {
  private String text;
  
  private boolean bidi;
  
  private int localeIdBi;
  
  private boolean rtl;
  
  private int numeralFormat;
  
  private boolean modified;
  
  TextRunInfo(String text, boolean rtl, boolean bidi, int localeIdBi, int numeralFormat) {
    reset(text, rtl, bidi, localeIdBi, numeralFormat);
  }
  
  final void reset(String text, boolean rtl, boolean bidi, int localeIdBi, int numeralFormat) {
    this.text = text;
    this.rtl = rtl;
    this.bidi = bidi;
    this.localeIdBi = localeIdBi;
    this.numeralFormat = numeralFormat;
    this.modified = false;
  }
  
  final String getText() {
    return this.text;
  }
  
  final void setText(String value) {
    this.text = value;
  }
  
  final boolean isBidi() {
    return this.bidi;
  }
  
  final int getLocaleIdBi() {
    return this.localeIdBi;
  }
  
  final boolean isRtl() {
    return this.rtl;
  }
  
  final int getNumeralFormat() {
    return this.numeralFormat;
  }
  
  /**
   * modified starts false and goes back to false only through reset.
   */
  final boolean isModified() {
    return this.modified;
  }
  
  final void setModified(boolean value) {
    this.modified = true;
  }
}
