/*
 * Anything that can give its size and the page model it represents.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmx;

import com.belvovio.editor.internal.c.a.pd.internal.geometry2.SizeFProvider;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Page2;

public interface CmxPageSource extends SizeFProvider {

    Page2 getPage();
}
