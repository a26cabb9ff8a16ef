package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * A font table that is parsed on demand and tells whether its parse completed.
 */
interface Parseable {
    boolean isParsed();
}
