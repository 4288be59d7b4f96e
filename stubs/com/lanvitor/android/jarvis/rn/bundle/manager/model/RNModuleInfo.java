// Part of the small working replacement for the maker's RN bundle manager: a downloaded bundle.
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

public class RNModuleInfo {
    public String name;
    public String version;
    public String branch;
    /** The bundle file, or the folder of an unpacked bundle. */
    public String path;
}
