/*
 * Contract for a source that can be prepared, report whether it is encrypted, and open a
 * DataStream.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

interface EncryptedSource {
    void prepare() throws Exception;

    boolean isEncrypted();

    DataStream openStream() throws Exception;
}
