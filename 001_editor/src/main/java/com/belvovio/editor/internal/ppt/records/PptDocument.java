package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.presentation.ILoadOptions;
import com.belvovio.editor.internal.presentation.IWarningCallback;
import com.belvovio.editor.internal.presentation.IWarningInfo;
import com.belvovio.editor.internal.presentation.InvalidPasswordException;
import com.belvovio.editor.internal.presentation.PptCorruptFileException;
import com.belvovio.editor.internal.presentation.PptException;
import com.belvovio.editor.internal.presentation.PptReadException;
import com.belvovio.editor.internal.presentation.PptUnsupportedFormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;
import com.belvovio.editor.internal.c.a.s.internal.cfb.DirectoryEntry;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StorageEntry;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.SignedPresentationWarning;
import com.belvovio.editor.internal.imaging.util.WarningException;

import java.util.Iterator;

public final class PptDocument
{
    // Summary Information property set stream.
    private byte[] summaryInformation;
    // Document Summary Information property set  stream.
    private byte[] documentSummaryInformation;
    private PicturesContainer pictures;
    private CurrentUserRecord currentUser;
    private PersistDirectory records;
    private List<byte[]> xmlSignatures;
    private boolean encrypted;
    
    /**
    Gets Summary Information property set  stream.
    
    @return Summary Information property set  stream.
    */
    public final byte[] getSummaryInformation()
    {
        return this.summaryInformation;
    }
    
    /**
    Sets Summary Information property set  stream.
    
    @param value Summary Information property set  stream.
    */
    public final void setSummaryInformation(byte[] value)
    {
        this.summaryInformation = value;
    }
    
    /**
    Gets Document Summary Information property set  stream.
    
    @return Document Summary Information property set  stream.
    */
    public final byte[] getDocumentSummaryInformation()
    {
        return this.documentSummaryInformation;
    }
    
    /**
    Sets Document Summary Information property set  stream.
    
    @param value Document Summary Information property set  stream.
    */
    public final void setDocumentSummaryInformation(byte[] value)
    {
        this.documentSummaryInformation = value;
    }
    
    /**
    Gets Pictures container record.
    
    @return Pictures container record.
    */
    public final PicturesContainer getPictures()
    {
        return this.pictures;
    }
    
    /**
    Gets Current User record.
    
    @return Current User record.
    */
    public final CurrentUserRecord getCurrentUser()
    {
        return this.currentUser;
    }
    
    /**
    Gets The root container which contains all document records.
    <p>NOTE. The root container doesn't contain <see cref="Records.PicturesContainer"/></p>
    
    @return The root container which contains all document records.
    */
    public final PersistDirectory getRecords()
    {
        return this.records;
    }
    
    /**
    Gets Xml digital signatures data.
    
    @return Xml digital signatures data.
    */
    public final List<byte[]> getXmlSignatures()
    {
        return this.xmlSignatures;
    }
    
    /**
    Sets Xml digital signatures data.
    
    @param value Xml digital signatures data.
    */
    public final void setXmlSignatures(List<byte[]> value)
    {
        this.xmlSignatures = value;
    }
    
    /**
    Checks if the "PowerPoint Document" stream contains EncryptRecord.
    
    @param documentStream The document compound file.
    @return Result of the check.
    */
    public static boolean hasEncryptionRecord(CompoundFile documentStream)
    {
        // get atoms stream
        CurrentUserAtom cua = CurrentUserAtom.readFrom(documentStream);
        
        // get document stream bytes
        byte[] documentData = ((StreamEntry)documentStream.getRootEntry().getChildByName(PptDocument.STREAM_NAME)).getData();
        MemoryStream2 documentMem = new MemoryStream2(documentData);
        PersistDirectory pd = new PersistDirectory();
        UserEditAtom uea = (UserEditAtom)PptDocument.readRecord(documentMem, cua.getOffset() & 0xFFFFFFFFL, pd);
        PersistDirectoryAtom pda = (PersistDirectoryAtom)PptDocument.readRecord(documentMem, (long)uea.getPersistDirOffset(), pd);
        Iterator<RecordReference> entryEnumerator = pda.getEntries().iterator();
        try
        {
            while (entryEnumerator.hasNext())
            {
                RecordReference entry = entryEnumerator.next();
                int typeCode = BinaryConverter.toInt16(documentData, (int)((entry.getSize() & 0xFFFFFFFFL) + 2L)) & 0xFFFF;
                if (typeCode == 12052)
                    return true;
            }
            
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(entryEnumerator, IDisposable.class))
                ((IDisposable)entryEnumerator).dispose();
        }
        
