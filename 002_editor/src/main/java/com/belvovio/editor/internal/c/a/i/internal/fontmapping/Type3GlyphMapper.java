/*
 * Builds Type 3 glyphs that carry the procedure and token needed to draw a named character. A
 * BuildGlyph procedure takes the glyph name directly, while BuildChar takes the name's position in
 * the Encoding array.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontmapping;

import com.belvovio.editor.internal.core.shared.runtime.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphMetrics;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.GlyphRun;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.NameObject;
import com.belvovio.editor.internal.core.shared.runtime.internal.fonts.Type3Glyph;
import com.belvovio.editor.internal.core.shared.runtime.internal.interop.TypeHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class Type3GlyphMapper extends AbstractGlyphMapper {
    @Override
    protected GlyphMetrics createGlyph(String name, GlyphRun glyphRun, ExecutionContext context) {
        // A present BuildGlyph takes precedence, and BuildChar is only consulted when it is
        // absent.
        ArrayObject queuedObject = glyphRun.getArray("BuildGlyph");
        Object glyphToken;

        if (queuedObject != null) {
            glyphToken = new NameObject(name);
        } else {
            queuedObject = glyphRun.getArray("BuildChar");
            ArrayObject encoding = glyphRun.getArray("Encoding");
            // Stays -1 when the name is not found in Encoding.
            int buildChar = -1;
            int glyphCount = encoding.size();

            // BuildChar is given the position of the glyph name in Encoding
            for (int i = 0; i < glyphCount; i++) {
                NameObject entry = TypeHelper.<NameObject>castTo(encoding.get(i), NameObject.class);

                // The first matching entry wins; with Encoding [a, b, c] and name b, the token is
                // 1.
                if (StringFormatter.areEqual(entry.getValue(), name)) {
                    buildChar = i;
                    break;
                }
            }

            glyphToken = buildChar;
        }

        // The glyph keeps the run, the token, the chosen procedure array and the name together.
        return new Type3Glyph(glyphRun, glyphToken, queuedObject, name);
    }
}
