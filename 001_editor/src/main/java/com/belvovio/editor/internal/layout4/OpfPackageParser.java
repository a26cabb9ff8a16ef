/*
 * Reads an OPF package document from an XmlReader2 in its constructor and keeps the spine as an
 * ordered list of resolved content locations, the Dublin Core metadata, and a map from lowercase
 * location to media type built from the manifest. The manifest maps item ids to locations and the
 * spine lists ids in reading order; spine ids are turned into locations only after the whole
 * package is read, so manifest and spine may appear in either order. Namespace mismatches and
 * items lacking an id or href throw IllegalStateException, while duplicate ids only raise a
 * warning.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlReader2;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.HashMap;

final class OpfPackageParser
{
    /**
     * Content locations in spine order, filled at the end of the constructor.
     */
    private ArrayList<String> spineItems;
    private String title;
    private String author;
    private String subject;
    private String description;
    private String publisher;
    private String date;
    
    /**
     * Keyed by lowercased, normalized location; the first item seen for a location decides its
     * media type.
     */
    private HashMap<String, String> manifestMediaTypes = new HashMap<String, String>();
    
    /**
     * Indexes follow the argument order: 0 to 2 are the package sections, 3 to 5 the manifest item
     * attributes, and 6 to 12 the metadata elements switched on below.
     */
    private static final KeywordTable keywords = new KeywordTable("manifest", "spine", "metadata", "href", "id", "media-type", "title", "creator", "contributor", "subject", "description", "publisher", "date");
    
    OpfPackageParser(XmlReader2 reader, String uri, String opfFolderUri, IWarningCallback warningCallback)
    {
        // The root element must be in the OPF namespace before any child is read.
        checkNamespace(reader, uri, "http://www.idpf.org/2007/opf");
        
        // Maps each manifest id to its resolved location, while itemKeys keeps the spine idrefs in
        // order.
        java.util.HashMap<String, String> items = new java.util.HashMap<String, String>();
        ArrayList<String> itemKeys = new ArrayList<String>();
        
        // Children of package outside the three known sections fall to default and are ignored.
        while (reader.isElement("package"))
        {
            switch (keywords.indexOf(reader.getLocalName()))
            {
                case 0:
                    checkNamespace(reader, uri, "http://www.idpf.org/2007/opf");
                    while (reader.isElement("manifest"))
                    {
                        if ("item".equals(reader.getLocalName())
                            && "http://www.idpf.org/2007/opf".equals(reader.getNamespaceURI()))
                        {
                            String href = null;
                            String id = null;
                            String mediaType = null;
                            // Every attribute must be unqualified, because checkNamespace is
                            // called with an empty namespace.
                            while (reader.moveToNextAttribute())
                            {
                                checkNamespace(reader, uri, "");
                                switch (keywords.indexOf(reader.getLocalName()))
                                {
                                    case 3:
                                        href = reader.getValue();
                                        break;
                                    
                                    case 4:
                                        id = reader.getValue();
                                        break;
                                    
                                    case 5:
                                        mediaType = reader.getValue();
                                        break;
                                    
                                    default:
                                        break;
                                }
                            }
                            
                            if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(id) && com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(href))
                            {
                                // The first id wins; a later item with the same id is reported
                                // through the callback, and continue moves straight on to the next
                                // manifest child.
                                if (items.containsKey(id))
                                {
                                    warn(1, StringFormatter.format("Content file '{0}' already contains an element with id '{1}'.", uri, id), warningCallback);
                                    continue;
                                }
                                
                                String location;
                                // Without an OPF folder the href is used unchanged; in both cases
                                // the location is normalized afterwards.
                                if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(opfFolderUri))
                                {
                                    location = UriResolver.resolveRelative(opfFolderUri, href);
                                }
                                else
                                {
                                    location = href;
                                }
                                
                                location = com.belvovio.editor.internal.support.internal.UriHelper.normalizeUri(location);
                                com.belvovio.editor.internal.support.internal.MapUtil.put(items, id, location);
                                
                                // Lowercasing the key means isXhtmlItem and isHtmlItem find an
                                // entry only when given the lowercased, normalized location.
                                String pathKey = StringFormatter.toLowerInvariant(location);
                                if (!manifestMediaTypes.containsKey(pathKey))
                                {
                                    com.belvovio.editor.internal.support.internal.MapUtil.put(manifestMediaTypes, pathKey, StringFormatter.toLowerInvariant(mediaType));
                                }
                            }
                            else
                            {
                                // An item without a non-empty id and href stops the whole package
                                // from loading.
                                throw new IllegalStateException("The content file is invalid.");
                            }
                        }
                    }
                    
                    break;
                
                case 1:
                    checkNamespace(reader, uri, "http://www.idpf.org/2007/opf");
                    
                    // The set keeps each id at its first position in the spine; for example,
                    // idrefs a, b, a give spine ids a, b.
                    ObjectSet spineSet = new ObjectSet<String>();
                    
                    while (reader.isElement("spine"))
                    {
                        String idref = null;
                        // Children other than itemref leave idref null and are skipped, and break
                        // keeps only the first idref attribute.
                        if ("itemref".equals(reader.getLocalName()))
                        {
                            checkNamespace(reader, uri, "http://www.idpf.org/2007/opf");
                            while (reader.moveToNextAttribute())
                            {
                                checkNamespace(reader, uri, "");
                                if ("idref".equals(reader.getLocalName()))
                                {
                                    idref = reader.getValue();
                                    break;
                                }
                            }
                        }
                        
                        if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(idref) && !spineSet.contains(idref))
                        {
                            ListUtil.add(itemKeys, idref);
                            spineSet.add(idref);
                        }
                    }
                    
                    break;
                
                case 2:
                    checkNamespace(reader, uri, "http://www.idpf.org/2007/opf");
                    
                    while (reader.isElement("metadata"))
                    {
                        // Only elements in the Dublin Core namespace are read; other metadata
                        // children are ignored.
                        if ("http://purl.org/dc/elements/1.1/".equals(reader.getNamespaceURI()))
                        {
                            String value = reader.readElementText();
                            switch (keywords.indexOf(reader.getLocalName()))
                            {
                                case 6:
                                    title = value;
                                    break;
                                
                                case 7:
                                // Creator and contributor both feed author, so creator "A"
                                // followed by contributor "B" gives "A, B". Title, description,
                                // publisher and date keep the last value seen.
                                case 8:
                                    author = appendValue(author, value);
                                    break;
                                
                                case 9:
                                    subject = appendValue(subject, value);
                                    break;
                                
                                case 10:
                                    description = value;
                                    break;
                                
                                case 11:
                                    publisher = value;
                                    break;
                                
                                case 12:
                                    date = value;
                                    break;
                                
                                default:
                                    break;
                            }
                        }
                    }
                    
                    break;
                
                default:
                    break;
            }
        }
        
        spineItems = new ArrayList<String>(itemKeys.size());
        // Spine ids with no manifest entry are dropped without a warning, so the list can be
        // shorter than the spine.
        for (String key : itemKeys)
        {
            Ref<String> filePath = new Ref<String>(null);
            if (com.belvovio.editor.internal.support.internal.MapUtil.tryGetValue(items, key, filePath))
            {
                ListUtil.add(spineItems, filePath.get());
            }
        }
    }
    
    final boolean isXhtmlItem(String path)
    {
        return hasMediaType(path, "application/xhtml+xml");
    }
    
    final boolean isHtmlItem(String path)
    {
        return hasMediaType(path, "text/html");
    }
    
    final ArrayList<String> getSpineItems()
    {
        return spineItems;
    }
    
    final String getTitle()
    {
        return title;
    }
    
    final String getAuthor()
    {
        return author;
    }
    
    final String getSubject()
    {
        return subject;
    }
    
    final String getDescription()
    {
        return description;
    }
    
    final String getPublisher()
    {
        return publisher;
    }
    
    final String getDate()
    {
        return date;
    }
    
    private boolean hasMediaType(String path, String mediaType)
    {
        Ref<String> pathMediaType = new Ref<String>(null);
        if (com.belvovio.editor.internal.support.internal.MapUtil.tryGetValue(manifestMediaTypes, path, pathMediaType))
        {
            // Compares exactly against the stored lowercase media type; a path not in the manifest
            // gives false.
            return StringFormatter.equals(pathMediaType.get(), mediaType);
        }
        return false;
    }
    
    private static void checkNamespace(XmlReader2 reader, String uri, String namespace)
    {
        if (!StringFormatter.equals(reader.getNamespaceURI(), namespace))
        {
            throw new IllegalStateException(StringFormatter.format("The file {0} contains an element with an invalid namespace.", uri));
        }
    }
    
    private static String appendValue(String currentValue, String newValue)
    {
        // An empty or null current value yields just newValue; otherwise the two are joined with
        // ", ".
        return com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(currentValue) ? currentValue + ", " + newValue : newValue;
    }
    
    private static void warn(int warningType, String message, IWarningCallback callback)
    {
        // Without a callback nothing is reported; each warning is built with the fixed codes 1 and
        // 25.
        if (callback != null)
        {
            callback.warning(new WarningInfo(1, 25, message));
        }
    }
}
