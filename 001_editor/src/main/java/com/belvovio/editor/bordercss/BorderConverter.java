/*
 * Converts borders between the layout model's BorderCollection and Border objects and CSS
 * declaration blocks, in both directions. On the write side, buildVisibilityFlags finds the
 * visible sides, and their count picks the path: nothing for zero sides, side-specific
 * declarations from writeSideBorders for one, and the combined BorderDeclaration from
 * writeBorderStyles plus a padding shorthand for more. writeMergedBorders first removes top and
 * bottom sides that neighbouring cells already show. Line style codes go through mapLineStyle for
 * the CSS style and getScaledLineWidth for the width, and writeBorderStyles and borderToStyles
 * also add -aw-border rules from createBorderLineRule for the codes it names. readBorderCollection
 * goes the other way, with toLineStyleCode choosing one code per CSS style. The class holds no
 * state; the collection-level methods wrap any exception in BelvoVioException, while
 * borderToStyles and the mapping helpers let exceptions pass through.
 */
package com.belvovio.editor.bordercss;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties2.BorderStyle2;
import com.belvovio.editor.htmlcss.css.properties2.BorderWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomColorDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomStyleDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderBottomWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderDeclaration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderLeftWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderRightWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderSides;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTop;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTopColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTopStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderTopWidth;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingShorthand;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingTop;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.internal.c.a.ms.System.DoubleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Border;
import com.belvovio.editor.internal.layout4.BorderCollection;

/**
 * Static helpers that convert between layout borders and CSS declarations. Side indices follow the
 * order 0 top, 1 right, 2 bottom, 3 left, and failures surface as BelvoVioException.
 */
