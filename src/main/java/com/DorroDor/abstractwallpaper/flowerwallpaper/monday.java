/*
 * Holds only public fields, five longs and twenty-two strings, with no methods or logic, so every
 * value in them is set from outside.
 */
package com.DorroDor.abstractwallpaper.flowerwallpaper;

public class monday {
    public long acclaimed,nolan, pastry, pulish,
            thorough;
    public String eventually,kilometres, lame, polite;
    public String watchers11, watchers12, watchers13, watchers14,watchers15, watchers16,
            watchers21, watchers22, watchers23, watchers24,watchers25, watchers26, watchers31,
            watchers32, watchers33, watchers34,watchers35, watchers36;


}
