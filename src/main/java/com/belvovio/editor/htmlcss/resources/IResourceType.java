package com.belvovio.editor.htmlcss.resources;

/**
 *  Type of resource (formal name, file extension and mime code)
 */
public interface IResourceType {

    /**
     * AudioType returns "Undefined" here, and "undefined" from the other two getters, for its
     * undefined value.
     */
    String getFormalName();

    String getFileExtension();

    String getMimeCode();
}
