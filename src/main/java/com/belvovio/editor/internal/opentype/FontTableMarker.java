package com.belvovio.editor.internal.opentype;

/**
 * Marker interface with no members.
 */
interface FontTableMarker{
}// interface FontTableMarker
