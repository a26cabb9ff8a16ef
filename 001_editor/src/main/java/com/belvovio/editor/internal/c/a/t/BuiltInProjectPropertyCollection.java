/*
 * Holds the nine built-in project text properties: title, subject, author, manager, company,
 * category, keywords, comments and hyperlink base. The constructor rejects a null project and then
 * inserts one BuiltInProjectProperty per field, each bound to that project. The typed getters and
 * setters skip those objects and call project.get and project.set directly with the matching Prj
 * key. Both routes end at the same project, so values read through either route agree.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class BuiltInProjectPropertyCollection extends PropertyKeyedCollection<BuiltInProjectProperty> {
    private final Project project;

    BuiltInProjectPropertyCollection(Project project) {
        // The null check must come before addDefaultProperties, because each inserted property
        // keeps this.project and would otherwise hold null.
        if (project == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else {
            this.project = project;
            this.addDefaultProperties();
        }
    }

    /**
     * Converts the key to its typed form so the property can read and write the project field
     * itself.
     */
    private void addProperty(Key<String, Integer> propentry) {
        this.insertProperty(new BuiltInProjectProperty(this.project, propentry.toTypedKey()));
    }

    private String getPropertyValue(Key<String, Integer> propentry) {
        // Clones the key again before the lookup, on top of the Clone done by each public getter.
        return this.project.get(propentry.Clone());
    }

    public final String getAuthor() {
        return this.getPropertyValue(Prj.AUTHOR.Clone());
    }

    public final void setAuthor(String value) {
        this.setPropertyValue(Prj.AUTHOR.Clone(), value);
    }

    public final String getCategory() {
        return this.getPropertyValue(Prj.CATEGORY.Clone());
    }

    public final void setCategory(String value) {
        this.setPropertyValue(Prj.CATEGORY.Clone(), value);
    }

    public final String getComments() {
        return this.getPropertyValue(Prj.COMMENTS.Clone());
    }

    public final void setComments(String value) {
        this.setPropertyValue(Prj.COMMENTS.Clone(), value);
    }

    public final String getCompany() {
        return this.getPropertyValue(Prj.COMPANY.Clone());
    }

    public final void setCompany(String value) {
        this.setPropertyValue(Prj.COMPANY.Clone(), value);
    }

    public final String getHyperlinkBase() {
        return this.getPropertyValue(Prj.HYPERLINK_BASE.Clone());
    }

    public final void setHyperlinkBase(String value) {
        this.setPropertyValue(Prj.HYPERLINK_BASE.Clone(), value);
    }

    public final String getKeywords() {
        return this.getPropertyValue(Prj.KEYWORDS.Clone());
    }

    public final void setKeywords(String value) {
        this.setPropertyValue(Prj.KEYWORDS.Clone(), value);
    }

    public final String getManager() {
        return this.getPropertyValue(Prj.MANAGER.Clone());
    }

    public final void setManager(String value) {
        this.setPropertyValue(Prj.MANAGER.Clone(), value);
    }

    public final String getSubject() {
        return this.getPropertyValue(Prj.SUBJECT.Clone());
    }

    public final void setSubject(String value) {
        this.setPropertyValue(Prj.SUBJECT.Clone(), value);
    }

    public final String getTitle() {
        return this.getPropertyValue(Prj.TITLE.Clone());
    }

    public final void setTitle(String value) {
        this.setPropertyValue(Prj.TITLE.Clone(), value);
    }

    /**
     * Inserts exactly one property for each getter and setter pair below.
     */
    private void addDefaultProperties() {
        this.addProperty(Prj.TITLE.Clone());
        this.addProperty(Prj.SUBJECT.Clone());
        this.addProperty(Prj.AUTHOR.Clone());
        this.addProperty(Prj.MANAGER.Clone());
        this.addProperty(Prj.COMPANY.Clone());
        this.addProperty(Prj.CATEGORY.Clone());
        this.addProperty(Prj.KEYWORDS.Clone());
        this.addProperty(Prj.COMMENTS.Clone());
        this.addProperty(Prj.HYPERLINK_BASE.Clone());
    }

    @Override
    public boolean isReadOnly()
    {
        // Reports the collection as read-only even though the setters above still write values to
        // the project.
        return true;
    }

    private void setPropertyValue(Key<String, Integer> propentry, String value) {
        this.project.set(propentry, value);
    }
}
