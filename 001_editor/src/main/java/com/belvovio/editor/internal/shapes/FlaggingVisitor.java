/*
 * Follows a token stream through DelegatingListener and raises a flag when an external reference,
 * an external area, or an error 3D reference or area is visited. isFlagged reports the flag, and
 * nothing in the class clears it once set.
 */
package com.belvovio.editor.internal.shapes;

class FlaggingVisitor extends DelegatingListener {
    private boolean flagged = false;

    public FlaggingVisitor(TokenReader reader) {
        super(reader);
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public boolean visitExternRef() {
        this.flagged = true;
        return true;
    }

    @Override
    public boolean visitExternArea() {
        this.flagged = true;
        return true;
    }

    @Override
    public boolean visitRef3dErr() {
        this.flagged = true;
        return true;
    }

    @Override
    public boolean visitArea3dErr() {
        flagged = true;
        return true;
    }
}
