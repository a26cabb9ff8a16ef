/*
 * Builds and keeps the shape tree for a SmartArt diagram. The constructor creates a layout drawing
 * from the diagram layout definition and flattens its layout nodes into allNodes. It then places
 * the shape of every node that has one in a fully locked group shape on the slide, and gives each
 * node a style label, color index and color count within its label group. recalculateLayout sizes
 * the root node to the SmartArt's width and height, lays it out, rescales when needed and applies
 * offsets. resetNodeIndices uses the labels, indexes and counts stored by assignColors to resolve
 * each shape's fill, line and font colors.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.markup.elements.ColorChoice4;
import com.belvovio.editor.internal.markup.elements.ColorScheme3;
import com.belvovio.editor.internal.markup.elements.ColorTransform2;
import com.belvovio.editor.internal.markup.elements.DiagramElement;
import com.belvovio.editor.internal.markup.elements.DiagramLayoutNode;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PercentValue4;
import com.belvovio.editor.internal.markup.elements.StyleReferences;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Owned by a SmartArt, which is the DomObject parent. Holds the layout drawing, its root layout
 * node, the flattened node list and the group shape that receives the generated shapes.
 */
class SmartArtBuilder extends DomObject<SmartArt> {
   public final ContainerNode getDrawing() {
      return this.drawing;
   }

   public final SmartArt getSmartArt() {
      return this.parent;
   }

   public final GroupShape getGroupShape() {
      return this.groupShape;
   }

   /**
    * Holds the size set by the last recalculateLayout call; before that call it is a
    * default-constructed SizeD.
    */
   public final SizeD getCanvasSize() {
      return this.canvasSize;
   }

   /**
    * Order matters here. The drawing is updated with the element before its first child is taken
    * as the root. Shapes are collected only after the node list is built, and each shape is
    * parented to the group before assignColors reads its node.
    */
   public SmartArtBuilder(SmartArt smartArt, DiagramLayoutNode dgm, Element2 element) {
      super(smartArt);
      this.drawing = (ContainerNode)RenderNode.create(this, dgm, null);
      this.getDrawing().update(null, element);
      // The drawing's first child becomes the root layout node. The element is also added to the
      // root's element list, so code that prefers getElements over getElement sees it.
      this.rootNode = (LayoutNode)this.getDrawing().getChildren3().get_Item(0);
      this.rootNode.getElements().addItem(element);
      this.allNodes = new List<LayoutNode>();
      // Unordered walk: every descendant is listed in plain depth-first order, unlike
      // collectShapes, which moves horizontal auto-fit children last.
      collectNodes(this.rootNode, this.allNodes, false);
      this.groupShape = new GroupShape((ShapeCollection)this.getSmartArt().getSlide().getShapes());
      GroupShapeLock lock = (GroupShapeLock)this.groupShape.getShapeLock();
      lock.setGroupingLocked(true);
      lock.setPositionLocked(true);
      lock.setRotationLocked(true);
      lock.setSizeLocked(true);
      lock.setUngroupingLocked(true);
      ShapeCollection parentShapes = (ShapeCollection)this.groupShape.getShapes();
      List<SmartArtLayoutNode> shapes = this.collectShapes();
      Iterator shapeIterator = shapes.iterator();

      try {
         while(shapeIterator.hasNext()) {
            SmartArtLayoutNode item = (SmartArtLayoutNode)shapeIterator.next();
            SmartArtShape shape = item.getShape();
            // Each collected shape gets the group's collection as its parent before being added,
            // and its shape info is then linked back to the shape.
            shape.setParentCollection(parentShapes);
            parentShapes.addInternal(shape);
            shape.getShapeInfo().setShape(shape);
         }
      } finally {
         // Disposes the iterator when it implements IDisposable, even if the loop throws; the same
         // pattern guards every iteration in this class.
         if (TypeHelper.isDisposableIterator(shapeIterator, IDisposable.class)) {
            ((IDisposable)shapeIterator).dispose();
         }

      }

      // Colors are assigned in the sorted order returned by collectShapes, so that order decides
      // each node's index within its label group.
      this.assignColors(shapes);
   }

   private final ContainerNode drawing;
   private final LayoutNode rootNode;
   private final List<LayoutNode> allNodes;
   private final GroupShape groupShape;
   private SizeD canvasSize = new SizeD();

