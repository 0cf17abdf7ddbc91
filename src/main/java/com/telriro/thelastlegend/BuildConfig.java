package com.telriro.thelastlegend;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
