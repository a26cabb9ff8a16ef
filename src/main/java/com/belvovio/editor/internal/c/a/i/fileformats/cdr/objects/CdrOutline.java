/*
 * Describes a CDR outline: type codes for line, caps and join, width, stretch, angle, colour, a
 * dash pattern and the ids of the start and end markers. The dash pattern is one IntList offered
 * in two forms. getDashPattern and setDashPattern share the IntList object itself, while
 * getDashArray and setDashArray convert to and from List<Integer> through toList and the IntList
 * constructor.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;

import java.util.List;

public class CdrOutline extends CdrDictionaryItem {
  private short lineType;
  private short capsType;
  private short joinType;
  private double lineWidth;
  private double stretch;
  private double angle;
  private CdrColor color;
  /**
   * Null until one of the dash setters runs. Until then getDashArray throws NullPointerException,
   * because it calls toList on this field.
   */
  private IntList dashPattern;
  /**
   * Marker ids start at 0 when never set; nothing in this class resolves them.
   */
  private int startMarkerId;
  private int endMarkerId;
  
  public final short getLineType() {
    return this.lineType;
  }
  
  public final void setLineType(short value) {
    this.lineType = value;
  }
  
  public final short getCapsType() {
    return this.capsType;
  }
  
  public final void setCapsType(short value) {
    this.capsType = value;
  }
  
  public final short getJoinType() {
    return this.joinType;
  }
  
  public final void setJoinType(short value) {
    this.joinType = value;
  }
  
  public final double getLineWidth() {
    return this.lineWidth;
  }
  
  public final void setLineWidth(double value) {
    this.lineWidth = value;
  }
  
  public final double getStretch() {
    return this.stretch;
  }
  
  public final void setStretch(double value) {
    this.stretch = value;
  }
  
  /**
   * Reads the angle field; the accessor pair uses the spelling Aangle, and callers must use that
   * name.
   */
  public final double getAangle() {
    return this.angle;
  }
  
  public final void setAangle(double value) {
    this.angle = value;
  }
  
  public final CdrColor getColor() {
    return this.color;
  }
  
  public final void setColor(CdrColor value) {
    this.color = value;
  }
  
  public final List<Integer> getDashArray() {
    return this.dashPattern.toList();
  }
  
  public final IntList getDashPattern() {
    return this.dashPattern;
  }
  
  /**
   * Builds a new IntList from the list given, so an IntList obtained earlier from getDashPattern
   * no longer affects this outline.
   */
  public final void setDashArray(List<Integer> value) {
    this.dashPattern = new IntList(value);
  }
  
  /**
   * Stores the caller's IntList itself, so later changes to that list show up here.
   */
  public final void setDashPattern(IntList value) {
    this.dashPattern = value;
  }
  
  public final int getStartMarkerId() {
    return this.startMarkerId;
  }
  
  public final void setStartMarkerId(int value) {
    this.startMarkerId = value;
  }
  
  public final int getEndMarkerId() {
    return this.endMarkerId;
  }
  
  public final void setEndMarkerId(int value) {
    this.endMarkerId = value;
  }
}
