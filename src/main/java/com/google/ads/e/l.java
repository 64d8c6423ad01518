/*
 * Builds a byte array from a string or byte range by feeding it to an n sized to three quarters of
 * the input length, failing with IllegalArgumentException when n.a returns false.
 */
package com.google.ads.e;

public class l
{
  public static byte[] a(String input)
  {
    return a(input.getBytes(), 0);
  }

  public static byte[] a(byte[] input, int flags)
  {
    return a(input, 0, input.length, flags);
  }

  public static byte[] a(byte[] input, int offset, int length, int flags)
  {
    // Eight input bytes give a six-byte buffer.
    n decoder = new n(flags, new byte[length * 3 / 4]);
    if (!decoder.a(input, offset, length, true))
      throw new IllegalArgumentException("bad base-64");
    byte[] output;
    // The buffer is returned as is when the decoder filled it completely
    if (decoder.b == decoder.a.length)
      output = decoder.a;
    else
    {
      output = new byte[decoder.b];
      System.arraycopy(decoder.a, 0, output, 0, decoder.b);
    }
    return output;
  }

  private l()
  {
  }
}
