/*
 * ListLevel2 holds the numbering and formatting state of one list level: format, start, the item's
 * own value text, the integer numbers of its enclosing levels, indents, font and color. It also
 * offers comparisons that decide whether two items match, nest or follow one another. create fills
 * an instance from explicit layout values on top of the defaults set by initialize. The overridden
 * property methods map string names to fields and to the comparison methods, so a dynamic runtime
 * can read, write and call them by name. getObjectProperty hands out DynamicInvoker wrappers for
 * the method names, and invokeMethod dispatches those names.
 */
package com.belvovio.editor.internal.pdf.internal.list;

import com.belvovio.editor.internal.c.a.pd.internal.collections.BooleanFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;

public class ListLevel2 extends BaseObject {
	public int start;
	public ListLevel2 parentItem;
	/**
	 * Numbers of the enclosing levels, outermost first. They are stored as Object and read back
	 * through ValueConverter.toInt.
	 */
	public ObjectList<Object> parentLevels;
	/**
	 * The item's own number text. isParentOf and isNextTo compare it after BooleanFormatter.parse.
	 */
	public String value;
	public String endingSymbol;
	public ListFormat2 format;
	public boolean hasBreadCrumbs;
	public boolean isFirst;

	/**
	 * initialize is not called here, so every field keeps its Java default. parentLevels and color
	 * stay null until they are assigned, for example through setObjectProperty.
	 */
	public ListLevel2(Context context) {
	}

	public ListLevel2() {
		initialize(this);
	}

	/**
	 * Joins the parent numbers with dots, so [1, 2, 3] gives "1.2.3" and an empty list gives "".
	 */
	public String getParentLevelText() {
		String result = "";
		for (int i = 0; i < this.parentLevels.size;) {
			int number = ValueConverter.toInt(this.parentLevels.get(i));
			i++;
			// A dot is added only after the first number is in place, so the text never starts
			// with a separator.
			if (!ValueConverter.areEqual(result, (""))) {
				result += ".";
			}
			result += ValueConverter.toText((Object) number);
		}
		return result;
	}

	/**
	 * Compares level, format identity, the ARGB text of the color, font size rounded to whole
	 * points, and start. Value, indents and font name are ignored. Sizes 11.6 and 12.4 both round
	 * to 12, so they count as equal.
	 */
	public boolean isSameAs(ListLevel2 next) {
		if (level == next.level && format == next.format
				&& ValueConverter.areEqual(this.color.getARGBString(), next.color.getARGBString())
				&& (int) Math.round(fontSize) == (int) Math.round(next.fontSize) && start == next.start) {
			return true;
		}
		return false;
	}

