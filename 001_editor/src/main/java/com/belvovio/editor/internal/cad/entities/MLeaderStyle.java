/*
 * Models a multileader style object as a set of typed tag objects and writes them out. The
 * constructor fills every field from TagFactory, passing a group code, the object itself and the
 * subclass name "AcDbMLeaderStyle". Paired getters and setters then hand out or replace those tag
 * objects directly. writeSubclassData emits the base entity data, a "100" subclass marker, each
 * field's tag in the order the constructor creates them, and the extended data last. The tag
 * fields are the only state kept here, and whatever object a field holds at write time is what
 * gets written.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DwgObjectWriter;

/**
 * Extends CadBaseObject, from which setSpace, writeEntityData and getExtendedData are inherited,
 * since none of them is declared in this class.
 */
public class MLeaderStyle extends CadBaseObject {
    /**
     * Each field holds one tag whose group code is fixed in the constructor. The field's Java type
     * must match the class TagFactory returns for that code, or the cast in the constructor fails.
     */
    private ShortTag Contenttype;
    private ShortTag LeaderdirectionOrder;
    private ShortTag BlockOrder;
    private IntTag MaxNumberOfLeaderPoints;
    private DoubleTag FirstSegmentAngle;
    private DoubleTag SecondSegmentAngle;
    private ShortTag BlockScale;
    private IntTag NumberofLeaderLine;
    private StringTag TextStyleHandle;
    private IntTag TexAngleType;
    private BoolTag EnableLanding;
    private DoubleTag LandingGap;
    private BoolTag EnableDetlogleg;
    private DoubleTag DetlogLegLength;
    private StringTag Description;
    private StringTag Mleaderblockrecordhandle;
    private DoubleTag TextHeight;
    private StringTag BlockDrHandle;
    private StringTag TextStyleId;
    private ShortTag ContentScale;
    private ShortTag BlockColor;
    private ShortTag BlockRotation;
    private ShortTag BlockConneType;
    private IntTag TextAlignment;
    private DoubleTag TextColor;
    private BoolTag TextLeftAttachmenttype;
    private BoolTag TextRightAttachmenttype;
    private DoubleTag TextAngle;
    private StringTag TextTopAttachmenttype;
    private IntTag TextBottomAttachmenttype;
    private DoubleTag TextLineWeight;
    private DoubleTag TextFrameEnabled;
    private DoubleTag TextLeftMargin;
    private BoolTag AlwaysLeftJusti;
    private DoubleTag TextMargin;
    private BoolTag TextExtendLeader;
    private ShortTag TextAttachmentDirection;
    private DoubleTag TextFrame;
    private BoolTag EnableAnnatationScale;
    private BoolTag LeaderlineType;
    private DoubleTag LeaderLineColor;
    private ShortTag LeaderlineWeight;
    private ShortTag LeaderlineHandle;
    private ShortTag LeaderLineBreak;


/** 
 Initializes a new instance of the MLeaderStyle class.
 
 
*/

