/*
 * Supplies an entry name on request, and getEntryName may throw any exception.
 */
package com.belvovio.editor.internal.layout4;

interface EntrySource {
    String getEntryName() throws Exception;
}
