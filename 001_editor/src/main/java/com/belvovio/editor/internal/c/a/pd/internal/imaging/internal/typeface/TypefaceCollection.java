/*
 * Indexed, name-searchable sequence of TypefaceEntry items whose length and indexes are long
 * values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.typeface;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

public interface TypefaceCollection extends Iterable<TypefaceEntry> {

    long getLength();

    TypefaceEntry getItem(long index);

    TypefaceEntry getItemByName(String name);

}
