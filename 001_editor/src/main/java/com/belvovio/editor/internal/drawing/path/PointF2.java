/*
 * Holds a two-dimensional point in pointX and pointY and exposes the two values through property
 * access keyed by string, under the names X and Y. Any other name, or null, is passed to the
 * BaseObject versions.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.core.api.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.core.api.pd.internal.runtime.Context;
import com.belvovio.editor.internal.core.api.pd.internal.runtime.ValueConverter;

public class PointF2 extends BaseObject {
   /**
    * Ignores the context and sets no coordinates, so pointX and pointY stay at Java's default 0.0
    * until they are set.
    */
   public PointF2(Context context) {
   }

   public PointF2(double x, double y) {
      initPoint(this, x, y);
   }

   protected static void initPoint(PointF2 point, double x, double y) {
      point.pointX = x;
      point.pointY = y;
   }

   @Override
   public void addFieldNames(ObjectList<String> fieldNames) {
      // Pushes Y before X and then the base class's names; these two are the only names the
      // property methods below handle themselves.
      fieldNames.push("Y");
      fieldNames.push("X");
      super.addFieldNames(fieldNames);
   }

   @Override
   public double setDoubleProperty(String propertyName, double value, boolean handleProperties) {
      // A null name skips the switch and goes straight to the base class, as does any name other
      // than X or Y.
      if (propertyName != null) {
         switch (propertyName) {
         case "X":
            this.pointX = value;
            return value;
         case "Y":
            this.pointY = value;
            return value;
         default:
            break;
         }
      }
      return super.setDoubleProperty(propertyName, value, handleProperties);
   }

   @Override
   public Object setProperty(String propertyName, Object value, boolean handleProperties) {
      if (propertyName != null) {
         switch (propertyName) {
         case "X":
            this.pointX = ValueConverter.toDouble(value);
            return value;
         case "Y":
            this.pointY = ValueConverter.toDouble(value);
            return value;
         default:
            break;
         }
      }
      return super.setProperty(propertyName, value, handleProperties);
   }

   @Override
   public Object getProperty(String propertyName, boolean throwErrors, boolean isCheck, boolean handleProperties) {
      if (propertyName != null) {
         switch (propertyName) {
         case "X":
            // The double is returned boxed as a Double.
            return this.pointX;
         case "Y":
            return this.pointY;
         default:
            break;
         }
      }
      return super.getProperty(propertyName, throwErrors, isCheck, handleProperties);
   }

   @Override
   public double getDoubleProperty(String propertyName, boolean throwErrors, boolean handleProperties) {
      if (propertyName != null) {
         switch (propertyName) {
         case "X":
            return this.pointX;
         case "Y":
            return this.pointY;
         default:
            break;
         }
      }
      return super.getDoubleProperty(propertyName, throwErrors, handleProperties);
   }

   /**
    * Written directly by initPoint and by the X and Y cases of both setters.
    */
   public double pointX;
   public double pointY;
}
