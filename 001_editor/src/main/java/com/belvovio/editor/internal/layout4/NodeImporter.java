/*
 * Copies nodes from a source document into a destination document: each node is cloned, its
 * children are imported recursively, and then the copy's styles, lists, ids, bookmarks, shapes,
 * structured tags and custom XML bindings are adjusted to fit the destination. importNode and
 * importIntoExisting both set the shared StyleImportContext's current node and the needsStyleCopy
 * flag, run the recursive walk, and then call finishImport and removeBookmarkPairs, in that order.
 * During the walk, shapes, chain groups, renamed bookmarks and "_GoBack" duplicates are gathered
 * in fields. finishImport uses the shape and chain maps to renumber ids and relink chains, then
 * clears them. The set of bookmark names in use and the highest z-order are computed on first need
 * and kept for the importer's lifetime.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NodeImporter {
   /**
    * Shared with every helper and with revisionCopier; it carries the source and destination
    * documents, their style and list collections, the import mode and options, and the id maps
    * used across one import.
    */
   private StyleImportContext context;
   /**
    * Imported shapes keyed by their id. Only the first shape seen with a given id is kept.
    * renumberShapeIds consumes this map and finishImport clears it.
    */
   private com.belvovio.editor.internal.support.internal.IntKeyMap<ShapeBase> shapesById = new com.belvovio.editor.internal.support.internal.IntKeyMap<ShapeBase>();
   /**
    * Shapes whose zzYTT value is positive, keyed by that value. fixChainedShapes uses the same
    * value to look up the shape's group in chainGroups.
    */
   private com.belvovio.editor.internal.support.internal.IntKeyMap<ShapeBase> shapesWithChains = new com.belvovio.editor.internal.support.internal.IntKeyMap<ShapeBase>();
   /**
    * Keyed by zzZbz; each AngleMap holds that group's shapes keyed by zzYHS. fixChainedShapes
    * removes the groups that a chained shape claims, and every group left over is reset.
    */
   private com.belvovio.editor.internal.support.internal.IntKeyMap<com.belvovio.editor.internal.support.internal.AngleMap<ShapeBase>> chainGroups = new com.belvovio.editor.internal.support.internal.IntKeyMap<com.belvovio.editor.internal.support.internal.AngleMap<ShapeBase>>();
   /**
    * Starts as null and is filled by getUsedBookmarkNames from the destination's bookmarks, then
    * grows with each imported name, so it persists across imports made through this importer.
    */
   private java.util.LinkedHashSet<String> usedBookmarkNames;
   /**
    * Maps an original bookmark name to the unique name its start received. The entry is removed
    * when the matching end is renamed, so a later pair with the same name is handled afresh.
    */
   private HashMap<String, String> renamedBookmarks = new HashMap<String, String>();
   /**
    * Starts and ends are paired by index in removeBookmarkPairs, so they must be appended in the
    * same order as the matching bookmarks.
    */
   private ArrayList<BookmarkStart> bookmarkStarts = new ArrayList<BookmarkStart>();
   private ArrayList<BookmarkEnd> bookmarkEnds = new ArrayList<BookmarkEnd>();
   /**
    * True for importNode and false for importIntoExisting; isGlossaryAncestorIgnored reads it to
    * decide whether a bookmark inside a building block is skipped.
    */
   private boolean isTopLevelImport;
   /**
    * Set once per import, before the walk begins: true only in import mode 1 without
    * ForceCopyStyles, and only when stylesMatch finds a difference. It gates the revisionCopier
    * calls and the theme fill copy.
    */
   private boolean needsStyleCopy;
   private zzVTv revisionCopier;
   /**
    * Integer.MIN_VALUE marks "not yet computed"; getMaxZOrder replaces it with a real maximum of
    * at least 0.
    */
   private int maxZOrder = Integer.MIN_VALUE;

   public NodeImporter(DocumentBase srcDoc, DocumentBase dstDoc, int importFormatMode) {
      // Builds a fresh StyleImportContext from the mode and hands it to the package-level
      // constructor, which does all the checks.
      this(srcDoc, dstDoc, new StyleImportContext(srcDoc, dstDoc, importFormatMode));
   }

   public NodeImporter(DocumentBase srcDoc, DocumentBase dstDoc, int importFormatMode,
                       ImportFormatOptions importOptions) {
      this(srcDoc, dstDoc, new StyleImportContext(srcDoc, dstDoc, importFormatMode, importOptions));
   }

   NodeImporter(DocumentBase srcDoc, DocumentBase dstDoc, StyleImportContext context) {
      // The context must be assigned before copyTheme, because copyTheme reads both documents
      // through it. Font infos of the source are merged into the destination before any node is
      // imported.
      if (srcDoc == null)
         throw new NullPointerException("Value cannot be null.\r\nParameter name: srcDoc");
      else if (dstDoc == null)
         throw new NullPointerException("Value cannot be null.\r\nParameter name: dstDoc");
      else {
         this.context = context;
         this.copyTheme();
         dstDoc.getFontInfos().zzY5k(srcDoc.getFontInfos());
         this.revisionCopier = new zzVTv(this.context);
      }
   }

   public Node importNode(Node srcNode, boolean isImportChildrenHint) {
      return this.importNodeInternal(srcNode, isImportChildrenHint, null);
   }

   final Node importNodeInternal(Node srcNode, boolean isImportChildrenHint, zzpm cloneContext) {
      Node importedChild;
      try {
         this.context.setCurrentNode(srcNode);
         // Decided once for the whole top-level node, so every run and paragraph below it shares
         // the same answer.
         this.needsStyleCopy = this.context.getImportMode() == 1 && !this.context.getImportOptions().getForceCopyStyles() && !this.stylesMatch(srcNode);
         this.isTopLevelImport = true;
         // The scope is disposed in the finally block even when the import throws, so it is never
         // left open on the destination.
         zzWfw documentScope = new zzWfw(this.context.getTargetDocument());

         try {
            importedChild = this.importNodeCore(srcNode, isImportChildrenHint, cloneContext);
            // Shape id renumbering and chain linking need the whole subtree to be imported first,
            // so they run only after importNodeCore returns.
            this.finishImport();
            this.removeBookmarkPairs();
         } finally {
            documentScope.dispose();
         }
      } catch (Exception e) {
         // Checked and unchecked exceptions alike, including the null checks in importNodeCore,
         // reach the caller wrapped in a RuntimeException.
         throw new RuntimeException(e);
      }

      return importedChild;
   }

   // Offsets the imported shape ids (and the ids they link to) past the destination's id range.
   private void renumberShapeIds() {
      // With no imported shapes, the destination's next id is left unchanged. Example: if zznW
      // gives diff 1024, shape 3 becomes 1027, a link to imported shape 2 becomes 1026, a link to
      // id 7 (not imported) is cleared to 0, and the next id is set to 1028.
      if (this.shapesById.getCount() != 0) {
         DocumentBase dstDoc = this.context.getTargetDocument();
         int dstMaxId = dstDoc.zzW6H();
         int diff = DocumentBase.zznW(dstMaxId);
         int lastId = diff;

         for (ShapeBase shapeData : this.shapesById.values()) {
            shapeData.setId(shapeData.getId() + diff);
            lastId = Math.max(lastId, shapeData.getId());
            if (shapeData.zzW6j() != 0) {
               // Keys in shapesById keep the original ids, so the lookup uses the link value
               // before it is shifted.
               if (this.shapesById.get(shapeData.zzW6j()) == null) {
                  shapeData.zzVWh(0);
               } else {
                  shapeData.zzVWh(shapeData.zzW6j() + diff);
                  lastId = Math.max(lastId, shapeData.zzW6j());
               }
            }
         }

         // Set to one past the highest id written, so later shapes in the destination get ids that
         // do not collide with the imported ones.
         this.context.getTargetDocument().zzYzS(lastId + 1);
      }
   }

   private void fixChainedShapes() {
      // Runs after renumberShapeIds inside finishImport. Each chained shape claims the group under
      // its own zzYTT key, and that group is then linked and removed from chainGroups.
      for (ShapeBase shape : this.shapesWithChains.values()) {
         zzXgU props = shape.zzYRr();
         DocumentBase dstDoc = this.context.getTargetDocument();
         com.belvovio.editor.internal.support.internal.AngleMap oldGroup = this.chainGroups.get(shape.zzYTT());
         int dstObjId = dstDoc.zzWm();
         // With a group, property 4124 gets a value from zzZL4 based on the group size; without a
         // group, it gets the plain zzWm value.
         props.set(4124, oldGroup != null ? dstDoc.zzZL4(dstObjId, oldGroup.getCount()) : dstObjId);
         int textAnchor = shape.zzYTT();
         // A chained shape without a matching group has its link field and property 138 cleared,
         // so it does not point at a shape that was not imported.
         if (oldGroup == null && props.get(138) != null) {
            shape.zzVV6(0);
            props.set(138, 0);
         }

         if (shape.zzYTT() > 0 && oldGroup != null) {
            shape.zzVV6(dstDoc.zzZqk());
         }

         if (oldGroup != null) {
            this.linkChainGroup(shape, oldGroup);
            if (textAnchor > 0) {
               this.chainGroups.remove(textAnchor);
            }
         }
      }

      // Only groups that no chained shape claimed are left at this point; resetChainGroup clears
      // their link fields.
      for (com.belvovio.editor.internal.support.internal.AngleMap group : this.chainGroups.values()) {
         this.resetChainGroup(group);
      }
   }

   private void resetChainGroup(com.belvovio.editor.internal.support.internal.AngleMap<ShapeBase> group) {
      // Every member gets zzXKd and zzTt set to 0 and property 138 set to 0, and property 4124
      // gets a fresh zzW6H value.
      for (int k = 0; k < group.getCount(); ++k) {
         ShapeBase shape = group.valueAt(k);
         shape.zzXKd(0);
         shape.zzTt(0);
         shape.zzYRr().set(138, 0);
         shape.zzYRr().set(4124, this.context.getTargetDocument().zzW6H());
      }
   }

   private void linkChainGroup(ShapeBase shape, com.belvovio.editor.internal.support.internal.AngleMap<ShapeBase> group) {
      // Walks the members in index order. Each member except the last gets a new zzW6H value in
      // property 138 as its link to the next one. A member whose zzYHS exceeds its position plus
      // one marks a gap; example: with zzYHS 1, 2 and 4, the third member (k=2, 4 > 3) sets objId
      // to 0, and the links from there on become 0.
      int groupCount = group.getCount();
      int objId = shape.zzYTT();
      int nextObjId = this.context.getTargetDocument().zzW6H();
      // The chain owner's own property 138 receives the first value, and is cleared again if a gap
      // is found.
      shape.zzYRr().set(138, nextObjId);

      for (int k = 0; k < groupCount; ++k) {
         ShapeBase currShape = group.valueAt(k);
         if (currShape.zzYHS() > k + 1) {
            objId = 0;
            currShape.zzTt(0);
            shape.zzYRr().set(138, 0);
         }

         currShape.zzXKd(objId);
         currShape.zzYRr().set(4124, nextObjId);
         if (k < groupCount - 1) {
            nextObjId = objId > 0 ? this.context.getTargetDocument().zzW6H() : 0;
            currShape.zzYRr().set(138, nextObjId);
         }
      }
   }

   // Removes the renamed "_GoBack" bookmarks collected during the import.
   private void removeBookmarkPairs() {
      // When the counts differ nothing is removed, but both lists are still cleared below, so no
      // entries carry over to the next import.
      if (this.bookmarkStarts.size() == this.bookmarkEnds.size()) {
         for (int i = 0; i < this.bookmarkStarts.size(); ++i) {
            BookmarkStart bmStart = this.bookmarkStarts.get(i);
            BookmarkEnd bmEnd = this.bookmarkEnds.get(i);
            bmStart.remove();
            bmEnd.remove();
         }
      }

      this.bookmarkStarts.clear();
      this.bookmarkEnds.clear();
   }

   private Node importNodeCore(Node srcNode, boolean isImportChildrenHint, zzpm cloneContext) throws Exception {
      // The node's own content is copied only after its children are imported, so copyNodeContent
      // on a composite runs after all its descendants.
      if (srcNode == null) {
         throw new NullPointerException("Value cannot be null.\r\nParameter name: srcNode");
      } else {
         // The node is copied without children here; importChildNodes appends imported children
         // one by one when the hint allows it and the node is composite.
         Node result = srcNode.zzX54(false, cloneContext);
         result.zzv8(this.context.getTargetDocument());
         if (isImportChildrenHint && srcNode.isComposite()) {
            this.importChildNodes((CompositeNode) srcNode, (CompositeNode) result, cloneContext);
         }

         this.copyNodeContent(srcNode, result);
         result.getDocument();
         this.context.getTargetDocument();
         result.getParentNode();
         return result;
      }
   }

   /**
    * Imports the children of srcContainer into an existing destination container instead of
    * returning a new node; isTopLevelImport is false here, which changes how glossary bookmarks
    * are treated.
    */
   final void importIntoExisting(CompositeNode srcContainer, CompositeNode dstContainer) throws Exception {
      this.context.setCurrentNode(srcContainer);
      this.needsStyleCopy = this.context.getImportMode() == 1 && !this.context.getImportOptions().getForceCopyStyles() && !this.stylesMatch(srcContainer);
      this.isTopLevelImport = false;
      this.importChildNodes(srcContainer, dstContainer, null);
      this.finishImport();
      this.removeBookmarkPairs();
   }

   /**
    * Sets list attributes on dstFormat. With no list id on the source, list settings are taken
    * from the destination paragraph's style; with a list id, that id is carried over or mapped
    * into the destination's lists.
    */
   static void copyListFormat(ParagraphFormat3 srcFormat, ParagraphFormat3 dstFormat, StyleImportContext context) {
      int srcListId = srcFormat.getListId();
      // List id 0 means the source paragraph has no direct list. Each missing style, list, level
      // value or linked style ends the method with dstFormat unchanged.
      if (srcListId == 0) {
         Style style = context.getTargetStyles().zzAt(dstFormat.zzZZn(), false);
         if (style == null) {
            return;
         }

         int styleListId = style.getParagraphProperties().getListId();
         List styleList = context.getTargetLists().getListByListId(styleListId);
         if (styleList == null) {
            return;
         }

         Object izObj = style.zzZ2q(1110, 1);
         if (izObj == null) {
            return;
         }

         int iz = (Integer) izObj;
         ListLevel level = styleList.zzZOs(iz);
         Style linkedStyle = level.getLinkedStyle();
         if (linkedStyle == null) {
            return;
         }

         // The list id and level are written explicitly only when the style's list level is linked
         // to a different style than the paragraph's own.
         if (linkedStyle.getStyleId() != style.getStyleId()) {
            dstFormat.set(1120, styleListId);
            dstFormat.set(1110, iz);
         }

         return;
      }

      boolean sameDocument = context.getTargetDocument() == context.getSourceDocument();
      // Inside one document the list id stays as it is; across documents it is mapped through the
      // destination list collection using the context.
      dstFormat.set(1120, sameDocument ? srcListId : context.getTargetLists().zzX54(context, srcListId));
      List sourceList = context.getSourceLists().getListByListId(srcListId);
      if (sourceList == null) {
         return;
      }

      // Across documents, and when zzWK6().zzWU9 is false for the source list's zzBT value, a
      // clone of the source level's paragraph properties is applied to dstFormat through the zzY4y
      // filter built from the source and destination levels.
      if (!sameDocument && !context.zzWK6().zzWU9(sourceList.zzBT())) {
         ListLevel targetLevel = context.getTargetLists().zzX54(dstFormat, 0);
         ListLevel sourceLevel = context.getSourceLists().zzX54(srcFormat, 0);
         zzY4y filter = new zzY4y(sourceLevel.getParagraphProperties(), targetLevel.getParagraphProperties());
         ParagraphFormat3 sourceLevelFormat = sourceLevel.getParagraphProperties();
         ParagraphFormat3 levelFormatCopy = (ParagraphFormat3) sourceLevelFormat.deepClone();
         levelFormatCopy.zzv8(targetLevel.getParagraphProperties());
         levelFormatCopy.zzX54(dstFormat, filter);
      }
   }

   /**
    * Order matters: ids are shifted before chains are linked, and the three maps are cleared last
    * so the next import through this importer starts empty.
    */
   private void finishImport() {
      this.renumberShapeIds();
      this.fixChainedShapes();
      this.shapesById.clear();
      this.shapesWithChains.clear();
      this.chainGroups.clear();
   }

   private void importChildNodes(CompositeNode srcContainer, CompositeNode dstContainer, zzpm cloneContext) throws Exception {
      if (srcContainer == null) {
         throw new NullPointerException("Value cannot be null.\r\nParameter name: srcContainer");
      }
      // Both containers are checked against the context documents, so a source from another
      // document or a destination outside the target fails before anything is appended.
      if (srcContainer.getDocument() != this.context.getSourceDocument()) {
         throw new IllegalArgumentException("srcContainer should belong to the source document.");
      }
      if (dstContainer == null) {
         throw new NullPointerException("Value cannot be null.\r\nParameter name: dstContainer");
      }
      if (dstContainer.getDocument() != this.context.getTargetDocument()) {
         throw new IllegalArgumentException("dstContainer should belong to the destination document.");
      }

      // Children are imported in sibling order and appended, so the destination keeps the source's
      // order after any existing children.
      for (Node child = srcContainer.getFirstChild(); child != null; child = child.getNextSibling()) {
         dstContainer.appendChild(this.importNodeCore(child, true, cloneContext));
      }
   }

   private void copyNodeContent(Node srcNode, Node dstNode) throws Exception {
      // Only the first matching type branch runs. Structured tag range starts and ends go to
      // copyRangeMarker; any other node type gets no type-specific handling. The zzY35 id copy
      // below applies on top of any branch.
      if (srcNode instanceof ShapeBase) {
         this.copyShape((ShapeBase) srcNode, (ShapeBase) dstNode);
      } else if (srcNode instanceof InlineContext) {
         this.copyRunProperties((InlineContext) srcNode, (InlineContext) dstNode);
      } else if (srcNode instanceof Paragraph) {
         this.copyParagraph((Paragraph) srcNode, (Paragraph) dstNode);
      } else if (srcNode instanceof Row) {
         this.copyRow(dstNode);
      } else if (srcNode instanceof Cell) {
         this.copyCell(dstNode);
      } else if (srcNode instanceof StructuredDocumentTag) {
         this.importStructuredTag((StructuredDocumentTag) srcNode, (StructuredDocumentTag) dstNode);
      } else if (!(srcNode instanceof StructuredDocumentTagRangeStart) && !(srcNode instanceof StructuredDocumentTagRangeEnd)) {
         if (srcNode instanceof BookmarkStart) {
            this.importBookmarkStart((BookmarkStart) srcNode, (BookmarkStart) dstNode);
         } else if (srcNode instanceof BookmarkEnd) {
            this.importBookmarkEnd((BookmarkEnd) srcNode, (BookmarkEnd) dstNode);
         }
      } else {
         this.copyRangeMarker(srcNode, dstNode);
      }

      if (srcNode instanceof zzY35) {
         this.copyIdInternal((zzY35) srcNode, (zzY35) dstNode);
      }
   }

   private void copyShape(ShapeBase srcShape, ShapeBase dstShape) {
      // Markup language 0 goes through copyShapeProperties. Any other value registers only Shape
      // instances by id for renumberShapeIds, and the first shape seen with an id wins.
      if (srcShape.getMarkupLanguage() == 0) {
         this.copyShapeProperties(srcShape, dstShape);
      } else if (srcShape instanceof Shape) {
         int shapeId = ((Shape) dstShape).getId();
         if (this.shapesById.get(shapeId) == null) {
            this.shapesById.add(shapeId, dstShape);
         }
      }

      // A stored value under property 4154 is treated as an offset above the destination's highest
      // z-order. Example: destination maximum 5 and stored value 2 give z-order 7.
      Object zOrderRelative = dstShape.zzYRr().get(4154);
      if (zOrderRelative != null) {
         dstShape.setZOrder(this.getMaxZOrder() + ((Integer) zOrderRelative).intValue());
      }
   }

   private void copyCell(Node dstNode) {
      // Mode 1 and every other mode use different cell helpers; the same split is used for rows
      // below.
      if (this.context.getImportMode() == 1) {
         zzWjW.zzXDa((Cell) dstNode);
      } else {
         zzYdg.zzXAA((Cell) dstNode);
      }
   }

   private void copyRow(Node dstNode) {
      Row dstRow = (Row) dstNode;
      // The row style has to be remapped before the mode-specific row helper runs.
      Style rowStyle = this.getRowStyle(dstRow);
      dstRow.getRowAttrs().zz1t(4005, rowStyle.getStyleId());
      if (this.context.getImportMode() == 1) {
         zzWjW.zzXWz((Row) dstNode);
      } else {
         zzYdg.zzVQR((Row) dstNode);
      }
   }

   private void copyShapeProperties(ShapeBase source, ShapeBase destination) {
      int shapeType = source.getShapeBinding().getShapeKind();
      // Shape kinds 9 and 8 with a non-null zzZj5 have a value under zzYWC().zzZWS() reset before
      // anything else is done.
      if ((shapeType == 9 || shapeType == 8) && destination.zzZj5() != null) {
         destination.zzYWC().zzZWS().zzX54(null);
      }

      switch (destination.getShapeBinding().getShapeKind()) {
         case 6:
         case 13: {
            ChartImpl chart = (ChartImpl) destination.getShapeBinding();
            // In import mode 1, a chart with no theme of its own receives a copy of the source
            // document's theme, when the source has one.
            if (this.context.getImportMode() == 1 && chart.getTheme() == null && source.getDocument().getThemeOrNull() != null) {
               chart.setTheme(source.getDocument().getThemeOrNull().copy());
            }
            break;
         }
         // Only shapes of kind 8 are registered for chain handling.
         case 8:
            this.registerShape(destination);
            break;
         default:
            break;
      }

      // When styles differ, the fill is handed the source document's theme, which may be null.
      if (this.needsStyleCopy && destination.zzWBi() != null) {
         zzWTO fillElement = destination.zzWBi().getFill();
         fillElement.zzZmG(source.getDocument().getThemeOrNull());
      }
   }

   private void registerShape(ShapeBase shapeBase) {
      // A shape can be registered both as a group member (positive zzZbz) and as a chain owner
      // (positive zzYTT).
      if (shapeBase.zzZbz() > 0) {
         this.registerShapeGroup(shapeBase);
      }

      if (shapeBase.zzYTT() > 0) {
         this.shapesWithChains.add(shapeBase.zzYTT(), shapeBase);
      }
   }

   private void registerShapeGroup(ShapeBase shape) {
      int shapeGroupId = shape.zzZbz();
      // The AngleMap for a group is created the first time its id is seen; members are stored by
      // their zzYHS value.
      if (!this.chainGroups.containsKey(shapeGroupId)) {
         this.chainGroups.set(shapeGroupId, new com.belvovio.editor.internal.support.internal.AngleMap<ShapeBase>());
      }

      this.chainGroups.get(shapeGroupId).set(shape.zzYHS(), shape);
   }

   private void copyRunProperties(InlineContext srcRun, InlineContext dstRun) {
      RunProperties srcProperties = srcRun.getRunPr_IInline();
      RunProperties dstProperties = dstRun.getRunPr_IInline();
      // Attribute 50 holds the run's style id; it is mapped on the direct properties and, when
      // zzMH is true, on the nested zzZ0L().zztz() collection too.
      this.copyStyleAttr(srcProperties, dstProperties, 50);
      if (srcRun.getRunPr_IInline().zzMH()) {
         this.copyStyleAttr(srcProperties.zzZ0L().zztz(), dstProperties.zzZ0L().zztz(), 50);
      }

      if (this.needsStyleCopy && this.shouldCopyRunProperties(srcRun)) {
         this.revisionCopier.zzX54(srcRun, dstRun);
      }
   }

   private void copyParagraph(Paragraph srcParagraph, Paragraph dstParagraph) {
      // A group key is registered only for a list paragraph, and only while the context's zzI5
      // collection is still empty.
      if (srcParagraph.isListItem() && this.context.zzI5().getCount() == 0) {
         this.context.zz7t(this.getListGroupKey(srcParagraph));
      }

      // Built-in styles are added before the style attribute is remapped, so copyStyleAttr can
      // find them in the destination.
      boolean hasStyle = srcParagraph.getParagraphAttrs().zzMH() && srcParagraph.getParagraphAttrs().zzZZn() != 0;
      if (hasStyle) {
         this.copyParagraphStyles(srcParagraph);
      }

      ParagraphFormat3 srcProperties = srcParagraph.getParagraphAttrs();
      ParagraphFormat3 dstProperties = dstParagraph.getParagraphAttrs();
      // Attribute 1000 holds the paragraph style id. The same style and list mapping is repeated
      // on the nested zzZ0L().zztz() collection when zzMH is true.
      this.copyStyleAttr(srcProperties, dstProperties, 1000);
      this.copyListAttributes(srcProperties, dstProperties);
      if (srcProperties.zzMH()) {
         WordAttrCollection srcAttrs = srcProperties.zzZ0L().zztz();
         WordAttrCollection dstAttrs = dstProperties.zzZ0L().zztz();
         this.copyStyleAttr(srcAttrs, dstAttrs, 1000);
         this.copyListAttributes((ParagraphFormat3) srcAttrs, (ParagraphFormat3) dstAttrs);
      }

      // The paragraph break's run properties carry their own style id under attribute 50 and are
      // mapped the same way as a run's.
      RunProperties srcRunProperties = srcParagraph.getParagraphBreakRunPr();
      RunProperties dstRunProperties = dstParagraph.getParagraphBreakRunPr();
      this.copyStyleAttr(srcRunProperties, dstRunProperties, 50);
      if (srcRunProperties.zzMH()) {
         this.copyStyleAttr(srcRunProperties.zzZ0L().zztz(), dstRunProperties.zzZ0L().zztz(), 50);
      }

      // Only in import mode 0 do the break run properties take values from the source paragraph's
      // first style via zzYWC.
      if (this.context.getImportMode() == 0) {
         dstRunProperties.zzZmG(srcParagraph.zzXRw(0).zzYWC());
      }

      // When zzeb holds and attribute 1320 is not set directly, the value the source paragraph
      // resolves for 1320 (default 0) is written onto the copy.
      if (dstProperties.zzeb() && !dstProperties.zzWU9(1320)) {
         dstProperties.set(1320, srcParagraph.zzWRF(1320, 0));
      }

      if (this.needsStyleCopy && this.shouldCopyParagraph(srcParagraph)) {
         this.revisionCopier.zzXAt(srcParagraph, dstParagraph);
      }
   }

   private void importStructuredTag(StructuredDocumentTag srcTag, StructuredDocumentTag dstTag) throws Exception {
      // The tag id is copied only across documents. The source-to-destination id pair goes into
      // the zzyS map the first time a source id is seen, which lets range ends be matched later.
      if (srcTag.getDocument() != dstTag.getDocument()) {
         dstTag.setId(srcTag.getId());
      }

      if (!this.context.zzyS().zzWU9(srcTag.getId())) {
         this.context.zzyS().zzXBT(srcTag.getId(), dstTag.getId());
      }

      if (srcTag.zzWef().getCount() != 0) {
         this.copyStyleAttr(srcTag.zzWef(), dstTag.zzWef(), 50);
      }

      if (srcTag.zzZPH().getCount() != 0) {
         this.copyStyleAttr(srcTag.zzZPH(), dstTag.zzZPH(), 50);
      }

      // Runs after the id mapping, so the placeholder and XML binding refer to the destination
      // tag.
      importBuildingBlock(dstTag, dstTag.getPlaceholder());
      this.copyXmlMapping(dstTag);
   }

   private void copyRangeMarker(Node srcNode, Node dstNode) throws Exception {
      // Type 29 is handled as a range start; every other node reaching here is handled as a range
      // end.
      if (srcNode.getNodeType() == 29) {
         StructuredDocumentTagRangeStart srcSdtStart = (StructuredDocumentTagRangeStart) srcNode;
         StructuredDocumentTagRangeStart dstSdtStart = (StructuredDocumentTagRangeStart) dstNode;
         // The start receives a detached deep clone of the source start's tag, and its id is taken
         // from that clone and recorded in the zzyS map.
         StructuredDocumentTag dstSdt = (StructuredDocumentTag) srcSdtStart.getStructuredDocumentTag().deepClone(false);
         dstSdtStart.setStructuredDocumentTag(dstSdt);
         dstSdtStart.setId(dstSdtStart.getStructuredDocumentTag().getId());
         this.context.zzyS().zzXBT(srcSdtStart.getId(), dstSdtStart.getId());
         this.copyXmlMapping(dstSdtStart.getStructuredDocumentTag());
      } else {
         StructuredDocumentTagRangeEnd srcSdtEnd = (StructuredDocumentTagRangeEnd) srcNode;
         StructuredDocumentTagRangeEnd dstSdtEnd = (StructuredDocumentTagRangeEnd) dstNode;
         // The end uses the recorded id when its start was imported earlier, otherwise it keeps
         // the source id.
         dstSdtEnd.setIdInternal(this.context.zzyS().zzWU9(srcSdtEnd.getId()) ? this.context.zzyS().get(srcSdtEnd.getId()) : srcSdtEnd.getId());
      }
   }

   private static void importBuildingBlock(StructuredDocumentTag sdt, BuildingBlock placeholder) {
      // A tag without a placeholder leaves the glossary untouched. With one, a glossary is created
      // in the destination if needed, the block is imported only when needsBlockImport agrees, and
      // zzXp3(true) is called in both cases.
      if (placeholder != null) {
         GlossaryDocument dstGlossary = getOrCreateGlossary(sdt.getDocument());
         if (needsBlockImport(dstGlossary, placeholder)) {
            BuildingBlock importedBb = (BuildingBlock) dstGlossary.importNode(placeholder, true);
            dstGlossary.appendChild(importedBb);
         }

         sdt.zzXp3(true);
      }
   }

   private static boolean needsBlockImport(GlossaryDocument glossary, BuildingBlock placeholder) {
      // A placeholder already in the destination glossary is never imported again. For type 2 it
      // is also skipped when any existing block matches by zzQ2 under zzdD.zzX54, or when
      // zzZeE.zzWMa accepts its name.
      if (placeholder.getDocument() == glossary) {
         return false;
      } else {
         if (placeholder.getType() == 2) {
            for (BuildingBlock bb : glossary.getBuildingBlocks()) {
               if (com.belvovio.editor.internal.c.a.w.internal.zzdD.zzX54(placeholder.zzQ2(), bb.zzQ2())) {
                  return false;
               }
            }

            if (zzZeE.zzWMa(placeholder.getName())) {
               return false;
            }
         }

         return true;
      }
   }

   private void copyXmlMapping(StructuredDocumentTag sdt) throws Exception {
      // Only mappings that are non-empty and have a store item id are handled. Nothing is done
      // when the destination already has a part with that id.
      if (!sdt.getXmlMapping().isEmpty() && com.belvovio.editor.internal.support.internal.StringUtils.isNotNullOrEmpty(sdt.getXmlMapping().getStoreItemId())) {
         CustomXmlPartCollection targetXmlParts = this.context.getTargetDocument().zzZPL().getCustomXmlParts();
         if (!hasXmlPartWithId(targetXmlParts, sdt.getXmlMapping().getStoreItemId())) {
            ArrayList<CustomXmlPart> matchingParts = findMatchingXmlParts(targetXmlParts, sdt.getXmlMapping());
            // Exactly one destination part matching the XPath, and without an embedded package,
            // makes the mapping point at that part. Zero or several matches fall through to
            // copying a part from the source.
            if (matchingParts.size() == 1 && !containsEmbeddedPackage(matchingParts.get(0), sdt.getXmlMapping())) {
               sdt.getXmlMapping().zzY5h(matchingParts.get(0).getId());
            } else {
               CustomXmlPartCollection sourceXmlParts = this.context.getSourceDocument().zzZPL().getCustomXmlParts();

               // The first source part that matches the XPath and passes zzW6k.zzZFw against the
               // source part with the mapped id is deep-cloned into the destination; the loop
               // stops after one copy.
               for (CustomXmlPart part : findMatchingXmlParts(sourceXmlParts, sdt.getXmlMapping())) {
                  if (com.belvovio.editor.internal.c.a.w.internal.zzW6k.zzZFw(part, sourceXmlParts.getById(sdt.getXmlMapping().getStoreItemId()))) {
                     targetXmlParts.add(part.deepClone());
                     break;
                  }
               }
            }
         }
      }
   }

   private static boolean hasXmlPartWithId(CustomXmlPartCollection parts, String storeItemId) {
      // Ids are compared with zz0D.zzWnM; false for an empty collection.
      for (CustomXmlPart part : parts) {
         if (com.belvovio.editor.internal.c.a.w.internal.zz0D.zzWnM(part.getId(), storeItemId)) {
            return true;
         }
      }

      return false;
   }

   private static GlossaryDocument getOrCreateGlossary(DocumentBase dstDoc) {
      // Node type 31 is taken as the glossary itself; any other destination is cast to Document
      // and its glossary is used or created.
      GlossaryDocument gd = dstDoc.getNodeType() == 31 ? (GlossaryDocument) dstDoc : ((Document) dstDoc).getGlossaryDocument();
      if (gd == null) {
         Document document = (Document) dstDoc;
         document.setGlossaryDocument(new GlossaryDocument());
         gd = document.getGlossaryDocument();
      }

      return gd;
   }

   private void copyIdInternal(zzY35 srcIdElement, zzY35 dstIdElement) {
      com.belvovio.editor.internal.c.a.w.internal.zzZNY idMap = this.context.zzX3s();
      // One map in the context serves every zzY35 node in the import. A looked-up value flagged by
      // zzZbs gets a fresh id from zzYGg, which is stored so later nodes with the same source id
      // share it.
      int dstNewId = idMap.get(srcIdElement.getIdInternal());
      if (com.belvovio.editor.internal.c.a.w.internal.zzZNY.zzZbs(dstNewId)) {
         dstNewId = this.context.getTargetDocument().zzYGg();
         idMap.set(srcIdElement.getIdInternal(), dstNewId);
      }

      dstIdElement.setIdInternal(dstNewId);
      // A parent id of -1 is left as it is; any other parent id is mapped through the same map.
      if (srcIdElement.getParentIdInternal() != -1) {
         dstIdElement.setParentIdInternal(idMap.get(srcIdElement.getParentIdInternal()));
      }
   }

   private void copyTheme() {
      // Nothing happens unless both documents are Document instances, and an existing destination
      // theme is never replaced.
      Document srcDocument = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(this.context.getSourceDocument(), Document.class);
      if (srcDocument == null) {
         return;
      }

      Document dstDocument = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(this.context.getTargetDocument(), Document.class);
      if (dstDocument == null) {
         return;
      }

      if (srcDocument.getThemeOrNull() != null && dstDocument.getThemeOrNull() == null) {
         dstDocument.zzY5k(srcDocument.getThemeOrNull().zzXpg());
      }
   }

   private void importBookmarkStart(BookmarkStart srcBookmark, BookmarkStart dstBookmark) {
      // Bookmarks that isGlossaryAncestorIgnored rejects are neither renamed nor recorded as used.
      if (!this.isGlossaryAncestorIgnored(srcBookmark)) {
         String toName = srcBookmark.getName();
         // A name already used in the destination or earlier in this import gets a unique suffix,
         // and the mapping lets the matching end take the same name. Duplicate "_GoBack" starts
         // are also queued for removal.
         if (this.getUsedBookmarkNames().contains(toName)) {
            if ("_GoBack".equals(srcBookmark.getName())) {
               com.belvovio.editor.internal.support.internal.ListUtil.add(this.bookmarkStarts, dstBookmark);
            }

            String uniqueName = this.makeUniqueBookmarkName(toName);
            this.getUsedBookmarkNames().add(uniqueName);
            this.renamedBookmarks.put(toName, uniqueName);
            dstBookmark.setName(uniqueName);
         } else {
            this.getUsedBookmarkNames().add(toName);
         }
      }
   }

   private boolean isGlossaryAncestorIgnored(Node node) {
      if (!(node.getDocument() instanceof GlossaryDocument)) {
         return false;
      } else {
         // Ancestor type 32 is cast to BuildingBlock. The bookmark is ignored when the current
         // import node is not inside that block (per zzYsF), unless the import is the nested kind
         // whose current node is the block itself.
         BuildingBlock buildingBlock = (BuildingBlock) node.getAncestor(32);
         if (buildingBlock == null) {
            return false;
         } else if (!this.context.getCurrentNode().zzYsF(buildingBlock) && (this.context.getCurrentNode() != buildingBlock || this.isTopLevelImport)) {
            return true;
         } else {
            return false;
         }
      }
   }

   private void importBookmarkEnd(BookmarkEnd srcBookmark, BookmarkEnd dstBookmark) {
      // Ends whose start was not renamed keep their name. A renamed "_GoBack" end is queued so
      // removeBookmarkPairs can pair it with its start.
      String bookmarkName = com.belvovio.editor.internal.support.internal.MapUtil.get(this.renamedBookmarks, srcBookmark.getName());
      if (bookmarkName != null) {
         if ("_GoBack".equals(srcBookmark.getName())) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(this.bookmarkEnds, dstBookmark);
         }

         dstBookmark.setName(bookmarkName);
         com.belvovio.editor.internal.support.internal.MapUtil.remove((Map) this.renamedBookmarks, (Object) srcBookmark.getName());
      }
   }

   private String makeUniqueBookmarkName(String name) {
      // Suffixes are tried from 0 upward until one is unused. Example: with "Intro" and "Intro_0"
      // in use, "Intro_1" is returned.
      int num = 0;

      while (true) {
         String fitName = com.belvovio.editor.internal.support.internal.StringFormatter.format("{0}_{1}", name, Integer.valueOf(num));
         if (!this.getUsedBookmarkNames().contains(fitName)) {
            return fitName;
         }

         ++num;
      }
   }

   private Style getRowStyle(Row dstRow) {
      // Attribute 4005 still holds the source style id at this point; it is resolved in the source
      // styles through zzZut with 11, then mapped into the destination styles.
      int srcStyleId = (Integer) dstRow.getRowAttrs().zzXwF(4005);
      Style srcStyle = this.context.getSourceStyles().zzZut(srcStyleId, 11);
      Style dstStyle = this.context.getTargetStyles().zzX54(this.context, srcStyle);
      return dstStyle;
   }

   private void copyStyleAttr(zzZET srcStyleSource, zzZET dstStyleSource, int styleAttr) {
      // A missing source style, or one for which zzW2l.zzVQR holds, removes the attribute from the
      // destination.
      int srcStyleId = (Integer) srcStyleSource.zzXwF(styleAttr);
      Style srcStyle = this.context.getSourceStyles().zzAt(srcStyleId, false);
      if (srcStyle != null && !zzW2l.zzVQR(srcStyle)) {
         int oldMode = this.context.getImportMode();
         // Mode 1 without ForceCopyStyles is switched to mode 0 for the style lookup and restored
         // afterwards.
         if (this.context.getImportMode() == 1 && !this.context.getImportOptions().getForceCopyStyles()) {
            this.context.setImportMode(0);
         }

         Style dstStyle = this.context.getTargetStyles().zzX54(this.context, srcStyle);
         // A mapped style with style identifier 0 also removes the attribute instead of storing
         // its id.
         if (dstStyle.getStyleIdentifier() == 0) {
            dstStyleSource.remove(styleAttr);
         } else {
            dstStyleSource.zz1t(styleAttr, dstStyle.getStyleId());
         }

         this.context.setImportMode(oldMode);
      } else {
         dstStyleSource.remove(styleAttr);
      }
   }

   private void copyListAttributes(ParagraphFormat3 srcProperties, ParagraphFormat3 dstProperties) {
      copyListFormat(srcProperties, dstProperties, this.context);
   }

   private void copyParagraphStyles(Paragraph srcParagraph) {
      this.copyBuiltInStyle(srcParagraph.zzXRw(0));
      this.copyBuiltInStyle(srcParagraph.zzXRw(1));
   }

   private void copyBuiltInStyle(Style srcStyle) {
      // Only built-in styles are handled. A style that already has a counterpart found by zzWLA is
      // skipped; otherwise a fresh copy with the same style identifier is taken from zzZ3h().zzY1X
      // and added.
      if (srcStyle.getBuiltIn()) {
         StyleCollection dstStyles = this.context.getTargetStyles();
         Style dstStyle = dstStyles.zzWLA(srcStyle);
         if (dstStyle != null) return;

         Style builtInStyle = dstStyles.zzZ3h().zzY1X(srcStyle.getStyleIdentifier(), false);
         dstStyles.addCopy(builtInStyle);
      }
   }

   private long getListGroupKey(Paragraph p) {
      // Long.MAX_VALUE is returned when the zzWFp option is on, and whenever there is no deeper
      // indented predecessor. Example: predecessor indent 360 and this paragraph 720 returns the
      // list's zzBT value.
      if (this.context.getImportOptions().zzWFp()) {
         return Long.MAX_VALUE;
      } else {
         Paragraph prevParagraph = findPrecedingNonEmptyParagraph(p);
         if (prevParagraph != null) {
            int pListIndent = getListIndent(p);
            int prevListIndent = getListIndent(prevParagraph);
            if (prevListIndent < pListIndent) {
               return p.getListFormat().getList().zzBT();
            }
         }

         return Long.MAX_VALUE;
      }
   }

   private static int getListIndent(zzZtt paragraph) {
      // Example: left indent 720 plus hanging 360 gives 1080.
      int leftIndent = ((Integer) paragraph.fetchParaAttr(1160)).intValue();
      int hangingIndent = ((Integer) paragraph.fetchParaAttr(1170)).intValue();
      return leftIndent + hangingIndent;
   }

   private static Paragraph findPrecedingNonEmptyParagraph(Paragraph current) {
      // Only earlier siblings of type 8 are checked, so paragraphs in other containers are never
      // found; null when none is non-empty.
      for (Node sibling = current.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
         if (sibling.getNodeType() == 8) {
            Paragraph precedingParagraph = (Paragraph) sibling;
            if (!isEmptyParagraph(precedingParagraph)) {
               return precedingParagraph;
            }
         }
      }

      return null;
   }

   private static boolean isEmptyParagraph(Paragraph p) {
      // A paragraph with no children counts as empty.
      for (Node node : (NodeCollection<Node>) p.getChildNodes(0, false)) {
         // Any child kind that fails zzWjW.zzZgE, other than a run (type 21), makes the paragraph
         // non-empty, as does a run with text.
         if (!zzWjW.zzZgE(node.getNodeType()) && node.getNodeType() != 21) {
            return false;
         }

         // Runs with null or empty text do not make the paragraph non-empty.
         if (node.getNodeType() == 21 && com.belvovio.editor.internal.support.internal.StringUtils.isNotNullOrEmpty(((Run) node).getText())) {
            return false;
         }
      }

      return true;
   }

   private boolean shouldCopyRunProperties(InlineContext run) {
      return this.shouldCopyParagraph(run.getParentParagraph_IInline());
   }

   private boolean shouldCopyParagraph(Paragraph paragraph) {
      // Every false result below means the revisionCopier is skipped for this paragraph or run: no
      // paragraph, a glossary document, or no parent story.
      if (paragraph == null) {
         return false;
      } else if (paragraph.getDocument() instanceof GlossaryDocument) {
         return false;
      } else {
         Story st = paragraph.getParentStory();
         if (st == null) {
            return false;
         } else {
            // Skipped when the current import node has type 1 or 2, the story type is not 1, and
            // IgnoreHeaderFooter is set.
            boolean isHeaderFooterBeingImported = this.context.getCurrentNode().getNodeType() == 1 || this.context.getCurrentNode().getNodeType() == 2;
            boolean paragraphIsInHeaderFooter = st.getStoryType() != 1;
            if (isHeaderFooterBeingImported && paragraphIsInHeaderFooter && this.context.getImportOptions().getIgnoreHeaderFooter()) {
               return false;
            } else {
               Node ancestorChainNode = paragraph.getParentNode();
               if (ancestorChainNode == null) {
                  return false;
               } else {
                  // The parent type checks and the text box check apply only when zzWjW.zzws
                  // accepts the parent and the current import node.
                  if (zzWjW.zzws(ancestorChainNode, this.context.getCurrentNode())) {
                     if (ancestorChainNode.getNodeType() == 20) {
                        return false;
                     }

                     if (ancestorChainNode.getNodeType() == 19) {
                        return false;
                     }

                     if (paragraph.zzWrx() instanceof Shape && this.shouldSkipTextBox(paragraph)) {
                        return false;
                     }
                  }

                  return true;
               }
            }
         }
      }
   }

   private boolean shouldSkipTextBox(Paragraph paragraph) {
      // IgnoreTextBoxes skips every paragraph whose zzWrx is a Shape; otherwise the shape's zzZWM
      // decides, and a non-Shape is skipped.
      if (this.context.getImportOptions().getIgnoreTextBoxes()) {
         return true;
      } else {
         Shape shape = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(paragraph.zzWrx(), Shape.class);
         if (shape == null) {
            return true;
         } else {
            return !shape.zzZWM();
         }
      }
   }

   private static void substituteFontNames(RunProperties runProperties, FontInfoCollection fontNames) {
      // The same substitution is applied to four font keys of the run properties.
      substituteFontName(runProperties, 230, fontNames);
      substituteFontName(runProperties, 235, fontNames);
      substituteFontName(runProperties, 270, fontNames);
      substituteFontName(runProperties, 240, fontNames);
   }

   private static void substituteFontName(RunProperties runProperties, int key, FontInfoCollection fontNames) {
      zzW9E fontValue = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(runProperties.get(key), zzW9E.class);
      // Only a font name that zzZ08.zzWbh rejects, and whose zzZmz is false, is replaced: by the
      // first font info with a matching name and a non-empty alternate name that zzWbh accepts.
      if (fontValue != null && !fontValue.zzZmz() && !com.belvovio.editor.internal.c.a.w.internal.zzZ08.zzWbh(fontValue.getName())) {
         for (FontInfo fontInfo : fontNames) {
            if (com.belvovio.editor.internal.c.a.w.internal.zz0D.zzWnM(fontValue.getName(), fontInfo.getName())
                  && fontInfo.getAltName().length() != 0
                  && com.belvovio.editor.internal.c.a.w.internal.zzZ08.zzWbh(fontInfo.getAltName())) {
               runProperties.set(key, zzW9E.zzZ9V(fontInfo.getAltName()));
               return;
            }
         }
      }
   }

   private boolean stylesMatch(Node srcNode) {
      StyleCollection srcStyles = this.context.getSourceStyles();
      StyleCollection dstStyles = this.context.getTargetStyles();
      Theme srcTheme = this.context.getSourceDocument().getThemeOrNull();
      Theme dstTheme = this.context.getTargetDocument().getThemeOrNull();
      // Default run properties of both documents are resolved against their themes and given font
      // substitution before comparing, so only the effective values decide the match.
      RunProperties srcDefaultRp = (RunProperties) srcStyles.zzAz().zzXuQ();
      RunProperties dstDefaultRp = (RunProperties) dstStyles.zzAz().zzXuQ();
      Theme.zzX54(srcTheme, srcDefaultRp);
      Theme.zzX54(dstTheme, dstDefaultRp);
      substituteFontNames(srcDefaultRp, this.context.getSourceDocument().getFontInfos());
      substituteFontNames(dstDefaultRp, this.context.getTargetDocument().getFontInfos());
      boolean mismatchDefault = !srcDefaultRp.zzZmG(dstDefaultRp, null) || !srcStyles.zzZUZ().zzZmG(dstStyles.zzZUZ(), null);
      // Style ids gathered from the whole subtree are checked in turn; the first difference
      // returns false, and true means every used style matches.
      java.util.LinkedHashSet attrsUsage = collectAttrIds(srcNode);
      Iterator iterator = attrsUsage.iterator();

      while (iterator.hasNext()) {
         Integer styleId = (Integer) iterator.next();
         Style srcStyle = srcStyles.getStyleById(styleId, false);
         if (srcStyle != null) {
            Style dstStyle = dstStyles.zzWLA(srcStyle);
            if (dstStyle != null) {
               int offset = 32;
               int listOffset = 64;
               // Offsets 32 and 64 are used by default; when the defaults differ, styles of type 1
               // use 33 and 65.
               if (mismatchDefault && srcStyle.getType() == 1) {
                  offset = 33;
                  listOffset = 65;
               }

               RunProperties srcRp = srcStyle.zzXwY(offset);
               RunProperties dstRp = dstStyle.zzXwY(offset);
               Theme.zzX54(srcTheme, srcRp);
               Theme.zzX54(dstTheme, dstRp);
               if (!srcRp.zzZmG(dstRp, Style.zzY9n)) {
                  return false;
               }

               // Styles of type 2 compare only their run properties; other types also compare
               // paragraph properties and lists.
               if (srcStyle.getType() != 2) {
                  if (!srcStyle.zzYO6(listOffset).zzZmG(dstStyle.zzYO6(listOffset), Style.zzY9n)) {
                     return false;
                  }

                  if (!this.listsMatch(srcStyle.zzY6m(), dstStyle.zzY6m())) {
                     return false;
                  }
               }
            } else if (srcStyle.getBuiltIn() && srcStyle.getNextStyleIndex() != 12287) {
               return false;
            }
         }
      }

      return true;
   }

   private boolean listsMatch(List srcList, List dstList) {
      // zzW6k.zzZzw is checked first and returns false; zzW6k.zz1t returns true next.
      if (com.belvovio.editor.internal.c.a.w.internal.zzW6k.zzZzw(srcList, dstList)) {
         return false;
      } else if (com.belvovio.editor.internal.c.a.w.internal.zzW6k.zz1t(srcList, dstList)) {
         return true;
      } else if (srcList.getListId() != dstList.getListId() && !this.context.getImportOptions().getKeepSourceNumbering()) {
         return true;
      } else {
         zzZGY listTmpl = this.context.getTargetLists().zzXa1(srcList.zzUd().zzBT());
         // Otherwise a destination template found by the source's zzUd().zzBT() that the context
         // accepts through zzX0j decides true; failing that, equals decides.
         return listTmpl != null && this.context.zzX0j(listTmpl.zzBT()) ? true : srcList.equals(dstList);
      }
   }

   private static java.util.LinkedHashSet<Integer> collectAttrIds(Node srcNode) {
      java.util.LinkedHashSet<Integer> attrsUsage = new java.util.LinkedHashSet<Integer>();
      collectAttrIdsRecursive(srcNode, attrsUsage);
      // Style id 0 is added for inline nodes besides the ids gathered from their properties.
      if (srcNode instanceof InlineContext) {
         attrsUsage.add(0);
      }

      return attrsUsage;
   }

   private static void collectAttrIdsRecursive(Node srcNode, java.util.LinkedHashSet<Integer> result) {
      // Children are visited first, in iteration order; the LinkedHashSet drops repeated ids and
      // keeps first-seen order.
      if (srcNode.isComposite()) {
         Iterator iterator = ((CompositeNode) srcNode).iterator();

         while (iterator.hasNext()) {
            Node curr = (Node) iterator.next();
            collectAttrIdsRecursive(curr, result);
         }
      }

      InlineContext inlineNode = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(srcNode, InlineContext.class);
      if (inlineNode != null) {
         // Inline nodes contribute attribute 50 and paragraphs (type 8) attribute 1000; other
         // nodes add nothing themselves.
         addAttrIds(result, inlineNode.getRunPr_IInline(), 50);
      } else if (srcNode.getNodeType() == 8) {
         addAttrIds(result, ((Paragraph) srcNode).getParagraphAttrs(), 1000);
      }
   }

   private static void addAttrIds(java.util.LinkedHashSet<Integer> collectedAttrsUsage, WordAttrCollection styleSource, int attr) {
      // Values read through zzWHc with 0 and with 1 are both added.
      collectedAttrsUsage.add((Integer) styleSource.zzWHc(attr, 0));
      collectedAttrsUsage.add((Integer) styleSource.zzWHc(attr, 1));
   }

   private static ArrayList<CustomXmlPart> findMatchingXmlParts(CustomXmlPartCollection sourceXmlParts, XmlMapping mapping) throws Exception {
      ArrayList<CustomXmlPart> matchingParts = new ArrayList<CustomXmlPart>();

      for (CustomXmlPart part : sourceXmlParts) {
         // A part matches when evaluating the mapping's XPath with its prefix mappings on the part
         // data returns at least one node.
         if (zzXkc.zzX54(part.getData(), mapping.getXPath(), mapping.getPrefixMappings(), null, null).size() > 0) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(matchingParts, part);
         }
      }

      return matchingParts;
   }

   // True when the mapped XML holds an embedded package in a loadable format.
   private static boolean containsEmbeddedPackage(CustomXmlPart part, XmlMapping mapping) throws Exception {
      // Only a non-empty result whose XML text contains "<pkg:package" is checked further, and any
      // detected load format other than 255 and 62 counts; the stream is closed in the finally
      // block.
      ArrayList nodes = zzXkc.zzX54(part.getData(), mapping.getXPath(), mapping.getPrefixMappings(), null, null);
      if (nodes.size() > 0) {
         String xml = zzXkc.zzWLA(nodes);
         if (com.belvovio.editor.internal.support.internal.StringUtils.isNotNullOrEmpty(xml) && xml.contains("<pkg:package")) {
            com.belvovio.editor.internal.c.a.w.internal.zzX6K stream = new com.belvovio.editor.internal.c.a.w.internal.zzX6K(
                  com.belvovio.editor.internal.c.a.w.internal.zzYal.zzZ9g().zzWXn(xml));

            try {
               int detectedFormat = FileFormatUtil.zzWNE(stream).getLoadFormat();
               return detectedFormat != 255 && detectedFormat != 62;
            } finally {
               stream.close();
            }
         }
      }

      return false;
   }

   final StyleImportContext getContext() {
      return this.context;
   }

   private java.util.LinkedHashSet<String> getUsedBookmarkNames() {
      // Seeded once from every node of type 9 in the destination, read as BookmarkStart names.
      if (this.usedBookmarkNames == null) {
         this.usedBookmarkNames = new java.util.LinkedHashSet<String>();

         for (BookmarkStart bmStart : (NodeCollection<BookmarkStart>) this.context.getTargetDocument().getChildNodes(9, true)) {
            this.usedBookmarkNames.add(bmStart.getName());
         }
      }

      return this.usedBookmarkNames;
   }

   private int getMaxZOrder() {
      // Scans all nodes of types 18 and 17 in the destination once; starting from 0 means negative
      // z-orders leave the maximum at 0.
      if (this.maxZOrder == Integer.MIN_VALUE) {
         this.maxZOrder = 0;
         Iterator iterator = this.context.getTargetDocument().zzY5k(new int[]{18, 17}, true).iterator();

         while (iterator.hasNext()) {
            Node nd = (Node) iterator.next();
            int shapeZorder = ((ShapeBase) nd).getZOrder();
            if (shapeZorder > this.maxZOrder) {
               this.maxZOrder = shapeZorder;
            }
         }
      }

      return this.maxZOrder;
   }
}
