/*
 * Abstract base that adds no state or behaviour to Element2; its protected constructor limits
 * creation to subclasses.
 */
package com.belvovio.editor.internal.layout.model;

public abstract class AbstractRecord extends Element2 {
    protected AbstractRecord() {
    }
}
