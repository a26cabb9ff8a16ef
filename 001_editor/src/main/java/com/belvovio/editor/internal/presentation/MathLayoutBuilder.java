/*
 * Turns math elements into layout nodes for one MathParagraph and answers what those nodes need
 * while they are built: glyph paths, text measurement, paint lookup for a portion, and whether a
 * paragraph holds only simple elements. layoutElement is the entry point: it copies the caller's
 * style, lets createBox pick a node class by the element's runtime type, and attaches the new node
 * to its parent. The builder is itself a SourceProvider, so it can act as the parent passed in.
 * The measured and content flags are only stored here, for callers to set and read.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.UnaryDelegate;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class MathLayoutBuilder implements SourceProvider {
    private boolean contentFlag;
    public final MathParagraph paragraph;
    public final float scale;
    /**
     * Maps a portion format to a paint; tryGetPortionFormat calls it when a control character
     * carries its own format.
     */
    public final UnaryDelegate<PortionFormat, TransformablePaint> formatCache;
    /**
     * May be null, in which case measureText falls back to the default math font.
     */
    public final TextLayoutProvider textLayoutProvider;
    /**
     * When true, createBox shrinks the style of fractions unless the paragraph asks for full-size
     * fractions.
     */
    public boolean shrinkFractions;
    private boolean measured;

    MathLayoutBuilder(MathParagraph paragraph, float scale, UnaryDelegate<PortionFormat, TransformablePaint> formatCache, TextLayoutProvider textLayoutProvider, boolean fractionShrinking) {
        this.paragraph = paragraph;
        this.scale = scale;
        this.formatCache = formatCache;
        this.textLayoutProvider = textLayoutProvider;
        this.shrinkFractions = fractionShrinking;
    }

    @Override
    public final MathLayoutBuilder getSource() {
        return this;
    }

    public final GlyphPathProvider getGlyphPathProvider() {
        // The provider comes from the static ProviderHolder field, not from any state of this
        // builder.
        return ProviderHolder.provider;
    }


    public final MathNode layoutElement(IMathElement element, SourceProvider parent, StyleState style) {
        // A null parent is rejected before any node is made; a null element is still accepted and
        // yields a NullLayoutProvider.
        if (parent == null) {
            throw new ArgumentNullException("parent");
        }

        // The style is copied here and again inside createBox, so fraction shrinking done by
        // createBox never changes the caller's StyleState.
        MathNode newBox = createBox(element, parent, style.copy());
        // The node attaches itself to its parent before it is returned.
        newBox.addToParent();
        return newBox;
    }

    final boolean isMeasured() {
        return measured;
    }

    final void setMeasured(boolean value) {
        measured = value;
    }

    final boolean isContentFlag() {
        return contentFlag;
    }

    final void setContentFlag(boolean value) {
        contentFlag = value;
    }


    private MathNode createBox(IMathElement element, SourceProvider parent, StyleState style) {
        // A null element gets a placeholder node rather than an exception.
        if (element == null)
            return new NullLayoutProvider(parent);

        // Checks run in order and the first matching type wins; a type with no branch below
        // reaches the NotImplementedException at the end.
        if (TypeHelper.isInstance2(element, MathBlock.class))
            return new MathMatrixBox((MathBlock) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathematicalText.class))
            return new MathTextPortion((MathematicalText) element, parent, style.copy(), null);

        if (TypeHelper.isInstance2(element, MathFraction.class)) {
            // Scale the style down only once for nested fractions.
            if (shrinkFractions && !this.paragraph.hasFullSizeFractions() && !style.italic) {
                style.scale *= 0.772F;
                style.italic = true;
            }

            MathFraction fraction = (MathFraction) element;
            // Fraction types 0 and 1, and any unlisted value, use the standard FractionLayout; 2
            // selects the alternate layout and 3 the slash layout.
            switch (fraction.getFractionType()) {
                case 0:
                case 1:
                default:
                    return new FractionLayout(fraction, parent, style.copy());
                case 2:
                    return new AlternateFractionLayout(fraction, parent, style.copy());
                case 3:
                    return new SlashFractionLayout(fraction, parent, style.copy());
            }
        }

        // Left and right sub-superscripts share one layout class, and plain subscripts and
        // superscripts share another.
        if (TypeHelper.isInstance2(element, MathLeftSubSuperscriptElement.class))
            return new SubSuperscriptLayout((MathLeftSubSuperscriptElement) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathRightSubSuperscriptElement.class))
            return new SubSuperscriptLayout((MathRightSubSuperscriptElement) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathSubscriptElement.class))
            return new ScriptLayoutBox((MathSubscriptElement) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathSuperscriptElement.class))
            return new ScriptLayoutBox((MathSuperscriptElement) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathRadical.class))
            return new MathRadicalBox((MathRadical) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathFunction.class))
            return new MathFunctionLayout((MathFunction) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathDelimiter.class))
            return new DelimiterBox((MathDelimiter) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathArray.class))
            return new MathArrayLayout((MathArray) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathMatrix.class))
            return new MatrixLayoutBox((MathMatrix) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathLimit.class))
            return new MathLimitLayout((MathLimit) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathNaryOperator.class))
            return new MathNaryPortion((MathNaryOperator) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathAccent.class))
            return new MathAccentLayout((MathAccent) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathBar.class))
            return new MathBarLayout((MathBar) element, parent, style.copy());

        if (TypeHelper.isInstance2(element, MathBox.class))
            return new FirstItemBrush((MathBox) element, parent, style.copy());

        throw new NotImplementedException();
    }

    public static boolean isSimpleParagraph(IMathParagraph paragraph) {
        // Each item is cast to MathBlock, so the paragraph must contain only blocks or the cast
        // throws.
        Iterator iterator = paragraph.iterator();
        try {
            while (iterator.hasNext()) {
                MathBlock o = (MathBlock) iterator.next();
                // Stops at the first block that is not simple; an empty paragraph counts as
                // simple.
                if (!isSimpleElement(o))
                    return false;
            }
        } finally {
            // Runs on every exit, including the early false return, and disposes the iterator only
            // if it is disposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        return true;
    }

    final PointMeasure newMathSpace(float width) {
        return new PointMeasure(width);
    }


    /**
     * Text is simple by itself. Delimiters, n-ary operators and accents also need every character
     * they use to be supported by DefaultChartProvider. The listed container types need only
     * simple children, and any other type is not simple.
     */
    public static boolean isSimpleElement(IMathElement element) {
        if (TypeHelper.isInstance2(element, MathematicalText.class))
            return true;

        if (TypeHelper.isInstance2(element, MathDelimiter.class)) {
            MathDelimiter delimiter = (MathDelimiter) element;
            // All three delimiter characters are checked before the children are visited.
            return DefaultChartProvider.isSupportedCharacter(delimiter.getSeparatorCharacter()) && DefaultChartProvider.isSupportedCharacter(delimiter.getBeginningCharacter())
                    && DefaultChartProvider.isSupportedCharacter(delimiter.getEndingCharacter())
                    && hasSimpleChildren(element);
        }

        if (TypeHelper.isInstance2(element, MathNaryOperator.class))
            return DefaultChartProvider.isSupportedCharacter(((MathNaryOperator) element).getOperator()) && hasSimpleChildren(element);

        if (TypeHelper.isInstance2(element, MathAccent.class))
            return DefaultChartProvider.isSupportedCharacter(((MathAccent) element).getCharacter()) && hasSimpleChildren(element);

        if (TypeHelper.isInstance2(element, MathBlock.class)
                || TypeHelper.isInstance2(element, MathFraction.class)
                || TypeHelper.isInstance2(element, BaseScript.class)
                || TypeHelper.isInstance2(element, MathRadical.class)
                || TypeHelper.isInstance2(element, MathFunction.class)
                || TypeHelper.isInstance2(element, MathArray.class)
                || TypeHelper.isInstance2(element, MathMatrix.class)
                || TypeHelper.isInstance2(element, MathLimit.class)
                || TypeHelper.isInstance2(element, MathBar.class)
                || TypeHelper.isInstance2(element, MathBox.class))
            return hasSimpleChildren(element);

        return false;
    }

    private static boolean hasSimpleChildren(IMathElement element) {
        // Mutual recursion with isSimpleElement walks the whole subtree; an element with no
        // children counts as simple.
        for (IMathElement child : element.getChildren()) {
            if (!isSimpleElement(child))
                return false;
        }
        return true;
    }

    final EditorFont measureText(MathematicalText text, byte preset, float size) {
        // A supplied provider takes precedence; otherwise the size becomes the em size of the
        // default math font family, with 0 passed as the unit.
        if (textLayoutProvider != null) {
            return textLayoutProvider.measureText(text, preset, size);
        }

        return EditorFont.withEmSizeAndUnit(MathFontFactory.createMathFont().getFamily(), size, 0);
    }

    /**
     * The paint is returned through resultPaintHolder[0], so the caller must pass an array with at
     * least one slot.
     */
    final boolean tryGetPortionFormat(ControlCharacterPropertiesProvider cp, MathNode box, TransformablePaint[] resultPaintHolder) {
        // The cast requires the control character's format to be a PortionFormat or null.
        PortionFormat portionFormat = (PortionFormat) cp.getControlCharacterProperties().getPortionFormat();
        if (portionFormat != null) {
            resultPaintHolder[0] = formatCache.invoke(portionFormat);
            return true;
        }

        // Second choice, used when the control character has no format: a text portion box
        // supplies its own font paint.
        if (TypeHelper.isInstance2(box, MathTextPortion.class)) {
            resultPaintHolder[0] = TypeHelper.asType(box, MathTextPortion.class).getFont();
            return true;
        }

        // When neither source applies, the slot is cleared to null so the caller is not left with
        // a stale paint.
        resultPaintHolder[0] = null;
        return false;
    }

    /**
     * Lets callers plug in their own text measurement in place of the default math font.
     */
    abstract static class TextLayoutProvider extends DelegateBase {
        public abstract EditorFont measureText(MathematicalText text, byte preset, float size);
    }
}
