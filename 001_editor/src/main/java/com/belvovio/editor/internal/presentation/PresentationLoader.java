package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.exceptions.BadImageFormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OperationCanceledException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CfbException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.imaging.util.BytesProvider;
import com.belvovio.editor.internal.c.a.s.internal.common.HyperlinkEntry;
import com.belvovio.editor.internal.c.a.s.internal.common.HyperlinkList;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.internal.common.PropertySetStream;
import com.belvovio.editor.internal.imaging.util.VariantValue;
import com.belvovio.editor.internal.opentype.ByteArrayStream;
import com.belvovio.editor.internal.opentype.FontInfo2;
import com.belvovio.editor.internal.opentype.FontOperationException;
import com.belvovio.editor.internal.opentype.FontProgram;
import com.belvovio.editor.internal.opentype.TtfFont;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.markup.elements.DigitalSignature2;
import com.belvovio.editor.internal.markup.elements.HeaderFooterVisibility;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.opc.contenttypes.PackageException2;
import com.belvovio.editor.internal.opc.contenttypes.PackagePartCollection;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.ppt.records.BlipStoreEntry;
import com.belvovio.editor.internal.c.a.s.internal.ppt.CommentAuthorRecord;
import com.belvovio.editor.internal.ppt.records.DocumentContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.DocumentInfoContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.DrawingClusterEntry;
import com.belvovio.editor.internal.c.a.s.internal.ppt.DrawingGroupAtom;
import com.belvovio.editor.internal.c.a.s.internal.ppt.DrawingRecord;
import com.belvovio.editor.internal.c.a.s.internal.ppt.EmbeddedFontRecord;
import com.belvovio.editor.internal.ppt.records.EmfBlipPlaceholder;
import com.belvovio.editor.internal.c.a.s.internal.ppt.ExHyperlinkContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.ExObjListContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.FontCollectionRecord;
import com.belvovio.editor.internal.c.a.s.internal.ppt.FontEntityAtom;
import com.belvovio.editor.internal.c.a.s.internal.ppt.HandoutContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.HeadersFootersAtom;
import com.belvovio.editor.internal.c.a.s.internal.ppt.HeadersFootersContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.LanguageInfo;
import com.belvovio.editor.internal.c.a.s.internal.ppt.NotesAtom;
import com.belvovio.editor.internal.c.a.s.internal.ppt.NotesContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.OfficeArtDggContainer;
import com.belvovio.editor.internal.ppt.records.PayloadRecord;
import com.belvovio.editor.internal.ppt.records.PersistDirectory;
import com.belvovio.editor.internal.c.a.s.internal.ppt.PictureBulletEntry;
import com.belvovio.editor.internal.c.a.s.internal.ppt.PictureBulletList;
import com.belvovio.editor.internal.ppt.records.PolyRecord;
import com.belvovio.editor.internal.c.a.s.internal.ppt.Pp9TagData;
import com.belvovio.editor.internal.ppt.records.PptDocument;
import com.belvovio.editor.internal.c.a.s.internal.ppt.PresentationSettingsAtom;
import com.belvovio.editor.internal.c.a.s.internal.ppt.ProgTagsContainer;
import com.belvovio.editor.internal.ppt.records.RecordContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.RoundTripPackageRecord;
import com.belvovio.editor.internal.c.a.s.internal.ppt.RulerDefaultsRecord;
import com.belvovio.editor.internal.c.a.s.internal.ppt.SlideAtom;
import com.belvovio.editor.internal.ppt.records.SlideContainer;
import com.belvovio.editor.internal.c.a.s.internal.ppt.SlideListEntry;
import com.belvovio.editor.internal.c.a.s.internal.ppt.TextDefaultsRecord;
import com.belvovio.editor.internal.c.a.s.internal.ppt.TextLanguageRecord;
import com.belvovio.editor.internal.ppt.records.TextMasterStyleAtom;
import com.belvovio.editor.internal.ppt.records.TextRecord2;
import com.belvovio.editor.internal.c.a.s.internal.ppt.VbaStorageRecord;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vba.VbaProject2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElementNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElementReader;

import java.util.Iterator;

class PresentationLoader {
    private final Presentation presentation;
    private PresentationExportContext loadContext;

    public PresentationLoader(Presentation presentation) {
        this.presentation = presentation;
        if (this.presentation == null) {
            throw new ArgumentNullException();
        }
    }

