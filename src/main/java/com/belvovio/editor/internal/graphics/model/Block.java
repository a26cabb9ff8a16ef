/*
 * Declares an empty interface with no methods; BlockWriter's create methods return it.
 */
package com.belvovio.editor.internal.graphics.model;

public interface Block {

}
