/*
 * Empty package-private marker interface that declares no members at all.
 */
package com.belvovio.editor.internal.c.a.i.imagefilters.filteroptions;

interface FilterOptionsMarker {
}