        return false;
    }
    
    /**
    Writes the document into given Compound File.
    */
    public final void write(CompoundFile file)
    {
        // get root directory
        StorageEntry root = file.getRootEntry();
        
        // restore offsets for internal records
        this.updateOffsets();
        
        // write Pictures
        this.writePictures(file);
        
        // write PowerPoint Document
        this.writePowerPointDocument(file);
        
        // write Summary Information and Document Summary Information
        this.writeSummaryStreams(file);
        
        // write Current User stream
        this.writeCurrentUser(file);
        
        // write Xml signatures
        if (this.getXmlSignatures() != null && this.getXmlSignatures().size() > 0)
        {
            StorageEntry xmlSigs = new StorageEntry("_xmlsignatures");
            root.addChild(xmlSigs);
            
            Iterator<byte[]> signatureEnumerator = this.getXmlSignatures().iterator();
            try
            {
                while (signatureEnumerator.hasNext())
                {
                    byte[] signature = signatureEnumerator.next();
                    StreamEntry streamItem = new StreamEntry();
                    streamItem.write(signature);
                    xmlSigs.addChild(streamItem);
                }
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(signatureEnumerator, IDisposable.class))
                    ((IDisposable)signatureEnumerator).dispose();
            }
        }
    }
    
    // PowerPoint Document stream name.
    private static final String STREAM_NAME = "PowerPoint Document";
    
    private void updateOffsets()
    {
        long docSize = this.getRecords().getDocumentSize();
        this.getRecords().getUserEdit().setLastEditOffset(0L);
        this.getRecords().getUserEdit().setVersion(this.getRecords().getNotesOffset());
        this.getRecords().getUserEdit().setPersistIdSeed(((docSize & 0xFFFFFFFFL) + 2L) & 0xFFFFFFFFL);
        this.getCurrentUser().getChild().setOffset(this.getRecords().getSlideCount() & 0xFFFFFFFFL);
    }
    
    private void writePictures(CompoundFile file)
    {
        if (this.pictures.getChildren().size() > 0)
        {
            byte[] picturesData = new byte[this.pictures.getDataSize()];
            MemoryStream2 picturesStream = new MemoryStream2(picturesData);
            BinaryWriter bw = new BinaryWriter(picturesStream);
            int drawingRecordIndex = 0;
            
            while (drawingRecordIndex < this.pictures.getChildren().size())
            {
                this.pictures.getChild(drawingRecordIndex).writeRecord(bw);
                drawingRecordIndex++;
            }
            
            StreamEntry stream = new StreamEntry(PptDocument.PICTURES_STREAM_NAME);
            stream.write(picturesData);
            file.getRootEntry().addChild(stream);
        }
    }
    
    private void writePowerPointDocument(CompoundFile file)
    {
        int recordSize = this.records.getRecordSize();
        byte[] pptData = new byte[recordSize];
        MemoryStream2 pptStream = new MemoryStream2(pptData);
        BinaryWriter bw = new BinaryWriter(pptStream);
        this.records.writeData(bw);
        
        // fill the tail by zeroes
        for (int i = (int)bw.getOutput().getPosition(); i < recordSize; ++i)
            pptData[i] = (byte)0x00;
        
        StreamEntry stream = new StreamEntry(STREAM_NAME);
        stream.write(pptData);
        file.getRootEntry().addChild(stream);
    }
    
    private void writeSummaryStreams(CompoundFile file)
    {
        if (this.summaryInformation != null)
        {
            StreamEntry stream = new StreamEntry(PptDocument.SUMMARY_INFORMATION_NAME);
            stream.write(this.summaryInformation);
            file.getRootEntry().addChild(stream);
        }
        
        if (this.documentSummaryInformation != null)
        {
            StreamEntry stream = new StreamEntry(PptDocument.DOC_SUMMARY_INFORMATION_NAME);
            stream.write(this.documentSummaryInformation);
            file.getRootEntry().addChild(stream);
        }
    }
    
    private void writeCurrentUser(CompoundFile file)
    {
        byte[] curUserData = new byte[8 + this.getCurrentUser().getChild().getRecordSize() + (this.getCurrentUser().getChild().getApplicationName().length() * 2)];
        MemoryStream2 currentUserStream = new MemoryStream2(curUserData);
        BinaryWriter bw = new BinaryWriter(currentUserStream);
        this.getCurrentUser().getChild().writeRecord(bw);
        TextEncoding textEncoding = TextEncoding.getUnicode();
        bw.writeBytes(textEncoding.getBytes(StringHelper.asText(this.getCurrentUser().getChild().getApplicationName())));
        StreamEntry stream = new StreamEntry(CURRENT_USER_STREAM_NAME);
        stream.write(curUserData);
        file.getRootEntry().addChild(stream);
    }
    
    /**
    Initializes a new instance of the <see cref="PptDocument"/> class.
    */
    public PptDocument()
    {
        // initialize child records
        this.records = new PersistDirectory();
        this.records.setExpanded(true);
        this.pictures = new PicturesContainer();
        this.currentUser = new CurrentUserRecord();
        this.encrypted = false;
    }
    
    /**
    Initializes a new instance of the <see cref="PptDocument"/> class.
    
    @param documentStream The original stream of the document to read.
    @param loadOptions The load options. Can be null.
    @throws WarningException in case of non-critical issues.
    */
    public PptDocument(CompoundFile documentStream, ILoadOptions loadOptions)
    {
        StorageEntry root = documentStream.getRootEntry();
        boolean[] encryptedResult = { this.encrypted };
        PptDocument.checkFormatSupported(documentStream, loadOptions, encryptedResult);
        this.encrypted = encryptedResult[0];
        
        // read summary information property sets
        StreamEntry summaryInfoStream = ((StreamEntry)root.getChildByName(PptDocument.SUMMARY_INFORMATION_NAME));
        
        if (summaryInfoStream != null)
            this.summaryInformation = summaryInfoStream.getData();
        
        StreamEntry docSummaryInfoStream = ((StreamEntry)root.getChildByName(PptDocument.DOC_SUMMARY_INFORMATION_NAME));
        
        if (docSummaryInfoStream != null)
            this.documentSummaryInformation = docSummaryInfoStream.getData();
        
        // check if presentation is encrypted
        if (this.isEncrypted())
        {
            return;
        }
        
        this.pictures = new PicturesContainer(documentStream);
        
        // read xml signature if it exists
        StorageEntry xmlSignaturesEntry = TypeHelper.as(root.getChildByName(PptDocument.XML_SIGNATURES_STORAGE_NAME), StorageEntry.class);
        
        if (xmlSignaturesEntry != null)
        {
            List<byte[]> signatures = null;
            Iterator<DirectoryEntry> streamEnumerator = xmlSignaturesEntry.getChildren().iterator();
            DirectoryEntry child;
            
            try
            {
                while (streamEnumerator.hasNext())
                {
                    child = streamEnumerator.next();
                    
                    if (TypeHelper.instanceOf(child, StreamEntry.class))
                    {
                        byte[] data = TypeHelper.as(child, StreamEntry.class).getData();
                        if (signatures == null)
                            signatures = new List<byte[]>();
                        
                        signatures.addItem(data);
                    }
                }
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(streamEnumerator, IDisposable.class))
                    ((IDisposable)streamEnumerator).dispose();
            }
            
            this.setXmlSignatures(signatures);
        }
        
        // signature storages are removed from the loaded document
        if (xmlSignaturesEntry != null || root.getChildByName(PptDocument.SIGNATURES_STREAM_NAME) != null)
        {
            if (loadOptions != null && loadOptions.getWarningCallback() != null)
                invokeWarningCallback(loadOptions.getWarningCallback(), new SignedPresentationWarning());
            
            if (xmlSignaturesEntry != null)
                root.removeChild(xmlSignaturesEntry);
            
            DirectoryEntry signatureStream = root.getChildByName(PptDocument.SIGNATURES_STREAM_NAME);
            
            if (signatureStream != null)
                root.removeChild(signatureStream);
        }
        
        // read document records
        this.readDocument(documentStream);
        
        // resolve references
        this.resolvePictureReferences();
    }
    
    /**
    Initializes a new instance of the <see cref="PptDocument"/> class.
    
    @param documentStream The original stream of the document to read.
    */
    public PptDocument(CompoundFile documentStream)
    {
        this(documentStream, null);
    }
    
    private static void checkFormatSupported(CompoundFile documentStream, ILoadOptions loadOptions, boolean[] encrypted)
    {
        boolean[] powerPoint95Result = { false };
        boolean[] dualFormatResult = { false };
        PptDocument.detectFormat(documentStream, powerPoint95Result, dualFormatResult, encrypted);
        boolean isPowerPoint95 = powerPoint95Result[0];
        boolean isDualFormat = dualFormatResult[0];
        
        if (isPowerPoint95)
        {
            if (isDualFormat)
                throw new PptUnsupportedFormatException("Dual Microsoft PowerPoint 97-2002 and 95 presentation format is not supported.");
            else
                throw new PptUnsupportedFormatException("Microsoft PowerPoint 95 presentation format is not supported.");
        }
        
        // check if document is encrypted
        if (encrypted[0] && loadOptions != null && !loadOptions.getOnlyLoadDocumentProperties())
            throw new InvalidPasswordException("The password could not be null or empty");
    }
    
    /**
    Detects if the document has encrypted summary stream.
    
    @param documentStream Document compound stream.
    @return Whether the document has encrypted summary stream.
    */
    public static boolean hasEncryptedSummary(CompoundFile documentStream)
    {
        if (documentStream == null)
            throw new ArgumentNullException("fileSystem");
        
        StorageEntry root = documentStream.getRootEntry();
        Iterator<DirectoryEntry> dentEnumerator = root.getChildren().iterator();
        DirectoryEntry dent;
        
        try
        {
            while (dentEnumerator.hasNext())
            {
                dent = dentEnumerator.next();
                
                if (PptDocument.ENCRYPTED_SUMMARY_NAME.equals(dent.getName()))
                    return true;
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(dentEnumerator, IDisposable.class))
                ((IDisposable)dentEnumerator).dispose();
        }
        
        return false;
    }
    
    /**
    Detects if the document has encrypted records by encryption flag.
    
    @param documentStream Document compound stream.
    @param currentUserStream Current user stream. Can be null.
    @return Whether the encryption flag is set.
    */
    public static boolean hasEncryptionFlag(CompoundFile documentStream, StreamEntry currentUserStream)
    {
        if (currentUserStream == null)
            return false;
        boolean[] encryptedResult = { false };
        PptDocument.checkFormatSupported(documentStream, null, encryptedResult);
        MemoryStream2 userStream = new MemoryStream2(currentUserStream.getData());
        
        try
        {
            UserEditAtom uea = (UserEditAtom)PptDocument.readRecord(userStream, CurrentUserAtom.readFrom(documentStream).getOffset() & 0xFFFFFFFFL, null);
            return (uea.getReserved() & 0xFFFFFFFFL) != 0;
        }
        finally
        {
            if (userStream != null)
                userStream.dispose();
        }
    }
    
    /**
    Detects document format version and encryption properties.
    
    @param documentStream Document compound stream.
    @param isPowerPoint95 Receives whether the document is in PowerPoint 95 format.
    @param isDualFormat Receives whether the document has a dual storage.
    @param isEncrypted Receives whether the document has encrypted summary stream.
    */
    public static void detectFormat(CompoundFile documentStream, boolean[] isPowerPoint95, boolean[] isDualFormat, boolean[] isEncrypted)
    {
        isPowerPoint95[0] = false;
        isDualFormat[0] = false;
        isEncrypted[0] = PptDocument.hasEncryptedSummary(documentStream);
        Iterator<DirectoryEntry> dentEnumerator = documentStream.getRootEntry().getChildren().iterator();
        DirectoryEntry dent;
        
        try
        {
            while (dentEnumerator.hasNext())
            {
                dent = dentEnumerator.next();
                
                if (TypeHelper.instanceOf(dent, StreamEntry.class) && "PersistentStorage Directory".equals(dent.getName()))
                    isPowerPoint95[0] = true;
                
                if (TypeHelper.instanceOf(dent, StorageEntry.class) && PptDocument.DUAL_STORAGE_NAME.equals(dent.getName()))
                    isDualFormat[0] = true;
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(dentEnumerator, IDisposable.class))
                ((IDisposable)dentEnumerator).dispose();
        }
        
    }
    
    public static Record readRecord(MemoryStream2 memory, long offset, Record parrent)
    {
        BinaryReader2 br = new BinaryReader2(memory);
        br.getBaseStream().setPosition(offset);
        return RecordReader.readRecordFrom(br, parrent);
    }
    
    private Record readContainerRecord(SeekableStream recordsStream, long offset, boolean anywayRead, Record parent)
    {
        recordsStream.setPosition(offset);
        BinaryConverter.readInt16(recordsStream);
        short recType = BinaryConverter.readInt16(recordsStream);
        recordsStream.setPosition(recordsStream.getPosition() - 4);
        // these record types are read only when requested
        boolean tail = (recType == 1000) || (recType == 1006) || (recType == 1016);
        
        if (tail && !anywayRead)
            return null;
        
        return RecordReader.readRecord(new BinaryReader2(recordsStream), null, parent);
    }
    
    private void readDocument(CompoundFile documentStream)
    {
        CurrentUserAtom cua = CurrentUserAtom.readFrom(documentStream);
        this.currentUser = new CurrentUserRecord(cua);
        this.records = new PersistDirectory();
        List<Record> children = this.records.getChildren();
        
        try
        {
            MemoryStream2 docStream = new MemoryStream2(((StreamEntry)documentStream.getRootEntry().getChildByName(PptDocument.STREAM_NAME)).getData());
            UserEditAtom uea = (UserEditAtom)PptDocument.readRecord(docStream, cua.getOffset() & 0xFFFFFFFFL, this.records);
            PersistDirectoryAtom pda = (PersistDirectoryAtom)PptDocument.readRecord(docStream, (long)uea.getPersistDirOffset(), this.records);
            SortedList<Long, Record> idToRecords = new SortedList<Long, Record>();
            List<RecordReference> entries = pda.getEntries();
            RecordReference recRef;
            Record rec;
            Iterator<RecordReference> entryEnumerator = entries.iterator();
            
            try
            {
                while (entryEnumerator.hasNext())
                {
                    recRef = entryEnumerator.next();
                    if (recRef.getSize() == 0xFFFFFFFFL)
                        continue;
                    
                    rec = PptDocument.readRecord(docStream, recRef.getSize() & 0xFFFFFFFFL, this.records);
                    
                    if (TypeHelper.instanceOf(rec, CounterHolder.class))
                    {
                        ((CounterHolder)rec).setCounter(recRef.getOffset());
                        recRef.setReferencedRecord((CounterHolder)rec);
                    }
                    
                    if (idToRecords.containsKey(recRef.getOffset()))
                        idToRecords.removeItemByKey(recRef.getOffset());
                    
                    idToRecords.addItem(recRef.getOffset(), rec);
                }
                
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(entryEnumerator, IDisposable.class))
                    ((IDisposable)entryEnumerator).dispose();
            }
            
            DocumentContainer mainDoc = (DocumentContainer)idToRecords.get_Item(uea.getDocPersistIdRef());
            Dictionary<Long, Long> containersMap = new Dictionary<Long, Long>();
            containersMap.set_Item(uea.getDocPersistIdRef(), 0L);
            
            // collect the persist ids referenced by the entry containers of the main document
            Iterator<Record> mainDocEnumerator = mainDoc.getChildren().iterator();
            try
            {
                while (mainDocEnumerator.hasNext())
                {
                    Record rec2 = mainDocEnumerator.next();
                    EntryContainer ec = (rec2 instanceof EntryContainer) ? (EntryContainer)rec2 : null;
                    if (ec != null)
                    {
                        List<ParagraphRecord> ptree = ec.getEntryTree().getAtomsOfType();
                        if (ptree != null)
                        {
                            Iterator<ParagraphRecord> paragraphEnumerator = ptree.iterator();
                            try
                            {
                                while (paragraphEnumerator.hasNext())
                                {
                                    containersMap.set_Item(paragraphEnumerator.next().getPersistIdRef(), 0L);
                                }
                            }
                            finally
                            {
                                if (TypeHelper.isDisposableIterator(paragraphEnumerator, IDisposable.class))
                                    ((IDisposable)paragraphEnumerator).dispose();
                            }
                        }
                        
                    }
                    
                }
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(mainDocEnumerator, IDisposable.class))
                    ((IDisposable)mainDocEnumerator).dispose();
            }
            
            UserEditAtom prevUea = uea;
            
            //Read all user edits and persist directories
            while ((prevUea.getLastEditOffset() & 0xFFFFFFFFL) > 0)
            {
                UserEditAtom prev = (UserEditAtom)PptDocument.readRecord(docStream, prevUea.getLastEditOffset() & 0xFFFFFFFFL, this.records);
                PersistDirectoryAtom prevPda = (PersistDirectoryAtom)PptDocument.readRecord(docStream, (long)prev.getPersistDirOffset(), this.records);
                Iterator<RecordReference> prevEntryEnumerator = prevPda.getEntries().iterator();
                
                try
                {
                    while (prevEntryEnumerator.hasNext())
                    {
                        recRef = prevEntryEnumerator.next();
                        if (pda.findEntry(recRef.getOffset()) != null)
                            continue;
                        
                        Record prevRec = this.readContainerRecord(docStream, recRef.getSize() & 0xFFFFFFFFL, containersMap.containsKey(recRef.getOffset()), this.records);
                        
                        if ((prevRec != null) && !(prevRec instanceof BinaryDataRecord4))
                        {
                            RecordReference recordReference = new RecordReference(recRef.getOffset(), recRef.getSize());
                            entries.addItem(recordReference);
                            recordReference.setReferencedRecord((CounterHolder)prevRec);
                            ((CounterHolder)prevRec).setCounter(recRef.getOffset());
                            idToRecords.addItem(recRef.getOffset(), prevRec);
                        }
                        
                    }
                    
                }
                finally
                {
                    if (TypeHelper.isDisposableIterator(prevEntryEnumerator, IDisposable.class))
                        ((IDisposable)prevEntryEnumerator).dispose();
                }
                
                if (prevUea.getLastEditOffset() == prev.getLastEditOffset())
                    throw new PptCorruptFileException();
                else
                    prevUea = prev;
            }
            
            Iterator<KeyValuePair<Long, Record>> idRecEnumerator = idToRecords.iterator();
            KeyValuePair<Long, Record> idRec;
            
            try
            {
                while (idRecEnumerator.hasNext())
                {
                    idRec = idRecEnumerator.next();
                    
                    if (!(idRec.getValue() instanceof DocumentContainer) && !(idRec.getValue() instanceof ShapePropertiesRecord) && !(idRec.getValue() instanceof ContainerRecord))
                        containersMap.set_Item(idRec.getKey(), 0L);
                    
                }
                
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(idRecEnumerator, IDisposable.class))
                    ((IDisposable)idRecEnumerator).dispose();
            }
            
            idRecEnumerator = idToRecords.iterator();
            
            try
            {
                while (idRecEnumerator.hasNext())
                {
                    idRec = idRecEnumerator.next();
                    
                    if (containersMap.containsKey(idRec.getKey()))
                        children.addItem(idRec.getValue());
                    
                }
                
            }
            finally
            {
                if (TypeHelper.isDisposableIterator(idRecEnumerator, IDisposable.class))
                    ((IDisposable)idRecEnumerator).dispose();
            }
            
            children.addItem(pda);
            children.addItem(uea);
        }
        catch (PptException pe)
        {
            throw pe;
        }
        catch (RuntimeException e)
        {
            throw new PptReadException("Couldn't read \"PowerPoint Document\" record.", e);
        }
        
    }
    
    private void resolvePictureReferences()
    {
        DocumentContainer master = this.records.getMainMaster();
        
        if (master == null)
            return;
        
        Iterator<Record> recordEnumerator = this.records.getChildren().iterator();
        try
        {
            while (recordEnumerator.hasNext())
            {
                SlideContainer sl = TypeHelper.as((Record)recordEnumerator.next(), SlideContainer.class);
                if (sl != null)
                    sl.setDrawingId(((MasterSlideEntry)master.getRecordsById(sl.getMasterIdRef()).get_Item(0)).getDrawingRecord().getDrawingId());
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(recordEnumerator, IDisposable.class))
                ((IDisposable)recordEnumerator).dispose();
        }
            
    }
    
    /**
    Gets a value indicating whether presentation is encrypted.
    
    @return {@code true} if presentation is encrypted; otherwise, {@code false}.
    */
    public final boolean isEncrypted()
    {
        return this.encrypted;
    }
    
    // invoke warning callback; a result of 1 makes the warning be thrown
    private static void invokeWarningCallback(IWarningCallback warningCallback, IWarningInfo warningInfo)
    {
        boolean raiseException = false;
        if (warningCallback != null)
        {
            try
            {
                raiseException = warningCallback.warning(warningInfo) == 1;
            }
            catch (RuntimeException e)
            {
                MiscUtils.ignoreException(e);
            }
            
        }
        
        if (raiseException)
            throw new WarningException(warningInfo);
    }
    
    // Summary Information stream name.
    private static final String SUMMARY_INFORMATION_NAME = "\u0005SummaryInformation";
    
    // Document Summary Information stream name.
    private static final String DOC_SUMMARY_INFORMATION_NAME = "\u0005DocumentSummaryInformation";
    
    // Encrypted Summary stream name.
    private static final String ENCRYPTED_SUMMARY_NAME = "EncryptedSummary";
    
    // Xml Digital signature constants
    private static final String SIGNATURES_STREAM_NAME = "_signatures";
    
    private static final String XML_SIGNATURES_STORAGE_NAME = "_xmlsignatures";
    
    // Pictures stream name
    private static final String PICTURES_STREAM_NAME = "Pictures";
    
    // Current User stream name.
    private static final String CURRENT_USER_STREAM_NAME = "Current User";
    
    // Dual storage name.
    private static final String DUAL_STORAGE_NAME = "PP97_DUALSTORAGE";
}