    public MLeaderStyle()
    {
        // Sets the inherited space value to 24 before any tag is built, so that base-class state
        // is already in place when TagFactory.create receives this as owner. Every create call
        // below passes the same subclass name, and its result is cast to the field's declared tag
        // type. A mismatched type throws ClassCastException at construction rather than at write
        // time.
        setSpace(24);

        // AcDbMLeaderStyle
        Contenttype = (ShortTag)TagFactory.create(170, this, "AcDbMLeaderStyle");
        LeaderdirectionOrder = (ShortTag)TagFactory.create(171, this, "AcDbMLeaderStyle");
        BlockOrder = (ShortTag)TagFactory.create(172, this, "AcDbMLeaderStyle");
        // Codes 90, 91, 92, 93 and 94 are the ones cast to IntTag. The ShortTag codes are 170 to
        // 178 and 271 to 273, so swapping a code between the two groups would break the cast.
        MaxNumberOfLeaderPoints = (IntTag)TagFactory.create(90, this, "AcDbMLeaderStyle");
        // Codes 40 to 47 and 49 go to DoubleTag fields, as do 140 to 143 further down.
        FirstSegmentAngle = (DoubleTag)TagFactory.create(40, this, "AcDbMLeaderStyle");
        SecondSegmentAngle = (DoubleTag)TagFactory.create(41, this, "AcDbMLeaderStyle");
        BlockScale = (ShortTag)TagFactory.create(173, this, "AcDbMLeaderStyle");
        NumberofLeaderLine = (IntTag)TagFactory.create(91, this, "AcDbMLeaderStyle");
        // Codes 340, 341, 342 and 343, along with 3 and 300, are held as StringTag, so these
        // handle values are kept as strings rather than numbers.
        TextStyleHandle = (StringTag)TagFactory.create(340, this, "AcDbMLeaderStyle");
        TexAngleType = (IntTag)TagFactory.create(92, this, "AcDbMLeaderStyle");
        // The BoolTag fields take codes 290 to 297, each used exactly once across the constructor.
        EnableLanding = (BoolTag)TagFactory.create(290, this, "AcDbMLeaderStyle");
        LandingGap = (DoubleTag)TagFactory.create(42, this, "AcDbMLeaderStyle");
        EnableDetlogleg = (BoolTag)TagFactory.create(291, this, "AcDbMLeaderStyle");
        DetlogLegLength = (DoubleTag)TagFactory.create(43, this, "AcDbMLeaderStyle");
        Description = (StringTag)TagFactory.create(3, this, "AcDbMLeaderStyle");
        Mleaderblockrecordhandle = (StringTag)TagFactory.create(341, this, "AcDbMLeaderStyle");
        TextHeight = (DoubleTag)TagFactory.create(44, this, "AcDbMLeaderStyle");
        BlockDrHandle = (StringTag)TagFactory.create(300, this, "AcDbMLeaderStyle");
        TextStyleId = (StringTag)TagFactory.create(342, this, "AcDbMLeaderStyle");
        ContentScale = (ShortTag)TagFactory.create(174, this, "AcDbMLeaderStyle");
        BlockColor = (ShortTag)TagFactory.create(175, this, "AcDbMLeaderStyle");
        BlockRotation = (ShortTag)TagFactory.create(176, this, "AcDbMLeaderStyle");
        BlockConneType = (ShortTag)TagFactory.create(178, this, "AcDbMLeaderStyle");
        TextAlignment = (IntTag)TagFactory.create(93, this, "AcDbMLeaderStyle");
        TextColor = (DoubleTag)TagFactory.create(45, this, "AcDbMLeaderStyle");
        TextLeftAttachmenttype = (BoolTag)TagFactory.create(292, this, "AcDbMLeaderStyle");
        TextRightAttachmenttype = (BoolTag)TagFactory.create(297, this, "AcDbMLeaderStyle");
        TextAngle = (DoubleTag)TagFactory.create(46, this, "AcDbMLeaderStyle");
        TextTopAttachmenttype = (StringTag)TagFactory.create(343, this, "AcDbMLeaderStyle");
        TextBottomAttachmenttype = (IntTag)TagFactory.create(94, this, "AcDbMLeaderStyle");
        TextLineWeight = (DoubleTag)TagFactory.create(47, this, "AcDbMLeaderStyle");
        TextFrameEnabled = (DoubleTag)TagFactory.create(49, this, "AcDbMLeaderStyle");
        TextLeftMargin = (DoubleTag)TagFactory.create(140, this, "AcDbMLeaderStyle");
        AlwaysLeftJusti = (BoolTag)TagFactory.create(293, this, "AcDbMLeaderStyle");
        TextMargin = (DoubleTag)TagFactory.create(141, this, "AcDbMLeaderStyle");
        TextExtendLeader = (BoolTag)TagFactory.create(294, this, "AcDbMLeaderStyle");
        TextAttachmentDirection = (ShortTag)TagFactory.create(177, this, "AcDbMLeaderStyle");
        TextFrame = (DoubleTag)TagFactory.create(142, this, "AcDbMLeaderStyle");
        EnableAnnatationScale = (BoolTag)TagFactory.create(295, this, "AcDbMLeaderStyle");
        LeaderlineType = (BoolTag)TagFactory.create(296, this, "AcDbMLeaderStyle");
        LeaderLineColor = (DoubleTag)TagFactory.create(143, this, "AcDbMLeaderStyle");
        LeaderlineWeight = (ShortTag)TagFactory.create(271, this, "AcDbMLeaderStyle");
        LeaderlineHandle = (ShortTag)TagFactory.create(272, this, "AcDbMLeaderStyle");
        LeaderLineBreak = (ShortTag)TagFactory.create(273, this, "AcDbMLeaderStyle");

    }

/** 
 Gets the contentType tag 170
 
*/

public    final ShortTag getContentType()
        {
            // Returns the stored tag object itself, so a caller holding it has the same instance
            // that writeSubclassData later writes.
            return this.Contenttype;
        }

/**
 * Replaces the whole tag object. The next writeSubclassData writes the new object in the
 * content-type slot, right after the "100" marker.
 */
public    final void setContentType( final ShortTag value)
        {
        this.Contenttype = value;
        }


/** 
 defines the leader drawOrder tag 171
 
*/

public    final ShortTag getLeaderDrawOrder()
    {
    // The returned instance is the one written second in the subclass data.
    return this.LeaderdirectionOrder;
}

public    final void setLeaderDrawOrder(final ShortTag value)
        {
        this.LeaderdirectionOrder = value;
        }


/** 
 defines the BlockOrder with tag of 172
 
*/

public    final ShortTag getBlockContentOrder()
        {
        // Holds the tag built with code 172, written third.
        return this.BlockOrder;
        }

public    final void setBlockContentOrder( final ShortTag value)
        {
        this.BlockOrder = value;
        }


/** 
 Gets the Maximum leader Point
 
*/

public    final IntTag getMaxLeaderPoints()
        {
        // Returns the IntTag built with code 90.
        return this.MaxNumberOfLeaderPoints;
        }

/**
 * Accepts any IntTag and stores it as given. Whatever it carries is written in the fourth slot,
 * after the block-order tag.
 */
public    final void setMaxLeaderPoints(final IntTag value)
        {
        this.MaxNumberOfLeaderPoints = value;
        }


/** 
 Gets of The first segment Angle
 
*/

public    final DoubleTag getFirstSegmentAngle()
        {
        // Returns the DoubleTag built with code 40, which is written directly before the one built
        // with code 41.
        return this.FirstSegmentAngle;
        }

public    final void setFirstSegmentAngle(final DoubleTag value)
        {
        this.FirstSegmentAngle = value;
        }


/** 
 Gets the second segment Angle
 
*/

public    final DoubleTag getSecondSegmentAngle()
        {
        // Tag built with code 41.
        return this.SecondSegmentAngle;
        }

public    final void setSecondSegmentAngle(final DoubleTag value)
    {
        this.SecondSegmentAngle = value;
    }


/** 
 Gets the scale with Tag 173
 
*/

public    final ShortTag getBlockScale()
{
    return this.BlockScale;
}

public    final void setBlockScale(final ShortTag value)
        {
        this.BlockScale = value;
        }

/** 
 Gets the Number leader Line  tag91
 
*/

public    final IntTag getLeaderLineCount()
{
    return this.NumberofLeaderLine;
}

public    final void setLeaderLineCount(final IntTag value)
    {
        this.NumberofLeaderLine = value;
    }


/** 
 Gets the Text Style Handle
 
*/

public    final StringTag getTextStyleHandle()
{
    // Returns the StringTag created with code 340.
    return this.TextStyleHandle;
}

public    final void setTextStyleHandle(final StringTag value)
    {
        this.TextStyleHandle = value;
    }


/** 
 Gets the text Angle type
 
*/

public    final IntTag getTextAngleType()
{
    // IntTag created with code 92, stored in TexAngleType.
    return this.TexAngleType;
}

public    final void setTextAngleType(final IntTag value)
    {
        this.TexAngleType = value;
    }


/** 
 Gets the Enable Landing
 
*/

public    final BoolTag getEnableLanding()
{
    // BoolTag from code 290, written just before the landing-gap tag.
    return this.EnableLanding;
}

public    final void setEnableLanding(final BoolTag value)
    {
        this.EnableLanding = value;
    }


/** 
 Gets the Landing Gap
 
*/

public    final DoubleTag getLandingGap()
{
    // DoubleTag from code 42.
    return this.LandingGap;
}

public    final void setLandingGap(final DoubleTag value)
    {
        this.LandingGap = value;
    }


/** 
 Gets the Enable DetLog Leg
 
*/

public    final BoolTag getEnableDogleg()
{
    // Returns the BoolTag built with code 291, held in EnableDetlogleg.
    return this.EnableDetlogleg;
}

public    final void setEnableDogleg(final BoolTag value)
    {
        this.EnableDetlogleg = value;
    }


/** 
 Gets the Det Log Leg Length
 
*/

public    final DoubleTag getDoglegLength()
{
    // DoubleTag from code 43, held in DetlogLegLength.
    return this.DetlogLegLength;
}

public    final void setDoglegLength(final DoubleTag value)
    {
        this.DetlogLegLength = value;
    }


/** 
 Gets the Description
 
*/

public    final StringTag getDescription()
{
    // StringTag from code 3.
    return this.Description;
}

public    final void setDescription(final StringTag value)
    {
        this.Description = value;
    }


/** 
 Gets the Mleaderblock drawing Handle
 
*/

public    final StringTag getBlockContentHandle()
{
    // Returns Mleaderblockrecordhandle, the StringTag built with code 341.
    return this.Mleaderblockrecordhandle;
}

public    final void setBlockContentHandle(final StringTag value)
    {
        this.Mleaderblockrecordhandle = value;
    }


/** 
 Gets the Text Height
 
*/

public    final DoubleTag getTextHeight()
{
    // DoubleTag from code 44.
    return this.TextHeight;
}

public    final void setTextHeight(final DoubleTag value)
    {
        this.TextHeight = value;
    }


/** 
 Gets the Block Drawing Handle
 
*/

public    final StringTag getBlockRecordHandle()
{
    // Returns BlockDrHandle, the StringTag built with code 300.
    return this.BlockDrHandle;
}

public    final void setBlockRecordHandle(final StringTag value)
    {
        this.BlockDrHandle = value;
    }


/** 
 Gets the Text Style Id
 
*/

public    final StringTag getTextStyleId()
{
    // StringTag from code 342.
    return this.TextStyleId;
}

public    final void setTextStyleId(final StringTag value)
    {
        this.TextStyleId = value;
    }


/** 
 Gets the Content Scale
 
*/

public    final ShortTag getContentScale()
{
    // ShortTag from code 174.
    return this.ContentScale;
}

public    final void setContentScale(final ShortTag value)
    {
        this.ContentScale = value;
    }


/** 
 Gets the Block Color
 
*/

public    final ShortTag getBlockColor()
{
    // ShortTag from code 175.
    return this.BlockColor;
}

public    final void setBlockColor(final ShortTag value)
    {
        this.BlockColor = value;
    }


/** 
 Gets the Block Rotation
 
*/

public    final ShortTag getBlockRotation()
{
    // ShortTag from code 176.
    return this.BlockRotation;
}

public    final void setBlockRotation(final ShortTag value)
    {
        this.BlockRotation = value;
    }


/** 
 Gets the Block Connection Type
 
*/

public    final ShortTag getBlockConnectionType()
{
    // ShortTag from code 178. It is written before TextAlignment, while code 177 comes much later
    // in the write sequence.
    return this.BlockConneType;
}

public    final void setBlockConnectionType(final ShortTag value)
    {
        this.BlockConneType = value;
    }


/** 
 Get The Text Alignment
 
*/

public    final IntTag getTextAlignment()
{
    // IntTag from code 93.
    return this.TextAlignment;
}

public    final void setTextAlignment(final IntTag value)
    {
        this.TextAlignment = value;
    }


/** 
 Gets the Text Color
 
*/

public    final DoubleTag getTextColor()
{
    // Returns TextColor, the DoubleTag built with code 45.
    return this.TextColor;
}

public    final void setTextColor(final DoubleTag value)
    {
        this.TextColor = value;
    }


/** 
 Gets the Text Left Attachment
 
*/

public    final BoolTag getTextLeftAttachment()
{
    // BoolTag from code 292.
    return this.TextLeftAttachmenttype;
}

public    final void setTextLeftAttachment(final BoolTag value)
    {
        this.TextLeftAttachmenttype = value;
    }


/** 
 Gets the Text Right Attachment
 
*/

public    final BoolTag getTextRightAttachment()
{
    // BoolTag from code 297, written between the tags for codes 292 and 46.
    return this.TextRightAttachmenttype;
}

public    final void setTextRightAttachment(final BoolTag value)
    {
        this.TextRightAttachmenttype = value;
    }


/** 
 Gets the Text Angle
 
*/

public    final DoubleTag getTextAngle()
{
    // DoubleTag from code 46.
    return this.TextAngle;
}

public    final void setTextAngle(final DoubleTag value)
    {
        this.TextAngle = value;
    }


/** 
 Gets the Text Top Attachment
 
*/

public    final StringTag getTextTopAttachment()
{
    // StringTag from code 343.
    return this.TextTopAttachmenttype;
}

public    final void setTextTopAttachment(final StringTag value)
    {
        this.TextTopAttachmenttype = value;
    }


/** 
 Gets the Text Bottom Attachment
 
*/

public    final IntTag getTextBottomAttachment()
{
    // IntTag from code 94.
    return this.TextBottomAttachmenttype;
}

public    final void setTextBottomAttachment(final IntTag value)
    {
        this.TextBottomAttachmenttype = value;
    }


/** 
 Gets the Text Line Weight
 
*/

public    final DoubleTag getTextLineWeight()
{
    // DoubleTag from code 47.
    return this.TextLineWeight;
}

public    final void setTextLineWeight(final DoubleTag value)
    {
        this.TextLineWeight = value;
    }


/** 
 Gets the Text Frame Enabled
 
*/

public    final DoubleTag getTextFrameEnabled()
{
    // DoubleTag from code 49.
    return this.TextFrameEnabled;
}

public    final void setTextFrameEnabled(final DoubleTag value)
    {
        this.TextFrameEnabled = value;
    }


/** 
 Gets the Text Left Margin
 
*/

public    final DoubleTag getTextLeftMargin()
{
    // DoubleTag from code 140.
    return this.TextLeftMargin;
}

public    final void setTextLeftMargin(final DoubleTag value)
    {
        this.TextLeftMargin = value;
    }


/** 
 Gets if Always Left Justified
 
*/

public    final BoolTag getTextAlwaysLeft()
{
    // BoolTag from code 293, stored in AlwaysLeftJusti.
    return this.AlwaysLeftJusti;
}

public    final void setTextAlwaysLeft(final BoolTag value)
    {
        this.AlwaysLeftJusti = value;
    }


/** 
 Gets the Text Margin
 
*/

public    final DoubleTag getTextMargin()
{
    // DoubleTag from code 141.
    return this.TextMargin;
}

public    final void setTextMargin(final DoubleTag value)
    {
        this.TextMargin = value;
    }

