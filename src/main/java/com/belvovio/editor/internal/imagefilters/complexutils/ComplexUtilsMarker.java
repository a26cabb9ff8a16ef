package com.belvovio.editor.internal.imagefilters.complexutils;

/**
 * Package marker interface.
 */
interface ComplexUtilsMarker {
}