   public final void applyDataModelChange(DiagramDataModel diagramElements) {
      this.rootNode.applyDataModel(diagramElements);
   }

   public final void applyLayoutChange(ListItemCollection layoutElements) {
      this.rootNode.applyLayout(layoutElements);
   }

   /**
    * Hands the shared allNodes list to the item, so whatever it adds there is seen by
    * findNodeByName, clearShapeText, resetNodeIndices and getMaxLevel.
    */
   public final void applyNode(SmartArtNode item) {
      item.collectShapes(this.allNodes);
   }

   /**
    * Linear search over allNodes that returns the first node whose name equals name. Returns null
    * when nothing matches or the list is empty.
    */
   public final LayoutNode findNodeByName(String name) {
      Iterator iterator = this.allNodes.iterator();

      LayoutNode node;
      try {
         do {
            if (!iterator.hasNext()) {
               return null;
            }

            node = (LayoutNode)iterator.next();
         } while(!StringHelper.areEqual(node.getName(), name));

         return node;
      } finally {
         if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }
   }

   /**
    * The root is sized to the SmartArt's current width and height, then the drawing is laid out
    * and flushed. Next the root's engine may rescale the children; only when it reports a rescale
    * are node states reset, temporary values applied and the children flushed again. Offsets and
    * child adjustment always run last, on the final sizes.
    */
   public final void recalculateLayout() {
      this.canvasSize = new SizeD(this.getSmartArt().getWidth(), this.getSmartArt().getHeight());
      this.rootNode.reset();
      this.rootNode.setValue(61, this.getCanvasSize().getWidth());
      this.rootNode.setValue(15, this.getCanvasSize().getHeight());
      this.getDrawing().performLayout();
      this.getDrawing().flushChildren();
      boolean rescale = this.rootNode.getEngine().scaleChildren(this.rootNode, this.getCanvasSize().copy());
      if (rescale) {
         this.rootNode.resetNodeState();
         this.rootNode.applyTempValues();
         this.getDrawing().flushChildren();
      }

      this.rootNode.applyOffsets();
      this.rootNode.adjustChildren();
   }

