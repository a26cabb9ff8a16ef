/*
 * Package-private subclass adding nothing to the inherited metadata and password state.
 */
package com.belvovio.editor.metadata;

final class InternalDocumentInfo extends DocumentInfoBase {}
