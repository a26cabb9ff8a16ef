package com.belvovio.editor.internal.c.a.i.xmp;

// Marker interface.
interface XmpMarker {
}
