/*
 * Declares a read-and-write accessor pair for each CSS 2 property, covering visual, paged and
 * aural properties, so a style object can be handled one named property at a time. Every getter
 * returns a String and every setter takes a String. Parsing, checking and serializing values is
 * therefore left to the implementing class. Each method carries a DOMNameAttribute with the
 * camel-cased CSS name, except the float pair, which is named cssFloat. A getter and its setter
 * carry identical annotations, so the two present as one attribute, and the pairs are ordered
 * alphabetically by accessor name.
 */
package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * The interface has no default or static methods, so an implementing class must define every
 * accessor pair below. Adding a pair here forces every implementer to add it as well. The
 * type-level annotations apply to the interface as a whole, not to any single accessor.
 */
@PreservedMember
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
@ApiMember
@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "T:Aspose.Html.Dom.Css.ICSS2Properties")

public interface ICSS2Properties
{
    /**
     * Aural property whose value, such as '30deg', 'left-side' or 'behind', comes back as unparsed
     * text. A caller that needs a numeric angle has to parse it.
     */
    @DOMNameAttribute(name="azimuth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Azimuth")
	String getAzimuth();

	/**
	 * No checked exception is declared, so an implementation can reject a malformed value such as
	 * a bare '30' with no unit only by throwing an unchecked exception or by dropping the value.
	 */
	@DOMNameAttribute(name="azimuth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Azimuth")
	void setAzimuth(String value);

	/**
	 * In CSS this is a shorthand over the five background longhands that follow. The whole value,
	 * for example 'red url(a.png) no-repeat', arrives as one string rather than split into parts.
	 */
	@DOMNameAttribute(name="background")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Background")
	String getBackground();

	/**
	 * By the CSS shorthand rule, any part left out resets to its initial value. Setting just 'red'
	 * therefore also sets the image back to 'none' and the repeat back to 'repeat'.
	 */
	@DOMNameAttribute(name="background")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Background")
	void setBackground(String value);

	/**
	 * Keyword property: 'scroll' moves the image with the content, while 'fixed' pins it to the
	 * viewport.
	 */
	@DOMNameAttribute(name="backgroundAttachment")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundAttachment")
	String getBackgroundAttachment();

	@DOMNameAttribute(name="backgroundAttachment")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundAttachment")
	void setBackgroundAttachment(String value);

	/**
	 * Colors are plain text, so '#f00', 'rgb(255,0,0)' and 'red' are three different strings for
	 * one color. Comparing results by string equality can miss colors that match.
	 */
	@DOMNameAttribute(name="backgroundColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundColor")
	String getBackgroundColor();

	/**
	 * Accepts 'transparent' as well as any color form. Since the parameter is a bare String, the
	 * signature promises no normalized form for what a later get returns.
	 */
	@DOMNameAttribute(name="backgroundColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundColor")
	void setBackgroundColor(String value);

	/**
	 * Either 'none' or a url(...) expression. Resolving a relative address against a base is not
	 * part of this interface.
	 */
	@DOMNameAttribute(name="backgroundImage")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundImage")
	String getBackgroundImage();

	@DOMNameAttribute(name="backgroundImage")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundImage")
	void setBackgroundImage(String value);

	/**
	 * Takes one or two parts. '50% 25%' places the point 50% across and 25% down the image on the
	 * same point of the box. A single 'left' leaves the vertical part at 'center'.
	 */
	@DOMNameAttribute(name="backgroundPosition")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundPosition")
	String getBackgroundPosition();

	@DOMNameAttribute(name="backgroundPosition")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundPosition")
	void setBackgroundPosition(String value);

	/**
	 * 'repeat-x' tiles along the horizontal axis only, 'repeat-y' along the vertical axis only,
	 * and 'no-repeat' draws a single copy.
	 */
	@DOMNameAttribute(name="backgroundRepeat")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundRepeat")
	String getBackgroundRepeat();

	@DOMNameAttribute(name="backgroundRepeat")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BackgroundRepeat")
	void setBackgroundRepeat(String value);

	/**
	 * Shorthand for width, style and color on all four sides. '1px solid black' gives top, right,
	 * bottom and left the same three parts.
	 */
	@DOMNameAttribute(name="border")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Border")
	String getBorder();

	/**
	 * Unlike borderWidth or borderColor, this shorthand takes only one value per part. A per-side
	 * value such as '1px 2px' is not valid CSS here.
	 */
	@DOMNameAttribute(name="border")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Border")
	void setBorder(String value);

	/**
	 * Bottom-side shorthand that combines the three bottom longhands after it. The Left, Right and
	 * Top groups repeat the same shape.
	 */
	@DOMNameAttribute(name="borderBottom")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderBottom")
	String getBorderBottom();

	@DOMNameAttribute(name="borderBottom")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderBottom")
	void setBorderBottom(String value);

	/**
	 * Besides a color, CSS allows 'inherit'. When no border color is set, the border uses the
	 * element's color value.
	 */
	@DOMNameAttribute(name="borderBottomColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderBottomColor")
	String getBorderBottomColor();

