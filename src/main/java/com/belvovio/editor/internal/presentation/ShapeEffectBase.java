/*
 * Declares an abstract base type that has no members of its own.
 */
package com.belvovio.editor.internal.presentation;

abstract class ShapeEffectBase {

}
