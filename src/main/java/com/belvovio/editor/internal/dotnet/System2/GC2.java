/*
 * Both methods have empty bodies, so calling them does nothing.
 */
package com.belvovio.editor.internal.dotnet.System2;

public class GC2 {
    public static void keepAlive(Object obj) {

    }

    public static void collect() {

    }
}
