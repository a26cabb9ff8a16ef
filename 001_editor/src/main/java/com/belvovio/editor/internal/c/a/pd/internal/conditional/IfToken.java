/*
 * Conditional template token that chooses between two text branches by looking up a key in a
 * dictionary of values. The constructor parses the body once, splitting it on TemplateFormatter's
 * branch separator and unescaping each branch. write then appends the true branch when the
 * condition holds, and otherwise the false branch if one exists. A Boolean value is used as the
 * condition directly, while a value of any other type counts as true when it is non-null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.conditional;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class IfToken implements TemplateFormatter.Token
{
    protected String conditionKey;
    protected String trueText;
    protected String falseText;
    
    public IfToken(final String conditionKey, final String s) {
        this.conditionKey = conditionKey;
        this.parse(s);
    }
    
    // Splits the text into a true branch and an optional false branch.
    protected void parse(final String s) {
        final String[] parts = RegexUtil.split(s, TemplateFormatter.BRANCH_SEPARATOR);
        // When the split yields three or more parts, only the first two are used and the rest are
        // dropped.
        if (parts.length >= 2) {
            this.trueText = TemplateFormatter.unescape(parts[0]);
            this.falseText = TemplateFormatter.unescape(parts[1]);
        }
        else {
            // With no separator the whole body, unescaped, becomes the true branch and falseText
            // stays null, so a false condition writes nothing.
            this.trueText = TemplateFormatter.unescape(s);
        }
    }
    
    public void write(final ManagedStringBuilder managedStringBuilder, final Dictionary2<String, Object> dictionary2) {
        if (this.isConditionTrue(dictionary2)) {
            managedStringBuilder.append(this.trueText);
        }
        else if (this.falseText != null) {
            managedStringBuilder.append(this.falseText);
        }
    }
    
    protected boolean isConditionTrue(final Dictionary2<String, Object> dictionary2) {
        final Object value = dictionary2.get_Item(this.conditionKey);
        // The Boolean check comes before the null check, so Boolean false yields false even though
        // it is non-null; a non-Boolean value such as the string "false" still counts as true.
        if (value instanceof Boolean) {
            return TypeHelper.cast(value, boolean.class).booleanValue();
        }
        return value != null;
    }
    
    public boolean isSatisfied(final Dictionary2<String, Object> dictionary2) {
        // A token with an else branch is always satisfied because it always has text to write;
        // without one, the condition itself must be true.
        return this.isConditionTrue(dictionary2) || this.falseText != null;
    }
    
    @Override
    public String toString() {
        return StringUtil.concat(new String[] { "{", this.conditionKey, ", if...}" });
    }
    
    public static class Factory implements TemplateFormatter.TokenFactory
    {
        public TemplateFormatter.Token create(final String s, final String s2) {
            return new IfToken(s, s2);
        }
        
        public String getName() {
            return "if";
        }
    }
}
