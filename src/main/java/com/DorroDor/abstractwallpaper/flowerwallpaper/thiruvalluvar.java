package com.DorroDor.abstractwallpaper.flowerwallpaper;

/**
 * One comma separated record: six numbers, then a label and a text. Spaces are removed from every
 * field.
 */
public class thiruvalluvar {
    long kunran;
    long cocos;
    long napa;
    long ecommerce;
    long hearing;
    long trump;
    String neonatal;
    String texts;

    public thiruvalluvar(String line){
        String[] entries = line.split(",");
        // A line with fewer than eight fields, or failing the checks below, leaves every number at
        // 0 and both strings empty.
        if(entries.length > 7){
            // All six numeric fields must parse, so a blank or non-numeric one gives the defaults.
            if(isNumeric(entries[0].replace(" ","")) && isNumeric(entries[1].replace(" ","")) && isNumeric(entries[2].replace(" ","")) &&
                    isNumeric(entries[3].replace(" ","")) && isNumeric(entries[4].replace(" ","")) && isNumeric(entries[5].replace(" ",""))){
                kunran = Long.parseLong(entries[0].replace(" ",""));
                cocos = Long.parseLong(entries[1].replace(" ",""));
                napa = Long.parseLong(entries[2].replace(" ",""));
                ecommerce = Long.parseLong(entries[3].replace(" ",""));
                hearing = Long.parseLong(entries[4].replace(" ",""));
                // hearing, the fifth field, is kept at 1 or more, so a 0 or negative value becomes 1.
                if(hearing < 1) hearing = 1;
                trump = Long.parseLong(entries[5].replace(" ",""));
                // The label is lowercased so later comparisons ignore case; the text keeps its
                // case.
                neonatal = entries[6].replace(" ","").toLowerCase();
                texts = entries[7].replace(" ","");
            } else {
                kunran = 0;cocos = 0;napa = 0;ecommerce = 0;hearing = 0;trump = 0;neonatal = "";texts = "";
            }
        } else {
            kunran = 0;cocos = 0;napa = 0;ecommerce = 0;hearing = 0;trump = 0;neonatal = "";texts = "";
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
