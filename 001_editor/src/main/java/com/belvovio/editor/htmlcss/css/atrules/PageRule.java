/*
 * Models a CSS @page rule, which holds a selector list, a page size value and a declaration block,
 * and writes it back out as CSS text. setParent and toCss borrow a pooled builder and run
 * serializeTo. serializeTo writes the "@page" keyword, the comma-joined selectors, the size
 * declaration and then each declaration in the block. A selector packs up to four pseudo-classes
 * into one short. The size packs its form, predefined size and orientation into one byte. The
 * nested value types are copied through copy and copyTo, and rule equality checks size, then
 * selectors in order, then the declaration block.
 */
package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.css.datatypes.ICssDataType;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Collections.ObjectModel.Collection;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;
import java.util.Iterator;

public final class PageRule extends CssRule implements IBlockRule, IEquatable<PageRule> {
    private final CssDeclarationBlock declarations;
    public final PageSelectorList selectors;
    /**
     * Starts as the auto value, because the no-argument PageRuleSize constructor leaves its flags
     * at zero. The field is final, so setSize overwrites this instance in place rather than
     * replacing it.
     */
    public final PageRuleSize size = new PageRuleSize();

    // constructor
    public PageRule() {
        // The no-argument form starts with an empty selector list and a freshly created
        // declaration block.
        this.declarations = new CssDeclarationBlock();
        this.selectors = new PageSelectorList();
    }

    // constructor
    public PageRule(CssDeclarationBlock declarations) {
        // The given block is stored by reference, so later changes to it show up in this rule's
        // output.
        this.declarations = declarations;
        this.selectors = new PageSelectorList();
    }

    // constructor
    public PageRule(PageSelectorList selectors, CssDeclarationBlock declarations) {
        // Only the selector list is checked for null; the declaration block is stored as given.
        if (selectors == null)
            throw new NullPointerException("selectors");
        this.declarations = declarations;
        this.selectors = selectors;
    }

    @Override
    public final String getIdentifier() {
        // Character code 64 is '@', so this yields "@page".
        return (StringExtensions.concat((char) 64, "page"));
    }

    @Override
    public final int getType() {
        return 6;
    }

    public final void setSize(PageRuleSize value) {
        // Copies the argument's flags and lengths into the existing size instance, so later
        // changes to the argument do not reach this rule. A null argument fails with
        // NullPointerException.
        value.copyTo(this.size);
    }

    /**
     * The rule's CSS text (the same as setParent).
     */
    public final String toCss(SerializationOptions options) {
        return setParent(options);
    }

