package com.belvovio.editor.internal.c.a.i.internal.mediaquery;

import com.belvovio.editor.internal.c.a.i.internal.media.MediaContext;

/**
 * A condition of a media query: tests a media context and renders itself as text.
 */
public interface MediaCondition {
    boolean matches(MediaContext context);

    String describe();
}
