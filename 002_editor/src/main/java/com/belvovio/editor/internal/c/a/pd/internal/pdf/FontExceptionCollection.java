/*
 * Keeps an ordered list of per-font embedding-rule overrides and looks them up by name; each
 * FontException pairs a font name with an int rule. Every name-based member (getIndex, setIndex,
 * contains, removeException, addOrUpdate) goes through findException. findException walks the list
 * in insertion order and returns the first entry whose matchesName accepts the name. Matching
 * compares the hash of the normalized query with the entry's cached hash of its normalized name,
 * so two names match whenever those hashes are equal. Size, synchronization, copying and iteration
 * are passed straight to the inner list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ISyncCollection;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.FontExceptionCollection")
public class FontExceptionCollection implements ICollection2 {
    @DocReference("F:Aspose.Html.Rendering.Pdf.FontExceptionCollection.innerList")
    private List2<FontException> innerList = new List2<>();

    @Override
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Pdf.FontExceptionCollection.Count")
    public final int size() {
        return innerList.size();
    }

    @Override
    @ApiOverride
    @DocReference("P:Aspose.Html.Rendering.Pdf.FontExceptionCollection.IsSynchronized")
    public final boolean isSynchronized() {
        return ((ISyncCollection) innerList).isSynchronized();
    }

    @Override
    @ApiOverride
    @DocReference("P:Aspose.Html.Rendering.Pdf.FontExceptionCollection.SyncRoot")
    public final Object getSyncRoot() {
        return ((ISyncCollection) innerList).getSyncRoot();
    }

    @IndexerMarker
    @ApiMember
    @DocReference("I:Aspose.Html.Rendering.Pdf.FontExceptionCollection.Index")
    public final int getIndex(String name) {
        // The name must already be present, because findException returns null for an unknown name
        // and calling getEmbeddingRule on null throws NullPointerException.
        return findException(name).getEmbeddingRule();
    }

    @IndexerMarker
    @ApiMember
    @DocReference("I:Aspose.Html.Rendering.Pdf.FontExceptionCollection.Index")
    public final void setIndex(String name, int rule) {
        // Unlike addRule, this updates the rule in place when the name is found, so repeated sets
        // for one name keep a single entry.
        addOrUpdate(name, rule);
    }

    @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.Add(FontException)")
    private void addException(FontException exception) {
        innerList.addItem(exception);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.Add(string,FontEmbeddingRule)")
    public final void addRule(String name, int rule) {
        addException(new FontException(name, rule));
    }

    @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.AddOrUpdate(string,FontEmbeddingRule)")
    private void addOrUpdate(String name, int rule) {
        FontException exception = findException(name);
        if (exception == null) {
            addRule(name, rule);
        } else {
            exception.setEmbeddingRule(rule);
        }
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.Contains(string)")
    public final boolean contains(String name) {
        return findException(name) != null;
    }

    /**
     * Delegates through the inner list's ISyncCollection view, as isSynchronized and getSyncRoot
     * do, so copying yields the FontException entries in list order starting at index.
     */
    @Override
    @ExplicitInterface(name = "ICollection")
    @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.@ICollection.CopyTo(Array,int)")
    public final void copyTo(Arrays2 array, int index) {
        ((ISyncCollection) innerList).copyTo(array, index);
    }

    /**
     * Returns the first match in list order, or null when none matches; an empty list gives null
     * at once.
     */
    @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.Get(string)")
    private FontException findException(String name) {
        Iterator enumerator = innerList.iterator();
        try {
            while (enumerator.hasNext()) {
                FontException exception = (FontException) enumerator.next();
                if (exception.matchesName(name)) {
                    return exception;
                }
            }
        } finally {
            // Runs both on the early return inside the loop and after the loop ends, so a
            // disposable enumerator is released however the search finishes.
            if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        return null;
    }

    @Override
    @ExplicitInterface(name = "IEnumerable")
    @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.@IEnumerable.GetEnumerator()")
    public final IEnumerator2 iterator() {
        return innerList.iterator();
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.Remove(string)")
    public final void removeException(String name) {
        FontException exception = findException(name);
        if (exception != null) {
            // Only the entry found by one lookup is removed, so a name added twice through addRule
            // can still be found afterwards.
            innerList.removeItem(exception);
        }
    }

    @ApiField
    @DocReference("T:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException")
    public static class FontException {
        @ApiField
        @FieldMarker
        @DocReference("F:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.name")
        private final String fontName;

        // -1 means the hash of the normalized name has not been computed yet
        @ApiField
        @DocReference("F:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.hashCode")
        private int cachedHashCode = -1;

        @ApiField
        @DocReference("F:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.rule")
        private int embeddingRule;

        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.Name")
        public final String getName() {
            return this.fontName;
        }

        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.Rule")
        public final int getEmbeddingRule() {
            return embeddingRule;
        }

        @ApiOverride
        @ApiMember
        @DocReference("P:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.Rule")
        public final void setEmbeddingRule(int rule) {
            this.embeddingRule = rule;
        }

        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.#ctor(string,FontEmbeddingRule)")
        public FontException(String name, int rule) {
            setEmbeddingRule(rule);
            this.fontName = name;
        }

        // Names are compared by the hash of their normalized form
        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.CompareTo(string)")
        public final boolean matchesName(String name) {
            // For example, a query that normalizes to the same string as the stored name gives
            // equal hashes and matches; distinct names whose normalized forms happen to share a
            // hash also match.
            int hash = Strings.normalize(name).hashCode();
            return hashCode() == hash;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.Equals(object)")
        public boolean equals(Object obj) {
            // A null result from asType returns false before any hash is read.
            FontException exception = TypeHelper.asType(obj, FontException.class);
            if (Equality.referenceEquals(null, exception)) {
                return false;
            }

            if (Equality.referenceEquals(this, exception)) {
                return true;
            }

            // Equality rests on the same normalized-name hash that matchesName uses, which keeps
            // equals consistent with hashCode and with lookups by name.
            return hashCode() == exception.hashCode();
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Rendering.Pdf.FontExceptionCollection.FontException.GetHashCode()")
        public int hashCode() {
            if (this.cachedHashCode == -1) {
                // Computed on the first call and reused afterwards; this is sound because fontName
                // is final and cannot change after construction.
                this.cachedHashCode = Strings.normalize(getName()).hashCode();
            }

            return this.cachedHashCode;
        }
    }
}
