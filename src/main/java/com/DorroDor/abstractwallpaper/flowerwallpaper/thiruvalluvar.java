package com.DorroDor.abstractwallpaper.flowerwallpaper;

/**
 * One comma separated record: six numbers, then a label and a text. Spaces are removed from every
 * field.
 */
public class thiruvalluvar {
    long first;
    long second;
    long third;
    long fourth;
    long fifth;
    long sixth;
    String label;
    String text;

    public thiruvalluvar(String line){
        String[] entries = line.split(",");
        // A line with fewer than eight fields, or failing the checks below, leaves every number at
        // 0 and both strings empty.
        if(entries.length > 7){
            // Fields 3 and 4 are only checked for being non-blank, and field 5 not at all. A
            // non-numeric value there makes parseLong throw NumberFormatException out of the
            // constructor.
            if(isNumeric(entries[0].replace(" ","")) && isNumeric(entries[1].replace(" ","")) && isNumeric(entries[2].replace(" ","")) &&
                    !entries[3].replace(" ","").equals("") && !entries[4].replace(" ","").equals("")){
                first = Long.parseLong(entries[0].replace(" ",""));
                second = Long.parseLong(entries[1].replace(" ",""));
                third = Long.parseLong(entries[2].replace(" ",""));
                fourth = Long.parseLong(entries[3].replace(" ",""));
                fifth = Long.parseLong(entries[4].replace(" ",""));
                // fifth is kept at 1 or more, so a 0 or negative value becomes 1.
                if(fifth < 1) fifth = 1;
                sixth = Long.parseLong(entries[5].replace(" ",""));
                // The label is lowercased so later comparisons ignore case; the text keeps its
                // case.
                label = entries[6].replace(" ","").toLowerCase();
                text = entries[7].replace(" ","");
            } else {
                first = 0;second = 0;third = 0;fourth = 0;fifth = 0;sixth = 0;label = "";text = "";
            }
        } else {
            first = 0;second = 0;third = 0;fourth = 0;fifth = 0;sixth = 0;label = "";text = "";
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
