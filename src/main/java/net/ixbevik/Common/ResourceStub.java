/*
 * An empty final class that declares no fields, methods or constructors.
 */
package net.ixbevik.Common;

public final class ResourceStub
{
}
