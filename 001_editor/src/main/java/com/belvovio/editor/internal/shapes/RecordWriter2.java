/*
 * Acts as the root node of an XML tree and serializes its children. The content part chooses the
 * writer: an ExtendedPart gets an ExtendedPartWriter, anything else an XmlReader2, and that writer
 * is handed this document and the part before save runs. Other overloads bypass the part and
 * stream the children through a UTF-8 XmlWriter. Factory methods build nodes that the caller
 * attaches.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import java.util.Iterator;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

class RecordWriter2 extends ElementNode2 {
   /**
    * Set through setContentPart before any writeTo or saveTo; its runtime type picks the writer
    * class and it is passed to save.
    */
   private ElementFactory contentPart;

   public RecordWriter2() {
      super(null, 5);
   }

   public void writeTo(InputStreamSource stream, boolean indent, boolean strictMode) throws Exception {
      XmlReader2 writer = null;
      if(this.contentPart instanceof ExtendedPart) {
         writer = new ExtendedPartWriter(stream);
      } else {
         writer = new XmlReader2(stream);
      }

      // Strict mode is assigned as a field here, whereas saveTo passes it to the writer's
      // constructor.
      writer.strictMode = strictMode;
      writer.setIndent(indent);
      writer.setDocument(this);
      writer.save(this.contentPart, true);
   }

   /**
    * Same as the four-argument overload but leaves indent and strict mode at the writer's
    * defaults.
    */
   public void writeTo(InputStreamSource stream) throws Exception {
      XmlReader2 writer = null;
      if(this.contentPart instanceof ExtendedPart) {
         writer = new ExtendedPartWriter(stream);
      } else {
         writer = new XmlReader2(stream);
      }

      writer.setDocument(this);
      writer.save(this.contentPart, true);
   }

   public void saveTo(String path, boolean indent, boolean strictMode) throws Exception {
      XmlReader2 writer = null;
      if(this.contentPart instanceof ExtendedPart) {
         writer = new ExtendedPartWriter(path, strictMode);
      } else {
         writer = new XmlReader2(path, strictMode);
      }

      writer.setIndent(indent);
      writer.setDocument(this);
      writer.save(this.contentPart, true);
   }

   public SharedNode getRootNode() {
      // The first child is cast to SharedNode, so a child of another type throws
      // ClassCastException; getDefaultNode returns the same node.
      return (SharedNode)this.firstChild;
   }

   public SharedNode getDefaultNode() {
      return (SharedNode)this.firstChild;
   }

   public ElementFactory getContentPart() {
      return this.contentPart;
   }

   public void setContentPart(ElementFactory contentPart) {
      this.contentPart = contentPart;
   }

   /**
    * The token is returned without being added to this node's children.
    */
   public TextToken createTextToken(String text) {
      TextToken token = new TextToken(null);
      token.setValue(text);
      return token;
   }

   public SharedNode createNode(String value) {
      SharedNode node = new SharedNode(null);
      node.setValue(value);
      return node;
   }

   /**
    * Sets prefix and local name directly on a new node, which is not added to this document.
    */
   public SharedNode createNamedNode(String prefix, String localName, String namespaceUri) {
      SharedNode node = new SharedNode(null);
      node.prefix = prefix;
      node.localName = localName;
      return node;
   }

   public void writeTo(InputStreamSource stream, boolean indent) throws Exception {
      // Writes with a fresh UTF-8 XmlWriter; the writer is closed at the end, so the stream cannot
      // be written through it afterwards.
      XmlWriter writer = new XmlWriter(stream, Encoding.getUTF8());
      writer.setIndent(indent);
      writer.writeStartDocument(true);
      this.writeChildren(writer);
      writer.writeEndDocument();
      writer.close();
   }

   /**
    * The caller supplies the writer, but it is still closed here, so no further output can follow.
    */
   public void writeBody(XmlWriter writer) throws Exception {
      writer.writeStartDocument(true);
      this.writeChildren(writer);
      writer.writeEndDocument();
      writer.close();
   }

   @Override
   public void writeChildren(XmlWriter writer) throws Exception {
      ElementNode2 child;
      // The update clause calls write after the body assigns child, so each child is written in
      // iteration order; every child must be an ElementNode2.
      for(Iterator iterator = this.iterator(); iterator.hasNext(); child.write(writer)) {
         child = (ElementNode2)iterator.next();
      }

   }

   @Override
   public void write(XmlWriter writer) throws Exception {
      // Writes only the children and no element of its own.
      this.writeChildren(writer);
   }
}
