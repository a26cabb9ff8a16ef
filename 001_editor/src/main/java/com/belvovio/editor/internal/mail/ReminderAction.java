package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Defines the action that a reminder performs when its trigger fires.
*/
public final class ReminderAction extends Enum
{
    static {
    register(new Enum.SimpleEnum(ReminderAction.class, Integer.class){{
    addConstant (StringDecoder.decode(new byte[]{}),0L
);        addConstant (StringDecoder.decode(new byte[]{}),1L
);        addConstant (StringDecoder.decode(new byte[]{}),2L
);        addConstant (StringDecoder.decode(new byte[]{}),3L
);        addConstant (StringDecoder.decode(new byte[]{}),4L
);    
    }});}


    /**
	 A private constructor prevents the compiler from generating a default public constructor.
	*/
    private ReminderAction()
    {
    }

}
