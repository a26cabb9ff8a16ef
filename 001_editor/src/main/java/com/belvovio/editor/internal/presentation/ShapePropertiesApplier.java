/*
 * Moves shape-level properties between IShape objects and their parsed drawing markup elements, in
 * both directions. The apply methods read elements into the shape: fill, line, effects, 3D,
 * black-and-white mode, transform, hyperlinks, names, ids and custom data. They also read hidden
 * fill and effect copies from an AutoShape's extension list. The write methods fill elements from
 * the shape and pass each child element to helpers as delegates that add the child only when
 * invoked. The shape's SegmentInfo holds extension lists and flags that have no model property,
 * stored by each apply method for its matching write method.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.markup.elements.BareElement;
import com.belvovio.editor.internal.markup.elements.BlipFill;
import com.belvovio.editor.internal.markup.elements.ColorChoiceElement;
import com.belvovio.editor.internal.markup.elements.CustomDataList;
import com.belvovio.editor.internal.markup.elements.DrawingExtensions;
import com.belvovio.editor.internal.markup.elements.DrawingMlNamespaceWriter;
import com.belvovio.editor.internal.markup.elements.EffectList;
import com.belvovio.editor.internal.markup.elements.GradientFillProperties;
import com.belvovio.editor.internal.markup.elements.HyperlinkInfo;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NonVisualDrawingProps3;
import com.belvovio.editor.internal.markup.elements.PatternFill2;
import com.belvovio.editor.internal.markup.elements.PlaceholderElement3;
import com.belvovio.editor.internal.markup.elements.PresentationPicture;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.markup.elements.Shape3D;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.Transform2D;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

class ShapePropertiesApplier
{
    ShapePropertiesApplier()
    {
    }

    /**
     * Reads a parsed shape properties element into the shape; a null element leaves the shape
     * untouched. The steps run fill, line, effects, 3D, black-and-white mode and transform, and
     * finish with the extension list.
     */
    public static void applyShapeProperties(IShape shape, final ShapeProperties6 properties, PresentationContext3 context)
    {
        if (properties == null)
        {
            return;
        }

        FillFormatHelper.applyFill(shape.getFillFormat(), properties.getFill(), context);

        // A new line format is built only when the element has a line child; otherwise the shape's
        // existing line format is left as it is.
        LineFormat lineFormat = null;
        if (properties.getLine() != null)
        {
            lineFormat = new LineFormat((Shape) shape);
            // The new format is filled from the parsed line element before deduplication, so the
            // cache sees its final values.
            LineFormatMapper2.fillLineFormat(lineFormat, properties.getLine());
        }

        if (lineFormat != null)
        {
            // Deduplication works through a one-slot array: the cache may place another, already
            // cached format in slot 0. The shape is then given whatever ends up there, so shapes
            // with identical lines can share one instance.
            ILineFormat[] lineFormatRef = new ILineFormat[] { lineFormat };
            context.getPresentation().getFormatCache().getLineFormats().deduplicate(lineFormatRef);
            lineFormat = (LineFormat) lineFormatRef[0];
            ((Shape) shape).setLineFormat(lineFormat);
        }

        // The effect and 3D helpers receive a callback that returns the shape's current format,
        // rather than the format object itself.
        EffectListWriter.applyEffectListFromSource(new EffectListWriter.EffectFormatSource() {
            @Override
            public IEffectFormat getFormat()
            {
                return shape.getEffectFormat();
            }
        }, properties.getEffects(), context);

        ThreeDFormatCopier.applyFormat(new ThreeDFormatCopier.FormatProvider() {
            @Override
            public IThreeDFormat getFormat()
            {
                return shape.getThreeDFormat();
            }
        }, properties.getScene3d(), properties.getSp3d(), null);

        shape.setBlackWhiteMode(properties.getBwMode());

        if (properties.getTransform() != null)
        {
            PointD2 offset = new PointD2();
            PointD2 size = new PointD2();
            SpacingValue spacing = new SpacingValue();

            // extractTransform returns its three results through one-slot arrays. The values left
            // in slot 0 are copied back into the locals before they reach the layout data and the
            // shape size.
            PointD2[] offsetRef = new PointD2[] { offset };
            PointD2[] sizeRef = new PointD2[] { size };
            SpacingValue[] spacingRef = new SpacingValue[] { spacing };

            ShapeGeometryHelper.extractTransform(properties.getTransform(), offsetRef, sizeRef, spacingRef);

            offsetRef[0].copyTo(offset);
            sizeRef[0].copyTo(size);
            spacingRef[0].copyTo(spacing);
            ElementLayoutData layoutData = ((Shape) shape).getLayoutData();
            layoutData.copyPositionTo(offset.copy());
            ((Shape) shape).setSize(size.copy());
            layoutData.setState(spacing.copy());
        }

        applyFillAndEffects(shape, properties.getExtLst(), context);
    }

    /**
     * Stores the extension list on the segment info as its middle node in every case, even when it
     * is null, so writeAutoShapeFills can put it back. Hidden fill and effect are read only when
     * the context reports ready, a list exists and the shape is an AutoShape. Each element found
     * replaces the hidden format with a new one before filling it.
     */
    private static void applyFillAndEffects(IShape shape, ItemGroup extLst, PresentationContext3 context)
    {
        ((Shape) shape).getSegmentInfo().setMiddleNode(extLst);

        if (context.isReady() && extLst != null && TypeHelper.isInstance2(shape, AutoShape.class))
        {
            NamedObject element = DrawingExtensions.readFillProperties(extLst);
            if (element != null)
            {
                ((AutoShape) shape).getHiddenProperties().setHiddenFill(new FillFormat(null));
                FillFormatHelper.applyFill(((AutoShape) shape).getHiddenProperties().getHiddenFill(), element, context);
            }
            element = DrawingExtensions.readEffectList(extLst);
            if (element != null)
            {
                ((AutoShape) shape).getHiddenProperties().setHiddenEffect(new EffectFormat(null));
                EffectListWriter.applyEffectList(((AutoShape) shape).getHiddenProperties().getHiddenEffect(), element, context);
            }
        }
    }

    /**
     * Reads application non-visual properties into the shape: placeholder data, linked custom
     * data, a temporary unique-id tag, and the photo and user-drawn flags plus the extension list,
     * which are kept on the segment info. A null element changes nothing.
     */
    public static void applyShapeCommonProps(IShape shape, PresentationPicture presentationPicture,
                                             SlideComponentRegistry referenceManager)
    {
        if (presentationPicture == null)
        {
            return;
        }
        ShapeDataHelper.applyShapeData(shape, presentationPicture.getPlaceholder(), referenceManager);

        final SegmentInfo segment = ((Shape) shape).getSegmentInfo();
        // Custom data must be linked before the tag check below, because the unique-id tag arrives
        // among the linked custom tags.
        CustomDataSerializer.linkCustomParts(shape.getCustomData(), presentationPicture.getCustomDataList(),
            referenceManager.getContext());

        // The unique id travels through a temporary custom tag that is removed once read back.
        if (shape.getCustomData().getTags().contains("AS_UNIQUEID"))
        {
            ((Shape) shape).setUniqueIdText(shape.getCustomData().getTags().get_Item("AS_UNIQUEID"));
            shape.getCustomData().getTags().remove("AS_UNIQUEID");
        }
        // The photo flag is kept in the segment's closed field and the user-drawn flag in its
        // visible field; writeApplicationProps reads them back from the same fields.
        segment.setClosed(presentationPicture.isPhoto());
        segment.setVisible(presentationPicture.isUserDrawn());
        segment.setEndNode(presentationPicture.getExtensionList());
    }

    /**
     * Reads non-visual drawing properties: hyperlinks, the hidden flag, description, title and
     * name, then registers the shape according to the slide mode. A null element changes nothing.
     */
    public static void applyNonVisualProps(IShape shape, NonVisualDrawingProps3 properties,
                                           SlideComponentRegistry referenceManager)
    {
        if (properties == null)
        {
            return;
        }

        HyperlinkHelper.applyHyperlinks(shape, properties.getHlinkClick(), properties.getHlinkHover(),
            referenceManager.getContext());

        shape.setHidden(properties.isHidden());
        shape.setAlternativeText(properties.getDescr());
        shape.setAlternativeTextTitle(properties.getTitle());
        shape.setName(properties.getName());

        SegmentInfo segment = ((Shape) shape).getSegmentInfo();

        // Modes 0, 1 and 3 register the shape under its id converted to an XML string; if
        // registration fails, the shape gets id 0 instead of the read id. Mode 2 skips
        // registration and leaves the shape id alone, and any other mode throws
        // ArgumentOutOfRangeException.
        switch (referenceManager.getContext().getSlideMode())
        {
            case 0:
            case 1:
            case 3:
                if (referenceManager.tryAddComponent(XmlConvert.toXmlString(properties.getShapeId()), shape))
                {
                    ((Shape) shape).setShapeId(properties.getShapeId());
                }
                else
                {
                    ((Shape) shape).setShapeId(0L);
                }
                break;
            case 2:
                break;
            default:
                throw new ArgumentOutOfRangeException();

        }

        // The shape joins the context's shape list in each accepted mode, whether or not its id
        // registered.
        referenceManager.getContext().getShapes().addItem(shape);

        // The non-visual extension list is kept as the segment's start node, and
        // writeNonVisualProps writes it back from there.
        segment.setStartNode(properties.getExtLst());
    }

    public static void applyEmpty(Shape shape)
    {
    }

    /**
     * Fills a shape properties element from the shape in the same order as applyShapeProperties.
     * Fill, line, effects, scene, 3D shape and transform are each passed as a delegate whose
     * create or invoke adds that child to the element, so a child is added only if the helper
     * calls the delegate.
     */
    public static void writeShapeProperties(final IShape shape, final ShapeProperties6 properties,
                                            PptxMediaContext context)
    {
        FillFormatHelper.writeFill(shape.getFillFormat(), new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId()
            {
                // Each delegate id joins the identity hash of the target element with a fixed
                // method-signature string, tying the id to that element instance and to the kind
                // of child it adds.
                return System.identityHashCode(properties) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
            }

            @Override
            public NamedObject create(String arg0)
            {
                return properties.addFill(arg0);
            }
        }, context);
        LineFormatMapper2.fillLineFormatLazy(shape.getLineFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(properties) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
            }

            public LineProperties createLine()
            {
                return properties.addLine();
            }

            @Override
            public Object invoke()
            {
                return createLine();
            }
        });
        EffectListWriter.readEffectList(shape.getEffectFormat(), new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(properties) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
            }

            @Override
            public NamedObject create(String arg0)
            {
                return properties.addEffectList(arg0);
            }
        }, context);
        ThreeDFormatCopier.extractFormat(shape.getThreeDFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(properties) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
            }

            public Scene3D2 createScene3d()
            {
                return properties.addScene3d();
            }

            @Override
            public Object invoke()
            {
                return createScene3d();
            }
        }, new NoArgDelegate() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(properties) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
            }

            public Shape3D createSp3d()
            {
                return properties.addSp3d();
            }

            @Override
            public Object invoke()
            {
                return createSp3d();
            }
        }, null);
        // Black-and-white mode is set directly on the element, with no delegate.
        properties.setBwMode(shape.getBlackWhiteMode());
        ShapeGeometryHelper.applyTransformFromSupplier((Shape) shape, new NoArgDelegate() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(properties) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddXfrm()";
            }

            public Transform2D createTransform()
            {
                return properties.addTransform();
            }

            @Override
            public Object invoke()
            {
                return createTransform();
            }
        }, context.isDirty());
        // The extension list stored by applyFillAndEffects is handled last, so hidden fills and
        // effects are merged into it before it is set on the element.
        writeAutoShapeFills(shape, ((Shape) shape).getSegmentInfo().getMiddleNode(), properties, context);
    }

    /**
     * Serializes the AutoShape's hidden fill and hidden effects as markup into extension entries
     * keyed by fixed identifiers. Nothing is serialized unless a stored extension list exists and
     * the shape is an AutoShape. The list is assigned to the element in every case, including
     * null.
     */
    private static void writeAutoShapeFills(IShape shape, ItemGroup extensions, ShapeProperties6 properties,
                                            PptxMediaContext context)
    {
        if (extensions != null && TypeHelper.isInstance2(shape, AutoShape.class))
        {
            AutoShape autoShape = (AutoShape) shape;
            if (autoShape.getHiddenProperties().getHiddenFill() != null)
            {
                IFillFormat fillFormat = autoShape.getHiddenProperties().getHiddenFill();
                // The ext entry and its hiddenFill child in the 2010 drawing namespace are fetched
                // or created. Writing again therefore reuses the same nodes, and the inner XML set
                // below replaces their content.
                XmlElement hiddenFill = (XmlElement) XmlNodeLookup.getOrCreateChildByName(
                    (XmlNode) DrawingExtensions.getOrCreateExt(extensions,
                        "{909E8E84-426E-40DD-AFC4-6F175D3DCCD1}").getDocument().getDocumentElement(),
                    "hiddenFill", "http://schemas.microsoft.com/office/drawing/2010/main");
                // The fill is written as markup text into a buffer through an OoxmlUriWriter, and
                // that text then becomes the inner XML of the hiddenFill node.
                TextBuilder2 sb = new TextBuilder2();

                StringWriter2 sw = new StringWriter2(sb);
                try
                {
                    OoxmlUriWriter writer = new OoxmlUriWriter(sw, context.getSerializationContext()
                        .getWriterSettings());
                    try
                    {
                        // Fill types map to element names: 1 solidFill, 2 gradFill, 3 pattFill, 4
                        // blipFill and 5 grpFill. Any other value writes noFill.
                        switch (fillFormat.getFillType())
                        {
                            case 1:
                            {
                                final ColorChoiceElement solidFill = new ColorChoiceElement();
                                ColorTransforms.applyColorElement(fillFormat.getSolidFillColor(),
                                    new NamedObject.NamedObjectFactory() {

                                        @Override
                                        public String getDelegateId()
                                        {

                                            return System.identityHashCode(solidFill) +
                                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SolidColorFillPropertiesElementData.AddColor(System.String)";

                                        }


                                        @Override
                                        public NamedObject create(String arg0)
                                        {

                                            return solidFill.addColor(arg0);

                                        }
                                    });
                                solidFill.writeElement("a", writer, "solidFill");
                                break;
                            }
                            case 2:
                            {
                                GradientFillProperties gradientFill = new GradientFillProperties();
                                gradientFill.setRotWithShape(fillFormat.getRotateWithShape());
                                GradientFillSerializer.saveFill(fillFormat.getGradientFormat(), gradientFill);
                                gradientFill.writeElement("a", writer, "gradFill");
                                break;
                            }
                            case 3:
                            {
                                PatternFill2 pattFill = new PatternFill2();
                                PatternFormatter.extractPattern(fillFormat.getPatternFormat(), pattFill);
                                pattFill.writeElement("a", writer, "pattFill");
                                break;
                            }
                            case 4:
                            {
                                BlipFill blipFill = new BlipFill();
                                blipFill.setRotWithShape(fillFormat.getRotateWithShape());
                                PictureFillSerializer2.writeFill(
                                    (PictureFillFormat) fillFormat.getPictureFillFormat(), blipFill, context);
                                blipFill.writeElement("a", writer, "blipFill");
                                break;
                            }
                            case 5:
                            {
                                BareElement grpFill = new BareElement();
                                grpFill.writeElement("a", writer, "grpFill");
                                break;
                            }
                            default:
                            {
                                DrawingMlNamespaceWriter noFill = new DrawingMlNamespaceWriter();
                                noFill.writeElement("a", writer, "noFill");
                                break;
                            }
                        }
                    }
                    finally
                    {
                        // The markup writer is disposed before the string writer is flushed and
                        // disposed, and the buffer is read only after both steps have run.
                        if (writer != null)
                            writer.dispose();
                    }
                    sw.flush();
                }
                finally
                {
                    if (sw != null)
                        sw.dispose();
                }
                hiddenFill.setInnerXml(sb.toString());
            }

            if (autoShape.getHiddenProperties().getHiddenEffect() != null)
            {
                IEffectFormat effectFormat = autoShape.getHiddenProperties().getHiddenEffect();
                // Hidden effects follow the same route under their own extension key, written as
                // one effectLst element inside hiddenEffects.
                XmlElement hiddenEffects = (XmlElement) XmlNodeLookup.getOrCreateChildByName(
                    (XmlNode) DrawingExtensions.getOrCreateExt(extensions,
                        "{AF507438-7753-43E0-B8FC-AC1667EBCBE1}").getDocument().getDocumentElement(),
                    "hiddenEffects", "http://schemas.microsoft.com/office/drawing/2010/main");
                TextBuilder2 sb = new TextBuilder2();

                StringWriter2 sw = new StringWriter2(sb);
                try
                {
                    OoxmlUriWriter writer = new OoxmlUriWriter(sw, context.getSerializationContext()
                        .getWriterSettings());
                    try
                    {
                        EffectList effectList = new EffectList();
                        EffectListWriter.writeEffects(effectFormat, effectList, context);
                        effectList.writeElement("a", writer, "effectLst");
                    }
                    finally
                    {
                        if (writer != null)
                            writer.dispose();
                    }
                    sw.flush();
                }
                finally
                {
                    if (sw != null)
                        sw.dispose();
                }
                hiddenEffects.setInnerXml(sb.toString());
            }
        }
        properties.setExtLst(extensions);
    }

    /**
     * Fills application non-visual properties: the placeholder through a delegate, the custom
     * data, and the photo, user-drawn and extension-list values kept by applyShapeCommonProps. A
     * null element writes nothing.
     */
    public static void writeApplicationProps(final IShape shape, final PresentationPicture presentationPicture,
                                             PptxMediaContext context)
    {
        if (presentationPicture == null)
        {
            return;
        }
        ShapeDataHelper.extractTextData(shape, new NoArgDelegate() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(presentationPicture) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddPh()";
            }

            public PlaceholderElement3 createPlaceholder()
            {
                return presentationPicture.addPlaceholder();
            }

            @Override
            public Object invoke()
            {
                return createPlaceholder();
            }
        });

        SegmentInfo segment = ((Shape) shape).getSegmentInfo();

        // The unique id is written through a temporary custom tag and removed afterwards.
        if (((Presentation) shape.getPresentation()).isUniqueIdPreserved())
        {
            // The unique id is formatted as text with the default binding context, and
            // applyShapeCommonProps reads that text back into the shape.
            shape.getCustomData()
                .getTags()
                .add(
                    "AS_UNIQUEID",
                    InvariantConverter.format(shape.getUniqueId(), BindingContext.getDefault()));
        }

        // The tag must already be among the custom tags when custom data is saved, which is why it
        // is added before this call and removed only after it.
        CustomDataSerializer.saveCustomData(shape.getCustomData(), new NoArgDelegate() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(presentationPicture) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddCustDataLst()";
            }

            public CustomDataList createCustomDataList()
            {
                return presentationPicture.addCustomDataList();
            }

            @Override
            public Object invoke()
            {
                return createCustomDataList();
            }
        }, context);

        // Removal uses the same preserved-id check as the add, so when ids are not preserved the
        // tags are not touched.
        if (((Presentation) shape.getPresentation()).isUniqueIdPreserved())
        {
            shape.getCustomData().getTags().remove("AS_UNIQUEID");
        }

        presentationPicture.setPhoto(segment.isClosed());
        presentationPicture.setUserDrawn(segment.isVisible());
        presentationPicture.setExtensionList(segment.getEndNode());
    }

    /**
     * Fills non-visual drawing properties: hyperlinks through click and hover delegates, the
     * hidden flag, description, title and name, then the shape id and extension list taken from
     * the segment info.
     */
    public static void writeNonVisualProps(IShape shape, final NonVisualDrawingProps3 properties,
                                           PptxMediaContext context)
    {
        HyperlinkHelper.extractHyperlinks(shape, new NoArgDelegate() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(properties) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkClick()";
            }

            public HyperlinkInfo createHlinkClick()
            {
                return properties.addHlinkClick();
            }

            @Override
            public Object invoke()
            {
                return createHlinkClick();
            }
        }, new NoArgDelegate() {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(properties) +
                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.AddHlinkHover()";
            }

            public HyperlinkInfo createHlinkHover()
            {
                return properties.addHlinkHover();
            }

            @Override
            public Object invoke()
            {
                return createHlinkHover();
            }
        }, context);

        properties.setHidden(shape.getHidden());
        properties.setDescr(shape.getAlternativeText());
        properties.setTitle(shape.getAlternativeTextTitle());
        properties.setName(shape.getName());

        SegmentInfo segment = ((Shape) shape).getSegmentInfo();
        // The written id is the segment's sequence value, not the shape id set by
        // applyNonVisualProps.
        properties.setShapeId(segment.getSequence());
        properties.setExtLst(segment.getStartNode());
    }
}