public class BorderConverter
{
	/// Reads the border styles from a BorderCollection into CssDeclarationBlock<para></para>
	/// <param name="input">A BorderCollection</param>
	/// <param name="output">Output CssDeclarationBlock</param>
	/// <returns>returns false if no border is visible</returns>
	public static boolean writeBorderStyles(BorderCollection input,
			CssDeclarationBlock output)
	{
		try
		{
			// Visibility is checked first, so an input with no visible side returns false and
			// leaves the output block untouched.
			BorderSides visibilityFlags = buildVisibilityFlags(input);
			if (visibilityFlags.copy().getSideCount() == 0)
			{
				return false;
			}
			if (input == null)
			{
				throw new NullPointerException("Internal error - Input element cannot be NULL");
			}

			// One BorderDeclaration collects style, width and color for every non-null side; a
			// null side is left unset, which later makes hasAllStyles or hasAllWidths false.
			BorderDeclaration borderDeclaration = new BorderDeclaration();
			// border style
			if (input.getTop() != null)
			{
				borderDeclaration.setStyleBySide((byte) 0, mapLineStyle(input.getTop().getLineStyle()));
				// The width is the style-scaled width from getScaledLineWidth, not the raw line
				// width, wrapped in a Length with the same unit code used for padding values
				// throughout this class.
				borderDeclaration.setTopWidth(BorderTopWidth.fromLength(BorderWidth.ofLength(Length.fromValueWithUnit(getScaledLineWidth(input.getTop()),
						(byte) 7))));
				borderDeclaration.setTopColor(BorderTopColor.fromColor(getBorderColor(input.getTop())));
			}

			if (input.getRight() != null)
			{
				borderDeclaration.setStyleBySide((byte) 1, mapLineStyle(input.getRight().getLineStyle()));
				borderDeclaration.setRightWidth(BorderRightWidth.fromWidth(BorderWidth.ofLength(Length.fromValueWithUnit(getScaledLineWidth(input.getRight()), (byte) 7))));
				borderDeclaration.setRightColor(BorderRightColor.fromArgb(getBorderColor(input.getRight())));
			}

			if (input.getBottom() != null)
			{
				borderDeclaration.setStyleBySide((byte) 2, mapLineStyle(input.getBottom().getLineStyle()));
				borderDeclaration.setBottomWidth(BorderBottomWidth.fromWidth(BorderWidth.ofLength(Length.fromValueWithUnit(getScaledLineWidth(input.getBottom()),
						(byte) 7))));
				borderDeclaration.setBottomColor(BorderBottomColorDeclaration.fromArgb(getBorderColor(input.getBottom())));
			}

			if (input.getLeft() != null)
			{
				borderDeclaration.setStyleBySide((byte) 3, mapLineStyle(input.getLeft().getLineStyle()));
				borderDeclaration.setLeftWidth(BorderLeftWidth.fromWidth(BorderWidth.ofLength(Length.fromValueWithUnit(getScaledLineWidth(input.getLeft()), (byte) 7))));
				borderDeclaration.setLeftColor(BorderLeftColor.fromArgb(getBorderColor(input.getLeft())));
			}

			// The combined declaration is added before any -aw-border rules, so those rules always
			// follow it in the block.
			output.addItem(borderDeclaration);

			// With all four styles and widths set, a single rule without a side suffix is built
			// from the top border alone, so the line styles of the other sides do not reach it.
			if (borderDeclaration.hasAllStyles() && borderDeclaration.hasAllWidths())
			{
				if (input.getTop() != null)
				{
					// createBorderLineRule gets the raw line width here, not the scaled one, and
					// returns null for codes it has no name for.
					Declaration lineStyle = createBorderLineRule(input.getTop().getLineStyle(), input.getTop().getLineWidth(), null);
					if (lineStyle != null)
					{
						output.addItem(lineStyle);
					}
				}
			}
			else
			{
				// Otherwise each non-null side gets its own suffixed rule, in the order top,
				// bottom, right, left; null results are skipped.
				if (input.getTop() != null)
				{
					Declaration lineStyleTop = createBorderLineRule(input.getTop().getLineStyle(), input.getTop().getLineWidth(), (byte) 0);
					if (lineStyleTop != null)
					{
						output.addItem(lineStyleTop);
					}
				}

				if (input.getBottom() != null)
				{
					Declaration lineStyleBottom = createBorderLineRule(input.getBottom().getLineStyle(), input.getBottom().getLineWidth(), (byte) 2);
					if (lineStyleBottom != null)
					{
						output.addItem(lineStyleBottom);
					}
				}

				if (input.getRight() != null)
				{
					Declaration lineStyleRight = createBorderLineRule(input.getRight().getLineStyle(), input.getRight().getLineWidth(), (byte) 1);
					if (lineStyleRight != null)
					{
						output.addItem(lineStyleRight);
					}
				}

				if (input.getLeft() != null)
				{
					Declaration lineStyleLeft = createBorderLineRule(input.getLeft().getLineStyle(), input.getLeft().getLineWidth(), (byte) 3);
					if (lineStyleLeft != null)
					{
						output.addItem(lineStyleLeft);
					}
				}
			}
			// True means the declaration was written, even when only some sides are visible or
			// present.
			return true;
		}
		catch (Exception e)
		{
			// Any failure, including the NullPointerException above, reaches callers as a
			// BelvoVioException.
			throw new BelvoVioException(e);
		}
	}

	/// Writes border collection data to CSS declaration block.
	/// <param name="source">The border collection.</param>
	/// <param name="target">The output CSS declaration block.</param>
	/// <returns>Returns false if no border is visible.</returns>
	public static boolean writeBorderCollection(BorderCollection source, CssDeclarationBlock target)
	{
		try
		{
			// Both null checks throw NullPointerException inside the try, so callers receive it
			// wrapped in BelvoVioException.
			if (source == null)
			{
				throw new NullPointerException("Internal error - Input element cannot be NULL");
			}
			if (target == null)
			{
				throw new NullPointerException("Internal error - Output element cannot be NULL");
			}

			// check borders visibility
			BorderSides visibleSides;
			visibleSides = buildVisibilityFlags(source);
			// Zero visible sides writes nothing and returns false.
			if (visibleSides.getSideCount() == 0)
			{
				return false;
			}

			// write style declarations
			if (visibleSides.getSideCount() == 1)
			{
				writeSideBorders(visibleSides.copy(), source, target, true);
			}
			else
			{
				// Two or more visible sides: the return value of writeBorderStyles is ignored
				// because it recomputes the same visibility and cannot return false here.
				writeBorderStyles(source, target);
				// write padding shorthand
				PaddingShorthand paddingShorthand = new PaddingShorthand(
						PaddingTop.fromLength(FloatUtil.isNotNearZero(source.getTop().getDistanceFromText()) ? Length.fromValueWithUnit(source.getTop().getDistanceFromText(), (byte) 7)
								: Length.UnitlessZero),PaddingRight
								.fromLength(FloatUtil.isNotNearZero(source.getRight().getDistanceFromText()) ? Length.fromValueWithUnit(source.getRight().getDistanceFromText(), (byte) 7)
										: Length.UnitlessZero),PaddingBottom.fromLength(FloatUtil.isNotNearZero(source.getBottom().getDistanceFromText()) ? Length.fromValueWithUnit(source.getBottom()
												.getDistanceFromText(), (byte) 7)
												: Length.UnitlessZero),PaddingLeft.fromLength(FloatUtil.isNotNearZero(source.getLeft().getDistanceFromText())
														? Length.fromValueWithUnit(source.getLeft().getDistanceFromText(), (byte) 7) : Length.UnitlessZero));
				target.addItem(paddingShorthand);
			}
			return true;
		}
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
	}

