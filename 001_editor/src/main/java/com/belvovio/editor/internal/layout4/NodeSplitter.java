/*
 * Splits a ShapeResult in two by node flags. A visitor walks the tree: visitNode records nodes
 * whose flags share a bit with the mask in flagged, and every collect or visit callback records
 * its node in visited. split then detaches the flagged nodes from their stories, copies what
 * remains, removes the visited nodes from the original and puts the flagged nodes back. The copy
 * comes first in the result and the original second; when nothing is flagged the result is the
 * original and null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BookmarkNode;
import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.FloatingShapeNode;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.HyperlinkNode;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ParagraphNode;
import com.belvovio.editor.internal.support.internal.RenderVisitor;
import com.belvovio.editor.internal.support.internal.RunFactory2;
import com.belvovio.editor.internal.support.internal.RunNode;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.Story;
import com.belvovio.editor.internal.support.internal.TableNode;
import java.util.ArrayList;
import java.util.Iterator;

final class NodeSplitter extends RenderVisitor {
   /**
    * Nodes reported through the collect and visit callbacks; after copying, they are removed from
    * the original.
    */
   private ArrayList<ShapeElement2> visited = new ArrayList<>();
   /**
    * Nodes whose flags match flagMask; visitNode returns false for them and true for all others.
    */
   private ArrayList<ShapeElement2> flagged = new ArrayList<>();
   private int flagMask;

   private NodeSplitter(int types) {
      this.flagMask = types;
   }

   static ShapeResult[] split(ShapeResult splitter, int types) throws Exception {
      NodeSplitter visitor = new NodeSplitter(types);
      splitter.accept(visitor);
      ShapeResult[] parts = new ShapeResult[2];
      // No match: index 0 holds the untouched input and index 1 is null.
      if (visitor.flagged.size() == 0) {
         parts[0] = splitter;
         parts[1] = null;
      } else {
         // stories[i] remembers the story that held flagged[i], so the same story can restore it
         // later.
         Story[] stories = new Story[visitor.flagged.size()];

         int index;
         // temporarily detach the flagged elements so the copy leaves them out
         for(index = 0; index < visitor.flagged.size(); ++index) {
            ShapeElement2 element = visitor.flagged.get(index);
            stories[index] = element.getStory();
            stories[index].removeAt(stories[index].indexOf(element));
         }

         // The copy must be taken while the flagged nodes are detached and before detachAll runs,
         // so it holds the visited nodes but no flagged one.
         parts[0] = (ShapeResult)splitter.copy();
         // Strips the visited nodes from the original, so it ends up holding only the flagged
         // nodes restored below plus anything the callbacks never reported.
         detachAll(visitor.visited);

         for(index = 0; index < visitor.flagged.size(); ++index) {
            // Nodes are restored in the same order they were detached.
            stories[index].restore(visitor.flagged.get(index));
         }

         parts[1] = splitter;
      }

      return parts;
   }

   /**
    * Skips null nodes, nodes without a story and nodes their story no longer lists, where indexOf
    * is below 0.
    */
   private static void detachAll(ArrayList<ShapeElement2> nodes) {
      Iterator<ShapeElement2> iterator = nodes.iterator();

      while(true) {
         ShapeElement2 node;
         int index;
         do {
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               node = iterator.next();
            } while(node == null);
         } while(node.getStory() == null);

         index = node.getStory().indexOf(node);
         if (index >= 0) {
            node.getStory().removeAt(index);
         }
      }
   }

   @Override
   public final boolean visitNode(ByteStream element) {
      // Any shared bit counts: mask 0b0110 matches flags 0b0100.
      if ((this.flagMask & element.flags()) != 0) {
         ListUtil.add(this.flagged, element);
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final void collectRun(RunNode run) {
      // This and the remaining callbacks only append their node to visited, whatever its type.
      ListUtil.add(this.visited, run);
   }

   @Override
   public final void collectParagraph(ParagraphNode paragraph) {
      ListUtil.add(this.visited, paragraph);
   }

   @Override
   public final void collectTable(TableNode table) {
      ListUtil.add(this.visited, table);
   }

   @Override
   public final void collectBookmark(BookmarkNode bookmark) {
      ListUtil.add(this.visited, bookmark);
   }

   @Override
   public final void collectHyperlink(HyperlinkNode hyperlink) {
      ListUtil.add(this.visited, hyperlink);
   }

   @Override
   public final void visitRun(RunFactory2 field) {
      ListUtil.add(this.visited, field);
   }

   @Override
   public final void visitImage(GlyphBox image) {
      ListUtil.add(this.visited, image);
   }

   @Override
   public final void collectShape(FloatingShapeNode shape) {
      ListUtil.add(this.visited, shape);
   }

   @Override
   public final void visitShape(ShapeNode breakNode) {
      ListUtil.add(this.visited, breakNode);
   }
}
