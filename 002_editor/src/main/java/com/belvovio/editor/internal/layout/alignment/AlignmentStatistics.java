/*
 * Holds eight integer counters, named for shared edges, shared centres and intersections, and
 * works out from them whether a left, right or horizontal centre position is unique. Each counter
 * can be reached in three ways: as a public field, through a typed get/set pair, and by string
 * name through the dynamic property and method hooks inherited from DynamicObject. Each name-based
 * hook tries its own switch first and passes any other name, or null, to the base class. reset,
 * which is also reachable by the name dropStatistic, zeroes every counter so an instance can be
 * reused.
 */
package com.belvovio.editor.internal.layout.alignment;

import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BoundMethod;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Conversions;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.SkipInitMarker;

public class AlignmentStatistics extends DynamicObject {
    /**
     * Nothing in this class keeps the counters non-negative or consistent with each other. Any int
     * value, including a negative one set by name, is stored as given.
     */
    public int sameLeftCount;
    public int sameRightCount;
    public int sameBottomCount;
    public int sameTopCount;
    public int sameCenterXCount;
    public int sameCenterYCount;
    /**
     * The two intersection counters have accessors named IntersectedByXCount and
     * IntersectedByYCount. None of the hasUnique tests reads them.
     */
    public int intersectedByX;
    public int intersectedByY;

    /**
     * Runs initialize, which zeroes every counter. For a new object this gives the same result as
     * Java's default zero for int fields.
     */
    public AlignmentStatistics() {
        initialize(this);
    }

    /**
     * Skips initialize and never reads the marker. The counters still start at zero, because Java
     * zeroes int fields before any constructor body runs.
     */
    public AlignmentStatistics(SkipInitMarker marker) {
    }

    /**
     * Protected and static, so a subclass constructor can run the same setup on its own instance.
     * It writes the same eight fields that reset writes, in a different order.
     */
    protected static void initialize(AlignmentStatistics alignmentStatistics) {
        alignmentStatistics.intersectedByX = 0;
        alignmentStatistics.intersectedByY = 0;
        alignmentStatistics.sameCenterXCount = 0;
        alignmentStatistics.sameCenterYCount = 0;
        alignmentStatistics.sameLeftCount = 0;
        alignmentStatistics.sameRightCount = 0;
        alignmentStatistics.sameBottomCount = 0;
        alignmentStatistics.sameTopCount = 0;
    }

    /**
     * The name dropStatistic in invokeMethod routes here and then returns null. No getter or
     * setter call is involved, so subclass overrides of the setters are bypassed.
     */
    public void reset() {
        this.sameLeftCount = 0;
        this.sameRightCount = 0;
        this.sameBottomCount = 0;
        this.sameTopCount = 0;
        this.sameCenterXCount = 0;
        this.sameCenterYCount = 0;
        this.intersectedByX = 0;
        this.intersectedByY = 0;
    }

    /**
     * True only when the left, right and centre-X counts are all zero. A single shared edge, for
     * example left 0, right 1, centre 0, makes it false. The Y counts and intersection counts are
     * not consulted.
     */
    public boolean hasUniquePositionByX() {
        return getALikeLeftCount() == 0 && getALikeRightCount() == 0 && getALikeCenterXCount() == 0;
    }

    /**
     * Each single-edge test reads its count through the getter rather than the field. A subclass
     * that overrides a getter therefore changes these answers as well.
     */
    public boolean hasUniqueLeft() {
        return getALikeLeftCount() == 0;
    }

    public boolean hasUniqueCenter() {
        return getALikeCenterXCount() == 0;
    }

    public boolean hasUniqueRight() {
        return getALikeRightCount() == 0;
    }

    /**
     * Uses a strict comparison on the fields directly. Right 3 against left 1 gives true, while a
     * tie such as 2 against 2 gives false. Also exposed by name as couldHaveRightAlighment.
     */
    public boolean couldHaveRightAlignment() {
        return this.sameRightCount > this.sameLeftCount;
    }

    public int getALikeTopCount() {
        return this.sameTopCount;
    }

    /**
     * Every setter returns the value it stored, so it can be used as an expression. invokeMethod
     * boxes that return value as an Integer for the caller.
     */
    public int setALikeTopCount(int count) {
        this.sameTopCount = count;
        return count;
    }

    public int getALikeBottomCount() {
        return this.sameBottomCount;
    }

