/*
 * Base drawing device built on DeviceBase, with each constructor passing its argument straight to
 * the parent. Path drawing is an empty hook and both text hooks only log a warning, so a subclass
 * must override them to produce output. The data size defaults to zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceBase;
import com.belvovio.editor.internal.foundation.rendering.ImageResources;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;

import java.awt.Dimension;

public abstract class AbstractGraphics extends DeviceBase {

   public AbstractGraphics() {
   super();
   }

   public AbstractGraphics(Dimension pageSize) {
   super(pageSize);
   }

   protected AbstractGraphics(AbstractGraphics source) {
   super(source);
   }

   void drawAt(Matrix2 matrix, GeometryPath path) {
   }

    void drawText(String text, float x, float y, float width, ImageResources resources) {
        logWarning(getClass() + ": drawString() not implemented.");
    }

    void drawTextAligned(String text, float x, float y, float width, ImageResources resources, boolean useEmRendering) {
        logWarning(getClass() + ": drawString() not implemented.");
    }

   /**
    * Zero means no rendered output is held; subclasses that keep images override it.
    */
   long getDataSize() {
   return 0;
   }
}
