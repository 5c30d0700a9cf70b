package it.belnovia.prack;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