   /**
    * Re-runs text layout only for nodes whose shape has a text frame with non-empty text. Nodes
    * without a shape, without a frame or with empty text are skipped.
    */
   public final void clearShapeText() {
      Iterator iterator = this.allNodes.iterator();

      try {
         while(iterator.hasNext()) {
            LayoutNode node = (LayoutNode)iterator.next();
            SmartArtShape shape = node.getNodeState().getShape();
            if (shape != null && shape.getInternalTextFrame() != null && !StringHelper.areEqual(shape.getInternalTextFrame().getText(), StringHelper.EMPTY)) {
               node.getNodeState().layoutText();
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

   }

   /**
    * Nodes that have a shape get their colors and style references through applyStyle. Nodes
    * without a shape have their color index and count reset to 0.
    */
   public final void resetNodeIndices() {
      Iterator iterator = this.allNodes.iterator();

      try {
         while(iterator.hasNext()) {
            LayoutNode node = (LayoutNode)iterator.next();
            if (node.getNodeState().getShape() != null) {
               this.applyStyle(node);
            } else {
               node.getPresentationInfo().getColorInfo().setColorIndex(0);
               node.getPresentationInfo().getColorInfo().setColorCount(0);
            }
         }

      } finally {
         if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }
   }

   /**
    * Returns Integer.MIN_VALUE when allNodes is empty; otherwise returns the largest node level.
    */
   final int getMaxLevel() {
      int maxLevel = Integer.MIN_VALUE;
      Iterator iterator = this.allNodes.iterator();

      try {
         while(iterator.hasNext()) {
            LayoutNode node = (LayoutNode)iterator.next();
            if (maxLevel < node.getLevel()) {
               maxLevel = node.getLevel();
            }
         }
      } finally {
         if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      return maxLevel;
   }

   /**
    * Walks the ordered node list, in which horizontal auto-fit children come last, and keeps only
    * node states that have a shape. It numbers them 0, 1, 2 in visit order and then sorts them
    * with the list's own sort. For example, shaped nodes A, B and C visited in reverse get C=0,
    * B=1 and A=2 before the sort.
    */
   private List<SmartArtLayoutNode> collectShapes() {
      List<SmartArtLayoutNode> nodes = new List();
      boolean reverse = this.getDrawing().getSize() == 2;
      List<LayoutNode> layoutNodes = new List();
      collectNodes(this.rootNode, layoutNodes, true);
      int count = layoutNodes.size();
      int index = 0;

      // Walk the nodes backwards when the drawing asks for reversed order.
      for(int i = reverse ? count - 1 : 0; reverse ? i >= 0 : i < count; i += reverse ? -1 : 1) {
         LayoutNode node = (LayoutNode)layoutNodes.get_Item(i);
         SmartArtLayoutNode nodeState = node.getNodeState();
         if (nodeState.getShape() != null) {
            nodes.addItem(nodeState);
            nodeState.setIndex(index++);
         }
      }

      nodes.sort();
      return nodes;
   }

   /**
    * Runs in two passes. First, each node gets a style label, which is its context label or, when
    * that is empty, the default from buildNodeName; it is grouped by that label and marked
    * unindexed. Second, unindexed nodes in each group take consecutive indexes, and nodes sharing
    * the same element get the same index. Example: in group [A, B, C], where B shares A's element,
    * A=0, B=0, C=1 and the count is 2.
    */
   private void assignColors(List<SmartArtLayoutNode> nodes) {
      Dictionary<String, List<LayoutNode>> colorGroups = new Dictionary();
      Iterator nodeIterator = nodes.iterator();

      try {
         while(nodeIterator.hasNext()) {
            SmartArtLayoutNode nodeState = (SmartArtLayoutNode)nodeIterator.next();
            String colors = nodeState.getNode().getContext().getStyleLabel();
            if (StringHelper.isNullOrEmpty(colors)) {
               colors = buildNodeName(nodeState.getNode());
            }

            nodeState.getNode().getPresentationInfo().getColorInfo().setStyleLabel(colors);
            if (!colorGroups.containsKey(colors)) {
               List<LayoutNode> group = new List();
               group.addItem(nodeState.getNode());
               colorGroups.addItem(colors, group);
            } else {
               ((List)colorGroups.get_Item(colors)).addItem(nodeState.getNode());
            }

            // -1 marks a node as not yet indexed. The second pass assigns only nodes still at -1,
            // so a node that got an index through a partner keeps it.
            nodeState.getNode().getPresentationInfo().getColorInfo().setColorIndex(-1);
         }
      } finally {
         if (TypeHelper.isDisposableIterator(nodeIterator, IDisposable.class)) {
            ((IDisposable)nodeIterator).dispose();
         }

      }

      Iterator groupsIterator = colorGroups.getValues().iterator();

      try {
         while(groupsIterator.hasNext()) {
            List<LayoutNode> group = (List)groupsIterator.next();
            int colorIndex = 0;

            for(int i = 0; i < group.size(); ++i) {
               LayoutNode node = (LayoutNode)group.get_Item(i);
               if (node.getPresentationInfo().getColorInfo().getColorIndex() == -1) {
                  node.getPresentationInfo().getColorInfo().setColorIndex(colorIndex);
                  // The first entry of the node's element list is preferred over its own element,
                  // the same choice buildNodeName makes.
                  Element2 element = node.getElements().size() > 0 ? (Element2)node.getElements().get_Item(0) : node.getElement();
                  // For type-3 elements, only the node's last child can share the index, and only
                  // if it carries the same element and is horizontal. That child need not belong
                  // to this group.
                  if (element.getType() == 3) {
                     LayoutNode child = node.getLastChild();
                     if (child != null && (child.getElements().containsItem(element) || child.getElement() == element) && child.getNodeState().isHorizontal()) {
                        child.getPresentationInfo().getColorInfo().setColorIndex(colorIndex);
                     }
                  } else {
                     Iterator otherIterator = group.iterator();

                     try {
                        while(otherIterator.hasNext()) {
                           LayoutNode other = (LayoutNode)otherIterator.next();
                           if (other != node && (other.getElements().containsItem(element) || other.getElement() == element)) {
                              other.getPresentationInfo().getColorInfo().setColorIndex(colorIndex);
                           }
                        }
                     } finally {
                        if (TypeHelper.isDisposableIterator(otherIterator, IDisposable.class)) {
                           ((IDisposable)otherIterator).dispose();
                        }

                     }
                  }

                  ++colorIndex;
               }
            }

            Iterator groupIterator = group.iterator();

            try {
               while(groupIterator.hasNext()) {
                  LayoutNode member = (LayoutNode)groupIterator.next();
                  // Every member, including nodes indexed through a partner, gets the number of
                  // indexes handed out in the group, which resolveFillColor uses as the blend
                  // range.
                  member.getPresentationInfo().getColorInfo().setColorCount(colorIndex);
               }
            } finally {
               if (TypeHelper.isDisposableIterator(groupIterator, IDisposable.class)) {
                  ((IDisposable)groupIterator).dispose();
               }

            }
         }

      } finally {
         if (TypeHelper.isDisposableIterator(groupsIterator, IDisposable.class)) {
            ((IDisposable)groupsIterator).dispose();
         }

      }
   }

   /**
    * Each lookup tries the stored style label first and falls back to the generated default name
    * on its own. Nothing happens unless both a quick-style entry and a color-definition entry are
    * found.
    */
   private void applyStyle(LayoutNode node) {
      SmartArtLayoutNode nodeState = node.getNodeState();
      SmartArtShape shape = nodeState.getShape();
      boolean isTextOnly = nodeState.isTextAnchored();
      String styleName = node.getPresentationInfo().getColorInfo().getStyleLabel();
      String generatedStyle = buildNodeName(node);
      // findColorScheme searches the quick-style labels for the style references; findStyle
      // searches the color-definition labels for the color lists.
      DiagramElement diagramToUse = this.findColorScheme(styleName);
      if (diagramToUse == null) {
         diagramToUse = this.findColorScheme(generatedStyle);
      }

      ColorScheme3 schemeToUse = this.findStyle(styleName);
      if (schemeToUse == null) {
         schemeToUse = this.findStyle(generatedStyle);
      }

      if (diagramToUse != null && schemeToUse != null) {
         NamedObject currentFillRef = diagramToUse.getStyle().getFillRef().getColor();
         NamedObject currentLnRef = diagramToUse.getStyle().getLnRef().getColor();
         NamedObject currentFontRef = diagramToUse.getStyle().getFontRef().getColor();
         // The shared definition's colors and indexes are saved before being overwritten. Without
         // the restore below, later shapes with the same label would start from this shape's
         // colors.
         long currentFillIdx = diagramToUse.getStyle().getFillRef().getIndex();
         long currentLnIdx = diagramToUse.getStyle().getLnRef().getIndex();
         byte currentFontIdx = diagramToUse.getStyle().getFontRef().getIndex();
         int colorIndex = node.getPresentationInfo().getColorInfo().getColorIndex();
         int numColorItems = node.getPresentationInfo().getColorInfo().getColorCount();
         StyleReferences overriddenRefs = shape.getShapeInfo().getStyleSource().getStyleReferences();
         // Style references stored on the shape take precedence over the color definition for fill
         // and line. Otherwise the fill color comes from the scheme, and text-anchored nodes get
         // fill index 0.
         if (overriddenRefs != null) {
            diagramToUse.getStyle().getFillRef().setColor(overriddenRefs.getFillRef().getColor());
            diagramToUse.getStyle().getFillRef().setIndex(overriddenRefs.getFillRef().getIndex());
         } else if (schemeToUse.getFillColors() != null) {
            NamedObject color = this.resolveFillColor(schemeToUse.getFillColors(), colorIndex, numColorItems);
            if (color != null) {
               diagramToUse.getStyle().getFillRef().setColor(color);
            }

            if (isTextOnly) {
               diagramToUse.getStyle().getFillRef().setIndex(0L);
            }
         }

         if (overriddenRefs != null) {
            diagramToUse.getStyle().getLnRef().setColor(overriddenRefs.getLnRef().getColor());
            diagramToUse.getStyle().getLnRef().setIndex(overriddenRefs.getLnRef().getIndex());
         } else if (schemeToUse.getLineColors() != null) {
            // The mask keeps the low 32 bits of the line index. Text-anchored nodes whose line
            // index is 0 take their line color from the fill list, and the index is raised to 1
            // when a color results.
            ColorChoice4 fillColors = isTextOnly && (diagramToUse.getStyle().getLnRef().getIndex() & 4294967295L) == 0L ? schemeToUse.getFillColors() : schemeToUse.getLineColors();
            NamedObject color = this.resolveFillColor(fillColors, colorIndex, numColorItems);
            if (color != null) {
               diagramToUse.getStyle().getLnRef().setColor(color);
               if (isTextOnly && (diagramToUse.getStyle().getLnRef().getIndex() & 4294967295L) == 0L) {
                  diagramToUse.getStyle().getLnRef().setIndex(1L);
               }
            }
         }

         if (schemeToUse.getTextFillColors() != null) {
            NamedObject color = this.resolveFillColor(schemeToUse.getTextFillColors(), colorIndex, numColorItems);
            // When the text fill list gives no color, the shape's own font reference is applied
            // only for shapes not of type 8. A type-8 shape in that case gets null as its font
            // color.
            if (color == null && shape.getShapeType() != 8) {
               if (overriddenRefs != null) {
                  diagramToUse.getStyle().getFontRef().setColor(overriddenRefs.getFontRef().getColor());
                  diagramToUse.getStyle().getFontRef().setIndex(overriddenRefs.getFontRef().getIndex());
               }
            } else {
               diagramToUse.getStyle().getFontRef().setColor(color);
            }
         } else if (overriddenRefs != null) {
            diagramToUse.getStyle().getFontRef().setColor(overriddenRefs.getFontRef().getColor());
            diagramToUse.getStyle().getFontRef().setIndex(overriddenRefs.getFontRef().getIndex());
         }

         ShapeStyleApplier.applyStyleReferences(shape, diagramToUse.getStyle());
         // Restore the shared style definition after it was applied to this shape.
         diagramToUse.getStyle().getFillRef().setColor(currentFillRef);
         diagramToUse.getStyle().getLnRef().setColor(currentLnRef);
         diagramToUse.getStyle().getFontRef().setColor(currentFontRef);
         diagramToUse.getStyle().getFillRef().setIndex(currentFillIdx);
         diagramToUse.getStyle().getLnRef().setIndex(currentLnIdx);
         diagramToUse.getStyle().getFontRef().setIndex(currentFontIdx);
      }
   }

   private DiagramElement findColorScheme(String name) {
      for (DiagramElement item : this.getSmartArt().getDiagramParts().getQuickStyle().getStyleLabels()) {
         if (StringHelper.areEqual(item.getName(), name)) {
            return item;
         }
      }

      return null;
   }

   private ColorScheme3 findStyle(String name) {
      for (ColorScheme3 item : this.getSmartArt().getDiagramParts().getColorsDefinition().getColorLabels()) {
         if (StringHelper.areEqual(item.getName(), name)) {
            return item;
         }
      }

      return null;
   }

   /**
    * Method 0 gives no color, so the result is null. With two or more choices, method 2 blends the
    * first two with interpolateColorCentered and method 1 blends them linearly. Any other method
    * cycles the list by colorIndex modulo its size, so index 5 of 3 choices picks entry 2. A
    * single choice is used as it is, and a color that resolves to EMPTY also gives null.
    */
   private NamedObject resolveFillColor(ColorChoice4 choice, int colorIndex, int numColorItems) {
      Color2 color = Color2.EMPTY.copy();
      if (choice.getMethod() != 0) {
         if (choice.getColorChoices().size() > 1) {
            ColorFormat color0 = toColorFormat((NamedObject)choice.getColorChoices().get_Item(0));
            ColorFormat color1 = toColorFormat((NamedObject)choice.getColorChoices().get_Item(1));
            if (choice.getMethod() == 2) {
               this.interpolateColorCentered(color0, color1, colorIndex, numColorItems).copyTo(color);
            } else if (choice.getMethod() == 1) {
               this.interpolateColor(color0, color1, colorIndex, numColorItems).copyTo(color);
            } else {
               toColorFormat((NamedObject)choice.getColorChoices().get_Item(colorIndex % choice.getColorChoices().size())).resolveColor(this.getSmartArt().getSlide(), null).copyTo(color);
            }
         } else if (choice.getColorChoices().size() > 0) {
            toColorFormat((NamedObject)choice.getColorChoices().get_Item(0)).resolveColor(this.getSmartArt().getSlide(), null).copyTo(color);
         }
      }

      NamedObject result = null;
      if (!Color2.areEqual(color, Color2.EMPTY)) {
         ColorTransform2 colorTransform = new ColorTransform2();
         // Packs 8-bit red, green and blue into one 24-bit value; for example R=255, G=128, B=0
         // gives 0xFF8000.
         long rgb = (long)(((long)(color.getR() & 255) << 16 | (long)(color.getG() & 255) << 8 | (long)(color.getB() & 255)) & 4294967295L);
         colorTransform.setValue(rgb);
         // Only colors that are not fully opaque get an alpha transform, written as a percentage,
         // so alpha 128 becomes about 50.2.
         if ((color.getA() & 255) != 255) {
            PercentValue4 alphaPercent = new PercentValue4();
            alphaPercent.setValue((float)((double)(color.getA() & 255) * 100.0D / 255.0D));
            colorTransform.addTransform(new NamedObject("alpha", alphaPercent));
         }

         result = new NamedObject("srgbClr", colorTransform);
      }

      return result;
   }

   /**
    * Blends in HSL space with t = index/(total-1), so index 0 gives color1 and the last index
    * gives color2; index 1 of 3 gives t=0.5. With total 0 the first color's base color is returned
    * unblended, and with total 1 t stays 0. Alpha is blended linearly as well.
    */
   private Color2 interpolateColor(ColorFormat color1, ColorFormat color2, int index, int total) {
      if (total == 0) {
         return color1.getBaseColor();
      } else {
         FloatColor c1 = color1.toFloatColor(this.getSmartArt().getSlide());
         FloatColor c2 = color2.toFloatColor(this.getSmartArt().getSlide());
         float h1 = 0.0F;
         float s1 = 0.0F;
         float l1 = 0.0F;
         float h2 = 0.0F;
         float s2 = 0.0F;
         float l2 = 0.0F;
         float[] hue1 = new float[]{0.0F};
         float[] saturation1 = new float[]{0.0F};
         float[] lightness1 = new float[]{0.0F};
         ColorFormat.rgbToHsl(c1.red, c1.green, c1.blue, hue1, saturation1, lightness1);
         h1 = hue1[0];
         s1 = saturation1[0];
         l1 = lightness1[0];
         float[] hue2 = new float[]{0.0F};
         float[] saturation2 = new float[]{0.0F};
         float[] lightness2 = new float[]{0.0F};
         ColorFormat.rgbToHsl(c2.red, c2.green, c2.blue, hue2, saturation2, lightness2);
         h2 = hue2[0];
         s2 = saturation2[0];
         l2 = lightness2[0];
         float t = total - 1 == 0 ? 0.0F : (float)index / (float)(total - 1);
         float mt = 1.0F - t;
         float h = mt * h1 + t * h2;
         float s = mt * s1 + t * s2;
         float l = mt * l1 + t * l2;
         FloatColor interpolatedColor = ColorFormat.hslToRgb(h, s, l);
         float a = mt * c1.alpha + t * c2.alpha;
         interpolatedColor.alpha = a;
         return interpolatedColor.toArgb();
      }
   }

   // Blends towards the second color up to the middle index and back towards the first one after it.
   private Color2 interpolateColorCentered(ColorFormat color1, ColorFormat color2, int index, int total) {
      FloatColor c1 = color1.toFloatColor(this.getSmartArt().getSlide());
      FloatColor c2 = color2.toFloatColor(this.getSmartArt().getSlide());
      float h1 = 0.0F;
      float s1 = 0.0F;
      float l1 = 0.0F;
      float h2 = 0.0F;
      float s2 = 0.0F;
      float l2 = 0.0F;
      float[] hue1 = new float[]{0.0F};
      float[] saturation1 = new float[]{0.0F};
      float[] lightness1 = new float[]{0.0F};
      ColorFormat.rgbToHsl(c1.red, c1.green, c1.blue, hue1, saturation1, lightness1);
      h1 = hue1[0];
      s1 = saturation1[0];
      l1 = lightness1[0];
      float[] hue2 = new float[]{0.0F};
      float[] saturation2 = new float[]{0.0F};
      float[] lightness2 = new float[]{0.0F};
      ColorFormat.rgbToHsl(c2.red, c2.green, c2.blue, hue2, saturation2, lightness2);
      h2 = hue2[0];
      s2 = saturation2[0];
      l2 = lightness2[0];
      // mid = ceil(total/2), and the weight of color2 rises as index/mid below mid and falls after
      // it. For total 5 (mid 3) the weights are 0, 0.33, 0.67, then 0.67 (offset 3-3+1=1) and
      // 0.33. For total 4 (mid 2) they are 0, 0.5, 1, 0.5.
      int mid = TypeHelper.toInt(MathHelper.ceiling((double)((float)total / 2.0F)), 14);
      boolean second = index >= mid;
      int offsetIndex;
      float t;
      float mt;
      if (second) {
         offsetIndex = index - mid + total % 2;
         t = mid == 0 ? 0.0F : (float)offsetIndex / (float)mid;
         mt = t;
         t = 1.0F - t;
      } else {
         offsetIndex = index;
         t = mid == 0 ? 0.0F : (float)offsetIndex / (float)mid;
         mt = 1.0F - t;
      }

      float h = mt * h1 + t * h2;
      float s = mt * s1 + t * s2;
      float l = mt * l1 + t * l2;
      FloatColor interpolatedColor = ColorFormat.hslToRgb(h, s, l);
      float a = mt * c1.alpha + t * c2.alpha;
      interpolatedColor.alpha = a;
      return interpolatedColor.toArgb();
   }

   /**
    * Fills a new ColorFormat, built with a null argument, from the color element so it can be
    * resolved against the slide.
    */
   private static ColorFormat toColorFormat(NamedObject element) {
      ColorFormat fmt = new ColorFormat(null);
      ColorTransforms.applyColorElement(fmt, element);
      return (ColorFormat)fmt;
   }

   // When ordered, horizontal auto-fit children are collected after their siblings.
   private static void collectNodes(LayoutNode node, List<LayoutNode> nodes, boolean parent) {
      // The node itself is always listed before any of its descendants.
      nodes.addItem(node);
      // In ordered mode children are walked twice: first those that are not both horizontal and
      // auto-fit, then only those that are. For example, children [A (horizontal auto-fit), B]
      // give the node, then B's subtree, then A's subtree.
      if (parent) {
         Iterator childIterator = node.getChildren4().iterator();

         try {
            while(childIterator.hasNext()) {
               LayoutNode item = (LayoutNode)childIterator.next();
               if (!item.getNodeState().isHorizontal() || !TypeHelper.isInstance2(item.getEngine(), AutoFitLayout.class)) {
                  collectNodes(item, nodes, parent);
               }
            }
         } finally {
            if (TypeHelper.isDisposableIterator(childIterator, IDisposable.class)) {
               ((IDisposable)childIterator).dispose();
            }

         }

         Iterator autoFitIterator = node.getChildren4().iterator();

         try {
            while(autoFitIterator.hasNext()) {
               LayoutNode item = (LayoutNode)autoFitIterator.next();
               if (item.getNodeState().isHorizontal() && TypeHelper.isInstance2(item.getEngine(), AutoFitLayout.class)) {
                  collectNodes(item, nodes, parent);
               }
            }
         } finally {
            if (TypeHelper.isDisposableIterator(autoFitIterator, IDisposable.class)) {
               ((IDisposable)autoFitIterator).dispose();
            }

         }
      } else {
         Iterator childIterator = node.getChildren4().iterator();

         try {
            while(childIterator.hasNext()) {
               LayoutNode item = (LayoutNode)childIterator.next();
               collectNodes(item, nodes, parent);
            }
         } finally {
            if (TypeHelper.isDisposableIterator(childIterator, IDisposable.class)) {
               ((IDisposable)childIterator).dispose();
            }

         }
      }

   }

   // Builds the default style label from the element type, dimension and level.
   private static String buildNodeName(LayoutNode node) {
      // Examples: a type-6 element at level 2 under a two-dimensional engine gives sibTrans2D2,
      // and a type-2 element at level 3 gives asst2. A level-0 type-3 element gives node1, and
      // levels above 4 are capped at 4.
      TextBuilder2 builder = new TextBuilder2();
      Element2 element = node.getElements().size() > 0 ? (Element2)node.getElements().get_Item(0) : node.getElement();
      switch(element.getType()) {
      case 2:
         builder.append("asst");
         break;
      case 5:
         builder.append("parChTrans");
         break;
      case 6:
         builder.append("sibTrans");
         break;
      default:
         builder.append("node");
      }

      // The 1D or 2D suffix checks type 5 on the node's own element but type 6 on the chosen
      // element, so the two checks can look at different elements when the element list is not
      // empty.
      if (element.getType() == 6 || node.getElement().getType() == 5) {
         builder.append(node.getEngine().isTwoDimensional() ? "2D" : "1D");
      }

      int level = element.getLevel();
      if (level > 0 && element.getType() == 2) {
         --level;
      } else if (level == 0 && element.getType() == 3) {
         level = 1;
      }

      builder.append(MathHelper.min(4, level));
      return builder.toString();
   }
}
