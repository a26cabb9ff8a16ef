/*
 * Renders a linear gradient paint as CSS-like text: a direction taken from an angle code, then one
 * hex color per stop with an optional position. The constructor fixes the Paint2 kind at 1 and
 * stores the angle code, the node that supplies an explicit angle, and the stop list. toString
 * only reads these, and no member changes them after construction.
 */
package com.belvovio.editor.internal.c.a.s.internal.paint3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.accessors.LengthValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.layout4.GradientStop;
import com.belvovio.editor.internal.c.a.s.internal.nodes.SingleOperandNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.SignatureWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class LinearGradient extends Paint2 {
  /**
   * Direction code: 0 to 3 pick a fixed corner text, 4 takes the angle from the stops node, and
   * any other value writes no direction.
   */
  private final int angle;
  private final IGenericList<GradientStop> colorStops;
  private final SingleOperandNode stops;

  public LinearGradient(int angle, SingleOperandNode stops, IGenericList<GradientStop> colorStops) {
    super((byte) 1);
    this.angle = angle;
    this.stops = stops;
    this.colorStops = colorStops;
  }

  public final int getAngle() {
    return this.angle;
  }

  public final SingleOperandNode getStops() {
    return this.stops;
  }

  @Override
  public String toString() {

    TextBuilder2 sb = new TextBuilder2();
    sb.append("linear-gradient(");
    String angleText = StringHelper.EMPTY;
    switch (this.getAngle()) {
      case 0:
        angleText = "tl";
        break;
      case 1:
        angleText = "tr";
        break;
      case 2:
        angleText = "bl";
        break;
      case 3:
        angleText = "br";
        break;
      case 4:
        // With code 4 and a null stops node the direction stays empty, so the first stop's ", #"
        // follows "linear-gradient(" directly.
        if (this.getStops() != null) {
          float degrees = 0;
          {
            // The amount becomes degrees by unit type: 10 is used as is, 11 is multiplied by 180/π
            // (π gives 180), and 12 is divided by 0.9 (90 gives 100). Any other unit leaves
            // degrees at 0.
            switch (this.getStops().getValue().getUnitType()) {
              case 10:
                // The unit is degrees
                degrees = this.getStops().getValue().getAmount();
                break;
              case 11:
                // The unit is radians
                degrees = (float) ((this.getStops().getValue().getAmount() * 180.0) / Math.PI);
                break;
              case 12:
                degrees = (float) (this.getStops().getValue().getAmount() / 0.9);
                break;
            }
          }
          angleText =
              SignatureWriter.formatWithProvider(degrees, StyleResolver.defaultCulture);
        }
        break;
    }

    sb.append(angleText);
    Iterator<GradientStop> iterator = this.colorStops.iterator();
    try {
      while (iterator.hasNext()) {
        GradientStop colorStop = iterator.next();
        // Each stop adds ", #" and its ARGB value formatted with "X4", hexadecimal with at least
        // four digits.
        sb.appendFormat(", #{0}", new Object[] {Int32.toStringFormat(colorStop.getColor().getArgb(), "X4")});
        // A position is written only when it is present and has unit type 1, divided by 100: an
        // amount of 50 is written as 0.5.
        if (colorStop.getPosition() != null && colorStop.getPosition().getUnitType() == 1) {
          sb.appendFormat(LengthValue.usCulture, " {0}",
              new Object[] {SignatureWriter.formatWithProvider(colorStop.getPosition().getAmount() / 100.0F,
                  StyleResolver.defaultCulture)});
        }
      }
    } finally {
      // The finally block runs even if formatting a stop throws, and disposes the iterator only
      // when it implements IDisposable.
      if (TypeHelper.is(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    sb.append(")");
    return sb.toString();

  }
}
