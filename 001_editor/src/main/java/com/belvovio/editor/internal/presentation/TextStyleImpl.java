/*
 * Holds ten paragraph formats: slot 0 is the default format and slots 1 to 9 the outline levels,
 * which the public getters and the merge and copy helpers reach as zero-based levels through an
 * offset of one. copyFrom, assignFrom and mergeFrom walk a source TextStyle's level array slot by
 * slot, and each of them bumps version, which getVersion adds to the versions of the present
 * levels. The parent component is looked up lazily and cached.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextStyleImpl implements ITextStyle, IPresentationNode {

    private final ParentProvider parent;
    private final ParagraphFormat[] levels;
    private final TextStyle textStyle;

    private Nullable<Integer> nullableValue = new Nullable<Integer>();

    private long version;

    TextStyleImpl(ParentProvider parent, ParagraphFormat defaultParagraphFormat, TextStyle textStyle) {
        this.parent = parent;
        this.textStyle = textStyle;
        this.nullableValue = new Nullable<Integer>();
        // Only slot 0 is filled at construction; levels 1 to 9 stay null until created or copied
        // in.
        this.levels = new ParagraphFormat[10];
        this.levels[0] = defaultParagraphFormat;
    }

    @Override
    public final IParagraphFormat getLevel(int level) {
        // Level 0 reads slot 1 and -1 reads the default in slot 0; values outside -1 to 8 throw
        // ArrayIndexOutOfBoundsException.
        return this.levels[level + 1];
    }

    @Override
    public final IParagraphFormat getDefaultParagraphFormat() {
        return this.levels[0];
    }

    @Override
    public final ITextStyleEffectiveData getEffective() {
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    /**
     * Returns the live array, so callers that write into it change this style directly.
     */
    final ParagraphFormat[] getLevels() {
        return this.levels;
    }

    final Nullable<Integer> getNullableValue() {
        return nullableValue;
    }

    final void setNullableValue(Nullable<Integer> value) {
        // Copies into the existing holder instead of replacing it, so the field object stays the
        // same.
        value.copyTo(nullableValue);
    }

    /**
     * Unlike getLevel, level is the raw slot index: createLevel(1) creates the slot that
     * getLevel(0) returns, and any existing format there is replaced.
     */
    final void createLevel(int level) {
        TextStyle owner = this.textStyle;
        this.levels[level] = new ParagraphFormat(this.textStyle);
        incrementVersion();
    }

    final void createLevel(int level, ParagraphFormat copy) {
        TextStyle owner = this.textStyle;
        this.levels[level] = new ParagraphFormat(copy, this.textStyle);
        incrementVersion();
    }

    /**
     * A null source slot clears the matching slot; a present one is copied into the existing
     * format when there is one, so references to it stay current.
     */
    final void copyFrom(TextStyle source) {
        TextStyle owner = this.textStyle;
        for (int i = 0; i < source.getLevels().length; i++) {
            if (source.getLevels()[i] != null) {
                if (this.levels[i] == null) {
                    this.levels[i] = new ParagraphFormat(this.textStyle);
                }
                this.levels[i].copyFrom(source.getLevels()[i]);
            } else {
                this.levels[i] = null;
            }
        }
        incrementVersion();
    }

    final void assignFrom(TextStyle copy) {
        for (int i = 0; i < copy.getLevels().length; i++) {
            if (copy.getLevels()[i] != null) {
                if (this.levels[i] == null) {
                    this.levels[i] = new ParagraphFormat(this.textStyle);
                }
                this.levels[i].assignFrom((IParagraphFormat) copy.getLevels()[i]);
            } else {
                this.levels[i] = null;
            }
        }
        incrementVersion();
    }

    /**
     * Unlike copyFrom, null source slots leave this style's level untouched; missing levels get a
     * new format built from the source one.
     */
    final void mergeFrom(TextStyle source) {
        TextStyle owner = this.textStyle;
        for (int i = 0; i < source.getLevels().length; i++) {
            if (source.getLevels()[i] != null) {
                if (this.levels[i] != null) {
                    this.levels[i].mergeFrom(source.getLevels()[i]);
                } else {
                    this.levels[i] = new ParagraphFormat(source.getLevels()[i], this.textStyle);
                }
            }
        }
        incrementVersion();
    }

    final IParagraphFormat getOrCreateLevel(int level) {
        if (this.levels[level + 1] == null) {
            createLevel(level + 1);
        }
        return this.levels[level + 1];
    }

    /**
     * A null argument yields a copy of the default, since copyLevel(-1) reads slot 0; otherwise
     * the default is combined with the argument.
     */
    final ParagraphFormat mergeDefault(IParagraphFormat paragraphFormat) {
        if (paragraphFormat == null) {
            return copyLevel(-1);
        }
        return this.levels[0].combine(paragraphFormat);
    }

    final IParagraphFormat mergeLevel(int level, IParagraphFormat paragraphFormat) {
        if (paragraphFormat == null) {
            return copyLevel(level);
        }
        if (this.levels[level + 1] != null) {
            return this.levels[level + 1].combine(paragraphFormat);
        }
        // With no level stored, the argument itself is returned, not a copy.
        return paragraphFormat;
    }

    final ParagraphFormat copyLevel(int level) {
        if (this.levels[level + 1] != null) {
            return new ParagraphFormat(this.levels[level + 1], this.textStyle);
        }
        return null;
    }

    /**
     * Clears slots 1 to 9 and keeps the default in slot 0; version is not incremented here.
     */
    final void clearLevels() {
        for (int i = 0; i < 9; i++) {
            this.levels[i + 1] = null;
        }
    }

    private void incrementVersion() {
	version++;
    }
    private IPresentationComponent parentComponent;
    
    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        if (parentComponent == null) {
            // The one-element array carries the result out of findAncestor; if none is found the
            // field stays null and the lookup repeats on the next call.
            IPresentationComponent[] pc = {parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, pc);
            parentComponent = pc[0];
        }
        return parentComponent;
    }

    @Override
    public final long getVersion() {
        // Sums modulo 2^32: version 3 plus a level at 0xFFFFFFFF gives (3 + 4294967295) &
        // 0xFFFFFFFF = 2.
        long vCount = version;
        for (ParagraphFormat item : levels) {
            if (item != null) {
                vCount += item.getVersion() & 0xffffffffl;
                vCount &= 0xffffffffl;
            }
        }
        return vCount;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only against a TextStyle, slot by slot over this style's ten levels, while
        // hashCode stays identity-based.
        TextStyle s = TypeHelper.asType(o, TextStyle.class);
        if (s == null) {
            return false;
        }
        for (int i = 0; i < levels.length; i++) {
            if (!ObjectHelper.areEqual(levels[i], s.getLevels()[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        String[] values = new String[2];
        values[0] = "TextStyle: ";
        values[1] = this.nullableValue.toString();
        return StringHelper.concat(values);
    }

}
