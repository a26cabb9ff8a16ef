package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.pngj;

/**
 * Exception that signals an illegal internal state.
 * <p>
 * Subclass of RuntimeException.
 * 
 */
public class PngjExceptionInternal extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
   /**
    * Not a PngjException subclass, so handlers that catch PngjException will not catch this.
    */
   public PngjExceptionInternal(String message) {super(message);}
}
