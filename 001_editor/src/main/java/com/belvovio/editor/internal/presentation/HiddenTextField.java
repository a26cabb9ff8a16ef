/*
 * Part context holding an OfficeDocument and OfficeSettings. The OfficeDocument has only a setter,
 * so this class can store it but never returns it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.OfficeDocument;
import com.belvovio.editor.internal.markup.elements.OfficeSettings;

class HiddenTextField extends PartContextBase
{
    private OfficeDocument primaryFormat;
    private OfficeSettings secondaryFormat;
    
    public void setPrimaryFormat(final OfficeDocument primaryFormat) {
        this.primaryFormat = primaryFormat;
    }
    
    public OfficeSettings getSecondaryFormat() {
        return this.secondaryFormat;
    }
    
    public void setSecondaryFormat(final OfficeSettings secondaryFormat) {
        this.secondaryFormat = secondaryFormat;
    }
}
