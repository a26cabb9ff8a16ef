/*
 * Converts a field into a DISPLAYBARCODE field and builds the node that shows its barcode image.
 * rewriteAsBarcode builds a new code string from the field's current result and switches, then
 * changes the field's type and replaces and refreshes its code. createBarcodeNode asks the
 * document's barcode generator for an image and puts it in an image shape. When no generator is
 * set or no image comes back, it returns an error run instead. getSwitchType classifies a switch
 * key by its position in switchNames.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.awt.image.BufferedImage;

/**
 * Handles barcode fields.
 */
final class BarcodeFieldHelper
{
    /**
     * The order of entries matters: getSwitchType maps positions 0–2 to 1 and 3–10 to 2, so
     * inserting or reordering keys changes what each key is classified as.
     */
    private static final KeywordTable switchNames = new KeywordTable(
        "\\t",
        "\\d",
        "\\x",
        "\\h",
        "\\r",
        "\\s",
        "\\f",
        "\\b",
        "\\p",
        "\\c",
        "\\q");

    /**
     * Transforms the specified field to the DISPLAYBARCODE field.
     */
    static void rewriteAsBarcode(Field field) throws Exception
    {
        // The code string must be built before the type change and code replacement, because
        // buildFieldCode reads the field's current result and switches.
        String fieldCode = buildFieldCode(field, "DISPLAYBARCODE");
        field.changeFieldType(6301);
        field.replaceFieldCode(fieldCode);
        field.refreshFieldCode();
        field.remove(1);
    }

    /**
     * Builds the new DISPLAYBARCODE field code by adding the existing field result as a parameter of the field.
     */
    private static String buildFieldCode(Field field, String fieldTypeName)
    {
        FieldCode args = field.getSwitches();

        // The result needs no extra quotes if it is already quoted.
        boolean quoted = StringFormatter.startsWith(field.getResult(), "\"", StringComparison2.ORDINAL) &&
            StringFormatter.endsWith(field.getResult(), "\"", StringComparison2.ORDINAL);

        StringBuilder sb = new StringBuilder();
        // Example: result 12345, no extra arguments and one switch \h with text 1440 gives
        // DISPLAYBARCODE "12345" \h 1440.
        MapUtil.appendText(sb, fieldTypeName);
        sb.append(' ');

        // Surround the result with quotes unless it is already quoted.
        if (!quoted) sb.append('"');

        MapUtil.appendText(sb, field.getResult());

        if (!quoted) sb.append('"');

        // The loop starts at index 1, so the first argument is not copied; the field result
        // written above takes that position instead.
        for (int i = 1; i < args.getResults().size(); i++)
        {
            sb.append(' ');
            MapUtil.appendText(sb, args.getResult(i).getText());
        }

        // Each switch is written as its name, a space, then its template text, after all
        // positional arguments.
        for (NamedStyleLink namedStyleRef : args.getSwitches())
        {
            sb.append(' ');
            MapUtil.appendText(sb, namedStyleRef.getName());
            sb.append(' ');
            MapUtil.appendText(sb, namedStyleRef.getTemplate().getText());
        }

        return sb.toString();
    }

    private static Node createBarcodeNode(Field field) throws Exception
    {
        // These run properties, with attribute 60 set on, are shared by both error runs returned
        // below.
        RunProperties errorProps = new RunProperties();
        AttributeResolver instance = AttributeResolver.ON;
        errorProps.set(60, instance);

        // The generator comes from the owning document's field options, and the cast requires that
        // document to be a Document.
        IBarcodeGenerator gen = ((Document)field.getStart().getDocument()).getFieldOptions().getBarcodeGenerator();
        if (gen == null)
            return new Run(field.getStart().getDocument(), "Error! Bar code generator is not set.", errorProps);

        Shape shape = new Shape(field.getStart().getDocument(), ShapeType.IMAGE);
        BarcodeParameters parameters = new BarcodeParameters();

        // Fields that are FieldBarcode use the old image method. Every other field is cast to
        // FieldDisplayBarcode, so a field of neither type throws ClassCastException.
        FieldBarcode legacyField = MapUtil.tryCast(field, FieldBarcode.class);
        BufferedImage image;
        if (legacyField != null)
        {
            legacyField.copyParametersTo(parameters);
            image = gen.getOldBarcodeImage(parameters);
        }
        else
        {
            ((FieldDisplayBarcode)field).copyToParameters(parameters);
            image = gen.getBarcodeImage(parameters);
        }

        // A null image yields an error run rather than an empty shape.
        if (image == null)
            return new Run(field.getStart().getDocument(), "Error! Image was not generated.", errorProps);

        shape.getImageData().setImage(image);
        // The shape is sized after the image is set, so its size follows the generated image.
        shape.resetSizeToImage();
        shape.setWrapType(0);

        return shape;
    }

    static DocumentRange createBarcodeNodePair(Field field) throws Exception
    {
        // Start and end are the same node, so the range covers exactly one node: the image shape
        // or the error run.
        Node node = createBarcodeNode(field);
        return new DocumentRange(node, node);
    }

    static int getSwitchType(String key)
    {
        // Keys at positions 0–2 yield 1, positions 3–10 yield 2, and any other index yields 0.
        switch (switchNames.indexOf(key))
        {
            case 0: // \t
            case 1: // \d
            case 2: // \x
                return 1;

            case 3: // \h
            case 4: // \r
            case 5: // \s
            case 6: // \f
            case 7: // \b
            case 8: // \p
            case 9: // \c
            case 10: // \q
                return 2;

            default:
                return 0;
        }
    }
}
