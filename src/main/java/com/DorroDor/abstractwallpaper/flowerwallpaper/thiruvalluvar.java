package com.DorroDor.abstractwallpaper.flowerwallpaper;

/**
 * One ad slot as a comma separated record: six numbers, then the network type and the ad unit id.
 * Spaces are removed from every field.
 */
public class thiruvalluvar {
    long dailyShownLimit;
    long dailyClickLimit;
    long napa;
    long startDelay;
    long interval;
    long dailyCap;
    String type;
    String adUnitId;

    public thiruvalluvar(String line){
        String[] entries = line.split(",");
        // A line with fewer than eight fields, or failing the checks below, leaves every number at
        // 0 and both strings empty.
        if(entries.length > 7){
            // All six numeric fields must parse, so a blank or non-numeric one gives the defaults.
            if(isNumeric(entries[0].replace(" ","")) && isNumeric(entries[1].replace(" ","")) && isNumeric(entries[2].replace(" ","")) &&
                    isNumeric(entries[3].replace(" ","")) && isNumeric(entries[4].replace(" ","")) && isNumeric(entries[5].replace(" ",""))){
                dailyShownLimit = Long.parseLong(entries[0].replace(" ",""));
                dailyClickLimit = Long.parseLong(entries[1].replace(" ",""));
                napa = Long.parseLong(entries[2].replace(" ",""));
                startDelay = Long.parseLong(entries[3].replace(" ",""));
                interval = Long.parseLong(entries[4].replace(" ",""));
                // interval, the fifth field, is kept at 1 or more, so a 0 or negative value becomes 1.
                if(interval < 1) interval = 1;
                dailyCap = Long.parseLong(entries[5].replace(" ",""));
                // The type is lowercased so later comparisons ignore case; the ad unit id keeps its
                // case.
                type = entries[6].replace(" ","").toLowerCase();
                adUnitId = entries[7].replace(" ","");
            } else {
                dailyShownLimit = 0;dailyClickLimit = 0;napa = 0;startDelay = 0;interval = 0;dailyCap = 0;type = "";adUnitId = "";
            }
        } else {
            dailyShownLimit = 0;dailyClickLimit = 0;napa = 0;startDelay = 0;interval = 0;dailyCap = 0;type = "";adUnitId = "";
        }
    }

    /**
     * Accepts only what Long.parseLong accepts: an optional sign and decimal digits within long
     * range. An empty string returns false.
     */
    public boolean isNumeric(String is) {
        try {
            Long.parseLong(is);
        } catch(NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
