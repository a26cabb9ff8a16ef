package com.belvovio.editor.internal.c.a.i.extensions;

// Empty marker interface.
interface ExtensionMarker {
}
