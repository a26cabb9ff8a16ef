package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;

/**
 * Merges consecutive appends with the same language into one part. For example, "a"/en, "b"/en,
 * "c"/fr yields "ab"/en and "c"/fr.
 */
final class LanguageTextBuffer
{
    private ArrayList<LanguageTextPart> parts;
    private StringBuilder buffer;
    private String language;
    
    LanguageTextBuffer() {
        this.parts = new ArrayList<LanguageTextPart>();
        this.buffer = new StringBuilder();
    }
    
    final void append(final String text, final String language) {
        if (!StringFormatter.areEqual(this.language, language)) {
            // A language change closes the pending text under the previous language before new
            // text is added.
            this.flushBuffer();
        }
        MapUtil.append(this.buffer, text);
        this.language = language;
    }
    
    final LanguageTextPart[] getParts() {
        // Flushes pending text first. Parts accumulate across calls, so a second call returns them
        // all again.
        this.flushBuffer();
        final ArrayList<LanguageTextPart> list = this.parts;
        final LanguageTextPart[] array = new LanguageTextPart[0];
        return list.toArray(array);
    }
    
    private void flushBuffer() {
        // An empty buffer adds no part, so empty texts never create entries.
        if (this.buffer.length() > 0) {
            ListUtil.add(this.parts, new LanguageTextPart(this.buffer.toString(), this.language));
            this.buffer.setLength(0);
        }
    }
}
