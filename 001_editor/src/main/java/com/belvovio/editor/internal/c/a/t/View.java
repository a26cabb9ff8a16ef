/*
 * Describes one view of a project: its name, uid, screen, layout, page info, visual object
 * placements, and the table, filter and group it shows. Table, filter and group are each kept as a
 * name plus a cached object. The object is resolved by name through the parent project on the
 * first get, so the parent project must be set before those getters run with a non-empty name.
 * Equality, hashing, ordering and the op_ comparison helpers all rest on uid alone.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Ints;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Represents a view displayed in Microsoft Project.
 */
public class View implements Comparable<View> {
    private LayoutInfo layout;

    final LayoutInfo getLayout() {
        return layout;
    }

    final void setLayout(LayoutInfo value) {
        layout = value;
    }

    private short displayOrder;

    final short getDisplayOrder() {
        return displayOrder;
    }

    final void setDisplayOrder(short value) {
        displayOrder = value;
    }

    private String filterName;

    final String getFilterName() {
        return filterName;
    }

    final void setFilterName(String value) {
        filterName = value;
    }

    private String groupName;

    final String getGroupName() {
        return groupName;
    }

    final void setGroupName(String value) {
        groupName = value;
    }

    private String tableName = StringFormatter.empty;

    final String getTableName() {
        return tableName;
    }

    final void setTableName(String value) {
        // Clears the cached table only when the name actually changes, which forces getTable to
        // look it up again under the new name; setting the same name keeps the resolved object.
        if (!StringFormatter.areEqual(value, tableName)) {
            tableName = value;
            table = null;
        }
    }

    private Filter filter;

    /**
     * Gets or sets filter of this view.
     */
    public final Filter getFilter() {
        // Looks the filter up by name only while nothing is cached. An empty or null name returns
        // null without touching the parent project, and a lookup that finds nothing is repeated on
        // every call.
        if (filter == null && !StringFormatter.isNullOrEmpty(getFilterName())) {
            this.filter = getParentProject().findFilter(getFilterName());
        }

        return filter;
    }

    public final void setFilter(Filter value) {
        filter = value;
        // A null filter sets the name to empty, so later gets return null instead of searching.
        setFilterName((value != null) ? value.getName() : StringFormatter.empty);
    }

    private Group group;

    /**
     * Gets or sets group of this view
     */
    public final Group getGroup() {
        if (group == null && !StringFormatter.isNullOrEmpty(getGroupName())) {
            this.group = getParentProject().findGroup(getGroupName());
        }

        return group;
    }

    public final void setGroup(Group value) {
        group = value;

        setGroupName((value != null) ? value.getName() : StringFormatter.empty);
    }

    private Guid2 data = new Guid2();

    final Guid2 getData() {
        return data.copy();
    }

    final void setData(Guid2 value) {
        data = value.copy();
    }

    public final boolean getHighlightFilter() {
        return highlightFilter;
    }

    public final void setHighlightFilter(boolean value) {
        highlightFilter = value;
    }

    private boolean highlightFilter;

    /**
     * Gets or sets name of the view.
     */
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private String name;

    /**
     * Gets page information needed to print this view.
     */
    public final PageInfo getPageInfo() {
        return pageInfo;
    }

    private final PageInfo pageInfo = new PageInfo();

    private Project parentProject;

    public final Project getParentProject() {
        return parentProject;
    }

    final void setParentProject(Project value) {
        parentProject = value;
    }

    private int screen;

    public final int getScreen() {
        return screen;
    }

    final void setScreen(int value) {
        screen = value;
    }

    private boolean showInMenu;

    /**
     * Indicates if the view is displayed in the menu.
     */
    public final boolean getShowInMenu() {
        return showInMenu;
    }

    /**
     * Indicates if the view is displayed in the menu.
     */
    public final void setShowInMenu(boolean value) {
        showInMenu = value;
    }

    private Table table;

    /**
     * Gets or sets table of this view.
     */
    public final Table getTable() {
        if (table == null && !StringFormatter.isNullOrEmpty(tableName)) {
            // The search uses both tableName and the view type from getType.
            this.table = getParentProject().getTables().findTable(tableName, getType());
        }

        return table;
    }

    public final void setTable(Table value) {
        table = value;
        // Writes tableName directly rather than through setTableName, which would clear the table
        // just assigned whenever the name differs.
        tableName = (value != null) ? value.getName() : StringFormatter.empty;
    }

    private int type;

    /**
     * Gets the view type.
     */
    public final int getType() {
        return type;
    }

    final void setType(int value) {
        type = value;
    }

    private int uid;

    public final int getUid() {
        return uid;
    }

    final List<VisualObjectPlacement> getPlacementList() {
        return placements;
    }

    private void setPlacementList(List<VisualObjectPlacement> value) {
        placements = value;
    }

    private List<VisualObjectPlacement> placements;

    /**
     * Gets collection of visual objects on this view.
     */
    public final java.util.List<VisualObjectPlacement> getVisualObjectsPlacements() {
        // Returns the internal placement list itself, not a copy, so changes made through it alter
        // this view.
        return getPlacementList();
    }

    View(int uid) {
        // Runs the no-argument constructor first, so the empty filter and group names and the
        // empty placement list are in place before uid is stored.
        this();
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        View other = (TypeResolver.asType(obj, View.class));
        // Two views with the same uid are equal whatever their other fields hold.
        return other != null && Ints.areEqual(other.getUid(), getUid());
    }

    public static boolean op_Equality(View a, View b) {
        // Two nulls are equal, a null first argument against a non-null second is unequal, and
        // otherwise equals decides.
        return ObjectHelper.referenceEquals(a, null) ? ObjectHelper.referenceEquals(b, null) : a.equals(b);
    }

    public static boolean op_GreaterThan(View a, View b) {
        // Compares uid only; for uids 3 and 7, op_GreaterThan gives false and op_LessThan gives
        // true.
        return a.uid > b.uid;
    }

    public static boolean op_GreaterThanOrEqual(View a, View b) {
        return a.uid >= b.uid;
    }

    public static boolean op_Inequality(View a, View b) {
        return !View.op_Equality(a, b);
    }

    public static boolean op_LessThan(View a, View b) {
        return a.uid < b.uid;
    }

    public static boolean op_LessThanOrEqual(View a, View b) {
        return a.uid <= b.uid;
    }

    @Override
    public int hashCode() {
        // Using uid keeps hashCode consistent with equals, which also compares uid only.
        return uid;
    }

    public View() {
        setFilterName(StringFormatter.empty);

        setGroupName(StringFormatter.empty);

        setPlacementList(new List<VisualObjectPlacement>(0));
    }

    @Override
    public final int compareTo(View value) {
        // A null argument sorts after this view, since -1 places this view first.
        if (value == null) {
            return -1;
        }
        return Ints.compare(getUid(), value.getUid());
    }

    public static View forViewScreen(int screen) {
        // The result keeps uid 0 and has no parent project, so table, filter and group lookups
        // work on it only while their names stay empty.
        View result = new View();
        result.setScreen(screen);
        return result;
    }
}
