package com.adobe.fre;

/** Stand-in for AIR's native-extension context. */
public abstract class FREContext {
}
