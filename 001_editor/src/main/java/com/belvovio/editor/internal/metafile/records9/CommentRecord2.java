/*
 * Extends a comment record copied from a source EmfCommentRecord with two numeric identifiers.
 * Those identifiers are set after construction and printed through two enum types. The constructor
 * copies the data size over explicitly after the base copy. Equality checks the base fields
 * through equalsFields and then both identifiers, and hashCode mixes the same two values into the
 * base hash.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.pd.internal.metafile.EmrComment;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CommentRecord2 extends EmfCommentRecord
{
    /**
     * Compared and hashed as a raw long. toString shows it through
     * EmfCommentRecord.EmfCommentType, and the setter does no checking against that enum.
     */
    private long commentIdentifier;
    /**
     * Shown through EmrComment in toString; it is stored as any long the setter receives.
     */
    private long publicCommentIdentifier;

    public CommentRecord2(final EmfCommentRecord srcRecord)
    {
        super(srcRecord);
        // Runs after super(srcRecord) and takes its value from the source's getDataSize. This
        // needs srcRecord to be non-null.
        setDataSize(srcRecord.getDataSize());
    }

    public final long getCommentIdentifier()
    {
        return commentIdentifier;
    }

    public final void setCommentIdentifier(final long value)
    {
        commentIdentifier = value;
    }

    public final long getPublicCommentIdentifier()
    {
        return publicCommentIdentifier;
    }

    public final void setPublicCommentIdentifier(final long value)
    {
        publicCommentIdentifier = value;
    }

    @Override
    public String toString()
    {
        return StringHelper.format(
                "{0}, CommentIdentifier: {1}, PublicCommentIdentifier: {2}",
                new Object[]{
                        super.toString(),
                        EnumFormatter.format(EmfCommentRecord.EmfCommentType.class, getCommentIdentifier()),
                        EnumFormatter.format(EmrComment.class, getPublicCommentIdentifier())
                }
        );
    }

    /**
     * Base fields are compared through equalsFields first; the identifiers are compared by full
     * 64-bit value only if those match.
     */
    protected final boolean fieldsEqual(final CommentRecord2 other)
    {
        return super.equalsFields(other) &&
                commentIdentifier == other.commentIdentifier &&
                publicCommentIdentifier == other.publicCommentIdentifier;
    }

    @Override
    public boolean equals(final Object other)
    {
        if (ObjectHelper.areSame(null, other))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this))
        {
            return false;
        }

        return this.fieldsEqual((CommentRecord2) other);
    }

    @Override
    public int hashCode()
    {
        // Multiply by 397 and then XOR each identifier in turn. The (int) casts drop the high 32
        // bits of each long.
        int hashCode = super.hashCode();
        hashCode *= 397;
        hashCode ^= (int) commentIdentifier;
        hashCode *= 397;
        hashCode ^= (int) publicCommentIdentifier;
        return hashCode;
    }
}
