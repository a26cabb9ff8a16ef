/*
 * Static checks for ported NUnit tests, each of which calls fail and so throws AssertionError when
 * its condition does not hold. Equality checks go through valuesEqual, which compares boxed
 * numbers by value and recurses into arrays and collections. Failure text is built with show,
 * which quotes strings, and describe, which fills "{n}" placeholders in an optional caller message
 * and puts it before the detail line.
 */
package com.belvovio.editor.internal.c.a.ms.NUnit.Framework;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * The NUnit Assert checks of the ported tests; a failed check throws AssertionError.
 */
public final class msAssert {

    /**
     * Only static members are used, so no instance is ever made.
     */
    private msAssert() {
    }

    public static void areEqual(Object expected, Object actual) {
        // A null message makes describe return the detail line alone.
        areEqual(expected, actual, null);
    }

    /**
     * NUnit equality: numbers compare by value whatever their boxed types, arrays and
     * collections element by element, anything else with equals.
     */
    public static void areEqual(Object expected, Object actual, String message, Object... args) {
        // areEqual(3, 3L) passes because both are integral and compare as 3L == 3L; areEqual(3,
        // 3.0) passes through doubleValue.
        if (!valuesEqual(expected, actual)) {
            fail(describe(message, args, "Expected: " + show(expected) + " But was: " + show(actual)));
        }
    }

    public static void areEqual(double expected, double actual, double delta) {
        // A NaN expected passes only on a NaN actual. Expected 1.0, actual 1.05 and delta 0.1 give
        // a gap of 0.05, within tolerance. A negative delta counts by its absolute value.
        if (Double.isNaN(expected) ? !Double.isNaN(actual) : Math.abs(expected - actual) > Math.abs(delta)) {
            fail("Expected: " + expected + " +/- " + delta + " But was: " + actual);
        }
    }

    public static void areNotEqual(Object expected, Object actual) {
        if (valuesEqual(expected, actual)) {
            fail("Expected: not equal to " + show(expected) + " But was: " + show(actual));
        }
    }

    public static void areSame(Object expected, Object actual) {
        // Compares references only, so two distinct objects that are equal by equals still fail.
        if (expected != actual) {
            fail("Expected: same as " + show(expected) + " But was: " + show(actual));
        }
    }

    public static void areNotSame(Object expected, Object actual) {
        if (expected == actual) {
            fail("Expected: not same as " + show(expected) + " But was: " + show(actual));
        }
    }

    public static void isTrue(boolean condition) {
        isTrue(condition, null);
    }

    public static void isTrue(boolean condition, String message, Object... args) {
        if (!condition) {
            fail(describe(message, args, "Expected: True But was: False"));
        }
    }

    public static void assertTrue(boolean condition) {
        // Alias of isTrue with no message.
        isTrue(condition, null);
    }

    public static void isFalse(boolean condition) {
        isFalse(condition, null);
    }

    public static void isFalse(boolean condition, String message, Object... args) {
        if (condition) {
            fail(describe(message, args, "Expected: False But was: True"));
        }
    }

    public static void assertFalse(boolean condition) {
        isFalse(condition, null);
    }

    public static void isNull(Object value) {
        isNull(value, null);
    }

    public static void isNull(Object value, String message, Object... args) {
        if (value != null) {
            fail(describe(message, args, "Expected: null But was: " + show(value)));
        }
    }

    public static void isNotNull(Object value) {
        isNotNull(value, null);
    }

    public static void isNotNull(Object value, String message, Object... args) {
        if (value == null) {
            fail(describe(message, args, "Expected: not null But was: null"));
        }
    }

    public static void notNull(Object value) {
        isNotNull(value, null);
    }

    public static void isInstanceOf(Class<?> expected, Object actual) {
        // isInstance is false for null, so a null actual always fails; subclasses of expected pass
        // here, unlike in throws_.
        if (!expected.isInstance(actual)) {
            fail("Expected: instance of <" + expected.getName() + "> But was: "
                    + (actual == null ? "null" : "<" + actual.getClass().getName() + ">"));
        }
    }

    /**
     * A string, collection, map, array or other iterable with at least one element.
     */
    public static void isNotEmpty(Object value) {
        // A null or unsupported value makes isEmptyValue throw IllegalArgumentException instead of
        // failing the assertion.
        if (isEmptyValue(value)) {
            fail("Expected: not <empty> But was: " + show(value));
        }
    }

    public static void isEmpty(Object value) {
        if (!isEmptyValue(value)) {
            fail("Expected: <empty> But was: " + show(value));
        }
    }

    public static void greater(long arg1, long arg2) {
        if (arg1 <= arg2) {
            fail("Expected: greater than " + arg2 + " But was: " + arg1);
        }
    }

    public static void greater(double arg1, double arg2) {
        // Written as a negated comparison so that NaN on either side fails.
        if (!(arg1 > arg2)) {
            fail("Expected: greater than " + arg2 + " But was: " + arg1);
        }
    }

