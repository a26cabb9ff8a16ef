package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shapes.ms.system.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import java.util.HashMap;

/**
 * Represents a single threaded comment.
 */
public class ThreadedComment {

    ThreadedCommentCollection owner;
    String commentId;
    String parentId;
    DateTime createdTime;
    String authorId;
    String notes;

    /**
     * Leaves commentId, createdTime, authorId and notes null, so the caller must set them.
     */
    ThreadedComment(ThreadedCommentCollection owner) {
        this.owner = owner;
    }

    /**
     * Makes a fresh braced GUID for the id and stamps the current time. userId is stored as
     * authorId, which is later matched against an author's authorKey, not its userId.
     */
    ThreadedComment(ThreadedCommentCollection owner, String userId) {
        this.owner = owner;
        Guid2 guid = Guid2.newGuid();
        commentId = "{" + Canvas.format(guid) + "}";
        createdTime = DateTime.now();
        authorId = userId;
    }

    /**
     * Gets a row of threaded comment.
     *
     * @return A row of threaded comment.
     */
    public int getRow() {
        // Row and column come from the owning cell comment, so every entry in a thread reports the
        // same cell.
        return owner.parentComment.getRow();
    }

    /**
     * Gets a column of threaded comment.
     *
     * @return A column of threaded comment.
     */
    public int getColumn() {
        return owner.parentComment.getColumn();
    }

    /**
     * Gets or sets the notes.
     *
     * @return The notes.
     */
    public String getNotes() {
        return notes;
    }

    public void setNotes(String value) {
        notes = value;
    }

    /**
     * Gets or sets the author.
     *
     * @return The author.
     */
    public ThreadedCommentAuthor getAuthor() {
        // If authorId matches a key, this returns a copy with a newly generated key, so edits to
        // it do not reach the stored author. Otherwise it returns the default author.
        ThreadedCommentAuthorCollection authors = owner.parentComment.comments.getWorksheet().worksheets.getThreadedCommentAuthors();
        ThreadedCommentAuthor author = authors.getByUserId(authorId);
        if (author != null) {
            return ThreadedCommentAuthor.copyOf(author);
        }

        return authors.getDefaultAuthor();
    }

    /**
     * Gets or sets the author.
     *
     * @return The author.
     */
    public void setAuthor(ThreadedCommentAuthor value) {
        ThreadedCommentAuthorCollection authors = owner.parentComment.comments.getWorksheet().worksheets.getThreadedCommentAuthors();

        ThreadedCommentAuthor current = authors.getByUserId(authorId);
        // Matching compares name, user id and provider id, never the key.
        if (current != null && current.matches(value))
        {
            return;
        }

        // An equal author already in the list is reused. Otherwise value itself is appended and
        // its key is adopted.
        for (ThreadedCommentAuthor t : (Iterable<ThreadedCommentAuthor>) authors)
        {
            if (t.matches(value)) {
                authorId = t.authorKey;
                return;
            }
        }
        authorId = value.authorKey;
        //we could not find the author, so we add it to the list of authors
        authors.addAuthor(value);
    }

    /**
     * Gets or sets the created time.
     *
     * @return The created time.
     */
    public DateTime getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(DateTime value) {
        createdTime = value;
    }

    /**
     * Ids are either kept or remapped through newSheetNamesTable, and a source id absent from the
     * table becomes null. Authors are matched into the target workbook by name and added there if
     * absent. A source author that cannot be resolved falls back to the target's default author.
     */
    void copyFrom(ThreadedComment source, CopyOptions options, HashMap newSheetNamesTable) {
        createdTime = source.createdTime;

        if (options.keepIds()) {
            commentId = source.commentId;
            parentId = source.parentId;
        } else {
            commentId = (String) newSheetNamesTable.get(source.commentId);

            if (source.parentId != null) {
                parentId = (String) newSheetNamesTable.get(source.parentId);
            }
        }

        WorksheetCollection sourceSheets = options.sourceWorkbook.getWorksheets();
        WorksheetCollection targetSheets = options.targetWorkbook.getWorksheets();

        ThreadedCommentAuthor author = sourceSheets.getThreadedCommentAuthors().getByUserId(source.authorId);
        if (author != null) {
            ThreadedCommentAuthor existingAuthor = targetSheets.getThreadedCommentAuthors().get(author.getName());
            if (existingAuthor != null) {
                // the author is already present, we set the id to this author
                authorId = existingAuthor.authorKey;
            } else {
                // the author in the source is not present in the target list, the author is added to the collection of authors
                int authorIndex = targetSheets.getThreadedCommentAuthors().add(
                        author.getName(),
                        author.getUserId(),
                        author.getProviderId());
                authorId = targetSheets.getThreadedCommentAuthors().get(authorIndex).authorKey;
            }
        } else {
            authorId = targetSheets.getThreadedCommentAuthors().getDefaultAuthor().authorKey;
        }

        notes = source.notes;
    }
}
