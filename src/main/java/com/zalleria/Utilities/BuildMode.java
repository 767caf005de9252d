package com.zalleria.Utilities;

/**
 * DEBUG is a compile-time constant inlined by callers; changing it requires recompiling them.
 */
public class BuildMode {
  // our build mode
  public static final boolean DEBUG = true;

}
