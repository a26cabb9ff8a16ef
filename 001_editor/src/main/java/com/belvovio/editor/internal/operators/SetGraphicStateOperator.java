/*
 * Applies a named parameter dictionary to the current graphics state. The single name operand
 * selects an ExtGState from the pattern map of the resources on top of the shared stack. Each key
 * present in its dictionary copies one value into the state read from the color context. Keys are
 * checked in a fixed order, so a later key can overwrite an earlier one, and the state is written
 * back at the end.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.embedded.rendering.core.internal.conversion.ValueConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.embedded.rendering.core.internal.resources.ExtGState;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.embedded.rendering.core.internal.state.GraphicsState;
import com.belvovio.editor.internal.embedded.rendering.core.internal.text.LineStyle;
import com.belvovio.editor.internal.embedded.rendering.core.internal.text.TextStyle;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SetGraphicStateOperator implements Operator2 {

    private final ColorState context;
    /**
     * Shared stack of resource scopes. Only its top entry is read here, and nothing is pushed or
     * popped.
     */
    private final Stack<PdfResources> graphicsStack;

    public SetGraphicStateOperator(ColorState context,
                                   Stack<PdfResources> graphicsStack) {
        this.context = context;
        this.graphicsStack = graphicsStack;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {


        // A missing operand is an error here and throws ArgumentNullException, with the operator
        // name in the message.
        if (operands == null || operands.size() < 1) {
            throw new ArgumentNullException(StringHelper.format("Operand missing for operator '{0}'", new Object[]{operator.name}));
        }

        GraphicsState state = context.getFillColor();
        PdfNull nullOperator = operands.get_Item(0);

        // A first operand that is not a name returns without changing or writing back the state.
        if (TypeHelper.isInstance2(nullOperator, CosName.class) == false) {
            return;
        }

        CosName name = (CosName) nullOperator;
        String graphicState = name.getName();
        // peek reads the innermost resources without removing them, so the stack depth the caller
        // expects is kept.
        ExtGState extGState = (ExtGState) graphicsStack.peek().getPatterns().get_Item(graphicState);

        PdfDictionary dict = extGState.getDictionary();
        if (dict.containsKey3(CosName.MITER_LIMIT)) {
            state.setMiterLimit(extGState.getMiterLimit());
        }

        if (dict.containsKey3(CosName.DASH_ARRAY)) {
            state.setDashes(ValueConverter.toDashes(extGState.getDashArray()));
        }

        if (dict.containsKey3(CosName.BASE_TRANSFORM)) {
            state.setBaseTransform(ValueConverter.toMatrix(extGState.getBaseTransformArray()));
        }

        if (dict.containsKey3(CosName.FLATNESS)) {
            state.setFlatness(extGState.getFlatness());
        }

        // Reads the ExtGState's font name as a LineStyle enum name and stores its integer as the
        // dash phase; a DASH_PHASE key checked later overwrites it.
        if (dict.containsKey3(CosName.LINE_CAP)) {
            String lineStyle = extGState.getFontName();
            int lineStyleInt = (int) EnumHelper.parse(TypeHelper.typeOf(LineStyle.class), lineStyle);
            state.setDashPhase(lineStyleInt);
        }

        if (dict.containsKey3(CosName.DASH_OFFSET)) {
            state.setDashOffset((double) extGState.getDashOffset());
        }

        if (dict.containsKey3(CosName.DASH_PHASE)) {
            state.setDashPhase(extGState.getDashPhase());
        }

        // When FILL_ALPHA is also present, its branch below overwrites this opacity.
        if (dict.containsKey3(CosName.OPACITY)) {
            state.setOpacity(extGState.getOpacity());
        }

        if (dict.containsKey3(CosName.TRANSFER)) {
            // not applied
        }

        if (dict.containsKey3(CosName.STROKE_ALPHA)) {
            state.setAlpha((double) extGState.getAlpha());
        }

        if (dict.containsKey3(CosName.LINE_SCALE)) {
            state.setLineScale((double) extGState.getLineScale());
        }

        if (dict.containsKey3(CosName.SOFT_MASK)) {
            state.setShadow(extGState.getSoftMask());
        }

        // When LINE_WIDTH is present, scaled dashes computed from the line width and the miter
        // limit replace any dashes set from DASH_ARRAY above.
        if (dict.containsKey3(CosName.LINE_WIDTH)) {
            state.setLineWidth((float) extGState.getLineWidth().getValue());
            state.setDashes(ValueConverter.toScaledDashes(extGState.getLineWidth(), extGState.getMiterLimit()));
        }

        // The fill alpha is multiplied by 255 before TypeHelper.toInt turns it into the int alpha;
        // for example, 0.5 becomes 127.5 before conversion. The new background keeps the red,
        // green and blue of the state's base transform, which BASE_TRANSFORM above may already
        // have changed in this call. The same int is also stored as the opacity.
        if (dict.containsKey3(CosName.FILL_ALPHA)) {
            float fillAlpha = extGState.getFillAlphaValue();
            fillAlpha *= 255.0F;
            int alpha = TypeHelper.toInt(Float.valueOf(fillAlpha), 13);
            state.setBackground(Color2.of(alpha, state.getBaseTransform().getRed() & 0xFF,
                    state.getBaseTransform().getGreen() & 0xFF, state.getBaseTransform().getBlue() & 0xFF).build());
            state.setOpacity(alpha);
        }

        // Uses the same scaling for stroke alpha, but takes the color channels from the state's
        // text matrix, each masked to 0..255 with & 0xFF.
        if (dict.containsKey3(CosName.STROKE_OPACITY)) {
            float strokeAlpha = extGState.getStrokeAlphaValue();
            strokeAlpha *= 255.0F;
            int alpha = TypeHelper.toInt(Float.valueOf(strokeAlpha), 13);
            state.setStrokeColor(Color2.of(alpha, state.getTextMatrix().getRed() & 0xFF,
                    state.getTextMatrix().getGreen() & 0xFF, state.getTextMatrix().getBlue() & 0xFF).build());
            state.setStrokeOpacity(alpha);
        }

        // TRANSFORM is checked after FILL_ALPHA, so the fill color above used the base transform
        // from before this replacement.
        if (dict.containsKey3(CosName.TRANSFORM)) {
            state.setBaseTransform(extGState.getTransformMatrix());
        }

        if (dict.containsKey3(CosName.HALFTONE)) {
            // not applied
        }

        if (dict.containsKey3(CosName.FONT)) {
            TextStyle fCur = extGState.getFont();
            // A present font gets a copy of the state's pen as its font name, and a null font is
            // still passed to setFont.
            if (fCur != null) {
                fCur.setFontName(state.getPen().copy());
            }
            state.setFont(fCur);
        }

        if (dict.containsKey3(CosName.BLEND_MODE)) {
            state.setBlendMode(extGState.getBlendMode());
        }

        if (dict.containsKey3(CosName.STROKE_ADJUST)) {
            // Anti-aliasing is taken from STROKE_ADJUST only when the dictionary has no OVERPRINT
            // key.
            if (extGState.getDictionary().containsKey3(CosName.OVERPRINT) == false) {
                state.setAntiAlias(extGState.getAntiAlias());
            }
        }

        if (dict.containsKey3(CosName.OVERPRINT)) {
            state.setOverprint(extGState.getOverprint());
        }

        context.setFillColor(state);
    }
}
