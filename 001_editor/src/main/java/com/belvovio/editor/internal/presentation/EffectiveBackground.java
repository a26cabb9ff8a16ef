/*
 * Works out the effective background of a slide by layering a slide's own Background settings over
 * an inherited effective background, then resolving the fills against the theme. inheritFrom
 * copies the fill type, solid fill, effect format, style index and shape from the inherited
 * object, then applies the entity's overrides when its type is not -1. resolve must run next,
 * because with fill type 0 getFillFormat returns resolvedFill, which stays null until resolve sets
 * it. forBackground picks which slide supplies the background and falls back to one shared default
 * whose fill type is 1.
 */
package com.belvovio.editor.internal.presentation;

/** 
 Background effective data.
*/
class EffectiveBackground extends EffectiveShapeData<Background, EffectiveBackground> implements IBackgroundEffectiveData
{
    /**
     * -1 means undefined, 1 selects solidFill and 0 selects resolvedFill in getFillFormat.
     */
    private byte fillType = (byte)-1;
    
    @Override
    public final IFillFormatEffectiveData getFillFormat()
    {
        if (this.fillType == 1)
        {
            return this.solidFill;
        }
        else if (this.fillType == 0)
        {
            return this.resolvedFill;
        }

        // Reached for -1 or any other value, for example on a fresh instance that has not
        // inherited a type.
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Unknown/NotDefined effective background type.");
    }
    
    private FillFormatEffectiveDataImpl solidFill = new FillFormatEffectiveDataImpl(this);
    /**
     * Set only in resolve when fillType is 0: either a theme background fill or defaultFill.
     */
    private FillFormatEffectiveDataImpl resolvedFill;
    private final FillFormatEffectiveDataImpl defaultFill = FillFormatEffectiveDataImpl.createEmpty();
    
    @Override
    public final IEffectFormatEffectiveData getEffectFormat()
    {
        return this.effectFormat;
    }
    
    private final EffectFormatData effectFormat = new EffectFormatData(this);
    
    final byte hasThemeEffectChanged()
    {
        return this.fillType;
    }
    
    /**
     * Carries the style colour from inheritFrom; its resolved colour is passed to the theme
     * background fill lookup in resolve.
     */
    private final ColorResolver colorMap = new ColorResolver();
    final IShape hasFontSchemeChanged()
    {
        return this.shape;
    }
    private IShape shape;
    /**
     * Only the low 16 bits are used: 0 means no theme fill, and n selects theme background fill
     * n-1.
     */
    private int styleIndex = 0;
    
    /**
     * Fill type 1 makes getFillFormat return the default background fill set here.
     */
    private static EffectiveBackground createDefault()
    {
        EffectiveBackground result = new EffectiveBackground(null);
        result.fillType = 1;
        result.solidFill = FillFormatEffectiveDataImpl.createDefaultBackgroundFill();
        return result;
    }
    
