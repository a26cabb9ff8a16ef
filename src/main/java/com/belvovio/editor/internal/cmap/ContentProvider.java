/*
 * Declares a single accessor through which an implementing type supplies its ContentSource.
 */
package com.belvovio.editor.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5.ContentSource;

public interface ContentProvider
{
    ContentSource getContentSource();
}
