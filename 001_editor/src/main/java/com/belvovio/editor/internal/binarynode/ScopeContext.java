/*
 * Keeps a per-thread stack of nested scopes, each tied to a Node2. Creating a context pushes it
 * and makes it current, and dispose pops the stack and restores the new top as current. Contexts
 * must be disposed in the reverse of their creation order, because dispose removes the top of the
 * stack rather than this instance.
 */
package com.belvovio.editor.internal.binarynode;

import com.belvovio.editor.internal.c.a.i.internal.core.FieldAnnotation;
import com.belvovio.editor.internal.common.engine.impl.internal.util.ElementStack;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class ScopeContext implements IDisposable {
   @FieldAnnotation
   private static final ThreadLocal<ElementStack<ScopeContext>> contextStack = new ThreadLocal();
   @FieldAnnotation
   private static final ThreadLocal<ScopeContext> current = new ThreadLocal();
   private final Node2 node;

   public ScopeContext(Node2 context) {
      ElementStack stack = (ElementStack)contextStack.get();
      if (stack == null) {
         stack = new ElementStack();
         contextStack.set(stack);
      }

      stack.push(this);
      current.set(this);
      this.node = context;
   }

   public Node2 getNode() {
      return this.node;
   }

   public static ScopeContext getCurrent() {
      return (ScopeContext)current.get();
   }

   @Override
   public void dispose() {
      // current is cleared before popping, so once the stack is empty getCurrent returns null.
      current.set(null);
      ElementStack<ScopeContext> stack = contextStack.get();
      if (stack != null) {
         stack.pop();
         if (stack.size() != 0) {
            current.set(stack.peek());
         }
      }

   }
}
