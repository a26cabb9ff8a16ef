/*
 * Declares a final class with no fields or methods.
 */
package com.belvovio.editor.internal.mail.shared.core.internal.structs;

public final class Marker {
}
