package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * A drawing style: fill, image, opacity, transition and header/footer display settings. Unset
 * fields hold sentinel values and are left out when written.
 */
public class DrawingStyle extends TextElementBase {
    public DrawingStyle(XmlReader2 reader) {
        // Defaults are set before parsing, so any attribute that is absent keeps its sentinel and
        // is not written back.
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String text) {
                // Each case number is the position of the name in ATTRIBUTE_NAMES. The two lists
                // must stay in step.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        fillType = FillTypeConverter.parse(text);
                        return true;
                    case 1:
                        fillColor = text;
                        return true;
                    case 2:
                        secondaryFillColor = text;
                        return true;
                    case 3:
                        gradientName = text;
                        return true;
                    case 4:
                        gradientStepCount = parseUnsignedLong(text);
                        return true;
                    case 5:
                        hatchName = text;
                        return true;
                    case 6:
                        // Tri-state flag: the write side treats 1 as "true", -1 as unset and
                        // anything else as "false".
                        hatchSolid = parseBoolean(text);
                        return true;
                    case 7:
                        imageName = text;
                        return true;
                    case 8:
                        repeat = RepeatMode.parse(text);
                        return true;
                    case 9:
                        imageWidth = text;
                        return true;
                    case 10:
                        imageHeight = text;
                        return true;
                    case 11:
                        imageRefPointX = text;
                        return true;
                    case 12:
                        imageRefPointY = text;
                        return true;
                    case 13:
                        imageRefPoint = RefPointMapper.parseRefPoint(text);
                        return true;
                    case 14:
                        tileRepeatOffset = text;
                        return true;
                    case 15:
                        opacity = text;
                        return true;
                    case 16:
                        opacityName = text;
                        return true;
                    case 17:
                        fillRule = FillRule.parse(text);
                        return true;
                    case 18:
                        transitionType = UpdateMode.parseUpdateMode(text);
                        return true;
                    case 19:
                        transitionStyle = SlideTransitions.parseTransition(text);
                        return true;
                    case 20:
                        transitionSpeed = TransitionSpeed.parseSpeed(text);
                        return true;
                    case 21:
                        smilType = text;
                        return true;
                    case 22:
                        smilSubtype = text;
                        return true;
                    case 23:
                        smilDirection = PlaybackDirectionMapper.parsePlaybackDirection(text);
                        return true;
                    case 24:
                        fadeColor = text;
                        return true;
                    case 25:
                        // The parsed value is copied into the field's own TimeSpan2, so the field
                        // never shares an instance with DEFAULT_DURATION.
                        parseDuration(text).copyTo(duration);
                        return true;
                    case 26:
                        visibility = Visibility2.parseVisibility(text);
                        return true;
                    case 27:
                        backgroundSize = BorderType.parse(text);
                        return true;
                    case 28:
                        backgroundObjectsVisible = parseBoolean(text);
                        return true;
                    case 29:
                        backgroundVisible = parseBoolean(text);
                        return true;
                    case 30:
                        displayHeader = parseBoolean(text);
                        return true;
                    case 31:
                        displayFooter = parseBoolean(text);
                        return true;
                    case 32:
                        displayPageNumber = parseBoolean(text);
                        return true;
                    case 33:
                        displayDateTime = parseBoolean(text);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // An empty element has no children and no end tag, so reading further would run into the
        // next sibling.
        if (reader.isEmptyElement()) return;

        // read child elements up to the matching end element; a child element
        // already leaves the reader on the next node, so no extra read is done then
        String name = reader.getLocalName();
        boolean hasChildren = false;
        while ((hasChildren && !reader.isEof()) || reader.read()) {
            // Node type 15 is an end element. The loop stops at the end tag that has this
            // element's own local name.
            if (reader.getNodeType() == 15 && com.belvovio.editor.internal.c.a.ms.System.StringExtensions.equals(reader.getLocalName(), name)) break;

            // This is reset for each node, so read() is skipped only right after a child whose
            // constructor advanced the reader.
            hasChildren = false;
            if (reader.getNodeType() == 1) {


                // Only "sound" (position 34) is matched by name. Every other child element is read
                // as a HeaderFooterElement.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 34:
                        // This branch does not set hasChildren, so the loop calls read() after the
                        // hyperlink is built.
                        sound = new OfficeHyperlink(reader);
                        break;
                    default:
                        HeaderFooterElement element = new HeaderFooterElement(reader);
                        children.addItem(element);
                        // The constructor has already moved the reader past this child, so the
                        // next loop test must not read again.
                        hasChildren = true;
                        break;
                }
            }
        }
    }

    private int fillType;
    private String fillColor;
    private String secondaryFillColor;
    private String gradientName;
    private long gradientStepCount;
    private String hatchName;
    private byte hatchSolid;
    private String imageName;
    private int repeat;
    private String imageWidth;
    private String imageHeight;
    private String imageRefPointX;
    private String imageRefPointY;
    private int imageRefPoint;
    private String tileRepeatOffset;
    private String opacity;
    private String opacityName;
    private int fillRule;
    private int transitionType;
    private int transitionStyle;
    private int transitionSpeed;
    private String smilType;
    private String smilSubtype;
    private int smilDirection;
    private String fadeColor;
    private com.belvovio.editor.internal.dotnet.System2.TimeSpan2 duration = new com.belvovio.editor.internal.dotnet.System2.TimeSpan2();
    private int visibility;
    private int backgroundSize;
    private byte backgroundObjectsVisible;
    private byte backgroundVisible;
    private byte displayHeader;
    private byte displayFooter;
    private byte displayPageNumber;
    private byte displayDateTime;
    private OfficeHyperlink sound;
    private List<HeaderFooterElement> children;

    /**
     * Derived from the "forward" name instead of a literal. On write, smil:direction is left out
     * whenever it equals this.
     */
    public static final int DEFAULT_DIRECTION = (PlaybackDirectionMapper.parsePlaybackDirection("forward"));
    /**
     * This is a copy of Zero, so the shared default is never the Zero instance itself.
     */
    public static final com.belvovio.editor.internal.dotnet.System2.TimeSpan2 DEFAULT_DURATION = com.belvovio.editor.internal.dotnet.System2.TimeSpan2.Zero.copy();

    /**
     * Position in this list is the switch case number. The last entry, "sound", is matched against
     * child element names, not attributes.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("draw:fill",
            "draw:fill-color",
            "draw:secondary-fill-color",
            "draw:fill-gradient-name",
            "draw:gradient-step-count",
            "draw:fill-hatch-name",
            "draw:fill-hatch-solid",
            "draw:fill-image-name",
            "style:repeat",
            "draw:fill-image-width",
            "draw:fill-image-height",
            "draw:fill-image-ref-point-x",
            "draw:fill-image-ref-point-y",
            "draw:fill-image-ref-point",
            "draw:tile-repeat-offset",
            "draw:opacity",
            "draw:opacity-name",
            "svg:fill-rule",
            "presentation:transition-type",
            "presentation:transition-style",
            "presentation:transition-speed",
            "smil:type",
            "smil:subtype",
            "smil:direction",
            "smil:fadeColor",
            "presentation:duration",
            "presentation:visibility",
            "draw:background-size",
            "presentation:background-objects-visible",
            "presentation:background-visible",
            "presentation:display-header",
            "presentation:display-footer",
            "presentation:display-page-number",
            "presentation:display-date-time",
            "sound");

    public DrawingStyle() {
        initDefaults();
    }

    private void initDefaults() {
        fillType = 0;
        // 4294967295 is 0xFFFFFFFF and marks the step count as unset. Write compares only the low
        // 32 bits, so 0x1FFFFFFFF also counts as unset.
        gradientStepCount = 4294967295L;
        // -1 marks a tri-state flag as unset. Such flags are written only when they differ from
        // -1.
        hatchSolid = (byte)(-1);
        repeat = 0;
        imageRefPoint = 0;
        fillRule = 0;
        transitionType = 0;
        transitionStyle = 0;
        transitionSpeed = 0;
        smilDirection = DEFAULT_DIRECTION;
        // The default is copied into this instance's own field, so changing duration never alters
        // DEFAULT_DURATION.
        DEFAULT_DURATION.copyTo(duration);
        visibility = 0;
        backgroundSize = 0;
        backgroundObjectsVisible = (byte)(-1);
        backgroundVisible = (byte)(-1);
        displayHeader = (byte)(-1);
        displayFooter = (byte)(-1);
        displayPageNumber = (byte)(-1);
        displayDateTime = (byte)(-1);
        // Both constructors end up here, so children is never null.
        children = new List<HeaderFooterElement>();
    }

    @Override
    public void writeElement(String namespace, com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(namespace, name, null);
        // A zero enum value means "not set" and is omitted, so a value that maps to 0 can never be
        // written out explicitly.
        if (fillType != 0) writer.writeAttributeUri("draw:fill", FillTypeConverter.format(fillType));
        if (fillColor != null) writer.writeAttributeUri("draw:fill-color", fillColor);
        if (secondaryFillColor != null) writer.writeAttributeUri("draw:secondary-fill-color", secondaryFillColor);
        if (gradientName != null) writer.writeAttributeUri("draw:fill-gradient-name", gradientName);
        // Only the low 32 bits are compared. For example, 0xFFFFFFFF and 0x1FFFFFFFF are both
        // treated as unset.
        if ((gradientStepCount & 0xFFFFFFFFL) != 4294967295L)
            writer.writeAttributeUri("draw:gradient-step-count", XmlConvert.toUnsignedString(gradientStepCount));
        if (hatchName != null) writer.writeAttributeUri("draw:fill-hatch-name", hatchName);
        if (hatchSolid != (byte)(-1))
            writer.writeAttributeUri("draw:fill-hatch-solid", hatchSolid == 1 ? "true" : "false");
        if (imageName != null) writer.writeAttributeUri("draw:fill-image-name", imageName);
        if (repeat != 0) writer.writeAttributeUri("style:repeat", RepeatMode.format(repeat));
        if (imageWidth != null) writer.writeAttributeUri("draw:fill-image-width", imageWidth);
        if (imageHeight != null) writer.writeAttributeUri("draw:fill-image-height", imageHeight);
        if (imageRefPointX != null) writer.writeAttributeUri("draw:fill-image-ref-point-x", imageRefPointX);
        if (imageRefPointY != null) writer.writeAttributeUri("draw:fill-image-ref-point-y", imageRefPointY);
        if (imageRefPoint != 0)
            writer.writeAttributeUri("draw:fill-image-ref-point", RefPointMapper.formatRefPoint(imageRefPoint));
        if (tileRepeatOffset != null) writer.writeAttributeUri("draw:tile-repeat-offset", tileRepeatOffset);
        if (opacity != null) writer.writeAttributeUri("draw:opacity", opacity);
        if (opacityName != null) writer.writeAttributeUri("draw:opacity-name", opacityName);
        if (fillRule != 0) writer.writeAttributeUri("svg:fill-rule", FillRule.format(fillRule));
        if (transitionType != 0)
            writer.writeAttributeUri("presentation:transition-type", UpdateMode.formatUpdateMode(transitionType));
        if (transitionStyle != 0)
            writer.writeAttributeUri("presentation:transition-style", SlideTransitions.formatTransition(transitionStyle));
        if (transitionSpeed != 0)
            writer.writeAttributeUri("presentation:transition-speed", TransitionSpeed.formatSpeed(transitionSpeed));
        if (smilType != null) writer.writeAttributeUri("smil:type", smilType);
        if (smilSubtype != null) writer.writeAttributeUri("smil:subtype", smilSubtype);
        if (smilDirection != DEFAULT_DIRECTION)
            writer.writeAttributeUri("smil:direction", PlaybackDirectionMapper.formatPlaybackDirection(smilDirection));
        if (fadeColor != null) writer.writeAttributeUri("smil:fadeColor", fadeColor);
        // A zero duration equals the default and is omitted.
        if (com.belvovio.editor.internal.dotnet.System2.TimeSpan2.notEqual(duration, DEFAULT_DURATION))
            writer.writeAttributeUri("presentation:duration", formatDuration(duration.copy()));
        if (visibility != 0)
            writer.writeAttributeUri("presentation:visibility", Visibility2.formatVisibility(visibility));
        if (backgroundSize != 0) writer.writeAttributeUri("draw:background-size", BorderType.toName(backgroundSize));
        if (backgroundObjectsVisible != (byte)(-1))
            writer.writeAttributeUri("presentation:background-objects-visible", backgroundObjectsVisible == 1 ? "true" : "false");
        if (backgroundVisible != (byte)(-1))
            writer.writeAttributeUri("presentation:background-visible", backgroundVisible == 1 ? "true" : "false");
        if (displayHeader != (byte)(-1))
            writer.writeAttributeUri("presentation:display-header", displayHeader == 1 ? "true" : "false");
        if (displayFooter != (byte)(-1))
            writer.writeAttributeUri("presentation:display-footer", displayFooter == 1 ? "true" : "false");
        if (displayPageNumber != (byte)(-1))
            writer.writeAttributeUri("presentation:display-page-number", displayPageNumber == 1 ? "true" : "false");
        if (displayDateTime != (byte)(-1))
            writer.writeAttributeUri("presentation:display-date-time", displayDateTime == 1 ? "true" : "false");
        if (sound != null) {
            // Sound is always written before the header/footer children, whatever its position
            // among them when read.
            sound.writeElement("presentation", writer, "sound");
        }

        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ((HeaderFooterElement) iterator.next()).writeElement("", writer, "");
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final int getFillType() {
        return fillType;
    }

    public final void setFillType(int value) {
        fillType = value;
    }

    public final String getFillColor() {
        return fillColor;
    }

    public final void setFillColor(String value) {
        fillColor = value;
    }

    public final String getGradientName() {
        return gradientName;
    }

    public final void setGradientName(String value) {
        gradientName = value;
    }

    public final String getImageName() {
        return imageName;
    }

    public final void setImageName(String value) {
        imageName = value;
    }

    public final int getRepeat() {
        return repeat;
    }

    public final void setRepeat(int value) {
        repeat = value;
    }

    public final String getImageWidth() {
        return imageWidth;
    }

    public final void setImageWidth(String value) {
        imageWidth = value;
    }

    public final String getImageHeight() {
        return imageHeight;
    }

    public final void setImageHeight(String value) {
        imageHeight = value;
    }

    public final String getImageRefPointX() {
        return imageRefPointX;
    }

    public final void setImageRefPointX(String value) {
        imageRefPointX = value;
    }

    public final String getImageRefPointY() {
        return imageRefPointY;
    }

    public final void setImageRefPointY(String value) {
        imageRefPointY = value;
    }

    public final int getImageRefPoint() {
        return imageRefPoint;
    }

    public final void setImageRefPoint(int value) {
        imageRefPoint = value;
    }

    public final String getOpacity() {
        return opacity;
    }

    public final void setOpacity(String value) {
        opacity = value;
    }

    public final String getOpacityName() {
        return opacityName;
    }

    public final void setOpacityName(String value) {
        opacityName = value;
    }

    public final int getVisibility() {
        return visibility;
    }

    public final void setVisibility(int value) {
        visibility = value;
    }

    public final byte getBackgroundObjectsVisible() {
        return backgroundObjectsVisible;
    }

    /**
     * -1 leaves the attribute out, 1 writes "true", and any other value writes "false".
     */
    public final void setBackgroundObjectsVisible(byte value) {
        backgroundObjectsVisible = value;
    }

    public final void setDisplayHeader(byte value) {
        displayHeader = value;
    }

    public final byte getDisplayFooter() {
        return displayFooter;
    }

    public final void setDisplayFooter(byte value) {
        displayFooter = value;
    }

    public final byte getDisplayPageNumber() {
        return displayPageNumber;
    }

    public final void setDisplayPageNumber(byte value) {
        displayPageNumber = value;
    }

    public final byte getDisplayDateTime() {
        return displayDateTime;
    }

    public final void setDisplayDateTime(byte value) {
        displayDateTime = value;
    }
}
