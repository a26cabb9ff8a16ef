/*
 * Declares no methods or constants; implementing it adds only the type.
 */
package com.belvovio.editor.internal.cad.format.core.internal.markers;

public interface Tagged {
}
