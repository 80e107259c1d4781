package io.ads.neun;

/**
 * The dashboard's navigator, handed out by NavigatorProvider. The dashboard opens its screens
 * itself (login through LoginNavigator), so it holds nothing yet.
 */
public final class Navigator {
    /**
     * Package-private. The instance that is used comes from NavigatorProvider.
     */
    Navigator() {
    }
}
