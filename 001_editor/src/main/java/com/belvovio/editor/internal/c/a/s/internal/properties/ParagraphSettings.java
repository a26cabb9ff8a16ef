/*
 * Wraps a copied record as a PropertyBase and adds paragraph layout values: one flag from bit 0 of
 * the flags, indent, left and right integers, and a PackedDescriptor of tabs.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.internal.layout3.PackedDescriptor;

public class ParagraphSettings extends PropertyBase {

    public ParagraphSettings(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    /**
     * Bit 0 is the lowest bit, mask 1; flags 0x0003 give true and 0x0002 false.
     */
    public final boolean isUnderlined() {
        return this.testBit(0);
    }

    private int indent;

    public final void setIndent(int value) {
        this.indent = value;
    }

    private int left;

    public final int getLeft() {
        return this.left;
    }

    public final void setLeft(int value) {
        this.left = value;
    }

    private int right;

    public final int getRight() {
        return this.right;
    }

    public final void setRight(int value) {
        this.right = value;
    }

    private PackedDescriptor tabs;

    public final PackedDescriptor getTabs() {
        return this.tabs;
    }

    /**
     * Stored by reference, not copied.
     */
    public final void setTabs(PackedDescriptor value) {
        this.tabs = value;
    }
}
