/*
 * Holds a table of qualified-name attributes and a list of annotations, neither allocated until
 * first written. Reads on an empty table return null or a new empty container that is not stored,
 * so writing into such a returned container does not change the table. cloneInto gives a target
 * new containers built from this table's ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clipping;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Annotation;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.QualifiedName;

import java.util.Iterator;

public class LookupTable {
    protected Dictionary2<QualifiedName, String> attributes = null;
    protected GenericList<Annotation> annotations = null;

    /**
     * A target field is replaced only when this table has that container; otherwise the target
     * keeps what it had. Returns the target itself.
     */
    public Object cloneInto(LookupTable target) {
        if (this.attributes != null) {
            target.attributes = new Dictionary2<>(this.attributes);
        }

        if (this.annotations != null) {
            target.annotations = new GenericList<>(this.annotations);
        }

        return target;
    }

    /**
     * Allocates the dictionary on first use; duplicate-name handling is whatever the dictionary's
     * addItem does.
     */
    public void setAttribute(QualifiedName name, String value) {
        if (this.attributes == null) {
            this.attributes = new Dictionary2<>();
        }

        this.attributes.addItem(name, value);
    }

    /**
     * A null or empty source is ignored; each entry goes through setAttribute, so the dictionary
     * is created only when there is something to add.
     */
    public void addAttributes(Dictionary2<QualifiedName, String> source) {
        if (source == null || source.size() == 0) {
            return;
        }

        Iterator iterator = source.getDictionaryEntryEnumerator().iterator();

        while (iterator.hasNext()) {
            DictionaryEntry2 entry = (DictionaryEntry2) iterator.next();
            this.setAttribute((QualifiedName) entry.getKey(), (String) entry.getValue());
        }
    }

    public String getAttribute(QualifiedName name) {
        return this.attributes != null ? this.attributes.get_Item(name) : null;
    }

    /**
     * When attributes exist the live dictionary is returned, so changes to it alter this table.
     */
    public Dictionary2<QualifiedName, String> getAttributes() {
        return this.attributes != null ? this.attributes : new Dictionary2<>();
    }

    private void ensureAnnotations() {
        if (this.annotations == null) {
            this.annotations = new GenericList<>();
        }
    }

    public void addAnnotation(Annotation annotation) {
        this.ensureAnnotations();
        this.annotations.addItem(annotation);
    }

    /**
     * Unlike addAttributes, the source must not be null, since it is iterated directly; an empty
     * source still allocates the list.
     */
    public void addAnnotations(GenericList<Annotation> source) {
        this.ensureAnnotations();
        Iterator iterator = source.iterator();

        while (iterator.hasNext()) {
            Annotation annotation = (Annotation) iterator.next();
            this.annotations.addItem(annotation);
        }
    }

    public GenericList<Annotation> getAnnotations() {
        return this.annotations != null ? this.annotations : new GenericList<>();
    }

    /**
     * False both when no list exists and when it is empty.
     */
    public boolean hasAnnotations() {
        return this.annotations != null && this.annotations.size() > 0;
    }
}
