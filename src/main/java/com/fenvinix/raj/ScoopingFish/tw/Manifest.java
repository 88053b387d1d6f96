package com.fenvinix.raj.ScoopingFish.tw;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public final static class permission {
    /**
     * Permission name is the app package plus ".permission.C2D_MESSAGE".
     */
    public final static String C2D_MESSAGE="com.fenvinix.raj.ScoopingFish.tw.permission.C2D_MESSAGE";
  }
}
