package com.belvovio.editor.internal.c.a.pd.internal.html.saving;

public class HtmlSaveOptions2 extends SaveOptions {
    /**
     * Creates new instance.
     *
     * @return New instance
     */
	public static HtmlSaveOptions2 create() {
		// Each call returns a fresh instance; nothing is cached or shared.
		return new HtmlSaveOptions2();
	}
}
