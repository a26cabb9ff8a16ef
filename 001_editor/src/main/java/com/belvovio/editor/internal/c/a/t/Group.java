package com.belvovio.editor.internal.c.a.t;

/**
 * Represents a group.
 */
public class Group {
    private GroupCriterionCollection groupCriteria;
    private int index;
    private int level;
    private boolean maintainHierarchy;
    private String name;
    private Project parentProject;
    private boolean showInMenu;
    private boolean showSummary;
    private int uid;

    /**
     * Creates a group with an empty criteria collection.
     */
    public Group() {
        setGroupCriteria(new GroupCriterionCollection(this));
    }

    /**
     * Returns collection of GroupCriterion objects.
     */
    public final GroupCriterionCollection getGroupCriteria() {
        return this.groupCriteria;
    }

    /**
     * Sets collection of GroupCriterion objects.
     */
    public final void setGroupCriteria(GroupCriterionCollection value) {
        this.groupCriteria = value;
    }

    /**
     * Returns the index position of a Group object in the
     * parent Project GroupCollection object.
     */
    public final int getIndex() {
        return this.index;
    }

    /**
     * Sets the index position of a Group object in the
     * parent Project GroupCollection object.
     */
    final void setIndex(int value) {
        this.index = value;
    }

    /**
     * Returns the level of a Group object.
     */
    final int getLevel() {
        return this.level;
    }

    /**
     * Sets the level of a Group object.
     */
    final void setLevel(int value) {
        this.level = value;
    }

    /**
     * Returns a value indicating whether the hierarchy is maintained.
     */
    public final boolean getMaintainHierarchy() {
        return this.maintainHierarchy;
    }

    /**
     * Sets a value indicating whether the hierarchy is maintained.
     */
    public final void setMaintainHierarchy(boolean value) {
        this.maintainHierarchy = value;
    }

    /**
     * Gets name of the group.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Sets name of the group.
     */
    public final void setName(String value) {
        this.name = value;
    }

    /**
     * Returns the Project object containing a Group object.
     */
    public final Project getParentProject() {
        return this.parentProject;
    }

    /**
     * Sets the Project object containing a Group object.
     */
    final void setParentProject(Project value) {
        this.parentProject = value;
    }

    /**
     * Gets a value indicating whether the group is shown in the menu.
     */
    public final boolean getShowInMenu() {
        return this.showInMenu;
    }

    /**
     * Sets a value indicating whether the group is shown in the menu.
     */
    public final void setShowInMenu(boolean value) {
        this.showInMenu = value;
    }

    /**
     * Gets a value indicating whether summary rows are shown.
     */
    public final boolean getShowSummary() {
        return this.showSummary;
    }

    /**
     * Sets a value indicating whether summary rows are shown.
     */
    public final void setShowSummary(boolean value) {
        this.showSummary = value;
    }

    /**
     * Gets group’s unique identifier.
     */
    public final int getUid() {
        return this.uid;
    }

    /**
     * Sets group’s unique identifier.
     */
    final void setUid(int value) {
        this.uid = value;
    }
}
