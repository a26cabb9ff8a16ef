package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.collections.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.pattern2.AbstractPattern;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.ExtGState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PatternCache;
import com.belvovio.editor.internal.c.a.pd.internal.pattern2.TilingPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Size3;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StreamSupplier;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.xobjects.FormResource;
import com.belvovio.editor.internal.c.a.pd.internal.xobjects.ImageResource;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * {@code /Resources} dictionary.
 */
public class PageResources {

    /**
     * {@code /Font} resources indexed by resource name.
     */
    private final Dictionary<String, FontResource> fonts = new HashDictionary<>();

    /**
     * {@code /Pattern} resources indexed by resource name.
     */
    private final Dictionary<String, AbstractPattern> patterns = new HashDictionary<>();

    /**
     * {@code /ExtGState} resources indexed by resource name.
     */
    private final Dictionary<String, ExtGState> extGStates = new HashDictionary<>();

    /**
     * {@code XObject} resources indexed by hash code.
     */
    private final Dictionary<Integer, CachedResource> xObjects = new Dictionary<>();

    /**
     * Contains already used shading patterns.
     */
    private final PatternCache shadings = new PatternCache();

    /**
     * Dictionary Entry name and PDF name abbreviations for resource types.
     */
    private static final Map<Integer, ResourceType> resourceTypeNames = new HashMap<>();

    /**
     * Document that contains the resources.
     */
    private final PdfDocument document;

    /**
     * Initializes the resource dictionary.
     * 
     * @param document
     *            the Document that contains the resources.
     */
    public PageResources( PdfDocument document ) {
        this.document = document;
    }

    /**
     * Gets the count of resources of the specified resource type.
     * 
     * @param type
     *            the resource type (1 font, 2 pattern, 3 ExtGState, 4 XObject).
     * @return Resource count.
     */
    public int getResourceCount( int type ) {
        // This builds a full list before counting. countResourcesOfType reads the map sizes
        // directly. Both throw ArgumentException2 for types outside 1 to 4.
        return getResourcesOfType( type ).size();
    }

    /**
     * Gets the count of resources of the specified resource type.
     * 
     * @param type
     *            the resource type (1 font, 2 pattern, 3 ExtGState, 4 XObject).
     * @return Resource count.
     */
    public int countResourcesOfType( int type ) {
        switch ( type ) {
            case 1:
                return fonts.size();
            case 2:
                return patterns.size();
            case 3:
                return extGStates.size();
            case 4:
                return xObjects.size();
            default:
                throw new ArgumentException2( "Unknown resource type." );
        }
    }

    /**
     * Gets the font object with the specified name.
     * 
     * @param name
     *            The name of the resource.
     * @return Font resource.
     */
    public FontResource getFont( String name ) {
        return fonts.get_Item( name );
    }

    /**
     * Prints the given text followed by the names of all font resources.
     */
    public void printFontNames( String name ) {
        System.out.println( name );
        for ( String fontname : fonts.getKeys() ) {
            System.out.println( fontname );
        }
    }

    /**
     * Gets or creates the {@link FontResource} for the specified font. Finds the font reference in the resources
     * or creates a new one if its font has not been used yet.
     * 
     * @param font
     *            A font object.
     * @param embedFontSubsets
     *            Whether font subsets are embedded.
     * @param pageNum
     *            Passed on when a new font resource is created.
     * @return A font resource.
     */
    public FontResource getFontResource( Font2 font, boolean embedFontSubsets, int pageNum ) {
        // Purpose codes are 0 for embedded standard, 1 for embedded non-standard, 2 for
        // non-embedded with subsets embedded, and 3 otherwise. The code is part of the key, so one
        // font used for two purposes gets two resources.
        int purposeCode;
        if ( font.getPdfFont().isEmbedded() ) {
            purposeCode = font.getPdfFont().isStandard() ? 0 : 1;
        }
        else {
            purposeCode = embedFontSubsets ? 2 : 3;
        }

        String key;
        // The key uses the font's own page number, while pageNum is only handed to
        // FontResource.create. Two calls that differ only in pageNum share the resource made by
        // the first call.
        key = buildFontKey( font, font.getPageNumber(), purposeCode );
        FontResource[] fontResourceOutParam = {null};
        FontResource fontResource;
        boolean fontExists = fonts.tryGetValue( key, fontResourceOutParam );
        fontResource = fontResourceOutParam[0];
        if ( !fontExists ) {
            fontResource = FontResource.create( document, font.getPageNumber(), font.getPdfFont(), purposeCode, pageNum );
            fonts.set_Item( key, fontResource );
        }
        return fontResource;
    }

