/*
 * Comment record for spooled font data: it keeps a type, a spool id and an array of JpegCodecBase
 * objects, and overrides the base type accessors so they store a value instead of throwing.
 * FontDefinitionTypes registers the name of its single constant with EnumBase when the class is
 * initialised.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.codec2.JpegCodecBase;

public final class EmfSpoolFontRecord extends EmfCommentRecord
{
    public static final class FontDefinitionTypes extends EnumBase
    {
        public static final int EMF_SPOOL_FONT_DEFINITION = 1414483526;

        static
        {
            EnumBase.register(new FontDefinitionRegistrar());
        }

        private FontDefinitionTypes()
        {
        }

        private static final class FontDefinitionRegistrar extends EnumBase.ConstantEnumBuilder
        {
            FontDefinitionRegistrar()
            {
                super(FontDefinitionTypes.class, Integer.class);
                addConstant("EmfSpoolFontDefinition", (long)EMF_SPOOL_FONT_DEFINITION);
            }
        }
    }
    private JpegCodecBase[] codecs;
    private int type;
    private int spoolId;

    public EmfSpoolFontRecord(ObjectBase parent)
    {
        super(parent);
    }

    /**
     * Builds the record from the fixed code 70 and sets spoolId to the same value as
     * EMF_SPOOL_FONT_DEFINITION. The parent-based constructor instead leaves both type and spoolId
     * at zero.
     */
    public EmfSpoolFontRecord()
    {
        super(70);
        type = 0;
        spoolId = 1414483526;
    }

    @Override
    public int getType() 
    {
    	return this.type; 
    }
    
    @Override
    public void setType(int value) 
    { 
    	this.type = value; 
    }
    

    public int getSpoolId() 
    {
    	return spoolId; 
    }
    
    public void setSpoolId(int value) 
    { 
    	spoolId = value; 
    }


    public JpegCodecBase[] getCodecs() 
    {
    	return codecs; 
    }
    
    public void setCodecs(JpegCodecBase[] value) 
    { 
    	codecs = value; 
    }
}
