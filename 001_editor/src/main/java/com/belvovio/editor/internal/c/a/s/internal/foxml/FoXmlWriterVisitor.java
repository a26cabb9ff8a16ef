/*
 * Turns node events into BlockWriter calls. Most element types open a block on enter through
 * beginElement and, on leave, pass their local name to writer.select through endElement. Page
 * numbers, citations, footnotes, characters and text are instead written on enter as a run, which
 * is attached to the node as a child. Block references become a span that carries a fox:alt-text
 * attribute taken from the anchor name. A role attribute is added whenever the node is
 * ObjectParams and its role value is non-null.
 */
package com.belvovio.editor.internal.c.a.s.internal.foxml;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockContainer;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockHyperlink;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockReference;
import com.belvovio.editor.internal.c.a.s.internal.blocks.BlockReferenceEnd;
import com.belvovio.editor.internal.c.a.s.internal.blocks.CharacterElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.DrawingElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FieldNode;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FoElementBase;
import com.belvovio.editor.internal.c.a.s.internal.blocks.FootnoteElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemBody;
import com.belvovio.editor.internal.c.a.s.internal.blocks.ListItemLabel;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageContext;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumber;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitation;
import com.belvovio.editor.internal.c.a.s.internal.blocks.PageNumberCitationLast;
import com.belvovio.editor.internal.c.a.s.internal.blocks.SpaceElement;
import com.belvovio.editor.internal.c.a.s.internal.blocks.TableContext;
import com.belvovio.editor.internal.formatting.pagemaster.LineProvider;
import com.belvovio.editor.internal.c.a.s.internal.formatting.LineSpacing;
import com.belvovio.editor.internal.c.a.s.internal.formatting.TextBreak;
import com.belvovio.editor.internal.c.a.s.internal.markup.AbstractVisitor;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoNode;
import com.belvovio.editor.internal.c.a.s.internal.markup.TextNode;
import com.belvovio.editor.internal.graphics.model.Block;
import com.belvovio.editor.internal.graphics.model.BlockWriter;
import com.belvovio.editor.internal.c.a.s.internal.borders.ObjectParams;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.tables.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.tables.FrameInfo;
import com.belvovio.editor.internal.c.a.s.internal.tables.FramedBlock;
import com.belvovio.editor.internal.c.a.s.internal.tables.RowBand;
import com.belvovio.editor.internal.c.a.s.internal.tables.SegmentInfo;
import com.belvovio.editor.internal.c.a.s.internal.tables.SpannedCell;
import com.belvovio.editor.internal.xml.XmlAttributeBuilder;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FoXmlWriterVisitor extends AbstractVisitor {
   private BlockWriter writer;

   public FoXmlWriterVisitor(BlockWriter writer) {
      this.writer = writer;
   }

   /**
    * The parameterless enter and leave write nothing.
    */
   @Override
   public void enter() {
   }

   @Override
   public void leave() {
   }

   /**
    * Hands the writer the BindingContext current at entry; the matching leave calls
    * writer.reset().
    */
   @Override
   public void enter(LineProvider node) {
      BindingContext context = BindingContext.current();
      this.writer.applyState(context);
   }

   @Override
   public void leave(LineProvider node) {
      this.writer.reset();
   }

   /**
    * The cast picks the private leave(FoNode) overload, which writes a run. Without the cast the
    * call would resolve to leave(PageNumber) and only select.
    */
   @Override
   public void enter(PageNumber node) {
      this.leave((FoNode)node);
   }

   @Override
   public void leave(PageNumber node) {
      this.endElement(node);
   }

   @Override
   public void enter(PageNumberCitation node) {
      this.leave((FoNode)node);
   }

   @Override
   public void leave(PageNumberCitation node) {
      this.endElement(node);
   }

   @Override
   public void enter(PageNumberCitationLast node) {
      this.leave((FoNode)node);
   }

   @Override
   public void leave(PageNumberCitationLast node) {
      this.endElement(node);
   }

   /**
    * Casting to FoNode selects the private enter overload; without it the call would resolve to
    * this same method and recurse until the stack overflows.
    */
   @Override
   public void enter(LineSpacing node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(LineSpacing node) {
      this.endElement(node);
   }

   @Override
   public void enter(PageContext node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(PageContext node) {
      this.endElement(node);
   }

   @Override
   public void enter(BlockContainer node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(BlockContainer node) {
      this.endElement(node);
   }

   @Override
   public void enter(FoElementBase node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(FoElementBase node) {
      this.endElement(node);
   }

   @Override
   public void enter(CellLayout node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(CellLayout node) {
      this.endElement(node);
   }

   @Override
   public void enter(RowBand node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(RowBand node) {
      this.endElement(node);
   }

   @Override
   public void enter(FramedBlock node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(FramedBlock node) {
      this.endElement(node);
   }

   @Override
   public void enter(SegmentInfo node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(SegmentInfo node) {
      this.endElement(node);
   }

   @Override
   public void enter(FrameInfo node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(FrameInfo node) {
      this.endElement(node);
   }

   /**
    * Emits number-columns-spanned only for spans above one: a span of 3 adds the string form of 3,
    * while 1, 0 or a negative span leaves the attribute out.
    */
   @Override
   public void enter(SpannedCell node) {
      XmlAttributeBuilder attributes = new XmlAttributeBuilder();
      int columnSpan = node.getColumnSpan();
      if (columnSpan > 1) {
         this.addAttribute(attributes, "number-columns-spanned", Int32.toStringValue(columnSpan));
      }

      this.beginElement(node, attributes);
   }

   @Override
   public void leave(SpannedCell node) {
      this.endElement(node);
   }

   @Override
   public void enter(TableContext node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(TableContext node) {
      this.endElement(node);
   }

   @Override
   public void enter(ListContext node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(ListContext node) {
      this.endElement(node);
   }

   @Override
   public void enter(ListItemLabel node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(ListItemLabel node) {
      this.endElement(node);
   }

   @Override
   public void enter(ListItemBody node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(ListItemBody node) {
      this.endElement(node);
   }

   @Override
   public void enter(TextBreak node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(TextBreak node) {
      this.endElement(node);
   }

   @Override
   public void enter(FootnoteElement node) {
      this.leave((FoNode)node);
   }

   @Override
   public void leave(FootnoteElement node) {
      this.endElement(node);
   }

   /**
    * Writes the span and selects it in the same call, since this class defines no leave for
    * BlockReferenceEnd.
    */
   @Override
   public void enter(BlockReferenceEnd node) {
      this.writeAltTextGraphic(node);
      this.endElement(node);
   }

   /**
    * Unlike BlockReferenceEnd, selection waits for the matching leave.
    */
   @Override
   public void enter(BlockHyperlink node) {
      this.writeAltTextGraphic(node);
   }

   @Override
   public void leave(BlockHyperlink node) {
      this.endElement(node);
   }

   @Override
   public void enter(SpaceElement node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(SpaceElement node) {
      this.endElement(node);
   }

   @Override
   public void enter(FieldNode node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(FieldNode node) {
      this.endElement(node);
   }

   @Override
   public void enter(DrawingElement node) {
      this.enter((FoNode)node);
   }

   @Override
   public void leave(DrawingElement node) {
      this.endElement(node);
   }

   /**
    * Character and text nodes are completed in enter: a run is written and then selected at once.
    */
   @Override
   public void enter(CharacterElement node) {
      this.leave((FoNode)node);
      this.endElement(node);
   }

   @Override
   public void enter(TextNode node) {
      this.leave((FoNode)node);
      this.endElement(node);
   }

   /**
    * Opens a block with no attributes other than a possible role; the Block that beginElement
    * returns is discarded.
    */
   private void enter(FoNode node) {
      XmlAttributeBuilder attributes = new XmlAttributeBuilder();
      this.beginElement(node, attributes);
   }

   // Writes the node through the writer and attaches the created run to the node.
   private void leave(FoNode node) {
      XmlAttributeBuilder attributes = new XmlAttributeBuilder();
      String localName = node.getLocalName();
      // Only ObjectParams nodes get a role; other nodes are written with an empty attribute set.
      if (TypeHelper.isInstance2(node, ObjectParams.class)) {
         this.addRoleAttribute((ObjectParams)node, attributes);
      }

      node.addChild(this.writer.createRun(localName, attributes));
   }

   /**
    * Casts to ObjectParams without a check, so every BlockReference passed here must also be
    * ObjectParams. The anchor name becomes the value of the fox:alt-text attribute.
    */
   private void writeAltTextGraphic(BlockReference node) {
      XmlAttributeBuilder attributes = new XmlAttributeBuilder();
      String localName = node.getLocalName();
      this.addRoleAttribute((ObjectParams)node, attributes);
      this.addNamespacedAttribute(attributes, "http://xmlgraphics.apache.org/fop/extensions", "alt-text", "fox", node.getAnchorName());
      node.addChild(this.writer.createSpan(localName, attributes));
   }

   /**
    * Returns the created Block, but both callers here ignore it.
    */
   private Block beginElement(FoNode node, XmlAttributeBuilder attributes) {
      String localName = node.getLocalName();
      if (TypeHelper.isInstance2(node, ObjectParams.class)) {
         this.addRoleAttribute((ObjectParams)node, attributes);
      }

      return this.writer.createBlock(localName, attributes);
   }

   /**
    * Uses StringHelper.EMPTY as the namespace, the same string as local and qualified name, and
    * type CDATA.
    */
   private void addAttribute(XmlAttributeBuilder attributes, String name, String value) {
      attributes.addAttribute(StringHelper.EMPTY, name, name, "CDATA", value);
   }

   /**
    * Builds the qualified name as prefix, colon and local name; prefix fox with name alt-text
    * gives fox:alt-text.
    */
   private void addNamespacedAttribute(XmlAttributeBuilder attributes, String namespaceUri, String localName, String prefix, String value) {
      attributes.addAttribute(namespaceUri, localName, StringHelper.concat(new String[]{prefix, ":", localName}), "CDATA", value);
   }

   /**
    * A null role adds nothing; any other value becomes a role attribute as it stands.
    */
   private void addRoleAttribute(ObjectParams params, XmlAttributeBuilder attributes) {
      String role = params.getRoleInfo().getValue();
      if (role != null) {
         this.addAttribute(attributes, "role", role);
      }

   }

   /**
    * Most leave overloads end here, and only the node's local name reaches writer.select.
    */
   private void endElement(FoNode node) {
      String localName = node.getLocalName();
      this.writer.select(localName);
   }
}