    @Override
    public final String setParent(SerializationOptions options) {
        String functionReturnValue = null;
        // Wraps a pooled builder in a StringWriter for serializeTo and disposes the writer in
        // finally, even when serialization throws. The builder is handed back to the pool and
        // turned into the result only after the write completes.
        msStringBuilder localBuilder = StringBuilderPool.borrow();
        StringWriter localWriter = new StringWriter(localBuilder);
        try {
            this.serializeTo(options, localWriter);
        } finally {
            if (localWriter != null)
                localWriter.dispose();
        }
        functionReturnValue = StringBuilderPool.returnAndGetString(localBuilder);
        return functionReturnValue;
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        // With visible formatting, the rule is indented by one tab per level beyond the first, so
        // level 3 gives two tabs; otherwise no indent is written.
        String indent = options.isVisible() ? StringExtensions.newString('\t', super.getLevel() - 1) : StringExtensions.Empty;
        writer.write(indent);
        // Writes '@', "page" and a space (character codes 64 and 32).
        writer.write((char) 64);
        writer.write("page");
        writer.write((char) 32);

        // Selectors are written only when present, as the comma-joined text of
        // PageSelectorList.toString plus a space, e.g. "@page :first ".
        if (this.selectors.isEmpty() == false) {
            writer.write(this.selectors.toString());
            writer.write((char) 32);
        }

        // The body counts as empty only when the size is still auto and CollectionUtils reports
        // the one-element list holding the block as empty. Then the compact "{ }" is written and
        // the method returns before the closing indent.
        boolean isDeclarationEmpty = this.size.isDefault() && CollectionUtils.isEmpty(Arrays.asList(new CssDeclarationBlock[]{this.declarations}));

        if (isDeclarationEmpty) {
            writer.write("{ }");
            return;
        }

        writer.write("{ ");

        // The line break after the opening brace appears only under visible formatting.
        if (options.isVisible())
            writer.writeLine();

        // The size is written before the block's declarations and only when it is not auto, so an
        // auto size never reaches the output.
        if (this.size.isDefault() == false)
            this.size.serializeTo(options, writer);

        // Each declaration writes itself with the same options and writer. The iterator is
        // disposed afterwards only if it implements IDisposable.
        Iterator iterator = this.declarations.iterator();
        try {
            while (iterator.hasNext())
                ((CssDeclaration) iterator.next()).serializeTo(options, writer);
        } finally {
            if (Operators.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // Character code 125 is '}'; the closing brace gets the same indent as the opening line.
        writer.write(indent);
        writer.write((char) 125);
    }

    /**
     * The same reference is equal; null on either side, or an object that is not a PageRule, is
     * unequal. Otherwise size, then selectors in list order, then the declaration block must all
     * match, stopping at the first difference.
     */
    private static boolean equalsPageRule(PageRule left, Object obj) {
        if (ObjectExtensions.referenceEquals(left, obj) == true)
            return true;

        if ((ObjectExtensions.referenceEquals(null, obj) == true) || (ObjectExtensions.referenceEquals(left, null) == true))
            return false;

        PageRule o = Operators.as(obj, PageRule.class);

        if ((o == null))
            return false;

        if (left.size.equalsSize(o.size) == false)
            return false;

        if (PageSelectorList.equalsSelectorList(left.selectors, o.selectors) == false)
            return false;

        if (left.declarations.equalsBlock(o.declarations) == false)
            return false;

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsPageRule(this, obj);
    }

    /**
     * Ordered list of page selectors. Order matters both for the joined text in toString and for
     * equalsSelectorList.
     */
    public static final class PageSelectorList extends Collection<PageSelector> implements IEquatable<PageSelectorList> {
        public final boolean isEmpty() {
            return super.size() == 0;
        }

        public final void addSelector(PageSelector newItem) {
            if (newItem == null)
                throw new NullPointerException("newItem");

            // A selector already held, as judged by containsItem, is rejected with
            // ArgumentException rather than added a second time.
            if (super.containsItem(newItem))
                throw new ArgumentException("Specified page selector already is present in this list", "newItem");

            super.addItem(newItem);
        }

        public PageSelectorList() {
        }

        public PageSelectorList(PageSelector selector) {
            this();
            if (selector == null)
                throw new NullPointerException("selector");

            // Adds directly through addItem without the duplicate check, which cannot matter for a
            // list holding a single item.
            super.addItem(selector);
        }

        @Override
        public String toString() {
            // Joins with ", " and no trailing separator: each item but the last is followed by the
            // separator, then the last is appended alone, so [cover, :first] gives "cover,
            // :first". The empty case returns early because the last index would be -1.
            if (isEmpty() == true)
                return StringExtensions.Empty;

            msStringBuilder builder = StringBuilderPool.borrow();
            for (int i = 0; i < super.size() - 1; i++) {
                builder.append(super.get_Item(i).toString());
                builder.append(", ");
            }

            builder.append(super.get_Item(super.size() - 1).toString());
            return StringBuilderPool.returnAndGetString(builder);
        }

        /**
         * Equal only with the same count and equal selectors at each position, so the same
         * selectors in another order compare unequal. Two nulls are equal through the reference
         * check.
         */
        public static boolean equalsSelectorList(PageSelectorList left, PageSelectorList right) {
            if (ObjectExtensions.referenceEquals(left, right) == true)
                return true;

            if ((ObjectExtensions.referenceEquals(null, right) == true) || (ObjectExtensions.referenceEquals(left, null) == true))
                return false;

            if (left.size() != right.size())
                return false;

            for (int i = 0; i < left.size(); i++)
                if (PageSelector.notEqualsSelectors(left.get_Item(i), right.get_Item(i)) == true)
                    return false;

            return true;
        }
    }

    /**
     * One page selector, made of an optional type name plus up to four distinct pseudo-classes.
     * The pseudo-classes live in pseudoClassBits: the count sits in the high byte, and four 2-bit
     * slots fill the low byte, slot 1 in bits 6-7 down to slot 4 in bits 0-1.
     */
    public static final class PageSelector implements IEquatable<PageSelector> {
        /**
         * LEFT has raw value 0, so an unused slot reads as LEFT. The count in the high byte, not
         * the slot contents, decides how many pseudo-classes exist.
         */
        private short pseudoClassBits;
        private String typeSelector;

        /**
         * Clears the target slot's two bits with a mask before OR-ing in the raw value, so the
         * other slots and the count survive. Example: FIRST (raw 2) at position 1 on 0x0000 gives
         * (2 << 6) = 0x0080.
         */
        private void setRawItem(PagePseudoClass pseudoClass, byte rawItemPosition) {
            byte raw = PagePseudoClass.toRawValue(pseudoClass);

            if ((rawItemPosition & 0xFF) == 1) {
                this.pseudoClassBits = (short) ((this.pseudoClassBits & 0xFF3F) | (short) ((raw & 0xFF) << 6));
            } else if ((rawItemPosition & 0xFF) == 2) {
                this.pseudoClassBits = (short) ((this.pseudoClassBits & 0xFFCF) | (short) ((raw & 0xFF) << 4));
            } else if ((rawItemPosition & 0xFF) == 3) {
                this.pseudoClassBits = (short) ((this.pseudoClassBits & 0xFFF3) | (short) ((raw & 0xFF) << 2));
            } else if ((rawItemPosition & 0xFF) == 4) {
                this.pseudoClassBits = (short) ((this.pseudoClassBits & 0xFFFC) | (short) ((raw & 0xFF) << 0));
            } else {
                throw new InvalidOperationException("Internal error - Cannot set raw item, because input position is not in [1..4] range");
            }
        }

        /**
         * Masks the slot's two bits and shifts them down. With bits 0x0280, position 1 yields
         * (0x80 >> 6) = 2, which is FIRST, and position 2 yields 0, which is LEFT.
         */
        private PagePseudoClass getPseudoClassAt(byte position) {
            if ((position & 0xFF) == 1) {
                return PagePseudoClass.fromRawValue((byte) ((this.pseudoClassBits & 0xC0) >> 6));
            } else if ((position & 0xFF) == 2) {
                return PagePseudoClass.fromRawValue((byte) ((this.pseudoClassBits & 0x30) >> 4));
            } else if ((position & 0xFF) == 3) {
                return PagePseudoClass.fromRawValue((byte) ((this.pseudoClassBits & 0xC) >> 2));
            } else if ((position & 0xFF) == 4) {
                return PagePseudoClass.fromRawValue((byte) ((this.pseudoClassBits & 0x3) >> 0));
            } else {
                throw new InvalidOperationException("Internal error - Cannot get raw item, because input position is not in [1..4] range");
            }
        }

        private void setPseudoClassCount(byte count) {
            // Replaces the high byte with the count and keeps the low byte of slots, so count 2
            // over slots 0x80 gives 0x0280.
            this.pseudoClassBits = (short) (this.pseudoClassBits & 0xFF | (short) ((short) (count & 0xFF) << 8));
        }

        private static void checkIndex(int index) {
            // Positions are 1-based, and only 1 to 4 pass.
            if (index < 1)
                throw new IllegalArgumentException("Index cannot be lesser then 1");

            if (index > 4)
                throw new IllegalArgumentException("Index cannot be greater then 4");
        }

        public final void setTypeSelector(String value) {
            // Null removes the type name only while at least one pseudo-class remains, so a
            // selector is never left with neither. A non-null name must pass
            // CssIdentifiers.validateClassName and must not equal "auto" under comparison mode 4.
            if (value == null) {
                if ((getPseudoClassCount() & 0xFF) == 0)
                    throw new InvalidOperationException("Cannot delete a page type selector, because pseudo-classes are also absent, while at least one of them must be present");

                this.typeSelector = (String) null;
                return;
            }

            CssError error = CssIdentifiers.validateClassName(value, false);
            if (error != null)
                throw new ArgumentException(error.getMessage(), "value");
            else if (StringExtensions.equals("auto", value, (short) 4) == true)
                throw new ArgumentException("'auto' value is invalid page type selector", "value");
            else
                this.typeSelector = value;
        }

        public final byte getPseudoClassCount() {
            // A zero short means no slots and no count; otherwise the count is the high byte,
            // which addPseudoClass caps at 4.
            if (this.pseudoClassBits == 0)
                return 0;
            else
                return (byte) (this.pseudoClassBits >> 8);
        }

        /**
         * Returns the 1-based position of the pseudo-class, or 0 when it is absent. Only the first
         * count slots are scanned, so unused slots that read as LEFT never match. Example: with
         * :first:left, LEFT returns 2 and BLANK returns 0.
         */
        public final byte findPseudoClass(PagePseudoClass pseudoClass) {
            byte i = 1;

            if ((getPseudoClassCount() & 0xFF) == 0)
                return 0;
            else if ((getPseudoClassCount() & 0xFF) == 1) {
                if (PagePseudoClass.equalsPseudoClass(getPseudoClassAt((byte) 1), pseudoClass) == true)
                    return 1;
                else
                    return 0;
            } else {
                while ((i & 0xFF) <= (getPseudoClassCount() & 0xFF)) {
                    if (PagePseudoClass.equalsPseudoClass(getPseudoClassAt((byte) i).copy(), pseudoClass))
                        return i;

                    i = (byte) (i + 1);
                }

                return 0;
            }
        }

        public PageSelector(String typeSelector) {
            // Passing null fails here, because a new selector has no pseudo-class to fall back on.
            this.setTypeSelector(typeSelector);
        }

        public PageSelector(PagePseudoClass pseudoClass) {
            // Starts with no type name and the given pseudo-class in slot 1.
            this.addPseudoClass(pseudoClass.copy());
        }

        public final void addPseudoClass(PagePseudoClass pseudoClass) {
            // Refuses a full list of four and refuses a pseudo-class already present.
            if ((getPseudoClassCount() & 0xFF) == 4)
                throw new InvalidOperationException("List of page pseudo-classes is full");

            byte index = findPseudoClass(pseudoClass.copy());

            if ((index & 0xFF) != 0)
                throw new ArgumentException(StringExtensions.format("Cannot append a pseudo-class '{0}', because this pseudo-class is already present at position '{1}'", pseudoClass.copy(), index), "pseudoClass");

            // The slot is written before the count is raised, because the new 1-based position is
            // taken from the current count. Adding FIRST then LEFT to an empty selector moves the
            // bits 0x0000 to 0x0180 to 0x0280.
            setRawItem(pseudoClass.copy(), (byte) ((getPseudoClassCount() & 0xFF) + 1));
            setPseudoClassCount((byte) ((getPseudoClassCount() & 0xFF) + 1));
        }

        public final PagePseudoClass getPseudoClass(int index) {
            // Checks the range 1 to 4 first, then checks against the current count, so reading an
            // unused slot throws instead of returning LEFT.
            checkIndex(index);

            if (index > (getPseudoClassCount() & 0xFF)) {
                throw new IllegalArgumentException(StringExtensions.format("Index '{0}' cannot be greater then amount of pseudo-classes ({1})", (Integer) index, this.getPseudoClassCount()));
            }

            return getPseudoClassAt((byte) index);
        }

        @Override
        public String toString() {
            // Renders the type name, if any, followed by each pseudo-class as ":" plus its
            // lower-cased name, with no spaces, e.g. "cover:first" or ":first:left".
            String output = (typeSelector == null) ? StringExtensions.Empty : typeSelector;

            for (int i = 1; i <= (getPseudoClassCount() & 0xFF); i++) {
                PagePseudoClass c = getPseudoClass(i).copy();
                output = StringExtensions.plusEqOperator(output, StringExtensions.concat(":", StringExtensions.toLowerInvariant(c.toString())));
            }

            return output;
        }

        public final boolean equalsSelector(PageSelector other) {
            return equalsSelectors(this, other);
        }

        @Override
        public boolean equals(Object obj) {
            if ((ObjectExtensions.referenceEquals(null, obj) == true))
                return false;
            else if (ObjectExtensions.referenceEquals(this, obj) == true)
                return true;
            else
                return (Operators.is(obj, PageSelector.class) && equalsSelector((PageSelector) obj));
        }

        /**
         * Compares type names with StringExtensions.equals under mode 4, then counts, then slots
         * position by position. The same pseudo-classes added in another order are therefore
         * unequal.
         */
        private static boolean equalsSelectors(PageSelector left, PageSelector right) {
            if (ObjectExtensions.referenceEquals(left, right) == true)
                return true;

            if ((ObjectExtensions.referenceEquals(left, null) == true) || (ObjectExtensions.referenceEquals(null, right) == true))
                return false;

            if (StringExtensions.equals(left.typeSelector, right.typeSelector, (short) 4) == false)
                return false;

            if ((left.getPseudoClassCount() & 0xFF) != (right.getPseudoClassCount() & 0xFF))
                return false;

            for (int i = 1; i <= (left.getPseudoClassCount() & 0xFF); i++) {
                if (PagePseudoClass.notEqualsPseudoClass(left.getPseudoClass(i), right.getPseudoClass(i)) == true) {
                    return false;
                }
            }

            return true;
        }

        public static boolean notEqualsSelectors(PageSelector left, PageSelector right) {
            return !equalsSelectors(left, right);
        }
    }

    /**
     * Value type for the page pseudo-classes, holding raw byte 0 to 3 so that it fits one 2-bit
     * slot of PageSelector. The default constructor gives raw 0, the same as LEFT.
     */
    public static class PagePseudoClass extends Struct implements ICssDataType {
        private byte value;

        public static final PagePseudoClass LEFT = new PagePseudoClass((byte) 0);
        public static final PagePseudoClass RIGHT = new PagePseudoClass((byte) 1);
        public static final PagePseudoClass FIRST = new PagePseudoClass((byte) 2);
        public static final PagePseudoClass BLANK = new PagePseudoClass((byte) 3);

        public PagePseudoClass() {
            this.value = 0;
        }

        private PagePseudoClass(byte value) {
            this.value = value;
        }

        /// ICssDataType interface implementation

        @Override
        public final boolean isDefault() {
            // Only LEFT (raw 0) counts as the default.
            return (this.value == 0);
        }

        @Override
        public final String serializeDefault() {
            // Any raw value other than 1, 2 or 3 serializes as "left".
            if (this.value == ((byte) 1))
                return "right";
            else if (this.value == ((byte) 2))
                return "first";
            else if (this.value == ((byte) 3))
                return "blank";
            else
                return "left";
        }

        @Override
        public String toString() {
            return this.serializeDefault();
        }

        public final boolean isSameAs(PagePseudoClass other) {
            return (this.value == other.value);
        }

        @Override
        public boolean equals(Object obj) {
            if ((ObjectExtensions.referenceEquals(null, obj) == true))
                return false;
            else
                return (Operators.is(obj, PagePseudoClass.class) && this.isSameAs(Operators.unboxing(obj, PagePseudoClass.class).copy()));
        }

        public static boolean equalsPseudoClass(PagePseudoClass left, PagePseudoClass right) {
            // Compares raw values only; a null argument on either side fails with
            // NullPointerException.
            return left.isSameAs(right.copy());
        }

        public static boolean notEqualsPseudoClass(PagePseudoClass left, PagePseudoClass right) {
            return !left.isSameAs(right.copy());
        }

        @Override
        public int hashCode() {
            return ByteExtensions.getHashCode(this.value);
        }

        public static PagePseudoClass fromName(String name) {
            // Matches with StringExtensions.equals under mode 4. An unknown name gives null,
            // whereas PredefinedPageSize.fromName gives EMPTY.
            if (StringExtensions.equals("left", name, (short) 4) == true)
                return PagePseudoClass.LEFT;
            else if (StringExtensions.equals("right", name, (short) 4) == true)
                return PagePseudoClass.RIGHT;
            else if (StringExtensions.equals("first", name, (short) 4) == true)
                return PagePseudoClass.FIRST;
            else if (StringExtensions.equals("blank", name, (short) 4) == true)
                return PagePseudoClass.BLANK;
            else
                return null;
        }

        public static byte toRawValue(PagePseudoClass pseudoClass) {
            return pseudoClass.value;
        }

        public static PagePseudoClass fromRawValue(byte rawValue) {
            // Inverse of toRawValue for 0 to 3, returning the shared constants; any other byte
            // throws.
            switch ((rawValue & 0xFF)) {
                case 0:
                    return PagePseudoClass.LEFT;

                case 1:
                    return PagePseudoClass.RIGHT;

                case 2:
                    return PagePseudoClass.FIRST;

                case 3:
                    return PagePseudoClass.BLANK;

                default:
                    throw new IllegalArgumentException("Input byte value is invalid and thus cannot be casted to valid pseudo-class value");
            }
        }

        public void copyTo(PagePseudoClass target) {
            target.value = value;
        }

        public PagePseudoClass copy() {
            // Builds a new instance and copies the raw byte into it, so the result shares no state
            // with the source; clone, Clone and CloneTo all route through copy or copyTo.
            PagePseudoClass copy = new PagePseudoClass();
            this.copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((PagePseudoClass) target);
        }
    }

    /**
     * The page size value, which also serves as the rule's "size" declaration. All state sits in
     * flags: zero means auto. Otherwise bit 0 is set, and bit 3 chooses between a predefined size
     * (1) and explicit lengths (0). Bits 1-2 hold the orientation and bits 4-7 the
     * PredefinedPageSize raw value. width and height carry meaning only in the length form.
     */
    public static class PageRuleSize extends Struct implements CssDeclaration, ICssDataType {
        private byte flags; // initially is zero as "auto" field
        @Public
        public static final String Name = "size";
        /**
         * These fields are final, so copies fill them through CloneTo instead of replacing them.
         */
        private final Length width = new Length();
        private final Length height = new Length();

        public PageRuleSize() {
            this.flags = (byte) 0;
        }

        private PageRuleSize(byte flags, Length width, Length height) {
            this.flags = flags;
            // Copies the given lengths into this instance's own fields rather than keeping the
            // arguments.
            width.CloneTo(this.width);
            height.CloneTo(this.height);
        }

        @Override
        public final boolean isDefault() {
            return (this.flags == (byte) 0);
        }

        /**
         * Length form means non-auto with bit 3 clear, e.g. flags 1 as set by ofLength.
         */
        private boolean isLengthDefined() {
            if ((this.isDefault() == true))
                return false;
            else
                return ((((0xFF & this.flags) & 8) >> 3) == 0);
        }

        private boolean isPredefinedSize() {
            if ((this.isDefault() == true))
                return false;
            else
                return ((((0xFF & this.flags) & 8) >> 3) == 1);
        }

        /**
         * flags & 7 drops the size bits and >> 1 drops the marker bit. For flags 45 (A4,
         * landscape) that gives 5 >> 1 = 2. Throws for auto and for the length form.
         */
        public final byte getOrientation() {
            if ((this.isDefault() == true))
                throw new InvalidOperationException("This instance has default 'auto' value and doesn't have an orientation");
            else if ((this.isLengthDefined() == true))
                throw new InvalidOperationException(StringExtensions.format("This instance is length-defined ({0} {1}) and doesn't have an orientation", this.width.Clone(), this.height.Clone()));
            else
                return (byte) (((byte) ((0xFF & this.flags) & 7)) >> 1);
        }

        /**
         * The size is the high nibble. Masking with 0xFF first keeps raw sizes 8 to 10 positive
         * although they set the byte's sign bit: LEDGER gives (byte) 169 = -87, and (0xFF & -87)
         * >> 4 = 10.
         */
        public final PredefinedPageSize getPredefinedSize() {
            if ((this.isDefault() == true))
                throw new InvalidOperationException("This instance has default 'auto' value and doesn't have a predefined page size");
            else if ((this.isLengthDefined() == true))
                throw new InvalidOperationException(StringExtensions.format("This instance is length-defined ({0} {1}) and doesn't have a predefined page size", this.width.Clone(), this.height.Clone()));
            else
                return PredefinedPageSize.fromRawValue((byte) ((0xFF & this.flags) >> 4));
        }

        /**
         * Exposed only in the length form; auto and predefined forms throw. The returned Length is
         * the internal instance, so changing it changes this size.
         */
        public final Length getWidth() {
            if ((this.isDefault() == true))
                throw new InvalidOperationException("This instance has default 'auto' value and thus doesn't have a width");
            else if ((this.isPredefinedSize() == true))
                throw new InvalidOperationException(StringExtensions.format("This instance has predefined page size ({0}) and thus doesn't have a width", this.getPredefinedSize().serializeDefault()));
            else
                return this.width;
        }

        public final Length getHeight() {
            if ((this.isDefault() == true))
                throw new InvalidOperationException("This instance has default 'auto' value and thus doesn't have a height");
            else if ((this.isPredefinedSize() == true))
                throw new InvalidOperationException(StringExtensions.format("This instance has predefined page size ({0}) and thus doesn't have a height", this.getPredefinedSize().serializeDefault()));
            else
                return this.height;
        }

        /**
         * Produces "auto", or one length when op_Equality reports width and height equal, else
         * "width height". Predefined forms produce size plus lower-cased orientation, size alone,
         * or orientation alone. Examples: flags 45 gives "A4 landscape", flags 137 (letter,
         * orientation 0) gives "letter", and flags 11 (no size, orientation 1) gives "portrait".
         */
        @Override
        public final String serializeDefault() {
            if ((this.isDefault() == true))
                return "auto";
            else if ((this.isLengthDefined() == true)) {
                if ((Length.op_Equality(this.getWidth(), this.getHeight()) == true)) {
                    return (this.getWidth().serializeDefault());
                } else {
                    return StringExtensions.concat(this.getWidth().serializeDefault(), " ", this.getHeight().serializeDefault());
                }
            } else if ((PredefinedPageSize.equalsSize(this.getPredefinedSize(), PredefinedPageSize.EMPTY) == true) && (this.getOrientation() == 0)) {
                // The factory refuses EMPTY together with orientation 0, so this state cannot come
                // from ofPredefinedSizeAndOrientation.
                throw new InvalidOperationException(StringExtensions.concat("Internal error \u2014 PageRule.Size instance has invalid state, ", "because it is in predefined page size state, but both 'orientation' and 'predefined page size' entities are absent"));
            } else if ((PredefinedPageSize.notEqualsSize(this.getPredefinedSize(), PredefinedPageSize.EMPTY) == true) && (this.getOrientation() != 0)) {
                // getNames is index-aligned with orientation codes 0 to 2, so the code indexes it
                // directly.
                return StringExtensions.concat(this.getPredefinedSize().serializeDefault(), (char) 32, StringExtensions.toLowerInvariant(PageRuleOrientation.getNames()[this.getOrientation()]));
            } else if ((PredefinedPageSize.notEqualsSize(this.getPredefinedSize(), PredefinedPageSize.EMPTY) == true) && (this.getOrientation() == 0)) {
                return this.getPredefinedSize().serializeDefault();
            } else // predefined size is absent and orientation is specified
            {
                return StringExtensions.toLowerInvariant(PageRuleOrientation.getNames()[this.getOrientation()]);
            }
        }

        @Override
        public final String getName() {
            return "size";
        }

        @Override
        public final boolean isImportant() {
            return false;
        }

        @Override
        public final String getValue() {
            return this.serializeDefault();
        }

        @Override
        public final String setParent(SerializationOptions options) {
            // Returns the declaration text that HtmlCssSerializer builds from the name "size" and
            // the serialized value.
            return HtmlCssSerializer.serializeDeclaration("size", this.getValue(), options);
        }

        @Override
        public final void serializeTo(SerializationOptions options, TextWriter writer) {
            HtmlCssSerializer.writeDeclaration("size", this.getValue(), options, writer);
        }

        public final boolean equalsSize(PageRuleSize other) {
            // Compares flags and both stored lengths; a null argument fails with
            // NullPointerException.
            return (this.flags == other.flags) && (Length.op_Equality(this.width, other.width)) && (Length.op_Equality(this.height, other.height));
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectExtensions.referenceEquals(null, obj) == true)
                return false;
            else if (Operators.is(obj, PageRuleSize.class) == false)
                return false;
            else {
                PageRuleSize other = Operators.unboxing(obj, PageRuleSize.class).copy();
                return this.equalsSize(other);
            }
        }

        @Override
        public int hashCode() {
            // Mixes flags, width and height with multiplier 397, which covers the same three
            // fields that equalsSize compares.
            int hashCode = ByteExtensions.getHashCode(this.flags);
            hashCode = (hashCode * 397) ^ this.width.hashCode();
            hashCode = (hashCode * 397) ^ this.height.hashCode();
            return hashCode;
        }

        public static PageRuleSize createAuto() {
            // Auto with both lengths copied from unitless zero.
            return new PageRuleSize((byte) 0, Length.UnitlessZero, Length.UnitlessZero);
        }

        /**
         * Factory method, creates PageRule.Size with defined page size and orientation.
         * @param predefinedSize The predefined page size.
         * @param orientation The page orientation.
         */
        public static PageRuleSize ofPredefinedSizeAndOrientation(PredefinedPageSize predefinedSize, byte orientation) {
            // Orientation must be 0, 1 or 2. The byte is widened to int so that it boxes to
            // Integer and can match the listed values; a negative byte fails the check.
            if (Arrays.asList(PageRuleOrientation.getOrientationValues()).contains((int) orientation) == false) {
                throw new InvalidEnumArgumentException("orientation", (int) orientation & 0xFF, ObjectExtensions.getType(PageRuleOrientation.class));
            }

            // EMPTY with orientation 0 would leave nothing to serialize, so only that pair is
            // refused. EMPTY with an orientation, or a size with orientation 0, is allowed.
            if (PredefinedPageSize.equalsSize(predefinedSize, PredefinedPageSize.EMPTY) && orientation == 0) {
                throw new IllegalArgumentException("Both predefined page size and orientation cannot be absent simultaneously");
            }

            // bits 4-7: predefined size, bit 3: predefined-size flag, bits 1-2: orientation, bit 0: non-default marker

            byte flags = (byte) ((((PredefinedPageSize.toRawValue(predefinedSize) & 0xFF) << 4) | (8) | ((orientation & 0xFF) << 1) | 1));
            // Example: A4 (raw 2) with orientation 2 gives (2 << 4) | 8 | (2 << 1) | 1 = 45. The
            // lengths stay at unitless zero and are ignored in this form.
            return new PageRuleSize(flags, Length.UnitlessZero.Clone(), Length.UnitlessZero.Clone());
        }

        public static PageRuleSize ofPredefinedSize(PredefinedPageSize predefinedSize) {
            // Predefined size with orientation 0; passing EMPTY fails in the shared factory.
            return PageRuleSize.ofPredefinedSizeAndOrientation(predefinedSize.copy(), (byte) 0);
        }

        /**
         * Factory method, creates PageRule.Size with defined orientation only and absent predefined page size
         * @param orientation The page orientation.
         */
        public static PageRuleSize ofOrientation(byte orientation) {
            // Orientation 0 fails here, because EMPTY size with no orientation is the refused
            // pair.
            return PageRuleSize.ofPredefinedSizeAndOrientation(PredefinedPageSize.EMPTY.copy(), orientation);
        }

        /**
         * Factory method, creates PageRule.Size with defined height and width of the same length
         * @param value The length-instance to set as width and height of page
         */
        public static PageRuleSize ofLength(Length value) {
            // The argument is validated, then copied once into each length field, so width and
            // height are separate objects of equal value. Flags 1 marks a non-auto length form
            // with bit 3 clear.
            validateLength(value.Clone());
            PageRuleSize instance = new PageRuleSize();
            instance.flags = (byte) (instance.flags | 1);
            value.Clone().CloneTo(instance.width);
            value.Clone().CloneTo(instance.height);
            return instance;
        }

        /**
         * Factory method, creates PageRule.Size with defined height and width with different lengths
         * @param width The page width.
         * @param height The page height.
         */
        public static PageRuleSize ofWidthAndHeight(Length width, Length height) {
            // Both lengths are checked before any instance is built, so a bad height throws
            // without producing a half-made size.
            validateLength(width.Clone());
            validateLength(height.Clone());
            PageRuleSize instance = new PageRuleSize();
            instance.flags = (byte) (instance.flags | 1);
            width.Clone().CloneTo(instance.width);
            height.Clone().CloneTo(instance.height);
            return instance;
        }

        private static void validateLength(Length length) {
            // Rejects unit type 0 and unit type 15, which the messages name unitless and
            // percentage, and rejects any negative length.
            if (length.getUnitType() == 0)
                throw new IllegalArgumentException("Unitless length is prohibited");
            else if (length.getUnitType() == 15)
                throw new IllegalArgumentException("Relative percentage length is prohibited");
            else if (length.isNegative())
                throw new IllegalArgumentException("Negative length value is prohibited");
        }

        public void copyTo(PageRuleSize target) {
            // Writes into the target's existing Length objects instead of sharing them, so source
            // and target stay independent; PageRule.setSize relies on this to fill its final size
            // field.
            target.flags = this.flags;
            this.width.CloneTo(target.width);
            this.height.CloneTo(target.height);
        }

        public PageRuleSize copy() {
            PageRuleSize copy = new PageRuleSize();
            this.copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((PageRuleSize) target);
        }

        /// Page orientation values.
        public static final class PageRuleOrientation extends com.belvovio.editor.internal.c.a.ms.System.Enum {
            private PageRuleOrientation() {
            }

            /**
             * getOrientationValues lists the accepted codes 0 to 2, and getNames gives their names
             * in the same order, so serializeDefault indexes getNames by the code.
             */
            public static Integer[] getOrientationValues() {
                return new Integer[]{0, 1, 2};
            }

            public static String[] getNames() {
                return new String[]{"Absent", "Portrait", "Landscape"};
            }
        }
    }

    /// Predefined page size.
    public static class PredefinedPageSize extends Struct implements ICssDataType {
        /**
         * Raw value 0 to 10, which fits the four bits 4-7 of PageRuleSize flags; 0 is EMPTY,
         * meaning no predefined size.
         */
        private byte value;

        public static final PredefinedPageSize EMPTY = new PredefinedPageSize((byte) 0);
        public static final PredefinedPageSize A5 = new PredefinedPageSize((byte) 1);
        public static final PredefinedPageSize A4 = new PredefinedPageSize((byte) 2);
        public static final PredefinedPageSize A3 = new PredefinedPageSize((byte) 3);
        public static final PredefinedPageSize B5 = new PredefinedPageSize((byte) 4);
        public static final PredefinedPageSize B4 = new PredefinedPageSize((byte) 5);
        public static final PredefinedPageSize JIS_B5 = new PredefinedPageSize((byte) 6);
        public static final PredefinedPageSize JIS_B4 = new PredefinedPageSize((byte) 7);
        public static final PredefinedPageSize LETTER = new PredefinedPageSize((byte) 8);
        public static final PredefinedPageSize LEGAL = new PredefinedPageSize((byte) 9);
        public static final PredefinedPageSize LEDGER = new PredefinedPageSize((byte) 10);

        public PredefinedPageSize() {
            this.value = 0;
        }

        private PredefinedPageSize(byte value) {
            this.value = value;
        }

        /// ICssDataType interface implementation

        @Override
        public final boolean isDefault() {
            return ((this.value & 0xFF) == 0);
        }

        @Override
        public final String serializeDefault() {
            // EMPTY serializes as an empty string, and the other names keep their listed case,
            // e.g. "JIS-B5" or "letter"; an unknown value throws.
            switch ((this.value & 0xFF)) {
                case 0:
                    return "";

                case 1:
                    return "A5";

                case 2:
                    return "A4";

                case 3:
                    return "A3";

                case 4:
                    return "B5";

                case 5:
                    return "B4";

                case 6:
                    return "JIS-B5";

                case 7:
                    return "JIS-B4";

                case 8:
                    return "letter";

                case 9:
                    return "legal";

                case 10:
                    return "ledger";

                default:
                    throw new InvalidOperationException("Unknown invalid page size value cannot be processed");
            }
        }

        public final boolean isSameAs(PredefinedPageSize other) {
            return (this.value == other.value);
        }

        @Override
        public boolean equals(Object obj) {
            if ((ObjectExtensions.referenceEquals(null, obj) == true))
                return false;
            else
                return (Operators.is(obj, PredefinedPageSize.class) && this.isSameAs(Operators.unboxing(obj, PredefinedPageSize.class).copy()));
        }

        @Override
        public int hashCode() {
            return ByteExtensions.getHashCode(this.value);
        }

        public static boolean equalsSize(PredefinedPageSize left, PredefinedPageSize right) {
            return left.isSameAs(right.copy());
        }

        public static boolean notEqualsSize(PredefinedPageSize left, PredefinedPageSize right) {
            return !left.isSameAs(right.copy());
        }

        public static PredefinedPageSize fromName(String name) {
            // Matches with StringExtensions.equals under mode 4. An unknown name gives EMPTY
            // rather than null, so the result alone cannot tell a bad name from an absent size.
            if (StringExtensions.equals("A5", name, (short) 4) == true)
                return PredefinedPageSize.A5;
            else if (StringExtensions.equals("A4", name, (short) 4) == true)
                return PredefinedPageSize.A4;
            else if (StringExtensions.equals("A3", name, (short) 4) == true)
                return PredefinedPageSize.A3;
            else if (StringExtensions.equals("B5", name, (short) 4) == true)
                return PredefinedPageSize.B5;
            else if (StringExtensions.equals("B4", name, (short) 4) == true)
                return PredefinedPageSize.B4;
            else if (StringExtensions.equals("JIS-B5", name, (short) 4) == true)
                return PredefinedPageSize.JIS_B5;
            else if (StringExtensions.equals("JIS-B4", name, (short) 4) == true)
                return PredefinedPageSize.JIS_B4;
            else if (StringExtensions.equals("letter", name, (short) 4) == true)
                return PredefinedPageSize.LETTER;
            else if (StringExtensions.equals("legal", name, (short) 4) == true)
                return PredefinedPageSize.LEGAL;
            else if (StringExtensions.equals("ledger", name, (short) 4) == true)
                return PredefinedPageSize.LEDGER;
            else
                return PredefinedPageSize.EMPTY;
        }

        public static byte toRawValue(PredefinedPageSize predefinedSize) {
            return predefinedSize.value;
        }

        public static PredefinedPageSize fromRawValue(byte raw) {
            // Inverse of toRawValue for 0 to 10, returning the shared constants. getPredefinedSize
            // feeds it a 4-bit nibble, and values 11 and up throw ArgumentException.
            switch ((raw & 0xFF)) {
                case 0:
                    return PredefinedPageSize.EMPTY;

                case 1:
                    return PredefinedPageSize.A5;

                case 2:
                    return PredefinedPageSize.A4;

                case 3:
                    return PredefinedPageSize.A3;

                case 4:
                    return PredefinedPageSize.B5;

                case 5:
                    return PredefinedPageSize.B4;

                case 6:
                    return PredefinedPageSize.JIS_B5;

                case 7:
                    return PredefinedPageSize.JIS_B4;

                case 8:
                    return PredefinedPageSize.LETTER;

                case 9:
                    return PredefinedPageSize.LEGAL;

                case 10:
                    return PredefinedPageSize.LEDGER;

                default:
                    throw new ArgumentException("Input byte value is invalid and thus cannot be casted to valid page-size value", "raw");
            }
        }

        public void copyTo(PredefinedPageSize target) {
            target.value = this.value;
        }

        public PredefinedPageSize copy() {
            // Returns a new instance holding the same raw value; clone, Clone and CloneTo all
            // route through copy or copyTo.
            PredefinedPageSize copy = new PredefinedPageSize();
            this.copyTo(copy);
            return copy;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((PredefinedPageSize) target);
        }
    }
}
