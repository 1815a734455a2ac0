/*
 * Plain holder pairing a monday reference with a long; no methods.
 */
package com.DorroDor.abstractwallpaper.flowerwallpaper;

public class purchase {
    public monday broader;
    public long college;
}
