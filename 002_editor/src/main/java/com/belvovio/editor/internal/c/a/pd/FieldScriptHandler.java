/*
 * Connects a form Field to a script engine. registerProperties declares the names scripts may use,
 * and executeScript receives each call by member name, finds it in scriptFunctionNames and reads
 * or changes the host Field. Getters convert results with fromString, fromNumber, fromBoolean or
 * createArray, while setters change the field's dictionary, appearance, flags or colors and return
 * undefined. The number, percent and date methods read the field's current value through
 * PercentageReturn.getFieldValue and hand it to the matching formatter.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.scriptengine.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.scripthost.ScriptTypeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.VersionParser;

import java.util.Iterator;

/**
 * Field script handler
 */
class FieldScriptHandler extends ScriptTypeHandler {
    /**
     * getFieldType reports this element type, built from the Field class.
     */
    public static final Element2 fieldType = TypeHelper.typeOf(Field.class);
    /**
     * The formatters are held per handler instance and reused across calls.
     */
    private final AFNumberFormatter numberFormat = new AFNumberFormatter();
    private final AFPercentFormatter percentFormat = new AFPercentFormatter();
    /**
     * executeScript's case labels are positions in this list, so reordering it changes which
     * branch runs.
     */
    private static final StringSwitchMap scriptFunctionNames
            = new StringSwitchMap("get_defaultValue", "set_defaultValue", "getArray", "AFNumber_Format", "AFPercent_Format", "AFDate_FormatEx", "get_value", "set_value", "get_textSize", "set_textSize", "get_alignment", "set_alignment", "set_display", "get_fillColor", "set_fillColor", "get_textColor", "set_textColor", "isBoxChecked");

    /**
     * Initializes a new instance of the {@link FieldScriptHandler} class.
     */
    public FieldScriptHandler() {
    }

    /**
     * A method to register the properties.
     */
    @Override
    public void registerProperties() {
        // Methods are registered under the same names executeScript matches; properties such as
        // value and fillColor share their names with its get_ and set_ entries.
        registerProperty("value", 3);
        registerProperty("textSize", 3);
        registerProperty("alignment", 2);
        registerProperty("readonly", 2);
        registerProperty("display", 2);
        registerMethod("AFNumber_Format");
        registerMethod("AFPercent_Format");
        registerMethod("AFDate_FormatEx");
        registerMethod("getArray");
        registerProperty("defaultValue", 3);
        registerProperty("fillColor", 3);
        registerProperty("textColor", 3);
        registerMethod("isBoxChecked");
    }

    /**
     * Get a field type.
     *
     * @return The field type
     */
    @Override
    public Element2 getFieldType() {
        return fieldType;
    }

