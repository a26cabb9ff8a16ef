/*
 * Lombok generates getters and setters for a resource's name, size and embedded, streamed and
 * compressed flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourceinfo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceInfo {
    private String Name;

    private int Size;

    private boolean Embedded;

    private boolean Streamed;

    private boolean Compressed;
}
