/*
 * Makes every subclass an optional content type by answering isRequired with false.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class AbstractContentType extends AbstractPackageType {

    @Override
    public boolean isRequired() {
        return false;
    }
}
