/*
 * An ordered PDF array of PdfNull items with typed accessors. getResolved, and toFloatArray and
 * getPdfString which build on it, follow one PdfReference to its target and turn the null object
 * into Java null. getRaw, getInt, getString, getItemsOfType and the iterator see the stored items
 * as they are. Typed getters fall back to a default, or to zero in toFloatArray, when an item has
 * the wrong type.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class PdfArray2 extends PdfNull implements IGenericEnumerable<PdfNull> {
    /**
     * Items keep their insertion order, and every index passed to the accessors refers to this
     * order.
     */
    private final List<PdfNull> items = new List();

    public final int size() {
        return this.items.size();
    }

    public final void add(PdfNull b) {
        this.items.addItem(b);
    }

    public final void removeAt(int index) {
        this.items.removeAt(index);
    }

    // Follows a reference and maps the null object to null.
    public final PdfNull getResolved(int index) {
        // Only one reference is followed; a target that is itself a PdfReference is returned
        // unchanged.
        Object obj = this.items.get_Item(index);
        if (TypeHelper.isInstanceOf(obj, PdfReference.class)) {
            PdfReference reedObj = (PdfReference) obj;
            obj = reedObj.getTarget();
        }

        // The null object is matched here with equals, whereas PdfDictionary.resolve compares it
        // to the singleton by reference.
        if (obj != null && obj.equals(PdfNull.getInstance())) {
            obj = null;
        }

        return (PdfNull) obj;
    }

    public final PdfNull getRaw(int index) {
        // An index at or past the end gives null instead of an exception.
        return this.items.size() > index ? this.items.get_Item(index) : null;
    }

    public final int getInt(int index) {
        return this.getInt(index, -1);
    }

    /**
     * Reads the stored item without following references, so a reference to a number yields def,
     * as does an index at or past the end. A float item is rounded by PdfNumber.getInt.
     */
    public final int getInt(int index, int def) {
        int result = def;
        if (index < this.size()) {
            PdfNull temp = this.items.get_Item(index);
            if (TypeHelper.isInstanceOf(temp, PdfNumber.class)) {
                PdfNumber number = (PdfNumber) temp;
                result = number.getInt();
            }
        }

        return result;
    }

    public final String getString(int index) {
        return this.getString(index, (String) null);
    }

    /**
     * Only a name item yields text; a PdfString item, like any other type, gives def (see
     * getPdfString).
     */
    public final String getString(int index, String def) {
        String result = def;
        if (index < this.size()) {
            PdfNull temp = this.items.get_Item(index);
            if (TypeHelper.isInstanceOf(temp, CosName.class)) {
                CosName cosName = (CosName) temp;
                result = cosName.stream();
            }
        }

        return result;
    }

    public final float[] toFloatArray() {
        float[] array = new float[this.size()];

        // Example: items 1, /X and 2.5 give {1.0, 0.0, 2.5}. A null target also becomes 0.
        for (int i = 0; i < this.size(); ++i) {
            PdfNull temp = this.getResolved(i);
            PdfNumber number;
            if (TypeHelper.isInstanceOf(temp, PdfNumber.class)) {
                number = (PdfNumber) temp;
                array[i] = number.getFloat();
            } else {
                array[i] = 0.0F;
            }
        }

        return array;
    }

    public final void setFloats(float[] values) {
        // Replaces every existing item, so an empty values array leaves the array empty.
        this.items.clear();

        for (float value : values) {
            this.add(new PdfFloat(value));
        }

    }

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        // Example: items 1 and 2 print as "[ 1 2 ]", and an empty array prints "[ ]".
        builder.append("[ ");
        Iterator iterator = this.items.iterator();

        try {
            while (iterator.hasNext()) {
                PdfNull b = (PdfNull) iterator.next();
                builder.append(b);
                builder.append(' ');
            }
        } finally {
            // The iterator is disposed even when appending an item throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        builder.append("]");
        return builder.toString();
    }

    public final PdfString getPdfString(int index) {
        PdfString pdfString = null;
        PdfNull b = this.getResolved(index);
        if (b != null && TypeHelper.isInstanceOf(b, PdfString.class)) {
            pdfString = TypeHelper.asType(b, PdfString.class);
        }

        return pdfString;
    }

    @Override
    public final IGenericEnumerator<PdfNull> iterator() {
        // Yields the stored, unresolved items straight from the live list.
        return this.items.iterator();
    }

    public final <T> List<T> getItemsOfType(Class<T> type) {
        List<T> result = new List();

        for (int i = 0; i < this.items.size(); ++i) {
            // Tests the stored item, so references are not followed; matches keep their array
            // order.
            if (TypeHelper.isInstanceOf(this.items.get_Item(i), type)) {
                result.addItem(TypeHelper.asType(this.items.get_Item(i), type));
            }
        }

        return result;
    }
}
