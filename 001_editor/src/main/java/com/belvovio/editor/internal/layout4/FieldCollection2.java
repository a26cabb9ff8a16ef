/*
 * Gathers the fields reported while the FieldVisitor traverses, passing the int filter to the base
 * class; a field whose hasNodes() is true is kept only when includeHidden is set.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class FieldCollection2 extends FieldVisitor
{
    private ArrayList<Field> fields = new ArrayList<Field>();

    private boolean includeHidden;

    FieldCollection2() {
        this(false);
    }

    private FieldCollection2(boolean includeHidden) {
        this(false, null);
    }

    /**
     * Initializes a new instance.
     */
    FieldCollection2(boolean collectHiddenFields, int... filter) {
        super(filter);
        this.includeHidden = collectHiddenFields;
    }

    final ArrayList<Field> getFields()
    {
        return fields;
    }

    @Override
    protected final void onField()
    {
        // getFields returns this same growing list, so callers see fields added later in the
        // traversal.
        if (this.includeHidden || !this.hasNodes())
            ListUtil.add(this.fields, getField());
    }
}
