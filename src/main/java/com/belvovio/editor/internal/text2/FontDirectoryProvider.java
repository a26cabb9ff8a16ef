/*
 * Contract for a source of font directory paths that receives its settings through configure.
 */
package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.collections2.IDictionary2;

public interface FontDirectoryProvider {
    String[] getFontDirectories();

    void configure(final IDictionary2 settings);
}
