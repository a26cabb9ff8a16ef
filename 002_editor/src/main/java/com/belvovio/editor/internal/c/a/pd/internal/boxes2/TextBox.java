package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.BoxType;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox;
import com.belvovio.editor.internal.html.rendering.CharacterInfo;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextCase;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutBuilder.BoxLayout;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

/// <summary>
/// Represents the text which should be drawn.
/// </summary>
@ApiType
@DocReference(value="T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox")
public class TextBox extends Box implements ITextBox
{

	/// <summary>
	/// The layout.
	/// </summary>
	private BoxLayout layout;
	/// <summary>
	/// Gets or sets the layout.
	/// </summary>
	/// <value>
	/// The layout.
	/// </value>
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.Layout")
	public final BoxLayout getLayout()
	{
		// This stays null until setLayout is called; nothing here creates a default.
		return layout;
	}
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.Layout")
	public final void setLayout(BoxLayout value)
	{
		layout = value;
	}	
	/// <summary>
	/// Gets the box type.
	/// </summary>
	/// <returns>Box type.</returns>
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.BoxType")
	public BoxType getBoxType()
	{
		return BoxType.TEXT_BOX;
	}
	/// <summary>
	/// The character infos.
	/// </summary>
	private IGenericList<CharacterInfo> characterInfos;
	/// <summary>
	/// Gets or sets the character infos.
	/// </summary>
	/// <value>
	/// The character infos.
	/// </value>
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.CharacterInfos")
	public final IGenericList<CharacterInfo> getCharacterInfos()
	{
		// The same list reference is stored and returned, so changes made through the caller's
		// list are seen here and the other way round.
		return this.characterInfos;
	}
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.CharacterInfos")
	public final void setCharacterInfos(IGenericList<CharacterInfo> value)
	{
		this.characterInfos = value;
	}
	/// <summary>
	/// Gets a value which tells whether the box is an inline-level box.
	/// </summary>
	/// <returns>Inline-level box flag.</returns>
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.IsInlineLevelBox")
	public boolean isInlineLevelBox()
	{
		// Text boxes are always inline-level, whatever the style's display value.
		return true;
	}

	/// <summary>
	/// The justification spacing.
	/// </summary>
	private float justificationSpacing;
	/// <summary>
	/// Gets or sets the justification spacing.
	/// </summary>
	/// <value>
	/// The justification spacing.
	/// </value>
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.JustificationSpacing")
	public final float getJustificationSpacing()
	{
		// The value is stored as given, with no range check, and starts at 0 until set.
		return this.justificationSpacing;
	}
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.JustificationSpacing")
	public final void setJustificationSpacing(float value)
	{
		this.justificationSpacing = value;
	}

	/// <summary>
	/// The leading collapsible space.
	/// </summary>
	private boolean leadingCollapsibleSpace;
	/// <summary>
	/// Gets or sets a value indicating whether the text contains a leading collapsible space.
	/// </summary>
	/// <value>
	///   <c>true</c> if [leading collapsible space]; otherwise, <c>false</c>.
	/// </value>
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.LeadingCollapsibleSpace")
	public final boolean isLeadingCollapsibleSpace()
	{
		// This is false until set; the constructors never change it.
		return this.leadingCollapsibleSpace;
	}
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.LeadingCollapsibleSpace")
	public final void setLeadingCollapsibleSpace(boolean value)
	{
		this.leadingCollapsibleSpace = value;
	}

	/// <summary>
	/// The license font.
	/// </summary>
	private DrFont licenseFont;
	/// <summary>
	/// Gets or sets the license font.
	/// </summary>
	/// <value>
	/// The license font.
	/// </value>
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.LicenseFont")
	public final DrFont getLicenseFont()
	{
		return this.licenseFont;
	}
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.LicenseFont")
	public final void setLicenseFont(DrFont value)
	{
		this.licenseFont = value;
	}

	/// <summary>
	/// The text.
	/// </summary>
	private String text;
	/// <summary>
	/// Gets or sets the text.
	/// </summary>
	/// <value>
	/// The text.
	/// </value>
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.Text")
	public final String getText()
	{
		return this.text;
	}
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.Text")
	public final void setText(String value)
	{
		this.text = value;
	}
	
	
	/**
	 * The decoration is a raw byte stored with no range check and starts at 0.
	 */
	private byte textDecoration;
	/// <summary>
	/// Gets or sets the text decoration.
	/// </summary>
	/// <value>
	/// The text decoration.
	/// </value>
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.TextDecoration")
	public final byte getTextDecoration()
	{
		return this.textDecoration;
	}
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value="P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.TextDecoration")
	public final void setTextDecoration(byte value)
	{
		this.textDecoration = value;
	}
	

	/// <summary>
	/// Initializes a new instance of the {@link TextBox} class.
	/// </summary>
	/// <param name="renderStyle">The style.</param>
	@ApiMember
	@DocReference(value="M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.#ctor(RenderStyle)")
	public TextBox(RenderStyle renderStyle)
		{
			super(renderStyle);
			// This constructor starts with empty text instead of null, so getText returns non-null
			// until null is set explicitly.
			setText(Strings.EMPTY);
		}

	/// <summary>
	/// Initializes a new instance of the {@link TextBox} class.
	/// </summary>
	/// <param name="tag">The tag name.</param>
	/// <param name="renderStyle">The style.</param>
	/// <param name="text">The initial text.</param>
	@ApiMember
	@DocReference(value="M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.#ctor(string,RenderStyle,string)")
	public TextBox(String tag, RenderStyle renderStyle, String text)
		{
			super(renderStyle);
			setTag(tag);

			// The transform runs only on non-empty text. A value of 3, or any value other than 0,
			// 1 or 2, stores the text unchanged, and null or empty text is stored as given.
			if (!Strings.isNullOrEmpty(text) && renderStyle.getTextTransform() != 3)
			{
				if (renderStyle.getTextTransform() == 1)
				{
					text = Strings.toUpperCase(text);
				}
				else if (renderStyle.getTextTransform() == 2)
				{
					text = Strings.toLowerCase(text);
				}
				else if (renderStyle.getTextTransform() == 0)
				{
					// Capitalization always uses a fixed en-US culture rather than the document's
					// language, so the result does not vary with locale.
					text = TextCase.capitalize(new NumberFormatInfo("en-US", false).getCulture(), text);
				}
			}
			// Unlike the one-argument constructor, this one can leave the text null when null is
			// passed.
			setText(text);
		}

	/// <summary>
	/// Copies the box with the specified text.
	/// </summary>
	/// <param name="text">The text.</param>
	/// <returns>A copy of the current box.</returns>
	@Override
	@ApiMember
	@DocReference(value="M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.TextBox.CopyWithText(string)")
	public final ITextBox copyWithText(String text)
	{
		// This relies on copy() returning an ITextBox; any other result throws ClassCastException.
		ITextBox copy = (ITextBox) copy();
		// Only the copy gets the new text, and this box keeps its own. The text is stored as
		// given, so the style's text transform is not applied again.
		copy.setText(text);

		return copy;
	}

}
