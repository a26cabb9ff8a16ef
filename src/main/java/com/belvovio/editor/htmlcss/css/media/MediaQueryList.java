package com.belvovio.editor.htmlcss.css.media;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.StringBuilderUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * List of the individual media queries.
 *
 */
public final class MediaQueryList implements IGenericList {

    private final List<MediaQueryContent> items;

    /**
     * Initializes a new instance of the {@link MediaQueryList} class.
     */
    public MediaQueryList() {
        items = new List<MediaQueryContent>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final IGenericEnumerator<MediaQueryContent> iterator() {
        return items.iterator();
    }

    /**
     * Adds the media query to the list.
     *
     * @param item The media query.
     */
    public final void add(MediaQueryContent item) {
        if (item == null) {
            throw new NullPointerException("item");
        }

        items.addItem(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void clear() {
        items.clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int size() {
        return items.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isReadOnly() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    /**
     * Gets the media query at the specified index.
     *
     * @param index The index.
     * @return The media query.
     */
    public final MediaQueryContent getItem(int index) {
        return items.get_Item(index);
    }

    /**
     * Sets the media query at the specified index.
     *
     * @param index The index.
     * @param value The media query.
     */
    public final void setItem(int index, MediaQueryContent value) {
        if (value == null) {
            throw new NullPointerException("value");
        }

        items.set_Item(index, value);
    }

    /**
     * <inheritdoc />
     */
    @Override
    public String toString() {
        msStringBuilder sb = StringBuilderPool.borrow();

        for (int i = 0; i < items.size() - 1; i++) {
            sb.append(items.get_Item(i).toString());
            sb.append(", ");
        }

        // Add last element without writing comma
        sb.append(items.get_Item(items.size() - 1).toString());

        return StringBuilderPool.returnAndGetString(sb);
    }

    /**
     * <inheritdoc />
     */
    @Override
    public boolean equals(Object obj) {
        return areEqual(this, Operators.as(obj, MediaQueryList.class));
    }

    /**
     * Compares two lists of media queries.
     *
     * @param left The left.
     * @param right The right.
     * @return <c>true</c> if both list are equal, otherwise <c>false</c>.
     */
    public static boolean areEqual(MediaQueryList left, MediaQueryList right) {
        if (ObjectExtensions.referenceEquals(left, right)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(left, null) || ObjectExtensions.referenceEquals(null, right)) {
            return false;
        }

        if (left.size() != right.size()) {
            return false;
        }

        // Same queries in the same order; items are never null (add rejects null).
        for (int i = 0; i < left.size(); i++) {
            if (!left.getItem(i).equals(right.getItem(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Parses supplied list of component values into the list of individual media
     * queries.
     *
     * @param prelude The prelude.
     * @return List of the individual media queries
     */
    public static MediaQueryList parse(List<ComponentValue> prelude) {
        if (CollectionUtils.isEmpty(prelude)) {
            return null;
        }

        MediaQueryList list = new MediaQueryList();
        msStringBuilder sb = StringBuilderPool.borrow();

        for (int i = 0; i < prelude.size(); i++) {
            ComponentValue value = prelude.get_Item(i);

            // token type 19: whitespace
            if (value.getContentType() == ComponentValue.ContentType.PreservedToken && value.getPreservedToken().getType() == 19) {
                sb.append(' ');
            // token type 24: comma
            } else if (value.getContentType() == ComponentValue.ContentType.PreservedToken && value.getPreservedToken().getType() == 24) {
                // Finish current query and start new one
                list.add(new MediaQueryContent(StringExtensions.trim(sb.toString())));

                StringBuilderUtils.clear(sb);
            } else {
                sb.append(value.toString());
            }
        }

        if (!StringBuilderUtils.isBlank(sb)) {
            list.add(new MediaQueryContent(StringExtensions.trim(StringBuilderPool.returnAndGetString(sb))));
        } else {
            StringBuilderPool.returnAndGetString(sb);
        }

        return list;
    }

    public void copyTo(MediaQueryContent[] targetArray, int startIndex) {
        throw new UnsupportedOperationException();
    }

    public int indexOf(MediaQueryContent item) {
        return 1;
    }

    public void insert(int index, MediaQueryContent item) {
        throw new UnsupportedOperationException();
    }

    public void addElement(MediaQueryContent item) {
        throw new UnsupportedOperationException();
    }

    public boolean contains(MediaQueryContent item) {
        return item instanceof MediaQueryContent;
    }

    public boolean remove(MediaQueryContent item) {
        return item instanceof MediaQueryContent;
    }

    @Override
    public void set_Item(int index, Object value) {
        setItem(index, (MediaQueryContent) value);
    }

    @Override
    public Object get_Item(int index) {
        return getItem(index);
    }

    @Override
    public void insertItem(int index, Object value) {
        insert(index, (MediaQueryContent) value);
    }

    @Override
    public int indexOfItem(Object value) {
        return indexOf((MediaQueryContent) value);
    }

    @Override
    public boolean removeItem(Object value) {
        return remove((MediaQueryContent) value);
    }

    @Override
    public void copyToTArray(Object[] targetArray, int startIndex) {
        copyTo((MediaQueryContent[]) targetArray, startIndex);
    }

    @Override
    public boolean containsItem(Object value) {
        return contains((MediaQueryContent) value);
    }

    @Override
    public void addItem(Object value) {
        addElement((MediaQueryContent) value);
    }
}
