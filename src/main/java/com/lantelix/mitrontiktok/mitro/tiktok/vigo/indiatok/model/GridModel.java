package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

/**
 * One tile of the home grid: its label, icon drawable, background drawable and horizontal icon
 * padding in pixels.
 */
public class GridModel {
    private String name;
    private int image;
    private int backgroundColor;
    private int padding;

    public GridModel(String name, int image, int backgroundColor, int padding) {
        this.name = name;
        this.image = image;
        this.backgroundColor = backgroundColor;
        this.padding = padding;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    /**
     * A drawable resource id, despite the name.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getPadding() {
        return padding;
    }
}
