package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.PptCorruptFileException;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Builds record objects from a stream. It reads a header, picks the class for its type, and lets
 * that class read its own data. Some types choose their class by the parent record, by a name in
 * the parent's first child, or by the first bytes of their data.
 */
public class RecordReader {

    /**
     * indexOf gives 0 to 3 in this order. Any other result falls to the default branches under
     * type 5003.
     */
    private static final NameIndex placeholderNames =
            new NameIndex("___PPT9", "___PPT10", "___PPT11", "___PPT12");

    /**
     * Reads with no parent and no context. Types whose class depends on the parent's type code
     * (5000 and 61757) need a non-null parent, so they cannot be read this way.
     */
    public static Record readRecord(BinaryReader2 reader) {
        return readRecord(reader, null);
    }

    /**
     * Same as the three-argument form with a null context, so records built with a context receive
     * null.
     */
    public static Record readRecord(BinaryReader2 reader, Record parent) {
        return readRecord(reader, null, parent);
    }

    /**
     * The reader must sit at a record header. On return it has passed the header and whatever
     * readFrom consumed. A RuntimeException from the header, the class choice or the data read is
     * rethrown as PptCorruptFileException carrying the record's toString. When the failure happens
     * before a record exists, the name stays "NotDefined".
     */
    public static Record readRecord(BinaryReader2 reader, RecordContext context, Record parent) {
        String recordName = "NotDefined"; //in order to use it in the catch block
        try {
            RecordHeader header = new RecordHeader(reader);

            Record record = createRecord(header, context, parent, reader);
            // Taken before readFrom, so a failure while reading data still names the record.
            recordName = record.toString();
            record.readFrom(reader, header);

            return record;
        } catch (RuntimeException e) {
            throw new PptCorruptFileException(StringHelper.concat(new String[]{"Couldn't read [",
                    recordName, "]"}), e);
        }
    }