    public static void greaterOrEqual(long arg1, long arg2) {
        if (arg1 < arg2) {
            fail("Expected: greater than or equal to " + arg2 + " But was: " + arg1);
        }
    }

    public static void greaterOrEqual(double arg1, double arg2) {
        if (!(arg1 >= arg2)) {
            fail("Expected: greater than or equal to " + arg2 + " But was: " + arg1);
        }
    }

    public static void less(long arg1, long arg2) {
        if (arg1 >= arg2) {
            fail("Expected: less than " + arg2 + " But was: " + arg1);
        }
    }

    public static void less(double arg1, double arg2) {
        if (!(arg1 < arg2)) {
            fail("Expected: less than " + arg2 + " But was: " + arg1);
        }
    }

    /**
     * Runs the code and returns the exception it throws, which must be of exactly the expected type.
     */
    public static <T extends Throwable> T throws_(Class<T> expected, TestDelegate code) {
        try {
            code.invoke();
        } catch (Throwable e) {
            // The class must match exactly; a subclass of expected is reported as the wrong type,
            // with the thrown exception kept as the cause.
            if (e.getClass() == expected) {
                return expected.cast(e);
            }
            throw new AssertionError("Expected: <" + expected.getName() + "> But was: <" + e.getClass().getName() + ">", e);
        }
        // Reached only when the code returned normally; fail always throws, so the return below
        // never runs and is there for the compiler.
        fail("Expected: <" + expected.getName() + "> But was: no exception thrown");
        return null;
    }

    public static void doesNotThrow(TestDelegate code) {
        try {
            code.invoke();
        } catch (Throwable e) {
            throw new AssertionError("Expected: No Exception to be thrown But was: <" + e.getClass().getName() + ">", e);
        }
    }

    public static void fail() {
        fail(null);
    }

    public static void fail(String message) {
        // A null message becomes an empty string, so the AssertionError always carries non-null
        // text.
        throw new AssertionError(message == null ? "" : message);
    }

    private static boolean valuesEqual(Object expected, Object actual) {
        // Also covers both being null.
        if (expected == actual) {
            return true;
        }
        if (expected == null || actual == null) {
            return false;
        }
        // If either side is Double, Float or BigDecimal, both compare as doubles, with NaN
        // matching NaN unlike ==; otherwise both compare as longs.
        if (expected instanceof Number && actual instanceof Number) {
            Number x = (Number) expected, y = (Number) actual;
            if (isFloating(x) || isFloating(y)) {
                return x.doubleValue() == y.doubleValue()
                        || (Double.isNaN(x.doubleValue()) && Double.isNaN(y.doubleValue()));
            }
            return x.longValue() == y.longValue();
        }
        // Elements are boxed by Array.get and compared recursively, so an int[] {1} equals a
        // long[] {1}.
        if (expected.getClass().isArray() && actual.getClass().isArray()) {
            int n = Array.getLength(expected);
            if (n != Array.getLength(actual)) {
                return false;
            }
            for (int i = 0; i < n; i++) {
                if (!valuesEqual(Array.get(expected, i), Array.get(actual, i))) {
                    return false;
                }
            }
            return true;
        }
        // Elements are compared pairwise in iteration order; the equal-size check ensures j has an
        // element for every i.next().
        if (expected instanceof Collection && actual instanceof Collection) {
            Collection<?> a = (Collection<?>) expected, b = (Collection<?>) actual;
            if (a.size() != b.size()) {
                return false;
            }
            Iterator<?> i = a.iterator(), j = b.iterator();
            while (i.hasNext()) {
                if (!valuesEqual(i.next(), j.next())) {
                    return false;
                }
            }
            return true;
        }
        // Mixed shapes, such as an array against a collection, fall through to equals.
        return expected.equals(actual);
    }

    private static boolean isFloating(Number n) {
        // BigDecimal counts as floating, so it is compared through doubleValue.
        return n instanceof Double || n instanceof Float || n instanceof java.math.BigDecimal;
    }

    private static boolean isEmptyValue(Object value) {
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        // Collection is tested before the general Iterable case; null passes every instanceof test
        // and reaches the throw.
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value != null && value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        if (value instanceof Iterable) {
            // Takes a fresh iterator and asks only whether it has a first element.
            return !((Iterable<?>) value).iterator().hasNext();
        }
        throw new IllegalArgumentException("The actual value must be a string or a collection");
    }

    private static String show(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof CharSequence) {
            // Quotes let a failure message tell the string "1" from the number 1.
            return "\"" + value + "\"";
        }
        return String.valueOf(value);
    }

    private static String describe(String message, Object[] args, String detail) {
        // A null or empty message ignores args and yields only the detail.
        if (message == null || message.isEmpty()) {
            return detail;
        }
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                // Placeholders are replaced by index: "got {0}" with args {5} becomes "got 5",
                // then a newline and the detail. A placeholder with no matching argument stays as
                // written.
                message = message.replace("{" + i + "}", String.valueOf(args[i]));
            }
        }
        return message + "\n" + detail;
    }
}
