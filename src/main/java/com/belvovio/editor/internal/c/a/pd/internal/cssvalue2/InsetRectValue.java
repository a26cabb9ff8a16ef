/*
 * Rectangle value printed as an inset-rect() function. The four sides are stored by RectValue;
 * this class only supplies the text form and rejects setCSSText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class InsetRectValue extends RectValue {
    public InsetRectValue(CSSPrimitiveValue top, CSSPrimitiveValue right, CSSPrimitiveValue bottom,
                          CSSPrimitiveValue left) {
        super(top, right, bottom, left);
    }

    @Override
    public String getCSSText() {
        // The sides are joined in top, right, bottom, left order with ", " between them, each
        // printed with its own CSS text. Example: inset-rect(1px, 2px, 3px, 4px).
        return StringUtil.concat(new Object[]{"inset-rect(", this.top.getCSSText(), ", ", this.right
                .getCSSText(), ", ", this.bottom.getCSSText(), ", ", this.left.getCSSText(), Character
                .valueOf(')')});
    }

    @Override
    public void setCSSText(String value) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }
}