    static EffectiveBackground forBackground(Background background)
    {
        // A Slide uses the slide returned by j3(), a notes slide its master notes slide, and a
        // layout its master. Master, master notes and master handout slides, unknown parent types
        // and a null slide all get the shared default.
        IPresentationComponent parentComponent = background.getParent_IPresentationComponent();
        BaseSlide currentSlide = null;
        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(parentComponent, Slide.class))
        {
            currentSlide = ((Slide)parentComponent).j3();
        }
        else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(parentComponent, NotesSlide.class))
        {
            currentSlide = (BaseSlide)((NotesSlide)parentComponent).kx().getMasterNotesSlideManager().getMasterNotesSlide();
        }
        else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(parentComponent, LayoutSlide.class))
        {
            currentSlide = (BaseSlide)((LayoutSlide)parentComponent).getMasterSlide();
        }
        else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(parentComponent, MasterSlide.class)
            || com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(parentComponent, MasterNotesSlide.class)
            || com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(parentComponent, MasterHandoutSlide.class))
        {
            return defaultBackground;
        }

        if (currentSlide != null)
        {
            return ((Background)currentSlide.getBackground()).eb();
        }

        return defaultBackground;
    }
    
    EffectiveBackground(Background logical)
    {
        super(logical);
        this.fillType = -1;
    }
    
    @Override
    void inheritFrom(ILayoutMarker empty, Background entity)
    {
        // The inherited values are copied first, so anything the entity leaves undefined keeps the
        // inherited setting.
        EffectiveBackground emptyBackground = (EffectiveBackground)empty;
        this.fillType = emptyBackground.fillType;
        this.solidFill.copyFrom((ILayoutMarker)emptyBackground.solidFill);
        this.effectFormat.copyFrom((ILayoutMarker)emptyBackground.effectFormat);
        this.styleIndex = emptyBackground.styleIndex;
        this.shape = emptyBackground.shape;
        // A type of -1 means the entity defines no background of its own, so the fill, type, index
        // and shape stay inherited.
        boolean slideHasOwnOverride = entity.getType() != -1;
        ColorFormat initStyleColor = null;
        if (slideHasOwnOverride)
        {
            initStyleColor = (ColorFormat)entity.getStyleColor();
            this.solidFill.overrideWith((FillFormat)entity.getFillFormat());
        }

        // Type 1 takes the entity's effect format and type 0 a new EffectFormat built from the
        // entity; -1 keeps the inherited effects.
        if (entity.getType() == 1)
        {
            this.effectFormat.overrideWith((EffectFormat)entity.getEffectFormat());
        }
        else if (entity.getType() == 0)
        {
            this.effectFormat.overrideWith(new EffectFormat(entity));
        }

        if (slideHasOwnOverride)
        {
            if (entity.getType() != -1)
            {
                this.fillType = entity.getType();
            }

            // A style index of 0 in the low 16 bits keeps the inherited index rather than clearing
            // it.
            if ((entity.getStyleIndex() & 0xffff) != 0)
            {
                this.styleIndex = entity.getStyleIndex();
            }

            this.shape = entity.dz().getShape();
        }

        // initStyleColor is null unless the entity has its own override.
        this.colorMap.inheritWithFormat(emptyBackground.colorMap, initStyleColor);
    }
    
    @Override
    void resolve(IBaseSlide slideBase, StyleKey styleKey)
    {
        // The colour map is resolved before the fill choice because its resolved colour feeds the
        // theme fill lookup below.
        this.solidFill.resolve(slideBase, styleKey);
        this.effectFormat.resolve(slideBase, styleKey);
        this.colorMap.resolve(slideBase, styleKey);
        if (this.fillType == 0)
        {
            if ((this.styleIndex & 0xffff) > 0)
            {
                // For example, a styleIndex of 3 takes item 2 of the theme's background fills.
                this.resolvedFill = (FillFormatEffectiveDataImpl)((FormatSchemeEffectiveData)slideBase.createThemeEffective().getFormatScheme()).getBackgroundFills(
                    slideBase, this.colorMap.getResolvedColor().copy()).get_Item((this.styleIndex & 0xffff) - 1);
            }
            else
            {
                this.resolvedFill = this.defaultFill;
                this.defaultFill.resolve(slideBase, styleKey);
            }
        }
    }
    
    /**
     * Only the fill type and the fill format are compared; the effect format, colour map and shape
     * are ignored.
     */
    @Override
    boolean isEqual(EffectiveBackground other)
    {
        if (other == null)
        {
            return false;
        }

        if (this.hasThemeEffectChanged() != other.hasThemeEffectChanged())
        {
            return false;
        }

        return this.getFillFormat().equals(other.getFillFormat());
    }
    
    /**
     * One shared instance, returned by forBackground to every caller that finds no own background.
     */
    private static final EffectiveBackground defaultBackground = EffectiveBackground.createDefault();
}
