/*
 * Maps a named-location node to a Bookmark element that holds a Name and an Origin point, and
 * rebuilds the node from those two attributes. Both are required on read, so the converter yields
 * null when either one is absent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.NamedElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BookmarkConverter extends ElementConverter {
    @Override
    protected String getTypeName() {
        return "Bookmark";
    }

    @Override
    public boolean canConvert(DocumentNode node) {
        return TypeHelper.isInstance(node, NamedElement.class);
    }

    @Override
    protected void writeContent(DocumentNode node, ExportContext context) {
        NamedElement named = TypeHelper.as(node, NamedElement.class);
        context.getResourceWriter().writeAttribute("Name", named.getBookmarkName());
        context.getResourceWriter().writeAttribute("Origin", named.getLocation().toPoint());
    }

    @Override
    protected DocumentNode createElement(AttributeReader reader) {
        String[] name = {null};
        PointF2 location = new PointF2();
        PointF2[] locations = {location};
        // Because of &&, Origin is read only when Name was found; when Name is missing,
        // locations[0] stays the freshly constructed point.
        boolean found = reader.tryGetString("Name", name)
                && reader.tryGetPoint("Origin", locations);
        // copy the value read back into the local point
        locations[0].cloneTo(location);
        // A null result makes readElement skip Id and attribute restoration for this entry.
        if (!found) {
            return null;
        }
        return new NamedElement(location.toPoint(), name[0]);
    }
}
