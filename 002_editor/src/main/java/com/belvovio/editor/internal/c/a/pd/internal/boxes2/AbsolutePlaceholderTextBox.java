/*
 * Presents a text box through the ITextBox interface while it sits in an absolute placeholder. The
 * constructor hands the box to the AbsolutePlaceholder superclass, and each text member then takes
 * the inherited getBox(), casts it to ITextBox and forwards the call. The class declares no
 * fields, so every read and write lands on the box getBox() returns. Justification spacing is the
 * exception: both its getter and its setter throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxes2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.boxes.ITextBox;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.html.rendering.CharacterInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.BoxLayout;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

/**
 * Behaviour not declared here comes from AbsolutePlaceholder, and this class adds only the
 * ITextBox members.
 */
@ApiType
@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox")
public class AbsolutePlaceholderTextBox extends AbsolutePlaceholder implements ITextBox {
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.CharacterInfos")
    public final IGenericList<CharacterInfo> getCharacterInfos() {
        // The cast is repeated on every call rather than stored, so each call uses whatever
        // getBox() returns at that moment. A box that is not an ITextBox makes the cast throw
        // ClassCastException.
        return ((ITextBox) getBox()).getCharacterInfos();
    }
    /**
     * The list goes straight to the wrapped box's setter with no check here, so what happens with
     * null is up to that box.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.CharacterInfos")
    public final void setCharacterInfos(IGenericList<CharacterInfo> value) {
        ((ITextBox) getBox()).setCharacterInfos(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.JustificationSpacing")
    public final float getJustificationSpacing() {
        // Justification spacing is not delegated. Any read fails with NotSupportedException2, so
        // callers must not query it through this wrapper.
        throw new NotSupportedException2();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.JustificationSpacing")
    public final void setJustificationSpacing(float value) {
        // Writes fail the same way before the wrapped box is touched, so that box's own spacing
        // stays as it was.
        throw new NotSupportedException2();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.Layout")
    public final BoxLayout getLayout() {
        // What this returns is whatever layout is set on the box getBox() returns, however it was
        // set.
        return ((ITextBox) getBox()).getLayout();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.Layout")
    public final void setLayout(BoxLayout value) {
        ((ITextBox) getBox()).setLayout(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.LeadingCollapsibleSpace")
    public final boolean getLeadingCollapsibleSpace() {
        // Only the value comes from the wrapped box; nothing is cached or adjusted here.
        return ((ITextBox) getBox()).getLeadingCollapsibleSpace();
    }
    /**
     * Callers reach the wrapped box's setLeadingCollapsibleSpace under this method name.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.LeadingCollapsibleSpace")
    public final void setLeadingCollapsibleSpace2(boolean value) {
        ((ITextBox) getBox()).setLeadingCollapsibleSpace(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.LicenseFont")
    public final DrFont getLicenseFont() {
        // The font object is returned exactly as the wrapped box gives it.
        return ((ITextBox) getBox()).getLicenseFont();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.LicenseFont")
    public final void setLicenseFont(DrFont value) {
        ((ITextBox) getBox()).setLicenseFont(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.Text")
    public final String getText() {
        // The text comes from the wrapped box on each call, so a later setText on either object is
        // seen here.
        return ((ITextBox) getBox()).getText();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.Text")
    public final void setText(String value) {
        ((ITextBox) getBox()).setText(value);
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.TextDecoration")
    public final byte getTextDecoration() {
        // The decoration is a raw byte taken from the wrapped box and returned unchanged, with no
        // interpretation here.
        return ((ITextBox) getBox()).getTextDecoration();
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.TextDecoration")
    public final void setTextDecoration(byte value) {
        ((ITextBox) getBox()).setTextDecoration(value);
    }

    /**
     * The parameter type ensures the superclass receives an ITextBox, which is what the casts in
     * the delegating members expect getBox() to yield.
     */
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.#ctor(ITextBox)")
    public AbsolutePlaceholderTextBox(ITextBox box) {
        super(box);
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Boxes.Impl.AbsolutePlaceholderTextBox.CopyWithText(string)")
    public final ITextBox copyWithText(String text) {
        // The copy is made by the wrapped box and returned as is; this method does not wrap it in
        // a new AbsolutePlaceholderTextBox.
        return ((ITextBox) getBox()).copyWithText(text);
    }
}
