// Stand-in for the ads SDK's state type, which no registry serves: a plain type.
package com.google.ads.e;

public class ae
{
}
