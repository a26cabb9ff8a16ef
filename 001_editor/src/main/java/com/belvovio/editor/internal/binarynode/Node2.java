/*
 * Holds one named node of a parsed tree: an attribute map, an optional ElementSerializer, free
 * text, an ordered list of child nodes and an ordered list of named VisualElement entries. Name
 * lookups walk the child or entry list in insertion order and compare names with
 * StringHelper.matches. Each walk disposes its iterator in a finally block when the iterator is
 * IDisposable. dispose clears and drops both lists and releases the content and attributes, so
 * later calls that use the lists without a null check, such as addChild, findChild or hasEntries,
 * throw NullPointerException.
 */
package com.belvovio.editor.internal.binarynode;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.properties.ElementSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class Node2 implements IDisposable {
   private final String name;
   private ElementSerializer content;
   private AttributeMap attributes;
   private List<NamedNode> entries = new List();
   private List<Node2> children = new List();
   private String text;

   /**
    * Only nodes built through this constructor can report hasContent as true, since the
    * two-argument form leaves content null.
    */
   public Node2(String name, ElementSerializer content, AttributeMap attributes) {
      this(name, attributes);
      this.content = content;
   }

   public Node2(String name, AttributeMap attributes) {
      this.name = name;
      this.attributes = attributes;
   }

   public String getName() {
      return this.name;
   }

   public ElementSerializer getContent() {
      return this.content;
   }

   public boolean hasContent() {
      return this.content != null;
   }

   public AttributeMap getAttributes() {
      return this.attributes;
   }

   /**
    * Unlike hasAttributes, this does not check for a null map, so the map given to the constructor
    * must be non-null and the node must not be disposed.
    */
   public String getAttribute(String attributeName) {
      return this.attributes.findValue(attributeName);
   }

   public boolean hasAttributes() {
      return this.attributes != null && this.attributes.getCount() != 0;
   }

   public void addChild(Node2 child) {
      this.children.addItem(child);
   }

   public boolean hasChildren() {
      return this.children != null && !this.children.isEmpty();
   }

   /**
    * Only indexes at or past the end map to null; for example, with 2 children, getChild(2)
    * returns null, while a negative index is passed straight to get_Item.
    */
   public Node2 getChild(int index) {
      return index >= this.children.size() ? null : (Node2)this.children.get_Item(index);
   }

   /**
    * Returns the first child in insertion order whose name matches, or null when none does.
    */
   public Node2 findChild(String childName) {
      Iterator iterator = this.children.iterator();

      Node2 child;
      try {
         while(iterator.hasNext()) {
            child = (Node2)iterator.next();
            if (StringHelper.matches(child.name, childName)) {
               return child;
            }
         }
      } finally {
         // Runs on the early return from the loop as well as after a full pass, so the iterator is
         // disposed either way.
         if (TypeHelper.isInstance(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return null;
   }

   public IGenericEnumerable<Node2> getChildren() {
      return this.children;
   }

   /**
    * Collects every matching child into a new list, so the result is empty rather than null when
    * nothing matches and later changes to the children do not alter it.
    */
   public IGenericEnumerable<Node2> findChildren(String childName) {
      List result = new List();
      Iterator iterator = this.children.iterator();

      try {
         while(iterator.hasNext()) {
            Node2 child = (Node2)iterator.next();
            if (StringHelper.matches(child.name, childName)) {
               result.add(child);
            }
         }
      } finally {
         if (TypeHelper.isInstance(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return result;
   }

   public String getText() {
      return this.text;
   }

   public void setText(String text) {
      this.text = text;
   }

   public void addEntry(String entryName, VisualElement element) {
      this.entries.addItem(new NamedNode(entryName, element));
   }

   /**
    * Returns the element of the first entry added under a matching name, or null; entry names need
    * not be unique.
    */
   public VisualElement findEntry(String entryName) {
      Iterator iterator = this.entries.iterator();

      NamedNode entry;
      try {
         while(iterator.hasNext()) {
            entry = (NamedNode)iterator.next();
            if (StringHelper.matches(entryName, entry.getName())) {
               return entry.getNode();
            }
         }
      } finally {
         if (TypeHelper.isInstance(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return null;
   }

   public boolean hasEntries() {
      return !this.entries.isEmpty();
   }

   /**
    * Copies only the elements into a new list, dropping the entry names but keeping insertion
    * order.
    */
   public IGenericEnumerable<VisualElement> getEntries() {
      List result = new List();
      Iterator iterator = this.entries.iterator();

      try {
         while(iterator.hasNext()) {
            NamedNode entry = (NamedNode)iterator.next();
            result.add(entry.getNode());
         }
      } finally {
         if (TypeHelper.isInstance(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return result;
   }

   /**
    * Returns the element of the earliest added entry, or null when there are no entries.
    */
   public VisualElement getFirstEntry() {
      return !this.entries.isEmpty() ? ((NamedNode)this.entries.get_Item(0)).getNode() : null;
   }

   @Override
   public void dispose() {
      // The null checks let dispose be called more than once without failing.
      if (this.children != null) {
         this.children.clear();
         this.children = null;
      }

      if (this.entries != null) {
         this.entries.clear();
         this.entries = null;
      }

      this.content = null;
      this.attributes = null;
   }

   /**
    * Pairs an entry name with its VisualElement; both fields are fixed at construction.
    */
   public static class NamedNode {
      private final String name;
      private final VisualElement node;

      public NamedNode(String name, VisualElement element) {
         this.name = name;
         this.node = element;
      }

      public String getName() {
         return this.name;
      }

      public VisualElement getNode() {
         return this.node;
      }
   }
}