	@DOMNameAttribute(name="borderBottomColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderBottomColor")
	void setBorderBottomColor(String value);

	/**
	 * In CSS a style of 'none' makes the used border width zero, whatever width is set. Reading a
	 * width back therefore does not tell whether a border is visible.
	 */
	@DOMNameAttribute(name="borderBottomStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderBottomStyle")
	String getBorderBottomStyle();

	@DOMNameAttribute(name="borderBottomStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderBottomStyle")
	void setBorderBottomStyle(String value);

	/**
	 * Accepts 'thin', 'medium', 'thick' or a length such as '2px'. CSS forbids negative widths,
	 * but the String parameter carries no range of its own.
	 */
	@DOMNameAttribute(name="borderBottomWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderBottomWidth")
	String getBorderBottomWidth();

	@DOMNameAttribute(name="borderBottomWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderBottomWidth")
	void setBorderBottomWidth(String value);

	/**
	 * 'collapse' merges the borders of adjacent cells. 'separate' keeps them apart and is the only
	 * model in which borderSpacing and emptyCells take effect.
	 */
	@DOMNameAttribute(name="borderCollapse")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderCollapse")
	String getBorderCollapse();

	@DOMNameAttribute(name="borderCollapse")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderCollapse")
	void setBorderCollapse(String value);

	/**
	 * Takes one to four colors in top, right, bottom, left order. 'red blue' makes top and bottom
	 * red and left and right blue. With three values, the second serves both left and right.
	 */
	@DOMNameAttribute(name="borderColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderColor")
	String getBorderColor();

	@DOMNameAttribute(name="borderColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderColor")
	void setBorderColor(String value);

	/**
	 * Left-side border shorthand with the same three parts as border. Under CSS rules, setting it
	 * leaves the other three sides unchanged.
	 */
	@DOMNameAttribute(name="borderLeft")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderLeft")
	String getBorderLeft();

	@DOMNameAttribute(name="borderLeft")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderLeft")
	void setBorderLeft(String value);

	/**
	 * Color of the left border only. When borderColor is given four values, the fourth one applies
	 * here.
	 */
	@DOMNameAttribute(name="borderLeftColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderLeftColor")
	String getBorderLeftColor();

	@DOMNameAttribute(name="borderLeftColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderLeftColor")
	void setBorderLeftColor(String value);

	/**
	 * Uses the same style keywords as the other sides, such as 'solid', 'dashed', 'dotted',
	 * 'double' or 'none'.
	 */
	@DOMNameAttribute(name="borderLeftStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderLeftStyle")
	String getBorderLeftStyle();

	@DOMNameAttribute(name="borderLeftStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderLeftStyle")
	void setBorderLeftStyle(String value);

	@DOMNameAttribute(name="borderLeftWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderLeftWidth")
	String getBorderLeftWidth();

	@DOMNameAttribute(name="borderLeftWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderLeftWidth")
	void setBorderLeftWidth(String value);

	/**
	 * Right-side border shorthand. For right-to-left text this is still the physical right edge,
	 * because CSS 2 borders do not follow text direction.
	 */
	@DOMNameAttribute(name="borderRight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderRight")
	String getBorderRight();

	@DOMNameAttribute(name="borderRight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderRight")
	void setBorderRight(String value);

	@DOMNameAttribute(name="borderRightColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderRightColor")
	String getBorderRightColor();

	@DOMNameAttribute(name="borderRightColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderRightColor")
	void setBorderRightColor(String value);

	@DOMNameAttribute(name="borderRightStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderRightStyle")
	String getBorderRightStyle();

	@DOMNameAttribute(name="borderRightStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderRightStyle")
	void setBorderRightStyle(String value);

	@DOMNameAttribute(name="borderRightWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderRightWidth")
	String getBorderRightWidth();

	@DOMNameAttribute(name="borderRightWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderRightWidth")
	void setBorderRightWidth(String value);

	/**
	 * Takes one or two lengths. '2px 4px' puts 2px between columns and 4px between rows, and a
	 * single length applies in both directions.
	 */
	@DOMNameAttribute(name="borderSpacing")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderSpacing")
	String getBorderSpacing();

	@DOMNameAttribute(name="borderSpacing")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderSpacing")
	void setBorderSpacing(String value);

	/**
	 * Takes one to four style keywords in the same top, right, bottom, left order as borderColor.
	 */
	@DOMNameAttribute(name="borderStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderStyle")
	String getBorderStyle();

	@DOMNameAttribute(name="borderStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderStyle")
	void setBorderStyle(String value);

	/**
	 * Top-side shorthand. As with border, parts left out of the value reset to their initial
	 * values under CSS rules.
	 */
	@DOMNameAttribute(name="borderTop")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderTop")
	String getBorderTop();

	@DOMNameAttribute(name="borderTop")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderTop")
	void setBorderTop(String value);

	@DOMNameAttribute(name="borderTopColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderTopColor")
	String getBorderTopColor();

	@DOMNameAttribute(name="borderTopColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderTopColor")
	void setBorderTopColor(String value);

	@DOMNameAttribute(name="borderTopStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderTopStyle")
	String getBorderTopStyle();

