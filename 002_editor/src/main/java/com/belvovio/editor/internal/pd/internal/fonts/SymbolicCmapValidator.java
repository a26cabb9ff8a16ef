/*
 * Decides whether a symbolic TrueType font's 'cmap' table has a usable encoding, requiring exactly
 * one encoding. Any other count adds an Error entry naming the source font's base font to the
 * context's report and returns false, so the caller sees the font as unusable.
 */
package com.belvovio.editor.internal.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class SymbolicCmapValidator extends CmapValidatorBase
{
    public SymbolicCmapValidator(
        com.belvovio.editor.internal.c.a.pd.internal.processing.FontProcessingContext context, String contextName) {
        super(context, contextName);
    }

    @Override
    protected boolean hasUsableCmapEncoding() {
        // The empty-table entry passes false as its last flag and the several-encodings entry
        // passes true. A single entry is accepted without inspecting it, so no findEncoding
        // fallback applies here.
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
            default: {
                String message =
                    Strings.format(
                        "More than one encoding in 'cmap' table for symbolic TrueType font " +
                            "'{0}'",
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
}
