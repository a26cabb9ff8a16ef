/*
 * Converts a NamedPoint to and from a keyed property set under "Bookmark", storing its name as
 * Name and its location as Origin.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedPoint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class BookmarkHandler extends ObjectSerializer {
    @Override
    protected String getElementName() {
        return "Bookmark";
    }

    @Override
    public boolean accepts(Shape2 pItem) {
        return TypeHelper.isOfType(pItem, NamedPoint.class);
    }

    @Override
    protected void writeContent(Shape2 pElement, SerializationContext context) {
        NamedPoint bookmark = TypeHelper.castTo(pElement, NamedPoint.class);

        context.getDictionary().putString("Name", bookmark.getName());
        context.getDictionary().writePoint("Origin", bookmark.getLocation());
    }

    @Override
    protected Shape2 readContent(ShapeStateReader reader) {
        boolean result = false;

        String nodeName = null;
        String[] nodeName_out = new String[] { nodeName };
        PointF2 origin = new PointF2();
        PointF2[] origin_out = new PointF2[] { origin };

        // Both keys are required; if Name is missing, the && skips the Origin read and the method
        // returns null.
        result = reader.readString("Name", nodeName_out) && reader.readPointValue("Origin", origin_out);

        nodeName = nodeName_out[0];
        // Runs even when a read failed, before result is checked.
        origin_out[0].copyTo(origin);

        if (result) {
            // The point is copied so the new NamedPoint does not share the local instance that the
            // reader filled.
            return new NamedPoint(origin.copy(), nodeName);
        } else {
            return null;
        }
    }
}
