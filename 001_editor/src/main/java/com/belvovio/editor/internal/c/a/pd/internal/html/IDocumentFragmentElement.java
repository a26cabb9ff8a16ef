package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentFragment;

/**
 * An element whose children live in a separate document fragment (the template element's
 * contents): the parser inserts into it and the serializer walks it.
 */
public interface IDocumentFragmentElement {
    DocumentFragment getContent();
}
