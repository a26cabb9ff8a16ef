package com.belvovio.editor.internal.c.a.pd.internal.multipage;

/**
 * A listener of the page event of {@link CachedImage}: told which page changed.
 */
public abstract class ChangeListener {
    public abstract void onChanged(CachedImage sender);
}
