/*
 * Holds one permission name string scoped to this app's package.
 */
package com.pelmevex.app223227;

public final class Manifest {
  public static final class permission {
    public static final String app223227="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.pelmevex.app223227";
  }
}
