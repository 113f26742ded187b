/*
 * Read-only holder for one node's name, start time and close time, all strings; each stays null
 * when the node lacks that child.
 */
package com.zaltalio.kalyankingmatka;

/**
 * One database node as the screens read it: a name, and a market's start and close times.
 */
public class UploadData {
    private String name;
    private String starttime;
    private String closetime;

    // The database fills a new object through this constructor and the fields' names.
    public UploadData() {
    }

    public String getName() {
        return name;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getClosetime() {
        return closetime;
    }
}
