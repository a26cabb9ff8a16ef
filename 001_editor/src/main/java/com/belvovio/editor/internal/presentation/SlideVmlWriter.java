/*
 * Reads and writes the VML drawing part of a slide. On reading, writeShapes walks the part's
 * top-level elements. It turns each shape into a picture frame or geometry shape, or applies its
 * style to an existing OLE object or control. It also gathers legacy diagram groups, which are
 * converted only after all of them have been read. On writing, writeVmlPart emits one root element
 * holding a shared picture shape type, OLE object and control shapes, and diagram groups, numbered
 * from a SlideIdAllocator. Each entry point brackets its work with the base class's
 * beginReading/endReading or beginWriting/endWriting itself.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.markup.elements.ChartNodeBase;
import com.belvovio.editor.internal.markup.elements.ColorRange;
import com.belvovio.editor.internal.markup.elements.ContainerElement3;
import com.belvovio.editor.internal.presentation.internal.markup.FillElement;
import com.belvovio.editor.internal.markup.elements.IdElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PictureElement;
import com.belvovio.editor.internal.markup.elements.RecolorInfo;
import com.belvovio.editor.internal.markup.elements.ShapeElement3;
import com.belvovio.editor.internal.markup.elements.ShapeLockProperties;
import com.belvovio.editor.internal.markup.elements.ShapeTypeDefinition;
import com.belvovio.editor.internal.markup.elements.VmlShape;
import com.belvovio.editor.internal.markup.elements.VmlStroke;
import com.belvovio.editor.internal.opc.contenttypes.LegacyDiagramTextContentType;
import com.belvovio.editor.internal.opc.contenttypes.PresentationPackage;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

import java.util.Iterator;

class SlideVmlWriter extends BaseSerializer {
    /**
     * Holds the spid values found in the slide's layout part, with each key equal to its value.
     * readShape builds it on first need, and writeShapes clears it at the start of each call, so
     * every call rebuilds it from the current registry's layout.
     */
    private Dictionary<String, String> shapeIdIndex;
    /**
     * These are the element names the read loop dispatches on. Positions 0 to 4 are the case
     * labels in writeShapes, so the order here must not change.
     */
    private static final NameIndex vmlElementNames = new NameIndex("shapelayout", "shapetype", "shape", "xml", "group");

    /**
     * Reads the VML part from the base reader in a single forward pass. Shapes are handled as they
     * are met. Legacy diagrams are kept in a list, because each conversion needs the contexts of
     * all diagrams on the slide.
     */
    final void writeShapes(IBaseSlide iBaseSlide, SlideComponentRegistry slideComponentRegistry) {
        beginReading();
        this.shapeIdIndex = null;
        List list = new List();
        boolean z = false;
        // z is true only right after a skip. In that case the loop goes on even if the reader is
        // not positioned on an element, until the stream ends. Otherwise the loop continues only
        // while the reader sits on an element.
        while ((z && !getReader().isEndOfStream()) || getReader().isOnElement()) {
            z = false;
            // Only nodes of type 1 are dispatched by local name; other node types are not acted on
            // here.
            if (getReader().getNodeType() == 1) {
                switch (vmlElementNames.indexOf(getReader().getLocalName())) {
                    case 2:
                        readShape(iBaseSlide, slideComponentRegistry);
                        break;
                    // The "xml" root itself needs no handling, so nothing is read or skipped for
                    // it.
                    case 3:
                        break;
                    case 4: {
                        LegacyDiagram legacyDiagram = readLegacyDiagram(slideComponentRegistry);
                        if (legacyDiagram != null) {
                            list.addItem(legacyDiagram);
                        }
                        break;
                    }
                    // For shapelayout, shapetype and any unknown name, the whole element is
                    // skipped, and z lets the loop continue past the skip.
                    case 0:
                    case 1:
                    default:
                        getReader().skip();
                        z = true;
                        break;
                }
            }
        }
        // The first pass gathers every diagram's context before any conversion. convertGroup
        // receives this full list, so merging the two loops would hand early diagrams an
        // incomplete list.
        List list2 = new List();
        Iterator it = list.iterator();
        try {
            while (it.hasNext()) {
                LegacyDiagram legacyDiagram = (LegacyDiagram) it.next();
                list2.addItem(legacyDiagram.getState().getContext());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        Iterator it2 = list.iterator();
        try {
            while (it2.hasNext()) {
                LegacyDiagram legacyDiagram2 = (LegacyDiagram) it2.next();
                SmartArtConverter.convertGroup(legacyDiagram2.getShape(), legacyDiagram2.getState().getContext(), list2, slideComponentRegistry.getContext());
                // After conversion, the shape's position and size are copied from its frame's
                // rectangle. For example, a frame at x 10, y 20 with width 300 and height 200
                // gives position (10, 20) and size (300, 200).
                RectangleF2 frame = legacyDiagram2.getShape().getFrame().getFrame();
                legacyDiagram2.getShape().setPosition(new PointD2(frame.getX(), frame.getY()));
                legacyDiagram2.getShape().setSize(new PointD2(frame.getWidth(), frame.getHeight()));
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it2, IDisposable.class)) {
                ((IDisposable) it2).dispose();
            }
        }
        endReading();
    }

    public SlideVmlWriter(RelationshipsPart relationshipsPart, PresentationContext3 presentationContext3) {
        super(relationshipsPart, presentationContext3);
    }

    public SlideVmlWriter(RelationshipsPart relationshipsPart, PptxMediaContext pptxMediaContext) {
        super(relationshipsPart, pptxMediaContext);
    }

    /**
     * Matches the VML shape to an existing slide component, trying the name first, then the
     * alternate id, then the part of the alternate id after "_s". It then decides whether to write
     * the shape and sends it to writeSlideShape or writeControlShape.
     */
    private void readShape(IBaseSlide iBaseSlide, SlideComponentRegistry slideComponentRegistry) {
        boolean z;
        PictureElement pictureElement = new PictureElement(getReader());
        try {
            String name = pictureElement.getName();
            // Null names become "" so the emptiness tests and the containsKey lookups below always
            // receive a non-null string.
            if (name == null) {
                name = "";
            }
            String str = name;
            String alternateId = pictureElement.getAlternateId();
            if (alternateId == null) {
                alternateId = "";
            }
            String str2 = alternateId;
            ISlideComponent iSlideComponent = null;
            String str3 = null;
            if (!"".equals(str)) {
                ISlideComponent[] iSlideComponentArr = {iSlideComponent};
                slideComponentRegistry.getShapesByName().tryGetValue(str, iSlideComponentArr);
                iSlideComponent = iSlideComponentArr[0];
            }
            if (iSlideComponent == null && !"".equals(str2)) {
                ISlideComponent[] iSlideComponentArr2 = {iSlideComponent};
                slideComponentRegistry.getShapesByName().tryGetValue(str2, iSlideComponentArr2);
                iSlideComponent = iSlideComponentArr2[0];
                // ids of the form "_x<digits>_s<id>" are also looked up by the part after "_s"
                if (iSlideComponent == null && StringHelper.startsWith(str2, "_x")) {
                    // i starts just past "_x" and stops at the first non-digit. For
                    // "_x0000_s1026", i stops at 6 on the '_', characters 6 and 7 are "_s", and
                    // the lookup uses "1026".
                    int i = 2;
                    while (i < str2.length() && str2.charAt(i) >= '0' && str2.charAt(i) <= '9') {
                        i++;
                    }
                    // The length test rejects an id that ends right after "_s", such as "_x12_s",
                    // so an empty remainder is never looked up.
                    if (i + 2 != str2.length() && str2.charAt(i) == '_' && str2.charAt(i + 1) == 's') {
                        String substring = StringHelper.substring(str2, i + 2);
                        ISlideComponent[] iSlideComponentArr3 = {iSlideComponent};
                        slideComponentRegistry.getShapesByName().tryGetValue(substring, iSlideComponentArr3);
                        str3 = substring;
                        iSlideComponent = iSlideComponentArr3[0];
                    }
                }
            }
            // A shape is written when a component matched, or when it has neither a name nor an
            // alternate id. The layout index is loaded only for unmatched shapes that carry some
            // id.
            if (iSlideComponent != null || ("".equals(str) && "".equals(str2))) {
                z = true;
            } else {
                // shapes that come from the layout are not added to the slide
                if (this.shapeIdIndex == null) {
                    this.shapeIdIndex = loadShapeIdIndex(slideComponentRegistry.getLayout());
                }
                z = true;
                // Any one of the three ids appearing as a layout spid is enough to leave the shape
                // out; str3 is checked only when the "_s" form was parsed.
                if (this.shapeIdIndex.containsKey(str) || this.shapeIdIndex.containsKey(str2) || (str3 != null && this.shapeIdIndex.containsKey(str3))) {
                    z = false;
                }
            }
            if (z) {
                // A null component also takes this branch, and writeSlideShape then creates a new
                // shape. Any matched component that is not an IShape is cast to IControl.
                if (iSlideComponent == null || TypeHelper.isInstance2(iSlideComponent, IShape.class)) {
                    writeSlideShape(iBaseSlide, (IShape) iSlideComponent, pictureElement, getPathShape());
                } else {
                    writeControlShape((IControl) iSlideComponent, pictureElement, getPathShape());
                }
            }
        } catch (RuntimeException e) {
            MiscUtils.ignoreException(e);
        }
    }

    /**
     * With no matching shape, a new one is added to the slide. It is a picture frame when an image
     * can be obtained, and otherwise a geometry shape. For a matched OLE object frame, the VML
     * style, fill, line, substitute picture and recolor info are applied to it. Any other matched
     * shape is left unchanged.
     */
    private static void writeSlideShape(IBaseSlide iBaseSlide, IShape iShape, PictureElement pictureElement, PresentationContext3 presentationContext3) {
        if (iShape == null) {
            Iterator it = pictureElement.getAttributes().iterator();
            try {
                while (it.hasNext()) {
                    // A shape carrying an attribute named "ClientData" creates nothing and returns
                    // at once.
                    if ("ClientData".equals(((NamedObject) it.next()).getName())) {
                        return;
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                    ((IDisposable) it).dispose();
                }
            }
            ShapeCollection shapes = (ShapeCollection) iBaseSlide.getShapes();
            boolean[] zArr = {false};
            // zArr is an out parameter. getOrRenderImage sets zArr[0] to true when the new picture
            // frame must be moved to index 0 of the shape collection.
            IPPImage orRenderImage = PictureFillHelper.getOrRenderImage(iBaseSlide, pictureElement, presentationContext3, zArr);
            boolean z = zArr[0];
            if (orRenderImage != null) {
                PictureFrame addPictureFrame = shapes.addPictureFrame();
                addPictureFrame.getPictureFormat().getPicture().setImage(orRenderImage);
                addPictureFrame.getPictureFormat().setPictureFillMode(1);
                addPictureFrame.setShapeType(5);
                if (z) {
                    iBaseSlide.getShapes().reorder(0, addPictureFrame);
                }
                ShapeStyleCodec.applyStyle(addPictureFrame, pictureElement.getStyle());
                PictureFillHelper.applyFill((PictureFillFormat) addPictureFrame.getPictureFormat(), pictureElement);
                return;
            }
            // When no image is available, the shape becomes a geometry shape.
            GeometryShape addGeometryShape = shapes.addGeometryShape();
            addGeometryShape.setShapeType(5);
            IShapeStyle shapeStyle = addGeometryShape.getShapeStyle();
            // The style indices are zeroed before the VML style is applied.
            if (shapeStyle != null) {
                shapeStyle.setLineStyleIndex(0);
                shapeStyle.setFillStyleIndex((short) 0);
                shapeStyle.setEffectStyleIndex(0L);
                shapeStyle.setFontCollectionIndex((byte) 0);
            }
            ShapeStyleCodec.applyStyle(addGeometryShape, pictureElement.getStyle());
            // getPath with its first character dropped is compared with the id written by
            // writeShapeTypeTemplate; writeOleObjectShape refers to that id as "#_x0000_t75". A
            // match sets both the fill and the line fill type to 0 instead of applying the default
            // styles.
            if ("_x0000_t75".equals(StringHelper.substring(pictureElement.getPath(), 1))) {
                addGeometryShape.getFillFormat().setFillType((byte) 0);
                addGeometryShape.getLineFormat().getFillFormat().setFillType((byte) 0);
                return;
            }
            ShapeStyleMapper.applyStylesDefault(addGeometryShape.getFillFormat(), addGeometryShape.getLineFormat(), pictureElement, presentationContext3);
        } else if (TypeHelper.isInstance2(iShape, IOleObjectFrame.class)) {
            OleObjectFrame oleObjectFrame = (OleObjectFrame) iShape;
            // The VML position and size are applied only while the frame's raw X is NaN, so an OLE
            // frame that already has a position keeps it.
            if (SingleUtils.isNaN(oleObjectFrame.getRawFrame().getX())) {
                ShapeStyleCodec.applyStyle(iShape, pictureElement.getStyle());
            }
            ShapeStyleMapper.applyStyleCore(iShape.getFillFormat(), iShape.getLineFormat(), pictureElement, false, false, presentationContext3);
            PictureFillHelper.applyImageFill((PictureFillFormat) oleObjectFrame.getSubstitutePictureFormat(), pictureElement, presentationContext3);
            oleObjectFrame.getImageInfo().setRecolorInfo((RecolorInfo) pictureElement.getChildValue("recolorinfo"));
        }
    }

    /**
     * Controls take only the style and the substitute picture from VML; no fill, line or recolor
     * info is applied to them.
     */
    private static void writeControlShape(IControl iControl, PictureElement pictureElement, PresentationContext3 presentationContext3) {
        ShapeStyleCodec.applyStyle(iControl, pictureElement.getStyle());
        PictureFillHelper.applyImageFill((PictureFillFormat) iControl.getSubstitutePictureFormat(), pictureElement, presentationContext3);
    }

    /**
     * Parses the given part as XML and builds the spid index from its whole element tree. The
     * stream is disposed even if load throws.
     */
    private static Dictionary<String, String> loadShapeIdIndex(RelationshipsPart relationshipsPart) {
        XmlDocument xmlDocument = new XmlDocument();
        MemoryStream2 stream = relationshipsPart.getStream();
        try {
            xmlDocument.load(stream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        Dictionary<String, String> dictionary = new Dictionary<>();
        collectShapeIds(dictionary, xmlDocument.getDocumentElement());
        return dictionary;
    }

    /**
     * Searches depth-first. An element with a non-empty spid is recorded and its descendants are
     * not searched. Non-element children are skipped, and a repeated spid overwrites the same key
     * with the same value.
     */
    private static void collectShapeIds(Dictionary<String, String> dictionary, XmlElement xmlElement) {
        String attribute = xmlElement.getAttribute("spid", "");
        if (!StringHelper.isNullOrEmpty(attribute)) {
            dictionary.set_Item(attribute, attribute);
            return;
        }
        Iterator it = xmlElement.getChildNodes().iterator();
        try {
            while (it.hasNext()) {
                XmlElement xmlElement2 = TypeHelper.asType((XmlNode) it.next(), XmlElement.class);
                if (xmlElement2 != null) {
                    collectShapeIds(dictionary, xmlElement2);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Reads a group element and looks up its component by name, then by alternate name. It returns
     * null unless that component is a LegacyDiagram. For a diagram, it stores the element as the
     * state's context and copies the bytes of each linked text-data part into the state, keyed by
     * the textdata element that refers to it.
     */
    private LegacyDiagram readLegacyDiagram(SlideComponentRegistry slideComponentRegistry) {
        ShapeElement3 shapeElement3 = new ShapeElement3(getReader());
        String name = shapeElement3.getName();
        String altName = shapeElement3.getAltName();
        ISlideComponent iSlideComponent = null;
        if (!StringHelper.isNullOrEmpty(name)) {
            ISlideComponent[] iSlideComponentArr = {iSlideComponent};
            slideComponentRegistry.getShapesByName().tryGetValue(name, iSlideComponentArr);
            iSlideComponent = iSlideComponentArr[0];
        }
        if (iSlideComponent == null && !StringHelper.isNullOrEmpty(altName)) {
            ISlideComponent[] iSlideComponentArr2 = {iSlideComponent};
            slideComponentRegistry.getShapesByName().tryGetValue(altName, iSlideComponentArr2);
            iSlideComponent = iSlideComponentArr2[0];
        }
        LegacyDiagram legacyDiagram = TypeHelper.asType(iSlideComponent, LegacyDiagram.class);
        if (legacyDiagram != null) {
            SlideState state = legacyDiagram.getState();
            state.setContext(shapeElement3);
            List<IdElement> list = new List<>();
            collectTextData(shapeElement3, list);
            // The relationships of the legacy diagram text type are fetched from the whole
            // package, and only when at least one textdata entry exists.
            if (list.size() > 0) {
                Relationship[] relationshipsByType = slideComponentRegistry.getContext().getPackage().getRelationshipsByType(LegacyDiagramTextContentType.legacyDiagramTextRelationshipType);
                Iterator<IdElement> it = list.iterator();
                try {
                    while (it.hasNext()) {
                        IdElement next = it.next();
                        Relationship matched = null;
                        // This is a linear search that takes the first relationship whose id
                        // equals the entry's id. An entry with no match adds no bytes and is left
                        // out of the state.
                        int length = relationshipsByType.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                break;
                            }
                            Relationship relationship = relationshipsByType[i];
                            if (StringHelper.equals(next.getId(), relationship.getRelationshipId())) {
                                matched = relationship;
                                break;
                            }
                            i++;
                        }
                        if (matched != null) {
                            state.getImageBytes().addItem(next, matched.getPart().getBytes());
                            // The matched part is flagged as modified after its bytes are copied.
                            matched.getPart().setModified(true);
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                        ((IDisposable) it).dispose();
                    }
                }
            }
        }
        return legacyDiagram;
    }

    /**
     * Walks the node tree depth-first. An entry named "textdata" is collected and not descended
     * into, and any other entry whose element is a ChartNodeBase is searched recursively.
     */
    private static void collectTextData(ChartNodeBase chartNodeBase, List<IdElement> list) {
        Iterator it = chartNodeBase.getEntries().iterator();
        try {
            while (it.hasNext()) {
                NamedObject namedObject = (NamedObject) it.next();
                if ("textdata".equals(namedObject.getName())) {
                    list.addItem((IdElement) namedObject.getElement());
                } else if (TypeHelper.isInstance2(namedObject.getElement(), ChartNodeBase.class)) {
                    collectTextData((ChartNodeBase) namedObject.getElement(), list);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Writes the complete VML part. The allocator's component id map drives it: each OLE object,
     * control or legacy diagram in it becomes one element, and other components are ignored. The
     * output stream is handed to the allocator first, so parts it writes share the same output.
     */
    final void writeVmlPart(SlideIdAllocator slideIdAllocator) {
        beginWriting();
        slideIdAllocator.setOutputStream(getOutputStream());
        // The root element declares every VML-related prefix the child elements use, so each child
        // can be written with just its prefix.
        getWriter().writeStartElement((String) null, "xml", (String) null);
        getWriter().writeAttributeString("xmlns", "v", (String) null, "urn:schemas-microsoft-com:vml");
        getWriter().writeAttributeString("xmlns", "o", (String) null, "urn:schemas-microsoft-com:office:office");
        getWriter().writeAttributeString("xmlns", "xs", (String) null, "http://www.w3.org/2001/XMLSchema");
        getWriter().writeAttributeString("xmlns", "r", (String) null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        getWriter().writeAttributeString("xmlns", "wvml", (String) null, "urn:schemas-microsoft-com:office:word");
        getWriter().writeAttributeString("xmlns", "x", (String) null, "urn:schemas-microsoft-com:office:excel");
        getWriter().writeAttributeString("xmlns", "ppt", (String) null, "urn:schemas-microsoft-com:office:powerpoint");
        // the picture shape type is written once, before the first OLE object or control
        boolean z = false;
        Iterator it = slideIdAllocator.getComponentIds().iterator();
        try {
            while (it.hasNext()) {
                KeyValuePair keyValuePair = (KeyValuePair) it.next();
                ISlideComponent iSlideComponent = (ISlideComponent) keyValuePair.getKey();
                int intValue = ((Integer) keyValuePair.getValue()).intValue();
                if (TypeHelper.isInstance2(iSlideComponent, OleObjectFrame.class)) {
                    if (!z) {
                        writeShapeTypeTemplate(getWriter());
                        z = true;
                    }
                    writeOleObjectShape((OleObjectFrame) iSlideComponent, intValue, getWriter(), slideIdAllocator);
                } else if (TypeHelper.isInstance2(iSlideComponent, Control.class)) {
                    if (!z) {
                        writeShapeTypeTemplate(getWriter());
                        z = true;
                    }
                    writeControlEntry((Control) iSlideComponent, intValue, getWriter(), slideIdAllocator);
                } else if (TypeHelper.isInstance2(iSlideComponent, LegacyDiagram.class)) {
                    writeDiagramShape((LegacyDiagram) iSlideComponent, intValue, getWriter(), slideIdAllocator);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        getWriter().writeEndElement();
        endWriting();
    }

    /**
     * Writes an OLE object frame as a v:shape. Its id comes from the allocated number, and its
     * type refers to the shared shape type written by writeShapeTypeTemplate.
     */
    private static void writeOleObjectShape(OleObjectFrame oleObjectFrame, int i, OoxmlUriWriter ooxmlUriWriter, SlideIdAllocator slideIdAllocator) {
        PictureElement pictureElement = new PictureElement();
        // D4 pads to at least four digits: i = 7 gives "_x0000_s0007", while i = 12345 gives
        // "_x0000_s12345".
        pictureElement.setId(StringHelper.format("_x0000_s{0:D4}", new Object[]{Integer.valueOf(i)}));
        pictureElement.setType(StringHelper.concat(new String[]{"#", "_x0000_t75"}));
        ShapeStyleCodec.writeStyle(pictureElement, oleObjectFrame.getFrame());
        ShapeStyleMapper.exportStyle(pictureElement, oleObjectFrame.getFillFormat(), oleObjectFrame.getLineFormat(), slideIdAllocator);
        // The image is chosen in three steps. With no substitute image, the presentation's default
        // image is used. Otherwise a frame shown as an icon uses the icon's image, and any other
        // frame uses its substitute image.
        PictureFillHelper.setImage3(pictureElement, oleObjectFrame.getSubstitutePictureFormat().getPicture().getImage() == null ? ((ImageCollection) slideIdAllocator.getOwner().getPresentation().getImages()).getDefaultImage() : oleObjectFrame.isObjectIcon() ? oleObjectFrame.getIcon().getPicture().getImage() : oleObjectFrame.getSubstitutePictureFormat().getPicture().getImage(), slideIdAllocator);
        ShapeLockWriter.writeLocks(pictureElement, oleObjectFrame.getGraphicalObjectLock());
        RecolorInfo recolorInfo = oleObjectFrame.getImageInfo().getRecolorInfo();
        // Recolor data is written only when at least one entry exists.
        if (recolorInfo != null && recolorInfo.getRecolorInfoEntries().length > 0) {
            RecolorInfo pptRecolorInfo = (RecolorInfo) pictureElement.getChild("recolorinfo").getElement();
            // Source states 1 and 3 are both written as state 1; other states leave the child's
            // state as it is.
            if (recolorInfo.getRecolorState() == 1 || recolorInfo.getRecolorState() == 3) {
                pptRecolorInfo.setRecolorState(1);
            }
            // The entry count is masked to an unsigned 32-bit value. For any array length this is
            // just the count, so three entries give 3.
            pptRecolorInfo.setNumColors((long) (recolorInfo.getRecolorInfoEntries().length & 4294967295L));
            // Each source range is copied in order into a newly created entry with the same to and
            // from colors.
            for (ColorRange colorRange : recolorInfo.getRecolorInfoEntries()) {
                ColorRange createRecolorInfoEntry = pptRecolorInfo.createRecolorInfoEntry();
                createRecolorInfoEntry.setToColor(colorRange.getToColor());
                createRecolorInfoEntry.setFromColor(colorRange.getFromColor());
            }
        }
        pictureElement.writeElement("v", ooxmlUriWriter, "shape");
    }

    /**
     * Unlike an OLE object, a control keeps its own name as the element id and puts the allocated
     * number in the separate shape id. Only its frame style and substitute image are exported.
     */
    private static void writeControlEntry(Control control, int i, OoxmlUriWriter ooxmlUriWriter, SlideIdAllocator slideIdAllocator) {
        PictureElement pictureElement = new PictureElement();
        pictureElement.setId(control.getName());
        pictureElement.setShapeId(StringHelper.format("_x0000_s{0:D4}", new Object[]{Integer.valueOf(i)}));
        pictureElement.setType(StringHelper.concat(new String[]{"#", "_x0000_t75"}));
        ShapeStyleCodec.writeStyle(pictureElement, control.getFrame());
        PictureFillHelper.setImage3(pictureElement, control.getSubstitutePictureFormat().getPicture().getImage(), slideIdAllocator);
        pictureElement.writeElement("v", ooxmlUriWriter, "shape");
    }

    /**
     * Re-links a diagram's saved data to new relationships before writing its group. Each
     * text-data byte array becomes a new numbered part related from the parent layer. Each
     * style-map part is related again, and the new relationship ids are written back into the
     * elements that the group serializes.
     */
    private static void writeDiagramShape(LegacyDiagram legacyDiagram, int i, OoxmlUriWriter ooxmlUriWriter, SlideIdAllocator slideIdAllocator) {
        RelationshipsPart parentLayer = slideIdAllocator.getParentLayer();
        SlideState state = legacyDiagram.getState();
        PresentationPackage presentationPackage = slideIdAllocator.getOwner().getPackage();
        Iterator it = state.getImageBytes().iterator();
        try {
            while (it.hasNext()) {
                KeyValuePair next = (KeyValuePair) it.next();
                // The part number comes from the owner's counter, so each call uses a new number
                // and no two diagram text parts share a name.
                RelationshipsPart addPart = presentationPackage.addPart(StringHelper.format("/ppt/drawings/legacyDiagramText{0}.bin", new Object[]{Integer.valueOf(slideIdAllocator.getOwner().getNextLegacyDiagramTextNumber())}), (String) null, new LegacyDiagramTextContentType(), (byte[]) next.getValue());
                Relationship relationship = parentLayer.getRelationships().addRelationship(addPart);
                IdElement key = (IdElement) next.getKey();
                key.setId(relationship.getRelationshipId());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        // Style-map values are existing parts that only need a relationship from the parent layer;
        // each FillElement then takes the new relationship id.
        Iterator it2 = state.getStyleMap().iterator();
        try {
            while (it2.hasNext()) {
                KeyValuePair next2 = (KeyValuePair) it2.next();
                Relationship relationship2 = parentLayer.getRelationships().addRelationship((RelationshipsPart) next2.getValue());
                FillElement key2 = (FillElement) next2.getKey();
                key2.setRelationshipId(relationship2.getRelationshipId());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(it2, IDisposable.class)) {
                ((IDisposable) it2).dispose();
            }
        }
        // The ids are set before writeElement, so the written group carries the allocated shape id
        // and the new relationship ids.
        state.getContext().setId(StringHelper.format("_x0000_s{0:D4}", new Object[]{Integer.valueOf(i)}));
        state.getContext().writeElement("v", ooxmlUriWriter, "group");
    }

    /**
     * Builds the shared picture shape type whose id "_x0000_t75" the OLE and control shapes refer
     * to as "#_x0000_t75". writeVmlPart emits it at most once per part.
     */
    private static void writeShapeTypeTemplate(OoxmlUriWriter ooxmlUriWriter) {
        ShapeTypeDefinition shapeTypeDefinition = new ShapeTypeDefinition();
        shapeTypeDefinition.setCoordSize("21600,21600");
        shapeTypeDefinition.setId("_x0000_t75");
        shapeTypeDefinition.setSpt(75.0f);
        shapeTypeDefinition.setFillable(1);
        shapeTypeDefinition.setPath("m@4@5l@4@11@9@11@9@5xe");
        shapeTypeDefinition.setStrokable(2);
        shapeTypeDefinition.setExtrudable(2);
        ((VmlStroke) shapeTypeDefinition.getChild("stroke").getElement()).setJoinStyle((byte) 2);
        ContainerElement3 childValue = (ContainerElement3) shapeTypeDefinition.getChild("formulas").getElement();
        // The twelve formulas are created in order, and each @n in a formula or in the path refers
        // to formula n by zero-based position. Inserting, removing or reordering a line changes
        // what later formulas and the path compute.
        childValue.createItem().setEquation("if lineDrawn pixelLineWidth 0");
        childValue.createItem().setEquation("sum @0 1 0");
        childValue.createItem().setEquation("sum 0 0 @1");
        childValue.createItem().setEquation("prod @2 1 2");
        childValue.createItem().setEquation("prod @3 21600 pixelWidth");
        childValue.createItem().setEquation("prod @3 21600 pixelHeight");
        childValue.createItem().setEquation("sum @0 0 1");
        childValue.createItem().setEquation("prod @6 1 2");
        childValue.createItem().setEquation("prod @7 21600 pixelWidth");
        childValue.createItem().setEquation("sum @8 21600 0");
        childValue.createItem().setEquation("prod @7 21600 pixelHeight");
        childValue.createItem().setEquation("sum @10 21600 0");
        VmlShape childValue2 = (VmlShape) shapeTypeDefinition.getChild("path").getElement();
        childValue2.setExtrusionOk(2);
        childValue2.setGradientShapeOk(1);
        childValue2.setConnectType(2);
        ShapeLockProperties shapeLockProperties = (ShapeLockProperties) shapeTypeDefinition.getChild("lock").getElement();
        shapeLockProperties.setVExt(2);
        shapeLockProperties.setAspectRatio(1);
        shapeTypeDefinition.writeElement("v", ooxmlUriWriter, "shapetype");
    }
}
