/*
 * Groups the simple selectors that all apply to one element, such as div#main.note:hover, keeping
 * one optional type selector, four lists by selector kind and an optional pseudo-element.
 * Constructors and add sort each incoming SimpleSelector into its slot by runtime type, and a null
 * type selector stands for the universal selector. Every mutator increments version, which the
 * nested SelectorEnumerator snapshots so that iteration fails once the selector is changed
 * underneath it. toString, getSpecificity and isEqual read the slots by kind, not in insertion
 * order.
 */
package com.belvovio.editor.htmlcss.css.selectors;

import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Represents compound selector in the form of a sequence of simple selectors.
 * Compound selectors describe a set of elements which satisfy all of the simple selectors in the sequence.
 */
public final class CompoundSelector implements Selector2, Iterable<SimpleSelector> {
    /**
     * Null means the universal selector; getTypeSelector and toString turn it into a
     * UniversalSelector on demand.
     */
    private TypeSelector typeSelector = null;
    private List<IdSelector> idSelectors;
    /**
     * Holds the ClassSelector items, despite the field name; stays null until the first one is
     * added.
     */
    private List<ClassSelector> attributeSelectors;
    private List<PseudoClassSelector> pseudoClassSelectors;
    /**
     * Holds the AttributeSelector items, despite the field name; stays null until the first one is
     * added.
     */
    private List<AttributeSelector> classSelectors;
    private PseudoElement pseudoElement = null;
    /**
     * Incremented by add, setPseudoElement and setAttributeSelectors so that live enumerators can
     * detect changes.
     */
    private long version = 0;

    /**
     * This parameterless ctor should be hidden, however it should be used in some extension classes that require
     * CompoundSelector to be a class with default (parameterless) constructor.
     */
    public CompoundSelector() {
    }

