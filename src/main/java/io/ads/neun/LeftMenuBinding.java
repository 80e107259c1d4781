/*
 * Binds the left menu's views by id and fails fast when any of them is absent. inflate adds the
 * menu's rows to the caller's container and then binds that same container, so the binding's root
 * is the caller's view rather than one the layout creates. bind looks up twenty-eight views in a
 * fixed order: for each of the seven entries its row, icon and submenu view, then seven text
 * labels. The binding is built only once every lookup has succeeded. The first view that cannot be
 * found stops the lookup, and its resource name goes into a NullPointerException.
 */
package io.ads.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.jhony.hd.player.R;

/**
 * View binding for left_menu, a merge layout: its rows are added straight to the parent, which is
 * the root of the binding.
 */
public final class LeftMenuBinding implements ViewBinding {
    /**
     * The parent given to inflate or bind; the binding never creates a root of its own.
     */
    @NonNull
    private final ViewGroup rootView;

    /**
     * The seven entries follow the order of MenuType's constants: home, live TV, shows, movies,
     * search, settings, logout. Each entry has a LinearLayout row, an ImageView icon and a submenu
     * view.
     */
    @NonNull
    public final LinearLayout homeMenu;

    @NonNull
    public final ImageView homeIcon;

    /**
     * Typed as a plain View, so bind accepts whatever widget class the layout uses for the
     * submenu.
     */
    @NonNull
    public final View homeSubmenu;

    @NonNull
    public final LinearLayout liveTvMenu;

    @NonNull
    public final ImageView liveTvIcon;

    @NonNull
    public final View liveTvSubmenu;

    @NonNull
    public final LinearLayout showsMenu;

    @NonNull
    public final ImageView showsIcon;

    @NonNull
    public final View showsSubmenu;

    @NonNull
    public final LinearLayout moviesMenu;

    @NonNull
    public final ImageView moviesIcon;

    @NonNull
    public final View moviesSubmenu;

    @NonNull
    public final LinearLayout searchMenu;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final View searchSubmenu;

    @NonNull
    public final LinearLayout settingsMenu;

    @NonNull
    public final ImageView settingsIcon;

    @NonNull
    public final View settingsSubmenu;

    @NonNull
    public final LinearLayout logoutMenu;

    @NonNull
    public final ImageView logoutIcon;

    @NonNull
    public final View logoutSubmenu;

    /**
     * Seven labels numbered 0 to 6. The binding itself does not tie a number to an entry.
     */
    @NonNull
    public final TextView menuText0;

    @NonNull
    public final TextView menuText1;

    @NonNull
    public final TextView menuText2;

    @NonNull
    public final TextView menuText3;

    @NonNull
    public final TextView menuText4;

    @NonNull
    public final TextView menuText5;

    @NonNull
    public final TextView menuText6;

    /**
     * Private, so only bind creates instances, and it does so only after every view was found; no
     * field is ever null.
     */
    private LeftMenuBinding(@NonNull ViewGroup rootView, @NonNull LinearLayout homeMenu, @NonNull ImageView homeIcon, @NonNull View homeSubmenu, @NonNull LinearLayout liveTvMenu, @NonNull ImageView liveTvIcon, @NonNull View liveTvSubmenu, @NonNull LinearLayout showsMenu, @NonNull ImageView showsIcon, @NonNull View showsSubmenu, @NonNull LinearLayout moviesMenu, @NonNull ImageView moviesIcon, @NonNull View moviesSubmenu, @NonNull LinearLayout searchMenu, @NonNull ImageView searchIcon, @NonNull View searchSubmenu, @NonNull LinearLayout settingsMenu, @NonNull ImageView settingsIcon, @NonNull View settingsSubmenu, @NonNull LinearLayout logoutMenu, @NonNull ImageView logoutIcon, @NonNull View logoutSubmenu, @NonNull TextView menuText0, @NonNull TextView menuText1, @NonNull TextView menuText2, @NonNull TextView menuText3, @NonNull TextView menuText4, @NonNull TextView menuText5, @NonNull TextView menuText6) {
        this.rootView = rootView;
        this.homeMenu = homeMenu;
        this.homeIcon = homeIcon;
        this.homeSubmenu = homeSubmenu;
        this.liveTvMenu = liveTvMenu;
        this.liveTvIcon = liveTvIcon;
        this.liveTvSubmenu = liveTvSubmenu;
        this.showsMenu = showsMenu;
        this.showsIcon = showsIcon;
        this.showsSubmenu = showsSubmenu;
        this.moviesMenu = moviesMenu;
        this.moviesIcon = moviesIcon;
        this.moviesSubmenu = moviesSubmenu;
        this.searchMenu = searchMenu;
        this.searchIcon = searchIcon;
        this.searchSubmenu = searchSubmenu;
        this.settingsMenu = settingsMenu;
        this.settingsIcon = settingsIcon;
        this.settingsSubmenu = settingsSubmenu;
        this.logoutMenu = logoutMenu;
        this.logoutIcon = logoutIcon;
        this.logoutSubmenu = logoutSubmenu;
        this.menuText0 = menuText0;
        this.menuText1 = menuText1;
        this.menuText2 = menuText2;
        this.menuText3 = menuText3;
        this.menuText4 = menuText4;
        this.menuText5 = menuText5;
        this.menuText6 = menuText6;
    }

