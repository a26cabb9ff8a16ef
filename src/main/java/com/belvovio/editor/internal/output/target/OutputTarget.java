/*
 * Output target contract exposing an output stream and a byte-write method returning a boolean.
 */
package com.belvovio.editor.internal.output.target;

import java.io.OutputStream;

public interface OutputTarget {

    OutputStream getOutputStream();

    boolean writeBytes(byte[] data);
}