    /** 
 
 The text extended to Leader
 
*/
public    final BoolTag getTextExtendLeader()
{
    // BoolTag from code 294.
    return this.TextExtendLeader;
}

public    final void setTextExtendLeader(final BoolTag value)
    {
        this.TextExtendLeader = value;
    }
    /** 
 
 The Text attachmentDirection
 
*/
public    final ShortTag getTextAttachmentDirection()
{
    // ShortTag from code 177.
    return this.TextAttachmentDirection;
}

public    final void setTextAttachmentDirection(final ShortTag value)
    {
        this.TextAttachmentDirection = value;
    }
    /** 
 
 The Text Frame
 
*/
public    final DoubleTag getTextFrame()
{
    // DoubleTag from code 142.
    return this.TextFrame;
}
    public    final void setTextFrame(final DoubleTag value)
    {
        this.TextFrame =value;
    }
    /** 
 
 Check if the Enable Annatation Scale is enable
 
*/
public    final BoolTag getScaleEnabled()
{
    // BoolTag from code 295, stored in EnableAnnatationScale.
    return this.EnableAnnatationScale;
}
    public    final void setScaleEnabled(final BoolTag value)
    {
        this.EnableAnnatationScale = value;
    }
    /** 
 
 Gets the Leader line type
 
*/

public    final BoolTag getLeaderLineType()
{
    // BoolTag from code 296.
    return this.LeaderlineType;
}
    public    final void setLeaderLineType(final BoolTag value)
    {
        this.LeaderlineType = value;
    }
    /** 
 
 Gets Leader Line Color
 
*/
public    final DoubleTag getLeaderLineColor()
{
    // DoubleTag from code 143.
    return this.LeaderLineColor;
}
    public    final void setLeaderLineColor(final DoubleTag value)
    {
        this.LeaderLineColor = value;
    }    /** 
 
 Gets the Leader Line Weight
 
*/

public    final ShortTag getLeaderLineWeight()
{
    // ShortTag from code 271.
    return this.LeaderlineWeight;
}

public    final void setLeaderLineWeight(final ShortTag value)
    {
        this.LeaderlineWeight = value;
    }


/** 
 Gets the Leader Line Handle tag272
 
*/

public    final ShortTag getLeaderLineHandle()
{
    return this.LeaderlineHandle;
}

/**
 * Stores the given ShortTag. It is written second to last among the tags, before the
 * leader-line-break tag.
 */
public    final void setLeaderLineHandle(final ShortTag value)
    {
        this.LeaderlineHandle = value;
    }


/** 
 Gets the Leader Line Break Tag 273
 
*/

public    final ShortTag getLeaderLineBreak()
{
    return this.LeaderLineBreak;
}

/**
 * Stores the given ShortTag. It is the last field written before the extended data.
 */
public    final void setLeaderLineBreak(final ShortTag value)
    {
        this.LeaderLineBreak = value;
    }



/**
 * The output order is set here by the writeTag calls, not by field declarations or the
 * constructor, so a new tag needs both a constructor assignment and a writeTag call to appear in
 * the output.
 */
@Override
public    void writeSubclassData(final DwgObjectWriter writer, final StreamContainer obj)
    {
        // Writes the base entity data first, so the subclass section follows it in the stream.
        writeEntityData(writer, obj);

        // Emits the subclass marker under "100" with the same name passed to every
        // TagFactory.create call, opening the section that the tags below belong to.
        writer.writeNamedString(obj, "100", "AcDbMLeaderStyle");
        // Tags are written in the constructor's creation order, from code 170 through 273.
        // Reordering these calls changes the output sequence.
        writer.writeTag(obj, this.Contenttype);
        writer.writeTag(obj, this
        .LeaderdirectionOrder);
        writer.writeTag(obj, this.BlockOrder);
        writer.writeTag(obj, this.MaxNumberOfLeaderPoints);
        writer.writeTag(obj, this.FirstSegmentAngle);
        writer.writeTag(obj, this.SecondSegmentAngle);
        writer.writeTag(obj, this.BlockScale);
        writer.writeTag(obj, this.NumberofLeaderLine);
        writer.writeTag(obj, this.TextStyleHandle);
        writer.writeTag(obj, this.TexAngleType);
        writer.writeTag(obj, this.EnableLanding);
        writer.writeTag(obj, this.LandingGap);
        writer.writeTag(obj, this.EnableDetlogleg);
        writer.writeTag(obj, this.DetlogLegLength);
        writer.writeTag(obj, this.Description);
        writer.writeTag(obj, this.Mleaderblockrecordhandle);
        writer.writeTag(obj, this.TextHeight);
        writer.writeTag(obj, this.BlockDrHandle);
        writer.writeTag(obj, this.TextStyleId);
        writer.writeTag(obj, this.ContentScale);
        writer.writeTag(obj, this.BlockColor);
        writer.writeTag(obj, this.BlockRotation);
        writer.writeTag(obj, this.BlockConneType);
        writer.writeTag(obj, this.TextAlignment);
        writer.writeTag(obj, this.TextColor);
        writer.writeTag(obj, this.TextLeftAttachmenttype);
        writer.writeTag(obj, this.TextRightAttachmenttype);
        writer.writeTag(obj, this.TextAngle);
        writer.writeTag(obj, this.TextTopAttachmenttype);
        writer.writeTag(obj, this.TextBottomAttachmenttype);
        writer.writeTag(obj, this.TextLineWeight);
        writer.writeTag(obj, this.TextFrameEnabled);
        writer.writeTag(obj, this.TextLeftMargin);
        writer.writeTag(obj, this.AlwaysLeftJusti);
        writer.writeTag(obj, this.TextMargin);
        writer.writeTag(obj, this.TextExtendLeader);
        writer.writeTag(obj, this.TextAttachmentDirection);
        writer.writeTag(obj, this.TextFrame);
        writer.writeTag(obj, this.EnableAnnatationScale);
        writer.writeTag(obj, this.LeaderlineType);
        writer.writeTag(obj, this.LeaderLineColor);
        writer.writeTag(obj, this.LeaderlineWeight);
        writer.writeTag(obj, this.LeaderlineHandle);
        writer.writeTag(obj, this.LeaderLineBreak);
        // Extended data from the base class is written last, after the code 273 tag, through the
        // same writeTag call as the fields.
        writer.writeTag(obj, this.getExtendedData());
    }
}
