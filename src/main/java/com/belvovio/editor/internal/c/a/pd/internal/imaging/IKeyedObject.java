package com.belvovio.editor.internal.c.a.pd.internal.imaging;

/**
    Values data interface.
*/
public interface IKeyedObject {
    /**
        Gets an object's key.
        @return Key.
    */
    String getKey();

}
