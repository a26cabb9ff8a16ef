package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.BinaryDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
* Represents a bullet format
*/
public class BulletFormat extends PVIObject implements IBulletFormat
{
    /**
     * Factory handed to BulletFormatEffective.getOrCreateCached; it builds the effective data for
     * a format from its parent's effective data.
     */
    static final BinaryDelegate<BulletFormat, BulletFormatEffective, BulletFormatEffective> effectiveDataFactory = new BinaryDelegate<BulletFormat, BulletFormatEffective, BulletFormatEffective>()
    {
        @Override
        public String getDelegateId()
        {
            // Fixed identifier string for this delegate, returned as is and not derived from the
            // format.
            return "Aspose.Slides.BulletFormatEffectiveData.CreateEmpty(Aspose.Slides.BulletFormat,Aspose.Slides.BulletFormatEffectiveData)";
        }

        @Override
        public BulletFormatEffective invoke(BulletFormat format, BulletFormatEffective parentData)
        {
            return BulletFormatEffective.create(format, parentData);
        }
    };

    /**
     * Whether getFirstPortion has searched for the enclosing paragraph; it is set true after the
     * search even when no paragraph is found.
     */
    private boolean paragraphResolved;

    private Portion portion;

    private Paragraph paragraph;

    /**
     * Created together with the format, so getColor can return it without initializeOnce, unlike
     * picture, bulletFormatBytes and bulletStyle.
     */
    private final ColorFormat colorFormat = new ColorFormat(this);

    private Picture picture;

    private BulletFormatBytes bulletFormatBytes;

    private BulletStyle bulletStyle;

    /**
     * Cache slot that getEffectiveData reads and replaces on each call.
     */
    private BulletFormatEffective effectiveData;

    BulletFormat(ParentProvider parentProvider)
    {
        super(parentProvider);
    }

    /**
     * Creates the sub-objects that createRealObject passes on; getPicture, getLineData,
     * getBulletStyle and getPictureData call initializeOnce first, so these fields are set before
     * they are returned.
     */
    @Override
    void onInitialize()
    {
        colorFormat.initialize();
        picture = new Picture(this);
        bulletFormatBytes = new BulletFormatBytes(this);
        bulletStyle = new BulletStyle(this);
    }

    @Override
    Object createRealObject()
    {
        // The implementation receives the same sub-object instances this wrapper exposes, so
        // changes made through getColor or getPicture reach the real object.
        return new BulletFormatImpl(getParent_Immediate(), colorFormat, picture, bulletFormatBytes, bulletStyle);
    }

    /**
     * Casts getRealObject; callers check hasRealObject or call updateRealObject first.
     */
    final BulletFormatImpl getData()
    {
        return (BulletFormatImpl) getRealObject();
    }

    /**
    * Gets bullet type.
    */
    @Override
    public final byte getType()
    {
        if (hasRealObject()) return getData().getType();

        return BulletType.NotDefined;
    }

    /**
    * Sets bullet type.
    */
    @Override
    public final void setType(byte value)
    {
        // The default passed here equals the value getType reports without a real object, and the
        // two must stay equal.
        updateIfChanged(BulletType.NotDefined, value);
        if (hasRealObject()) getData().setType(value);
    }

    /**
    * Gets bullet symbol.
    */
    @Override
    public final char getChar()
    {
        if (hasRealObject()) return getData().getChar();

        return '\uFFFF';
    }

    /**
    * Sets bullet symbol.
    */
    @Override
    public final void setChar(char value)
    {
        updateIfChanged('\uFFFF', value);
        if (hasRealObject()) getData().setChar(value);
        // The text value mirrors the symbol as a one-character string; for example, setChar('a')
        // also sets the text to "a".
        setTextValue(StringHelper.create(new char[]{value}));
    }

    final String getTextValue()
    {
        if (hasRealObject()) return getData().getText();

        return StringHelper.empty;
    }

