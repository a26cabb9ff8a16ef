/*
 * Holds one laid-out page built from a source page: its text fragments, drawn lines and fill
 * elements, paths, images, lists, content and text boxes, and page flags. initialize copies the
 * page size, sorts the source fragments and keeps each non-empty fragment that isLine does not
 * class as a drawn line, wrapping it as a TextFragment2. addVectorRectangle turns a TableCell into
 * a background ImageElement and stores it in lines. The string-keyed property and method switches
 * expose the fields and methods by name, and any name not handled here falls through to
 * SectionInfo.
 */
package com.belvovio.editor.internal.pdf.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.pdf.internal.list.ListLevel2;
import com.belvovio.editor.internal.drawing.path.GlyphFragment;
import com.belvovio.editor.internal.drawing.path.PagePath;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class Page2 extends SectionInfo   {
	public static int defaultWidth = 90;

	public static int defaultHeight = 90;
	
	
	
	/**
	 * Filled by initialize in the source page's sorted order; addTextFragment appends to it and
	 * insertTextFragment inserts at a position.
	 */
	public ObjectList<TextFragment2>	fragments		; 
	public boolean						isLast			; 
	public boolean						isFirst			;
	public int							number			;
	public IntersectingBox 				contentArea		; 
	public IntersectingBox 				textArea		; 
	public boolean						hasLists		;
	public boolean						hasVisibleImages;
	public ArgbColor2 					backgroundColor	;
	/**
	 * Holds objects of any type; addVectorRectangle stores its background ImageElements here
	 * through addRectangleInternal, not in fillRectangles.
	 */
	public ObjectList<Object> 			lines			; 
	public ObjectList<TableCell> 		fillRectangles	; 
	public ObjectList<PagePath> 		paths			;
	public ObjectList<ImageElement> 	images			;
	public ObjectList<ListLevel2> 		lists			;
	
	public boolean isAddPageBreak		;
	
	public StyleSheet 			parentDocument	;
	public PageLayout 			layout			; 
	
	
	/**
	 * Leaves every field at its Java default, so lists such as fragments and lines stay null until
	 * they are assigned, for example through setProperty.
	 */
	public Page2(Context context) {
		super(Context.EMPTY);
	}
	
	public Page2(com.belvovio.editor.internal.c.a.pd.internal.path.Page2 sourcePage, int currentPage, StyleSheet parentDocument) {
		super(Context.EMPTY);
		// Setup lives in the static initialize so that it can be applied to an already built
		// instance.
		Page2.initialize(this, sourcePage, currentPage, parentDocument);
	}

	/**
	 * Sets up the page from the source page: size, margins and collections.
	 * Empty fragments and underscore lines are not taken over as text fragments.
	 */
	protected static void initialize(Page2 page, com.belvovio.editor.internal.c.a.pd.internal.path.Page2 sourcePage,
			int currentPage, StyleSheet parentDocument) {
		// Runs before the assignments below, so any defaults it sets for size or margins are
		// overwritten by the values from the source page.
		SectionInfo.initDefaults(page);
		
		
		page.layout = new PageLayout(page);
		
		page.number = currentPage;
		
		page.width = sourcePage.width;
		page.height = sourcePage.height;
		
		page.setMarginTop( sourcePage.height);
		page.setMarginBottom( sourcePage.height);
		page.setMarginLeft( sourcePage.width);
		page.setMarginRight(sourcePage.width);
		
		page.parentDocument = parentDocument;
		
		page.fillRectangles = new ObjectList<TableCell>();
		page.lists = new ObjectList<ListLevel2>();
		
		page.contentArea = new IntersectingBox();
		page.textArea = new IntersectingBox();
		
		// Only the right edge of the text box is set here; its other edges keep whatever
		// IntersectingBox starts with.
		page.textArea.right = 0;
		
		// Sorting first makes the fragments list below follow the source page's sorted order.
		sourcePage.sortFragments();
		
		page.fragments = new ObjectList<TextFragment2>();
		
		

		ObjectList sourceFragments = sourcePage.getFragments();
		for (int i = 0; i < sourceFragments.count; i++) {
			GlyphFragment glyph = (GlyphFragment) sourceFragments.get(i);
			// Example: a fragment of 25 underscores is skipped as a line, while one of 20
			// underscores, or any empty fragment check aside, is kept as text.
			if (!glyph.isEmpty() && !page.isLine(glyph)) {
				page.fragments.add(new TextFragment2(glyph, (ImageElement) null));
			}
		}
		page.lines = new ObjectList<Object>();
		// images takes the source page's own list object, so both pages see later changes to it;
		// paths takes whatever getPaths returns.
		page.paths = sourcePage.getPaths();
		page.images = sourcePage.images;

		page.hasVisibleImages = false;
		page.backgroundColor = null;
		page.isAddPageBreak = true;
		page.hasLists = false;
	}
	
	public boolean setIsFirst(boolean value) {
		this.isFirst = value;
		return isFirst;
	}
	
	public ObjectList<TextFragment2> getFragments() {
			return fragments;
	}
	
	public boolean getIsFirst() {
		return isFirst;
	}
	
	
	public boolean setIsLast(boolean value) {
		this.isLast = value;
		return isLast;
	}

	public boolean getIsLast() {
		return isLast;
	}
	
	public int getNumber( ) {
		return this.number;
	}
	
	// A fragment of more than 20 underscores is treated as a drawn line.
	public boolean isLine(GlyphFragment pathFragment) {
		// Fragments of 20 characters or fewer are never lines, so "____" returns false without
		// scanning; a 21-character run of underscores returns true, and one other character
		// anywhere returns false at the first mismatch.
		if (pathFragment.getLength() <= 20) {
			return false;
		}
		for (int i = 0, len = pathFragment.getLength(); i < len; i++) {
			if (!ValueConverter.isEqual( pathFragment.getCharAt(i), "_")) {
				return false;
			}
		}
		return true;
	}
	
	// / <summary>
	// / Adds a vector rectangle for drawing fill areas and background.
	// / </summary>
	public void addVectorRectangle(TableCell tableCell, 
			PageLayout layout) {
		ImageElement fillElement = new ImageElement(	null, ValueConverter.toByte((Object) null), ValueConverter.toBoolean(Boolean.valueOf(true)));
		fillElement.isBackground = true;

		fillElement.backgroundColor = tableCell.backgroundColor;

		fillElement.borderTop = tableCell.borderTop;
		fillElement.borderRight = tableCell.borderRight;
		fillElement.borderBottom = tableCell.borderBottom;
		fillElement.borderLeft = tableCell.borderLeft;

		// Flips the vertical axis using the height of the layout's parent page, not this page:
		// with height 800, centre Y 100 and cell height 50, top is 800 - 100 + 50 = 750.
		fillElement.top =  layout.getParentPage().height  - tableCell.getCenterY() +  tableCell.getHeight();

		// Same example: bottom is 800 - 100 = 700, so top minus bottom equals the cell height.
		fillElement.bottom = layout.getParentPage().height  - tableCell.getCenterY();
		
		// Horizontal edges need no flip: left 40 and width 120 give right 160.
		fillElement.right = tableCell.left +  tableCell.getWidth();
		
		fillElement.left = tableCell.left;

		addRectangleInternal(fillElement);
	}
	
	public void addRectangleInternal(Object obj) {
		this.lines.add(obj);
	}

	public void addTextFragment(TextFragment2 item) {
		this.fragments.add(item);
	}

	public void insertTextFragment(TextFragment2 item, int index
					) {
			this.fragments.insert(index, item);
	}
	
	
	
	/**
	 * Only "number" is handled here; the value is truncated by the int cast, so 3.9 stores 3,
	 * while the original double is returned.
	 */
	@Override
	public double setNumericProperty(String name, double value, boolean retur) {

		if (name != null) {
			switch (name) {
			case "number":
				this.number = (int) value;
				return value;
			default:
				break;
			}
		}
		return super.setNumericProperty(name, value, retur);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object setProperty(String name, Object value, boolean retur) {

		if (name != null) {
			switch (name) {
			case "number":
				this.number = ValueConverter.toInt(value);
				return value;
			case "fragments":
				this.fragments = (ObjectList<TextFragment2>) value;
				return value;
			case "isLast":
				// The Boolean cast throws ClassCastException when value is any other type; the
				// same holds for every Boolean key below.
				this.isLast = ValueConverter.toBoolean((Boolean) value);
				return value;
			case "isFirst":
				this.isFirst = ValueConverter.toBoolean((Boolean) value);
				return value;
			case "TextArea":
				this.textArea = (IntersectingBox) (value);
				return value;

			case "IsLast":
				setIsLast(ValueConverter.toBoolean((Boolean) value));
				return value;
			case "IsFirst":
				setIsFirst(ValueConverter.toBoolean((Boolean) value));
				return value;

			case "ContentArea":
				this.contentArea = (IntersectingBox) (value);
				return value;
			case "BackgroundColor":
				this.backgroundColor = (ArgbColor2) (value);
				return value;
			case "HasLists":
				this.hasLists = ValueConverter.toBoolean((Boolean) value);
				return value;
			case "HasVisibleImages":
				this.hasVisibleImages = ValueConverter.toBoolean((Boolean) value);
				return value;
			case "Lines":
				this.lines = (ObjectList<Object>) (value);
				return value;
			case "FillRectangles":
				this.fillRectangles = (ObjectList<TableCell>) (value);
				return value;
			case "Paths":
				this.paths = (ObjectList<PagePath>) (value);
				return value;
			case "Images":
				this.images = (ObjectList<ImageElement>) (value);
				return value;
			case "Lists":
				this.lists = (ObjectList<ListLevel2>) (value);
				return value;

			case "IsAddPageBreak":
				this.isAddPageBreak = ValueConverter.toBoolean((Boolean) value);
				return value;

			case "Layout":
				this.layout = (PageLayout) (value);
				return value;

			case "ParentDocument":
				this.parentDocument = (StyleSheet) (value);
				return value;
				

			default:
				break;
			}
		}
		return super.setProperty(name, value, retur);
	}

	@Override
	public Object getProperty(String name, boolean fetch, boolean getRaw, boolean throwOnError) {

		if (name != null) {
			switch (name) {
			case "number":
				return this.number;
			case "fragments":
				return this.fragments;
			case "isLast":
				return this.isLast;
			case "isFirst":
				return this.isFirst;
			case "TextArea":
				return this.textArea;
			case "ContentArea":
				return this.contentArea;
			case "BackgroundColor":
				return this.backgroundColor;
			case "HasLists":
				return this.hasLists;
			case "HasVisibleImages":
				return this.hasVisibleImages;
			case "Lines":
				return this.lines;

			case "Paths":
				return this.paths;
			case "IsLast":
				return getIsLast();
			case "IsFirst":
				return getIsFirst();
			// "Number" and "Fragments" are readable here but not handled by setProperty, which
			// passes them on to SectionInfo.
			case "Number":
				return getNumber();
			case "Images":
				return this.images;
			case "Lists":
				return this.lists;
			case "FillRectangles":
				return this.fillRectangles;
			case "IsAddPageBreak":
				return this.isAddPageBreak;
			case "Layout":
				return this.layout;
			case "ParentDocument":
				return this.parentDocument;
			case "Fragments":
				return getFragments();
			case "get_Fragments":
			case "isLine":
			case "set_IsFirst":
			case "get_IsFirst":
			case "get_IsLast":
			case "get_Number":
			case "addTextFragment":
			case "addRectangleInternal":
			case "addVectorRectangle":
			case "insertTextFragment":
			case "set_IsLast":
				return new DynamicInvoker(this, name);
			default:
				break;
			}
		}
		return super.getProperty(name, fetch, getRaw, throwOnError);
	}
	
	@Override
	public double getNumericProperty(String name, boolean fetch, boolean getRaw) {

		if (name != null) {
			switch (name) {
			case "number":
				return this.number;
			case "Number":
				return getNumber();
			default:
				break;
			}
		}
		return super.getNumericProperty(name, fetch, getRaw);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Object invokeMethod(String name, Object[] params) {

		if (name != null) {
			switch (name) {
			case "addTextFragment":
				this.addTextFragment((TextFragment2) params[0]);
				return null;
			case "get_Fragments":
				return getFragments();
			case "set_IsLast":
				return this.setIsLast(ValueConverter.toBoolean((Boolean) params[0]));
			case "set_IsFirst":
				return this.setIsFirst(ValueConverter.toBoolean((Boolean) params[0]));
			case "get_IsLast":
				return this.getIsLast();
			case "get_IsFirst":
				return this.getIsFirst();
			case "get_Number":
				return this.getNumber();
			case "addVectorRectangle":
				this.addVectorRectangle((TableCell) (params[0]), (PageLayout) (params[1]));
				return null;
			case "addRectangleInternal":
				this.addRectangleInternal(params[0]);
				return null;
			case "insertTextFragment":
				// The second argument is the index, converted with ValueConverter.toInt before the
				// insert.
				this.insertTextFragment((TextFragment2) (params[0]), ValueConverter.toInt(params[1]));
				return null;
			case "isLine":
				return this.isLine((GlyphFragment) (params[0]));
			default:
				break;
			}
		}
		return super.invokeMethod(name, params);
	}

	@Override
	public void collectPropertyNames(ObjectList<String> results) {
		results.add("number");

		results.add("fragments");

		results.add("isLast");

		results.add("isFirst");

		results.add("TextArea");

		results.add("ContentArea");

		results.add("BackgroundColor");
		results.add("HasLists");
		results.add("HasVisibleImages");

		results.add("IsLast");
		results.add("IsFirst");
		results.add("Number");
		results.add("Images");
		results.add("Lists");
		results.add("Paths");
		results.add("FillRectangles");
		results.add("Layout");
		results.add("IsAddPageBreak");
		results.add("Lines");

		results.add("ParentDocument");
		results.add("Fragments");

		 super.collectPropertyNames(results);
	}
}
