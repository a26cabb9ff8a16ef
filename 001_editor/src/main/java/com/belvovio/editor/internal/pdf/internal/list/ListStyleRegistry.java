/*
 * Keeps a growing list of list styles, each a list of ListLevel2 entries indexed by nesting level,
 * and hands out a style index for each list level it meets. getListStyleIndex is the entry point:
 * a nested level reuses its root ancestor's index, a top-level level reuses the first stored style
 * that matches it, and otherwise a new style is cloned from the bullet or numbered template and
 * appended. addDefaultStyles must run first, because those templates are read from indexes 0 and
 * 1. The styles list and the methods are also reachable by name through the BaseObject overrides.
 */
package com.belvovio.editor.internal.pdf.internal.list;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class ListStyleRegistry extends BaseObject {
    /**
     * Static and not final, so these template indexes are shared by all registries, and changing
     * them changes which style createListStyleIndex clones.
     */
    public static int bulletStyleIndex = 0;
    public static int decimalStyleIndex = 1;
    public ObjectList<ObjectList<ListLevel2>> styles;

    public ListStyleRegistry(Context context) {
    }

    public ListStyleRegistry() {
        initialize(this);
    }

    protected static void initialize(ListStyleRegistry registry) {
        registry.styles = new ObjectList<ObjectList<ListLevel2>>();
    }

    /**
     * Copies each value in parentLevels into the start of the level at the same position, so
     * levels 0 to n-1 of the style begin where the parent items do; levels must have at least as
     * many entries as parentLevels.
     */
    public void setSameParent(ObjectList<ListLevel2> levels, ListLevel2 addingLevel) {
        for (int i = 0; i < addingLevel.parentLevels.length; i++) {
            int value = ValueConverter.toInt(addingLevel.parentLevels.get_Item(i));
            levels.get_Item(i).start = value;
        }
    }

    /**
     * True when every level before addedLevel is Decimal and starts either at 1 or at the matching
     * parentLevels value; for parentLevels [2], a Decimal level 0 with start 1 or 2 passes and one
     * with start 3 fails. With no parent levels the result is true.
     */
    public boolean hasSameParent(ObjectList<ListLevel2> levels, ListLevel2 addedLevel) {
        for (int i = 0; i < addedLevel.parentLevels.length; i++) {
            int value = ValueConverter.toInt(addedLevel.parentLevels.get_Item(i));
            ListLevel2 existingLevel = levels.get_Item(i);
            if (existingLevel.format != ListFormat2.Decimal) {
                return false;
            }
            if (existingLevel.start != 1 && existingLevel.start != value) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows parentItem up to the topmost ancestor and returns that ancestor's listStyleIndex;
     * addedLevel is only passed along.
     */
    public int getRootIndex(ListLevel2 listLevel, ListLevel2 addedLevel) {
        if (listLevel.parentItem != null) {
            return getRootIndex(listLevel.parentItem, addedLevel);
        }
        return listLevel.listStyleIndex;
    }

    /**
     * Returns the first style holding a level that matches listLevel, where numbered levels must
     * also come from the same page and bullet levels match on any page. A matching level flagged
     * isFirst counts only if the levels before it in its style agree with its own parentLevels.
     * Returns -1 when nothing matches.
     */
    public int getExistedListStyleIndex(ListLevel2 listLevel, int pageNumber) {
        for (int i = 0; i < styles.length; i++) {
            ObjectList<ListLevel2> levels = styles.get_Item(i);
            for (int j = 0; j < levels.length; j++) {
                ListLevel2 level2 = levels.get_Item(j);
                if ((level2.format == ListFormat2.Bullet || level2.pageNumber == pageNumber) &&
                        level2.matches(listLevel)) {
                    if (!level2.isFirst || hasSameParent(levels, level2))
                        return i;
                }
            }
        }
        return -1;
    }

    /**
     * Appends two nine-level templates, bullets at index 0 and numbering cycling Decimal,
     * LowerLetter and LowerRoman at index 1, which bulletStyleIndex and decimalStyleIndex expect.
     * Each call appends another pair, so a second call adds copies at 2 and 3 that the template
     * indexes never point to.
     */
    public void addDefaultStyles() {
        styles.addItem(new ObjectList<ListLevel2>(new ListLevel2[]
                {ListLevel2.create(0, 1, ListFormat2.Bullet, "Symbol", 360, 720, "\uF0B7"),
                        ListLevel2.create(1, 1, ListFormat2.Bullet, "Courier New", 360, 1440, "o"),
                        ListLevel2.create(2, 1, ListFormat2.Bullet, "Wingdings", 180, 2160, "\uF0A7"),
                        ListLevel2.create(3, 1, ListFormat2.Bullet, "Symbol", 360, 2880, "\uF0B7"),
                        ListLevel2.create(4, 1, ListFormat2.Bullet, "Courier New", 360, 3600, "o"),
                        ListLevel2.create(5, 1, ListFormat2.Bullet, "Wingdings", 180, 4320, "\uF0A7"),
                        ListLevel2.create(6, 1, ListFormat2.Bullet, "Symbol", 360, 5040, "\uF0B7"),
                        ListLevel2.create(7, 1, ListFormat2.Bullet, "Courier New", 360, 5760, "o"),
                        ListLevel2.create(8, 1, ListFormat2.Bullet, "Wingdings", 180, 6480, "\uF0A7")}));

        styles.addItem(new ObjectList<ListLevel2>(new ListLevel2[]
                {ListLevel2.create(0, 1, ListFormat2.Decimal, null, 360, 720, null),
                        ListLevel2.create(1, 1, ListFormat2.LowerLetter, null, 360, 1440, null),
                        ListLevel2.create(2, 1, ListFormat2.LowerRoman, null, 180, 2160, null),
                        ListLevel2.create(3, 1, ListFormat2.Decimal, null, 360, 2880, null),
                        ListLevel2.create(4, 1, ListFormat2.LowerLetter, null, 360, 3600, null),
                        ListLevel2.create(5, 1, ListFormat2.LowerRoman, null, 180, 4320, null),
                        ListLevel2.create(6, 1, ListFormat2.Decimal, null, 360, 5040, null),
                        ListLevel2.create(7, 1, ListFormat2.LowerLetter, null, 360, 5760, null),
                        ListLevel2.create(8, 1, ListFormat2.LowerRoman, null, 180, 6480, null)}));
    }

    /**
     * The template is deep-cloned so that putting addedLevel into it and rewriting start values
     * never alters the shared template; addedLevel.level must be a valid slot in it.
     */
    public int createListStyleIndex(ListLevel2 addedLevel) {
        ObjectList<ListLevel2> stylesCollection = null;
        if (addedLevel.format == ListFormat2.Bullet) {
            stylesCollection = styles.get_Item(bulletStyleIndex).deepClone();
        } else {
            stylesCollection = styles.get_Item(decimalStyleIndex).deepClone();
        }
        stylesCollection.set_Item(addedLevel.level, addedLevel);
        setSameParent(stylesCollection, addedLevel);
        styles.addItem(stylesCollection);
        // The new style is the last entry, so its index is the list length minus one, for example
        // 2 right after the two defaults.
        return styles.length - 1;
    }

    public int getListStyleIndex(ListLevel2 listLevel, int pageNumber) {
        int index = -1;
        // A nested level always takes its root's style; the first level to reach a slot still
        // marked isDefault replaces it, and because the slot now holds listLevel itself, clearing
        // isDefault marks listLevel. A later level at the same depth under that root sees false
        // and just returns the index.
        if (listLevel.parentItem != null) {
            index = getRootIndex(listLevel.parentItem, listLevel);
            if (styles.get_Item(index).get_Item(listLevel.level).isDefault) {
                styles.get_Item(index).set_Item(listLevel.level, listLevel);
                styles.get_Item(index).get_Item(listLevel.level).isDefault = false;
            }
            return index;
        }
        index = getExistedListStyleIndex(listLevel, pageNumber);
        if (index != -1) {
            return index;
        }
        return createListStyleIndex(listLevel);
    }

    /**
     * Reads style 0 directly rather than through bulletStyleIndex, and the level index must lie
     * within that style.
     */
    public ListLevel2 getDefaultBulletListStyle(int levelIndex) {
        return styles.get_Item(0).get_Item(levelIndex);
    }

    // Dynamic access to the "Styles" property and the methods by name.
    @Override
    @SuppressWarnings("unchecked")
    public Object setProperty(String name, Object value, boolean strict) {
        if (name != null) {
            switch (name) {
                case "Styles":
                    // The unchecked cast replaces the whole style list, including the templates at
                    // indexes 0 and 1.
                    styles = (ObjectList<ObjectList<ListLevel2>>) value;
                    return value;
                default:
                    break;
            }
        }
        return super.setProperty(name, value, strict);
    }

    @Override
    public Object getProperty(String name, boolean strict, boolean forCall, boolean ownOnly) {
        if (name != null) {
            switch (name) {
                case "Styles":
                    return styles;
                case "setSameParent":
                    return new DynamicInvoker(this, "setSameParent");
                case "hasSameParent":
                    return new DynamicInvoker(this, "hasSameParent");
                case "getRootIndex":
                    return new DynamicInvoker(this, "getRootIndex");
                case "getDefaultBulletListStyle":
                    return new DynamicInvoker(this, "getDefaultBulletListStyle");
                case "getExistedListStyleIndex":
                    return new DynamicInvoker(this, "getExistedListStyleIndex");
                case "addDefaultStyles":
                    return new DynamicInvoker(this, "addDefaultStyles");
                case "createListStyleIndex":
                    return new DynamicInvoker(this, "createListStyleIndex");
                case "getListStyleIndex":
                    return new DynamicInvoker(this, "getListStyleIndex");
                default:
                    break;
            }
        }
        return super.getProperty(name, strict, forCall, ownOnly);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invokeMethod(String name, Object[] args) {
        if (name != null) {
            switch (name) {
                case "setSameParent":
                    setSameParent((ObjectList<ListLevel2>) args[0], (ListLevel2) args[1]);
                    return null;
                case "hasSameParent":
                    return hasSameParent((ObjectList<ListLevel2>) args[0], (ListLevel2) args[1]);
                case "getRootIndex":
                    return getRootIndex((ListLevel2) args[0], (ListLevel2) args[1]);
                case "getDefaultBulletListStyle":
                    return getDefaultBulletListStyle(ValueConverter.toInt(args[0]));
                case "getExistedListStyleIndex":
                    return getExistedListStyleIndex((ListLevel2) args[0], ValueConverter.toInt(args[1]));
                case "addDefaultStyles":
                    addDefaultStyles();
                    return null;
                case "createListStyleIndex":
                    return createListStyleIndex((ListLevel2) args[0]);
                case "getListStyleIndex":
                    return getListStyleIndex((ListLevel2) args[0], ValueConverter.toInt(args[1]));
                default:
                    break;
            }
        }
        return super.invokeMethod(name, args);
    }

    @Override
    public void collectPropertyNames(ObjectList<String> names) {
        names.addItem("Styles");
        super.collectPropertyNames(names);
    }
}
