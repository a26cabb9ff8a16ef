/*
 * Looks up a MergeTableSource by name.
 */
package com.belvovio.editor.internal.layout4;

interface ValueResolver2 {
    MergeTableSource resolve(String name) throws Exception;
}
