package com.belvovio.editor.internal.c.a.i.internal.media;

/**
 * The device a media query is tested against (media type and features).
 */
public interface MediaContext {
}
