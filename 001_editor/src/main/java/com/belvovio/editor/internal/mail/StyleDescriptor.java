/*
 * Holds one style's id, names, property sets and parent, and resolves its ids lazily through its
 * parent chain; lookups by id or name go through the indexes of StyleSheet.current.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

class StyleDescriptor
{
    private final int id;
    private String name;
    private final String altName;
    private String fullName;
    private int[] cachedIds;
    private CodePageInfo paraProps;
    private CodePageInfo tableProps;
    private CodePageInfo charProps;
    private StyleDescriptor parent;
    private CultureInfo2 fontTable;

    StyleDescriptor(int id, String name)
    {
        this.id = id;
        // The constructor's name argument goes to altName; name stays null until setName.
        this.altName = name;
    }

    final int[] getCachedIds(StyleSheet.Scope scope)
    {
        if (cachedIds == null)
        {
            // A style that is its own parent is treated as a root, so recursion stops; roots start
            // from the scope's baseIds.
            int[] parentIds = parent != null && parent != this ? parent.getCachedIds(scope) : scope.baseIds;
            // The result is cached on first call and returned for later calls even with another
            // scope, until setCachedIds replaces it.
            cachedIds = StyleSheet.resolveIds(this, parentIds);
        }
        return cachedIds;
    }

    final void setCachedIds(int[] ids)
    {
        cachedIds = ids;
    }

    final void setFontTable(CultureInfo2 table)
    {
        fontTable = table;
    }

    final void setName(String name)
    {
        this.name = name;
    }

    final void setCharProps(CodePageInfo props)
    {
        charProps = props;
    }

    final void setFullName(String name)
    {
        fullName = name;
    }

    final void setParent(StyleDescriptor parent)
    {
        this.parent = parent;
    }

    final void setParaProps(CodePageInfo props)
    {
        paraProps = props;
    }

    final void setTableProps(CodePageInfo props)
    {
        tableProps = props;
    }

    /**
     * result is a one-element out array filled by the index lookup.
     */
    public static boolean findById(int id, StyleDescriptor[] result)
    {
        return StyleSheet.current.idIndex.tryGetValue(id, result);
    }

    public static boolean findByName(String name, StyleDescriptor[] result)
    {
        // A null name returns false with a null result without consulting the index.
        if (name == null)
        {
            result[0] = null;
            return false;
        }
        return StyleSheet.current.nameIndex.tryGetValue(name, result);
    }

    public final int getId()
    {
        return id;
    }

    public final CodePageInfo getCharProps()
    {
        return charProps;
    }

    public final StyleDescriptor getParent()
    {
        return parent;
    }

    public final CodePageInfo getParaProps()
    {
        return paraProps;
    }

    public final CodePageInfo getTableProps()
    {
        return tableProps;
    }
}
