package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Represents field type.
 
**/
public final class FieldType implements IFieldType {
    /**
     * The constructor is public. An instance built here equals a predefined one whenever the
     * strings match, because equality compares only internalString.
     */
    public FieldType(String internalString) {
        this.internalString = internalString;
    }

    private static final FieldType slideNumber = new FieldType("slidenum");
    private static final FieldType footer = new FieldType("footer");
    private static final FieldType header = new FieldType("header");
    private static final FieldType dateTime = new FieldType("datetime");
    private static final FieldType dateTime1 = new FieldType("datetime1");
    private static final FieldType dateTime2 = new FieldType("datetime2");
    private static final FieldType dateTime3 = new FieldType("datetime3");
    private static final FieldType dateTime4 = new FieldType("datetime4");
    private static final FieldType dateTime5 = new FieldType("datetime5");
    private static final FieldType dateTime6 = new FieldType("datetime6");
    private static final FieldType dateTime7 = new FieldType("datetime7");
    private static final FieldType dateTime8 = new FieldType("datetime8");
    private static final FieldType dateTime9 = new FieldType("datetime9");
    private static final FieldType dateTime10 = new FieldType("datetime10");
    private static final FieldType dateTime11 = new FieldType("datetime11");
    private static final FieldType dateTime12 = new FieldType("datetime12");
    private static final FieldType dateTime13 = new FieldType("datetime13");
    /**
     * Filled in the static block below. Java runs static initializers in text order, so every
     * dateTime constant above already exists when that block runs.
     */
    private static final List<FieldType> dateTimeTypes = new List<FieldType>();

    /**
     * This field is mutable. Changing it on a predefined shared instance changes it for every
     * user, and changing it while the instance sits in a hash-based collection breaks lookups
     * there.
     */
    private String internalString;

    /**
     Field type represented as string.

     @return The internal string.
    **/
    @Override
    public final String getInternalString() {
        return internalString;
    }

    /**
     Field type represented as string.

     @param value The internal string.
    **/
    @Override
    public final void setInternalString(String value) {
        this.internalString = value;
    }


    /**
     Determines whether the specified {@link Object} is equal to the current {@link Object}.

     @param obj The object to compare with the current object.
     @return {@code true} if the specified object is equal to the current object; otherwise, {@code false}.
    **/
    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !TypeHelper.isInstance2(obj, FieldType.class)) {
            return false;
        }
        else {
            // Equality depends only on the internal string, never on identity.
            return StringHelper.areEqual(internalString, ((FieldType)obj).internalString);
        }
    }

    /**
     Serves as the default hash function.

     @return A hash code for the current {@link Object}.
    **/
    @Override
    public int hashCode() {
        // Throws NullPointerException when internalString is null.
        return internalString.hashCode();
    }

    /**
     Equality operator.

     @param a The first field type.
     @param b The second field type.
     @return True if both are null or the two objects are equal.
    **/
    public static boolean op_Equality(FieldType a, FieldType b) {
        // Two nulls are equal; a null and a non-null are never equal.
        if (ObjectHelper.areSame(a, null)) {
            return ObjectHelper.areSame(b, null);
        }
        else {
            return a.equals(b);
        }
    }

    /**
     Inequality operator.

     @param a The first field type.
     @param b The second field type.
     @return True if the two objects are not equal.
    **/
    public static boolean op_Inequality(FieldType a, FieldType b) {
        // Always the exact complement of op_Equality, including the null cases.
        if (ObjectHelper.areSame(a, null)) {
            return !ObjectHelper.areSame(b, null);
        }
        else {
            return !(a.equals(b));
        }
    }

    /**
     Gets the slide number field.

     @return A field type.
    **/
    public static FieldType getSlideNumber() {
        return slideNumber;
    }

    /**
     Gets the footer.

     @return A field type.
    **/
    public static FieldType getFooter() {
        return footer;
    }

    /**
     Gets the header.

     @return A field type.
    **/
    public static FieldType getHeader() {
        return header;
    }

    /**
     Gets the datetime field.

     @return A field type.
    **/
    public static FieldType getDateTime() {
        return dateTime;
    }

    /**
     Gets the datetime1 field.

     @return A field type.
    **/
    public static FieldType getDateTime1() {
        return dateTime1;
    }

    /**
     Gets the datetime2 field.

     @return A field type.
    **/
    public static FieldType getDateTime2() {
        return dateTime2;
    }

    /**
     Gets the datetime3 field.

     @return A field type.
    **/
    public static FieldType getDateTime3() {
        return dateTime3;
    }

    /**
     Gets the datetime4 field.

     @return A field type.
    **/
    public static FieldType getDateTime4() {
        return dateTime4;
    }

    /**
     Gets the datetime5 field.

     @return A field type.
    **/
    public static FieldType getDateTime5() {
        return dateTime5;
    }

    /**
     Gets the datetime6 field.

     @return A field type.
    **/
    public static FieldType getDateTime6() {
        return dateTime6;
    }

    /**
     Gets the datetime7 field.

     @return A field type.
    **/
    public static FieldType getDateTime7() {
        return dateTime7;
    }

    /**
     Gets the datetime8 field.

     @return A field type.
    **/
    public static FieldType getDateTime8() {
        return dateTime8;
    }

    /**
     Gets the datetime9 field.

     @return A field type.
    **/
    public static FieldType getDateTime9() {
        return dateTime9;
    }

    /**
     Gets the datetime10 field.

     @return A field type.
    **/
    public static FieldType getDateTime10() {
        return dateTime10;
    }

    /**
     Gets the datetime11 field.

     @return A field type.
    **/
    public static FieldType getDateTime11() {
        return dateTime11;
    }

    /**
     Gets the datetime12 field.

     @return A field type.
    **/
    public static FieldType getDateTime12() {
        return dateTime12;
    }

    /**
     Gets the datetime13 field.

     @return A field type.
    **/
    public static FieldType getDateTime13() {
        return dateTime13;
    }

    static {
        // The list order is dateTime first, then dateTime1 through dateTime13.
        dateTimeTypes.addItem(dateTime);
        dateTimeTypes.addItem(dateTime1);
        dateTimeTypes.addItem(dateTime2);
        dateTimeTypes.addItem(dateTime3);
        dateTimeTypes.addItem(dateTime4);
        dateTimeTypes.addItem(dateTime5);
        dateTimeTypes.addItem(dateTime6);
        dateTimeTypes.addItem(dateTime7);
        dateTimeTypes.addItem(dateTime8);
        dateTimeTypes.addItem(dateTime9);
        dateTimeTypes.addItem(dateTime10);
        dateTimeTypes.addItem(dateTime11);
        dateTimeTypes.addItem(dateTime12);
        dateTimeTypes.addItem(dateTime13);
    }

    /**
     * Returns the shared static list itself, so changes made by a caller affect all users.
     */
    static List<FieldType> getDateTimeList() {
        return dateTimeTypes;
    }

}
