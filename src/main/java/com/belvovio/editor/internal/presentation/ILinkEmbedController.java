package com.belvovio.editor.internal.presentation;

/**
 Decides whether objects met while saving (images, fonts, media) are embedded or stored outside
 the result, and gives the URL of and receives the data of each stored one.
 */
public interface ILinkEmbedController {
    /**
     Gets where the object with the given 1-based index goes: 0 link (stored outside), 1 embed,
     2 ignore.
     */
    int getObjectStoringLocation(int id, byte[] entityData, String semanticName, String contentType, String recommendedExtension);

    /**
     Gets the URL under which the object stored outside is referred to, or null.
     */
    String getUrl(int id, int referrer);

    /**
     Receives the data of an object stored outside.
     */
    void saveExternal(int id, byte[] entityData);
}
