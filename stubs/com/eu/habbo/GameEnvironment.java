// Stand-in for the hotel emulator: it holds only the permissions manager.
package com.eu.habbo;

public class GameEnvironment {
    private final PermissionsManager permissionsManager = new PermissionsManager();

    public PermissionsManager getPermissionsManager() {
        return this.permissionsManager;
    }

    // The permission checks are not rebuilt: a reload is only counted and shown.
    public static class PermissionsManager {
        public int reloads = 0;

        public void reload() {
            this.reloads++;
            System.out.println("Permissions reloaded");
        }
    }
}
