/*
 * Wraps one style value as either a direct length or an indirect reference, decided once by the
 * inherited marker check. The constructor parses only the branch that applies. An indirect operand
 * leaves value null, and a direct one keeps the default reference instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.ported.engine.styling.internal.kinds.ReferenceKind;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.ported.engine.styling.internal.keywords.ValueHandler;

public class ConditionalOperand extends StyleValue {
    private Length2 value;
    private ReferenceKind reference = new ReferenceKind();
    /**
     * Field initializers run after the superclass constructor, so isMarker already sees the value
     * passed to super.
     */
    private final boolean direct = !isMarker();

    private ConditionalOperand(final CssValue cssValue) {
        super(cssValue);
        if (!direct) {
            ValueHandler valueHandler = HandlerRegistry.getValueHandler(ReferenceKind.class);
            // The value's text is parsed by the handler registered for ReferenceKind, and the
            // result replaces the default instance.
            reference = (ReferenceKind) valueHandler.parse(getText());
        } else {
            value = LengthValue.parse((BaseValue) cssValue);
        }
    }

    public static ConditionalOperand create(final CssValue cssValue) {
        return new ConditionalOperand(cssValue);
    }

    public boolean isDirect() {
        return direct;
    }

    public boolean isIndirect() {
        return !direct;
    }

    public ReferenceKind getReference() {
        return reference;
    }

    public Length2 getValue() {
        return value;
    }
}
