/*
 * Serializes one shape into a standalone drawing part. createShapeRenderer maps the part's content
 * type to a renderer element. writeShape handles auto shapes, tables and SmartArt, and returns
 * false for anything else. For an auto shape it first saves the text and the portion, paragraph,
 * field, fill, line and style state, then rewrites that state into its effective form. It then
 * writes a "p:sp" element between beginWrite and finishWrite, and puts the saved state back in a
 * finally block, even when writing throws. Tables and SmartArt are wrapped in a graphic frame.
 * Before anything is written, addSlidePartNames makes sure every master, layout and slide has a
 * part name in the context's map.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.ColorContainer;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.markup.elements.GroupShape2;
import com.belvovio.editor.internal.markup.elements.Shape3;
import com.belvovio.editor.internal.markup.elements.ShapeTree;
import com.belvovio.editor.internal.markup.elements.ShapeTree3;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class SlideShapeWriter extends BaseSerializer {
    /**
     * The position of each string is the index switched on in createShapeRenderer, so reordering
     * the list changes which renderer each content type gets.
     */
    private static final NameIndex contentTypes = new NameIndex(
            "application/vnd.ms-office.DrsShape+xml",
            "application/vnd.ms-office.DrsE2oDoc+xml",
            "application/vnd.ms-office.DrsConnector+xml",
            "application/vnd.ms-office.DrsPicture+xml",
            "application/vnd.ms-office.DrsInk+xml");

    public SlideShapeWriter(RelationshipsPart part, PresentationContext3 context) {
        super(part, context);
    }

    public SlideShapeWriter(RelationshipsPart part, PptxMediaContext context) {
        super(part, context);
    }

    /**
     * Calls initialize before reading the part. Index 0 and indexes 3 and 4 get a GroupShape2, 1
     * gets a ShapeTree, and 2 gets a ShapeTree3. Any other index reports the type as unsupported
     * and returns null, so callers must handle null.
     */
    final ColorContainer createShapeRenderer(SerializationContext context) {
        this.initialize();

        switch (contentTypes.indexOf(this.getPart().ensureLoaded().getContentType())) {
            case 0:
                return new GroupShape2(this.getContext());

            case 1:
                // Only this content type also sets the serialization context's layout to this
                // part, and it does so before the renderer is built.
                context.setLayout(this.getPart());
                return new ShapeTree(this.getContext());

            case 2:
                return new ShapeTree3(this.getContext());

            case 3:
            case 4:
                return new GroupShape2(this.getContext());

            default:
                this.reportUnsupported();
                return null;
        }
    }

    /**
     * Returns true after writing an AutoShape, Table or SmartArt, and false without writing for
     * any other shape. The AutoShape test runs first, so a shape that passes it never reaches the
     * table and SmartArt branch.
     */
    final boolean writeShape(IShape shape, SlideIdAllocator allocator) {
        if (TypeHelper.isInstance2(shape, AutoShape.class)) {
            AutoShape autoShape = (AutoShape) shape;
            // These lists record state in the order the paragraphs and portions are walked: raw
            // text per portion, portion base formats, paragraph format snapshots, and field
            // formats. The finally block reads them back in the same order.
            List portionsText = new List();
            List portionsFormat = new List();
            List paragraphsFormat = new List();
            List portionsFieldFormat = new List();
            if (autoShape.getTextFrame() != null) {
                // With autofit type 1, the text frame layout's bounds are reset before any text or
                // format is changed.
                if (((AutoShape) autoShape).getTextFrame().getTextFrameFormat().getAutofitType() == 1) {
                    TextFrameLayout2.resetShapeBounds(((TextFrame) ((AutoShape) autoShape).getTextFrame()).layout);
                }

                // Masking applies only when the style reference index is anything other than 1.
                boolean styleIsParent = ((AutoShape) autoShape).getStyle().getReference().getIndex() != 1;
                Iterator paragraphIterator = ((AutoShape) autoShape).getTextFrame().getParagraphs().iterator();

                try {
                    while (paragraphIterator.hasNext()) {
                        Paragraph paragraph = (Paragraph) paragraphIterator.next();
                        Iterator text = paragraph.getPortions().iterator();

                        try {
                            while (text.hasNext()) {
                                Portion portion = (Portion) text.next();
                                // The raw text is saved before masking, so the finally block can
                                // restore the original characters.
                                portionsText.addItem(portion.getRawText());
                                if (styleIsParent) {
                                    // Mask the text, keeping only whether each character is unchanged by upper-casing
                                    TextBuilder2 builder = new TextBuilder2();
                                    String portionText = portion.getRawText();
                                    int charIndex = 0;

                                    while (charIndex < portionText.length()) {
                                        // Example: "aB1" becomes "_  ". Upper-casing changes 'a',
                                        // so it becomes '_'; it leaves 'B' and '1' unchanged, so
                                        // each becomes a space.
                                        if (StringHelper.equals(StringHelper.toUpperInvariant(CharHelper.toString(portionText.charAt(charIndex))), CharHelper.toString(portionText.charAt(charIndex)))) {
                                            builder.append(' ');
                                            ++charIndex;
                                        } else {
                                            builder.append('_');
                                            ++charIndex;
                                        }
                                    }

                                    portion.setText(builder.toString());
                                }

                                portionsFormat.addItem(portion.getFormat().getBaseFormat());
                                // Runs for each portion before its paragraph's format is reset to
                                // default below.
                                portion.getFormat().setEffectiveData((IPortionFormatEffectiveData) portion.getFormat().getEffectiveData());
                                if (portion.isField()) {
                                    // Only the field's first format is snapshotted, then reset to
                                    // its default value with its effective data cleared. Its
                                    // snapshot is queued so that restore can take it back from the
                                    // front in the same order.
                                    ParagraphFormat fieldFormat = (ParagraphFormat) ((Field) portion.getField()).getFormats().getFirst();
                                    portionsFieldFormat.addItem(fieldFormat.snapshot());
                                    fieldFormat.restore(fieldFormat.defaultValue());
                                    fieldFormat.getEffectiveData().reset();
                                }
                            }
                        } finally {
                            if (TypeHelper.isDisposableIterator(text, IDisposable.class)) {
                                ((IDisposable) text).dispose();
                            }

                        }

                        // The paragraph format is snapshotted after all of its portions, then
                        // replaced by its default value.
                        paragraphsFormat.addItem(paragraph.getFormatInternal().snapshot());
                        paragraph.getFormatInternal().restore(paragraph.getFormatInternal().defaultValue());
                        paragraph.getFormatInternal().getEffectiveData().reset();
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(paragraphIterator, IDisposable.class)) {
                        ((IDisposable) paragraphIterator).dispose();
                    }

                }

                ((AutoShape) autoShape).refreshText();
            }

            // The snapshots are taken before the fill or line may be swapped for its effective
            // form. Both are restored unconditionally in the finally block.
            FillFormat originFillFormat = ((FillFormat) autoShape.getFillFormat()).snapshot();
            LineFormat originLineFormat = ((LineFormat) autoShape.getLineFormat()).snapshot();
            IFillFormatEffectiveData effectiveFillFormat = autoShape.getEffectiveFillFormat();
            // && binds tighter than ||, so the fill is replaced when a style is present and the
            // background fill is unused, when there is no style and the fill type is -1, or when
            // the fill type is above 2. Example: with no style and fill type 1, the fill is kept.
            if (autoShape.getShapeStyle() != null && !autoShape.getUseBackgroundFill() || autoShape.getShapeStyle() == null && autoShape.getFillFormat().getFillType() == -1 || autoShape.getFillFormat().getFillType() > 2) {
                FillFormat tempFillFormat = new FillFormat(autoShape);
                tempFillFormat.applyEffectiveData(effectiveFillFormat);
                ((FillFormat) autoShape.getFillFormat()).restore(tempFillFormat);
            }

            ILineFormatEffectiveData effectiveLineFormat = autoShape.getEffectiveLineFormat();
            // Any style at all, or a line fill type of -1 or above 2, makes the line take its
            // effective form.
            if (autoShape.getShapeStyle() != null || autoShape.getLineFormat().getFillFormat().getFillType() == -1 || autoShape.getLineFormat().getFillFormat().getFillType() > 2) {
                LineFormat tempLineFormat = new LineFormat(autoShape);
                tempLineFormat.applyEffectiveData(effectiveLineFormat);
                ((LineFormat) autoShape.getLineFormat()).restore(tempLineFormat);
            }

            ShapeStyle originShapeSyle = null;
            // The style is copied before it is detached, so the finally block can reattach it and
            // copy the values back.
            if (autoShape.getShapeStyle() != null) {
                originShapeSyle = ((ShapeStyle) autoShape.getShapeStyle()).copy();
                ((AutoShape) autoShape).detachStyle();
            }

            try {
                this.beginWrite();
                Shape3 shape1 = new Shape3();
                // Only the first paragraph is checked. A default font height of exactly 11.0 is
                // replaced by NaN before conversion.
                if (autoShape.getTextFrame() != null && autoShape.getTextFrame().getParagraphs().getCount() > 0 && autoShape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getFontHeight() == 11.0F) {
                    autoShape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().setFontHeight(Float.NaN);
                }

                // Part names are assigned before conversion, using the allocator's owner context.
                this.addSlidePartNames(allocator.getOwner());
                AutoShapeConverter.extractAutoShape(autoShape, shape1, allocator, null);
                // The shape is written as element "sp" with prefix "p", and finishWrite follows
                // it.
                shape1.writeElement("p", this.getWriter(), "sp");
                this.finishWrite();
                return true;
            } finally {
                // Put back the text, formats and style changed above
                if (autoShape.getTextFrame() != null) {
                    // portionIndex runs across all paragraphs while paragraphIndex counts
                    // paragraphs. The saved lists line up only if writing left the number and
                    // order of paragraphs and portions unchanged.
                    int portionIndex = 0;
                    int paragraphIndex = 0;
                    Iterator paragraphIterator = autoShape.getTextFrame().getParagraphs().iterator();

                    try {
                        while (paragraphIterator.hasNext()) {
                            Paragraph paragraph = (Paragraph) paragraphIterator.next();
                            Iterator paragraphElement = paragraph.getPortions().iterator();

                            try {
                                while (paragraphElement.hasNext()) {
                                    Portion portion = (Portion) paragraphElement.next();
                                    portion.setText((String) portionsText.get_Item(portionIndex));
                                    // The format is reset before the saved base format is put
                                    // back, so values set during writing do not carry over.
                                    portion.getFormat().reset();
                                    portion.getFormat().setBaseFormat((BasePortionFormat) portionsFormat.get_Item(portionIndex));
                                    if (portion.isField()) {
                                        ParagraphFormat fieldFormat = (ParagraphFormat) ((Field) portion.getField()).getFormats().getFirst();
                                        fieldFormat.reset();
                                        // Field formats are taken from the front of the queue and
                                        // removed, which matches the order in which they were
                                        // added.
                                        fieldFormat.apply((IParagraphFormat) portionsFieldFormat.get_Item(0));
                                        portionsFieldFormat.removeAt(0);
                                    }

                                    ++portionIndex;
                                }
                            } finally {
                                if (TypeHelper.isDisposableIterator(paragraphElement, IDisposable.class)) {
                                    ((IDisposable) paragraphElement).dispose();
                                }

                            }

                            paragraph.getFormatInternal().reset();
                            paragraph.getFormatInternal().apply((IParagraphFormat) paragraphsFormat.get_Item(paragraphIndex));
                            ++paragraphIndex;
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(paragraphIterator, IDisposable.class)) {
                            ((IDisposable) paragraphIterator).dispose();
                        }

                    }

                    ((AutoShape) autoShape).refreshText();
                }

                ((FillFormat) autoShape.getFillFormat()).restore(originFillFormat);
                ((LineFormat) autoShape.getLineFormat()).restore(originLineFormat);
                // The style is reattached only when one was detached before writing.
                if (originShapeSyle != null) {
                    ((AutoShape) autoShape).attachStyle();
                    ((ShapeStyle) autoShape.getShapeStyle()).copyFrom(originShapeSyle);
                }

            }
        } else if (!TypeHelper.isInstance2(shape, Table.class) && !TypeHelper.isInstance2(shape, SmartArt.class)) {
            // Nothing is written and beginWrite is not called for unsupported shapes.
            return false;
        } else {
            this.beginWrite();
            GraphicFrame2 graphicFrame = new GraphicFrame2();
            this.addSlidePartNames(allocator.getOwner());
            // A table gets the table URI and its properties converted into the frame.
            if (TypeHelper.isInstance2(shape, Table.class)) {
                graphicFrame.getGraphic().getNonVisualProperties().setUri("http://schemas.openxmlformats.org/drawingml/2006/table");
                TableConverter.applyTableProperties((Table) shape, graphicFrame, allocator.getOwner());
            }

            // SmartArt gets the diagram URI, its parts written through the allocator, and the
            // frame's id set to the shape's unique id.
            if (TypeHelper.isInstance2(shape, SmartArt.class)) {
                graphicFrame.getGraphic().getNonVisualProperties().setUri("http://schemas.openxmlformats.org/drawingml/2006/diagram");
                SmartArtPackager.writeParts((SmartArt) shape, graphicFrame, allocator);
                graphicFrame.getNonVisualProperties().getCNvPr().setId(shape.getUniqueId());
            }

            // The frame is written as element "E2oFrame" with prefix "p".
            graphicFrame.writeElement("p", this.getWriter(), "E2oFrame");
            this.finishWrite();
            return true;
        }
    }

    // Gives a part name to every master, layout and slide that has none yet
    private void addSlidePartNames(PptxMediaContext context) {
        // Masters, layouts and slides are named in three separate passes, and each pass draws on
        // its own counter in the context. A counter advances only for an entry that has no name
        // yet, and existing names are never replaced.
        Iterator slideIterator = context.getPresentation().getMasters().iterator();

        try {
            while (slideIterator.hasNext()) {
                MasterSlide master = (MasterSlide) slideIterator.next();
                if (!context.getSlideNames().containsKey(master)) {
                    // Example: if the counter returns 3, the master is named
                    // "/ppt/slideMasters/slideMaster3.xml".
                    context.getSlideNames().addItem(master, StringHelper.concat(new String[]{"/ppt/slideMasters/slideMaster", Int32.toStringValue(context.nextConnectorNumber()), ".xml"}));
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(slideIterator, IDisposable.class)) {
                ((IDisposable) slideIterator).dispose();
            }

        }

        slideIterator = context.getPresentation().getLayoutSlides().iterator();

        try {
            while (slideIterator.hasNext()) {
                LayoutSlide layout = (LayoutSlide) slideIterator.next();
                if (!context.getSlideNames().containsKey(layout)) {
                    // Layout names come from nextBookmarkNumber, so their numbering is separate
                    // from masters and slides.
                    context.getSlideNames().addItem(layout, StringHelper.concat(new String[]{"/ppt/slideLayouts/slideLayout", Int32.toStringValue(context.nextBookmarkNumber()), ".xml"}));
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(slideIterator, IDisposable.class)) {
                ((IDisposable) slideIterator).dispose();
            }

        }

        slideIterator = context.getPresentation().getSlides().iterator();

        try {
            while (slideIterator.hasNext()) {
                Slide slide = (Slide) slideIterator.next();
                if (!context.getSlideNames().containsKey(slide)) {
                    // Slide names come from nextOleNumber and follow the "/ppt/slides/slideN.xml"
                    // pattern.
                    context.getSlideNames().addItem(slide, StringHelper.concat(new String[]{"/ppt/slides/slide", Int32.toStringValue(context.nextOleNumber()), ".xml"}));
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(slideIterator, IDisposable.class)) {
                ((IDisposable) slideIterator).dispose();
            }

        }

    }
}
