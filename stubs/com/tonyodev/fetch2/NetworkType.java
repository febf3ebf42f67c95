// Stand-in for Fetch2 (not served): which networks downloads may use. GLOBAL_OFF = no global override.
package com.tonyodev.fetch2;

public enum NetworkType {
    GLOBAL_OFF, ALL, WIFI_ONLY, UNMETERED
}
