// Stand-in for AutoImageSlider (not served): page change animation styles.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
