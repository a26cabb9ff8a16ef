/*
 * Wraps four raw entries of an encoding table in FlaggedOperandNode objects, one for each run
 * getter.
 */
package com.belvovio.editor.internal.c.a.s.internal.accessors;

import com.belvovio.editor.internal.c.a.s.internal.nodes.FlaggedOperandNode;
import com.belvovio.editor.internal.c.a.s.internal.font2.EncodingTable;

/// <summary>
/// Reads values from the underlying table by fixed identifiers and wraps them in FlaggedOperandNode objects.
/// </summary>
public class ParagraphAccessor extends NativeObjectBase
{
    public ParagraphAccessor(EncodingTable context)
    {
        super(context);
    }

    /**
     * Identifiers do not rise with getter order: first, second, third and fourth read 166, 165,
     * 163 and 164.
     */
    public FlaggedOperandNode getFirstRun()
    {
        // Each call makes a new wrapper around the entry; nothing is cached.
        return new FlaggedOperandNode(this.getNativeNode(166));
    }

    public FlaggedOperandNode getSecondRun()
    {
        return new FlaggedOperandNode(this.getNativeNode(165));
    }

    public FlaggedOperandNode getThirdRun()
    {
        return new FlaggedOperandNode(this.getNativeNode(163));
    }

    public FlaggedOperandNode getFourthRun()
    {
        return new FlaggedOperandNode(this.getNativeNode(164));
    }
}
