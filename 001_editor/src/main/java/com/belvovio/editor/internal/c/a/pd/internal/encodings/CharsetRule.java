/*
 * Models a CSS @charset rule whose only state is an encoding string, starting empty. Reading the
 * rule text goes through the shared CSS serializer, while the encoding is read and written through
 * the accessors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssserialization.CssSerializer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents a CSS @charset rule.
 */
public class CharsetRule extends CssRuleBase implements ICSSCharsetRule {
    // fields
    private String encoding = StringUtil.EMPTY;

    public CharsetRule(CssStyleSheet parentSheet, ICSSRule parentRule) {
        // 2 is the charset rule type
        super(parentSheet, parentRule, (short) 2);
    }

    @Override
    public String getCSSText() {
        // The text is built by the serializer from this rule's current state, so it reflects any
        // later setEncoding call.
        return CssSerializer.serialize(this);
    }

    @Override
    public void setCSSText(String value) {
        throw new NotImplementedException();
    }

    /**
     * The encoding information used in this @charset rule.
     */
    @Override
    public String getEncoding() {
        return this.encoding;
    }

    @Override
    public void setEncoding(String value) {
        // Stores the value as given. No check or normalisation is done here, so a null or unknown
        // encoding name is kept.
        this.encoding = value;
    }

}
