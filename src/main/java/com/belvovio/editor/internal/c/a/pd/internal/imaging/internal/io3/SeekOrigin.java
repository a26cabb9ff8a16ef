package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/*
 * Defines the seek reference points.
 */
@Attribute2
public final class SeekOrigin extends EnumBase
{
        /** 
         * Designates the start of the stream.
         */
        public static final int Begin = 0;

        /**
         * Designates the current position within the stream.
         */
        public static final int Current = 1;

        /**
         * Designates the end of the stream.
         */
        public static final int End = 2;
        
	static {
        // Begin, Current and End are registered as 0, 1 and 2 under these names.
        EnumBase.register(new ConstantEnumBuilder(SeekOrigin.class, Integer.class)
        {{
                this.addConstant("Begin", Begin);
                this.addConstant("Current", Current);
                this.addConstant("End", End);
        }});
		}
}