    public final void load(CompoundFile fileSystem, InterruptionToken interruptionToken) {
        if (fileSystem.getRootEntry().containsEntry("EncryptedPackage") && fileSystem.getRootEntry().containsEntry("EncryptionInfo")) {
            ((ProtectionManager) this.presentation.getProtectionManager()).loadEncryptedPackage(fileSystem);
            return;
        }
        if (fileSystem.getRootEntry().containsEntry("Current User")) {
            PptDocument document = new PptDocument(fileSystem, this.presentation.getLoadOptionsInternal());
            this.loadContext = new PresentationExportContext(document, this.presentation, interruptionToken);
            this.presentation.loadStatus = 0;
            loadSummaryProperties();
            if (document.isEncrypted()) {
                return;
            }
            loadPresentationData();
            loadVbaStorage();
            applyHyperlinkFields();
            loadSlides();
            loadMasterSlides();
            loadNotesMasterSlide();
            loadSlideShow();
            loadSlideNotes();
            applyHeaderFooter();
            if (document.getXmlSignatures() != null) {
                Iterator iterator = document.getXmlSignatures().iterator();
                try {
                    while (iterator.hasNext()) {
                        byte[] signatureData = (byte[]) iterator.next();
                        XmlDocument xmlDocument = new XmlDocument();
                        MemoryStream2 stream = new MemoryStream2(signatureData);
                        try {
                            xmlDocument.load(stream);
                        } finally {
                            if (stream != null) {
                                stream.dispose();
                            }
                        }
                        XmlElementNode documentElement = xmlDocument.getDocumentElement();
                        XmlElementReader reader = new XmlElementReader(documentElement);
                        try {
                            List signatures = SignatureList.readSignatures(reader);
                            if (signatures != null) {
                                Iterator signatureIterator = signatures.iterator();
                                try {
                                    while (signatureIterator.hasNext()) {
                                        DigitalSignature2 signatureInfo = (DigitalSignature2) signatureIterator.next();
                                        DigitalSignature signature = new DigitalSignature();
                                        if (PackageSignatureWriter.readSignatureMetadata(signature, signatureInfo, null)) {
                                            PackageSignatureWriter.loadSignedInfo(signature, documentElement);
                                        }
                                        this.presentation.getDigitalSignatures().add(signature);
                                    }
                                } finally {
                                    if (TypeHelper.isDisposableIterator(signatureIterator, IDisposable.class)) {
                                        ((IDisposable) signatureIterator).dispose();
                                    }
                                }
                            }
                        } finally {
                            if (reader != null) {
                                reader.dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            fixupRecords();
            loadMediaFrames();
            copyPresentationFlags();
            return;
        }
        if (!fileSystem.getRootEntry().containsEntry("\u0005SummaryInformation") || !fileSystem.getRootEntry().containsEntry("VBA") || !fileSystem.getRootEntry().containsEntry("PROJECT")) {
            throw new PptUnsupportedFormatException("Unknown file format.");
        }
        this.presentation.loadStatus = 0;
        this.loadContext = new PresentationExportContext(new PptDocument(), this.presentation, interruptionToken);
        BlankPresentationBuilder.build(this.presentation);
        this.presentation.getSlides().removeAt(0);
        StreamEntry summaryEntry = (StreamEntry) fileSystem.getRootEntry().getEntry("\u0005SummaryInformation");
        if (summaryEntry != null) {
            this.loadContext.getPptDocument().setSummaryInformation(summaryEntry.getData());
        }
        StreamEntry documentSummaryEntry = (StreamEntry) fileSystem.getRootEntry().getEntry("\u0005DocumentSummaryInformation");
        if (documentSummaryEntry != null) {
            this.loadContext.getPptDocument().setDocumentSummaryInformation(documentSummaryEntry.getData());
        }
        loadSummaryProperties();
        this.presentation.setVbaProjectData(new VbaProject2(fileSystem));
        this.presentation.setVbaProject(new VbaProject(this.presentation.getVbaProjectData()));
    }

    public static boolean hasEncryptedPackage(CompoundFile fileSystem) {
        if (fileSystem == null) {
            throw new ArgumentNullException("fileSystem");
        }
        try {
            return fileSystem.getRootEntry().containsEntry("EncryptedPackage");
        } catch (RuntimeException ex) {
            throw new PptReadException(ex.getMessage(), ex);
        }
    }

    public static boolean hasEncryptionInfo(CompoundFile fileSystem) {
        if (fileSystem == null) {
            throw new ArgumentNullException("fileSystem");
        }
        try {
            return fileSystem.getRootEntry().containsEntry("EncryptionInfo");
        } catch (RuntimeException ex) {
            throw new PptReadException(ex.getMessage(), ex);
        }
    }

    public static boolean isEncryptedStream(SeekableStream stream) {
        try {
            stream.seek(0L, 0);
            return PptDocument.hasEncryptionRecord(openFileSystem(stream));
        } catch (RuntimeException ex) {
            throw new PptxReadException(ex.getMessage(), ex);
        }
    }

    public static void readEncryptionFlags(SeekableStream stream, boolean[] firstFlag, boolean[] secondFlag, boolean[] thirdFlag) {
        try {
            stream.seek(0L, 0);
            PptDocument.detectFormat(openFileSystem(stream), firstFlag, secondFlag, thirdFlag);
        } catch (RuntimeException ex) {
            throw new PptReadException(ex.getMessage(), ex);
        }
    }

    public static CompoundFile openFileSystem(SeekableStream stream) {
        try {
            return new CompoundFile(stream);
        } catch (CfbException cfbException) {
            throw new PptUnsupportedFormatException(cfbException.getMessage(), cfbException);
        } catch (RuntimeException ex) {
            throw new PptReadException("Can't read MSCDFileSystem.", ex);
        }
    }

    private byte[] readBinaryTagData(PropertySetStream propertySet) {
        if (propertySet == null || propertySet.getMainStream() == null || propertySet.getMainStream().getItems() == null || propertySet.getMainStream().getItems().size() == 0) {
            return null;
        }
        if (propertySet.getMainStream().getItems().containsKey(24L)) {
            return ((BytesProvider) propertySet.getMainStream().getItems().get_Item(24L)).getBytes();
        }
        return null;
    }

    private void loadSummaryProperties() {
        PropertySetStream currentUser = null;
        if (this.loadContext.getCurrentUserStream() != null) {
            SeekableStream stream = new MemoryStream2(this.loadContext.getCurrentUserStream());
            currentUser = new PropertySetStream(stream);
            stream.close();
        }
        PropertySetStream documentSummary = null;
        if (this.loadContext.getDocumentStream() != null) {
            SeekableStream stream = new MemoryStream2(this.loadContext.getDocumentStream());
            documentSummary = new PropertySetStream(stream);
            this.presentation.getFormatContext().store(readBinaryTagData(documentSummary));
            stream.close();
        }
        PresentationProperties properties = new PresentationProperties(documentSummary, currentUser);
        this.loadContext.setCurrentState(properties);
        applyDocumentProperties((DocumentProperties) this.presentation.getDocumentProperties(), properties);
    }

    static void applyDocumentProperties(DocumentProperties documentProperties, PresentationProperties presentationProperties) {
        documentProperties.setAuthor(presentationProperties.getAuthor());
        documentProperties.setCategory(presentationProperties.getCategory());
        documentProperties.setPresentationFormat(presentationProperties.getPresentationFormat());
        documentProperties.setComments(MiscUtils.normalizeText(presentationProperties.getComments()));
        documentProperties.setCompany(MiscUtils.normalizeText(presentationProperties.getCompany()));
        documentProperties.setCreatedTimeInternal(presentationProperties.getCreateDate().toJavaDate());
        documentProperties.setKeywords(presentationProperties.getKeywords());
        documentProperties.setLastPrintedInternal(presentationProperties.getLastPrinted().toJavaDate());
        documentProperties.setLastSavedBy(presentationProperties.getLastAuthor());
        documentProperties.setLastSavedTimeInternal(presentationProperties.getLastSaveDate().toJavaDate());
        documentProperties.setManager(presentationProperties.getManager());
        documentProperties.setNameOfApplication(presentationProperties.getApplicationName());
        documentProperties.setRevisionNumber(presentationProperties.getRevisionNumber());
        documentProperties.setSubject(presentationProperties.getSubject());
        documentProperties.setApplicationTemplate(presentationProperties.getTemplate());
        documentProperties.setTitle(presentationProperties.getTitle());
        documentProperties.setTotalEditingTimeInternal(presentationProperties.getEditTime().getValue());
        documentProperties.setHyperlinkBase(presentationProperties.getLinkBase());
        for (int i = 0; i < presentationProperties.getPropertyCount(); i++) {
            String propertyName = presentationProperties.getPropertyName(i);
            DateTimeValue dateValue = new DateTimeValue();
            boolean[] boolValue = {false};
            boolean isBoolean = presentationProperties.tryGetBoolean(propertyName, boolValue);
            boolean booleanResult = boolValue[0];
            if (isBoolean) {
                documentProperties.setCustomPropertyValue(propertyName, booleanResult);
            } else {
                int[] intValue = {0};
                boolean isInt = presentationProperties.tryGetInt(propertyName, intValue);
                int intResult = intValue[0];
                if (isInt) {
                    documentProperties.setCustomPropertyValue(propertyName, intResult);
                } else {
                    DateTimeValue[] dateValues = {dateValue};
                    boolean isDateTime = presentationProperties.tryGetDateTime(propertyName, dateValues);
                    dateValues[0].copyTo(dateValue);
                    if (isDateTime) {
                        documentProperties.setCustomPropertyDate(propertyName, dateValue.toJavaDate());
                    } else {
                        String[] stringValue = {null};
                        boolean isString = presentationProperties.tryGetString(propertyName, stringValue);
                        String stringResult = stringValue[0];
                        if (isString) {
                            documentProperties.setCustomPropertyValue(propertyName, stringResult);
                        } else {
                            float[] floatValue = {0.0f};
                            boolean isFloat = presentationProperties.tryGetFloat(propertyName, floatValue);
                            float floatResult = floatValue[0];
                            if (isFloat) {
                                documentProperties.setCustomPropertyValue(propertyName, floatResult);
                            } else {
                                double[] doubleValue = {0.0d};
                                boolean isDouble = presentationProperties.tryGetDouble(propertyName, doubleValue);
                                double doubleResult = doubleValue[0];
                                if (isDouble) {
                                    documentProperties.setCustomPropertyValue(propertyName, doubleResult);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void loadPresentationData() {
        if (this.presentation == null) {
            throw new ArgumentNullException();
        }
        if (this.loadContext.getDocumentRecord() == null && this.presentation.getProtectionManager().isOnlyDocumentPropertiesLoaded()) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Presentation.IsOnlyDocumentPropertiesLoaded is true ", "that mean only document properties of this presentation are loaded. ", "Check Presentation.LoadOptions.OnlyLoadDocumentProperties property value."}));
        }
        loadSlideSizes();
        loadViewProperties();
        loadPictures();
        loadDocumentSlides();
        loadFonts();
        loadTextStyles();
        loadEmbeddedData();
        if (this.loadContext.getDocumentRecord().getDocumentInfoList() != null && this.loadContext.getDocumentRecord().getDocumentInfoList().getProgTags() != null) {
            ProgTagsContainer progTags = this.loadContext.getDocumentRecord().getDocumentInfoList().getProgTags();
            CustomDataTags.setTags(this.presentation.getCustomData(), progTags);
            this.loadContext.hasEmbeddedData = progTags.getEmbeddedData() != null;
            loadCommentAuthors(progTags);
        }
    }

    private void loadViewProperties() {
        IViewProperties viewProperties = this.presentation.getViewProperties();
        DocumentInfoContainer documentInfo = this.loadContext.getDocumentRecord().getDocumentInfoList();
        viewProperties.setLastView(AngleConverter.mapNormalView(this.loadContext.getPersistDirectory().getViewInfo().getLastView()));
        if (documentInfo != null) {
            if (documentInfo.getNormalViewInfo() != null) {
                NormalViewMapper.readViewSettings(documentInfo.getNormalViewInfo().getViewInfoAtom(), ((ViewProperties) viewProperties).getNormalViewProperties());
            }
            if (documentInfo.getSlideViewInfo() != null) {
                ViewScaleCopier.readViewScale(documentInfo.getSlideViewInfo().getViewInfoAtom(), viewProperties.getSlideViewProperties());
            }
            if (documentInfo.getNotesViewInfo() != null) {
                ViewScaleCopier.readViewScale(documentInfo.getNotesViewInfo().getViewInfoAtom(), viewProperties.getNotesViewProperties());
                return;
            } else {
                viewProperties.getNotesViewProperties().setVariableScale(true);
                return;
            }
        }
        ((ViewProperties) viewProperties).getNormalViewProperties().setHorizontalBarState(1);
        ((ViewProperties) viewProperties).getNormalViewProperties().setVerticalBarState(1);
        ((ViewProperties) viewProperties).getNormalViewProperties().getRestoredLeft().setDimensionSize(15.6f);
        ((ViewProperties) viewProperties).getNormalViewProperties().getRestoredTop().setDimensionSize(94.6f);
    }

    private void loadSlideSizes() {
        PresentationSettingsAtom settings = this.loadContext.getDocumentRecord().getPresentationSettings();
        AngleConverter.readSlideSize(settings, (SlideSize) this.presentation.getSlideSize());
        AngleConverter.readNotesSize(settings, applyPresentationSettings(settings));
    }

    private NotesSize applyPresentationSettings(PresentationSettingsAtom settings) {
        NotesSize notesSize = (NotesSize) this.presentation.getNotesSize();
        this.presentation.getPptState().setSaveWithFonts(settings.getSaveWithFonts());
        this.presentation.setFirstSlideNumber(settings.getFirstSlideNumber() & 0xffff);
        this.presentation.getPptState().setShowTitlePlaceholder(!settings.getOmitTitlePlace());
        this.presentation.getFormatContext().storeFlag(settings.getShowComments());
        String[] stringValue = {null};
        ((VariantValue) PresentationSaver.defaultPropertySet.getItems().get_Item(18L)).tryGetString(stringValue, 1251);
        String value = stringValue[0];
        this.loadContext.setImageData(TextEncodings.getDefaultEncoding().getBytes(value));
        if (DateTimeValue.now().getTicks() % 2L == 0L) {
            this.loadContext.setImageData(new byte[]{0, 10, -6, 1, 7, 18, -1, 0, -38, 1, 3, -1, -1, 23, 0, 35, 0, 0, -1, 67, 120, 0, 83, -102, 116, 23});
        }
        return notesSize;
    }

    private void loadPictures() {
        try {
            if (this.loadContext.getPersistIndex().isLoaded()) {
                List list = new List<>();
                OfficeArtDggContainer container = this.loadContext.getDocumentRecord().getDrawingGroup().getOfficeArtContainer();
                if (container != null && container.getBlipStore() != null) {
                    PolyRecord blipStore = container.getBlipStore();
                    short entryCount = blipStore.getEntryCount();
                    if (blipStore.getChildren().size() != entryCount) {
                    }
                    boolean pictFound = false;
                    for (int i = 0; i < blipStore.getChildren().size(); i++) {
                        this.loadContext.getInterruptionToken().throwIfInterruptionRequested();
                        BlipStoreEntry entry = TypeHelper.asType(blipStore.getChildren().get_Item(i), BlipStoreEntry.class);
                        try {
                            if (entry != null) {
                                long delayOffset = entry.getDelayOffset();
                                entry.getBlipSize();
                                PayloadRecord payload = TypeHelper.asType(this.loadContext.getPersistIndex().getRecord(delayOffset & 0xffffffffL), PayloadRecord.class);
                                if (payload != null && payload.getPayload().length != 0) {
                                    payload.offsetValue = entry.getDelayOffset();
                                    list.addItem(new Guid2(entry.getUid()));
                                    entry.setSize(payload.getRecordLength() + 8 & 0xffffffffL);
                                    new PictureData(payload, 0, i + 1, this.loadContext).load(entry);
                                    if (!TypeHelper.isInstance2(payload, EmfBlipPlaceholder.class)) {
                                        MiscUtils.assertTrue(Guid2.areEqual((Guid2) list.get_Item(list.size() - 1), payload.getBlipUid()), StringHelper.concat(new String[]{"Guid: ", ((Guid2) list.get_Item(list.size() - 1)).toString(), " != Guid: ", payload.getBlipUid().toString()}));
                                    } else {
                                        pictFound = true;
                                    }
                                }
                            }
                        } catch (RuntimeException ex) {
                            if (TypeHelper.isInstance2(ex, BadImageFormatException.class) || TypeHelper.isInstance2(ex, ArgumentException.class) || TypeHelper.isInstance2(ex, OutOfMemoryException.class)) {
                                if (pictFound) {
                                    ((ImageCollection) this.loadContext.getPresentation().getImages()).addMissingPictImage(StringHelper.concat(new String[]{"image", Int32.toStringValue(i + 1), ".pict"}));
                                } else {
                                    ((ImageCollection) this.loadContext.getPresentation().getImages()).addMissingImage(StringHelper.concat(new String[]{"image", Int32.toStringValue(i + 1)}));
                                }
                            } else {
                                MiscUtils.logError(ex);
                            }
                        }
                    }
                    this.loadContext.setEmbeddedFonts((Guid2[]) list.toArray(new Guid2[0]));
                }
            }
        } catch (OperationCanceledException e) {
            throw e;
        } catch (RuntimeException e2) {
            MiscUtils.logError(e2);
        }
    }

    private void loadDocumentSlides() {
        if (this.loadContext.getDocumentRecord().getDocumentInfoList() != null) {
            ProgTagsContainer progTags = this.loadContext.getDocumentRecord().getDocumentInfoList().getProgTags();
            if (progTags != null) {
                Pp9TagData pp9Data = progTags.getPp9Data();
                if (pp9Data != null) {
                    PictureBulletList pictureBullets = pp9Data.getPictureBullets();
                    if (pictureBullets != null) {
                        for (PictureBulletEntry entry : pictureBullets.getEntries()) {
                            new PictureData((PayloadRecord) entry.getBlip(), 1, -1, this.loadContext);
                        }
                    }
                }
            }
        }
    }

    private void loadFonts() {
        FontCollectionRecord fontCollection = this.loadContext.getDocumentRecord().getEnvironment().getFontCollection();
        FontTable fontTable = this.loadContext.getPresentation().getFontsManagerInternal().getFontTable();
        this.loadContext.getPresentation().getLoadOptionsInternal();
        boolean fontApplied = false;
        FontEntityAtom fontEntity = null;
        int fontIndex = 0;
        for (int i = 0; i < fontCollection.getChildren().size(); i++) {
            if (TypeHelper.isInstance2(fontCollection.getChildren().get_Item(i), FontEntityAtom.class)) {
                fontEntity = (FontEntityAtom) fontCollection.getChildren().get_Item(i);
                String fontName = StringHelper.trim(fontEntity.getFaceName());
                FontData fontData = new FontData(fontName, fontEntity);
                fontTable.addFont(FontTable.normalizeName(fontData.getFontName()), fontData, true, new Nullable<Integer>(Integer.valueOf(fontIndex++)));
            } else if (TypeHelper.isInstance2(fontCollection.getChildren().get_Item(i), EmbeddedFontRecord.class)) {
                EmbeddedFontRecord embeddedFont = (EmbeddedFontRecord) fontCollection.getChildren().get_Item(i);
                fontApplied = applyFont(this.loadContext.getPresentation().getEmbeddedFontsManagerInternal().getEmbeddedFontList(), embeddedFont, fontEntity) || fontApplied;
            }
        }
    }

    private boolean applyFont(EmbeddedFontList fontList, EmbeddedFontRecord embeddedFont, FontEntityAtom fontEntity) {
        TtfFont font = TypeHelper.asType(parseFontData(embeddedFont.getFontData()), TtfFont.class);
        if (font != null) {
            fontList.addEmbeddedFont(StringHelper.isNullOrEmpty(fontEntity.getFaceName()) ? font.getFamilyName() : fontEntity.getFaceName(), fontEntity.getCharset(), font.getTables().getOs2Table().getWeightClass(), fontEntity.getPitchAndFamily() & 0xff, toIndex(font.getStyleFlags()), embeddedFont.getFontData(), (fontEntity.getFontFlags() & 0xff) != 0, this.loadContext.getPresentation().getLoadOptionsInternal());
            return true;
        }
        return false;
    }

    private FontProgram parseFontData(byte[] fontData) {
        LoadOptions loadOptions = this.loadContext.getPresentation().getLoadOptionsInternal();
        FontInfo2 fontInfo = new FontInfo2(0, "fntdata", new ByteArrayStream(fontData));
        try {
            return FontProgram.loadFont(fontInfo);
        } catch (FontOperationException ex) {
            if (loadOptions != null) {
                loadOptions.emitWarning(StringHelper.format("Font could not be loaded: {0}", new Object[]{ex.getMessage()}), 1);
            }
            return null;
        }
    }

    private int toIndex(int value) {
        return value >> 1;
    }

    private void loadTextStyles() {
        TextStyleHolder defaultStyleHolder = null;
        List masterStyles = this.loadContext.getDocumentRecord().getEnvironment().getTextMasterStyles();
        for (int i = 0; i < 9; i++) {
            if (i != 3) {
                TextMasterStyleAtom styleAtom = null;
                Iterator iterator = masterStyles.iterator();
                try {
                    while (iterator.hasNext()) {
                        TextMasterStyleAtom candidate = (TextMasterStyleAtom) iterator.next();
                        if (candidate.getHeader().getInstance() == i) {
                            styleAtom = candidate;
                            break;
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                if (styleAtom == null) {
                    styleAtom = new TextMasterStyleAtom(i);
                }
                TextStyleHolder styleHolder = new TextStyleHolder(styleAtom, this.loadContext);
                if (i == 4) {
                    defaultStyleHolder = styleHolder;
                    defaultStyleHolder.bindTo((TextStyle) this.presentation.getDefaultTextStyle());
                }
            }
        }
        TextDefaultsRecord textDefaults = this.loadContext.getDocumentRecord().getEnvironment().getTextDefaults();
        if (textDefaults == null) {
            textDefaults = new TextDefaultsRecord();
            textDefaults.initDefaults();
        }
        RulerDefaultsRecord rulerDefaults = this.loadContext.getDocumentRecord().getEnvironment().getRulerDefaults();
        if (rulerDefaults == null) {
            rulerDefaults = new RulerDefaultsRecord();
            rulerDefaults.initDefaults();
        }
        if (defaultStyleHolder == null) {
            throw new NullReferenceException("TextStyle couldn't be empty.");
        }
        defaultStyleHolder.beginRead();
        TextDefaultsReader.read(0, rulerDefaults.getAtom(), null, textDefaults.getAtom(), defaultStyleHolder);
        defaultStyleHolder.endRead();
        TextLanguageRecord languageRecord = this.loadContext.getDocumentRecord().getEnvironment().getLanguageRecord();
        if (languageRecord != null) {
            LanguageInfo languageInfo = languageRecord.getLanguageInfo();
            IPortionFormat defaultPortionFormat = this.presentation.getDefaultTextStyle().getDefaultParagraphFormat().getDefaultPortionFormat();
            if (languageInfo.getLanguageId().hasValue()) {
                defaultPortionFormat.setLanguageId(ParagraphFormatConverter.lcidToLanguage(((Integer) languageInfo.getLanguageId().getValue()).intValue()));
            }
            if (languageInfo.getAlternativeLanguageId().hasValue() && (((Integer) languageInfo.getAlternativeLanguageId().getValue()).intValue() & 0xffff) != 0) {
                defaultPortionFormat.setAlternativeLanguageId(ParagraphFormatConverter.lcidToLanguage(((Integer) languageInfo.getAlternativeLanguageId().getValue()).intValue()));
            }
        }
    }

    private void loadEmbeddedData() {
        this.presentation.getPptState().setPartsHolder(new PresentationPartsHolder(this.presentation));
        RoundTripPackageRecord packageRecord = this.loadContext.getDocumentRecord().getRoundTripPackage();
        if (packageRecord == null) {
            return;
        }
        PackagePartCollection packagePartCollection;
        try {
            packagePartCollection = new PackagePartCollection(new MemoryStream2(packageRecord.getData()), new VoidCallback() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(PresentationLoader.this.loadContext.getInterruptionToken()) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                }

                @Override
                public void invoke() {
                    PresentationLoader.this.loadContext.getInterruptionToken().throwIfInterruptionRequested();
                }
            });
        } catch (PackageException2 ex) {
            packagePartCollection = null;
        }
        if (packagePartCollection != null && packagePartCollection.getMainPart() != null) {
            RelationshipsPart mainPart = packagePartCollection.getMainPart();
            this.loadContext.getWriter().setSourcePart(mainPart.getDefaultPart());
            new FontTableReader(mainPart, this.loadContext.getWriter()).read(this.presentation.getPptState().getPartsTarget());
            return;
        }
    }

    private void applyHyperlinkFields() {
        ExObjListContainer exObjList = this.loadContext.getDocumentRecord().getExObjList();
        HyperlinkList hyperlinks = this.loadContext.getSummaryProperties().getHyperlinks();
        if (exObjList != null && hyperlinks != null && hyperlinks.getItems().size() > 0) {
            int index = 0;
            for (int i = 0; i < exObjList.getChildren().size(); i++) {
                ExHyperlinkContainer link = TypeHelper.asType(exObjList.getChildren().get_Item(i), ExHyperlinkContainer.class);
                if (link != null) {
                    if (hyperlinks.getItems().size() > index) {
                        if (((HyperlinkEntry) hyperlinks.getItems().get_Item(index)).getPosition() == 1) {
                            int hashIndex = StringHelper.indexOf(((HyperlinkEntry) hyperlinks.getItems().get_Item(index)).getText(), '#');
                            if (hashIndex >= 0 && StringHelper.lastIndexOf(((HyperlinkEntry) hyperlinks.getItems().get_Item(index)).getText(), ',') < hashIndex) {
                                if (link.getTargetRecord() != null) {
                                    link.getChildren().removeItem(link.getTargetRecord());
                                }
                                link.getChildren().addItem(new TextRecord2(StringHelper.substringFrom(((HyperlinkEntry) hyperlinks.getItems().get_Item(index)).getText(), hashIndex + 1), (short) 3));
                                if (link.getLocationRecord() != null) {
                                    link.getChildren().removeItem(link.getLocationRecord());
                                }
                                link.getChildren().addItem(new TextRecord2(StringHelper.substring(((HyperlinkEntry) hyperlinks.getItems().get_Item(index)).getText(), 0, hashIndex), (short) 1));
                            } else {
                                if (link.getTargetRecord() != null) {
                                    link.getChildren().removeItem(link.getTargetRecord());
                                }
                                link.getChildren().addItem(new TextRecord2(((HyperlinkEntry) hyperlinks.getItems().get_Item(index)).getText(), (short) 3));
                            }
                        } else if (((HyperlinkEntry) hyperlinks.getItems().get_Item(index)).getPosition() == 2 && link.getLocationRecord() == null) {
                            link.getChildren().addItem(new TextRecord2(((HyperlinkEntry) hyperlinks.getItems().get_Item(index)).getText(), (short) 1));
                        }
                    }
                    index++;
                }
            }
        }
    }

    private void loadMasterSlides() {
        long persistId = this.loadContext.getDocumentRecord().getPresentationSettings().getNotesMasterPersistId();
        if ((NotesContainer) this.loadContext.getPersistDirectory().getRecord(persistId) == null) {
            return;
        }
        SlideListEntry entry = new SlideListEntry(null);
        entry.setPersistId(persistId);
        entry.setSlideId(1L);
        entry.setTextContainer(this.loadContext.getDefaultTextContainer());
        MasterNotesSlideHelper.readNotesMaster(new SlideLoader(entry, this.loadContext));
    }

    private void loadNotesMasterSlide() {
        long persistId = this.loadContext.getDocumentRecord().getPresentationSettings().getHandoutMasterPersistId();
        if ((HandoutContainer) this.loadContext.getPersistDirectory().getRecord(persistId) == null) {
            return;
        }
        SlideListEntry entry = new SlideListEntry(null);
        entry.setPersistId(persistId);
        entry.setSlideId(2L);
        entry.setTextContainer(this.loadContext.getDefaultTextContainer());
        HandoutMasterReader.read(new SlideLoader(entry, this.loadContext));
    }

    private void linkSlideContainers(List<SlideLoader> slideLoaders) {
        Iterator iterator = this.loadContext.getFrames().iterator();
        try {
            while (iterator.hasNext()) {
                PresentationExportContext.FrameShapes value = (PresentationExportContext.FrameShapes) ((KeyValuePair) iterator.next()).getValue();
                SlideLoader slideLoader;
                if (value.getLoaders().containsKey(-1)) {
                    slideLoader = (SlideLoader) value.getLoaders().get_Item(-1);
                    Iterator loaderIterator = value.getLoaders().iterator();
                    try {
                        while (loaderIterator.hasNext()) {
                            KeyValuePair pair = (KeyValuePair) loaderIterator.next();
                            if (((Integer) pair.getKey()).intValue() < 0) {
                                continue;
                            }
                            SlideAtom slideAtom = TypeHelper.asType(((SlideLoader) pair.getValue()).getRecordAtom(), SlideAtom.class);
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(loaderIterator, IDisposable.class)) {
                            ((IDisposable) loaderIterator).dispose();
                        }
                    }
                } else {
                    slideLoader = new SlideLoader(((SlideLoader) value.getLoaders().getValues().get_Item(0)).getSlideEntry(), this.loadContext);
                    slideLoader.setSynthetic(true);
                    value.getLoaders().addItem(Integer.valueOf(-1), slideLoader);
                    slideLoaders.addItem(slideLoader);
                }
                slideLoader.setLinkedLoaders(value.getLoaders());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void loadSlides() {
        List entries = this.loadContext.getDocumentRecord().getMasterList().getSlideList().getEntries();
        List list = new List<>();
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                SlideListEntry entry = (SlideListEntry) iterator.next();
                list.addItem(new SlideLoader(entry, this.loadContext));
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        linkSlideContainers(list);
        List list2 = new List<>();
        List list3 = new List<>();
        Iterator iterator2 = list.iterator();
        try {
            while (iterator2.hasNext()) {
                SlideLoader slideLoader = (SlideLoader) iterator2.next();
                slideLoader.load();
                switch (slideLoader.getKind()) {
                    case 0:
                    case 1:
                        list2.addItem(slideLoader);
                        continue;
                    case 3:
                        list3.addItem(slideLoader);
                        continue;
                    default:
                        continue;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }
        this.loadContext.setCurrentSlide((SlideLoader) list2.get_Item(0));
        Iterator iterator3 = list2.iterator();
        try {
            while (iterator3.hasNext()) {
                SlideMasterConverter.convertMaster((SlideLoader) iterator3.next());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator3, IDisposable.class)) {
                ((IDisposable) iterator3).dispose();
            }
        }
        Iterator iterator4 = list3.iterator();
        try {
            while (iterator4.hasNext()) {
                LayoutSlideSync.syncLayout((SlideLoader) iterator4.next());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator4, IDisposable.class)) {
                ((IDisposable) iterator4).dispose();
            }
        }
        LayoutSlideSync.syncAll(this.loadContext);
        if (this.presentation.getMasters().size() > 0) {
            this.presentation.setOverrideThemeInternal(((MasterThemeManager) ((SlideLoader) list2.get_Item(0)).getThemeOwner().getThemeManager()).getOverrideTheme());
        }
    }

    private void loadSlideShow() {
        if (this.loadContext.getDocumentRecord().getSlidesList() == null) {
            return;
        }
        List entries = this.loadContext.getDocumentRecord().getSlidesList().getSlideList().getEntries();
        boolean first = true;
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                SlideListEntry entry = (SlideListEntry) iterator.next();
                SlideLoader slideLoader = new SlideLoader(entry, this.loadContext);
                if (first) {
                    first = false;
                    slideLoader.setFirst(true);
                }
                SlideCopier5.readSlide(slideLoader);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        this.presentation.getPptState().finishSlides();
    }

    private void loadSlideNotes() {
        if (this.loadContext.getDocumentRecord().getNotesList() == null) {
            return;
        }
        List entries = this.loadContext.getDocumentRecord().getNotesList().getSlideList().getEntries();
        if (entries == null) {
            return;
        }
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                SlideListEntry entry = (SlideListEntry) iterator.next();
                try {
                    SlideLoader slideLoader = new SlideLoader(entry, this.loadContext);
                    if ((((NotesAtom) slideLoader.getRecordAtom()).getSlideIdRef() & 0xffffffffL) < 1L) {
                        continue;
                    }
                    NotesSlideWriter.writeNotes(slideLoader);
                } catch (RuntimeException e) {
                    if (!TypeHelper.isInstance2(e, ArgumentOutOfRangeException.class)) {
                        throw e;
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void applyMasterHeaderFooter(PresentationExportContext context, HeadersFootersContainer headersFooters) {
        SlideLoader mainMaster = context.getMainMaster();
        if (mainMaster != null) {
            HeadersFootersAtom atom = headersFooters.getAtom();
            MasterHeaderFooterState state = ((MasterSlide) mainMaster.getSlide()).getHeaderFooterHolder().getVisibilityState();
            state.setFooterVisible(atom.isFooterVisible());
            state.setDateTimeVisible(atom.isDateVisible() && (!atom.isUserDate() || !StringHelper.isNullOrEmpty(headersFooters.getUserDateText())));
            state.setSlideNumberVisible(atom.isSlideNumberVisible());
            state.setHeaderVisible(atom.isHeaderVisible());
        }
    }

    private void applyHeaderFooter() {
        PresentationHeaderFooterManager headerFooterManager = (PresentationHeaderFooterManager) this.presentation.getHeaderFooterManager();
        HeadersFootersContainer headersFooters = this.loadContext.getDocumentRecord().getHeadersFooters();
        if (headersFooters != null) {
            HeadersFootersAtom atom = headersFooters.getAtom();
            applyMasterHeaderFooter(this.loadContext, headersFooters);
            if (atom.isDateVisible() && atom.isUserDate()) {
                headerFooterManager.applyMasterText((byte) 4, headersFooters.getUserDateText(), true);
            }
            boolean footerEmpty = StringHelper.isNullOrEmpty(headersFooters.getFooterText());
            if (atom.isFooterVisible() || !footerEmpty) {
                headerFooterManager.applyMasterText((byte) 6, headersFooters.getFooterText(), footerEmpty);
            }
        }
        Iterator iterator = this.loadContext.getSlidesById().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                SlideLoader slideLoader = (SlideLoader) iterator.next();
                if (slideLoader.getKind() != 4) {
                    continue;
                }
                Slide slide = (Slide) slideLoader.getSlide();
                HeadersFootersContainer slideHeadersFooters = ((SlideContainer) slideLoader.getContainer()).getHeadersFooters();
                if (!(((SlideAtom) slideLoader.getRecordAtom()).getLayoutType() == 0 & this.loadContext.getDocumentRecord().getPresentationSettings().getOmitTitlePlace())) {
                    if (slideHeadersFooters != null) {
                        HeadersFootersAtom slideAtom = slideHeadersFooters.getAtom();
                        SlideHeaderFooterManager manager = slide.getHeaderFooterManagerImpl();
                        boolean dateVisible = slideAtom.isDateVisible();
                        manager.setDateTimeVisibility(dateVisible);
                        if (dateVisible) {
                            if (slideAtom.isUserDate()) {
                                manager.setDateTimeText(slideHeadersFooters.getUserDateText());
                            } else {
                                AutoShape autoShape = TypeHelper.asType(slide.findPlaceholder((byte) 4), AutoShape.class);
                                if (autoShape != null) {
                                    Portion portion = (Portion) autoShape.addTextFrame(DateTimeValue.now().toShortDateString()).getParagraphs().get_Item(0).getPortions().get_Item(0);
                                    portion.addField(AngleConverter.createDateTimeField(slideAtom.getDateFormatId(), ParagraphFormatConverter.languageToCulture(portion.getPortionFormat().getLanguageId()).getCultureId()));
                                }
                            }
                        }
                        manager.setSlideNumberVisibility(slideAtom.isSlideNumberVisible());
                        if (slideAtom.isSlideNumberVisible()) {
                            manager.setSlideNumberText(Int32.toStringWithCulture(slideLoader.getSlideIndex() + 1, BindingContext.getCurrentCulture()));
                        }
                        manager.setFooterVisibility(slideAtom.isFooterVisible());
                        if (slideAtom.isFooterVisible()) {
                            manager.setFooterText(slideHeadersFooters.getFooterText());
                        }
                        continue;
                    }
                    if (headersFooters != null) {
                        HeadersFootersAtom masterAtom = headersFooters.getAtom();
                        if (masterAtom.isDateVisible()) {
                            AutoShape dateShape = (AutoShape) slide.getLayoutSlideInternal().findPlaceholder((byte) 4);
                            if (dateShape == null || !StringHelper.isNullOrEmpty(dateShape.getTextFrameInternal().getText())) {
                                slide.getHeaderFooterManager().setDateTimeVisibility(true);
                            }
                        }
                        if (masterAtom.isSlideNumberVisible()) {
                            slide.getHeaderFooterManager().setSlideNumberVisibility(true);
                        }
                        if (masterAtom.isFooterVisible()) {
                            AutoShape footerShape = (AutoShape) slide.getLayoutSlideInternal().findPlaceholder((byte) 6);
                            if (footerShape != null && StringHelper.isNullOrEmpty(footerShape.getTextFrameInternal().getText())) {
                                continue;
                            }
                            slide.getHeaderFooterManager().setFooterVisibility(true);
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        HeadersFootersContainer notesHeadersFooters = this.loadContext.getDocumentRecord().getNotesHeadersFooters();
        if (notesHeadersFooters != null) {
            HeadersFootersAtom notesAtom = notesHeadersFooters.getAtom();
            MasterNotesSlide masterNotesSlide = (MasterNotesSlide) this.presentation.getMasterNotesSlideManager().getMasterNotesSlide();
            if (masterNotesSlide != null) {
                HeaderFooterVisibility visibility = new HeaderFooterVisibility();
                if (notesAtom.isHeaderVisible()) {
                    headerFooterManager.applyVisibility((byte) 7, true, true);
                    headerFooterManager.applyNotesMasterText((byte) 7, notesHeadersFooters.getHeaderText(), false);
                } else {
                    visibility.setHeaderVisible(false);
                }
                if (notesAtom.isDateVisible()) {
                    headerFooterManager.applyVisibility((byte) 4, true, true);
                    if (notesAtom.isUserDate()) {
                        headerFooterManager.applyNotesMasterText((byte) 4, notesHeadersFooters.getUserDateText(), true);
                    }
                } else {
                    visibility.setDateTimeVisible(false);
                }
                if (notesAtom.isFooterVisible()) {
                    headerFooterManager.applyVisibility((byte) 6, true, true);
                    headerFooterManager.applyNotesMasterText((byte) 6, notesHeadersFooters.getFooterText(), false);
                } else {
                    visibility.setFooterVisible(false);
                }
                if (!notesAtom.isSlideNumberVisible()) {
                    boolean hasNotes = false;
                    for (int i = 0; i < this.presentation.getSlides().size(); i++) {
                        if (this.presentation.getSlides().get_Item(i).getNotesSlideManager().getNotesSlide() != null) {
                            hasNotes = true;
                            break;
                        }
                    }
                    if (!hasNotes) {
                        headerFooterManager.applyVisibility((byte) 5, true, true);
                    }
                } else {
                    headerFooterManager.applyVisibility((byte) 5, true, true);
                }
                if (notesAtom.isHeaderVisible() || notesAtom.isDateVisible() || notesAtom.isFooterVisible() || notesAtom.isSlideNumberVisible()) {
                    masterNotesSlide.getHeaderFooterHolder().applyVisibility(visibility);
                }
            }
        }
    }

    private void loadVbaStorage() {
        if (this.loadContext.getDocumentRecord().getDocumentInfoList() != null && this.loadContext.getDocumentRecord().getDocumentInfoList().getVbaInfo() != null) {
            Presentation loadedPresentation = this.loadContext.getPresentation();
            VbaStorageRecord vbaStorage = TypeHelper.asType(this.loadContext.getPersistDirectory().getRecord(this.loadContext.getDocumentRecord().getDocumentInfoList().getVbaInfo().getVbaAtom().getPersistIdRef()), VbaStorageRecord.class);
            if (vbaStorage != null) {
                MemoryStream2 memoryStream = new MemoryStream2(vbaStorage.getData());
                try {
                    CompoundFile fileSystem = openFileSystem(memoryStream);
                    loadedPresentation.setVbaProjectData(new VbaProject2(fileSystem));
                    loadedPresentation.setVbaProject(new VbaProject(loadedPresentation.getVbaProjectData()));
                    loadedPresentation.getPptState().setVbaStorageData(vbaStorage.getData());
                    loadedPresentation.getPptState().setVbaProjectInfo(((VbaProject) loadedPresentation.getVbaProject()).getProjectInfo());
                } finally {
                    if (memoryStream != null) {
                        memoryStream.dispose();
                    }
                }
            }
        }
    }

    private void loadCommentAuthors(ProgTagsContainer progTags) {
        if (progTags.getPp10Data() != null) {
            for (CommentAuthorRecord authorRecord : progTags.getPp10Data().getCommentAuthors()) {
                if (this.presentation.getCommentAuthors().findByName(authorRecord.getAuthorName()).length == 0) {
                    CommentAuthor commentAuthor = (CommentAuthor) this.presentation.getCommentAuthors().addAuthor(authorRecord.getAuthorName(), StringHelper.EMPTY);
                    if (authorRecord.getAuthorInfo() != null) {
                        commentAuthor.getAuthorInfoInternal().setColorIndex(authorRecord.getAuthorInfo().getColorIndex());
                    }
                }
            }
        }
    }

    private void copyPresentationFlags() {
        FormatContext formatContext = this.presentation.getFormatContext();
        DocumentContainer document = this.loadContext.getPersistDirectory().getDocumentContainer();
        formatContext.store(document.getPresentationSettings().getSlideSizeInfo().getValue());
        formatContext.store(document.getPresentationSettings().getServerZoom());
        formatContext.storeOption(document.getPresentationSettings().getSaveWithFonts());
        formatContext.storeFlag(document.getPresentationSettings().getShowComments());
        formatContext.store(document.getEnvironment().getKinsokuInfo());
        formatContext.store(document.getEnvironment().getTextBookmarks());
        if (document.getSlideShowDocInfo() != null) {
            formatContext.store(document.getSlideShowDocInfo().getAtom());
        }
        formatContext.store(document.getDrawingGroup().getOfficeArtContainer().getPrimaryOptions());
        formatContext.store(document.getDrawingGroup().getOfficeArtContainer().getTertiaryOptions());
        formatContext.store(document.getDrawingGroup().getOfficeArtContainer().getColorMru());
        formatContext.store(document.getDrawingGroup().getOfficeArtContainer().getSplitMenuColors());
        if (document.getDocumentInfoList() != null) {
            formatContext.store(document.getDocumentInfoList().getNormalViewInfo());
            formatContext.store(document.getDocumentInfoList().getOutlineViewInfo());
            formatContext.store(document.getDocumentInfoList().getSorterViewInfo());
            formatContext.store(document.getDocumentInfoList().getSlideViewInfo());
            formatContext.storeOption(document.getDocumentInfoList().getNotesViewInfo());
            formatContext.store(document.getDocumentInfoList().getExternalSettings());
        }
        if (document.getDocumentInfoList() != null && document.getDocumentInfoList().getProgTags() != null) {
            if (document.getDocumentInfoList().getProgTags().getPp9Data() != null) {
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp9Data().getTextMasterStyles9());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp9Data().getTextDefaults9());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp9Data().getBuildList9());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp9Data().getOutlineTextProps9());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp9Data().getPresAdvisorFlags9());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp9Data().getEnvelopeData9());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp9Data().getRecolorInfo9());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp9Data().getTextBullets9());
            }
            if (document.getDocumentInfoList().getProgTags().getPp10Data() != null) {
                formatContext.getExtensions().store(document.getDocumentInfoList().getProgTags().getPp10Data());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getFontCollection10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getTextMasterStyles10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getTextDefaults10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getKinsoku10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getOutlineTextProps10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getGridSpacing10());
                formatContext.storeOption(document.getDocumentInfoList().getProgTags().getPp10Data().getCommentIndex10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getHighlightColor10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getSmartTagStore10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getPhotoAlbumInfo10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getHashCodes10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getColorScheme10());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp10Data().getPresAdvisorFlags10());
            }
            if (document.getDocumentInfoList().getProgTags().getPp11Data() != null) {
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp11Data().getSmartTagStore11());
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp11Data().getOutlineTextProps11());
            }
            if (document.getDocumentInfoList().getProgTags().getPp12Data() != null) {
                formatContext.store(document.getDocumentInfoList().getProgTags().getPp12Data().getHeaderFooterDefaults12());
            }
        }
        formatContext.store(document.getNotesHeadersFooters());
        formatContext.store(document.getNamedShows());
        formatContext.store(document.getPrintOptions());
        formatContext.store(document.getRoundTripData());
    }

    private void fixupRecords() {
        compactSlideIds();
        resolveHyperlinks();
    }

    private void compactSlideIds() {
        try {
            SortedList list = new SortedList<>();
            PersistDirectory persistDirectory = this.loadContext.getPersistDirectory();
            for (int i = 0; i < persistDirectory.getRecords().size(); i++) {
                RecordContainer container = TypeHelper.asType(persistDirectory.getRecords().get_Item(i), RecordContainer.class);
                if (container != null) {
                    DrawingRecord drawing = TypeHelper.asType(container.findChild(1036), DrawingRecord.class);
                    if (drawing != null) {
                        list.set_Item((long) (drawing.getDrawing().getDrawingAtom().getDrawingId() & 0xffff), null);
                    }
                }
            }
            DrawingGroupAtom drawingGroupAtom = this.loadContext.getDocumentRecord().getDrawingGroup().getOfficeArtContainer().getDrawingGroupAtom();
            drawingGroupAtom.setDrawingCount(list.size() & 0xffffffffL);
            for (int i = 0; i < drawingGroupAtom.getClusters().size(); i++) {
                DrawingClusterEntry cluster = TypeHelper.asType(drawingGroupAtom.getClusters().get_Item(i), DrawingClusterEntry.class);
                if (cluster != null && (cluster.getDrawingId() & 0xffffffffL) != 0L && !list.containsKey(cluster.getDrawingId())) {
                    cluster.setDrawingId(0L);
                }
            }
        } catch (RuntimeException e) {
            MiscUtils.logError(e);
        }
    }

    private void resolveHyperlinks() {
        for (int i = 0; i < this.loadContext.getHyperlinks().size(); i++) {
            Hyperlink hyperlink = (Hyperlink) this.loadContext.getHyperlinks().get_Item(i);
            if (hyperlink.getTargetString() != null && hyperlink.getTargetString().length() > 0) {
                String reference = hyperlink.getTargetString().charAt(0) == '#' ? StringHelper.substring(hyperlink.getTargetString(), 1, hyperlink.getTargetString().length() - 1) : hyperlink.getTargetString();
                int digitEnd = 0;
                while (digitEnd < reference.length() && reference.charAt(digitEnd) >= '0' && reference.charAt(digitEnd) <= '9') {
                    digitEnd++;
                }
                IBaseSlide slide;
                if (digitEnd < reference.length()) {
                    String number = StringHelper.substring(reference, 0, digitEnd);
                    if (reference.charAt(digitEnd) == '.') {
                        if (Int32.parse(number) > this.presentation.getSlides().size()) {
                            slide = null;
                        } else {
                            slide = (BaseSlide) this.presentation.getSlides().get_Item(Int32.parse(number) - 1);
                        }
                    } else {
                        long[] parsed = {0L};
                        if (!InvariantConverter.tryParse(number, parsed)) {
                            slide = null;
                        } else {
                            slide = this.loadContext.getSlide(InvariantConverter.parse(number));
                            if (slide == null) {
                                int secondEnd = digitEnd + 1;
                                while (secondEnd < reference.length() && reference.charAt(secondEnd) >= '0' && reference.charAt(secondEnd) <= '9') {
                                    secondEnd++;
                                }
                                if (secondEnd < reference.length() && secondEnd - (digitEnd + 1) > 0) {
                                    int slideNumber = Int32.parse(StringHelper.substring(reference, digitEnd + 1, secondEnd - (digitEnd + 1)));
                                    if (slideNumber > 0 && slideNumber <= this.presentation.getSlides().size()) {
                                        slide = (BaseSlide) this.presentation.getSlides().get_Item(slideNumber - 1);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    slide = this.loadContext.getSlide(InvariantConverter.parse(reference));
                }
                if (slide != null) {
                    hyperlink.setExternalUrlInternal((String) null);
                } else if (StringHelper.equals(hyperlink.getTargetString(), "#")) {
                    hyperlink.setTargetString((String) null);
                    hyperlink.setNoTarget(true);
                }
                hyperlink.getTargetHolder().setTargetSlide((ISlide) slide);
            }
        }
    }

    private void loadMediaFrames() {
        Iterator iterator = this.loadContext.getMediaCache().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ShapeRecordReader shapeReader = (ShapeRecordReader) iterator.next();
                if (shapeReader.getObjectKind() >= 10 && shapeReader.getObjectKind() <= 13) {
                    IAudioFrame audioFrame = TypeHelper.asType(shapeReader.getOwnerInfo().getShape(), IAudioFrame.class);
                    if (audioFrame != null) {
                        PresentationReader2.loadAudio(audioFrame);
                        continue;
                    }
                    IVideoFrame videoFrame = TypeHelper.asType(shapeReader.getOwnerInfo().getShape(), IVideoFrame.class);
                    if (videoFrame != null) {
                        PresentationReader2.loadVideo(videoFrame);
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        this.loadContext.getWriter().finish();
    }
}
