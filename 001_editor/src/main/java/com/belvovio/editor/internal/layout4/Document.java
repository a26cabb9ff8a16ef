/*
 * Represents the root of a document tree, which accepts only section nodes as children, and keeps
 * metadata, settings-backed options and lazily built helpers beside that tree. Construction either
 * builds a blank document from an embedded resource or reads a stream through loadFromStream and
 * loadCore, which detect the format, unwrap encryption and sanitize the result. Saving runs
 * through saveInternal and saveCore, which pick a format handler; saves to an OutputStream are
 * buffered in memory first and then copied out. Page layout is built on demand by getPageLayout
 * and shared by page counting, rendering, page info and word counting, and several cached helpers
 * are dropped on clone so the copy rebuilds its own. Revision tracking depends on the
 * trackingActive flag together with the start and end depth counters, and formatLog collects
 * integer codes from loads, saves, printing and shape adds.
 */
package com.belvovio.editor.internal.layout4;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.print.attribute.AttributeSet;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.FieldContent;
import com.belvovio.editor.internal.support.internal.FileDictionarySource;
import com.belvovio.editor.internal.support.internal.ImageInfo;
import com.belvovio.editor.internal.support.internal.ImageRenderer;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.ResourceLoader;
import com.belvovio.editor.internal.support.internal.ShapeRenderPass;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.UriHelper;

public class Document extends DocumentBase<Node> implements SectionAttributes, SettingsHolder, ShapeHolder {

