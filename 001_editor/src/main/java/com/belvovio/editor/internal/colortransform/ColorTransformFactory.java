/*
 * Maps a numeric transform type from ColorTransform.create to a subclass: 0 builds
 * MatrixCurveTransform, 1 and 2 build CurveMatrixStage from the table and intent tags, 6 builds
 * GrayCurveTransform, and any other type throws NotSupportedException. Only types 1 and 2 use the
 * tag arguments.
 */
package com.belvovio.editor.internal.colortransform;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagBase;

final class ColorTransformFactory {
   public static ColorTransform create(int type, TagBase lutTag, TagBase intentTag) {
      ColorTransform transform;
      switch(type) {
         case 0:
            transform = new MatrixCurveTransform();
            break;
         case 1:
         case 2:
            transform = new CurveMatrixStage(lutTag, intentTag);
            break;
         case 3:
         case 4:
         case 5:
         default:
            throw new NotSupportedException(StringHelper.format("Not supported transformation type: {0}", new Object[]{type}));
         case 6:
            transform = new GrayCurveTransform();
      }

      return transform;
   }

   private ColorTransformFactory() {
   }
}
