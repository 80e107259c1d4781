/*
 * A mutable holder of nine int values, with a no-argument constructor and a getter and setter for
 * each. No field depends on another, so callers may fill any subset in any order, and a field that
 * is never set reads back as 0.
 */
package com.ixsalin.iptv.android.models;

/**
 * The app's colours, sent as JSON to the recording plugin so it matches the app.
 */
public class ColorModel {
    /**
     * Each value is stored and returned unchanged. No setter checks ranges, so negative ints,
     * which packed colour ints with a high alpha byte are, pass through as they are.
     */
    private int unselected_btn_color;
    private int unselected_categoryList;
    private int selected_color;
    private int focused_selected_color;
    private int selected_categoryList;
    private int secondary_text_color;
    private int color_dialog_bg;
    private int tab_selected;
    private int focused_color;

    public ColorModel() {
    }

    public int getUnselected_btn_color() {
        return unselected_btn_color;
    }

    public void setUnselected_btn_color(int unselected_btn_color) {
        this.unselected_btn_color = unselected_btn_color;
    }

    public int getUnselected_categoryList() {
        return unselected_categoryList;
    }

    public void setUnselected_categoryList(int unselected_categoryList) {
        this.unselected_categoryList = unselected_categoryList;
    }

    public int getSelected_color() {
        return selected_color;
    }

    public void setSelected_color(int selected_color) {
        this.selected_color = selected_color;
    }

    public int getFocused_selected_color() {
        return focused_selected_color;
    }

    public void setFocused_selected_color(int focused_selected_color) {
        this.focused_selected_color = focused_selected_color;
    }

    public int getSelected_categoryList() {
        return selected_categoryList;
    }

    public void setSelected_categoryList(int selected_categoryList) {
        this.selected_categoryList = selected_categoryList;
    }

    public int getSecondary_text_color() {
        return secondary_text_color;
    }

    public void setSecondary_text_color(int secondary_text_color) {
        this.secondary_text_color = secondary_text_color;
    }

    /**
     * These pairs follow the same plain pattern as the rest: a setter overwrites, a getter returns
     * the last value stored, and there is no conversion.
     */
    public int getColor_dialog_bg() {
        return color_dialog_bg;
    }

    public void setColor_dialog_bg(int color_dialog_bg) {
        this.color_dialog_bg = color_dialog_bg;
    }

    public int getTab_selected() {
        return tab_selected;
    }

    public void setTab_selected(int tab_selected) {
        this.tab_selected = tab_selected;
    }

    public int getFocused_color() {
        return focused_color;
    }

    /**
     * This is the last pair. As with every field, a setter called twice keeps only the second
     * value.
     */
    public void setFocused_color(int focused_color) {
        this.focused_color = focused_color;
    }
}