    /**
     * Because the layout merges into the parent, the root is that parent itself, which may also
     * hold views that are not part of the menu.
     */
    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * There is no attachToParent flag: a merge layout can only be inflated into a parent it
     * attaches to.
     */
    @NonNull
    public static LeftMenuBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null root, this two-argument inflate attaches the merged rows to parent,
        // which a merge layout requires.
        inflater.inflate(R.layout.left_menu, parent);
        // bind searches the whole parent. If the parent already held a view with one of these ids,
        // that view may be bound in place of the newly added one.
        return bind(parent);
    }

    /**
     * Also usable on a container whose menu rows are already present. Its precondition is that all
     * twenty-eight ids can be found under rootView.
     */
    @NonNull
    public static LeftMenuBinding bind(@NonNull ViewGroup rootView) {
        // Set before each lookup, so after a break it still holds the id that was not found.
        int id;
        // A break leaves this block without building the binding. The code after the block
        // therefore runs only when a lookup failed.
        missingId: {
        // The order of the lookups decides which id is reported when several views are missing:
        // the first one in this order.
        id = R.id.home_menu;
        // The view is cast to the declared type at this assignment. A view with the right id but
        // the wrong class fails here with a ClassCastException, not with the missing-id message.
        LinearLayout homeMenu = ViewBindings.findChildViewById(rootView, id);
        if (homeMenu == null) {
            break missingId;
        }
        // The icon ids (civhome, civShows, …) are named differently from the fields they fill, so
        // renaming an id in the layout means changing it here.
        id = R.id.civhome;
        ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
        if (homeIcon == null) {
            break missingId;
        }
        id = R.id.home_submenu;
        View homeSubmenu = ViewBindings.findChildViewById(rootView, id);
        if (homeSubmenu == null) {
            break missingId;
        }
        id = R.id.live_tv_menu;
        LinearLayout liveTvMenu = ViewBindings.findChildViewById(rootView, id);
        if (liveTvMenu == null) {
            break missingId;
        }
        id = R.id.civlivetv;
        ImageView liveTvIcon = ViewBindings.findChildViewById(rootView, id);
        if (liveTvIcon == null) {
            break missingId;
        }
        id = R.id.live_tv_submenu;
        View liveTvSubmenu = ViewBindings.findChildViewById(rootView, id);
        if (liveTvSubmenu == null) {
            break missingId;
        }
        id = R.id.shows_menu;
        LinearLayout showsMenu = ViewBindings.findChildViewById(rootView, id);
        if (showsMenu == null) {
            break missingId;
        }
        id = R.id.civShows;
        ImageView showsIcon = ViewBindings.findChildViewById(rootView, id);
        if (showsIcon == null) {
            break missingId;
        }
        id = R.id.shows_submenu;
        View showsSubmenu = ViewBindings.findChildViewById(rootView, id);
        if (showsSubmenu == null) {
            break missingId;
        }
        id = R.id.movies_menu;
        LinearLayout moviesMenu = ViewBindings.findChildViewById(rootView, id);
        if (moviesMenu == null) {
            break missingId;
        }
        id = R.id.civMovies;
        ImageView moviesIcon = ViewBindings.findChildViewById(rootView, id);
        if (moviesIcon == null) {
            break missingId;
        }
        id = R.id.movies_submenu;
        View moviesSubmenu = ViewBindings.findChildViewById(rootView, id);
        if (moviesSubmenu == null) {
            break missingId;
        }
        id = R.id.search_menu;
        LinearLayout searchMenu = ViewBindings.findChildViewById(rootView, id);
        if (searchMenu == null) {
            break missingId;
        }
        id = R.id.civSearch;
        ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
        if (searchIcon == null) {
            break missingId;
        }
        id = R.id.search_submenu;
        View searchSubmenu = ViewBindings.findChildViewById(rootView, id);
        if (searchSubmenu == null) {
            break missingId;
        }
        id = R.id.settings_menu;
        LinearLayout settingsMenu = ViewBindings.findChildViewById(rootView, id);
        if (settingsMenu == null) {
            break missingId;
        }
        id = R.id.civSetting;
        ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
        if (settingsIcon == null) {
            break missingId;
        }
        id = R.id.settings_submenu;
        View settingsSubmenu = ViewBindings.findChildViewById(rootView, id);
        if (settingsSubmenu == null) {
            break missingId;
        }
        id = R.id.logout_menu;
        LinearLayout logoutMenu = ViewBindings.findChildViewById(rootView, id);
        if (logoutMenu == null) {
            break missingId;
        }
        id = R.id.civLogout;
        ImageView logoutIcon = ViewBindings.findChildViewById(rootView, id);
        if (logoutIcon == null) {
            break missingId;
        }
        id = R.id.logout_submenu;
        View logoutSubmenu = ViewBindings.findChildViewById(rootView, id);
        if (logoutSubmenu == null) {
            break missingId;
        }
        // The labels are looked up only after all twenty-one entry views were found, so a missing
        // label is reported only when every row, icon and submenu exists.
        id = R.id.menu_text_0;
        TextView menuText0 = ViewBindings.findChildViewById(rootView, id);
        if (menuText0 == null) {
            break missingId;
        }
        id = R.id.menu_text_1;
        TextView menuText1 = ViewBindings.findChildViewById(rootView, id);
        if (menuText1 == null) {
            break missingId;
        }
        id = R.id.menu_text_2;
        TextView menuText2 = ViewBindings.findChildViewById(rootView, id);
        if (menuText2 == null) {
            break missingId;
        }
        id = R.id.menu_text_3;
        TextView menuText3 = ViewBindings.findChildViewById(rootView, id);
        if (menuText3 == null) {
            break missingId;
        }
        id = R.id.menu_text_4;
        TextView menuText4 = ViewBindings.findChildViewById(rootView, id);
        if (menuText4 == null) {
            break missingId;
        }
        id = R.id.menu_text_5;
        TextView menuText5 = ViewBindings.findChildViewById(rootView, id);
        if (menuText5 == null) {
            break missingId;
        }
        id = R.id.menu_text_6;
        TextView menuText6 = ViewBindings.findChildViewById(rootView, id);
        if (menuText6 == null) {
            break missingId;
        }

        // Reached only when all twenty-eight lookups succeeded. Many arguments share a type, so
        // two swapped arguments would still compile and silently bind the wrong views; the order
        // must match the constructor's parameters.
        return new LeftMenuBinding(rootView, homeMenu, homeIcon, homeSubmenu, liveTvMenu, liveTvIcon, liveTvSubmenu, showsMenu, showsIcon, showsSubmenu, moviesMenu, moviesIcon, moviesSubmenu, searchMenu, searchIcon, searchSubmenu, settingsMenu, settingsIcon, settingsSubmenu, logoutMenu, logoutIcon, logoutSubmenu, menuText0, menuText1, menuText2, menuText3, menuText4, menuText5, menuText6);
        }
        // getResourceName turns the numeric id into its full name (package:type/entry) for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so the exception reaches the caller of inflate or bind unless that caller
        // catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
