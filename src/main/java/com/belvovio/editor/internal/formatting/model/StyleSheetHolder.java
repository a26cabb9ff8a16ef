/*
 * Holds a DefaultStyleSheet index and a ParagraphProperties object stored under Properties. No
 * listeners are registered on the properties object.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;

public final class StyleSheetHolder extends DictionaryObject {

    private final ParagraphProperties properties;

    public StyleSheetHolder(Dictionary<String, Object> dict) {
        super(dict);
        //noinspection unchecked
        Dictionary<String, Object> pro = this.getValue(Dictionary.class, "Properties");
        // size() is called on the result, so the Properties entry must be a dictionary. A
        // non-empty one is wrapped as is; an empty one is replaced by ParagraphProperties(false),
        // which runs initDefaults, and that object's dictionary is not written back under
        // Properties.
        if (pro.size() > 0) {
            this.properties = new ParagraphProperties(pro);
        } else {
            this.properties = new ParagraphProperties(false);
        }
    }

    public StyleSheetHolder(boolean createDefault) {
        // DefaultStyleSheet starts at 0, and createDefault is forwarded unchanged, so passing true
        // yields properties without inherited defaults.
        this.setDefaultStyleSheet(0);
        this.properties = new ParagraphProperties(createDefault);
        this.setValue("Properties", this.properties.getDict());
    }

    public int getDefaultStyleSheet() {
        return this.<Integer>getValue(Integer.class, "DefaultStyleSheet");
    }

    public void setDefaultStyleSheet(int value) {
        this.setValue("DefaultStyleSheet", value);
    }

    public ParagraphProperties getProperties() {
        return this.properties;
    }
}