    /**
     * Execute a script method.
     *
     * @param targetType the name of the called script member
     * @param target The target
     * @param args        The arguments
     * @return The script value.
     */
    @Override
    protected ScriptValue executeScript(String targetType, ScriptValue target, ScriptValue[] args) {
        // The host object must be a Field, otherwise this cast throws ClassCastException; a name
        // missing from the list matches no case and returns undefined.
        Field field = (Field) target.getHostObject();
        switch (scriptFunctionNames.indexOf(targetType)) {
            case 0:
                //get_defaultValue
                if (field.getEngineDict().hasKey("DV")) {
                    if (field.getEngineDict().getValue("DV").toPdfString() != null) {
                        return fromString(
                                field.getEngineDict().getValue("DV").toPdfString().getValue());
                    }
                }
                break;
            // Stores the first argument's string form as a new DV string tied to the field's
            // document, so args must hold at least one value.
            case 1:
                //set_defaultValue
                field.getEngineDict().putValue("DV",
                        new PdfString(TypeHelper.castTo(field.getEngineObj(), PdfDocument.class),
                                args[0].toString()));
                break;
            case 2:
                //getArray
                {
                    // The array has one slot per child, but only children that are Field instances
                    // are wrapped, in iteration order, each under the name Equality.describe gives
                    // it.
                    ScriptValue[] fieldScripts = new ScriptValue[field.size()];
                    int index = 0;
                    Iterator iterator = field.iterator();
                    while (iterator.hasNext()) {
                        WidgetAnnotation annotation = (WidgetAnnotation) iterator.next();
                        if (annotation instanceof Field) {
                            Field annotationField = (Field) annotation;
                            ScriptValue scriptVal = wrapObject(annotationField, Equality.describe(annotationField));
                            fieldScripts[index++] = scriptVal;
                        }
                    }

                    //return the child fields as a script array
                    return createArray(fieldScripts);
                }
            // Reads arguments 0, 1, 2, 4 and 5, so scripts must pass at least six; the last one
            // counts as true only when its text is exactly "true".
            case 3:
                //AFNumber_Format
                return fromString(
                        numberFormat
                                .formatNumber(args[0].toInt32(),
                                        args[1].toInt32(), args[2].toInt32(), args[4].toString(),
                                        "true".equals(args[5].toString()), PercentageReturn.getFieldValue(field)));
            case 4:
                //"AFPercent_Format": // 2 arguments, optional third
                {
                    // Only two arguments are required; the optional third defaults to false and
                    // counts as true only for the exact text "true".
                    boolean sepStyleArgument = false;
                    if (args.length >= 3) sepStyleArgument = "true".equals(args[2].toString());

                    return fromString(percentFormat
                            .formatPercent(args[0].toInt32(), args[1].toInt32(), sepStyleArgument, PercentageReturn.getFieldValue(field)));
                }
            case 5:
                //"AFDate_FormatEx":
                return fromString(DateFormatter.formatDate(args[0].toString(), PercentageReturn.getFieldValue(field)));
            case 6:
                //"get_value"
                {
                    {
                        //get formatted value
                        String valStr = PercentageReturn.getFieldValue(field);
                        // A field with no value reads as an empty string.
                        if (valStr == null) return fromString(Strings.EMPTY);

                        double scriptValNumber;

                        scriptValNumber = 0;

                        double[] d = new double[1];
                        // A value that parses as a number with invariant format info comes back as
                        // a script number, so "12.5" gives 12.5; anything else, such as "abc",
                        // comes back as the original string.
                        boolean res = VersionParser
                                .tryParse(valStr, 111,
                                        NumberFormatInfo.getInvariant(), d);
                        scriptValNumber = d[0];
                        if (!res) {
                            //not a number
                            return fromString(valStr);
                        }
                        //double was returned
                        else return fromNumber(scriptValNumber);
                    }
                }
            case 7:
                //"set_value":
                if (!"undefined".equals(args[0].getTypeName())) {
                    field.setValue(args[0].toString());
                } else {
                    field.setValue(Strings.EMPTY);
                }
                break;

            case 8:
                //get_textSize
                return fromNumber(field.getDefaultAppearance().getFontSize());
            case 9: {
                //set_textSize
                field.getDefaultAppearance().setFontSize(args[0].toDouble());
                field.updateAppearances();
                break;
            }
            // This branch reads args[0] and sets horizontal alignment only for the exact strings
            // center, left or right; any other string changes nothing, and the call returns
            // undefined.
            case 10: {
                //"get_alignment":
                String justString = args[0].toString();
                if ("center".equals(justString)) {
                    field.setHorizontalAlignment_Annotation_New(HorizontalAlignment.Center);
                } else if ("left".equals(justString)) {
                    field.setHorizontalAlignment_Annotation_New(HorizontalAlignment.Left);
                } else if ("right".equals(justString)) {
                    field.setHorizontalAlignment_Annotation_New(HorizontalAlignment.Right);
                }
                break;
            }
            // This branch sets the field's read-only state from args[0] taken as a boolean.
            case 11: {
                //set_alignment:
                field.setReadOnly(args[0].asBoolean());
                break;
            }
            case 12:
                //set_display: hidden | hiddenNoPrint | noPrint | visible
                switch (TypeHelper.castDouble(args[0].toDouble(), 14)) {
                    case 1:
                        //visible
                        field.setFlags(field.getFlags() & ~2);
                        break;
                    case 2:
                        //hidden
                        field.setFlags(field.getFlags() | 2);
                        break;
                    case 3:
                        //hiddenNoPrint
                        field.setFlags(field.getFlags() | 0x20);
                        break;
                    case 4:
                        //noPrint
                        field.setFlags(field.getFlags() & ~4);
                        break;
                }
                break;
            case 13: {
                //get_fillColor
                return fromNumber(field.getCharacteristics().getBackground().getRGB());
            }
            case 14: {
                //set fill color
                Color2 rgbColor = Color2.fromArgbValue(
                        TypeHelper.castObject(Double.valueOf(args[0].toDouble()), 14))
                        .normalize();
                if ((rgbColor.getAlpha() & 0xff) == 0) {
                    //this color is transparent. hide the field
                    field.setFlags(field.getFlags() | 2);
                }
                // Each component is masked to its low eight bits before the color is rebuilt and
                // normalized.
                field.getCharacteristics().setBackground(
                        Color2.fromArgb(rgbColor.getAlpha() & 0xff,
                                rgbColor.getRed() & 0xff,
                                rgbColor.getGreen() & 0xff,
                                rgbColor.getBlue() & 0xff).normalize());
                break;
            }
            case 15: {
                //"get_textColor":
                return fromNumber(field.getColor().toInternalColor().toArgb());
            }
            case 16: {
                //"set_textColor":
                Color2 rgbColor = Color2.fromArgbValue(
                        TypeHelper.castObject(Double.valueOf(args[0].toDouble()), 14))
                        .normalize();
                if ((rgbColor.getAlpha() & 0xff) == 0) {
                    //this color is transparent. hide the field
                    field.setFlags(field.getFlags() | 2);
                }
                field.setColor(Color.fromArgb(rgbColor.getAlpha() & 0xff, rgbColor.getRed() & 0xff,
                        rgbColor.getGreen() & 0xff, rgbColor.getBlue() & 0xff));
                break;
            }
            case 17:
                //"isBoxChecked":
                if (TypeHelper.isInstance(field, CheckboxField.class)) {
                    return fromBoolean(field.getExportable());
                } else {
                    return undefinedValue();
                }
        }

        // Setters, unmatched names and branches without a return all end here with undefined.
        return undefinedValue();
    }
}