    // Ids are handed out in increasing order starting from this base.
    private int nextId = 256000000;
    /**
     * Created eagerly and deep-copied by cloneInternal; initializeNew overwrites author, company,
     * dates and revision number after loading the blank template.
     */
    private BuiltInDocumentProperties builtInProperties = new BuiltInDocumentProperties();
    /**
     * Stays null until getCustomDocumentProperties first asks for it; a clone gets its own copy
     * rebound to the new document.
     */
    private CustomDocumentProperties customProperties;
    /**
     * Set through setGlossaryDocument, which links the glossary back to this document; cleanup and
     * cloneInternal also process it when present.
     */
    private GlossaryDocument glossaryDocument;
    /**
     * Stays null until getTheme fills it with a copy of the default theme; getThemeOrNull reads it
     * without forcing that creation.
     */
    private Theme theme;
    private CustomXmlPartCollection customXmlParts = new CustomXmlPartCollection();
    private CustomPartCollection packageCustomParts = new CustomPartCollection();
    private DigitalSignatureCollection digitalSignatures = new DigitalSignatureCollection();
    private Frameset frameset;
    /**
     * Plain holder with no logic here; removeMacros leaves this field, streamBuffer and
     * compressedData untouched.
     */
    private byte[] macroBytes;
    private ByteStream2 streamBuffer;
    private byte[] compressedData;
    /**
     * A non-empty array counts as an extra part through hasMacroBytes; removeMacros sets it to
     * null.
     */
    private byte[] vbaStorage;
    /**
     * Any non-empty list makes hasSignatures and so hasExtraParts return true; removeMacros clears
     * it.
     */
    private ArrayList<AcdEntry> signatures;
    /**
     * Any non-empty list makes hasComments and so hasExtraParts return true; removeMacros clears
     * it.
     */
    private ArrayList<ListLevelData> comments;
    private int attachmentCount;
    /**
     * hasMacros reports true exactly when this is non-null; setVbaProjectInternal only replaces it
     * when it is given a storage.
     */
    private VbaProject vbaProject;
    /**
     * Assigned only by the file-name constructor; stream constructors leave it null.
     */
    private String originalFileName;
    /**
     * Overwritten by every saveCore call with the file name held in the save context.
     */
    private String savedFileName;
    /**
     * Holds the requested load format and, when that was 0, the format that detection found
     * instead.
     */
    private int originalLoadFormat;
    /**
     * Starts as the directory of the loaded file, is replaced by a non-empty base URI from
     * LoadOptions, and feeds resolveBaseUri.
     */
    private String baseUri;
    private EmptyMarker loadSettings;
    /**
     * Shared with every DocumentLayout2 built by updatePageLayout and with page rendering;
     * updateWordCount toggles its paginated flag around a throwaway save.
     */
    private LayoutState wordCounter = new LayoutState();
    private LayoutOptions layoutOptions = new LayoutOptions();
    private ComplianceSettings complianceInfo;
    /**
     * Created on first access by getSections and reset to null in clones so the copy builds a view
     * over its own children.
     */
    private SectionCollection sections;
    private MailMerge mailMerge;
    /**
     * Built by updatePageLayout and cleared after compare, after updateWordCount's measuring pass,
     * in clones and by clearPageLayout, so the next request rebuilds it.
     */
    private DocumentLayout2 pageLayout;
    /**
     * Created on first request by getShapeCache and dropped at the start of every updatePageLayout
     * so wrap data from an older layout is not reused.
     */
    private Map<ShapeBase, WrapContext> shapeCache;
    private ExtensionList<Object> objectCache;
    private FontSettings fontSettings;
    private FontProperty textMeasurer;
    private Watermark watermark;
    private FootnoteOptions footnoteOptions;
    private EndnoteOptions endnoteOptions;
    private RevisionCollection revisions;
    private PageExtractor pageExtractor;
    /**
     * Created only by putFieldResult; getFieldResult returns null while it is absent, and
     * clearFieldMap drops the whole map.
     */
    private HashMap<FieldStart, StyledText> fieldResultMap;
    private FieldOptions fieldOptions;
    /**
     * Set by startTrackRevisions and cleared by stopTrackRevisions; isTrackingEnabled also
     * requires startDepth to be zero.
     */
    private boolean trackingActive;
    /**
     * Counters raised and lowered by incrementDepth and decrementDepth; a non-zero value suspends
     * tracking as seen by isTrackingEnabled and isTrackingActive.
     */
    private int startDepth;
    private int endDepth;
    private CommentAuthor trackRevisionInfo;
    /**
     * Remains EMPTY until getTrackDate first runs, after which that first time is reused for every
     * later call.
     */
    private DateValue trackDate = DateValue.EMPTY;
    private int revisionsView = 0;
    private TaskPaneCollection taskPanes = new TaskPaneCollection();
    /**
     * Created by loadCore from the stream's start position; constructors read its block number
     * afterwards to record a count with the UsageTracker.
     */
    private MemoryUsageTracker positionTracker;
    /**
     * Registered as a node-changing callback only by the file-name constructor; cloneInternal
     * gives the copy its own instance.
     */
    private StructuredTagSyncCallback eventSink;
    private StyleRecord2 renderContext;
    private FieldUpdateNotifier layoutCache;
    /**
     * Created by the int constructor, which every other constructor reaches, so loads that run
     * inside constructors can already add codes to it.
     */
    private IntegerSet formatLog;

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object getDirectSectionAttr(int attrType) {
        // Reads only the value stored directly in the document settings; fetchSectionAttr treats a
        // null result as "not set".
        return getSettingsInternal().sectionAttributes.getDirectSectionAttr(attrType);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object fetchInheritedSectionAttr(int attrType) {
        // Looks up the built-in default for the attribute id; no document state is consulted.
        return SectionProperties.getSectionAttrForId(attrType);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object fetchSectionAttr(int attrType) {
        // Direct value first, then the default: an attribute set via setSectionAttr is returned as
        // is, and an unset one falls back to fetchInheritedSectionAttr.
        Object direct = getDirectSectionAttr(attrType);
        if (direct != null) {
            return direct;
        }
        else {
            return fetchInheritedSectionAttr(attrType);
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setSectionAttr(int attrType, Object value) {
        // Writes to the settings and then to each section that exists now; sections appended
        // afterwards do not receive the value from this call.
        getSettingsInternal().sectionAttributes.setSectionAttr(attrType, value);
        for (Section section : getSections()) {
            section.setSectionAttr(attrType, value);
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void clearSectionAttrs() {
        // Clears the settings copy and each current section, mirroring setSectionAttr.
        getSettingsInternal().sectionAttributes.clearSectionAttrs();
        for (Section section : getSections()) {
            section.clearSectionAttrs();
        }
    }

    /**
     * Tag 1 produces a blank document with default section properties; any other tag leaves the
     * tree empty for the calling constructor to load into.
     */
    Document(int tag) throws Exception {
        formatLog = new IntegerSet();
        switch (tag) {
            case 1:
                // Loads the embedded blank template; refreshSections must follow so the loaded
                // sections receive their defaults.
                initializeNew(null);
                refreshSections();
                return;
            default:
                return;
        }
    }

    /**
     * recordUsage lets internal template loads, as in copyStylesFromTemplate and
     * updateStylesFromTemplate, skip the usage count.
     */
    Document(DataStream stream, LoadOptions loadOptions, boolean recordUsage) throws Exception {
        this(0);
        // The null check comes after this(0) because the chained call must be the first statement.
        if (stream == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: stream");
        }
        loadFromStream(stream, loadOptions);
        if (recordUsage) {
            UsageTracker tracker = UsageTracker.getInstance();
            // positionTracker is non-null here because loadFromStream either runs loadCore
            // directly or, for an empty stream, runs it through initializeNew.
            long blockNumber = this.positionTracker.getBlockNumber();
            tracker.recordCount(blockNumber, true);
        }
    }

    public Document() throws Exception {
        // Tag 1 builds the blank document, after which the count is recorded as for a loaded one.
        this(1);
        UsageTracker tracker = UsageTracker.getInstance();
        long blockNumber = this.positionTracker.getBlockNumber();
        tracker.recordCount(blockNumber, true);
    }

    public Document(String fileName) throws Exception {
        this(fileName, null);
    }

    public Document(String fileName, LoadOptions loadOptions) throws Exception {
        this(0);
        // Null or empty names are rejected before anything is opened.
        MapUtil.checkNotNullOrEmpty(fileName, "fileName");
        originalFileName = fileName;
        // The base URI is fixed before loading so relative resources resolve against the file's
        // directory; loadCore may still replace it with LoadOptions' base URI.
        baseUri = PathHelper.getDirectory(fileName);
        // With checkFile true, a name that is not an absolute URI is opened directly, and only
        // absolute URIs reach the resource-loading callback.
        DataStream stream = openResourceChecked(fileName, loadOptions != null ? loadOptions.getResourceLoadingCallback() : null, true);
        // A callback may yield no stream; the document then stays empty, with no usage count and
        // no node-changing callback registered.
        if (stream == null) {
            return;
        }
        try {
            loadFromStream(stream, loadOptions);
        } finally {
            // Closing happens in finally, so the stream is released even when loading throws,
            // before the count is recorded.
            stream.close();
        }
        UsageTracker tracker = UsageTracker.getInstance();
        long blockNumber = this.positionTracker.getBlockNumber();
        tracker.recordCount(blockNumber, true);
        // The structured-tag callback is attached only on this path, after a successful load.
        eventSink = new StructuredTagSyncCallback(this);
        addNodeChangingCallback(eventSink);
    }

    Document(DataStream stream) throws Exception {
        this(stream, null);
    }

    public Document(java.io.InputStream stream) throws Exception {
        // Wraps the java.io stream and loads without options and with usage recording.
        this(DataStream.from(stream));
    }

    private Document(DataStream stream, LoadOptions loadOptions) throws Exception {
        this(0);
        if (stream == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: stream");
        }
        loadFromStream(stream, loadOptions);
        UsageTracker tracker = UsageTracker.getInstance();
        long blockNumber = this.positionTracker.getBlockNumber();
        tracker.recordCount(blockNumber, true);
    }

    public Document(java.io.InputStream stream, LoadOptions loadOptions) throws Exception {
        this(DataStream.from(stream), loadOptions);
    }

    public String getAttachedTemplate() {
        return getSettingsInternal().attachedTemplate;
    }

    public void setAttachedTemplate(String value) {
        // Null is rejected; an empty string is stored as given.
        MapUtil.checkNotNull(value, "value");
        getSettingsInternal().attachedTemplate = value;
    }

    public boolean getAutomaticallyUpdateStyles() {
        return getSettingsInternal().autoUpdateStyles;
    }

    public void setAutomaticallyUpdateStyles(boolean value) {
        getSettingsInternal().autoUpdateStyles = value;
    }

    public boolean getShadeFormData() {
        // Settings store the negative form, so the getter and setter both invert:
        // setShadeFormData(true) stores formDataShadingOff = false.
        return !getSettingsInternal().formDataShadingOff;
    }

    public void setShadeFormData(boolean value) {
        getSettingsInternal().formDataShadingOff = !value;
    }

    public boolean getTrackRevisions() {
        return getSettingsInternal().trackRevisions;
    }

    public void setTrackRevisions(boolean value) {
        getSettingsInternal().trackRevisions = value;
    }

    public boolean getShowGrammaticalErrors() {
        return !getSettingsInternal().hideGrammarErrors;
    }

    public void setShowGrammaticalErrors(boolean value) {
        getSettingsInternal().hideGrammarErrors = !value;
    }

    public boolean getShowSpellingErrors() {
        return !getSettingsInternal().spellingErrorsHidden;
    }

    public void setShowSpellingErrors(boolean value) {
        getSettingsInternal().spellingErrorsHidden = !value;
    }

    public boolean getSpellingChecked() {
        // Stored as an int flag; any non-zero value reads as true, and the setter writes only 1 or
        // 0.
        return getSettingsInternal().spellingChecked != 0;
    }

    public void setSpellingChecked(boolean value) {
        getSettingsInternal().spellingChecked = value ? 1 : 0;
    }

    public boolean getGrammarChecked() {
        return getSettingsInternal().grammarChecked != 0;
    }

    public void setGrammarChecked(boolean value) {
        getSettingsInternal().grammarChecked = value ? 1 : 0;
    }

    @Override
    public int getNodeType() {
        // Node type 1 identifies the document; isValidChild accepts only type 2, which
        // getFirstSection and getLastSection look up as sections.
        return 1;
    }

    public BuiltInDocumentProperties getBuiltInDocumentProperties() {
        return builtInProperties;
    }

    public TaskPaneCollection getWebExtensionTaskPanes() {
        return taskPanes;
    }

    public CustomDocumentProperties getCustomDocumentProperties() {
        // Created with a back-reference on first access and reused afterwards.
        if (customProperties == null) {
            customProperties = new CustomDocumentProperties(this);
        }
        return customProperties;
    }

    public MailMerge getMailMerge() {
        if (mailMerge == null) {
            mailMerge = new MailMerge(this);
        }
        return mailMerge;
    }

    public int getProtectionType() {
        // Reads the protection kind from the settings' docVariables; unprotect stores -1 there,
        // and ensureTrackRevisions compares against 0.
        return getSettingsInternal().docVariables.getType();
    }

    public SectionCollection getSections() {
        if (sections == null) {
            sections = new SectionCollection(this);
        }
        return sections;
    }

    public Section getFirstSection() {
        // Returns the first direct child of type 2 without searching deeper; ensureMinimum relies
        // on a null result when there is none.
        return (Section) getChild(2, 0, false);
    }

    public Section getLastSection() {
        return (Section) getChild(2, -1, false);
    }

    public ViewOptions getViewOptions() {
        return getSettingsInternal().viewOptions;
    }

    public WriteProtection getWriteProtection() {
        return getSettingsInternal().writeProtection;
    }

    public CompatibilityOptions getCompatibilityOptions() {
        return getSettingsInternal().compatibilityOptions;
    }

    public MailMergeSettings getMailMergeSettings() {
        return getSettingsInternal().mailMergeSettings;
    }

    public void setMailMergeSettings(MailMergeSettings value) {
        MapUtil.checkNotNull(value, "value");
        getSettingsInternal().mailMergeSettings = value;
    }

    public HyphenationOptions getHyphenationOptions() {
        return getSettingsInternal().hyphenationOptions;
    }

    public boolean hasRevisions() {
        // Building the revision collection on first call is a side effect of this check.
        return getRevisions().getCount() != 0;
    }

    public boolean hasMacros() {
        return this.vbaProject != null;
    }

    public Watermark getWatermark() {
        if (watermark == null) {
            watermark = new Watermark(this, this);
        }
        return watermark;
    }

    final boolean hasExtraParts() {
        // True when any of the three optional macro-related parts holds data; note that
        // hasMacroBytes tests vbaStorage, not macroBytes.
        if (hasMacroBytes() || hasSignatures()) {
            return true;
        }
        return hasComments();
    }

    final boolean hasMacroBytes() {
        return this.vbaStorage != null && this.vbaStorage.length > 0;
    }

    final boolean hasSignatures() {
        return this.signatures != null && this.signatures.size() > 0;
    }

    final boolean hasComments() {
        return this.comments != null && this.comments.size() > 0;
    }

    public int getVersionsCount() {
        return getSettingsInternal().versionsCount;
    }

    public double getDefaultTabStop() {
        // The stored integer is scaled down by 20: a stored 720 is returned as 36.0.
        return ((double) getSettingsInternal().defaultTabStop) / 20.0d;
    }

    public void setDefaultTabStop(double value) {
        // Negative values are rejected, zero is accepted, and the value is then stored through
        // MapUtil.toInt.
        if (value < 0.0d) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        getSettingsInternal().defaultTabStop = MapUtil.toInt(value);
    }

    public Theme getTheme() {
        if (theme == null) {
            // A copy of the shared default is installed so that editing this document's theme
            // never changes the default instance.
            setTheme(Theme.getDefaultTheme().copy());
        }
        return theme;
    }

    @Override
    final Theme getThemeOrNull() {
        return theme;
    }

    final void setTheme(Theme value) {
        theme = value;
        // Null is accepted and just clears the theme; only a real theme is bound back to this
        // document.
        if (this.theme != null) {
            theme.setDocument(this);
        }
    }

    public CustomXmlPartCollection getCustomXmlParts() {
        return customXmlParts;
    }

    public void setCustomXmlParts(CustomXmlPartCollection value) {
        // Null is rejected using the parameter name "customXmlParts".
        MapUtil.checkNotNull(value, "customXmlParts");
        customXmlParts = value;
    }

    public CustomPartCollection getPackageCustomParts() {
        return packageCustomParts;
    }

    public void setPackageCustomParts(CustomPartCollection value) {
        MapUtil.checkNotNull(value, "packageCustomParts");
        packageCustomParts = value;
    }

    final byte[] getMacroBytes() {
        return this.macroBytes;
    }

    final void setMacroBytes(byte[] value) {
        this.macroBytes = value;
    }

    final ByteStream2 getStreamBuffer() {
        return this.streamBuffer;
    }

    final void setStreamBuffer(ByteStream2 value) {
        this.streamBuffer = value;
    }

    final byte[] getCompressedData() {
        return this.compressedData;
    }

    final void setCompressedData(byte[] value) {
        this.compressedData = value;
    }

    final byte[] getVbaStorage() {
        return this.vbaStorage;
    }

    final void setVbaStorage(byte[] value) {
        this.vbaStorage = value;
    }

    final ArrayList<AcdEntry> getSignatures() {
        return this.signatures;
    }

    final void setSignatures(ArrayList<AcdEntry> value) {
        this.signatures = value;
    }

    final ArrayList<ListLevelData> getComments() {
        return this.comments;
    }

    final void setComments(ArrayList<ListLevelData> value) {
        this.comments = value;
    }

    final int getAttachmentCount() {
        return this.attachmentCount;
    }

    final void setAttachmentCount(int value) {
        this.attachmentCount = value;
    }

    @Override
    public VariableCollection getVariables() {
        return super.getVariables();
    }

    public GlossaryDocument getGlossaryDocument() {
        return glossaryDocument;
    }

    public void setGlossaryDocument(GlossaryDocument value) {
        glossaryDocument = value;
        // value must not be null because it is linked back to this document as its main document
        // immediately.
        glossaryDocument.setMainDocument(this);
        glossaryDocument = value;
    }

    final String getBaseUri() {
        return baseUri;
    }

    final void setBaseUri(String value) {
        baseUri = value;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    final String getSavedFileName() {
        return this.savedFileName;
    }

    public int getOriginalLoadFormat() {
        return this.originalLoadFormat;
    }

    public int getCompliance() {
        // A document without compliance info reports 0, values 0 to 2 pass through unchanged, and
        // any other value also maps to 0.
        if (this.complianceInfo == null) {
            return 0;
        }
        switch (this.complianceInfo.getCompliance()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    public DigitalSignatureCollection getDigitalSignatures() {
        return digitalSignatures;
    }

    public FontSettings getFontSettings() {
        return fontSettings;
    }

    public void setFontSettings(FontSettings value) {
        fontSettings = value;
    }

    final FontSettings getFontSettingsOrDefault() {
        // Falls back to the shared default instance when no font settings were set, including
        // after setFontSettings(null).
        if (fontSettings != null) {
            return fontSettings;
        }
        return FontSettings.getDefaultInstance();
    }

    @Override
    final FontProperty getTextMeasurer() {
        // Created on first use; cloneInternal nulls it so the copy builds a measurer bound to
        // itself.
        if (this.textMeasurer == null) {
            this.textMeasurer = new FontProperty(this);
        }
        return this.textMeasurer;
    }

    @Override
    final ConversionContext2 createLayoutEngine() {
        // A new engine is made on each call: it wraps the layout options' text shaper factory in a
        // ClusterShaper2 when one is set, uses ShapeRenderPass otherwise, and passes on the
        // warning callback.
        return new ConversionContext2(getTextMeasurer(), getLayoutOptions().getTextShaperFactory() != null ? new ClusterShaper2(getLayoutOptions().getTextShaperFactory()) : new ShapeRenderPass(), getWarningCallback());
    }

    public Frameset getFrameset() {
        return frameset;
    }

    final void setFrameset(Frameset value) {
        frameset = value;
    }

    public boolean getIncludeTextboxesFootnotesEndnotesInStat() {
        return !getSettingsInternal().excludeTextboxesFromStat;
    }

    public void setIncludeTextboxesFootnotesEndnotesInStat(boolean value) {
        getSettingsInternal().excludeTextboxesFromStat = !value;
    }

    final StyleRecord2 getRenderContext() {
        return this.renderContext;
    }

    final void setRenderContext(StyleRecord2 value) {
        this.renderContext = value;
    }

    @Override
    public DocumentSettings2 getSettingsInternal() {
        return getSettings();
    }

    /**
     * The next id of the document's own sequence that starts at 256000000 (the numbers of
     * generated "_Toc" bookmark names); DocumentBase.nextId is the node id counter.
     */
    final int nextBookmarkId() {
        int result = this.nextId;
        this.nextId = result + 1;
        return result;
    }

    @Override
    final Node cloneInternal(boolean isCloneChildren, NodePairComparer context) {
        // The base class clones the node tree; the metadata objects are then deep-copied, and
        // lazily built helpers are nulled so the copy rebuilds them over its own nodes instead of
        // the original's.
        Document c = (Document) super.cloneInternal(isCloneChildren, context);
        c.builtInProperties = (BuiltInDocumentProperties) this.builtInProperties.copy();
        // Going through the getter creates custom properties on the source if they were missing,
        // so the clone has them either way, rebound to the clone.
        c.customProperties = (CustomDocumentProperties) getCustomDocumentProperties().copy();
        c.customProperties.setDocument(c);
        if (this.glossaryDocument != null) {
            // Passing through setGlossaryDocument links the cloned glossary to the clone rather
            // than to this document.
            c.setGlossaryDocument((GlossaryDocument) this.glossaryDocument.cloneInternal(true, context));
        }
        if (this.theme != null) {
            c.theme = this.theme.copy();
        }
        if (this.complianceInfo != null) {
            c.complianceInfo = this.complianceInfo.copy();
        }
        c.customXmlParts = this.customXmlParts.deepClone();
        c.packageCustomParts = this.packageCustomParts.deepClone();
        if (this.vbaProject != null) {
            c.vbaProject = this.vbaProject.deepClone();
        }
        c.layoutOptions = this.layoutOptions.cloneOptions();
        c.wordCounter = this.wordCounter.copy();
        // Each of these objects was built for the original document, so the copy starts without
        // them and recreates them on demand.
        c.sections = null;
        c.mailMerge = null;
        c.pageLayout = null;
        c.shapeCache = null;
        c.footnoteOptions = null;
        c.endnoteOptions = null;
        c.revisions = null;
        c.pageExtractor = null;
        c.textMeasurer = null;
        c.fieldResultMap = null;
        if (this.trackRevisionInfo != null) {
            // A fresh author object carrying the same author and data keeps the clone's tracking
            // info separate from this one.
            c.trackRevisionInfo = new CommentAuthor(this.trackRevisionInfo.getAuthor(), this.trackRevisionInfo.getData());
        }
        // Must follow the deep clone of customXmlParts above, since each structured tag reloads
        // its mapped custom XML part from the clone's collection.
        c.normalizeStructuredTags();
        // Compatibility options are copied separately so changes in the clone's settings do not
        // reach this document's options.
        c.getSettingsInternal().compatibilityOptions = getSettingsInternal().compatibilityOptions.copy();
        c.eventSink = new StructuredTagSyncCallback(c);
        return c;
    }

    public Document deepClone() {
        // true asks the base clone to include all child nodes, which then passes through
        // cloneInternal.
        return (Document) deepClone(true);
    }

    private void normalizeStructuredTags() {
        // Walks every node of type 28 at any depth, cast as StructuredDocumentTag, and reloads the
        // custom XML part each one maps to.
        Iterator it = getChildNodes(28, true).iterator();
        while (it.hasNext()) {
            StructuredDocumentTag node = (StructuredDocumentTag) it.next();
            node.getXmlMapping().loadCustomXmlPart();
        }
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptCore(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        // Called by acceptCore when the visit enters the document; acceptEnd below handles leaving
        // it.
        return visitor.visitDocumentStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitDocumentEnd(this);
    }

    public void appendDocument(Document srcDoc, int importFormatMode) {
        appendDocument(srcDoc, importFormatMode, null);
    }

    public void appendDocument(Document srcDoc, int importFormatMode, ImportFormatOptions options) {
        // All import work is delegated to a DocumentAppender bound to this document as the
        // destination; options may be null.
        new DocumentAppender(this).appendDocument(srcDoc, importFormatMode, options);
    }

    public SaveOutputParameters save(String filename) throws Exception {
        return save(filename, (SaveOptions) null);
    }

    public SaveOutputParameters save(String filename, int saveFormat) throws Exception {
        return save(filename, SaveOptions.createSaveOptions(saveFormat));
    }

    public SaveOutputParameters save(String fileName, SaveOptions options) throws Exception {
        // A file name is demanded only for non-stream output; with null options the check is
        // deferred, and saveInternal rejects a missing name.
        if (!(options == null || options.isStreamOutput())) {
            MapUtil.checkNotNullOrEmpty(fileName, "fileName");
        }
        return saveInternal(null, fileName, options);
    }

    private SaveOutputParameters saveInternal(DataStream stream, String fileName, SaveOptions saveOptions) throws Exception {
        if (saveOptions == null) {
            // Without options, a file name chooses the options through createSaveOptions, and a
            // stream save falls back to DocSaveOptions.
            SaveOptions newOptions = fileName == null ? new DocSaveOptions() : SaveOptions.createSaveOptions(fileName);
            saveOptions = newOptions;
        }
        SaveContext context = new SaveContext(this, stream, fileName, saveOptions);
        // The save format's code is logged before any work, so a failed save still leaves it in
        // formatLog.
        this.formatLog.add(StyleResolver2.formatCode(context.saveOptions.getSaveFormat()));
        CellLayoutHelper.prepareLayout(this);
        DocumentSaver2 sourceSet = null;
        // When fixup is required, DocumentSaver2 runs before the real save and hands its
        // shape-to-math map to the context; finish is called once the save returns.
        if (saveOptions.isFixupRequired()) {
            sourceSet = new DocumentSaver2();
            sourceSet.saveDocument(context);
            context.setOfficeMaths(sourceSet.getShapeToMath());
        }
        SaveOutputParameters output = null;
        // Stream-output formats write through their own handler; otherwise a call with neither
        // stream nor file name is an error, a file name leads to file creation, and a stream is
        // written directly.
        if (saveOptions.isStreamOutput()) {
            output = saveCore(context);
        } else if (stream == null && !StringUtils.hasText(fileName)) {
            throw new IllegalArgumentException("The arguments Stream and fileName cannot be null or empty string.");
        } else if (stream == null) {
            String directory = PathHelper.getDirectory(fileName);
            // A missing parent directory of the target file is created first; a bare file name has
            // no directory and skips this.
            if (StringUtils.hasText(directory) && !Directory.exists(directory)) {
                Directory.createDirectory(directory);
            }
            // With a page saving callback no single output file is opened here; the callback path
            // produces the outputs itself.
            if (getPageSavingCallback(saveOptions) != null) {
                output = saveCore(context);
            } else {
                FileDictionarySource source = MapUtil.createFile(fileName);
                try {
                    context.renderContext = source;
                    output = saveCore(context);
                } finally {
                    // The file is closed in finally, so a failed save still releases it.
                    source.close();
                }
            }
        } else {
            output = saveCore(context);
        }
        if (sourceSet != null) {
            sourceSet.finish();
        }
        return output;
    }

    private void applyWarningCallback(LoadOptions loadOptions) {
        // The options' own callback wins and is installed on the document; otherwise the
        // document's callback is copied into the options so the loader reports to it.
        if (loadOptions != null) {
            if (loadOptions.getWarningCallback() != null) {
                setWarningCallback(loadOptions.getWarningCallback());
            } else if (getWarningCallback() != null) {
                loadOptions.setWarningCallback(getWarningCallback());
            }
        }
    }

    public SaveOutputParameters save(OutputStream stream, int saveFormat) throws Exception {
        // Output first goes to an in-memory stream that is rewound and copied to the caller's
        // stream, so nothing reaches the caller's stream if saving throws.
        ByteStream2 header = new ByteStream2();
        SaveOutputParameters output = saveToStreamWithFormat(header, saveFormat);
        header.seek(0L);
        ListUtil.copy(header, stream);
        return output;
    }

    final SaveOutputParameters saveToStreamWithFormat(DataStream stream, int format) throws Exception {
        return saveToStream(stream, SaveOptions.createSaveOptions(format));
    }

    public SaveOutputParameters save(OutputStream stream, SaveOptions options) throws Exception {
        ByteStream2 header = new ByteStream2();
        SaveOutputParameters output = saveToStream(header, options);
        header.seek(0L);
        ListUtil.copy(header, stream);
        return output;
    }

    final SaveOutputParameters saveToStream(DataStream stream, SaveOptions saveOptions) throws Exception {
        // A null stream is allowed only for stream-output formats; any other combination with a
        // null stream throws.
        if (saveOptions.isStreamOutput() || stream != null) {
            return saveInternal(stream, null, saveOptions);
        }
        throw new NullPointerException("Value cannot be null.\r\nParameter name: stream");
    }

    public void ensureMinimum() {
        // Styles are ensured first, then a new section is appended if the document has none, and
        // that section ensures its own minimum content.
        getStyles().ensureMinimum();
        Section section = getFirstSection();
        if (section == null) {
            section = (Section) appendChild(new Section(this));
        }
        section.ensureMinimum();
    }

    public void acceptAllRevisions() throws Exception {
        getRevisions().acceptAll();
    }

    public void protect(int protectionType) {
        // The protection kind is stored without a password; side effects and the tracking
        // adjustment follow as in the password overload.
        getSettingsInternal().docVariables.applyType(protectionType);
        applyProtectionSideEffects(protectionType);
        ensureTrackRevisions();
    }

    public void protect(int protectionType, String password) {
        getSettingsInternal().docVariables.protect(protectionType, password);
        applyProtectionSideEffects(protectionType);
        ensureTrackRevisions();
    }

    public void unprotect() {
        ProtectionOptions protection = getSettingsInternal().docVariables;
        // -1 is stored as the "unprotected" type; the tracking check below then leaves the flag as
        // it is, since the type is no longer 0.
        protection.setType(-1);
        ensureTrackRevisions();
    }

    public boolean unprotect(String password) {
        // A wrong password changes nothing and returns false; a correct one goes through
        // unprotect.
        boolean result = getSettingsInternal().docVariables.validatePassword(password);
        if (result) {
            unprotect();
        }
        return result;
    }

    private void ensureTrackRevisions() {
        if (!getTrackRevisions()) {
            // Turns tracking on only when it is off and the protection type is 0; for example
            // protect(0) with tracking off sets it to true, and no path here ever turns it off.
            setTrackRevisions(getProtectionType() == 0);
        }
    }

    public void updateWordCount() throws Exception {
        updateWordCount(false);
    }

    public void updateWordCount(boolean updateMissingLines) throws Exception {
        // The WordCounter visitor gathers the counts that need no layout; line counts need pages.
        accept(new WordCounter());
        if (updateMissingLines) {
            // Paginated mode is set and the old layout dropped so that the throwaway PDF save into
            // an in-memory stream lays out pages afresh; getPageLayout(true) builds one if the
            // save left none.
            this.wordCounter.setPaginated(true);
            this.pageLayout = null;
            saveToStream(new ByteStream2(), new PdfSaveOptions());
            getBuiltInDocumentProperties().setLines(getPageLayout(true).measureContent());
            // Resetting the flag and dropping the layout again keeps later layouts from inheriting
            // the paginated pass.
            this.wordCounter.setPaginated(false);
            this.pageLayout = null;
        }
    }

    @Deprecated
    public void updateTableLayout() {
        // Visits every table node (type 5) at any depth; tables inside shapes are skipped, and the
        // layout state is marked as performed afterwards.
        Iterator it = new NodeCollection(this, 5, true).iterator();
        while (it.hasNext()) {
            Table table = (Table) it.next();
            if (!table.isInsideShape()) {
                table.createColumnWidthInfo();
            }
        }
        this.wordCounter.markLayoutPerformed(true);
    }

    public void updateListLabels() throws Exception {
        // All work is delegated to the static passes of RevisionMarkupVisitor over this document.
        RevisionMarkupVisitor.runPasses(this);
    }

    public void removeMacros() {
        // Clears the VBA storage, signatures, comments and project and resets the attachment
        // count; hasMacros and hasExtraParts then return false.
        this.vbaStorage = null;
        this.signatures = null;
        this.comments = null;
        this.vbaProject = null;
        this.attachmentCount = 0;
    }

    public void updateFields() throws Exception {
        // Both scopes stay open while fields update and are disposed in reverse order even when
        // updating throws.
        DocumentScope scope = new DocumentScope(this);
        try {
            DocumentScope2 scope2 = new DocumentScope2(this);
            try {
                getRange().updateFields();
            } finally {
                scope2.dispose();
            }
        } finally {
            scope.dispose();
        }
    }

    public void unlinkFields() throws Exception {
        // Only the outer scope is opened here, unlike updateFields, and it is disposed in finally.
        DocumentScope scope = new DocumentScope(this);
        try {
            getRange().unlinkFields();
        } finally {
            scope.dispose();
        }
    }

    public void normalizeFieldTypes() {
        getRange().normalizeFieldTypes();
    }

    public int joinRunsWithSameFormatting() {
        // Sums the counts that appendTextTo returns for each paragraph node (type 8) at any depth,
        // with one builder shared across all paragraphs.
        int count = 0;
        StringBuilder sb = new StringBuilder(1024);
        Iterator it = getChildNodes(8, true).iterator();
        while (it.hasNext()) {
            count += ((Paragraph) it.next()).appendTextTo(sb);
        }
        return count;
    }

    public void expandTableStylesToDirectFormatting() throws Exception {
        // One DocumentCache serves all tables, nested ones included, so work cached for an earlier
        // table is available to later ones.
        DocumentCache cache = new DocumentCache();
        Iterator it = getChildNodes(5, true).iterator();
        while (it.hasNext()) {
            cache.expandTable((Table) it.next());
        }
    }

    public void cleanup() throws Exception {
        cleanup(new CleanupOptions());
    }

    public void cleanup(CleanupOptions options) throws Exception {
        // The glossary, when present, is cleaned with the same options as the main document.
        UnusedContentCleaner.cleanDocument(this, options);
        if (getGlossaryDocument() != null) {
            UnusedContentCleaner.cleanDocument(getGlossaryDocument(), options);
        }
    }

    public void removeExternalSchemaReferences() {
        getSettingsInternal().dataStore.clear();
    }

    private void startTracking(String author, DateValue dateTime) {
        // Stores the author and time used for new revisions; stopTrackRevisions clears only the
        // flag and keeps this info.
        this.trackingActive = true;
        this.trackRevisionInfo = new CommentAuthor(author, dateTime);
    }

    public void startTrackRevisions(String author, Date dateTime) {
        startTracking(author, DateValue.fromDate(dateTime));
    }

    public void startTrackRevisions(String author) {
        // The current time is taken once, when tracking starts.
        startTracking(author, DateValue.now());
    }

    public void stopTrackRevisions() {
        this.trackingActive = false;
    }

    private void compareInternal(Document newDocument, String author, DateValue dateTime) throws Exception {
        compareWithOptions(newDocument, author, dateTime, new CompareOptions());
    }

    public void compare(Document newDocument, String author, Date dateTime) throws Exception {
        compareInternal(newDocument, author, DateValue.fromDate(dateTime));
    }

    private void compareWithOptions(Document newDocument, String author, DateValue dateTime, CompareOptions options) throws Exception {
        // An empty author is rejected; the new author info replaces any set by startTrackRevisions
        // and stays after the comparison.
        MapUtil.checkNotNullOrEmpty(author, "author");
        this.trackRevisionInfo = new CommentAuthor(author, dateTime);
        DocumentComparer.compareDocuments(this, newDocument, options);
        // Comparison changes content, so the cached layout is dropped and rebuilt on next use.
        this.pageLayout = null;
    }

    public void compare(Document newDocument, String author, Date dateTime, CompareOptions options) throws Exception {
        compareWithOptions(newDocument, author, DateValue.fromDate(dateTime), options);
    }

    public void copyStylesFromTemplate(String templateFullFilename) throws Exception {
        // The template is loaded as a full document without usage counting, its styles are copied,
        // and the stream is closed on both the normal and the exception path before the error is
        // rethrown.
        DataStream stream = ResourceLoader.open(templateFullFilename);
        try {
            Document document = new Document(stream, null, false);
            copyStylesFromTemplate(document);
            if (stream != null) {
                stream.close();
            }
        } catch (Throwable th) {
            if (stream != null) {
                stream.close();
            }
            throw th;
        }
    }

    public void copyStylesFromTemplate(Document template) {
        // Copies styles from the other document into this one's style collection; the template
        // itself is only read.
        getStyles().copyStylesFrom(template.getStyles());
    }

    final CommentAuthor getTrackRevisionInfo() {
        return this.trackRevisionInfo;
    }

    final String resolveBaseUri(String relPath) throws Exception {
        String baseFile;
        // Without a base URI the relative path is combined with an empty base and normalized as
        // is.
        if (this.baseUri != null) {
            baseFile = this.baseUri;
        } else {
            baseFile = "";
        }
        return PathHelper.normalize(PathHelper.combine(baseFile, relPath));
    }

    @Override
    final boolean isValidChild(Node node) {
        // Only nodes of type 2, the sections, may be children of the document.
        return node.getNodeType() == 2;
    }

    final void loadFromStream(DataStream stream, LoadOptions loadOptions) throws Exception {
        // An empty stream yields the blank document; loadOptions then supplies only its progress
        // callback.
        if (stream.length() <= 0L) {
            initializeNew(loadOptions);
            return;
        }
        if (loadOptions == null) {
            loadOptions = new LoadOptions();
        }
        if (loadOptions.getWarningCallback() != null) {
            setWarningCallback(loadOptions.getWarningCallback());
        }
        // An explicit format is tried first; on any exception the options are copied so the
        // caller's object stays unchanged, detection is requested, the stream is rewound to where
        // loading began, partial state is reset and loading runs once more.
        if (loadOptions.getLoadFormat() != 0) {
            long startPos = stream.position();
            try {
                loadCore(stream, loadOptions);
                return;
            } catch (Exception e) {
                // Retry with format detection when the requested format fails.
                loadOptions = loadOptions.copy();
                loadOptions.setLoadFormat(0);
                stream.seek(startPos);
                resetState();
            }
        }
        // Reached with format 0 directly, or after a failed explicit attempt; an exception from
        // this second attempt propagates.
        loadCore(stream, loadOptions);
    }

    private void loadCore(DataStream stream, LoadOptions loadOptions) throws Exception {
        try {
            // A stream left positioned at its end, as after writing into a memory stream, is
            // rewound to 0 before reading.
            if (stream.position() == stream.length()) {
                stream.seek(0L);
            }
            applyWarningCallback(loadOptions);
            EmptyMarker settings = loadOptions.getLoadSettings();
            this.loadSettings = settings;
            setResourceLoadingCallback(loadOptions.getResourceLoadingCallback());
            setFontSettings(loadOptions.getFontSettings());
            if (StringUtils.hasText(loadOptions.getBaseUri())) {
                this.baseUri = loadOptions.getBaseUri();
            }
            FileFormatInfo formatInfo = null;
            this.originalLoadFormat = loadOptions.getLoadFormat();
            // Format 0 triggers detection, and the detected format replaces the requested one.
            if (this.originalLoadFormat == 0) {
                FormatDetector2 detector = new FormatDetector2();
                formatInfo = detector.detect(stream, loadOptions.getEncodingInfo());
                // When detection returns 255 on a stream that cannot rewind, the file name of a
                // file-backed stream is examined before the format is overridden.
                if (formatInfo.getLoadFormat() == 255 && !MapUtil.canRewind(stream)) {
                    FileDictionarySource source = MapUtil.castOrNull(stream, FileDictionarySource.class);
                    String fileName = source != null ? PathHelper.getFileName(source.getName()).toLowerCase() : "";
                    if (!"".equals(fileName) && !"".equals(fileName) && !"".equals(fileName)) {
                        formatInfo.setLoadFormat(62);
                        formatInfo.setEncodingInfo(detector.getLoadOptions());
                    }
                }
                this.originalLoadFormat = formatInfo.getLoadFormat();
            }
            StyleResolver2.validateFormat(this.originalLoadFormat, loadOptions.getWarningCallback(), loadOptions.getProgressCallback());
            // The tracker starts at the current position; updatePositionTracker records the
            // position again after the source is prepared.
            this.positionTracker = new MemoryUsageTracker(stream.position());
            EncryptedSource source2 = StyleResolver2.openEncryptedSource(stream, loadOptions, this.originalLoadFormat, formatInfo, this);
            DocumentScope2 scope2 = new DocumentScope2(this);
            try {
                // Encrypted input is loaded again from the decrypted stream, so detection runs on
                // the plain data; the return skips the rest here while finally still disposes the
                // scope.
                if (source2.isEncrypted()) {
                    loadCore(source2.openStream(), loadOptions);
                    return;
                }
                // The load format's code is added to formatLog unless the options mark it as
                // already tracked.
                if (!loadOptions.isFormatTracked()) {
                    this.formatLog.add(StyleResolver2.loadFormatCode(this.originalLoadFormat));
                }
                source2.prepare();
                updatePositionTracker(stream);
                loadWithHandler(loadOptions);
                // Dirty fields are refreshed only when the options ask for it, after sanitizing
                // has built the tree.
                if (loadOptions.getUpdateDirtyFields()) {
                    FieldUpdater.updateDirtyFields(this);
                }
            } finally {
                scope2.dispose();
            }
        } catch (Exception exception) {
            // A ProcessCanceledException that carries a cause is unwrapped and its cause rethrown;
            // every other exception is wrapped by FileFormatUtil.
            ProcessCanceledException e2 = MapUtil.castOrNull(exception, ProcessCanceledException.class);
            if (e2 == null || e2.getCause() == null) {
                throw FileFormatUtil.wrap(exception);
            }
            throw ((Exception) e2.getCause());
        }
    }

    private void loadWithHandler(LoadOptions loadOptions) throws Exception {
        // Sanitizing receives the final, possibly detected, load format.
        new DocumentSanitizer().sanitize(this, loadOptions, this.originalLoadFormat);
    }

    private void updatePositionTracker(DataStream stream) throws Exception {
        this.positionTracker.recordElapsed(stream.position());
    }

    final EmptyMarker getLoadSettings() {
        return this.loadSettings;
    }

    static DataStream openResource(String uri, IResourceLoadingCallback callback) throws Exception {
        return openResourceChecked(uri, callback, true);
    }

    static DataStream openResourceChecked(String uri, IResourceLoadingCallback callback, boolean checkFile) throws Exception {
        // Relative paths with checkFile set are read directly and never reach the callback.
        if (checkFile && !UriHelper.isAbsolute(uri)) {
            return MapUtil.openRead(uri);
        }
        if (callback != null) {
            ResourceLoadingArgs args = new ResourceLoadingArgs("", uri, 2);
            // The callback's answer selects the source: 0 opens the URI through the default
            // loader, 1 yields null, and 2 uses the bytes it supplied, or null when those are
            // empty.
            switch (callback.resourceLoading(args)) {
                case 0:
                    return ResourceLoader.open(uri);
                case 1:
                    return null;
                case 2:
                    if (!args.isDataEmpty()) {
                        return new ByteStream2(args.getData());
                    }
                    return null;
                default:
                    CodePage.getInstance().decode(new byte[]{});
                    return null;
            }
        }
        // Without a callback, absolute URIs and unchecked paths go through the default loader.
        return ResourceLoader.open(uri);
    }

    private void initializeNew(LoadOptions loadOptions) throws Exception {
        hasChildNodes();
        String resource = CodePage.getInstance().decode(new byte[]{});
        // The blank template is an embedded resource located relative to this class and loaded
        // with format 10 and checks skipped; only the caller's progress callback is forwarded.
        DataStream stream = ResourceLoader.openResource(resource, Document.class);
        try {
            LoadOptions loadOptions2 = new LoadOptions();
            loadOptions2.setLoadFormat(10);
            loadOptions2.setSkipChecks(true);
            loadOptions2.setProgressCallback(loadOptions != null ? loadOptions.getProgressCallback() : null);
            loadFromStream(stream, loadOptions2);
            if (stream != null) {
                stream.close();
            }
        } catch (Throwable th) {
            if (stream != null) {
                stream.close();
            }
            throw th;
        }
        // The template's own metadata is replaced, so a new document starts with empty author,
        // company and dates, a fixed application name and revision number 1.
        getBuiltInDocumentProperties().setAuthor("");
        getBuiltInDocumentProperties().setCompany("");
        getBuiltInDocumentProperties().setCreatedTimeRaw(DateValue.EMPTY);
        getBuiltInDocumentProperties().setLastSavedBy("");
        getBuiltInDocumentProperties().setLastSavedTimeRaw(DateValue.EMPTY);
        getBuiltInDocumentProperties().setNameOfApplication("Aspose.Words");
        getBuiltInDocumentProperties().setRevisionNumber(1);
        // Styles return to defaults, and the 97-2003 UI compatibility, system font embedding and
        // font fallback are switched off.
        getStyles().resetToDefaults();
        getSettingsInternal().compatibilityOptions.setUICompat97To2003(false);
        getFontInfos().setEmbedSystemFonts(false);
        getSettingsInternal().enableFontFallback = false;
    }

    /** The page saving callback of the fixed-page formats; the other formats have none. */
    private static IPageSavingCallback getPageSavingCallback(SaveOptions saveOptions) {
        return saveOptions instanceof FixedPageSaveOptions ? ((FixedPageSaveOptions) saveOptions).getPageSavingCallbackInternal() : null;
    }

    private SaveOutputParameters saveCore(SaveContext context) throws Exception {
        SaveOptions saveOptions = context.saveOptions;
        IPageSavingCallback pageSavingCallback = getPageSavingCallback(saveOptions);
        if (context.renderContext == null) {
            saveOptions.isStreamOutput();
        }
        StyleResolver2.validateFormat(context.saveOptions.getSaveFormat(), getWarningCallback(), saveOptions.getProgressCallback());
        // Every save records the context's file name as the saved name.
        this.savedFileName = context.getFileName();
        // Each timestamp option is checked on its own, so any combination of last saved, last
        // printed and created time can be refreshed.
        if (saveOptions.getUpdateLastSavedTimeProperty()) {
            getBuiltInDocumentProperties().setLastSavedTimeRaw(DatePropertyReader.toDateValue(DatePropertyReader.now()));
        }
        if (saveOptions.getUpdateLastPrintedProperty()) {
            getBuiltInDocumentProperties().setLastPrintedRaw(DatePropertyReader.toDateValue(DatePropertyReader.now()));
        }
        if (saveOptions.getUpdateCreatedTimeProperty()) {
            getBuiltInDocumentProperties().setCreatedTimeRaw(DatePropertyReader.toDateValue(DatePropertyReader.now()));
        }
        // Formats that need a theme force one, creating the default copy if the document had none.
        if (saveOptions.isThemeRequired()) {
            getTheme();
        }
        // The layout state takes the save options before any handler lays out pages.
        this.wordCounter.applySaveOptions(this, saveOptions);
        // Fields are updated here only when no fixup pass ran and the options ask for field
        // updates.
        if (!saveOptions.isFixupRequired() && saveOptions.getUpdateFields()) {
            updateFieldsIfNeeded();
        }
        SaveOutputHandler handler = StyleResolver2.getSaveHandler(saveOptions.getSaveFormat());
        // The format handler is wrapped in a ShapeRestoringSaver, so every save passes through
        // that wrapper.
        SaveOutputHandler baseHandler = new ShapeRestoringSaver(handler);
        // With a page saving callback the result returns straight away, and the layout export
        // below is skipped.
        if (pageSavingCallback != null) {
            return StyleResolver2.runWithCallback(pageSavingCallback, context, baseHandler);
        }
        SaveOutputParameters sop = baseHandler.save(context);
        // After a fixed-page save that left a layout, that layout is also written to the options'
        // layout export stream.
        if (this.pageLayout != null) {
            FixedPageSaveOptions fixedPageSaveOptions = MapUtil.castOrNull(saveOptions, FixedPageSaveOptions.class);
            if (fixedPageSaveOptions != null) {
                new LayoutWriter(this.pageLayout.getLayoutContext()).writeLayout(fixedPageSaveOptions.getLayoutExportStream());
            }
        }
        return sop;
    }

    private void updateFieldsIfNeeded() throws Exception {
        CodePage.getInstance().decode(new byte[]{});
        // Updating all fields runs inside a DocumentScope that is disposed even when the update
        // throws.
        DocumentScope scope = new DocumentScope(this);
        try {
            FieldUpdater.updateAllFields(this);
        } finally {
            scope.dispose();
        }
        CodePage.getInstance().decode(new byte[]{});
    }

    @Override
    final void incrementDepth(int depth) {
        // Depth kind 0 counts start nesting and 1 end nesting; any other kind throws, so
        // increments and decrements must be paired with the same kind.
        switch (depth) {
            case 0:
                this.startDepth++;
                return;
            case 1:
                this.endDepth++;
                return;
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    final void decrementDepth(int depth) {
        switch (depth) {
            case 0:
                this.startDepth--;
                return;
            case 1:
                this.endDepth--;
                return;
            default:
                throw new IllegalStateException();
        }
    }

    final void updateStylesFromTemplate(SaveOptions options) throws Exception {
        String attachedTemplatePath;
        Document document = null;
        // A default template from the save options takes precedence over the attached template
        // stored in settings.
        if (StringUtils.hasText(options.getDefaultTemplate())) {
            attachedTemplatePath = options.getDefaultTemplate();
        } else {
            attachedTemplatePath = getSettingsInternal().attachedTemplate;
        }
        // With no path at all, a warning is raised and styles are left unchanged.
        if (!StringUtils.hasText(attachedTemplatePath)) {
            WarningHelper.warn(getWarningCallback(), 1, 17, "Attached template path is empty, styles were not updated.");
            return;
        }
        try {
            IResourceLoadingCallback resourceLoadingCallback = getResourceLoadingCallback();
            DataStream stream = openResourceChecked(attachedTemplatePath, resourceLoadingCallback, true);
            try {
                FileFormatInfo formatInfo = new FormatDetector2().detect(stream, null);
                // Non-binary templates are refused by throwing, which the catch below turns into
                // the same "could not be loaded" warning as any other failure.
                if (!formatInfo.isBinaryFormat()) {
                    throw new IllegalStateException();
                }
                document = new Document(stream, null, false);
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (Exception ex) {
            WarningHelper.warn(getWarningCallback(), 1, 17, "Attached template could not be loaded at {0}.", new Object[]{attachedTemplatePath});
        }
        // Styles are copied only when the template loaded; every failure ends in a warning rather
        // than an exception.
        if (document != null) {
            getStyles().copyStylesFrom(document.getStyles());
        }
    }

    @Override
    final boolean isTrackingEnabled() {
        // For example, an active tracker inside one start-depth level reports false until
        // decrementDepth(0) brings startDepth back to 0.
        return this.startDepth == 0 && this.trackingActive;
    }

    @Override
    final boolean isTrackingActive() {
        // Also requires endDepth to be zero, so it is never true when isTrackingEnabled is false.
        return isTrackingEnabled() && this.endDepth == 0;
    }

    final ComplianceSettings getComplianceInfo() {
        return this.complianceInfo;
    }

    final void setComplianceInfo(ComplianceSettings value) {
        this.complianceInfo = value;
    }

    private void refreshSections() {
        // Applies default section properties to every section present after the blank template
        // load.
        for (Section section : getSections()) {
            section.getSectionProperties().applyDefaults();
        }
    }

    private void applyProtectionSideEffects(int protectionType) {
        // Applies only for protection type 2 on a single-section document, where attribute 2390 is
        // removed from the first section.
        if (protectionType == 2 && getSections().getCount() == 1) {
            getFirstSection().getSectionProperties().remove(2390);
        }
    }

    final boolean hasCoverPage() {
        Iterator it = getChildNodes(28, true).iterator();
        while (it.hasNext()) {
            StructuredDocumentTag sdt = (StructuredDocumentTag) it.next();
            // The first structured tag that is a doc part, has a data binding and belongs to the
            // "Cover Pages" gallery ends the search with true.
            if (sdt.isDocPart() && sdt.getDataBinding() != null && "Cover Pages".equals(sdt.getBuildingBlockGallery())) {
                return true;
            }
        }
        return false;
    }

    final DocumentLayout2 getPageLayout(boolean refreshIfMissing) throws Exception {
        // Builds the layout only when none exists and refreshIfMissing is true; with false, null
        // may be returned.
        if (!hasPageLayout() && refreshIfMissing) {
            updatePageLayout();
        }
        return this.pageLayout;
    }

    final void clearPageLayout() {
        this.pageLayout = null;
    }

    final boolean hasPageLayout() {
        return this.pageLayout != null;
    }

    final boolean isPageLayoutDirty() {
        // False when there is no layout at all; only an existing, stale layout counts as dirty.
        return hasPageLayout() && this.pageLayout.isLayoutStale();
    }

    final DocumentLayout2 getPageLayoutNow() throws Exception {
        return getPageLayout(true);
    }

    final LayoutState getWordCounter() {
        return this.wordCounter;
    }

    final void setWordCounter(LayoutState value) {
        this.wordCounter = value;
    }

    final Map<ShapeBase, WrapContext> getShapeCache() {
        // Created empty on first request; updatePageLayout and cloneInternal drop it.
        if (this.shapeCache == null) {
            this.shapeCache = new HashMap<>();
        }
        return this.shapeCache;
    }

    final ExtensionList<Object> getObjectCache() {
        if (this.objectCache == null) {
            this.objectCache = new ExtensionList<>();
        }
        return this.objectCache;
    }

    public int getPageCount() throws Exception {
        // The first call after any change that dropped the layout builds a full page layout, so
        // this can be costly.
        return getPageLayout(true).getCount();
    }

    public RevisionCollection getRevisions() {
        if (this.revisions == null) {
            this.revisions = new RevisionCollection(this);
        }
        return this.revisions;
    }

    public LayoutOptions getLayoutOptions() {
        return this.layoutOptions;
    }

    public int getRevisionsView() {
        return this.revisionsView;
    }

    public void setRevisionsView(int value) {
        this.revisionsView = value;
    }

    public int getJustificationMode() {
        return getSettingsInternal().justificationMode;
    }

    public void setJustificationMode(int value) {
        getSettingsInternal().justificationMode = value;
    }

    public void updatePageLayout() throws Exception {
        // Rebuilding is refused while the current layout reports state 1; otherwise the shape
        // cache is cleared and the layout state reloads its options.
        if (!(this.pageLayout == null || this.pageLayout.getState() != 1)) {
            throw new IllegalStateException(CodePage.getInstance().decode(new byte[]{}));
        }
        this.shapeCache = null;
        this.wordCounter.loadLayoutOptions(this);
        DocumentLayout2 l = new DocumentLayout2(this, this.wordCounter);
        // The new layout is assigned before build so code running during the build can reach it
        // through this document.
        this.pageLayout = l;
        l.build();
        this.pageLayout = l;
    }

    private long renderPageInternal(int pageIndex, Graphics2D graphics, float xOffset, float yOffset, float size) throws Exception {
        // Validation may build the layout; the renderer returns packed bounds that renderToScale
        // turns into a point.
        checkPageIndex(pageIndex, 1);
        ImageInfo pageSize = getPageRange(pageIndex);
        return new ImageRenderer(createLayoutEngine()).render(pageSize, pageSize.getSize(), graphics, xOffset, yOffset, size);
    }

    public Point2D.Float renderToScale(int pageIndex, Graphics2D graphics, float xOffset, float yOffset, float size) throws Exception {
        long renderedBounds = renderPageInternal(pageIndex, graphics, xOffset, yOffset, size);
        return UnitConverter.toPoint(renderedBounds);
    }

    public float renderToSize(int pageIndex, Graphics2D graphics, float xOffset, float yOffset, float width, float height) throws Exception {
        checkPageIndex(pageIndex, 1);
        ImageInfo pageSize = getPageRange(pageIndex);
        return new ImageRenderer(createLayoutEngine()).render(pageSize, pageSize.getSize(), graphics, xOffset, yOffset, width, height);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void add(Shape item) throws Exception {
        getFirstSection().attachShape(item, true);
        // The first section attaches the shape with true and every later section with false; code
        // 27 is then logged.
        for (int i = 1; i < getSections().getCount(); i++) {
            getSections().get(i).attachShape(item, false);
        }
        this.formatLog.add(27);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Shape get() {
        // Searches only the header or footer of type 1 in the first section and returns the first
        // shape marked as a header watermark, or null.
        HeaderFooter headerFooter = getFirstSection().getHeadersFooters().getByHeaderFooterType(1);
        if (headerFooter == null) {
            return null;
        }
        Iterator it = headerFooter.getShapes().iterator();
        while (it.hasNext()) {
            Shape shape = (Shape) it.next();
            if (shape.isHeaderWatermark()) {
                return shape;
            }
        }
        return null;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void remove() {
        // Adds code 27 to formatLog for each section whose needsRefresh returns true.
        for (Section item : getSections()) {
            if (item.needsRefresh()) {
                this.formatLog.add(27);
            }
        }
    }

    final float renderRegionInternal(PageRange range, long suggestedRes, int options, Graphics2D graphics, float xOffset, float yOffset, float width, float height) throws Exception {
        // Renders a page range into the given box, with the region image built by
        // getRegionRangeFor.
        ImageInfo rangeSize = getRegionRange(range, suggestedRes, options);
        return new ImageRenderer(createLayoutEngine()).render(rangeSize, rangeSize.getSize(), graphics, xOffset, yOffset, width, height);
    }

    private ImageInfo getPageRange(int pageIndex) throws Exception {
        return getPageRangeFor(pageIndex, new ContentRenderer());
    }

    final ImageInfo getPageRangeFor(int pageIndex, ContentRenderer renderer) throws Exception {
        return renderer.beginPage(getPageLayout(true).getPage(pageIndex), this.wordCounter);
    }

    private ImageInfo getRegionRange(PageRange range, long suggestedRes, int options) throws Exception {
        return getRegionRangeFor(range, suggestedRes, options, new ContentRenderer());
    }

    final ImageInfo getRegionRangeFor(PageRange range, long suggestedRes, int options, ContentRenderer renderer) throws Exception {
        // Page indexes at or beyond the page count become null before being passed to
        // beginSplitPage.
        PageElement startPage = range.getStartPage() < getPageCount() ? getPageLayout(true).getPage(range.getStartPage()) : null;
        PageElement endPage = range.getEndPage() < getPageCount() ? getPageLayout(true).getPage(range.getEndPage()) : null;
        return renderer.beginSplitPage(startPage, endPage, suggestedRes, options, this.wordCounter);
    }

    public PageInfo getPageInfo(int pageIndex) throws Exception {
        checkPageIndex(pageIndex, 1);
        return new PageInfo(getPageLayout(true).getPage(pageIndex));
    }

    final PageInfo getFirstPageInfo() {
        // Built from the first section's page setup alone, so it needs no layout.
        PageSetup setup = getFirstSection().getPageSetup();
        // The first section's page size in points, packed as PageInfo keeps it.
        return new PageInfo(UnitConverter.packSize((float) setup.getPageWidth(), (float) setup.getPageHeight()), setup.getOtherPagesTray());
    }

    private void checkPageIndex(int pageIndex, int pageCount) throws Exception {
        // Valid indexes run from 0 to getPageCount() - 1; with 3 pages, 0 to 2 pass and 3 throws,
        // and counting may build the layout.
        if (pageIndex < 0 || pageIndex > getPageCount() - 1) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: " + CodePage.getInstance().decode(new byte[]{}));
        } else if (pageIndex + 1 > getPageCount()) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: " + CodePage.getInstance().decode(new byte[]{}));
        }
    }

    public void print() throws Exception {
        // Prints with default print settings to the default printer.
        printCore(new FieldContent());
    }

    public void print(String printerName) throws Exception {
        MapUtil.checkNotNullOrEmpty(printerName, CodePage.getInstance().decode(new byte[]{}));
        FieldContent content = new FieldContent();
        content.setPrinterName(printerName);
        printCore(content);
    }

    private void printCore(FieldContent content) throws Exception {
        if (content == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: " + CodePage.getInstance().decode(new byte[]{}));
        }
        printWithName(content, null);
    }

    public void print(AttributeSet printSettings) throws Exception {
        printCore(FieldContent.fromAttributes(printSettings));
    }

    private void printWithName(FieldContent content, String printerName) throws Exception {
        if (content == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: " + CodePage.getInstance().decode(new byte[]{}));
        }
        // The printer name, when given, is set before the settings; code 28 is logged and layout
        // prepared before printing starts.
        AsposeWordsPrintDocument pd = new AsposeWordsPrintDocument(this);
        if (printerName != null) {
            pd.setPrinterNameInternal(printerName);
        }
        this.formatLog.add(28);
        CellLayoutHelper.prepareLayout(this);
        pd.setPrintSettings(content);
        pd.print();
    }

    public void print(AttributeSet printSettings, String printerName) throws Exception {
        printWithName(FieldContent.fromAttributes(printSettings), printerName);
    }

    public void updateThumbnail(ThumbnailGeneratingOptions thumbnailGeneratingOptions) throws Exception {
        StyleResolver2.generateThumbnail(this, thumbnailGeneratingOptions);
    }

    public void updateThumbnail() throws Exception {
        updateThumbnail(new ThumbnailGeneratingOptions());
    }

    public Document extractPages(int pageIndex, int pageCount) throws Exception {
        // Converts a 0-based index and a count into a 1-based inclusive range: pageIndex 2 with
        // pageCount 3 gives pages 3 to 5.
        int startPageIndex = pageIndex + 1;
        int endPageIndex = (startPageIndex + pageCount) - 1;
        // The extractor is created once and reused for later calls; clones start without one.
        if (this.pageExtractor == null) {
            this.pageExtractor = new PageExtractor(this);
        }
        return this.pageExtractor.extractPages(startPageIndex, endPageIndex);
    }

    public FootnoteOptions getFootnoteOptions() {
        if (this.footnoteOptions == null) {
            // Created with a back-reference on first access; the endnote and field options below
            // follow the same pattern.
            this.footnoteOptions = new FootnoteOptions(this);
        }
        return this.footnoteOptions;
    }

    public EndnoteOptions getEndnoteOptions() {
        if (this.endnoteOptions == null) {
            this.endnoteOptions = new EndnoteOptions(this);
        }
        return this.endnoteOptions;
    }

    public FieldOptions getFieldOptions() {
        if (this.fieldOptions == null) {
            this.fieldOptions = new FieldOptions(this);
        }
        return this.fieldOptions;
    }

    public boolean getRemovePersonalInformation() {
        return getSettingsInternal().stripPersonalInfo;
    }

    public void setRemovePersonalInformation(boolean value) {
        getSettingsInternal().stripPersonalInfo = value;
    }

    public VbaProject getVbaProject() {
        return this.vbaProject;
    }

    public void setVbaProject(VbaProject value) {
        this.vbaProject = value;
    }

    final void setVbaProjectInternal(OleStorage vbaProjectStorage, byte[] macroBytes) throws Exception {
        // A null storage leaves any existing project in place; otherwise a new project is built
        // and given the macro bytes.
        if (vbaProjectStorage != null) {
            this.vbaProject = new VbaProject(vbaProjectStorage);
            this.vbaProject.setBytes(macroBytes);
        }
    }

    final StyledText getFieldResult(FieldStart fieldStart) {
        if (this.fieldResultMap == null) {
            return null;
        }
        // Looks up the cached result for a field start, returning null when the map was never
        // created.
        return MapUtil.getOrNull(this.fieldResultMap, fieldStart);
    }

    final void putFieldResult(FieldStart fieldStart, StyledText text) {
        if (this.fieldResultMap == null) {
            this.fieldResultMap = new HashMap<>();
        }
        this.fieldResultMap.put(fieldStart, text);
    }

    final void clearFieldMap() {
        this.fieldResultMap = null;
    }

    final DateValue getTrackDate() {
        // The first call fixes the time, so every revision asking later receives the same date.
        if (DateValue.isEqual(this.trackDate, DateValue.EMPTY)) {
            this.trackDate = DatePropertyReader.now();
        }
        return this.trackDate;
    }

    final FieldUpdateNotifier getLayoutCache() {
        return this.layoutCache;
    }

    final void setLayoutCache(FieldUpdateNotifier value) {
        this.layoutCache = value;
    }

    /**
     * Returns the live set, so callers see and can change the codes gathered so far.
     */
    final IntegerSet getFormatLog() {
        return this.formatLog;
    }
}