    /**
     * Builds a unique font key.
     * 
     * @param font
     *            A font object.
     * @return A unique font key.
     */
    private static String buildFontKey( Font2 font, int pageNumber, int fontPurpose ) {
        // Example: font name Arial, family Arial, style value 1, page 3 and purpose 2 give
        // "ArialArial1-3-2". A name or family that is null or empty is skipped. The two are joined
        // with no separator.
        StringBuilder keyBuilder = new StringBuilder();
        if ( !Strings.isNullOrEmpty( font.getPdfFont().getFontName() ) ) {
            keyBuilder.append( font.getPdfFont().getFontName() );
        }
        if ( !Strings.isNullOrEmpty( font.getPdfFont().getFamilyName() ) ) {
            keyBuilder.append( font.getPdfFont().getFamilyName() );
        }
        keyBuilder.append( font.getPdfFont().getStyle().getValue() );
        keyBuilder.append( '-' ).append( pageNumber );
        keyBuilder.append( '-' ).append( fontPurpose );
        return keyBuilder.toString();
    }

    /**
     * Gets or creates the {@link AbstractPattern} objects for a shading.
     * 
     * @param brush
     *            Abstract shading.
     * @param matrix
     *            A matrix that transforms the pattern at rendering.
     * @return An {@link AbstractPattern} object.
     */
    public AbstractPattern getPattern( Brush2 brush, Matrix2 matrix ) {
        // Only cacheable brushes go through the shading cache.
        if ( !PatternCache.isCacheable( brush ) ) {
            // A non-cacheable brush creates and registers a new pattern on every call.
            return createPattern( brush, matrix ); // Return directly without caching.
        }

        AbstractPattern result = shadings.find( brush );
        if ( result != null ) {
            // On a cache hit, only a TilingPattern is normalized and re-registered under its name
            // in patterns. Other cached patterns are returned as they are.
            if ( result instanceof TilingPattern ) {
                TilingPattern tilingPattern = (TilingPattern) result;
                result = tilingPattern.normalized();
                patterns.set_Item( result.getName(), result );
            }

            return result;
        }

        result = createPattern( brush, matrix );
        // The cache belongs to this instance, not to the document, so patterns are reused only
        // within this resource set.
        shadings.add( brush, result );
        return result;
    }

    private AbstractPattern createPattern( Brush2 brush, Matrix2 matrix ) {
        AbstractPattern result = AbstractPattern.create( brush, document, matrix );
        patterns.set_Item( result.getName(), result );
        return result;
    }

    /**
     * Creates a ExtGState.
     * 
     * @return An ExtGState object.
     */
    public ExtGState createExtGState() {
        // A new ExtGState is made and registered on every call, and existing states are never
        // reused.
        ExtGState state = new ExtGState( document );
        extGStates.set_Item( state.getName(), state );
        return state;
    }

    /**
     * Gets or creates the {@link ImageResource} for the specified raw image data, sharing it through the
     * document's resources.
     */
    public ImageResource getImage( byte[] bytes, final ImageKey key, final ImageOptions image, final ImageNode imageNode ) {
        int imageHash = ImageKey.computeHash( bytes, key, image );
        CachedResource[] imageOutResult = {null};
        // The lookup and creation go through the xObjects map of document.getResources(), so equal
        // hashes yield one shared ImageResource for every caller with the same document. Identical
        // bytes, key and options therefore never create a second image object.
        boolean imageExists = document.getResources().xObjects.tryGetValue( imageHash, imageOutResult );
        CachedResource cachedResource = imageOutResult[0];
        if ( !imageExists ) {
            cachedResource = new ImageResource( document, bytes, key, image, imageNode );
            document.getResources().xObjects.set_Item( imageHash, cachedResource );
        }
        // The entry under this hash must be an ImageResource. getForm stores FormResource objects
        // in the same shared map under caller-chosen int keys, and such an entry here would fail
        // this cast.
        ImageResource rtn = (ImageResource) cachedResource;
        // The resource is also recorded in this instance's own map so that it is listed under
        // /XObject here, even when another caller created it first.
        xObjects.set_Item( imageHash, rtn );
        return rtn;
    }

    /**
     * Gets or creates the {@link ImageResource} objects for the specified raw image data consisting of multiple byte arrays.
     * 
     * @param imageData
     *            Raw image data; the first array is used for the hash code.
     * @return An {@link ImageResource} object.
     */
    public ImageResource getImageFromSegments( byte[][] imageData, ImageKey key, ImageOptions imageOptions, ImageNode imageNode ) {
        // Only the first segment feeds the hash. Inputs that share the first array, key and
        // options resolve to the same resource, whatever the later segments hold.
        int imageKey = ImageKey.computeHash( imageData[0], key, imageOptions );
        // A null here means no resource exists yet for this key in the shared map. A new one is
        // then created and stored there before it is recorded locally.
        ImageResource rtn = (ImageResource) document.getResources().xObjects.get_Item( imageKey );
        if ( rtn == null ) {
            rtn = new ImageResource( document, imageData, key, imageOptions, imageNode );
            document.getResources().xObjects.set_Item( imageKey, rtn );
        }

        xObjects.set_Item( imageKey, rtn );
        return rtn;
    }