	@DOMNameAttribute(name="borderTopStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderTopStyle")
	void setBorderTopStyle(String value);

	/**
	 * Width of the top border only. With borderWidth set to '1px 2px 3px', this side gets 1px.
	 */
	@DOMNameAttribute(name="borderTopWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderTopWidth")
	String getBorderTopWidth();

	@DOMNameAttribute(name="borderTopWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderTopWidth")
	void setBorderTopWidth(String value);

	/**
	 * Takes one to four widths. '1px 2px 3px' gives top 1px, left and right 2px, and bottom 3px.
	 * With four values the order runs clockwise from the top.
	 */
	@DOMNameAttribute(name="borderWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderWidth")
	String getBorderWidth();

	@DOMNameAttribute(name="borderWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.BorderWidth")
	void setBorderWidth(String value);

	/**
	 * Offset of a positioned box's bottom edge from its containing block. It has no effect while
	 * position is 'static'.
	 */
	@DOMNameAttribute(name="bottom")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Bottom")
	String getBottom();

	/**
	 * If top and bottom are both set and height is not 'auto', the box is over-constrained and CSS
	 * ignores bottom.
	 */
	@DOMNameAttribute(name="bottom")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Bottom")
	void setBottom(String value);

	/**
	 * Keywords such as 'top' or 'bottom' place a table caption relative to the table box.
	 */
	@DOMNameAttribute(name="captionSide")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CaptionSide")
	String getCaptionSide();

	@DOMNameAttribute(name="captionSide")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CaptionSide")
	void setCaptionSide(String value);

	/**
	 * Accepts 'left', 'right', 'both' or 'none', naming which sides of the box may not sit next to
	 * an earlier float.
	 */
	@DOMNameAttribute(name="clear")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Clear")
	String getClear();

	@DOMNameAttribute(name="clear")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Clear")
	void setClear(String value);

	/**
	 * Accepts 'auto' or a rect(...) form. 'rect(0px, 50px, 50px, 0px)' shows a 50px by 50px area
	 * from the top-left corner. In CSS it affects only absolutely positioned boxes.
	 */
	@DOMNameAttribute(name="clip")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Clip")
	String getClip();

	@DOMNameAttribute(name="clip")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Clip")
	void setClip(String value);

	/**
	 * Foreground color. CSS passes it on to descendants, and it is the fallback for any border
	 * color that is not set.
	 */
	@DOMNameAttribute(name="color")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Color")
	String getColor();

	@DOMNameAttribute(name="color")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Color")
	void setColor(String value);

	/**
	 * Used with the :before and :after pseudo-elements. Literal string parts keep their own quote
	 * marks inside the returned text.
	 */
	@DOMNameAttribute(name="content")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Content")
	String getContent();

	@DOMNameAttribute(name="content")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Content")
	void setContent(String value);

	/**
	 * 'chapter 2' adds 2 to the counter named chapter on each matching element. Naming a counter
	 * without a number adds 1.
	 */
	@DOMNameAttribute(name="counterIncrement")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CounterIncrement")
	String getCounterIncrement();

	@DOMNameAttribute(name="counterIncrement")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CounterIncrement")
	void setCounterIncrement(String value);

	/**
	 * 'chapter' sets the counter to 0, while 'chapter 5' sets it to 5. One value may list several
	 * counters.
	 */
	@DOMNameAttribute(name="counterReset")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CounterReset")
	String getCounterReset();

	@DOMNameAttribute(name="counterReset")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CounterReset")
	void setCounterReset(String value);

	/**
	 * Shorthand for cueBefore and cueAfter. One value sets both, and two values set before and
	 * then after.
	 */
	@DOMNameAttribute(name="cue")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Cue")
	String getCue();

	@DOMNameAttribute(name="cue")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Cue")
	void setCue(String value);

	/**
	 * A url(...) sound played after the element is spoken, or 'none'.
	 */
	@DOMNameAttribute(name="cueAfter")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CueAfter")
	String getCueAfter();

	@DOMNameAttribute(name="cueAfter")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CueAfter")
	void setCueAfter(String value);

	@DOMNameAttribute(name="cueBefore")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CueBefore")
	String getCueBefore();

	@DOMNameAttribute(name="cueBefore")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.CueBefore")
	void setCueBefore(String value);

	/**
	 * May list fallback images before a final keyword, as in 'url(hand.cur), pointer'. The keyword
	 * is used when none of the images can be loaded.
	 */
	@DOMNameAttribute(name="cursor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Cursor")
	String getCursor();

	@DOMNameAttribute(name="cursor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Cursor")
	void setCursor(String value);

	/**
	 * Accepts 'ltr' or 'rtl'. For inline boxes it reorders text only when unicodeBidi is 'embed'
	 * or 'bidi-override'.
	 */
	@DOMNameAttribute(name="direction")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Direction")
	String getDirection();

	@DOMNameAttribute(name="direction")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Direction")
	void setDirection(String value);

	/**
	 * 'none' removes the element and all its descendants from layout. Visibility 'hidden', by
	 * contrast, keeps the space.
	 */
	@DOMNameAttribute(name="display")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Display")
	String getDisplay();

