/*
 * Builds text styling for tagged-structure text elements by layering states. The layers are
 * applied in this order: each text element from the given one up through its text-element
 * ancestors, then a fixed default chosen by the outermost such ancestor's structure type, then the
 * state of the element's tagged content. Heading types get a bold grey Arial default with a size
 * and spacing per level, every other type gets regular black 12-point Times New Roman, and a
 * separate blue underlined state is offered for links.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts8;

import com.belvovio.editor.internal.c.a.pd.Color;
import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.MarginInfo;
import com.belvovio.editor.internal.c.a.pd.TextState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.Element;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.ITextElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.StructureElement;
import com.belvovio.editor.internal.c.a.pd.tagged.logicalstructure.elements.StructureTextState;

public class StructureTextStyles {
    /**
     * Starts from an empty state and applies each element's own state while climbing the parent
     * chain, so the starting element is applied first and the outermost ancestor last; how
     * overlapping values combine is decided by StructureTextState.update.
     */
    static StructureTextState collectTextState(ITextElement textElement) {
        StructureTextState state = new StructureTextState();
        ITextElement textElement2 = textElement;
        ITextElement textElement3 = textElement;
        while (textElement2 != null) {
            state.update(textElement2.getStructureTextState());
            textElement2 = StructureElementHelper.findParentTextElement(TypeHelper.<Element>cast(textElement2, Element.class));
            if (textElement2 != null) {
                // Only a non-null parent replaces the remembered element, so after the loop
                // textElement3 is the outermost text element, or the starting one when it has no
                // text-element parent.
                textElement3 = textElement2;
            }
        }

        // Update state with top most text element
        StructureTextState textElement3State = collectStructureTextState(TypeHelper.<StructureElement>cast(textElement3, StructureElement.class));

        state.update(textElement3State);

        // Apply tagged content text state
        state.update((TypeHelper.<Element>cast(textElement, Element.class)
            .getTaggedContent()).getStructureTextState());

        return state;
    }

    /**
     * Each call rebuilds the merged state from scratch; nothing is cached between this method and
     * getMarginInfo2.
     */
    public static TextState createTextState2(ITextElement textElement) {
        return collectTextState(textElement).createTextState();
    }

    public static MarginInfo getMarginInfo2(ITextElement textElement) {
        return collectTextState(textElement).getMarginInfo();
    }

    static StructureTextState collectStructureTextState(StructureElement element) {
        return standardTextState(element.getStructureType());
    }

    public static StructureTextState standardTextState(StructureTypeStandard structureType) {
        StructureTextState state = new StructureTextState();

        // Comparison uses ==, so a null structure type matches no heading and falls through to the
        // body-text default.
        if (structureType == StructureTypeStandard.H || structureType == StructureTypeStandard.H1
            || structureType == StructureTypeStandard.H2 || structureType == StructureTypeStandard.H3
            || structureType == StructureTypeStandard.H4 || structureType == StructureTypeStandard.H5
            || structureType == StructureTypeStandard.H6) {
            state.setFont(FontRepository.findFont("Arial"));
            state.getFont().setEmbedded(true);
            state.setForegroundColor(new Color(new double[]{0.3, 0.3, 0.3}));
            state.setFontStyle(((byte) (0x0001))); // bold
            // Example: H3 yields 14-point text with 6.0 as the second and fourth margin values;
            // the bare H shares H1's margins of 9.0 but H2's 16-point size.
            if (structureType == StructureTypeStandard.H) {
                state.setFontSize(16f);
                state.setMarginInfo(new MarginInfo(0.0, 9.0, 0.0, 9.0));
            } else if (structureType == StructureTypeStandard.H1) {
                state.setFontSize(18f);
                state.setMarginInfo(new MarginInfo(0.0, 9.0, 0.0, 9.0));
            } else if (structureType == StructureTypeStandard.H2) {
                state.setFontSize(16f);
                state.setMarginInfo(new MarginInfo(0.0, 7.0, 0.0, 7.0));
            } else if (structureType == StructureTypeStandard.H3) {
                state.setFontSize(14f);
                state.setMarginInfo(new MarginInfo(0.0, 6.0, 0.0, 6.0));
            } else if (structureType == StructureTypeStandard.H4) {
                state.setFontSize(12f);
                state.setMarginInfo(new MarginInfo(0.0, 5.0, 0.0, 5.0));
            } else if (structureType == StructureTypeStandard.H5) {
                state.setFontSize(10f);
                state.setMarginInfo(new MarginInfo(0.0, 4.0, 0.0, 4.0));
            } else if (structureType == StructureTypeStandard.H6) {
                state.setFontSize(9f);
                state.setMarginInfo(new MarginInfo(0.0, 3.0, 0.0, 3.0));
            }
        } else {
            // Every non-heading type shares this one style, so its size and margins do not vary by
            // type.
            state.setFont(FontRepository.findFont("Times New Roman"));
            state.getFont().setEmbedded(true);
            state.setForegroundColor(new Color(new double[]{0.0, 0.0, 0.0}));
            state.setFontStyle(((byte) (0x0000))); // regular
            state.setFontSize(12f);
            state.setMarginInfo(new MarginInfo(0, 2, 0, 2));
        }

        return state;
    }

    /**
     * Sets only colour and underline, leaving every other property as a newly constructed
     * StructureTextState has it.
     */
    public static StructureTextState linkTextState() {
        StructureTextState state = new StructureTextState();
        state.setForegroundColor(Color.getBlue());
        state.setUnderline(new Boolean(true));
        return state;
    }

}
