/*
 * Abstract root of this model, adding nothing to BaseRecord from the vector package.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

public abstract class BaseObject extends BaseRecord {
}