	/**
	 * Walks only this item's entries, so next must hold at least as many. When this list is a
	 * prefix of next's longer list, the result is still true.
	 */
	public boolean isParentsAreEquals(ListLevel2 next) {
		for (int i = 0; i < this.parentLevels.size; i++) {
			if (ValueConverter.toInt(this.parentLevels.get(i)) != ValueConverter
					.toInt(next.parentLevels.get(i))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns -1 for an empty list, so callers get an int without a separate emptiness check.
	 */
	public int getLastParentLevel() {
		return this.parentLevels.size == 0 ? -1
				: (int) ValueConverter.toInt(this.parentLevels.get(this.parentLevels.size - 1));
	}

	/**
	 * True when next is exactly one level deeper, shares all of this item's parent numbers, and
	 * its extra last number equals this item's value after BooleanFormatter.parse. For example,
	 * parents [1] and next parents [1, X] match when X equals the parsed value.
	 */
	public boolean isParentOf(ListLevel2 next) {
		if (this.parentLevels.size == next.parentLevels.size - 1 && this.isParentsAreEquals(next) && ValueConverter
				.valuesEqual((ValueConverter.toInt(next.parentLevels.get(this.parentLevels.size))), BooleanFormatter.parse(this.value))) 
		{
			return true;
		}
		return false;
	}

	/**
	 * Compares only the last parent numbers. For this [1, 3] and next [1, 2], 3 == 2 + 1 gives
	 * true. Two empty lists give -1 against 0, which is false.
	 */
	public boolean isParentNextTo(ListLevel2 next) {
		if (this.getLastParentLevel() == next.getLastParentLevel() + 1) {
			return true;
		}
		return false;
	}

	/**
	 * A null argument gives false. Only level and ending symbol are compared.
	 */
	public boolean hasSameLevel(ListLevel2 next) {
		return next == null ? false
				: next.level == this.level && ValueConverter.areEqual(next.endingSymbol, this.endingSymbol);
	}

	public boolean isNextTo(ListLevel2 next) {
		// Both items must be Decimal, and next's parsed value must be one less than this item's.
		// So if this item's value parses to 5, next matches when its value parses to 4. Every
		// other format combination returns false.
		if ((this.format == ListFormat2.Decimal) && (next.format == ListFormat2.Decimal) && (ValueConverter.valuesEqual(
				BooleanFormatter.parse(next.value),
				(ValueConverter.toInt((BooleanFormatter.parse(this.value))) - 1)))) {
			return true;
		}
		// the lower-letter check has no effect on the result
		boolean bothLowerLetter = (this.format == ListFormat2.LowerLetter) && (next.format == ListFormat2.LowerLetter);
		return false;
	}

	/**
	 * Starts from the initialize defaults. A null fontName or mark, or a hanging of -1.0, leaves
	 * those defaults in place, while left is always overwritten.
	 */
	public static ListLevel2 create(int level, int start, ListFormat2 format, String fontName, double hanging,
			double left, String mark) {
		ListLevel2 item = new ListLevel2();
		item.level = level;
		item.format = format;
		item.start = start;
		if (fontName != null) {
			item.fontName = fontName;
		}

		if (hanging != -1.0d) {
			item.hanging = hanging;
		}

		if (mark != null) {
			item.customBulletMark = mark;
		}

		item.left = left;
		return item;
	}

	/**
	 * Gets or sets list level saved left indent
	 **/
	public double left;
	/**
	 * Gets or sets list level saved hanging
	 **/
	public double hanging;
	/**
	 * Gets or sets the list level.
	 **/
	public int level;
	/**
	 * Gets or sets the page number for current item.
	 **/
	public int pageNumber;
	/**
	 * Gets or sets list font name
	 **/
	public String fontName;
	/**
	 * Gets or sets custom string mark for bullets.
	 **/
	public String customBulletMark;
	/**
	 * Gets or sets index of list style
	 **/
	public int listStyleIndex;
	/**
	 * Gets or sets font size of current list item
	 **/
	public double fontSize;
	/**
	 * Gets or sets color of current list item
	 **/
	public ArgbColor2 color;
	/**
	 * Gets or sets a flag, that this list item has the default list format
	 **/
	public boolean isDefault;

	/**
	 * Allocates a new parentLevels list for each instance, so two items share one only if
	 * ParentLevels is later set to the same list. pageNumber and listStyleIndex start at -1 and
	 * start starts at 1.
	 */
	protected static void initialize(ListLevel2 item) {
		item.hanging = 0.0d;
		item.left = 0.0d;
		item.level = 0;
		item.format = ListFormat2.Bullet;
		item.endingSymbol = ".";
		item.value = "";
		item.start = 1;
		item.hasBreadCrumbs = false;
		item.parentLevels = new ObjectList<Object>();
		item.isFirst = true;
		item.parentItem = null;
		item.isDefault = true;
		item.listStyleIndex = -1;
		item.color = ArgbColor2.createBlack();
		// The default size comes from TextFragment2, so list markers follow the layout's default
		// text size.
		item.fontSize = TextFragment2.defaultFontSize;
		item.customBulletMark = null;
		item.fontName = null;
		item.pageNumber = -1;
	}


	@Override
	public double setDoubleProperty(String name, double value, boolean isEnum) {
		if (name == null) {
			return super.setDoubleProperty(name, value, isEnum);
		}
		double result = value;
		switch (name) {
		case "Hanging":
			this.hanging = result;
			return result;
		case "PageNumber":
			this.pageNumber = (int) result;
			return result;
		case "Left":
			this.left = result;
			return result;
		case "Level":
			this.level = (int) result;
			return result;
		case "Start":
			this.start = (int) result;
			return result;
		case "FontSize":
			this.fontSize = result;
			return result;
		case "ListStyleIndex":
			this.listStyleIndex = (int) result;
			return result;
		default:
			return super.setDoubleProperty(name, value, isEnum);
		}
	}

	@Override
	public Object setObjectProperty(String name, Object value, boolean isEnum) {
		if (name == null) {
			return super.setObjectProperty(name, value, isEnum);
		}
		Object result = value;
		switch (name) {
		case "HasBreadCrumbs":
			this.hasBreadCrumbs = ValueConverter.toBoolean((Boolean) result);
			return result;
		case "Hanging":
			this.hanging = ValueConverter.toDouble(result);
			return result;
		case "IsDefault":
			this.isDefault = ValueConverter.toBoolean((Boolean) result);
			return result;
		case "PageNumber":
			this.pageNumber = ValueConverter.toInt(result);
			return result;
		case "EndingSymbol":
			this.endingSymbol = ValueConverter.toText(result);
			return result;
		case "IsFirst":
			this.isFirst = ValueConverter.toBoolean((Boolean) result);
			return result;
		case "CustomBulletMark":
			this.customBulletMark = ValueConverter.toText(result);
			return result;
		case "Left":
			this.left = ValueConverter.toDouble(result);
			return result;
		case "Color":
			this.color = (ArgbColor2) result;
			return result;
		case "Level":
			this.level = ValueConverter.toInt(result);
			return result;
		case "Start":
			this.start = ValueConverter.toInt(result);
			return result;
		case "Value":
			this.value = ValueConverter.toText(result);
			return result;
		case "FontName":
			this.fontName = ValueConverter.toText(result);
			return result;
		case "FontSize":
			this.fontSize = ValueConverter.toDouble(result);
			return result;
		case "ParentLevels":
			this.parentLevels = (ObjectList) result;
			return result;
		case "ListStyleIndex":
			this.listStyleIndex = ValueConverter.toInt(result);
			return result;
		case "ParentItem":
			this.parentItem = (ListLevel2) result;
			return result;
		case "Format":
			this.format = (ListFormat2) result;
			return result;
		default:
			return super.setObjectProperty(name, value, isEnum);
		}
	}

	@Override
	public Object getObjectProperty(String name, boolean isEnum, boolean returnList, boolean checkProperty) {
		if (name == null) {
			return super.getObjectProperty(name, isEnum, returnList, checkProperty);
		}
		switch (name) {
		case "HasBreadCrumbs":
			return hasBreadCrumbs;
		case "Hanging":
			return hanging;
		case "getLastParentLevel":
			return new DynamicInvoker(this, "getLastParentLevel");
		case "IsDefault":
			return isDefault;
		case "equals":
			return new DynamicInvoker(this, "equals");
		case "PageNumber":
			return pageNumber;
		case "getParentLevelText":
			return new DynamicInvoker(this, "getParentLevelText");
		case "EndingSymbol":
			return endingSymbol;
		case "isParentsAreEquals":
			return new DynamicInvoker(this, "isParentsAreEquals");
		case "IsFirst":
			return isFirst;
		case "isNextTo":
			return new DynamicInvoker(this, "isNextTo");
		case "hasSameLevel":
			return new DynamicInvoker(this, "hasSameLevel");
		case "CustomBulletMark":
			return customBulletMark;
		case "Left":
			return left;
		case "Color":
			return color;
		case "Level":
			return level;
		case "Start":
			return start;
		case "Value":
			return value;
		case "isParentNextTo":
			return new DynamicInvoker(this, "isParentNextTo");
		case "isParentOf":
			return new DynamicInvoker(this, "isParentOf");
		case "FontName":
			return fontName;
		case "FontSize":
			return fontSize;
		case "ParentLevels":
			return parentLevels;
		case "ListStyleIndex":
			return listStyleIndex;
		case "ParentItem":
			return parentItem;
		case "Format":
			return format;
		default:
			return super.getObjectProperty(name, isEnum, returnList, checkProperty);
		}
	}

	@Override
	public double getDoubleProperty(String name, boolean isEnum, boolean checkProperty) {
		if (name == null) {
			return super.getDoubleProperty(name, isEnum, checkProperty);
		}
		switch (name) {
		case "Hanging":
			return hanging;
		case "PageNumber":
			return pageNumber;
		case "Left":
			return left;
		case "Level":
			return level;
		case "Start":
			return start;
		case "FontSize":
			return fontSize;
		case "ListStyleIndex":
			return listStyleIndex;
		default:
			return super.getDoubleProperty(name, isEnum, checkProperty);
		}
	}

	@Override
	public Object invokeMethod(String name, Object[] args) {
		if (name == null) {
			return super.invokeMethod(name, args);
		}
		switch (name) {
		case "getLastParentLevel":
			return ((ListLevel2) this).getLastParentLevel();
		case "equals":
			return ((ListLevel2) this).isSameAs((ListLevel2) (ListLevel2) (((ListLevel2) args[0])));
		case "getParentLevelText":
			return ((ListLevel2) this).getParentLevelText();
		case "isParentsAreEquals":
			return ((ListLevel2) this).isParentsAreEquals((ListLevel2) (ListLevel2) (((ListLevel2) args[0])));
		case "isNextTo":
			return ((ListLevel2) this).isNextTo((ListLevel2) (ListLevel2) (((ListLevel2) args[0])));
		case "hasSameLevel":
			return ((ListLevel2) this).hasSameLevel((ListLevel2) (ListLevel2) (((ListLevel2) args[0])));
		case "isParentNextTo":
			return ((ListLevel2) this).isParentNextTo((ListLevel2) (ListLevel2) (((ListLevel2) args[0])));
		case "isParentOf":
			return ((ListLevel2) this).isParentOf((ListLevel2) (ListLevel2) (((ListLevel2) args[0])));
		default:
			return super.invokeMethod(name, args);
		}
	}

	@Override
	public void addPropertyNames(ObjectList<String> names) {
		names.add("Start");
		names.add("ParentItem");
		names.add("ParentLevels");
		names.add("Value");
		names.add("EndingSymbol");
		names.add("Format");
		names.add("PageNumber");
		names.add("FontName");
		names.add("CustomBulletMark");
		names.add("ListStyleIndex");
		names.add("FontSize");
		names.add("Color");
		names.add("IsDefault");
		names.add("IsFirst");
		names.add("HasBreadCrumbs");
		names.add("Left");
		names.add("Hanging");
		names.add("Level");
		super.addPropertyNames(names);
	}

}
