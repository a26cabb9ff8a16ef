package com.belvovio.editor.internal.opentype;

/**
 * Subtype of FontOperationException, so handlers catching that type also catch this one.
 */
public class FontParseException extends FontOperationException
        {

            /**
             Initializes a new instance of the <see cref="FontParseException"/> class.
            */
            public FontParseException()
            {
            }
            
            /**
             Initializes a new instance of the <see cref="FontParseException"/> class.
            
             @param message The message.
             */
        public FontParseException(String message)
        {
            super(message);
        }
        
        

            /**
             Initializes a new instance of the <see cref="FontParseException"/> class.
            
             @param message The message.
             @param inner   The inner.
             */
        public FontParseException(String message, RuntimeException inner)
        {
            // The inner exception is passed to the base class as the cause.
            super(message, inner);
        }
        }
