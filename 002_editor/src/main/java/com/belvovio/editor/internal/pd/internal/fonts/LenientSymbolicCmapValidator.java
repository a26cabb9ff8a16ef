/*
 * Decides whether a symbolic TrueType font's 'cmap' table offers a usable encoding, and logs an
 * error to the context's report when it does not. It differs from the strict validator only when
 * the table holds several encodings. In that case a table in which findEncoding locates an
 * encoding for the value 1 is accepted.
 */
package com.belvovio.editor.internal.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class LenientSymbolicCmapValidator extends CmapValidatorBase
{
    public LenientSymbolicCmapValidator(
        com.belvovio.editor.internal.c.a.pd.internal.processing.FontProcessingContext context, String contextName) {
        super(context, contextName);
    }

    @Override
    protected boolean hasUsableCmapEncoding() {
        // Zero encodings, and several encodings without that match, both add an Error entry naming
        // the source font's base font and return false. The two entries differ only in their final
        // flag: false for the empty table and true for the ambiguous one. Exactly one encoding is
        // accepted without looking at it.
        switch (fontProgram.getTables().getCmap().getEncodings().length) {
            case 0: {
                String message =
                    Strings.format(
                        "No encodings found in the 'cmap' table for the symbolic TrueType font " +
                            "'{0}'",
                        new Object[] { context.getFontInfo().getSourceFont().getBaseFont() });
                context.getReport().addEntry("Error", contextName,
                    context.getFontInfo().getSourceFont().getObjectId(),
                    context.getLocation(),
                    message,
                    false);
                return false;
            }
            case 1:
                return true;
            default:
                if (findEncoding(fontProgram, (short)1) != null) {
                    return true;
                }
                String message =
                    Strings.format(
                        "More than one encoding in 'cmap' table for symbolic TrueType font '{0}'",
                        new Object[] { context.getFontInfo().getSourceFont().getBaseFont() });
                context.getReport().addEntry("Error", contextName,
                    context.getFontInfo().getSourceFont().getObjectId(),
                    context.getLocation(),
                    message,
                    true);
                return false;
        }
    }
}
