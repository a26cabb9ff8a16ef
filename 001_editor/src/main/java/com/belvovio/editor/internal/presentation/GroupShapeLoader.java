/*
 * Moves group shapes between the parsed slide XML model and the in-memory shape tree, in both
 * directions. On load, populateGroupShape copies the group's fill, effects, 3D scene, common
 * properties, locks and extension sites, then rebuilds the child collection by passing each child
 * element to createShape. createShape picks a shape kind from the element name, and for graphic
 * frames from the graphic data namespace, through the shared elementNames index, and recurses for
 * nested groups. On save, applyGroupShape writes the same properties back through factory
 * callbacks that add the needed elements, then passes each child to applyShape, which picks a
 * writer from the shape's runtime type. Both directions check the context's interruption token
 * before working on a group.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.opc.contenttypes.GlbModelType;
import com.belvovio.editor.internal.opc.contenttypes.PackageBase;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AbstractProperties;
import com.belvovio.editor.internal.markup.elements.AbstractXmlNode;
import com.belvovio.editor.internal.markup.elements.AlternateContentPicture;
import com.belvovio.editor.internal.markup.elements.ColorContainer;
import com.belvovio.editor.internal.markup.elements.ContentPart;
import com.belvovio.editor.internal.shared.office.presentation.internal.xmlmodel.ElementData;
import com.belvovio.editor.internal.markup.elements.EmbedElement;
import com.belvovio.editor.internal.markup.elements.GraphicData2;
import com.belvovio.editor.internal.markup.elements.GraphicData3;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.markup.elements.GroupShape2;
import com.belvovio.editor.internal.markup.elements.GroupShape3;
import com.belvovio.editor.internal.markup.elements.GroupShape4;
import com.belvovio.editor.internal.markup.elements.GroupShapeLocksElement;
import com.belvovio.editor.internal.markup.elements.HyperlinkElement4;
import com.belvovio.editor.internal.markup.elements.LinkReference2;
import com.belvovio.editor.internal.markup.elements.MarkupCompatibility;
import com.belvovio.editor.internal.markup.elements.MarkupCompatibilityContainer;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.shared.office.presentation.internal.xmlmodel.PictureElement;
import com.belvovio.editor.internal.markup.elements.PictureLink;
import com.belvovio.editor.internal.markup.elements.PictureShape4;
import com.belvovio.editor.internal.markup.elements.PresentationPropertiesBase;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.markup.elements.SelectionRange;
import com.belvovio.editor.internal.markup.elements.ShapeLocks;
import com.belvovio.editor.internal.markup.elements.ShapeProperties4;
import com.belvovio.editor.internal.markup.elements.Transform2D2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

import java.util.Iterator;

class GroupShapeLoader
{
    /**
     * Loads one group from its XML data into an existing group shape. It fills the group's own
     * formatting first, then rebuilds its children, then applies the transform. A null data
     * element leaves the shape untouched. The group must be a GroupShape, because of the cast
     * below.
     */
    public static void populateGroupShape(IGroupShape groupShape, ColorContainer data, SlideComponentRegistry slide) {
        if (data == null) {
            return;
        }

        // Checked once per group on entry; because createShape calls back into this method for
        // nested groups, a deep tree is checked at every level.
        slide.getContext().getInterruptionToken().throwIfInterruptionRequested();
        final GroupShape groupShape2 = (GroupShape)groupShape;
        final IGroupShapeFormat format = groupShape2.getGroupFormat();
        final ShapeProperties4 groupShapeProperties = data.getShapeProperties();
        FillFormatHelper.applyFill(groupShape.getFillFormat(), groupShapeProperties.getFill(), slide.getContext());
        // The source callback returns the group's effect format only when the writer asks for it,
        // not at construction time.
        EffectListWriter.applyEffectListFromSource(new EffectListWriter.EffectFormatSource() {
            @Override
            public IEffectFormat getFormat() {
                return groupShape.getEffectFormat();
            }
        }, groupShapeProperties.getEffect(), slide.getContext());
        // The two trailing nulls are passed as they stand; only the scene3d element from the group
        // properties feeds the 3D format.
        ThreeDFormatCopier.applyFormat(new ThreeDFormatCopier.FormatProvider() {
            @Override
            public IThreeDFormat getFormat() {
                return groupShape.getThreeDFormat();
            }
        }, groupShapeProperties.getScene3d(), null, null);
        final AbstractXmlNode xmlNode = data.getXmlNode();
        // Extension-level fill and effects are applied after the plain fill and effect list above,
        // so they are read on top of what those calls set.
        ShapePropertiesApplier.applyFillAndEffects(groupShape, xmlNode.getExtension(), slide);
        ShapePropertiesApplier.applyShapeCommonProps(groupShape, xmlNode.getWriter(), slide);
        final GroupShapeLocksElement groupShapeLocksElement = xmlNode.getReader();
        GroupShapeLocks.applyGroupLock(groupShape.getGroupShapeLock(), groupShapeLocksElement.getGroupLocks());
        // The end site comes from the locks element's extensions and the start site from the group
        // data's extensions; applyGroupShape writes them back to the same two places.
        format.setEndSite(groupShapeLocksElement.getExtensions());
        format.setStartSite(data.getExtensions());
        ((ShapeCollection)groupShape.getShapes()).clear();
        // Children are created in document order, so their position in the collection follows
        // their order in the XML.
        final Iterator iterator = data.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                createShape((NamedObject)iterator.next(), groupShape, slide);
            }
        }
        finally {
            // The iterator is disposed only when it implements IDisposable; the finally block runs
            // even when a child fails to load or the interruption token throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // The transform is applied last, after every child has been added to the collection.
        ShapeGroupHelper.applyTransform((GroupShape)groupShape, data);
    }

    /**
     * Creates one child shape inside groupShape from a named element and returns it. The name's
     * position in elementNames picks the branch: indexes 0 to 6 are element names, and any other
     * index throws. For example, "cxnSp" is at index 4 and produces a connector.
     */
    static IShape createShape(NamedObject elementContent, IGroupShape groupShape, SlideComponentRegistry slide) {
        final ShapeCollection shapeCollection = (ShapeCollection)groupShape.getShapes();
        switch (elementNames.indexOf(elementContent.getName())) {
            case 0: {
                // AlternateContent blocks are passed whole to ShapeFactory3, which decides what
                // shape to build from them.
                return ShapeFactory3.createShape((MarkupCompatibility)elementContent.getValue(), groupShape, slide);
            }
            case 1: {
                final AbstractProperties data = (AbstractProperties)elementContent.getValue();
                final AutoShape autoShape = shapeCollection.addAutoShape();
                AutoShapeConverter.applyAutoShape(autoShape, data, slide);
                // completeLoad runs only after the converter has filled the auto shape; the
                // connector branch follows the same order.
                autoShape.completeLoad();
                return autoShape;
            }
            case 2: {
                final ColorContainer data2 = (ColorContainer)elementContent.getValue();
                final GroupShape groupShape2 = shapeCollection.addGroupShape();
                // A nested grpSp is added empty and then populated by recursion, so the recursion
                // is as deep as the group nesting.
                populateGroupShape(groupShape2, data2, slide);
                return groupShape2;
            }
            case 3: {
                final GraphicFrame2 graphicFrame2 = (GraphicFrame2)elementContent.getValue();
                // The graphic data URI is resolved through the presentation's namespace lookup and
                // searched in the same index. Only indexes 7 to 18, the URI entries, have their
                // own cases. For example, the table URI is at index 10 and goes to TableConverter.
                // An element-name match, or no match, falls to the default branch.
                final int indexOf = elementNames.indexOf(slide.getLayout().getPresentation().getNamespace(graphicFrame2.getGraphic().getData().getUri()));
                switch (indexOf) {
                    case 7: {
                        final ZoomFrame zoomFrame = shapeCollection.addZoomFrame();
                        SlideZoomXmlWriter.applySlideZoomFrame(zoomFrame, graphicFrame2, slide);
                        return zoomFrame;
                    }
                    case 8: {
                        final SummaryZoomFrame summaryZoomFrame = shapeCollection.addSummaryZoomFrame();
                        SummaryZoomSerializer.writeSections(summaryZoomFrame, graphicFrame2, slide);
                        return summaryZoomFrame;
                    }
                    case 9: {
                        final SectionZoomFrame sectionZoomFrame = shapeCollection.addSectionZoomFrame();
                        SectionZoomXmlHelper.applySectionZoomFrame(sectionZoomFrame, graphicFrame2, slide);
                        return sectionZoomFrame;
                    }
                    case 10: {
                        return TableConverter.createTable(shapeCollection, graphicFrame2, slide);
                    }
                    case 11: {
                        final OleObjectFrame oleObjectFrame = shapeCollection.addOleObjectFrame();
                        OleObjectFrameHelper.updateFrameFromShape(oleObjectFrame, graphicFrame2, slide);
                        return oleObjectFrame;
                    }
                    case 12: {
                        // The plain chart URI at index 12 builds a chart with false. The four
                        // chartex URIs at indexes 13 to 16 all build with true.
                        return ChartSerializer.createChart(shapeCollection, graphicFrame2, slide, false);
                    }
                    case 13:
                    case 14:
                    case 15:
                    case 16: {
                        return ChartSerializer.createChart(shapeCollection, graphicFrame2, slide, true);
                    }
                    case 17: {
                        return SmartArtPackager.copySmartArt(shapeCollection, graphicFrame2, slide);
                    }
                    case 18: {
                        return VmlDiagramConverter.convertDiagram(shapeCollection, graphicFrame2, slide);
                    }
                    default: {
                        // Any graphic frame whose namespace has no case here, including an unknown
                        // one, becomes a generic graphical object that keeps the raw graphic data.
                        return createGraphicObject(graphicFrame2, groupShape, slide);
                    }
                }
            }
            case 4: {
                final PresentationPropertiesBase data3 = (PresentationPropertiesBase)elementContent.getValue();
                final Connector connector = shapeCollection.addConnector();
                ConnectorSerializer.writeConnector(connector, data3, slide);
                connector.completeLoad();
                return connector;
            }
            case 5: {
                PictureShape4 pic;
                // A picture may be wrapped in alternate content; getPic unwraps it, so every later
                // step works on a PictureShape4.
                if (TypeHelper.isInstance(elementContent.getValue(), AlternateContentPicture.class)) {
                    pic = ((AlternateContentPicture)elementContent.getValue()).getPic();
                }
                else {
                    pic = (PictureShape4)elementContent.getValue();
                }
                IPictureFrame pictureFrame = null;
                // With no text fill, or a text fill without an extension, the element is an
                // ordinary picture. Otherwise the extension's name, found at indexes 19 to 23 of
                // elementNames, picks the media frame to build.
                if (pic.getTitle().getTextFill() == null || pic.getTitle().getTextFill().getExtension() == null) {
                    pictureFrame = shapeCollection.addPictureFrame();
                }
                else {
                    switch (elementNames.indexOf(pic.getTitle().getTextFill().getExtension().getName())) {
                        case 19: {
                            pictureFrame = AudioFrameConverter.createAudioCdFrame(groupShape, (SelectionRange)pic.getTitle().getTextFill().getExtension().getValue());
                            break;
                        }
                        case 20: {
                            pictureFrame = AudioFrameConverter.createAudioFrameFromRelationship(groupShape, (EmbedElement)pic.getTitle().getTextFill().getExtension().getValue(), slide.getContext());
                            break;
                        }
                        case 21: {
                            pictureFrame = AudioFrameConverter.loadAudioFrame(groupShape, pic, (LinkReference2)pic.getTitle().getTextFill().getExtension().getValue(), slide.getContext());
                            break;
                        }
                        case 22: {
                            final HyperlinkElement4 hyperlinkElement4 = (HyperlinkElement4)pic.getTitle().getTextFill().getExtension().getValue();
                            // For this media kind, the frame first tries the embedded media. The
                            // r:embed attribute of the media extension element is looked up in the
                            // slide relationships, and the media part it points to must already be
                            // among the context's loaded media parts.
                            final XmlElement mediaExtensionElement = AudioFrameConverter.getMediaExtensionElement(pic.getTitle().getTextFill().getSource());
                            if (mediaExtensionElement != null && mediaExtensionElement.hasAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
                                final String embedId = mediaExtensionElement.getAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                                if (!StringHelper.isNullOrEmpty(embedId)) {
                                    final Relationship relationship = slide.getContext().getRelationships().find(embedId);
                                    if (relationship != null && slide.getContext().getMediaParts().containsKey(relationship.getPart())) {
                                        // When the embed resolves, the frame is built from that
                                        // loaded media part, cast to IAudio, through
                                        // addAudioFrame.
                                        pictureFrame = ((ShapeCollection)groupShape.getShapes()).addAudioFrame((IAudio)slide.getContext().getMediaParts().get_Item(relationship.getPart()));
                                        if (pictureFrame != null) {
                                            ((AudioFrame)pictureFrame).getOwner().setTransformId(0);
                                        }
                                    }
                                }
                            }
                            // If there was no embed attribute, the id was empty, the relationship
                            // was missing, or the part was not among the media parts, the frame is
                            // created by VideoFrameHelper from the hyperlink element instead.
                            if (pictureFrame == null) {
                                pictureFrame = VideoFrameHelper.createVideoFrame((ShapeCollection)groupShape.getShapes(), pic, hyperlinkElement4, slide.getContext());
                            }
                            break;
                        }
                        case 23: {
                            final PictureLink pictureLink = (PictureLink)pic.getTitle().getTextFill().getExtension().getValue();
                            pictureFrame = shapeCollection.addPictureFrame();
                            pictureFrame.getPictureFormat().getPicture().setImage(((ImageCollection)slide.getContext().getPresentation().getImages()).getKey());
                            slide.getContext().addWarning("Loading of the quickTimeFile media type is not implemented yet.", 1);
                            break;
                        }
                        default: {
                            // An extension whose name is not one of the five media names at
                            // indexes 19 to 23 is rejected here, before any frame is written.
                            throw new ArgumentOutOfRangeException();
                        }
                    }
                }
                // The picture's common properties are applied to whichever frame the branches
                // above produced, so plain pictures and media frames share this step.
                AudioFrameWriter.applyPictureFrame(pictureFrame, pic, slide);
                return pictureFrame;
            }
            case 6: {
                final ContentPart data4 = (ContentPart)elementContent.getValue();
                final Ink ink = shapeCollection.addInk();
                InkSerializer2.writeInk(ink, data4, slide);
                return ink;
            }
            default: {
                // The message quotes the element name, for example Unknown element "foo" for an
                // element named foo.
                throw new com.belvovio.editor.internal.shared.office.presentation.exceptions.Exception(StringHelper.concat(new String[] { "Unknown element \"", elementContent.getName(), "\"" }));
            }
        }
    }

    /**
     * Builds a generic graphical object for graphic frames with no dedicated case. It keeps a
     * reference to the parsed graphic and, when that graphic embeds a 3D model, copies the model
     * bytes from the related part.
     */
    private static IShape createGraphicObject(final GraphicFrame2 graphicFrame2, final IGroupShape groupShape, final SlideComponentRegistry slideComponentRegistry) {
        final GraphicalObject graphicalObject = ((ShapeCollection)groupShape.getShapes()).addGraphicalObject();
        ShapeFormatApplier.applyFormat(graphicalObject, graphicFrame2, slideComponentRegistry);
        graphicalObject.getObjectData().setGraphic(graphicFrame2.getGraphic());
        if (graphicFrame2.getGraphic().getData() != null) {
            // An embedded 3D model is referenced through the r:embed attribute of the model3d element.
            final XmlNode model3dNode = XmlNodeLookup.getOrCreateChildByName(graphicFrame2.getGraphic().getData().getNode(), "model3d", "http://schemas.microsoft.com/office/drawing/2017/model3d");
            // The attribute is fetched twice through w9: once to test for presence and once to
            // read its value. An empty value is skipped below.
            if (model3dNode != null && model3dNode.getAttributes().w9("r:embed") != null) {
                final String value = model3dNode.getAttributes().w9("r:embed").getValue();
                if (!StringHelper.isNullOrEmpty(value)) {
                    // The embed id is looked up in the slide's relationships. If the relationship
                    // or its part is absent, the object keeps no model bytes.
                    final Relationship relationship = slideComponentRegistry.getContext().getRelationships().find(value);
                    if (relationship != null && relationship.getPart() != null) {
                        graphicalObject.getObjectData().setModelBytes(relationship.getPart().getBytes());
                        // The source part is flagged as modified after its bytes are copied;
                        // applyGraphicalObject later writes those bytes into a new model part and
                        // points the model3d embed at it.
                        relationship.getPart().setModified(true);
                    }
                }
            }
        }
        return graphicalObject;
    }

    /**
     * Writes a group shape and all its children into the XML data element, mirroring
     * populateGroupShape. A null group returns at once. data must be non-null, since its
     * properties are read before any check. objectIdPool is only passed through to the child
     * writers.
     */
    public static void applyGroupShape(IGroupShape groupShape, ColorContainer data, ParserContext pptxContext, ObjectIdPool objectIdPool) {
        if (groupShape == null) {
            return;
        }
        pptxContext.getOwner().getInterruptionToken().throwIfInterruptionRequested();
        final ShapeProperties4 groupShapeProperties = data.getShapeProperties();
        final IGroupShapeFormat format = ((GroupShape)groupShape).getGroupFormat();
        final PptxMediaContext owner = pptxContext.getOwner();
        // For GroupShape2 and GroupShape3 data, the group's start site goes back into the data's
        // extensions, the place populateGroupShape read it from.
        if (TypeHelper.isInstance(data, GroupShape2.class)) {
            data.setExtensions(format.getStartSite());
        }
        else if (TypeHelper.isInstance(data, GroupShape3.class)) {
            data.setExtensions(format.getStartSite());
        }
        else if (TypeHelper.isInstance(data, GroupShape4.class)) {
        }
        // The fill is written through a factory that adds a fill-properties element by name. Its
        // id joins the identity hash of groupShapeProperties with a fixed label, so factories
        // built over the same properties object report the same id.
        FillFormatHelper.applyFill(groupShape.getFillFormat(), new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(groupShapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddFillProperties(System.String)";
            }

            @Override
            public NamedObject create(final String s) {
                return groupShapeProperties.addFillProperties(s);
            }
        }, owner);
        // Effects follow the same factory pattern as the fill, adding effect-properties elements
        // to the same group properties object.
        EffectListWriter.readEffectList(groupShape.getEffectFormat(), new NamedObject.NamedObjectFactory() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(groupShapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddEffectProperties(System.String)";
            }

            @Override
            public NamedObject create(final String s) {
                return groupShapeProperties.addEffectProperties(s);
            }
        }, owner);
        // The 3D format gets a no-argument delegate whose invoke adds a scene3d element to the
        // group properties. As on load, the two trailing arguments are null.
        ThreeDFormatCopier.applyFormat(groupShape.getThreeDFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(groupShapeProperties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddScene3d()";
            }

            public Scene3D2 addScene3dElement() {
                return groupShapeProperties.addScene3d();
            }

            @Override
            public Object invoke() {
                return this.addScene3dElement();
            }
        }, null, null);
        // The frame transform gets a delegate that adds an xfrm element. Unlike the callbacks
        // above, it re-reads data.getShapeProperties() each time it runs instead of using the
        // captured properties object.
        ShapeGroupHelper.applyFrameTransform((GroupShape)groupShape, new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data.getShapeProperties()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddXfrm()";
            }

            public Transform2D2 addXfrmElement() {
                return data.getShapeProperties().addXfrm();
            }

            @Override
            public Object invoke() {
                return this.addXfrmElement();
            }
        });
        final AbstractXmlNode xmlNode = data.getXmlNode();
        ShapePropertiesApplier.applyFillAndEffects(groupShape, xmlNode.getExtension(), owner);
        ShapePropertiesApplier.applyShapeCommonProps(groupShape, xmlNode.getWriter(), owner);
        final GroupShapeLocksElement groupShapeLocksElement = xmlNode.getReader();
        // The group's end site goes back onto the locks element's extensions, mirroring the load
        // path.
        groupShapeLocksElement.setExtensions(format.getEndSite());
        // Group locks are written only when the shape has a lock object; otherwise no grpSpLocks
        // element is requested.
        if (groupShape.getGroupShapeLock() != null) {
            ShapeLockCopier.applyGroupShapeLock((GroupShapeLock)groupShape.getGroupShapeLock(), new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(groupShapeLocksElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualGroupDrawingShapePropsElementData.AddGrpSpLocks()";
                }

                public ShapeLocks addGroupLocksElement() {
                    return groupShapeLocksElement.addGroupLocks();
                }

                @Override
                public Object invoke() {
                    return this.addGroupLocksElement();
                }
            });
        }
        // Smart art shapes converted from legacy diagrams are temporary and removed after writing.
        final List<IShape> list = new List<IShape>();
        // The loop re-reads the collection size on every pass and checks the interruption token
        // once per child. Shapes marked as smart art sources are skipped entirely.
        for (int i = 0; i < groupShape.getShapes().size(); ++i) {
            pptxContext.getOwner().getInterruptionToken().throwIfInterruptionRequested();
            IShape replacementByNode = groupShape.getShapes().get_Item(i);
            if (!((Shape)replacementByNode).isSmartArtSource()) {
                // A legacy diagram is swapped for its smart art conversion only when the
                // serialization context's endpoint number is non-zero. The converted shape is
                // hidden and written in place of the diagram.
                if (pptxContext.getOwner().getSerializationContext().getEndpointNumber() != 0 && TypeHelper.isInstance(replacementByNode, LegacyDiagram.class)) {
                    replacementByNode = TypeHelper.asType(groupShape.getShapes().get_Item(i), LegacyDiagram.class).convertToSmartArt();
                    list.addItem(replacementByNode);
                    ((Shape)replacementByNode).setHidden(true);
                }
                // Every child is written against the group's own container. applyShape then
                // selects the child element by tag name, such as "sp" or "pic".
                applyShape(replacementByNode, data, pptxContext, objectIdPool);
            }
        }
        // The converted shapes are removed only after the index loop has finished, so removing
        // them cannot shift the indexes the loop is still using.
        final Iterator iterator2 = list.iterator();
        try {
            while (iterator2.hasNext()) {
                final IShape shape = (IShape)iterator2.next();
                groupShape.getShapes().remove(shape);
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                ((IDisposable)iterator2).dispose();
            }
        }
    }

    /**
     * Writes one shape into the group container by testing its runtime type in a fixed order. The
     * first matching test wins, so a shape that is an instance of several listed types is handled
     * by the earliest branch. For example, the summary and section zoom tests come before the
     * plain zoom frame test, and the graphical object test comes last.
     */
    static void applyShape(IShape shape, ColorContainer data, ParserContext pptxContext, ObjectIdPool objectIdPool) {
        final PptxMediaContext owner = pptxContext.getOwner();
        if (TypeHelper.isInstance(shape, AutoShape.class)) {
            final AutoShape autoShape = (AutoShape)shape;
            // A legacy auto shape is written into the AlternateContent element through
            // ShapeFactory3; any other auto shape goes to the sp element.
            if (autoShape.isLegacy()) {
                ShapeFactory3.fillAutoShape(autoShape, (MarkupCompatibility)data.getNamedObject("AlternateContent").getValue(), pptxContext, objectIdPool);
            }
            else {
                AutoShapeConverter.extractAutoShape(autoShape, (AbstractProperties)data.getNamedObject("sp").getValue(), pptxContext, objectIdPool);
            }
        }
        else if (TypeHelper.isInstance(shape, Connector.class)) {
            final PresentationPropertiesBase data2 = (PresentationPropertiesBase)data.getNamedObject("cxnSp").getValue();
            ConnectorSerializer.writeConnectorPart((Connector)shape, data2, owner);
        }
        else if (TypeHelper.isInstance(shape, AudioFrame.class)) {
            // Audio and video frames both take the picture element from an alternate-content
            // wrapper around "pic", unlike plain picture frames, which accept either form.
            final PictureElement pic = ((AlternateContentPicture)data.getNamedObject("pic").getValue()).getPictureElement();
            AudioFrameConverter.writeAudioFrame((AudioFrame)shape, pic, owner);
        }
        else if (TypeHelper.isInstance(shape, VideoFrame.class)) {
            final PictureElement pic2 = ((AlternateContentPicture)data.getNamedObject("pic").getValue()).getPictureElement();
            VideoFrameHelper.applyVideoFrame((VideoFrame)shape, pic2, owner);
        }
        else if (TypeHelper.isInstance(shape, IChart.class)) {
            applyChart(shape, data, pptxContext, objectIdPool);
        }
        else if (TypeHelper.isInstance(shape, SmartArt.class)) {
            final GraphicFrame2 graphicFrame2 = (GraphicFrame2)data.getNamedObject("graphicFrame").getValue();
            // Before a graphic frame is written, its graphic data URI is set to the namespace that
            // createShape used to recognise that kind on load. The same applies to the OLE, table
            // and compatibility branches.
            graphicFrame2.getGraphic().getData().setUri("http://schemas.openxmlformats.org/drawingml/2006/diagram");
            SmartArtPackager.writeParts((SmartArt)shape, graphicFrame2, pptxContext);
        }
        else if (TypeHelper.isInstance(shape, OleObjectFrame.class)) {
            final GraphicFrame2 graphicFrame3 = (GraphicFrame2)data.getNamedObject("graphicFrame").getValue();
            graphicFrame3.getGraphic().getData().setUri("http://schemas.openxmlformats.org/presentationml/2006/ole");
            OleObjectFrameHelper.createFrameFromShape((OleObjectFrame)shape, graphicFrame3, pptxContext);
        }
        else if (TypeHelper.isInstance(shape, Table.class)) {
            final GraphicFrame2 graphicFrame4 = (GraphicFrame2)data.getNamedObject("graphicFrame").getValue();
            graphicFrame4.getGraphic().getData().setUri("http://schemas.openxmlformats.org/drawingml/2006/table");
            TableConverter.applyTableProperties((Table)shape, graphicFrame4, owner);
        }
        else if (TypeHelper.isInstance(shape, GroupShape.class)) {
            final ColorContainer data3 = (ColorContainer)data.getNamedObject("grpSp").getValue();
            // A nested group recurses into applyGroupShape with its own grpSp element, as
            // createShape does on load.
            applyGroupShape((IGroupShape)shape, data3, pptxContext, objectIdPool);
        }
        else if (TypeHelper.isInstance(shape, PictureFrame.class)) {
            final ElementData value = data.getNamedObject("pic").getValue();
            PictureShape4 pic2;
            // The pic value may be wrapped in alternate content or may be a bare picture element;
            // both forms reach writePictureFrame as a PictureShape4.
            if (TypeHelper.isInstance(value, AlternateContentPicture.class)) {
                pic2 = ((AlternateContentPicture)value).getPictureElement();
            }
            else {
                pic2 = (PictureShape4)value;
            }
            AudioFrameWriter.writePictureFrame((PictureFrame)shape, pic2, owner);
        }
        else if (TypeHelper.isInstance(shape, LegacyDiagram.class)) {
            final GraphicData3 graphicData3 = (GraphicData3)data.getNamedObject("graphicFrame").getValue();
            graphicData3.getGraphic().getData().setUri("http://schemas.openxmlformats.org/drawingml/2006/compatibility");
            VmlDiagramConverter.writeDiagram((LegacyDiagram)shape, graphicData3, pptxContext);
        }
        else if (TypeHelper.isInstance(shape, Ink.class)) {
            final ContentPart data4 = (ContentPart)data.getNamedObject("contentPart").getValue();
            InkSerializer2.writeInkForSlide((Ink)shape, data4, owner);
        }
        else if (TypeHelper.isInstance(shape, SummaryZoomFrame.class)) {
            // The three zoom frame kinds are written only when the owner's state is not 2;
            // otherwise no element is filled for them.
            if (pptxContext.getOwner().getState() != 2) {
                SummaryZoomSerializer.writeAlternateContent((SummaryZoomFrame)shape, data, pptxContext);
            }
        }
        else if (TypeHelper.isInstance(shape, SectionZoomFrame.class)) {
            if (pptxContext.getOwner().getState() != 2) {
                SectionZoomXmlHelper.writeSectionZoom((SectionZoomFrame)shape, data, pptxContext);
            }
        }
        else if (TypeHelper.isInstance(shape, ZoomFrame.class)) {
            if (pptxContext.getOwner().getState() != 2) {
                SlideZoomXmlWriter.writeZoomAlternateContent((ZoomFrame)shape, data, pptxContext);
            }
        }
        else if (TypeHelper.isInstance(shape, GraphicalObject.class)) {
            applyGraphicalObject((GraphicalObject)shape, data, pptxContext);
        }
        else {
            // A shape type not listed above is reported through Debug2.fail and nothing is written
            // for it.
            Debug2.fail("Unknown type of the shape: " + shape);
        }
    }

    /**
     * Writes a chart's graphic frame, choosing its graphic data URI from the series types. If any
     * series type is a chartex type, the frame uses the 2014 chartex URI; otherwise it uses the
     * standard chart URI.
     */
    private static void applyChart(final IShape shape, final ColorContainer data, final ParserContext pptxContext, final ObjectIdPool objectIdPool) {
        boolean b = false;
        final Iterator iterator = ((IChart)shape).getChartData().getSeries().iterator();
        try {
            // The scan stops at the first chartex series. For example, with three series where
            // only the second is a chartex type, the loop exits after two steps with b set to
            // true. An empty series list leaves b false.
            while (iterator.hasNext()) {
                if (ChartTypeCharacterizer.isChartExType(((IChartSeries)iterator.next()).getType())) {
                    b = true;
                    break;
                }
            }
        }
        finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        final GraphicFrame2 graphicFrame2 = (GraphicFrame2)data.getNamedObject("graphicFrame").getValue();
        if (b) {
            graphicFrame2.getGraphic().getData().setUri("http://schemas.microsoft.com/office/drawing/2014/chartex");
        }
        else {
            graphicFrame2.getGraphic().getData().setUri("http://schemas.openxmlformats.org/drawingml/2006/chart");
        }
        // The URI is set before writeChart runs, so the chart writer sees the namespace already
        // chosen.
        ChartSerializer.writeChart((IChart)shape, graphicFrame2, pptxContext);
    }

    /**
     * Writes a generic graphical object. A 3D model that has a fallback shape becomes alternate
     * content with a picture; anything else becomes a plain graphic frame.
     */
    private static void applyGraphicalObject(final GraphicalObject graphicalObject, final ColorContainer data, final ParserContext pptxContext) {
        final GraphicData2 graphicData2 = graphicalObject.getObjectData().getGraphic();
        // The plain path is taken when there is no stored graphic, no fallback shape, or a URI
        // other than the model3d one. For example, a model3d graphic without a fallback shape is
        // written as a plain frame.
        if (graphicData2 == null || graphicalObject.getFallbackShape() == null || !StringHelper.equals("http://schemas.microsoft.com/office/drawing/2017/model3d", graphicData2.getData().getUri())) {
            final GraphicData3 graphicData3 = (GraphicData3)data.getNamedObject("graphicFrame").getValue();
            ShapeFormatApplier.applyFormat(graphicalObject, graphicData3, pptxContext.getOwner());
            // When a stored graphic exists, its URI and node are copied onto the output frame, so
            // unknown graphic content keeps its namespace and XML.
            if (graphicData2 != null) {
                graphicData3.getGraphic().getData().setUri(graphicData2.getData().getUri());
                graphicData3.getGraphic().getData().setNamespace(graphicData2.getData().getNode());
            }
        }
        else {
            // 3D models are written as an alternate content block with a picture fallback.
            final MarkupCompatibility markupCompatibility = (MarkupCompatibility)data.getNamedObject("AlternateContent").getValue();
            // The am3d prefix is bound to the model3d namespace, and the fallback part is marked
            // as requiring that prefix.
            markupCompatibility.processContent("am3d", "http://schemas.microsoft.com/office/drawing/2017/model3d");
            final MarkupCompatibilityContainer fallback = markupCompatibility.getFallback();
            fallback.setRequires("am3d");
            final GraphicFrame2 graphicFrame2 = (GraphicFrame2)fallback.getNamedObject("graphicFrame").getValue();
            ShapeFormatApplier.applyFormat(graphicalObject, graphicFrame2, pptxContext.getOwner());
            graphicFrame2.getGraphic().getData().setUri("http://schemas.microsoft.com/office/drawing/2017/model3d");
            // graphicData2 cannot be null here, because the plain-path test above already sent
            // every null graphic there.
            graphicFrame2.getGraphic().getData().setNamespace(graphicData2.getData().getNode());
            // The picture element comes from the main content of the alternate block, and the
            // fallback shape is written into it as a picture frame.
            final PictureElement pic = (PictureElement)markupCompatibility.getValue().getNamedObject("pic").getValue();
            final PictureFrame pictureFrame = (PictureFrame)graphicalObject.getFallbackShape();
            // The object's blip is set on the fallback frame only while writePictureFrame runs,
            // then cleared back to null.
            pictureFrame.setBlip(graphicalObject.getBlip());
            AudioFrameWriter.writePictureFrame(pictureFrame, pic, pptxContext.getOwner());
            pictureFrame.setBlip((BlipData)null);
            final byte[] modelBytes = graphicalObject.getObjectData().getModelBytes();
            // Without model bytes, no model part is created and the model3d element gets no embed
            // attribute.
            if (graphicalObject.getObjectData().getModelBytes() != null) {
                final GlbModelType content = new GlbModelType();
                // The part name is a template; its number comes from nextImageFileNumber, so model
                // parts draw from the same counter as image files.
                final RelationshipsPart part = pptxContext.getOwner().getSerializationContext().createPart("/ppt/media/model3d{0}.glb", new PackageBase.ContentCode() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(pptxContext.getOwner()) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
                    }

                    @Override
                    public int getCode() {
                        return pptxContext.getOwner().nextImageFileNumber();
                    }
                }, content);
                part.setBytes(modelBytes);
                final XmlElement xmlNode = (XmlElement)XmlNodeLookup.getOrCreateChildByName(graphicFrame2.getGraphic().getData().getNode(), "model3d", "http://schemas.microsoft.com/office/drawing/2017/model3d");
                // The model3d, raster and blip children are fetched or created under the stored
                // graphic node. Each is null-checked before use, except the model3d element, whose
                // embed attribute is set at the end.
                final XmlElement xmlNode2 = (XmlElement)XmlNodeLookup.getOrCreateChildByName(xmlNode, "raster", "http://schemas.microsoft.com/office/drawing/2017/model3d");
                // The raster blip gets an r:embed only when the picture's blip fill has an embed
                // with a non-empty name, so it refers to the same image as the fallback picture.
                if (xmlNode2 != null && pic.getBlipFill().getEmbed() != null && !StringHelper.isNullOrEmpty(pic.getBlipFill().getEmbed().getName())) {
                    final XmlElement xmlNode3 = (XmlElement)XmlNodeLookup.getOrCreateChildByName(xmlNode2, "blip", "http://schemas.microsoft.com/office/drawing/2017/model3d");
                    if (xmlNode3 != null) {
                        xmlNode3.setAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", pic.getBlipFill().getEmbed().getName());
                    }
                }
                // A relationship of the model content type is added for the new part, and its id
                // goes onto model3d r:embed, the attribute createGraphicObject reads back when the
                // file is loaded again.
                xmlNode.setAttribute("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", pptxContext.getOwner().getRelationships().addPart(content.getPartType().getRelationshipType(), part.getRelationshipId()).getRelationshipId());
            }
        }
    }

    // Element names and graphic data URIs; their positions are the indexes used by the switches above.
    private static final NameIndex elementNames;

    static {
        // Indexes 0 to 6 are child element names, 7 to 18 are graphic data namespaces, and 19 to
        // 23 are media extension names. Inserting or reordering an entry shifts every later index
        // and breaks the case numbers used above.
        elementNames = new NameIndex("AlternateContent", "sp", "grpSp", "graphicFrame", "cxnSp", "pic", "contentPart", "http://schemas.microsoft.com/office/powerpoint/2016/slidezoom", "http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom", "http://schemas.microsoft.com/office/powerpoint/2016/sectionzoom", "http://schemas.openxmlformats.org/drawingml/2006/table", "http://schemas.openxmlformats.org/presentationml/2006/ole", "http://schemas.openxmlformats.org/drawingml/2006/chart", "http://schemas.microsoft.com/office/drawing/2014/chartex", "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex", "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex", "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex", "http://schemas.openxmlformats.org/drawingml/2006/diagram", "http://schemas.openxmlformats.org/drawingml/2006/compatibility", "audioCd", "wavAudioFile", "audioFile", "videoFile", "quickTimeFile");
    }
}
