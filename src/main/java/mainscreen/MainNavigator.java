package mainscreen;

/**
 * The screens MainViewModel can ask MainActivity to show.
 */
public interface MainNavigator {
    void showNotificationAccessScreen();

    void showPhoneStatePermissionScreen();

    void showWelcomeScreen();

    void showAppSelectionScreen();

    void showOverlayPermissionScreen();

    void showHomeScreen();
}
