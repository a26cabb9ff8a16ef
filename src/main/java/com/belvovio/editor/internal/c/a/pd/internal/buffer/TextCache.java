/*
 * Reads whole text files through a LayoutProvider and caches their contents by the exact file
 * name, with no normalization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class TextCache {
    private final Dictionary<String, String> cache = new Dictionary<>();

    public String readText(String fileName, LayoutProvider layoutProvider) {
        String text = null;

        // A null or empty name returns null without calling the provider.
        if (StringUtil.isNullOrEmpty(fileName))
            return text;

        if (cache.containsKey(fileName)) {
            text = cache.get_Item(fileName);
            return text;
        }

        Stream ss = layoutProvider.open(fileName);
        try {
            // If the provider returns no stream, null is returned and nothing is cached, so a
            // later call asks the provider again.
            if (ss != null) {
                // The text is decoded with Encoding.getDefault().
                StreamReader reader = new StreamReader(ss, Encoding.getDefault());
                try {
                    text = reader.readToEnd();
                    // Caching happens only after readToEnd succeeds; the reader and the stream are
                    // disposed whatever the outcome.
                    cache.addItem(fileName, text);
                } finally {
                    if (reader != null) {
                        reader.dispose();
                    }
                }
            }
        } finally {
            if (ss != null) {
                ss.dispose();
            }
        }

        return text;
    }
}
