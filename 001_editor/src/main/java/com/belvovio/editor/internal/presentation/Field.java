package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

/**
 Represents field in slide presentation.
 
**/
public final class Field extends DomObject<Portion> implements IField {
    private IFieldType type;
    private ParagraphFormatHolder formats;

    /**
     * The paragraph format must exist before copyFrom runs, because copyFrom copies into it.
     */
    Field(Portion parent, Field fieldToClone) {
        super(parent);

        this.formats = new ParagraphFormatHolder();
        addParagraphFormat(new ParagraphFormat(this));
        copyFrom(fieldToClone);
    }

    Field(Portion parent, FieldType fieldType) {
        super(parent);

        this.formats = new ParagraphFormatHolder();
        // The type is set first, then the extra format is taken from a copy of the current effect
        // context, and only then is the paragraph format attached.
        this.type = fieldType;
        initFormat(Guid2.newGuid().copy());
        addParagraphFormat(new ParagraphFormat(this));
    }

    final ParagraphFormatHolder getFormats() {
        return this.formats;
    }

    /**
     Represents {@link IFieldType} of field.

     @return The type.
    **/
    @Override
    public final IFieldType getType() {
        return type;
    }

    /**
     Represents {@link IFieldType} of field.

     @param value The type.
    **/
    @Override
    public final void setType(IFieldType value) {
        this.type = value;
    }

    final Guid2 getFormatSource() {
        return getFormats().getExtraFormat();
    }

    final void initFormat(Guid2 continuousFormat) {
        getFormats().copyExtraFormatTo(continuousFormat.copy());
    }

    private void copyFrom(Field field) {
        // The type reference is shared with the source field, not copied.
        this.type = field.type;
        getParagraphFormat().copyFrom(field.getParagraphFormat());
        // The extra format comes from the current effect context, not from the source field; only
        // the type and the paragraph format carry over.
        initFormat(Guid2.newGuid().copy());
    }

    private ParagraphFormat getParagraphFormat() {
        return (ParagraphFormat)getFormats().getParagraphFormat();
    }

    private void addParagraphFormat(ParagraphFormat format) {
        getFormats().setParagraphFormat(format);
    }

    final Portion getPortion() {
        return parent;
    }

    /**
     Returns parent slide for contained shape. Returns null if parent slide is missing.

     @return Parent slide.
    **/
    @Override
    public final IBaseSlide getSlide() {
        if (parent != null) {
            return ((IPortion)parent).getSlide();
        }

        return null;
    }

    /**
     Returns parent presentation for contained object. Returns null if parent presentation is missing.

     @return The presentation.
    **/
    @Override
    public final IPresentation getPresentation() {
        if (parent != null) {
            return ((IPortion)parent).getPresentation();
        }

        return null;
    }
}
