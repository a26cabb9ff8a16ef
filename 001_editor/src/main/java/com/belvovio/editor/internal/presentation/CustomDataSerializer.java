/*
 * Links custom XML parts and tags read from a package to an ICustomData holder, and writes that
 * holder's custom XML parts and tags back as package parts. Reading follows relationship ids from
 * a CustomDataList through the context's part relationships. Writing fills a CustomDataList,
 * obtained from a caller-supplied function, with the ids of relationships from the current part.
 * Custom XML parts already mapped in the media context are only referenced again, while new ones
 * get an item part plus a properties part.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.CustomDataList;
import com.belvovio.editor.internal.c.a.s.internal.schema.RelationshipRef;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.opc.contenttypes.PackagePart;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.c.a.s.internal.packaging.NumberGenerator;
import com.belvovio.editor.internal.c.a.s.internal.packaging.CustomXmlItemPartType;
import com.belvovio.editor.internal.c.a.s.internal.packaging.CustomXmlPropsPartType;
import com.belvovio.editor.internal.c.a.s.internal.packaging.TagsPartType;
import com.belvovio.editor.internal.c.a.s.internal.delegates.Func;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeOperators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class CustomDataSerializer {
    /**
     * Does nothing for a null list; otherwise it attaches the referenced custom XML parts first,
     * then reads tags if a tags reference resolves.
     */
    public static void linkCustomParts(final ICustomData data, CustomDataList customDataList, PresentationContext3 context) {
        if (customDataList == null)
            return;

        final RelationshipCollection partRels = context.getPartRelationships();

        RelationshipRef[] customXmlRelsToRead = customDataList.getCustomerDataItems();
        if (customXmlRelsToRead != null && customXmlRelsToRead.length > 0) {
            for (final RelationshipRef relIt : customXmlRelsToRead) {
                // Each reference id is resolved through the part relationships to its target part,
                // and the object already created for that part is cast to CustomXmlPart and
                // attached to the holder's collection.
                CustomXmlPart customXmlPart = (CustomXmlPart)context.getObjectForPart(partRels.get(relIt.getRelationshipId()).getTargetPart());
                customXmlPart.attachTo((CustomXmlPartCollection) data.getCustomXmlParts());
            }
        }

        // Tags are read only when the list has a tags reference and that id exists among the part
        // relationships.
        if (customDataList.getTagsRef() != null && partRels.get(customDataList.getTagsRef().getRelationshipId()) != null) {
            PackagePart customTag = partRels.get(customDataList.getTagsRef().getRelationshipId()).getTargetPart();
            // A relationship without a target part skips tag reading.
            if (customTag == null) {
                return;
            }

            TagListSerializer tagListSerializer = new TagListSerializer(customTag, context);
            tagListSerializer.readTags(data.getTags());
        }
    }

    public static void saveCustomData(final ICustomData data, Func<CustomDataList> insertCustomDataIntoPartRels, final PptxMediaContext mediaContext) {
        // Returns before invoking the function when both collections are empty, so no
        // CustomDataList is inserted for a holder with nothing to save.
        if (data.getCustomXmlParts().size() == 0 && data.getTags().size() == 0)
            return;

        CustomDataList customDataList = insertCustomDataIntoPartRels.invoke();

        if (data.getCustomXmlParts().size() > 0) {
            // When the holder's immediate parent is a presentation, the stored relationship id is
            // reused; other holders add a fresh relationship from the current part to the same
            // target.
            boolean isPresentation = TypeOperators.isOfType(((CustomData) data).getParent_Immediate(), IPresentation.class);

            Iterator iterator = data.getCustomXmlParts().iterator();
            try {
                while (iterator.hasNext()) {
                    final CustomXmlPart customPart = (CustomXmlPart) iterator.next();
                    // Parts already written are only referenced by their relationship id.
                    if (mediaContext.getCustomXmlPartRelationships().containsKey(customPart)) {
                        Relationship relItem = mediaContext.getCustomXmlPartRelationships().get_Item(customPart);
                        String relId;
                        if (isPresentation)
                            relId = relItem.getId();
                        else {
                            relId = mediaContext.getCurrentPartRelationships().addRelationship(relItem.getTargetPart()).getId();
                        }

                        customDataList.getCustomXmlIds().add(relId);
                    } else {
                        // New parts are named from the pattern with a number from getCode, here
                        // the context's next custom XML file number; the delegate id pairs the
                        // context's identity hash with a fixed name.
                        PackagePart xmlPart = mediaContext.getPackage().createPart("/customXml/item{0}.xml", new NumberGenerator.Callback() {
                            @Override
                            public String getDelegateId() {
                                return System.identityHashCode(mediaContext) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlFileNumber()";
                            }

                            @Override
                            public int getCode() {
                                return mediaContext.getNextCustomXmlFileNumber();
                            }
                        }, new CustomXmlItemPartType(), customPart.getXmlData());

                        PackagePart propPart = mediaContext.getPackage().createPart("/customXml/itemProps{0}.xml",
                                new NumberGenerator.Callback() {
                                    @Override
                                    public String getDelegateId() {
                                        return System.identityHashCode(mediaContext) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlPropsFileNumber()";
                                    }

                                    @Override
                                    public int getCode() {
                                        return mediaContext.getNextCustomXmlPropsFileNumber();
                                    }
                                }, new CustomXmlPropsPartType());

                        // The properties part is filled from the custom part through the data
                        // store item handler before the relationships are wired.
                        DataStoreItemHandler dataStoreItemHandler = new DataStoreItemHandler(propPart, mediaContext);
                        dataStoreItemHandler.writeDataStoreItem(customPart);

                        // The item part points to its properties part, and the current part points
                        // to the item part; only that last id is recorded in the list.
                        xmlPart.getRelationships().addRelationship(propPart);
                        String relId = mediaContext.getCurrentPartRelationships().addRelationship(xmlPart).getId();

                        customDataList.getCustomXmlIds().add(relId);
                    }
                }
            } finally {
                // Runs in finally so that an iterator implementing IDisposable is released even
                // when writing a part throws.
                if (TypeOperators.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Tags are skipped when the context suppresses tag saving, although the CustomDataList has
        // already been obtained above.
        if (data.getTags().size() > 0 && !mediaContext.isTagSavingSuppressed()){
            PackagePart tagsPart = mediaContext.getPackage().createPart("/ppt/tags/tag{0}.xml",
                    new NumberGenerator.Callback() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(mediaContext) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextTagFileNumber()";
                        }

                        @Override
                        public int getCode() {
                            return mediaContext.getNextTagFileNumber();
                        }
                    }, new TagsPartType());

            TagListSerializer tagListSerializer = new TagListSerializer(tagsPart, mediaContext);
            tagListSerializer.writeTags(data.getTags());
            // One tags part holds the whole tag collection, so each call adds at most one tag id
            // from the current part.
            customDataList.getTagIds().add(mediaContext.getCurrentPartRelationships().addRelationship(tagsPart).getId());
        }
    }
}
