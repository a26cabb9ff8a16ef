package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DateValue;

/**
 * What the extended comment parts say about one comment: its paragraph id, its durable id (the
 * comment index), the UTC date it was changed and whether it is an intelligent placeholder
 * (hidden).
 */
final class CommentModel
{
    private final int paraId;
    private final int commentIndex;
    private DateValue modifiedTime;
    private boolean hidden;

    CommentModel(int paraId, int durableId)
    {
        this.paraId = paraId;
        this.commentIndex = durableId;
    }

    int getParaId()
    {
        return paraId;
    }

    int getCommentIndex()
    {
        return commentIndex;
    }

    DateValue getModifiedTime()
    {
        return modifiedTime;
    }

    void setDate(DateValue value)
    {
        modifiedTime = value;
    }

    boolean isHidden()
    {
        return hidden;
    }

    void setIntelligentPlaceholder(boolean value)
    {
        hidden = value;
    }
}
