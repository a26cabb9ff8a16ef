/*
 * Empty package-private interface that declares no methods.
 */
package com.belvovio.editor.internal.c.a.i.internal.marker;

interface Marker
{
}
