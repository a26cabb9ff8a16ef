/*
 * Contract for an image's source full name and bytes, both readable and writable, plus an
 * availability check.
 */
package com.belvovio.editor.internal.layout4;

interface ImageSource {
    String getSourceFullName() throws Exception;

    void setSourceFullName(String sourceFullName) throws Exception;

    byte[] getImageBytes() throws Exception;

    void setImageBytes(byte[] imageBytes) throws Exception;

    boolean isImageAvailable() throws Exception;
}
