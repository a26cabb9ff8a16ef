package com.belvovio.editor.internal.vendor.ported.engine.internal.objects;

import com.belvovio.editor.internal.vendor.ported.engine.internal.execution.AccessLevel;

/**
 * Base of PostScript objects that have a literal flag and an access level.
 */
public abstract class PsObject extends PsValue {
    /**
     * New objects start with UNLIMITED access. The literal flag is false unless passed in. Access
     * holds AccessLevel constants.
     */
    private boolean literal;
    private int access;
    /**
     * The executable mark of the imaging interpreter's objects (pd imaging postscript): false until
     * set, so strings, arrays and names are data unless the parser or an operator marks them.
     */
    private boolean applicable;

    protected PsObject()
    {
        literal = false;
        access = AccessLevel.UNLIMITED;
    }

    protected PsObject(boolean isLiteral)
    {
        this.literal = isLiteral;
        access = AccessLevel.UNLIMITED;
    }

    /**
     * Determines whether this object is literal.
     */
    public final boolean isLiteral() {
        return literal;
    }

    public final void setLiteral(boolean value) {
        literal = value;
    }

    public final boolean isApplicable() {
        return applicable;
    }

    public final void setApplicable(boolean value) {
        applicable = value;
    }

    public final int getAccess() {
        return access;
    }

    public final void setAccess(int value) {
        access = value;
    }

    /**
     * Returns this object itself.
     *
     * @return This object.
     */
    @Override
    public PsValue copy()
    {
        // ArrayObject and FileObject do not override this, so their copy is the same instance and
        // shares all state.
        return this;
    }
}
