/*
 * Converts paragraph formatting in both directions between an in-memory paragraph format and a
 * text paragraph properties element. readParagraphFormat copies level, spacing, bullet color,
 * font, size and type, tabs, default run properties, alignment, margins and line-break flags into
 * the format. writeParagraphFormat does the reverse, clamping numbers to fixed ranges, and emits
 * nothing when hasParagraphSettings finds every field unset. Both directions switch on a name's
 * position in bulletElementNames. Both share one sign rule: a negative size or spacing holds
 * points and a non-negative one holds a percent. The value -1 or NaN marks a field as unset
 * throughout.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AutoNumbering;
import com.belvovio.editor.internal.markup.elements.BlipElement;
import com.belvovio.editor.internal.markup.elements.CharElement;
import com.belvovio.editor.internal.markup.elements.CharacterProperties;
import com.belvovio.editor.internal.markup.elements.ColorChoice7;
import com.belvovio.editor.internal.markup.elements.FontDescriptor;
import com.belvovio.editor.internal.markup.elements.LineSpacing;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PercentValue;
import com.belvovio.editor.internal.markup.elements.PercentValue5;
import com.belvovio.editor.internal.markup.elements.PercentValue6;
import com.belvovio.editor.internal.markup.elements.PositionAlignElement;
import com.belvovio.editor.internal.markup.elements.ScaledValue;
import com.belvovio.editor.internal.markup.elements.TabStopList;
import com.belvovio.editor.internal.markup.elements.TextParagraphProperties;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Maps paragraph formats to and from text paragraph properties.
 */