	/// Builds Border Collection with the data from a StyleAttribute.
	/// <param name="borders">Represents the output document border collection.</param>
	/// <param name="style">The style attribute source.</param>
	/// <returns>Always returns true.</returns>
	public static boolean readBorderCollection(BorderCollection borders, StyleAttribute style)
	{
		try
		{
			if (borders == null)
			{
				throw new NullPointerException("Internal error - Input element cannot be NULL");
			}
			if (style == null)
			{
				throw new NullPointerException("Internal error - Output element cannot be NULL");
			}
			// borderDecl is null when no BorderDeclaration exists; each of the three ternaries
			// below only dereferences it when it is present.
			BorderDeclaration borderDecl = style.getDeclarations().getDeclaration(BorderDeclaration.class);

			// A shorthand BorderDeclaration takes precedence: its color, style and width are used,
			// and separate BorderColor, BorderStyle or BorderWidth declarations are only consulted
			// when it is absent.
			BorderColor colorDecl = style.getDeclarations().isNotPresent(BorderDeclaration.class)
							? style.getDeclarations().getDeclaration(BorderColor.class) : borderDecl.getBorderColor();

			com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle styleDecl = style.getDeclarations().isNotPresent(BorderDeclaration.class) ?
							style.getDeclarations().getDeclaration(com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle.class) : borderDecl.getBorderStyle();

			com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth widthDecl = style.getDeclarations().isNotPresent(BorderDeclaration.class) ?
							style.getDeclarations().getDeclaration(com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth.class) : borderDecl.getBorderWidth();

			Declaration all = Operators.as(style.getDeclarations().findDeclaration("-aw-border"), Declaration.class);
			Declaration right = Operators.as(style.getDeclarations().findDeclaration("-aw-border-right"), Declaration.class);
			Declaration left = Operators.as(style.getDeclarations().findDeclaration("-aw-border-left"), Declaration.class);
			Declaration top = Operators.as(style.getDeclarations().findDeclaration("-aw-border-top"), Declaration.class);
			Declaration bottom = Operators.as(style.getDeclarations().findDeclaration("-aw-border-bottom"), Declaration.class);

			// Each declaration that is found overwrites all four sides; a missing one leaves the
			// existing values of the collection unchanged.
			if (colorDecl != null)
			{
				borders.getBottom().setColor(colorDecl.getBottomColor().getColor().toSystemColor());
				borders.getTop().setColor(colorDecl.getTopColor().getColor().toSystemColor());
				borders.getLeft().setColor(colorDecl.getLeftColor().getColor().toSystemColor());
				borders.getRight().setColor(colorDecl.getRightColor().getColor().toSystemColor());
			}

			if (styleDecl != null)
			{
				// Styles go through toLineStyleCode, so each CSS style becomes one code; for
				// example DOUBLE becomes 3 even if the border was written from code 10.
				borders.getBottom().setLineStyle(toLineStyleCode(styleDecl.getBottomStyle().getStyle().copy()));
				borders.getTop().setLineStyle(toLineStyleCode(styleDecl.getTopStyle().getStyle().copy()));
				borders.getLeft().setLineStyle(toLineStyleCode(styleDecl.getLeftStyle().getStyle().copy()));
				borders.getRight().setLineStyle(toLineStyleCode(styleDecl.getRightStyle().getStyle().copy()));
			}

			if (widthDecl != null)
			{
				// The raw float value of each side's length is stored as the line width.
				borders.getBottom().setLineWidth(widthDecl.getBottomWidth().getLength().getFloatValue());
				borders.getTop().setLineWidth(widthDecl.getTopWidth().getLength().getFloatValue());
				borders.getLeft().setLineWidth(widthDecl.getLeftWidth().getLength().getFloatValue());
				borders.getRight().setLineWidth(widthDecl.getRightWidth().getLength().getFloatValue());
			}
			// Every path that does not throw returns true.
			return true;
		}
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
	}

