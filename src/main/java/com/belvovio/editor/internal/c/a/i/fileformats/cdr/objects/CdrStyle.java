/*
 * Holds a text and paint style from a CDR dictionary: font name, charset, size and weight, a fill
 * and an outline, alignment, three indents and the id of a parent style. copy builds a new style
 * carrying all eleven fields declared here. The fill and outline are shared with the original
 * rather than duplicated, so editing the fill of a copy also edits the original's fill.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

public class CdrStyle extends CdrDictionaryItem {
  private String fontName;
  private short charset;
  private double fontSize;
  private int fontWeight;
  private CdrFill fill;
  private CdrOutline outline;
  private int align;
  private double rightIndent;
  private double firstIndent;
  private double leftIndent;
  /**
   * Id of another style, 0 when never set; this class only stores it and does not resolve it.
   */
  private int parentId;
  
  public final String getFontName() {
    return this.fontName;
  }
  
  public final void setFontName(String value) {
    this.fontName = value;
  }
  
  public final short getCharset() {
    return this.charset;
  }
  
  public final void setCharset(short value) {
    this.charset = value;
  }
  
  public final double getFontSize() {
    return this.fontSize;
  }
  
  public final void setFontSize(double value) {
    this.fontSize = value;
  }
  
  public final int getFontWeight() {
    return this.fontWeight;
  }
  
  public final void setFontWeight(int value) {
    this.fontWeight = value;
  }
  
  public final CdrFill getFill() {
    return this.fill;
  }
  
  public final void setFill(CdrFill value) {
    this.fill = value;
  }
  
  /**
   * The accessor pair is spelled OutLine, and callers must use that name.
   */
  public final CdrOutline getOutLine() {
    return this.outline;
  }
  
  public final void setOutLine(CdrOutline value) {
    this.outline = value;
  }
  
  public final int getAlign() {
    return this.align;
  }
  
  public final void setAlign(int value) {
    this.align = value;
  }
  
  public final double getRightIndent() {
    return this.rightIndent;
  }
  
  public final void setRightIndent(double value) {
    this.rightIndent = value;
  }
  
  public final double getFirstIndent() {
    return this.firstIndent;
  }
  
  public final void setFirstIndent(double value) {
    this.firstIndent = value;
  }
  
  public final double getLeftIndent() {
    return this.leftIndent;
  }
  
  public final void setLeftIndent(double value) {
    this.leftIndent = value;
  }
  
  public final int getParentId() {
    return this.parentId;
  }
  
  public final void setParentId(int value) {
    this.parentId = value;
  }
  
  /**
   * Copies only the fields declared in this class; any state inherited from CdrDictionaryItem
   * keeps the defaults of the new object.
   */
  public final CdrStyle copy() {
    CdrStyle newStyle = new CdrStyle();
    // A reference copy: both styles point at the same CdrOutline.
    newStyle.outline = this.outline;
    newStyle.align = this.align;
    newStyle.charset = this.charset;
    // The same applies to the fill: one CdrFill is shared by both styles.
    newStyle.fill = this.fill;
    newStyle.firstIndent = this.firstIndent;
    // Java strings cannot change, so sharing the name has the same effect as copying it.
    newStyle.fontName = this.fontName;
    newStyle.fontSize = this.fontSize;
    newStyle.fontWeight = this.fontWeight;
    newStyle.leftIndent = this.leftIndent;
    newStyle.parentId = this.parentId;
    newStyle.rightIndent = this.rightIndent;
    return newStyle;
  }
}