    public int setALikeBottomCount(int count) {
        this.sameBottomCount = count;
        return count;
    }

    public int getALikeLeftCount() {
        return this.sameLeftCount;
    }

    public int setALikeLeftCount(int count) {
        this.sameLeftCount = count;
        return count;
    }

    public int getALikeRightCount() {
        return this.sameRightCount;
    }

    public int setALikeRightCount(int count) {
        this.sameRightCount = count;
        return count;
    }

    public int getALikeCenterXCount() {
        return this.sameCenterXCount;
    }

    public int setALikeCenterXCount(int count) {
        this.sameCenterXCount = count;
        return count;
    }

    public int getALikeCenterYCount() {
        return this.sameCenterYCount;
    }

    public int setALikeCenterYCount(int count) {
        this.sameCenterYCount = count;
        return count;
    }

    public int getIntersectedByXCount() {
        return this.intersectedByX;
    }

    public int setIntersectedByXCount(int count) {
        this.intersectedByX = count;
        return count;
    }

    public int getIntersectedByYCount() {
        return this.intersectedByY;
    }

    public int setIntersectedByYCount(int count) {
        this.intersectedByY = count;
        return count;
    }

    /**
     * Builds a one-line dump of all eight counters, top and bottom first. Each value is preceded
     * by its field name, and entries are separated by vertical bars. The dump is also reachable by
     * name through invokeMethod and as a bound method from getProperty.
     */
    @Override
    public String toString() {
        return "sameTopCount " + this.sameTopCount + "| sameBottomCount" + this.sameBottomCount + "| sameRightCount " + this.sameRightCount + "| sameLeftCount " + this.sameLeftCount + "| sameCenterXCount " + this.sameCenterXCount + "| sameCenterYCount " + this.sameCenterYCount + "| intersectedByX " + this.intersectedByX + "| intersectedByY " + this.intersectedByY;
    }

    // Sets a numeric property by name; unknown names go to the base class.
    @Override
    public double setNumberProperty(String name, double value, boolean option) {
        // A null name skips the switch and goes straight to the base class.
        if (name != null) {
            // Two spellings reach each counter. The field name, such as sameLeftCount, writes the
            // field directly. The accessor name, such as ALikeLeftCount, goes through the setter,
            // so a subclass override of a setter only sees the second form.
            switch (name) {
                case "ALikeBottomCount":
                    // The (int) cast truncates toward zero and clamps out-of-range values: 2.9
                    // stores 2, -2.9 stores -2, NaN stores 0, and 1e10 stores Integer.MAX_VALUE.
                    setALikeBottomCount((int) value);
                    // Returns the original double, not the stored int. Setting 2.9 returns 2.9
                    // while the field holds 2.
                    return value;
                case "sameCenterXCount":
                    this.sameCenterXCount = (int) value;
                    return value;
                case "sameLeftCount":
                    this.sameLeftCount = (int) value;
                    return value;
                case "sameCenterYCount":
                    this.sameCenterYCount = (int) value;
                    return value;
                case "sameBottomCount":
                    this.sameBottomCount = (int) value;
                    return value;
                case "ALikeRightCount":
                    setALikeRightCount((int) value);
                    return value;
                case "ALikeLeftCount":
                    setALikeLeftCount((int) value);
                    return value;
                case "ALikeCenterXCount":
                    setALikeCenterXCount((int) value);
                    return value;
                case "ALikeCenterYCount":
                    setALikeCenterYCount((int) value);
                    return value;
                case "intersectedByX":
                    this.intersectedByX = (int) value;
                    return value;
                case "intersectedByY":
                    this.intersectedByY = (int) value;
                    return value;
                case "sameRightCount":
                    this.sameRightCount = (int) value;
                    return value;
                case "sameTopCount":
                    this.sameTopCount = (int) value;
                    return value;
                case "ALikeTopCount":
                    setALikeTopCount((int) value);
                    return value;
                case "IntersectedByXCount":
                    setIntersectedByXCount((int) value);
                    return value;
                case "IntersectedByYCount":
                    setIntersectedByYCount((int) value);
                    return value;
                // The HasUnique names are not settable here, so they fall through to the base
                // class like any unknown name.
                default:
                    break;
            }
        }
        return super.setNumberProperty(name, value, option);
    }

