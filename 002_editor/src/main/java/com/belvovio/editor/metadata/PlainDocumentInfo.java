/*
 * Public final subclass adding no members to the inherited document state.
 */
package com.belvovio.editor.metadata;

public final class PlainDocumentInfo extends DocumentInfoBase {

}
