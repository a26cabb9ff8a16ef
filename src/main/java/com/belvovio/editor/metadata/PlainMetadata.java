/*
 * File metadata that adds nothing to the base format and password fields.
 */
package com.belvovio.editor.metadata;

final class PlainMetadata extends FileMetadata {
}
