/*
 * Collects CSS errors in the order they are added so they can be enumerated. The shared EMPTY
 * instance is read-only: it ignores every add call, even with null, reports a count of 0 and
 * returns null from iterator, so code enumerating it must handle a null enumerator.
 */
package com.belvovio.editor.htmlcss.errors;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class CssErrorCollection implements IGenericEnumerable<CssError> {

  private final boolean readOnly;
  private final List<CssError> errors = new List<CssError>();

  public CssErrorCollection() {
    this(false);
  }

  private CssErrorCollection(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public static final CssErrorCollection EMPTY = new CssErrorCollection(true);

  public final void add(CssError error) {
    if (readOnly) {
      return;
    }

    // Writable collections reject null errors.
    if (error == null) {
      throw new NullPointerException("error");
    }

    errors.addItem(error);
  }

  @Override
  public final IGenericEnumerator<CssError> iterator() {
    if (readOnly) {
      return null;
    } else {
      return errors.iterator();
    }
  }

  public final int getCount() {
    if (readOnly) {
      return 0;
    }
    return errors.size();
  }
}
