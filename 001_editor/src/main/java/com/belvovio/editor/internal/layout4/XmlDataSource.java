package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CoreDataSource;
import com.belvovio.editor.internal.layout4.internal.CoreLoadOptions;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.layout4.internal.XmlCoreSource;

import java.io.InputStream;

/** 
 Provides access to XML data.

*/

public class XmlDataSource implements IDataSource
{
    /**
     * Set once by the constructors; toCore returns this same instance.
     */
    private XmlCoreSource dataSource;

    /** 
     Initializes a new instance of the <see cref="XmlDataSource"/> class.
     *
     @param xmlPath XML file local path.

    */
    public XmlDataSource(String xmlPath) throws Exception
    {
        // The null options reach toCoreOptions, which maps them to null core options.
        this(xmlPath, (XmlDataLoadOptions)null);
    }

    /**
     * Private DataStream overloads let the public InputStream constructors wrap once and share the
     * validation.
     */
    private XmlDataSource(DataStream xmlStream) throws Exception
    {
        this(xmlStream, (XmlDataLoadOptions)null);
    }

    /** 
     Initializes a new instance of the <see cref="XmlDataSource"/> class.
     *
     @param xmlStream XML file stream.

    */
    public XmlDataSource(InputStream xmlStream) throws Exception
    {
        this(DataStream.fromStream(xmlStream));
    }

    /** 
     Initializes a new instance of the <see cref="XmlDataSource"/> class.
     *
     @param xmlPath XML file local path.
     @param xmlSchemaPath XML schema file local path.

    */
    public XmlDataSource(String xmlPath, String xmlSchemaPath) throws Exception
    {
        this(xmlPath, xmlSchemaPath, (XmlDataLoadOptions)null);
    }

    private XmlDataSource(DataStream xmlStream, DataStream xmlSchemaStream) throws Exception
    {
        this(xmlStream, xmlSchemaStream, (XmlDataLoadOptions)null);
    }

    /** 
     Initializes a new instance of the <see cref="XmlDataSource"/> class.
     *
     @param xmlStream XML file stream.
     @param xmlSchemaStream XML schema file stream.

    */
    public XmlDataSource(InputStream xmlStream, InputStream xmlSchemaStream) throws Exception
    {
        this(DataStream.fromStream(xmlStream), DataStream.fromStream(xmlSchemaStream));
    }

    /** 
     Initializes a new instance of the <see cref="XmlDataSource"/> class.
     *
     @param xmlPath XML file local path.
     @param loadOptions XML load options.

    */
    public XmlDataSource(String xmlPath, XmlDataLoadOptions loadOptions) throws Exception
    {
    	// Paths must be non-empty, while streams are only checked for null.
    	MapUtil.validateNotEmpty(xmlPath, "xmlPath");
        dataSource = new XmlCoreSource(xmlPath, toCoreOptions(loadOptions));
    }

    private XmlDataSource(DataStream xmlStream, XmlDataLoadOptions loadOptions) throws Exception
    {
    	MapUtil.validateNotNull(xmlStream, "xmlStream");
        dataSource = new XmlCoreSource(xmlStream, toCoreOptions(loadOptions));
    }

    /** 
     Initializes a new instance of the <see cref="XmlDataSource"/> class.
     *
     @param xmlStream XML file stream.
     @param loadOptions XML load options.

    */
    public XmlDataSource(InputStream xmlStream, XmlDataLoadOptions loadOptions) throws Exception
    {
        this(DataStream.fromStream(xmlStream), loadOptions);
    }

    /**
     Initializes a new instance of the <see cref="XmlDataSource"/> class.
     *
     @param xmlPath       XML file local path.
     @param xmlSchemaPath XML schema file local path.
     @param loadOptions   XML load options.
    */

    public XmlDataSource(String xmlPath, String xmlSchemaPath, XmlDataLoadOptions loadOptions) throws Exception
    {
    	MapUtil.validateNotEmpty(xmlPath, "xmlPath");

    	// Both paths are checked before the core source is created, so a bad schema path throws
    	// before any loading starts.
    	MapUtil.validateNotEmpty(xmlSchemaPath, "xmlSchemaPath");

        dataSource = new XmlCoreSource(xmlPath, xmlSchemaPath, toCoreOptions(loadOptions));
    }

    private XmlDataSource(DataStream xmlStream, DataStream xmlSchemaStream, XmlDataLoadOptions loadOptions) throws Exception
    {
    	MapUtil.validateNotNull(xmlStream, "xmlStream");
    	// Both streams must be non-null; the check runs after the InputStream wrapping.
    	MapUtil.validateNotNull(xmlSchemaStream, "xmlSchemaStream");

        dataSource = new XmlCoreSource(xmlStream, xmlSchemaStream, toCoreOptions(loadOptions));
    }

    /**
     Initializes a new instance of the <see cref="XmlDataSource"/> class.
     *
     @param xmlStream XML file stream.
     @param xmlSchemaStream XML schema file stream.
     @param loadOptions XML load options.
    */

    public XmlDataSource(InputStream xmlStream, InputStream xmlSchemaStream, XmlDataLoadOptions loadOptions) throws Exception
    {
        this(DataStream.fromStream(xmlStream), DataStream.fromStream(xmlSchemaStream), loadOptions);
    }

    /**
     * Null load options give null core options.
     */
    private static CoreLoadOptions toCoreOptions(XmlDataLoadOptions loadOptions)
    {
        return loadOptions != null ? loadOptions.toLoadOptions() : null;
    }

    /**
     Internal source.
    */
    @Override
	@ReservedForInternalUse
    @Deprecated
	public CoreDataSource toCore()
    {
        // Returns the held core source itself, not a copy.
        return dataSource;
    }

}
