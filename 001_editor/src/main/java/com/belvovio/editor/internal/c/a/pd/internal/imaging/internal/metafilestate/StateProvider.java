/*
 * Exposes four AttributeHolder values by position, first through fourth, plus a long offset;
 * unlike the state types it is not disposable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafilestate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.AttributeHolder;

public interface StateProvider {

    AttributeHolder getFirst();

    AttributeHolder getSecond();

    AttributeHolder getThird();

    AttributeHolder getFourth();

    long getOffset();
}
