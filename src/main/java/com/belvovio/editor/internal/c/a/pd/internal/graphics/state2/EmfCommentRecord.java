/*
 * Abstract base for comment records. It stores an identifier and declares type accessors that
 * throw NotImplementedException unless a subclass overrides them, as the entries and spool font
 * records do. CommentTypes holds the known comment kinds as int constants and registers their
 * names with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

public abstract class EmfCommentRecord extends ObjectBase
{
    public static final class CommentTypes extends EnumBase
    {
        public static final int EMFSPOOL = 0;
        public static final int EMFPLUS = 726027589;
        public static final int PUBLIC = 1128875079;

        /**
         * Runs once, when CommentTypes is initialised. Reading the int constants alone is a
         * compile-time constant access and does not trigger it.
         */
        static
        {
            EnumBase.register(new CommentTypeRegistrar());
        }

        private CommentTypes()
        {
        }

        private static final class CommentTypeRegistrar extends EnumBase.ConstantEnumBuilder
        {
            CommentTypeRegistrar()
            {
                super(CommentTypes.class, Integer.class);
                addConstant("EMR_COMMENT_EMFSPOOL", (long)EMFSPOOL);
                addConstant("EMR_COMMENT_EMFPLUS", (long)EMFPLUS);
                addConstant("EMR_COMMENT_PUBLIC", (long)PUBLIC);
            }
        }
    }
    private int identifier;

    protected EmfCommentRecord(ObjectBase parent)
    {
        super(parent);
    }

    protected EmfCommentRecord(int type)
    {
        super(type);
    }

    public int getIdentifier() 
    {
    	return identifier; 
    }
    
    public void setIdentifier(int value) 
    { 
    	identifier = value; 
    }
    

    /**
     * Throws on every call in this class, so code that works through an EmfCommentRecord must know
     * that the actual subclass overrides this.
     */
    public int getType() 
    {
    	throw new NotImplementedException(); 
    }
    
    public void setType(int value) 
    { 
    	throw new NotImplementedException(); 
    }
    
    
}