	/// Writes border collection data to CSS declaration block.
	/// <param name="borders">The border collection.</param>
	/// <param name="topCell">The border of the top cell.</param>
	/// <param name="currentRowAndLowerCell">The border of the lower cell of the current row.</param>
	/// <param name="lowerRowCell">The border of the lower row cell.</param>
	/// <param name="output">The output CSS declaration block.</param>
	/// <returns>Returns false if no border is visible or no border is left to write.</returns>
	public static boolean writeMergedBorders(BorderCollection borders, Border topCell, Border currentRowAndLowerCell, Border lowerRowCell,
			CssDeclarationBlock output)
	{
		try
		{
			if (borders == null)
			{
				throw new NullPointerException("Internal error - Input element cannot be NULL");
			}
			if (output == null)
			{
				throw new NullPointerException("Internal error - Output element cannot be NULL");
			}
			// Without a cell above or a cell in the row below there is nothing to merge, so the
			// ordinary collection output is used.
			if (topCell == null && lowerRowCell == null)
			{
				return writeBorderCollection(borders, output);
			}

			// The output flags hold all visible borders of the collection, but the top and bottom
			// borders are checked against the neighbouring cells to avoid repeating them in merged cells:
			// 1) the top border is dropped if it equals the top cell border and the lower cell border
			//    of the current row is missing, invisible or equal to it;
			// 2) the bottom border is dropped if it equals the lower row cell border and the
			//    horizontal border is not visible.

			BorderSides visibleSides;
			BorderSides lvalue = buildVisibilityFlags(borders);
			// outputVisibilityFlags starts as a separate copy so visibleSides keeps the full set
			// while sides are removed from the output set.
			visibleSides = lvalue.copy();
			if (visibleSides.getSideCount() == 0)
			{
				return false;
			}

			// Visibility flags, which we need to write in the output
			BorderSides outputVisibilityFlags;
			outputVisibilityFlags = visibleSides.copy();

			// import top/bottom borders
			if (isSameBorder(borders.getBottom(), lowerRowCell) && !borders.getHorizontal().isVisible())
			{
				BorderSides temp = BorderSides.subtractValues(outputVisibilityFlags, BorderSides.bottom);
				temp.copyTo(outputVisibilityFlags);
			}

			// The top side is removed when it matches the top cell's border and the current row's
			// lower cell border is null, invisible, or visible and equal to the top border; a
			// visible but different lower cell border keeps the top.
			if (isSameBorder(borders.getTop(), topCell) && ((currentRowAndLowerCell == null || !currentRowAndLowerCell.isVisible()) ||
					(currentRowAndLowerCell.isVisible() && isSameBorder(currentRowAndLowerCell, borders.getTop()))))
			{
				BorderSides.subtractValues(outputVisibilityFlags, BorderSides.top).copyTo(outputVisibilityFlags);
			}

			// When merging removed every visible side, nothing is written and false is returned.
			if (outputVisibilityFlags.getSideCount() == 0)
			{
				return false;
			}

			// One remaining side is written with its own padding and returns early, without the
			// shorthand below.
			if (outputVisibilityFlags.getSideCount() == 1)
			{
				// single border
				writeSideBorders(outputVisibilityFlags.copy(), borders, output, true);
				return true;
			}

			// Four remaining sides use the combined declaration; two or three use per-side
			// declarations with per-side padding turned off, because the shorthand below carries
			// padding for all sides.
			if (outputVisibilityFlags.getSideCount() == 4)
			{
				writeBorderStyles(borders, output);
			}
			else
			{
				writeSideBorders(outputVisibilityFlags.copy(), borders, output, false);
			}

			// write padding shorthand
			PaddingShorthand paddingShorthand = new PaddingShorthand(
					PaddingTop.fromLength(FloatUtil.isNotNearZero(borders.getTop().getDistanceFromText()) ? Length.fromValueWithUnit(borders.getTop().getDistanceFromText(), (byte) 7)
							: Length.UnitlessZero),PaddingRight
							.fromLength(FloatUtil.isNotNearZero(borders.getRight().getDistanceFromText()) ? Length.fromValueWithUnit(borders.getRight().getDistanceFromText(), (byte) 7)
									: Length.UnitlessZero),PaddingBottom.fromLength(FloatUtil.isNotNearZero(borders.getBottom().getDistanceFromText()) ? Length.fromValueWithUnit(borders.getBottom()
											.getDistanceFromText(), (byte) 7)
											: Length.UnitlessZero),PaddingLeft.fromLength(FloatUtil.isNotNearZero(borders.getLeft().getDistanceFromText())
													? Length.fromValueWithUnit(borders.getLeft().getDistanceFromText(), (byte) 7) : Length.UnitlessZero));
			output.addItem(paddingShorthand);

			return true;
		}
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
	}

