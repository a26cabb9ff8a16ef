/*
 * Reads a version from a text token. Split at spaces, periods and semicolons, the text must give
 * exactly six parts whose first two match the expected product words. Parts 2 and 4 then become
 * the major and minor numbers of the document's version property.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class WordVersionReader extends ElementHandler
{
    private static char[] separators;
    
    WordVersionReader(final RtfImportContext context) {
        super(context);
    }
    
    @Override
    final void onElementOpen(final TextToken mark) {
        String[] parts;
        if ((parts = StringFormatter.split(mark.getText(), WordVersionReader.separators)).length == 6 && "Microsoft".equals(parts[0]) && "Word".equals(parts[1])) {
            final int major = NumberFormatter.parse(parts[2]);
            final int minor = NumberFormatter.parse(parts[4]);
            // The major number goes in the high 16 bits; e.g. 11 and 3 give 11 << 16 | 3 = 720899.
            this.getDocument().getBuiltInDocumentProperties().setVersion(major << 16 | minor);
        }
    }
    
    static {
        WordVersionReader.separators = new char[] { ' ', '.', ';' };
    }
}
