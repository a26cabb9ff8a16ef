/*
 * Turns the bytes at the reader's position into typed records. readRecord reads a record header,
 * asks createRecord for the object matching the header's type, links it to its parent and then
 * lets the record read its own data. createRecord mostly maps one type number to one class, but
 * some types depend on other state: the parent's class or header type (4040, 5000, 5002, 61757),
 * the text of the parent's first child (5003), or data bytes peeked ahead and then rewound (11003,
 * 61762). Types 5000, 5002 and 5003 form a chain: the container chosen for 5000 decides the node
 * chosen for a 5002 child, which in turn decides how a 5003 child of that node is read. readRecord
 * reports any RuntimeException from these steps as a PptCorruptFileException naming the record.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.PptCorruptFileException;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Has only static members. readRecord is the public entry, and createRecord is package-visible and
 * takes a header that has already been read.
 */
public class RecordReader {

    /**
     * For a 5003 record, createRecord compares the text of the parent's first child against these
     * four names and switches on the match position, 0 for the first name through 3 for the
     * fourth.
     */
    private static final NameIndex placeholderNames =
            new NameIndex("___PPT9", "___PPT10", "___PPT11", "___PPT12");

    /**
     * Reads a record with no parent and no context. Types that switch on the parent's header
     * (5000, 61757) therefore raise a NullPointerException here, which the three-argument overload
     * wraps, and context-taking constructors receive null.
     */
    public static Record readRecord(BinaryReader2 reader) {
        return readRecord(reader, null);
    }

    /**
     * Forwards the parent but passes null as context, so every record built with a context
     * argument gets null through this overload.
     */
    public static Record readRecord(BinaryReader2 reader, Record parent) {
        return readRecord(reader, null, parent);
    }

    /**
     * The steps run in a fixed order. The header read leaves the reader at the first data byte,
     * createRecord may peek there but seeks back, and readFrom then reads the data using the same
     * header. Example: a header of type 61760 yields a BoundsRecord2, which reads its 20 data
     * bytes.
     */
    public static Record readRecord(BinaryReader2 reader, RecordContext context, Record parent) {
        // The placeholder is what the message shows when the failure comes before a record exists,
        // in the header read or in createRecord: "Couldn't read [NotDefined]".
        String recordName = "NotDefined"; //in order to use it in the catch block
        try {
            // Constructing the header consumes it from the reader, so the peeking cases in
            // createRecord start at the first data byte.
            RecordHeader header = new RecordHeader(reader);

            Record record = createRecord(header, context, parent, reader);
            // Taken before readFrom, so an error while reading data names the record by its
            // toString.
            recordName = record.toString();
            record.readFrom(reader, header);

            return record;
        } catch (RuntimeException e) {
            throw new PptCorruptFileException(StringHelper.concat(new String[]{"Couldn't read [",
                    recordName, "]"}), e);
        }
    }

