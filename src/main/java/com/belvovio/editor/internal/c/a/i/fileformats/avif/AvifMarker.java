package com.belvovio.editor.internal.c.a.i.fileformats.avif;

// Empty marker interface.
interface AvifMarker {
}
