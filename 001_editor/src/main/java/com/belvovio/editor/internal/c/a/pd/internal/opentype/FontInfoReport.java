/*
 * Builds a multi-line text description of a FontContext: its name and format, then for each font
 * source its name, file type and stream kind, or a single line saying no sources exist when the
 * source array is null or empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

class FontInfoReport {

    public static String describe(FontContext target) {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.appendFormat("Font Name: {0}", new Object[]{target.getName()});
        sb.appendFormat("Font Type: {0}", new Object[]{target.getFormat()});
        if ((target.getSources() != null) && (target.getSources().length > 0)) {
            sb.appendFormat("Font File Definitions:", new Object[0]);
            for (FontSource fontFileDefinition : target.getSources()) {
                sb.appendFormat("File Name: {0}", new Object[]{fontFileDefinition.getName()});
                sb.appendFormat("File Extension: {0}", new Object[]{fontFileDefinition.getFileType()});
                // Only a FontFileStream counts as a file; any other stream, null included, is
                // reported as a byte array.
                sb.appendFormat("Stream Source Type: {0}", new Object[]{(fontFileDefinition.getStream() instanceof FontFileStream) ? "file" : "byte array"});
            }
        } else {
            sb.appendFormat("Font File Definitions: not present", new Object[0]);
        }
        return sb.toString();
    }
}
