/*
 * Variant of TimeSpanType whose parse builds the TimeSpan with TimeSpanParser, passing the
 * argument 2, instead of ValueParser.parseTimeSpan. Null or empty text is rejected up front with
 * an XmlSchemaException. Non-empty text is normalized by timeSpanFacet, set up by
 * TimeSpanParser.initialize, turned into a TimeSpan by parser.parse, then checked against the
 * facet. The first non-null exception is returned.
 */
package com.belvovio.editor.internal.c.a.e.internal.datatypes;

import com.belvovio.editor.internal.vendor.common.net.internal.primitives.StringUtil;
import com.belvovio.editor.internal.vendor.common.net.internal.xml.ValidationContext;
import com.belvovio.editor.internal.c.a.e.internal.xml.ValidationEventArgs;
import com.belvovio.editor.internal.vendor.common.net.system.TimeSpan;
import com.belvovio.editor.internal.vendor.common.net.system.exceptions.XmlSchemaException;

public class DurationType extends TimeSpanType {
    @Override
    public RuntimeException parse(String s, ValidationContext validationContext, ValidationEventArgs validationEventArgs,
            Object[] fun) {
        fun[0] = null;
        // Both null and "" skip this block and reach the empty-attribute error at the end, so
        // neither touches the facet or the parser.
        if (!(s == null || s.length() == 0)) {
            String[] text = new String[] { s };
            RuntimeException baseException = timeSpanFacet.normalize(text, this);
            s = text[0];
            if (baseException != null) {
                return baseException;
            }
            TimeSpanParser parser = new TimeSpanParser();
            TimeSpanParser[] timeSpanParserArr = new TimeSpanParser[] { parser };
            baseException = TimeSpanParser.initialize(s, 2, timeSpanParserArr);
            // initialize fills the array slot; copying it back into parser makes the parse call
            // below use that initialized state rather than the fresh instance.
            timeSpanParserArr[0].copyTo(parser);
            if (baseException != null) {
                return baseException;
            }
            TimeSpan timeSpan = new TimeSpan();
            TimeSpan[] timeSpanArr = new TimeSpan[] { timeSpan };
            baseException = parser.parse(2, timeSpanArr);
            // The same pattern applies here: the parsed result is copied from the slot into
            // timeSpan before the error check.
            timeSpanArr[0].copyTo(timeSpan);
            if (baseException != null) {
                return baseException;
            }
            baseException = timeSpanFacet.validate(timeSpan.getValue(), this);
            if (baseException != null) {
                return baseException;
            }
            timeSpan.copyTo((TimeSpan) fun[0]);
            return null;
        }
        return new XmlSchemaException("The attribute value cannot be empty.", StringUtil.EMPTY_ATTRIBUTE);
    }

    @Override
    public int typeCode() {
        return 54;
    }
}
