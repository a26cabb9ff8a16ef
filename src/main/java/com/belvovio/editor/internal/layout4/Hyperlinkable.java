/*
 * Declares accessors for a link's address, sub-address and screen tip, each of which may throw.
 */
package com.belvovio.editor.internal.layout4;

interface Hyperlinkable {
    String getAddress() throws Exception;
    String getSubAddress() throws Exception;
    String getScreenTip() throws Exception;
}
