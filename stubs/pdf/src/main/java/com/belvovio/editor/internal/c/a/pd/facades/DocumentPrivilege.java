// Stand-in for the PDF library's document privileges (DocumentPrivilege): the PDF permission flags (/P).
package com.belvovio.editor.internal.c.a.pd.facades;

/**
 * The permissions of an encrypted document, as the /P flags of the PDF encryption dictionary.
 */
public class DocumentPrivilege {
    /** Bit 4 of /P: modify the contents of the document. */
    private static final int MODIFY_CONTENTS = 1 << 3;

    private final int permissions;

    public DocumentPrivilege(int permissions) {
        this.permissions = permissions;
    }

    /**
     * Gets the /P flags.
     */
    public int getPermissions() {
        return permissions;
    }

    /**
     * Gets whether the contents of the document may be modified.
     */
    public boolean isAllowModifyContents() {
        return (permissions & MODIFY_CONTENTS) != 0;
    }
}
