package com.belvovio.editor.internal.svg.filter;

/**
 Marker interface for transfer functions.
 */
public interface Transferable {

}
