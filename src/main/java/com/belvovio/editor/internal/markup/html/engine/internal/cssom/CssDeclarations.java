package com.belvovio.editor.internal.markup.html.engine.internal.cssom;

import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;

/**
 * The declarations of a rule body or of an inline style: values by property name, their
 * priority, and the block's CSS text. Enumerating it gives the values' text.
 */
public interface CssDeclarations extends IGenericEnumerable<String> {
    /**
     * The value's CSS text, or null when the property is not set.
     */
    String getValueText(String key);

    CssValue getValue(String key);

    /**
     * Removes the property and returns its former text, or null when it was not set.
     */
    String removeValue(String key);

    /**
     * "important", an empty string, or null for an unknown property name.
     */
    String getPriority(String key);

    void setProperty(String key, String value, String priority);

    String getCssText();

    /**
     * Parses the text and sets each declaration it holds, keeping the other properties.
     */
    void mergeCssText(String cssText);

    int getCount();

    /**
     * The text of the value set for the property of that index, or null.
     */
    String getValueTextAt(int index);

    /**
     * The rule that owns the declarations, or null.
     */
    ICssNode getRule();
}
