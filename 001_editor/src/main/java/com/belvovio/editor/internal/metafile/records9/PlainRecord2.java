/*
 * Adds no state; only passes its template to AbstractPenRecord's constructor.
 */
package com.belvovio.editor.internal.metafile.records9;

public class PlainRecord2 extends AbstractPenRecord {

    public PlainRecord2(EmfRecord2 template) {
        super(template);
    }
}