    final void setTextValue(String value)
    {
        updateIfChanged(StringHelper.empty, value);
        if (hasRealObject()) getData().setText(value);
    }

    /**
    * Gets the font.
    */
    @Override
    public final IFontData getFont()
    {
        if (hasRealObject()) return getData().getFont();

        return null;
    }

    /**
    * Sets the font.
    */
    @Override
    public final void setFont(IFontData value)
    {
        updateIfChanged(null, value);
        if (hasRealObject()) getData().setFont(value);
    }

    /**
    * Gets the bullet height.
    */
    @Override
    public final float getHeight()
    {
        if (hasRealObject()) return getData().getHeight();

        return Float.NaN;
    }

    /**
    * Sets the bullet height.
    */
    @Override
    public final void setHeight(float value)
    {
        updateIfChanged(Float.NaN, value);
        if (hasRealObject()) getData().setHeight(value);
    }

    /**
    * Gets the color used with the bullet.
    */
    @Override
    public final IColorFormat getColor()
    {
        return colorFormat;
    }

    /**
    * Gets the starting number for this series.
    */
    @Override
    public final short getNumberedBulletStartWith()
    {
        if (hasRealObject()) return getData().getNumberedBulletStartWith();

        // -1 here and in the setter marks an unset start number.
        return -1;
    }

    /**
    * Sets the starting number for this series.
    */
    @Override
    public final void setNumberedBulletStartWith(short value)
    {
        updateIfChanged(-1, value);
        if (hasRealObject()) getData().setNumberedBulletStartWith(value);
    }

    /**
    * Returns the style of the numbered bullet.
    */
    @Override
    public final byte getNumberedBulletStyle()
    {
        if (hasRealObject()) return getData().getNumberedBulletStyle();

        return -1;
    }

    /**
    * Sets the style of the numbered bullet.
    */
    @Override
    public final void setNumberedBulletStyle(byte value)
    {
        updateIfChanged((byte) -1, value);
        if (hasRealObject()) getData().setNumberedBulletStyle(value);
    }

    /**
    * Indicates that the bullet color is stored as part of the text run properties.
    */
    @Override
    public final byte isBulletHardColor()
    {
        if (hasRealObject()) return getData().isBulletHardColor();

        return -1;
    }

    /**
    * Indicates that the bullet color is stored as part of the text run properties.
    */
    @Override
    public final void setBulletHardColor(byte value)
    {
        // (byte)0xFF is -1, the same default that isBulletHardColor returns without a real object;
        // setBulletHardFont follows the same rule.
        updateIfChanged((byte)0xFF, value);
        if (hasRealObject()) getData().setBulletHardColor(value);
    }

    /**
    * Indicates that the bullet typeface is stored as part of the text run properties.
    */
    @Override
    public final byte isBulletHardFont()
    {
        if (hasRealObject()) return getData().isBulletHardFont();

        return -1;
    }

    /**
    * Indicates that the bullet typeface is stored as part of the text run properties.
    */
    @Override
    public final void setBulletHardFont(byte value)
    {
        updateIfChanged((byte)0xFF, value);
        if (hasRealObject()) getData().setBulletHardFont(value);
    }

    /**
    * Gets format for Image Bullet.
    */
    @Override
    public final ISlidesPicture getPicture()
    {
        // Unlike the color format, the picture exists only after onInitialize, hence
        // initializeOnce.
        initializeOnce();
        return picture;
    }

    /**
    * Set default indents / shifts (if they are not defined) depending on AutofitType and bullet font size.
    */
    @Override
    public final void applyDefaultParagraphIndentsShifts()
    {
        // Unlike the setters, this always brings the real object up to date before delegating.
        updateRealObject();
        getData().applyDefaultParagraphIndentsShifts();
    }

    /**
    * Gets the effective bullet format data.
    */
    @Override
    public final IBulletFormatEffectiveData getEffective()
    {
        return getEffectiveData();
    }