	@DOMNameAttribute(name="display")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Display")
	void setDisplay(String value);

	/**
	 * An angle between '-90deg' and '90deg', or a keyword such as 'below', 'level' or 'above'.
	 */
	@DOMNameAttribute(name="elevation")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Elevation")
	String getElevation();

	@DOMNameAttribute(name="elevation")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Elevation")
	void setElevation(String value);

	/**
	 * 'show' or 'hide' controls borders and backgrounds around empty cells. It takes effect only
	 * in the separate border model.
	 */
	@DOMNameAttribute(name="emptyCells")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.EmptyCells")
	String getEmptyCells();

	@DOMNameAttribute(name="emptyCells")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.EmptyCells")
	void setEmptyCells(String value);

	/**
	 * The exposed DOM name is cssFloat while the accessor is getFloat, because float is a reserved
	 * word in ECMAScript. The DocReference key for this pair still names Float.
	 */
	@DOMNameAttribute(name="cssFloat")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Float")
	String getFloat();

	/**
	 * Keywords are 'left', 'right' and 'none'. This setter is paired with the getter under the
	 * same cssFloat name.
	 */
	@DOMNameAttribute(name="cssFloat")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Float")
	void setFloat(String value);

	/**
	 * Shorthand that requires at least a size and a family. '12px/1.5 serif' sets fontSize to
	 * 12px, lineHeight to 1.5 and fontFamily to serif.
	 */
	@DOMNameAttribute(name="font")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Font")
	String getFont();

	/**
	 * Under the CSS shorthand rule, style, variant and weight left out of the value reset to
	 * 'normal'.
	 */
	@DOMNameAttribute(name="font")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Font")
	void setFont(String value);

	/**
	 * A comma-separated list tried in order, best ending with a generic family, as in 'Arial,
	 * sans-serif'. Names that contain spaces need quotes inside the string.
	 */
	@DOMNameAttribute(name="fontFamily")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontFamily")
	String getFontFamily();

	@DOMNameAttribute(name="fontFamily")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontFamily")
	void setFontFamily(String value);

	/**
	 * A keyword, length or percentage. '150%' with a parent size of 16px gives 24px, and 'larger'
	 * steps up from the parent size.
	 */
	@DOMNameAttribute(name="fontSize")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontSize")
	String getFontSize();

	@DOMNameAttribute(name="fontSize")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontSize")
	void setFontSize(String value);

	/**
	 * 'none', or a number such as '0.5' giving the aspect value used to scale fallback fonts.
	 */
	@DOMNameAttribute(name="fontSizeAdjust")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontSizeAdjust")
	String getFontSizeAdjust();

	@DOMNameAttribute(name="fontSizeAdjust")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontSizeAdjust")
	void setFontSizeAdjust(String value);

	/**
	 * Keywords from 'ultra-condensed' to 'ultra-expanded', or the relative keywords 'wider' and
	 * 'narrower'.
	 */
	@DOMNameAttribute(name="fontStretch")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontStretch")
	String getFontStretch();

	@DOMNameAttribute(name="fontStretch")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontStretch")
	void setFontStretch(String value);

	/**
	 * Accepts 'normal', 'italic' or 'oblique'. In CSS, oblique may be produced by slanting the
	 * normal face.
	 */
	@DOMNameAttribute(name="fontStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontStyle")
	String getFontStyle();

	@DOMNameAttribute(name="fontStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontStyle")
	void setFontStyle(String value);

	/**
	 * Accepts 'normal' or 'small-caps' in CSS 2.
	 */
	@DOMNameAttribute(name="fontVariant")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontVariant")
	String getFontVariant();

	@DOMNameAttribute(name="fontVariant")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontVariant")
	void setFontVariant(String value);

	/**
	 * 'bold' and '700' name the same weight, as do 'normal' and '400', so two different strings
	 * can mean one result. 'bolder' is relative to the parent's weight.
	 */
	@DOMNameAttribute(name="fontWeight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontWeight")
	String getFontWeight();

	@DOMNameAttribute(name="fontWeight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.FontWeight")
	void setFontWeight(String value);

	/**
	 * 'auto', a length, or a percentage of the containing block's height. If that height is not
	 * given explicitly, a percentage acts as 'auto'.
	 */
	@DOMNameAttribute(name="height")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Height")
	String getHeight();

	@DOMNameAttribute(name="height")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Height")
	void setHeight(String value);

	/**
	 * With both left and right set and width not 'auto', CSS treats the box as over-constrained
	 * and, for left-to-right text, ignores right.
	 */
	@DOMNameAttribute(name="left")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Left")
	String getLeft();

	@DOMNameAttribute(name="left")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Left")
	void setLeft(String value);

	/**
	 * 'normal', or a length added between characters, which may be negative. '1px' adds one pixel
	 * after each character.
	 */
	@DOMNameAttribute(name="letterSpacing")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.LetterSpacing")
	String getLetterSpacing();

	@DOMNameAttribute(name="letterSpacing")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.LetterSpacing")
	void setLetterSpacing(String value);

