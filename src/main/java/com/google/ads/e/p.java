/*
 * Converts screen height or width from DisplayMetrics into density-independent units when the
 * application declares support for screen densities, otherwise returning raw pixels; also sets an
 * intent's target package.
 */
package com.google.ads.e;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;

@TargetApi(4)
public final class p
{
  public static int a(Context context, DisplayMetrics metrics)
  {
    return a(context, metrics.density, metrics.heightPixels);
  }

  public static int b(Context context, DisplayMetrics metrics)
  {
    return a(context, metrics.density, metrics.widthPixels);
  }

  private static int a(Context context, float density, int pixels)
  {
    // Pixels are divided by the density only when the application supports screen densities
    int densityFlag = ApplicationInfo.FLAG_SUPPORTS_SCREEN_DENSITIES & context.getApplicationInfo().flags;
    int result = pixels;
    if (densityFlag != 0)
      result = (int)(pixels / density);
    return result;
  }

  public static void a(Intent intent, String packageName)
  {
    intent.setPackage(packageName);
  }
}
