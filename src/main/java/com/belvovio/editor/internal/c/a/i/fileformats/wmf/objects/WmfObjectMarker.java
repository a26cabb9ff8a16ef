package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * Package marker interface.
 */
interface WmfObjectMarker {
}
