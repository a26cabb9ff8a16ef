/*
 * Metadata for one project: name, description, id, created, saved and published dates, checked-out
 * state and a SharePoint task list flag. Public code can only read it, because every setter is
 * package-private. Dates and the id are kept as internal DateTime and Guid2 values that go in and
 * out through copy(), and the public getters convert them to Date and UUID.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import java.util.Date;
import java.util.UUID;

public final class ProjectInfo {
    /**
     * The date and id fields start as default instances, so their getters work before any setter
     * runs; name and description start null.
     */
    private com.belvovio.editor.internal.c.a.e.system.DateTime createdDate = new com.belvovio.editor.internal.c.a.e.system.DateTime();
    private String description;
    private Guid2 id = new Guid2();
    private boolean checkedOut;
    private boolean sharepointTaskList;
    private com.belvovio.editor.internal.c.a.e.system.DateTime lastPublishedDate = new com.belvovio.editor.internal.c.a.e.system.DateTime();
    private com.belvovio.editor.internal.c.a.e.system.DateTime lastSavedDate = new com.belvovio.editor.internal.c.a.e.system.DateTime();
    private String name;

    public final Date getCreatedDate() {
        return com.belvovio.editor.internal.c.a.e.system.DateTime.toDate(getCreatedDateInternal());
    }

    final void setCreatedDate(com.belvovio.editor.internal.c.a.e.system.DateTime value) {
        // Stores value.copy(); a null value throws NullPointerException and keeps the previous
        // date. The other DateTime and Guid2 setters behave the same way.
        createdDate = value.copy();
    }

    com.belvovio.editor.internal.c.a.e.system.DateTime getCreatedDateInternal() {
        return createdDate.copy();
    }

    public final String getDescription() {
        return this.description;
    }

    final void setDescription(String value) {
        this.description = value;
    }

    public final UUID getId() {
        // Converts the copy returned by getIdInternal, never the stored id itself.
        return Guid2.toUuid(getIdInternal());
    }

    final void setId(Guid2 value) {
        this.id = value.copy();
    }

    Guid2 getIdInternal() {
        return this.id.copy();
    }

    public final Date getLastPublishedDate() {
        return com.belvovio.editor.internal.c.a.e.system.DateTime.toDate(getLastPublishedDateInternal());
    }

    final void setLastPublishedDate(com.belvovio.editor.internal.c.a.e.system.DateTime value) {
        this.lastPublishedDate = value.copy();
    }

    com.belvovio.editor.internal.c.a.e.system.DateTime getLastPublishedDateInternal() {
        return this.lastPublishedDate.copy();
    }

    public final Date getLastSavedDate() {
        return com.belvovio.editor.internal.c.a.e.system.DateTime.toDate(getLastSavedDateInternal());
    }

    final void setLastSavedDate(com.belvovio.editor.internal.c.a.e.system.DateTime value) {
        this.lastSavedDate = value.copy();
    }

    com.belvovio.editor.internal.c.a.e.system.DateTime getLastSavedDateInternal() {
        return this.lastSavedDate.copy();
    }

    public final String getName() {
        return this.name;
    }

    final void setName(String value) {
        this.name = value;
    }

    public final boolean isCheckedOut() {
        return this.checkedOut;
    }

    final void setCheckedOut(boolean value) {
        this.checkedOut = value;
    }

    /**
     * Unlike isCheckedOut, this getter is package-private, so the flag is visible only within this
     * package.
     */
    final boolean isSharepointTaskList() {
        return this.sharepointTaskList;
    }

    final void setSharepointTaskList(boolean value) {
        this.sharepointTaskList = value;
    }
}
