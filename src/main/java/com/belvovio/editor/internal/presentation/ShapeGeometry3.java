package com.belvovio.editor.internal.presentation;

/**
 * The object a ComponentContainer record was built from (its source). No caller reads a member
 * of it, so it declares none.
 */
class ShapeGeometry3 {
}
