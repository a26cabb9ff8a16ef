package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IntegerHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Represents a single task filter in Project.
 */
public final class Filter implements Comparable<Filter> {

    private FilterCriteria criteria;

    /**
     * Get criteria of filter.
     */
    public final FilterCriteria getCriteria() {
        return criteria;
    }

    /**
     * Set criteria of filter.
     */
    public final void setCriteria(FilterCriteria value) {
        criteria = value;
    }

    private int filterType;

    /**
     * Get type of filter.
     */
    public final int getFilterType() {
        return filterType;
    }

    /**
     * Set type of filter.
     */
    final void setFilterType(int value) {
        filterType = value;
    }

    private int index;

    /**
     * Get index of filter object.
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Set index of filter object.
     */
    final void setIndex(int value) {
        index = value;
    }

    private String name;

    /**
     * Get name of filter.
     */
    public final String getName() {
        return name;
    }

    /**
     * Set name of filter.
     */
    public final void setName(String value) {
        name = value;
    }

    private Project parentProject;

    /**
     * Get project that has this object.
     */
    public final Project getParentProject() {
        return parentProject;
    }

    /**
     * Set project that has this object.
     */
    final void setParentProject(Project value) {
        parentProject = value;
    }

    private boolean showInMenu;

    /**
     * Get a value indicating whether filter should be listed in the View menu or not.
     *
     * `true` if filter should be listed in the View menu; otherwise, `false`.
     * Default value is `false`.
     */
    public final boolean getShowInMenu() {
        return showInMenu;
    }

    /**
     * Set a value indicating whether filter should be listed in the View menu or not.
     *
     * `true` if filter should be listed in the View menu; otherwise, `false`.
     * Default value is `false`.
     */
    public final void setShowInMenu(boolean value) {
        showInMenu = value;
    }

    private boolean showRelatedSummaryRows;

    /**
     * Get a value indicating whether related summary tasks are shown or not.
     *
     * `true` if related summary tasks are shown; otherwise, `false`.
     * Default value is `false`.
     */
    public final boolean getShowRelatedSummaryRows() {
        return showRelatedSummaryRows;
    }

    /**
     * Set a value indicating whether related summary tasks are shown or not.
     *
     * `true` if related summary tasks are shown; otherwise, `false`.
     * Default value is `false`.
     */
    public final void setShowRelatedSummaryRows(boolean value) {
        showRelatedSummaryRows = value;
    }

    private int uid;

    /**
     * Get a unique identifier (UID) of the filter.
     */
    public final int getUid() {
        return uid;
    }

    /**
     * Set a unique identifier (UID) of the filter.
     */
    final void setUid(int value) {
        uid = value;
    }

    /**
     * Determines the relative order of filters being compared. The comparison is made using UID.
     */
    @Override
    public final int compareTo(Filter other) {
        return other == null ? 1 : IntegerHelper.compare(getUid(), other.getUid());
    }

    public final boolean equals(Filter comparing) {
        if (ObjectHelper.referenceEquals(null, comparing))
            return false;
        if (ObjectHelper.referenceEquals(this, comparing))
            return true;
        return getUid() == comparing.getUid();
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return equals((Filter)obj);
    }

    @Override
    public int hashCode() {
        return getUid();
    }

    public static boolean op_Equality(Filter value1, Filter value2) {
        if (ObjectHelper.referenceEquals(value1, null))
            return ObjectHelper.referenceEquals(value2, null);
        // Here we rely on the typed equals(Filter)
        return value1.equals(value2);
    }

    public static boolean op_Inequality(Filter value1, Filter value2) {
        return !op_Equality(value1, value2);
    }

    public static boolean op_LessThan(Filter value1, Filter value2) {
        return (value1.getUid() < value2.getUid());
    }

    public static boolean op_LessThanOrEqual(Filter value1, Filter value2) {
        return (value1.getUid() <= value2.getUid());
    }

    public static boolean op_GreaterThan(Filter value1, Filter value2) {
        return (value1.getUid() > value2.getUid());
    }

    public static boolean op_GreaterThanOrEqual(Filter value1, Filter value2) {
        return (value1.getUid() >= value2.getUid());
    }
}
