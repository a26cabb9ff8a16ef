/*
 * Defines the border-bottom-color declaration as a thin subclass of BorderSideColorBase, which
 * holds the state. Constructors pass either a color definition or a byte kind up to that base.
 * Shared constants cover currentColor, transparent and three byte-kind singletons, and equality
 * and hashing delegate to base helpers.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations.border;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
import com.belvovio.editor.utils.common.Public;

public class BorderBottomColorDeclaration extends BorderSideColorBase implements CssDeclaration {
	@Public
	public static final String Name = "border-bottom-color";

	/**
	 * Built from a copy of the shared currentColor definition, so the constant does not share an
	 * instance with BorderColor.CURRENT_COLOR.
	 */
	public static final BorderBottomColorDeclaration DEFAULT = new BorderBottomColorDeclaration(
			BorderColor.CURRENT_COLOR.copy());

	public static final BorderBottomColorDeclaration TRANSPARENT = new BorderBottomColorDeclaration(
			BorderColor.TRANSPARENT.copy());

	/**
	 * The byte kinds 1, 2 and 3 are handed to BorderSideColorBase unchanged; their meaning is
	 * decided there.
	 */
	public static final BorderBottomColorDeclaration INHERIT = new BorderBottomColorDeclaration(
			(byte) 1);

	public static final BorderBottomColorDeclaration INITIAL = new BorderBottomColorDeclaration(
			(byte) 2);

	public static final BorderBottomColorDeclaration UNSET = new BorderBottomColorDeclaration(
			(byte) 3);

	public BorderBottomColorDeclaration() {
	}

	private BorderBottomColorDeclaration(byte valueKind) {
		super(valueKind);
	}

	private BorderBottomColorDeclaration(BorderColor colorDefinition) {
		super(colorDefinition);
	}

	@Override
	public String getName() {
		return "border-bottom-color";
	}

	@Override
	public boolean equals(Object obj) {
		return BorderSideColorBase.areEqualAsObject(this, obj);
	}

	@Override
	public int hashCode() {
		// Scales the base hash by a constant; int overflow wraps silently, and objects the base
		// treats as equal still get equal hashes.
		final int prime = 222;
		return prime * (super.hashCode());
	}

	public static boolean areEqual(BorderBottomColorDeclaration first,
			BorderBottomColorDeclaration second) {
		return BorderSideColorBase.areEqual(first, second);
	}

	public static BorderBottomColorDeclaration fromStyle(BorderColor style) {
		// Wraps a copy of the given definition, so later changes to the caller's BorderColor do
		// not reach this declaration.
		return new BorderBottomColorDeclaration(style.copy());
	}

	/**
	 * Converts <see cref="ArgbColor"/> into <see
	 * cref="BorderBottomColorDeclaration"/>
	 * 
	 * 
	 * @param color
	 *            ArgbColor
	 * 
	 * @return BorderBottomColorDeclaration
	 */
	public static BorderBottomColorDeclaration fromArgb(ArgbColor color) {
		// The color is cloned, wrapped as a color-valued BorderColor, and that wrapper is copied
		// before it is stored.
		return new BorderBottomColorDeclaration(BorderColor.ofColor(
				color.Clone()).copy());
	}
}