	/// Writes the border information from a Border to an output CssDeclarationBlock
	/// <param name="border">A Border</param>
	/// <returns>Returns the border declarations as a CssDeclarationBlock</returns>
	public static CssDeclarationBlock borderToStyles(Border border)
	{
		// A null or invisible border gives an empty block rather than null.
		CssDeclarationBlock borderStyles = new CssDeclarationBlock();
		if (border == null || !border.isVisible())
		{
			return borderStyles;
		}

		// One shorthand declaration applies the same mapped style, scaled width and color to all
		// four sides.
		BorderDeclaration borderRule = new BorderDeclaration(com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderStyle.fromStyle(mapLineStyle(border.getLineStyle())),
				com.belvovio.editor.htmlcss.css.specificdeclarations.border.BorderWidth.fromWidth(BorderWidth.ofLength(Length.fromValueWithUnit(getScaledLineWidth(border), (byte) 7).Clone()).copy()),
				BorderColor.fromArgb(getBorderColor(border).Clone()));
		borderStyles.addItem(borderRule);

		// Padding is added only for a distance from text that is not near zero; it applies one
		// value to all sides.
		if (FloatUtil.isNotNearZero(border.getDistanceFromText()))
		{
			PaddingShorthand paddingRule = PaddingShorthand.fromLength(Length.fromValueWithUnit(border.getDistanceFromText(), (byte) 7));
			borderStyles.addItem(paddingRule);
		}

		// The unsided -aw-border rule uses the raw line width and is only added for codes
		// createBorderLineRule names.
		Declaration lineStyleRule = createBorderLineRule(border.getLineStyle(), border.getLineWidth(), null);
		if (lineStyleRule != null)
		{
			borderStyles.addItem(lineStyleRule);
		}
		return borderStyles;
	}

	/**
	 * Sets one flag per side that is non-null and visible; a null collection throws inside the try
	 * and comes back as BelvoVioException.
	 */
	private static BorderSides buildVisibilityFlags(BorderCollection borders)
	{
		try
		{
			BorderSides visibilityFlags = BorderSides.none.copy();
			boolean isTopVisible = borders.getTop() != null && borders.getTop().isVisible();
			boolean isRightVisible = borders.getRight() != null && borders.getRight().isVisible();
			boolean isBottomVisible = borders.getBottom() != null && borders.getBottom().isVisible();
			boolean isLeftVisible = borders.getLeft() != null && borders.getLeft().isVisible();

			if (isTopVisible)
			{
				// Each union result is copied back into visibilityFlags, so the flags build up
				// over the four checks.
				BorderSides temp = BorderSides.unionValues(visibilityFlags, BorderSides.top);
				temp.copyTo(visibilityFlags);
			}

			if (isRightVisible)
			{
				BorderSides temp = BorderSides.unionValues(visibilityFlags, BorderSides.right);
				temp.copyTo(visibilityFlags);
			}

			if (isBottomVisible)
			{
				BorderSides temp = BorderSides.unionValues(visibilityFlags, BorderSides.bottom);
				temp.copyTo(visibilityFlags);
			}

			if (isLeftVisible)
			{
				BorderSides temp = BorderSides.unionValues(visibilityFlags, BorderSides.left);
				temp.copyTo(visibilityFlags);
			}

			return visibilityFlags;
		}
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
	}

