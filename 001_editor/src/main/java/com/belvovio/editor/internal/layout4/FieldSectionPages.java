/*
 * Declares a Field subtype that adds nothing; Field supplies all behavior.
 */
package com.belvovio.editor.internal.layout4;

public class FieldSectionPages extends Field {
}
