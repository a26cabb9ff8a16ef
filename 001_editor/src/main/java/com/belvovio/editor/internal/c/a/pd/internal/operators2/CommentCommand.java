package com.belvovio.editor.internal.c.a.pd.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.binary.OperatorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommandItem;

import java.io.DataOutput;
import java.io.IOException;
import java.util.List;

// <summary>
// Allows to leave a comment in the body of a PCL data stream.
// </summary>
public class CommentCommand extends OperatorCommand {
    //
    // Defines the operator code of the PCL command.
    //
    public static final int OPERATOR_CODE = 0x47;
    //
    // The attributes of current instance.
    //
    private PclAttribute commentData;

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    @Override
    public List<PclCommandItem> getCommands() {
        return null;
    }

    @Override
    public String getCode() {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput bw) throws IOException {
        // The comment data precedes the operator byte, like the other operators' attributes.
        writeAttribute(commentData, bw);
        bw.writeByte(OPERATOR_CODE);
    }

    //
    // Apply the attribute to this command.
    //
    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // Only CommentData is kept. Other attributes are ignored, and a repeated CommentData
        // replaces the earlier one.
        if (attribute.getName().equals(AttributeName.CommentData)) {
            commentData = attribute;
        }
    }

    public PclAttribute getCommentData() {
        return commentData;
    }

    public void setCommentData(PclAttribute commentData) {
        this.commentData = commentData;
    }
}
