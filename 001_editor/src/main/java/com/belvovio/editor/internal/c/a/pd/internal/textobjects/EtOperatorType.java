/*
 * Operator type for "ET", the counterpart of BT: applying it tells the page's renderer to end the
 * current text object, and create makes an ET operator at the given index tied to this type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textobjects;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.ET;

public class EtOperatorType extends OperatorBase {

    public EtOperatorType() {
        super("ET", false);
    }

    @Override
    protected void apply(PageRenderer state) {
        state.getRenderer().endText();
    }

    @Override
    public Operator create(int index) {
        return new ET(index, this);
    }
}