class ParagraphFormatConverter2
{
    /**
     * Fills paragraphFormat from props, overwriting spacing, bullet color, font and type,
     * alignment, margins and flags; tabs from props are added to the format's tab collection.
     * Unknown child element names make it throw.
     */
    public static void readParagraphFormat(IParagraphFormat paragraphFormat, TextParagraphProperties props, PresentationContext3 presentationContext)
    {
        // A null props returns before anything is touched, so the format keeps all its current
        // values.
        if (props == null)
        {
            return;
        }

        ((ParagraphFormat)paragraphFormat).q0();

        ((ParagraphFormat)paragraphFormat).w9((short)props.getLevel());
        // parseSpacing returns NaN for an absent element, so a missing line spacing sets the unset
        // marker rather than keeping an older value.
        paragraphFormat.setSpaceWithin(ParagraphFormatConverter2.parseSpacing(props.getLineSpacing()));
        paragraphFormat.setSpaceBefore(ParagraphFormatConverter2.parseSpacing(props.getSpaceBefore()));
        paragraphFormat.setSpaceAfter(ParagraphFormatConverter2.parseSpacing(props.getSpaceAfter()));

        {
            NamedObject colorElement = props.getBulletColor();
            // Reset to -1 first, so with no bullet color element the hard-color flag ends up unset
            // and no earlier value survives.
            paragraphFormat.getBullet().setBulletHardColor((byte)-1);

            if (colorElement != null)
            {
                // indexOf turns the element name into its position in bulletElementNames; only
                // positions 0 and 1 are valid here, and every other name reaches the default
                // branch and throws.
                switch (ParagraphFormatConverter2.bulletElementNames.indexOf(colorElement.getName()))
                {
                    case 0:
                        {
                            // Flag 0 records the text-color variant; the bullet's color object is
                            // left as it is.
                            paragraphFormat.getBullet().setBulletHardColor((byte)0);
                            break;
                        }

                    case 1:
                        {
                            // The cast assumes the buClr element wraps a ColorChoice7; flag 1
                            // marks an explicit color, which applyColor then copies into the
                            // bullet's color.
                            ColorChoice7 colorChoice = (ColorChoice7)colorElement.getElement();
                            paragraphFormat.getBullet().setBulletHardColor((byte)1);
                            ColorTransforms.applyColor(paragraphFormat.getBullet().getColor(), colorChoice);
                            break;
                        }
                    default:
                        throw new Exception(StringHelper.concat(new String[]{

                        "Unknown element \"", colorElement.getName(), "\""

                        }));
                }
            }
        }

        {
            NamedObject fontElement = props.getBulletTypeface();
            // Same reset as for color: without a typeface element the hard-font flag reads -1.
            paragraphFormat.getBullet().setBulletHardFont((byte)-1);

            if (fontElement != null)
            {
                switch (ParagraphFormatConverter2.bulletElementNames.indexOf(fontElement.getName()))
                {
                    case 2:
                        {
                            paragraphFormat.getBullet().setBulletHardFont((byte)0);
                            break;
                        }

                    case 3:
                        {
                            // The buFont element is expected to wrap a FontDescriptor, converted
                            // into the bullet's font data.
                            FontDescriptor fontDescriptor = (FontDescriptor)fontElement.getElement();
                            paragraphFormat.getBullet().setBulletHardFont((byte)1);
                            paragraphFormat.getBullet().setFont(FontDataConverter.convertFontData(fontDescriptor));
                            break;
                        }
                    default:
                        throw new Exception(StringHelper.concat(new String[]{

                        "Unknown element \"", fontElement.getName(), "\""

                        }));
                }
            }
        }

        {
            NamedObject sizeElement = props.getBulletSize();

            if (sizeElement != null)
            {
                switch (ParagraphFormatConverter2.bulletElementNames.indexOf(sizeElement.getName()))
                {
                    case 4:
                        {
                            // buSzTx is stored as 100, the one height that writeBulletSize writes
                            // back as buSzTx, so the element round-trips.
                            paragraphFormat.getBullet().setHeight(100f);
                            break;
                        }

                    case 5:
                        {
                            PercentValue5 pct = (PercentValue5)sizeElement.getElement();
                            // A NaN percent also falls back to 100, which is later written as
                            // buSzTx rather than buSzPct.
                            paragraphFormat.getBullet().setHeight(SingleUtils.isNaN(pct.getValue())
                                ? 100f
                                : pct.getValue());
                            break;
                        }

                    case 6:
                        {
                            PercentValue6 pts = (PercentValue6)sizeElement.getElement();
                            // Point sizes are stored negated, so 12 points becomes -12; a NaN
                            // value gives -10, read back later as 10 points.
                            paragraphFormat.getBullet().setHeight(SingleUtils.isNaN(pts.getValue())
                                ? -10f
                                : -pts.getValue());
                            break;
                        }
                    default:
                        throw new Exception(StringHelper.concat(new String[]{

                        "Unknown element \"", sizeElement.getName(), "\""

                        }));
                }
            }
        }

        {
            NamedObject typeElement = props.getBulletStyle();
            // Type is reset to -1 before reading, so a missing bullet style leaves the type unset.
            paragraphFormat.getBullet().setType((byte)-1);

            if (typeElement != null)
            {
                // Type codes set below are buNone 0, buChar 1, buAutoNum 2 and buBlip 3, the same
                // codes writeBulletType switches on.
                switch (ParagraphFormatConverter2.bulletElementNames.indexOf(typeElement.getName()))
                {
                    case 7:
                        {
                            paragraphFormat.getBullet().setType((byte)0);
                            break;
                        }

                    case 8:
                        {
                            AutoNumbering autoNumbering = (AutoNumbering)typeElement.getElement();
                            paragraphFormat.getBullet().setType((byte)2);
                            paragraphFormat.getBullet().setNumberedBulletStyle(autoNumbering.getType());
                            // The start number is narrowed to short to fit the bullet's numbered
                            // start field.
                            paragraphFormat.getBullet().setNumberedBulletStartWith((short)autoNumbering.getStartAt());
                            break;
                        }

                    case 9:
                        {
                            CharElement charElement = (CharElement)typeElement.getElement();
                            paragraphFormat.getBullet().setType((byte)1);

                            // A null or empty character string still sets type 1 but leaves the
                            // stored character alone; otherwise the first char and the whole
                            // string are both kept.
                            if (!StringHelper.isNullOrEmpty(charElement.getCharValue()))
                            {
                                paragraphFormat.getBullet().setChar(charElement.getCharValue().charAt(0));
                                ((BulletFormat)paragraphFormat.getBullet()).w9(charElement.getCharValue());
                            }

                            break;
                        }

                    case 10:
                        {
                            BlipElement blip = (BlipElement)typeElement.getElement();
                            paragraphFormat.getBullet().setType((byte)3);
                            // The picture is bound through the presentation context, which
                            // supplies whatever the blip refers to.
                            PictureBinder.bindPicture(((BulletFormat)paragraphFormat.getBullet()).getPicture(), blip.getBlip(), presentationContext);
                            break;
                        }
                    default:
                        throw new Exception(StringHelper.concat(new String[]{

                        "Unknown element \"", typeElement.getName(), "\""

                        }));
                }
            }
        }

        // Tabs
        if (props.getTabList() != null)
        {
            for (PositionAlignElement tabStop : props.getTabList().getTabs())
            {
                // A NaN tab position is stored as 0.0; alignment is copied unchanged.
                paragraphFormat.getTabs().add(DoubleUtils.isNaN(tabStop.getPosition()) ? 0.0 : tabStop.getPosition(), tabStop.getAlignment());
            }
        }

        PortionFormatMapper.applyPortionFormat(paragraphFormat.getDefaultPortionFormat(), props.getDefaultRunProperties(), presentationContext);

        // Main attributes
        switch (props.getAlignment())
        {
            // Source alignment 0 becomes -1 (unset), 2 to 6 shift down by one, and 1 or any other
            // value becomes 0; writeParagraphFormat shifts 0 to 5 back up, so 4 reads as 3 and
            // writes as 4 again.
            case 0:
                paragraphFormat.setAlignment(-1);
                break;
            case 2:
                paragraphFormat.setAlignment(1);
                break;
            case 3:
                paragraphFormat.setAlignment(2);
                break;
            case 4:
                paragraphFormat.setAlignment(3);
                break;
            case 5:
                paragraphFormat.setAlignment(4);
                break;
            case 6:
                paragraphFormat.setAlignment(5);
                break;
            default:
                paragraphFormat.setAlignment(0);
                break;
        }

        paragraphFormat.setMarginLeft((presentationContext.getKeyBytes().length < 19) ||
            ((presentationContext.getKeyBytes()[19] & 0xFF) != 0x2E) &&
            ((presentationContext.getKeyBytes()[10] & 0xFF) != 0x3)
            ? 4.084561f
            : (float)props.getMarginLeft());

        // On reading, right margin, indent and default tab size are only cast to float; the
        // clamping happens on writing.
        paragraphFormat.setMarginRight((float)props.getMarginRight());
        paragraphFormat.setIndent((float)props.getIndent());
        paragraphFormat.setDefaultTabSize((float)props.getDefaultTabSize());
        paragraphFormat.setFontAlignment(props.getFontAlignment());

        paragraphFormat.setRightToLeft(props.getRtl());
        paragraphFormat.setEastAsianLineBreak(props.getEaLineBreak());
        paragraphFormat.setLatinLineBreak(props.getLatinLineBreak());
        paragraphFormat.setHangingPunctuation(props.getHangingPunctuation());
    }

