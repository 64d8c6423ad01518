/*
 * Gives each instance of a subclass a distinct id from a shared counter and keeps per-class live
 * counts, raised in the constructor and lowered in finalize, all under one static lock.
 */
package com.google.ads.e;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ac
{
  private static final Object lock = new Object();
  private static int nextId = 0;
  private static HashMap<Class<?>, Integer> liveCounts = new HashMap<Class<?>, Integer>();
  public final int u;
  private final ArrayList<ae> states = new ArrayList<ae>();

  public ac() {
    synchronized (lock) {
      this.u = nextId;
      nextId += 1;
      Integer count = liveCounts.get(getClass());
      if (count == null)
        liveCounts.put(getClass(), 1);
      else
        liveCounts.put(getClass(), count + 1);
    }
    i.d("State created: " + toString());
  }

  protected void finalize()
    throws Throwable
  {
    synchronized (lock) {
      liveCounts.put(getClass(), liveCounts.get(getClass()) - 1);
    }
    super.finalize();
  }

  public String toString()
  {
    // If an instance of a subclass Foo is the third ac created in the process, it prints as
    // Foo[2].
    return getClass().getSimpleName() + "[" + this.u + "]";
  }

  final void a(ae state)
  {
    this.states.add(state);
  }
}
