/*
 * A page component that additionally exposes its HTML load options.
 */
package com.belvovio.editor.html.component;

import com.belvovio.editor.internal.layout4.HtmlLoadOptions;

interface LoadOptionsComponent extends PageComponent {
    HtmlLoadOptions getLoadOptions();
}
