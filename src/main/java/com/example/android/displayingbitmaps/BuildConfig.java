package com.example.android.displayingbitmaps;

public class BuildConfig {
    public final static boolean DEBUG = true;
}
