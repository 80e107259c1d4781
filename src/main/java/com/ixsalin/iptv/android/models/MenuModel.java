package com.ixsalin.iptv.android.models;

/**
 * One entry of the dashboard menu row; menuConstant picks its action, menuShown whether the row shows it.
 */
public class MenuModel {
    private String menuName;
    /**
     * Defaults to 0 until set.
     */
    private int menuConstant;
    /**
     * Defaults to false, so a new entry stays hidden until setMenuShown(true) is called.
     */
    private boolean menuShown;

    public MenuModel() {
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuConstant() {
        return menuConstant;
    }

    public void setMenuConstant(int menuConstant) {
        this.menuConstant = menuConstant;
    }

    public boolean isMenuShown() {
        return menuShown;
    }

    public void setMenuShown(boolean menuShown) {
        this.menuShown = menuShown;
    }
}
