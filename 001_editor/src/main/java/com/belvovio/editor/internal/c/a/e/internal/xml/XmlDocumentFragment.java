/*
 * Represents a document fragment: a parentless node at depth 0 whose children are serialized one
 * after another with no wrapper markup, in getInnerXml and in writeTo. It also holds a linked node
 * through the ParentAware accessors, which nothing else in this class reads.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.encoding.TextBuilder2;

public class XmlDocumentFragment extends MessageNode implements ParentAware {
   private XmlNamedNode linkedNode;

   protected XmlDocumentFragment(ContactSet owner) {
      super(owner);
   }

   @Override
   public XmlNamedNode getLinkedNode() {
      return this.linkedNode;
   }

   @Override
   public void setLinkedNode(XmlNamedNode linkedNode) {
      this.linkedNode = linkedNode;
   }

   @Override
   public String getInnerXml() {
      TextBuilder2 builder = new TextBuilder2();

      // Concatenates each child's outer XML in child order; with no children the result is empty.
      for(int i = 0; i < this.getChildNodes().getCount(); ++i) {
         MessageNode child = this.getChildNodes().item(i);
         builder.appendString(child.getOuterXml());
      }

      return builder.toString();
   }

   @Override
   public String getName() {
      return "#document-fragment";
   }

   @Override
   public String getLocalName() {
      return "#document-fragment";
   }

   @Override
   public int getNodeType() {
      return 11;
   }

   @Override
   public ContactSet getOwnerDocument() {
      return super.getOwnerDocument();
   }

   /**
    * A fragment never reports a parent, whatever document owns it.
    */
   @Override
   public MessageNode getParentNode() {
      return null;
   }

   @Override
   int getDepth() {
      return 0;
   }

   @Override
   public MessageNode cloneNode(boolean deep) {
      if (deep) {
         MessageNode child;
         for(child = this.getFirstChild(); child != null && child.hasNextSibling(); child = child.getNextSibling()) {
            this.appendChild(child.getNextSibling().cloneNode(false));
         }

         XmlDocumentFragment clone = new XmlDocumentFragment(this.getOwnerDocument());
         clone.appendChild(child);
         return clone;
      } else {
         // A shallow clone is an empty fragment with the same owner document; the linked node is
         // not carried over.
         return new XmlDocumentFragment(this.getOwnerDocument());
      }
   }

   @Override
   public void writeContentTo(QueryWriter writer) {
      // Writes only each child's content, leaving out the children's own markup.
      for(int i = 0; i < this.getChildNodes().getCount(); ++i) {
         this.getChildNodes().item(i).writeContentTo(writer);
      }

   }

   @Override
   public void writeTo(QueryWriter writer) {
      // Writes each child whole in order; the fragment itself adds no markup.
      for(int i = 0; i < this.getChildNodes().getCount(); ++i) {
         this.getChildNodes().item(i).writeTo(writer);
      }

   }
}