    /**
     * Picks the class for a header's type; the reader is just past that header. Types 11003 and
     * 61762 read their first data bytes and then seek back, so the stream must support seeking.
     * The parent is attached before returning, so it is already set when readFrom runs.
     */
    static Record createRecord(RecordHeader header, RecordContext context, Record parent,
                               BinaryReader2 reader) {
        Record record;
        // Type codes are matched in decimal; for example, 61447 is 0xF007 as used by
        // BlipStoreEntry.
        switch (header.getRecordType()) {
            case 1000:
                record = new DocumentContainer();
                break;
            case 1001:
                record = new DocumentAtom();
                break;
            case 1002:
                record = new EndDocumentAtom();
                break;
            case 1006:
                record = new SlideContainer();
                break;
            case 1007:
                record = new SlideAtom();
                break;
            case 1008:
                record = new NotesContainer();
                break;
            case 1009:
                record = new NotesAtom();
                break;
            case 1010:
                record = new EnvironmentContainer();
                break;
            case 1011:
                // Records built with context get the one passed to readRecord, which is null when
                // the shorter overloads were used.
                record = new SlidePersistAtom(context);
                break;
            case 1016:
                record = new MainMasterContainer();
                break;
            case 1017:
                record = new SlideShowSlideInfoAtom();
                break;
            case 1018:
                record = new SlideViewInfoContainer();
                break;
            case 1019:
                record = new GuideAtom();
                break;
            case 1021:
                record = new ViewInfoAtom();
                break;
            case 1022:
                record = new SlideViewInfoAtom();
                break;
            case 1023:
                record = new VbaInfoContainer();
                break;
            case 1024:
                record = new VbaInfoAtom();
                break;
            case 1025:
                record = new SlideShowDocInfoAtom();
                break;
            case 1026:
                record = new SummaryContainer();
                break;
            case 1030:
                record = new DocRoutingSlipAtom();
                break;
            case 1031:
                record = new OutlineViewInfoContainer();
                break;
            case 1032:
                record = new SorterViewInfoContainer();
                break;
            case 1033:
                record = new ExternalObjectListContainer();
                break;
            case 1034:
                record = new ExternalObjectListAtom();
                break;
            case 1035:
                record = new DrawingGroupContainer();
                break;
            case 1036:
                record = new DrawingContainer();
                break;
            case 1037:
                record = new GridSpacingAtom();
                break;
            case 1038:
                record = new RoundTripThemeAtom();
                break;
            case 1039:
                record = new RoundTripColorMappingAtom();
                break;
            case 1040:
                record = new NamedShowsContainer();
                break;
            case 1041:
                record = new NamedShowContainer();
                break;
            case 1042:
                record = new NamedShowSlidesAtom();
                break;
            case 1043:
                record = new NotesTextViewInfoContainer();
                break;
            case 1044:
                record = new NormalViewSetInfoContainer();
                break;
            case 1045:
                record = new NormalViewSetInfoAtom();
                break;
            case 1052:
                record = new RoundTripOriginalMainMasterIdAtom();
                break;
            case 1053:
                record = new RoundTripCompositeMasterIdAtom();
                break;
            case 1054:
                record = new RoundTripContentMasterInfoAtom();
                break;
            case 1055:
                record = new RoundTripShapeIdAtom();
                break;
            case 1056:
                record = new RoundTripHFPlaceholderAtom();
                break;
            case 1058:
                record = new RoundTripContentMasterIdAtom();
                break;
            case 1059:
                record = new RoundTripOArtTextStylesAtom();
                break;
            case 1060:
                record = new RoundTripHeaderFooterDefaultsAtom();
                break;
            case 1061:
                record = new RoundTripDocFlagsAtom();
                break;
            case 1062:
                record = new RoundTripShapeCheckSumAtom();
                break;
            case 1063:
                record = new RoundTripNotesMasterTextStylesAtom();
                break;
            case 1064:
                record = new RoundTripCustomTableStylesAtom();
                break;
            case 2000:
                record = new ListContainer();
                break;
            case 2005:
                record = new FontCollectionContainer();
                break;
            case 2006:
                record = new FontCollection10Container();
                break;
            case 2020:
                record = new SoundCollectionContainer(0);
                break;
            case 2021:
                record = new SoundCollectionAtom();
                break;
            case 2022:
                record = new SoundContainer(0);
                break;
            case 2023:
                record = new SoundDataBlob();
                break;
            case 2032:
                record = new ColorSchemeAtom();
                break;
            case 2040:
                record = new BlipCollection9Container();
                break;
            case 2041:
                record = new BlipEntity9Atom();
                break;
            case 3009:
                record = new ExternalObjectRefAtom();
                break;
            case 3011:
                record = new PlaceholderAtom();
                break;
            case 3035:
                record = new ShapeAtom();
                break;
            case 3036:
                record = new ShapeFlags10Atom();
                break;
            case 3037:
                record = new RoundTripNewPlaceholderIdAtom();
                break;
            case 3998:
                record = new OutlineTextRefAtom(context);
                break;
            case 3999:
                record = new TextHeaderAtom(context);
                break;
            case 4000:
                record = new TextCharsAtom(context);
                break;
            case 4001:
                record = new StyleTextPropAtom(context);
                break;
            case 4002:
                record = new MasterTextPropAtom(context);
                break;
            case 4003:
                record = new TextMasterStyleAtom();
                break;
            case 4004:
                record = new TextCharFormatExceptionAtom();
                break;
            case 4005:
                record = new TextParagraphFormatExceptionAtom();
                break;
            case 4006:
                record = new TextRulerAtom(context);
                break;
            case 4007:
                record = new TextBookmarkAtom(context);
                break;
            case 4008:
                record = new TextBytesAtom(context);
                break;
            case 4009:
                record = new TextSpecialInfoDefaultAtom();
                break;
            case 4010:
                record = new TextSpecialInfoAtom(context);
                break;
            case 4011:
                record = new DefaultRulerAtom();
                break;
            case 4012:
                record = new StyleTextProp9Atom();
                break;
            case 4013:
                record = new TextMasterStyle9Atom();
                break;
            case 4014:
                record = new OutlineTextProps9Container();
                break;
            case 4015:
                record = new OutlineTextPropsHeader9Atom();
                break;
            case 4016:
                record = new TextDefaults9Atom();
                break;
            case 4017:
                record = new StyleTextProp10Atom();
                break;
            case 4018:
                record = new TextMasterStyle10Atom();
                break;
            case 4019:
                record = new OutlineTextProps10Container();
                break;
            case 4020:
                record = new TextDefaults10Atom();
                break;
            case 4021:
                record = new OutlineTextProps11Container();
                break;
            case 4022:
                record = new StyleTextProp11Atom();
                break;
            case 4023:
                record = new FontEntityAtom();
                break;
            case 4024:
                record = new FontEmbedDataBlob();
                break;
            case 4026:
                record = new TextRecord2();
                break;
            case 4033:
                record = new MetafileBlob();
                break;
            case 4035:
                record = new ExternalOleObjectAtom();
                break;
            case 4040:
                // One code serves two classes, told apart by the parent's class. Under any other
                // parent this throws.
                if (TypeHelper.isType(parent, EnvironmentContainer.class)) {
                    record = new KinsokuContainer();
                    break;
                }
                if (TypeHelper.isType(parent, CellCollectionNode.class)) {
                    record = new Kinsoku9Container();
                    break;
                }
                throw new Exception();
            case 4041:
                record = new HandoutContainer();
                break;
            case 4044:
                record = new ExternalOleEmbedContainer(0);
                break;
            case 4045:
                record = new ExternalOleEmbedAtom();
                break;
            case 4046:
                record = new ExternalOleLinkContainer(0);
                break;
            case 4049:
                record = new ExternalOleLinkAtom();
                break;
            case 4050:
                record = new KinsokuAtom();
                break;
            case 4051:
                record = new ExternalHyperlinkAtom();
                break;
            case 4055:
                record = new ExternalHyperlinkContainer();
                break;
            case 4056:
                record = new SlideNumberMetaCharAtom(context);
                break;
            case 4057:
                record = new HeadersFootersContainer();
                break;
            case 4058:
                record = new HeadersFootersAtom();
                break;
            case 4063:
                record = new TextInteractiveInfoAtom(context);
                break;
            case 4068:
                record = new ExternalHyperlink9Container();
                break;
            case 4071:
                record = new RecolorInfoAtom();
                break;
            case 4074:
                record = new QuickTimeMovieContainer(0);
                break;
            case 4078:
                record = new ExternalOleControlContainer(0);
                break;
            case 4080:
                record = new SlideListWithTextContainer();
                break;
            case 4081:
                record = new AnimationInfoAtom();
                break;
            case 4082:
                record = new InteractiveInfoContainer(context);
                break;
            case 4083:
                record = new InteractiveInfoAtom();
                break;
            case 4085:
                record = new UserEditAtom();
                break;
            case 4086:
                record = new CurrentUserAtom();
                break;
            case 4087:
                record = new DateTimeMetaCharAtom(context);
                break;
            case 4088:
                record = new GenericDateMetaCharAtom(context);
                break;
            case 4089:
                record = new HeaderMetaCharAtom(context);
                break;
            case 4090:
                record = new FooterMetaCharAtom(context);
                break;
            case 4091:
                record = new ExternalOleControlAtom();
                break;
            case 4100:
                record = new ExternalMediaAtom();
                break;
            case 4101:
                record = new ExternalVideoContainer(0);
                break;
            case 4102:
                record = new ExternalAviMovieContainer(0);
                break;
            case 4103:
                record = new ExternalMciMovieContainer(0);
                break;
            case 4109:
                record = new ExternalMidiAudioContainer();
                break;
            case 4110:
                record = new ExternalCdAudioContainer();
                break;
            case 4111:
                record = new ExternalWavAudioEmbeddedContainer(0);
                break;
            case 4112:
                record = new ExternalWavAudioLinkContainer(0);
                break;
            case 4113:
                record = new ExternalOleObjectStorage();
                break;
            case 4114:
                record = new ExternalCdAudioAtom();
                break;
            case 4115:
                record = new ExternalWavAudioEmbeddedAtom();
                break;
            case 4116:
                record = new AnimationInfoContainer();
                break;
            case 4117:
                record = new RtfDateTimeMetaCharAtom(context);
                break;
            case 4120:
                record = new ExternalHyperlinkFlagsAtom();
                break;
            case 5000:
                // the kind of tag container depends on the record that holds it
                switch (parent.getRecordType()) {
                    case 1000:
                        record = new DocumentProgTagsContainer();
                        break;
                    case 1006:
                    case 1008:
                    case 1016:
                    case 4041:
                        record = new SlideProgTagsContainer();
                        break;
                    case 2000:
                        record = new DocumentProgTagsContainer();
                        break;
                    case 61457:
                        record = new ShapeProgTagsContainer();
                        break;
                    default:
                        throw new Exception();
                }
                break;
            case 5001:
                record = new ProgStringTagContainer();
                break;
            case 5002:
                // Chosen by the parent's class, tested in this order. A parent matching none of
                // them gives UnknownRecord rather than an error.
                if (TypeHelper.isType(parent, ShapeProgTagsContainer.class)) {
                    record = new PlaceholderNode();
                    break;
                }
                if (TypeHelper.isType(parent, SlideProgTagsContainer.class)) {
                    record = new DataRecord();
                    break;
                }
                if (TypeHelper.isType(parent, DocumentProgTagsContainer.class)) {
                    record = new RecordType5002Ext();
                    break;
                }
                record = new UnknownRecord();
                break;
            case 5003:
                // the data record is chosen by the name in the first child of the parent tag
                if (TypeHelper.isType(parent, PlaceholderNode.class)) {
                    // The parent's first child must already be read and be a TextRecord2, since
                    // its text picks the class. Here names 0 to 2 have classes; the fourth name
                    // and unknown names give BinaryDataRecord.
                    switch (placeholderNames.indexOf(((TextRecord2) TypeHelper.asType(parent, PlaceholderNode.class).getChildren()
                            .get_Item(0)).getText())) {
                        case 0:
                            record = new RecordType5003A();
                            break;
                        case 1:
                            record = new ExtendedRecordList();
                            break;
                        case 2:
                            record = new RecordType5003C();
                            break;
                        default:
                            record = new BinaryDataRecord();
                            break;
                    }
                    break;
                }
                if (TypeHelper.isType(parent, DataRecord.class)) {
                    // Under a DataRecord, index 2 has no case, so the third name also gives
                    // BinaryDataRecord.
                    switch (placeholderNames.indexOf(((TextRecord2) TypeHelper.asType(parent, DataRecord.class).getChildren()
                            .get_Item(0)).getText())) {
                        case 0:
                            record = new ShapeContainer3();
                            break;
                        case 1:
                            record = new DocumentContainer5();
                            break;
                        case 3:
                            record = new ObjectRefRecord();
                            break;
                        default:
                            record = new BinaryDataRecord();
                            break;
                    }
                    break;
                }
                if (TypeHelper.isType(parent, RecordType5002Ext.class)) {
                    // Under RecordType5002Ext, each of the four names has its own class.
                    switch (placeholderNames.indexOf(((TextRecord2) TypeHelper.asType(parent, RecordType5002Ext.class).getChildren()
                            .get_Item(0)).getText())) {
                        case 0:
                            record = new CellCollectionNode();
                            break;
                        case 1:
                            record = new ContainerRecordWithSubs();
                            break;
                        case 2:
                            record = new DocumentPpt11Extension();
                            break;
                        case 3:
                            record = new RecordType5003D();
                            break;
                        default:
                            record = new BinaryDataRecord();
                            break;
                    }
                    break;
                }
                // A 5003 record under any other parent throws.
                throw new Exception();
            case 6000:
                record = new PrintOptionsAtom();
                break;
            case 6002:
                record = new PersistDirectoryAtom();
                break;
            case 6010:
                record = new PresentationAdvisorFlags9Atom();
                break;
            case 6011:
                record = new HtmlDocInfo9Atom();
                break;
            case 6013:
                record = new HtmlPublishInfo9Container();
                break;
            case 6014:
                record = new BroadcastDocInfo9Container();
                break;
            case 6020:
                record = new EnvelopeFlags9Atom();
                break;
            case 6021:
                record = new EnvelopeData9Atom();
                break;
            case 11003:
                {
                    // peek at the two type fields, then rewind to the start of the data
                    int elementType = (int) reader.readUInt32();
                    switch ((int) reader.readUInt32()) {
                        case 1:
                            switch (elementType) {
                                case 5:
                                    record = new VisualShapeChartElementAtom();
                                    break;
                                default:
                                    record = new VisualShapeAtom();
                                    break;
                            }
                            break;
                        case 2:
                            record = new VisualSoundAtom();
                            break;
                        default:
                            record = new VisualElementAtom();
                            break;
                    }
                    // Steps back over the 8 bytes just read, so readFrom parses the data from its
                    // first byte.
                    reader.getBaseStream().seek(-8L, 1);
                    break;
                }
            case 11008:
                record = new HashCodeAtom();
                break;
            case 11009:
                record = new VisualPageAtom();
                break;
            case 11010:
                record = new BuildListContainer();
                break;
            case 11011:
                record = new BuildAtom();
                break;
            case 11012:
                record = new ChartBuildContainer();
                break;
            case 11013:
                record = new ChartBuildAtom();
                break;
            case 11014:
                record = new DiagramBuildContainer();
                break;
            case 11015:
                record = new DiagramBuildAtom();
                break;
            case 11016:
                record = new ParaBuildContainer();
                break;
            case 11017:
                record = new ParaBuildAtom();
                break;
            case 11018:
                record = new LevelInfoAtom();
                break;
            case 11019:
                record = new RoundTripAnimationAtom();
                break;
            case 11021:
                record = new RoundTripAnimationHashAtom();
                break;
            case 12000:
                record = new Comment10Container();
                break;
            case 12001:
                record = new Comment10Atom();
                break;
            case 12004:
                record = new CommentIndex10Container();
                break;
            case 12005:
                record = new CommentIndex10Atom();
                break;
            case 12006:
                record = new LinkedShape10Atom();
                break;
            case 12007:
                record = new LinkedSlide10Atom();
                break;
            case 12010:
                record = new SlideFlags10Atom();
                break;
            case 12012:
                record = new DiffTree10Container();
                break;
            case 12017:
                record = new SlideListTable10Container();
                break;
            case 12052:
                record = new CryptSession10Container();
                break;
            case 13000:
                record = new FontEmbedFlags10Atom();
                break;
            case 14000:
                record = new FilterPrivacyFlags10Atom();
                break;
            case 14001:
                record = new DocToolbarStates10Atom();
                break;
            case 14002:
                record = new PhotoAlbumInfo10Atom();
                break;
            case 14003:
                record = new SmartTagStore11Container();
                break;
            case 14100:
                record = new RoundTripSlideSyncInfo12Container();
                break;
            case 61440:
                record = new OfficeArtDggContainer();
                break;
            case 61441:
                record = new OfficeArtBStoreContainer();
                break;
            case 61442:
                record = new OfficeArtDgContainer();
                break;
            case 61443:
                record = new OfficeArtSpgrContainer();
                break;
            case 61444:
                record = new OfficeArtSpContainer();
                break;
            case 61445:
                record = new OfficeArtSolverContainer();
                break;
            case 61446:
                record = new OfficeArtFDGGBlock();
                break;
            case 61447:
                record = new BlipStoreEntry();
                break;
            case 61448:
                record = new OfficeArtFDG();
                break;
            case 61449:
                record = new OfficeArtFSPGR();
                break;
            case 61450:
                record = new OfficeArtFSP();
                break;
            case 61451:
                record = new OfficeArtFOPT();
                break;
            case 61453:
                record = new OfficeArtClientTextbox();
                break;
            case 61455:
                record = new OfficeArtChildAnchor();
                break;
            case 61456:
                record = new OfficeArtClientAnchor();
                break;
            case 61457:
                record = new OfficeArtClientData();
                break;
            case 61458:
                record = new OfficeArtFConnectorRule();
                break;
            case 61460:
                record = new OfficeArtFArcRule();
                break;
            case 61463:
                record = new OfficeArtFCalloutRule();
                break;
            case 61466:
                record = new OfficeArtBlipEmf();
                break;
            case 61467:
                record = new OfficeArtBlipWmf();
                break;
            case 61468:
                record = new OfficeArtBlipPict();
                break;
            case 61469:
            // Two type codes share the JPEG class.
            case 61482:
                record = new OfficeArtBlipJpeg();
                break;
            case 61470:
                record = new OfficeArtBlipPng();
                break;
            case 61471:
                record = new OfficeArtBlipDib();
                break;
            case 61481:
                record = new OfficeArtBlipTiff();
                break;
            case 61720:
                record = new OfficeArtFRITContainer();
                break;
            case 61722:
                record = new OfficeArtColorMruContainer();
                break;
            case 61725:
                record = new OfficeArtFPSPL();
                break;
            case 61726:
                record = new OfficeArtSplitMenuColorContainer();
                break;
            case 61729:
                record = new OfficeArtSecondaryFOPT();
                break;
            case 61730:
                record = new OfficeArtTertiaryFOPT();
                break;
            case 61733:
                record = new TimeConditionContainer();
                break;
            case 61735:
                record = new TimeNodeAtom();
                break;
            case 61736:
                record = new TimeConditionAtom();
                break;
            case 61737:
                record = new TimeModifierAtom();
                break;
            case 61738:
                record = new TimeBehaviorContainer();
                break;
            case 61739:
                record = new TimeAnimateBehaviorContainer();
                break;
            case 61740:
                record = new TimeColorBehaviorContainer();
                break;
            case 61741:
                record = new TimeEffectBehaviorContainer();
                break;
            case 61742:
                record = new TimeMotionBehaviorContainer();
                break;
            case 61743:
                record = new TimeRotationBehaviorContainer();
                break;
            case 61744:
                record = new TimeScaleBehaviorContainer();
                break;
            case 61745:
                record = new TimeSetBehaviorContainer();
                break;
            case 61746:
                record = new TimeCommandBehaviorContainer();
                break;
            case 61747:
                record = new TimeBehaviorAtom();
                break;
            case 61748:
                record = new TimeAnimateBehaviorAtom();
                break;
            case 61749:
                record = new TimeColorBehaviorAtom();
                break;
            case 61750:
                record = new TimeEffectBehaviorAtom();
                break;
            case 61751:
                record = new TimeMotionBehaviorAtom();
                break;
            case 61752:
                record = new TimeRotationBehaviorAtom();
                break;
            case 61753:
                record = new TimeScaleBehaviorAtom();
                break;
            case 61754:
                record = new TimeSetBehaviorAtom();
                break;
            case 61755:
                record = new TimeCommandBehaviorAtom();
                break;
            case 61756:
                record = new ClientVisualElementContainer();
                break;
            case 61757:
                // Needs a non-null parent. A behavior container, or an extended time node or
                // sub-effect container, gets its own list class. Every other parent gets the
                // general list.
                switch (parent.getRecordType()) {
                    case 61738:
                        record = new TimeBehaviorPropertyList();
                        break;
                    case 61764:
                    case 61765:
                        record = new TimeNodePropertyList();
                        break;
                    default:
                        record = new TimePropertyList();
                        break;
                }
                break;
            case 61758:
                record = new TimeVariantList();
                break;
            case 61759:
                record = new TimeAnimationValueList();
                break;
            case 61760:
                record = new BoundsRecord2();
                break;
            case 61761:
                record = new TimeSequenceDataAtom();
                break;
            case 61762:
                {
                    // peek at the variant type byte, then rewind to the start of the data
                    byte variantType = reader.readByte();
                    // Masked so bytes above 127 are compared as unsigned values. The exception
                    // message still shows the signed byte; for example, 0xFF prints as -1.
                    switch (variantType & 0xff) {
                        case 0:
                            record = new TimeVariantBool();
                            break;
                        case 1:
                            record = new TimeVariantInt();
                            break;
                        case 2:
                            record = new TimeVariantFloat();
                            break;
                        case 3:
                            record = new TimeVariantString();
                            break;
                        default:
                            // Thrown before the seek back, leaving the stream one byte into the
                            // data.
                            throw new NotImplementedException(StringHelper.format("Unknown TimeVariant type: {0}",
                                    new Object[]{Byte.valueOf(variantType)}));
                    }
                    reader.getBaseStream().seek(-1L, 1);
                    break;
                }
            case 61763:
                record = new TimeAnimationValueAtom();
                break;
            case 61764:
                record = new ExtTimeNodeContainer();
                break;
            case 61765:
                record = new SubEffectContainer();
                break;
            default:
                // Unlisted types are not an error; they become UnknownRecord.
                record = new UnknownRecord();
                break;
        }

        // Set here, before readRecord calls readFrom, so the record can reach its parent while
        // reading its data.
        record.setParent(parent);
        return record;
    }

}
