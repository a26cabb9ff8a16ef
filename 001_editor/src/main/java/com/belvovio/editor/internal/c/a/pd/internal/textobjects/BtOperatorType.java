/*
 * Operator type for the content-stream operator "BT": applying it tells the page's renderer to
 * begin a text object, and create makes a BT operator at the given index tied to this type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textobjects;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.BT;

public class BtOperatorType extends OperatorBase {

    public BtOperatorType() {
        super("BT", false);
    }

    @Override
    protected void apply(PageRenderer state) {
        state.getRenderer().beginText();
    }

    @Override
    public Operator create(int index) {
        return new BT(index, this);
    }
}
