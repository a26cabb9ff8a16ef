package com.belvovio.editor.internal.c.a.i.fileformats.apng;

// Empty marker interface.
interface ApngMarker {
}
