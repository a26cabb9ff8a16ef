/*
 * Holds a thread's start and end handles, title, owner, numeric code and name. The constructor
 * sets them once, getters expose them, and toString returns the name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading2;

import com.belvovio.editor.internal.dotnet.System.Handle;

/**
 * Provides additional thread information
 */
public class ThreadInfo {
    /**
     * The zero Handle initializers are replaced by the constructor's arguments, including null
     * ones.
     */
    private Handle start = new Handle(0L);
    private Handle end = new Handle(0L);
    private String title;
    private OwnerInfo owner;
    private int code;
    private String name;

    /**
     * Initializes a new instance of ThreadInfo.
     */
    public ThreadInfo(Handle start, Handle end, String title, OwnerInfo owner, int code, String name) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.owner = owner;
        this.code = code;
        this.name = name;
    }

    public Handle getStart() {
        return start;
    }

    public Handle getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    public OwnerInfo getOwner() {
        return owner;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
