/*
 * Holds a DSC PostScript document split into its section texts as produced by DscParser. Only the
 * comments section can be changed after construction, which DscBoundingBoxes relies on to rewrite
 * the bounding box. forEachSection hands the body sections to a callback in document order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

import java.util.Arrays;
import java.util.List;

public class DscDocument {
    private String comments;

    private final String defaults;

    private final String prolog;

    private final String setup;

    private final String page;

    private final String trailer;

    private final String eof;

    /**
     * Comments and page must be non-empty and prolog non-null, though it may be empty, as
     * DscParser supplies when no prolog markers exist. Defaults, setup, trailer and eof are not
     * checked.
     */
    public DscDocument(String comments, String defaults, String prolog, String setup, String page, String trailer, String eof) {
        if (StringUtils.isNullOrEmpty(comments))
            throw new ArgumentException("comments");
        if (prolog == null)
            throw new ArgumentNullException("prolog");
        if (StringUtils.isNullOrEmpty(page))
            throw new ArgumentException("page");
        this.comments = comments;
        this.defaults = defaults;
        this.prolog = prolog;
        this.setup = setup;
        this.page = page;
        this.trailer = trailer;
        this.eof = eof;
    }

    public final String getComments() {
        return this.comments;
    }

    public final void setComments(String value) {
        this.comments = value;
    }

    public final String getDefaults() {
        return this.defaults;
    }

    public final String getProlog() {
        return this.prolog;
    }

    public final String getSetup() {
        return this.setup;
    }

    public final String getPage() {
        return this.page;
    }

    public final String getTrailer() {
        return this.trailer;
    }

    public final String getEof() {
        return this.eof;
    }

    /**
     * Visits prolog, setup, page, trailer and eof in that order, skipping null or empty ones.
     * Comments and defaults are never passed to the task.
     */
    public final void forEachSection(TaskAction<String> task) {
        if (task == null)
            throw new ArgumentNullException("action");
        for (String section : getSections()) {
            if (!StringUtils.isNullOrEmpty(section)) {
                task.execute(section);
            }
        }
    }

    private List<String> getSections() {
        return Arrays.asList(new String[]{ this.prolog, this.setup, this.page, this.trailer, this.eof });
    }
}
