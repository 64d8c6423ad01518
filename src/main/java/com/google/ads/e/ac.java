package com.google.ads.e;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ac
{
  /**
   * Guards the instance counter and the per-class live count, since construction and finalization
   * can run on different threads.
   */
  private static final Object a = new Object();
  private static int b = 0;
  private static HashMap c = new HashMap();
  public final int u;
  private final ArrayList d = new ArrayList();

  public ac() {
    synchronized (a) {
      this.u = b;
      b += 1;
      Integer count = (Integer)c.get(getClass());
      if (count == null)
        c.put(getClass(), 1);
      else
        c.put(getClass(), count + 1);
    }
    i.d("State created: " + toString());
  }

  protected void finalize()
    throws Throwable
  {
    synchronized (a) {
      // Decrements the live count of this class, which the constructor raised, so each finalized
      // instance is removed once.
      c.put(getClass(), ((Integer)c.get(getClass())) - 1);
    }
    super.finalize();
  }

  public String toString()
  {
    return getClass().getSimpleName() + "[" + this.u + "]";
  }

  final void a(ae state)
  {
    this.d.add(state);
  }
}
