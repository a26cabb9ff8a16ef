/*
 * Wraps a SourceNode and forwards its node queries and moves to an inner SourceInfo navigator,
 * whose kind the constructor picks through sharesAssembly. Methods taking another SourceInfo first
 * unwrap a DelegatingCursor argument to its inner navigator, so inner navigators deal with each
 * other directly. Copies share the SourceNode but copy the navigator.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.compat.dotnet.runtime.internal.reflection.TypeConverter;

class DelegatingCursor extends SourceInfo implements NodeOwner {
   /**
    * Computed once when the class loads, by comparing the assembly TypeConverter reports for this
    * class with the one for ContactSet; it decides which navigator each new cursor gets.
    */
   static boolean sharesAssembly = TypeConverter.typeOf(DelegatingCursor.class).getAssembly()
         == TypeConverter.typeOf(ContactSet.class).getAssembly();
   private SourceNode sourceNode;
   private SourceInfo navigator;

   public DelegatingCursor(SourceNode sourceNode) {
      this.sourceNode = sourceNode;
      // With sharesAssembly true the navigator is a NodeWrapper over the source's node; otherwise
      // the SourceNode creates its own navigator.
      if (sharesAssembly) {
         this.navigator = new NodeWrapper(sourceNode.getNode());
      } else {
         this.navigator = sourceNode.createNavigator();
      }

   }

   /**
    * Keeps the same SourceNode but holds what other.navigator.copy() returns instead of the other
    * cursor's navigator; other's navigator must not be null.
    */
   public DelegatingCursor(DelegatingCursor other) {
      this.sourceNode = other.sourceNode;
      this.navigator = other.navigator.copy();
   }

   @Override
   public String getName() {
      return this.navigator.getName();
   }

   @Override
   public String getLocalName() {
      return this.navigator.getLocalName();
   }

   @Override
   public String getNamespaceUri() {
      return this.navigator.getNamespaceUri();
   }

   @Override
   public String getPrefix() {
      return this.navigator.getPrefix();
   }

   @Override
   public int getNodeType() {
      return this.navigator.getNodeType();
   }

   @Override
   public String getValue() {
      return this.navigator.getValue();
   }

   @Override
   public String getBaseUri() {
      return this.navigator.getBaseUri();
   }

   @Override
   public boolean hasChildren() {
      return this.navigator.hasChildren();
   }

   @Override
   public boolean isEmptyElement() {
      return this.navigator.isEmptyElement();
   }

   @Override
   public SourceInfo copy() {
      return new DelegatingCursor(this);
   }

   @Override
   public MessageNode getNode() {
      // If the inner navigator does not implement NodeOwner, this cast throws ClassCastException.
      return ((NodeOwner)this.navigator).getNode();
   }

   @Override
   public boolean isSamePosition(SourceInfo other) {
      // When other is also a DelegatingCursor, its inner navigator is passed instead of the
      // wrapper, so two inner navigators are compared; any other SourceInfo is passed as it is.
      DelegatingCursor wrapped = other instanceof DelegatingCursor ? (DelegatingCursor)other : null;
      return wrapped != null ? this.navigator.isSamePosition(wrapped.navigator) : this.navigator.isSamePosition(other);
   }

   @Override
   public boolean moveTo(SourceInfo other) {
      DelegatingCursor wrapped = other instanceof DelegatingCursor ? (DelegatingCursor)other : null;
      // Same unwrapping as isSamePosition: a DelegatingCursor target is replaced by its inner
      // navigator before the move.
      return wrapped != null ? this.navigator.moveTo(wrapped.navigator) : this.navigator.moveTo(other);
   }

   @Override
   public boolean moveToFirstAttribute() {
      return this.navigator.moveToFirstAttribute();
   }

   @Override
   public boolean moveToFirstChild() {
      return this.navigator.moveToFirstChild();
   }

   @Override
   public boolean moveToFirstNamespace(int scope) {
      return this.navigator.moveToFirstNamespace(scope);
   }

   @Override
   public boolean moveToId(String id) {
      return this.navigator.moveToId(id);
   }

   @Override
   public boolean moveToNext() {
      return this.navigator.moveToNext();
   }

   @Override
   public boolean moveToNextAttribute() {
      return this.navigator.moveToNextAttribute();
   }

   @Override
   public boolean moveToNextNamespace(int scope) {
      return this.navigator.moveToNextNamespace(scope);
   }

   @Override
   public boolean moveToParent() {
      return this.navigator.moveToParent();
   }

   @Override
   public void moveToRoot() {
      this.navigator.moveToRoot();
   }

   @Override
   public boolean moveToNamespace(String name) {
      return this.navigator.moveToNamespace(name);
   }

   @Override
   public boolean moveToPrevious() {
      return this.navigator.moveToPrevious();
   }

   @Override
   public boolean moveToAttribute(String localName, String namespaceUri) {
      return this.navigator.moveToAttribute(localName, namespaceUri);
   }

   @Override
   public boolean isDescendant(SourceInfo other) {
      DelegatingCursor wrapped = other instanceof DelegatingCursor ? (DelegatingCursor)other : null;
      // Unwraps a DelegatingCursor argument the same way before the descendant check.
      return wrapped != null ? this.navigator.isDescendant(wrapped.navigator) : this.navigator.isDescendant(other);
   }

   @Override
   public int comparePosition(SourceInfo other) {
      DelegatingCursor wrapped = other instanceof DelegatingCursor ? (DelegatingCursor)other : null;
      // The result is whatever the inner navigator's comparePosition returns for the two
      // underlying positions.
      return wrapped != null ? this.navigator.comparePosition(wrapped.navigator) : this.navigator.comparePosition(other);
   }

   @Override
   public Object deepClone() {
      return this.copy();
   }
}
