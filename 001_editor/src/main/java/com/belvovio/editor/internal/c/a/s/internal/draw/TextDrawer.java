/*
 * Draws an EmfPlusDrawDriverString2 record. It turns the record's option flags into format and
 * target settings, recovers characters from the glyph array and draws text at the record's glyph
 * positions. Bit 0x01 means the glyphs are already character codes; otherwise each one goes
 * through the context font's cmap. Bit 0x04 draws the whole string once at the first position;
 * otherwise each character is drawn at its own position. Every position is shifted up by the
 * font's em scale.
 */
package com.belvovio.editor.internal.c.a.s.internal.draw;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.glyphs.GlyphPosition;
import com.belvovio.editor.internal.c.a.s.internal.player.DriverStringHandler;
import com.belvovio.editor.internal.metafile.player.RecordPlayer;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawDriverString2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextDrawer extends DriverStringHandler
{
    @Override
    public RecordPlayer getPlayer()
    {
        return player;
    }

    /**
     * Handles the driver string record: draws either the whole string at the
     * first glyph position or every glyph at its own position.
     *
     * @param stringRecord current record
     * @param context      player state
     */
    @Override
    protected void handleDriverString(EmfPlusDrawDriverString2 stringRecord, GraphicsContext2 context)
    {
        long opt_flags = stringRecord.getDriverStringOptionsFlags();

        RenderContext2 target = (RenderContext2) context.getTarget();

        // A new format is made from the generic typographic one on each call, and the flag change
        // below applies only to this instance.
        StringFormat2 format = new StringFormat2(StringFormat2.getGenericTypographic());

        boolean asCurves = false;
        if ((opt_flags & 0x02) == 0x02)
        {
        	// ORs in format flag bit 2 and keeps every other flag.
        	format.setFormatFlags(format.getFormatFlags() | 2);
        }
        // Defaults are applied only where the render state leaves them unset
        if ((opt_flags & 0x08) == 0x08)
        {
            // Both branches set index 4. They differ only in the origin default, which is 1 with
            // bit 0x08 and 0 without. Each default is written only when the render state value is
            // null.
            if (ObjectHelper.areEqual(context.getRenderState().getIndex(), null))
            {
                target.setIndex(4);
            }
            if (ObjectHelper.areEqual(context.getRenderState().getOriginY(), null))
            {
                target.setOriginY(1);
            }
        }
        else
        {
            if (ObjectHelper.areEqual(context.getRenderState().getIndex(), null))
            {
                target.setIndex(4);
            }
            if (ObjectHelper.areEqual(context.getRenderState().getOriginY(), null))
            {
                target.setOriginY(0);
            }
        }
        
        if ((opt_flags & 0x04) == 0x04)
            asCurves = true;

        // The matrix-present field is masked to its unsigned 32-bit value and compared with 1. A
        // transform is applied to the target only when it is also non-null.
        if ((stringRecord.getMatrixPresent() & 0xFFFFFFFFL) == 1L)
        {
            if (stringRecord.getTransformMatrix() != null)
            {
                target.applyTransform(stringRecord.getTransformMatrix().getTransform());
            }
        }

        short[] glyphs = stringRecord.getGlyphs();
        GlyphPosition[] glyphPos = stringRecord.getGlyphPos();

        String str = "";
        if ((opt_flags & 0x01) == 0x01)
        {
            str = PrimitiveArrayReader.decodeUtf16Shorts(glyphs);
        }
        else
        {
            // Map glyph indices back to characters through the font's cmap
            FontFace font = FontManager.getInstance().createFontForName(context.getFont().getFamily().getName(), context.getFont().getStyle(), null);
            char[] str_chars = new char[glyphs.length];
            for(int i=0; i < glyphs.length; i++)
            {
                // The cast keeps the low 16 bits of the cmap lookup value, giving one character
                // per glyph.
                str_chars[i] = (char)font.getCmapTable().lookup(glyphs[i]).getValue();
            }
            str = StringHelper.valueOf(str_chars);
        }

        float emScale = getEmScale(context.getFont());
        if (asCurves)
        {
            // Requires at least one glyph position; only the first is used.
            GlyphPosition position = glyphPos[0];
            // Glyph positions are shifted up by the em scale
            PointF2 location = position.getLocation().getPointF();
            // For example, a glyph at y 120 with an em scale of 10 is drawn at y 110.
            location.setY(location.getY() - emScale);
            target.drawTextInRectFormatted(str, context.getFont(), context.getBrush(), location.copy(), format);
        }
        else
        {
            // The loop runs to the record's glyph count, so both the positions array and the
            // decoded string must be at least that long.
            for (int i = 0; i < stringRecord.getGlyphCount(); i++)
            {
            	GlyphPosition position = glyphPos[i];
                PointF2 location = position.getLocation().getPointF();
                location.setY(location.getY() - emScale);
                target.drawTextInRectFormatted(CharHelper.fromChar(str.charAt(i)), context.getFont(), context.getBrush(), location.copy(), format);
            }
        }
    }

    private final RecordPlayer player = new ContextVisitor(this);
}
