/*
 * Writes a text frame's layout settings and paragraphs into ODF-style markup elements. Both entry
 * points, writeTextFrameElements and writeFrameElement, pick a StyleElement and fill its graphic
 * properties from the frame's effective format with writeGraphicProperties. They then emit the
 * paragraphs through writeParagraphs, with a NamedObjectFactory that creates the child elements.
 * writeParagraphs turns runs of bulleted paragraphs into nested list elements: readBulletType
 * decides bullets, a dictionary of list depths tracks nesting, and detachListAtDepth climbs back
 * out. The paragraph markup itself comes from ParagraphWriter.writeParagraph.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.DrawShape8;
import com.belvovio.editor.internal.markup.elements.GraphicProperties;
import com.belvovio.editor.internal.markup.elements.ListStyle3;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NamedObject.NamedObjectFactory;
import com.belvovio.editor.internal.markup.elements.ParagraphProperties;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TextBodyData;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class TextFrameWriter {

    public static void writeTextFrameElements(TextFrame textFrame, NamedObjectFactory addTextElements, String styleName, OdpStyleFactory odpStyleFactory) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (addTextElements == null) {
            throw new ArgumentNullException("addTextElements");
        }

        {
            // The style must already exist under styleName, since the looked-up item is cast
            // straight to StyleElement; graphic properties are written before any paragraph.
            StyleElement effective = ( StyleElement) odpStyleFactory.getStyles().get_Item(styleName);
            writeGraphicProperties(textFrame, effective);
        }
        writeParagraphs(textFrame, addTextElements, odpStyleFactory);
    }

    /**
     * Single-element array serves as an out parameter. The slot is always written, so on false it
     * holds the effective type, which is then 0 or below.
     */
    public static boolean readBulletType(Paragraph paragraph, byte[] bulletType) {
        // A type defined on the paragraph wins only when above 0; a defined 0 falls through to the
        // effective bullet.
        if (paragraph.getFormatInternal().getBulletInternal().isTypeDefined() && paragraph.getFormatInternal().getBulletInternal().getType() > 0) {
            bulletType[0] = paragraph.getFormatInternal().getBulletInternal().getType();
            return true;
        }

        bulletType[0] = paragraph.getFormatInternal().getEffective().getBullet().getType();
        if (bulletType[0] > 0)
            return true;

        return false;
    }

    public static void writeFrameElement(final TextFrame textFrame, final TextBodyData textBody, DrawShape8 frameElement, OdpStyleFactory odpStyleFactory) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (frameElement == null) {
            throw new ArgumentNullException("frameElement");
        }

        // Every frame gets a new presentation style, whose name is set on the element; the graphic
        // properties are written into this style.
        StyleElement presentationStyleElement = odpStyleFactory.createStyle("pr", 10);
        frameElement.setPresentationStyleName(presentationStyleElement.getName());

        StyleElement paragraphStyle = null;

        // A paragraph style is added only when the line spacing differs from the default, and it
        // carries font-independent line spacing.
        if (!(textFrame.getTextFrameFormatInternal().getEffectiveFormat().isDefaultLineSpacing())) {
            paragraphStyle = odpStyleFactory.createStyle("P", 2);
            frameElement.setTextStyleName(paragraphStyle.getName());

            ((ParagraphProperties) paragraphStyle.addStyleProperties("paragraph-properties").getElement()).setFontIndependentLineSpacing((byte) 1);
        }

        StyleElement frameStyle = presentationStyleElement;

        writeGraphicProperties(textFrame, frameStyle);
        // Paragraph elements are created as content of textBody rather than of the frame element;
        // the delegate id pairs textBody's identity hash with a fixed text.
        writeParagraphs(textFrame, new NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(textBody) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_TextBoxElementData.AddContentElements(System.String)";
            }

            @Override
            public NamedObject create(String nodeName) {
                return textBody.addContentElements(nodeName);
            }
        }, odpStyleFactory);
    }

    /**
     * Maps anchoring 0 to 3 onto 1 to 4, e.g. 2 gives 3; any other value gives 0, which
     * writeGraphicProperties treats as no vertical alignment to write.
     */
    static int toOdfCode(byte anchoringType) {
        switch (anchoringType) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

    private static void writeParagraphs(TextFrame textFrame, NamedObjectFactory addTextElements, OdpStyleFactory odpStyleFactory) {
        // With no paragraphs, no list elements are created and writeParagraph is never called.
        if (textFrame.getParagraphs().getCount() == 0) {
            return;
        }

        // Maps each open list element to the paragraph depth it stands for; detachListAtDepth uses
        // it to climb back out of nested lists.
        Dictionary<ListStyle3, Short> listLevels = new Dictionary<ListStyle3, Short>();
        ListStyle3 listStyle = null;

        // -1 marks that no paragraph has been seen yet, so the first bulleted paragraph is not
        // taken as a change of bullet type.
        byte lastBulletType = -1;
        // Whether the frame belongs to a table cell; passed on to writeParagraph.
        boolean isCell = TypeHelper.isInstance2(textFrame.getOwner(), Cell.class);

        Iterator iterator = textFrame.getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                Paragraph paragraph = (Paragraph) iterator.next();
                byte[] bulletTypeRef = new byte[]{0};
                boolean hasBullet = readBulletType(paragraph, bulletTypeRef);
                byte bulletType = bulletTypeRef[0];

                short level = 0;
                // A new list starts when there is none yet or the bullet type changes
                if (hasBullet && (listStyle == null || listStyle.getListItems().length == 0
                        || lastBulletType != -1 && bulletType != lastBulletType)) {
                    // A list with no items is replaced rather than nested into, because nesting
                    // needs its last item. Starting fresh clears all recorded depths, and level
                    // stays 0 on this path whatever the depth, so writeParagraph receives 1.
                    listStyle = (ListStyle3) addTextElements.create("list").getElement();
                    listLevels.clear();
                    listLevels.set_Item(listStyle, paragraph.getParagraphFormat().getDepth());
                } else if (hasBullet) {
                    // A deeper paragraph nests a new list in the last item of the current one.
                    // Example with depths 0, 1, 1, 0 and one bullet type: the second paragraph
                    // nests at depth 1, the third stays there, and the fourth climbs back to the
                    // depth-0 list.
                    if (listLevels.get_Item(listStyle) < paragraph.getParagraphFormat().getDepth()) {
                        listStyle = (ListStyle3) listStyle.getListItems()[listStyle.getListItems().length - 1].addContentElements("list").getElement();
                        listLevels.set_Item(listStyle, paragraph.getParagraphFormat().getDepth());
                    } else if (listLevels.get_Item(listStyle) > paragraph.getParagraphFormat().getDepth()) {
                        // A shallower paragraph returns to the list recorded at that depth, or to
                        // null when there is none; e.g. lists at depths 1 and 3 and a paragraph at
                        // depth 2 give null.
                        listStyle = detachListAtDepth(paragraph.getParagraphFormat().getDepth(), listLevels);
                    }

                    // Equal depth keeps the current list. Level is the recorded depth of the list,
                    // passed 1-based below.
                    level = listStyle == null ? 0 : listLevels.get_Item(listStyle);
                } else {
                    // A paragraph without a bullet ends any list, so the next bulleted one starts
                    // a new top-level list.
                    listStyle = null;
                }

                ListStyle3[] listStyleRef = new ListStyle3[]{listStyle};
                // writeParagraph may replace the list through the array slot, so the result is
                // read back and its depth recorded.
                ParagraphWriter.writeParagraph(paragraph, textFrame, isCell, listStyleRef, level + 1,
                        addTextElements, odpStyleFactory);
                listStyle = listStyleRef[0];
                if (listStyle != null)
                    listLevels.set_Item(listStyle, paragraph.getParagraphFormat().getDepth());

                // Updated for every paragraph, bulleted or not, and compared against the next one.
                lastBulletType = bulletType;
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // Returns the list at the given depth and forgets all deeper lists
    private static ListStyle3 detachListAtDepth(short depth, Dictionary<ListStyle3, Short> listLevels) {
        ListStyle3 listStyle = null;
        // Keys are gathered first and removed after the loop, so the dictionary is not changed
        // while it is being iterated.
        List<ListStyle3> keysToRemove = new List<ListStyle3>();
        Iterator iterator = listLevels.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<ListStyle3, Short> entry = (KeyValuePair<ListStyle3, Short>) iterator.next();
                // If several lists share the depth, the one met last in iteration is returned.
                if (entry.getValue() == depth) {
                    listStyle = entry.getKey();
                } else if (entry.getValue() > depth) {
                    keysToRemove.addItem(entry.getKey());
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator iterator1 = keysToRemove.iterator();
        try {
            while (iterator1.hasNext()) {
                ListStyle3 key = (ListStyle3) iterator1.next();
                listLevels.removeItemByKey(key);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        return listStyle;
    }

    private static void writeGraphicProperties(TextFrame textFrame, StyleElement style) {
        boolean updated = false;

        // Reuses the style's graphic-properties if present; otherwise a detached object is filled
        // and attached only at the end.
        GraphicProperties graphicProps = CssValues.findNamedObject(GraphicProperties.class,
                "graphic-properties", style.getProperties());
        if (graphicProps == null) {
            graphicProps = new GraphicProperties();
        }

        {
            TextFrameFormatEffective textFrameFormat = textFrame.getTextFrameFormatInternal().getEffectiveFormat();
            int anchoringType = toOdfCode(textFrameFormat.getAnchoringType());
            // 0 from toOdfCode means an unmapped anchoring type, so vertical alignment is left
            // unset.
            if (anchoringType != 0) {
                updated = true;
                graphicProps.setVerticalAlign(anchoringType);
            }

            // NaN margins count as unset and are skipped below; adding the rectangle offsets to a
            // NaN keeps it NaN.
            double marginLeft = textFrameFormat.getMarginLeft();
            double marginTop = textFrameFormat.getMarginTop();
            double marginRight = textFrameFormat.getMarginRight();
            double marginBottom = textFrameFormat.getMarginBottom();

            // Shapes with their own text rectangle add its offset to the frame margins
            GeometryShape geometryShape = (GeometryShape) TypeHelper.asType(textFrame.getOwner(), GeometryShape.class);
            if (geometryShape != null) {
                ShapeFormatSettings shapeFmt = (ShapeFormatSettings) TypeHelper.asType(((GeometryShape) textFrame.getOwner()).getShapeProperties(), ShapeFormatSettings.class);
                if (shapeFmt != null && shapeFmt.getHyperlinkTarget() != null) {
                    PointD2 offset = new PointD2();
                    PointD2 extents = new PointD2();
                    SpacingValue rotation = new SpacingValue();
                    PointD2[] offsetRef = new PointD2[]{offset};
                    PointD2[] extentsRef = new PointD2[]{extents};
                    SpacingValue[] rotationRef = new SpacingValue[]{rotation};
                    // extractTransform writes through single-element arrays, and the results are
                    // copied back into the local values before use.
                    ShapeGeometryHelper.extractTransform(shapeFmt.getHyperlinkTarget(), offsetRef, extentsRef, rotationRef);
                    offsetRef[0].copyTo(offset);
                    extentsRef[0].copyTo(extents);
                    rotationRef[0].copyTo(rotation);

                    RectangleGeometry effectiveStyle = new RectangleGeometry();
                    offset.toPointF().copyTo(effectiveStyle.origin);
                    extents.toPointF().copyTo(effectiveStyle.extent);

                    // The rectangle is mapped through the shape's geometry transform, and its
                    // bounds are compared with the frame. Example: frame x 100 and width 200,
                    // bounds x 110 and width 150 give left +10 and right +40.
                    RectangleGeometry hlinkRect = geometryShape.getGeometryTransform().transform(effectiveStyle).getBounds();
                    IShapeFrame textFrameProps = geometryShape.getFrame();

                    marginLeft += hlinkRect.origin.x - textFrameProps.getX();
                    marginTop += hlinkRect.origin.y - textFrameProps.getY();
                    marginRight += textFrameProps.getX() + textFrameProps.getWidth() - (hlinkRect.origin.x + hlinkRect.extent.x);
                    marginBottom += textFrameProps.getY() + textFrameProps.getHeight() - (hlinkRect.origin.y + hlinkRect.extent.y);
                }
            }

            if (!DoubleUtils.isNaN(marginLeft)) {
                updated = true;
                String formatted = CssValues.formatInches(marginLeft);
                graphicProps.setPaddingLeft(formatted);
            }
            if (!DoubleUtils.isNaN(marginRight)) {
                updated = true;
                String formatted = CssValues.formatInches(marginRight);
                graphicProps.setPaddingRight(formatted);
            }
            if (!DoubleUtils.isNaN(marginTop)) {
                updated = true;
                String formatted = CssValues.formatInches(marginTop);
                graphicProps.setPaddingTop(formatted);
            }
            if (!DoubleUtils.isNaN(marginBottom)) {
                updated = true;
                String formatted = CssValues.formatInches(marginBottom);
                graphicProps.setPaddingBottom(formatted);
            }

            // Wrap maps to 2 and no wrap to 1. Both count as an update, so the graphic properties
            // end up attached on every call.
            if (textFrameFormat.getWrapText()) {
                updated = true;
                graphicProps.setWrapOption(2);
            } else {
                updated = true;
                graphicProps.setWrapOption(1);
            }

            // Vertical text type 1 sets writing mode 3 on paragraph-properties, found or created
            // on the style; frames owned by cells are left out.
            if (!(TypeHelper.isInstance2(textFrame.getOwner(), Cell.class)) && textFrameFormat.getTextVerticalType() == (byte) 1) {
                updated = true;
                ParagraphProperties paragraphProperties = CssValues.findOrCreateNamedObject(ParagraphProperties.class,
                        "paragraph-properties", style.getProperties(), new NamedObjectFactory() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(style)
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                        }

                        @Override
                        public NamedObject create(String attributeValue) {
                            return style.addStyleProperties(attributeValue);
                        }
                    });
                paragraphProperties.setWritingMode(3);
            }

            if (updated) {
                // Checks the style again, so an object found at the start is not added a second
                // time.
                GraphicProperties existingGraphicProps = CssValues.findNamedObject(GraphicProperties.class, "graphic-properties",
                        style.getProperties());
                if (existingGraphicProps == null) {
                    style.addProperty(new NamedObject("graphic-properties", graphicProps));
                }
            }
        }
    }
}
