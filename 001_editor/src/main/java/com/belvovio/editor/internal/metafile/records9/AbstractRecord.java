/*
 * Abstract record base that only passes its template to EmfRecord2.
 */
package com.belvovio.editor.internal.metafile.records9;

public abstract class AbstractRecord extends EmfRecord2 {

    protected AbstractRecord(EmfRecord2 template) {
        super(template);
    }
}
