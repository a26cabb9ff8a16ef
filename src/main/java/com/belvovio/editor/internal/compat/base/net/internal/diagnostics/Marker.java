/*
 * Empty interface; ChildProcess declares a field of this type.
 */
package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

public interface Marker {
}