    // Sets a property by name from an arbitrary value; unknown names go to the base class.
    @Override
    public Object setProperty(String name, Object value, boolean option) {
        if (name != null) {
            switch (name) {
                case "ALikeBottomCount":
                    // Every case delegates the conversion to int to Conversions.toInt. The caller
                    // gets back the value object it passed in, not the converted int.
                    setALikeBottomCount(Conversions.toInt(value));
                    return value;
                case "sameCenterXCount":
                    this.sameCenterXCount = Conversions.toInt(value);
                    return value;
                case "sameLeftCount":
                    this.sameLeftCount = Conversions.toInt(value);
                    return value;
                case "sameCenterYCount":
                    this.sameCenterYCount = Conversions.toInt(value);
                    return value;
                case "sameBottomCount":
                    this.sameBottomCount = Conversions.toInt(value);
                    return value;
                case "ALikeRightCount":
                    setALikeRightCount(Conversions.toInt(value));
                    return value;
                case "ALikeLeftCount":
                    setALikeLeftCount(Conversions.toInt(value));
                    return value;
                case "ALikeCenterXCount":
                    setALikeCenterXCount(Conversions.toInt(value));
                    return value;
                case "ALikeCenterYCount":
                    setALikeCenterYCount(Conversions.toInt(value));
                    return value;
                case "intersectedByX":
                    this.intersectedByX = Conversions.toInt(value);
                    return value;
                case "intersectedByY":
                    this.intersectedByY = Conversions.toInt(value);
                    return value;
                case "sameRightCount":
                    this.sameRightCount = Conversions.toInt(value);
                    return value;
                case "sameTopCount":
                    this.sameTopCount = Conversions.toInt(value);
                    return value;
                case "ALikeTopCount":
                    setALikeTopCount(Conversions.toInt(value));
                    return value;
                case "IntersectedByXCount":
                    setIntersectedByXCount(Conversions.toInt(value));
                    return value;
                case "IntersectedByYCount":
                    setIntersectedByYCount(Conversions.toInt(value));
                    return value;
                // Read-only names such as HasUniqueLeft, and every get_ or set_ method name, are
                // not handled here and reach the base class.
                default:
                    break;
            }
        }
        return super.setProperty(name, value, option);
    }

