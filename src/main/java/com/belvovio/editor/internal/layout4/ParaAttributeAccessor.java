/*
 * Reads paragraph attributes by integer id, directly or through inheritance and fetching, and
 * sets, removes or clears them.
 */
package com.belvovio.editor.internal.layout4;

interface ParaAttributeAccessor {
    Object getDirectParaAttr(int paraAttrId);

    Object getDirectParaAttr(int paraAttrId, int paraAttrId2);

    Object fetchInheritedParaAttr(int paraAttrId);

    Object fetchParaAttr(int paraAttrId);

    void setParaAttr(int paraAttrId, Object propValue);

    void removeParaAttr(int paraAttrId);

    void clearParaAttrs();
}
