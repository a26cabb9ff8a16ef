/*
 * Holds a chart's 3D view angles and its depth and height percentages. Each numeric setter checks
 * a fixed inclusive range and throws ArgumentOutOfRangeException instead of clamping the value.
 * The settings holder is created together with the object and is exposed to package code. The
 * parent passed to the constructor is what getParent_Immediate returns.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class Rotation3D implements IRotation3D, ParentProvider {
  private ParentProvider parent;
  private ShapeGroupHolder settings;
  Rotation3D(Chart parent) {
    this.parent = parent;
    this.settings = new ShapeGroupHolder();
  }

  final ShapeGroupHolder getSettings() {
    return this.settings;
  }

  byte rotationX;

  public final byte getRotationX() {
    return this.rotationX;
  }

  /**
   * The check is on the signed byte, so -90 and 90 are accepted and 91 is rejected.
   */
  public final void setRotationX(byte value) {
    if (value >= -90 && value <= 90) {
      this.rotationX = value;
    } else {
      throw new ArgumentOutOfRangeException("Out of range [-90; 90] for new RotationX property value.");
    }
  }

  int rotationY;

  public final int getRotationY() {
    return this.rotationY;
  }

  public final void setRotationY(int value) {
    // Only the low 16 bits are compared, so 360 is stored and 361 throws.
    if ((value & 0xffff) >= 0 && (value & 0xffff) <= 360) {
      this.rotationY = value;
    } else {
      throw new ArgumentOutOfRangeException("Out of range [0; 360] for new RotationY property value.");
    }
  }

  private byte perspective = 30;

  public final byte getPerspective() {
    return this.perspective;
  }

  public final void setPerspective(byte value) {
    // The byte is read unsigned, so values above 127 arrive as negative bytes: (byte) -16 reads as
    // 240 and is accepted, while (byte) -1 reads as 255 and throws.
    if ((value & 0xff) >= 0 && (value & 0xff) <= 240) {
      this.perspective = value;
    } else {
      throw new ArgumentOutOfRangeException("Out of range [0; 240] for new property value.");
    }
  }

  private boolean rightAngleAxes;

  public final boolean getRightAngleAxes() {
    return this.rightAngleAxes;
  }

  public final void setRightAngleAxes(boolean value) {
    this.rightAngleAxes = value;
  }

  private int depthPercents = 100;

  public final int getDepthPercents() {
    return this.depthPercents;
  }

  public final void setDepthPercents(int value) {
    // Starts at 100; 20 and 2000 are inclusive limits on the low 16 bits, so 19 throws and 2000 is
    // stored.
    if ((value & 0xffff) >= 20 && (value & 0xffff) <= 2000) {
      this.depthPercents = value;
    } else {
      throw new ArgumentOutOfRangeException("Out of range [20; 2000] for new property value.");
    }
  }

  private int heightPercents = 100;

  public final int getHeightPercents() {
    return this.heightPercents;
  }

  public final void setHeightPercents(int value) {
    // Starts at 100; 5 and 500 are inclusive limits on the low 16 bits.
    if ((value & 0xffff) >= 5 && (value & 0xffff) <= 500) {
      this.heightPercents = value;
    } else {
      throw new ArgumentOutOfRangeException("Out of range [5; 500] for new property value.");
    }
  }

  public final ParentProvider getParent_Immediate() {
    return this.parent;
  }
}
