package com.belvovio.editor.internal.layout4;

/**
 * Provides a common interface for the attributes provided by a Section.
 */
interface SectionAttributes {
    /**
     * All lookups and updates address attributes by the same integer key.
     */
    Object getDirectSectionAttr(int key);

    Object fetchInheritedSectionAttr(int key);

    Object fetchSectionAttr(int key);

    void setSectionAttr(int key, Object val);

    void clearSectionAttrs();
}
