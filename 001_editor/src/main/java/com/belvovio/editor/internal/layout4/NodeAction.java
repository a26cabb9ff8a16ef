/*
 * Callback applied to a document range, which may throw any checked exception.
 */
package com.belvovio.editor.internal.layout4;

interface NodeAction {
   void apply(DocumentRange range) throws Exception;
}
