/*
 * Adds no members, so it behaves exactly as MarkerPropertyNames.
 */
package com.belvovio.editor.internal.shapes;

class EmptyRecord2 extends MarkerPropertyNames
{
}