	/**
	 * Writes one side-specific declaration for each flagged side, in the order top, right, bottom,
	 * left, with the same style, scaled width and color mapping as the combined form; every
	 * flagged side must be non-null in input.
	 */
	private static void writeSideBorders(BorderSides borderSides, BorderCollection input, CssDeclarationBlock output,
			boolean shouldWritePadding)
	{
		try
		{
			if (borderSides.hasSide((byte) 0))
			{
				BorderTop borderTop = new BorderTop(BorderTopStyle.fromStyle(mapLineStyle(input.getTop().getLineStyle())),BorderTopWidth.fromLength(BorderWidth.ofLength(Length.fromValueWithUnit(
						getScaledLineWidth(input.getTop()), (byte) 7))),
						BorderTopColor.fromColor(getBorderColor(input.getTop())));
				output.addItem(borderTop);

				// Per-side padding is written only when the caller asks for it and the distance
				// from text is not near zero.
				if (shouldWritePadding && FloatUtil.isNotNearZero(input.getTop().getDistanceFromText()))
				{
					PaddingTop paddingTop = PaddingTop.fromLength(Length.fromValueWithUnit(input.getTop().getDistanceFromText(), (byte) 7));
					output.addItem(paddingTop);
				}
			}

			if (borderSides.hasSide((byte) 1))
			{
				BorderRight borderRight = new BorderRight(BorderRightStyle.fromStyle(mapLineStyle(input.getRight().getLineStyle())),BorderRightWidth.fromWidth(BorderWidth.ofLength(Length.fromValueWithUnit(
						getScaledLineWidth(input.getRight()), (byte) 7))),
						BorderRightColor.fromArgb(getBorderColor(input.getRight())));
				output.addItem(borderRight);

				if (shouldWritePadding && FloatUtil.isNotNearZero(input.getRight().getDistanceFromText()))
				{
					PaddingRight paddingRight = PaddingRight.fromLength(Length.fromValueWithUnit(input.getRight().getDistanceFromText(), (byte) 7));
					output.addItem(paddingRight);
				}
			}

			if (borderSides.hasSide((byte) 2))
			{
				BorderBottomDeclaration borderBottom = new BorderBottomDeclaration(BorderBottomStyleDeclaration.fromStyle(mapLineStyle(input.getBottom().getLineStyle())),
						BorderBottomWidth.fromWidth(BorderWidth.ofLength(Length.fromValueWithUnit(getScaledLineWidth(input.getBottom()), (byte) 7))),
						BorderBottomColorDeclaration.fromArgb(getBorderColor(input.getBottom())));
				output.addItem(borderBottom);

				if (shouldWritePadding && FloatUtil.isNotNearZero(input.getBottom().getDistanceFromText()))
				{
					PaddingBottom paddingBottom = PaddingBottom.fromLength(Length.fromValueWithUnit(input.getBottom().getDistanceFromText(), (byte) 7));
					output.addItem(paddingBottom);
				}
			}

			if (borderSides.hasSide((byte) 3))
			{
				BorderLeft borderLeft = new BorderLeft(BorderLeftStyle.fromStyle(mapLineStyle(input.getLeft().getLineStyle())),BorderLeftWidth.fromWidth(BorderWidth.ofLength(Length.fromValueWithUnit(
						getScaledLineWidth(input.getLeft()), (byte) 7))),
						BorderLeftColor.fromArgb(getBorderColor(input.getLeft())));
				output.addItem(borderLeft);

				if (shouldWritePadding && FloatUtil.isNotNearZero(input.getLeft().getDistanceFromText()))
				{
					PaddingLeft paddingLeft = PaddingLeft.fromLength(Length.fromValueWithUnit(input.getLeft().getDistanceFromText(), (byte) 7));
					output.addItem(paddingLeft);
				}
			}
		}
		catch (Exception ex)
		{
			throw new BelvoVioException(ex);
		}
	}

