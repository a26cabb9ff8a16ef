/*
 * Formula source interface answering validity and name, and matching or indexing names and
 * references.
 */
package com.belvovio.editor.internal.shapes;

interface LookupSource extends FormulaSource {
    boolean isValid();


    String getName();


    boolean matches(CellRef ref);


    int indexOfName(String name);


    int indexOfRef(CellRef ref);

}
