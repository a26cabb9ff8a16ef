/*
 * Builds billing objects from JSON text by matching patterns against the raw text rather than
 * parsing a token tree. The requested type's simple name picks a fresh instance, and then each
 * reflected property is searched for by its JSON name. A quoted string, digit run, true, false or
 * null is normalized and then parsed into the property's declared type. When no such value
 * matches, extractObject cuts out a brace-balanced nested object that is deserialized recursively,
 * or extractArray splits an array of objects into element strings that are each deserialized. An
 * exception inside one property is logged and the loop continues, so a partly filled object can
 * still be returned.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.jsonconvert;

import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.GuidHelper;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.helpers.requesthandlers.SuperUserJwtTokenRequestHandler;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.BillingCustomer;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.BillingPaymentPlan;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.BillingSubscription;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.InputData;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.OutputData;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.resources.UsageResource;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.responses.UsageCountResponse;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.responses.UsageResponse;
import com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.responses.UsageResponseList;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.PropertyInfo;
import com.belvovio.editor.internal.c.a.pd.internal.regex.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Regex;
import com.belvovio.editor.internal.c.a.pd.internal.text.Encoding2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Booleans;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Decimal;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Longs;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public class JsonReader {

    /**
     * The byte overload decodes with the same shared Encoding2 instance, so the text goes out and
     * back through one encoding.
     */
    public static Object deserialize(String json, Element2 type) {
        return deserialize(Encoding2.getInstance().getBytes(json), type);
    }

    public static Object deserialize(byte[] json, Element2 type) {
        // Stays null when the simple name matches none of the branches below, and that null is
        // then the target handed to every setValue call and the value returned.
        Object result = null;

        // Only getName() is compared, so any two types that share a simple name get the same
        // instance class.
        if ("GetAccessTokenResult".equals(type.getName())) {
            result = new SuperUserJwtTokenRequestHandler.GetAccessTokenResult();
        } else if ("String".equals(type.getName())) {
            result = new String();
        } else if ("Long".equals(type.getName())) {
            result = new Long(0);
        } else if ("Boolean".equals(type.getName())) {
            result = new Boolean(false);
        } else if ("Integer".equals(type.getName())) {
            result = new Integer(0);
        } else if ("Decimal".equals(type.getName())) {
            result = new Decimal();
        } else if ("DateTime".equals(type.getName())) {
            result = new DateTime2();
        } else if ("Guid".equals(type.getName())) {
            result = new Guid();
        } else if ("UsageResponseList".equals(type.getName())) {
            result = new UsageResponseList();
        } else if ("UsageResponse".equals(type.getName())) {
            result = new UsageResponse();
        } else if ("UsageCountResponse".equals(type.getName())) {
            result = new UsageCountResponse();
        } else if ("BillingSubscription".equals(type.getName())) {
            result = new BillingSubscription();
        } else if ("BillingPaymentPlan".equals(type.getName())) {
            result = new BillingPaymentPlan();
        } else if ("BillingCustomer".equals(type.getName())) {
            result = new BillingCustomer();
        } else if ("UsageResource".equals(type.getName())) {
            result = new UsageResource();
        }

        // Fill object properties
        for (PropertyInfo prop : type.getProperties()) {
            // Each property is searched for independently in the whole text, so the order of keys
            // in the JSON does not matter.
            try {
                // The first character is lowercased, e.g. "UsageCount" becomes "usageCount", and
                // "AccessToken" maps to "access_token".
                String propName = toJsonPropertyName(prop.getName());
                // Regex text is \"name\":( \"(.*?)\" | [0-9]+ | true | false | null ) without
                // spaces. No whitespace is allowed after the colon, and negative or fractional
                // numbers do not match, so such values fall through to the object and array
                // branch. E.g. "count":42 yields 42, and "id":"ab" yields the string with its
                // quotes.
                String regex = Strings.concat(new String[]{"\\\"", propName, "\\\":(\\\"(.*?)\\\"|([0-9]+)|true|false|null)"});
                // The full byte array is decoded again for every property.
                String jsonString = Encoding2.getInstance().getString(json);
                StreamProvider matcher = Regex.match(jsonString, regex);
                if (matcher.isSuccess()) {
                    // Group 1 spans the whole alternation, so a string value still carries its
                    // surrounding quotes at this point.
                    String val = matcher.getGroups().get(1).getValue();
                    // result is not used
                    Strings.startsWith(val, "\\", (short) 4);

                    // These locals seed the one-element out arrays used by the tryParse calls; in
                    // this chain they serve only to rewrite val.
                    Integer intVal = 0;
                    Long longVal = 0L;
                    Decimal decimalVal = new Decimal();
                    Boolean boolVal = false;
                    DateTime2 dateVal = new DateTime2();

                    // Quoted values lose their quotes and skip the parse chain, so a quoted number
                    // stays as text here and is parsed only later by the property-type branch.
                    if (Strings.startsWith(val, "\"", (short) 4) && Strings.endsWith(val, "\"", (short) 4)) {
                        val = Strings.substring(val, 1, val.length() - 2);
                    } else {
                        // Unquoted values try int, long, decimal, boolean and date parsers in that
                        // order, and the first success rewrites val in that parser's own text
                        // form, e.g. "007" becomes "7". A digit run wider than an int is handled
                        // by the long step.
                        int[] outInt = new int[]{intVal};
                        if (Int32Helper.tryParse(val, outInt)) {
                            intVal = outInt[0];
                            val = Int32Helper.toString(intVal);
                        } else {
                            long[] outLong = new long[]{longVal};
                            if (Longs.tryParse(val, outLong)) {
                                longVal = outLong[0];
                                val = Longs.toString(longVal);
                            } else {
                                Decimal[] outDecimal = new Decimal[]{decimalVal};
                                if (Decimal.tryParse(val, outDecimal)) {
                                    decimalVal = outDecimal[0];
                                    val = decimalVal.toString();
                                } else {
                                    boolean[] outBool = new boolean[]{boolVal};
                                    if (Booleans.tryParse(val, outBool)) {
                                        boolVal = outBool[0];
                                        val = Booleans.toString(boolVal);
                                    } else {
                                        DateTime2[] outDate = new DateTime2[]{dateVal};
                                        boolean isDate = DateTime2.tryParse(val, outDate);
                                        // The out value is copied into dateVal even when parsing
                                        // fails; only isDate decides whether val is replaced.
                                        outDate[0].copyTo(dateVal);
                                        if (isDate) {
                                            val = dateVal.toString();
                                        } else {
                                            // Only the literal null becomes a Java null, and a
                                            // String property then receives that null.
                                            if (Strings.equals(val, "null", (short) 5)) {
                                                val = null;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Type branches compare with == against TypeHelper.typeOf results. A property
                    // whose type matches none of them stays unset even though a value was found.
                    if (prop.getPropertyType() == TypeHelper.typeOf(String.class)) {
                        prop.setValue(result, val);
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(int.class)) {
                        // A failed parse sets nothing, so the property keeps whatever value the
                        // new instance already held.
                        intVal = 0;
                        int[] outInt = new int[]{intVal};
                        if (Int32Helper.tryParse(val, outInt)) {
                            intVal = outInt[0];
                            prop.setValue(result, intVal);
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(Integer[].class)) {
                        intVal = 0;
                        int[] outInt = new int[]{intVal};
                        if (Int32Helper.tryParse(val, outInt)) {
                            intVal = outInt[0];
                            // Array-typed properties receive a single element holding the parsed
                            // value; the Long[] and Boolean[] branches below wrap their values the
                            // same way.
                            prop.setValue(result, new Integer[]{intVal});
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(long.class)) {
                        longVal = 0L;
                        long[] outLong = new long[]{longVal};
                        if (Longs.tryParse(val, outLong)) {
                            longVal = outLong[0];
                            prop.setValue(result, longVal);
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(Long[].class)) {
                        longVal = 0L;
                        long[] outLong = new long[]{longVal};
                        if (Longs.tryParse(val, outLong)) {
                            longVal = outLong[0];
                            prop.setValue(result, new Long[]{longVal});
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(Decimal.class)) {
                        decimalVal = new Decimal();
                        Decimal[] outDecimal = new Decimal[]{decimalVal};
                        if (Decimal.tryParse(val, outDecimal)) {
                            decimalVal = outDecimal[0];
                            // The stored value is decimalVal.copy() rather than the parse target
                            // itself.
                            prop.setValue(result, decimalVal.copy());
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(Decimal[].class)) {
                        decimalVal = new Decimal();
                        Decimal[] outDecimal = new Decimal[]{decimalVal};
                        if (Decimal.tryParse(val, outDecimal)) {
                            decimalVal = outDecimal[0];
                            // Unlike the scalar branch, the out array itself is stored, and after
                            // a successful parse its single element is the parsed Decimal.
                            prop.setValue(result, outDecimal);
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(boolean.class)) {
                        boolVal = false;
                        boolean[] outBool = new boolean[]{boolVal};
                        if (Booleans.tryParse(val, outBool)) {
                            boolVal = outBool[0];
                            prop.setValue(result, boolVal);
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(Boolean[].class)) {
                        boolVal = false;
                        boolean[] outBool = new boolean[]{boolVal};
                        if (Booleans.tryParse(val, outBool)) {
                            boolVal = outBool[0];
                            prop.setValue(result, new Boolean[]{boolVal});
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(DateTime2.class)) {
                        dateVal = new DateTime2();
                        DateTime2[] outDate = new DateTime2[]{dateVal};
                        boolean isDate = DateTime2.tryParse(val, outDate);
                        // As in the normalizing chain, the parsed date is copied out before isDate
                        // is checked.
                        outDate[0].copyTo(dateVal);
                        if (isDate) {
                            prop.setValue(result, dateVal.copy());
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(DateTime2[].class)) {
                        dateVal = new DateTime2();
                        DateTime2[] outDate = new DateTime2[]{dateVal};
                        boolean isDate = DateTime2.tryParse(val, outDate);
                        outDate[0].copyTo(dateVal);
                        if (isDate) {
                            // The out array is stored directly, so the property holds a
                            // one-element DateTime2 array.
                            prop.setValue(result, outDate);
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(Guid.class)) {
                        Guid resultVal = new Guid();
                        Guid[] outGuid = new Guid[]{resultVal};
                        // Quotes were removed earlier, so a quoted identifier reaches
                        // GuidHelper.tryParse bare.
                        boolean isOk = GuidHelper.tryParse(val, outGuid);
                        outGuid[0].copyTo(resultVal);
                        if (isOk) {
                            prop.setValue(result, resultVal.copy());
                        }
                    } else if (prop.getPropertyType() == TypeHelper.typeOf(Guid[].class)) {
                        Guid resultVal = new Guid();
                        Guid[] outGuid = new Guid[]{resultVal};
                        boolean isOk = GuidHelper.tryParse(val, outGuid);
                        outGuid[0].copyTo(resultVal);
                        if (isOk) {
                            // The Guid[] branch stores the one-element out array, just as the
                            // other array branches that keep their out arrays do.
                            prop.setValue(result, outGuid);
                        }
                    }
                } else {
                    // Reached when no scalar matched, e.g. for an object, an array, a negative
                    // number or a space after the colon.
                    String objectString = extractObject(jsonString, propName);
                    if (!Strings.isNullOrEmpty(objectString)) {
                        // The recursion uses the property's declared type, so that type's simple
                        // name must appear in the creation chain above, or the nested call returns
                        // null.
                        Object nestedObj = deserialize(Encoding2.getInstance().getBytes(objectString.toString()), prop.getPropertyType());
                        prop.setValue(result, nestedObj);
                    } else {
                        // An empty list means neither an object nor an array of objects was found,
                        // and the property is left as it was. Arrays of scalars also give an empty
                        // list, because only brace-delimited items are collected.
                        List2<String> nestedItems = extractArray(jsonString, propName);
                        if (nestedItems.size() > 0) {
                            List2<Object> list = new List2<>();
                            for (String nestedItem : nestedItems) {
                                Object nestedObj = null;
                                // The element type is picked by comparing the field's full generic
                                // type name with four fixed list type names. Any other name is
                                // deserialized as Object, which no creation branch handles, so
                                // those items come back null.
                                String actualElementType = prop.getField().getGenericType().getTypeName();
                                if ("com.aspose.pdf.internal.ms.System.Collections.Generic.List<com.aspose.pdf.engine.metered.billing.responses.UsageResponse>".equals(actualElementType)) {
                                    nestedObj = deserialize(Encoding2.getInstance().getBytes(nestedItem.toString()), TypeHelper.typeOf(UsageResponse.class));
                                } else if ("com.aspose.pdf.internal.ms.System.Collections.Generic.List<com.aspose.pdf.engine.metered.billing.resources.UsageResource>".equals(actualElementType)) {
                                    nestedObj = deserialize(Encoding2.getInstance().getBytes(nestedItem.toString()), TypeHelper.typeOf(UsageResource.class));
                                } else if ("com.aspose.pdf.internal.ms.System.Collections.Generic.List<com.aspose.pdf.engine.metered.billing.resources.OutputData>".equals(actualElementType)) {
                                    nestedObj = deserialize(Encoding2.getInstance().getBytes(nestedItem.toString()), TypeHelper.typeOf(OutputData.class));
                                } else if ("com.aspose.pdf.internal.ms.System.Collections.Generic.List<com.aspose.pdf.engine.metered.billing.resources.InputData>".equals(actualElementType)) {
                                    nestedObj = deserialize(Encoding2.getInstance().getBytes(nestedItem.toString()), TypeHelper.typeOf(InputData.class));
                                } else {
                                    nestedObj = deserialize(Encoding2.getInstance().getBytes(nestedItem.toString()), TypeHelper.typeOf(Object.class));
                                }
                                // Items are added in the order extractArray returned them, which
                                // is their order in the text.
                                list.addItem(nestedObj);
                            }

                            // The property receives a List2<Object> whatever its declared element
                            // type.
                            prop.setValue(result, list);
                        }
                    }
                }
            } catch (RuntimeException ex) {
                // Logging per property keeps one failure from stopping the remaining properties.
                LogFactory.log(ex);
            }
        }

        // Null when the type name was not recognized.
        return result;
    }

    /**
     * Returns the text of the object that follows "propName":{ with its braces included, found by
     * tracking brace depth. Braces inside string values are counted as well.
     */
    static String extractObject(String json, String propName) {
        TextBuilder2 objectBuilder = new TextBuilder2();

        try {
            // The first occurrence of the key anywhere in the text is used.
            int propPos = Strings.indexOf(json, Strings.concat(new String[]{"\"", propName, "\":{"}), (short) 4);

            if (propPos >= 0) {
                // The search key is the name plus four characters, and propPos is its opening
                // quote, so adding name length + 3 lands on the brace. E.g. "plan" found at 10
                // gives 17, and the brace is the first character copied.
                int curPos = propPos + propName.length() + 3;
                int parentheses = 0;

                // Extract object from stream
                while (curPos < json.length()) {
                    if (json.charAt(curPos) == '{') {
                        parentheses++;
                    }
                    if (json.charAt(curPos) == '}') {
                        parentheses--;
                    }

                    objectBuilder.append(json.charAt(curPos));
                    curPos++;

                    // Tested after appending, so the closing brace is kept. Depth is 1 after the
                    // first character, so {"a":{}} ends only at its last brace.
                    if (parentheses <= 0) {
                        break;
                    }
                }
            }
        } catch (RuntimeException ex) {
        }

        // Empty when the key is absent or when the scan throws, since exceptions are swallowed
        // here; an unclosed object returns everything up to the end of the text.
        return objectBuilder.toString();
    }

    /**
     * Splits the array that follows "propName":[ into the text of each object element; characters
     * between elements are dropped, and objects nested inside an element stay in that element's
     * text.
     */
    static List2<String> extractArray(String json, String propName) {
        List2<String> objectList = new List2<>();

        try {
            int propPos = Strings.indexOf(json, Strings.concat(new String[]{"\"", propName, "\":["}), (short) 4);

            if (propPos >= 0) {
                // The same offset arithmetic as in extractObject lands on '[', so parensArr
                // becomes 1 at the first character.
                int curPos = propPos + propName.length() + 3;
                int parensArr = 0;
                int parensObj = 0;

                TextBuilder2 objectBuilder = new TextBuilder2();

                while (curPos < json.length()) {
                    if (json.charAt(curPos) == '[') {
                        parensArr++;
                    }
                    if (json.charAt(curPos) == ']') {
                        parensArr--;
                    }

                    if (json.charAt(curPos) == '{') {
                        parensObj++;
                    }
                    if (json.charAt(curPos) == '}') {
                        parensObj--;
                    }

                    // Characters are collected only while inside an object, so commas and
                    // whitespace between elements never reach the builder.
                    if (parensObj > 0) {
                        objectBuilder.append(json.charAt(curPos));
                    }

                    // The closing brace that brings depth back to 0 was not appended above, so it
                    // is added here before the element is emitted. E.g. [{"a":1},{"b":2}] yields
                    // {"a":1} and {"b":2}.
                    if (parensObj <= 0 && objectBuilder.length() > 0) {
                        objectBuilder.append(json.charAt(curPos));
                        objectList.addItem(objectBuilder.toString());

                        objectBuilder = new TextBuilder2();
                    }

                    // Extract array from stream
                    // Array always ends with ']'
                    if (parensArr <= 0) {
                        break;
                    }

                    // Advancing comes after the depth check, so the closing bracket is the last
                    // character examined.
                    curPos++;
                }
            }
        } catch (RuntimeException ex) {
        }

        // Empty when the key is absent, when no element is an object, or when the scan throws.
        return objectList;
    }

    /**
     * Only "AccessToken" is special-cased; every other name just has its first character
     * lowercased.
     */
    private static String toJsonPropertyName(String name) {
        if ("AccessToken".equals(name)) {
            return "access_token";
        }

        // first character in lower case
        return Strings.concat(new Object[]{Character.valueOf(CharHelper.toLower(name.charAt(0))), Strings.substring(name, 1)});
    }
}
