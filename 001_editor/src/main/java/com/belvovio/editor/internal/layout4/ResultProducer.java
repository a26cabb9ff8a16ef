/*
 * Supplies RunProperties on demand; producing them may throw any exception.
 */
package com.belvovio.editor.internal.layout4;

interface ResultProducer {
    RunProperties produce() throws Exception;
}