    // Gets a property by name; method names yield a bound method, unknown names go to the base class.
    @Override
    public Object getProperty(String name, boolean option, boolean secondOption, boolean thirdOption) {
        if (name != null) {
            // Three kinds of name are answered. Counter names return a boxed Integer. HasUnique
            // names return a Boolean computed at the time of the read. Method names (the get_ and
            // set_ names, toString, dropStatistic and couldHaveRightAlighment) return a
            // BoundMethod that carries this object and the name.
            switch (name) {
                case "get_HasUniqueCenter":
                    // Each BoundMethod name must match an invokeMethod case exactly. Otherwise
                    // calling the bound method would reach the base class instead of this object's
                    // code.
                    return new BoundMethod(this, "get_HasUniqueCenter");
                case "ALikeBottomCount":
                    return Integer.valueOf(getALikeBottomCount());
                case "toString":
                    return new BoundMethod(this, "toString");
                case "sameCenterXCount":
                    return Integer.valueOf(this.sameCenterXCount);
                case "sameLeftCount":
                    return Integer.valueOf(this.sameLeftCount);
                case "sameCenterYCount":
                    return Integer.valueOf(this.sameCenterYCount);
                case "set_ALikeBottomCount":
                    return new BoundMethod(this, "set_ALikeBottomCount");
                case "get_HasUniqueRight":
                    return new BoundMethod(this, "get_HasUniqueRight");
                case "sameBottomCount":
                    return Integer.valueOf(this.sameBottomCount);
                case "ALikeRightCount":
                    return Integer.valueOf(getALikeRightCount());
                case "ALikeLeftCount":
                    return Integer.valueOf(getALikeLeftCount());
                case "ALikeCenterXCount":
                    return Integer.valueOf(getALikeCenterXCount());
                case "ALikeCenterYCount":
                    return Integer.valueOf(getALikeCenterYCount());
                case "get_ALikeBottomCount":
                    return new BoundMethod(this, "get_ALikeBottomCount");
                case "get_IntersectedByXCount":
                    return new BoundMethod(this, "get_IntersectedByXCount");
                case "get_IntersectedByYCount":
                    return new BoundMethod(this, "get_IntersectedByYCount");
                case "intersectedByX":
                    return Integer.valueOf(this.intersectedByX);
                case "intersectedByY":
                    return Integer.valueOf(this.intersectedByY);
                // Recomputed on every read from the current centre-X count, so it reflects any
                // setter call made after the object was created.
                case "HasUniqueCenter":
                    return Boolean.valueOf(hasUniqueCenter());
                case "set_ALikeRightCount":
                    return new BoundMethod(this, "set_ALikeRightCount");
                case "sameRightCount":
                    return Integer.valueOf(this.sameRightCount);
                // dropStatistic has no value form. Only this bound method exposes reset by name.
                case "dropStatistic":
                    return new BoundMethod(this, "dropStatistic");
                case "HasUniquePositionByX":
                    return Boolean.valueOf(hasUniquePositionByX());
                case "set_ALikeCenterXCount":
                    return new BoundMethod(this, "set_ALikeCenterXCount");
                case "set_ALikeCenterYCount":
                    return new BoundMethod(this, "set_ALikeCenterYCount");
                case "set_ALikeTopCount":
                    return new BoundMethod(this, "set_ALikeTopCount");
                case "sameTopCount":
                    return Integer.valueOf(this.sameTopCount);
                case "get_ALikeLeftCount":
                    return new BoundMethod(this, "get_ALikeLeftCount");
                case "get_ALikeTopCount":
                    return new BoundMethod(this, "get_ALikeTopCount");
                case "HasUniqueRight":
                    return Boolean.valueOf(hasUniqueRight());
                case "ALikeTopCount":
                    return Integer.valueOf(getALikeTopCount());
                case "get_HasUniquePositionByX":
                    return new BoundMethod(this, "get_HasUniquePositionByX");
                case "get_ALikeRightCount":
                    return new BoundMethod(this, "get_ALikeRightCount");
                case "IntersectedByXCount":
                    return Integer.valueOf(getIntersectedByXCount());
                case "IntersectedByYCount":
                    return Integer.valueOf(getIntersectedByYCount());
                case "set_IntersectedByXCount":
                    return new BoundMethod(this, "set_IntersectedByXCount");
                case "set_IntersectedByYCount":
                    return new BoundMethod(this, "set_IntersectedByYCount");
                // This name string is matched verbatim here and in invokeMethod. It is the only
                // name that reaches couldHaveRightAlignment.
                case "couldHaveRightAlighment":
                    return new BoundMethod(this, "couldHaveRightAlighment");
                case "get_HasUniqueLeft":
                    return new BoundMethod(this, "get_HasUniqueLeft");
                case "get_ALikeCenterXCount":
                    return new BoundMethod(this, "get_ALikeCenterXCount");
                case "get_ALikeCenterYCount":
                    return new BoundMethod(this, "get_ALikeCenterYCount");
                case "HasUniqueLeft":
                    return Boolean.valueOf(hasUniqueLeft());
                case "set_ALikeLeftCount":
                    return new BoundMethod(this, "set_ALikeLeftCount");
                default:
                    break;
            }
        }
        return super.getProperty(name, option, secondOption, thirdOption);
    }

    // Gets a numeric property by name; unknown names go to the base class.
    @Override
    public double getNumberProperty(String name, boolean option, boolean secondOption) {
        // Only the sixteen counter names are numeric: eight field names and eight accessor names.
        // The Boolean HasUnique names are absent, so they reach the base class. Each int widens to
        // double exactly.
        if (name != null) {
            switch (name) {
                case "ALikeBottomCount":
                    return getALikeBottomCount();
                case "sameCenterXCount":
                    return this.sameCenterXCount;
                case "sameLeftCount":
                    return this.sameLeftCount;
                case "sameCenterYCount":
                    return this.sameCenterYCount;
                case "sameBottomCount":
                    return this.sameBottomCount;
                case "ALikeRightCount":
                    return getALikeRightCount();
                case "ALikeLeftCount":
                    return getALikeLeftCount();
                case "ALikeCenterXCount":
                    return getALikeCenterXCount();
                case "ALikeCenterYCount":
                    return getALikeCenterYCount();
                case "intersectedByX":
                    return this.intersectedByX;
                case "intersectedByY":
                    return this.intersectedByY;
                case "sameRightCount":
                    return this.sameRightCount;
                case "sameTopCount":
                    return this.sameTopCount;
                case "ALikeTopCount":
                    return getALikeTopCount();
                case "IntersectedByXCount":
                    return getIntersectedByXCount();
                case "IntersectedByYCount":
                    return getIntersectedByYCount();
                default:
                    break;
            }
        }
        return super.getNumberProperty(name, option, secondOption);
    }

