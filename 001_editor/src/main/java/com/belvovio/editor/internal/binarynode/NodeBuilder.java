/*
 * Receives parse callbacks and turns them into calls on a ScopedPropertyReader. Each start element
 * opens a scope, using the serializer registered for that name when one exists, and each end
 * element closes the scope. Text and resource bytes are passed straight through to the reader.
 * createRoot takes the reader's result element as the value later returned by getRoot, and
 * clearRoot resets it to null.
 */
package com.belvovio.editor.internal.binarynode;

import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.properties.ElementSerializer;
import com.belvovio.editor.internal.properties.ScopedPropertyReader;
import com.belvovio.editor.internal.xml.dom.XmlPullReader;

class NodeBuilder implements NodeHandler {
   private ScopedPropertyReader builder;
   private VisualElement root;

   public NodeBuilder(ScopedPropertyReader builder) {
      this.builder = builder;
   }

   public VisualElement getRoot() {
      return this.root;
   }

   @Override
   public void clearRoot() {
      this.root = null;
   }

   @Override
   public void createRoot() {
      // The root is only set here, so getRoot stays null until the parser reports the closing root
      // element.
      this.root = this.builder.getResultElement();
   }

   @Override
   public void readElement(XmlPullReader reader) {
      String name = reader.name();
      ElementSerializer serializer = this.builder.findSerializer(name);
      AttributeMap attributes = readAttributes(reader);
      // A scope with a sink is opened only when findSerializer returns a serializer for this
      // element name; otherwise a plain scope with the same name and attributes is opened.
      if (serializer != null) {
         this.builder.pushScopeWithSink(name, attributes, serializer);
      } else {
         this.builder.pushScope(name, attributes);
      }

   }

   @Override
   public void endElement(XmlPullReader reader) {
      this.builder.popScope();
   }

   @Override
   public void addText(String text) {
      this.builder.setText(text);
   }

   @Override
   public void storeResource(int id, byte[] data) {
      this.builder.getResourceCache().store(id, data);
   }

   /**
    * Consumes every attribute of the current element, then moves the reader back onto the element.
    * This matters because the parser checks isEmptyElement right after readElement, and that check
    * must see the element rather than its last attribute.
    */
   private static AttributeMap readAttributes(XmlPullReader reader) {
      AttributeMap attributes = new AttributeMap();

      while(reader.hasMoreAttributes()) {
         attributes.add(new Attribute(reader.attributeName(), reader.text()));
      }

      reader.moveToElement();
      return attributes;
   }
}
