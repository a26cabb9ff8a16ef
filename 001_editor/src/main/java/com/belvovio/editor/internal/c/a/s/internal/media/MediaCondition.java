/*
 * Contract for a media test: matches checks a page setup, and describe renders it as text.
 */
package com.belvovio.editor.internal.c.a.s.internal.media;

import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;

public interface MediaCondition {
    boolean matches(PageSetup2 ps);

    String describe();
}