    // Invokes a method by name; unknown names go to the base class.
    @Override
    public Object invokeMethod(String name, Object[] arguments) {
        if (name != null) {
            // get_ names ignore the arguments array. set_ names read only arguments[0], so the
            // array must be non-null and hold at least one element, or Java throws. Extra elements
            // are ignored.
            switch (name) {
                case "get_HasUniqueCenter":
                    return Boolean.valueOf(hasUniqueCenter());
                case "toString":
                    return toString();
                case "set_ALikeBottomCount":
                    // Returns the stored int boxed, not the argument object. For example,
                    // set_ALikeBottomCount with argument 4 returns Integer 4.
                    return Integer.valueOf(setALikeBottomCount(Conversions.toInt(arguments[0])));
                case "get_HasUniqueRight":
                    return Boolean.valueOf(hasUniqueRight());
                case "get_ALikeBottomCount":
                    return Integer.valueOf(getALikeBottomCount());
                case "get_IntersectedByXCount":
                    return Integer.valueOf(getIntersectedByXCount());
                case "get_IntersectedByYCount":
                    return Integer.valueOf(getIntersectedByYCount());
                case "set_ALikeRightCount":
                    return Integer.valueOf(setALikeRightCount(Conversions.toInt(arguments[0])));
                // Zeroes all eight counters and returns null, because reset produces no value.
                case "dropStatistic":
                    reset();
                    return null;
                case "set_ALikeCenterXCount":
                    return Integer.valueOf(setALikeCenterXCount(Conversions.toInt(arguments[0])));
                case "set_ALikeCenterYCount":
                    return Integer.valueOf(setALikeCenterYCount(Conversions.toInt(arguments[0])));
                case "set_ALikeTopCount":
                    return Integer.valueOf(setALikeTopCount(Conversions.toInt(arguments[0])));
                case "get_ALikeLeftCount":
                    return Integer.valueOf(getALikeLeftCount());
                case "get_ALikeTopCount":
                    return Integer.valueOf(getALikeTopCount());
                case "get_HasUniquePositionByX":
                    return Boolean.valueOf(hasUniquePositionByX());
                case "get_ALikeRightCount":
                    return Integer.valueOf(getALikeRightCount());
                case "set_IntersectedByXCount":
                    return Integer.valueOf(setIntersectedByXCount(Conversions.toInt(arguments[0])));
                case "set_IntersectedByYCount":
                    return Integer.valueOf(setIntersectedByYCount(Conversions.toInt(arguments[0])));
                // Matches the name string that getProperty wraps in a BoundMethod, so a bound call
                // lands here.
                case "couldHaveRightAlighment":
                    return Boolean.valueOf(couldHaveRightAlignment());
                case "get_HasUniqueLeft":
                    return Boolean.valueOf(hasUniqueLeft());
                case "get_ALikeCenterXCount":
                    return Integer.valueOf(getALikeCenterXCount());
                case "get_ALikeCenterYCount":
                    return Integer.valueOf(getALikeCenterYCount());
                case "set_ALikeLeftCount":
                    return Integer.valueOf(setALikeLeftCount(Conversions.toInt(arguments[0])));
                default:
                    break;
            }
        }
        return super.invokeMethod(name, arguments);
    }

    @Override
    public void collectPropertyNames(ItemList<String> names) {
        names.add("intersectedByY");
        names.add("intersectedByX");
        names.add("sameCenterYCount");
        names.add("sameCenterXCount");
        names.add("sameLeftCount");
        names.add("sameRightCount");
        names.add("sameBottomCount");
        names.add("sameTopCount");
        names.add("HasUniquePositionByX");
        names.add("HasUniqueRight");
        names.add("HasUniqueLeft");
        names.add("HasUniqueCenter");
        names.add("IntersectedByYCount");
        names.add("IntersectedByXCount");
        names.add("ALikeCenterYCount");
        names.add("ALikeCenterXCount");
        names.add("ALikeRightCount");
        names.add("ALikeLeftCount");
        names.add("ALikeBottomCount");
        names.add("ALikeTopCount");
        super.collectPropertyNames(names);
    }
}
