/*
 * Keeps a page's annotations in two places: the page object's Annots array and a list of holders
 * that wrap each entry and build the Annotation object on first access. The constructor fills the
 * holder list from the existing array, skipping entries that are not dictionaries or whose Type
 * names something other than Annot. Adding writes to both the array and the holder list,
 * duplicating the engine object first when it belongs to another document. Public indexes are
 * one-based and map to zero-based holder positions. Iteration builds annotations from the holders
 * and asks an access validator before each step.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.pages.EnginePage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.validation.AnnotationAccessValidator;

final public class AnnotationCollection implements Iterable<Annotation> {
    /**
     * Engine-level page whose page object owns the Annots array; every add and delete edits that
     * array.
     */
    EnginePage enginePage;
    private Page page;

    /**
     * Creates an empty Annots array when the page has none, so add can append without a null
     * check; the engine page is cast to the document context that the new list needs.
     */
    void ensureAnnotationsArray() {
        if (enginePage.getPageObject().getAnnots() == null)
            enginePage.getPageObject().setAnnots(new OperatorList(
                    (DocumentContext)TypeHelper.castAs(this.enginePage, DocumentContext.class)));
    }

    private AnnotationAccessValidator accessGuard = new AnnotationAccessValidator();
    /**
     * Holders in the order they were read or added; size, indexing, contains, findByName and
     * iteration all go through this list rather than the Annots array.
     */
    private AnnotationList annotations = new AnnotationList();

    /**
     * Gets a value indicating whether access to the collection is synchronized (thread safe).
     * @return true if access to the collection is synchronized; otherwise, false.
     */
    public boolean isSynchronized() {
        // Always false: callers that need exclusive access must lock on getSyncRoot themselves.
        return false;
    }

    /**
     * Lock object handed out by getSyncRoot; nothing in this class locks on it.
     */
    private Object syncRoot = new Object();

    /**
     * Gets an object that can be used to synchronize access to the collection.
     *
     * @return An object that can be used to synchronize access to the collection.
     */
    public Object getSyncRoot() {
        return syncRoot;
    }

    /**
     * Gets the number of annotations associated with the page.
     */
    public int size() {
        return annotations.size();
    }

    public boolean isReadOnly() {
        return false;
    }

    /**
     * Null gives false. A dictionary with no Type entry, or with a Type that is not a name, is
     * still accepted; only a Type name other than Annot rejects it.
     */
    private boolean isAnnotation(PdfDictionary dict) {
        if (dict == null)
            return false;

        if (dict.containsKey("Type") && dict.get("Type").asName() != null
                && !"Annot".equals(dict.get("Type").asName().getName()))
            return false;

        return true;

    }

    /**
     * Initializes a new instance of the AnnotationCollection class.
     */
    public AnnotationCollection (Page page) {
        this.enginePage = page.getEnginePage();
        this.page = page;
        // A page without an Annots array yields an empty collection. Only dictionary entries that
        // pass isAnnotation get a holder, so a holder's position can differ from its entry's
        // position in the array.
        if (page.getEnginePage().getPageObject().getAnnots() != null)
            for (PdfObject obj : enginePage.getPageObject().getAnnots()) {
                if (obj.asDictionary() != null && isAnnotation(obj.asDictionary()))
                    annotations.addItem(new AnnotationHolder(DoubleUtil.toEngineObject(obj, enginePage),
                            page));
            }
    }


    /**
     * Adds the specified annotation to the collection.
     * @param newAnnotation An annotation object.
     * @param keepCoordinatesUnchanged If true, then the new annotation will not be rotated
     *                                 according to the page's rotation angle and therefore will be
     *                                 placed on the base upright oriented page (with zero rotation angle).
     *                                 Setting the value to false will place the annotation on the page surface
     *                                 with consideration of the page rotation angle.
     */
    public void add(Annotation newAnnotation, boolean keepCoordinatesUnchanged) {
        // Only a rotated page needs this: the rectangle is mapped through the inverse of the page
        // rotation matrix before the annotation is added.
        if (keepCoordinatesUnchanged && page.getRotate() != 0) {
            newAnnotation.setRect(page.getRotationMatrix().reverse().transform(newAnnotation.getRect()));
        }
        add(newAnnotation);
    }

    /**
     * Adds the specified annotation to the collection.
     * @param newAnnotation An annotation item object.
     */
    public void add(Annotation newAnnotation) {
        // A plain WidgetAnnotation passes, because its runtime type name is exactly
        // WidgetAnnotation; any subclass of it throws and must go through the page form instead.
        if (TypeHelper.isInstance(newAnnotation, WidgetAnnotation.class)) {
            if (!WidgetAnnotation.class.getSimpleName().equals(
                    RuntimeTypes.typeOf(newAnnotation).getName()))
                throw new ArgumentException("Widgets can't be added directly into page annotation collection. Use page Form property.");
        }
        ensureAnnotationsArray();

        // An annotation from another document is duplicated with the document's default copier,
        // and the copy, not the caller's object, is what goes into the array and the holder list.
        if (!RuntimeTypes.referenceEquals(newAnnotation.getEngineObj().getOwnerDocument(), enginePage.getOwnerDocument())) {
            EngineImageRef engineObj =
                TypeHelper.castAs(
                    page.getDocument().getDefaultCopier().duplicate(newAnnotation.getEngineObj()),
                    EngineImageRef.class);
            // The copy's P entry is pointed at this page only when the source dictionary had a P
            // entry.
            if (newAnnotation.getEngineDict().containsKey("P"))
                engineObj.asDictionary().put("P", TypeHelper.castAs(this.page.getEnginePage(), PdfObject.class));
            enginePage.getPageObject().getAnnots().add(engineObj);

            annotations.addItem(new AnnotationHolder(engineObj, this.page));
        }
        else {
            // For the same document, the annotation's own engine object is appended. Its holder
            // builds a new Annotation on first access instead of keeping the passed instance.
            enginePage.getPageObject().getAnnots().add(newAnnotation.getEngineObj());
            annotations.addItem(new AnnotationHolder(newAnnotation.getEngineObj(), page));
        }
    }

    /**
     * Deletes an annotation from the collection.
     * @param index An index in the collection.
     */
    public void delete(int index) {
        PdfArray2 array = enginePage.getPageObject().getAnnots();
        // The index is one-based and checked against the Annots array length: index 1 removes
        // array position 0. prepareForRemoval is reached through getItemChecked, which checks the
        // index against the holder count instead.
        if (index >= 1 && index <= array.size()) {
            getItemChecked(index).prepareForRemoval();

            array.removeAt(index - 1);
        } else
            throw new ArgumentOutOfRangeException("index", "Value of index is out of range [1, N]");
    }

    /**
     * Deletes all annotations from this collection.
     */
    public void delete() {
        // Repeatedly removes the first array entry until the array is empty. On each pass the
        // first holder's annotation is prepared for removal, and a 3D annotation also has its
        // image preview cleared, before the entry is removed.
        if (enginePage.getPageObject().getAnnots() != null) {
            while (enginePage.getPageObject().getAnnots().size() > 0) {
                getItemChecked(1).prepareForRemoval();

                if (TypeHelper.isInstance(getItemChecked(1), PDF3DAnnotation.class)) {
                    TypeHelper.castAs(getItemChecked(1), PDF3DAnnotation.class).clearImagePreview();
                }

                enginePage.getPageObject().getAnnots().removeAt(0);
            }
        }
        // Runs even when the page has no Annots array, so the collection always ends up empty.
        annotations.clear();
    }

    /**
     * One-based check against the holder count: with 3 holders, indexes 1 to 3 are valid, while 0
     * and 4 throw.
     */
    private Annotation getItemChecked(int index) {
        if (index > 0 && index <= size())
            return getAnnotationAt(index);
        else
            throw new IndexOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the annotations count.");
    }

    /**
     * Converts a one-based index to a holder position, so index 2 reads holder 1, and builds the
     * annotation lazily. There is no range check here, so callers other than getItemChecked must
     * stay within 1..size.
     */
    final Annotation getAnnotationAt(int index) {
        return annotations.get_Item(index - 1).getAnnotation();
    }

    /**
     * Copies the elements of the collection to an Annotation array, starting
     * at a particular array index.
     * 
     * <param name="array">The one-dimensional array that is the destination of the elements
     * copied from this collection.
     * The array must have zero-based indexing.
     * </param>
     * <param name="arrayIndex">The zero-based index in
     * <paramref name="array">array</paramref> at which copying begins.
     * </param>
     */
    public void copyTo(Annotation[] array, int arrayIndex) {
        // Each iterated annotation is written at the next position starting at arrayIndex.
        // Document restrictions are then applied to the whole array, including slots that were not
        // written.
        for (Annotation item : this) {
            Array2.wrap((Object)array).setValue(item, arrayIndex++);
        }
        InternalHelper.applyRestrictions(page.getDocument(), Array2.fromArray(array));
    }

    /**
     * Returns an enumerator that iterates through the collection.
     */
    @Override
    public ElementIterator<Annotation> iterator() {
        // Each call creates a fresh iterator that builds its own list of annotations from the
        // current holders.
        return new AnnotationIterator(this.annotations, this.page);
    }

    public void accept(AnnotationSelector selector) {
        // Null entries are skipped, so the selector only visits annotations that exist.
        if (size() > 0)
            for (Annotation annot : this) {
                if (annot != null)
                    annot.accept(selector);
            }
    }

    /**
     * Matches by id rather than by reference. It first drops the holder whose object number equals
     * the annotation's id, then removes the first Annots entry whose engine object has that id.
     * Either step does nothing when no match is found.
     */
    public void delete(Annotation annot) {


        annotations.removeAnnotation(annot);


        int index  = -1;
        if (enginePage.getPageObject().getAnnots() != null) {
            for (int i = 0; i < enginePage.getPageObject().getAnnots().size(); i++)
                if (enginePage.getPageObject().getAnnots().getItem(i).toEngineObject() != null
                    && enginePage.getPageObject().getAnnots().getItem(i).toEngineObject().getId() == annot.getEngineObj().getId()) {
                    index = i;
                    break;
                }
            if (index != -1)
                enginePage.getPageObject().getAnnots().removeAt(index);
        }


    }



    public void clear() {
        delete();
    }

    /**
     * Compares ids, so two different Annotation objects over the same engine object both count as
     * contained.
     */
    public boolean contains(Annotation item) {
        return annotations.indexOfAnnotation(item) >= 0;
    }

    /**
     * Returns false without touching the Annots array when no holder matches.
     */
    public boolean remove(Annotation item) {
        if (contains(item)) {
            delete(item);
            return true;
        }
        return false;
    }

    public Annotation get_Item(int index) {
        return getItemChecked(index);
    }

    /**
     * Linear scan from 1 that returns the first annotation whose name equals the argument, or null
     * when none does. Each holder it visits builds its annotation.
     */
    public final Annotation findByName(String name) {
        Annotation target = null;
        for (int i = 1; i <= size(); i++) {
            Annotation o = getAnnotationAt(i);
            if (StringUtil.areEqual(o.getName(), name)) {
                target = o;
                break;
            }
        }

        return target;
    }

    /**
     * Pairs an engine object with its page and creates the Annotation only when getAnnotation is
     * first called, so annotations that are never read are never built.
     */
    private static class AnnotationHolder {

        private EngineImageRef engineObj;
        private Annotation annotation;
        private Page page;

        /**
         * Creates the annotation object on first access.
         */
        public Annotation getAnnotation() {
            if (annotation == null) {
                annotation = Annotation.createAnnotation(engineObj, page);
            }
            return annotation;
        }

        public EngineImageRef getEngineObject() {
            return engineObj;
        }

        public AnnotationHolder(EngineImageRef engineObj, Page page) {
            this.engineObj = engineObj;
            this.page = page;
        }

        /**
         * Wraps an existing annotation, so getAnnotation returns that same instance rather than
         * building a new one.
         */
        public AnnotationHolder(Annotation a, Page page) {
            annotation = a;
            this.page = page;
            this.engineObj = a.getEngineObj();
        }

    }

    private static class AnnotationList extends
            GenericList<AnnotationHolder> {

        /**
         * Linear scan comparing each holder's object number with the annotation's id; returns -1
         * when nothing matches.
         */
        public int indexOfAnnotation(Annotation a) {
            int result = -1;
            for (int i = 0; i < size(); i++)
                if (get_Item(i).getEngineObject().getObjectNumber() == a
                    .getEngineObj().getId()) {
                    result = i;
                    break;
                }
            return result;
        }

        public boolean removeAnnotation(Annotation a) {
            int i = indexOfAnnotation(a);
            if (i != -1)
                removeAt(i);
            return i != -1;
        }
    }

    /**
     * Builds every annotation when constructed. A holder whose creation throws a RuntimeException
     * is dropped if the page ignores corrupted annotations, and the exception is rethrown
     * otherwise.
     */
    private static class AnnotationIterator extends GenericList.Enumerator {

        private final GenericList<Annotation> items;

        public AnnotationIterator(GenericList<AnnotationHolder> items, Page page) {
            this.items = new GenericList<Annotation>();
            for (AnnotationHolder item : items)
                try {
                    this.items.addItem(item.getAnnotation());
                } catch (RuntimeException ex) {
                    if (!page.ignoresCorruptedAnnotations())
                        throw ex;
                }
            this.page = page;
        }

        private int index = -1;
        private Page page;
        private AnnotationAccessValidator accessGuard = new AnnotationAccessValidator();

        @Override
        public boolean hasNext() {
            // Advances the position. The validator is asked about the next one-based position,
            // index + 2, because index is still the zero-based current item and starts at -1; on
            // the first call, position 1 is checked. Calling hasNext twice skips an item.
            if (accessGuard.isOutOfRange(page.getDocument(), index + 2))
                return false;

            return ++index < items.size();
        }

        @Override
        public void reset() {
            index = -1;
        }

        public Annotation current() {
            return items.get_Item(index);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {

            // Returns the item that hasNext moved to without advancing, so each next must follow
            // its own hasNext call.
            return current();
        }

    }

}