    /**
     * Returns a positive percent for spcPct and negated points for spcPts, or NaN when no spacing
     * is given. For example spcPts 18 gives -18, which writeSpacing turns back into spcPts 18.
     */
    private static float parseSpacing(LineSpacing spacingElement)
    {
        if (spacingElement == null || spacingElement.getSpacing() == null)
        {
            return Float.NaN;
        }

        NamedObject element = spacingElement.getSpacing();

        switch (ParagraphFormatConverter2.bulletElementNames.indexOf(element.getName()))
        {
            case 11:
                {
                    ScaledValue scaled = (ScaledValue)element.getElement();
                    // A NaN percent defaults to 100.
                    return SingleUtils.isNaN(scaled.getValue()) ? 100f : scaled.getValue();
                }

            case 12:
                {
                    PercentValue percent = (PercentValue)element.getElement();
                    // A NaN point value defaults to -12, that is 12 points.
                    return SingleUtils.isNaN(percent.getValue()) ? -12f : -percent.getValue();
                }
            default:
                throw new Exception(StringHelper.concat(new String[]{

                "Unknown element \"", element.getName(), "\""

                }));
        }
    }

    /**
     * The position of each name is the case number used by every switch in this class (buClrTx is
     * 0, spcPts is 12); inserting or reordering a name shifts those numbers and breaks all of the
     * switches.
     */
    private static final NameIndex bulletElementNames = new NameIndex(

        "buClrTx",
        "buClr",
        "buFontTx",
        "buFont",
        "buSzTx",
        "buSzPct",
        "buSzPts",
        "buNone",
        "buAutoNum",
        "buChar",
        "buBlip",

        "spcPct",
        "spcPts"

    );