    /**
     * Gets or creates the {@link FormResource} stored under the specified key.
     */
    public FormResource getForm( final int imageKey, final Size3 size, final StreamSupplier<Stream> input, final StreamSupplier<Stream> mask ) {
        // imageKey is used as given, with no hashing. It shares one key space with the image
        // hashes from getImage and getImageFromSegments.
        FormResource rtn = (FormResource) document.getResources().xObjects.get_Item( imageKey );
        if ( rtn == null ) {
            rtn = new FormResource( size.getSize(), input, mask, document );
            document.getResources().xObjects.set_Item( imageKey, rtn );
        }

        xObjects.set_Item( imageKey, rtn );
        return rtn;
    }

    /**
     * Writes the resource type dictionaries to the specified writer.
     * 
     * @param writer
     *            the writer.
     */
    public void writeAllResources( ResourceWriter writer ) {
        // Type dictionaries are written in a fixed order: Font, Pattern, ExtGState, XObject.
        writeResourceType( 1, writer );
        writeResourceType( 2, writer );
        writeResourceType( 3, writer );
        writeResourceType( 4, writer );
    }

    /**
     * Writes all resource objects to the specified writer.
     * 
     * @param writer
     *            the writer.
     */
    public void writeAllMaps( ResourceWriter writer ) {
        writeMap( fonts, writer );
        writeMap( patterns, writer );
        writeMap( extGStates, writer );
        writeMap( xObjects, writer );
    }

    /**
     * Writes a resource type dictionary to the specified writer.
     * 
     * @param type
     *            the resource type.
     * @param writer
     *            the writer.
     */
    private void writeResourceType( int type, ResourceWriter writer ) {
        List<ResourceEntry> resources = getResourcesOfType( type );
        // An empty type writes nothing, so no empty dictionary appears in the output.
        if ( resources.size() == 0 ) {
            return;
        }

        writer.writeFormatted( "/{0}", getTypeName( type ) );
        writer.beginDictionary();

        for ( ResourceEntry resource : resources ) {
            // Each entry pairs "/" plus the resource name with that resource's reference.
            writer.writeEntry( Strings.format( "/{0}", new Object[]{ resource.getName() } ), resource.getReference() );
        }

        writer.endDictionary();
    }

    /**
     * Writes the entries of a dictionary to the specified writer.
     * 
     * @param map
     *            A dictionary of resource entries.
     * @param writer
     *            the writer.
     */
    private static <K, V extends ResourceEntry> void writeMap( Dictionary<K, V> map, ResourceWriter writer ) {
        if ( map.size() == 0 ) {
            return;
        }

        // Each resource object writes itself. Entries come out in the order the dictionary's
        // values are returned.
        for ( V entry : map.getValues() ) {
            entry.write( writer );
        }
    }

    /**
     * Gets the PDF name of the specified resource type.
     * 
     * @param type
     *            the resource type.
     * @return A PDF name.
     */
    public static String getTypeName( int type ) {
        // A type outside 1 to 4 has no table entry. The map returns null and this line throws
        // NullPointerException.
        return resourceTypeNames.get( type ).name;
    }

    /**
     * Gets the abbreviation of the specified resource type.
     * 
     * @param type
     *            the resource type.
     * @return A PDF name abbreviation.
     */
    public static String getTypeAbbreviation( int type ) {
        return resourceTypeNames.get( type ).abbreviation;
    }

    private <TKey, TValue extends ResourceEntry> List<ResourceEntry> toList( Dictionary<TKey, TValue> dictionary ) {
        // The list is a fresh copy, so callers can modify it without affecting the map.
        List<ResourceEntry> rtn = new LinkedList<>();
        for ( TValue entry : dictionary.getValues() ) {
            rtn.add( entry );
        }
        return rtn;
    }

    /**
     * Retrieves the resource entries of the specified type as a list.
     * 
     * @param type
     *            the resource type.
     * @return A list of resource entries.
     */
    private List<ResourceEntry> getResourcesOfType( int type ) {
        switch ( type ) {
            case 1:
                return toList( fonts );
            case 2:
                return toList( patterns );
            case 3:
                return toList( extGStates );
            case 4:
                return toList( xObjects );
            default:
                throw new ArgumentException2( "Unknown resource type." );
        }
    }

    static {
        // The keys 1 to 4 must match the cases in getResourcesOfType and countResourcesOfType.
        resourceTypeNames.put( 1, new ResourceType( "Font", "F" ) );
        resourceTypeNames.put( 2, new ResourceType( "Pattern", "P" ) );
        resourceTypeNames.put( 3, new ResourceType( "ExtGState", "GS" ) );
        resourceTypeNames.put( 4, new ResourceType( "XObject", "X" ) );
    }
}
