// Stand-in for AutoImageSlider (not served): page indicator animation styles.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    WORM
}
