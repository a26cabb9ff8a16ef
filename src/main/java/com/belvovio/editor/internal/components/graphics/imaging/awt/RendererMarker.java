/*
 * Declares an empty package-private interface with no methods or constants.
 */
package com.belvovio.editor.internal.components.graphics.imaging.awt;

interface RendererMarker
{	
}