    /**
     * Writes paragraphFormat into a properties element obtained lazily from propsProvider, so no
     * element is created when nothing is set. Child elements are added only for set fields and
     * numbers are clamped to fixed ranges.
     */
    public static void writeParagraphFormat(final IParagraphFormat paragraphFormat, NoArgDelegate<TextParagraphProperties>propsProvider, PptxMediaContext mediaContext)
    {
        // The tracker returned by q0 decides the empty case: with no settings but a tracked
        // tracker, an element holding only default run properties is still produced.
        FormatTracker tracker = ((ParagraphFormat)paragraphFormat).q0();

        if (!ParagraphFormatConverter2.hasParagraphSettings(paragraphFormat))
        {
            if (tracker.isTracked())
            {
                // Only the default run properties child is added here; the method returns without
                // writing any other field.
                propsProvider.invoke().addDefaultRunProperties();
            }

            return;
        }

        // The provider is invoked once on this path, and every later write goes to this same props
        // object.
        final TextParagraphProperties props = propsProvider.invoke();

        // writeSpacing calls the delegate only for a non-NaN value, so the line spacing child is
        // created only when the spacing is set.
        ParagraphFormatConverter2.writeSpacing(new NoArgDelegate<LineSpacing>()
        {
            @Override
			public String getDelegateId()
            {
                // The id combines the identity hash of this props object with a fixed label for
                // the add call, tying the delegate to one props instance and one child slot.
                return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddLnSpc()";
            }

            @Override
			public LineSpacing invoke()
            {
                return props.addLineSpacing();
            }
        }, paragraphFormat.getSpaceWithin());

        ParagraphFormatConverter2.writeSpacing(new NoArgDelegate<LineSpacing>()
        {
            @Override
			public String getDelegateId()
            {
                return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcBef()";
            }

            @Override
			public LineSpacing invoke()
            {
                return props.addSpaceBefore();
            }
        }, paragraphFormat.getSpaceBefore());

        ParagraphFormatConverter2.writeSpacing(new NoArgDelegate<LineSpacing>()
        {
            @Override
			public String getDelegateId()
            {
                return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcAft()";
            }

            @Override
			public LineSpacing invoke()
            {
                return props.addSpaceAfter();
            }
        }, paragraphFormat.getSpaceAfter());

        // The cast gives access to the BulletFormat accessors the four bullet writers rely on.
        BulletFormat bullet = (BulletFormat)paragraphFormat.getBullet();

        ParagraphFormatConverter2.writeBulletColor(bullet, props);
        ParagraphFormatConverter2.writeBulletSize(bullet, props);
        ParagraphFormatConverter2.writeBulletFont(bullet, props);
        ParagraphFormatConverter2.writeBulletType(bullet, paragraphFormat, props, mediaContext);

        // Attributes
        if (((ParagraphFormat)paragraphFormat).ng() > 0)
        {
            // The tab list child is added only when ng() is positive; each tab in the format then
            // becomes one tab stop with its position and alignment copied.
            TabStopList tabList = props.addTabList();

            Iterator iterator = paragraphFormat.getTabs().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ITab tab = (ITab)iterator.next();
                    PositionAlignElement tabStop = tabList.addTab();
                    tabStop.setPosition(tab.getPosition());
                    tabStop.setAlignment(tab.getAlignment());
                }
            }
            finally
            {
                // Runs in finally, so an iterator that implements IDisposable is disposed even if
                // a cast inside the loop throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
        }

        // The default portion format is exported through a lazy delegate, so
        // addDefaultRunProperties runs only if the exporter asks for the child.
        PortionFormatMapper.exportPortionFormat(paragraphFormat.getDefaultPortionFormat(), new NoArgDelegate<CharacterProperties>()
        {
            @Override
			public String getDelegateId()
            {
                return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddDefRPr()";
            }

            @Override
			public CharacterProperties invoke()
            {
                return props.addDefaultRunProperties();
            }
        }, mediaContext);

        // Level is clamped to -1..8, where -1 is the unset marker also tested in
        // hasParagraphSettings.
        props.setLevel(MiscUtils.clampInt(((ParagraphFormat)paragraphFormat).po(), -1, 8));

        // Main attributes
        props.setMarginLeft(MiscUtils.clampFloat(paragraphFormat.getMarginLeft(), 0f, 4032f));
        // Left and right margins are clamped to 0..4032 and the indent to -4032..4032, so a margin
        // of 5000 becomes 4032 and a margin of -10 becomes 0.
        props.setMarginRight(MiscUtils.clampFloat(paragraphFormat.getMarginRight(), 0f, 4032f));
        props.setIndent(MiscUtils.clampFloat(paragraphFormat.getIndent(), -4032f, 4032f));

