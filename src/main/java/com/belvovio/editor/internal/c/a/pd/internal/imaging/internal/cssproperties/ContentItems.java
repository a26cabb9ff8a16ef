/*
 * Wraps a CSS value as a list of ContentItem entries, each holding a string. When OperandBase
 * reports isContainer, the value's string form becomes one item; otherwise the list stays empty,
 * as isEmpty and getCount report. ContentKind defines named integer constants and registers them
 * with the EnumBase machinery through a nested builder. ContentItem is a small immutable holder
 * created through its package-private factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;

public class ContentItems extends OperandBase {
    /**
     * Final and created up front, so the getters never see null; only the constructor adds to it.
     */
    private final ObjectList<ContentItem> items = new ObjectList<>();

    private ContentItems(CssValue cssValue) {
        super(cssValue);

        // At most one item is added, taken from getStringValue, so getCount returns 0 or 1.
        if (isContainer())
            items.addItem(ContentItem.of(getStringValue()));
    }

    public static ContentItems parse(CssValue cssValue) {
        return new ContentItems(cssValue);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Delegates to the list's get_Item; indexes outside 0 to getCount minus 1 follow that list's
     * bounds handling.
     */
    public ContentItem getItem(int index) {
        return items.get_Item(index);
    }

    /**
     * Each int constant has a matching name registered below with the same number; for example,
     * STRING is 0 and is registered as String with 0L.
     */
    public static final class ContentKind extends EnumBase {
        public static final int STRING = 0;
        public static final int COUNTER = 1;
        public static final int CONTENT = 2;
        public static final int CONTENT_BEFORE = 3;
        public static final int CONTENT_AFTER = 4;
        public static final int CONTENT_FIRST_LETTER = 5;
        public static final int ENV_URL = 6;
        public static final int ENV_DATE = 7;
        public static final int ENV_TIME = 8;
        public static final int ENV_DATE_TIME = 9;
        public static final int COMPOSITE = 10;

        private ContentKind() {
        }

        /**
         * Registers eleven names against the values 0 to 10 for ContentKind, with Integer as the
         * value type. These numbers must match the int constants above.
         */
        private static final class ContentKindRegistry extends EnumBase.ConstantEnumBuilder {
            ContentKindRegistry() {
                super(ContentKind.class, Integer.class);
                addConstant("String", 0L);
                addConstant("Counter", 1L);
                addConstant("Content", 2L);
                addConstant("ContentBefore", 3L);
                addConstant("ContentAfter", 4L);
                addConstant("ContentFirstLetter", 5L);
                addConstant("EnvUrl", 6L);
                addConstant("EnvDate", 7L);
                addConstant("EnvTime", 8L);
                addConstant("EnvDateTime", 9L);
                addConstant("Composite", 10L);
            }
        }

        static {
            // Runs when ContentKind is initialized, so the registry is in place as soon as the
            // class is used.
            register(new ContentKindRegistry());
        }
    }

    /**
     * Holds one string; text is final and is set only through of.
     */
    public static class ContentItem {
        private final String text;

        private ContentItem(String text) {
            this.text = text;
        }

        static ContentItem of(String text) {
            return new ContentItem(text);
        }

        String getText() {
            return text;
        }
    }
}
