/*
 * Abstract base holding a name, text, order and level for text items. Both string getters turn a
 * stored null into the empty string and save it, so they never return null even after
 * setName(null) or setText(null). Order and level start at 0 and accept any int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textmodel;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public abstract class NamedTextBase {
    private String name = StringExtensions.EMPTY;
    private int order;
    private int level;
    private String text = StringExtensions.EMPTY;
    
    public String getText() {
        if (this.text == null) {
            this.text = StringExtensions.EMPTY;
        }
        return this.text;
    }
    
    public void setText(String value) {
        this.text = value;
    }
    
    public int getLevel() {
        return this.level;
    }
    
    public void setLevel(int value) {
        this.level = value;
    }
    
    public String getName() {
        if (this.name == null) {
            this.name = StringExtensions.EMPTY;
        }
        return this.name;
    }
    
    public void setName(String value) {
        this.name = value;
    }
    
    public int getOrder() {
        return this.order;
    }
    
    public void setOrder(int value) {
        this.order = value;
    }
}
