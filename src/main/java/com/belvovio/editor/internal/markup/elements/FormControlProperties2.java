/*
 * Reads and writes a form control element made of seventeen attributes and three kinds of child
 * element: a properties block, an event-listeners block and any number of option entries. One name
 * table serves both passes, with indices 0 to 16 matched against attribute names and 17 to 19
 * against child names. Defaults are set before reading, so attributes that are left out keep them.
 * writeElement skips every attribute still equal to its default or null, except form:id, which is
 * always written. Children follow the attributes: properties, then event-listeners, then the
 * options in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FormControlProperties2 extends TextElementBase
{
    /**
     * Shares its name with the handle parameter, which is why the handler assigns through
     * FormControlProperties2.this.
     */
    private String name;
    private String controlImplementation;
    private String formId;
    private String bind;
    private boolean disabled;
    private boolean dropdown;
    private boolean printable;
    /**
     * Unsigned 32-bit value held in a long; 0xFFFFFFFF is the default and is left out on write.
     */
    private long size;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String boundColumn;
    private String dataField;
    private String listSource;
    /**
     * Code from DataSourceTypes.fromName; the default 0 is never written.
     */
    private int listSourceType;
    private boolean multiple;
    private String xformsListSource;
    private FormProperties properties;
    private EventListeners eventListeners;
    /**
     * Options keep document order, and each option child appends a new FormFieldItem.
     */
    private List<FormFieldItem> options;
    private static final NameIndex KNOWN_NAMES = new NameIndex(
        "form:name", "form:control-implementation", "form:id", "xforms:bind", "form:disabled", "form:dropdown", "form:printable",
        "form:size", "form:tab-index", "form:tab-stop", "form:title", "form:bound-column", "form:data-field", "form:list-source",
        "form:list-source-type", "form:multiple", "form:xforms-list-source", "properties", "event-listeners", "option");

    public FormControlProperties2( final XmlReader2 reader )
    {
        resetDefaults();
        readAttributes( reader, new TextElementBase.AttributeHandler()
        {
            @Override
            public boolean handle( String name, String value )
            {
                // Inside this method, name is the attribute-name parameter, not the field.
                switch ( KNOWN_NAMES.indexOf( name ) )
                {
                    case 0:
                        FormControlProperties2.this.name = value;
                        return true;

                    case 1:
                        FormControlProperties2.this.controlImplementation = value;
                        return true;

                    case 2:
                        FormControlProperties2.this.formId = value;
                        return true;

                    case 3:
                        FormControlProperties2.this.bind = value;
                        return true;

                    case 4:
                        FormControlProperties2.this.disabled = XmlConvert.parseBoolean( value );
                        return true;

                    case 5:
                        FormControlProperties2.this.dropdown = XmlConvert.parseBoolean( value );
                        return true;

                    case 6:
                        FormControlProperties2.this.printable = XmlConvert.parseBoolean( value );
                        return true;

                    case 7:
                        FormControlProperties2.this.size = TextElementBase.parseUnsignedLong( value );
                        return true;

                    case 8:
                        FormControlProperties2.this.tabIndex = TextElementBase.parseUnsignedLong( value );
                        return true;

                    case 9:
                        FormControlProperties2.this.tabStop = XmlConvert.parseBoolean( value );
                        return true;

                    case 10:
                        FormControlProperties2.this.title = value;
                        return true;

                    case 11:
                        FormControlProperties2.this.boundColumn = value;
                        return true;

                    case 12:
                        FormControlProperties2.this.dataField = value;
                        return true;

                    case 13:
                        FormControlProperties2.this.listSource = value;
                        return true;

                    case 14:
                        // Conversion is delegated to DataSourceTypes, and DataSourceTypes.toName
                        // reverses it in writeElement.
                        FormControlProperties2.this.listSourceType = DataSourceTypes.fromName( value );
                        return true;

                  case 15:
                        FormControlProperties2.this.multiple = XmlConvert.parseBoolean( value );
                    return true;

                    case 16:
                        FormControlProperties2.this.xformsListSource = value;
                        return true;

                    default:
                        return false;
                }
            }
        } );

        readChildren( reader, new TextElementBase.NodeFilter2()
        {
            @Override
            public boolean accept( XmlReader2 node )
            {
                // Returns true after consuming a recognized child; a second properties or
                // event-listeners child replaces the first.
                switch ( KNOWN_NAMES.indexOf( reader.getName() ) )
                {
                    case 17:
                        FormControlProperties2.this.properties = new FormProperties( reader );
                        break;

                    case 18:
                        FormControlProperties2.this.eventListeners = new EventListeners( reader );
                        break;

                    case 19:
                        FormFieldItem item = new FormFieldItem( reader );
                        FormControlProperties2.this.options.addItem( item );
                        break;

                    default:
                        return false;
                }

                return true;
            }
        } );
    }

    public FormControlProperties2()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        disabled = false;
        dropdown = false;
        // printable and tabStop default to true, unlike the other flags, so writeElement writes
        // them only when they are false.
        printable = true;
        // All 32 low bits set; the mask test in writeElement treats this value as the one to omit.
        size = 0xFFFFFFFFL;
        tabIndex = 0;
        tabStop = true;
        listSourceType = 0;
        multiple = false;
        options = new List<FormFieldItem>();
    }

    @Override
    public void writeElement( String prefix, OoxmlUriWriter writer, String localName )
    {
        writer.writeAttributeValue( prefix, localName, null );

        if ( this.name != null )
            writer.writeAttributeUri( "form:name", this.name );
        if ( this.controlImplementation != null )
            writer.writeAttributeUri( "form:control-implementation", this.controlImplementation );

        // Written even when formId is null, unlike the neighbouring string attributes.
        writer.writeAttributeUri( "form:id", this.formId );

        if ( this.bind != null )
            writer.writeAttributeUri( "xforms:bind", this.bind );
        // Only the non-default value reaches this branch, so the text written here is always
        // "true"; the same holds for the other flags defaulting to false.
        if ( this.disabled != false )
            writer.writeAttributeUri( "form:disabled", this.disabled ? "true" : "false" );
        if ( this.dropdown != false )
            writer.writeAttributeUri( "form:dropdown", this.dropdown ? "true" : "false" );
        if ( this.printable != true )
            writer.writeAttributeUri( "form:printable", this.printable ? "true" : "false" );
        // Example: size 10 masks to 10, which differs from 0xFFFFFFFF, so "10" is written; the
        // default masks to itself and is skipped.
        if ( ( this.size & 0xFFFFFFFFL ) != 0xFFFFFFFFL )
            writer.writeAttributeUri( "form:size", XmlConvert.toUnsignedString( this.size ) );
        if ( ( this.tabIndex & 0xFFFFFFFFL ) != 0 )
            writer.writeAttributeUri( "form:tab-index", XmlConvert.toUnsignedString( this.tabIndex ) );
        if ( this.tabStop != true )
            writer.writeAttributeUri( "form:tab-stop", this.tabStop ? "true" : "false" );
        if ( this.title != null )
            writer.writeAttributeUri( "form:title", this.title );
        if ( this.boundColumn != null )
            writer.writeAttributeUri( "form:bound-column", this.boundColumn );
        if ( this.dataField != null )
            writer.writeAttributeUri( "form:data-field", this.dataField );
        if ( this.listSource != null )
            writer.writeAttributeUri( "form:list-source", this.listSource );
        if ( this.listSourceType != 0 )
            writer.writeAttributeUri( "form:list-source-type", DataSourceTypes.toName( this.listSourceType ) );
        if ( this.multiple != false )
            writer.writeAttributeUri( "form:multiple", this.multiple ? "true" : "false" );
        if ( this.xformsListSource != null )
            writer.writeAttributeUri( "form:xforms-list-source", this.xformsListSource );

        // Each child takes its own prefix: properties goes under form and event-listeners under
        // office.
        if ( this.properties != null )
            this.properties.writeElement( "form", writer, "properties" );
        if ( this.eventListeners != null )
            this.eventListeners.writeElement( "office", writer, "event-listeners" );

        // The try/finally disposes the iterator, if it implements IDisposable, even when writing
        // an option throws.
        Iterator iterator = this.options.iterator();
        try
        {
            while ( iterator.hasNext() )
            {
                ( (FormFieldItem) iterator.next() ).writeElement( "form", writer, "option" );
            }
        }
        finally
        {
            if ( TypeHelper.isInstance( iterator, IDisposable.class ) )
            {
                ( (IDisposable) iterator ).dispose();
            }
        }

        writer.writeEndElement();
    }


}
