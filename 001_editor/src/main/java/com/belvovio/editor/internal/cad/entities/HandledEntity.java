/*
 * Adds a handle and an owner handle, both plain strings, to ObjectBase, with a default flag code
 * of 0 that subclasses may override.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class HandledEntity extends ObjectBase implements IDwgObject {
    private String handle;
    private String ownerHandle;

    /// 
    /// <summary> Entity handle.
    /// </summary>
    @Override
	public final String getHandle() {
        return handle;
    }

    @Override
	public final void setHandle(String value) {
        handle = value;
    }

    /// 
    /// <summary> Owner handle.
    /// </summary>
    @Override
	public final String getOwnerHandle() {
        return ownerHandle;
    }

    @Override
	public final void setOwnerHandle(String value) {
        ownerHandle = value;
    }

    //implement the interface
    @Override
	public final boolean hasOwnerHandle() {
        // A null owner handle and an empty one both count as absent.
        return !StringHelper.isNullOrEmpty(getOwnerHandle());
    }

    @Override
	public int getFlagCode() {
        return 0;
    }

}
