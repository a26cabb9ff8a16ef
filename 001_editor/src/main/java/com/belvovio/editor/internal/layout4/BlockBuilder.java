/*
 * Contract for writing one block into a DocumentBuilder; failures propagate.
 */
package com.belvovio.editor.internal.layout4;

interface BlockBuilder {
    void buildBlock(DocumentBuilder writer) throws Exception;
}
