package com.syverel.libgdtunion;

public final class R {
  private R() {}
}