    final BulletFormatEffective getEffectiveData()
    {
        // A one-element array serves as an in/out slot so that getOrCreateCached can replace the
        // cached effective data; the slot is copied back to the field on the next line.
        BulletFormatEffective[] data = new BulletFormatEffective[] {effectiveData};
        BulletFormatEffective res = BulletFormatEffective.getOrCreateCached(BulletFormatEffective.class, data, this, effectiveDataFactory);
        effectiveData = data[0];
        // After the cache call, the stored data is refreshed with updateFrom; a null slot is
        // skipped.
        if (effectiveData != null) effectiveData.updateFrom(BulletFormatEffective.class);

        return res;

    }

    final BulletFormatBytes getLineData()
    {
        initializeOnce();
        return bulletFormatBytes;
    }

    final BulletStyle getBulletStyle()
    {
        initializeOnce();
        return bulletStyle;
    }

    final Picture getPictureData()
    {
        initializeOnce();
        return picture;
    }

    final boolean isBulletHardFontFlag()
    {
        if (hasRealObject()) return getData().isBulletHardFontFlag();

        return false;
    }

    final boolean isBulletHardFlag()
    {
        if (hasRealObject()) return getData().hasNumberingStyle();

        return false;
    }

    final void copyFrom(IBulletFormat source)
    {
        // When neither this format nor the source has a real object, both sit at their defaults
        // and nothing is copied. The source must be a PVIObject, or the cast throws
        // ClassCastException. mergeFrom, applyTo and fillDefaultsFrom use the same guard.
        if (!hasRealObject() && !((PVIObject)source).hasRealObject()) return;

        updateRealObject();
        getData().copyFrom(source);
    }

    final void mergeFrom(IBulletFormat source)
    {
        if (!hasRealObject() && !((PVIObject)source).hasRealObject()) return;

        updateRealObject();
        getData().mergeFrom(source);
    }

    final void loadFrom(BulletFormatEffective data)
    {
        updateRealObject();
        getData().loadFrom(data);
    }

    final boolean matchesFormat(IBulletFormat value)
    {
        // Two formats without real objects count as matching, so true is returned without creating
        // one.
        if (!hasRealObject() && !((PVIObject)value).hasRealObject()) return true;

        updateRealObject();
        return getData().matchesFormat(value);
    }

    final void applyTo(IBulletFormat destination)
    {
        if (!hasRealObject() && !((PVIObject)destination).hasRealObject()) return;

        updateRealObject();
        getData().applyTo(destination);
    }

    final void fillDefaultsFrom(IBulletFormat source)
    {
        if (!hasRealObject() && !((PVIObject)source).hasRealObject()) return;

        updateRealObject();
        getData().fillDefaultsFrom(source);
    }

    @Override
    public long getVersion()
    {
        // Versions are unsigned 32-bit values
        if (!hasRealObject())
            return 1L + ((getFirstPortion() != null ? getFirstPortion().getData().getVersion() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL;

        return getData().getVersion();
    }

    final Portion getFirstPortion()
    {
        // Searches again when no search has run yet, or when the cached portion now has no
        // paragraph or belongs to a paragraph other than the cached one. Otherwise the cached
        // portion, possibly null, is returned.
        if (!paragraphResolved || portion != null && (portion.getParagraph() == null || !portion.getParagraph().equals(paragraph)))
        {
            Paragraph[] outParagraph = new Paragraph[] { paragraph };
            // Walks up from the immediate parent to the nearest Paragraph; a paragraph with no
            // portions counts as not found, so item 0 is read only when at least one portion
            // exists.
            boolean foundParagraph = AncestorFinder.findAncestor(Paragraph.class, getParent_Immediate(), outParagraph)
                    && outParagraph[0].getPortions().getCount() > 0;
            paragraph = outParagraph[0];
            if (foundParagraph)
                portion = (Portion) paragraph.getPortions().get_Item(0);
            // Marked resolved even when nothing was found, so a missing ancestor is not searched
            // for again while the cached portion is null.
            paragraphResolved = true;
        }

        return portion;
    }
}
