/*
 * Describes one file by its name and its raw content bytes.
 */
package com.belvovio.editor.internal.presentation;

interface FileContent extends Marker2 {
    byte[] getContent();

    String getName();
}