	/**
	 * A bare number scales with the font size: '1.5' at 16px gives 24px, and descendants inherit
	 * the factor. '150%' is computed once, so descendants inherit the fixed 24px.
	 */
	@DOMNameAttribute(name="lineHeight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.LineHeight")
	String getLineHeight();

	@DOMNameAttribute(name="lineHeight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.LineHeight")
	void setLineHeight(String value);

	/**
	 * Shorthand over type, position and image in any order. 'square inside' sets listStyleType and
	 * listStylePosition.
	 */
	@DOMNameAttribute(name="listStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ListStyle")
	String getListStyle();

	@DOMNameAttribute(name="listStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ListStyle")
	void setListStyle(String value);

	/**
	 * If the url(...) image cannot be loaded, CSS falls back to listStyleType for the marker.
	 */
	@DOMNameAttribute(name="listStyleImage")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ListStyleImage")
	String getListStyleImage();

	@DOMNameAttribute(name="listStyleImage")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ListStyleImage")
	void setListStyleImage(String value);

	/**
	 * 'inside' places the marker within the first line box, while 'outside' keeps it outside the
	 * principal box.
	 */
	@DOMNameAttribute(name="listStylePosition")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ListStylePosition")
	String getListStylePosition();

	@DOMNameAttribute(name="listStylePosition")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ListStylePosition")
	void setListStylePosition(String value);

	/**
	 * Marker kinds such as 'disc', 'decimal', 'lower-roman' or 'none'. 'decimal' numbers items 1,
	 * 2, 3.
	 */
	@DOMNameAttribute(name="listStyleType")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ListStyleType")
	String getListStyleType();

	@DOMNameAttribute(name="listStyleType")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ListStyleType")
	void setListStyleType(String value);

	/**
	 * Takes one to four values. '10px 20px' gives top and bottom 10px and left and right 20px.
	 * '1px 2px 3px 4px' runs top, right, bottom, left.
	 */
	@DOMNameAttribute(name="margin")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Margin")
	String getMargin();

	/**
	 * Unlike padding, values may be negative, and 'auto' is allowed, as in '0 auto' to center a
	 * fixed-width block horizontally.
	 */
	@DOMNameAttribute(name="margin")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Margin")
	void setMargin(String value);

	/**
	 * Vertical margins of adjacent blocks collapse in CSS. A bottom margin of 20px above a top
	 * margin of 10px leaves a 20px gap, not 30px.
	 */
	@DOMNameAttribute(name="marginBottom")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarginBottom")
	String getMarginBottom();

	@DOMNameAttribute(name="marginBottom")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarginBottom")
	void setMarginBottom(String value);

	@DOMNameAttribute(name="marginLeft")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarginLeft")
	String getMarginLeft();

	@DOMNameAttribute(name="marginLeft")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarginLeft")
	void setMarginLeft(String value);

	@DOMNameAttribute(name="marginRight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarginRight")
	String getMarginRight();

	@DOMNameAttribute(name="marginRight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarginRight")
	void setMarginRight(String value);

	/**
	 * A percentage is taken from the containing block's width, even for this vertical margin.
	 * '10%' in a 400px-wide block gives 40px.
	 */
	@DOMNameAttribute(name="marginTop")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarginTop")
	String getMarginTop();

	@DOMNameAttribute(name="marginTop")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarginTop")
	void setMarginTop(String value);

	/**
	 * CSS 2 property for boxes with display 'marker'. It takes a length or 'auto' for the gap
	 * between the marker and its principal box.
	 */
	@DOMNameAttribute(name="markerOffset")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarkerOffset")
	String getMarkerOffset();

	@DOMNameAttribute(name="markerOffset")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MarkerOffset")
	void setMarkerOffset(String value);

	/**
	 * Paged-media property taking 'crop', 'cross', both of them, or 'none'.
	 */
	@DOMNameAttribute(name="marks")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Marks")
	String getMarks();

	@DOMNameAttribute(name="marks")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Marks")
	void setMarks(String value);

	/**
	 * 'none', a length or a percentage. If minHeight is larger, the minimum wins: a minimum of
	 * 100px with a maximum of 50px gives 100px.
	 */
	@DOMNameAttribute(name="maxHeight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MaxHeight")
	String getMaxHeight();

	@DOMNameAttribute(name="maxHeight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MaxHeight")
	void setMaxHeight(String value);

	@DOMNameAttribute(name="maxWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MaxWidth")
	String getMaxWidth();

	@DOMNameAttribute(name="maxWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MaxWidth")
	void setMaxWidth(String value);

	/**
	 * A length or percentage setting a floor for the content height. When it exceeds height, the
	 * box grows to this value.
	 */
	@DOMNameAttribute(name="minHeight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MinHeight")
	String getMinHeight();

	@DOMNameAttribute(name="minHeight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MinHeight")
	void setMinHeight(String value);

	@DOMNameAttribute(name="minWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MinWidth")
	String getMinWidth();

	@DOMNameAttribute(name="minWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.MinWidth")
	void setMinWidth(String value);

