package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Establishes the view properties of a Usage Task view.
 */
public class TaskUsageView extends UsageView {
    /**
     * The field collection for this view.
     */
    private TaskUsageViewFieldCollection fieldCollection;

    /**
     * Initializes a new instance of the <see cref="TaskUsageView"/> class.
     */
    TaskUsageView() {
        this(0);
    }

    /**
     * Initializes a new instance of the <see cref="TaskUsageView"/> class.
     *
     * @param id the ID of the view.
     */
    TaskUsageView(int id) {
        super(id);
        applyDefaults();
    }

    /**
     * Field Collection for a Task View.
     */
    public final TaskUsageViewFieldCollection getFieldCollection() {
        return fieldCollection;
    }

    final void setFieldCollection(TaskUsageViewFieldCollection value) {
        fieldCollection = value;
    }

    private void applyDefaults() {
        IGenericList<Integer> defFields = new List<Integer>();

        defFields.addItem(0);
        setFieldCollection(new TaskUsageViewFieldCollection(defFields));

        setViewType(14);
    }
}
