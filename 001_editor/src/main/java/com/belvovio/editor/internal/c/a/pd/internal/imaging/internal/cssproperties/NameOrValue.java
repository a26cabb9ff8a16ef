/*
 * Keeps a keyword operand as a TextEmphasisStyle record parsed by the registry handler, and any
 * other operand as its raw string in name. hasName separates the two cases when getStringValue
 * gives a non-null string. On the non-keyword path, object keeps the default record created with
 * the field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues.HandlerRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle;

public class NameOrValue extends OperandBase {
    private TextEmphasisStyle object = new TextEmphasisStyle();
    private String name;

    private NameOrValue(CssValue operand) {
        super(operand);
        if (this.isKeyword()) {
            this.object = HandlerRegistry.<TextEmphasisStyle>getRecordHandler(TextEmphasisStyle.class).parse(this.getStringValue());
        } else {
            this.name = this.getStringValue();
        }
    }

    public static NameOrValue create(CssValue operand) {
        return new NameOrValue(operand);
    }

    public String getName() {
        return this.name;
    }

    public TextEmphasisStyle getObject() {
        return this.object;
    }

    public boolean hasName() {
        return this.name != null;
    }
}
