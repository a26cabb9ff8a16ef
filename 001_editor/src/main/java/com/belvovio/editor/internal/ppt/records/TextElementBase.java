/*
 * Adds nothing to PlaceholderContainer; it only introduces a distinct type.
 */
package com.belvovio.editor.internal.ppt.records;

public class TextElementBase extends PlaceholderContainer {
}
