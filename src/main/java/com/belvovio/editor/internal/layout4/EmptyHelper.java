/*
 * A final class that declares no fields, constructors or methods.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyHelper {
}
