/*
 * Loads and saves the content that every kind of slide shares: the shape tree, background, name,
 * controls, custom data, extension list and VML drawing parts. On load, loadSlideContent fills in
 * the shapes first. It then uses the SerializationContext's name map to set the next shape id,
 * register shapes, give indices to pending placeholders and attach connectors to the shapes they
 * name. Finally, loadSlideProperties reads the remaining parts. The component list is cleared
 * after use, and for master, layout and notes slides so is the pending placeholder list. On save,
 * the matching methods write the shape tree and background and pass delegates that add child
 * elements such as the background, controls and custom data only when invoked.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.opc.contenttypes.PackageBase;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.opc.contenttypes.VmlDrawingContentType;
import com.belvovio.editor.internal.presentation.internal.pptx.BackgroundElement;
import com.belvovio.editor.internal.markup.elements.CommonSlideData;
import com.belvovio.editor.internal.markup.elements.ConnectionShapeLocksElement;
import com.belvovio.editor.internal.presentation.internal.pptx.ControlListElement;
import com.belvovio.editor.internal.markup.elements.CustomDataList;
import com.belvovio.editor.internal.presentation.internal.pptx.ExtensionList;
import com.belvovio.editor.internal.markup.elements.ExtensionListHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

import java.util.Iterator;

class SlideSerializer2 {
    /**
     * The shape tree has to be populated before anything else, because the next-shape-id scan,
     * component registration and connector linking all read the names and components it records in
     * the context. A null slideData returns at once.
     */
    public static void loadSlideContent(final IBaseSlide slide, CommonSlideData slideData, final SerializationContext context) {
        if (slideData == null)
            return;

        GroupShapeLoader.populateGroupShape(slide.getShapes().getParentGroup(), slideData.getShapeTree(), context);

        BackgroundXmlMapper.loadBackground(slide.getBackground(), slideData.getBackground(), context.getContext());

        // The next shape id is one past the largest numeric id among the loaded shapes.
        long maxShapeId = 0L;
        // Keys that are not numbers are skipped, and ids are compared as unsigned 32-bit values.
        // Example: the keys "3", "7" and "Title" give a maximum of 7, so the next shape id is 8. A
        // maximum of 0xFFFFFFFF wraps the next id to 0.
        Iterator iterator = context.getShapesByName().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                long[] shapeId = new long[] {
                        0L
                };

                long num = maxShapeId;

                if (InvariantConverter.tryParse(key, shapeId) && (maxShapeId & 0xFFFFFFFFL) < (shapeId[0] & 0xFFFFFFFFL)) {
                    num = shapeId[0];
                }

                maxShapeId = num;
            }
        } finally {
            // Each loop in this method disposes its iterator in a finally block, but only when the
            // iterator implements IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        ((BaseSlide)slide).setNextShapeId(((maxShapeId & 0xFFFFFFFFL) + 1L) & 0xFFFFFFFFL, false);

        // Each loaded Shape is refreshed, then registered under its normalized name, and non-shape
        // components are skipped. Clearing the list afterwards keeps a later load from seeing
        // these components again.
        iterator = context.getComponents().iterator();
        try {
            while (iterator.hasNext()) {
                ISlideComponent component = (ISlideComponent)iterator.next();
                if (TypeHelper.isInstance2(component, Shape.class)) {
                    ((Shape)component).refresh();
                    context.tryAddComponent(StringHelper.normalizeName(((Shape)component).getNameInfo().getName()), component);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        context.getComponents().clear();

        // Pending placeholders get fresh indices only on master, layout and notes slides. On other
        // slides the pending list is neither renumbered nor cleared here.
        if (context.getPlaceholders().size() > 0) {
            KeyValuePair pair;
            if (!TypeHelper.isInstance2(slide, MasterSlide.class) && !TypeHelper.isInstance2(slide, MasterNotesSlide.class) && !TypeHelper.isInstance2(slide, MasterHandoutSlide.class)) {
                if (TypeHelper.isInstance2(slide, LayoutSlide.class) || TypeHelper.isInstance2(slide, NotesSlide.class)) {
                    // The base index is the largest existing key. The all-ones key is skipped, as
                    // is any placeholder whose index is 10, 11 or 12, because that range is left
                    // to the counter below.
                    long maxPhId = 0L;
                    Iterator iterator3 = context.getPlaceholdersById().iterator();
                    try {
                        while (iterator3.hasNext()) {
                            pair = (KeyValuePair)iterator3.next();
                            long key = ((Long)pair.getKey()).longValue();
                            IPlaceholder placeholder = (IPlaceholder)pair.getValue();
                            if (((maxPhId & 0xFFFFFFFFL) < (key & 0xFFFFFFFFL) && (key & 0xFFFFFFFFL) != 4294967295L && (placeholder.getIndex() & 0xFFFFFFFFL) != 10L && (placeholder.getIndex() & 0xFFFFFFFFL) != 11L && (placeholder.getIndex() & 0xFFFFFFFFL) != 12L)) {
                                maxPhId = key;
                            }
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(iterator3, IDisposable.class)) {
                            ((IDisposable)iterator3).dispose();
                        }
                    }

                    // Placeholders of types 4, 5 and 6 take free indices counting up from 10; the others follow the largest index.
                    long dateCounter = 10L, num2 = maxPhId;
                    iterator = context.getPlaceholders().iterator();
                    try {
                        while (iterator.hasNext()) {
                            Placeholder placeholder = (Placeholder)((IPlaceholder)iterator.next());

                            // A maximum of exactly 9 jumps to 12, so ordinary placeholders
                            // continue from 13 and do not land in the range 10 to 12.
                            if ((maxPhId & 0xFFFFFFFFL) == 9L)
                                maxPhId = 12L;

                            // Example: the existing keys are 1 and 2, plus a placeholder with key
                            // and index 10, and the pending placeholders are of type 4 and then
                            // type 1. The type 4 placeholder skips the taken key 10 and gets 11,
                            // and the type 1 placeholder gets 3.
                            if (placeholder.getType() == 4 || placeholder.getType() == 6 || placeholder.getType() == 5) {
                                while (context.getPlaceholdersById().containsKey(dateCounter)) {
                                    dateCounter++;
                                }

                                num2 = dateCounter++;
                            } else {
                                num2 = ++maxPhId;
                            }

                            placeholder.writeIndex(num2);
                            context.tryAddPlaceholder(placeholder.readIndex(), placeholder, false);
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                            ((IDisposable)iterator).dispose();
                        }
                    }

                    context.getPlaceholders().clear();
                }
            } else {
                // Master slides number their pending placeholders after the largest existing key,
                // ignoring the all-ones key. For example, the keys 1 and 3 give 4, then 5, and so
                // on.
                long maxPhId = 0L;
                Iterator iterator2 = context.getPlaceholdersById().getKeys().iterator();
                try {
                    while (iterator2.hasNext()) {
                        long key = TypeHelper.unbox(iterator2.next(), long.class).longValue();
                        if ((maxPhId & 0xFFFFFFFFL) < (key & 0xFFFFFFFFL) && (key & 0xFFFFFFFFL) != 4294967295L)
                            maxPhId = key;
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                        ((IDisposable)iterator2).dispose();
                    }
                }

                // The pending list is copied to an array first, so the loop walks a fixed
                // snapshot.
                for (IPlaceholder item : context.getPlaceholders().toArray(new IPlaceholder[0])) {
                    Placeholder placeholder = (Placeholder)item;
                    placeholder.writeIndex(++maxPhId);
                    context.tryAddPlaceholder(placeholder.readIndex(), placeholder);
                }

                context.getPlaceholders().clear();
            }
        }

        // Connectors are linked after all shapes are registered by name, so their start and end
        // ids can be resolved. The interruption token is checked once per connector.
        Iterator iterator1 = context.getConnectorData().iterator();
        try {
            while (iterator1.hasNext()) {
                KeyValuePair pair = (KeyValuePair)iterator1.next();
                context.getContext().getInterruptionToken().throwIfInterruptionRequested();
                Connector connector = (Connector)pair.getKey();
                ConnectionShapeLocksElement locks = (ConnectionShapeLocksElement)pair.getValue();
                if (locks.getStCxn() != null) {
                    String id = StringHelper.normalizeName(locks.getStCxn().getId());

                    if (context.getShapesByName().containsKey(id)) {
                        IShape startShape = (IShape)context.getShapesByName().get_Item(id);

                        long startSiteIndex = locks.getStCxn().getIndex();
                        // An end is attached only when the named shape exists and the site index
                        // is below that shape's connection site count. Otherwise that end is left
                        // as it was.
                        if (((startSiteIndex & 0xFFFFFFFFL) >= 0L && (startSiteIndex & 0xFFFFFFFFL) < startShape.getConnectionSiteCount())) {
                            connector.setStartShape(startShape);
                            connector.setStartSiteIndex(startSiteIndex);
                        }
                    }
                }

                if (locks.getEndCxn() != null) {
                    String id = StringHelper.normalizeName(locks.getEndCxn().getId());

                    if (context.getShapesByName().containsKey(id)) {
                        IShape endShape = (IShape)context.getShapesByName().get_Item(id);

                        long endSiteIndex = locks.getEndCxn().getIndex();
                        if (((endSiteIndex & 0xFFFFFFFFL) >= 0L && (endSiteIndex & 0xFFFFFFFFL) < endShape.getConnectionSiteCount())) {
                            connector.setEndShape(endShape);
                            connector.setEndSiteIndex(endSiteIndex);
                        }
                    }
                }

                // The layout is updated for every connector, whether or not either end was
                // attached.
                connector.updateLayout();
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator1, IDisposable.class)) {
                ((IDisposable)iterator1).dispose();
            }
        }

        // An empty or null name leaves the slide's current name unchanged.
        if (!StringHelper.isNullOrEmpty(slideData.getName()))
            slide.setName(slideData.getName());

        loadSlideProperties(slide, slideData, context);
    }

    /**
     * Reads the parts that depend on the shapes already loaded: the controls, the custom data, the
     * extension list (which feeds both the series references and the creation id) and the VML
     * drawings.
     */
    private static void loadSlideProperties(IBaseSlide slide, final CommonSlideData slideData, SerializationContext serializationContext) {
        SeriesReferences refs = ((BaseSlide)slide).getSeriesReferences();
        PresentationContext3 context = serializationContext.getContext();

        ControlLayoutApplier.applyToControls(slide.getControls(), slideData.getControls(), serializationContext);
        CustomDataSerializer.linkCustomParts(slide.getCustomData(), slideData.getCustomDataList(), context);

        refs.setYRange(slideData.getExtensionList());
        applyCreationId(slide, slideData.getExtensionList(), serializationContext);

        // Only the first VML drawing part is read; the others are marked as modified.
        Relationship[] relations = context.getRelationshipsPart().getRelationshipsByType(VmlDrawingContentType.RELATIONSHIP_TYPE);
        // The first VML relationship is parsed into the slide's shapes. Later ones are marked
        // modified only while the context is ready, and are otherwise left alone.
        if (relations.length > 0) {
            for (int i = 0; i < relations.length; i++) {
                RelationshipsPart part = relations[i].getPart();
                if (i == 0) {
                    SlideVmlWriter parser = new SlideVmlWriter(part, context);
                    parser.writeShapes(slide, serializationContext);
                } else if (context.isReady()) {
                    part.setModified(true);
                }
            }
        }
    }

    /**
     * Sets the slide's creation id from the val attribute of the creationId extension element.
     * Without that element the creation id is left as it is.
     */
    static void applyCreationId(IBaseSlide slide, ExtensionList extensionList, SerializationContext context) {
        XmlElement id = findCreationIdElement(extensionList);

        if (id != null) {
            String val = id.getAttribute("val");
            ((BaseSlide)slide).setCreationId(InvariantConverter.parse(val));
        }
    }

    /**
     * Writes the shape tree first. Next comes the background, through a delegate that adds the
     * background element only when invoked. Then the name and the remaining properties are
     * written.
     */
    public static void saveSlideContent(IBaseSlide slide, final CommonSlideData slideData, ParserContext parserContext) {
        PptxMediaContext context = parserContext.getOwner();

        GroupShapeLoader.applyGroupShape(slide.getShapes().getParentGroup(), slideData.getShapeTree(), parserContext, null);
        BackgroundXmlMapper.saveBackground(slide.getBackground(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(slideData)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.AddBg()";
            }

            public BackgroundElement addBackground() {
                return slideData.addBackground();
            }

            @Override
            public Object invoke() {
                return addBackground();
            }
        }, context);

        // The name is written for every slide type except MasterSlide.
        if (!TypeHelper.isInstance2(slide, MasterSlide.class))
            slideData.parseLong(slide.getName());

        saveSlideProperties(slide, slideData, parserContext);
    }

    /**
     * Controls and custom data are written through delegates, so their list elements are added
     * only if the callees invoke them.
     */
    private static void saveSlideProperties(IBaseSlide slide, final CommonSlideData slideData, final ParserContext parserContext) {
        SeriesReferences refs = ((BaseSlide)slide).getSeriesReferences();
        final PptxMediaContext context = parserContext.getOwner();

        ControlLayoutApplier.applyToControlsLazy(slide.getControls(), new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(slideData)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.AddControls()";
                    }

                    public ControlListElement getControls() {
                        return slideData.addControls();
                    }

                    @Override
                    public Object invoke() {
                        return getControls();
                    }
                }, parserContext);
        CustomDataSerializer.saveCustomData(slide.getCustomData(), new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(slideData)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.AddCustDataLst()";
                    }

                    public CustomDataList getCustomData() {
                        return slideData.addCustomDataList();
                    }

                    @Override
                    public Object invoke() {
                        return getCustomData();
                    }
                }, context);

        // The stored extension list is copied back only while the owner is not dirty.
        if (!parserContext.getOwner().isDirty()) {
            slideData.setExtensionList(refs.getExtensionList());
        }

        // A VML drawing part is created only when component ids were collected. Its file name
        // fills {0} with the number returned by nextTextNumber, and the new part is written and
        // then registered in the image id map.
        if (parserContext.getComponentIds().size() > 0) {
            RelationshipsPart part = context.getSerializationContext().createPart("/ppt/drawings/vmlDrawing{0}.vml", new PackageBase.ContentCode() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(context)
                                    + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextVmlDrawingFileNumber()";
                        }

                        @Override
                        public int getCode() {
                            return context.nextTextNumber();
                        }
                    }, new VmlDrawingContentType());
            new SlideVmlWriter(part, context).writeVmlPart(parserContext);
            context.getImageIdMap().register(part);
        }
    }

    private static XmlElement findCreationIdElement(ExtensionList extensionList) {
        return findExtensionElement(extensionList, "creationId", "{BB962C8B-B14F-4D97-AF65-F5344CB8AC3E}", "http://schemas.microsoft.com/office/powerpoint/2010/main");
    }

    /**
     * Returns null when the list is null or empty, or when no extension document matches uri.
     * Otherwise it returns the named child, in namespaceUri, of the document's root element.
     */
    private static XmlElement findExtensionElement(ExtensionList extensionList, String name, String uri, String namespaceUri) {
        if (extensionList != null && extensionList.getItems().length != 0) {
            XmlDocument document = ExtensionListHelper.findExtensionDocument(extensionList, uri);
            if (document != null && document.getDocumentElement() != null) {
                return (XmlElement)XmlNodeLookup.getOrCreateChildByName(document.getDocumentElement(), name, namespaceUri);
            }

            return null;
        }

        return null;
    }
}
