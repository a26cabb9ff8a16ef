/*
 * Converts shapes between the binary slide record model and in-memory Shape objects, in both
 * directions. On reading, prepareShape gets or creates the Shape for the current
 * ShapeRecordReader. It then fills in, in order, the id, alternative text, name, hidden state,
 * hyperlinks, animation entry, custom tags, raw formatting records, bounds and locks. On writing,
 * exportShape and exportControl fill an EscherContainer and its numbered option list from a shape:
 * frame flags, fill, line, effects, rotation, name, alternative text, anchor, OLE or media
 * references, hyperlinks and tags. Later addOrUpdate calls replace earlier entries with the same
 * key, so the order of the export steps decides which value is finally written. toUnicodeBytes and
 * fromUnicodeBytes are the string encoding shared by both directions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.collections.LruCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.ppt.records.ByteDataRecord;
import com.belvovio.editor.internal.ppt.records.ChildAnchor;
import com.belvovio.editor.internal.c.a.s.internal.escher.ClientAnchor;
import com.belvovio.editor.internal.c.a.s.internal.escher.DiagramFlagsRecord;
import com.belvovio.editor.internal.ppt.records.ElementFinder;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.EscherOptionsFlags;
import com.belvovio.editor.internal.ppt.records.EscherShapeRecord;
import com.belvovio.editor.internal.c.a.s.internal.escher.EscherTextRecord;
import com.belvovio.editor.internal.ppt.records.ExtraDataContainer;
import com.belvovio.editor.internal.ppt.records.FlagsRecord;
import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.c.a.s.internal.escher.LongValueRecord;
import com.belvovio.editor.internal.ppt.records.MainContainer;
import com.belvovio.editor.internal.ppt.records.NamedValue;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.PropertySetAtom;
import com.belvovio.editor.internal.ppt.records.RawRecord;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ShapeBooleanOptions;
import com.belvovio.editor.internal.c.a.s.internal.escher.ShapeFlags;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.ppt.records.ShapeOptionsFlags;
import com.belvovio.editor.internal.ppt.records.ShapeOptionsRecord;
import com.belvovio.editor.internal.ppt.records.ShapeRecordBase;
import com.belvovio.editor.internal.c.a.s.internal.escher.TagEntry;
import com.belvovio.editor.internal.c.a.s.internal.escher.TextRecord;
import com.belvovio.editor.internal.c.a.s.internal.escher.ValueRecord;
import com.belvovio.editor.internal.ppt.records.WrappedLongRecord;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderCacheEntry;
import com.belvovio.editor.internal.c.a.s.internal.rendering.RenderCacheKey;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayWrapper;
import com.belvovio.editor.internal.dotnet.System2.BufferCopy;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ShapeConverter {
    /**
     * Builds or updates the Shape for the record that parser currently holds. Every later helper
     * fetches the shape through resolveSlideComponent and casts it, so the component must be
     * registered before they run. Alternative text is reset to an empty string first, so a shape
     * without an alt-text record ends up with none. The id taken from the parser is only
     * provisional, because applyHyperlinksAndTags replaces it when the shape carries an
     * AS_UNIQUEID tag.
     */
    static void prepareShape(ShapeRecordReader parser) {
        ShapeComponentHolder shapeData = parser.getHandler();
        final Shape shape;
        // An already registered component is reused; otherwise a new shape is created in the shape
        // collection and registered, so the later resolveSlideComponent calls return it.
        if (shapeData.resolveSlideComponent() != null) {
            shape = (Shape) shapeData.resolveSlideComponent();
        } else {
            shape = shapeData.getShapes().createShape();
            shapeData.setComponent(shape);
        }
        shape.dz(parser.getShapeId());
        shape.setAlternativeText("");
        applyMetadata(parser);
        applyHyperlinksAndTags(parser);
        // The container's records are handed to the c9() state; exportShape and exportShapeName
        // later read that same state back through getStoredEffects.
        copyProps(shape.c9(), parser.getShapeContainer());
        buildShapeGeometry(parser);
        ShapeLockConverter.applyLockToShape(parser);
    }

    /**
     * Reads three optional entries from the container's effect record: 897 as alternative text,
     * 896 as the name and 959 as the hidden flag. Each entry is applied only when it is present
     * and of the expected record type, so a missing or differently typed entry leaves the shape
     * unchanged. Without an effect record the method returns at once.
     */
    private static void applyMetadata(ShapeRecordReader parser) {
        ShapeRecordBase swShape = parser.getShapeContainer();
        if (swShape.getEffectRecord() == null) {
            return;
        }

        Shape shape = (Shape) parser.getHandler().resolveSlideComponent();
        ByteDataRecord altTextRecord = TypeHelper.asType(swShape.getEffectRecord().getEffectList().get(897), ByteDataRecord.class);
        if (altTextRecord != null) {
            applyAltText(shape, altTextRecord);
        }

        ByteDataRecord nameRecord = TypeHelper.asType(swShape.getEffectRecord().getEffectList().get(896), ByteDataRecord.class);
        if (nameRecord != null) {
            applyName(shape, nameRecord);
        }

        ShapeOption shapeOption = TypeHelper.asType(swShape.getEffectRecord().getEffectList().get(959), ShapeOption.class);
        if (shapeOption != null) {
            // Only the bit with value 2 decides visibility: a value of 3 hides the shape, a value
            // of 1 leaves it visible. The surrounding 0xFFFFFFFF masks do not change the result.
            shape.setHidden((shapeOption.getValue() & 0xFFFFFFFFL & 2L & 0xFFFFFFFFL) != 0L);
        }
    }

    private static void applyAltText(Shape shape, ByteDataRecord atd) {
        // Unlike the name, the decoded alternative text is passed through removeInvalidChars
        // before it is stored.
        shape.setAlternativeText(MiscUtils.removeInvalidChars(fromUnicodeBytes(atd.getData())));
    }

    private static void applyName(Shape shape, ByteDataRecord namerd) {
        // fromUnicodeBytes returns null for null or empty data, and in that case the shape keeps
        // its current name.
        String parsedName = fromUnicodeBytes(namerd.getData());
        if (parsedName != null) {
            shape.setName(parsedName);
        }

    }

    /**
     * Applies interactive settings from the client data container and returns early when there is
     * none. The second 4082 child supplies the mouse-over hyperlink and the first supplies the
     * click hyperlink.
     */
    static void applyHyperlinksAndTags(ShapeRecordReader parser) {
        MainContainer clientData = parser.getShapeContainer().getClientData();
        if (clientData == null) {
            return;
        }

        Shape shape = (Shape) parser.getHandler().resolveSlideComponent();
        if (clientData.getChildRecord4082Second() != null) {
            PropertySetAtom propertySetAtom = clientData.getChildRecord4082Second().getInteractiveAtom();
            if (propertySetAtom != null) {
                shape.setHyperlinkMouseOver(HyperlinkConverter.toHyperlink(propertySetAtom, parser.getHandler()));
            }

        }

        if (clientData.getChildRecord4082First() != null) {
            PropertySetAtom propertySetAtom = clientData.getChildRecord4082First().getInteractiveAtom();
            if (propertySetAtom != null) {
                shape.setHyperlinkClick(HyperlinkConverter.toHyperlink(propertySetAtom, parser.getHandler()));
            }

        }

        // The animation is registered on the slide only for shapes outside a group, and only when
        // the low byte of the flags is non-zero. For example, flags 0x100 give a low byte of 0, so
        // that shape is skipped.
        if (clientData.getChildRecord4116() != null && !shape.isGrouped()) {
            if ((clientData.getChildRecord4116().getAnimationInfo().getFlags() & 0xFF) != 0) {
                parser.getSlide().wm().addItem(shape, clientData.getChildRecord4116());
            }

        }

        // After the tags are copied, an AS_UNIQUEID tag is promoted to the shape id and removed,
        // so it does not stay as an ordinary custom tag. exportCustomTags writes it back when the
        // writer settings ask for unique ids.
        CustomDataTags.setTags(shape.getCustomData(), clientData.getOptionsCache());

        if (shape.getCustomData().getTags().contains("AS_UNIQUEID")) {
            shape.dz(shape.getCustomData().getTags().get_Item("AS_UNIQUEID"));
            shape.getCustomData().getTags().remove("AS_UNIQUEID");
        }

    }

    /**
     * Passes the container's shape, effect, text and extra-effect records to the line, fill, text
     * and shadow setters. Client data is copied only when present, because copyClientDataProps
     * throws on null.
     */
    protected static void copyProps(ShapeFormatState props, ShapeRecordBase shapeContainer) {
        props.setLineFormat(shapeContainer.getShapeRecord());
        props.setFillFormat(shapeContainer.getEffectRecord());
        props.setTextFormat(shapeContainer.getTextRecord());
        props.setShadowFormat(shapeContainer.getExtraEffectRecord());
        if (shapeContainer.getClientData() != null) {
            copyClientDataProps(props, shapeContainer.getClientData());
        }

    }

    /**
     * Hands client-data records to addUnsupported so they stay with the shape, and throws
     * ArgumentNullException for a null argument. The animation info also supplies the z-order and
     * flag bits. The second 4082 child is added whole, but only the details of the first are kept.
     */
    private static void copyClientDataProps(ShapeFormatState props, MainContainer clientData) {
        if (props == null) {
            throw new ArgumentNullException("unsupportedProps");
        }

        if (clientData == null) {
            throw new ArgumentNullException("clientData");
        }

        props.addUnsupported(clientData.getPlaceholderRecord());
        props.addUnsupported(clientData.getObjectReference());
        props.addUnsupported(clientData.getChildRecord4082Second());
        props.addUnsupported(clientData.getRecolorInfo());
        props.addUnsupported(clientData.getShapeFlagsRecord());
        props.addUnsupported(clientData.getExtendedFlagsRecord());
        props.addUnsupported(clientData.getControlRecord());
        if (clientData.getChildRecord4116() != null) {
            props.addUnsupported(clientData.getChildRecord4116().getAnimationInfo().getReference());
            props.setZOrder(clientData.getChildRecord4116().getAnimationInfo().getOrder());
            props.setFlags(clientData.getChildRecord4116().getAnimationInfo().getFlagBits());
        }

        if (clientData.getChildRecord4082First() != null) {
            props.addUnsupported(clientData.getChildRecord4082First().getDetails());
        }

        // The primary and secondary tag lists are optional independently of each other, and each
        // is added only when present.
        if (clientData.getOptionsCache() != null) {
            if (clientData.getOptionsCache().getPrimaryTags() != null) {
                props.addUnsupported(clientData.getOptionsCache().getPrimaryTags().getContent());
            }

            if (clientData.getOptionsCache().getSecondaryTags() != null) {
                props.addUnsupported(clientData.getOptionsCache().getSecondaryTags().getContent());
            }

        }

    }

    /**
     * Reads the position, size and rotation into the shape, and returns early when there is no
     * container. The placeholder update runs before the bounds are read.
     */
    private static void buildShapeGeometry(ShapeRecordReader parser) {
        ShapeRecordBase shapeContainer = parser.getShapeContainer();
        if (shapeContainer == null) {
            return;
        }

        PlaceholderHelper.updatePlaceholder(parser);
        Shape shape = (Shape) parser.getHandler().resolveSlideComponent();
        PointD origin = new PointD();
        PointD size = new PointD();
        SpacingValue rotation = new SpacingValue();
        // The single-element arrays act as out parameters. readBounds may store new instances in
        // them, so the results are copied back into the locals and then passed on as further
        // copies.
        PointD[] originRef = new PointD[]{origin};
        PointD[] sizeRef = new PointD[]{size};
        SpacingValue[] rotationRef = new SpacingValue[]{rotation};
        ShapeBoundsReader.readBounds(shapeContainer, originRef, sizeRef, rotationRef);
        originRef[0].copyTo(origin);
        sizeRef[0].copyTo(size);
        rotationRef[0].copyTo(rotation);
        shape.w9(origin.copy(), size.copy(), rotation.copy());
    }

    /**
     * Returns null for a null or empty string, so callers must test the input themselves. The
     * terminator bytes are zero because Java zero-fills a new array and only the first
     * converted.length bytes are overwritten.
     */
    static byte[] toUnicodeBytes(String str) {
        if (StringHelper.isNullOrEmpty(str)) {
            return null;
        } else {
            byte[] converted = TextEncodings.getUnicode().getBytes(StringHelper.toCharArray(str));
            // two extra zero bytes terminate the string
            byte[] result = new byte[converted.length + 2];
            BufferCopy.copyBytes(ArrayWrapper.wrap(converted), 0, ArrayWrapper.wrap(result), 0, converted.length);
            return result;
        }
    }

    /**
     * Returns null for null or empty input, and also when decoding yields no characters. Exactly
     * one trailing zero character is dropped, so a string written by toUnicodeBytes comes back
     * without its terminator, while a second trailing zero would remain.
     */
    static String fromUnicodeBytes(byte[] bytes) {
        if (bytes != null && bytes.length != 0) {
            TextEncoding encoding = new TextEncoding();
            char[] converted = encoding.getChars(bytes);
            if (converted != null && converted.length > 0) {
                return converted[converted.length - 1] == 0 ? StringHelper.create(converted, 0, converted.length - 1) : StringHelper.create(converted);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Writes an ActiveX control into the adapter's container. setFrameOptions marks it as an OLE
     * shape, not a connector and without a child anchor. Shape type 201 is set and flagged as
     * present, and option 127 gets the same value exportShape writes. The substitute picture,
     * stored effects, client anchor and control data follow, and finishShape comes last.
     */
    static void exportControl(ControlAdapter adapter) {
        Control control = adapter.findMainEffect();
        PresentationSlideWriter slideWriter = adapter.getContext().getSlideWriter();
        EscherContainer container = adapter.getShapeContainer();
        setFrameOptions(container, control.getFrame(), true, false, false);
        EscherShapeRecord optRecord = container.getShapeRecord();
        optRecord.setShapeType(201);
        optRecord.setHasShapeType(true);
        PictureEffectRecord clientRecord = adapter.getEffectRecord();
        clientRecord.getEffectList().addOrUpdate(new ShapeOption(127, 262144L));
        ShapeOptionsRecord shapeOptions;
        if (control.getSubstitutePictureFormat() != null) {
            PictureFillFormatter.writePictureFill((PictureFillFormat) control.getSubstitutePictureFormat(), clientRecord, slideWriter);
            // When writing the picture fill left no 319 entry, a default ShapeOptionsRecord is
            // added; an existing entry is kept.
            if (clientRecord.getEffectList().get(319) == null) {
                shapeOptions = new ShapeOptionsRecord();
                clientRecord.getEffectList().addOrUpdate(shapeOptions);
            }
        }

        if (control.ky().getStoredEffects() != null) {
            copyShapeEffects(clientRecord, control.ky().getStoredEffects());
        }

        IShapeFrame frame = control.getFrame();
        // The rotation is fixed at 0, so setFrameWithRotation never swaps width and height for a
        // control. The flips come from the frame's values equal to 1.
        SpacingValue rotateFlip = new SpacingValue();
        rotateFlip.spacing = 0.0F;
        rotateFlip.visible = frame.getFlipH() == 1;
        rotateFlip.enabled = frame.getFlipV() == 1;
        setFrameWithRotation(container, frame, rotateFlip);
        // The record is attached to the client data before its value is computed from the control
        // and the adapter.
        ValueRecord controlRecord = new ValueRecord();
        container.getClientData().addObjectReference(controlRecord);
        controlRecord.setValue(OleShapeSerializer.writeActiveXControl(control, adapter));
        adapter.finishShape();
    }

    /**
     * Writes one shape into its container. useAnchors is true for nested shapes, which later
     * selects a child anchor instead of a client anchor. Fill, line, effects and rotation are
     * written before the stored effects are merged. For the keys that copyShapeEffects only adds
     * when absent, values written here win over stored ones.
     */
    static void exportShape(AnimatedShapeElement element) {
        PresentationSlideWriter slideWriter = element.getContext().getSlideWriter();
        Shape shape = element.getShape();
        EscherContainer shapeContainer = element.getTimelineNode();
        OleObjectFrame oleFrame = TypeHelper.asType(shape, OleObjectFrame.class);
        setFrameOptions(shapeContainer, shape.getFrame(), oleFrame != null, TypeHelper.isInstance(shape, IConnector.class), !element.isTopLevel());
        ShapeRecordWriter.writeShapeHeader(element);
        PictureEffectRecord clientRecord = element.getEffectRecord();
        clientRecord.getEffectList().addOrUpdate(new ShapeOption(127, 262144L));
        IntArrayRecord clientTextBox = element.getExtraEffectRecord();
        boolean isSmartArt = TypeHelper.isInstance(shape, SmartArt.class);
        // SmartArt is marked with a DiagramFlagsRecord in the extra effect record's store.
        if (isSmartArt) {
            DiagramFlagsRecord flag4 = new DiagramFlagsRecord();
            flag4.setValue(true);
            clientTextBox.getRecordStore().addOrUpdate(flag4);
        }

        ShapeLockConverter.applyShapeLocks(element);
        ShapeRecordWriter.writeShapeProperties(element);
        // A hidden shape gets a fresh boolean options entry with enabled and hidden set. Because
        // this runs after writeShapeProperties, it replaces any entry with the same key written
        // there.
        if (shape.getHidden()) {
            ShapeBooleanOptions opt2 = new ShapeBooleanOptions();
            clientRecord.getEffectList().addOrUpdate(opt2);
            opt2.setEnabled(true);
            opt2.setHidden(true);
        }

        // SmartArt is rendered to SVG, added to the presentation's images and bound to option 260.
        // Every other shape goes through exportPicture, which writes nothing for shapes that are
        // neither picture nor OLE frames.
        if (isSmartArt) {
            ShapeOption vectorOpt = new ShapeOption(260, true, 0L);
            clientRecord.getEffectList().addOrUpdate(vectorOpt);
            String svg = renderShapeSvg(shape);
            SvgImage image = new SvgImage(svg);
            slideWriter.bindImage(vectorOpt, shape.getPresentation().getImages().addImage(image));
        } else {
            exportPicture(element);
        }

        // The effective fill data replaces the shape's own fill when the shape has a style or its
        // fill type is -1. In that case a new FillFormat is built from the effective data, so the
        // shape's own fill object is not changed.
        boolean hasStyle = TypeHelper.isInstance(shape, GeometryShape.class) && ((GeometryShape) shape).getShapeStyle() != null;
        FillFormat fillFormat;
        IFillFormatEffectiveData fillFormatExcData = shape.p6();
        if (fillFormatExcData != null && (hasStyle || shape.getFillFormat().getFillType() == -1)) {
            fillFormat = new FillFormat(shape);
            ((FillFormat) fillFormat).w9(fillFormatExcData);
        } else {
            fillFormat = (FillFormat) shape.getFillFormat();
        }

        FillFormatSerializer.writeFill(fillFormat, element);
        LineFormat lineFormat;
        ILineFormatEffectiveData lineFormatExcData = shape.x6();
        // The same rule is applied to the line, testing the fill type of the line's own fill.
        if (lineFormatExcData != null && (hasStyle || shape.getLineFormat().getFillFormat().getFillType() == -1)) {
            lineFormat = new LineFormat(shape);
            lineFormat.w9(lineFormatExcData);
        } else {
            lineFormat = (LineFormat) shape.getLineFormat();
        }

        GeometryShape geomShape = TypeHelper.asType(shape, GeometryShape.class);
        // Non-geometry shapes pass -1 as the shape type to writeLineFormat.
        byte shapeType = geomShape != null ? AngleConverter.getNormalizedFlag(geomShape.getShapeType()) : -1;
        if (lineFormat != null) {
            LineFormatMapper.writeLineFormat(lineFormat, shapeContainer, shapeType, slideWriter);
        }

        EffectFormatConverter.applyFormatEffects(element);
        EffectFormatConverter.applyStyleEffects(element);
        ThreeDFormatSerializer.write3DFormat(shape.getThreeDFormat(), clientRecord, clientTextBox, slideWriter);
        // A rotation option is written only when the rotation's magnitude exceeds 1e-6. The angle
        // is negated when the horizontal and vertical alignment values differ, and a negative
        // result is moved into 0 to 360. For example, a rotation of 30 with values 1 and 0 becomes
        // -30, then 330, and 330 % 360 shifted left by 16 gives 21626880. The adjusted angle also
        // feeds rotateFlip.spacing, so it decides whether the anchor is swapped.
        float angle = shape.P_().getRotation();
        if (MathHelper.abs(shape.P_().getRotation()) > 1.0E-6D) {
            if (shape.P_().getHorizontalAlignment() != shape.P_().getVerticalAlignment()) {
                angle = -angle;
            }
            if (angle < 0.0F) {
                angle += 360.0F;
            }
            // whole degrees stored as 16.16 fixed point
            ShapeOption rotationOption = new ShapeOption(4, false,
                    ((TypeHelper.toUnsignedLong(Float.valueOf(angle), 13) & 0xFFFFFFFFL) % 360L & 0xFFFFFFFFL) << 16 & 0xFFFFFFFFL);
            clientRecord.getEffectList().addOrUpdate(rotationOption);
        }

        // The stored effects are merged after the fill, line, effect and rotation writes.
        // copyShapeEffects replaces some keys unconditionally and adds others only when they are
        // still absent.
        PictureEffectRecord excClientRecord = shape.c9().getStoredEffects();
        if (excClientRecord != null) {
            copyShapeEffects(clientRecord, excClientRecord);
        }

        exportShapeName(element);
        exportAltText(element);
        // Nested shapes get a child anchor built from their position and the size returned by
        // ya(). Top-level shapes get a client anchor built from their frame. Both helpers set the
        // flips from the alignment values, overriding the flips that setFrameOptions set earlier.
        ElementLayoutData align = shape.P_();
        SpacingValue rotateFlip = new SpacingValue();
        rotateFlip.spacing = angle;
        rotateFlip.visible = align.getHorizontalAlignment() == 1;
        rotateFlip.enabled = align.getVerticalAlignment() == 1;
        if (!element.isTopLevel()) {
            PointD offset = align.getPosition().copy();
            PointD size = shape.ya().copy();
            setRotatedFrame(shapeContainer, offset, size, rotateFlip.copy());
        } else {
            setFrameWithRotation(shapeContainer, shape.getFrame(), rotateFlip.copy());
        }

        MainContainer clientDataContainer = element.getClientData();
        // OLE object data is written into a ValueRecord attached to the client data.
        if (oleFrame != null) {
            ValueRecord oleRecord = new ValueRecord();
            clientDataContainer.addObjectReference(oleRecord);
            oleRecord.setValue(OleShapeSerializer.writeOleObjectFrame(oleFrame, element));
        }

        if (TypeHelper.isInstance(shape, VideoFrame.class)) {
            ElementFinder eleFinder = slideWriter.getPresentationWriter().getDocumentContainer().getExternalObjects().getElementFinder();
            VideoFrameLinker.linkVideoFrame(TypeHelper.asType(shape, VideoFrame.class), eleFinder, element);
            ValueRecord videoRecord = new ValueRecord();
            // The video reference is the index of the last element-finder entry, counted after
            // linkVideoFrame has run. An empty finder would give (0 - 1) masked to 32 bits, that
            // is 4294967295.
            videoRecord.setValue((eleFinder.getEntries().getCount() & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL);
            clientDataContainer.addObjectReference(videoRecord);
        }

        if (TypeHelper.isInstance(shape, AudioFrame.class)) {
            ElementFinder eleFinder = slideWriter.getPresentationWriter().getDocumentContainer().getExternalObjects().getElementFinder();
            AudioFrameSerializer.writeAudioRecord(TypeHelper.asType(shape, AudioFrame.class), eleFinder, element);
        }

        // Timing is written next, then the click hyperlink (flag true) and the mouse-over
        // hyperlink (flag false), and custom tags last.
        AnimationWriter.writeEffectTiming(element);
        if (shape.getHyperlinkClick() != null) {
            HyperlinkConverter.addActionToFrame((Hyperlink) shape.getHyperlinkClick(), true, element);
        }

        if (shape.getHyperlinkMouseOver() != null) {
            HyperlinkConverter.addActionToFrame((Hyperlink) shape.getHyperlinkMouseOver(), false, element);
        }

        exportCustomTags(element);
    }

    /**
     * Prefers the parent shape and returns when there is no shape at all. A non-empty name is
     * encoded into a raw 896 entry. Otherwise the stored 959 entry is reused, but only if it is a
     * RawRecord. Whenever an entry was written, a 959 ShapeBooleanOptions is looked up or created
     * and enabled.
     */
    static void exportShapeName(AnimatedShapeElement element) {
        Shape shape = element.getParentShape();
        if (shape == null) {
            shape = element.getShape();
        }

        if (shape == null) {
            return;
        }

        PictureEffectRecord excClientRecord = shape.c9().getStoredEffects();
        RawRecord rawRec2 = null;
        if (!StringHelper.isNullOrEmpty(shape.getName())) {
            byte[] bt = toUnicodeBytes(shape.getName());
            rawRec2 = new RawRecord(896, bt);
        } else if (excClientRecord != null) {
            rawRec2 = (RawRecord) TypeHelper.asType(excClientRecord.getEffectList().get(959), RawRecord.class);
        }

        if (rawRec2 != null) {
            PictureEffectRecord clientRecord = element.getEffectRecord();
            clientRecord.getEffectList().addOrUpdate(rawRec2);
            ShapeBooleanOptions opt2 = TypeHelper.asType(clientRecord.getEffectList().get(959), ShapeBooleanOptions.class);
            if (opt2 == null) {
                opt2 = new ShapeBooleanOptions();
                clientRecord.getEffectList().addOrUpdate(opt2);
            }

            opt2.setEnabled(true);
        }

    }

    /**
     * Alternative text is written under key 897, the key applyMetadata reads, and only when it is
     * non-empty. Like the name, it is taken from the parent shape when there is one.
     */
    static void exportAltText(AnimatedShapeElement element) {
        Shape shape = element.getParentShape();
        if (shape == null) {
            shape = element.getShape();
        }

        if (shape == null) {
            return;
        }

        if (!StringHelper.isNullOrEmpty(shape.getAlternativeText())) {
            byte[] bt = toUnicodeBytes(shape.getAlternativeText());
            ByteDataRecord rawRec2 = new ByteDataRecord(897, bt);
            PictureEffectRecord clientRecord = element.getEffectRecord();
            clientRecord.getEffectList().addOrUpdate(rawRec2);
        }

    }

    /**
     * Picks the picture fill to write. A PictureFrame uses its picture format. An OleObjectFrame
     * uses its ky field, or wm() when it is shown as an icon and its image is present. Any other
     * shape, or a null format, writes nothing. The slide writer comes from the parent element's
     * context.
     */
    static void exportPicture(AnimatedShapeElement element) {
        Object frame;
        PictureFillFormat picFormat = null;
        frame = TypeHelper.asType(element.getShape(), PictureFrame.class);
        if (frame == null) {
            frame = TypeHelper.asType(element.getShape(), OleObjectFrame.class);
            if (frame == null) {
                return;
            }

            picFormat = ((OleObjectFrame) frame).ky;
            PPImage image = (PPImage) picFormat.getPicture().getImage();
            if (((OleObjectFrame) frame).isObjectIcon() && image != null) {
                picFormat = ((OleObjectFrame) frame).wm();
            }
        } else {
            picFormat = (PictureFillFormat) ((PictureFrame) frame).getPictureFormat();
        }

        if (picFormat == null) {
            return;
        }

        PictureEffectRecord clientRecord = element.getEffectRecord();
        PresentationSlideWriter slideWriter = element.getParentElement().getContext().getSlideWriter();
        PictureFillFormatter.writePictureFill(picFormat, clientRecord, slideWriter);
        // When writing the picture fill left no 319 entry, a default ShapeOptionsRecord is added,
        // as in exportControl.
        if (clientRecord.getEffectList().get(319) == null) {
            ShapeOptionsRecord shapeOptions = new ShapeOptionsRecord();
            clientRecord.getEffectList().addOrUpdate(shapeOptions);
        }

    }

    /**
     * The render bounds are the shape's own position and size.
     */
    static String renderShapeSvg(Shape shape) {
        RectangleF shapeRect = new RectangleF(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
        return renderShapeSvgBounds(shape, shapeRect);
    }

    /**
     * Draws the shape into an SVG context sized to the bounds, using 72 for each resolution
     * argument. The negative translation moves the shape's top-left corner to the canvas origin.
     * For bounds (100, 50, 200, 80), the canvas is 200 by 80 and drawing is shifted by (-100,
     * -50). The finally blocks dispose the drawing context before the stream is read, then the
     * reader, then the stream; an exception propagates after these disposals.
     */
    static String renderShapeSvgBounds(Shape shape, RectangleF bounds) {
        String svgData = "";
        MemoryStream svgStr = new MemoryStream();

        try {
            SvgDrawingContext drawContext = new SvgDrawingContext(TypeHelper.toInt(bounds.getWidth(), 13), TypeHelper.toInt(bounds.getHeight(), 13), 72.0F, 72.0F, 72.0F, new SVGOptions(), null);

            try {
                drawContext.translate(-bounds.getX(), -bounds.getY());
                RenderingContext renderContext = new RenderingContext(shape.getSlide(), new LruCache<>(RenderCacheKey.class, RenderCacheEntry.class), new RenderSettings());
                shape.w1().render(drawContext, renderContext, InterruptionToken.getNone());
                drawContext.save(svgStr, true);
            } finally {
                if (drawContext != null) {
                    drawContext.dispose();
                }

            }

            // Rewinds to position 0 so readToEnd reads the whole SVG document, whatever position
            // save left behind.
            svgStr.setPosition(0L);
            LineReader strReader = new LineReader(svgStr);

            try {
                svgData = strReader.readToEnd();
            } finally {
                if (strReader != null) {
                    strReader.dispose();
                }

            }
        } finally {
            if (svgStr != null) {
                svgStr.dispose();
            }

        }

        return svgData;
    }

    /**
     * Copies selected entries from origin into target and throws when origin is null. Keys 255,
     * 197, 192, 191 and 133 replace whatever target already holds. Keys 447, 385 and 511 are added
     * only when target lacks them, so values the exporter wrote earlier are kept.
     */
    private static void copyShapeEffects(PictureEffectRecord target, PictureEffectRecord origin) {
        if (origin == null) {
            throw new ArgumentNullException("source");
        }

        RecordCollection source = origin.getEffectList();
        FlagsRecord fixedFlags = TypeHelper.asType(source.get(255), FlagsRecord.class);
        if (fixedFlags != null) {
            target.getEffectList().addOrUpdate(fixedFlags);
        }

        EscherTextRecord escherTextRecord = TypeHelper.asType(source.get(197), EscherTextRecord.class);
        if (escherTextRecord != null) {
            target.getEffectList().addOrUpdate(escherTextRecord);
        }

        NamedValue namedValue = TypeHelper.asType(source.get(192), NamedValue.class);
        if (namedValue != null) {
            target.getEffectList().addOrUpdate(namedValue);
        }

        ShapeOptionsFlags shapeOptionsFlags = TypeHelper.asType(source.get(447), ShapeOptionsFlags.class);
        if (!target.getEffectList().containsKey(447) && shapeOptionsFlags != null) {
            target.getEffectList().addOrUpdate(shapeOptionsFlags);
        }

        WrappedLongRecord wrappedLongRecord = TypeHelper.asType(source.get(385), WrappedLongRecord.class);
        if (!target.getEffectList().containsKey(385) && wrappedLongRecord != null) {
            target.getEffectList().addOrUpdate(wrappedLongRecord);
        }

        ShapeFlags shapeFlags = TypeHelper.asType(source.get(511), ShapeFlags.class);
        if (!target.getEffectList().containsKey(511) && shapeFlags != null) {
            target.getEffectList().addOrUpdate(shapeFlags);
            // Bit 19 is set on the 511 flags entry as read back from the target after it is added.
            TypeHelper.asType(target.getEffectList().get(511), ShapeFlags.class).setBit19(true);
        }

        EscherOptionsFlags escherOptionsFlags = TypeHelper.asType(source.get(191), EscherOptionsFlags.class);
        if (escherOptionsFlags != null) {
            target.getEffectList().addOrUpdate(escherOptionsFlags);
        }

        LongValueRecord longValueRecord = TypeHelper.asType(source.get(133), LongValueRecord.class);
        if (longValueRecord != null) {
            target.getEffectList().addOrUpdate(longValueRecord);
        }

    }

    /**
     * Builds a child anchor, scaling points by 12700 and rounding. Near 90 or 270 degrees, width
     * and height are swapped and the corner moves so the centre stays in place. For origin (10,
     * 20), size (100, 40) and a rotation of 90, this gives a corner of (508000, -127000) and a
     * size of 508000 by 1270000. Both the old and new boxes are centred at (60, 40) before
     * scaling.
     */
    private static void setRotatedFrame(EscherContainer shapeContainer, PointD origin, PointD size, SpacingValue rotation) {
        double tlx;
        double tly;
        double wid;
        double hei;
        // near 90 or 270 degrees the anchor is stored with width and height swapped around the centre
        if (rotation.spacing >= 45.0F && rotation.spacing < 135.0F || rotation.spacing >= 225.0F && rotation.spacing < 315.0F) {
            tlx = (origin.x - (size.y - size.x) / 2.0D) * 12700.0D;
            tly = (origin.y - (size.x - size.y) / 2.0D) * 12700.0D;
            wid = size.y * 12700.0D;
            hei = size.x * 12700.0D;
            shapeContainer.getShapeRecord().setFlipH(rotation.visible);
            shapeContainer.getShapeRecord().setFlipV(rotation.enabled);
        } else {
            tlx = origin.x * 12700.0D;
            tly = origin.y * 12700.0D;
            wid = size.x * 12700.0D;
            hei = size.y * 12700.0D;
            // The flips are set the same way in both branches, taken from the visible and enabled
            // fields.
            shapeContainer.getShapeRecord().setFlipH(rotation.visible);
            shapeContainer.getShapeRecord().setFlipV(rotation.enabled);
        }

        ChildAnchor chAnchor = new ChildAnchor();
        chAnchor.setBounds(new Rectangle(TypeHelper.toInt(MathHelper.round(tlx), 14), TypeHelper.toInt(MathHelper.round(tly), 14), TypeHelper.toInt(MathHelper.round(wid), 14), TypeHelper.toInt(MathHelper.round(hei), 14)));
        shapeContainer.setChildAnchor(chAnchor);
    }

    /**
     * Builds a client anchor from the frame in the same way as setRotatedFrame, but scales by 8.
     * For x 0, y 0, width 200, height 100 and a rotation of 90, this gives a corner of (400, -400)
     * and a size of 800 by 1600.
     */
    private static void setFrameWithRotation(EscherContainer shapeContainer, IShapeFrame frame, SpacingValue rotation) {
        float x = frame.getX();
        float y = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();
        double tlyx;
        double tlxy;
        double wid;
        double hei;
        // near 90 or 270 degrees the anchor is stored with width and height swapped around the centre
        if (rotation.spacing >= 45.0F && rotation.spacing < 135.0F || rotation.spacing >= 225.0F && rotation.spacing < 315.0F) {
            tlyx = (x - (height - width) / 2.0F) * 8.0F;
            tlxy = (y - (width - height) / 2.0F) * 8.0F;
            wid = height * 8.0F;
            hei = width * 8.0F;
            shapeContainer.getShapeRecord().setFlipH(rotation.visible);
            shapeContainer.getShapeRecord().setFlipV(rotation.enabled);
        } else {
            tlyx = x * 8.0F;
            tlxy = y * 8.0F;
            wid = width * 8.0F;
            hei = height * 8.0F;
            shapeContainer.getShapeRecord().setFlipH(rotation.visible);
            shapeContainer.getShapeRecord().setFlipV(rotation.enabled);
        }

        ClientAnchor clientAnchor = new ClientAnchor();
        clientAnchor.setBounds(new Rectangle(TypeHelper.toInt(MathHelper.round(tlyx), 14), TypeHelper.toInt(MathHelper.round(tlxy), 14), TypeHelper.toInt(MathHelper.round(wid), 14), TypeHelper.toInt(MathHelper.round(hei), 14)));
        shapeContainer.setClientAnchor(clientAnchor);
    }

    /**
     * Resets the shape record flags before any other export step. The child flag follows
     * useAnchors, and the flips are true only for frame values equal to 1. The flips are later
     * overwritten by setRotatedFrame or setFrameWithRotation.
     */
    static void setFrameOptions(EscherContainer shapeContainer, IShapeFrame frame, boolean hasOleFrame, boolean isConnector, boolean useAnchors) {
        EscherShapeRecord opt = shapeContainer.getShapeRecord();
        opt.setGroup(false);
        opt.setChild(useAnchors);
        opt.setPatriarch(false);
        opt.setDeleted(false);
        opt.setOleShape(hasOleFrame);
        opt.setFlipH(frame.getFlipH() == 1);
        opt.setFlipV(frame.getFlipV() == 1);
        opt.setConnector(isConnector);
        opt.setHaveAnchor(true);
    }

    /**
     * Returns early when the settings request no unique ids and the shape has no tags. Otherwise
     * the unique id is written first under the AS_UNIQUEID key, as an invariant-culture string.
     * Each tag follows as a key TextRecord marked 0 and a value TextRecord marked 1. The container
     * is attached only when it holds at least one entry.
     */
    private static void exportCustomTags(AnimatedShapeElement element) {
        PresentationSlideWriter sw = element.getParentElement().getContext().getSlideWriter();
        MainContainer clientData = element.getClientData();
        Shape shape = element.getShape();
        if (!sw.getSettings().shouldWriteUniqueIds() && shape.getCustomData().getTags().size() == 0) {
            return;
        }

        ExtraDataContainer container = new ExtraDataContainer();
        if (sw.getSettings().shouldWriteUniqueIds()) {
            TagEntry entry = new TagEntry();
            container.getItems().addItem(entry);
            TextRecord keyRecord = new TextRecord("AS_UNIQUEID", (short) 0);
            entry.getItems().addItem(keyRecord);
            TextRecord valueRecord = new TextRecord(InvariantConverter.convertToString(shape.getUniqueId(), BindingContext.getInvariantCulture()), (short) 1);
            entry.getItems().addItem(valueRecord);
        }

        String[] namesOfTags = shape.getCustomData().getTags().getNamesOfTags();

        for (int i = 0; i < namesOfTags.length; ++i) {
            TagEntry entry = new TagEntry();
            container.getItems().addItem(entry);
            TextRecord keyRecord = new TextRecord(namesOfTags[i], (short) 0);
            entry.getItems().addItem(keyRecord);
            TextRecord valueRecord = new TextRecord(shape.getCustomData().getTags().get_Item(namesOfTags[i]), (short) 1);
            entry.getItems().addItem(valueRecord);
        }

        if (container.getItems().size() > 0) {
            clientData.setTagsContainer(container);
        }

    }
}
