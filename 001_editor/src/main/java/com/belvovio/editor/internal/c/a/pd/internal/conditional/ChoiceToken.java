/*
 * Represents a choice placeholder in a template. A token is satisfied only when its key maps to a
 * non-null value, and writing it throws instead of producing output. The nested factory builds one
 * from a key and body text under the name "choice"; the constructor does not keep the body text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.conditional;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ChoiceToken implements TemplateFormatter.Token
{
    private static String placeholderPattern = "\\{([^\\}]+)\\}";
    private String key;
    
    public ChoiceToken(String key, String text) {
        this.key = key;
    }
    
    public boolean isSatisfied(final Dictionary2<String, Object> dictionary2) {
        // Satisfaction depends only on the stored value being non-null; its type and content are
        // never examined.
        return dictionary2.get_Item(this.key) != null;
    }
    
    public void write(final ManagedStringBuilder managedStringBuilder, final Dictionary2<String, Object> dictionary2) {
        throw new NotSupportedException3();
    }
    
    @Override
    public String toString() {
        // Renders as {key,choice, ....} with a fixed ellipsis, since no body text is held to show.
        return StringUtil.concat(new String[] { "{", this.key, ",choice, ....}" });
    }
    
    public static class Factory implements TemplateFormatter.TokenFactory
    {
        public TemplateFormatter.Token create(final String s, final String text) {
            return new ChoiceToken(s, text);
        }
        
        public String getName() {
            return "choice";
        }
    }
}
