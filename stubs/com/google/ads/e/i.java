// Stand-in for the ads SDK's logging helper, which no registry serves: logs to logcat.
package com.google.ads.e;

import android.util.Log;

public final class i
{
  public static void d(String message)
  {
    Log.d("Ads", message);
  }

  private i()
  {
  }
}
