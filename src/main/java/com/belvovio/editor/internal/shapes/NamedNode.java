/*
 * Singly linked list node holding a name and a deleted mark.
 */
package com.belvovio.editor.internal.shapes;

class NamedNode {
   String name;
   NamedNode next;
   boolean deleted;

   NamedNode(String name, NamedNode next) {
      this.name = name;
      this.next = next;
   }
}
