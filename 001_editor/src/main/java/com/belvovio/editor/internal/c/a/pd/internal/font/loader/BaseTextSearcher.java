/*
 * Base class for font searchers. Subclasses must implement search, while searchWithFlags by
 * default clears all three out slots (page, entry, value) and reports no match. A subclass that
 * does not override searchWithFlags therefore never returns a font through the encoding-table
 * path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.loader;

import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingTable;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontloader.FontSearcher;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;

abstract class BaseTextSearcher implements FontSearcher {

    @Override
    public abstract boolean search(String text, ResourceSource source, TextEditOptions.NoCharacterAction action,
            boolean embed, boolean force, PageObject[] page, DocumentHost[] entry, String[] value);

    @Override
    public boolean searchWithFlags(String text, ResourceSource source, TextEditOptions.NoCharacterAction action,
            boolean embed, boolean force, EncodingTable flags, PageObject[] page, DocumentHost[] entry,
            String[] value) {
        // The one-element arrays act as out parameters; clearing them keeps callers from reading
        // results left by an earlier search.
        page[0] = null;
        entry[0] = null;
        value[0] = null;
        return false;
    }

}
