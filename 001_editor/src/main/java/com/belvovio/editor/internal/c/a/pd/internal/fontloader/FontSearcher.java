package com.belvovio.editor.internal.c.a.pd.internal.fontloader;

import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodingTable;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;

/**
 * One step of a font fallback chain: looks for a font able to show the text. On success the
 * found font, its resource name and the text's operations are put in entry[0], value[0] and
 * page[0], and true is returned.
 */
public interface FontSearcher {

    boolean search(String text, ResourceSource source, TextEditOptions.NoCharacterAction action,
            boolean embed, boolean force, PageObject[] page, DocumentHost[] entry, String[] value);

    boolean searchWithFlags(String text, ResourceSource source, TextEditOptions.NoCharacterAction action,
            boolean embed, boolean force, EncodingTable flags, PageObject[] page, DocumentHost[] entry,
            String[] value);
}