    /**
     * Only constructs the record and sets its parent. It reads no data except in the two peek
     * cases, which consume bytes and seek back before returning, so the reader must stand just
     * after the header. Type numbers without a case fall through to UnknownRecord instead of
     * failing.
     */
    static Record createRecord(RecordHeader header, RecordContext context, Record parent,
                               BinaryReader2 reader) {
        Record record;
        switch (header.getRecordType()) {
            case 1000:
                record = new DocumentContainer();
                break;
            case 1001:
                record = new PageSetupAtom();
                break;
            case 1002:
                record = new EmptyRecord2();
                break;
            case 1006:
                record = new ShapePropertiesRecord();
                break;
            case 1007:
                record = new HeaderRecord();
                break;
            case 1008:
                record = new DocumentContainer4();
                break;
            case 1009:
                record = new SequenceRecord();
                break;
            case 1010:
                record = new SectionNode();
                break;
            case 1011:
                // Constructors that take context get whatever readRecord received, which is null
                // through the one- and two-argument overloads.
                record = new ParagraphRecord(context);
                break;
            case 1016:
                record = new ContainerRecord();
                break;
            case 1017:
                record = new ParagraphFormatRecord();
                break;
            case 1018:
                record = new TextStyleList();
                break;
            case 1019:
                record = new SlideSizeAtom();
                break;
            case 1021:
                record = new ViewInfoAtom();
                break;
            case 1022:
                record = new FlagPairRecord();
                break;
            case 1023:
                record = new SlideListContainer2();
                break;
            case 1024:
                record = new AnimationInfoAtom();
                break;
            case 1025:
                record = new HeaderRecord2();
                break;
            case 1026:
                record = new BinaryObjectDataAtom();
                break;
            case 1030:
                record = new ThemeAtom();
                break;
            case 1031:
                record = new ThirdChildRecord();
                break;
            case 1032:
                record = new RecordType1032();
                break;
            case 1033:
                record = new ElementFinder();
                break;
            case 1034:
                record = new ValueRecord();
                break;
            case 1035:
                record = new DrawingGroupContainer();
                break;
            case 1036:
                record = new DocumentPartRecord();
                break;
            case 1037:
                record = new ColorRecord2();
                break;
            case 1038:
                record = new ThemeOverrideData();
                break;
            case 1039:
                record = new BinaryDataRecord3();
                break;
            case 1040:
                record = new PaletteContainer();
                break;
            case 1041:
                record = new EmptyContainer();
                break;
            case 1042:
                record = new LongArrayRecord();
                break;
            case 1043:
                record = new DefaultRulerList();
                break;
            case 1044:
                record = new NormalViewSetContainer();
                break;
            case 1045:
                record = new DocumentSettingsRecord();
                break;
            case 1052:
                record = new LongAtom();
                break;
            case 1053:
                record = new UnsignedIntRecord();
                break;
            case 1054:
                record = new LayoutSlideData();
                break;
            case 1055:
                record = new LongValueRecord4();
                break;
            case 1056:
                record = new ByteValueRecord();
                break;
            case 1058:
                record = new IdRefRecord();
                break;
            case 1059:
                record = new BlipStoreContainer();
                break;
            case 1060:
                record = new FlagsRecord2();
                break;
            case 1061:
                record = new SingleByteRecord();
                break;
            case 1062:
                record = new IdentifierAtom();
                break;
            case 1063:
                record = new TypedBinaryRecord();
                break;
            case 1064:
                record = new TextRunProperty();
                break;
            case 2000:
                record = new OutlineContainer();
                break;
            case 2005:
                record = new BulletListContainer();
                break;
            case 2006:
                record = new DocumentEndRecord();
                break;
            case 2020:
                record = new DrawingContainer(0);
                break;
            case 2021:
                record = new ValueRecord2();
                break;
            case 2022:
                record = new SoundProperties(0);
                break;
            case 2023:
                record = new ByteArrayRecord2();
                break;
            case 2032:
                record = new PaletteRecord();
                break;
            case 2040:
                record = new ItemListContainer();
                break;
            case 2041:
                record = new ShapeContainer4();
                break;
            case 3009:
                record = new ValueRecord3();
                break;
            case 3011:
                record = new ShapeHeaderRecord();
                break;
            case 3035:
                record = new TabStopRecord();
                break;
            case 3036:
                record = new DocumentInfoAtom();
                break;
            case 3037:
                record = new CompactByteRecord();
                break;
            case 3998:
                record = new Int32Record(context);
                break;
            case 3999:
                record = new BitDepthRecord(context);
                break;
            case 4000:
                record = new StringProperty(context);
                break;
            case 4001:
                record = new TextRunArrayRecord(context);
                break;
            case 4002:
                record = new ItemArrayRecord(context);
                break;
            case 4003:
                record = new TextMasterStyleAtom();
                break;
            case 4004:
                record = new ColorRecord();
                break;
            case 4005:
                record = new TextStyleRecord2();
                break;
            case 4006:
                record = new TextRulerRecord(context);
                break;
            case 4007:
                record = new IntPairLongRecord(context);
                break;
            case 4008:
                record = new StringRecord(context);
                break;
            case 4009:
                record = new StoreRecord();
                break;
            case 4010:
                record = new ShapeListRecord(context);
                break;
            case 4011:
                record = new DocumentAtom();
                break;
            case 4012:
                record = new SettingsRecord();
                break;
            case 4013:
                record = new ItemListRecord();
                break;
            case 4014:
                record = new ItemLookup();
                break;
            case 4015:
                record = new LongPairAtom();
                break;
            case 4016:
                record = new ClipRecord();
                break;
            case 4017:
                record = new StreamRecord();
                break;
            case 4018:
                record = new ExHyperlinkContainer();
                break;
            case 4019:
                record = new Record4019();
                break;
            case 4020:
                record = new TypedStubRecord();
                break;
            case 4021:
                record = new ObjectRecord();
                break;
            case 4022:
                record = new ExtraTextRecord();
                break;
            case 4023:
                record = new FontEntityAtom();
                break;
            case 4024:
                record = new RawDataRecord();
                break;
            case 4026:
                record = new TextRecord2();
                break;
            case 4033:
                record = new ExtendedRecordContainer();
                break;
            case 4035:
                record = new LineStyleRecord();
                break;
            case 4040:
                // Type 4040 depends on the parent's class. Under a SectionNode (built for type
                // 1010) it becomes ExternalObjectContainer, and under a ShapeContainer3 (built for
                // a 5003 record under TextElementBase at name position 0) it becomes
                // Kinsoku9Container. Under any other parent it throws.
                if (TypeHelper.isType(parent, SectionNode.class)) {
                    record = new ExternalObjectContainer();
                    break;
                }
                if (TypeHelper.isType(parent, ShapeContainer3.class)) {
                    record = new Kinsoku9Container();
                    break;
                }
                throw new Exception();
            case 4041:
                record = new RecordTypeIdList();
                break;
            case 4044:
                record = new ExternalOleEmbedContainer(0);
                break;
            case 4045:
                record = new ColorMapAtom();
                break;
            case 4046:
                record = new DocumentContainer7(0);
                break;
            case 4049:
                record = new ShapeCountRecord();
                break;
            case 4050:
                record = new IntegerValueRecord();
                break;
            case 4051:
                record = new LongValueRecord();
                break;
            case 4055:
                record = new ObjectContainer();
                break;
            case 4056:
                record = new Record4056(context);
                break;
            case 4057:
                record = new TextStyleRecord3();
                break;
            case 4058:
                record = new TextStyleAtom();
                break;
            case 4063:
                record = new PointRecord(context);
                break;
            case 4068:
                record = new ToolbarContainer();
                break;
            case 4071:
                record = new BinaryDataRecord2();
                break;
            case 4074:
                record = new ParagraphListRecord(0);
                break;
            case 4078:
                record = new SlideShapeContainer(0);
                break;
            case 4080:
                record = new EntryContainer();
                break;
            case 4081:
                record = new UserEditAtom2();
                break;
            case 4082:
                record = new ShapeContainerRecord2(context);
                break;
            case 4083:
                record = new PropertySetAtom();
                break;
            case 4085:
                record = new UserEditAtom();
                break;
            case 4086:
                record = new CurrentUserAtom();
                break;
            case 4087:
                record = new TextAlignAtom(context);
                break;
            case 4088:
                record = new FrameRecord(context);
                break;
            case 4089:
                record = new SubRecord(context);
                break;
            case 4090:
                record = new RecordWrapper(context);
                break;
            case 4091:
                record = new UInt32Record();
                break;
            case 4100:
                record = new PropertyRecord();
                break;
            case 4101:
                record = new EmbeddedObjectContainer(0);
                break;
            case 4102:
                record = new SlideListContainer(0);
                break;
            case 4103:
                record = new ObjectListRecord(0);
                break;
            case 4109:
                record = new DocumentContainer3();
                break;
            case 4110:
                record = new DocumentContainer6();
                break;
            case 4111:
                record = new ExternalWavAudioEmbeddedContainer(0);
                break;
            case 4112:
                record = new FontCollectionContainer(0);
                break;
            case 4113:
                record = new ExternalStorage();
                break;
            case 4114:
                record = new CdAudioTrackAtom();
                break;
            case 4115:
                record = new UnsignedLongIntAtom();
                break;
            case 4116:
                record = new ShapeTypeContainer();
                break;
            case 4117:
                record = new NamedStringRecord(context);
                break;
            case 4120:
                record = new LongValueRecord5();
                break;
            // Parent types 1000 and 2000 both give PptSpecialStreams; 1006, 1008, 1016 and 4041
            // give SlideExtraDataContainer; 61457 gives ExtraDataContainer; any other parent type
            // throws. A null parent raises a NullPointerException, which readRecord wraps.
            case 5000:
                // the kind of tag container depends on the record that holds it
                switch (parent.getHeader().getRecordType()) {
                    case 1000:
                        record = new PptSpecialStreams();
                        break;
                    case 1006:
                    case 1008:
                    case 1016:
                    case 4041:
                        record = new SlideExtraDataContainer();
                        break;
                    case 2000:
                        record = new PptSpecialStreams();
                        break;
                    case 61457:
                        record = new ExtraDataContainer();
                        break;
                    default:
                        throw new Exception();
                }
                break;
            case 5001:
                record = new TextPairContainer();
                break;
            case 5002:
                // Type 5002 follows the container chosen for 5000: ExtraDataContainer gives
                // PlaceholderNode, SlideExtraDataContainer gives SlidePlaceholderContainer, and
                // PptSpecialStreams gives TextElementBase. Unlike 5000 and 5003, any other parent
                // gives UnknownRecord rather than an exception.
                if (TypeHelper.isType(parent, ExtraDataContainer.class)) {
                    record = new PlaceholderNode();
                    break;
                }
                if (TypeHelper.isType(parent, SlideExtraDataContainer.class)) {
                    record = new SlidePlaceholderContainer();
                    break;
                }
                if (TypeHelper.isType(parent, PptSpecialStreams.class)) {
                    record = new TextElementBase();
                    break;
                }
                record = new UnknownRecord();
                break;
            // In each branch the parent's first child must be a TextRecord2 (the class built for
            // type 4026); otherwise the cast throws ClassCastException, which readRecord wraps.
            // Example: under TextElementBase, a first child whose text is ___PPT10 (position 1)
            // selects DocumentContainer5.
            case 5003:
                // the data record is chosen by the name in the first child of the parent tag
                if (TypeHelper.isType(parent, PlaceholderNode.class)) {
                    switch (placeholderNames.indexOf(((TextRecord2) TypeHelper.asType(parent, PlaceholderNode.class).getChildren()
                            .get_Item(0)).getText())) {
                        // Under PlaceholderNode only positions 0 to 2 have their own classes;
                        // position 3 takes the default BinaryDataRecord.
                        case 0:
                            record = new ExtendedRecordList();
                            break;
                        case 1:
                            record = new Ppt10Record();
                            break;
                        case 2:
                            record = new ExtraDataRecord();
                            break;
                        default:
                            record = new BinaryDataRecord();
                            break;
                    }
                    break;
                }
                if (TypeHelper.isType(parent, SlidePlaceholderContainer.class)) {
                    switch (placeholderNames.indexOf(((TextRecord2) TypeHelper.asType(parent, SlidePlaceholderContainer.class).getChildren()
                            .get_Item(0)).getText())) {
                        // Under SlidePlaceholderContainer, positions 0, 1 and 3 have their own
                        // classes; position 2 takes the default BinaryDataRecord.
                        case 0:
                            record = new CellCollectionNode();
                            break;
                        case 1:
                            record = new ContainerRecordWithSubs();
                            break;
                        case 3:
                            record = new FlagsRecordList();
                            break;
                        default:
                            record = new BinaryDataRecord();
                            break;
                    }
                    break;
                }
                if (TypeHelper.isType(parent, TextElementBase.class)) {
                    switch (placeholderNames.indexOf(((TextRecord2) TypeHelper.asType(parent, TextElementBase.class).getChildren()
                            .get_Item(0)).getText())) {
                        // Under TextElementBase each of the four positions has its own class.
                        // Position 0 gives ShapeContainer3, the parent that later makes a 4040
                        // child a Kinsoku9Container.
                        case 0:
                            record = new ShapeContainer3();
                            break;
                        case 1:
                            record = new DocumentContainer5();
                            break;
                        case 2:
                            record = new ListPropertiesRecord();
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
                // A 5003 record under any other parent class throws.
                throw new Exception();
            case 6000:
                record = new GenericRecord();
                break;
            case 6002:
                record = new PersistDirectoryAtom();
                break;
            case 6010:
                record = new RecordType6010();
                break;
            case 6011:
                record = new ExtendedRecordA();
                break;
            case 6013:
                record = new ShadowRecord();
                break;
            case 6014:
                record = new TextRecord();
                break;
            case 6020:
                record = new ObjectOptionsRecord();
                break;
            case 6021:
                record = new ExtendedRecord2();
                break;
            // Two 32-bit values past the header are read before the class is chosen. A second
            // value of 1 gives ShapeAnchor whatever the first value is, 2 gives LongValueRecord2,
            // and anything else, for example 0 or 7, gives TextRangeRecord.
            case 11003:
                {
                    // peek at the two type fields, then rewind to the start of the data
                    int elementType = (int) reader.readUInt32();
                    switch ((int) reader.readUInt32()) {
                        case 1:
                            switch (elementType) {
                                case 5:
                                    record = new ShapeAnchor();
                                    break;
                                default:
                                    record = new ShapeAnchor();
                                    break;
                            }
                            break;
                        case 2:
                            record = new LongValueRecord2();
                            break;
                        default:
                            record = new TextRangeRecord();
                            break;
                    }
                    // Seeking back 8 bytes undoes the two peeked reads, so readFrom sees the data
                    // from its first byte; without this the record would start reading 8 bytes
                    // late.
                    reader.getBaseStream().seek(-8L, 1);
                    break;
                }
            case 11008:
                record = new UnsignedDwordRecord();
                break;
            case 11009:
                record = new SlideNumberAtom();
                break;
            case 11010:
                record = new BinaryTagContainer();
                break;
            case 11011:
                record = new ObjectIdRecord();
                break;
            case 11012:
                record = new GroupShapeContainer();
                break;
            case 11013:
                record = new LongPairRecord2();
                break;
            case 11014:
                record = new OleLinkRecord();
                break;
            case 11015:
                record = new UnsignedIntRecord2();
                break;
            case 11016:
                record = new ExtendedRecordHolder();
                break;
            case 11017:
                record = new ExternalObjectRef();
                break;
            case 11018:
                record = new ColumnRecord();
                break;
            case 11019:
                record = new ParagraphStyleRecord();
                break;
            case 11021:
                record = new LongValueAtom();
                break;
            case 12000:
                record = new CommentContainer();
                break;
            case 12001:
                record = new ColorRecord4();
                break;
            case 12004:
                record = new RecordContainer();
                break;
            case 12005:
                record = new IntPairAtom();
                break;
            case 12006:
                record = new RecordType12006();
                break;
            case 12007:
                record = new ExtendedRecord();
                break;
            case 12010:
                record = new MarkerRecord();
                break;
            case 12012:
                record = new CharacterRecord();
                break;
            case 12017:
                record = new RecordType12017();
                break;
            case 12052:
                record = new StorageRecord();
                break;
            case 13000:
                record = new EmptyRecord();
                break;
            case 14000:
                record = new SpecialStubRecord();
                break;
            case 14001:
                record = new FontRecord();
                break;
            case 14002:
                record = new EscherTextRecord();
                break;
            case 14003:
                record = new TextStyleRecord();
                break;
            case 14100:
                record = new ListContainer();
                break;
            case 61440:
                record = new DggContainer();
                break;
            case 61441:
                record = new PolyRecord();
                break;
            case 61442:
                record = new TextStyleContainer();
                break;
            case 61443:
                record = new ShapeGroupContainer();
                break;
            case 61444:
                record = new EscherContainer();
                break;
            case 61445:
                record = new ListNode();
                break;
            case 61446:
                record = new ObjectListRecord2();
                break;
            case 61447:
                // 61447 equals 0xf007, the type BlipStoreEntry passes to its own constructor, so
                // entries that are read and entries built in code carry the same type.
                record = new BlipStoreEntry();
                break;
            case 61448:
                record = new TimeRangeAtom();
                break;
            case 61449:
                record = new RectangleRecord2();
                break;
            case 61450:
                record = new EscherShapeRecord();
                break;
            case 61451:
                record = new PictureEffectRecord();
                break;
            case 61453:
                record = new TextRunHolder();
                break;
            case 61455:
                record = new ChildAnchor();
                break;
            case 61456:
                record = new RectangleRecord3();
                break;
            case 61457:
                record = new MainContainer();
                break;
            case 61458:
                record = new SixValueRecord();
                break;
            case 61460:
                record = new LongPairRecord();
                break;
            case 61463:
                record = new TimestampRecord();
                break;
            case 61466:
                record = new ExtendedShapeRecord();
                break;
            case 61467:
                record = new PersistRecord();
                break;
            case 61468:
                record = new EmfBlipPlaceholder();
                break;
            // Two type numbers share one class here.
            case 61469:
            case 61482:
                record = new EscherPictureRecord();
                break;
            case 61470:
                record = new HeaderRecord3();
                break;
            case 61471:
                record = new PptFixedRecord();
                break;
            case 61481:
                record = new BorderRecord();
                break;
            case 61720:
                record = new ColorStubRecord();
                break;
            case 61722:
                record = new ExtendedRecordB();
                break;
            case 61725:
                record = new MruColorsRecord();
                break;
            case 61726:
                record = new RectangleRecord();
                break;
            case 61729:
                record = new ThemeRecord();
                break;
            case 61730:
                record = new IntArrayRecord();
                break;
            case 61733:
                record = new ShapeGroupRecord();
                break;
            case 61735:
                record = new FrameHeaderRecord();
                break;
            case 61736:
                record = new ColorSchemeRecord();
                break;
            case 61737:
                record = new UnsignedPairAtom();
                break;
            case 61738:
                record = new SlideChildRecords();
                break;
            case 61739:
                record = new PersistentSlideContainer();
                break;
            case 61740:
                record = new ShapeGroup();
                break;
            case 61741:
                record = new DocumentStyleGroup();
                break;
            case 61742:
                record = new ShapeContainerRecord();
                break;
            case 61743:
                record = new ClientChildContainer();
                break;
            case 61744:
                record = new ShapeContainer2();
                break;
            case 61745:
                record = new SlideRecordContainer();
                break;
            case 61746:
                record = new TimeAnimateAtom();
                break;
            case 61747:
                record = new TripleValueAtom();
                break;
            case 61748:
                record = new AnchorRecord();
                break;
            case 61749:
                record = new LayoutRecord();
                break;
            case 61750:
                record = new FlagsLongRecord();
                break;
            case 61751:
                record = new TransformRecord();
                break;
            case 61752:
                record = new FloatRectRecord();
                break;
            case 61753:
                record = new BoundsRecord();
                break;
            case 61754:
                record = new FlaggedCountRecord();
                break;
            case 61755:
                record = new ParagraphMetadataAtom();
                break;
            case 61756:
                record = new PictureHolder();
                break;
            // Type 61757 depends on the parent's header type. 61738 (SlideChildRecords) gives
            // StyleTextPropContainer, 61764 (SlideContainer2) and 61765 (TableCellPropertyGroup)
            // give RecordCollection2, and every other parent type gives ExtendedDataRecord. A null
            // parent raises a NullPointerException, which readRecord wraps.
            case 61757:
                switch (parent.getHeader().getRecordType()) {
                    case 61738:
                        record = new StyleTextPropContainer();
                        break;
                    case 61764:
                    case 61765:
                        record = new RecordCollection2();
                        break;
                    default:
                        record = new ExtendedDataRecord();
                        break;
                }
                break;
            case 61758:
                record = new ShapeContainer();
                break;
            case 61759:
                record = new ShapeGroupList();
                break;
            // BoundsRecord2's constructor sets this same type, 61760, on its header.
            case 61760:
                record = new BoundsRecord2();
                break;
            case 61761:
                record = new TimestampAtom();
                break;
            // The mask reads the peeked byte as unsigned. Values 0 to 3 pick BooleanAtom,
            // IntegerRecord, FloatValueRecord or UnicodeString; any other value throws
            // NotImplementedException. Its message formats the signed Byte, so a byte 0xC8 is
            // reported as -56.
            case 61762:
                {
                    // peek at the variant type byte, then rewind to the start of the data
                    byte variantType = reader.readByte();
                    switch (variantType & 0xff) {
                        case 0:
                            record = new BooleanAtom();
                            break;
                        case 1:
                            record = new IntegerRecord();
                            break;
                        case 2:
                            record = new FloatValueRecord();
                            break;
                        case 3:
                            record = new UnicodeString();
                            break;
                        default:
                            throw new NotImplementedException(StringHelper.format("Unknown TimeVariant type: {0}",
                                    new Object[]{Byte.valueOf(variantType)}));
                    }
                    // Reached only when a class was chosen; it steps back over the one peeked byte
                    // so readFrom starts at that byte again.
                    reader.getBaseStream().seek(-1L, 1);
                    break;
                }
            case 61763:
                record = new ZoomAtom();
                break;
            case 61764:
                record = new SlideContainer2();
                break;
            case 61765:
                record = new TableCellPropertyGroup();
                break;
            default:
                // Any type number without a case, such as 1003, becomes UnknownRecord, so
                // unrecognised records do not stop the read.
                record = new UnknownRecord();
                break;
        }

        // Runs for every created record before readRecord calls readFrom, so the parent link is
        // already in place while the record reads its data. When no parent was passed, the link is
        // set to null.
        record.setParent(parent);
        return record;
    }

}
