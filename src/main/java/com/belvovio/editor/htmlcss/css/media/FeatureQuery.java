package com.belvovio.editor.htmlcss.css.media;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Represents specific media feature
 *
 */
public final class FeatureQuery implements IEquatable<FeatureQuery> {

    private String query;

    /**
     * Initializes a new instance of the {@link FeatureQuery} class.
     *
     * @param data The data.
     */
    public FeatureQuery(String data) {
        if (TextUtils.isBlank(data)) {
            throw new ArgumentException(StringExtensions.format("{0} cannot be NULL, empty or whitespaces", "Feature query"), "data");
        }

        query = data;
    }

    /**
     * <inheritdoc />
     */
    @Override
    public boolean equals(Object obj) {
        return isEqualTo(Operators.as(obj, FeatureQuery.class));
    }

    /**
     * <inheritdoc />
     */
    @Override
    public String toString() {
        return query;
    }

    /**
     * Creates the {@link FeatureQuery} from list of {@link ComponentValue} instances.
     *
     * @param items The list of component values representing the original
     * feature query items
     * @return Feature query instance, or <c>null</c> if the list is empty
     */
    public static FeatureQuery fromComponents(List<ComponentValue> items) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }

        msStringBuilder sb = StringBuilderPool.borrow();

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                sb.append(((ComponentValue) iterator.next()).toString());
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return new FeatureQuery(StringExtensions.trim(StringBuilderPool.returnAndGetString(sb)));
    }

    /**
     * Compares this feature query with another one (ordinal comparison).
     *
     * @param other The other feature query.
     * @return <c>true</c> if both queries are equal, otherwise <c>false</c>.
     */
    public final boolean isEqualTo(FeatureQuery other) {
        if (ObjectExtensions.referenceEquals(this, other)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(null, other)) {
            return false;
        }

        // 4 = ordinal comparison
        return StringExtensions.equals(query, other.query, (short) 4);
    }
}
