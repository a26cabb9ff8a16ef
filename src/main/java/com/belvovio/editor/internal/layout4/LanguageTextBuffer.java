/*
 * Collects text into runs of one language: appends with the same language as the previous one join
 * the pending run, and a change of language first turns the pending text into a FontNameHolder
 * part. getParts flushes the pending run and returns all parts gathered so far, e.g. "a" en, "b"
 * en, "c" fr give "ab" en and "c" fr.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;

final class LanguageTextBuffer
{
    private ArrayList<FontNameHolder> parts;
    private StringBuilder buffer;
    private String language;
    
    LanguageTextBuffer() {
        this.parts = new ArrayList<FontNameHolder>();
        this.buffer = new StringBuilder();
    }
    
    final void append(final String text, final String language) {
        if (!StringFormatter.areEqual(this.language, language)) {
            this.flushBuffer();
        }
        MapUtil.append(this.buffer, text);
        this.language = language;
    }
    
    final FontNameHolder[] getParts() {
        this.flushBuffer();
        final ArrayList<FontNameHolder> list = this.parts;
        final FontNameHolder[] array = new FontNameHolder[0];
        return list.toArray(array);
    }
    
    private void flushBuffer() {
        // Empty pending text adds no part; parts is never cleared, so each getParts call returns
        // the earlier parts again.
        if (this.buffer.length() > 0) {
            ListUtil.add(this.parts, new FontNameHolder(this.buffer.toString(), this.language));
            this.buffer.setLength(0);
        }
    }
}
