/*
 * Models a named element node with a child collection, type and fixed-type wildcards, a form, a
 * parent link, an int flag field and lazily built constraints. The display name is simply the
 * element name. copyDeep produces a copy that shares most references with the source, but the copy
 * gets its own children when there are any.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.SchemaEnum;

public class ElementDeclaration extends SchemaNodeBase implements Cloneable {
    private String name;
    private AttributeCollection children = new AttributeCollection();
    private WildcardInfo type;
    private SchemaEnum form = SchemaEnum.DEFAULT;
    private ElementDeclaration parent;
    private ConstraintSet constraints;
    private WildcardInfo fixedType;
    private int flags;

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final AttributeCollection getChildren() {
        return this.children;
    }

    public final WildcardInfo getType() {
        return this.type;
    }

    public final void setType(WildcardInfo value) {
        this.type = value;
    }

    public final SchemaEnum getForm() {
        return this.form;
    }

    /**
     * Created on the first call and kept afterwards, so repeated calls return the same instance
     * and never null.
     */
    public final ConstraintSet getConstraints() {
        if (constraints == null) {
            constraints = new ConstraintSet();
        }
        return constraints;
    }

    public final WildcardInfo getFixedType() {
        return this.fixedType;
    }

    public final void setFixedType(WildcardInfo value) {
        this.fixedType = value;
    }

    public final ElementDeclaration getParent() {
        return this.parent;
    }

    public final void setParent(ElementDeclaration value) {
        this.parent = value;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    @Override
    public void setDisplayName(String value) {
        setName(value);
    }

    public final void setForm(SchemaEnum value) {
        this.form = value;
    }

    @Override
    public SchemaContext copyDeep() {
        // Object.clone copies every field by reference, so the copy's name, type, parent and flags
        // match the source. Only a non-empty children collection is replaced with a deep copy.
        // When the collection is empty, the copy keeps the same collection object and the same
        // constraints as the source.
        ElementDeclaration element = (ElementDeclaration) cloneRaw();
        if (CollectionHelper.isNotEmpty(children)) {
            element.children = CollectionHelper.deepCopy(children);
            element.constraints = null; // recreated lazily by getConstraints()
        }
        return element;
    }

    /**
     * Wraps Object.clone and rethrows its checked exception unchecked; the class implements
     * Cloneable, so clone is permitted.
     */
    @Override
    protected Object cloneRaw() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            // should not happen
            throw new IllegalStateException(ex);
        }
    }
}
