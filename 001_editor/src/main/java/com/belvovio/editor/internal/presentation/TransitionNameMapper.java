/*
 * Converts between a filter effect's numeric type and subtype and a transition element's text
 * filter, such as "wipe(left)", using two static tables keyed by index. readEffect copies values
 * from the element into the effect and parses the filter back into indices. writeEffect creates a
 * new element through the factory, copies values into it and builds the filter from the tables.
 * Both methods cast the effect to FilterEffect, so other IFilterEffect implementations throw a
 * ClassCastException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TransitionElement;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Slide transition name mapper.
 */
class TransitionNameMapper {
    /**
     * The type names
     */
    private static final SortedList<Integer, String> typeNames = new SortedList<Integer, String>();
    /**
     * The direction names
     */
    private static final SortedList<Integer, String> directionNames = new SortedList<Integer, String>();

    /**
     * Reads the effect.
     *
     * @param effect The effect.
     * @param animEffect The animation effect.
     */
    public static void readEffect(IFilterEffect effect, TransitionElement animEffect) {
        TextHolder effectBehavior = ((FilterEffect) effect).getTextHolder();

        effect.setReveal(animEffect.getTransition());
        effectBehavior.setText(animEffect.getPresetList());

        // Example: the filter "wipe(left)" gives type 18 and subtype 13. A null or unknown name
        // gives 0 for that part, and a filter with no bracket gives subtype 0.
        effect.setType(parseTypeIndex(animEffect.getFilter()));
        effect.setSubtype(parseSubtypeIndex(animEffect.getFilter()));
    }

    /**
     * Writes the effect.
     *
     * @param effect The effect.
     * @param effectFactory The effect factory.
     * @param dAnimEffect Receives the behavior of the created animation effect.
     */
    public static void writeEffect(IFilterEffect effect, NamedObject.NamedObjectFactory effectFactory, AnimateBehavior[] dAnimEffect) {
        TextHolder shapeBehavior = ((FilterEffect) effect).getTextHolder();

        TransitionElement animEffect = (TransitionElement) effectFactory.create("animEffect").getElement();
        // The created element's behavior is handed back through the first slot of dAnimEffect, so
        // callers must pass an array with at least one element.
        dAnimEffect[0] = animEffect.getBehavior();

        animEffect.setTransition((byte) effect.getReveal());
        animEffect.setPresetList(shapeBehavior.getText());
        String filter = "";

        // Subtype 0 writes the bare type name; otherwise the direction goes in brackets. So type
        // 18 with subtype 13 becomes "wipe(left)", which the two parse methods read back as 18 and
        // 13.
        if (effect.getSubtype() == 0) {
            filter = typeNames.get_Item(effect.getType());
        } else {
            filter = StringHelper.concat(new Object[] {typeNames.get_Item(effect.getType()), Character.valueOf('('), directionNames.get_Item(effect.getSubtype()), Character.valueOf(')')});
        }

        animEffect.setFilter(filter);
    }

    /**
     * Parses the type index.
     *
     * @param filterName Name of the filter.
     * @return Type index, or 0 if unknown.
     */
    private static int parseTypeIndex(String filterName) {
        if (filterName == null) {
            return 0;
        }

        String trimmed = StringHelper.trim(filterName);

        // Only the text before the first opening bracket names the type.
        int bracketIdx = StringHelper.indexOf(trimmed, '(');

        if (bracketIdx != -1) {
            trimmed = StringHelper.substring(trimmed, 0, bracketIdx);
        }

        int index = typeNames.indexOfValue(trimmed);

        if (index == -1) {
            return 0;
        }

        // The position found by indexOfValue is mapped back to its key through getKeys at that
        // same position.
        return (Integer) typeNames.getKeys().get_Item(index);
    }

    /**
     * Parses the subtype index.
     *
     * @param filterName Name of the filter.
     * @return Subtype index, or 0 if unknown.
     */
    private static int parseSubtypeIndex(String filterName) {
        if (filterName == null) {
            return 0;
        }

        String trimmed = StringHelper.trim(filterName);

        int bracketIdx = StringHelper.indexOf(trimmed, '(');

        if (bracketIdx == -1) {
            return 0;
        }

        // The third argument is computed as a length. For "wipe(left)" the bracket is at 4 and ')'
        // is at 9, so 9 - 4 - 1 = 4 characters give "left".
        String subtypeName = StringHelper.substring(trimmed, bracketIdx + 1, StringHelper.indexOf(trimmed, ')') - bracketIdx - 1);
        if ("null".equals(subtypeName)) {
            return 0;
        }

        int index = directionNames.indexOfValue(subtypeName);

        if (index == -1) {
            return 0;
        }

        return (Integer) directionNames.getKeys().get_Item(index);
    }

    static {
        // Type indices 0 to 18. writeEffect emits these names as they are and parseTypeIndex maps
        // them back, so renaming one changes both the written and the accepted filters.
        typeNames.addItem(0, "");
        typeNames.addItem(1, "barn");
        typeNames.addItem(2, "blinds");
        typeNames.addItem(3, "box");
        typeNames.addItem(4, "checkerboard");
        typeNames.addItem(5, "circle");
        typeNames.addItem(6, "diamond");
        typeNames.addItem(7, "dissolve");
        typeNames.addItem(8, "fade");
        typeNames.addItem(9, "image");
        typeNames.addItem(10, "pixelate");
        typeNames.addItem(11, "plus");
        typeNames.addItem(12, "randombar");
        typeNames.addItem(13, "slide");
        typeNames.addItem(14, "stretch");
        typeNames.addItem(15, "strips");
        typeNames.addItem(16, "wedge");
        typeNames.addItem(17, "wheel");
        typeNames.addItem(18, "wipe");
    }
    static {
        // Direction indices 0 to 26 for the bracketed subtype; as with the type table, each name
        // serves both writing and parsing.
        directionNames.addItem(0, "");
        directionNames.addItem(1, "across");
        directionNames.addItem(2, "down");
        directionNames.addItem(3, "downLeft");
        directionNames.addItem(4, "downRight");
        directionNames.addItem(5, "fromBottom");
        directionNames.addItem(6, "fromLeft");
        directionNames.addItem(7, "fromRight");
        directionNames.addItem(8, "fromTop");
        directionNames.addItem(9, "horizontal");
        directionNames.addItem(10, "in");
        directionNames.addItem(11, "inHorizontal");
        directionNames.addItem(12, "inVertical");
        directionNames.addItem(13, "left");
        directionNames.addItem(14, "out");
        directionNames.addItem(15, "outHorizontal");
        directionNames.addItem(16, "outVertical");
        directionNames.addItem(17, "right");
        directionNames.addItem(18, "1");
        directionNames.addItem(19, "2");
        directionNames.addItem(20, "3");
        directionNames.addItem(21, "4");
        directionNames.addItem(22, "8");
        directionNames.addItem(23, "up");
        directionNames.addItem(24, "upLeft");
        directionNames.addItem(25, "upRight");
        directionNames.addItem(26, "vertical");
    }

}
