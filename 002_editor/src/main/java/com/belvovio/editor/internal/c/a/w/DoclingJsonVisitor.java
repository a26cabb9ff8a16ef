/*
 * Walks a document tree as a visitor and feeds an ElementTreeBuilder with headings, list items,
 * text runs with optional hyperlink addresses, table sections and cells, LaTeX formulas and
 * images. visitDocumentStart creates a DoclingWriter, which is advanced as paragraphs and
 * header/footer content pass, and close must follow the traversal to finish it. Field start,
 * separator and end events maintain a stack that decides whether a run is field code or result
 * text. Shapes are rendered when their paragraph starts if they lead it or are inline; the others
 * are queued and flushed at a later paragraph end outside text-box rendering. Unsupported elements
 * raise warnings through an optional callback.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.FloatUtils;
import com.belvovio.editor.internal.cmap.ImageFormatUtils;
import com.belvovio.editor.internal.cmap.ImageSizeReader;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.cmap.ByteArrayOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class DoclingJsonVisitor extends DocumentVisitor {
   private ElementTreeBuilder output;
   private Document document;
   private DoclingSaveOptions saveOptions;
   private DoclingWriter writer;
   /**
    * One FieldState per open field, innermost last; pushed by visitFieldStart and popped by
    * visitFieldEnd.
    */
   private ArrayList<DoclingJsonVisitor.FieldState> fieldStack = new ArrayList<>();
   private IWarningCallback warningCallback;
   /**
    * Set once a header/footer holding the watermark run has been visited, so later headers and
    * footers are not searched again.
    */
   private boolean watermarkFound;
   /**
    * Raw map used as a set of shapes already rendered at paragraph start; collectShape checks it
    * so they are not queued twice, and flushPendingShapes empties it.
    */
   private HashMap processedShapes = new HashMap();
   /**
    * Shapes met during traversal and not yet rendered; emptied at the next paragraph end where no
    * text box is being rendered.
    */
   private ArrayList<ShapeBase> pendingShapes = new ArrayList<>();
   /**
    * Text-box shape whose children are being visited; while non-null, visitParagraphEnd does not
    * flush queued shapes.
    */
   private ShapeBase currentShape;

   /**
    * saveOptions must be a DoclingSaveOptions or the cast throws ClassCastException;
    * warningCallback may be null.
    */
   DoclingJsonVisitor(ElementTreeBuilder output, SaveOptions saveOptions, IWarningCallback warningCallback) {
      this.output = output;
      this.saveOptions = (DoclingSaveOptions)saveOptions;
      this.warningCallback = warningCallback;
   }

   /**
    * Requires visitDocumentStart to have run first, otherwise writer is null here; afterwards the
    * advance calls are skipped because writer is null again.
    */
   final void close() throws Exception {
      this.writer.finish();
      this.writer = null;
   }

   @Override
   public final int visitDocumentStart(Document document) {
      this.document = document;
      this.writer = new DoclingWriter(document, this.saveOptions, 262144);
      return 0;
   }

   @Override
   public final int visitHeaderFooterStart(HeaderFooter headerFooter) throws Exception {
      // Only the first header or footer containing watermark paragraphs has them visited; the flag
      // stops the search for all later ones.
      if (!this.watermarkFound) {
         visitFooterWatermarks(headerFooter);
      }

      if (this.writer != null) {
         // Counts descendants of type 8 at any depth, so the writer's position moves past the
         // content this visitor does not emit.
         int count = headerFooter.getChildNodes(8, true).getCount();
         this.writer.advance(count);
      }

      // One warning per visited header or footer, whether or not a watermark was found in it.
      this.addWarning("Headers and footers are omitted when saving as Docling JSON.");
      return 1;
   }

   @Override
   public final int visitParagraphStart(Paragraph node) throws Exception {
      // Shapes go out first, so leading and inline shapes appear ahead of the paragraph's text.
      collectParagraphShapes(node);
      int headingLevel = getHeadingLevel(node);
      // Only paragraphs whose style maps to no heading level become list items; the second
      // getHeadingLevel call therefore always yields Integer.MAX_VALUE.
      if (headingLevel == 2147483647 && node.isListItem()) {
         ListFormat listFormat = node.getListFormat();
         ListLevel listLevel = listFormat.getListLevel();
         this.output
            .addListItem(listFormat.getListId(), listLevel.getIndex(), node.getListLabel().getLabelString(), isNumbered(listLevel), getHeadingLevel(node));
      } else {
         // Receives MAX_VALUE for body text, 0 for style identifier 62 and 1 to 9 for headings; a
         // heading-styled list paragraph with label "1." gets level 2 here, then a text run "1. ".
         this.output.ensureHeaderLevel(headingLevel);
         if (node.isListItem()) {
            String labelString = node.getListLabel().getLabelString();
            // Blank labels are dropped rather than emitted as a lone space.
            if (StringUtils.isNotBlank(labelString)) {
               this.output.addTextRun(labelString + " ", node.getListLabel().getFont(), null);
            }
         }
      }

      return 0;
   }

   @Override
   public final int visitParagraphEnd(Paragraph node) throws Exception {
      this.output.appendLineBreak(node.isEndOfCell());
      // Flushing during renderShapeContent would emit outer shapes inside the text box being
      // built, so it waits until currentShape is cleared.
      if (this.currentShape == null) {
         flushPendingShapes();
      }

      if (this.writer != null) {
         DoclingWriter w = this.writer;
         // Each paragraph end moves the writer by one position.
         w.advance(1);
      }

      return 0;
   }

   @Override
   public final int visitRun(Run run) {
      // Blank runs and runs inside any field that has not reached its separator, at any nesting
      // depth, produce nothing.
      if (StringUtils.isNotBlank(run.getText()) && !this.isInFieldCode()) {
         String address = null;
         String text = run.getText();
         if (this.fieldStack.size() > 0) {
            boolean isHyperlink = this.currentFieldType() == 88;
            // Since && binds tighter than ||, two cases go out as plain text with no font or
            // address: a tab in a type-88 field nested in a type-13 field, and any run of a
            // type-37 field nested in a type-88 field.
            if (isHyperlink && this.parentFieldType() == 13 && "\t".equals(text) || this.currentFieldType() == 37 && this.parentFieldType() == 88) {
               this.output.appendText(run.getText());
               return 0;
            }

            // The address is attached only when the hyperlink has no sub-address; otherwise the
            // run gets a null address.
            if (isHyperlink) {
               FieldHyperlink hyperlink = (FieldHyperlink)this.currentField();
               if (hyperlink.getSubAddress() == null) {
                  address = hyperlink.getAddress();
               }
            }
         }

         this.output.addTextRun(text, run.getFont(), address);
         return 0;
      } else {
         return 0;
      }
   }

   @Override
   public final int visitTableStart(Table table) {
      this.output.beginSection();
      return 0;
   }

   @Override
   public final int visitTableEnd(Table table) {
      this.output.endSection();
      return 0;
   }

   @Override
   public final int visitRowStart(Row row) {
      // Each row raises the builder's section depth; this visitor does not lower it again.
      this.output.increaseSectionDepth();
      return 0;
   }

   @Override
   public final int visitCellStart(Cell cell) {
      cell.getCellFormat().getHorizontalMerge();
      // A vertical-merge value of 2 is reported to the builder, closes the pending group at once,
      // and makes the method return 1 instead of 0.
      boolean verticalMergeContinuation = cell.getCellFormat().getVerticalMerge() == 2;
      this.output.startPage(cell.getCellFormat().getIndex(), verticalMergeContinuation, cell.getParentRow().getRowFormat().getHeadingFormat());
      if (verticalMergeContinuation) {
         this.output.finishPendingGroup();
         return 1;
      } else {
         return 0;
      }
   }

   @Override
   public final int visitCellEnd(Cell cell) {
      // Every cell ends its group here; continuation cells already did so at their start.
      this.output.finishPendingGroup();
      return 0;
   }

   @Override
   public final int visitFieldStart(FieldStart fieldStart) {
      // A new state starts without a separator, so runs after it count as field code until
      // visitFieldSeparator.
      DocumentListUtil.add(this.fieldStack, new DoclingJsonVisitor.FieldState(fieldStart));
      return 0;
   }

   @Override
   public final int visitFieldSeparator(FieldSeparator fieldSeparator) {
      this.fieldStack.size();
      // Marks the innermost open field; a separator with an empty stack makes get(-1) throw
      // IndexOutOfBoundsException.
      this.fieldStack.get(this.fieldStack.size() - 1).markSeparator(true);
      return 0;
   }

   @Override
   public final int visitFieldEnd(FieldEnd fieldEnd) {
      this.fieldStack.size();
      // Pops the innermost field, under the same precondition as the separator.
      this.fieldStack.remove(this.fieldStack.size() - 1);
      return 0;
   }

   @Override
   public final int visitShapeStart(Shape shape) {
      // Shapes already rendered at paragraph start are skipped; the rest wait in pendingShapes.
      collectShape(shape);
      return 1;
   }

   @Override
   public final int visitGroupShapeStart(GroupShape groupShape) {
      collectShape(groupShape);
      return 1;
   }

   @Override
   public final int visitCommentStart(Comment comment) {
      this.addWarning(MessageFormatter.format("Comments are not supported when saving as {0}.", new Object[]{"Docling JSON"}));
      return 1;
   }

   @Override
   public final int visitFootnoteStart(Footnote footnote) {
      this.addWarning(MessageFormatter.format("Footnotes are not supported when saving as {0}.", new Object[]{"Docling JSON"}));
      return 1;
   }

   @Override
   public final int visitOfficeMathStart(OfficeMath officeMath) throws Exception {
      // Converts the math with mode 2 and level 1, then strips both math delimiters and both text
      // delimiters so only the bare formula text remains.
      LatexMathVisitor latexVisitor = new LatexMathVisitor();
      LatexOptions options = new LatexOptions();
      options.setMode(2);
      options.setLevel(1);
      String latex = latexVisitor.collectText(officeMath, options);
      latex = latex.replace(LatexSymbols.getMathDelimiter(1, options), "")
         .replace(LatexSymbols.getMathDelimiter(0, options), "")
         .replace(LatexSymbols.getTextDelimiter(1, options), "")
         .replace(LatexSymbols.getTextDelimiter(0, options), "");
      // The formula's font is built from the math object's font name within this document.
      this.output.addFormula(latex, new Font(officeMath.getFontName(), this.document));
      return 1;
   }

   @Override
   public final int visitSpecialChar(SpecialChar specialChar) {
      // Each special character becomes a one-character run with no address; unlike visitRun, blank
      // characters are not filtered.
      this.output.addTextRun(Character.toString(specialChar.getCharCode()), specialChar.getFont(), null);
      return 0;
   }

   @Override
   public final int visitSmartTagStart(SmartTag smartTag) {
      this.addWarning(MessageFormatter.format("Smart tags are not supported when saving as {0}.", new Object[]{"Docling JSON"}));
      // Smart tags and structured document tags return 0, unlike comments and footnotes, which
      // return 1.
      return 0;
   }

   @Override
   public final int visitStructuredDocumentTagStart(StructuredDocumentTag sdt) {
      this.addWarning(MessageFormatter.format("Structured document tags are not supported when saving as {0}.", new Object[]{"Docling JSON"}));
      return 0;
   }

   @Override
   public final int visitStructuredDocumentTagRangeStart(StructuredDocumentTagRangeStart sdt) {
      this.addWarning(MessageFormatter.format("Structured document tags are not supported when saving as {0}.", new Object[]{"Docling JSON"}));
      return 0;
   }

   private void addWarning(String message) {
      // Every warning is sent with source 1 and type 28.
      this.emitWarning(1, 28, message);
   }

   private void emitWarning(int source, int type, String message) {
      // With no callback, warnings are silently dropped.
      if (this.warningCallback != null) {
         WarningInfo info = new WarningInfo(source, 28, message);
         this.warningCallback.warning(info);
      }
   }

   private void collectShape(ShapeBase shape) {
      if (!this.processedShapes.containsKey(shape)) {
         DocumentListUtil.add(this.pendingShapes, shape);
      }
   }

   // Visits the evaluation watermark paragraphs of a header or footer, once per document.
   private void visitFooterWatermarks(HeaderFooter footer) throws Exception {
      // Checks direct composite children only; each matching child is visited with this visitor,
      // so its runs reach the builder like body text.
      for (CompositeNode node = footer.getFirstCompositeChild(); node != null; node = node.getNextCompositeSibling()) {
         if (node.getNodeType() == 8 && hasWatermarkNode(node)) {
            this.watermarkFound = true;
            node.accept(this);
         }
      }
   }

   private static boolean hasWatermarkNode(CompositeNode container) {
      // Scans direct children only; the first matching run is enough.
      for (Node node = container.getFirstChildNode(); node != null; node = node.getNextNode()) {
         if (isWatermarkRun(node)) {
            return true;
         }
      }

      return false;
   }

   private static boolean isWatermarkRun(Node node) {
      // Nodes of type 21 are cast to Run and match when their text contains the fixed marker
      // string.
      return node.getNodeType() == 21 && StringUtils.contains(((Run)node).getText(), "Created with an evaluation copy of Aspose.Words");
   }

   // Resolves the heading level from the paragraph style, skipping styles with identifier 4094 in favour of their base style.
   private static int getHeadingLevel(Paragraph paragraph) {
      Style currentStyle;
      // For example, 4094 whose base is 4094 whose base has identifier 2 yields level 2; the walk
      // stops at a 4094 style with no base.
      for (currentStyle = paragraph.getParagraphFormat().getStyle(); currentStyle.getStyleIdentifier() == 4094 && currentStyle.getBaseStyle() != null; currentStyle = currentStyle
         .getBaseStyle()) {
      }

      // Identifiers 46 and 266 also map to level 1 and 62 to level 0; any other gives
      // Integer.MAX_VALUE, which visitParagraphStart treats as no heading.
      switch (currentStyle.getStyleIdentifier()) {
         case 1:
         case 46:
         case 266:
            return 1;
         case 2:
            return 2;
         case 3:
            return 3;
         case 4:
            return 4;
         case 5:
            return 5;
         case 6:
            return 6;
         case 7:
            return 7;
         case 8:
            return 8;
         case 9:
            return 9;
         case 62:
            return 0;
         default:
            return Integer.MAX_VALUE;
      }
   }

   private static boolean isNumbered(ListLevel listLevel) {
      // Number styles 255 and 23 count as unnumbered lists.
      return listLevel.getNumberStyle() != 255 && listLevel.getNumberStyle() != 23;
   }

   // Renders shapes that lead the paragraph or are inline right away; the rest wait until the paragraph ends.
   private void collectParagraphShapes(Paragraph paragraph) throws Exception {
      // Stays true only until the first node of type 21 or 26; for [shape A, run, floating shape
      // B, inline shape C], A and C render now and B is queued later.
      boolean allShapes = true;

      for (Node node = paragraph.getFirstContentNode(); node != null; node = node.getNextContentNode()) {
         if (node.getNodeType() == 21 || node.getNodeType() == 26) {
            allShapes = false;
         }

         ShapeBase shape = ObjectHelper.tryCast(node, ShapeBase.class);
         if (shape != null && (allShapes || shape.isInline())) {
            this.renderShape(shape);
            // Recorded so visitShapeStart does not queue the same shape again.
            this.processedShapes.put(shape, null);
         }
      }
   }

   private void flushPendingShapes() throws Exception {
      // The list is copied and cleared before rendering, so shapes queued while visiting text-box
      // content stay pending for the next flush instead of joining this pass.
      ShapeBase[] shapesToRender = this.pendingShapes.toArray(new ShapeBase[0]);
      this.pendingShapes.clear();

      for (ShapeBase shape : shapesToRender) {
         this.renderShape(shape);
      }

      // Clearing here limits the processed set to shapes rendered since the last flush.
      this.processedShapes.clear();
   }

   private void renderShapeContent(ShapeBase shape) throws Exception {
      // Set before visiting the children, so paragraph ends inside the text box do not flush
      // queued shapes.
      this.currentShape = shape;
      this.output.beginTextbox();

      Node child;
      for (child = shape.getFirstChild(); child != null; child = child.getNextSibling()) {
         child.accept(this);
      }

      this.output.endTextbox();
      this.currentShape = null;
   }

   private void renderGroupChildren(ShapeBase group) throws Exception {
      Node child = group.getFirstChild();

      while (child != null) {
         // Each child is cast to ShapeBase and the walk follows next-shape siblings, rendering
         // nested groups recursively.
         ShapeBase childShape = (ShapeBase)child;
         this.renderShape(childShape);
         child = child.getNextShapeSibling();
      }
   }

   // Text boxes are visited, groups recurse, raster images are written directly; otherwise a raster parent is tried before rendering the shape as PNG.
   private void renderShape(ShapeBase shape) throws Exception {
      // Checks run in this order: text box, group, raster image. A shape whose parent is a raster
      // image is replaced by that parent, so the next pass writes the parent's image.
      while (!isTextBoxShape(shape)) {
         if (shape.isGroup()) {
            this.renderGroupChildren(shape);
            return;
         }

         if (isRasterImageShape(shape)) {
            Shape rasterShape = (Shape)shape;
            ImageData imageData = rasterShape.getImageData();
            ImageSize imageSize = imageData.getImageSize();
            // The MIME type comes from the image type via its file format.
            String contentType = ImageFormatUtils.getMimeType(FileFormatUtil.getFormatFromType(imageData.getImageType()));
            this.output.addImage(contentType, imageData.getImageBytes(), imageSize.getWidthPixels(), imageSize.getHeightPixels());
            return;
         }

         if (shape.getParentShape() == null || !isRasterImageShape(shape.getParentShape())) {
            // When rendering non-image shapes is off, the shape produces only a warning.
            if (this.saveOptions.getRenderNonImageShapes()) {
               this.renderShapeAsImage(shape);
               return;
            }

            this.addWarning("This shape type is not supported when saving as Docling JSON.");
            return;
         }

         shape = shape.getParentShape();
      }

      this.renderShapeContent(shape);
   }

   private static boolean isRasterImageShape(ShapeBase shape) throws Exception {
      // Accepted only for a Shape of shape type 75 that has an image, whose image type is neither
      // 0 nor 1, and whose pixel width and height are both positive.
      Shape rasterShape = ObjectHelper.tryCast(shape, Shape.class);
      if (rasterShape == null) {
         return false;
      } else if (rasterShape.getShapeType() != 75) {
         return false;
      } else if (!rasterShape.hasImage()) {
         return false;
      } else {
         ImageData imageData = rasterShape.getImageData();
         int imageType = imageData.getImageType();
         if (imageType != 0 && imageType != 1) {
            ImageSize imageSize = imageData.getImageSize();
            return imageSize.getWidthPixels() > 0 && imageSize.getHeightPixels() > 0;
         } else {
            return false;
         }
      }
   }

   private static boolean isTextBoxShape(ShapeBase shape) {
      if (shape.isTextBox()) {
         return true;
      } else if (shape.getNodeType() != 18) {
         return false;
      } else {
         Shape textShape = (Shape)shape;
         return textShape.getStoryType() == 5 && textShape.getFirstParagraph() != null;
      }
   }

   private void renderShapeAsImage(ShapeBase shape) throws Exception {
      byte[] pngBytes = renderShapeToPng(shape);
      double widthPx;
      double heightPx;
      // Size in points is converted to pixels unless the shape is fixed-size or either dimension
      // is invalid; in those cases the rendered PNG's own width and height are read.
      if (!isFixedSizeImage(shape) && !FloatUtils.isInvalid(shape.getWidth()) && !FloatUtils.isInvalid(shape.getHeight())) {
         widthPx = ObjectHelper.pointToPixel(shape.getWidth());
         heightPx = ObjectHelper.pointToPixel(shape.getHeight());
      } else {
         ImageSizeReader reader = new ImageSizeReader(pngBytes);
         widthPx = reader.getWidth();
         heightPx = reader.getHeight();
      }

      this.output.addImage("image/png", pngBytes, widthPx, heightPx);
   }

   private static byte[] renderShapeToPng(ShapeBase shape) throws Exception {
      ShapeRenderer renderer = shape.getShapeRenderer();
      ImageSaveOptions imageOptions = new ImageSaveOptions(101);
      ByteArrayOutput imageStream = new ByteArrayOutput();

      byte[] pngBytes;
      try {
         // The output goes to an in-memory stream, which is rewound before copying and closed even
         // if rendering throws.
         renderer.render(imageStream, imageOptions);
         imageStream.setPosition(0L);
         pngBytes = ObjectHelper.toByteArray(imageStream);
      } finally {
         imageStream.close();
      }

      return pngBytes;
   }

   private static boolean isFixedSizeImage(ShapeBase shape) {
      // Markup language 0 checks whether the fill data is shape image data; 1 checks hasFixedSize
      // on a Shape; any other value throws IllegalStateException.
      switch (shape.getMarkupLanguage()) {
         case 0:
            return shape.getShapeProperties() != null && shape.getShapeProperties().getFillFormat().getFillData() instanceof ShapeImageData;
         case 1:
            Shape fixedShape = ObjectHelper.tryCast(shape, Shape.class);
            return fixedShape != null && fixedShape.hasFixedSize();
         default:
            throw new IllegalStateException();
      }
   }

   private boolean isInFieldCode() {
      // True if any open field, not only the innermost, still lacks a separator.
      for (DoclingJsonVisitor.FieldState fieldState : this.fieldStack) {
         if (!fieldState.hasSeparator()) {
            return true;
         }
      }

      return false;
   }

   private Field currentField() {
      // Returns null for an empty stack; the type helpers below return 0 when the needed entry is
      // absent.
      return this.fieldStack.size() == 0 ? null : this.fieldStack.get(this.fieldStack.size() - 1).getFieldStart().getField();
   }

   private int currentFieldType() {
      return this.fieldStack.size() == 0 ? 0 : this.fieldStack.get(this.fieldStack.size() - 1).getFieldStart().getFieldType();
   }

   private int parentFieldType() {
      return this.fieldStack.size() < 2 ? 0 : this.fieldStack.get(this.fieldStack.size() - 2).getFieldStart().getFieldType();
   }

   /**
    * Pairs a field start with whether its separator has been seen.
    */
   static final class FieldState {
      private FieldStart start;
      private boolean separatorSeen;

      FieldState(FieldStart start) {
         this.start = start;
      }

      final FieldStart getFieldStart() {
         return this.start;
      }

      final boolean hasSeparator() {
         return this.separatorSeen;
      }

      final void markSeparator(boolean value) {
         this.separatorSeen = true;
      }
   }
}
