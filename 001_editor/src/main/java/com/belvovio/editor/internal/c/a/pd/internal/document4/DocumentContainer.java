/*
 * Root container of a document model: it owns keyed dictionaries of byte blocks, buffers, styles,
 * named records, paragraph layouts, bitmaps, element properties and extras. It also owns a
 * resource set, a frame map sorted by short key, a list of shorts, and counts, margins and a page
 * index. Other code fills the dictionaries through their getters, which return the live
 * collections. findHeaderByIndex scans the direct children for a Section2 by column count. On
 * release the nine dictionaries are disposed and emptied before the base container releases its
 * own state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.core.ElementFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ResourceSet;
import com.belvovio.editor.internal.textstyle.FontStyle2;

import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class DocumentContainer extends Container2 {
    /**
     * Each final dictionary below is handed out live by its getter, so entries are added and
     * removed directly on it; the fields themselves can never be replaced.
     */
    private final HashDictionary<ByteArrayBlock> blocks = new HashDictionary<ByteArrayBlock>();

    private final HashDictionary<BufferRecord> buffers = new HashDictionary<BufferRecord>();

    private final HashDictionary<BufferRecord> secondaryBuffers = new HashDictionary<BufferRecord>();

    private final HashDictionary<StyleRecord> styles = new HashDictionary<StyleRecord>();

    private final HashDictionary<NamedRecord> namedRecords = new HashDictionary<NamedRecord>();

    private final HashDictionary<ParagraphStyle> layouts = new HashDictionary<ParagraphStyle>();

    private final HashDictionary<Bitmap2> trailers = new HashDictionary<Bitmap2>();

    private final HashDictionary<ElementProperties> elements =
        new HashDictionary<ElementProperties>();

    private final ResourceSet resources = new ResourceSet();

    private final HashDictionary<ExtraInfo> extras = new HashDictionary<ExtraInfo>();

    /**
     * Kept sorted by key, so iteration visits frames in ascending Short order; setIndexMap swaps
     * in the given map object instead of merging.
     */
    private SortedMap<Short, Frame> indexMap = new TreeMap<Short, Frame>();
    /**
     * Read and written both as an ObjectList and, through getShortList and setShortList, as a
     * java.util.List.
     */
    private ObjectList<Short> shortValues = new ObjectList<Short>();
    private final ElementFactory factory;
    private int slotCount;
    private int rowCount;
    private double marginX;
    private double marginY;
    private int pageIndex;

    private final FontStyle2 context;

    /**
     * Package-private; a null context is replaced by a new FontStyle2, so getContext never returns
     * null, whereas factory is stored as given, null included.
     */
    DocumentContainer(FontStyle2 context, ElementFactory factory) {
        if (context == null) {
            context = new FontStyle2();
        }
        this.context = context;
        this.factory = factory;
    }

    /**
     * Public way to build a container from outside the package; it only forwards to the
     * constructor, null-context rule included.
     */
    public static DocumentContainer create(FontStyle2 context, ElementFactory factory) {
        return new DocumentContainer(context, factory);
    }

    public final HashDictionary<ByteArrayBlock> getByteBlocks() {
        return blocks;
    }

    public final HashDictionary<StyleRecord> getStyles() {
        return styles;
    }

    public final HashDictionary<ParagraphStyle> getLayouts() {
        return layouts;
    }

    public final HashDictionary<BufferRecord> getBuffers() {
        return buffers;
    }

    public final HashDictionary<BufferRecord> getSecondaryBuffers() {
        return secondaryBuffers;
    }

    public final HashDictionary<NamedRecord> getNamedRecords() {
        return namedRecords;
    }

    public final HashDictionary<ElementProperties> getElements() {
        return elements;
    }

    public final ResourceSet getResources() {
        return resources;
    }

    public final HashDictionary<Bitmap2> getTrailers() {
        return trailers;
    }

    public final HashDictionary<ExtraInfo> getExtras() {
        return extras;
    }

    public final SortedMap<Short, Frame> getIndexMap() {
        return indexMap;
    }

    public final void setIndexMap(SortedMap<Short, Frame> value) {
        indexMap = value;
    }

    /**
     * Converts on every call with ObjectList.toJava; setShortList goes the other way with
     * fromJava, so both forms read and write the same shortValues field.
     */
    public final List<Short> getShortList() {
        return ObjectList.toJava(getShortValues());
    }

    public final ObjectList<Short> getShortValues() {
        return shortValues;
    }

    public final void setShortList(List<Short> value) {
        setShortValues(ObjectList.fromJava(value));
    }

    public final void setShortValues(ObjectList<Short> value) {
        shortValues = value;
    }

    public final int getSlotCount() {
        return slotCount;
    }

    public final void setSlotCount(int value) {
        slotCount = value;
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final void setRowCount(int value) {
        rowCount = value;
    }

    public final double getMarginX() {
        return marginX;
    }

    public final void setMarginX(double value) {
        marginX = value;
    }

    public final double getMarginY() {
        return marginY;
    }

    public final void setMarginY(double value) {
        marginY = value;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int value) {
        pageIndex = value;
    }

    public final FontStyle2 getContext() {
        return context;
    }


    public final ElementFactory getFactory() {
        return factory;
    }

    /**
     * Returns the first direct child that is a Section2 whose getColumns() equals index, or null
     * if none matches; with children whose column counts are 1, 3 and 3 and index 3, the second
     * child is returned. Nested children are not searched.
     */
    public final Section2 findHeaderByIndex(int index) {
        Iterator iterator = getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                // The cast to Node2 assumes every child is a Node2; any other child fails here
                // with a ClassCastException.
                Node2 element = (Node2) iterator.next();
                if (TypeHelper.isInstanceOf(element, Section2.class)) {
                    Section2 header = (Section2) element;
                    if (header.getColumns() == index) {
                        return header;
                    }
                }
            }
            return null;
        } finally {
            // the children iterator holds resources and must be released
            ((Disposable) iterator).dispose();
        }
    }

    /**
     * Empties the nine keyed dictionaries first, disposing the BaseRecord values in them, and only
     * then lets the base container release its own state.
     */
    @Override
    protected void releaseManagedResources() {
        disposeAll(blocks);
        disposeAll(buffers);
        disposeAll(secondaryBuffers);
        disposeAll(styles);
        disposeAll(namedRecords);
        disposeAll(layouts);
        disposeAll(trailers);
        disposeAll(elements);
        disposeAll(extras);
        super.releaseManagedResources();
    }

    /**
     * Calls dispose on each entry value that TypeHelper.tryCast turns into a BaseRecord and skips
     * any other value. It then clears the dictionary so no disposed record stays reachable through
     * it; values that are not BaseRecord are removed without being disposed.
     */
    private static <T> void disposeAll(HashDictionary<T> items) {
        for (HashDictionary.Entry entry : items) {
            final BaseRecord record = TypeHelper.tryCast(entry.getValue(), BaseRecord.class);
            if (record != null) {
                record.dispose();
            }
        }
        items.clear();
    }
}
