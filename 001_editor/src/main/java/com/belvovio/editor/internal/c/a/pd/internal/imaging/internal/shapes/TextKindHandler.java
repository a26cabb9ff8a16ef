/*
 * Sets a key and a count on a record. The count is a code chosen from the text:kind attribute, and
 * the key is the element's value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.KeyCountRecord;

public class TextKindHandler extends ShapeElementHandler {
    /**
     * Order matters here: each word's position in this table decides the code that parseKind
     * returns.
     */
    private static final KeywordTable kindValues = new KeywordTable("gap", "value", "unit");

    @Override
    protected void applyContent(OdfDrawingLoader loader, TreeNode Element, XmlNode data) {
        KeyCountRecord span = TypeHelper.castTo(Element, KeyCountRecord.class);
        if (span == null) {
            return;
        }
        if (data == null) {
            return;
        }
        span.setCount(parseKind(SvgParser.getAttributeValue(data.getAttributes(), "text:kind")));
        span.setKey(data.getValue());
    }

    /**
     * Parses kind value from string
     */
    private int parseKind(String value) {
        // "gap" maps to 1, "value" to 2 and "unit" to 3. Any other index, such as for a value not
        // in the table, gives 0.
        switch (kindValues.indexOf(value)) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
        }
        return 0;
    }
}