	/// <param name="side">
	/// Should be set to:
	/// 0: top
	/// 1: right
	/// 2: bottom
	/// 3: left
	/// null: other/all (default)
	/// </param>
	private static Declaration createBorderLineRule(int borderType, double width, Byte side)
	{
		// An empty direction gives the plain -aw-border name; a side outside 0 to 3 also leaves it
		// empty.
		String direction = StringExtensions.Empty;
		if (side != null)
		{
			switch (side)
			{
				case 0:
					direction = "-top";
					break;
				case 1:
					direction = "-right";
					break;
				case 2:
					direction = "-bottom";
					break;
				case 3:
					direction = "-left";
					break;
			}
		}

		// Codes 0, 1, 3, 6, 22, 24 and 25, and any code not listed, give null so that no rule is
		// written; the remaining codes each give one fixed style name.
		switch (borderType)
		{
			case 0:
				return null;
			case 1:
				return null;
			case 2:
				// For example, code 2 with width 1.5 and side 0 gives the name -aw-border-top and
				// the value 1.5pt thick; the invariant culture keeps the decimal separator
				// independent of the locale.
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thick", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 3:
				return null;
			case 5:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt hairline", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 6:
				return null;
			case 7:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt dash-large-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 8:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt dot-dash", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 9:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt dot-dot-dash", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 10:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt triple", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 11:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thin-thick-small-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 12:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thick-thin-small-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 13:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thin-thick-thin-small-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 14:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thin-thick-medium-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 15:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thick-thin-medium-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 16:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thin-thick-thin-medium-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 17:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thin-thick-large-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 18:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thick-thin-large-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 19:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt thin-thick-thin-large-gap", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 20:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt wave", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 21:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt double-wave", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 22:
				return null;
			case 23:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt dash-dot-stroker", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 24:
				return null;
			case 25:
				return null;
			case 26:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt outset", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			case 27:
				return new Declaration(StringExtensions.format("-aw-border{0}", direction),StringExtensions.format("{0}pt inset", DoubleExtensions.toString(width, CultureInfo.getInvariantCulture())));
			default:
				return null;
		}
	}

	/// Maps the Border line style to a CSS border style.
	/// <returns>Returns the CSS border style matching the line style.</returns>
	private static BorderStyle2 mapLineStyle(int lineStyle)
	{
		// Many codes collapse to one CSS style, and any unlisted code falls back to SOLID; for
		// example codes 11 and 22 both give DASHED.
		switch (lineStyle)
		{
			case 0:
				return BorderStyle2.NONE;
			case 1:
			case 2:
			case 5:
			case 20:
				return BorderStyle2.SOLID;
			case 3:
			case 10:
			case 21:
				return BorderStyle2.DOUBLE;
			case 6:
			case 8:
			case 9:
			case 23:
				return BorderStyle2.DOTTED;
			case 7:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 22:
				return BorderStyle2.DASHED;
			case 24:
				return BorderStyle2.GROOVE;
			case 25:
				return BorderStyle2.RIDGE;
			case 26:
				return BorderStyle2.OUTSET;
			case 27:
				return BorderStyle2.INSET;
			default:
				return BorderStyle2.SOLID;
		}
	}

	/// Converts a border style to a line style code.
	private static int toLineStyleCode(BorderStyle2 borderStyle)
	{
		// Each CSS style maps back to a single code, so the mapping is not a round trip:
		// mapLineStyle(2) is SOLID, but SOLID comes back as 1.
		if (BorderStyle2.isEqual(borderStyle, BorderStyle2.NONE))
			return 0;
		if (BorderStyle2.isEqual(borderStyle, BorderStyle2.SOLID))
			return 1;
		if (BorderStyle2.isEqual(borderStyle, BorderStyle2.DOUBLE))
			return 3;
		if (BorderStyle2.isEqual(borderStyle, BorderStyle2.DOTTED))
			return 6;
		if (BorderStyle2.isEqual(borderStyle, BorderStyle2.DASHED))
			return 7;
		if (BorderStyle2.isEqual(borderStyle, BorderStyle2.GROOVE))
			return 24;
		if (BorderStyle2.isEqual(borderStyle, BorderStyle2.RIDGE))
			return 25;
		if (BorderStyle2.isEqual(borderStyle, BorderStyle2.INSET))
			return 27;
		if (BorderStyle2.isEqual(borderStyle, BorderStyle2.OUTSET))
			return 26;
		// Any style not matched above, including a null one if isEqual allows it, becomes 1.
		return 1;
	}

