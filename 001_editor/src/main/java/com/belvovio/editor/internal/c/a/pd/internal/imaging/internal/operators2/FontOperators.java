package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;

/**
 * Font operators. definefont, findfont, scalefont, setfont and selectfont stand in
 * StackOperatorActions; the show operators stand in GraphicsOperators (see PathOperators). A font
 * is a FontDescriptor holding a name and a size.
 */
public class FontOperators extends StackOperatorActions {

    /**
     * - currentfont font, - rootfont font
     */
    public final Runnable currentFont() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getMatrixStack().getState().getFont());
            }
        };
    }

    /**
     * font matrix makefont font': the size is taken from the vertical scale of the matrix, as
     * selectfont does.
     */
    public final Runnable makeFont() {
        return new Runnable() {
            @Override
            public void run() {
                PsArray matrix = (PsArray) getOperandStack().pop();
                FontDescriptor font = (FontDescriptor) getOperandStack().pop();
                FontDescriptor result = new FontDescriptor();
                result.setFontName(font.getFontName());
                result.setFontSize(((Number) matrix.getItem(3)).intValue());
                getOperandStack().push(result);
            }
        };
    }
}