	/**
	 * An integer as text, such as '2', giving the fewest lines of a paragraph left at the bottom
	 * of a page. Callers must parse it before comparing.
	 */
	@DOMNameAttribute(name="orphans")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Orphans")
	String getOrphans();

	@DOMNameAttribute(name="orphans")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Orphans")
	void setOrphans(String value);

	/**
	 * Shorthand over outline color, style and width. In CSS the outline takes no layout space.
	 */
	@DOMNameAttribute(name="outline")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Outline")
	String getOutline();

	@DOMNameAttribute(name="outline")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Outline")
	void setOutline(String value);

	/**
	 * Accepts 'invert' as well as colors; 'invert' inverts the pixels underneath.
	 */
	@DOMNameAttribute(name="outlineColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.OutlineColor")
	String getOutlineColor();

	@DOMNameAttribute(name="outlineColor")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.OutlineColor")
	void setOutlineColor(String value);

	@DOMNameAttribute(name="outlineStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.OutlineStyle")
	String getOutlineStyle();

	@DOMNameAttribute(name="outlineStyle")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.OutlineStyle")
	void setOutlineStyle(String value);

	@DOMNameAttribute(name="outlineWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.OutlineWidth")
	String getOutlineWidth();

	@DOMNameAttribute(name="outlineWidth")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.OutlineWidth")
	void setOutlineWidth(String value);

	/**
	 * 'visible', 'hidden', 'scroll' or 'auto', deciding what happens to content that overflows a
	 * block's box.
	 */
	@DOMNameAttribute(name="overflow")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Overflow")
	String getOverflow();

	@DOMNameAttribute(name="overflow")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Overflow")
	void setOverflow(String value);

	/**
	 * Follows the same one-to-four value rule as margin. '5px 10px' gives 5px above and below and
	 * 10px left and right. Negative values are not valid.
	 */
	@DOMNameAttribute(name="padding")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Padding")
	String getPadding();

	/**
	 * On all four sides, percentages are taken from the containing block's width.
	 */
	@DOMNameAttribute(name="padding")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Padding")
	void setPadding(String value);

	@DOMNameAttribute(name="paddingBottom")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PaddingBottom")
	String getPaddingBottom();

	@DOMNameAttribute(name="paddingBottom")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PaddingBottom")
	void setPaddingBottom(String value);

	@DOMNameAttribute(name="paddingLeft")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PaddingLeft")
	String getPaddingLeft();

	@DOMNameAttribute(name="paddingLeft")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PaddingLeft")
	void setPaddingLeft(String value);

	@DOMNameAttribute(name="paddingRight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PaddingRight")
	String getPaddingRight();

	@DOMNameAttribute(name="paddingRight")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PaddingRight")
	void setPaddingRight(String value);

	@DOMNameAttribute(name="paddingTop")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PaddingTop")
	String getPaddingTop();

	@DOMNameAttribute(name="paddingTop")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PaddingTop")
	void setPaddingTop(String value);

	/**
	 * Names the page type for the element, or 'auto', linking the element to a named page rule.
	 */
	@DOMNameAttribute(name="page")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Page")
	String getPage();

	@DOMNameAttribute(name="page")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Page")
	void setPage(String value);

	/**
	 * 'auto', 'always', 'avoid', 'left' or 'right'. 'left' forces one or two breaks so that the
	 * next page is a left page.
	 */
	@DOMNameAttribute(name="pageBreakAfter")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PageBreakAfter")
	String getPageBreakAfter();

	@DOMNameAttribute(name="pageBreakAfter")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PageBreakAfter")
	void setPageBreakAfter(String value);

	@DOMNameAttribute(name="pageBreakBefore")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PageBreakBefore")
	String getPageBreakBefore();

	@DOMNameAttribute(name="pageBreakBefore")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PageBreakBefore")
	void setPageBreakBefore(String value);

	/**
	 * 'avoid' or 'auto', for a page break inside the element's box.
	 */
	@DOMNameAttribute(name="pageBreakInside")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PageBreakInside")
	String getPageBreakInside();

	@DOMNameAttribute(name="pageBreakInside")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PageBreakInside")
	void setPageBreakInside(String value);

	/**
	 * Shorthand: '20ms 40ms' gives pauseBefore 20ms and pauseAfter 40ms, and a single value sets
	 * both.
	 */
	@DOMNameAttribute(name="pause")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Pause")
	String getPause();

	@DOMNameAttribute(name="pause")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Pause")
	void setPause(String value);

	/**
	 * A time or a percentage of the word time implied by speechRate. At 180 words per minute a
	 * word takes about 333ms, so '50%' pauses about 167ms.
	 */
	@DOMNameAttribute(name="pauseAfter")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PauseAfter")
	String getPauseAfter();

	@DOMNameAttribute(name="pauseAfter")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PauseAfter")
	void setPauseAfter(String value);

	@DOMNameAttribute(name="pauseBefore")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PauseBefore")
	String getPauseBefore();

	@DOMNameAttribute(name="pauseBefore")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PauseBefore")
	void setPauseBefore(String value);

