/*
 * Abstract base that only forwards a generic record or a source metafile to EmfRecord2's
 * constructors.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;

public abstract class EmfRecordBase2 extends EmfRecord2 {
	public EmfRecordBase2(EmfRecord2 obj) {
		super(obj);
	}

	protected EmfRecordBase2(EmfMetafile source) {
		super(source);
	}
}
