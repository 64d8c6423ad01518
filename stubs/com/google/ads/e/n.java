// Stand-in for the ads SDK's base-64 decoder, which no registry serves: hands on to
// android.util.Base64. Decodes into a, sets b to the byte count, answers false on bad input.
package com.google.ads.e;

import android.util.Base64;

public class n
{
  public byte[] a;
  public int b;
  private final int flags;

  public n(int flags, byte[] output)
  {
    this.flags = flags;
    this.a = output;
  }

  public boolean a(byte[] input, int offset, int length, boolean finish)
  {
    byte[] decoded;
    try
    {
      decoded = Base64.decode(input, offset, length, flags);
    }
    catch (IllegalArgumentException e)
    {
      return false;
    }
    if (decoded.length > a.length)
      a = new byte[decoded.length];
    System.arraycopy(decoded, 0, a, 0, decoded.length);
    b = decoded.length;
    return true;
  }
}