	/**
	 * A frequency such as '120Hz', or a keyword from 'x-low' to 'x-high'.
	 */
	@DOMNameAttribute(name="pitch")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Pitch")
	String getPitch();

	@DOMNameAttribute(name="pitch")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Pitch")
	void setPitch(String value);

	/**
	 * A number from 0 to 100. '0' gives a flat voice and '50' gives normal inflection.
	 */
	@DOMNameAttribute(name="pitchRange")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PitchRange")
	String getPitchRange();

	@DOMNameAttribute(name="pitchRange")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PitchRange")
	void setPitchRange(String value);

	/**
	 * 'auto', 'none', or url(...) optionally followed by 'mix' and 'repeat', as in 'url(bg.wav)
	 * mix repeat'.
	 */
	@DOMNameAttribute(name="playDuring")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PlayDuring")
	String getPlayDuring();

	@DOMNameAttribute(name="playDuring")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.PlayDuring")
	void setPlayDuring(String value);

	/**
	 * 'static', 'relative', 'absolute' or 'fixed'. Top, right, bottom and left take effect only
	 * for the non-static values.
	 */
	@DOMNameAttribute(name="position")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Position")
	String getPosition();

	@DOMNameAttribute(name="position")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Position")
	void setPosition(String value);

	/**
	 * 'none', or pairs of strings: the first pair is for the outermost quote level and the second
	 * for the next. An odd number of strings is invalid CSS.
	 */
	@DOMNameAttribute(name="quotes")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Quotes")
	String getQuotes();

	@DOMNameAttribute(name="quotes")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Quotes")
	void setQuotes(String value);

	/**
	 * A number from 0 to 100, with 50 as the default. Higher values give a brighter voice.
	 */
	@DOMNameAttribute(name="richness")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Richness")
	String getRichness();

	@DOMNameAttribute(name="richness")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Richness")
	void setRichness(String value);

	/**
	 * Offset of the right edge of a positioned box. For relative positioning of left-to-right text
	 * with both left and right set, right becomes the negative of left.
	 */
	@DOMNameAttribute(name="right")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Right")
	String getRight();

	@DOMNameAttribute(name="right")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Right")
	void setRight(String value);

	/**
	 * Page box size: 'auto', 'portrait', 'landscape', or two lengths with width first. '210mm
	 * 297mm' is 210mm wide and 297mm tall.
	 */
	@DOMNameAttribute(name="size")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Size")
	String getSize();

	@DOMNameAttribute(name="size")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Size")
	void setSize(String value);

	/**
	 * 'normal', 'none' or 'spell-out'; 'spell-out' reads the letters one at a time.
	 */
	@DOMNameAttribute(name="speak")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Speak")
	String getSpeak();

	@DOMNameAttribute(name="speak")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Speak")
	void setSpeak(String value);

	/**
	 * 'once' or 'always', deciding how often table headers are read before cells.
	 */
	@DOMNameAttribute(name="speakHeader")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.SpeakHeader")
	String getSpeakHeader();

	@DOMNameAttribute(name="speakHeader")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.SpeakHeader")
	void setSpeakHeader(String value);

	/**
	 * With 'digits', '237' is read as two, three, seven. With 'continuous' it is read as one whole
	 * number.
	 */
	@DOMNameAttribute(name="speakNumeral")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.SpeakNumeral")
	String getSpeakNumeral();

	@DOMNameAttribute(name="speakNumeral")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.SpeakNumeral")
	void setSpeakNumeral(String value);

	/**
	 * 'code' speaks punctuation marks literally, while 'none' renders them as pauses.
	 */
	@DOMNameAttribute(name="speakPunctuation")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.SpeakPunctuation")
	String getSpeakPunctuation();

	@DOMNameAttribute(name="speakPunctuation")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.SpeakPunctuation")
	void setSpeakPunctuation(String value);

	/**
	 * Words per minute as a number, such as '180', or keywords such as 'slow' and 'fast'.
	 */
	@DOMNameAttribute(name="speechRate")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.SpeechRate")
	String getSpeechRate();

	@DOMNameAttribute(name="speechRate")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.SpeechRate")
	void setSpeechRate(String value);

	/**
	 * A number from 0 to 100, with 50 as the default.
	 */
	@DOMNameAttribute(name="stress")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Stress")
	String getStress();

	@DOMNameAttribute(name="stress")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Stress")
	void setStress(String value);

	/**
	 * 'fixed' sizes columns from the table width and the first row without reading every cell.
	 * 'auto' sizes them from cell contents.
	 */
	@DOMNameAttribute(name="tableLayout")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TableLayout")
	String getTableLayout();

	@DOMNameAttribute(name="tableLayout")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TableLayout")
	void setTableLayout(String value);

	/**
	 * 'left', 'right', 'center' or 'justify', aligning inline content within a block.
	 */
	@DOMNameAttribute(name="textAlign")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextAlign")
	String getTextAlign();

	@DOMNameAttribute(name="textAlign")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextAlign")
	void setTextAlign(String value);

	/**
	 * 'none', or a space-separated set such as 'underline overline'. One result string may list
	 * several decorations.
	 */
	@DOMNameAttribute(name="textDecoration")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextDecoration")
	String getTextDecoration();

