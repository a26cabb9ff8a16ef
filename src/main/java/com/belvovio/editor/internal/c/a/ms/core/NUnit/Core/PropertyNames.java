/*
 * Holds the string keys used as property names, such as Description, which NUnitFramework reads
 * from attributes. The class has no instance fields, so the Struct members carry no state. CloneTo
 * copies nothing, Clone returns a fresh empty instance, any two instances compare equal, and every
 * instance hashes to 0.
 */
package com.belvovio.editor.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class PropertyNames extends Struct<PropertyNames>  {
    public static final String EXPECTED_EXCEPTION = "ExpectedException";
    public static final String EXPECTED_EXCEPTION_NAME = "ExpectedExceptionName";
    public static final String EXPECTED_MESSAGE = "ExpectedMessage";
    public static final String MATCH_TYPE = "MatchType";
    public static final String RESULT = "Result";
    public static final String DESCRIPTION = "Description";
    public static final String TEST_NAME = "TestName";
    public static final String ARGUMENTS = "Arguments";
    public static final String IGNORED = "Ignored";
    public static final String IGNORE_REASON = "IgnoreReason";
    public static final String PROPERTIES = "Properties";
    public static final String CATEGORIES = "Categories";
    public static final String CATEGORY_NAME = "Name";
    public static final String REASON = "Reason";
    public static final String IGNORE_EXCLUDED = "IgnoreExcluded";
    public static final String REQUIRED_ADDIN = "RequiredAddin";

    @Override
    public void CloneTo(PropertyNames another) {
    }

    @Override
    public PropertyNames Clone() {
        PropertyNames result = new PropertyNames();
        CloneTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean EqualsByValue(PropertyNames another) {
        // With no fields to compare, any PropertyNames instance matches any other.
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here before it reaches the null check
        // below.
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof PropertyNames)) {
            return false;
        }
        return EqualsByValue(((PropertyNames)(obj)));
    }

    public static boolean equals(PropertyNames value1, PropertyNames value2) {
        // value1 must be non-null, because the instance equals is called on it.
        return value1.equals (value2);
    }

    @Override
    public int hashCode() {
        // Always 0, which keeps hashCode consistent with equals, since all instances are equal.
        return (((( 0 * 31))));
    }
    
}
