/*
 * Plain holder that pairs a list of CharacterData with a name and an enabled flag; nothing is set
 * at construction, so items and name start null and enabled starts false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fallback;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class NamedOperatorList {
    private GenericList<CharacterData> items;
    private String name;
    private boolean enabled;

    public GenericList<CharacterData> getItems() {
        return items;
    }

    public void setItems(GenericList<CharacterData> items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