	@DOMNameAttribute(name="textDecoration")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextDecoration")
	void setTextDecoration(String value);

	@DOMNameAttribute(name="textIndent")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextIndent")
	String getTextIndent();

	@DOMNameAttribute(name="textIndent")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextIndent")
	void setTextIndent(String value);

	/**
	 * 'none' or a list of shadows. '2px 2px 3px gray' shifts the shadow 2px right and 2px down
	 * with a 3px blur.
	 */
	@DOMNameAttribute(name="textShadow")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextShadow")
	String getTextShadow();

	@DOMNameAttribute(name="textShadow")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextShadow")
	void setTextShadow(String value);

	/**
	 * 'capitalize', 'uppercase', 'lowercase' or 'none'. It changes only how text is rendered, not
	 * the document text.
	 */
	@DOMNameAttribute(name="textTransform")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextTransform")
	String getTextTransform();

	@DOMNameAttribute(name="textTransform")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.TextTransform")
	void setTextTransform(String value);

	/**
	 * Offset of the top edge of a positioned box. If a relatively positioned box has both top and
	 * bottom set, CSS ignores bottom.
	 */
	@DOMNameAttribute(name="top")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Top")
	String getTop();

	@DOMNameAttribute(name="top")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Top")
	void setTop(String value);

	/**
	 * 'normal', 'embed' or 'bidi-override'. It works together with direction to set embedding
	 * levels.
	 */
	@DOMNameAttribute(name="unicodeBidi")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.UnicodeBidi")
	String getUnicodeBidi();

	@DOMNameAttribute(name="unicodeBidi")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.UnicodeBidi")
	void setUnicodeBidi(String value);

	/**
	 * A keyword, length or percentage. '50%' with a line height of 20px raises the box 10px above
	 * the baseline.
	 */
	@DOMNameAttribute(name="verticalAlign")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.VerticalAlign")
	String getVerticalAlign();

	@DOMNameAttribute(name="verticalAlign")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.VerticalAlign")
	void setVerticalAlign(String value);

	/**
	 * 'hidden' hides the box but keeps its space, unlike display 'none'. 'collapse' removes table
	 * rows or columns.
	 */
	@DOMNameAttribute(name="visibility")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Visibility")
	String getVisibility();

	@DOMNameAttribute(name="visibility")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Visibility")
	void setVisibility(String value);

	/**
	 * A comma-separated list of voice names or generic voices such as 'male' or 'child', tried in
	 * order like fontFamily.
	 */
	@DOMNameAttribute(name="voiceFamily")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.VoiceFamily")
	String getVoiceFamily();

	@DOMNameAttribute(name="voiceFamily")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.VoiceFamily")
	void setVoiceFamily(String value);

	/**
	 * A number from 0 to 100, a percentage, or keywords from 'silent' to 'x-loud'. '0' is the
	 * quietest audible level, while 'silent' means no sound at all.
	 */
	@DOMNameAttribute(name="volume")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Volume")
	String getVolume();

	@DOMNameAttribute(name="volume")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Volume")
	void setVolume(String value);

	/**
	 * 'normal', 'pre' or 'nowrap'. 'pre' keeps spaces and line breaks, while 'nowrap' collapses
	 * spaces but never wraps.
	 */
	@DOMNameAttribute(name="whiteSpace")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.WhiteSpace")
	String getWhiteSpace();

	@DOMNameAttribute(name="whiteSpace")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.WhiteSpace")
	void setWhiteSpace(String value);

	/**
	 * An integer as text, default 2, giving the fewest lines of a paragraph carried to the top of
	 * a new page.
	 */
	@DOMNameAttribute(name="widows")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Widows")
	String getWidows();

	@DOMNameAttribute(name="widows")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Widows")
	void setWidows(String value);

	/**
	 * Content width in CSS 2, excluding padding and border. A width of '100px' with 10px padding
	 * on each side and no border takes 120px across.
	 */
	@DOMNameAttribute(name="width")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Width")
	String getWidth();

	@DOMNameAttribute(name="width")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.Width")
	void setWidth(String value);

	/**
	 * 'normal', or a length added to each space between words. '4px' widens every word gap by 4px.
	 */
	@DOMNameAttribute(name="wordSpacing")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.WordSpacing")
	String getWordSpacing();

	@DOMNameAttribute(name="wordSpacing")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.WordSpacing")
	void setWordSpacing(String value);

	/**
	 * 'auto' or an integer as text. Compared as strings, '10' sorts before '9', so stacking order
	 * needs the number parsed.
	 */
	@DOMNameAttribute(name="zIndex")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ZIndex")
	String getZIndex();

	/**
	 * Negative integers such as '-1' are valid in CSS and paint the box beneath its stacking
	 * context's non-positioned content.
	 */
	@DOMNameAttribute(name="zIndex")
	@PreservedMember
	@ApiOverride
	@DocReference(enabled = true, origin = "origin", summary = "", remarks = "", example = "", notes = "", reference = "P:Aspose.Html.Dom.Css.ICSS2Properties.ZIndex")
	void setZIndex(String value);
}