    /**
     * Initializes new instance of CompoundSelector class
     *
     * @param initialSelector initial simple selector
     */
    public CompoundSelector(final SimpleSelector initialSelector) {
        // Unlike the multi-argument constructors, a null initial selector is rejected here.
        if (initialSelector == null) {
            throw new NullPointerException("initialSelector");
        }

        UniversalSelector universalSelector = new UniversalSelector();
        // A universal selector leaves typeSelector null, so the compound is treated as universal.
        if ((universalSelector = (initialSelector instanceof UniversalSelector) ? (UniversalSelector) initialSelector : null) != null) {
            typeSelector = null; // Universal selector is represented by the absence of a type selector
        } else {
            TypeSelector typeSelector;
            if ((typeSelector = (initialSelector instanceof TypeSelector) ? (TypeSelector) initialSelector : null) != null) {
                this.typeSelector = typeSelector;
            } else {
                IdSelector idSelector;
                if ((idSelector = (initialSelector instanceof IdSelector) ? (IdSelector) initialSelector : null) != null) {
                    idSelectors = new List<IdSelector>(1);
                    idSelectors.addItem(idSelector);
                } else {
                    ClassSelector classSelector;
                    if ((classSelector = (initialSelector instanceof ClassSelector) ? (ClassSelector) initialSelector : null) != null) {
                        attributeSelectors = new List<ClassSelector>(1);
                        attributeSelectors.addItem(classSelector);
                    } else {
                        AttributeSelector attributeSelector;
                        if ((attributeSelector = (initialSelector instanceof AttributeSelector) ? (AttributeSelector) initialSelector : null) != null) {
                            classSelectors = new List<AttributeSelector>(1);
                            classSelectors.addItem(attributeSelector);
                        } else {
                            PseudoClassSelector pseudoClassSelector;
                            if ((pseudoClassSelector = (initialSelector instanceof PseudoClassSelector) ? (PseudoClassSelector) initialSelector : null) != null) {
                                pseudoClassSelectors = new List<PseudoClassSelector>(1);
                                pseudoClassSelectors.addItem(pseudoClassSelector);
                            } else {
                                // Any SimpleSelector type not matched above is rejected rather
                                // than silently dropped.
                                throw new ArgumentException(StringExtensions.format("Internal error - Unknown inheritor '{0}' of ISimpleSelector interface", ObjectExtensions.getType(initialSelector).getFullName()), "initialSelector");
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Initializes new instance of CompoundSelector with given selectors
     */
    public CompoundSelector(final SimpleSelector simpleSelector1, final SimpleSelector simpleSelector2) {
        // Goes through add for each argument, so later arguments override earlier type selectors
        // and null arguments are skipped by addAll.
        addAll(Array.toGenericList(new SimpleSelector[]{simpleSelector1, simpleSelector2}));
    }

    public CompoundSelector(final SimpleSelector simpleSelector1, final SimpleSelector simpleSelector2, final SimpleSelector simpleSelector3, final SimpleSelector simpleSelector4) {
        addAll(Array.toGenericList(new SimpleSelector[]{simpleSelector1, simpleSelector2, simpleSelector3, simpleSelector4}));
    }

    private void addAll(final IGenericEnumerable<SimpleSelector> simpleSelectors) {
        IGenericEnumerator enumerator = simpleSelectors.iterator();
        try {
            while (enumerator.hasNext()) {
                SimpleSelector simpleSelector = (SimpleSelector) enumerator.next();
                // Nulls are skipped here, whereas add itself throws on null.
                if (simpleSelector != null) {
                    this.add(simpleSelector);
                }
            }
        } finally {
            if (enumerator != null) {
                // The enumerator is disposed even when add throws for an unknown selector type.
                enumerator.dispose();
            }
        }
    }

    /**
     * Gets value which indicates whether compound selector is empty (is meant for internal implementation purposes)
     */
    public boolean isEmpty() {
        // True only when every slot is null or empty; an empty compound still prints as the
        // universal selector.
        return typeSelector == null && pseudoElement == null && CollectionUtils.isEmpty(idSelectors) && CollectionUtils.isEmpty(attributeSelectors)
                && CollectionUtils.isEmpty(classSelectors) && CollectionUtils.isEmpty(pseudoClassSelectors);
    }

    /**
     * Gets calculated specificity of all symbols of this selector
     */
    public Specificity getSpecificity() {
        // Counts weigh by kind: each ID adds Specificity.ID, and class, attribute and pseudo-class
        // items each add Specificity.CLASS. For div#a#b.c the result is ID scaled by 2, plus CLASS
        // scaled by 1, plus TAG.
        Specificity result = new Specificity();
        if (!CollectionUtils.isEmpty(idSelectors)) {
            // The count is narrowed to a byte, so it carries over unchanged only up to 127 items.
            result = Specificity.add(result, Specificity.scale(Specificity.ID, (byte) idSelectors.size()));
        }
        if (!CollectionUtils.isEmpty(attributeSelectors)) {
            result = Specificity.add(result, Specificity.scale(Specificity.CLASS, (byte) attributeSelectors.size()));
        }
        if (!CollectionUtils.isEmpty(classSelectors)) {
            result = Specificity.add(result, Specificity.scale(Specificity.CLASS, (byte) classSelectors.size()));
        }
        if (!CollectionUtils.isEmpty(pseudoClassSelectors)) {
            result = Specificity.add(result, Specificity.scale(Specificity.CLASS, (byte) pseudoClassSelectors.size()));
        }
        // Type selector and pseudo-element each add one Specificity.TAG; a universal selector
        // (null typeSelector) adds nothing.
        if (typeSelector != null) {
            result = Specificity.add(result, Specificity.TAG);
        }
        if (pseudoElement != null) {
            result = Specificity.add(result, Specificity.TAG);
        }

        return result;
    }

    /**
     * Gets TypeSelector that defines type of selector and can be UniversalSelector or TypeSelector
     */
    public SimpleSelector getTypeSelector() {
        // A new UniversalSelector is created on every call when no type selector is set, so
        // callers always get a non-null value.
        if (typeSelector != null) {
            return typeSelector;
        }
        // No type selector assigned, so the universal selector is returned
        return new UniversalSelector();
    }

    /**
     * Accepts null, which removes the pseudo-element; version is bumped either way.
     */
    public void setPseudoElement(final PseudoElement value) {
        pseudoElement = value;
        version++;
    }

    public void setAttributeSelectors(final List<ClassSelector> value) {
        // A null or empty value returns without change, so this setter cannot clear the existing
        // class list.
        if (CollectionUtils.isEmpty(value)) {
            return;
        }

        // Copies the items into this object's own list, creating it on first use or clearing and
        // refilling it.
        if (attributeSelectors == null) {
            attributeSelectors = new List<ClassSelector>(value);
        } else {
            attributeSelectors.clear();
            attributeSelectors.addRange(value);
        }
        version++;
    }

    /**
     * Adds simple selector to this compound selector
     *
     * @param simpleSelector simple selector
     */
    public final void add(final SimpleSelector simpleSelector) {
        // Null is rejected here; addAll filters nulls before calling this method.
        if (simpleSelector == null) {
            throw new NullPointerException("simpleSelector");
        }

        UniversalSelector universalSelector = (simpleSelector instanceof UniversalSelector) ? (UniversalSelector) simpleSelector : null;
        // Adding a universal selector clears any type selector set earlier, so the last type-like
        // selector added wins.
        if (universalSelector != null) {
            this.typeSelector = null;
        } else {
            TypeSelector typeSelector = (simpleSelector instanceof TypeSelector) ? (TypeSelector) simpleSelector : null;
            if (typeSelector != null) {
                this.typeSelector = typeSelector;
            } else {
                // ID, class, attribute and pseudo-class items are appended in call order, and
                // duplicates are kept.
                final IdSelector idSelector = (simpleSelector instanceof IdSelector) ? (IdSelector) simpleSelector : null;
                if (idSelector != null) {
                    if (idSelectors == null) {
                        idSelectors = new List<IdSelector>(1);
                        idSelectors.addItem(idSelector);
                    } else {
                        idSelectors.addItem(idSelector);
                    }
                } else {
                    final ClassSelector classSelector = (simpleSelector instanceof ClassSelector) ? (ClassSelector) simpleSelector : null;
                    if (classSelector != null) {
                        if (attributeSelectors == null) {
                            attributeSelectors = new List<ClassSelector>(1);
                            attributeSelectors.addItem(classSelector);
                        } else {
                            attributeSelectors.addItem(classSelector);
                        }
                    } else {
                        final AttributeSelector attributeSelector = (simpleSelector instanceof AttributeSelector) ? (AttributeSelector) simpleSelector : null;
                        if (attributeSelector != null) {
                            if (classSelectors == null) {
                                classSelectors = new List<AttributeSelector>(1);
                                classSelectors.addItem(attributeSelector);
                            } else {
                                classSelectors.addItem(attributeSelector);
                            }
                        } else {
                            final PseudoClassSelector pseudoClassSelector = (simpleSelector instanceof PseudoClassSelector) ? (PseudoClassSelector) simpleSelector : null;
                            if (pseudoClassSelector != null) {
                                if (pseudoClassSelectors == null) {
                                    pseudoClassSelectors = new List<PseudoClassSelector>(1);
                                    pseudoClassSelectors.addItem(pseudoClassSelector);
                                } else {
                                    pseudoClassSelectors.addItem(pseudoClassSelector);
                                }
                            } else {
                                // Unrecognised SimpleSelector types throw, and version is not
                                // bumped because this line is never reached.
                                throw new ArgumentException(StringExtensions.format("Internal error - Unknown inheritor '{0}' of ISimpleSelector interface", ObjectExtensions.getType(simpleSelector).getFullName()), "simpleSelector");
                            }
                        }
                    }
                }
            }
        }
        // Any live SelectorEnumerator will throw on its next hasNext call after this increment.
        version++;
    }

    /**
     * Returns string representation of this compound selector
     */
    @Override
    public String toString() {
        // An empty compound prints as the universal selector's value alone.
        if (isEmpty()) {
            return new UniversalSelector().getValue();
        }

        // Set only by IDs, classes and attributes; pseudo-classes and the pseudo-element do not
        // set it, so a leading '*' survives before them.
        boolean standaloneSelectorWritten = false;
        msStringBuilder sb = StringBuilderPool.borrow();
        // Output always starts with the type value, which is the universal value when no type
        // selector is set.
        sb.append(this.getTypeSelector().getValue());
        if (!CollectionUtils.isEmpty(idSelectors)) {
            Iterator iterator = idSelectors.iterator();
            try {
                while (iterator.hasNext()) {
                    sb.append(((IdSelector) iterator.next()).toString());
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            standaloneSelectorWritten = true;
        }
        if (!CollectionUtils.isEmpty(attributeSelectors)) {
            Iterator iterator = attributeSelectors.iterator();
            try {
                while (iterator.hasNext()) {
                    sb.append(((ClassSelector) iterator.next()).toString());
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            standaloneSelectorWritten = true;
        }
        if (!CollectionUtils.isEmpty(classSelectors)) {
            Iterator iterator = classSelectors.iterator();
            try {
                while (iterator.hasNext()) {
                    sb.append(((AttributeSelector) iterator.next()).toString());
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            standaloneSelectorWritten = true;
        }
        if (!CollectionUtils.isEmpty(pseudoClassSelectors)) {
            Iterator iterator = pseudoClassSelectors.iterator();
            try {
                while (iterator.hasNext()) {
                    sb.append(((PseudoClassSelector) iterator.next()).toString());
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        if (pseudoElement != null) {
            sb.append(pseudoElement.toString());
        }
        // Delete root '*' selector if there are other selectors
        if (sb.get_Char(0) == '*' && standaloneSelectorWritten) {
            // Drops the leading '*', so a universal selector followed by ID "a" prints as "#a"
            // instead of "*#a".
            sb.remove(0, 1);
        }
        // Returns the pooled builder and yields its text, so sb must not be used after this call.
        return StringBuilderPool.returnAndGetString(sb);
    }

    /**
     * Returns value which indicates whether two compound selectors are the same (have the same length and symbols at the same positions)
     *
     * @param left  left compound selector
     * @param right right compound selector
     * @return Returns true on equality and false on unequality
     */
    public static boolean isEqual(final CompoundSelector left, final CompoundSelector right) {
        // The same instance, or two nulls, counts as equal.
        if (ObjectExtensions.referenceEquals(left, right)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(left, null) || ObjectExtensions.referenceEquals(null, right)) {
            return false;
        }

        // Compare simple selectors
        if (!SelectorComparer.areSimpleEqual(left.typeSelector, right.typeSelector)) {
            return false;
        }
        // Pseudo-elements match when both are absent or when both have the same getValue string.
        if (((left.pseudoElement == null) && (right.pseudoElement != null)) ||
                ((left.pseudoElement != null) && (right.pseudoElement == null)) ||
                ((left.pseudoElement != null) && (right.pseudoElement != null) &&
                        !left.pseudoElement.getValue().equals(right.pseudoElement.getValue()))) {
            return false;
        }
        // Each of the four lists goes through CollectionUtils.hasCommonItem, and any false result
        // makes the selectors unequal.
        if (!CollectionUtils.hasCommonItem(left.idSelectors, right.idSelectors)) {
            return false;
        }
        if (!CollectionUtils.hasCommonItem(left.attributeSelectors, right.attributeSelectors)) {
            return false;
        }
        if (!CollectionUtils.hasCommonItem(left.classSelectors, right.classSelectors)) {
            return false;
        }
        if (!CollectionUtils.hasCommonItem(left.pseudoClassSelectors, right.pseudoClassSelectors)) {
            return false;
        }

        return true;
    }

    @Override
    public final IGenericEnumerator<SimpleSelector> iterator() {
        // Each call creates a fresh enumerator that snapshots the current version and list sizes.
        return new SelectorEnumerator(this);
    }


    /**
     * Walks the type selector, IDs, class items, attribute items and pseudo-classes in that order;
     * the pseudo-element is not yielded. Each hasNext call moves to the next item, and next only
     * returns that item, so callers must call hasNext exactly once before each next.
     */
    private static final class SelectorEnumerator implements IGenericEnumerator {
        private final CompoundSelector owner;
        private final long version;
        /**
         * 0 is before the start, 1 and 2 are in the IDs, 3 in the class list, 4 in the attribute
         * list, 5 in the pseudo-classes and 6 is finished.
         */
        private byte state = 0;
        /**
         * Index within the list being walked; it is set back to -1 whenever the walk moves on to
         * the next list.
         */
        private int index = -1;
        private SimpleSelector current = null;
        /**
         * Sizes are captured once, so they match the lists only while version is unchanged, which
         * hasNext enforces.
         */
        private final int idCount;
        private final int attributeCount;
        private final int classCount;
        private final int pseudoClassCount;

        public SelectorEnumerator(final CompoundSelector owner) {
            this.owner = owner;
            this.version = owner.version;
            idCount = owner.idSelectors == null ? 0 : owner.idSelectors.size();
            attributeCount = owner.attributeSelectors == null ? 0 : owner.attributeSelectors.size();
            classCount = owner.classSelectors == null ? 0 : owner.classSelectors.size();
            pseudoClassCount = owner.pseudoClassSelectors == null ? 0 : owner.pseudoClassSelectors.size();
        }


        public SimpleSelector getCurrent() {
            return current;
        }


        @Override
        public void dispose() {
        }


        @Override
        public boolean hasNext() {
            // Any add or setter call on the owner after this enumerator was created makes
            // iteration throw.
            if (version != this.owner.version) {
                throw new InvalidOperationException("Content of enumerable ComplexSelector was modified");
            }
            switch (this.state) {
                // The first step always yields the type selector, or a new UniversalSelector, so
                // iteration has at least one item.
                case 0x00:
                    this.state = 0x01;
                    this.current = this.owner.getTypeSelector();
                    return true;
                case 0x01:
                    // When the IDs are used up, control falls through to the class, attribute and
                    // pseudo-class lists, skipping any that are empty.
                    if (this.index + 1 >= this.idCount) {
                        this.index = -1;
                        return nextAttribute();
                    }
                    this.index++;
                    this.current = this.owner.idSelectors.get_Item(this.index);
                    this.state = 0x02;
                    return true;
                // Behaves the same as state 1 and is reached after at least one ID has been
                // returned.
                case 0x02:
                    if (this.index + 1 >= this.idCount) {
                        this.index = -1;
                        return nextAttribute();
                    }
                    this.index++;
                    this.current = this.owner.idSelectors.get_Item(this.index);
                    this.state = 0x02;
                    return true;
                case 0x03:
                    if (this.index + 1 >= this.attributeCount) {
                        this.index = -1;
                        return nextClass();
                    }
                    this.index++;
                    this.current = this.owner.attributeSelectors.get_Item(this.index);
                    this.state = 0x03;
                    return true;
                case 0x04:
                    if (this.index + 1 >= this.classCount) {
                        this.index = -1;
                        return nextPseudoClass();
                    }
                    this.index++;
                    this.current = this.owner.classSelectors.get_Item(this.index);
                    this.state = 0x04;
                    return true;
                case 0x05:
                    if (this.index + 1 >= this.pseudoClassCount) {
                        this.index = -1;
                        return finish();
                    }
                    this.index++;
                    this.current = this.owner.pseudoClassSelectors.get_Item(this.index);
                    this.state = 0x05;
                    return true;
                // Once finished, repeated calls keep returning false.
                case 0x06:
                    this.state = 0x06;
                    this.current = null;
                    return false;
                default:
                    throw new InvalidOperationException("Internal error - Unexpected value of Position enum");
            }
        }

        /**
         * With no class items it passes straight to nextClass, so chains of empty lists resolve
         * within a single hasNext call.
         */
        private boolean nextAttribute() {
            if (this.index + 1 >= this.attributeCount) {
                this.index = -1;
                return nextClass();
            }
            this.index++;
            this.current = this.owner.attributeSelectors.get_Item(this.index);
            this.state = 0x03;
            return true;
        }

        private boolean nextClass() {
            if (this.index + 1 >= this.classCount) {
                this.index = -1;
                return nextPseudoClass();
            }
            this.index++;
            this.current = this.owner.classSelectors.get_Item(this.index);
            this.state = 0x04;
            return true;
        }

        private boolean nextPseudoClass() {
            if (this.index + 1 >= this.pseudoClassCount) {
                this.index = -1;
                return finish();
            }
            this.index++;
            this.current = this.owner.pseudoClassSelectors.get_Item(this.index);
            this.state = 0x05;
            return true;
        }

        /**
         * Clearing current makes next return null after the walk has ended.
         */
        private boolean finish() {
            this.state = 0x06;
            this.current = null;
            return false;
        }

        @Override
        public final void reset() {
            // Rewinds to the start so the next hasNext yields the type selector again; index is
            // not changed here.
            this.state = 0x00;
            this.current = null;
        }


        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            // Does not advance; it returns whatever the last hasNext call positioned on.
            return getCurrent();
        }
    }
}
