/*
 * Package-private class that adds nothing to MessageBase.
 */
package com.belvovio.editor.internal.dotnet.System2;

class ObjectHelper2 extends MessageBase
{
}
