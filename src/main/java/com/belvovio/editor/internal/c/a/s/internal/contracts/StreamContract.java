/*
 * Marker interface that adds no members to those inherited from ParentAccess.
 */
package com.belvovio.editor.internal.c.a.s.internal.contracts;

import com.belvovio.editor.internal.css.internal.values.ParentAccess;

public interface StreamContract extends ParentAccess {
}
