package com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * What a mutation observer asks to be told of: child list, attribute and character data changes,
 * on the target alone or its whole subtree, with or without old values. A null attribute filter
 * lets every attribute name through.
 */
public class MutationObserverInit {
    private boolean childList;
    private boolean attributes;
    private boolean characterData;
    private boolean subtree;
    private boolean attributeOldValue;
    private boolean characterDataOldValue;
    private IGenericList<String> attributeFilter;

    public boolean getChildList() {
        return childList;
    }

    public void setChildList(boolean value) {
        childList = value;
    }

    public boolean getAttributes() {
        return attributes;
    }

    public void setAttributes(boolean value) {
        attributes = value;
    }

    public boolean getCharacterData() {
        return characterData;
    }

    public void setCharacterData(boolean value) {
        characterData = value;
    }

    public boolean getSubtree() {
        return subtree;
    }

    public void setSubtree(boolean value) {
        subtree = value;
    }

    public boolean getAttributeOldValue() {
        return attributeOldValue;
    }

    public void setAttributeOldValue(boolean value) {
        attributeOldValue = value;
    }

    public boolean getCharacterDataOldValue() {
        return characterDataOldValue;
    }

    public void setCharacterDataOldValue(boolean value) {
        characterDataOldValue = value;
    }

    public IGenericList<String> getAttributeFilter() {
        return attributeFilter;
    }

    public void setAttributeFilter(IGenericList<String> value) {
        attributeFilter = value;
    }

    /**
     * Copies every option into the other instance; the attribute filter is copied too, not shared.
     */
    public void CloneTo(MutationObserverInit other) {
        other.childList = childList;
        other.attributes = attributes;
        other.characterData = characterData;
        other.subtree = subtree;
        other.attributeOldValue = attributeOldValue;
        other.characterDataOldValue = characterDataOldValue;
        other.attributeFilter = attributeFilter != null ? new GenericList<String>(attributeFilter) : null;
    }

    public MutationObserverInit Clone() {
        MutationObserverInit copy = new MutationObserverInit();
        CloneTo(copy);
        return copy;
    }
}
