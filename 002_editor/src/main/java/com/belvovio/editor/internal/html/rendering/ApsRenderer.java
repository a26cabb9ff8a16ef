/*
 * Draws one run of glyphs onto a rendering device. render saves the device's graphic context, then
 * applies the run's matrix, font, character spacing and fill color. It records one character info
 * per character in the context's text info, fills the text at the run's origin, optionally strokes
 * it with an outline brush, and finally restores the context. The device and drawing factory are
 * fixed at construction and shared by every call.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsGlyphs;
import com.belvovio.editor.internal.c.a.pd.internal.brushadapters.BrushWrapper;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fontadapters.FontWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

@ApiMember
@DocReference("T:Aspose.Html.Rendering.ApsRenderer")
public class ApsRenderer {

    /**
     * Target of every save, draw and restore in render; each render call brackets its changes
     * between a save and a restore on this device.
     */
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.ApsRenderer.device")
    @ApiField
    private final RenderingDevice device;

    /**
     * Converts the run's matrix to the native matrix type and creates the solid brushes used for
     * the fill and the outline.
     */
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.ApsRenderer.drawingFactory")
    @ApiField
    private final DrawingFactory drawingFactory;

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.ApsRenderer.#ctor(IDevice,IDrawingFactory)")
    public ApsRenderer(RenderingDevice device, DrawingFactory factory) {
        this.device = device;
        this.drawingFactory = factory;
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.ApsRenderer.Render(IApsGlyphs)")
    public final void render(ApsGlyphs glyphs) {
        device.saveGraphicContext();
        // A null or identity matrix is skipped, so the context keeps its current transform; only a
        // non-null, non-identity matrix is converted and passed to transform.
        if ((glyphs.getMatrix() != null) && (!glyphs.getMatrix().isIdentity())) {
            device.getGraphicContext().transform(drawingFactory.toNative(Matrix2.class, glyphs.getMatrix()));
        }
        device.getGraphicContext().setFont(new FontWrapper(glyphs.getFont().getNativeFont()));
        device.getGraphicContext().setFontSize(glyphs.getFont().getSize());
        device.getGraphicContext().setFontStyle(glyphs.getFont().getStyle());
        device.getGraphicContext().setCharacterSpacing(glyphs.getCharSpace());
        device.getGraphicContext().setFillBrush(BrushWrapper.wrap(drawingFactory, drawingFactory.createSolidBrush(glyphs.getColor())));
        // For the text "Ab", the selection below looks up the glyph for 'A' and then for 'b' in
        // the run's font. It stores the two resulting character infos, in text order, as the text
        // info's character list, and this happens before any drawing.
        final CharacterInfoFactory[] factories = {new CharacterInfoFactory()};
        final DrFont[] fonts = {glyphs.getFont()};
        // Build character infos for each character of the text.
        TextInfo.Accessor.setCharacterInfos(device.getGraphicContext().getTextInfo(), Arrays2.toList(Enumerable.toArray(CharacterInfo.class, Enumerable.select(Character.class, CharacterInfo.class, Arrays2.asEnumerable(Arrays2.toList(glyphs.getText().toCharArray())), new AsyncFunc1<Character, CharacterInfo>() {
            @Override
            public CharacterInfo invoke(Character chId) {
                return factories[0].create(fonts[0].getGlyph(chId.charValue()));
            }
        }))));
        device.fillText(glyphs.getText(), glyphs.getOrigin().copy());
        // An empty outline color means no outline, so only the fill pass runs; otherwise the
        // stroke brush is set and the same text is drawn again at the same origin.
        if (!glyphs.getOutlineColor().isEmpty()) {
            device.getGraphicContext().setStrokeBrush(BrushWrapper.wrap(drawingFactory, drawingFactory.createSolidBrush(glyphs.getOutlineColor())));
            device.strokeText(glyphs.getText(), glyphs.getOrigin().copy());
        }
        // Pairs with the save at the start; without it the transform, font and brushes set here
        // would stay on the device for whatever is drawn next.
        device.restoreGraphicContext();
    }

}
