/*
 * Defines a Field subtype that overrides nothing and adds no state.
 */
package com.belvovio.editor.internal.layout4;

public class FieldFormCheckBox extends Field {
}
