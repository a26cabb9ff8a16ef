/*
 * Same reader as LutAToBTag under its own signature. Clearing uniform swaps which channel count
 * sizes the A, B and M curve arrays.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;

class LutBToATag extends LutAToBTag {
    public LutBToATag() {
        this.uniform = false;
    }
    
    
    
    @Override
    protected void checkSignature() {
        if (signature != 0x6D414220) {
            throw new ConfigException();
        }
    }
    
    
    
}
