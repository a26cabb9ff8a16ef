/*
 * Adds no members, so it behaves exactly like SvgPresentationAttributes.
 */
package com.belvovio.editor.internal.shapes;

class DefaultRangeHolder extends SvgPresentationAttributes {
}
