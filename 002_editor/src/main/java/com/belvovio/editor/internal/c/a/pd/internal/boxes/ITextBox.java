/*
 * Defines the contract for a box that carries a run of text. It exposes read and write pairs for
 * the text, per-character info, justification spacing, layout, a leading collapsible space flag, a
 * font and a decoration byte, plus a way to copy the box with different text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.html.rendering.CharacterInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layouts.LayoutBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

@DocReference("T:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox")
@ApiType
public interface ITextBox extends IBox {
    /**
     * Per-character data for the text, typed as an IGenericList of CharacterInfo.
     */
    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.CharacterInfos")
    IGenericList<CharacterInfo> getCharacterInfos();

    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.CharacterInfos")
    void setCharacterInfos(IGenericList<CharacterInfo> value);

    /**
     * Extra spacing held as a float; this interface sets no unit or range for it.
     */
    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.JustificationSpacing")
    float getJustificationSpacing();

    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.JustificationSpacing")
    void setJustificationSpacing(float value);

    /**
     * Layout result stored on the box, of the nested BoxLayout type from LayoutBuilder.
     */
    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.Layout")
    LayoutBuilder.BoxLayout getLayout();

    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.Layout")
    void setLayout(LayoutBuilder.BoxLayout value);

    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.LeadingCollapsibleSpace")
    boolean isLeadingCollapsibleSpace();

    @Override
    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.LeadingCollapsibleSpace")
    void setLeadingCollapsibleSpace(boolean value);

    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.LicenseFont")
    DrFont getLicenseFont();

    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.LicenseFont")
    void setLicenseFont(DrFont value);

    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.Text")
    String getText();

    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.Text")
    void setText(String value);

    /**
     * Decoration is held as a single byte; the meaning of each value is not defined here.
     */
    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.TextDecoration")
    byte getTextDecoration();

    @ApiOverride
    @DocReference("P:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.TextDecoration")
    void setTextDecoration(byte value);

    /**
     * Returns an ITextBox for the given text; whether it is a new object and which other
     * properties carry over is left to the implementation.
     */
    @DocReference("M:Aspose.Web.Sandbox.Rendering.Boxes.ITextBox.CopyWithText(string)")
    ITextBox copyWithText(String text);
}
