/*
 * Marker interface that adds no members beyond those inherited from Marker2.
 */
package com.belvovio.editor.internal.opentype;

interface TableReader extends Marker2
{
}
