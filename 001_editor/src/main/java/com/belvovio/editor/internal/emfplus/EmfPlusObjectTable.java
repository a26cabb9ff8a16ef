/*
 * Stores EMF+ graphics objects by integer id so that records can define, look up and drop them.
 * Looking up an id that was never set, or was already removed, throws instead of returning null.
 * The typed getters cast whatever object is stored under the id.
 */
package com.belvovio.editor.internal.emfplus;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusFont;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusGraphicsObjectType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImageAttributes;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPen;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.thirdparty.shaded.imaging.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfPlusObjectTable {

    private final CdrEntryMap<EmfPlusGraphicsObjectType> objects = new CdrEntryMap<EmfPlusGraphicsObjectType>();

    /**
     * Setting an id that is already present replaces its object.
     */
    public void setObject(int id, EmfPlusGraphicsObjectType value) {
        objects.set(id, value);
    }

    public void removeObject(int id) {
        objects.remove(id);
    }

    public EmfPlusGraphicsObjectType getObject(int id) {
        if (objects.containsKey(id)) {
            return objects.get(id);
        }

        // The exception message includes the id as rendered by GroupCodes.toString.
        throw new ArgumentException(StringHelper.concat(new String[]{"Invalid ObjectId: ", GroupCodes.toString(id)}));
    }

    /**
     * Each typed getter throws ClassCastException if the id holds a different kind of object.
     */
    public EmfPlusPen getPen(int id) {
        return (EmfPlusPen) getObject(id);
    }

    public EmfPlusBrush getBrush(int id) {
        return (EmfPlusBrush) getObject(id);
    }

    public EmfPlusFont getFont(int id) {
        return (EmfPlusFont) getObject(id);
    }

    public EmfPlusImageAttributes getImageAttributes(int id) {
        // Id -1 yields fresh default attributes, which are not stored in the table.
        if (id == -1)
            return new EmfPlusImageAttributes();

        return (EmfPlusImageAttributes) getObject(id);
    }
}
