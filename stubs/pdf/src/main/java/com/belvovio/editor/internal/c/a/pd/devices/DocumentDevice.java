// Stand-in for the PDF library's base of devices that turn a whole document into other data (DocumentDevice).
package com.belvovio.editor.internal.c.a.pd.devices;

/**
 * A device a document is sent to (Document.sendTo). No device stands in the tree yet.
 */
public abstract class DocumentDevice {
}
