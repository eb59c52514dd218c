/*
 * Stand-in for the native engine (libwtk), which can't be had: the heap of its objects. A proxy's
 * swigCPtr is a key into this table; 0 stays "no object".
 */
package com.dorvatra.nat;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class NativeObjects {
  private static final ConcurrentHashMap<Long, Object> objects = new ConcurrentHashMap<>();
  private static final AtomicLong next = new AtomicLong(1);

  static long add(Object o) {
    long ptr = next.getAndIncrement();
    objects.put(ptr, o);
    return ptr;
  }

  @SuppressWarnings("unchecked")
  static <T> T get(long ptr) {
    return (T) objects.get(ptr);
  }

  static void remove(long ptr) {
    objects.remove(ptr);
  }
}
