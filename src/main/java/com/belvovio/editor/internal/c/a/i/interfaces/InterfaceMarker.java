/*
 * Declares a package-private interface with no methods, fields or constants.
 */
package com.belvovio.editor.internal.c.a.i.interfaces;

interface InterfaceMarker {}
