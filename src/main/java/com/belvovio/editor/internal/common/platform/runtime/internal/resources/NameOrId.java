/*
 * Holds either a string name or an integer id, set by whichever constructor is used; hasName tells
 * the two apart, because id stays 0 when a name is given.
 */
package com.belvovio.editor.internal.common.platform.runtime.internal.resources;

class NameOrId {
    private String name;
    private int id;

    public NameOrId(String value) {
        this.name = value;
    }

    public NameOrId(int value) {
        this.id = value;
    }

    public boolean hasName() {
        return name != null;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * A null string passed to the String constructor leaves name null, so that object prints as
     * "Id(0)".
     */
    public String toString() {
        if (this.name != null) {
            return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(
                    new String[]{"Name(", name, ")"});
        }
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new Object[]{"Id(", Integer.valueOf(id),
                ")"});
    }
}
