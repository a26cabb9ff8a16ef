/*
 * Holds a fallback element, an item group and an extension list on top of ContentBase. Each is
 * read and replaced through its own getter and setter with no checks, so any of them is null until
 * set.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ExtensionList5;
import com.belvovio.editor.internal.markup.elements.FallbackElement;
import com.belvovio.editor.internal.markup.elements.ItemGroup;

class FallbackContent extends ContentBase {
    private FallbackElement fallbackElement;
    private ItemGroup itemGroup;
    private ExtensionList5 extensionList;

    public final FallbackElement getFallbackElement() {
        return this.fallbackElement;
    }

    public final void setFallbackElement(FallbackElement value) {
        this.fallbackElement = value;
    }

    public final ItemGroup getItemGroup() {
        return this.itemGroup;
    }

    public final void setItemGroup(ItemGroup value) {
        this.itemGroup = value;
    }

    public final ExtensionList5 getExtensionList() {
        return this.extensionList;
    }

    public final void setExtensionList(ExtensionList5 value) {
        this.extensionList = value;
    }
}
