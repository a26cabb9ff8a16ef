/*
 * Lays out a shape's text body as a text box in a scratch document, then clips, rotates, anchors
 * and shifts the result into a ShapeResult. renderToShape works from a body and a rectangle with
 * no parent. renderLayered uses the parent's geometry as the body and appends the output to an
 * existing element under the parent's transform. Bounds, scale, the largest run font size and the
 * bounds calculator are computed on first use and cached, and edge offsets written while rendering
 * are read later by positionContent, so the step order in buildContent matters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BitmapRotator;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RenderElement;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.Iterator;

final class ShapeLayoutRenderer extends ShapeRenderer3 {
   // Characters that widen the shape when they end its last run
   private static char[] trailingPunctuation = new char[]{'!', '?', ']', '}', '.', ',', ')', ':', ';'};
   /**
    * Set by applyEdgeSpacing during group-layout rendering and subtracted in positionContent; both
    * stay 0 unless a thin top border was found.
    */
   private float leadingOffset = 0.0F;
   private float trailingOffset = 0.0F;
   /**
    * NaN means not yet computed; getCachedMaxWidth fills it, and a result of 0 is kept like any
    * other.
    */
   private float maxCachedWidth = Float.NaN;
   /**
    * Packed scale cached by getScale, recomputed while UnitConverter.isEmptySize reports it empty.
    */
   private long cachedScale = 0L;
   private boolean useGroupLayout;
   /**
    * Empty means not yet known, so getBounds derives it through computeBounds.
    */
   private RectF bounds;
   private DmlShape parent;
   private BodyHolder container;
   private DocumentBase sourceDocument;
   private BoundsCalculator coordinateConverter;

   private ShapeLayoutRenderer(DmlShape parent, BodyHolder data, RectF bounds, DocumentBase document) {
      this(parent, data, bounds, document, false);
   }

   private ShapeLayoutRenderer(DmlShape parent, BodyHolder data, RectF bounds, DocumentBase document, boolean useGroupLayout) {
      super(parent);
      this.bounds = RectF.empty();
      this.useGroupLayout = useGroupLayout;
      this.parent = parent;
      this.container = data;
      // Non-empty bounds are fitted here, which needs container to be set first because the fit
      // reads insets, anchor and font sizes from it; empty bounds stay empty and are computed
      // later.
      this.bounds = bounds.isEmpty() ? bounds : this.fitBoundsVertically(bounds);
      this.sourceDocument = document;
   }

   private ShapeLayoutRenderer(DmlShape parent, boolean useGroupLayout) {
      // Uses the parent's geometry as the text body and leaves the rectangle to be derived from
      // the parent in getBounds.
      this(parent, parent.getGeometry(), RectF.empty(), parent.getShape().getDocument(), useGroupLayout);
   }

   /**
    * With no parent, the scale is 1 by 1, createPaddedContent returns its input and
    * computeEdgeOffset returns 0.
    */
   static ShapeResult renderToShape(BodyHolder data, RectF docBounds, DocumentBase document) throws Exception {
      ShapeLayoutRenderer renderer = new ShapeLayoutRenderer(null, data, docBounds, document);
      return renderer.buildContent();
   }

   static ShapeResult renderLayered(LayoutState2 layoutState, DmlShape parent, ShapeResult shapeElement, boolean useGroupLayout) throws Exception {
      // A parent without geometry returns the given element unchanged, without creating a
      // renderer.
      return parent.getGeometry() == null ? shapeElement : (new ShapeLayoutRenderer(parent, useGroupLayout)).renderWithLayout(layoutState, shapeElement);
   }

   private ShapeResult renderWithLayout(LayoutState2 frame, ShapeResult result) throws Exception {
      this.computeScaleFactor();
      ShapeResult content = this.buildContent();
      if (content.getCount() > 0) {
         ShapeTransform3 parentTransform = this.parent.getGeometry().getTransform();
         // A transform that differs from a default ShapeTransform3 is pushed with the scale reset
         // to 1, then popped and the saved scale restored after appending, so later content sees
         // the original state.
         boolean applyGroupTransform = !parentTransform.isSameAs(new ShapeTransform3());
         double originalScale = frame.getState().getScaleState().getScale();
         if (applyGroupTransform) {
            frame.getState().getScaleState().setScale(1.0D);
            frame.getState().pushTransform(parentTransform);
         }

         applyState(frame.getState(), content, true);
         ByteStream byteStream = new ByteStream(32768);
         byteStream.append(content);
         result.addChild(byteStream);
         if (applyGroupTransform) {
            frame.getState().popTransform();
            frame.getState().getScaleState().setScale(originalScale);
         }
      }

      return result;
   }

   /**
    * Steps run in order: layout, the rotator pass, an optional clipping wrapper, rotation,
    * anchoring by the laid-out height, then the move to the bounds' location. Later steps act on
    * the wrapper when one was made.
    */
   private ShapeResult buildContent() throws Exception {
      ShapeRenderer renderer = this.getShapeRenderer();
      ShapeResult shapes = renderer.getLayout();
      BitmapRotator rotator = new BitmapRotator();
      rotator.apply(shapes, 1, 12700);
      shapes = this.createPaddedContent(shapes);
      this.applyRotation(shapes);
      this.positionContent(shapes, MapUtil.convertLength(UnitConverter.heightOf(renderer.getBounds().getSizePacked())));
      this.applyBoundsOffset(shapes);
      return shapes;
   }

   private ShapeResult createPaddedContent(ShapeResult content) throws Exception {
      // Horizontal fit mode 1 takes the parent's width and vertical fit mode 2 its height, while
      // the other side comes from the content's right or bottom edge. With mode 1 only, a parent
      // 300 wide and content ending at y 80 give a 300 by 80 clip from the origin.
      boolean zeroDim = this.getLayoutOptions().getHorizontalFitMode() == 1;
      boolean negDim = this.getLayoutOptions().getVerticalFitMode() == 2;
      if ((zeroDim || negDim) && this.parent != null) {
         ShapeResult padded = new ShapeResult();
         RectF contentRect = this.getConverter().measure((RenderElement)content);
         // An empty or missing parent rectangle falls back to this renderer's own bounds.
         RectF domParentRect = MapUtil.isNullOrEmpty(this.getParentLayout().getRect()) ? this.getBounds() : this.getParentLayout().getRect();
         float w = zeroDim ? domParentRect.getWidth() : contentRect.getRight();
         float h = negDim ? domParentRect.getHeight() : contentRect.getBottom();
         padded.setClip(ColumnCollection.fromRectangle(new RectF(0.0F, 0.0F, w, h)));
         padded.addChild(content);
         return padded;
      } else {
         return content;
      }
   }

   /**
    * Works on a copy of the body, so the placeholder auto-fit and the wider rectangle leave
    * container untouched.
    */
   private ShapeRenderer renderExpanded(float widthAdjustment) throws Exception {
      BodyHolder expandedBody = this.container.copy();
      expandedBody.getContent().getLayoutInfo().setAutoFit(new PlaceholderElement());
      RectF adjustedBounds = new RectF(this.getBounds().getX(), this.getBounds().getY(), this.getBounds().getWidth() + widthAdjustment, this.getBounds().getHeight());
      return this.renderShape(expandedBody, adjustedBounds);
   }

   private ShapeRenderer getShapeRenderer() throws Exception {
      float horizontalOffset = this.computeEdgeOffset();
      ShapeRenderer renderer;
      // The group-layout branch needs at least one paragraph and both rotations passing
      // NumberUtil.isAligned; it takes precedence over the punctuation widening, whose offset is
      // still computed first.
      if (this.useGroupLayout && this.container.getContent().getItems().size() > 0 && NumberUtil.isAligned(this.parent.getShapeProperties().getRotation().getValue()) && NumberUtil.isAligned(this.parent.getGeometry().getTransform().getRotation().getValue())) {
         renderer = this.renderWithEdgeAdjustments();
      } else if (horizontalOffset > 0.0F) {
         renderer = this.renderExpanded(horizontalOffset);
      } else {
         renderer = this.renderShape(this.container, this.getBounds());
      }

      return renderer;
   }

   private ShapeRenderer renderShape(BodyHolder body, RectF bounds) throws Exception {
      // Each call appends a new text box to the scratch document's first paragraph and can only
      // enlarge the page.
      Document hostDoc = this.sourceDocument.getScratchDocument(true);
      ShapeBase shapeNode = NodeTypeChecker.createTextBox(body, bounds, hostDoc);
      hostDoc.getFirstSection().getBody().getFirstParagraph().appendChild(shapeNode);
      PageSetup pageSetup = hostDoc.getFirstSection().getPageSetup();
      double horizontalMargins = pageSetup.getPageWidth() - pageSetup.getTextWidth();
      double verticalMargins = pageSetup.getPageHeight() - pageSetup.getTextHeight();
      // Wrap mode 2 uses a fixed width of 1584; otherwise the width is margins plus shape width.
      // For example, page width 612 and text width 468 leave 144, so a 600 wide shape gives 744.
      double pageWidth = this.getLayoutOptions().getWrapMode() == 2 ? 1584.0D : horizontalMargins + shapeNode.getWidth();
      pageSetup.setPageWidth(Math.max(pageSetup.getPageWidth(), pageWidth));
      pageSetup.setPageHeight(Math.max(pageSetup.getPageHeight(), verticalMargins + shapeNode.getHeight()));
      return shapeNode.getShapeRenderer();
   }

   /**
    * Changes the first paragraph's left border, the last paragraph's bottom border and the wrap
    * flag only for this render, then restores the saved values. With one paragraph, both borders
    * are set on the same properties object.
    */
   private ShapeRenderer renderWithEdgeAdjustments() throws Exception {
      int paragraphCount = this.container.getContent().getItems().size();
      ParagraphProperties2 firstParagraph = ((ElementSequence)this.container.getContent().getItems().get(0)).getCharProps();
      ParagraphProperties2 lastParagraph = ((ElementSequence)this.container.getContent().getItems().get(paragraphCount - 1)).getCharProps();
      boolean savedWrapTextFlag = this.container.getContent().getLayoutInfo().isWrapText();
      AbstractCopyable savedLeftEdge = firstParagraph.getLeftBorder();
      AbstractCopyable savedBottomEdge = lastParagraph.getBottomBorder();
      this.applyEdgeSpacing(firstParagraph, true);
      this.applyEdgeSpacing(lastParagraph, false);
      ShapeRenderer renderer = this.renderShape(this.container, this.getBounds());
      firstParagraph.setLeftBorder(savedLeftEdge);
      lastParagraph.setBottomBorder(savedBottomEdge);
      this.container.getContent().getLayoutInfo().setWrapText(savedWrapTextFlag);
      return renderer;
   }

   private void applyEdgeSpacing(ParagraphProperties2 paragraphProps, boolean isStartParagraph) {
      // Only a top border thinner than 1 triggers changes; otherwise the paragraph and the offsets
      // stay as they were.
      double edgeWidth = borderWidthOf(paragraphProps);
      if (!Double.isNaN(edgeWidth)) {
         this.container.getContent().getLayoutInfo().setWrapText(true);
         this.trailingOffset = this.getCachedMaxWidth();
         double widthInTwips = this.getCachedMaxWidth() / 12700.0D;
         // The new border width is the largest run font size divided by 12700, multiplied by 100
         // and truncated to whole hundredths.
         int borderWidthUnits = (int)(widthInTwips * 100.0D);
         if (isStartParagraph) {
            this.leadingOffset = this.getCachedMaxWidth();
            CloneableFormat leftBorder = new CloneableFormat(new Hundredths(borderWidthUnits));
            paragraphProps.setLeftBorder(leftBorder);
         } else {
            this.trailingOffset = this.getCachedMaxWidth();
            CloneableFormat bottomBorder = new CloneableFormat(new Hundredths(borderWidthUnits));
            paragraphProps.setBottomBorder(bottomBorder);
         }

      }
   }

   /**
    * Returns the top border's value only when it is a DoubleAttribute below 1; a missing border,
    * another type, or a value of 1 or more gives NaN.
    */
   private static double borderWidthOf(ParagraphProperties2 paragraphProps) {
      DoubleAttribute borderWidth = MapUtil.asType(paragraphProps.getTopBorder(), DoubleAttribute.class);
      double thinnedWidth = Double.NaN;
      if (borderWidth != null && borderWidth.getValue() < 1.0D) {
         thinnedWidth = borderWidth.getValue();
      }

      return thinnedWidth;
   }

   private void positionContent(ShapeResult content, float yOffset) throws Exception {
      // Nothing moves unless the text is centred horizontally, the vertical fit mode is 0, or the
      // wrap mode is 2.
      if (this.getLayoutOptions().isCenteredHorizontally() || this.getLayoutOptions().getVerticalFitMode() == 0 || this.getLayoutOptions().getWrapMode() == 2) {
         float rx = 0.0F;
         float ry = 0.0F;
         RectF contentRect = this.getConverter().measure((RenderElement)content);
         float slotW = this.getBounds().getWidth() - this.getLayoutOptions().getLeftInset() - this.getLayoutOptions().getRightInset();
         float slotH = this.getBounds().getHeight() - this.getLayoutOptions().getTopInset() - this.getLayoutOptions().getBottomInset();
         // Centres within the inset slot: a slot 200 wide and content 150 wide give rx 25.
         if (this.getLayoutOptions().isCenteredHorizontally() || this.getLayoutOptions().getWrapMode() == 2 && this.getLayoutOptions().getVerticalAnchor() == 1) {
            rx = (slotW - contentRect.getWidth()) / 2.0F;
         }

         if (this.getLayoutOptions().getVerticalFitMode() == 0) {
            // Text height excludes the insets and both edge offsets, and each anchor removes its
            // matching offset. With slotH 100, contentH 60 and leadingOffset 12, anchor 1 gives 20
            // - 12 = 8, and the default gives -12.
            float contentH = yOffset - this.getLayoutOptions().getTopInset() - this.getLayoutOptions().getBottomInset() - this.trailingOffset - this.leadingOffset;
            switch(this.getLayoutOptions().getVerticalAnchor()) {
            case 1:
               ry = (slotH - contentH) / 2.0F - this.leadingOffset;
               break;
            case 2:
               ry = slotH - contentH - this.trailingOffset;
               break;
            default:
               ry = -this.leadingOffset;
            }
         }

         // A transform is created only when a shift is needed, and the shift is added to any
         // rotation applyRotation already set.
         if (!NumberUtil.isZero(rx) || !NumberUtil.isZero(ry)) {
            if (content.getTransform() == null) {
               content.setTransform(new Matrix3());
            }

            content.getTransform().translate(rx, ry, 0);
         }
      }
   }

   private void applyBoundsOffset(ShapeResult content) {
      // Content at the origin moves to the bounds' location; if the bounds are already at the
      // origin, nothing is added.
      if (!PointFactory.isOrigin(this.getBounds().getLocationPacked())) {
         if (content.getTransform() == null) {
            content.setTransform(new Matrix3());
         }

         content.getTransform().translate(this.getBounds().getX(), this.getBounds().getY(), 0);
      }
   }

   private void applyRotation(ShapeResult content) throws Exception {
      // The rotation centre is measured after createPaddedContent, so it is taken from the wrapper
      // when one exists.
      float angleDeg = (float)this.container.getContent().getLayoutInfo().getRotation().toDegrees();
      if (!NumberUtil.isZero(angleDeg)) {
         RectF bounds = this.getConverter().measure((RenderElement)content);
         if (content.getTransform() == null) {
            content.setTransform(new Matrix3());
         }

         content.getTransform().rotateAt(angleDeg, MapUtil.getCenter(bounds), 0);
      }
   }

   private RectF computeBounds() {
      // The default is an origin rectangle the size of the parent layout. A non-empty body
      // transform gives its rectangle relative to the parent's corner; otherwise a non-empty
      // parent extent is used.
      RectF parentRect = this.getParentLayout().getRect();
      RectF docRect = new RectF(0.0F, 0.0F, parentRect.getWidth(), parentRect.getHeight());
      RectF shapeRect = this.container.getTransform().getBounds();
      if (!shapeRect.isEmpty()) {
         docRect = new RectF(shapeRect.getX() - parentRect.getX(), shapeRect.getY() - parentRect.getY(), shapeRect.getWidth(), shapeRect.getHeight());
      } else if (this.parent != null && !this.parent.getLayoutInfo().getExtent().isEmpty()) {
         // Extent sizes are divided by the scale here and multiplied back in scaleBounds, so a 200
         // wide extent with horizontal factor 2 becomes 100 and then 200 again.
         docRect = new RectF(this.parent.getLayoutInfo().getExtent().getX(), this.parent.getLayoutInfo().getExtent().getY(), this.parent.getLayoutInfo().getExtent().getWidth() / Float.intBitsToFloat((int)this.getScale()), this.parent.getLayoutInfo().getExtent().getHeight() / UnitConverter.heightOf(this.getScale()));
      }

      return this.fitBoundsVertically(this.scaleBounds(docRect));
   }

   /**
    * Climbs past nested groups that are not top level; the result is true only for a top-level
    * group whose shape binding kind is 5.
    */
   private boolean isTopLevelGroupRoot(ShapeBase parent) {
      ShapeBase current;
      GroupShape group;
      for(current = parent; (group = MapUtil.asType(current.getParentNode(), GroupShape.class)) != null && !group.isTopLevel(); current = group) {
         ;
      }

      return group != null ? group.getShapeBinding().getShapeKind() == 5 : false;
   }

   // Extra width needed when the last run of a top-level group's shape ends with punctuation
   private float computeEdgeOffset() {
      if (this.parent != null && this.isTopLevelGroupRoot(this.parent.getShape()) && this.parent.getGeometry().getContent().getItems().size() != 0) {
         int paragraphCount = this.parent.getGeometry().getContent().getItems().size();
         ElementSequence lastParagraph = (ElementSequence)this.parent.getGeometry().getContent().getItems().get(paragraphCount - 1);
         if (lastParagraph.getChildren().size() == 0) {
            return 0.0F;
         } else {
            int runCount = lastParagraph.getChildren().size();
            Node2 lastNode = (Node2)lastParagraph.getChildren().get(runCount - 1);
            // Only a last run whose type code or alternate type code passes isWrapType, and which
            // is a text container with non-empty text, can add width.
            if (!isWrapType(lastNode.getFormatting().getTypeCode()) && !isWrapType(lastNode.getFormatting().getAlternateTypeCode())) {
               return 0.0F;
            } else {
               TextContainer textContainer = MapUtil.asType(lastNode, TextContainer.class);
               if (textContainer != null && textContainer.getText().length() != 0) {
                  char charAtEnd = textContainer.getText().charAt(textContainer.getText().length() - 1);
                  char[] punctuation = trailingPunctuation;
                  int count = punctuation.length;

                  for(int i = 0; i < count; ++i) {
                     char ch = punctuation[i];
                     if (ch == charAtEnd) {
                        // The widening is 0.4 of the run's font size, so a 10 point run ending in
                        // '.' gives 4.
                        return (float)lastNode.getFormatting().getFontSize().getPoints() * 0.4F;
                     }
                  }

                  return 0.0F;
               } else {
                  return 0.0F;
               }
            }
         }
      } else {
         return 0.0F;
      }
   }

   private static boolean isWrapType(int type) {
      return !NodeTypeChecker.isWrapStyle(type) && !NodeTypeChecker.isWrapCategory(type) ? false : true;
   }

   private RectF scaleBounds(RectF bounds) {
      // Width uses the float stored in the packed scale's low 32 bits; height uses
      // UnitConverter.heightOf.
      return new RectF(bounds.getX(), bounds.getY(), bounds.getWidth() * Float.intBitsToFloat((int)this.getScale()), bounds.getHeight() * UnitConverter.heightOf(this.getScale()));
   }

   /**
    * Sets the height to the largest run font size plus the vertical insets, keeping the top edge
    * by default, the centre for anchor 1 and the bottom edge for anchor 2. For y 100, height 50,
    * insets 10 and size 12, the target is 22 and dh is -28, so anchor 2 gives y 128 and the bottom
    * stays at 150.
    */
   private RectF fitBoundsVertically(RectF bounds) {
      float vertInset = this.getLayoutOptions().getBottomInset() + this.getLayoutOptions().getTopInset();
      float availH = bounds.getHeight() - vertInset;
      float contentH = this.getCachedMaxWidth();
      if (NumberUtil.areEqual(contentH, availH)) {
         return bounds;
      } else {
         float targetH = contentH + vertInset;
         float dh = targetH - bounds.getHeight();
         switch(this.getLayoutOptions().getVerticalAnchor()) {
         case 1:
            return new RectF(bounds.getX(), bounds.getY() - dh / 2.0F, bounds.getWidth(), targetH);
         case 2:
            return new RectF(bounds.getX(), bounds.getY() - dh, bounds.getWidth(), targetH);
         default:
            return new RectF(bounds.getX(), bounds.getY(), bounds.getWidth(), targetH);
         }
      }
   }

   /**
    * Scans every run of every paragraph and returns the largest font size in points, or 0 when
    * there are no runs.
    */
   private static float findMaxWidth(BodyHolder data) {
      float maxWidth = 0.0F;
      Iterator paragraphIterator = data.getContent().getItems().iterator();

      while(paragraphIterator.hasNext()) {
         ElementSequence paragraph = (ElementSequence)paragraphIterator.next();
         Iterator runIterator = paragraph.getChildren().iterator();

         while(runIterator.hasNext()) {
            Node2 run = (Node2)runIterator.next();
            maxWidth = (float)Math.max(run.getFormatting().getFontSize().getPoints(), maxWidth);
         }
      }

      return maxWidth;
   }

   private float getCachedMaxWidth() {
      if (Float.isNaN(this.maxCachedWidth)) {
         this.maxCachedWidth = findMaxWidth(this.container);
      }

      return this.maxCachedWidth;
   }

   // Packed size: the low 32 bits hold the horizontal factor as float bits
   private long getScale() {
      if (UnitConverter.isEmptySize(this.cachedScale)) {
         this.cachedScale = this.parent != null ? this.getShapeScale(this.parent.getShape()) : UnitConverter.packSize(1.0F, 1.0F);
      }

      return this.cachedScale;
   }

   private ShapeTransform3 getParentLayout() {
      // Without a parent, a new default ShapeTransform3 is returned on each call.
      return this.parent != null ? this.parent.getFillFormat() : new ShapeTransform3();
   }

   private RectF getBounds() {
      // computeBounds already scales and fits the rectangle, so the cached value is used as is.
      if (this.bounds.isEmpty()) {
         this.bounds = this.computeBounds();
      }

      return this.bounds;
   }

   private BodyProps getLayoutOptions() {
      return this.container.getContent().getLayoutInfo();
   }

   private BoundsCalculator getConverter() {
      if (this.coordinateConverter == null) {
         this.coordinateConverter = new BoundsCalculator();
      }

      return this.coordinateConverter;
   }
}