	/**
	 * Multiplies the raw line width by a factor chosen by line style code; codes not listed keep
	 * the raw width. For example, code 3 with width 0.5 gives 1.5 and code 21 with width 0.5 gives
	 * 3.375. A null border throws NullPointerException.
	 */
	public static double getScaledLineWidth(Border border)
	{
		int lineStyle = border.getLineStyle();
		double lineWidth;
		switch (lineStyle)
		{
			case 0:
			case 1:
			case 6:
			case 7:
			case 8:
			case 9:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
				lineWidth = border.getLineWidth();
				break;
			case 2:
				lineWidth = border.getLineWidth() * 0.75;
				break;
			case 3:
				lineWidth = border.getLineWidth() * 3.0;
				break;
			case 5:
				lineWidth = border.getLineWidth() * 0.75;
				break;
			case 10:
				lineWidth = border.getLineWidth() * 5.0;
				break;
			case 11:
				lineWidth = border.getLineWidth() * 2.5;
				break;
			case 12:
				lineWidth = border.getLineWidth() * 2.5;
				break;
			case 13:
				lineWidth = border.getLineWidth() * 4.0;
				break;
			case 14:
				lineWidth = border.getLineWidth() * 2.0;
				break;
			case 15:
				lineWidth = border.getLineWidth() * 2.0;
				break;
			case 16:
				lineWidth = border.getLineWidth() * 3.0;
				break;
			case 17:
				lineWidth = border.getLineWidth() * 3.25;
				break;
			case 18:
				lineWidth = border.getLineWidth() * 3.25;
				break;
			case 19:
				lineWidth = border.getLineWidth() * 5.0;
				break;
			case 20:
				lineWidth = border.getLineWidth() * 2.5;
				break;
			case 21:
				lineWidth = border.getLineWidth() * 6.75;
				break;
			default:
				lineWidth = border.getLineWidth();
				break;
		}
		return lineWidth;
	}

	private static ArgbColor getBorderColor(Border border)
	{
		// A black color on a visible border with a nonzero style returns the named black constant;
		// the match compares the toString forms of the two colors.
		if (border.getColor().toString().equals(new java.awt.Color(0, 0, 0).toString()) && border.isVisible() && border.getLineStyle() != 0
				)
			return ArgbColor.KnownColors.CssLevel1.Black;
		// Every other case builds the color from the red, green, blue and alpha components of the
		// border color.
		return ArgbColor.fromRgba(border.getColor().getRed(), border.getColor().getGreen(), border.getColor().getBlue(), border.getColor().getAlpha());
	}


	/// Helper methods to find out if the associated table cell border is the same as the given border.
	/// <param name="origBorder">The original current table cell border.</param>
	/// <param name="bordToCompare">Border to compare with the original border.</param>
	/// <returns>Return true if borders to compare are the same, false otherwise.</returns>
	private static boolean isSameBorder(Border origBorder, Border bordToCompare)
	{
		// The same reference, including both being null, counts as equal; if only one of them is
		// null, they are unequal.
		if (ObjectExtensions.referenceEquals(origBorder, bordToCompare))
			return true;

		if (ObjectExtensions.referenceEquals(origBorder, null) || ObjectExtensions.referenceEquals(null, bordToCompare))
			return false;

		// Otherwise visibility, color, line style and line width must all match, with the widths
		// compared through FloatUtil.isDoubleEqual rather than exact equality.
		return
				origBorder.isVisible() == bordToCompare.isVisible() &&
				origBorder.getColor() == bordToCompare.getColor() &&
				origBorder.getLineStyle() == bordToCompare.getLineStyle() &&
				FloatUtil.isDoubleEqual(origBorder.getLineWidth(), bordToCompare.getLineWidth());
	}
}
