/*
 * Adds no state; only passes its template to TransformRecord2's constructor.
 */
package com.belvovio.editor.internal.metafile.records9;

public class EmptyRecord2 extends TransformRecord2 {

    public EmptyRecord2(EmfRecord2 template) {
        super(template);
    }
}
