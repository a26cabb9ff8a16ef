/*
 * Replaces clipped paths with clipping canvases once a page has been visited. While a canvas is
 * open, visitPathStart records each path that has a clip path, together with that canvas and a new
 * canvas whose layer is a clip built at the path's measured bounds. visitPageEnd then removes each
 * recorded path from its canvas and adds the new canvas in its place. The tree is changed only at
 * page end, after its contents have been visited.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class DeferredAnnotationVisitor extends ApsVisitor {
   /**
    * Set by visitCanvasStart and cleared by visitCanvasEnd; it becomes the parent stored in each
    * pending entry.
    */
   private Canvas currentCanvas = null;
   /**
    * Filled during a page and emptied at each page end, so entries never carry over to the next
    * page.
    */
   private GenericList<ContainerNode[]> pendingNodes = new GenericList<>();

   @Override
   public void visitPageEnd(Page2 page) {
      // Each entry holds: parent canvas, path to remove, clipped canvas to add.
      for (ContainerNode[] pair : this.pendingNodes) {
         pair[0].removeChild(pair[1]);
         pair[0].addChild((ApsNode)pair[2]);
      }

      this.pendingNodes.clear();
   }

   @Override
   public void visitCanvasStart(Canvas canvas) {
      this.currentCanvas = canvas;
   }

   @Override
   public void visitCanvasEnd(Canvas canvas) {
      this.currentCanvas = null;
   }

   @Override
   public void visitPathStart(PathObject path) {
      if (path.getClipPath() != null) {
         Canvas canvas = new Canvas();
         // The clip is placed at the top-left corner of the path's measured bounds.
         Rectangle2 bounds = MarkupRule.measure(path).getBounds();
         canvas.setLayer(MarkupRule.createClip(path.getClipPath(), bounds.getLocation()));
         this.pendingNodes.addItem(new ContainerNode[]{this.currentCanvas, path, canvas});
      }
   }
}
