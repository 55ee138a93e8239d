package com.syverel.libbase;

public final class R {
  private R() {}
}
