/*
 * Base class for the per-type serializers. write opens an entry named by getElementName, adds Id
 * when the shape has a name, lets the subclass write its content and then writes the shape's
 * attributes. It leaves the entry open, so the caller must call endEntry after writing any
 * children. read builds the shape through readContent and restores Id and Attributes on it only
 * when that shape is non-null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;

public abstract class ObjectSerializer {
    protected abstract String getElementName();

    public abstract boolean accepts(Shape2 imagingElement);

    public void write(Shape2 item, SerializationContext output) {
        output.getDictionary().startEntry(getElementName());

        if (!StringUtils.isNullOrEmpty(item.getName()))
            output.getDictionary().putString("Id", item.getName());

        writeContent(item, output);
        // Attributes come after the subclass content and before any children the caller writes
        // into the still-open entry.
        output.getDictionary().writeAttributes(item.getListeners());
    }

    protected abstract void writeContent(Shape2 item, SerializationContext output);

    public boolean matchesName(String name) {
        return StringUtils.matches(name, getElementName());
    }

    protected abstract Shape2 readContent(ShapeStateReader state);

    public Shape2 read(ShapeStateReader state) {
        final var item = readContent(state);
        if (item != null) {
            final var id = new String[]{null};
            // An empty Id is treated like a missing one, matching write, which skips empty names.
            boolean ok = (state.readString("Id", id) && (!StringUtils.isNullOrEmpty(id[0])));
            final var id_ = id[0];
            if (ok)
                item.setName(id_);

            final var attributes = new Dictionary2[]{null};
            ok = state.readStringMap("Attributes", attributes);
            final var attributes_ = attributes[0];
            if (ok) {
                final var dictionary = attributes_.iterator();
                try {
                    while (dictionary.hasNext()) {
                        final var entry = (DictionaryEntry2) dictionary.next();
                        item.getListeners().put((String) entry.getKey(), (String) entry.getValue());
                    }
                } finally {
                    // The iterator is disposed only if it implements Disposable, and this happens
                    // even when copying an entry throws.
                    if (TypeHelper.isInstance(dictionary, Disposable.class))
                        ((Disposable) (Object) dictionary).dispose();
                }
            }
        }

        return item;
    }
}