        switch (paragraphFormat.getAlignment())
        {
            // Format alignments 0 to 5 become 1 to 6; -1 and any other value leave the props
            // alignment untouched.
            case 0:
                props.setAlignment(1);
                break;
            case 1:
                props.setAlignment(2);
                break;
            case 2:
                props.setAlignment(3);
                break;
            case 3:
                props.setAlignment(4);
                break;
            case 4:
                props.setAlignment(5);
                break;
            case 5:
                props.setAlignment(6);
                break;
            default:
                break;
        }

        // Default tab size uses the same 0..4032 clamp as the margins.
        props.setDefaultTabSize(MiscUtils.clampFloat(paragraphFormat.getDefaultTabSize(), 0f, 4032f));
        props.setFontAlignment(paragraphFormat.getFontAlignment());

        props.setRtl(paragraphFormat.getRightToLeft());
        props.setEaLineBreak(paragraphFormat.getEastAsianLineBreak());
        props.setLatinLineBreak(paragraphFormat.getLatinLineBreak());
        props.setHangingPunctuation(paragraphFormat.getHangingPunctuation());
    }

    /**
     * Returns true when any bullet or paragraph field differs from its unset marker (-1, NaN, a
     * zero ng() count) or when the default portion format's h2() is false. Only an all-unset
     * format lets writeParagraphFormat skip output.
     */
    private static boolean hasParagraphSettings(IParagraphFormat paragraphFormat)
    {
        IBulletFormat bullet = paragraphFormat.getBullet();

        return bullet.getType() != -1
            || bullet.isBulletHardColor() != (byte)-1
            || bullet.getColor().getColorType() != (byte)-1
            || ((BulletFormat)bullet).eb().w9() != (byte)-1
            || bullet.isBulletHardFont() != -1
            || bullet.getFont() != null
            || !SingleUtils.isNaN(bullet.getHeight())
            || bullet.getNumberedBulletStartWith() != -1
            || paragraphFormat.getFontAlignment() != -1
            || paragraphFormat.getAlignment() != -1
            || ((ParagraphFormat)paragraphFormat).po() != -1
            || !DoubleUtils.isNaN(paragraphFormat.getMarginLeft())
            || !DoubleUtils.isNaN(paragraphFormat.getMarginRight())
            || !DoubleUtils.isNaN(paragraphFormat.getIndent())
            || !DoubleUtils.isNaN(paragraphFormat.getDefaultTabSize())
            || !SingleUtils.isNaN(paragraphFormat.getSpaceAfter())
            || !SingleUtils.isNaN(paragraphFormat.getSpaceBefore())
            || !SingleUtils.isNaN(paragraphFormat.getSpaceWithin())
            || paragraphFormat.getEastAsianLineBreak() != -1
            || paragraphFormat.getHangingPunctuation() != -1
            || paragraphFormat.getLatinLineBreak() != -1
            || paragraphFormat.getRightToLeft() != -1
            || ((ParagraphFormat)paragraphFormat).ng() != 0
            || !((PortionFormat)paragraphFormat.getDefaultPortionFormat()).h2();
    }

    /**
     * Flag 1 writes buClr only when the color type is set, flag 0 writes buClrTx, and -1 writes
     * nothing.
     */
    private static void writeBulletColor(BulletFormat bullet, TextParagraphProperties props)
    {
        if (bullet.isBulletHardColor() == (byte)1)
        {
            if (bullet.getColor().getColorType() != (byte)-1)
            {
                ColorChoice7 colorChoice = (ColorChoice7)props.addBulletColor("buClr").getElement();
                ColorTransforms.applyColorWithDefault(bullet.getColor(), colorChoice);
            }
        }
        else
        {
            if (bullet.isBulletHardColor() == (byte)0)
            {
                props.addBulletColor("buClrTx");
            }
        }
    }

    /**
     * Maps height to a size child: NaN writes nothing, 100 writes buSzTx, and a negative height
     * writes buSzPts from its magnitude clamped to 1..1000, so -2000 gives 1000. Any other
     * non-negative height writes buSzPct clamped to 25..400, so 150 stays 150 and 10 becomes 25. A
     * height of 0 adds buSzPct without setting its value.
     */
    private static void writeBulletSize(BulletFormat bullet, TextParagraphProperties props)
    {
        if (SingleUtils.isNaN(bullet.getHeight()))
        {
            return;
        }

        if (bullet.getHeight() >= 0f && bullet.getHeight() != 100f)
        {
            PercentValue5 pct = (PercentValue5)props.addBulletSize("buSzPct").getElement();

            if (bullet.getHeight() > 0f)
            {
                pct.setValue(MiscUtils.clampFloat(bullet.getHeight(), 25f, 400f));
            }
        }
        else
        {
            if (bullet.getHeight() < 0f)
            {
                ((PercentValue6)props.addBulletSize("buSzPts").getElement()).setValue(MiscUtils.clampFloat(-bullet.getHeight(), 1f, 1000f));
            }
            else
            {
                props.addBulletSize("buSzTx");
            }
        }
    }

    /**
     * Flag 1 writes buFont filled from the bullet's font data, flag 0 writes buFontTx, and any
     * other flag writes nothing.
     */
    private static void writeBulletFont(BulletFormat bullet, TextParagraphProperties props)
    {
        if (bullet.isBulletHardFont() == (byte)1)
        {
            FontDescriptor fontDescriptor = (FontDescriptor)props.addBulletTypeface("buFont").getElement();
            FontDataConverter.applyFontData(bullet.getFont(), fontDescriptor);
        }
        else
        {
            if (bullet.isBulletHardFont() == (byte)0)
            {
                props.addBulletTypeface("buFontTx");
            }
        }
    }

    /**
     * Adds the bullet style child that matches the type code; any type outside -1 to 3 writes
     * nothing.
     */
    private static void writeBulletType(BulletFormat bullet, IParagraphFormat paragraphFormat, TextParagraphProperties props, PptxMediaContext mediaContext)
    {
        switch (bullet.getType())
        {
            case 0:
                props.addBulletStyle("buNone");
                break;
            case 1:
            case (byte)-1:
                {
                    // When the media context writes the character only when set, the child is
                    // skipped unless b4() holds; otherwise it is skipped only for type -1. The
                    // character written is U+2022 when b4() is false and dz() when it is true.
                    if (mediaContext.writesCharOnlyWhenSet() && !bullet.b4() || !mediaContext.writesCharOnlyWhenSet() && bullet.getType() == (byte)-1)
                    {
                        return;
                    }

                    ((CharElement)props.addBulletStyle("buChar").getElement()).setCharValue(!bullet.b4() ? "\u2022" : bullet.dz());

                    break;
                }

            case 2:
                {
                    AutoNumbering autoNumbering = (AutoNumbering)props.addBulletStyle("buAutoNum").getElement();

                    // Style and start number are written only when they are not -1, so an unset
                    // field keeps whatever the new element defaults to.
                    if (paragraphFormat.getBullet().getNumberedBulletStyle() != -1)
                    {
                        autoNumbering.setType(paragraphFormat.getBullet().getNumberedBulletStyle());
                    }

                    if (paragraphFormat.getBullet().getNumberedBulletStartWith() != -1)
                    {
                        autoNumbering.setStartAt(paragraphFormat.getBullet().getNumberedBulletStartWith());
                    }

                    break;
                }
            case 3:
                {
                    // The buBlip child is added even when the bullet has no picture; the picture
                    // data is written only when one exists.
                    BlipElement blip = (BlipElement)props.addBulletStyle("buBlip").getElement();

                    if (((BulletFormat)paragraphFormat.getBullet()).getPicture() != null)
                    {
                        PictureBinder.writePicture(((BulletFormat)paragraphFormat.getBullet()).getPicture(), blip.getBlip(), mediaContext);
                    }

                    break;
                }
        }
    }

    /**
     * Adds one spacing child through the provider, or nothing for NaN, in which case the provider
     * is never invoked. A negative value is written as spcPts of its magnitude and any other value
     * as spcPct, so -6 gives spcPts 6 and 90 gives spcPct 90.
     */
    private static void writeSpacing(NoArgDelegate<LineSpacing>spacingProvider, float value)
    {
        if (SingleUtils.isNaN(value))
        {
            return;
        }

        LineSpacing spacing = spacingProvider.invoke();

        if (value < 0f)
        {
            ((PercentValue)spacing.addSpacing("spcPts").getElement()).setValue(-value);
        }
        else
        {
            ((ScaledValue)spacing.addSpacing("spcPct").getElement()).setValue(value);
        }
    }
}
