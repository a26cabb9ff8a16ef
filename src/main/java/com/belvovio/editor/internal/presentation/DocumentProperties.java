/*
 * Stores a set of values on a subclass of AbstractShapeElement: text such as title, author,
 * subject, keywords, comments and password; flags such as hidden, locked, enabled and readOnly;
 * numeric paging, size and margin values; and five settings objects. Accessors only return or
 * assign a field, with no checks, change tracking or links between fields, so any value, including
 * null strings and negative numbers, is accepted in any order.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AutoFilterElement;
import com.belvovio.editor.internal.markup.elements.ExtensionList;
import com.belvovio.editor.internal.markup.elements.SortState;
import com.belvovio.editor.internal.markup.elements.Table2;
import com.belvovio.editor.internal.markup.elements.TableColumns2;
import com.belvovio.editor.internal.markup.elements.TableStyleInfo2;

class DocumentProperties extends AbstractShapeElement {
    /**
     * Starts at 0 and is kept exactly as given; no time unit or conversion is applied here.
     */
    private long createdTime;
    /**
     * Every String field starts null until its setter is called.
     */
    private String title;
    private String author;
    private String subject;
    /**
     * Starts as Table2.WORKSHEET_TYPE; the setter accepts any int, not only constants from Table2.
     */
    private int encodingMode = Table2.WORKSHEET_TYPE;
    /**
     * pageStep starts at 1 and startPage at 0; neither setter checks the sign or how the two
     * relate.
     */
    private long pageStep = 1;
    /**
     * All boolean flags start false except enabled, which starts true.
     */
    private boolean hidden = false;
    private boolean locked = false;
    private long startPage = 0;
    private boolean enabled = true;
    private boolean readOnly = false;
    /**
     * The four size limits, both margins and pageLimit share one default value. Nothing records
     * whether a field was set, so setting that same value cannot be told apart from leaving the
     * default.
     */
    private long maxWidth = 4294967295L;
    private long maxHeight = 4294967295L;
    private long minWidth = 4294967295L;
    private long minHeight = 4294967295L;
    private long marginLeft = 4294967295L;
    private long marginTop = 4294967295L;
    private String password;
    private String keywords;
    private String comments;
    private long pageLimit = 4294967295L;
    /**
     * The settings objects are stored and returned by reference, so changes made to such an object
     * after it is set show through this instance.
     */
    private AutoFilterElement fontSettings;
    private SortState colorSettings;
    private TableColumns2 layoutSettings;
    private TableStyleInfo2 pageSettings;
    private ExtensionList securitySettings;

    /**
     * Accessors are final, so a subclass cannot override them to add checks or side effects.
     */
    public final long getCreatedTime() {
        return this.createdTime;
    }

    public final void setCreatedTime(long value) {
        this.createdTime = value;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String value) {
        this.author = value;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final void setSubject(String value) {
        this.subject = value;
    }

    public final int getEncodingMode() {
        return this.encodingMode;
    }

    public final void setEncodingMode(int value) {
        this.encodingMode = value;
    }

    public final long getPageStep() {
        return this.pageStep;
    }

    public final void setPageStep(long value) {
        this.pageStep = value;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean value) {
        this.hidden = value;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setLocked(boolean value) {
        this.locked = value;
    }

    public final long getStartPage() {
        return this.startPage;
    }

    public final void setStartPage(long value) {
        this.startPage = value;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final boolean isReadOnly() {
        return this.readOnly;
    }

    public final void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    public final long getMaxWidth() {
        return this.maxWidth;
    }

    public final void setMaxWidth(long value) {
        this.maxWidth = value;
    }

    public final long getMaxHeight() {
        return this.maxHeight;
    }

    public final void setMaxHeight(long value) {
        this.maxHeight = value;
    }

    public final long getMinWidth() {
        return this.minWidth;
    }

    public final void setMinWidth(long value) {
        this.minWidth = value;
    }

    public final long getMinHeight() {
        return this.minHeight;
    }

    public final void setMinHeight(long value) {
        this.minHeight = value;
    }

    public final long getMarginLeft() {
        return this.marginLeft;
    }

    public final void setMarginLeft(long value) {
        this.marginLeft = value;
    }

    public final long getMarginTop() {
        return this.marginTop;
    }

    public final void setMarginTop(long value) {
        this.marginTop = value;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String value) {
        this.password = value;
    }

    public final String getKeywords() {
        return this.keywords;
    }

    public final void setKeywords(String value) {
        this.keywords = value;
    }

    public final String getComments() {
        return this.comments;
    }

    public final void setComments(String value) {
        this.comments = value;
    }

    public final long getPageLimit() {
        return this.pageLimit;
    }

    public final void setPageLimit(long value) {
        this.pageLimit = value;
    }

    public final AutoFilterElement getFontSettings() {
        return this.fontSettings;
    }

    public final void setFontSettings(AutoFilterElement value) {
        this.fontSettings = value;
    }

    public final SortState getColorSettings() {
        return this.colorSettings;
    }

    public final void setColorSettings(SortState value) {
        this.colorSettings = value;
    }

    public final void setLayoutSettings(TableColumns2 value) {
        this.layoutSettings = value;
    }

    public final TableStyleInfo2 getPageSettings() {
        return this.pageSettings;
    }

    public final void setPageSettings(TableStyleInfo2 value) {
        this.pageSettings = value;
    }

    public final ExtensionList getSecuritySettings() {
        return this.securitySettings;
    }

    public final void setSecuritySettings(ExtensionList value) {
        this.securitySettings = value;
    }
}
