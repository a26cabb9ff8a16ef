/*
 * Declares an empty package-private interface with no methods or constants.
 */
package com.belvovio.editor.internal.components.graphics.imaging.apsbuilder.dib;

interface DibMarker
{	
}
