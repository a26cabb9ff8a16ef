/*
 * An element whose applyPath adds the given path to its collection and then calls
 * rejectUnsupported, which throws, so applyPath never returns normally.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public final class PathRejector extends DrawingElement {
   private PathCollection paths;

   PathRejector(ShapeCollection document, PathRejector container) {
      super(document, container);
   }

   final void applyPath(DrawingElement path) {
      paths.add(path);
      rejectUnsupported();
   }

   private void rejectUnsupported() {
      throw new NotImplementedException();
   }
}
