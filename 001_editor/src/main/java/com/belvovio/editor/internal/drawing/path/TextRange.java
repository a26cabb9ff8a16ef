/*
 * Holds a page range along with lists of selected areas and pages, and exposes them to the dynamic
 * layer. Both the lowercase field names and the capitalised property names reach the same two int
 * fields, through direct assignment or through the setters. get_ and set_ names are handed out as
 * DynamicInvoker objects and run in invoke.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;

public class TextRange extends BaseObject {

	public int toPage;

	public TextRange() {
		initialize(this);
	}

	/**
	 * Only the no-argument constructor applies these defaults. The Context constructor leaves both
	 * pages at 0 and both lists null.
	 */
	protected static void initialize(TextRange range) {
		range.toPage = -1;
		range.fromPage = 1;
	}

	public ObjectList<Object> selectedAreas;
	public ObjectList<Object> selectedPages;
	public int fromPage;

	public int getFromPage() {
		return fromPage;
	}

	/**
	 * Returns the stored value so that invoke can hand it back as the call result.
	 */
	public int setFromPage(int value) {
		fromPage = value;
		return value;
	}

	public int getToPage() {
		return toPage;
	}

	public int setToPage(int value) {
		toPage = value;
		return value;
	}

	public TextRange(Context context) {

	}

	/**
	 * ToPage and FromPage go through the setters, while toPage and fromPage assign the field
	 * directly; both paths convert the value with ValueConverter.toInt. The two list properties
	 * take the value with an unchecked cast.
	 */
	@Override
	public Object setProperty(String name, Object value, boolean ext) {

		if (name != null) {
			switch (name) {
			case "ToPage":
				setToPage(ValueConverter.toInt(value));
				return value;
			case "fromPage":
				fromPage = ValueConverter.toInt(value);
				return value;
			case "FromPage":
				setFromPage(ValueConverter.toInt(value));
				return value;
			case "toPage":
				toPage = ValueConverter.toInt(value);
				return value;
			case "selectedAreas":
				this.selectedAreas = (ObjectList<Object>) value;
				return value;
			case "selectedPages":
				this.selectedPages = (ObjectList<Object>) value;
				return value;
			}
		}
		return super.setProperty(name, value, ext);
	}

	/**
	 * set_ and get_ names return an invoker instead of a value. Plain names return the int boxed,
	 * and the list names return the lists as stored, which may be null.
	 */
	@Override
	public Object getProperty(String name, boolean ext, boolean invoke, boolean raiseOnMissing) {

		if (name != null) {
			switch (name) {
			case "set_ToPage":
				return new DynamicInvoker(this, name);
			case "ToPage":
				return this.getToPage();
			case "set_FromPage":
				return new DynamicInvoker(this, name);
			case "fromPage":
				return fromPage;
			case "FromPage":
				return this.getFromPage();
			case "toPage":
				return toPage;
			case "get_ToPage":
				return new DynamicInvoker(this, name);
			case "get_FromPage":
				return new DynamicInvoker(this, name);
			case "selectedAreas":
				return selectedAreas;
			case "selectedPages":
				return selectedPages;
			}
		}
		return super.getProperty(name, ext, invoke, raiseOnMissing);
	}

	/**
	 * The cast truncates toward zero: 3.9 stores 3 and -1.5 stores -1. The method still returns
	 * the original double, not the stored int.
	 */
	@Override
	public double setDoubleProperty(String name, double value, boolean ext) {

		if (name != null) {
			switch (name) {
			case "ToPage":
				this.setToPage((int) value);
				return value;
			case "fromPage":
				fromPage = (int) value;
				return value;
			case "FromPage":
				this.setFromPage((int) value);
				return value;
			case "toPage":
				toPage = (int) value;
				return value;
			}
		}
		return super.setDoubleProperty(name, value, ext);
	}

	/**
	 * Returns the int field widened to double, so no fraction is ever returned.
	 */
	@Override
	public double getDoubleProperty(String name, boolean ext, boolean invoke) {

		if (name != null) {
			switch (name) {
			case "ToPage":
				return this.getToPage();
			case "fromPage":
				return fromPage;
			case "FromPage":
				return this.getFromPage();
			case "toPage":
				return toPage;
			}
		}
		return super.getDoubleProperty(name, ext, invoke);
	}

	/**
	 * The set_ methods read args[0] without checking the length, so they need at least one
	 * argument.
	 */
	@Override
	public Object invoke(String methodName, Object[] args) {

		if (methodName != null) {
			switch (methodName) {
			case "set_ToPage":
				return this.setToPage(ValueConverter.toInt(args[0]));
			case "set_FromPage":
				return this.setFromPage(ValueConverter.toInt(args[0]));
			case "get_ToPage":
				return this.getToPage();
			case "get_FromPage":
				return this.getFromPage();
			}
		}
		return super.invoke(methodName, args);
	}

	/**
	 * Adds both spellings of each page property along with the two list names, but none of the
	 * get_ or set_ method names.
	 */
	@Override
	public void collectNames(ObjectList<String> names) {
		names.add("ToPage");

		names.add("FromPage");

		names.add("selectedAreas");

		names.add("selectedPages");

		names.add("toPage");

		names.add("fromPage");

		super.collectNames(names);
	}
}
