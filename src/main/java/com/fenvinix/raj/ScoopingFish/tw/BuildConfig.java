package com.fenvinix.raj.ScoopingFish.tw;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public final static boolean DEBUG = true;
}
