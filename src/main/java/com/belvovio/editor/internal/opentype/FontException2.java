/*
 * Subclass of FontOperationException offering a no-argument constructor and a message-only
 * constructor.
 */
package com.belvovio.editor.internal.opentype;

public class FontException2 extends FontOperationException {
    public FontException2(){
        super();
    }
    public FontException2(String message) {
        super(message);
    }
}
