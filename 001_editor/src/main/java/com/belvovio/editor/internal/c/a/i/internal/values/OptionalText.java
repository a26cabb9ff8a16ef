/*
 * Stores a value that is either a keyword, parsed into a TextKind by the registered handler, or
 * literal text, kept as the raw string; hasText reports which branch the constructor took.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.kinds.TextKind;

public class OptionalText extends StyleValue
{
    private OptionalText(final CssValue node) {
        super(node);
        if (this.isMarker()) {
            this.kind = (TextKind)HandlerRegistry.getValueHandler(TextKind.class).parse(this.getText());
        }
        else {
            this.text = this.getText();
        }
    }
    
    public static OptionalText create(final CssValue node) {
        return new OptionalText(node);
    }
    
    private String text;
    /**
     * Kind keeps this default instance when the node is literal text, while text stays null in the
     * keyword case, which is what hasText tests.
     */
    private TextKind kind = new TextKind();
    
    public String getTextValue() {
        return this.text;
    }
    
    public TextKind getKind() {
        return this.kind;
    }
    
    public boolean hasText() {
        return this.text != null;
    }
}
