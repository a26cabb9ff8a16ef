/*
 * Declares a single getter for an associated XmlEventHandler.
 */
package com.belvovio.editor.internal.text.util;

import com.belvovio.editor.internal.xml.XmlEventHandler;

public interface Source2 {
    XmlEventHandler getSource();
}
