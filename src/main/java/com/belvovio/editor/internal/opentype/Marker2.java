/*
 * Empty interface with no members; it declares no behavior.
 */
package com.belvovio.editor.internal.opentype;

interface Marker2 {
}
