/*
 * Moves a tag collection's name/value pairs to and from a tagLst element through the base
 * serializer's reader and writer. Each pass is bracketed by the matching begin and end calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.CustomProperty;
import com.belvovio.editor.internal.markup.elements.CustomTagList;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class TagListSerializer extends BaseSerializer {
    final void readTags(ITagCollection tags) {
        beginRead();
        while (getReader().read()) {
            // Every node of type 1 named tagLst in the stream is read, so tags from several such
            // nodes all end up in the same collection.
            if (getReader().getNodeType() == 1 && "tagLst".equals(getReader().getLocalName())) {
                CustomTagList tl = new CustomTagList(getReader());
                for (CustomProperty tag : tl.getTags()) {
                    tags.add(tag.getName(), tag.getValue());
                }
            }
        }
        endRead();
    }

    final void writeTags(ITagCollection tags) {
        beginWrite();
        CustomTagList tl = new CustomTagList();
        for (String key : tags.getNamesOfTags()) {
            CustomProperty tag = tl.addTag();
            tag.setName(key);
            // Adds one entry per tag name, in the order getNamesOfTags returns them.
            tag.setValue(tags.get_Item(key));
        }
        tl.writeElement(null, getWriter(), "tagLst");
        endWrite();
    }

    public TagListSerializer(RelationshipsPart part, PresentationContext3 context) {
        super(part, context);
    }

    public TagListSerializer(RelationshipsPart part, PptxMediaContext context) {
        super(part, context);
    }
}
