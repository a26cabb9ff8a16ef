/*
 * Builds the PDF document catalog and writes it, followed by the objects it refers to. The
 * constructor always creates the page tree and outlines. It adds the structure tree and mark info
 * for tagged documents, an output intent for PDF/A, and XMP metadata for either. writeTo tests the
 * same document flags, so each of these objects exists when it is used. Viewer preferences and the
 * form are created on first access through their getters, and writeTo writes them only if they
 * were created.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.internal.widgets.AcroForm;
import com.belvovio.editor.internal.c.a.s.internal.tagging.MarkInfo;
import com.belvovio.editor.internal.c.a.s.internal.tagging.StructTree;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PdfCatalog extends PdfObject
{
    private LabelInfo viewerPreferences;
    /**
     * Zero leaves /PageLayout out; any other value is mapped to a name through PdfNameTables.
     */
    private int pageLayout = 0;
    /**
     * Zero skips the mapped /PageMode entry below; a value of 3 also turns on the document-title
     * flag in the viewer preferences.
     */
    private int pageMode = 0;
    private final PdfPages pages;
    private final PdfOutlines outlines;
    private OutputIntent outputIntent;
    private XmpMetadata metadata;
    private MarkInfo structTreeRoot;
    private StructTree structTree;
    /**
     * Written only for tagged documents and only when not null or empty, through
     * writeNameHexString.
     */
    private String lang;
    private AcroForm acroForm;
    
    public PdfCatalog(PdfWriterContext context)
    {
        super(context);
        
        pages = new PdfPages(context);
        outlines = new PdfOutlines(context);
        if (document.isTagged())
        {
            structTreeRoot = new MarkInfo();
            structTree = new StructTree(document);
            // Going through the getter also creates the viewer preferences object, so tagged
            // documents always reference and write one.
            getViewerPreferences().setFitWindow(true);
        }
        if (document.isPdfACompliant())
        {
            outputIntent = new OutputIntent(document);
        }
        // Must stay in step with the metadata checks in writeTo, which use this field without a
        // null test.
        if (document.isTagged() || document.isPdfACompliant())
        {
            metadata = new XmpMetadata(document);
        }
    }
    
    @Override
    public void writeTo(PdfDictionaryWriter writer)
    {
        // Set before the object is opened so its text entries go through this object's encryptor.
        writer.setEncryptor(createEncoder());
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeNameValue("/Type", "/Catalog");
        writer.writeNameValue("/Pages", pages.getReference());
        if (document.isTagged())
        {
            writer.writeNameValue("/StructTreeRoot", structTree.getReference());
            if (!StringHelper.isNullOrEmpty(lang))
            {
                writer.writeNameHexString("/Lang", lang);
            }
            // Called while the catalog dictionary is still open, so whatever it writes becomes
            // part of the catalog.
            structTreeRoot.write(writer);
        }
        // Written for every document, tagged or not.
        writer.writeString("/MarkInfo");
        writer.beginDictionary();
        writer.writeNameBoolean("/Marked", true);
        writer.endDictionary();
        writer.writeNameValue("/Outlines", outlines.getReference());
        
        if (!outlines.hasItems())
        {
            writer.writeNameValue("/PageMode", "/UseOutlines");
        }
        
        if (viewerPreferences != null)
        {
            writer.writeNameValue("/ViewerPreferences", viewerPreferences.getReference());
        }
        
        if (pageLayout != 0)
        {
            writer.writeNameValue("/PageLayout", PdfNameTables.getPageLayoutName(pageLayout));
        }
        
        if (pageMode != 0)
        {
            writer.writeNameValue("/PageMode", PdfNameTables.getPageModeName(pageMode));
            
            // The flag still reaches the output because the viewer preferences object is written
            // only after the catalog dictionary is closed.
            if (getPageModeValue() == 0x3)
            {
                getViewerPreferences().setDisplayDocTitle(true);
            }
        }
        
        if (hasAcroForm())
        {
            writer.writeNameValue("/AcroForm", getAcroForm().getReference());
        }
        
        if (document.isTagged() || document.isPdfACompliant())
        {
            writer.writeNameValue("/Metadata", metadata.getReference());
        }
        
        if (document.isPdfACompliant())
        {
            // The array holds one inline output intent dictionary; only its profile is a separate
            // object, written after the catalog.
            writer.writeNameValue("/OutputIntents", " ");
            writer.writeString("[");
            writer.beginDictionary();
            writer.writeNameValue("/Type", "/OutputIntent");
            writer.writeNameStringOrHex("/Info", "sRGB IEC61966-2.1", true);
            writer.writeNameValue("/S", "/GTS_PDFA1");
            writer.writeNameStringOrHex("/OutputConditionIdentifier", "Custom", true);
            writer.writeNameValue("/DestOutputProfile", outputIntent.getReference());
            writer.endDictionary();
            writer.writeString("]");
        }
        // The referenced objects are written only after the catalog object has been ended.
        writer.endDictionary();
        writer.endObject();
        if (viewerPreferences != null)
        {
            viewerPreferences.writeTo(writer);
        }
        
        if (hasAcroForm())
        {
            getAcroForm().writeTo(writer);
        }
        pages.writeTo(writer);
        outlines.writeTo(writer);
        
        if (document.isPdfACompliant())
        {
            outputIntent.writeTo(writer);
        }
        
        if (document.isTagged() || document.isPdfACompliant())
        {
            metadata.writeTo(writer);
        }
        
        if (document.isTagged())
        {
            structTree.writeTo(writer);
        }
    }
    
    public final PdfPages getPages()
    {
        return pages;
    }
    
    public final PdfOutlines getOutlines()
    {
        return outlines;
    }
    
    public final StructTree getStructTree()
    {
        return structTree;
    }
    
    public final void setLang(String lang)
    {
        this.lang = lang;
    }
    
    /**
     * Creates the form on first call, so even a read marks the document as having a form and makes
     * writeTo emit /AcroForm and the form object.
     */
    public final AcroForm getAcroForm()
    {
        if (acroForm == null)
        {
            acroForm = new AcroForm(document);
        }
        
        return acroForm;
    }
    
    /**
     * Tests the field directly so writeTo can check for a form without creating one.
     */
    private boolean hasAcroForm()
    {
        return acroForm != null;
    }
    
    /**
     * Created on first call; if that happens before writeTo, the catalog references it and writes
     * it after itself.
     */
    public final LabelInfo getViewerPreferences()
    {
        if (viewerPreferences == null)
        {
            viewerPreferences = new LabelInfo(document);
        }
        
        return viewerPreferences;
    }
    
    public final int getPageModeValue()
    {
        return this.pageMode;
    }
}
