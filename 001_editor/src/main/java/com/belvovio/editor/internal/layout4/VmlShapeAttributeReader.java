/*
 * Copies the attributes at the reader's position onto a shape. Each local name is looked up in a
 * keyword table, and its index selects a numeric shape attribute key and a parser. Unknown names
 * raise a warning and are otherwise skipped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class VmlShapeAttributeReader extends ShapeAttributeSetter
{
    private static final KeywordTable attributeNames;

    static
    {
        // The position of each name is its switch case, so inserting a name shifts every later
        // case.
        attributeNames = new KeywordTable("on", "type", "color", "color2", "opacity", "origin", "offset", "offset2", "matrix",
                "obscured");
    }

    static void readAttributes(ShapeBase shape, OoxmlReader reader)
    {
        String value;

        while (reader.moveToNextAttribute())
        {
            value = reader.getValue();

            switch (attributeNames.indexOf(reader.getLocalName()))
            {
                case 0:
                    // "on" passes an explicit default of true, while "obscured" in case 9 uses a
                    // helper without one.
                    applyBooleanOrDefault(shape, 574, value, true);
                    break;

                case 1:
                    shape.setShapeAttr(512, AttributeValueParser.parseType(value));
                    break;

                case 2:
                    shape.setShapeAttr(513, ColorParser.parseColor(value));
                    break;

                case 3:
                    shape.setShapeAttr(514, ColorParser.parseColor(value));
                    break;

                case 4:
                    applyStringAttr(shape, 516, value);
                    break;

                case 5:
                    // "origin" goes through the inherited applyPairAttr, while the two offsets use
                    // the local setPairAttr.
                    applyPairAttr(shape, 528, 529, value);
                    break;

                case 6:
                    setPairAttr(shape, 517, 518, value);
                    break;

                case 7:
                    setPairAttr(shape, 519, 520, value);
                    break;

                case 8:
                    setMatrixAttrs(shape, value);
                    break;

                case 9:
                    applyBooleanAttrDefault(shape, 575, value);
                    break;

                default:
                    reader.emitWarning(65536, 4,
                            StringFormatter.format(
                                    "Import of element '{0}' is not supported upon VML import by Aspose.Words.",
                                    reader.getLocalName()));
            }
        }
    }

    private static void setPairAttr(ShapeBase shape, int firstAttr, int secondAttr, String value)
    {
        String text = value;
        // The first measure is always applied; the second only when the split yields one, so a
        // single value sets only firstAttr.
        MeasureValue[] values = splitValues(value, "");

        applyTypedAttr(shape, firstAttr, values[0]);
        if (values.length > 1)
            applyTypedAttr(shape, secondAttr, values[1]);
    }

    /**
     * The first four comma tokens are stored as strings in 521–524. The next two are parsed into
     * 525–526 unless they are empty. Reading stops when tokens run out, so "1,0,0,1" sets only
     * 521–524, and tokens after the sixth are ignored.
     */
    private static void setMatrixAttrs(ShapeBase shape, String value)
    {
        final int FIRST_MATRIX_ATTR = 521;
        final int LAST_MATRIX_ATTR = FIRST_MATRIX_ATTR + 3;
        String[] tokens = StringFormatter.split(value, ',');
        int count = 0;
        int maxTokens = tokens.length - 1;

        for (int attr = FIRST_MATRIX_ATTR; attr <= LAST_MATRIX_ATTR; attr++)
        {
            applyStringAttr(shape, attr, tokens[count]);
            if (++count > maxTokens) return;
        }

        for (int attr = FIRST_MATRIX_ATTR + 4; attr <= FIRST_MATRIX_ATTR + 5; attr++)
        {
            String token = tokens[count];

            if (!"".equals(token))
                shape.setShapeAttr(attr, ValueFormatter.parseValue(token));

            if (++count > maxTokens) return;
        }
    }
}
